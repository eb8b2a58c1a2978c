/*
 * Drives a grid of cover images held as local file paths and shown through Universal Image Loader,
 * with each cell's height derived from the screen width. An empty path marks the add slot: tapping
 * its image calls the AddCoverListener. A cell with a path shows a delete badge, and a click on
 * the badge removes that path from the list and refreshes the grid. setCoverPaths stores the
 * caller's list object and getCoverPaths returns the same object, so deletions made here also
 * change the caller's list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;

/**
 * desc:封面图片Adapter
 */

public class CoverGridAdapter extends BaseAdapter {
    private Activity activity;
    private int screenWidth;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private ArrayList<String> coverPaths;


    public CoverGridAdapter(Activity activity) {
        this.activity = activity;
        this.screenWidth = ScreenUtil.getScreenWidth(activity);
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Loading, empty-URI and failed states all show add_covericon. RGB_565 uses two bytes per
        // pixel instead of four, and EXACTLY decodes the bitmap scaled to the target view size.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.add_covericon)
                .showImageOnFail(R.drawable.add_covericon).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).showImageOnLoading(R.drawable.add_covericon)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public  ArrayList<String> getCoverPaths(){
        return coverPaths;
    }

    public void setCoverPaths(ArrayList<String> paths){
        coverPaths = paths;
        notifyDataSetChanged();
    }

    private AddCoverListener addListener;
    public void setAddListener(AddCoverListener listener) {
        addListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid can be attached before setCoverPaths is first
        // called.
        return coverPaths != null ? coverPaths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coverPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CoverViewHolder holder;
        if (convertView == null) {
            holder = new CoverViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.cover_item_layout, null);
            holder.addCoverImg = (ImageView) convertView.findViewById(R.id.add_cover);
            holder.deleteImg = (ImageView) convertView.findViewById(R.id.delete_img);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (CoverViewHolder) convertView.getTag();
        }

        String path = coverPaths.get(i);
        RelativeLayout.LayoutParams itemParams = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        //item 高度：屏幕宽度减去 30 的间距后三等分
        itemParams.height = (screenWidth - ScreenUtil.dip2px(activity, 30.0F)) / 3;
        holder.itemLayout.setLayoutParams(itemParams);

        // 如果图片路径的TAG还没有绑定任何数据 则进行绑定
        if (holder.addCoverImg.getTag() == null) {
            holder.addCoverImg.setTag(path);
            imageLoader.displayImage("file:///" + path, holder.addCoverImg,displayOptions );
        } else {
            // 比较当前对应图片的路径是否和Tag中绑定数据相同 不相同则重新设置绑定数据
            if (!TextUtils.equals((String) holder.addCoverImg.getTag(), path)) {
                imageLoader.displayImage("file:///" + path, holder.addCoverImg,displayOptions );
                holder.addCoverImg.setTag(path);
            }
        }


        // A non-empty path is a chosen cover: the delete badge shows, and image taps are bound
        // with action 3. An empty path is the add slot: the badge is hidden, and image taps ask
        // the listener to add a cover.
        if (!TextUtils.isEmpty(path)) {
            holder.deleteImg.setVisibility(View.VISIBLE);
            // Listeners are rebuilt on every bind with the current position, so a recycled view
            // always acts on the row it now shows.
            holder.deleteImg.setOnClickListener(new CoverItemClickListener(2, i));
            holder.addCoverImg.setOnClickListener(null);
            holder.addCoverImg.setOnClickListener(new CoverItemClickListener(3, i));
        } else {
            holder.deleteImg.setVisibility(View.GONE);
           holder.addCoverImg.setOnClickListener(new CoverItemClickListener(1, i));
        }

        return convertView;
    }

    class CoverViewHolder{
        ImageView addCoverImg, deleteImg ;
        RelativeLayout itemLayout;
    }

    /**
     * Holds an action code and the row position captured at bind time. Action 1 asks the listener
     * for a new cover, and action 2 deletes the path at that position.
     */
    private class CoverItemClickListener implements View.OnClickListener{
        private int action;
        private int position;
        public CoverItemClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (action){
                case 1://添加图片
                    if (addListener != null) {
                        addListener.onAddCover();
                    }
                    break;
                case 2://删除图片
                    // remove(int) shifts every later path down by one.
                    coverPaths.remove(position);//移除当前数据
                    // After a delete leaves 8 entries with no empty slot, an empty "add" slot is
                    // appended so the grid again offers adding.
                    if (coverPaths.size() == 8 && !TextUtils.isEmpty(coverPaths.get(7))){
                        coverPaths.add("");
                    }
                    // Rebinding every cell refreshes the positions captured in the listeners, so
                    // they match the shortened list.
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    public interface AddCoverListener {
        /**
         * 添加图片的回调
         */
        void onAddCover();
    }
}
