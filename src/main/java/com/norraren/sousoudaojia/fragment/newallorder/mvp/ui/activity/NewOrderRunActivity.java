/*
 * Shows the signed-in user's errand orders from a paged server list, using pageNo for
 * pull-to-refresh and load-more. Requests report back through onRequestSuccess and
 * onRequestFailed, which branch on their RequestCode. A page-1 response replaces the list and
 * later pages are appended; load-more is enabled only after a page of 10 or more rows. A tapped
 * row opens the payment or detail screen. The adapter's row action stores the order for a confirm
 * dialog, whose confirm button sends the delete and removes that row locally on success. Voice
 * playback views handed over by the adapter are stopped on tap, stop and destroy, and paused and
 * resumed around phone calls.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunOrderActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunPayOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderListAdapter;
import com.norraren.sousoudaojia.request.DeleteOrderRequest;
import com.norraren.sousoudaojia.request.OrderListRequest;
import com.norraren.sousoudaojia.util.FlipAnimation;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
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
 * Shows the signed-in user's errand orders as a paged list, opens an order's detail or payment
 * screen on tap, and deletes an order after a confirm dialog. Every row is a LinkedHashMap of
 * strings built in parseRunOrders.
 */
public class NewOrderRunActivity extends BaseNewSuperActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpCallback, OrderListAdapter.OnItemActionListener, XListView.XListViewListener {
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    private OrderListAdapter orderAdapter;
    private XListView orderListView;
    private OrderListRequest orderListRequest;
    private DeleteOrderRequest deleteOrderRequest;
    /**
     * Row chosen through onItemAction; requestDeleteOrder reads its o_orderid and rob_id, so it
     * must be set before the dialog's confirm button is pressed.
     */
    private LinkedHashMap<String, String> selectedOrder;
    private RelativeLayout notOrderLayout;
    private TextView notOrderTv;
    /**
     * Rows accumulated across pages: showOrderPage clears it on page 1 and appends later pages,
     * and onItemClick and a successful delete reassign it from the adapter's data.
     */
    private ArrayList<LinkedHashMap<String, String>> orders = new ArrayList<>();
    private List<LinkedHashMap<String, String>> pageOrders;
    private List<LinkedHashMap<String, String>> parsedOrders;
    /**
     * Index into the adapter's data that a successful delete removes; onItemClick stores the list
     * position minus one, while onItemAction stores the adapter's position unchanged.
     */
    private int selectedPosition;
    /**
     * One-based page number, sent as text by requestOrderList; the refresh paths reset it to 1,
     * onLoadMore raises it, and a failed list request lowers it while above 1.
     */
    private int pageNo = 1;
    /**
     * Set only through onVoicePlay; stopVoice uses this together with voiceAnim and voiceIcon from
     * the same call.
     */
    private VoicePlayer voicePlayer;
    private ImageView voiceIcon;
    private AnimationDrawable voiceAnim;
    public AppPrefs userInfo2;
    private Dialog loadingDialog3;
    private CallStateListener callStateListener;
    /**
     * Receives the message from showDeleteResult (what 1, obj is the response's data text) and,
     * when it is the success text, shows a toast and passes -1 to the adapter's
     * setPlayingPosition.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String res = (String) msg.obj;
            if (msg.what == 1) {
                if (res.equals("操作成功")) {
                    toastUtil.showToast(context, "删除成功");
                    orderAdapter.setPlayingPosition(-1);
                }
            }
            super.handleMessage(msg);
        }
    };

    @BindView(R.id.title_tv)
    TextView title_tv;
    private Dialog deleteDialog;
    private View dialogView;

    private int flipDepth = 700; // Depth of the flip animation
    private int flipDuration = 300; // Duration of the flip animation

    private FlipAnimation frontAnim;
    private FlipAnimation backAnim;

    /**
     * Flips each time toggleFlip starts an animation and picks which of the two rotations runs
     * next.
     */
    private boolean showingBack = false;
    private int pivotX, pivotY;


