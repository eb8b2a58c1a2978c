package com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

/**
 * 聊天界面: what the chat presenter tells the chat screen.
 */
public interface ChatViewCallback extends BaseView {

    /**
     * 收到新消息 (null: only redraw the list)
     */
    void onNewMessage(TIMMessage message);

    /**
     * 历史消息已加载
     */
    void onMessagesLoaded(List<TIMMessage> messages);

    /**
     * 发送消息失败
     */
    void onSendFailed(int code, String desc, TIMMessage message);

    /**
     * 显示草稿
     */
    void onDraftLoaded(TIMMessageDraft draft);

    /**
     * 对方已读
     */
    void onMessageRead(TIMMessage message);

    /**
     * 清空消息列表
     */
    void clearMessages();

    /**
     * 发送输入框里的文字
     */
    void sendText();

    /**
     * 拍照发送
     */
    void takePhoto();

    /**
     * 从图库选图发送
     */
    void pickImage();

    /**
     * 按下开始录音
     */
    void onStartVoice();

    /**
     * 松开结束录音并发送
     */
    void onStopVoice();

    /**
     * 划出后松开，取消录音
     */
    void onCancelVoice();

    /**
     * 手指回到按钮上，继续录音
     */
    void onVoiceResume();

    /**
     * 手指划出，提示松开取消
     */
    void onVoicePause();

    /**
     * 正在输入
     */
    void sendTyping();

    /**
     * 弹出一条提示
     */
    void showToast(String message);
}
