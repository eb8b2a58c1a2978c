/*
 * Shows the membership purchase page for two tiers, ordinary member (rank "2") and promoter (rank
 * "3"), and drives payment for the chosen tier. initViews reads the starting rank from the intent,
 * wires the pay window, the benefit list and the presenter, then requests privileges.
 * showPrivileges stores the price and payment key, fills the labels and restyles the page through
 * updateMemberStyle. Tapping the pay button opens the pay window for logged-in users. Choosing a
 * method stores payType and requests a purchase, and showPrivilegesPayResult turns the reply into
 * a WeChat or Alipay EventMessage; the outcome returns through onEventMainThread, which opens the
 * success page or shows a toast, and one params map is shared by every presenter call.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MembershipPresenter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMemberCenterThirdAdapter;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.allpeoplesavemoney.mine.view.MembershipView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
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
 * 开通会员页面
 */
public class SmForMembershipPrivilegesActivity extends BaseSaveMoneyActivity implements MembershipView, BaseView{
    /**
     * Bound by ButterKnife from activity_apsm_for_membership_privileges; the layout groups and
     * equity images further down are shown or hidden as sets by updateMemberStyle.
     */
    @BindView(R.id.apsmForMembershipPrivilegesBackImageView)
    ImageView apsmForMembershipPrivilegesBackImageView;
    @BindView(R.id.aposmPlatinumMemberPriceTv)
    TextView aposmPlatinumMemberPriceTv;
    @BindView(R.id.apsmForMembershipPrivilegesTitleTv)
    TextView apsmForMembershipPrivilegesTitleTv;
    @BindView(R.id.apsmLoseEfficacyPirceTv)
    TextView apsmLoseEfficacyPirceTv;
    @BindView(R.id.apsmMemberHintTv)
    TextView apsmMemberHintTv;
    @BindView(R.id.apsmMemberNameTv)
    TextView apsmMemberNameTv;
    @BindView(R.id.apsmMemberBgRl)
    RelativeLayout apsmMemberBgRl;
    @BindView(R.id.apsmPlatinumMemberTv)
    TextView apsmPlatinumMemberTv;
    @BindView(R.id.apsmDiamondMemberTv)
    TextView apsmDiamondMemberTv;
    @BindView(R.id.apsmOpenPlatinumMemberEquityPayPriceTv)
    TextView apsmOpenPlatinumMemberEquityPayPriceTv;
    @BindView(R.id.apsmOpenPlatinumMemberEquityTGYTwoRecyclerView)
    RecyclerView apsmOpenPlatinumMemberEquityTGYTwoRecyclerView;
    @BindView(R.id.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView)
    ImageView apsmOpenPlatinumMemberEquityTGYTwoMoreImageView;
    @BindView(R.id.apsmPlatinumMemberEquityTGYDoubleShowCl)
    ConstraintLayout apsmPlatinumMemberEquityTGYDoubleShowCl;
    @BindView(R.id.apsmPlatinumMemberEquityThreeCl)
    ConstraintLayout apsmPlatinumMemberEquityThreeCl;
    @BindView(R.id.apsmPlatinumMemberEquityImageView)
    ImageView apsmPlatinumMemberEquityImageView;
    @BindView(R.id.apsmPlatinumMemberEquityFourImageView)
    ImageView apsmPlatinumMemberEquityFourImageView;
    @BindView(R.id.apsmPlatinumMemberEquityFiveImageView)
    ImageView apsmPlatinumMemberEquityFiveImageView;
    @BindView(R.id.apsmPlatinumMemberEquitySixImageView)
    ImageView apsmPlatinumMemberEquitySixImageView;
    @BindView(R.id.apsmPlatinumMemberEquityTGYNoDoubleShowItemCl)
    ConstraintLayout apsmPlatinumMemberEquityTGYNoDoubleShowItemCl;
    @BindView(R.id.apsmPlatinumMemberEquityTGYDoubleShowItemCl)
    ConstraintLayout apsmPlatinumMemberEquityTGYDoubleShowItemCl;
    @BindView(R.id.apsmPlatinumMemberEquityGeneralDoubleShowCl)
    ConstraintLayout apsmPlatinumMemberEquityGeneralDoubleShowCl;
    @BindView(R.id.apsmPlatinumMemberEquityGeneralNoDoubleShowCl)
    ConstraintLayout apsmPlatinumMemberEquityGeneralNoDoubleShowCl;
    /**
     * Anchor view handed to the pay window when it is shown.
     */
    @BindView(R.id.apsmForMemberShipPrivilegesPopupWindowRlBg)
    RelativeLayout apsmForMemberShipPrivilegesPopupWindowRlBg;

