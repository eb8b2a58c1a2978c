/*
 * Fills a pager with one card per merchant entry and picks one of two card layouts from the
 * entry's list type. instantiateItem inflates a card, fills it from the list and adds it to the
 * container. It returns the view itself as the page key, which isViewFromObject and destroyItem
 * rely on. Images load through the shared ImageLoader singleton, using one set of display options
 * built in the constructor. Card buttons either pass the entry to the registered
 * MerchantSelectListener or open a web view activity, so the listener should be set before a
 * first-level card button is pressed.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.MerchantInfoEntity;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;

import java.util.List;

/**
 * 商家横向滑动listview的Pageradapter适配器
 */

public class MerchantPagerAdapter extends PagerAdapter{

    /**
     * Entries shown as pages; the list is held by reference, so getCount reads it as it stands on
     * each call.
     */
    private List<MerchantInfoEntity> merchants;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once in initDisplayOptions and shared by every card's image load.
     */
    private DisplayImageOptions displayOptions;


    /**
     * Receives the entry when a first-level card's button is tapped; null until
     * setOnMerchantClickListener is called.
     */
    private MerchantSelectListener listener;

    public MerchantPagerAdapter(List<MerchantInfoEntity> merchants, Context context) {
        this.merchants = merchants;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The options must exist before the pager asks for its first page, since instantiateItem
        // passes them to every image load.
        initDisplayOptions();
    }

    /**
     * 点击事件
     */
    public void setOnMerchantClickListener(MerchantSelectListener listener) {
        this.listener = listener;
    }

    private void initDisplayOptions() {
        // The default goods drawable covers loading, an empty URI and failure; RGB_565 stores 2
        // bytes per pixel instead of 4 for ARGB_8888, and images fade in over 300 ms.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.goods_default)
                .showImageOnFail(R.drawable.goods_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.goods_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }
    @Override
    public int getCount() {
        // A null list and an empty list both give 0 pages, so the pager requests no items.
        return merchants == null || merchants.size() <=0 ? 0 : merchants.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching (false) because the view is added to the container by hand
        // further down.
        View imageLayout = inflater.inflate(R.layout.cardview_adapter_item1, container, false);

        //一级行业
        FrameLayout typeLayout =  (FrameLayout) imageLayout.findViewById(R.id.local_industry_rel);
        CircleImageView imageView = (CircleImageView) imageLayout.findViewById(R.id.head_img);
        TextView merchantName = (TextView) imageLayout.findViewById(R.id.store_name);
        RatingBar ratingBar = (RatingBar) imageLayout.findViewById(R.id.ratingBar);
        TextView distanceTv = (TextView) imageLayout.findViewById(R.id.distance_tv);
        TextView serviceCount = (TextView) imageLayout.findViewById(R.id.service_count);
        RelativeLayout storeBtn = (RelativeLayout) imageLayout.findViewById(R.id.call_merchant_btn);

        //三级行业
        FrameLayout threeTypeLayout = (FrameLayout) imageLayout.findViewById(R.id.three_industry_rel);
        CircleImageView threeImage = (CircleImageView) imageLayout.findViewById(R.id.three_head_img);
        TextView threeStoreName = (TextView) imageLayout.findViewById(R.id.three_store_name);
        TextView clickRate = (TextView) imageLayout.findViewById(R.id.click_rate_tv);
        RelativeLayout threeStoreBtn = (RelativeLayout) imageLayout.findViewById(R.id.come_merchant_btn);
        //把每项加载到容器cardview_adapter_item1中
        MerchantInfoEntity info = merchants.get(position);
        if (info != null) {
            // List type "0" shows the three-level card with item name and use count, e.g.
            // click_num 12 gives "12次使用"; "1" shows the first-level card; any other value fills
            // neither and leaves the layout's own visibility.
            if ("0".equals(info.getList_type())) {
                threeTypeLayout.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.GONE);
                imageLoader.displayImage(info.getImage(), threeImage, displayOptions);
                threeStoreName.setText(info.getItem());
                clickRate.setText(info.getClick_num() + "次使用");
            } else if ("1".equals(info.getList_type())) {
                threeTypeLayout.setVisibility(View.GONE);
                typeLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(info.getAvatar(), imageView, displayOptions);
                merchantName.setText(info.getCompany_name());
                // The score string is parsed to a float for the stars, e.g. "4.5" sets a rating of
                // 4.5.
                ratingBar.setRating(Float.valueOf(info.getDriver_score()));
                distanceTv.setText("距离:  "+info.getDistance());
                serviceCount.setText("服务:  "+info.getOrder_num()+"单");
            }
        }
        // The page has to be added to the container here, since the pager leaves that to
        // instantiateItem.
        container.addView(imageLayout);

        // Both buttons get listeners whichever card is visible; action 1 is the first-level button
        // and 2 the three-level one.
        storeBtn.setOnClickListener(new CardClickListener(1,info));
        threeStoreBtn.setOnClickListener(new CardClickListener(2,info));

        // The view doubles as the page key passed back to isViewFromObject and destroyItem.
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because the key object is the page view returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, matching the view-as-key choice in instantiateItem.
        return view == object;
    }




    /**
     * 立即呼叫 到店自取  点击事件监听
     */
    private class CardClickListener implements View.OnClickListener {

        /**
         * Either 1 or 2, fixed at construction; any other value makes onClick do nothing.
         */
        private int action;
        private MerchantInfoEntity entity;
        public CardClickListener(int action, MerchantInfoEntity entity) {
            super();
            this.action = action;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // Case 1 hands the entry to the adapter's listener; case 2 starts
            // NewPublicWebviewActivity from the adapter's context with url, title and type extras
            // taken from the entry.
            switch (action) {
                case 1:
                    //一 二级
                    //开始呼叫
                    listener.onMerchantSelected(entity);
                    break;
                case 2:
                    //三级
                    Intent intent = new Intent(context,NewPublicWebviewActivity.class);
                    intent.putExtra("url",entity.getUrl());
                    intent.putExtra("title",entity.getItem());
                    intent.putExtra("type",entity.getType());
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * 商家选择回调接口
     */
    public interface MerchantSelectListener {
        void onMerchantSelected(MerchantInfoEntity entity);
    }


}
