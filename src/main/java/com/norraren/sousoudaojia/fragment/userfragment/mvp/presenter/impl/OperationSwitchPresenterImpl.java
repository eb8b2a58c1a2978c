/*
 * Sends a switch value to the server and shows the reply's data.message as text in the view.
 * Loading is shown before the request and hidden at the start of both callbacks.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.OperationSwitchPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.TextResultView;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationSwitchPresenterImpl implements OperationSwitchPresenter {
    private TextResultView view;
    private Context context;

    /**
     * Takes the view first and the context second, the reverse of most presenters here.
     */
    public OperationSwitchPresenterImpl(TextResultView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.USER_CENTER_OPERATION_SWITCH.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // optString avoids an exception when message is absent, and the value goes
                // straight to showText.
                String message = data.optString("message");
                view.showText(message);
            } catch (JSONException e) {
                // On malformed JSON the stack trace is printed and no text is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void switchOperation(String param) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/UserCenter/operation_switch", this,
                RequestCode.USER_CENTER_OPERATION_SWITCH, context);
        // The argument is sent unchanged as switch_value.
        request.setParam1("switch_value", param);
        request.start();
    }
}
