/*
 * Lists key/value lines of payment information and styles each row by its highlight flag.
 * Highlighted rows ("1") get larger, darker text than the rest. The static dpToPx converts
 * density-independent pixels to device pixels.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.lifepay.model.NewApsmLifePayInfoModel;

/**
 * Extends BaseQuickAdapter directly rather than the app's BaseSaveMoneyAdapter.
 */
public class NewApsmLifePayInfoAdapter extends BaseQuickAdapter<NewApsmLifePayInfoModel.InfoData.InfoEntry, BaseViewHolder> {


    public NewApsmLifePayInfoAdapter() {
        super(AppResources.Layout.item_apsm_life_pay_info);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewApsmLifePayInfoModel.InfoData.InfoEntry item) {
        bindInfo(helper,item);
    }

    protected void bindInfo(BaseViewHolder helper, NewApsmLifePayInfoModel.InfoData.InfoEntry model) {
    helper.setText(AppResources.Id.item_life_pay_info_key,model.getKey()).setText(AppResources.Id.item_life_pay_info_value,model.getValue());

    // Both branches set size and color for the key and the value. A recycled row would otherwise
    // keep a previous row's highlight style. setTextSize(float) uses sp units.
    if(TextUtils.equals("1",model.getHighlight())){
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_key)).setTextSize(16);
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_value)).setTextSize(16);
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_key)).setTextColor(Color.parseColor("#333333"));
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_value)).setTextColor(Color.parseColor("#333333"));
    }else{
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_key)).setTextSize(14);
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_value)).setTextSize(14);
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_key)).setTextColor(Color.parseColor("#666666"));
        ((TextView) helper.getView(AppResources.Id.item_life_pay_info_value)).setTextColor(Color.parseColor("#666666"));
    }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating. For
        // example, 10dp at density 2.75 gives 27.5+0.5=28.0, so 28px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }
}
