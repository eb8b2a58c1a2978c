/*
 * Shows a sideways-paged list of videos passed in through the intent and plays the video on the
 * page the user settles on. setupRecycler builds the list from the "videos" extra and attaches a
 * PagerSnapHelper and a VideoAdapter. addScrollListener then restarts playback each time a swipe
 * comes to rest. All players are released when the activity pauses and before each newly shown
 * page starts.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.BaseRecyclerAdapter;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.BaseViewHolder2;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.EmotionUserCenterBean;
import com.norraren.sousoudaojia.view.MyVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class EmotionLookVideoActivity extends AppCompatActivity {

    /**
     * Decides which page the list settles on; it is also queried after a swipe to find the page
     * whose video should play.
     */
    private PagerSnapHelper snapHelper;
    private List<EmotionUserCenterBean.DataBean.VideosBean> videoList;
    private VideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_page2)
    RecyclerView rvPage2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page2);
        ButterKnife.bind(this);

        setupRecycler();
        addScrollListener();
    }

    private void setupRecycler() {
        // The cast assumes the sender put an ArrayList of VideosBean under "videos"; if the extra
        // is absent, the adapter reports zero items.
        videoList = (ArrayList<EmotionUserCenterBean.DataBean.VideosBean>) getIntent().getSerializableExtra("videos");
        snapHelper = new PagerSnapHelper();

        snapHelper.attachToRecyclerView(rvPage2);

        adapter = new VideoAdapter(videoList);

        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so pages are swiped sideways, and with
        // the snap helper each swipe lands on a single page.
        layoutManager = new LinearLayoutManager(this, 0, false);

        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(adapter);
    }

    private void addScrollListener() {
        rvPage2.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    // Only the settled state is handled, so drag and fling states are ignored and
                    // playback changes once per swipe.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The snap helper reports the child it centered on, which is the page the
                        // user landed on.
                        View centerView = snapHelper.findSnapView(layoutManager);
                        // Stops whatever was playing, including the previous page, before the page
                        // now shown is started.
                        JZVideoPlayer.releaseAllVideos();
                        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(centerView);
                        if (viewHolder != null && viewHolder instanceof VideoViewHolder) {
                            MyVideoPlayer videoPlayer = ((VideoViewHolder) viewHolder).videoPlayer;
                            videoPlayer.startVideo();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and frees the player when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Binds each VideosBean to a full-page player; holders are built through the base adapter,
     * which supplies the context and the inflation.
     */
    class VideoAdapter extends BaseRecyclerAdapter<EmotionUserCenterBean.DataBean.VideosBean, VideoViewHolder> {

        public VideoAdapter(List<EmotionUserCenterBean.DataBean.VideosBean> data) {
            super(data);
        }

        @Override
        public VideoViewHolder newHolder() {
            return createVideoHolder();
        }

        @Override
        public void bindItem(VideoViewHolder holder, EmotionUserCenterBean.DataBean.VideosBean dataBean, int position) {
            bindVideo(holder, dataBean, position);
        }

        public void bindVideo(VideoViewHolder holder, EmotionUserCenterBean.DataBean.VideosBean dataBean, int position) {

            // The base adapter gives each item a WRAP_CONTENT height when the holder is created;
            // forcing MATCH_PARENT here makes every page fill the list's height.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            holder.videoPlayer.setUp(dataBean.getFile_url(), JZVideoPlayer.SCREEN_WINDOW_NORMAL);
            // The first page is started at bind time because no scroll settles when the screen
            // opens, so the scroll listener would not start it.
            if (position == 0) {
                holder.videoPlayer.startVideo();
            }
            // context is the base adapter's field, filled in when the first holder was created, so
            // it is set by the time binding happens.
            Glide.with(context).load(dataBean.getFile_img()).into(holder.videoPlayer.thumbImageView);
        }
        //这里加载自己创建的ViewHolde
        public VideoViewHolder createVideoHolder() {
            // Inflated without a parent, so the item's XML layout params are dropped and replaced
            // by the base adapter's defaults.
            return new VideoViewHolder(inflateView(R.layout.item_page2));
        }
    }

    /**
     * Holds the player and title views of one page; the scroll listener reads videoPlayer directly
     * to start playback.
     */
    public class VideoViewHolder extends BaseViewHolder2 {
        public MyVideoPlayer videoPlayer;
        public View rootView;
        public TextView titleText;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            videoPlayer = (MyVideoPlayer) itemView.findViewById(R.id.mp_video);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
