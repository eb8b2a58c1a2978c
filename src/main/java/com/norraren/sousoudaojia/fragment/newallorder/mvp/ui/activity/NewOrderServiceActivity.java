/*
 * Shows a paged, pull-to-refresh list of orders and lets the user open or delete one.
 * requestOrderList sends the current pageIndex. onRequestSuccess hands list responses to
 * showOrderPage, which calls parseServiceOrders to turn each JSON entry into a map of strings and
 * adds the rows to displayOrders for the adapter. Tapping a row picks a follow-up screen from the
 * row's status label. The adapter's item action stores selectedOrder and selectedPosition and
 * shows a confirm dialog; confirming runs deleteOrder, and its success removes that row locally.
 * pageIndex and the selection fields are state shared by all these callbacks.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DeleteOrderRequest;
import com.norraren.sousoudaojia.request.OrderListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.OrderCancellationActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderListAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.VoicePlayer;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, list-item, HTTP-result, adapter-action and pull-list listener, so every
 * callback below runs on this one instance and shares its fields.
 */
public class NewOrderServiceActivity extends BaseNewSuperActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        HttpCallback,
        OrderListAdapter.OnItemActionListener,
        XListView.XListViewListener {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private OrderListAdapter orderAdapter;
    private XListView orderListView;
    private RelativeLayout notOrderLayout;
    /**
     * Kept as a field so onDestroy can cancel a delete still in flight.
     */
    private DeleteOrderRequest deleteOrderRequest;
    /**
     * Kept so a new list request can cancel the previous one, and so onDestroy can cancel it.
     */
    private OrderListRequest orderListRequest;
    /**
     * Holds the same list that parseServiceOrders returns for the latest page, so it is
     * parsedOrders under a second name.
     */
    private List<LinkedHashMap<String, String>> orderList;//订单集合
    /**
     * Replaced with a new list on every response. On an rt other than "1", or on a JSON error,
     * it stays empty.
     */
    private List<LinkedHashMap<String, String>> parsedOrders;//解析过的订单集合

    private LinkedHashMap<String, String> selectedOrder;  //选中的对象
    /**
     * Written by both onItemClick (as position - 1) and onItemAction (as the adapter position).
     * The delete response removes whatever index was written last.
     */
    private int selectedPosition; //选中的位置
    private Dialog deleteDialog; //删除订单的Dialog
    /**
     * Rows shown across all loaded pages. It is cleared only when a page-1 response arrives.
     * onItemClick and the delete response reassign it from orderAdapter.getData().
     */
    private ArrayList<LinkedHashMap<String, String>> displayOrders = new ArrayList<>();//显示的订单
    /**
     * One-based page number sent with each list request. onLoadMore raises it, the refresh paths
     * reset it to 1, and a failed list request lowers it again when above 1.
     */
    private int pageIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Starts again from page 1 and turns load-more off until showOrderPage decides again from the
     * size of the new first page.
     */
    public void refreshOrderList() {
        pageIndex = 1;
        orderListView.setPullLoadEnable(false);
        requestOrderList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderListView = (XListView) findViewById(R.id.order_lv);
        orderListView.setMode(XListView.MODE_BOTH);

        notOrderLayout = (RelativeLayout) findViewById(R.id.not_order_rl);
        // Hidden until a successful page-1 response carries no data.
        notOrderLayout.setVisibility(View.GONE);
        orderAdapter = new OrderListAdapter(this);
        orderListView.setAdapter(orderAdapter);
        orderListView.setXListViewListener(this);
        orderListView.setPullRefreshEnable(true);
        // The adapter's item actions (delete, voice) come back through onItemAction and
        // onVoicePlay.
        orderAdapter.setListener(this);
        // Clicks on the empty layout go to onClick, which retries from page 1.
        notOrderLayout.setOnClickListener(this);
        orderListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Title shown in the header comes from the launching Intent's "title" extra.
        String title = getIntent().getStringExtra("title");
        title_tv.setText(title);
    }

    /**
     * 请求获取订单列表
     */
    private void requestOrderList() {
        // Cancelling the previous list request keeps a stale page from arriving after a newer one,
        // for example when a refresh starts during a load-more.
        if (orderListRequest != null) {
            orderListRequest.cancelRequest();
        }
        progressDialog.show();
        orderListRequest = new OrderListRequest("https://api.orders.example/Frontserver/Order/get_order_list", this, RequestCode.get_order_list, context);
        orderListRequest.setType("0");
        // The page goes as a string, so pageIndex 3 is sent as "3".
        orderListRequest.setPage("" + pageIndex);
        orderListRequest.send();
    }
    /**
     * 删除订单
     */
    public void deleteOrder() {
        // selectedOrder must have been set by onItemAction first, because its o_orderid is read
        // below.
        progressDialog.show();
        deleteOrderRequest
                = new DeleteOrderRequest("https://api.orders.example/Frontserver/order/del_order", this, RequestCode.DEL_ORDER, context);
        deleteOrderRequest.setOrderId(selectedOrder.get("o_orderid"));
        deleteOrderRequest.send();
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        // Any failure closes the progress dialog before the request code is checked.
        progressDialog.cancel();
        if (requestCode.equals(RequestCode.get_order_list)) {
            orderListView.stopRefresh();
            orderListView.stopLoadMore();
            // Rolls back a failed load-more. If moving from page 2 to 3 fails, pageIndex returns
            // to 2, so the next load-more asks for 3 again. Page 1 stays 1.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
        if (requestCode.equals(RequestCode.DEL_ORDER)) {
            // A failed delete leaves the rows unchanged.
            orderListView.stopLoadMore();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        progressDialog.cancel();
        if (requestCode.equals(RequestCode.get_order_list)) { //订单列表
            // completeRefresh runs only when the user pulled to refresh. showOrderPage stops both
            // refresh and load-more in every case.
            orderListView.stopRefresh();
            showOrderPage(response);
        }else if (requestCode.equals(RequestCode.DEL_ORDER)) { //删除订单
            // A successful delete removes the row locally instead of fetching the list again,
            // using the index stored by onItemAction.
            displayOrders = orderAdapter.getData();
            displayOrders.remove(selectedPosition);
            orderAdapter.setData(displayOrders);
            orderAdapter.notifyDataSetChanged();
            progressDialog.cancel();
            orderListView.stopRefresh();
            // When the last row is deleted, the empty layout replaces the list.
            if (orderAdapter.getData().size() <= 0) {
                notOrderLayout.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
            }
        }
    }

    private void showOrderPage(String response) {
        // Page 1 replaces the shown rows; later pages append to them.
        if (pageIndex == 1) {
            displayOrders.clear();
        }
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        orderList = parseServiceOrders(response);
        // A page of 10 or more rows turns load-more on. A page of 7 turns it off, so a short page
        // marks the end of the list.
        if (orderList.size() >= 10) {
            orderListView.setPullLoadEnable(true);//true加载更多
        } else {
            orderListView.setPullLoadEnable(false);
        }
        // parsedOrders is the same list just returned into orderList, so the new page's rows are
        // appended.
        displayOrders.addAll(parsedOrders);
        orderAdapter.setData(displayOrders);
    }

    /**
     * 数据处理
     * @param mResponseJSON
     * @return
     */
    public List<LinkedHashMap<String, String>> parseServiceOrders(String mResponseJSON) {
        // Besides parsing, this toggles the empty layout, toggles list visibility and may show a
        // toast, so it must run on the UI thread.
        parsedOrders = new ArrayList<LinkedHashMap<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(mResponseJSON);
            String rt = jsonObject.optString("rt");
            JSONArray dataArray = jsonObject.optJSONArray("data");
            // Any rt other than "1" adds no rows and changes no visibility.
            if (rt.equals("1")) {
                parsedOrders = new ArrayList<LinkedHashMap<String, String>>();
                if (dataArray != null && dataArray.length() > 0) {
                    notOrderLayout.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        String active_id = data.optString("active_id");
                        String order_type = data.optString("order_type");
                        String type = data.optString("type"); //订单类型
                        String start_address = data.optString("start_address"); //开始地点
                        String address = data.optString("address"); //终点地址
                        String total_fee = data.optString("total_fee");//费用
                        String mileage = data.optString("mileage");//公里数
                        // optInt yields 0 when order_id is missing, so o_orderid becomes "0", not
                        // null. score is handled the same way.
                        int order_id = data.optInt("order_id"); //订单号
                        String c_time = data.optString("c_time");//时间
                        String voiceret = data.optString("voiceret");
                        String is_evaluation = data.optString("is_evaluation");
                        String over_price = data.optString("over_price");
                        String errands_price_real = data.optString("errands_price_real");
                        String pre_price_real = data.optString("pre_price_real");
                        String driver_id = data.optString("driver_id");//司机ID
                        String driver_type = data.optString("driver_type"); //司机类型
                        String driver_avatar = data.optString("driver_avatar"); //司机头像
                        String driver_name = data.optString("driver_name");//司机名称
                        String company_name = data.optString("company_name");
                        String driver_item = data.optString("driver_item");
                        String longitude = data.optString("longitude");//经度
                        String latitude = data.optString("latitude");//纬度
                        String city = data.optString("city");//城市
                        String status = data.optString("status");//订单状态
                        //1：未完成 2：已完成 3：已取消 4：已关闭 6：未付款
                        String voicepath = data.optString("voicepath");
                        String use_time = data.optString("use_time");
                        String real_time = data.optString("real_time");
                        String time_last = data.optString("time_last");
                        String driver_mobile = data.optString("driver_mobile");
                        int score = data.optInt("score");//评分
                        String remark = data.optString("remark");
                        // Only status codes 1, 2, 3, 4 and 6 get a label. Any other code, for
                        // example "5", leaves orderStatus empty, and onItemClick then takes no
                        // branch for that row.
                        String orderStatus = "";
                        if (status.equals("1")) {
                            orderStatus = "未完成";
                        } else if (status.equals("2")) {
                            orderStatus = "已完成";
                        } else if (status.equals("3")) {
                            orderStatus = "已取消";
                        } else if (status.equals("4")) {
                            orderStatus = "已关闭";
                        } else if (status.equals("6")) {
                            orderStatus = "未付款";
                        }
                        LinkedHashMap map = new LinkedHashMap<String, String>();
                        // Vehicle fields are stored only when type is not "0". For type "0" rows,
                        // get("brand") and the other vehicle keys return null.
                        if (!type.equals("0")) {
                            String brand = data.optString("brand");
                            String model = data.optString("model");
                            String color = data.optString("color");
                            String car_num = data.optString("car_num");
                            String personal = data.optString("personal");
                            map.put("brand", brand);
                            map.put("model", model);
                            map.put("color", color);
                            map.put("car_num", car_num);
                            map.put("personal", personal);
                        }
                        map.put("order_type", order_type);
                        map.put("type", type);
                        map.put("start_address", start_address);
                        map.put("mileage", mileage);
                        map.put("total_fee", total_fee);
                        map.put("o_orderid", "" + order_id);
                        map.put("c_time", c_time);
                        map.put("active_id", active_id);
                        map.put("orderStatus", orderStatus);
                        map.put("use_time", use_time);
                        map.put("real_time", real_time);
                        map.put("address", address);
                        map.put("voiceret", voiceret);
                        map.put("voicepath", voicepath);
                        map.put("errands_price_real", errands_price_real);
                        map.put("time_last", time_last);
                        map.put("driver_type", driver_type);
                        map.put("driver_mobile", driver_mobile);
                        map.put("score", "" + score);
                        map.put("remark", remark);
                        map.put("is_evaluation", is_evaluation);
                        map.put("over_price", over_price);
                        map.put("driver_id", driver_id);
                        map.put("pre_price_real", pre_price_real);
                        map.put("driver_avatar", driver_avatar);
                        map.put("driver_name", driver_name);
                        map.put("driver_item", driver_item);
                        map.put("city", city);
                        map.put("longitude", longitude);
                        map.put("latitude", latitude);
                        map.put("company_name", company_name);
                        //整合数据
                        parsedOrders.add(map);
                    }
                } else {
                    // An empty first page shows the empty layout. An empty later page only shows a
                    // "no more data" toast and keeps the rows already shown.
                    if (pageIndex == 1) {
                        notOrderLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "已无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsedOrders;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is one ahead of the adapter index, so the first order, clicked at
        // position 1, maps to index 0.
        selectedPosition = position - 1;
        //获取orderAdapter中现有的数据
        displayOrders = orderAdapter.getData();
        LinkedHashMap<String, String> map = displayOrders.get(selectedPosition);
        String orderId = map.get("o_orderid");//订单号
        String type = map.get("type");//订单类型
        if (map.get("o_orderid").equals((null))) {
            Toast.makeText(context, "此订单有误，暂无详情信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The order id is handed to the next screen through userInfo, not through an Intent
            // extra.
            userInfo.setOrderId(orderId);
            // Branches on the display text set in parseServiceOrders, so these strings must match
            // the parser's text exactly.
            if (map.get("orderStatus").equals("未完成")) {
                intent.putExtra("type", type);
                //未完成订单就跳转到中间页面
                intent.setClass(context, InServiceActivity.class);
                // Request code 2 is not handled in this class. On return, onResume refreshes only
                // if userInfo's refresh flag is set.
                startActivityForResult(intent, 2);
            } else if (map.get("orderStatus").equals("未付款")) {
                intent.putExtra("type", type);
                intent.setClass(context, OrderCancellationActivity.class);
                startActivityForResult(intent, 2);
            } else if (map.get("orderStatus").equals("已取消")) {
                intent.setClass(context, OrderDetailsCancleActivity.class);
                intent.putExtra("driver_item", map.get("company_name"));
                intent.putExtra("driver_item", map.get("driver_item"));
                intent.putExtra("driver_type", map.get("driver_type"));
                intent.putExtra("act_img", map.get("act_img"));
                intent.putExtra("act_url", map.get("act_url"));
                userInfo.setOrderId(orderId);
                startActivity(intent);
            } else if (map.get("orderStatus").equals("已完成")) {
                intent.putExtra("driver_name", map.get("company_name"));
                intent.putExtra("driver_item", map.get("driver_item"));
                intent.putExtra("driver_type", map.get("driver_type"));
                intent.putExtra("act_url", map.get("act_url"));
                intent.putExtra("act_img", map.get("act_img"));
                intent.putExtra("driver_avatar", map.get("driver_avatar"));
                intent.setClass(context, OrderDetailsActivity.class);//订单详情页面
                userInfo.setOrderId(orderId);
                startActivity(intent);
            } else if (map.get("orderStatus").equals("已关闭")) {
                // Closed orders open no screen; the user only sees a toast.
                Toast.makeText(context, "订单未生成，暂无详情信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 is set at once, but the request goes out 200 ms later. The old rows stay visible
        // until showOrderPage clears them on the response.
        pageIndex = 1;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    /**
     * Fires on load-more. pageIndex is raised before the delayed request, and showOrderPage reads it to
     * decide between appending and replacing.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    @Override
    public void onItemAction(LinkedHashMap<String, String> map, int position) {
        // Stores the target row for deleteOrder and for the delete response, then asks the user to
        // confirm.
        selectedOrder = map;
        selectedPosition = position;

        showDeleteDialog();
    }

    @Override
    public void onVoicePlay(ImageView mVoicePlay, AnimationDrawable mAnimationDrawable, VoicePlayer mPlayer) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again only when userInfo's flag asks for it, so returning from
        // another screen does not always reload.
        if (userInfo.getIsRefresh()) {
            refreshOrderList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                deleteDialog.dismiss();
                break;
            case R.id.sure_btn:
                // A quick second tap skips deleteOrder, but the dialog is still dismissed.
                if (!ScreenUtil.isFastClick()) {
                    deleteOrder();
                }
                deleteDialog.dismiss();
                break;
            // Tapping the empty layout retries from page 1.
            case R.id.not_order_rl:
                // Resets to page 1 so the response replaces the shown rows instead of adding to
                // them.
                pageIndex = 1;
                requestOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * 删除订单dialog
     */
    public void showDeleteDialog() {

        // The Dialog is created once and reused. Its content view is inflated again on every call,
        // so the button listeners below are bound to the new views each time.
        if (deleteDialog == null) {
            deleteDialog
                    = new Dialog(context, R.style.MyDialog);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_delorder,
                null);
        deleteDialog.getWindow().setContentView(view);
        deleteDialog.setCanceledOnTouchOutside(true);
        final WindowManager.LayoutParams params = deleteDialog.getWindow()
                .getAttributes();
        // Width is 80% of the screen, so a 1080 px wide screen gives 864 px. The background behind
        // the dialog is dimmed to half.
        params.width = (int) (ScreenUtil.getScreenWidth(context)* 0.8);
        params.dimAmount = 0.5f;
        deleteDialog.show();
        // Both buttons route to onClick, which tells them apart by view id.
        TextView sureTv = (TextView) view.findViewById(R.id.sure_btn);
        TextView cancleTv = (TextView) view.findViewById(R.id.cancel_btn);
        cancleTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled here so their callbacks cannot reach views after the
        // screen is gone.
        super.onDestroy();
        // Pending requests are cancelled when the screen goes, so no callback arrives after it is
        // gone (onResume asks again only when payHelper's flag is set).
        if (deleteOrderRequest != null) {
            deleteOrderRequest.cancelRequest();
        }
        if (orderListRequest != null) {
            orderListRequest.cancelRequest();
        }

        // Dismissing the progress dialog keeps it from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
