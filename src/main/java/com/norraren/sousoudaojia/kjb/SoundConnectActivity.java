/*
 * Runs the third setup step, which sends the Wi-Fi name and password as a sound wave.
 * startSoundConnect passes the credentials to two senders, starts a 30 s timer that fills a
 * circular progress bar, and starts a sliding wave animation. The timer's onFinish stops the
 * sender, plays a voice prompt and starts a 10 s on-screen countdown through handler and
 * countdownRunnable. Tapping the wave area repeats the whole send, and the next button opens the
 * QR scan screen. onStop, onRestart and onDestroy cancel the timers and reset the views, so a
 * cancelled send still ends in the ready-to-resend state.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.view.RoundProgressBar;
import com.velrevia.tools.HiSmartWifiSet;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util2.SoundPlayer;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouScanActivity;

/**
 * 声波链接界面
 */
public class SoundConnectActivity extends BaseNewSuperActivity {
    /**
     * Filled from the "ssid" and "wifipass" intent extras in initViews and passed unchanged to
     * both sound-wave senders in startSoundConnect.
     */
    private String ssid = "";
    private String wifiPassword = "";

    private ImageView soundImage;
    private TextView waitHintText;
    private TextView waitCountText;
    /**
     * Replaced on every send and cancelled before a resend, on leaving and on destroy. A cancelled
     * CountDownTimer never calls onFinish, and two live timers would both advance progress.
     */
    private SoundCountDownTimer countDownTimer = null;
    private LinearLayout returnLayout;
    private com.velrevia.tools.SmartWifiConnector smartConnector;
    private RoundProgressBar progressBar;
    private TextView soundText;
    private TextView hitText;
    private LinearLayout bouncedLayout;
    private RelativeLayout soundLayout;
    private Button nextButton;
    /**
     * Counts timer ticks since the last send, so the bar moves one step per 100 ms. onFinish
     * compares it with the bar maximum of 258.
     */
    private int progress;            //进度条条数
    /**
     * Starts at 10 for the post-send countdown; startSoundConnect resets it before every send because
     * the countdown leaves it at -1.
     */
    private int waitSeconds = 10;   //渐逝提示秒数
    /**
     * Created in onFinish. It is released before a resend, before leaving for the scan screen and
     * in onDestroy.
     */
    private SoundPlayer reporter; //提示语音
    Handler handler = new Handler();
    /**
     * Rebuilt by each send. It is cancelled in onFinish and in onRestart, together with stopping
     * smartConnector.
     */
    TranslateAnimation waveAnimation; //波效果
    private Dialog dialog;


    @Override
    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        //activity管理
        CameraRegistry.activities.add(this);

