/*
 * RecyclerView adapter that turns each merchant record, a HashMap of string fields, into a card
 * with avatar, VIP and brand badges, name, rating, company, distance and order count. Tapping a
 * card opens HandBookWebview on a merchant info page built from AppConstants.driverInfoUrl and the
 * record's driver_id. Tapping the company name passes the row position to the
 * OnDriverClickListener given to setOnDriverClickListener. Avatars load through the shared
 * ImageLoader with display options built once in the constructor, and the item count follows the
 * list reference the constructor keeps.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.view.XCRoundRectImageView;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商户列表适配器
 */
public class DriverListAdapter2 extends RecyclerView.Adapter<DriverListAdapter2.DriverViewHolder> {
    private final Context context;
    private final RecyclerView recyclerView;
    private int selected = 0;
    private OnDriverClickListener listener;
    private List<HashMap<String, String>> driverList = new ArrayList<>();


    /**
     * 图片请求
     **/
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 图片展示配置
     **/
    private DisplayImageOptions displayOptions;

    /**
     * Callback for taps on the company name; it receives the position the row had when it was
     * bound.
     */
    public interface OnDriverClickListener {
        public void onDriverClick(int position);
    }

    public DriverListAdapter2(Context context, RecyclerView recyclerView, List<HashMap<String, String>> driverList) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.driverList = driverList;
        initDisplayOptions();
    }

    public void setOnDriverClickListener(OnDriverClickListener listener) {
        this.listener = listener;
    }

    private void initDisplayOptions() {

        // card_default_icon shows while loading, for an empty URI and on failure; images are
        // cached in memory and on disk, scaled to the view exactly, decoded as RGB_565 at 2 bytes
        // per pixel, and faded in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.card_default_icon)
                .showImageOnFail(R.drawable.card_default_icon).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.card_default_icon)
                .displayer(new FadeInBitmapDisplayer(300)).build();

    }

    @Override
    public DriverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_driver_detail, parent, false);
        return new DriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverViewHolder holder, final int position) {
        // Tells RecyclerView not to reuse this holder for another position, so rows scrolling in
        // get fresh holders from onCreateViewHolder.
        holder.setIsRecyclable(false);
        // Each bind creates a DriverClickListener holding this row's map, so a card tap opens the
        // page for the record bound here.
        holder.itemView.setOnClickListener(new DriverClickListener(driverList.get(position)));
        //头像
        imageLoader.displayImage(driverList.get(position).get("headimg"), holder.avatar, displayOptions);
        //Vip标识
        if ("1".equals(driverList.get(position).get("is_vip"))) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        //品牌标识
        if ("1".equals(driverList.get(position).get("is_brand_merchants"))) {
            holder.brandIcon.setVisibility(View.VISIBLE);
        } else {
            holder.brandIcon.setVisibility(View.INVISIBLE);
        }
        //名字
        holder.nameText.setText(driverList.get(position).get("name"));
        //评分
        String score = driverList.get(position).get("score");
        // A missing score shows zero stars; otherwise the text is parsed, so "4.5" fills four and
        // a half stars.
        holder.ratingBar.setRating(score == null ? 0f : Float.valueOf(score));
        //所属公司
        holder.companyText.setText(driverList.get(position).get("company_name"));
        //距离
        holder.distanceText.setText(driverList.get(position).get("apartkm") + "km");
        //订单量
        holder.orderCountText.setText(driverList.get(position).get("order_num") + "单");
        holder.companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time, not a value looked up at
                // click time.
                listener.onDriverClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return driverList.size();
    }

    /**
     * Finds all card views once, when the holder is created from dialog_driver_detail.
     */
    public static class DriverViewHolder extends RecyclerView.ViewHolder {
        public XCRoundRectImageView avatar;
        public TextView nameText;
        public TextView companyText;
        public TextView distanceText;
        public TextView orderCountText;
        public ImageView brandIcon;
        public ImageView vipIcon;
        public RatingBar ratingBar;

        public DriverViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_driver);
            nameText = view.findViewById(R.id.tv_driver);
            ratingBar = view.findViewById(R.id.ratingBar_driver);
            companyText = view.findViewById(R.id.tv_company);
            distanceText = view.findViewById(R.id.tv_driver_km);
            orderCountText = view.findViewById(R.id.tv_service_num);
            vipIcon = view.findViewById(R.id.home_viewpager_img_vip);
            brandIcon = view.findViewById(R.id.home_viewpager_img_is_brand_merchants);
        }
    }

    private class DriverClickListener implements View.OnClickListener {
        private HashMap<String, String> driverData;

        public DriverClickListener(HashMap<String, String> driver) {
            this.driverData = driver;
        }

        @Override
        public void onClick(View v) {
            Intent info = new Intent(context, HandBookWebview.class);
            // The URL is driverInfoUrl, then "=", then the driver_id; with driver_id "42" it ends
            // in "=42".
            info.putExtra("url", AppConstants.driverInfoUrl + "=" + driverData.get("driver_id"));
            info.putExtra("title", "商户信息");
            info.putExtra("isfullscreen", true);
            context.startActivity(info);
        }
    }
}
