/*
 * Shows a logged-in promoter's home page: card, fan and team counts, income totals, a horizontal
 * article list, a list of today's goods and an optional coach contact block, all filled from one
 * model fetched by the promoter info request. Loading starts from initData, from pull-to-refresh
 * and from login or refresh events; the response is parsed into promotersModel and pushed to the
 * views by updateViews. Taps on goods start chained requests that share the clickedPosition and
 * goodsDetail fields. A jump-detail request ends in a buy dialog or a mini-program launch, and a
 * goods-detail request leads to a share-info request and then the share popup. Every request
 * reports back to onRequestSuccess or onRequestFailed, which branch on the RequestCode.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmContributionActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.sousoudaojia.view.MyScrollView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.operateactivities.ApsmRealTimeSaleActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.NewHomePromoterBusinessAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.NewPromoterTodayGoodsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.NewHomePromotersModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.BaseStoreFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ApsmHomeMyTeamActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard.ApsmShopCardManageActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmMyCommissionActivity;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as the HttpCallback for all of its own requests and as a BaseView for
 * event-bus status changes, so one pair of callbacks handles every response type.
 */
public class NewHomePromotersFragment extends BaseStoreFragment implements BaseView,HttpCallback {


    @BindView(R.id.new_make_money_fresh)
    android.support.v4.widget.SwipeRefreshLayout newMakeMoneyFresh;
    @BindView(R.id.new_make_money_onscrollview)
    MyScrollView newMakeMoneyOnscrollview;
    @BindView(R.id.new_home_promoters_tip_btn)
    ImageView newHomePromotersTipBtn;
    @BindView(R.id.new_home_promoters_tip_tv)
    TextView newHomePromotersTipTv;
    @BindView(R.id.new_home_promoters_tip_rl)
    RelativeLayout newHomePromotersTipRl;
    @BindView(R.id.promoter_up_fans_rl)
    RelativeLayout promoterUpFansRl;
    @BindView(R.id.promoter_invite_fans_rl)
    RelativeLayout promoterInviteFansRl;
    @BindView(R.id.promoters_upgrade_rl)
    RelativeLayout promoters_upgrade_rl;
    @BindView(R.id.promoters_upgrade_btn)
    ImageView promoters_upgrade_btn;
    @BindView(R.id.home_promoters_title_tv)
    TextView homePromotersTitleTv;
    @BindView(R.id.home_promoters_title_rl)
    RelativeLayout homePromotersTitleRl;
    @BindView(R.id.home_promoters_mycard_tv)
    TextView homePromotersMycardTv;
    @BindView(R.id.home_promoters_mycard_ll)
    LinearLayout home_promoters_mycard_ll;
    @BindView(R.id.home_promoters_myfans_tv)
    TextView homePromotersMyfansTv;
    @BindView(R.id.home_promoters_myfans_ll)
    LinearLayout home_promoters_myfans_ll;
    @BindView(R.id.home_promoters_myteam_tv)
    TextView homePromotersMyteamTv;
    @BindView(R.id.home_promoters_myteam_ll)
    LinearLayout home_promoters_myteam_ll;
    @BindView(R.id.promoters_month_prepare_sum_tv)
    TextView promotersMonthPrepareSumTv;
    @BindView(R.id.promoters_month_prepare_sum_ll)
    LinearLayout promotersMonthPrepareSumLl;
    @BindView(R.id.promoters_month_profit_sum_tv)
    TextView promoters_month_profit_sum_tv;
    @BindView(R.id.promoters_month_profit_sum_ll)
    LinearLayout promoters_month_profit_sum_ll;

    @BindView(R.id.promoters_month_prepare_reward_tv)
    TextView promotersMonthPrepareRewardTv;
    @BindView(R.id.promoters_month_prepare_reward_ll)
    LinearLayout promotersMonthPrepareRewardLl;

    @BindView(R.id.promoters_month_prepare_reward_line)
    View promoters_month_prepare_reward_line;
    @BindView(R.id.promoters_month_prepare_sum_point)
    View promotersMonthPrepareSumPoint;
    @BindView(R.id.promoters_business_rv)
    RecyclerView promotersBusinessRv;
    @BindView(R.id.home_promoters_business_more_ll)
    LinearLayout homePromotersBusinessMoreLl;

    @BindView(R.id.promoters_today_rv)
    RecyclerView promotersTodayRv;
    @BindView(R.id.promoters_today_look_all_btn)
    TextView promoters_today_look_all_btn;

