/*
 * Shows the user's spell orders as a paged, pull-to-refresh list whose entries can be deleted or
 * opened in a detail screen. Paging runs through mPage: onRefresh and onLoadMore set it, then
 * getStoreListFromNet sends it. The callbacks return to onRequestSuccess or onRequestFailed, which
 * tell list and delete results apart by RequestCode. parseGoodHome turns each page into
 * GoodsOrderInfoEntity objects, which are appended to totallist and handed to the adapter. Delete
 * and status updates read the adapter's list back, change it, and set it again.
 */
package com.norraren.sousoudaojia.fragment.userfragment.order;

import android.content.Intent;
import com.norraren.sousoudaojia.entity.AppPrefs;
import android.widget.Toast;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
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

/**
 * Handles its own list, network, adapter-action and pull gestures; the adapter is told to use
 * spell mode, and delete results come back through the same HttpCallback as list results.
 */
public class SpellOrderFragment extends BaseLazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback,FastStoreOrderAdapter.OrderActionListener,XListView.XListViewListener{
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
     * Holds only the most recently parsed page, and is null when parseGoodHome rejects a response.
     */
    private List<GoodsOrderInfoEntity> mGoodsOrderInfoEntityList = new ArrayList<>();

    /**
     * Collects every page fetched since the last page-1 result; several handlers reassign it from
     * adapter.getOrderList(), so it and the adapter refer to the same list afterwards.
     */
    private ArrayList<GoodsOrderInfoEntity> totallist = new ArrayList<>();

    /**
     * One-based page number sent with each list request; it is changed before the request goes out
     * and stepped back if that request fails.
     */
    private int mPage = 1;

    /**
     * Becomes true after the first successful list result. refreshList fetches only while it is
     * false.
     */
    private boolean hasInit = false;

    /**
     * Passing false lets the next refreshList fetch again even though a list has already arrived.
     */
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
        xListView.setPullRefreshEnable(true);


