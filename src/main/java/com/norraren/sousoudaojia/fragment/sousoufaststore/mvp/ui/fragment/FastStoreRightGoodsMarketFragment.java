/*
 * Shows one goods column of a store detail page for a single sort entry, in one of two modes. With
 * paging "1" it shows a flat, paged list, one sub-sort at a time. With paging "0" it shows one
 * combined list where each market's title row is followed by its goods, and a horizontal tab strip
 * plus a flow-layout tag panel select which sub-sort is shown or scrolled to. The setters
 * (setSortInfo, setTouchController, setClickListener, setImageLoader) must run before lazyLoad or
 * onResume, which read sortBean and touchController without null checks. Loading runs from
 * lazyLoad or onResume through resetMarketState and requestGoods to the presenter, whose showGoods
 * or showMarketGoods callbacks fill the adapters. Touch handlers use swipe angle, direction and
 * scroll position to decide whether this list or the enclosing container (through touchController
 * at listPosition) handles a vertical drag; in paged mode, a swipe past the bottom moves to the
 * next tab.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreSubSortTagAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.FastStoreGoodsPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreHomeDetailsClickListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreListContainerController;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreFoodTaoShopModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailAllGoodsMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsSpellModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsFoodMarketAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsMarketTypeAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsPageFoodAdapter;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsListContainer;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastStoreRightGoodsMarketFragment extends BaseLazyFragment implements FastStoreHomeDetailsView, HttpCallback {
    /**
     * Index of this column in the enclosing container, passed to every touchController call so
     * that only this column's item is enabled, disabled or checked.
     */
    private int listPosition;
    private FastStoreListContainerController touchController;
    private RecyclerView marketRecycler;
    private RecyclerView goodsRecycler;
    private LinearLayoutManager listLayoutManager;
    private FastStoreGoodsPresenter presenter;
    private FastStoreHomeDetailsFoodMarketAdapter foodMarketAdapter;
    private FastStoreHomeDetailsPageFoodAdapter pageFoodAdapter;
    private FastStoreHomeDetailsMarketTypeAdapter marketTypeAdapter;
    private FastStoreHomeDetailsClickListener clickListener;
    private ImageView marketAllButton;
    private RelativeLayout marketTopLayout;
    private TagFlowLayout tagFlowLayout;
    private View headerView;
    private ImageView headerImage;
    private View backView;
    private String modelType;
    private String listType;
    private String paging;
    private LinearLayout nullView;
    /**
     * Scratch reference used only while showMarketGoods walks the response.
     */
    private FastStoreHomeDetailsGoodsMarketModle.DataBean currentMarket;
    private FastStoreHomeDetailsInfoModel.DataBean.SortListBean sortBean;
    private CenterLayoutManager marketLayoutManager;
    /**
     * Row in the combined list that selectMarket scrolled to. When pendingScrollToRow is set, the
     * next onScrolled aligns that row's top with the list top and clears the flag.
     */
    private int pendingScrollPosition;
    private boolean pendingScrollToRow;
    private FastStoreSubSortTagAdapter tagAdapter;
    private String targetGoodsId;
    private String headerImageUrl;
    private String storeId;
    /**
     * Set when the sort type is "6" and passed to the presenter on every request; nothing here
     * sets it back to false.
     */
    private boolean isSpecialSort = false;
    /**
     * One-based page number sent as "mPager". Load-more increments it, and a tab change in paged
     * mode resets it to 1; page 1 replaces the list and later pages append to it.
     */
    private int pageNumber = 1;
    /**
     * Backing list of pageFoodAdapter. The paged click handlers index into it, so it must stay in
     * step with what that adapter shows.
     */
    private List<FastStoreHomeDetailsGoodsModle.DataBean> goodsList = new ArrayList<>();
    /**
     * Top-level items of foodMarketAdapter, which holds this list directly. lazyLoad and onResume
     * skip loading when it or goodsList is non-empty.
     */
    private ArrayList<MultiItemEntity> marketList = new ArrayList<>();

    /**
     * Index of the highlighted tab. In paged mode it also picks the sub_sort_id sent by
     * requestGoods.
     */
    private int selectedMarketIndex = 0;

    /**
     * Whether the last response left rows on screen; handleSwipeUp hands upward drags to the
     * container when it is false.
     */
    private boolean hasData = false;

    /**
     * 1 for an upward swipe and 2 for a downward one, set on ACTION_MOVE and read on ACTION_UP to
     * choose the next or previous tab.
     */
    private int swipeDirection;

    float downY = 0.0f;
    float downX;

    float moveY;
    float moveX;

    /**
     * Set by handleSwipeUp when the paged list is already at its bottom and more tabs follow. The
     * next ACTION_UP consumes it.
     */
    private boolean pendingNextMarket = false;

    public void setTouchController(FastStoreListContainerController touchController) {
        this.touchController = touchController;
    }

    public void setClickListener(FastStoreHomeDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The header image is drawn in initData, so this must be called before initData for it to
     * appear. A non-empty URL also makes showGoods and showMarketGoods add headerView as the first
     * row of their adapter.
     */
    public void setImageLoader(ImageLoader imageLoader, String headerImageUrl, DisplayImageOptions displayOptions) {

        this.headerImageUrl = headerImageUrl;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;

    }

    /**
     * sortBean must be non-null because it is dereferenced at once; the paging mode is taken from
     * it rather than passed in.
     */
    public void setSortInfo(String modelType,
                            String listType,
                            String storeId,
                            int listPosition,
                            FastStoreHomeDetailsInfoModel.DataBean.SortListBean sortBean) {

        this.modelType = modelType;
        this.listType = listType;
        this.storeId = storeId;
        this.paging = sortBean.getPaging();
        this.sortBean = sortBean;
        this.listPosition = listPosition;

        if (TextUtils.equals("6", sortBean.getSort_type())) {
            isSpecialSort = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_faststore_rightgoods_market;
    }

    @Override
    protected void initViews() {
        listLayoutManager = new LinearLayoutManager(getActivity());
        presenter = new FastStoreGoodsPresenter(getActivity(), this);

        goodsRecycler = (RecyclerView) findView(R.id.fragment_faststore_rightdoods_market_recycler);
        goodsRecycler.setLayoutManager(listLayoutManager);
        nullView = (LinearLayout) findView(R.id.fragment_faststore_rightdoods_market_nullview);

        marketLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        marketRecycler = (RecyclerView) findView(R.id.fragment_faststore_rightdoods_market_toprecyclerview);
        marketRecycler.setLayoutManager(marketLayoutManager);

        marketAllButton = (ImageView) findView(R.id.fragment_faststore_rightdoods_image_markettop_all);
        marketAllButton.setOnClickListener(this);

        tagFlowLayout = (TagFlowLayout) findView(R.id.fragment_faststore_rightdoods_flowlayout);
        marketTopLayout = (RelativeLayout) findView(R.id.fragment_faststore_rightdoods_rl_markettop_all);
        backView = findView(R.id.faststore_homedetails_flowlayout_back);
        backView.setOnClickListener(this);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.faststore_homedetails_view_listcontainer_headview, null);
        headerImage = (ImageView) headerView.findViewById(R.id.faststore_homedetails_view_listcontainer_headview_image);
        headerImage.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!(viewCreated && userVisible)) {
            return;
        }
        if (marketList != null && marketList.size() > 0) {
            return;
        }
        if (goodsList != null && goodsList.size() > 0) {
            return;
        }
        resetMarketState();
        requestGoods();
    }

    /**
     * In paged mode the tabs come from sortBean's own sub-sort list, because the paged response
     * carries no market list. A single sub-sort hides the strip, the "all" button and the panel.
     */
    private void resetMarketState() {
        if (TextUtils.equals(paging, "1")) {
            if (sortBean.getSub_sort_list().size() == 1) {
                marketRecycler.setVisibility(View.GONE);
                marketAllButton.setVisibility(View.GONE);
                marketTopLayout.setVisibility(View.GONE);
            } else {
                marketTypeAdapter.setNewData(sortBean.getSub_sort_list());
                tagAdapter = new FastStoreSubSortTagAdapter(sortBean.getSub_sort_list(), getActivity());
                tagFlowLayout.setAdapter(tagAdapter);
                tagAdapter.setDataList(sortBean.getSub_sort_list());
                marketRecycler.setVisibility(View.VISIBLE);
                marketAllButton.setVisibility(View.VISIBLE);
                // The tag panel stays hidden until the "all" button opens it.
                marketTopLayout.setVisibility(View.GONE);
            }
        }
        // Both selectors return to the first entry, matching selectedMarketIndex 0, which
        // requestGoods uses to look up sub_sort_id.
        if (tagAdapter != null) {
            tagAdapter.setSelectedPosition(0);
        }
        if (marketTypeAdapter != null) {
            selectedMarketIndex = 0;
            marketTypeAdapter.setSelectedPosition(0);
            marketLayoutManager.smoothScrollToCenter(marketRecycler, 0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!viewCreated || !userVisible) {
            return;
        }
        if (marketList != null && marketList.size() > 0) {
            return;
        }
        if (goodsList != null && goodsList.size() > 0) {
            return;
        }
        resetMarketState();
        requestGoods();
    }

    @Override
    protected void initData() {
        foodMarketAdapter = new FastStoreHomeDetailsFoodMarketAdapter(marketList);
        pageFoodAdapter = new FastStoreHomeDetailsPageFoodAdapter();
        marketTypeAdapter = new FastStoreHomeDetailsMarketTypeAdapter();

        marketRecycler.setAdapter(marketTypeAdapter);
        marketTypeAdapter.setLayoutManager(marketLayoutManager);

        if (!TextUtils.isEmpty(headerImageUrl)) {
            imageLoader.displayImage(headerImageUrl, headerImage, displayOptions);
        }
    }

    @Override
    protected void initListeners() {
        // For listType "1" in paged mode, the main view reports the single tapped item. Otherwise
        // the whole goodsList is reported with the position. The add and go-shop views are handled
        // only when modelType is "1".
        pageFoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (TextUtils.equals(listType, "1") && TextUtils.equals(paging, "1")) {
                    if (view.getId() == R.id.faststore_homedetails_main) {
                        clickListener.onGoodsClick(position, view, goodsList.get(position));
                    }
                    if (TextUtils.equals(modelType, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            clickListener.onGoodsAddClick(position, view, goodsList);
                        } else if (view.getId() == R.id.aststore_homedetails_goshop) {
                            clickListener.onGoodsClick(position, view, goodsList.get(position));
                        }
                    }
                } else {
                    if (view.getId() == R.id.faststore_homedetails_main) {
                        clickListener.onGoodsListClick(position, view, goodsList);
                    }
                    if (TextUtils.equals(modelType, "1")) {
                        if (view.getId() == R.id.aststore_homedetails_add_img) {
                            clickListener.onGoodsSelectClick(position, view, goodsList);
                        } else if (view.getId() == R.id.aststore_homedetails_goshop) {
                            clickListener.onGoodsReduceClick(position, view, goodsList);
                        }
                    }
                }
            }
        });

        // Load-more is wired only in paged mode. Each trigger advances pageNumber before
        // requesting, and showGoods appends the result.
        if (TextUtils.equals(paging, "1")) {
            pageFoodAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNumber++;
                    requestGoods();
                }
            }, goodsRecycler);
        }

        // On down and move, the tab strip disables this column's container item and stops its
        // parent from intercepting, so horizontal drags stay with the strip. Up releases the
        // parent. Returning false lets the strip still scroll and take clicks.
        marketRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        touchController.setItemEnabled(listPosition, false);
                        marketRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        marketRecycler.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchController.setItemEnabled(listPosition, false);
                        marketRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }
        });

        goodsRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling up near the top
                if (dy < 0 && listLayoutManager.findFirstVisibleItemPosition() == 1) {
                    goodsRecycler.scrollToPosition(0);
                    setTouchIntercept(false);
                }

                // Non-paged mode: keep the selected market tab in sync with the list
                if (TextUtils.equals(paging, "0")) {
                    // After scrollToPosition, the target row is somewhere on screen but not at the
                    // top. Its child index is its distance from the first visible row: target 12
                    // with first visible 9 gives child 3, and scrolling by that child's top brings
                    // row 12 to the top.
                    if (pendingScrollToRow) {
                        int offset = pendingScrollPosition - listLayoutManager.findFirstVisibleItemPosition();
                        if (offset >= 0 && offset < recyclerView.getChildCount()) {
                            int top = recyclerView.getChildAt(offset).getTop();
                            recyclerView.smoothScrollBy(0, top);
                        }
                        pendingScrollToRow = false;
                    } else {
                        // Without a pending jump, the first visible row is mapped to its parent
                        // market and that tab is highlighted. indexOf yields -1 if the market
                        // object is not among the tab items.
                        int firstVisible = listLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisible >= 0 && foodMarketAdapter.getData() != null && foodMarketAdapter.getData().size() > 0) {
                            int catIndex = foodMarketAdapter.getParentPositionInAll(firstVisible);
                            if (catIndex >= 0) {
                                FastStoreHomeDetailsGoodsMarketModle.DataBean marketItem =
                                        (FastStoreHomeDetailsGoodsMarketModle.DataBean) foodMarketAdapter.getData().get(catIndex);
                                if (marketItem != null && !TextUtils.isEmpty(marketItem.getSub_sort_id())) {
                                    selectedMarketIndex = marketTypeAdapter.getData().indexOf(marketItem);
                                    marketTypeAdapter.selectSubSortId(marketItem.getSub_sort_id());
                                }
                            }
                        }
                    }
                }
            }
        });

        goodsRecycler.setOnTouchListener(new View.OnTouchListener() {
            // All vertical-drag decisions for the goods list are made here; the listener always
            // returns false, so the list still scrolls normally.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int act = event.getAction();
                switch (act) {
                    case MotionEvent.ACTION_DOWN:
                        // Record starting point for swipe detection
                        downX = event.getX();
                        downY = event.getY();
                        // Each gesture starts locked, so this list owns the drag until a move
                        // decides otherwise.
                        setScrollLocked(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Only in paged mode does a finger lift after an at-bottom upward swipe
                        // switch tabs: direction 1 moves to the next tab, anything else to the
                        // previous one.
                        if (pendingNextMarket && TextUtils.equals(paging, "1")) {
                            pendingNextMarket = false;
                            // Move to the neighbouring tab in the swipe direction
                            if (swipeDirection == 1) {
                                selectMarket(selectedMarketIndex + 1);
                            } else {
                                selectMarket(selectedMarketIndex - 1);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getX();
                        moveY = event.getY();
                        float slideX = Math.abs(moveX - downX);
                        float slideY = Math.abs(moveY - downY);
                        // The angle is asin(dy/distance) in degrees. A drag of dx 30, dy 40 has
                        // distance 50 and about 53°, so it counts as vertical; dx 40, dy 30 gives
                        // about 37° and is ignored. With no movement the ratio is NaN and rounds
                        // to 0, so nothing happens.
                        double hypotenuse = Math.sqrt(slideX * slideX + slideY * slideY);
                        // Angle of the swipe against the horizontal, in degrees
                        int swipeAngle = Math.round((float) (Math.asin(slideY / hypotenuse) / Math.PI * 180));

                        if (moveY < downY && swipeAngle > 50) {
                            // Swiping up
                            swipeDirection = 1;
                            // Columns after the first always apply the upward logic. The first
                            // column applies it only when the container's scale is 1 and otherwise
                            // keeps the drag.
                            if (listPosition > 0) {
                                handleSwipeUp();
                            } else {
                                if (FastStoreHomeDetailsListContainer.scale == 1) {
                                    handleSwipeUp();
                                } else {
                                    setScrollLocked(true);
                                }
                            }
                        } else if (moveY > downY && swipeAngle > 50) {
                            // Swiping down
                            swipeDirection = 2;

                            // For a later column already at row 0, a downward drag goes to the
                            // container. In every other case the list unlocks and scrolls itself.
                            int firstVisible = listLayoutManager.findFirstVisibleItemPosition();
                            if (listPosition > 0) {
                                if (firstVisible == 0) {
                                    setTouchIntercept(false);
                                } else {
                                    setScrollLocked(false);
                                }
                            } else {
                                setScrollLocked(false);
                            }
                        }
                        break;
                }
                // Cleared after every touch event on the list, undoing the flag that selectMarket
                // sets on a tab switch.
                marketTypeAdapter.suppressSelect = false;
                return false;
            }
        });

        // Tab taps are ignored while the goods list is still moving.
        marketTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (goodsRecycler.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                selectMarket(position);
            }
        });

        // Centres whichever tab the adapter reports as selected, including the ones highlighted by
        // scroll sync in onScrolled.
        marketTypeAdapter.setOnTypeSelectedListener(new FastStoreHomeDetailsMarketTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position) {
                marketLayoutManager.smoothScrollToCenter(marketRecycler, position);
            }
        });

        // A tag tap closes the open panel, restores the "all" icon, and selects the same index in
        // the tab strip. It returns true to consume the tap.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (marketTopLayout.getVisibility() == View.VISIBLE) {
                    marketAllButton.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);
                    marketTopLayout.setVisibility(View.GONE);
                }
                if (tagAdapter != null) {
                    tagAdapter.setSelectedPosition(position);
                    selectMarket(position);
                }
                return true;
            }
        });

        // Rows from the combined list are reported with items taken from that adapter's own data,
        // cast to the goods bean type.
        foodMarketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.faststore_homedetails_main) {
                    clickListener.onGoodsClick(position, view, (FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                }
                if (TextUtils.equals(modelType, "1")) {
                    if (view.getId() == R.id.aststore_homedetails_add_img) {
                        clickListener.onGoodsAddClick(position, view, adapter.getData());
                    } else if (view.getId() == R.id.aststore_homedetails_goshop) {
                        clickListener.onGoodsClick(position, view,
                                (FastStoreHomeDetailsGoodsModle.DataBean) adapter.getData().get(position));
                    }
                }
            }
        });

    }

    private void logMessage(String tag) {
        com.orhanobut.logger.Logger.d((Object) tag);
    }

    /**
     * Without paging, an upward drag goes to the container once the list is empty or scrolled to
     * the bottom. With paging and a later tab available, the drag stays with the list, and
     * reaching the bottom arms pendingNextMarket for the next finger lift. On the last tab, or
     * with one sub-sort, paged mode behaves like the unpaged case.
     */
    private void handleSwipeUp() {
        if (TextUtils.equals(paging, "0")) {
            if (!hasData || isScrolledToBottom(goodsRecycler)) {
                setTouchIntercept(true);
            }
        } else if (TextUtils.equals(paging, "1")) {
            if (sortBean.getSub_sort_list().size() > 1
                    && selectedMarketIndex < sortBean.getSub_sort_list().size() - 1) {
                setScrollLocked(true);
                if (isScrolledToBottom(goodsRecycler)) {
                    pendingNextMarket = true;
                }
            } else if (!hasData || isScrolledToBottom(goodsRecycler)) {
                setTouchIntercept(true);
            }
        }
    }

    /**
     * Both branches forbid the parent from intercepting; they differ only in the controller call,
     * either setItemEnabled(false) or setItemChecked(false).
     */
    private void setScrollLocked(boolean locked) {
        if (locked) {
            touchController.setItemEnabled(listPosition, false);
            goodsRecycler.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            touchController.setItemChecked(listPosition, false);
            goodsRecycler.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Both branches let the parent intercept again; true calls setItemEnabled(true) and false
     * calls setItemChecked(true).
     */
    private void setTouchIntercept(boolean intercept) {
        if (intercept) {
            touchController.setItemEnabled(listPosition, true);
            goodsRecycler.getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            touchController.setItemChecked(listPosition, true);
            goodsRecycler.getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Re-selecting the current index does nothing, so a repeated tap or tag press neither reloads
     * nor scrolls.
     */
    private void selectMarket(int position) {
        if (selectedMarketIndex == position) return;

        selectedMarketIndex = position;
        marketTypeAdapter.suppressSelect = true;
        marketTypeAdapter.setSelectedPosition(position);
        marketLayoutManager.smoothScrollToCenter(marketRecycler, position);

        // In paged mode a tab change restarts at page 1 of the new sub-sort; the combined list is
        // instead scrolled to the market's title row.
        if (TextUtils.equals(paging, "1")) {
            pageNumber = 1;
            requestGoods();
        } else {
            int firstVisible = listLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = listLayoutManager.findLastVisibleItemPosition();
            pendingScrollPosition = countGoodsBefore(position);

            // A target at or above the first visible row lands at the top with scrollToPosition
            // alone.
            if (pendingScrollPosition <= firstVisible) {
                listLayoutManager.scrollToPosition(pendingScrollPosition);
            } else if (pendingScrollPosition <= lastVisible) {
                View target = goodsRecycler.getChildAt(pendingScrollPosition - firstVisible);
                int scrollOffset = target.getTop();
                goodsRecycler.scrollBy(0, scrollOffset);
            } else {
                listLayoutManager.scrollToPosition(pendingScrollPosition);
                pendingScrollToRow = true;
            }
        }
    }

    /**
     * Converts a tab index into a row index in the combined list, where each market takes one
     * title row plus one row per goods item, after the header row if one is shown. With markets
     * holding 3 and 2 goods and no header, position 2 gives 5 goods plus 2 title rows, so 7. A
     * market whose goods list is null is not in the list and counts no rows.
     */
    private int countGoodsBefore(int position) {
        int count = foodMarketAdapter.getHeaderLayoutCount();
        for (int i = 0; i < position; i++) {
            if (((FastStoreHomeDetailsGoodsMarketModle.DataBean) marketTypeAdapter.getData().get(i)).getGoods_list() != null) {
                count += ((FastStoreHomeDetailsGoodsMarketModle.DataBean) marketTypeAdapter.getData().get(i)).getGoods_list().size() + 1;
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.faststore_homedetails_flowlayout_back) {
            if (marketTopLayout.getVisibility() == View.VISIBLE) {
                marketAllButton.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);
                marketTopLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.fragment_faststore_rightdoods_image_markettop_all) {
            if (marketTopLayout.getVisibility() == View.VISIBLE) {
                marketAllButton.setImageResource(R.drawable.faststore_homedetails_img_markettop_all);
                marketTopLayout.setVisibility(View.GONE);
            } else if (marketTopLayout.getVisibility() == View.GONE) {
                if (tagAdapter != null) {
                    tagAdapter.setSelectedPosition(selectedMarketIndex);
                    marketTopLayout.setVisibility(View.VISIBLE);
                    marketAllButton.setImageResource(R.drawable.faststore_homedetails_img_markettop_all_1);
                }
            }
        } else if (id == R.id.faststore_homedetails_view_listcontainer_headview_image) {
            startActivity(new Intent(getActivity(), SmSpellItSnappedUpActivity.class)
                    .putExtra("storeId", storeId));
        }
    }

    private void requestGoods() {
        // The sort is identified by sort_id when present and by sort_type otherwise. For listType
        // "1", sort types 4, 6, 7 and 20 always use the paged adapter with special "1"; other
        // types use special "2" and choose an adapter by paging mode. The adapter is set before
        // the request, so the matching show callback fills the adapter that is displayed.
        Map<String, String> param = new HashMap<>();
        if (TextUtils.isEmpty(sortBean.getSort_id())) {
            param.put("sort_type", sortBean.getSort_type());
        } else {
            param.put("sort_id", sortBean.getSort_id());
        }
        param.put("store_id", storeId);
        param.put("entrance_img", sortBean.getEntrance_img());
        param.put("mPager", pageNumber + "");
        if (TextUtils.equals(listType, "1")) {
            if (TextUtils.equals(sortBean.getSort_type(), "4")
                    || TextUtils.equals(sortBean.getSort_type(), "6")
                    || TextUtils.equals(sortBean.getSort_type(), "7")
                    || TextUtils.equals(sortBean.getSort_type(), "20")) {
                goodsRecycler.setAdapter(pageFoodAdapter);
                param.put("is_market_store", "1");
                param.put("paging", paging);
                param.put("special", "1");
            } else {
                param.put("is_market_store", "1");
                param.put("special", "2");
                param.put("paging", paging);
                if (TextUtils.equals(paging, "1")) {
                    goodsRecycler.setAdapter(pageFoodAdapter);
                    // selectedMarketIndex must be a valid index into sortBean's sub-sort list
                    // here.
                    param.put("sub_sort_id", ((FastStoreHomeDetailsGoodsMarketModle.DataBean) sortBean.getSub_sort_list().get(selectedMarketIndex)).getSub_sort_id());
                } else {
                    goodsRecycler.setAdapter(foodMarketAdapter);
                }
            }
        } else {
            // For other list types no adapter is set here, so goodsRecycler keeps whichever
            // adapter it already has.
            param.put("is_market_store", "0");
            param.put("paging", paging);
        }
        presenter.refreshDetail(param, isSpecialSort);
    }

    @Override
    public void showGoods(FastStoreHomeDetailsGoodsModle data, String requestTag) {
        if (data.getData() != null && data.getData().size() > 0) {
            if (pageNumber == 1 && goodsList != null) {
                goodsList.clear();
            }
            if (!TextUtils.isEmpty(headerImageUrl) && pageFoodAdapter.getHeaderLayoutCount() == 0) {
                pageFoodAdapter.addHeaderView(headerView, 0);
            }
            goodsList.addAll(data.getData());
            pageFoodAdapter.setAddStatus(modelType);
            pageFoodAdapter.setNewData((List) goodsList);
            pageFoodAdapter.setDisplayMode("1");

            if (TextUtils.equals(paging, "1")) {
                // Stops load-more from firing when the first page does not fill the screen.
                pageFoodAdapter.disableLoadMoreIfNotFullPage();
            }
            nullView.setVisibility(View.GONE);
            goodsRecycler.setVisibility(View.VISIBLE);
            // Load-more completion is posted 500 ms later, after the new rows have been laid out.
            goodsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageFoodAdapter.loadMoreComplete();
                }
            }, 500);
            // The loop checks every row, so the last matching goods index is the one scrolled to.
            // The target is cleared afterwards so later pages do not jump again.
            if (!TextUtils.isEmpty(targetGoodsId)) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (TextUtils.equals(goodsList.get(i).getGoods_id(), targetGoodsId)) {
                        goodsRecycler.scrollToPosition(i);
                    }
                }
                targetGoodsId = "";
            } else {
                if (pageNumber == 1) {
                    goodsRecycler.scrollToPosition(0);
                }
            }

            hasData = true;
            // With rows shown, the container item is disabled so this list keeps vertical drags;
            // an empty page enables it instead.
            touchController.setItemEnabled(listPosition, false);

        } else {
            if (pageNumber == 1) {
                if (goodsList != null) {
                    goodsList.clear();
                }
                pageFoodAdapter.setAddStatus(modelType);
                pageFoodAdapter.setNewData((List) goodsList);
            }
            // An empty later page keeps the earlier rows, so hasData stays true when page 1 had
            // goods.
            hasData = goodsList != null && goodsList.size() > 0;
            touchController.setItemEnabled(listPosition, true);
            pageFoodAdapter.loadMoreEnd();
        }
        onLoadStart();
    }

    @Override
    public void showMarketGoods(FastStoreHomeDetailsGoodsMarketModle data, String requestTag) {
        if (data.getData() != null && data.getData().size() > 0) {
            if (pageNumber == 1 && marketList != null) {
                marketList.clear();
            }
            for (int i = 0; i < data.getData().size(); i++) {
                currentMarket = data.getData().get(i);
                if (data.getData().get(i).getGoods_list() != null) {
                    for (int j = 0; j < data.getData().get(i).getGoods_list().size(); j++) {
                        FastStoreHomeDetailsGoodsModle.DataBean sub =
                                data.getData().get(i).getGoods_list().get(j);
                        currentMarket.addSubItem(sub);
                    }
                    marketList.add(currentMarket);
                }
            }
            // A fresh market list always starts with the first tab selected.
            selectedMarketIndex = 0;
            if (!TextUtils.isEmpty(headerImageUrl) && foodMarketAdapter.getHeaderLayoutCount() == 0) {
                foodMarketAdapter.addHeaderView(headerView, 0);
            }
            foodMarketAdapter.setAddStatus(modelType);
            foodMarketAdapter.setNewData(marketList);
            // Expanding every market turns the list into title rows, each followed by its goods,
            // which the row arithmetic in selectMarket relies on.
            foodMarketAdapter.expandAll();

            // A single market hides the strip, the panel and the "all" button; more than one
            // rebuilds the tabs and tags from the response.
            if (data.getData().size() == 1) {
                marketRecycler.setVisibility(View.GONE);
                marketTopLayout.setVisibility(View.GONE);
                marketAllButton.setVisibility(View.GONE);
            } else {
                marketTypeAdapter.setNewData(data.getData());
                tagAdapter = new FastStoreSubSortTagAdapter(data.getData(), getActivity());
                tagFlowLayout.setAdapter(tagAdapter);
                tagAdapter.setDataList(data.getData());
                marketRecycler.setVisibility(View.VISIBLE);
                marketAllButton.setVisibility(View.VISIBLE);
            }
            nullView.setVisibility(View.GONE);
            goodsRecycler.setVisibility(View.VISIBLE);

            goodsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    foodMarketAdapter.loadMoreComplete();
                }
            }, 500);

            if (pageNumber == 1) {
                listLayoutManager.scrollToPosition(0);
                goodsRecycler.scrollToPosition(0);
            }
            hasData = true;
            touchController.setItemEnabled(listPosition, false);
        } else {
            if (pageNumber == 0) {
                if (marketList != null) {
                    marketList.clear();
                }
                foodMarketAdapter.setAddStatus(modelType);
                foodMarketAdapter.setNewData(marketList);
            }
            // hasData reflects whatever marketList still holds after an empty response.
            hasData = marketList != null && marketList.size() > 0;
            touchController.setItemEnabled(listPosition, true);
            foodMarketAdapter.loadMoreEnd();
        }
        onLoadStart();
    }

    /**
     * Compares the visible height plus the scroll offset with the full content height. For
     * example, extent 800 plus offset 1200 reaches range 2000, so the list is at the bottom. A
     * null view counts as not at the bottom.
     */
    public static boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        int scrollRange = recyclerView.computeVerticalScrollRange();
        return (scrollExtent + scrollOffset) >= scrollRange;
    }

    /**
     * Left empty; this fragment acts only on the view callbacks.
     */
    public void onRequestSuccess(String message, RequestCode requestCode) {
    }

    public void onRequestFailed(String message, RequestCode requestCode) {
    }

    /**
     * The remaining view callbacks are empty, including onLoadStart, which the two show methods
     * call at their end.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void showFoodShop(FastStoreFoodTaoShopModel model) {
    }

    @Override
    public void showLeftCategory(FastStoreDisTribitonLeftBean bean) {
    }

    @Override
    public void showAllGoods(FastStoreHomeDetailAllGoodsMoble goodsModle, String paging) {
    }

    @Override
    public void showSpellGoods(FastStoreHomeDetailsSpellModle modle) {
    }

    @Override
    public void onLoadEnd() {
    }
}
