/*
 * Fills a ListView with store cards. Each card shows a rounded store image loaded by Universal
 * Image Loader, the store's name, distance, minimum order price, business hours, address, and a
 * coloured status badge. setStores keeps the caller's list by reference and refreshes. getView
 * reuses convertView, with its looked-up views kept in a StoreViewHolder stored in the view's tag.
 * The image rounding is set only when a row is first inflated, because the image view keeps it
 * across reuse.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter {
    private ArrayList<StoreInfoEntity> stores;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public StoreListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        initOptions();
    }

    /**
     * Uses the same default drawable while loading, on failure and for an empty URI. Images are
     * cached in memory and on disk and decoded as RGB_565, at 2 bytes per pixel. Each image fades
     * in over 300 ms.
     */
    private void initOptions(){
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.souvideo_default)
                .showImageOnLoading(R.drawable.souvideo_default)
                .showImageForEmptyUri(R.drawable.souvideo_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public void setStores(ArrayList<StoreInfoEntity> stores){
        this.stores = stores;
        notifyDataSetChanged();
    }

    public ArrayList<StoreInfoEntity> getStores(){
        return stores;
    }

    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so getView is never asked for a row of a null
        // list.
        return stores!=null?stores.size():0;
    }

    @Override
    public Object getItem(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreViewHolder storeViewHolder;
        View view;
        // On the first use of a row, the views are inflated and looked up, and the image gets type
        // 1 and a 5 dp corner radius. Recycled rows skip all of this and read the holder from the
        // tag.
        if(convertView == null){
            storeViewHolder = new StoreViewHolder();
            view = inflater.inflate(R.layout.adapter_storelist_view,null);
            storeViewHolder.storeImage = (ZQImageViewRoundOval) view.findViewById(R.id.store_img);
            storeViewHolder.storeImage.setType(1);
            storeViewHolder.storeImage.setRoundRadius(ScreenUtil.dip2px(context,5));
            storeViewHolder.storeName = (TextView)view.findViewById(R.id.store_name);
            storeViewHolder.distance = (TextView)view.findViewById(R.id.location_distance);
            storeViewHolder.businessTime = (TextView)view.findViewById(R.id.business_time);
            storeViewHolder.sales = (TextView)view.findViewById(R.id.sales_tv);
            storeViewHolder.address = (TextView)view.findViewById(R.id.business_address);
            storeViewHolder.status = (TextView) view.findViewById(R.id.store_status);
            view.setTag(storeViewHolder);
        }else{
            view = convertView;
            storeViewHolder = (StoreViewHolder) view.getTag();
        }
        // A null entity skips every update, so a recycled row keeps the previous store's content.
        StoreInfoEntity entity = stores.get(position);
        if(entity != null){
            imageLoader.displayImage(entity.getDriver_avatar(),storeViewHolder.storeImage,displayOptions);
            storeViewHolder.storeName.setText(entity.getName());
            storeViewHolder.distance.setText("距离："+entity.getDistance());
            // Builds the minimum-order label around the least price. A least price of 20 shows as
            // "￥20起送".
            storeViewHolder.sales.setText("￥"+entity.getLeast_price() + "起送");
            storeViewHolder.businessTime.setText(entity.getBusiness_time());
            storeViewHolder.address.setText(entity.getStoreAddress());
            // mutate() gives this badge its own copy of the drawable state. Without it, setColor
            // would recolour every view that shares the same background resource. The badge
            // background must be a GradientDrawable, or the cast throws.
            GradientDrawable bg = (GradientDrawable) storeViewHolder.status.getBackground().mutate();
            // Made visible on every bind, because the final else branch may have hidden the badge
            // on a recycled row.
            storeViewHolder.status.setVisibility(View.VISIBLE);
            // Status "1" or "4" gives an orange badge with white text. "2" gives a #E6E6E6 badge
            // with the sex colour text. "3" gives a bule1 badge with white text. Any other value,
            // including null, blanks and hides the badge.
            if(TextUtils.equals(entity.getStore_status(),"1")|| TextUtils.equals(entity.getStore_status(),"4")){//营业中
                storeViewHolder.status.setTextColor(context.getResources().getColor(R.color.white));
                bg.setColor(context.getResources().getColor(R.color.orange));
                storeViewHolder.status.setText("营业中");
            }else if(TextUtils.equals(entity.getStore_status(),"2")){//休息中
                storeViewHolder.status.setText("休息中");
                storeViewHolder.status.setTextColor(context.getResources().getColor(R.color.sex));
                bg.setColor(Color.parseColor("#E6E6E6"));
            }else if(TextUtils.equals(entity.getStore_status(),"3")){//筹备开业
                storeViewHolder.status.setTextColor(context.getResources().getColor(R.color.white));
                bg.setColor(context.getResources().getColor(R.color.bule1));
                storeViewHolder.status.setText("筹备开业");
            }else{
                storeViewHolder.status.setText("");
                storeViewHolder.status.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private class StoreViewHolder{
        private ZQImageViewRoundOval storeImage;
        private TextView storeName;
        private TextView distance;
        private TextView businessTime;
        private TextView sales;
        private TextView address;
        private TextView status;
    }
}
