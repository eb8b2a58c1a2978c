/*
 * Shows a paged message list with two tabs that share one XListView: order messages (type 1)
 * through OrderMsgAdapter and system messages (type 2) through a SimpleAdapter. onResume and tab
 * clicks reset the page to 1 and call loadMessages, which sends a MessageListRequest carrying
 * msgType and the page. onRequestSuccess parses the reply for whichever msgType is current at that
 * moment, replaces or extends the accumulated list depending on pageIndex, and enables load-more
 * when a page holds at least 10 items. Tapping an order row sends an OrderStatusRequest, and
 * handleOrderStatus opens a screen chosen by the returned status, filling extras from the tapped
 * row kept in orderInfo. Because msgType and pageIndex are read both when sending and when
 * parsing, they must be set before loadMessages is called.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.MessageListRequest;
import com.norraren.sousoudaojia.request.OrderStatusRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.MessageCenterInfo;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.OrderCancellationActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsCancleActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderMsgAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as click listener for the header views, row listener for OrderMsgAdapter, paging listener
 * for the XListView, and callback target for both requests it sends.
 */
public class OrderMsgActivity extends BaseNewSuperActivity implements OrderMsgAdapter.OrderItemListener, XListView.XListViewListener {

    private LinearLayout backImg;
    private TextView orderMsgTv;
    private TextView systemMsgTv;
    private XListView orderListView;
    private RelativeLayout noMessageRl;

    /**
     * msgType picks the tab (1 orders, 2 system) and is both sent with the request and checked
     * again when the reply arrives; pageIndex is the 1-based page, set to 1 by tab clicks and
     * onResume and raised by onLoadMore.
     */
    private int msgType, pageIndex;

    private OrderMsgAdapter orderAdapter;
    private SimpleAdapter systemAdapter;

    /**
     * Holds only the most recently parsed page; allOrders is the list the adapter shows.
     */
    private List<MessageCenterInfo> orderList;
    private List<LinkedHashMap<String, String>> systemList;

    /**
     * Accumulate every page loaded since the last page-1 load; both are cleared only when a page-1
     * reply arrives.
     */
    private List<MessageCenterInfo> allOrders;
    private List<LinkedHashMap<String, String>> allSystemList;

    /**
     * The last tapped order row, kept so the status reply can fill intent extras from it.
     */
    private MessageCenterInfo orderInfo;

