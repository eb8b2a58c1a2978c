/*
 * Carries one server-style reply as a mutable bean: an int status code, an error text and a
 * DataBean payload of String limits, descriptions and two option lists. Every accessor only reads
 * or writes its own field, with no checks, defaults or conversions. So parsing numbers, choosing
 * defaults and validating input all happen in the caller. The outer class and both nested option
 * types implement Serializable, as DataBean does, so a filled instance can go through Java
 * serialization as a whole.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

public class AppAllianceNewCreateFragmentModel implements Serializable {

    /**
     * rt is a primitive int, so if it is never set it reads as 0, and getRt cannot tell "absent"
     * apart from a real 0.
     */
    private int rt;
    /**
     * Stays null until setError runs, so check for null before showing or comparing it.
     */
    private String error;
    /**
     * data is null until setData runs; getData().getAmount() and similar chains throw
     * NullPointerException in that case.
     */
    private DataBean data;

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every scalar field here is a String, including the minimum, maximum and default values.
     * Range checks therefore need parsing first, and Integer.parseInt or Double.parseDouble throw
     * on null or non-numeric text.
     */
    public static class DataBean implements Serializable {

        /**
         * amount sits beside the per-entry shop_opening_amount in ShopNatureBean as a separate
         * value; nothing here links the two.
         */
        private String amount;
        private String shop_description;
        private String price_display_status;
        private String on_line_num;
        private String surolus_num;
        /**
         * The online_proportional_* fields form a parallel set to the proportional_* fields below:
         * each set has its own minimum, maximum, default and desc. Only the proportional_* set has
         * a proportional_type.
         */
        private String online_proportional_minimum;
        private String online_proportional_maximum;
        private String online_proportional_default;
        private String online_proportional_desc;
        /**
         * Nothing enforces minimum <= default <= maximum. For example, "5", "20" and "10" arrive
         * as plain text, and a caller comparing them as Strings instead of numbers gets "5" >
         * "20".
         */
        private String proportional_minimum;
        private String proportional_maximum;
        private String proportional_default;
        private String proportional_type;
        private String proportional_desc;
        private String quota_desc;
        private String on_line_quota_desc;
        private String shop_nature_status;
        /**
         * Both lists stay null rather than empty until set, so iterate only after a null check.
         */
        private List<ShopTypeInfoBean> shop_type_info;
        private List<ShopNatureBean> shop_nature;

        public String getOnline_proportional_minimum() {
            return online_proportional_minimum;
        }

        public void setOnline_proportional_minimum(String online_proportional_minimum) {
            this.online_proportional_minimum = online_proportional_minimum;
        }

        public String getOnline_proportional_maximum() {
            return online_proportional_maximum;
        }

        public void setOnline_proportional_maximum(String online_proportional_maximum) {
            this.online_proportional_maximum = online_proportional_maximum;
        }

        public String getOnline_proportional_default() {
            return online_proportional_default;
        }

        public void setOnline_proportional_default(String online_proportional_default) {
            this.online_proportional_default = online_proportional_default;
        }

        public String getOnline_proportional_desc() {
            return online_proportional_desc;
        }

        public void setOnline_proportional_desc(String online_proportional_desc) {
            this.online_proportional_desc = online_proportional_desc;
        }

        public String getProportional_minimum() {
            return proportional_minimum;
        }

        public void setProportional_minimum(String proportional_minimum) {
            this.proportional_minimum = proportional_minimum;
        }

        public String getProportional_maximum() {
            return proportional_maximum;
        }

        public void setProportional_maximum(String proportional_maximum) {
            this.proportional_maximum = proportional_maximum;
        }

        public String getProportional_default() {
            return proportional_default;
        }

        public void setProportional_default(String proportional_default) {
            this.proportional_default = proportional_default;
        }

        public String getProportional_type() {
            return proportional_type;
        }

        public void setProportional_type(String proportional_type) {
            this.proportional_type = proportional_type;
        }

        public String getProportional_desc() {
            return proportional_desc;
        }

        public void setProportional_desc(String proportional_desc) {
            this.proportional_desc = proportional_desc;
        }

        public String getQuota_desc() {
            return quota_desc;
        }

        public void setQuota_desc(String quota_desc) {
            this.quota_desc = quota_desc;
        }

        public String getOn_line_quota_desc() {
            return on_line_quota_desc;
        }

        public void setOn_line_quota_desc(String on_line_quota_desc) {
            this.on_line_quota_desc = on_line_quota_desc;
        }

        public String getSurolus_num() {
            return surolus_num;
        }

        public void setSurolus_num(String surolus_num) {
            this.surolus_num = surolus_num;
        }

        public String getOn_line_num() {
            return on_line_num;
        }

        public void setOn_line_num(String on_line_num) {
            this.on_line_num = on_line_num;
        }

        public String getShop_description() {
            return shop_description;
        }

        public void setShop_description(String shop_description) {
            this.shop_description = shop_description;
        }

        public String getPrice_display_status() {
            return price_display_status;
        }

        public void setPrice_display_status(String price_display_status) {
            this.price_display_status = price_display_status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getShop_nature_status() {
            return shop_nature_status;
        }

        public void setShop_nature_status(String shop_nature_status) {
            this.shop_nature_status = shop_nature_status;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean's data.
         */
        public List<ShopTypeInfoBean> getShop_type_info() {
            return shop_type_info;
        }

        /**
         * Stores the reference it is given, so later changes to the caller's list show through
         * getShop_type_info.
         */
        public void setShop_type_info(List<ShopTypeInfoBean> shop_type_info) {
            this.shop_type_info = shop_type_info;
        }

        public List<ShopNatureBean> getShop_nature() {
            return shop_nature;
        }

        public void setShop_nature(List<ShopNatureBean> shop_nature) {
            this.shop_nature = shop_nature;
        }

        /**
         * One selectable entry: a type_id paired with a type_name, both Strings, with no check
         * that ids are unique within the list.
         */
        public static class ShopTypeInfoBean implements Serializable {

            private String type_id;
            private String type_name;

            public String getType_id() {
                return type_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }

        /**
         * Entry with nature_id, nature_name and its own shop_opening_amount, so each entry can
         * carry a different amount from the top-level amount field.
         */
        public static class ShopNatureBean implements Serializable {

            private String nature_id;
            private String nature_name;
            private String shop_opening_amount;

            public String getShop_opening_amount() {
                return shop_opening_amount;
            }

            public void setShop_opening_amount(String shop_opening_amount) {
                this.shop_opening_amount = shop_opening_amount;
            }

            public String getNature_id() {
                return nature_id;
            }

            public void setNature_id(String nature_id) {
                this.nature_id = nature_id;
            }

            public String getNature_name() {
                return nature_name;
            }

            public void setNature_name(String nature_name) {
                this.nature_name = nature_name;
            }
        }
    }
}
