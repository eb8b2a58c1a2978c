/*
 * Edits one text field chosen by the type extra and returns the trimmed text under "savetext" with
 * result code 13. Type "0" edits the nickname in its own layout, and its watcher strips every
 * character that isValidChar rejects, including the surrogate halves of emoji. Types "1" to "4"
 * share a single box limited to 10 characters, or 20 for type "4", with a live count. The content
 * extra prefills whichever field is shown, and the 完成 button turns from grey #999999 to #111111
 * while the field holds non-blank text.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

/**
 * 搜聊编辑各种信息页面
 */
public class SouchatEditInfoActivity extends BaseNewSuperActivity {

    private LinearLayout backLayout;//返回键
    private TextView titleView;//头部标题
    private TextView rightView;//头部保存字段

    private EditText editText;//对应的编辑框
    private TextView countView;//文字个数
    private EditText nicknameEdit;//昵称
    private TextView hintView;//输入表情提醒
    private LinearLayout editInfoLayout;//编辑信息
    private LinearLayout editNameLayout;//编辑昵称

    /**
     * "0" selects the nickname layout, and "1" to "4" select the shared box with their own title,
     * hint and length limit. getStringExtra gives null if the extra is absent, which matches none
     * of the branches.
     */
    private String type = "";//获取类型
    /**
     * Text to prefill; null or empty leaves the field blank.
     */
    private String content = "";//文本的内容

    /**
     * 获取传入的类型与内容
     */
    private void readIntentExtras() {
        type = getIntent().getStringExtra("type");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);
        rightView = (TextView) findView(R.id.tv_right);

        editText = (EditText) findView(R.id.souchat_editinfo_ed);
        countView = (TextView) findView(R.id.souchat_editinfo_num_tv);
        nicknameEdit = (EditText) findView(R.id.et_text);
        hintView = (TextView) findView(R.id.hint_tv);
        editInfoLayout = (LinearLayout) findView(R.id.souchat_edit_info_ll);
        editNameLayout = (LinearLayout) findView(R.id.souchat_edit_name_ll);

        
    }

    /**
     * showEditLayout runs first to show the right layout and prefill it; the branches below then
     * set the title, the hint and, for types 1 to 4, the length filter.
     */
    @Override
    protected void initData() {
        showEditLayout();
        if ("0".equals(type)) {
            titleView.setText("修改昵称");
            nicknameEdit.setHint("您的昵称");

        } else if ("1".equals(type)) {
            titleView.setText("家乡");
            editText.setHint("家乡，例如“北京市朝阳区”");
            // Types 1 to 3 allow 10 characters, matching the "/10" counter; type 4 allows 20.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if ("2".equals(type)) {
            titleView.setText("职位");
            editText.setHint("职业，例如“产品经理”");
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if ("3".equals(type)) {
            titleView.setText("经常出没");
            editText.setHint("您经常出没的地方");
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if ("4".equals(type)) {
            titleView.setText("个性签名");
            editText.setHint("您的个性签名");
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }

    }


    /**
     * 根据是否修改信息产生不同的效果
     */
    private void showEditLayout() {
        // The button starts grey. Here only prefilled text in the shared box turns it dark, not a
        // prefilled nickname; the watchers change it later.
        rightView.setVisibility(View.VISIBLE);
        rightView.setTextColor(Color.parseColor("#999999"));
        rightView.setText("完成");
        if ("0".equals(type)) {
            editInfoLayout.setVisibility(View.GONE);
            editNameLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                nicknameEdit.setText(content);
                nicknameEdit.setSelection(content.length());
            }
        } else {
            editInfoLayout.setVisibility(View.VISIBLE);
            editNameLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content)) {
                editText.setText(content);
                rightView.setTextColor(Color.parseColor("#111111"));
                // Example: content "产品经理" with type 2 shows "4/10". This counter uses the
                // untrimmed length, while the watcher counts the trimmed text.
                if ("4".equals(type)) {
                    countView.setText(content.length() + "/20");
                } else {
                    countView.setText(content.length() + "/10");
                }
                editText.setSelection(content.length());
            }
        }
    }

    /**
     * Only one watcher is attached, to the field that the type shows.
     */
    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rightView.setOnClickListener(this);


        /**
         * 是否输入是表情
         */
        if ("0".equals(type)) {
            nicknameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String string = editable.toString().trim();
                    // Removes every invalid character, wherever it was inserted.
                    if (noInputEmoji(string)) {
                        // setText triggers this watcher again, which then finds no invalid
                        // character.
                        StringBuilder validText = new StringBuilder();
                        // The whole editable is filtered, not the trimmed string that was tested.
                        // Example: "ab" followed by an emoji stored as two surrogate chars becomes
                        // "ab".
                        for (int k = 0; k < editable.length(); k++) {
                            if (isValidChar(editable.charAt(k))) {
                                validText.append(editable.charAt(k));
                            }
                        }
                        nicknameEdit.setText(validText);
                        // Moves the cursor to the end of the filtered text, position 2 in the
                        // example.
                        nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
                        Toast.makeText(BaseParentNewSuperActivity.context, "不支持输入表情符号", Toast.LENGTH_SHORT).show();
                    } else {
                        // Blank text, including text of only spaces, leaves the button grey.
                        if (!TextUtils.isEmpty(string)) {
                            rightView.setTextColor(Color.parseColor("#111111"));
                        } else {
                            rightView.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                }
            });
        } else {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable editable) {
                    // Counting uses the trimmed text, so leading and trailing spaces are not
                    // counted; blank text clears the counter instead of showing 0.
                    String string = editable.toString().trim();
                    if (!TextUtils.isEmpty(string)) {
                        rightView.setTextColor(Color.parseColor("#111111"));
                        if ("4".equals(type)) {
                            countView.setText(string.length() + "/20");
                        } else {
                            countView.setText(string.length() + "/10");
                        }

                    } else {
                        rightView.setTextColor(Color.parseColor("#999999"));
                        countView.setText("");
                    }
                }
            });
        }
    }


    /**
     * 含有非法字符（如表情）时返回true
     */
    public static boolean noInputEmoji(String source) {
        // Returns true at the first char that isValidChar rejects, and false for an empty string.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_ll) {
            finish();
        } else if (i == R.id.tv_right) {
            Intent intent = new Intent();
            if ("0".equals(type)) {
                // Only the nickname must be non-blank; the other types may return an empty string.
                if (TextUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
                    toastUtil.showToast(context, "请输入您的昵称");
                    return;
                } else {
                    intent.putExtra("savetext", nicknameEdit.getText().toString().trim());
                    setResult(13, intent);
                }
            } else {
                // The text is trimmed before it is returned, so for example "  北京 " comes back as
                // "北京".
                intent.putExtra("savetext", editText.getText().toString().trim());
                setResult(13, intent);
            }
            finish();
        }
    }

    /**
     * Accepts NUL, tab, line feed, carriage return, 0x20 to 0xD7FF and 0xE000 to 0xFFFD. The gap
     * from 0xD800 to 0xDFFF holds the surrogate halves that UTF-16 uses to store characters above
     * 0xFFFF, such as most emoji, so those are rejected. Other control characters and 0xFFFE and
     * 0xFFFF are rejected too.
     */
    private static boolean isValidChar(char c) {
        return (c == 0x0000) ||
                (c == 0x0009) ||
                (c == 0x000A) ||
                (c == 0x000D) ||
                ((c >= 0x0020) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    /**
     * Nothing in this class sends a request, so both callbacks are left empty.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.souchateditinfo_activity;
    }

    @Override
    protected void onPostInit() {
    }
}
