package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.CaughtApplication;

/**
 * Player that adds a touch-help layer and a start button row on top of JZVideoPlayerStandard, and
 * keeps the start image in step with the playing state.
 */
public class MyVideoPlayer extends JZVideoPlayerStandard {
    private RelativeLayout touchHelpLayout;
    /**
     * 控制播放暂停按钮外的内容
     */
    private LinearLayout startLayout;
    /**
     * 播放暂停按钮
     */
    private ImageView startImage;
    private Context context;

    public MyVideoPlayer(Context context) {
        super(context);
        this.context=context;
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(GONE);
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            onStateAutoComplete();
            // Both branches pass the current URL back through setUp(), so it goes through the proxy
            // rewrite below. getCurrentUrl() must hold a String, or the cast throws.
            setUp((String) getCurrentUrl(), SCREEN_WINDOW_FULLSCREEN);
        } else {
            super.onAutoCompletion();
            setUp((String)getCurrentUrl(), SCREEN_WINDOW_NORMAL);
        }
        startVideo();
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        // Only URLs starting with "http" are rewritten through the application proxy before the
        // base class gets them. Any other string passes unchanged. url must not be null.
        if (url.startsWith("http")) {
            super.setUp(CaughtApplication.getProxy(context).getProxyUrl(url), screen, objects);
        } else {
            super.setUp(url, screen, objects);
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The views must be found before refreshStartImage() runs, because it uses startImage. startVideo()
        // also uses startLayout, so init() has to run before startVideo().
        touchHelpLayout = (RelativeLayout) findViewById(R.id.rl_touch_help);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startImage = (ImageView) findViewById(R.id.iv_start);
        refreshStartImage();
        touchHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshStartImage();
                // A tap on the help layer is passed on to fullscreenButton only while in a playing state.
                if (isPlayingState()) {
                    fullscreenButton.performClick();
                }
            }
        });
        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlayingState()){
                    //playing,pause
                    JZVideoPlayer.goOnPlayOnPause();
                }else if (currentState == CURRENT_STATE_PAUSE){
                    //pause,playing
                    JZVideoPlayer.goOnPlayOnResume();
                }else{
                    //normal,playing
                    startVideo();

                }
                // The image is refreshed after every toggle, so it shows the state just entered.
                refreshStartImage();
            }
        });
    }

    /**
     * Left empty so the base class body of startWindowFullscreen() never runs.
     */
    @Override
    public void startWindowFullscreen() {
    }

    @Override
    public void startVideo() {
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            initTextureView();
            addTextureView();
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            cn.jzvd.JZUtils.scanForActivity(getContext()).getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            cn.jzvd.JZMediaManager.setDataSource(dataSourceObjects);
            cn.jzvd.JZMediaManager.setCurrentDataSource(cn.jzvd.JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
            cn.jzvd.JZMediaManager.instance().positionInList = positionInList;
            onStatePreparing();
            // startLayout is shown only when currentScreen is SCREEN_WINDOW_FULLSCREEN and hidden in every other case.
            startLayout.setVisibility(VISIBLE);
        } else {
            super.startVideo();
            startLayout.setVisibility(GONE);
        }
        refreshStartImage();
    }

    /**
     * 更改操作栏的播放和暂停按钮
     */
    private void refreshStartImage() {
        if (isPlayingState()) {
            startImage.setBackgroundResource(R.drawable.video_play_parse);
        } else {
            startImage.setBackgroundResource(R.drawable.stop);
        }
    }

    /**
     * 判断当前是播放状态
     */
    private boolean isPlayingState() {
        // CURRENT_STATE_PREPARING, CURRENT_STATE_PLAYING and -1 count as playing. CURRENT_STATE_PAUSE is handled on its own in the start click.
        return currentState == CURRENT_STATE_PREPARING || currentState == CURRENT_STATE_PLAYING || currentState == -1;
    }
}
