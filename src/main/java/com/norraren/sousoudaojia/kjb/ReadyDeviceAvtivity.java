/*
 * Shows the third step, just before the Wi-Fi details are sent as sound. initViews takes the ssid
 * and wifipass extras from Onekeysettingwifi, plays a slide-in animation of a phone icon, and
 * wires the back area and a start button. initData starts voice prompt "3". The start button
 * releases the prompt and passes both values, unchanged, to SoundConnectActivity.
 */
package com.norraren.sousoudaojia.kjb;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util2.SoundPlayer;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

/**
 * 功能描述：准备设备页
 */

public class ReadyDeviceAvtivity extends BaseNewSuperActivity {
    /**
     * Received from the previous step and only passed on; getStringExtra gives null when the extra
     * is absent.
     */
    private String ssid;
    private String wifipass;
    private ImageView image_iocn;
    private Button button_ready_go;
    /**
     * Kept in fields but only used inside startIconAnimation.
     */
    private ObjectAnimator translationXAnimator;
    private ObjectAnimator translationYAnimator;
    private SoundPlayer soundPlayer;

    @Override
    protected int getLayoutId() {
        // Registers this screen in CameraRegistry.activities each time the layout id is asked for.
        CameraRegistry.activities.add(this);
        return R.layout.activity_ready_device;
    }

    protected void onInitComplete() {
    }

    @Override
    protected void onDestroy() {
        // Releases the player made in initData when the screen closes.
        soundPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPostInit() {
    }

    private void startIconAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        // Starts 700 px to the right and ends at the translation the icon had when this ran; with
        // no earlier offset it lands at 0.
        translationXAnimator = ObjectAnimator.ofFloat(image_iocn, "translationX", 700, image_iocn.getTranslationX());
        // Same for vertical: from 800 px below back to the starting offset, so the icon slides in
        // from the lower right.
        translationYAnimator = ObjectAnimator.ofFloat(image_iocn, "translationY", 800, image_iocn.getTranslationY());


        // Both animators run together for 1200 ms and slow down toward the end.
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(translationXAnimator).with(translationYAnimator);
        animatorSet.start();
    }


    @Override
    protected void initViews() {
        Intent intent = getIntent();
        ssid = intent.getStringExtra("ssid");
        wifipass = intent.getStringExtra("wifipass");

        image_iocn = (ImageView) findViewById(R.id.phone_shouhui);

        // The animation starts as soon as the view is found, before the other listeners are set.
        startIconAnimation();
        ((TextView) findViewById(R.id.kanjiabao_title_tv)).setText("第三步 发送声波");

        ((LinearLayout) findViewById(R.id.return_liner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        button_ready_go = (Button) findView(R.id.button_ready_go);
        button_ready_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops prompt "3" before the sound-sending screen opens.
                soundPlayer.release();
                Intent intent2 = new Intent(ReadyDeviceAvtivity.this, SoundConnectActivity.class);
                intent2.putExtra("ssid", ssid);
                intent2.putExtra("wifipass", wifipass);
                startActivity(intent2);
            }
        });

    }

    @Override
    protected void initData() {
        soundPlayer = new SoundPlayer("3", context);
        soundPlayer.play();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRequestSuccess(String tag, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String tag, RequestCode requestCode) {

    }
}
