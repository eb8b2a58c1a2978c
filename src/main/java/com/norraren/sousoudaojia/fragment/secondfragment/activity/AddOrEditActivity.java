/*
 * Creates a new service address or edits an existing one, depending on the is_edit extra. The
 * address line comes from a city-picker screen started for a result, the unit text is typed in,
 * and the confirm control is enabled only while both hold text. Saving sends the two joined by a
 * space, together with the city and coordinates, and a parsed reply stores the default address id
 * and closes the screen. In edit mode the back control compares the joined texts with the stored
 * address and asks before it leaves unsaved changes behind.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddressSaveRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：保存或编辑地址
 */
public class AddOrEditActivity extends BaseNewSuperActivity {
    private LinearLayout backLayout;
    private TextView titleTv;
    private TextView rightTv;
    private TextView addressTv;
    private EditText unitFloorEt;
    /**
     * Holds "1" in edit mode; any other value, null included, means a new address.
     */
    private String isEdit = "";
    /**
     * Used both to start the city picker and to match its result.
     */
    private int requestCode = 0;
    private String longitude = "";
    private String latitude = "";
    private String address = "";
    private String cityName = "";
    private AddressInfoEntity addressEntity;
    private RelativeLayout addressLayout;
    private RelativeLayout confirmLayout;
    private ImageView defaultImage;
    /**
     * Set by the back handler from the text comparison, and set to true after an edit reply.
     */
    private boolean modified = false;
    private Dialog saveDialog;
    /**
     * City sent with the save: the entity's city when editing, replaced by the picker's
     * address_Str extra after a pick.
     */
    private String addressStr = "";

    @Override
    protected int getLayoutId() {
        receiveData();
        return R.layout.addoredit_activity;
    }

    /**
     * 接收传值数据
     */
    private void receiveData() {
        // In edit mode the entity extra must be present, since its coordinates are read at once;
        // they are sent unchanged unless a new place is picked.
        isEdit = getIntent().getStringExtra("is_edit");
        if ("1".equals(isEdit)) {
            addressEntity = (AddressInfoEntity) getIntent().getSerializableExtra("entity");
            longitude = addressEntity.getLongitude();
            latitude = addressEntity.getLatitude();
        }

    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        rightTv = (TextView) findView(R.id.tv_right);
        addressTv = (TextView) findView(R.id.service_address_tv);
        unitFloorEt = (EditText) findView(R.id.unit_floor_tv);
        addressLayout = (RelativeLayout) findView(R.id.service_address_tv_rl);
        defaultImage = (ImageView) findView(R.id.set_default_image);
        confirmLayout = (RelativeLayout) findView(R.id.addoredit_confim_rl);


    }

    @Override
    protected void initData() {

        // A new address starts with confirm disabled until a watcher finds both fields filled.
        if (!"1".equals(isEdit)) {
            titleTv.setText("新建地址");
            addressTv.setHint("点击添加");
            unitFloorEt.setHintTextColor(Color.parseColor("#999999"));
            unitFloorEt.setHint("例如：2号楼-1101室");
            confirmLayout.setEnabled(false);

        } else {
            titleTv.setText("编辑地址");
            if (addressEntity != null) {
                // The stored address is the picked address and the unit text joined by the first
                // space, as requestSaveAddress builds it. The unit part keeps its leading space,
                // which the back handling trims before joining the two the same way.
                if (addressEntity.getAddress().contains(" ")){
                    String str1=addressEntity.getAddress().substring(0,addressEntity.getAddress().indexOf(" "));
                    String str2=addressEntity.getAddress().substring(addressEntity.getAddress().indexOf(" "),addressEntity.getAddress().length());
                    addressStr=addressEntity.getCity();
                    addressTv.setText(str1);
                    unitFloorEt.setText(str2);
                }

                // Edit mode starts enabled even when the stored address has no space and both
                // fields stay empty.
                confirmLayout.setBackgroundResource(R.drawable.click_solid_true);
                confirmLayout.setEnabled(true);
            }
        }
    }


    /**
     * 确认按钮可点击的条件：地址和门牌号都已填写
     */
    private boolean isAddressFilled() {
        // Both the picked address and the unit text must be non-blank after trimming. The combined
        // check below repeats the two tests, so the result is true only when each field has text.
        if (TextUtils.isEmpty(addressTv.getText().toString().trim())) {
            return false;
        }
        if (TextUtils.isEmpty(unitFloorEt.getText().toString().trim())) {
            return false;
        }


        if (!TextUtils.isEmpty(addressTv.getText().toString().trim())
                && !TextUtils.isEmpty(unitFloorEt.getText().toString().trim())) {
            return true;
        }
        return false;
    }

