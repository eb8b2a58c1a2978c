package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.util.List;

/**
 * Reply of /Store/Invite/get_reward_detail: one page of the promoter's rewards, each an order a
 * store took from an invited user (add_time in Unix seconds).
 */
public class PromoterTheRewardSubsidiaryModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String store_name;
        private String user_mobile;
        private String amount;
        private String add_time;

        public String getStore_name() {
            return store_name;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getAmount() {
            return amount;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
