/*
 * Groups a store's id, name and selection flag with the GoodsInfoModel entries that belong to it.
 * The single constructor sets all four fields, and the setters replace them.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe：商品店铺实体类
 */
public class GoodsStoreInfoModel implements Serializable{
    private String storename;
    private boolean isChecked;
    private String store_id;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStorename() {
        return storename;
    }
    public void setStorename(String storename) {
        this.storename = storename;
    }
    /**
     * The constructor and setList store the reference they are given, and getList returns that
     * same reference, so edits made through any holder of the list change this object's contents.
     */
    private ArrayList<GoodsInfoModel> list;

    public ArrayList<GoodsInfoModel> getList() {
        return list;
    }
    public void setList(ArrayList<GoodsInfoModel> list) {
        this.list = list;
    }
    public GoodsStoreInfoModel(String store_id,String storename, boolean isChecked, ArrayList<GoodsInfoModel> list) {
        this.store_id = store_id;
        this.storename = storename;
        this.isChecked = isChecked;
        this.list = list;
    }
    /**
     * Calls list.toString() directly, so list must be non-null here or a NullPointerException is
     * thrown. Each GoodsInfoModel in it is printed through its own toString.
     */
    @Override
    public String toString() {
        return "GoodsStoreInfoModel{" +
                "storename='" + storename + '\'' +
                ", isChecked=" + isChecked +
                ", store_id=" + store_id +
                ", list=" + list.toString() +
                '}';
    }
}
