package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of get_time_list: the delivery days and, for each, its time slots.
 */
public class SelectTimePopupWindowModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String day_desc;
        private List<InfoBean> info;

        public String getDay_desc() {
            return day_desc;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        /** A time slot: how the list shows it, how the order line shows it, and its time stamp. */
        public static class InfoBean {
            private String time_desc;
            private String text;
            private String time_stamp;

            public String getTime_desc() {
                return time_desc;
            }

            public String getText() {
                return text;
            }

            public String getTime_stamp() {
                return time_stamp;
            }
        }
    }
}
