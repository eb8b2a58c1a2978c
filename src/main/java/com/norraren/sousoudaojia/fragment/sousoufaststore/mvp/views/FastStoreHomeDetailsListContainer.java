/*
 * Builds a two-pane goods screen for one store: a left category list, and a right side that is
 * either a RecyclerView of goods or a vertical pager of per-category fragments. The setters (store
 * id, paging, market flag, log status, activity, fragment manager) must be called before
 * loadSortList, which reads them to choose the path. getRightGoodsData turns the current selection
 * state into a request map, picks the adapter for the right list and calls the presenter. The
 * show* view callbacks merge each returned page into goodsList, marketItems or spellList. Taps on
 * the left or top categories and scrolling of the right list keep selectedCategory, marketIndex
 * and scrollPending in step.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.app.Activity;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.AppInstallUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreSubSortTagAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.FastStoreGoodsPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreListContainerController;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreFoodTaoShopModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailAllGoodsMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsSpellModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreClassifyLeftAdapter2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsAllFoodAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsFoodMarketAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsFoodSpellAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsMarketTypeAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsPageFoodAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.FastStoreRightGoodsFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.FastStoreRightGoodsMarketFragment;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 闪购房的内容详情界面容器，实现了内容信息的View接口
 */

public class FastStoreHomeDetailsListContainer extends LinearLayout implements View.OnClickListener,FastStoreHomeDetailsView {

    public static float scale;

    /**
     * Goods of the paged list, added to page by page and cleared on page 1. pageFoodAdapter is
     * handed this same list, and its click handler indexes it with the adapter's position.
     */
    private List<FastStoreHomeDetailsGoodsModle.DataBean> goodsList = new ArrayList<>();
    /**
     * Goods of the spell list, kept like goodsList. The spell click handler reads goods ids from
     * it by position.
     */
    private List<FastStoreHomeDetailsSpellModle.DataBean> spellList = new ArrayList<>();
    private Context context;

    /**
     * Created in the constructor with this view. Every data request goes through it.
     */
    private FastStoreGoodsPresenter presenter;
    private FastStoreHomeDetailsPageFoodAdapter pageFoodAdapter;
    private FastStoreHomeDetailsAllFoodAdapter allFoodAdapter;
    private FastStoreHomeDetailsFoodSpellAdapter foodSpellAdapter;
    private FastStoreHomeDetailsFoodMarketAdapter foodMarketAdapter;
    private FastStoreClassifyLeftAdapter2 leftCategoryAdapter;
    private FastStoreHomeDetailsMarketTypeAdapter marketTypeAdapter;

    private FastStoreHomeDetailsClickListener clickListener;

    /**
     * Sent as store_id with every goods request and passed to each fragment. It must be set before
     * loadSortList.
     */
    private String storeId;
    /**
     * "1" selects per-page loading and fragment pages. "0" selects the combined grouped list,
     * whose scrolling drives the category selection. getRightGoodsData overwrites it from the
     * category when a market store loads a market sub-category.
     */
    private String paging;
    /**
     * Only when this is "1" do the add and go-shop buttons in the goods lists fire their
     * callbacks.
     */
    private String logStatus;
    /**
     * "1" selects the market-store branch in loading, scrolling and click handling.
     */
    private String isMarketStore;
    /**
     * Used by removeFragments and by each new pager adapter. It must be set before loadSortList
     * takes a fragment path.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Source of the clipboard service and of app launches in the all-goods click handler. It is
     * set through setmActivity.
     */
    private Activity activity;

    /**
     * Top-level categories from loadSortList. getRightGoodsData reads entrance_img from it even
     * when loading a left sub-category, so it must be set before any request.
     */
    private List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> sortList;
    /**
     * Set by showLeftCategory and indexed by selectedSubPosition when isCategoryFromLeft is true.
     */
    private FastStoreDisTribitonLeftBean disTributionLeftBean;
    /**
     * Goods id to scroll to after the next goods or spell load. It is set to "" after one pass, so
     * only that first load tries to locate it.
     */
    private String locateGoodsId;
    /**
     * Shared image loader, passed on to every fragment along with displayOptions.
     */
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    /**
     * Supplies the header images in showAllGoods, the banner of the first paged fragment, and the
     * link shared when the head image is tapped. Null skips all three.
     */
    private FastStoreHomeDetailsInfoModel.DataBean.TxpBannerListBean txpBannerBean;
    /**
     * Last non-empty all-goods response. computeAllOffset and the combined-mode scroll sync index
     * into it, so it has to be loaded before those run.
     */
    private FastStoreHomeDetailAllGoodsMoble allGoodsData;

    /**
     * Only the two-argument constructor inflates the layout and creates the presenter, views and
     * adapters. This one does none of that.
     */
    public FastStoreHomeDetailsListContainer(Context context) {
        super(context);
    }

    /**
     * One list object shared as the data of both foodMarketAdapter and allFoodAdapter. Both
     * showMarketGoods and showAllGoods clear and refill it, so the two adapters always show the
     * same items.
     */
    private ArrayList<MultiItemEntity> marketItems = new ArrayList<>();
    /**
     * Loop variable of showMarketGoods, holding the group currently receiving its goods as sub
     * items.
     */
    private FastStoreHomeDetailsGoodsMarketModle.DataBean currentMarketBean;
    /**
     * Loop variable of showAllGoods, with the same role as currentMarketBean.
     */
    private FastStoreHomeDetailAllGoodsMoble.DataBean currentAllBean;

    private RecyclerView leftRecyclerView;
    private LinearLayoutManager leftLayoutManager;
    private RecyclerView marketTopRecyclerView;
    /**
     * Used for smoothScrollToCenter, so the selected sub-category chip scrolls to the middle of
     * the top bar.
     */
    private CenterLayoutManager marketTopLayoutManager;
    private RecyclerView rightRecyclerView;   //右侧的RecyclerView
    private RecyclerView spellRecyclerView;   //拼单商品RecyclerView
    private LinearLayoutManager rightLayoutManager;

    /**
     * One header view, shared by the paged, market and all-goods adapters. Each show method
     * removes it from its adapter before adding it at index 0 again, so it never appears twice.
     */
    private View headView;

    private ImageView headImage;
    private ImageView headTopImage;
    private ImageView marketTopAllImage;
    private RelativeLayout marketTopAllLayout;
    private TagFlowLayout tagFlowLayout;
    private View flowLayoutBack;

    private int allScrollTarget;    //市场型综合式滚动目标位置
    private int spellScrollTarget;  //非市场型综合模式滚动目标位置
    /**
     * Set when a jump target was below the visible rows. The next onScrolled call in combined mode
     * finishes the jump and clears it.
     */
    private boolean scrollPending;