    /**
     * The call listener is registered here and unregistered in onDestroy. The loading dialog
     * created here is shown and cancelled by every request, so it must exist before any request is
     * sent. Tapping the empty-list layout retries the list request.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // 获取电话通讯服务
        TelephonyManager telephonyManager = (TelephonyManager)
                getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener();
        telephonyManager.listen(callStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        loadingDialog3 = LoadingDialogHelper.showLoadingDialog(context, "");
        userInfo2 = AppPrefs.getInstance(context);
        orderListView = (XListView) findViewById(R.id.order_lv);
        orderListView.setMode(XListView.MODE_NONE);
        notOrderLayout = (RelativeLayout) findViewById(R.id.not_order_rl);
        notOrderTv = (TextView) findViewById(R.id.not_order_tv);
        notOrderLayout.setVisibility(View.GONE);
        orderAdapter = new OrderListAdapter(this);
        orderListView.setAdapter(orderAdapter);
        orderListView.setXListViewListener(this);
        orderListView.setPullRefreshEnable(true);
        orderAdapter.setListener(this);
        notOrderLayout.setOnClickListener(this);
        orderListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The screen title comes from the launching intent's "title" extra.
        String is2Order = getIntent().getStringExtra("title");
        title_tv.setText(is2Order);
        // The list is requested only for a logged-in user; nothing else loads it before onResume.
        if (userInfo2.isLoggedIn()) {
            refreshOrderList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userInfo2.isLoggedIn()) {
            // pageNo is reset here, so returning to the screen refetches the first page, which
            // showOrderPage uses to replace the list.
            pageNo = 1;
            requestOrderList();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @OnClick(R.id.back_ll)
    public void onClick() {
        finish();
    }

    /**
     * 接单订单请求
     */
    public void refreshOrderList() {
        // Resets to the first page, so showOrderPage replaces the list instead of appending to it.
        pageNo = 1;
        // Passing -1 clears the adapter's playing position before the list is reloaded.
        if (orderAdapter != null) {
            orderAdapter.setPlayingPosition(-1);
        }
        // Load-more stays off until showOrderPage receives a page with at least 10 rows.
        orderListView.setPullLoadEnable(false);
        requestOrderList();
    }

    /**
     * 接单订单请求
     */
    private void requestOrderList() {
        loadingDialog3.show();
        // A new request object is built for each call, and the field keeps the latest one so
        // onStop can cancel it.
        orderListRequest = new OrderListRequest(
                "https://www.service.example/Frontserver/Run/get_order_list", this,
                RequestCode.get_order_list, context);
        // The page travels as text, e.g. pageNo 2 is sent as "2".
        orderListRequest.setPage(pageNo + "");
        orderListRequest.send();
    }

