/*
 * Shows one activity's goods list, chosen by the "actId" intent extra, as a paged, sortable
 * RecyclerView with a banner header, and turns taps on rows into purchase or share flows. Every
 * network call goes through HttpRequest2 with this activity as callback, and onRequestSuccess and
 * onRequestFailed branch on the RequestCode to decide what a response means. The shared fields
 * page and sortType feed each list request: a page-1 response replaces the rows and later pages
 * append. A row tap either fetches jump details for the tapped goods id and opens a buy screen, or
 * fetches goods details, then share info, then shows a share popup, in that order. The sort bar
 * exists twice, once inside the list header and once pinned at the top, and both copies are
 * restyled together.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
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
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ApsmRushBuyAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.ApsmRushBuyBean;

public class ApsmRushBuyActivity extends BaseNewActivity {
    @BindView(R.id.real_time_sale_bg_rl)
    RelativeLayout realTimeSaleBgRl;
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.real_time_sale_list)
    RecyclerView realTimeSaleList;
    @BindView(R.id.real_time_sale_fresh)
    SwipeRefreshLayout realTimeSaleFresh;

    /**
     * These _top views form the pinned copy of the header sort bar; the scroll listener shows or
     * hides them, and the click handler and updateSortStyle treat each one together with its twin
     * in the header.
     */
    @BindView(R.id.head_rush_buy_comprehensive_top)
    TextView head_rush_buy_comprehensive_top;
    @BindView(R.id.head_rush_buy_sale_num_top)
    TextView head_rush_buy_sale_num_top;
    @BindView(R.id.head_rush_buy_sale_price_tv_top)
    TextView head_rush_buy_sale_price_tv_top;
    @BindView(R.id.head_rush_buy_sale_price_iv_top)
    ImageView head_rush_buy_sale_price_iv_top;
    @BindView(R.id.head_rush_buy_line_top)
    View head_rush_buy_line_top;
    @BindView(R.id.head_rush_buy_select_top)
    LinearLayout head_rush_buy_select_top;
    @BindView(R.id.head_rush_buy_sale_price_top)
    LinearLayout head_rush_buy_sale_price_top;
    @BindView(R.id.real_time_sale_title)
    RelativeLayout real_time_sale_title;

    View headerView;//头部View
    View footerView;//脚部View
    private ImageView headBgIv;//头部背景图片
    private TextView comprehensiveTv;//综合排序
    private TextView saleNumTv;//人气销量
    private LinearLayout salePriceLayout;//实惠价格
    private TextView salePriceTv;
    private ImageView saleIv;//价格箭头
    private View line;//中间线条
    private LinearLayout selectBar;
    private View titleView;

    /**
     * Running sum of the vertical deltas passed to onScrolled, used instead of asking the list for
     * its offset; it is reset to 0 only when a page-1 response scrolls the list back to the top.
     */
    private int scrollY = 0;

    /**
     * Values in use are "0" and "1" for the first two options and "2" and "3" for the two price
     * directions, which updateSortStyle shows with the up and down arrow icons.
     */
    private String sortType = "0";//排序方式，默认为综合排序
    private ApsmRushBuyAdapter rushBuyAdapter;
    /**
     * Sent with each list request; reset to 1 by pull-to-refresh and by a sort change, raised by
     * load-more, and checked by onRequestSuccess to choose between replacing and appending rows.
     */
    private int page = 1;//页码默认1
    private String actId = "";//活动ID

    /**
     * Filled from the first element of a goods-details response and handed to the share popup when
     * the share info arrives.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    /**
     * Set to 1 by the first goods-details response and never cleared, so it gates whether the
     * share popup is given info and goods data.
     */
    private int goodsDetailLoaded = 0;
    private ShareActions jumpPresenter;
    /**
     * Together with selectedGoodsId, records the last row tapped for a jump; the id is what
     * counts, because the position is recomputed from it when the jump response arrives.
     */
    private int selectedPosition = 0;
    private String selectedGoodsId = "";
    private SharePopup shareHelper;

    @Override
    protected int getLayoutId() {
        // Only on API 23 and up is the content laid out under a transparent status bar; on older
        // versions the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_real_time_sale;
    }

    @Override
    protected void initViews() {
        adjustTopPadding(real_time_sale_title,this);
        shareHelper = new SharePopup(this);
        jumpPresenter = SharePresenterFactory.create(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        realTimeSaleList.setLayoutManager(manager);
        titleView = findViewById(R.id.save_money_title_view);
        //下拉刷新设置颜色
        realTimeSaleFresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //刷新滚动距离
        realTimeSaleFresh.setProgressViewOffset(true, 0, 100);
        //停止刷新
        realTimeSaleFresh.setRefreshing(false);

        // Header and footer are inflated without a parent so they can be handed to the adapter in
        // initData; the header holds the banner image and the in-list sort bar.
        headerView = LayoutInflater.from(ApsmRushBuyActivity.this).inflate(R.layout.header_real_time_sale, null);
        footerView = LayoutInflater.from(ApsmRushBuyActivity.this).inflate(R.layout.footer_real_time_sale, null);

        headBgIv = headerView.findViewById(R.id.head_real_time_sale_bg_iv);
        saleIv = headerView.findViewById(R.id.head_rush_buy_sale_price_iv);
        selectBar = headerView.findViewById(R.id.head_rush_buy_select);
        line = headerView.findViewById(R.id.head_rush_buy_line);
        salePriceLayout = headerView.findViewById(R.id.head_rush_buy_sale_price);
        comprehensiveTv = headerView.findViewById(R.id.head_rush_buy_comprehensive);
        saleNumTv = headerView.findViewById(R.id.head_rush_buy_sale_num);
        salePriceTv = headerView.findViewById(R.id.head_rush_buy_sale_price_tv);
        // The header's sort bar and divider are forced visible here; only the pinned copy is
        // toggled while scrolling.
        selectBar.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        // initListeners, which the base runs before initData, sets listeners on the adapter.
        rushBuyAdapter = new ApsmRushBuyAdapter();
        realTimeSaleList.setAdapter(rushBuyAdapter);
    }

    @Override
    protected void initData() {
        // Every list request sends this value as act_id, so it must be read before the first
        // requestGoodsList below.
        actId = getIntent().getStringExtra("actId");

        // Header and footer are added once; later setNewData and addData calls change only the
        // rows between them.
        rushBuyAdapter.addHeaderView(headerView);//添加头部
        rushBuyAdapter.addFooterView(footerView);//添加脚部

        //加载列表数据
        loadingDialog.show();
        // The loading dialog shown above is dismissed by whichever callback answers, success or
        // failure.
        requestGoodsList();
    }

    /**
     * Builds one list request from the current actId, sortType and page; callers set page and
     * sortType first, and the reply lands in the GET_SORT_GOODS_LIST branch of onRequestSuccess.
     */
    private void requestGoodsList() {
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/Group/Operate/get_sort_goods_list", this, RequestCode.GET_SORT_GOODS_LIST,this);
        request.setParam1("act_id",actId);
        request.setParam2("sort_type",sortType);
        request.setParam3("page",page +"");
        request.send();
    }
  /**
   * Asks how to open the tapped goods; the reply is handled in the GET_GOODSJUMPDETAIL branch,
   * which finds the row again by selectedGoodsId, so the caller must set that field first, as the
   * item click listener does.
   */
  public  void requestGoodsJumpDetail(String goods_id,String goodstype){
      loadingDialog.show();
      HttpRequest2 request = new HttpRequest2("https://api.shop.example/Group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL , this);
      request.setParam1("goods_id", goods_id);
      request.setParam2("goods_type", goodstype);
      request.send();
  }
    /**
     * First step of the share flow: the reply is parsed in the APSM_GOODS_DETAILS branch, which
     * builds the copy text and then calls requestShareInfo. inv_user_id is always sent as "0".
     */
    public void requestGoodsDetail(String workType, String goodsId) {
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/Group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setParam1("goods_type", workType);
        request.setParam2("goods_id", goodsId);
        request.setParam3("inv_user_id","0");
        request.send();
    }

    //分享
    public  void requestShareInfo(String goodsKey){
        // Last request of the share flow; its reply in the APSM_GET_MAKEMONEY_LISTSHAREINFO branch
        // shows the share popup.
        loadingDialog.show();
        HttpRequest2  request2 = new HttpRequest2("https://api.shop.example/Group/Goods/get_activity_share_info", ApsmRushBuyActivity.this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO,  ApsmRushBuyActivity.this);
        request2.setParam1("goods_id", goodsKey);
        request2.send();
    }
    @Override
    protected void initListeners() {
        // Each sort option is wired twice, header copy and pinned copy, and onClick treats both
        // ids of a pair the same way.
        saveMoneyBackRl.setOnClickListener(this);
        comprehensiveTv.setOnClickListener(this);
        head_rush_buy_comprehensive_top.setOnClickListener(this);
        saleNumTv.setOnClickListener(this);
        head_rush_buy_sale_num_top.setOnClickListener(this);
        salePriceLayout.setOnClickListener(this);
        head_rush_buy_sale_price_top.setOnClickListener(this);
        /*****************实时特卖下拉刷新********************/
        realTimeSaleFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 without the loading dialog; the swipe spinner marks
                // progress and the page-1 response replaces the rows.
                page = 1;
                requestGoodsList();
            }
        });
        /**************************加载更多******************************/
        rushBuyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request and lowered again in onRequestFailed if the
                // request fails, so the next load-more asks for the page that failed.
                page++;
                requestGoodsList();
            }
        }, realTimeSaleList);
        rushBuyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Main area of a row: without a user id, NEED_LOGIN is posted on the event bus and
                // nothing else happens. With quota_status "1" the jump details are requested; any
                // other status opens the insufficient-funds screen with the row's coupon_discount
                // as "smLimit".
                if (view.getId() == R.id.apsm_real_time_select_main_click) {
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        // The goods id is stored next to the position because the jump response
                        // may arrive after a refresh or load-more has changed the list.
                        selectedPosition = position;
                        selectedGoodsId = rushBuyAdapter.getData().get(position).getGoods_id();
                        if(TextUtils.equals(rushBuyAdapter.getData().get(position).getQuota_status(), "1")) {
                            requestGoodsJumpDetail(rushBuyAdapter.getData().get(position).getGoods_id(),rushBuyAdapter.getData().get(position).getGoods_type());
                        }else {
                            Intent intent = new Intent(BaseParentNewSuperActivity.context, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", rushBuyAdapter.getData().get(position).getCoupon_discount());
                            startActivity(intent);
                        }
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                } else if (view.getId() == R.id.apsm_real_time_goods_tobuy_btn) {
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        requestGoodsDetail(rushBuyAdapter.getData().get(position).getWork_detail().getWork_type(), rushBuyAdapter.getData().get(position).getGoods_id());
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                }
            }
        });
        realTimeSaleList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //列表滚过头部筛选栏后显示顶部悬浮的筛选栏
                scrollY += dy;
                // The threshold is the bottom edge of the header's sort bar inside its parent;
                // with top 600 and height 120, a scroll sum above 720 shows the pinned bar and
                // hides the title view, and 720 or less reverses that.
                int height =selectBar.getTop() +selectBar.getHeight();
                if (scrollY > height) {
                    head_rush_buy_select_top.setVisibility(View.VISIBLE);
                    head_rush_buy_line_top.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                } else {
                    head_rush_buy_select_top.setVisibility(View.GONE);
                    head_rush_buy_line_top.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
       // Every click, back included, falls through to updateSortStyle at the end.
       if (v.getId() == R.id.save_money_back_rl) {
            finish();
        } else if (v.getId() == R.id.head_rush_buy_comprehensive||v.getId() == R.id.head_rush_buy_comprehensive_top) {
            // Choosing the order already active sends no request; only a change resets page to 1
            // and reloads.
            if(!sortType.equals("0")){
                loadingDialog.show();
                page = 1;
                sortType = "0";
                requestGoodsList();
            }
        } else if (v.getId() == R.id.head_rush_buy_sale_num ||v.getId() == R.id.head_rush_buy_sale_num_top) {
            if(!sortType.equals("1")) {
                loadingDialog.show();
                page = 1;
                sortType = "1";
                requestGoodsList();
            }
        } else if (v.getId() == R.id.head_rush_buy_sale_price||v.getId() == R.id.head_rush_buy_sale_price_top) {
            // Unlike the other two options, price always reloads: it turns "2" into "3" and any
            // other value, "3" included, into "2". From "0", one tap gives "2" and a second tap
            // gives "3".
            page = 1;
           if(sortType.equals("2")){
               sortType = "3";
           }else {
               sortType = "2";
           }
            loadingDialog.show();
            requestGoodsList();
        }
        // Restyles both sort bars from the current sortType; after the back button it repeats the
        // existing style.
        updateSortStyle();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        // The loading dialog is closed on failure. A failed list request stops the refresh
        // spinner, and a failed later page lowers page again and marks load-more as failed.
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // For other request codes nothing but closing the dialog happens, so selection and share
        // state keep their last values.
        if (RequestCode.GET_SORT_GOODS_LIST.equals(requestCode)) {
            // Null after unbind clears the views; a failure can come after the screen is gone.
            if (realTimeSaleFresh != null) {
                realTimeSaleFresh.setRefreshing(false);
            }
            if (page > 1) {
                page--;
                rushBuyAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // The dialog is closed for every request code before the body is parsed.
        if(loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson g = new Gson();
        if (requestCode.equals(RequestCode.GET_SORT_GOODS_LIST)) {
            ApsmRushBuyBean rushBuyBean = g.fromJson(data, ApsmRushBuyBean.class);
            // A page-1 response, from first load, refresh or sort change, resets the scroll sum
            // together with the list position so the pinned-bar check starts again from the top,
            // and rebuilds the header from the response.
            if (page == 1) {
                scrollY = 0;
                realTimeSaleList.scrollToPosition(0);
                //更新头部
                Glide.with(ApsmRushBuyActivity.this).load(rushBuyBean.getData().getBanner_img()).into(headBgIv);
                saveMoneyTitleTxt.setText(rushBuyBean.getData().getAct_name());
                // An empty background_color falls back to a fixed default color.
                if (!TextUtils.isEmpty(rushBuyBean.getData().getBackground_color())) {
                    realTimeSaleBgRl.setBackgroundColor(Color.parseColor(rushBuyBean.getData().getBackground_color()));
                } else {
                    realTimeSaleBgRl.setBackgroundColor(Color.parseColor("#F3F4F5"));
                }
                // Hides the pinned bar again 100 ms later, so it ends hidden after the jump back
                // to the top.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        head_rush_buy_select_top.setVisibility(View.GONE);
                    }
                }, 100);
            }
            // An empty page 1 clears the old rows. An empty
            // later page marks the end of the list so no more pages are requested.
            if (rushBuyBean.getData().getGoods_list().size() > 0) {
                if (page == 1) {
                    rushBuyAdapter.setNewData(rushBuyBean.getData().getGoods_list());
                    // disableLoadMoreIfNotFullPage turns load-more off when the first page does
                    // not fill the list, so a short first page does not trigger a request for page
                    // 2.
                    rushBuyAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    // Later pages are appended; page has already been raised by the load-more
                    // listener, and loadMoreComplete below lets the adapter ask for the next one.
                    rushBuyAdapter.addData(rushBuyBean.getData().getGoods_list());
                    rushBuyAdapter.notifyDataSetChanged();
                }
                rushBuyAdapter.loadMoreComplete();
            } else {
                if (page > 1) {
                    // After loadMoreEnd, page keeps its raised value; the next refresh or sort
                    // change resets it to 1.
                    rushBuyAdapter.loadMoreEnd();
                } else {
                    rushBuyAdapter.setNewData(rushBuyBean.getData().getGoods_list());
                }
            }
            // Always stops the pull-to-refresh spinner after the list response, whether or not
            // rows came back. The error path stops it too.
            realTimeSaleFresh.setRefreshing(false);

        } else  if(RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)) {
            Gson gson = new Gson();
            // The position is recomputed from the stored goods id; if that goods is no longer in
            // the list, the response is dropped.
            selectedPosition = findGoodsPosition(selectedGoodsId);
            if (selectedPosition >= 0) {
                handleGoodsJump(gson.fromJson(data, ApsmGoodsListJumpMoble.class),selectedPosition);
            }
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            Gson gson = new Gson();
            ApsmGoodsDetailsMobel mMoble = gson.fromJson(data, ApsmGoodsDetailsMobel.class);
            // Only the first element of the data list is used.
            goodsDetail = mMoble.getData().get(0);
            Spanned s;
            // With has_coupon "1" the text adds the after-coupon price and a discount line; the
            // inner fromHtml(...).toString() strips the font tags, so only their text joins the
            // outer markup. Otherwise the text carries the name, type price, current price and
            // link.
            if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {
                s = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() +
                        "：<strong>¥" + goodsDetail.getGoods_price() +
                        "<br> </strong>优品汇抵现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" +
                        Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>").toString() +
                        "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() +
                        "<br>");
            } else {
                s = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() +
                        "：<strong>¥" + goodsDetail.getGoods_price() +
                        "<br> </strong>现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" +
                        "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() +
                        "<br>");
            }
            // toString drops all markup, so the copy text is plain, with each <br> turned into a
            // line break.
            goodsDetail.setCopytext(s.toString());
            // Set before the share request so that the share-info branch finds goodsDetail ready.
            goodsDetailLoaded = 1;
            // The key joins type and id with a colon; goods_type "3" and goods_id "1024" give
            // "3:1024".
            requestShareInfo( goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());
        } else if (requestCode.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)) {
            Gson gson = new Gson();
            PriceInfo priceInfo = gson.fromJson(data, PriceInfo.class);
            // The popup is shown even when goodsDetailLoaded is 0; it then gets no share type,
            // info or goods from this branch.
            if(goodsDetailLoaded == 1) {
                shareHelper.setShareType("2");
                shareHelper.setShareInfo(priceInfo);
                shareHelper.setGoodsDetail(goodsDetail);
            }
            shareHelper.showSharePopup();
        }
    }

    private void updateSortStyle(){
        // For each sortType exactly one option gets the active color on both copies and the others
        // the default; the price arrow is neutral for "0" and "1", up for "2" and down for "3". An
        // unknown value changes nothing.
        switch (sortType){
            case "0":
                comprehensiveTv.setTextColor(Color.parseColor("#F66C00"));
                head_rush_buy_comprehensive_top.setTextColor(Color.parseColor("#F66C00"));
                saleNumTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_sale_num_top.setTextColor(Color.parseColor("#333333"));
                salePriceTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_sale_price_tv_top.setTextColor(Color.parseColor("#333333"));
                saleIv.setBackgroundResource(R.drawable.header_rush_buy_price_icon);
                head_rush_buy_sale_price_iv_top.setBackgroundResource(R.drawable.header_rush_buy_price_icon);
                break;
            case "1":
                comprehensiveTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_comprehensive_top.setTextColor(Color.parseColor("#333333"));
                saleNumTv.setTextColor(Color.parseColor("#F66C00"));
                head_rush_buy_sale_num_top.setTextColor(Color.parseColor("#F66C00"));
                salePriceTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_sale_price_tv_top.setTextColor(Color.parseColor("#333333"));
                saleIv.setBackgroundResource(R.drawable.header_rush_buy_price_icon);
                head_rush_buy_sale_price_iv_top.setBackgroundResource(R.drawable.header_rush_buy_price_icon);
                break;
            case "2":
                comprehensiveTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_comprehensive_top.setTextColor(Color.parseColor("#333333"));
                saleNumTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_sale_num_top.setTextColor(Color.parseColor("#333333"));
                salePriceTv.setTextColor(Color.parseColor("#F66C00"));
                head_rush_buy_sale_price_tv_top.setTextColor(Color.parseColor("#F66C00"));
                saleIv.setBackgroundResource(R.drawable.header_rush_buy_price_up_icon);
                head_rush_buy_sale_price_iv_top.setBackgroundResource(R.drawable.header_rush_buy_price_up_icon);
                break;
            case "3":
                comprehensiveTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_comprehensive_top.setTextColor(Color.parseColor("#333333"));
                saleNumTv.setTextColor(Color.parseColor("#333333"));
                head_rush_buy_sale_num_top.setTextColor(Color.parseColor("#333333"));
                salePriceTv.setTextColor(Color.parseColor("#F66C00"));
                head_rush_buy_sale_price_tv_top.setTextColor(Color.parseColor("#F66C00"));
                saleIv.setBackgroundResource(R.drawable.header_rush_buy_price_down_icon);
                head_rush_buy_sale_price_iv_top.setBackgroundResource(R.drawable.header_rush_buy_price_down_icon);
                break;
            default:break;
        }
    }
    /**
     * Picks the purchase route from the goods_type of the row the user tapped, not from the
     * response. Types "1" and "2" always open the buy dialog with an empty platform label. Types
     * "3" and "4" open a WeChat mini program when the server's jumpType is "1" and otherwise open
     * the dialog labelled "taobao" or "tmall". Any other type does nothing. selectedPosition is
     * looked up again from the tapped goods id when the response arrives, so a refresh before
     * then still reads the same row.
     */
    private void handleGoodsJump(ApsmGoodsListJumpMoble mMoble, int selectedPosition) {
        if (TextUtils.equals(rushBuyAdapter.getData().get(selectedPosition).getGoods_type(), "1") ||
                TextUtils.equals(rushBuyAdapter.getData().get(selectedPosition).getGoods_type(), "2")) {
            openBuyShopDialog(mMoble, "", selectedPosition);
        } else if (TextUtils.equals(rushBuyAdapter.getData().get(selectedPosition).getGoods_type(), "3")) {
            if (TextUtils.equals(mMoble.getData().getJumpType(), "1")) {
                jumpPresenter.shareWechatMiniProgram(mMoble.getData().getJumpUrl(), "taobao", rushBuyAdapter.getData().get(selectedPosition).getGoods_id(),rushBuyAdapter.getData().get(selectedPosition).getGoods_type());
            } else {
                openBuyShopDialog(mMoble, "taobao", selectedPosition);
            }
        } else if (TextUtils.equals(rushBuyAdapter.getData().get(selectedPosition).getGoods_type(), "4")) {
            if (TextUtils.equals(mMoble.getData().getJumpType(), "1")) {
                jumpPresenter.shareWechatMiniProgram(mMoble.getData().getJumpUrl(), "tmall",rushBuyAdapter.getData().get(selectedPosition).getGoods_id(), rushBuyAdapter.getData().get(selectedPosition).getGoods_type());
            } else {
                openBuyShopDialog(mMoble, "tmall", selectedPosition);
            }
        }
    }

    /**
     * url comes from the jump response; goods type, work name, work image and coupon_discount come
     * from the row at selectedPosition, and type is the platform label chosen by handleGoodsJump,
     * empty for goods types "1" and "2". The intent is built on BaseParentNewSuperActivity.context
     * rather than on this activity.
     */
    private void openBuyShopDialog(ApsmGoodsListJumpMoble mMoble, String type, int selectedPosition) {
        Intent intent = new Intent(BaseParentNewSuperActivity.context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", mMoble.getData().getUrl());
        intent.putExtra("goods_type", rushBuyAdapter.getData().get(selectedPosition).getGoods_type());
        intent.putExtra("type_name", rushBuyAdapter.getData().get(selectedPosition).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", rushBuyAdapter.getData().get(selectedPosition).getWork_detail().getWork_img());
        intent.putExtra("save_price", rushBuyAdapter.getData().get(selectedPosition).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", type);
        startActivity(intent);
    }

    /**
     * Linear scan that returns the first row whose goods_id equals goodsId, or -1 when no row
     * matches or the list is empty; TextUtils.equals also treats two nulls as equal.
     */
    private int findGoodsPosition(String goodsId) {
        for (int i = 0; i < rushBuyAdapter.getData().size(); i++) {
            if (TextUtils.equals(rushBuyAdapter.getData().get(i).getGoods_id(), goodsId)) {
                return i;
            }
        }
        return -1;
    }
}
