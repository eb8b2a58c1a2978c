/*
 * Hosts a shopping home screen: a header with a banner carousel, paged grids of shortcut entries,
 * a credit card and a horizontal category strip, all above a paginated goods list. Each resume or
 * pull-to-refresh requests the banner data first; its reply fills the header, picks the first
 * category as the filter and only then requests page one of the goods list, while load-more and
 * category taps request the goods list alone. Every network reply lands in onRequestSuccess, which
 * dispatches on the request code, so multi-step flows such as goods detail followed by share info
 * pass state through fields like goodsDetail, clickedPosition and actId. Banner and grid taps
 * funnel into jumpTo, which maps a numeric jump type to a screen, an event or a further request. A
 * scroll listener moves the category bar between the header and a pinned container as the list
 * scrolls.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.LifePayCostHomeActivity;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeBannerModel;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundAngleImageView;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyCtripActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneySkipImageActivity;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.BannerGridAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.BannerPagerAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsListAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsTypeAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.ShopJoinAdapter;
import com.norraren.allpeoplesavemoney.selected.view.OrderConfirmGridView;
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
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.gasstation.ui.activity.GasStationHomeActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.prepaidrefill.activity.PrepaiDrefillHomeActivity;
import com.norraren.sousoudaojia.fragment.souapsmfragment.SaveMoneyDiDiActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome.NewApsmElemeHomeActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmBigDiscountActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmFreeShopActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmHighCommsionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmRealTimeSaleActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmRushBuyActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmWithdrawDepositActivity;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for category taps, grid entry taps, pull-to-refresh and load-more, and banner taps, and
 * is passed as the callback to every MultipartRequest, so all replies come back through
 * onRequestSuccess.
 */
public class SaveMoneySelectedActivity extends BaseNewSuperActivity implements SaveMoneyHomeGoodsTypeAdapter.OnTypeClickListener, ShopJoinAdapter.OnItemClickListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener, BannerClickListener, BaseView {

    /**
     * Image URLs handed to the banner; cleared and refilled on each banner reply so a refresh does
     * not append duplicates.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Created in initViews; used by the work-jump and goods-jump reply handling to share images,
     * copy text or open links.
     */
    private ShareActions authPresenter;
    private SharePresenter paySharePresenter;

    private PullLoadMoreRecyclerView pullLoadRecycler;
    private RecyclerView goodsRecycler;
    private ShopJoinAdapter goodsAdapterHelper;
    private SaveMoneyHomeGoodsTypeAdapter goodsTypeAdapter;
    private SaveMoneyHomeGoodsListAdapter goodsListAdapter;
    /**
     * Goods rows accumulated across pages; cleared only when a page-one reply arrives, and indexed
     * by list click positions.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    private View headerView;
    /**
     * pageNum is the goods page to request next, reset to 1 by resume, refresh, category taps and
     * login; clickedPosition remembers which row started a goods-jump request so its later reply
     * can be matched to that row.
     */
    private int pageNum = 1, clickedPosition = 0;
    /**
     * Running sum of the vertical scroll deltas, reset to zero by the scroll-to-top button and by
     * the post-load check; compared with the category bar's top to decide pinning.
     */
    private int scrollOffset = 0;//滚动距离

    /**
     * While true, the list's touch listener consumes every touch so the list cannot be scrolled by
     * hand.
     */
    private boolean touchBlocked = false;            // 滑动锁定
    /**
     * typeId and sortId are the category filter sent with each goods request; they start empty and
     * are set from the first section of each banner reply or from a tapped category. actId holds
     * the activity id of the last work-jump request so its reply can pass it on.
     */
    private String typeId = "", sortId = "", actId = "";

    /**
     * insideFixedLayout is the category bar; it is moved between insideFixedBarParent in the
     * scrolling header and fixedParent outside the list, and is kept in exactly one of them at a
     * time.
     */
    private RelativeLayout titleLayout, backLayout, searchLayout, insideFixedLayout;
    private TextView titleText;
    private LinearLayout fixedParent, centerLayout, operateLayout;
    private RecyclerView goodsTypeRecycler;

    private OrderConfirmGridView joinGridView;
    private BaseBanner banner;
    private ImageView scrollTopView, czBgImage;
    private LinearLayoutManager typeLayoutManager;
    private LinearLayout insideFixedBarParent;

    //轮播图数据
    private SaveMoneyHomeBannerModel bannerData;
    //轮播图
    private ViewPager bannerPager;
    private ViewGroup pointsContainer;//分页点容器
    private ImageView[] pointImages;//分页点图片
    private List<View> pageViews;//装轮播图的viewList
    /**
     * Index of the grid page shown in bannerPager, reset to 0 on each banner reply and updated by
     * the page-change listener; grid taps read the group at this index, so it has to match the
     * visible page.
     */
    private int currentPage;
    /**
     * Number of grid pages, rounded up from the entry count divided by pageSize.
     */
    private int pageCount;//页数
    /**
     * Grid entries of all groups flattened in order, each group padded to ten, so page i of the
     * pager shows entries i*10 through i*10+9.
     */
    private List<SaveMoneyHomeBannerModel.Data.Group.Row> gridItems = new ArrayList<>();
    /**
     * Entries per grid page; equal to the padding target of ten, which is what lines one group up
     * with one page.
     */
    private int pageSize = 10;

    RoundAngleImageView operateOneImage, operateTwoImage;
    private TextView czLeftHintText, czPriceText, czRightText;

