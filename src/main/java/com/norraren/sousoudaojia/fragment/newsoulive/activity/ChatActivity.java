/*
 * Runs a one-to-one or group chat screen on the TIM messaging SDK and lets the user start a paid
 * video chat from it. Launch extras are read in getLayoutId, views are bound in initViews, and
 * initData then wires the shared messages list to MessageAdapter and attaches ChatPresenter. The
 * presenter reports back through the ChatViewCallback methods, which add incoming messages to the
 * end of the list and older history to its front. The video path runs in order: checkVideoLaunch,
 * the could-launch request, an optional price or low-balance popup, the camera permission check,
 * the order request, and finally either LiveActivity or cancelling pending orders. Both popups and
 * every request report back to onClick, onRequestSuccess and onRequestFailed on this same
 * activity.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.b.ChatPresenter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.ConversationNotifier;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.CustomMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ImageMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageFactory;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageItem;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.SoundMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.TextMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.VideoMessage;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.FileUtil;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.VoicePlayer;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.VoiceRecorder;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.view.ChatInput;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.view.VoiceSendingView;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ChatViewCallback;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RecordVideoActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.FansIdRequest;
import com.norraren.sousoudaojia.request.SexObjRequest;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, input, presenter-callback and pull-to-refresh listener, so every UI event
 * and network reply comes back to methods of this class.
 */
public class ChatActivity extends BaseNewSuperActivity implements View.OnClickListener, ChatInput.ChatInputListener, ChatViewCallback, XCPullToLoadMoreListView.OnRefreshListener {


    /**
     * Request codes for startActivityForResult; onActivityResult handles the capture, pick and
     * record-video codes, while results for REQUEST_LIVE_ROOM match no case and are ignored.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_PICK_IMAGE = 200;
    private static final int REQUEST_LIVE_ROOM = 400;
    private static final int REQUEST_RECORD_VIDEO = 500;

    private ChatInput chatInput;
    private ListView messageListView;
    private MessageAdapter messageAdapter;
    /**
     * Backing list shared with messageAdapter: new messages are appended at the end and history is
     * inserted at index 0, so index 0 always holds the oldest message shown.
     */
    private List<MessageItem> messages = new ArrayList<>();
    private ChatPresenter chatPresenter;
    /**
     * A single recorder serves every voice message; onStartVoice starts it and onStopVoice or
     * onCancelVoice stops it.
     */
    private VoiceRecorder voiceRecorder = new VoiceRecorder();
    private TextView titleView;
    /**
     * Kept as a field because the camera writes to this file and onActivityResult reads its path
     * back after the camera screen returns.
     */
    private Uri photoUri;
    private VoiceSendingView voiceSendingView;
    private String identifier;
    private String displayName;
    private String nickName;
    /**
     * Main-thread handler used only to post and cancel typingResetTask.
     */
    private Handler handler = new Handler();

    private TIMConversationType conversationType;
    private View priceDialogView;
    private TextView priceDialogContent;

    private Button priceCancelButton;
    private Button sendVideoButton;
    private PopupWindow priceDialog;
    // 余额不足弹窗
    private PopupWindow balanceLowPopup;
    private LinearLayout backLayout;
    private XCPullToLoadMoreListView pullToLoadListView;
    private View dimBackground;
    private String talkId = "";
    private String fansId = "";
    private String sex = "";
    /**
     * cancelType, cancelOrderIds and cancelMode are the three values cancelOrder sends;
     * collectCancelOrderIds fills the ids and switches the mode to "1".
     */
    private String cancelType = "0";
    private String cancelOrderIds = "";//取消多个订单用逗号隔开
    private String cancelMode = "";
    /**
     * Filled from the chat_order_send response in handleOrderResponse and then copied into the
     * LiveActivity intent and the MySelfInfo and CurLiveInfo singletons.
     */
    private String houseUid, hostAvatar, hostNickname, selfNickname, selfAvatar, isFollow, orderId = "";
    private int houseId, fansUserId, defaultCancelTime;
    /**
     * Phrases from the order response's rand_message array, cleared before each fill and passed to
     * LiveActivity.
     */
    private ArrayList<String> randomMessages = new ArrayList<>();

