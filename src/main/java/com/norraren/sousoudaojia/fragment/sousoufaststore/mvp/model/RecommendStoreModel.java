/*
 * Holds a response envelope for recommended stores: an int rt, an error string, and a
 * RecommendStoreInfoModel holding the store list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

public class RecommendStoreModel implements Serializable {
    private int rt;
    private String error;
    private RecommendStoreInfoModel data;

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

    public RecommendStoreInfoModel getData() {
        return data;
    }

    public void setData(RecommendStoreInfoModel data) {
        this.data = data;
    }

    public RecommendStoreModel() {
    }

    /**
     * Stores each argument as given, without null checks; the no-argument constructor instead
     * leaves rt at 0 and both references null.
     */
    public RecommendStoreModel(int rt, String error, RecommendStoreInfoModel data) {
        this.rt = rt;
        this.error = error;
        this.data = data;
    }

    /**
     * Concatenates data, so a null data prints as null, and a data whose list is null prints
     * that list as null.
     */
    @Override
    public String toString() {
        return "RecommendStoreModel{" +
                "rt=" + rt +
                ", error='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
