/*
 * Shows the user's invite-bonus summary and the ways to share it. initData sends a signed
 * invite_info request, and onRequestSuccess copies the reply's "data" fields into fields and into
 * three text views. The stored strings later feed the share dialog (first button) and
 * NewTwoCodeActivity (second button, through the "url" and "img_qrcode" extras). A tap before the
 * reply arrives therefore passes inviteUrl as "" and the other values as null. The record rows
 * open InvitedToRecordActivity with type "0" or "1". initViews also sizes a spacer to a fraction
 * of the screen height.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.InviteInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InvitedToRecordActivity;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class NewInviteBonusActivity extends BaseNewSuperActivity {
    /**
     * Starts as "" so the share and QR actions get an empty string until the reply arrives. The
     * other string fields stay null until then.
     */
    private String inviteUrl = "";
    private String amount;
    private String peopleNum;
    private String accountPrice;

    private String shareTitle;
    private String shareImage;
    private String shareContent;
    private String shareDesc;
    private String qrcodeImage;
    private TextView notesText;
    private ImageView bonusButton1;
    private ImageView bonusButton2;
    private TextView invitedNumText;
    private TextView invitedMoneyText;

    private View marginView;
    private LinearLayout backLayout;
    private LinearLayout moneyLayout;
    private LinearLayout drillLayout;
    private TextView diamondText;

    private ShareDialog sharePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_invitebonus;
    }

    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        notesText = findView(R.id.invite_notes);
        invitedNumText = findView(R.id.invited_num);
        invitedMoneyText = findView(R.id.invited_money);
        diamondText = findView(R.id.invitedSouDiamond);
        bonusButton1 = findView(R.id.invite_bonus_btn1);
        bonusButton2 = findView(R.id.invite_bonus_btn2);
        marginView = findView(R.id.margin_view);
        moneyLayout = findView(R.id.invited_money_ll);
        drillLayout = findView(R.id.inviteWhooshDrillLl);

        // getHeight gives the display height in pixels. The spacer gets that height divided by
        // 3.8, truncated; for example, 1920 gives 505.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = windowManager.getDefaultDisplay().getHeight();
        // The cast requires margin_view's parent to be a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) marginView.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = (int) (height / 3.8);

        marginView.setLayoutParams(linearParams);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        requestInviteInfo();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        bonusButton1.setOnClickListener(this);
        bonusButton2.setOnClickListener(this);
        notesText.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        drillLayout.setOnClickListener(this);
    }

    private void requestInviteInfo() {
        // The reply comes back through onRequestSuccess with RequestCode.INVITE_INFO.
        new InviteInfoRequest("https://api.example/Frontserver/User/invite_info", this, RequestCode.INVITE_INFO, this).sendSigned();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.inviteWhooshDrillLl:
                // The diamond row opens the record screen with type "0"; the notes text and money
                // row use type "1".
                startActivity(new Intent(NewInviteBonusActivity.this, InvitedToRecordActivity.class).putExtra("type", "0"));
                break;

            case R.id.invite_bonus_btn1:
                // A new dialog is built on each tap, so it always carries the latest values stored
                // from the reply.
                sharePopup = new ShareDialog(context, inviteUrl, shareImage, shareTitle, shareDesc);
                sharePopup.setShareType("0");
                sharePopup.setShareContent(shareContent);
                sharePopup.showShare(userInfo.getUserId(), true);
                break;

            // The notes text and the money row share one action by falling through.
            case R.id.invite_notes:
            case R.id.invited_money_ll:
                startActivity(new Intent(NewInviteBonusActivity.this, InvitedToRecordActivity.class).putExtra("type", "1"));
                break;

            case R.id.invite_bonus_btn2:
                // These extra keys must match the ones NewTwoCodeActivity reads in initViews.
                Intent intent = new Intent(NewInviteBonusActivity.this, NewTwoCodeActivity.class);
                intent.putExtra("url", inviteUrl);
                intent.putExtra("img_qrcode", qrcodeImage);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {

        if (requestCode.equals(RequestCode.INVITE_INFO)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // getJSONObject throws when "data" is missing or not an object; the catch then
                // leaves every field and view unchanged. optString gives "" for a missing key.
                JSONObject dataObject = jsonObject.getJSONObject("data");

                inviteUrl = dataObject.optString("invite_url");
                peopleNum = dataObject.optString("people_num"); //成功邀请人数
                amount = dataObject.optString("amount"); //邀请金额
                shareTitle = dataObject.optString("share_title"); //分享标题
                shareImage = dataObject.optString("share_img"); //分享图片
                shareContent = dataObject.optString("share_content");//分享内容
                shareDesc = dataObject.optString("share_desc");//分享描述
                qrcodeImage = dataObject.optString("img_qrcode");//二维码
                accountPrice = dataObject.optString("account_price");//金钻

                // The server strings are shown as received, with no formatting.
                invitedNumText.setText(peopleNum);
                invitedMoneyText.setText(amount);
                diamondText.setText(accountPrice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures are ignored, and the views keep their layout defaults.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }
}
