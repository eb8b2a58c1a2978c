package com.norraren.sousoudaojia.fragment.prepaidrefill.bean;

import java.util.List;

/**
 * Reply of /Group/UserRecharge/get_phone_address: where a number belongs and the top-up choices for it.
 */
public class PrepaiDrefillMobileAddressBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String address;
        private List<PrepaiDrefillHomeBean.Data.Recharge> recharges;

        public String getAddress() {
            return address;
        }

        public List<PrepaiDrefillHomeBean.Data.Recharge> getRecharges() {
            return recharges;
        }
    }
}
