/*
 * Shows the settings screen for one camera device, with its name and device id taken from the
 * launching intent, a back button and a delete row. Tapping delete shows a centered confirmation
 * popup over a gray overlay. Confirming sends an unbind request for the camera id. Only a success
 * callback tagged UNBANDCAMERA shows a toast, calls P2PManager.updateDeviceConfig for the device
 * id and closes the screen. The activity is the click listener for both its own views and the
 * popup's buttons, so onClick dispatches on view id across both.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.p2p.core.P2PManager;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.UnbindCameraRequest;

/**
 *
 * 看家宝的设置页面
 */
public class KjbSettingActivity extends BaseNewSuperActivity {

    private RelativeLayout titleBackLayout, deleteLayout, mainLayout;
    private TextView titleText, settingsNameText, settingsIdText, dialogContentText;
    private View dialogView, grayView;
    private Button cancelButton,confirmButton;

    /**
     * cameraId is what the unbind request sends, while deviceId is what the screen displays and
     * passes to P2PManager; they come from the different extras "id" and "device_id".
     */
    private String cameraId, deviceId;
    /**
     * A new popup is built on every showDeletePopup call, and the cancel and confirm branches of
     * onClick dismiss whichever one was shown last.
     */
    private PopupWindow deletePopup;

    @Override
    protected void initViews() {
        titleBackLayout = (RelativeLayout) findView(R.id.kjb_title_back);
        titleText = (TextView) findView(R.id.kjb_title_text);
        settingsNameText = (TextView) findView(R.id.kjb_settings_name);
        settingsIdText = (TextView) findView(R.id.kjb_settings_id);
        deleteLayout = (RelativeLayout) findView(R.id.kjb_settings_delete);
        mainLayout = (RelativeLayout) findView(R.id.kjb_setting_main);
        grayView = (View) findView(R.id.delete_device_gray_view);
        titleText.setText("设置");
        settingsNameText.setText(getIntent().getStringExtra("kjb_name"));

    }

    /**
     * Sends cameraId as the bound id and tags the request with RequestCode.UNBANDCAMERA, which
     * onRequestSuccess checks before acting; this activity is passed as the callback target.
     */
    public void requestUnbind() {
        UnbindCameraRequest request = new UnbindCameraRequest("https://www.app.example/Frontserver/Camera/confuse_camera",this,RequestCode.UNBANDCAMERA,this);
        request.setBoundId(cameraId);
        request.send();
    }

    @Override
    protected void initData() {
        //获取相关信息
        cameraId = getIntent().getStringExtra("id");
        deviceId = getIntent().getStringExtra("device_id");
        // Writes into settingsIdText, so initViews must already have run; a missing extra shows as
        // "null（设备ID）" through string concatenation.
        settingsIdText.setText(deviceId + "（设备ID）");
    }

    @Override
    protected void initListeners() {
        titleBackLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.kjb_settings_delete:
                showDeletePopup();
                break;
            // These ids belong to the popup's buttons, not to this layout; clicks reach here
            // because showDeletePopup registers this activity on them.
            case R.id.cancle_btn:
                deletePopup.dismiss();
                break;
            case R.id.picture_btn:
                // The request goes out before the dismiss, and the dismiss fires the listener that
                // hides the gray overlay.
                requestUnbind();
                deletePopup.dismiss();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String message, RequestCode code) {
        // Results with any other request code are ignored here.
        if(code.equals(RequestCode.UNBANDCAMERA)){
            Toast.makeText(KjbSettingActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
            P2PManager.getInstance().updateDeviceConfig(deviceId, "0", 1);

            finish();

        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode code) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_second_kjb_setting;
    }

    @Override
    protected void onPostInit() {

    }

    private void showDeletePopup() {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_device,null);
        cancelButton = (Button) dialogView.findViewById(R.id.cancle_btn);
        confirmButton = (Button) dialogView.findViewById(R.id.picture_btn);
        dialogContentText = (TextView) dialogView.findViewById(R.id.dialog_content);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        dialogContentText.setText("确定要删除该设备吗？");

        deletePopup = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // ColorDrawable(0) is fully transparent, so only the inflated dialog layout is visible.
        ColorDrawable dw = new ColorDrawable(0);

        deletePopup.setBackgroundDrawable(dw);
        deletePopup.update();
        deletePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        deletePopup.setTouchable(true);
        deletePopup.setOutsideTouchable(true);//点击消失
        deletePopup.setFocusable(true);
        // The popup is centered in the window holding mainLayout, and the gray overlay is shown
        // right after.
        deletePopup.showAtLocation(mainLayout, Gravity.CENTER,0,0);

        grayView.setVisibility(View.VISIBLE);

        // The overlay is hidden on every dismissal path: cancel, confirm and outside touch.
        deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayView.setVisibility(View.GONE);
            }
        });

        // An outside touch is consumed with true after dismissing; every other event returns false
        // so the popup handles it normally.
        deletePopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    deletePopup.dismiss();//popwindow消失
                    return true;// 返回true
                }
                return false;
            }
        });

    }

}
