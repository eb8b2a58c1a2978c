/*
 * Binds a list of MediaModel.DataBean items to media_share_item rows. Each row loads its cover
 * through the shared ImageLoader and fills in the title, time, view count, share count and an
 * on/off switch icon. The caller supplies items with setMedia and a handler with
 * setOnMediaActionListener, and rows report edit, delete and switch taps to that handler by
 * position. Row views are recycled through a ViewHolder kept in the view's tag, so every bound
 * field is rewritten on each getView call.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.MediaModel;
import com.norraren.sousoudaojia.util.BitmapUtil;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaShareAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setMedia is called. setMedia can also
     * replace it with null, which getCount and getItem treat as empty.
     */
    List<MediaModel.DataBean> mediaList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private OnMediaActionListener listener;
    private DisplayImageOptions displayOptions;

    public MediaShareAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDisplayOptions();
    }

    /**
     * The activedefault drawable stands in while loading, for an empty URI and on failure. Images
     * are cached in memory and on disk, scaled exactly to the target view, decoded as RGB_565 (two
     * bytes per pixel, no alpha) and faded in over 300 ms.
     */
    private void initDisplayOptions(){
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.activedefault)
                .showImageOnFail(R.drawable.activedefault)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.activedefault)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Must be set before any row is tapped, because the three click handlers in getView call it
     * without a null check.
     */
    public void setOnMediaActionListener(OnMediaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and does not notify the view, so the list only redraws after
     * notifyDataSetChanged is called.
     */
    public void setMedia(List<MediaModel.DataBean> mediaList) {
        this.mediaList = mediaList;
    }

    public List<MediaModel.DataBean> getMedia() {
        return mediaList;
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public Object getItem(int i) {
        return mediaList == null ? null : mediaList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row is inflated only when there is no view to recycle. Its child views are looked
        // up once and cached in a ViewHolder stored as the tag, which the else branch reads back.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.media_share_item, null);
            holder.icon = view.findViewById(R.id.media_share_item_icon);
            holder.playMedia = view.findViewById(R.id.play_media);
            holder.shareTitle = view.findViewById(R.id.media_share_item_sharetitle);
            holder.shareTime = view.findViewById(R.id.media_sharetime);
            holder.lookNumber = view.findViewById(R.id.media_share_item_looknumber);
            holder.shareNumber = view.findViewById(R.id.media_share_item_sharenume_text);
            holder.changeLayout = view.findViewById(R.id.media_share_item_change);
            holder.deleteLayout = view.findViewById(R.id.media_share_item_delete);
            holder.switchImage = view.findViewById(R.id.switch_img);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // 设置封面
        imageLoader.displayImage(mediaList.get(i).getShare_image() , holder.icon, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Replaces the loaded bitmap with the one BitmapUtil.zoomBitmap returns for a
                // width and height of ScreenUtil.dip2px(context, 75.0F), so the cover is redrawn
                // at that fixed size.
                Bitmap Bp = BitmapUtil.zoomBitmap(bitmap, ScreenUtil.dip2px(context, 75.0F), ScreenUtil.dip2px(context, 75.0F));
                ((ImageView) view).setImageBitmap(Bp);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        Log.d("zz<<<<<<-----------",""+mediaList.get(i).getA_time());
        // a_time must hold a whole number, since Long.parseLong throws NumberFormatException on
        // null or non-numeric text. The parsed value goes to RandomUtil.formatTime for display.
        holder.shareTime.setText(RandomUtil.formatTime(Long.parseLong(mediaList.get(i).getA_time())));
        holder.shareTitle.setText(mediaList.get(i).getTitle());
        holder.lookNumber.setText(mediaList.get(i).getBrowse());
        holder.shareNumber.setText(mediaList.get(i).getShare_num());
        // A null status shows the off icon, "0" shows off and "1" shows on.
        if (mediaList.get(i).getStatus() != null) {
            if (mediaList.get(i).getStatus().equals("0")) {
                holder.switchImage.setImageResource(R.drawable.switchoff_icon);
            } else if (mediaList.get(i).getStatus().equals("1")) {
                holder.switchImage.setImageResource(R.drawable.switchon_icon);
            }
        }else {
            holder.switchImage.setImageResource(R.drawable.switchoff_icon);
        }
//修改
        holder.changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each binding installs new listeners that capture the current position, so a
                // recycled row reports the item it now shows rather than the one it was inflated
                // for.
                listener.onChange(i);
            }
        });
//        删除
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(i);
            }
        });
//开关
        holder.switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitch(i);
            }
        });

        return view;
    }

    //控件
    class ViewHolder {
        //分享标题
        TextView shareTitle;
        //分享封面
        ImageView icon;
        //播放
        ImageView playMedia;
        //分享时间
        TextView shareTime;
        //查看次数
        TextView lookNumber;
        //分享数
        TextView shareNumber;
        //修改视频
        LinearLayout changeLayout;
        LinearLayout deleteLayout;
        /**
         * switch控件
         */
        ImageView switchImage;
    }


    public interface OnMediaActionListener {
        //修改
        void onChange(int position);

        //开关
        void onSwitch(int position);

        //删除
        void onDelete(int position);
    }
}
