/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, a reservation count
 * badge, deletion through a confirm dialog, and a detail screen opened according to each order's
 * status. Each onResume calls refreshOrders, which fetches page 1, and requestOrderNow, which
 * fetches the reservation state; onRequestSuccess routes each reply by its RequestCode to
 * handleOrderList, updateReservation or the delete branch. parseOrderList turns the order JSON
 * into LinkedHashMap rows with string keys that the adapter, the delete request and onItemClick
 * all read. pageNo, orderList, parsedOrders and selectedOrder are shared between these steps. A
 * delete needs onItemAction to set selectedOrder before sure_btn is tapped.
 */
package com.norraren.sousoudaojia.fragment.arrivehome;

import android.app.Dialog;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.request.DeleteOrderRequest;
import com.norraren.sousoudaojia.request.OrderListRequest;
import com.norraren.sousoudaojia.request.OrderNowRequest;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.AppointOrderActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.OrderCancellationActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderListAdapter;
import com.norraren.sousoudaojia.util.VoicePlayer;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表
 */

public class MyOrderListFragment extends BaseLazyFragment implements HttpCallback, AdapterView.OnItemClickListener, OrderListAdapter.OnItemActionListener, XListView.XListViewListener {

    //标题
    private TextView titleText;
    //返回键布局
    private LinearLayout backLayout;
    /**
     * Message shown inside the empty-state layout.
     */
    private TextView notOrderText;

    /**
     * Rows gathered across loaded pages. The delete branch and onItemClick point it at the
     * adapter's data list, so from then on it is whatever getData returns.
     */
    private ArrayList<LinkedHashMap<String, String>> orderList = new ArrayList<>();
    /**
     * Page number, starting at 1. Refresh sets it to 1, load-more raises it, and a failed list
     * request lowers it again when it is above 1. handleOrderList clears the rows only when it is
     * 1.
     */
    private int pageNo = 1;
    private RelativeLayout reservationLayout;
    private TextView reservationText;
    private OrderListAdapter orderAdapter;
    private XListView orderListView;
    /**
     * Replaced with a new list on each parseOrderList call, and appended by handleOrderList.
     */
    private List<LinkedHashMap<String, String>> parsedOrders;
    /**
     * The same list as parsedOrders. Here its size decides whether load-more stays on.
     */
    private List<LinkedHashMap<String, String>> orderPage;
    private RelativeLayout notOrderLayout;

    /**
     * Called directly from onClick, so the host must set it before the back layout can be tapped.
     */
    private BackClickListener backListener;
    /**
     * Receives the unfinished order count each time updateReservation reads a non-empty data
     * object.
     */
    private UnfinishedCountListener unfinishedListener;
    /**
     * Only the latest list request is kept, and only that one is cancelled in onDestroy.
     */
    private OrderListRequest orderListRequest;
    /**
     * Row picked for deletion. Its o_orderid goes to the server, and the same map is removed from
     * the adapter data on success.
     */
    private LinkedHashMap<String, String> selectedOrder;
    private int deletePosition;
    /**
     * Created once and reused, but its content view is inflated again on every show.
     */
    private Dialog deleteDialog;

    /**
     * Adapter callback for a row's action: records the row, then asks for confirmation.
     */
    @Override
    public void onItemAction(LinkedHashMap<String, String> data, int position) {
        this.selectedOrder = data;
        this.deletePosition = position;
        showDeleteDialog();
    }