    /**
     * Detail from the last goods-detail reply, kept until the share-info reply arrives and then
     * handed to the share popup.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    private SharePopup shareInfoPresenter;

    @Override
    protected int getLayoutId() {
        // From API 23 the window draws behind a transparent status bar; initViews adjusts the
        // title bar's top padding to make room. The layout id is returned on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏底色颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_new_home_shop_mall;
    }

    @Override
    protected void initViews() {

        // Both share presenters are built before any request goes out, since the reply handlers
        // call them.
        shareInfoPresenter = new SharePopup(this);
        authPresenter = SharePresenterFactory.create(this);
        // Registration pairs with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        titleLayout = (RelativeLayout) findView(R.id.apsm_selected_title);
        backLayout = (RelativeLayout) findView(R.id.save_money_back_rl);
        titleText = (TextView) findView(R.id.save_money_title_txt);
        pullLoadRecycler = (PullLoadMoreRecyclerView) findView(R.id.apsm_shop_mall_rv);
        fixedParent = (LinearLayout) findView(R.id.shop_mall_ll_fixed_parent);
        scrollTopView = (ImageView) findView(R.id.apsm_shop_mall_scroll_top);

        // The header is inflated without a parent because the goods adapter adds it as its header
        // row below.
        headerView = LayoutInflater.from(this).inflate(R.layout.apsm_shop_new_home_header, null, false);
        //头部布局的搜索框
        searchLayout = headerView.findViewById(R.id.fragment_apsm_selected_search_rl);
        // Everything from here to the dot container is looked up in the header view, not the
        // activity layout, because the header lives inside the list.
        insideFixedLayout = headerView.findViewById(R.id.rl_inside_fixed);
        banner = headerView.findViewById(R.id.apsm_home_banner);
        joinGridView = headerView.findViewById(R.id.apsm_home_shop_join_gv);
        operateLayout = headerView.findViewById(R.id.apsm_home_operate_ll);
        centerLayout = headerView.findViewById(R.id.apsm_shop_mall_center_rl);
        insideFixedBarParent = headerView.findViewById(R.id.inside_fixed_bar_parent);
        goodsTypeRecycler = headerView.findViewById(R.id.apsm_home_goods_type_list);

        operateOneImage = headerView.findViewById(R.id.apsm_home_operate_one);
        operateTwoImage = headerView.findViewById(R.id.apsm_home_operate_two);

        //可获取额度的文本
        czLeftHintText = headerView.findViewById(R.id.apsm_new_home_type_page_cz_left_hint_tv);
        czPriceText = headerView.findViewById(R.id.apsm_new_home_type_page_cz_price_tv);
        czRightText = headerView.findViewById(R.id.apsm_new_home_type_page_cz_right_tv);
        czBgImage = headerView.findViewById(R.id.apsm_new_home_type_page_cz_imageview_bg);

        //轮播图
        bannerPager = headerView.findViewById(R.id.apsm_newHome_type_page_vp);
        pointsContainer = headerView.findViewById(R.id.apsm_newHome_type_page_points);

        // Horizontal manager kept as a field so category taps can call scrollToPositionWithOffset
        // on it.
        typeLayoutManager = new LinearLayoutManager(this);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsTypeRecycler.setLayoutManager(typeLayoutManager);

        // This screen shows the join grid and keeps the operate row and the center block hidden.
        joinGridView.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.GONE);

        // 状态栏为透明时，调整标题栏顶部的padding
        adjustTopPadding(titleLayout, this);
        titleText.setText("省钱购物");

        // The pull-load widget wraps an inner RecyclerView; the scroll and touch listeners are
        // attached to that inner view.
        goodsRecycler = pullLoadRecycler.getRecyclerView();
        // The base binds the listeners before initData, and they need the goods adapter.
        goodsListAdapter = new SaveMoneyHomeGoodsListAdapter(this);
        goodsListAdapter.addHeaderView(headerView);
        pullLoadRecycler.setAdapter(goodsListAdapter);

    }

    @Override
    protected void initData() {
        // The category adapter is created and wired after initViews, and routes category taps back
        // to this activity.
        paySharePresenter = ContextPresenterFactory.create(this);
        goodsTypeAdapter = new SaveMoneyHomeGoodsTypeAdapter(this);
        goodsTypeAdapter.setListener(this);
        goodsTypeRecycler.setAdapter(goodsTypeAdapter);
    }


    @Override
    protected void onResume() {
        // Each return to the screen restarts the chain of banner reply then goods page one, so the
        // whole home view is rebuilt, not just resumed.
        super.onResume();
        pageNum = 1;
        requestBanner();
    }


    /**
     * Sends the banner request with no parameters; its reply is handled under APSM_HOME_BANNER and
     * ends by calling requestGoodsList.
     */
    private void requestBanner() {
        String url = "https://api.shop.example/shopgroup/Banner/get_group_home";
        MultipartRequest request = new MultipartRequest(url, this, RequestCode.APSM_HOME_BANNER, this);
        request.start();
    }


