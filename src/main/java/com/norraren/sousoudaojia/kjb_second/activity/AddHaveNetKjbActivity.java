/*
 * Adds a device that is already on the network to the user's account in two asynchronous steps.
 * Tapping save checks that an id and a password were entered, shows the loading dialog and asks
 * P2PManager to verify them. The answer comes back later as an RxBus event on the tag that
 * CheckPassword subscribes to. If it passes, a bind request is sent, and its result in
 * onRequestSuccess or onRequestFailed closes the dialog and reports back. The deviceId and
 * password fields carry the entered values from the click to the event callback.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.p2p.core.P2PManager;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.CameraBindRequest;

public class AddHaveNetKjbActivity extends BaseNewSuperActivity {

    private RelativeLayout backLayout;
    private TextView titleText,saveText;
	private EditText deviceIdEdit,deviceNameEdit,devicePasswordEdit;
	private String deviceId,password;
	@Override
    protected void initViews() {
    	// Registers before any check can be requested, so the event that answers checkPassword is
    	// received; onDestroy unregisters.
    	RxBus.get().register(this);
		backLayout=(RelativeLayout) findView(R.id.kjb_title_back);
		titleText=(TextView) findView(R.id.kjb_title_text);
		saveText=(TextView) findView(R.id.kjb_title_save);
		saveText.setVisibility(View.VISIBLE);
		deviceIdEdit=(EditText) findView(R.id.kjb_second_add_havenet_id);
		deviceNameEdit=(EditText) findView(R.id.kjb_second_add_havenet_name);
		devicePasswordEdit=(EditText) findView(R.id.kjb_second_add_havenet_pw);

	}

	@Override
	protected void initData() {
		titleText.setText("添加已联网设备");
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		saveText.setOnClickListener(this);
	}

	@Override
	protected void onPostInit() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.kjb_title_back:
			finish();
			break;
		case R.id.kjb_title_save:
			// Kept in fields rather than locals because the bus callback needs them after this
			// method has returned.
			deviceId=deviceIdEdit.getText().toString().trim();
			password=devicePasswordEdit.getText().toString().trim();
			// The device name is optional and is not checked; only the id and then the password
			// are, stopping at the first empty one.
			if (TextUtils.isEmpty(deviceId)) {
				toastUtil.show(context, "请填写设备id");
			}else if (TextUtils.isEmpty(password)) {
				toastUtil.show(context, "请填写设备密码");
			}else {
                if (loadingDialog != null)
                    loadingDialog.show();
                P2PManager.getInstance().checkPassword(deviceId,password);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs whenever a value is posted on this tag while the screen is registered. Any value other
	 * than the pass code closes the dialog and shows one combined error, so id, password and
	 * network problems are not told apart.
	 */
	@Subscribe(
			tags = {
					@Tag("EVENT_RET_SET_REMOTE_DEFENCE")
			}
	)
	public void CheckPassword(Integer Msg) {
		// 9997：设备校验通过
		if(Msg == 9997){
			// The dialog stays open during the bind request and is closed by that request's result
			// callback.
			bindCamera("2", deviceId, password);
		} else {
			if (loadingDialog != null){
				loadingDialog.cancel();
			}
			toastUtil.show(context, "检查网络和设备ID以及密码是否正常");
		}
	}

	private void bindCamera(String camera_type,String device_id,String device_pwd) {
		CameraBindRequest request=new CameraBindRequest("https://www.app-backend.example/Frontserver/Camera/bound_camera",AddHaveNetKjbActivity.this, RequestCode.BANDCAMERA,this);
		request.setCameraType(camera_type);
		// The name is read when binding, not at the click, and an empty name falls back to a fixed
		// default.
		String camera_name=deviceNameEdit.getText().toString().trim();
		request.setCameraName(TextUtils.isEmpty(camera_name)?"我的看家宝":camera_name);
		request.setDeviceId(device_id);
		request.setDevicePwd(device_pwd);
		request.send();
	}

	@Override
	public void onRequestFailed(String error, RequestCode requestCode) {
		// Results carrying other request codes are ignored.
		if (RequestCode.BANDCAMERA.equals(requestCode)){
			if (loadingDialog != null){
				loadingDialog.cancel();
			}
			toastUtil.show(context, "添加设备失败 请重新添加");
		}
	}

	@Override
	public void onRequestSuccess(String result, RequestCode requestCode) {
		if (RequestCode.BANDCAMERA.equals(requestCode)){
			if (loadingDialog != null){
				loadingDialog.cancel();
			}
			toastUtil.show(context, "添加设备成功");
			finish();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kjb_second_add_havenet_kjb;
	}

    @Override
    protected void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
    }
}
