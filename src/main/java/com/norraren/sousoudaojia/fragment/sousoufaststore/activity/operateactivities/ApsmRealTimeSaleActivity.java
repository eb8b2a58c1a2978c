/*
 * Shows a paged list of sale goods for one activity id taken from the launching intent, and starts
 * buy and share flows from its rows. Every request goes through HttpRequest2 with this activity as
 * callback, and each answer returns to onRequestSuccess or onRequestFailed, which branch on the
 * RequestCode. Paging state lives in pageNum, which the refresh and load-more listeners set before
 * calling requestHotGoodsList. The buy path keeps the tapped row in clickedPosition until the jump
 * answer arrives. The share path chains a detail request and then a share-info request, keeping
 * the goods in currentGoods between the two.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.gasstation.widget.SpaceItemDecoration;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ApsmRealTimeSaleAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmRealTimeBean;
import com.norraren.sousoudaojia.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ApsmRealTimeSaleActivity extends BaseNewActivity {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.real_time_sale_title)
    RelativeLayout real_time_sale_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.real_time_sale_list)
    RecyclerView realTimeSaleList;
    @BindView(R.id.real_time_sale_bg_rl)
    RelativeLayout realTimeSaleBgRl;
    @BindView(R.id.real_time_sale_fresh)
    SwipeRefreshLayout realTimeSaleFresh;
    @BindView(R.id.titleRightTitleLl)
    LinearLayout titleRightTitleLl;
    private ShareActions jumpPresenter;
    private SharePopup sharePresenter;
    @BindView(R.id.titleRightImageView)
    ImageView titleRightImageView;
    /**
     * Filled from the "actId" intent extra in initData and sent as act_id on every list request;
     * if the extra is absent, getStringExtra makes it null.
     */
    private String actId = "";
    /**
     * Page index starting at 1; an answer that arrives while it is 1 replaces the list and resets
     * the banner, title, background and rank display.
     */
    private int pageNum = 1;
    /**
     * Holds the most recent list answer, whichever page it was, so the web-share fields read in
     * onViewClicked come from the last page loaded.
     */
    private ApsmRealTimeBean realTimeBean;
    View headerView,footerView;
    private ImageView headerBgImage;
    private ApsmRealTimeSaleAdapter adapter;
    /**
     * Goods from the latest detail answer; its copy text is set there, and it is handed to the
     * share popup when the share-info answer arrives.
     */
    private ApsmGoodsDetailsMobel.DataBean currentGoods;
    /**
     * Set to 1 when a detail answer starts the share-info step; the share-info branch configures
     * the popup only when it is 1, and nothing here sets it back to 0.
     */
    private int shareFlag = 0;
    /**
     * Data index of the row whose buy area was tapped; handleJumpResult reads the item at this
     * index when the jump answer comes back.
     */
    private int clickedPosition = 0;
    @Override
    protected int getLayoutId() {
        // From API 23 the content is laid out behind a transparent status bar; the layout id is
        // returned at every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_real_time_sale;
    }

    @Override
    protected void initViews() {
        // The title bar goes to adjustTopPadding because getLayoutId may have let the content draw
        // under the status bar.
        adjustTopPadding(real_time_sale_title,this);
        titleRightImageView.setImageResource(R.mipmap.apsm_gasation_home_right_shareimage);
        sharePresenter = new SharePopup(this);
        jumpPresenter = SharePresenterFactory.create(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        realTimeSaleList.setLayoutManager(layoutManager);
        realTimeSaleFresh.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // The spinner scales in and moves from 0 to 100 pixels below the top of the layout.
        realTimeSaleFresh.setProgressViewOffset(true, 0, 100);
        realTimeSaleFresh.setRefreshing(false);
        // Inflated with no parent, so layout params on the root of these layouts are not applied;
        // both views are attached to the adapter in initData.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_real_time_sale, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_real_time_sale, null);
        headerBgImage=(ImageView) headerView.findViewById(R.id.head_real_time_sale_bg_iv);
        HashMap<String, Integer> spaceValues = new HashMap<>();
        // A negative offset of 30 dp, converted to pixels, is passed to the decoration under the
        // top_decoration key.
        spaceValues.put("top_decoration", ScreenUtil.dip2px(this, -30.0F));
        realTimeSaleList.addItemDecoration(new SpaceItemDecoration(spaceValues));
        // initListeners, which the base runs before initData, sets listeners on the adapter.
        adapter=new ApsmRealTimeSaleAdapter(true);
        realTimeSaleList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        actId=getIntent().getStringExtra("actId");
        // The header holds headerBgImage, which the first page-1 answer fills with the banner
        // image.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        // The dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.show();
        requestHotGoodsList();
    }
    /**
     * Fetches one page of the hot goods list; pageNum decides which page,
     * and onSuccess treats page 1 as a reset.
     */
    private void requestHotGoodsList() {
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/group/Operate/pdd_hot_goods_list", this, RequestCode.GET_HOT_GOODS_LIST, this);
        request.setParam1("act_id", actId);
        request.setParam2("page", "" + pageNum);
        request.send();
    }
    /**
     * First step of the buy path; the answer goes to handleJumpResult with clickedPosition, so the
     * caller must set that index before calling.
     */
    public void loadGoodsJumpDetail(String goods_id,String goods_type) {
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setParam1("goods_id", goods_id);
        request.setParam2("goods_type", goods_type);
        request.send();
    }
    /**
     * Second step of the share flow; its answer builds the copy text and then calls
     * loadShareInfo.
     */
    public void loadGoodsDetail(String goods_type,String goods_id) {
        loadingDialog.show();
        // The tapped row's work type is what the caller passes as goods_type here; inv_user_id is
        // always "0".
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setParam1("goods_type", goods_type);
        request.setParam2("goods_id", goods_id);
        request.setParam3("inv_user_id", "0");
        request.send();
    }
    /**
     * Final step of the share path; its answer sets up and shows the share popup.
     */
    public void loadShareInfo(String goods_id) {//获取分享信息
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/group/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setParam1("goods_id", goods_id);
        request.send();
    }
    @Override
    protected void initListeners() {
        // A pull resets to page 1, so the answer replaces the list instead of appending to it.
        realTimeSaleFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum =1;
                requestHotGoodsList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum is raised before the request and lowered again on failure, so a failed
                // load retries that page next time.
                pageNum+=1;
                requestHotGoodsList();
            }
        },realTimeSaleList);
        // BaseQuickAdapter passes the data index with the header count already removed, so
        // position indexes getData() directly.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                if (view.getId() == R.id.apsm_real_time_select_main_click) {//跳转活动购物
                    // Both row actions need a logged-in user; with an empty user id a NEED_LOGIN
                    // event is posted and no request is sent.
                    if (TextUtils.isEmpty(userInfo.getUserId())) {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    } else {
                        clickedPosition = position;
                        // Quota status "1" starts the jump request; any other value opens the
                        // insufficient-funds screen, passing the row's coupon discount as smLimit.
                        if (TextUtils.equals(((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getQuota_status(), "1")) {
                            loadGoodsJumpDetail(((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getGoods_id(), ((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getGoods_type());
                        } else {
                            Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", ((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getCoupon_discount());
                            startActivity(intent);
                        }
                    }
                } else if (view.getId() == R.id.apsm_real_time_goods_tobuy_btn) {//购买分享
                    if (TextUtils.isEmpty(userInfo.getUserId())) {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    } else {
                        // Starts the share path: the detail request is sent now, and the
                        // share-info request follows from its answer.
                        loadGoodsDetail(((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getWork_detail().getWork_type(),
                                ((ApsmRealTimeBean.DataBean.GoodsListBean)ApsmRealTimeSaleActivity.this.adapter.getData().get(position)).getGoods_id()
                        );
                    }
                }
            }
        });
    }
    //请求失败时回调
    @Override
    public void onRequestFailed(String url, RequestCode code) {
        // Every failed request clears the loading dialog and the pull spinner.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if(realTimeSaleFresh!=null) realTimeSaleFresh.setRefreshing(false);
        // Only a failed later page rolls back: if load-more raised pageNum from 2 to 3 and the
        // request fails, pageNum returns to 2 and the adapter shows its retry state. A failed page
        // 1 leaves the previous list in place.
        if (RequestCode.GET_HOT_GOODS_LIST.equals(code) && pageNum > 1) {
            pageNum -= 1;
            adapter.loadMoreFail();
        }
    }
    // 请求成功时回调
    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        // The dialog is dismissed for every answer; the detail branch shows it again when it calls
        // loadShareInfo.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        if (code.equals(RequestCode.GET_HOT_GOODS_LIST)) {
            realTimeBean = gson.fromJson(json, ApsmRealTimeBean.class);
            // Page 1 also sets whether the adapter shows ranks, turning them on only when
            // is_show_top equals "1".
            if(pageNum==1){
                Glide.with(this).load(realTimeBean.getData().getBanner_img()).into(headerBgImage);
                saveMoneyTitleTxt.setText(realTimeBean.getData().getAct_name());
                if(!TextUtils.isEmpty(realTimeBean.getData().getBackground_color())){
                    realTimeSaleBgRl.setBackgroundColor(Color.parseColor(realTimeBean.getData().getBackground_color()));
                }
                if(realTimeBean.getData().getIs_show_top().equals("1")){
                    adapter.setShowRank(true);
                }else{
                    adapter.setShowRank(false);
                }
            }
            if(realTimeBean.getData().getGoods_list().size()>0){
                // Page 1 replaces the data; later pages append to it and redraw the whole list.
                if(pageNum==1){
                    adapter.disableLoadMoreIfNotFullPage();//设置不满一页不显示加载更多
                    adapter.setNewData(realTimeBean.getData().getGoods_list());
                }else{
                    adapter.addData(realTimeBean.getData().getGoods_list());
                    adapter.notifyDataSetChanged();
                }
                // Marks the current load as done so the adapter can request the next page.
                adapter.loadMoreComplete();
            }else{
                // An empty later page ends paging; an empty page 1 clears the previous list.
                if(pageNum>1){
                    adapter.loadMoreEnd();
                }else{
                    adapter.setNewData(realTimeBean.getData().getGoods_list());
                }
            }
            // Visibility of the page-share button follows the latest answer's web_share_status,
            // with "1" showing it.
            if(TextUtils.equals(realTimeBean.getData().getWeb_share_status(),"1")){
                titleRightTitleLl.setVisibility(View.VISIBLE);
            }else{
                titleRightTitleLl.setVisibility(View.GONE);
            }
            realTimeSaleFresh.setRefreshing(false);
        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(code)) {
            // The tapped row is looked up again by clickedPosition, because the jump answer does
            // not carry it.
            handleJumpResult(new Gson().fromJson(json, ApsmGoodsListJumpMoble.class), clickedPosition);
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(code)) {
            Spanned mContent;
            ApsmGoodsDetailsMobel apsmGoodsDetailsMobel = new Gson().fromJson(json, ApsmGoodsDetailsMobel.class);
            // Only the first element of the detail data is used.
            currentGoods = apsmGoodsDetailsMobel.getData().get(0);
            // Goods type "12" builds its text around the short mobile URL, adding the coupon lines
            // unless coupon_discount is "0" or empty. Other types use the share H5 URL and add the
            // coupon lines only when has_coupon is "1".
            if (TextUtils.equals(currentGoods.getGoods_type(), "12")) {
                if (!TextUtils.equals(currentGoods.getCoupon_discount(), "0") && !TextUtils.isEmpty(currentGoods.getCoupon_discount())) {
                    // Html.fromHtml turns each br tag into a line break; the inner fromHtml call
                    // returns a Spanned whose plain text is joined into the outer markup.
                    mContent = Html.fromHtml(currentGoods.getGoods_name() + "<br>原价：<strong>¥" + currentGoods.getGoods_price() + "<br> </strong>优选商城抵现价：<strong>¥" + currentGoods.getCoupon_after_price() + "<br> </strong>" + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + currentGoods.getCoupon_discount() + "</font>") + "<br>下单链接：" + currentGoods.getMobile_short_url() + "<br>");
                } else {
                    mContent = Html.fromHtml(currentGoods.getGoods_name() + "<br>" + currentGoods.getWork_detail().getWork_name() + "：<strong>¥" + currentGoods.getGoods_price() + "<br> </strong>下单链接：" + currentGoods.getMobile_short_url() + "<br>");
                }
            } else {
                if (TextUtils.equals(currentGoods.getHas_coupon(), "1")) {
                    mContent = Html.fromHtml(currentGoods.getGoods_name() + "<br>" + currentGoods.getGoods_type_name() + "：<strong>¥" + currentGoods.getGoods_price() + "<br> </strong>优选商城抵现价：<strong>¥" + currentGoods.getCoupon_after_price() + "<br> </strong>" + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + currentGoods.getCoupon_discount() + "</font>") + "<br>下单链接：" + currentGoods.getShare_detail().getShare_h5_url() + "<br>");
                } else {
                    mContent = Html.fromHtml(currentGoods.getGoods_name() + "<br>" + currentGoods.getGoods_type_name() + "：<strong>¥" + currentGoods.getGoods_price() + "<br> </strong>现价：<strong>¥" + currentGoods.getCoupon_after_price() + "<br> </strong>下单链接：" + currentGoods.getShare_detail().getShare_h5_url() + "<br>");
                }
            }
            // toString keeps the characters and line breaks but drops the bold and colour spans,
            // so the stored copy text is plain.
            currentGoods.setCopytext(mContent.toString());
            shareFlag = 1;
            // The share-info id joins type and id with a colon; for example, type "3" and id "100"
            // give "3:100".
            loadShareInfo(currentGoods.getGoods_type() + ":" + currentGoods.getGoods_id());
        } else if (code.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)) {
            PriceInfo priceInfo = new Gson().fromJson(json, PriceInfo.class);
            // When shareFlag is not 1, the popup is shown with whatever it was last set up with.
            if (shareFlag == 1) {
                sharePresenter.setShareType("2");
                sharePresenter.setShareInfo(priceInfo);
                sharePresenter.setGoodsDetail(currentGoods);
            }
            sharePresenter.showSharePopup();
        }
    }
    /**
     * The view binding routes clicks on both views here through a debouncing listener.
     */
    @OnClick({R.id.save_money_back_rl,R.id.titleRightTitleLl})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.save_money_back_rl){
            finish();
        }else if(view.getId() == R.id.titleRightTitleLl){
            // The page share is handed off as an EventBus message of type 21 that carries the
            // context and a ShareDetailBean built from the web_share fields of realTimeBean.
            EventMessage eventMessage=new EventMessage();
            eventMessage.setType(21);
            eventMessage.setContext(context);
            ShareDetailBean shareDetailBean=new ShareDetailBean();
            shareDetailBean.setUrl(realTimeBean.getData().getWeb_share_url());
            shareDetailBean.setContent(realTimeBean.getData().getWeb_share_content());
            shareDetailBean.setImageUrl(realTimeBean.getData().getWeb_share_img());
            shareDetailBean.setTitle(realTimeBean.getData().getWeb_share_title());
            eventMessage.setData(shareDetailBean);
            EventBus.getDefault().post(eventMessage);
        }
    }

    // goods types "1" and "2" open the buy dialog directly; "3" (taobao) and "4" (tmall) may need authorization first
    private void handleJumpResult(ApsmGoodsListJumpMoble jumpMoble, int i) {
        // The type is read from the row at index i, not from jumpMoble; any type other than "1" to
        // "4" matches no branch and opens nothing.
        if (!TextUtils.equals(((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type(), "1") && !TextUtils.equals(((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type(), "2")) {
            if (TextUtils.equals(((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type(), "3")) {
                // When needAuth is "1", the auth URL, a platform label and the row's goods id and
                // type go to jumpPresenter, and the buy dialog is not opened.
                if (TextUtils.equals(jumpMoble.getData().getNeedAuth(), "1")) {
                    this.jumpPresenter.shareWechatMiniProgram(jumpMoble.getData().getAuthUrl(), "taobao", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_id(), ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type());
                } else {
                    this.openBuyDialog(jumpMoble, "taobao", i);
                }
            } else if (TextUtils.equals(((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type(), "4")) {
                if (TextUtils.equals(jumpMoble.getData().getNeedAuth(), "1")) {
                    this.jumpPresenter.shareWechatMiniProgram(jumpMoble.getData().getAuthUrl(), "tmall", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_id(), ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type());
                } else {
                    this.openBuyDialog(jumpMoble, "tmall", i);
                }
            }
        } else {
            this.openBuyDialog(jumpMoble, "", i);
        }

    }

    /**
     * The url parameter is only a platform label, stored as isTypeTmallTaobao and left empty for
     * types "1" and "2"; the link the dialog opens is jumpMoble's jump URL, while the name, image
     * and save price come from the row at i.
     */
    private void openBuyDialog(ApsmGoodsListJumpMoble jumpMoble, String url, int i) {
        Intent buyintent = new Intent(context, ApsmBuyShopDialogActivity.class);
        buyintent.putExtra("url", jumpMoble.getData().getJumpUrl());
        buyintent.putExtra("goods_type", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getGoods_type());
        buyintent.putExtra("type_name", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getWork_detail().getWork_name());
        buyintent.putExtra("type_image_url", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getWork_detail().getWork_img());
        buyintent.putExtra("save_price", ((ApsmRealTimeBean.DataBean.GoodsListBean)this.adapter.getData().get(i)).getCoupon_discount());
        buyintent.putExtra("isTypeTmallTaobao", url);
        startActivity(buyintent);
    }
}
