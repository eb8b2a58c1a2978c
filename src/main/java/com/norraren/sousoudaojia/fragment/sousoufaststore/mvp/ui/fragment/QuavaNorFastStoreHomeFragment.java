/*
 * Shows the store home screen: a location fix starts a chain of presenter requests and view
 * callbacks that fills it. A valid fix calls requestBannerData. showBanner then asks for near
 * stores and index data. showNearStores either reveals an expand row or requests out-of-range
 * stores, and then calls requestTxpIndex. showTxpIndex fills the icon grid, the shopping sections,
 * the marquee and the one-shot dialogs. Near stores page by pageNo and out-of-range stores by
 * pageIndex, while refreshMode tells the handlers which pull spinner to close. Taps end in
 * BannerJumpPresenter or dispatchHomeAction, which map a numeric banner type to a screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.quavanor.bcmallchannel.MethodHandler;
import com.quavanor.bcmallchannel.ResultCallback;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.LifePayCostHomeActivity;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.utils.GridItemDecoration;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyCtripActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneySkipImageActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.QuavaNorCommissionHomeActivity;
import com.norraren.sousoudaojia.fragment.gasstation.ui.activity.GasStationHomeActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpDetialsActivity;
import com.norraren.sousoudaojia.fragment.prepaidrefill.activity.PrepaiDrefillHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.souapsmfragment.SaveMoneyDiDiActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome.NewApsmElemeHomeActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmBigDiscountActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmFreeShopActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmHighCommsionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmRealTimeSaleActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmRushBuyActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.AddressSelectListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.BaseStoreFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.HomePresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.BannerClickHandler;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.HomeView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowAModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomeSmGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeNearStoreListBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeOutStoreBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomePageBannerDataModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ApsmAmoyShopSelectionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ContactTheInstructorActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomePagePopupWindowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SaveMoneySelectedActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SearchStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SelectReceiveAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.adapter.GlideImageLoaderHome;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmWithdrawDepositActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.DialogHomeTopRecomAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomeBossGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomeBossGoodsTypeAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomeIntrestingDialogAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomeNearStoreListAdapterRv;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomeOutAdapterRv;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewHomePagerRecomInfoAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.TextSwitchView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.BannerJumpPresenter;
import com.norraren.sousoudaojia.kjb.variables.MediaUtils;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.baseutils.b.WeChatUtil;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.MyScrollView;
import com.norraren.sousoudaojia.view.PullToRefreshLayout;
import com.norraren.sousoudaojia.view.PullableScrollView;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the refresh, scroll, banner-click, address and SDK method listener, so
 * the listener methods below share the fragment's paging counters and loaded beans. onBannerClick
 * is wired to both the top banner and the popup tips banner, and the tipsDialogShowing flag tells
 * the two apart.
 */
public class QuavaNorFastStoreHomeFragment extends BaseStoreFragment implements MethodHandler, BannerClickListener, BaseView, AddressSelectListener, HomeView, MyScrollView.OnScrollListener, PullToRefreshLayout.OnRefreshListener {


    private PullToRefreshLayout refreshLayout;
    private LinearLayout listLayout;
    private LinearLayout loadAnimLayout;
    private LinearLayout titleClickLayoutLl;
    private LinearLayout titleClickBlackLayoutLl;
    private RelativeLayout noStoreLayout;
    private RelativeLayout apsmLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout titleBlackLayout;
    private RelativeLayout titleMoreLayout;
    private RelativeLayout titleMoreBlackLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout addressBlackLayout;
    private RelativeLayout bossAllLayout;
    private RelativeLayout txpAllLayout;
    private RelativeLayout noNetLayout;
    private RelativeLayout txpLayout;
    private RelativeLayout bossLayout;
    private RelativeLayout outDistanceNumLayout;
    private RelativeLayout noLoginLayout;
    private RelativeLayout bottomTipsLayout;
    private RelativeLayout bannerLayout;
    private ConstraintLayout fastCycleLayout;
    private TextView addressBlackText;
    private TextView restartLoadingText;
    private TextView outDistanceNumText;
    private TextView outDistanceText;
    private TextView noLoginText;
    private TextView noLoginButton;
    private TextView txpText;
    private TextView txpTextTwo;
    private TextView addressText;
    private TextView marqueeText;
    private TextSwitchView marqueeSwitchView;
    private ImageView nearStoreTitleImage;
    private ImageView outDistanceNumIcon;
    private ImageView loadingGifImage;
    private ImageView txpImage;
    ImageView headerTxpImage;
    private ImageView bottomTipsImage;
    private ImageView upServiceImage;
    private LinearLayout headerLayout;
    LinearLayout footerTxpLayout;
    LinearLayout footerBossLayout;
    private RecyclerView fastRecycler;
    private RecyclerView nearStoreRecycler;
    private RecyclerView outDistanceStoreRecycler;
    private RecyclerView txpRecycler;
    private RecyclerView bossRecycler;
    private RecyclerView bossRecyclerTwo;
    private PullableScrollView scrollView;
    private RelativeLayout homeMainLayout;
    /**
     * Acts as a scroll indicator for fastRecycler rather than as an input. The scroll listener
     * added in showTxpIndex sets its max and progress from the grid's horizontal scroll range and
     * offset.
     */
    SeekBar fastSeekBar;
    private View popupContentView;
    /**
     * These header and footer views are inflated without a parent in initViews.
     * refreshShoppingSection attaches the two footers to their adapters once, guarded by the
     * adapters' footer count, and the footer click areas open the full shopping lists.
     */
    View footerTxpView;
    View headerTxpView;
    View footerBossView;
    private View tipsCloseView;

    private PopupWindow topRecomPopupWindow;
    private HomePresenter homePresenter;
    private BaseBanner topBanner;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the last near-store response; showNearStores reads its extras for the store id strings
     * passed to requestTxpIndex.
     */
    private NewHomeNearStoreListBean nearStoreListBean;
    /**
     * Set by showBanner and read by onBannerClick and the top popup clicks. It stays null until
     * the first banner response, so those taps depend on that response having arrived.
     */
    private NewHomePageBannerDataModel bannerDataModel;
    /**
     * Set by showTxpIndex. The grid, the popup slides, the tips close button and several onClick
     * cases read through it, so they need a loaded index response.
     */
    NewHomeTxpIndexBean txpIndexBean;

    private Dialog tipsDialog;
    /**
     * True from showPopupTips until the tips dialog is dismissed. While it is true, onBannerClick
     * treats the position as an index into the popup list instead of the top banner list.
     */
    private boolean tipsDialogShowing;
    private Dialog subsidyDialog;

    NewHomeOutAdapterRv outDistanceAdapter;
    NewHomeNearStoreListAdapterRv nearStoreAdapter;
    HomeSmGoodsAdapter smGoodsAdapter;
    NewHomeBossGoodsTypeAdapter bossGoodsTypeAdapter;
    NewHomeBossGoodsAdapter bossGoodsAdapter;

    /**
     * Copied from the banner response in showBanner. scopeText labels the expand row under the
     * near-store list.
     */
    private String scopeText;
    /**
     * scopeNum holds the scope number turned into a String, and showNearStores parses it back with
     * Integer.parseInt.
     */
    private String scopeNum;
    private String shoppingQuotaDesc;

    /**
     * Built in initViews; before each top-banner tap, onBannerClick gives it the presenter as its
     * store callback.
     */
    private BannerClickHandler clickHandler;

    /**
     * When true, onLoadMore asks for the next page of out-of-range stores instead of the next page
     * of near stores. A refresh, ADDRESS_CHANGED and a picked address all set it to false.
     */
    private boolean hasMoreOutStores = false;
    /**
     * Expanded state of the out-of-range list, toggled by the row under the near list; onLoadMore
     * also sets it to true when a pull expands the list.
     */
    private boolean outDistanceExpanded = false;

    /**
     * Page of the out-of-range list. Page 1 makes parseOutStores clear outDistanceStores and, when
     * both lists have stores, triggers the 700 px scroll.
     */
    int pageIndex;
    /**
     * Page of the near-store list, starting at 1. A value of 1 makes showNearStores clear the list
     * and hide the expand row, and later pages scroll the view down by 120 px.
     */
    int pageNo = 1;
    /**
     * Only values 1 and 2 make showNearStores and parseOutStores call refreshFinish or
     * loadMoreFinish, and the value is not reset after a pull.
     */
    int refreshMode = 0;  // 0:第一次进入  1：下拉刷新  2：上拉加载更多
    /**
     * These lists are handed to the adapters with setNewData in initData. showNearStores and
     * parseOutStores change them in place and then call notifyDataSetChanged.
     */
    List<NewHomeOutStoreBean> outDistanceStores = new ArrayList<>();
    List<NewHomeNearStoreListBean.DataBean.StoreListBean> nearStores = new ArrayList<>();
    /**
     * Replaced only when a banner response carries a non-empty recommendation list, so an empty
     * response keeps the previous entries for the top popup.
     */
    List<NewHomePageBannerDataModel.DataBean.RecomInfoBean> recomInfos = new ArrayList<>();
    /**
     * One-shot flags, each cleared when its dialog first shows so that later index responses skip
     * that dialog. Only showCustomPopup is set back to true, on the REFRESH_HOME code.
     */
    private boolean showTips = true;
    private boolean showCustomPopup = true;
    private boolean showSubsidy = true;