    /**
     * Starts authorization whenever an action needs a logged-in user but userInfo has no user id.
     */
    SharePresenter accreditPresenter;
    private SmMemberCenterThirdAdapter memberAdapter;
    private MembershipPresenter presenter;
    /**
     * Request parameters shared by every presenter call. member_rank is replaced on each tier
     * switch, and payment_key is added before a purchase and then stays in the map, so later
     * privilege reloads send it too.
     */
    private Map<String, String> params;
    /**
     * Pay method picker; its callback triggers the purchase request.
     */
    private AccreditHelper payPopup;
    /**
     * Result codes compared against WeChat result events (type 5); any other non-empty result is
     * ignored.
     */
    private final static String PAY_SUCCESS_CODE = "0";
    private final static String PAY_FAILED_CODE = "-1";
    private final static String PAY_CANCEL_CODE = "-2";
    /**
     * Set by the pay window callback before purchaseMembership is called; showPrivilegesPayResult
     * treats "1" as WeChat and any other value, including null, as Alipay.
     */
    private String payType;
    //会员等级 2 普通会员 3 推广员
    private String memberRank = "";
    //价格
    private String price = "";
    //支付参数 payment_key
    private String paymentKey = "";
    //原价
    private String originalPrice = "";
    /**
     * Filled from the purchase reply and forwarded to the success page only when jumpAddressPage
     * is true.
     */
    private String orderId = "";
    /**
     * Backing list of the benefit adapter, cleared and refilled in place on every load so item
     * click positions index the same data the adapter shows.
     */
    List<SmForMembershipPrivilegesModel.Data.Privilege> benefitList = new ArrayList<>();

