/*
 * Binds each nearby-store row of a list: the avatar through Universal Image Loader, the store's
 * text fields, a status badge, and a grid of the store's goods. The display options are built once
 * in the constructor and shared by every row, so the fallback colours picked at random stay fixed
 * for the adapter's lifetime. Tapping a goods cell opens FastStoreHomeDetailsActivity. Taps on the
 * row's click view go through BaseQuickAdapter's child-click mechanism to the caller's listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomeNearByStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class HomeNearStoreListAdapterRv extends BaseQuickAdapter<HomeNearByStoreListBean.DataBean.StoreListBean,BaseViewHolder> {

    private Context context;
    /**
     * Colour resource ids offered as image fallbacks. initDisplayOptions picks entries by index
     * through RandomUtil.randomInt(7).
     */
    int[] placeholderColors = {
            R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8,
    };
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    private List<HomeNearByStoreListBean.DataBean.StoreListBean> storeList;

    public HomeNearStoreListAdapterRv(Context context) {
        super(R.layout.item_new_home_nearby_store);
        this.context = context;
        // This is Universal Image Loader's process-wide singleton. It must be initialised with a
        // configuration before displayImage runs in convert.
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();

    }

    @Override
    protected void convert( BaseViewHolder helper,final HomeNearByStoreListBean.DataBean.StoreListBean store) {
        imageLoader.displayImage(store.getAvatar(), ((ImageView) helper.getView(R.id.item_new_home_near_store_header)), displayOptions);
        helper.setText(R.id.item_new_home_near_store_name,store.getName())
        .setText(R.id.item_new_home_near_store_start,store.getStore_desc())
        .setText(R.id.item_new_home_near_store_distance,"距离:"+store.getDistance())
        .setText(R.id.item_new_home_near_store_address,store.getStore_address())
        .addOnClickListener(R.id.click_view_near_store);

        // getGoods_info() must be non-null. An empty list hides the grid, so a recycled row does
        // not keep another store's goods.
        if (store.getGoods_info().size() > 0) {
            helper.getView(R.id.item_new_home_near_store_grid).setVisibility(View.VISIBLE);
            // A fresh adapter and item listener are set on every bind. They replace the ones a
            // recycled GridView still holds from a previous store.
            NearStoreGoodsAdapter goodsAdapter = new NearStoreGoodsAdapter(store.getGoods_info(), context);
            GridView gridView = helper.getView(R.id.item_new_home_near_store_grid);
            gridView.setAdapter(goodsAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, FastStoreHomeDetailsActivity.class);
                    // position is looked up in store.getGoods_info(), the same source the grid
                    // adapter was built from. When is_discount and goods_type both equal "0", the
                    // intent carries sort_id; otherwise it carries sort_type. For example,
                    // is_discount "1" with goods_type "0" sends sort_type. Both fields must be
                    // non-null because equals is called on them.
                    if (store.getGoods_info().get(position).getIs_discount().equals("0") &&
                            store.getGoods_info().get(position).getGoods_type().equals("0")) {
                        intent.putExtra("store_id", store.getStore_id());
                        intent.putExtra("sort_id", store.getGoods_info().get(position).getSort_id());
                        intent.putExtra("goods_id", store.getGoods_info().get(position).getGoods_id());
                    } else {
                        intent.putExtra("store_id", store.getStore_id());
                        intent.putExtra("sort_type", store.getGoods_info().get(position).getSort_type());
                        intent.putExtra("goods_id", store.getGoods_info().get(position).getGoods_id());
                    }
                    context.startActivity(intent);

                }
            });

        } else {
            helper.getView(R.id.item_new_home_near_store_grid).setVisibility(View.GONE);
        }
         // Status codes 1, 2 and 3 each select their own badge drawable. No branch handles any
         // other code.
         if (store.getStore_status() == 1) {
            helper.setImageResource(R.id.item_new_home_near_store_status,R.drawable.store_status_ing);
        } else if (store.getStore_status() == 2) {
            helper.setImageResource(R.id.item_new_home_near_store_status,R.drawable.store_status_sleep);
        } else if (store.getStore_status() == 3) {
            helper.setImageResource(R.id.item_new_home_near_store_status,R.drawable.store_status_really);
        }

    }


    private void initDisplayOptions() {
        // Each RandomUtil.randomInt(7) call is separate, so the failure and empty-URI fallbacks
        // may be different colours. Images are cached in memory and on disk, scaled exactly to the
        // view, decoded as RGB_565 (two bytes per pixel, no alpha) and oriented by EXIF data. The
        // fast_store_default drawable shows while an image loads.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(placeholderColors[RandomUtil.randomInt(7)]).
                showImageForEmptyUri(placeholderColors[RandomUtil.randomInt(7)]).
                cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).
                bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).
                showImageOnLoading(R.drawable.fast_store_default).displayer(new FadeInBitmapDisplayer(300)).
                displayer(new RoundedBitmapDisplayer(6)).build();
    }
}
