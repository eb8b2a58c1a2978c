/*
 * Wraps a text message built from a received TIMMessage, from typed text (a single text element)
 * or from a saved draft whose elements are copied over in order. The shown text is assembled
 * rather than stored: getText walks every element and joins only the text ones. getSummary and
 * bindContent both use that result, so the list preview and the bubble show the same string.
 * fromElems applies the same rule to a bare list of elements.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMTextElem;

import java.util.List;

/**
 * 文本消息
 */
public class TextMessage extends MessageItem {

    public TextMessage(TIMMessage message) {
        this.message = message;
        messageType = "textMessage";
    }

    public TextMessage(CharSequence text) {
        messageType = "textMessage";
        message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        // toString keeps only the characters, so any spans on the typed CharSequence are dropped.
        textElem.setText(text.toString());
        message.addElement(textElem);
    }

    /**
     * 草稿转成消息，元素按原顺序
     */
    public TextMessage(TIMMessageDraft draft) {
        messageType = "textMessage";
        message = new TIMMessage();
        for (TIMElem elem : draft.getElems()) {
            message.addElement(elem);
        }
    }

    /**
     * 消息元素里的文字，按顺序连起来
     */
    public static CharSequence fromElems(List<TIMElem> elems, Context context) {
        StringBuilder text = new StringBuilder();
        for (TIMElem elem : elems) {
            if (elem.getType() == TIMElemType.Text) {
                // Non-text elements are skipped with no placeholder: [Text "hi", Image, Text "!"]
                // yields "hi!", and an empty list yields an empty builder.
                text.append(((TIMTextElem) elem).getText());
            }
        }
        return text;
    }

    private String getText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            if (message.getElement(i).getType() == TIMElemType.Text) {
                text.append(((TIMTextElem) message.getElement(i)).getText());
            }
        }
        return text.toString();
    }

    @Override
    public String getSummary() {
        // A message with no text element summarizes as the empty string.
        return getText();
    }

    @Override
    public void handleClick() {
    }

    @Override
    public void bindContent(MessageAdapter.ViewHolder viewHolder, Context context, boolean isMerchant) {
        clearContent(viewHolder, isMerchant);
        TextView textView = new TextView(context);
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setTextColor(Color.parseColor(isSelf() ? "#ffffff" : "#333333"));
        textView.setText(getText());
        bindContentView(viewHolder, isMerchant).addView(textView);
        updateSendStatus(viewHolder);
    }
}