    /**
     * True only when the latest privileges reply had description "1"; picks between the double and
     * non-double layouts.
     */
    private boolean hasDoubleShow = false;
    //支付成功后是否跳转收货地址页
    private boolean jumpAddressPage = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_for_membership_privileges;
    }

    @Override
    protected void initViews() {
        // Null when the extra is missing; null or any value other than "3" is styled and labelled
        // as the ordinary tier.
        memberRank = getIntent().getStringExtra("type");
        payPopup = new AccreditHelper(this);
        accreditPresenter = ContextPresenterFactory.create(SmForMembershipPrivilegesActivity.this);
        // Pairs with the unregister in onDestroy.
        EventBusHelper.getInstance().register(SmForMembershipPrivilegesActivity.this);
        //初始化布局管理器
        initRecyclerView();
        // Holds member_rank and, after a pay method is chosen, payment_key.
        params = new HashMap<>(16);
        memberAdapter = new SmMemberCenterThirdAdapter();
        apsmOpenPlatinumMemberEquityTGYTwoRecyclerView.setAdapter(memberAdapter);
        // Clicking a benefit item opens its detail page with that item's name value as goodsId,
        // for logged-in users only.
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断是否已登录，未登录先授权
                if (!TextUtils.isEmpty(userInfo.getUserId())) {
                    Intent intent = new Intent(SmForMembershipPrivilegesActivity.this, SmDiamondPackInfoActivity.class);
                    intent.putExtra("goodsId", benefitList.get(position).getName());
                    startActivity(intent);
                } else {
                    accreditPresenter.attach(SmForMembershipPrivilegesActivity.this);
                }
            }
        });
        // This activity is passed as both context and view.
        presenter = new MembershipPresenter(SmForMembershipPrivilegesActivity.this, this);
        params.put("member_rank", memberRank);
        // First load of privileges for the rank from the intent; the reply lands in
        // showPrivileges.
        presenter.loadMemberPrivilege(params);
        // Choosing a method stores it in payType before the purchase request, so
        // showPrivilegesPayResult builds the matching message. paymentKey comes from the latest
        // showPrivileges and is still empty if no reply has arrived yet.
        payPopup.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String payType) {
                SmForMembershipPrivilegesActivity.this.payType = payType;
                params.put("payment_key", paymentKey);
                presenter.purchaseMembership(params);
            }

            // Closing the window without choosing does nothing.
            @Override
            public void onClose(String accredit) {
            }
        });
    }

    /**
     * 初始化RecyclerView布局
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //横向布局
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmOpenPlatinumMemberEquityTGYTwoRecyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Single handler for the back, more, both tier tabs and pay buttons, dispatched by view id.
     */
    @OnClick({R.id.apsmForMembershipPrivilegesBackImageView, R.id.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView,
            R.id.apsmPlatinumMemberTv, R.id.apsmDiamondMemberTv, R.id.apsmOpenPlatinumMemberEquityPayPriceTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.apsmForMembershipPrivilegesBackImageView) {
            finish();
        } else if (id == R.id.apsmOpenPlatinumMemberEquityTGYTwoMoreImageView) {
            //判断是否已登录，未登录先授权
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                Intent intent = new Intent(this, SmDiamondPackListActivity.class);
                startActivity(intent);
            } else {
                accreditPresenter.attach(SmForMembershipPrivilegesActivity.this);
            }
        } else if (id == R.id.apsmPlatinumMemberTv) {
            //普通会员
            this.memberRank = "2";
            // Restyles at once with the previous reply's hasDoubleShow; showPrivileges restyles
            // again when the new rank's reply arrives and may change the double flag.
            updateMemberStyle(memberRank, hasDoubleShow);
            params.put("member_rank", memberRank);
            presenter.loadMemberPrivilege(params);
        } else if (id == R.id.apsmDiamondMemberTv) {
            //推广员
            this.memberRank = "3";
            updateMemberStyle(memberRank, hasDoubleShow);
            params.put("member_rank", memberRank);
            presenter.loadMemberPrivilege(params);
        } else if (id == R.id.apsmOpenPlatinumMemberEquityPayPriceTv) {
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                // The pay window shows the price string from the last reply, and the chosen method
                // is reported to the callback set in initViews.
                payPopup.showPayWindow(apsmForMemberShipPrivilegesPopupWindowRlBg, price);
            } else {
                accreditPresenter.attach(SmForMembershipPrivilegesActivity.this);
            }
        }
    }

    @Override
    public void showPrivileges(SmForMembershipPrivilegesModel model) {
        if (apsmMemberNameTv != null) {
            // The name label's text is replaced later in this method, because both style methods
            // reached through updateMemberStyle set a fixed tier name.
            apsmMemberNameTv.setText(model.getData().getPrice());
        }

        // price, paymentKey and originalPrice are read from the reply's title, memberLevel and
        // icon fields. They feed the pay button, the purchase request and the struck-out price.
        this.price = model.getData().getTitle();
        this.paymentKey = model.getData().getMemberLevel();
        this.originalPrice = model.getData().getIcon();
        apsmMemberHintTv.setText(model.getData().getOriginalPrice());
        //是否可以双倍，1：开启
        if (TextUtils.equals("1",model.getData().getDescription())){
            hasDoubleShow=true;
        }else {
            hasDoubleShow=false;
        }
        //1.判断是否普通会员
        if (!TextUtils.equals("3", memberRank)) {
            // Example: with price "99" and rank "2" the pay button reads ￥99开通普通会员, and with rank
            // "3" it reads ￥99开通推广员. The struck-out price label is set the same way in both
            // branches.
            apsmOpenPlatinumMemberEquityPayPriceTv.setText("￥" + price+"开通普通会员");
            apsmLoseEfficacyPirceTv.setText("￥" + originalPrice + "/" + model.getData().getSubtitle() );
        } else {
            apsmLoseEfficacyPirceTv.setText("￥" + originalPrice + "/" + model.getData().getSubtitle() );
            apsmOpenPlatinumMemberEquityPayPriceTv.setText("￥" + price+"开通推广员");
        }
        //判断是否已登录
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            //等级标识不为1时跳转会员中心
            if (!TextUtils.equals("1", model.getData().getLevelName())) {
                // A logged-in user whose levelName is anything but "1" is sent to the member
                // center and this page finishes. The rest of the method still runs on the
                // finishing activity.
                Intent intent = new Intent(SmForMembershipPrivilegesActivity.this, SmMemberCenterActivity.class);
                startActivity(intent);
                finish();
            }
        }
        // Example: price "99" and subtitle S give ￥99/S.
        aposmPlatinumMemberPriceTv.setText("￥" + price + "/" + model.getData().getSubtitle() );
        apsmMemberHintTv.setText(model.getData().getOriginalPrice());
        // Runs after hasDoubleShow and originalPrice are updated, because showDiamondMemberStyle
        // reads originalPrice to decide whether the struck-out price stays visible.
        updateMemberStyle(memberRank, hasDoubleShow);

        // The same list object is refilled and handed to the adapter, so item click positions stay
        // in step with what is shown.
        benefitList.clear();
        benefitList.addAll(model.getData().getPrivileges());
        memberAdapter.setNewData(benefitList);
    }
    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> list) {
    }
    @Override
    public void showPrivilegesPayResult(SmForMembershipPrivilegesPayModel model) {
        // Kept for onEventMainThread, which runs later when the payment outcome event arrives.
        jumpAddressPage = model.getData().isJump_address_page();
        orderId = model.getData().getOrder_id();

        EventMessage message = new EventMessage();
        // Tags the request so onEventMainThread only reacts to results carrying this same class
        // name.
        message.setClassName(getClass().getName());
        // 微信客户端支付
        if (TextUtils.equals("1", payType)) {
            // Type 2 carries the WeChat app-pay fields copied one by one from pay_data; its
            // results are handled as type 5 in onEventMainThread.
            message.setType(2);
            WeChatPayDataBean weChatPayData = new WeChatPayDataBean();
            weChatPayData.setAppId(model.getData().getPay_data().getAppid());
            weChatPayData.setPartnerid(model.getData().getPay_data().getPartnerid());
            weChatPayData.setPrepayid(model.getData().getPay_data().getPrepayid());
            weChatPayData.setNoncestr(model.getData().getPay_data().getNoncestr());
            weChatPayData.setTimestamp(model.getData().getPay_data().getTimestamp());
            weChatPayData.setPackageValue(model.getData().getPay_data().getPackageX());
            weChatPayData.setSign(model.getData().getPay_data().getSign());
            message.setData(weChatPayData);
        }
        // 支付宝客户端支付
        else {
            // Any payType other than "1" lands here. Type 4 carries the Alipay order string, and
            // its results are handled as type 6.
            message.setType(4);
            AliPayDataBean aliPayData = new AliPayDataBean();
            aliPayData.setALiPayParmas(model.getData().getAli_pay_data());
            message.setData(aliPayData);
        }
        EventBus.getDefault().post(message);
    }

    /**
     * Picks one of four layouts from the rank and the double flag: not "3" with double, not "3"
     * without, "3" with double, and "3" without. The last else-if is reached only by the remaining
     * case. Example: rank "3" with double false leaves only the sixth equity image visible and
     * sets the no-double diamond picture.
     */
    private void updateMemberStyle(String isNotDiamond, boolean isADouble) {
        // Made visible first; in the promoter branches showDiamondMemberStyle hides it again when
        // originalPrice is empty.
        apsmLoseEfficacyPirceTv.setVisibility(View.VISIBLE);
        // The strikethrough is added to the existing paint flags, so other flags such as
        // anti-aliasing are kept.
        apsmLoseEfficacyPirceTv.getPaint().setAntiAlias(true);//抗锯齿
        apsmLoseEfficacyPirceTv.getPaint().setFlags(apsmLoseEfficacyPirceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //1.判断是否普通会员
        if (!TextUtils.equals("3", isNotDiamond) && isADouble) {
            // Ordinary tier with double: shows the general double layout, the fourth image and the
            // third block.
            apsmPlatinumMemberEquityTGYDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralDoubleShowCl.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquityFourImageView.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquityThreeCl.setVisibility(View.VISIBLE);
            apsmLoseEfficacyPirceTv.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquityGeneralNoDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFiveImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquitySixImageView.setVisibility(View.GONE);
            showPlatinumMemberStyle();
        } else if (!TextUtils.equals("3", isNotDiamond) && !isADouble) {
            // Ordinary tier without double: of these views, only the general no-double block stays
            // visible.
            apsmPlatinumMemberEquityTGYDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFourImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquityThreeCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralNoDoubleShowCl.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquityFiveImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquitySixImageView.setVisibility(View.GONE);
            showPlatinumMemberStyle();
        } else if (TextUtils.equals("3", isNotDiamond) && isADouble) {
            // Promoter with double: shows the fifth image and the double diamond picture. The two
            // TGY item layouts are hidden only in the promoter branches, and the ordinary branches
            // leave them as they are.
            apsmPlatinumMemberEquityTGYDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralNoDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityTGYNoDoubleShowItemCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityTGYDoubleShowItemCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFourImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquityThreeCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFiveImageView.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquitySixImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquityImageView.setImageResource(R.mipmap.apsm_diamopnd_member_imageview_bg);
            showDiamondMemberStyle();
        } else if (TextUtils.equals("3", isNotDiamond) && !isADouble) {


            // Promoter without double: shows the sixth image and the no-double diamond picture.
            apsmPlatinumMemberEquityTGYDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralNoDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityGeneralDoubleShowCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityTGYNoDoubleShowItemCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityTGYDoubleShowItemCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFourImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquityThreeCl.setVisibility(View.GONE);
            apsmPlatinumMemberEquityFiveImageView.setVisibility(View.GONE);
            apsmPlatinumMemberEquitySixImageView.setVisibility(View.VISIBLE);
            apsmPlatinumMemberEquityImageView.setImageResource(R.mipmap.apsm_diamopnd_member_no_double_imageview_bg);
            showDiamondMemberStyle();
        }
    }

    private void showDiamondMemberStyle() {
        // Swaps the tab and label colors that showPlatinumMemberStyle sets, so the two methods
        // must be changed together.
        apsmPlatinumMemberTv.setTextColor(getResources().getColor(R.color.apsm_CCCCCC));

        apsmMemberNameTv.setTextColor(getResources().getColor(R.color.apsm_63462A));
        apsmLoseEfficacyPirceTv.setTextColor(getResources().getColor(R.color.apsm_63462A));
        apsmMemberHintTv.setTextColor(getResources().getColor(R.color.apsm_63462A));
        aposmPlatinumMemberPriceTv.setTextColor(getResources().getColor(R.color.apsm_63462A));
        apsmDiamondMemberTv.setTextColor(getResources().getColor(R.color.white));

        apsmMemberBgRl.setBackgroundResource(R.mipmap.apsm_diamond_member_imageview_bg);
        /*判断是否有原价*/
        if (!TextUtils.isEmpty(originalPrice)) {
            apsmLoseEfficacyPirceTv.setVisibility(View.VISIBLE);
        } else {
            apsmLoseEfficacyPirceTv.setVisibility(View.GONE);
        }
        // Overrides the name text set from the reply in showPrivileges.
        apsmMemberNameTv.setText("推广员");
    }

    private void showPlatinumMemberStyle() {
        // Mirror of showDiamondMemberStyle for the ordinary tier. It also replaces the hint text
        // set from the reply and resets the equity picture, but leaves the struck-out price
        // label's color and visibility as they were.
        apsmPlatinumMemberTv.setTextColor(getResources().getColor(R.color.white));
        apsmMemberNameTv.setTextColor(getResources().getColor(R.color.white));
        apsmMemberHintTv.setTextColor(getResources().getColor(R.color.white));
        aposmPlatinumMemberPriceTv.setTextColor(getResources().getColor(R.color.white));
        apsmDiamondMemberTv.setTextColor(getResources().getColor(R.color.apsm_CCCCCC));
        apsmMemberBgRl.setBackgroundResource(R.mipmap.apsm_platinum_member_imageview_bg);
        apsmPlatinumMemberEquityImageView.setImageResource(R.mipmap.apsm_diamond_member_equity_tgy_one_no_double_imageview);
        apsmMemberNameTv.setText("普通会员");
        apsmMemberHintTv.setText("省钱购物一步到位 领红包还能翻倍");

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
     * eventBus回调，切记不要有混淆
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Reacts only to payment results that carry a non-empty result and this class's name;
        // other event types fall through the switch.
        switch (event.getType()) {
            // 微信支付结果回调
            case 5:
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    // WeChat results: success broadcasts PAY_SUCCESS, opens the success page and
                    // closes this one. Failure and cancel only show a toast (payment failed or
                    // payment cancelled), so the page stays open for another try.
                    if (TextUtils.equals(PAY_SUCCESS_CODE, event.getResult())) {
                        EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                        Intent intent = new Intent(this, SmPaySuccessActivity.class);
                        intent.putExtra("use_type", "1");
                        // order_id is added only when the purchase reply asked for the address
                        // page.
                        if (jumpAddressPage) {
                            intent.putExtra("order_id", orderId);
                        }
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(PAY_FAILED_CODE, event.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(PAY_CANCEL_CODE, event.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            // 支付宝支付结果回调
            case 6:
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    // Alipay results are matched against fixed strings: "9000" takes the success
                    // path, "8000" and "6001" show a toast, and any other string is ignored.
                    if (TextUtils.equals("9000", event.getResult())) {
                        EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                        Intent intent = new Intent(this, SmPaySuccessActivity.class);
                        intent.putExtra("use_type", "1");
                        if (jumpAddressPage) {
                            intent.putExtra("order_id", orderId);
                        }
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals("8000", event.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", event.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onStatusChanged(int action) {
        // MSG_RESERVED closes the page. REFRESH reloads privileges with the current params,
        // including any payment_key already stored.
        if (action == EventCodes.MSG_RESERVED) {
            finish();
        } else if (action == EventCodes.REFRESH) {
            presenter.loadMemberPrivilege(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews, so the destroyed activity no longer receives
        // events.
        EventBusHelper.getInstance().unregister(SmForMembershipPrivilegesActivity.this);
    }
}
