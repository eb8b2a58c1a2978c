/*
 * Shows the invite-reward screen. On every resume it requests the user's invite totals, and on
 * success it fills the red-packet line and stores the fans and driver share titles, links, images,
 * descriptions and SMS texts in fields. The two share buttons build a ShareDialog from whichever
 * of those fields the last successful response set, so a tap before any response passes null for
 * each of them. The two URL builders sign a base64 JSON payload with a timestamp for pages opened
 * in WebviewPublic. The contacts-permission path posts its outcome to InviteHandler, which opens
 * InviteContactActivity with one SMS text under the key that activity reads.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.ApiRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InviteRulesActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.view.MyStyleSpan;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版的邀请有奖界面
 */
public class InviteBonusActivity extends BaseNewSuperActivity{
    /**
     * Message codes posted by the permission callbacks and matched in InviteHandler.handleMessage.
     */
    private static final int MSG_PERMISSION_GRANTED = 1;
    private static final int MSG_PERMISSION_DENIED = 2;
    public ImageView backImage;//返回
    private ShareDialog shareHelper;
    /**
     * Created and registered in initData with the app id read from configSp.
     */
    private IWXAPI wxApi;
    //我的红包
    private TextView redBagText;
    //红包的说明
    private TextView inviteContextText;
    //需求方的说明
    private TextView goodsInviteText;
    //标题
    private TextView titleText;
    //分享给好友
    private ImageView friendsInviteButton;
    //分享给司机
    private ImageView goodsInviteButton;
    //更多详情
    private TextView moreDetailsText;
    /**
     * Set in initData: the invite index page URL with the user id appended, and the rob-order page
     * URL; neither is read elsewhere in this class.
     */
    public String inviteBaseUrl;
    public String inviteStaticUrl;
    /**
     * Set to this activity in getLayoutId; used to build the rules, web view and contact intents
     * and the ApiRequest.
     */
    private Context activityContext;
    //短信内容
    private String fansContent;
    /**
     * SMS texts filled by parseInviteTotal from inv_fans_content and inv_driver_content; passed to
     * ShareDialog.setShareContent and forwarded by InviteHandler to InviteContactActivity.
     */
    private String driverContent;
    //固定的分享链接和分享的图片
    private String fansShareUrl;
    private String driverShareUrl;
    private String fansTitle;
    private String driverTitle;
    private String fansImage;
    private String driverImage;
    //分享的内容
    private String fansDescription;
    private String driverDescription;
    /**
     * Chooses which SMS text InviteHandler forwards: 0 sends fansContent and any other value sends
     * driverContent; it starts at 0.
     */
    private int shareTarget = 0;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to that thread's looper and handles the permission messages there.
     */
    private InviteHandler inviteHandler = new InviteHandler();

    /**
     * Replaced by a new request object on each requestInviteTotal call.
     */
    ApiRequest inviteTotalRequest;

    @Override
    protected int getLayoutId() {
        activityContext = this;
        return R.layout.invite_new_activity;
    }

