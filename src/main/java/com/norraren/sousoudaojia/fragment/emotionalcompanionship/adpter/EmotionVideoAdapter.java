/*
 * Adapts a list of video records for an AdapterView. Each cell inflates one layout and loads that
 * record's cover image URL into its image view. The list is stored by reference, so changes the
 * caller makes to it show up on the next refresh.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.EmotionUserCenterBean;
import com.norraren.sousoudaojia.util.image.ImageLoader2;

import java.util.List;

/** The video grid of a companion's profile: one cover image per video. */
public class EmotionVideoAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmotionUserCenterBean.DataBean.VideosBean> videos;

    public EmotionVideoAdapter(Context context, List<EmotionUserCenterBean.DataBean.VideosBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells skip inflation. The image view is still looked up and reloaded on every
        // call, so a reused cell gets this position's cover.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.emotion_video_item, parent, false);
        }
        ImageView cover = (ImageView) convertView.findViewById(R.id.emotion_video_cover_iv);
        ImageLoader2.loadUrlFallback(context, videos.get(position).getFile_img(), cover);
        return convertView;
    }
}
