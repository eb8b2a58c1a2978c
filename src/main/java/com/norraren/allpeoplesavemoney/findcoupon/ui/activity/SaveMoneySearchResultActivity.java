/*
 * Shows goods search results for a keyword passed in the starting Intent, with a row of category
 * tabs, four sort tabs, a paged goods list and a batch-share mode. Startup creates the adapters
 * and presenter, wires the listeners and asks the presenter for the category row. Once
 * showCouponList receives it, the activity picks the category and requests page 1, and pages come
 * back through showHomeGoodsList. The fields workType, orderType and pageNo hold the current
 * query, and every request reads them. Share mode lets the user tick up to 20 goods, builds share
 * text for them and opens a share popup with the result.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventGoodsInfo;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.presenter.impl.GoodsListPresenterImpl;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.CouponGroup;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ApsmCooperationAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.view.GoodsListView;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsListAdapter;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view through GoodsListView callbacks, and as a BaseView for
 * onStatusChanged reload and close signals.
 */
public class SaveMoneySearchResultActivity extends BaseSaveMoneyActivity implements GoodsListView,
        BaseView {

    @BindView(R.id.activity_apsm_searchresult_back_rl)
    RelativeLayout activityApsmSearchresultBackRl;
    @BindView(R.id.activity_apsm_searchresult_finish)
    TextView activityApsmSearchresultFinish;
    @BindView(R.id.activity_apsm_searchresult_search_headerlist)
    RecyclerView activityApsmSearchresultSearchHeaderlist;
    @BindView(R.id.activity_apsm_searchresult_search_list)
    RecyclerView activityApsmSearchresultSearchList;
    @BindView(R.id.activity_apsm_searchresult_title_rl)
    RelativeLayout activityApsmSearchresultTitleRl;
    @BindView(R.id.activity_apsm_searchresult_topclose)
    ImageView activityApsmSearchresultTopclose;
    @BindView(R.id.activity_apsm_searchresult_topedit_text)
    EditText activityApsmSearchresultTopeditText;
    /**
     * Counter text of the share bar, written as "已选：n/20" each time the selection changes.
     */
    @BindView(R.id.activity_apsm_searchresult_search_sharetext)
    TextView activity_apsm_searchresult_search_sharetext;
    /**
     * Share-confirm button, whose background getSelectedCount recolors after every count.
     */
    @BindView(R.id.activity_apsm_searchresult_search_sharebutton)
    TextView activity_apsm_searchresult_search_sharebutton;
    /**
     * Bottom share bar, whose visibility is the flag the item-click handler reads to tell share
     * mode from normal mode.
     */
    @BindView(R.id.activity_apsm_searchresult_search_sharerl)
    RelativeLayout activity_apsm_searchresult_search_sharerl;
    /**
     * The four arrow images are swapped between "yes" and "no" drawables by switchSortTab to show
     * which sort is active and in which direction.
     */
    @BindView(R.id.include_headersetting_price_ascendingimg)
    ImageView includeHeadersettingPriceAscendingimg;
    @BindView(R.id.include_headersetting_price_descendingorder)
    ImageView includeHeadersettingPriceDescendingorder;
    @BindView(R.id.include_headersetting_salesvolume_ascendingimg)
    ImageView includeHeadersettingSalesvolumeAscendingimg;
    @BindView(R.id.include_headersetting_salesvolume_descendingorder)
    ImageView includeHeadersettingSalesvolumeDescendingorder;
    @BindView(R.id.include_headersetting_synthesize)
    TextView includeHeadersettingSynthesize;
    @BindView(R.id.include_headersetting_price)
    TextView includeHeadersettingPrice;
    @BindView(R.id.include_headersetting_salesvolume)
    TextView includeHeadersettingSalesvolume;
    @BindView(R.id.include_headersetting_share_ll)
    LinearLayout includeHeadersettingShareLl;
    /**
     * The tag on this row (and on the sales row) holds 1 or 2, and onViewClicked reads it to
     * choose the next direction: 1 sorts ascending next, 2 sorts descending next.
     */
    @BindView(R.id.include_headersetting_price_rl)
    RelativeLayout includeHeadersettingPriceRl;
    @BindView(R.id.include_headersetting_salesvolume_rl)
    RelativeLayout includeHeadersettingSalesvolumeRl;
    @BindView(R.id.include_headersetting_sharetext)
    TextView includeHeadersettingSharetext;
    @BindView(R.id.include_headersetting_shareimg)
    ImageView includeHeadersettingShareimg;
    @BindView(R.id.include_apsm_headersetting_cl)
    ConstraintLayout includeApsmHeadersettingCl;

    /**
     * Starts at -1 so the first tap on any category tab counts as a change and loads goods.
     */
    private int selectedCooperationPosition = -1;
    private ApsmCooperationAdapter cooperationAdapter;
    private SaveMoneyHomeGoodsListAdapter goodsAdapter;
    /**
     * Set only in showCouponList and read by the category click to turn a tab position into its
     * text.
     */
    private CouponGroup cooperationData;
    private GoodsListPresenterImpl goodsPresenter;

    /**
     * Used only to fill the search box, and requests read the box itself rather than this field.
     */
    private String searchContent;
    /**
     * Category text sent as "type", taken from the Intent, from showCouponList's first item, or
     * from a tapped tab.
     */
    private String workType;
    /**
     * Sort code sent as "order_type": "0" default, "1"/"2" price up/down, "3"/"4" sales up/down.
     */
    private String orderType;
    /**
     * 1-based page number. Every change to the query resets it to 1, and load-more increments it
     * before requesting.
     */
    private int pageNo = 1;
    /**
     * Inflated once and reused, so removeHeaderView gets the same instance that addHeaderView
     * added.
     */
    private View emptyHeaderView;

    /**
     * Rebuilt by buildShareContent from the ticked goods and handed to the share popup in
     * showCouponDetails.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> selectedGoodsList = new ArrayList<>();
    private SharePresenter authPresenter;
    /**
     * Used by handleJump to open a mini program when the jump answer allows it.
     */
    private ShareActions tradePresenter;
    private SharePopup shareImageDialog;


    /**
     * On API 23 and above the content is laid out behind a transparent status bar before the
     * layout id is returned.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, false);
        }
        return R.layout.activity_apsm_search_result;
    }

    /**
     * Collects the Intent extras and creates the helpers and both adapters here, without touching
     * the lists, because initData attaches the adapters.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setStatusBarMode(this, true);
        authPresenter = ContextPresenterFactory.create(this);
        tradePresenter = SharePresenterFactory.create(this);
        // Registration here is matched by the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        emptyHeaderView = LayoutInflater.from(this).inflate(R.layout.headview_apsm_searchresult_null, null);
        setTitleBarPadding(activityApsmSearchresultTitleRl, context);
        goodsPresenter = new GoodsListPresenterImpl(this, context);
        // Both sort rows start at tag 1, so the first tap on price or sales sorts ascending.
        includeHeadersettingPriceRl.setTag(1);
        includeHeadersettingSalesvolumeRl.setTag(1);
        Intent intent = getIntent();
        searchContent = intent.getStringExtra("content");
        // workType may be absent, and then showCouponList falls back to the first category.
        workType = intent.getStringExtra("workType");
        shareImageDialog = new SharePopup(this);
        // made here: initListeners, which the base runs before initData, sets their listeners
        cooperationAdapter = new ApsmCooperationAdapter(context);
        goodsAdapter = new SaveMoneyHomeGoodsListAdapter(context);

    }

    @Override
    protected void initData() {

        // The category list gets no layout manager here, because showCouponList chooses one once
        // it knows how many items there are.
        activityApsmSearchresultSearchHeaderlist.setAdapter(cooperationAdapter);
        activityApsmSearchresultSearchList.setAdapter(goodsAdapter);
        activityApsmSearchresultSearchList.setLayoutManager(new LinearLayoutManager(context));

        // Only the category row is requested here, and the first goods request is sent from
        // showCouponList after a category is known.
        goodsPresenter.loadSearchHeader();
        // With position 0 this only repaints the tabs and resets both arrow tags. It sends no
        // request.
        switchSortTab(0, 0);
        // Setting the text fires the TextWatcher below, so a non-empty keyword shows the clear
        // icon at once.
        activityApsmSearchresultTopeditText.setText(searchContent);
    }

    /**
     * Shows the loading dialog only for page 1, while later pages rely on the adapter's load-more
     * footer. The keyword is read from the box at call time, so sort, category and load-more also
     * use any edited but unsubmitted text. Example map: type=workType, page="2", key_word=box
     * text, order_type="3".
     */
    private void requestGoodsList(String type, String sortType) {
        if (pageNo == 1 && null != loadingDialog)
            loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("page", pageNo + "");
        map.put("key_word", activityApsmSearchresultTopeditText.getText().toString());
        map.put("order_type", sortType);
        goodsPresenter.loadGoodsList(map);
    }

    @Override
    protected void initListeners() {
        // The keyboard search action restarts at page 1 and keeps the current category and sort.
        // Returning true consumes the action, so no other handler sees it.
        activityApsmSearchresultTopeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNo = 1;
                    if (cooperationAdapter != null && goodsAdapter.getData().size() > 0) {
                        // Leaving share mode before a new search clears every tick on the loaded
                        // goods, so old picks don't carry over.
                        resetShareMode();
                    }
                    requestGoodsList(workType, orderType);
                    setKeyboardVisible(false, activityApsmSearchresultTopeditText);
                    return true;
                }
                return false;
            }
        });
        // Keeps the clear icon in step with the box: visible when it has text, gone when empty.
        activityApsmSearchresultTopeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    activityApsmSearchresultTopclose.setVisibility(View.VISIBLE);
                } else {
                    activityApsmSearchresultTopclose.setVisibility(View.GONE);
                }
            }
        });
        // One listener serves three child views of a goods row: the row body, the select images
        // and the buy button.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                int id = view.getId();
                if (id == R.id.apsm_home_goods_list_select_main_click) {//点击item，区分是否为多选状态
                    // The share bar being visible is the only test for share mode here.
                    if (activity_apsm_searchresult_search_sharerl.getVisibility() == View.VISIBLE) {//选择状态
                        //判断此商品选择情况
                        if (goodsAdapter.getData().get(position).isSelect()) {//是否选中，反之未选中，判断选中数是否超过20个
                            goodsAdapter.getData().get(position).setSelect(false);
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            // The cap keeps at most 20 ticked goods: with 19 ticked a tap makes
                            // 20, and the next tap on an unticked row shows the toast and changes
                            // nothing.
                            if (null != goodsAdapter && getSelectedCount() < 20) {
                                goodsAdapter.getData().get(position).setSelect(true);
                                goodsAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "选满20个了，快去分享吧～", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // getSelectedCount also recolors the confirm button, so this line
                        // refreshes both the counter and the button.
                        activity_apsm_searchresult_search_sharetext.setText("已选：" + getSelectedCount() + "/20");
                    } else {//普通状态
                        // Goods of type "12" are not opened here. A login holder gets an
                        // EventMessage of type 16 carrying id, type, video URL and context, posted
                        // on the default EventBus.
                        if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(),
                                "12")) {//视频
                            if (!TextUtils.isEmpty(userInfo.getToken())) {
                                EventMessage eventMessage = new EventMessage();
                                eventMessage.setType(16);
                                EventGoodsInfo eventGoodsInfo = new EventGoodsInfo();
                                eventGoodsInfo.setGoodsId(goodsAdapter.getData().get(position).getGoods_id());
                                eventGoodsInfo.setGoodsType(goodsAdapter.getData().get(position).getGoods_type());
                                eventGoodsInfo.setVideoUrl(goodsAdapter.getData().get(position).getVideo_url());
                                eventGoodsInfo.setContext(context);
                                eventMessage.setData(eventGoodsInfo);
                                EventBus.getDefault().post(eventMessage);
                            } else {//没有登录
                                // Without a token every action on a row posts NEED_LOGIN instead
                                // of doing its work.
                                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                            }

                        } else {//非视频

                            //商品详情
                            if (!TextUtils.isEmpty(userInfo.getToken())) {
                                // The position travels with the request, and showGoodsListJump
                                // gets it back to find the same row in the adapter.
                                Map<String, String> map = new HashMap<>();
                                map.put("goods_id", goodsAdapter.getData().get(position).getGoods_id());
                                map.put("goods_type", goodsAdapter.getData().get(position).getGoods_type());
                                map.put("position", position + "");
                                // Only quota_status "1" asks the presenter for a jump, and any
                                // other value opens the insufficient-funds screen with the row's
                                // coupon discount as "smLimit".
                                if (TextUtils.equals(goodsAdapter.getData().get(position).getQuota_status(), "1")) {
                                    goodsPresenter.loadJumpDetail(map);
                                } else {
                                    Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                                    intent.putExtra("smLimit", goodsAdapter.getData().get(position).getCoupon_discount());
                                    startActivity(intent);
                                }
                            } else {//没有登录
                                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                            }
                        }
                    }
                } else if (id == R.id.apsm_home_goods_list_select_img
                        || id == R.id.apsm_home_goods_list_sousoujingxuan_select_img) {
                    // The select images toggle a tick without checking for share mode, with the
                    // same 20 cap and counter update as the row body.
                    if (goodsAdapter.getData().get(position).isSelect()) {//是否选中，反之未选中，判断选中数是否超过20个
                        goodsAdapter.getData().get(position).setSelect(false);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        if (null != goodsAdapter && getSelectedCount() < 20) {
                            goodsAdapter.getData().get(position).setSelect(true);
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "选满20个了，快去分享吧～", Toast.LENGTH_SHORT).show();
                        }

                    }
                    activity_apsm_searchresult_search_sharetext.setText("已选：" + getSelectedCount() + "/20");
                } else if (view.getId() == R.id.apsm_home_goods_tobuy_btn) {
                    //购买
                    if (!TextUtils.isEmpty(userInfo.getToken())) {
                        // Buying asks the presenter for goods details with inv_user_id fixed at
                        // "0".
                        Map<String, String> map = new HashMap<>();
                        map.put("goods_id", goodsAdapter.getData().get(position).getGoods_id());
                        map.put("goods_type", goodsAdapter.getData().get(position).getGoods_type());
                        map.put("position", position + "");
                        map.put("inv_user_id", "0");
                        goodsPresenter.loadGoodsDetail(map);
                    } else {//没有登录
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                    }

                }
            }
        });
        cooperationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.adapter_apsm_cooperation_cl) {//搜索分类
                    // A tap on the tab already chosen does nothing. Any other tab resets the sort
                    // to default and the page to 1, repaints the tabs and reloads.
                    if (selectedCooperationPosition != position) {
                        selectedCooperationPosition = position;
                        orderType = "0";
                        pageNo = 1;
                        switchSortTab(0, 0);
                        // Appending "" turns a null tab text into the string "null", so the value
                        // is never null.
                        workType = cooperationData.getDetails().getItems().get(position).getText()+"";
                        cooperationAdapter.setSelectedPosition(position);
                        // The counter is reset to 0 here, but the ticks on the goods are left as
                        // they are.
                        activity_apsm_searchresult_search_sharetext.setText("已选：" + 0 + "/20");
                        requestGoodsList(workType, orderType);
                    }
                }
            }
        });
        activityApsmSearchresultSearchList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                // Offsets are in pixels: 10 on the left and right, 20 on top, none below.
                rect.set(10, 20, 10, 0);
            }
        });
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so showHomeGoodsList sees pageNo above 1 and
                // appends instead of replacing.
                pageNo++;
                requestGoodsList(workType, orderType);
            }
        }, activityApsmSearchresultSearchList);


    }

    @OnClick({R.id.activity_apsm_searchresult_back_rl, R.id.activity_apsm_searchresult_topclose,
            R.id.activity_apsm_searchresult_finish, R.id.include_headersetting_synthesize,
            R.id.include_headersetting_price_rl, R.id.include_headersetting_salesvolume_rl,
            R.id.include_headersetting_share_ll, R.id.activity_apsm_searchresult_search_sharebutton})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.activity_apsm_searchresult_back_rl || id == R.id.activity_apsm_searchresult_finish) {//返回
            finish();
        } else if (id == R.id.activity_apsm_searchresult_topclose) {//删除搜索框
            activityApsmSearchresultTopeditText.setText("");
        } else if (id == R.id.include_headersetting_synthesize) {//综合排序
            // Tapping the default sort again sends no request. Like the other sorts, this path
            // resets pageNo.
            if (!TextUtils.equals(orderType, "0")) {
                orderType = "0";
                pageNo = 1;
                requestGoodsList(workType, orderType);
                switchSortTab(0, 0);
            }
        } else if (id == R.id.include_headersetting_price_rl) {//价格排序
            // Tag 1 sorts ascending and switchSortTab sets the tag to 2, so the next tap sorts
            // descending and sets it back to 1. Taps thus alternate up and down.
            if ((int) includeHeadersettingPriceRl.getTag() == 1) {
                switchSortTab(1, 1);
            } else {
                switchSortTab(1, 2);
            }

        } else if (id == R.id.include_headersetting_salesvolume_rl) {//销量排序
            if ((int) includeHeadersettingSalesvolumeRl.getTag() == 1) {
                switchSortTab(2, 1);
            } else {
                switchSortTab(2, 2);
            }
        } else if (id == R.id.include_headersetting_share_ll) {//批量分享
            // The same call enters share mode or leaves it, depending on the label text.
            switchSortTab(3, 0);
        } else if (id == R.id.activity_apsm_searchresult_search_sharebutton) {//批量分享确定
            //登录判断
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                // Nothing is sent when no goods are ticked. Otherwise buildShareContent rebuilds
                // selectedGoodsList before the share info request goes out.
                if (getSelectedCount() > 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("goods_id", buildShareContent());
                    goodsPresenter.loadShareInfo(map, false);
                }


            } else {//未登录状态
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        }

    }


    /**
     * 0=综合；1=价格；2=销量；3=批量分享
     */
    private void switchSortTab(int pos, int flag) {
        // Colors the chosen tab and resets the other rows' arrows and tags. Positions 1 and 2 also
        // set orderType, reset pageNo and request, and position 0 never requests, so callers send
        // the request themselves. The share label keeps its highlight color while it reads "完成",
        // which marks share mode.
        if (pos == 0) {
            //综合
            includeHeadersettingSynthesize.setTextColor(getResources().getColor(R.color.apsm_F66C00));
            includeHeadersettingPrice.setTextColor(getResources().getColor(R.color.apsm_666666));
            includeHeadersettingSalesvolume.setTextColor(getResources().getColor(R.color.apsm_666666));

            includeHeadersettingPriceRl.setTag(1);
            includeHeadersettingPriceAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
            includeHeadersettingPriceDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);
            includeHeadersettingSalesvolumeRl.setTag(1);
            includeHeadersettingSalesvolumeAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
            includeHeadersettingSalesvolumeDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);
            if (!includeHeadersettingSharetext.getText().toString().contains("完成")) {
                includeHeadersettingSharetext.setTextColor(getResources().getColor(R.color.apsm_666666));
            }

        } else if (pos == 1) {

            //价格
            includeHeadersettingSynthesize.setTextColor(getResources().getColor(R.color.apsm_666666));
            includeHeadersettingPrice.setTextColor(getResources().getColor(R.color.apsm_F66C00));
            includeHeadersettingSalesvolume.setTextColor(getResources().getColor(R.color.apsm_666666));

            if (!includeHeadersettingSharetext.getText().toString().contains("完成")) {
                includeHeadersettingSharetext.setTextColor(getResources().getColor(R.color.apsm_666666));
            }

            includeHeadersettingSalesvolumeRl.setTag(1);
            includeHeadersettingSalesvolumeAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
            includeHeadersettingSalesvolumeDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);

            // Flag 1 means ascending (order "1") and flag 2 means descending (order "2"), and the
            // tag written here sets what the next tap does.
            if (flag == 1) {
                includeHeadersettingPriceRl.setTag(2);
                includeHeadersettingPriceAscendingimg.setImageResource(R.mipmap.include_headersetting_yes_ascendingimg);
                includeHeadersettingPriceDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);
                pageNo = 1;
                orderType = "1";
                requestGoodsList(workType, orderType);
            } else {
                includeHeadersettingPriceRl.setTag(1);
                includeHeadersettingPriceAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
                includeHeadersettingPriceDescendingorder.setImageResource(R.mipmap.include_headersetting_yes_descendingorder);
                pageNo = 1;
                orderType = "2";
                requestGoodsList(workType, orderType);
            }

        } else if (pos == 2) {
            //销量
            includeHeadersettingSynthesize.setTextColor(getResources().getColor(R.color.apsm_666666));
            includeHeadersettingPrice.setTextColor(getResources().getColor(R.color.apsm_666666));
            includeHeadersettingSalesvolume.setTextColor(getResources().getColor(R.color.apsm_F66C00));

            includeHeadersettingPriceRl.setTag(1);
            includeHeadersettingPriceAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
            includeHeadersettingPriceDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);
            if (!includeHeadersettingSharetext.getText().toString().contains("完成")) {
                includeHeadersettingSharetext.setTextColor(getResources().getColor(R.color.apsm_666666));
            }

            // Same scheme as price, with order codes "3" for ascending and "4" for descending.
            if (flag == 1) {
                includeHeadersettingSalesvolumeRl.setTag(2);
                includeHeadersettingSalesvolumeAscendingimg.setImageResource(R.mipmap.include_headersetting_yes_ascendingimg);
                includeHeadersettingSalesvolumeDescendingorder.setImageResource(R.mipmap.include_headersetting_no_descendingorder_img);
                pageNo = 1;
                orderType = "3";
                requestGoodsList(workType, orderType);
            } else {
                includeHeadersettingSalesvolumeRl.setTag(1);
                includeHeadersettingSalesvolumeAscendingimg.setImageResource(R.mipmap.include_headersetting_no_ascendingimg);
                includeHeadersettingSalesvolumeDescendingorder.setImageResource(R.mipmap.include_headersetting_yes_descendingorder);
                pageNo = 1;
                orderType = "4";
                requestGoodsList(workType, orderType);
            }
        } else if (pos == 3) {
            //分享
            //登录判断
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                // Entering or leaving share mode clears the previous picks. The goods' own select
                // flags are cleared by resetShareMode.
                if (null != selectedGoodsList && selectedGoodsList.size() > 0)
                    selectedGoodsList.clear();
                // The label text is the share-mode flag: containing "完成" means the mode is on and
                // this tap leaves it.
                if (includeHeadersettingSharetext.getText().toString().contains("完成")) {
                    resetShareMode();
                } else {
                    // The padding spaces don't affect the mode test, because every check uses
                    // contains.
                    includeHeadersettingSharetext.setText("           " + "完成" + " ");
                    includeHeadersettingShareimg.setVisibility(View.GONE);
                    activity_apsm_searchresult_search_sharerl.setVisibility(View.VISIBLE);
                    activity_apsm_searchresult_search_sharetext.setText("已选：" + 0 + "/20");
                    includeHeadersettingSharetext.setTextColor(getResources().getColor(R.color.apsm_F66C00));
                    // Share mode starts with the same button color that getSelectedCount sets for
                    // zero ticks.
                    activity_apsm_searchresult_search_sharebutton.setBackgroundColor(Color.parseColor("#C6C6C6"));
                    // Edit mode on the adapter is switched on here and switched off only in
                    // resetShareMode.
                    goodsAdapter.setEditMode(true);

                }
            } else {//未登录状态
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        }
    }

    /**
     * Unticks every loaded goods item, so getSelectedCount returns 0 afterwards. It also hides the
     * share bar, which makes row taps open goods again.
     */
    private void resetShareMode() {
        includeHeadersettingSharetext.setText("批量分享");
        for (SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean bean : goodsAdapter.getData()) {
            bean.setSelect(false);
        }
        goodsAdapter.setEditMode(false);
        goodsAdapter.notifyDataSetChanged();
        includeHeadersettingShareimg.setVisibility(View.VISIBLE);
        activity_apsm_searchresult_search_sharerl.setVisibility(View.GONE);
        activity_apsm_searchresult_search_sharetext.setText("已选：" + 0 + "/20");
        includeHeadersettingSharetext.setTextColor(getResources().getColor(R.color.apsm_666666));
    }


    @Override
    public void showLoading() {
        // The null checks allow for a loadingDialog that the base may not have created.
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.cancel();
        }
    }

    /**
     * isEmpty only ends the current load. A non-empty first page replaces the data and re-enables
     * load-more, turning it off if the page does not fill the screen. An empty later page marks
     * the list as ended. An empty first page shows the no-result header, replaces the data with
     * any related goods the server sent, and turns load-more off.
     */
    @Override
    public void showHomeGoodsList(SaveMoneyHomeGoodsListBean goodsListBean, boolean isEmpty) {
        if (null != loadingDialog) {
            loadingDialog.cancel();
        }
        if (isEmpty) {
            goodsAdapter.loadMoreComplete();
            return;
        }
        // A non-empty page first removes the no-result header, the only header this activity adds.
        if (goodsListBean.getData().getGoods_list().size() > 0) {
            if (goodsAdapter.getHeaderLayoutCount() > 0) {
                goodsAdapter.removeHeaderView(emptyHeaderView);
            }
            if (pageNo == 1) {
                goodsAdapter.setNewData(goodsListBean.getData().getGoods_list());
                goodsAdapter.setEnableLoadMore(true);
                // Load-more is re-enabled for each new first page and then turned off again if
                // that page does not fill the screen.
                goodsAdapter.disableLoadMoreIfNotFullPage();
            } else {
                goodsAdapter.addData(goodsListBean.getData().getGoods_list());
            }
            goodsAdapter.loadMoreComplete();
        } else if (pageNo > 1) {
            goodsAdapter.loadMoreEnd();
        } else {
            // The header count check keeps the no-result header from being added twice on repeated
            // empty searches. Example: page 1 returns no goods and 3 related goods, so the header
            // appears above those 3 and load-more is off. A later search returning 8 goods removes
            // the header again.
            if (goodsAdapter.getHeaderLayoutCount() == 0) {
                goodsAdapter.addHeaderView(emptyHeaderView);
                activityApsmSearchresultSearchList.scrollToPosition(0);
            }
            if (null != goodsListBean.getData() && goodsListBean.getData().getRelevant_goods_list().size() > 0) {
                goodsAdapter.setNewData(goodsListBean.getData().getRelevant_goods_list());
                goodsAdapter.setEnableLoadMore(false);
            } else {
                goodsAdapter.setNewData(null);
                goodsAdapter.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Receives the category row and starts the first goods load for it.
     */
    @Override
    public void showCouponList(CouponGroup couponGroup) {
        cooperationData = couponGroup;

        // Fewer than 5 categories get a grid with one column per item so they fill a single row,
        // and 5 or more get a horizontal scrolling list. For example 3 items give a 3-column grid
        // and 6 items give a scroller.
        if (cooperationData.getDetails().getItems().size() < 5) {
            activityApsmSearchresultSearchHeaderlist.setLayoutManager(new GridLayoutManager(context, couponGroup.getDetails().getItems().size()));
        } else {
            activityApsmSearchresultSearchHeaderlist.setLayoutManager(new LinearLayoutManager(SaveMoneySearchResultActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }
        cooperationAdapter.setNewData(couponGroup.getDetails().getItems());
        // Each new category row restarts from the default sort.
        orderType = "0";
        if (!TextUtils.isEmpty(workType)) {
            // A workType from the Intent highlights every tab whose text matches it, and if
            // several match the last one stays highlighted. Without a workType the first item's
            // text is used and no tab is marked.
            for (int i = 0; i < couponGroup.getDetails().getItems().size(); i++) {
                if (TextUtils.equals(couponGroup.getDetails().getItems().get(i).getText(), workType)) {
                    cooperationAdapter.setSelectedPosition(i);
                }
            }
        } else
            workType = couponGroup.getDetails().getItems().get(0).getText();

        requestGoodsList(workType, orderType);
    }

    /**
     * A null model means a batch share, so the popup gets share type "1" and the goods collected
     * by buildShareContent. Otherwise it is a single-goods share of type "2" using the model's
     * first data entry, for which copy text is built first.
     */
    @Override
    public void showCouponDetails(PriceInfo priceInfo, ApsmGoodsDetailsMobel moble) {
        if (moble == null) {
            shareImageDialog.setShareType("1");
            shareImageDialog.setShareInfo(priceInfo);
            shareImageDialog.setSelectedGoods(selectedGoodsList);
            shareImageDialog.showSharePopup();
        } else {
            shareImageDialog.setShareType("2");
            shareImageDialog.setShareInfo(priceInfo);
            Spanned spanned = null;
            // Three templates: type "12" shows the original price and the after-coupon price,
            // has_coupon "1" adds the after-coupon price and coupon discount, and any other goods
            // get name, price and link. Each ends with the share H5 link.
            if (TextUtils.equals(moble.getData().get(0).getGoods_type(), "12")) {
                //视频
                spanned = Html.fromHtml(moble.getData().get(0).getGoods_name() + "<br>" + "原价：<strong>¥" + moble.getData().get(0).getGoods_price() + "<br> </strong>" + moble.getData().get(0).getGoods_type_name() + "<strong>¥" + moble.getData().get(0).getCoupon_after_price() + "<br> </strong>" + "下单链接：" + moble.getData().get(0).getShare_detail().getShare_h5_url() + "<br>");
            } else if(TextUtils.equals(moble.getData().get(0).getHas_coupon(),"1")){
                spanned = Html.fromHtml(moble.getData().get(0).getGoods_name() + "<br>"+moble.getData().get(0).getGoods_type_name() + "：" + "<strong>¥" + moble.getData().get(0).getGoods_price() + "<br> </strong>" + "优选商城抵现价：<strong>¥" + moble.getData().get(0).getCoupon_after_price() + "<br> </strong>" + "购物卡抵现：" +
                        "¥"+ moble.getData().get(0).getCoupon_discount() + "<br>" + "下单链接：" + moble.getData().get(0).getShare_detail().getShare_h5_url() + "<br>");
            } else {
                spanned = Html.fromHtml(moble.getData().get(0).getGoods_name() + "<br>" +moble.getData().get(0).getGoods_type_name() + "：" +"<strong>¥" + moble.getData().get(0).getGoods_price() + "<br> </strong>" + "下单链接：" + moble.getData().get(0).getShare_detail().getShare_h5_url() + "<br>");
            }
            // toString on the Spanned keeps only the text: tags are dropped and each br becomes a
            // line break. That plain text is what is stored as copy text.
            moble.getData().get(0).setCopytext(spanned.toString());
            shareImageDialog.setGoodsDetail(moble.getData().get(0));
            shareImageDialog.showSharePopup();
        }
    }

    @Override
    public void showGoodsListJump(ApsmGoodsListJumpMoble moble, int position) {
        handleJump(moble, position);
    }

    /**
     * Reads the goods type from the adapter at the given position. Types "1" and "2" and any
     * unlisted type open the buy screen with an empty label. Types "3" and "4" open the mini
     * program when the answer's status is "1", and otherwise open the buy screen labelled "taobao"
     * or "tmall".
     */
    private void handleJump(ApsmGoodsListJumpMoble moble, int position) {
        if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "1") || TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "2")) {
            //立即购买/站內页面
            startBuyActivity(moble, "", position);
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "3")) {

            if (TextUtils.equals(moble.getData().getMiniProgramStatus(), "1")) {
                tradePresenter.shareWechatMiniProgram(moble.getData().getMiniProgramPath(), "taobao",
                        goodsAdapter.getData().get(position).getGoods_id(),
                        goodsAdapter.getData().get(position).getGoods_type());
            } else {
                startBuyActivity(moble, "taobao", position);
            }
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "4")) {
            if (TextUtils.equals(moble.getData().getMiniProgramStatus(), "1")) {
                tradePresenter.shareWechatMiniProgram(moble.getData().getMiniProgramPath(), "tmall",
                        goodsAdapter.getData().get(position).getGoods_id(),
                        goodsAdapter.getData().get(position).getGoods_type());
            } else {
                startBuyActivity(moble, "tmall", position);
            }
        } else {
            startBuyActivity(moble, "", position);
        }
    }

    /**
     * Passes the jump URL from the answer and the row's type, work name, work image and coupon
     * discount. The label argument travels as "isTypeTmallTaobao".
     */
    private void startBuyActivity(ApsmGoodsListJumpMoble moble, String type, int position) {
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", moble.getData().getUrl());
        intent.putExtra("goods_type", goodsAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name", goodsAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", goodsAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price", goodsAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao", type);
        startActivity(intent);
    }


    /**
     * Walks the loaded goods in list order. For each ticked item it stores a copy text and adds
     * the item to the freshly cleared selectedGoodsList. It returns one "workType:goods_id," pair
     * per item, with a trailing comma: ticked ids 11 and 12 under workType A give "A:11,A:12,". An
     * empty selection returns an empty string.
     */
    private String buildShareContent() {
        String str = "";
        if (null != selectedGoodsList && selectedGoodsList.size() > 0)
            selectedGoodsList.clear();
        if (null != goodsAdapter.getData() && goodsAdapter.getData().size() > 0) {
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                if (goodsAdapter.getData().get(i).isSelect()) {


                    Spanned spanned = null;
                    if (TextUtils.equals(goodsAdapter.getData().get(i).getGoods_type(), "12")) {
                        //视频
                        spanned = Html.fromHtml(goodsAdapter.getData().get(i).getGoods_name() + "<br>" + "原价：<strong>¥" + goodsAdapter.getData().get(i).getGoods_price() + "<br> </strong>" + goodsAdapter.getData().get(i).getWork_detail().getWork_name() + "：<strong>¥" + goodsAdapter.getData().get(i).getCoupon_after_price() + "<br> </strong>" + "下单链接：" + goodsAdapter.getData().get(i).getMobile_short_url() + "<br>");
                    } else if (TextUtils.equals(goodsAdapter.getData().get(i).getHas_coupon(), "1")) {
                        spanned = Html.fromHtml(goodsAdapter.getData().get(i).getGoods_name() + "<br>" + goodsAdapter.getData().get(i).getWork_detail().getWork_name() + "：" + "<strong>¥" + goodsAdapter.getData().get(i).getGoods_price() + "<br> </strong>" + "优选商城抵现价：<strong>¥" + goodsAdapter.getData().get(i).getCoupon_after_price() + "<br> </strong>" +
                                Html.fromHtml("<font color= '#ffffff'>购物卡抵现：¥</font>" +
                                        "<font color= '#FFB809'>"+ goodsAdapter.getData().get(i).getCoupon_discount() + "</font>") + "<br>" + "下单链接：" + goodsAdapter.getData().get(i).getMobile_short_url() + "<br>");
                    } else {
                        spanned = Html.fromHtml(goodsAdapter.getData().get(i).getGoods_name() + "<br>" + goodsAdapter.getData().get(i).getWork_detail().getWork_name() + "：" + "<strong>¥" + goodsAdapter.getData().get(i).getGoods_price() + "<br> </strong>" + "下单链接：" + goodsAdapter.getData().get(i).getMobile_short_url() + "<br>");
                    }
                    goodsAdapter.getData().get(i).setCopytext(spanned.toString());


                    selectedGoodsList.add(goodsAdapter.getData().get(i));
                    str = str + workType + ":" + goodsAdapter.getData().get(i).getGoods_id() + ",";
                }
            }
        }
        return str;
    }

    /**
     * Counts ticked goods across all loaded pages. As a side effect it also colors the confirm
     * button: one color when at least one is ticked, and the share-mode starting color when none
     * are.
     */
    private int getSelectedCount() {
        int selectedInt = 0;
        if (null != goodsAdapter.getData() && goodsAdapter.getData().size() > 0) {
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                if (goodsAdapter.getData().get(i).isSelect()) {
                    selectedInt++;
                }
            }
        }
        if (selectedInt > 0) {
            activity_apsm_searchresult_search_sharebutton.setBackgroundColor(Color.parseColor("#FF4466"));
        } else {
            activity_apsm_searchresult_search_sharebutton.setBackgroundColor(Color.parseColor("#C6C6C6"));
        }
        return selectedInt;
    }

    /**
     * Event type 10 shows the loading dialog and type 11 hides it. Other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        int actionCode = eventMessage.getType();
        if (actionCode == 10) {
            showLoading();
        } else if (actionCode == 11) {
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the registration made in initViews, so this activity gets no more events
        // once destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDataLoaded(int code, List<Map<String, String>> list) {

    }

    /**
     * A reload request restarts at page 1 with the current category, sort and box text. A close
     * request finishes the screen.
     */
    @Override
    public void onStatusChanged(int actionCode) {
        //重新加载
        if (EventCodes.RELOAD == actionCode) {
            pageNo = 1;
            requestGoodsList(workType, orderType);
        } else if (EventCodes.CLOSE_PAGE == actionCode) {
            finish();
        }
    }
}
