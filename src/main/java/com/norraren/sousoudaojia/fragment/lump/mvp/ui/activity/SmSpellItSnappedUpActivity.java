/*
 * Shows a goods list filtered by category, under a banner header. initListeners builds the list
 * and header and asks the presenter for banner info. showBanner then fills the banner and a
 * horizontal category strip and requests page 1 of goods. Category taps, pull-to-refresh and
 * load-more all go back through the presenter with the shared requestParams map (page and
 * sort_id), and showGoodsList replaces or appends depending on the page field. As the list
 * scrolls, a category bar moves between the header and a pinned outer layout, tracked by scrollY
 * and re-checked by a delayed handler message after each first page.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.presenter.impl.GoodsListPresenterImpl;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpBannerModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpGoodsListModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter.ApsmSmSpellItSnappedUpTypeAdapter;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter.SaveSmSpellItSnappedUpGoodsListAdapter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellGoodsView;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmSpellItSnappedUpActivity extends BaseSaveMoneyActivity implements SpellGoodsView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmSpellItSnappedUpRecyclerView)
    RecyclerView apsmSpellItSnappedUpRecyclerView;
    @BindView(R.id.apsmSpellItSnappedUpSwipeRefreshLayout)
    SwipeRefreshLayout apsmSpellItSnappedUpSwipeRefreshLayout;
    @BindView(R.id.apsmSpellItSnappedUpLinearLayout)
    LinearLayout apsmSpellItSnappedUpLinearLayout;
    @BindView(R.id.apsmSpellItSnappedUpImageView)
    ImageView apsmSpellItSnappedUpImageView;
    //轮播图控件
    private BannerViewPager bannerViewPager;

    private GoodsListPresenterImpl presenter;

    private SaveSmSpellItSnappedUpGoodsListAdapter goodsAdapter;

    private View headerView;

    private ApsmSmSpellItSnappedUpTypeAdapter typeAdapter;

    private RecyclerView typeRecyclerView;

    /**
     * Horizontal layout manager of the category strip; it is kept as a field so taps and
     * showBanner can scroll a chosen category to a set offset.
     */
    LinearLayoutManager layoutManager;

    /**
     * Categories from the banner response; each item's selected flag drives the strip's highlight,
     * and the item's getImageUrl value is what gets sent as sort_id.
     */
    private List<SmSpellItSnappedUpBannerModel.BannerData.BannerItem> categoryList;

    /**
     * fixedBar is the category bar; it sits in fixedBarParent inside the list header until scrollY
     * passes that parent's top, then it is moved into apsmSpellItSnappedUpLinearLayout outside the
     * list so it stays visible.
     */
    private LinearLayout fixedBarParent;

    private RelativeLayout fixedBar;

    /**
     * Running total of the dy values from onScrolled, so it tracks how far the list has scrolled;
     * only the handler resets it, when it finds the list at its top.
     */
    private int scrollY = 0;

    private int selectedIndex = 0; // 当前选择type index

    /**
     * Page of the latest goods request; 1 makes showGoodsList replace the list, higher values make
     * it append.
     */
    private int page = 1;

    /**
     * Shared request arguments, page and sort_id; the same map is reused for every request, so the
     * sort_id of the last category carries into load-more calls.
     */
    private Map<String, String> requestParams;

    /**
     * Category id from the launching Intent; showBanner uses it once to preselect that category,
     * then clears it so refreshes fall back to the first category.
     */
    private String sortTypeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_spell_it_snappedup;
    }

    @Override
    protected void initListeners() {
        apsTitleTv.setText(getIntent().getStringExtra("titleName"));
        sortTypeId = getIntent().getStringExtra("sortTypeId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmSpellItSnappedUpRecyclerView.setLayoutManager(linearLayoutManager);
        // The goods adapter must exist before initHeaderView runs, because that method attaches
        // the header to it.
        goodsAdapter = new SaveSmSpellItSnappedUpGoodsListAdapter(this);
        apsmSpellItSnappedUpRecyclerView.setAdapter(goodsAdapter);
        initHeaderView();
        // The presenter reports back through this activity's SpellGoodsView methods; the banner
        // response is what triggers the first goods request.
        presenter = new GoodsListPresenterImpl(this, this);
        presenter.getBannerInfo();
        requestParams = new HashMap<>();
    }

    /**
     * Inflates the header (banner plus category strip) and adds it as the goods adapter's header,
     * so it scrolls with the list.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.apsm_spell_it_anappedup_header, null);
        bannerViewPager = headerView.findViewById(R.id.apsmSpellItSnappedUpHeaderBannerViewPager);
        fixedBarParent = headerView.findViewById(R.id.inside_fixed_bar_parent);
        typeRecyclerView = headerView.findViewById(R.id.apsm_home_goods_type_list);
        fixedBar = headerView.findViewById(R.id.rl_inside_fixed);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecyclerView.setLayoutManager(layoutManager);
        typeRecyclerView.setNestedScrollingEnabled(false);//禁止嵌套滑动
        goodsAdapter.addHeaderView(headerView);
        typeAdapter = new ApsmSmSpellItSnappedUpTypeAdapter(this);
        typeRecyclerView.setAdapter(typeAdapter);
    }

    /**
     * Handles message 1, which is posted 100 ms after a first page is shown: if the list cannot
     * scroll up any more it is at its top, so scrollY is reset to 0 and the same dock check as
     * onScrolled runs again, correcting any drift in the running total.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!apsmSpellItSnappedUpRecyclerView.canScrollVertically(-1)) {
                    scrollY = 0;
                    if (scrollY > fixedBarParent.getTop()) {
                        if (fixedBar.getParent() != apsmSpellItSnappedUpLinearLayout) {
                            fixedBarParent.removeView(fixedBar);
                            apsmSpellItSnappedUpLinearLayout.addView(fixedBar);
                            apsmSpellItSnappedUpLinearLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (fixedBar.getParent() != fixedBarParent) {
                            apsmSpellItSnappedUpLinearLayout.removeView(fixedBar);
                            apsmSpellItSnappedUpLinearLayout.setVisibility(View.GONE);
                            fixedBarParent.addView(fixedBar);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void initData() {
        apsmSpellItSnappedUpSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        apsmSpellItSnappedUpSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        // Each scroll adds dy to scrollY; e.g. with fixedBarParent at top 600, scrolls of 350 and
        // 300 give 650 > 600, so the bar moves out to the pinned layout, and scrolling back below
        // 600 returns it to the header. The parent checks keep the bar from being moved again on
        // every event.
        apsmSpellItSnappedUpRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY = scrollY + dy;
                if (scrollY > fixedBarParent.getTop()) {
                    if (fixedBar.getParent() != apsmSpellItSnappedUpLinearLayout) {
                        fixedBarParent.removeView(fixedBar);
                        apsmSpellItSnappedUpLinearLayout.addView(fixedBar);
                        apsmSpellItSnappedUpLinearLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fixedBar.getParent() != fixedBarParent) {
                        apsmSpellItSnappedUpLinearLayout.removeView(fixedBar);
                        apsmSpellItSnappedUpLinearLayout.setVisibility(View.GONE);
                        fixedBarParent.addView(fixedBar);
                    }
                }
            }
        });
        apsmSpellItSnappedUpSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the banner; showBanner then resets the selection to the
                // first category and requests page 1 again.
                presenter.getBannerInfo();
            }
        });
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page keeps whatever sort_id the last request used, and showGoodsList
                // appends because page is now above 1.
                page++;
                requestParams.put("page", page + "");
                String sortId = requestParams.get("sort_id");
                requestParams.put("sort_id", sortId);
                presenter.getGoodsList(requestParams);
            }
        }, apsmSpellItSnappedUpRecyclerView);

        typeAdapter.setItemClickListener(new ApsmSmSpellItSnappedUpTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Offset that centers the tapped tab: e.g. a 1080 px screen and a 200 px tab give
                // (1080 - 200) / 2 = 440 px from the left edge.
                int leftpx = (ScreenUtil.getScreenWidth(SmSpellItSnappedUpActivity.this) - view.getWidth()) / 2;
                layoutManager.scrollToPositionWithOffset(position, leftpx);
                selectedIndex = position;
                // Every flag is cleared before the tapped one is set, so exactly one category is
                // highlighted.
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setSelected(false);
                }
                categoryList.get(position).setSelected(true);
                typeAdapter.notifyDataSetChanged();
                // A category change restarts paging at 1, so showGoodsList replaces the list
                // rather than appending.
                page = 1;
                requestParams.put("page", page + "");//页数默认为1页
                String sortId = categoryList.get(position).getImageUrl();
                requestParams.put("sort_id", sortId);
                presenter.getGoodsList(requestParams);
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<SmSpellItSnappedUpGoodsListModel.GoodsListItem> datas = adapter.getData();
                Intent intent = new Intent();
                // Items without a create time open the detail screen with a goods_id extra; the
                // rest open the video screen, which takes the id under goodId instead.
                if (TextUtils.isEmpty(datas.get(position).getCreateTime())) {
                    intent.setClass(BaseParentNewSuperActivity.context,SmSpellItSnappedUpDetialsActivity.class);
                    intent.putExtra("goods_id",datas.get(position).getGoodsId());
                    intent.putExtra("goods_type",datas.get(position).getName());
                } else {
                    intent.setClass(BaseParentNewSuperActivity.context,VideoHotGoodActivi.class);
                    intent.putExtra("goodId",datas.get(position).getGoodsId());
                    intent.putExtra("goods_type",datas.get(position).getName());
                }
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * Fills the banner and the category strip from the response, selects a category and starts
     * page 1 of goods.
     */
    @Override
    public void showBanner(SmSpellItSnappedUpBannerModel model) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < model.getData().getImageUrls().size(); i++) {
            list.add(model.getData().getImageUrls().get(i));
        }
        bannerViewPager.setAutoPlay(true, 2000); //设置为true才能自动播放
        bannerViewPager.initBannerWithFade(R.drawable.apsm_bg_transparent, R.drawable.apsm_bg_transparent, false); //初始化轮播图
        bannerViewPager.setAdapter(list); //对适配器进行填充
        //对每一项进行点击事件
        bannerViewPager.getAdapter().setItemClickListener(new BannerViewPager.OnBannerClickListener() {//点击事件
            @Override
            public void onItemClick(int position, int action) {

            }
        });
        categoryList = model.getData().getItems();
        // Selection defaults to the first category, with no sort id in the request.
        requestParams.remove("sort_id");
        // Marks the first category selected and clears the rest; a refresh restores this state.
        for (int i = 0; i < categoryList.size(); i++) {
            if (i == 0) {
                categoryList.get(0).setSelected(true);
            } else {
                categoryList.get(i).setSelected(false);
            }
        }
        typeAdapter.setNewData(categoryList);
        // When launched with a sort id, the category whose getImageUrl equals it is selected and
        // loaded; if none matches, index stays 0 but no item is marked selected.
        if (!TextUtils.isEmpty(sortTypeId)) {
            int index = 0;
            for (int i = 0; i < categoryList.size(); i++) {
                if (TextUtils.equals(sortTypeId, categoryList.get(i).getImageUrl())) {
                    categoryList.get(i).setSelected(true);
                    index = i;
                } else {
                    categoryList.get(i).setSelected(false);
                }
            }
            selectedIndex = index;
            // Here the offset is half the screen width, without subtracting the tab width the way
            // a tap does.
            int leftpx = ScreenUtil.getScreenWidth(this) / 2;
            layoutManager.scrollToPositionWithOffset(index, leftpx);
            typeAdapter.notifyDataSetChanged();
            page = 1;
            requestParams.put("page", page + "");//页数默认为1页
            requestParams.put("sort_id", sortTypeId);
            presenter.getGoodsList(requestParams);
            // Cleared so a later refresh does not reselect this category.
            sortTypeId = "";
        }
        // Runs in both cases and requests page 1 with the current params: sort_id from the Intent,
        // or no sort_id after the removal above.
        page = 1;
        requestParams.put("page", page + "");
        presenter.getGoodsList(requestParams);
    }

    // 将列表滚动到指定位置
    public static void moveToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        View view = recyclerView.getChildAt(0);
        int itemHeight = view.getHeight();
        int visibleItemCount = recyclerView.getHeight() / itemHeight;
        // Target is above the visible range, so scroll up by whole items, e.g. first visible 5,
        // target 2 and item height 100 give -300 px.
        if (position < firstItemPosition) {
            recyclerView.smoothScrollBy(0, -(firstItemPosition - position) * itemHeight);
        } else if (position > lastItemPosition) {
            recyclerView.smoothScrollBy(0, (position - lastItemPosition + visibleItemCount - 1) * itemHeight);
        } else {
            // Target is already visible, so scrolling by its child's top lines it up with the
            // list's top edge.
            View child = recyclerView.getChildAt(position - firstItemPosition);
            int top = child.getTop();
            recyclerView.smoothScrollBy(0, top);
        }
    }

    @Override
    public void showGoodsList(SmSpellItSnappedUpGoodsListModel model) {
        // The refresh spinner stops on every response, empty or not.
        apsmSpellItSnappedUpSwipeRefreshLayout.setRefreshing(false);
        if (model.getData().size() > 0) {
            apsmSpellItSnappedUpSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // First page: jump to the top, replace the data, turn off load-more if the page does
            // not fill the screen, and post message 1 so the handler re-checks the fixed bar after
            // layout.
            if (page == 1) {
                apsmSpellItSnappedUpRecyclerView.scrollToPosition(0);
                goodsAdapter.setNewData(model.getData());
                goodsAdapter.disableLoadMoreIfNotFullPage();
                handler.sendEmptyMessageDelayed(1, 100);
            } else {
                goodsAdapter.addData(model.getData());
            }
            // Lets the adapter ask for the next page again.
            goodsAdapter.loadMoreComplete();
        } else {
            // An empty first page clears the previous list.
            if (page > 1) {
                // An empty later page means there is no more data, so load-more is ended.
                goodsAdapter.loadMoreEnd();
            } else {
                goodsAdapter.setNewData(model.getData());
            }
        }
    }
}
