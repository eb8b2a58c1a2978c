/*
 * Holds the history reply as a list of entries, each a title and a detail string; there are no
 * setters, so other code only reads these fields.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.bean;

import java.util.List;

/**
 * Reply of /Group/UserRecharge/get_history_list: the numbers topped up before.
 */
public class PrepaiDrefillHistoryBean {

    private List<HistoryItem> data;

    public List<HistoryItem> getData() {
        return data;
    }

    public static class HistoryItem {
        private String title;
        private String detail;

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
