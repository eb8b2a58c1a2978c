/*
 * Turns each login-screen action into an HTTP request and routes the asynchronous answer back to a
 * LoginView. Every request passes this object as its callback along with its own RequestCode, and
 * onRequestSuccess and onRequestFailed branch on that code to decide how to read the body and
 * which view method to call. Only login, checkChatOpen and getSignature show the loading
 * indicator, but every response, success or failure, hides it. A chat-open response also writes
 * two static fields on FastStoreParser, which other code can read.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.presenter.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.request.ImageCodeRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.LoginRequest;
import com.norraren.sousoudaojia.request.SendPhoneCodeRequest;
import com.norraren.sousoudaojia.request.SendVoiceCodeRequest;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.model.LoginModel;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.presenter.LoginPresenter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.view.LoginView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.jpushutils.JPushUtils;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.StoreKeyUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;


public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Used to build every request, to read the push device number and store key, and to show
     * toasts.
     */
    private Context context;
    /**
     * Receives every result and is called directly by the request methods and both callbacks, so
     * it must be set before any call.
     */
    private LoginView loginView;

    public LoginPresenterImpl(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    /**
     * Requests a captcha image for the number under the "mobile" key, with a fixed width and
     * height sent as strings; the reply comes back under GET_IMAGE_CODE and goes to showImageCode.
     */
    @Override
    public void getImageCode(Map<String, String> params) {
        ImageCodeRequest getImageCodeUrl = new ImageCodeRequest("https://www.sousoushenbian.cn/Frontserver/Phonecode/verify_img", this, RequestCode.GET_IMAGE_CODE, context);
        getImageCodeUrl.setMobile(params.get("mobile"));
        getImageCodeUrl.setWidth("228");
        getImageCodeUrl.setHeight("80");
        getImageCodeUrl.execute();
    }

    /**
     * Sends the same request as getImageCode; only the GET_IMAGE_CODE_CLICK code differs, which
     * routes the reply to showRefreshedImageCode so the view can tell a first load from a refresh.
     */
    @Override
    public void refreshImageCode(Map<String, String> params) {
        ImageCodeRequest getImageCodeUrl = new ImageCodeRequest("https://www.sousoushenbian.cn/Frontserver/Phonecode/verify_img", this, RequestCode.GET_IMAGE_CODE_CLICK, context);
        getImageCodeUrl.setMobile(params.get("mobile"));
        getImageCodeUrl.setWidth("228");
        getImageCodeUrl.setHeight("80");
        getImageCodeUrl.execute();
    }

    /**
     * Sends the text-message code request, pairing the number with the captcha answer the user
     * typed (the "code" key) and the app info string; a non-empty "message" in the reply reaches
     * onPhoneCodeSent.
     */
    @Override
    public void sendPhoneCode(Map<String, String> params) {
        SendPhoneCodeRequest sendPhoneCodeUrl = new SendPhoneCodeRequest("https://www.sousoushenbian.cn/Frontserver/Phonecode/send_code", this, RequestCode.phone_code, context);
        sendPhoneCodeUrl.setMobile(params.get("mobile"));
        sendPhoneCodeUrl.setAppInfo(AppInfoUtil.getAppInfo());
        sendPhoneCodeUrl.setImageCode(params.get("code"));
        sendPhoneCodeUrl.execute();
    }

    @Override
    public void sendVoiceCode(Map<String, String> params) {
        SendVoiceCodeRequest sendVoiceCodeUrl = new SendVoiceCodeRequest("https://www.sousoushenbian.cn/Frontserver/Phonecode/send_voice_code", this, RequestCode.PHONE_SEND_VOICE_CODE, context);
        sendVoiceCodeUrl.setMobile(params.get("mobile"));
        sendVoiceCodeUrl.execute();
    }

    /**
     * Takes the user's entries from params under the keys mobile, code_edit, longitude, latitude
     * and code_type, then adds the device model, a UUID, the push device number, phone parameters
     * and the store key before sending; a key absent from the map passes null to its setter.
     */
    @Override
    public void login(Map<String, String> params) {
        loginView.showLoading();
        LoginRequest loginUrl = new LoginRequest("https://www.sousoushenbian.cn/Frontserver/Login/login", this, RequestCode.Login_login, context);
        loginUrl.setMobile(params.get("mobile"));
        loginUrl.setCode(params.get("code_edit"));
        loginUrl.setLongitude(params.get("longitude"));
        loginUrl.setLatitude(params.get("latitude"));
        loginUrl.setCodeType(params.get("code_type"));
        loginUrl.setDeviceModel(Build.MODEL);
        loginUrl.setImei(UUidIphoneParameter.getUuidString());
        loginUrl.setDeviceNo(JPushUtils.getDeviceNo(context));
        loginUrl.setParameter(UUidIphoneParameter.getIphone_parameter());
        loginUrl.setStoreKey(StoreKeyUtil.getStoreKey(context));
        loginUrl.execute();
    }

    /**
     * Shows loading, then asks whether chat is open; the answer is stored statically and handed to
     * onChatOpenResult.
     */
    @Override
    public void checkChatOpen() {
        loginView.showLoading();
        OpenChatRequest getOpenChatUrl = new OpenChatRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, context);
        getOpenChatUrl.execute();
    }

    /**
     * Shows loading, then fetches a signature string that is delivered to onSignature.
     */
    @Override
    public void getSignature() {
        loginView.showLoading();
        SignatureRequest getSignatureUrl = new SignatureRequest("https://www.sousoushenbian.cn/Souchat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, context);
        getSignatureUrl.execute();
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        loginView.hideLoading();
        if (RequestCode.Login_login.equals(requestCode)) {
            loginView.onLoginFailed();
            try {
                String error = new JSONObject(s).getString("error");
                if (error.equals("1101")) {
                    Toast.makeText(context, "手机号对应的用户不存在!", Toast.LENGTH_LONG).show();
                } else if (error.equals("1105")) {
                    Toast.makeText(context, "用户输入的手机号不正确！", Toast.LENGTH_LONG).show();
                } else if (error.equals("1137")) {
                    Toast.makeText(context, "验证码不匹配！", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Hides loading first, then dispatches on the request code; a code with no branch here,
        // such as PHONE_SEND_VOICE_CODE, ends after hiding the indicator.
        loginView.hideLoading();
        if (RequestCode.GET_IMAGE_CODE.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optString gives an empty string when "img_url" is absent, so the view can
                // receive "" rather than null, while a missing "data" object throws and skips the
                // view call.
                String imgUrl = jsonObject.getJSONObject("data").optString("img_url");
                loginView.showImageCode(imgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.phone_code.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getJSONObject("data").optString("message");
                // An empty or missing message is dropped, so the view is not told in that case.
                if (!TextUtils.isEmpty(message)) {
                    loginView.onPhoneCodeSent(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.GET_IMAGE_CODE_CLICK.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String imgUrl = jsonObject.getJSONObject("data").optString("img_url");
                loginView.showRefreshedImageCode(imgUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.Login_login.equals(requestCode)) {
            // Gson maps the whole body onto LoginModel, unlike the other branches, which read
            // single fields with org.json.
            LoginModel mLoginModel = new Gson().fromJson(response, LoginModel.class);
            loginView.onLoginSuccess(mLoginModel);
        } else if (RequestCode.IS_OPEN_TALK.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws a JSONException when "data" is missing, which the catch
                // below handles.
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String is_open = jsonObject1.optString("is_open");
                // These static fields are set before the view callback, so anything that callback
                // triggers already sees the new values.
                FastStoreParser.isOnline = jsonObject1.optString("is_online");
                FastStoreParser.isOpen = is_open;
                loginView.onChatOpenResult(is_open);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // JSON keys are case-sensitive, so the key must match this capitalization exactly;
                // any other spelling yields an empty signature.
                String signature = jsonObject1.optString("SigNature");
                loginView.onSignature(signature);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