    // 一级分类索引
    private int selectedCategory = 0;
    // 左侧配送分类索引
    private int selectedSubPosition = 0;
    // 页码
    private int pageNumber = 1;
    // 是否按左侧配送分类加载
    private boolean isCategoryFromLeft;
    // 特殊分类标记，随商品加载请求传递
    private boolean isSpecialSort;
    // 市场子分类索引
    private int marketIndex;
    // 市场标签适配器
    private FastStoreSubSortTagAdapter marketTagAdapter;

    // 独立分页模式的Fragment列表
    private List<FastStoreRightGoodsFragment> marketFragments = new ArrayList<>();
    // 市场型店铺的Fragment列表
    private List<FastStoreRightGoodsMarketFragment> sortFragments = new ArrayList<>();


    /**
     * Hosts the per-category fragments. Its page changes reach pageChangeListener, which updates
     * selectedCategory and the left selection.
     */
    private FastStoreVerticalViewPager verticalViewPager;

    /**
     * Sets up views in dependency order. The layout is inflated before any findViewById,
     * initCategoryList runs after leftLayoutManager exists, and initAdapters runs last because it
     * wires listeners onto the right, spell, top and tag views and the left adapter.
     */
    public FastStoreHomeDetailsListContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The dialog is created here but not shown. onLoadEnd shows it and onLoadStart cancels it.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(context,"");
        userInfo = AppPrefs.getInstance(context);

        // With cancelable off, the back key cannot close the dialog; only onLoadStart does.
        loadingDialog.setCancelable(false);
        inflate(this.context, R.layout.faststore_homedetails_view_listcontainer, this);
        initImageLoader();
        this.presenter = new FastStoreGoodsPresenter(this.context, this);

        leftRecyclerView = (RecyclerView) findViewById(R.id.faststore_homedetails_recyclerviewleft);
        leftLayoutManager = new LinearLayoutManager(this.context);
        leftRecyclerView.setLayoutManager(leftLayoutManager);


        marketTopRecyclerView = (RecyclerView) findViewById(R.id.faststore_homedetails_recyclerview_markettop);
        marketTopLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        marketTopRecyclerView.setLayoutManager(marketTopLayoutManager);


