/*
 * Builds a credit-limit guide screen: a RecyclerView whose header holds four action sections and a
 * purchasable quota card, followed by an order list, all filled by the view callback
 * showInsufficientFunds from the discount detail requested on every resume. Section buttons act on
 * a tag string taken from the detail data. The pay flow runs from the quantity popup, through
 * AccreditHelper's channel picker, to CreditLimitPresenter.purchaseDiscount, and its reply is
 * posted on EventBus as payment data. Order rows fetch goods jump or detail data with
 * MultipartRequest, and the detail reply chains into a share-info request before the share popup
 * opens. requestParams, buyCount, totalPrice and the userInfo pay number are shared by the popup,
 * the pay callbacks and the event handler, so the order in which they are reset matters.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmBuyShopDialogActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.CreditLimitPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsPayModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmIncreaseCreditLimitAdater;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.allpeoplesavemoney.mine.view.CreditLimitView;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyInputCodeActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the CreditLimitView for CreditLimitPresenter, whose detail and purchase results arrive
 * through showInsufficientFunds and showInsufficientFundsPay. It is also its own HttpCallback for
 * the goods requests sent directly with MultipartRequest, and onRequestSuccess tells those replies
 * apart by RequestCode.
 */
public class SmIncreaseCreditLimitActivity extends BaseSaveMoneyActivity implements CreditLimitView, BaseView, HttpCallback {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.activity_apsm_increase_credit_limit_recyclerview)
    RecyclerView activity_apsm_increase_credit_limit_recyclerview;

    /**
     * Dimming layer behind the quantity popup. It is shown with an enter animation when the popup
     * opens, hidden in the popup's dismiss listener, and also handed to
     * AccreditHelper.showPayWindow.
     */
    @BindView(R.id.apsmSmIncreaseCreditLimitWindowRlBg)
    RelativeLayout apsmSmIncreaseCreditLimitWindowRlBg;

    /**
     * Created in initData. onResume and the pay-type callback both call it, so both depend on
     * initData having run first.
     */
    private CreditLimitPresenter creditLimitPresenter;
    private ApsmIncreaseCreditLimitAdater creditAdapter;
    /**
     * Request body for purchaseDiscount: showInsufficientFunds adds "payment_key", and the popup
     * keeps "num" equal to the chosen count. Every onResume makes a fresh map, so both keys are
     * gone until the detail is shown again and the popup is reopened.
     */
    private Map<String, String> requestParams;

    private String creditType;
    /**
     * Built with ContextPresenterFactory in initViews. It is used for the not-logged-in case
     * (attach) and for action "1" (backToHome).
     */
    private SharePresenter payPresenter;

    /**
     * Inflated without a parent and attached to the list only through creditAdapter.setHeaderView,
     * so its child views are looked up on headerView rather than on the activity.
     */
    private View headerView;

    /**
     * The four sections are filled from goods entries 0 to 3 in this order: goShopping, openCard,
     * recharge, activate. creditLimitLayout belongs with the top card group instead.
     */
    private ConstraintLayout goShoppingLayout, openCardLayout, rechargeLayout, activateLayout,creditLimitLayout;
    private TextView goShoppingTextOne, goShoppingTextTwo, goShoppingTextThree, goShoppingClickTv, openCardTextOne,
            openCardTextTwo, openCardTextThree, openCardTextFour, openCardClickTv, rechargeTextOne,rechargeTextTwo,rechargeTextThree,
            rechargeClickTv,activateTextOne,activateTextTwo,activateTextThree,
            activateClickTv,hintTv,hintMoneyTv,headerSmallHintTv;
    private ImageView headerCardIv,headerPayIv;

    /**
     * The top card view, its container and creditLimitLayout are shown together only when some
     * goods entry has price "1".
     */
    private View headerTopCardView;
    private RelativeLayout headerTopCardRl;

    private SharePopup shareInfoPresenter; //获取分享文案类
    /**
     * Used by handleGoodsJump when the jump reply asks for authorization.
     */
    private ShareActions shareJumpPresenter;
    /**
     * Result codes for type 5 payment events. Type 6 events are compared with their own literals
     * in onEventMainThread.
     */
    private static final String PAY_SUCCESS_CODE = "0";
    private static final String PAY_FAILED_CODE = "-1";
    private static final String PAY_CANCEL_CODE = "-2";
    /**
     * Detail of the goods last requested with loadGoodsDetail. It is kept so the later share-info
     * reply can hand it to the share popup.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    /**
     * List position of the last main-click row. The jump-detail reply arrives later, and
     * handleGoodsJump reads the row again by this index.
     */
    private int selectedPosition;
    /**
     * Number of units chosen in the popup. It starts at 1, never goes below 1, and is reset to 1
     * whenever the popup is dismissed.
     */
    private int buyCount = 1;
    private PopupWindow payPopup;
    private String popupTitle;
    /**
     * Price and quota of one unit, as strings from the detail reply. Each use parses them (as
     * double and as int), so they must hold numbers before the pay action runs.
     */
    private String unitPrice = "";
    private String quotaAmount = "";
    /**
     * Price shown for the current count, equal to buyCount times unitPrice. Its start value of 0
     * is replaced with one unit's price in handleActionTag.
     */
    private double totalPrice = 0.00;

    private String amountHint;
    /**
     * Channel chosen in the pay window. "1" selects the WeChatPayDataBean branch in
     * showInsufficientFundsPay; any other value selects the AliPayDataBean branch.
     */
    private String payChannel;

    private AccreditHelper shareHelper;//支付助手


    /**
     * Besides returning the layout, this sets up the window on API 23 and above: content is laid
     * out under a transparent status bar, and the status bar mode and immersive mode are set to
     * match. Below 23 the window is left unchanged.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, false);
            setImmersiveMode(true);
        }
        return R.layout.activity_apsm_increase_credit_limit;
    }

    /**
     * Builds the helpers and the list header. The header views are found once here and filled
     * later by showInsufficientFunds; initListeners attaches click listeners to them, so it must
     * run after this method.
     */
    @Override
    protected void initViews() {
        shareInfoPresenter = new SharePopup(this);
        shareJumpPresenter = SharePresenterFactory.create(this);
        creditAdapter = new ApsmIncreaseCreditLimitAdater();
        payPresenter= ContextPresenterFactory.create(context);
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_apsm_increase_credit_limit_header, null);
        headerTopCardView = headerView.findViewById(R.id.apsm_increase_credit_limit_header_top_card);
        headerTopCardRl = headerView.findViewById(R.id.apsm_increase_credit_limit_header_top_card_Rl);
        creditLimitLayout=headerView.findViewById(R.id.apsm_increase_credit_limit_cl);
        goShoppingLayout = headerView.findViewById(R.id.apsm_increase_credit_limit_goshopping);
        goShoppingTextOne = headerView.findViewById(R.id.apsm_increase_credit_limit_goshopping_textone);
        goShoppingTextTwo = headerView.findViewById(R.id.apsm_increase_credit_limit_goshopping_texttwo);
        goShoppingTextThree = headerView.findViewById(R.id.apsm_increase_credit_limit_goshopping_textthree);
        goShoppingClickTv = headerView.findViewById(R.id.apsm_increase_credit_limit_goshopping_click);

        openCardLayout = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong);
        openCardTextOne = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong_textone);
        openCardTextTwo = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong_texttwo);
        openCardTextThree = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong_textthree);
        openCardTextFour = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong_textfour);
        openCardClickTv = headerView.findViewById(R.id.apsm_increase_credit_limit_gokaitong_click);

        rechargeLayout = headerView.findViewById(R.id.apsm_increase_credit_limit_gochongzhi);
        rechargeTextOne = headerView.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_textone);
        rechargeTextTwo= headerView.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_texttwo);
        rechargeTextThree= headerView.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_textthree);
        rechargeClickTv = headerView.findViewById(R.id.apsm_increase_credit_limit_gochongzhi_click);

        activateLayout = headerView.findViewById(R.id.apsm_increase_credit_limit_qujihuo);
        activateTextOne = headerView.findViewById(R.id.apsm_increase_credit_limit_qujihuo_textone);
        activateTextTwo = headerView.findViewById(R.id.apsm_increase_credit_limit_qujihuo_texttwo);
        activateTextThree = headerView.findViewById(R.id.apsm_increase_credit_limit_qujihuo_textthree);
        activateClickTv = headerView.findViewById(R.id.apsm_increase_credit_limit_qujihuo_click);
        headerCardIv = headerView.findViewById(R.id.apsm_increase_credit_limit_header_card);
        headerPayIv = headerView.findViewById(R.id.apsmIncreaseCreditLimitHeaderPayImageView);
        hintMoneyTv=headerView.findViewById(R.id.apsmIncreaseCreditLimitHeaderHintMoneyTv);
        hintTv=headerView.findViewById(R.id.apsmIncreaseCreditLimitHeaderHintTv);
        headerSmallHintTv=headerView.findViewById(R.id.apsm_increase_credit_limit_header_samllhint_text);
        activity_apsm_increase_credit_limit_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        activity_apsm_increase_credit_limit_recyclerview.setAdapter(creditAdapter);

        activity_apsm_increase_credit_limit_recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // the header (position 0) gets no spacing
                if (parent.getChildAdapterPosition(view) != 0) {
                    // Every non-header row gets 20 px on the left and right and 25 px below. These
                    // are raw pixel values, not dp.
                    outRect.set(20, 0, 20, 25);
                }
            }
        });

    }

    /**
     * Registers for EventBusHelper status events (undone in onDestroy) and wires AccreditHelper.
     * Picking a pay type stores the channel and starts purchaseDiscount with requestParams;
     * closing the pay window resets the order to one unit.
     */
    @Override
    protected void initData() {
        apsTitleTv.setText("提升额度攻略");
        EventBusHelper.getInstance().register(this);
        creditLimitPresenter = new CreditLimitPresenter(this, this);
        shareHelper=new AccreditHelper(this);
        shareHelper.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String payChannel) {
                SmIncreaseCreditLimitActivity.this.payChannel=payChannel;
                // At this point requestParams still holds the "num" chosen in the quantity popup,
                // because dismissing the popup resets buyCount but not the map.
                creditLimitPresenter.purchaseDiscount(requestParams);

            }

            @Override
            public void onClose(String payChannel) {
                // By the time the pay window closes, the popup's dismiss has already set buyCount
                // to 1. So totalPrice becomes one unit's price and "num" goes back to "1"; for
                // example, unitPrice "9.90" gives totalPrice 9.9.
                totalPrice = Double.parseDouble(unitPrice);
                totalPrice = buyCount * Double.parseDouble(unitPrice);
                requestParams.put("num", "" + buyCount);
            }
        });
    }

    /**
     * 根据商品id获取商品详情信息
     * @param goodsId 商品id
     */
    public void loadGoodsDetail(String goodsType,String goodsId) {
        // Posts goods_type, goods_id and inv_user_id "0" as multipart pairs. The reply returns to
        // onRequestSuccess under APSM_GOODS_DETAILS, which also cancels the loading dialog shown
        // here. The arguments are type then id, the reverse of loadGoodsJumpDetail.
        loadingDialog.show();

        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Goods/get_goods_detail", this,
                RequestCode.APSM_GOODS_DETAILS, this);
        request.setFirstPair("goods_type",goodsType);
        request.setSecondPair("goods_id", goodsId);
        request.setThirdPair("inv_user_id","0");
        request.execute();
    }

    /**
     * Each resume drops the old request map and asks the presenter again for discount detail "2".
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestParams = new HashMap<>(16);
        creditLimitPresenter.loadDiscountDetail("2");
    }

    /**
     * The four section buttons and the pay image go to onClick, and the list rows use item-child
     * clicks. An empty user id means not logged in, and every guarded branch then calls
     * payPresenter.attach instead.
     */
    @Override
    protected void initListeners() {
        goShoppingClickTv.setOnClickListener(this);
        openCardClickTv.setOnClickListener(this);
        rechargeClickTv.setOnClickListener(this);
        activateClickTv.setOnClickListener(this);
        headerPayIv.setOnClickListener(this);
        creditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Main row tap: reason "1" fetches jump detail, passing the row's getMobile() as
                // goods id and getBirthday() as goods type. Any other reason opens
                // SmNotSufficientFundsActivity with the row's getZip() as "smLimit".
                if (view.getId() == R.id.apsm_home_goods_list_select_main_click) {
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        // Stored before the request so handleGoodsJump can find this row when the
                        // reply arrives.
                        selectedPosition=position;
                        if (TextUtils.equals(creditAdapter.getData().get(position).getReason(), "1")) {
                            loadGoodsJumpDetail(creditAdapter.getData().get(position).getMobile(), creditAdapter.getData().get(position).getBirthday());
                        } else {
                            Intent intent = new Intent(SmIncreaseCreditLimitActivity.this, SmNotSufficientFundsActivity.class);
                            intent.putExtra("smLimit", creditAdapter.getData().get(position).getZip());
                            startActivity(intent);
                        }
                    } else {
                        payPresenter.attach(SmIncreaseCreditLimitActivity.this);
                    }
                } else if (view.getId() == R.id.apsm_home_goods_tobuy_btn) {
                    if (!TextUtils.isEmpty(userInfo.getUserId())) {
                        // Buy button: the goods type comes from the row's type info and the goods
                        // id from getMobile(). The detail reply then leads on to the share popup.
                        loadGoodsDetail(creditAdapter.getData().get(position).getTypeInfo().getGoodsType(), creditAdapter.getData().get(position).getMobile());
                    } else {
                        payPresenter.attach(SmIncreaseCreditLimitActivity.this);
                    }
                }
            }
        });
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (R.id.apsTitleBackLl == id) {
            finish();
        }
    }

    /**
     * Each section button's tag was set in showInsufficientFunds from its goods entry's
     * getImage(), and that string decides the action. The pay image always uses action "3". The
     * tags exist only after the detail has been shown.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        String clickFlag;
        if (id == R.id.apsm_increase_credit_limit_goshopping_click) {
            clickFlag=goShoppingClickTv.getTag().toString();
            handleActionTag(clickFlag);
        } else if (id == R.id.apsm_increase_credit_limit_gokaitong_click) {
            clickFlag=openCardClickTv.getTag().toString();
            handleActionTag(clickFlag);
        } else if (id == R.id.apsm_increase_credit_limit_gochongzhi_click) {
            clickFlag=rechargeClickTv.getTag().toString();
            handleActionTag(clickFlag);

        } else if (id == R.id.apsm_increase_credit_limit_qujihuo_click) {
            clickFlag=activateClickTv.getTag().toString();
            handleActionTag(clickFlag);

        } else if(id==R.id.apsmIncreaseCreditLimitHeaderPayImageView){

            handleActionTag("3");
        }
    }

    /**
     * "1" posts GO_SHOPPING, returns home and closes this page; "2" opens the member center; "3"
     * opens the quantity popup when logged in; "4" opens the code input page. Any other string
     * does nothing.
     */
    private void handleActionTag(String clickFlag) {
        if(TextUtils.equals(clickFlag,"1")){
            EventBusHelper.getInstance().post(EventCodes.GO_SHOPPING);
            payPresenter.backToHome();
            finish();

        }else if(TextUtils.equals(clickFlag,"2")){
            startActivity(new Intent(this,SmNewMemberCenterActivity.class));

        }else if(TextUtils.equals(clickFlag,"3")){
            // totalPrice is 0 only before the first popup, so it is seeded here with one unit's
            // price. unitPrice must already be numeric, since parseDouble throws
            // NumberFormatException on the initial empty string.
            if (totalPrice == 0) {
                totalPrice = Double.parseDouble(unitPrice);
            }
            if (!TextUtils.isEmpty(userInfo.getUserId())) {
                showPayPopup();
            } else {
                payPresenter.attach(this);
            }
        }else if(TextUtils.equals(clickFlag,"4")){
            startActivity(new Intent(this, SaveMoneyInputCodeActivity.class));
        }
    }

    /**
     * FINISH_PAGE from EventBusHelper closes this page, and other codes are ignored.
     */
    @Override
    public void onStatusChanged(int eventCode) {
        switch (eventCode) {
            case EventCodes.FINISH_PAGE:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Opens the quantity popup over the dimmed layer. The popup starts at buyCount units, writes
     * the count to requestParams and userInfo, and keeps them in step on every plus or minus.
     * Confirm hands the formatted total to AccreditHelper.
     */
    public void showPayPopup(){

        // Formats with exactly two decimals and no grouping, so 29.7 shows as "29.70" and 1234.5
        // as "1234.50".
        DecimalFormat format = new DecimalFormat("#####0.00");
        View view = getLayoutInflater().inflate(R.layout.popupwindow_apsm_pay_two, null);
        payPopup = new PopupWindow(this);
        payPopup.setContentView(view);
        payPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        payPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key close it, which runs the dismiss listener below.
        payPopup.setBackgroundDrawable(new BitmapDrawable());
        payPopup.setOutsideTouchable(true);
        payPopup.setFocusable(true);
        payPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        playPopupEnterAnimation();
        TextView title = view.findViewById(R.id.apsmNotSufficientFundsPopupWindow_title);
        RelativeLayout closeLayout = view.findViewById(R.id.apsmNotSufficientFundsPopupWindowCloseRl);

        final ImageView minusIv = view.findViewById(R.id.apsmPopupWindowPayTwoJianHaoImageView);
        final ImageView plusIv = view.findViewById(R.id.apsmPopupWindowPayTwoJiaHaoImageView);
        final TextView numberTv = view.findViewById(R.id.apsmPopupWindowPayTwoNumberTv);
        final TextView priceTv = view.findViewById(R.id.apsmPopupWindowPayTwoPriceTv);
        if(!TextUtils.isEmpty(popupTitle)){
            title.setText(popupTitle);
        }

        // The quota hint is the count times the integer quota: buyCount 2 with quotaAmount "50"
        // reads （100额度）. A non-integer quotaAmount makes parseInt throw.
        amountHint = "（" + (buyCount * Integer.parseInt(quotaAmount)) + "额度）";
        // The first price line shows unitPrice as received, not the formatted total; later updates
        // go through format.
        priceTv.setText("￥"+unitPrice+amountHint);
        TextView confirmTv = view.findViewById(R.id.apsmPopupWindowPayTwoTv);
        // The pay number stored in userInfo is what the payment-success handler later parses to
        // pass "payNumber" to the top-up page.
        userInfo.setPayNumber(""+buyCount);
        totalPrice = buyCount * Double.parseDouble(unitPrice);
        requestParams.put("num", "" + buyCount);

        payPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing, whether by the outside touch or the confirm button, only resets the
                // count and hides the background layer. totalPrice and "num" are reset by the
                // close button and when the popup opens again.
                buyCount=1;
                apsmSmIncreaseCreditLimitWindowRlBg.setVisibility(View.GONE);

            }
        });
        // Close resets the count, the total and "num" to one unit before dismissing, so an
        // abandoned order leaves no larger count in requestParams.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyCount=1;
                totalPrice = buyCount * Double.parseDouble(unitPrice);
                requestParams.put("num", "" + buyCount);
                payPopup.dismiss();
            }
        });

        minusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count floor is 1: at 1 a toast is shown and nothing changes.
                if (buyCount > 1) {
                    buyCount--;
                    requestParams.put("num", "" + buyCount);
                    userInfo.setPayNumber(""+buyCount);

                    // Example: with unitPrice "9.90", going from 3 to 2 units gives totalPrice
                    // 19.8, shown as ￥19.80, plus （100额度） when quotaAmount is "50".
                    totalPrice = buyCount * Double.parseDouble(unitPrice);
                    amountHint = "（" + (buyCount * Integer.parseInt(quotaAmount)) + "额度）";
                    numberTv.setText("" + buyCount);
                    priceTv.setText("￥"+format.format(totalPrice)+amountHint);
                } else {
                    Toast.makeText(SmIncreaseCreditLimitActivity.this, "最少购买一个", Toast.LENGTH_LONG).show();
                }
            }
        });
        plusIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count has no upper limit. Each step updates userInfo, requestParams,
                // totalPrice and both texts together.
                buyCount++;
                userInfo.setPayNumber(""+buyCount);
                requestParams.put("num", "" + buyCount);
                totalPrice = buyCount * Double.parseDouble(unitPrice);

                amountHint = "（" + (buyCount * Integer.parseInt(quotaAmount)) + "额度）";
                numberTv.setText("" + buyCount);
                priceTv.setText("￥"+format.format(totalPrice)+amountHint);
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pay window opens 500 ms later on the main thread, after this popup
                        // has been dismissed. dismiss runs first and resets buyCount, but
                        // totalPrice and "num" still hold the chosen count, so the amount sent to
                        // showPayWindow matches it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                shareHelper.showPayWindow(apsmSmIncreaseCreditLimitWindowRlBg, format.format(totalPrice));
                                // Once the pay window is shown, the total falls back to one unit's
                                // price, matching the reset buyCount.
                                totalPrice = Double.parseDouble(unitPrice);
                            }
                        },500);
                        payPopup.dismiss();
                    }
                });
    }
    //*************************************************************PayPopup
    private void playPopupEnterAnimation() {
        // Starts the background layer's enter animation and makes the layer visible; the popup's
        // dismiss listener hides it again.
        Animation animation= AnimationUtils.loadAnimation(context,R.anim.popup_background_enter);
        apsmSmIncreaseCreditLimitWindowRlBg.setAnimation(animation);
        apsmSmIncreaseCreditLimitWindowRlBg.setVisibility(View.VISIBLE);
    }

    //*********************************************************** EventBus
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Only events with a non-empty result and this class's name are handled. Type 5 uses the
        // PAY_* codes and type 6 uses "9000", "8000" and "6001". In both, success posts
        // REFRESH_CREDIT and opens SmPrepaidPhoneLinesActivity, the other listed codes show a
        // toast, and unlisted codes do nothing. With a bare @Subscribe, EventBus delivers on the
        // posting thread, so posters must be on the main thread for the toasts and startActivity.
        switch (event.getType()) {
            case 5: {
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    if (TextUtils.equals(PAY_SUCCESS_CODE, event.getResult())) {

                        EventBusHelper.getInstance().post(EventCodes.REFRESH_CREDIT);
                        //跳转到充值页面
                        startActivity(new Intent(this,SmPrepaidPhoneLinesActivity.class).putExtra("payNumber",Integer.parseInt(userInfo.getPayNumber()))
                                .putExtra("quota_amount",quotaAmount));
                    } else if (TextUtils.equals(PAY_FAILED_CODE, event.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(PAY_CANCEL_CODE, event.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }

            }
            break;
            case 6: {
                if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
                    if (TextUtils.equals("9000", event.getResult())) {
                        EventBusHelper.getInstance().post(EventCodes.REFRESH_CREDIT);
                        //跳转到充值页面
                        Intent intent = new Intent(this, SmPrepaidPhoneLinesActivity.class);
                        // payNumber is the count the popup last stored in userInfo, so "3" becomes
                        // 3. quota_amount is the per-unit quota string.
                        intent.putExtra("payNumber", Integer.parseInt(userInfo.getPayNumber()));
                        intent.putExtra("quota_amount", quotaAmount);
                        startActivity(intent);
                    } else if (TextUtils.equals("8000", event.getResult())) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", event.getResult())) {
                        Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                    }
                }

            }
            break;
            default:
                break;
        }
    }

    // *********************************************************** View
    @Override
    public void showLoading() {
        // Uses the same loadingDialog as the direct goods requests; hideLoading and both
        // HttpCallback methods cancel it.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * Fills the screen from one detail reply. The ticket title, price and payment key, plus the
     * note used as quota, feed the pay popup. The contact hints and card image go to the header,
     * goods entries 0 to 3 fill the four sections, and the orders become the list rows.
     */
    @Override
    public void showInsufficientFunds(SmNotSufficientFundsModel resultBean) {
        creditType=resultBean.getData().getType();
        popupTitle=resultBean.getData().getTicket().getTitle();
        // payment_key goes into the map created by the latest onResume, ready for
        // purchaseDiscount.
        requestParams.put("payment_key",resultBean.getData().getTicket().getPaymentKey());
        unitPrice =resultBean.getData().getTicket().getPrice();
        quotaAmount =resultBean.getData().getNote();
        hintTv.setText(resultBean.getData().getContact().getHint());
        hintMoneyTv.setText(resultBean.getData().getContact().getHintMoney());
        // The card image is loaded with Glide only when a URL string is present; otherwise the
        // image view is hidden.
        if(!TextUtils.isEmpty(resultBean.getData().getCardImage())){
            headerCardIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(resultBean.getData().getCardImage()).into(headerCardIv);
        }else{
            headerCardIv.setVisibility(View.GONE);
        }
        // A present, non-empty goods list must have at least four entries, because indexes 0 to 3
        // are read without checks. An absent or empty list hides only the top card group.
        if(resultBean.getData().getGoods() !=null &&resultBean.getData().getGoods().size()>0){
            // A goods entry with price "0" hides its section; any other value shows it.
            if(TextUtils.equals(resultBean.getData().getGoods().get(0).getPrice(),"0")){
                goShoppingLayout.setVisibility(View.GONE);
            }else{
                goShoppingLayout.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(resultBean.getData().getGoods().get(1).getPrice(),"0")){
                openCardLayout.setVisibility(View.GONE);
            }else{
                openCardLayout.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(resultBean.getData().getGoods().get(2).getPrice(),"0")){
                rechargeLayout.setVisibility(View.GONE);
            }else{
                rechargeLayout.setVisibility(View.VISIBLE);
            }
            if(TextUtils.equals(resultBean.getData().getGoods().get(3).getPrice(),"0")){
                activateLayout.setVisibility(View.GONE);
            }else{
                activateLayout.setVisibility(View.VISIBLE);
            }
            goShoppingTextOne.setText(resultBean.getData().getGoods().get(0).getCount());
            // An empty spec hides the second line. The non-empty branch sets the text without
            // changing visibility.
            if(!TextUtils.isEmpty(resultBean.getData().getGoods().get(0).getSpec())){
                goShoppingTextTwo.setText(resultBean.getData().getGoods().get(0).getSpec());
            }else{
                goShoppingTextTwo.setVisibility(View.GONE);
            }
            // The first option key is drawn brown and the second bold pink, so this entry needs at
            // least two options.
            goShoppingTextThree.setText(Html.fromHtml(
                    "<font color=#8C3709>"+resultBean.getData().getGoods().get(0).getOptions().get(0).getKey()+ "</font>"+
                            "<strong>"+"<font color=#FF4466>" +
                            resultBean.getData().getGoods().get(0).getOptions().get(1).getKey()+
                            "</font>"+
                            "</strong>"
            ));
            goShoppingClickTv.setText(resultBean.getData().getGoods().get(0).getUnit());
            // The tag holds the action string that onClick passes to handleActionTag, taken from
            // getImage().
            goShoppingClickTv.setTag(resultBean.getData().getGoods().get(0).getImage());
            openCardTextOne.setText(resultBean.getData().getGoods().get(1).getCount());
            if(!TextUtils.isEmpty(resultBean.getData().getGoods().get(1).getSpec())){
                openCardTextTwo.setText(resultBean.getData().getGoods().get(1).getSpec());
            }else{
                openCardTextTwo.setVisibility(View.GONE);
            }
            // The open-card texts fall back to the first key alone when there are fewer than two
            // options or tags. The fallback still needs a non-null list with at least one entry.
            if(resultBean.getData().getGoods().get(1).getOptions() != null && resultBean.getData().getGoods().get(1).getOptions().size()>1){
                openCardTextThree.setText(Html.fromHtml(
                        "<font color=#8C3709>"+resultBean.getData().getGoods().get(1).getOptions().get(0).getKey()+ "</font>"+
                                "<strong>"+"<font color=#FF4466>" +
                                resultBean.getData().getGoods().get(1).getOptions().get(1).getKey()+
                                "</font>"+
                                "</strong>"
                ));
            }else {
                openCardTextThree.setText(Html.fromHtml(
                        "<font color=#8C3709>"+resultBean.getData().getGoods().get(1).getOptions().get(0).getKey()+ "</font>"));
            }
            if(resultBean.getData().getGoods().get(1).getTags() != null && resultBean.getData().getGoods().get(1).getTags().size()>1){
                openCardTextFour.setText(Html.fromHtml(
                        "<font color=#8C3709>"+resultBean.getData().getGoods().get(1).getTags().get(0).getKey()+ "</font>"+
                                "<strong>"+"<font color=#FF4466>" +
                                resultBean.getData().getGoods().get(1).getTags().get(1).getKey()+
                                "</font>"+
                                "</strong>"
                ));
            }else {
                openCardTextFour.setText(Html.fromHtml(
                        "<font color=#8C3709>"+resultBean.getData().getGoods().get(1).getTags().get(0).getKey()+ "</font>"));
            }
            openCardClickTv.setText(resultBean.getData().getGoods().get(1).getUnit());
            openCardClickTv.setTag(resultBean.getData().getGoods().get(1).getImage());

            rechargeTextOne.setText(resultBean.getData().getGoods().get(2).getCount());
            if(!TextUtils.isEmpty(resultBean.getData().getGoods().get(2).getSpec())){
                rechargeTextTwo.setText(resultBean.getData().getGoods().get(2).getSpec());
            }else{
                rechargeTextTwo.setVisibility(View.GONE);
            }
            // The recharge entry shows three option keys, the last two in bold pink, so it needs
            // at least three options.
            rechargeTextThree.setText(Html.fromHtml(
                    "<font color=#8C3709>"+resultBean.getData().getGoods().get(2).getOptions().get(0).getKey()+ "</font>"+
                            "<strong>"+"<font color=#FF4466>" +
                            resultBean.getData().getGoods().get(2).getOptions().get(1).getKey()+
                            "</font>"+
                    "<font color=#FF4466>" +
                            resultBean.getData().getGoods().get(2).getOptions().get(2).getKey()+
                            "</font>"+
                            "</strong>"
            ));
            rechargeClickTv.setText(resultBean.getData().getGoods().get(2).getUnit());
            rechargeClickTv.setTag(resultBean.getData().getGoods().get(2).getImage());

            activateTextOne.setText(resultBean.getData().getGoods().get(3).getCount());
            if(TextUtils.isEmpty(resultBean.getData().getGoods().get(3).getSpec())){
                activateTextTwo.setVisibility(View.GONE);
            }else{
                activateTextTwo.setText(resultBean.getData().getGoods().get(3).getSpec());
            }
            activateTextThree.setText(Html.fromHtml(
                    "<font color=#8C3709>"+resultBean.getData().getGoods().get(3).getOptions().get(0).getKey()+ "</font>"+
                            "<strong>"+"<font color=#FF4466>" +
                            resultBean.getData().getGoods().get(3).getOptions().get(1).getKey()+
                            "</font>"+
                            "</strong>"
            ));
            activateClickTv.setText(resultBean.getData().getGoods().get(3).getUnit());
            activateClickTv.setTag(resultBean.getData().getGoods().get(3).getImage());
            // the top card shows as soon as any entry is flagged "1"
            for (int i = 0; i < resultBean.getData().getGoods().size(); i++) {
                // When no entry has "1", every pass takes the else branch, and the last pass
                // leaves the group hidden.
                if (TextUtils.equals("1", resultBean.getData().getGoods().get(i).getPrice())) {
                    creditLimitLayout.setVisibility(View.VISIBLE);
                    headerTopCardView.setVisibility(View.VISIBLE);
                    headerTopCardRl.setVisibility(View.VISIBLE);
                    break;
                } else {
                    creditLimitLayout.setVisibility(View.GONE);
                    headerTopCardRl.setVisibility(View.GONE);
                    headerTopCardView.setVisibility(View.GONE);
                }
            }
        }else{
            headerTopCardView.setVisibility(View.GONE);
            headerTopCardRl.setVisibility(View.GONE);
            creditLimitLayout.setVisibility(View.GONE);
        }
        // Setting the header before setNewData keeps it at adapter position 0, which the item
        // decoration skips.
        creditAdapter.setHeaderView(headerView);
        creditAdapter.setNewData(resultBean.getData().getOrders());
    }

    /**
     * Turns the purchase reply into an EventMessage carrying this class name and posts it on the
     * default EventBus. payChannel "1" sends type 2 with a WeChatPayDataBean copied field by
     * field; any other channel sends type 4 with an AliPayDataBean holding the raw params string.
     * onEventMainThread reacts only to types 5 and 6, not to the types posted here.
     */
    @Override
    public void showInsufficientFundsPay(SmNotSufficientFundsPayModel resultBean) {
        EventMessage ev = new EventMessage();
        ev.setClassName(getClass().getName());
        if(TextUtils.equals("1",payChannel)) {//微信
            ev.setType(2);
            WeChatPayDataBean wechatDataBean = new WeChatPayDataBean();
            wechatDataBean.setAppId(resultBean.getData().getWeChatPay().getAppId());
            wechatDataBean.setPartnerid(resultBean.getData().getWeChatPay().getPartnerId());
            wechatDataBean.setPrepayid(resultBean.getData().getWeChatPay().getPrepayId());
            wechatDataBean.setNoncestr(resultBean.getData().getWeChatPay().getNonceStr());
            wechatDataBean.setTimestamp(resultBean.getData().getWeChatPay().getTimestamp());
            wechatDataBean.setPackageValue(resultBean.getData().getWeChatPay().getPackageValue());
            wechatDataBean.setSign(resultBean.getData().getWeChatPay().getSign());
            ev.setData(wechatDataBean);
        }else{//支付宝
            ev.setType(4);
            AliPayDataBean aliPayDataBean = new AliPayDataBean();
            aliPayDataBean.setALiPayParmas(resultBean.getData().getAliPayParams());
            ev.setData(aliPayDataBean);
        }
        EventBus.getDefault().post(ev);
    }

    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> data) {

    }

    //***********************************************Goods_Detail
    //点击跳转后的调用接口
    public void loadGoodsJumpDetail(String goodsId,String goodsType){
        // The reply arrives in onRequestSuccess as GET_GOODSJUMPDETAIL and is passed, with
        // selectedPosition, to handleGoodsJump.
        loadingDialog.show();
        MultipartRequest request = new MultipartRequest(
                "https://api.shop.example/group/Goods/goods_jump_detail", this,
                RequestCode.GET_GOODSJUMPDETAIL, this);
        request.setFirstPair("goods_id",goodsId);
        request.setSecondPair("goods_type", goodsType);
        request.execute();
    }

    //获取分享文案
    public void loadShareInfo(String couponId) {
        // No loading dialog is shown for this request. It is the second step after the goods
        // detail, and its reply opens the share popup.
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Goods/get_activity_share_info", this,
                RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO, this);
        request.setFirstPair("goods_id", couponId);
        request.execute();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // A failed request only closes the loading dialog, and goodsDetail keeps its last value.
        loadingDialog.cancel();
    }

    /**
     * The jump check is a separate if, while goods detail and share info share an if/else-if; each
     * reply is parsed with Gson into its model. The goods detail runs detail, then share info,
     * then share popup, with goodsDetail carrying the detail between the two replies.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();

        if (RequestCode.GET_GOODSJUMPDETAIL.equals(requestCode)) {//跳转接口
            final ApsmGoodsListJumpMoble jumpDetailMoble = new Gson().fromJson(result, ApsmGoodsListJumpMoble.class);
            handleGoodsJump(jumpDetailMoble,selectedPosition);
        }
        if (RequestCode.APSM_GOODS_DETAILS.equals(requestCode)) {
            final ApsmGoodsDetailsMobel apsmGoodsDetailsMobel = new Gson().fromJson(result, ApsmGoodsDetailsMobel.class);
            // Only the first data entry is used; an empty data list makes get(0) throw.
            goodsDetail = apsmGoodsDetailsMobel.getData().get(0);
            Spanned spanned = null;
            // The copy text is built one of three ways: goods type "12" (with a fuller layout when
            // coupon_discount is non-empty and not "0"), has_coupon "1", or neither. The type "12"
            // cases link mobile_short_url; the others link the share detail's h5 URL.
            if (TextUtils.equals(goodsDetail.getGoods_type(), "12")) {
                if (!TextUtils.equals(goodsDetail.getCoupon_discount(), "0")&&!TextUtils.isEmpty(goodsDetail.getCoupon_discount())) {
                    spanned = Html.fromHtml(
                            goodsDetail.getGoods_name() + "<br>" + "原价：" +
                                    "<strong>" + "\u00A5" + goodsDetail.getGoods_price() + "<br> " + "</strong>" +
                                    "优选商城抵现价：" +
                                    "<strong>" + "\u00A5" + goodsDetail.getCoupon_after_price() + "<br> " + "</strong>" +
                                    Html.fromHtml("<font color= '#ffffff'>" + "购物卡抵现：￥" + "</font>" + "<font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>") + "<br>" +
                                    "下单链接：" + goodsDetail.getMobile_short_url() + "<br>");
                } else {
                    spanned = Html.fromHtml(
                            goodsDetail.getGoods_name() + "<br>" +
                                    goodsDetail.getWork_detail().getWork_name() + "：" +
                                    "<strong>" + "\u00A5" + goodsDetail.getGoods_price() + "<br> " + "</strong>" +
                                    "下单链接：" + goodsDetail.getMobile_short_url() + "<br>");
                }
            } else if (TextUtils.equals(goodsDetail.getHas_coupon(), "1")) {//有优惠券
                    spanned = Html.fromHtml(
                            goodsDetail.getGoods_name() + "<br>" +
                                    goodsDetail.getGoods_type_name() + "：" +
                                    "<strong>" + "\u00A5" + goodsDetail.getGoods_price() + "<br> " + "</strong>" +
                                    "抵现后：" +
                                    "<strong>" + "\u00A5" + goodsDetail.getCoupon_after_price() + "<br> " + "</strong>" +
                                    Html.fromHtml("<font color= '#ffffff'>" + "购物卡抵现：￥" + "</font>" + "<font color= '#FFB809'>" + goodsDetail.getCoupon_discount() + "</font>") + "<br>" +
                                    "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            } else {//无优惠券
                spanned = Html.fromHtml(
                        goodsDetail.getGoods_name() + "<br>" +//商品名称
                                goodsDetail.getGoods_type_name() + "：" +//商品类型名称
                                "<strong>" + "\u00A5" + goodsDetail.getGoods_price() + "<br> " + "</strong>" +//商品价格
                                "现价：" +
                                "<strong>" + "\u00A5" + goodsDetail.getCoupon_after_price() + "<br> " + "</strong>" +
                                "下单链接：" + goodsDetail.getShare_detail().getShare_h5_url() + "<br>");
            }
            // Spanned.toString() drops the markup, so the stored copy text is plain text, with
            // line breaks where the <br> tags were.
            goodsDetail.setCopytext(spanned.toString());
            // Share info is requested with the type and id joined by a colon, so type "3" and id
            // "88" give "3:88".
            loadShareInfo(goodsDetail.getGoods_type() + ":" + goodsDetail.getGoods_id());

        }else if (RequestCode.APSM_GET_MAKEMONEY_LISTSHAREINFO.equals(requestCode)){
            final PriceInfo priceInfoBean = new Gson().fromJson(result, PriceInfo.class);
            // The share type "2" is set together with the info and the detail before
            // showSharePopup runs.
            shareInfoPresenter.setShareType("2");
            shareInfoPresenter.setShareInfo(priceInfoBean);
            shareInfoPresenter.setGoodsDetail(goodsDetail);
            shareInfoPresenter.showSharePopup();
        }


    }
    /**
     * Chooses by the row's getBirthday() value. "1" or "2" open the buy dialog with an empty
     * platform marker. "3" and "4" use "taobao" and "tmall", calling shareWechatMiniProgram
     * instead of opening the dialog when the reply's needAuth is "1". Any other value does
     * nothing.
     */
    private void handleGoodsJump(ApsmGoodsListJumpMoble jumpDetailMoble,int position){
        if (TextUtils.equals(creditAdapter.getData().get(position).getBirthday(), "1") || TextUtils.equals(creditAdapter.getData().get(position).getBirthday(), "2")) {
            openBuyShopDialog(jumpDetailMoble,"",position);
        } else if (TextUtils.equals(creditAdapter.getData().get(position).getBirthday(), "3")) {
            if (TextUtils.equals(jumpDetailMoble.getData().getNeedAuth(), "1")) {
                shareJumpPresenter.shareWechatMiniProgram(jumpDetailMoble.getData().getAuthInfo(),"taobao",creditAdapter.getData().get(position).getMobile(),  creditAdapter.getData().get(position).getBirthday());
            } else {
                openBuyShopDialog(jumpDetailMoble,"taobao",position);
            }
        } else if (TextUtils.equals(creditAdapter.getData().get(position).getBirthday(), "4")) {
            if (TextUtils.equals(jumpDetailMoble.getData().getNeedAuth(), "1")) {
                shareJumpPresenter.shareWechatMiniProgram(jumpDetailMoble.getData().getAuthInfo(),"tmall",creditAdapter.getData().get(position).getMobile(),  creditAdapter.getData().get(position).getBirthday());
            } else {
                openBuyShopDialog(jumpDetailMoble,"tmall",position);
            }
        }
    }

    /**
     * Passes the jump URL and the row's fields to ApsmBuyShopDialogActivity: getBirthday() as
     * goods_type, the type info's getSpec() and getCount() as type name and image URL, and
     * getZip() as save_price.
     */
    private void openBuyShopDialog(ApsmGoodsListJumpMoble jumpDetailMoble,String isTypeTmallTaobao,int position) {
        Intent intent = new Intent(this, ApsmBuyShopDialogActivity.class);
        intent.putExtra("url", jumpDetailMoble.getData().getUrl());
        intent.putExtra("goods_type", creditAdapter.getData().get(position).getBirthday());
        intent.putExtra("type_name", creditAdapter.getData().get(position).getTypeInfo().getSpec());
        intent.putExtra("type_image_url", creditAdapter.getData().get(position).getTypeInfo().getCount());
        intent.putExtra("save_price", creditAdapter.getData().get(position).getZip());
        // Empty for the values "1" and "2"; otherwise "taobao" or "tmall".
        intent.putExtra("isTypeTmallTaobao",isTypeTmallTaobao);
        startActivity(intent);
    }
}
