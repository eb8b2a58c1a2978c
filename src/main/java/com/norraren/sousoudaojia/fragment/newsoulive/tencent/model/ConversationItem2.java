/*
 * Adapts a one-to-one TIM conversation and the peer's profile to the conversation-list item
 * contract. Title and avatar come from the profile, with fallbacks when it is null. Summary and
 * timestamp pick the newer of the last message given to setLastMessage and any draft. openChat
 * either starts the merchant chat at once or requests the peer's user info over HTTP; this object
 * is the callback, and parseUserInfo then opens ChatActivity with the context openChat saved.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UserInfoRequest2;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.ChatActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;
import com.norraren.sousoudaojia.model.OtherUserInfo;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMUserProfile;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * C2C会话
 */
public class ConversationItem2 extends ConversationItem implements HttpCallback {

    private TIMConversation conversation;
    /**
     * Null until setLastMessage is called; summary and timestamp then fall back to the draft, ""
     * or 0.
     */
    private MessageItem lastMessage;
    private TIMUserProfile profile;
    /**
     * Kept by openChat so the asynchronous user-info callback can start the chat screen.
     */
    private Context context;

    /**
     * Copies type and peer into the inherited fields that the getters and openChat read.
     */
    public ConversationItem2(TIMConversation conversation, TIMUserProfile profile) {
        this.conversation = conversation;
        conversationType = conversation.getType();
        peer = conversation.getPeer();
        this.profile = profile;
    }

    /**
     * 更新显示的最后一条消息
     *
     * @param msg 最后一条消息
     */
    public void setLastMessage(MessageItem msg) {
        lastMessage = msg;
    }

    /**
     * 获取对应会话的头像地址。
     *
     * @return 头像的地址
     */
    @Override
    public String getAvatarUrl() {
        // Only C2C conversations get an avatar: the profile face URL, or a fixed default image
        // when no profile was supplied; any other type returns "".
        switch (conversationType) {
            case C2C:
                return profile != null ? profile.getFaceUrl() : "http://d.hiphotos.baidu" +
                        ".com/image/pic/item/8601a18b87d6277fcdb9b01d24381f30e924fc68.jpg";
            default:
                return "";
        }
    }

    /**
     * 获取该会话对应的最后一条消息的摘要
     *
     * @return 摘要
     */
    @Override
    public String getLastMessageText() {
        if (conversation.hasDraft()) {
            // The draft is wrapped in a TextMessage so its summary is formatted like a text
            // message.
            TextMessage draftMessage = new TextMessage(conversation.getDraft());
            // A tie goes to the message: message and draft both at 500 show the message summary,
            // while a draft at 501 shows the draft prefix plus its text.
            if (lastMessage != null && lastMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()) {
                return lastMessage.getSummary();
            } else {
                return CaughtApplication.getContext().getString(R.string.conversation_draft) + draftMessage.getSummary();
            }

        }
        if (lastMessage == null) return "";
        return lastMessage.getSummary();
    }

    /**
     * 获取对应会话的名称
     *
     * @return 会话的名称
     */
    @Override
    public String getTitle() {
        if (conversationType == TIMConversationType.C2C) {
            // Recomputed on each call for C2C, falling back to the peer id; other types return
            // whatever title already holds.
            title = profile != null ? profile.getNickName() : peer;
        }
        return title;
    }

    @Override
    public long getUnreadCount() {
        if (conversation == null) return 0;
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void markAsRead() {
        if (conversation != null)
            conversation.setReadMessage();
    }

    /**
     * 获取该会话对应的最后一条消息（或草稿）的时间
     *
     * @return 发送或者接收的时间戳
     */
    @Override
    public long getLastTimestamp() {
        if (conversation.hasDraft()) {
            // Uses the same comparison as getLastMessageText, so the time shown always belongs to
            // the summary shown.
            if (lastMessage != null && lastMessage.getMessage().timestamp() >= conversation.getDraft().getTimestamp()) {
                return lastMessage.getMessage().timestamp();
            } else {
                return conversation.getDraft().getTimestamp();
            }

        }
        if (lastMessage == null) return 0;
        return lastMessage.getMessage().timestamp();
    }

    /**
     * 打开该会话对应的聊天界面
     *
     * @param context 打开会话的上下文
     */
    @Override
    public void openChat(Context context) {
        this.context = context;
        // The merchant branch needs no network call; both branches first store the avatar on
        // OtherUserInfo, where MessageItem.bindContentView reads it for the peer's rows.
        if (getIdentifier().contains("kk")) {
            // 商家账号的聊天
            OtherUserInfo.getInstance().setAvatarMerchant(getAvatarUrl());
            HashMap<String, String> params = new HashMap<>(80);
            params.put("identifyId", getIdentifier());
            params.put("nickName", getTitle());
            params.put("isSend", "");
            MerchantChatActivity.start(context, params, TIMConversationType.C2C);
        } else {
            OtherUserInfo.getInstance().setAvatar(getAvatarUrl());
            // The chat opens only after the user-info response arrives.
            this.requestUserInfo(peer, context);
        }
    }

    /**
     * 获取会话的类型
     *
     */
    public TIMConversationType getConversationType() {
        return conversation.getType();
    }


    @Override
    public void onRequestSuccess(String jsonStr, RequestCode code) {
        if (RequestCode.CHAT_USER_INFO_CODE == code) {
            parseUserInfo(jsonStr);
        }
    }

    /**
     * A failed request is dropped, so the chat screen does not open.
     */
    @Override
    public void onRequestFailed(String jsonStr, RequestCode code) {
    }

    /**
     * 请求用户信息
     */
    private void requestUserInfo(String account, Context context) {
        // Passing this as the callback routes the response to onRequestSuccess with
        // CHAT_USER_INFO_CODE.
        UserInfoRequest2 request = new UserInfoRequest2("https://www.chat-service.example/Souchat/ChatUser/get_userinfo_by_account", this, RequestCode.CHAT_USER_INFO_CODE, context);
        request.setAccount(account);
        request.send();
    }

    /**
     * 解析用户信息并打开聊天界面
     *
     */
    private void parseUserInfo(String info) {
        try {
            JSONObject object = new JSONObject(info);
            int rtCode = object.optInt("rt");
            // Only rt equal to 1 opens the chat; a missing rt reads as 0 and does nothing.
            if (rtCode == 1) {
                JSONObject dataObject = object.optJSONObject("data");
                String fansId = dataObject.optString("fans_id");
                String sex = dataObject.optString("sex");
                String talkId = dataObject.optString("talk_id");
                // Uses the context saved by openChat and the title field as last set by getTitle.
                ChatActivity.start(context, peer, title, fansId, sex, talkId, TIMConversationType.C2C);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; the chat does not open.
            e.printStackTrace();
        }
    }
}
