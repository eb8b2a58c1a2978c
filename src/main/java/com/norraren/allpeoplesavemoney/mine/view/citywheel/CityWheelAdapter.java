/*
 * Feeds a wheel view: getItemCount gives the list size, and getItemText shows each entry's getType
 * value at that index.
 */
package com.norraren.allpeoplesavemoney.mine.view.citywheel;

import android.content.Context;

import com.norraren.allpeoplesavemoney.mine.model.SmConplteAdressListBean;
import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

import java.util.List;

/**
 * Wheel rows showing cities by getType.
 */
public class CityWheelAdapter extends WheelViewAdapter {
    private final List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem> items;

    public CityWheelAdapter(Context context, List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem> items) {
        super(context);
        // The list is kept by reference, not copied, so later changes to it show in the wheel; a
        // null list fails on the first count.
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // index must lie in 0 to getItemCount() - 1, or List.get throws.
        return items.get(index).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
