/*
 * Shows the user's store orders as a paged, pull-to-refresh list with delete, detail and
 * evaluation actions, and counts down unpaid orders. Paging and network handling follow one path:
 * onRefresh or onLoadMore sets mPage, getStoreListFromNet sends it, and onRequestSuccess merges
 * the parsed page into totallist. After each list change, timerlist is rebuilt with one map per
 * order whose status is "0", holding its index in totallist and the strings needed for timing. A
 * CountdownTask on the shared handler ticks every second through updateCountdown. Once an order's
 * elapsed minutes reach its allowed minutes, that order is set to "5" and the cancelled label.
 */
package com.norraren.sousoudaojia.fragment.userfragment.order;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreOrderAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.OrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.OrderEvaluateActivity;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreOrderFragment extends BaseLazyFragment implements  AdapterView.OnItemClickListener, HttpCallback,FastStoreOrderAdapter.OrderActionListener,XListView.XListViewListener{
    /**
     * Request code for the detail screen; onActivityResult reads the updated entity back only
     * under this code.
     */
    private static final int OPEN_ORDER_DETAILS = 0x21;
    private TextView titleTv;
    private LinearLayout backLl;
    private LinearLayout titleBar;

    private XListView xListView;
    private FastStoreOrderAdapter adapter;

    private RelativeLayout notOrderRl;
    private TextView notOrderTv;
    private OrderListRequest2 orderListRequest;
    private DeleteOrderRequest2 deleteOrderRequest;

    /**
     * One map per unpaid order, keyed "position", "payminutes", "waitminutes", "ordertime" and
     * sometimes "orderstatus"; the positions index totallist, so the maps must be rebuilt whenever
     * rows are added, removed or replaced.
     */
    private ArrayList<HashMap<String,String>> timerlist = new ArrayList<>();

    private List<GoodsOrderInfoEntity> mGoodsOrderInfoEntityList = new ArrayList<>();

    private ArrayList<GoodsOrderInfoEntity> totallist = new ArrayList<>();

    /**
     * One-based page number sent with each list request; it is stepped back when a load fails.
     */
    private int mPage = 1;

    /**
     * Becomes true after the first successful list result. onResume and refreshList fetch only
     * while it is false, so returning to the fragment keeps the current list.
     */
    private boolean hasInit = false;

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.storeorder_fragment;
    }

    @Override
    protected void initViews() {
        backLl = (LinearLayout) findView(R.id.back_ll);

        titleBar = (LinearLayout) findView(R.id.title_top);
        titleBar.setVisibility(View.GONE);
        //标题
        titleTv = rootView.findViewById(R.id.title_tv);
        titleTv.setText("快店订单");

        xListView = rootView.findViewById(R.id.storeorder_lv);
        xListView.setSwipeMode(XListView.MODE_NONE);
        xListView.setPullRefreshEnable(true);


        notOrderRl = rootView.findViewById(R.id.not_order_rl);
        notOrderTv = rootView.findViewById(R.id.not_order_tv);
        notOrderTv.setText("没有订单");
        notOrderRl.setVisibility(View.GONE);

    }



    @Override
    public void onResume() {
        super.onResume();
        // Fetches only before the first list has arrived and only while the fragment is visible.
        if (!hasInit) {
            if (isVisible()) {
                refreshList();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending countdown tick so the handler no longer runs this fragment's task
        // after it is destroyed.
        stopCountdown();
        // Only the list request is cancelled, when the page goes (onResume asks again only for a first
        // list); a pending delete request is left to finish.
        if (null != orderListRequest) {
            orderListRequest.cancel();
        }
    }

    @Override
    protected void initData() {
        adapter = new FastStoreOrderAdapter(getActivity(),xListView);
         xListView.setAdapter(adapter);
        // Spell mode is off here, which sets this list apart from SpellOrderFragment's.
        boolean isSpellOrder = false;
        adapter.setSpellMode(isSpellOrder);
        adapter.setOrderActionListener(this);
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // The back button does not close anything here; it only posts an OrderInfo with
                // "0" on the default EventBus for whoever subscribes.
                EventBus.getDefault().post(new OrderInfo("0"));
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {
        // A failed delete leaves the list as it was and only closes the swipe menu.
        if (code.equals(RequestCode.DEL_ORDER)) {
            xListView.closeMenu();
        } else if (RequestCode.STORE_GOODS_LIST_CODE == code) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Lets the next load-more ask for the same page again: a failed page 4 leaves mPage at
            // 3.
            if (mPage > 1) {
                mPage -= 1;
            }
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        if (RequestCode.STORE_GOODS_LIST_CODE == code) {
            // Set even when the page is empty, which stops onResume and refreshList from fetching
            // again.
            hasInit = true;
            if (mPage == 1) {
                totallist.clear();
            }
            xListView.stopRefresh();
            xListView.stopLoadMore();

            if (xListView.isLoadingMore()) {
                xListView.stopLoadMore();
            }

             mGoodsOrderInfoEntityList = parseGoodHome(json);
            if (null != mGoodsOrderInfoEntityList && mGoodsOrderInfoEntityList.size() > 0) {
                // A page with fewer than 10 orders switches load-more off, for example 6 orders; a
                // page with 10 keeps it on.
                if (mGoodsOrderInfoEntityList.size() < 10) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
                totallist.addAll(mGoodsOrderInfoEntityList);
                adapter.setOrderList(totallist);
            }

            // Rebuilt from the whole accumulated list, not just the new page, so indexes from
            // earlier pages stay correct after appending.
            timerlist.clear();
            for (int i = 0; i < totallist.size(); i++) {
                GoodsOrderInfoEntity goodsOrderInfoEntity = totallist.get(i);
                String order_status = goodsOrderInfoEntity.getOrder_status();
                if (TextUtils.equals(order_status, "0")) {
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("position", "" + i);
                    hashMap.put("payminutes",goodsOrderInfoEntity.getResidue_time());
                    hashMap.put("waitminutes", goodsOrderInfoEntity.getCancel_order_time());
                    hashMap.put("ordertime",goodsOrderInfoEntity.getAdd_time());
                    timerlist.add(hashMap);
                }
            }
            // Any running countdown is stopped first, so a new one starts only if unpaid orders
            // remain.
            if (runing) {
                stopCountdown();

            }
            if (timerlist.size() > 0) {
                startCountdown();

            }
        } else if (code.equals(RequestCode.DEL_ORDER)) {
            // deletePosition was set by onDeleteOrder, so the entry removed is the one the delete
            // was sent for.
            totallist = adapter.getOrderList();
            // Removal shifts later rows down by one, which is why timerlist is rebuilt next: an
            // unpaid order at index 3 moves to index 2 after row 1 is deleted.
            totallist.remove(deletePosition);
            timerlist.clear();
            for (int i = 0; i < totallist.size(); i++) {
                GoodsOrderInfoEntity entity = totallist.get(i);
                if (TextUtils.equals(entity.getOrder_status(), "0")) {
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put("position", "" + i);
                    hashMap.put("payminutes", entity.getResidue_time());
                    hashMap.put("waitminutes", entity.getCancel_order_time());
                    hashMap.put("ordertime", entity.getAdd_time());
                    timerlist.add(hashMap);
                }
            }
            // Deleting the last row reloads page 1; otherwise the shortened list is pushed back to
            // the adapter, and a running countdown keeps going on the rebuilt timerlist.
            if (totallist.size() == 0) {
                mPage = 1;
                getStoreListFromNet();
            } else {
                adapter.setOrderList(totallist);
            }
            xListView.closeMenu();
        }
    }
    /**
     * True from startCountdown until stopCountdown; onRequestSuccess and onItemClick use it to
     * decide whether to stop or restart the ticks.
     */
    private boolean runing = false;
    private CountdownTask task;
    /**
     * Created with the fragment, so ticks run on the looper of the thread that built it.
     */
    public Handler handler = new Handler();


    /**
     * Each run schedules the next tick before working, so stopCountdown, when called from inside
     * run, still removes the tick it just posted.
     */
    public class CountdownTask implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (timerlist.size() > 0) {
                updateCountdown();

            } else {
                stopCountdown();
            }
        }
    }

    /**
     * Clears the flag and pending ticks together; task becomes null, and a later startCountdown
     * creates a fresh one.
     */
    public void stopCountdown() {
        runing = false;
        handler.removeCallbacks(task);
        task = null;
    }

    public void startCountdown() {
        runing = true;
        // drop a task that is still scheduled so only one countdown runs
        if (task != null) {
            handler.removeCallbacks(task);
        }
        task = new CountdownTask();
        // A zero delay makes the first update run on the next loop pass instead of one second
        // later.
        handler.postDelayed(task, 0);
    }

    /**
     * Elapsed minutes come from the current time in seconds minus "ordertime", divided by 60; for
     * example, ordertime 1000 and now 1,601,000 ms give 600 seconds, that is 10 minutes, shown as
     * "10" while payminutes is above 10.
     */
    private void updateCountdown() {
        for (int i = 0; i < timerlist.size(); i++) {
            HashMap<String,String> hashMap = timerlist.get(i);
            long now = System.currentTimeMillis();
            // "payminutes" holds the entity's residue time, read as a whole number of minutes.
            int minuteCount = Integer.valueOf(hashMap.get("payminutes"));
            long orderTime = Long.parseLong(hashMap.get("ordertime"));

            long nowTime = (now / 1000) - orderTime;
            int minutes = (int) nowTime / 60;
            int itemPosition = Integer.parseInt(hashMap.get("position"));

            // Each entry is changed in place inside the adapter's list, and the list is set once
            // after the loop so the display refreshes in one pass.
            totallist = adapter.getOrderList();
             GoodsOrderInfoEntity orderInfoEntity = totallist.get(itemPosition);

            if (minutes < minuteCount) {
                orderInfoEntity.setStartminutes("" + minutes);
            } else {
                // An order whose time has run out leaves timerlist and is set to status "5" with
                // the cancelled label; when no maps remain, the next tick stops the countdown.
                timerlist.remove(i);
                orderInfoEntity.setOrder_status("5");
                orderInfoEntity.setOrderMsg("已取消");
            }
        }
        adapter.setOrderList(totallist);

    }


    private int myposition;
    private int deletePosition;
    /**
     * Always sends the current mPage; the reply comes back under STORE_GOODS_LIST_CODE, and
     * storing the request lets onDestroy cancel the latest one.
     */
    private void getStoreListFromNet() {
        orderListRequest = new OrderListRequest2("https://api.shop.example/Store/UserOrderInfo/get_order_list", this, RequestCode.STORE_GOODS_LIST_CODE, getActivity());
        orderListRequest.setPage("" + mPage);
        orderListRequest.execute();

    }

    /**
     * Returns orders only when "rt" is 1 and "data.order_list" is non-empty, and returns null
     * otherwise, including on malformed JSON; it also toggles the empty view and shows the
     * no-more-data toast.
     */
    private ArrayList<GoodsOrderInfoEntity> parseGoodHome(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("rt");
            if (code == 1) {
                ArrayList<GoodsOrderInfoEntity> dataList = new ArrayList<>();
                JSONObject ojbect = jsonObject.optJSONObject("data");
                // These three values appear once per response and are copied into every order
                // built from this page.
                String cancel_order_time = ojbect.optString("cancel_order_time");
                String change_order_time = ojbect.optString("change_order_time");
                String order_drill_text = ojbect.optString("order_drill_text");
                JSONArray jsonArray = ojbect.optJSONArray("order_list");
                if (jsonArray.length() > 0) {
                    notOrderRl.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        String order_id = jsonObject1.optString("order_id");
                        String store_id = jsonObject1.optString("store_id");
                        String store_avatar = jsonObject1.optString("store_avatar");
                        String user_avatar = jsonObject1.optString("user_avatar");
                        String store_name = jsonObject1.optString("store_name");
                        String store_status = jsonObject1.optString("store_status");
                        String order_status = jsonObject1.optString("order_status");
                        String add_time = jsonObject1.optString("add_time");
                        String pay_type = jsonObject1.optString("pay_type");
                        String pay_status = jsonObject1.optString("pay_status");
                        String compla_status = jsonObject1.optString("compla_status");
                        String comment_status = jsonObject1.optString("comment_status");
                        String sou_give_desc = jsonObject1.optString("sou_give_desc");
                        String total_fee = jsonObject1.optString("total_fee");
                        String discount_amount = jsonObject1.optString("discount_amount");
                        String user_longitude = jsonObject1.optString("user_longitude");
                        String user_latitude = jsonObject1.optString("user_latitude");
                        String driver_longitude = jsonObject1.optString("driver_longitude");
                        String driver_latitude = jsonObject1.optString("driver_latitude");
                        String store_longitude = jsonObject1.optString("store_longitude");
                        String store_latitude = jsonObject1.optString("store_latitude");
                        String circle_status = jsonObject1.optString("circle_status");
                        String cart_total_num = jsonObject1.optString("cart_total_num");

                        String order_status_left = "";
                        // Maps each status code to its display text; 5, 6 and 8 all show the
                        // cancelled label, and codes such as 7 leave it empty.
                        if (TextUtils.equals(order_status, "0")) {
                            order_status_left = "待支付";
                        } else if (TextUtils.equals(order_status, "1")) {
                            order_status_left = "待发货";
                        } else if (TextUtils.equals(order_status, "2")) {
                            order_status_left = "配送中";
                        } else if (TextUtils.equals(order_status, "3")) {
                            order_status_left = "待签收";
                        } else if (TextUtils.equals(order_status, "4")) {
                            order_status_left = "已签收";
                        } else if (TextUtils.equals(order_status, "5")) {
                            order_status_left = "已取消";
                        } else if (TextUtils.equals(order_status, "6")) {
                            order_status_left = "已取消";
                        } else if (TextUtils.equals(order_status, "8")) {
                            order_status_left = "已取消";
                        }

                        JSONArray jsonList = jsonObject1.optJSONArray("goods_list");
                        ArrayList<OrderInfoEntity> goodList = new ArrayList<>();
                        if (jsonList.length() > 0) {
                            for (int j = 0; j < jsonList.length(); j++) {
                                JSONObject jsonGood = jsonList.optJSONObject(j);
                                String goods_id = jsonGood.optString("goods_id");
                                String goods_type = jsonGood.optString("goods_type");
                                String goods_name = jsonGood.optString("goods_name");
                                String goods_icon = jsonGood.optString("goods_icon");
                                String goods_weight = jsonGood.optString("goods_weight");
                                String shop_price = jsonGood.optString("shop_price");
                                String num = jsonGood.optString("num");
                                String is_discount = jsonGood.optString("is_discount");
                                String limit_num = jsonGood.optString("limit_num");
                                String discount_price = jsonGood.optString("discount_price");
                                OrderInfoEntity goodsOrderInfoEntity = new OrderInfoEntity(goods_id,goods_name,goods_icon,goods_weight,shop_price,num,is_discount,limit_num,discount_price,goods_type);
                                goodList.add(goodsOrderInfoEntity);
                            }
                        }
                        // An order with no goods is left out, so the returned list can be shorter
                        // than order_list.
                        if (goodList.size() > 0) {
                            GoodsOrderInfoEntity goodsOrderInfoEntity = new GoodsOrderInfoEntity(false,"0",order_drill_text,comment_status,store_id,order_id,store_name,order_status,store_avatar,user_avatar,store_status,order_status,order_status_left,add_time,total_fee,pay_type,pay_status,
                            discount_amount,change_order_time,cancel_order_time,compla_status,user_longitude,user_latitude,driver_longitude,driver_latitude,store_longitude,store_latitude,circle_status,cart_total_num,sou_give_desc,goodList);
                            dataList.add(goodsOrderInfoEntity);
                        }

                    }
                    return dataList;
                } else {
                    // An empty first page shows the empty view; an empty later page only reports
                    // that paging has run out.
                    if (mPage == 1) {
                        notOrderRl.setVisibility(View.VISIBLE);
                        xListView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), "已无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }


    @Override
    public void onRefresh() {
        mPage = 1;
        // The page is reset at once and the fetch runs 200 ms later on a new Handler.
        new Handler().postDelayed(() -> {
            getStoreListFromNet();
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the delayed fetch so the next page is asked for; onRequestFailed
        // undoes it.
        mPage += 1;
        new Handler().postDelayed(() -> {
            getStoreListFromNet();
        }, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        totallist = adapter.getOrderList();
        // List positions run one ahead of adapter entries, so a tap at position 2 opens entry 1.
        myposition = position - 1;
        GoodsOrderInfoEntity goodsOrderInfoEntity = totallist.get(myposition);
        if (null != goodsOrderInfoEntity) {
            Intent intent = new Intent(getActivity(), FastStoreOrderDetailsActivity.class);
            intent.putExtra("order_id", goodsOrderInfoEntity.getOrder_id());
            // The entity and its index are sent along so the detail screen can hand back a
            // replacement for that same row.
            intent.putExtra("mGoodsOrderInfoEntity", goodsOrderInfoEntity);
            intent.putExtra("mPosition", myposition);
            startActivityForResult(intent,OPEN_ORDER_DETAILS);
            // Restarting swaps the scheduled task for a new one, so only one countdown ticks after
            // the detail screen opens.
            if (runing) {
                startCountdown();
            }
        }

    }

    @Override
    public void onItemDetailClick(int position) {

    }

    @Override
    public void onDeleteOrder(String goods_order_id, int position) {
        // deletePosition is what onRequestSuccess removes, so it must be set before the delete
        // request goes out.
        myposition = position;
        deletePosition = position;
        getDelSpellOrderFromNet(goods_order_id);
    }
    public void getDelSpellOrderFromNet(String order_id) {
        deleteOrderRequest = new DeleteOrderRequest2("https://api.shop.example/Store/Userorder/del_order", this, RequestCode.DEL_ORDER, getActivity());
        deleteOrderRequest.setOrderId(order_id);
        deleteOrderRequest.execute();

    }

    @Override
    public void onPayRequest(int position) {
        // Opens OrderEvaluateActivity with the row's order and store ids; it is started without a
        // request code, so nothing comes back to onActivityResult.
        myposition = position;
        totallist = adapter.getOrderList();
        Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
        String order_id = totallist.get(position).getOrder_id();
        String store_id = totallist.get(position).getStore_id();
        intent.putExtra("order_id", order_id);
        intent.putExtra("store_id", store_id);
        startActivity(intent);
    }

    public void refreshList() {
        mPage = 1;
        xListView.setPullLoadEnable(false);
        // Unlike SpellOrderFragment, there is no login check; a fetch happens only while the
        // fragment is visible and before the first list has arrived.
        if (isVisible()) {
            if (!hasInit) {
                getStoreListFromNet();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Sets status "4", the received label and comment status "1" on the row at position, then
     * re-sets the adapter's list; position must be a valid index into that list.
     */
    public void markOrderReceived(int position) {
        totallist = adapter.getOrderList();
        GoodsOrderInfoEntity entity = totallist.get(position);
        entity.setOrder_status("4");
        entity.setOrderMsg("已签收");
        entity.setComment_status("1");
        totallist.set(position, entity);
        adapter.setOrderList(totallist);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case OPEN_ORDER_DETAILS:// 订单详情
                // A null result intent means nothing changed, so the list and countdown are left
                // alone.
                if (null != data) {
                    totallist = adapter.getOrderList();
                    // A missing "mPosition" falls back to 0, so the returned entity then replaces
                    // the first row.
                    int mPosition = data.getIntExtra("mPosition", 0);
                    GoodsOrderInfoEntity replaceEntity = (GoodsOrderInfoEntity) data.getSerializableExtra("mGoodsOrderInfoEntity");
                    totallist.set(mPosition, replaceEntity);
                    adapter.setOrderList(totallist);
                    // The replaced row may have changed status, so timerlist is rebuilt from the
                    // full list; with no unpaid orders left, a running countdown stops itself on
                    // its next tick.
                    timerlist.clear();
                    for (int i = 0; i < totallist.size(); i++) {
                        GoodsOrderInfoEntity goodsOrderInfoEntity = totallist.get(i);
                        String order_status = goodsOrderInfoEntity.getOrder_status();
                        if (TextUtils.equals(order_status, "0")) {
                            HashMap<String,String> hashMap = new HashMap<>();
                            hashMap.put("position", "" + i);
                            hashMap.put("orderstatus",order_status);
                            hashMap.put("payminutes",goodsOrderInfoEntity.getResidue_time());
                            hashMap.put("waitminutes", goodsOrderInfoEntity.getCancel_order_time());
                            hashMap.put("ordertime",goodsOrderInfoEntity.getAdd_time());
                            timerlist.add(hashMap);
                        }
                    }
                    if (timerlist.size() > 0) {
                        startCountdown();
                    }
                }
                break;
        }

    }

}
