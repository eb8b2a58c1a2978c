/*
 * Shows a paged, pull-to-refresh list of spell-mode orders from the server and deletes orders
 * through the adapter's swipe action. initData builds the adapter and calls refreshOrderList for
 * page 1. requestOrderList sends the current pageIndex, and the replies to both list and delete
 * requests come back to onRequestSuccess or onRequestFailed, told apart by request code.
 * parseOrderList turns a list reply into entities, records the raw page size and switches between
 * the list and the empty view; the rows parsed are appended to orderList, which is then handed to
 * the adapter. pageIndex is shared state: onRefresh resets it, onLoadMore raises it before
 * sending, and a failed load lowers it again.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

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
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreOrderAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.OrderInfoEntity;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSellGoodsActivity extends BaseNewSuperActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        HttpCallback, FastStoreOrderAdapter.OrderActionListener, XListView.XListViewListener {

    //返回、标题
    private LinearLayout backLl,titleTopLl;
    private TextView titleTv;

    //适配器
    private FastStoreOrderAdapter orderAdapter;
    /**
     * Last page returned by parseOrderList; null when that reply gave no usable data.
     */
    private List<GoodsOrderInfoEntity> orders = new ArrayList<>();
    /**
     * Row count of the server's data array on the last non-empty reply, counted before orders
     * without goods are dropped.
     */
    private int lastPageSize;
    /**
     * Rows of all pages loaded so far; methods that edit it first replace it with the adapter's
     * list, then pass it back through setOrderList.
     */
    private ArrayList<GoodsOrderInfoEntity> orderList = new ArrayList<>();

    //订单列表
    private XListView orderListView;
    /**
     * 1-based page number sent with every list request.
     */
    private int pageIndex = 1;
    /**
     * Adapter index of the order whose delete request is pending; one index is held at a time and
     * read when DEL_ORDER succeeds.
     */
    private int deletePosition;

    //删除订单
    private DeleteOrderRequest2 delOrderRequest;
    //查询订单
    private OrderListRequest2 orderListRequest;
    private RelativeLayout notOrderRl;
    private TextView notOrderTv;

    @Override
    protected int getLayoutId() {
        return R.layout.storeorder_fragment;
    }

    @Override
    protected void initViews() {
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTopLl = (LinearLayout) findView(R.id.title_top);
        titleTopLl.setVisibility(View.VISIBLE);
        titleTv = (TextView) findViewById(R.id.title_tv);

        orderListView = (XListView) findViewById(R.id.storeorder_lv);
        // Only pull-to-refresh is on here; load-more is switched by refreshOrderList and by the
        // size of each reply.
        orderListView.setPullRefreshEnable(true);

        notOrderRl = (RelativeLayout) findViewById(R.id.not_order_rl);
        notOrderTv = (TextView) findViewById(R.id.not_order_tv);

        // The empty view stays hidden until parseOrderList gets an empty data array for page 1.
        notOrderRl.setVisibility(View.GONE);
    }

    @Override

    public void onResume() {
        super.onResume();
    }

    /**
     * Drops a pending list request when the screen goes: nothing asks it again on resume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderListRequest != null) {
            orderListRequest.cancel();
        }
    }

    /**
     * Rewrites one row in the adapter's list: status "5" gets the same label parseOrderList gives
     * codes 5 to 8, and "3" gets its own label. Any other status leaves the entity unchanged,
     * though the list is still set again. position must be a valid index into the adapter's list.
     */
    public void updateOrderStatus(int position, String status) {
        orderList = orderAdapter.getOrderList();
        GoodsOrderInfoEntity order = orderList.get(position);
        if (TextUtils.equals(status, "5")) {
            order.setOrderMsg("已取消");
            order.setOrder_status(status);
        }else if(TextUtils.equals(status, "3")){
            order.setOrderMsg("已完成");
            order.setOrder_status(status);
        }
        orderList.set(position,order);
        orderAdapter.setOrderList(orderList);
    }

    /**
     * Starts again from page 1 and turns load-more off until a reply shows a full page. No request
     * is sent without a logged-in user, so the list then keeps what it had.
     */
    public void refreshOrderList() {
        this.pageIndex = 1;
        this.orderListView.setPullLoadEnable(false);
        if (userInfo.isLoggedIn()) {
            requestOrderList();
        }
    }

    //加载订单列表
    private void requestOrderList() {
        // Each call builds a new request object, so the cancel in onDestroy reaches only the
        // latest list request.
        orderListRequest = new OrderListRequest2("https://shop.example/Spell/Order/get_order_list", this, RequestCode.SELL_GOODS_LIST_CODE, context);
        orderListRequest.setPage("" + this.pageIndex);
        orderListRequest.start();
    }


    public void requestDeleteOrder(String orderId) {
        // The reply comes to onRequestSuccess under DEL_ORDER, which removes the row at
        // deletePosition, not a row found by orderId.
        delOrderRequest = new DeleteOrderRequest2("https://shop.example/Store/Userorder/del_order", this, RequestCode.DEL_ORDER, context);
        delOrderRequest.setOrderId(orderId);
        delOrderRequest.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        // The adapter is built here because initViews has already found orderListView. The action
        // listener routes swipe deletes back to onDeleteOrder.
        this.orderAdapter = new FastStoreOrderAdapter(this,orderListView);
        this.orderListView.setAdapter(this.orderAdapter);
        this.orderAdapter.setSpellMode(true);
        this.orderAdapter.setOrderActionListener(this);
        Intent intent = getIntent();
        // The title comes from the launching Intent's "title" extra; a missing extra gives null.
        String title = intent.getStringExtra("title");
        titleTv.setText(title);
        refreshOrderList();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        orderListView.setXListViewListener(this);
        orderListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode reqcode) {
        // A failed delete only closes the swiped row, and the row stays in the list.
        if (reqcode.equals(RequestCode.DEL_ORDER)) {
            this.orderListView.resetSwipe();
        } else if (RequestCode.SELL_GOODS_LIST_CODE == reqcode) {
            orderListView.stopRefresh();
            orderListView.stopLoadMore();
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page. For example, if page 3 fails, pageIndex goes back to 2 and the next load-more
            // sends 3 again. Page 1 never drops below 1.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode reqcode) {

        if (RequestCode.SELL_GOODS_LIST_CODE == reqcode) {
            // A first-page reply replaces the rows, and later pages are appended. The list is
            // cleared before parsing.
            if (pageIndex == 1) {
                orderList.clear();
            }
            orderListView.stopRefresh();
            orderListView.stopLoadMore();
            // Closes an open swipe menu before the rows under it change.
            if (orderListView.swipeAnimating) {
                orderListView.closeMenu();
            }

            // parseOrderList returns null for a reply whose rt is not 1, for an empty data array,
            // or for JSON that fails to parse; then neither load-more nor the adapter is changed.
            orders = parseOrderList(result);
            if ((orders != null) && (orders.size() > 0)) {
                // The count is the server page size, taken before parseOrderList drops orders without
                // goods: 10 rows turn load-more on, 7 turn it off, and 10 from the server with one
                // empty order still turn it on.
                if (lastPageSize >= 10) {
                    this.orderListView.setPullLoadEnable(true);
                } else {
                    this.orderListView.setPullLoadEnable(false);
                }
                orderList.addAll(orders);
                orderAdapter.setOrderList(orderList);
            }
        } else if (reqcode.equals(RequestCode.DEL_ORDER)) {

            // Removes from the adapter's own list, so the index matches the row the user swiped.
            this.orderList = orderAdapter.getOrderList();
            orderList.remove(deletePosition);
            // If the last row was deleted, page 1 is reloaded; parseOrderList then shows the empty
            // view if the server also returns nothing.
            if (orderList.size() == 0) {
                this.pageIndex = 1;
                requestOrderList();
            } else {
                orderAdapter.setOrderList(orderList);

            }

            this.orderListView.resetSwipe();
        }
    }

    //解析
    private ArrayList<GoodsOrderInfoEntity> parseOrderList(String result) {
        try {
            JSONObject json = new JSONObject(result);

            if (json.optInt("rt") == 1) {
                ArrayList<GoodsOrderInfoEntity> array = new ArrayList<>();
                JSONArray orderArray = json.optJSONArray("data");

                if (orderArray.length() > 0) {
                    // Taken from the raw array, so onRequestSuccess judges load-more by what the
                    // server sent, not by what is kept.
                    lastPageSize = orderArray.length();
                    notOrderRl.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);

                    for (int i = 0; i < orderArray.length(); i++) {

                        String orderStatusCN = "";
                        JSONObject obj = orderArray.optJSONObject(i);

                        //订单id
                        String order_id = obj.optString("order_id");
                        String store_id = obj.optString("store_id");
                        String store_avatar = obj.optString("store_avatar");
                        String seller_name = obj.optString("seller_name");
                        String orderStatus = obj.optString("order_status");

                        String add_time = obj.optString("add_time");
                        String total_fee = obj.optString("total_fee");


                        // Codes 1 to 4 each get their own label, and 5 to 8 share one; any other
                        // code leaves the label empty.
                        if (TextUtils.equals(orderStatus, "1")) {
                            orderStatusCN = "待发货";

                        } else if (TextUtils.equals(orderStatus, "2")) {
                            orderStatusCN = "待签收";

                        } else if (TextUtils.equals(orderStatus, "3")) {
                            orderStatusCN = "已签收";

                        } else if (TextUtils.equals(orderStatus, "4")) {
                            orderStatusCN = "待支付";

                        } else if (TextUtils.equals(orderStatus, "5") || TextUtils.equals(orderStatus, "6") || TextUtils.equals(orderStatus, "7") || TextUtils.equals(orderStatus, "8")) {
                            orderStatusCN = "已取消";

                        }

                        JSONArray goodsListJsonArray = obj.optJSONArray("goods_list");
                        ArrayList<OrderInfoEntity> infos = new ArrayList<OrderInfoEntity>();

                        if (goodsListJsonArray.length() > 0) {
                            for (int j = 0; j < goodsListJsonArray.length(); j++) {
                                JSONObject objGoods = goodsListJsonArray.optJSONObject(j);
                                String goods_id = objGoods.optString("goods_id");
                                objGoods.optString("mod_id");
                                String pay_num = objGoods.optString("pay_num");
                                String goods_img = objGoods.optString("goods_img");
                                String goods_name = objGoods.optString("goods_name");
                                String pay_price = objGoods.optString("pay_price");
                                String attr_name = objGoods.optString("attr_name");

                                OrderInfoEntity orderInfoEntity = new OrderInfoEntity(goods_id, goods_name, goods_img, attr_name, pay_price, pay_num);
                                infos.add(orderInfoEntity);
                            }
                        }


                        // Orders with an empty goods_list are dropped, so the result can be
                        // shorter than lastPageSize. For example, 10 orders with one empty
                        // goods_list give 9 entities.
                        if (infos.size() > 0) {

                            GoodsOrderInfoEntity entity = new GoodsOrderInfoEntity(store_id, order_id, seller_name, orderStatus, orderStatusCN,
                                    store_avatar, add_time, total_fee, infos);

                            array.add(entity);
                        }
                    }
                    // This can be an empty list if every order lacked goods; onRequestSuccess then
                    // treats it like no data.
                    return array;

                } else {
                    if (pageIndex == 1) {
                        notOrderRl.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(context, "已无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (JSONException e) {
            // A parse error is only logged, and null is returned, so the shown list stays as it
            // was.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // The page is reset at once, but the request is posted 200 ms later through a Handler on
        // the calling thread's looper.
        pageIndex = 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    //分页
    @Override
    public void onLoadMore() {
        // Raised before the delayed request, which reads pageIndex when it runs; onRequestFailed
        // lowers it again on failure.
        pageIndex += 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.orderList = orderAdapter.getOrderList();
        //列表带下拉刷新头部，位置需减一
        GoodsOrderInfoEntity orderEntity = orderList.get(position - 1);
        if (orderEntity != null) {

            Intent intent = new Intent(context, SmSpellOrderDetailActivity.class);
            intent.putExtra("order_id",orderEntity.getOrder_id());
            intent.putExtra("mPosition",position - 1);
            // Opens the detail screen for result with request code 88. It passes the order id and
            // the header-corrected list index as "mPosition".
            startActivityForResult(intent,88);
        }

    }


    @Override
    public void onItemDetailClick(int orderPosition) {

    }

    @Override
    public void onPayRequest(int orderPosition) {
    }


    @Override
    public void onDeleteOrder(String orderId, int position) {
        // Saved for the DEL_ORDER success branch, which removes this index.
        this.deletePosition = position;
        requestDeleteOrder(orderId);
    }

}
