/*
 * Shows a promoter's invite statistics and gives entry points for sharing an invite link, showing
 * a face-to-face QR code, opening the two reward detail lists and reading the reward rules.
 * initData sends two requests that both report back to this activity, and onRequestSuccess tells
 * the replies apart by RequestCode. The statistics reply fills the two count views straight away.
 * The invite-info reply only fills the share fields, and the share and QR buttons read those
 * fields later, so they stay disabled in effect until inviteUrl is non-empty.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.InviteInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.NewTwoCodeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InviteRebateModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.PromoterInviteRebateModel;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

public class PromoterInviteRebateActivity extends BaseNewSuperActivity {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.promoterSendInviteImageBtn)
    ImageView promoterSendInviteImageBtn;
    @BindView(R.id.promoterToFaceToFaceInviteImageBtn)
    ImageView promoterToFaceToFaceInviteImageBtn;
    @BindView(R.id.promoterInviteToPersonNumTv)
    TextView promoterInviteToPersonNumTv;
    @BindView(R.id.promoterInviteToPersonLlBtn)
    LinearLayout promoterInviteToPersonLlBtn;
    @BindView(R.id.promoterInviteToSouDrillNumTv)
    TextView promoterInviteToSouDrillNumTv;
    @BindView(R.id.promoterInviteToSouDrillLlBtn)
    LinearLayout promoterInviteToSouDrillLlBtn;
    private String totalNum;// 总量
    private String totalAmount;// 总金额
    /**
     * Starts as an empty string, so the TextUtils.isEmpty checks treat "not loaded yet" and a null
     * from the server the same way.
     */
    private String inviteUrl = "";// 邀请地址
    private String shareTitle;// 分享标题
    private String shareImg;// 分享图片
    private String shareContent;// 内容
    private String shareDesc;// 描述
    private String qrcodeImg;// 二维码
    private String amount;// 金钱
    /**
     * A new dialog replaces this one on every share tap, so it always carries the latest share
     * fields.
     */
    private ShareDialog shareDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.promoter_inviterebate_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleTv.setText("邀请返利");
        // The right-hand title button is reused as the entry to the reward rules page handled in
        // onViewClicked.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#666666"));
        tvRight.setText("奖励规则");
        //请求邀请统计信息
        requestInviteStats();
        //请求邀请信息
        requestInviteInfo();
    }

    /**
     * 请求邀请信息
     */
    private void requestInviteInfo() {
        // Passing this as the callback routes the reply to onRequestSuccess under INVITE_INFO.
        // Each handler writes its own fields, so the order in which the two replies arrive does
        // not matter.
        new InviteInfoRequest("https://www.appserver.example/Frontserver/User/invite_info", this, RequestCode.INVITE_INFO, this).execute();
    }

    /**
     * 请求邀请统计信息
     */
    private void requestInviteStats() {
        new InviteInfoRequest("https://www.appserver.example/Soustore/Invite/get_invite_info", this, RequestCode.INVITE_GET_INVITE_INFO, this).execute();
    }


    /**
     * 处理事件
     * @param view 被点击的控件
     */
    @OnClick({R.id.back_ll, R.id.promoterInviteToPersonLlBtn,R.id.promoterInviteToSouDrillLlBtn,
            R.id.promoterSendInviteImageBtn,R.id.promoterToFaceToFaceInviteImageBtn,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.promoterInviteToPersonLlBtn:
                Intent intent1 = new Intent(this,PromoterTheRewardSubsidiaryActivity.class);
                // The detail screen gets type "1" here and type "0" from the other list button, so
                // one activity serves both lists.
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case R.id.promoterInviteToSouDrillLlBtn:
                Intent intent2 = new Intent(this,PromoterTheRewardSubsidiaryActivity.class);
                intent2.putExtra("type","0");
                startActivity(intent2);
                break;
            case R.id.promoterSendInviteImageBtn:
                // If invite info has not arrived yet, the tap only re-sends the request and shows
                // nothing, so the user must tap again once the reply is in.
                if (TextUtils.isEmpty(inviteUrl)) {
                    requestInviteInfo();
                    break;
                }
                shareDialog = new ShareDialog(this,inviteUrl,shareImg,shareTitle,shareDesc);
                shareDialog.setShareType("0");
                shareDialog.setShareContent(shareContent);
                // userInfo comes from the base activity, and its token is handed to the dialog
                // with the share call.
                shareDialog.showShare(userInfo.getToken(),true);
                break;
            case R.id.promoterToFaceToFaceInviteImageBtn:
                if (TextUtils.isEmpty(inviteUrl)) {
                    requestInviteInfo();
                    break;
                }
                Intent intent4 = new Intent(this,NewTwoCodeActivity.class);
                intent4.putExtra("url",inviteUrl);
                // The QR screen needs both the invite URL and the QR image from the same
                // invite-info reply.
                intent4.putExtra("img_qrcode",qrcodeImg);
                startActivity(intent4);
                break;
            case R.id.tv_right:
                Intent intent5 = new Intent(this,HandBookWebview.class);
                intent5.putExtra("url","https://www.appserver.example/Frontserver/Webapp/reward_rules");
                intent5.putExtra("title","奖励规则");
                startActivity(intent5);
                break;
            default:
                break;
        }
    }

    /**
     * 请求成功后的处理内容
     * @param response 请求的数据
     * @param requestCode 请求标识
     */
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.INVITE_INFO.equals(requestCode)) {
            InviteRebateModel inviteRebateModel = new Gson().fromJson(response, InviteRebateModel.class);
            // Copies every share field from one parsed reply, so all fields change together and
            // nothing updates the UI at this point.
            inviteUrl = inviteRebateModel.getData().getInvite_url();
            shareTitle = inviteRebateModel.getData().getShare_title();
            shareImg = inviteRebateModel.getData().getShare_img();
            shareContent = inviteRebateModel.getData().getShare_content();
            shareDesc = inviteRebateModel.getData().getShare_desc();
            qrcodeImg = inviteRebateModel.getData().getImg_qrcode();
            // Appending "" turns the amount into a String whatever its declared type is.
            amount = inviteRebateModel.getData().getAmount()+ "";
        }else if (RequestCode.INVITE_GET_INVITE_INFO.equals(requestCode)){
            PromoterInviteRebateModel promoterInviteRebateModel = new Gson().fromJson(response, PromoterInviteRebateModel.class);
            totalNum = promoterInviteRebateModel.getData().getTotal_num();
            totalAmount = promoterInviteRebateModel.getData().getTotal_amount();
            // Both values are shown as the server's strings, with no formatting.
            promoterInviteToPersonNumTv.setText(totalNum);
            promoterInviteToSouDrillNumTv.setText(totalAmount);
        }
    }

    /**
     * Failures are ignored, so a failed invite-info request leaves inviteUrl empty and the share
     * buttons keep re-requesting on each tap.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {

    }
}
