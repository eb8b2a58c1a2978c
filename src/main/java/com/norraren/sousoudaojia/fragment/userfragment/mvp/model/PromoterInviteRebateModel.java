package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * Reply of /Soustore/Invite/get_invite_info: how many people the promoter invited and the reward
 * they brought in total.
 */
public class PromoterInviteRebateModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String total_num;
        private String total_amount;

        public String getTotal_num() {
            return total_num;
        }

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
