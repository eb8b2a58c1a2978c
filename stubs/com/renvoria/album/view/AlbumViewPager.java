// Replacement for the album's pager (not served by any registry): pages through an album's files, one
// picture a page (MatrixImageView). A picture whose name holds "video" is the thumbnail of the video
// beside it (same name, ".mp4"): its page has a play button that hands that video to the
// OnPlayVideoListener. The current file can be deleted from the album and the disk.
package com.renvoria.album.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumViewPager extends ViewPager {

    /** Hears the play button of a video's page, with the video's path. */
    public interface OnPlayVideoListener {
        void playVideo(String path);
    }

    private MatrixImageView.OnSingleTapListener onSingleTapListener;
    private OnPlayVideoListener onPlayVideoListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        this.onSingleTapListener = listener;
    }

    public void setOnPlayVideoListener(OnPlayVideoListener listener) {
        this.onPlayVideoListener = listener;
    }

    /**
     * Deletes the current file (and a thumbnail's video) and drops its page. Returns the counter after it
     * ("current/total", "0/0" once empty), or null when there is nothing to delete or the file stays.
     */
    public String deleteCurrentItem() {
        if (!(getAdapter() instanceof ViewPagerAdapter)) {
            return null;
        }
        ViewPagerAdapter adapter = (ViewPagerAdapter) getAdapter();
        if (adapter.paths.isEmpty()) {
            return null;
        }
        String path = adapter.paths.get(getCurrentItem());
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return null;
        }
        if (isVideoThumbnail(path)) {
            new File(videoOf(path)).delete();
        }
        adapter.paths.remove(getCurrentItem());
        adapter.notifyDataSetChanged();
        if (adapter.paths.isEmpty()) {
            return "0/0";
        }
        return (getCurrentItem() + 1) + "/" + adapter.paths.size();
    }

    static boolean isVideoThumbnail(String path) {
        return new File(path).getName().contains("video");
    }

    static String videoOf(String thumbnail) {
        int dot = thumbnail.lastIndexOf('.');
        return (dot > thumbnail.lastIndexOf(File.separatorChar) ? thumbnail.substring(0, dot) : thumbnail) + ".mp4";
    }

    public class ViewPagerAdapter extends PagerAdapter {
        private final List<String> paths;

        public ViewPagerAdapter(List<String> paths) {
            this.paths = new ArrayList<String>(paths);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            int position = paths.indexOf(((View) object).getTag());
            return position < 0 ? POSITION_NONE : position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = paths.get(position);
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            page.setTag(path);
            MatrixImageView image = new MatrixImageView(context);
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            image.setOnSingleTapListener(onSingleTapListener);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isVideoThumbnail(path)) {
                ImageView play = new ImageView(context);
                play.setImageResource(android.R.drawable.ic_media_play);
                play.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPlayVideoListener != null) {
                            onPlayVideoListener.playVideo(videoOf(path));
                        }
                    }
                });
                page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
