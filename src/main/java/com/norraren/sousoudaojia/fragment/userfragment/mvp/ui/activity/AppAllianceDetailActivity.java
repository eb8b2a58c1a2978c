/*
 * Shows one alliance store opening record, looked up by the record id passed in the intent, and
 * lets the user revoke it, switch the store between shown and hidden, or share it. initData reads
 * the id and starts the detail request. Every request is answered in onRequestSuccess or
 * onRequestFailed, which first close the loading dialog and then branch on the RequestCode. A
 * detail response is parsed into the detail field and drawn by bindDetail. A revoke is followed by
 * a fresh detail request, while a visibility switch only flips is_display locally. The share row
 * copies link, title, text and QR code address out of detail, then offers a WeChat web page
 * message or the QR code screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceDetailBean;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundedImagView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppAllianceDetailActivity extends BaseNewSuperActivity {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.app_alliance_store_statu)
    ImageView app_alliance_store_statu;
    @BindView(R.id.app_alliance_store_header)
    RoundedImagView app_alliance_store_header;
    @BindView(R.id.app_alliance_store_name)
    MediumBoldTextView appAllianceStoreName;
    @BindView(R.id.app_alliance_store_address)
    TextView appAllianceStoreAddress;
    @BindView(R.id.app_alliance_store_man)
    TextView appAllianceStoreMan;
    @BindView(R.id.app_alliance_store_mobile)
    TextView appAllianceStoreMobile;
    @BindView(R.id.app_alliance_store_money)
    TextView appAllianceStoreMoney;
    @BindView(R.id.app_alliance_store_time)
    TextView appAllianceStoreTime;
    @BindView(R.id.app_alliance_cancel_ll)
    LinearLayout appAllianceCancelLl;
    @BindView(R.id.app_alliance_bottom_ll)
    LinearLayout appAllianceBottomLl;
    @BindView(R.id.app_alliance_store_nature)
    TextView app_alliance_store_nature;
    @BindView(R.id.app_alliance_store_type)
    TextView app_alliance_store_type;
    @BindView(R.id.app_alliance_store_proportion_tv)
    TextView app_alliance_store_proportion_tv;
    @BindView(R.id.app_alliance_store_proportion_view)
    View app_alliance_store_proportion_view;
    @BindView(R.id.app_alliance_store_proportion_ll)
    LinearLayout app_alliance_store_proportion_ll;
    @BindView(R.id.app_alliance_store_revoke_time)
    TextView app_alliance_store_revoke_time;
    @BindView(R.id.app_alliance_store_type_imageview)
    ImageView app_alliance_store_type_imageview;
    @BindView(R.id.app_alliance_share_ll)
    LinearLayout appAllianceShareLl;
    @BindView(R.id.app_alliance_popup_bg)
    View app_alliance_popup_bg;
    @BindView(R.id.app_alliance_title)
    RelativeLayout app_alliance_title;
    @BindView(R.id.app_alliance_bottom_v)
    View app_alliance_bottom_v;
    @BindView(R.id.app_alliance_bottom_link_tv)
    TextView app_alliance_bottom_link_tv;
    @BindView(R.id.app_alliance_store_money_rl)
    RelativeLayout app_alliance_store_money_rl;
    @BindView(R.id.app_alliance_store_proportion_hint_tv)
    TextView app_alliance_store_proportion_hint_tv;
    @BindView(R.id.app_alliance_store_gone_tv)
    TextView app_alliance_store_gone_tv;
    @BindView(R.id.app_alliance_store_gone_iv)
    ImageView app_alliance_store_gone_iv;
    @BindView(R.id.app_alliance_store_gone_ll)
    LinearLayout app_alliance_store_gone_ll;
    @BindView(R.id.app_alliance_store_gone_view)
    View app_alliance_store_gone_view;
    @BindView(R.id.app_alliance_popup_main)
    RelativeLayout app_alliance_popup_main;
    /**
     * Null until the first GET_SHOP_DETAILS response is parsed, then replaced whole by each later
     * detail response; the share and visibility handlers read it directly.
     */
    AppAllianceDetailBean detail;
    /**
     * Overwritten in initData from the "record_id" extra, so it holds null if the extra is absent;
     * all three requests send it as their record_id parameter.
     */
    String recordId = "";
    /**
     * These four share values are copied from detail each time the share row is tapped, so they
     * always match the latest binding.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String qrCodeUrl;
    /**
     * Starts as the bundled share_ic_water bitmap decoded in initData, and is replaced by the
     * remote share image once loadShareThumbnail completes.
     */
    private Bitmap shareThumbnail;
    private IWXAPI wxApi;
    /**
     * Each new cancel popup or share popup is stored here so the click listeners inside it can
     * dismiss the same instance.
     */
    private PopupWindow cancelPopup, sharePopup;
    /**
     * A single Dialog is reused by both the hide confirmation and the restored notice; each call
     * replaces its content view and rebinds the button fields below.
     */
    private Dialog dialog;
    private Button dialogCancelButton;
    private Button dialogOkButton;
    private TextView dialogContent;
    /**
     * Looked up only by showRestoredDialog, which hides this divider together with the cancel
     * button.
     */
    private View smVisibleLine;

    @Override
    protected int getLayoutId() {
        // On API 23 and above the window is set to draw under the status bar, and the bar colour 0
        // makes it fully transparent; this is done before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 内容延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            getWindow().setStatusBarColor(0);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_app_alliance_detail;
    }

    @Override
    protected void initData() {
        // The id must be read before requestShopInfo runs, since the request sends it as its only
        // parameter.
        recordId = getIntent().getStringExtra("record_id");
        saveMoneyTitleTxt.setText("开店详情");
        adjustTopPadding(app_alliance_title, this);

        // Decoded up front so a share sent before any remote image finishes loading still carries
        // a thumbnail.
        shareThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.share_ic_water);
        // The WeChat API object is created with the configured app id and signature checking on,
        // and registered before any share request can be sent through it.
        wxApi = WXAPIFactory.createWXAPI(this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());

        loadingDialog.show();
        requestShopInfo();
    }


    /**
     * 获取店铺详情
     */
    private void requestShopInfo() {
        // The success handler below tells responses apart by the RequestCode passed here, so each
        // request type needs its own code.
        loadingDialog.show();
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.alliance.example/Group/Alliance/get_shop_info", this,
                RequestCode.GET_SHOP_DETAILS, this);
        httpRequest2.setParam1("record_id", recordId);
        httpRequest2.send();
    }

    /**
     * 切换店铺显示/隐藏
     */
    private void requestSwitchStore() {
        loadingDialog.show();
        // Only the request code of the response is used; the new visibility is worked out locally
        // from detail, not read from the reply.
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.alliance.example/Group/Alliance/switch_bc_store", this,
                RequestCode.SWITCH_BC_STORE, this);
        httpRequest2.setParam1("record_id", recordId);
        httpRequest2.send();
    }


    /**
     * 撤销开店记录
     */
    private void requestRevokeRecord() {
        loadingDialog.show();
        // On success the screen posts a revoke event and reloads the detail, so the new status
        // comes from the server.
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.alliance.example/Group/Alliance/revoke_record", this,
                RequestCode.REVOKE_RECORD, this);
        httpRequest2.setParam1("record_id", recordId);
        httpRequest2.send();
    }


    @Override
    public void onRequestFailed(String errorMsg, RequestCode reqCode) {
        // A failed request only closes the loading dialog, so the screen keeps whatever it last
        // showed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String str, RequestCode reqCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Detail responses replace detail and redraw everything; the other two codes act on the
        // already bound detail.
        if (reqCode.equals(RequestCode.GET_SHOP_DETAILS)) {
            detail = new Gson().fromJson(str, AppAllianceDetailBean.class);
            bindDetail();
        } else if (reqCode.equals(RequestCode.REVOKE_RECORD)) {
            Toast.makeText(this, "撤销成功", Toast.LENGTH_SHORT).show();
            // The RECORD_REVOKED code is posted on the shared event bus before the reload, so
            // other screens can react to the revoke.
            EventBusHelper.getInstance().post(EventCodes.RECORD_REVOKED);
            requestShopInfo();
        } else if (reqCode.equals(RequestCode.SWITCH_BC_STORE)) {
            // Local toggle: "1" becomes "2" with the off switch image and the hidden label; any
            // other value becomes "1" with the on image and the restored dialog. Example:
            // is_display "2", switch succeeds, value becomes "1" and the notice appears.
            if (detail.getData().getIs_display().equals("1")) {
                detail.getData().setIs_display("2");
                app_alliance_store_gone_iv.setBackgroundResource(R.drawable.unmeself_swich);
                app_alliance_store_gone_tv.setText("店铺隐藏中");
            } else {
                detail.getData().setIs_display("1");
                app_alliance_store_gone_iv.setBackgroundResource(R.drawable.meself_swich);
                app_alliance_store_gone_tv.setText("正常营业中");
                showRestoredDialog();
            }
        }
    }

    @OnClick({R.id.save_money_back_rl, R.id.app_alliance_cancel_ll, R.id.app_alliance_share_ll, R.id.app_alliance_store_gone_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
            case R.id.app_alliance_cancel_ll:
                showCancelDialog();
                break;
            case R.id.app_alliance_share_ll:
                // A tap on share before the detail response arrives does nothing.
                if (detail == null) {
                    break;
                }
                // The image loads asynchronously while the popup opens at once, so the message
                // takes whichever bitmap shareThumbnail holds when the WeChat option is tapped.
                loadShareThumbnail(detail.getData().getShare_img());
                shareUrl = detail.getData().getShare_url();
                shareTitle =detail.getData().getShare_title();
                shareContent =detail.getData().getShare_content();
                qrCodeUrl = detail.getData().getQr_code_url();
                showSharePopup();
                break;
            case R.id.app_alliance_store_gone_iv:
                // A shown store ("1") asks for confirmation before it is hidden; a store in any
                // other state is switched back at once, without a dialog.
                if (detail.getData().getIs_display().equals("1")) {
                    showHideConfirmDialog();
                } else {
                    requestSwitchStore();
                }
                break;
        }
    }

    /**
     * Runs only after detail has been parsed, and reads every field from detail.getData().
     */
    private void bindDetail() {
        Glide.with(this).load(detail.getData().getShop_avatar()).into(app_alliance_store_header);

        Glide.with(this).load(detail.getData().getShop_icon()).into(app_alliance_store_type_imageview);
        app_alliance_store_type.setText("店铺分类：" + detail.getData().getShop_type_name());

        appAllianceStoreName.setText(detail.getData().getStore_name());

        app_alliance_store_nature.setText("店铺性质：" + detail.getData().getShop_nature_desc());

        // The same address field is labelled as a street address when shop_type is "1" and as a
        // web address for any other type.
        if(TextUtils.equals("1",detail.getData().getShop_type())){
            appAllianceStoreAddress.setText("店铺地址：" + detail.getData().getAddress());
        }else{
            appAllianceStoreAddress.setText("店铺网址：" + detail.getData().getAddress());
        }

        appAllianceStoreMan.setText("店主姓名：" + detail.getData().getName());
        appAllianceStoreMobile.setText("手机号：" + detail.getData().getMobile());
        appAllianceStoreMoney.setText("开店金额：" + detail.getData().getAmount() + "");
        // Each check_status branch sets only some views, and views it skips keep their earlier
        // state; for example the money row hidden for "3" is shown again by no branch. Unmatched
        // statuses leave the status image and time lines untouched.
        if (detail.getData().getCheck_status().equals("0")) {
            app_alliance_store_revoke_time.setVisibility(View.GONE);
            appAllianceBottomLl.setVisibility(View.VISIBLE);

            appAllianceStoreTime.setText("创建时间：" + detail.getData().getAdd_time());
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_wait_pay);
        } else if (detail.getData().getCheck_status().equals("1")) {
            appAllianceBottomLl.setVisibility(View.GONE);
            app_alliance_store_revoke_time.setVisibility(View.VISIBLE);

            appAllianceStoreTime.setText("创建时间：" + detail.getData().getAdd_time());
            app_alliance_store_revoke_time.setText("支付时间：" + detail.getData().getPay_time());
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_payed);
        } else if (detail.getData().getCheck_status().equals("2")) {
            appAllianceBottomLl.setVisibility(View.GONE);
            app_alliance_store_revoke_time.setVisibility(View.VISIBLE);

            appAllianceStoreTime.setText("创建时间：" + detail.getData().getAdd_time());
            app_alliance_store_revoke_time.setText("撤销时间：" + detail.getData().getRevoke_time());
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_revoked);
        } else if (detail.getData().getCheck_status().equals("3")) {
            app_alliance_store_revoke_time.setVisibility(View.GONE);
            appAllianceCancelLl.setVisibility(View.GONE);
            app_alliance_bottom_v.setVisibility(View.GONE);
            app_alliance_store_money_rl.setVisibility(View.GONE);
            appAllianceBottomLl.setVisibility(View.VISIBLE);

            appAllianceStoreTime.setText("试用时间：" + detail.getData().getAdd_time());
            app_alliance_bottom_link_tv.setText("续费链接");
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_testing);
        } else if (detail.getData().getCheck_status().equals("4")) {
            app_alliance_store_revoke_time.setVisibility(View.VISIBLE);
            appAllianceCancelLl.setVisibility(View.GONE);
            app_alliance_bottom_v.setVisibility(View.GONE);
            appAllianceBottomLl.setVisibility(View.VISIBLE);

            appAllianceStoreTime.setText("试用时间：" + detail.getData().getAdd_time());
            app_alliance_store_revoke_time.setText("到期时间：" + detail.getData().getDated_time());
            app_alliance_bottom_link_tv.setText("续费链接");
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_tested);
        } else if (detail.getData().getCheck_status().equals("5")) {
            app_alliance_store_revoke_time.setVisibility(View.VISIBLE);
            appAllianceBottomLl.setVisibility(View.GONE);

            appAllianceStoreTime.setText("试用时间：" + detail.getData().getAdd_time());
            app_alliance_store_revoke_time.setText("续费时间：" + detail.getData().getRenew_time());
            app_alliance_store_statu.setBackgroundResource(R.drawable.app_alliance_status_test_pay);
        }

        // The proportion section appears only for a non-empty value; shop_type "1" labels it a
        // commission ratio with a description hint, other types a recharge discount without the
        // hint.
        if (TextUtils.isEmpty(detail.getData().getProportional_value())) {
            app_alliance_store_proportion_ll.setVisibility(View.GONE);
            app_alliance_store_proportion_view.setVisibility(View.GONE);
        } else {
            app_alliance_store_proportion_ll.setVisibility(View.VISIBLE);
            app_alliance_store_proportion_view.setVisibility(View.VISIBLE);
            if(TextUtils.equals("1", detail.getData().getShop_type())){
                app_alliance_store_proportion_hint_tv.setVisibility(View.VISIBLE);
                app_alliance_store_proportion_hint_tv.setText(detail.getData().getProportional_desc());
                app_alliance_store_proportion_tv.setText("抽成比例：" + detail.getData().getProportional_value());
            }else{
                app_alliance_store_proportion_hint_tv.setVisibility(View.GONE);
                app_alliance_store_proportion_tv.setText("充值折扣：" + detail.getData().getProportional_value());
            }
        }
        // The visibility switch row is shown only when show_status is "1"; its image and label
        // follow is_display the same way the SWITCH_BC_STORE handler sets them.
        if (detail.getData().getShow_status().equals("1")) {
            if (detail.getData().getIs_display().equals("1")) {
                app_alliance_store_gone_iv.setBackgroundResource(R.drawable.meself_swich);
                app_alliance_store_gone_tv.setText("正常营业中");
            } else {
                app_alliance_store_gone_iv.setBackgroundResource(R.drawable.unmeself_swich);
                app_alliance_store_gone_tv.setText("店铺隐藏中");
            }
            app_alliance_store_gone_view.setVisibility(View.VISIBLE);
            app_alliance_store_gone_ll.setVisibility(View.VISIBLE);
        } else {
            app_alliance_store_gone_view.setVisibility(View.GONE);
            app_alliance_store_gone_ll.setVisibility(View.GONE);
        }
    }

    /**
     * A second tap while the popup is still open is ignored; otherwise a new popup is built on
     * every call.
     */
    private void showCancelDialog(){
        if(cancelPopup != null && cancelPopup.isShowing()) {
            return;
        }
        // Size -1 by -1 is MATCH_PARENT in both directions, so the popup fills the screen.
        cancelPopup = new CommonPopup.AnimPopupBuilder(this).setView(R.layout.app_alliance_cancel_dialog).setSize(-1, -1).setViewInitListener(new CommonPopup.PopupInitListener() {
            @Override
            public void onViewInit(View contentView, int layoutResId) {
                TextView cancel = (TextView) contentView.findViewById(R.id.dialog_app_alliance_cancel);
                final TextView ok = (TextView) contentView.findViewById(R.id.dialog_app_alliance_ok);
                cancel.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        cancelPopup.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        cancelPopup.dismiss();
                        // The popup is closed before the revoke request starts, and its dismiss
                        // listener hides the dimming view.
                        requestRevokeRecord();
                    }
                });

            }
        }).setOutsideTouchable(true).create();
        // The dimming view is shown just before the popup and hidden in this listener, so any way
        // of dismissing it also removes the dim.
        cancelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                app_alliance_popup_bg.setVisibility(View.GONE);
            }
        });
        app_alliance_popup_bg.setVisibility(View.VISIBLE);
        cancelPopup.showAtLocation(app_alliance_popup_main, Gravity.CENTER,0,0);
    }

    private void loadShareThumbnail(final String image) {
        // Requests a 100 by 100 target size; a failure falls back to the bundled bitmap, and a
        // cancel starts the same load again.
        imageLoader.loadImage(image, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
            }

            @Override
            public void onLoadingFailed(String uri, View view, FailReason failReason) {
                shareThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.share_ic_water);
            }

            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                shareThumbnail = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String uri, View view) {
                loadShareThumbnail(image);
            }
        });
    }

    private void showSharePopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.show_share_popupwindow, null);
        LinearLayout shareWeChatFriendsLayout = (LinearLayout) view.findViewById(R.id.apsmShareWeChatFriendsLl);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.apsmShareCodeLl);
        View cancleView = view.findViewById(R.id.cancle_two_view);
        // A new share popup is built on every call and stored in sharePopup so the listeners below
        // dismiss this instance.
        sharePopup = new PopupWindow(this);
        sharePopup.setContentView(view);
        sharePopup.setWidth(-1);
        sharePopup.setHeight(-1);
        // A background drawable is set together with outside touch and focus so that touches
        // outside the popup and the back key can dismiss it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        sharePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        cancleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sharePopup.dismiss();
            }
        });
        shareWeChatFriendsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without the WeChat client installed the user gets a toast and the popup stays
                // open.
                if (wxApi.isWXAppInstalled() == false) {
                    Toast.makeText(AppAllianceDetailActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                // When shareUrl is null the web page object is sent without a URL.
                if (shareUrl != null) {
                    webpage.webpageUrl = shareUrl;
                }
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareTitle;
                msg.description = shareContent;
                msg.setThumbImage(shareThumbnail);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id that tells this
                // request apart.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the page to a single chat rather than to a timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                app_alliance_popup_bg.setVisibility(View.GONE);
                sharePopup.dismiss();
            }
        });
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The QR screen receives the address copied from detail under the "url" extra.
                startActivity(new Intent(AppAllianceDetailActivity.this, AppAllianceAlreadyCreateQrcodeActivity.class)
                .putExtra("url",qrCodeUrl));
                sharePopup.dismiss();
            }
        });
    }


    /**
     * The content view is rebuilt on every call because showRestoredDialog reuses the same Dialog
     * with its own text and hidden views.
     */
    private void showHideConfirmDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
        dialogOkButton = (Button) view.findViewById(R.id.btnDialogOk);
        dialogCancelButton = (Button) view.findViewById(R.id.btnDialogCancel);
        dialogContent.setText(getResources().getString(R.string.appalliance_store_visible_tips));
        // The button roles are swapped: the OK button, labelled not to hide, only closes the
        // dialog, while the cancel button, labelled to confirm hiding, sends the switch request.
        dialogOkButton.setText("不隐藏");
        dialogCancelButton.setText("确认隐藏");
        dialogOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialogCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestSwitchStore();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called only after a switch back to shown succeeds; it inflates a fresh layout into the
     * shared Dialog, so the hide confirmation's views are not changed.
     */
    private void showRestoredDialog() {
        if (dialog == null) {
            dialog = new Dialog(this);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
        smVisibleLine = view.findViewById(R.id.sm_visible_line);
        dialogOkButton = (Button) view.findViewById(R.id.btnDialogOk);
        dialogCancelButton = (Button) view.findViewById(R.id.btnDialogCancel);
        dialogContent.setText("此店铺可以正常使用了");
        dialogOkButton.setText("知道了");
        // Hiding the cancel button and the divider leaves a single acknowledge button, which only
        // closes the dialog.
        dialogCancelButton.setVisibility(View.GONE);
        smVisibleLine.setVisibility(View.GONE);
        dialogOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
