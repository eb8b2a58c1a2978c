/*
 * Shows previews of the newest order message and the newest system message, fetched once when the
 * screen is set up, and opens the matching message list when a row is tapped. The reply arrives in
 * onRequestSuccess, which passes only the GET_NEW_MSG reply to parseNewMessages to fill the two
 * preview texts. filterSpecialChars is a separate static helper that normalizes punctuation in a
 * string.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.GetNewMsgRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//消息中心界面
public class MessageCenterActivity extends BaseNewSuperActivity {
    TextView titleText;
    ImageView backImg;
    private RelativeLayout orderRel;
    private RelativeLayout systemRel;
    private TextView orderNewMsg;
    private TextView systemNewMsg;
    private View orderUnreadDot;
    private View systemUnreadDot;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center;
    }


    @Override
    protected void initData() {
        titleText.setText("消息中心");
        // Runs only from initData, so the previews are not refreshed when the user returns from a
        // message list.
        requestNewsCenter();
    }

    @Override
    protected void initViews() {
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        orderRel = findView(R.id.order_rel);
        systemRel = findView(R.id.system_rel);
        orderNewMsg = findView(R.id.order_new_msg);
        systemNewMsg = findView(R.id.system_new_msg);
        orderUnreadDot = findView(R.id.order_msg_unread);
        systemUnreadDot = findView(R.id.system_msg_unread);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        orderRel.setOnClickListener(this);
        systemRel.setOnClickListener(this);
    }

    private void requestNewsCenter() {
        new GetNewMsgRequest("https://www.homeservice.example/Frontserver/Public/get_news_center", this, RequestCode.GET_NEW_MSG, context).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.order_rel:
                Intent intent1 = new Intent(context, OrderMsgActivity.class);
                startActivity(intent1);
                break;
            case R.id.system_rel:
                Intent intent = new Intent(context, SystemMsgActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.GET_NEW_MSG)) {
            parseNewMessages(result);
        }
    }

    private void parseNewMessages(String result) {
        String orderMsg = null;
        String systemMsg = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String rt = jsonObject.optString("rt");
            // The texts change only when rt is "1"; any other value leaves them as they were.
            // getJSONObject throws when data is missing, and that exception is only logged.
            if ("1".equals(rt)) {
                JSONObject object = jsonObject.getJSONObject("data");
                orderMsg = object.optString("order");
                systemMsg = object.optString("system");
                // optString yields "" for a missing key, so a missing or empty preview shows the
                // placeholder text.
                if (TextUtils.isEmpty(orderMsg)) {
                    orderNewMsg.setText("暂无新消息");
                } else {
                    orderNewMsg.setText(orderMsg);
                }
                if (TextUtils.isEmpty(systemMsg)) {
                    systemNewMsg.setText("暂无新消息");
                } else {
                    systemNewMsg.setText(systemMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the full-width 【】！： to their ASCII forms, deletes 『 and 』, then trims. For example,
     * "【A】：B！『C』 " becomes "[A]:B!C". args must not be null.
     */
    public static String filterSpecialChars(String args) {
        // None of these characters is special in a regex, so replaceAll matches each of them
        // literally.
        args = args.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(args);
        return m.replaceAll("").trim();
    }

}
