/*
 * Carries one reply as a tree of plain objects: the outer object holds rt, an error text and one
 * DataBean, and DataBean holds image strings with their int ids, a few flags and texts, and a list
 * of ShopTypeListBean entries. Each class only stores and returns values through paired getters
 * and setters, with no checks, copying or defaults beyond Java's own. An unset int therefore reads
 * as 0, the boolean as false, and strings and the list as null. No order of calls is required;
 * whatever fills the object decides which fields are present.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a reply whose fields follow the snake_case keys of the data, so renaming a field breaks
 * the mapping unless a name annotation is added. It implements Serializable, as do its nested
 * DataBean and ShopTypeListBean classes.
 */
public class RePortInfoModel implements Serializable {

    /**
     * A primitive, so it reads 0 both when it was set to 0 and when it was never set, and the two
     * cases cannot be told apart here.
     */
    private int rt;
    private String error;
    /**
     * Stays null until setData is called, so callers must check it before reading any DataBean
     * field.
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

    public static class DataBean implements Serializable {

        /**
         * The doorhead, cashier, business and licence images are each spread over three fields: a
         * String plus two int ids, one plain and one with use in its name. Nothing ties the three
         * together, so a change to one image must touch all three.
         */
        private String doorhead_img;
        private String method;
        private String cashier_img;
        private int store_id;
        /**
         * Read through isShow_message rather than a get prefix, the usual bean form for a boolean;
         * it is false until set.
         */
        private boolean show_message;
        private int business_use_img_id;
        private String show_message_info1;
        private String business_img;
        private int cashier_img_id;
        private int inv_user_id;
        private String show_message_info2;
        private int doorhead_use_img_id;
        private String licence_img;
        private int business_img_id;
        private int doorhead_img_id;
        private int licence_use_img_id;
        private int licence_img_id;
        private int cashier_use_img_id;
        private int photo_type;
        /**
         * An int, while ShopTypeListBean.getId returns a String, so matching the selection against
         * the list needs a conversion on one side; for example 3 must be compared with "3" as text
         * or after parsing.
         */
        private int selected_shop_type;
        /**
         * Null until set; the getter hands back the same list object, so changes a caller makes to
         * it show up in this model.
         */
        private List<ShopTypeListBean> shop_type_list;

        public int getSelected_shop_type() {
            return selected_shop_type;
        }

        public void setSelected_shop_type(int selected_shop_type) {
            this.selected_shop_type = selected_shop_type;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getBusiness_img() {
            return business_img;
        }

        public void setBusiness_img(String business_img) {
            this.business_img = business_img;
        }

        public int getBusiness_img_id() {
            return business_img_id;
        }

        public void setBusiness_img_id(int business_img_id) {
            this.business_img_id = business_img_id;
        }

        public int getBusiness_use_img_id() {
            return business_use_img_id;
        }

        public void setBusiness_use_img_id(int business_use_img_id) {
            this.business_use_img_id = business_use_img_id;
        }

        public String getCashier_img() {
            return cashier_img;
        }

        public void setCashier_img(String cashier_img) {
            this.cashier_img = cashier_img;
        }

        public int getCashier_img_id() {
            return cashier_img_id;
        }

        public void setCashier_img_id(int cashier_img_id) {
            this.cashier_img_id = cashier_img_id;
        }

        public int getCashier_use_img_id() {
            return cashier_use_img_id;
        }

        public void setCashier_use_img_id(int cashier_use_img_id) {
            this.cashier_use_img_id = cashier_use_img_id;
        }

        public String getDoorhead_img() {
            return doorhead_img;
        }

        public void setDoorhead_img(String doorhead_img) {
            this.doorhead_img = doorhead_img;
        }

        public int getDoorhead_img_id() {
            return doorhead_img_id;
        }

        public void setDoorhead_img_id(int doorhead_img_id) {
            this.doorhead_img_id = doorhead_img_id;
        }

        public int getDoorhead_use_img_id() {
            return doorhead_use_img_id;
        }

        public void setDoorhead_use_img_id(int doorhead_use_img_id) {
            this.doorhead_use_img_id = doorhead_use_img_id;
        }

        public String getLicence_img() {
            return licence_img;
        }

        public void setLicence_img(String licence_img) {
            this.licence_img = licence_img;
        }

        public int getLicence_img_id() {
            return licence_img_id;
        }

        public void setLicence_img_id(int licence_img_id) {
            this.licence_img_id = licence_img_id;
        }

        public int getLicence_use_img_id() {
            return licence_use_img_id;
        }

        public void setLicence_use_img_id(int licence_use_img_id) {
            this.licence_use_img_id = licence_use_img_id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public boolean isShow_message() {
            return show_message;
        }

        public void setShow_message(boolean show_message) {
            this.show_message = show_message;
        }

        public String getShow_message_info1() {
            return show_message_info1;
        }

        public void setShow_message_info1(String show_message_info1) {
            this.show_message_info1 = show_message_info1;
        }


        public String getShow_message_info2() {
            return show_message_info2;
        }

        public void setShow_message_info2(String show_message_info2) {
            this.show_message_info2 = show_message_info2;
        }


        public int getPhoto_type() {
            return photo_type;
        }

        public void setPhoto_type(int photo_type) {
            this.photo_type = photo_type;
        }

        public int getInv_user_id() {
            return inv_user_id;
        }

        public void setInv_user_id(int inv_user_id) {
            this.inv_user_id = inv_user_id;
        }

        public List<ShopTypeListBean> getShop_type_list() {
            return shop_type_list;
        }

        public void setShop_type_list(List<ShopTypeListBean> shop_type_list) {
            this.shop_type_list = shop_type_list;
        }

        /**
         * One entry of shop_type_list, holding an id and a name, both Strings and both null until
         * set.
         */
        public static class ShopTypeListBean implements Serializable {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
