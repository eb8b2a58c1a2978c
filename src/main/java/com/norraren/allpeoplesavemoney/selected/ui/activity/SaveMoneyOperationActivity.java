/*
 * Shows a paged list of goods for the activity id passed in the launching Intent, under a header
 * whose title and image come from the same response, and lets a signed-in user buy an item, share
 * one item, or pick up to 20 items for a batch share. Every network call is a MultipartRequest
 * tagged with a RequestCode, and onRequestSuccess and onRequestFailed branch on that code, so each
 * flow is a chain of request and response handler. A single-item share runs the goods-detail
 * request first, and its handler then starts the share-info request. The fields page, shareMode,
 * selectedPosition and selectedGoods carry state from the click that starts a request to the
 * handler that finishes it.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyOprationBean;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyOperationAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the pull-to-refresh and load-more listener and as the HTTP callback for every request it
 * starts.
 */
public class SaveMoneyOperationActivity extends BaseSaveMoneyActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, BaseView,HttpCallback {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout save_money_back_rl;//返回
    @BindView(R.id.save_money_title_txt)
    TextView save_money_title_txt;//标题
    @BindView(R.id.apsm_operation_rv)
    PullLoadMoreRecyclerView apsmOperationRv;
    private View headerView;
    private ImageView headerImage;
    private RelativeLayout operateCenterLayout;
    private RecyclerView recyclerView;
    private SharePresenter accreditPresenter;
    @BindView(R.id.activity_apsm_operation_sharebutton)
    TextView activityApsmOperationSharebutton;//批量分享
    @BindView(R.id.activity_apsm_operation_sharerl)
    RelativeLayout activityApsmOperationSharerl;
    @BindView(R.id.activity_apsm_operation_sharetext)
    TextView activityApsmOperationSharetext;
    @BindView(R.id.apsm_operation_title)
    RelativeLayout apsm_operation_title;
    private LinearLayout shareLayout;//分享
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;//商品分享

    /**
     * 分享弹窗
     **/
    private SharePopup shareDialogHelper;
    /**
     * Read from the launching Intent in initData and sent as act_id with every goods-list request.
     */
    private String actId = "";
    /**
     * The goods page to request, starting at 1. onRefresh resets it, onLoadMore advances it before
     * the request, and a failed goods request steps it back.
     */
    private int page = 1;
    /**
     * Set just before a share-info request, and read when its response arrives to choose the popup
     * type and the goods it shows.
     */
    private int shareMode = 0;      //0 表示批量分享 1 单个商品分享
    /**
     * Holds every page loaded so far. Click handlers index it with the adapter position.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    /**
     * Rebuilt by buildShareText from the flagged adapter items and handed to the share popup in
     * batch mode.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> selectedGoods = new ArrayList<>();//已选
    private SaveMoneyOperationAdapter goodsAdapter;
    private int optionIndex = 0;
    private TextView shareText;
    private ImageView shareImage;
    /**
     * Saved when the buy button is tapped and read when the jump-detail response arrives, because
     * that response carries no position.
     */
    private int selectedPosition = 0;//用于下单param
    private ShareActions buyJumpPresenter;

    @Override
    protected int getLayoutId() {
        // On API 23 and above, content is laid out under a transparent status bar. Older versions
        // keep the default bar. This runs here as a side effect of the base class asking for the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_operation;
    }

    @Override
    protected void initViews() {
        // Registers for onEventMainThread. onDestroy undoes this.
        EventBusHelper.getInstance().register(this);
        buyJumpPresenter = SharePresenterFactory.create(this);
        accreditPresenter = ContextPresenterFactory.create(this);
        setTitleBarPadding(apsm_operation_title, context);
        recyclerView = apsmOperationRv.getRecyclerView();
        shareDialogHelper = new SharePopup(this);
        // Inflated without a parent so it can be added as the adapter header in initData. Its
        // child views are looked up here for later toggling.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_apsm_operation, null);
        shareLayout = headerView.findViewById(R.id.header_operation_share_ll);
        operateCenterLayout = headerView.findViewById(R.id.new_apsm_operate_center);
        headerImage = headerView.findViewById(R.id.header_operation_image_iv);
        shareImage = headerView.findViewById(R.id.include_operation_shareimage);
        shareText = headerView.findViewById(R.id.include_operation_sharetext);
        // made here: initListeners, which the base runs before initData, sets its listeners
        goodsAdapter = new SaveMoneyOperationAdapter(this);
        apsmOperationRv.setAdapter(goodsAdapter);
    }