    @Override
    protected void initData() {
        wxApi = WXAPIFactory.createWXAPI(InviteBonusActivity.this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
        titleText.setText("邀请有奖");
        // The user id is concatenated straight onto the constant, e.g. user 42 gives the index
        // page URL followed by 42.
        inviteBaseUrl = AppConstants.inviteIndexPageUrl + userInfo.getUserId();
        inviteStaticUrl = AppConstants.robOrderPageUrl;
        // Paint.setFlags replaces all paint flags with the underline flag alone, which draws the
        // 更多详情 text underlined.
        moreDetailsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The trimmed layout text must be at least eight characters long, because setSpan rejects
        // an end index past the text; the first eight characters are drawn bold.
        String inviteStr = inviteContextText.getText().toString().trim();
        SpannableStringBuilder ss1 = new SpannableStringBuilder(inviteStr);
        ss1.setSpan(new MyStyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteContextText.setText(ss1);
        // LinkMovementMethod lets any clickable spans in the text respond to taps.
        inviteContextText.setMovementMethod(LinkMovementMethod.getInstance());
        // Same eight-character bold prefix and movement method for the driver text.
        String s2 = goodsInviteText.getText().toString().trim();
        SpannableStringBuilder ss2 = new SpannableStringBuilder(s2);
        ss2.setSpan(new MyStyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        goodsInviteText.setText(ss2);
        goodsInviteText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the totals and share fields are fetched again each time the
        // screen comes back to the foreground.
        requestInviteTotal();
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        inviteContextText = (TextView) findView(R.id.invite_context_tv1);
        redBagText = (TextView) findView(R.id.huode_redbag);
        goodsInviteText = (TextView) findView(R.id.invite_goods_tv1);
        friendsInviteButton = (ImageView) findView(R.id.invite_frends_btn_image);
        goodsInviteButton = (ImageView) findView(R.id.invite_goods_btn_image);
        moreDetailsText = (TextView) findView(R.id.more_details_tv);
    }

    @Override
    protected void initListeners() {
        // Java assert statements run only when assertions are enabled; otherwise a missing view
        // fails at the setOnClickListener call.
        assert backImage != null;
        backImage.setOnClickListener(this);
        assert friendsInviteButton != null;
        friendsInviteButton.setOnClickListener(this);
        assert goodsInviteButton != null;
        goodsInviteButton.setOnClickListener(this);
        assert moreDetailsText != null;
        moreDetailsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the rules link opens InviteRulesActivity, firend_rel and
        // business_rel open signed web pages, the two image buttons open ShareDialog, and back
        // opens InviteRebateActivity.
        switch (v.getId()) {
            case R.id.more_details_tv:
                Intent rulesIntent = new Intent();
                rulesIntent.setClass(activityContext, InviteRulesActivity.class);
                startActivity(rulesIntent);
                break;
            case R.id.firend_rel:
                //朋友启蒙的链接
                Intent business_intent = new Intent(activityContext, WebviewPublic.class);
                // A fresh timestamp and signature are built on each tap.
                business_intent.putExtra("url", getInviteFansUrl());
                business_intent.putExtra("title", "我的邀请");
                startActivity(business_intent);
                break;
            case R.id.business_rel:
                Intent firend_intent = new Intent(activityContext, WebviewPublic.class);
                firend_intent.putExtra("url", getInviteDriversUrl());
                Log.d(HttpConstants.defaultText, "getInviteBussinessUrl():" + getInviteDriversUrl());
                firend_intent.putExtra("title", "我的邀请");
                startActivity(firend_intent);
                break;
            case R.id.invite_frends_btn_image:
                //邀请好友
                shareHelper = new ShareDialog(context, fansShareUrl, fansImage, fansTitle, fansDescription);
                // Share type "0" marks the fans share and "1" the driver share; the URL, image,
                // title and description come from the last parseInviteTotal run.
                shareHelper.setShareType("0");
                shareHelper.setShareContent(fansContent);
                shareHelper.showShare(userInfo.getUserId(), true);
                break;
            case R.id.invite_goods_btn_image:
                //邀请货源
                shareHelper = new ShareDialog(context, driverShareUrl, driverImage, driverTitle, driverDescription);
                shareHelper.setShareType("1");
                shareHelper.setShareContent(driverContent);
                shareHelper.showShare(userInfo.getUserId(), true);
                break;
            case R.id.back_img:
                // Starts InviteRebateActivity without calling finish, so this activity stays on
                // the back stack.
                startActivity(new Intent(InviteBonusActivity.this, InviteRebateActivity.class));
                break;
        }
    }

    /**
     * Builds the fans page URL from three query values: params is the base64 of {"fans_id":
     * userId}, nowtime is the Unix time in seconds, and verify is the SHA-1 hex of params + secret
     * + nowtime, passed once more through CryptoUtils2.digestHex. If digestHex throws
     * NoSuchAlgorithmException, verify stays the SHA-1 hex. The one ts string feeds both the hash
     * and the query.
     */
    public String getInviteFansUrl() {
        // Integer division drops the milliseconds, e.g. 1234567 ms gives "1234".
        String ts = (System.currentTimeMillis() / 1000) + "";
        String secretKey = "YOUR_SIGN_SECRET";
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException from put is printed and ignored, leaving {} to be encoded.
            jsonObject.put("fans_id", userInfo.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String base64Code = CryptoUtils2.base64Encode(jsonObject.toString());
        String sign = CryptoUtils2.sha1Hex(base64Code + secretKey + ts);
        try {
            sign = CryptoUtils2.digestHex(sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String url = AppConstants.frontserverBaseApi + "/Invite/invite_fans?params=" + base64Code + "&nowtime=" + ts + "&verify=" + sign;
        return url;
    }

    /**
     * Same signing as getInviteFansUrl, including the fans_id key; only the path differs.
     */
    public String getInviteDriversUrl() {
        String ts = (System.currentTimeMillis() / 1000) + "";
        String secretKey = "YOUR_SIGN_SECRET";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fans_id", userInfo.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String base64Code = CryptoUtils2.base64Encode(jsonObject.toString());
        String sign = CryptoUtils2.sha1Hex(base64Code + secretKey + ts);
        try {
            sign = CryptoUtils2.digestHex(sign);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String url = AppConstants.frontserverBaseApi + "/Invite/invite_drivers?params=" + base64Code + "&nowtime=" + ts + "&verify=" + sign;
        return url;
    }

    /**
     * Asks for READ_CONTACTS when it is not already granted and forwards the outcome to
     * InviteHandler as a message instead of acting inside the callback.
     */
    private void requestContactsPermission() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_CONTACTS}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                inviteHandler.sendEmptyMessage(MSG_PERMISSION_GRANTED);
            }

            @Override
            public void onDenied(String permission) {
                inviteHandler.sendEmptyMessage(MSG_PERMISSION_DENIED);
            }
        });
    }

    /**
     * On grant, opens InviteContactActivity with one SMS text; on denial, shows a long toast.
     */
    private class InviteHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PERMISSION_GRANTED:
                    Intent liveChatIntent = new Intent(activityContext, InviteContactActivity.class);
                    // Both branches use the key inv_fans_content, because InviteContactActivity
                    // reads only that key as its SMS body.
                    if (shareTarget == 0) {
                        liveChatIntent.putExtra("inv_fans_content", fansContent);
                    } else {
                        liveChatIntent.putExtra("inv_fans_content", driverContent);
                    }
                    startActivity(liveChatIntent);
                    break;
                case MSG_PERMISSION_DENIED:
                    // The toast uses the base class's static context field.
                    Toast.makeText(BaseParentNewSuperActivity.context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    //邀请总数
    private void requestInviteTotal() {
        // loadingDialog is shown here without a null check; it is dismissed in onRequestSuccess
        // and in onRequestFailed.
        loadingDialog.show();
        // RequestCode.SeeLookFriend tags the response so onRequestSuccess can tell it apart from
        // other requests that share these callbacks.
        inviteTotalRequest = new ApiRequest("https://www.invite-service.example/Frontserver/User/invite_total", this, RequestCode.SeeLookFriend, activityContext);
        inviteTotalRequest.execute();
    }


    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // The dialog is cancelled before the code check, so any successful request hides it.
        if (loadingDialog != null) loadingDialog.cancel();
        if (RequestCode.SeeLookFriend.equals(code)) {
            parseInviteTotal(result);
        }
    }

    /**
     * Parses the invite-total response. Everything inside data is read with opt getters, so a
     * missing key gives an empty string or 0 instead of throwing; only an unparsable body or a
     * missing data object reaches the catch.
     */
    private void parseInviteTotal(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // getJSONObject throws JSONException when "data" is missing, which the catch below
            // handles.
            JSONObject obj = object.getJSONObject("data");
            String invite_fans_num_str = obj.optString("inv_fans_num");  // 邀请的车主人数
            String invite_driver_num_str = obj.optString("inv_driver_num"); // 邀请的司机人数
            int invite_total_money = obj.optInt("inv_total_money"); //邀请到的奖励总人民币
            fansContent = obj.optString("inv_fans_content");
            driverContent = obj.optString("inv_driver_content");
            fansShareUrl = obj.optString("fans_share_url");
            driverShareUrl = obj.optString("driver_share_url");
            fansTitle = obj.optString("fans_titile");
            driverTitle = obj.optString("driver_title");
            fansImage = obj.optString("fans_image");
            driverImage = obj.optString("driver_image");
            fansDescription = obj.optString("fans_description");
            driverDescription = obj.optString("driver_description");
            // The six-character prefix puts the amount at index 6, and the end index length - 1
            // stops before 元, so both spans cover just the digits: for 35, 您已获得红包35元 has length 9
            // and the spans cover [6, 8), which is "35".
            String textRechargeSum = "您已获得红包" + invite_total_money + "元";
            SpannableStringBuilder spStr = new SpannableStringBuilder(textRechargeSum);
            spStr.setSpan(new AbsoluteSizeSpan(22, true), 6, textRechargeSum.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小为22dp
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.invite_money_color)), 6, textRechargeSum.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
            redBagText.setText(spStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {
        // A failure only hides the dialog; the earlier counts and share fields stay.
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    protected void onPostInit() {

    }
}
