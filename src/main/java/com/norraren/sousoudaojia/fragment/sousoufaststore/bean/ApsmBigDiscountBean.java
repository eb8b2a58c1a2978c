/*
 * Holds the big-discount reply as nested beans. The root keeps only data, and data gives the
 * header image address and the list of entries, each with an id, title, content and add time as
 * strings. Nothing has a default, so any field that no reader fills stays null, including the
 * list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.bean;

import java.util.List;

/**
 * Reply of /Sougroup/Largededuction/index: the header picture and the list of big-discount entries.
 */
public class ApsmBigDiscountBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img_url;
        private List<ListBean> list;

        public String getImg_url() {
            return img_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String content;
            private String add_time;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
