/*
 * Builds a mall channel screen from one pull-to-refresh goods list whose header row holds a
 * banner, horizontal type tabs, channel guide labels and a search bar. initViews wires the views
 * and initData attaches the adapters, then loadBanner starts a chain in which the banner response
 * fills the banner and tabs, selects the first tab and requests the first goods page. Tab taps,
 * pull-to-refresh, load-more and REFRESH events change pageNo, goodsType and sortId and request
 * again. Every response returns to onRequestSuccess or onRequestFailed and is routed by its
 * RequestCode; some flows chain requests, such as goods detail to share info to share popup. A
 * scroll listener keeps a running scrollOffset and moves the search bar between the header and a
 * pinned container.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyShopMallBannerBean;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.ApsmShopMallTypeAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsListAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城频道页：banner、分类标签和商品列表
 **/

public class SaveMoneyShopMallActivity extends BaseSaveMoneyActivity implements
        ApsmShopMallTypeAdapter.OnTypeSelectedListener,
        PullLoadMoreRecyclerView.OnPullLoadMoreListener,
        BannerClickListener, BaseView, HttpCallback {

    private RelativeLayout titleLayout;
    private RelativeLayout backLayout;
    private TextView titleText;
    private PullLoadMoreRecyclerView refreshRecycler;
    private ApsmShopMallTypeAdapter typeAdapter;
    private SaveMoneyHomeGoodsListAdapter goodsAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager typeLayoutManager;
    private LinearLayout fixedParent;       // 上划后承载悬浮栏的容器
    private ImageView scrollTopView;        // 上划到一定高度后出现的“回到顶部”按钮
    private View headerView;                // 商品列表的header
    private BaseBanner banner;
    private GridView joinGridView;
    private RecyclerView typeRecyclerView;
    private TextView searchText;
    private RelativeLayout searchLayout, fixedSearchLayout;
    private LinearLayout operateLayout;
    private LinearLayout centerLayout;
    private LinearLayout insideFixedBar;
    private SharePopup sharePopup;  // 分享弹出框
    private SharePresenter sharePresenter;
    /**
     * Page sent to the goods list request. Refresh, tab selection and REFRESH events reset it to
     * 1, and a page-1 response replaces the list instead of appending.
     */
    private int pageNo = 1;
    private String goodsType;       // 请求商品列表的type参数
    /**
     * Sent as sort_id. It is copied from the selected tab's getImageUrl value in showBanner and
     * onItemClick.
     */
    private String sortId;
    /**
     * Set by the goods detail response and read by the later share info response, so it must keep
     * its value between those two requests.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    /**
     * List position of the last tapped goods row. A page-1 reload sets it to -1, so a jump
     * response that arrives after the list was replaced is dropped instead of indexing the new
     * data.
     */
    private int clickPosition = 0;
    /**
     * When true, the list's touch listener consumes every touch, so the list stops reacting to the
     * user.
     */
    private boolean interceptTouch = false;
    /**
     * Reused for each banner load: showBanner clears it and refills it before passing it to the
     * banner.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * Last parsed banner response. Tab taps and banner taps index into its item lists, so both
     * need a successful banner load first.
     */
    SaveMoneyShopMallBannerBean bannerBean;
    /**
     * Accumulates goods across pages and is handed to the adapter with setNewData. Item taps index
     * it by the adapter position.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Running sum of vertical scroll deltas, roughly the distance in pixels from the top of the
     * list. It drives the pinned search bar and the back-to-top button, and is reset to 0 by hand
     * wherever the list jumps to the top.
     */
    private int scrollOffset = 0;
    private TextView pindaoTvOne, pindaoTvTwo, pindaoTvThree, pindaoTvFour, pindaoTvFive, pindaoTvSix, pindaoTvSeven;
    private ImageView pindaoIvOne, pindaoIvTwo, pindaoIvThree;
    private ShareActions shareActions;

    /**
     * 列表数据加载后，若列表已回到顶部，则重置滚动距离并更新悬浮栏和“回到顶部”按钮。
     */
    private Handler scrollHandler = new Handler() {
        // Receives the message that onRequestSuccess posts 100 ms after a goods page is shown,
        // once the new rows have had time to lay out.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // canScrollVertically(-1) is false only when the list is already at its top, and
                // only then is the offset known to be 0.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                    // With the offset forced to 0, this branch runs only if the bar's top is
                    // negative, so normally the else branch returns the search bar to the header.
                    if (scrollOffset > insideFixedBar.getTop()) {
                        if (fixedSearchLayout.getParent() != fixedParent) {
                            insideFixedBar.removeView(fixedSearchLayout);
                            fixedParent.addView(fixedSearchLayout);
                            fixedParent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (fixedSearchLayout.getParent() != insideFixedBar) {
                            fixedParent.removeView(fixedSearchLayout);
                            fixedParent.setVisibility(View.GONE);
                            insideFixedBar.addView(fixedSearchLayout);
                        }
                    }
                    // At offset 0 this needs a top below -1800, so the back-to-top button is
                    // normally hidden here.
                    if (scrollOffset > insideFixedBar.getTop() + 1800) {
                        scrollTopView.setVisibility(View.VISIBLE);
                    } else {
                        scrollTopView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // On API 23 and later the decor view is laid out under a transparent status bar. The call
        // is guarded because setStatusBarColor is not available on older versions.
        if (Build.VERSION.SDK_INT >= 23) { // 6.0设置
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_apsm_shop_mall;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister call in onDestroy, so the activity is not left registered
        // after it is destroyed.
        EventBusHelper.getInstance().register(this);
        shareActions = SharePresenterFactory.create(this);
        sharePopup = new SharePopup(this);
        sharePresenter = ContextPresenterFactory.create(this);
        titleLayout = (RelativeLayout) findView(AppResources.Id.apsm_selected_title);
        backLayout = (RelativeLayout) findView(AppResources.Id.save_money_back_rl);
        titleText = (TextView) findView(AppResources.Id.save_money_title_txt);
        refreshRecycler = (PullLoadMoreRecyclerView) findView(AppResources.Id.apsm_shop_mall_rv);
        fixedParent = (LinearLayout) findView(AppResources.Id.shop_mall_ll_fixed_parent);
        scrollTopView = (ImageView) findView(AppResources.Id.apsm_shop_mall_scroll_top);
        // RecyclerView的header
        headerView = LayoutInflater.from(this).inflate(AppResources.Layout.apsm_shop_mall_header, null);
        searchLayout = headerView.findViewById(AppResources.Id.fragment_apsm_selected_search_rl);
        // The search bar starts inside insideFixedBar. The scroll listener, the handler and the
        // back-to-top click move it between that bar and fixedParent.
        fixedSearchLayout = headerView.findViewById(AppResources.Id.rl_inside_fixed);
        banner = headerView.findViewById(AppResources.Id.apsm_home_banner);
        joinGridView = headerView.findViewById(AppResources.Id.apsm_home_shop_join_gv);
        operateLayout = headerView.findViewById(AppResources.Id.apsm_home_operate_ll);
        centerLayout = headerView.findViewById(AppResources.Id.apsm_shop_mall_center_rl);
        insideFixedBar = headerView.findViewById(AppResources.Id.inside_fixed_bar_parent);
        typeRecyclerView = headerView.findViewById(AppResources.Id.apsm_home_goods_type_list);
        pindaoIvOne = headerView.findViewById(AppResources.Id.apsm_pindao_iv_one);
        pindaoIvTwo = headerView.findViewById(AppResources.Id.apsm_pindao_iv_two);
        pindaoIvThree = headerView.findViewById(AppResources.Id.apsm_pindao_iv_three);
        pindaoTvOne = headerView.findViewById(AppResources.Id.apsm_pindao_tv_one);
        pindaoTvTwo = headerView.findViewById(AppResources.Id.apsm_pindao_tv_two);
        pindaoTvThree = headerView.findViewById(AppResources.Id.apsm_pindao_tv_three);
        pindaoTvFour = headerView.findViewById(AppResources.Id.apsm_pindao_tv_four);
        pindaoTvFive = headerView.findViewById(AppResources.Id.apsm_pindao_tv_five);
        pindaoTvSix = headerView.findViewById(AppResources.Id.apsm_pindao_tv_six);
        pindaoTvSeven = headerView.findViewById(AppResources.Id.apsm_pindao_tv_seven);
        searchText = headerView.findViewById(AppResources.Id.apsm_shop_mall_search_tv);
        typeLayoutManager = new LinearLayoutManager(this);
        // The type tabs scroll sideways. Nested scrolling is turned off so their scrolling does
        // not drive the vertical goods list that contains them.
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(typeLayoutManager);
        typeRecyclerView.setNestedScrollingEnabled(false);
        // The join grid, operate row and center block are hidden on this screen, and nothing else
        // in this class shows them.
        joinGridView.setVisibility(View.GONE);
        operateLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);
        setTitleBarPadding(titleLayout, this);
        // The inner RecyclerView of the pull-to-refresh wrapper. The touch and scroll listeners,
        // scrollToPosition and canScrollVertically all act on it.
        recyclerView = refreshRecycler.getRecyclerView();
        // Runs in initViews because the channel label views were found in the header just above.
        updateChannelLabels();
        // made here: initListeners, which the base runs before initData, sets its listeners
        goodsAdapter = new SaveMoneyHomeGoodsListAdapter(this);
    }

    @Override
    protected void initData() {
        // 类型列表
        typeAdapter = new ApsmShopMallTypeAdapter(this);
        typeAdapter.setOnTypeSelectedListener(this);
        typeRecyclerView.setAdapter(typeAdapter);
        // 商品列表
        // The header must be added before setAdapter so the banner, type row and search bar scroll
        // as row 0 of the goods list.
        goodsAdapter.addHeaderView(headerView);
        refreshRecycler.setAdapter(goodsAdapter);
        // Starts the load chain: a successful banner response reaches showBanner, which selects
        // the first tab and calls loadGoodsList.
        loadBanner();
    }

    private void loadBanner() {
        // The RequestCode passed here is what onRequestSuccess and onRequestFailed switch on. The
        // type value comes from the launching intent's work_type extra, as set for banner code 17.
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Goods/get_work_header", this, RequestCode.APSM_SHOP_MALL_BANNER, this);
        request.setFirstPair("type", getIntent().getStringExtra("work_type"));
        request.start();
    }

    private void loadGoodsList() {
        // Sends the current tab's code and sort id with pageNo as a string. For example, the
        // second load-more after a page-1 load sends page "3".
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Goods/get_goods_list", this, RequestCode.APSM_GET_HOME_GOODS_LIST, this);
        request.setFirstPair("type", goodsType);
        request.setSecondPair("sort_id", sortId);
        request.setThirdPair("page", pageNo + "");
        request.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        scrollTopView.setOnClickListener(this);
        // Gives every row, the header included, 20 px of bottom spacing.
        refreshRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 20);
            }
        });
        recyclerView.setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator from the first frame. The list and banner paths in
        // onRequestSuccess and onRequestFailed end it with setPullLoadMoreCompleted.
        refreshRecycler.setRefreshing(true);
        refreshRecycler.setFooterViewText("加载中");
        refreshRecycler.setLinearLayout();
        refreshRecycler.setOnPullLoadMoreListener(this);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so the RecyclerView never sees it while
                // interceptTouch is set.
                if (interceptTouch) {
                    return true;
                }
                return false;
            }
        });
        // 监听RecyclerView滚动
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Positive dy means the content moved up. For example, scrolling down 300 and back
                // up 100 leaves an offset of 200. A jump with scrollToPosition does not add its
                // distance here, which is why the click handler resets the offset itself.
                scrollOffset += dy;
                // Once the accumulated scroll passes the bar's top inside the header, the search
                // bar is moved out of the list into fixedParent so it stays pinned. Scrolling back
                // above that point returns it. The parent checks ensure each move happens once,
                // because ViewGroup.addView throws if the view still has a parent.
                if (scrollOffset > insideFixedBar.getTop()) {
                    if (fixedSearchLayout.getParent() != fixedParent) {
                        insideFixedBar.removeView(fixedSearchLayout);
                        fixedParent.addView(fixedSearchLayout);
                        fixedParent.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fixedSearchLayout.getParent() != insideFixedBar) {
                        fixedParent.removeView(fixedSearchLayout);
                        fixedParent.setVisibility(View.GONE);
                        insideFixedBar.addView(fixedSearchLayout);
                    }
                }
                // The back-to-top button appears only 1800 px past the bar's top. For example,
                // with a top of 600 it shows once the offset exceeds 2400.
                if (scrollOffset > insideFixedBar.getTop() + 1800) {
                    scrollTopView.setVisibility(View.VISIBLE);
                } else {
                    scrollTopView.setVisibility(View.GONE);
                }
            }
        });

        // 列表项点击
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body needs a login token. When the row's quota_status is "1" it
                // requests jump data. Otherwise it opens the insufficient-funds screen with the
                // row's coupon_discount as smLimit.
                if (view.getId() == AppResources.Id.apsm_home_goods_list_select_main_click) {
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
                        // Saved before the request so the jump response can find the same row.
                        // onRequestSuccess checks it against -1.
                        clickPosition = position;
                        if (TextUtils.equals(goodsList.get(position).getQuota_status(), "1")) {
                            requestGoodsJump(goodsList.get(position).getGoods_id(), goodsList.get(position).getGoods_type());
                        } else {
                            Intent intent = new Intent(SaveMoneyShopMallActivity.this, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", goodsList.get(position).getCoupon_discount());
                            startActivity(intent);
                        }
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }
                } else if (view.getId() == AppResources.Id.apsm_home_goods_tobuy_btn) {
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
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
        super.onClick(view);
        if (view.getId() == AppResources.Id.save_money_back_rl) {
            finish();
        } else if (view.getId() == AppResources.Id.apsm_shop_mall_scroll_top) {
            // scrollToPosition jumps without adding distance to onScrolled, so the offset, the
            // search bar's parent and both visibilities are reset here by hand.
            recyclerView.scrollToPosition(0);
            scrollOffset = 0;
            if (fixedSearchLayout.getParent() != insideFixedBar) {
                fixedParent.removeView(fixedSearchLayout);
                insideFixedBar.addView(fixedSearchLayout);
            }
            fixedParent.setVisibility(View.GONE);
            scrollTopView.setVisibility(View.GONE);
        } else if (view.getId() == AppResources.Id.fragment_apsm_selected_search_rl) {
            // Forwards this screen's work_type extra to the coupon search screen as workType.
            startActivity(new Intent(this, SaveMoneyFindCouponActivity.class).putExtra("workType", getIntent().getStringExtra("work_type")));
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the banner first. The goods list is reloaded only through showBanner,
        // and only when the response has top items. pageNo is 1, so that response replaces the
        // list.
        pageNo = 1;
        loadBanner();
    }

    @Override
    public void onLoadMore() {
        // pageNo is incremented before the request and is rolled back in onRequestFailed, so a
        // failed page is requested again on the next load-more.
        pageNo++;
        loadGoodsList();
    }

    @Override
    public void onItemClick(int position) {
        // Clears every tab's selected flag before marking the tapped one, so exactly one tab is
        // highlighted. For example, tapping tab 2 after tab 0 leaves only index 2 selected.
        for (int j = 0; j < bannerBean.getData().getTopItems().size(); j++) {
            bannerBean.getData().getTopItems().get(j).setSelected(false);
        }
        bannerBean.getData().getTopItems().get(position).setSelected(true);
        typeAdapter.notifyDataSetChanged();
        goodsType = bannerBean.getData().getTopItems().get(position).getCode();
        sortId = bannerBean.getData().getTopItems().get(position).getImageUrl();
        // A new tab always starts from page 1, so its first response clears the previous tab's
        // goods.
        pageNo = 1;
        loadGoodsList();
    }

    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> list) {

    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // Each failure hides the loading dialog that the detail, jump and banner-jump requests
        // show.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only list and banner failures end the pull or load-more state. Detail, jump and share
        // failures just close the dialog. The pageNo > 1 guard keeps page 1 from dropping to 0.
        if (RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode) || RequestCode.APSM_SHOP_MALL_BANNER.equals(requestCode)) {
            if (RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode) && pageNo > 1) {
                pageNo--;
            }
            refreshRecycler.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (requestCode.equals(RequestCode.APSM_SHOP_MALL_BANNER)) {
            // 拿到banner数据并展示
            bannerBean = new Gson().fromJson(result, SaveMoneyShopMallBannerBean.class);
            showBanner();

        } else if (requestCode.equals(RequestCode.APSM_GET_HOME_GOODS_LIST)) {
            // Page 1 replaces the list: it clears the old rows, invalidates clickPosition and
            // scrolls to the top. Later pages only append.
            if (pageNo == 1) {
                goodsList.clear();
                clickPosition = -1;
                recyclerView.scrollToPosition(0);
            }
            SaveMoneyHomeGoodsListBean goodsListBean = new Gson().fromJson(result, SaveMoneyHomeGoodsListBean.class);
            goodsList.addAll(goodsListBean.getData().getGoods_list());
            goodsAdapter.setNewData(goodsList);
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            refreshRecycler.setPullLoadMoreCompleted();
            // Re-checks the pin and back-to-top state after layout, since a replaced list may be
            // back at its top without any onScrolled delta.
            scrollHandler.sendEmptyMessageDelayed(1, 100);

        } else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            // 拿到商品详情数据，分享
            ApsmGoodsDetailsMobel mobel = new Gson().fromJson(result, ApsmGoodsDetailsMobel.class);
            // Only the first element of data is used. An empty array makes get(0) throw.
            goodsDetail = mobel.getData().get(0);
            Spanned spanned;
            // When has_coupon is "1" the text adds the discounted price line and the coupon
            // discount line. Otherwise it shows only the current price line. Both versions end
            // with the share link.
            if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {
                spanned = Html.fromHtml(goodsDetail.getGoods_name()
                        + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" + goodsDetail.getGoods_price()
                        + "<br> </strong>乐购优选抵现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>"
                        + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>")
                        + "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url()
                        + "<br>");
            } else {
                spanned = Html.fromHtml(goodsDetail.getGoods_name()
                        + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" + goodsDetail.getGoods_price()
                        + "<br> </strong>现价：<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>"
                        + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url()
                        + "<br>");
            }
            // toString on the Spanned keeps only the text, so the tags are dropped and <br>
            // becomes line breaks in the copy text.
            goodsDetail.setCopytext(spanned.toString());
            // 商品信息拿到之后向后台拿分享必须的其它详情信息
            requestShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());

        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)) {
            // 拿到了商品详情信息和其它详情信息，弹出分享框
            PriceInfo priceInfo = new Gson().fromJson(result, PriceInfo.class);
            sharePopup.setShareType("2");
            // The popup gets the share info from this response and the goodsDetail saved by the
            // previous detail response.
            sharePopup.setShareInfo(priceInfo);
            sharePopup.setGoodsDetail(goodsDetail);
            sharePopup.showSharePopup();

        } else if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)) {
            final ApsmGoodsListJumpMoble moble = new Gson().fromJson(result, ApsmGoodsListJumpMoble.class);
            // clickPosition is -1 when a page-1 reload happened between the tap and this response,
            // and the jump is then skipped.
            if (clickPosition >= 0) {
                handleJumpData(moble, clickPosition);
            }

        } else if (requestCode.equals(RequestCode.APSM_BANNER_WORK_JUMP_DETAIL)) {
            try {
                // work_type selects the share action. Types 1, 7 and any unlisted type share
                // jump_url as an image, type 2 copies it after opening the popup, and types 3 and
                // 4 go through shareByPlatform with tb_login_status and the actId saved by
                // requestBannerJump.
                JSONObject jsonObject = new JSONObject(result).optJSONObject("data");
                String tbStatus = jsonObject.optString("tb_login_status");
                String workType = jsonObject.optString("work_type");
                String url = jsonObject.optString("jump_url");
                if (TextUtils.equals(workType, "1")) {
                    shareActions.shareImage(url);
                } else if (TextUtils.equals(workType, "2")) {
                    shareActions.showSharePopup();
                    shareActions.copyText(url);
                } else if (TextUtils.equals(workType, "3")) {
                    // 淘宝
                    shareByPlatform(url, "taobao", actId, tbStatus);
                } else if (TextUtils.equals(workType, "4")) {
                    // 天猫
                    shareByPlatform(url, "tmall", actId, tbStatus);
                } else if (TextUtils.equals(workType, "7")) {
                    shareActions.shareImage(url);
                } else {
                    shareActions.shareImage(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 展示banner
     */
    private void showBanner() {
        // Each banner item's getJumpUrl value is used as the image shown, and the banner is
        // restarted on every load with a 3000 ms delay.
        bannerImages.clear();
        for (int i = 0; i < bannerBean.getData().getBannerItems().size(); i++) {
            bannerImages.add(bannerBean.getData().getBannerItems().get(i).getJumpUrl());
        }
        banner.setImages(bannerImages)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerClickListener(this)
                .setDelayTime(3000)
                .start();
        if (pageNo == 1) {
            typeRecyclerView.scrollToPosition(0);
        }
        // The tab beans come from this newly parsed response, so no earlier selection carries
        // over. Selecting the first tab also sets the goods parameters and requests the list.
        if (bannerBean.getData().getTopItems() != null && bannerBean.getData().getTopItems().size() > 0) {
            // 默认选中第一个类型，并用它的参数请求商品列表
            SaveMoneyShopMallBannerBean.DataBean.TopItemBean bean = bannerBean.getData().getTopItems().get(0);
            if (bannerBean.getData().getTopItems().size() > 0) {
                bannerBean.getData().getTopItems().get(0).setSelected(true);
                typeAdapter.setNewData(bannerBean.getData().getTopItems());
                goodsType = bean.getCode();
                sortId = bean.getImageUrl();
                loadGoodsList();
            }
        }
        // The response's title is used for both the page title and the search hint.
        titleText.setText(bannerBean.getData().getTitle());
        searchText.setText("粘贴" + bannerBean.getData().getTitle() + "商品名称/关键词/链接搜索");
    }

    @Override
    public void onBannerClick(int position) {
        // The banner item's subtitle is the jump code. Integer.parseInt throws
        // NumberFormatException on a non-numeric subtitle.
        handleBannerJump(Integer.parseInt(bannerBean.getData().getBannerItems().get(position).getSubtitle()), position);
    }

    /**
     * 根据banner的跳转码打开对应页面
     */
    private void handleBannerJump(int jumpCode, int position) {
        // Each code reads different banner item fields: title and endTime as the URL and title for
        // codes 1 and 5, tag and shopName as goods id and type for code 2, type and shopId as app
        // id and path for code 4, extra as act id for codes 16 and 22, and remark as work_type for
        // code 17. Code 21 and any unlisted code do nothing.
        Intent intent = new Intent();
        SaveMoneyShopMallBannerBean.DataBean dataBean = bannerBean.getData();
        if (jumpCode == 1) {
            intent.setClass(this, BaseWebviewActivity.class);
            intent.putExtra("url", dataBean.getBannerItems().get(position).getTitle());
            intent.putExtra("title", dataBean.getBannerItems().get(position).getEndTime());
            this.startActivity(intent);
        } else if (jumpCode == 2) {
            intent.setClass(this, SaveMoneyGoodsDetails.class);
            intent.putExtra("goods_id", dataBean.getBannerItems().get(position).getTag());
            intent.putExtra("goods_type", dataBean.getBannerItems().get(position).getShopName());
            this.startActivity(intent);
        } else if (jumpCode == 4) {
            // Code 4 opens nothing itself. It posts an EventMessage of type 7 carrying the app id
            // and path on the default EventBus for a subscriber to handle.
            EventMessage eventMessage = new EventMessage();
            EventMiniProgramBean message = new EventMiniProgramBean();
            eventMessage.setType(7);
            message.setAppId(dataBean.getBannerItems().get(position).getType());
            message.setPath(dataBean.getBannerItems().get(position).getShopId());
            eventMessage.setData(message);
            EventBus.getDefault().post(eventMessage);
        } else if (jumpCode == 5) {
            // 跳图片
            intent.setClass(this, SaveMoneySkipImageActivity.class);
            intent.putExtra("title", dataBean.getBannerItems().get(position).getEndTime());
            intent.putExtra("url", dataBean.getBannerItems().get(position).getTitle());
            this.startActivity(intent);
        } else if (jumpCode == 6) {
            startActivity(new Intent(this, SaveMoneyFindCouponActivity.class));
        } else if (jumpCode == 7) {
            // Codes 7 and 8 open the same profit detail screen with select_i set to 1 and 0.
            // Without a token, they post NEED_LOGIN instead, as codes 11, 12 and 14 do.
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(this, ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 1);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (jumpCode == 8) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(this, ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 0);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (jumpCode == 9) {
            intent.setClass(this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "2");
            this.startActivity(intent);
        } else if (jumpCode == 10) {
            intent.setClass(this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "3");
            this.startActivity(intent);
        } else if (jumpCode == 11) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(this, SmMemberCenterActivity.class);
                this.startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (jumpCode == 12) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                EventMessage message = new EventMessage();
                message.setType(20);
                message.setContext(context);
                EventBus.getDefault().post(message);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (jumpCode == 13) {
            intent.setClass(this, SmNewMyFansActivity.class);
            this.startActivity(intent);
        } else if (jumpCode == 14) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(this, SmInviteFansActivity.class);
                this.startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (jumpCode == 16) {
            intent.setClass(this, SaveMoneyOperationActivity.class);
            intent.putExtra("actId", dataBean.getBannerItems().get(position).getExtra());
            this.startActivity(intent);
        } else if (jumpCode == 17) {
            // Code 17 opens a new instance of this same screen for another work_type.
            intent.setClass(this, SaveMoneyShopMallActivity.class);
            intent.putExtra("work_type", dataBean.getBannerItems().get(position).getRemark());
            this.startActivity(intent);
        } else if (jumpCode == 21) {
            return;
        } else if (jumpCode == 22) {
            requestBannerJump(dataBean.getBannerItems().get(position).getExtra());
        }
    }

    /**
     * Saved by requestBannerJump so the jump-detail response can pass the same id to
     * shareByPlatform for work types 3 and 4.
     */
    private String actId; // 活动id

    public void requestBannerJump(String extra) {
        // The dialog shown here is dismissed at the start of onRequestSuccess or onRequestFailed.
        loadingDialog.show();
        actId = extra;
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Active/banner_work_jump_detail", this, RequestCode.APSM_BANNER_WORK_JUMP_DETAIL, this);
        request.setFirstPair("act_id", actId);
        request.start();
    }

    private void handleJumpData(ApsmGoodsListJumpMoble moble, int position) {
        // Goods types 1, 2 and 7 open the buy dialog with an empty platform flag. For types 3 and
        // 4, an auth status of "1" shares to a WeChat mini program with the row's id and type, and
        // any other status opens the dialog with that type's platform tag. Every other type opens
        // the dialog with an empty flag.
        if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "1") ||
                TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "2") ||
                TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "7")) {
            startShopDialog(moble, "", position);
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "3")) {
            // 淘宝
            if (TextUtils.equals(moble.getData().getAuthStatus(), "1")) {
                shareActions.shareWechatMiniProgram(
                        moble.getData().getShareUrl(), "taobao",
                        goodsAdapter.getData().get(position).getGoods_id(),
                        goodsAdapter.getData().get(position).getGoods_type());
            } else {
                startShopDialog(moble, "taobao", position);
            }
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "4")) {
            // 天猫
            if (TextUtils.equals(moble.getData().getAuthStatus(), "1")) {
                shareActions.shareWechatMiniProgram(
                        moble.getData().getShareUrl(), "tmall",
                        goodsAdapter.getData().get(position).getGoods_id(),
                        goodsAdapter.getData().get(position).getGoods_type());
            } else {
                startShopDialog(moble, "tmall", position);
            }
        } else {
            startShopDialog(moble, "", position);
        }
    }

    private void startShopDialog(ApsmGoodsListJumpMoble moble, String string, int position) {
        // The url extra comes from the jump response, and the other extras come from the list row
        // at position.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", moble.getData().getUrl());
        intent.putExtra("goods_type", goodsAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name", goodsAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", goodsAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price", goodsAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", string);
        startActivity(intent);
    }

    /**
     * 根据GoodsId请求商品详情，用于后续生成分享链接和复制文本的生成。
     *
     * @param goodsType 商品类型
     * @param goodsId   商品id
     */
    public void requestGoodsDetail(String goodsType, String goodsId) {
        // inv_user_id is always sent as "0" from this screen.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type", goodsType);
        request.setSecondPair("goods_id", goodsId);
        request.setThirdPair("inv_user_id", "0");
        request.start();
    }

    /**
     * Takes the id first and the type second, matching the call in the row click handler.
     */
    public void requestGoodsJump(String goodsId, String goodsType) {
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.start();
    }

    /**
     * 获取分享必须的信息
     *
     * @param goodsId 商品id
     */
    public void requestShareInfo(String goodsId) {
        // Despite the parameter name, the caller passes the combined "type:id" string built in
        // onRequestSuccess.
        MultipartRequest request = new MultipartRequest("https://api.shopmall.example/group/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", goodsId);
        request.start();
    }

    /**
     * 根据用户类型设置频道说明的文案和图标
     */
    private void updateChannelLabels() {
        // User type "3" gets the share-for-commission texts and icons, and any other type gets the
        // coupon-saving ones. getUserType must not be null, because equals is called on it.
        if (userInfo.getUserType().equals("3")) {
            pindaoTvOne.setText("赚钱");
            pindaoTvTwo.setText("分享给好友");
            pindaoTvThree.setText("选择商品并分享");
            pindaoTvFour.setText("好友下单");
            pindaoTvFive.setText("好友完成购买");
            pindaoTvSix.setText("获得佣金");
            pindaoTvSeven.setText("定期获得佣金结算");
            pindaoIvOne.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_fenxiang);
            pindaoIvTwo.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_xiadan);
            pindaoIvThree.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_yongjin);
        } else {
            pindaoTvOne.setText("省钱");
            pindaoTvTwo.setText("复制名称");
            pindaoTvThree.setText("复制商品名称");
            pindaoTvFour.setText("搜优惠券");
            pindaoTvFive.setText("粘贴标题搜索");
            pindaoTvSix.setText("领券购买");
            pindaoTvSeven.setText("领拼/京/淘优惠券");
            pindaoIvOne.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_fenxiang_one);
            pindaoIvTwo.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_xiadan_one);
            pindaoIvThree.setBackgroundResource(AppResources.Mipmap.apsm_pindao_icon_yongjin_one);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStatusChanged(int action) {
        // REFRESH reloads only the goods list from page 1 with the current tab and keeps the
        // banner. FINISH closes the screen.
        if (EventCodes.REFRESH == action) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            pageNo = 1;
            loadGoodsList();
        } else if (EventCodes.FINISH == action) {
            finish();
        }
    }


    private void shareByPlatform(String url, String type, String actId, String tbStatus) {
        // A tb_login_status of "1" shares as a WeChat program including the act id. Any other
        // value, including an empty one, shares a plain link.
        if (TextUtils.equals(tbStatus, "1")) {
            // 已授权
            shareActions.shareWechatProgram(url, type, actId);
        } else {
            // 未授权
            shareActions.shareWechatLink(url, type);
        }
    }
}
