package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Reply of /Store/Invite/get_invite_list: one page of the users the promoter invited, with when
 * each came (add_time in Unix seconds).
 */
public class PromoterTheRewardSubsidiarySecondModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_mobile;
        private String add_time;

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
