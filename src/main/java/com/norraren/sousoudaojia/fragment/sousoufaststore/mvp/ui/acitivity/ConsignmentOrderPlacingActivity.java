/*
 * Shows an order confirmation screen for a single goods item and submits the order. initViews
 * reads the goods, unit price and quantity from the launching Intent and binds the views. initData
 * then sends a user who is not logged in to login, or asks the presenter for the default address
 * and freight. Results come back through the OrderPlacingView callbacks: showDefaultAddress,
 * showGoodsNum and showCreateOrder. The params map is built once in initData and reused, with more
 * keys added, by the stock check and the order request. The presenter is created only for a
 * logged-in user, either in initData or after the login screen returns.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsAddressListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderPlacingPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderPlacingView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CreateOrderModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.DefaultAddressModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsNumModel;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class ConsignmentOrderPlacingActivity extends BaseNewSuperActivity implements OrderPlacingView {

    /**
     * Request codes that onActivityResult switches on; they only need to differ from each other.
     */
    private static final int LOGIN_REQUEST = 5;
    private static final int ADDRESS_LIST_REQUEST = 4;
    private static final int ADD_ADDRESS_REQUEST = 6;

    private LinearLayout backLayout;
    private TextView titleText;
    private TextView freightPriceText;
    private TextView addressText;
    private TextView nameAndPhoneText;
    private TextView storeNameText;
    private ImageView goodsImage;
    private String imagePath = "";
    private TextView goodsNameText;
    private TextView goodsSpecificationsText;
    private String goodsName = "";
    private String goodsId = "";
    private String specifications = "";

    private TextView goodsPriceText;
    private TextView numberText;
    private RelativeLayout removeLayout;
    private RelativeLayout addLayout;
    private TextView totalHintText,totalPriceText;
    private TextView needPayText;
    private RelativeLayout submitLayout;

    /**
     * Last total computed by updateTotal as unit price times quantity plus freight.
     */
    private double totalPrice;

    /**
     * Unit price string from the Intent; the total calculations pass it to Double.parseDouble, so
     * a non-empty value must be numeric.
     */
    private String price="";
    private String modId = "";
    /**
     * Set by showDefaultAddress or by a returned address screen; submit refuses to create an order
     * while this or address is empty.
     */
    private String addressId;
    private String address;
    /**
     * goodsNumber is the current quantity as text, kept in step with numberText and sent as
     * pay_num. freight stays empty until the default-address response supplies it, and updateTotal
     * does nothing while it is empty.
     */
    private String goodsNumber = "",freight = "";
    private ImageView removeView;
    /**
     * Only forwarded to the add-address and address-list screens.
     */
    private boolean isDistribution = false;

    /**
     * Static handle on the running instance, set in readIntentExtras; onDestroy clears it only if
     * it still points at the instance being destroyed, so a newer instance keeps its reference.
     */
    public static Activity currentActivity;

    private OrderPlacingPresenter presenter;
    /**
     * Request parameters shared across calls: created with store_id and goods_id, later given
     * mod_id, addr_id, address, pay_num and freight, and these keys stay in the map for later
     * requests.
     */
    private Map<String, String> params;
    /**
     * Pattern "#0.00" always prints two decimals and at least one integer digit, so 3.5 becomes
     * "3.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat priceFormat;

    /**
     * Must run before initData, which reads goodsId and goodsNumber from these fields.
     */
    private void readIntentExtras() {
        currentActivity = this;
        imagePath = getIntent().getStringExtra("imagePath");
        goodsId = getIntent().getStringExtra("goods_id");
        goodsName = getIntent().getStringExtra("name");
        specifications = getIntent().getStringExtra("specifications");
        price = getIntent().getStringExtra("price");
        goodsNumber = getIntent().getStringExtra("goodsNumber");
        modId = getIntent().getStringExtra("modId");
        isDistribution = getIntent().getBooleanExtra("isDistribution",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consignment_order_placing_activity;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {

        readIntentExtras();

        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        freightPriceText = (TextView) findView(R.id.consignmentOrderPlacingGoodsTheFreightPriceTv);
        addressText = (TextView) findView(R.id.consignmentOrderPlacingAddressTv);
        nameAndPhoneText = (TextView) findView(R.id.consignmentOrderPlacingNameAndPhoneTv);
        storeNameText = (TextView) findView(R.id.consignmentOrderPlacingStoreNameTv);
        goodsImage = (ImageView) findView(R.id.consignmentOrderPlacingGoodsImage);
        goodsNameText = (TextView) findView(R.id.consignmentOrderPlacingGoodsNameTv);
        goodsSpecificationsText = (TextView) findView(R.id.consignmentOrderPlacingGoodsSpecificationsTv);
        goodsPriceText = (TextView) findView(R.id.consignmentOrderPlacingGoodsPriceTv);
        numberText = (TextView) findView(R.id.consignmentOrderPlacingNubmerTv);
        removeLayout = (RelativeLayout) findView(R.id.consignmentOrderPlacingRemoveRl);
        addLayout = (RelativeLayout) findView(R.id.consignmentOrderPlacingAddRl);
        totalHintText = (TextView) findView(R.id.consignmentOrderPlacingGoodsHintTheTotalPriceTv);
        totalPriceText = (TextView) findView(R.id.consignmentOrderPlacingGoodsTheTotalPriceTv);
        needPayText = (TextView) findView(R.id.consignmentOrderPlacingNeedGoodsTheTotalPriceTv);
        submitLayout = (RelativeLayout) findView(R.id.consignmentOrderPlacingSubmitBtnRl);
        removeView = (ImageView) findView(R.id.consignmentOrderPlacingRemoveView);

    }

    @Override
    protected void initData() {

        // The login screen is started for a result; the presenter is not created in this case, and
        // the LOGIN_REQUEST branch of onActivityResult creates it and loads the address instead.
        if (!userInfo.isLogin()) {
            startActivityForResult(new Intent(context, LoginActivity.class).putExtra("intentTag", "ConsignmentOrderPlacingActivity"), LOGIN_REQUEST);
        }

        // Chooses the remove-button icon: one drawable for a quantity above 1 and the other for 1
        // or less. parseInt throws if the extra is not an integer.
        if(!TextUtils.isEmpty(goodsNumber)){
            if(Integer.parseInt(goodsNumber)>1){
                removeView.setImageResource(R.drawable.consignment_order_placing_no_removeview);
            }else {
                removeView.setImageResource(R.drawable.consignment_order_placing_removeview);
            }
        }


        titleText.setText("确认订单");

        priceFormat = new DecimalFormat("#0.00");

        params = new HashMap<>(16);
        params.put("store_id", storeInfo.getStoreId());
        params.put("goods_id", goodsId);
        // The default-address request runs only for a logged-in user; its response arrives in
        // showDefaultAddress.
        if (userInfo.isLogin()) {
            presenter = new OrderPlacingPresenter(this, this);
            presenter.loadDefaultAddress(params);
        }

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        addressText.setOnClickListener(this);
    }


    @Override
    public void showDefaultAddress(DefaultAddressModel defaultAddressModel) {

        // A non-empty address is shown cut at its first '&' with "..." added, so "A&B" displays as
        // "A...". Otherwise the placeholder label is shown, and onClick compares the label with
        // that text to choose which address screen to open.
        if(defaultAddressModel.getData().getAddr_info()!=null && !TextUtils.isEmpty(defaultAddressModel.getData().getAddr_info().getAddress())){
            if(!TextUtils.isEmpty(defaultAddressModel.getData().getAddr_info().getAddress()) && defaultAddressModel.getData().getAddr_info().getAddress().contains("&")){
                addressText.setText(defaultAddressModel.getData().getAddr_info().getAddress().substring(0,defaultAddressModel.getData().getAddr_info().getAddress().indexOf("&"))+"...");
            }else{
                addressText.setText(defaultAddressModel.getData().getAddr_info().getAddress());
            }
            nameAndPhoneText.setText(defaultAddressModel.getData().getAddr_info().getName() + "   " + defaultAddressModel.getData().getAddr_info().getMobile());
        }else {
            addressText.setText("添加地址");
            nameAndPhoneText.setText("");
        }

        // The id and full address are stored whenever addr_info exists, even if the address is
        // empty. The submit check still rejects an empty address.
        if(defaultAddressModel.getData().getAddr_info()!=null){
            addressId = defaultAddressModel.getData().getAddr_info().getAid();
            address = defaultAddressModel.getData().getAddr_info().getAddress();
            storeNameText.setText(defaultAddressModel.getData().getStore_name());
        }

        // Freight is kept only when non-empty and shown with a plus sign, so "5" displays as
        // "+￥5.00".
        if(!TextUtils.isEmpty(defaultAddressModel.getData().getFreight())){
            freight = defaultAddressModel.getData().getFreight();
            freightPriceText.setText("+￥"+priceFormat.format(Double.parseDouble(defaultAddressModel.getData().getFreight())));
        }

        numberText.setText(goodsNumber);

        imageLoader.displayImage("" + imagePath, goodsImage, displayOptions);
        goodsNameText.setText(goodsName);
        goodsSpecificationsText.setText(specifications);
        goodsPriceText.setText("￥" + price);
        totalHintText.setText("共"+numberText.getText().toString().trim()+"件商品  应付：");

        // For price "12.5", quantity "2" and freight "5", this gives 12.5 * 2 + 5 = 30, shown as
        // "￥30.00" in both total fields.
        if(!TextUtils.isEmpty(price) && !TextUtils.isEmpty(goodsNumber) && !TextUtils.isEmpty(defaultAddressModel.getData().getFreight())){
            double pri = Double.parseDouble(price);
            double num = Double.parseDouble(goodsNumber);
            totalPriceText.setText("￥"+priceFormat.format(pri*num+Double.parseDouble(defaultAddressModel.getData().getFreight())));
            needPayText.setText("￥"+priceFormat.format(pri*num+Double.parseDouble(defaultAddressModel.getData().getFreight())));
        }

    }

    @Override
    public void onRequestSuccess(String tag, RequestCode lx) {

    }

    @Override
    public void onRequestFailed(String tag, RequestCode lx) {

    }

    /**
     * Handles the response to the stock request sent by the add button; goods_num is the available
     * stock. The quantity goes up by one only while it is below that stock; for example, a
     * displayed 3 with stock 3 shows the shortage toast and stays at 3. updateTotal runs in both
     * cases.
     */
    @Override
    public void showGoodsNum(GoodsNumModel goodsNumModel) {

        String num = numberText.getText().toString().trim();
        String result = goodsNumModel.getData().getGoods_num();

        if (!TextUtils.isEmpty(num)) {
            int number = Integer.parseInt(num);
            // parseInt throws if the stock value is null or not an integer.
            if (number < Integer.parseInt(result)) {
                number++;
                if (number > 1) {
                    removeView.setImageResource(R.drawable.consignment_order_placing_no_removeview);
                }
                goodsNumber = number + "";
                numberText.setText(""+goodsNumber);
            } else {
                Toast.makeText(this, "当前库存不足", Toast.LENGTH_SHORT).show();
            }
            updateTotal(number);
        }

    }

    /**
     * Opens the payment screen with the new order id, a fixed type of "1" and the server's total
     * fee as a string.
     */
    @Override
    public void showCreateOrder(CreateOrderModel createOrderModel) {

        Intent intent = new Intent(context, GoodOrderPayActivity.class);
        intent.putExtra("orderId", createOrderModel.getData().getOrder_id());
        intent.putExtra("type", "1");
        intent.putExtra("goodsMoneySum", "" + createOrderModel.getData().getTotal_fee());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

            case R.id.consignmentOrderPlacingAddressTv:

                // The double-click guard keeps a quick second tap from starting the address screen
                // twice.
                if (!ScreenUtil.isFastDoubleClick()) {
                    Intent intent = new Intent();
                    // The placeholder label means no address is known, so the add screen opens;
                    // any other label opens the list with the current id.
                    if (TextUtils.equals("添加地址", addressText.getText().toString().trim())) {
                        intent.setClass(context, AddShoppAddressActivity.class);
                        intent.putExtra("isSellGood", true);
                        intent.putExtra("isEdit", false);
                        intent.putExtra("isDistribution",isDistribution);
                        startActivityForResult(intent, ADD_ADDRESS_REQUEST);
                    } else {
                        intent.setClass(context, GoodsAddressListActivity.class);
                        intent.putExtra("aid", addressId);
                        intent.putExtra("isSellGood", true);
                        intent.putExtra("isDistribution",isDistribution);
                        startActivityForResult(intent, ADDRESS_LIST_REQUEST);
                    }
                }

                break;

            // Decreasing stops at 1, so the quantity never drops below one; updateTotal still runs
            // with the unchanged value.
            case R.id.consignmentOrderPlacingRemoveRl:

                String nums = numberText.getText().toString().trim();
                if (!TextUtils.isEmpty(nums)) {
                    int number = Integer.parseInt(nums);
                    if (number > 1) {
                        number--;
                        goodsNumber = number + "";
                        numberText.setText(""+goodsNumber);
                        if (number == 1) {
                            removeView.setImageResource(R.drawable.consignment_order_placing_removeview);
                        } else {
                            removeView.setImageResource(R.drawable.consignment_order_placing_no_removeview);
                        }
                    }
                    updateTotal(number);
                }

                break;

            case R.id.consignmentOrderPlacingAddRl:

                // The stock check needs mod_id; the key stays in params afterwards.
                params.put("mod_id", modId);
                presenter.loadGoodsNum(params);
                break;

            case R.id.consignmentOrderPlacingSubmitBtnRl:

                if (!ScreenUtil.isFastDoubleClick()) {
                    // Both the id and the address text must be present; one of them can be empty
                    // after an address screen returns.
                    if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(address)) {
                        Toast.makeText(this, "请添加地址", Toast.LENGTH_SHORT).show();
                    } else {
                        params.put("store_id", storeInfo.getStoreId());
                        params.put("goods_id", goodsId);
                        params.put("mod_id", modId);
                        params.put("addr_id", addressId);
                        // Every '&' is removed before sending, and the field keeps the stripped
                        // text, so "A&B" is sent as "AB".
                        if(!TextUtils.isEmpty(address) && address.contains("&")){
                            address  = address.replace("&","");
                        }
                        params.put("address",address);
                        params.put("pay_num", goodsNumber);
                        params.put("freight",freight);

                        presenter.createOrder(params);
                    }
                }

                break;
        }
    }

    /**
     * Recomputes the totals for a given quantity, but only once both price and freight are
     * non-empty. For price "10", quantity 3 and freight "2", it shows "￥32.00" and "共3件商品  应付：".
     */
    private void updateTotal(int num) {
        if(!TextUtils.isEmpty(price) && !TextUtils.isEmpty(freight)){
            totalPrice = Double.parseDouble(price) * num + Double.parseDouble(freight);
            totalPriceText.setText("￥" + priceFormat.format(totalPrice));
            needPayText.setText("￥" + priceFormat.format(totalPrice));
            totalHintText.setText("共"+num+"件商品  应付：");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The login branch ignores resultCode. It always creates the presenter and reloads the
        // default address with the params built in initData.
        switch (requestCode){
            case LOGIN_REQUEST:

                presenter = new OrderPlacingPresenter(this,this);
                presenter.loadDefaultAddress(params);

                break;
            case ADDRESS_LIST_REQUEST:

                // Result code 2 marks a returned selection. With data, the chosen address replaces
                // the current one; without data, only the id is cleared and the placeholder is
                // shown, which is enough to block submit.
                if(resultCode==2){
                    if(data!=null){

                        addressId = data.getStringExtra("address_id");
                        address = data.getStringExtra("shoppAddress");

                        String shoppName = data.getStringExtra("shoppName");
                        String shoppPhone = data.getStringExtra("shoppPhone");
                        nameAndPhoneText.setText(shoppName+"   "+shoppPhone);
                        if(!TextUtils.isEmpty(address) && address.contains("&")){
                            addressText.setText(address.substring(0,address.indexOf("&"))+"...");
                        }else {
                            addressText.setText(address);
                        }

                    }else {
                        addressId = "";
                        addressText.setText("添加地址");
                        nameAndPhoneText.setText("");
                    }
                }

                break;
            case ADD_ADDRESS_REQUEST:

                if(resultCode==2 && data!=null){
                    // When isBeyond is true, the new address is not applied and the current one
                    // stays shown.
                    if(!data.getBooleanExtra("isBeyond",false)){

                        addressId = data.getStringExtra("address_id");
                        address = data.getStringExtra("shoppAddress");

                        String shoppName = data.getStringExtra("shoppName");
                        String shoppPhone = data.getStringExtra("shoppPhone");
                        nameAndPhoneText.setText(shoppName+"   "+shoppPhone);
                        // As in the other paths, the address is cut at the first '&'.
                        if(!TextUtils.isEmpty(address) && address.contains("&")){
                            addressText.setText(address.substring(0,address.indexOf("&"))+"...");
                        }else {
                            addressText.setText(address);
                        }
                    }
                }

                break;
        }

    }

}
