/*
 * Shows a bottom-anchored dialog with a text box and send button for a live room. Send trims the
 * text, refuses empty input with a toast, then builds a text message and sends it to the room's
 * group through the iLive room manager. The box is cleared and the dialog dismissed at once,
 * without waiting for the send. Only when the send succeeds is the text handed to the host
 * activity's chat, through whichever of two interfaces the host implements. A failure shows a
 * toast with the module, error code and message.
 */
package com.norraren.sousoudaojia.view.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.soulive.helper.view.LiveView;
import com.norraren.sousoudaojia.fragment.soulive.presenter.view.LiveEventListener;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

/**
 * The text box of a video call: sends the text typed to the room and, once sent, shows it in the
 * calling screen's chat as the user's own line.
 */
public class InputTextDialog extends Dialog {
    /**
     * The host activity is used for toasts and to receive the sent line, so it must implement
     * LiveEventListener or LiveView for the line to appear in chat.
     */
    private final Activity host;
    private EditText messageEdit;

    public InputTextDialog(Context context, int theme, Activity host) {
        super(context, theme);
        this.host = host;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_text_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        messageEdit = (EditText) findViewById(R.id.input_message_et);
        findViewById(R.id.input_send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty.
                String text = messageEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(host, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendText(text);
                messageEdit.setText("");
                dismiss();
            }
        });
    }

    /**
     * text is final because the success callback uses it later to show the same line locally.
     */
    private void sendText(final String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        ILiveRoomManager.getInstance().sendGroupMessage(message, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
                String nickName = MySelfInfo.getInstance().getNickName();
                // LiveEventListener is checked first, so a host implementing both interfaces gets
                // only one call. A host implementing neither sends the message without showing it
                // in chat.
                if (host instanceof LiveEventListener) {
                    ((LiveEventListener) host).onTextMessage(text, nickName);
                } else if (host instanceof LiveView) {
                    ((LiveView) host).onTextMessage(text, nickName);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(host, "send msg failed:" + module + "|" + errCode + "|" + errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
