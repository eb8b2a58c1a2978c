/*
 * Shows the red packets the user received or sent, one page at a time. initData loads page 1 of
 * received packets. The title-bar button opens a popup whose two entries switch between received
 * ("1") and sent ("0") and restart at page 1. Each response fills the header with the name, total
 * amount and count, then either replaces the rows (page 1) or appends them to the adapter's
 * current rows (later pages). The page and recordType fields are shared by the click handlers,
 * onLoadMore, the failure handler and the parser.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.RedBagRecordAdapter;
import com.norraren.sousoudaojia.request.PackListRequest;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in initListeners as the XListView listener for refresh and load-more.
 */
public class RedBagRecordActivity extends BaseNewSuperActivity implements XListView.XListViewListener {

    /**
     * Holds the current instance so other screens can reach it. It is overwritten on each creation
     * and cleared when that instance is destroyed.
     */
    public static Activity instance = null;

    private RedBagRecordAdapter recordAdapter;
    /**
     * pageRecords holds the rows of the latest response and allRecords holds the rows handed to
     * the adapter. Both are replaced with new lists on every parse. Each row map has the keys
     * ctime, money and nickname.
     */
    private List<Map<String,String>> pageRecords,allRecords;

    @Override
    protected int getLayoutId() {
        // The instance is published here, when the layout id is requested during creation.
        instance = this;
        return R.layout.redbagecord_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so destroying an older
        // instance cannot null a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.red_bag_back_ll);
        titleText = (TextView) findView(R.id.red_bag_title_tv);
        titleLayout = (RelativeLayout) findView(R.id.redbag_title_rl);
        rightLayout = (LinearLayout) findView(R.id.red_bag_right_ll);
        nameText = (TextView) findView(R.id.redrecord_name_tv);
        moneyText = (TextView) findView(R.id.redrecord_money_tv);
        rightImage = (ImageView) findView(R.id.red_bag_tv_imageright);
        allMoneyText = (TextView) findView(R.id.redrecord_allmoney_tv);
        hintText = (TextView) findView(R.id.redrecord_hint_tv);
        emptyLayout = (RelativeLayout) findView(R.id.zanwu_redbagrecord_rl);
        recordListView = (XListView) findViewById(R.id.redrecord_listview);
        // Pull-to-refresh is turned off; only load-more paging is used.
        recordListView.setPullRefreshEnable(false);
    }

    @Override
    protected void initData() {
        pageRecords = new ArrayList<>();
        allRecords = new ArrayList<>();
        titleText.setText("收到的红包");
        rightImage.setBackgroundResource(R.drawable.redrecord_more_img);
        recordAdapter = new RedBagRecordAdapter(context);
        recordListView.setAdapter(recordAdapter);
        // Page starts at 1, and type "1" matches the received title set just above.
        requestRecords(page,"1");
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        recordListView.setXListViewListener(this);
    }

    private void requestRecords(int page,String type) {
        loadingDialog.show();
        // The type is "1" for received and "0" for sent. The response is handled by
        // parseRedBagRecords.
        PackListRequest request = new PackListRequest("https://www.service.example/Souchat/ChatUser/get_pack_list",this, RequestCode.RALKOTHER_GET_PACK_LIST,this);
        request.setPage(""+page);
        request.setType(type);
        request.execute();
    }

    /**
     * These tab views live in the popup's layout and are rebound each time the popup opens.
     */
    private TextView receiverTabText;
    private TextView sendTabText;

