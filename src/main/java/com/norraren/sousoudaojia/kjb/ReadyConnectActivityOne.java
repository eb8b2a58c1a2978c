/*
 * Shows the first screen of the camera setup flow. An underlined link opens a help dialog with the
 * k_nolight_turn layout, the back area closes the screen, and the next button opens
 * ReadyConnectActivityTwo. Unlike the later steps, this screen plays no voice prompt and does not
 * register itself in CameraRegistry.activities.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.xutils.common.util.DensityUtil;

/**
 * 功能描述：准备连接看家宝的一步曲线页面
 */

public class ReadyConnectActivityOne extends BaseNewSuperActivity {
    /**
     * Holds the most recently opened help dialog; each tap on the link replaces it with a new one.
     */
    private Dialog dialog;

    @Override
    protected void initViews() {
        //看家宝蒙层
        TextView textView = ((TextView) findViewById(R.id.k_nolight_turn));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon exists only once the layout is set on the dialog, so its listener
                // is attached after show().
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
        ((LinearLayout) findViewById(R.id.return_liner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Underlines the link text. setFlags replaces any paint flags set earlier, which is why
        // anti-aliasing is turned back on on the next line.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        ((TextView) findViewById(R.id.kanjiabao_title_tv)).setText("第一步准备看家宝");
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward without finishing, so back from step two returns here.
                Intent intent = new Intent(ReadyConnectActivityOne.this, ReadyConnectActivityTwo.class);
                startActivity(intent);
            }
        });
    }

    private Dialog createDialog() {
        Dialog v = new Dialog(this, R.style.dialog);
        v.getWindow().setContentView(R.layout.k_nolight_turn);

        // The dialog can only be closed through its close icon.
        v.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = v.getWindow().getAttributes();
        // Sized from the screen and truncated. With a width of 1080 and a height of 1920, the dialog is
        // 1026 by 1670.
        int dw = (int) (DensityUtil.getScreenWidth() * 0.95);
        int dh = (int) (DensityUtil.getScreenHeight() * 0.87);
        params.width = dw;
        params.height = dh;

        // Half-strength dim of the screen behind the dialog.
        params.dimAmount = 0.5f;

        return v;
    }

    @Override
    protected void initData() {

    }

    protected void onInitComplete() {
    }

    @Override
    protected void onPostInit() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.k_activity_cameraconnectson1;
    }

    @Override
    public void onRequestSuccess(String tag, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String tag, RequestCode requestCode) {

    }
}
