/*
 * Dialog-style screen that tells the user how to bind WeChat and offers a button that opens the
 * WeChat app. onCreate sets the layout, finds the views, wires the listeners and then colours part
 * of each instruction line red. The bind button launches package com.tencent.mm through
 * AppLauncher and closes the dialog, while the close icon only closes it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.AppLauncher;

public class BindDialogActivity extends Activity implements View.OnClickListener {

    private Button bindBtn;
    private ImageView closeView;

    private TextView titleOne, titleTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind);
        initViews();
        initListeners();
        initText();
    }

    private void initViews() {
        titleOne = findViewById(R.id.two_color_text_one);
        titleTwo = findViewById(R.id.two_color_text_two);
        closeView = findViewById(R.id.close_dialog);
        bindBtn = findViewById(R.id.btn_bangdingwx);
    }

    private void initText() {
        String text1 = "请打开微信搜索公众号：示例生活服务";
        SpannableString spanText1 = new SpannableString(text1);
        // Offsets are character indices; 11 to 17 covers the account name after the colon through
        // the end of the string, so a changed text needs changed offsets or setSpan throws.
        spanText1.setSpan(new ForegroundColorSpan(Color.RED), 11, 17,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleOne.setText(spanText1);
        String text2 = "点击：绑定微信，即可绑定成功";
        SpannableString spanText2 = new SpannableString(text2);
        // Indices 3 to 7 cover the four characters 绑定微信 after the colon.
        spanText2.setSpan(new ForegroundColorSpan(Color.RED), 3, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTwo.setText(spanText2);
    }

    private void initListeners() {
        closeView.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bangdingwx:
                // The dialog closes right after the launch call, whatever that call does.
                new AppLauncher().launchApp("com.tencent.mm", BindDialogActivity.this);
                finish();
                break;
            case R.id.close_dialog:
                finish();
                break;
        }

    }
}
