/*
 * Screen for adding a delivery address or editing an existing one, chosen by the isEdit extra.
 * initData fills the form from intent extras in edit mode or from the cached location in add mode.
 * Text watchers then copy the fields into shopName, shopPhone, shopAddress and shopDetail, track
 * whether anything was typed, and enable saving once every required field is filled. The address
 * row opens a map picker whose result sets the coordinates, city and address. Saving validates the
 * fields, posts them through AddressSaveRequest and, on an rt of 1, returns the values with result
 * code 2; leaving with unsaved changes asks first.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.AddressSaveRequest;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

/*
    * 类名: AddShoppAddressActivity
    * 类说明: 新增收件地址
    */
public class AddShoppAddressActivity extends BaseNewSuperActivity implements
        View.OnFocusChangeListener, ToggleButton.OnToggleChangedListener {

    /**
     * Request code for the map picker; onActivityResult handles only results that carry this code.
     */
    private static final int REQUEST_SELECT_ADDRESS = 1;
    private TextView titleTv;
    private LinearLayout backLayout;
    private View topView;
    private EditText shopNameEdit;
    private EditText shopPhoneEdit;
    private TextView addressTv;
    private EditText shopDetailEdit;
    private RelativeLayout editAddressLayout;
    private ToggleButton switchBtn;
    private TextView sureAddressBtn;
    private TextView rememberPhoneTv;
    /**
     * Default-address flag sent to the server as the string 1 or 0; onToggleChanged keeps it in
     * step with the switch.
     */
    private String isDefault = "0";
    private AddressSaveRequest addressRequest;
    /**
     * Trimmed form values last copied by readInputFields, or by the save button when an edit was
     * left untouched; validation, submit and the leave check all read these instead of the views.
     */
    private String shopName = "";
    private String shopPhone = "";
    private String shopAddress = "";
    private String shopDetail = "";
    /**
     * From the isEdit extra; true means the form starts from an existing address and submitAddress
     * sends its aid.
     */
    private boolean isEdit = false;
    /**
     * City sent with the save; it comes from the location cache, the edit extras or the map
     * picker, whichever ran last.
     */
    private String editAddressCity = "";
    /**
     * Whether the phone field has focus; only the phone field has this focus listener, and the
     * watcher reads it before showing the suggestion.
     */
    private boolean hasFocus = false;
    /**
     * Becomes true the first time any field reads non-empty and is never reset; it drives the
     * leave check and whether an untouched edit reuses the original values.
     */
    private boolean hasInput = false;
    /**
     * From the isDistribution extra; submitAddress sends remark 1 when true and remark 0
     * otherwise.
     */
    private boolean isDistribution = false;
    /**
     * Created on first use and then reused; clicks on its sure_btn and cancle_btn are handled in
     * onClick.
     */
    private Dialog leaveDialog;
    private TextView sureBtn;
    private TextView cancelBtn;
    private TextView alertContent;
    /**
     * Sent as aid when editing; after a successful save it holds the id the server returns.
     */
    private String addressId = "";
    /**
     * Original values in edit mode, compared with the current fields on leaving; in add mode
     * editAddress holds the cached address.
     */
    private String editName = "";
    private String editPhone = "";
    private String editAddress = "";
    /**
     * Coordinates kept as strings, taken from the location cache, the edit extras or the picker's
     * lng and lat.
     */
    private String Longitude = "";
    private String Latitude = "";
    private String editDetail = "";
    private boolean isHome = false;
    /**
     * type, isHome and isSellGood are only passed on to the map picker.
     */
    private String type="";
    private boolean isSellGood = false;
    /**
     * Set by checkRequiredFields or validateInput and shown as a toast when a save is refused.
     */
    private String errorMessage = "";
    @Override
    protected void initViews() {
        AppConstants.openActivities.add(this);
        // Preset from the location cache; readInputFields replaces it with the label text until
        // an address is picked.
        shopAddress = configSp.getRealAddress();
        titleTv=(TextView) findView(R.id.title_tv);
        backLayout=(LinearLayout) findView(R.id.back_ll);
        topView=(View)findView(R.id.topView);
        shopNameEdit =(EditText) findView(R.id.shopping_name_tv);
        shopPhoneEdit=(EditText) findView(R.id.shopping_phone_tv);
        // The length filter caps typed input at 11 characters, the exact length validateInput
        // demands.
        shopPhoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        rememberPhoneTv=(TextView ) findView(R.id.rememberPhone);
        shopPhoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        addressTv=(TextView) findView(R.id.shopping_address_tv);
        shopDetailEdit=(EditText) findView(R.id.shopping_details_tv);
        editAddressLayout=(RelativeLayout) findView(R.id.edit_address_rel);
        switchBtn =(ToggleButton) findView(R.id.switch_btn);
        sureAddressBtn=(TextView) findView(R.id.sure_address_btn);
    }


    @Override
    protected void initData() {
        // Recolours the suggestion label's own background; the cast needs that background to be a
        // GradientDrawable, and the 1.5 dp radius is converted to pixels for the screen density.
        GradientDrawable background = (GradientDrawable) rememberPhoneTv.getBackground();
        background.setColor(Color.parseColor("#F8F7FC"));
        background.setStroke(1, Color.parseColor("#D9D9D9"));
        background.setCornerRadius(ScreenUtil.dip2px(context,1.5f));
        Intent intent = getIntent();
        isSellGood = intent.getBooleanExtra("isSellGood",false);
        isEdit = intent.getBooleanExtra("isEdit", false);
        isDistribution = intent.getBooleanExtra("isDistribution",false);
        isHome = intent.getBooleanExtra("isHome", false);
        type = intent.getStringExtra("type");
        // Add mode: the save button starts disabled and the original values come from the location
        // cache, though addressTv is not filled from them.
        if (!isEdit) {
            titleTv.setText("添加收货地址");
            sureAddressBtn.setEnabled(false);
            editAddress = configSp.getRealAddress();
            editAddressCity = configSp.getCity();
            Longitude = configSp.getLongitude();
            Latitude = configSp.getLatitude();
        } else {
            // Edit mode hides the name cursor until the field is tapped; the click handler that
            // shows it again is set only in edit mode.
            shopNameEdit.setCursorVisible(false);
            titleTv.setText("编辑收货地址");
            // Only the string 1 turns the switch on; isDefault keeps the passed value until the
            // switch is toggled.
            isDefault = intent.getStringExtra("isDefault");
            if (TextUtils.equals(isDefault, "1")) {
                switchBtn.setToggleOn(true);
            }
            editAddressCity = intent.getStringExtra("mCity");
            addressId = intent.getStringExtra("aid");
            editName = intent.getStringExtra("shoppName");
            editPhone = intent.getStringExtra("shoppPhone");
            Longitude = intent.getStringExtra("Longitude");
            Latitude = intent.getStringExtra("Latitude");
            String shoppAddress = intent.getStringExtra("shoppAddress");
            // The stored address is the location and the detail joined by &&, as submitAddress
            // writes it. The regex \&& matches that literal pair, so A&&B gives A and B. Without
            // &&, the whole text becomes the address and the detail stays empty; a third part is
            // ignored.
            String[] split = shoppAddress.split("\\&&");
            editAddress = split[0];
            if (split.length > 1) {
                editDetail = split[1];
            }
            shopNameEdit.setText(editName);
            shopPhoneEdit.setText(editPhone);
            shopDetailEdit.setText(editDetail);
            // Edit mode starts with saving enabled because the fields are already filled.
            sureAddressBtn.setBackgroundResource(R.drawable.click_solid_true);
            sureAddressBtn.setEnabled(true);
            addressTv.setText(editAddress);
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rememberPhoneTv .setOnClickListener(this);
        if(isEdit){
            shopNameEdit.setOnClickListener(this);
        }
        // Each field gets its own watcher, but every watcher re-reads all four fields, so
        // whichever one changes, the shared values stay current.
        shopNameEdit.addTextChangedListener(new AddressTextWatcher());
        shopPhoneEdit.addTextChangedListener(new AddressTextWatcher());
        // Only the phone field reports focus, which drives the suggestion of the account's number.
        shopPhoneEdit.setOnFocusChangeListener(this);
        addressTv.addTextChangedListener(new AddressTextWatcher());
        shopDetailEdit.addTextChangedListener(new AddressTextWatcher());
        editAddressLayout.setOnClickListener(this);
        sureAddressBtn.setOnClickListener(this);
        switchBtn .setOnToggleChanged(this);
        // When the keyboard appears, the topView overlay is shown; the hidden callback does
        // nothing, so the overlay goes away only through its own touch.
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                topView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
        // A touch on the overlay hides it and closes the keyboard for all three editable fields;
        // returning false leaves the touch unconsumed by this listener.
        topView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                topView.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboardIfActive(shopNameEdit);
                KeyboardUtils.hideKeyboardIfActive(shopPhoneEdit);
                KeyboardUtils.hideKeyboardIfActive(shopDetailEdit);
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addshopp_address;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                checkBeforeLeave();
                break;
            // Fills the phone field with the account number, puts the cursor at its end and hides
            // the suggestion; the text change also runs the phone watcher.
            case R.id.rememberPhone:
                shopPhoneEdit.setText(userInfo.getUserPhone());
                shopPhoneEdit.setSelection(userInfo.getUserPhone().length());
                rememberPhoneTv.setVisibility(View.GONE);
                break;
            // Opens the map picker; its answer comes back in onActivityResult under
            // REQUEST_SELECT_ADDRESS.
            case R.id.edit_address_rel:
                Intent intent = new Intent(context, SelectAddressNewMapActivity.class);
                intent.putExtra("isHome", isHome);
                intent.putExtra("type",type);
                intent.putExtra("isSellGood",isSellGood);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
                break;
            case R.id.sure_address_btn:
                //如果是编辑状态,判断是否输入过内容，未输入则使用上次的数据
                if (isEdit) {
                    if(hasInput == false){
                        shopName = editName;
                        shopPhone = editPhone;
                        shopAddress = editAddress;
                        shopDetail = editDetail;
                    }
                }
                // validateInput sets errorMessage when it fails; on success the screen finishes
                // only after the server confirms the save.
                if(validateInput()){
                    submitAddress();
                }else{
                    toastUtil.show(context,errorMessage);
                }
                break;
            case R.id.shopping_name_tv:
                shopNameEdit.setCursorVisible(true);
                break;

            // Confirm in the leave dialog: sets result code 2 with no data, then finishes and
            // dismisses the dialog.
            case R.id.sure_btn:
                setResult(2);
                AddShoppAddressActivity.this.finish();
                if (leaveDialog != null) {
                    leaveDialog.dismiss();
                }
                break;
            case R.id.cancle_btn:
                if (leaveDialog != null) {
                    leaveDialog.dismiss();
                }
                break;
        }

    }

    /*
    * 添加收货地址，编辑收货地址变换后离开判断
    */
    private void checkBeforeLeave(){
		//字符串去空
        readInputFields();
        //如果是编辑状态
        if (isEdit) {
            //获取编辑状态的内容
            if (hasInput) {
                // Edit mode with input leaves at once only if all four trimmed values still equal
                // the originals; changing just the detail from A to B brings up the dialog.
                if (TextUtils.equals(editName, shopName) && TextUtils.equals(editPhone, shopPhone) &&
                        TextUtils.equals(editAddress, shopAddress) && TextUtils.equals(editDetail, shopDetail)) {
                    finish();
                } else {
                    showLeaveDialog();
                }
            } else {
                // Edit mode with nothing typed finishes without setting a result.
                finish();
            }
        } else {
            //获取新增状态的内容
            if (hasInput) {
                // Add mode with input: if every field has been emptied again, it leaves with code
                // 2 as if nothing had been typed; any non-empty field brings up the dialog.
                if (TextUtils.isEmpty(shopName) && TextUtils.isEmpty(shopPhone) &&
                        TextUtils.isEmpty(shopAddress) && TextUtils.isEmpty(shopDetail)) {
                    setResult(2);
                    finish();
                } else {
					showLeaveDialog();
                }
            } else {
                setResult(2);
                finish();
            }
        }
    }

    /**
     * Copies the trimmed text of the views into the shared fields; every watcher calls it, and so
     * does the leave check.
     */
    private void readInputFields(){
        shopName =shopNameEdit.getText().toString().trim();
        shopPhone =shopPhoneEdit.getText().toString().trim();
        if(!addressPicked){
            shopAddress = addressTv.getText().toString().trim();
        }
        shopDetail=shopDetailEdit.getText().toString().trim();
    }

    private void showLeaveDialog(){
        if (leaveDialog == null) {
            leaveDialog = new Dialog(context, R.style.dialog);
        }
        // A fresh content view is inflated on each call, so the buttons and text are looked up
        // again and their listeners set each time.
        View dialogView = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        leaveDialog.setContentView(dialogView);
        leaveDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = leaveDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen, cast down to int: 864 px on a screen 1080 px wide.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.dimAmount = 0.5f;
        leaveDialog.show();
        sureBtn = (TextView) dialogView.findViewById(R.id.sure_btn);
        cancelBtn = (TextView) dialogView.findViewById(R.id.cancle_btn);
        alertContent = (TextView) dialogView.findViewById(R.id.alert_content);
        alertContent.setText("修改了信息还未保存，确认现在返回吗？");
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    /*
    *获取输入信息，判断是否合理
    */
    private boolean validateInput(){
        // Hides the phone suggestion before checking, whatever the outcome.
        if(rememberPhoneTv.getVisibility()==View.VISIBLE){
			rememberPhoneTv.setVisibility(View.GONE);
        }
        if (checkRequiredFields()) {
            // After the emptiness checks, the limits are checked in this order: name at most 10
            // characters, detail at most 50, phone exactly 11. The first failure sets
            // errorMessage, so a 10-digit phone passes checkRequiredFields but fails here.
            if(shopName.length()>10){
                errorMessage = "收件人姓名至多10个字符";
                return false;
            }
            if(shopDetail.length()>50){
                errorMessage = "详细地址描述信息不得多于50个字符";
                return false;
            }
            if(shopPhone.length()!=11){
                errorMessage = "手机号码为11位数字";
                return false;
            }
            return true;
        }
        return false;
    }

    /*
    *提交地址保存
    */
    private void submitAddress(){
        // Dismissed when the save fails; on success the screen finishes.
        loadingDialog.show();
        // The request is tagged with RequestCode.ADD_SERVICE_ADDRESS, which onRequestSuccess
        // matches before handling the response.
        addressRequest = new AddressSaveRequest("https://www.app.example/Frontserver/Addr/action_addr",
                this, RequestCode.ADD_SERVICE_ADDRESS, this);
        // The address type is always sent as 1; aid is set only when editing, so an add request
        // carries none.
        addressRequest.setAddrType("1");
        if(isEdit){
            addressRequest.setAid(addressId);
        }
        if(isDistribution){
            addressRequest.setRemark("1");
        }else{
            addressRequest.setRemark("0");
        }
        addressRequest.setName(shopName);
        addressRequest.setMobile(shopPhone);
        addressRequest.setDefault(isDefault);
        // Location and detail are joined with && so that initData can split them again; A and B
        // are sent as A&&B.
        addressRequest.setAddress(shopAddress+"&&"+shopDetail);
        addressRequest.setCity(editAddressCity);
        // Appending an empty string sends a null coordinate as the text null.
        addressRequest.setLongitude(Longitude+"");
        addressRequest.setLatitude(Latitude+"");
        addressRequest.execute();
    }

    /*
    *是否正确填写基本信息，给出错误提示
    */
    private boolean checkRequiredFields() {
        //是否有收件人姓名
        if (TextUtils.isEmpty(shopName)) {
            errorMessage = "收货人姓名至少2个字符";
            return false;
        }
        //是否有电话
        if (TextUtils.isEmpty(shopPhone)) {
            errorMessage = "手机号码为11位数字";
            return false;
        }
        //是否有地址
        if(TextUtils.isEmpty(shopAddress)){
            errorMessage = "请选择所在地址";
            return false;
        }
        //是否有详细地址
        if(TextUtils.isEmpty(shopDetail)){
            errorMessage = "请填写详细地址";
            return false;
        }
        // Reached only when all four values are non-empty; the save-button watcher uses the same
        // check.
        return true;
    }

    /**
     * 类名:ToggleButton
     * 描述: 地址是否默认
     */
    @Override
    public void onToggleChanged(boolean on) {
        if(on){
            isDefault = "1";
        }else{
            isDefault = "0";
        }
    }

    /**
     * Once true, readInputFields stops reading the label, so the picked shopAddress is kept.
     */
    private boolean addressPicked = false;

    /*
    *选择地址后进行显示
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code is accepted as long as data comes back, so a return without an intent
        // changes nothing.
        if (requestCode == REQUEST_SELECT_ADDRESS && data != null) {
            // Set before the setText below, because setText runs the watchers, and readInputFields
            // would otherwise overwrite shopAddress with the label text.
            addressPicked = true;
            Longitude = data.getStringExtra("lng");
            Latitude= data.getStringExtra("lat");
            editAddressCity = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            // The saved address is address_Str followed by address, while the label shows only
            // address: A and B give AB when saved and B on screen. The watcher run by setText
            // still sees shopAddress before the append.
            shopAddress=data.getStringExtra("address_Str");
            addressTv.setText(address);
			shopAddress+=address;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // In edit mode the suggestion is matched against the original phone, otherwise against the
        // last value read.
        String matchPhone = shopPhone;
        if(isEdit){
            matchPhone = editPhone;
        }
        if(hasFocus){
            String remember = userInfo.getUserPhone();
            // Suggests the account's 11-digit number when the matched value is shorter and occurs
            // anywhere in it; an empty value always matches, since every string contains the empty
            // string.
            if(matchPhone.length()<11 && remember.length()==11 && remember.contains(matchPhone)){
                // Groups the digits 3-4-4 for display, so 12345678901 becomes 123 4567 8901.
                String phone = remember.substring(0,3)+" "+remember.substring(3,7)+" "+remember.substring(7,11);
                rememberPhoneTv.setText(phone);
                rememberPhoneTv.setVisibility(View.VISIBLE);
            }

        }else{
            rememberPhoneTv.setVisibility(View.GONE);
        }
    }

    /*
     * 输入内容监听，不为空和11位电话
     */
    private class AddressTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes all four values, then sets hasInput once any of them is non-empty.
            readInputFields();
            if (!TextUtils.isEmpty(shopName) || !TextUtils.isEmpty(shopPhone) ||
                    !TextUtils.isEmpty(shopAddress) || !TextUtils.isEmpty(shopDetail)) {
                hasInput = true;
            }
            String remember = userInfo.getUserPhone();
            // The suggestion is shown only if it is hidden, the phone field has focus, and the
            // typed part is a shorter substring of an 11-digit number; at 11 characters, or once
            // it stops matching, it is hidden.
            if(shopPhone.length()<11 && remember.contains(shopPhone)){
                if(rememberPhoneTv.getVisibility()==View.GONE && hasFocus &&
                        remember.length()==11 && remember.contains(shopPhone)){
                    String phone = remember.substring(0,3)+" "+remember.substring(3,7)+" "+remember.substring(7,11);
                    rememberPhoneTv.setText(phone);
                    rememberPhoneTv.setVisibility(View.VISIBLE);
                }


            }else{
                if(rememberPhoneTv.getVisibility()==View.VISIBLE){
                    rememberPhoneTv.setVisibility(View.GONE);
                }

            }

            // s is only the field just edited: emptying any field disables saving, while a
            // non-empty edit enables it only when every required field is filled and otherwise
            // leaves the button as it was.
            if(s.length()>0){
                if (checkRequiredFields()) {
                    sureAddressBtn.setBackgroundResource(R.drawable.click_solid_true);
                    sureAddressBtn.setEnabled(true);
                }

            }else{
                sureAddressBtn.setBackgroundResource(R.drawable.click_solid_false);
                sureAddressBtn.setEnabled(false);
            }

        }
    }

    @Override
    public void onRequestSuccess(String t, RequestCode requestCode) {
        // Responses carrying any other request code are ignored.
        if (RequestCode.ADD_SERVICE_ADDRESS == requestCode) {
            try {
                JSONObject object = new JSONObject(t);
                // When rt is 1 the returned default address id is used; otherwise, or on a JSON
                // error, the loader is dismissed and the form stays open.
                if (1 == object.optInt("rt")) {
                    JSONObject data = object.optJSONObject("data");
                    addressId=data.optString("default_address_aid");
                } else {
                    loadingDialog.dismiss();
                    toastUtil.show(context, "保存失败");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
                toastUtil.show(context, "保存失败");
                return;
            }
            // The result is sent and the screen finishes only when rt is 1.
            Intent intent =new Intent();
            // Returns the saved values with code 2, the same code the leave paths use; only here
            // does the intent also carry the address id, and the address joins location and detail
            // without &&.
            intent.putExtra("shoppName", shopName);
            intent.putExtra("shoppPhone", shopPhone);
            intent.putExtra("shoppAddress", shopAddress+shopDetail);
            intent.putExtra("longitude", Longitude);
            intent.putExtra("latitude", Latitude);
            intent.putExtra("address_id",addressId);
            setResult(2,intent);
            finish();
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        // Only hides the loader; the form stays open with its input.
        loadingDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same leave check as the back button; false is returned for every
        // key, back included.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            checkBeforeLeave();
        }
        return false;
    }

}