    /**
     * Both lists are rebuilt from scratch on each response: bannerUrls in showBanner and popupUrls
     * in showTxpIndex.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private List<String> popupUrls = new ArrayList<>();

    private Dialog interestingDialog;
    private NewHomeIntrestingDialogAdapter interestingAdapter;

    private ShareActions shareHelper;

    /**
     * Binds views, sets layout managers and item spacing, and registers the fragment as a
     * listener; the adapters for these lists are created later in initData.
     */
    @Override
    protected void initViews() {
        shareHelper = SharePresenterFactory.create(getActivity());
        clickHandler = BannerJumpPresenter.newInstance(getActivity(), accountInfo, userInfo, progressView);
        // Both registrations are undone in onDestroy, and the handler name must match the case
        // handled in onMethodCall.
        EventBusHelper.getInstance().register(this);
        BCMallSdk.getInstance().registerHandler("native_wechat_share", this);

        titleLayout = (RelativeLayout) findView(R.id.apsm_store_home_title_rl);
        titleClickLayoutLl = (LinearLayout) findView(R.id.apsm_store_title_click_ll);
        homeMainLayout = (RelativeLayout) findView(R.id.home_store_main_view);

        apsmLayout = (RelativeLayout) findView(R.id.new_home_apsm_rl);
        upServiceImage = (ImageView) findView(R.id.new_home_up_service_iv);
        marqueeText = (TextView) findView(R.id.store_home_marqueen_tv);
        marqueeSwitchView = (TextSwitchView) findView(R.id.store_home_marqueen_lv);
        titleClickBlackLayoutLl = (LinearLayout) findView(R.id.apsm_store_title_click_black_ll);
        titleMoreLayout = (RelativeLayout) findView(R.id.apsm_store_title_more_rl);
        addressText = (TextView) findView(R.id.apsm_store_title_address_tv);
        addressBlackText = (TextView) findView(R.id.apsm_store_title_address_tv_black);
        titleMoreBlackLayout = (RelativeLayout) findView(R.id.apsm_store_title_more_black_rl);
        addressLayout = (RelativeLayout) findView(R.id.apsm_store_title_address_rl);
        addressBlackLayout = (RelativeLayout) findView(R.id.apsm_store_title_address_black_rl);
        titleBlackLayout = (RelativeLayout) findView(R.id.apsm_store_home_title_black_rl);

        nearStoreTitleImage = (ImageView) findView(R.id.new_home_near_store_title);

        bossAllLayout = (RelativeLayout) findView(R.id.home_index_boss_all);
        txpAllLayout = (RelativeLayout) findView(R.id.home_index_txp_all);

        topBanner = (BaseBanner) findView(R.id.home_apsm_home_banner);
        bannerLayout = (RelativeLayout) findView(R.id.home_apsm_home_banner_rl);


        nearStoreRecycler = (RecyclerView) findView(R.id.nearby_store_lv);
        // Nested scrolling is off because both store lists sit inside the PullableScrollView,
        // which does the scrolling and the pull paging.
        nearStoreRecycler.setLayoutManager(new LinearLayoutManager(context));
        nearStoreRecycler.setNestedScrollingEnabled(false);

        outDistanceStoreRecycler = (RecyclerView) findView(R.id.out_distance_store_lv);
        outDistanceStoreRecycler.setLayoutManager(new LinearLayoutManager(context));
        outDistanceStoreRecycler.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        refreshLayout = (PullToRefreshLayout) findView(R.id.refresh_view);
        scrollView = (PullableScrollView) findView(R.id.scroll_view_h);

        listLayout = (LinearLayout) findView(R.id.new_home_list_ll);
        noStoreLayout = (RelativeLayout) findView(R.id.new_home_no_store_rl);
        noNetLayout = (RelativeLayout) findView(R.id.new_home_no_net_rl);
        restartLoadingText = (TextView) findView(R.id.restart_loading_tv);
        loadingGifImage = (ImageView) findView(R.id.gif_iv);
        txpLayout = (RelativeLayout) findView(R.id.new_home_txp_rl);
        bossLayout = (RelativeLayout) findView(R.id.new_home_boss_rl);
        loadAnimLayout = (LinearLayout) findView(R.id.load_anim_ll);
        outDistanceNumLayout = (RelativeLayout) findView(R.id.out_distance_num_rl);
        outDistanceNumText = (TextView) findView(R.id.out_distance_num_tv);
        outDistanceNumIcon = (ImageView) findView(R.id.out_distance_num_iv);
        outDistanceText = (TextView) findView(R.id.out_distance_tv);
        headerLayout = (LinearLayout) findView(R.id.new_home_header_ll);
        noLoginLayout = (RelativeLayout) findView(R.id.homepage_no_login_rl);
        noLoginText = (TextView) findView(R.id.homepage_no_login_tv);
        noLoginButton = (TextView) findView(R.id.homepage_no_login_btn);

        bottomTipsLayout = (RelativeLayout) findView(R.id.homepage_bottom_tips_rl);
        bottomTipsImage = (ImageView) findView(R.id.homepage_bottom_tips_image);
        tipsCloseView = findView(R.id.homepage_bottom_tips_close);

        fastRecycler = (RecyclerView) findView(R.id.newhomepage_fast_rv);
        fastSeekBar = (SeekBar) findView(R.id.newhomepage_fast_seek);
        txpImage = (ImageView) findView(R.id.new_home_txp_iv);
        txpText = (TextView) findView(R.id.new_home_txp_tv);
        txpTextTwo = (TextView) findView(R.id.new_home_txp_tv_two);
        txpRecycler = (RecyclerView) findView(R.id.new_home_txp_rv);
        bossRecycler = (RecyclerView) findView(R.id.new_home_boss_rv);
        bossRecyclerTwo = (RecyclerView) findView(R.id.new_home_boss_rv_two);
        fastCycleLayout = (ConstraintLayout) findView(R.id.newhomepage_fast_cycleviewpager_ll);

        // Inflated with a null parent; these views stay detached until an adapter adds them as a
        // header or footer.
        headerTxpView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_txp_list, null);
        footerTxpView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_home_txp_list, null);
        footerBossView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_home_boss_list, null);

        headerTxpImage = (ImageView) headerTxpView.findViewById(R.id.header_home_txp_image);
        footerTxpLayout = (LinearLayout) footerTxpView.findViewById(R.id.footer_txp_click_ll);
        footerBossLayout = (LinearLayout) footerBossView.findViewById(R.id.footer_boss_click_ll);

        // Loads the loading animation from a drawable resource; the 0.2 thumbnail shows a
        // reduced-size preview first.
        Glide.with(getActivity()).load(Integer.valueOf(R.drawable.group_three)).thumbnail(0.2f).into(loadingGifImage);

        // Starts as two horizontal rows; showTxpIndex switches span count and orientation once it
        // knows how many icons there are.
        gridLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false);
        fastRecycler.setLayoutManager(gridLayoutManager);
        fastRecycler.addItemDecoration(new GridItemDecoration(getActivity()));
        // Zero padding and a zero thumb offset let the thumb run from the exact left edge to the
        // exact right edge, matching progress 0 and progress max.
        fastSeekBar.setPadding(0, 0, 0, 0);
        fastSeekBar.setThumbOffset(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        txpRecycler.setLayoutManager(layoutManager);

        GridLayoutManager bossManager = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
        bossRecycler.setLayoutManager(bossManager);


        GridLayoutManager bossManagerTwo = new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false);
        bossRecyclerTwo.setLayoutManager(bossManagerTwo);


        // Each horizontal list item gets a right gap converted from dp to pixels: 8 dp here, 13 dp
        // for the sort-type row and 8 dp for the goods row.
        txpRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, MediaUtils.dp2px(getActivity(), 8.0f), 0);
            }
        });

        bossRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, MediaUtils.dp2px(getActivity(), 13.0f), 0);
            }
        });

        bossRecyclerTwo.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, MediaUtils.dp2px(getActivity(), 8.0f), 0);
            }
        });


        nearStoreRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Near-store rows get a 25 pixel bottom gap; this value is raw pixels, not dp.
                outRect.set(0, 0, 0, 25);
            }
        });

        nearStoreRecycler.setHasFixedSize(true);
        nearStoreRecycler.setNestedScrollingEnabled(false);
        outDistanceStoreRecycler.setHasFixedSize(true);
        outDistanceStoreRecycler.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        scrollView.setOnScrollListener(this);
        // Both title bars get the same top padding, so the dark bar sits exactly over the light
        // one when onScrollChanged swaps them.
        applyTopPadding(titleLayout, getActivity());
        applyTopPadding(titleBlackLayout, getActivity());

    }

    /**
     * Starts loading before the adapters exist. With network, loadHomeData also creates
     * homePresenter, which the click listeners and view callbacks call later.
     */
    @Override
    protected void initData() {

        loadHomeData();

        // The adapters receive the fragment's own lists, so later in-place changes to
        // outDistanceStores and nearStores show up after notifyDataSetChanged.
        outDistanceAdapter = new NewHomeOutAdapterRv(getActivity());
        outDistanceStoreRecycler.setAdapter(outDistanceAdapter);
        outDistanceAdapter.setNewData(outDistanceStores);

        nearStoreAdapter = new NewHomeNearStoreListAdapterRv(getActivity());
        nearStoreAdapter.setHasStableIds(true);
        nearStoreRecycler.setAdapter(nearStoreAdapter);
        nearStoreAdapter.setNewData(nearStores);

        // The goods adapters are sized from the section widths as they are at this moment.
        smGoodsAdapter = new HomeSmGoodsAdapter(txpLayout.getWidth());
        txpRecycler.setAdapter(smGoodsAdapter);

        bossGoodsTypeAdapter = new NewHomeBossGoodsTypeAdapter(bossLayout.getWidth());
        bossRecycler.setAdapter(bossGoodsTypeAdapter);

        bossGoodsAdapter = new NewHomeBossGoodsAdapter(bossLayout.getWidth());
        bossRecyclerTwo.setAdapter(bossGoodsAdapter);

    }

    /**
     * Sends a channel statistics request only when the stored store source key equals one fixed
     * value; otherwise it does nothing. Types 530 and 534 identify the device by its UUID in the
     * second pair, while any other type uses the request helper's iden in the third pair. The
     * location listener calls it with 534 after each valid fix.
     */
    private void reportChannelStatistics(String type) {
        if (TextUtils.equals(UUidIphoneParameter.getStore_from_key(), "douyin")) {
            MultipartRequest multipartRequest = new MultipartRequest(
                    "https://www.shop.example/group/Statistics/channel_statistics",
                    QuavaNorFastStoreHomeFragment.this,
                    RequestCode.STATISTICS_CHANNEL_STATISTICS,
                    getActivity()
            );
            multipartRequest.setFirstPair("type", type);

            if (type.equals("530") || type.equals("534")) {
                multipartRequest.setSecondPair("iden", UUidIphoneParameter.getUuidString());
            } else {
                multipartRequest.setThirdPair("iden", requestHelper.getIden());
            }
            multipartRequest.setFourthPair("channel", "1");
            multipartRequest.execute();
        }
    }

    /**
     * Wires every clickable view to onClick and sets each adapter's item-click handler. It reads
     * the adapters created in initData, so those must already exist.
     */
    @Override
    protected void initListeners() {
        addressBlackLayout.setOnClickListener(this);
        noLoginButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        titleClickLayoutLl.setOnClickListener(this);
        titleClickBlackLayoutLl.setOnClickListener(this);
        titleMoreLayout.setOnClickListener(this);
        titleMoreBlackLayout.setOnClickListener(this);
        tipsCloseView.setOnClickListener(this);
        bossAllLayout.setOnClickListener(this);
        txpAllLayout.setOnClickListener(this);
        headerTxpImage.setOnClickListener(this);
        restartLoadingText.setOnClickListener(this);
        outDistanceNumLayout.setOnClickListener(this);

        footerTxpLayout.setOnClickListener(this);
        footerBossLayout.setOnClickListener(this);
        upServiceImage.setOnClickListener(this);

        nearStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick drops rapid repeat taps, so one tap opens one details screen.
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                // Near stores carry an int status and out-of-range stores a String status. Status
                // 3 in either list shows a notice that the store is still preparing to open; any
                // other status opens the store details with that store's id.
                if (3 != nearStores.get(position).getStore_status()) {
                    startActivity(new Intent(getActivity(), FastStoreHomeDetailsActivity.class).putExtra("store_id", nearStores.get(position).getStore_id()));
                } else {
                    progressView.show(getActivity(), "店铺正在筹备开业，敬请期待");
                }
            }
        });

        outDistanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                if ("3".equals(outDistanceStores.get(position).store_status)) {
                    progressView.show(getActivity(), "店铺正在筹备开业，敬请期待");
                } else {
                    startActivity(new Intent(getActivity(), FastStoreHomeDetailsActivity.class).putExtra("store_id", outDistanceStores.get(position).store_id));
                }
            }
        });

        smGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the SDK mall host. A logged-out user goes to login, and a logged-in user
                // with no city gets no response. The user key is the pipe-joined string
                // userId|versionName|1|city|relSetLatitude, for example 42|<versionName>|1|C|30.25
                // for user 42 in city C. It is encrypted with CryptoUtil and then Base64 encoded.
                // Any exception is printed and nothing is launched. The same steps appear in
                // onClick and in banner type 28.
                if (accountInfo.isLogin()) {
                    if (!TextUtils.isEmpty(userInfo.getCity())) {
                        try {
                            UUidIphoneParameter.setJingxiaoxi_base_string(accountInfo.getUserId() + "|"
                                    + AppInfoUtil.getVersionName(getActivity()) + "|1|"
                                    + userInfo.getCity() + "|" + userInfo.getRelSetLatitude());
                            BCMallSdk.getInstance().putExtraData("user_key", CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                            BCMallSdk.launchHostActivity(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        bossGoodsTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_home_goods_type_ll:
                        // The list screen is titled with the shopping module topic and filtered by
                        // the tapped sort id.
                        startActivity(new Intent(getActivity(), SmSpellItSnappedUpActivity.class)
                                .putExtra("titleName", txpIndexBean.getData().getShopping_info().getModule_topics())
                                .putExtra("sortTypeId", bossGoodsTypeAdapter.getData().get(position).getSort_id())
                        );
                        break;
                    default:
                        break;
                }
            }
        });

        bossGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_sm_goods_click_ll:
                        // Opens goods details with the goods id and goods type of the tapped row.
                        startActivity(new Intent(getActivity(), SmSpellItSnappedUpDetialsActivity.class)
                                .putExtra("goods_id", bossGoodsAdapter.getData().get(position).getGoods_id())
                                .putExtra("goods_type", bossGoodsAdapter.getData().get(position).getGoods_type())
                        );
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Reapplies the status bar font and the logged-out banner each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With network, the status bar gets light font (dark set to false) when no longitude is
        // stored, meaning it is empty or "0", and dark font otherwise. Without network it gets
        // dark font.
        if (isNetworkAvailable(getActivity())) {
            if (TextUtils.isEmpty(requestHelper.getUserLng()) || TextUtils.equals("0", requestHelper.getUserLng())) {
                StatusBarUtils.setStatusBarDarkFont(getActivity(), false);
            } else {
                StatusBarUtils.setStatusBarDarkFont(getActivity(), true);
            }
        } else {
            StatusBarUtils.setStatusBarDarkFont(getActivity(), true);
        }
        // The logged-out banner shows only for a logged-out user, and only when the banner
        // response supplied a quota description; shoppingQuotaDesc stays null until showBanner
        // runs.
        if (!accountInfo.isLogin() && !TextUtils.isEmpty(shoppingQuotaDesc)) {
            noLoginLayout.setVisibility(View.VISIBLE);
            noLoginText.setText(shoppingQuotaDesc);
        } else {
            noLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a page of near stores and decides whether to show the expand row or load the
     * out-of-range list. It closes the pull spinner and ends by requesting the index data for the
     * listed stores.
     */
    @Override
    public void showNearStores(NewHomeNearStoreListBean bean) {
        nearStoreListBean = bean;
        loadAnimLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        // Page 1 means a fresh load: the old list is dropped and the expand row is hidden until
        // this response decides again.
        if (1 == pageNo) {
            nearStores.clear();
            outDistanceNumLayout.setVisibility(View.GONE);
        }
        nearStores.addAll(bean.getData().getStore_list());
        nearStoreAdapter.notifyDataSetChanged();
        // After a load-more page, a 20 ms delay lets the list lay out before the scroll view is
        // nudged 120 px to reveal the new rows; page 1 does not scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pageNo > 1) {
                    scrollView.smoothScrollBy(0, 120);
                }
            }
        }, 20);
        // Compares this page's store count with the total in data_count. For example, 10 stores
        // against "25" takes the first branch. There, if stores are shown and the scope number is
        // positive, the expand row is offered; otherwise out-of-range page 1 is requested straight
        // away. With 10 against "10", paging switches off and the loading dialog closes if it is
        // showing.
        if (bean.getData().getStore_list().size() < Integer.parseInt(bean.getData().getExtras_info().getData_count())) {
            if (nearStores.size() > 0 && Integer.parseInt(scopeNum) > 0) {
                outDistanceNumLayout.setVisibility(View.VISIBLE);
                outDistanceNumText.setText(scopeText);
                outDistanceText.setText("点击查看");
                outDistanceNumIcon.setBackgroundResource(R.drawable.click_look_arrow_icon);
            } else {
                outDistanceNumLayout.setVisibility(View.GONE);
                hasMoreOutStores = true;
                pageIndex = 1;
                homePresenter.requestOutStores(longitude, latitude, pageIndex);
            }
        } else {
            hasMoreOutStores = false;
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
        // When the near list is empty its view is hidden. On page 1, the consultation URL from the
        // extras is stored in AppConstants.cachedSignature and an OrderInfo("5") event is posted.
        // An empty first page also clears cachedToken.
        if (nearStores == null || nearStores.size() <= 0) {
            nearStoreRecycler.setVisibility(View.GONE);
            if (1 == pageNo) {
                AppConstants.cachedToken="";
                AppConstants.cachedSignature=bean.getData().getExtras_info().getConsult_url();
                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderInfo("5"));
            }

        } else {
            nearStoreTitleImage.setVisibility(View.VISIBLE);
            nearStoreRecycler.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.VISIBLE);
            noStoreLayout.setVisibility(View.GONE);
            if (1 == pageNo) {
                AppConstants.cachedSignature=bean.getData().getExtras_info().getConsult_url();
                org.greenrobot.eventbus.EventBus.getDefault().post(new OrderInfo("5"));
            }

        }

        // Closes whichever spinner the last pull opened; refreshMode 0 leaves both alone.
        if (1 == refreshMode) {
            refreshLayout.refreshFinish(0);
        } else if (2 == refreshMode) {
            refreshLayout.loadMoreFinish(0);
        }
        // Requests index data for the market and store id strings of this response, so each
        // near-store page calls requestTxpIndex again.
        homePresenter.requestTxpIndex(nearStoreListBean.getData().getExtras_info().getMarket_store_id_str(), nearStoreListBean.getData().getExtras_info().getStore_id_str());
    }

    /**
     * The raw JSON of the out-of-range stores goes straight to parseOutStores.
     */
    @Override
    public void onOutStoresLoaded(String result) {
        parseOutStores(result);
    }


    /**
     * Stores the banner response, then asks the presenter for near stores at the current pageNo
     * and for the index data, and only after that reads the scope and quota fields.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showBanner(NewHomePageBannerDataModel bannerBean) {
        bannerDataModel = bannerBean;
        homePresenter.requestNearStores(longitude, latitude, pageNo);

        homePresenter.requestIndexData();

        // The scope number is concatenated with an empty string so that showNearStores can parse
        // it; for example, 3 becomes "3".
        scopeText = bannerBean.getData().getScope_text();
        shoppingQuotaDesc = bannerBean.getData().getShopping_quota_desc();
        scopeNum = bannerBean.getData().getScope_num() + "";

        bannerUrls.clear();
        if (bannerBean.getData().getBanner_info() != null && bannerBean.getData().getBanner_info().size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < bannerBean.getData().getBanner_info().size(); i++) {
                bannerUrls.add(bannerBean.getData().getBanner_info().get(i).getBanner_img());
            }
            // The top banner rotates every 3000 ms and routes taps to onBannerClick with the image
            // index.
            topBanner.setImages(bannerUrls).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        if (bannerBean.getData().getRecom_info() != null && bannerBean.getData().getRecom_info().size() > 0) {
            recomInfos = bannerBean.getData().getRecom_info();
        }
        // Applies the same logged-out banner rule as onResume, now that shoppingQuotaDesc is
        // known.
        if (!accountInfo.isLogin() && !TextUtils.isEmpty(shoppingQuotaDesc)) {
            noLoginLayout.setVisibility(View.VISIBLE);
            noLoginText.setText(shoppingQuotaDesc);
        } else {
            noLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon popup screen only when at least one of the two coupon lists is non-empty;
     * the whole model travels as a Serializable extra named mData.
     */
    @Override
    public void showHomePopup(HomePagePopupWindowAModel popupModel) {
        if (popupModel.getData().getOrdinary_coupon_list().size() > 0 || popupModel.getData().getMarket_coupon_list().size() > 0) {
            Intent intent = new Intent(context, HomePagePopupWindowActivity.class);
         Bundle bundle = new Bundle();
            bundle.putSerializable("mData", popupModel);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Applies the index response. A single response may show the bottom tips, the subsidy dialog,
     * the custom popup and the popup tips, each gated by its own flag, and then it fills the icon
     * grid and the shopping sections.
     */
    @Override
    public void showTxpIndex(NewHomeTxpIndexBean txpIndexBean) {
        this.txpIndexBean = txpIndexBean;

        // The member guide image is shown only to a logged-in user of member rank "1" whose guide
        // flag is empty. The flag is then set to a non-empty value, so later responses hide the
        // image.
        if (!TextUtils.isEmpty(txpIndexBean.getData().getOther_info().getSave_money_info().getMember_navigation_img()) && TextUtils.isEmpty(accountInfo.getMemberGuideFlag()) && accountInfo.isLogin() && userInfo.getMemberRank().equals("1"))
        {
            bottomTipsLayout.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(txpIndexBean.getData().getOther_info().getSave_money_info().getMember_navigation_img()).into(bottomTipsImage);
            accountInfo.setMemberGuideFlag("***");
        } else {
            bottomTipsLayout.setVisibility(View.GONE);
        }
        // The subsidy dialog needs is_subsidy "1" and the showSubsidy flag. showSubsidyDialog
        // clears that flag and nothing sets it back, so the dialog appears at most once per
        // fragment instance.
        if (TextUtils.equals("1", txpIndexBean.getData().getOther_info().getSave_money_info().getIs_subsidy()) && showSubsidy) {
            showSubsidyDialog(txpIndexBean.getData().getOther_info().getSave_money_info().getSubsidy_amount());
        }

        // The custom popup needs status "1" and the showCustomPopup flag, which REFRESH_HOME
        // re-enables.
        if (this.txpIndexBean.getData().getOther_info().getCustom_popup_status().equals("1") && showCustomPopup) {
            showInterestingDialog();
        }

        // Popup slide URLs are rebuilt from the popup list. The tips dialog shows only while
        // showTips is still true, and showPopupTips clears it for good.
        popupUrls.clear();
        for (int i = 0; i < this.txpIndexBean.getData().getOther_info().getPopup_list().size(); i++) {
            popupUrls.add(this.txpIndexBean.getData().getOther_info().getPopup_list().get(i).getBanner_img());
        }

        if (popupUrls.size() > 0 && showTips) {
            showPopupTips();
        }

        // With no icons, the grid keeps its previous visibility and adapter, and only the shopping
        // section is refreshed.
        if (this.txpIndexBean.getData().getSq_info().getIndex_icon() != null && this.txpIndexBean.getData().getSq_info().getIndex_icon().size() > 0) {
            fastRecycler.setVisibility(View.VISIBLE);

            // More than 10 icons gives two horizontal rows plus the seek bar, so 12 icons give 6
            // columns that scroll sideways. Up to 10 icons gives five columns laid out vertically
            // with no seek bar, so 8 icons give rows of 5 and 3.
            if (this.txpIndexBean.getData().getSq_info().getIndex_icon().size() > 10) {
                fastSeekBar.setVisibility(View.VISIBLE);
            } else {
                fastSeekBar.setVisibility(View.GONE);
            }

            // A new adapter is built on every index response, sized from the width of the apsm
            // layout.
            NewHomePagerRecomInfoAdapter recomInfoAdapter = new NewHomePagerRecomInfoAdapter(getActivity(), apsmLayout.getWidth());
            recomInfoAdapter.setNewData(this.txpIndexBean.getData().getSq_info().getIndex_icon());
            if (this.txpIndexBean.getData().getSq_info().getIndex_icon().size() > 10) {
                gridLayoutManager.setSpanCount(2);
                gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                gridLayoutManager.setReverseLayout(false);
            } else {
                gridLayoutManager.setSpanCount(5);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            fastRecycler.setAdapter(recomInfoAdapter);
            recomInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.item_home_grid_click_bg_ll:
                            if (ScreenUtil.isFastClick()) {
                                return;
                            }
                            // Grid taps pass source type 3, so dispatchHomeAction reads the index
                            // icon list. The banner_type must be a numeric string, or
                            // Integer.parseInt throws.
                            dispatchHomeAction(Integer.parseInt(QuavaNorFastStoreHomeFragment.this.txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_type()), position, 3);
                            break;
                        default:
                            break;
                    }
                }
            });

            final int iconCount = this.txpIndexBean.getData().getSq_info().getIndex_icon().size();
            fastRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 根据横向滚动位置同步进度条
                    final int scrollX = fastRecycler.computeHorizontalScrollExtent();
                    int scrollXRange = fastRecycler.computeHorizontalScrollRange();
                    int scrollXOffset = fastRecycler.computeHorizontalScrollOffset();

                    GradientDrawable gradientDrawable = (GradientDrawable) fastSeekBar.getThumb();
                    // The thumb width is the visible extent / number of index icons / 3.
                    // For example, an extent of 900 with 3 entries gives 100 px. The height is 5.
                    // The icon count is never zero here, because this listener is only added for
                    // a non-empty icon list.
                    gradientDrawable.setSize(scrollX / iconCount / 3, 5);

                    // Max progress is the scrollable distance, range minus extent. For a range of
                    // 1500 px and an extent of 900 px the max is 600, so an offset of 300 puts the
                    // thumb halfway.
                    fastSeekBar.setMax(scrollXRange - scrollX);
                    // A dx of 0, which RecyclerView reports after a layout pass, resets the bar to
                    // the start; any real horizontal scroll sets the progress to the current
                    // offset.
                    if (dx == 0) {
                        fastSeekBar.setProgress(0);
                    } else if (dx > 0) {
                        fastSeekBar.setProgress(scrollXOffset);
                    } else if (dx < 0) {
                        fastSeekBar.setProgress(scrollXOffset);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }
            });
        }

            refreshShoppingSection();

    }

    /**
     * Fills the two shopping sections and the delivery notice from txpIndexBean, which must be set
     * first.
     */
    private void refreshShoppingSection() {
        Glide.with(getActivity()).load(txpIndexBean.getData().getBc_info().getModule_icon()).into(txpImage);
        txpText.setText(txpIndexBean.getData().getBc_info().getModule_topics());
        txpTextTwo.setText(txpIndexBean.getData().getBc_info().getModule_desc());
        smGoodsAdapter.setNewData(txpIndexBean.getData().getBc_info().getShop_list());
        // Footers are added only when the adapter has none, so repeated index responses do not
        // stack duplicate footers.
        if (smGoodsAdapter.getFooterLayoutCount() == 0) {
            smGoodsAdapter.addFooterView(footerTxpView, 0, 0);
        }
        bossGoodsTypeAdapter.setNewData(txpIndexBean.getData().getShopping_info().getSort_list());
        bossGoodsAdapter.setNewData(txpIndexBean.getData().getShopping_info().getGoods_list());
        if (bossGoodsAdapter.getFooterLayoutCount() == 0) {
            bossGoodsAdapter.addFooterView(footerBossView, 0, 0);
        }
        // An empty notice list leaves both notice views as they were. Two or more notices rotate
        // in the switch view every 3000 ms, and a single notice scrolls in the TextView.
        if (txpIndexBean.getData().getDelivery_notice().size() > 0) {
            if (txpIndexBean.getData().getDelivery_notice().size() > 1) {
                marqueeSwitchView.setVisibility(View.VISIBLE);
                marqueeText.setVisibility(View.GONE);
                marqueeSwitchView.setResources(txpIndexBean.getData().getDelivery_notice());
                marqueeSwitchView.setTextStillTime(3000);
            } else {
                marqueeSwitchView.setVisibility(View.GONE);
                marqueeText.setVisibility(View.VISIBLE);
                marqueeText.setText(txpIndexBean.getData().getDelivery_notice().get(0));
                // A TextView marquee runs only when the view is single-line, ellipsized as MARQUEE
                // and selected; the focus settings keep it eligible.
                marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                marqueeText.setFocusable(true);
                marqueeText.setFocusableInTouchMode(true);
            }
        }
    }

    /**
     * Handles taps from two banners. While the tips dialog shows, the position indexes the popup
     * list and goes to dispatchHomeAction as type 2. Otherwise the tap came from the top banner:
     * it is debounced, stamped with store ids, handed to clickHandler and reported.
     */
    @Override
    public void onBannerClick(int position) {
        if (tipsDialogShowing) {
            if (txpIndexBean.getData().getOther_info().getPopup_list() != null && txpIndexBean.getData().getOther_info().getPopup_list().size() > 0) {
                dispatchHomeAction(Integer.parseInt(txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_type()), position, 2);
            }
        } else {
            if (ScreenUtil.isFastClick()) {
                return;
            }
            // Before the jump, the tapped banner entry is stamped with the first business store id
            // and the first near store id when those lists have entries; the stamp stays on the
            // stored model.
            if (bannerDataModel.getData().getBusiness_info() != null && bannerDataModel.getData().getBusiness_info().size() > 0) {
                bannerDataModel.getData().getBanner_info().get(position).setForyour_selection_store_id(bannerDataModel.getData().getBusiness_info().get(0).getStore_id());
            }
            if (nearStores != null && nearStores.size() > 0) {
                bannerDataModel.getData().getBanner_info().get(position).setNear_store_id(nearStores.get(0).getStore_id());
            }
            clickHandler.setStoreCallback(homePresenter);
            clickHandler.onBannerClick(bannerDataModel.getData(), bannerDataModel.getData().getBanner_info().get(position));
            // Top-banner clicks are reported with an empty second argument, popup slide clicks
            // with "0", and the popup close button with "1".
            homePresenter.reportBannerClick(bannerDataModel.getData().getBanner_info().get(position).getBanner_id(), "");
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the offline layout in place of the refreshable content.
     */
    @Override
    public void showNoNetwork() {
        noNetLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Routes clicks for the views registered in initListeners. The light and dark title bars share
     * one case per action, since either bar may be the visible one.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apsm_store_title_click_black_ll:
            case R.id.apsm_store_title_click_ll:
                startActivity(new Intent(getActivity(), SearchStoreActivity.class));
                break;
            case R.id.apsm_store_title_more_black_rl:
            case R.id.apsm_store_title_more_rl:
                showTopRecomPopup();
                break;
            case R.id.apsm_store_title_address_black_rl:
            case R.id.apsm_store_title_address_rl:
                // 1231 is the request code that onActivityResult checks for the picked address.
                startActivityForResult(new Intent(getActivity(), SelectReceiveAddressActivity.class), 1231);
                break;
            case R.id.home_index_txp_all:
            case R.id.footer_txp_click_ll:
                // Performs the same SDK mall launch as the shopping item click in initListeners.
                if (accountInfo.isLogin()) {
                    if (!TextUtils.isEmpty(userInfo.getCity())) {
                        try {
                            UUidIphoneParameter.setJingxiaoxi_base_string(accountInfo.getUserId() + "|"
                                    + AppInfoUtil.getVersionName(getActivity()) + "|1|"
                                    + userInfo.getCity() + "|" + userInfo.getRelSetLatitude());
                            BCMallSdk.getInstance().putExtraData("user_key", CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                            BCMallSdk.launchHostActivity(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.home_index_boss_all:
            case R.id.footer_boss_click_ll:
                // Reads the module topic from txpIndexBean, so this needs an index response first.
                startActivity(new Intent(getActivity(), SmSpellItSnappedUpActivity.class).putExtra("titleName", txpIndexBean.getData().getShopping_info().getModule_topics()));
                break;
            case R.id.header_home_txp_image:
                // Shares the advert link through shareHelper only when the link is non-empty.
                if (!TextUtils.isEmpty(txpIndexBean.getData().getTxp_info().getAdvert_info().getLocation_url())) {
                    shareHelper.shareWechatLink(txpIndexBean.getData().getTxp_info().getAdvert_info().getLocation_url(), "taobao");
                }
                break;
            case R.id.homepage_no_login_btn:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.homepage_bottom_tips_close:
                bottomTipsLayout.setVisibility(View.GONE);
                break;
            // A retry from the offline layout reruns the full start-up, including a new presenter
            // and a new location fix.
            case R.id.restart_loading_tv:
                loadHomeData();
                break;
            // Toggles the out-of-range list. Expanding restarts paging at page 1 and turns
            // hasMoreOutStores on, so pulls page this list. Collapsing hides the list and stops
            // its paging, but the row stays visible, so a later pull-up expands it again through
            // onLoadMore.
            case R.id.out_distance_num_rl:
                if (!outDistanceExpanded) {
                    outDistanceExpanded = true;
                    hasMoreOutStores = true;
                    pageIndex = 1;
                    homePresenter.requestOutStores(longitude, latitude, pageIndex);
                    outDistanceNumText.setText(scopeText);
                    outDistanceText.setText("点击收起");
                    outDistanceNumIcon.setBackgroundResource(R.drawable.click_sq_arrow_icon);
                    outDistanceStoreRecycler.setVisibility(View.VISIBLE);
                } else {
                    outDistanceExpanded = false;
                    hasMoreOutStores = false;
                    outDistanceNumText.setText(scopeText);
                    outDistanceText.setText("点击查看");
                    outDistanceNumIcon.setBackgroundResource(R.drawable.click_look_arrow_icon);
                    outDistanceStoreRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.new_home_up_service_iv:
                // A logged-out user goes to login with login_from set to login_smfw; a logged-in
                // user gets the service screen.
                if (!accountInfo.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("login_from", "login_smfw"));
                    return;
                }
                startActivity(new Intent(getActivity(), QuavaNorHomeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * With network, hides the offline layout, creates a fresh presenter and starts the location
     * fix that drives the rest of loading. Without network, shows the offline layout and a
     * message.
     */
    private void loadHomeData() {
        if (isNetworkAvailable(getActivity())) {
            StatusBarUtils.setStatusBarDarkFont(getActivity(), false);
            noNetLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // A new presenter is created on every call, and later requests go through the newest
            // one.
            homePresenter = new HomePresenter(this, getActivity(), userInfo);
            checkLocationPermission();
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            progressView.show(getActivity(), "请求失败，请检查网络连接");
            StatusBarUtils.setStatusBarDarkFont(getActivity(), true);
        }
    }

    protected void checkLocationPermission() {
        String[] permissionList = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (com.anthonycr.grant.PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissionList)) {
            startLocation();
        } else {
            startLocation();
        }

    }

    /**
     * Creates and configures the location client only on first use and registers the listener with
     * it; later calls just start it again. The options ask for high accuracy with GPS, bd09ll
     * coordinates, the address and the POI list, and a 5000 ms scan span. The listener stops the
     * client after handling a result.
     */
    protected void startLocation() {
        if (null == locationClient) {
            locationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false);
            option.setIsNeedLocationPoiList(true);
            option.setProdName("shopapp");
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
        //开始定位
        locationClient.start();
    }

    /**
     * 停止定位客户端
     */
    public void stopLocation() {
        //停止定位
        locationClient.stop();
    }

    /**
     * Turns a location result into stored address fields and, when the fix is valid, starts the
     * banner request chain. The variables shift by one level: the province goes into city, the
     * city into district and the district into street.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());
            }

            if (null == location.getProvince()) {
                city = "";
            } else {
                city = location.getProvince();
            }

            // Only a non-null city is pushed to userInfo and requestHelper; a null city keeps
            // their previous values.
            if (null == location.getCity()) {
                district = "";
            } else {
                district = location.getCity();
                userInfo.setCity(district);
                userInfo.setGetCity(district);
                requestHelper.setUserCity(district);
            }

            if (null == location.getDistrict()) {
                street = "";
            } else {
                street = location.getDistrict();
                accountInfo.setDistrictsAndCounties(street);
            }

            // keyword is the full address minus its first two characters, so "ABCDEF" becomes
            // "CDEF". An address shorter than two characters makes substring throw.
            if (null == location.getAddrStr()) {
                keyword = "";
            } else {
                keyword = location.getAddrStr().substring(2, location.getAddrStr().length());
            }

            // The detailed address first joins city, district, street and street number, skipping
            // nulls; a POI name found below replaces it.
            userInfo.setRealDetialsAddress(district + street + (location.getStreet() == null ? "" : location.getStreet()) + (location.getStreetNumber() == null ? "" : location.getStreetNumber()));

            List<Poi> poiList = location.getPoiList();
            if (null != poiList) {
                // With two or more POIs the second one's name becomes the address, and with one
                // POI the first one's name; with an empty list the trimmed keyword is used. A null
                // list leaves address and the stored user address unchanged.
                if (poiList.size() > 1) {
                    address = poiList.get(1).getName();
                    userInfo.setRealDetialsAddress(address);
                } else if (poiList.size() > 0) {
                    address = poiList.get(0).getName();
                    userInfo.setRealDetialsAddress(address);
                } else {
                    address = keyword;
                }
                userInfo.setSethUserAddress(address);
                requestHelper.setUserAddress(address);
            }
            stopLocation();

            // While FastStoreParser.isOffline is set, the coordinates are ignored and no loading
            // request is made from this result.
            if (!FastStoreParser.isOffline) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";

                // A valid fix is stored under every user and request-helper coordinate key. It
                // then requests banner data and, for logged-in users, popup data. The title shows
                // the first POI name if there is one, or else the address chosen above.
                if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                    userInfo.setLatitude(latitude + "");
                    userInfo.setLongitude(longitude + "");
                    userInfo.setSetLatitude(latitude + "");
                    userInfo.setSetLongitude(longitude + "");
                    userInfo.setRelSetLatitude(latitude);
                    userInfo.setRelSetLongitude(longitude);
                    requestHelper.setUserLat(latitude);
                    requestHelper.setUserLng(longitude);

                    homePresenter.requestBannerData(userInfo.getLongitude(), userInfo.getLatitude());
                    if (accountInfo.isLogin()) {
                        homePresenter.requestPopupData(userInfo.getLongitude(), userInfo.getLatitude());
                    }

                    if (null != location && null != location.getPoiList() && location.getPoiList().size() > 0) {
                        addressText.setText(location.getPoiList().get(0).getName());
                        addressBlackText.setText(location.getPoiList().get(0).getName());
                    } else {
                        addressText.setText(address);
                        addressBlackText.setText(address);
                    }
                    reportChannelStatistics("534");
                } else {
                    // Invalid fixes are counted: the third saves an error log, the first three
                    // show a location-permission message, and later ones are silent.
                    count++;
                    if (count == 3) {
                        saveErrorLog();
                    }
                    if (count < 4) {
                        progressView.show(getActivity(), "定位失败,请打开定位权限");
                    }
                }
            }
            // Notifies the cart count manager with 11 or 13 depending on FastStoreParser.isBusy,
            // whether or not the fix was valid.
            if (!FastStoreParser.isBusy) {
                CartCountManager.getInstance().notifyStatusChanged(11);
            } else {
                CartCountManager.getInstance().notifyStatusChanged(13);
            }
            stopLocation();
        }
    };

    /**
     * Pull-to-refresh restarts from near-store page 1, drops the out-of-range list and re-runs the
     * chain from requestBannerData with the last known coordinates. The network check comes after
     * the request and only swaps in the offline layout.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        refreshMode = 1;
        hasMoreOutStores = false;
        outDistanceStores.clear();
        outDistanceStoreRecycler.setVisibility(View.GONE);
        pageNo = 1;
        homePresenter.requestBannerData(longitude, latitude);
        if (isNetworkAvailable(getActivity())) {
            StatusBarUtils.setStatusBarDarkFont(getActivity(), false);
            noNetLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            progressView.show(getActivity(), "请求失败，请检查网络连接");
            StatusBarUtils.setStatusBarDarkFont(getActivity(), true);
        }
    }

    /**
     * Chooses what a pull-up loads. Paging out-of-range stores comes first. Otherwise, if the
     * expand row is visible, the pull expands it just as a tap on the row does. Otherwise the next
     * near-store page is requested.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        refreshMode = 2;
        if (hasMoreOutStores) {
            pageIndex++;
            homePresenter.requestOutStores(longitude + "", latitude + "", pageIndex);
        } else if (outDistanceNumLayout.getVisibility() == View.VISIBLE) {
            outDistanceExpanded = true;
            hasMoreOutStores = true;
            pageIndex = 1;
            homePresenter.requestOutStores(longitude, latitude, pageIndex);
            outDistanceNumText.setText(scopeText);
            outDistanceText.setText("点击收起");
            outDistanceNumIcon.setBackgroundResource(R.drawable.click_sq_arrow_icon);
            outDistanceStoreRecycler.setVisibility(View.VISIBLE);
        } else {
            pageNo = pageNo + 1;
            homePresenter.requestNearStores(longitude + "", latitude + "", pageNo);
        }
    }

    /**
     * Fades the title bars with scroll position y. Up to 200 the light bar shows. Between 200 and
     * 500 the dark bar shows with alpha y/500, so y = 350 gives 0.7. Above 500 the dark bar is
     * fully opaque and the status bar font turns dark.
     */
    @Override
    public void onScrollChanged(int y) {
        if (y <= 500) {
            StatusBarUtils.setStatusBarDarkFont(getActivity(), false);
            if (y > 200) {
                titleLayout.setVisibility(View.INVISIBLE);
                titleBlackLayout.setVisibility(View.VISIBLE);
                titleBlackLayout.setAlpha((y * 1.0f) / 500);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                titleBlackLayout.setVisibility(View.GONE);
            }
        } else if (y > 500) {
            titleBlackLayout.setAlpha(1.0f);
            StatusBarUtils.setStatusBarDarkFont(getActivity(), true);
        }
    }

    /**
     * Parses a page of out-of-range stores. The spinner is closed before parsing, so it stops even
     * when the JSON is bad.
     */
    private void parseOutStores(String result) {
        if (1 == refreshMode) {
            refreshLayout.refreshFinish(0);
        } else if (2 == refreshMode) {
            refreshLayout.loadMoreFinish(0);
        }
        try {
            // Page 1 is cleared before parsing, so a failed page-1 parse leaves an empty list that
            // the catch block redraws.
            if (1 == pageIndex) {
                outDistanceStores.clear();
            }
            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws when "data", or an item's "subtraction_message", is missing or
            // not an array, which drops the rest of the page. optString turns missing store fields
            // into empty strings.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                NewHomeOutStoreBean bean = new NewHomeOutStoreBean();
                JSONObject object = jsonArray.getJSONObject(i);
                bean.avatar = object.optString("avatar");
                bean.store_status = object.optString("store_status");
                bean.status_desc = object.optString("status_desc");
                bean.store_id = object.optString("store_id");
                bean.name = object.optString("name");
                bean.mobile = object.optString("mobile");
                bean.driver_id = object.optString("driver_id");
                bean.least_price = object.optString("least_price");
                bean.order_num = object.optString("order_num");
                bean.distance = object.optString("distance");
                bean.store_address = object.optString("store_address");
                bean.store_desc = object.optString("store_desc");
                bean.is_dummy = object.optString("is_dummy");
                JSONArray array = object.getJSONArray("subtraction_message");
                for (int j = 0; j < array.length(); j++) {
                    bean.subtraction_message.add(array.getString(j));
                }
                outDistanceStores.add(bean);
            }
            // On page 1, with no out-of-range stores but some near stores, the list stays and the
            // out-of-range section is hidden. With neither, the empty-store layout shows. With
            // results, the results show. Later pages only refresh the adapter over the grown list.
            if (1 == pageIndex) {
                if (outDistanceStores.size() == 0) {
                    if (nearStores.size() > 0) {
                        listLayout.setVisibility(View.VISIBLE);
                        outDistanceStoreRecycler.setVisibility(View.GONE);
                        noStoreLayout.setVisibility(View.GONE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                        noStoreLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    listLayout.setVisibility(View.VISIBLE);
                    outDistanceStoreRecycler.setVisibility(View.VISIBLE);
                    noStoreLayout.setVisibility(View.GONE);
                    outDistanceAdapter.setNewData(outDistanceStores);
                }
            } else {
                outDistanceAdapter.notifyDataSetChanged();
            }
            loadAnimLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);

            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // After 100 ms, a first page that adds out-of-range stores below near stores scrolls
            // the view 700 px down to bring them into sight.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nearStores.size() > 0 && outDistanceStores.size() > 0 && pageIndex == 1) {
                        scrollView.smoothScrollBy(0, 700);
                    }
                }
            }, 100);
        } catch (JSONException e) {
            // On a parse error, the adapter is refreshed with whatever the list holds and the
            // loading dialog is closed.
            e.printStackTrace();
            outDistanceAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }


    /**
     * Receives the address picked from request 1231. The coordinates and the location string are
     * stored before they are checked, and only a pick with a name and both coordinates triggers a
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1231 && data != null) {
            String addressName = data.getStringExtra("name");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");
            // The stored string is longitude|latitude|seconds, where the seconds come from integer
            // division of the millisecond clock by 1000.
            UUidIphoneParameter.setStore_location_string(longitude + "|" + latitude + "|" + System.currentTimeMillis() / 1000);
            // A valid pick resets paging as a refresh does, shows the new name in both title bars,
            // restarts the chain and scrolls to the top.
            if (!TextUtils.isEmpty(addressName) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                loadingDialog.show();
                addressText.setText(addressName);
                addressBlackText.setText(addressName);
                pageNo = 1;
                hasMoreOutStores = false;
                outDistanceStores.clear();
                outDistanceStoreRecycler.setVisibility(View.GONE);
                homePresenter.requestBannerData(longitude, latitude);

                scrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * REFRESH_HOME re-enables the custom popup and reloads. NEED_LOGIN opens login.
     * ADDRESS_CHANGED resets paging and reloads with the user's set coordinates. SCROLL_TO_LIST
     * jumps to the top of the list layout.
     */
    @Override
    public void onStatusChanged(int code) {
        if (EventCodes.REFRESH_HOME == code) {
            showCustomPopup = true;
            homePresenter.requestBannerData(userInfo.getLongitude(), userInfo.getLatitude());
        } else if (EventCodes.NEED_LOGIN == code) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (EventCodes.ADDRESS_CHANGED == code) {
            pageNo = 1;
            hasMoreOutStores = false;
            outDistanceStores.clear();
            outDistanceStoreRecycler.setVisibility(View.GONE);
            longitude = userInfo.getSetLongitude();
            latitude = userInfo.getSetLatitude();
            homePresenter.requestBannerData(longitude, latitude);
            scrollView.scrollTo(0, 0);
        } else if (EventCodes.SCROLL_TO_LIST == code) {
            scrollView.scrollTo(0, listLayout.getTop());
        }
    }

    @Override
    public void onIntChanged(int code) {
    }

    /**
     * Only OPEN_WEB_PAGE is handled; it opens the url from the first map in the list, so the list
     * must hold at least one entry.
     */
    @Override
    public void onDataLoaded(int code, List<Map<String, String>> result) {
        if (EventCodes.OPEN_WEB_PAGE == code) {
            String url = result.get(0).get("url");
            Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }


    /**
     * Builds a fresh popup on every tap, listing recomInfos and anchored at the top right of the
     * main view, 64 dp down.
     */
    private void showTopRecomPopup() {
        popupContentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_top_recom_list, null);
        RecyclerView topRecomListView = (RecyclerView) popupContentView.findViewById(R.id.new_home_top_recom_lv);
        topRecomListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DialogHomeTopRecomAdapter adapter = new DialogHomeTopRecomAdapter();
        topRecomListView.setAdapter(adapter);
        // 创建PopupWindow对象，指定宽度和高度
        topRecomPopupWindow = new PopupWindow(popupContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A PopupWindow without a background may not receive outside touches on older platform
        // versions; a transparent one keeps the look unchanged.
        topRecomPopupWindow.setBackgroundDrawable(dw);

        // 刷新状态
        topRecomPopupWindow.update();
        topRecomPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置popupwindow可以获得触摸事件
        topRecomPopupWindow.setTouchable(true);
        topRecomPopupWindow.setOutsideTouchable(true);
        topRecomPopupWindow.setFocusable(true);

        adapter.setNewData(recomInfos);
        topRecomPopupWindow.showAtLocation(homeMainLayout, Gravity.TOP | Gravity.RIGHT, 0, MediaUtils.dp2px(getActivity(), 64.0f));
        // ACTION_OUTSIDE touches dismiss the popup and are consumed; other touches pass through.
        topRecomPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {   //判断是否是点击PopupWindow以外的区域
                    topRecomPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        topRecomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.home_app_list_click_ll:
                        if (ScreenUtil.isFastClick()) {
                            return;
                        }
                        NewHomePageBannerDataModel.DataBean.RecomInfoBean bean = recomInfos.get(position);
                        // Entries of type "10" get the same store id stamping as top banners
                        // before clickHandler receives them; other types are passed on unchanged.
                        if (TextUtils.equals(bean.getType(), "10")) {
                            if (bannerDataModel.getData().getBusiness_info() != null && bannerDataModel.getData().getBusiness_info().size() > 0) {
                                bean.setForyour_selection_store_id(bannerDataModel.getData().getBusiness_info().get(0).getStore_id());
                            }
                            if (nearStores != null && nearStores.size() > 0) {
                                bean.setNear_store_id(nearStores.get(0).getStore_id());
                            }
                        }
                        clickHandler.onRecomClick(bean);
                        topRecomPopupWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the popup slides in a dialog. Its slides route taps to onBannerClick, which sees
     * tipsDialogShowing and reads the popup list.
     */
    private void showPopupTips() {
        showTips = false;
        tipsDialogShowing = true;
        View popupTipsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_page_tips, null);
        BaseBanner TipsBanner = (BaseBanner) popupTipsView.findViewById(R.id.dialog_home_page_banner);
        ImageView closeView = (ImageView) popupTipsView.findViewById(R.id.dialog_home_page_close);

        TipsBanner.setImages(popupUrls).setImageLoader(new GlideImageLoaderHome()).setOnBannerClickListener(this).setDelayTime(3000).start();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();

                    // Closing reports the first popup's banner id with "1".
                    if (txpIndexBean.getData().getOther_info().getPopup_list().size() > 0) {
                        homePresenter.reportBannerClick(txpIndexBean.getData().getOther_info().getPopup_list().get(0).getBanner_id(), "1");
                    }
                }
            }
        });
        tipsDialog = new Dialog(getActivity(), R.style.Loooading_dialog);
        tipsDialog.setContentView(popupTipsView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        // The dialog is not cancelable, so back presses and outside taps do not close it. The
        // dismiss listener clears tipsDialogShowing so that top-banner taps work again.
        tipsDialog.setCancelable(false);

        tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tipsDialogShowing = false;
            }
        });
        if (tipsDialog != null && !tipsDialog.isShowing()) {  //dialog不为空并且dialog不在显示才显示
            tipsDialog.show();
        }
    }

    /**
     * Reuses one Dialog object but inflates fresh content on every call, shows the subsidy amount,
     * and cancels from either the button or the close icon. The width is set to 80 percent of the
     * screen, 864 px on a 1080 px screen, with half dimming.
     */
    private void showSubsidyDialog(String money) {
        if (subsidyDialog == null) {
            subsidyDialog = new Dialog(getActivity(), R.style.dialog);
        }
        showSubsidy = false;
        View view = getLayoutInflater().inflate(R.layout.dialog_apsm_home_layout, null);
        subsidyDialog.getWindow().setContentView(view);
        subsidyDialog.setCanceledOnTouchOutside(false);
        TextView moneyTextView = (TextView) view.findViewById(R.id.dialogAPSMHomeMoneyTv);
        TextView btnTextView = (TextView) view.findViewById(R.id.dialogAPSMHomeBtnTv);
        ImageView closeImageView = (ImageView) view.findViewById(R.id.dialogApsmHomeCloseImageView);
        moneyTextView.setText(money);
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsidyDialog.cancel();
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subsidyDialog.cancel();
            }
        });

        WindowManager.LayoutParams p = subsidyDialog.getWindow().getAttributes();
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        p.dimAmount = 0.5f;
        this.subsidyDialog.show();
    }


    /**
     * 显示定制化的推广弹框
     */
    private void showInterestingDialog() {
        // Cleared at once, and REFRESH_HOME sets it back.
        showCustomPopup = false;
        View popupTipsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_new_home_intresting_list, null);
        TextView titleView = (TextView) popupTipsView.findViewById(R.id.dialog_new_home_intresting_title);
        TextView cancelView = (TextView) popupTipsView.findViewById(R.id.dialog_new_home_intresting_cancel);
        TextView sureView = (TextView) popupTipsView.findViewById(R.id.dialog_new_home_intresting_sure);
        View clickView = popupTipsView.findViewById(R.id.dialog_new_home_intresting_click);
        RecyclerView listView = (RecyclerView) popupTipsView.findViewById(R.id.dialog_new_home_intresting_list);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        titleView.setText(txpIndexBean.getData().getOther_info().getCustom_popup_detail().getTitle());
        interestingAdapter = new NewHomeIntrestingDialogAdapter();
        listView.setAdapter(interestingAdapter);
        interestingAdapter.setNewData(txpIndexBean.getData().getOther_info().getCustom_popup_detail().getApplication_list());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestingDialog != null && interestingDialog.isShowing()) {
                    interestingDialog.dismiss();
                }
                // Cancel reports interest code "11", and confirm reports "10" and shows a toast
                // saying staff will make contact. Tapping the blank area only dismisses, without
                // reporting.
                homePresenter.submitInterest("11");
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestingDialog != null && interestingDialog.isShowing()) {
                    interestingDialog.dismiss();
                }
                homePresenter.submitInterest("10");
                Toast.makeText(getActivity(), "业务人员稍后将会与您联系，进行详细介绍", Toast.LENGTH_SHORT).show();
            }
        });
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interestingDialog != null && interestingDialog.isShowing()) {
                    interestingDialog.dismiss();
                }
            }
        });
        interestingDialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        interestingDialog.setContentView(popupTipsView);
        interestingDialog.setCanceledOnTouchOutside(true);
        if (interestingDialog != null && !interestingDialog.isShowing()) {  //dialog不为空并且dialog不在显示才显示
            interestingDialog.show();
        }

    }


    /**
     * Opens the target for a popup slide (type 2) or a grid icon (type 3), with position indexing
     * the matching list in txpIndexBean. Types 7, 8, 11 to 14, 22, 25 to 31 and 54 need login and
     * otherwise open login. Any other type value leaves the list-based extras empty. An unlisted
     * banner_type opens nothing but is still reported.
     */
    private void dispatchHomeAction(int banner_type, int position, int type) {
        Intent intent = new Intent();
        if (banner_type == 1) {
            intent.setClass(getActivity(), WebviewPublic.class);
            if (type == 2) {
                intent.putExtra("url", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_url());
                intent.putExtra("title", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_title());
            } else if (type == 3) {
                intent.putExtra("url", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_url());
                intent.putExtra("title", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_title());
            }
            startActivity(intent);
        } else if (banner_type == 2) {
            intent.setClass(getActivity(), SaveMoneyGoodsDetails.class);
            if (type == 2) {
                intent.putExtra("goods_id", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getGoods_id());
                intent.putExtra("goods_type", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getGoods_type());
            } else if (type == 3) {
                intent.putExtra("goods_id", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getGoods_id());
                intent.putExtra("goods_type", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getGoods_type());
            }
            startActivity(intent);
        } else if (banner_type == 4) {
            // Type 4 posts an EventMessage of type 7 carrying a mini program's app id and path
            // instead of starting an activity here.
            EventMessage eventMessage = new EventMessage();
            EventMiniProgramBean bean = new EventMiniProgramBean();

            eventMessage.setType(7);
            if (type == 2) {
                bean.setAppId(txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAppid());
                bean.setPath(txpIndexBean.getData().getOther_info().getPopup_list().get(position).getPath());
            } else if (type == 3) {
                bean.setAppId(txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAppid());
                bean.setPath(txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getPath());
            }
            eventMessage.setData(bean);
            org.greenrobot.eventbus.EventBus.getDefault().post(eventMessage);
        } else if (banner_type == 5) {
            intent.setClass(getActivity(), SaveMoneySkipImageActivity.class);
            if (type == 2) {
                intent.putExtra("title", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_title());
                intent.putExtra("url", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_url());
            } else if (type == 3) {
                intent.putExtra("title", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_title());
                intent.putExtra("url", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_url());
            }
            startActivity(intent);
        } else if (banner_type == 6) {
            startActivity(new Intent(getActivity(), SaveMoneyFindCouponActivity.class));
        } else if (banner_type == 7) {
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 1);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 8) {
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 0);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 9) {
            intent.setClass(getActivity(), SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (banner_type == 10) {
            intent.setClass(getActivity(), SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (banner_type == 11) {  //会员中心
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), SmNewMemberCenterActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 12) {  //提现
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), SmWithdrawDepositActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 13) {  //我的粉丝
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), SmNewMyFansActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 14) {  //邀请粉丝
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), SmInviteFansActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 16) {
            intent.setClass(getActivity(), SaveMoneyOperationActivity.class);
            if (type == 2) {
                intent.putExtra("actId", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
            } else if (type == 3) {
                intent.putExtra("actId", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
            }
            startActivity(intent);
        } else if (banner_type == 17) {  //购物中心
            intent.setClass(getActivity(), SaveMoneyShopMallActivity.class);
            if (type == 2) {
                intent.putExtra("work_type", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getWork_type());
            } else if (type == 3) {
                intent.putExtra("work_type", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getWork_type());
            }
            startActivity(intent);
        } else if (banner_type == 19) {  //携程
            intent.setClass(getActivity(), SaveMoneyCtripActivity.class);
            startActivity(intent);
        } else if (banner_type == 20) {  //滴滴打车
            intent.setClass(getActivity(), SaveMoneyDiDiActivity.class);
            startActivity(intent);
        } else if (banner_type == 21) {  //联系导师
            intent.setClass(getActivity(), ContactTheInstructorActivity.class);
            if (type == 2) {
                intent.putExtra("type", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getQrcode_show_type());
            } else if (type == 3) {
                intent.putExtra("type", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getQrcode_show_type());
            }
            startActivity(intent);
        } else if (banner_type == 22) {
            // Type 22 asks the presenter to receive the coupon for the entry's activity id.
            if (accountInfo.isLogin()) {
                if (type == 2) {
                    homePresenter.receiveCoupon(txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
                } else if (type == 3) {
                    homePresenter.receiveCoupon(txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 23) {  //饿了么
            startActivity(new Intent(getActivity(), NewApsmElemeHomeActivity.class));
        } else if (banner_type == 24) {   //加油
            startActivity(new Intent(getActivity(), GasStationHomeActivity.class));
        } else if (banner_type == 25) {   //话费
            if (accountInfo.isLogin()) {
                startActivity(new Intent(getActivity(), PrepaiDrefillHomeActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 26) {
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), SmSpellItSnappedUpActivity.class);
                if (type == 2) {
                    intent.putExtra("titleName", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_title());
                } else if (type == 3) {
                    intent.putExtra("titleName", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_title());

                }
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 27) {   //生活缴费
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), LifePayCostHomeActivity.class);
                startActivity(intent);
            } else {
                // For a logged-out user, type 27 first closes the non-cancelable tips dialog, then
                // goes to login tagged from_water.
                if ((tipsDialog != null) && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                loginIntent.putExtra("login_from", "from_water");
                startActivity(loginIntent);
            }
        } else if (banner_type == 28) {
            // Performs the same SDK mall launch as onClick.
            if (accountInfo.isLogin()) {
                if (!TextUtils.isEmpty(userInfo.getCity())) {
                    try {
                        UUidIphoneParameter.setJingxiaoxi_base_string(accountInfo.getUserId() + "|" +
                                AppInfoUtil.getVersionName(getActivity()) + "|1|" +
                                userInfo.getCity() + "|" + userInfo.getRelSetLatitude());
                        BCMallSdk.getInstance().putExtraData("user_key",
                                CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                        BCMallSdk.launchHostActivity(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 29) {
            if (accountInfo.isLogin()) {
                startActivity(new Intent(getActivity(), SaveMoneySelectedActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 30) {   //佣金
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), QuavaNorCommissionHomeActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 31) {
            if (accountInfo.isLogin()) {
                startActivity(new Intent(getActivity(), ApsmAmoyShopSelectionActivity.class));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else if (banner_type == 50) {
            intent.setClass(getActivity(), ApsmRealTimeSaleActivity.class);
            if (type == 2) {
                intent.putExtra("actId", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
            } else if (type == 3) {
                intent.putExtra("actId", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
            }
            startActivity(intent);
        } else if (banner_type == 51) {
            intent.setClass(getActivity(), ApsmFreeShopActivity.class);
            if (type == 2) {
                intent.putExtra("actId", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
            } else if (type == 3) {
                intent.putExtra("actId", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
            }
            startActivity(intent);
        } else if (banner_type == 52) {
            intent.setClass(getActivity(), ApsmHighCommsionActivity.class);
            if (type == 2) {
                intent.putExtra("actId", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
                intent.putExtra("type", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getWork_type());
            } else if (type == 3) {
                intent.putExtra("actId", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
                intent.putExtra("type", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getWork_type());
            }
            startActivity(intent);
        } else if (banner_type == 53) {    //抢购
            intent.setClass(getActivity(), ApsmRushBuyActivity.class);
            if (type == 2) {
                intent.putExtra("actId", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getAct_id());
            } else if (type == 3) {
                intent.putExtra("actId", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getAct_id());
            }
            startActivity(intent);
        } else if (banner_type == 54) {
            if (accountInfo.isLogin()) {
                intent.setClass(getActivity(), ApsmBigDiscountActivity.class);
                if (type == 2) {
                    intent.putExtra("title", txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_title());
                } else if (type == 3) {
                    intent.putExtra("title", txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_title());
                }
                startActivity(intent);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }

        // Reports the click whichever branch ran, even when login was opened instead: popup slides
        // with "0" and icons with an empty string.
        if (type == 2) {
            homePresenter.reportBannerClick(txpIndexBean.getData().getOther_info().getPopup_list().get(position).getBanner_id(), "0");
        } else if (type == 3) {
            homePresenter.reportBannerClick(txpIndexBean.getData().getSq_info().getIndex_icon().get(position).getBanner_id(), "");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in initViews.
        BCMallSdk.getInstance().unregisterHandler("native_wechat_share");
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Handles calls from the mall SDK, and only native_wechat_share does anything. It needs the
     * app checked by WeChatUtil to be installed, shows the loading dialog, builds a share dialog
     * from six arguments and shows it after 2000 ms. All six keys must be present, since toString
     * on a missing one throws NullPointerException.
     */
    @Override
    @UiThread
    public void onMethodCall(String methodName, Map<String, Object> arguments,
                             final ResultCallback result) {
        switch (methodName) {
            case "native_wechat_share":
                if (!WeChatUtil.isWeChatInstalled(context)) {
                    Toast.makeText(context, "您还未安装微信", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                final ShareDialog shareDialog = new ShareDialog(context, "http://m.shop.example",
                        arguments.get("program_type").toString(),
                        arguments.get("program_id").toString(),
                        arguments.get("path").toString(),
                        arguments.get("title").toString(),
                        arguments.get("desc").toString(),
                        arguments.get("img").toString()
                );
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        shareDialog.show();
                    }
                }, 2000);
                break;
            default:
                break;
        }
    }

    /**
     * Layout resource inflated for this fragment.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home_store;
    }
}
