package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.norraren.sousoudaojia.request.ChatMessageListRequest;
import com.norraren.sousoudaojia.request.ReceiveIdRequest;
import com.norraren.sousoudaojia.request.TalkMessageRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.FriendMessRecordAcitivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.FriendMessageAdapter;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表界面
 */
public class NewSouLiveMessageRecordFragment extends BaseLazyFragment implements View.OnClickListener,
        HttpCallback, FriendMessageAdapter.OnMessageDeleteListener, XListView.XListViewListener {

    private XListView listView;
    private FriendMessageAdapter adapter;
    private LinearLayout backLayout;
    /**
     * 1-based page number. It is sent with each list request and decides between appending and
     * replacing.
     */
    public int pageIndex = 1;
    /** Set to 1 by the host when the messages tab is tapped. */
    public int tabClickFlag;
    /**
     * messageList is rebuilt from each response, so it only holds the most recent page.
     * tempMessageList is scratch space for merging.
     */
    private ArrayList<Map<String, String>> messageList, tempMessageList;
    private RelativeLayout zanwu_friendmessage_rl;
    /**
     * Set by onDeleteClick as an adapter index, and by item clicks as a list position that
     * includes the header.
     */
    private int selectedPosition;
    private TextView titleView;
    private MessageReceiver messageReceiver;

    @Override
    public void onDeleteClick(Map<String, String> map, int position) {
        // The row is only removed after the server confirms, so its position is kept until then.
        selectedPosition = position;
        deleteMessage(map.get("friend_id"));
    }

    @Override
    protected void initData() {
        super.initData();
        loadMessages(1);
    }

    /**
     * 单条删除
     *
     */
    private void deleteMessage(String friendId) {
        ReceiveIdRequest receiveIdRequest = new ReceiveIdRequest("https://api.example/chat/ChatMessage/del_friend_message", this, RequestCode.DELETE_CHAT_MESSAFE, getActivity());
        receiveIdRequest.setReceiveId(friendId);
        receiveIdRequest.sendSigned();
    }

    // 注册
    public void registerMessageReceiver() {
        // Paired with unregisterReceiver in onDestroyView. Each call creates and registers a new
        // receiver.
        messageReceiver = new NewSouLiveMessageRecordFragment.MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(messageReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        if (messageReceiver != null) {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        }
    }

    /**
     * One-shot receive id. The next loadMessages call sends it, then clears it back to empty.
     */
    private String fridendId = "";

    @Override
    protected void initViews() {
        loadingDialog.setCancelable(false);
        listView = (XListView) findView(R.id.friendmessage_listview);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);
        zanwu_friendmessage_rl = (RelativeLayout) findView(R.id.zanwu_friendmessage_rl);
        //设置模式为右边滑动
        listView.setSwipeMode(XListView.MODE_RIGHT);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        backLayout.setOnClickListener(this);
        // The receiver is registered as soon as the views exist, so pushes can update the title.
        registerMessageReceiver();
        // 消息数量
        checkNewMessage();
    }

    @Override
    protected void initAdapter() {
        adapter = new FriendMessageAdapter(getActivity());
        adapter.setOnDeleteListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the list header, so a message sits at index arg2-1 in the adapter.
                // A click on the header does nothing.
                if (arg2 <= adapter.getMessages().size()) {
                    if (ScreenUtil.isFastClick()) {
                        return;
                    }
                    // Page 1 is reset before opening the chat, because returning triggers a reload
                    // of the first page.
                    pageIndex = 1;
                    selectedPosition = arg2;
                    if (arg2 > 0) {
                        List<Map<String, String>> messages = adapter.getMessages();
                        Intent intent = new Intent(getActivity(), FriendMessRecordAcitivity.class);
                        intent.putExtra("friend_id", messages.get(arg2 - 1).get("friend_id"));
                        intent.putExtra("name", messages.get(arg2 - 1).get("name"));
                        intent.putExtra("sex", messages.get(arg2 - 1).get("sex"));
                        intent.putExtra("age", messages.get(arg2 - 1).get("age"));
                        intent.putExtra("talk_id", messages.get(arg2 - 1).get("talk_id"));
                        intent.putExtra("constellation_color", messages.get(arg2 - 1).get("constellation_color"));
                        intent.putExtra("constellation", messages.get(arg2 - 1).get("constellation"));
                        intent.putExtra("avatar", messages.get(arg2 - 1).get("avatar"));
                        // Request code 1 is matched in onActivityResult.
                        startActivityForResult(intent, 1);
                    }

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void loadMessages(int pageIndex) {
        ChatMessageListRequest chatMessageListRequest = new ChatMessageListRequest("https://api.example/chat/ChatMessage/get_message_list_new", this, RequestCode.RALKOTHER_GET_ORDER_LIST, getActivity());
        chatMessageListRequest.setPage(pageIndex + "");
        // The chat_time of the last row of the latest page is the paging cursor. The cursor is "0"
        // when nothing is loaded yet.
        if (messageList != null && messageList.size() > 0) {
            chatMessageListRequest.setChatTime(messageList.get(messageList.size() - 1).get("chat_time"));
        } else {
            chatMessageListRequest.setChatTime("0");
        }
        chatMessageListRequest.setReceiveId(fridendId);
        chatMessageListRequest.sendSigned();
        fridendId = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // The friend_id returned by the chat screen goes out with the page-1 reload, and only
            // with that request.
            fridendId = data.getStringExtra("friend_id");
            loadMessages(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                ((NewSouLiveHomeActivity) getActivity()).selectTab(0);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.friendmessage_activity;
    }

    private void checkNewMessage() {
        TalkMessageRequest talkMessageRequest = new TalkMessageRequest("https://api.example/chat/ChatMessage/has_new_message", this, RequestCode.TALKOTHER_HAS_TALK_MESSAGE, getActivity());
        talkMessageRequest.sendSigned();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        if (loadingDialog != null) {
            // On failure the dialog closes and a failed load more is rolled back. The list and
            // the title stay as they were.
            loadingDialog.cancel();
        }
        if (RequestCode.RALKOTHER_GET_ORDER_LIST.equals(requestCode) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (RequestCode.RALKOTHER_GET_ORDER_LIST.equals(requestCode)) {
            parseMessageList(result);
        } else if (requestCode == RequestCode.DELETE_CHAT_MESSAFE) {
            listView.resetSwipe();
            // This edits the adapter's own list in place. selectedPosition must be the 0-based
            // adapter index from onDeleteClick.
            tempMessageList = adapter.getMessages();
            tempMessageList.remove(selectedPosition);
            adapter.setMessages(tempMessageList);
            if (tempMessageList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                zanwu_friendmessage_rl.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                zanwu_friendmessage_rl.setVisibility(View.VISIBLE);
            }
            // After the local removal, the current page is requested again.
            loadMessages(pageIndex);
        } else if (requestCode == RequestCode.TALKOTHER_HAS_TALK_MESSAGE) {
            // 新消息
            updateTitleCount(result);
            EventBus.getDefault().post(new OrderInfo("reFreMessageicon"));
        }
    }


    /**
     * 修改消息标题
     *
     * @param result 网络返回json
     */
    private void updateTitleCount(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            String counts = obj.optJSONObject("data").optString("news_counts");
            // Example: news_counts "3" gives 消息列表（3）. The value "0" or an empty value gives the
            // plain title. MessageReceiver parses this exact format.
            if (!TextUtils.isEmpty(counts)) {
                if (Integer.parseInt(counts) > 0) {
                    titleView.setText("消息列表（" + counts + "）");

                } else {
                    titleView.setText("消息列表");
                }
            } else {
                titleView.setText("消息列表");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param result 网络返回json
     */
    private void parseMessageList(String result) {
        // Both lists are new for every response, so earlier pages survive only inside the adapter.
        messageList = new ArrayList<>();
        tempMessageList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            // Only an empty first page shows the empty view. An empty later page adds no rows and
            // turns off load-more.
            if (jsonArray.length() == 0 && pageIndex == 1) {
                zanwu_friendmessage_rl.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                return;
            }
            zanwu_friendmessage_rl.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.optJSONObject(i);
                Map<String, String> map = new HashMap<>();
                String id = data.optString("fans_id");
                String chat_time = data.optString("chat_time");
                String talk_id = data.optString("talk_id");
                String name = data.optString("friend_name");
                String avatar = data.optString("friend_avatar");
                String ctime = data.optString("speech_time");
                String type_name = data.optString("type_name");
                String type = data.optString("speech_type");
                String constellation = data.optString("constellation");
                String constellation_color = data.optString("constellation_color");
                String counts = data.optString("counts");
                String sex = data.optString("sex");
                String age = data.optString("age");
                String count_time = data.optString("speech_use_time");
                map.put("ctime", ctime);
                map.put("name", name);
                map.put("talk_id", talk_id);
                map.put("avatar", avatar);
                map.put("friend_id", id);
                map.put("chat_time", chat_time);
                map.put("type_name", type_name);
                map.put("sex", sex);
                map.put("age", age);
                map.put("constellation", constellation);
                map.put("constellation_color", constellation_color);
                map.put("count_time", count_time);
                map.put("counts", counts);
                map.put("type", type);
                messageList.add(map);
            }
            // 加载更多
            if (jsonArray.length() == 10 || jsonArray.length() > 10) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            // Later pages are appended after the rows already in the adapter. Page 1 replaces
            // them.
            if (pageIndex > 1) {
                tempMessageList.addAll(adapter.getMessages());
                tempMessageList.addAll(messageList);
                adapter.setMessages(tempMessageList);
            } else {
                adapter.setMessages(messageList);
            }
            // The unread count is refreshed after every parsed page.
            checkNewMessage();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The request is sent after 500 ms. stopRefresh runs right after sending, without waiting
        // for the response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(pageIndex);
                listView.stopRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // pageIndex moves forward before the request is sent.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(pageIndex);
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration done in initViews through registerMessageReceiver.
        unregisterReceiver();
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Any failure in this block is swallowed and the broadcast ignored, including a
                // missing push_data object or an unparsable count.
                if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("extras");
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject extrasJO = new JSONObject(message);
                        JSONObject dataJO = extrasJO.optJSONObject("push_data");
                        String type = dataJO.optString("type");
                        String operate_type = dataJO.optString("operate_type");
                        // Only type "3" is handled. Operate type "2" bumps the count and reloads,
                        // "7" clears the receive id and reloads.
                        if ("3".equals(type)) {
                            if ("2".equals(operate_type)) {
                                // A title longer than 4 characters carries a count. Example:
                                // 消息列表（12） has length 8, so substring(5, 7) gives "12", and the
                                // title becomes 消息列表（13）.
                                if (titleView.length() > 4) {
                                    int count = Integer.parseInt(titleView.getText().toString().trim().substring(5, titleView.length() - 1));
                                    if (count > 0) {
                                        titleView.setText("消息列表（" + (count + 1) + "）");

                                    } else {
                                        // With no count shown yet, the title gets a count of 1.
                                        titleView.setText("消息列表（1）");
                                    }
                                }
                                // 刷新聊天页面
                                loadMessages(1);
                            } else if ("7".equals(operate_type)) {
                                fridendId = "";
                                // 刷新聊天页面
                                loadMessages(1);
                            }
                        }

                    }
                }
            } catch (Exception e) {
            }

        }
    }
}
