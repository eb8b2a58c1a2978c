/*
 * Lists the devices of the second device type and handles watching, renaming and adding them. Each
 * resume sends a delayed count request, and parseDeviceList rebuilds deviceList and deviceIds from
 * entry 1 of its "data" array. It then installs a new adapter and queries P2PManager for the
 * status of those ids. setOnline receives status arrays over RxBus and writes them into deviceList
 * by index. The adapter's item callback opens the rename popup, and a successful rename sends a
 * new count request, which reloads the list.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.p2p.core.P2PManager;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.net.request.CameraCountRequest;
import com.norraren.sousoudaojia.request.ResaveCameraRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb_second.adapter.KjbDeviceAdapter;
import com.norraren.sousoudaojia.kjb_second.presenters.MainService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//看家宝列表
public class SecondKjbDeviceActivity extends BaseNewSuperActivity implements KjbDeviceAdapter.OnItemRemoveListener{

    private RelativeLayout titleBack,addNewDeviceItem,addWifiDeviceItem;
    private TextView titleText;
    private ImageView titleAddButton;
    private ListView deviceListView;

    //修改名称 弹窗
    private TextView updateIdText;
    private EditText updateNameEdit;
    private Button updateNameCancelButton,updateNameOkButton;

    /**
     * Position i here always matches deviceIds[i] after a parse, which the index-based update in
     * setOnline relies on.
     */
    List<kjbListBean> deviceList = new ArrayList<>();
    KjbDeviceAdapter deviceAdapter;
    /**
     * Replaced in initData by the "userId" intent extra, which is null if the extra is absent; it
     * is passed to the adapter and the live screen.
     */
    private String userId = "0";
    private RelativeLayout deviceListNull;

    private View grayBackgroundView,updateDialogView;
    private PopupWindow addDevicePopup,updateNamePopup;
    private View addDialogView;
    private LinearLayout addDeviceMainView;
    String[] deviceIds;
    private ImageView addIcon;
    /**
     * Holds the record "id" of the row chosen for renaming, not its device_id; requestRenameCamera
     * sends it as the bound id.
     */
    private String selectedDeviceId;
    /**
     * Set from the row's name to prefill the popup, then overwritten with the edited text before
     * the rename request reads it.
     */
    private String selectedDeviceName;

    @Override
    protected int getLayoutId() {
        return R.layout.second_kjb_device_list;
    }

    @Override
    protected void initViews() {
        // Registration here and unregistration in onDestroy bound the period in which setOnline
        // can receive status events.
        RxBus.get().register(this);
        titleText = findView(R.id.kjb_title_text);
        titleBack = findView(R.id.kjb_title_back);
        titleAddButton = findView(R.id.kjb_title_add);
        addIcon = findView(R.id.add_icon);

        grayBackgroundView = findView(R.id.add_device_gray_view);
        addDeviceMainView = findView(R.id.add_device_main_view);


        deviceListNull = findView(R.id.device_list_null);
        deviceListView = findView(R.id.second_kjb_device_lv);
        titleText.setText("二代看家宝");
        titleAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count request runs 500 ms after each resume, so the list reloads whenever the user
        // comes back, for example from an add-device flow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCameraCount();
            }
        }, 500);
    }
    private void requestCameraCount() {
        CameraCountRequest cartCountRequest = new CameraCountRequest("https://api.example/Frontserver/camera/camera_count", this, RequestCode.SECOND_KJB_GET_NUMBER, this);
        cartCountRequest.execute();
    }

    private void requestRenameCamera() {
        // SECOND_KJB_UPDATE_NAME routes this request's success to the branch in onRequestSuccess
        // that reloads the list.
        ResaveCameraRequest renameRequest = new ResaveCameraRequest("https://api.example/Frontserver/Camera/resave_camera", this, RequestCode.SECOND_KJB_UPDATE_NAME, this);
        renameRequest.setBoundId(selectedDeviceId);
        renameRequest.setCameraName(selectedDeviceName);
        renameRequest.execute();
    }

    @Override
    protected void initData() {
        loadingDialog.setCancelable(true);
        startService(new Intent(this, MainService.class));

        // This runs after initViews has set the title, and the value it stores is reused for every
        // adapter built later.
        userId = getIntent().getStringExtra("userId");

    }

    @Override
    protected void initListeners() {
        titleBack.setOnClickListener(this);
        titleAddButton.setOnClickListener(this);
        addIcon.setOnClickListener(this);

        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // online defaults to 1 in kjbListBean, so until a status array arrives every row
                // opens the live screen.
                if (deviceList.get(position).online == 1){
                    Intent intent = new Intent(SecondKjbDeviceActivity.this, SecondKjbLiveActivity.class);
                    // The live screen receives the row's device_id as "callId" and its device_pwd
                    // as "passWord", together with the userId from the intent.
                    intent.putExtra("callId",deviceList.get(position).device_id);
                    intent.putExtra("passWord",deviceList.get(position).device_pwd);
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                }else {
                    Toast.makeText(SecondKjbDeviceActivity.this,"该设备已离线，无法播放",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    @Override
    protected void onPostInit() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kjb_title_back:
                finish();
                break;
            // Both the title add button and the add icon fall through to the same popup.
            case R.id.kjb_title_add:
            case R.id.add_icon:
                showAddDevicePopup();
                break;
            // update_name_cancle and update_name_ok live in the rename popup, so these cases are
            // reached only after showRenamePopup has created it.
            case R.id.update_name_cancle:
                updateNamePopup.dismiss();
                break;
            case  R.id.update_name_ok:
                // The popup stays open on an empty name, so the user can correct it. A non-empty
                // name is stored first because requestRenameCamera sends selectedDeviceName.
                selectedDeviceName = updateNameEdit.getText().toString();
                if (!TextUtils.isEmpty(selectedDeviceName)){
                    updateNamePopup.dismiss();
                    //修改名称
                    requestRenameCamera();
                }else {
                    Toast.makeText(SecondKjbDeviceActivity.this,"设备名称不可为空",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.add_new_device:
                startActivity(new Intent(SecondKjbDeviceActivity.this,WaitConnectActivity.class));
                addDevicePopup.dismiss();
                break;
            case R.id.add_wified_device:
                startActivity(new Intent(SecondKjbDeviceActivity.this,AddHaveNetKjbActivity.class));
                addDevicePopup.dismiss();
                break;
        }
    }

    /**
     * Reads only entry 1 of "data", the same entry that NewKjbJoinActivity shows on its second
     * card. It resets deviceList and sizes a new deviceIds to the device count before filling both
     * in the same order. A new adapter is built only when at least one device exists; with zero
     * devices the list is hidden and the empty view is shown instead.
     */
    private void parseDeviceList(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray data = json.optJSONArray("data");
            JSONObject data2 = data.getJSONObject(1);
            JSONArray device_list = data2.getJSONArray("device_list");
            deviceList.clear();

            // One slot per device, so deviceIds[i] is always deviceList.get(i).device_id.
            deviceIds = new String[device_list.length()];
            for (int i = 0; i < device_list.length(); i++) {
                JSONObject deviceObj = device_list.getJSONObject(i);
                kjbListBean deviceBean = new kjbListBean();
                deviceBean.id = deviceObj.optString("id");
                deviceBean.device_id = deviceObj.optString("device_id");
                deviceBean.device_pwd = deviceObj.optString("device_pwd");
                deviceBean.cameraname = deviceObj.optString("cameraname");
                deviceList.add(deviceBean);
                deviceIds[i] = deviceBean.device_id;

            }
            if (deviceList.size() >= 1){
                deviceListView.setVisibility(View.VISIBLE);
                deviceListNull.setVisibility(View.GONE);

                // A new adapter is created on each load, and the remove listener is attached to it
                // each time.
                deviceAdapter = new KjbDeviceAdapter(SecondKjbDeviceActivity.this, deviceList,userId);
                deviceListView.setAdapter(deviceAdapter);
                deviceAdapter.setOnItemRemoveListener(this);


            }else {
                deviceListView.setVisibility(View.GONE);
                deviceListNull.setVisibility(View.VISIBLE);
            }

            if (deviceIds.length>=1){
                // The status query is sent only when there is at least one id.
                P2PManager.getInstance().getFriendStatus(deviceIds,1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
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
            parseDeviceList(response);
        }else if (requestCode.equals(RequestCode.SECOND_KJB_UPDATE_NAME)){
            // After a successful rename the list is fetched again, so the new name is read back
            // from the server.
            requestCameraCount();
        }
    }

    private void showAddDevicePopup() {
        // A fresh view and popup are built on each call, so the two item views are looked up again
        // and routed to onClick.
        addDialogView = getLayoutInflater().inflate(R.layout.second_kjb_add_device_dialog, null);

        addNewDeviceItem = addDialogView.findViewById(R.id.add_new_device);
        addWifiDeviceItem = addDialogView.findViewById(R.id.add_wified_device);

        addNewDeviceItem.setOnClickListener(this);
        addWifiDeviceItem.setOnClickListener(this);

        addDevicePopup = new PopupWindow(addDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background combined with outside-touchable and focusable lets touches
        // outside the popup dismiss it; the interceptor below also dismisses it on ACTION_OUTSIDE.
        ColorDrawable cd = new ColorDrawable(0x00000000);
        addDevicePopup.setBackgroundDrawable(cd);
        addDevicePopup.update();
        addDevicePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addDevicePopup.setTouchable(true);
        addDevicePopup.setOutsideTouchable(true);
        addDevicePopup.setFocusable(true);
        addDevicePopup.showAtLocation(addDeviceMainView, Gravity.CENTER, 0, 0);
        // The gray overlay is shown together with the popup and hidden only by the dismiss
        // listener, so every path that closes the popup also clears the overlay.
        grayBackgroundView.setVisibility(View.VISIBLE);
        addDevicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayBackgroundView.setVisibility(View.GONE);
            }
        });
        addDevicePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    addDevicePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Builds a new rename popup on each call, labels it with the given device_id and prefills the
     * edit field from selectedDeviceName. That field must therefore be set before this runs, which
     * onItemRemove does. The cancel and ok buttons are routed to onClick.
     */
    private void showRenamePopup(String id) {
        updateDialogView = getLayoutInflater().inflate(R.layout.dialog_update_device_name, null);
        updateNamePopup = new PopupWindow(updateDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        updateIdText = updateDialogView.findViewById(R.id.update_name_id);
        updateNameEdit = updateDialogView.findViewById(R.id.update_name_edit);
        updateNameCancelButton = updateDialogView.findViewById(R.id.update_name_cancle);
        updateNameOkButton = updateDialogView.findViewById(R.id.update_name_ok);

        updateIdText.setText("ID:"+id);
        updateNameEdit.setText(selectedDeviceName);
        updateNameCancelButton.setOnClickListener(this);
        updateNameOkButton.setOnClickListener(this);

        ColorDrawable cd = new ColorDrawable(0x00000000);
        updateNamePopup.setBackgroundDrawable(cd);
        updateNamePopup.update();
        updateNamePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        updateNamePopup.setTouchable(true);
        updateNamePopup.setOutsideTouchable(true);
        updateNamePopup.setFocusable(true);
        updateNamePopup.showAtLocation(addDeviceMainView, Gravity.CENTER, 0, 0);
        grayBackgroundView.setVisibility(View.VISIBLE);
        updateNamePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                grayBackgroundView.setVisibility(View.GONE);
            }
        });
        updateNamePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    updateNamePopup.dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onItemRemove(int position) {
        selectedDeviceId = deviceList.get(position).id;
        selectedDeviceName = deviceList.get(position).cameraname;
        showRenamePopup(deviceList.get(position).device_id);
    }

    /**
     * Receives status ints by index in deviceIds order. Entries past the end of either the array or
     * the list are skipped, and deviceAdapter must already exist from a load with devices.
     */
    @Subscribe(tags = {@Tag("GET_DEVICE_LIST_ONLINE_STATUS")})
    public void setOnline(Intent intent) {
        int[] online_states = intent.getIntArrayExtra("online_state");
        int length = online_states.length;
        // The loop stops at the shorter of the list and the array: with 3 devices and 2 statuses,
        // only rows 0 and 1 change and row 2 keeps its previous value.
        for (int i = 0; i <  deviceList.size() && i < length; i++) {
            deviceList.get(i).online = online_states[i];
        }
        // The same updated list is handed back to the adapter so that the rows redraw with the new
        // states.
        deviceAdapter.setDevices(deviceList);
    }

    //摄像头列表bean
   public class kjbListBean implements Serializable{
        public String id;
        public String device_id;
        public String device_pwd;
        public String cameraname;
        /**
         * A new bean counts as online (1) until setOnline writes a reported state; the item click
         * opens the live view only for 1.
         */
        public int online = 1;

    }


}
