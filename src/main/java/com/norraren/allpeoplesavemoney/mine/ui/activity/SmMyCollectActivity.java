/*
 * Shows the user's collected goods in a paged, pull-to-refresh list, and lets the user open or buy
 * an item, share it, or remove it from the collection. List loading goes through CollectPresenter,
 * which calls back into showCollects, showEmptyCollects, showLoading and hideLoading. The shared
 * page counter and requestParams map decide which page is requested and whether the result
 * replaces or extends collectItems. Row taps start MultipartRequest calls whose replies all arrive
 * in onRequestSuccess, which branches on RequestCode. A goods-detail reply builds share text and
 * then requests share info, and that reply opens the share popup. A jump-detail reply routes the
 * tapped item to a purchase screen or to jumpHelper.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.CollectPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyCollectAdapter;
import com.norraren.allpeoplesavemoney.mine.view.CollectView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the presenter's CollectView and as the HttpCallback for its own direct requests,
 * so results reach this activity by two separate paths.
 */
public class SmMyCollectActivity extends BaseSaveMoneyActivity implements CollectView,HttpCallback{
    @BindView(R.id.apsRightImageView)
    ImageView apsRightImageView;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsRightTitleLl)
    LinearLayout apsRightTitleLl;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsmMyCollectRecyclerView)
    RecyclerView apsmMyCollectRecyclerView;
    @BindView(R.id.apsmMyCollectSwipeRefreshLayout)
    SwipeRefreshLayout apsmMyCollectSwipeRefreshLayout;
    @BindView(R.id.apsmNoMyCollectLl)
    LinearLayout apsmNoMyCollectLl;
    @BindView(R.id.apsmMyCollectPopupWindowRlBg)
    RelativeLayout apsmMyCollectPopupWindowRlBg;
    @BindView(R.id.apsmMyCollectMainView)
    RelativeLayout apsmMyCollectMainView;
    /**
     * 1-based page sent as the "page" parameter. Pull-to-refresh and the title refresh button
     * reset it to 1, load-more increments it, and showCollects reads it to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * Adapter position of the last tapped row child. It is kept so the asynchronous jump-detail
     * reply can be matched to its row; a later tap before that reply arrives overwrites it.
     */
    private int selectedPosition;
    private SmMyCollectAdapter collectAdapter;
    private CollectPresenter collectPresenter;
    /**
     * One map reused for every list request; only its "page" entry is rewritten before each load.
     */
    private Map<String, String> requestParams;
    /**
     * Rows accumulated across pages and handed to the adapter with setNewData; it is cleared only
     * when page 1 arrives.
     */
    private List<SmMyCollectModel.CollectData.CollectItem> collectItems = new ArrayList<>();
    private ShareActions jumpHelper;
    /**
     * Set only by the title refresh button, so the next showCollects shows a toast once and then
     * clears it.
     */
    private boolean refreshRequested = false;
    private PopupWindow popupWindow;
    private SharePopup popupView;
    /**
     * Detail from the latest goods-detail reply, held until the share-info reply so the popup gets
     * both.
     */
    private ApsmGoodsDetailsMobel.DataBean dataBean;
    private SharePresenter loginHelper;
    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_my_collect;
    }

    @Override
    protected void initViews() {
        // Used whenever a tap arrives while the user id is empty, in place of any request.
        loginHelper = ContextPresenterFactory.create(this);
        this.popupView = new SharePopup(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Leaves 10dp, converted to pixels, below every row.
        apsmMyCollectRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(10f)));
        apsmMyCollectRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        jumpHelper = SharePresenterFactory.create(this);
        apsTitleTv.setText("我的收藏");
        apsRightImageView.setVisibility(View.VISIBLE);
        apsRightImageView.setImageResource(AppResources.AppMipmapR.apsm_my_collect_refresh_imageview);
        // The page is still 1 here, so the first load fetches the first page.
        requestParams = new HashMap<>(16);
        requestParams.put("page", "" + page);
        collectAdapter = new SmMyCollectAdapter();
        collectAdapter.setBuyButtonVisible(true);
        apsmMyCollectRecyclerView.setAdapter(collectAdapter);
        collectPresenter = new CollectPresenter(this, this);
        // The result arrives later through the CollectView callbacks, mainly showCollects.
        collectPresenter.loadCollectedGoods(requestParams);

        apsmMyCollectSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        // The spinner scales in, starting at offset 0 and ending 100 pixels down.
        apsmMyCollectSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        apsmMyCollectSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so showCollects replaces the list instead of appending to it.
                page = 1;
                requestParams.put("page", "" + page);
                collectPresenter.loadCollectedGoods(requestParams);
            }
        });
        collectAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request. If that page comes back empty, showCollects ends
                // load-more but leaves the counter where it is.
                page++;
                requestParams.put("page", "" + page);
                collectPresenter.loadCollectedGoods(requestParams);
            }
        }, apsmMyCollectRecyclerView);
        collectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching because dealGoodsJumpDetail needs the position when the
                // reply comes back.
                selectedPosition = position;
                if (view.getId() == AppResources.Id.apsm_home_goods_list_select_main_click) {
                        if(!TextUtils.isEmpty(userInfo.getUserId())){
                        // Main row area: asks for jump detail by goods id and type, in that order;
                        // the reply goes to dealGoodsJumpDetail.
                        requestGoodsJumpDetail(collectAdapter.getData().get(position).getGoodsId(), collectAdapter.getData().get(position).getGoodsType());
                        }else {
                            loginHelper.attach(SmMyCollectActivity.this);
                        }
                } else if (view.getId() == AppResources.Id.apsm_home_goods_tobuy_btn) {
                        if(!TextUtils.isEmpty(userInfo.getUserId())){
               // Buy button: asks for the full goods detail, passing the row's type id as
               // goods_type and its goods id. It reads collectItems rather than the adapter's
               // data.
               requestGoodsDetail(collectItems.get(position).getTypeInfo().getTypeId(),collectItems.get(position).getGoodsId());
                        }else {
                            loginHelper.attach(SmMyCollectActivity.this);
                        }

        }
        }
    });
        collectAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing a row child opens the remove confirmation; returning true consumes
                // the event.
                showCancelPopup(position);
                return true;
            }
        });
    }

    /**
     * Bound through the generated binding class. Back finishes the activity; the right title
     * button reloads page 1 and flags the success toast.
     */
    @OnClick({R.id.apsTitleBackLl, R.id.apsRightTitleLl})
    public void onViewClicked(View view) {
        if (view.getId() == AppResources.Id.apsTitleBackLl) {
            finish();
        } else if (view.getId() == AppResources.Id.apsRightTitleLl) {
            refreshRequested = true;
            page = 1;
            requestParams.put("page", "" + page);
            collectPresenter.loadCollectedGoods(requestParams);
        }
    }

    /**
     * Posts goods_type, goods_id and inv_user_id "0" as multipart pairs. The reply reaches
     * onRequestSuccess under APSM_GOODS_DETAILS, and either callback cancels the loading dialog
     * shown here.
     */
    public void requestGoodsDetail(String goods_type, String goods_id) {
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type", goods_type);
        request.setSecondPair("goods_id", goods_id);
        request.setThirdPair("inv_user_id", "0");
        request.start();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        loadingDialog.cancel();
        // Each branch matches the RequestCode its request was created with.
        if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)){
            Gson gson = new Gson();
            ApsmGoodsDetailsMobel mobel = gson.fromJson(response, ApsmGoodsDetailsMobel.class);
            // Only the first element of data is used.
            ApsmGoodsDetailsMobel.DataBean dataBean = mobel.getData().get(0);
            this.dataBean = dataBean;
            Spanned copytext = null;

            // Four text layouts. Goods type "12" uses the mobile short url, with or without a
            // coupon block depending on whether coupon_discount is non-empty and not "0". Other
            // types use the share H5 url, with a coupon block only when has_coupon is "1".
            if (TextUtils.equals(dataBean.getGoods_type(), "12")){
                if(!TextUtils.equals(dataBean.getCoupon_discount(),"0") && !TextUtils.isEmpty(dataBean.getCoupon_discount())){
                    copytext = Html.fromHtml(dataBean.getGoods_name() + "<br>原价：<strong>¥" + dataBean.getGoods_price() + "<br> </strong>优选商城抵现价：<strong>¥" + dataBean.getCoupon_after_price() + "<br> </strong>" + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + dataBean.getCoupon_discount() + "</font>") + "<br>下单链接：" + dataBean.getMobile_short_url() + "<br>");
                }else {
                    copytext = Html.fromHtml(dataBean.getGoods_name() + "<br>" + dataBean.getWork_detail().getWork_name() + "：<strong>¥" + dataBean.getGoods_price() + "<br> </strong>下单链接：" + dataBean.getMobile_short_url() + "<br>");
                }
            }else if (TextUtils.equals(dataBean.getHas_coupon(), "1")) {
        copytext = Html.fromHtml(dataBean.getGoods_name() + "<br>" + dataBean.getGoods_type_name()+"：<strong>¥" + dataBean.getGoods_price() + "<br> </strong>抵现后：<strong>¥" + dataBean.getCoupon_after_price() + "<br> </strong>"+  Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>"+dataBean.getCoupon_discount() + "</font>")+"<br>下单链接："+dataBean.getShare_detail().getShare_h5_url() + "<br>");
            }  else {
                copytext = Html.fromHtml(dataBean.getGoods_name() + "<br>" + dataBean.getGoods_type_name()+"：<strong>¥" + dataBean.getGoods_price() + "<br> </strong>现价：<strong>¥" + dataBean.getCoupon_after_price() + "<br> </strong>下单链接：" + dataBean.getShare_detail().getShare_h5_url() + "<br>");
            }
            // Only the plain text of the Spanned is stored, so the bold markup is lost and each
            // <br> becomes a line break.
            dataBean.setCopytext(copytext.toString());
            // Chains the share-info request with a "type:id" key; for example, type 3 and id 100
            // give "3:100".
            requestShareInfo(dataBean.getGoods_type()+":"+dataBean.getGoods_id());
        } else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)) {
            Gson gson = new Gson();
            PriceInfo priceInfo = gson.fromJson(response, PriceInfo.class);
            // The popup gets share type "2", the price info and the detail saved earlier in
            // this.dataBean, so this branch depends on the detail reply having come first.
            popupView.setShareType("2");
            popupView.setShareInfo(priceInfo);
            popupView.setGoodsDetail(dataBean);
            popupView.showSharePopup();
        }else if(RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            Gson gson = new Gson();
            ApsmGoodsListJumpMoble mobel = gson.fromJson(response, ApsmGoodsListJumpMoble.class);
            // selectedPosition still holds the position from the tap that started this request,
            // unless another tap has since replaced it.
            dealGoodsJumpDetail(mobel, selectedPosition);
        }
    }

    /**
     * Posts goods_id and goods_type; the reply comes back under GET_GOODSJUMPDETAIL. Its parameter
     * order is (id, type), the reverse of requestGoodsDetail.
     */
    public void requestGoodsJumpDetail(String goods_id,String goods_type){
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Group/Goods/goods_jump_detail", this, RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id", goods_id);
        request.setSecondPair("goods_type", goods_type);
        request.start();
    }
    /**
     * Sends the combined "type:id" key under the goods_id name. No loading dialog is shown, and
     * the one from requestGoodsDetail has already been cancelled.
     */
    public void requestShareInfo(String post_type){
        MultipartRequest request = new MultipartRequest("https://api.shop.example/Group/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", post_type);
        request.start();
    }

    /**
     * 根据商品类型跳转购买
     */
    private void dealGoodsJumpDetail(ApsmGoodsListJumpMoble mobel, int position) {
        // Routes by the row's goods type string. "1" and "2" open the buy screen with an empty
        // key. For "3" and "4", a reply flag of "1" hands the item url and a per-type key to
        // jumpHelper; otherwise the buy screen opens with that same key. Any other type does
        // nothing.
        if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(), "1") ||
                TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(), "2")
                ) {
            startBuyShopDialog(mobel, "", position);
        } else if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(), "3")) {
           if (TextUtils.equals(mobel.getData().getFlag(),"1")) {
                jumpHelper.shareWechatMiniProgram(mobel.getData().getItemUrl(), "taobao", collectAdapter.getData().get(position).getGoodsId(), collectAdapter.getData().get(position).getGoodsType());
            }else {
                startBuyShopDialog(mobel, "taobao", position);
            }
        } else if (TextUtils.equals(collectAdapter.getData().get(position).getGoodsType(), "4")) {
            if (TextUtils.equals(mobel.getData().getFlag(),"1")) {
                jumpHelper.shareWechatMiniProgram(mobel.getData().getItemUrl(), "tmall", collectAdapter.getData().get(position).getGoodsId(), collectAdapter.getData().get(position).getGoodsType());
            }else {
                startBuyShopDialog(mobel, "tmall", position);
            }
        }
    }

    /**
     * Passes the reply url plus the row's type, type name, type image url and save price; key
     * travels as the last extra and is empty for types "1" and "2".
     */
    private void startBuyShopDialog(ApsmGoodsListJumpMoble mobel, String key, int position) {
        Intent intent = new Intent(SmMyCollectActivity.this, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", mobel.getData().getUrl());
        intent.putExtra("goods_type", collectAdapter.getData().get(position).getGoodsType());
        intent.putExtra("type_name", collectAdapter.getData().get(position).getTypeInfo().getTypeName());
        intent.putExtra("type_image_url", collectAdapter.getData().get(position).getTypeInfo().getTypeImageUrl());
        intent.putExtra("save_price", collectAdapter.getData().get(position).getSavePrice());
        intent.putExtra("isTypeTmallTaobao", key);
        startActivity(intent);
    }

    @Override
    public void showCollects(SmMyCollectModel smMyCollectModel) {
        // The spinner stops whatever the result.
        apsmMyCollectSwipeRefreshLayout.setRefreshing(false);
        if (smMyCollectModel.getData().getItems().size() > 0) {
            apsmNoMyCollectLl.setVisibility(View.GONE);
            apsmMyCollectSwipeRefreshLayout.setVisibility(View.VISIBLE);
            apsmMyCollectRecyclerView.setVisibility(View.VISIBLE);
            // Page 1 replaces the rows and turns load-more off if the first page does not fill the
            // screen; later pages append. Both paths hand the same collectItems list to
            // setNewData.
            if (page == 1) {
                collectItems.clear();
                collectItems.addAll(smMyCollectModel.getData().getItems());
                collectAdapter.setNewData(collectItems);
                collectAdapter.disableLoadMoreIfNotFullPage();
            } else {
                collectItems.addAll(smMyCollectModel.getData().getItems());
                collectAdapter.setNewData(collectItems);
            }
            // Re-arms load-more for the next scroll to the end.
            collectAdapter.loadMoreComplete();
        } else {
            // An empty page past page 1 means there are no more pages, so the rows stay and
            // load-more ends. An empty page 1 swaps the list for the empty placeholder.
            if (page > 1) {
                collectAdapter.loadMoreEnd();
                apsmNoMyCollectLl.setVisibility(View.GONE);
                apsmMyCollectSwipeRefreshLayout.setVisibility(View.VISIBLE);
                apsmMyCollectRecyclerView.setVisibility(View.VISIBLE);
            } else {
                apsmNoMyCollectLl.setVisibility(View.VISIBLE);
                apsmMyCollectSwipeRefreshLayout.setVisibility(View.GONE);
                apsmMyCollectRecyclerView.setVisibility(View.GONE);
            }

        }
        // The toast appears only when the title refresh button started this load.
        if (refreshRequested) {
            refreshRequested = false;
            Toast.makeText(this, "刷新成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showEmptyCollects() {
        // Reloads with unchanged params, so the current page is requested again.
        collectPresenter.loadCollectedGoods(requestParams);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    private void showCancelPopup(final int position) { // 弹出取消收藏
        View contentView = getLayoutInflater().inflate(AppResources.Layout.dialog_apsm_mycollect, null);
        // A new window is built on every long press and replaces the previous one in the
        // popupWindow field.
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View rootView = popupWindow.getContentView();
        rootView.measure(0, 0);
        popupWindow.showAtLocation(apsmMyCollectMainView, Gravity.CENTER, 0
                , 0);

        // The overlay is shown after showAtLocation; the dismiss listener below hides it again.
        showPopupBackground();//调用渐变阴影
        LinearLayout cancelLl = (LinearLayout) contentView.findViewById(AppResources.Id.apsmMyCollectCancelLl);
        LinearLayout affirmLl = (LinearLayout) contentView.findViewById(AppResources.Id.apsmMyCollectAffirmLl);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes: cancel, confirm, an outside touch or back.
                apsmMyCollectPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
        affirmLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sends goods_id, goods_type and operate_type "2" to toggleGoodsCollect
                // for the long-pressed position, read from collectItems, then closes the popup.
                Map<String, String> params = new HashMap<>();
                params.put("goods_id", "" + collectItems.get(position).getGoodsId());
                params.put("goods_type", collectItems.get(position).getGoodsType());
                params.put("operate_type", "2");
                collectPresenter.toggleGoodsCollect(params);
                popupWindow.dismiss();

            }
        });
    }
    /**
     * Fades in the overlay view behind the popup with the enter animation.
     */
    private void showPopupBackground() {
        Animation enter = AnimationUtils.loadAnimation(context,AppResources.AppAnim.popup_background_enter);//显示阴影
        apsmMyCollectPopupWindowRlBg.setAnimation(enter);
        apsmMyCollectPopupWindowRlBg.setVisibility(View.VISIBLE);//显示阴影，弹窗关闭时隐藏
    }
    /**
     * Adds spacing pixels under every item, the last one included, with no top or side offset.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }
}
