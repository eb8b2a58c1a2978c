/*
 * Runs the bill-payment home screen as one RecyclerView: a header holding a banner, then two
 * footers, one with the saved-accounts list and one with the payment-type grid. All of them are
 * filled from the LifePayCostHomeModle that LifePayHomePresenter hands to onHomeDataLoaded. A
 * single requestParams map is sent with every getHomeIndex and getCebAccount call. It starts with
 * location keys from initData and later gains region and account keys. getHomeIndex runs on each
 * onResume, after a city is picked and on reloadHomeData. Clicks on accounts, payment types,
 * banners and the title bar open other activities or post EventBus messages, and most of those
 * handlers read homeModel, so they assume a load has finished.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Dialog;
import com.norraren.sousoudaojia.entity.AppPreferences;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.lifepay.presenter.impl.LifePayHomePresenter;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.LifePayCostHomeAccountAdapter;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.LifePayCostHomeDataAdapter;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.LifePayCostHomePaymemtTypeAdapter;
import com.norraren.allpeoplesavemoney.lifepay.view.LifePayCostHomeView;
import com.norraren.allpeoplesavemoney.lifepay.view.LifePayItemDecoration;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.selected.presenter.LifePayImageLoader;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneySkipImageActivity;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 缴费首页
 */
public class LifePayCostHomeActivity extends BaseSaveMoneyActivity implements LifePayCostHomeView, BannerClickListener, HttpCallback {


