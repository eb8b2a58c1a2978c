/*
 * Shows one store order's details and keeps them current by polling the server. startRefresh
 * schedules a runnable on a Handler, and that runnable calls requestOrderInfo and then re-posts
 * itself every 10 seconds until stopRefresh or onDestroy removes it. Each successful response goes
 * through parseOrderInfo, which rebuilds the goods list for the adapter, fills the header, remark,
 * payment and discount views, and stores the complaint URL and status for callers to read through
 * the getters. The order status from each response is then pushed to the OrderStatusListener.
 * setOrderId and setStatusListener must both be called before polling starts.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NetRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreOrderGoodsAdapter;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers read getComplaintUrl and getComplaintStatus, which only hold server values after at
 * least one response has been parsed.
 */
public class OrderDetailsFragment extends BaseLazyFragment implements HttpCallback {

    /**
     * Shown only when the order's "type" is "3"; otherwise parseOrderInfo hides it.
     */
    private RelativeLayout discountLayout;

    public String getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(String complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getComplaintUrl() {
        return complaintUrl;
    }

    public void setComplaintUrl(String complaintUrl) {
        this.complaintUrl = complaintUrl;
    }

    /**
     * Starts as an empty string; parseOrderInfo overwrites it with the order's "compla_status"
     * value.
     */
    private String complaintStatus = "";

    /**
     * Holds the order's "compla_url" value after a response is parsed; it stays null until then.
     */
    private String complaintUrl;

    private LinearLayout remarkLayout;
    private LinearLayout shippingInfoLayout;
    /**
     * Built in initData and passed to the image loader for the driver avatar; the portrait
     * drawable stands in while loading, on failure or for an empty URI.
     */
    protected DisplayImageOptions displayOptions;

    public interface OrderStatusListener {
        void onOrderStatus(String orderStatus);
    }

    /**
     * Called at the end of every successful parse without a null check, so it must be set before
     * polling begins.
     */
    private OrderStatusListener statusListener;

    private MyListView goodsListView;
    private CircleImageView headerImage;
    private TextView namePhoneText;
    private TextView addressText;
    private TextView orderNumberText;
    private TextView payTimeText;
    private TextView payWayText;
    private TextView totalPriceText;
    private TextView remarkText;
    private TextView discountText;

    private FastStoreOrderGoodsAdapter goodsAdapter;

    private NetRequest orderInfoRequest;
    /**
     * Sent as the order id on every poll; it stays "" until setOrderId is called.
     */
    private String orderId = "";

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Replaced by a new list on each response rather than cleared, then handed to the adapter.
     */
    private List<Map<String, String>> goodsList;
    /**
     * Keeps its previous value when pay_type is not one of "1" to "6", and is null if no known
     * type has been seen yet.
     */
    private String payWayName;

    public void setStatusListener(OrderStatusListener mStatusListener) {
        this.statusListener = mStatusListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.faststoreorderdetails_fragment;
    }

    @Override
    protected void initViews() {
        headerImage = (CircleImageView) findView(R.id.fast_store_goods_details_header_img);
        namePhoneText = (TextView) findView(R.id.fast_store_goods_details_name_phone);
        addressText = (TextView) findView(R.id.fast_store_goods_details_address);
        orderNumberText = (TextView) findView(R.id.order_number_tv);

        goodsListView = (MyListView) findView(R.id.goods_listview);

        remarkLayout = (LinearLayout) findView(R.id.fast_store_remark_ll);
        remarkText = (TextView) findView(R.id.fast_store_remark_tv);

        payTimeText = (TextView) findView(R.id.pay_time_tv);

        shippingInfoLayout = (LinearLayout) findView(R.id.shipping_information_ll);
        payWayText = (TextView) findView(R.id.pay_way_tv);

        discountLayout = (RelativeLayout) findView(R.id.manJanRl);
        discountText = (TextView) findView(R.id.manJanTv);

        totalPriceText = (TextView) findView(R.id.fast_store_goodstotal_all_price_tv);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The adapter is created here, so parseOrderInfo can only run after initData.
        goodsAdapter = new FastStoreOrderGoodsAdapter(getActivity());
        goodsListView.setAdapter(goodsAdapter);
        initImageOptions();
    }

    private void initImageOptions() {
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.second_home_title_portrait) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.second_home_title_portrait) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisk(true) // 开启硬盘缓存
                .cacheInMemory(true)// 开启内存缓存
                .imageScaleType(ImageScaleType.EXACTLY) // 设置图片的缩放类型，该方法可以有效减少内存的占用
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.second_home_title_portrait)
                .displayer(new FadeInBitmapDisplayer(300)).build();// 构建完成
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Other request codes are ignored.
        if (RequestCode.USERGOODS_GET_ORDER_INFO.equals(code)) {
            parseOrderInfo(result);
        }
    }

    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    /**
     * Removing pending callbacks first prevents repeated calls from starting parallel polling
     * loops; the first request goes out after 200 ms.
     */
    public void startRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 200);
    }


    public void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Re-posts itself after each request, so polling continues every 10 seconds even when
     * requestOrderInfo skips the request because there is no activity.
     */
    Runnable refreshRunnable = new Runnable() {
        public void run() {
            requestOrderInfo();
            handler.postDelayed(this, 10 * 1000);
        }
    };

    //页面销毁
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the handler would keep running the runnable after the fragment is gone.
        stopRefresh();
    }

    private void requestOrderInfo() {
        // With no activity there is no context for the request, so that poll is skipped.
        if (getActivity() != null) {
            orderInfoRequest = new NetRequest("https://www.shop.example/Store/Userorder/get_order_info", this,
                    RequestCode.USERGOODS_GET_ORDER_INFO, getActivity());
            orderInfoRequest.setOrderId(orderId);
            // Each poll creates a fresh NetRequest carrying the current orderId and type "1".
            orderInfoRequest.setType("1");
            orderInfoRequest.execute();
        }
    }

    /**
     * Rebuilds the goods list from scratch on every response. Polling replaces the adapter data
     * instead of appending to it. A missing "data" or "order_info" object throws a JSONException,
     * which is caught here.
     */
    @SuppressLint("SetTextI18n")
    private void parseOrderInfo(String result) {
        goodsList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray goods_list = data.optJSONArray("goods_list");
            // An absent or empty "goods_list" leaves goodsList empty, so the adapter then shows no
            // rows.
            if (goods_list != null && goods_list.length() > 0) {
                for (int i = 0; i < goods_list.length(); i++) {
                    Map<String, String> goodsMap = new HashMap<>();
                    // Each goods entry is copied field by field into a map under the same keys,
                    // with optString giving "" for any missing field.
                    JSONObject goodsInfo = goods_list.optJSONObject(i);
                    String goodsWeight = goodsInfo.optString("goods_weight");
                    String goodsName = goodsInfo.optString("goods_name");
                    String goodsIcon = goodsInfo.optString("goods_icon");
                    String shopPrice = goodsInfo.optString("shop_price");
                    String goods_id = goodsInfo.optString("goods_id");
                    String num = goodsInfo.optString("num");
                    String store_id = goodsInfo.optString("store_id");
                    String is_discount = goodsInfo.optString("is_discount");
                    String limit_num = goodsInfo.optString("limit_num");
                    String discount_price = goodsInfo.optString("discount_price");
                    String goods_type = goodsInfo.optString("goods_type");
                    String goods_img = goodsInfo.optString("goods_img");
                    String sort_id = goodsInfo.optString("sort_id");
                    goodsMap.put("goods_weight", goodsWeight);
                    goodsMap.put("goods_name", goodsName);
                    goodsMap.put("goods_icon", goodsIcon);
                    goodsMap.put("shop_price", shopPrice);
                    goodsMap.put("goods_id", goods_id);
                    goodsMap.put("num", num);
                    goodsMap.put("store_id", store_id);
                    goodsMap.put("is_discount", is_discount);
                    goodsMap.put("limit_num", limit_num);
                    goodsMap.put("discount_price", discount_price);
                    goodsMap.put("goods_type", goods_type);
                    goodsMap.put("goods_img", goods_img);
                    goodsMap.put("sort_id", sort_id);
                    goodsList.add(goodsMap);
                }
            }

            JSONObject order_info = data.getJSONObject("order_info");
            // Several fields are read here but not used; only the values assigned to variables
            // reach the views.
            order_info.optString("order_id");
            order_info.optString("mobile");
            order_info.optString("consignee");
            String address = order_info.optString("address");
            order_info.optString("user_id");
            String order_sn = order_info.optString("order_sn");
            String pay_time = order_info.optString("pay_time");
            String order_status = order_info.optString("order_status");
            order_info.optString("user_avatar");
            String pay_type = order_info.optString("pay_type");
            String pay_status = order_info.optString("pay_status");
            String total_fee = order_info.optString("total_fee");
            String compla_url = order_info.optString("compla_url");
            String compla_status = order_info.optString("compla_status");
            String order_note = order_info.optString("order_note");
            String driver_avatar = order_info.optString("driver_avatar");
            String driver_name = order_info.optString("driver_name");
            String driver_mobile = order_info.optString("driver_mobile");
            order_info.optString("cancel_order_time");

            String zkType = order_info.optString("type");
            String discount_amount = order_info.optString("discount_amount");
            // For example, type "3" with discount_amount "5" shows "-￥5".
            if (TextUtils.equals("3", zkType)) {
                discountLayout.setVisibility(View.VISIBLE);
                discountText.setText("-￥" + discount_amount);
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            // The complaint URL and complaint status are kept through these setters, so
            // getComplaintUrl and getComplaintStatus return them.
            setComplaintUrl(compla_url);
            setComplaintStatus(compla_status);

            // The remark row appears only for a non-empty note.
            if (!TextUtils.isEmpty(order_note)) {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkText.setText(order_note);
            } else {
                remarkLayout.setVisibility(View.GONE);
            }

            // Both a driver name and a driver mobile are needed before the shipping block is
            // shown. The avatar, the name and number joined by two spaces, and the order address
            // all sit inside that block.
            if (!TextUtils.isEmpty(driver_name) && !TextUtils.isEmpty(driver_mobile)) {
                shippingInfoLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(driver_avatar, headerImage, displayOptions);

                namePhoneText.setText(driver_name + "  " + driver_mobile);
                addressText.setText(address);

            } else {
                shippingInfoLayout.setVisibility(View.GONE);
            }

            orderNumberText.setText(order_sn);

            // A pay_time of "0" means unpaid, so both fields show "无". An empty or non-numeric
            // value is shown the same way.
            if (!TextUtils.equals("0", pay_time) && !TextUtils.isEmpty(pay_time)
                    && TextUtils.isDigitsOnly(pay_time)) {
                // Parsed as a long and formatted by RandomUtil; for example, pay_type "3" then
                // shows "微信支付" as the pay way.
                payTimeText.setText(RandomUtil.formatDateTime(Long.parseLong(pay_time)));
                if (TextUtils.equals("1", pay_type)) {
                    payWayName = "余额支付";
                } else if (TextUtils.equals("2", pay_type)) {
                    payWayName = "支付宝支付";
                } else if (TextUtils.equals("3", pay_type)) {
                    payWayName = "微信支付";
                } else if (TextUtils.equals("4", pay_type)) {
                    payWayName = "余额加微信支付";
                } else if (TextUtils.equals("5", pay_type)) {
                    payWayName = "余额加支付宝支付";
                } else if (TextUtils.equals("6", pay_type)) {
                    payWayName = "小程序微信支付";
                }
                payWayText.setText(payWayName);
            } else {
                payTimeText.setText("无");
                payWayText.setText("无");
            }

            // total_fee is shown as sent, behind a "￥" sign, with no numeric formatting.
            totalPriceText.setText("￥" + total_fee);

            // The adapter receives pay_status as its order status and pay_type as its discount
            // flag, then the new list.
            goodsAdapter.setOrderStatus(pay_status);
            goodsAdapter.setDiscountFlag(pay_type);
            goodsAdapter.setDataList(goodsList);
            // The listener runs last, after every view has been updated from this response.
            statusListener.onOrderStatus(order_status);
        } catch (JSONException e) {
            // Malformed JSON or a missing "data" or "order_info" object ends up here, and the views
            // keep whatever values they already had.
            e.printStackTrace();
        }
    }

    /**
     * A failed poll changes nothing; the runnable still schedules the next attempt.
     */
    @Override
    public void onRequestFailed(String result, RequestCode code) {
    }
}
