/*
 * Edits one value for the user: a nickname up to 8 characters, or a whole-number price in the
 * other mode. The mode and starting value arrive as intent extras and set up the title, hint,
 * input type, alignment and character counter. A text watcher enables the save button only while
 * the field is not empty. Saving sends changed text through SoulUserPresenter. Its onEditResult
 * callback returns the entered text with RESULT_OK and closes the screen.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.presenter.SoulUserPresenter;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.view.EditSouTalkView;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EditContentActivity extends BaseNewSuperActivity implements EditSouTalkView {

    @BindView(R.id.backLinear)
    LinearLayout backLinear;
    @BindView(R.id.editTitleTv)
    TextView editTitleTv;
    @BindView(R.id.saveBtn)
    Button saveBtn;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.inputContent)
    EditText inputContent;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.alertTv)
    TextView alertTv;
    @BindView(R.id.transparentView)
    View transparentView;

    @BindView(R.id.inputCountTv)
    TextView inputCountTv;

    /**
     * "0" selects nickname mode; any other value selects numeric price mode, and so does null when
     * the extra is absent.
     */
    private String editType = "";
    /**
     * Starting value from the launcher; an unchanged save compares against it and skips the
     * request.
     */
    private String intentValue = null;

    /**
     * Latest field text, set by the watcher and again on save; it is what onEditResult hands back
     * as "inputValue".
     */
    private String inputText = null;

    @Override
    protected int getLayoutId() {
        // Both extras are read here because initViews branches on editType and intentValue.
        Intent intent = getIntent();
        if (intent != null) {
            intentValue = intent.getStringExtra("intentValue");
            editType = intent.getStringExtra("editType");
        }
        return R.layout.activity_edit_content;
    }

    /**
     * Built at the end of initViews with this activity as its view, so its callbacks land in
     * onEditResult and the other view methods below.
     */
    private SoulUserPresenter soulPresenter;

    @Override
    protected void initViews() {
        if (TextUtils.equals(editType, "0")) {
            // The length filter caps the nickname at 8 characters to match the counter; for
            // example, a starting value "abc" shows "3/8".
            inputContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            editTitleTv.setText("修改昵称");
            alertTv.setText("小贴士：昵称限制在8个字以内");
            leftTv.setVisibility(View.GONE);
            rightTv.setVisibility(View.GONE);
            inputContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (!TextUtils.isEmpty(intentValue)) {
                inputCountTv.setText(intentValue.length() + "/8");
            } else {
                inputCountTv.setText("0/8");
            }
        } else {
            // Number input admits digits only, which keeps the price a whole number as the hint
            // says.
            inputContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTitleTv.setText("我的身价");
            alertTv.setText("小贴士：身价最低设置1嗖钻，身价不能设为小数");
            leftTv.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.VISIBLE);
            inputContent.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            inputCountTv.setText("");
        }
        // A non-empty starting value turns the save button on, fills the field and moves the
        // cursor to the end; with no starting value the field starts blank.
        if (!TextUtils.isEmpty(intentValue)) {
            if (TextUtils.isEmpty(intentValue)) {
                saveBtn.setEnabled(false);
                saveBtn.setTextColor(getResources().getColor(R.color.sex));
                saveBtn.setBackgroundResource(R.drawable.save_clickable_false_btn_bg);
            } else {
                saveBtn.setEnabled(true);
                saveBtn.setTextColor(getResources().getColor(R.color.white));
                saveBtn.setBackgroundResource(R.drawable.save_clickable_ture_btn_bg);
            }
            inputContent.setText(intentValue);
            inputContent.setSelection(inputContent.getText().length());
        }

        soulPresenter = new SoulUserPresenter(context, this);
    }

    @Override
    protected void initListeners() {
        // While the keyboard is up, a transparent overlay is shown, and a tap on it hides the
        // keyboard through onViewClicked. When the keyboard goes away, the overlay is removed and
        // focus and cursor are dropped.
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                transparentView.setVisibility(View.VISIBLE);
                inputContent.requestFocus();
                inputContent.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                transparentView.setVisibility(View.GONE);
                inputContent.clearFocus();
                inputContent.setCursorVisible(false);
            }
        });

        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                inputText = s.toString();
                // Empty text disables save and shows the greyed style; the counter is updated only
                // in nickname mode, since numeric mode leaves it blank.
                if (TextUtils.isEmpty(inputText)) {
                    saveBtn.setEnabled(false);
                    saveBtn.setTextColor(getResources().getColor(R.color.sex));
                    saveBtn.setBackgroundResource(R.drawable.save_clickable_false_btn_bg);
                } else {
                    saveBtn.setEnabled(true);
                    saveBtn.setTextColor(getResources().getColor(R.color.white));
                    saveBtn.setBackgroundResource(R.drawable.save_clickable_ture_btn_bg);
                }
                if (TextUtils.equals(editType, "0")) {
                    inputCountTv.setText(inputText.length() + "/8");
                }
            }
        });
    }

    @OnClick({R.id.backLinear, R.id.saveBtn, R.id.transparentView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLinear:
                finish();
                break;
            case R.id.transparentView:
                KeyboardUtils.hideSoftInput((View) inputContent);
                break;
            case R.id.saveBtn:
                // A request is sent only when there was no starting value or the text changed. For
                // example, "Tom" left as "Tom" just closes the screen, while "Tim" is sent.
                inputText = inputContent.getText().toString();
                if (TextUtils.isEmpty(intentValue) || !TextUtils.equals(inputText, intentValue)) {
                    HashMap<String, String> params = new HashMap(50);
                    // The screen's mode "0" maps to the presenter's edit type "1" (nickname), and
                    // any other mode maps to "2" (price).
                    if (TextUtils.equals(editType, "0")) {
                        params.put("editType", "1");
                    } else {
                        params.put("editType", "2");
                    }
                    params.put("inputValue", inputText);
                    soulPresenter.editUserInfo(params);
                } else {
                    finish();
                }
                break;
        }
    }

    protected void onResume2() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onEditResult(String result) {
        // The "data.message" toast appears only when "rt" is 1. A parse error is only printed, and
        // the screen still returns RESULT_OK with the entered text and closes.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("rt") == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                String message = dataObject.optString("message");
                toastUtil.show(context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra("inputValue", inputText);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Like the remaining callbacks, this is empty, so a failed save, which reaches onError and
     * hideProgress, leaves the screen open with no visible change.
     */
    @Override
    public void onUserInfoReceived(String data) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestFailed(String url, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onError(String errorStr) {

    }

    @Override
    public void onUploadTokenReceived(String uploadToken) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
