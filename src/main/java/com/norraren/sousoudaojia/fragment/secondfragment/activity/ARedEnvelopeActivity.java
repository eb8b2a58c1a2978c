/*
 * Collects an amount and a phrase, then sends them with the call's fans_id and order_id in a
 * red-pack request. On success it returns them to the caller through setResult. money and phrase
 * are stored in fields when sent because the reply handler puts those same values in the result
 * intent. currentActivity is set when the layout is requested and cleared in onDestroy only if it
 * still points to this instance.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.request.RedPackSendRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a red packet to the other side of a video call (extras fans_id, order_id, name, avatar). A
 * packet sent closes the screen with result 2 and the phrase, money and pack_id the call screen puts
 * in the chat.
 */
public class ARedEnvelopeActivity extends BaseNewActivity implements View.OnClickListener {

    /** The open instance, so the call screen can close it when the call ends. */
    public static Activity currentActivity;

    private EditText moneyEdit;
    private EditText phraseEdit;
    /**
     * Written by sendRedPacket and read back in onRequestSuccess, so a second send before the
     * reply overwrites them.
     */
    private String money;
    private String phrase;

    @Override
    protected int getLayoutId() {
        // Assigned when the layout id is asked for, so the static points here from screen creation
        // until onDestroy.
        currentActivity = this;
        return R.layout.ared_envelope_activity;
    }

    @Override
    protected void initViews() {
        moneyEdit = (EditText) findView(R.id.ared_money_et);
        phraseEdit = (EditText) findView(R.id.ared_phrase_et);
        ((TextView) findView(R.id.ared_to_name_tv)).setText(getIntent().getStringExtra("name"));
        ((View) findView(R.id.ared_back_ll)).setOnClickListener(this);
        ((View) findView(R.id.ared_send_btn)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ared_back_ll:
                finish();
                break;
            case R.id.ared_send_btn:
                sendRedPacket();
                break;
        }
    }

    private void sendRedPacket() {
        money = moneyEdit.getText().toString().trim();
        // An empty amount stops before any request; otherwise the trimmed text is sent as it is.
        if (TextUtils.isEmpty(money)) {
            toastUtil.showToast(this, "请输入金额");
            return;
        }
        phrase = phraseEdit.getText().toString().trim();
        // An empty phrase falls back to the hint shown in the field.
        if (TextUtils.isEmpty(phrase)) {
            phrase = phraseEdit.getHint().toString();
        }
        RedPackSendRequest request = new RedPackSendRequest("https://www.app.example/Souchat/ChatUser/send_red_pack",
                this, RequestCode.TALKORDER_REDPACK, this);
        request.setAcceptFansId(getIntent().getStringExtra("fans_id"));
        request.setOrderId(getIntent().getStringExtra("order_id"));
        request.setAmount(money);
        request.setPhrase(phrase);
        request.send();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.TALKORDER_REDPACK == requestCode) {
            try {
                JSONObject data = new JSONObject(result).optJSONObject("data");
                Intent intent = new Intent();
                intent.putExtra("phrase", phrase);
                intent.putExtra("money", money);
                // A reply without a data object still counts as sent and returns an empty pack_id.
                intent.putExtra("pack_id", data != null ? data.optString("pack_id") : "");
                // The result is set before finish so the caller receives it when this screen
                // closes.
                setResult(2, intent);
                finish();
            } catch (JSONException e) {
                toastUtil.showToast(this, "发送失败");
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        toastUtil.showToast(this, error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if no newer instance has replaced it, so closing an old screen
        // does not drop a newer one.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }
}
