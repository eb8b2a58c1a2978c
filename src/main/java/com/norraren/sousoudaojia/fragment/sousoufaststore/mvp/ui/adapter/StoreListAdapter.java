/*
 * Supplies store rows to a list view, using mode 0 for the store list page and mode 1 for the home
 * page. setStoreList replaces the backing list and refreshes the view. getView reuses rows through
 * a ViewHolder kept in each view's tag, then binds the avatar, texts and business-status icon. It
 * also wires a row tap that opens FastStoreHomeDetailsActivity with the store id, and resizes the
 * avatar and margins to suit the mode. convertGoods copies goods models into the nearby-store
 * goods bean type.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearByStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreListGoodInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private List<StoreListGoodInfoModel> storeList;
    /**
     * Mode 1 shows the recommend badge on the first row only; mode 0 leaves that badge at its
     * layout default. The two modes also set different avatar sizes, margins and backgrounds.
     */
    private int mode;//0-代表列表页面 1-代表首页

    // 默认图
    int[] bgColors = new int[]{R.color.soulive_home_recommend_bg1, // 背景颜色数组
            R.color.soulive_home_recommend_bg2, R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4, R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6, R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8};

    public StoreListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;//0-代表列表页面 1-代表首页
        inflater = LayoutInflater.from(context);
        initImageOptions();
    }

    /**
     * The placeholder colors are drawn once, when the adapter is built, so every row in this
     * adapter shares them. The fail color and the empty-URI color come from separate draws, so
     * they can differ.
     */
    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(bgColors[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(bgColors[RandomUtil.randomInt(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }

    public List<StoreListGoodInfoModel> getStoreList() {
        return storeList;
    }

    /**
     * The list is stored by reference, not copied, and notifyDataSetChanged redraws the rows.
     */
    public void setStoreList(List<StoreListGoodInfoModel> storeList) {
        this.storeList = storeList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which lets the adapter be attached before setStoreList has
        // been called.
        return storeList != null ? storeList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return storeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row IDs are simply positions, so they change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows reuse the cached
        // holder from the tag. Inflating with a null parent means the root layout parameters from
        // the XML are not applied.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_new_home_nearby_store, null);
            holder.recommendImage = (ImageView) convertView.findViewById(R.id.recommendImg);
            holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.idLinearLayout);
            holder.headerImage = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_header);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_new_home_near_store_name);
            holder.startText = (TextView) convertView.findViewById(R.id.item_new_home_near_store_start);
            holder.addressText = (TextView) convertView.findViewById(R.id.item_new_home_near_store_address);
            holder.distanceText = (TextView) convertView.findViewById(R.id.item_new_home_near_store_distance);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.item_new_home_near_store_status);
            holder.storeLayout = (RelativeLayout) convertView.findViewById(R.id.storeRelativeLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mode == 1) {
            //首页
            if (position == 0) {
                holder.recommendImage.setVisibility(View.VISIBLE);
            } else {
                holder.recommendImage.setVisibility(View.GONE);
            }
        }

        //所属店铺数据
        StoreListGoodInfoModel storeModel = storeList.get(position);
        // When the entry is null, the row keeps the content it had when recycled, but the size
        // rules below still apply.
        if (storeModel != null) {
            imageLoader.displayImage(storeModel.getAvatar(), holder.headerImage, displayOptions);
            holder.nameText.setText(storeModel.getName());
            holder.startText.setText(storeModel.getStore_desc());
            holder.addressText.setText(storeModel.getStore_address());
            holder.distanceText.setText("距离:" + storeModel.getDistance());
            // Status values other than "1", "2" and "3" clear the status image.
            if (TextUtils.equals(storeModel.getLog_status(), "1")) {
                //营业中
                holder.statusImage.setImageResource(R.drawable.store_status_ing);
            } else if (TextUtils.equals(storeModel.getLog_status(), "2")) {
                //休息中
                if (TextUtils.equals(storeModel.getAuto_logstatus(), "2")) {//休眠状态
                    holder.statusImage.setImageResource(R.drawable.store_status_sleep);
                } else {
                    holder.statusImage.setImageResource(R.drawable.fast_store_rest_icon);
                }
            } else if (TextUtils.equals(storeModel.getLog_status(), "3")) {
                holder.statusImage.setImageResource(R.drawable.store_status_really);
            } else {
                holder.statusImage.setImageResource(0);
            }

            /**
             * 行点击事件
             */
            holder.storeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store is looked up again when the row is tapped, so the current list is
                    // used; ScreenUtil's double-click check stops repeated taps from starting the
                    // activity more than once.
                    if (!ScreenUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(context, FastStoreHomeDetailsActivity.class);
                        intent.putExtra("store_id", storeList.get(position).getStore_id());
                        context.startActivity(intent);
                    }
                }
            });
        }

        //重置UI长度和宽度
        RelativeLayout.LayoutParams imageRllp = (RelativeLayout.LayoutParams) holder.headerImage.getLayoutParams();
        LinearLayout.LayoutParams linelp = (LinearLayout.LayoutParams) holder.containerLayout.getLayoutParams();
        // List mode uses a 50dp avatar with 15dp margins, a full-width white row and no side
        // margins. Home mode uses a 65dp avatar with 10dp margins and side insets on the
        // version_bg card.
        if (mode == 0) {
            //列表页面
            imageRllp.height = ScreenUtil.dip2px(context, 50);
            imageRllp.width = ScreenUtil.dip2px(context, 50);
            imageRllp.leftMargin = ScreenUtil.dip2px(context, 15);
            imageRllp.topMargin = ScreenUtil.dip2px(context, 15);

            linelp.leftMargin = ScreenUtil.dip2px(context, 0);
            linelp.rightMargin = ScreenUtil.dip2px(context, 0);

            holder.containerLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            imageRllp.height = ScreenUtil.dip2px(context, 65);
            imageRllp.width = ScreenUtil.dip2px(context, 65);
            imageRllp.leftMargin = ScreenUtil.dip2px(context, 10);
            imageRllp.topMargin = ScreenUtil.dip2px(context, 10);

            linelp.leftMargin = ScreenUtil.dip2px(context, 10);
            linelp.rightMargin = ScreenUtil.dip2px(context, 10);

            holder.containerLayout.setBackgroundResource(R.drawable.version_bg);
        }
        holder.headerImage.setLayoutParams(imageRllp);
        holder.containerLayout.setLayoutParams(linelp);

        return convertView;
    }


    /**
     * 数据转换
     */
    private List<NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> convertGoods(List<GoodInfoModel> datas) {
        List<NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean> bodies = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GoodInfoModel model = datas.get(i);
            NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean good = new NewHomeNearByStoreListBean.DataBean.StoreListBean.GoodsInfoBean();

            good.setGoods_id(model.getGoods_id());
            good.setGoods_name(model.getGoods_name());
            good.setIs_recomm(model.getIs_recomm());
            good.setIs_discount(model.getIs_discount());
            good.setLimit_num(model.getLimit_num());
            good.setDiscount_price(model.getDiscount_price());
            good.setGoods_type(model.getGoods_type());
            good.setSort_id(model.getSort_id());
            good.setSort_type(model.getSort_type());
            good.setGoods_img(model.getGoods_img());
            good.setShop_price(model.getShop_price());
            bodies.add(good);
        }
        return bodies;
    }

    /**
     * Caches the view lookups for a row; one instance is stored in each inflated view's tag.
     */
    class ViewHolder {
        /**
         * Shown only on the home page's first row; see getView.
         */
        private ImageView recommendImage;

        private LinearLayout containerLayout;
        private ImageView headerImage;//头像
        private TextView nameText;//名称
        private TextView startText;
        private TextView addressText;//地址
        private TextView distanceText;//距离
        private ImageView statusImage;

        private RelativeLayout storeLayout;
    }
}
