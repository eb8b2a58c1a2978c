/*
 * Displays the signed-in user's fans as a paged list that can be filtered by user type and sorted
 * by three columns, with data loaded through MyFansPresenter and delivered back to showFans. Every
 * request is built from the single requestParams map: initData fills all keys, and each refresh,
 * load-more, user-type pick, sort tap, message callback and refresh event rewrites some of them
 * (page, user_type, order_type, order_direction) before calling presenter.loadFans again. The list
 * carries two header views, a fan-count header and a filter/sort bar, and the layout also holds a
 * pinned copy of that bar that the scroll listener shows once the scroll passes the inline bar.
 * Sort taps on either bar update text colours and arrow icons on both bars, so the two stay in
 * step. The inviter, phone and unbind popups share one background overlay that showPopupAnimation
 * reveals and each popup's dismiss listener hides, and the EventBus registration made in initData
 * is undone in onDestroy.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.MyFansPresenter;
import com.norraren.allpeoplesavemoney.mine.model.ApsmAdapterHeaderSecondNewMyFansModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmAdapterHeaderSecondNewMyFansAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyFansAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MyFansView;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝(新版)
 */
public class SmNewMyFansActivity extends BaseSaveMoneyActivity implements MyFansView, BaseView {
    /**
     * The views below are bound by ButterKnife from activity_new_myfans; those whose names contain
     * Suspension make up the pinned bar, which repeats the four columns (0 user type, 1 to 3 sort
     * columns) of the inline bar inflated in initViews.
     */
    @BindView(R.id.apsmMyRedBagGoBackImageView)
    LinearLayout apsmMyRedBagGoBackImageView;
    @BindView(R.id.apsmMyRedBagTitleTv)
    TextView apsmMyRedBagTitleTv;
    @BindView(R.id.apsmNewMyFansRecyclerView)
    RecyclerView apsmNewMyFansRecyclerView;
    @BindView(R.id.apsmNewMyFansSwipeRefreshLayout)
    SwipeRefreshLayout apsmNewMyFansSwipeRefreshLayout;
    @BindView(R.id.apsmSuspensionBottomHintTv)
    TextView apsmSuspensionBottomHintTv;
    @BindView(R.id.apsmSuspensionBottomBtnTv)
    TextView apsmSuspensionBottomBtnTv;
    @BindView(R.id.apsmSuspensionBottomHintRl)
    RelativeLayout apsmSuspensionBottomHintRl;
    /**
     * Full-screen overlay behind the popups; showPopupAnimation makes it visible and every popup
     * built here sets it back to GONE in its dismiss listener.
     */
    @BindView(R.id.apsmNewMyFansPopupWindowRlBg)
    RelativeLayout apsmNewMyFansPopupWindowRlBg;
    /**
     * Pinned bar container; the scroll listener toggles it, and showFans hides it again whenever a
     * first page is loaded, because the list is then scrolled back to the top.
     */
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansLl)
    LinearLayout apsmAdapterSuspensionHeaderSecondNewMyFansLl; //头部悬停
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl)
    LinearLayout apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl; //头部悬停点击条件
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl)
    LinearLayout apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl; //头部悬停点击条件
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl)
    LinearLayout apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl; //头部悬停点击条件
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl)
    LinearLayout apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl; //头部悬停点击条件
    /**
     * Label views of the pinned bar, recoloured together with their inline counterparts so the
     * active column shows the same colour on both bars.
     */
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv)
    TextView apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv;  //0
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv)
    TextView apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv; //1
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv)
    TextView apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv; //2
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv)
    TextView apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv; //3
    /**
     * Arrow icons of the pinned bar; each sort branch sets them to the same drawables as the
     * matching inline icons.
     */
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView)
    ImageView apsmAdapterSuspensionHeaderSecondNewMyFansZeroImageView; //0
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView)
    ImageView apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView; //1
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView)
    ImageView apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView; //2
    @BindView(R.id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView)
    ImageView apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView; //3
    /**
     * Root layout, used as the anchor view for the invite, unbind and phone popups.
     */
    @BindView(R.id.apsmMyFansMainView)
    RelativeLayout apsmMyFansMainView;

    /**
     * Kept as a field because scrollToFirstFans reads visible item positions from it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Views from the inline filter/sort bar header, looked up in initViews; index 0 is the
     * user-type dropdown column and 1 to 3 are the sort columns, matching orderType 2, 3 and 4.
     */
    LinearLayout secondHeaderLl; // 0显示区域
    LinearLayout zeroLl; //0点击区域
    LinearLayout firstLl; //1点击区域
    LinearLayout secondLl; //2点击区域
    LinearLayout thirdLl; //3点击区域
    ImageView lookInviterImageView;
    ImageView zeroImageView; //0
    ImageView firstImageView; //1
    ImageView secondImageView; //2
    ImageView thirdImageView; //3
    TextView numberTv, upperLimitTv, zeroTv, firstTv, secondTv, thirdTv;
    /**
     * Dropdown list of user types inside the inline bar; its visibility is tracked by
     * secondHeaderExpanded.
     */
    RecyclerView secondRecyclerView;
    /**
     * Header shown only when the first page comes back empty; created lazily in showFans and
     * removed once a non-empty page arrives.
     */
    View emptyHeaderView;
    SmMyFansAdapter fansAdapter;
    /**
     * Last response passed to showFans; showInviteDialog reads inviter data from it, so it is null
     * until the first response.
     */
    SmMyFansModel fansModel;
    private MyFansPresenter presenter;
    /**
     * Single parameter map reused for every request; each path updates only the keys it changes,
     * so the others keep their last values (for example a refresh keeps the current user_type and
     * sort).
     */
    private Map<String, String> requestParams;
    /**
     * page is the 1-based page sent as "page"; orderType 1 is the value sent at start and restored
     * when a user type is picked, and orderDirection uses 1 for descending and 2 for ascending as
     * the comments in onClick state.
     */
    private int page = 1, orderType = 1, orderDirection = 1;
    /**
     * Guards emptyHeaderView so it is added at most once and removed exactly when a non-empty page
     * arrives.
     */
    private boolean emptyHeaderAdded = false;
    /**
     * Running sum of vertical scroll deltas in pixels, compared with the inline bar's top to
     * decide whether the pinned bar shows; reset to 0 whenever showFans scrolls a first page back
     * to position 0.
     */
    private int scrollOffset = 0;
    private View fansHeaderView;
    private View secondHeaderView; //头部
    private ApsmAdapterHeaderSecondNewMyFansAdapter secondHeaderAdapter;
    private List<ApsmAdapterHeaderSecondNewMyFansModel> userTypeList;
    /**
     * Mirrors secondRecyclerView's visibility: true only while the dropdown is VISIBLE, and the
     * arrow on the 0 column follows it (top drawable when true, bottom when false).
     */
    private boolean secondHeaderExpanded = false;  //第一个是否展开了 用户类型
    /**
     * One flag per sort column; a tap on a column reads its flag to choose order_direction, then
     * flips it, so consecutive taps alternate between 2 and 1.
     */
    private boolean firstOrderAscending = false;  //点击第一个 升序 or 降序
    private boolean secondOrderAscending = false;  //点击第二个
    private boolean thirdOrderAscending = false;  //点击第三个
    /**
     * inviteDialog is reassigned both by showInviteDialog and by showPhoneDialog, so it always
     * refers to whichever of the two was opened last.
     */
    private PopupWindow inviteDialog, unbindDialog, newFansDialog;
    /**
     * Sent as user_type; the values match the type strings placed in userTypeList in initData.
     */
    private String userType = "0"; //0全部用户 1普通用户 2初级推广员 3推广员
    /**
     * Text last copied to the clipboard from the inviter popup, either the WeChat id or the phone
     * number.
     */
    private String copiedWechat;
    /**
     * Set only by the sort taps on the pinned bar; showFans checks it after a response and
     * scrollToFirstFans clears it after its delayed adjustment.
     */
    private boolean pendingScrollToTop = false;

    @Override
    protected int getLayoutId() {
        // Layout that supplies every @BindView field above.
        return R.layout.activity_new_myfans;
    }

    @Override
    protected void initViews() {
        // Vertical manager for the main list; the same instance is later queried in
        // scrollToFirstFans.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmNewMyFansRecyclerView.setLayoutManager(layoutManager);

        // Fan-count header: fan number, upper limit and the button that opens the inviter popup.
        fansHeaderView = LayoutInflater.from(this).inflate(R.layout.adapter_header_newmyfans, null);
        numberTv = fansHeaderView.findViewById(R.id.apsmNewMyFansNumberTv);
        upperLimitTv = fansHeaderView.findViewById(R.id.apsmNewMyFansNumberUpperLimitTv);
        lookInviterImageView = fansHeaderView.findViewById(R.id.apsmNewMyFansLookMyInviterImageView);

        /**
         * 顶部添加recyclerview
         */
        secondHeaderView = LayoutInflater.from(this).inflate(R.layout.adapter_header_second_newmyfans, null);
        // Inline filter/sort bar header; the lookups that follow collect its four click areas,
        // labels, arrows and the nested dropdown list.
        secondHeaderLl = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansLl);
        zeroLl = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansZeroLl); //0点击区域
        zeroImageView = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansZeroImageView);
        zeroTv = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansZeroTv); //0字体
        firstLl = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansFirstLl);//1点击区域
        firstImageView = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansFirstImageView);
        secondLl = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansSecondLl);//2点击区域
        secondImageView = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansSecondImageView);
        thirdLl = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansThirdLl);//3点击区域
        thirdImageView = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansThirdImageView);
        firstTv = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansFirstTv);  //1字体
        secondTv = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansSecondTv); //2字体
        thirdTv = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansThirdTv);   //3字体
        secondRecyclerView = secondHeaderView.findViewById(R.id.apsmAdapterHeaderSecondNewMyFansRecyclerView);
        // Starts with the downward arrow, matching secondHeaderExpanded = false and the dropdown
        // being closed.
        zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);  //默认为下

        // The nested dropdown list gets its own vertical manager; it cannot share layoutManager
        // with the main list.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        secondRecyclerView.setLayoutManager(manager);
        // Adapter for the user-type dropdown; its data is set from userTypeList in initData and
        // its selection in the item click listener.
        secondHeaderAdapter = new ApsmAdapterHeaderSecondNewMyFansAdapter();
        secondRecyclerView.setAdapter(secondHeaderAdapter);

        // Main fans adapter; headers are added after setAdapter, with the count header at index 0
        // and the filter bar at index 1 so the bar sits directly above the fan rows.
        fansAdapter = new SmMyFansAdapter();
        apsmNewMyFansRecyclerView.setAdapter(fansAdapter);
        fansAdapter.addHeaderView(fansHeaderView, 0);
        fansAdapter.addHeaderView(secondHeaderView, 1);  //给顶部添加RecyclerView

        // Colours the pull-to-refresh spinner cycles through while a refresh runs; showFans stops
        // it with setRefreshing(false).
        apsmNewMyFansSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light); //顶部加载未完成时候为转圈
        // The spinner scales while moving, and its offset runs from 0 to 100 pixels below the top
        // of the layout.
        apsmNewMyFansSwipeRefreshLayout.setProgressViewOffset(true, 0, 100); //进度条高度

        // Gives the pinned bar an opaque background so list rows scrolling under it are hidden.
        apsmAdapterSuspensionHeaderSecondNewMyFansLl.setBackgroundColor(Color.parseColor("#F7F7F7"));
    }

    @Override
    protected void initData() {
        // Registration is paired with the unregister call in onDestroy.
        EventBusHelper.getInstance().register(this);
        // 16 is only the initial capacity; five keys are stored below.
        requestParams = new HashMap<>(16);
        // First request: page 1, user_type "0" (all users per the comment on userType), order_type
        // 1 and order_direction 1, with the constant version "3" that no other path changes.
        requestParams.put("page", "" + page);
        requestParams.put("user_type", userType); //用户类型
        requestParams.put("version", "3");
        requestParams.put("order_type", "" + orderType);
        requestParams.put("order_direction", "" + orderDirection);
        // The activity is passed for both constructor arguments; the presenter reports back
        // through the MyFansView methods such as showLoading, showFans and showFansMessage.
        presenter = new MyFansPresenter(this, this);
        presenter.loadFans(requestParams);

        //用户类型 全部，普通，初级
        userTypeList = new ArrayList<>();
        // Types are added in position order, so an adapter position equals the index into
        // userTypeList, which the dropdown click listener relies on to read the type and label.
        userTypeList.add(new ApsmAdapterHeaderSecondNewMyFansModel("0", "全部用户"));
        userTypeList.add(new ApsmAdapterHeaderSecondNewMyFansModel("1", "普通用户"));
        userTypeList.add(new ApsmAdapterHeaderSecondNewMyFansModel("2", "初级推广员"));
        userTypeList.add(new ApsmAdapterHeaderSecondNewMyFansModel("3", "推广员"));

        secondHeaderAdapter.setNewData(userTypeList);

    }

    @Override
    protected void onResume() {
        // Only the superclass behaviour; no data is reloaded on resume, refreshes come from
        // pull-to-refresh or onStatusChanged.
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {
        // These five views use the activity as their listener, so their clicks land in onClick;
        // the pinned bar's equivalents reach onViewClicked through @OnClick instead.
        lookInviterImageView.setOnClickListener(this);

        zeroLl.setOnClickListener(this);
        firstLl.setOnClickListener(this);
        secondLl.setOnClickListener(this);
        thirdLl.setOnClickListener(this);

        //recyclerView滚动监听
        apsmNewMyFansRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates dy so the value approximates total distance scrolled; for example
                // 300 px down then 100 px up leaves 200.
                scrollOffset = scrollOffset + dy;
                // With scrollOffset 200 and the inline bar's top at 150 the pinned bar becomes
                // VISIBLE; at offset 100 it is set GONE, so the pinned bar only shows past the
                // inline bar.
                if (scrollOffset > (secondHeaderView.getTop())) { //秒变顶部
                    apsmAdapterSuspensionHeaderSecondNewMyFansLl.setVisibility(View.VISIBLE);
                } else { //秒变底部
                    apsmAdapterSuspensionHeaderSecondNewMyFansLl.setVisibility(View.GONE);
                }
            }
        });


        //刷新
        apsmNewMyFansSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page while keeping the current user_type and
                // sort keys; showFans then replaces the list and stops the spinner.
                page = 1;
                requestParams.put("page", "" + page);
                presenter.loadFans(requestParams);
            }
        });

        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request so showFans sees page > 1 and appends (or
                // ends load-more on an empty page); for example page 1 becomes 2 and "2" is sent.
                page++;
                requestParams.put("page", "" + page);
                presenter.loadFans(requestParams);
            }
        }, apsmNewMyFansRecyclerView);

        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), so the cast assumes every row in the fans
                // adapter is a FansItem.
                SmMyFansModel.FansData.FansItem fansItem = (SmMyFansModel.FansData.FansItem) adapter.getData().get(position);
                // Three child views are handled: unbind opens the unbind popup with the fan's
                // profit, the mobile number opens the phone popup, and the row itself opens the
                // fan detail screen with the fan's user id.
                if (R.id.apsmMyFansItemUnbindTv == view.getId()) {
                    showUnbindDialog(fansItem.getUserId(), fansItem.getProfit());
                } else if (R.id.apsmMyFansItemMobileTv == view.getId()) {
                    showPhoneDialog(fansItem.getMobile());
                } else if (R.id.apsmMyFansItemLl == view.getId()) {
                    startActivity(new Intent(SmNewMyFansActivity.this, SmMyFansInfoAcityvity.class).putExtra("fans_user_id", fansItem.getUserId()));
                }
            }
        });

        //用户类型的点击 userType
        secondHeaderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Picking a type resets page and orderType to 1 and sends both, while
                // order_direction keeps whatever value the last sort tap left.
                userType = userTypeList.get(position).getType();
                page = 1;
                orderType = 1;
                requestParams.put("user_type", userType);  //用户类型
                requestParams.put("order_type", "" + orderType);
                requestParams.put("page", "" + page);
                // The picked type's label replaces the text of the inline 0 column, and the
                // adapter is told which position to mark as selected.
                zeroTv.setText(userTypeList.get(position).getContent()); //全部用户，显示在0
                secondHeaderAdapter.setSelectedPosition(position);  //选中位置
                presenter.loadFans(requestParams);
                //延时隐藏列表
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        secondRecyclerView.setVisibility(View.GONE);
                        secondHeaderExpanded = false;
                        zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);
                    }
                }, 500);
            }
        });

    }

    /**
     * Brings the list back to position 1, the filter bar header: from deep in the list (last
     * visible position above 15) it jumps without animation, otherwise it scrolls smoothly.
     */
    private void scrollToFirstFans() {
        if (layoutManager.findLastVisibleItemPosition() > 15) {
            apsmNewMyFansRecyclerView.scrollToPosition(1);
        } else {
            apsmNewMyFansRecyclerView.smoothScrollToPosition(1);
        }
        // The 500 ms delay lets the scroll above settle before the visible positions are read
        // again.
        apsmNewMyFansRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the count header is no longer on screen, scrolling back by the bar's height
                // brings the inline bar into view; for a bar 120 px tall this is scrollBy(0,
                // -120).
                if (layoutManager.findFirstVisibleItemPosition() != 0) {
                    apsmNewMyFansRecyclerView.scrollBy(0, -(secondHeaderView.getHeight()));
                }
                // Cleared here so later responses in showFans do not scroll again until a
                // pinned-bar sort tap sets it.
                pendingScrollToTop = false;
            }
        }, 500);
    }

    /**
     * Handles the inviter button and the inline bar's four columns: the 0 column toggles the
     * dropdown, and columns 1 to 3 select orderType 2, 3 or 4, flip that column's direction flag,
     * update both bars' icons and request page 1. Unlike onViewClicked, these branches do not set
     * pendingScrollToTop.
     */
    @Override
    public void onClick(View view) {
        if (R.id.apsmNewMyFansLookMyInviterImageView == view.getId()) {
            // showInviteDialog dereferences the model, so this depends on fansModel having been
            // set by an earlier showFans call.
            showInviteDialog(fansModel);
        } else if (R.id.apsmAdapterHeaderSecondNewMyFansZeroLl == view.getId()) {
            // The 0 column is highlighted and the three sort columns greyed on both bars before
            // the dropdown toggles.
            zeroTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#F66C00"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
            // Toggles the dropdown: visible becomes GONE with the downward arrow, hidden becomes
            // VISIBLE with the upward arrow, and the flag is updated to match.
            if (secondHeaderExpanded) {  //列表展开，列表不可见
                secondRecyclerView.setVisibility(View.GONE);
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);
                secondHeaderExpanded = false;
            } else {  //列表隐藏，列表展开
                secondRecyclerView.setVisibility(View.VISIBLE);
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_top_imageview_bg);
                secondHeaderExpanded = true;
            }
        } else if (R.id.apsmAdapterHeaderSecondNewMyFansFirstLl == view.getId()) {
            // A new sort always starts again from page 1, because the previous pages were fetched
            // in a different order.
            orderType = 2;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#F66C00"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
            // The 0 column's arrow is redrawn from secondHeaderExpanded so it keeps matching the
            // dropdown, which this branch leaves open or closed as it was.
            if (secondHeaderExpanded) {  //第二个列表可见
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_top_imageview_bg);
            } else {
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);
            }

            //头部第一个View orderDirection
            if (firstOrderAscending) { //当前为升序则改为降序
                // Starting from false, the first tap takes the else branch and sends 2 with the up
                // arrow; the next tap sends 1 with the down arrow, and so on.
                orderDirection = 1;  //1降序 2升序
                firstOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);

                // The other two columns get the neutral center icon on both bars; their own flags
                // are not changed here.
                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
            } else {
                orderDirection = 2;  //1降序 2升序
                firstOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
            }

            //数据请求
            requestParams.put("page", "" + page);
            // order_direction is sent together with order_type and page, so the request reflects
            // the column and direction just chosen.
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);  //排序方向 1为降序，2为升序
            presenter.loadFans(requestParams);
        } else if (R.id.apsmAdapterHeaderSecondNewMyFansSecondLl == view.getId()) {
            // Same sequence as the previous branch with orderType 3, the second column's flag and
            // the second column's icons.
            orderType = 3;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#F66C00"));
            thirdTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
            if (secondHeaderExpanded) {  //第二个列表可见
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_top_imageview_bg);
            } else {
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);
            }
            //头部第二个View orderDirection
            if (secondOrderAscending) { //当前为升序则改为降序
                // secondOrderAscending true sends 1 (down arrow), false sends 2 (up arrow), then
                // the flag flips.
                orderDirection = 1;  //1降序 2升序
                secondOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部第一个View
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//悬停头部第一个View

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview); //头部第二个View
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview); //悬停头部第二个View

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第三个View
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//悬停头部第三个View
            } else {
                orderDirection = 2;  //1降序 2升序
                secondOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
            }

            requestParams.put("page", "" + page);
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);
            presenter.loadFans(requestParams);

        } else if (R.id.apsmAdapterHeaderSecondNewMyFansThirdLl == view.getId()) {
            // Same sequence again with orderType 4, the third column's flag and the third column's
            // icons.
            orderType = 4;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#F66C00"));

            if (secondHeaderExpanded) {  //第二个列表可见
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_top_imageview_bg);
            } else {
                zeroImageView.setBackgroundResource(R.mipmap.apsm_myfans_all_bottom_imageview_bg);
            }
            //头部第三个View orderDirection
            if (thirdOrderAscending) { //当前为升序则改为降序
                // thirdOrderAscending true sends 1 with the down arrow; false sends 2 with the up
                // arrow, and the flag is inverted either way.
                orderDirection = 1;  //1降序 2升序
                thirdOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第一个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第一个悬停 center

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部第二个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第二个悬停 center

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);  //头部第三个View
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);//头部第三个悬停 bottom
            } else {
                orderDirection = 2;  //1降序 2升序
                thirdOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部一个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//头部第一个悬停 center

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第二个View  center
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//头部悬停第二个 center

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview); //头部第三个View top
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);//悬停头部第三个View top
            }

            requestParams.put("page", "" + page);
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);
            presenter.loadFans(requestParams);
        }
    }

    /**
     * Handles the pinned bar, the back button and the bottom member button. On the pinned bar the
     * 0 column only recolours labels and does not open the dropdown, while the sort columns mirror
     * onClick and also set pendingScrollToTop.
     */
    @OnClick({R.id.apsmMyRedBagGoBackImageView,
            R.id.apsmSuspensionBottomBtnTv, R.id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl,
            R.id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl, R.id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl,
            R.id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.apsmAdapterSuspensionHeaderSecondNewMyFansZeroLl) {
            zeroTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#F66C00"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
        } else if (view.getId() == R.id.apsmMyRedBagGoBackImageView) {
            // Back closes the activity.
            finish();
        } else if (view.getId() == R.id.apsmSuspensionBottomBtnTv) {
            // The bottom hint button opens the member center screen; it is shown only when
            // showFans sees btnFlag "1".
            startActivity(new Intent(this, SmNewMemberCenterActivity.class));
        } else if (view.getId() == R.id.apsmAdapterSuspensionHeaderSecondNewMyFansFirstLl) {
            // Same orderType, page, colour and icon updates as the inline first column, using the
            // same shared firstOrderAscending flag, so taps on either bar alternate one direction.
            orderType = 2;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#F66C00"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
            //头部第一个View
            if (firstOrderAscending) { //当前为升序则改为降序
                orderDirection = 1;  //1降序 2升序
                firstOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);

            } else {
                orderDirection = 2;  //1降序 2升序
                firstOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
            }
            requestParams.put("page", "" + page);
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);
            presenter.loadFans(requestParams);
            // Set so that when showFans handles the response it calls scrollToFirstFans and brings
            // the inline bar back into view.
            pendingScrollToTop = true;
        } else if (view.getId() == R.id.apsmAdapterSuspensionHeaderSecondNewMyFansSecondLl) {
            // Pinned-bar version of the second column: orderType 3, flips secondOrderAscending and
            // updates both bars.
            orderType = 3;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#F66C00"));
            thirdTv.setTextColor(Color.parseColor("#666666"));

            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#F66C00"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#666666"));
            //头部第二个View orderDirection
            if (secondOrderAscending) { //当前为升序则改为降序
                // secondOrderAscending true sends 1 with the down arrow, false sends 2 with the up
                // arrow.
                orderDirection = 1;  //1降序 2升序
                secondOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部第一个View
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//悬停头部第一个View

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview); //头部第二个View
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview); //悬停头部第二个View

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第三个View
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//悬停头部第三个View
            } else {
                orderDirection = 2;  //1降序 2升序
                secondOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);
                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);
            }
            requestParams.put("page", "" + page);
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);
            presenter.loadFans(requestParams);
            // As with the first column, the response will trigger scrollToFirstFans.
            pendingScrollToTop = true;

        } else if (view.getId() == R.id.apsmAdapterSuspensionHeaderSecondNewMyFansThirdLl) {
            // Pinned-bar version of the third column: orderType 4, flips thirdOrderAscending and
            // updates both bars.
            orderType = 4;
            page = 1;
            zeroTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansZeroTv.setTextColor(Color.parseColor("#666666"));
            firstTv.setTextColor(Color.parseColor("#666666"));
            secondTv.setTextColor(Color.parseColor("#666666"));
            thirdTv.setTextColor(Color.parseColor("#F66C00"));

            apsmAdapterSuspensionHeaderSecondNewMyFansFirstTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansSecondTv.setTextColor(Color.parseColor("#666666"));
            apsmAdapterSuspensionHeaderSecondNewMyFansThirdTv.setTextColor(Color.parseColor("#F66C00"));

            //头部第三个View orderDirection
            if (thirdOrderAscending) { //当前为升序则改为降序
                // thirdOrderAscending true sends 1 with the down arrow; false sends 2 with the up
                // arrow.
                orderDirection = 1;  //1降序 2升序
                thirdOrderAscending = false;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第一个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第一个悬停 center

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部第二个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第二个悬停 center

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);  //头部第三个View
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_bottom_imageview);//头部第三个悬停 bottom
            } else {
                orderDirection = 2;  //1降序 2升序
                thirdOrderAscending = true;
                firstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);  //头部一个View center
                apsmAdapterSuspensionHeaderSecondNewMyFansFirstImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//头部第一个悬停 center

                secondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview); //头部第二个View  center
                apsmAdapterSuspensionHeaderSecondNewMyFansSecondImageView.setImageResource(R.mipmap.apsm_new_myfans_center_imageview);//悬停头部第二个 center

                thirdImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview); //头部第三个View top
                apsmAdapterSuspensionHeaderSecondNewMyFansThirdImageView.setImageResource(R.mipmap.apsm_new_myfans_top_imageview);//悬停头部第三个View top
            }

            requestParams.put("page", "" + page);
            requestParams.put("order_type", "" + orderType);
            requestParams.put("order_direction", "" + orderDirection);
            presenter.loadFans(requestParams);
            // Marks the pending scroll handled by showFans after this request returns.
            pendingScrollToTop = true;

        }
    }

    /**
     * Shows the inviter popup centred on the root view, filled from model.getData().getUserInfo():
     * avatar, name, underlined phone that opens the dialer, a badge chosen by user type, and a
     * button that copies the WeChat id (or the phone) to the clipboard.
     */
    private void showInviteDialog(final SmMyFansModel model) {
        View view = getLayoutInflater().inflate(R.layout.dialog_apsm_myfans_invite, null);
        inviteDialog = new PopupWindow(this);
        inviteDialog.setContentView(view);
        inviteDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        inviteDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable and focusable lets taps outside
        // the popup and the back key dismiss it, which then runs the dismiss listener below.
        inviteDialog.setBackgroundDrawable(new BitmapDrawable());
        inviteDialog.setOutsideTouchable(true);
        inviteDialog.setFocusable(true);
        // Measures the content with unspecified size specs so the popup has a measured size before
        // it is shown.
        inviteDialog.getContentView().measure(0, 0);
        inviteDialog.showAtLocation(apsmMyFansMainView, Gravity.CENTER, 0, 0);
        // Reveals the shared overlay; the dismiss listener set below hides it again.
        showPopupAnimation();

        CircleImageView circleImageView = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogCircleImageView);
        ImageView closeImageView = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogCloseImageView);
        TextView nameTv = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogNameTv);
        ImageView typeImageView = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogTypeImageView);  //用户类型
        final TextView phoneTv = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogPhoneTv);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        phoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        phoneTv.getPaint().setAntiAlias(true);  //抗锯齿
        ImageView addWeChatImageView = view.findViewById(R.id.apsmNewMyFansLookMyInviterDialogAddWeChatImageView);

        //用户身份 1普通用户 2体验推广员 3正式推广员
        if (TextUtils.equals("1", model.getData().getUserInfo().getUserType())) {
            // Type "1" hides the badge but keeps its space (INVISIBLE); types "2" and "3" show
            // different badge images, and any other value leaves the badge as the layout defines
            // it.
            typeImageView.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals("2", model.getData().getUserInfo().getUserType())) {
            typeImageView.setVisibility(View.VISIBLE);
            typeImageView.setImageResource(R.mipmap.apsm_ty_zs_member_imageview);
        } else if (TextUtils.equals("3", model.getData().getUserInfo().getUserType())) {
            typeImageView.setVisibility(View.VISIBLE);
            typeImageView.setImageResource(R.mipmap.apsm_zs_member_imageview);
        }

        // Hides the overlay however the popup closes: outside tap, back key, the close button or
        // after copying.
        inviteDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMyFansPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // Dials the number currently shown, trimmed; ACTION_DIAL only opens the dialer
                // with the number filled in and places no call.
                intent.setData(Uri.parse("tel:" + (phoneTv.getText().toString().trim())));
                startActivity(intent);
            }
        });

        //数据展示
        imageLoader.displayImage(model.getData().getUserInfo().getAvatarUrl(), circleImageView, displayOptions);
        // Name and phone are filled after the popup is already showing; the views update in place.
        nameTv.setText(model.getData().getUserInfo().getName());
        phoneTv.setText(model.getData().getUserInfo().getPhone());

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inviteDialog.dismiss();
            }
        });

        addWeChatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null WeChat id falls back to the phone number; either way the same
                // toast is shown and the popup is dismissed.
                if (!TextUtils.isEmpty(model.getData().getUserInfo().getWechat())) {
                    copiedWechat = model.getData().getUserInfo().getWechat();
                } else {
                    copiedWechat = model.getData().getUserInfo().getPhone();
                }
                // Copies the chosen text as plain text with label "Label", replacing the current
                // primary clip.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", copiedWechat);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(SmNewMyFansActivity.this, "微信号复制成功，快去添加吧", Toast.LENGTH_SHORT).show();
                inviteDialog.dismiss();
            }
        });
    }

    @Override
    public void showLoading() {
        // loadingDialog is inherited from the base activity; the presenter decides when to call
        // these two.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // cancel closes the loading dialog opened by showLoading.
        loadingDialog.cancel();
    }

    /**
     * Receives each loaded page: stores it for the inviter popup, updates the count header and
     * bottom hint, resets some sort flags, then replaces, appends or shows the empty header
     * depending on page and list size, and finally runs the pending scroll if one was requested.
     */
    @Override
    public void showFans(SmMyFansModel model) {
        fansModel = model;
        //粉丝
        if (TextUtils.equals("1", model.getData().getUserInfo().getInviterFlag())) { //没有邀请人隐藏
            // An inviter flag of "1" hides the button that opens the inviter popup; any other
            // value shows it.
            lookInviterImageView.setVisibility(View.GONE);
        } else {
            lookInviterImageView.setVisibility(View.VISIBLE);
        }
        numberTv.setText(model.getData().getFansCount());
        upperLimitTv.setText(model.getData().getUpperLimit());
        // Stops the pull-to-refresh spinner for every response, not only responses to a refresh.
        apsmNewMyFansSwipeRefreshLayout.setRefreshing(false);

        //底部悬浮 ---------没有开通条件，按钮的显示与隐藏，只有有提示语才显示，不显示提示语就隐藏
        if (!TextUtils.isEmpty(model.getData().getHintText())) {
            // The bottom bar is shown only with a non-empty hint; its button additionally needs
            // btnFlag "1".
            apsmSuspensionBottomHintRl.setVisibility(View.VISIBLE);
            apsmSuspensionBottomHintTv.setText(model.getData().getHintText());
            if (TextUtils.equals("1", model.getData().getBtnFlag())) {  //显示按钮
                apsmSuspensionBottomBtnTv.setVisibility(View.VISIBLE);
            } else {
                apsmSuspensionBottomBtnTv.setVisibility(View.GONE);  //隐藏按钮
            }
        } else {
            apsmSuspensionBottomHintRl.setVisibility(View.GONE);
        }
        // Clears direction flags of columns other than the active one so a later tap on them
        // starts from the ascending branch. As written: orderType 1 and 2 clear the second and
        // third flags, 3 clears the first and third, and 4 clears none.
        if (orderType == 1) {
            secondOrderAscending = false;
            thirdOrderAscending = false;
        } else if (orderType == 2) {
            secondOrderAscending = false;
            thirdOrderAscending = false;
        } else if (orderType == 3) {
            firstOrderAscending = false;
            thirdOrderAscending = false;
        }

        // Three outcomes: fans present (replace on page 1, append otherwise), no fans on a later
        // page (end load-more), or no fans on page 1 (add the empty header once and clear the
        // list).
        if (model.getData().getFansList().size() > 0) {
            if (emptyHeaderAdded) {
                // A non-empty page removes the empty header left by an earlier empty first page.
                fansAdapter.removeHeaderView(emptyHeaderView);
                emptyHeaderAdded = false;
            }

            // The keyword from the response is handed to the adapter before the rows are set or
            // added.
            fansAdapter.setKeyword(model.getData().getKeyword());
            if (page == 1) {
                // Page 1 replaces all rows; load-more is disabled when the rows do not fill the
                // screen, the list jumps to the top, the scroll sum restarts at 0 and the pinned
                // bar is hidden to match.
                fansAdapter.setNewData(model.getData().getFansList());
                fansAdapter.disableLoadMoreIfNotFullPage();
                apsmNewMyFansRecyclerView.scrollToPosition(0);
                scrollOffset = 0;
                apsmAdapterSuspensionHeaderSecondNewMyFansLl.setVisibility(View.GONE); //头悬浮item隐藏
            } else {
                // Later pages are appended after the rows already shown.
                fansAdapter.addData(model.getData().getFansList());
            }
            // Ends the current load-more so the next one can be triggered by scrolling.
            fansAdapter.loadMoreComplete();
        } else if (page > 1) {
            // An empty later page means no more data; page keeps its incremented value until
            // something resets it to 1.
            fansAdapter.loadMoreEnd();
        } else if (!emptyHeaderAdded) {
            // Inflated only once while emptyHeaderAdded is false; its button opens the invite-fans
            // screen.
            emptyHeaderView = LayoutInflater.from(this).inflate(R.layout.apsm_adapter_second_header_view, null);
            TextView view = emptyHeaderView.findViewById(R.id.apsmNewNoMyFansBtnTv);
            // Added without an index, so it goes after the count header and the filter bar.
            fansAdapter.addHeaderView(emptyHeaderView);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(SmNewMyFansActivity.this, SmInviteFansActivity.class));
                }
            });
            emptyHeaderAdded = true;
            // Clears rows from any previous filter so only the empty header is visible below the
            // bar.
            fansAdapter.setNewData(new ArrayList<SmMyFansModel.FansData.FansItem>());
        }
        if (pendingScrollToTop) {
            // Runs after the list has been updated, so the positions scrollToFirstFans reads
            // belong to the new data.
            scrollToFirstFans();
        }
    }

    /**
     * Required by the view interface; this screen takes its data through showFans and does nothing
     * here.
     */
    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> fansList) {
    }

    @Override
    public void showFansMessage(String hint) {
        // Shows the presenter's message and then reloads page 1 with the current order type and
        // direction; user_type keeps its last value in the map.
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
        page = 1;
        requestParams.put("page", "" + page);
        requestParams.put("order_type", "" + orderType);
        requestParams.put("order_direction", "" + orderDirection);
        presenter.loadFans(requestParams);
    }

    /**
     * Builds a centred popup from dialog_apsm_new_myfans with cancel and confirm areas that both
     * just dismiss it; unlike the other popups it is anchored on its own inflated view rather than
     * the root layout.
     */
    private void showNewFansDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_apsm_new_myfans, null);
        newFansDialog = new PopupWindow(this);
        newFansDialog.setContentView(view);
        newFansDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        newFansDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newFansDialog.setBackgroundDrawable(new BitmapDrawable());
        newFansDialog.setOutsideTouchable(true);
        newFansDialog.setFocusable(true);
        newFansDialog.getContentView().measure(0, 0);
        // Shows the popup and then reveals the shared overlay, which the dismiss listener below
        // hides.
        newFansDialog.showAtLocation(view, Gravity.CENTER, 0, 0);
        showPopupAnimation();

        LinearLayout cancelLayout = view.findViewById(R.id.apsmMyCollectCancelLl);
        LinearLayout affirmLayout = view.findViewById(R.id.apsmMyCollectAffirmLl);
        TextView contentTv = view.findViewById(R.id.apsmDialogNewMyFansContentTv);
        newFansDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMyFansPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFansDialog.dismiss();
            }
        });

        affirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newFansDialog.dismiss();
            }
        });


    }

    /**
     * Builds the unbind confirmation popup from the same layout as showNewFansDialog, with text
     * that includes the fan's income; both the cancel and the confirm area only dismiss the popup.
     */
    private void showUnbindDialog(String fansUserId, String income) {
        View view = getLayoutInflater().inflate(R.layout.dialog_apsm_new_myfans, null);
        unbindDialog = new PopupWindow(this);
        unbindDialog.setContentView(view);
        unbindDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        unbindDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        unbindDialog.setBackgroundDrawable(new BitmapDrawable());
        unbindDialog.setOutsideTouchable(true);
        unbindDialog.setFocusable(true);
        unbindDialog.getContentView().measure(0, 0);
        unbindDialog.showAtLocation(apsmMyFansMainView, Gravity.CENTER, 0, 0);
        showPopupAnimation();

        LinearLayout cancelLayout = view.findViewById(R.id.apsmMyCollectCancelLl);
        LinearLayout affirmLayout = view.findViewById(R.id.apsmMyCollectAffirmLl);

        TextView contentTv = view.findViewById(R.id.apsmDialogNewMyFansContentTv);
        // The income string is inserted as given; for income "12.5" the text reads
        // 此粉丝累计为您带来12.5元收益，解绑后您将不再享受该粉丝产生的订单佣金.
        contentTv.setText("此粉丝累计为您带来" + income + "元收益，解绑后您将不再享受该粉丝产生的订单佣金");
        // Hides the shared overlay whichever way the popup closes.
        unbindDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMyFansPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindDialog.dismiss();
            }
        });

        affirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindDialog.dismiss();
            }
        });
    }

    //彈窗动画
    private void showPopupAnimation() {
        // setAnimation attaches the enter animation so it runs when the overlay is next drawn,
        // which happens right after it is made visible; context is inherited from the base
        // activity.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmNewMyFansPopupWindowRlBg.setAnimation(animation);
        apsmNewMyFansPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    //手机号點擊
    private void showPhoneDialog(final String phone) {
        // Full-width popup anchored at the bottom of the root layout with copy, call and cancel
        // actions for the given number; it is stored in inviteDialog, replacing the reference to
        // any earlier inviter popup.
        View view = getLayoutInflater().inflate(R.layout.apsm_popu_upload_pic_new_person, null);
        inviteDialog = new PopupWindow(this);
        inviteDialog.setContentView(view);
        inviteDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        inviteDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        inviteDialog.setBackgroundDrawable(new BitmapDrawable());
        inviteDialog.setOutsideTouchable(true);
        inviteDialog.setFocusable(true);
        inviteDialog.getContentView().measure(0, 0);
        inviteDialog.showAtLocation(apsmMyFansMainView, Gravity.BOTTOM, 0, 0);
        showPopupAnimation();

        RelativeLayout copyLayout = view.findViewById(R.id.apsmCopyDialogRl);  //复制
        RelativeLayout phoneLayout = view.findViewById(R.id.apsmNewFansPhoneDialogRl);  //打电话
        RelativeLayout cancelLayout = view.findViewById(R.id.apsmNewFansCancelDialogRl);  //取消
        final TextView phoneTv = view.findViewById(R.id.apsmNewFansPhoneDialogTv);  //手机号
        // The number is shown in the popup and read back from this view when copying.
        phoneTv.setText(phone);

        inviteDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMyFansPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the displayed number trimmed of surrounding whitespace, shows a toast and
                // closes the popup.
                ClipData clip = ClipData.newPlainText("Label", phoneTv.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                inviteDialog.dismiss();
            }
        });

        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the phone argument as passed, untrimmed, then dismisses the popup; the
                // dialer opens without placing a call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                inviteDialog.dismiss();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing runs the dismiss listener above, which hides the overlay.
                inviteDialog.dismiss();
            }
        });
    }

    @Override
    public void onStatusChanged(int event) {
        // Only the fans-refresh event is handled: page 1 is reloaded with the current user type
        // and sort keys; other event codes are ignored.
        if (event == EventCodes.EVENT_REFRESH_FANS) {
            page = 1;
            requestParams.put("page", "" + page);
            presenter.loadFans(requestParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        EventBusHelper.getInstance().unregister(this);
    }
}
