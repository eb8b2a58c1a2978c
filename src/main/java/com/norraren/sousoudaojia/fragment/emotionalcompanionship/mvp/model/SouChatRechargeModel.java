package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model;

/** The recharge settings of the companionship wallet as Gson reads them. */
public class SouChatRechargeModel {

    /** The recharge offers. */
    public static class RechargeConfig {

        /** One offer: how many drills, for what price. */
        public static class RechargeOption {
            private String drill;
            private String price;

            public String getDrill() {
                return drill;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
