/*
 * Reuses the ID card layout, hiding its image preview views, to collect a name and an ID number.
 * Submit shows the base class's progress dialog and sends an AccreditRequest with this activity as
 * its listener. The result comes back to onRequestSuccess or onRequestFailed, and both cancel the
 * dialog.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.AccreditRequest;

import org.json.JSONObject;

/**
 * The manual real-name form (name and ID number), opened where the face check is not offered. It
 * sends both with AccreditRequest and closes once the server accepts them.
 */
public class RealNameAuthenticationAcitvity extends BaseNewSuperActivity {
    private EditText nameEdit;
    private EditText idEdit;
    private Button submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_confirm;
    }

    @Override
    protected void initViews() {
        ((TextView) findView(R.id.title_tv)).setText(R.string.face_distinguish);
        nameEdit = (EditText) findView(R.id.edit_name);
        idEdit = (EditText) findView(R.id.edit_id);
        submitButton = (Button) findView(R.id.id_card_submit_button);
        ((View) findView(R.id.review_image)).setVisibility(View.GONE);
        ((View) findView(R.id.id_card_preview)).setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        ((View) findView(R.id.back_ll)).setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_ll) {
            finish();
        } else if (view.getId() == R.id.id_card_submit_button) {
            String name = nameEdit.getText().toString().trim();
            String cardId = idEdit.getText().toString().trim();
            // Fields that are blank after trimming stop the submit silently, with no message and
            // no request.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardId)) {
                return;
            }
            progressDialog.show();
            AccreditRequest request = new AccreditRequest("https://www.app.example/Frontserver/Talksou/talk_accredit", this, RequestCode.IS_AUTHENTICATION, this);
            request.setRealName(name);
            request.setCardId(cardId);
            request.execute();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        progressDialog.cancel();
        // Any success response closes the form; its content is not read.
        finish();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        progressDialog.cancel();
        try {
            // Shows data.message from the error body. A body that is not JSON, or one without a
            // data object, throws and is only logged, so the user sees no message.
            toastUtil.show(context, new JSONObject(result).optJSONObject("data").optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
