/*
 * Screen where the user types an activation code and submits it. Setup runs in this order:
 * getLayoutId makes the status bar translucent on API 23 and up, initViews sets up the presenter,
 * the title and fromType, and initListeners sends the page-entry statistics. Tapping the turn
 * button shows the inherited loadingDialog and posts the code. This activity is the HttpCallback
 * for every request it sends, so both callbacks filter by RequestCode, and only the card request
 * leads to the success dialog. The dialog's buttons finish this screen, and also the
 * insufficient-funds screen when fromType is non-empty.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.BaseR;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.httpmodule.utils.UUidIphoneParameter;

public class SaveMoneyInputCodeActivity extends BaseSaveMoneyActivity implements HttpCallback{



    @BindView(AppResources.Id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(AppResources.Id.apsm_input_code_title)
    RelativeLayout apsm_input_code_title;
    @BindView(AppResources.Id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(AppResources.Id.apsm_input_code_hou_tv)
    TextView apsmInputCodeHouTv;
    @BindView(AppResources.Id.apsm_input_code_turn_tv)
    TextView apsmInputCodeTurnTv;
    @BindView(AppResources.Id.apsm_input_code_ev)
    EditText apsmInputCodeEv;
    @BindView(AppResources.Id.apsm_input_code_rl)
    RelativeLayout apsmInputCodeRl;

    /**
     * Success dialog, created on the first showSuccessDialog call and reused after that; its click
     * handlers dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * Intent extra read in initViews; any non-empty value makes the success dialog also finish the
     * insufficient-funds screen.
     */
    private String fromType;
    private SharePresenter  presenter;


    @Override
    protected int getLayoutId() {
        // The layout flags and transparent colour let content draw under the status bar, and
        // initViews then pads the title bar through setTitleBarPadding; below API 23 none of this
        // runs.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_apsm_input_code;
    }

    @Override
    protected void initViews() {
        presenter = ContextPresenterFactory.create(context);
        setTitleBarPadding(apsm_input_code_title,this);
        saveMoneyTitleTxt.setText("输入激活码");
        // Null when the extra is absent; the dialog handlers use TextUtils.isEmpty, which treats
        // null and empty alike.
        fromType = getIntent().getStringExtra("fromType");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Page-entry reports: access type 1 and channel type 531, sent each time initListeners
        // runs.
        reportAccessStatistics("1");
        reportChannelStatistics("531");
    }

    private void requestUseCard() {

        // The callback is this activity and the code is USER_USE_CARD, which is how
        // onRequestSuccess and onRequestFailed tell this response from the statistics ones.
        MultipartRequest multipartRequest = new MultipartRequest("https://api.service.example/Sougroup/User/use_card", this, RequestCode.USER_USE_CARD, this);
        // Appending an empty string turns the Editable into a String; the text is not trimmed, so
        // a code made only of spaces passes the isEmpty check and is sent as typed.
        multipartRequest.setFirstPair("card_code",apsmInputCodeEv.getText()+"");
        multipartRequest.execute();
    }
    /**
     * 上报用户访问统计
     * type = 1 进入输入激活码页面时
     * type = 3 激活码使用成功后
     */
    private void reportAccessStatistics(String type){
        MultipartRequest multipartRequest = new MultipartRequest("https://api.service.example/Sougroup/GroupAccess/user_access_statistics", this,
                RequestCode.USER_ACCESS_STATISTICS, this);
        // action_type is always 100 here; only the caller's type changes between calls.
        multipartRequest.setFirstPair("action_type","100");
        multipartRequest.setSecondPair("type",type);
        multipartRequest.execute();
    }


    /**
     * 渠道统计上报(仅抖音渠道)
     * type=531 进入页面时
     * type=532 点击使用激活码时
     * type=533 输入激活码成功弹框 展示时
     */
    private void reportChannelStatistics(String type) {
        // Nothing is sent unless the store-source key equals the literal; TextUtils.equals returns
        // false for a null key, so no report goes out then.
        if(TextUtils.equals(UUidIphoneParameter.getStore_from_key(),"douyin")){
            MultipartRequest multipartRequest2 = new MultipartRequest("https://www.service.example/Sougroup/Statistics/channel_statistics", this,
                    RequestCode.STATISTICS_CHANNEL_STATISTICS, this);
            multipartRequest2.setFirstPair("type",type);
            // iden comes from the device UUID only for types 530 and 534; the types this class
            // passes (531, 532, 533) all take httpHelper's iden.
            if (type.equals("530")||type.equals("534")){
                multipartRequest2.setSecondPair("iden", UUidIphoneParameter.getUuidString());
            }else {
                multipartRequest2.setSecondPair("iden",httpHelper.getIden());
            }
            multipartRequest2.setThirdPair("channel","1");
            multipartRequest2.execute();
        }
    }



    @Override
    public void onRequestFailed(String response, RequestCode requestCode){
        // Also runs for failed statistics requests, which leave the dialog alone; only the card
        // request dismisses it.
        if (requestCode.equals(RequestCode.USER_USE_CARD) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode){

        if (requestCode.equals(RequestCode.USER_USE_CARD) && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only the card request drives the success flow, in this order: report access type 3, show
        // the dialog, then report 533. Statistics responses stop here without touching the dialog.
        if (requestCode.equals(RequestCode.USER_USE_CARD)){
            reportAccessStatistics("3");
            showSuccessDialog();
            reportChannelStatistics("533");
        }
    }
    @OnClick({AppResources.Id.save_money_back_rl, AppResources.Id.apsm_input_code_hou_tv, AppResources.Id.apsm_input_code_turn_tv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Back and the hou text both just close the screen without submitting anything.
        if (viewId == AppResources.Id.save_money_back_rl) {
            finish();
        } else if (viewId == AppResources.Id.apsm_input_code_hou_tv) {
            finish();
        } else if (viewId == AppResources.Id.apsm_input_code_turn_tv) {
            // Empty input shows a toast and sends nothing; otherwise the loading dialog is shown
            // before the request so that the response callbacks can dismiss it.
            if (!TextUtils.isEmpty(apsmInputCodeEv.getText().toString())){
                loadingDialog.show();
                //上报用户输入激活码
                requestUseCard();
                // Channel report 532 is sent right after the card request starts, whatever the
                // card request's outcome.
                reportChannelStatistics("532");
            }else {
                Toast.makeText(this,"请输入激活码",Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showSuccessDialog() {

        // A fresh view is inflated on each call and becomes the dialog's content, so the listeners
        // below attach to the new buttons each time.
        View loadingView = LayoutInflater.from(this).inflate(AppResources.Layout.dialog_apsm_input_code_succese, null);
        View apsm_input_code_use_btn = loadingView.findViewById(AppResources.Id.apsm_input_code_use_btn);
        ImageView apsm_input_code_succese_close = (ImageView) loadingView.findViewById(AppResources.Id.apsm_input_code_succese_close);
        apsm_input_code_use_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(fromType)){//从底部 本金不足跳转的提示
                    // Closes the insufficient-funds screen through its static currentActivity,
                    // then closes this one.
                    SmNotSufficientFundsActivity.currentActivity.finish();
                    finish();
                }else {
                    // Without fromType, success is broadcast as two event codes and share data is
                    // loaded through the presenter before this screen closes.
                    EventBusHelper.getInstance().post(EventCodes.ACTIVATION_SUCCESS);
                    EventBusHelper.getInstance().post(EventCodes.ACCOUNT_REFRESH);
                    presenter.loadShareData();
                    finish();
                }

            }
        });
        apsm_input_code_succese_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (!TextUtils.isEmpty(fromType)){//从底部 本金不足跳转的提示
                    SmNotSufficientFundsActivity.currentActivity.finish();
                }
                // The close icon skips the events and the share load, and finishes this screen in
                // both branches.
                finish();

            }
        });
        // Created once, so later successes reuse the same Dialog with replaced content.
        if (dialog == null){
            dialog = new Dialog(this, BaseR.BaseStyleR.Loooading_dialog);
        }
        dialog.setContentView(loadingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so back presses and outside taps leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false);
        // isShowing stops a second success from calling show on a dialog that is already visible,
        // though its content was still replaced above.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
