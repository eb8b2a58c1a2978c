/*
 * Shows system messages as a list that loads page by page. initViews starts at page 1 and binds a
 * SimpleAdapter to the cumulative allMessages list, and initData requests the first page. Each
 * successful response is parsed into string maps and appended to allMessages, and load-more is
 * enabled only when the page holds at least 10 entries. onLoadMore advances pageNo and requests
 * the next page after a short delay, and a failed load moves pageNo back.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.os.Handler;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.MessageListRequest;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseNewSuperActivity implements XListView.XListViewListener {


    /**
     * The 1-based number of the most recently requested page. It is shared by loadPage, by
     * parseMessages for the empty-page check, and by the failure rollback.
     */
    private int pageNo;
    View backImg; // the back button the layout shares with OrderMsgActivity, a LinearLayout there
    TextView titleText;
    private XListView orderList;
    MessageListRequest messageRequest;
    private SimpleAdapter listAdapter;
    private TextView notMessageText;
    /**
     * messages holds only the last parsed page; allMessages is the list the adapter reads, so it
     * must be grown in place rather than reassigned.
     */
    private List<LinkedHashMap<String, String>> messages, allMessages;

    @Override
    protected void initData() {
        loadPage(pageNo);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        pageNo = 1;
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        notMessageText = findView(R.id.not_message);
        orderList = findView(R.id.order_lv);
        titleText.setText("系统消息");
        loadingDialog.show();
        messages = new ArrayList<>();
        allMessages = new ArrayList<>();
        // Only c_time, content and desc are shown in each row; the other keys parseMessages stores
        // ride along in the maps without being displayed.
        listAdapter = new SimpleAdapter(context, allMessages, R.layout.system_msg_item, new String[]{"c_time", "content", "desc"},
                new int[]{R.id.order_create_time, R.id.msg_title, R.id.tv_content});
        orderList.setAdapter(listAdapter);
        orderList.setPullRefreshEnable(false);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        orderList.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void loadPage(int pageNo) {
        messageRequest = new MessageListRequest("https://www.service.example/Sougroup/StationNews/SystemMessagesList", this,
                RequestCode.MessageCenter, this);
        messageRequest.setType(2);
        messageRequest.setPage(pageNo);
        messageRequest.execute();
    }

    @Override
    public void onRequestFailed(String eCode, RequestCode tag) {
        if ((tag == RequestCode.MessageCenter)) {
            loadingDialog.cancel();
            // Rolls back the page that was advanced in onLoadMore. For example, a failed request
            // for page 3 returns pageNo to 2, so the next load-more asks for page 3 again. Page 1
            // is never decremented.
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    @Override
    public void onRequestSuccess(String message, RequestCode tag) {
        if ((tag == RequestCode.MessageCenter)) {
            loadingDialog.cancel();
            try {
                JSONObject json = new JSONObject(message);
                // Any rt value other than "1" leaves the list unchanged; the loading dialog has
                // already been cancelled above.
                if (json.getString("rt").equals("1")) {
                    // parseMessages also handles the empty-page case, showing the empty view
                    // on page 1 or a toast on later pages.
                    messages = parseMessages(message);
                    // A short page is taken as the last one. For example, 7 entries disable
                    // pull-load, while 10 or more keep it on. An empty page gives size 0 and also
                    // disables it.
                    if (messages.size() >= 10) {
                        orderList.setPullLoadEnable(true);
                    } else {
                        orderList.setPullLoadEnable(false);
                    }
                    allMessages.addAll(messages);
                    listAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the raw response a second time to read the data array. On an empty array it returns
     * an empty list, and on a JSONException it returns whatever entries were added before the
     * failing item.
     */
    private List<LinkedHashMap<String, String>> parseMessages(String json) {
        List<LinkedHashMap<String, String>> messages = new ArrayList<>();
        try {
            JSONObject json1 = new JSONObject(json);
            JSONArray array = (JSONArray) json1.get("data");
            // An empty first page swaps the list for the not_message view; an empty later page
            // only shows a "no more data" toast.
            if (array.length() <= 0) {
                if (pageNo == 1) {
                    notMessageText.setVisibility(View.VISIBLE);
                    orderList.setVisibility(View.GONE);
                } else {
                    toastUtil.show(context, "已无更多数据");
                }
            } else {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject temp1 = (JSONObject) array.get(i);
                    String content = temp1.getString("content");
                    int linkType = temp1.getInt("link_type");
                    String cImage = temp1.getString("c_image");
                    String cTime = temp1.getString("c_time");
                    String desc = temp1.getString("desc");
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();

                    // For link types 1 and 2, link_url is a nested object whose four fields are
                    // read with optString, so a missing field is stored as an empty string. For
                    // any other type, link_url is stored as a plain string.
                    if (linkType == 1 || linkType == 2) {
                        JSONObject subJson = temp1.getJSONObject("link_url");
                        String item2 = subJson.optString("item2");
                        String type2 = subJson.optString("type2");
                        String item3 = subJson.optString("item3");
                        String type3 = subJson.optString("type3");
                        map.put("item2", item2);
                        map.put("type2", type2);
                        map.put("item3", item3);
                        map.put("type3", type3);
                    } else {
                        String linkUrl = temp1.getString("link_url");
                        map.put("link_url", linkUrl);
                    }
                    map.put("content", content);
                    map.put("desc", desc);
                    // The link type is converted to text because every map value is a String.
                    map.put("link_type", linkType + "");
                    map.put("c_image", cImage);
                    map.put("c_time", cTime);
                    messages.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented before the request and rolled back if the load fails.
        pageNo++;
        // The no-argument Handler posts to the calling thread's Looper, so loadPage runs there 200
        // ms later with the already-incremented pageNo.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(pageNo);
            }
        }, 200);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_order;
    }
}
