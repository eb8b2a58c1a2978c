/*
 * Shows the private-message history with one friend, and lets the user send recorded short videos
 * or start a paid video chat from it. initViews reads the caller's extras and registers a local
 * broadcast receiver. initData loads page 1 of the history, and pull-to-refresh loads older pages.
 * Every server reply comes back through onRequestSuccess or onRequestFailed and is routed by its
 * RequestCode to a handle* method. The shared messages list backs the adapter; history loads,
 * incoming pushes and outgoing uploads all append to it. hasNewMessage decides which friend_id is
 * returned to the caller when the screen closes.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.SexObjRequest;
import com.norraren.sousoudaojia.request.FansIdRequest;
import com.norraren.sousoudaojia.http.request.MessageDetailRequest;
import com.norraren.sousoudaojia.http.request.RemarkNameRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.http.request.TalkOtherRequest;
import com.norraren.sousoudaojia.request.VideoUploadRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.FriendMsgAdapter;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RecordVideoActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.util2.PermissionChecker;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.Msg;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.ImageBlur;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信聊天记录界面.
 */
public class FriendMessRecordAcitivity extends BaseNewSuperActivity implements ImCallback {

    /**
     * 常量
     */
    private static final int permissionRequestCode = 0;
    /**
     * Request code for RecordVideoActivity; onActivityResult treats a result with this code as a
     * finished recording to upload.
     */
    private static int recordVideoRequestCode = 1234;
    /**
     * A result with this code makes onActivityResult reload the page that pageIndex currently
     * holds.
     */
    private static int reloadRequestCode = 8888;

    /**
     * 布局
     */
    private LinearLayout backLayout;
    private TextView titleText;
    /**
     * Pull-to-load view; its inner ListView, held in listView, is the one bound to messageAdapter.
     */
    XCPullToLoadMoreListView messageListView;
    private ImageView sendVideoImage;
    private ImageView sendSmallVideoImage;
    private View maskView;//遮罩背景view
    private ImageView rightImage;
    private LinearLayout rightLayout;
    PopupWindow balancePopup;//余额不足的弹窗

    /**
     * 备注remark
     */
    private PopupWindow remarkPopup;//备注弹窗
    private Dialog renameDialog;//备注名字的dialog
    private EditText renameEditText;//备注的输入框
    private Button cancelButton;
    private Button confirmButton;
    private TextView dialogContentText;
    private View priceDialogView;
    private PopupWindow priceDialogPopup;
    private RelativeLayout popMainView;

    /**
     * 消息列表与适配器
     */
    private FriendMsgAdapter messageAdapter;
    private ListView listView;
    private List<Msg> messages;
    private List<Msg> pageMessages;

    /**
     * 其他
     */
    private SignatureRequest queryRequest;
    /**
     * Scratch reference reused by the push receiver, the recorder result and the upload progress
     * listener. Each of them overwrites it, so it holds only the row most recently touched.
     */
    private Msg pendingMsg;
    private TalkOtherRequest pendingRequest;
    private ImLoginHelper imLoginHelper;

    /**
     * 数据变量
     */
    private Intent intent;
    private String friendId;
    /**
     * 1-based history page. Pull-to-refresh increments it before requesting, and handleMessageList
     * prepends when it is above 1 and replaces the list when it is 1.
     */
    private int pageIndex = 1;
    private String friendName;
    private String age;
    private String sex;
    private String constellationColor;
    private String constellation;
    /**
     * True while a pull-to-refresh request is in flight, so that a failure can step pageIndex back
     * by one.
     */
    private boolean loadingMore = false;
    private String avatarUrl;
    private String talkId;
    private int selectedIndex = -1;//记录点击的是哪条视频
    private String videoUrl;
    private String videoImageUrl;
    private String isFollow;
    private int chatDefaultCancelTime;
    /**
     * Filled from the rand_message array of the chat-order reply and passed to LiveActivity as
     * randMessagetList.
     */
    private ArrayList<String> randomMessages = new ArrayList<>();
    private String orderId;
    private int houseId;
    private String houseUid;
    private int fansId;
    private String hostAvatar;
    private String hostNickname;
    private String selfAvatar;
    private String selfNickname;
    private String orderIds = "";//要取消的订单id
    /**
     * Sent as the type id of the cancel-order request; nothing in this class changes it from "0".
     */
    private String cancelReason = "0";
    /**
     * Set to "1" by collectOrderIds and sent as the system flag of the cancel-order request.
     */
    private String cancelFlag = "";

    /**
     * 是否有新消息
     */
    private boolean hasNewMessage = false;


    /**
     * 权限
     */
    private String[] permissions =
            new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
    private String cachedText;
    private MessageReceiver messageReceiver;
    private ArrayList<String> cachedTextList;
    private int cachedCount;
    private int cachedTotal;

    /**
     * SOFT_INPUT_ADJUST_NOTHING keeps the window from being resized or panned when the keyboard
     * opens, for example in the rename dialog.
     */
    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return R.layout.friendmess_acitivity;
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * The filter listens for the app's MESSAGE_RECEIVED_ACTION through LocalBroadcastHelper.
     * initViews registers it, and onDestroy removes it.
     */
    public void registerMessageReceiver() {
        this.messageReceiver = new FriendMessRecordAcitivity.MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(this.messageReceiver, filter);
    }

    public void unregisterMessageReceiver() {
        if (this.messageReceiver != null) {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(this.messageReceiver);
        }

    }

