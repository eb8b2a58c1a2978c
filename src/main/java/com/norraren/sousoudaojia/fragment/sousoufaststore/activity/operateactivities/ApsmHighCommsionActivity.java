/*
 * Shows a paged list of high-commission goods for the activity id taken from the launching Intent.
 * The header's banner, title, background colour and two tab titles come from the first page of
 * each list reply. Every request is an HttpRequest2 with this activity as callback, and
 * onRequestSuccess and onRequestFailed dispatch on the RequestCode. The fields page and tabIndex
 * drive the list request, and clickedPosition carries the tapped row to the jump reply. Tapping a
 * row's buy button chains goods details, then share info, then the share popup, with goodsDetail
 * and needShareInfo passing state between those replies.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ApsmHighCommsionAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmHighCommisionBean;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.HashMap;

public class ApsmHighCommsionActivity extends BaseNewActivity {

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

    private ApsmHighCommsionAdapter adapter;
    private ShareActions jumpPresenter;
    private SharePopup sharePresenter;
    /**
     * Filled by the goods-detail reply and handed to the share popup when the share-info reply
     * arrives; null until a buy button has been answered.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;

    /**
     * Sent as act_id on every list request; initData replaces it with the Intent extra "actId",
     * which is null if the extra is absent.
     */
    private String actId = "";
    /**
     * 1-based page of the list request. It is reset to 1 by pull-to-refresh and tab switches,
     * incremented before a load-more request, and decremented again if that request fails.
     */
    private int page = 1;
    /**
     * Sent as type; only the values 1 and 2 are ever assigned, by the two header tab titles.
     */
    private int tabIndex = 1;
    /**
     * Set to 1 by the first goods-detail reply and never reset; until then a share-info reply
     * shows the popup without configuring it.
     */
    private int needShareInfo = 0;

    /**
     * Row position of the last tap on a row body while logged in. handleGoodsJump reads it when
     * the jump-detail reply arrives, so the reply is matched to the latest tap rather than to the
     * tap that sent it.
     */
    private int clickedPosition = 0;
    /*头部*/
    View headerView;
    /*尾部*/
    View footerView;
    private ImageView headBgImage;
    /**
     * Last parsed list reply; header values are taken from it only when page is 1.
     */
    ApsmHighCommisionBean highCommisionBean;




    @Override
    protected int getLayoutId() {
        // Only on API 23 (M) and later is the window laid out full screen behind a transparent
        // status bar.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this,true);
        }
        return R.layout.activity_apsm_real_time_sale;
    }

    @Override
    protected void initViews() {
        adjustTopPadding(real_time_sale_title, this);
        sharePresenter = new SharePopup(this);
        jumpPresenter = SharePresenterFactory.create(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        realTimeSaleList.setLayoutManager(manager);

        realTimeSaleFresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The refresh spinner scales in and travels from offset 0 to 100 pixels.
        realTimeSaleFresh.setProgressViewOffset(true, 0, 100);
        realTimeSaleFresh.setRefreshing(false);
        //头部
        headerView = LayoutInflater.from(this).inflate(R.layout.header_real_time_sale, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_real_time_sale, null);
        headBgImage = headerView.findViewById(R.id.head_real_time_sale_bg_iv);
        // Hands SpaceItemDecoration a "top_decoration" value of -30 converted by ScreenUtil.dp2px.
        HashMap<String, Integer> mapDecoration = new HashMap<>();
        mapDecoration.put("top_decoration", ScreenUtil.dp2px(this, -30.0F));
        realTimeSaleList.addItemDecoration(new SpaceItemDecoration(mapDecoration));
        // initListeners, which the base runs before initData, sets listeners on the adapter.
        adapter = new ApsmHighCommsionAdapter();
        realTimeSaleList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // actId must be read before the first request. The header and footer are added once here
        // and stay for the adapter's lifetime.
        actId = getIntent().getStringExtra("actId");
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        // Dismissed by whichever callback answers the request.
        loadingDialog.show();
        requestGoodsList();
    }

    /**
     * Reads actId, tabIndex and page at call time, so callers set page and tabIndex first. The
     * reply arrives under HIGH_COMMISION_GOODS_LIST.
     */
    private void requestGoodsList() {
        HttpRequest2 request = new HttpRequest2("https://zsm.shop.example/Group/Operate/high_commission_goods_list",ApsmHighCommsionActivity.this,RequestCode.HIGH_COMMISION_GOODS_LIST,this);
        request.setParam1("act_id",actId);
        request.setParam2("type",""+tabIndex);
        request.setParam3("page",""+page);
        request.execute();
    }


    /**
     * The reply is handled by handleGoodsJump using clickedPosition, which the row click sets
     * before calling this.
     */
    public void requestGoodsJumpDetail(String mGoodsId,String type) {
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://zsm.shop.example/Group/Goods/goods_jump_detail", ApsmHighCommsionActivity.this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setParam1("goods_id", mGoodsId);
        request.setParam2("goods_type", type);
        request.execute();
    }

    /**
     * First step of the share chain. The row click passes the row's work_type as goodsType, not
     * its goods_type, and inv_user_id is always "0".
     */
    public void requestGoodsDetail(String goodsType,String goods_id) {
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://zsm.shop.example/Group/Goods/get_goods_detail", ApsmHighCommsionActivity.this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setParam1("goods_type", goodsType);
        request.setParam2("goods_id", goods_id);
        request.setParam3("inv_user_id", "0");
        request.execute();
    }

    /**
     * content is sent as goods_id; the detail reply passes "type:id", for example "12:345".
     */
    public void requestShareInfo(String content) {
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://zsm.shop.example/Group/Goods/get_activity_share_info", ApsmHighCommsionActivity.this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setParam1("goods_id", content);
        request.execute();
    }

    @Override
    protected void initListeners() {
        realTimeSaleFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 of the current tab; tabIndex is kept.
                page = 1;
                requestGoodsList();
            }
        });


    }

    @Override
    public void onRequestFailed(String content, RequestCode flag) {
        // Any failure clears the loading dialog and the refresh spinner.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if(realTimeSaleFresh!=null){
            realTimeSaleFresh.setRefreshing(false);
        }
        // Only a failed load-more rolls page back. For example, page 3 becomes 2, so the next
        // load-more asks for 3 again; a failed page 1 leaves page at 1.
        if(RequestCode.HIGH_COMMISION_GOODS_LIST.equals(flag) && page > 1){
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String content, RequestCode flag) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        if(RequestCode.HIGH_COMMISION_GOODS_LIST.equals(flag)){
            highCommisionBean = gson.fromJson(content,ApsmHighCommisionBean.class);
            // setHeaderStyle reads tab_list entries 0 and 1, so a first-page reply must carry at
            // least two tabs, and Color.parseColor throws on a colour string it cannot parse.
            // setListListeners runs again on every first-page reply.
            if(page == 1){
                Glide.with(ApsmHighCommsionActivity.this).load(highCommisionBean.getData().getBanner_img()).into(headBgImage);
                saveMoneyTitleTxt.setText(highCommisionBean.getData().getAct_name());
                realTimeSaleBgRl.setBackgroundColor(Color.parseColor(highCommisionBean.getData().getBackground_color()));
                adapter.setHeaderStyle(highCommisionBean.getData().getBackground_color(),
                        highCommisionBean.getData().getTab_list().get(0).getTab_name(),
                        highCommisionBean.getData().getTab_list().get(1).getTab_name(),tabIndex);
                setListListeners();
            }
            // A non-empty page 1 replaces the rows and a non-empty later page appends to them. An
            // empty later page ends load-more, while an empty page 1 leaves the current rows
            // untouched.
            if(highCommisionBean.getData().getGoods_list().size() >0){
                if(page == 1){
                    adapter.disableLoadMoreIfNotFullPage();
                    adapter.setNewData(highCommisionBean.getData().getGoods_list());
                }else{
                    adapter.addData(highCommisionBean.getData().getGoods_list());
                    adapter.notifyDataSetChanged();
                }
                adapter.loadMoreComplete();
            }else{
                if(page > 1){
                    adapter.loadMoreEnd();
                }
            }
            realTimeSaleFresh.setRefreshing(false);
        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(flag)) {
            ApsmGoodsListJumpMoble mobel = gson.fromJson(content, ApsmGoodsListJumpMoble.class);
            // The reply is applied to the row saved in clickedPosition, not to a position carried
            // by the request.
            handleGoodsJump(mobel,clickedPosition);
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(flag)) {
            ApsmGoodsDetailsMobel moble = gson.fromJson(content, ApsmGoodsDetailsMobel.class);
            // Only the first element of data is used.
            this.goodsDetail = moble.getData().get(0);
            // Text copied along with the shared goods
            Spanned shareText;
            // Goods type "12" builds its text from the work name and mobile short URL. Within that
            // type, a coupon_discount of "0" or empty gives name and price only; any other value
            // adds the original price, the after-coupon price and the discount.
            if (TextUtils.equals(goodsDetail.getGoods_type(), "12")) {
                if (TextUtils.equals(goodsDetail.getCoupon_discount(), "0") || TextUtils.isEmpty(goodsDetail.getCoupon_discount())) {
                    shareText = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getWork_detail().getWork_name() + "：<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>"
                            + "下单链接：" + goodsDetail.getMobile_short_url() + "<br>");
                } else {
                    shareText = Html.fromHtml(goodsDetail.getGoods_name() + "<br>原价：<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>好物优选" + "抵现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>"
                            + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>") + "<br>下单链接：" + goodsDetail.getMobile_short_url() + "<br>");
                }
            } else {
                // The other types use goods_type_name and the share H5 URL, adding coupon lines
                // only when has_coupon is "1".
                if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {
                    shareText = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>"
                            + "好物优选" + "抵现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>") + "<br>"
                            + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
                } else {
                    shareText = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>"
                            + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
                }
            }
            // toString drops the spans, so the copy text keeps the line breaks but none of the
            // bold or colour.
            goodsDetail.setCopytext(shareText.toString());
            needShareInfo = 1;
            // The key is "goods_type:goods_id"; the share-info reply then finishes the chain.
            requestShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());
        } else if (flag.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)) {
            PriceInfo priceInfo = gson.fromJson(content, PriceInfo.class);
            // The popup is configured only after a detail reply, but it is shown on every
            // share-info reply.
            if (needShareInfo == 1) {
                sharePresenter.setShareType("2");
                sharePresenter.setShareInfo(priceInfo);
                sharePresenter.setGoodsDetail(goodsDetail);
            }
            sharePresenter.showSharePopup();
        }
    }

    @OnClick({R.id.save_money_back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;

        }
    }

    private void handleGoodsJump(ApsmGoodsListJumpMoble moble, int position) {
        // The row's goods_type picks the route. "1" and "2" always open the buy dialog with an
        // empty label. "3" and "4" go to jumpPresenter with the reply's app URL when openType is
        // "1", and otherwise open the dialog with their own label. Any other type does nothing.
        if(TextUtils.equals(adapter.getData().get(position).getGoods_type(), "1") || TextUtils.equals(adapter.getData().get(position).getGoods_type(), "2")){
            startBuyShopDialog(moble,"",position);
        }else if (TextUtils.equals(adapter.getData().get(position).getGoods_type(), "3")) {
            if (TextUtils.equals(moble.getData().getOpenType(), "1")) {
                jumpPresenter.shareWechatMiniProgram(moble.getData().getAppUrl(), "taobao",adapter.getData().get(position).getGoods_id(),adapter.getData().get(position).getGoods_type());
            }else{
                startBuyShopDialog(moble,"taobao",position);
            }
        }else if(TextUtils.equals(adapter.getData().get(position).getGoods_type(), "4")){
            if(TextUtils.equals(moble.getData().getOpenType(), "1")){
                jumpPresenter.shareWechatMiniProgram(moble.getData().getAppUrl(), "tmall", adapter.getData().get(position).getGoods_id(), adapter.getData().get(position).getGoods_type());
            }else{
                startBuyShopDialog(moble,"tmall",position);
            }
        }
    }

    private void startBuyShopDialog(ApsmGoodsListJumpMoble moble, String typeTmallTaobao,int position) {
        // Every extra except url and isTypeTmallTaobao is read from the adapter row at position.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", moble.getData().getUrl());
        intent.putExtra("goods_type", adapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name", adapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", adapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price", adapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", typeTmallTaobao);
        startActivity(intent);
    }


    /**
     * Called from the first-page reply, so load-more and row-child clicks respond only after a
     * first page has arrived.
     */
    private void setListListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; onRequestFailed steps it back if the
                // request fails.
                page++;
                requestGoodsList();
            }
        }, realTimeSaleList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both row actions need a non-empty fans token; otherwise NEED_LOGIN is posted.
                // For a row body, a quota_status of "1" requests the jump detail, and any other
                // value opens SmNotSufficientFundsActivity with coupon_discount as "smLimit".
                if(view.getId() == R.id.item_real_time_main_view){
                    if(!TextUtils.isEmpty(httpHelper.getFansToken())){
                        clickedPosition = position;
                        if(TextUtils.equals(ApsmHighCommsionActivity.this.adapter.getData().get(position).getQuota_status(),"1"))
                            requestGoodsJumpDetail(ApsmHighCommsionActivity.this.adapter.getData().get(position).getGoods_id(),
                                    ApsmHighCommsionActivity.this.adapter.getData().get(position).getGoods_type());
                        else {
                            Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", ApsmHighCommsionActivity.this.adapter.getData().get(position).getCoupon_discount());
                            startActivity(intent);
                        }
                    }else{
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }else if(view.getId() == R.id.apsm_real_time_goods_tobuy_btn){
                    if(!TextUtils.isEmpty(httpHelper.getFansToken())){
                        requestGoodsDetail(ApsmHighCommsionActivity.this.adapter.getData().get(position).getWork_detail().getWork_type(),
                                ApsmHighCommsionActivity.this.adapter.getData().get(position).getGoods_id());
                    }else{
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }else if(view.getId() == R.id.apsm_high_commision_title_tv_one){
                    loadingDialog.show();
                    page = 1;
                    tabIndex = 1;
                    requestGoodsList();
                }else if(view.getId() == R.id.apsm_high_commision_title_tv_two){
                    loadingDialog.show();
                    page = 1;
                    tabIndex = 2;
                    requestGoodsList();
                }
            }
        });
    }


}
