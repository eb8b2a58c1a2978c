/*
 * Bottom input bar of the merchant chat screen: it lets the user type text, pick a stored common
 * phrase, hold to record voice, or open a panel for camera and gallery. Every click is routed
 * through onClick by view id and mostly toggles the visibility of the edit box, voice panel,
 * phrase list, more panel and the icon pairs (common words/keyboard, send/more). inputMode is
 * changed only by switchInputMode, which first undoes the previous mode; many click branches
 * change views directly instead. Recording, sending and image capture go to the ChatViewCallback
 * from setChatView, which touch and click paths use without a null check, so it must be set before
 * the user interacts.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.CommonLanguageAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ChatViewCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;

import java.util.ArrayList;

/**
 * 聊天界面底部输入控件
 *
 */
public class MerchantChatInput extends RelativeLayout implements
        View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Receives the voice, send, typing, camera and gallery actions; only onTextChanged checks it
     * for null.
     */
    private ChatViewCallback chatView;
    private ImageView voiceButton; //语音按钮
    private EditText inputEdit; //文字输入框
    private ImageView commonWordsButton;//常用语按钮
    private Button sendButton; //发送按钮
    private ImageView keyboardButton; //语音转文字
    private ImageView moreButton; //更多按钮
    private TextView voiceHintText; //语音描述
    private ListView commonLanguageList; //常用语列表
    private CommonLanguageAdapter commonLanguageAdapter; //常用语adapter
    private LinearLayout morePanel;  //图片选择更多布局
    private LinearLayout voicePanel;  // 按说话布局
    private LinearLayout cameraPanel; //拍照
    private LinearLayout photoPanel; //选择图片
    /**
     * Kept in step with the edit box by onTextChanged and decides whether send or more takes the
     * button slot.
     */
    private boolean hasText; //消息输入框输入标志 false 未输入，true 已经输入
    private boolean isHoldingVoice; //是否已经触发长按说话 true 已按下说话 false 松开
    private boolean isInVoiceArea; //手指滑动过程中 在wording上停留还是划走 【停留】true  【划走】false
    /**
     * Tracks only modes entered through switchInputMode; the voice, keyboard and common-words
     * click branches change views without updating it.
     */
    private InputMode inputMode = InputMode.NONE; //输入模式，默认无
    /**
     * Besides the permission request code, ACTION_MOVE uses this value as the vertical swipe
     * distance in pixels beyond which voice counts as cancelled.
     */
    private final int permissionRequestCode = 100;
    private float touchStartY = 0;//滑动轨迹起点y轴
    private float touchEndY = 0; //上划的轨迹的终点
    /**
     * The same list is handed to the adapter, so a position from onItemClick indexes it directly.
     */
    private ArrayList<String> commonWords;


    /**
     * The layout must be inflated before the child lookups; initListeners then attaches listeners
     * to the views initViews found.
     */
    public MerchantChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.merchant_chat_input, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        //初始化页面控件
        voiceButton = findViewById(R.id.voiceMessageImg);
        commonWordsButton = findViewById(R.id.commonMarkewordsImg);
        sendButton = findViewById(R.id.sendMessage);
        inputEdit = findViewById(R.id.inputMessage);
        // On gaining focus, enter TEXT mode, close the phrase list and bring back the common-words
        // icon; it reads commonLanguageList and keyboardButton, which are only assigned further
        // down, so it relies on not firing before initViews ends.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    switchInputMode(InputMode.TEXT);
                    if(commonLanguageList.getVisibility() == View.VISIBLE){
                       commonLanguageList.setVisibility(View.GONE);
                   }
                    if(commonWordsButton.getVisibility() == View.GONE){
                        commonWordsButton.setVisibility(View.VISIBLE);
                        keyboardButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        voicePanel = findViewById(R.id.voicePanel);
        voiceHintText = findViewById(R.id.voiceUpdateTv);
        keyboardButton = findViewById(R.id.keyboardMessageImg);
        moreButton = findViewById(R.id.moreMessageImg);
        photoPanel = findViewById(R.id.sendPhoto);
        cameraPanel = findViewById(R.id.sendCamera);
        morePanel = findViewById(R.id.morePanel);
        commonLanguageList = findViewById(R.id.commonLanguageListView);
        commonLanguageAdapter = new CommonLanguageAdapter(getContext());
        commonLanguageList.setAdapter(commonLanguageAdapter);
        updateSendButton();
        // Picks up any text the layout preloaded; later changes reach hasText through
        // onTextChanged.
        hasText = inputEdit.getText().length() == 0 ? false : true;
    }

    private void initListeners() {
        //初始化触屏事件监听
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for voicePanel claims the gesture, so the move and up events
                // after the down also arrive here.
                if (v.getId() == R.id.voicePanel) {
                    switch (event.getAction()) {
                        // 按下
                        case MotionEvent.ACTION_DOWN:
                            // Pressing starts recording through updateVoiceView and remembers
                            // where the finger went down.
                            isHoldingVoice = true;
                            touchStartY = event.getY();
                            updateVoiceView();
                            break;
                        // 抬起
                        case MotionEvent.ACTION_UP:
                            // On release updateVoiceView stops or cancels, depending on
                            // isInVoiceArea, which only ACTION_MOVE sets.
                            touchEndY = event.getY();
                            isHoldingVoice = false;
                            updateVoiceView();
                            break;
                        // 滑块滑动
                        case MotionEvent.ACTION_MOVE:
                            // Example: pressed at y=300, finger now at y=180, |180-300| = 120 >
                            // 100, so the finger counts as out of the area and the recording is
                            // paused; back at y=250 the distance is 50 and it resumes.
                            if (((int) Math.abs(event.getY() - touchStartY) > permissionRequestCode)) {
                                isInVoiceArea = false;
                                chatView.onVoicePause();
                            } else {
                                isInVoiceArea = true;
                                chatView.onVoiceResume();
                            }
                            break;
                    }
                    return true;
                }
                return false;
            }
        });
        // Text edits come back to this object's onTextChanged.
        inputEdit.addTextChangedListener(this);
        voiceButton.setOnClickListener(this); //点击切换到语音输入
        inputEdit.setOnClickListener(this); //点击切换到文字输入
        commonWordsButton.setOnClickListener(this); //点击显示常用语
        sendButton.setOnClickListener(this); //点击发送消息
        commonLanguageList.setOnItemClickListener(this); //点击选择常用语填入输入框
        keyboardButton.setOnClickListener(this); //点击切换到文字输入
        moreButton.setOnClickListener(this); //点击弹出图片选择
        photoPanel.setOnClickListener(this); //从图库选择图片
        cameraPanel.setOnClickListener(this); //选择拍照
    }

    //设置消息输入模式
    private void switchInputMode(InputMode inputMode) {
        // Asking for the current mode does nothing, so the focus listener's call does not redo the
        // keyboard work.
        if (inputMode == this.inputMode) {
            return;
        }
        // Undo the old mode's UI first, such as hiding the keyboard when leaving TEXT or closing
        // morePanel when leaving PHOTO.
        resetPreviousMode();
        this.inputMode = inputMode;
        switch (inputMode) {
            // inputMode is already TEXT when requestFocus fires the focus listener, so its own
            // switch back to TEXT returns at once.
            case TEXT:
                ((InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
                inputEdit.setCursorVisible(true);

                break;
            case VOICE: //隐藏输入框和更多布局，只显示按说话布局
                voicePanel.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.GONE);
                morePanel.setVisibility(View.GONE);
                break;
            case NONE:
                break;
            default:
                break;
        }
    }

    //清空之前的功能状态
    private void resetPreviousMode() {
        // VOICE has no case here, so leaving voice mode does not hide voicePanel; the click
        // branches hide it themselves.
        switch (inputMode) {
            case TEXT:
                hideSoftInput();
                break;
            case NONE:
                break;
            case PHOTO:
                morePanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * 改变发送音频的view
     * isHoldingVoice为是否按下说话 isInVoiceArea为手指当前位置是否合法，据此更改发送音频view
     */
    private void updateVoiceView() {
        // Holding starts recording; on release the finger's last position picks stop (within 100
        // pixels of the press) or cancel (farther away).
        if (isHoldingVoice) {
            voiceHintText.setText("松开结束");
            chatView.onStartVoice();
        } else {
            voiceHintText.setText("按住说话");
            if (isInVoiceArea) {
                chatView.onStopVoice();
            } else {
                chatView.onCancelVoice();
            }
        }

    }

    //更新常用语
    public void setCommonWords(ArrayList<String> data){
        // The field keeps the caller's list itself, so onItemClick reads the entries the adapter
        // was given.
        commonWords = data;
        commonLanguageAdapter.setItems(data);
    }

    public void setChatView(ChatViewCallback chatView) {
        this.chatView = chatView;
    }

    //监听输入框是否有文字
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Null or empty text clears hasText; any non-empty change, including one from a picked
        // phrase, sends a typing notice, and the null check lets text change before setChatView.
        hasText = s != null && s.length() > 0;
        updateSendButton();
        if (hasText && chatView != null){
            chatView.sendTyping();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //改变发送按钮的显示状态
    private void updateSendButton(){
        // Send and more share one slot: one of them is shown, the other gone.
        if (hasText){
            sendButton.setVisibility(VISIBLE);
            moreButton.setVisibility(GONE);
        }else{
            sendButton.setVisibility(GONE);
            moreButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast expects this view to sit in an Activity, which the permission checks need.
        Activity activity = (Activity) getContext();
        switch (v.getId()){
            // Show the phrase list in place of the voice panel, swap to the keyboard icon and drop
            // the soft keyboard.
            case R.id.commonMarkewordsImg://显示常用语列表
                commonWordsButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);
                if(inputEdit.getVisibility() == View.GONE) {
                    inputEdit.setVisibility(View.VISIBLE);
                }
                if(voicePanel.getVisibility() == View.VISIBLE){
                    voicePanel.setVisibility(View.GONE);
                }
                commonLanguageList.setVisibility(View.VISIBLE);
                hideSoftInput();
                break;
            case R.id.inputMessage:
                // 点击EditText
                if (TextUtils.isEmpty(getText().toString())) {// 输入框无内容
                    if(!MerchantChatActivity.sChatActive){
                        MerchantChatActivity.sChatActive = true;
                        commonLanguageList.setVisibility(View.VISIBLE);
                    }else {
                        if (commonLanguageList.getVisibility() == View.VISIBLE) {
                            commonLanguageList.setVisibility(View.GONE);
                        }
                        inputEdit.setFocusable(true);
                        inputEdit.setFocusableInTouchMode(true);
                        inputEdit.requestFocus();
                        inputEdit.setCursorVisible(true);
                        if (morePanel.getVisibility() == View.VISIBLE) {
                            morePanel.setVisibility(View.GONE);
                        }
                        commonWordsButton.setVisibility(View.VISIBLE);
                        keyboardButton.setVisibility(View.GONE);
                    }

                }else {// 输入框有内容
                    inputEdit.setFocusable(true);
                    inputEdit.setFocusableInTouchMode(true);
                    inputEdit.requestFocus();
                    inputEdit.setCursorVisible(true);
                    // Put the cursor after the existing text, e.g. for "hello" the selection goes
                    // to index 5.
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                    commonWordsButton.setVisibility(View.VISIBLE);
                    keyboardButton.setVisibility(View.GONE);
                }
                break;
            case R.id.voiceMessageImg:
                //语音输入按钮
                if(morePanel.getVisibility() == View.VISIBLE){
                    morePanel.setVisibility(View.GONE);
                }
                // The voice button toggles: with the voice panel showing it returns to the edit
                // box, then focuses it if the common-words icon shows, otherwise (keyboard icon
                // showing) reopens the phrase list.
                if(voicePanel.getVisibility() == View.VISIBLE){
                    voicePanel.setVisibility(View.GONE);
                    if(inputEdit.getVisibility() == View.GONE)
                        inputEdit.setVisibility(View.VISIBLE);
                    if(commonWordsButton.getVisibility() == View.VISIBLE){
                        inputEdit.setFocusable(true);
                        inputEdit.setFocusableInTouchMode(true);
                        inputEdit.requestFocus();
                    }else if(commonLanguageList.getVisibility() == View.GONE){
                        commonLanguageList.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    if(commonLanguageList.getVisibility() == View.VISIBLE){
                        commonLanguageList.setVisibility(View.GONE);
                    }
                    if(activity != null) {
                        // switchInputMode(VOICE) runs only once RECORD_AUDIO is granted; otherwise
                        // the permission is requested and inputMode stays as it was, while the
                        // panel swap below happens either way.
                        if (checkAudioPermission(activity)) {
                            switchInputMode(InputMode.VOICE);
                        }
                    }
                    if(inputEdit.getVisibility() == View.VISIBLE) {
                        inputEdit.setVisibility(View.GONE);
                    }
                    if(voicePanel.getVisibility() == View.GONE) {
                        voicePanel.setVisibility(View.VISIBLE);
                    }
                }

                // Entering voice shows the more button even when text exists; leaving it shows send again.
                if(hasText){
                    boolean inVoice = voicePanel.getVisibility() == View.VISIBLE;
                    sendButton.setVisibility(inVoice ? GONE : VISIBLE);
                    moreButton.setVisibility(inVoice ? VISIBLE : GONE);
                }
                break;
            case R.id.sendMessage:
                //发送消息
                if (commonLanguageList.getVisibility() == View.VISIBLE) {
                    commonLanguageList.setVisibility(View.GONE);
                }
                // No text is passed, so the callback has to read it itself, for example through
                // getText.
                chatView.sendText();
                break;
            case R.id.keyboardMessageImg:
                commonWordsButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                // The keyboard button also marks the chat active, so a later tap on an empty box
                // focuses it instead of reopening the list.
                if (!MerchantChatActivity.sChatActive){
                    MerchantChatActivity.sChatActive = true;
                }
                if(inputEdit.getVisibility() == View.GONE)
                    inputEdit.setVisibility(View.VISIBLE);
                if(commonLanguageList.getVisibility() == View.VISIBLE) {
                    commonLanguageList.setVisibility(View.GONE);
                }
                if(morePanel.getVisibility() == View.VISIBLE){
                    morePanel.setVisibility(View.GONE);
                }
                if(voicePanel.getVisibility() == View.VISIBLE){
                    voicePanel.setVisibility(View.GONE);
                }
                if(inputEdit.getText().toString().length() > 0){
                    inputEdit.setSelection(inputEdit.getText().toString().length());
                }
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.requestFocus();
                inputEdit.setCursorVisible(true);
                // Restore send over more, which the voice branch may have swapped while text was
                // present.
                if(hasText){
                    sendButton.setVisibility(VISIBLE);
                    moreButton.setVisibility(GONE);
                }
                break;
            case R.id.moreMessageImg://图片选择弹出更多按钮
                // The first press from another mode runs resetPreviousMode, e.g. hiding the
                // keyboard; later presses find PHOTO already set and return early, so the toggle
                // below opens and closes morePanel.
                switchInputMode(InputMode.PHOTO);
                if(morePanel.getVisibility() == View.GONE){
                    morePanel.setVisibility(View.VISIBLE);
                }else{
                    morePanel.setVisibility(View.GONE);
                }
                if(voicePanel.getVisibility() == View.VISIBLE){
                    voicePanel.setVisibility(View.GONE);
                }
                if(commonLanguageList.getVisibility() == View.VISIBLE){
                    commonLanguageList.setVisibility(View.GONE);
                }
                if(inputEdit.getVisibility() == View.GONE) {
                    inputEdit.setVisibility(View.VISIBLE);
                }
                break;
            //选择拍照
            case R.id.sendCamera:
                if (activity != null) {
                    // Without camera permission this only requests it; takePhoto runs on a later
                    // tap once it is granted.
                    if (checkCameraPermission(activity)) {
                        chatView.takePhoto();
                    }
                }
                break;
            //选择图片
            case R.id.sendPhoto:
                if (activity != null) {
                    // Same pattern as the camera: a missing storage permission is requested and
                    // pickImage waits for another tap.
                    if (checkStoragePermission(activity)) {
                        chatView.pickImage();
                    }
                }
                break;
        }

    }

    //关闭输入法
    private void hideSoftInput(){
        // Does nothing unless the edit box has focus; the keyboard is closed with the focused
        // view's window token, and the focus listener ignores the focus loss that clearFocus
        // causes.
        if(inputEdit.hasFocus()) {
            View v = ((Activity) getContext()).getCurrentFocus();  //获取当前页面焦点
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏键盘
            inputEdit.clearFocus();
            inputEdit.setCursorVisible(false);

        }
    }

    /**
     * Returns the edit box's live Editable, so changes to it show in the box.
     */
    public Editable getText(){
        return inputEdit.getText();
    }

    public void setText(String text){
        inputEdit.setText(text);
    }

    /**
     * Public entry to switchInputMode; passing the current mode does nothing.
     */
    public void setInputMode(InputMode mode){
        switchInputMode(mode);
    }

    //点击常用语填入输入框
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filling the box through setText runs onTextChanged, which shows send and sends a typing
        // notice.
        inputEdit.setText(commonWords.get(position));
    }



    //相机权限
    private boolean checkCameraPermission(Activity activity){
        // From API 23 permissions are granted at runtime: a missing one is requested with code 100
        // and false returned, and the answer goes to the Activity; below API 23 this returns true.
        if(isRuntimePermissionRequired() && activity.checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA},
                    permissionRequestCode);
            return false;
        }else {
            return true;
        }
    }

    //录音权限
    private boolean checkAudioPermission(Activity activity){
        // Same check as the camera one, for recording audio.
        if(isRuntimePermissionRequired() && activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    permissionRequestCode);
            return false;
        }else {
            return true;
        }
    }

    //存储权限
    private boolean checkStoragePermission(Activity activity){
        // Same check as the camera one, for writing external storage.
        if(isRuntimePermissionRequired() && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
            return false;
        }else {
            return true;
        }
    }

    private boolean isRuntimePermissionRequired(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 输入模式状态： 文本模式，语音模式，无状态，图片模式
     */
    public enum InputMode{
        TEXT,
        VOICE,
        /**
         * Initial mode; switching to it only runs resetPreviousMode.
         */
        NONE,
        PHOTO,
    }
}