    /**
     * 启动指定用户的聊天界面 identifier 用户id nickname 用户昵称
     */
    public static void start(Context context, String identifier, String nickname, String fansId, String sex, String talkId, TIMConversationType type) {
        // The extra keys set here must match the ones getLayoutId reads back: "identify",
        // "nickName", "fansId", "sex", "talk_id" and "type".
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identifier);
        intent.putExtra("nickName", nickname);
        intent.putExtra("fansId", fansId);
        intent.putExtra("sex", sex);
        intent.putExtra("talk_id", talkId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 直接获取Activity布局资源ID
     *
     * @return 布局资源ID
     */
    @Override
    protected int getLayoutId() {
        // Reads the launch extras here because initViews sets the title from displayName, so this
        // has to run before initViews.
        Intent intent = getIntent();
        if (intent != null) {
            identifier = intent.getStringExtra("identify");
            nickName = intent.getStringExtra("nickName");
            fansId = intent.getStringExtra("fansId");
            sex = intent.getStringExtra("sex");
            talkId = intent.getStringExtra("talk_id");
            conversationType = (TIMConversationType) intent.getSerializableExtra("type");
        }
        // With an empty nickname the title becomes a masked identifier: "ABCDEFGHIJK" becomes
        // "ABC****HIJK". This needs a non-null nickName and an identifier of at least 11
        // characters, or substring(7, 11) throws.
        displayName = nickName.equals("") ? (identifier.substring(0, 3) + "****" + identifier.substring(7, 11)) : nickName;

        return R.layout.activity_chat;
    }

    /**
     * 初始化会话与消息列表
     */
    @Override
    protected void initData() {
        // Uses messageListView, so initViews must already have run; attach() comes last so any
        // callbacks it triggers find the adapter in place.
        chatPresenter = new ChatPresenter(this, identifier, conversationType);
        messages.clear();
        messageAdapter = new MessageAdapter(this, R.layout.im_item_message, messages);
        // isSelectMode is static, so setting it here resets select mode for every MessageAdapter.
        MessageAdapter.isSelectMode = false;
        messageListView.setAdapter(messageAdapter);
        messageAdapter.setTalkId(talkId);
        messageAdapter.setFansId(fansId);
        chatPresenter.attach();
    }

    /*
     * 事件绑定
     * */
    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        chatInput.setChatView(this);
        chatInput.setOnSendVideoListener(this);
        // A touch on the list collapses the input panel; returning false lets the list still
        // scroll and handle the touch.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatInput.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        pullToLoadListView.setOnRefreshListener(this);
    }

