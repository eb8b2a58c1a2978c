/*
 * Supplies shop type names to a wheel picker, reading each entry's name by index from the list
 * given to the constructor.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;

import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.RePortInfoModel;
import com.norraren.sousoudaojia.view.testwheel.WheelViewAdapter;

import java.util.List;

/**
 * Description: 商铺类型
 */
public class ShopTypeAdapter extends WheelViewAdapter {
    public List<RePortInfoModel.DataBean.ShopTypeListBean> shopTypes;
    private Context context;

    public ShopTypeAdapter(Context context, List<RePortInfoModel.DataBean.ShopTypeListBean> shopTypes) {
        super(context);
        this.shopTypes = shopTypes;
        this.context = context;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie within 0 and getItemCount minus one, since it is passed straight to
        // List.get.
        return shopTypes.get(index).getName();
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return shopTypes.size();
    }
}