        return R.layout.activity_soundconnect;
    }

    @Override
    protected void initViews() {
        // Created before any send because startSoundConnect, onRestart, onStop and the timer's
        // onFinish all use it.
        smartConnector = new com.velrevia.tools.SmartWifiConnector(this);
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        wifiPassword = intent.getStringExtra("wifipass");

        returnLayout = (LinearLayout) findView(R.id.return_liner);
        soundImage = (ImageView) findView(R.id.sound_image);
        TextView textView = (TextView) findView(R.id.kanjiabao_title_tv);
        textView.setText("第三步 发送声波");
        bouncedLayout = (LinearLayout) findView(R.id.bounced_tv);
        nextButton = (Button) findView(R.id.next_btn);
        waitHintText = (TextView) findView(R.id.hint_wait_tv);
        waitCountText = (TextView) findView(R.id.hint_wait_min_tv);
        soundText = (TextView) findView(R.id.kjb_sound_text);
        soundLayout = (RelativeLayout) findView(R.id.kjb_sound_rl);

        progressBar = (RoundProgressBar) findView(R.id.kjb_roundProgressBar);
        // 258 is the full-bar value, and onFinish and onRestart both jump the bar to it. At one
        // tick per 100 ms the 30 s timer gives about 300 ticks, so the bar reaches 258 after about
        // 25.8 s.
        progressBar.setMax(258);
        hitText = (TextView) findView(R.id.kjb_sound_text_hit);
        initListeners();
        // The next button is usable from the start, so the user can go on to scanning without
        // waiting for the send to end.
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.k_btn_bg_yellow);
    }

    @Override
    protected void initData() {
        // The first send starts as soon as the screen's data is initialised, without any tap.
        startSoundConnect();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This resets the screen to the finished, ready-to-resend state. waveAnimation is only
        // assigned in startSoundConnect, which initData runs first.
        if (progressBar != null && soundImage != null && soundText != null && soundLayout != null && waitCountText != null && hitText != null & waitHintText != null) {
            if (smartConnector != null) {
                smartConnector.stop();
                waveAnimation.cancel();
                soundImage.setBackgroundResource(0);
            }
            // The bar is filled here because onStop cancelled the timer, so its onFinish never ran
            // to fill the bar and re-enable resend.
            progressBar.setProgress(258);
            soundLayout.setEnabled(true);
            soundImage.setVisibility(View.GONE);
            soundText.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.VISIBLE);
            waitCountText.setVisibility(View.VISIBLE);
            soundText.setText("重新发送");
            hitText.setText("发送完毕，等待看家宝发出接收成功\n提示音");
            waitCountText.setVisibility(View.GONE);
            waitHintText.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initListeners() {
        soundLayout.setOnClickListener(this);

        returnLayout.setOnClickListener(this);

        bouncedLayout.setOnClickListener(this);

        soundImage.setOnClickListener(this);

        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.return_liner:
                //返回
                finish();
                break;
            case R.id.bounced_tv:
                showCloseableDialog();
                break;
            case R.id.next_btn:                              // 声波联网下一步，二维码扫描
                // Leaving for the scan screen stops the voice prompt, the send timer and the 10 s
                // countdown. smartConnector itself is stopped by onStop as this screen goes to the
                // background.
                if (reporter != null) {
                    reporter.release();
                }
                //stop the timer
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                soundLayout.setEnabled(true);
                handler.removeCallbacks(countdownRunnable);
                Intent qrIntent = new Intent(SoundConnectActivity.this, SouScanActivity.class);
                startActivity(qrIntent);
                break;

            case R.id.kjb_sound_rl:                           // 重复发送
                //countdown
                handler.removeCallbacks(countdownRunnable);
                if (reporter != null) {
                    reporter.release();
                }
                //stop the timer
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                //start the timer and the wave animation
                startSoundConnect();
                // Hides the leftover countdown and hint from the previous send. They come back
                // from onFinish and countdownRunnable.
                if (waitCountText.getVisibility() == View.VISIBLE)
                    waitCountText.setVisibility(View.GONE);
                waitHintText.setVisibility(View.GONE);
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.k_btn_bg_yellow);
                break;
        }
    }

    /**
     * 声波联网
     */
    public void startSoundConnect() {
        // The bar refills from empty on each send.
        progress = 0;
        waitSeconds = 10;
        // Runs 30000 ms in total with a tick every 100 ms. onTick moves the bar and onFinish ends
        // the send.
        countDownTimer = new SoundCountDownTimer(30000, 100);
        countDownTimer.start();
        soundText.setVisibility(View.GONE);
        soundLayout.setVisibility(View.GONE);
        soundImage.setBackgroundResource(R.drawable.k_shengbo);
        // Slides the wave image left by half its own width over 2 s and restarts from the
        // beginning without end, giving a continuous scrolling wave until it is cancelled.
        waveAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        waveAnimation.setDuration(2000);
        waveAnimation.setRepeatCount(Animation.INFINITE);
        waveAnimation.setRepeatMode(Animation.RESTART);
        soundImage.setAnimation(waveAnimation);
        waveAnimation.start();
        soundImage.setVisibility(View.VISIBLE);

        //velrevia 声波联网操作
        HiSmartWifiSet.HiStartSmartConnection(ssid, wifiPassword, (byte) 4);
        smartConnector.setWifi(ssid, wifiPassword);
        smartConnector.start();
        // Resend stays disabled while sending. onFinish and onRestart enable it again.
        soundLayout.setEnabled(false);
        hitText.setText("正在发送声波");
    }

    class SoundCountDownTimer extends CountDownTimer {

        public SoundCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // If fewer than 258 ticks arrived before the timer ended, the bar is forced full.
            if (progress < 258) {
                progressBar.setProgress(258);
            }
            //play the report
            reporter = new SoundPlayer("4", BaseParentNewSuperActivity.context);
            reporter.play();
            soundImage.setVisibility(View.GONE);
            soundText.setVisibility(View.VISIBLE);
            soundLayout.setVisibility(View.VISIBLE);
            waitCountText.setVisibility(View.VISIBLE);
            soundText.setText("重新发送");
            hitText.setText("发送完毕，等待看家宝发出接收成功\n提示音");
            if (smartConnector != null) {
                smartConnector.stop();
                waveAnimation.cancel();
                soundImage.setBackgroundResource(0);
            }
            soundLayout.setEnabled(true);
            handler.removeCallbacks(countdownRunnable);
            // Starts the 10 s wait countdown at once. The removeCallbacks just before it keeps
            // only one chain of posts running.
            handler.postDelayed(countdownRunnable, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            progress++;
            progressBar.setProgress(progress);
        }
    }

    /**
     * Shows waitSeconds, then queues itself 1 s later. From 10 it shows 10 down to 0, which is
     * eleven updates over about 10 s. At 0 it removes the post it just queued, swaps the count for
     * the hint text and leaves waitSeconds at -1.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            waitCountText.setText(waitSeconds + "s");
            handler.postDelayed(this, 1000);
            if (waitSeconds == 0) {
                handler.removeCallbacks(countdownRunnable);
                waitCountText.setVisibility(View.GONE);
                waitHintText.setVisibility(View.VISIBLE);
            }
            waitSeconds--;
        }
    };


    private void showCloseableDialog() {
        // The Dialog is built once and reused, but a fresh content view is inflated and its close
        // listener set on every call.
        if (dialog == null)
            dialog = new Dialog(this, R.style.dialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Sets the dialog to 92% of the screen width, with the background dimmed by half.
        params.width = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 0.92);
        params.dimAmount = 0.5f;
        dialog.show();
        ImageView closeImage = (ImageView) view.findViewById(R.id.close_img);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onStop() {
        // Cancelling here means onFinish will not run for this send, which is why onRestart
        // rebuilds the finished state itself.
        if (smartConnector != null && countDownTimer != null) {
            countDownTimer.cancel();
            smartConnector.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (smartConnector != null) {
            if (countDownTimer != null)
                countDownTimer.cancel();
        }
        // Drops any pending countdown post so it cannot touch views after the screen is gone.
        handler.removeCallbacks(countdownRunnable);
        if (reporter != null) {
            reporter.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the info dialog if one was built, then lets the base class handle the key as
            // usual.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestFailed(String errorCode, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }
}