    /*
     * 控件初始化
     * */
    @Override
    protected void initViews() {
        dimBackground = findView(R.id.friend_bg);
        chatInput = (ChatInput) findView(R.id.input_panel);
        pullToLoadListView = (XCPullToLoadMoreListView) findView(R.id.chatListView);
        messageListView = pullToLoadListView.getListView();
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.chatTitle);
        titleView.setText(displayName);
        voiceSendingView = (VoiceSendingView) findView(R.id.voice_sending);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // A non-empty input is kept as a draft and an empty one clears any saved draft, so
        // reopening the chat restores exactly what was left typed.
        if (chatInput.getText().length() > 0) {
            TextMessage message = new TextMessage(chatInput.getText());
            chatPresenter.saveDraft(message.getMessage());
        } else {
            chatPresenter.saveDraft(null);
        }
        // Marks the conversation read and tells the conversation list to refresh, so unread counts
        // there update once the user leaves.
        chatPresenter.markRead();
        ConversationNotifier.getInstance().onRefresh();
        VoicePlayer.getInstance().stop();
    }

    @Subscribe
    public void onEventMainThread(OrderInfo orderInfo) {

        // Only an OrderInfo whose id is "refreshMessage" matters here: the list is emptied and the
        // presenter attached again so the chat reloads.
        if (TextUtils.equals(orderInfo.getId(), "refreshMessage")) {
            messages.clear();
            chatPresenter.attach();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching in onDestroy stops presenter callbacks from reaching views that are gone.
        chatPresenter.detach();
    }


    @Override
    public void onNewMessage(TIMMessage message) {
        // A null message means only that the list should redraw, for example after a send status
        // change, so no item is added.
        if (message == null) {
            messageAdapter.notifyDataSetChanged();
            return;
        }

        MessageItem msg = MessageFactory.createFromMessage(message);

        if (msg == null) {
            return;
        }

        // Custom messages never enter the list: TYPING only changes the title, and every other
        // custom type is dropped.
        if (msg instanceof CustomMessage) {

            CustomMessage.Type type = ((CustomMessage) msg).getType();
            switch (type) {
                case TYPING:
                    titleView.setText(getString(R.string.chat_typing));
                    // Removing the pending reset before posting it again restarts the 2000 ms
                    // timer, so the title goes back to displayName 2 seconds after the last typing
                    // signal.
                    handler.removeCallbacks(typingResetTask);
                    handler.postDelayed(typingResetTask, 2000);
                    break;
                default:
                    break;
            }
        } else {

            // The time label is decided by comparing with the previous message; the first message
            // in an empty list compares with null.
            if (messages.size() == 0) {
                msg.updateTimeVisibility(null);
            } else {
                msg.updateTimeVisibility(messages.get(messages.size() - 1).getMessage());
            }
            messages.add(msg);
            messageAdapter.notifyDataSetChanged();
            // Always-scroll transcript mode keeps the view pinned to the newest message as items
            // arrive.
            messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL); //新消息
        }
    }

    private Runnable typingResetTask = new Runnable() {
        @Override
        public void run() {
            titleView.setText(displayName);
        }
    };

    @Override
    public void onMessageRead(TIMMessage message) {
    }

    @Override
    public void onMessagesLoaded(List<TIMMessage> timMessages) {

        // Ends the pull-to-refresh spinner that onRefresh started, before any items are added.
        if (pullToLoadListView.isRefreshing()) {
            pullToLoadListView.onRefreshComplete();
        }

        int successNum = 0;
        // Skips items the factory cannot build, deleted messages, and TYPING or INVALID custom
        // messages; only kept items are counted in successNum.
        for (int i = 0; i < timMessages.size(); i++) {
            MessageItem item = MessageFactory.createFromMessage(timMessages.get(i));
            if (item == null) {
                continue;
            }
            if (timMessages.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (item instanceof CustomMessage) {
                CustomMessage.Type type = ((CustomMessage) item).getType();
                if (type == CustomMessage.Type.TYPING || type == CustomMessage.Type.INVALID) {
                    continue;
                }
            }

            successNum++;
            // Each kept item is inserted at the front, so the last element of timMessages ends up
            // on top. Its time label compares with the next element in timMessages, and the last
            // element compares with null.
            if (i != timMessages.size() - 1) {
                item.updateTimeVisibility(timMessages.get(i + 1));
                messages.add(0, item);
            } else {
                item.updateTimeVisibility(null);
                messages.add(0, item);
            }
        }
        messageAdapter.notifyDataSetChanged();

        // Selecting the row at index successNum keeps the message that was on top before the load
        // in view. With 5 items added, the old top row moves from index 0 to 5, and 5 is selected.
        messageListView.setSelection(successNum);
    }

    @Override
    public void clearMessages() {
        // The list is emptied here and the adapter refreshed.
        messages.clear();
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSendFailed(int code, String info, TIMMessage message) {

        long msgUniqueId = message.getMsgUniqueId();
        // Every list item whose TIM unique id matches is checked, and only error code 80001
        // relabels it.
        for (MessageItem item : messages) {
            if (item.getMessage().getMsgUniqueId() == msgUniqueId) {
                if (code == 80001) {
                    //发送内容含有敏感词
                    item.setDisplayName(getString(R.string.chat_content_bad));
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
        // Notifies even when nothing was relabelled, so the failed send status still redraws.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture only starts when some app can handle the camera intent; otherwise nothing
        // happens.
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
    public void sendText() {
        MessageItem message = new TextMessage(chatInput.getText());
        chatPresenter.sendMessage(message.getMessage());
        // Clears the input only after the message has been handed to the presenter.
        chatInput.setText("");
    }

    @Override
    public void onStartVoice() {
        // Stops any voice playback first so recording does not overlap it.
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
        // Only intervals from 1 to 60 inclusive are sent: 0 shows the too-short toast and 61 the
        // too-long one.
        if (voiceRecorder.getTimeInterval() < 1) {
            toastUtil.showToast(this, getResources().getString(R.string.chat_audio_too_short));
        } else if (voiceRecorder.getTimeInterval() > 60) {
            toastUtil.showToast(this, getResources().getString(R.string.chat_audio_too_long));
        } else {
            MessageItem message = new SoundMessage(voiceRecorder.getTimeInterval(), voiceRecorder.getFilePath());
            chatPresenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void onCancelVoice() {
        // Stops the recorder without sending, so a cancelled recording is discarded.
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
    public void onSendVideoCancel() {

    }

    @Override
    public void sendVideo(String sendVideoUrl) {
        MessageItem videoMessage = new VideoMessage(sendVideoUrl);
        chatPresenter.sendMessage(videoMessage.getMessage());
    }

    @Override
    public void sendTyping() {
        // Typing signals go out only in one-to-one chats, as online messages through
        // sendOnlineMessage.
        if (conversationType == TIMConversationType.C2C) {
            MessageItem message = new CustomMessage(CustomMessage.Type.TYPING, "");
            chatPresenter.sendOnlineMessage(message.getMessage());
        }
    }

    @Override
    public void onDraftLoaded(TIMMessageDraft draft) {
        // Appends the restored draft to whatever the input already holds.
        chatInput.getText().append(TextMessage.fromElems(draft.getElems(), this));
    }

    @Override
    public void showToast(String message) {
        toastUtil.showToast(context, message);
    }

    @Override
    public void openVideoRecord() {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imgPath;
        switch (requestCode) {
            // In each case the input panel is reset, whether or not a result came back.
            case REQUEST_CAPTURE_IMAGE:
                // Needs both RESULT_OK and a photoUri set by takePhoto; the image is read from the
                // file the camera wrote.
                if (resultCode == RESULT_OK && photoUri != null) {
                    sendImage(photoUri.getPath());
                }
                this.chatInput.setInputMode(ChatInput.InputMode.NONE);
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked content Uri is turned into a file path by FileUtil; a null
                        // path is rejected by sendImage.
                        imgPath = FileUtil.getFilePath(this, uri);
                        sendImage(imgPath);
                    }
                }
                this.chatInput.setInputMode(ChatInput.InputMode.NONE);
                break;
            case REQUEST_RECORD_VIDEO:
                // 123 为录制页返回视频时的结果码
                if (resultCode == 123) {
                    if (data != null) {
                        // Reads the URL from the "bundle" extra's "video_url"; an empty or missing
                        // URL sends nothing.
                        Bundle bundle = data.getBundleExtra("bundle");
                        String video_url = bundle.getString("video_url", "");
                        if (!TextUtils.isEmpty(video_url)) {
                            sendVideo(video_url);
                        }
                    }
                }
                this.chatInput.setInputMode(ChatInput.InputMode.NONE);
                break;
        }
    }


    private void sendImage(String path) {
        if (path == null) {
            return;
        }

        File file = new File(path);
        // A file that exists is rejected only when it is both zero bytes long and has no decodable
        // width; decoding with inJustDecodeBounds reads the size without loading the pixels.
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (file.length() == 0L && options.outWidth == 0) {
                toastUtil.showToast(this, getString(R.string.chat_file_not_exist));
                return;
            }
        } else {
            toastUtil.showToast(this, getString(R.string.chat_file_not_exist));
            return;
        }

        // The limit is 50 × 1024 × 1024 = 52,428,800 bytes; a file of exactly that size is still
        // sent.
        if (file.length() > 50 * 1024 * 1024) {
            toastUtil.showToast(this, getString(R.string.chat_file_too_large));
            return;
        }

        // The image message is built from the local path and handed to the presenter to send.
        MessageItem message = new ImageMessage(path, true);

        chatPresenter.sendMessage(message.getMessage());

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            // cancle_btn and picture_btn belong to the price popup, and the yue_ ids to the
            // low-balance popup; each popup's buttons are wired only in its show method, so the
            // popup field is set before these cases can run.
            case R.id.cancle_btn:
                priceDialog.dismiss();
                break;
            case R.id.yue_cancle_btn:
                balanceLowPopup.dismiss();
                break;
            case R.id.picture_btn:
                // Confirming the price starts the camera permission check and then the order
                // request.
                checkCameraPermission();
                priceDialog.dismiss();
                break;
            case R.id.yue_picture_btn:
                balanceLowPopup.dismiss();
                // Sends the user to recharge with "isPaying" set to "no".
                Intent intent = new Intent(this, NewBalanceRechargeActivity.class);
                intent.putExtra("isPaying", "no");
                startActivity(intent);
                break;
        }
    }


    /*
     * 请求直播间判断,只有在当前网络可用的情况下才能起直播间
     * */
    @Override
    public void checkVideoLaunch() {
        if (isNetworkAvailable(this)) {
            // A click that ScreenUtil reports as a fast double click does nothing; only a normal
            // click closes the input panel and asks the server.
            if (ScreenUtil.isFastDoubleClick()) {

            } else {
                chatInput.setInputMode(ChatInput.InputMode.NONE);
                requestCouldLaunch();
            }
        } else {
            toastUtil.showToast(context, "当前网络不可用，请检查网络设置！");
        }
    }

    private void requestCouldLaunch() {
        FansIdRequest request = new FansIdRequest("https://api.chatapp.example/Souchat/ChatUser/is_could_launch", this, RequestCode.IS_COULD_LUANCH, this);
        // The reply returns through onRequestSuccess under IS_COULD_LUANCH.
        request.setFansId(fansId);
        request.sendSigned();
    }

    /*
     * 发起视频聊天订单的请求
     * */
    private void sendChatOrder() {
        // The loading dialog opened here is closed by onRequestSuccess or onRequestFailed.
        loadingDialog.show();
        SexObjRequest request = new SexObjRequest("https://api.chatapp.example/Souchat/ChatOrder/chat_order_send", this, RequestCode.CHAT_ORDER_SEND, this);
        // Sends the stored location, sex and fansId; the reply comes back as CHAT_ORDER_SEND.
        request.setLatitude(configSp.getLatitude());
        request.setLongitude(configSp.getLongitude());
        request.setSex(sex);
        request.setObjId(fansId);
        request.sendSigned();
    }

    /*
     * 直接断定取消订单之前的订单即可
     * */
    private void cancelOrder() {
        CancelOrderRequest2 request = new CancelOrderRequest2("https://api.chatapp.example/Souchat/ChatOrder/action_cancel_order_new", this, RequestCode.TALKORDER_DO_CACEL_ORDER, context);
        // Sends the ids and mode set by collectCancelOrderIds, with cancelType left at "0".
        request.setOrderId(cancelOrderIds);
        request.setTypeId(cancelType);
        request.setSystemFlag(cancelMode);
        request.sendSigned();
    }

    /**
     * 请求失败
     *
     * @param errorString 错误信息
     */
    @Override
    public void onRequestFailed(String errorString, RequestCode requestCode) {
        loadingDialog.cancel();
        // When cancelling fails, the pending push orders are shown again in the connect view and
        // the shared list is then emptied.
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
            ChatServiceHelper.showConnectView(context, AppConstants.pushInfoList);
            AppConstants.pushInfoList.clear();
        }
    }

    /*
     * 请求成功
     * */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // Only two request codes lead anywhere; any other reply, including the cancel-order
        // request, just closes the loading dialog.
        if (RequestCode.IS_COULD_LUANCH.equals(requestCode)) {
            chatInput.setText("");
            handleLaunchResponse(result);
        } else if (RequestCode.CHAT_ORDER_SEND.equals(requestCode)) {
            handleOrderResponse(result);
        }
    }

    /**
     * 获取请求数据
     *
     * @param result 返回信息
     */
    private void handleOrderResponse(String result) {
        try {
            // The response must carry a "data" object; a missing "rand_message" array adds no phrase.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            orderId = dataObj.optString("order_id");
            houseId = dataObj.optInt("house_id");
            houseUid = dataObj.optString("house_uid");
            fansUserId = dataObj.optInt("fans_id");
            hostAvatar = dataObj.optString("avatar");
            hostNickname = dataObj.optString("nickname");
            selfAvatar = dataObj.optString("self_avatar");
            selfNickname = dataObj.optString("self_nickname");
            isFollow = dataObj.optString("is_follow");
            defaultCancelTime = dataObj.optInt("chat_default_cancle_time");
            JSONArray rand_messages = dataObj.optJSONArray("rand_message");
            randomMessages.clear();
            if (rand_messages != null && rand_messages.length() > 0) {
                for (int i = 0; i < rand_messages.length(); i++) {
                    randomMessages.add(rand_messages.optString(i));
                }
            }

            // While the connect view is on screen, the new order does not open a live room: media
            // playback stops and every pending order in AppConstants.pushInfoList is cancelled.
            if (ChatServiceHelper.isConnectViewShown()) {
                //存在悬浮窗
                MyReceiver.releaseMediaPlayer();
                collectCancelOrderIds();
                cancelOrder();
            } else {
                Intent intent = new Intent(context, LiveActivity.class);
                // The singletons are filled before LiveActivity starts, so it can read the room,
                // host and own profile from them. The stored latitude and longitude must parse as
                // doubles, or Double.parseDouble throws outside the JSONException catch.
                MySelfInfo.getInstance().setIdStatus(1);
                MySelfInfo.getInstance().setMyRoomNum(houseId);
                MySelfInfo.getInstance().setFans_id(fansUserId + "");
                MySelfInfo.getInstance().setAvatar(selfAvatar);
                MySelfInfo.getInstance().setVideo_order(orderId);
                MySelfInfo.getInstance().setNickName(selfNickname);
                MySelfInfo.getInstance().setLatitude(Double.parseDouble(configSp.getLatitude()));
                MySelfInfo.getInstance().setLongitude(Double.parseDouble(configSp.getLongitude()));
                CurLiveInfo.setRoomNum(houseId);
                CurLiveInfo.setHostID(houseUid);
                CurLiveInfo.setHostName(hostNickname);
                CurLiveInfo.setHostAvator(hostAvatar);
                intent.putExtra("activityName", ChatActivity.class.getName());
                intent.putExtra("videOrder", orderId);
                intent.putExtra("is_follow", isFollow);
                intent.putExtra("tencent_account", identifier);
                intent.putExtra("chat_default_cancle_time", defaultCancelTime);
                intent.putExtra("randMessagetList", randomMessages);
                startActivityForResult(intent, REQUEST_LIVE_ROOM);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //收集订单id
    private void collectCancelOrderIds() {
        // Mode "1" is the value sent as the system flag when cancelOrder runs after this.
        cancelMode = "1";
        StringBuffer st = new StringBuffer();
        // With several orders, each id is followed by a comma and the last comma is removed: ids
        // 11, 12 and 13 give "11,12,13". A single order gives its bare id, and an empty list
        // leaves cancelOrderIds unchanged.
        if (AppConstants.pushInfoList.size() > 1) {
            for (int i = 0; i < AppConstants.pushInfoList.size(); i++) {
                st.append(AppConstants.pushInfoList.get(i).getOrder_id() + ",");
            }
            cancelOrderIds = st.deleteCharAt(st.length() - 1).toString();
        } else if (AppConstants.pushInfoList.size() > 0) {
            cancelOrderIds = AppConstants.pushInfoList.get(0).getOrder_id();
        }
    }

    // 处理能否发起视频的请求结果
    private void handleLaunchResponse(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONObject throws when "data" is missing; the catch below turns that into a
            // no-op.
            JSONObject dataJson = jsonObject.getJSONObject("data");
            String status = dataJson.optString("status");
            String msg = dataJson.optString("msg");
            // Statuses 1002, 1003 and 1005 only show the server's msg, and status codes not listed
            // here do nothing.
            if (status.equals("1002")) {
                toastUtil.showToast(context, msg);
            } else if (status.equals("1003")) {
                toastUtil.showToast(context, msg);

            } else if (status.equals("1004")) {        //余额不足
                // The balance and the minute count are shown as received, without parsing.
                String money = dataJson.optString("user_money");
                String minute = dataJson.optString("cfg_minute");
                showBalanceLowDialog(money, minute);
            } else if (status.equals("1005")) {
                toastUtil.showToast(context, msg);
            } else if (status.equals("1")) {

                // Only status "1" with a non-empty price continues. A price above zero asks the
                // user to confirm first; "0.00" parses to 0 and goes straight to the permission
                // check and order.
                String price = dataJson.optString("default_paid_price");
                if (!TextUtils.isEmpty(price)) {
                    boolean addVideo = Float.parseFloat(price) > 0 ? true : false;

                    if (addVideo) {
                        showPriceDialog(price);
                    } else {
                        checkCameraPermission();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
     * 余额不足提示
     * */
    private void showBalanceLowDialog(String money, String minute) {
        // A new popup is built on every call, and only the latest is kept in balanceLowPopup for
        // onClick to dismiss.
        View balanceLowDialogView = getLayoutInflater().inflate(R.layout.dialog_yue_low, null);
        Button canbleBtn = (Button) balanceLowDialogView.findViewById(R.id.yue_cancle_btn);
        Button recharge = (Button) balanceLowDialogView.findViewById(R.id.yue_picture_btn);
        TextView balanceTv = (TextView) balanceLowDialogView.findViewById(R.id.yue_dialog_content);
        TextView balanceTime = (TextView) balanceLowDialogView.findViewById(R.id.yue_dialog_time);


        canbleBtn.setOnClickListener(this);
        recharge.setOnClickListener(this);
        balanceTv.setText(Html.fromHtml("您的当前余额为：" + "<font color= '#333333'>" + money + "</font>元"));
        balanceTime.setText("不够" + minute + "分钟聊天付费，请您及时充值");
        balanceLowPopup = new PopupWindow(balanceLowDialogView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is fully transparent, giving the popup a background so outside touches and
        // dismissal work while the layout's own look shows.
        ColorDrawable dw = new ColorDrawable(0);
        balanceLowPopup.setBackgroundDrawable(dw);
        balanceLowPopup.update();
        balanceLowPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        balanceLowPopup.setTouchable(true);
        balanceLowPopup.setOutsideTouchable(true);
        balanceLowPopup.setFocusable(true);
        balanceLowPopup.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
        // The dim layer shows with the popup and is hidden again in the dismiss listener, so every
        // way of closing it clears the dimming.
        dimBackground.setVisibility(View.VISIBLE);
        balanceLowPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBackground.setVisibility(View.GONE);

            }
        });
        balanceLowPopup.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    balanceLowPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /*
     * 花钱起视频的对话框
     * */
    private void showPriceDialog(String price) {
        // Reuses the dialog_delete_device layout with its confirm button retitled, and rebuilds
        // the popup on each call as the balance popup does.
        priceDialogView = getLayoutInflater().inflate(R.layout.dialog_delete_device, null);
        priceCancelButton = (Button) priceDialogView.findViewById(R.id.cancle_btn);
        sendVideoButton = (Button) priceDialogView.findViewById(R.id.picture_btn);
        priceDialogContent = (TextView) priceDialogView.findViewById(R.id.dialog_content);
        sendVideoButton.setText("发起视频");
        priceCancelButton.setOnClickListener(this);
        sendVideoButton.setOnClickListener(this);
        // Shows the per-minute price exactly as the server sent it, in red.
        priceDialogContent.setText(Html.fromHtml("是否花费" + "<font color= '#FF333A'>" + price + "</font>" + "元/分钟向TA发起视频聊天？"));

        priceDialog = new PopupWindow(priceDialogView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0);
        priceDialog.setBackgroundDrawable(dw);
        priceDialog.update();
        priceDialog.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        priceDialog.setTouchable(true);
        priceDialog.setOutsideTouchable(true);
        priceDialog.setFocusable(true);
        priceDialog.showAtLocation((View) findViewById(R.id.root), Gravity.CENTER, 0, 0);
        dimBackground.setVisibility(View.VISIBLE);
        priceDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimBackground.setVisibility(View.GONE);

            }
        });
        priceDialog.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    priceDialog.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 判断照相机权限是否获取
     */
    private void checkCameraPermission() {
        String[] permission = {
                Manifest.permission.CAMERA
        };
        // With CAMERA already granted the order is sent at once; otherwise the order waits for the
        // grant, and a denial only shows a toast.
        boolean hasPermission = PermissionsManager.getInstance().hasAllPermissions(context, permission);

        if (hasPermission) {
            sendChatOrder();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    sendChatOrder();
                }

                @Override
                public void onDenied(String p) {
                    toastUtil.showToast(context, getString(R.string.access_reject_hit));
                }
            });
        }
    }


    @Override
    public void onRefresh() {
        // After a 1000 ms delay, loads history older than the message at index 0, the oldest
        // shown, or passes null when the list is empty; onMessagesLoaded later ends the refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TIMMessage lastItem = messages.size() > 0 ? (messages.get(0)).getMessage() : null;
                chatPresenter.loadHistory(lastItem);
            }
        }, 1000);
    }


}
