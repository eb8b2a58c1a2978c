/*
 * Screen where the user pastes text into a header edit box, has the presenter transform it, and
 * then either copies the transformed text or acts on the goods returned with it. The presenter
 * reports back through showLinkAssistant, which refills goodsList and the adapter and sets the
 * transformed flag; that flag decides whether the action button transforms or copies. Tapping a
 * goods row or its buy button starts HTTP requests whose responses all arrive in onRequestSuccess,
 * dispatched by RequestCode. A jump-detail response opens a purchase dialog or a mini-program
 * jump. A goods-detail response builds copy text and requests share info, and that response shows
 * the share popup. clickedPosition and goodsDetail carry state from the tap to the later response.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventGoodsInfo;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.view.EditTextWithScrollView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.LinkAssistantPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppLinkAssistantView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppLinkAssistantModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ApsmResumeLinkGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 转链助手
 */

public class AppLinkAssistantActivity extends BaseSaveMoneyActivity implements HttpCallback, AppLinkAssistantView {
    @BindView(R.id.AppLinkAssistantRecyclerView)
    RecyclerView AppLinkAssistantRecyclerView;
    /**
     * Created in initListeners and dereferenced in initData, so initListeners must have run before
     * initData wires the row-tap listener.
     */
    ApsmResumeLinkGoodsAdapter adapter;
    @BindView(R.id.app_link_assistant_center)
    RelativeLayout appLinkAssistantCenter;
    @BindView(R.id.app_link_assistant_title)
    RelativeLayout app_link_assistant_title;
    /**
     * Receives this activity as its view; onClick hands it the trimmed text to transform.
     */
    LinkAssistantPresenterImpl presenter;
    /**
     * Inflated with a null parent in initViews and added as the adapter header in initListeners,
     * so the edit box, the delete icon and the action button scroll together with the goods rows.
     */
    private View headView;
    private PopupWindow failPopup;
    private ImageView deleteImageView;
    private TextView topRightTv;
    private EditTextWithScrollView contentEditText;
    private TextView actionTv;
    /**
     * True only after a status "1" result. While true, the action button copies instead of
     * transforming, and any edit of the text sets it back to false.
     */
    private boolean transformed = false;
    private ShareActions shareAccreditPresenter;
    private SharePopup shareAccreditHelper;
    /**
     * Set from the goods-detail response and read again when the share-info response arrives, so
     * it links the two requests of the buy-button chain.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    /**
     * Row index saved on a row tap and read back by the jump-detail response, because the HTTP
     * callback carries no position of its own.
     */
    private int clickedPosition = 0;
    /**
     * List handed to the adapter with setNewData; it is cleared on every presenter result and
     * refilled only when the transform succeeds.
     */
    private List<AppLinkAssistantModel.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;

    @BindView(R.id.save_money_title_view)
    View save_money_title_view;

    @Override
    protected int getLayoutId() {
        // On API 23 and above the layout is drawn under the status bar. Color 0 makes the bar
        // fully transparent, and StatusBarUtil then sets its mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_app_link_assistant;
    }

