/*
 * Models the team reply, with a header block giving the totals and one page of members, as Gson
 * fills it. Every value is text and read-only, so counts shown on screen are used as they arrive
 * and parsed only for arithmetic.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.util.List;

/**
 * Reply of /Sougroup/Fans/my_fans_group_list: the team's size and reminder, and one page of its members.
 */
public class ApsmHomeMyTeamBean {

    /**
     * Null when the reply carries no data, and then neither the header nor the member list can be
     * read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HeaderBean header;
        /**
         * Holds only the members of the page that was asked for, so a list that pages appends each
         * reply's entries rather than replacing them.
         */
        private List<FansListBean> fans_list;

        public HeaderBean getHeader() {
            return header;
        }

        public List<FansListBean> getFans_list() {
            return fans_list;
        }

        public static class HeaderBean {
            /**
             * A text count; to add or compare it, parse it first.
             */
            private String group_fans_num;
            private String remind_desc;

            public String getGroup_fans_num() {
                return group_fans_num;
            }

            public String getRemind_desc() {
                return remind_desc;
            }
        }

        public static class FansListBean {
            private String user_id;
            private String avatar;
            private String nickname;
            private String date;
            /**
             * Also text, so parse it before any arithmetic.
             */
            private String fans_num_two;
            private String member_rank;

            public String getUser_id() {
                return user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDate() {
                return date;
            }

            public String getFans_num_two() {
                return fans_num_two;
            }

            public String getMember_rank() {
                return member_rank;
            }
        }
    }
}
