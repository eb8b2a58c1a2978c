/*
 * Shows the user's store orders in a pull-to-refresh, pageable list and reacts to actions on each
 * row. Page requests go out through requestOrderList, and onRequestSuccess dispatches every reply
 * by request code: list pages are parsed by parseOrderList and appended to orderList, delete
 * replies remove rows, and rebuild-cart replies open the store details screen or show an error.
 * Unpaid orders are copied into countdownItems with their list index, and a CountdownTask on the
 * shared handler reposts itself and ticks updateCountdown each second until no items remain. A row
 * action must set selectedPosition before its reply arrives, because the reply handlers and
 * markCommented read it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.app.Dialog;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.FastStoreOrderAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.AnotherOrderRebuildCartBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.OrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.OrderEvaluateActivity;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.HomeNewsRequest;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.view.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FastStoreOrderListFragment extends BaseLazyFragment implements HttpCallback, AdapterView.OnItemClickListener, FastStoreOrderAdapter.OrderActionListener, XListView.XListViewListener
{
    private XListView listView;
    private RelativeLayout emptyLayout;
    private OrderListRequest2 orderListRequest;
    private DeleteOrderRequest2 deleteOrderRequest;
    /**
     * Holds only the orders parsed from the most recent list page, before they are appended to
     * orderList.
     */
    private List<GoodsOrderInfoEntity> newOrders = new ArrayList<>();
    /**
     * Accumulated orders of every loaded page; most methods first replace it with the adapter's
     * list so both refer to the rows on screen.
     */
    private ArrayList<GoodsOrderInfoEntity> orderList = new ArrayList<>();
    /**
     * Set true by the first successful list reply; while true, refreshOrders sends nothing until
     * setDataLoaded(false) is called.
     */
    private boolean dataLoaded = false;
    private boolean countdownEnabled = false; // 订单倒计时
    /**
     * One-based page number sent with the list request; page 1 means the list is rebuilt from
     * scratch.
     */
    private int pageIndex = 1;
    /**
     * Row index of the last row action, read later by reply handlers, markCommented and the
     * activity launches.
     */
    private int selectedPosition;
    /**
     * Order id sent with the latest delete request, matched against rows when its success reply
     * arrives.
     */
    private String deletingOrderId;
    /**
     * One map per unpaid order, with keys position, orderstatus, payminutes, waitminutes and
     * ordertime, all stored as strings.
     */
    private ArrayList<HashMap<String, String>> countdownItems = new ArrayList<>();
    public Handler handler = new Handler();
    /**
     * The task currently posted on handler, or null when no countdown is running; stopCountdown
     * needs this reference to remove it.
     */
    private CountdownTask countdownTask;
    private FastStoreOrderAdapter adapter;

    /**
     * Finds the order list and the empty-state layout in the inflated root view and turns on
     * pull-to-refresh with swipe disabled.
     */
    @Override
    protected void initViews()
    {
        listView = rootView.findViewById(R.id.storeorder_lv);
        listView.setSwipeMode(XListView.MODE_NONE);
        listView.setPullRefreshEnable(true);
        emptyLayout = rootView.findViewById(R.id.not_order_rl);
    }

    /**
     * Updates the row chosen by the last onPayRequest: only the exact status "已评价" sets
     * comment_status to "1"; any other status writes the row back unchanged and still re-sets the
     * adapter's list.
     */
    public void markCommented(String status)
    {
        orderList = adapter.getOrderList();
        GoodsOrderInfoEntity entity = orderList.get(selectedPosition);
        if (TextUtils.equals(status, "已评价"))
        {
            entity.setComment_status("1");
        }
        orderList.set(selectedPosition, entity);
        adapter.setOrderList(orderList);
    }


    public boolean isDataLoaded()
    {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded)
    {
        this.dataLoaded = dataLoaded;
    }

    /**
     * Loads page 1 and the news flag only when the user is logged in, the page is visible and no
     * list has loaded yet; without a network it shows a toast and sends nothing.
     */
    public void refreshOrders()
    {
        pageIndex = 1;
        if (AppPrefs.getInstance(getActivity()).isLogin() && userVisible && !dataLoaded)
        {
            if (isNetworkAvailable(getActivity()))
            {
                requestNews();
                requestOrderList();
            }
            else
            {
                Toast.makeText(getActivity(), "当前网络不佳,稍后再试!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the first load once the view exists and the fragment is visible; onResume also calls
     * this for logged-in users, and refreshOrders' own checks stop repeat loads.
     */
    @Override
    protected void lazyLoad()
    {
        super.lazyLoad();
        if (viewCreated && userVisible)
        {
            refreshOrders();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Stopping the countdown removes the posted task so it no longer ticks against the list
        // after the views are gone.
        super.onDestroyView();
        stopCountdown();
        // Only the list request is cancelled, when the page's views go (a list asked on a refresh or
        // a next page is not asked again on resume). Delete, news and rebuild-cart requests still
        // complete and call back.
        if (orderListRequest != null)
        {
            orderListRequest.cancel();
        }
    }

    /**
     * Sends the list request for pageIndex, showing the loading dialog only for page 1 so paging
     * does not block the screen. The field keeps the newest request, which is the one
     * onDestroyView can cancel.
     */
    private void requestOrderList()
    {
        if (pageIndex == 1)
        {
            if (null != loadingDialog)
            {
                loadingDialog.show();
            }
        }
        String orderlistUrl = "https://www.storeapi.example/Soustore/UserOrderInfo/get_order_list";
        // Replies come back to this fragment's onRequestSuccess or onRequestFailed tagged with
        // STORE_GOODS_LIST_CODE.
        orderListRequest = new OrderListRequest2(orderlistUrl, this, RequestCode.STORE_GOODS_LIST_CODE, getActivity());
        orderListRequest.setPage(pageIndex + "");
        orderListRequest.start();
    }

    private void requestNews()
    {
        //是否有新消息
        String itemUrl = "https://www.storeapi.example/Frontserver/Index/is_news";
        new HomeNewsRequest(itemUrl, this, RequestCode.home_news, getActivity()).sendSigned();
    }

    /**
     * Remembers the order id before starting the request, so the success reply can find and remove
     * that row even if rows moved meanwhile.
     */
    public void requestDeleteOrder(String orderId)
    {
        String delOrderUrl = "https://www.storeapi.example/Soustore/Userorder/del_order";
        deleteOrderRequest = new DeleteOrderRequest2(delOrderUrl, this, RequestCode.DEL_ORDER, getActivity());
        deleteOrderRequest.setOrderId(orderId);
        deletingOrderId = orderId;
        deleteOrderRequest.start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (AppPrefs.getInstance(getActivity()).isLogin())
        {
            lazyLoad();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Creates the adapter with spell mode off and attaches it; initListeners relies on the adapter
     * existing, so it runs after this.
     */
    @Override
    protected void initAdapter()
    {
        adapter = new FastStoreOrderAdapter(getActivity(), listView);
        adapter.setSpellMode(false);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners()
    {
        adapter.setOrderActionListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View view)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.faststoreorder_fragment;
    }

    /**
     * Any failed request ends the dialog and both list animations; a failed delete also restarts a
     * refresh so the rows match the server again.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode)
    {
        if (null != loadingDialog)
        {
            loadingDialog.cancel();
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        if (requestCode.equals(RequestCode.DEL_ORDER))
        {
            listView.startRefresh();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode)
    {

        if (null != loadingDialog)
        {
            loadingDialog.cancel();
        }

        // List reply: page 1 clears orderList before parsing, which matters because parseOrderList
        // computes each countdown position from orderList's current size.
        if (RequestCode.STORE_GOODS_LIST_CODE == requestCode)
        {
            //订单列表web回来
            dataLoaded = true;
            if (pageIndex == 1)
            {
                orderList.clear();
            }

            listView.stopRefresh();
            listView.stopLoadMore();
            if (listView.isLoadingMore())
            {
                listView.startLoadMore();
            }
            newOrders = parseOrderList(result);
            if (null != newOrders && newOrders.size() > 0)
            {
                // A full page of 10 or more orders keeps load-more enabled; for example a page of
                // 7 turns it off. An empty or unparsed page leaves the setting as it was.
                if (newOrders.size() >= 10)
                {
                    listView.setPullLoadEnable(true);
                }
                else
                {
                    listView.setPullLoadEnable(false);
                }
                orderList.addAll(newOrders);
                adapter.setOrderList(orderList);
            }

            // The running task is removed before a new one starts, because each task reposts
            // itself and two would tick twice a second.
            if (countdownEnabled)
            {
                stopCountdown();
            }

            if (countdownItems.size() > 0)
            {
                startCountdown();
            }
        }
        else if (requestCode.equals(RequestCode.DEL_ORDER))
        {
            // Iterates backwards so removing a row does not shift the indexes still to be checked;
            // every row with the deleted id is removed.
            orderList = adapter.getOrderList();
            // The row removed is the one whose order id was sent with the delete request.
            for (int k = orderList.size() - 1; k >= 0; k--)
            {
                if (TextUtils.equals(orderList.get(k).getOrder_id(), deletingOrderId))
                {
                    orderList.remove(k);
                }
            }
            // When the last row is gone, page 1 is asked again so the empty layout or any
            // remaining orders come from the server.
            if (orderList.size() == 0)
            {
                pageIndex = 1;
                requestOrderList();
            }
            else
            {
                adapter.setOrderList(orderList);
            }
            listView.startRefresh();
        }
        else if (requestCode.equals(RequestCode.ANTHERORDER_REBUILDCART))
        {
            // Rebuild-cart reply: a non-empty error code selects the failure path, while an empty
            // one means the cart was rebuilt.
            Gson gson = new Gson();
            AnotherOrderRebuildCartBean bean = gson.fromJson(result, AnotherOrderRebuildCartBean.class);
            if (!TextUtils.isEmpty(bean.getError()))
            {// 请求失败
                if (TextUtils.equals(bean.getError(), "2001"))//2001 是店铺屏蔽弹框提示
                {
                    showNoBusinessDialog(bean.getData().getMessage());
                }
                else if (TextUtils.equals(bean.getError(), "3001"))
                {
                    // Codes 3001 and 3002 both open the store details with the error code and
                    // message, letting that screen show the problem.
                    openDetailsWithError(bean);
                }
                else if (TextUtils.equals(bean.getError(), "3002"))
                {
                    openDetailsWithError(bean);
                }
                else
                {
                    // Any other error code only shows the server's message, and only when it is
                    // not empty.
                    if (!TextUtils.isEmpty(bean.getData().getMessage()))
                    {
                        Toast.makeText(getActivity(), bean.getData().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {// 请求成功  跳转到商家详情页面
                // Store and order ids come from the row saved in selectedPosition by
                // onItemDetailClick.
                Intent intent = new Intent(getActivity(), FastStoreHomeDetailsActivity.class);
                intent.putExtra("store_id", orderList.get(selectedPosition).getStore_id());
                intent.putExtra("order_id", orderList.get(selectedPosition).getOrder_id());
                // Goods listed as unqualified are passed on only when the list has entries; the
                // cast relies on the list's runtime class being serializable.
                if (bean.getData().getUnqualified_goods() != null && bean.getData().getUnqualified_goods().size() > 0)
                {
                    intent.putExtra("anotherorder_data", (Serializable) bean.getData().getUnqualified_goods());
                }
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens the store details screen for the selected row and adds the rebuild error code and
     * message as extras.
     */
    private void openDetailsWithError(AnotherOrderRebuildCartBean bean)
    {
        Intent intent = new Intent(getActivity(), FastStoreHomeDetailsActivity.class);
        intent.putExtra("store_id", orderList.get(selectedPosition).getStore_id());
        intent.putExtra("order_id", orderList.get(selectedPosition).getOrder_id());
        intent.putExtra("codeAnother", bean.getError());
        intent.putExtra("messageAnotherOrder", bean.getData().getMessage());
        getActivity().startActivity(intent);
    }

    // 屏蔽商家弹框信息
    private Dialog hintDialog;

    /**
     * The dialog object is created once and reused, but a fresh content view is inflated on every
     * call, so the text and OK listener always belong to the current message.
     */
    private void showNoBusinessDialog(String message)
    {
        if (hintDialog == null)
        {
            hintDialog = new Dialog(getActivity(), R.style.Loooading_dialog);
        }

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_anotherorder_nobusiness_hint, null);
        hintDialog.setContentView(v);
        hintDialog.setCanceledOnTouchOutside(true);
        hintDialog.setCancelable(true);
        hintDialog.show();
        TextView textview = v.findViewById(R.id.dialog_anotherorder_nobusiness_textview);
        TextView textOk = v.findViewById(R.id.dialog_anotherorder_nobusiness_ok);
        textview.setText(message);
        textOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (hintDialog != null)
                {
                    hintDialog.cancel();
                }
            }
        });
    }

    //解析订单列表
    private ArrayList<GoodsOrderInfoEntity> parseOrderList(String result)
    {
        // Returns null when rt is not 1, when order_list is empty or when the JSON cannot be
        // parsed; the caller treats null like an empty page.
        try
        {
            ArrayList<GoodsOrderInfoEntity> mOrderInfoEntityList;
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("rt");
            if (status == 1)
            {
                mOrderInfoEntityList = new ArrayList<>();
                JSONObject dataObject = jsonObject.optJSONObject("data");

                // These three values are shared by every order on the page: the two times are
                // copied into each order and its countdown entry.
                String cancel_order_time = dataObject.optString("cancel_order_time");
                String change_order_time = dataObject.optString("change_order_time");
                String order_drill_text = dataObject.optString("order_drill_text");

                //订单列表
                JSONArray goodsOrderArray = dataObject.optJSONArray("order_list");
                // A non-empty page clears the countdown entries and refills them from this page's
                // unpaid orders only.
                if (goodsOrderArray.length() > 0)
                {
                    countdownItems.clear();
                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < goodsOrderArray.length(); i++)
                    {
                        JSONObject arrayObject = goodsOrderArray.optJSONObject(i);
                        String orderId = arrayObject.optString("order_id");//订单ID
                        String storeId = arrayObject.optString("store_id");//商家id
                        String goodsStorePic = arrayObject.optString("store_avatar");//商家的logo
                        String order_direction = arrayObject.optString("order_direction");
                        String user_avatar = arrayObject.optString("user_avatar");
                        String storeName = arrayObject.optString("store_name");//商家名字
                        String store_status = arrayObject.optString("store_status");
                        String order_status = arrayObject.optString("order_status");
                        String add_time = arrayObject.optString("add_time");//订单时间
                        String pay_type = arrayObject.optString("pay_type");
                        String pay_status = arrayObject.optString("pay_status");
                        String compla_status = arrayObject.optString("compla_status");//投诉状态
                        String comment_status = arrayObject.optString("comment_status");//评论状态
                        String sou_give_desc = arrayObject.optString("sou_give_desc");//优惠
                        String total_fee = arrayObject.optString("total_fee");//订单实付
                        String discount_amount = arrayObject.optString("discount_amount");//订单优惠金额
                        String currentLongitude = arrayObject.optString("user_longitude");//用户经度
                        String currentLatitude = arrayObject.optString("user_latitude");//用户纬度
                        String driverLongitude = arrayObject.optString("driver_longitude");//司机经度
                        String driverLatitude = arrayObject.optString("driver_latitude");//司机纬度
                        String mLongitude = arrayObject.optString("store_longitude");//商家的经度
                        String mLatitude = arrayObject.optString("store_latitude");//商家的纬度
                        String cycle_status = arrayObject.optString("circle_status");
                        String cart_total_num = arrayObject.optString("cart_total_num");//购买的数量

                        String orderMsg = "";
                        // Maps the status code to its label; codes 5, 6 and 8 share one label and
                        // any other code, such as 7, gets an empty label.
                        if (TextUtils.equals(order_status, "0"))
                        {
                            //待支付
                            orderMsg = "待支付";
                        }
                        else if (TextUtils.equals(order_status, "1"))
                        {
                            orderMsg = "待发货";
                        }
                        else if (TextUtils.equals(order_status, "2"))
                        {
                            orderMsg = "配送中";
                        }
                        else if (TextUtils.equals(order_status, "3"))
                        {
                            orderMsg = "待签收";
                        }
                        else if (TextUtils.equals(order_status, "4"))
                        {
                            orderMsg = "已签收";
                        }
                        else if (TextUtils.equals(order_status, "5"))
                        {
                            orderMsg = "已取消";
                        }
                        else if (TextUtils.equals(order_status, "6"))
                        {
                            orderMsg = "已取消";
                        }
                        else if (TextUtils.equals(order_status, "8"))
                        {
                            orderMsg = "已取消";
                        }
                        // Only unpaid orders (status "0") that have goods join the countdown.
                        JSONArray pendingGoods = arrayObject.optJSONArray("goods_list");
                        // The position is computed before this order is added, so it equals the
                        // index the order will have once appended. For example, with 10 orders
                        // already loaded and 2 kept earlier on this page, this order gets position
                        // 12.
                        if (TextUtils.equals(order_status, "0") && pendingGoods != null && pendingGoods.length() > 0)
                        {
                            HashMap<String, String> item = new HashMap<>();
                            // "position" stores the index this order will have in the adapter's list.
                            // updateCountdown() uses it to look up the row in the adapter's list.
                            item.put("position", (orderList.size() + mOrderInfoEntityList.size()) + "");
                            item.put("orderstatus", order_status);
                            item.put("payminutes", change_order_time);
                            item.put("waitminutes", cancel_order_time);
                            item.put("ordertime", add_time);
                            countdownItems.add(item);
                        }
                        //获得订单的菜品
                        JSONArray goodsArray = arrayObject.optJSONArray("goods_list");
                        ArrayList<OrderInfoEntity> goodsList = new ArrayList<>();
                        if (goodsArray != null && goodsArray.length() > 0)
                        {
                            for (int j = 0; j < goodsArray.length(); j++)
                            {
                                JSONObject goodsObject = goodsArray.optJSONObject(j);
                                String goods_id = goodsObject.optString("goods_id");
                                String goods_type = goodsObject.optString("goods_type");
                                String goods_name = goodsObject.optString("goods_name");
                                String goods_icon = goodsObject.optString("goods_icon");
                                String goods_weight = goodsObject.optString("goods_weight");
                                String shop_price = goodsObject.optString("shop_price");
                                String goods_quantity = goodsObject.optString("num");
                                String is_discount = goodsObject.optString("is_discount");
                                String limit_num = goodsObject.optString("limit_num");
                                String discount_price = goodsObject.optString("discount_price");
                                goodsList.add(new OrderInfoEntity(goods_id, goods_name, goods_icon, goods_weight, shop_price, goods_quantity, is_discount, limit_num, discount_price, goods_type));
                            }
                        }
                        // Orders with no goods are dropped, so countdown positions count only kept
                        // orders.
                        if (goodsList.size() > 0)
                        {
                            GoodsOrderInfoEntity goodsOrderInfoEntity = new GoodsOrderInfoEntity(false, "0", order_drill_text, comment_status, storeId, orderId, storeName, order_status, goodsStorePic, user_avatar, store_status, order_status, orderMsg, add_time, total_fee, pay_type, pay_status, discount_amount, change_order_time, cancel_order_time, compla_status, currentLongitude, currentLatitude, driverLongitude, driverLatitude, mLongitude, mLatitude, cycle_status, cart_total_num, sou_give_desc, goodsList);
                            mOrderInfoEntityList.add(goodsOrderInfoEntity);
                        }
                    }
                    return mOrderInfoEntityList;
                }
                else
                {
                    // An empty first page swaps the list for the empty layout; an empty later page
                    // only tells the user there is no more data.
                    if (pageIndex == 1)
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "已无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears the flag and removes the posted task; safe to call when nothing runs, because
     * removing a null or absent callback changes nothing.
     */
    public void stopCountdown()
    {
        countdownEnabled = false;
        handler.removeCallbacks(countdownTask);
        countdownTask = null;
    }

    /**
     * Posts a new task with no delay so the first tick runs on the next loop pass; callers stop
     * any running task first.
     */
    public void startCountdown()
    {
        countdownEnabled = true;
        countdownTask = new CountdownTask();
        handler.postDelayed(countdownTask, 0);
    }
    @Override
    public void onItemDetailClick(int position)
    {
        // Asks the server to rebuild a cart from this order for the user's stored location; the
        // reply is handled in onRequestSuccess under ANTHERORDER_REBUILDCART.
        if (loadingDialog != null)
        {
            loadingDialog.show();
        }
        // Saved because the reply handler and openDetailsWithError read the row from
        // selectedPosition, not from the request.
        selectedPosition = position;
        String urll = "https://www.storeapi.example/Soustore/AnotherOrder/rebuild_cart";
        HttpRequest2 httpRequest = new HttpRequest2(urll, this, RequestCode.ANTHERORDER_REBUILDCART, getActivity());
        httpRequest.setParam1("order_id", orderList.get(position).getOrder_id());
        httpRequest.setParam2("store_id", orderList.get(position).getStore_id());
        httpRequest.setParam3("longitude", AppPreferences.getInstance(getActivity()).getLongitude());
        httpRequest.setParam4("latitude", AppPreferences.getInstance(getActivity()).getLatitude());
        httpRequest.start();


    }

    @Override
    public void onDeleteOrder(String orderId, int position)
    {
        // The success callback removes the row whose order id was sent.
        selectedPosition = position;
        requestDeleteOrder(orderId);
    }

    /**
     * Opens the evaluation screen for the row; keeping selectedPosition lets markCommented later
     * update the same row.
     */
    @Override
    public void onPayRequest(int position)
    {
        //去评价 标星星
        selectedPosition = position;
        orderList = adapter.getOrderList();
        startActivity(new Intent(getActivity(), OrderEvaluateActivity.class)
                .putExtra("order_id", orderList.get(position).getOrder_id())
                .putExtra("store_id", orderList.get(position).getStore_id()));
    }

    /**
     * Walks the entries backwards so remove(i) does not skip the next one.
     */
    private void updateCountdown()
    {
        for (int i = countdownItems.size() - 1; i >= 0; i--)
        {
            HashMap<String, String> item = countdownItems.get(i);
            //当前时间
            long currentTime = System.currentTimeMillis();
            //多少分钟开始计时
            int changeOrderStart = Integer.valueOf(item.get("payminutes"));
            //下单时间（时间戳）
            long addTime = Long.parseLong(item.get("ordertime"));
            //从下单到现在过了多少秒并换算成多少分钟
            int min = (int) (currentTime / 1000 - addTime) / 60;
            // Integer.parseInt and Long.parseLong throw NumberFormatException if a stored value is
            // empty or not numeric.
            int position = Integer.parseInt(item.get("position"));
            orderList = adapter.getOrderList();
            GoodsOrderInfoEntity goodsOrderInfoEntity = orderList.get(position);

            if (min < changeOrderStart)
            {
                goodsOrderInfoEntity.setStartminutes(min + "");
            }
            else
            {
                countdownItems.remove(i);
                // Expiry is only applied to the local row: status becomes "5" with the cancelled
                // label, and no request is sent.
                goodsOrderInfoEntity.setOrder_status("5");
                goodsOrderInfoEntity.setOrderMsg("已取消");

            }
        }
        // Re-setting the list once after the loop redraws all changed rows together.
        adapter.setOrderList(orderList);

    }


    /**
     * Resets to page 1 at once and sends the request 200 ms later; the reply then clears and
     * rebuilds the list.
     */
    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                requestOrderList();
            }
        }, 200L);
    }


    /**
     * Moves to the next page now; if that request fails, pageIndex stays advanced.
     */
    @Override
    public void onLoadMore()
    {
        pageIndex++;
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                requestOrderList();
            }
        }, 200L);
    }

    /**
     * The adapter index is the clicked list position minus one. The details screen is started
     * through the activity with request code 33, so its result goes to the activity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

        orderList = adapter.getOrderList();
        selectedPosition = i - 1;
        GoodsOrderInfoEntity entity = orderList.get(selectedPosition);
        if (null != entity)
        {
            Intent intent = new Intent(getActivity(), FastStoreOrderDetailsActivity.class);
            intent.putExtra("order_id", entity.getOrder_id());
            intent.putExtra("mGoodsOrderInfoEntity", entity);
            intent.putExtra("mPosition", selectedPosition);
            // A running countdown is restarted so it ticks on the list the adapter holds now.
            if (countdownEnabled)
            {
                stopCountdown();
                startCountdown();
            }

            getActivity().startActivityForResult(intent, 33);
        }
    }

    /**
     * Puts the changed order in place and rebuilds the countdown list, because its status may have
     * moved into or out of unpaid.
     */
    public void replaceOrder(int position, GoodsOrderInfoEntity result)
    {
        orderList = adapter.getOrderList();
        orderList.set(position, result);
        adapter.setOrderList(orderList);
        rebuildCountdownList();
    }

    /**
     * Rebuilds entries from the whole loaded list, so positions are real indexes across all pages.
     * Here the remaining time, not the page's change_order_time, is stored as payminutes.
     */
    private void rebuildCountdownList()
    {
        countdownItems.clear();
        for (int j = 0; j < orderList.size(); j++)
        {
            GoodsOrderInfoEntity entity = orderList.get(j);
            String orderStatus = entity.getOrder_status();
            if (TextUtils.equals(orderStatus, "0"))
            {
                HashMap<String, String> item = new HashMap<>();
                item.put("position", j + "");
                item.put("orderstatus", orderStatus);
                item.put("payminutes", entity.getResidue_time());
                item.put("waitminutes", entity.getCancel_order_time());
                item.put("ordertime", entity.getAdd_time());
                countdownItems.add(item);
            }
        }
        stopCountdown();
        if (countdownItems.size() > 0)
        {
            startCountdown();
        }
    }


    /**
     * Each run reposts itself before doing any work, so a stopCountdown call during the same run
     * removes that repost and ends the loop.
     */
    public class CountdownTask implements Runnable
    {
        @Override
        public void run()
        {
            //倒计时的Handler
            handler.postDelayed(this, 1000);
            if (countdownItems != null && adapter.getOrderList() != null)
            {
                // Stops the loop once no unpaid entries or no rows remain, so ticking does not
                // continue with nothing to update.
                if (countdownItems.size() > 0 && adapter.getOrderList().size() > 0)
                {
                    FastStoreOrderListFragment.this.updateCountdown();
                }
                else
                {
                    FastStoreOrderListFragment.this.stopCountdown();
                }
            }
        }
    }
}
