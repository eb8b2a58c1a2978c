/*
 * One page of the alliance income record, read from a reply. data.data is a flat list of rows in
 * display order. Each row carries a show_type that tells whether it is a month header, using
 * date_info, or an income line, using data_info. The page-level request_mark and last_id sit
 * beside the rows, so a caller keeps them from the latest page to ask for the one after it. Every
 * value is a string, so a caller compares or parses it itself.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * A page of the alliance income record: the page title, where the next page starts (request_mark, last_id)
 * and the rows, each a month header (show_type "1": its date, income and the months one may jump to) or
 * an income (its amount, description, icon and time; next_month the month that follows).
 */
public class AppAllianceRecordModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private String page_title;
        /**
         * Kept as the reply gives them. A new page request needs the pair from the page before,
         * not from the first page.
         */
        private String request_mark;
        private String last_id;
        private List<DataBean> data;

        public String getPage_title() {
            return page_title;
        }

        public String getRequest_mark() {
            return request_mark;
        }

        public String getLast_id() {
            return last_id;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * Compared as a string, so "1" and 1 are not the same value here. A row normally fills
             * only the bean that its type needs, so check show_type before calling getDate_info or
             * getData_info, since the other may be null.
             */
            private String show_type;
            private DateInfoBean date_info;
            private DataInfoBean data_info;

            public String getShow_type() {
                return show_type;
            }

            public DateInfoBean getDate_info() {
                return date_info;
            }

            public DataInfoBean getData_info() {
                return data_info;
            }

            public static class DateInfoBean {

                private String date;
                private String income;
                private String month_id;
                /**
                 * The months offered for a jump. Each has its own month_id, and selected marks the
                 * one currently shown. selected is a string flag with no boolean parsing.
                 */
                private List<MonthListBean> month_list;

                public String getDate() {
                    return date;
                }

                public String getIncome() {
                    return income;
                }

                public String getMonth_id() {
                    return month_id;
                }

                public List<MonthListBean> getMonth_list() {
                    return month_list;
                }

                public static class MonthListBean {

                    private String month_id;
                    private String date;
                    private String selected;

                    public String getMonth_id() {
                        return month_id;
                    }

                    public String getDate() {
                        return date;
                    }

                    public String getSelected() {
                        return selected;
                    }
                }
            }

            public static class DataInfoBean {

                private String amount;
                private String income_desc;
                private String income_icon;
                private String add_time;
                /**
                 * Lets an income row name the month that follows it, so a list can tell where one
                 * month's rows end.
                 */
                private String next_month;

                public String getAmount() {
                    return amount;
                }

                public String getIncome_desc() {
                    return income_desc;
                }

                public String getIncome_icon() {
                    return income_icon;
                }

                public String getAdd_time() {
                    return add_time;
                }

                public String getNext_month() {
                    return next_month;
                }
            }
        }
    }
}
