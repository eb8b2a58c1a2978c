package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * Reply of /Soustore/UserCenter/transfer_integral (giving sou-drill points to another user): the
 * message the screen shows.
 */
public class FreeOfChargeSouDrillModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
