/*
 * Holds one store's id and name, three money values, a validity text and a boolean flag, all read
 * and written through getters and setters. The amounts are Strings, so any comparison or sum must
 * parse them first. There is no constructor with arguments, so every String starts null.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

public class HomePagePopupWindowModel implements Serializable {
    private String store_id;
    private String store_name;
    private String satisfy_money;
    private String discount_money;
    private String term_of_validity;
    private String total_amount;
    /**
     * The explicit false is the same as Java's default for boolean. Only setFlag changes it.
     */
    private boolean flag=false;
    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getSatisfy_money() {
        return satisfy_money;
    }

    public void setSatisfy_money(String satisfy_money) {
        this.satisfy_money = satisfy_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getTerm_of_validity() {
        return term_of_validity;
    }

    public void setTerm_of_validity(String term_of_validity) {
        this.term_of_validity = term_of_validity;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
