package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/**
 * Reply of check_must_category: must_category "1" when the cart holds every obligatory category
 * of the store, "0" with a message otherwise.
 */
public class FastStoreHomeCheckMustCategoryMoble {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String must_category;
        private String message;

        public String getMust_category() {
            return must_category;
        }

        public String getMessage() {
            return message;
        }
    }
}