    @Override
    protected void initData() {
        actId = getIntent().getStringExtra("actId");
        // The header is attached before the first request, so it is in place when the first page
        // is set on the adapter.
        goodsAdapter.addHeaderView(headerView);
        requestActivityGoods();
    }

    private void requestActivityGoods() {
        // Passing this as the callback sends the result to onRequestSuccess or onRequestFailed,
        // where the RequestCode picks the branch.
        MultipartRequest request = new MultipartRequest("https://mall.example/shop/Goods/get_activity_goods_list", this, RequestCode.APSM_GET_ACTIVITY_GOODS, this);
        request.setFirstPair("act_id", actId);
        // The page is sent as its decimal string, so page 3 is sent as "3".
        request.setSecondPair("page", page + "");
        request.start();
    }

    /**
     * 请求分享信息
     */
    public void requestShareInfo(String goodsId) {
        // Every request method shows the dialog, and both response handlers dismiss it.
        loadingDialog.show();
        // goods_id holds the comma-joined list from buildShareText in batch mode, or a single
        // "type:id" in single mode.
        MultipartRequest request = new MultipartRequest("https://mall.example/shop/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", goodsId);
        request.start();
    }

    @Override
    protected void initListeners() {
        shareLayout.setOnClickListener(this);
        // Adds a 20-pixel gap below every row, the header included.
        apsmOperationRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, 20);
            }
        });
        recyclerView.setVerticalScrollBarEnabled(true);
        /**刷新加载**/
        apsmOperationRv.setRefreshing(true);
        apsmOperationRv.setFooterViewText("加载中");
        apsmOperationRv.setLinearLayout();
        apsmOperationRv.setOnPullLoadMoreListener(this);
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener (){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Buying needs a signed-in user. A quota_status of "1" starts the jump-detail
                // request. Any other value opens the insufficient-funds screen with the item's
                // coupon_discount as smLimit.
                if (view.getId() == R.id.apsm_home_goods_list_select_main_click) {//商品跳转详情
                    if (!TextUtils.isEmpty(userInfo.getUserId()))      //已经登录
                    {
                        // Must be saved before the request starts, because handleJumpDetail reads
                        // it when the response arrives.
                        selectedPosition = position;
                        if (TextUtils.equals(goodsList.get(position).getQuota_status(), "1")) {
                            requestGoodsJump(goodsList.get(position).getGoods_id(), goodsList.get(position).getGoods_type());
                        } else {
                            Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", goodsList.get(position).getCoupon_discount());
                            startActivity(intent);
                        }
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);       //消息：跳转登录
                    }
                } else if (view.getId() == R.id.apsm_home_goods_list_select_img) {//批量分享选中
                    /**取消选中该商品**/
                    if (goodsAdapter.getData().get(position).isSelect()) {
                        goodsAdapter.getData().get(position).setSelect(false);
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        /**最多选中调整**/
                        if (goodsAdapter != null && countSelectedGoods() < 20) {
                            goodsAdapter.getData().get(position).setSelect(true);
                            goodsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, "选满20个了，快去分享吧～", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // countSelectedGoods is called again here, so the counter and the share button
                    // colour follow every tap.
                    activityApsmOperationSharetext.setText("已选：" + countSelectedGoods() + "/20");
                } else if (view.getId() == R.id.apsm_home_goods_tobuy_btn) {//单品分享
                    if (!TextUtils.isEmpty(userInfo.getUserId()))      //已经登录
                    {
                        // Single-item sharing starts with the detail request, keyed by the item's
                        // work_type rather than its goods_type.
                        requestGoodsDetail(goodsList.get(position).getWork_detail().getWork_type(), goodsList.get(position).getGoods_id());
                    } else {
                        EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);        //消息：跳转登录
                    }
                }
            }
        });
    }

    /**
     * 监听方法
     **/
    @Override
    public void onClick(View v) {
        // The header share area toggles batch mode, and its own label stores the mode: a label
        // containing "完成" means batch mode is on.
        if (v.getId() == R.id.header_operation_share_ll) {//批量分享
            if (!TextUtils.isEmpty(userInfo.getUserId()))   //已经登录
            {
                if (selectedGoods != null && selectedGoods.size() > 0) {
                    // Both entering and leaving batch mode empty selectedGoods. The select flags
                    // on the items are left as they are.
                    selectedGoods.clear();
                }
                if (shareText.getText().toString().contains("完成")) {
                    resetBatchShare();
                } else {
                    // Entering batch mode shows the bottom bar, greys the share button and
                    // switches the adapter to edit mode. The counter shows any items still flagged
                    // from before.
                    shareText.setText("           完成 ");
                    shareImage.setVisibility(View.GONE);
                    activityApsmOperationSharerl.setVisibility(View.VISIBLE);
                    activityApsmOperationSharebutton.setBackgroundColor(Color.parseColor("#C6C6C6"));
                    activityApsmOperationSharetext.setText("已选：" + countSelectedGoods() + "/20");
                    shareText.setTextColor(getResources().getColor(R.color.apsm_F53357));
                    goodsAdapter.setEditMode(true);
                }
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);       //消息：跳转登录
            }
        }
    }

    /**
     * 失败监听方法
     **/
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // Any request failure closes the loading dialog; a failed goods request also ends the
        // pull-to-load state and steps back the page that was advanced for it.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only the goods request needs to undo the page step. If loading page 3 fails, page goes
        // back to 2 so the next load-more asks for 3 again. A failure on page 1 leaves it at 1.
        if (requestCode.equals(RequestCode.APSM_GET_ACTIVITY_GOODS)) {
            if (page > 1) {
                page--;
            }
            // Ends the pull or load indicator even though no data arrived.
            apsmOperationRv.setPullLoadMoreCompleted();
        }
    }

    /**
     * Success监听方法
     **/
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.APSM_GET_ACTIVITY_GOODS)) {
            // A refresh, whether by pull or by the REFRESH_PAGE status, clears the list so page 1
            // replaces it. Later pages are appended.
            if (page == 1) {
                goodsList.clear();
            }
            SaveMoneyOprationBean moneyOprationBean = new Gson().fromJson(response, SaveMoneyOprationBean.class);
            // The title and header image are taken from every goods response that has data, not
            // only the first.
            if (moneyOprationBean != null && moneyOprationBean.getData() != null) {
                save_money_title_txt.setText(moneyOprationBean.getData().getTitle());
                Glide.with(this).load(moneyOprationBean.getData().getImageUrl()).into(headerImage);
            }
            if (moneyOprationBean != null && goodsList != null && moneyOprationBean.getData() != null && moneyOprationBean.getData().getGoodsList() != null) {
                goodsList.addAll(moneyOprationBean.getData().getGoodsList());
            }
            // Hands the whole accumulated list to the adapter after every page.
            goodsAdapter.setNewData(goodsList);
            apsmOperationRv.setPullLoadMoreCompleted();
        } else if (requestCode.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)) {
            PriceInfo priceInfo = new Gson().fromJson(response, PriceInfo.class);
            // Batch mode uses share type "1" with the selected items. Single mode uses type "2"
            // with the fetched detail.
            if (shareMode == 0) {
                shareDialogHelper.setShareType("1");
                shareDialogHelper.setShareInfo(priceInfo);
                shareDialogHelper.setSelectedGoods(selectedGoods);
            } else if (shareMode == 1) {
                shareDialogHelper.setShareType("2");
                shareDialogHelper.setShareInfo(priceInfo);
                shareDialogHelper.setGoodsDetail(goodsDetail);
            }
            shareDialogHelper.showSharePopup();
        } else if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            ApsmGoodsDetailsMobel detailsMobel = new Gson().fromJson(response, ApsmGoodsDetailsMobel.class);
            // Only the first entry of the detail data is used.
            goodsDetail = detailsMobel.getData().get(0);
            // The HTML is built and then flattened with toString, so the copied text is plain
            // lines without tags. Items with has_coupon "1" get the discount price label and an
            // extra shopping-card discount line. Other items show the plain current price.
            Spanned copyText = TextUtils.equals(goodsDetail.getHas_coupon(), "1") ? Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：" + "<strong>¥" + goodsDetail.getGoods_price() + "<br> " + "</strong>" + "快乐购抵现价：" + "<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> " + "</strong>" + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font>" + "<font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "元</font>") + "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>") : Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：" + "<strong>¥" + goodsDetail.getGoods_price() + "<br> " + "</strong>" + "现价：" + "<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> " + "</strong>" + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            goodsDetail.setCopytext(copyText.toString());
            // shareMode must be set before the share request so its response takes the single-item
            // branch. The id is sent as goods_type:goods_id.
            shareMode = 1;
            requestShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());
        } else if (requestCode.equals(RequestCode.GET_GOODSJUMPDETAIL)) {
            ApsmGoodsListJumpMoble moble = new Gson().fromJson(response, ApsmGoodsListJumpMoble.class);
            handleJumpDetail(moble, selectedPosition);
        }
    }

    @OnClick({R.id.save_money_back_rl, R.id.activity_apsm_operation_sharebutton})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {//返回
            finish();
        } else if (view.getId() == R.id.activity_apsm_operation_sharebutton) {
            // A signed-in user with nothing selected gets no response. A signed-out user goes to
            // the authorisation presenter.
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                if (countSelectedGoods() > 0) {      //有选中的商品
                    shareMode = 0;
                    // buildShareText fills selectedGoods before the request starts, and the
                    // response handler hands that list to the popup.
                    requestShareInfo(buildShareText());
                }
            } else {
                accreditPresenter.attach(this);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the success handler clears the list before adding the new first page.
        page = 1;
        requestActivityGoods();
    }

    @Override
    public void onLoadMore() {
        page++;
        requestActivityGoods();
    }

    /**
     * Restores the header label that onClick uses as the mode flag. Without it, the next tap would
     * be read as leaving batch mode again.
     */
    private void resetBatchShare() {
        shareText.setText("批量分享");
        goodsAdapter.setEditMode(false);
        shareImage.setVisibility(View.VISIBLE);
        activityApsmOperationSharerl.setVisibility(View.GONE);
        activityApsmOperationSharetext.setText("已选：0/20");
        shareText.setTextColor(getResources().getColor(R.color.apsm_666666));
    }

    /**
     * 统计选择的商品数
     **/
    private int countSelectedGoods() {
        // Counts the items whose select flag is set by scanning the adapter data. As a side effect
        // it recolours the share button: 3 flagged returns 3 with #FF4466, and 0 returns 0 with
        // #C6C6C6.
        int count = 0;
        if (goodsAdapter.getData() != null && goodsAdapter.getData().size() > 0) {
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                if (goodsAdapter.getData().get(i).isSelect()) {
                    count++;
                }
            }
        }
        if (count > 0) {
            activityApsmOperationSharebutton.setBackgroundColor(Color.parseColor("#FF4466"));
        } else activityApsmOperationSharebutton.setBackgroundColor(Color.parseColor("#C6C6C6"));
        return count;
    }

    /**
     * 构建批量分享链接请求字符串
     **/
    private String buildShareText() {
        // For each flagged item it stores a plain-text copy line on the item, adds the item to
        // selectedGoods and appends work_type:goods_id followed by a comma. For example, flagged
        // items with work types 1 and 3 and ids 11 and 12 give "1:11,3:12,", keeping the trailing
        // comma. With nothing flagged it returns an empty string.
        String shareString = "";
        if (selectedGoods != null && selectedGoods.size() > 0) {
            selectedGoods.clear();
        }
        if (goodsAdapter.getData() != null && goodsAdapter.getData().size() > 0) {
            for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                if (goodsAdapter.getData().get(i).isSelect()) {
                    // Unlike the single-item text, this uses the item's work_name and
                    // mobile_short_url, and shows the discount line without colour markup.
                    Spanned copyText = TextUtils.equals(goodsAdapter.getData().get(i).getHas_coupon(), "1") ? Html.fromHtml(goodsAdapter.getData().get(i).getGoods_name() + "<br>" + goodsAdapter.getData().get(i).getWork_detail().getWork_name() + "：" + "<strong>¥" + goodsAdapter.getData().get(i).getGoods_price() + "<br> " + "</strong>" + "快乐购抵现价：" + "<strong>¥" + goodsAdapter.getData().get(i).getCoupon_after_price() + "<br> " + "</strong>" + "购物卡抵现：¥" + goodsAdapter.getData().get(i).getCoupon_discount() + "<br>下单链接：" + goodsAdapter.getData().get(i).getMobile_short_url() + "<br>") : Html.fromHtml(goodsAdapter.getData().get(i).getGoods_name() + "<br>" + goodsAdapter.getData().get(i).getWork_detail().getWork_name() + "：" + "<strong>¥" + goodsAdapter.getData().get(i).getGoods_price() + "<br> " + "</strong>" + "现价：" + "<strong>¥" + goodsAdapter.getData().get(i).getCoupon_after_price() + "<br> " + "</strong>" + "下单链接：" + goodsAdapter.getData().get(i).getMobile_short_url() + "<br>");
                    goodsAdapter.getData().get(i).setCopytext(copyText.toString());
                    selectedGoods.add(goodsAdapter.getData().get(i));
                    String type = goodsAdapter.getData().get(i).getWork_detail().getWork_type();
                    shareString += type + ":" + goodsAdapter.getData().get(i).getGoods_id() + ",";
                }
            }
        }
        return (shareString);
    }

    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> item) {
    }

    public void showLoading() {
        // The null check lets this run from a bus event without assuming the dialog exists.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            // Hides the dialog with cancel, while the response handlers use dismiss.
            loadingDialog.cancel();
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Type 10 shows the loading dialog and type 11 hides it. Any other type is ignored.
        int code = event.getType();
        if (code == 10) {
            showLoading();
        } else if (code == 11) {
            hideLoading();
        }
    }

    /**
     * 获取商品分享详情
     */
    public void requestGoodsDetail(String goods_type, String goods_id) {
        // Its response is the first step of the single-item share, handled in the
        // APSM_GOODS_DETAILS branch.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://mall.example/shop/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type", goods_type);
        request.setSecondPair("goods_id", goods_id);
        // inv_user_id is always sent as "0".
        request.setThirdPair("inv_user_id", "0");
        request.start();
    }

    /**
     * 商品下单请求
     */
    public void requestGoodsJump(String goods_id, String goods_type) {
        loadingDialog.show();
        // The response is routed to handleJumpDetail with selectedPosition.
        MultipartRequest request = new MultipartRequest("https://mall.example/shop/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goods_id);
        request.setSecondPair("goods_type", goods_type);
        request.start();
    }

    /**
     * 商品下单
     */
    private void handleJumpDetail(ApsmGoodsListJumpMoble moble, int position) {
        // Goods types "1" and "2" always open the dialog with an empty marketplace tag. Types "3"
        // and "4" use the presenter jump with the response's jump URL when jumpStatus is "1", and
        // otherwise open the dialog with that type's tag. Any other type does nothing.
        if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "1") || TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "2")) {
            openBuyShopDialog(moble, "", position);
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "3")) {
            if (TextUtils.equals(moble.getData().getJumpStatus(), "1")) {
                buyJumpPresenter.shareWechatMiniProgram(moble.getData().getJumpUrl(), "taobao", goodsAdapter.getData().get(position).getGoods_id(), goodsAdapter.getData().get(position).getGoods_type());
            } else {
                openBuyShopDialog(moble, "taobao", position);
            }
        } else if (TextUtils.equals(goodsAdapter.getData().get(position).getGoods_type(), "4")) {
            if (TextUtils.equals(moble.getData().getJumpStatus(), "1")) {
                buyJumpPresenter.shareWechatMiniProgram(moble.getData().getJumpUrl(), "tmall", goodsAdapter.getData().get(position).getGoods_id(), goodsAdapter.getData().get(position).getGoods_type());
            } else {
                openBuyShopDialog(moble, "tmall", position);
            }
        }
    }

    /**
     * 下单图文弹窗
     */
    private void openBuyShopDialog(ApsmGoodsListJumpMoble moble, String isTypeTmallTaobao, int position) {
        // The dialog gets its url from the jump response and the remaining fields from the adapter
        // item at position.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", moble.getData().getUrl());
        intent.putExtra("goods_type", goodsAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name", goodsAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url", goodsAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price", goodsAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao",isTypeTmallTaobao);
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this screen once it is destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStatusChanged(int code) {
        // REFRESH_PAGE shows the dialog and reloads from page 1, so the list is replaced.
        // CLOSE_PAGE finishes the screen. Other codes are ignored.
        if (com.norraren.baseutils.base.EventCodes.REFRESH_PAGE == code)       //刷新页面
        {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            page = 1;
            requestActivityGoods();
        } else if (com.norraren.baseutils.base.EventCodes.CLOSE_PAGE == code)       //关闭页面
        {
            finish();
        }
    }
}
