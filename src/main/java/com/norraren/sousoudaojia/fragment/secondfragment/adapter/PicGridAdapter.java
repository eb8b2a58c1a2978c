/*
 * Fills a picture grid from a list of SouChatUserBean. getView inflates a cell with a picture and
 * two overlay icons, caches them in a PictureViewHolder, and picks what to show from the bean. The
 * first cell with an empty ctime only hides the video icon. Every other cell loads either
 * big_img_url or file_image, depending on file_type, through the shared ImageLoader with the
 * default options.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import java.util.List;

/**
 * data show adapter
 *
 */
public class PicGridAdapter extends BaseAdapter {
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    private List<SouChatUserBean> beans;
    private Context context;

    public PicGridAdapter(Context context, List<SouChatUserBean> beans) {
        this.context = context;
        this.beans = beans;
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDefaultOptions();
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of throwing.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PictureViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.souchat_picture_item, null);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.souchat_item_image);
            viewHolder.uploadIcon = (ImageView) convertView.findViewById(R.id.souchat_up_pic);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.souchat_video_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PictureViewHolder) convertView.getTag();
        }
        SouChatUserBean bean = beans.get(position);
        // Only position 0 takes this branch, and only when ctime is null or empty, since
        // TextUtils.isEmpty covers both. The picture and the upload icon keep whatever the layout
        // or a previous bind left in them.
        if(position == 0 && TextUtils.isEmpty(bean.ctime)){
            viewHolder.videoIcon.setVisibility(View.GONE);
        }else{
            // equals is called on file_type, so it must be non-null here. Values other than "0"
            // and "1" change no views at all, leaving a recycled cell as it was.
            if(bean.file_type.equals("0")){
                viewHolder.uploadIcon.setVisibility(View.GONE);
                viewHolder.videoIcon.setVisibility(View.GONE);
                imageLoader.displayImage(bean.big_img_url, viewHolder.picture, displayOptions);
            }else if(bean.file_type.equals("1")){
                viewHolder.uploadIcon.setVisibility(View.GONE);
                imageLoader.displayImage(bean.file_image, viewHolder.picture, displayOptions);
            }
        }
        return convertView;
    }

    class PictureViewHolder {
        ImageView picture;
        ImageView uploadIcon;
        ImageView videoIcon;
    }

}
