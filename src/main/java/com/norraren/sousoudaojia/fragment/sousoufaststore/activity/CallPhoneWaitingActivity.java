/*
 * Shows a waiting screen while a call to a fan is set up. On creation it reads the fans_id extra,
 * sends a call request for that id, and registers a listener for the device's call state. A
 * successful reply either puts the returned mobile number in the text view, or toasts the server
 * message and closes the screen when the number is empty. A failed request closes the screen, and
 * so does the phone starting to ring. onDestroy unregisters the listener.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.TalkFansRequest;
import com.norraren.sousoudaojia.base.BaseNewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneWaitingActivity extends BaseNewActivity {

    public static final String TAG = "MyBroadcastReceiver";
    private ImageView callImage;
    private TextView phoneText;
    private ImageView closeImage;
    private String tempText = "";
    private String fansId = "";
    /**
     * Kept so onDestroy can unregister the same instance passed to TelephonyManager.listen; it is
     * set to null afterwards, so a second pass skips the work.
     */
    private PhoneStateListener2 phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_phone);
        initViews();
        listenCallState();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_phone;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Looked up before requestCallPhone starts the request, so the response handler has a view
        // to write into.
        phoneText =(TextView) findViewById(R.id.call_phone_tv);
        // Null when the intent has no fans_id extra; the value goes to the request unchanged.
        fansId = intent.getStringExtra("fans_id");
        requestCallPhone(fansId);
        callImage = (ImageView) findViewById(R.id.call_phone_img);
        closeImage = (ImageView) findViewById(R.id.call_phone_textview);
        // Only the close image is wired to onClick; callImage is looked up but gets no listener.
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.call_phone_textview) {
            finish();

        }
    }

    //拨打电话请求
    private void requestCallPhone(String fansId) {
        // The SOULIVE_CALL_PHONE code tags this request so the success and failure callbacks below
        // can pick out its reply.
        TalkFansRequest talkFansRequest = new TalkFansRequest("https://www.shop.example/Souchat/ChatUser/call_phone", this, RequestCode.SOULIVE_CALL_PHONE, this);
        talkFansRequest.setTalkFansId(fansId);
        talkFansRequest.start();

    }

    /**
     * 监听通话状态
     */
    public void listenCallState() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener2();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    class PhoneStateListener2 extends PhoneStateListener {  //内部类
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Log.i("zz", "[Listener]电话号码:" + incomingNumber);
            // Only RINGING acts, by closing the waiting screen; IDLE and OFFHOOK just log the
            // number.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.i("zz", "[Listener]电话挂断:" + incomingNumber);
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.i("zz", "[Listener]等待接电话:" + incomingNumber);
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.i("zz", "[Listener]通话中:" + incomingNumber);

                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * 验证字符串
     */
    public boolean isPhoneNumber(String phone) {
        Pattern p;
        Matcher m;
        // Accepts exactly 11 digits where the first is 1 and the second is 3, 4, 5, 7 or 8:
        // "13812345678" matches, while "12812345678" and "1381234567" do not.
        p = Pattern.compile("^1[34578][0-9]{9}$");
        m = p.matcher(phone);
        boolean b = m.matches();
        return b;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, returns false, and super.onKeyDown is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return false;


    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.SOULIVE_CALL_PHONE.equals(requestCode)) {
            handleCallPhoneResponse(response);
        }
    }

    private void handleCallPhoneResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int rt = jsonObject.optInt("rt");
            // Read before the rt check, so a reply with no data object throws JSONException; the
            // catch swallows it and the screen stays as it is.
            JSONObject mObject = jsonObject.getJSONObject("data");
            if (rt == 1) {
                String mobile = mObject.optString("mobile");
                String message = mObject.optString("message");
                // Worked cases with rt 1: an empty mobile with message "busy" toasts and closes; a
                // set mobile is shown; both empty falls to the else and sets blank text.
                if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(message)){
                    toastUtil.showToast(context,message);
                    finish();
                }else {
                    phoneText.setText(mobile);
                }


            }
        } catch (JSONException e) {

        }
    }

    @Override
    protected void onDestroy() {
        // The null check and reset make this run once; LISTEN_NONE stops further call-state
        // callbacks to the listener.
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestFailed(String failedCode, RequestCode requestCode) {
        // Any failure of the call request closes the screen, with no message shown.
        if (RequestCode.SOULIVE_CALL_PHONE.equals(requestCode)) {
            finish();
        }
    }


}
