/*
 * Shows one card-purchase application fetched by record id, and lets the user share its purchase
 * link or revoke it. initData registers the WeChat API, reads the record id from the launching
 * Intent and asks the presenter for details. The presenter answers through the view callbacks, and
 * showApplicationDetails fills the labels, picks the visible rows and bottom buttons from the
 * status and time fields, and caches the share fields. Those cached fields and the thumbnail
 * stored by loadShareThumb are read later by the share popup, so sharing uses whatever the last
 * details load supplied. A revoke goes through the presenter and comes back through
 * showRevokeMessage, which reloads the same record.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApplicationDetailsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.ApplicationDetailsPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.ApplicationDetailsPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApplicationDetailsView;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ApplicationDetailsActivity extends BaseNewSuperActivity implements ApplicationDetailsView {
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmApplicationDetailsNameTv)
    TextView apsmApplicationDetailsNameTv;
    @BindView(R.id.apsmApplicationDetailsStatusTv)
    TextView apsmApplicationDetailsStatusTv;
    @BindView(R.id.apsmApplicationDetailsPriceTv)
    TextView apsmApplicationDetailsPriceTv;
    @BindView(R.id.apsmApplicationDetailsNumberTv)
    TextView apsmApplicationDetailsNumberTv;
    @BindView(R.id.apsmApplicationDetailsTotalPricesTv)
    TextView apsmApplicationDetailsTotalPricesTv;
    @BindView(R.id.apsmApplicationDetailsPersonTv)
    TextView apsmApplicationDetailsPersonTv;
    @BindView(R.id.apsmApplicationDetailsPhoneNumberTv)
    TextView apsmApplicationDetailsPhoneNumberTv;
    @BindView(R.id.apsmApplicationDetailsBuyCardTypeTv)
    TextView apsmApplicationDetailsBuyCardTypeTv;
    @BindView(R.id.apsmApplicationDetailsCardTypeTv)
    TextView apsmApplicationDetailsCardTypeTv;
    @BindView(R.id.apsmApplicationDetailsReferrerTypeTv)
    TextView apsmApplicationDetailsReferrerTypeTv;
    @BindView(R.id.apsmApplicationDetailsReferrerCityTv)
    TextView apsmApplicationDetailsReferrerCityTv;
    @BindView(R.id.apsmApplicationDetailsReferrerNameTv)
    TextView apsmApplicationDetailsReferrerNameTv;
    @BindView(R.id.apsmApplicationDetailsReferrerPhoneNumberTv)
    TextView apsmApplicationDetailsReferrerPhoneNumberTv;
    @BindView(R.id.apsmApplicationDetailRemarkTv)
    TextView apsmApplicationDetailRemarkTv;
    @BindView(R.id.apsmApplicationDetailsTimeTv)
    TextView apsmApplicationDetailsTimeTv;
    @BindView(R.id.apsmApplicationDetailsAuditTimeTv)
    TextView apsmApplicationDetailsAuditTimeTv;
    @BindView(R.id.apsmApplicationDetailsBuyTimeTv)
    TextView apsmApplicationDetailsBuyTimeTv;
    @BindView(R.id.apsmApplicationDetailsOrderNumberTv)
    TextView apsmApplicationDetailsOrderNumberTv;
    @BindView(R.id.apsmApplicationDetailsBuyCardLl)
    LinearLayout apsmApplicationDetailsBuyCardLl;
    @BindView(R.id.apsmApplicationDetailsRepealLl)
    LinearLayout apsmApplicationDetailsRepealLl;
    @BindView(R.id.apsmApplicationDetailsBottomLl)
    LinearLayout apsmApplicationDetailsBottomLl;
    @BindView(R.id.apsmApplicationDetailsOrderNumberView)
    View apsmApplicationDetailsOrderNumberView;
    @BindView(R.id.apsmApplicationDetailsTimeView)
    View apsmApplicationDetailsTimeView;
    @BindView(R.id.apsmApplicationDetailsBottomView)
    View apsmApplicationDetailsBottomView;
    /**
     * Dim layer behind the revoke popup: showBackgroundDim makes it visible and the revoke popup's
     * dismiss listener hides it again.
     */
    @BindView(R.id.apsmApplicationDetailsPopupWindowRlBg)
    RelativeLayout apsmApplicationDetailsPopupWindowRlBg;
    /**
     * 微信分享相关属性
     */
    private IWXAPI wxApi;
    /**
     * Filled from the details response in showApplicationDetails and read only when a share button
     * is tapped. buyLink becomes the WeChat web page URL, shareTitle and shareContent the message
     * text, shareImg the thumbnail source, and buyQrcode is handed to ShareQrCodeActivity.
     */
    private String buyLink;
    private String shareTitle;
    private String shareContent;
    private String shareImg;
    private String buyQrcode;
    /**
     * 订单申请ID
     */
    private String recordId;
    /**
     * 分享弹框
     */
    private PopupWindow sharePopupWindow;
    /**
     * 图片加载成功后的Bitmap
     */
    private Bitmap shareThumb;
    /**
     * 撤销申请弹框
     */
    private PopupWindow revokePopupWindow;
    /**
     * 逻辑处理类的声明
     */
    ApplicationDetailsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_details;
    }

    @Override
    protected void initData() {
        // The WeChat API is created and registered once per screen with the app id from
        // configSp. Later share requests depend on this registration.
        wxApi = WXAPIFactory.createWXAPI(context, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
        // Null if the launching Intent has no "record_id" extra; this same value is reused for
        // every reload and for the revoke request.
        recordId = getIntent().getStringExtra("record_id");
        apsTitleTv.setText("申请详情");
        // The presenter is created only after recordId is read, and loadDetails is its first call;
        // results come back through the ApplicationDetailsView methods implemented below.
        presenter = new ApplicationDetailsPresenterImpl(this, this);
        presenter.loadDetails(recordId);
    }

    /**
     * The back bar closes the screen, the buy button opens the share popup, and the revoke button
     * opens the confirmation popup.
     */
    @OnClick({R.id.apsTitleBackLl, R.id.apsmApplicationDetailsBuyCardLl, R.id.apsmApplicationDetailsRepealLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
            case R.id.apsmApplicationDetailsBuyCardLl:
                showSharePopup();
                break;
            case R.id.apsmApplicationDetailsRepealLl:
                showRevokePopup();
                break;
        }
    }

    @Override
    public void showLoading() {
        // The loading dialog is shown here and cancelled in hideLoading.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Counterpart of showLoading; it cancels the same loadingDialog instance.
        loadingDialog.cancel();
    }

    @Override
    public void showApplicationDetails(ApplicationDetailsModel applicationDetailsModel) {
        apsmApplicationDetailsNameTv.setText(applicationDetailsModel.getData().getBuy_user_name() + "的购卡申请");
        // Status "1" shows the bottom bar with only the revoke button, and "3" shows both the buy
        // and revoke buttons. "2", "4" and "5" hide the bar and its divider but leave the two
        // buttons' own visibility as it was, which has no effect while the bar is hidden. A status
        // outside "1" to "5" changes neither the bar nor the status label, so a reload keeps the
        // previous look.
        if (TextUtils.equals("1", applicationDetailsModel.getData().getStatus())){
            apsmApplicationDetailsBottomLl.setVisibility(View.VISIBLE);
            apsmApplicationDetailsBuyCardLl.setVisibility(View.GONE);
            apsmApplicationDetailsRepealLl.setVisibility(View.VISIBLE);
            apsmApplicationDetailsBottomView.setVisibility(View.VISIBLE);
            setStatusStyle("#F66C00","审核中");
        }else if(TextUtils.equals("2", applicationDetailsModel.getData().getStatus())){
            apsmApplicationDetailsBottomLl.setVisibility(View.GONE);
            apsmApplicationDetailsBottomView.setVisibility(View.GONE);
            setStatusStyle("#F06B66","审核未通过");
        }else if(TextUtils.equals("3", applicationDetailsModel.getData().getStatus())){
            apsmApplicationDetailsBottomView.setVisibility(View.VISIBLE);
            apsmApplicationDetailsBuyCardLl.setVisibility(View.VISIBLE);
            apsmApplicationDetailsRepealLl.setVisibility(View.VISIBLE);
            apsmApplicationDetailsBottomLl.setVisibility(View.VISIBLE);
            setStatusStyle("#6FC263","待购买");
        }else if(TextUtils.equals("4", applicationDetailsModel.getData().getStatus())){
            apsmApplicationDetailsBottomLl.setVisibility(View.GONE);
            apsmApplicationDetailsBottomView.setVisibility(View.GONE);
            setStatusStyle("#66A3E1","已购买");
        }else if(TextUtils.equals("5", applicationDetailsModel.getData().getStatus())){
            apsmApplicationDetailsBottomLl.setVisibility(View.GONE);
            apsmApplicationDetailsBottomView.setVisibility(View.GONE);
            setStatusStyle("#AAAAAA","已撤销");
        }
        apsmApplicationDetailsPriceTv.setText("单价：" + applicationDetailsModel.getData().getCard_price());
        apsmApplicationDetailsNumberTv.setText("数量：" + applicationDetailsModel.getData().getCard_num());
        apsmApplicationDetailsTotalPricesTv.setText("总金额：" + applicationDetailsModel.getData().getTotal_amount());
        apsmApplicationDetailsPersonTv.setText("购买人：" + applicationDetailsModel.getData().getBuy_user_name());
        apsmApplicationDetailsPhoneNumberTv.setText("手机号：" + applicationDetailsModel.getData().getBuy_user_mobile());
        apsmApplicationDetailsBuyCardTypeTv.setText("购卡类型：" + applicationDetailsModel.getData().getCard_type_desc());
        apsmApplicationDetailsCardTypeTv.setText("卡类型：" + applicationDetailsModel.getData().getCard_desc());
        // A recommend type of "4" hides the four referrer rows and the
        // apsmApplicationDetailsTimeView divider. Any other value shows them with the referrer
        // type, city, name and phone.
        if (!TextUtils.equals("4", applicationDetailsModel.getData().getRecom_type())) {
            apsmApplicationDetailsReferrerTypeTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsReferrerCityTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsReferrerNameTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsReferrerPhoneNumberTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsTimeView.setVisibility(View.VISIBLE);
            apsmApplicationDetailsReferrerTypeTv.setText("推荐人类型：" + applicationDetailsModel.getData().getRecom_type_desc());
            apsmApplicationDetailsReferrerCityTv.setText("推荐人城市：" + applicationDetailsModel.getData().getRecom_city());
            apsmApplicationDetailsReferrerNameTv.setText("推荐人姓名：" + applicationDetailsModel.getData().getRecom_name());
            apsmApplicationDetailsReferrerPhoneNumberTv.setText("推荐人手机号：" + applicationDetailsModel.getData().getRecom_mobile());
        } else {
            apsmApplicationDetailsTimeView.setVisibility(View.GONE);
            apsmApplicationDetailsReferrerTypeTv.setVisibility(View.GONE);
            apsmApplicationDetailsReferrerCityTv.setVisibility(View.GONE);
            apsmApplicationDetailsReferrerNameTv.setVisibility(View.GONE);
            apsmApplicationDetailsReferrerPhoneNumberTv.setVisibility(View.GONE);
        }
        // A time of "0" means unset and hides the row. Any other value must parse with
        // Long.parseLong before RandomUtil.formatTime renders it with the year-month-day
        // hour:minute pattern.
        if (!TextUtils.equals("0", applicationDetailsModel.getData().getAdd_time())) {
            apsmApplicationDetailsTimeTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsTimeTv.setText("申请时间：" + RandomUtil.formatTime(Long.parseLong(applicationDetailsModel.getData().getAdd_time()), "yyyy年MM月dd日 HH:mm"));
        } else {
            apsmApplicationDetailsTimeTv.setVisibility(View.GONE);
        }
        // One row serves two times. A non-zero revoke time is shown under the revoke label;
        // otherwise a non-zero adopt time is shown under the review label. The row hides only when
        // both are "0".
        if (!TextUtils.equals("0", applicationDetailsModel.getData().getRevoke_time())) {
            apsmApplicationDetailsAuditTimeTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsAuditTimeTv.setText("撤销时间：" + RandomUtil.formatTime(Long.parseLong(applicationDetailsModel.getData().getRevoke_time()), "yyyy年MM月dd日 HH:mm"));
        } else if (!TextUtils.equals("0", applicationDetailsModel.getData().getAdopt_time())) {
            apsmApplicationDetailsAuditTimeTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsAuditTimeTv.setText("审核时间：" + RandomUtil.formatTime(Long.parseLong(applicationDetailsModel.getData().getAdopt_time()), "yyyy年MM月dd日 HH:mm"));
        } else {
            apsmApplicationDetailsAuditTimeTv.setVisibility(View.GONE);
        }
        if (!TextUtils.equals("0", applicationDetailsModel.getData().getBuy_time())) {
            apsmApplicationDetailsBuyTimeTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsBuyTimeTv.setText("购买时间：" + RandomUtil.formatTime(Long.parseLong(applicationDetailsModel.getData().getBuy_time()), "yyyy年MM月dd日 HH:mm"));
        } else {
            apsmApplicationDetailsBuyTimeTv.setVisibility(View.GONE);
        }
        // The order number row and its divider appear only for a non-empty order_sn;
        // TextUtils.isEmpty treats null as empty, so null hides them too.
        if (!TextUtils.isEmpty(applicationDetailsModel.getData().getOrder_sn())) {
            apsmApplicationDetailsOrderNumberTv.setVisibility(View.VISIBLE);
            apsmApplicationDetailsOrderNumberView.setVisibility(View.VISIBLE);
            apsmApplicationDetailsOrderNumberTv.setText("订单编号：" + applicationDetailsModel.getData().getOrder_sn());
        } else {
            apsmApplicationDetailsOrderNumberTv.setVisibility(View.GONE);
            apsmApplicationDetailsOrderNumberView.setVisibility(View.GONE);
        }
        apsmApplicationDetailRemarkTv.setText("备注：" + applicationDetailsModel.getData().getRemarks());
        // These values replace any cached from an earlier load, so after a revoke reload the share
        // popup uses the fresh ones.
        buyLink = applicationDetailsModel.getData().getBuy_link();
        shareTitle = applicationDetailsModel.getData().getShare_title();
        shareContent = applicationDetailsModel.getData().getShare_content();
        shareImg = applicationDetailsModel.getData().getShare_img();
        buyQrcode = applicationDetailsModel.getData().getBuy_qrcode();
        // A new thumbnail load starts on every details load; shareThumb is replaced later, when a
        // loader callback runs.
        loadShareThumb(shareImg);
    }

    @Override
    public void showRevokeMessage(String str) {
        // Receives the revoke result text. Reloading the record afterwards refreshes the status
        // and buttons; for example, a returned status of "5" hides the bottom bar.
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        presenter.loadDetails(recordId);
    }

    /**
     * The status label's background must be a GradientDrawable or the cast fails. It is repainted
     * with a white fill, a 5dp corner and a 1dp border in colorStr, and the text takes the same
     * colour. colorStr must therefore be a form Color.parseColor accepts, such as "#F66C00".
     */
    private void setStatusStyle(String colorStr, String statusStr) {
        GradientDrawable myGrad = (GradientDrawable) apsmApplicationDetailsStatusTv.getBackground();    //获得状态文字的背景
        myGrad.setColor(Color.parseColor("#ffffff"));  //设置填充的颜色
        myGrad.setCornerRadius(ScreenUtil.dip2px(this, 5));   //设置填充的圆角半径
        myGrad.setStroke(ScreenUtil.dip2px(this, 1), Color.parseColor(colorStr));
        apsmApplicationDetailsStatusTv.setTextColor(Color.parseColor(colorStr));
        apsmApplicationDetailsStatusTv.setText(statusStr);
    }

    private void showSharePopup() {
        // A new view and popup are built on every tap and replace sharePopupWindow. The listeners
        // below therefore dismiss the popup most recently shown.
        View sharePopupview = LayoutInflater.from(this).inflate(R.layout.show_share_popupwindow, null);
        LinearLayout apsmShareWeChatFriendsLl = (LinearLayout) sharePopupview.findViewById(R.id.apsmShareWeChatFriendsLl);
        LinearLayout apsmShareWeChatCircleLl = (LinearLayout) sharePopupview.findViewById(R.id.apsmShareCodeLl);
        View cancleView = sharePopupview.findViewById(R.id.cancle_two_view);
        sharePopupWindow = new PopupWindow(this);
        sharePopupWindow.setContentView(sharePopupview);
        sharePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that the outside-touch and focusable settings can close
        // the popup on an outside tap or the back key.
        sharePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击其他地方消失
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(true);
        sharePopupWindow.setAnimationStyle(R.style.PopuAnimation);
        sharePopupWindow.setAnimationStyle(R.style.PopuAnimation);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The popup fills the screen from the top-left corner, with no gravity and no offset.
        sharePopupWindow.showAtLocation(sharePopupview, Gravity.NO_GRAVITY, 0, 0);
        apsmShareWeChatFriendsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WeChat installed, only a toast is shown and the popup stays open.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject(); // 创建微信需要的参数对象
                // When buyLink is null, the web page object keeps its default URL.
                if (buyLink != null) {
                    webpage.webpageUrl = buyLink;
                }
                WXMediaMessage msg = new WXMediaMessage(webpage); // 通过参数对象创建WXMediaMessage
                msg.title = shareTitle;
                msg.description = shareContent;
                // shareThumb holds whatever loadShareThumb has stored so far; before any loader
                // callback has run, the field is still null.
                msg.setThumbImage(shareThumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds gives each request its own transaction id,
                // which WeChat echoes back in its response.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends the page to a chat session rather than to the timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                sharePopupWindow.dismiss();
            }
        });
        // This listener is bound to apsmShareCodeLl. It closes the popup and opens
        // ShareQrCodeActivity with buyQrcode under the "url" extra.
        apsmShareWeChatCircleLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
                startActivity(new Intent(ApplicationDetailsActivity.this, ShareQrCodeActivity.class)
                        .putExtra("url", buyQrcode));
            }
        });
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        });
    }

    /**
     * 利用图片url得到图片的bitmap
     *
     * @param imgUrl 图片路径
     */
    private void loadShareThumb(final String imgUrl) {
        // Asks for a 100 by 100 target size with the shared displayOptions. The bitmap arrives in
        // a callback and is stored in shareThumb instead of being shown in a view.
        imageLoader.loadImage(imgUrl, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the bundled share_ic_water drawable is decoded, so a failed load
                // still leaves a thumbnail for sharing.
                shareThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_ic_water);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                shareThumb = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // A cancelled load starts another request for the same URL; each cancellation
                // triggers another request, with no retry limit.
                loadShareThumb(imgUrl);
            }
        });
    }

    private void showRevokePopup() {
        // A new confirmation popup is inflated on each tap and replaces revokePopupWindow, so the
        // listeners below act on the one just shown.
        View popupview = getLayoutInflater().inflate(R.layout.dialog_apsm_mycollect, null);
        revokePopupWindow = new PopupWindow(this);
        revokePopupWindow.setContentView(popupview);
        revokePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        revokePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        revokePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击其他地方消失
        revokePopupWindow.setOutsideTouchable(true);
        revokePopupWindow.setFocusable(true);
        // measure(0, 0) passes UNSPECIFIED measure specs, so the content is measured at its
        // natural size before the wrap-content popup is placed.
        revokePopupWindow.getContentView().measure(0, 0);
        // The popup is shown centred on the screen with no offset.
        revokePopupWindow.showAtLocation(popupview, Gravity.CENTER, 0, 0);
        // The dim layer is shown after the popup and hidden in the dismiss listener. Every way of
        // closing the popup (cancel, confirm, outside tap or back key) therefore removes the
        // layer.
        showBackgroundDim();
        LinearLayout apsmMyCollectCancelLl = (LinearLayout) popupview.findViewById(R.id.apsmMyCollectCancelLl);
        LinearLayout apsmMyCollectAffirmLl = (LinearLayout) popupview.findViewById(R.id.apsmMyCollectAffirmLl);
        TextView dialog_apsm_mycollect_cnter_text = (TextView) popupview.findViewById(R.id.dialog_apsm_mycollect_cnter_text);
        // The shared confirmation layout's centre text is set to ask whether to revoke this
        // application.
        dialog_apsm_mycollect_cnter_text.setText("确定撤销该申请？");
        revokePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmApplicationDetailsPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        apsmMyCollectCancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokePopupWindow.dismiss();
            }
        });
        apsmMyCollectAffirmLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The revoke is requested first and then the popup is closed; the details are
                // reloaded through showRevokeMessage.
                presenter.revokeRecord(recordId);
                revokePopupWindow.dismiss();
            }
        });
    }

    private void showBackgroundDim() {
        // The enter animation is attached before the layer becomes visible, so it plays as the
        // layer appears.
        Animation enterAnim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmApplicationDetailsPopupWindowRlBg.setAnimation(enterAnim);
        apsmApplicationDetailsPopupWindowRlBg.setVisibility(View.VISIBLE);
    }
}