    @BindView(R.id.home_promoters_today_more_ll)
    LinearLayout homePromotersTodayMoreLl;
    @BindView(R.id.promoters_coach_wx_invite_iv)
    ImageView promoters_coach_wx_invite_iv;
    @BindView(R.id.promoters_coach_wx_picture)
    ImageView promoters_coach_wx_picture;
    @BindView(R.id.promoters_coach_wx_slogan)
    TextView promoters_coach_wx_slogan;
    @BindView(R.id.promoters_coach_wx_ll)
    LinearLayout promoters_coach_wx_ll;


    @Override
    public void onClick(View v) {

    }

    /**
     * Goods detail parsed from the APSM_GOODS_DETAILS response; it is kept here because the share
     * popup needs it later, when the separate share-info response arrives.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    private ShareActions sharePresenter;
    private NewPromoterTodayGoodsAdapter todayGoodsAdapter;
    private SharePopup sharePopup;
    private NewHomePromoterBusinessAdapter businessAdapter;

    /**
     * Null until the first successful info load, and replaced by a new parsed object on each
     * reload. The onViewClicked cases that read it check for null first, because a logged-out user
     * never gets a model.
     */
    private NewHomePromotersModel promotersModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_promoters;
    }

    /**
     * Sets up views and helpers only; no data is requested here.
     */
    @Override
    protected void initViews() {
        // Registration is what lets onStatusChanged receive login and refresh events.
        EventBusHelper.getInstance().register(this);

        // Share presenter and popup are created once and reused for every share and mini-program
        // action started from the goods list.
        sharePresenter = SharePresenterFactory.create(getActivity());
        sharePopup = new SharePopup(getActivity());

        newMakeMoneyFresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Scales the spinner in and moves it from 0 to 100 pixels from the top.
        newMakeMoneyFresh.setProgressViewOffset(true, 0, 100);
        newMakeMoneyFresh.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole page; the spinner is stopped by either request
                // callback, or straight away when logged out.
                loadPromotersInfo();
            }
        });


        LinearLayoutManager homePromotersBusinessManager = new LinearLayoutManager(getActivity());
        // Articles scroll sideways in a single row.
        homePromotersBusinessManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        promotersBusinessRv.setLayoutManager(homePromotersBusinessManager);

        promotersTodayRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        promotersTodayRv.setHasFixedSize(true);
        // Nested scrolling is turned off and focus is refused, so the goods list does not take
        // over scrolling or focus from the page that holds it.
        promotersTodayRv.setNestedScrollingEnabled(false);
        promotersTodayRv.setFocusable(false);

    }

    /**
     * The info request starts before the adapters exist. updateViews calls setNewData on both
     * adapters, so they must already be set by the time the response is handled.
     */
    @Override
    protected void initData() {
        loadPromotersInfo();

        businessAdapter = new NewHomePromoterBusinessAdapter();
        promotersBusinessRv.setAdapter(businessAdapter);

        todayGoodsAdapter = new NewPromoterTodayGoodsAdapter();
        promotersTodayRv.setAdapter(todayGoodsAdapter);
    }

    private void loadPromotersInfo(){
        // When logged out no request is made; only the spinner is stopped, and promotersModel
        // stays as it was, which may be null.
        if (accountInfo.isLoggedIn()){
            ApiRequest2 request2 = new ApiRequest2("https://api.shop.example/Group/Promoter/index", NewHomePromotersFragment.this, RequestCode.GET_PROMOTERS_INFO,getActivity());
            request2.start();
        } else {
            newMakeMoneyFresh.setRefreshing(false);
        }
    }

    /**
     * Uses businessAdapter and todayGoodsAdapter, so initData must have run first or these calls
     * fail on null adapters.
     */
    @Override
    protected void initListeners() {
        businessAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebviewPublic.class);
                // The info area of an article opens that article's own url and title in the shared
                // web view activity.
                if (view.getId() == R.id.promoter_business_info_ll){
                    intent.putExtra("url", businessAdapter.getData().get(position).getArticle_url());
                    intent.putExtra("title", businessAdapter.getData().get(position).getTitle());
                }else if(view.getId() == R.id.item_promoter_business_look_more){
                    // The look-more child takes the page-level article url from the body rather
                    // than from the clicked item. This way the empty placeholder item appended in
                    // updateViews needs no data of its own.
                    intent.putExtra("url", promotersModel.getData().getBody().getArticle_url());
                    intent.putExtra("title", "商学院");
                }

                startActivity(intent);
            }
        });
        todayGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored in a field because the jump-detail response arrives later and
                // handleJumpResult needs to know which row was tapped.
                clickedPosition = position;
                if (view.getId() == R.id.apsm_real_time_select_main_click) {
                    // A quota status of "1" requests jump details for the goods. Any other value
                    // opens the insufficient-funds page and passes the row's coupon discount under
                    // the "smLimit" key.
                    if (TextUtils.equals(promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getQuota_status(), "1")) {
                        loadGoodsJumpDetail(promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getGoods_id(),promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getGoods_type());
                    } else {
                        Intent intent = new Intent(context, SmNotSufficientFundsActivity.class);
                        intent.putExtra("smLimit", promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getCoupon_discount());
                        startActivity(intent);
                    }
                } else if (view.getId() == R.id.apsm_real_time_goods_tobuy_btn) {
                    // The buy button starts the share flow. The item's work_detail work type is
                    // sent as the goods type, and the response then triggers requestShareInfo.
                    loadGoodsDetail(promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getWork_detail().getWork_type(), promotersModel.getData().getBody().getGoods_list().get(clickedPosition).getGoods_id());
                }
            }
        });
    }

    @Override
    public void onRequestFailed(String e, RequestCode type) {
        // Errors close the loading dialog and stop the refresh spinner. The page keeps whatever
        // model it last showed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only the info request owns the refresh spinner; failures of the goods, jump and share
        // requests just close the dialog.
        if (RequestCode.GET_PROMOTERS_INFO.equals(type)) {
            newMakeMoneyFresh.setRefreshing(false);
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode type) {
        // Each request except the info load opens this dialog, so it is closed here for every
        // response type.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        Gson gson = new Gson();
        if (type.equals(RequestCode.GET_PROMOTERS_INFO)){
            // The parsed model replaces the previous one completely, and updateViews reads every
            // value from this new object.
            promotersModel = gson.fromJson(data,NewHomePromotersModel.class);

            updateViews();

           // The spinner is stopped only after the views are updated, so a pull-to-refresh stays
           // visible until the new data is shown.
           newMakeMoneyFresh.setRefreshing(false);

        }else if(type.equals(RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO)){
            // Second step of the share flow: goodsDetail, saved by the earlier APSM_GOODS_DETAILS
            // response, is handed to the popup together with the share info.
            PriceInfo priceInfo = new Gson().fromJson(data, PriceInfo.class);
            sharePopup.setShareType("2");
            sharePopup.setShareInfo(priceInfo);
            sharePopup.setGoodsDetail(goodsDetail);
            sharePopup.showSharePopup();
        }else if (RequestCode.APSM_GOODS_DETAILS.equals(type)) {
            // Only the first entry of the detail data list is used.
            goodsDetail = new Gson().fromJson(data, ApsmGoodsDetailsMobel.class).getData().get(0);
            // Both branches build HTML, in which <br> marks line breaks and <strong> marks the
            // price lines, and convert it with Html.fromHtml. The coupon branch adds an extra line
            // for the card discount.
            Spanned sharecontent;
            if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {
                //有券商品的分享内容
                String sharecontent1 = goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" +
                        goodsDetail.getGoods_price() + "<br> </strong>优品汇抵现价：<strong>¥" +
                        goodsDetail.getCoupon_after_price() + "<br> </strong>" +
                        Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font><font color= '#FFB809'>" +
                                goodsDetail.getCoupon_discount() + "元</font>") +
                        "<br>下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>";

                sharecontent = Html.fromHtml(sharecontent1);
            } else {
                //无券商品的分享内容
                String sharecontent1 = goodsDetail.getGoods_name() + "<br>" + goodsDetail.getGoods_type_name() + "：<strong>¥" +
                        goodsDetail.getGoods_price() + "<br> </strong>现价：<strong>¥" +
                        goodsDetail.getCoupon_after_price() + "<br> </strong>" +
                        "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>";
                sharecontent = Html.fromHtml(sharecontent1);
            }
            // toString drops the spans and keeps the text with line breaks, so the copy text is
            // plain, for example name, type and price lines, then the order link.
            goodsDetail.setCopytext(sharecontent.toString());

                //请求分享信息
                requestShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());
        }else if (RequestCode.GET_GOODSJUMPDETAIL.equals(type)){
            ApsmGoodsListJumpMoble listJumpMoble = new Gson().fromJson(data, ApsmGoodsListJumpMoble.class);
            // clickedPosition here is the field set by the last tap; if another row is tapped
            // before this response arrives, the newer position is used.
            handleJumpResult(listJumpMoble,clickedPosition);
        }
    }

    @OnClick({R.id.home_promoters_business_more_ll, R.id.home_promoters_mycard_ll, R.id.home_promoters_myfans_ll,
            R.id.home_promoters_myteam_ll, R.id.home_promoters_today_more_ll,R.id.promoters_today_look_all_btn,
            R.id.promoters_coach_wx_invite_iv,R.id.promoters_month_prepare_sum_ll,R.id.promoters_month_prepare_reward_ll,
            R.id.promoters_month_profit_sum_ll, R.id.new_home_promoters_tip_btn, R.id.promoters_upgrade_btn, R.id.promoter_up_fans_rl,
            R.id.promoter_invite_fans_rl})
    public void onViewClicked(View view) {
        // Each case only opens another screen, except the coach case, which copies text, and the
        // estimated-income case, which also clears the new-income dot.
        switch (view.getId()) {
            // Three different controls share this case and all open the member center.
            case R.id.promoter_up_fans_rl:
            case R.id.promoters_upgrade_btn:
            case R.id.new_home_promoters_tip_btn:
                //点击立即升级按钮、立即升级
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                break;
            case R.id.promoter_invite_fans_rl:
                //邀请粉丝
                startActivity(new Intent(getActivity(), SmInviteFansActivity.class));
                break;
            case R.id.home_promoters_myteam_ll:
                //我的团队
                startActivity(new Intent(getActivity(), ApsmHomeMyTeamActivity.class));
                break;

            case R.id.home_promoters_business_more_ll:
                //更多商学院
                if (promotersModel == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), WebviewPublic.class);
                intent.putExtra("url", promotersModel.getData().getBody().getArticle_url());
                intent.putExtra("title", "商学院");
                startActivity(intent);
                break;
            case R.id.home_promoters_mycard_ll:
                //我的购物卡
                startActivity(new Intent(getActivity(), ApsmShopCardManageActivity.class));

                break;
            case R.id.home_promoters_myfans_ll:
                //我的粉丝
                startActivity(new Intent(getActivity(), SmNewMyFansActivity.class));

                break;
            case R.id.promoters_month_prepare_reward_ll:
                //贡献奖励
               startActivity(new Intent(getActivity(), SmContributionActivity.class));
                break;
            case R.id.promoters_month_prepare_sum_ll:
                //累计预估总收益
                //点击后清除新收益的点标记
                if (promotersModel != null && promotersModel.getData().getBody().getMy_fans_income().getIs_add_commission().equals("2")){
                    promotersModel.getData().getBody().getMy_fans_income().setIs_add_commission("1");
                    promotersMonthPrepareSumPoint.setVisibility(View.GONE);
                }
                //点击累计预估总收益跳转到我的收益详情页
                startActivity(new Intent(getActivity(), ApsmProfitDetailActivity.class));
                break;
            case R.id.promoters_month_profit_sum_ll:
                //累计实际收益
                startActivity(new Intent(getActivity(), SmMyCommissionActivity.class));
                break;
            case R.id.promoters_today_look_all_btn:
            case R.id.home_promoters_today_more_ll:
                //查看所有实时特卖
                if (promotersModel == null) {
                    break;
                }
                Intent intent2 = new Intent(getActivity(), ApsmRealTimeSaleActivity.class);
                // The act id from the body tells the real-time sale page which activity to list.
                intent2.putExtra("actId",promotersModel.getData().getBody().getAct_id());
                startActivity(intent2);
                break;
            case R.id.promoters_coach_wx_invite_iv:
                //  将字符复制到剪切板
                if (promotersModel == null) {
                    break;
                }
                // Copies the coach account from the model to the clipboard and confirms with a
                // long toast.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", promotersModel.getData().getBody().getWx_data().getWx_account()));
                Toast.makeText(getActivity(), "辅导员微信复制成功", Toast.LENGTH_LONG).show();
                break;

        }
    }

    /**
     * 刷新显示
     */
    private void updateViews() {

        // A user type of "2" shows both the upgrade row and the tip row with the upgrade
        // description; any other type hides both.
        if (TextUtils.equals(promotersModel.getData().getUser_type(), "2")) {
            promoters_upgrade_rl.setVisibility(View.VISIBLE);
            newHomePromotersTipRl.setVisibility(View.VISIBLE);
            //升级提示信息
            newHomePromotersTipTv.setText(promotersModel.getData().getBody().getUpgrade_desc());
        } else {
            newHomePromotersTipRl.setVisibility(View.GONE);
            promoters_upgrade_rl.setVisibility(View.GONE);
        }
        //标题
        homePromotersTitleTv.setText(promotersModel.getData().getTitle());
        ((HomeFastStoreActivity) getActivity()).setFindTabText(promotersModel.getData().getTitle());
        //我的卡片
        homePromotersMycardTv.setText(promotersModel.getData().getBody().getMy_fans_data().getCard_num());
        //我的粉丝
        homePromotersMyfansTv.setText(promotersModel.getData().getBody().getMy_fans_data().getFans_num());
        //我的团队
        homePromotersMyteamTv.setText(promotersModel.getData().getBody().getMy_fans_data().getFans_num_group());
        //累计预估总收益
        promotersMonthPrepareSumTv.setText("¥"+promotersModel.getData().getBody().getMy_fans_income().getCommission_account_sum());
        //累计实际总收益
        promoters_month_profit_sum_tv.setText("¥"+promotersModel.getData().getBody().getMy_fans_income().getCommission_total());
        //贡献奖励
        promotersMonthPrepareRewardTv.setText(promotersModel.getData().getBody().getMy_fans_income().getCommission_total_two());
        //首页热门商学院
        //末尾加入一个空项，用于显示更多按钮
        promotersModel.getData().getBody().getArticle_list().add(new NewHomePromotersModel.DataBean.BodyBean.ArticleListBean());
        // Because promotersModel is newly parsed on each load, the placeholder is appended once
        // per list, so the last row is always the extra look-more item.
        businessAdapter.setNewData(promotersModel.getData().getBody().getArticle_list());

        //首页实时热销商品
        todayGoodsAdapter.setNewData(promotersModel.getData().getBody().getGoods_list());


        //新收益的点标记
        if (promotersModel.getData().getBody().getMy_fans_income().getIs_add_commission().equals("2")) {
            promotersMonthPrepareSumPoint.setVisibility(View.VISIBLE);
        } else {
            promotersMonthPrepareSumPoint.setVisibility(View.GONE);
        }

        //辅导员微信是否展示
        if (promotersModel.getData().getBody().getWx_data().getIs_show().equals("1")) {
            promoters_coach_wx_ll.setVisibility(View.GONE);
        } else {
            //正常展示
            promoters_coach_wx_ll.setVisibility(View.VISIBLE);
            promoters_coach_wx_slogan.setText(promotersModel.getData().getBody().getWx_data().getSlogan());
            Glide.with(getActivity()).load(promotersModel.getData().getBody().getWx_data().getPropagate_url()).into(promoters_coach_wx_picture);
        }
        //我的团队是否展示
        if (promotersModel.getData().getBody().getMy_fans_data().getIs_show_group().equals("1")) {
            home_promoters_myteam_ll.setVisibility(View.GONE);
        } else {
            home_promoters_myteam_ll.setVisibility(View.VISIBLE);
        }
        // A value of "1" hides the contribution reward block and its divider line together; any
        // other value shows both.
        if (promotersModel.getData().getBody().getMy_fans_income().getIs_show_commission_total().equals("1")){
            promoters_month_prepare_reward_line.setVisibility(View.GONE);
            promotersMonthPrepareRewardLl.setVisibility(View.GONE);

        }else{
            promoters_month_prepare_reward_line.setVisibility(View.VISIBLE);
            promotersMonthPrepareRewardLl.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Shows the loading dialog, which onRequestSuccess or onRequestFailed closes, then sends the
     * combined type:id string as goods_id.
     */
    public void requestShareInfo(String goodsId) {
        loadingDialog.show();
        MultipartRequest goodsinfoRequest = new MultipartRequest("https://api.shop.example/Group/Goods/get_activity_share_info", this, RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, getActivity());
        goodsinfoRequest.setFirstPair("goods_id", goodsId);
        goodsinfoRequest.start();
    }
    /**
     * 请求商品详情信息的接口
     *
     * @param type_id 商品类型
     * @param goodsid 商品id
     */
    public void loadGoodsDetail(String type_id, String goodsid) {
        loadingDialog.show();
        MultipartRequest goodsDetailsRequest = new MultipartRequest("https://api.shop.example/Group/Goods/get_goods_detail", this, RequestCode.APSM_GOODS_DETAILS, getActivity());
        goodsDetailsRequest.setFirstPair("goods_type", type_id);
        goodsDetailsRequest.setSecondPair("goods_id", goodsid);
        goodsDetailsRequest.setThirdPair("inv_user_id", "0");
        goodsDetailsRequest.start();
    }

    /**
     * First step of the buy flow. The response comes back as GET_GOODSJUMPDETAIL and is passed to
     * handleJumpResult together with clickedPosition.
     */
    public void loadGoodsJumpDetail(String goodsId, String goodsType) {
        loadingDialog.show();

        MultipartRequest request = new MultipartRequest("https://api.shop.example/Group/Goods/goods_jump_detail", NewHomePromotersFragment.this, RequestCode.GET_GOODSJUMPDETAIL, getActivity());
        request.setFirstPair("goods_id",goodsId);
        request.setSecondPair("goods_type",goodsType);
        request.start();
    }
    private void handleJumpResult(final ApsmGoodsListJumpMoble moble, final int clickedPosition) {
        // Goods types "1" and "2" always open the buy dialog with an empty platform tag. Types "3"
        // and "4" launch the mini program when is_mini_program is "1" and otherwise open the buy
        // dialog with their own tag. Any other type does nothing.
        if (TextUtils.equals(todayGoodsAdapter.getData().get(clickedPosition).getGoods_type(), "1") ||TextUtils.equals(todayGoodsAdapter.getData().get(clickedPosition).getGoods_type(), "2")){
            openBuyDialog(moble,"",clickedPosition);
        }else if(TextUtils.equals(todayGoodsAdapter.getData().get(clickedPosition).getGoods_type(), "3")){
            //淘宝商品
            if (TextUtils.equals(moble.getData().getIs_mini_program(), "1")){
                //唤起微信小程序弹层
                sharePresenter.shareWechatMiniProgram(moble.getData().getMini_program_path(), "taobao", todayGoodsAdapter.getData().get(clickedPosition).getGoods_id(),todayGoodsAdapter.getData().get(clickedPosition).getGoods_type());
            }else{
                //弹出购物弹层webview
                openBuyDialog(moble,"taobao",clickedPosition);
            }
        }else if(TextUtils.equals(todayGoodsAdapter.getData().get(clickedPosition).getGoods_type(), "4")){
            //天猫商品
            if (TextUtils.equals(moble.getData().getIs_mini_program(), "1")){
                //唤起微信小程序弹层
                sharePresenter.shareWechatMiniProgram(moble.getData().getMini_program_path(), "tmall", todayGoodsAdapter.getData().get(clickedPosition).getGoods_id(),todayGoodsAdapter.getData().get(clickedPosition).getGoods_type());
            }else{
                //弹出购物弹层webview
                openBuyDialog(moble,"tmall",clickedPosition);
            }
        }

    }

    /**
     * 弹出购物弹层webview
     */
    private void openBuyDialog(final ApsmGoodsListJumpMoble moble, String string, final int clickedPosition) {
        // The url comes from the jump response; the type, work name, work image and discount come
        // from the adapter row at the given position. The second argument is passed on unchanged
        // as the isTypeTmallTaobao extra.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url",moble.getData().getUrl());
        intent.putExtra("goods_type",todayGoodsAdapter.getData().get(clickedPosition).getGoods_type());
        intent.putExtra("type_name",todayGoodsAdapter.getData().get(clickedPosition).getWork_detail().getWork_name());
        intent.putExtra("type_image_url",todayGoodsAdapter.getData().get(clickedPosition).getWork_detail().getWork_img());
        intent.putExtra("save_price",todayGoodsAdapter.getData().get(clickedPosition).getCoupon_discount());
        intent.putExtra("isTypeTmallTaobao",string);
        startActivity(intent);
    }

    @Override
    public void onDataLoaded(int dataType, List<Map<String, String>> newData) {

    }

    /**
     * Shared between the goods tap handler, which writes it, and the jump-detail response handler,
     * which reads it. It has no meaning before the first tap.
     */
    int clickedPosition;

    @Override
    public void onStatusChanged(int eventCode) {
        // A login or data-refresh event reloads the page; any other event code is ignored.
        if (EventCodes.LOGIN_SUCCESS == eventCode || EventCodes.REFRESH_DATA == eventCode) {
            loadPromotersInfo();
        }
    }


}
