/*
 * Picks the passenger for a ride. It starts with the logged-in user's name and phone, lets the
 * user choose a contact instead, and returns the name, phone and notify flag to the caller with
 * result code 2. Tapping the person or phone row checks READ_CONTACTS; if it is missing, the
 * permission result is posted to messageHandler, which then opens OrderTruePhoneList or shows a
 * toast. The chosen contact comes back through onActivityResult with spaces removed.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderTruePhoneList;

public class TaxiOddActivity extends BaseNewSuperActivity {

    /**
     * The handler starts the picker with the literal 0, the same value, so both paths return here.
     */
    private static final int REQUEST_PICK_PHONE = 0;
    private static final int MSG_PERMISSION_GRANTED = 1;
    private static final int MSG_PERMISSION_DENIED = 2;


    private ImageView backImage;
    private TextView titleText, rightButton, nameText, phoneText, defaultNameText, defaultPhoneText;
    private RelativeLayout personRow, phoneRow, informPersonRow, informRow;
    /**
     * Starts false, but initListeners toggles it once, so the screen opens with notifying switched
     * on.
     */
    private boolean informed = false;//是否通知乘车人
    private ImageView informCheckImage;

    /**
     * Receives the permission outcome as MSG_PERMISSION_GRANTED or MSG_PERMISSION_DENIED.
     */
    private PermissionHandler messageHandler = new PermissionHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.taxiodd_activity;
    }


    private void requestContactsPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                messageHandler.sendEmptyMessage(MSG_PERMISSION_GRANTED);
            }

            @Override
            public void onDenied(String s) {
                messageHandler.sendEmptyMessage(MSG_PERMISSION_DENIED);
            }
        });
    }

    private class PermissionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PERMISSION_GRANTED:
                    Intent intent = new Intent(TaxiOddActivity.this, OrderTruePhoneList.class);    //打开读取手机联系人得界面
                    startActivityForResult(intent, 0);
                    break;
                case MSG_PERMISSION_DENIED:
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        rightButton = (TextView) findView(R.id.tv_right);
        nameText = (TextView) findView(R.id.taxi_odd_person_tv);
        phoneText = (TextView) findView(R.id.taxi_odd_phone_tv);
        defaultNameText = (TextView) findView(R.id.default_taxi_odd_person_tv);
        defaultPhoneText = (TextView) findView(R.id.default_taxi_odd_phone_tv);
        personRow = (RelativeLayout) findView(R.id.taxi_odd_person_rl);
        phoneRow = (RelativeLayout) findView(R.id.taxi_odd_phone_rl);
        informPersonRow = (RelativeLayout) findView(R.id.inform_taxi_person_rl);
        informRow = (RelativeLayout) findView(R.id.taxi_odd_inform_rl);
        informRow = (RelativeLayout) findView(R.id.taxi_odd_inform_rl);
        informCheckImage = (ImageView) findView(R.id.taxi_odd_inform_img_right);
        // Alpha 178 of 255 leaves the row background about 70% opaque.
        informPersonRow.getBackground().setAlpha(178);
    }

    @Override
    protected void initListeners() {
        titleText.setText("闪电管家驾到");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(Color.parseColor("#ff8903"));
        rightButton.setText("确认");
        // The chosen passenger and the default labels both start as the logged-in user.
        nameText.setText(userInfo.getUserName());
        phoneText.setText(userInfo.getUserPhone());
        defaultNameText.setText(userInfo.getUserName());
        defaultPhoneText.setText(userInfo.getUserPhone());
        toggleInform();
    }

    @Override
    protected void initData() {
        backImage.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        personRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        informPersonRow.setOnClickListener(this);
        informRow.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String method_name, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.taxi_odd_person_rl:
                // Both rows open the same contact picker, which sets name and phone together.
                onUnlockScreenOrientation();
                break;
            case R.id.taxi_odd_phone_rl:
                onUnlockScreenOrientation();
                break;
            case R.id.taxi_odd_inform_rl:
                toggleInform();
                break;
            case R.id.inform_taxi_person_rl:
                // Resets the chosen passenger to the logged-in user.
                nameText.setText(userInfo.getUserName());
                phoneText.setText(userInfo.getUserPhone());
                break;
            case R.id.tv_right:
                returnPassengerInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 返回乘车人姓名、电话及是否通知
     */
    private void returnPassengerInfo() {
        // setResult hands the extras to whichever activity started this one; the class on the
        // intent does not route them.
        Intent intent = new Intent(context, SpecialThirhActivity.class);
        intent.putExtra("name", nameText.getText().toString().trim());
        intent.putExtra("phone", phoneText.getText().toString().trim());
        intent.putExtra("isInform", informed);
        setResult(2, intent);
        finish();
    }

    /**
     * 切换是否通知乘车人
     */
    private void toggleInform() {
        // Flips the flag and swaps the check image to match it.
        if (!informed) {
            informed = true;
            informCheckImage.setBackgroundResource(R.drawable.inform_person);
        } else {
            informed = false;
            informCheckImage.setBackgroundResource(R.drawable.uninform_person);
        }
    }

    /**
     * 检查通讯录权限后选择联系人
     */
    private void onUnlockScreenOrientation() {
        // When the permission is already held the picker opens directly; otherwise it is requested
        // and messageHandler handles the outcome.
        if (PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_CONTACTS})) {
            //确保取得了此权限
            startActivityForResult(new Intent(this, OrderTruePhoneList.class), REQUEST_PICK_PHONE);
        } else {
            //没有取得此权限
            requestContactsPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_PHONE:
                if (data != null) {
                    // Spaces are stripped from both values, so "12 34 56" becomes "123456".
                    nameText.setText(data.getStringExtra("name").replaceAll(" ", ""));
                    phoneText.setText(data.getStringExtra("phone").replaceAll(" ", ""));

                }
                break;
            default:
        }
    }

    @Override
    protected void onPostInit() {

    }

}
