/*
 * Shows the signed-in user's account page and sends each tap to the matching screen or event. When
 * the fragment resumes with a token and a created view, refreshData asks MinePresenter to load
 * user info. The presenter answers through showMineFragment, which stores several values in fields
 * and switches between alternative layouts. onViewClicked reads those fields later, so what a tap
 * does depends on the last loaded model. Purchases go through the AccreditHelper callback: it
 * records payType and calls purchaseMembership, and the presenter's showPrivilegesPay then posts a
 * WeChat or Alipay event on EventBus based on that payType.
 */
package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.EventMiniProgramBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyFindCouponActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.model.SaveMoneyMineFragmentModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MinePresenter;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmCardDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmCompleteAnAddressActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmContactTheCustomerServiceActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmDiamondPackListActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmForMembershipPrivilegesActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmKitingActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMyCollectActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMyOrderAcrivity;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.allpeoplesavemoney.mine.view.MineView;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyOperationActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyShopMallActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneySkipImageActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.baseutils.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements MineView so that MinePresenter can call back showMineFragment, showPrivilegesPay,
 * showLoading and hideLoading on this fragment.
 */
public class SaveMoneyMineFragment extends BaseFragment implements MineView{
    //头像
    @BindView(R.id.apsmMineHeaderImageView)
    CircleImageView apsmMineHeaderImageView;
    //登录按钮
    @BindView(R.id.apsmMineLoginBtnTv)
    TextView apsmMineLoginBtnTv;
    //用户名
    @BindView(R.id.apsmMineNameTv)
    TextView apsmMineNameTv;
    /**
     * Badge image; showMineFragment picks its resource from the getPhone() code, or from
     * memberLevel "3".
     */
    @BindView(R.id.apsmMineNameAndMemberClassImageView)
    ImageView apsmMineNameAndMemberClassImageView;
    /**
     * Holds the name and badge; showMineFragment makes it visible both in member branches and for
     * memberLevel "1".
     */
    @BindView(R.id.apsmMineNameAndMemberClassRl)
    RelativeLayout apsmMineNameAndMemberClassRl;
    //非会员显示的昵称
    @BindView(R.id.apsmMineNoMemberNameTv)
    TextView apsmMineNoMemberNameTv;
    /**
     * Visible only while userStatusFlag equals "1"; hidden for any other value, including null.
     */
    @BindView(R.id.apsmMineUpdateUserStatusHintImageView)
    ImageView apsmMineUpdateUserStatusHintImageView;
    /**
     * Text comes from getTarget(); enabled only when userStatusFlag is "1", so taps reach
     * onViewClicked only in that state.
     */
    @BindView(R.id.apsmMineUpdateUserStatusHintTv)
    TextView apsmMineUpdateUserStatusHintTv;
    /**
     * Text is set to "查看权益", "立即升级" or "会员中心" by the level branches; where a tap leads depends on
     * memberStatus.
     */
    @BindView(R.id.apsmMineUpdateUserStatusTv)
    TextView apsmMineUpdateUserStatusTv;
    //显示正在核算的钻石
    @BindView(R.id.apsmMineSaveCardPriceHintTv)
    TextView apsmMineSaveCardPriceHintTv;
    /**
     * Points value in the red-bag layout, filled only when the red-bag flag is not "0".
     */
    @BindView(R.id.apsmMineSaveCardPriceTv)
    TextView apsmMineSaveCardPriceTv;
    /**
     * Balance shown beside the points, in the same red-bag branch only.
     */
    @BindView(R.id.apsmMineRedBagPriceTv)
    TextView apsmMineRedBagPriceTv;
    //我的收藏
    @BindView(R.id.apsmMineCollectRl)
    RelativeLayout apsmMineCollectRl;
    //我的粉丝
    @BindView(R.id.apsmMineFansRl)
    RelativeLayout apsmMineFansRl;
    //我的邀请
    @BindView(R.id.apsmMineInviteRl)
    RelativeLayout apsmMineInviteRl;
    //帮助中心
    @BindView(R.id.apsmMineHelpCenterRl)
    RelativeLayout apsmMineHelpCenterRl;
    //联系客服
    @BindView(R.id.apsmMineContactTheCustomerServiceRl)
    RelativeLayout apsmMineContactTheCustomerServiceRl;
    //广告语
    @BindView(R.id.aspmMineInviteRightImageView)
    BannerViewPager aspmMineInviteRightImageView;
    //我的订单
    @BindView(R.id.apsmMineOrderRl)
    RelativeLayout apsmMineOrderRl;
    //全部订单
    @BindView(R.id.apsmMineAllOrderLl)
    LinearLayout apsmMineAllOrderLl;
    //待付款
    @BindView(R.id.apsmMineWithThePaymentLl)
    LinearLayout apsmMineWithThePaymentLl;
    //待发货
    @BindView(R.id.apsmMineToSendTheGoodsLl)
    LinearLayout apsmMineToSendTheGoodsLl;
    //已完成
    @BindView(R.id.apsmMineAlreadyFinishLl)
    LinearLayout apsmMineAlreadyFinishLl;
    //红包提现
    @BindView(R.id.apsmMineRedBagKitingTv)
    TextView apsmMineRedBagKitingTv;
    //弹窗背景
    @BindView(R.id.apsmMineFragmentPopupWindowRlBg)
    RelativeLayout apsmMineFragmentPopupWindowRlBg;
    //限额
    @BindView(R.id.apsmMineSaveCardPriceLimitTv)
    TextView apsmMineSaveCardPriceLimitTv;
    //无红包人显示的钻石值
    @BindView(R.id.apsmMineSaveCardPriceNoShowTv)
    TextView apsmMineSaveCardPriceNoShowTv;
    /**
     * Hint in the no-red-bag layout; always shown or hidden together with
     * apsmMineSaveCardPriceHintTv, depending on getRegion().
     */
    @BindView(R.id.apsmMineSaveCardPriceHintNoShowTv)
    TextView apsmMineSaveCardPriceHintNoShowTv;
    //无红包显示限额
    @BindView(R.id.apsmMineSaveCardPriceLimitNoShowTv)
    TextView apsmMineSaveCardPriceLimitNoShowTv;
    //限额明细
    @BindView(R.id.apsmMineSaveCardPriceLimitRecordTv)
    TextView apsmMineSaveCardPriceLimitRecordTv;
    //无红包显示限额明细
    @BindView(R.id.apsmMineSaveCardPriceLimitRecordNoShowTv)
    TextView apsmMineSaveCardPriceLimitRecordNoShowTv;
    /**
     * Layout for users without a red bag; showMineFragment makes exactly one of this and
     * apsmRedEntranceShowLl visible.
     */
    @BindView(R.id.apsmRedEntranceNoShowRl)
    RelativeLayout apsmRedEntranceNoShowRl;
    /**
     * Layout for users with a red bag, the alternative to apsmRedEntranceNoShowRl.
     */
    @BindView(R.id.apsmRedEntranceShowLl)
    LinearLayout apsmRedEntranceShowLl;
    /**
     * Opens the withdrawal record indirectly, by posting an EventBus message of type 20.
     */
    @BindView(R.id.apsmMineRedBagKitingRecordTv)
    TextView apsmMineRedBagKitingRecordTv;