    /**
     * Inflates a new dialog layout on each call, so the click listeners are attached to the new
     * buttons. Both buttons go to onClick, where sure_btn deletes and cancel_btn only dismisses.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getActivity(),
                    R.style.MyDialog);
        }
        View root = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_delorder, null);
        deleteDialog.getWindow().setContentView(root);
        deleteDialog.setCanceledOnTouchOutside(true); //false点击外部区域不会让dialog消失
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        // Width is 75% of the screen width. For example, a 1080 px wide screen gives (int)(1080 *
        // 0.75) = 810 px.
        lp.width = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 0.75); // 宽度
        lp.dimAmount = 0.5f; //遮罩层的浓度，透明度，0.5最大50%透明度为多，1完全遮住
        deleteDialog.show();

        TextView deleteTv = (TextView) root
                .findViewById(R.id.sure_btn);
        TextView cancelTv = (TextView) root
                .findViewById(R.id.cancel_btn);
        // The fragment is the click handler for both dialog buttons.
        cancelTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
    }


    /**
     * 设置返回键监听
     */
    public void setBackListener(BackClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 设置一个获取主页面的未完成订单个数监听
     */
    public void setUnfinishedListener(UnfinishedCountListener unfinishedListener) {
        this.unfinishedListener = unfinishedListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arrvie_order;
    }

    /**
     * Binds the views. The empty-state layout stays hidden until a page-1 reply has no orders.
     */
    @Override
    protected void initViews() {
        //返回键
        backLayout = (LinearLayout) findView(R.id.myorderback_img);
        //显示标题
        titleText = rootView.findViewById(R.id.myordertitle_tv);
        //预约
        reservationText = rootView.findViewById(R.id.reservation_tv);
        //预约布局
        reservationLayout = rootView.findViewById(R.id.reservation_rel);
        // A tap on the reservation badge opens AppointOrderActivity through onClick.
        reservationLayout.setOnClickListener(this);
        //设置此页面显示标题
        titleText.setText("我的订单");

        //listview
        orderListView = rootView.findViewById(R.id.order_lv);
        //可以下拉刷新
        orderListView.setPullRefreshEnable(true);
        orderListView.setMode(XListView.MODE_REFRESH);
        //没有订单的布局
        notOrderLayout = rootView.findViewById(R.id.not_order_rl);
        notOrderText = rootView.findViewById(R.id.not_order_tv);
        notOrderText.setText("没有服务中的订单");
        //默认隐藏
        notOrderLayout.setVisibility(View.GONE);

    }

    /**
     * Starts over from page 1 and turns load-more off until handleOrderList sees a full page.
     */
    public void refreshOrders() {
        pageNo = 1;
        orderListView.setPullLoadEnable(false);
        requestOrderList();
    }

    /**
     * Sends a list request for the current pageNo. The loading dialog shown here is cancelled in
     * onRequestSuccess or onRequestFailed, and the reply is tagged get_order_list.
     */
    private void requestOrderList() {
        //加载dialog
        loadingDialog.show();
        //请求订单数据和状态
        orderListRequest = new OrderListRequest("https://www.service.example/Frontserver/Order/get_order_list", this,
                RequestCode.get_order_list, getActivity());
        orderListRequest.setType("0");
        //设置显示页码
        orderListRequest.setPage(pageNo + "");
        //异步请求
        orderListRequest.execute();

    }

    /**
     * 请求订单状态
     */
    private void requestOrderNow() {
        // Asks for the reservation state. Its reply goes to updateReservation and shows no loading
        // dialog.
        OrderNowRequest orderNowRequest = new OrderNowRequest("https://www.service.example/Frontserver/Order/is_order_now", this,
                RequestCode.ORDER_IS_ORDER_NOW, getActivity());
        orderNowRequest.execute();

    }

    /**
     * Registers the fragment as the adapter's listener so row actions reach onItemAction.
     */
    @Override
    protected void initAdapter() {
        orderAdapter = new OrderListAdapter(getActivity());
        orderListView.setAdapter(orderAdapter);
        orderAdapter.setListener(this);

    }

    /**
     * Reloads page 1 and the reservation state every time the fragment resumes, for example after
     * a detail screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        //设置下拉刷新listview里的时间根据时间显示
        if (orderListView.refreshTimeEnabled) {
            orderListView.updateRefreshTime();
        }
        refreshOrders();
        requestOrderNow();
    }

    @Override
    protected void initListeners() {
        //监听
        backLayout.setOnClickListener(this);
        //设置刷新监听
        orderListView.setXListViewListener(this);
        notOrderLayout.setOnClickListener(this);
        orderListView.setOnItemClickListener(this);
    }

    /**
     * One handler for the back layout, the reservation badge and the delete dialog's buttons.
     * Other ids fall through to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //如果点击了取消删除订单
            case R.id.cancel_btn:
                deleteDialog.dismiss();
                break;
            case R.id.sure_btn:
                //点击了确定，删除订单
                requestDeleteOrder();
                deleteDialog.dismiss();
                break;
            case R.id.myorderback_img:
                //返回键，调用方法直接返回
                backListener.onBack();
                break;
            case R.id.reservation_rel:
                startActivity(new Intent(getActivity(), AppointOrderActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 请求删除订单
     */
    public void requestDeleteOrder() {

        loadingDialog.show();
        DeleteOrderRequest request = new DeleteOrderRequest("https://www.service.example/Frontserver/order/del_order", this,
                RequestCode.DEL_ORDER, getActivity());
        request.setOrderId(selectedOrder.get("o_orderid"));
        request.execute();
    }

    /**
     * Only list requests restore state. A failed load-more steps the page back (3 becomes 2), so
     * the next load-more asks for page 3 again; page 1 is never lowered.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        loadingDialog.cancel();

        if (requestCode == RequestCode.get_order_list) {
            this.orderListView.stopRefresh();
            this.orderListView.stopLoadMore();
            if (pageNo > 1) {
                pageNo--;
            }
        }

    }

    /**
     * Cancels the loading dialog for every reply, then picks the handler by request code.
     */
    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
        loadingDialog.cancel();

        //判断请求哪个接口
        if (requestCode.equals(RequestCode.get_order_list)) {
            //订单集合
            handleOrderList(json);
        } else if (requestCode.equals(RequestCode.ORDER_IS_ORDER_NOW)) {

            //订单状态
            updateReservation(json);
        } else if (requestCode == RequestCode.DEL_ORDER) {
            //删除订单
            orderList = orderAdapter.getData();
            // The row chosen when the delete dialog was opened is removed by value, so changes to
            // the adapter data before this response arrives do not shift it.
            orderList.remove(selectedOrder);
            //通知更新UI
            orderAdapter.notifyDataSetChanged();
            // The dialog was already cancelled at the top of this method; cancelling it again has
            // no further effect on the flow.
            loadingDialog.cancel();
            this.orderListView.updateRefreshTime();
            //如果订单数据为0的话显示为没有订单
            if (orderAdapter.getData().size() <= 0) {
                // When the last row is deleted, the empty-state layout replaces the list.
                notOrderLayout.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
            }


        }

    }

