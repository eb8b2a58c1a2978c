/*
 * Shows the screen after a shopping quota recharge. A header states the recharged amount, followed
 * by the user's collected goods; if the first collection request comes back empty, a general goods
 * list is shown instead. Both lists share one request map and one page counter. listType records
 * which list is showing, and load-more only fetches for that list. Tapping an item first requests
 * jump details. The asynchronous reply is then routed, using itemSource and clickedPosition,
 * either to a WeChat mini-program share or to the buy dialog activity. Either header's action
 * button posts close events and finishes the screen.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;
import com.norraren.allpeoplesavemoney.mine.presenter.SmMyCollectPresenter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyCollectAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MyCollectGoodsView;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsListAdapter;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's view, receiving list results and loading state, and as the HTTP
 * callback for the jump-detail request.
 */
public class SmPrepaidPhoneLinesActivity extends BaseSaveMoneyActivity implements MyCollectGoodsView,
        HttpCallback{

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmPrepaidPhoneLinesRecyclerView)
    RecyclerView apsmPrepaidPhoneLinesRecyclerView;
    @BindView(R.id.apsmPrepaidPhoneLinesHomeRecyclerView)
    RecyclerView apsmPrepaidPhoneLinesHomeRecyclerView;


    /**
     * Shared by both lists. It always holds "page"; "type" and "sort_id" are added as empty
     * strings only when the screen falls back to the general goods list.
     */
    private Map<String, String> requestParams;
    private SmMyCollectPresenter collectPresenter;
    private SmMyCollectAdapter collectAdapter;
    private ShareActions sharePresenter;

    /**
     * Collected items accumulate here across pages. The click handler reads ids and types from
     * this list by click position.
     */
    private List<SmMyCollectModel.CollectData.CollectItem> collectList = new ArrayList<>();
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> homeGoodsList = new ArrayList<>();

    private SaveMoneyHomeGoodsListAdapter homeGoodsAdapter;

    /**
     * Set when an item is clicked and read only when the jump-detail response arrives, so a second
     * click before that response overwrites which item is opened.
     */
    private int clickedPosition;
    /**
     * One counter serves both lists. Any response that arrives while it is 1 replaces the list
     * data instead of appending to it.
     */
    private int page = 1;

    private TextView topActionTv,topHintTv;
    private TextView twoTopActionTv,twoTopHintTv;

    private String quotaAmount;

    private int listType = 1;    //用于判断当前列表展示类型：1-收藏商品列表，2-商品列表（首页，为空时）
    private int itemSource = 1;   //列表点击回调来源：1-收藏商品列表，2-商品列表（首页，为空时）

    /**
     * Multiplies the per-recharge quota in the header text.
     */
    private int payNumber = 1;    //充值次数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_prepaid_phone_lines;
    }

    @Override
    protected void initListeners() {

        sharePresenter = SharePresenterFactory.create(this);
        apsTitleTv.setText("充值额度");

        // Falls back to 1 if the launching intent has no "payNumber" extra.
        payNumber = getIntent().getIntExtra("payNumber",1);
        quotaAmount = getIntent().getStringExtra("quota_amount");

        setupRecyclerViews();

        // The map starts with "page"="1", so the first request asks for page 1.
        requestParams = new HashMap<>(16);
        requestParams.put("page",""+page);

        collectPresenter = new SmMyCollectPresenter(this, this);

        collectAdapter = new SmMyCollectAdapter();
        apsmPrepaidPhoneLinesRecyclerView.setAdapter(collectAdapter);

        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the click as coming from the collection list, so onRequestSuccess later
                // dispatches to jumpCollectItem.
                itemSource = 1;
                clickedPosition = position;
                jumpToGoodsDetail(collectList.get(position).getGoodsId(),collectList.get(position).getGoodsType());
            }
        });

        homeGoodsAdapter = new SaveMoneyHomeGoodsListAdapter(this);
        apsmPrepaidPhoneLinesHomeRecyclerView.setAdapter(homeGoodsAdapter);

        homeGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the click as coming from the general list, so the response is dispatched
                // to jumpHomeGoodsItem.
                itemSource = 2;
                clickedPosition = position;
                jumpToGoodsDetail(homeGoodsList.get(position).getGoods_id(),homeGoodsList.get(position).getGoods_type());
            }
        });


        //收藏商品列表头部数据
        View view = LayoutInflater.from(this).inflate(R.layout.prepaidphonelines_top_layout, null);
        topActionTv = view.findViewById(R.id.apsmPrepaidPhoneLinesTv);
        topHintTv = view.findViewById(R.id.apsmPrepaidPhoneLinesHintTv);

        // The hint is left unchanged when no quota extra was passed. Integer.parseInt throws
        // NumberFormatException on a non-integer string. Example: payNumber 3 and quota "50" give
        // 3 × 50 = 150 in the text.
        if (!TextUtils.isEmpty(quotaAmount)){
            topHintTv.setText("成功充值"+(payNumber * Integer.parseInt(quotaAmount))+"元购物额度");
        }

        // The header becomes the adapter's first row, above the collected items.
        collectAdapter.addHeaderView(view);
        collectAdapter.setBuyButtonVisible(false);

        topActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a type-15 message on the default EventBus and two close codes through
                // EventBusHelper, then closes this screen.
                EventMessage msg = new EventMessage();
                msg.setType(15);
                EventBus.getDefault().post(msg);
                EventBusHelper.getInstance().post(EventCodes.CLOSE_RECHARGE_PAGE);
                EventBusHelper.getInstance().post(EventCodes.CLOSE_PAY_PAGE);
                finish();
            }
        });

        //商品列表头部数据
        View view1 = LayoutInflater.from(this).inflate(R.layout.prepaidphonelines_top_two_layout, null);
        twoTopActionTv = view1.findViewById(R.id.twoApsmPrepaidPhoneLinesTv);
        twoTopHintTv = view1.findViewById(R.id.twoApsmPrepaidPhoneLinesHintTv);

        if (!TextUtils.isEmpty(quotaAmount)){
            twoTopHintTv.setText("成功充值"+(payNumber * Integer.parseInt(quotaAmount))+"元购物额度");
        }

        // The general list gets its own header, with the same recharge text as the collection
        // header.
        homeGoodsAdapter.addHeaderView(view1);
        homeGoodsAdapter.setShowToBuyButton(false);

        // The first load starts only after both adapters and headers are set up, so whichever list
        // the result goes to is ready to show it.
        collectPresenter.loadCollectedGoods(requestParams);

        twoTopActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventMessage msg = new EventMessage();
                msg.setType(15);
                EventBus.getDefault().post(msg);
                EventBusHelper.getInstance().post(EventCodes.CLOSE_RECHARGE_PAGE);
                EventBusHelper.getInstance().post(EventCodes.CLOSE_PAY_PAGE);
                finish();
            }
        });


        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The shared page advances even when listType is 2. In that case no collection
                // request is sent.
                page += 1;
                requestParams.put("page",""+page);
                if (listType == 1){
                    collectPresenter.loadCollectedGoods(requestParams);
                }
            }
        },apsmPrepaidPhoneLinesRecyclerView);

        homeGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page += 1;
                requestParams.put("page",""+page);
                // Fetches more general goods only while the general list is the one on screen.
                if (listType == 2){
                    collectPresenter.loadGoodsList(requestParams);
                }
            }
        },apsmPrepaidPhoneLinesHomeRecyclerView);

    }

    /**
     * Both lists are vertical and get a 10dp gap under each row.
     */
    private void setupRecyclerViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmPrepaidPhoneLinesRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(10)));
        apsmPrepaidPhoneLinesRecyclerView.setLayoutManager(manager);

        // 垂直布局
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        apsmPrepaidPhoneLinesHomeRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(10)));
        apsmPrepaidPhoneLinesHomeRecyclerView.setLayoutManager(manager2);
    }

    /**
     * Item 内部间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int space) {
            spacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // RecyclerView clears outRect before calling this method, so only the bottom offset is
            // non-zero. Every row, including the header, gets the gap.
            outRect.bottom = spacing;
        }
    }


    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows the loading dialog. The reply comes back to onRequestSuccess or onRequestFailed tagged
     * GET_GOODSJUMPDETAIL, and both callbacks cancel the dialog.
     */
    public void jumpToGoodsDetail(String goodsId, String goodsType) {
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://mall.example/Group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.execute();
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
     * Puts the screen in collection mode and makes its list visible.
     */
    @Override
    public void showCollectedItems(SmMyCollectModel collectModel) {
        listType = 1;
        // The first page replaces earlier contents instead of appending to them.
        if (page == 1){
            collectList.clear();
        }

        collectList.addAll(collectModel.getData().getList());

        apsmPrepaidPhoneLinesRecyclerView.setVisibility(View.VISIBLE);
        apsmPrepaidPhoneLinesHomeRecyclerView.setVisibility(View.GONE);

        if (collectModel.getData().getList().size() > 0){
            if (page == 1){
                // The first page replaces the adapter data. Load-more is disabled if those rows do
                // not fill the screen.
                collectAdapter.setNewData(collectModel.getData().getList());
                collectAdapter.disableLoadMoreIfNotFullPage();
            }else
                collectAdapter.addData(collectModel.getData().getList());

            // Signals that this page is done, so further scrolling can trigger the next load.
            collectAdapter.loadMoreComplete();

        } else {
            // An empty page with no earlier data means the user has no collected goods. The screen
            // then requests the general goods list with the current page value, which is 1 on
            // first load. An empty later page only ends paging.
            if (collectAdapter.getData().size() == 0){
                requestParams.put("type","");
                requestParams.put("sort_id","");
                // The general list's reply arrives in showGoodsList, which sets listType to 2.
                collectPresenter.loadGoodsList(requestParams);
            }
            collectAdapter.loadMoreEnd();
        }

    }

    @Override
    public void showGoodsList(SaveMoneyHomeGoodsListBean saveMoneyHomeGoodsListBean) {
        // Switches to the general list, so later load-more requests go to loadGoodsList.
        listType = 2;
        apsmPrepaidPhoneLinesRecyclerView.setVisibility(View.GONE);
        apsmPrepaidPhoneLinesHomeRecyclerView.setVisibility(View.VISIBLE);

        if (page == 1){
            collectList.clear();
        }

        homeGoodsList.addAll(saveMoneyHomeGoodsListBean.getData().getGoods_list());

        // Follows the same paging rule as the collection list: page 1 sets new data, later pages
        // append, and an empty page ends loading.
        if (saveMoneyHomeGoodsListBean.getData().getGoods_list().size() > 0){
            if (page == 1){
                homeGoodsAdapter.setNewData(saveMoneyHomeGoodsListBean.getData().getGoods_list());
                homeGoodsAdapter.disableLoadMoreIfNotFullPage();
            }else
                homeGoodsAdapter.addData(saveMoneyHomeGoodsListBean.getData().getGoods_list());

            homeGoodsAdapter.loadMoreComplete();

        } else {
            //加载全部
            homeGoodsAdapter.loadMoreEnd();
        }

    }

    /**
     * Only dismisses the dialog. No message is shown and no navigation happens.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String body, RequestCode requestCode) {
        loadingDialog.cancel();
        // Only the jump-detail reply is handled here. It is parsed with Gson and sent to the list
        // recorded by itemSource.
        if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            ApsmGoodsListJumpMoble moble = new Gson().fromJson(body,ApsmGoodsListJumpMoble.class);
            if (itemSource == 1){
                jumpCollectItem(moble,clickedPosition);
            }else {
                jumpHomeGoodsItem(moble,clickedPosition);
            }

        }
    }

    /**
     * Goods types "1" and "2" open the buy dialog with no platform tag. Types "3" and "4" open a
     * WeChat mini-program share when jumpType is "1", and otherwise open the buy dialog tagged
     * "taobao" or "tmall". Any other type does nothing. Item fields come from the adapter's data
     * at the clicked position.
     */
    private void jumpCollectItem(ApsmGoodsListJumpMoble moble,int position){
        if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(),"1")
                || TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(),"2")){

            startCollectBuyShop(moble,"",position);

        }else if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(),"3")){    //淘宝
            if (TextUtils.equals(moble.getData().getJumpType(),"1")){

                sharePresenter.shareWechatMiniProgram(moble.getData().getJumpLink(),"taobao",collectAdapter.getData().get(position).getGoodsId(),
                        collectAdapter.getData().get(position).getGoodsType());

            }else {
                startCollectBuyShop(moble,"taobao",position);
            }
        }else if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(),"4")){ //天猫
            if (TextUtils.equals(moble.getData().getJumpType(),"1")){

                sharePresenter.shareWechatMiniProgram(moble.getData().getJumpLink(),"tmall",collectAdapter.getData().get(position).getGoodsId(),
                        collectAdapter.getData().get(position).getGoodsType());

            }else {
                startCollectBuyShop(moble,"tmall",position);
            }
        }
    }

    /**
     * Same dispatch as jumpCollectItem, but item fields are read from the general list's goods_id
     * and goods_type.
     */
    private void jumpHomeGoodsItem(ApsmGoodsListJumpMoble moble,int position){
        if (TextUtils.equals(homeGoodsAdapter.getData().get(position).getGoods_type(),"1")
                || TextUtils.equals(homeGoodsAdapter.getData().get(position).getGoods_type(),"2")){

            startHomeGoodsBuyShop(moble,"",position);

        }else if (TextUtils.equals(homeGoodsAdapter.getData().get(position).getGoods_type(),"3")){    //淘宝
            if (TextUtils.equals(moble.getData().getJumpType(),"1")){

                sharePresenter.shareWechatMiniProgram(moble.getData().getJumpLink(),"taobao",
                        homeGoodsAdapter.getData().get(position).getGoods_id(),
                        homeGoodsAdapter.getData().get(position).getGoods_type());

            }else {
                startHomeGoodsBuyShop(moble,"taobao",position);
            }
        }else if (TextUtils.equals(homeGoodsAdapter.getData().get(position).getGoods_type(),"4")){ //天猫
            if (TextUtils.equals(moble.getData().getJumpType(),"1")){

                sharePresenter.shareWechatMiniProgram(moble.getData().getJumpLink(),"tmall",
                        homeGoodsAdapter.getData().get(position).getGoods_id(),
                        homeGoodsAdapter.getData().get(position).getGoods_type());

            }else {
                startHomeGoodsBuyShop(moble,"tmall",position);
            }
        }
    }

    //跳转商品购买弹框
    private void startCollectBuyShop(ApsmGoodsListJumpMoble moble,String typeTmallTaobao,int position){
        // Passes the response url together with the item's type, type name and image, and save
        // price. The "isTypeTmallTaobao" extra is empty for types "1" and "2".
        Intent intent = new Intent(this, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url",moble.getData().getUrl());
        intent.putExtra("goods_type",collectAdapter.getData().get(position).getGoodsType());
        intent.putExtra("type_name",collectAdapter.getData().get(position).getTypeInfo().getTypeName());
        intent.putExtra("type_image_url",collectAdapter.getData().get(position).getTypeInfo().getTypeImageUrl());
        intent.putExtra("save_price",collectAdapter.getData().get(position).getSavePrice());
        intent.putExtra("isTypeTmallTaobao",typeTmallTaobao);
        startActivity(intent);
    }

    //跳转商品购买弹框
    private void startHomeGoodsBuyShop(ApsmGoodsListJumpMoble moble,String typeTmallTaobao,int position){
        // Uses the same extra keys as startCollectBuyShop, filled from work_detail and
        // coupon_discount, so the dialog gets the same fields from either list.
        Intent intent = new Intent(this, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url",moble.getData().getUrl());
        intent.putExtra("goods_type",homeGoodsAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name",homeGoodsAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url",homeGoodsAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price",homeGoodsAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao",typeTmallTaobao);
        startActivity(intent);
    }
}
