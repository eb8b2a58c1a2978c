/*
 * Edits one text value whose meaning is picked by the type extra, which sets the title, hint,
 * length cap and input type. For types other than "5", saving returns the trimmed text to the
 * caller under "savetext" with result code 13. For type "5" the nickname is first posted to the
 * server, and the same result is set only in onRequestSuccess. The text extra prefills the field
 * and must be non-null.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EditUserRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.KeyboardUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextActivity extends BaseNewSuperActivity {

    private EditText editText;
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private String editType;
    private String initialText;


    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        // With no intent both fields stay null; initialText is then dereferenced in initViews.
        if (intent != null) {
            editType = intent.getStringExtra("type");
            initialText = intent.getStringExtra("text");
        }
        return R.layout.activity_edittext;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        rightText = (TextView) findViewById(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");
        editText = (EditText) findViewById(R.id.et_text);
        rightText.setTextColor(getResources().getColor(R.color.title_orange));
        // Caps by type: 1 allows 15 characters, 2 allows 10, 3 allows 11 on a number keyboard and
        // 4 allows 8; 5 gets an 11-character cap only when the current text fails isMobile, and
        // any other type gets no cap.
        if ("1".equals(editType)) {
            titleText.setText("商户名称");
            editText.setHint("请输入商户名称");
            InputFilter[] filters = {new InputFilter.LengthFilter(15)};
            editText.setFilters(filters);
        } else if ("2".equals(editType)) {
            titleText.setText("联系人");
            editText.setHint("请输入联系人");
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            editText.setFilters(filters);
        } else if ("3".equals(editType)) {
            titleText.setText("手机");
            editText.setHint("请输入手机");
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            editText.setFilters(filters);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("4".equals(editType)) {
            titleText.setText("商户简称");
            editText.setHint("请输入商户简称");
            InputFilter[] filters = {new InputFilter.LengthFilter(8)};
            editText.setFilters(filters);
        } else if ("5".equals(editType)){
            titleText.setText("修改昵称");
            editText.setHint("请输入昵称");
            if (!isMobile(initialText)){
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                editText.setFilters(filters);
            }
        }
        // The length filter also applies to setText, so a longer initial value is cut to the cap.
        editText.setText(initialText);
        // The cursor goes to the end of short text and to position 8 otherwise: "abc" puts it at
        // 3, and a 12-character value puts it at 8.
        if (initialText.length() < 8) {
            editText.setSelection(initialText.length());
        } else {
            editText.setSelection(8);
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }





    //隐藏软键盘
    public void closeInput(View view) {
        KeyboardUtils.hideKeyboard(EditTextActivity.this.editText);
    }
    /**
     * Matches exactly 11 digits: a leading 1, a second digit of 3, 4, 5 or 8 with only the listed
     * third digits, then eight more; "13012345678" matches and "12012345678" does not. A null
     * argument throws.
     */
    public static boolean isMobile(String str){
        Pattern pattern = Pattern
                .compile("^1(3[0-9]|4[57]|5[0-35-9]|8[025-9])\\d{8}$");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                // An empty or blank nickname is refused; otherwise the page stays open until the
                // server replies.
                if("5".equals(editType)){
                    if (TextUtils.isEmpty(editText.getText().toString().trim())){
                        toastUtil.show(context, "昵称不能为空");
                        return;
                    }
                    requestEditNickname();
                }else {
                    // Non-nickname types skip the server and return the trimmed text straight
                    // away.
                    Intent intent_oK = new Intent();
                    intent_oK.putExtra("savetext", editText.getText().toString().trim());
                    //插入返回码为:13
                    setResult(13, intent_oK);
                    finish();
                }
                break;
        }
    }

    public void requestEditNickname() {
        // Edit type "2" goes with the nickname; the USER_EDIT_USER code routes the reply to
        // onRequestSuccess.
        final EditUserRequest editMark = new EditUserRequest("https://www.service.example/Frontserver/User/edit_user", this, RequestCode.USER_EDIT_USER, this);
        editMark.setEditType("2");
        editMark.setNickname(editText.getText().toString().trim());
        editMark.execute();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Any reply delivered as success for this code counts as saved, since the body is not
        // read; the result set is the same as on the plain save path, so the caller handles both
        // alike.
        if (RequestCode.USER_EDIT_USER.equals(requestCode)) {
            toastUtil.show(context, "修改成功");
            Intent intent_oK = new Intent();
            intent_oK.putExtra("savetext", editText.getText().toString().trim());
            //插入返回码为:13
            setResult(13, intent_oK);
            finish();
        }
    }


}
