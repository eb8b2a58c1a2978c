/*
 * Screen that waits for the user to subscribe on WeChat. Each time it resumes it asks the server
 * for the subscription status, and it closes itself once is_subscribe is "1". Any other value, a
 * missing data object or a failed request leaves it open, and the back button simply finishes it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.SubscribeCheckRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWXActivity extends BaseNewSuperActivity {

    public ImageView backImg;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.bind_wx_ativity;
    }

    @Override
    protected void initData() {
        titleView.setText("绑定微信");
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleView = (TextView) findView(R.id.title_tv);
    }

    @Override
    protected void onPostInit() {
    }

    /**
     * Rechecking on every resume means returning from WeChat after subscribing closes this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestSubscribeCheck();
    }

    private void requestSubscribeCheck() {
        SubscribeCheckRequest checkRequest = new SubscribeCheckRequest("https://www.service.example/Frontserver/Advert/check_subscribe", this, RequestCode.ADVER_CHECK_SUBSCRIBE, this);
        checkRequest.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.ADVER_CHECK_SUBSCRIBE.equals(requestCode)) {
            parseSubscribeCheck(result);
        }
    }

    private void parseSubscribeCheck(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // optJSONObject gives null when data is absent or not an object; length() then throws,
            // the generic catch takes it, and the screen stays open.
            JSONObject data = object.optJSONObject("data");
            if (data.length() > 0) {
                // optString returns "" when the key is absent, which matches neither branch.
                String subscribe = data.optString("is_subscribe");
                if ("0".equals(subscribe)) {
                    // 尚未关注，停留在本页
                } else if ("1".equals(subscribe)) {
                    finish();
                }
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * A failed check is ignored; the next resume asks again.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