    /**
     * Filled from getTotalSaved(), compared with "1" and "3", and forwarded as the fans screen
     * "type" extra; before the first load it is null, and "" + null sends the string "null".
     */
    String memberLevel;
    String headerImageUrl;
    /**
     * Filled from getInviteCode(); sent as "order_id" to the address screen when the hint is
     * tapped.
     */
    String orderId;
    /**
     * Filled from getVipLevel(); a value of "2" sends the hint tap to the diamond pack list
     * instead of the address screen.
     */
    String packType;
    /**
     * Filled from getNotice(); "1" enables the hint and its icon and lets hint taps through.
     */
    String userStatusFlag;
    //微信客服微信号
    String serviceWechat;
    //是否是超级会员
    String memberStatus;
    /**
     * Created in initData; refreshData and the pay callback rely on initData having run first.
     */
    private MinePresenter presenter;
    private AccreditHelper accreditHelper;
    /**
     * One map reused for every purchase request; each purchase overwrites "payment_key".
     */
    private Map<String, String> paymentParams;
    /**
     * Written by the pay callback before purchaseMembership; showPrivilegesPay treats "1" as
     * WeChat and any other value as Alipay.
     */
    private String payType;
    private String paymentKey;
    /**
     * Its attach call is what most taps do when there is no token.
     */
    SharePresenter accreditPresenter;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fragment_apsm_mine;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initListeners() {

    }

