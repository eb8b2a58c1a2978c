/*
 * Drives an order-confirmation screen: it asks a presenter for the order, then shows address,
 * goods, freight and total. The user can change quantity, pick a payment channel and choose an
 * address, then submit. Request fields build up in the shared params map, filled by initData,
 * showOrder, the click handlers and onActivityResult, and passed whole to presenter.submitBuyCard.
 * The presenter calls back showOrder with order data and showWeChatOrder with payment data, which
 * is repackaged as an EventMessage on the default EventBus. Payment results come back as
 * EventMessage types 5 and 6; on success, the success screen opens after a delay.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.mine.presenter.SmConfirmAnOrderPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderWeChatModel;
import com.norraren.allpeoplesavemoney.mine.view.SmConfirmAnOrderView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmConfirmAnOrderActivity extends BaseSaveMoneyActivity implements SmConfirmAnOrderView{
  @BindView(AppResources.Id.apsmConfirmOrderGoBackRl)
  RelativeLayout apsmConfirmOrderGoBackRl;
  @BindView(AppResources.Id.apsmNoAddressAddImageView)
  ImageView   apsmNoAddressAddImageView;
  @BindView(AppResources.Id.apsmNoAddressAddTv)
  TextView    apsmNoAddressAddTv;
  @BindView(AppResources.Id.apsmNoAddressAddRl)
  RelativeLayout    apsmNoAddressAddRl;
  @BindView(AppResources.Id.apsmAddressNameTv)
  TextView    apsmAddressNameTv;
  @BindView(AppResources.Id.apsmAddressMobileTv)
  TextView    apsmAddressMobileTv;
  @BindView(AppResources.Id.apsmAddressTv)
  TextView    apsmAddressTv;
  @BindView(AppResources.Id.apsmAddressAddRl)
  RelativeLayout    apsmAddressAddRl;
  @BindView(AppResources.Id.apsmConfirmAnOrderImageView)
  ImageView   apsmConfirmAnOrderImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderNumberTv)
  TextView    apsmConfirmAnOrderNumberTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderNumMinusImageView)
  ImageView   apsmConfirmAnOrderNumMinusImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderNumAddImageView)
  ImageView   apsmConfirmAnOrderNumAddImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderContentTv)
  TextView    apsmConfirmAnOrderContentTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderPriceTv)
  TextView    apsmConfirmAnOrderPriceTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderWeChatImageView)
  ImageView   apsmConfirmAnOrderWeChatImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderWeChatRightImageView)
  ImageView   apsmConfirmAnOrderWeChatRightImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderWeChatRl)
  RelativeLayout   apsmConfirmAnOrderWeChatRl;
  @BindView(AppResources.Id.apsmConfirmAnOrderAliPayImageView)
  ImageView   apsmConfirmAnOrderAliPayImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderAliPayRightImageView)
  ImageView   apsmConfirmAnOrderAliPayRightImageView;
  @BindView(AppResources.Id.apsmConfirmAnOrderAliPayRl)
  RelativeLayout    apsmConfirmAnOrderAliPayRl;
  @BindView(AppResources.Id.apsmConfirmAnOrderBottomPriceTv)
  TextView    apsmConfirmAnOrderBottomPriceTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderHintPriceTv)
  TextView    apsmConfirmAnOrderHintPriceTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderBottomSubmitTv)
  TextView    apsmConfirmAnOrderBottomSubmitTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderFreightTv)
  TextView    apsmConfirmAnOrderFreightTv;
  @BindView(AppResources.Id.apsmConfirmAnOrderFreightRl)
  RelativeLayout    apsmConfirmAnOrderFreightRl;


  /**
   * Window in milliseconds within which a repeated submit tap counts as a fast click; static, so
   * it is shared by every instance.
   */
  private static int minClickInterval = 700;

  /**
   * Result codes matched against type-5 events: "0" leads to the success screen, "-1" to a failure
   * toast and "-2" to a cancellation toast.
   */
  private static final String TYPE_NORMAL = "0";
  private static final String STATUS_FAILED = "-1";
  private static final String STATUS_CANCELLED = "-2";

  private SmConfirmAnOrderPresenter presenter;
  /**
   * Request fields sent on submit, under the keys activity_buy_card_type, buy_num, pay_type and
   * address_id. Only activity_buy_card_type is set up front; the others appear once showOrder
   * finds an address, an address comes back, or a quantity or payment row is tapped.
   */
  private Map<String, String> params;
  /**
   * Time of the last isFastClick call; public and static, so it spans all instances of this
   * screen.
   */
  public static long lastClickTime;
  /**
   * Set from the order's buy count in showOrder and used both as the step of the plus and minus
   * buttons and as the floor; stays 0 until then.
   */
  private int minBuyNum;//最小购买数量
  private int buyNum;//购买数量
  /**
   * Price per step, with freight added when freight is nonzero; 0 until showOrder parses a price.
   */
  private double unitPrice;//单价
  /**
   * The default "1" matches the WeChat row; showWeChatOrder builds WeChat data only for "1" and
   * Alipay data for anything else.
   */
  private String payType = "1";//1:微信；2：阿里；
  private String addressId;//地址id
  /**
   * Empty until showOrder runs; "1" makes the no-address row open the address manager instead of
   * the address form.
   */
  private String addressMode = "";//地址模式
  /**
   * Read from the launch intent; empty means type "0" with working quantity buttons, any other
   * value means type "1" with quantity taps ignored.
   */
  private String buyCardType;//购买比价卡类型

  /**
   * Always prints one fractional digit, e.g. 50 prints "50.0" and 14.9 * 2 prints "29.8".
   */
  private DecimalFormat priceFormat = new DecimalFormat("#.0");


  @Override
  protected int getLayoutId() {
    return AppResources.Layout.activity_confirmanorder;
  }

  @Override
  protected void initData() {
    buyCardType = getIntent().getStringExtra("activity_buy_card_type");
    // Created before the presenter call so that later callbacks have a map to fill.
    params = new HashMap<>(16);
    presenter = new SmConfirmAnOrderPresenter(this, this);
    // Whether the intent carried a type decides three things: the add button's icon, the
    // activity_buy_card_type sent on submit and the argument to loadBuyCardIndex.
    if (TextUtils.isEmpty(buyCardType)) {
      apsmConfirmAnOrderNumAddImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_num_add_imageview);
      params.put("activity_buy_card_type","0");
      presenter.loadBuyCardIndex("0");
    }else{
      apsmConfirmAnOrderNumAddImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_num_false_add_imageview);
      params.put("activity_buy_card_type","1");
      presenter.loadBuyCardIndex("1");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Routes every bound tap by view id. Address screens start with request code 1 so
   * onActivityResult can pick up the chosen address.
   */
  @OnClick({AppResources.Id.apsmAddressAddRl, AppResources.Id.apsmConfirmOrderGoBackRl, AppResources.Id.apsmNoAddressAddRl,
          AppResources.Id.apsmConfirmAnOrderNumMinusImageView, AppResources.Id.apsmConfirmAnOrderNumAddImageView,
          AppResources.Id.apsmConfirmAnOrderWeChatRl, AppResources.Id.apsmConfirmAnOrderAliPayRl, AppResources.Id.apsmConfirmAnOrderBottomSubmitTv})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == AppResources.Id.apsmConfirmOrderGoBackRl) {
      finish();
    } else if (id == AppResources.Id.apsmAddressAddRl) {
      // Passes type "1" together with the current address id.
      startActivityForResult(new Intent(SmConfirmAnOrderActivity.this, SmAddressMangerActivity.class)
              .putExtra("type", "1").putExtra("address_id",addressId), 1);
    } else if (id == AppResources.Id.apsmNoAddressAddRl) {
      // addressMode "1" is the mode that showOrder labels as choosing an address, so the manager
      // opens; otherwise the form for entering an address opens.
      if (TextUtils.equals("1",addressMode)){
        startActivityForResult(new Intent(SmConfirmAnOrderActivity.this, SmAddressMangerActivity.class).putExtra("type", "1"), 1);
      }else{
        startActivityForResult(new Intent(SmConfirmAnOrderActivity.this, SmCompleteAnAddressActivity.class).putExtra("type", "1"), 1);
      }

    } else if (id == AppResources.Id.apsmConfirmAnOrderNumMinusImageView) {
      // Quantity changes only when no buy-card type was passed; the current count is read back
      // from the text view, not from buyNum.
      if (TextUtils.isEmpty(buyCardType)) {
        String num = apsmConfirmAnOrderNumberTv.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
          buyNum = Integer.parseInt(num);
          // Steps down by minBuyNum only while above the floor. E.g. with minBuyNum 2, 6 becomes 4
          // and minus stays enabled; 4 becomes 2 and minus is disabled.
          if (buyNum > minBuyNum) {
            buyNum -= minBuyNum;
            if (buyNum > minBuyNum) {
              apsmConfirmAnOrderNumMinusImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_num_can_minus_imageview);
              apsmConfirmAnOrderNumMinusImageView.setEnabled(true);
            } else {
              apsmConfirmAnOrderNumMinusImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_num_minus_imageview);
              apsmConfirmAnOrderNumMinusImageView.setEnabled(false);
            }
          }
          apsmConfirmAnOrderNumberTv.setText(buyNum + "");
          // The total is unitPrice times the new count, e.g. 14.9 * 4 prints "59.6"; buy_num is
          // kept in step with the display.
          apsmConfirmAnOrderBottomPriceTv.setText("￥" + priceFormat.format(unitPrice * buyNum));
          params.put("buy_num", buyNum + "");
        }
      }
    } else if (id == AppResources.Id.apsmConfirmAnOrderNumAddImageView) {
      if (TextUtils.isEmpty(buyCardType)) {
        String num = apsmConfirmAnOrderNumberTv.getText().toString().trim();
        if (!TextUtils.isEmpty(num)) {
          buyNum = Integer.parseInt(num);
          // After adding one step the minus button is re-enabled whatever its earlier state, and
          // the total is recomputed the same way as for minus.
          buyNum += minBuyNum;
          apsmConfirmAnOrderNumberTv.setText(buyNum + "");
          apsmConfirmAnOrderNumMinusImageView.setEnabled(true);
          apsmConfirmAnOrderNumMinusImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_num_can_minus_imageview);
          apsmConfirmAnOrderBottomPriceTv.setText("¥" + priceFormat.format(unitPrice * buyNum));
          params.put("buy_num", buyNum + "");
        }
      }
    } else if (id == AppResources.Id.apsmConfirmAnOrderWeChatRl) {
      // Choosing a channel updates payType, the pay_type entry and which row shows the selected
      // icon.
      payType = "1";
      params.put("pay_type", payType);
      apsmConfirmAnOrderWeChatRightImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_select_imageview);
      apsmConfirmAnOrderAliPayRightImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_unselect_imageview);
    } else if (id == AppResources.Id.apsmConfirmAnOrderAliPayRl) {
      payType = "2";
      params.put("pay_type", payType);
      apsmConfirmAnOrderWeChatRightImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_unselect_imageview);
      apsmConfirmAnOrderAliPayRightImageView.setImageResource(AppResources.AppMipmapR.apsm_confirmanorder_select_imageview);
    } else if (id == AppResources.Id.apsmConfirmAnOrderBottomSubmitTv) {
      // isFastClick also records this tap's time, so a submit tap within 700 ms of the previous
      // one is dropped.
      if (!SmConfirmAnOrderActivity.isFastClick()) {
        // The visible no-address row is the only check that an address exists before submitting.
        if (apsmNoAddressAddRl.getVisibility() == View.VISIBLE){
          Toast.makeText(SmConfirmAnOrderActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
        }else{
          presenter.submitBuyCard(params);
        }
      }
    }
  }

  /**
   * 防止快速点击
   *
   * @return true 快速点击，false、不是快速点击
   */
  public static boolean isFastClick() {
    long time = System.currentTimeMillis();
    // E.g. calls at 1000 ms and 1500 ms give 500 <= 700, so the second returns true; the first
    // call ever compares against 0 and returns false.
    boolean falg = (time - lastClickTime) <= minClickInterval;
    // Updated even for a fast click, so taps every 600 ms keep being rejected after the first.
    lastClickTime = time;
    return falg;
  }

  /**
   * Fills the screen from the loaded order and seeds params. The order data and its address info
   * are read without null checks, so both must be present.
   */
  @Override
  public void showOrder(SmConfirmAnOrderModel model) {
    addressMode = model.getData().getAddressMode();//模式
    //地址
    addressId = model.getData().getAddressInfo().getAddressId();
    // Empty or "0" freight hides the freight row; the freight text is set in either case.
    if (TextUtils.isEmpty(model.getData().getFreight()) || TextUtils.equals("0",model.getData().getFreight())){
      apsmConfirmAnOrderFreightRl.setVisibility(View.GONE);
    }else {
      apsmConfirmAnOrderFreightRl.setVisibility(View.VISIBLE);
    }
    apsmConfirmAnOrderFreightTv.setText(model.getData().getFreight());
    // An empty address id shows the add/choose row and leaves address_id, buy_num and pay_type out
    // of params. Otherwise those three are stored and the address is shown.
    if (TextUtils.isEmpty(model.getData().getAddressInfo().getAddressId())) {
      apsmAddressAddRl.setVisibility(View.GONE);
      apsmNoAddressAddRl.setVisibility(View.VISIBLE);
    } else {
      apsmAddressAddRl.setVisibility(View.VISIBLE);
      apsmNoAddressAddRl.setVisibility(View.GONE);
      params.put("address_id", model.getData().getAddressInfo().getAddressId());
      params.put("buy_num", model.getData().getBuyNum());
      params.put("pay_type", payType);
      apsmAddressNameTv.setText(model.getData().getAddressInfo().getName());
      apsmAddressMobileTv.setText(model.getData().getAddressInfo().getMobile());
      apsmAddressTv.setText(model.getData().getAddressInfo().getAddress());
    }
    if (TextUtils.equals(model.getData().getAddressMode(),"1")){//选择模式
      apsmNoAddressAddTv.setText("选择收货地址");
    }else{
      apsmNoAddressAddTv.setText("添加收货地址");
    }
    //商品
    imageLoader.displayImage(model.getData().getImageUrl(), apsmConfirmAnOrderImageView, displayOptions);
    apsmConfirmAnOrderContentTv.setText(model.getData().getContent());
    apsmConfirmAnOrderPriceTv.setText("￥" + model.getData().getPrice());
    apsmConfirmAnOrderNumberTv.setText(model.getData().getBuyNum());
    // minBuyNum keeps its earlier value when the order has no buy count; a non-integer count
    // throws NumberFormatException.
    if (!TextUtils.isEmpty(model.getData().getBuyNum())) {
      minBuyNum = Integer.parseInt(model.getData().getBuyNum());
    }

    //金额
    if (!TextUtils.isEmpty(model.getData().getPrice())) {
      // Freight is folded into the unit price, e.g. price "9.9" and freight "5" give 14.9.
      if (TextUtils.isEmpty(model.getData().getFreight()) || TextUtils.equals("0",model.getData().getFreight())){
        unitPrice = Double.parseDouble(model.getData().getPrice());
      }else{
        unitPrice = Double.parseDouble(model.getData().getPrice()) + Double.parseDouble(model.getData().getFreight());
      }
    }
    // Adjustable orders show unitPrice times minBuyNum, and only when both are positive; otherwise
    // the bottom text is the raw freight string.
    if (TextUtils.isEmpty(buyCardType)) {
      if (unitPrice > 0 && minBuyNum > 0)
        apsmConfirmAnOrderBottomPriceTv.setText("￥" + priceFormat.format(unitPrice * minBuyNum));
    }else{
      apsmConfirmAnOrderBottomPriceTv.setText(model.getData().getFreight());
    }
  }

  /**
   * Handles both channels: payType "1" copies the WeChat pay fields into a type-2 message, and any
   * other value wraps the Alipay parameter string in a type-4 message.
   */
  @Override
  public void showWeChatOrder(SmConfirmAnOrderWeChatModel model) {
    // Closes the member centre screen through its static reference, if that reference is set.
    if (SmNewMemberCenterActivity.currentActivity != null) {
      SmNewMemberCenterActivity.currentActivity.finish();
    }
    EventMessage eventMessage = new EventMessage();
    // Tagging the message with this class name matches the check in onEventMainThread, which only
    // acts on results carrying that name.
    eventMessage.setClassName(getClass().getName());
    if (TextUtils.equals("1",payType)){
      eventMessage.setType(2);
      WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
      weChatPayDataBean.setAppId(model.getData().getWeChatPayData().getAppId());
      weChatPayDataBean.setPartnerid(model.getData().getWeChatPayData().getPartnerId());
      weChatPayDataBean.setPrepayid(model.getData().getWeChatPayData().getPrepayId());
      weChatPayDataBean.setNoncestr(model.getData().getWeChatPayData().getNonceStr());
      weChatPayDataBean.setTimestamp(model.getData().getWeChatPayData().getTimestamp());
      weChatPayDataBean.setPackageValue(model.getData().getWeChatPayData().getPackageValue());
      weChatPayDataBean.setSign(model.getData().getWeChatPayData().getSign());
      eventMessage.setData(weChatPayDataBean);
    }else{
      eventMessage.setType(4);
      AliPayDataBean aliPayDataBean = new AliPayDataBean();
      aliPayDataBean.setALiPayParmas(model.getData().getAliPayParams());
      eventMessage.setData(aliPayDataBean);
    }
    EventBus.getDefault().post(eventMessage);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 covers all three address screens started from onViewClicked. resultCode is
    // not checked, so any non-null data is taken as the chosen address.
    if (requestCode == 1) {
      if (data != null) {
        apsmAddressAddRl.setVisibility(View.VISIBLE);
        apsmNoAddressAddRl.setVisibility(View.GONE);
        String name = data.getStringExtra("name");
        String mobile = data.getStringExtra("mobile");
        String address = data.getStringExtra("address");
        addressId = data.getStringExtra("address_id");
        params.put("address_id", addressId);
        // buyNum is re-read from the count text so buy_num matches the screen even if plus and
        // minus were never tapped.
        if (apsmConfirmAnOrderNumberTv != null && !TextUtils.isEmpty(apsmConfirmAnOrderNumberTv.getText().toString().trim())) {
          buyNum = Integer.parseInt(apsmConfirmAnOrderNumberTv.getText().toString().trim());
        }
        params.put("buy_num", buyNum + "");
        params.put("pay_type", payType);
        apsmAddressNameTv.setText(name);
        apsmAddressMobileTv.setText(mobile);
        apsmAddressTv.setText(address);
      } else {
        // With no data returned the add/choose row shows again, while params keeps any earlier
        // address_id.
        apsmAddressAddRl.setVisibility(View.GONE);
        apsmNoAddressAddRl.setVisibility(View.VISIBLE);
      }
    }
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
   * Registered with EventBus's default thread mode, so it runs on whichever thread posts the
   * event. Only events with a non-empty result and a class name equal to this activity's are acted
   * on.
   */
  @Subscribe
  public void onEventMainThread(EventMessage event) {
    switch (event.getType()) {
      case 5://微信支付
        if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
          // Success waits 2000 ms before opening the success screen and finishing this one;
          // results other than the three listed codes do nothing.
          if (TextUtils.equals(TYPE_NORMAL, event.getResult())) {//支付成功
            new Handler().postDelayed(new Runnable() {
              public void run() {
                Intent intent = new Intent(SmConfirmAnOrderActivity.this, SmBuyCardSuccessActivity.class);
                startActivity(intent);
                SmConfirmAnOrderActivity.this.finish();
              }
            }, 2000);
          } else if (TextUtils.equals(STATUS_FAILED, event.getResult())) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
          } else if (TextUtils.equals(STATUS_CANCELLED, event.getResult())) {
            Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
          }
        }
        break;
      // Type 6 uses its own codes: "9000" leads to success, "8000" to the failure toast and "6001"
      // to the cancellation toast.
      case 6://阿里支付
        if (!TextUtils.isEmpty(event.getResult()) && TextUtils.equals(event.getClassName(), getClass().getName())) {
          if (TextUtils.equals("9000", event.getResult())) {
            new Handler().postDelayed(new Runnable() {
              public void run() {
                Intent intent = new Intent(SmConfirmAnOrderActivity.this, SmBuyCardSuccessActivity.class);
                startActivity(intent);
                SmConfirmAnOrderActivity.this.finish();
              }
            }, 2000);
          } else if (TextUtils.equals("8000", event.getResult())) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
          } else if (TextUtils.equals("6001", event.getResult())) {
            Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
          }
        }
    }
  }
}
