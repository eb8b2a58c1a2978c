/*
 * Drives a conversation list screen. It fetches the SDK's conversation list, drops system
 * conversations, hands the rest to the view and asks each one for its latest message. It also
 * listens to TencentImHelper and ConversationNotifier, passing new messages or full refreshes to
 * the view. Observation starts in the constructor and lasts until detach(), which the screen has
 * to call so that callbacks stop reaching a view that is gone.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.b;

import android.util.Log;

import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.ConversationNotifier;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息业务逻辑
 */
public class ChatHelper implements Observer {
    private static final String TAG = "ConversationPresenter";

    /**
     * 以下是业务逻辑
     */
    // 会话列表界面
    private ConversationView view;

    /**
     * 构造函数，这里注册了消息通知观察者
     */
    public ChatHelper(ConversationView view) {
        // 添加消息通知观察者
        TencentImHelper.getInstance().addObserver(this);
        // Registration happens in the constructor, so each instance starts receiving from both
        // sources as soon as it is created, until its screen calls detach().
        ConversationNotifier.getInstance().addObserver(this);
        this.view = view;
    }

    /**
     * 将界面从消息观察者中移除
     */
    public void detach() {
        TencentImHelper.getInstance().deleteObserver(this);
        ConversationNotifier.getInstance().deleteObserver(this);
    }

    /**
     * 消息通知接收方法
     * 新消息通知界面
     * @param observable 被观察者
     * @param data 数据
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only TencentImHelper notifications that carry a TIMMessage reach the view. The null that
        // ChatPresenter.sendMessage broadcasts after a successful send fails the instanceof check
        // and is ignored.
        if (observable instanceof TencentImHelper) {                             // 消息界面收到新消息通知
            if(data instanceof TIMMessage) {
                TIMMessage message = (TIMMessage) data;
                view.showNewMessage(message);
            }
        } else if (observable instanceof ConversationNotifier) {
            // Any ConversationNotifier notification refreshes the conversations, whatever data it
            // carries.
            view.refreshConversations();
        }
    }

    /**
     * 加载会话列表
     */
    public void loadConversations(){
        // 获取会话列表
        List<TIMConversation> conversions = TIMManager.getInstance().getConversionList();
        List<TIMConversation> result = new ArrayList<>();
        // An empty list shows the empty state and then still falls through to show the empty
        // result. A list that holds only System conversations skips showEmpty and simply shows an
        // empty list.
        if (conversions.size() > 0) {
            for (TIMConversation conversation : conversions) {
                if (conversation.getType() == TIMConversationType.System) continue;        // 要过滤系统消息
                // The last-message request for each kept conversation is asynchronous, so
                // showConversationList below may run before any onSuccess. Each result later
                // reaches the view through showNewMessage, the same path that live messages take.
                result.add(conversation);
                // 获取最后一条消息
                conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "get message error" + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        if (msgs.size() > 0) {
                            view.showNewMessage(msgs.get(0));
                        }
                    }
                });
            }
        }else{
            view.showEmpty();
        }
        // 显示会话列表
        view.showConversationList(result);
    }

    /**
     * 删除会话
     * @param type 会话类型
     * @param id 会话id
     */
    public boolean deleteConversation(TIMConversationType type, String id){
        // Returns the SDK's result directly. The list is not reloaded here, so the caller has to
        // update the view itself.
        return TIMManager.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

}
