package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem2;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageFactory;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.SystemMsgAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.MessageCenterPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.OrderMessageView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.OrderMessageModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.OrderMessageAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.XListView;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OrderMessageActivity extends BaseNewSuperActivity implements AdapterView.OnItemClickListener,
        ConversationView,OrderMessageView,OrderMessageAdapter.OnActionListener,XListView.XListViewListener,
        XListView.ScrollBackListener{

    private LinearLayout titleBackLl;// 返回按钮
    private TextView titleTv;// 标题
    private TextView merchantMessageTv;// 商家消息
    private TextView systemMessageTv;// 系统消息
    private TextView deleteTv;// 删除button
    private TextView noMessageTv;// 暂无消息
    private TextView systemMessageNumberTv;// 系统消息的未读数量
    private RelativeLayout merchantMessageRl;// 商家点击按钮
    private RelativeLayout systemMessageRl;// 系统消息点击按钮
    private RelativeLayout noMessageRl;
    private View systemMessageView;// 系统消息底部线
    private View merchantMessageView;// 商家消息底部的线
    private XListView merchantListView;// 商家消息的listView
    private XListView systemListView;// 系统消息的listView
    private SystemMsgAdapter systemAdapter;// 系统消息适配器
    private List<OrderMessageModel.DataBean> cachedSystemMessages;// 系统消息
    private ImageView noMessageImage;// 暂无消息图标
    private Map<String, String> requestParams;// 系统消息的请求参数
    private int currentPage = 1;// 分页
    private List<OrderMessageModel.DataBean> systemMessages;
    private MessageCenterPresenterImpl orderMessagePresenter;// 系统消息
    private List<TIMUserProfile> userProfiles = new ArrayList<>();
    private List<ConversationItem> conversations = new LinkedList<>();
    private OrderMessageAdapter messageAdapter;// 商家消息适配器
    private ChatHelper conversationManager;
    private int currentTab = 1;// 商家消息与系统消息
    private boolean deleteMode = false;
    private String unreadNum;


    @Override
    protected int getLayoutId() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// 内容延伸到状态栏下方
            window.setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, false);
            StatusBarUtil.setStatusBarMode(this, true);
        }

        return R.layout.order_message_activity;
    }

    @Override
    protected void initViews() {
        unreadNum = getIntent().getStringExtra("unread_num");
        titleBackLl = findView(R.id.appMessageTitleBackLl);
        titleTv = findView(R.id.appMessageTitleTv);
        merchantMessageTv = findView(R.id.orderMerchantMessageTv);
        systemMessageTv = findView(R.id.orderSystemMessageTv);
        merchantMessageRl = findView(R.id.orderMerchantMessageRl);
        noMessageRl = findView(R.id.noMessageRl);
        systemMessageRl = findView(R.id.orderSystemMessageRl);
        systemMessageView = findView(R.id.orderSystemMessageView);
        merchantMessageView = findView(R.id.orderMerchantMessageView);
        merchantListView = findView(R.id.orderMessageXListView);
        noMessageImage = findView(R.id.noMessageImage);
        noMessageTv = findView(R.id.noMessageTv);
        systemMessageNumberTv = findView(R.id.orderSystemMessageNumberTv);
        systemListView = findView(R.id.orderMessageSystemXListView);
    }

    @Override
    protected void initData() {

        merchantListView.setPullRefreshEnable(true);
        merchantListView.setPullLoadEnable(true);

        systemListView.setPullRefreshEnable(true);
        systemListView.setPullLoadEnable(true);

        merchantListView.setSwipeMode(XListView.MODE_RIGHT);

        messageAdapter = new OrderMessageAdapter(OrderMessageActivity.this,0,conversations);

        conversationManager = new ChatHelper(OrderMessageActivity.this);
        conversationManager.loadConversations();
        messageAdapter.notifyDataSetChanged();
        titleTv.setText("消息中心");
        messageAdapter.setOnActionListener(this);

        systemAdapter = new SystemMsgAdapter(context);
        systemListView.setAdapter(systemAdapter);
        requestParams =  new HashMap<>(16);
        requestParams.put("page","1");
        orderMessagePresenter = new MessageCenterPresenterImpl(this,this);
    }

    @Override
    protected void initListeners() {
        titleBackLl.setOnClickListener(this);
        merchantMessageRl.setOnClickListener(this);
        systemMessageRl.setOnClickListener(this);

        merchantListView.setXListViewListener(this);
        systemListView.setXListViewListener(this);

        merchantListView.setScrollToBack(this);

        merchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConversationItem conversationItem = conversations.get(position-1);
                conversationItem.openChat(context);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshConversations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        conversationManager.detach();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                if (currentTab == 1){
                    conversationManager.loadConversations();
                    merchantListView.stopRefresh();
                }else {
                    currentPage = 1;
                    requestParams.put("page",""+currentPage);
                    orderMessagePresenter.fetchData(requestParams);
                    systemListView.stopRefresh();
                }
            }
        }, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {

        if (currentTab == 1){
            merchantListView.stopLoadMore();
        }else if (currentTab == 2){
            currentPage = currentPage + 1;
            requestParams.put("page",""+currentPage);
            new Handler().postDelayed(new Runnable(){
                @Override
                public void run() {
                    orderMessagePresenter.fetchData(requestParams);
                    systemListView.stopLoadMore();
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.appMessageTitleBackLl:
                finish();
                break;
            case R.id.orderMerchantMessageRl:
                currentTab = 1;
                systemListView.setVisibility(View.GONE);
                merchantListView.setVisibility(View.VISIBLE);
                merchantListView.setSwipeMode(XListView.MODE_RIGHT);
                merchantMessageTv.setTextColor(Color.parseColor("#ff8903"));
                systemMessageTv.setTextColor(Color.parseColor("#666666"));
                systemMessageView.setVisibility(View.GONE);
                merchantMessageView.setVisibility(View.VISIBLE);
                conversationManager.loadConversations();
                break;
            case R.id.orderSystemMessageRl:
                currentTab = 2;
                systemListView.setVisibility(View.VISIBLE);
                merchantListView.setVisibility(View.GONE);
                systemListView.setSwipeMode(XListView.MODE_NONE);
                currentPage = 1;
                requestParams.put("page",""+currentPage);
                orderMessagePresenter.fetchData(requestParams);
                merchantMessageTv.setTextColor(Color.parseColor("#666666"));
                systemMessageTv.setTextColor(Color.parseColor("#ff8903"));
                systemMessageView.setVisibility(View.VISIBLE);
                merchantMessageView.setVisibility(View.GONE);
                noMessageTv.setText("暂无系统消息");
                systemMessageNumberTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 清空商家消息并显示空布局
     * @param conversations 商家消息数据
     */
    @Override
    public void showConversationList(List<TIMConversation> conversations) {
        this.conversations.clear();
        noMessageImage.setImageResource(R.drawable.no_merchan_message_image);
        noMessageRl.setVisibility(View.VISIBLE);
        merchantListView.setVisibility(View.GONE);
        systemListView.setVisibility(View.GONE);
        noMessageTv.setText("暂无商家消息");
    }

    /**
     * 收到新消息，刷新界面
     * @param message 消息内容
     */
    @Override
    public void showNewMessage(TIMMessage message) {
        if(message == null){
            messageAdapter.notifyDataSetChanged();
            merchantListView.stopRefresh();
            return;
        }
        loadUserProfile(message.getConversation().getPeer(), message);
    }

    /**
     * 加载商家资料
     * @param identify 身份标识
     * @param message 消息
     */
    public void loadUserProfile(String identify, final TIMMessage message) {
        List<String> identifiers = new ArrayList<>();
        identifiers.add(identify);
        TIMFriendshipManager.getInstance().getUsersProfile(identifiers, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                handleProfiles(timUserProfiles);
            }

            public void handleProfiles(List<TIMUserProfile> profiles) {
                OrderMessageActivity.this.userProfiles = profiles;
                ConversationItem2 conversationItem = new ConversationItem2(message.getConversation(), userProfiles.get(0));
                Iterator iterator = conversations.iterator();

                while (iterator.hasNext()) {
                    ConversationItem existing = (ConversationItem)iterator.next();
                    if(conversationItem.equals(existing)) {
                        conversationItem = (ConversationItem2) existing;
                        iterator.remove();
                        break;
                    }
                }
                conversationItem.setLastMessage(MessageFactory.createFromMessage(message));
                if(conversationItem.getIdentifier().contains("kk")) {
                    conversations.add(conversationItem);
                }
                refreshConversations();
            }
        });

        this.merchantListView.stopRefresh();
    }

    /**
     * 刷新界面，展示未读数量
     */
    @Override
    public void refreshConversations() {
        Collections.sort(conversations);
        if(conversations.size() > 0){
            if (merchantListView.getVisibility() == View.GONE){
                noMessageRl.setVisibility(View.GONE);
                merchantListView.setVisibility(View.VISIBLE);
            }
        }else {
            noMessageTv.setText("暂无商家消息");
            noMessageImage.setImageResource(R.drawable.no_merchan_message_image);
            noMessageRl.setVisibility(View.VISIBLE);
            merchantListView.setVisibility(View.GONE);
        }
        merchantListView.setAdapter(messageAdapter);
        messageAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(unreadNum)){
            if (getTotalUnread() > 0
                && userInfo.isLogin()){
                systemMessageNumberTv.setVisibility(View.VISIBLE);
                systemMessageNumberTv.setText(""+ getTotalUnread());
            }else {
                systemMessageNumberTv.setVisibility(View.INVISIBLE);
            }
        }else {
            if (Long.parseLong(unreadNum) > 0 || getTotalUnread() > 0){
                if (userInfo.isLogin()){
                    systemMessageNumberTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(unreadNum)){
                        if (getTotalUnread() > 0){
                            systemMessageNumberTv.setText(""+ (getTotalUnread() + Long.parseLong(unreadNum)));
                        }else {
                            systemMessageNumberTv.setText(""+ Long.parseLong(unreadNum));
                        }
                    }else {
                        systemMessageNumberTv.setText(""+ getTotalUnread());
                    }
                }else {
                    systemMessageNumberTv.setVisibility(View.INVISIBLE);
                }
            }else {
                systemMessageNumberTv.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * 统计商家会话的未读数
     */
    private long getTotalUnread() {
        long unread = 0;

        for (ConversationItem item : conversations) {
            if (item.getIdentifier().contains("kk")){
                unread += item.getUnreadCount();
            }
        }
        return unread;
    }

    /**
     * 显示空布局
     */
    @Override
    public void showEmpty() {
        noMessageRl.setVisibility(View.VISIBLE);
        merchantListView.setVisibility(View.GONE);
        systemListView.setVisibility(View.GONE);
    }

    /**
     * 处理返回的数据
     * @param orderMessageModel 订单消息bean类
     */
    @Override
    public void showOrderMessage(OrderMessageModel orderMessageModel) {
        unreadNum = "";
        if (orderMessageModel != null && orderMessageModel.getData().size() != 0){
            noMessageRl.setVisibility(View.GONE);
            merchantListView.setVisibility(View.GONE);
            systemListView.setVisibility(View.VISIBLE);
            if (systemMessages == null){
                systemMessages = new ArrayList<>();
            }
            if (cachedSystemMessages == null){
                cachedSystemMessages = new ArrayList<>();
            }
            systemMessages.clear();
            if (currentPage == 1){
                cachedSystemMessages.clear();
            }
            systemMessages = orderMessageModel.getData();
            if (systemMessages.size() >= 10){
                systemListView.setPullLoadEnable(true);
            }else {
                systemListView.setPullLoadEnable(false);
            }
            cachedSystemMessages.addAll(systemMessages);
            systemAdapter.setItems(cachedSystemMessages);
        }else {
            noMessageTv.setText("暂无系统消息");
            noMessageImage.setImageResource(R.drawable.no_system_message_image);
            noMessageRl.setVisibility(View.VISIBLE);
            merchantListView.setVisibility(View.GONE);
            systemListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollBack() {
        if(deleteTv != null) {
            deleteTv.setText("删除");
            deleteMode = false;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)deleteTv.getLayoutParams();
            layoutParams.width = ScreenUtil.dp2px(this, 64.0F);
            deleteTv.setLayoutParams(layoutParams);
        }
    }

    /**
     * 删除会话，首次点击进入确认状态，再次点击删除
     * @param position 当前位置
     * @param delete 删除按钮
     */
    @Override
    public void onActionClick(int position,TextView delete) {
        deleteTv = delete;
        if (deleteMode){
            deleteMode = false;
            ConversationItem2 conversationItem = (ConversationItem2) conversations.get(position);
            conversationItem.markAsRead();
            if(conversationItem != null) {
                if(conversationManager.deleteConversation(conversationItem.getConversationType(),conversationItem.getIdentifier())) {
                    conversations.remove(conversationItem);
                    if (conversations.size() <= 0){
                        noMessageRl.setVisibility(View.VISIBLE);
                        noMessageTv.setText("暂无商家消息");
                        merchantListView.setVisibility(View.GONE);
                    }
                    if(conversationItem.getUnreadCount() > 0) {
                        conversationItem.markAsRead();
                    }
                    if (getTotalUnread() > 0){
                        systemMessageNumberTv.setText(""+ getTotalUnread());
                    }
                    messageAdapter.notifyDataSetChanged();
                    merchantListView.resetSwipe();
                }
            }

        }else {
            deleteMode = true;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) delete.getLayoutParams();
            layoutParams.width = ScreenUtil.dp2px(this, 96.0F);
            delete.setLayoutParams(layoutParams);
            delete.setText("确认删除");
            merchantListView.scrollContentBy(ScreenUtil.dp2px(context,32.0F));
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (currentTab == 1){
            ConversationItem conversationItem = conversations.get(position-1);
            conversationItem.openChat(this);
        }
    }
}
