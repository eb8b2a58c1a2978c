/*
 * Runs a chat with a merchant through ChatPresenter, with the results shown in a pull-to-load
 * list. getLayoutId reads the intent params first. initViews and initData then use them to set the
 * title, create and attach the presenter, and send the product or order cards. The presenter
 * reports back through the ChatViewCallback methods, which all update the shared messages list
 * behind the adapter. The input panel drives sending text, images, voice and typing notices.
 * onPause stores a draft and marks the chat read, and onDestroy detaches the presenter.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.ConversationNotifier;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatPresenter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.CustomMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ImageMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageFactory;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageItem;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.SoundMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.TextMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.FileUtil;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.VoicePlayer;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.VoiceRecorder;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.view.MerchantChatInput;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.view.VoiceSendingView;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ChatViewCallback;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与商家（店铺客服）的即时聊天。从商品页进来带商品信息，从订单页进来带订单信息，各自作为卡片发给商家。
 */
public class MerchantChatActivity extends BaseNewSuperActivity implements ChatViewCallback, XCPullToLoadMoreListView.OnRefreshListener {

    /**
     * Request codes that let onActivityResult tell a camera result from a gallery pick.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_PICK_IMAGE = 200;

    /**
     * MerchantChatInput 用它记住输入框是否已经点过一次：第一次点空输入框只弹出常用语
     */
    public static boolean sChatActive = false;

    private MerchantChatInput chatInput;
    private ListView messageListView;
    private XCPullToLoadMoreListView pullToLoadListView;
    private MessageAdapter messageAdapter;
    /**
     * Backs the adapter in display order, oldest first, so index 0 is the anchor onRefresh loads
     * older history before.
     */
    private List<MessageItem> messages = new ArrayList<>();
    private ChatPresenter chatPresenter;
    private VoiceRecorder voiceRecorder = new VoiceRecorder();
    private VoiceSendingView voiceSendingView;
    private TextView titleView;
    private LinearLayout backLayout;
    /**
     * Set by takePhoto and read in onActivityResult, because the camera writes to this file and
     * returns no path.
     */
    private Uri photoUri;
    private String identifier;
    private String nickName;
    private TIMConversationType conversationType;
    private HashMap<String, String> params;

    /**
     * 打开和商家的聊天
     *
     * @param params 至少有 identifyId（商家 IM 账号）和 nickName；商品卡片用 goodsName、shoppPrice、goodImgUri、goodId；
     *               订单卡片用 orderNumber、orderStatus、orderTime、orderId、orderType；isSend 为 "sendText" 时发商品卡片
     */
    public static void start(Context context, Map<String, String> params, TIMConversationType type) {
        Intent intent = new Intent(context, MerchantChatActivity.class);
        // The map is copied into a HashMap so it can travel as a Serializable extra, whatever Map
        // type the caller passed.
        intent.putExtra("params", new HashMap<String, String>(params));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        Serializable extra = intent.getSerializableExtra("params");
        // When the extra is missing or not a HashMap, an empty map is used, so later lookups
        // return null instead of throwing.
        params = extra instanceof HashMap ? (HashMap<String, String>) extra : new HashMap<String, String>();
        identifier = params.get("identifyId");
        nickName = params.get("nickName");
        // This is null when the caller gave no type, and sendTyping then sends nothing.
        conversationType = (TIMConversationType) intent.getSerializableExtra("type");
        return R.layout.activity_merchant_chat;
    }

