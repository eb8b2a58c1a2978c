/*
 * Drives the chat input bar. It inflates the chat_input layout and sends each button to the chat
 * screen through ChatViewCallback, or through ChatInputListener for small video and video chat,
 * and it swaps panels by input mode. The text watcher keeps exactly one of the send and more
 * buttons visible and reports typing while the field has text. Touches on the voice panel become
 * start, pause, resume, stop and cancel voice callbacks. setChatView, and setOnSendVideoListener
 * for the two video buttons, must be called before the user can touch the bar, since only the
 * text-change path checks for a null callback.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ChatViewCallback;

/**
 * 聊天界面底部输入控件：文字、语音、图片，以及录小视频和发起视频聊天
 */
public class ChatInput extends RelativeLayout implements View.OnClickListener, TextWatcher {

    /**
     * 小视频与视频聊天的动作
     */
    public interface ChatInputListener {

        void onSendVideoCancel();

        /**
         * 发送录好的小视频
         */
        void sendVideo(String sendVideoUrl);

        /**
         * 打开小视频录制
         */
        void openVideoRecord();

        /**
         * 发起视频聊天前的检查
         */
        void checkVideoLaunch();
    }

    /**
     * 输入模式状态： 文本模式，语音模式，无状态，图片模式
     */
    public enum InputMode {
        TEXT,
        VOICE,
        NONE,
        PHOTO,
    }

    /** 手指上下移出按钮多少像素算取消录音 */
    private static final int cancelDistance = 100;

    private ChatViewCallback chatView;
    private ChatInputListener videoListener;
    private ImageView voiceButton;
    private ImageView keyboardButton;
    private EditText inputEdit;
    private Button sendButton;
    private ImageView moreButton;
    private LinearLayout voicePanel;
    private TextView voiceHintText;
    private LinearLayout morePanel;
    /**
     * Starts as NONE, so a first setInputMode(NONE) is ignored and the layout keeps the visibility
     * it was inflated with.
     */
    private InputMode inputMode = InputMode.NONE;
    private float touchStartY;
    /**
     * True while the finger stays within cancelDistance of its touch-down Y; on release it decides
     * whether the take is sent or dropped.
     */
    private boolean isInVoiceArea = true;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        voiceButton = findViewById(R.id.voiceMessageImg);
        keyboardButton = findViewById(R.id.keyboardMessageImg);
        inputEdit = findViewById(R.id.inputMessage);
        sendButton = findViewById(R.id.sendMessage);
        moreButton = findViewById(R.id.moreMessageImg);
        voicePanel = findViewById(R.id.voicePanel);
        voiceHintText = findViewById(R.id.voiceUpdateTv);
        morePanel = findViewById(R.id.morePanel);
        voiceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        findViewById(R.id.sendPhoto).setOnClickListener(this);
        findViewById(R.id.sendCamera).setOnClickListener(this);
        findViewById(R.id.sendSmallVideo).setOnClickListener(this);
        findViewById(R.id.sendVideoChat).setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        voicePanel.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = event.getY();
                        // Each new press starts inside the area, whatever the previous gesture
                        // ended with.
                        isInVoiceArea = true;
                        voiceHintText.setText("松开结束");
                        chatView.onStartVoice();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A callback fires only when the finger changes side, so each crossing is
                        // reported once: from a touch-down at y 500, moving to 380 (120 px away)
                        // fires onVoicePause, and moving back to 450 (50 px) fires onVoiceResume.
                        boolean inArea = Math.abs(event.getY() - touchStartY) <= cancelDistance;
                        if (inArea != isInVoiceArea) {
                            isInVoiceArea = inArea;
                            if (inArea) {
                                chatView.onVoiceResume();
                            } else {
                                chatView.onVoicePause();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // A system cancel is handled like a lift, so the take is kept if the finger
                    // was last inside the area.
                    case MotionEvent.ACTION_CANCEL:
                        voiceHintText.setText("按住说话");
                        if (isInVoiceArea) {
                            chatView.onStopVoice();
                        } else {
                            chatView.onCancelVoice();
                        }
                        break;
                }
                // The panel consumes every event, ACTION_DOWN included, which keeps the following
                // move and up events coming to it.
                return true;
            }
        });
        // Run once at construction, so the empty field starts with the more button instead of
        // send.
        updateSendButton();
    }

    public void setChatView(ChatViewCallback chatView) {
        this.chatView = chatView;
    }

    public void setOnSendVideoListener(ChatInputListener listener) {
        this.videoListener = listener;
    }

    /**
     * Returns the EditText's own Editable, so changes made to it show in the field.
     */
    public Editable getText() {
        return inputEdit.getText();
    }

    public void setText(String text) {
        inputEdit.setText(text);
    }

    public void setInputMode(InputMode mode) {
        // Asking for the current mode again does nothing, so TEXT does not request focus a second
        // time.
        if (mode == inputMode) {
            return;
        }
        inputMode = mode;
        // VOICE swaps the text field and voice button for the voice panel and keyboard button, and
        // every other mode restores them. Only PHOTO opens the more panel, so switching to any
        // other mode, VOICE included, closes it.
        voicePanel.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        inputEdit.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        voiceButton.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        keyboardButton.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        morePanel.setVisibility(mode == InputMode.PHOTO ? VISIBLE : GONE);
        if (mode == InputMode.TEXT) {
            inputEdit.requestFocus();
        }
    }

    private void updateSendButton() {
        boolean hasText = inputEdit.getText().length() > 0;
        sendButton.setVisibility(hasText ? VISIBLE : GONE);
        moreButton.setVisibility(hasText ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voiceMessageImg:
                setInputMode(InputMode.VOICE);
                break;
            case R.id.keyboardMessageImg:
                setInputMode(InputMode.TEXT);
                break;
            case R.id.sendMessage:
                chatView.sendText();
                break;
            case R.id.moreMessageImg:
                // The more button toggles between PHOTO and NONE; pressed in VOICE mode it leaves
                // voice input and goes to PHOTO.
                setInputMode(inputMode == InputMode.PHOTO ? InputMode.NONE : InputMode.PHOTO);
                break;
            case R.id.sendPhoto:
                chatView.pickImage();
                break;
            case R.id.sendCamera:
                chatView.takePhoto();
                break;
            case R.id.sendSmallVideo:
                videoListener.openVideoRecord();
                break;
            case R.id.sendVideoChat:
                videoListener.checkVideoLaunch();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSendButton();
        // Fires on every change while the field is non-empty, so each keystroke sends a typing
        // notice; clearing the field sends none.
        if (s.length() > 0 && chatView != null) {
            chatView.sendTyping();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
