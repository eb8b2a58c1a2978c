/*
 * Shows a list of store coupons, one row per CouponInfoModel, and keeps at most one of them marked
 * as selected. setCoupons supplies the list and redraws. getView reuses rows through a view holder
 * and styles each row in one of two ways: usable, with a check mark that follows the model's
 * select flag, or unusable, dimmed and showing its reason. selectCoupon and clearSelection write
 * the select flag on the shared model objects and redraw, so the check marks follow.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CouponInfoModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter{

    /**
     * Held by reference, not copied, so the select flags written by selectCoupon and
     * clearSelection land in the caller's own model objects. It stays null until setCoupons is
     * called, and getCount then reports 0.
     */
    private List<CouponInfoModel> coupons;
    private Context context;
    private LayoutInflater inflater;

    public CouponAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setCoupons(List<CouponInfoModel> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons !=  null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return coupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's child views after the first inflate so reused rows skip findViewById; it is
     * stored in the row view's tag.
     */
    class CouponViewHolder {
        View topView;
        TextView priceUnitView,couponPriceView,discountPriceView;
        ImageView checkImage;
        LinearLayout checkLayout;
        TextView storeNameView,expireView;
        LinearLayout contentLayout,unavailableLayout;
        TextView reasonView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CouponViewHolder viewHolder;
        if(convertView == null) {
            viewHolder = new CouponViewHolder();
            convertView = inflater.inflate(R.layout.store_coupon_check_item_view,null);
                      viewHolder.topView = (View)convertView.findViewById(R.id.topView);

            viewHolder.priceUnitView = (TextView)convertView.findViewById(R.id.priceUnitTv);
            viewHolder.couponPriceView = (TextView)convertView.findViewById(R.id.couponPriceTv);
            viewHolder.discountPriceView = (TextView) convertView.findViewById(R.id.discountPriceTv);
            viewHolder.checkLayout = (LinearLayout)convertView.findViewById(R.id.checkImg);
            viewHolder.checkImage = (ImageView)convertView.findViewById(R.id.checkBox);
            viewHolder.storeNameView = (TextView)convertView.findViewById(R.id.storeNameTv);
            viewHolder.expireView = (TextView)convertView.findViewById(R.id.redPacketoVerdueTv);
            viewHolder.contentLayout = (LinearLayout)convertView.findViewById(R.id.idLinearLayout);
            viewHolder.unavailableLayout = (LinearLayout) convertView.findViewById(R.id.unCheckLinear);
            viewHolder.reasonView = (TextView)convertView.findViewById(R.id.redPacketCauseTv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder =(CouponViewHolder) convertView.getTag();
        }

        CouponInfoModel couponInfoModel = coupons.get(position);
        if (couponInfoModel != null) {
            // A view type of "1" hides the top view; any other value, null included, shows it.
            // Both branches set visibility because a reused row may still carry the previous row's
            // state.
            if (TextUtils.equals(couponInfoModel.getViewType(), "1")) {
                viewHolder.topView.setVisibility(View.GONE);
            } else {
                viewHolder.topView.setVisibility(View.VISIBLE);
            }

            viewHolder.couponPriceView.setText(couponInfoModel.getDiscount_money());
            viewHolder.discountPriceView.setText("满" + couponInfoModel.getSatisfy_money() + "元可用");
            String storeName = couponInfoModel.getStore_name();
            // Names of 14 characters or more are cut to their first 13 plus an ellipsis, so a
            // 20-character name shows as 13 characters and "...". A 13-character name is left
            // whole.
            if (storeName.length() >= 14) {
                storeName = storeName.substring(0,13) + "...";
            }
            viewHolder.storeNameView.setText(storeName);
            // The invalid time must be a numeric string: it is parsed as a long and formatted by
            // RandomUtil before the expiry suffix is added, and a non-numeric value throws
            // NumberFormatException here.
            viewHolder.expireView.setText(RandomUtil.formatDate(Long.parseLong(couponInfoModel.getInvalid_time())) + "到期");

            // A null or empty unavailable reason means the coupon can be chosen, so the check mark
            // and normal colours are shown. Otherwise the colours are dimmed, the check mark is
            // hidden and the reason panel is shown. Each view touched in one branch is set again
            // in the other, so reused rows keep no stale styling.
            if (TextUtils.isEmpty(couponInfoModel.getUnavailable_reason())) {
                viewHolder.checkImage.setVisibility(View.VISIBLE);
                if(couponInfoModel.isSelect()) {
                    viewHolder.checkImage.setImageResource(R.drawable.check_redpacket_icon);
                } else {
                    viewHolder.checkImage.setImageResource(R.drawable.uncheck_redpacket_icon);
                }
                viewHolder.priceUnitView.setTextColor(context.getResources().getColor(R.color.red5));
                viewHolder.couponPriceView.setTextColor(context.getResources().getColor(R.color.red5));
                viewHolder.storeNameView.setTextColor(context.getResources().getColor(R.color.order_details));
                viewHolder.discountPriceView.setTextColor(context.getResources().getColor(R.color.order_details));
                viewHolder.expireView.setTextColor(context.getResources().getColor(R.color.sex));

                viewHolder.unavailableLayout.setVisibility(View.GONE);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.version_bg);
            } else {
                viewHolder.priceUnitView.setTextColor(context.getResources().getColor(R.color.red9));
                viewHolder.couponPriceView.setTextColor(context.getResources().getColor(R.color.red9));
                viewHolder.storeNameView.setTextColor(context.getResources().getColor(R.color.gray_white));
                viewHolder.discountPriceView.setTextColor(context.getResources().getColor(R.color.gray_white));
                viewHolder.expireView.setTextColor(context.getResources().getColor(R.color.text_gray2));

                viewHolder.checkImage.setVisibility(View.GONE);
                viewHolder.unavailableLayout.setVisibility(View.VISIBLE);
                viewHolder.contentLayout.setBackgroundResource(R.drawable.un_check_redpacket_bg);
                viewHolder.reasonView.setText(couponInfoModel.getUnavailable_reason());
            }
        }

        return convertView;
    }

    /**
     * Single selection: sets the flag on the coupon at position and clears it on all others, so a
     * position outside the list clears every flag. Needs setCoupons to have been given a non-null
     * list.
     */
    public void selectCoupon(int position) {
        for (int i=0;i<coupons.size();i++) {
            if (position == i)
                coupons.get(i).setSelect(true);
            else
                coupons.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every select flag so no coupon is checked, then redraws.
     */
    public void clearSelection() {
        for (int i=0;i<coupons.size();i++) {
                coupons.get(i).setSelect(false);
        }
        notifyDataSetChanged();
    }
}
