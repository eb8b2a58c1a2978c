/*
 * Adapts a list of interest entries for a list view. setInterests swaps in the data and redraws.
 * getView inflates one row layout per new row view, caches its children in a holder stored as the
 * view's tag, then binds avatar, name, city and time, price, sex icon and followed icon for the
 * position. Avatars load asynchronously through the shared Universal Image Loader instance, using
 * one set of display options built in the constructor. A tap on the followed icon reports the row
 * position to the registered listener.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.MyInterestModel;
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;

public class MyInterestAdapter extends BaseAdapter {


    /**
     * Null until setInterests is called; getCount treats null and empty the same and reports zero
     * rows.
     */
    private List<MyInterestModel.MyInterestItem> interests;

    private Context context;

    /**
     * The process-wide loader instance; as the library requires, it must be configured before
     * displayImage is first called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /** 图片显示配置 */
    private DisplayImageOptions displayOptions;


    public MyInterestAdapter(Context context) {
        this.context = context;
        // The options are built once here and shared by every row, so changing them affects all
        // avatars.
        initDisplayOptions();
    }

    public interface OnInterestClickListener {

        void onInterestClick(int position);

    }

    /** 收藏按钮点击监听 */
    private OnInterestClickListener interestClickListener;

    public void setOnInterestClickListener(OnInterestClickListener interestClickListener) {
        this.interestClickListener = interestClickListener;
    }

    public void setInterests(List<MyInterestModel.MyInterestItem> interests) {
        // The list is kept by reference, so later changes to it appear only after another
        // notifyDataSetChanged.
        this.interests = interests;

        notifyDataSetChanged();
    }

    /**
     * 初始化图片显示配置，之后想要有变化就在这里修改
     */
    private void initDisplayOptions() {

        // The same default drawable covers the loading, empty and failed states, so a row never
        // shows a blank avatar. Loaded images are cached in memory and on disk and fade in over
        // 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                //设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.system_msgdefault)
                //设置图片加载失败时显示的图片
                .showImageOnFail(R.drawable.system_msgdefault)
                //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                // 设置图片以如何的编码方式显示 ，RGB_565节省内存一半  
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300))
                .showImageOnLoading(R.drawable.system_msgdefault)
                .build();
    }

    @Override
    public int getCount() {
        if (interests!=null && interests.size()>0){
            return interests.size();
        }else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Called only for positions below getCount, so a null list is not reached here.
        return interests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyInterestViewHolder holder;

        // A recycled row already carries its holder in the tag, so the findViewById lookups run
        // once per row view.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.myinterest_item, null);
            holder = new MyInterestViewHolder();
            holder.headerImage = (CircleImageView) convertView.findViewById(R.id.myInterestHeaderImage);
            holder.nameText = (TextView) convertView.findViewById(R.id.myInterestNameTv);
            holder.sexImage = (ImageView) convertView.findViewById(R.id.myInterestSexImage);
            holder.cityTimeText = (TextView) convertView.findViewById(R.id.myInterestCityAndTimeTv);
            holder.typeImage = (ImageView) convertView.findViewById(R.id.myInterestTypeImage);
            holder.priceText = (TextView) convertView.findViewById(R.id.myInterestPriceTv);

            convertView.setTag(holder);

        } else {
            // 取出
            holder = (MyInterestViewHolder) convertView.getTag();
        }

        // 头像
        imageLoader.displayImage(interests.get(position).getHeaderImage(), holder.headerImage, displayOptions);

        // 姓名
        holder.nameText.setText(interests.get(position).getName());

        // 城市和时间
        holder.cityTimeText.setText(interests.get(position).getCityAndTime());

        // 价格
        holder.priceText.setText(interests.get(position).getPrice());

        // 性别
        if (TextUtils.equals("1",interests.get(position).getSex())){
            //男
            holder.sexImage.setImageResource(R.drawable.my_interest_header_boy_image);
        }else {
            //女
            holder.sexImage.setImageResource(R.drawable.my_interest_header_girl_image);
        }

        //是否收藏  1:关注；其他：非关注
        if (TextUtils.equals("1",interests.get(position).getIsInterest())){
            //已收藏
            holder.typeImage.setImageResource(R.drawable.already_interest_image);
        }else {
            //未收藏
            holder.typeImage.setImageResource(R.drawable.add_interest_image);
        }

        // 点击事件
        holder.typeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnInterestClickListener must
                // run before any tap.
                interestClickListener.onInterestClick(position);
            }
        });

        return convertView;
    }

    /**
     * 缓存类
     */
    private class MyInterestViewHolder {

        /** 头像 */
        CircleImageView headerImage;

        /** 姓名*/
        TextView nameText;

        /** 性别*/
        ImageView sexImage;

        /** 城市和时间*/
        TextView cityTimeText;

        /** 是否收藏*/
        ImageView typeImage;

        /** 价格 */
        TextView priceText;

    }

}
