/*
 * Shows goods as a vertical feed of videos, playing one at a time. initData reads the goods id,
 * store id and goods type from the launching intent. initViews attaches a VideoLayoutManager and
 * fires the list request, whose response onRequestSuccess parses, wraps in a VideoGoodsAdapter,
 * scrolls to and plays. The layout manager's selection callback starts or stops the video of an
 * item. currentPosition is state shared by the playback helpers, onStop/onRestart and the down
 * button, and is only meaningful once a response has been parsed.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.PageRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HotGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.VideoGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.VideoLayoutManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.SelectionCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoHotGoodActivi extends BaseNewSuperActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    VideoLayoutManager layoutManager;
    /**
     * Goods id from the intent; parseHotGoods starts the feed at the first entry with this
     * goods_id that has a video URL.
     */
    String goodId;
    /**
     * Holds only entries with a non-empty video_url, so its indexes match adapter positions,
     * currentPosition and the down button's bound check.
     */
    ArrayList<HotGoodsModel> goodsList;
    VideoGoodsAdapter adapter;
    @BindView(R.id.backLinear)
    LinearLayout backLinear;
    @BindView(R.id.downLinear)
    LinearLayout downLinear;
    /**
     * Set true in onStop and false in onRestart, then handed to updatePlayback to choose between
     * pausing and resuming.
     */
    boolean stopped = false;
    /**
     * -1 means no item chosen yet. parseHotGoods replaces it with the matched index, or 0. The
     * playback helpers do nothing while no view exists for this position.
     */
    int currentPosition = -1;
    /**
     * Copied into every HotGoodsModel that parseHotGoods builds.
     */
    String goodsType;
    PageRequest request;

    String storeId;
    @Override
    protected int getLayoutId() {
        return R.layout.activi_video_hotgood;
    }
    @Override
    protected void initData() {
        // Activity : Translucent status bar (which is allowed only in KitKat and later)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
        Intent intent = getIntent();
        if (intent!=null){
            goodId = intent.getStringExtra("goodId");
            storeId = intent.getStringExtra("store_id");
            goodsType = intent.getStringExtra("goods_type");
        }
    }
    @Override
    public void onClick(View view) {

    }
    @Override
    protected void onPostInit() {

    }
    @Override
    protected void initViews() {
 layoutManager = new VideoLayoutManager(this, OrientationHelper.VERTICAL, false);
        // The request is fired only after this manager is attached, because the response handler
        // and the playback helpers find item views through it.
        mRecyclerView.setLayoutManager(layoutManager);

        requestVideoGoodsList();
    }

    @Override
    protected void initListeners() {
        // A selected item starts its video, a state change stops the video at that position, and a
        // reset does nothing.
        layoutManager.setSelectionCallback(new SelectionCallback() {
            @Override
            public void onItemChecked(int position, boolean isSelected) {
                playVideoAt(position);
            }

            @Override
            public void onStateChanged(boolean isAttach, int position) {
                stopVideoAt(position);
            }

            @Override
            public void onReset() {

            }
        });
    }

    /**
     * 停止播放
     *
     * @param position
     */
    private void stopVideoAt(int position) {
        // findViewByPosition returns null when no view is laid out for the position, so an
        // off-screen item is skipped silently.
        View bottomView = layoutManager.findViewByPosition(position);
        if (null != bottomView) {
            VideoView videoView = (VideoView) bottomView.findViewById(R.id.videoView);
            ImageView playImg = (ImageView) bottomView.findViewById(R.id.playImg);

            videoView.stopPlayback();
            playImg.animate().alpha(0f).start();
        }
    }


    private void requestVideoGoodsList() {

        request = new PageRequest("https://api.videoshop.example/Assemble//UserGoods/get_video_goods_list",
                VideoHotGoodActivi.this, RequestCode.GET_COUPON_LIST_CODE, context);
        // The request code given here is the one onRequestSuccess checks before treating the
        // response as the video list.
        request.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag is set before updatePlayback so both hold the same value; with it true the
        // current video is paused, not stopped.
        stopped = true;
        updatePlayback(stopped);
    }
    /**
     * 重新回到APP，并且当前播放的位置是可见的，则开始播放
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;

        updatePlayback(stopped);
    }

    private void updatePlayback(boolean stopped) {
        // With currentPosition still -1, or its item off screen, no view is found and nothing
        // happens.
        View view = layoutManager.findViewByPosition(currentPosition);
        if (null != view) {
            final VideoView videoView = (VideoView) view.findViewById(R.id.videoView);
            ImageView playImg = (ImageView) view.findViewById(R.id.playImg);
            final ImageView thumbImg = (ImageView) view.findViewById(R.id.thumbImg);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);

            if (stopped) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } else {
                // Thumbnail and progress bar stay up until the prepared listener set next hides
                // them; the listener is set again on every resume.
                thumbImg.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
// 播放器准备就绪时关闭背景及进度条
                        thumbImg.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);

                    }
                });

                // 不要忘记重置播放按钮状态和开始播放视频
                playImg.animate().alpha(0f).start();
                videoView.start();
            }
        }
    }


    /**
     * 播放位于position的视频
     *
     * @param position
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideoAt(int position) {
        // Recorded before the view lookup, so even when no view exists yet, later lifecycle calls
        // and the down button work from this index.
        currentPosition = position;
        View view = layoutManager.findViewByPosition(currentPosition);
        if (null != view) {
            final VideoView videoView = (VideoView) view.findViewById(R.id.videoView);
            final ImageView thumbImg = (ImageView) view.findViewById(R.id.thumbImg);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);

            // A one-element array lets the anonymous listener store the player, since a local it
            // captures must be final.
            final MediaPlayer[] mediaPlayer = new MediaPlayer[1];

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
// 播放器准备就绪时关闭背景及进度条
                    thumbImg.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });

//          注意： onInfo 方法是Android 4.2以后才加进来的
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The player is kept and set to loop on its first info event; returning false
                    // leaves the event unhandled.
                    mediaPlayer[0] = mp;
                    mediaPlayer[0].setLooping(true);
                    thumbImg.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });

            videoView.start();
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
// Only the dialog is closed; adapter stays null, so the down button does nothing afterwards.
progressDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // Responses tagged with any other request code are ignored.
        if (RequestCode.GET_COUPON_LIST_CODE.equals(requestCode)){
            progressDialog.dismiss();
            goodsList = parseHotGoods(data);
            // Built after parsing so the adapter receives the start index that parseHotGoods
            // just set.
            adapter = new VideoGoodsAdapter(context, storeId, currentPosition, goodsList);
            mRecyclerView.setAdapter(adapter);
            // Position 0 is already the top of a new list, so only a later start index needs a
            // scroll.
            if (currentPosition!=0){
                mRecyclerView.scrollToPosition(currentPosition);
            }
            // If the item's view is not laid out yet, no video starts here, but currentPosition is
            // still recorded.
            playVideoAt(currentPosition);

        }
    }

    /**
     * Returns an empty list when rt is not 1, the array is empty or the JSON fails to parse.
     * Example: entries A (no video), B (video), C (matching goodId, video) give list [B, C] and
     * currentPosition 1, because only B was added before C matched.
     */
    private ArrayList<HotGoodsModel> parseHotGoods(String data) {

        ArrayList<HotGoodsModel> goodsModels = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(data);
            int rt = obj.optInt("rt");
            if (rt == 1) {
                JSONArray dataArray = obj.optJSONArray("data");
                if (dataArray.length() > 0) {
                    goodsModels = new ArrayList<>();
                    boolean isFind = false;
                    for (int i = 0; i < dataArray.length(); i++) {

                        JSONObject object = dataArray.optJSONObject(i);

                        String goodsId = object.optString("goods_id");
                        // The first matching entry with a video sets the index to the list size
                        // before it is added, which is the index it is about to take.
                        if (TextUtils.equals(goodId, goodsId)) { //商品位置点击进来的位置
                            if (!isFind && !TextUtils.isEmpty(object.optString("video_url"))) {
                                isFind=true;
                                currentPosition=goodsModels.size();
                            }
                        }else{
                            // Until a match is found, each non-matching entry resets the index to
                            // 0, so with no usable match playback starts at the first video.
                            if (!isFind){
                                currentPosition=0;
                            }
                        }
                        String goodsName = object.optString("goods_name");
                        // Image and price stay empty strings; this response supplies neither.
                        String goods_image = "";
                        String goods_price = "";
                        String video_url = object.optString("video_url");


                        // Entries without a video are dropped, which is why indexes come from the
                        // list size rather than from i.
                        if (!TextUtils.isEmpty(video_url)) {

                            HotGoodsModel model = new HotGoodsModel(
                                    goods_image, goodsId, goodsName, goods_price,
                                    "", "", "", video_url, goodsType);

                            goodsModels.add(model);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return goodsModels;
    }
    @OnClick({R.id.backLinear,  R.id.downLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLinear:
                finish();
                break;
            case R.id.downLinear:
               // Stops at the last item: with 3 videos and currentPosition 2, 2 + 1 >= 3 and the
               // click is ignored.
               if (adapter == null || currentPosition + 1 >= goodsList.size()) {
                   break;
               }
               currentPosition++;
                mRecyclerView.scrollToPosition(currentPosition);
                // The adapter is told the new index so it can update the row's play state.
                adapter.setPlayState(currentPosition);
                break;
        }
    }
}
