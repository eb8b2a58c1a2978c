/*
 * Shows the confirmation page after a complaint or fee dispute, with labels chosen by the status
 * extra ("1" complaint, anything else fee dispute). initData requests the same endpoint that
 * ComplaintActivity uses for its reason list, and parseComplaintInfo reads the submitted reason
 * and text from that reply into two labels. The page is opened after a successful submit, and also
 * from CostDetailActivity when a dispute already exists.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ComplaintTextRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsSuccessfullyActivity extends BaseNewSuperActivity {
    private String status;
    private TextView timeText, contentText, resultHintText, reasonText;
    public ImageView backImage;
    public TextView titleText;

    @Override
    protected int getLayoutId() {
        //接收状态
        Intent intent = getIntent();
        // status is read here, so initData's branches can use it; a missing extra gives null and
        // the fee-dispute labels.
        status = intent.getStringExtra("status");
        return R.layout.activity_complaints_successfully;
    }

    @Override
    protected void initData() {
        if ("1".equals(status)) {
            titleText.setText("投诉");
            resultHintText.setText("投诉结果：客服已收到");
            reasonText.setText("投诉理由：");
        } else {
            titleText.setText("费用异议");
            resultHintText.setText("提交结果：客服已收到");
            reasonText.setText("提交理由：");
        }
        // Shown here and closed in parseComplaintInfo or onRequestError, both keyed on
        // NEW_COMPLAINT_TEXT.
        loadingDialog.show();
        String url = "1".equals(status) ? "https://www.service.example/Frontserver/Order/new_complaint_text"
                : "https://www.service.example/Frontserver/Order/expens_objects";
        ComplaintTextRequest complaintRequest = new ComplaintTextRequest(url, ComplaintsSuccessfullyActivity.this, RequestCode.NEW_COMPLAINT_TEXT, this);
        // userInfo supplies the user id; the request code routes the reply to parseComplaintInfo.
        complaintRequest.setUserId(userInfo.getUserId());
        complaintRequest.execute();
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);
        timeText = (TextView) findViewById(R.id.complaintsuccessfully_center_item_time);
        contentText = (TextView) findViewById(R.id.complaintsuccessfully_center_item_content);
        resultHintText = (TextView) findViewById(R.id.complaintsuccessfully_center_hit);
        reasonText = (TextView) findViewById(R.id.complaintsuccessfully_center_hit_left);

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        if (RequestCode.NEW_COMPLAINT_TEXT.equals(requestCode)) {
            loadingDialog.cancel();
        }

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.NEW_COMPLAINT_TEXT.equals(requestCode)) {
            parseComplaintInfo(response);
        }
    }

    /**
     * For a complaint the text comes from data.content and the reason from data.service; for a fee
     * dispute both come from data.expens_info, but only when data.status is "1", otherwise the two
     * labels keep their layout text.
     */
    private void parseComplaintInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("rt").equals("1")) {
                if ("1".equals(status)) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String content = data.getString("content");
                    String textTime = data.getString("service");
                    timeText.setText(textTime);
                    contentText.setText(content);
                } else {
                    JSONObject data = jsonObject.getJSONObject("data");
                    //获取状态
                    String exStatus = data.getString("status");
                    //status  =  1，获取新的数据
                    if ("1".equals(exStatus)) {
                        JSONObject object = data.getJSONObject("expens_info");
                        String content = object.getString("content");
                        String textTime = object.getString("service_text");
                        timeText.setText(textTime);
                        contentText.setText(content);
                    }
                }

            } else {
                // An rt other than "1" shows a toast and leaves the labels unchanged.
                toastUtil.show(this, "网速太慢，请求不到哦~");

            }
        } catch (JSONException e) {
            // A reply missing any expected key lands here with the labels as they were; the dialog
            // is still cancelled below.
            e.printStackTrace();
        }
        loadingDialog.cancel();
    }

}