    /**
     * Builds the helpers before any load or purchase can happen. The callback sets payType before
     * it calls purchaseMembership, so when the presenter later calls showPrivilegesPay, that value
     * picks the right payment branch.
     */
    @Override
    protected void initData() {
        accreditHelper = new AccreditHelper(getActivity());
        paymentParams = new HashMap<>(16);
        accreditPresenter = ContextPresenterFactory.create(getActivity());
        presenter = new MinePresenter(getActivity(),this);
        accreditHelper.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String type) {
                // Must come before purchaseMembership; showPrivilegesPay reads this field.
                payType = type;
                paymentParams.put("payment_key",paymentKey);
                presenter.purchaseMembership(paymentParams);
            }

            // Closing the pay chooser changes no state here.
            @Override
            public void onClose(String message) {

            }
        });
    }

    /**
     * Loads only with a non-empty token and a created view; otherwise nothing is requested and the
     * fields keep their previous values.
     */
    public void refreshData(){
        if (!TextUtils.isEmpty(userInfo.getToken()) && viewCreated)
            presenter.loadUserInfo();
    }

    /**
     * Reloads on every resume, so returning from any opened screen refreshes the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only the ids listed here reach onViewClicked; a new tappable view has to be added both to
     * this list and to the if-chain.
     */
    @OnClick({R.id.apsmMineSaveCardPriceLimitNoShowTv,R.id.apsmMineLoginBtnTv,
            R.id.apsmMineUpdateUserStatusHintTv,R.id.apsmMineSaveCardPriceLimitRecordNoShowTv,
            R.id.aspmMineInviteRightImageView,R.id.apsmMineSaveCardPriceLimitTv,
            R.id.apsmMineSaveCardPriceLimitRecordTv,R.id.apsmMineRedBagKitingRecordTv,
            R.id.apsmMineUpdateUserStatusTv,R.id.apsmMineFansRl,R.id.apsmMineRedBagKitingTv,
            R.id.apsmMineOrderRl,R.id.apsmMineAllOrderLl,R.id.apsmMineWithThePaymentLl,
            R.id.apsmMineToSendTheGoodsLl,R.id.apsmMineAlreadyFinishLl,R.id.apsmMineCollectRl,
            R.id.apsmMineHelpCenterRl,R.id.apsmMineContactTheCustomerServiceRl})
    public void onViewClicked(View v) {
        // The token decides between two routing tables: the full one when signed in, and a short
        // one that sends most taps to accreditPresenter.attach.
        int viewId = v.getId();
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            // Both credit-limit views open the same screen.
            if (viewId == AppResources.Id.apsmMineSaveCardPriceLimitNoShowTv) {
                //增加授信额度
                startActivity(new Intent(getActivity(), SmIncreaseCreditLimitActivity.class));
            }else if (viewId == AppResources.Id.apsmMineUpdateUserStatusHintTv) {
                //更新用户状态提示语
                if (TextUtils.equals("1",userStatusFlag)) {
                    if (TextUtils.equals("2",packType)) {
                        startActivity(new Intent(getActivity(), SmDiamondPackListActivity.class));
                    }else {
                        Intent intent = new Intent(getActivity(), SmCompleteAnAddressActivity.class);
                        intent.putExtra("use_type", "1");
                        intent.putExtra("order_id", orderId);
                        startActivity(intent);
                    }
                }
            } else if (viewId == AppResources.Id.apsmMineUpdateUserStatusTv) {
                //更新用户状态
                if (TextUtils.equals("1",memberStatus)) {
                    startActivity(new Intent(getActivity(), SmForMembershipPrivilegesActivity.class).putExtra("type","3"));
                } else {
                    startActivity(new Intent(getActivity(), SmMemberCenterActivity.class));
                }
            } else if (viewId == AppResources.Id.apsmMineSaveCardPriceLimitRecordNoShowTv) {
                startActivity(new Intent(getActivity(), SmCardDetailActivity.class));
            } else if (viewId == AppResources.Id.aspmMineInviteRightImageView) {
                //邀请好友
                startActivity(new Intent(getActivity(), SmInviteFansActivity.class));
            } else if (viewId == AppResources.Id.apsmMineSaveCardPriceLimitTv) {
                //增加授信额度
                startActivity(new Intent(getActivity(), SmIncreaseCreditLimitActivity.class));
            } else if (viewId == AppResources.Id.apsmMineSaveCardPriceLimitRecordTv) {
                //钻石明细
                startActivity(new Intent(getActivity(), SmCardDetailActivity.class));
            } else if (viewId == AppResources.Id.apsmMineRedBagKitingRecordTv) {
                //提现记录
                EventMessage eventMessage = new EventMessage();
                // Type 20 with the activity as context asks an EventBus subscriber to show the
                // withdrawal record; handleMenuAction posts the same message for orderNo 12.
                eventMessage.setType(20);
                eventMessage.setContext(getActivity());
                EventBus.getDefault().post(eventMessage);
            } else if (viewId == AppResources.Id.apsmMineFansRl) {
                //我的粉丝
                startActivity(new Intent(getActivity(), SmNewMyFansActivity.class).putExtra("type", "" + memberLevel));
            } else if (viewId == AppResources.Id.apsmMineRedBagKitingTv) {
                //红包提现
                startActivity(new Intent(getActivity(), SmKitingActivity.class).putExtra("type", "2"));
            } else if (viewId == AppResources.Id.apsmMineOrderRl) {
                //我的订单
                startActivity(new Intent(getActivity(), SmMyOrderAcrivity.class).putExtra("type", "0"));
            } else if (viewId == AppResources.Id.apsmMineAllOrderLl) {
                //全部订单
                startActivity(new Intent(getActivity(), SmMyOrderAcrivity.class).putExtra("type", "0"));
            } else if (viewId == AppResources.Id.apsmMineWithThePaymentLl) {
                //待付款
                startActivity(new Intent(getActivity(), SmMyOrderAcrivity.class).putExtra("type", "1"));
            } else if (viewId == AppResources.Id.apsmMineToSendTheGoodsLl) {
                //待发货
                startActivity(new Intent(getActivity(), SmMyOrderAcrivity.class).putExtra("type", "2"));
            } else if (viewId == AppResources.Id.apsmMineAlreadyFinishLl) {
                //已完成
                startActivity(new Intent(getActivity(), SmMyOrderAcrivity.class).putExtra("type", "3"));
            } else if (viewId == AppResources.Id.apsmMineCollectRl) {
                //我的收藏
                startActivity(new Intent(getActivity(), SmMyCollectActivity.class));
            } else if (viewId == AppResources.Id.apsmMineContactTheCustomerServiceRl) {
                //联系客服
                startActivity(new Intent(getActivity(), SmContactTheCustomerServiceActivity.class).putExtra("service_wechat",serviceWechat));
            } else if (viewId == AppResources.Id.apsmMineHelpCenterRl) {
                //帮助中心
                Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
                // The same help-center URL and title are used in the signed-out branch below, so
                // help opens whether or not there is a token.
                intent.putExtra("url","https://help.example/faq/question_list.html");
                intent.putExtra("title","帮助中心");
                startActivity(intent);
            }
        }else {
            // Without a token, only the status view and help center open screens directly; the
            // hint and the else branch call attach.
            if (viewId == AppResources.Id.apsmMineUpdateUserStatusHintTv) {
                //更新用户状态提示语
                accreditPresenter.attach(getActivity());
            }else if (viewId == AppResources.Id.apsmMineUpdateUserStatusTv) {
                //更新用户状态
                startActivity(new Intent(getActivity(), SmForMembershipPrivilegesActivity.class).putExtra("type","3"));
            }else if (viewId == AppResources.Id.apsmMineHelpCenterRl) {
                //帮助中心
                Intent intent = new Intent(getActivity(), BaseWebviewActivity.class);
                intent.putExtra("url","https://help.example/faq/question_list.html");
                intent.putExtra("title","帮助中心");
                startActivity(intent);
            } else {
                // Covers every other bound id, such as orders, fans and collect, when there is no
                // token.
                accreditPresenter.attach(getActivity());
            }
        }

    }

    /**
     * 获取我的页面信息
     */
    @Override
    public void showMineFragment(SaveMoneyMineFragmentModel model) {
        // Only model is null-checked; getData() is dereferenced on every line below, so a null
        // data object throws.
        if (model != null) {
            // Caches the getAvatar() and getNickname() values on httpHelper before the view
            // updates.
            httpHelper.setAvatar(model.getData().getAvatar());
            httpHelper.setNickname(model.getData().getNickname());
            memberLevel = model.getData().getTotalSaved();
            headerImageUrl = model.getData().getSignature();
            // serviceWechat takes getGender() and is later passed as the "service_wechat" extra to
            // the customer-service screen.
            serviceWechat = model.getData().getGender();
            // Kept local because only the layout switch below uses it.
            String redBagStatus = model.getData().getBirthday();
            memberStatus = model.getData().getGoal();
            packType = model.getData().getVipLevel();
            orderId = model.getData().getInviteCode();
            // The only null-checked view here; the others are used directly and need the view to
            // be bound.
            if (apsmMineUpdateUserStatusHintTv != null)
                apsmMineUpdateUserStatusHintTv.setText(model.getData().getTarget());
            userStatusFlag = model.getData().getNotice();
            // Icon visibility and the enabled state are always set together, so a reload can
            // enable or disable the hint again.
            if(TextUtils.equals("1", userStatusFlag)) {
                apsmMineUpdateUserStatusHintImageView.setVisibility(View.VISIBLE);
                apsmMineUpdateUserStatusHintTv.setEnabled(true);
            }else {
                apsmMineUpdateUserStatusHintImageView.setVisibility(View.GONE);
                apsmMineUpdateUserStatusHintTv.setEnabled(false);
            }

            // Any successful load hides the login button; nothing in this method shows it again.
            apsmMineLoginBtnTv.setVisibility(View.GONE);

            // For example, null or "1" from getRegion() both fail the "0" check and show the two
            // hint views.
            if (TextUtils.equals("0",model.getData().getRegion())){
                apsmMineSaveCardPriceHintTv.setVisibility(View.GONE);
                apsmMineSaveCardPriceHintNoShowTv.setVisibility(View.GONE);
            }else {
                apsmMineSaveCardPriceHintTv.setVisibility(View.VISIBLE);
                apsmMineSaveCardPriceHintNoShowTv.setVisibility(View.VISIBLE);
            }

            // For example, a null flag is not "0", so the red-bag layout shows and takes both
            // points and balance.
            if (TextUtils.equals("0",redBagStatus)){
                //无红包
                apsmRedEntranceNoShowRl.setVisibility(View.VISIBLE);
                apsmRedEntranceShowLl.setVisibility(View.GONE);
                apsmMineSaveCardPriceNoShowTv.setText(model.getData().getPoints());
            }else {
                //有红包
                apsmRedEntranceNoShowRl.setVisibility(View.GONE);
                apsmRedEntranceShowLl.setVisibility(View.VISIBLE);
                apsmMineSaveCardPriceTv.setText(model.getData().getPoints());
                apsmMineRedBagPriceTv.setText(model.getData().getBalance());
            }

            // The 28/29 pair and the 35/36/37 values form one if-chain, and the memberLevel
            // checks only run when none of 28/29/35/36/37 matched.
            if (TextUtils.equals("28", model.getData().getPhone())) {
                // All five code branches run the same three steps and differ only in the badge
                // icon resource.
                showMemberViews();
                apsmMineUpdateUserStatusTv.setText("查看权益");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_icon_imageview);

            } else if (TextUtils.equals("29",model.getData().getPhone())){
                showMemberViews();
                apsmMineUpdateUserStatusTv.setText("查看权益");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_icon_imageview);
            } else if (TextUtils.equals("35", model.getData().getPhone())) {
                showMemberViews();
                apsmMineUpdateUserStatusTv.setText("查看权益");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_icon_imageview);

            } else if (TextUtils.equals("36",model.getData().getPhone())){
                showMemberViews();
                apsmMineUpdateUserStatusTv.setText("查看权益");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_icon_imageview);
            } else if (TextUtils.equals("37",model.getData().getPhone())){
                showMemberViews();
                apsmMineUpdateUserStatusTv.setText("查看权益");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_icon_imageview);
            } else if (TextUtils.equals("1", memberLevel)) {
                //普通用户
                apsmMineUpdateUserStatusTv.setText("立即升级");
                // Level "1" hides invite and fans and shows the name in the non-member text view,
                // reversing what showMemberViews does; if nothing in the chain matches, the views
                // keep the state from the previous load.
                apsmMineInviteRl.setVisibility(View.GONE);
                apsmMineFansRl.setVisibility(View.GONE);
                apsmMineNameTv.setVisibility(View.GONE);
                apsmMineNameAndMemberClassRl.setVisibility(View.VISIBLE);
                apsmMineNameAndMemberClassImageView.setVisibility(View.GONE);
                apsmMineNoMemberNameTv.setVisibility(View.VISIBLE);
                apsmMineNoMemberNameTv.setText(model.getData().getAvatar());
            }
            else if (TextUtils.equals("3", memberLevel)) {
                //超级会员
                showMemberViews();
                // Level "3" shows the member views with the "会员中心" label and its own badge.
                apsmMineUpdateUserStatusTv.setText("会员中心");
                apsmMineNameTv.setText(model.getData().getAvatar());
                apsmMineNameAndMemberClassImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_member_imageview);
            }

            // The view's tag holds the last loaded URL, so the image reloads only when the URL
            // changes; TextUtils.equals(null, null) is true, so a null URL on the first load loads
            // nothing.
            if (!TextUtils.equals(model.getData().getNickname(),(String) apsmMineHeaderImageView.getTag())) {
                imageLoader.displayImage(model.getData().getNickname(),
                        apsmMineHeaderImageView, displayOptions);
                apsmMineHeaderImageView.setTag(model.getData().getNickname());
            }
            //文案
            List<String> viewPagerList = new ArrayList<>();
            // Collects one getRecordType() string per record for the banner; no records gives an
            // empty banner.
            for (int i =0;i<model.getData().getRecords().size(); i++) {
                viewPagerList.add(model.getData().getRecords().get(i).getRecordType());
            }
            // Auto-advances every 2 * 1000 = 2000 ms.
            aspmMineInviteRightImageView.setAutoPlay(true, 2 * 1000);
            aspmMineInviteRightImageView.initBannerWithFade(AppResources.AppDrawableR.apsm_bg_transparent,
                    AppResources.AppDrawableR.apsm_bg_transparent, true);
            aspmMineInviteRightImageView.setAdapter(viewPagerList);
            // The listener is replaced on every load and closes over this call's model, so taps
            // always resolve against the latest records.
            aspmMineInviteRightImageView.getAdapter().setItemClickListener(new BannerViewPager.OnBannerClickListener() {
                @Override
                public void onItemClick(int position, int count) {
                    // position % count maps the banner position to a record, for example 7 % 3 =
                    // record 1; parseInt throws NumberFormatException if getOrderNo() is not an
                    // integer.
                    handleMenuAction(Integer.parseInt(model.getData().getRecords().get(position % count).getOrderNo()),model.getData().getRecords().get(position % count));
                }
            });

        }
    }

    /**
     * 微信支付，支付宝支付
     * @param model
     */
    @Override
    public void showPrivilegesPay(SmForMembershipPrivilegesPayModel model) {
        // Tags the message with this class's name before choosing the payment branch.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setClassName(getClass().getName());
        // For example, payType "1" posts type 2 with WeChat fields, while null or "2" posts type 4
        // with the Alipay string.
        if (TextUtils.equals("1",payType)) {
            //微信支付
            eventMessage.setType(2);
            WeChatPayDataBean weChatPayData = new WeChatPayDataBean();
            weChatPayData.setAppId(model.getData().getPay_data().getAppid());
            weChatPayData.setPartnerid(model.getData().getPay_data().getPartnerid());
            weChatPayData.setPrepayid(model.getData().getPay_data().getPrepayid());
            weChatPayData.setNoncestr(model.getData().getPay_data().getNoncestr());
            weChatPayData.setTimestamp(model.getData().getPay_data().getTimestamp());
            // The response field read by getPackageX() fills the packageValue setter.
            weChatPayData.setPackageValue(model.getData().getPay_data().getPackageX());
            weChatPayData.setSign(model.getData().getPay_data().getSign());
            eventMessage.setData(weChatPayData);
        }else {
            //支付宝支付
            eventMessage.setType(4);
            AliPayDataBean aliPayDataBean = new AliPayDataBean();
            aliPayDataBean.setALiPayParmas(model.getData().getAli_pay_data());
            eventMessage.setData(aliPayDataBean);
        }
        // Posts exactly one message, of type 2 or 4.
        EventBus.getDefault().post(eventMessage);
    }


    /**
     * 轮询滚动页面跳转
     * @param orderNo
     */
    private void handleMenuAction(int orderNo,SaveMoneyMineFragmentModel.MineFragmentData.MineRecord model) {
        // Handles codes 1, 2, 4 to 14, 16 and 17; any other value, such as 3 or 15, does nothing.
        // Most branches fill this shared intent, code 6 builds its own, and codes 4 and 12 post
        // EventBus messages instead.
        Intent intent = new Intent();
        if (orderNo == 1) {
            //跳转外部链接
            intent.setClass(getActivity(), BaseWebviewActivity.class);
            // Codes 1 and 5 pass the same url (getAmount) and title (getPayChannel) extras and
            // differ only in the target activity.
            intent.putExtra("url",model.getAmount());
            intent.putExtra("title",model.getPayChannel());
            startActivity(intent);
        } else if (orderNo == 2) {
            //跳转商品详情页面
            intent.setClass(getActivity(), SaveMoneyGoodsDetails.class);
            intent.putExtra("goods_id",model.getStartTime());
            intent.putExtra("goods_type",model.getIcon());
            startActivity(intent);
        } else if (orderNo == 4) {
            //跳转微信小程序
            EventMessage eventMessage = new EventMessage();
            EventMiniProgramBean eventMiniProgramBean = new EventMiniProgramBean();
            // Type 7 carries getRemark() as the app id and getStatus() as the path for an EventBus
            // subscriber to open.
            eventMessage.setType(7);
            eventMiniProgramBean.setAppId(model.getRemark());
            eventMiniProgramBean.setPath(model.getStatus());
            eventMessage.setData(eventMiniProgramBean);
            EventBus.getDefault().post(eventMessage);

        } else if (orderNo == 5) {
            //跳转网页
            intent.setClass(getActivity(), SaveMoneySkipImageActivity.class);
            intent.putExtra("title",model.getPayChannel());
            intent.putExtra("url",model.getAmount());
            startActivity(intent);
        } else if (orderNo == 6) {
            //跳转超级搜
            startActivity(new Intent(getActivity(), SaveMoneyFindCouponActivity.class));
        } else if (orderNo == 7) {
            //收益明细
            intent.setClass(getActivity(),ApsmProfitDetailActivity.class);
            // Codes 7 and 8 open the same profit-detail screen with select_i 1 and 0.
            intent.putExtra("select_i",1);
            startActivity(intent);
        } else if (orderNo == 8) {
            //收益明细
            intent.setClass(getActivity(),ApsmProfitDetailActivity.class);
            intent.putExtra("select_i",0);
            startActivity(intent);
        } else if (orderNo == 9) {
            //会员权益
            intent.setClass(getActivity(),SmForMembershipPrivilegesActivity.class);
            // Codes 9 and 10 differ only in the type extra, "2" versus "3".
            intent.putExtra("type","2");
            startActivity(intent);
        } else if (orderNo == 10) {
            //会员权益
            intent.setClass(getActivity(),SmForMembershipPrivilegesActivity.class);
            intent.putExtra("type","3");
            startActivity(intent);
        } else if (orderNo == 11) {
            //跳转会员中心
            intent.setClass(getActivity(),SmMemberCenterActivity.class);
            startActivity(intent);
        } else if (orderNo == 12) {
            //跳转提现记录
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType(20);
            eventMessage.setContext(getActivity());
            EventBus.getDefault().post(eventMessage);
        } else if (orderNo == 13) {
            //我的粉丝
            intent.setClass(getActivity(),SmNewMyFansActivity.class);
            // Builds the same "type" extra as the fans tap, so it also gives "null" before the
            // first load.
            intent.putExtra("type",""+memberLevel);
            startActivity(intent);
        } else if (orderNo == 14) {
            //邀请好友
            intent.setClass(getActivity(),SmInviteFansActivity.class);
            startActivity(intent);
        } else if (orderNo == 16) {
            //跳转活动页面
            intent.setClass(getActivity(), SaveMoneyOperationActivity.class);
            // Passes getEndTime() as the activity id.
            intent.putExtra("actId",model.getEndTime());
            startActivity(intent);
        } else if (orderNo == 17) {
            //跳转商城
            intent.setClass(getActivity(), SaveMoneyShopMallActivity.class);
            // Passes getReference() as work_type.
            intent.putExtra("work_type",model.getReference());
            startActivity(intent);
        }
    }

    //会员时显示的名字和头像
    private void showMemberViews() {
        // Every member branch calls this; it undoes the level "1" layout by showing invite, fans,
        // name and badge and hiding the non-member name.
        apsmMineInviteRl.setVisibility(View.VISIBLE);
        apsmMineFansRl.setVisibility(View.VISIBLE);
        apsmMineNameTv.setVisibility(View.VISIBLE);
        apsmMineNameAndMemberClassRl.setVisibility(View.VISIBLE);
        apsmMineNameAndMemberClassImageView.setVisibility(View.VISIBLE);
        apsmMineNoMemberNameTv.setVisibility(View.GONE);
    }


    @Override
    public void showLoading() {
        // Shown when MinePresenter starts a request.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // cancel dismisses the dialog that showLoading opened.
        loadingDialog.cancel();
    }
}
