package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.speech.VoiceRecognitionService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.KeywordRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.CentercOfActionActivty;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SearchGoodActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FavorableZoneAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStorePagerAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.HintTimeAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StoreListAdapter2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.VoiceHintAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsStandardPopup;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.SpacingDecoration;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.newhome.popup.HomeMenuPopup;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.RefreshRecyclerView;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.xrefresh.BGARefreshLayout;
import com.norraren.sousoudaojia.xrefresh.BGAStickyNavLayout;
import com.norraren.sousoudaojia.xrefresh.NormalRefreshViewHolder;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快店主页 列表模式
 */
public class StoreHomeFragment extends StoreBaseFragment implements ImCallback, FastStoreListener, StoreListAdapter2.OnStoreActionListener, FavorableZoneAdapter.ZoneAddCallback, GoodsStandardPopup.CartUpdateListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    // speech recognition states
    public static final int STATUS_NONE = 0;
    /**
     * Recognition progress values. recognitionState is assigned the same numbers as literals: 2 on
     * start, 3 when ready, 4 while speaking, 5 while recognising and 0 when idle. A change here
     * must be mirrored in those assignments.
     */
    public static final int STATUS_WAITING_READY = 2;
    public static final int STATUS_READY = 3;
    public static final int STATUS_SPEAKING = 4;
    public static final int STATUS_RECOGNITION = 5;

   /**
    * Root of the inflated layout. Every findViewById in requestCameraAndAudio goes through it, so
    * onCreateView must set it before that method runs.
    */
   private View rootView;

    private static final int REQUEST_VOICE = 0x1;
    /**
     * Event type matched by onEvent.
     */
    private static final int EVENT_DIALOG_CLOSE = 11;
    private LinearLayout noStoreLl;
    private ScrollView nonStoreScrollView;
    private RelativeLayout noStoreRl;
    private ImageView immediateConsultImg;
    private ImageView exampleStoreImg;
    private ImageView storeTipImg;
    private RelativeLayout nearbyStoreLayout;
    /**
     * Paged nearby-store list, shown only in list mode. Its load-more switch starts on and is set
     * per page by the SWITCH_STORE_CODE reply.
     */
    private RefreshRecyclerView nearbyStoreListView;
    /**
     * Adapter fed with the growing FastStoreParser.cachedStoreList. When a store is picked,
     * onAction reads its list back as the shared cache.
     */
    private StoreListAdapter2 nearbyStoreAdapter;
    private ImageView noStoreActivityCenterBtn;
    private ImageView noStoreSearchImg;
    private ImageView noStoreMoreImg;
    private SwipeRefreshLayout storeSwipeRefresh;
    private BGARefreshLayout refreshLayout;

    private ViewPager fastStoreViewPager;
    private LinearLayoutManager nearbyLayoutManager;
    private RelativeLayout titleBar;
    private ImageView netWorkXfSearchImg, netWorkXfActivityImg, netWorkXfMoreImg, netWorkSearchImg;
    private ImageView netWorkMoreImg;
    private ImageView noNetWorkSearchImg, noNetWorkActivityImg, noNetWorkMoreImg;
    private ImageView titleAddressImg, titleSelectImg;
    private RelativeLayout noStoreHomeRl;
    private ImageView noStoreSouLiveIcon;
    private ImageView noStoreEntranceImg1;
    private ImageView noStoreEntranceImg2;
    private ImageView noStoreEntranceImg3;
    private TextView noStoreSouLiveNameTv;
    private TextView noStoreSouLiveHintTv;
    private LinearLayout titleXfHomePageRl;
    private RelativeLayout noStoreHomePageRl;
    private RelativeLayout homePageTitle;
    private RelativeLayout noNetWorkItemRl;
    private RelativeLayout homePageRl;
    private ImageView homeSouLiveIcon;
    private TextView homeSouLiveNameTv;
    private TextView homeSouLiveHintTv;
    private ImageView homeEntranceImg1;
    private ImageView homeEntranceImg2;
    private ImageView homeEntranceImg3;
    private ImageView moreClassifyImg;
    /**
     * Rebuilt on each showClassifyPopup call. The dismiss listener reads this field, so it acts on
     * whichever popup was created last.
     */
    private HomeMenuPopup classifyPopup;

    private RelativeLayout noStoreTitleRl;
    private LinearLayout noNetworkLl;
    private LinearLayout haveNetworkLl;
    private LinearLayout titleHomepageRl;
    /**
     * Dim overlay shown behind the voice popup and hidden when that popup is dismissed. onAddClick
     * uses it only as the anchor view that supplies a window for the goods popup.
     */
    public RelativeLayout voiceDialogBg;

    /**
     * IM login helper created with this fragment as its ImCallback, so the login outcome reaches
     * onImLoginSuccess or onImLoginFailed.
     */
    private ImLoginHelper liveLoginHelper;
    private TextView titleHomepageTv;

    /**
     * Bound to the VoiceRecognitionService component in openArticleWebview, with this fragment as
     * its listener. Every speech callback further down comes from it.
     */
    private SpeechRecognizer speechRecognizer;
    private ImageView voiceHintImg;
    private TextView voiceHintTv;
    private LinearLayout inSearchLl;
    private TextView recordBtn;
    private PopupWindow voicePopup;
    private ImageView voiceImg;
    private ImageView voiceAnimalImg;
    private ImageView voiceLoadingImg;
    private ListView voiceHintListView;
    private VoiceHintAdapter voiceHintAdapter;
    /**
     * Rebuilt from each INDEX_GETKEYWORD reply as one map per keyword, with the text under
     * "keyword", then handed to voiceHintAdapter.
     */
    private List<Map<String, String>> keywordList;

    private RelativeLayout favorableBgLayout;
    private TabLayout fastStoreTabLayout;
    private TextView favorableZoneMoreTv;
    private FastStorePagerAdapter fastStorePagerAdapter;
    private TextView restartLoadingTv;

    /**
     * Index of the selected goods tab. The pager listener sets it, refreshTabs resets it to 0, and
     * the "more" button and status code 10 use it to pick the sort_id from
     * FastStoreParser.sortList.
     */
    private int currentTab = 0;
    /**
     * Holds one goods fragment for each sort entry of type "2" or "3", in sortList order.
     * refreshTabs clears and refills it before giving it to the pager adapter.
     */
    private List<BaseLazyFragment> fragmentList = new ArrayList<>();
    private TextView titleTv;

    private RecyclerView hintRecyclerView;
    private HintTimeAdapter hintAdapter;
    private RecyclerView discountsRecyclerView;
    private BGAStickyNavLayout stickyNavLayout;
    private FavorableZoneAdapter discountAdapter;
    private View showSmallViewBg;
    private View showBigViewBg;
    private TextView titleXfHomeTv;

    /**
     * Layout params of the small indicator bar. refreshStoreView captures them once per call, and
     * the discount strip's scroll listener then mutates and reapplies them.
     */
    private RelativeLayout.LayoutParams smallViewParams;

    private ImageView netWorkActivityImg;
    /**
     * Image remembered by onAddClick, so the ADD_GOODS_CODE reply can run the add-to-cart
     * animation from the item that was tapped.
     */
    private ImageView animTargetImg;


    /**
     * Current arrow rotation. It is replaced with a 0→45 degree turn when a menu opens and a 45→0
     * turn when the menu is dismissed.
     */
    private RotateAnimation arrowAnimation = null;
    private LinearLayout titleRl;

    /**
     * Texts for the horizontal hint strip. refreshStoreView clears it and fills it with five
     * copies of the store description.
     */
    private List<String> hintTexts = new ArrayList<>();

    /**
     * Page of nearby stores last requested. It starts at 1, pull-to-refresh resets it to 1,
     * load-more raises it, and onRequestFailed steps it back when a page request fails.
     */
    private int pageIndex = 1;


    /**
     * Goods spec popup opened by onAddClick. The ADD_GOODS_CODE reply dismisses it and drops the
     * reference.
     */
    private GoodsStandardPopup goodsPopup = null;

    /**
     * Opens the spec popup for a discount item. The bean's goods id, type, name, discount flag,
     * limit, both prices and spec list are copied into a map under fixed keys, this fragment is
     * registered for cart updates, and the popup is shown at the bottom of the window.
     */
    @Override
    public void onAddClick(FavorableZoneBean.DataBean.DiscountListBean bean, ImageView targetImg) {
        // Kept so the later add-to-cart reply can animate from the tapped image.
        this.animTargetImg = targetImg;
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("goodId", bean.getGoods_id());
        map.put("goodType", bean.getGoods_type());
        map.put("goodName", bean.getGoods_name());
        map.put("isDiscount", bean.getIs_discount());
        map.put("limitNum", bean.getLimit_num());
        map.put("shopPrice", bean.getShop_price());
        map.put("discountPrice", bean.getDiscount_price());
        map.put("list", bean.getList());
        goodsPopup = new GoodsStandardPopup(getActivity(), map, 0, null);
        goodsPopup.setCartUpdateListener(this);
        // voiceDialogBg only supplies the window token. Gravity.BOTTOM with zero offsets pins the
        // popup to the bottom edge of the screen.
        goodsPopup.showAtLocation(voiceDialogBg, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Cart update reported by the popup. The hosting HomeFastStoreActivity animates the target
     * view, then the new cart count is parsed from the raw reply; the cast requires that activity
     * as host.
     */
    @Override
    public void onCartUpdated(String rawData, View target, String shopId, String goodsId, String goodsNum, String stanId, String kindId, boolean isSerial) {
        ((HomeFastStoreActivity) getActivity()).addAnimal(target);
        FastStoreParser.parseCartCount(rawData);
    }

    /**
     * Only applyTypeOptions sets this, and only store mode sets it true. While it is false, voice
     * and title-bar searches add "type"=true to the search intent.
     */
    private boolean storeOpen = false;

    /**
     * Builds the screen in a fixed order: inflate, base setup, registrations, view binding and
     * listeners, the first load, then the recycler adapters. The adapters made by
     * initRecyclerViews are used by the reply handlers (applyTypeOptions, refreshStoreView and the
     * SWITCH_STORE_CODE branch), so they must exist before any reply is handled.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_main_first, null);

        initComponents();
        openArticleWebview();
        requestCameraAndAudio();
        requestKjbAccess();
        initRecyclerViews();
        return rootView;
    }

    /**
     * Registers the battery receiver and the CartCountManager listener, and onDestroy undoes both.
     * It also creates the speech recognizer bound to VoiceRecognitionService, with this fragment
     * receiving its callbacks.
     */
    private void openArticleWebview() {
        getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        CartCountManager.getInstance().addListener(this);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity(), new ComponentName(getActivity(), VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(this);
    }

    /**
     * Binds every view of the layout and wires the listeners shared by all modes. It sets up the
     * scroll, refresh and paging behaviour, and finally loads the volume images used by the voice
     * popup.
     */
    @SuppressLint("NewApi")
    protected void requestCameraAndAudio() {
        // Created before any chat flow can start, because handleSignature logs in through it when
        // no IM user is signed in.
        liveLoginHelper = new ImLoginHelper(getActivity(), this);
        voiceDialogBg = rootView.findViewById(R.id.voice_dialog_bg);
        noNetworkLl = rootView.findViewById(R.id.no_have_network_ll);
        titleHomepageRl = rootView.findViewById(R.id.title_homepage_rl);
        titleHomepageTv = rootView.findViewById(R.id.title_homepage_tv);
        titleBar = rootView.findViewById(R.id.titleRl);
        restartLoadingTv = rootView.findViewById(R.id.restart_loading_tv);
        haveNetworkLl = rootView.findViewById(R.id.have_network_ll);
        storeSwipeRefresh = rootView.findViewById(R.id.show_nearby_store_swiperefreshlayout);
        netWorkXfSearchImg = rootView.findViewById(R.id.netWorkXfSearchImage);
        netWorkXfActivityImg = rootView.findViewById(R.id.netWorkXfActivityImage);
        noStoreSouLiveIcon = rootView.findViewById(R.id.noStoreHomeSouLiveIcon);
        moreClassifyImg = rootView.findViewById(R.id.more_classify_image);
        noStoreHomeRl = rootView.findViewById(R.id.noStoreHomeRl);
        noStoreHomePageRl = rootView.findViewById(R.id.noStoreHomePageRl);
        noStoreEntranceImg1 = rootView.findViewById(R.id.entranceImage1);
        noStoreEntranceImg2 = rootView.findViewById(R.id.entranceImage2);
        noStoreEntranceImg3 = rootView.findViewById(R.id.entranceImage3);
        noStoreSouLiveNameTv = rootView.findViewById(R.id.noStoreHomeSouLiveNameTv);
        noStoreSouLiveHintTv = rootView.findViewById(R.id.noStoreHomeSouLiveHintTv);
        netWorkXfMoreImg = rootView.findViewById(R.id.netWorkXfMoreImage);
        netWorkMoreImg = rootView.findViewById(R.id.netWorkMoreImage);
        netWorkSearchImg = rootView.findViewById(R.id.netWorkSearchImage);
        noNetWorkSearchImg = rootView.findViewById(R.id.noNetWorkSearchImage);
        noNetWorkActivityImg = rootView.findViewById(R.id.noNetWorkActivityImage);
        noNetWorkMoreImg = rootView.findViewById(R.id.noNetWorkMoreImage);
        titleAddressImg = rootView.findViewById(R.id.titleHomeAddresImage);
        titleSelectImg = rootView.findViewById(R.id.titleHomeSelectImage);
        homePageTitle = rootView.findViewById(R.id.home_page_title);
        noNetWorkItemRl = rootView.findViewById(R.id.noNetWorkItemRL);
        homePageRl = rootView.findViewById(R.id.home_page_rl);
        titleXfHomePageRl = rootView.findViewById(R.id.titleXfHomePageRl);
        homeSouLiveIcon = rootView.findViewById(R.id.homeSouLiveIcon);
        homeEntranceImg1 = rootView.findViewById(R.id.entrance_image1);
        homeEntranceImg2 = rootView.findViewById(R.id.entrance_image2);
        homeEntranceImg3 = rootView.findViewById(R.id.entrance_image3);
        homeSouLiveNameTv = rootView.findViewById(R.id.homeSouLiveNameTv);
        homeSouLiveHintTv = rootView.findViewById(R.id.homeSouLiveHintTv);
        noStoreLl = rootView.findViewById(R.id.no_store_ll);
        nonStoreScrollView = rootView.findViewById(R.id.non_store_show_info_scrollview);
        noStoreRl = rootView.findViewById(R.id.show_nostore_rl);
        immediateConsultImg = rootView.findViewById(R.id.immediately_consult_xf_img);
        exampleStoreImg = rootView.findViewById(R.id.example_store_xf_img);
        nearbyStoreLayout = rootView.findViewById(R.id.show_nearby_store_ll);
        nearbyStoreListView = rootView.findViewById(R.id.show_nearby_store_listview);
        // Paging starts enabled. Each SWITCH_STORE_CODE reply then turns it off after an empty
        // page and back on after a page that held stores.
        nearbyStoreListView.setLoadMoreEnable(true);
        nearbyStoreListView.setFooterResource(R.layout.footer_view);
        noStoreActivityCenterBtn = rootView.findViewById(R.id.no_store_activitycenter_imgbtn);
        noStoreSearchImg = rootView.findViewById(R.id.noStroeNetWorkXfSearchImage);
        noStoreMoreImg = rootView.findViewById(R.id.noStroeNetWorkXfMoreImage);
        refreshLayout = rootView.findViewById(R.id.simple_refresh_root);
        fastStoreViewPager = rootView.findViewById(R.id.faststore_vp);
        fastStoreTabLayout = rootView.findViewById(R.id.m_faststore_tablelayout);
        favorableBgLayout = rootView.findViewById(R.id.bg_rl);
        favorableZoneMoreTv = rootView.findViewById(R.id.favorable_zone_more_img);
        showBigViewBg = rootView.findViewById(R.id.show_big_view_bg);
        showSmallViewBg = rootView.findViewById(R.id.show_small_view_bg);
        discountsRecyclerView = rootView.findViewById(R.id.home_page_discounts_recyclerview);
        hintRecyclerView = rootView.findViewById(R.id.home_page_hint_recyclerview);
        stickyNavLayout = rootView.findViewById(R.id.fast_page_stickynavlayout);
        titleTv = rootView.findViewById(R.id.title_tv);
        titleXfHomeTv = rootView.findViewById(R.id.titleXfHomePageTv);
        netWorkActivityImg = rootView.findViewById(R.id.netWorkActivityImage);
        titleRl = rootView.findViewById(R.id.title_rl);
        noStoreTitleRl = rootView.findViewById(R.id.no_store_title);

        // Only controls present in every mode are wired here. Mode-specific buttons are wired by
        // applyTypeOptions, and the offline buttons by requestKjbAccess.
        netWorkXfSearchImg.setOnClickListener(this);
        netWorkXfActivityImg.setOnClickListener(this);
        netWorkXfMoreImg.setOnClickListener(this);
        titleXfHomePageRl.setOnClickListener(this);
        moreClassifyImg.setOnClickListener(this);
        refreshLayout.setDelegate(this);
        favorableZoneMoreTv.setOnClickListener(this);
        NormalRefreshViewHolder refreshViewHolder = new NormalRefreshViewHolder(getActivity(), false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // When the refresh header appears, CartCountManager listeners get status 16 one second
        // later.
        refreshLayout.setMhowHeaderView(new BGARefreshLayout.ShowHeaderViewListener() {
            @Override
            public void onShowHeaderView() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CartCountManager.getInstance().notifyStatusChanged(16);
                    }
                }, 1000);
            }
        });
        nearbyStoreListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any movement of the nearby list turns pull-to-refresh off. updateHomeByType
                // turns it back on when the next load picks the layout.
                refreshLayout.setPullDownRefreshEnable(false);
                // Shows the compact title bar once about 250 px of list have scrolled away, using
                // the estimate from getScrollOffset.
                if (getScrollOffset() >= 250) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }
        });
        stickyNavLayout.setOnScrollListener(new BGAStickyNavLayout.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // scrollY falls into three bands. At 250 or more the title bar shows and
                // pull-to-refresh is off; from 1 to 249 the bar hides and refresh stays off; only
                // exactly 0 turns refresh back on, so the header can be pulled only from the very
                // top.
                if (scrollY >= 250) {
                    refreshLayout.setPullDownRefreshEnable(false);
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    if (scrollY > 0) {
                        refreshLayout.setPullDownRefreshEnable(false);
                    } else if (scrollY == 0) {
                        refreshLayout.setPullDownRefreshEnable(true);
                    }
                    titleBar.setVisibility(View.GONE);
                }
                stickyNavLayout.checkNavFixed();
            }

            @Override
            public void onNavFixedChanged(boolean isFixedNow) {
                // Listeners get status 16 when the nav strip becomes fixed and status 15 when it
                // is released.
                if (isFixedNow) {
                    CartCountManager.getInstance().notifyStatusChanged(16);
                } else {
                    CartCountManager.getInstance().notifyStatusChanged(15);
                }
            }
        });
        fastStoreViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the tab, so the "more" button and status code 10 open the matching
                // sort.
                currentTab = position;
                CartCountManager.getInstance().notifyStatusChanged(16);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        storeSwipeRefresh.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN);
        // Pull-to-refresh waits one second, restarts paging at page 1 and reloads everything
        // through requestKjbAccess. The spinner is stopped right after the request is issued, not
        // when its reply arrives.
        storeSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex = 1;
                        requestKjbAccess();
                        storeSwipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        nearbyStoreListView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Half a second after the list end is reached, the next page is requested at the
                // stored coordinates. If that request fails, onRequestFailed rolls pageIndex back:
                // for example, page 3 fails, pageIndex returns to 2, and the next load-more asks
                // for page 3 again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndex++;
                        switchStore(pageIndex, "", appPreferences.getLatitude(), appPreferences.getLongitude());
                    }
                }, 500);
            }
        });
        // The ten volume images are loaded once here and then indexed by volumeLevel while the
        // user speaks.
        initVolumeDrawables();
    }

    /**
     * Estimates how far the nearby list has scrolled, assuming every row is as tall as the first
     * visible one. It multiplies the rows above by the row height and adds the part of the first
     * row already above the top. Example: first visible position 2, row height 120 and row top −40
     * give 2 × 120 + 40 = 280, past the 250 threshold in the scroll listener.
     */
    private int getScrollOffset() {
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) nearbyStoreListView.getLayoutManager());
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int itemHeight = linearLayoutManager.findViewByPosition(firstItem).getHeight();
        int itemTop = linearLayoutManager.findViewByPosition(firstItem).getTop();
        return (itemHeight) * firstItem - itemTop;
    }

    /**
     * First link of a three-step entrance animation using one anim resource. When it ends,
     * homeEntranceImg2 animates, and when that ends, homeEntranceImg3 does. The second and third
     * steps always use those two home images, whichever image started the chain.
     */
    private void playEntranceAnim(final ImageView entranceImg) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_souchat);
        entranceImg.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playEntranceAnimSecond(homeEntranceImg2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void playEntranceAnimSecond(final ImageView entranceImg) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_souchat);
        entranceImg.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playEntranceAnimLast(homeEntranceImg3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Last link of the chain. Its end starts nothing more.
     */
    private void playEntranceAnimLast(final ImageView entranceImg) {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_home_souchat);
        entranceImg.setAnimation(animation);
        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shared image loader. displayImage fetches each URL into the given view without blocking the
     * caller.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Rotation counter shared by bannerRunnable and entranceRunnable. Each turn advances it three
     * times, and taking it modulo the list size keeps every lookup on a valid URL.
     */
    int bannerIndex = -1;
    /**
     * Avatar URLs of a home entry of type "2", set by refreshStoreView or updateHomeByType. When
     * it is null or empty, both rotations stop.
     */
    List<String> bannerUrls = null;

    Handler bannerHandler = new Handler();
    /**
     * Every 5 s, fills the three store-home entrance images with the next three URLs in turn and
     * animates the first one. Example with five URLs and bannerIndex starting at −1: the first
     * turn shows URLs 0, 1 and 2, the second 3, 4 and 0, and the third 1, 2 and 3.
     */
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // With no URLs the runnable neither shows anything nor reposts itself, which ends the
            // loop until it is posted again.
            if (bannerUrls != null && bannerUrls.size() > 0) {
                int bannerLength = bannerUrls.size();
                bannerIndex++;
                int url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), homeEntranceImg1);
                playEntranceAnim(homeEntranceImg1);
                bannerIndex++;
                url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), homeEntranceImg2);

                bannerIndex++;
                url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), homeEntranceImg3);
                bannerHandler.postDelayed(bannerRunnable, 5000);
            }
        }
    };

    Handler entranceHandler = new Handler();
    /**
     * Same rotation as bannerRunnable but for the three no-store images. It shares bannerIndex, so
     * when both loops run, each one moves the other's position forward.
     */
    Runnable entranceRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerUrls != null && bannerUrls.size() > 0) {
                int bannerLength = bannerUrls.size();
                bannerIndex++;
                int url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), noStoreEntranceImg1);
                playEntranceAnim(noStoreEntranceImg1);
                bannerIndex++;
                url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), noStoreEntranceImg2);

                bannerIndex++;
                url_index = bannerIndex % bannerLength;
                imageLoader.displayImage(bannerUrls.get(url_index), noStoreEntranceImg3);
                entranceHandler.postDelayed(entranceRunnable, 5000);
            }
        }
    };

    /**
     * Shows the layout for the server's code and sets shared FastStoreParser state. "2"/"5" lists
     * nearby stores, "6"/"7" shows the no-store page with its entrance panel, and any other code
     * shows the store home and asks for the store index. Its only call is followed at once by
     * applyTypeOptions with the same code.
     */
    private void updateHomeByType(final String type) {
        // Enabled first for every mode. applyTypeOptions runs next and switches it off again for
        // "2"/"5", so swapping those two calls would leave the list mode pullable.
        refreshLayout.setPullDownRefreshEnable(true);
        if (TextUtils.equals("2", type) || TextUtils.equals("5", type)) {
            // Records the mode in FastStoreParser.pageNum for other readers of that field: 1 here,
            // 2 for the no-store page and 0 for the store home.
            FastStoreParser.pageNum = 1;
            // Both no-store modes reset the shown cart count to "0", clear
            // AppConstants.cachedToken and post OrderInfo("5") on EventBus.
            CartCountManager.getInstance().notifyCartCountChanged("0");
            titleTv.setText("邻里优选商店");
            titleXfHomeTv.setText("邻里优选商店");
            titleAddressImg.setVisibility(View.GONE);
            titleSelectImg.setVisibility(View.GONE);
            AppConstants.cachedToken = "";
            EventBus.getDefault().post(new OrderInfo("5"));
            noStoreLl.setVisibility(View.VISIBLE);
            nearbyStoreLayout.setVisibility(View.VISIBLE);
            stickyNavLayout.setVisibility(View.GONE);
            nonStoreScrollView.setVisibility(View.GONE);
            noStoreRl.setVisibility(View.GONE);

            immediateConsultImg.setVisibility(View.GONE);
            exampleStoreImg.setVisibility(View.GONE);
            // Requests the current pageIndex, so after a refresh has set it to 1, the list
            // restarts from the first page.
            switchStore(pageIndex, "", appPreferences.getLatitude(), appPreferences.getLongitude());
        } else if (TextUtils.equals("6", type) || TextUtils.equals("7", type)) {
            FastStoreParser.pageNum = 2;
            CartCountManager.getInstance().notifyCartCountChanged("0");
            titleTv.setText("邻里优选商店");
            titleXfHomeTv.setText("邻里优选商店");
            titleAddressImg.setVisibility(View.GONE);
            titleSelectImg.setVisibility(View.GONE);
            AppConstants.cachedToken = "";
            EventBus.getDefault().post(new OrderInfo("5"));

            // Resets the page to the top, so the consult and example buttons, which onHomeScrolled
            // hides near the bottom, start out visible.
            nonStoreScrollView.scrollTo(0, 0);
            nonStoreScrollView.setVisibility(View.VISIBLE);

            noStoreLl.setVisibility(View.VISIBLE);
            noStoreRl.setVisibility(View.VISIBLE);
            immediateConsultImg.setVisibility(View.VISIBLE);
            exampleStoreImg.setVisibility(View.VISIBLE);
            stickyNavLayout.setVisibility(View.GONE);
            nearbyStoreLayout.setVisibility(View.GONE);

            // The panel takes its name, text, icon and avatar list from the first entry of type
            // "2". Each entry checked before that one hides the panel, and with no entries at all
            // the panel's visibility is left as it was.
            for (int i = 0; i < FastStoreParser.homeEntries.size(); i++) {
                if ("2".equals(FastStoreParser.homeEntries.get(i).type)) {
                    noStoreHomePageRl.setVisibility(View.VISIBLE);
                    bannerUrls = FastStoreParser.homeEntries.get(i).newest_avatar;
                    noStoreHomeRl.setOnClickListener(this);
                    noStoreSouLiveNameTv.setText(FastStoreParser.homeEntries.get(i).recom_name);
                    noStoreSouLiveHintTv.setText(FastStoreParser.homeEntries.get(i).sou_desc);
                    ImageLoader.getInstance().displayImage(FastStoreParser.homeEntries.get(i).recom_icon, noStoreSouLiveIcon);
                    // Removing the callback before posting keeps a single rotation running even
                    // when this branch runs repeatedly. The 0 ms delay starts the rotation at
                    // once.
                    entranceHandler.removeCallbacks(entranceRunnable);
                    entranceHandler.postDelayed(entranceRunnable, 0);
                    break;
                } else {
                    noStoreHomePageRl.setVisibility(View.GONE);
                }
            }
        } else {
            // Store mode: listeners get status 14, and the sticky layout is shown from its top.
            FastStoreParser.pageNum = 0;
            CartCountManager.getInstance().notifyStatusChanged(14);
            titleAddressImg.setVisibility(View.VISIBLE);
            titleSelectImg.setVisibility(View.VISIBLE);
            noStoreLl.setVisibility(View.GONE);

            stickyNavLayout.setVisibility(View.VISIBLE);
            stickyNavLayout.scrollTo(0, 0);
            // A fresh pager adapter is made for each store load. refreshTabs calls setData on it
            // without a null check, so this branch must have run before a store index reply
            // reaches refreshTabs.
            fastStorePagerAdapter = new FastStorePagerAdapter(getActivity().getSupportFragmentManager());

            // Passes true to requestStoreIndex; status code 11 in onStatusChanged passes false
            // instead.
            requestStoreIndex(true);

            // Same first-type-"2" lookup as the no-store branch, but it fills the store-home panel
            // and starts no rotation here; refreshStoreView starts it.
            for (int i = 0; i < FastStoreParser.homeEntries.size(); i++) {
                if ("2".equals(FastStoreParser.homeEntries.get(i).type)) {
                    homePageRl.setVisibility(View.VISIBLE);
                    homePageRl.setOnClickListener(this);
                    homeSouLiveNameTv.setText(FastStoreParser.homeEntries.get(i).recom_name);
                    homeSouLiveHintTv.setText(FastStoreParser.homeEntries.get(i).sou_desc);
                    ImageLoader.getInstance().displayImage(FastStoreParser.homeEntries.get(i).recom_icon, homeSouLiveIcon);
                    break;
                } else {
                    homePageRl.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sets per-mode behaviour after updateHomeByType has picked the layout: storeOpen,
     * FastStoreParser.isCancelled, pull-to-refresh and which buttons respond. Only the store-home
     * branch sets storeOpen to true and isCancelled to false.
     */
    protected void applyTypeOptions(String resCode) {
        if (TextUtils.equals("2", resCode) || TextUtils.equals("5", resCode)) {
            FastStoreParser.isCancelled = true;
            storeOpen = false;
            // Both no-store modes follow the no-store scroll view through onHomeScrolled.
            setupScrollListener();
            refreshLayout.setPullDownRefreshEnable(false);
            noStoreSearchImg.setOnClickListener(this);
            noStoreActivityCenterBtn.setOnClickListener(this);
            noStoreMoreImg.setOnClickListener(this);
        } else if (TextUtils.equals("6", resCode) || TextUtils.equals("7", resCode)) {
            storeOpen = false;
            FastStoreParser.isCancelled = true;
            setupScrollListener();
            refreshLayout.setPullDownRefreshEnable(true);
            immediateConsultImg.setOnClickListener(this);
            exampleStoreImg.setOnClickListener(this);
            if (storeTipImg != null) {
                storeTipImg.setOnClickListener(this);
            }
            noStoreSearchImg.setOnClickListener(this);
            noStoreActivityCenterBtn.setOnClickListener(this);
            noStoreMoreImg.setOnClickListener(this);
        } else {
            storeOpen = true;
            FastStoreParser.isCancelled = false;
            refreshLayout.setPullDownRefreshEnable(true);
            // Needs the discountAdapter created by initRecyclerViews. This call routes its add
            // buttons to onAddClick.
            discountAdapter.setAddCallback(this);
            netWorkActivityImg.setOnClickListener(this);
            titleRl.setOnClickListener(this);
            netWorkMoreImg.setOnClickListener(this);
            netWorkSearchImg.setOnClickListener(this);
        }
    }


    /**
     * Creates the three lists: a vertical nearby-store list that reports taps to onAction, a
     * horizontal hint strip moved by scrollRunnable, and a horizontal discount strip with spacing
     * decoration.
     */
    private void initRecyclerViews() {
        nearbyLayoutManager = new LinearLayoutManager(getActivity());
        nearbyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nearbyStoreListView.setLayoutManager(nearbyLayoutManager);
        nearbyStoreAdapter = new StoreListAdapter2(getActivity());
        nearbyStoreListView.setAdapter(nearbyStoreAdapter);
        nearbyStoreAdapter.setOnStoreActionListener(this);
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(getActivity());
        hintLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hintRecyclerView.setLayoutManager(hintLayoutManager);
        hintAdapter = new HintTimeAdapter(getActivity());
        hintRecyclerView.setAdapter(hintAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        discountsRecyclerView.setLayoutManager(layoutManager);
        discountsRecyclerView.addItemDecoration(new SpacingDecoration(getActivity(), 0));
        discountAdapter = new FavorableZoneAdapter(getActivity());
        discountsRecyclerView.setAdapter(discountAdapter);
    }

    /**
     * Entry point for every reload: first load, refresh, retry and store switch. Online, it shows
     * the network layout, starts location with no extra permissions, stores today's day of the
     * month in FastStoreParser.dataCount and checks the app version. Offline, it shows the offline
     * layout titled with the saved store name, wires that layout's buttons and shows a toast.
     */
    @SuppressLint("WrongConstant")
    protected void requestKjbAccess() {
        boolean isInternetEable = isNetworkAvailable(getActivity());
        if (isInternetEable) {
            noNetworkLl.setVisibility(View.GONE);
            haveNetworkLl.setVisibility(View.VISIBLE);

            requestPermissionsThenLocate(new String[]{});
            FastStoreParser.dataCount = Calendar.getInstance().get(Calendar.DATE);
            checkLatestVersion();
        } else {
            // Offline, the stored store name from storeInfo titles the page, and cachedToken is
            // cleared as in the no-store modes.
            titleHomepageTv.setText(storeInfo.getStoreName());
            noNetworkLl.setVisibility(View.VISIBLE);
            haveNetworkLl.setVisibility(View.GONE);
            titleHomepageRl.setOnClickListener(this);
            restartLoadingTv.setOnClickListener(this);
            noNetWorkSearchImg.setOnClickListener(this);
            noNetWorkActivityImg.setOnClickListener(this);
            noNetWorkMoreImg.setOnClickListener(this);
            AppConstants.cachedToken = "";
            toastDialog.show(getActivity(), "当前网络不佳,稍后再试!");
        }
    }

    /**
     * Listeners get status 16 on every resume. Unless FastStoreParser.isBusy is set, a version
     * check runs when appUrl is "1", and a pending CaughtApplication.needRefreshHome triggers a
     * location-based reload; the flag is cleared first, so the next resume does not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        CartCountManager.getInstance().notifyStatusChanged(16);
        // In this class, isBusy is only ever set to true, when the example store is opened.
        if (!FastStoreParser.isBusy) {
            if (!TextUtils.isEmpty(FastStoreParser.appUrl) && "1".equals(FastStoreParser.appUrl)) {
                checkLatestVersion();
            }

            if (CaughtApplication.needRefreshHome) {
                CaughtApplication.needRefreshHome = false;
                titleBar.setVisibility(View.GONE);
                FastStoreParser.isOffline = false;
                requestPermissionsThenLocate(new String[]{});
            }
        }
    }

    /**
     * Reloads the screen only while the fragment is visible.
     */
    public void openChatIfLoggedIn() {
        if (isVisible()) {
            requestKjbAccess();
        }
    }

    /**
     * Opens the category menu under the given title bar and turns the clicked arrow 45 degrees
     * about its centre in 300 ms; fillAfter keeps the turned pose. The dismiss listener plays the
     * opposite turn, so the arrow returns when the menu closes.
     */
    private void showClassifyPopup(final ImageView clickedImg, View storeTitleBar) {
        classifyPopup = new HomeMenuPopup(getActivity(), storeTitleBar);
        arrowAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        classifyPopup.showPopup(storeTitleBar);
        classifyPopup.getPopup().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                classifyPopup.dismissPopup();
                arrowAnimation.setFillAfter(true);
                arrowAnimation.setDuration(300);
                clickedImg.startAnimation(arrowAnimation);
            }
        });

        arrowAnimation.setFillAfter(true);
        arrowAnimation.setDuration(300);
        clickedImg.startAnimation(arrowAnimation);
    }

    /**
     * Routes taps by view id after a fast-double-click guard. Several ids open the same screen
     * because each layout mode has its own copy of the title buttons.
     */
    @Override
    public void onClick(View v) {
        // Built before the guard so the consult and favourable-zone cases can fill it; the other
        // cases create their own intents.
        Intent intent = new Intent();
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.noNetWorkMoreImage:
                showClassifyPopup(noNetWorkMoreImg, noNetWorkItemRl);
                break;
            case R.id.noNetWorkActivityImage:
                startActivity(new Intent(getActivity(), CentercOfActionActivty.class));
                getActivity().overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
                break;
            case R.id.noNetWorkSearchImage:
                startActivity(new Intent(getActivity(), SearchGoodActivity.class).putExtra("type", true));
                break;
            case R.id.netWorkActivityImage:
                startActivity(new Intent(getActivity(), CentercOfActionActivty.class));
                getActivity().overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
                break;
            case R.id.netWorkXfActivityImage:
                startActivity(new Intent(getActivity(), CentercOfActionActivty.class));
                getActivity().overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
                break;
            case R.id.titleXfHomePageRl:
                startActivity(new Intent(getActivity(), StoreListActivity.class));
                break;
            case R.id.netWorkXfSearchImage:
                Intent intent1 = new Intent(getActivity(), SearchGoodActivity.class);
                if (!storeOpen) {
                    intent1.putExtra("type", true);
                }
                startActivity(intent1);
                break;
            case R.id.netWorkXfMoreImage:
                showClassifyPopup(netWorkXfMoreImg, titleBar);
                break;
            case R.id.netWorkMoreImage:
                showClassifyPopup(netWorkMoreImg, homePageTitle);
                break;
            case R.id.netWorkSearchImage:
                startActivity(new Intent(getActivity(), SearchGoodActivity.class));
                break;
            case R.id.restart_loading_tv:
                requestKjbAccess();
                break;
            case R.id.no_store_activitycenter_imgbtn:
                startActivity(new Intent(getActivity(), CentercOfActionActivty.class));
                getActivity().overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
                break;
            case R.id.more_classify_image:
                // This button only sets FastStoreParser.isRefreshing; no menu is opened here.
                FastStoreParser.isRefreshing = true;
                break;
            case R.id.noStoreHomeRl:
                startChatFlow();
                break;
            case R.id.noStroeNetWorkXfSearchImage:
                startActivity(new Intent(getActivity(), SearchGoodActivity.class).putExtra("type", true));
                break;
            case R.id.noStroeNetWorkXfMoreImage:
                showClassifyPopup(noStoreMoreImg, noStoreTitleRl);
                break;
            case R.id.title_rl:
                startActivity(new Intent(getActivity(), StoreListActivity.class));
                break;
            case R.id.home_page_rl:
                startChatFlow();
                break;
            case R.id.immediately_consult_xf_img:
                intent.putExtra("url", FastStoreParser.consultUrl);
                intent.putExtra("title", "");
                intent.setClass(getActivity(), WebviewPublic.class);
                getActivity().startActivity(intent);
                break;
            case R.id.example_store_xf_img:
                // Sets isBusy, so later onResume calls skip their reload checks, and clears
                // isCancelled before the example store opens.
                FastStoreParser.isBusy = true;
                FastStoreParser.isCancelled = false;
                startActivity(new Intent(getActivity(), ExampleStoreActivity.class));
                break;
            case R.id.favorable_zone_more_img:
                intent.putExtra("title", "");
                intent.putExtra("type", "2");
                // Uses the tab recorded by the pager listener, so sortList must hold at least
                // currentTab + 1 entries.
                intent.putExtra("sort_id", FastStoreParser.sortList.get(currentTab).getSort_id());
                intent.setClass(getActivity(), OtherGoodsShowActivity.class);
                startActivity(intent);
                break;
            case R.id.title_homepage_rl:
                startActivity(new Intent(getActivity(), StoreListActivity.class));
                break;
        }
    }

    /**
     * Handles actions from the nearby-store adapter: 0 opens search, 1 the voice popup, 2 the
     * activity centre, 3 switches to the store at position, and 4 starts the chat flow.
     */
    @Override
    public void onAction(int position, int action) {
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }
        if (action == 0) {
            startActivity(new Intent(getActivity(), SearchGoodActivity.class).putExtra("type", true));

        } else if (action == 1) {
            showVoiceDialog();
        } else if (action == 2) {
            startActivity(new Intent(getActivity(), CentercOfActionActivty.class));
            getActivity().overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
        } else if (action == 3) {
            // Stores the adapter's current list as the shared cache, then reads the chosen store
            // from it.
            FastStoreParser.cachedStoreList = nearbyStoreAdapter.getStoreList();
            StoreInfoEntity target = FastStoreParser.cachedStoreList.get(position);
            // These three flags are set even when the status check below rejects the store.
            FastStoreParser.isOffline = true;
            FastStoreParser.isLocked = true;
            FastStoreParser.isCancelled = true;

            // Only stores whose status is "1", "2" or "4" can be entered; any other status ends
            // the tap here.
            if (!TextUtils.equals(target.getStore_status(), "1") && !TextUtils.equals(target.getStore_status(), "2") && !TextUtils.equals(target.getStore_status(), "4")) {
                return;
            }
            // The chosen id is stored as both the current and the cached store id. The list is
            // then scrolled back to the top, and the whole screen reloads for that store.
            storeInfo.setStoreId(target.getStore_id());
            storeInfo.setCacheStoreId(target.getStore_id());
            storeInfo.setStoreMobile(target.getMobile());
            storeInfo.setStoreName(target.getName());
            storeInfo.setLeastPrice(target.getLeast_price());
            nearbyLayoutManager.scrollToPosition(0);
            CartCountManager.getInstance().notifyStatusChanged(14);
            requestKjbAccess();
        } else if (action == 4) {
            startChatFlow();
        }
    }

    /**
     * Hands home-entry taps to onHomeEntityClick together with the parsed home entries.
     */
    @Override
    public void onItemClick(View view, int i) {
        onHomeEntityClick(i, FastStoreParser.homeEntries);
    }

    /**
     * The adapter's header row has its own more button and title bar, so the menu anchors there.
     */
    @Override
    public void onMoreClick(StoreListAdapter2.HeaderViewHolder viewHolder) {
        showClassifyPopup(viewHolder.moreButton, viewHolder.titleLayout);
    }

    /**
     * Same delayed reload as the swipe refresh: after one second, paging restarts at 1,
     * requestKjbAccess runs, and the header closes at once.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                requestKjbAccess();
                refreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * Code 11 hides the title bar and asks for the store index again with false. Code 10 opens the
     * "more" goods screen for the current tab, as the favourable-zone button does.
     */
    @Override
    public void onStatusChanged(int callbackCode) {
        if (callbackCode == 11) {
            titleBar.setVisibility(View.GONE);
            requestStoreIndex(false);
        }
        if (callbackCode == 10) {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            intent.putExtra("type", "2");
            intent.putExtra("sort_id", FastStoreParser.sortList.get(currentTab).getSort_id());
            intent.setClass(getActivity(), OtherGoodsShowActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending-refresh flag and undoes the receiver and CartCountManager
        // registrations made in openArticleWebview. Otherwise their callbacks would keep reaching
        // a destroyed fragment.
        CaughtApplication.needRefreshHome = false;
        getActivity().unregisterReceiver(batteryReceiver);
        CartCountManager.getInstance().removeListener(this);
        // the banner's and the entrance's turns repost themselves every 5 s and, once the screen is gone, found no
        // activity for their animation; the hint scroller reposts itself every 18 ms
        bannerHandler.removeCallbacks(bannerRunnable);
        entranceHandler.removeCallbacks(entranceRunnable);
        scrollHandler.removeCallbacks(scrollRunnable);
    }

    /**
     * Only a failed nearby-store page is handled. The page counter steps back, never below 1, so
     * the next load-more asks for the same page.
     */
    @Override
    public void onRequestFailed(String source, RequestCode requestCode) {
        if (RequestCode.SWITCH_STORE_CODE.equals(requestCode)) {
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * Replies are told apart by RequestCode. The home-entries reply asks for the nearby store, and
     * the nearby-store reply picks the layout mode; the other branches serve store home, paging,
     * cart, chat, version and keyword requests.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.INDEX_GET_INFEX_ICON.equals(requestCode)) {
            // The home entries are parsed and the raw reply saved in preferences before the nearby
            // store is requested; updateHomeByType later reads these entries.
            FastStoreParser.parseHomeEntries(result);
            appPreferences.setIsNewHomeData(result);
            requestNearbyStore();
        } else if (RequestCode.NEAR_STORE_ID_CODE.equals(requestCode)) {
            String response = result;
            // Fills the shared storeInfo and FastStoreParser.resCode from the reply. The layout
            // and then the per-mode options are applied from that code.
            FastStoreParser.parseStoreInfo(response, storeInfo);
            titleXfHomeTv.setText(storeInfo.getStoreName());
            updateHomeByType(FastStoreParser.resCode);
            applyTypeOptions(FastStoreParser.resCode);
        } else if (RequestCode.INDEX_INDEX.equals(requestCode)) {
            // The parsed store home feeds refreshStoreView, after OrderInfo("5") is posted on
            // EventBus.
            FastStoreParser.parseStoreHome(result);
            EventBus.getDefault().post(new OrderInfo("5"));
            refreshStoreView();
        } else if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            ((HomeFastStoreActivity) getActivity()).addAnimal(animTargetImg);
            // Animates from the image kept by onAddClick and updates the cart count, then closes
            // the spec popup if it is still showing.
            String response = result;
            FastStoreParser.parseCartCount(response);

            if (goodsPopup != null && goodsPopup.isShowing()) {
                goodsPopup.dismiss();
                goodsPopup = null;
            }
        } else if (RequestCode.SWITCH_STORE_CODE.equals(requestCode)) {
            // loadPage leaves this page's stores in FastStoreParser.storeList. A page with stores
            // is appended to the cached list, so the adapter shows every page loaded so far; an
            // empty page turns load-more off until a later page with stores turns it back on.
            FastStoreParser.loadPage(pageIndex, result);
            if (FastStoreParser.storeList.size() > 0) {
                FastStoreParser.cachedStoreList.addAll(FastStoreParser.storeList);
                nearbyStoreAdapter.setStoreList(FastStoreParser.cachedStoreList);
            }
            if (FastStoreParser.storeList.size() == 0) {
                nearbyStoreListView.setLoadMoreEnable(false);
            } else if (FastStoreParser.storeList.size() > 0) {
                nearbyStoreListView.setLoadMoreEnable(true);
            }
            // The load-more footer is closed half a second after the data is set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    nearbyStoreListView.finishLoadMore();
                }
            }, 500);
        } else if (RequestCode.IS_OPEN_TALK.equals(requestCode)) {
            String response = result;
            FastStoreParser.parseUserInfo(userSession, response);
            // After the user info is parsed, a chat signature is requested, and the open state is
            // saved in preferences.
            requestSignature();
            appPreferences.setIsOpenSouChat(FastStoreParser.isOpen);
        } else if (RequestCode.home_get_latest_version.equals(requestCode)) {
           FastStoreParser.checkAppVersion(result, getActivity(), appPreferences, userSession);
        } else if (RequestCode.INDEX_GETKEYWORD.equals(requestCode)) {
            // Each reply replaces the keyword list. A JSON parse error is printed, and the adapter
            // keeps its earlier items.
            keywordList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Map<String, String> keyMap = new HashMap<>();
                    JSONObject keyObject = jsonArray.optJSONObject(i);
                    String keyword = keyObject.optString("keyword");
                    String station_goods = keyObject.optString("");
                    keyMap.put("keyword", keyword);
                    keyMap.put("", station_goods);

                    keywordList.add(keyMap);
                }
                voiceHintAdapter.setItems(keywordList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            handleSignature(result);
        }
    }

    /**
     * The reply returns under GET_SIGNATURE and goes to handleSignature.
     */
    private void requestSignature() {
        new SignatureRequest("https://www.shop-service.example/Souchat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, getActivity()).sendSigned();
    }


    /**
     * Reads data.SigNature from the reply, loads MySelfInfo's cache, and sets the IM id to the
     * user id followed by "ss" (user 1024 becomes "1024ss"), together with the signature. If the
     * Tencent IM has no logged-in user, it logs in through liveLoginHelper; otherwise it goes
     * straight to onImLoginSuccess. Both paths end in the live-chat home.
     */
    private void handleSignature(String result) {
        String signature;
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject object = jsonObject.optJSONObject("data");
            signature = object.optString("SigNature");
            MySelfInfo.getInstance().getCache(context);
            MySelfInfo.getInstance().setId(userSession.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);

            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                liveLoginHelper.login(userSession.getUserId() + "ss", signature);
            } else {
                onImLoginSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the store home from the parsed index: the title, the entrance avatars, the moving hint
     * strip, the discount strip with its position indicator, and finally the goods tabs.
     */
    private void refreshStoreView() {
        titleTv.setText(storeInfo.getStoreName());

        hintTexts.clear();
        // There is no break here, so when several entries have type "2", the last one supplies the
        // avatars.
        for (int i = 0; i < FastStoreParser.homeEntries.size(); i++) {
            if ("2".equals(FastStoreParser.homeEntries.get(i).type)) {
                bannerUrls = FastStoreParser.homeEntries.get(i).newest_avatar;
            }
        }
        // Removing the callback first keeps one rotation running. Without it, each store reload
        // would add another self-reposting loop, and the images would change more often.
        bannerHandler.removeCallbacks(bannerRunnable);
        bannerHandler.postDelayed(bannerRunnable, 0);
        // The strip shows the same store description five times in a row.
        for (int i = 0; i < 5; i++) {
            hintTexts.add(FastStoreParser.storeDesc);
        }
        hintAdapter.setHintTimes(hintTexts);


        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.postDelayed(scrollRunnable, 0);


        // The discount strip appears only when there are discounts. Its "more" link needs at least
        // three items, and the indicator bars need more than three.
        if (FastStoreParser.discountList != null && FastStoreParser.discountList.size() > 0) {
            favorableBgLayout.setVisibility(View.VISIBLE);

            if (FastStoreParser.discountList.size() >= 3) {
                favorableZoneMoreTv.setVisibility(View.VISIBLE);
            } else {
                favorableZoneMoreTv.setVisibility(View.GONE);
            }
            discountAdapter.setDiscountList(FastStoreParser.discountList);

            smallViewParams = ((RelativeLayout.LayoutParams) showSmallViewBg.getLayoutParams());
            if (FastStoreParser.discountList.size() > 3) {
                showBigViewBg.setVisibility(View.VISIBLE);
                showSmallViewBg.setVisibility(View.VISIBLE);
            } else {
                showBigViewBg.setVisibility(View.GONE);
                showSmallViewBg.setVisibility(View.GONE);
            }
            // Moves the small indicator bar along the big one, so it marks which three discount
            // items are on screen.
            discountsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int currentFirstItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    layoutManager.findFirstVisibleItemPosition();
                    // Each item gets an equal share of the big bar's width. Example: six discounts
                    // and a 300 px bar give 50 px per item and a 150 px indicator.
                    int itemWidth = showBigViewBg.getWidth() / layoutManager.getItemCount();
                    // Position 2 as the last fully visible item means the first three items are on
                    // screen, so the indicator sits at the left edge.
                    if (currentFirstItem == 2) {
                        smallViewParams.leftMargin = 0;
                    } else {
                        // When the last discount is fully visible, the left margin is counted from
                        // one item back, and the right margin is cleared.
                        if (FastStoreParser.discountList.size() - 1 == currentFirstItem) {
                            smallViewParams.leftMargin = ((currentFirstItem - 1) * itemWidth);
                            smallViewParams.rightMargin = 0;
                        } else {
                            // In the middle of the strip, the indicator starts two items before
                            // the last fully visible one. Example: with 50 px items and position 4
                            // fully visible, leftMargin is 100, so the 150 px bar covers items 2
                            // to 4.
                            smallViewParams.leftMargin = ((currentFirstItem - 2) * itemWidth) ;
                        }
                    }
                    smallViewParams.width = itemWidth * 3;
                    showSmallViewBg.setLayoutParams(smallViewParams);
                }
            });
        } else {
            favorableBgLayout.setVisibility(View.GONE);
        }
        // The tabs are rebuilt after the strips, from FastStoreParser.sortList.
        refreshTabs();
    }

    /**
     * Reacts to scrolling of the no-store page; distance is how far the content still extends
     * below the visible area. Within 500 px of the bottom the consult and example buttons hide in
     * modes "6"/"7"; further up they show, pull-to-refresh is off, and the title bar shows from
     * 250 px. Example: content 3000 px, view 1500 px and scrY 1100 give 3000 − 2600 = 400, so the
     * buttons hide.
     */
    private void onHomeScrolled(View view, int scrY) {
        int viewTop = view.getHeight();
        int contentHeight = nonStoreScrollView.getChildAt(0).getMeasuredHeight();
        int sum = viewTop + scrY;
        int distance = contentHeight - sum;

        if (distance <= 500) {
            if (TextUtils.equals("6", FastStoreParser.resCode) || TextUtils.equals("7", FastStoreParser.resCode)) {
                immediateConsultImg.setVisibility(View.GONE);
                exampleStoreImg.setVisibility(View.GONE);
            }
        } else {
            refreshLayout.setPullDownRefreshEnable(false);
            if (TextUtils.equals("6", FastStoreParser.resCode) || TextUtils.equals("7", FastStoreParser.resCode)) {
                immediateConsultImg.setVisibility(View.VISIBLE);
                exampleStoreImg.setVisibility(View.VISIBLE);
            }
            if (scrY >= 250) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }

        // Pull-to-refresh comes back only at the very top.
        if (scrY == 0) {
            refreshLayout.setPullDownRefreshEnable(true);
        }
    }

    /**
     * Rebuilds the goods tabs. Old fragments and pager data are dropped and currentTab is reset,
     * then each sort entry adds a tab: a FastStoreGoodsFragment for type "2", a
     * DistributionGoodsFragment for type "3", and for other types a tab with no fragment.
     */
    private void refreshTabs() {
        if (fragmentList != null && fragmentList.size() > 0) {
            fragmentList.clear();
            if (fastStorePagerAdapter != null) {
                fastStorePagerAdapter.clearData();
            }
            fastStoreViewPager.removeAllViewsInLayout();
            fastStoreViewPager.removeAllViews();
            currentTab = 0;
        }
        for (int i = 0; i < FastStoreParser.sortList.size(); i++) {
            if (TextUtils.equals("2", FastStoreParser.sortList.get(i).getSort_type())) {
                FastStoreGoodsFragment storeGoodsFragment = new FastStoreGoodsFragment();
                storeGoodsFragment.setStoreId(FastStoreParser.sortList.get(i).getSort_id());
                fragmentList.add(storeGoodsFragment);
            } else if (TextUtils.equals("3", FastStoreParser.sortList.get(i).getSort_type())) {

                DistributionGoodsFragment distributionFastGoodsFragment = new DistributionGoodsFragment();
                distributionFastGoodsFragment.setCategoryId(FastStoreParser.sortList.get(i).getSort_id());
                fragmentList.add(distributionFastGoodsFragment);
            }
            fastStoreTabLayout.addTab(fastStoreTabLayout.newTab().setText(FastStoreParser.sortList.get(i).getSort_name()));
        }

        // The extra category button shows only when isMoreSort is "1".
        if (TextUtils.equals("1", FastStoreParser.isMoreSort)) {
            moreClassifyImg.setVisibility(View.VISIBLE);
        } else {
            moreClassifyImg.setVisibility(View.GONE);
        }
        fastStoreTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        fastStoreViewPager.setAdapter(fastStorePagerAdapter);
        // The adapter built in updateHomeByType gets the fragments and the sort list after it is
        // attached to the pager.
        fastStorePagerAdapter.setData(fragmentList, FastStoreParser.sortList);
        fastStoreViewPager.setCurrentItem(0);
        // setupWithViewPager repopulates the tab strip from the pager adapter, replacing the tabs
        // added in the loop. The first tab is then selected.
        fastStoreTabLayout.setupWithViewPager(fastStoreViewPager);
        TabLayout.Tab tab = fastStoreTabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    @SuppressLint("NewApi")
    private void setupScrollListener() {
        nonStoreScrollView.setOnTouchListener(new ScrollTouchListener());
        // scroll change callbacks only exist from API 23; older devices rely on the touch listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nonStoreScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onHomeScrolled(v, scrollY);
                }
            });
        }
    }

    /**
     * Feeds onHomeScrolled with the current scroll Y on every finger move; a press does nothing.
     */
    private class ScrollTouchListener implements View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int scrY = v.getScrollY();
                    onHomeScrolled(v, scrY);
                    break;
            }
            // Returning false leaves the event to the scroll view, so it still scrolls.
            return false;
        }
    }

    /**
     * Fetches the suggested keywords for the voice popup; the reply is handled under
     * INDEX_GETKEYWORD.
     */
    private void requestKeywords() {
        KeywordRequest keywordRequest = new KeywordRequest("https://www.shop-service.example/Soustore/Index/get_keyword", this, RequestCode.INDEX_GETKEYWORD, getActivity());
        keywordRequest.execute();
    }

    @Override
    public void onLayoutChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * Builds a full-screen voice popup with the dim overlay behind it and loads keyword
     * suggestions. Press-and-hold on the record area drives speech recognition: a hold of at least
     * 150 ms starts listening, release stops it, and a short tap only shows a hint to hold longer.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showVoiceDialog() {
        RelativeLayout popupLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.vioce_dialog_layout, null);
        voicePopup = new PopupWindow(getActivity());

        voicePopup.setContentView(popupLayout);
        voicePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        voicePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable, together with the two settings below, lets outside touches and
        // the back key dismiss the popup.
        voicePopup.setBackgroundDrawable(new BitmapDrawable());

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popu_bottom_top);
        voicePopup.setAnimationStyle(R.style.PopuAnimation);
        voicePopup.setOutsideTouchable(true);
        voicePopup.setFocusable(true);
        // The popup is shown first; its child views are looked up and filled right after.
        voicePopup.showAtLocation(popupLayout, Gravity.NO_GRAVITY, 0, 0);
        showVoiceAnimation();
        voiceHintImg = popupLayout.findViewById(R.id.voice_hint_img);
        voiceHintTv = popupLayout.findViewById(R.id.voice_hint_tv);

        inSearchLl = popupLayout.findViewById(R.id.insearch_ll);
        recordBtn = popupLayout.findViewById(R.id.record_btn);
        voiceImg = popupLayout.findViewById(R.id.voice_img);

        voiceHintListView = popupLayout.findViewById(R.id.show_voice_hint_listview);

        voiceLoadingImg = popupLayout.findViewById(R.id.voice_animal_loading_img);
        voiceAnimalImg = popupLayout.findViewById(R.id.voice_animal_img);
        recordBtn.setText("按住说话 搜索商品");
        voiceHintTv.setText("请大声说出你想找什么");

        voiceHintAdapter = new VoiceHintAdapter(getActivity());
        voiceHintListView.setAdapter(voiceHintAdapter);
        // Suggestions arrive later through onRequestSuccess and are set on this adapter.
        requestKeywords();

        voicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                voiceDialogBg.setVisibility(View.GONE);
            }
        });

        voiceHintImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voicePopup.dismiss();
            }
        });
        inSearchLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On press, switches to the recording look, checks the microphone permission
                    // and remembers where the finger went down.
                    case MotionEvent.ACTION_DOWN:
                        voiceHintListView.setVisibility(View.GONE);
                        voiceHintTv.setText("");
                        recordBtn.setText("");
                        voiceImg.setImageResource(R.drawable.insearch_pw_voiceimage_white);
                        recordBtn.setTextColor(getResources().getColor(android.R.color.white));
                        inSearchLl.setBackgroundResource(R.drawable.click_solid_true);
                        requestRecordPermission();
                        voiceDownY = event.getY();
                        voiceDownX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastTouchY = event.getY();
                        if (!voiceHoldReady) {
                            // The hold is checked only on move events, measured from the gesture's
                            // down time. Once reached, it stays reached until release.
                            voiceHoldReady = isHoldLongEnough(voiceDownX, voiceDownY, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 150);
                        }
                        // voiceRecording ensures recognition starts only once per hold.
                        if (voiceHoldReady && !voiceRecording) {
                            voiceRecording = true;
                            startVoiceRecognition();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A completed hold stops listening, so results arrive through onResults. A
                        // short tap restores the idle look instead.
                        if (voiceHoldReady) {
                            recordBtn.setText("");
                            voiceHoldReady = false;
                            voiceRecording = false;
                            stopVoice();
                        } else {
                            recordBtn.setText("按住说话 搜索商品");
                            voiceHintListView.setVisibility(View.VISIBLE);
                            voiceHintTv.setText("请大声说出你想找什么");
                            toastDialog.show(getActivity(), "请长按开始语音搜索！");
                            voiceImg.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
                            recordBtn.setTextColor(getResources().getColor(R.color.title_orange));
                            inSearchLl.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);

                        }
                        break;
                }
                // Consuming every event keeps the gesture here, so the release reaches this
                // listener.
                return true;
            }
        });
    }

    /**
     * Fades in the dim overlay under the popup; the popup's dismiss listener hides it again.
     */
    private void showVoiceAnimation() {
        Animation showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_background_enter);
        voiceDialogBg.setAnimation(showAnimation);
        voiceDialogBg.setVisibility(View.VISIBLE);
    }

    /**
     * Sets voiceGranted when RECORD_AUDIO is already held. Otherwise it asks for the permission
     * and shows a toast if it is refused.
     */
    private void requestRecordPermission() {
        String[] permissions = new String[]{"android.permission.RECORD_AUDIO"};
        boolean meetRequirement = PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions);
        if (meetRequirement) {
            voiceGranted = true;
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    voiceGranted = true;
                }

                @Override
                public void onDenied(String permission) {
                    toastDialog.show(getActivity(), getResources().getString(R.string.access_reject_hit));
                }
            });
        }
    }

    /**
     * Enters the waiting state and starts listening with the shared extras. The recognizer then
     * reports through onReadyForSpeech and the callbacks after it.
     */
    private void startVoiceRecognition() {
        updateVoiceHint("可点击“开始”");
        recognitionState = 2;
        Intent recgIntent = new Intent();
        putRecognizerExtras(recgIntent);
        speechRecognizer.startListening(recgIntent);
    }

    /**
     * Used by both the first start and the restart in onResults, so both requests carry the same
     * extras.
     */
    public void putRecognizerExtras(Intent recgIntent) {
        recgIntent.putExtra("sample", 16000);
        recgIntent.putExtra("language", "");
        recgIntent.putExtra("", "disable");
        recgIntent.putExtra("", "input");
        recgIntent.putExtra("prop", 20000);
    }

    /**
     * Ends audio capture. The outcome still arrives through onResults or onError.
     */
    private void stopVoice() {
        speechRecognizer.stopListening();
        updateVoiceHint("可点击“说完了”");
    }

    /**
     * Aborts recognition and returns to the idle state.
     */
    private void cancelVoice() {
        speechRecognizer.cancel();
        recognitionState = 0;
        updateVoiceHint("");
    }

    /**
     * Current STATUS_ value stored as a plain number: 2 waiting, 3 ready, 4 speaking, 5
     * recognising, 0 idle.
     */
    private int recognitionState = 0;

    @Override
    public void onReadyForSpeech(Bundle params) {
        recognitionState = 3;
        updateVoiceHint("准备就绪，可以开始说话");
    }

    @Override
    public void onBeginningOfSpeech() {
        recognitionState = 4;
        updateVoiceHint("检测到用户的已经开始说话");
    }

    /**
     * Maps loudness to one of the ten volume images. The cast applies to rmsdB before the
     * division, so it is integer division by volumeBase; the level is 2·log10 of the quotient,
     * truncated. Example: rmsdB 6000 gives 10 and level 2; rmsdB 1200 gives 2 and 0.6, truncated
     * to 0. The image change is then posted to volumeHandler.
     */
    @Override
    public void onRmsChanged(float rmsdB) {
        int base = volumeBase;
        int volume = (int) rmsdB / base;
        if (volume > 1) {
            // volumeLevel indexes volumeDrawables, so it must stay within 0–9. Level 1 needs a
            // quotient of 4 (rmsdB 2400), and level 9 a quotient of about 31,623.
            volumeLevel = (int) ((20 * Math.log10(volume)) / 10);
        } else {
            volumeLevel = 0;
        }
        volumeHandler.sendEmptyMessage(1);

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    /**
     * volumeBase is the divisor in onRmsChanged; a larger value makes the bars react to louder
     * speech only.
     */
    private int volumeLevel = 0;
    private int volumeBase = 600;

    /**
     * Speech has ended and recognition begins. The volume image gives way to the loading image
     * until onResults or onError arrives.
     */
    @Override
    public void onEndOfSpeech() {
        recognitionState = 5;
        updateVoiceHint("检测到用户的已经停止说话 开始识别");
        voiceAnimalImg.setVisibility(View.GONE);
        voiceLoadingImg.setVisibility(View.VISIBLE);
    }

    /**
     * Recognised text gathered by onResults. It is cleared after each search and on error.
     */
    private String voiceResult = "";

    /**
     * Puts the popup back into its idle look with suggestions showing and shows a toast that no
     * voice was heard. The state and the gathered text are reset.
     */
    @Override
    public void onError(int error) {
        voiceHintTv.setText("没听懂，试试说");
        voiceHintListView.setVisibility(View.VISIBLE);
        voiceLoadingImg.setVisibility(View.GONE);
        recordBtn.setText("按住说话 搜索商品");
        voiceImg.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
        recordBtn.setTextColor(getResources().getColor(R.color.title_orange));
        inSearchLl.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
        toastDialog.show(getActivity(), "未检测到声音！");

        recognitionState = 0;
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO://音频问题
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT://没有语音输入
                sb.append("没有语音输入");
                break;
            case SpeechRecognizer.ERROR_CLIENT://其它客户端错误
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS://权限不足
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_NETWORK://网络问题
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT://网络超时
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH://没有匹配的识别结果
                sb.append("没有匹配的识别结果");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY://引擎忙
                sb.append("");
                break;
            case SpeechRecognizer.ERROR_SERVER://服务端错误
                sb.append("");
                break;
        }
        voiceResult = "";
        updateVoiceHint(sb.append(":" + error).toString());
    }

    private String resultText;

    /**
     * Restores the idle look, appends the recognised alternatives to voiceResult and sends the
     * search.
     */
    @Override
    public void onResults(Bundle results) {
        voiceLoadingImg.setVisibility(View.GONE);
        recordBtn.setText("按住说话 搜索商品");
        voiceImg.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
        recordBtn.setTextColor(getResources().getColor(R.color.title_orange));
        inSearchLl.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
        recognitionState = 0;

        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        resultText = Arrays.toString(nbest.toArray(new String[nbest.size()])).replaceAll("", "");
        voiceResult += resultText;

        // While the finger is still held, listening restarts with the same extras.
        if (voiceRecording) {
            Intent intent = new Intent();
            putRecognizerExtras(intent);
            speechRecognizer.startListening(intent);
        } else {
            Animation tipBg = AnimationUtils.loadAnimation(getActivity(), R.anim.myanim);
            recordBtn.setText("按住说话 搜索商品");
            voiceImg.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
            recordBtn.setTextColor(getResources().getColor(R.color.title_orange));
            inSearchLl.setBackgroundResource(R.drawable.in_search_voice_bottom_bg);
        }

        // The search runs at once in either case, with all the text gathered so far.
        sendVoiceSearch();
        updateVoiceHint("" + voiceResult);
    }

    /**
     * Closes the popup and opens goods search with the recognised text under "serach_key", adding
     * "type"=true outside store mode. The text is cleared afterwards, so the next voice search
     * starts empty.
     */
    private void sendVoiceSearch() {
        voicePopup.dismiss();

        Intent intent = new Intent(getActivity(), SearchGoodActivity.class);
        intent.putExtra("serach_key", voiceResult);
        if (!storeOpen) {
            intent.putExtra("type", true);
        }

        startActivity(intent);
        voiceResult = "";
    }

    /**
     * Shows interim recognition in the hint line with the list brackets stripped. Example: the
     * alternatives "apple" and "apples" display as "apple, apples".
     */
    @Override
    public void onPartialResults(Bundle partialResults) {
        ArrayList<String> nbest = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (nbest.size() > 0) {
            String result = Arrays.toString(nbest.toArray(new String[0])).replace("[", "").replace("]", "");
            voiceHintTv.setText(result);
            updateVoiceHint("~临时识别结果：" + result);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        switch (eventType) {
            case EVENT_DIALOG_CLOSE:
                String reason = params.get("reason") + "";
                break;
        }
    }

    private void updateVoiceHint(String result) {

    }

    /**
     * Finger position at press, passed to the hold check.
     */
    private float voiceDownY;
    private float voiceDownX;
    private boolean voiceGranted = false;
    /**
     * Set once a press has lasted 150 ms, and cleared on release.
     */
    private boolean voiceHoldReady = false;
    /**
     * True while recognition runs for the current hold. It blocks a second start in the touch
     * handler and makes onResults restart listening.
     */
    private boolean voiceRecording = false;

    private Drawable[] volumeDrawables;
    float lastTouchY;


    /**
     * Scrolls the hint strip 2 px every 18 ms, about 111 px per second. refreshStoreView restarts
     * it, and onDestroy removes it.
     */
    Handler scrollHandler = new Handler();
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            hintRecyclerView.scrollBy(2, 0);
            scrollHandler.postDelayed(scrollRunnable, 18);
        }
    };

    /**
     * Order matters: index i must be the image for volume level i.
     */
    private void initVolumeDrawables() {
        volumeDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.voice_show_img_0),
                getResources().getDrawable(R.drawable.voice_show_img_1),
                getResources().getDrawable(R.drawable.voice_show_img_2),
                getResources().getDrawable(R.drawable.voice_show_img_3),
                getResources().getDrawable(R.drawable.voice_show_img_4),
                getResources().getDrawable(R.drawable.voice_show_img_5),
                getResources().getDrawable(R.drawable.voice_show_img_6),
                getResources().getDrawable(R.drawable.voice_show_img_7),
                getResources().getDrawable(R.drawable.voice_show_img_8),
                getResources().getDrawable(R.drawable.voice_show_img_9)
        };
    }

    private VolumeHandler volumeHandler = new VolumeHandler();

    /**
     * When message 1 arrives, shows the volume image and sets it to the drawable for the current
     * volumeLevel.
     */
    private class VolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                voiceAnimalImg.setVisibility(View.VISIBLE);
                voiceAnimalImg.setImageDrawable(volumeDrawables[volumeLevel]);
            }
        }
    }

    /**
     * Decides by elapsed time: true once endTime − startTime reaches holdTime. Example: down at
     * 1000 ms, move at 1160 ms and a hold of 150 give 160 ≥ 150, so true.
     */
    private boolean isHoldLongEnough(float startX, float startY, float endX, float endY, long startTime, long endTime, long holdTime) {
        float deltaX = Math.abs(endX - startX);
        float deltaY = Math.abs(endY - startY);
        long holdDuration = endTime - startTime;

        boolean longEnough = holdDuration >= holdTime;
        return longEnough;
    }

    /**
     * Initialises the Tencent IM helper and friendship storage, then opens the live-chat home with
     * the chat-open flag and "is_home"="yes".
     */
    @Override
    public void onImLoginSuccess() {
        TencentImHelper.init();
        TIMManager.getInstance().enableFriendshipStorage(true);

        Intent intent = new Intent(getActivity(), NewSouLiveHomeActivity.class);
        intent.putExtra("is_open", FastStoreParser.isOpen);
        intent.putExtra("is_home", "yes");
        startActivity(intent);
    }

    /**
     * A failed IM login still opens the live-chat home with the same extras, but without the IM
     * set-up.
     */
    @Override
    public void onImLoginFailed() {
        Intent intent = new Intent(getActivity(), NewSouLiveHomeActivity.class);
        intent.putExtra("is_open", FastStoreParser.isOpen);
        intent.putExtra("is_home", "yes");
        startActivity(intent);
    }

    @Override
    public void onCartCountChanged(String count) {

    }

    /**
     * Returning false declines this layout's own load-more; nearby-store paging runs through
     * nearbyStoreListView's listener instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onTypeChanged(int sticky) {

    }
}
