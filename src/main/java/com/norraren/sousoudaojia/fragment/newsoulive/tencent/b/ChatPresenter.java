/*
 * Backs one chat screen for a single conversation, which the constructor looks up by type and peer
 * id. attach() subscribes to TencentImHelper and ConversationNotifier, loads the newest page of
 * history and restores any saved draft; detach() unsubscribes. Sent messages go through the SDK
 * and are echoed through TencentImHelper, whose notifications come back into update(). update()
 * forwards matching messages to the view and marks the conversation read. Older history is paged
 * with loadHistory, which guards against overlapping requests.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.b;

import android.support.annotation.Nullable;
import android.util.Log;

import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.ConversationNotifier;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ChatViewCallback;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 聊天消息业务逻辑
 */
public class ChatPresenter implements Observer {
    /**
     * 以下是业务逻辑
     */
    // 会话对象
    private TIMConversation conversation;

    // 聊天消息列表界面
    private ChatViewCallback view;

    // 是否正在加载
    private boolean isLoading = false;

    // 每页大小
    private final int pageSize = 20;

    /**
     * 初始化
     * @param view 聊天界面
     * @param id 聊天会话id
     * @param type 会话类型
     */
    public ChatPresenter(ChatViewCallback view, String id, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, id);
    }

    /**
     * 将界面加入消息通知的观察者，并加载历史消息
     */
    public void attach() {
        TencentImHelper.getInstance().addObserver(this);
        ConversationNotifier.getInstance().addObserver(this);
        // 初始化显示消息
        loadHistory(null);
        // 显示草稿
        if (conversation.hasDraft()) {
            view.onDraftLoaded(conversation.getDraft());
        }
    }

    /**
     * 将界面从消息观察者中移除
     */
    public void detach() {
        TencentImHelper.getInstance().deleteObserver(this);
        ConversationNotifier.getInstance().deleteObserver(this);
    }

    /**
     * 获取会话对象
     */
    public TIMConversation getConversation2(){
        return conversation;
    }

    /**
     * 发送消息任务
     */
    public void sendMessage(final TIMMessage message){
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendFailed(code, desc,message);
            }
            @Override
            public void onSuccess(TIMMessage timMessage){
                handleSent(timMessage);
            }
            private void handleSent(TIMMessage msg){
                // This null broadcast reaches update() in this class, which skips the peer check
                // for null, so onNewMessage receives null and the conversation is marked read.
                // ChatHelper ignores it.
                TencentImHelper.getInstance().notifyMessage(null);
                Log.e("X3","onSuccess");
            }
        });
        // Broadcast immediately, before the SDK answers, so observers see the outgoing message at
        // once. A failure reaches the view only through onSendFailed.
        TencentImHelper.getInstance().notifyMessage(message);
    }

    /**
     * 发送在线消息
     * @param message 消息
     */
    public void sendOnlineMessage(final TIMMessage message) {
        // Unlike sendMessage, nothing is broadcast to observers before or after the send; only
        // failures reach the view.
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendFailed(code,desc,message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                handleSent(timMessage);
            }

            private void handleSent(TIMMessage msg){

            }
        });
    }

    /**
     * 消息通知接收方法
     * 新消息，同一个会话就通知界面刷新
     * @param observable 被观察者
     * @param data 数据
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications from ConversationNotifier pass through with no effect. A non-null message
        // is shown only when both its peer and its type match this conversation. For example, a
        // group message whose peer id equals this C2C chat's id is dropped.
        if (observable instanceof TencentImHelper) {                             // 新消息通知
            TIMMessage message = (TIMMessage) data;
            if (message != null){
                // 不是当前会话的消息不处理
                if (!message.getConversation().getPeer().equals(conversation.getPeer()) || message.getConversation().getType() != conversation.getType()){
                    return;
                }
            }
            view.onNewMessage(message);
            // 记得把会话置为已读
            markRead();
        }
    }

    /**
     * 加载聊天记录
     */
    public void loadHistory(@Nullable TIMMessage last) {
        // Passing null as last fetches the newest page; passing the oldest shown message fetches
        // the page before it. onError only clears the flag, so the view gets no result when a load
        // fails.
        if(!isLoading){
            isLoading = true;
            conversation.getMessage(pageSize, last, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    isLoading = false;
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    handleHistory(timMessages);
                }
                private void handleHistory(List<TIMMessage> history){
                    isLoading = false;
                    view.onMessagesLoaded(history);
                }
            });
        }
    }

    /**
     * 会话标记为已读
     */
    public void markRead(){
        conversation.setReadMessage();
    }

    /**
     * 保存草稿
     * @param message 草稿
     */
    public void saveDraft(TIMMessage message){
        // The old draft is cleared first, so a null or element-less message just removes the
        // draft. Otherwise every element is copied into a new draft.
        conversation.setDraft(null);
        if (message == null || message.getElementCount() <= 0) return;
        TIMMessageDraft draft = new TIMMessageDraft();
        for (int i = 0; i < message.getElementCount(); i++){
            draft.addElem(message.getElement(i));
        }
        conversation.setDraft(draft);
    }
}
