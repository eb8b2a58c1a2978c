/*
 * Shows how many cameras are bound for each of two device types and opens the matching next
 * screen. Every resume sends a camera-count request, and its response is handled in
 * onRequestSuccess and parsed by parseKjbNumbers. Entry 0 of the response's "data" array fills the
 * first card and sets hasBoundCamera. Entry 1 fills the second card and sets userId. onClick uses
 * those two fields to pick the target screen, and the SDK initialized on the first button is
 * released in onDestroy.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrevia.sdk.VelreviaSdk;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.net.request.CameraCountRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.AddcameraGuideActivity;
import com.norraren.sousoudaojia.kjb.CameraListActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择看家宝
 */
public class NewKjbJoinActivity extends BaseNewSuperActivity {

    private RelativeLayout titleBack;
    private Button firstClickButton,secondClickButton;
    private TextView firstNumText,secondNumText;
    private ImageView firstBindedIcon,secondBindedIcon;
     private TextView titleText;
    /**
     * Starts as "0" and is replaced by entry 1's camera_userid after each parsed count response;
     * onClick passes it to SecondKjbDeviceActivity.
     */
    private String userId = "0";
    /**
     * Stays false until a count response shows entry 0 with num >= 1, so a tap before any response
     * opens the add guide.
     */
    private boolean hasBoundCamera;

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are fetched on every resume, not once, so the cards reflect bindings made on the
        // screens this activity opens.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_kjb_join;
    }

    @Override
    protected void initViews() {
        loadingDialog.setCancelable(true);
        titleText = findView(R.id.kjb_title_text);
        titleBack = findView(R.id.kjb_title_back);
        firstClickButton = findView(R.id.first_click_in);
        secondClickButton = findView(R.id.second_click_in);
        firstNumText = findView(R.id.first_kjb_num);
        secondNumText = findView(R.id.second_kjb_num);
        firstBindedIcon = findView(R.id.first_binded_icon);
        secondBindedIcon = findView(R.id.second_binded_icon);

        titleText.setText("选择看家宝");
    }

    @Override
    protected void initListeners() {
        titleBack.setOnClickListener(this);
        firstClickButton.setOnClickListener(this);
        secondClickButton.setOnClickListener(this);
        secondClickButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestCameraCount();
    }

    private void requestCameraCount() {
        // The activity is passed as the callback, and SECOND_KJB_GET_NUMBER is the code that
        // onRequestSuccess and onRequestFailed match to recognize this response.
        CameraCountRequest cartCountRequest = new CameraCountRequest("https://api.example/Frontserver/camera/camera_count", this, RequestCode.SECOND_KJB_GET_NUMBER, this);
        cartCountRequest.execute();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.first_click_in:
                // Initialization runs on every tap of the first button, and both callbacks are
                // empty, so the navigation below does not wait for its result.
                VelreviaSdk.init(new VelreviaSdk.InitCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(int code, int detail) {
                    }
                });

               if (hasBoundCamera){
                   intent = new Intent(NewKjbJoinActivity.this, CameraListActivity.class);
                   // The camera list receives the fans id from the base class's userInfo; the add
                   // guide gets no extras.
                   intent.putExtra("fans_id", userInfo.getFansId());
                   startActivity(intent);

               }else {
                   intent = new Intent(NewKjbJoinActivity.this, AddcameraGuideActivity.class);
                   startActivity(intent);
               }

                break;
            case R.id.second_click_in:
                  intent = new Intent(this, SecondKjbDeviceActivity.class);
                  intent.putExtra("userId",userId);
                  startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.SECOND_KJB_GET_NUMBER)){
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.SECOND_KJB_GET_NUMBER)){
            //获取摄像头数量链接
            parseKjbNumbers(response);
        }
    }

    /**
     * Rebuilt from scratch on each parse, so index 0 and index 1 always refer to the latest
     * response.
     */
    private List<kjbNumBean> kjbNumList = new ArrayList<>();

    /**
     * Builds one bean per element of "data", keeping num as a string and parsing it only when each
     * card is filled. A num of "2" gives the bound label "已绑定2个", the enter text and a visible
     * icon; "0" gives the not-bound label, the bind text and a hidden icon.
     */
    private void parseKjbNumbers(String response) {
        try {
            kjbNumList.clear();
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject orderObj = data.getJSONObject(i);
                kjbNumBean numBean = new kjbNumBean();
                numBean.num = orderObj.optString("num");
                numBean.camera_userid = orderObj.optString("camera_userid");
                kjbNumList.add(numBean);
            }
            // Only entry 0 updates hasBoundCamera, so only the first button's destination depends
            // on this count.
            if (Integer.parseInt(kjbNumList.get(0).num)>=1){
                firstNumText.setTextColor(Color.parseColor("#46B909"));
                firstNumText.setText("已绑定"+kjbNumList.get(0).num+"个");
                firstBindedIcon.setVisibility(View.VISIBLE);
                firstClickButton.setText("点击进入");
                hasBoundCamera = true;
            }else {
                firstNumText.setTextColor(Color.parseColor("#FF6666"));
                firstNumText.setText("暂未绑定摄像头");
                firstBindedIcon.setVisibility(View.GONE);
                firstClickButton.setText("点击绑定");
                hasBoundCamera = false;
            }
            if (Integer.parseInt(kjbNumList.get(1).num)>=1){
                secondNumText.setTextColor(Color.parseColor("#46B909"));
                secondNumText.setText("已绑定"+kjbNumList.get(1).num+"个");
                secondBindedIcon.setVisibility(View.VISIBLE);
                secondClickButton.setText("点击进入");
            }else {
                secondNumText.setTextColor(Color.parseColor("#FF6666"));
                secondNumText.setText("暂未绑定摄像头");
                secondBindedIcon.setVisibility(View.GONE);
                secondClickButton.setText("点击绑定");
            }
            // userId is taken from entry 1 whether or not that entry's count is zero.
            userId = kjbNumList.get(1).camera_userid;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the VelreviaSdk.init call made from the first button.
        VelreviaSdk.release();
    }

    /**
     * Holds one entry of the count response as raw strings; num is converted to an int only in
     * parseKjbNumbers.
     */
    class kjbNumBean implements Serializable{
        public String num;
        public String camera_userid;
    }

}
