/*
 * Shows the signed-in user's errand orders as a paged list loaded from the server, and lets the
 * user open an order or delete one after a confirmation dialog. onResume, refresh, onRefresh and
 * onLoadMore set pageNum and call loadOrders. The response comes back through onRequestSuccess or
 * onRequestFailed, which branch on the RequestCode. A list response goes through showOrders and
 * parseOrders into orderData and then the adapter; a delete response removes the row at
 * selectedPosition and posts a message that shows a toast. The adapter reports row actions and the
 * voice player being used, so this fragment can stop playback and pause it while the phone rings.
 */
package com.norraren.sousoudaojia.fragment.userfragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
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
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives HTTP results, adapter row actions, list pull events and click events, so
 * every network reply for both request kinds arrives in the same two callbacks and is told apart
 * only by its RequestCode.
 */
public class OrderListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback, OrderListAdapter.OnItemActionListener, XListView.XListViewListener {

    private Dialog loadingDialog;
    private ToastHelper toast;
    private XListView listView;
    private TextView emptyText;

    /**
     * Assigned in initViews; onResume reads it, so it depends on onCreateView having already run.
     */
    public AppPrefs userInfo;//用来判断是否登录
    private OrderListAdapter adapter;
    /**
     * Rebuilt on every parse; pageRows keeps only the most recent page, while orderData holds all
     * pages shown so far.
     */
    private List<LinkedHashMap<String, String>> parsedRows;
    private List<LinkedHashMap<String, String>> pageRows;
    /**
     * Set by onItemAction before the delete dialog opens; deleteOrder reads the order ids from it,
     * and a successful delete removes the row at selectedPosition.
     */
    private LinkedHashMap<String, String> selectedRow;
    private RelativeLayout emptyLayout;
    private int selectedPosition;
    private VoicePlayer voicePlayer;
    private ImageView playIcon;
    private AnimationDrawable playAnimation;
    private DeleteOrderRequest delOrderRequest;
    private OrderListRequest orderListRequest;
    private Dialog deleteDialog;
    private View dialogView;
    /**
     * The pivot is the dialog view's center, computed in toggleFlip; cameraDepth and flipDuration
     * in milliseconds are passed to every FlipAnimation.
     */
    private int pivotX;
    private int pivotY;
    private int cameraDepth = 700;
    private int flipDuration = 300;
    private FlipAnimation flipOutAnim;
    private FlipAnimation flipBackAnim;
    private PhoneCallListener phoneCallListener;

    /**
     * The accumulated rows of all loaded pages; several methods replace it with adapter.getData()
     * before changing it.
     */
    private ArrayList<LinkedHashMap<String, String>> orderData = new ArrayList<>();

    /**
     * Becomes true after the first successful list load, and refresh then skips fetching;
     * setHasLoaded lets the caller clear it so a later refresh fetches again.
     */
    private boolean hasLoaded = false;
    /**
     * One-based page number sent to the server; onLoadMore raises it before the request, and a
     * failed list load lowers it again.
     */
    private int pageNum = 1;
    /**
     * Receives what == 1 from sendResultMessage, with the response's "data" string in obj.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            final String message = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    // The toast shows only when the server's text matches this exact string;
                    // resetting the playing position to -1 leaves no row marked as playing after
                    // the rows shift up.
                    if (message.equals("操作成功")) {
                        toast.show(getActivity(), "删除成功");
                        adapter.setPlayingPosition(-1);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, null);
        initViews(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loads only when logged in and visible to the user; restarting at page 1 makes coming
        // back from the pay or detail screens reload the list from the top.
        if (userInfo.isLoggedIn() && getUserVisibleHint()) {
            pageNum = 1;
            loadOrders();
        }
    }

    /**
     * Clears the playing marker and turns off load-more until the next response decides it; with
     * hasLoaded already true, only the page number is reset.
     */
    public void refresh() {
        pageNum = 1;
        if (adapter != null) {
            adapter.setPlayingPosition(-1);
        }
        listView.setPullLoadEnable(false);
        if (!hasLoaded) {
            loadOrders();
        }
    }


    public void setHasLoaded(boolean hasLoaded) {
        this.hasLoaded = hasLoaded;
    }


