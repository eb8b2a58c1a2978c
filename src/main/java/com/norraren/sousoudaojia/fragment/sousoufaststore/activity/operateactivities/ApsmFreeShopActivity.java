/*
 * Shows a paged list of goods for one act id, filtered by categories chosen from a horizontal tab
 * row. initData reads actId from the intent and requests the category header. That response
 * selects the first category, sets sortId and loads page one. After that, pull-to-refresh,
 * load-more and tab taps all call requestGoodsList again, using the shared page and sortId fields.
 * Every request reports back through onRequestSuccess or onRequestFailed, which branch on the
 * RequestCode. Tapping a row's main area fetches jump data and routes it by goods type, while its
 * buy button chains a goods-detail request, then a share-info request, and finally shows the share
 * popup.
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
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyShopMallBannerBean;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.ApsmShopMallTypeAdapter;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.gasstation.widget.SpaceItemDecoration;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ApsmFreeShopAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmFreeShopBean;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.HashMap;

public class ApsmFreeShopActivity extends BaseNewActivity implements ApsmShopMallTypeAdapter.OnTypeSelectedListener{
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.apsm_free_shop_title)
    RelativeLayout apsm_free_shop_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.apsm_free_shop_type_list)
    RecyclerView apsmFreeShopTypeList;
    @BindView(R.id.free_shop_goods_list)
    RecyclerView freeShopGoodsList;
    @BindView(R.id.free_shop_bg_rl)
    RelativeLayout freeShopBgRl;
    @BindView(R.id.free_shop_fresh)
    SwipeRefreshLayout freeShopFresh;
    View headerView;
    View footerView;
    /**
     * Kept as a field so the tab row's layout manager outlives initViews.
     */
    private LinearLayoutManager typeLayoutManager;
    /**
     * Filled from the intent extra "actId" in initData and sent as act_id on every goods-list
     * request.
     */
    private String actId="";
    /**
     * Category filter for the goods list, taken from the selected tab item's getImageUrl value in
     * applyBannerData and onItemClick.
     */
    private String sortId="";
    /**
     * One-based page of the goods list, shared by refresh, load-more and tab selection. Load-more
     * increments it before requesting, and a failed load-more decrements it back.
     */
    private int page=1;
    /**
     * Set to 1 by the goods-detail branch just before share info is requested; the share-info
     * branch only fills the popup with new data when it is 1.
     */
    private int shareRequested=0;
    /**
     * Row index saved at tap time so the jump-detail response can be routed; handleJumpDetail
     * reads whatever the adapter holds at that index when the response arrives.
     */
    private int clickedPosition =0;
    private ApsmFreeShopAdapter goodsAdapter;
    SaveMoneyShopMallBannerBean bannerBean;
    private ShareActions payPresenter;
    private SharePopup sharePresenter;
    private ImageView headerBgIv;
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    @Override
    protected int getLayoutId() {
        // On API 23 and above the content is laid out behind a transparent status bar; this runs
        // before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 透明状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_free_shop;
    }

    @Override
    protected void initViews() {
        adjustTopPadding(apsm_free_shop_title,this);
        sharePresenter = new SharePopup(this);
        payPresenter = SharePresenterFactory.create(this);
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(this);
        freeShopGoodsList.setLayoutManager(layoutManager0);
        typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmFreeShopTypeList.setLayoutManager(typeLayoutManager);
        apsmFreeShopTypeList.setNestedScrollingEnabled(false);
        freeShopFresh.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light,android.R.color.holo_green_light);
        // Scales the spinner and sets its start offset to 0 and its end offset to 100 pixels.
        freeShopFresh.setProgressViewOffset(true,0,100);
        freeShopFresh.setRefreshing(false);
        headerView=LayoutInflater.from(this).inflate(R.layout.header_real_time_sale,null);
        footerView=LayoutInflater.from(this).inflate(R.layout.footer_real_time_sale,null);
        headerBgIv=headerView.findViewById(R.id.head_real_time_sale_bg_iv);
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        // The negative spacing is converted from dp by ScreenUtil before being handed to the
        // decoration under the key top_decoration.
        map.put("top_decoration", ScreenUtil.dip2px(this, -30.0F));
        freeShopGoodsList.addItemDecoration(new SpaceItemDecoration(map));
        // initListeners, which the base runs before initData, sets listeners on the adapter.
        typeAdapter=new ApsmShopMallTypeAdapter(this);
        typeAdapter.setOnTypeSelectedListener(this);
        apsmFreeShopTypeList.setAdapter(typeAdapter);
        goodsAdapter=new ApsmFreeShopAdapter();
        freeShopGoodsList.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {
        actId=getIntent().getStringExtra("actId");
        // Header and footer are attached before the first request, so every later setNewData or
        // addData fills the rows between them.
        goodsAdapter.addHeaderView(headerView);
        goodsAdapter.addFooterView(footerView);
        // The dialog is dismissed by whichever callback answers first, so it does not stay up
        // through the follow-up goods-list request.
        loadingDialog.show();
        //第一步：获取分类数据，
        requestBanner();

    }
    /**
     * 免单专区banner  type =3
     */
    private void requestBanner() {
        HttpRequest2 request2 = new HttpRequest2("https://api.shop.example/Group/Goods/get_work_header", this, RequestCode.APSM_SHOP_MALL_BANNER, this);
        request2.setParam1("type", "3");   //3 ->免单专区
        request2.setParam2("use_type", "1");
        request2.send();
    }

    /**
     * 按分类分页获取商品列表
     */
    private void requestGoodsList() {
        HttpRequest2 request3 = new HttpRequest2("https://api.shop.example/Group/Operate/tb_low_price_goods_list", this, RequestCode.LOW_PRICE_GOODS_LIST,this);
        request3.setParam1("act_id", actId);
        request3.setParam2("sort_id", sortId);
        // The page is sent as a decimal string, e.g. page 3 becomes "3".
        request3.setParam3("page",""+page);
        request3.send();
    }
    /**
     * 获取商品跳转信息
     */
    public void requestGoodsJumpDetail(String goodsId,String goodsType) {
        // Each of the three tap-driven requests shows the loading dialog; both request callbacks
        // dismiss it.
        loadingDialog.show();
        HttpRequest2 request1 = new HttpRequest2("https://api.shop.example/Group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request1.setParam1("goods_id", goodsId);
        request1.setParam2("goods_type", goodsType);
        request1.send();
    }
    /**
     * 获取商品详情
     * @param goodsType
     * @param goodsId
     */
    public void requestGoodsDetail(String goodsType,String goodsId) {
        loadingDialog.show();
        HttpRequest2 request1 = new HttpRequest2("https://api.shop.example/Group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request1.setParam1("goods_type", goodsType);
        request1.setParam2("goods_id", goodsId);
        request1.setParam3("inv_user_id", "0");
        request1.send();
    }
    public void requestShareInfo(String id) {
        loadingDialog.show();
        HttpRequest2 request1 = new HttpRequest2("https://api.shop.example/Group/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request1.setParam1("goods_id", id);
        request1.send();
    }

    @Override
    protected void initListeners() {
        freeShopFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page one, which makes the success branch replace the list
                // and reset the header.
                page=1;
                requestGoodsList();
            }
        });
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before sending; if the request fails, onRequestFailed undoes this.
                // For example, page 3 fails and falls back to 2, so the next load-more asks for 3
                // again.
                page++;
                requestGoodsList();
            }
        },freeShopGoodsList);

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches require a non-empty user id; without one, a NEED_LOGIN event is
                // posted instead.
                if(view.getId() == R.id.apsm_real_time_select_main_click){
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        clickedPosition =position;
                        // A quota_status of "1" leads to the jump-detail request. Any other value
                        // opens SmNotSufficientFundsActivity with the row's coupon discount as
                        // "smLimit".
                        if((TextUtils.equals(goodsAdapter.getData().get(position).getQuota_status(),"1"))){
                            requestGoodsJumpDetail(goodsAdapter.getData().get(position).getGoods_id(),goodsAdapter.getData().get(position).getGoods_type());
                        }else{
                            Intent intent = new Intent(BaseParentNewSuperActivity.context, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", goodsAdapter.getData().get(position).getCoupon_discount());
                            startActivity(intent);
                        }
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }else if(view.getId() == R.id.apsm_real_time_goods_tobuy_btn){
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        // The work type from the row's work_detail is sent as goods_type.
                        requestGoodsDetail(goodsAdapter.getData().get(position).getWork_detail().getWork_type(), goodsAdapter.getData().get(position).getGoods_id());
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestFailed(String str, RequestCode requestCode) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if(freeShopFresh!=null) {
            freeShopFresh.setRefreshing(false);
        }
        // Only a failed load-more rolls the page back. A failed refresh or page-one load leaves
        // page at 1 and the current list untouched.
        if(requestCode.equals(RequestCode.LOW_PRICE_GOODS_LIST) && page>1){
            page--;
            goodsAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String str, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson=new Gson();
        if(requestCode.equals(RequestCode.APSM_SHOP_MALL_BANNER)){
            bannerBean = gson.fromJson(str, SaveMoneyShopMallBannerBean.class);
            applyBannerData();
        }else if(requestCode.equals(RequestCode.LOW_PRICE_GOODS_LIST)){
            ApsmFreeShopBean goodBean=gson.fromJson(str, ApsmFreeShopBean.class);
            // Page one also restyles the screen from the response: header image, title text and
            // background colour, then the list scrolls to the top. Color.parseColor throws if
            // background_color is not a colour string it accepts.
            if (page == 1) {
                Glide.with(this).load(goodBean.getData().getBanner_img()).into(headerBgIv);
                saveMoneyTitleTxt.setText(goodBean.getData().getAct_name());
                freeShopBgRl.setBackgroundColor(Color.parseColor(goodBean.getData().getBackground_color()));
                freeShopGoodsList.scrollToPosition(0);
            }
            // On page one an empty list clears the previous data. On later pages it ends
            // load-more.
            if(goodBean.getData().getGoods_list().size()>0){
                if(page==1){
                    // Turns off load-more when the new first page does not fill the list, so a
                    // short page does not immediately trigger a page-two request.
                    goodsAdapter.disableLoadMoreIfNotFullPage();
                    goodsAdapter.setNewData(goodBean.getData().getGoods_list());

                }else{
                    goodsAdapter.addData(goodBean.getData().getGoods_list());
                    goodsAdapter.notifyDataSetChanged();
                }
                goodsAdapter.loadMoreComplete();
            }else{
                if(page>1){
                    goodsAdapter.loadMoreEnd();
                }else{
                    goodsAdapter.setNewData(goodBean.getData().getGoods_list());
                }
            }
            // Cleared on every goods-list response, including empty ones, so the refresh spinner
            // never stays up.
            freeShopFresh.setRefreshing(false);

        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            ApsmGoodsListJumpMoble moble = gson.fromJson(str, ApsmGoodsListJumpMoble.class);
            // clickedPosition links this response to the row tapped before the request was sent.
            handleJumpDetail(moble,clickedPosition);

        } else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            // Only the first element of the data list is used; an empty list throws here.
            goodsDetail= gson.fromJson(str, ApsmGoodsDetailsMobel.class).getData().get(0);
            Spanned copytext = null;
            if(TextUtils.equals(goodsDetail.getHas_coupon(),"1")){
                // Html.fromHtml turns the markup into styled text and toString keeps only the
                // plain characters, so the stored copy text loses bold and colour but keeps the
                // line breaks from br. The coupon branch adds the discounted price and card
                // deduction lines; the other branch lists the current price instead.
                copytext= Html.fromHtml(goodsDetail.getGoods_name() + "<br>" +
                        goodsDetail.getGoods_type_name() + "："+"<strong>¥"+goodsDetail.getGoods_price() + "<br> </strong>"  +
                        "乐购抵现价："+"<strong>¥"+goodsDetail.getCoupon_after_price() + "<br> </strong>"  +
                        Html.fromHtml("<font color= '#ffffff'>"+"购物卡抵现："+"￥</font>"+"<font color= '#FFB809'>"+goodsDetail.getCoupon_discount()+"</font>") +
                        "<br>"+"下单链接："+goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            }else{
                copytext= Html.fromHtml(goodsDetail.getGoods_name() + "<br>" +
                        goodsDetail.getGoods_type_name() + "：" +"<strong>¥"+goodsDetail.getGoods_price() + "<br> </strong>"  +
                        "现价："+"<strong>¥"+goodsDetail.getCoupon_after_price() + "<br> </strong>"  +
                        "下单链接："+goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            }

            goodsDetail.setCopytext(copytext.toString());
            shareRequested=1;
            // The share id joins type and id with a colon, e.g. goods type "3" and id "88" give
            // "3:88".
            requestShareInfo(goodsDetail.getGoods_type()+":"+goodsDetail.getGoods_id());
        } else if (requestCode.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)) {
            PriceInfo priceInfo = gson.fromJson(str, PriceInfo.class);
            if (shareRequested == 1) {
                sharePresenter.setShareType("2");
                sharePresenter.setShareInfo(priceInfo);
                sharePresenter.setGoodsDetail(goodsDetail);
            }
            // The popup is shown even when shareRequested is not 1, in which case it keeps
            // whatever data it already had.
            sharePresenter.showSharePopup();
        }

    }

    @OnClick({ R.id.save_money_back_rl})
    public void onViewClicked(View view) {
        // Only the back control is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
        }
    }

    /**分类菜单适配器*/
    private ApsmShopMallTypeAdapter typeAdapter;
    /**
     * Selects the first category, shows the tab row and starts the goods-list request. With a null
     * or empty top-item list nothing more is requested, so the goods list stays empty.
     */
    private void applyBannerData() {
        SaveMoneyShopMallBannerBean.DataBean.TopItemBean topItem = null;
        if (bannerBean.getData().getTopItems() != null && bannerBean.getData().getTopItems().size() > 0) {
            topItem = bannerBean.getData().getTopItems().get(0);
            if (bannerBean.getData().getTopItems().size() > 0) {
                bannerBean.getData().getTopItems().get(0).setSelected(true);
                typeAdapter.setNewData(bannerBean.getData().getTopItems());
                sortId= topItem.getImageUrl();
                requestGoodsList();

            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Clears every selection flag before setting the tapped one, so exactly one tab is
        // highlighted. For example, tapping index 2 of 4 leaves indexes 0, 1 and 3 unselected.
        for(int i=0;i<bannerBean.getData().getTopItems().size();i++){
            bannerBean.getData().getTopItems().get(i).setSelected(false);
        }
        bannerBean.getData().getTopItems().get(position).setSelected(true);
        typeAdapter.notifyDataSetChanged();
        sortId=bannerBean.getData().getTopItems().get(position).getImageUrl();
        // A new category always starts again at page one, which replaces the list on success.
        page=1;
        requestGoodsList();
    }

    /**
     * 跳转淘宝，天猫，
     * @param moble
     * @param position
     */
    private void handleJumpDetail(ApsmGoodsListJumpMoble moble, int position) {
        // Goods types "1" and "2" always open the transfer dialog with an empty platform tag.
        // Types "3" and "4" check the jump type: "1" hands the jump path, a platform tag, the
        // goods id and the goods type to payPresenter, and any other jump type opens the dialog
        // with that tag. Any other goods type does nothing.
        if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(),"1")
                || TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(),"2")) {
            openBuyDialog(moble, "",position);

        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "3")) {
            if(TextUtils.equals(moble.getData().getJumpType(),"1")){
                payPresenter.shareWechatMiniProgram(moble.getData().getJumpPath()
                        ,"taobao",goodsAdapter.getData().get(position).getGoods_id(),goodsAdapter.getData().get(position).getGoods_type());
            }else{
                openBuyDialog(moble, "taobao",position);
            }

        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "4")) {
            if(TextUtils.equals(moble.getData().getJumpType(),"1")){
                payPresenter.shareWechatMiniProgram(moble.getData().getJumpPath()
                        ,"tmall",goodsAdapter.getData().get(position).getGoods_id(),goodsAdapter.getData().get(position).getGoods_type());
            }else{
                openBuyDialog(moble, "tmall",position);
            }
        }
    }

    /**
     * 跳转至中转页面
     * @param moble
     * @param isTypeTmallTaobao
     * @param position
     */
    private void openBuyDialog(ApsmGoodsListJumpMoble moble, String isTypeTmallTaobao,int position) {
        // The dialog gets the jump URL from the response and the type, work name, work image and
        // coupon discount from the tapped row, plus the platform tag passed in.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", moble.getData().getUrl());
        intent.putExtra("goods_type", goodsAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name", goodsAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", goodsAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price",goodsAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", isTypeTmallTaobao);
        startActivity(intent);
    }
}
