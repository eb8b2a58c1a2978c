/*
 * Drives the confirmation screen for buying a single product before payment. Intent extras supply
 * the product, and the presenter is asked for the default address, freight and whether pickup is
 * offered; showAffirm then lays out either the pickup-capable panel or the delivery-only panel.
 * Plus and minus taps change goodsCount and recompute the subtotal, total and settlement amounts,
 * adding freight only while isTakeMode is false. Address panels open the address list or the
 * add-address form depending on hasAddress, and onActivityResult writes the chosen address into
 * the panel family picked by isPostMode. Paying fills orderParams in submitOrder for
 * presenter.createOrder, and showAffirmSubmit opens the payment screen.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.presenter.home.CommissionSpellItAffirmPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellAffirmView;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpAffirmSubmitModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsAddressListActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the SpellAffirmView for CommissionSpellItAffirmPresenter. context, imageLoader,
 * displayOptions and loadingDialog are not declared here, so they come from BaseSaveMoneyActivity,
 * which also calls getLayoutId and initViews.
 */
public class SmCommissionSpellItSnappedUpAffirmActivity extends BaseSaveMoneyActivity implements SpellAffirmView {

    //  跳转收货列表界面requestCode
    private static final int REQUEST_ADDRESS_LIST = 10;
    //  跳转添加列表界面requestCode
    private static final int REQUEST_ADD_ADDRESS = 11;

    /**
     * Set to this instance in initView so other screens can reach it; cleared in onDestroy while
     * it still points at this instance.
     */
    public static Activity currentActivity;

