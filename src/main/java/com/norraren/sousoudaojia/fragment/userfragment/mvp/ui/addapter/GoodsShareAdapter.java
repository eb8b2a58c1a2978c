/*
 * Lists shareable goods, showing each item's image, name, sale price and earnable amount. setGoods
 * supplies the list and refreshes the view. getView fills a recycled row from the item at that
 * position and wires its share text to the optional OnGoodsClickListener. Placeholder drawables
 * for failed or empty image URLs are picked at random once, when the display options are built in
 * the constructor, and every row shares that one choice.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.FullNameWechatBusinessModel;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

public class GoodsShareAdapter extends BaseAdapter {
    private List<FullNameWechatBusinessModel.DataBean.GoodsListBean> goods;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * The listener is read when a click happens, not when a row is bound, so it can be set or
     * replaced at any time.
     */
    private OnGoodsClickListener clickListener;

    public void setOnGoodsClickListener(OnGoodsClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position of the row whose share text was tapped.
     */
    public interface OnGoodsClickListener{
        public void onGoodsClick(int position);
    }

    /**
     * This array has eight entries, and initDisplayOptions draws indexes into it from
     * RandomUtil.randomInt(7).
     */
    int[] placeholderIcons = new int[]{
            R.drawable.topall_corners_imageloader,
            R.drawable.topall_corners_imageloader1,
            R.drawable.topall_corners_imageloader2,
            R.drawable.topall_corners_imageloader3,
            R.drawable.topall_corners_imageloader4,
            R.drawable.topall_corners_imageloader5,
            R.drawable.topall_corners_imageloader6,
            R.drawable.topall_corners_imageloader7};

    private class ViewHolder{
        ImageView imageView; //商品图片
        TextView nameText; //商品名字
        TextView priceText; //商品价格
        TextView hintPriceText; //可赚多少钱
        TextView shareText; //分享
    }

    public GoodsShareAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // Must run after the placeholder array is initialised. Field initialisers run before the
        // constructor body, so this order holds.
        initDisplayOptions();
    }

    public void setGoods(List<FullNameWechatBusinessModel.DataBean.GoodsListBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    private DisplayImageOptions initDisplayOptions() {
        // The fail and empty-URI placeholders come from two separate random draws, so they can
        // differ. EXIF orientation is honoured, and corners use a fixed 20-pixel radius rather
        // than a dp value. The options are also stored in the field, and the return value is not
        // used by the constructor.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderIcons[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(placeholderIcons[RandomUtil.randomInt(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20)).build();
        return displayOptions;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView never reads goods before setGoods has been
        // called.
        return (goods != null && goods.size() > 0) ? goods.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.fullnamewechatbusiness_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView)view.findViewById(R.id.fullNameWechatBusinessItemImageView);
            holder.nameText = (TextView)view.findViewById(R.id.fullNameWechatBusinessItemNameTv);
            holder.priceText = (TextView)view.findViewById(R.id.fullNameWechatBusinessItemPriceTv);
            holder.hintPriceText = (TextView) view.findViewById(R.id.fullNameWechatBusinessItemHintPriceTv);
            holder.shareText = (TextView) view.findViewById(R.id.fullNameWechatBusinessItemShareTv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Each getter is read from the item at this position. For example, a discount price of
        // 59.9 and a divide amount of 3 show as "售价59.9元" and "可赚3元".
        imageLoader.displayImage(goods.get(position).getImg_url(), holder.imageView, displayOptions);
        holder.nameText.setText(goods.get(position).getGoods_name());
        holder.priceText.setText("售价" + goods.get(position).getDiscount_price() + "元");
        holder.hintPriceText.setText("可赚" + goods.get(position).getDivide_amount() + "元");
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while no listener is set.
                if(clickListener != null){
                    clickListener.onGoodsClick(position);
                }
            }
        });
        return view;
    }
}
