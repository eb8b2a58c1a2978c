/*
 * Supplies a wheel with its row count and row text from a list of address units, each row showing
 * that unit's getValue.
 */
package com.norraren.allpeoplesavemoney.mine.view.citywheel;

import android.content.Context;

import com.norraren.allpeoplesavemoney.mine.model.SmConplteAdressListBean;
import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

import java.util.List;

/**
 * Wheel rows showing districts by getValue.
 */
public class DistrictWheelAdapter extends WheelViewAdapter {
    /**
     * Held by reference and not copied, so later edits to the caller's list change what the wheel
     * shows on its next read.
     */
    private final List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem.CompleteAddressUnit> items;

    public DistrictWheelAdapter(Context context, List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem.CompleteAddressUnit> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Valid indexes run from 0 to size minus one; with three units, index 3 throws
        // IndexOutOfBoundsException.
        return items.get(index).getValue();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