    @BindView(R.id.appSpellItSnappedUpAffirmBackImageView)
    ImageView appSpellItSnappedUpAffirmBackImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmGoodsImageView)
    ImageView appSpellItSnappedUpAffirmGoodsImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmGoodsNameTv)
    TextView appSpellItSnappedUpAffirmGoodsNameTv;
    @BindView(R.id.appSpellItSnappedUpAffirmTopGoodsPriceTv)
    TextView appSpellItSnappedUpAffirmTopGoodsPriceTv;
    @BindView(R.id.appSpellItSnappedUpAffirmGoodsNumberTv)
    TextView appSpellItSnappedUpAffirmGoodsNumberTv;
    @BindView(R.id.appSpellItSnappedUpAffirmFreightTv)
    TextView appSpellItSnappedUpAffirmFreightTv;
    @BindView(R.id.appSpellItSnappedUpAffirmFanPriceTv)
    TextView appSpellItSnappedUpAffirmFanPriceTv;
    @BindView(R.id.appSpellItSnappedUpAffirmAggregateTv)
    TextView appSpellItSnappedUpAffirmAggregateTv;
    @BindView(R.id.appSpellItSnappedUpAffirmBottomGoodsPriceTv)
    TextView appSpellItSnappedUpAffirmBottomGoodsPriceTv;
    /**
     * Hidden in initViews together with the quantity row and its divider view; no code in this
     * class makes any of the three visible again.
     */
    @BindView(R.id.appSpellItSnappedUpAffirmFanRl)
    RelativeLayout appSpellItSnappedUpAffirmFanRl;
    @BindView(R.id.appSpellItSnappedUpAffirmBottomPriceTv)
    TextView appSpellItSnappedUpAffirmBottomPriceTv;
    @BindView(R.id.appSpellItSnappedUpAffirmBottomPayTv)
    TextView appSpellItSnappedUpAffirmBottomPayTv;
    @BindView(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView)
    ImageView appSpellItSnappedUpAffirmSubtractGoodsNumberImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmEditGoodsNumberTv)
    TextView appSpellItSnappedUpAffirmEditGoodsNumberTv;
    @BindView(R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView)
    ImageView appSpellItSnappedUpAffirmAddGoodsNumberImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmGoodsNumberRl)
    RelativeLayout appSpellItSnappedUpAffirmGoodsNumberRl;

    @BindView(R.id.appSpellItSnappedUpAffirmFanImageView)
    ImageView appSpellItSnappedUpAffirmFanImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmFanHintTv)
    TextView appSpellItSnappedUpAffirmFanHintTv;

    /**
     * Add-address prompt of the pickup-capable family, shown when there is no default address.
     * Tapping it or the HaveAddress panel below starts the address flow in onViewClicked.
     */
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl)
    LinearLayout appSpellItSnappedUpAffirmTopAddPostAddressLl;

    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView)
    ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv)
    TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv)
    TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv;
    @BindView(R.id.appSpellItSnappedUpAffirmTopPostAddressTv)
    TextView appSpellItSnappedUpAffirmTopPostAddressTv;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl)
    RelativeLayout appSpellItSnappedUpAffirmTopAddPostHaveAddressLl;

    @BindView(R.id.appSpellItSnappedUpAffirmGoodsNumberBottomView)
    View appSpellItSnappedUpAffirmGoodsNumberBottomView;

    @BindView(R.id.appSpellItSnappedUpAffirmTopRl)
    RelativeLayout appSpellItSnappedUpAffirmTopRl;
    @BindView(R.id.appSpellItSnappedUpAffirmTopTitleRl)
    RelativeLayout appSpellItSnappedUpAffirmTopTitleRl;
    @BindView(R.id.appSpellItSnappedUpAffirmBottomRl)
    RelativeLayout appSpellItSnappedUpAffirmBottomRl;

    // 配送方式
    @BindView(R.id.appSpellItSnappedUpAffirmTopCutPostLl)
    LinearLayout appSpellItSnappedUpAffirmTopCutPostLl;
    @BindView(R.id.appSpellItSnappedUpAffirmTopCutTakeLl)
    LinearLayout appSpellItSnappedUpAffirmTopCutTakeLl;

    //  配送
    @BindView(R.id.appSpellItSnappedUpAffirmTopPostConstraintLayout)
    ConstraintLayout appSpellItSnappedUpAffirmTopPostConstraintLayout;
    @BindView(R.id.appSpellItSnappedUpAffirmTopPostTopLl)
    LinearLayout appSpellItSnappedUpAffirmTopPostTopLl;
    @BindView(R.id.appSpellItSnappedUpAffirmTopTakeHintImageView)
    ImageView appSpellItSnappedUpAffirmTopTakeHintImageView;
    @BindView(R.id.appSpellItSnappedUpAffirmTopPostBgImageView)
    ImageView appSpellItSnappedUpAffirmTopPostBgImageView;
    //  默认的
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView)
    ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressImageView;
    //  没有默认的
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot)
    ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressImageViewNot;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot)
    ImageView appSpellItSnappedUpAffirmTopAddPostHaveAddressRightImageViewNot;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot)
    TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot)
    TextView appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot;
    @BindView(R.id.appSpellItSnappedUpAffirmTopPostAddressTvNot)
    TextView appSpellItSnappedUpAffirmTopPostAddressTvNot;
    /**
     * Delivery-only counterparts of the address panels. showAffirm and onActivityResult always set
     * one of the pair visible and the other gone.
     */
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl)
    RelativeLayout appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl;
    @BindView(R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl)
    RelativeLayout appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl;


    //  自取
    @BindView(R.id.appSpellItSnappedUpAffirmTopTakeConstraintLayout)
    ConstraintLayout appSpellItSnappedUpAffirmTopTakeConstraintLayout;

    //  自取不支持配送
    @BindView(R.id.appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout)
    ConstraintLayout appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout;

    @BindView(R.id.appSpellItSnappedUpAffirmTopTakeBgImageView)
    ImageView appSpellItSnappedUpAffirmTopTakeBgImageView;

    //  商品数量
    private int goodsCount = 1;
    /**
     * Product data read once by getIntentData. goodsPrice must parse as a double, because every
     * amount on the screen runs it through Double.parseDouble.
     */
    private String imagePath;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsNumber;
    /**
     * Passed through unchanged as the mod_id order parameter.
     */
    private String modId;

    //  addressID
    private String addressId;
    //  address
    private String address;
    //  freight
    private String freight;

    //  inv_user_id
    private String invUserId;

    //  下单信息
    private Map<String, String> orderParams;
    //  定义标记是否存在地址
    private boolean hasAddress = false;
    //  配送方式标记
    private boolean isPostMode = false;
    /**
     * isPostMode is true when the product also offers pickup: showAffirm sets it when isTake is
     * "1", and it decides which panel family onActivityResult updates. isTakeMode is the user's
     * current choice, toggled by the delivery and pickup tabs, and it decides whether freight
     * enters the totals and which order_type is sent.
     */
    private boolean isTakeMode = false;

    /**
     * Created in initViews and used for both the default-address request and createOrder.
     */
    CommissionSpellItAffirmPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spell_it_snapped_up_affirm;
    }

    @Override
    protected void initViews() {
        currentActivity = this;
        // Extras must be read before the presenter request, because goodsId is passed to
        // getDefaultAddr and refreshGoodsView later reads the goods fields.
        getIntentData();
        initImageOptions();
        appSpellItSnappedUpAffirmFanRl.setVisibility(View.GONE);
        appSpellItSnappedUpAffirmGoodsNumberRl.setVisibility(View.GONE);
        appSpellItSnappedUpAffirmGoodsNumberBottomView.setVisibility(View.GONE);
        // Reused for every submit. submitOrder writes the same eight keys each time, so a repeated
        // order overwrites the earlier values instead of adding to them.
        orderParams = new HashMap<>(16);
        presenter = new CommissionSpellItAffirmPresenter(this, this);
        // Requests the default address, freight and pickup support for this product. The goods
        // block, the amounts and the address panels are filled only in showAffirm, so they stay as
        // the layout defines them until it runs.
        presenter.getDefaultAddr(goodsId);

        // goodsCount starts at 1, the minimum, so minus starts disabled. The plus and minus cases
        // re-enable it when the count rises above 1 and disable it again when the count returns to
        // 1.
        appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(false);

    }

    /**
     * Any missing extra reads as null.
     */
    private void getIntentData() {
        imagePath = getIntent().getStringExtra("imagePath");
        goodsId = getIntent().getStringExtra("goods_id");
        goodsName = getIntent().getStringExtra("name");
        goodsPrice = getIntent().getStringExtra("price");
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        modId = getIntent().getStringExtra("modId");
        invUserId = getIntent().getStringExtra("inv_user_id");
    }

    /**
     * 控件操作
     */
    @OnClick({R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl, R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl, R.id.appSpellItSnappedUpAffirmBottomPayTv, R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView, R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView, R.id.appSpellItSnappedUpAffirmBackImageView, R.id.appSpellItSnappedUpAffirmTopCutPostLl, R.id.appSpellItSnappedUpAffirmTopCutTakeLl, R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl, R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl})
    public void onViewClicked(View view) {
        // Only the address cases use this intent; they set its target class and extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Plus raises the count and rewrites the unit price, quantity and three amounts. Minus
            // is re-enabled because the count is now at least 2.
            case R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView:
                //  点击 +
                goodsCount += 1;
                //  设置商品单价
                appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
                //  设置商品数量
                appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
                //  编辑框的商品数量
                appSpellItSnappedUpAffirmEditGoodsNumberTv.setText("" + goodsCount);
                //  总价
                appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                // Delivery adds freight to the total and pickup does not. Example: price "12.50",
                // count 3, freight "5" gives subtotal ￥37.50 and total ￥42.50 for delivery, ￥37.50
                // for pickup. goodsPrice is parsed with Double.parseDouble, so a null or
                // non-numeric string throws here; freight counts as zero until showAffirm sets it.
                if (!isTakeMode) {
                    //  总计
                    appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                    //  结算
                    appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                } else {
                    //  总计
                    appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                    //  结算
                    appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                }
                //  -号恢复图片
                appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_subtract_imageview);
                //  设置可点击
                appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(true);
                break;
            //  返回
            case R.id.appSpellItSnappedUpAffirmBackImageView:
                finish();
                break;
            //  结算
            case R.id.appSpellItSnappedUpAffirmBottomPayTv:
                // The tap does nothing while ScreenUtil.isFastClick returns true.
                if (!ScreenUtil.isFastClick()) {
                    if (!isTakeMode) {
                        // Delivery needs both an address id and address text. After the address
                        // list returns without a choice, addressId is "", so this check shows a
                        // toast instead of submitting.
                        if (!TextUtils.isEmpty(addressId) && !TextUtils.isEmpty(address)) {
                            submitOrder();
                        } else {
                            Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Pickup submits with whatever addressId and address hold, which may be
                        // null or empty.
                        submitOrder();
                    }

                }
                break;
            //  点击 -
            case R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView:
                // The count never goes below 1. At 2, a tap brings it to 1, swaps in the greyed
                // icon and disables the button; at 3, it goes to 2 and the button stays active.
                if (goodsCount > 1) {
                    goodsCount -= 1;
                    if (goodsCount == 1) {
                        //  设置no-
                        appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_nosubtract_imageview);
                        appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(false);
                    } else {
                        //  -号恢复图片
                        appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setImageResource(R.drawable.app_spell_it_sapped_up_affirm_subtract_imageview);
                        appSpellItSnappedUpAffirmSubtractGoodsNumberImageView.setEnabled(true);
                    }
                    //  设置商品单价
                    appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
                    //  设置商品数量
                    appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
                    //  编辑框的商品数量
                    appSpellItSnappedUpAffirmEditGoodsNumberTv.setText("" + goodsCount);
                    //  总价
                    appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                    if (!isTakeMode) {
                        //  总计
                        appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                        //  结算
                        appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                    } else {
                        //  总计
                        appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                        //  结算
                        appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                    }
                } else {
                    Toast.makeText(this, "最少购买一件商品", Toast.LENGTH_SHORT).show();
                }
                break;
            //  配送
            case R.id.appSpellItSnappedUpAffirmTopCutPostLl:
                // Switching to delivery shows the delivery panel and puts freight back into both
                // totals; until showAffirm sets freight it counts as zero.
                isTakeMode = false;
                appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
                appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);

                //  运费
                appSpellItSnappedUpAffirmFreightTv.setText("￥" + freight);
                //  总计
                appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                //  结算
                appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + parseFreight())));
                break;
            //  自取
            case R.id.appSpellItSnappedUpAffirmTopCutTakeLl:
                // Pickup shows ￥0 freight and leaves freight out of both totals. The freight field
                // keeps its value, so submitOrder still sends it.
                isTakeMode = true;
                appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.VISIBLE);
                appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);

                //  运费
                appSpellItSnappedUpAffirmFreightTv.setText("￥0");
                //  总计
                appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                //  结算
                appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
                break;
            //  有默认地址的配送
            case R.id.appSpellItSnappedUpAffirmTopAddPostHaveAddressLl:
            //  没有默认地址的配送
            case R.id.appSpellItSnappedUpAffirmTopAddPostAddressLl:
            //  不支持配送的有默认地址
            case R.id.appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl:
            //  不支持配送的 无默认地址
            case R.id.appSpellItSnappedUpAffirmTopNotSinceTheMentionAddPostAddressLl:
                // With an address on file, the list screen opens with aid set to addressId under
                // REQUEST_ADDRESS_LIST. Otherwise the add-address form opens under
                // REQUEST_ADD_ADDRESS. Both screens receive isSellGood, isDistribution and type
                // "1", and both answers arrive in onActivityResult.
                if (hasAddress) {
                    intent.setClass(context, GoodsAddressListActivity.class);
                    intent.putExtra("aid", addressId);
                    intent.putExtra("isSellGood", true);
                    intent.putExtra("isDistribution", true);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, REQUEST_ADDRESS_LIST);
                } else {
                    intent.setClass(context, AddShoppAddressActivity.class);
                    intent.putExtra("isSellGood", true);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("type", "1");
                    intent.putExtra("isDistribution", true);
                    startActivityForResult(intent, REQUEST_ADD_ADDRESS);
                }
                break;
            default:
        }
    }


    /**
     * Copies the current fields into orderParams and passes them to presenter.createOrder. It runs
     * only from the pay tap, after that tap's address check.
     */
    private void submitOrder() {
        orderParams.put("goods_id", goodsId);
        orderParams.put("mod_id", modId);
        orderParams.put("addr_id", addressId);
        //  处理地址的&
        if (!TextUtils.isEmpty(address) && address.contains("&")) {
            // Strips every & from the stored address field itself, not just from the value sent.
            // For example, "Road 8&Flat 2" becomes "Road 8Flat 2". The panels still show their
            // text cut at the first &.
            address = address.replace("&", "");
        }
        orderParams.put("address", address);
        orderParams.put("pay_num", "" + goodsCount);
        orderParams.put("freight", freight);
        orderParams.put("inv_user_id", invUserId);
        //  自取或配送参数
        if (isTakeMode) {
            // order_type is "1" for pickup and "0" for delivery; this is where the tab choice
            // reaches the order.
            orderParams.put("order_type", "1");
        } else {
            orderParams.put("order_type", "0");
        }
        presenter.createOrder(orderParams);
    }

    /**
     * Stores the address id, address text and freight, fills the goods block, then shows one of
     * two panel families. If isTake is "1", the pickup-capable delivery panel is shown; any other
     * value, null included, shows the delivery-only panel and hides both the post and take panels.
     * In either family, isDefaultAddress "1" shows the receiver and sets hasAddress, and any other
     * value shows the add prompt and clears it.
     */
    @Override
    public void showAffirm(SmSpellItSnappedUpAffirmModel model) {
        //  地址信息
        addressId = model.getData().getAddressInfo().getAddressId();
        // addressId and address are stored even when isDefaultAddress is not "1", so delivery
        // payment passes its check whenever the reply carries both values.
        address = model.getData().getAddressInfo().getAddress();
        freight = model.getData().getFreight();
        appSpellItSnappedUpAffirmFreightTv.setText("￥" + model.getData().getFreight());
        // This must follow the freight assignment, because refreshGoodsView adds freight through
        // Double.parseDouble directly rather than through parseFreight.
        refreshGoodsView();
        //  判断是否支持自取
        if (TextUtils.equals("1", model.getData().getIsTake())) {
            //  支持自取
            //  配送方式
            isPostMode = true;
            appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
            appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
            //  判断是否有默认地址
            if (TextUtils.equals("1", model.getData().getIsDefaultAddress())) {
                //  有默认地址
                appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
                appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
                //  设置收货人信息
                appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(model.getData().getAddressInfo().getName());
                appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(model.getData().getAddressInfo().getMobile());
                appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress());
                //  判断是否从有&
                if (!TextUtils.isEmpty(model.getData().getAddressInfo().getAddress()) && model.getData().getAddressInfo().getAddress().contains("&")) {
                    // Shows the address only up to its first &, followed by "..."; for example,
                    // "Road 8&Flat 2" displays as "Road 8...". The same rule is used for the
                    // delivery-only panel and for address results.
                    appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress().substring(0, model.getData().getAddressInfo().getAddress().indexOf("&")) + "...");
                } else {
                    appSpellItSnappedUpAffirmTopPostAddressTv.setText(model.getData().getAddressInfo().getAddress());
                }
                //  配送表示
                hasAddress = true;
            } else {
                //  没有默认地址
                appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.VISIBLE);
                appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.GONE);
                //  暂无配送地址
                hasAddress = false;
            }
        } else {
            // With isPostMode false, later address results go to the Not-suffixed views.
            isPostMode = false;
            //  不支持自取
            appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
            appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
            appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
            //  判断是否有默认地址
            if (TextUtils.equals("1", model.getData().getIsDefaultAddress())) {
                //  有默认地址
                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
                //  设置收货人信息
                appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(model.getData().getAddressInfo().getName());
                appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(model.getData().getAddressInfo().getMobile());
                //  判断是否从有&
                if (!TextUtils.isEmpty(model.getData().getAddressInfo().getAddress()) && model.getData().getAddressInfo().getAddress().contains("&")) {
                    appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(model.getData().getAddressInfo().getAddress().substring(0, model.getData().getAddressInfo().getAddress().indexOf("&")) + "...");
                } else {
                    appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(model.getData().getAddressInfo().getAddress());
                }
                //  配送表示
                hasAddress = true;
            } else {
                //  没有默认地址
                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.GONE);
                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.VISIBLE);
                //  暂无配送地址
                hasAddress = false;
            }

        }
    }

    @Override
    public void showAffirmSubmit(SmSpellItSnappedUpAffirmSubmitModel model) {
        // Opens payment with the new order id, type "1" and the summed amount as text. This screen
        // stays underneath, and currentActivity still points to it.
        Intent intent = new Intent(context, GoodCommissionOrderPayActivity.class);
        intent.putExtra("orderId", model.getData().getOrderId());
        intent.putExtra("type", "1");
        intent.putExtra("goodsMoneySum", "" + model.getData().getMoneySum());
        startActivity(intent);
    }

    /**
     * 初始化图片加载器
     */
    private void initImageOptions() {
        //  改变ImageView的四个圆角
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.dip2px(this, 8.0F))).build();
    }

    /**
     * Returns freight as a number for the totals. Null or empty gives 0, so before showAffirm the
     * totals equal the subtotal; a non-numeric string throws NumberFormatException.
     */
    private double parseFreight() {
        return TextUtils.isEmpty(freight) ? 0 : Double.parseDouble(freight);
    }

    /**
     * Fills the goods block from the intent fields and recomputes all amounts for the current
     * goodsCount and mode. Only showAffirm calls it.
     */
    private void refreshGoodsView() {
        imageLoader.displayImage(imagePath, appSpellItSnappedUpAffirmGoodsImageView, displayOptions);
        appSpellItSnappedUpAffirmGoodsNameTv.setText(goodsName);
        appSpellItSnappedUpAffirmTopGoodsPriceTv.setText("￥" + goodsPrice);
        appSpellItSnappedUpAffirmGoodsNumberTv.setText("X" + goodsCount);
        //  编辑框的商品数量
        appSpellItSnappedUpAffirmEditGoodsNumberTv.setText("" + goodsCount);
        //  总价
        appSpellItSnappedUpAffirmBottomGoodsPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
        // Unless the pickup tab was tapped before the reply arrived, isTakeMode is still false
        // here and freight is included. For example, price "9.90", count 1 and freight "0" give
        // ￥9.90.
        if (!isTakeMode) {
            //  总计
            appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + Double.parseDouble(freight))));
            //  结算
            appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice) + Double.parseDouble(freight))));
        } else {
            //  总计
            appSpellItSnappedUpAffirmAggregateTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
            //  结算
            appSpellItSnappedUpAffirmBottomPriceTv.setText("￥" + String.format("%.2f", (goodsCount * Double.parseDouble(goodsPrice))));
        }

    }


    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both requests treat resultCode 2 as a chosen address, and any other code as a return
        // without one. The list path takes the result as it is, while the add path skips results
        // flagged isBeyond.
        switch (requestCode) {
            case REQUEST_ADDRESS_LIST:
                //  地址列表回调
                if (resultCode == 2) {
                    // With resultCode 2 but no data intent, nothing changes.
                    if (data != null) {
                        addressId = data.getStringExtra("address_id");
                        address = data.getStringExtra("shoppAddress");

                        String addressName = data.getStringExtra("shoppName");
                        String addressMobile = data.getStringExtra("shoppPhone");

                        // isPostMode, set by showAffirm, picks the panel family to update; the
                        // name and phone come only from the result extras.
                        if (isPostMode) {
                            appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
                            appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
                            //  有默认地址
                            appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
                            appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
                            //  设置收货人信息
                            appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(addressName);
                            appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(addressMobile);
                            if (!TextUtils.isEmpty(address) && address.contains("&")) {
                                appSpellItSnappedUpAffirmTopPostAddressTv.setText(address.substring(0, address.indexOf("&")) + "...");
                            } else {
                                appSpellItSnappedUpAffirmTopPostAddressTv.setText(address);
                            }
                        } else {
                            appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
                            appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
                            appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
                            //  有默认地址
                            appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
                            appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
                            //  设置收货人信息
                            appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(addressName);
                            appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(addressMobile);
                            //  判断是否从有&
                            if (!TextUtils.isEmpty(address) && address.contains("&")) {
                                appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address.substring(0, address.indexOf("&")) + "...");
                            } else {
                                appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address);
                            }

                        }
                    }
                } else {
                    //  初始化addressId
                    addressId = "";
                    // Returning from the list without a choice clears addressId, so delivery
                    // payment is refused until a new address is picked, and the add prompt is
                    // shown. hasAddress keeps its value, so the next tap still opens the list.
                    if (isPostMode) {
                        appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.VISIBLE);
                        appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.GONE);
                    } else {
                        appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.GONE);
                        appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case REQUEST_ADD_ADDRESS:
                if (resultCode == 2) {
                    if (data != null) {
                        //  判断是否超出配送范围
                        if (!data.getBooleanExtra("isBeyond", false)) {
                            // An address is adopted only when isBeyond is false. hasAddress then
                            // becomes true, so later taps open the list instead of the add form. A
                            // result with isBeyond true leaves the fields and panels as they were.
                            hasAddress = true;
                            addressId = data.getStringExtra("address_id");
                            address = data.getStringExtra("shoppAddress");
                            String addressName = data.getStringExtra("shoppName");
                            String addressMobile = data.getStringExtra("shoppPhone");
                            if (isPostMode) {
                                appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.GONE);
                                appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.VISIBLE);
                                //  有默认地址
                                appSpellItSnappedUpAffirmTopAddPostHaveAddressLl.setVisibility(View.VISIBLE);
                                appSpellItSnappedUpAffirmTopAddPostAddressLl.setVisibility(View.GONE);
                                //  设置收货人信息
                                appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTv.setText(addressName);
                                appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTv.setText(addressMobile);
                                if (!TextUtils.isEmpty(address) && address.contains("&")) {
                                    appSpellItSnappedUpAffirmTopPostAddressTv.setText(address.substring(0, address.indexOf("&")) + "...");
                                } else {
                                    appSpellItSnappedUpAffirmTopPostAddressTv.setText(address);
                                }
                            } else {
                                appSpellItSnappedUpAffirmTopTakeNotSinceTheMentionConstraintLayout.setVisibility(View.VISIBLE);
                                appSpellItSnappedUpAffirmTopPostConstraintLayout.setVisibility(View.GONE);
                                appSpellItSnappedUpAffirmTopTakeConstraintLayout.setVisibility(View.GONE);
                                //  有默认地址
                                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionHaveAddressLl.setVisibility(View.VISIBLE);
                                appSpellItSnappedUpAffirmTopAddPostNotSinceTheMentionNoAddressLl.setVisibility(View.GONE);
                                //  设置收货人信息
                                appSpellItSnappedUpAffirmTopAddPostHaveAddressNameTvNot.setText(addressName);
                                appSpellItSnappedUpAffirmTopAddPostHaveAddressMobileTvNot.setText(addressMobile);
                                if (!TextUtils.isEmpty(address) && address.contains("&")) {
                                    appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address.substring(0, address.indexOf("&")) + "...");
                                } else {
                                    appSpellItSnappedUpAffirmTopPostAddressTvNot.setText(address);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * Dialog.cancel dismisses the base-class dialog and also runs its cancel listener, if one is
     * set.
     */
    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // The identity check matters when two instances overlap: if an older one is destroyed
        // after a newer one's initViews ran, the newer reference stays.
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

}