    /**
     * 1-based number of the page last requested. A tab switch resets it to 1, onLoadMore raises
     * it, and a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Decides which header wording the parser uses and which type onLoadMore requests.
     */
    private String recordType = "1";//默认0是发出的红包，1是收到的红包
    private LinearLayout backLayout;
    private RelativeLayout titleLayout;
    private LinearLayout rightLayout;
    private TextView titleText,nameText,moneyText,allMoneyText,hintText;
    private RelativeLayout emptyLayout;
    private ImageView rightImage;
    private XListView recordListView;
    /**
     * Set to null when a touch dismisses the popup. Tab clicks dismiss it but keep the reference.
     */
    private PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.red_bag_back_ll: //返回
                finish();
                break;
            case R.id.red_bag_right_ll:
                // 带弹窗
                showRedBagPopup();
                 break;
            case R.id.receiverredbag_tv: //收到的红包
                titleText.setText("收到的红包");
                // recordType is set before the request so the parser picks the matching header
                // wording.
                recordType = "1";
                page = 1;
                requestRecords(page,"1");
                if (popupWindow  != null){
                    popupWindow.dismiss();
                }
                break;
            case R.id.sendredbag_tv: //发出的红包
                titleText.setText("发出的红包");
                recordType = "0";
                page = 1;
                requestRecords(page,"0");
                if (popupWindow  != null){
                    popupWindow.dismiss();
                }
                break;
        }
    }


    private void showRedBagPopup() {
        // 带弹窗
        LayoutInflater lay = getLayoutInflater();
        View view = lay.inflate(R.layout.redbag_dialog, null);
        // A new popup is built on every tap, replacing the previous reference.
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Anchored under the title bar with match-parent size, so it covers the screen below it.
        popupWindow.showAsDropDown(titleLayout,0,0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false leaves the touch event unconsumed after dismissing.
                return false;
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
        //控制布局宽度
        RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.redBag_rel);
        //定义布局参数，设置宽度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl.getLayoutParams();
        // The inner layout is one third of the screen width; for example, 1080 px gives 360 px.
        int w = ScreenUtil.getScreenWidth(context)/3;
        params.width = w;

        receiverTabText = (TextView) view.findViewById(R.id.receiverredbag_tv);
        sendTabText = (TextView) view.findViewById(R.id.sendredbag_tv);
        //设置监听事件
        receiverTabText.setOnClickListener(this);
        sendTabText.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String r, RequestCode requestCode) {
        if (loadingDialog  != null){
            loadingDialog.cancel();
        }
        // Only pack-list failures on later pages step back, so the page never drops below 1.
        if (RequestCode.RALKOTHER_GET_PACK_LIST.equals(requestCode) && page > 1) {
            page--;
        }
    }

    @Override
    public void onRequestSuccess(String r, RequestCode requestCode) {
        if (loadingDialog  != null){
            loadingDialog.cancel();
        }
        if (RequestCode.RALKOTHER_GET_PACK_LIST.equals(requestCode)) {
            // 解析红包
            parseRedBagRecords(r);
        }
    }

    private void parseRedBagRecords(String r) {
        pageRecords  = new ArrayList<>();
        allRecords = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(r);
            JSONObject data = jsonObject.optJSONObject("data");
            String name = data.optString("name");
            String sum_amount = data.optString("sum_amount");//红包总金额
            String total = data.optString("total");//红包个数

            nameText.setText(name);
            moneyText.setText(sum_amount+"元");
            if ("1".equals(recordType)){
                hintText.setText("共收到：");
                // A total of "0" hides the list. A non-empty list below still makes it visible
                // again.
                if (total.equals("0")){
                    recordListView.setVisibility(View.GONE);
                }
                allMoneyText.setText("共收到红包"+total+"个");
            }else {
                hintText.setText("共发出：");
                if (total.equals("0")){
                    recordListView.setVisibility(View.GONE);
                }
                allMoneyText.setText("共发出红包"+total+"个");
            }

            JSONArray list = data.optJSONArray("list");
            // An empty first page shows emptyLayout. An empty later page keeps the earlier rows
            // and shows a toast.
            if (list.length() >  0){//判断如果没有红包显示暂无红包
                emptyLayout.setVisibility(View.GONE);
                recordListView.setVisibility(View.VISIBLE);
                for (int i = 0;i <  list.length();i++){
                    JSONObject list_json = list.optJSONObject(i);
                    Map<String, String> map = new HashMap<>();

                    String ctime = list_json.optString("ctime");
                    String money = list_json.optString("money");
                    String nickname = list_json.optString("nickname");

                    map.put("ctime",ctime);
                    map.put("money",money);
                    map.put("nickname",nickname);

                    pageRecords.add(map);
                }

                // Ten or more rows keep pull-load on, and fewer are taken as the last page: 10
                // rows enable it and 7 rows disable it.
                if (list.length() == 10 || list.length()  >  10) {
                    recordListView.setPullLoadEnable(true);
                } else {
                    recordListView.setPullLoadEnable(false);
                }

                // For a later page, the new list is the adapter's current rows plus this page; for
                // example, 10 shown rows and 4 new rows give 14.
                if (page > 1) {
                    allRecords.addAll(recordAdapter.getRecords());
                    allRecords.addAll(pageRecords);
                } else {
                    allRecords.addAll(pageRecords);
                }

                recordAdapter.setRecords(allRecords);
            }else if (page > 1) {
                toastUtil.show(context, "已无更多数据");
            }else {
                recordListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Left empty because pull-to-refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. If it fails, onRequestFailed steps the page
        // counter back, so the next pull asks for the same page again.
        page++;

        // The request is posted 500 ms later and reads page and recordType at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(recordType)){
                    requestRecords(page,"1");
                }else {
                    requestRecords(page,"0");
                }
            }
        }, 500L);

        // The footer stops after 1000 ms whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recordListView.stopLoadMore();
            }
        }, 1000);
    }

}