        // Must run after leftLayoutManager is created and before initAdapters, whose touch
        // listener uses leftCategoryAdapter.
        initCategoryList();
        rightRecyclerView = (RecyclerView) findViewById(R.id.faststore_homedetails_recyclerviewright);
        spellRecyclerView = (RecyclerView) findViewById(R.id.faststore_homedetails_recyclerviewright_spell);
        rightLayoutManager = new LinearLayoutManager(this.context);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        spellRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));

        // Inflated without a parent because it is attached later as an adapter header, not to this
        // layout.
        headView = LayoutInflater.from(this.context).inflate(R.layout.faststore_homedetails_view_listcontainer_headview, null);
        headImage = (ImageView) headView.findViewById(R.id.faststore_homedetails_view_listcontainer_headview_image);
        headTopImage = (ImageView) headView.findViewById(R.id.faststore_homedetails_view_listcontainer_headview_iamgetop);

        marketTopAllImage = (ImageView) findViewById(R.id.faststore_homedetails_image_markettop_all);
        marketTopAllImage.setOnClickListener(this);
        headImage.setOnClickListener(this);
        marketTopAllLayout = (RelativeLayout) findViewById(R.id.faststore_homedetails_rl_markettop_all);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.faststore_homedetails_flowlayout);
        flowLayoutBack = findViewById(R.id.faststore_homedetails_flowlayout_back);
        flowLayoutBack.setOnClickListener(this);

        // The layout element with this id must be a FastStoreVerticalViewPager, or the cast fails.
        verticalViewPager = (FastStoreVerticalViewPager) findViewById(R.id.faststore_homedetails_framelayout);
        // pageChangeListener is a field initializer, and those run before the constructor body, so
        // it is already set here.
        verticalViewPager.setOnPageChangeListener(pageChangeListener);
        initAdapters();
    }

    public void setmTxpBannerListBean(FastStoreHomeDetailsInfoModel.DataBean.TxpBannerListBean txpBannerListBean) {
        this.txpBannerBean = txpBannerListBean;
    }

    public void setmFastStoreHomeDetailsGoodsClick(FastStoreHomeDetailsClickListener listener) {
        this.clickListener = listener;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public void setStore_id(String store_id) {
        this.storeId = store_id;
    }

    /**
     * Also builds the share presenter. The head-image click and the first paged fragment's banner
     * both use it, so this must be called before loadSortList or any tap.
     */
    public void setmActivity(Activity mActivity) {
        this.activity = mActivity;
        shareAccreditPresenter = SharePresenterFactory.create(mActivity);
    }

    public void setIs_market_store(String is_market_store) {
        this.isMarketStore = is_market_store;
    }

    /**
     * The fragment paths of loadSortList need this manager before they run.
     */
    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLog_status(String log_status) {
        this.logStatus = log_status;
    }

    /**
     * Fetches the shared loader instance and builds the one set of display options used for every
     * image here.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        buildDisplayOptions();

    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
     * Images get corners of radius 6 px, and both memory and disk caching are on.
     */
    private void buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.faststore_runing_headview_error)        //在下载出错时显示
                .showImageForEmptyUri(R.drawable.faststore_runing_headview_error)   //在URI为空时显示
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)   // 适应宽高缩放策略
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(6)).build();

    }

    /**
     * Builds every adapter once. Only the spell and top-bar adapters are attached here.
     * getRightGoodsData and showAllGoods later decide which adapter the right list shows.
     */
    private void initAdapters() {
        pageFoodAdapter = new FastStoreHomeDetailsPageFoodAdapter();
        foodSpellAdapter = new FastStoreHomeDetailsFoodSpellAdapter();
        spellRecyclerView.setAdapter(foodSpellAdapter);

        foodMarketAdapter = new FastStoreHomeDetailsFoodMarketAdapter(marketItems);
        allFoodAdapter = new FastStoreHomeDetailsAllFoodAdapter(marketItems);
        marketTypeAdapter = new FastStoreHomeDetailsMarketTypeAdapter();
        marketTopRecyclerView.setAdapter(marketTypeAdapter);
        marketTypeAdapter.setLayoutManager(marketTopLayoutManager);

        // The paged list has two handler sets. For a market store with paging "1", the main row
        // and the go-shop button open one goods and the add button adds it. Otherwise the whole
        // goodsList goes to the list-based callbacks, where add means select and go-shop means
        // reduce.
        pageFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals(isMarketStore, "1") && TextUtils.equals(paging, "1")) {
                    if(view.getId() == R.id.faststore_homedetails_main){//商品详情
                        clickListener.onGoodsClick(position,view,goodsList.get(position));
                    }

                    // The main-row click above ignores log status, but the add and go-shop buttons
                    // fire only when logStatus is "1".
                    if (TextUtils.equals(logStatus, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            clickListener.onGoodsAddClick(position,view,goodsList);
                        } else    if(view.getId() == R.id.aststore_homedetails_goshop ){//商品详情
                            clickListener.onGoodsClick(position,view,goodsList.get(position));
                        }
                    }
                } else {
                    // Passes the whole list plus the position, not a single goods, to the
                    // listener.
                    if(view.getId() == R.id.faststore_homedetails_main){//商品详情
                        clickListener.onGoodsListClick(position,view,goodsList);
                    }

                    if (TextUtils.equals(logStatus, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            clickListener.onGoodsSelectClick(position,view,goodsList);
                        } else   if(view.getId() == R.id.aststore_homedetails_goshop ){//商品详情
                            clickListener.onGoodsReduceClick(position,view,goodsList);
                        }
                    }
                }
            }
        });

        // In the all-goods list, the two buy ids copy the row's goods_tkl text to the clipboard
        // and open the app whose package is named, or show a toast when that app is missing. The
        // other ids go to the usual goods callbacks. The tapped position must hold a goods row,
        // because the row is cast to the goods bean.
        allFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.faststore_homedetails_taoshop_item_food_go || view.getId() == R.id.faststore_homedetails_spellfoodmain
                ) {
                    ClipData cd = ClipData.newPlainText("", ((FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position)).getGoods_tkl());
                    // Needs activity from setmActivity. Before it is set, this call has no object
                    // to run on.
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(cd);
                    // The package is first checked as installed, because getLaunchIntentForPackage
                    // gives no intent for a missing app.
                    if (AppInstallUtils.isAppInstalled(activity, "com.taobao.taobao")) {
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "请先安装淘宝app", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if(view.getId() == R.id.faststore_homedetails_main){//商品详情
                        clickListener.onGoodsClick(position,view,(FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                    }

                    if (TextUtils.equals(logStatus, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            // Passes the adapter's full data, which holds group rows as well as
                            // goods, so the listener receives the mixed list.
                            clickListener.onGoodsAddClick(position,view,adapter.getData());

                        } else  if(view.getId() == R.id.aststore_homedetails_goshop ){//商品详情
                            clickListener.onGoodsClick(position,view,(FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                        }
                    }
                }

            }
        });

        foodSpellAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reports the click to the presenter before opening the goods detail screen,
                // passing the goods and store ids as extras.
                presenter.reportGoodsClick(spellList.get(position).getGoods_id());
                Intent intent = new Intent(context, SellGoodsDetialsActivity.class);
                intent.putExtra("good_id", spellList.get(position).getGoods_id());
                intent.putExtra("store_id", storeId);
                context.startActivity(intent);
            }
        });

        // The paged list loads its next page when paging is empty or "1". For any other value, for
        // example "0", it marks loading as ended at once, so the combined mode never pages.
        pageFoodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (TextUtils.isEmpty(paging)) {
                    pageNumber++;
                    getRightGoodsData();
                } else {
                    if (TextUtils.equals(paging, "1")) {
                        pageNumber++;
                        getRightGoodsData();
                    } else {
                        pageFoodAdapter.loadMoreEnd();
                    }
                }
            }
        }, rightRecyclerView);

        // The spell list always asks for the next page. It stops only when showSpellGoods gets an
        // empty page and calls loadMoreEnd.
        foodSpellAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                getRightGoodsData();
            }
        }, spellRecyclerView);

        // Ignored while the right list is still moving, so a tap cannot start a jump while a
        // scroll is still updating the selection.
        marketTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (rightRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) return;
                selectMarketItem(position);
            }
        });


        // Called by the type adapter when a chip becomes selected. It scrolls that chip to the
        // center of the bar.
        marketTypeAdapter.setOnTypeSelectedListener(new FastStoreHomeDetailsMarketTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
                marketTopLayoutManager.smoothScrollToCenter(marketTopRecyclerView, position);
            }
        });

        // Any touch on the right list clears suppressSelect and skipSelection, the flags set by
        // tap-driven jumps. Returning false lets the RecyclerView still handle the event.
        rightRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                marketTypeAdapter.suppressSelect = false;
                leftCategoryAdapter.skipSelection = false;
                return false;
            }
        });
        // Acts only in combined mode (paging "0"). It either finishes a pending jump or, for
        // normal scrolling, selects the group that owns the first visible row, in the top bar for
        // market stores and in the left list otherwise.
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (TextUtils.equals(isMarketStore, "1")) {
                    if (TextUtils.equals(paging, "0")) {  //综合式市场（市场型组）
                        if (scrollPending) {
                            // Turns the adapter position into a child index. Example: target 10
                            // with first visible row 7 gives child 3, and scrolling by that
                            // child's top brings it to the top edge.
                            int offset = allScrollTarget - rightLayoutManager.findFirstVisibleItemPosition();
                            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(offset).getTop());
                            }
                            // Cleared even when the target is not among the children, so a pending
                            // jump gets one try.
                            scrollPending = false;
                        } else {
                            int pos = rightLayoutManager.findFirstVisibleItemPosition();
                            if (pos < 0) return;
                            List<MultiItemEntity> subSortList = foodMarketAdapter.getData();
                            if (subSortList == null || subSortList.size() <= 0) return;
                            // Maps a flat row position to the index of the group row that owns it.
                            // A negative result stops the sync.
                            int groupIdx = foodMarketAdapter.getParentPositionInAll(pos);
                            if (groupIdx < 0) return;
                            FastStoreHomeDetailsGoodsMarketModle.DataBean model = (FastStoreHomeDetailsGoodsMarketModle.DataBean) subSortList.get(groupIdx);
                            if (model == null || TextUtils.isEmpty(model.getSub_sort_id())) return;
                            // The group beans in marketItems are the same objects that
                            // showMarketGoods gave the type adapter, so indexOf finds the chip for
                            // this group.
                            int typeIdx = marketTypeAdapter.getData().indexOf(model);
                            if (typeIdx >= 0) marketIndex = typeIdx;
                            marketTypeAdapter.selectSubSortId(model.getSub_sort_id());
                        }
                    }
                } else {
                    if (TextUtils.equals(paging, "0")) { //综合模式（不带市场型组）
                        if (scrollPending) {
                            int offset = spellScrollTarget - rightLayoutManager.findFirstVisibleItemPosition();
                            if (offset >= 0 && offset < recyclerView.getChildCount()) {
                                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(offset).getTop());
                            }
                            scrollPending = false;
                        } else {
                            int pos = rightLayoutManager.findFirstVisibleItemPosition();
                            if (pos < 0) return;
                            List<MultiItemEntity> list = allFoodAdapter.getData();
                            if (list == null || list.size() <= 0) return;
                            int groupIdx = allFoodAdapter.getParentPositionInAll(pos);
                            if (groupIdx < 0) return;
                            FastStoreHomeDetailAllGoodsMoble.DataBean model = (FastStoreHomeDetailAllGoodsMoble.DataBean) list.get(groupIdx);
                            if (model != null) {
                                // The model comes from allGoodsData's own list, so this index is
                                // its category position. A miss leaves selectedCategory unchanged.
                                int catIdx = allGoodsData.getData().indexOf(model);
                                if (catIdx >= 0) selectedCategory = catIdx;
                                leftCategoryAdapter.selectSort(model.getSort_id(), model.getSort_type());
                            }
                        }
                    }
                }
            }
        });

        // A tag tap closes the see-all panel, restores the arrow icon and then selects that
        // sub-category as a chip tap would.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {//标签点击事件
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (marketTopAllLayout.getVisibility() == View.VISIBLE) {//将看到全部布局去掉
                    marketTopAllImage.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);//恢复向下图标
                    marketTopAllLayout.setVisibility(View.GONE);
                }
                // The tag adapter exists only after showMarketGoods received more than one group.
                // Until then a tag tap is ignored.
                if (marketTagAdapter != null) {
                    marketTagAdapter.setSelectedPosition(position);
                    selectMarketItem(position);
                }
                return true;
            }
        });

        foodMarketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.faststore_homedetails_main){//商品详情
                    clickListener.onGoodsClick(position,view,(FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                }

                if (TextUtils.equals(logStatus, "1")) {
                    if (view.getId() == R.id.aststore_homedetails_add_img) {
                        clickListener.onGoodsAddClick(position,view,adapter.getData());

                    } else    if(view.getId() == R.id.aststore_homedetails_goshop ){//商品详情
                        clickListener.onGoodsClick(position,view,(FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                    }
                }
            }
        });
    }

    /**
     * Re-selecting the current index does nothing. With paging "1" the new sub-category reloads
     * from page 1. Otherwise the combined list jumps to the group's row: a target at or above the
     * first visible row is scrolled to directly, a visible one is scrolled by its top, and one
     * below the visible rows is brought into view with scrollPending set.
     */
    private void selectMarketItem(int position) {
        if (marketIndex == position) return;
        marketIndex = position;
        // Stays true until the next touch on the right list. The type adapter reads it while the
        // list moves because of this jump.
        marketTypeAdapter.suppressSelect = true;
        marketTypeAdapter.setSelectedPosition(position);
        marketTopLayoutManager.smoothScrollToCenter(marketTopRecyclerView, position);
        if (TextUtils.equals(paging, "1")) {
            // Page 1 makes showGoods replace the list instead of appending to it.
            pageNumber = 1;
            getRightGoodsData();
        } else {
            int firstPos = rightLayoutManager.findFirstVisibleItemPosition();
            int lastPos = rightLayoutManager.findLastVisibleItemPosition();
            allScrollTarget = computeMarketOffset(position);
            if (allScrollTarget <= firstPos) {
                rightLayoutManager.scrollToPosition(allScrollTarget);
            } else if (allScrollTarget <= lastPos) {
                // Example: first visible 4, last visible 9, target 7. Child index 3's top is the
                // distance that puts row 7 at the top.
                int dist = rightRecyclerView.getChildAt(allScrollTarget - firstPos).getTop();
                rightRecyclerView.scrollBy(0, dist);
            } else {
                // scrollToPosition only brings a lower row onto the screen, at its bottom edge.
                // onScrolled then finishes the move.
                rightLayoutManager.scrollToPosition(allScrollTarget);
                scrollPending = true;
            }
        }
    }

    /**
     * Converts a sub-category index into its flat adapter position. In the expanded list each
     * group row is followed by its goods, after the list's header row if one is shown, so the
     * target is the goods count of all earlier groups plus one row per earlier group. For example,
     * groups holding 3 and 5 goods with no header and a target of 2 give 3 + 5 + 2 = 10. A group
     * whose goods list is null is not in the list and counts no rows.
     */
    private int computeMarketOffset(int targetPosition) {
        int offset = foodMarketAdapter.getHeaderLayoutCount();
        for (int i = 0; i < targetPosition; i++) {
            // Reads the type adapter's groups, which showMarketGoods fills with every group of the
            // response, so targetPosition must be below their count.
            if (((FastStoreHomeDetailsGoodsMarketModle.DataBean) marketTypeAdapter.getData().get(i)).getGoods_list() != null) {
                offset += ((FastStoreHomeDetailsGoodsMarketModle.DataBean) marketTypeAdapter.getData().get(i)).getGoods_list().size() + 1;
            }
        }
        return offset;
    }

    /**
     * Same flat-position calculation as computeMarketOffset, but over the groups of the last
     * showAllGoods response and the all-goods list's header. Groups whose goods list is null add
     * no rows.
     */
    private int computeAllOffset(int targetPosition) {
        int offset = allFoodAdapter.getHeaderLayoutCount();
        for (int i = 0; i < targetPosition; i++) {
            // allGoodsData must hold a response from showAllGoods, and targetPosition must be
            // below its group count.
            if (((FastStoreHomeDetailAllGoodsMoble.DataBean) allGoodsData.getData().get(i)).getGoods_list() != null) {
                offset += ((FastStoreHomeDetailAllGoodsMoble.DataBean) allGoodsData.getData().get(i)).getGoods_list().size() + 1;
            }
        }
        return offset;
    }

    /**
     * Connects the left adapter. A top-level category tap goes through selectCategory. A
     * distribution sub-category tap loads its goods from page 1.
     */
    private void initCategoryList() {
        leftCategoryAdapter = new FastStoreClassifyLeftAdapter2(context);
        leftCategoryAdapter.setLayoutManager(leftLayoutManager);
        leftRecyclerView.setAdapter(leftCategoryAdapter);
        leftCategoryAdapter.setListener(new FastStoreClassifyLeftAdapter2.OnClassifyListener() {
            @Override
            public void onSortClick(int pos) {
                selectCategory(pos);
            }

            @Override
            public void onCityWideClick(int pos) {
                // The reset happens before the equality check, so tapping the current sub-category
                // again sets pageNumber to 1 without sending a request.
                pageNumber = 1;
                if (selectedSubPosition != pos) {
                    selectedSubPosition = pos;
                    leftCategoryAdapter.getSecondLevelAdapter().setSelectedPosition(pos);
                    // Makes getRightGoodsData send this sub-category's sort_id instead of the
                    // top-level category's. It also clears the special-sort flag.
                    isCategoryFromLeft = true;
                    isSpecialSort = false;
                    getRightGoodsData();
                }
            }

            @Override
            public void onSortChanged(int pos) {

            }
        });
    }

    /**
     * Tapping the current category only resets pageNumber. Otherwise the new category is selected
     * and shown in one of four ways: a market store or paging "1" switches the pager page, a
     * special sort reloads as combined goods, and any other case jumps the combined list to the
     * category's first row.
     */
    private void selectCategory(int position) {
        pageNumber = 1;
        if (selectedCategory != position) {
            selectedCategory = position;
            leftCategoryAdapter.setSelectedPosition(position);

            if(TextUtils.equals(isMarketStore, "1")){
                // Market stores always use the fragment pager, so changing the page is enough.
                verticalViewPager.setMclassifyid(position);
                verticalViewPager.setCurrentItem(position);
                verticalViewPager.setViewpagerCut(false);
            }else{
                if(TextUtils.equals(paging,"1")){
                    verticalViewPager.setMclassifyid(position);
                    verticalViewPager.setCurrentItem(position);

                    verticalViewPager.setViewpagerCut(false);
                }else if(isSpecialSort){
                    // The page shows the rush list, not the combined one: the tapped category loads
                    // the combined goods, as a left sub-category does.
                    isSpecialSort = false;
                    getRightGoodsData();
                }else{
                    // skipSelection stays true until the right list is touched again, while
                    // selectSort calls from onScrolled during this jump reach the adapter.
                    leftCategoryAdapter.skipSelection = true;
                    leftCategoryAdapter.setSelectedPosition(position);
                    leftRecyclerView.scrollToPosition(position);

                    int firstPos = rightLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = rightLayoutManager.findLastVisibleItemPosition();
                    // Uses the same three jump cases as selectMarketItem, over the all-goods
                    // groups.
                    spellScrollTarget = computeAllOffset(position);
                    if (spellScrollTarget <= firstPos) {
                        rightLayoutManager.scrollToPosition(spellScrollTarget);
                    } else if (spellScrollTarget <= lastPos) {
                        int dist = rightRecyclerView.getChildAt(spellScrollTarget - firstPos).getTop();
                        rightRecyclerView.scrollBy(0, dist);
                    } else {
                        rightLayoutManager.scrollToPosition(spellScrollTarget);
                        scrollPending = true;
                    }
                }
            }
        }
    }

    /**
     * Builds the request and attaches the right adapter before the response arrives. Closes the
     * see-all panel first. sortList must be set and selectedCategory must be a valid index,
     * because entrance_img is always read from it.
     */
    private void getRightGoodsData() {
        if (marketTopAllLayout.getVisibility() == View.VISIBLE) {//将看到全部布局去掉
            marketTopAllImage.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);//恢复向下图标
            marketTopAllLayout.setVisibility(View.GONE);
        }
        Map<String, String> parameter = new HashMap<>();
        // A left sub-category sends its own sort_id. A top-level category sends its sort_id, or
        // its sort_type when the id is empty.
        if (isCategoryFromLeft) {  //左侧分类
            parameter.put("sort_id", disTributionLeftBean.getData().get(selectedSubPosition).getSort_id());
        } else {
            if (TextUtils.isEmpty(sortList.get(selectedCategory).getSort_id())) {  //无分类id时按分类类型请求
                parameter.put("sort_type", sortList.get(selectedCategory).getSort_type());
            } else {
                parameter.put("sort_id", sortList.get(selectedCategory).getSort_id());
            }
        }
        parameter.put("store_id", storeId);
        parameter.put("entrance_img", sortList.get(selectedCategory).getEntrance_img());
        // Sent as a string. Example: page 3 becomes "3".
        parameter.put("mPager", pageNumber + "");
        if (TextUtils.equals(isMarketStore, "1")) {//是市场型组
            // For these sort types the top bar is hidden and the paged adapter is used with
            // special "1". Other categories of a market store load market sub-category data with
            // special "2".
            if (TextUtils.equals(sortList.get(selectedCategory).getSort_type(), "4") || TextUtils.equals(sortList.get(selectedCategory).getSort_type(), "6")
                    || TextUtils.equals(sortList.get(selectedCategory).getSort_type(), "7") || TextUtils.equals(sortList.get(selectedCategory).getSort_type(), "20")) {//市场型组，不显示市场子分类
                marketTopRecyclerView.setVisibility(View.GONE);
                marketTopAllImage.setVisibility(View.GONE);
                rightRecyclerView.setAdapter(pageFoodAdapter);
                parameter.put("is_market_store", "1");
                parameter.put("paging", paging);
                parameter.put("special", "1");

            } else {//市场型组，加载市场下对应分类的数据
                marketTopRecyclerView.setVisibility(View.VISIBLE);
                marketTopAllImage.setVisibility(View.VISIBLE);
                parameter.put("is_market_store", "1");
                parameter.put("special", "2");
                // Overwrites the paging field from the category, which changes how load-more and
                // onScrolled behave afterwards.
                paging = sortList.get(selectedCategory).getPaging();
                if (TextUtils.equals(paging, "1")) {//市场型组，独立分页的商品数据
                    rightRecyclerView.setAdapter(pageFoodAdapter);
                    // Needs marketIndex to be a valid index into the category's sub-sort list.
                    parameter.put("sub_sort_id", sortList.get(selectedCategory).getSub_sort_list().get(marketIndex).getSub_sort_id());
                    parameter.put("paging", paging);
                } else {//市场型组，综合市场式数据
                    // In combined market mode no sub_sort_id or paging is sent. showMarketGoods
                    // fills this adapter with every group.
                    rightRecyclerView.setAdapter(foodMarketAdapter);
                }
            }
        } else {
            parameter.put("is_market_store", "0");
            parameter.put("paging", paging);
            marketTopRecyclerView.setVisibility(View.GONE);
            marketTopAllImage.setVisibility(View.GONE);
            rightRecyclerView.setAdapter(pageFoodAdapter);
        }
        // The special-sort flag is passed alongside the parameters.
        presenter.refreshDetail(parameter, isSpecialSort);
    }

    /**
     * Entry point once categories arrive. A first category of sort type "3" asks for the left
     * distribution list, and showLeftCategory then loads goods. Otherwise market stores get market
     * fragments, paging "1" gets paged fragments, and any other case loads the combined list here.
     * A null or empty list only updates the left adapter.
     */
    public void loadSortList(List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> sortList, int selectedSort, String goodsId) {
        this.sortList = sortList;
        leftCategoryAdapter.setSortList(sortList);
        isCategoryFromLeft = false;
        selectedCategory = selectedSort;
        // The show methods read this id and scroll to the matching goods.
        locateGoodsId = goodsId;
        marketIndex = 0;
        leftCategoryAdapter.setSelectedPosition(selectedCategory);
        if (sortList != null && sortList.size() > 0) {
            if (TextUtils.equals("3", sortList.get(0).getSort_type())) {  //第一个分类类型为3时，单独获取左侧配送分类数据
                Map<String, String> parameter = new HashMap<>();
                parameter.put("sort_id", this.sortList.get(0).getSort_id());
                parameter.put("store_id", storeId);
                presenter.loadDetailData(parameter);
            } else {
                // Only ever set to true here. Later it is cleared by selectCategory or a left
                // sub-category tap.
                if (TextUtils.equals(sortList.get(selectedSort).getSort_type(), "6")) {
                    isSpecialSort = true;
                }
                if (TextUtils.equals(isMarketStore, "1")) {  //市场型组

                    // Clears the old fragments before the new pager adapter is built.
                    // FragmentPagerAdapter looks up existing fragments by a tag made from
                    // position, so old ones left in the manager would be reused instead of the new
                    // ones.
                    removeFragments(sortFragments);
                    for(int i = 0 ;i <this.sortList.size();i++){
                        FastStoreRightGoodsMarketFragment fragment = new FastStoreRightGoodsMarketFragment();
                        fragment.setSortInfo(logStatus,isMarketStore,storeId,i,this.sortList.get(i));
                        fragment.setClickListener(clickListener);
                        fragment.setImageLoader(imageLoader,this.sortList.get(i).getEntrance_img(),displayOptions);
                        // Passes each fragment's enabled or checked change, with its position, to
                        // the pager.
                        fragment.setTouchController(new FastStoreListContainerController() {
                            @Override
                            public void setItemEnabled(int position,boolean valid) {
                                verticalViewPager.setViewpagerCut(valid);
                                verticalViewPager.setMclassifyid(position);
                            }

                            @Override
                            public void setItemChecked(int position,boolean valid) {
                                verticalViewPager.setViewpagerCut(valid);
                                verticalViewPager.setMclassifyid(position);
                            }
                        });
                        sortFragments.add(fragment);
                    }
                    // Keeps at most 6 pages alive on each side. Example: 10 categories give a
                    // limit of 6, and 4 categories give 4.
                    if(sortFragments.size()>6){
                        verticalViewPager.setOffscreenPageLimit(6);
                    }else{
                        verticalViewPager.setOffscreenPageLimit(sortFragments.size());
                    }
                    FastStoreHomeDetailsPagerAdapter sortFragmentPagerAdapter = new FastStoreHomeDetailsPagerAdapter(fragmentManager);
                    sortFragmentPagerAdapter.setSortFragments(sortFragments);
                    verticalViewPager.setAdapter(sortFragmentPagerAdapter);
                    verticalViewPager.setCurrentItem(0);

                } else {

                    if (TextUtils.equals(paging, "1")) {  //独立分页数据
                        removeFragments(marketFragments);
                        for(int i = 0 ;i <this.sortList.size();i++){
                            FastStoreRightGoodsFragment fragment = new FastStoreRightGoodsFragment();
                            // Only the first fragment receives the banner and the share presenter.
                            if(i == 0 ){
                                fragment.setBannerData(shareAccreditPresenter,txpBannerBean);
                            }
                            fragment.setSortParams(logStatus,isMarketStore,storeId,paging,i,this.sortList.get(i));
                            fragment.setItemListener(clickListener);
                            fragment.setImageLoader(imageLoader,this.sortList.get(i).getEntrance_img(),displayOptions);
                            fragment.setScrollListener(new FastStoreListContainerController() {
                                @Override
                                public void setItemEnabled(int position,boolean valid) {
                                    verticalViewPager.setViewpagerCut(valid);
                                    verticalViewPager.setMclassifyid(position);
                                }

                                @Override
                                public void setItemChecked(int position,boolean valid) {
                                    verticalViewPager.setViewpagerCut(valid);
                                    verticalViewPager.setMclassifyid(position);
                                }
                            });
                            marketFragments.add(fragment);
                        }
                        // Uses the same cap as the market branch.
                        if(marketFragments.size()>6){
                            verticalViewPager.setOffscreenPageLimit(6);
                        }else{
                            verticalViewPager.setOffscreenPageLimit(marketFragments.size());
                        }
                        FastStoreHomeDetailsPagerAdapter marketFragmentPagerAdapter = new FastStoreHomeDetailsPagerAdapter(fragmentManager);
                        marketFragmentPagerAdapter.setMarketFragments(marketFragments);
                        verticalViewPager.setAdapter(marketFragmentPagerAdapter);
                        verticalViewPager.setCurrentItem(0);
                    } else {
                        // Combined mode loads through the right RecyclerView, not through
                        // fragments.
                        getRightGoodsData();
                    }
                }
            }
        }

    }

    /**
     * An empty list returns early, so no transaction is started. commitAllowingStateLoss does not
     * throw after the activity's state is saved. executePendingTransactions applies the removal
     * right away, before a new adapter adds fragments. The list is emptied so the caller can
     * refill it.
     */
    private void removeFragments(List<? extends Fragment> fragments) {
        if (fragments.isEmpty()) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.remove(f);
        }
        transaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        fragments.clear();
    }

    /**
     * The back overlay closes the see-all panel. The arrow opens or closes it. The head image
     * shares the banner's location url.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.faststore_homedetails_flowlayout_back:
                if (marketTopAllLayout.getVisibility() == View.VISIBLE) {//将看到全部布局去掉
                    marketTopAllImage.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);//恢复向下图标
                    marketTopAllLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.faststore_homedetails_image_markettop_all:
                if (marketTopAllLayout.getVisibility() == View.VISIBLE) {//将看到全部布局去掉
                    marketTopAllImage.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);//恢复向下图标
                    marketTopAllLayout.setVisibility(View.GONE);
                } else if (marketTopAllLayout.getVisibility() == View.GONE && marketTagAdapter != null) {//显示看到全部布局
                    marketTagAdapter.setSelectedPosition(marketIndex);//选中
                    marketTopAllLayout.setVisibility(View.VISIBLE);
                    marketTopAllImage.setImageResource(R.drawable.faststore_homedetails_img_markettop_all_1);
                }
                break;
            case R.id.faststore_homedetails_view_listcontainer_headview_image:  //单独的广告图片点击
                // Needs shareAccreditPresenter from setmActivity, and only runs with a non-empty
                // url.
                if (txpBannerBean != null && !TextUtils.isEmpty(txpBannerBean.getLocation_url()))
                    shareAccreditPresenter.shareWechatLink(txpBannerBean.getLocation_url(), "taobao");
                break;
            default:
                break;
        }
    }

    /**
     * Swiping the pager updates selectedCategory and the left selection. Because of that, a later
     * left tap on the same index is treated as no change by selectCategory.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            selectedCategory = i;
            verticalViewPager.setCurrentItem(i);
            verticalViewPager.setMclassifyid(i);
            leftCategoryAdapter.setSelectedPosition(i);
            verticalViewPager.setViewpagerCut(false);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    private AppPrefs userInfo;
    public Dialog loadingDialog;
    private ShareActions shareAccreditPresenter;

    /**
     * Shows the blocking dialog only for page 1, so loading more rows does not cover the screen.
     */
    @Override
    public void onLoadEnd() {
        if (pageNumber == 1) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

    }

    /**
     * Each show* method calls this at its end, so every response closes the dialog, empty or not.
     */
    @Override
    public void onLoadStart() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * Stores the distribution categories, then after 300 ms selects the first sub-category and
     * loads its goods. new Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one, such as the main thread.
     */
    @Override
    public void showLeftCategory(FastStoreDisTribitonLeftBean disTributionLeftBean) {
        this.disTributionLeftBean = disTributionLeftBean;
        leftCategoryAdapter.setDisTributionLeftBean(disTributionLeftBean);
        leftCategoryAdapter.setSelectedPosition(selectedCategory);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedSubPosition = 0;
                leftCategoryAdapter.getSecondLevelAdapter().setSelectedPosition(0);
                isCategoryFromLeft = true;
                getRightGoodsData();
            }
        }, 300);
    }

    /**
     * On a non-empty response, page 1 replaces the list and any later page is appended, for
     * example 20 rows plus 20 gives 40. The header is rebuilt from logourl, the right list is
     * shown, and the spell list is hidden. On an empty response, page 1 clears the list and
     * loading is marked as ended.
     */
    @Override
    public void showGoods(FastStoreHomeDetailsGoodsModle modle, String logourl) {
        if (modle.getData() != null && modle.getData().size() > 0) {
            if (pageNumber == 1 && goodsList != null) {
                goodsList.clear();
            }
            // The header is removed whenever present and added back only with a non-empty logo
            // url, so an empty url leaves the list without a header.
            if (pageFoodAdapter.getHeaderLayoutCount() > 0) {
                pageFoodAdapter.removeHeaderView(headView);
            }
            if (!TextUtils.isEmpty(logourl)) {
                if(headView != null){
                    pageFoodAdapter.removeHeaderView(headView);
                }
                imageLoader.displayImage(logourl, headImage, displayOptions);//加载网络图片，然后展示图片

                pageFoodAdapter.addHeaderView(headView, 0);
            }
            goodsList.addAll(modle.getData());
            pageFoodAdapter.setAddStatus(logStatus);
            pageFoodAdapter.setNewData((List) goodsList);
            pageFoodAdapter.setDisplayMode("1");
            // Stops load-more when the first page does not fill the screen, so a short list does
            // not keep asking for pages.
            pageFoodAdapter.disableLoadMoreIfNotFullPage();
            rightRecyclerView.setVisibility(View.VISIBLE);
            spellRecyclerView.setVisibility(View.GONE);
            // The 500 ms delay completes load-more only after this frame's layout has run.
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageFoodAdapter.loadMoreComplete();
                }
            }, 500);
            if (!TextUtils.isEmpty(locateGoodsId)) {

                // The loop does not stop at a match, so when ids repeat the last matching row is
                // used.
                for(int i = 0; i < goodsList.size(); i++){
                    if(TextUtils.equals(goodsList.get(i).getGoods_id(),locateGoodsId)){
                        rightRecyclerView.scrollToPosition(i);
                    }
                }
                locateGoodsId = "";
            } else {

                if (pageNumber == 1) {
                    rightRecyclerView.scrollToPosition(0);
                }
            }
        } else {
            if (pageNumber == 1) {
                if (goodsList != null) {
                    goodsList.clear();
                }
                pageFoodAdapter.setAddStatus(logStatus);
                pageFoodAdapter.setNewData((List) goodsList);
            }
            // Lets the parent intercept touches again after an empty page.
            rightRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageFoodAdapter.loadMoreEnd();
                }
            }, 500);
        }
        onLoadStart();
    }

    /**
     * Stores the response for computeAllOffset and scroll sync. It rebuilds marketItems from
     * groups with a non-null goods list, each holding its goods as sub items, then expands them
     * into flat rows, which is the layout computeAllOffset counts. An empty response keeps the
     * previous allGoodsData.
     */
    @Override
    public void showAllGoods(FastStoreHomeDetailAllGoodsMoble modle, String logourl) {
        if (modle.getData() != null && modle.getData().size() > 0) {
            this.allGoodsData = modle;
            // marketItems is also foodMarketAdapter's data, so this clear empties that adapter's
            // list too.
            if (pageNumber == 1 && marketItems != null) {
                marketItems.clear();
            }
            // The header is shown only when a banner is set. The top label and the image are each
            // hidden when their url is empty.
            if(txpBannerBean != null){
                if(headView != null){
                    allFoodAdapter.removeHeaderView(headView);
                }

                if(!TextUtils.isEmpty(txpBannerBean.getTxp_label())){
                    Glide.with(context).load(txpBannerBean.getTxp_label()).into(headTopImage);
                    headTopImage.setVisibility(View.VISIBLE);
                }else{
                    headTopImage.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(txpBannerBean.getImg_url())){
                    Glide.with(context).load(txpBannerBean.getImg_url()).into(headImage);
                    headImage.setVisibility(View.VISIBLE);
                }else{
                    headImage.setVisibility(View.GONE);
                }
                allFoodAdapter.addHeaderView(headView, 0);
            }
            for (int i = 0; i < modle.getData().size(); i++) {
                currentAllBean = modle.getData().get(i);
                // Groups without goods are left out of the rows, which matches computeAllOffset
                // counting no rows for them.
                if (modle.getData().get(i).getGoods_list() != null) {
                    for (int j = 0; j < modle.getData().get(i).getGoods_list().size(); j++) {
                        FastStoreHomeDetailsGoodsModle.DataBean subBeans = modle.getData().get(i).getGoods_list().get(j);
                        currentAllBean.addSubItem(subBeans);
                    }
                    marketItems.add(currentAllBean);
                }
            }
            rightRecyclerView.setAdapter(allFoodAdapter);
            allFoodAdapter.setType(logStatus);
            allFoodAdapter.setNewData(marketItems);
            // Expands every group so its goods follow its row, giving the flat layout that
            // position jumps rely on.
            allFoodAdapter.expandAll();
            rightRecyclerView.setVisibility(View.VISIBLE);
            spellRecyclerView.setVisibility(View.GONE);
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageFoodAdapter.loadMoreComplete();
                }
            }, 500);
        } else {
            // An empty response clears the list only when pageNumber is 1.
            if (pageNumber == 1) {
                if (marketItems != null) {
                    marketItems.clear();
                }
                allFoodAdapter.setType(logStatus);
                allFoodAdapter.setNewData(marketItems);
            }
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allFoodAdapter.loadMoreEnd();
                }
            }, 500);
        }
        onLoadStart();
    }

    /**
     * Fills the spell list in the same way showGoods fills the paged list. It shows the spell
     * view, hides the right list and scrolls to locateGoodsId or, on page 1, animates back to the
     * top.
     */
    @Override
    public void showSpellGoods(FastStoreHomeDetailsSpellModle modle) {
        if (modle.getData() != null && modle.getData().size() > 0) {
            if (pageNumber == 1 && spellList != null) {
                spellList.clear();
            }
            spellList.addAll(modle.getData());
            foodSpellAdapter.setNewData(spellList);
            rightRecyclerView.setVisibility(View.GONE);
            spellRecyclerView.setVisibility(View.VISIBLE);
            spellRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodSpellAdapter.loadMoreComplete();
                }
            }, 500);
            if (!TextUtils.isEmpty(locateGoodsId)) {
                for(int i = 0; i < spellList.size(); i++){
                    if(TextUtils.equals(spellList.get(i).getGoods_id(),locateGoodsId)){
                        spellRecyclerView.scrollToPosition(i);
                    }
                }
                locateGoodsId = "";
            } else {
                // smoothScrollToPosition animates the return to the top, unlike scrollToPosition
                // in the other lists.
                if (pageNumber == 1) {
                    spellRecyclerView.smoothScrollToPosition(0);
                }
            }
        } else {
            if (pageNumber == 1) {
                if (spellList != null) {
                    spellList.clear();
                }
                foodSpellAdapter.setNewData(spellList);
            }
            spellRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodSpellAdapter.loadMoreEnd();
                }
            }, 500);
        }
        onLoadStart();
    }

    @Override
    public void showFoodShop(FastStoreFoodTaoShopModel modle) {

    }

    /**
     * Rebuilds the grouped market list, resets the chip index to 0 and, when there are several
     * groups, gives the full group list, including groups without goods, to the top bar and the
     * tag panel. A single group hides the bar, the panel and the arrow. An empty page 1 clears the
     * list.
     */
    @Override
    public void showMarketGoods(FastStoreHomeDetailsGoodsMarketModle modle, String logourl) {

        if (modle.getData() != null && modle.getData().size() > 0) {
            if (pageNumber == 1 && marketItems != null) {
                marketItems.clear();
            }
            if (foodMarketAdapter.getHeaderLayoutCount() > 0) {
                foodMarketAdapter.removeHeaderView(headView);
            }
            if (!TextUtils.isEmpty(logourl)) {
                if(headView != null){
                    foodMarketAdapter.removeHeaderView(headView);
                }
                imageLoader.displayImage(logourl, headImage, displayOptions);//加载网络图片，然后展示图片
                foodMarketAdapter.addHeaderView(headView, 0);
            }
            for (int i = 0; i < modle.getData().size(); i++) {
                currentMarketBean = modle.getData().get(i);
                if (modle.getData().get(i).getGoods_list() != null) {
                    for (int j = 0; j < modle.getData().get(i).getGoods_list().size(); j++) {
                        FastStoreHomeDetailsGoodsModle.DataBean subBeans = modle.getData().get(i).getGoods_list().get(j);
                        currentMarketBean.addSubItem(subBeans);
                    }
                    marketItems.add(currentMarketBean);
                }
            }
            // The chip index goes back to 0, but the type adapter's selected position is not
            // changed here.
            marketIndex = 0;
            foodMarketAdapter.setAddStatus(logStatus);
            foodMarketAdapter.setNewData(marketItems);
            foodMarketAdapter.expandAll();

            // With one group the bar and panel are hidden, and the type and tag adapters keep
            // whatever data they held before.
            if (modle.getData().size() == 1) {
                marketTopRecyclerView.setVisibility(View.GONE);
                marketTopAllLayout.setVisibility(View.GONE);
                marketTopAllImage.setVisibility(View.GONE);
            } else {
                // This is the group list computeMarketOffset and the chip click index into, so its
                // order defines the jump targets.
                marketTypeAdapter.setNewData(modle.getData());
                marketTagAdapter = new FastStoreSubSortTagAdapter(modle.getData(), context);
                tagFlowLayout.setAdapter(marketTagAdapter);
                marketTagAdapter.setDataList(modle.getData());
            }
            rightRecyclerView.setVisibility(View.VISIBLE);
            spellRecyclerView.setVisibility(View.GONE);
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodMarketAdapter.loadMoreComplete();
                }
            }, 500);
            // Page 1 scrolls back to the top through both the layout manager and the view.
            if (pageNumber == 1) {
                rightLayoutManager.scrollToPosition(0);
                rightRecyclerView.scrollToPosition(0);
            }
        } else {
            if (pageNumber == 1) {
                if (marketItems != null) {
                    marketItems.clear();
                }
                foodMarketAdapter.setAddStatus(logStatus);
                foodMarketAdapter.setNewData(marketItems);
            }
            rightRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodMarketAdapter.loadMoreEnd();
                }
            }, 500);
        }
        onLoadStart();
    }


    /**
     * Pages the fragments built by loadSortList. Each path of that method sets only one of the two
     * lists, and the non-empty marketFragments list takes priority over sortFragments in getItem
     * and getCount.
     */
    public class FastStoreHomeDetailsPagerAdapter extends FragmentPagerAdapter {

        private List<FastStoreRightGoodsFragment> marketFragments;
        private List<FastStoreRightGoodsMarketFragment> sortFragments;

        public void setMarketFragments(List<FastStoreRightGoodsFragment> marketFragments) {
            this.marketFragments = marketFragments;
        }

        public void setSortFragments(List<FastStoreRightGoodsMarketFragment> sortFragments) {
            this.sortFragments = sortFragments;
        }

        public FastStoreHomeDetailsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            // getItem and getCount use the same condition, so they always read the same list.
            if (marketFragments != null && marketFragments.size() > 0) {
                return marketFragments.get(i);
            } else {
                return sortFragments.get(i);
            }
        }

        @Override
        public int getCount() {

           if (marketFragments != null && marketFragments.size() > 0) {
                return marketFragments.size();
            } else {
                return sortFragments.size();
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Exposes getPageWidth to callers outside the adapter.
         */
        public float getPageWidthAt(int position) {
            return getPageWidth(position);
        }

        @Override
        public float getPageWidth(int position) {

            // A width of 1 makes each page fill the whole pager.
            return 1;
        }

    }
}
