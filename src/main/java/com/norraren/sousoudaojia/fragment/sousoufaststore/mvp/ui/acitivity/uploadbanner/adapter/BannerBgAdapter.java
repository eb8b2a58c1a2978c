/*
 * Shows each banner colour option as an adapter-view row: a swatch tinted with the item's colour
 * plus a check mark shown only for selected items. The adapter reads the list it was given
 * directly, so later changes to that list or to an item's selected flag appear once the owner asks
 * the view to redraw.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.model.StoreUploadBannerModel;

import java.util.List;

public class BannerBgAdapter extends BaseAdapter {

    private Context context;
    private List<StoreUploadBannerModel.BannerData.BannerItem> banners;

    public BannerBgAdapter(Context context, List<StoreUploadBannerModel.BannerData.BannerItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // The list must not be null; an empty list simply shows no rows.
        return banners.size();
    }

    @Override
    public Object getItem(int i) {
        return banners.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BgViewHolder holder;
        // New rows get a holder stored in the view tag; recycled rows take it back from the tag
        // and skip the view lookups.
        if(view == null){
            holder = new BgViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_store_banner_bg,null);
            holder.selectImage = view.findViewById(R.id.item_banner_bg_select);
            holder.bgImage = view.findViewById(R.id.item_banner_bg_iv);
            view.setTag(holder);
        }else{
            holder = (BgViewHolder) view.getTag();
        }
        // Both branches set visibility because a recycled row keeps whatever state the previous
        // item left on it.
        if(banners.get(i).isSelected()){
            holder.selectImage.setVisibility(View.VISIBLE);
        }else{
            holder.selectImage.setVisibility(View.GONE);
        }

        // mutate() gives this row its own drawable state, so recolouring it does not tint other
        // rows built from the same background; the cast requires that background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) holder.bgImage.getBackground().mutate();
        // The colour string must be in a form Color.parseColor accepts, such as "#FF6600", or it
        // throws IllegalArgumentException.
        drawable.setColor(Color.parseColor(banners.get(i).getColor()));
        holder.bgImage.setBackground(drawable);
        return view;
    }

    class BgViewHolder{
        ImageView selectImage;
        ImageView bgImage;
    }
}
