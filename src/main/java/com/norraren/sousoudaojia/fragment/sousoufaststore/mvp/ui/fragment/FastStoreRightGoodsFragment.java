/*
 * Shows one category's goods in the right-hand list of a store page. Goods come in pages from
 * FastStoreGoodsPresenter and are drawn by FastStoreHomeDetailsPageFoodAdapter. The host must call
 * setSortParams, and optionally setBannerData, setScrollListener and setItemListener, before the
 * views are built, because initData, loadGoods and the gesture handlers read those fields. Loading
 * starts from onResume or lazyLoad only while goodsList is empty. Load-more raises pageIndex and
 * calls loadGoods again, and showGoods merges each page into goodsList. Touch and scroll handlers
 * decide from swipe direction and angle whether the parent container may intercept events, and
 * they report this to scrollListener under sortPosition.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.AppInstallUtils;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsPageFoodAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsListContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述 : 超市UI 展示右边滑动列表的fragment
 **/


public class FastStoreRightGoodsFragment extends BaseLazyFragment implements FastStoreHomeDetailsView, HttpCallback {


    private FastStoreGoodsPresenter goodsPresenter;
    /**
     * Supplies the sort id or type, the entrance image, the display name and, for most market
     * categories, the paging flag used in requests and headers.
     */
    private FastStoreHomeDetailsInfoModel.DataBean.SortListBean sortBean;
    /**
     * Index of this category in the host container; it is the key for every scrollListener call,
     * and position 0 gets its own gesture rules in onTouch.
     */
    private int sortPosition;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private FastStoreHomeDetailsPageFoodAdapter foodAdapter;


    private String storeId;//商家
    private String isMarketStore;//是否是超市
    private String paging;//是否按照分页
    private String addMode;//加购模式


    private ImageView headImage, headTopImage;
    private TextView goShopText;
    private LinearLayoutManager layoutManager;
    private String imageUrl;//右边顶部图片
    private DisplayImageOptions displayImageOptions;
    /**
     * 1-based page number sent as mPager; showGoods replaces goodsList instead of appending while
     * it is 1.
     */
    private int pageIndex = 1;
    private FastStoreListContainerController scrollListener;
    private FastStoreHomeDetailsClickListener itemListener;
    /**
     * Set by showGoods; in onTouch it stops a later category from handing an upward swipe to the
     * parent until the list has reached its bottom.
     */
    private boolean dataLoaded = false;//数据是否已经加载
    private View headView;
    /**
     * Backing list shared with the adapter and the item listeners; while it is non-empty, onResume
     * and lazyLoad skip reloading.
     */
    private List<FastStoreHomeDetailsGoodsModle.DataBean> goodsList = new ArrayList<>();
    /**
     * Passed to refreshDetail with every request; only setSortParams sets it, and only to true.
     */
    private boolean spellSort = false;
    private FastStoreHomeDetailsInfoModel.DataBean.TxpBannerListBean topBanner = null;
    private ShareActions shareActions;
    /**
     * Goods id to scroll to when the next non-empty page arrives; showGoods clears it to "" once
     * used.
     */
    private String scrollToGoodsId;

    /**
     * 淘宝广告
     **/
    public void setBannerData(ShareActions shareActions, FastStoreHomeDetailsInfoModel.DataBean.TxpBannerListBean topBanner) {
        // Must run before initData, which picks the header layout by whether topBanner is
        // non-null.
        this.shareActions = shareActions;
        this.topBanner = topBanner;

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faststore_rightgoods;
    }

