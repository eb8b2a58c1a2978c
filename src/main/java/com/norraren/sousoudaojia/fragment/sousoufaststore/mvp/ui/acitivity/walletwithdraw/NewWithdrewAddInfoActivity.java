/*
 * Collects a name and an ID number, keeps the submit control disabled until both fields hold text,
 * and posts the two values with spaces stripped to a server endpoint. Each field has a text
 * watcher that sets nameEntered or idEntered and then calls updateSubmitButton, so after any edit
 * the button state matches the latest pair of flags. The "type" intent extra read during setup is
 * passed on unchanged to NewWithdrawUserActivity once a reply arrives through onRequestSuccess.
 * Both reply callbacks cancel loadingDialog when it exists.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NewWithdrewAddInfoActivity extends BaseNewSuperActivity {
    @BindView(R.id.new_withdrewadd_info_black)
    ImageView newWithdrewaddInfoBlack;
    @BindView(R.id.new_withdrewadd_info_title)
    TextView newWithdrewaddInfoTitle;
    @BindView(R.id.new_withdrewadd_info_nameeditext)
    EditText newWithdrewaddInfoNameeditext;
    @BindView(R.id.new_withdrewadd_info_idnumberditext)
    EditText newWithdrewaddInfoIdnumberditext;
    @BindView(R.id.new_withdrewadd_info_submit)
    TextView new_withdrewadd_info_submit;
    /**
     * Both flags start false, so until the first edit in either field the submit control keeps
     * whatever state the layout gives it.
     */
    private boolean nameEntered = false;
    private boolean idEntered = false;
    /**
     * Read from the launching intent and forwarded as the same "type" extra to the next screen; it
     * is null if the caller set no such extra.
     */
    private String withdrawType;

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        withdrawType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {
        super.initData();
        newWithdrewaddInfoNameeditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty counts null and zero-length text as empty, so a field holding
                // only spaces counts as filled here.
                if (TextUtils.isEmpty(s)) {
                    nameEntered = false;
                } else {
                    nameEntered = true;
                }
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newWithdrewaddInfoIdnumberditext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    idEntered = false;
                } else {
                    idEntered = true;
                }
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /** Enables the submit button only when both name and ID number are filled in. */
    private void updateSubmitButton() {
        if (nameEntered && idEntered) {
            new_withdrewadd_info_submit.setEnabled(true);
            new_withdrewadd_info_submit.setBackgroundResource(R.drawable.apsm_contribution_button_btn_bg);
        } else {
            new_withdrewadd_info_submit.setEnabled(false);
            new_withdrewadd_info_submit.setBackgroundResource(R.drawable.spam_solid_ffcc99_corners_22);
        }
    }

    @OnClick({R.id.new_withdrewadd_info_black, R.id.new_withdrewadd_info_submit})
    @Override
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach this switch: the back image closes the screen
        // and the submit control sends the form.
        switch (view.getId()) {
            case R.id.new_withdrewadd_info_black:
                finish();
                break;
            case R.id.new_withdrewadd_info_submit:
                submitInformation();
                break;
        }
    }

    /** Submits the entered name and ID number, with spaces removed. */
    private void submitInformation() {
        // The reply comes back through onRequestSuccess or onRequestFailed, tagged with this
        // request code.
        HttpRequest2 request = new HttpRequest2("https://www.wallet-service.example/Sougroup/UserCenter/perfect_information", this, RequestCode.USERWITHDREWAL_PERFECT_INFORMATION, context);
        // replace(" ", "") removes only the plain space character, so "ab cd" becomes "abcd" while
        // tabs and other whitespace are kept.
        request.setParam1("name", newWithdrewaddInfoNameeditext.getText().toString().replace(" ", ""));
        request.setParam2("idcard_num", newWithdrewaddInfoIdnumberditext.getText().toString().replace(" ", ""));
        request.send();
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        super.onRequestFailed(result, code);
        // The dialog is cancelled only when present, so a failure that arrives with no dialog
        // shown does nothing more than the superclass handling.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String jsonStr, RequestCode code) {
        super.onRequestSuccess(jsonStr, code);
        if (loadingDialog != null) {

            loadingDialog.cancel();
        }
        try {
            // The message is taken from the nested "data" object and shown as a toast. The next
            // screen is then opened and this one is finished, so Back does not return to the form.
            // If the reply is not a JSON object, the exception is only logged and the screen stays
            // open.
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject data = jsonObject.optJSONObject("data");
            String message = data.optString("message");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, NewWithdrawUserActivity.class).putExtra("type",withdrawType));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_withdrewadd_info;
    }
}
