/*
 * Supplies a wheel with its row count and row text from a list of province entries, each row
 * showing that entry's getProvince.
 */
package com.norraren.allpeoplesavemoney.mine.view.citywheel;

import android.content.Context;

import com.norraren.allpeoplesavemoney.mine.model.SmConplteAdressListBean;
import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

import java.util.List;

/**
 * Wheel rows showing provinces by getProvince.
 */
public class ProvinceWheelAdapter extends WheelViewAdapter {
    /**
     * Kept as the caller's own list, so adding or removing entries there changes the count the
     * wheel reads next.
     */
    private final List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress> items;

    public ProvinceWheelAdapter(Context context, List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie in 0..size-1; a null list fails here or in getItemCount with a
        // NullPointerException.
        return items.get(index).getProvince();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
