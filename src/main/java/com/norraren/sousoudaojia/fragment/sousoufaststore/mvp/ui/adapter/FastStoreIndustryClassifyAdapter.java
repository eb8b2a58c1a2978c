/*
 * Binds each store in an industry category list into a row that shows the store's avatar, name,
 * description, distance, address, a dummy-store marker and a status icon. Stores that have goods
 * also get a nested GridView, which is filled by a new FastStoreIndustryAdapter on every bind.
 * Tapping a grid cell opens FastStoreHomeDetailsActivity with the store id and goods id, plus
 * sort_id or sort_type depending on the goods' discount and type. The constructor builds one set
 * of display options that all rows share, so the random fallback colours are chosen once per
 * adapter.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreIndustryClassifyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.util.RandomUtil;

public class FastStoreIndustryClassifyAdapter  extends BaseQuickAdapter<FastStoreIndustryClassifyModel.DataBean.StoreListBean, BaseViewHolder> {
    /**
     * Used to build the nested grid adapters and to start the details activity from grid clicks.
     */
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Colour resources chosen at random with RandomUtil.getRandom(7) for the failure and empty-URI
     * images.
     */
    int[] placeholderColors = new int[]{
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8};

    @Override
    protected void convert(BaseViewHolder helper, FastStoreIndustryClassifyModel.DataBean.StoreListBean item) {

        // Every row the base adapter binds is routed through bindStoreItem.
        bindStoreItem(helper, item);

    }

    public FastStoreIndustryClassifyAdapter(Context context) {
        super(R.layout.faststoreindustryclassify_adapter);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Options are built once here and reused by every row.
        initDisplayOptions();
    }

    /**
     * goods is final so the grid click listener can capture this row's store; each bind installs a
     * new listener, which keeps a recycled grid pointing at the store currently bound.
     */
    protected void bindStoreItem(BaseViewHolder holder, final FastStoreIndustryClassifyModel.DataBean.StoreListBean goods) {
        imageLoader.displayImage(goods.getAvatar(),
                (ImageView) holder.getView(R.id.item_new_home_near_store_header), displayOptions);
        holder.setText(R.id.item_new_home_near_store_name, goods.getName())
                .setText(R.id.item_new_home_near_store_start, goods.getStore_desc())
                .setText(R.id.item_new_home_near_store_distance, "距离:" + goods.getDistance())
                .setText(R.id.item_new_home_near_store_address, goods.getStore_address())
                .addOnClickListener(R.id.click_view_near_store);
        //余额代购model显示
        if (goods.getIs_dummy() == 1) {
            holder.getView(R.id.actAsPurchasingAgencyImage).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.actAsPurchasingAgencyImage).setVisibility(View.GONE);
        }
        if (goods.getGoods_info().size() > 0) {
            //分类下的商品列表
            holder.getView(R.id.item_new_home_near_store_grid).setVisibility(View.VISIBLE);
            // The grid is backed by the same goods_info list that the click handler indexes by
            // position, so a grid position maps directly to a goods entry.
            final FastStoreIndustryAdapter FastStoreIndustryAdapter = new FastStoreIndustryAdapter(goods.getGoods_info(), context);
            GridView gridView = (GridView) holder.getView(R.id.item_new_home_near_store_grid);
            gridView.setAdapter(FastStoreIndustryAdapter);
            //设置条目点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, FastStoreHomeDetailsActivity.class);
                    // Goods with both is_discount and goods_type equal to "0" pass sort_id; every
                    // other combination passes sort_type instead. store_id and goods_id are sent
                    // in both cases.
                    if (goods.getGoods_info().get(position).getIs_discount().equals("0") && goods.getGoods_info().get(position).getGoods_type().equals("0")) {
                        intent.putExtra("store_id", goods.getStore_id());
                        intent.putExtra("sort_id", goods.getGoods_info().get(position).getSort_id());
                        intent.putExtra("goods_id", goods.getGoods_info().get(position).getGoods_id());
                    } else {
                        //其他类型商品加入跳转
                        intent.putExtra("store_id", goods.getStore_id());
                        intent.putExtra("sort_type", goods.getGoods_info().get(position).getSort_type());
                        intent.putExtra("goods_id", goods.getGoods_info().get(position).getGoods_id());
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            holder.getView(R.id.item_new_home_near_store_grid).setVisibility(View.GONE);
        }

        //店铺状态
        if (goods.getStore_status() == 1) {
            holder.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_ing);
        } else if (goods.getStore_status() == 2) {
            holder.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_sleep);
        } else if (goods.getStore_status() == 3) {
            holder.setImageResource(R.id.item_new_home_near_store_status, R.drawable.store_status_really);
        } else {
            holder.setImageResource(R.id.item_new_home_near_store_status, 0);
        }

    }

    //图片配置
    private void initDisplayOptions() {
        // The fallback colours are picked once here, so every store in this adapter shares the
        // same failure and empty-URI colours, with fast_store_default shown while loading.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderColors[RandomUtil.getRandom(7)])
                .showImageForEmptyUri(placeholderColors[RandomUtil.getRandom(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }
}