    @Override
    protected void initViews() {
        // The share presenter and the popup helper are created first; handleJumpDetail and the
        // share-info response depend on them.
        shareAccreditPresenter = SharePresenterFactory.create(this);
        shareAccreditHelper = new SharePopup(this);
        setTitleBarPadding(app_link_assistant_title, this);
        //初始化head数据
        headView = LayoutInflater.from(this).inflate(R.layout.activity_app_link_assistant_header_view, null);
        // The header is not attached to the list yet, so these views only get their listeners
        // later, in initData.
        deleteImageView = headView.findViewById(R.id.AppLinkAssistantTopRightDeleteImageView);
        topRightTv = headView.findViewById(R.id.AppLinkAssistantTopRightTv);
        contentEditText = headView.findViewById(R.id.AppLinkAssistantContentTv);
        actionTv = headView.findViewById(R.id.AppLinkAssistantBtnTv);
        AppLinkAssistantRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Gives every item, the header included, a 20-pixel top gap and no other offset.
                rect.set(0, 20, 0, 0);
            }
        });
        //隐藏线条
        save_money_title_view.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        //标题处理
        saveMoneyTitleTxt.setText("转链助手");
        // Sets up the list, the adapter, the header and the presenter, despite the method's name.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        AppLinkAssistantRecyclerView.setLayoutManager(layoutManager);
        adapter = new ApsmResumeLinkGoodsAdapter(this);
        AppLinkAssistantRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        presenter = new LinkAssistantPresenterImpl(this, this);

    }

    /**
     * 获取商品跳转信息
     *
     * @param goodsId
     * @param goodsType
     */
    public void requestGoodsJumpDetail(String goodsId, String goodsType) {
        // Shows the loading dialog and posts goods_id and goods_type. The answer returns to
        // onRequestSuccess under GET_GOODSJUMPDETAIL; on failure onRequestFailed only hides the
        // dialog.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Sougroup/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.execute();
    }

    /**
     * 获取商品详情
     *
     * @param goodsType
     * @param goodsId
     */
    public void requestGoodsDetail(String goodsType, String goodsId) {
        // Takes goodsType first, the reverse of requestGoodsJumpDetail, and always sends
        // inv_user_id as "0". The APSM_GOODS_DETAILS response goes on to call requestShareInfo.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Sougroup/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type", goodsType);
        request.setSecondPair("goods_id", goodsId);
        request.setThirdPair("inv_user_id", "0");
        request.execute();
    }

    public void requestShareInfo(String goodsId) {
        // Shows no loading dialog, because it is called from the goods-detail response, which has
        // just dismissed it. That caller passes the id as type and id joined by a colon.
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Sougroup/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", goodsId);
        request.execute();
    }

    @Override
    protected void initData() {
        // The action button gets no listener here. It only becomes clickable once the text watcher
        // sees text that is not blank.
        deleteImageView.setOnClickListener(this);
        topRightTv.setOnClickListener(this);

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the trimmed text, so input made only of whitespace leaves the button gray
                // with no listener, and onClick never transforms blank text.
                if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                    actionTv.setBackgroundResource(R.drawable.new_apsm_apply_btn_orange_shape);
                    actionTv.setOnClickListener(AppLinkAssistantActivity.this);
                } else {
                    actionTv.setBackgroundResource(R.drawable.new_apsm_apply_btn_gray_shape);
                    actionTv.setOnClickListener(null);
                }

                // Any change, including the clear from the delete icon, returns the button to
                // transform mode, so copying only ever copies text the presenter returned.
                if (transformed) {
                    transformed = false;
                    actionTv.setText("转换成我的链接");
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.apsm_home_goods_list_select_main_click) {//点击整个布局
                    // Goods type "12" skips the quota check and jump detail. A logged-in tap posts
                    // an EventMessage of type 16, carrying id, type, video URL and the base
                    // class's static context, on the default EventBus for whatever subscriber
                    // handles it.
                    if (TextUtils.equals(((AppLinkAssistantModel.DataBean.GoodsListBean) AppLinkAssistantActivity.this.adapter.getData().get(position)).getGoods_type(), "12")) {
                        // A non-empty fans token counts as logged in; without one, NEED_LOGIN is
                        // posted instead.
                        if (!TextUtils.isEmpty(httpHelper.getFansToken())) {
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.setType(16);
                            EventGoodsInfo eventGoodsInfo = new EventGoodsInfo();
                            eventGoodsInfo.setGoodsId(((AppLinkAssistantModel.DataBean.GoodsListBean) AppLinkAssistantActivity.this.adapter.getData().get(position)).getGoods_id());
                            eventGoodsInfo.setGoodsType(((AppLinkAssistantModel.DataBean.GoodsListBean) AppLinkAssistantActivity.this.adapter.getData().get(position)).getGoods_type());
                            eventGoodsInfo.setVideoUrl(((AppLinkAssistantModel.DataBean.GoodsListBean) AppLinkAssistantActivity.this.adapter.getData().get(position)).getVideo_url());
                            eventGoodsInfo.setContext(BaseParentNewSuperActivity.context);
                            eventMessage.setData(eventGoodsInfo);
                            org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
                        } else {
                            EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                        }
                    } else {
                        if (!TextUtils.isEmpty(httpHelper.getFansToken())) {//已登录时判断定额
                            // Saved because handleJumpDetail reads this row again when the
                            // asynchronous response arrives.
                            clickedPosition = position;
                            // Quota status "1" proceeds to jump detail. Any other value, null
                            // included, opens SmNotSufficientFundsActivity with the row's coupon
                            // discount passed as smLimit.
                            if (TextUtils.equals(goodsList.get(clickedPosition).getQuota_status(), "1")) {
                                requestGoodsJumpDetail(goodsList.get(clickedPosition).getGoods_id(), goodsList.get(clickedPosition).getGoods_type());
                            } else {
                                Intent it = new Intent(AppLinkAssistantActivity.this, SmNotSufficientFundsActivity.class);
                                it.putExtra("smLimit", goodsList.get(position).getCoupon_discount());
                                startActivity(it);
                            }
                        } else {
                            EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                        }
                    }
                    //点击购买按钮
                } else if (view.getId() == R.id.apsm_home_goods_tobuy_btn) {
                    if (!TextUtils.isEmpty(httpHelper.getFansToken())) {
                        // This starts a chain: goods detail, then requestShareInfo, then the share
                        // popup on the share-info response. work_type is sent as the goods_type
                        // parameter.
                        requestGoodsDetail(goodsList.get(position).getWork_detail().getWork_type(), goodsList.get(position).getGoods_id());
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The delete icon and the top-right text fall through to the same clear; the text watcher
        // then also resets transformed and grays the button.
        switch (view.getId()) {
            case R.id.AppLinkAssistantTopRightDeleteImageView://删除
            case R.id.AppLinkAssistantTopRightTv:
                contentEditText.setText("");
                break;
            case R.id.AppLinkAssistantBtnTv://转换或者复制
                //当前转换成功
                if (transformed) {
                    // Copies the current trimmed content. Because any edit clears transformed,
                    // this is the text the presenter returned.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", contentEditText.getText().toString().trim());
                    cmb.setPrimaryClip(clipData);
                    Toast.makeText(AppLinkAssistantActivity.this, "复制成功", Toast.LENGTH_LONG).show();
                } else {//直接转换
                    // The result comes back through showLinkAssistant, and the presenter drives
                    // the loading dialog through showLoading and hideLoading.
                    presenter.transformLink(contentEditText.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Bound to the back area by the generated binding through a debouncing listener; finishing
     * closes the screen.
     */
    @OnClick(R.id.save_money_back_rl)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        }
    }

    @Override
    public void showLinkAssistant(AppLinkAssistantModel moble) {
        // Status "1" fills the box and the goods list. Status "2" shows the fail popup built from
        // the content, and "3" only shows a toast. Any other status does nothing more, but the
        // list is still cleared, so an unsuccessful transform empties the rows left from an
        // earlier success.
        goodsList.clear();
        if (moble.getData().getTransform_status().equals("1")) {
            Toast.makeText(this, "转链成功", Toast.LENGTH_SHORT).show();
            actionTv.setText("转换完成，点击复制");
            contentEditText.setText(moble.getData().getTransform_content());
            // Set after setText, so the text watcher fired by setText sees false and does not
            // reset the mode that is switched on here.
            transformed = true;
            goodsList.addAll(moble.getData().getGoods_list());
        } else {
            if (moble.getData().getTransform_status().equals("2")) {
                showFailDialog(formatTransformContent(moble.getData().getTransform_content()));
            } else if (moble.getData().getTransform_status().equals("3")) {
                Toast.makeText(this, "转链失败", Toast.LENGTH_SHORT).show();
            }
        }
        adapter.setNewData(goodsList);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    private void showFailDialog(String content) {
        // Each call builds a new full-screen, focusable popup over the decor view and replaces
        // failPopup; the confirm button dismisses whichever popup failPopup currently holds.
        View view = getLayoutInflater().inflate(R.layout.dialog_apsm_resume_link_fail, null);
        failPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        failPopup.setBackgroundDrawable(new BitmapDrawable());
        TextView apsmResumeLinkSure = view.findViewById(R.id.apsm_resume_link_sure);
        TextView apsmResumeLinkTextView = view.findViewById(R.id.apsm_resume_link_tv);
        //滚动
        apsmResumeLinkTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Newlines become <br/> before Html.fromHtml, because HTML parsing would otherwise fold
        // them into spaces. The scrolling movement method lets long messages scroll.
        apsmResumeLinkTextView.setText(Html.fromHtml(content.replaceAll("\n", "<br/>")));
        apsmResumeLinkSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failPopup != null && failPopup.isShowing()) {
                    failPopup.dismiss();
                }
            }
        });
        failPopup.setOutsideTouchable(true);
        failPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        failPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        failPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private String formatTransformContent(String content) {
        // Splits on the "¥&¥" marker and colors the pieces in turn: even indexes #333333, odd
        // indexes #ff333a, so text between two markers is highlighted. For example, "a¥&¥b¥&¥c"
        // gives sep = [a, b, c], with a and c gray and b red. Without a marker, the whole string
        // is one gray piece.
        String[] sep = content.split("¥&¥");
        String ret = "<font color= '#333333'>" + sep[0] + "</font>";
        for (int i = 1; i < sep.length; i++) {

            if ((i % 2) == 0) {
                ret = ret + "<font color= '#333333'>" + sep[i] + "</font>";
            } else {
                if ((i % 2) != 0) {
                    ret = ret + "<font color= '#ff333a'>" + sep[i] + "</font>";
                }
            }
        }
        return ret;
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Only hides the loading dialog. msg and the request code are ignored, so a failed step of
        // a request chain ends with no message and no next request.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Responses are routed by the RequestCode given when each request was created; an
        // unrecognized code only dismisses the dialog.
        if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)) {
            ApsmGoodsListJumpMoble bean = new Gson().fromJson(result, ApsmGoodsListJumpMoble.class);
            handleJumpDetail(bean, clickedPosition);
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            //商品详情
            ApsmGoodsDetailsMobel moble = new Gson().fromJson(result, ApsmGoodsDetailsMobel.class);
            // Only the first entry of data is used, and it is kept for the share-info response.
            goodsDetail = moble.getData().get(0);//赋值给商品详情
            // When has_coupon is "1", the copy text adds a coupon-price line and a card-discount
            // line. Otherwise the coupon-after price is labeled as the current price. Both forms
            // end with the share H5 URL, and only the plain text of the Spanned is stored.
            Spanned copytext = TextUtils.equals(goodsDetail.getHas_coupon(), "1") ? Html.fromHtml(goodsDetail.getGoods_name()
                    + "<br>" + goodsDetail.getGoods_type_name() + "：" + "<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>" + "优享抵现价：" + "<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" +

                    Html.fromHtml("<font color= '#ffffff'>" + "购物卡抵现：￥" + "</font>" + "<font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>")

                    + "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>")

                    : Html.fromHtml(goodsDetail.getGoods_name()
                    + "<br>" + goodsDetail.getGoods_type_name() + "：" + "<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>"
                    + "现价：" + "<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            goodsDetail.setCopytext(copytext.toString());
            // Joins goods type and id with a colon; for example, type 3 and id 100 give "3:100".
            requestShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());

        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)) {
            //赚钱列表分享的图文信息请求回来了
            PriceInfo shareinfo = new Gson().fromJson(result, PriceInfo.class);
            //1：先设置分享类型
            shareAccreditHelper.setShareType("2");
            shareAccreditHelper.setShareInfo(shareinfo);//设置分享信息
            //2设置商品详情
            shareAccreditHelper.setGoodsDetail(goodsDetail);
            shareAccreditHelper.showSharePopup();//弹出分享框
        }
    }

    private void handleJumpDetail(ApsmGoodsListJumpMoble result, int position) {
        // Reads the goods type from the adapter data at the saved position. Types "1", "2" and
        // "7", and any unlisted type, open the purchase dialog with an empty marker. Types "3" and
        // "4" check jumpType: "1" passes jumpPath with the goods id and type to
        // shareAccreditPresenter, and any other value opens the dialog with that type's store
        // marker.
        if (TextUtils.equals(AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type(), "1")
                || TextUtils.equals(AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type(), "2")
                || TextUtils.equals(AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type(), "7")) {
            openBuyShopDialog(result, "", position);
            //接下来处理淘宝和天猫
        } else if (TextUtils.equals(AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type(), "3")) {//跳转到淘宝处理
            if (TextUtils.equals(result.getData().getJumpType(), "1")) {
                shareAccreditPresenter.shareWechatMiniProgram(result.getData().getJumpPath(), "taobao", AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_id(), AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type());
            } else {
                openBuyShopDialog(result, "taobao", position);
            }
        } else if (TextUtils.equals(AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type(), "4")) {//跳转到天猫处理
            if (TextUtils.equals(result.getData().getJumpType(), "1")) {
                shareAccreditPresenter.shareWechatMiniProgram(result.getData().getJumpPath(), "tmall", AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_id(), AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type());
            } else {
                openBuyShopDialog(result, "tmall", position);
            }
        } else {//其他商品类型直接打开弹框
            openBuyShopDialog(result, "", position);
        }
    }

    /**
     * 拉取购物抵现的弹出框
     *
     * @param result
     * @param fromType
     */
    private void openBuyShopDialog(ApsmGoodsListJumpMoble result, String fromType, int position) {
        // Builds the Intent from the base class's static context rather than this activity. It
        // passes the jump URL, the goods type, the work name and image, and the coupon discount as
        // save_price, and puts fromType in the store-flag extra.
        Intent dialogIntent = new Intent(BaseParentNewSuperActivity.context, ApsmBuyShopDialogActivity.class);
        dialogIntent.putExtra("url", result.getData().getUrl());
        dialogIntent.putExtra("goods_type", AppLinkAssistantActivity.this.adapter.getData().get(position).getGoods_type());
        dialogIntent.putExtra("type_name", AppLinkAssistantActivity.this.adapter.getData().get(position).getWork_detail().getWork_name());
        dialogIntent.putExtra("type_image_url", AppLinkAssistantActivity.this.adapter.getData().get(position).getWork_detail().getWork_img());
        dialogIntent.putExtra("save_price", AppLinkAssistantActivity.this.adapter.getData().get(position).getCoupon_discount());
        dialogIntent.putExtra("isTypeTmallTaobao", fromType);
        startActivity(dialogIntent);
    }
}
