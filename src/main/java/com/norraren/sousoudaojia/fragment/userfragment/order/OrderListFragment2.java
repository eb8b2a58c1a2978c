/*
 * Shows the user's orders as a paged list and lets them open an order or delete it.
 * Pull-to-refresh, load-more, a tap on the empty view and onResume (through refresh) all lead to
 * requestOrderList. Its response comes back in onRequestSuccess or onRequestFailed, where
 * parseOrders turns the JSON into string maps and handleOrderList adds them to orderList, the list
 * the adapter shows. pageNo is the paging cursor that all these paths share. A delete starts with
 * the adapter's item action, is confirmed in a dialog, sends DeleteOrderRequest and, on success,
 * removes the row; both requests share one loading dialog.
 */
package com.norraren.sousoudaojia.fragment.userfragment.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DeleteOrderRequest;
import com.norraren.sousoudaojia.request.OrderListRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.OrderCancellationActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderListAdapter;
import com.norraren.sousoudaojia.util.VoicePlayer;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.view.XListView;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderListFragment2 extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback, OrderListAdapter.OnItemActionListener, XListView.XListViewListener {

    /**
     * Holds the rows on screen; the fragment reads them back with getData and sets them again
     * after changing them.
     */
    private OrderListAdapter adapter;
    private XListView orderListView;
    /**
     * Shown instead of the list when the first page comes back empty or the last row is deleted;
     * tapping it asks for the list again.
     */
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    /**
     * Both request objects are kept in fields so onDestroy can cancel whichever is still running.
     */
    private DeleteOrderRequest delOrderRequest;
    private OrderListRequest getOrderRequest;
    /**
     * Rows gathered across pages; cleared when a page-1 response is handled, and replaced by the
     * adapter's data in the click and delete paths.
     */
    private ArrayList<LinkedHashMap<String, String>> orderList = new ArrayList<>();
    /**
     * Filled by parseOrders and appended by handleOrderList; after each parse it is the same list
     * object as parsedOrders.
     */
    private List<LinkedHashMap<String, String>> newOrders;
    private List<LinkedHashMap<String, String>> parsedOrders;
    /**
     * Becomes true after the first successful list response and stops refresh from requesting
     * again.
     */
    private boolean loaded = false;
    /**
     * One-based page sent to the server: set to 1 by onRefresh and refresh, raised by onLoadMore,
     * lowered again on a failed list request.
     */
    private int pageNo = 1;

    private ToastHelper toastHelper;
    private Dialog delDialog;
    /**
     * Set by onItemAction and read by requestDelOrder for its o_orderid.
     */
    private LinkedHashMap<String, String> selectedOrder;
    public AppPrefs userInfo;
    private Dialog loadingDialog;
    /**
     * Index into the adapter's data. onItemAction passes it unchanged, onItemClick subtracts the
     * header row, and a successful delete removes this index.
     */
    private int selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so the layout params of the root in fragment_order
        // are not applied from the container.
        View view = inflater.inflate(R.layout.fragment_order, null);
        initViews(view);
        return view;
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        if (!loaded) {
            // Paging is reset only when the list is requested again.
            pageNo = 1;
            orderListView.setPullLoadEnable(false);
            requestOrderList();
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    /**
     * Wires the list, adapter and empty view to this fragment; pull-to-refresh is switched on
     * here, while load-more is left to refresh and handleOrderList.
     */
    private void initViews(View view) {
        toastHelper = new ToastHelper(getActivity());
        loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
        userInfo = AppPrefs.getInstance(getActivity());
        orderListView = (XListView) view.findViewById(R.id.order_lv);
        orderListView.setSwipeMode(XListView.MODE_NONE);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.not_order_rl);
        emptyText = (TextView) view.findViewById(R.id.not_order_tv);
        emptyLayout.setVisibility(View.GONE);
        adapter = new OrderListAdapter(getActivity());
        orderListView.setAdapter(adapter);
        orderListView.setXListViewListener(this);
        orderListView.setPullRefreshEnable(true);
        adapter.setListener(this);
        emptyLayout.setOnClickListener(this);
        orderListView.setOnItemClickListener(this);
    }

    /**
     * 获取订单列表
     */
    private void requestOrderList() {
        // Shown before every list request and cancelled in both network callbacks.
        loadingDialog.show();
        getOrderRequest = new OrderListRequest("https://www.service.example/Frontserver/Order/get_order_list",
                this, RequestCode.get_order_list, getActivity());
        // Sends type "0" and the page as a decimal string, for example pageNo 3 gives "3".
        getOrderRequest.setType("0");
        getOrderRequest.setPage(""+pageNo);
        getOrderRequest.send();
    }

    /**
     * 删除订单
     */
    public void requestDelOrder() {
        loadingDialog.show();
        delOrderRequest = new DeleteOrderRequest("https://www.service.example/Frontserver/order/del_order",
                this, RequestCode.DEL_ORDER, getActivity());
        // selectedOrder must already have been set by onItemAction; o_orderid is the key
        // parseOrders stores the id under.
        delOrderRequest.setOrderId(selectedOrder.get("o_orderid"));

        delOrderRequest.send();
    }

    //---------------------------------------------网络回调-
    @Override
    public void onRequestFailed(String ret, RequestCode requestCode) {
        // Runs for both request codes, so the loading dialog never stays up after a failure.
        loadingDialog.cancel();
        // For a list error, the header and footer are stopped and a raised page number is lowered.
        if (requestCode.equals(RequestCode.get_order_list)) {
            orderListView.stopRefresh();
            orderListView.stopLoadMore();
            if (pageNo > 1) {
                pageNo -= 1;
            }
        }
        // A failed delete only stops the footer; the row stays in the list.
        if (requestCode.equals(RequestCode.DEL_ORDER)) {
            orderListView.stopLoadMore();
        }
    }

        @Override
        public void onRequestSuccess (String ret, RequestCode requestCode){
            loadingDialog.cancel();
            if (requestCode.equals(RequestCode.get_order_list)) {
                // Once one list response has arrived, later refresh() calls from onResume do not
                // request again and keep paging. setLoaded(false) re-enables loading.
                loaded = true;
                // Stops the footer only while a load-more is running; handleOrderList stops header
                // and footer again anyway.
                if (orderListView.isLoadingMore()) {
                    orderListView.stopLoadMore();
                }
                handleOrderList(ret);
            } else if (requestCode.equals(RequestCode.DEL_ORDER)) {
                // Removes the row at selectedPosition from the adapter's own list, e.g.
                // selectedPosition 2 removes the third row, then redraws.
                orderList = adapter.getData();
                orderList.remove(selectedPosition);
                adapter.setData(orderList);
                adapter.notifyDataSetChanged();
                loadingDialog.cancel();
                orderListView.stopLoadMore();
                // Deleting the last remaining row switches to the empty view.
                if (adapter.getData().size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 处理订单数据
         *
         * @param json
         */
        private void handleOrderList (String json){
            // Page 1 replaces what was shown and later pages append: after pages 1 and 2 with 10
            // rows each, a refresh leaves only the new page-1 rows.
            if (pageNo == 1) {
                orderList.clear();
            }
            orderListView.stopRefresh();
            orderListView.stopLoadMore();

            parsedOrders = parseOrders(json);
            // Ten rows or more is taken as a full page, so load-more is offered; 7 rows turns it
            // off because there is no next page.
            if (parsedOrders.size() >= 10) {
                orderListView.setPullLoadEnable(true);
            } else {
                orderListView.setPullLoadEnable(false);
            }
            // newOrders is the list parseOrders just returned, so this adds the parsed rows.
            orderList.addAll(newOrders);
            adapter.setData(orderList);
        }


    /**
     * 解析返回的订单json数据
     *
     * @param ajaxResult
     * @return 包含订单信息的List集合
     */
    public List<LinkedHashMap<String, String>> parseOrders(String ajaxResult) {
        // Holds the type of the item currently being read, so after the loop it is the last item's
        // type.
        String type = "";
        JSONObject object;
        JSONArray jsonArray;
        try {
            // A fresh list is made on each call, so a JSONException returns only the rows added
            // before it, for example an empty list when the body is not JSON.
            newOrders = new ArrayList<>();
            object = new JSONObject(ajaxResult);
            String rt = object.optString("rt");
            jsonArray = object.optJSONArray("data");
            // For any rt other than "1" the list comes back empty and the views are left as they
            // are.
            if (rt.equals("1")) {
                if (jsonArray.length() <= 0) {
                    // An empty first page shows the empty view, while an empty later page only
                    // shows a no-more-data toast.
                    if (pageNo == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        toastHelper.showToast(getActivity(), "已无更多数据");
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject orderInfo = jsonArray.getJSONObject(i);
                        String activeId = orderInfo.optString("active_id");
                        String orderType = orderInfo.optString("order_type");
                        type = orderInfo.optString("type");
                        String startAddress = orderInfo.optString("start_address");
                        String address = orderInfo.optString("address");
                        String totalFee = orderInfo.optString("total_fee");
                        String mileage = orderInfo.optString("mileage");
                        // optInt gives 0 when order_id is missing, so such a row is stored with
                        // o_orderid "0".
                        int orderId = orderInfo.optInt("order_id");
                        String cTime = orderInfo.optString("c_time");
                        String voiceret = orderInfo.optString("voiceret");
                        String isEvaluation = orderInfo.optString("is_evaluation");
                        String over_price = orderInfo.optString("over_price");
                        String errands_price_real = orderInfo.optString("errands_price_real");

                        String pre_price_real = orderInfo.optString("pre_price_real");
                        String driver_id = orderInfo.optString("driver_id");
                        String driver_type = orderInfo.optString("driver_type");
                        String driver_avatar = orderInfo.optString("driver_avatar");
                        String driver_name = orderInfo.optString("driver_name");
                        String company_name = orderInfo.optString("company_name");
                        String driver_item = orderInfo.optString("driver_item");
                        String longitude = orderInfo.optString("longitude");
                        String latitude = orderInfo.optString("latitude");
                        String driver_mobile = orderInfo.optString("driver_mobile");

                        String city = orderInfo.optString("city");
                        String status = orderInfo.optString("status");
                        String voicepath = orderInfo.optString("voicepath");
                        String use_time = orderInfo.optString("use_time");
                        String real_time = orderInfo.optString("real_time");
                        String time_last = orderInfo.optString("time_last");

                        int score = orderInfo.optInt("score");
                        String remark = orderInfo.optString("remark");

                        String orderStatus = "";

                        // The status code becomes a display label, and onItemClick routes by these
                        // labels. Any other code, such as "5", gives an empty label, and tapping
                        // that row opens nothing.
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
                        LinkedHashMap<String, String> order = new LinkedHashMap<>();
                        // Vehicle fields are read and stored only when type is not "0".
                        if (!type.equals("0")) {
                            String brand = orderInfo.optString("brand");
                            String color = orderInfo.optString("color");
                            String carNum = orderInfo.optString("car_num");
                            String item = orderInfo.optString("personal");
                            String model = orderInfo.optString("model");

                            order.put("brand", brand);
                            order.put("model", model);
                            order.put("color", color);
                            order.put("car_num", carNum);
                            order.put("personal", item);
                        }

                        order.put("order_type", orderType);
                        order.put("type", type);
                        order.put("start_address", startAddress);
                        order.put("mileage", mileage);
                        order.put("total_fee", totalFee);
                        order.put("o_orderid", orderId + "");
                        order.put("c_time", cTime);
                        order.put("active_id", activeId);
                        order.put("orderStatus", orderStatus);

                        order.put("use_time", use_time);
                        order.put("real_time", real_time);
                        order.put("address", address);
                        order.put("voiceret", voiceret);
                        order.put("voicepath", voicepath);
                        order.put("errands_price_real", errands_price_real);
                        order.put("time_last", time_last);

                        order.put("driver_type", driver_type);
                        order.put("driver_mobile", driver_mobile);
                        // Stored as text like every other value; a missing score becomes "0".
                        order.put("score", score + "");
                        order.put("remark", remark);
                        order.put("is_evaluation", isEvaluation);
                        order.put("over_price", over_price);
                        order.put("driver_id", driver_id);
                        order.put("pre_price_real", pre_price_real);
                        order.put("driver_avatar", driver_avatar);
                        order.put("driver_name", driver_name);
                        order.put("driver_item", driver_item);
                        order.put("city", city);
                        order.put("longitude", longitude);
                        order.put("latitude", latitude);
                        order.put("company_name", company_name);
                        newOrders.add(order);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newOrders;
    }

    @Override
    public void onItemClick (AdapterView < ? > adapterView, View view,int position, long l){
        // The list's header row takes position 0, so tapping the first order gives position 1 and
        // index 0.
        selectedPosition = position - 1;// 除去多余的头部

        orderList = adapter.getData();

        LinkedHashMap<String, String> map = orderList.get(selectedPosition);
        String orderId = map.get("o_orderid");
        String orderType = map.get("type");
        if (map.get("o_orderid").equals(null)) {
            toastHelper.showToast(getActivity(), "此订单有误，暂无详情信息");
            return;
        }
        Intent intent = new Intent();
        // The chosen order id goes into the shared prefs before any screen is opened.
        userInfo.setOrderId(orderId);
        // Unfinished orders open the in-service screen and unpaid ones open the cancellation
        // screen, each passing the order type.
        if (map.get("orderStatus").equals("未完成")) {
            intent.putExtra("type", orderType);
            intent.setClass(getActivity(), InServiceActivity.class);
            // The request is started through the activity with code 2, so the result goes to the
            // activity rather than to this fragment.
            getActivity().startActivityForResult(intent, 2);
        } else if (map.get("orderStatus").equals("未付款")) {
            intent.putExtra("type", orderType);
            intent.setClass(getActivity(), OrderCancellationActivity.class);
            getActivity().startActivityForResult(intent, 2);
        } else {
            // Cancelled and completed orders open detail screens with driver extras; completed
            // ones also pass the driver avatar.
            if (map.get("orderStatus").equals("已取消")) {
                intent.setClass(getActivity(), OrderDetailsCancleActivity.class);
                intent.putExtra("driver_name", map.get("company_name"));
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
                intent.setClass(getActivity(), OrderDetailsActivity.class);
                userInfo.setOrderId(orderId);
                startActivity(intent);
            } else if (map.get("orderStatus").equals("已关闭")) {
                // Closed orders only show a toast.
                toastHelper.showToast(getActivity(), "订单未生成，暂无详情信息");
            }
        }
    }

    @Override
    public void onRefresh () {
        // Resets to the first page so the response replaces the list rather than adding to it.
        pageNo = 1;
        // The request is posted after 200 ms instead of being sent at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderList();
            }
        }, 200);

    }

    @Override
    public void onLoadMore () {
        // pageNo is raised before the request and is lowered again in onRequestFailed if the
        // request fails.
        pageNo += 1;
        // Same 200 ms delay as onRefresh; pageNo has already been raised, so the request asks for
        // the next page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    @Override
    public void onItemAction (LinkedHashMap < String, String > order,int position){
        // 弹出删除dialog
        this.selectedOrder = order;
        // The adapter's position is used as given, without the header offset that onItemClick
        // removes.
        selectedPosition = position;
        showDelDialog();
    }

    @Override
    public void onResume () {
        super.onResume();
        // Asks for the list only when the user is logged in and the fragment is visible; refresh
        // then skips it if a list has already loaded.
        if (userInfo.isLoggedIn() && getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onClick (View view){
        switch (view.getId()) {
            case R.id.not_order_rl:
                // Requests again with the current pageNo, which is not reset here.
                requestOrderList();
                break;
            case R.id.cancel_btn:
                delDialog.dismiss();
                break;
            case R.id.sure_btn:
                // A fast repeat tap sends no second delete, but the dialog is dismissed either
                // way.
                if (!ScreenUtil.isFastClick()) {
                    requestDelOrder();
                }
                delDialog.dismiss();
                break;
        }
    }

    /**
     * 删除订单Dialog
     */
    public void showDelDialog () {
        // One dialog is reused, but its content is inflated again each time, so listeners are
        // bound to the new buttons.
        if (delDialog == null) {
            delDialog = new Dialog(getActivity(), R.style.MyDialog);
        }
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_delorder, null);
        delDialog.getWindow().setContentView(contentView);
        delDialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams params = delDialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width, for example 864 px on a 1080 px screen, and
        // dims what is behind it by half.
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8);
        //设置Dialog背景透明度
        params.dimAmount = 0.5f;
        delDialog.show();

        TextView sure = (TextView) contentView.findViewById(R.id.sure_btn);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel_btn);

        // Both buttons report to onClick, which tells them apart by view id.
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }


    /**
     * Voice playback from the adapter is not handled in this list.
     */
    @Override
    public void onVoicePlay (ImageView voicePlay, AnimationDrawable mAnimation, VoicePlayer
            voicePlayer){
    }

    @Override
    public void onStop () {
        super.onStop();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // In-flight requests are cancelled when the fragment goes, so callbacks do not touch
        // views after they go away (onResume asks again only for a first list).
        if (delOrderRequest != null) {
            // The request objects exist only after their first send, hence the null checks.
            delOrderRequest.cancelRequest();
        }
        if (getOrderRequest != null) {
            getOrderRequest.cancelRequest();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