        notOrderRl = rootView.findViewById(R.id.not_order_rl);
        notOrderTv = rootView.findViewById(R.id.not_order_tv);
        notOrderRl.setVisibility(View.GONE);

    }



    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the list request is cancelled, when the page goes: nothing asks it again on resume.
        if (null != orderListRequest) {
            orderListRequest.cancel();
        }
    }

    @Override
    protected void initData() {
        adapter = new FastStoreOrderAdapter(getActivity(),xListView);
        xListView.setAdapter(adapter);
        // Spell mode is switched on here; StoreOrderFragment passes false to the same adapter.
        boolean isSpellOrder = true;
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

    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {
        // A failed delete leaves the list untouched and only closes the open swipe menu.
        if (code.equals(RequestCode.DEL_ORDER)) {
            xListView.closeMenu();
        } else if (RequestCode.SELL_GOODS_LIST_CODE == code) {
            xListView.stopRefresh();
            xListView.stopLoadMore();
            // Undoes the increment from onLoadMore, so a retry asks for the same page: a failed
            // page 3 leaves mPage at 2, and the next load-more asks for 3 again.
            if (mPage > 1) {
                mPage -= 1;
            }
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        if (RequestCode.SELL_GOODS_LIST_CODE == code) {
            // Set on any successful list reply, even an empty one, so refreshList will not fetch
            // again until setHasInit(false).
            hasInit = true;
            // A page-1 result replaces the list rather than extending it, which covers both
            // pull-to-refresh and reload after the last delete.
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
                // A page of fewer than 10 orders is taken as the last one and turns load-more off:
                // a page of 7 disables it, and a full page of 10 keeps it on.
                if (mGoodsOrderInfoEntityList.size() < 10) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
                totallist.addAll(mGoodsOrderInfoEntityList);
                // The adapter is updated only when the page brought new orders; a null or empty
                // parse leaves the displayed list as it was.
                adapter.setOrderList(totallist);
            }
        } else if (code.equals(RequestCode.DEL_ORDER)) {
            // myposition was stored by onDeleteOrder, so this removes the row whose delete request
            // just succeeded.
            totallist = adapter.getOrderList();
            totallist.remove(myposition);
            // When the last row is gone, page 1 is fetched again so the empty view or any
            // remaining orders appear.
            if (totallist.size() == 0) {
                mPage = 1;
                getStoreListFromNet();
            } else {
                adapter.setOrderList(totallist);
            }
            xListView.closeMenu();
        }
    }
     private int myposition;
    /**
     * Always sends the current mPage; the reply arrives under SELL_GOODS_LIST_CODE, and keeping
     * the new request in orderListRequest lets onDestroy cancel the latest one.
     */
    private void getStoreListFromNet() {
        orderListRequest = new OrderListRequest2("https://api.shop.example/Spell/Order/get_order_list", this, RequestCode.SELL_GOODS_LIST_CODE, getActivity());
        orderListRequest.setPage("" + mPage);
        orderListRequest.execute();

    }

    /**
     * Returns the parsed orders only when "rt" is 1 and "data" is non-empty, and returns null
     * otherwise, including on malformed JSON; it also switches the empty view and shows the
     * no-more-data toast as a side effect.
     */
    private ArrayList<GoodsOrderInfoEntity> parseGoodHome(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("rt");
            if (code == 1) {
                ArrayList<GoodsOrderInfoEntity> dataList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An empty array on page 1 means the user has no orders and shows the empty view;
                // on a later page it only means paging has run out.
                if (jsonArray.length() > 0) {
                    notOrderRl.setVisibility(View.GONE);
                    xListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        String order_id = jsonObject1.optString("order_id");
                        String store_id = jsonObject1.optString("store_id");
                        String store_avatar = jsonObject1.optString("store_avatar");
                        String seller_name = jsonObject1.optString("seller_name");
                        String order_status = jsonObject1.optString("order_status");
                        String add_time = jsonObject1.optString("add_time");
                        String total_fee = jsonObject1.optString("total_fee");

 					// Maps the numeric status to the text shown beside the order; codes 5 through
 					// 8 all show the cancelled label, and any other code leaves it empty.
 					String order_status_left = "";
					if (TextUtils.equals(order_status, "1")) {
						order_status_left = "待发货";
					} else if (TextUtils.equals(order_status, "2")) {
						order_status_left = "待签收";
					} else if (TextUtils.equals(order_status, "3")) {
						order_status_left = "已签收";
					} else if (TextUtils.equals(order_status, "4")) {
						order_status_left = "待支付";
					} else if (TextUtils.equals(order_status, "5")||TextUtils.equals(order_status, "6")||TextUtils.equals(order_status, "7")||TextUtils.equals(order_status, "8")) {
						order_status_left = "已取消";
					}
					

                        JSONArray jsonList = jsonObject1.optJSONArray("goods_list");
                        ArrayList<OrderInfoEntity> goodList = new ArrayList<>();
                        if (jsonList.length() > 0) {
                            for (int j = 0; j < jsonList.length(); j++) {
                                JSONObject jsonGood = jsonList.optJSONObject(j);
                                String goods_id = jsonGood.optString("goods_id");
                                jsonGood.optString("mod_id");
                                String pay_num = jsonGood.optString("pay_num");
                                String goods_img = jsonGood.optString("goods_img");
                                String goods_name = jsonGood.optString("goods_name");
                                String pay_price = jsonGood.optString("pay_price");
                                String attr_name = jsonGood.optString("attr_name");
                                OrderInfoEntity goodsOrderInfoEntity = new OrderInfoEntity(goods_id,goods_name,goods_img,attr_name,pay_price,pay_num);
                                goodList.add(goodsOrderInfoEntity);
                            }
                        }
                        // Orders with no goods are dropped, so the returned list can be shorter
                        // than the server's array.
                        if (goodList.size() > 0) {
                            GoodsOrderInfoEntity goodsOrderInfoEntity = new GoodsOrderInfoEntity(store_id,order_id,seller_name,order_status,order_status_left,store_avatar,add_time,total_fee, goodList);
                            dataList.add(goodsOrderInfoEntity);
                        }

                    }
                    return dataList;
                } else {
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
        // The page is reset at once, but the request is posted 200 ms later on a new Handler bound
        // to the calling thread's looper.
        new Handler().postDelayed(() -> {
            getStoreListFromNet();
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request so the delayed fetch asks for the next page;
        // onRequestFailed steps it back.
        mPage += 1;
        new Handler().postDelayed(() -> {
            getStoreListFromNet();
        }, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        totallist = adapter.getOrderList();
        // List positions here run one ahead of adapter entries, so a click at position 1 opens
        // entry 0.
        int clickPosition = position - 1;
        GoodsOrderInfoEntity goodsOrderInfoEntity = totallist.get(clickPosition);
        if (null != goodsOrderInfoEntity) {
			Intent intent = new Intent(getActivity(), SmSpellOrderDetailActivity.class);
            			intent.putExtra("order_id", goodsOrderInfoEntity.getOrder_id());
            intent.putExtra("mPosition", clickPosition);
            // When nested, the detail screen is started from the parent fragment so request code
            // 88 returns there; otherwise it returns to this fragment.
            if (getParentFragment() != null)
                getParentFragment().startActivityForResult(intent, 88);
            else
                startActivityForResult(intent, 88);
					}

    }

    @Override
    public void onItemDetailClick(int position) {

    }

    @Override
    public void onDeleteOrder(String goods_order_id, int position) {
        // Kept for onRequestSuccess, which removes this index once the server confirms the delete.
        myposition = position;
        getDelSpellOrderFromNet(goods_order_id);
    }
    public void getDelSpellOrderFromNet(String order_id) {
        deleteOrderRequest = new DeleteOrderRequest2("https://api.shop.example/Store/Userorder/del_order", this, RequestCode.DEL_ORDER, getActivity());
        deleteOrderRequest.setOrderId(order_id);
        deleteOrderRequest.execute();

    }

    @Override
    public void onPayRequest(int position) {

    }

    /**
     * Only operation "5" (cancelled label) and "3" (completed label) change the entry; any other
     * value re-sets the list unchanged, and position indexes the adapter's list directly.
     */
    public void updateOrderStatus(int position, String operation) {
        totallist = adapter.getOrderList();
        GoodsOrderInfoEntity entity = totallist.get(position);
        if (TextUtils.equals(operation, "5")) {
            entity.setOrderMsg("已取消");
            entity.setOrder_status(operation);
        } else if (TextUtils.equals(operation, "3")) {
            entity.setOrderMsg("已完成");
            entity.setOrder_status(operation);
        }
        totallist.set(position, entity);
        adapter.setOrderList(totallist);

    }
    public void refreshList() {
        mPage = 1;
        xListView.setPullLoadEnable(false);
        // Fetches only when the user is logged in, the fragment is visible and no list has arrived
        // yet; the page reset and load-more switch-off happen in every case.
        if (AppPrefs.getInstance(getActivity()).isLoggedIn()) {
            if (isVisible()) {
                if (!hasInit) {
                    getStoreListFromNet();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
		}

				}
