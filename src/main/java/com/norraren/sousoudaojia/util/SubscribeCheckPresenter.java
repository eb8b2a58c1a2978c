/*
 * Shows a one-button result dialog configured by constructor texts and flags, and asks the server
 * whether the user is subscribed, then opens either a binding screen or a red-packet web page.
 * checkSubscribe sends a request with this object as its HttpCallback. onRequestSuccess filters by
 * request code and passes the JSON to handleSubscribeResult. The from flag decides whether
 * confirming the dialog also closes the withdraw screen.
 */
package com.norraren.sousoudaojia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.SubscribeCheckRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BindWXActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.WithdrawDeposit;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeCheckPresenter implements HttpCallback {

    Context context;

    /**
     * A style of "2" hides the share icon, and a from of "1" makes OK finish WithdrawDeposit. The
     * stored prefs supply the fans id for the web page.
     */
    public SubscribeCheckPresenter(String from,Context context, String upperText, String lowerText,String style) {
        this.context = context;
        this.upperText = upperText;
        this.lowerText = lowerText;
        this.style = style;
        this.from = from;
        userInfo = AppPrefs.getInstance(context);
    }

    String style,upperText,lowerText,from;

    AppPrefs userInfo ;

    public Dialog dialog;

    public void showSuccess(String isshared) {
        // The dialog is created once and reused. Each call sets its layout again, so every view is
        // looked up afresh afterwards.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        dialog.setContentView(R.layout.dialog_one_button_public);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView sure = (TextView) dialog.findViewById(R.id.shared_sucess_queding);
        ImageView shareIcon = (ImageView) dialog.findViewById(R.id.share_super_image_true);
        if("2".equals(style)) {
            shareIcon.setVisibility(View.GONE);
        }
        TextView shared_sucess_tip = (TextView) dialog.findViewById(R.id.invite_success_hint);
        TextView shared_sucess_tip2 = (TextView) dialog.findViewById(R.id.share_hit_text_down_down_hint);
        // An isshared of "1" shows both share tips; any other value, including null, hides them.
        if("1".equals(isshared)) {
            shared_sucess_tip2.setVisibility(View.VISIBLE);
            shared_sucess_tip2.setText("记得每天分享领取现金。");
            shared_sucess_tip.setVisibility(View.VISIBLE);
            shared_sucess_tip.setText("提示：如果您的乐享生活分享被删除或无人点\n击将影响获得红包及个人信誉。");
        }else{
            shared_sucess_tip.setVisibility(View.GONE);
            shared_sucess_tip2.setVisibility(View.GONE);
        }
        TextView hit_up = (TextView) dialog.findViewById(R.id.share_hit_text_up);
        hit_up.setText(upperText);
        TextView hit_down = (TextView) dialog.findViewById(R.id.share_hit_text_down);
        hit_down.setText(lowerText);
        // The listener must be attached on each call, because setContentView replaced the previous
        // button.
        sure.setOnClickListener(clickListener);

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Requires that showSuccess has run, since dialog is null until then.
            dialog.cancel();
            if(WithdrawDeposit.activityInstance!=null && "1".equals(from)) {
                WithdrawDeposit.activityInstance.finish();
            }
        }
    };


    private void checkSubscribe() {
        SubscribeCheckRequest request = new SubscribeCheckRequest("https://api.example/Frontserver/Advert/check_subscribe",this, RequestCode.ADVER_CHECK_SUBSCRIBE,context);
        request.execute();
    }


    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // Other request codes are ignored.
        if(RequestCode.ADVER_CHECK_SUBSCRIBE.equals(requestCode)) {
            handleSubscribeResult(data);
        }
    }

    private void handleSubscribeResult(String data) {
        try {
            JSONObject parse = new JSONObject(data);
            JSONObject dataObject = parse.optJSONObject("data");
            // Reads is_subscribe from the "data" object: "0" opens BindWXActivity, "1" opens the
            // web page, and any other value does nothing.
            if(dataObject.length()>0) {
                String is_subscribe = dataObject.optString("is_subscribe");
                if ("0".equals(is_subscribe)) {
                    Intent intent = new Intent();
                    intent.setClass(context, BindWXActivity.class);
                    context.startActivity(intent);
                } else if ("1".equals(is_subscribe)) {
                    Intent intent = new Intent();
                    intent.setClass(context, HandBookWebview.class);
                    // The fans id is placed in the query as CryptoUtils Base64 ciphertext.
                    intent.putExtra("url", AppConstants.frontserverBaseApi+"/Redpack/Red_envelope?fans_id=" + CryptoUtils.encrypt(userInfo.getFansId()));
                    intent.putExtra("title","我的红包");
                    context.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Failures are dropped, so no screen opens and no message is shown.
     */
    @Override
    public void onRequestFailed(String errorResponse, RequestCode requestCode) {

    }
}
