/*
 * Binds each gas station entry of a list into one row of the home index layout. The adapter's base
 * hands each item to convert, which casts it and passes it to bindItem. bindItem fills the image,
 * the text and tag views, and registers two child-click targets. setSelectedIndex stores an index
 * and forces every visible row to rebind.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasstationHomePlatgasIndexModle;

public class ApsmGasStationIndexAdapter extends BaseSaveMoneyAdapter {
    private int selectedIndex = 0;

    public ApsmGasStationIndexAdapter() {
        super(R.layout.adapter_gasstation_home_index);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list must hold only IndexStation objects; any other item type makes this cast throw
        // ClassCastException.
        bindItem(helper, (GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexStation) item);
    }

    protected void bindItem(BaseViewHolder helper, GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexStation item) {
        // Glide takes whatever string getDistance returns as the image source for the row's
        // picture.
        Glide.with(mContext).load(item.getDistance()).into((ImageView) helper.getView(R.id.adapter_apsm_gasstation_homeindex_image));
        ((TextView) helper.getView(R.id.adapter_apsm_gasstation_homeindex_internationalprice_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A null or empty tag string hides the bottom earnings block through setGone(..., false);
        // otherwise the block is shown and filled below.
        if(TextUtils.isEmpty(item.getTags())){
            helper.setGone(R.id.adapter_apsm_gasstation_homeindex_bottom_earnings,false);
        }else{
            helper.setGone(R.id.adapter_apsm_gasstation_homeindex_bottom_earnings,true);
            // the text between the first two '#' marks is shown in bold
            String[] tag = item.getTags().split("#");
            // With "Save #5# yuan" the split gives three parts and the text becomes "Save
            // <strong>5</strong> yuan". A fourth part and beyond is dropped, and a tag with no '#'
            // falls through to the plain-text branch.
            if (tag.length > 1) {
                helper.setText(R.id.adapter_apsm_gasstation_homeindex_earnings_tv, Html.fromHtml(tag[0] + "<strong>" + tag[1] + "</strong>" + (tag.length > 2 ? tag[2] : "")));
            } else {
                helper.setText(R.id.adapter_apsm_gasstation_homeindex_earnings_tv, item.getTags());
            }
        }
        // Registering the row body and the navigation view as child-click targets lets a
        // child-click listener on the adapter tell the two taps apart by view id.
        helper.addOnClickListener(R.id.adapter_apsm_gasstation_homeindex_main)
                .addOnClickListener(R.id.adapter_apsm_gasstation_homeindex_navigation)
                .setText(R.id.adapter_apsm_gasstation_homeindex_name, item.getStationName())
                .setText(R.id.adapter_apsm_gasstation_homeindex_unitprice_tv, item.getOpenHours())
                .setText(R.id.adapter_apsm_gasstation_homeindex_internationalprice_tv, item.getLng())
                .setText(R.id.adapter_apsm_gasstation_homeindex_sousoulprice_tv, item.getLat())
                .setText(R.id.adapter_apsm_gasstation_homeindex_oilname_tv, item.getOilPrice98())
                .setText(R.id.adapter_apsm_gasstation_homeindex_distance_tv, item.getAddress())
                .setText(R.id.adapter_apsm_gasstation_homeindex_accordingtoyou_tv, item.getPhone())
        ;
    }
}
