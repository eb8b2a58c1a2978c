/*
 * Shows the second screen of the camera setup flow, where the user starts the camera. initData
 * starts voice prompt "1". initViews wires a help link that opens the same k_nolight_turn dialog
 * used on the first screen, the back area, and a next button that stops the prompt and opens
 * Onekeysettingwifi. The player is released again in onDestroy, so it has to exist before the
 * screen closes; initData must therefore have run.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util2.SoundPlayer;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

import org.xutils.common.util.DensityUtil;

/**
 * 功能描述：准备连接看家宝的二步曲线界面
 */

public class ReadyConnectActivityTwo extends BaseNewSuperActivity {
    private Dialog dialog;
    /**
     * Created in initData and used by both the next button and onDestroy.
     */
    private SoundPlayer soundPlayer;

    @Override
    protected int getLayoutId() {
        // Adds this screen to the shared CameraRegistry.activities list each time the layout id is
        // asked for.
        CameraRegistry.activities.add(this);
        return R.layout.k_activity_cameraconnectson2;
    }

    protected void onInitComplete() {
    }

    @Override
    protected void onDestroy() {
        // Releases the prompt when the screen goes away by any route, including the back area.
        soundPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onPostInit() {
    }


    @Override
    protected void initData() {
        soundPlayer = new SoundPlayer("1", context);
        soundPlayer.play();
    }

    @Override
    protected void initViews() {
        ((TextView) findView(R.id.bottom_sign_and_nolight)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is built per tap; the close icon is looked up on the shown
                // dialog.
                dialog = createDialog();
                dialog.show();

                ((ImageView) dialog.findViewById(R.id.image_close_dialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
            }
        });

        ImageView phoneImage = (ImageView) findView(R.id.image_two_anim);

        ((LinearLayout) findViewById(R.id.return_liner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findView(R.id.kanjiabao_title_tv)).setText("第一步 启动看家宝");
        ((Button) findView(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Silences prompt "1" before the Wi-Fi step, which starts prompt "2".
                soundPlayer.release();
                // The current screen stays in the back stack under the Wi-Fi step.
                Intent intent = new Intent(ReadyConnectActivityTwo.this, Onekeysettingwifi.class);
                startActivity(intent);
            }
        });
    }


    private Dialog createDialog() {
        Dialog v = new Dialog(this, R.style.dialog);
        v.getWindow().setContentView(R.layout.k_nolight_turn);

        // Only the close icon dismisses it, not a touch outside.
        v.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = v.getWindow().getAttributes();
        // 95% and 87% of the screen width and height, truncated. 1080 by 1920 gives 1026 by 1670.
        int dw = (int) (DensityUtil.getScreenWidth() * 0.95);
        int dh = (int) (DensityUtil.getScreenHeight() * 0.87);
        params.width = dw;
        params.height = dh;

        // Dims the screen behind to 50%.
        params.dimAmount = 0.5f;

        return v;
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
