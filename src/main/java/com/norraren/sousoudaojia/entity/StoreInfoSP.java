/*
 * Stores a store's ID, cached ID, name, mobile, limit number, least price and status as strings in
 * the private SharedPreferences file "StoreInfoSP". Each getter reopens that file and returns ""
 * for a missing key. Each setter writes through the one editor made in the constructor and commits
 * before returning, so a value that was set can be read back at once.
 */
package com.norraren.sousoudaojia.entity;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * Store Info
 */
public class StoreInfoSP implements Serializable {

    private Context mContext;
    /**
     * Shared by getInstance, although the public constructor also lets callers make separate
     * instances that write to the same file.
     */
    private static StoreInfoSP instance;
    private SharedPreferences.Editor editor;

    public StoreInfoSP(Context mContext) {
        this.mContext = mContext;
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The context passed on the first call is the one kept; later calls return that instance and
     * ignore their argument.
     */
    public static StoreInfoSP getInstance(Context context) {
        if (instance == null) {
            instance = new StoreInfoSP(context);
        }
        return instance;
    }

    public String getStoreId() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        // An unset key and a stored empty string both read as "".
        return preferences.getString("StoreId", "");
    }

    public void setStoreId(String shopId) {
        editor.putString("StoreId", shopId);
        // commit writes to disk synchronously; its boolean result is not checked here.
        editor.commit();
    }

    public String getCacheStoreId() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("CacheStoreId", "");
    }

    public void setCacheStoreId(String cacheShopId) {
        editor.putString("CacheStoreId", cacheShopId);
        editor.commit();
    }

    public String getStoreName() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("StoreName", "");
    }

    public void setStoreName(String shopName) {
        editor.putString("StoreName", shopName);
        editor.commit();
    }

    public String getStoreMobile() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("StoreMobile", "");
    }

    public void setStoreMobile(String shopMobile) {
        editor.putString("StoreMobile", shopMobile);
        editor.commit();
    }

    public String getStoreLimit_num() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("StoreLimit_num", "");
    }

    public void setStoreLimit_num(String limit_num) {
        editor.putString("StoreLimit_num", limit_num);
        editor.commit();
    }

    public void setLeastPrice(String price) {
        // Key strings are the names under which values are saved, so renaming one, such as
        // "least_price", leaves earlier saved values unreadable under the new name.
        editor.putString("least_price", price);
        editor.commit();
    }

    public String getLeastPrice() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("least_price", "");
    }

    public void setStoreStatus(String status) {
        editor.putString("StoreStatus", status);
        editor.commit();
    }

    public String getStoreStatus() {
        SharedPreferences preferences = mContext.getSharedPreferences("StoreInfoSP", Context.MODE_PRIVATE);
        return preferences.getString("StoreStatus", "");
    }
}