    /**
     * The outer list: a LinearLayoutManager and an item decoration, with the banner header and the
     * two footer views added in initViews.
     */
    @BindView(R.id.apsm_lifepaycosthome_recyclerview)
    RecyclerView apsmLifepaycosthomeRecyclerview;
    /**
     * Bottom bar outside the list. onHomeDataLoaded shows it instead of footBottomLl when there
     * are one or two accounts.
     */
    @BindView(R.id.activity_apsm_lifepaycosthome_bottomll)
    View activity_apsm_lifepaycosthome_bottomll;
    /**
     * Dim overlay shown while the delete-account dialog is open and hidden by either dialog
     * button.
     */
    @BindView(R.id.apsm_lifepaycosthome_bgview)
    View apsm_lifepaycosthome_bgview;//背景
    private LifePayCostHomeDataAdapter dataAdapter;
    private View headView;
    private View footView;
    /**
     * Footer with the account list. It is detached when the account list is empty and re-attached
     * at footer index 0 when accounts come back.
     */
    private View accountFootView;
    private BaseBanner bannerView;
    private TextView averageProvinceTxt;//平均为全省的xx
    private RecyclerView paymentTypeRecycler;
    private RecyclerView accountRecycler;
    private ImageView saveMoneyImage;
    private LinearLayout footBottomLl;
    /**
     * Built in initViews with this activity as the view; it delivers results through
     * onHomeDataLoaded, reloadHomeData and onPayResult.
     */
    private LifePayHomePresenter lifePayPresenter;
    private LifePayCostHomePaymemtTypeAdapter paymentTypeAdapter;
    private LifePayCostHomeAccountAdapter accountAdapter;
    private Dialog deleteDialog;
    /**
     * The same map object goes to every presenter request, so keys put in for one request
     * (region_id, account_id, request_times) stay in place for all later ones.
     */
    private Map<String, String> requestParams;
    /**
     * Null until the first onHomeDataLoaded. The share click, the city-picker result, banner
     * clicks and the payment-type grid all read it.
     */
    private LifePayCostHomeModle homeModel;
    /**
     * serviceId, serviceType and accountId are copied from the last account tapped with
     * show_elastic_frame "0", and onPayResult forwards them.
     */
    private String serviceId;//服务id
    private String serviceType;
    private String selectedCity;
    private String accountId;

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.save_money_title_txt_image)
    ImageView save_money_title_txt_image;
    private String accountName;
    /**
     * Rebuilt on each load in the same order as list_banner, so a banner click position indexes
     * list_banner directly.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * The flag makes onHomeDataLoaded re-add the account footer once, and only after it was
     * removed.
     */
    private boolean footerRemoved = false;//判断是否移除了footer
    /**
     * Matches the city picker's result in onActivityResult.
     */
    private int cityRequestCode = 111;
    @BindView(R.id.titleRightImageView)
    ImageView titleRightImageView;
    @BindView(R.id.titleRightTitleLl)
    LinearLayout titleRightTitleLl;
    /**
     * Stays empty until the city picker returns. It is then sent as region_id both to the
     * presenter and to ApsmSelectInstitutionActivity.
     */
    private String regionId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_lifepaycosthome;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initViews() {
        super.initViews();
        titleRightImageView.setImageResource(R.mipmap.apsm_gasation_home_right_shareimage);
        save_money_title_txt_image.setImageResource(R.mipmap.save_money_title_txt_image);
        save_money_title_txt_image.setVisibility(View.VISIBLE);
        lifePayPresenter = new LifePayHomePresenter(this, context);

        dataAdapter = new LifePayCostHomeDataAdapter();
        apsmLifepaycosthomeRecyclerview.addItemDecoration(new LifePayItemDecoration(context));
        apsmLifepaycosthomeRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        apsmLifepaycosthomeRecyclerview.setAdapter(dataAdapter);
        // The header is inflated without a parent and handed to the quick adapter, which places it
        // above the (here empty) data rows.
        headView = LayoutInflater.from(context).inflate(R.layout.activity_apsm_lifepaycosthome_head, null);
        bannerView = headView.findViewById(R.id.activity_apsm_lifepaycosthome_head_banner);
        dataAdapter.addHeaderView(headView);

        accountAdapter = new LifePayCostHomeAccountAdapter();
        accountFootView = LayoutInflater.from(context).inflate(R.layout.activity_apsm_lifepaycosthome_footone, null);
        accountRecycler = accountFootView.findViewById(R.id.activity_apsm_lifepaycosthome_account);
        accountRecycler.setLayoutManager(new LinearLayoutManager(context));
        accountRecycler.setAdapter(accountAdapter);
        // The account footer is added before the payment-type footer so it sits at footer index 0,
        // which is the slot onHomeDataLoaded restores it to.
        dataAdapter.addFooterView(accountFootView);


        footView = LayoutInflater.from(context).inflate(R.layout.activity_apsm_lifepaycosthome_foot, null);
        paymentTypeAdapter = new LifePayCostHomePaymemtTypeAdapter();
        averageProvinceTxt = footView.findViewById(R.id.activity_apsm_lifepaycosthome_foot_averageprovince);
        paymentTypeRecycler = footView.findViewById(R.id.activity_apsm_lifepaycosthome_foot_recycler);
        // No layout manager is set here, because the grid's column count depends on how many
        // payment types arrive in onHomeDataLoaded.
        paymentTypeRecycler.setAdapter(paymentTypeAdapter);
        saveMoneyImage = footView.findViewById(R.id.activity_apsm_lifepaycosthome_foot_savemoneyimage);
        footBottomLl = footView.findViewById(R.id.activity_apsm_lifepaycosthome_foot_bottomll);
        dataAdapter.addFooterView(footView);
    }

    @Override
    protected void initData() {
        super.initData();
        // The map starts with longitude, latitude and city taken from AppPreferences. Later steps
        // add region_id, account_id and request_times to this same map.
        requestParams = new HashMap<>(16);
        requestParams.put("longitude", AppPreferences.getInstance(this).getLongitude());
        requestParams.put("latitude", AppPreferences.getInstance(this).getLatitude());
        requestParams.put("city", AppPreferences.getInstance(this).getCity());
    }

    /**
     * 增加监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data are ListAccountBean objects, the same list onHomeDataLoaded
                // passed to setNewData.
                LifePayCostHomeModle.DataBean.ListAccountBean item = (LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position);
                if (view.getId() == R.id.item_apsm_lifepaycosthome_account_delete) {//删除
                    showDeleteAccountDialog(item.getAccount_id());
                } else if (view.getId() == R.id.item_apsm_lifepaycosthome_account_constraintlayout) {
                    // show_elastic_frame picks the action: "0" queries the account through the
                    // presenter, "1" opens the account detail screen, and any other value does
                    // nothing.
                    if (TextUtils.equals(((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getShow_elastic_frame(), "0")) {
                        serviceId = ((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getService_id();
                        serviceType = ((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getService_type();
                        accountName = ((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getAccount();
                        accountId = (((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getAccount_id());
                        // These keys go into the shared map, so later getHomeIndex calls also
                        // carry the last tapped account_id and request_times. The getCebAccount
                        // result comes back through onPayResult, which reads the fields set just
                        // above.
                        requestParams.put("account_id", accountId);
                        requestParams.put("request_times", ((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getRequest_times());
                        //查询账户
                        lifePayPresenter.getCebAccount(requestParams);
                    } else if (TextUtils.equals(((LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position)).getShow_elastic_frame(), "1")) {//跳转详情
                        Intent intent = new Intent(context, ApsmLifeSuppInfoActivity.class);
                        intent.putExtra("account", (LifePayCostHomeModle.DataBean.ListAccountBean) adapter.getData().get(position));
                        startActivity(intent);
                    }
                }
            }
        });

        paymentTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LifePayCostHomeModle.DataBean.PaymentType paymentType = (LifePayCostHomeModle.DataBean.PaymentType) adapter.getData().get(position);
                // jumpType "0" picks an institution for the type, "1" goes straight to the account
                // form with formType 0, and any other value is ignored.
                if (TextUtils.equals(paymentType.getDetail().getJumpType(), "0")) {//进入市服务商
                    Intent intent = new Intent(context, ApsmSelectInstitutionActivity.class);
                    intent.putExtra("service_type", paymentType.getTypeKey());
                    // This branch sends the regionId field, which is empty until a city is picked.
                    // The "1" branch instead takes the region from the loaded model's
                    // current_city.
                    intent.putExtra("region_id", regionId);
                    startActivity(intent);
                } else if (TextUtils.equals(paymentType.getDetail().getJumpType(), "1")) {//走报名缴费流程
                    Intent intent = new Intent(context, ApsmPaymentAccountTowActivity.class);
                    intent.putExtra("formType", 0);
                    intent.putExtra("service_type", paymentType.getTypeKey());
                    intent.putExtra("region_id", homeModel.getData().getCurrent_city().getRegionId());
                    startActivity(intent);
                }
            }
        });
    }


    @OnClick({R.id.save_money_back_rl, R.id.save_money_title_txt, R.id.titleRightTitleLl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        } else if (view.getId() == R.id.save_money_title_txt) {//地址
            // The picked region and city come back in onActivityResult, matched on
            // cityRequestCode.
            startActivityForResult(new Intent(LifePayCostHomeActivity.this, ApsmSelectCityActivty.class)
                    .putExtra("home_type", "1"), cityRequestCode);
        } else if (view.getId() == R.id.titleRightTitleLl) {//分享
            EventMessage eventMessage = new EventMessage();
            // Posts an EventMessage of type 21 carrying the share fields. The share button is
            // visible only when share_info has a non-empty url, so homeModel is loaded by the time
            // this runs.
            eventMessage.setType(21);
            eventMessage.setContext(context);
            ShareDetailBean shareDetailBean = new ShareDetailBean();
            shareDetailBean.setUrl(homeModel.getData().getShare_info().getUrl());
            shareDetailBean.setTitle(homeModel.getData().getShare_info().getTitle());
            shareDetailBean.setContent(homeModel.getData().getShare_info().getContent());
            shareDetailBean.setImageUrl(homeModel.getData().getShare_info().getImageUrl());
            eventMessage.setData(shareDetailBean);
            EventBus.getDefault().post(eventMessage);
        }
    }

    private void showDeleteAccountDialog(String deleteAccountId) {
        // One Dialog instance is created lazily and reused for every delete request.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.apsm_dialog);
        }
        // The content view is set again on each call, so the buttons found below are fresh views
        // whose listeners capture this call's deleteAccountId.
        deleteDialog.setContentView(R.layout.dialog_lifepaycosthome_delete_account);
        // Outside touches don't close the dialog; only the two buttons below hide the overlay and
        // cancel it.
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
        apsm_lifepaycosthome_bgview.setVisibility(View.VISIBLE);
        TextView no = deleteDialog.findViewById(R.id.dialog_lifepaycosthome_delete_account_no);
        TextView ok = deleteDialog.findViewById(R.id.dialog_lifepaycosthome_delete_account_ok);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apsm_lifepaycosthome_bgview.setVisibility(View.GONE);
                deleteDialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apsm_lifepaycosthome_bgview.setVisibility(View.GONE);
                // The overlay and dialog are closed before the delete request is sent. No
                // confirmation state is kept beyond the captured id.
                deleteDialog.cancel();
                //移除账户信息
                lifePayPresenter.deleteAccount(deleteAccountId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the picker that carries an Intent applies
        // the region_id and city it holds.
        if (requestCode == cityRequestCode && data != null) {
            regionId = data.getStringExtra("region_id");
            selectedCity = data.getStringExtra("city");
            // The title reuses home_title from the previously loaded model, so a model must
            // already have arrived.
            saveMoneyTitleTxt.setText(homeModel.getData().getHome_title() + "·" + selectedCity);
            //请求界面数据
            requestParams.put("region_id", regionId);
            // The platform calls onResume right after this result, and onResume issues
            // getHomeIndex again with the same updated map.
            lifePayPresenter.getHomeIndex(requestParams);
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity. Both loading callbacks skip it when it is
        // null.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onHomeDataLoaded(LifePayCostHomeModle homeModel) {
        this.homeModel = homeModel;
        if (TextUtils.isEmpty(selectedCity)) {//未选中的话，就展示获取得到的位置信息
            saveMoneyTitleTxt.setText(homeModel.getData().getHome_title() + "·" + AppPreferences.getInstance(this).getCity());
        } else {
            saveMoneyTitleTxt.setText(homeModel.getData().getHome_title() + "·" + selectedCity);
        }
        // The title colour is set explicitly on each load.
        saveMoneyTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.apsm_000000));
        //加载轮播banner数据
        bannerUrls.clear();
        // Each banner's getStartTime value is handed to LifePayImageLoader as the image entry, one
        // per list_banner element in order.
        for (int i = 0; i < homeModel.getData().getList_banner().size(); i++) {
            bannerUrls.add(homeModel.getData().getList_banner().get(i).getStartTime());
        }
        // The banner is restarted on every load with the fresh list: auto-play is on, slides
        // change every 3000 ms, and clicks come back to onBannerClick.
        bannerView.setImages(bannerUrls).setImageLoader(new LifePayImageLoader()).setOnBannerClickListener(this).setAutoPlay(true).setDelayTime(3000).start();
        //判断分享是否为空
        if (homeModel.getData().getShare_info() != null && !TextUtils.isEmpty(homeModel.getData().getShare_info().getUrl())) {
            titleRightTitleLl.setVisibility(View.VISIBLE);
        } else {
            titleRightTitleLl.setVisibility(View.GONE);
        }

        // The bottom bar outside the list shows only when there are 1 or 2 accounts; for 0 or more
        // than 2 the in-list footer bar shows instead. Example: 3 accounts hide the outer bar and
        // show footBottomLl. A null account list is treated like 0 accounts.
        if ((homeModel.getData().getList_account() == null || homeModel.getData().getList_account().size() == 0)
                || homeModel.getData().getList_account().size() > 2) {
            activity_apsm_lifepaycosthome_bottomll.setVisibility(View.GONE);
            footBottomLl.setVisibility(View.VISIBLE);
        } else {
            activity_apsm_lifepaycosthome_bottomll.setVisibility(View.VISIBLE);
            footBottomLl.setVisibility(View.GONE);
        }

        //加载账户数据
        if (homeModel.getData().getList_account() != null && homeModel.getData().getList_account().size() > 0) {//大于0才展示
            // The account count is passed as the selected position; for example, two accounts pass
            // 2.
            accountAdapter.setSelectedPosition(homeModel.getData().getList_account().size());
            accountAdapter.setNewData(homeModel.getData().getList_account());

            // Re-adding at index 0 puts the account footer back above the payment-type footer, as
            // it was in initViews.
            if (footerRemoved) {
                footerRemoved = false;
                dataAdapter.addFooterView(accountFootView, 0);
            }
        } else {
            // The adapter is cleared before the footer is detached, so a later re-attach starts
            // from new data only.
            accountAdapter.setNewData(null);
            footerRemoved = true;
            dataAdapter.removeFooterView(accountFootView);
        }

        //加载平均为全省的
        averageProvinceTxt.setText(homeModel.getData().getMsg_add_payent());
        // The guide image is loaded into the footer image each time the model arrives.
        Glide.with(context).load(homeModel.getData().getImg_guide()).into(saveMoneyImage);
        //加载支付类型数据
        if (homeModel.getData().getPaymemt_type() != null && homeModel.getData().getPaymemt_type().size() > 0) {
            // Columns are min(count, 3): for example, 5 types give 3 columns and 2 types give 2. A
            // null or empty list leaves the previous grid and data unchanged.
            if (homeModel.getData().getPaymemt_type().size() > 3 || homeModel.getData().getPaymemt_type().size() == 3) {//大于3列，或者等于3，都展示3列
                paymentTypeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            } else {
                paymentTypeRecycler.setLayoutManager(new GridLayoutManager(context, homeModel.getData().getPaymemt_type().size()));
            }
            paymentTypeAdapter.setNewData(homeModel.getData().getPaymemt_type());
        }
    }

    /**
     * Ignores msg and repeats the home request with the current map, including any region or
     * account keys already added.
     */
    @Override
    public void reloadHomeData(String msg) {
        //请求界面数据
        lifePayPresenter.getHomeIndex(requestParams);
    }

    /**
     * 缴费状态回调函数，决定跳转至哪个界面
     *
     * @param state "0" 时进入缴费界面，否则进入账户界面
     * @param msg   传给下一个界面的结果信息
     */
    @Override
    public void onPayResult(String state, String msg) {
        if (TextUtils.equals("0", state)) {
            // The "0" branch also forwards account_id. The other branch opens the account form
            // with formType 1, unlike the formType 0 used from the payment-type grid.
            Intent intent = new Intent(context, NewApsmLifePayActivity.class);
            intent.putExtra("service_id", serviceId);
            intent.putExtra("service_type", serviceType);
            intent.putExtra("account_id", accountId);
            intent.putExtra("result", msg);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, ApsmPaymentAccountTowActivity.class);
            intent.putExtra("formType", 1);
            intent.putExtra("service_type", serviceType);
            intent.putExtra("service_id", serviceId);
            intent.putExtra("result", msg);
            startActivity(intent);
        }
    }

    /**
     * Runs on first start and on every return to this screen, so home data is requested here
     * before any city is picked or any reload is asked for.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //请求界面数据
        lifePayPresenter.getHomeIndex(requestParams);
    }

    /**
     * 轮播点击事件
     */
    @Override
    public void onBannerClick(int position) {
        // The position is an index into bannerUrls, which has the same order as list_banner.
        handleBannerJump(position);
    }

    /**
     * 根据轮播的 sort 跳转到对应界面
     */
    private void handleBannerJump(int position) {
        // sort picks the destination, and each branch reads the banner's other fields under their
        // own names: remark is the url, status the title, color the goods_id, position the
        // goods_type, imageUrl and icon the mini-program appId and path, id the actId and badge
        // the work_type.
        String sort = homeModel.getData().getList_banner().get(position).getSort();
        Intent intent = new Intent();
        LifePayCostHomeModle.DataBean.Banner jump = homeModel.getData().getList_banner().get(position);
        if (TextUtils.equals(sort, "1")) {//外部url网页
            intent.setClass(LifePayCostHomeActivity.this, BaseWebviewActivity.class);
            intent.putExtra("url", jump.getRemark());
            intent.putExtra("title", jump.getStatus());
            startActivity(intent);
        } else if (TextUtils.equals(sort, "2")) {//跳转至商品详情界面
            intent.setClass(LifePayCostHomeActivity.this, SaveMoneyGoodsDetails.class);
            intent.putExtra("goods_id", jump.getColor());
            intent.putExtra("goods_type", jump.getPosition());
            startActivity(intent);
        } else if (TextUtils.equals(sort, "4")) {//跳转小程序
            // A type 7 EventMessage carries the mini-program appId and path to whatever subscriber
            // handles it.
            EventMessage eventMessage = new EventMessage();
            EventMiniProgramBean eventMiniProgramBean = new EventMiniProgramBean();
            eventMessage.setType(7);
            eventMiniProgramBean.setAppId(jump.getImageUrl());
            eventMiniProgramBean.setPath(jump.getIcon());
            eventMessage.setData(eventMiniProgramBean);
            EventBus.getDefault().post(eventMessage);
        } else if (TextUtils.equals(sort, "5")) {//内部url网页
            intent.setClass(LifePayCostHomeActivity.this, SaveMoneySkipImageActivity.class);
            intent.putExtra("title", jump.getStatus());
            intent.putExtra("url", jump.getRemark());
            startActivity(intent);
        } else if (TextUtils.equals(sort, "6")) {//惠省钱
            startActivity(new Intent(LifePayCostHomeActivity.this, SaveMoneyFindCouponActivity.class));
        } else if (TextUtils.equals(sort, "7")) {
            // Sorts 7, 8, 11, 12 and 14 need a non-empty userId. Without one they post
            // EventCodes.NEED_LOGIN instead of navigating. Sorts 9, 10 and 13 navigate without
            // that check.
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                intent.setClass(LifePayCostHomeActivity.this, ApsmProfitDetailActivity.class);
                // Sorts 7 and 8 open the same profit screen and differ only in select_i, 1 versus
                // 0.
                intent.putExtra("select_i", 1);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (TextUtils.equals(sort, "8")) {
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                intent.setClass(LifePayCostHomeActivity.this, ApsmProfitDetailActivity.class);
                intent.putExtra("select_i", 0);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (TextUtils.equals(sort, "9")) {//会员特权
            intent.setClass(LifePayCostHomeActivity.this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (TextUtils.equals(sort, "10")) {
            intent.setClass(LifePayCostHomeActivity.this, SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type", "3");
            startActivity(intent);
        } else if (TextUtils.equals(sort, "11")) {//会员中心
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                intent.setClass(LifePayCostHomeActivity.this, SmMemberCenterActivity.class);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (TextUtils.equals(sort, "12")) {
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                EventMessage eventMessage = new EventMessage();
                // Sends a type 20 EventMessage with this context. Nothing is started directly
                // here.
                eventMessage.setType(20);
                eventMessage.setContext(context);
                EventBus.getDefault().post(eventMessage);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (TextUtils.equals(sort, "13")) {//我的粉丝
            intent.setClass(LifePayCostHomeActivity.this, SmNewMyFansActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(sort, "14")) {//邀请好友
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                intent.setClass(LifePayCostHomeActivity.this, SmInviteFansActivity.class);
                startActivity(intent);
            } else {
                EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
            }
        } else if (TextUtils.equals(sort, "16")) {
            intent.setClass(LifePayCostHomeActivity.this, SaveMoneyOperationActivity.class);
            intent.putExtra("actId", jump.getId());
            startActivity(intent);
        } else if (TextUtils.equals(sort, "17")) {
            intent.setClass(LifePayCostHomeActivity.this, SaveMoneyShopMallActivity.class);
            intent.putExtra("work_type", jump.getBadge());
            startActivity(intent);
        } else if (TextUtils.equals(sort, "21")) {
        } else if (TextUtils.equals(sort, "22")) {//跳转作品详情界面
            // Sort 22 starts a network request instead of navigating. Sorts not listed above, such
            // as "3", do nothing.
            requestBannerWorkDetail(jump.getId());
        }
    }

    public void requestBannerWorkDetail(String act_id) {
        // The activity is passed as both context and HttpCallback. The reply arrives in
        // onRequestSuccess or onRequestFailed tagged RequestCode.APSM_BANNER_WORK_JUMP_DETAIL, and
        // act_id is sent as the first form pair.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest("https://api.lifepay.example/Sougroup/Active/banner_work_jump_detail", this, RequestCode.APSM_BANNER_WORK_JUMP_DETAIL, this);
        request.setFirstPair("act_id", act_id);
        request.execute();
    }

    //HttpCallback

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    /**
     * Receives failures for requests this activity started with itself as the callback, such as
     * the banner work-detail request, identified by requestCode.
     */
    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {

    }
}
