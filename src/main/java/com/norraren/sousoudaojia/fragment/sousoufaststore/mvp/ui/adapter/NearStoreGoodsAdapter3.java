/*
 * Lists the goods of the nearest store in a BaseAdapter. The list and the layout style are fixed
 * when the adapter is constructed. getView reuses or inflates a row, loads the goods image, and
 * picks a badge icon and price from the goods type, the discount flag and the limit count. It then
 * resizes the image height, the name width and the price margin for either the small style
 * (layoutType 0) or the larger one.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodInfoModel;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.List;

/*
* 最近门店下的 商品信息 适配器
* */
public class NearStoreGoodsAdapter3 extends BaseAdapter {

    /**
     * Stored as passed in; the class has no method to replace it after construction.
     */
    private List<GoodInfoModel> goodsList;
    private Context context;
    private int layoutType;//布局类型，0为小图样式
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    /**
     * Colour resources used as the failure and empty-URI placeholders, picked by index through
     * RandomUtil.randomInt(7).
     */
    int[] colorBgIds = {
            R.color.soulive_home_recommend_bg1, R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3, R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5, R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7, R.color.soulive_home_recommend_bg8,
    };

    public NearStoreGoodsAdapter3(List<GoodInfoModel> goodsList, Context context, int layoutType) {
        this.goodsList = goodsList;
        this.context = context;
        this.layoutType = layoutType;
        initImageOptions();
    }

    private void initImageOptions(){
        imageLoader = ImageLoader.getInstance();
        // The two indices are drawn once, when the options are built, so every row of one adapter
        // shares the same failure and empty-URI colours. The loading placeholder is a fixed
        // drawable.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(colorBgIds[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(colorBgIds[RandomUtil.randomInt(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return goodsList != null&&goodsList.size()>0 ? goodsList.size():0;
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NearStoreGoodsViewHolder holder;
        if (convertView == null){
            // A holder is created and filled only for a newly inflated row. Reused rows get their
            // holder back from the view's tag.
            holder = new NearStoreGoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_near_store_goods,null);
            /** 商品图片*/
            holder.headerImage = (ImageView) convertView.findViewById(R.id.item_near_store_goods_header);
            /** 优惠类型图标*/
            holder.discountTypeIv = (ImageView) convertView.findViewById(R.id.discount_type_iv);
            /** 商品名称*/
            holder.goodsNameTv = (TextView) convertView.findViewById(R.id.item_near_store_goods_name);
            /** 商品现价*/
            holder.goodsPriceTv = (TextView) convertView.findViewById(R.id.item_near_store_goods_price);
            convertView.setTag(holder);
        }else{
            holder = (NearStoreGoodsViewHolder) convertView.getTag();
        }
        final GoodInfoModel info = goodsList.get(position);
        // The image request is sent on every bind, so a reused row gets the current position's
        // image instead of the previous one.
        imageLoader.displayImage(info.getGoods_img(),holder.headerImage,imageOptions);
        holder.goodsNameTv.setText(info.getGoods_name());
        // Type "6" is tested before the discount flag, so new-user goods get the new-user icon
        // even when discounted. Both badge branches show the discount price, while the last branch
        // shows the shop price and hides the icon.
        if (TextUtils.equals(info.getGoods_type(),"6")){
            holder.discountTypeIv.setVisibility(View.VISIBLE);
            holder.goodsPriceTv.setText("¥" + info.getDiscount_price());
            holder.discountTypeIv.setImageResource(R.drawable.new_user_goods_icon);
        }else if (TextUtils.equals(info.getIs_discount(),"1")){
            holder.discountTypeIv.setVisibility(View.VISIBLE);
            holder.goodsPriceTv.setText("¥" + info.getDiscount_price());
            // limit_num is parsed as an int, and a non-numeric value throws NumberFormatException.
            // A positive count picks a limit icon, the daily one for type "7", and zero or less
            // picks the plain discount icon.
            if (Integer.parseInt(info.getLimit_num()) > 0){
                if (TextUtils.equals(info.getGoods_type(),"7")){
                    holder.discountTypeIv.setImageResource(R.drawable.everyday_limit_icon);
                }else{
                    holder.discountTypeIv.setImageResource(R.drawable.count_num_icon);
                }
            }else{
                holder.discountTypeIv.setImageResource(R.drawable.discount_icon);
            }
        }else{
            holder.goodsPriceTv.setText("¥" + info.getShop_price());
            holder.discountTypeIv.setVisibility(View.GONE);
        }
        //设置动态的样式
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.headerImage.getLayoutParams();
        // Despite its name, nameParams holds the price view's params, so the bottom margin applies
        // under the price.
        LinearLayout.LayoutParams nameParams= (LinearLayout.LayoutParams) holder.goodsPriceTv.getLayoutParams();
        if (layoutType == 0){
            holder.goodsNameTv.setMaxEms(5);
            layoutParams.height = ScreenUtil.dp2px(context,87f);
            nameParams.bottomMargin = 0;
        }else{
            holder.goodsNameTv.setMaxEms(7);
            layoutParams.height = ScreenUtil.dp2px(context,106f);
            nameParams.bottomMargin = ScreenUtil.dp2px(context,5f);
        }
        // Setting the params back asks the views to lay out again with the changed sizes.
        holder.headerImage.setLayoutParams(layoutParams);
        holder.goodsPriceTv.setLayoutParams(nameParams);

        return convertView;
    }

    class NearStoreGoodsViewHolder{
        private ImageView headerImage,discountTypeIv;
        private TextView goodsNameTv,goodsPriceTv;
    }
}