    private void initViews(View view) {
        // Registers for call-state changes so voice playback can pause while the phone rings;
        // onDestroyView removes the listener.
        TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener();
        telManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        toast = new ToastHelper(getActivity());
        // The same loading dialog is shown before each request and cancelled in both result
        // callbacks.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
        userInfo = AppPrefs.getInstance(getActivity());
        listView = (XListView) view.findViewById(R.id.order_lv);
        listView.setSwipeMode(XListView.MODE_NONE);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.not_order_rl);
        emptyText = (TextView) view.findViewById(R.id.not_order_tv);
        emptyLayout.setVisibility(View.GONE);
        adapter = new OrderListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        adapter.setListener(this);
        emptyLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);

    }

    /**
     * 获得订单列表
     */
    private void loadOrders() {

        // Sends the current pageNum as a string; the reply arrives later in the callbacks under
        // RequestCode.get_order_list.
        loadingDialog.show();
        orderListRequest = new OrderListRequest("https://www.service.example/Frontserver/Run/get_order_list", this, RequestCode.get_order_list, getActivity());
        orderListRequest.setPage(pageNum + "");
        orderListRequest.execute();
    }

    /**
     * 刪除订单
     */
    public void deleteOrder() {
        // Needs selectedRow to be set by onItemAction; it sends that row's o_orderid and rob_id
        // values.
        loadingDialog.show();
        delOrderRequest = new DeleteOrderRequest("https://www.service.example/Frontserver/Run/del_run_order", this, RequestCode.DEL_ORDER, getActivity());
        delOrderRequest.setOrderId(selectedRow.get("o_orderid"));
        delOrderRequest.setRobId(selectedRow.get("rob_id"));
        delOrderRequest.execute();
    }

    @Override
    public void onRequestFailed(String tag, RequestCode code) {
        loadingDialog.cancel();
        if (code.equals(RequestCode.get_order_list)) {
            listView.stopRefresh();
            listView.stopLoadMore();
            // Rolls back a failed load-more so the next pull asks for the same page again, e.g. 3
            // goes back to 2; page 1 is left unchanged.
            if (pageNum > 1) {
                pageNum--;
            }
        } else if (code.equals(RequestCode.DEL_ORDER)) {
            listView.stopLoadMore();
        }
    }

    @Override
    public void onRequestSuccess(String tag, RequestCode code) {
        loadingDialog.cancel();
        if (code.equals(RequestCode.get_order_list)) {
            hasLoaded = true;
            listView.stopRefresh();
            showOrders(tag);
        } else if (code.equals(RequestCode.DEL_ORDER)) {
            loadingDialog.cancel();
            listView.setPullRefreshEnable(true);
            //重置listview展示数据
            orderData = adapter.getData();
            orderData.remove(selectedPosition);
            // When the last order is removed, the empty layout replaces the list.
            if (orderData.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            adapter.setData(orderData);
            // Posts the server's message to the handler, which shows the toast when the text
            // matches.
            sendResultMessage(tag);

            listView.stopLoadMore();
        }
    }


    /**
     * 展示结果
     *
     * @param tag
     */
    private void showOrders(String tag) {
        // Page 1 replaces all rows so a refresh does not duplicate them; any later page is
        // appended.
        if (pageNum == 1) {
            orderData.clear();
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        pageRows = parseOrders(tag);
        // Ten or more rows count as a full page and enable load-more, e.g. 10 rows turn it on and
        // 7 rows turn it off.
        if (pageRows.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }
        orderData.addAll(pageRows);
        adapter.setData(orderData);
    }


    /**
     * 儲存数据
     *
     * @param tag
     */
    public List<LinkedHashMap<String, String>> parseOrders(String tag) {
        // Returns an empty list when rt is not "1" or the JSON fails to parse; it also switches
        // between the empty layout and the list as a side effect.
        parsedRows = new ArrayList<LinkedHashMap<String, String>>();

        try {
            final JSONObject jsonObject = new JSONObject(tag);
            final String RT = jsonObject.optString("rt");
            final JSONArray data = jsonObject.optJSONArray("data");
            if (RT.equals("1")) {
                if (parsedRows != null && !parsedRows.isEmpty()) {
                    parsedRows.clear();
                }
                parsedRows = new ArrayList<LinkedHashMap<String, String>>();
                if (data.length() <= 0) {

                    // An empty first page shows the empty layout; an empty later page only shows a
                    // toast.
                    if (pageNum == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        toast.show(getActivity(), "已无更多数据");
                    }
                } else {

                    emptyLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Each server object becomes one row map. order_id is stored as o_orderid,
                    // stime as c_time and status as orderStatus, and type is always "1". optString
                    // turns missing fields into empty strings.
                    for (int i = 0; i < data.length(); i++) {
                        final JSONObject jsonObject1 = data.getJSONObject(i);
                        final String rob_id = jsonObject1.optString("rob_id");
                        final String order_id = jsonObject1.optString("order_id");
                        final String order_sn = jsonObject1.optString("order_sn");
                        final String stime = jsonObject1.optString("stime");
                        final String voiceret = jsonObject1.optString("voiceret");
                        final String status = jsonObject1.optString("status");
                        final String account_price = jsonObject1.optString("account_price");
                        final String total_fee = jsonObject1.optString("total_fee");
                        final String run_fee = jsonObject1.optString("run_fee");
                        final String is_show_comment = jsonObject1.optString("is_show_comment");
                        final String voicepath = jsonObject1.optString("voicepath");
                        final String voicelength = jsonObject1.optString("voicelength");
                        final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<String, String>();
                        linkedHashMap.put("type", "1");
                        linkedHashMap.put("o_orderid", order_id);
                        linkedHashMap.put("rob_id", rob_id);
                        linkedHashMap.put("c_time", stime);
                        linkedHashMap.put("orderStatus", status);
                        linkedHashMap.put("voiceret", voiceret);
                        linkedHashMap.put("order_sn", order_sn);
                        linkedHashMap.put("account_price", account_price);
                        linkedHashMap.put("total_fee", total_fee);
                        linkedHashMap.put("run_fee", run_fee);
                        linkedHashMap.put("voicepath", voicepath);
                        linkedHashMap.put("voicelength", voicelength);
                        linkedHashMap.put("is_show_comment", is_show_comment);

                        parsedRows.add(linkedHashMap);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsedRows;
    }

    /**
     * 消息传递
     *
     * @param tag
     */
    private void sendResultMessage(String tag) {

        try {
            // If the body is not valid JSON the exception is printed and no message is posted, so
            // no toast appears.
            JSONObject jsonObject = new JSONObject(tag);
            String data = jsonObject.optString("data");
            Message msg = new Message();
            msg.what = 1;
            msg.obj = data;
            messageHandler.sendMessage(msg);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        stopVoice();
        // Subtracts one because the list's positions run one above the adapter's index, so the
        // first order row maps to index 0.
        selectedPosition = position - 1;
        orderData = adapter.getData();
        LinkedHashMap<String, String> linkedHashMap = orderData.get(selectedPosition);
        String o_orderId = linkedHashMap.get("o_orderid");
        String rod_id = linkedHashMap.get("rob_id");
        String pay_fee = linkedHashMap.get("total_fee");
        String account_fee = linkedHashMap.get("account_price");
        String run_fee = linkedHashMap.get("run_fee");
        if (linkedHashMap.get("o_orderid").equals(null)) {
            toast.show(getActivity(), "此订单有误，暂无详情信息");
            return;
        }


        //这里只处理未付款的跳转
        if ("未付款".equals(linkedHashMap.get("orderStatus"))) {
            Intent intent = new Intent(getActivity(), RunPayOrderActivity.class);
            intent.putExtra("rob_id", rod_id);
            intent.putExtra("total_fee", pay_fee);
            intent.putExtra("account_price", account_fee);
            intent.putExtra("run_fee", run_fee);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), RunOrderActivity.class);
            // Without a usable order id (empty or "0") the detail screen receives rob_id instead
            // of order_id.
            if (TextUtils.isEmpty(o_orderId) || "0".equals(o_orderId)) {
                intent.putExtra("rob_id", rod_id);
            } else {
                intent.putExtra("order_id", o_orderId);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        // Resets to page 1 first, then loads after a 200 ms delay on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOrders();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the delayed load; onRequestFailed lowers it again if the request
        // fails.
        pageNum++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadOrders();
            }
        }, 200);
    }


    /**
     * List点击触发事件
     *
     * @param row      the row item of list
     * @param position the position of list
     */

    @Override
    public void onItemAction(LinkedHashMap<String, String> row, int position) {

        // Stores the row and its adapter position for deleteOrder and for removal on success, then
        // asks for confirmation.
        selectedRow = row;
        selectedPosition = position;
        showDeleteDialog();
    }


    @Override
    public void onVoicePlay(ImageView playIcon, AnimationDrawable animationDrawable, VoicePlayer voicePlayer) {
        // The adapter passes in the icon, animation and player of the row being played, so
        // stopVoice can stop it on item click, onStop, onDestroy, and PhoneCallListener can pause
        // it.
        this.playIcon = playIcon;
        this.playAnimation = animationDrawable;
        this.voicePlayer = voicePlayer;
    }

    public void stopVoice() {
        // Does something only while audio is playing; it stops the animation and puts back the
        // still play icon.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
            playAnimation.stop();
            playIcon.setImageResource(R.drawable.play_soundicon3);
        }
    }


    /**
     * Ringing pauses the voice and keeps its position; returning to idle resumes from that
     * position. The off-hook state is not handled.
     */
    private class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    if (voicePlayer != null) {
                        voicePlayer.resumeFromPosition();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (voicePlayer != null) {
                        voicePlayer.stopKeepPosition();
                    }
                    break;
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        stopVoice();
        // Cancels any requests still in flight when the fragment stops.
        if (delOrderRequest != null) {
            delOrderRequest.cancelRequest();
        }

        if (orderListRequest != null) {
            orderListRequest.cancelRequest();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // LISTEN_NONE unregisters the listener; nulling the field keeps a second call from
        // unregistering again.
        if (phoneCallListener != null) {
            TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            telManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
            phoneCallListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoice();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 删除功能
            case R.id.sure_btn:
                // isFastDoubleClick guards against a double delete; the dialog is dismissed either
                // way.
                if (!ScreenUtil.isFastDoubleClick()) {
                    deleteOrder();
                }
                deleteDialog.dismiss();
                break;
            case R.id.cancel_btn:
                deleteDialog.dismiss();
                break;
            // Tapping the empty layout reloads with the current pageNum.
            case R.id.not_order_rl:
                loadOrders();
                break;
        }
    }


    /**
     * Shows the delete confirmation dialog.
     */
    public void showDeleteDialog() {

        // The Dialog is created once, but its content is inflated again each time, so the buttons
        // are new and their listeners are bound again below.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(getActivity(), R.style.MyDialog);
        }
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_delorder, null);
        deleteDialog.getWindow().setContentView(dialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width, e.g. 1080 px gives 864 px, and dims what is
        // behind it by half.
        lp.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.8);
        lp.dimAmount = 0.5f;
        deleteDialog.show();
        final TextView sureBtn = (TextView) dialogView.findViewById(R.id.sure_btn);
        final TextView cancleBtn = (TextView) dialogView.findViewById(R.id.cancel_btn);

        cancleBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /**
     * Chooses which animation toggleFlip starts next; it is flipped after each start.
     */
    private boolean isFlipped = false;

    private void toggleFlip() {
        // The pivot is taken on each toggle, but the two animations are built only once and keep
        // the first pivot.
        pivotX = dialogView.getWidth() / 2;
        pivotY = dialogView.getHeight() / 2;
        //Create a new Rotate3dAnimation
        if (flipOutAnim == null) {

            initFlipOut();
            initFlipBack();
        }

        // if either anim is still running, return

        if (flipOutAnim.hasStarted() && !flipOutAnim.hasEnded()) {
            return;
        }

        if (flipBackAnim.hasStarted() && !flipBackAnim.hasEnded()) {
            return;
        }

        //Start the animation
        if (isFlipped) {
            dialogView.startAnimation(flipOutAnim);
        } else {
            dialogView.startAnimation(flipBackAnim);
        }
        isFlipped = !isFlipped;

    }

    private void initFlipOut() {
        //Create a new RotateAnimation
        flipOutAnim = new FlipAnimation(0, 90, pivotX, pivotY, cameraDepth, true);
        flipOutAnim.setDuration(flipDuration);
        flipOutAnim.setFillAfter(true);
        flipOutAnim.setInterpolator(new AccelerateInterpolator());
        flipOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {

                FlipAnimation rotateAnim = new FlipAnimation(270, 360, pivotX, pivotY, cameraDepth, false);
                rotateAnim.setDuration(flipDuration);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                dialogView.startAnimation(rotateAnim);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    private void initFlipBack() {
        // The reverse turn runs from 360 to 270, then from 90 back to 0, slowing down.
        flipBackAnim = new FlipAnimation(360, 270, pivotX, pivotY, cameraDepth, true);
        flipBackAnim.setDuration(flipDuration);
        flipBackAnim.setFillAfter(true);
        flipBackAnim.setInterpolator(new AccelerateInterpolator());
        flipBackAnim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {

                FlipAnimation rotateAnim = new FlipAnimation(90, 0, pivotX, pivotY, cameraDepth, false);
                rotateAnim.setDuration(flipDuration);
                rotateAnim.setFillAfter(true);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                dialogView.startAnimation(rotateAnim);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }
}
