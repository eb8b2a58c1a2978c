/*
 * Builds a shopping-mall screen: a pull-to-refresh goods list whose header holds a search bar, an
 * image carousel, a tile grid, two operation images and a horizontal category bar. The base class
 * calls initViews, then initListeners, then initData; initData fires the banner and category
 * requests. Every request answers through onRequestSuccess or onRequestFailed, which branch on the
 * RequestCode, so a category result selects the first category and chains the goods request. The
 * fields page, typeValue, sortId, clickPosition and goodsDetail carry state from a user action to
 * the response that answers it. The category bar is moved between the header and a fixed container
 * as the list scrolls past it.
 */
package com.norraren.allpeoplesavemoney.selected.ui.shopmall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeBannerBean;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsTypeBean;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundAngleImageView;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneySkipImageActivity;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsListAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyHomeGoodsTypeAdapter;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.ShopJoinAdapter;
import com.norraren.allpeoplesavemoney.selected.view.OrderConfirmGridView;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for category taps, tile taps, pull and load-more, carousel taps
 * and HTTP results, so every callback shares the fields below.
 */
public class ShopMallFragment extends BaseFragment implements SaveMoneyHomeGoodsTypeAdapter.OnTypeClickListener,
        ShopJoinAdapter.OnItemClickListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener, BannerClickListener, BaseView, HttpCallback {
    /**
     * fixedBarRl is the category bar; it lives in insideFixedParentLl inside the list header until
     * the list scrolls past it, and then it moves to fixedParentLl, which sits outside the list.
     */
    private RelativeLayout backRl,selectedTitleRl,searchRl,fixedBarRl;
    private TextView titleTxt;
    private PullLoadMoreRecyclerView listView;
    private LinearLayout fixedParentLl,operateLl,centerRl,insideFixedParentLl;
    private ImageView scrollTopImg;
    private RecyclerView goodsRecyclerView,goodsTypeRecyclerView;
    private View headerView;
    private BaseBanner banner;
    private OrderConfirmGridView joinGridView;
    private SaveMoneyHomeBannerBean bannerBean;
    private ShopJoinAdapter joinAdapter;
    private List<String> bannerUrls = new ArrayList<>();
    private SaveMoneyHomeGoodsTypeBean goodsTypeBean;
    private SaveMoneyHomeGoodsTypeAdapter goodsTypeAdapter;
    /**
     * The one list instance that holds every loaded page; the adapter is handed this same list,
     * and positions in it match the positions used by the item click handlers.
     */
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> goodsList = new ArrayList<>();
    private SaveMoneyHomeGoodsListAdapter goodsListAdapter;
    /**
     * page is 1-based and goes into the goods request; clickPosition is the item waiting for a
     * jump response, and -1 means none; scrollY is the sum of vertical scroll deltas since the
     * last reset to the top.
     */
    private int page = 1,clickPosition=0,scrollY = 0;
    /**
     * While true, the touch listener on the goods list consumes every touch.
     */
    private boolean touchBlocked = false;
    /**
     * Category filters sent with every goods request; they are taken from the selected category.
     */
    private String typeValue = "",sortId = "";
    RoundAngleImageView operateOneImg,operateTwoImg;
    private LinearLayoutManager layoutManager;
    private SharePresenter loginHelper;
    private ShareActions accreditPresenter;
    private SharePopup shareHelper;
    /**
     * Kept from the goods-detail response until the share-info response arrives, so both can be
     * handed to the share popup together.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_shop_mall;
    }

    @Override
    protected void initViews() {
        // Both share helpers are created before anything else, because the item handlers and the
        // share response use them.
        shareHelper =  new SharePopup(getActivity());
        accreditPresenter = SharePresenterFactory.create(getActivity());
        // Registration here is matched by the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        selectedTitleRl = (RelativeLayout) findView(R.id.apsm_selected_title);
        backRl = (RelativeLayout) findView(R.id.save_money_back_rl);
        titleTxt = (TextView) findView(R.id.save_money_title_txt);
        listView = (PullLoadMoreRecyclerView) findView(R.id.apsm_shop_mall_rv);
        fixedParentLl = (LinearLayout) findView(R.id.shop_mall_ll_fixed_parent);
        scrollTopImg = (ImageView) findView(R.id.apsm_shop_mall_scroll_top);
        // The header is inflated with no parent; initData later attaches it to the list adapter as
        // a header view, which is why its children are found through headerView and not through
        // findView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.apsm_shop_mall_header,null);
        searchRl = (RelativeLayout) headerView.findViewById(R.id.fragment_apsm_selected_search_rl);
        fixedBarRl = (RelativeLayout) headerView.findViewById(R.id.rl_inside_fixed);
        banner = (BaseBanner) headerView.findViewById(R.id.apsm_home_banner);
        joinGridView = (OrderConfirmGridView) headerView.findViewById(R.id.apsm_home_shop_join_gv);
        operateLl = (LinearLayout) headerView.findViewById(R.id.apsm_home_operate_ll);
        centerRl = (LinearLayout) headerView.findViewById(R.id.apsm_shop_mall_center_rl);
        insideFixedParentLl = (LinearLayout) headerView.findViewById(R.id.inside_fixed_bar_parent);
        goodsTypeRecyclerView = (RecyclerView) headerView.findViewById(R.id.apsm_home_goods_type_list);
        operateOneImg = (RoundAngleImageView) headerView.findViewById(R.id.apsm_home_operate_one);
        operateTwoImg = (RoundAngleImageView) headerView.findViewById(R.id.apsm_home_operate_two);
        layoutManager = new LinearLayoutManager(getActivity());
        // The category bar scrolls sideways; only its position is reset on a refresh.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsTypeRecyclerView.setLayoutManager(layoutManager);
        // This screen shows the tile grid and the operation image row and hides the center block
        // of the shared header layout.
        joinGridView.setVisibility(View.VISIBLE);
        operateLl.setVisibility(View.VISIBLE);
        centerRl.setVisibility(View.GONE);
        setTitleBarPadding(selectedTitleRl,getActivity());
        titleTxt.setText("全民省钱");
        // The inner RecyclerView of the pull-to-refresh wrapper; the touch and scroll listeners go
        // on it, because the sticky-bar logic needs its raw scroll deltas.
        goodsRecyclerView = listView.getRecyclerView();
        // made here: initListeners, which the base runs before initData, sets its listeners
        goodsListAdapter = new SaveMoneyHomeGoodsListAdapter(getActivity());
    }

    @Override
    protected void initData() {
        // Shows the login flow whenever a login-only action runs without a token.
        loginHelper = ContextPresenterFactory.create(getActivity());
        goodsTypeAdapter = new SaveMoneyHomeGoodsTypeAdapter(getActivity());
        goodsTypeAdapter.setListener(this);
        goodsTypeRecyclerView.setAdapter(goodsTypeAdapter);
        // The header must be added before the adapter is set on the list, so the list is built
        // with the header already in place.
        goodsListAdapter.addHeaderView(headerView);
        listView.setAdapter(goodsListAdapter);
        // The banner and category requests run independently; the goods request is only started
        // once the category response has chosen typeValue and sortId.
        loadBanner();
        loadGoodsTypes();
    }

    private void loadBanner() {
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Banner/get_banner_list",this,RequestCode.APSM_HOME_BANNER,getActivity());
        request.start();
    }

    private void loadGoodsTypes() {
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Index/get_sort_list",this,RequestCode.APSM_GET_HOME_GOODS_TYPE,getActivity());
        // The category request always asks for type "0".
        request.setFirstPair("type","0");
        request.start();
    }

    private void loadGoods(){
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Goods/get_goods_list",this,RequestCode.APSM_GET_HOME_GOODS_LIST,getActivity());
        request.setFirstPair("type",typeValue);
        request.setSecondPair("sort_id",sortId);
        // The page is sent as text, so page 3 goes out as "3".
        request.setThirdPair("page",""+page);
        request.start();
    }

    @Override
    protected void initListeners() {
        backRl.setOnClickListener(this);
        scrollTopImg.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        operateOneImg.setOnClickListener(this);
        operateTwoImg.setOnClickListener(this);
        // Adds a 20-pixel gap under every list item and header.
        listView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0,0,0,20);
            }
        });
        goodsRecyclerView.setVerticalScrollBarEnabled(true);
        // The refresh spinner shows from the start; it stops when the first goods or category
        // response calls setPullLoadMoreCompleted.
        listView.setRefreshing(true);
        listView.setFooterViewText("加载中");
        listView.setLinearLayout();
        listView.setOnPullLoadMoreListener(this);
        // Returning true consumes the touch so the list cannot be scrolled or tapped; returning
        // false lets the RecyclerView handle it as usual.
        goodsRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (touchBlocked) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The offset is built only from deltas, so anything that jumps the list without a
                // matching delta must reset scrollY by hand, as the scroll-to-top click and
                // scrollHandler do.
                scrollY +=  dy;
                // Moves the type bar into the fixed container once the header scrolls past it
                if(scrollY > insideFixedParentLl.getTop()){
                    // The parent checks make each move happen once; adding a view that already has
                    // a parent throws, so the bar is always removed from one container before it
                    // is added to the other.
                    if(fixedBarRl.getParent() != fixedParentLl){
                        insideFixedParentLl.removeView(fixedBarRl);
                        fixedParentLl.addView(fixedBarRl);
                        fixedParentLl.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(fixedBarRl.getParent() != insideFixedParentLl){
                        fixedParentLl.removeView(fixedBarRl);
                        fixedParentLl.setVisibility(View.GONE);
                        insideFixedParentLl.addView(fixedBarRl);
                    }
                }
                // The scroll-to-top button appears only 1800 pixels past the bar's top; if the bar
                // container starts at 600, the button shows once scrollY passes 2400.
                if(scrollY > insideFixedParentLl.getTop() + 1800){
                    scrollTopImg.setVisibility(View.VISIBLE);
                }else{
                    scrollTopImg.setVisibility(View.GONE);
                }
            }
        });
        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The main area of an item needs no login: it records clickPosition so the jump
                // response knows which item to open. A quota_status of "1" requests the jump data;
                // any other value opens the insufficient-funds screen with the item's coupon
                // discount as smLimit.
                if(view.getId() == R.id.apsm_home_goods_list_select_main_click){
                    clickPosition = position;
                    if(TextUtils.equals(goodsList.get(position).getQuota_status(),"1")) {
                        loadGoodsJump(goodsList.get(position).getGoods_id(),goodsList.get(position).getGoods_type());
                    }else{
                        Intent intent = new Intent(getActivity(), SmNotSufficientFundsActivity.class);
                        intent.putExtra("smLimit",goodsList.get(position).getCoupon_discount());
                        startActivity(intent);
                    }
                }else if(view.getId() == R.id.apsm_home_goods_tobuy_btn){
                    // The buy button needs a token. A button_type of "1" acts like the main area,
                    // "2" starts the detail-then-share chain, and any other value does nothing.
                    // Without a token the login flow is shown.
                    if(!TextUtils.isEmpty(userInfo.getToken())) {
                        if (goodsList.get(position).getButton_type().equals("1")) {
                            clickPosition = position;
                            if(TextUtils.equals(goodsList.get(position).getQuota_status(),"1")) {
                                loadGoodsJump(goodsList.get(position).getGoods_id(), goodsList.get(position).getGoods_type());
                            }else{
                                Intent intent = new Intent(getActivity(), SmNotSufficientFundsActivity.class);
                                intent.putExtra("smLimit",goodsList.get(position).getCoupon_discount());
                                startActivity(intent);
                            }
                        } else if (goodsList.get(position).getButton_type().equals("2")) {
                            // Here the work type from work_detail is sent as the goods_type
                            // argument of the detail request.
                            loadGoodsDetail(goodsList.get(position).getWork_detail().getWork_type(), goodsList.get(position).getGoods_id());
                        }
                    }else{
                        loginHelper.attach(getActivity());
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.save_money_back_rl){
            getActivity().finish();
        }else if(v.getId() == R.id.apsm_shop_mall_scroll_top){
            // Jumping straight to the top, the handler resets scrollY and puts the bar back in the
            // header itself, instead of relying on scroll deltas.
            goodsRecyclerView.scrollToPosition(0);
            scrollY = 0;
            if(fixedBarRl.getParent() != insideFixedParentLl){
                fixedParentLl.removeView(fixedBarRl);
                insideFixedParentLl.addView(fixedBarRl);
            }
            fixedParentLl.setVisibility(View.GONE);
            scrollTopImg.setVisibility(View.GONE);
        }else if(v.getId() == R.id.fragment_apsm_selected_search_rl){
            startActivity(new Intent(getActivity(),SaveMoneyFindCouponActivity.class));
        }else if(v.getId() == R.id.apsm_home_operate_one){
            // The two operation images map to banners 0 and 1, source 3 in openJump; the size
            // checks stop a tap from indexing past the list when fewer banners came back.
            if(bannerBean != null && bannerBean.getData().getBanners().size() >= 1){
                openJump(Integer.parseInt(bannerBean.getData().getBanners().get(0).getJumpType()),0,3);
            }
        }else if(v.getId() == R.id.apsm_home_operate_two){
            if(bannerBean != null && bannerBean.getData().getBanners().size() >= 2){
                openJump(Integer.parseInt(bannerBean.getData().getBanners().get(1).getJumpType()),1,3);
            }
        }
    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode requestCode) {
        // The loading dialog may have been shown by a category tap, a detail or jump request, or a
        // login change; any response closes it.
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The goods list and type requests end the pull or load-more state. A failed banner
        // request leaves the list as it is.
        if(RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode) || RequestCode.APSM_GET_HOME_GOODS_TYPE.equals(requestCode)){
            // A failed load-more rolls page back so the next load-more asks for the same page
            // again; for example, if page 3 fails, page returns to 2 and the next load-more
            // requests 3 again. A failed page 1 leaves page at 1.
            if(RequestCode.APSM_GET_HOME_GOODS_LIST.equals(requestCode) && page > 1){
                page = page - 1;
            }
            listView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        if(requestCode.equals(RequestCode.APSM_HOME_BANNER)){
            bannerBean = new Gson().fromJson(data,SaveMoneyHomeBannerBean.class);
            showBanner();
        }else if(requestCode.equals(RequestCode.APSM_GET_HOME_GOODS_TYPE)){
            // page is 1 whenever categories load, from initData or from onRefresh, so the category
            // bar is always scrolled back to its start.
            if(page == 1){
                goodsTypeRecyclerView.scrollToPosition(0);
            }
            goodsTypeBean = new Gson().fromJson(data,SaveMoneyHomeGoodsTypeBean.class);
            // The first category is marked selected and supplies the filters; with an empty list,
            // typeValue and sortId keep their previous values and the goods request still runs.
            if(goodsTypeBean.getData().getCategories().size() > 0){
                SaveMoneyHomeGoodsTypeBean.DataBean.GoodsTypeItem firstItem = goodsTypeBean.getData().getCategories().get(0);
                goodsTypeBean.getData().getCategories().get(0).setSelected(true);
                typeValue = firstItem.getType();
                sortId = firstItem.getSortId();
            }
            // Chains the goods request with page 1, so a refresh always returns to the first
            // category's first page.
            loadGoods();
        }else if(requestCode.equals(RequestCode.APSM_GET_HOME_GOODS_LIST)){
            // Page 1 replaces the list instead of appending to it. Resetting clickPosition to -1
            // makes a jump response that arrives after the refresh be ignored, since its old
            // position may now point at a different item.
            if(page == 1){
                goodsList.clear();
                clickPosition = -1;
            }
            SaveMoneyHomeGoodsListBean goodsListBean = new Gson().fromJson(data,SaveMoneyHomeGoodsListBean.class);
            goodsList.addAll(goodsListBean.getData().getGoods_list());
            // The adapter gets the same list instance each time, now holding every page loaded so
            // far.
            goodsListAdapter.setNewData(goodsList);
            listView.setPullLoadMoreCompleted();
            // After 100 ms, once the new rows are laid out, scrollHandler checks whether the list
            // sits at the top and resets the sticky state if so.
            scrollHandler.sendEmptyMessageDelayed(1,100);
        }else if(RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            // Only the first entry of the detail data is used.
            goodsDetail = new Gson().fromJson(data, ApsmGoodsDetailsMobel.class).getData().get(0);
            Spanned content;
            // Goods with has_coupon "1" get an extra cash-card discount line with colored text;
            // both forms end with the share link.
            if(TextUtils.equals(goodsDetail.getHas_coupon(),"1")) {
                content = Html.fromHtml(goodsDetail.getGoods_name() +
                        "<br>" + goodsDetail.getGoods_type_name() + "：" + "<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>"
                        + "优品汇抵现价：" + "<strong>¥" + goodsDetail.getCoupon_after_price() + "<br> </strong>"
                        + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>")
                        + "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>"
                );
            }else{
                content = Html.fromHtml(goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "："
                        + "<strong>¥" + goodsDetail.getGoods_price() + "<br> </strong>" + "优品汇抵现价：" + "<strong>¥"
                        + goodsDetail.getCoupon_after_price() + "<br> </strong>" + "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url()
                        + "<br>"
                );
            }
            // toString on the Spanned drops the HTML tags, so the copy text keeps only the visible
            // characters and line breaks.
            goodsDetail.setCopytext(content.toString());
            // The share id joins type and id with a colon; type 3 and id 1001 give "3:1001". The
            // share-info response then opens the popup with goodsDetail.
            loadShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());

        }else if(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)) {
            PriceInfo priceInfo = new Gson().fromJson(data, PriceInfo.class);
            // Share type "2" is set before the info and detail are passed, and the popup is shown
            // last.
            shareHelper.setShareType("2");
            shareHelper.setShareInfo(priceInfo);
            shareHelper.setGoodsDetail(goodsDetail);
            shareHelper.showSharePopup();
        }else if(RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)){
            ApsmGoodsListJumpMoble mob = new Gson().fromJson(data,ApsmGoodsListJumpMoble.class);
            // A clickPosition of -1 means the list was reloaded after the tap, so the response is
            // dropped.
            if(clickPosition >= 0){
                handleGoodsJump(mob,clickPosition);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the category request, which chains the goods request, so the
        // selected category goes back to the first one.
        page = 1;
        loadGoodsTypes();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; onRequestFailed lowers it again if the request fails.
        page = page + 1;
        loadGoods();
    }

    @Override
    public void onDataLoaded(int requestType, List<Map<String, String>> list) {

    }

    private void showBanner() {
        // Clearing first stops repeated banner responses from stacking duplicate images.
        bannerUrls.clear();
        for (int i = 0; i < bannerBean.getData().getProducts().size(); i++) {
            bannerUrls.add(bannerBean.getData().getProducts().get(i).getImage());
        }
        // The carousel loads its images with Glide, changes slides every 3000 ms and reports taps
        // to onBannerClick.
        banner.setImages(bannerUrls).setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
        // Up to five tiles fit in one row; beyond that the grid uses two rows: 6 tiles give 3
        // columns, 7 or 8 give 4, 9 or 10 give 5, and more than 10 give 6 columns.
        if(bannerBean.getData().getTiles().size() <= 5){
            joinGridView.setNumColumns(bannerBean.getData().getTiles().size());
        }else{
            if(bannerBean.getData().getTiles().size() == 6){
                joinGridView.setNumColumns(3);
            }else if (bannerBean.getData().getTiles().size() == 7 || bannerBean.getData().getTiles().size() == 8){
                joinGridView.setNumColumns(4);
            }else if (bannerBean.getData().getTiles().size() == 9 || bannerBean.getData().getTiles().size() == 10){
                joinGridView.setNumColumns(5);
            }else if (bannerBean.getData().getTiles().size() > 10){
                joinGridView.setNumColumns(6);
            }
        }
        joinAdapter = new ShopJoinAdapter(getActivity(), bannerBean.getData().getTiles());
        joinAdapter.setOnItemClickListener(this);
        joinGridView.setAdapter(joinAdapter);
        // Operation images load only when there are exactly one or two banners; the second image
        // is filled only when there are two.
        if(bannerBean.getData().getBanners().size() > 0){
            if(bannerBean.getData().getBanners().size() == 1){
                Glide.with(getActivity()).load(bannerBean.getData().getBanners().get(0).getImage()).into(operateOneImg);
            }else if(bannerBean.getData().getBanners().size() == 2){
                Glide.with(getActivity()).load(bannerBean.getData().getBanners().get(0).getImage()).into(operateOneImg);
                Glide.with(getActivity()).load(bannerBean.getData().getBanners().get(1).getImage()).into(operateTwoImg);
            }
        }
    }

    @Override
    public void onBannerClick(int index) {
        // Carousel slides index into products, source 1; the jump type comes as text and is parsed
        // to an int.
        openJump(Integer.parseInt(bannerBean.getData().getProducts().get(index).getJumpType()),index,1);
    }

    @Override
    public void onItemClick2(int index) {
        // Tiles index into the tiles list, source 2.
        openJump(Integer.parseInt(bannerBean.getData().getTiles().get(index).getJumpType()),index,2);
    }

    @Override
    public void onItemClick3(View view, int position) {
        // Only one category stays selected: all flags are cleared, the tapped one is set, and the
        // bar is redrawn.
        for (int i = 0; i < goodsTypeBean.getData().getCategories().size(); i++) {
            goodsTypeBean.getData().getCategories().get(i).setSelected(false);
        }
        goodsTypeBean.getData().getCategories().get(position).setSelected(true);
        goodsTypeAdapter.notifyDataSetChanged();
        typeValue = goodsTypeBean.getData().getCategories().get(position).getType();
        sortId = goodsTypeBean.getData().getCategories().get(position).getSortId();
        // A new category starts over at page 1, so the response replaces the list; the loading
        // dialog is closed by whichever callback answers.
        page = 1;
        loadingDialog.show();
        loadGoods();
    }


    // title selects the source list: 1 = carousel products, 2 = tile grid, 3 = operate images
    private void openJump(int type,int position,int title){
        // type picks the destination: 1 web page, 2 goods detail, 4 mini-program event, 5 image
        // page, 6 search, 7 and 8 profit detail on tabs 1 and 0, 9 and 10 membership privileges,
        // 11 member center, 12 an event carrying the activity, 13 fans, 14 invite, 16 operation
        // page, 17 shop mall. Types 7, 8, 11, 12, 13 and 14 need a login token. Any other type
        // does nothing.
        Intent intent = new Intent();
        SaveMoneyHomeBannerBean.Data data = bannerBean.getData();
        if(type == 1) {
            intent.setClass(getActivity(), BaseWebviewActivity.class);
            if(title == 1) {
                intent.putExtra("url", data.getProducts().get(position).getUrl());
                intent.putExtra("title", data.getProducts().get(position).getTitle());
            }
            if(title == 2) {
                intent.putExtra("url", data.getTiles().get(position).getUrl());
                intent.putExtra("title", data.getTiles().get(position).getTitle());
            }
            if(title == 3) {
                intent.putExtra("url", data.getBanners().get(position).getUrl());
                intent.putExtra("title", data.getBanners().get(position).getTitle());
            }
            startActivity(intent);
        }else if(type == 2){
            intent.setClass(getActivity(), SaveMoneyGoodsDetails.class);
            if(title == 1) {
                intent.putExtra("goods_id", data.getProducts().get(position).getGoodsId());
                intent.putExtra("goods_type", data.getProducts().get(position).getGoodsType());
            }
            if(title == 2) {
                intent.putExtra("goods_id", data.getTiles().get(position).getGoodsId());
                intent.putExtra("goods_type", data.getTiles().get(position).getGoodsType());
            }
            if(title == 3) {
                intent.putExtra("goods_id", data.getBanners().get(position).getGoodsId());
                intent.putExtra("goods_type", data.getBanners().get(position).getGoodsType());
            }
            startActivity(intent);
        }else if(type == 4){
            EventMessage messgae = new EventMessage();
            EventMiniProgramBean bean = new EventMiniProgramBean();
            // Event type 7 carries the app id and path of the chosen item as an
            // EventMiniProgramBean to whichever subscriber handles it.
            messgae.setType(7);
            if(title == 1) {
                bean.setAppId(data.getProducts().get(position).getAppId());
                bean.setPath(data.getProducts().get(position).getPath());
            }
            if(title == 2) {
                bean.setAppId(data.getTiles().get(position).getAppId());
                bean.setPath(data.getTiles().get(position).getPath());
            }
            if(title == 3) {
                bean.setAppId(data.getBanners().get(position).getAppId());
                bean.setPath(data.getBanners().get(position).getPath());
            }
            messgae.setData(bean);
            EventBus.getDefault().post(messgae);
        }else if(type == 5) {
            intent.setClass(getActivity(), SaveMoneySkipImageActivity.class);
            if (title == 1) {
                intent.putExtra("title", data.getProducts().get(position).getTitle());
                intent.putExtra("url", data.getProducts().get(position).getUrl());
            }
            if (title == 2) {
                intent.putExtra("title", data.getTiles().get(position).getTitle());
                intent.putExtra("url", data.getTiles().get(position).getUrl());
            }
            if (title == 3) {
                intent.putExtra("title", data.getBanners().get(position).getTitle());
                intent.putExtra("url", data.getBanners().get(position).getUrl());
            }
            startActivity(intent);
        }else if(type == 6){
            startActivity(new Intent(getActivity(), SaveMoneyFindCouponActivity.class));
        }else if(type == 7){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(getActivity(), ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 1);
                startActivity(intent);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 8){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(getActivity(), ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 0);
                startActivity(intent);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 9){
            intent.setClass(getActivity(),SmForMembershipPrivilegesActivity.class);
            // Types 9 and 10 open the same screen and differ only in the type extra, "2" or "3".
            intent.putExtra("type","2");
            startActivity(intent);
        }else if(type == 10){
            intent.setClass(getActivity(),SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type","3");
            startActivity(intent);
        }else if(type == 11){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(getActivity(), SmMemberCenterActivity.class);
                startActivity(intent);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 12){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                EventMessage messgae = new EventMessage();
                // Event type 20 carries the current activity as its context, not an item from the
                // banner data.
                messgae.setType(20);
                messgae.setContext(getActivity());
                EventBus.getDefault().post(messgae);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 13){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(getActivity(), SmNewMyFansActivity.class);
                startActivity(intent);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 14){
            if(!TextUtils.isEmpty(userInfo.getToken())) {
                intent.setClass(getActivity(), SmInviteFansActivity.class);
                startActivity(intent);
            }else{
                loginHelper.attach(getActivity());
            }
        }else if(type == 16){
            intent.setClass(getActivity(),SaveMoneyOperationActivity.class);
            if(title == 1) {
                intent.putExtra("actId",data.getProducts().get(position).getActId());
            }
            if(title == 2) {
                intent.putExtra("actId",data.getTiles().get(position).getActId());
            }
            if(title == 3) {
                intent.putExtra("actId",data.getBanners().get(position).getActId());
            }
            startActivity(intent);
        }else if(type == 17){
            intent.setClass(getActivity(),SaveMoneyShopMallActivity.class);
            if(title == 1) {
                intent.putExtra("work_type",data.getProducts().get(position).getWorkType());
            }
            if(title == 2) {
                intent.putExtra("work_type",data.getTiles().get(position).getWorkType());
            }
            if(title == 3) {
                intent.putExtra("work_type",data.getBanners().get(position).getWorkType());
            }
            startActivity(intent);
        }
    }

    private void handleGoodsJump(ApsmGoodsListJumpMoble response,int position){

        // The goods type of the tapped item picks the path: types "1" and "2" always open the buy
        // dialog with an empty marker. Types "3" and "4" share the mini-program link when the
        // response status is "1" and otherwise open the dialog with their own marker. Any other
        // type does nothing.
        if (TextUtils.equals(goodsListAdapter.getData().get(position).getGoods_type(),"1") || TextUtils.equals(goodsListAdapter.getData().get(position).getGoods_type(),"2")) {
            openBuyDialog(response,"",position);
        } else if(TextUtils.equals(goodsListAdapter.getData().get(position).getGoods_type(),"3")) {
            if (TextUtils.equals(response.getData().getStatus(),"1")) {
                accreditPresenter.shareWechatMiniProgram(response.getData().getLink(), "taobao", goodsListAdapter.getData().get(position).getGoods_id(), goodsListAdapter.getData().get(position).getGoods_type());
            }else{
                openBuyDialog(response, "taobao", position);
            }
        }else if (TextUtils.equals(goodsListAdapter.getData().get(position).getGoods_type(),"4")) {
            if (TextUtils.equals(response.getData().getStatus(),"1")) {
                accreditPresenter.shareWechatMiniProgram(response.getData().getLink(), "tmall", goodsListAdapter.getData().get(position).getGoods_id(), goodsListAdapter.getData().get(position).getGoods_type());
            }else{
                openBuyDialog(response, "tmall", position);
            }
        }
    }

    private void openBuyDialog(ApsmGoodsListJumpMoble mobel,String typeTmallTaobao, int position){
        Intent intent = new Intent(getActivity(), ApsmBuyShopDialogActivity.class);
        // The URL comes from the jump response; every other extra is read from the tapped item in
        // the adapter's data.
        intent.putExtra("url",mobel.getData().getUrl());
        intent.putExtra("goods_type",goodsListAdapter.getData().get(position).getGoods_type());
        intent.putExtra("type_name",goodsListAdapter.getData().get(position).getWork_detail().getWork_name());
        intent.putExtra("type_image_url",goodsListAdapter.getData().get(position).getWork_detail().getWork_img());
        intent.putExtra("save_price",goodsListAdapter.getData().get(position).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao",typeTmallTaobao);
        startActivity(intent);
    }

    /**
     * 获取商品详情参数
     **/
    public void loadGoodsDetail(String goods_type, String goods_id) {
        // The loading dialog is closed by whichever callback answers. A successful response goes
        // on to loadShareInfo, which shows no dialog of its own.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, getActivity());
        request.setFirstPair("goods_type", goods_type);
        request.setSecondPair("goods_id", goods_id);
        // The detail request always sends inv_user_id "0".
        request.setThirdPair("inv_user_id", "0");
        request.start();
    }

    public void loadGoodsJump(String goodsId,String goodsType){
        loadingDialog.show();
        // The response is matched to the item through clickPosition, which the caller sets before
        // this request.
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Goods/goods_jump_detail",this, RequestCode.GET_GOODSJUMPDETAIL,getActivity());
        request.setFirstPair("goods_id",goodsId);
        request.setSecondPair("goods_type",goodsType);
        request.start();
    }

    public void loadShareInfo(String shareId){
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Sougroup/Goods/get_activity_share_info", this,RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, getActivity());
        // The combined "type:id" string from the detail response goes out under the goods_id key.
        request.setFirstPair("goods_id", shareId);
        request.start();
    }

    // Resets the sticky type bar and scroll-to-top button when the list is back at the top
    private Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // canScrollVertically(-1) is false only when the list is at the very top. The
                    // same checks as the scroll listener then run from a zero offset, so the bar
                    // and the button match the top state even though no scroll delta reported it.
                    if (!goodsRecyclerView.canScrollVertically(-1)) {
                        scrollY = 0;
                        if(scrollY > insideFixedParentLl.getTop()){
                            if(fixedBarRl.getParent() != fixedParentLl){
                                insideFixedParentLl.removeView(fixedBarRl);
                                fixedParentLl.addView(fixedBarRl);
                                fixedParentLl.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if(fixedBarRl.getParent() != insideFixedParentLl){
                                fixedParentLl.removeView(fixedBarRl);
                                fixedParentLl.setVisibility(View.GONE);
                                insideFixedParentLl.addView(fixedBarRl);
                            }
                        }
                        if(scrollY > insideFixedParentLl.getTop() + 1800){
                            scrollTopImg.setVisibility(View.VISIBLE);
                        }else{
                            scrollTopImg.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews, so status callbacks stop once the fragment is
        // destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStatusChanged(int code) {
        // A login change reloads page 1 of the current category; typeValue and sortId are kept,
        // and the loading dialog is shown only if it exists.
        if(EventCodes.LOGIN_CHANGED == code){
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            page = 1;
            loadGoods();
        }
    }
}
