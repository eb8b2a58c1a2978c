package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/** The reasons a store order can be cancelled for, as Gson reads them from the reason list (data is the list). */
public class CancelReasonModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String reason_id;
        private String reason_name;

        public String getReason_id() {
            return reason_id;
        }

        public String getReason_name() {
            return reason_name;
        }
    }
}