    public void setScrollListener(FastStoreListContainerController scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setItemListener(FastStoreHomeDetailsClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setImageLoader(ImageLoader load, String imageUrl, DisplayImageOptions displayImageOptions) {
        this.imageUrl = imageUrl;
        this.imageLoader = load;
        this.displayOptions = displayImageOptions;
    }

    public void setSortParams(String addMode, String isMarkStore, String storeId, String paging, int sortPosition, FastStoreHomeDetailsInfoModel.DataBean.SortListBean sortBean) {

        this.addMode = addMode;
        this.isMarketStore = isMarkStore;
        this.storeId = storeId;
        this.paging = paging;
        this.sortBean = sortBean;
        this.sortPosition = sortPosition;
        // sortBean must be non-null here. A sort type of "6" turns spellSort on; other values
        // leave it unchanged rather than resetting it.
        if (TextUtils.equals("6", sortBean.getSort_type())) {
            spellSort = true;

        }


    }

    private View marketTopView;


    @Override
    protected void initViews() {
        layoutManager = new LinearLayoutManager(getActivity());
        goodsPresenter = new FastStoreGoodsPresenter(getActivity(), this);
        recyclerView = (RecyclerView) findView(R.id.fragment_faststore_rightdoods_recycler);
        emptyView = (LinearLayout) findView(R.id.fragment_faststore_rightdoods_nullview);
        recyclerView.setLayoutManager(layoutManager);
        // Both header views are inflated with no parent because the adapter attaches them later as
        // header views in initData.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.faststore_homedetails_view_listcontainer_headview, null);
        headImage = (ImageView) headView.findViewById(R.id.faststore_homedetails_view_listcontainer_headview_image);
        headTopImage = (ImageView) headView.findViewById(R.id.faststore_homedetails_view_listcontainer_headview_iamgetop);
        marketTopView = LayoutInflater.from(getContext()).inflate(R.layout.faststore_homedetails_item_marketfood_topview, null);
        goShopText = (TextView) marketTopView.findViewById(R.id.aststore_homedetails_goshop);
    }


    @Override
    protected void initData() {
        foodAdapter = new FastStoreHomeDetailsPageFoodAdapter();
        recyclerView.setAdapter(foodAdapter);
        // 淘宝超市
        if (topBanner != null) {
            if (!TextUtils.isEmpty(topBanner.getTxp_label())) {
                Glide.with(getActivity()).load(topBanner.getTxp_label()).into(headTopImage);
                headTopImage.setVisibility(View.VISIBLE);
            } else {
                headTopImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(topBanner.getImg_url())) {
                Glide.with(getActivity()).load(topBanner.getImg_url()).into(headImage);
                headImage.setVisibility(View.VISIBLE);
            } else {
                headImage.setVisibility(View.GONE);
            }
            foodAdapter.addHeaderView(headView, 0);
            goShopText.setText(sortBean.getSort_name());
            foodAdapter.addHeaderView(marketTopView, 1);
        } else {
            goShopText.setText(sortBean.getSort_name());
            foodAdapter.addHeaderView(marketTopView, 0);
        }
    }


    /**
     * Appends six null entries and switches the adapter to display mode "0", so the list shows six
     * placeholder rows until real data replaces them.
     */
    private void addPlaceholderItems() {
        foodAdapter.setDisplayMode("0");
        for (int i = 0; i < 6; i++) {
            goodsList.add(null);
        }
        foodAdapter.setNewData((List) goodsList);
    }


    @Override
    public void onLoadEnd() {


    }

    @Override
    public void onLoadStart() {


    }


    @Override
    public void showLeftCategory(FastStoreDisTribitonLeftBean leftDisTribitonLeftBean) {

    }

    @Override
    public void showGoods(FastStoreHomeDetailsGoodsModle goodsMoble, String tag) {
        // Non-empty page: on page 1 the old items are cleared so a refresh replaces them, and
        // later pages are appended to the same list before the adapter is handed it again.
        if (goodsMoble.getData() != null && goodsMoble.getData().size() > 0) {
            if (pageIndex == 1 && goodsList != null) {
                goodsList.clear();
            }
            emptyView.setVisibility(View.GONE);
            goodsList.addAll(goodsMoble.getData());
            foodAdapter.setAddStatus(addMode);
            foodAdapter.setDisplayMode("1");
            foodAdapter.setNewData((List) goodsList);
            // disableLoadMoreIfNotFullPage stops load-more when the first page does not fill the
            // screen; loadMoreComplete is delayed 500 ms until after the new rows are laid out.
            foodAdapter.disableLoadMoreIfNotFullPage();
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodAdapter.loadMoreComplete();
                }
            }, 500);
            //是否有要滚动到的ID
            if (!TextUtils.isEmpty(scrollToGoodsId)) {
                // The loop does not stop at the first match, so with duplicate ids the list ends
                // scrolled to the last matching index.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (TextUtils.equals(goodsList.get(i).getGoods_id(), scrollToGoodsId))
                        recyclerView.scrollToPosition(i);
                }
                scrollToGoodsId = "";
            } else {
                if (pageIndex == 1)
                    recyclerView.scrollToPosition(0);
            }
            //数据已经加载
            dataLoaded = true;
            // false here and true in the empty branch tell the container whether this category
            // still has goods to show.
            scrollListener.setItemChecked(sortPosition, false);
        } else {

            // Empty page: on page 1 the list is cleared. On a later page the earlier items stay,
            // dataLoaded stays true if any exist, and loadMoreEnd stops further load-more
            // requests.
            if (pageIndex == 1) {
                if (goodsList != null) {
                    goodsList.clear();
                }
                foodAdapter.setAddStatus(addMode);
                foodAdapter.setNewData((List) goodsList);
            }
            dataLoaded = goodsList != null && goodsList.size() > 0;
            foodAdapter.loadMoreEnd();
            scrollListener.setItemChecked(sortPosition, true);
        }
        onLoadStart();
    }

    @Override
    public void showFoodShop(FastStoreFoodTaoShopModel taoShopModel) {

    }

    @Override
    public void showAllGoods(FastStoreHomeDetailAllGoodsMoble goodsMoble, String tag) {

    }

    @Override
    public void showMarketGoods(FastStoreHomeDetailsGoodsMarketModle goodsMoble, String tag) {

    }

    @Override
    public void showSpellGoods(FastStoreHomeDetailsSpellModle goodsMoble) {

    }

    public void onRequestSuccess(String msg, RequestCode code) {

    }

    public void onRequestFailed(String msg, RequestCode code) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // viewCreated and userVisible are inherited state, so a fetch happens only for a built,
        // visible fragment whose list is still empty; lazyLoad applies the same check.
        if (viewCreated && userVisible) {
            if (goodsList != null && goodsList.size() > 0) {
                return;
            }
            loadGoods();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (viewCreated && userVisible) {
            if (goodsList != null && goodsList.size() > 0) {
                return;
            }
            loadGoods();
        }
    }

    /**
     * 请求商品信息
     */
    private void loadGoods() {
        Map<String, String> goodParams = new HashMap<>();
        //排序ID
        if (TextUtils.isEmpty(sortBean.getSort_id())) {
            goodParams.put("sort_type", sortBean.getSort_type());
        } else {
            goodParams.put("sort_id", sortBean.getSort_id());
        }
        //店铺ID
        goodParams.put("store_id", storeId);
        //入口图片
        goodParams.put("entrance_img", sortBean.getEntrance_img());
        //分页
        goodParams.put("mPager", pageIndex + "");
        //商品是否是分页的超市
        if (TextUtils.equals(isMarketStore, "1")) {
            if (TextUtils.equals(sortBean.getSort_type(), "4") || TextUtils.equals(sortBean.getSort_type(), "6") || TextUtils.equals(sortBean.getSort_type(), "7")) {
                goodParams.put("is_market_store", "1");
                goodParams.put("paging", paging);
                goodParams.put("special", "1");
            } else {
                goodParams.put("is_market_store", "1");
                goodParams.put("special", "2");
                paging = sortBean.getPaging();
                goodParams.put("paging", paging);
            }
        } else {
            goodParams.put("is_market_store", "0");
            goodParams.put("paging", paging);
        }
        goodsPresenter.refreshDetail(goodParams, spellSort);
    }

    float downX;
    float downY = 0;
    float moveX;
    float moveY;

    @Override
    protected void initListeners() {
        // 列表项的点击监听
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter BaseQuickAdapter, View view, int i) {

                // The paged-market branch hands single items to onGoodsClick. The other branch
                // passes the whole list, or copies a code to the clipboard for external goods.
                if (TextUtils.equals(isMarketStore, "1") && TextUtils.equals(paging, "1")) {//分页
                    if (view.getId() == R.id.faststore_homedetails_main) {
                        itemListener.onGoodsClick(i, view, goodsList.get(i));
                    }
                    if (TextUtils.equals(addMode, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            itemListener.onGoodsAddClick(i, view, goodsList);
                        } else if (view.getId() == R.id.aststore_homedetails_goshop) {
                            itemListener.onGoodsClick(i, view, goodsList.get(i));
                        }
                    }


                } else {//不分页
                    //外部店接口
                    if (view.getId() == R.id.faststore_homedetails_taoshop_item_food_go
                            || view.getId() == R.id.faststore_homedetails_spellfoodmain) {
                        // Copies the clicked item's goods_tkl from the adapter data as plain text.
                        // It then launches the external app by package name if it is installed,
                        // and otherwise shows a toast.
                        ClipData clipData = ClipData.newPlainText("", ((FastStoreHomeDetailsGoodsModle.DataBean) BaseQuickAdapter.getData().get(i)).getGoods_tkl());
                        //将ClipData内容放到系统剪贴板里。
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(clipData);
                        if (AppInstallUtils.isAppInstalled(getActivity(), "com.taobao.taobao")) {
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                            getActivity().startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "请先安装淘宝app", Toast.LENGTH_SHORT).show();
                        }
                    } else if (view.getId() == R.id.faststore_homedetails_main) {
                        itemListener.onGoodsListClick(i, view, goodsList);
                    }
                    // In the non-paged branch, the add image maps to onGoodsSelectClick and the
                    // go-shop view maps to onGoodsReduceClick, unlike the paged branch above.
                    if (TextUtils.equals(addMode, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            itemListener.onGoodsSelectClick(i, view, goodsList);
                        } else if (view.getId() == R.id.aststore_homedetails_goshop) {
                            itemListener.onGoodsReduceClick(i, view, goodsList);
                        }
                    }
                }
            }
        });
        //加载更多
        foodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before loadGoods so that the request carries the next
                // mPager value.
                pageIndex++;
                loadGoods();

            }
        }, recyclerView);


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Negative dy means the content is moving back toward the top. Once item 0 is
                // visible, the parent may intercept again and the category is re-enabled in the
                // container.
                if (dy < 0) {
                    //判断是否到达顶部
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        recyclerView.scrollToPosition(0);
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                        scrollListener.setItemEnabled(sortPosition, true);
                    }
                }

            }
        });


        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always returns false, so the RecyclerView still gets every event and scrolls
                // normally; this listener only steers parent interception.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        if (sortPosition == 0) {
                            scrollListener.setItemChecked(sortPosition, false);
                            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        float xl = Math.abs(moveX - downX);
                        float yl = Math.abs(moveY - downY);
                        // Angle of the swipe from horizontal, in degrees. For dx 10 and dy 20,
                        // asin(20/√500) ≈ 63.4°, which rounds to 63 and counts as vertical. For dx
                        // 20 and dy 5 the angle is about 14° and is ignored. A zero-length move
                        // gives NaN, which rounds to 0 and is ignored.
                        double angle = Math.asin(yl / Math.sqrt(xl * xl + yl * yl));
                        int result = Math.round(Float.valueOf((float) (angle / Math.PI * 180)));
                        // Finger moving up: a later category passes the gesture to the parent only
                        // when its data is not loaded or it is scrolled to the bottom. Category 0
                        // passes it only when the container's static scale is exactly 1.0.
                        if (moveY < downY && result > 30) {
                            if (sortPosition > 0) {
                                if (dataLoaded && !isScrolledToBottom(recyclerView)) {
                                    break;
                                }
                                scrollListener.setItemChecked(sortPosition, true);
                                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                //判断当前是全屏还是非全屏滑动，决定是否让外部拦截事件
                                if (FastStoreHomeDetailsListContainer.scale == 1.0) {
                                    scrollListener.setItemChecked(sortPosition, true);
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    scrollListener.setItemChecked(sortPosition, false);
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                }

                            }
                        } else if (moveY > downY && result > 30) {

                            if (sortPosition > 0) {
                                //是否可以让它回到居首位置
                                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                    scrollListener.setItemEnabled(sortPosition, true);
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                                } else {
                                    scrollListener.setItemEnabled(sortPosition, false);
                                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            } else {
                                scrollListener.setItemEnabled(sortPosition, false);
                                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // The banner image click is routed to onClick below.
        headImage.setOnClickListener(this);


    }

    /**
     * Static check with no instance state. It is true when extent plus offset reaches the range,
     * for example 800 + 1200 >= 2000, and false for a null view.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }


    @Override
    public void onClick(View v) {
        // Acts only on the banner image, and only when topBanner and its location URL are set.
        // shareActions arrives with topBanner through setBannerData.
        if (v.getId() == R.id.faststore_homedetails_view_listcontainer_headview_image) {
            if (topBanner != null && !TextUtils.isEmpty(topBanner.getLocation_url())) {
                shareActions.shareWechatLink(topBanner.getLocation_url(), "taobao");
            }
        }
    }
}
