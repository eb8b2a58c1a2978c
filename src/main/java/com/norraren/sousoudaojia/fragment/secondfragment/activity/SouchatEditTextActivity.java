/*
 * Runs a one-line text editor whose mode comes from the "titleType" extra. Modes 1 (company) and 2
 * (position) hand the trimmed text back to the caller with result code 5. Mode 3 (nickname) saves
 * the name to the server with type id "5", then sets the IM nickname, and finishes only when the
 * IM call succeeds. Mode 4 (link) first POSTs to the entered address to check that it answers,
 * then saves it as the user URL with type id "6". An empty entry shows a toast for its mode and
 * keeps the screen open.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.EditUserInfoRequest2;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Description 编辑聊天名称、 职业名称、设置相关资料
 **/
public class SouchatEditTextActivity extends BaseNewSuperActivity {
    private LinearLayout backLayout;
    private TextView titleText, rightButton, hintText;
    private EditText editText;

    private String titleType;//titleType 1:编辑企业名称 2：编辑职业名称 3：编辑昵称  4：设置相关资料
    /**
     * Text passed in by the caller. It prefills the field and is also sent as the industry name in
     * every profile update.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        readIntentExtras();
        return R.layout.souchat_edittext_activity;
    }

    private void readIntentExtras() {
        titleType = getIntent().getStringExtra("titleType");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        rightButton = (TextView) findView(R.id.tv_right);
        editText = (EditText) findView(R.id.et_text);
        hintText = (TextView) findView(R.id.hint_tv);
    }

    @Override
    protected void initListeners() {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        // Modes 1, 2 and 4 show a hint when nothing was passed in; otherwise they prefill the
        // text. Mode 3 always sets the text.
        if ("1".equals(titleType)) {
            hintText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                editText.setHint("公司名称，例如“百度”");
            } else {
                editText.setText(content);
                // Puts the cursor at the trimmed length; for "abc " that is position 3, just
                // before the trailing space.
                editText.setSelection(editText.getText().toString().trim().length());
            }
            // Company and position are capped at 15 characters, the nickname at 8, and the link
            // has no cap.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            titleText.setText("公司名称");
        } else if ("2".equals(titleType)) {
            hintText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                editText.setHint("职位，例如“产品经理”");
            } else {
                editText.setText(content);
                editText.setSelection(editText.getText().toString().trim().length());
            }
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            titleText.setText("职位名称");
        } else if ("3".equals(titleType)) {
            hintText.setVisibility(View.VISIBLE);
            editText.setText(content);
            editText.setSelection(editText.getText().toString().trim().length());
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            titleText.setText("修改昵称");
        } else if ("4".equals(titleType)) {
            hintText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(content)) {
                editText.setHint("请输入您的百度百科或其他百科的网址");
            } else {
                editText.setText(content);
                editText.setSelection(editText.getText().toString().trim().length());
            }
            titleText.setText("设置相关资料");
        }
    }


    @Override
    protected void initData() {
        backLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right:
                // The check runs after trimming, so "   " counts as empty.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if ("1".equals(titleType)) {
                        toastUtil.showToast(context, "请填写公司名称");
                    } else if ("2".equals(titleType)) {
                        toastUtil.showToast(context, "请填写职位名称");
                    } else if ("3".equals(titleType)) {
                        toastUtil.showToast(context, "请填写昵称");
                    } else if ("4".equals(titleType)) {
                        toastUtil.showToast(context, "请填写相关资料");
                    }
                } else {
                    if ("4".equals(titleType)) {
                        checkLinkUrl();
                    } else if ("3".equals(titleType)) {
                        submitUserData(titleType);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("content", editText.getText().toString().trim());
                        // SouchatApproveActivity ignores this code and reads only the "content"
                        // extra.
                        setResult(5, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新用户数据——名称
     */
    private void updateUserData(String paramName, String paramUserLogo, String paramTypeId) {
        EditUserInfoRequest2 request = new EditUserInfoRequest2("https://www.service.example/Souchat/ChatUser/edit_user_data",
                this, RequestCode.NEW_SOULIVE_UPDATE_INFO, this);
        //修改用户相关情况
        request.setIndustryName(content);
        request.setHome("");
        request.setOfenAddress("");
        request.setAutograph("");
        request.setName(paramName);
        request.setUserUrl(paramUserLogo);
        request.setTypeId(paramTypeId);
        request.sendSigned();
    }

    /**
     * 提交用户资料修改
     */
    private void submitUserData(String paramIdenType) {
        // Mode 4 already showed the dialog in checkLinkUrl. Only mode 3 needs it shown here.
        if ("3".equals(paramIdenType)) {
            loadingDialog.show();
        }
        // Mode 3 sends the text as the name, mode 4 as the URL; any other mode sends nothing.
        if ("3".equals(paramIdenType)) {
            updateUserData(editText.getText().toString().trim(), "", "5");
        } else if ("4".equals(paramIdenType)) {
            updateUserData("", editText.getText().toString().trim(), "6");
        }
    }

    /**
     * 输入链接网址
     *
     * @note 判断输入的网址是否有效
     */
    private void checkLinkUrl() {
        // The entered text is used directly as the request URL. Any error cancels the dialog and
        // shows a toast; any success moves on to the save, with the dialog still showing until the
        // save answers.
        loadingDialog.show();
        x.http().post(new RequestParams(editText.getText().toString().trim()), new Callback.CacheCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (loadingDialog != null)
                    loadingDialog.cancel();
                toastUtil.showToast(context, "输入链接无效，请重新输入");
            }

            @Override
            public void onSuccess(String result) {
                // titleType is "4" on this path, so the text is saved as the URL.
                submitUserData(titleType);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        // A failure only closes the dialog; the screen stays open for a retry.
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (loadingDialog != null) loadingDialog.cancel();
        // A nickname must also be updated in IM before the screen closes. Other modes finish at
        // once without setResult, so the caller gets a cancelled result.
        if (RequestCode.NEW_SOULIVE_UPDATE_INFO.equals(requestCode)) {
            if (TextUtils.equals(titleType, "3")) {
                updateImNickname();
            } else {
                finish();
            }
        }
    }

    /**
     * 修改IM昵称
     */
    private void updateImNickname() {
        // Trimmed here, matching the text the server received.
        final String nickname = editText.getText().toString().trim();
        TIMFriendshipManager.getInstance().setNickName(nickname, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("X3", "setNickName failed: " + code + " " + desc);
                // On failure the screen stays open, although the server update has already
                // succeeded.
                toastUtil.showToast(context, "昵称修改失败，请重试");
            }

            @Override
            public void onSuccess() {
                Log.e("X3", "setNickName succ");
                finish();
            }
        });
    }

    @Override
    protected void onPostInit() {

    }
}
