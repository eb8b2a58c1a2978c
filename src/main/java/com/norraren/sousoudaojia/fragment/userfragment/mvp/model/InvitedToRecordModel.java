/*
 * One page of invited friends read from a reply. data.count is a total across all pages, and
 * data.list holds only this page's rows. A screen can compare the rows it has loaded with count to
 * tell whether more pages remain.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Reply of /Frontserver/User/get_invite_detail: one page of invited friends and the total count.
 */
public class InvitedToRecordModel {
    private int rt;
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int total over all pages, so it is normally larger than list.size() once there is
         * more than one page.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String mobile;
            private String amount;
            private String create_time;
            /**
             * succes_time keeps the key's own spelling. It is separate from create_time, so a
             * friend can have one without the other.
             */
            private String succes_time;

            public String getMobile() {
                return mobile;
            }

            public String getAmount() {
                return amount;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSucces_time() {
                return succes_time;
            }
        }
    }
}
