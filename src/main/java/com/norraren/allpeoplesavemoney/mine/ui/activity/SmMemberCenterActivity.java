/*
 * Runs the member center screen. Each onResume builds a presenter and asks it to load member data,
 * and showMemberCenter fills the profile header and picks one of two panels, partner or regular,
 * from the user type, member type and member rank. Both panels hold a circular carousel of rank
 * head images fed by one shared adapter; the centered item sets the rank name and price of
 * whichever panel is visible. Choosing a card and then a payment type starts a purchase through
 * the presenter, whose reply becomes a WeChatPayDataBean or AliPayDataBean request posted on
 * EventBus and tagged with this class name. A later EventMessage of type 5 or 6 carries the
 * payment result and leads to the success page or a toast, with paymentParams, payType,
 * isUpgradeFlow and the order ids carrying state between these steps.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.mine.presenter.MemberCenterPresenterImpl;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmMemberCenterHeadImgAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.MemberCenterAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMemberCenterSecondAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMemberCenterSecondCNMAdapter;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.allpeoplesavemoney.mine.view.MemberCenterView;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述："APSM-会员中心"
 * 所在包名：com.norraren.allpeoplesavemoney.mine.ui.activity
 */
public class SmMemberCenterActivity extends BaseSaveMoneyActivity implements MemberCenterView, BaseView {