    @Override
    protected void initViews() {
        chatInput = (MerchantChatInput) findView(R.id.input_panel);
        pullToLoadListView = (XCPullToLoadMoreListView) findView(R.id.chatListView);
        messageListView = pullToLoadListView.getListView();
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.chatTitle);
        titleView.setText(nickName);
        voiceSendingView = (VoiceSendingView) findView(R.id.voice_sending);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        chatInput.setChatView(this);
        pullToLoadListView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Resets the static first-tap flag so every opening of the chat starts with the
        // common-phrases behaviour.
        sChatActive = false;
        chatPresenter = new ChatPresenter(this, identifier, conversationType);
        messages.clear();
        messageAdapter = new MessageAdapter(this, R.layout.im_item_message, messages);
        // Rows show the merchant avatars.
        MessageAdapter.isSelectMode = true;
        messageListView.setAdapter(messageAdapter);
        // The presenter is attached before sendCards, so the cards go out through a live
        // presenter.
        chatPresenter.attach();
        sendCards();
    }

    /**
     * 商品卡片和订单卡片，按 CustomMessage 的 "type" 分隔格式拼好发出
     */
    private void sendCards() {
        // Fields are joined with the literal "type"; for example "a.jpg", "Tea", "9.9" and "12"
        // give "a.jpgtypeTeatype9.9type12", and a missing key is joined as the text "null".
        if (TextUtils.equals(params.get("isSend"), "sendText") && !TextUtils.isEmpty(params.get("goodsName"))) {
            String goods = params.get("goodImgUri") + "type" + params.get("goodsName") + "type"
                    + params.get("shoppPrice") + "type" + params.get("goodId");
            chatPresenter.sendMessage(new CustomMessage(CustomMessage.Type.GOODINFO, goods).getMessage());
        }
        // The order card does not depend on isSend, so a screen opened with both kinds of data
        // sends both cards.
        if (!TextUtils.isEmpty(params.get("orderNumber"))) {
            String order = params.get("orderNumber") + "type" + params.get("orderStatus") + "type"
                    + params.get("orderTime") + "type" + params.get("orderId") + "type" + params.get("orderType");
            chatPresenter.sendMessage(new CustomMessage(CustomMessage.Type.ORDERINFO, order).getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_ll) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Non-empty input is kept as a draft, and null clears any earlier draft.
        if (chatInput.getText().length() > 0) {
            chatPresenter.saveDraft(new TextMessage(chatInput.getText()).getMessage());
        } else {
            chatPresenter.saveDraft(null);
        }
        chatPresenter.markRead();
        ConversationNotifier.getInstance().onRefresh();
        VoicePlayer.getInstance().stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.detach();
    }

    @Override
    public void onNewMessage(TIMMessage message) {
        // A null message only redraws the list, so status changes of rows already shown become
        // visible.
        if (message == null) {
            messageAdapter.notifyDataSetChanged();
            return;
        }
        MessageItem msg = MessageFactory.createFromMessage(message);
        if (msg == null) {
            return;
        }
        // Typing notices are never added as rows.
        if (msg instanceof CustomMessage && ((CustomMessage) msg).getType() == CustomMessage.Type.TYPING) {
            return;
        }
        // The new item decides whether to show its time by comparing itself with the current last
        // row, or with null when the list is empty.
        msg.updateTimeVisibility(messages.isEmpty() ? null : messages.get(messages.size() - 1).getMessage());
        messages.add(msg);
        messageAdapter.notifyDataSetChanged();
        // Always-scroll makes the list jump to the new bottom row.
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    @Override
    public void onMessagesLoaded(List<TIMMessage> timMessages) {
        if (pullToLoadListView.isRefreshing()) {
            pullToLoadListView.onRefreshComplete();
        }
        int added = 0;
        // History comes newest first; each kept item goes to the top.
        for (int i = 0; i < timMessages.size(); i++) {
            MessageItem item = MessageFactory.createFromMessage(timMessages.get(i));
            // Deleted messages and items the factory cannot build are skipped.
            if (item == null || timMessages.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (item instanceof CustomMessage) {
                CustomMessage.Type type = ((CustomMessage) item).getType();
                if (type == CustomMessage.Type.TYPING || type == CustomMessage.Type.INVALID) {
                    continue;
                }
            }
            added++;
            // The next-older message is at i+1 in this newest-first list, so for [m3, m2, m1] m3
            // compares with m2 and m1 with null, and inserting each at 0 yields m1, m2, m3. A
            // skipped message can still serve as that neighbour.
            item.updateTimeVisibility(i != timMessages.size() - 1 ? timMessages.get(i + 1) : null);
            messages.add(0, item);
        }
        messageAdapter.notifyDataSetChanged();
        // Selecting row added keeps the row that was at the top before the load in view; with 20
        // added it is now row 20.
        messageListView.setSelection(added);
    }

    @Override
    public void onSendFailed(int code, String desc, TIMMessage message) {
        // A failed send only redraws the list, so the row already in it can show its new state.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDraftLoaded(TIMMessageDraft draft) {
        // The draft is appended to any text already in the input instead of replacing it.
        chatInput.getText().append(TextMessage.fromElems(draft.getElems(), this));
    }

    @Override
    public void onMessageRead(TIMMessage message) {
    }

    @Override
    public void clearMessages() {
        messages.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void sendText() {
        chatPresenter.sendMessage(new TextMessage(chatInput.getText()).getMessage());
        chatInput.setText("");
    }

    @Override
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no app handles image capture.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File f = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (null != f) {
                photoUri = Uri.fromFile(f);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }

    @Override
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onStartVoice() {
        // Playback is stopped so it is not captured in the new recording.
        if (VoicePlayer.getInstance().getPlayer().isPlaying()) {
            VoicePlayer.getInstance().stop();
        }
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        voiceRecorder.startRecording();
    }

    @Override
    public void onStopVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
        // Intervals from 1 through 60 inclusive are sent; below 1 or above 60 only a toast is
        // shown.
        if (voiceRecorder.getTimeInterval() < 1) {
            toastUtil.showToast(this, getResources().getString(R.string.chat_audio_too_short));
        } else if (voiceRecorder.getTimeInterval() > 60) {
            toastUtil.showToast(this, getResources().getString(R.string.chat_audio_too_long));
        } else {
            chatPresenter.sendMessage(new SoundMessage(voiceRecorder.getTimeInterval(), voiceRecorder.getFilePath()).getMessage());
        }
    }

    @Override
    public void onCancelVoice() {
        // Cancelling stops the recorder without sending the file.
        voiceSendingView.setVisibility(View.GONE);
        voiceRecorder.stopRecording();
    }

    @Override
    public void onVoiceResume() {
        voiceSendingView.showRecording();
    }

    @Override
    public void onVoicePause() {
        voiceSendingView.showCancel();
    }

    @Override
    public void sendTyping() {
        // Typing notices go only to one-to-one chats, as online messages.
        if (conversationType == TIMConversationType.C2C) {
            chatPresenter.sendOnlineMessage(new CustomMessage(CustomMessage.Type.TYPING, "").getMessage());
        }
    }

    @Override
    public void showToast(String message) {
        // This uses the base activity's context field rather than this.
        toastUtil.showToast(context, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return early and leave the input mode unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE && data != null) {
            sendImage(FileUtil.getFilePath(this, data.getData()));
        } else if (requestCode == REQUEST_CAPTURE_IMAGE && photoUri != null) {
            sendImage(photoUri.getPath());
        }
        // After either image result the input panel is closed.
        chatInput.setInputMode(MerchantChatInput.InputMode.NONE);
    }

    private void sendImage(String path) {
        // A null path, a missing file or an empty file is rejected with the same toast.
        if (path == null || !new File(path).exists() || new File(path).length() == 0) {
            toastUtil.showToast(this, getString(R.string.chat_file_not_exist));
            return;
        }
        // The limit is 50 × 1024 × 1024 = 52,428,800 bytes.
        if (new File(path).length() > 50 * 1024 * 1024) {
            toastUtil.showToast(this, getString(R.string.chat_file_too_large));
            return;
        }
        chatPresenter.sendMessage(new ImageMessage(path, true).getMessage());
    }

    @Override
    public void onRefresh() {
        // With no rows the anchor is null, and the presenter is asked to load with no starting
        // message.
        TIMMessage oldest = messages.size() > 0 ? messages.get(0).getMessage() : null;
        chatPresenter.loadHistory(oldest);
    }
}