    /**
     * 订单状态
     *
     * @param json
     */
    private void updateReservation(String json) {

        // A reply that is not valid JSON is caught below, and neither the badge nor the listener
        // changes.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject orderInfo = jsonObject.optJSONObject("data");
            // optJSONObject returns null when "data" is missing or is not an object; that case is
            // skipped.
            if (orderInfo != null && orderInfo.length() > 0) {
                // optInt gives 0 when the key is missing or not a number, so the string "0" is
                // stored then.
                int orderRobId = orderInfo.optInt("orderrobid");
                String orderNum = orderInfo.optString("reservation_order_num");

                // Passed on as the raw string, which is empty when the key is missing.
                String unfinishedOrderNum = orderInfo.optString("unfinished_order_num");
                if (unfinishedListener != null) {
                    unfinishedListener.onUnfinishedCount(unfinishedOrderNum);
                }

                // An empty or non-numeric reservation_order_num counts as 0 and hides the
                // reservation entry.
                double orderCount = 0;
                if (!TextUtils.isEmpty(orderNum)) {
                    try {
                        orderCount = Double.parseDouble(orderNum);
                    } catch (NumberFormatException e) {
                        orderCount = 0;
                    }
                }
                // Any non-zero count shows the badge. For example, "3" shows "3", "12" is above 9
                // and shows "9+", and "" or "abc" parse to 0 and hide it.
                if (orderCount != 0) {
                    reservationLayout.setVisibility(View.VISIBLE);
                    if (orderCount > 9) {
                        reservationText.setText("9+");
                    } else {
                        reservationText.setText(orderNum);
                    }
                } else {
                    reservationLayout.setVisibility(View.GONE);
                }
                //订单ID
                AppPrefs.getInstance(getActivity()).setOrderRobId(orderRobId + "");


            }
        } catch (JSONException e) {
            // A parse error here leaves the badge and the stored id unchanged.
            e.printStackTrace();
        }

    }


    /*订单列表*/
    private void handleOrderList(String json) {

        // On page 1 the old rows are cleared first, so a refresh replaces the list and a load-more
        // appends to it.
        if (pageNo == 1) {
            orderList.clear();
        }


        // Stops both the refresh and the load-more indicators, whichever one started this request.
        this.orderListView.stopRefresh();
        this.orderListView.stopLoadMore();


        orderPage = parseOrderList(json);

        // A page with 10 or more rows means there may be more, so load-more is turned on. A page
        // of 7 rows turns it off.
        if (orderPage.size() >= 10) {
            this.orderListView.setPullLoadEnable(true);
        } else {
            this.orderListView.setPullLoadEnable(false);
        }


        // Appends parsedOrders, the field filled by parseOrderList, which is the same list as the
        // returned orderPage.
        orderList.addAll(parsedOrders);

        // Gives the adapter the accumulated list, which includes every page loaded since the last
        // page-1 reply.
        orderAdapter.setData(orderList);
    }

    /**
     * 订单列表
     *
     * @param strJSONService
     * @return
     */
    public List<LinkedHashMap<String, String>> parseOrderList(
            String strJSONService) {
        // Also switches the empty-state and list views as a side effect. A missing "rt" gives an
        // empty string, which is not "1", so nothing is parsed. A JSONException partway keeps the
        // rows added before it.
        int i;
        JSONObject jsonObject;
        String rt;
        parsedOrders = new ArrayList<>();

        try {
            jsonObject = new JSONObject(strJSONService);
            rt = jsonObject.optString("rt");
            JSONArray jSonOrder = jsonObject.optJSONArray("data");

            // Only an "rt" of "1" fills parsedOrders; any other value leaves it empty.
            if (rt.equals("1")) {
                //没有订单的时候显示
                int num = jSonOrder.length();
                // An empty first page shows the empty-state layout. An empty later page keeps the
                // list and shows a toast.
                if (num <= 0) {
                    //如果页面为1时显示没有订单
                    if (pageNo == 1) {
                        notOrderLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                        //下拉到底时提示没有更多数据
                    } else {
                        Toast.makeText(getActivity(), "已无更多数据", Toast.LENGTH_SHORT).show();
                    }


                } else {

                    // Any non-empty page makes the list visible again, undoing an earlier empty
                    // state.
                    notOrderLayout.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);

                    for (i = 0; i < jSonOrder.length(); i++) {

                        // Throws if an element is not an object. The catch below then stops the
                        // loop, keeping the rows already added.
                        JSONObject jOrder = jSonOrder.getJSONObject(i);
                        String activeId = jOrder.optString("active_id");
                        String orderType = jOrder.optString("order_type");
                        String OrderType = jOrder.optString("type");
                        String startAddress = jOrder.optString("start_address");
                        String address = jOrder.optString("address");
                        String totalFee = jOrder.optString("total_fee");
                        String mileage = jOrder.optString("mileage");
                        // A missing order_id becomes 0, stored as "0", which onItemClick treats as
                        // an invalid order.
                        int orderId = jOrder.optInt("order_id");
                        String cTime = jOrder.optString("c_time");

                        String voiceret = jOrder.optString("voiceret");
                        String isEvaluation = jOrder.optString("is_evaluation");
                        String overPrice = jOrder.optString("over_price");
                        String errandsPriceReal = jOrder.optString("errands_price_real");
                        String prePriceReal = jOrder.optString("pre_price_real");
                        String driverId = jOrder.optString("driver_id");
                        String driverType = jOrder.optString("driver_type");
                        String driverAvatar = jOrder.optString("driver_avatar");
                        String driverName = jOrder.optString("driver_name");
                        String companyName = jOrder.optString("company_name");
                        String driverItem = jOrder.optString("driver_item");
                        String longitude = jOrder.optString("longitude");
                        String latitude = jOrder.optString("latitude");
                        String city = jOrder.optString("city");

                        String voicepath = jOrder.optString("voicepath");
                        String status = jOrder.optString("status");
                        String use_time = jOrder.optString("use_time");
                        String real_time = jOrder.optString("real_time");
                        String time_last = jOrder.optString("time_last");

                        String driver_mobile = jOrder.optString("driver_mobile");

                        // A missing score is stored as "0".
                        int score = jOrder.optInt("score");
                        String remark = jOrder.optString("remark");
                        String order_status = "";
                        // Maps the status code to the label that onItemClick compares. Any other
                        // code, for example "5", gives an empty label, so a tap on that row only
                        // stores the order id.
                        if (status.equals("1")) {
                            order_status = "未完成";
                        } else if (status.equals("2")) {
                            order_status = "已完成";
                        } else if (status.equals("3")) {
                            order_status = "已取消";
                        } else if (status.equals("4")) {
                            order_status = "已关闭";

                        } else if (status.equals("6")) {
                            order_status = "未付款";
                        }

                        LinkedHashMap<String, String> orderMap = new LinkedHashMap<>();
                        // Vehicle fields are added only when "type" is not "0". A missing "type"
                        // gives an empty string, which also adds them.
                        if (!OrderType.equals("0")) {
                            String brand = jOrder.optString("brand");
                            String model = jOrder.optString("model");
                            String color = jOrder.optString("color");
                            String car_num = jOrder.optString("car_num");
                            String personal = jOrder.optString("personal");
                            orderMap.put("brand", brand);
                            orderMap.put("model", model);
                            orderMap.put("color", color);
                            orderMap.put("car_num", car_num);
                            orderMap.put("personal", personal);
                        }

                        orderMap.put("order_type", orderType);
                        orderMap.put("type", OrderType);
                        orderMap.put("start_address", startAddress);
                        orderMap.put("mileage", mileage);
                        orderMap.put("total_fee", totalFee);
                        // Key read by requestDeleteOrder and onItemClick.
                        orderMap.put("o_orderid", orderId + "");
                        orderMap.put("c_time", cTime);
                        orderMap.put("active_id", activeId);

                        // The status label, not the raw status code, is stored under this key.
                        orderMap.put("orderStatus", order_status);
                        orderMap.put("use_time", use_time);
                        orderMap.put("real_time", real_time);
                        orderMap.put("address", address);

                        orderMap.put("voiceret", voiceret);
                        orderMap.put("voicepath", voicepath);
                        orderMap.put("errands_price_real", errandsPriceReal);
                        orderMap.put("time_last", time_last);

                        orderMap.put("driver_type", driverType);
                        orderMap.put("driver_mobile", driver_mobile);

                        orderMap.put("score", score + "");
                        orderMap.put("remark", remark);

                        orderMap.put("is_evaluation", isEvaluation);
                        orderMap.put("over_price", overPrice);
                        orderMap.put("driver_id", driverId);

                        orderMap.put("pre_price_real", prePriceReal);
                        orderMap.put("driver_avatar", driverAvatar);
                        orderMap.put("driver_name", driverName);

                        orderMap.put("driver_item", driverItem);
                        orderMap.put("city", city);
                        orderMap.put("longitude", longitude);
                        orderMap.put("latitude", latitude);

                        orderMap.put("company_name", companyName);

                        // Rows keep the order of the server array.
                        parsedOrders.add(orderMap);
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the field itself, so callers and handleOrderList share one list.
        return parsedOrders;
    }


    /**
     * Voice playback from the adapter is not handled here.
     */
    @Override
    public void onVoicePlay(ImageView voicePlayImg, AnimationDrawable voiceAnimDrawable, VoicePlayer voicePlayer) {

    }


    /**
     * 刷新指令
     */
    @Override
    public void onRefresh() {
        // Resets to page 1 at once, then after 200 ms on the calling thread's looper fetches the
        // list and the reservation state again. handleOrderList sets the load-more state once the
        // reply arrives.
        pageNo = 1;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderList();
                requestOrderNow();
            }
        }, 200);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page number advances before the request is sent; a failed load steps it back.
        pageNo++;
        // The 200 ms delay matches onRefresh. Only the list is fetched, using the raised pageNo.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderList();
            }
        }, 200);

    }

    /**
     * Opens a screen chosen by the row's status label, or shows a toast for a bad or closed order.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        orderList = orderAdapter.getData();

        LinkedHashMap<String, String> orderMap = null;
        // The list position is one ahead of the data index. A tap at position 1 reads the first
        // row.
        orderMap = orderList.get(position - 1);

        String orderId = orderMap.get("o_orderid");
        String OrderType = orderMap.get("type");

        // parseOrderList stores a missing order_id as "0", so an empty or "0" id is treated as
        // missing.
        if (TextUtils.isEmpty(orderId) || "0".equals(orderId)) {
            // Shown for an empty id or the "0" that parseOrderList stores for a missing order_id.
            Toast.makeText(getActivity(), "此订单有误，暂无详情信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // Every valid id is saved here, including closed orders that open nothing.
            AppPrefs.getInstance(getActivity()).setOrderId(orderId);
            // Unfinished and unpaid orders start through the host activity with request code 2, so
            // the result goes to the activity's onActivityResult, not to this fragment.
            if (orderMap.get("orderStatus").equals("未完成")) {
                intent.putExtra("type", OrderType);
                intent.setClass(getActivity(), InServiceActivity.class);
                getActivity().startActivityForResult(intent, 2);
            } else if (orderMap.get("orderStatus").equals("未付款")) {
                intent.putExtra("type", OrderType);
                intent.setClass(getActivity(), OrderCancellationActivity.class);
                getActivity().startActivityForResult(intent, 2);
            } else if (orderMap.get("orderStatus").equals("已取消")) {
                // Cancelled and completed orders start with plain startActivity and pass their
                // extras in the intent.
                intent.setClass(getActivity(), OrderDetailsCancleActivity.class);
                intent.putExtra("driver_item", orderMap.get("company_name"));
                intent.putExtra("driver_item", orderMap.get("driver_item"));
                intent.putExtra("driver_type", orderMap.get("driver_type"));

                intent.putExtra("act_img", orderMap.get("act_img"));
                intent.putExtra("act_url", orderMap.get("act_url"));
                AppPrefs.getInstance(getActivity()).setOrderId(orderId);

                startActivity(intent);
            } else if (orderMap.get("orderStatus").equals("已完成")) {
                intent.putExtra("driver_name", orderMap.get("company_name"));
                intent.putExtra("driver_item", orderMap.get("driver_item"));
                intent.putExtra("driver_type", orderMap.get("driver_type"));
                intent.putExtra("act_url", orderMap.get("act_url"));
                intent.putExtra("act_img", orderMap.get("act_img"));
                intent.putExtra("driver_avatar", orderMap.get("driver_avatar"));
                intent.setClass(getActivity(), OrderDetailsActivity.class);
                AppPrefs.getInstance(getActivity()).setOrderId(orderId);
                startActivity(intent);
            } else if (orderMap.get("orderStatus").equals("已关闭")) {
                // Closed orders have no detail screen and only show a toast.
                Toast.makeText(getActivity(), "订单未生成，暂无详情信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels the list request still held. Reservation and delete requests are not kept, so they
     * are not cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderListRequest != null) {
            orderListRequest.cancelRequest();
        }
    }

    /**
     * 返回键点击
     */
    public interface BackClickListener {
        /**
         * Implemented by the host to carry out the back action.
         */
        void onBack();
    }

    /**
     * 未完成订单数量
     */
    public interface UnfinishedCountListener {
        /**
         * The count arrives as the server's string, which is empty when the key is missing.
         */
        void onUnfinishedCount(String orderCount);
    }
}
