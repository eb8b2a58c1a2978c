/*
 * Shows a waiting-for-connection screen during camera setup. The user either confirms hearing the
 * connection prompt, which opens ConfigureCameraActivity, or reports not hearing it, which shows a
 * help dialog. The dialog is built once in initData, and its two close views join the title back
 * button and both prompt views in one shared click handler. A static field keeps this instance
 * reachable from other code.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.xutils.common.util.DensityUtil;

public class WaitConnectActivity extends BaseNewSuperActivity {

    private Dialog waitDialog ;
    /**
     * Set to this instance in initViews; it keeps pointing at the activity after finish until
     * another instance replaces it.
     */
    public static Activity waitActivity;
    private RelativeLayout titleBack;
    private TextView titleText;
    private TextView knowTv;
    private ImageView closeDialogIv;
    private LinearLayout noHearPromptLl; //未听到连接提示LL 点击弹窗；
    private TextView hearPromptTv; //听到连接提示TV 点击跳转ConfigureCamera
    @Override
    protected int getLayoutId() {
        return R.layout.waitconnect_activity;
    }

    @Override
    protected void initViews() {
        waitActivity = this;
        titleBack = findView(R.id.kjb_title_back);
        titleText = findView(R.id.kjb_title_text);
        noHearPromptLl = findView(R.id.kjb_second_no_hear_the_connection_prompt_ll);
        hearPromptTv = findView(R.id.kjb_second_Hear_the_connection_prompt);
    }

    @Override
    protected void initData() {
        titleText.setText("等待连接");
        //创建弹窗
        waitDialog = createNoLightDialog();
        bindDialogViews();
    }

    @Override
    protected void initListeners() {
        titleBack.setOnClickListener(this);
        noHearPromptLl.setOnClickListener(this);
        hearPromptTv.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestSuccess(String str, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String str, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kjb_second_no_hear_the_connection_prompt_ll://未听到连接提示 点击显示弹窗
                waitDialog.show();
                break;
            case R.id.kjb_second_Hear_the_connection_prompt://听到连接提示 点击跳转
                startActivity(new Intent(WaitConnectActivity.this, ConfigureCameraActivity.class));
                break;
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.kjb_second_i_know_tv://关闭弹窗 （我知道了）
                if(waitDialog != null) waitDialog.cancel();
                break;
            case R.id.image_close_dialog://关闭弹窗
                if(waitDialog != null) waitDialog.cancel();
                break;
        }
    }


    private void bindDialogViews() {
        closeDialogIv = (ImageView) waitDialog.findViewById(R.id.image_close_dialog);
        knowTv = (TextView) waitDialog.findViewById(R.id.kjb_second_i_know_tv);
        closeDialogIv.setOnClickListener(this);
        knowTv.setOnClickListener(this);
    }

    /**
     * Sizes the dialog to 95% of screen width and 77% of height with a half-strength dim behind
     * it; for a 1080 x 1920 screen that is 1026 x 1478 px. Touches outside do not close it, so it
     * closes through its own two views or the back key.
     */
    private Dialog createNoLightDialog(){
        Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.getWindow().setContentView(R.layout.kjb_second_nolight_turn);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
        localLayoutParams.width = (int) (0.95D * DensityUtil.getScreenWidth());
        localLayoutParams.height = (int) (0.77D * DensityUtil.getScreenHeight());
        localLayoutParams.dimAmount = 0.5F;
        return dialog;
    }
}