    /**
     * Result codes compared with EventMessage.getResult() for type 5 events: success opens the
     * pay-success page, failure and cancel each show a toast.
     */
    private static final String PAY_RESULT_FAILED = "-1";
    private static final String PAY_RESULT_SUCCESS = "0";
    private static final String PAY_RESULT_CANCELED = "-2";
    /**
     * Copy of the loaded card list shown by buyCardAdapter. It is rebuilt on each load that
     * reaches showPartnerView and is null until then, which is why the buy-card click checks it;
     * selectedCardIndex indexes into it.
     */
    List<SmMemberCenterModel.MemberCenterData.MemberCenterEntry> buyCardList;
    @BindView(R.id.apsmMemberCenterBackImageView)
    RelativeLayout apsmMemberCenterBackImageView;
    @BindView(R.id.apsmMemberCenterHeaderImageView)
    CircleImageView apsmMemberCenterHeaderImageView;
    @BindView(R.id.apsmMemberCenterNameTv)
    TextView apsmMemberCenterNameTv;
    @BindView(R.id.apsmMemberCenterTimeTv)
    TextView apsmMemberCenterTimeTv;
    @BindView(R.id.apsmMemberCenterTypeImageView)
    ImageView apsmMemberCenterTypeImageView;
    @BindView(R.id.apsmMemberPrerogativeImageView)
    ImageView apsmMemberPrerogativeImageView;
    @BindView(R.id.apsmMemberCenterFillInAddressBtnTv)
    TextView apsmMemberCenterFillInAddressBtnTv;
    @BindView(R.id.apsmMemberCenterBuyCardRecyclerView)
    RecyclerView apsmMemberCenterBuyCardRecyclerView;
    @BindView(R.id.apsmMemberCenterBuyCardTv)
    TextView apsmMemberCenterBuyCardTv;
    /**
     * Despite its name this is a RecyclerView; setupCarousel gives it a circular carousel layout
     * that shows rank head images in the partner panel.
     */
    @BindView(R.id.apsmMemberCenterTGYHintTopMyViewPager)
    RecyclerView apsmMemberCenterTGYHintTopMyViewPager;
    @BindView(R.id.apsmMemberCenterTGYHintTopNameTv)
    TextView apsmMemberCenterTGYHintTopNameTv;
    @BindView(R.id.apsmMemberCenterTGYPriceTv)
    TextView apsmMemberCenterTGYPriceTv;
    @BindView(R.id.apsmForMembershipPrivilegesTitleTv)
    TextView apsmForMembershipPrivilegesTitleTv;
    @BindView(R.id.apsmBuyMemberSuspensionTv)
    TextView apsmBuyMemberSuspensionTv;
    /**
     * Floating buy bar; the scroll listener shows it once the page is scrolled 1000 pixels or more
     * and hides it above that point.
     */
    @BindView(R.id.apsmBuyMemberSuspensionLl)
    LinearLayout apsmBuyMemberSuspensionLl;
    @BindView(R.id.apsmMemberCenmterScrollView)
    ScrollView apsmMemberCenmterScrollView;
    @BindView(R.id.apsmMemberCenterTGYZSLBRecyclerView)
    RecyclerView apsmMemberCenterTGYZSLBRecyclerView;
    @BindView(R.id.apsmMemberCenterTGYZSLBFillInAddressBtnTv)
    TextView apsmMemberCenterTGYZSLBFillInAddressBtnTv;
    /**
     * Passed to the payment popup's showPayWindow together with the price of the chosen card.
     */
    @BindView(R.id.apsmMemberCenterPopupWindowRlBg)
    RelativeLayout apsmMemberCenterPopupWindowRlBg;
    /**
     * Recreated on every onResume. onStatusChanged and the popup callback use whichever instance
     * is current, so onStatusChanged relies on onResume having run first.
     */
    private MemberCenterPresenterImpl memberCenterPresenter;
    private MemberCenterAdapter buyCardAdapter;
    /**
     * Taken from the loaded data. Rank "3" selects the diamond layout, and the value is sent as
     * member_rank with every purchase.
     */
    private String memberRank;
    /**
     * Chooses where the address button goes: "1" opens the complete-address page, any other value
     * opens the logistics page.
     */
    private String orderType;
    /**
     * Upgrade price from getUpgradeInfo, shown in both buy buttons of the regular panel.
     */
    private String memberPrice;
    /**
     * Goods id of the card that was highlighted when the buy-card button was pressed.
     */
    private String selectedGoodsId;
    /**
     * Payment key from the upgrade info; sent as payment_key when the popup callback runs with
     * isUpgradeFlow true.
     */
    private String weChatPaymentKey;
    /**
     * Payment key of the chosen card; sent as payment_key when the popup callback runs with
     * isUpgradeFlow false.
     */
    private String aliPaymentKey;
    /**
     * Set to "1" by both upgrade buttons and to "2" by the address button, which passes it as
     * use_type to the complete-address page.
     */
    private String useType = "1";
    /**
     * Order id of the gift pack, passed to the logistics page by the gift address button.
     */
    private String giftOrderId;
    /**
     * Payment type popup. Its PayCallback is set in initData and starts the purchase.
     */
    private AccreditHelper paymentSelectPopup;
    /**
     * Request body for both purchase calls. member_rank is filled on each load and payment_key
     * just before each purchase; the map lives as long as the activity, so later puts overwrite
     * earlier values.
     */
    private Map<String, String> paymentParams;
    /**
     * Value chosen in the popup. "1" makes the purchase reply build a WeChatPayDataBean; any other
     * value builds an AliPayDataBean.
     */
    private String payType;
    /**
     * Last loaded data. The carousel listener reads its rank list, so it stays null until the
     * first load finishes.
     */
    private SmMemberCenterModel memberCenterModel;
    /**
     * Gift list adapter of the partner panel; a child click opens the pack detail page for that
     * goods id.
     */
    private SmMemberCenterSecondAdapter secondAdapter;
    /**
     * Gift list adapter of the regular panel; no click handling is attached to it.
     */
    private SmMemberCenterSecondCNMAdapter secondCnmAdapter;
    /**
     * Shared by both carousels, so one setNewData call updates the head images in either panel.
     */
    private ApsmMemberCenterHeadImgAdapter headImgAdapter;
    /*轮播*/
    private CarouselLayoutManager tgyCarouselLayoutManager, regularCarouselLayoutManager;
    /**
     * Index into buyCardList of the highlighted card. It is kept across reloads and reset to 0
     * when a new list is too short for it.
     */
    private int selectedCardIndex = 0;
    /**
     * Chooses which purchase the popup callback starts: true calls purchaseMembership, false calls
     * purchasePromotionCard. The upgrade buttons set it true and the buy-card button sets it
     * false.
     */
    private boolean isUpgradeFlow = true;
    /**
     * Order id and address-page flag from the latest purchase reply. The payment-result handler
     * adds this order id to the success page only when the flag is true.
     */
    private String payOrderId;
    private boolean isJumpAddressPage = false;
    /**
     * Order id of the member order, passed to the complete-address or logistics page by the
     * address button.
     */
    private String orderId;
    @BindView(R.id.apsmBuyMemberTv)
    TextView apsmBuyMemberTv;
    @BindView(R.id.apsmMemberCenterTGYGiftBagRl)
    RelativeLayout apsmMemberCenterTGYGiftBagRl;
    @BindView(R.id.apsmMemberCenterTGYHintTopImageView)
    ImageView apsmMemberCenterTGYHintTopImageView;
    @BindView(R.id.apsmMemberCenterTypeTwoImageView)
    ImageView apsmMemberCenterTypeTwoImageView;
    @BindView(R.id.apsmMemberCenterAddressImageView)
    ImageView apsmMemberCenterAddressImageView;
    @BindView(R.id.apsmMemberCenterTGYHintTopTypeImageView)
    ImageView apsmMemberCenterTGYHintTopTypeImageView;
    @BindView(R.id.apsmMemberCenterTGYZSLBMoreImageView)
    ImageView apsmMemberCenterTGYZSLBMoreImageView;
    @BindView(R.id.apsmMemberCenterTGYHintTv)
    TextView apsmMemberCenterTGYHintTv;
    @BindView(R.id.apsmMemberCenterTGYShowCl)
    ConstraintLayout apsmMemberCenterTGYShowCl;
    @BindView(R.id.apsmMemberCenterRegularShowCl)
    ConstraintLayout apsmMemberCenterRegularShowCl;
    @BindView(R.id.apsmMemberCenterRegularMoreImageView)
    ImageView apsmMemberCenterRegularMoreImageView;
    @BindView(R.id.apsmMemberCenterRegularRecyclerView)
    RecyclerView apsmMemberCenterRegularRecyclerView;
    @BindView(R.id.apsmMemberCenterRegularHintTopViewPager)
    RecyclerView apsmMemberCenterRegularHintTopViewPager;
    @BindView(R.id.apsmMemberCenterRegularHintTopNameTv)
    TextView apsmMemberCenterRegularHintTopNameTv;
    @BindView(R.id.apsmMemberCenterRegularPriceTv)
    TextView apsmMemberCenterRegularPriceTv;
    /**
     * Holds the same gift records as secondAdapter's data, in the same order, so a position
     * clicked in that adapter maps to the same goods here.
     */
    List<SmMemberCenterModel.MemberCenterData.MemberCenterRecord> goodsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_member_center;
    }

    /**
     * Marked for API 23 because setupCarousel uses View.OnScrollChangeListener, which was added at
     * that level. headImgAdapter must exist before setupCarousel runs, because setupCarousel
     * attaches it to both carousels.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        headImgAdapter = new ApsmMemberCenterHeadImgAdapter();
        setupCarousel(apsmMemberCenterTGYHintTopMyViewPager, tgyCarouselLayoutManager);
        setupCarousel(apsmMemberCenterRegularHintTopViewPager, regularCarouselLayoutManager);
    }

    /**
     * Gives the list a new carousel layout manager, the shared head image adapter, center snapping
     * and a selection listener that copies the centered rank's name and price into the visible
     * panel. It also registers the page scroll listener for the floating buy bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupCarousel(RecyclerView recyclerView, CarouselLayoutManager layoutManager) {
        // Horizontal orientation; the second argument turns on circular layout, so the carousel
        // loops back to its first item after its last.
        final CarouselLayoutManager layoutManager_ = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        // Scales the side items by their distance from the center.
        layoutManager_.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager_.setMaxVisibleItems(2);
        recyclerView.setLayoutManager(layoutManager_);
        // Tells RecyclerView that adapter changes don't change its own size, so it can skip a full
        // relayout when data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headImgAdapter);
        // Snaps the nearest item to the center when a scroll stops, which in turn triggers the
        // selection listener below.
        recyclerView.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View view) {
                recyclerView.getChildLayoutPosition(view);
            }
        }, recyclerView, layoutManager_);
        //设置监听选中监听器
        layoutManager_.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int position) {
                // Negative positions are skipped. position % size folds the carousel position back
                // into the rank list: with five ranks, position 7 gives index 2 and position 3
                // stays 3.
                if (position >= 0) {
                    // When the promoter panel is shown, it gets the selected rank's name and price.
                    // Otherwise the regular panel does. The check is on which panel is visible,
                    // not on which carousel fired.
                    if (memberCenterModel != null && memberCenterModel.getData() != null && apsmMemberCenterTGYShowCl != null && apsmMemberCenterTGYShowCl.getVisibility() == View.VISIBLE) {
                        if (apsmMemberCenterTGYHintTopNameTv != null && apsmMemberCenterTGYPriceTv != null) {
                            apsmMemberCenterTGYHintTopNameTv.setText(memberCenterModel.getData().getRankList().get(position % (memberCenterModel.getData().getRankList().size())).getName());
                            apsmMemberCenterTGYPriceTv.setText(memberCenterModel.getData().getRankList().get(position % (memberCenterModel.getData().getRankList().size())).getPrice());
                        }
                    } else {
                        if (apsmMemberCenterRegularHintTopNameTv != null && apsmMemberCenterRegularPriceTv != null) {
                            apsmMemberCenterRegularHintTopNameTv.setText(memberCenterModel.getData().getRankList().get(position % (memberCenterModel.getData().getRankList().size())).getName());
                            apsmMemberCenterRegularPriceTv.setText(memberCenterModel.getData().getRankList().get(position % (memberCenterModel.getData().getRankList().size())).getPrice());
                        }
                    }
                }
            }
        });
        // Because setupCarousel runs once per carousel, the second call replaces this listener
        // with an identical one. At scrollY 1200 the floating bar shows; at 800 it hides.
        apsmMemberCenmterScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 1000) {
                    apsmBuyMemberSuspensionLl.setVisibility(View.VISIBLE);
                } else {
                    apsmBuyMemberSuspensionLl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Layout managers go on first so the three horizontal lists can lay out once their
        // adapters and data arrive. The EventBus registration below is undone in onDestroy.
        initLayoutManagers();
        //注册eventbus
        EventBusHelper.getInstance().register(this);
        // The popup is created here and given its callback below; both need to exist before the
        // buy-card button is pressed.
        paymentSelectPopup = new AccreditHelper(this);
        //支付参数
        paymentParams = new HashMap<>(16);
        //购卡
        buyCardAdapter = new MemberCenterAdapter(this);
        apsmMemberCenterBuyCardRecyclerView.setAdapter(buyCardAdapter);
        // Paint.setFlags replaces every paint flag, which also clears anti-aliasing, so
        // setAntiAlias(true) must follow it to turn anti-aliasing back on. The gift address button
        // gets the same treatment.
        apsmMemberCenterFillInAddressBtnTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        apsmMemberCenterFillInAddressBtnTv.getPaint().setAntiAlias(true);
        apsmMemberCenterTGYZSLBFillInAddressBtnTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        apsmMemberCenterTGYZSLBFillInAddressBtnTv.getPaint().setAntiAlias(true);
        // Selecting a card only records and highlights it; the purchase itself starts from the
        // buy-card button.
        buyCardAdapter.setOnItemClickListener(new MemberCenterAdapter.OnMemberItemClickListener() {
            @Override
            public void onMemberItemClick(int position) {
                selectedCardIndex = position;
                buyCardAdapter.setSelectedPosition(selectedCardIndex);
            }
        });

        // The partner panel uses secondAdapter and the regular panel uses secondCnmAdapter.
        secondAdapter = new SmMemberCenterSecondAdapter();
        secondCnmAdapter = new SmMemberCenterSecondCNMAdapter();
        apsmMemberCenterRegularRecyclerView.setAdapter(secondCnmAdapter);
        //设置数据
        apsmMemberCenterTGYZSLBRecyclerView.setAdapter(secondAdapter);
        // The clicked position indexes goodsList, which showPartnerView fills from the same gift
        // list it gives this adapter, so the positions line up.
        secondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(SmMemberCenterActivity.this, SmDiamondPackInfoActivity.class).putExtra("goodsId",  goodsList.get(position).getGoodsId()));
            }
        });

        // Runs after the user picks a payment type. It stores the type in payType for the reply
        // handlers, puts the matching payment_key into paymentParams (member_rank is already there
        // from the load), then starts the purchase that isUpgradeFlow selects.
        paymentSelectPopup.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String string) {
                payType = string;
                if (isUpgradeFlow) {
                    paymentParams.put("payment_key", weChatPaymentKey);
                    memberCenterPresenter.purchaseMembership(paymentParams);
                } else {
                    paymentParams.put("payment_key", aliPaymentKey);
                    memberCenterPresenter.purchasePromotionCard(paymentParams);
                }
            }

            // Closing the popup has no effect on this screen.
            @Override
            public void onClose(String integralTicketNum) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber registered in initData, so events no longer reach a destroyed
        // activity.
        super.onDestroy();
        //销毁eventbus
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        // A new presenter is made and the data reloaded on every resume, so the screen refreshes
        // after the user returns from the payment, address or web pages.
        super.onResume();
        memberCenterPresenter = new MemberCenterPresenterImpl(SmMemberCenterActivity.this, SmMemberCenterActivity.this);
        memberCenterPresenter.loadMemberCenter();
    }

    /**
     * All three lists scroll horizontally. Each gets its own LinearLayoutManager because a layout
     * manager can be attached to only one RecyclerView.
     */
    private void initLayoutManagers() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmMemberCenterBuyCardRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManagerTGY = new LinearLayoutManager(this);
        layoutManagerTGY.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmMemberCenterTGYZSLBRecyclerView.setLayoutManager(layoutManagerTGY);

        LinearLayoutManager layoutManagerCNM = new LinearLayoutManager(this);
        layoutManagerCNM.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmMemberCenterRegularRecyclerView.setLayoutManager(layoutManagerCNM);
    }

    /**
     * Handles every bound click. The inline and the floating upgrade buttons act the same: each
     * marks the upgrade flow, sets useType "1" and opens the upgrade web page titled for partner
     * upgrades. Neither opens the payment popup.
     */
    @OnClick({R.id.apsmMemberCenterBackImageView, R.id.apsmBuyMemberSuspensionTv, R.id.apsmBuyMemberTv,
            R.id.apsmMemberCenterBuyCardTv, R.id.apsmMemberCenterFillInAddressBtnTv,
            R.id.apsmMemberCenterTGYZSLBFillInAddressBtnTv, R.id.apsmMemberCenterTGYZSLBMoreImageView})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        //点击了返回键
        if (viewId == AppResources.Id.apsmMemberCenterBackImageView) {
            finish();
        } else if (viewId == AppResources.Id.apsmBuyMemberSuspensionTv) {
            isUpgradeFlow = true;
            //升级
            useType = "1";
            Intent intent = new Intent(SmMemberCenterActivity.this, BaseWebviewActivity.class);
            intent.putExtra("url", "http://www.member-shop.example/web/Citypartner/riches_share");
            intent.putExtra("title", "升级合伙人享新零售红利");
            startActivity(intent);
        } else if (viewId == AppResources.Id.apsmBuyMemberTv) {
            isUpgradeFlow = true;
            //升级
            useType = "1";
            Intent intent = new Intent(SmMemberCenterActivity.this, BaseWebviewActivity.class);
            intent.putExtra("url", "http://www.member-shop.example/web/Citypartner/riches_share");
            intent.putExtra("title", "升级合伙人享新零售红利");
            startActivity(intent);
        } else if (viewId == AppResources.Id.apsmMemberCenterBuyCardTv) {
            // Only shown for a non-empty card list. selectedCardIndex is reset on reload when it
            // points past a shorter list.
            if (buyCardList != null && buyCardList.size() > 0) {
                // The chosen card's goods id and payment key are stored before the popup opens,
                // because the popup callback reads aliPaymentKey when a type is picked.
                isUpgradeFlow = false;
                selectedGoodsId = buyCardList.get(selectedCardIndex).getGoodsId();
                aliPaymentKey = buyCardList.get(selectedCardIndex).getPaymentKey();
                paymentSelectPopup.showPayWindow(apsmMemberCenterPopupWindowRlBg, buyCardList.get(selectedCardIndex).getPrice());
            }
        } else if (viewId == AppResources.Id.apsmMemberCenterFillInAddressBtnTv) {
            // useType "2" is passed on only to the complete-address page. orderType "1" picks that
            // page and any other value picks the logistics page; both receive the member order id.
            useType = "2";
            if (TextUtils.equals("1", orderType)) {
                Intent intent = new Intent(SmMemberCenterActivity.this, SmCompleteAnAddressActivity.class);
                intent.putExtra("use_type", useType);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            } else {
                startActivity(new Intent(SmMemberCenterActivity.this, SmLogisticsActivity.class).putExtra("order_id", orderId));
            }
        } else if (viewId == AppResources.Id.apsmMemberCenterTGYZSLBFillInAddressBtnTv) {
            // The gift pack address button opens logistics for the gift order, not the member
            // order.
            startActivity(new Intent(SmMemberCenterActivity.this, SmLogisticsActivity.class).putExtra("order_id", giftOrderId));
        }else if (viewId == AppResources.Id.apsmMemberCenterTGYZSLBMoreImageView) {
            // Opens SmDiamondPackListActivity without extras.
            startActivity(new Intent(SmMemberCenterActivity.this, SmDiamondPackListActivity.class));
        }
    }

    /**
     * Called by the presenter with loaded data. It stores the model for the carousel listener and
     * fills the profile header. It then caches the price, rank, order type, payment key and order
     * ids that later clicks read, and finally picks a panel by user type.
     */
    @Override
    public void showMemberCenter(SmMemberCenterModel memberCenterModel) {
        this.memberCenterModel = memberCenterModel;
        //用户头像
        imageLoader.displayImage(memberCenterModel.getData().getAvatar(), apsmMemberCenterHeaderImageView, displayOptions);
        //用户名称
        apsmMemberCenterNameTv.setText(memberCenterModel.getData().getNickname());
        //到期时间
        apsmMemberCenterTimeTv.setText(memberCenterModel.getData().getExpireTime());
        //填写收货地址
        apsmMemberCenterFillInAddressBtnTv.setText(memberCenterModel.getData().getAddressBtnText());
        //填写收货地址
        apsmMemberCenterTGYZSLBFillInAddressBtnTv.setText(memberCenterModel.getData().getGiftAddressBtnText());
        //获取支付：成为多少元的推广员
        memberPrice = memberCenterModel.getData().getUpgradeInfo().getPrice();
        memberRank = memberCenterModel.getData().getMemberRank();
        orderType = memberCenterModel.getData().getOrderType();
        weChatPaymentKey = memberCenterModel.getData().getUpgradeInfo().getPaymentKey();
        // The partner panel's name and price labels both start with the nickname. showPartnerView
        // overwrites them with rank 2 when there are more than two ranks, and the carousel
        // listener overwrites them on later selections.
        apsmMemberCenterTGYHintTopNameTv.setText(memberCenterModel.getData().getNickname());
        apsmMemberCenterTGYPriceTv.setText(memberCenterModel.getData().getNickname());
        giftOrderId = memberCenterModel.getData().getGiftOrderId();
        orderId=memberCenterModel.getData().getOrderId();
        // member_rank is stored now and reused by every purchase until the next load replaces it.
        paymentParams.put("member_rank", memberRank);
        // The gift bag shows only when ShowGiftBag is "1"; each partner user type branch below
        // hides it again.
        if (TextUtils.equals("1", memberCenterModel.getData().getShowGiftBag())) {
            //钻石礼包
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.VISIBLE);
        } else {
            //钻石礼包
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
        }
        //排名
        List<String> rankStrList = new ArrayList<>();
        // Head image URLs are collected in rank list order, so carousel position i (after the
        // modulo) matches getRankList().get(i).
        for (int i = 0; i < memberCenterModel.getData().getRankList().size(); i++) {
            rankStrList.add(memberCenterModel.getData().getRankList().get(i).getHeadImg());
        }
        // User types 28, 29, 35, 36 and 37 each get the partner panel with their own privilege
        // title, icon set and disclosure hint. Each branch also hides the gift bag and the first
        // type icon and shows the second type icon.
        if (TextUtils.equals("28", memberCenterModel.getData().getUserType())) {
            showPartnerView(memberCenterModel, rankStrList);
            apsmForMembershipPrivilegesTitleTv.setText("运营商权益");
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
            apsmMemberCenterTypeImageView.setVisibility(View.GONE);
            apsmMemberCenterTimeTv.setVisibility(View.GONE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_icon_imageview);
            apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_type_imageview);
            apsmMemberCenterAddressImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_type_card_imageview);
            apsmMemberCenterTGYHintTopImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_header_icon_imageview);
            apsmMemberCenterTGYHintTopTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_yys_partner_icon_imageview);
            apsmMemberCenterTGYHintTv.setText("*以上信息均获得运营商同意公开");
        } else if (TextUtils.equals("29", memberCenterModel.getData().getUserType())) {
            showPartnerView(memberCenterModel, rankStrList);
            apsmForMembershipPrivilegesTitleTv.setText("投资人权益");
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
            apsmMemberCenterTimeTv.setVisibility(View.GONE);
            apsmMemberCenterTypeImageView.setVisibility(View.GONE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_icon_imageview);
            apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_type_imageview);
            apsmMemberCenterAddressImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_type_card_imageview);
            apsmMemberCenterTGYHintTopImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_header_icon_imageview);
            apsmMemberCenterTGYHintTopTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_tzr_partner_icon_imageview);
            apsmMemberCenterTGYHintTv.setText("*以上信息均获得投资人同意公开");
        }else if (TextUtils.equals("35", memberCenterModel.getData().getUserType())) {
            showPartnerView(memberCenterModel, rankStrList);
            apsmForMembershipPrivilegesTitleTv.setText("银牌合伙人权益");
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
            apsmMemberCenterTypeImageView.setVisibility(View.GONE);
            apsmMemberCenterTimeTv.setVisibility(View.GONE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_icon_imageview);
            apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_type_imageview);
            apsmMemberCenterAddressImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_type_card_imageview);
            apsmMemberCenterTGYHintTopImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_header_icon_imageview);
            apsmMemberCenterTGYHintTopTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_yp_partner_icon_imageview);
            apsmMemberCenterTGYHintTv.setText("*以上信息均获得银牌合伙人同意公开");
        } else if (TextUtils.equals("36", memberCenterModel.getData().getUserType())) {
            showPartnerView(memberCenterModel, rankStrList);
            apsmForMembershipPrivilegesTitleTv.setText("金牌合伙人权益");
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
            apsmMemberCenterTypeImageView.setVisibility(View.GONE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_icon_imageview);
            apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_type_imageview);
            apsmMemberCenterAddressImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_type_card_imageview);
            apsmMemberCenterTGYHintTopImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_header_icon_imageview);
            apsmMemberCenterTGYHintTopTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_jp_partner_icon_imageview);
            apsmMemberCenterTGYHintTv.setText("*以上信息均获得金牌合伙人同意公开");
        }  else if (TextUtils.equals("37", memberCenterModel.getData().getUserType())) {
            showPartnerView(memberCenterModel, rankStrList);
            apsmForMembershipPrivilegesTitleTv.setText("钻石合伙人权益");
            apsmMemberCenterTGYGiftBagRl.setVisibility(View.GONE);
            apsmMemberCenterTypeImageView.setVisibility(View.GONE);
            apsmMemberCenterTimeTv.setVisibility(View.GONE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_icon_imageview);
            apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_type_imageview);
            apsmMemberCenterAddressImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_type_card_imageview);
            apsmMemberCenterTGYHintTopImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_header_icon_imageview);
            apsmMemberCenterTGYHintTopTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_partner_icon_imageview);
            apsmMemberCenterTGYHintTv.setText("*以上信息均获得钻石合伙人同意公开");
        } else {
            // Covers any other user type: the member-center title, the first type icon and the
            // expiry time are shown. Member types "1" and "2" are handled alike: rank "3" gets the
            // diamond images and the partner panel, any other rank gets the normal panel. Any
            // other member type calls neither panel method, so both panels keep their earlier
            // visibility and data.
            apsmForMembershipPrivilegesTitleTv.setText("会员中心");
            apsmMemberCenterTypeImageView.setVisibility(View.VISIBLE);
            apsmMemberCenterTypeTwoImageView.setVisibility(View.GONE);
            apsmMemberCenterTimeTv.setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", memberCenterModel.getData().getMemberType())) {
                if (TextUtils.equals("3", memberRank)) {
                    //钻石
                    apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_member_center_privilege_imageview);
                    apsmMemberCenterTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_member_imageview);
                    showPartnerView(memberCenterModel, rankStrList);
                } else {
                    //非钻石
                    apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_member_center_bj_privilege_imageview);
                    showNormalMemberView(memberCenterModel, rankStrList);
                }
            } else if (TextUtils.equals("2", memberCenterModel.getData().getMemberType())) {
                if (TextUtils.equals("3", memberRank)) {
                    //钻石
                    apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_member_center_privilege_imageview);
                    apsmMemberCenterTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_zs_member_imageview);
                    showPartnerView(memberCenterModel, rankStrList);
                } else {
                    //非钻石
                    apsmMemberPrerogativeImageView.setImageResource(AppResources.AppMipmapR.apsm_member_center_bj_privilege_imageview);
                    showNormalMemberView(memberCenterModel, rankStrList);
                }
            }
        }
    }

    /**
     * 显示普通用户
     */
    private void showNormalMemberView(SmMemberCenterModel memberCenterModel, List<String> rankStrList) {
        //普通用户
        apsmMemberCenterTypeImageView.setImageResource(AppResources.AppMipmapR.apsm_bj_member_imageview);
        // The buy buttons show the upgrade price; for example, memberPrice "99" gives "￥99开通推广员
        // 享全部权益".
        apsmBuyMemberTv.setText("￥" + memberPrice + "开通推广员 享全部权益");
        apsmBuyMemberSuspensionTv.setText("￥" + memberPrice + "开通推广员 享全部权益");
        // The panel switch comes before the carousel scroll below, because the carousel listener
        // updates whichever panel is visible.
        apsmMemberCenterTGYShowCl.setVisibility(View.GONE);
        apsmMemberCenterRegularShowCl.setVisibility(View.VISIBLE);
        secondCnmAdapter.setNewData(memberCenterModel.getData().getGiftList());
        headImgAdapter.setNewData(rankStrList);
        // With more than two ranks, the carousel moves to position 2 and the labels are filled at
        // once from rank 2. With two or fewer ranks, the labels keep their old text until a
        // selection fires.
        if (rankStrList != null && rankStrList.size() > 2) {
            apsmMemberCenterRegularHintTopViewPager.smoothScrollToPosition(2);
            apsmMemberCenterRegularHintTopNameTv.setText(memberCenterModel.getData().getRankList().get(2).getName());
            apsmMemberCenterRegularPriceTv.setText(memberCenterModel.getData().getRankList().get(2).getPrice());
        }
    }

    /**
     * 显示合伙人
     */
    private void showPartnerView(SmMemberCenterModel memberCenterModel, List<String> rankStrList) {
        // The visible panel is switched first so that the carousel listener writes to the partner
        // labels.
        apsmMemberCenterTGYShowCl.setVisibility(View.VISIBLE);
        apsmMemberCenterRegularShowCl.setVisibility(View.GONE);
        apsmBuyMemberTv.setText("升级合伙人 享新零售红利");
        apsmBuyMemberSuspensionTv.setText("升级合伙人 享新零售红利");
        // A fresh copy is made on each load. If a reload shrinks the list, for example index 3
        // with two cards, the index falls back to 0 and the highlight moves with it.
        buyCardList = new ArrayList<>();
        buyCardList.addAll(memberCenterModel.getData().getCardList());
        buyCardAdapter.setItems(buyCardList);
        if (selectedCardIndex >= buyCardList.size()) {
            selectedCardIndex = 0;
            buyCardAdapter.setSelectedPosition(selectedCardIndex);
        }
        // goodsList is emptied and refilled from the same gift list given to secondAdapter, which
        // keeps click positions in step.
        if (goodsList.size() > 0) {
            goodsList.clear();
        }
        goodsList.addAll(memberCenterModel.getData().getGiftList());
        secondAdapter.setNewData(memberCenterModel.getData().getGiftList());
        headImgAdapter.setNewData(rankStrList);
        // Starts the partner carousel at rank 2, the same way the regular panel does.
        if (rankStrList != null && rankStrList.size() > 2) {
            apsmMemberCenterTGYHintTopMyViewPager.smoothScrollToPosition(2);
            apsmMemberCenterTGYHintTopNameTv.setText(memberCenterModel.getData().getRankList().get(2).getName());
            apsmMemberCenterTGYPriceTv.setText(memberCenterModel.getData().getRankList().get(2).getPrice());
        }
    }

    /**
     * Reply to either purchase call. It saves the address-page flag and order id for the result
     * handler, then wraps the pay data in an EventMessage tagged with this class name: type 2 with
     * a WeChatPayDataBean when payType is "1", otherwise type 4 with the ali_pay_data string. The
     * message is posted on the default EventBus.
     */
    @Override
    public void showMembershipPay(SmForMembershipPrivilegesPayModel smForMembershipPrivilegesPayModel) {
        isJumpAddressPage = smForMembershipPrivilegesPayModel.getData().isJump_address_page();
        payOrderId = smForMembershipPrivilegesPayModel.getData().getOrder_id();
        EventMessage eventMessage = new EventMessage();
        eventMessage.setClassName(getClass().getName());
        if (TextUtils.equals("1", payType)) {
            eventMessage.setType(2);
            WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
            weChatPayDataBean.setAppId(smForMembershipPrivilegesPayModel.getData().getPay_data().getAppid());
            weChatPayDataBean.setPartnerid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPartnerid());
            weChatPayDataBean.setPrepayid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPrepayid());
            weChatPayDataBean.setNoncestr(smForMembershipPrivilegesPayModel.getData().getPay_data().getNoncestr());
            weChatPayDataBean.setTimestamp(smForMembershipPrivilegesPayModel.getData().getPay_data().getTimestamp());
            weChatPayDataBean.setPackageValue(smForMembershipPrivilegesPayModel.getData().getPay_data().getPackageX());
            weChatPayDataBean.setSign(smForMembershipPrivilegesPayModel.getData().getPay_data().getSign());
            eventMessage.setData(weChatPayDataBean);
        } else {
            eventMessage.setType(4);
            AliPayDataBean aliPayDataBean = new AliPayDataBean();
            aliPayDataBean.setALiPayParmas(smForMembershipPrivilegesPayModel.getData().getAli_pay_data());
            eventMessage.setData(aliPayDataBean);
        }
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Builds and posts the same request as showMembershipPay from the failure reply, so both
     * replies lead to the same posted event.
     */
    @Override
    public void showMembershipPayFailure(SmForMembershipPrivilegesPayModel smForMembershipPrivilegesPayModel) {
        isJumpAddressPage = smForMembershipPrivilegesPayModel.getData().isJump_address_page();
        payOrderId = smForMembershipPrivilegesPayModel.getData().getOrder_id();
        EventMessage eventMessage = new EventMessage();
        eventMessage.setClassName(getClass().getName());
        if (TextUtils.equals("1", payType)) {
            eventMessage.setType(2);
            WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
            weChatPayDataBean.setAppId(smForMembershipPrivilegesPayModel.getData().getPay_data().getAppid());
            weChatPayDataBean.setPartnerid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPartnerid());
            weChatPayDataBean.setPrepayid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPrepayid());
            weChatPayDataBean.setNoncestr(smForMembershipPrivilegesPayModel.getData().getPay_data().getNoncestr());
            weChatPayDataBean.setTimestamp(smForMembershipPrivilegesPayModel.getData().getPay_data().getTimestamp());
            weChatPayDataBean.setPackageValue(smForMembershipPrivilegesPayModel.getData().getPay_data().getPackageX());
            weChatPayDataBean.setSign(smForMembershipPrivilegesPayModel.getData().getPay_data().getSign());
            eventMessage.setData(weChatPayDataBean);
        } else {
            eventMessage.setType(4);
            AliPayDataBean aliPayDataBean = new AliPayDataBean();
            aliPayDataBean.setALiPayParmas(smForMembershipPrivilegesPayModel.getData().getAli_pay_data());
            eventMessage.setData(aliPayDataBean);
        }
        EventBus.getDefault().post(eventMessage);

    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Closes the loading dialog from the base activity; cancel() also dismisses it.
     */
    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * Receives payment results. Only types 5 and 6 are handled, and only when the result is
     * non-empty and the class name matches this activity, so results meant for other screens are
     * ignored. Type 5 uses the PAY_RESULT codes; type 6 treats "9000" as success, "8000" as
     * failure and "6001" as cancel. Any other code does nothing.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case 5:
                if (!TextUtils.isEmpty(eventMessage.getResult()) && TextUtils.equals(eventMessage.getClassName(), getClass().getName())) {
                    if (TextUtils.equals(PAY_RESULT_SUCCESS, eventMessage.getResult())) {
                        // On success this opens SmPaySuccessActivity with use_type "1". The order
                        // id is added only when the last purchase reply set the address-page flag.
                        Intent intent = new Intent(SmMemberCenterActivity.this, SmPaySuccessActivity.class);
                        intent.putExtra("use_type", "1");
                        if (isJumpAddressPage) {
                            intent.putExtra("order_id", payOrderId);
                        }
                        startActivity(intent);
                    } else if (TextUtils.equals(PAY_RESULT_FAILED, eventMessage.getResult())) {
                        Toast.makeText(SmMemberCenterActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(PAY_RESULT_CANCELED, eventMessage.getResult())) {
                        Toast.makeText(SmMemberCenterActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(eventMessage.getResult()) && TextUtils.equals(eventMessage.getClassName(), getClass().getName())) {
                    if (TextUtils.equals("9000", eventMessage.getResult())) {
                        Intent intent = new Intent(SmMemberCenterActivity.this, SmPaySuccessActivity.class);
                        intent.putExtra("use_type", "1");
                        if (isJumpAddressPage) {
                            intent.putExtra("order_id", payOrderId);
                        }
                        startActivity(intent);
                    } else if (TextUtils.equals("8000", eventMessage.getResult())) {
                        Toast.makeText(SmMemberCenterActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", eventMessage.getResult())) {
                        Toast.makeText(SmMemberCenterActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onStatusChanged(int eventCode) {
        // EventCodes.RELOAD reloads through the presenter created in the last onResume; other
        // codes are ignored.
        if (eventCode == EventCodes.RELOAD) {
            memberCenterPresenter.loadMemberCenter();
        }
    }

    /**
     * Left empty; this screen takes its data through showMemberCenter.
     */
    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> list) {

    }
}
