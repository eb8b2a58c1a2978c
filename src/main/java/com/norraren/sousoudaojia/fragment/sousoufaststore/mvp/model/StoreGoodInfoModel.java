/*
 * Wraps a response whose data key holds a list of StoreListGoodInfoModel items, alongside an int
 * rt and an error string. Instances can be built empty or with all three values, and toString
 * renders all three as text.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

public class StoreGoodInfoModel implements Serializable {

    /**
     * No accessor exists, so rt is set only by the three-argument constructor or by reflection.
     */
    private int rt;
    private String error;
    private List<StoreListGoodInfoModel> data;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<StoreListGoodInfoModel> getData() {
        return data;
    }

    public void setData(List<StoreListGoodInfoModel> data) {
        this.data = data;
    }

    public StoreGoodInfoModel() {
    }

    public StoreGoodInfoModel(int rt, String error, List<StoreListGoodInfoModel> data) {
        this.rt = rt;
        this.error = error;
        this.data = data;
    }

    /**
     * data may be null here, as when a response carries no data list.
     */
    @Override
    public String toString() {
        // Prints the list size, then the list itself. With rt 0 and two items, the text contains
        // "rt=0" and ", data=2data[...]"; a null list gives "data=nulldatanull" without throwing.
        return "StoreGoodInfoModel{" +
                "rt=" + rt +
                ", error='" + error + '\'' +
                ", data=" + (data == null ? "null" : String.valueOf(data.size())) +
                "data" + data +
                '}';
    }
}