    /**
     * Turns a push whose extras JSON has push_data.type "3" into a new row in the open
     * conversation. operate_type "2" adds an incoming video (row type 3), and "7" adds an order
     * row (type 0 or 1). Any exception, such as push_data being absent so that optJSONObject
     * returns null, is caught and the push is dropped.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            try {
                if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(receivedIntent.getAction())) {
                    String extras = receivedIntent.getStringExtra("extras");
                    if (!TextUtils.isEmpty(extras)) {
                        JSONObject pushData = (new JSONObject(extras)).optJSONObject("push_data");
                        String type = pushData.optString("type");
                        String operateType = pushData.optString("operate_type");
                        if ("3".equals(type)) {
                            if ("2".equals(operateType)) {
                                String ctime = pushData.optString("ctime");
                                String pushVideoUrl = pushData.optString("video_url");
                                String pushVideoImage = pushData.optString("video_image");
                                String avatar = pushData.optString("avatar");
                                String pushTalkId = pushData.optString("talkid");
                                // The video push carries its conversation id under "talkid", and
                                // only pushes for this screen's talkId are shown.
                                if (TextUtils.equals(FriendMessRecordAcitivity.this.talkId, pushTalkId)) {
                                    // The push ctime fills both time arguments. c_time is forced
                                    // to "0" and the row is marked overdue "1", the same flag the
                                    // history gives to video_status "1" rows.
                                    pendingMsg = new Msg("视频时长", avatar, ctime, ctime, pushVideoUrl, 3);
                                    pendingMsg.setVideo_image(pushVideoImage);
                                    pendingMsg.setShow(true);
                                    pendingMsg.setC_time("0");
                                    pendingMsg.setIsOverdue("1");
                                    messages.add(pendingMsg);
                                    messageAdapter.setMsgs(FriendMessRecordAcitivity.this.messages);
                                    // Scrolls to the row just appended so that the newest message
                                    // is visible.
                                    listView.setSelection(FriendMessRecordAcitivity.this.messages.size() - 1);
                                    hasNewMessage = true;
                                }
                            } else if ("7".equals(operateType)) {
                                String ctime = pushData.optString("ctime");
                                String pushOrderId = pushData.optString("order_id");
                                String typeName = pushData.optString("type_name");
                                // Order pushes use the key "talk_id", unlike "talkid" in the video
                                // branch above.
                                String pushTalkId = pushData.optString("talk_id");
                                String avatar = pushData.optString("avatar");
                                String isSelf = pushData.optString("is_self");
                                String orderType = pushData.optString("order_type");
                                pushData.optString("payload");
                                String isNew = pushData.optString("is_new");
                                if (TextUtils.equals(FriendMessRecordAcitivity.this.talkId, pushTalkId)) {
                                    // Only order_type "0" adds a row, but hasNewMessage is set for
                                    // any order push of this conversation.
                                    if ("0".equals(orderType)) {
                                        // is_self "0" gives row type 0 and "1" gives row type 1,
                                        // the same mapping handleMessageList uses for type "0"
                                        // history rows.
                                        if ("0".equals(isSelf)) {
                                            pendingMsg = new Msg(typeName, avatar, ctime, ctime, videoUrl, 0, pushOrderId);
                                        } else if ("1".equals(isSelf)) {
                                            pendingMsg = new Msg(typeName, avatar, ctime, ctime, videoUrl, 1, pushOrderId);
                                        }

                                        pendingMsg.setIs_new(isNew);
                                        pendingMsg.setTalk_id(pushTalkId);
                                        messages.add(pendingMsg);
                                        messageAdapter.setMsgs(FriendMessRecordAcitivity.this.messages);
                                        listView.setSelection(FriendMessRecordAcitivity.this.messages.size() - 1);
                                    }

                                    hasNewMessage = true;
                                }
                            }
                        }
                    }
                }


            } catch (Exception e) {
                ;
            }

        }
    }

    /**
     * Each field stays null when its extra is missing. friend_id keys every server request,
     * talk_id matches pushes and opens the profile, and the rest fill the title and the profile
     * popup.
     */
    private void readIntentExtras() {
        intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra("friend_id");
            talkId = intent.getStringExtra("talk_id");
            friendName = intent.getStringExtra("name");
            sex = intent.getStringExtra("sex");
            age = intent.getStringExtra("age");
            constellationColor = intent.getStringExtra("constellation_color");
            constellation = intent.getStringExtra("constellation");
            avatarUrl = intent.getStringExtra("avatar");
        }

    }

    @Override
    protected void initViews() {
        // The extras are read before the receiver is registered, so talkId is already set when the
        // first push arrives.
        readIntentExtras();
        registerMessageReceiver();
        backLayout = findView(R.id.friend_back_ll);
        titleText = findView(R.id.friend_title_tv);
        messageListView = findView(R.id.msg_list_view);
        sendVideoImage = findView(R.id.send_video_image);
        sendSmallVideoImage = findView(R.id.send_smallvideo_image);
        maskView = findView(R.id.friend_bg);
        popMainView = findView(R.id.pop_mainview);
        rightImage = findView(R.id.friend_tv_imageright);
        rightLayout = findView(R.id.friend_right_ll);

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.friendmess_recrod_remark);
    }

    @Override
    protected void initData() {
        titleText.setText(friendName);
        messageAdapter = new FriendMsgAdapter(this);
        // The adapter goes on the ListView inside the pull-to-load view, not on the wrapper
        // itself.
        listView = messageListView.getListView();
        listView.setAdapter(messageAdapter);

        // Requests page 1. The reply reaches handleMessageList, which replaces the list and
        // scrolls to the bottom.
        loadMessages(pageIndex);

        messageListView.setOnRefreshListener(new XCPullToLoadMoreListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh loads the next older page. The counter is incremented before the
                // request is sent, and a failed request steps it back.
                pageIndex++;
                loadingMore = true;

                // Waits one second before sending the older-page request; the refresh indicator
                // stays up until onRefreshComplete is called in either reply handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages(pageIndex);
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Buttons inside the popups and dialogs are wired to this same onClick when those views
        // are built, not here.
        backLayout.setOnClickListener(this);
        sendVideoImage.setOnClickListener(this);
        sendSmallVideoImage.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        //软键盘监听
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                // Hiding the keyboard also closes the rename dialog, so the dialog lives only
                // while the keyboard is up.
                renameEditText.clearFocus();
                if (FriendMessRecordAcitivity.this.renameDialog != null) {
                    FriendMessRecordAcitivity.this.renameDialog.dismiss();
                }

            }
        });

    }

    /**
     * Asks for one page of the history with this friend. The reply comes back under
     * TALKOTHER_GET_TALK_MESSAGE_LIST.
     */
    private void loadMessages(int page) {
        MessageDetailRequest request = new MessageDetailRequest("https://api.videochat.example/Souchat/ChatMessage/get_message_detail_new",
                this, RequestCode.TALKOTHER_GET_TALK_MESSAGE_LIST, this);
        request.setPage(page + "");
        request.setFriendId(friendId);
        request.send();
    }

    /**
     * One handler serves the title bar, the bottom buttons and the views inside the remark popup,
     * rename dialog, balance popup and price popup, because each of them registers this activity
     * as its listener.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.friend_back_ll://退出按钮.
                // Result code 199 is always set. The caller gets friend_id only when something new
                // arrived, and an empty string otherwise.
                if (hasNewMessage) {
                    setResult(199, new Intent().putExtra("friend_id", friendId));
                } else {
                    setResult(199, new Intent().putExtra("friend_id", ""));
                }
                finish();
                break;
            case R.id.remark_header_image://头像
                if (remarkPopup != null) {
                    remarkPopup.dismiss();
                }
                // Opens the friend's profile screen keyed by talkId, after closing the remark
                // popup.
                intent = new Intent(context, NewSouLiveOtherUserActivity.class);
                intent.putExtra("talk_id", talkId);
                context.startActivity(intent);
                break;
            case R.id.remark_tv://备注
                if (remarkPopup != null) {
                    remarkPopup.dismiss();
                }
                showRenameDialog();
                break;
            case R.id.cancel_remark_tv://取消
                if (remarkPopup != null) {
                    remarkPopup.dismiss();
                }
                break;
            case R.id.send_video_image://发送视频
                // A video call starts with a network check, then a fast-click guard, then the
                // server's launch check, whose reply goes to handleLaunchCheck.
                if (isNetworkAvailable(this)) {//判断当前网络是否可用.
                    if (!ScreenUtil.isFastClick()) {
                        checkLaunchAvailable();
                    }
                } else {
                    toastUtil.show(context, "当前网络不可用，请检查网络设置！");
                }
                break;
            case R.id.send_smallvideo_image://发送小视频
                if (!ScreenUtil.isFastClick()) {
                    // When any permission is missing, the request's result comes back in
                    // onRequestPermissionsResult, which opens the recorder if every permission was
                    // granted.
                    PermissionChecker permissionChecker = new PermissionChecker(this);
                    if (permissionChecker.hasMissingPermission(permissions)) {
                        ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
                    } else {
                        intent = new Intent(context, RecordVideoActivity.class);
                        startActivityForResult(intent, recordVideoRequestCode);
                    }
                }
                break;
            case R.id.rename_cancle_tv://重命名取消
                if (renameDialog != null) {
                    renameDialog.dismiss();
                    renameEditText.clearFocus();
                    KeyboardUtils.hideSoftInput(renameEditText);
                }
                break;
            case R.id.rename_affirm_tv://重命名确定
                if (renameDialog != null) {
                    renameDialog.dismiss();
                    // showSoftInput flips the keyboard state; here it flips back the keyboard that
                    // the dialog opened.
                    showSoftInput();
                }

                // A blank or whitespace-only remark is not sent, though the dialog still closes.
                if (!TextUtils.isEmpty(renameEditText.getText().toString().trim())) {
                    updateRemarkName();
                }
                break;
            case R.id.yue_cancle_btn://余额不足弹窗的取消
                balancePopup.dismiss();
                break;
            case R.id.yue_picture_btn://余额不足的充值
                balancePopup.dismiss();
                intent = new Intent(this, NewBalanceRechargeActivity.class);
                intent.putExtra("isPaying", "no");
                startActivity(intent);
                break;
            case R.id.friend_right_ll:
                showRemarkPopup();
                break;
            case R.id.cancle_btn://拔打视频的取消
                priceDialogPopup.dismiss();
                break;
            case R.id.picture_btn://拔打视频的确认
                // Only asks for the camera permission when it is missing; nothing further is
                // started here.
                requestCameraPermission();
                priceDialogPopup.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 组装要取消的订单id
     */
    private void collectOrderIds() {
        cancelFlag = "1";
        StringBuffer buffer = new StringBuffer();
        if (AppConstants.pushInfoList.size() > 1) {
            for (int i = 0; i < AppConstants.pushInfoList.size(); ++i) {
                buffer.append((AppConstants.pushInfoList.get(i)).getOrder_id() + ",");
            }

            orderIds = buffer.deleteCharAt(buffer.length() - 1).toString();
        } else if (AppConstants.pushInfoList.size() > 0) {
            orderIds = AppConstants.pushInfoList.get(0).getOrder_id();
        }

    }

    /**
     * 取消未完成的聊天订单
     */
    private void cancelOrder() {
        CancelOrderRequest2 request = new CancelOrderRequest2("https://api.videochat.example/Souchat/ChatOrder/action_cancel_order_new", this,
                RequestCode.TALKORDER_DO_CACEL_ORDER, context);
        request.setOrderId(orderIds);
        request.setTypeId(cancelReason);
        request.setSystemFlag(cancelFlag);
        request.send();
    }

    /**
     * Asks the server whether a video chat with friendId may start; handleLaunchCheck acts on the
     * status in the reply.
     */
    private void checkLaunchAvailable() {
        FansIdRequest request = new FansIdRequest("https://api.videochat.example/Souchat/ChatUser/is_could_launch", this,
                RequestCode.IS_COULD_LUANCH, this);
        request.setFansId(this.friendId);
        request.send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionNames, int[] grantResults) {
        // PermissionsManager is told first so that callbacks queued by requestCameraPermission
        // fire for any request code. Only code 0, the small-video request, is handled after that.
        PermissionsManager.getInstance().notifyPermissionsChange(permissionNames, grantResults);
        if (requestCode != permissionRequestCode) {
            return;
        }
        if (!this.allPermissionsGranted(grantResults)) {
            toastUtil.show(context, "权限已被拒绝，请重新打开应用或者到设置页面添加权限");
        } else {
            Intent recordIntent = new Intent(context, RecordVideoActivity.class);
            this.startActivityForResult(recordIntent, recordVideoRequestCode);
        }

    }

    /**
     * Returns false as soon as any entry equals -1, PackageManager.PERMISSION_DENIED. An empty
     * array yields true.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        int[] results = grantResults;
        int length = grantResults.length;

        for (int i = 0; i < length; ++i) {
            int result = results[i];
            if (result == -1) {
                return false;
            }
        }

        return true;
    }

    /**
     * The trimmed text is read at send time. On success the server's remark_name replaces both the
     * title and friendName.
     */
    private void updateRemarkName() {
        RemarkNameRequest request = new RemarkNameRequest("https://api.videochat.example/Frontserver/Talkother/action_remark_name", this,
                RequestCode.TALKOTHER_ACTION_REMARK_NAME, this);
        request.setFriendId(friendId);
        request.setRemarkName(renameEditText.getText().toString().trim());
        request.send();
    }

    /**
     * 备注dialog
     */
    public void showRenameDialog() {
        if (this.renameDialog == null) {
            this.renameDialog = new Dialog(this.context, R.style.inputDialog);
        }
        RelativeLayout renameView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.rename_dialog, null);
        this.renameDialog.getWindow().setContentView(renameView);
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();

        android.view.WindowManager.LayoutParams attributes = renameDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        int screenWidth = ScreenUtil.getScreenWidth(context);
        if (screenWidth > 1080) {
            attributes.width = screenWidth / 3 * 2 + 10;
            attributes.height = screenWidth / 4 * 2;
        } else {
            attributes.width = screenWidth / 3 * 2 + ScreenUtil.dip2px(context, 30.0F);
            attributes.height = screenWidth / 4 * 2;
        }
        renameDialog.getWindow().setAttributes(attributes);

        renameEditText = (EditText) renameDialog.findViewById(R.id.rename_ed);
        TextView renameCancle = (TextView) renameDialog.findViewById(R.id.rename_cancle_tv);
        TextView renameAffrim = (TextView) renameDialog.findViewById(R.id.rename_affirm_tv);
        renameCancle.setOnClickListener(this);
        renameAffrim.setOnClickListener(this);
        showSoftInput();
    }

    /**
     * toggleSoftInput flips the keyboard's visibility, so the same helper opens it when the dialog
     * appears and closes it when called again on confirm.
     */
    private void showSoftInput() {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                InputMethodManager inputMethodManager = (InputMethodManager) FriendMessRecordAcitivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        thread.start();
    }

    /**
     * 备注弹窗
     */
    @SuppressLint("SetTextI18n")
    public void showRemarkPopup() {
        RelativeLayout remarkView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.remark_dialog, null);
        this.remarkPopup = new PopupWindow(context);
        this.remarkPopup.setContentView(remarkView);
        int screenWidth = ScreenUtil.getScreenWidth(this.context);
        if (screenWidth > 1080) {
            this.remarkPopup.setWidth(screenWidth / 3 * 2 + 10);
        } else {
            this.remarkPopup.setWidth(screenWidth / 3 * 2 + ScreenUtil.dip2px(this.context, 30.0F));
        }

        this.remarkPopup.setHeight(ScreenUtil.dip2px(this.context, 245.0F));
        // A non-null background drawable lets the popup dismiss on outside touches along with
        // setOutsideTouchable.
        this.remarkPopup.setBackgroundDrawable(new BitmapDrawable());
        this.remarkPopup.setAnimationStyle(R.style.PopuAnimation);
        this.remarkPopup.setOutsideTouchable(true);
        this.remarkPopup.setFocusable(true);
        // The dim mask appears with the popup, and the dismiss listener below hides it again.
        this.showMaskView();
        this.remarkPopup.showAtLocation(remarkView, 17, 0, 0);
        this.remarkPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                FriendMessRecordAcitivity.this.maskView.setVisibility(View.GONE);
            }
        });
        final ZQImageViewRoundOval backgroundImage = (ZQImageViewRoundOval) remarkView.findViewById(R.id.remark_image_bg);
        final ImageView headerImage = (ImageView) remarkView.findViewById(R.id.remark_header_image);
        ImageView sexImage = (ImageView) remarkView.findViewById(R.id.remark_sex_tv);
        TextView nameText = (TextView) remarkView.findViewById(R.id.remark_name_tv);
        TextView ageText = (TextView) remarkView.findViewById(R.id.remark_id_age);
        final RelativeLayout ageLayout = (RelativeLayout) remarkView.findViewById(R.id.remark_id_age_rel);
        TextView constellationText = (TextView) remarkView.findViewById(R.id.remark_constellation_tv);
        imageLoader.displayImage(this.avatarUrl, headerImage, displayOptions);
        backgroundImage.setType(1);
        backgroundImage.setRoundRadius(ScreenUtil.dip2px(this.context, 8.0F));
        imageLoader.displayImage(this.avatarUrl, backgroundImage, displayOptions);
        imageLoader.loadImage(this.avatarUrl, new ImageLoadingListener() {
            public void onLoadingStarted(String imageUri, View view) {
            }

            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            // The blur result arrives in message.obj on the handler. Only after it has been set is
            // the source bitmap recycled.
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    ImageBlur.blurAsync(loadedImage, new Handler() {
                        public void handleMessage(Message message) {
                            super.handleMessage(message);
                            Drawable drawable = (Drawable) message.obj;
                            backgroundImage.setImageDrawable(drawable);
                            loadedImage.recycle();
                        }
                    });
                }

            }

            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        nameText.setText(this.friendName);
        ageText.setText(this.age + "岁");
        // Any sex value other than "1" gets the girl icon and the pink age badge.
        if (this.sex.equals("1")) {
            sexImage.setBackgroundResource(R.drawable.show_boy_image);
            ageLayout.setBackgroundResource(R.drawable.blue_background);
        } else {
            sexImage.setBackgroundResource(R.drawable.show_girl_image);
            ageLayout.setBackgroundResource(R.drawable.pink_background);
        }

        constellationText.setText(this.constellation);
        ((GradientDrawable) constellationText.getBackground()).setColor(Color.parseColor("#" + this.constellationColor));
        LinearLayout remarkLayout = (LinearLayout) remarkView.findViewById(R.id.remark_tv);
        LinearLayout cancelLayout = (LinearLayout) remarkView.findViewById(R.id.cancel_remark_tv);
        remarkLayout.setOnClickListener(this);
        headerImage.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    /**
     * Alpha 200 of 255 dims the content behind a popup. Each popup's dismiss listener hides the
     * mask again.
     */
    private void showMaskView() {
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.popup_background_enter);
        this.maskView.setAnimation(animation);
        this.maskView.getBackground().setAlpha(200);
        this.maskView.setVisibility(View.VISIBLE);
    }

    /**
     * The loading dialog shown here is closed in the CHAT_ORDER_SEND success branch, or by
     * onRequestFailed on error. The reply is handled by handleChatOrder.
     */
    private void sendChatOrder() {
        loadingDialog.show();
        SexObjRequest request = new SexObjRequest("https://api.videochat.example/Souchat/ChatOrder/chat_order_send", this,
                RequestCode.CHAT_ORDER_SEND, this);
        request.setLatitude(configSp.getLatitude());
        request.setLongitude(configSp.getLongitude());
        request.setSex(sex);
        request.setObjId(friendId);
        request.send();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // It sets the same result as the back button, then lets the default handling finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasNewMessage) {
                setResult(199, new Intent().putExtra("friend_id", friendId));
            } else {
                setResult(199, new Intent().putExtra("friend_id", ""));
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uploads a recorded video and its cover image to friendId. refreshList is true for a new
     * recording, whose row is already appended, and false for a retry of an existing row.
     */
    private void sendVideoMessage(String smallVideoUrl, String videoImage, boolean refreshList) {
        final VideoUploadRequest request = new VideoUploadRequest("https://api.videochat.example/Souchat/ChatMessage/action_video", this,
                RequestCode.UPLOAD_VIDEO_FILE, this.context);
        request.setReceiveId(friendId);
        request.setImagePath(videoImage);
        request.setVideoPath(smallVideoUrl);
        request.send();
        if (refreshList) {
            messageAdapter.setMsgs(messages);
            listView.setSelection(messages.size() - 1);
        }

        request.setProgressListener(new HttpConstants.ProgressListener() {
            // One timer per upload: 60 seconds after the first progress callback, the row is
            // marked failed unless all bytes have gone before then.
            private Runnable failTimeout;

            public void onProgress(long total, long current, boolean done) {
                // Percent sent, truncated: 512 of 2048 bytes gives 25.
                int progress = (int) (100L * current / total);
                // Progress goes to the resent row when one was chosen, and otherwise to the last
                // message. A new recording resets selectedIndex to -1.
                if (FriendMessRecordAcitivity.this.selectedIndex != -1) {
                    pendingMsg = (Msg) FriendMessRecordAcitivity.this.messages.get(FriendMessRecordAcitivity.this.selectedIndex);
                } else {
                    pendingMsg = (Msg) FriendMessRecordAcitivity.this.messages.get(FriendMessRecordAcitivity.this.messages.size() - 1);
                }
                pendingMsg.setProgress(progress);
                // The redraw goes through uiHandler, which belongs to the thread that built the
                // activity, rather than touching the adapter from the callback directly.
                uiHandler.sendEmptyMessage(1);
                if (failTimeout == null) {
                    // The timer keeps the row chosen at its first callback, so later changes to
                    // pendingMsg do not move the failure mark.
                    final Msg target = pendingMsg;
                    failTimeout = new Runnable() {
                        @Override
                        public void run() {
                            target.setShowFail(true);
                        }
                    };
                    uiHandler.postDelayed(failTimeout, 60000L);
                }
                // done is xUtils' isDownloading, false all through an upload, so the bytes sent
                // tell when the upload has ended.
                if (current >= total) {
                    uiHandler.removeCallbacks(failTimeout);
                }
            }
        });
    }

    /**
     * Only what == 1 is handled: it redraws rows after an upload progress change.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                messageAdapter.notifyDataSetChanged();
            }

        }
    };

    /**
     * ImCallback success. handleSignature also calls it directly when the IM SDK already has a
     * logged-in user, and it then places the chat order.
     */
    @Override
    public void onImLoginSuccess() {
        sendChatOrder();
    }

    @Override
    public void onImLoginFailed() {
        // When IM login fails, no order is placed; only the camera permission is requested.
        this.requestCameraPermission();
    }

    /**
     * Asks through PermissionsManager only when CAMERA is missing. A denial shows a toast, and a
     * grant does nothing more here.
     */
    private void requestCameraPermission() {
        String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
        if (!PermissionsManager.getInstance().hasAllPermissions(this.context, cameraPermissions)) {

            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, cameraPermissions, new PermissionsResultAction() {
                public void onDenied(String permission) {
                    Toast.makeText(BaseParentNewSuperActivity.context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }

                public void onGranted() {
                }
            });
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        // A failed history page ends the refresh. When the loading dialog is showing, the error
        // otherwise only closes it. The cancel-order cleanup runs only when no dialog is open.
        if (RequestCode.TALKOTHER_GET_TALK_MESSAGE_LIST.equals(code)) {
            messageListView.onRefreshComplete();
            if (loadingMore) {
                pageIndex--;
                loadingMore = false;
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        } else {
            if (RequestCode.TALKORDER_DO_CACEL_ORDER == code) {
                // The chat service is stopped and the pending order list is emptied even when the
                // cancel fails, so a later collectOrderIds leaves orderIds unchanged.
                ChatServiceHelper.stopService(this.context);
                AppConstants.pushInfoList.clear();

            }
        }

    }

    /**
     * Routes each successful reply by its RequestCode. The history reply also ends the refresh
     * state before it is parsed.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (RequestCode.TALKOTHER_GET_TALK_MESSAGE_LIST.equals(code)) {
            messageListView.onRefreshComplete();
            loadingMore = false;
            handleMessageList(result);
        } else if (RequestCode.CHAT_ORDER_SEND.equals(code)) {
            loadingDialog.cancel();
            handleChatOrder(result);
        } else if (RequestCode.GET_SIGNATURE.equals(code)) {
            handleSignature(result);
        } else if (RequestCode.TALKOTHER_ACTION_REMARK_NAME.equals(code)) {
            try {
                // optJSONObject returns null when data is missing, and optString on it would then
                // throw outside the caught JSONException.
                String remarkName = (new JSONObject(result)).optJSONObject("data").optString("remark_name");
                titleText.setText(remarkName);
                friendName = remarkName;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.IS_COULD_LUANCH.equals(code)) {
            handleLaunchCheck(result);
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER == code) {
            // This branch repeats the not-running branch of handleChatOrder, using the order
            // fields saved when the chat order came back, so the live screen opens only after
            // pending orders are cancelled.
            ChatServiceHelper.stopService(this.context);
            AppConstants.pushInfoList.clear();
            Intent liveIntent = new Intent(context, LiveActivity.class);
            MySelfInfo.getInstance().setIdStatus(1);
            MySelfInfo.getInstance().setMyRoomNum(houseId);
            MySelfInfo.getInstance().setFans_id(fansId + "");
            MySelfInfo.getInstance().setAvatar(selfAvatar);
            MySelfInfo.getInstance().setVideo_order(orderId);
            MySelfInfo.getInstance().setNickName(selfNickname);
            // The stored coordinates are strings; Double.parseDouble converts them, for example
            // "31.23" becomes 31.23.
            MySelfInfo.getInstance().setLatitude(Double.parseDouble(configSp.getLatitude()));
            MySelfInfo.getInstance().setLongitude(Double.parseDouble(configSp.getLongitude()));
            CurLiveInfo.setRoomNum(houseId);
            CurLiveInfo.setHostID(houseUid);
            CurLiveInfo.setHostName(hostNickname);
            CurLiveInfo.setHostAvator(hostAvatar);
            liveIntent.putExtra("videOrder", orderId);
            liveIntent.putExtra("is_follow", isFollow);
            liveIntent.putExtra("chat_default_cancle_time", chatDefaultCancelTime);
            liveIntent.putExtra("randMessagetList", randomMessages);
            this.startActivity(liveIntent);
        }

    }

    /**
     * Keeps every order field in activity fields, because the cancel path starts LiveActivity
     * later from onRequestSuccess and needs them then. When ChatServiceHelper reports running,
     * pending orders are cancelled first; otherwise LiveActivity starts at once.
     */
    private void handleChatOrder(String result) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

        try {
            JSONObject data = (new JSONObject(result)).optJSONObject("data");
            orderId = data.optString("order_id");
            houseId = data.optInt("house_id");
            houseUid = data.optString("house_uid");
            fansId = data.optInt("fans_id");
            hostAvatar = data.optString("avatar");
            hostNickname = data.optString("nickname");
            selfAvatar = data.optString("self_avatar");
            selfNickname = data.optString("self_nickname");
            isFollow = data.optString("is_follow");
            chatDefaultCancelTime = data.optInt("chat_default_cancle_time");
            JSONArray randMessages = data.optJSONArray("rand_message");
            // The list is cleared first, so values from an earlier order never carry over.
            randomMessages.clear();
            // A missing rand_message array leaves the list empty.
            if (randMessages != null && randMessages.length() > 0) {
                for (int i = 0; i < randMessages.length(); ++i) {
                    randomMessages.add(randMessages.optString(i));
                }
            }
            if (ChatServiceHelper.isRunning()) {
                // The receiver's media player is released before the pending orders are cancelled.
                MyReceiver.releaseMediaPlayer();
                collectOrderIds();
                cancelOrder();
            } else {
                Intent liveIntent = new Intent(context, LiveActivity.class);
                MySelfInfo.getInstance().setIdStatus(1);
                MySelfInfo.getInstance().setMyRoomNum(houseId);
                MySelfInfo.getInstance().setFans_id(fansId + "");
                MySelfInfo.getInstance().setAvatar(selfAvatar);
                MySelfInfo.getInstance().setVideo_order(orderId);
                MySelfInfo.getInstance().setNickName(selfNickname);
                MySelfInfo.getInstance().setLatitude(Double.parseDouble(configSp.getLatitude()));
                MySelfInfo.getInstance().setLongitude(Double.parseDouble(configSp.getLongitude()));
                CurLiveInfo.setRoomNum(houseId);
                CurLiveInfo.setHostID(houseUid);
                CurLiveInfo.setHostName(hostNickname);
                CurLiveInfo.setHostAvator(hostAvatar);
                liveIntent.putExtra("videOrder", orderId);
                liveIntent.putExtra("is_follow", isFollow);
                liveIntent.putExtra("chat_default_cancle_time", chatDefaultCancelTime);
                liveIntent.putExtra("randMessagetList", randomMessages);
                this.startActivity(liveIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * getJSONObject throws when data is absent, and the catch below absorbs it. Statuses "1002",
     * "1003" and "1005" toast the server's msg, "1004" opens the low-balance popup, and "1" checks
     * the price. Any other status does nothing.
     */
    private void handleLaunchCheck(String result) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }

        try {
            JSONObject data = (new JSONObject(result)).getJSONObject("data");
            String status = data.optString("status");
            String msg = data.optString("msg");
            if (status.equals("1002")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else if (status.equals("1003")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else if (status.equals("1004")) {
                this.showBalanceLowDialog(data.optString("user_money"), data.optString("cfg_minute"));
            } else if (status.equals("1005")) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else if (status.equals("1")) {
                // A price such as "1.5" opens the price confirmation popup. "0" or "0.00" goes
                // straight to the camera permission, and an empty price does nothing.
                String price = data.optString("default_paid_price");
                if (!TextUtils.isEmpty(price)) {
                    if (Float.parseFloat(price) > 0.0F) {
                        showPriceDialog(price);
                    } else {
                        requestCameraPermission();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a centred popup with the balance and the minute count, for example "3.20" and "5". -2
     * is WRAP_CONTENT, ColorDrawable(0) is a transparent background, and input mode 1 is
     * INPUT_METHOD_NEEDED. Its buttons route to onClick's yue_* cases.
     */
    private void showBalanceLowDialog(String userMoney, String minutes) {
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_yue_low, null);
        Button cancelBtn = (Button) dialogView.findViewById(R.id.yue_cancle_btn);
        Button rechargeBtn = (Button) dialogView.findViewById(R.id.yue_picture_btn);
        TextView contentText = (TextView) dialogView.findViewById(R.id.yue_dialog_content);
        TextView timeText = (TextView) dialogView.findViewById(R.id.yue_dialog_time);
        cancelBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        contentText.setText(Html.fromHtml("您的当前余额为：<font color= '#333333'>" + userMoney + "</font>元"));
        timeText.setText("不够" + minutes + "分钟" + "聊天付费，请您及时充值");
        this.balancePopup = new PopupWindow(dialogView, -2, -2);
        ColorDrawable drawable = new ColorDrawable(0);
        this.balancePopup.setBackgroundDrawable(drawable);
        this.balancePopup.update();
        this.balancePopup.setInputMethodMode(1);
        this.balancePopup.setTouchable(true);
        this.balancePopup.setOutsideTouchable(true);
        this.balancePopup.setFocusable(true);
        this.balancePopup.showAtLocation(popMainView, 17, 0, 0);
        this.maskView.setVisibility(View.VISIBLE);
        this.balancePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                FriendMessRecordAcitivity.this.maskView.setVisibility(View.GONE);
            }
        });
        this.balancePopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // A touch outside the popup dismisses it and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    FriendMessRecordAcitivity.this.balancePopup.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Handles the GET_SIGNATURE reply: it stores the signature and an IM user id made of the phone
     * number plus "ss" in MySelfInfo. It then logs in through ImLoginHelper, whose callback
     * decides between sendChatOrder and the permission request. onDestroy releases the helper.
     */
    private void handleSignature(String result) {
        try {
            String signature = (new JSONObject(result)).optJSONObject("data").optString("SigNature");
            MySelfInfo.getInstance().getCache(this.getApplicationContext());
            this.imLoginHelper = new ImLoginHelper(this, this);
            Log.d(HttpConstants.defaultText, "getUserPhone" + userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setId(userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            // An empty login user from TIMManager means no IM session yet, so login is needed;
            // otherwise the order is sent at once.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                imLoginHelper.login(userInfo.getUserPhone() + "ss", signature);
            } else {
                onImLoginSuccess();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps each JSON row to a Msg. Type "0" is an order row (view type 0 for is_self "0", 1 for
     * "1"). Type "1" is a video row (3 for is_self "0", 2 for "1"), with video_status copied as
     * the overdue flag. Content is type_name and count_time joined with no separator.
     */
    private void handleMessageList(String result) {
        // messages first collects just this page, and once the page is merged it is pointed at
        // the full list the adapter shows.
        messages = new ArrayList();
        pageMessages = new ArrayList();

        try {
            JSONArray data = (new JSONObject(result)).optJSONArray("data");

            for (int i = 0; i < data.length(); ++i) {
                JSONObject item = data.optJSONObject(i);
                String type = item.optString("type");
                String itemVideoUrl = item.optString("video_url");
                String isSelf = item.optString("is_self");
                String videoStatus = item.optString("video_status");
                String ctime = item.optString("ctime");
                String avatar = item.optString("avatar");
                String itemTalkId = item.optString("talk_id");
                String videoImage = item.optString("video_image");
                String countTime = item.optString("count_time");
                String cTime = item.optString("c_time");
                String itemOrderId = item.optString("order_id");
                String typeName = item.optString("type_name");
                String isNew = item.optString("is_new");
                Msg msg;
                if ("1".equals(isNew)) {
                    // Any is_new "1" row sets the flag, even on an older page.
                    hasNewMessage = true;
                }

                if ("0".equals(type)) {
                    if ("0".equals(isSelf)) {
                        msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 0, itemOrderId);
                        msg.setVideo_image(videoImage);
                        msg.setC_time(cTime);
                        msg.setIs_new(isNew);
                    } else if ("1".equals(isSelf)) {
                        msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 1, itemOrderId);
                        msg.setVideo_image(videoImage);
                        msg.setC_time(cTime);
                        msg.setIs_new(isNew);
                    } else {
                        msg = null;
                    }
                } else if ("1".equals(type)) {
                    if ("1".equals(videoStatus)) {
                        if ("0".equals(isSelf)) {
                            msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 3, itemOrderId);
                            msg.setVideo_image(videoImage);
                            msg.setShow(true);
                            msg.setC_time(cTime);
                            msg.setIsOverdue("1");
                        } else if ("1".equals(isSelf)) {
                            msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 2, itemOrderId);
                            msg.setVideo_image(videoImage);
                            msg.setShow(true);
                            msg.setC_time(cTime);
                            msg.setIsOverdue("1");
                        } else {
                            msg = null;
                        }
                    } else if ("0".equals(videoStatus)) {
                        if ("0".equals(isSelf)) {
                            msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 3, itemOrderId);
                            msg.setVideo_image(videoImage);
                            msg.setIsOverdue("0");
                            msg.setShow(true);
                            msg.setC_time(cTime);
                        } else if ("1".equals(isSelf)) {
                            msg = new Msg(typeName + countTime, avatar, ctime, ctime, itemVideoUrl, 2, itemOrderId);
                            msg.setVideo_image(videoImage);
                            msg.setIsOverdue("0");
                            msg.setC_time(cTime);
                            msg.setShow(true);
                        } else {
                            msg = null;
                        }
                    } else {
                        msg = null;
                    }
                } else {
                    msg = null;
                }

                // A row with an unknown type, is_self or video_status leaves msg null, and such a
                // row is skipped.
                if (msg == null) {
                    continue;
                }
                msg.setTalk_id(itemTalkId);
                messages.add(msg);
            }

            // Older pages go in front: with 20 rows shown and 20 returned, the list becomes 40
            // with the new rows first and no scroll. Page 1 replaces the list and scrolls to its
            // last row.
            if (pageIndex > 1) {
                pageMessages.addAll(messages);
                pageMessages.addAll(messageAdapter.getMsgs());
                messageAdapter.setMsgs(pageMessages);
            } else {
                pageMessages.addAll(messages);
                messageAdapter.setMsgs(pageMessages);
                listView.setSelection(pageMessages.size() - 1);
            }
            // From here on, messages refers to the same list object passed to setMsgs, so later
            // adds from pushes and uploads go to that list.
            messages = pageMessages;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The recorder returns a bundle with video_url and video_image. The outgoing row is type 2
     * with the user's avatar and is appended before the upload starts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == recordVideoRequestCode) {
            if (data != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                videoUrl = bundle.getString("video_url", "");
                videoImageUrl = bundle.getString("video_image", "");
                pendingMsg = new Msg();
                pendingMsg.setType(2);
                pendingMsg.setContent("");
                pendingMsg.setHeaderUrl(userInfo.getAvatar());
                pendingMsg.setSendTime("");
                pendingMsg.setVideo_image(videoImageUrl);
                pendingMsg.setSmallVideoUrl(videoUrl);
                int now = (int)(System.currentTimeMillis() / 1000L);
                // 没有历史消息时按没有上一条消息时间处理
                String lastCTime = messages.isEmpty() ? "" : ((Msg)messages.get(messages.size() - 1)).getC_time();
                if (!TextUtils.isEmpty(configSp.getMistiming()) && !TextUtils.isEmpty(lastCTime)) {
                    int interval = Integer.parseInt(configSp.getMistiming());
                    if (now - Integer.parseInt(lastCTime) > interval) {
                        pendingMsg.setLongTime("" + RandomUtil.formatTime((long)now));
                        pendingMsg.setSendTime("" + RandomUtil.formatTime((long)now));
                    } else {
                        pendingMsg.setLongTime("");
                        pendingMsg.setSendTime("");
                    }
                } else {
                    pendingMsg.setLongTime("");
                    pendingMsg.setSendTime("");
                }

                // When offline, the row is marked failed at once, but the upload is still
                // attempted below.
                if (isNetworkAvailable(this)) {
                    pendingMsg.setShow(false);
                    pendingMsg.setShowFail(false);
                } else {
                    pendingMsg.setShow(false);
                    pendingMsg.setShowFail(true);
                }

                // -1 makes progress updates target the new last row rather than a row chosen for
                // retry.
                selectedIndex = -1;
                messages.add(pendingMsg);
                sendVideoMessage(videoUrl, videoImageUrl, true);
                // Replaced on every recording. A retry points selectedIndex at the tapped row and
                // uploads that row's own files again without appending a new row.
                messageAdapter.setOnRetryListener(new FriendMsgAdapter.OnRetryListener() {
                    @Override
                    public void onRetry(int position) {
                        selectedIndex = position;
                        if (isNetworkAvailable(FriendMessRecordAcitivity.this)) {
                            sendVideoMessage(((Msg)messages.get(position)).getSmallVideoUrl(), ((Msg)messages.get(position)).getVideo_image(), false);
                        } else {
                            toastUtil.show(BaseParentNewSuperActivity.context, "网速太慢，请求不到哦~");
                        }

                    }
                });
            }
        } else if (requestCode == reloadRequestCode) {
            // Fetches the page pageIndex now holds, so after paging back the request is for the
            // oldest loaded page.
            loadMessages(pageIndex);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the IM helper only when a signature reply created one, and then removes the
        // push receiver.
        if (this.imLoginHelper != null) {
            this.imLoginHelper.release();
        }
        unregisterMessageReceiver();
    }

    /**
     * Builds a new centred popup on each call and overwrites the dialog fields. A price of "2"
     * reads as 2 yuan per minute in red. The confirm button's picture_btn case requests the camera
     * permission and then dismisses the popup.
     */
    private void showPriceDialog(String price) {
        this.priceDialogView = this.getLayoutInflater().inflate(R.layout.dialog_delete_device, null);
        this.cancelButton = (Button) this.priceDialogView.findViewById(R.id.cancle_btn);
        this.confirmButton = (Button) this.priceDialogView.findViewById(R.id.picture_btn);
        this.dialogContentText = (TextView) this.priceDialogView.findViewById(R.id.dialog_content);
        this.confirmButton.setText("发起视频");
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.dialogContentText.setText(Html.fromHtml("是否花费<font color= '#FF333A'>" + price + "</font>元/分钟向TA发起视频聊天？"));
        this.priceDialogPopup = new PopupWindow(this.priceDialogView, -2, -2);
        ColorDrawable drawable = new ColorDrawable(0);
        this.priceDialogPopup.setBackgroundDrawable(drawable);
        this.priceDialogPopup.update();
        this.priceDialogPopup.setInputMethodMode(1);
        this.priceDialogPopup.setTouchable(true);
        this.priceDialogPopup.setOutsideTouchable(true);
        this.priceDialogPopup.setFocusable(true);
        this.priceDialogPopup.showAtLocation(this.popMainView, 17, 0, 0);
        this.maskView.setVisibility(View.VISIBLE);
        this.priceDialogPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                FriendMessRecordAcitivity.this.maskView.setVisibility(View.GONE);
            }
        });
        // As in the balance popup, a touch outside dismisses it and consumes the event.
        this.priceDialogPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    FriendMessRecordAcitivity.this.priceDialogPopup.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }




}
