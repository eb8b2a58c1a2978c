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
    public void o() {
        au.setVisibility(GONE);
        if (G == 2) {
            n();
            // Both branches pass the current URL back through a(), so it goes through the proxy
            // rewrite below. getCurrentUrl() must hold a String, or the cast throws.
            a((String) getCurrentUrl(), 2, new Object[0]);
        } else {
            super.o();
            a((String)getCurrentUrl(), 0, new Object[0]);
        }
        f();
    }

    @Override
    public void a(String url, int screen, Object... objects) {
        // Only URLs starting with "http" are rewritten through the application proxy before the
        // base class gets them. Any other string passes unchanged. url must not be null.
        if (url.startsWith("http")) {
            super.a(CaughtApplication.getProxy(context).getProxyUrl(url), screen, objects);
        } else {
            super.a(url, screen, objects);
        }
    }

    @Override
    public void c(Context context) {
        super.c(context);
        // The views must be found before updateStartImage() runs, because it uses startImage. f()
        // also uses startLayout, so c() has to run before f().
        touchHelpLayout = (RelativeLayout) findViewById(R.id.rl_touch_help);
        startLayout = (LinearLayout) findViewById(R.id.ll_start);
        startImage = (ImageView) findViewById(R.id.iv_start);
        updateStartImage();
        touchHelpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStartImage();
                // A tap on the help layer is passed on to L only while in a playing state.
                if (isPlayingState()) {
                    L.performClick();
                }
            }
        });
        startLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPlayingState()){
                    //playing,pause
                    JZVideoPlayer.e();
                }else if (F == 5){
                    //pause,playing
                    JZVideoPlayer.d();
                }else{
                    //normal,playing
                    f();

                }
                // The image is refreshed after every toggle, so it shows the state just entered.
                updateStartImage();
            }
        });
    }

    /**
     * Left empty so the base class body of B() never runs.
     */
    @Override
    public void B() {
    }

    @Override
    public void f() {
        if (G == 2) {
            r();
            s();
            ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(C, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            cn.jzvd.g.b(getContext()).getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            cn.jzvd.c_2.a(T);
            cn.jzvd.c_2.a(cn.jzvd.g.a(T, U));
            cn.jzvd.c_2.a().h_3 = V;
            i();
            // startLayout is shown only when G is 2 and hidden in every other case.
            startLayout.setVisibility(VISIBLE);
        } else {
            super.f();
            startLayout.setVisibility(GONE);
        }
        updateStartImage();
    }

    /**
     * 更改操作栏的播放和暂停按钮
     */
    private void updateStartImage() {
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
        // F values 1, 3 and -1 count as playing. F == 5 is handled on its own in the start click.
        return F == 1 || F == 3 || F == -1;
    }
}