    @Override
    protected void initListeners() {

        backLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        defaultImage.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        unitFloorEt.setSelection(unitFloorEt.length());
        // Both watchers recompute the confirm state on every change. The address watcher uses the
        // click_ared drawables and the unit watcher uses click_solid, so the background depends on
        // which field changed last.
        addressTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isAddressFilled()) {
                    confirmLayout.setBackgroundResource(R.drawable.click_ared_true);
                    confirmLayout.setEnabled(true);
                } else {
                    confirmLayout.setBackgroundResource(R.drawable.click_ared_false);
                    confirmLayout.setEnabled(false);
                }
            }
        });
        unitFloorEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied unit field gets its example hint back.
                if (TextUtils.isEmpty(editable)) {
                    unitFloorEt.setHint("例如：2号楼-1101室");
                }
                if (isAddressFilled()) {
                    confirmLayout.setBackgroundResource(R.drawable.click_solid_true);
                    confirmLayout.setEnabled(true);
                } else {
                    confirmLayout.setBackgroundResource(R.drawable.click_solid_false);
                    confirmLayout.setEnabled(false);
                }

            }
        });
    }

    @Override
    protected void onPostInit() {


    }

    @Override
    public void onRequestSuccess(String msg, RequestCode flag) {
        // Edit replies set modified before the shared handling closes the screen.
        if (RequestCode.EDIT_SERVICE_ADDRESS.equals(flag)) {
            modified = true;
            handleResponse(msg);

        } else if (RequestCode.ADD_SERVICE_ADDRESS.equals(flag)) {
            // The first address added flips the user's hasAddress flag from "0" to "1".
            if ("0".equals(userInfo.getHasAddress())) {
                userInfo.setHasAddress("1");
            }
            handleResponse(msg);
        }


    }

    /**
     * 返回点击处理
     */
    private void showSaveDialog() {
        // One Dialog instance is reused, but its content is inflated anew on each call, so the
        // listeners below attach to the current views.
        if (saveDialog == null) {
            saveDialog = new Dialog(this, R.style.MyDialog);
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.issave_dialog, null);
        saveDialog.getWindow().setContentView(layout);
        saveDialog.setCanceledOnTouchOutside(false);

        saveDialog.show();
        LinearLayout cancelLayout =(LinearLayout)saveDialog.findViewById(R.id.issavedialog_cancel_ll);
        LinearLayout commitLayout = (LinearLayout)saveDialog.findViewById(R.id.issavedialog_sucess_ll);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveDialog != null) {
                    saveDialog.cancel();
                }

            }
        });
        // Confirming closes the dialog and the screen without sending anything.
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveDialog != null) {
                    saveDialog.cancel();
                }
                finish();
            }
        });

    }


    @Override
    public void onRequestFailed(String errorMsg, RequestCode flag) {
        // Only hides the loading dialog; the screen stays open so the user can try again.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                if ("1".equals(isEdit)) {
                    // Edit mode joins the current texts the way the save does and compares them
                    // with the entity's address; if they match, the screen closes at once,
                    // otherwise the confirmation dialog is shown.
                    if ((addressTv.getText().toString().trim() + " " + unitFloorEt.getText().toString().trim())
                            .equals(addressEntity.getAddress())) {
                        modified = true;
                    } else {
                        modified = false;
                    }
                    if (modified) {
                        finish();
                    } else {
                        showSaveDialog();
                    }

                } else {
                    // A new address closes without a prompt, and any input is dropped.
                    finish();
                }

                break;
            case R.id.service_address_tv_rl:
                // Opens the picker with the configured city and user address; its result comes
                // back in onActivityResult.
                Intent intent = new Intent(context, ChooseCityActivity.class);
                intent.putExtra("city_name", configSp.getCity());
                intent.putExtra("user_address", configSp.getSethUserAddress());
                intent.putExtra("type_status", "address");
                startActivityForResult(intent, requestCode);
                break;
            case R.id.addoredit_confim_rl:
                unitFloorEt.setHintTextColor(Color.parseColor("#999999"));
                unitFloorEt.setHint("例如：2号楼-1101室");
                // Checks the unit text first, then whether the address still holds the literal
                // 点击添加, which is the hint text for new addresses.
                if (TextUtils.isEmpty(unitFloorEt.getText().toString().trim())) {
                    toastUtil.show(context, "请填写地址");
                } else if ("点击添加".equals(addressTv.getText().toString().trim())) {
                    toastUtil.show(context, "请选择服务地址");
                } else {
                    //编辑
                    if ("1".equals(isEdit)) {
                        // Editing sends the entity's aid and a new address sends an empty aid;
                        // both go through the same request.
                        requestSaveAddress(addressEntity.getAid());
                        //新增
                    } else {
                        requestSaveAddress("");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without data, such as a cancelled pick, are ignored.
        if (requestCode == this.requestCode && data != null) {
            longitude = data.getStringExtra("lng");
            latitude = data.getStringExtra("lat");
            cityName = data.getStringExtra("cityName");
            address = data.getStringExtra("address");
            addressStr=data.getStringExtra("address_Str");;
            addressTv.setText(address);
            // Clearing the unit text fires its watcher, which disables confirm until a unit is
            // typed for the new place.
            unitFloorEt.setText("");

        }

    }

    /**
     * 网络请求方法
     */
    private void requestSaveAddress(String aid) {
        // The loading dialog is closed again in handleResponse or onRequestFailed.
        loadingDialog.show();
        // Built with ADD_SERVICE_ADDRESS as its flag for both new and edited addresses, so
        // onRequestSuccess takes the add branch; only the aid differs between the two cases.
        AddressSaveRequest request = new AddressSaveRequest("https://www.service.example/Frontserver/Addr/action_addr", this, RequestCode.ADD_SERVICE_ADDRESS, this);

        request.setAid(aid);
        // Sends the picked text, one space, then the unit text, e.g. the street text followed by
        // 2号楼-1101室.
        request.setAddress(addressTv.getText().toString().trim() + " " + unitFloorEt.getText().toString().trim());
        request.setCity(addressStr);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.send();
    }

    /**
     * json解析方法
     */
    private void handleResponse(String msg) {

        Logger.json(msg);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // An absent "data" object makes optJSONObject return null; the default aid and the
            // message are then skipped.
            if (jsonData != null) {
                String defaultAid = jsonData.optString("default_address_aid");
                userInfo.setDefaultAddressAid(defaultAid);
                String message = jsonData.optString("message");
                toastUtil.show(context, message);
            }
            // The screen closes after any reply that parses, with or without data; only a JSON
            // parse failure keeps it open, with the loading dialog already closed.
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