    private MessageListRequest messageRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_order;
    }

    @Override
    protected void initViews() {
        // Starts on type 1, the order messages, which onSuccess binds to orderAdapter, the one set
        // just below.
        msgType = 1;

        backImg = (LinearLayout) findView(R.id.back_img);
        orderListView = (XListView) findView(R.id.order_lv);
        orderMsgTv = (TextView) findView(R.id.order_msg_tv);
        systemMsgTv = (TextView) findView(R.id.system_msg_tv);
        noMessageRl = (RelativeLayout) findView(R.id.no_message_rl);

        orderAdapter = new OrderMsgAdapter(context);
        // Created before systemAdapter because the SimpleAdapter is bound to this exact list
        // object; later code only clears and fills it, and the null check in onRequestSuccess does
        // not replace it since it is already set here.
        allSystemList = new ArrayList<>();
        // Binds only the "c_time", "content" and "desc" keys of each map to the three TextViews of
        // system_msg_item; the other keys stored by parseSystemMessages (link_type, link_url,
        // item2 and so on) are not displayed.
        systemAdapter = new SimpleAdapter(context, allSystemList, R.layout.system_msg_item, new String[]{"c_time", "content", "desc"},
                new int[]{R.id.order_create_time, R.id.msg_title, R.id.tv_content});

        orderListView.setAdapter(orderAdapter);

        // Only load-more paging is used, so onRefresh has nothing to do.
        orderListView.setPullRefreshEnable(false);

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        // All three views are routed to this activity's onClick.
        backImg.setOnClickListener(this);
        orderMsgTv.setOnClickListener(this);
        systemMsgTv.setOnClickListener(this);
        orderAdapter.setOnOrderItemListener(this);
        orderListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Reset for every click, so a tab switch always requests page 1 and its reply replaces the
        // list instead of appending to it.
        pageIndex = 1;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.order_msg_tv:
                // Set before loadMessages because the request sends it and the reply is parsed
                // according to its value when it arrives.
                msgType = 1;
                loadMessages(pageIndex);
                orderMsgTv.setTextColor(getResources().getColor(R.color.register_edit_white));
                orderMsgTv.setBackgroundResource(R.drawable.bg_orderpress);
                systemMsgTv.setTextColor(getResources().getColor(R.color.orange));
                systemMsgTv.setBackgroundResource(R.drawable.bg_systemnormal);
                break;
            case R.id.system_msg_tv:
                msgType = 2;
                loadMessages(pageIndex);
                systemMsgTv.setTextColor(getResources().getColor(R.color.register_edit_white));
                systemMsgTv.setBackgroundResource(R.drawable.bg_systempress);
                orderMsgTv.setTextColor(getResources().getColor(R.color.orange));
                orderMsgTv.setBackgroundResource(R.drawable.bg_ordernormal);
                break;
        }
    }

    /**
     * 发送请求
     */
    private void loadMessages(int page) {
        // The dialog opened here is closed in both onRequestFailed and onRequestSuccess for this
        // request code.
        loadingDialog.show();
        // A fresh request is built for each call; the MessageCenter code lets the callbacks tell
        // this reply apart from the order-status one.
        messageRequest = new MessageListRequest("https://api.service.example/Group/StationNews/SystemMessagesList", this, RequestCode.MessageCenter, this);
        messageRequest.setType(msgType);
        messageRequest.setPage(page);
        messageRequest.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {
        // Failures of either request only close the dialog; the list keeps what it showed before
        // and no message is shown.
        if (code == RequestCode.MessageCenter) {//获取推送列表
            loadingDialog.cancel();
        } else if (code.equals(RequestCode.GET_ORDER_STATE)) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode code) {
        if (code.equals(RequestCode.MessageCenter)) {
            loadingDialog.cancel();
            try {
                JSONObject object = new JSONObject(data);
                // Only an rt of "1" updates the list; any other value leaves it as it was, and a
                // missing rt throws and lands in the catch.
                if (object.getString("rt").equals("1")) {
                    //订单
                    if (msgType == 1) {
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        }
                        if (allOrders == null) {
                            allOrders = new ArrayList<>();
                        }
                        orderList.clear();
                        // Page 1 drops earlier pages; later pages are appended. Example: page 1
                        // with 10 items then page 2 with 4 leaves allOrders holding 14.
                        if (pageIndex == 1) {
                            allOrders.clear();
                        }
                        //解析数据
                        orderList = parseOrderList(data);
                        // A page of 10 or more items is taken to mean more may follow; with 7
                        // items load-more is switched off.
                        if (orderList.size() >= 10) {
                            orderListView.setPullLoadEnable(true);
                        } else {
                            orderListView.setPullLoadEnable(false);
                        }
                        //放入集合
                        allOrders.addAll(orderList);

                        // Setting the adapter again switches the shared list back from the system
                        // adapter when the order tab was reselected.
                        orderListView.setAdapter(orderAdapter);

                        // Gives the adapter the whole accumulated list, not just the new page.
                        orderAdapter.setMessages(allOrders);

                    } else if (msgType == 2) {//系统
                        if (systemList == null) {
                            systemList = new ArrayList<>();
                        }
                        if (allSystemList == null) {
                            allSystemList = new ArrayList<>();
                        }
                        systemList.clear();
                        if (pageIndex == 1) {
                            allSystemList.clear();
                        }
                        //解析数据
                        systemList = parseSystemMessages(data);
                        // Same paging rule as for orders: 10 or more items enables load-more.
                        if (systemList.size() >= 10) {
                            orderListView.setPullLoadEnable(true);
                        } else {
                            orderListView.setPullLoadEnable(false);
                        }
                        //放入集合
                        allSystemList.addAll(systemList);

                        // systemAdapter shows allSystemList, which it was given in initViews; setting it
                        // again here redraws the list with this page.
                        orderListView.setAdapter(systemAdapter);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (code.equals(RequestCode.GET_ORDER_STATE)) {//订单详情
            // The order-status reply; the dialog opened in requestOrderStatus is closed before
            // navigating.
            loadingDialog.cancel();
            handleOrderStatus(data);
        }
    }

    /**
     * 根据订单状态进入对应界面
     */
    private void handleOrderStatus(String data) {
        // Reads rt with optInt, so a missing value becomes 0 and is ignored rather than throwing.
        // Status 1 opens InServiceActivity, 6 opens OrderCancellationActivity with the order id
        // and the tapped row's extra as "type", 2 opens OrderDetailsActivity with the row's
        // company name, type name and avatar, and 3 or 4 opens OrderDetailsCancleActivity; every
        // branch stores the order id in userInfo first, and any other status does nothing.
        try {
            JSONObject object = new JSONObject(data);
            if (object.optInt("rt") == 1) {
                JSONObject jsonObject = object.getJSONObject("data");
                String orderId = jsonObject.optString("order_id");
                int status = jsonObject.optInt("status");
                if (status == 1) {
                    userInfo.setOrderId(orderId);
                    Intent intent = new Intent(context, InServiceActivity.class);
                    startActivity(intent);
                } else if (status == 6) {
                    userInfo.setOrderId(orderId);
                    Intent intent = new Intent(context, OrderCancellationActivity.class);
                    intent.putExtra("order_id", orderId);
                    // orderInfo is the row stored by onOrderItemClick, so this relies on a row
                    // having been tapped.
                    intent.putExtra("type", orderInfo.getExtra());
                    startActivity(intent);
                } else if (status == 2) {
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("driver_name", orderInfo.getCompanyName());
                    intent.putExtra("driver_item", orderInfo.getTypeName());
                    intent.putExtra("driver_avatar", orderInfo.getAvatar());
                    userInfo.setOrderId(orderId);
                    startActivity(intent);
                } else if (status == 3 || status == 4) {
                    userInfo.setOrderId(orderId);
                    Intent intent = new Intent(context, OrderDetailsCancleActivity.class);
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析订单消息
     */
    private List<MessageCenterInfo> parseOrderList(String data) {
        // Parses the "data" array into MessageCenterInfo objects and also drives the empty state:
        // the list is shown first, then an empty array shows noMessageRl on page 1 or a toast on
        // later pages. avatar, company_name, type_name and order_status are required, so a missing
        // one throws, the catch ends the loop, and only the items built before it are returned;
        // the other fields fall back to empty strings through optString.
        Logger.json(data);
        noMessageRl.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);
        List<MessageCenterInfo> orderLists = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = (JSONArray) object.get("data");
            if (array.length() <= 0) {
                if (pageIndex == 1) {
                    noMessageRl.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    toastUtil.showToast(context, "已无更多数据");
                }
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);
                    String avatar = obj.getString("avatar");
                    String company_name = obj.getString("company_name");
                    String type_name = obj.getString("type_name");
                    String order_status = obj.getString("order_status");
                    String c_time = obj.optString("c_time");
                    String order_id = obj.optString("order_id");
                    String must_price_real = obj.optString("must_price_real");
                    String address = obj.optString("address");
                    String remark = obj.optString("remark");
                    String type = obj.optString("type");
                    // The constructor takes the fields in this order, which differs from the order
                    // they are read above.
                    orderLists.add(new MessageCenterInfo(avatar, c_time, company_name, order_id, order_status,
                            type_name, must_price_real, address, remark, type));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderLists;
    }

    /**
     * 解析系统消息
     */
    private List<LinkedHashMap<String, String>> parseSystemMessages(String data) {
        // Same empty-state handling as parseOrderList, but each message becomes a LinkedHashMap of
        // strings so it can feed the SimpleAdapter; content, link_type, c_image, c_time and desc
        // are all required, and a missing one stops parsing with the earlier items kept.
        noMessageRl.setVisibility(View.GONE);
        orderListView.setVisibility(View.VISIBLE);
        List<LinkedHashMap<String, String>> messages = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(data);
            JSONArray array = (JSONArray) object.get("data");
            if (array.length() <= 0) {
                if (pageIndex == 1) {
                    noMessageRl.setVisibility(View.VISIBLE);
                    orderListView.setVisibility(View.GONE);
                } else {
                    toastUtil.showToast(context, "已无更多数据");
                }
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = (JSONObject) array.get(i);

                    String content = obj.getString("content");
                    int linkType = obj.getInt("link_type");
                    String c_image = obj.getString("c_image");
                    String c_time = obj.getString("c_time");
                    String desc = obj.getString("desc");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();

                    // For link types 1 and 2, link_url is a nested object whose item2, type2,
                    // item3 and type3 are copied into the map; for any other type, such as 3,
                    // link_url is read as a plain string and stored under "link_url".
                    if (linkType == 1 || linkType == 2) {
                        JSONObject orderRef = obj.getJSONObject("link_url");
                        String item2 = orderRef.optString("item2");
                        String type2 = orderRef.optString("type2");
                        String item3 = orderRef.optString("item3");
                        String type3 = orderRef.optString("type3");
                        params.put("item2", item2);
                        params.put("type2", type2);
                        params.put("item3", item3);
                        params.put("type3", type3);
                    } else {
                        String linkUrl = obj.getString("link_url");
                        params.put("link_url", linkUrl);
                    }

                    params.put("content", content);
                    params.put("desc", desc);
                    // Stored as text so the map holds only strings, e.g. link type 2 becomes "2".
                    params.put("link_type", "" + linkType);
                    params.put("c_image", c_image);
                    params.put("c_time", c_time);
                    messages.add(params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Raised before the delayed request so both the request and the reply see the new page;
        // after page 1 the first load-more asks for page 2 and its reply is appended. The Handler
        // posts to the thread running this callback after 200 ms.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(pageIndex);
            }
        }, 200);
    }

    @Override
    public void onOrderItemClick(MessageCenterInfo orderInfo) {
        // The tapped row is kept for handleOrderStatus, which reads it for statuses 6 and 2.
        requestOrderStatus(orderInfo.getOrderId());//申请订单状态，判断进哪个详情界面
        this.orderInfo = orderInfo;
    }

    private void requestOrderStatus(String orderId) {
        loadingDialog.show();
        // The GET_ORDER_STATE code routes the reply to handleOrderStatus.
        OrderStatusRequest orderStatusRequest = new OrderStatusRequest("https://api.service.example/Frontserver/Order/get_order_status", OrderMsgActivity.this, RequestCode.GET_ORDER_STATE, context);
        orderStatusRequest.setOrderId(orderId);
        orderStatusRequest.send();
    }

    @Override
    protected void onStop() {
        // Closes a still-open dialog when the screen stops; onDestroy does the same.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen returns to the front, keeping the current msgType,
        // so coming back from a detail screen refreshes the current tab from its start; on first
        // start this loads order messages.
        pageIndex = 1;
        loadMessages(pageIndex);
    }
}