    /**
     * 删除订单请求
     */
    public void requestDeleteOrder() {
        loadingDialog3.show();
        deleteOrderRequest = new DeleteOrderRequest(
                "https://www.service.example/Frontserver/Run/del_run_order", this,
                RequestCode.DEL_ORDER, context);
        // Both ids come from the keys that parseRunOrders writes into each row.
        deleteOrderRequest.setOrderId(selectedOrder.get("o_orderid"));
        deleteOrderRequest.setRobId(selectedOrder.get("rob_id"));
        deleteOrderRequest.send();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode flag) {
        loadingDialog3.cancel();
        if (flag.equals(RequestCode.get_order_list)) {
            orderListView.stopRefresh();
            orderListView.stopLoadMore();
            if (pageNo > 1) {
                pageNo--;
            }
        } else if (flag.equals(RequestCode.DEL_ORDER)) {
            orderListView.stopLoadMore();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode flag) {
        loadingDialog3.cancel();
        if (flag.equals(RequestCode.get_order_list)) {
            orderListView.stopRefresh();
            showOrderPage(result);
        } else if (flag.equals(RequestCode.DEL_ORDER)) {
            loadingDialog3.cancel();
            showDeleteResult(result);
            if (!isDeleteSuccess(result)) {
                orderListView.stopLoadMore();
                return;
            }
            orderListView.setPullRefreshEnable(false);
            // The row is removed from the adapter's current data at selectedPosition, and setData
            // then redraws the list. When the last row goes, the empty-list layout replaces the
            // list.
            orders = orderAdapter.getData();
            orders.remove(selectedPosition);
            if (orders.size() == 0) {
                notOrderLayout.setVisibility(View.VISIBLE);
                orderListView.setVisibility(View.GONE);
            }
            orderAdapter.setData(orders);
            orderListView.stopLoadMore();
        }
    }

    /**
     * 加载
     */
    private void showOrderPage(String result) {
        if (pageNo == 1) {
            orders.clear();
        }
        orderListView.stopRefresh();
        orderListView.stopLoadMore();
        pageOrders = parseRunOrders(result);
        if (pageOrders.size() >= 10) {
            orderListView.setPullLoadEnable(true);
        } else {
            orderListView.setPullLoadEnable(false);
        }
        orders.addAll(pageOrders);

        orderAdapter.setData(orders);
    }

    /**
     * 跑腿订单
     */
    public List<LinkedHashMap<String, String>> parseRunOrders(String result) {
        parsedOrders = new ArrayList<>();
        try {
            JSONObject jsonResult = new JSONObject(result);
            String rt = jsonResult.optString("rt");
            JSONArray array = jsonResult.optJSONArray("data");
            // Rows are read only when the response's rt field is "1"; otherwise the list comes
            // back empty.
            if (rt.equals("1")) {
                if (parsedOrders != null && !parsedOrders.isEmpty()) {
                    parsedOrders.clear();
                }
                parsedOrders = new ArrayList<>();
                // When rt is "1" but "data" is absent, array is null and is treated as an empty
                // page.
                if (array == null || array.length() <= 0) {// 订单数量为0
                    if (pageNo == 1) {
                        notOrderLayout.setVisibility(View.VISIBLE);
                        orderListView.setVisibility(View.GONE);
                    } else {
                        toastUtil.showToast(context, "已无更多数据");
                    }
                } else {
                    notOrderLayout.setVisibility(View.GONE);
                    orderListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < array.length(); i++) {
                        // A non-object element makes getJSONObject throw, which lands in the catch
                        // below.
                        JSONObject job = array.getJSONObject(i);
                        String rob_id = job.optString("rob_id");
                        String orderid = job.optString("order_id");
                        String order_sn = job.optString("order_sn");
                        String ordertime = job.optString("stime");
                        String voiceret = job.optString("voiceret");
                        String orderStatus = job.optString("status");
                        String account_price = job.optString("account_price");// 订单总金额
                        String total_fee = job.optString("total_fee");// 订单总金额
                        String run_fee = job.optString("run_fee");// 订单运费金额
                        String is_show_comment = job.optString("is_show_comment");//是否显示评价
                        String voice_path = job.optString("voicepath");//语音路径
                        String voiceLength = job.optString("voicelength");//语音时长
                        LinkedHashMap<String, String> runOrdersMap = new LinkedHashMap<String, String>();
                        runOrdersMap.put("type", "1");
                        runOrdersMap.put("o_orderid", orderid);
                        runOrdersMap.put("rob_id", rob_id);
                        runOrdersMap.put("c_time", ordertime);
                        runOrdersMap.put("orderStatus", orderStatus);
                        runOrdersMap.put("voiceret", voiceret);
                        runOrdersMap.put("order_sn", order_sn);
                        runOrdersMap.put("account_price", account_price);
                        runOrdersMap.put("total_fee", total_fee);
                        runOrdersMap.put("run_fee", run_fee);
                        runOrdersMap.put("voicepath", voice_path);
                        runOrdersMap.put("voicelength", voiceLength);
                        runOrdersMap.put("is_show_comment", is_show_comment);
                        parsedOrders.add(runOrdersMap);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // If rt is not "1" or parsing fails, this returns the rows parsed so far from this
        // response, which may be none.
        return parsedOrders;
    }

    /**
     * Hands the response's data text to messageHandler as message 1; unparsable JSON sends no
     * message.
     */
    private void showDeleteResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String map = jsonObject.optString("data");
            Message message = new Message();
            message.what = 1;
            message.obj = map;
            messageHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the data field equals the same success text that messageHandler checks;
     * malformed JSON counts as failure.
     */
    private boolean isDeleteSuccess(String result) {
        try {
            return "操作成功".equals(new JSONObject(result).optString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        stopVoice();
        // The list view's position is one higher than the adapter index used here.
        selectedPosition = position - 1;
        orders = orderAdapter.getData();
        LinkedHashMap<String, String> selectOrder = orders.get(selectedPosition);
        String orderId = selectOrder.get("o_orderid");
        String rob_id = selectOrder.get("rob_id");
        String total_fee = selectOrder.get("total_fee");
        String account_price = selectOrder.get("account_price");
        String run_fee = selectOrder.get("run_fee");
        if (selectOrder.get("o_orderid").equals(null)) {
            toastUtil.showToast(context, "此订单有误，暂无详情信息");
        } else {
            if ("未付款".equals(selectOrder.get("orderStatus"))) {
                Intent intent = new Intent(context, RunPayOrderActivity.class);
                intent.putExtra("rob_id", rob_id);
                intent.putExtra("total_fee", total_fee);
                intent.putExtra("account_price", account_price);
                intent.putExtra("run_fee", run_fee);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, RunOrderActivity.class);
                if (!TextUtils.isEmpty(orderId) && !"0".equals(orderId)) {
                    intent.putExtra("order_id", orderId);
                } else {
                    intent.putExtra("rob_id", rob_id);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // pageNo advances before the request, and onRequestFailed rolls it back if the request
        // fails.
        pageNo++;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestOrderList();
            }
        }, 200);
    }

    @Override
    public void onItemAction(LinkedHashMap<String, String> order, int position) {
        selectedOrder = order;
        selectedPosition = position;
        showDeleteDialog();
    }

    @Override
    public void onVoicePlay(ImageView voiceIcon, AnimationDrawable voiceAnim, VoicePlayer voicePlayer) {
        this.voiceIcon = voiceIcon;
        this.voiceAnim = voiceAnim;
        this.voicePlayer = voicePlayer;
    }

    /**
     * 停止播放语音
     */
    public void stopVoice() {
        // Does nothing unless a player was handed over and is playing; then it stops the sound and
        // the animation and resets the icon image.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
            voiceAnim.stop();
            voiceIcon.setImageResource(R.drawable.play_soundicon3);
        }
    }

    /**
     * 停止语音播放。当电话进来时候。
     */
    private class CallStateListener extends PhoneStateListener {

        /**
         * A ringing call stops playback through stopKeepPosition, and the return to idle calls
         * resumeFromPosition; an active call changes nothing.
         */
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    //电话拨入的时候
                    if (voicePlayer != null) {
                        voicePlayer.stopKeepPosition();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //通话中
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //电话挂机的时候
                    if (voicePlayer != null) {
                        voicePlayer.resumeFromPosition();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVoice();
        if (deleteOrderRequest != null) {
            deleteOrderRequest.cancelRequest();
        }
        if (orderListRequest != null) {
            orderListRequest.cancelRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoice();
        // Passing LISTEN_NONE undoes the registration made in initViews.
        if (callStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager)
                    getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.not_order_rl:
                requestOrderList();
                break;
            case R.id.cancel_btn:
                deleteDialog.dismiss();
                break;
            case R.id.sure_btn:
                // The delete is sent only when ScreenUtil.isFastClick returns false, but the
                // dialog is dismissed either way.
                if (!ScreenUtil.isFastClick()) {
                    requestDeleteOrder();
                }
                deleteDialog.dismiss();
                break;
        }
    }

    /**
     * The Dialog object is reused, but its content is inflated again on each call, so the button
     * listeners are attached to the new views. The width is 80% of the screen, e.g. 1080 px gives
     * 864 px, with the background dimmed by 0.5.
     */
    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.MyDialog);
        }
        dialogView = getLayoutInflater().inflate(R.layout.dialog_delorder, null);
        deleteDialog.getWindow().setContentView(dialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.dimAmount = 0.5f;
        deleteDialog.show();
        TextView determine = (TextView) dialogView.findViewById(R.id.sure_btn);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    private void toggleFlip() {
        // The pivot is the centre of dialogView, but the animations read it only when they are
        // first built, so later size changes do not move it.
        pivotX = dialogView.getWidth() / 2;
        pivotY = dialogView.getHeight() / 2;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        if (frontAnim == null) {
            initFrontAnim();
            initBackAnim();
        }
        // A new flip starts only when neither animation is running, and it alternates between the
        // back and front rotations.
        if (!frontAnim.hasStarted() || frontAnim.hasEnded()) {
            if (!backAnim.hasStarted() || backAnim.hasEnded()) {
                if (showingBack) {
                    dialogView.startAnimation(frontAnim);
                } else {
                    dialogView.startAnimation(backAnim);
                }
                showingBack = !showingBack;
            }
        }
    }

    private void initFrontAnim() {
        // The first half turns 0 to 90 degrees while accelerating. When it ends, a new 270-to-360
        // turn decelerates into place, so the full flip takes two flipDuration periods, 600 ms
        // here.
        frontAnim = new FlipAnimation(0, 90, pivotX, pivotY, flipDepth, true);
        frontAnim.setDuration(flipDuration);
        frontAnim.setFillAfter(true);
        frontAnim.setInterpolator(new AccelerateInterpolator());
        frontAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FlipAnimation rotation =
                        new FlipAnimation(270, 360, pivotX, pivotY, flipDepth, false);
                rotation.setDuration(flipDuration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                dialogView.startAnimation(rotation);
            }
        });
    }

    private void initBackAnim() {
        // Mirror of initFrontAnim: 360 to 270 degrees, then a follow-up turn from 90 back to 0.
        backAnim = new FlipAnimation(360, 270, pivotX, pivotY, flipDepth, true);
        backAnim.setDuration(flipDuration);
        backAnim.setFillAfter(true);
        backAnim.setInterpolator(new AccelerateInterpolator());
        backAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FlipAnimation rotation = new FlipAnimation(90, 0, pivotX, pivotY, flipDepth, false);
                rotation.setDuration(flipDuration);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                dialogView.startAnimation(rotation);
            }
        });
    }
}
