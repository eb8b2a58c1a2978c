/*
 * Shows a two-button dialog whose title, message, optional image and left and right button texts
 * come from the constructor. show() creates the Dialog once. Each call then resets the content
 * view, shows it, and fills in and wires the views. Both buttons share one listener that branches
 * on the id of the clicked view.
 */
package com.norraren.sousoudaojia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class TwoButtonDialog {

    Context context;
    String title;
    String message;
    String hideImageFlag;//为2时隐藏图片
    String leftText;//左侧按钮文字
    String rightText;//右侧按钮文字

    /**
     * Public and created lazily by show(), so it stays null until the first show().
     */
    public Dialog dialog;

    public TwoButtonDialog(Context context, String title, String message, String hideImageFlag, String leftText, String rightText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.hideImageFlag = hideImageFlag;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        // The content is set again on every show, so the views found below are fresh and take the
        // current field values.
        dialog.setContentView(R.layout.dialog_two_button_public);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView left = (TextView) dialog.findViewById(R.id.dialog_two_sucess_true_left);
        left.setText(leftText);
        TextView right = (TextView) dialog.findViewById(R.id.dialog_two_sucess_true_right);
        right.setText(rightText);

        ImageView image = (ImageView) dialog.findViewById(R.id.dialog_two_image_true);
        // Only the exact string "2" hides the image; null or any other value leaves it visible.
        if ("2".equals(hideImageFlag)) {
            image.setVisibility(View.GONE);
        }

        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_two_hit_text_up);
        titleText.setText(title);

        TextView messageText = (TextView) dialog.findViewById(R.id.dialog_two_hit_text_down);
        messageText.setText(message);


        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);

    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 左侧按钮，文字为空时关闭对话框
                case R.id.dialog_two_sucess_true_left:
                    // The left button closes the dialog only when its text equals the empty
                    // string; with any other text the click does nothing here.
                    if ("".equals(leftText)) {
                        dialog.cancel();
                    }
                    break;
                // 右侧按钮，文字为空时打开拨号界面
                case R.id.dialog_two_sucess_true_right:
                    // The right button opens the dial screen only when its text equals the empty
                    // string, and the dialog stays open behind it.
                    if ("".equals(rightText)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    };


}