    /**
     * Sends the current category filter and page number; before the first banner reply sets them,
     * typeId and sortId go out as empty strings. The reply replaces or appends rows depending on
     * pageNum.
     */
    private void requestGoodsList() {
        String url = "https://api.shop.example/shopgroup/Goods/get_goods_list";
        MultipartRequest request = new MultipartRequest(url, this, RequestCode.APSM_GET_HOME_GOODS_LIST, this);
        request.setFirstPair("type", typeId);
        request.setSecondPair("sort_id", sortId);
        request.setThirdPair("page", pageNum + "");
        request.start();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        scrollTopView.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // Adds a 20-pixel gap below every row, the header row included.
        pullLoadRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 20);
            }
        });
        goodsRecycler.setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator from the start; setPullLoadMoreCompleted clears it once a
        // goods reply arrives.
        pullLoadRecycler.setRefreshing(true);
        pullLoadRecycler.setFooterViewText("加载中");
        pullLoadRecycler.setLinearLayout();
        pullLoadRecycler.setOnPullLoadMoreListener(this);


        // Returning true consumes the event, which blocks scrolling while touchBlocked is set;
        // false lets the list handle the touch.
        goodsRecycler.setOnTouchListener((view, motionEvent) -> {
            if (touchBlocked)
                return true;
            return false;
        });

        // Pins or unpins the category bar and toggles the scroll-to-top button from the running
        // offset on every scroll step.
        goodsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                /**
                 * dx和dy代表水平和竖直方向移动的距离,屏幕左上方为原点
                 */
                //记录滚动的距离
                scrollOffset += dy;

                //滑动距离大于头部的时候，拿出悬停
                if (scrollOffset > insideFixedBarParent.getTop()) {
                    // The parent check makes the move happen once per crossing rather than on each
                    // scroll step; addView on a view that still has a parent throws, so the bar is
                    // removed from the header before it is added to the pinned container.
                    if (insideFixedLayout.getParent() != fixedParent) {
                        insideFixedBarParent.removeView(insideFixedLayout);
                        fixedParent.addView(insideFixedLayout);
                        fixedParent.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Scrolling back above the bar's top returns it to the header and hides the
                    // pinned container.
                    if (insideFixedLayout.getParent() != insideFixedBarParent) {
                        fixedParent.removeView(insideFixedLayout);
                        fixedParent.setVisibility(View.GONE);
                        insideFixedBarParent.addView(insideFixedLayout);
                    }
                }
                //滑动距离大于某个指定值的时候，开启回到顶部按钮
                if (scrollOffset > insideFixedBarParent.getTop() + 1800) {
                    // The button appears once the offset passes the bar's top plus 1800 pixels;
                    // with a bar top of 600 that means more than 2400 pixels of scroll.
                    scrollTopView.setVisibility(View.VISIBLE);
                } else {
                    scrollTopView.setVisibility(View.GONE);
                }
            }


        });
        // Each goods row has two clickable parts: the main area leads to buying, the buy button
        // leads to sharing.
        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Main-area click: quota_status "1" starts a goods-jump request whose reply goes
                // to handleGoodsJump for the remembered position; any other status, empty
                // included, opens the insufficient-funds screen with the row's coupon discount.
                if (view.getId() == R.id.apsm_home_goods_list_select_main_click) {
                    // Stored before the request so the asynchronous reply can find the row that
                    // was tapped.
                    clickedPosition = position;
                    //商品条目点击，判断条件是1有额度，否则额度不足
                    if (TextUtils.equals(goodsList.get(position).getQuota_status(), "1")) {
                        requestGoodsJump(goodsList.get(position).getGoods_id(), goodsList.get(position).getGoods_type());
                    } else {
                        Intent intent = new Intent(SaveMoneySelectedActivity.this, SmNotSufficientFundsActivity.class);
                        intent.putExtra("smLimit",goodsList.get(position).getCoupon_discount());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.apsm_home_goods_tobuy_btn) {
                    // With an empty token NEED_LOGIN is posted and no request is made; otherwise
                    // the goods-detail request starts the detail then share-info chain that ends
                    // in the share popup.
                    if (TextUtils.isEmpty(userInfo.getToken())) {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    } else {
                        requestGoodsDetail(goodsList.get(position).getWork_detail().getWork_type(), goodsList.get(position).getGoods_id());
                    }
                }

            }
        });
    }

    // UI点击事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        } else if (view.getId() == R.id.apsm_shop_mall_scroll_top) {
            // scrollToPosition reports no scroll distance to onScrolled, so the offset, the bar's
            // parent, the pinned container and the button are all reset here by hand.
            goodsRecycler.scrollToPosition(0);
            //清空滑动距离
            scrollOffset = 0;
            if (insideFixedLayout.getParent() != insideFixedBarParent) {
                fixedParent.removeView(insideFixedLayout);
                insideFixedBarParent.addView(insideFixedLayout);
            }
            fixedParent.setVisibility(View.GONE);
            scrollTopView.setVisibility(View.GONE);
        }else if (view.getId() == R.id.fragment_apsm_selected_search_rl) {
            // The search box in the header opens the coupon search screen.
            startActivity(new Intent(SaveMoneySelectedActivity.this, SaveMoneyFindCouponActivity.class));
        }
    }

    @Override
    public void onRequestSuccess(String string, RequestCode code) {
        // Every reply first closes the loading dialog, whichever request opened it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Banner reply: rebuilds the carousel, the grid pages and dots, the category strip and the
        // credit card, then asks for goods page one.
        if (code.equals(RequestCode.APSM_HOME_BANNER)) {
            // Kept in a field because banner taps, grid taps and category taps later index into
            // it.
            bannerData = new Gson().fromJson(string, SaveMoneyHomeBannerModel.class);
            bannerUrls.clear();
            for (int i = 0; i < bannerData.getData().getBannerList().size(); i++) {
                bannerUrls.add(bannerData.getData().getBannerList().get(i).getImageUrl());
            }
            // Images rotate every 3000 ms, and taps come back to onBannerClick with the banner
            // index.
            banner.setImages(bannerUrls).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
            currentPage = 0;
            //初始化分组
            gridItems.clear();
            // The grid pages and their dots are rebuilt only when at least one group exists; with
            // none, the previous pager and dots stay as they were.
            if (bannerData.getData().getGroupList().size() > 0) {
                pointsContainer.removeAllViews();
                for (int i = 0; i < bannerData.getData().getGroupList().size(); i++) {
                    // 每组补足10个，保证一组正好占一页
                    while (bannerData.getData().getGroupList().get(i).getItemList().size() < 10) {
                        // Pads the group in place with empty rows until it holds ten entries, so a
                        // group of 7 gets 3 blanks and fills one page.
                        bannerData.getData().getGroupList().get(i).getItemList().add(new SaveMoneyHomeBannerModel.Data.Group.Row());
                    }
                    gridItems.addAll(bannerData.getData().getGroupList().get(i).getItemList());
                    // All groups are unmarked, then the first one is marked selected.
                    bannerData.getData().getGroupList().get(i).setSelected(false);
                }
                bannerData.getData().getGroupList().get(0).setSelected(true);
                LayoutInflater inflater = LayoutInflater.from(this);
                // For example, three groups padded to 10 each give 30 entries and ceil(30 / 10.0)
                // = 3 pages.
                pageCount = (int) Math.ceil(gridItems.size() * 1.0 / pageSize);
                pageViews = new ArrayList<>();
                for (int i = 0; i < pageCount; ++i) {
                    // 每个页面都是inflate出一个新实例
                    GridView gridView = (GridView) inflater.inflate(R.layout.apsm_home_new_gridview_layout, bannerPager, false);
                    // 初始化GridView
                    gridView.setAdapter(new BannerGridAdapter(this, gridItems, i, pageSize));
                    // Each page gets its own GridView; its adapter receives the whole entry list
                    // plus the page index and page size to pick its slice.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int selectedPage = SaveMoneySelectedActivity.this.currentPage;
                            int itemsPerPage = SaveMoneySelectedActivity.this.pageSize;
                            // The tapped position is within the page, and the entry is read from
                            // the group at currentPage, which matches when each group fills
                            // exactly one page. The jump type is parsed as an integer from the
                            // entry and handed to jumpTo with source 2.
                            jumpTo(Integer.parseInt(bannerData.getData().getGroupList().get(currentPage).getItemList().get(position).getJumpType()), position, 2);
                        }
                    });
                    // 加入页面集合
                    pageViews.add(gridView);
                }
                // 设置viewPager的适配器
                bannerPager.setAdapter(new BannerPagerAdapter(pageViews));

                //设置分页点样式
                pointImages = new ImageView[pageCount];
                // One dot per page, 10 by 10 pixels with 10-pixel side margins; dot zero starts
                // with the selected drawable because currentPage was just reset to 0.
                for (int i = 0; i < pointImages.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                    if (i == 0) {
                        imageView.setBackgroundResource(R.drawable.icon_point);
                    } else {
                        imageView.setBackgroundResource(R.drawable.icon_point_pre);
                    }
                    pointImages[i] = imageView;
                    LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.leftMargin = 10;
                    linearLayout.rightMargin = 10;
                    pointsContainer.addView(imageView, linearLayout);
                }

                // This listener replaces the previous one on each banner response, and it also keeps
                // currentPage in step with the visible grid page.
                bannerPager.clearOnPageChangeListeners();
                bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Repaints every dot so only the dot of the selected page uses icon_point.
                        for (int i = 0; i < pointImages.length; i++) {
                            if (i == position) {
                                pointImages[i].setBackgroundResource(R.drawable.icon_point);
                            } else {
                                pointImages[i].setBackgroundResource(R.drawable.icon_point_pre);
                            }
                        }
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
            //如果是加载第一页，才能清空typeBar到左边
            if (pageNum == 1) {
                // The category strip is scrolled back to its first item only when page one is
                // being loaded.
                goodsTypeRecycler.scrollToPosition(0);
            }

            // When sections exist, the first becomes the selected category and its type and sort
            // id become the filter for the goods request issued at the end of this branch; with
            // none, the previous filter stays.
            if (bannerData.getData().getSectionList().size() > 0) {
                SaveMoneyHomeBannerModel.Data.Section apsmHomeData = bannerData.getData().getSectionList().get(0);
                bannerData.getData().getSectionList().get(0).setSelected(true);
                goodsTypeAdapter.setNewData(bannerData.getData().getSectionList());
                typeId = apsmHomeData.getType();
                sortId = apsmHomeData.getSortId();
            }
            // The credit card's three texts and its background image come straight from the
            // reply's credit info.
            czLeftHintText.setText(bannerData.getData().getCreditInfo().getLeftHint());
            czPriceText.setText(bannerData.getData().getCreditInfo().getPrice());
            czRightText.setText(bannerData.getData().getCreditInfo().getRightText());
            imageLoader.displayImage(bannerData.getData().getCreditInfo().getImageUrl(), czBgImage, displayOptions);

            // A click through to the raise-limit screen is attached only when clickStatus is "1".
            if (TextUtils.equals("1", bannerData.getData().getCreditInfo().getClickStatus())) {
                czBgImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(SaveMoneySelectedActivity.this, SmIncreaseCreditLimitActivity.class));
                    }
                });
            }
            // Requested last so the goods call carries the typeId and sortId set just above.
            requestGoodsList();
        } else if (code.equals(RequestCode.APSM_GET_HOME_GOODS_LIST)) {
            // Page one replaces the list; any later page is appended to it.
            if (pageNum == 1) {
                goodsList.clear();
            }
            SaveMoneyHomeGoodsListBean shopJoinBean = new Gson().fromJson(string, SaveMoneyHomeGoodsListBean.class);
            goodsList.addAll(shopJoinBean.getData().getGoods_list());
            // Passes the accumulated list itself, not just the new page, so the adapter shows all
            // pages loaded so far.
            goodsListAdapter.setNewData(goodsList);
            pullLoadRecycler.setPullLoadMoreCompleted();
            // After 100 ms, message 1 makes scrollHandler check whether the list sits at its top
            // and, if so, put the category bar back into the header.
            scrollHandler.sendEmptyMessageDelayed(1, 100);
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(code)) {
            // Only the first element of the reply's data array is used.
            ApsmGoodsDetailsMobel.DataBean goodsDetailModel = new Gson().fromJson(string, ApsmGoodsDetailsMobel.class).getData().get(0);
            goodsDetail = goodsDetailModel;
            Spanned htmlShareText;
            // With has_coupon "1" the share text gains a line with the coupon discount; otherwise
            // it holds the name, price, price after coupon and the order link only.
            if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {
                htmlShareText = Html.fromHtml
                        (goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>" +
                                "¥" + goodsDetail.getGoods_price() + "<br> </strong>" + "优选商城抵现价：" +
                                "<strong>" + "¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" +

                                Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><" +
                                        "font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>") +
                                "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            } else {
                htmlShareText = Html.fromHtml
                        (goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>" +
                                "¥" + goodsDetail.getGoods_price() + "<br> </strong>" + "优选商城抵现价：" +
                                "<strong>" + "¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>" + "下单链接：" +
                                goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            }
            // toString keeps the text and line breaks produced from the HTML but drops its
            // styling, so the copied text is plain.
            goodsDetail.setCopytext(htmlShareText.toString());
            // The share-info key is goods type and goods id joined by a colon, for example
            // "3:1024".
            String uri = goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id();
            requestShareInfo(uri);
        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(code)) {

            // This reply relies on goodsDetail stored by the detail reply that preceded it; the
            // popup is shown with share type "2".
            PriceInfo priceInfo = new Gson().fromJson(string, PriceInfo.class);
            shareInfoPresenter.setShareType("2");
            shareInfoPresenter.setShareInfo(priceInfo);
            shareInfoPresenter.setGoodsDetail(goodsDetail);
            shareInfoPresenter.showSharePopup();
        } else if (RequestCode.GET_GOODSJUMPDETAIL.equals(code)) {
            ApsmGoodsListJumpMoble apsmGoodsListJumpMoble = new Gson().fromJson(string, ApsmGoodsListJumpMoble.class);
            // The row is found by clickedPosition, recorded at tap time, not by anything in the
            // reply.
            handleGoodsJump(apsmGoodsListJumpMoble, clickedPosition);
        } else if (code.equals(RequestCode.APSM_BANNER_WORK_JUMP_DETAIL)) {
            try {
                // Keys are read with optString, so a missing key yields an empty string; a body
                // that is not valid JSON throws JSONException, which is only printed.
                JSONObject jsonObject = new JSONObject(string);
                JSONObject data = jsonObject.optJSONObject("data");
                String loginStatus = data.optString("tb_login_status");
                String work_type = data.optString("work_type");
                String url = data.optString("jump_url");
                // work_type "1", "7" and any unmatched value share an image from jump_url; "2"
                // shows the share popup and copies the URL; "3" and "4" go through openJumpUrl
                // with different platform strings.
                if (TextUtils.equals(work_type, "1")) {
                    authPresenter.shareImage(url);
                } else if (TextUtils.equals(work_type, "2")) {
                    authPresenter.showSharePopup();
                    authPresenter.copyText(url);
                } else if (TextUtils.equals(work_type, "3")) {
                    // actId was stored by jumpTo type 22 just before this request was sent.
                    openJumpUrl(url, "taobao", actId, loginStatus);
                } else if (TextUtils.equals(work_type, "4")) {
                    openJumpUrl(url, "tmall", actId, loginStatus);
                } else if (TextUtils.equals(work_type, "7")) {
                    authPresenter.shareImage(url);
                } else {
                    authPresenter.shareImage(url);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * loginStatus "1" selects the program share, which also carries the activity id; any other
     * value, empty included, falls back to a link share.
     */
    private void openJumpUrl(String url, String plantform, String actId, String loginStatus) {
        if (TextUtils.equals(loginStatus, "1")) {
            authPresenter.shareWechatProgram(url, plantform, actId);
        } else {
            authPresenter.shareWechatLink(url, plantform);
        }
    }


    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {

    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads everything, starting with the banner, whose reply in turn reloads
        // goods page one.
        pageNum = 1;
        requestBanner();
    }

    @Override
    public void onLoadMore() {
        // Load-more skips the banner and asks for the next page under the current filter; the
        // counter is advanced before the request, so page 2 follows page 1.
        pageNum++;
        requestGoodsList();
    }

    @Override
    public void onBannerClick(int position) {
        // The banner position indexes bannerList, and source 1 tells jumpTo to read its fields
        // from there.
        jumpTo(Integer.parseInt(bannerData.getData().getBannerList().get(position).getJumpType()), position, 1);
    }

    @Override
    public void onItemClick2(int position) {
        // Grid entry taps from the join adapter are resolved against the group of the page
        // currently shown.
        jumpTo(Integer.parseInt((bannerData.getData().getGroupList().get(currentPage).getItemList().get(position).getJumpType())), position, 2);
    }

    @Override
    public void onItemClick3(View view, int position) {
        // 将选中的分类滚动到屏幕中间
        int mibileConsult = (ScreenUtil.getScreenWidth(this) - view.getWidth()) / 2;

        typeLayoutManager.scrollToPositionWithOffset(position, mibileConsult);

        // Every section's flag is cleared before the tapped one is set, so only one category shows
        // as selected.
        for (int i = 0; i < bannerData.getData().getSectionList().size(); i++) {
            bannerData.getData().getSectionList().get(i).setSelected(false);
        }
        bannerData.getData().getSectionList().get(position).setSelected(true);
        goodsTypeAdapter.notifyDataSetChanged();

        typeId = bannerData.getData().getSectionList().get(position).getType();
        sortId = bannerData.getData().getSectionList().get(position).getSortId();
        //首页分类跳转
        pageNum = 1;
        // Unlike a refresh, a category tap reloads only the goods list from page one, with a
        // loading dialog that the reply closes.
        loadingDialog.show();
        requestGoodsList();
    }

    // source：1 轮播图，2 分组宫格
    private void jumpTo(int type, int page, int source) {
        // type is the parsed jump type and page the index of the tapped entry: into bannerList for
        // source 1, or into the item list of the group at currentPage for source 2. One Intent is
        // prepared here and its target class set by the branch taken.
        Intent intent = new Intent();

        SaveMoneyHomeBannerModel.Data data = bannerData.getData();
        // Type 1 opens the web view with the entry's url and title.
        if (type == 1) {
            intent.setClass(this, BaseWebviewActivity.class);
            if (source == 1) {
                intent.putExtra("url", data.getBannerList().get(page).getUrl());
                intent.putExtra("title", data.getBannerList().get(page).getTitle());
            }
            if (source == 2) {
                intent.putExtra("url", data.getGroupList().get(currentPage).getItemList().get(page).getUrl());
                intent.putExtra("title", data.getGroupList().get(currentPage).getItemList().get(page).getTitle());
            }
            startActivity(intent);
        } else if (type == 2) {
            // Type 2 opens goods details with the entry's goods id and goods type.
            intent.setClass(this, SaveMoneyGoodsDetails.class);
            if (source == 1) {
                intent.putExtra("goods_id", data.getBannerList().get(page).getGoodsId());
                intent.putExtra("goods_type", data.getBannerList().get(page).getGoodsType());
            } else if (source == 2) {
                intent.putExtra("goods_id", data.getGroupList().get(currentPage).getItemList().get(page).getGoodsId());
                intent.putExtra("goods_type", data.getGroupList().get(currentPage).getItemList().get(page).getGoodsType());
            }
            startActivity(intent);
        } else if (type == 4) {
            // Type 4 starts no activity; it posts an EventMessage of type 7 carrying the entry's
            // app id and path on the default EventBus, for whichever subscriber handles it.
            EventMessage eventMessage = new EventMessage();
            EventMiniProgramBean eventMiniProgramBean = new EventMiniProgramBean();
            eventMessage.setType(7);
            if (source == 1) {
                eventMiniProgramBean.setAppId(data.getBannerList().get(page).getAppId());
                eventMiniProgramBean.setPath(data.getBannerList().get(page).getPath());
            } else if (source == 2) {
                eventMiniProgramBean.setAppId(data.getGroupList().get(currentPage).getItemList().get(page).getAppId());
                eventMiniProgramBean.setPath(data.getGroupList().get(currentPage).getItemList().get(page).getPath());
            }
            eventMessage.setData(eventMiniProgramBean);
            EventBus.getDefault().post(eventMessage);
        } else if (type == 5) {
            // Type 5 opens the image screen with the entry's title and url.
            intent.setClass(this, SaveMoneySkipImageActivity.class);
            if (source == 1) {
                intent.putExtra("title", data.getBannerList().get(page).getTitle());
                intent.putExtra("url", data.getBannerList().get(page).getUrl());
            } else if (source == 2) {
                intent.putExtra("title", data.getGroupList().get(currentPage).getItemList().get(page).getTitle());
                intent.putExtra("url", data.getGroupList().get(currentPage).getItemList().get(page).getUrl());
            }
            startActivity(intent);
        } else if (type == 6) {
            startActivity(new Intent(SaveMoneySelectedActivity.this, SaveMoneyFindCouponActivity.class));
        } else if (type == 7) {
            // Types 7 and 8 open the same profit-detail screen with select_i 1 or 0; without login
            // the login screen opens instead.
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 8) {
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 0);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 9) {
            // Types 9 and 10 open the same privileges screen with type "2" or "3", with no login
            // check.
            intent.setClass(this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (type == 10) {
            intent.setClass(this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (type == 11) {
            // Types 11 to 14 each need login and otherwise open the login screen.
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, SmNewMemberCenterActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 12) {
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, SmWithdrawDepositActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 13) {
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, SmNewMyFansActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 14) {
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, SmInviteFansActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 16) {
            // Type 16 passes the entry's act id to the operation screen.
            intent.setClass(this, SaveMoneyOperationActivity.class);
            if (source == 1) {
                intent.putExtra("actId", data.getBannerList().get(page).getActId());
            } else if (source == 2) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());
            }
            startActivity(intent);
        } else if (type == 17) {
            // Type 17 passes the entry's work type to the shop mall screen.
            intent.setClass(this, SaveMoneyShopMallActivity.class);
            if (source == 1) {
                intent.putExtra("work_type", data.getBannerList().get(page).getWorkType());
            } else if (source == 2) {
                intent.putExtra("work_type", data.getGroupList().get(currentPage).getItemList().get(page).getWorkType());
            }
            startActivity(intent);
        } else if (type == 19) {
            intent.setClass(this, SaveMoneyCtripActivity.class);
            startActivity(intent);
        } else if (type == 20) {
            intent.setClass(this, SaveMoneyDiDiActivity.class);
            startActivity(intent);
        } else if (type == 21) {
            // Type 21 passes the entry's contact type as the extra named type.
            intent.setClass(this, ContactTheInstructorActivity.class);
            if (source == 1) {
                intent.putExtra("type", data.getBannerList().get(page).getContactType());
            } else if (source == 2) {
                intent.putExtra("type", data.getGroupList().get(currentPage).getItemList().get(page).getContactType());
            }
            startActivity(intent);
        } else if (type == 22) {
            // Type 22 stores the entry's act id in actId before requesting, because the reply
            // handler passes actId on to openJumpUrl.
            if (userInfo.isLoggedIn()) {
                if (source == 1) {
                    actId = data.getBannerList().get(page).getActId();
                    requestBannerWorkJump(data.getBannerList().get(page).getActId());
                } else if (source == 2) {
                    actId = data.getGroupList().get(currentPage).getItemList().get(page).getActId();
                    requestBannerWorkJump(data.getGroupList().get(currentPage).getItemList().get(page).getActId());
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 23) {
            //饿了么入口
            startActivity(new Intent(this, NewApsmElemeHomeActivity.class));
        } else if (type == 24) {
            startActivity(new Intent(this, GasStationHomeActivity.class));
        } else if (type == 25) { //充值中心
            if (userInfo.isLoggedIn()) {
                startActivity(new Intent(this, PrepaiDrefillHomeActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        } else if (type == 26) { //拼团抢购入口
            if (userInfo.isLoggedIn()) {
                intent.setClass(this, SmSpellItSnappedUpActivity.class);
                if (source == 1) {
                    intent.putExtra("titleName", data.getBannerList().get(page).getTitle());
                } else if (source == 2) {
                    intent.putExtra("titleName", data.getGroupList().get(currentPage).getItemList().get(page).getTitle());
                }
                startActivity(intent);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }else if (type == 27) {//生活缴费
            if (userInfo.isLoggedIn()) {
                intent.setClass(SaveMoneySelectedActivity.this, LifePayCostHomeActivity.class);
                startActivity(intent);
            } else {
                Intent intent1 = new Intent(SaveMoneySelectedActivity.this, LoginActivity.class);
                // The login screen receives login_from "from_water" here, unlike the other login
                // redirects.
                intent1.putExtra("login_from", "from_water");
                startActivity(intent1);
            }
        } else if (type == 28) {  //购物卡SDK
            if (userInfo.isLoggedIn()) {
                // For a logged-in user with no stored latitude, nothing happens.
                if(!TextUtils.isEmpty(configSp.getSetLatitude()))
                {
                    try {
                        // Builds a pipe-joined string of user id, device id, the digit 1, latitude
                        // and city, then encrypts and Base64-encodes it as the SDK's user_key
                        // extra before launching its host activity; any exception is printed and
                        // the launch does not happen.
                        UUidIphoneParameter.setJingxiaoxi_base_string(userInfo.getUserId() + "|" + AppInfoUtil.getDeviceId(this) + "|1|" + configSp.getSetLatitude() + "|" + configSp.getCity());
                        BCMallSdk.getInstance().putExtraData("user_key", CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                        BCMallSdk.launchHostActivity(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } else {
                startActivity(new Intent(SaveMoneySelectedActivity.this, LoginActivity.class));
            }
        }else if (type == 50) { //实时特价
            // Types 50 to 53 open activity screens keyed by the entry's act id; type 52 also
            // passes the work type under the extra named type.
            intent.setClass(this, ApsmRealTimeSaleActivity.class);
            if (source == 1) {
                intent.putExtra("actId", data.getBannerList().get(page).getActId());
            } else if (source == 2) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());
            }
            startActivity(intent);
        }else if (type == 51) { //免单专场
            intent.setClass(this, ApsmFreeShopActivity.class);
            if (source == 1) {
                intent.putExtra("actId", data.getBannerList().get(page).getActId());
            } else if (source == 2) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());
            }
            startActivity(intent);
        } else if (type == 52) { //高佣活动
            intent.setClass(this, ApsmHighCommsionActivity.class);
            if (source == 1) {
                intent.putExtra("actId", data.getBannerList().get(page).getActId());
                intent.putExtra("type", data.getBannerList().get(page).getWorkType());
            } else if (source == 2) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());
                intent.putExtra("type", data.getGroupList().get(currentPage).getItemList().get(page).getWorkType());
            }
            startActivity(intent);
        }else if (type == 53) { //抢购专场
            intent.setClass(this, ApsmRushBuyActivity.class);
            if (source == 1) {
                intent.putExtra("actId", data.getBannerList().get(page).getActId());
            } else if (source == 2) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());
            }else if (source == 3) {
                intent.putExtra("actId", data.getGroupList().get(currentPage).getItemList().get(page).getActId());

            }
            startActivity(intent);
        }else if (type == 54) {
            // Type 54 passes only the entry's title.
            intent.setClass(this, ApsmBigDiscountActivity.class);
            if (source == 1) {
                intent.putExtra("title", data.getBannerList().get(page).getTitle());
            } else if (source == 2) {
                intent.putExtra("title", data.getGroupList().get(currentPage).getItemList().get(page).getTitle());
            }
            startActivity(intent);
        }
        else {
            // Any type without a branch above, for example 3, 15 or 18, opens the login screen.
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

//    轮播图的操作活动
    public void requestBannerWorkJump(String act_id) {
        // Sends the activity id; the reply is handled under APSM_BANNER_WORK_JUMP_DETAIL in
        // onRequestSuccess.
        MultipartRequest request = new MultipartRequest("https://api.shop.example/shopgroup/Active/banner_work_jump_detail", this, RequestCode.APSM_BANNER_WORK_JUMP_DETAIL, this);
        request.setFirstPair("act_id", act_id);
        request.start();
    }


    private void handleGoodsJump(ApsmGoodsListJumpMoble apsmGoodsListJumpMoble, int pos) {
        // Goods types "1" and "2" open the buy dialog with no platform; "3" and "4" share to the
        // program when the reply's loginStatus is "1", and otherwise open the dialog with their
        // platform string. Any other goods type does nothing.
        if (TextUtils.equals(goodsListAdapter.getData().get(pos).getGoods_type(), "1") || TextUtils.equals(goodsListAdapter.getData().get(pos).getGoods_type(), "2")) {
            startBuyShopDialog(apsmGoodsListJumpMoble, "", pos);
        } else if (TextUtils.equals(goodsListAdapter.getData().get(pos).getGoods_type(), "3")) {
            if (TextUtils.equals(apsmGoodsListJumpMoble.getData().getLoginStatus(), "1")) {
                authPresenter.shareWechatMiniProgram(apsmGoodsListJumpMoble.getData().getJumpUrl(), "taobao", goodsListAdapter.getData().get(pos).getGoods_id(), goodsListAdapter.getData().get(pos).getGoods_type());
            } else {
                startBuyShopDialog(apsmGoodsListJumpMoble, "taobao", pos);
            }
        } else if (TextUtils.equals(goodsListAdapter.getData().get(pos).getGoods_type(), "4")) {
            if (TextUtils.equals(apsmGoodsListJumpMoble.getData().getLoginStatus(), "1")) {
                authPresenter.shareWechatMiniProgram(apsmGoodsListJumpMoble.getData().getJumpUrl(), "tmall", goodsListAdapter.getData().get(pos).getGoods_id(), goodsListAdapter.getData().get(pos).getGoods_type());
            } else {
                startBuyShopDialog(apsmGoodsListJumpMoble, "tmall", pos);
            }
        }
    }


    private void startBuyShopDialog(ApsmGoodsListJumpMoble apsmGoodsListJumpMoble, String isTypeTmallTaobao, int pos) {
        // The URL comes from the jump reply; goods type, work name and image, and saved amount
        // come from the row at pos in the adapter's data.
        Intent intent = new Intent(SaveMoneySelectedActivity.this, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", apsmGoodsListJumpMoble.getData().getUrl());
        intent.putExtra("goods_type", goodsListAdapter.getData().get(pos).getGoods_type());
        intent.putExtra("type_name", goodsListAdapter.getData().get(pos).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", goodsListAdapter.getData().get(pos).getWork_detail().getWork_img());
        intent.putExtra("save_price", goodsListAdapter.getData().get(pos).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", isTypeTmallTaobao);
        startActivity(intent);
    }


    /**
     * 获取商品详情
     */

    public void requestGoodsDetail(String typeId, String goods_id) {
        // The typeId parameter shadows the field, so the category filter is left untouched; it is
        // sent as goods_type along with a fixed inv_user_id of "0". The dialog shown here is
        // closed by the next reply that arrives.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/shopgroup/Goods/get_goods_detail", this,
                RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type", typeId);
        request.setSecondPair("goods_id", goods_id);
        request.setThirdPair("inv_user_id", "0");
        request.start();
    }


    /**
     * 判断状态等进入详情方法
     */
    public void requestGoodsJump(String goodsId, String goodsType) {
        // The loading dialog stays up until a reply reaches onRequestSuccess.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/shopgroup/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.start();
    }

    /**
     * 获取活动分享专题
     */

    public void requestShareInfo(String goodsId) {
        // The goodsId parameter receives the "type:id" key built from the detail reply.
        MultipartRequest request = new MultipartRequest("https://api.shop.example/shopgroup/Goods/get_activity_share_info", this, RequestCode
                .APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", goodsId);
        request.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, matching the register call in initViews.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStatusChanged(int code) {
        // After a successful login only goods page one is reloaded, under the current filter; the
        // banner is not requested again.
        if (EventCodes.LOGIN_SUCCESS == code) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            pageNum = 1;
            requestGoodsList();
        }
    }

    @Override
    public void onDataLoaded(int arg1, List<Map<String, String>> arg2) {

    }


    // 列表数据加载后检查悬停栏状态
    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new Handler() {
        // Bound to the looper of the thread that creates the activity; it only handles message 1,
        // sent 100 ms after each goods reply.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //列表已无法向上滚动时，重置滚动距离并恢复悬停栏
                    if (!goodsRecycler.canScrollVertically(-1)) {
                        // The running sum is not recomputed when list data changes, so it is
                        // zeroed once the list is at its top. With the offset at zero, the
                        // comparison below takes the else branch whenever the bar's top is
                        // non-negative, so the bar returns to the header and the top button hides.
                        scrollOffset = 0;

                        if (scrollOffset > insideFixedBarParent.getTop()) {
                            if (insideFixedLayout.getParent() != fixedParent) {
                                insideFixedBarParent.removeView(insideFixedLayout);
                                fixedParent.addView(insideFixedLayout);
                                fixedParent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (insideFixedLayout.getParent() != insideFixedBarParent) {
                                fixedParent.removeView(insideFixedLayout);
                                fixedParent.setVisibility(View.GONE);
                                insideFixedBarParent.addView(insideFixedLayout);
                            }
                        }
                        //滑动距离大于某个指定值的时候，开启回到顶部按钮
                        if (scrollOffset > insideFixedBarParent.getTop() + 1800) {
                            scrollTopView.setVisibility(View.VISIBLE);
                        } else {
                            scrollTopView.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

}
