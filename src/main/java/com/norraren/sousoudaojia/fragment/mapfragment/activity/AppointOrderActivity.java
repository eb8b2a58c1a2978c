/*
 * Shows the user's reservation orders in a pull-to-refresh list, fetching them again on each
 * resume and on each pull. A response is parsed by parseOrderList into orderList, handed to
 * AppointAdapter, and then either the list or an empty-state layout is shown. While orders are
 * listed, a handler redraws the rows every second. Each redraw makes the adapter post wait times
 * over EventBus, and onEventMainThread switches to the empty-state layout and refreshes once a
 * wait reaches six hours. Tapping a row opens SuccessfulAppointmentActivity with that order's
 * fields.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.mapfragment.adapter.AppointAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.activity.FeedbackActivity;
import com.norraren.sousoudaojia.request.OrderApi;
import com.norraren.sousoudaojia.view.XListView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointOrderActivity extends BaseNewSuperActivity implements XListView.XListViewListener {
    public ImageView backImg;
    private XListView listView;
    private Context context;
    private AppointAdapter adapter;
    /**
     * Rows parsed from the server, one map of strings per order. After the first response the
     * adapter holds this same list object, so clearing it here also empties the adapter's data.
     */
    private List<HashMap<String, String>> orderList;
    public Dialog dialog;
    public TextView titleTv ;
    /**
     * Last whole-hour wait computed by onEventMainThread; it is null until the first event
     * arrives.
     */
    private Long hour;
    private RelativeLayout appointLayout ;

    @Override
    protected int getLayoutId() {
        // The context is set here as a side effect, so the adapter and the intents built later can
        // use this activity as their context.
        context = this;
        return R.layout.activity_appoint_list;
    }

    @Override
    protected void initViews() {
         backImg = (ImageView) findView(R.id.back_img);
         titleTv = (TextView) findView(R.id.title_tv);
        appointLayout = (RelativeLayout) findView(R.id.appoint_ll);
        listView = (XListView) findViewById(R.id.lv_appoint_list);
        orderList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        titleTv.setText("预约订单");
        adapter = new AppointAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        listView.setXListViewListener(this);
        // Pull-up loading is turned off and pull-down refresh is on; onLoadMore has no body.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        backImg.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, SuccessfulAppointmentActivity.class);
                // List positions are one ahead of orderList indices, e.g. tapping position 1 opens
                // orderList entry 0.
                int index =position - 1;
                intent.putExtra("voiceret", orderList.get(index).get("voiceret"));
                // Besides the row's own fields, fixed type and isFrom values are passed as string
                // extras.
                intent.putExtra("type", "1");
                intent.putExtra("isFrom", "appointorderactivity");
                intent.putExtra("stime", orderList.get(index).get("stime"));
                intent.putExtra("order_id", orderList.get(index).get("order_id"));
                intent.putExtra("orderid",orderList.get(index).get("orderid"));
                intent.putExtra("time_tip",orderList.get(index).get("time_tip"));
                startActivity(intent);
                // The tapped order's id is stored on userInfo only after the next screen has been
                // started.
                userInfo.setOrderId(orderList.get(index).get("order_id"));
            }
        });
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the fetch matters because parseOrderList appends to orderList; without
        // it each resume would duplicate every row.
        if (orderList.size() > 0) {
            orderList.clear();
        }
        OrderApi.fetchRobList(userInfo, this, this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending one-second redraw message, so the loop stops together with the screen.
        handler.removeCallbacksAndMessages(null);
    }

        /**
         * Gets the wait in milliseconds from the adapter, or the last hour value from the handler,
         * and converts it to whole hours; an empty id throws NumberFormatException.
         */
        @Subscribe
        public void onEventMainThread(OrderInfo orderInfo){
            String sTime =orderInfo.getId()+ "";
            Date date = new Date(Long.parseLong(sTime));
            SimpleDateFormat format = new SimpleDateFormat("HH");
            format.setTimeZone(TimeZone.getTimeZone("ETC/GMT-8"));
            //时间戳转换成时间
            sTime = format.format(date);
            // Integer division truncates, e.g. 21599999 ms gives hour 5, so the check below is not
            // met.
            hour = date.getTime() / 3600000L;
            // At six hours or more the list is hidden and a reload starts, e.g. 21600000 ms
            // gives hour 6.
            if(hour >= 6){
                // Switches to the empty-state layout before fetching again; parseOrderList shows
                // the list again if the new response holds orders.
                appointLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                onRefresh();
            }
        }

    /**
     * Message 1 redraws the rows, which recomputes each wait and posts new events, then re-posts
     * itself every second until the screen is destroyed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
                onEventMainThread(new OrderInfo(""+hour));
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    private void  showFeedbackDialog(){
        if (dialog == null)
            dialog = new Dialog(context, R.style.MyDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tutsau, null);
        dialog.getWindow().setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Button btnDialogOk = (Button) dialog.findViewById(R.id.tutsau_btnDialogOk);
        Button btnDialogCancel = (Button) dialog.findViewById(R.id.tutsau_btnDialogCancel);
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Only the back image is handled; initListeners set this activity as its click listener.
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Responses for other request codes are ignored here.
        if(RequestCode.RESERVATION_ORDER_LIST.equals(requestCode)){
            parseOrderList(result,orderList,adapter,handler,appointLayout,listView);
        }
    }

    @Override
    public void onRequestFailed(String exception, RequestCode requestCode) {

    }

    /**
     * The method is static, so all the state it touches is passed in: it appends the parsed orders
     * to orderList, hands that list to the adapter and toggles the two views.
     */
    public static void parseOrderList(String response, List<HashMap<String, String>> orderList, AppointAdapter adapter, Handler handler, RelativeLayout appointLayout, XListView listView){

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws when rt is missing, which lands in the catch below; any rt other
            // than "1" leaves the list and the views unchanged.
            String rt = jsonObject.getString("rt");
            if("1".equals(rt)){
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> order = new HashMap<>();
                    JSONObject jobj = jsonArray.optJSONObject(i);
                    // optString gives a default for a missing key, so every map ends up holding
                    // all seven keys.
                    String order_id = jobj.optString("order_id");
                    String rob_id = jobj.optString("rob_id");
                    String stime = jobj.optString("stime");
                    String orderid = jobj.optString("orderid");
                    String ytime = jobj.optString("ytime");
                    String voiceret = jobj.optString("voiceret");
                    String time_tip = jobj.optString("time_tip");

                    order.put("order_id", order_id);
                    order.put("rob_id", rob_id);
                    order.put("stime", stime);
                    order.put("voiceret", voiceret);
                    order.put("ytime", ytime);
                    order.put("orderid",orderid);
                    order.put("time_tip",time_tip);
                    // Rows are appended rather than replacing earlier ones; callers clear the list
                    // first.
                    orderList.add(order);
                }

                adapter.setData(orderList);
                if(orderList.size() > 0){
                    appointLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Each successful response with orders restarts the single one-second loop.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 1000);
                }else{
                    // With no orders the empty-state layout is shown instead, and the redraw loop
                    // is not started.
                    appointLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        Log.i("zxj", "下拉刷新");
        if (orderList.size() > 0) {
            orderList.clear();
        }
        OrderApi.fetchRobList(userInfo, this, this);
        // The refresh indicator is stopped after a fixed 800 ms, whether or not the fetch has
        // answered.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.stopRefresh();
            }

        }, 800);
    }

}
