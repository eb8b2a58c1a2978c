/*
 * Shows a form for a consignee's name, phone, region and street detail, and submits it to one of
 * two server endpoints. The "type" extra picks the flow. Type "2" prefills the form from a
 * serialized address in the intent. Types "1" and "2" submit to the edit endpoint and hand the
 * result back to the caller with result code 2. Any other type first loads the user's default
 * address, then submits to the order-address endpoint and finishes. Region data from a city-info
 * request feeds three linked wheels in a bottom popup, whose listener keeps the chosen names and
 * ids in fields that the confirm button joins into the area text.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.ApsmDefaultAddressBean;
import com.norraren.allpeoplesavemoney.mine.model.SmAddressMangerModel;
import com.norraren.allpeoplesavemoney.mine.model.SmConplteAdressListBean;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.CityWheelAdapter;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.DistrictWheelAdapter;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.OnWheelChangedListener;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.ProvinceWheelAdapter;
import com.norraren.allpeoplesavemoney.mine.view.citywheel.WheelViewTest;
import com.norraren.baseutils.BaseR;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmCompleteAnAddressActivity extends BaseSaveMoneyActivity implements OnWheelChangedListener, HttpCallback {
    @BindView(R.id.apsm_address_title)
    RelativeLayout apsm_address_title;
    @BindView(R.id.apsm_complet_address_name)
    EditText apsmCompletAddressName;
    @BindView(R.id.apsm_complet_address_mobile)
    EditText apsmCompletAddressMobile;
    @BindView(R.id.apsm_complet_address_area_rl)
    RelativeLayout apsmCompletAddressAreaRl;
    @BindView(R.id.apsm_complet_address_area_tv)
    TextView apsmCompletAddressAreaTv;
    @BindView(R.id.apsm_complet_address_door_num_hint_tv)
    TextView apsm_complet_address_door_num_hint_tv;
    @BindView(R.id.apsm_complet_address_door_num)
    EditText apsmCompletAddressDoorNum;
    /**
     * Works as a toggle: its background image mirrors the isDefault flag and is swapped in onClick
     * and when a form is prefilled.
     */
    @BindView(R.id.apsm_complet_address_switch)
    ImageView apsmCompletAddressSwitch;
    /**
     * Never disabled with setEnabled: it is made inactive by removing its click listener and
     * swapping its background, and made active by setting both again.
     */
    @BindView(R.id.apsm_complet_address_btn)
    Button apsm_complet_address_btn;

    @BindView(R.id.save_money_back_rl)
    RelativeLayout save_money_back_rl;
    @BindView(R.id.save_money_title_txt)
    TextView save_money_title_txt;

    /**
     * Rebuilt on every call to showExitDialog; the button listeners inside the dialog use
     * whichever instance was created last.
     */
    private Dialog exitDialog;

    /**
     * Copies of the form values. The text watchers refresh them, and the prefill paths set them.
     * areaText is set only when the region is confirmed or prefilled, so it starts null and the
     * submit button stays inactive until a region is chosen.
     */
    private String consigneeName;
    private String consigneeMobile;
    private String detailAddress;
    private String areaText;

    /**
     * The names find wheel positions and build areaText, while the ids are what the requests send.
     * Most start as empty strings, but orderId, goodsId and useType are replaced by intent extras
     * in initData and are null when an extra is missing.
     */
    private String provinceName = "";
    private String cityName = "";
    private String districtName = "";
    private String orderId = "";
    private String addressId = "";
    private String goodsId = "";
    private String provinceId = "";
    private String cityId = "";
    private String areaId = "";
    private String useType = "";
    /**
     * 0 or 1; sent as the "is_default" form field.
     */
    private int isDefault = 0;

    /**
     * Overlay shown while the region popup is open and hidden again from the popup's dismiss
     * listener.
     */
    @BindView(R.id.set_city_bottom_view)
    View set_city_bottom_view;
    private TextView cityCancelView;
    private TextView citySureView;
    private DistrictWheelAdapter districtAdapter;
    private CityWheelAdapter cityAdapter;
    private ProvinceWheelAdapter provinceAdapter;
    private WheelViewTest cityWheel;
    private WheelViewTest provinceWheel;
    private WheelViewTest districtWheel;
    /**
     * Built anew on each tap of the area row, so the wheels always reflect the current lists and
     * names.
     */
    private PopupWindow cityPopup;

    /**
     * cities is always the sub-list of the selected province, and districts the sub-list of the
     * selected city. Both are replaced, not changed in place, whenever a wheel selection moves.
     */
    private List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress> provinces = new ArrayList<>();
    private List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem> cities = new ArrayList<>();
    private List<SmConplteAdressListBean.CompleteAddressData.CompleteAddress.CompleteAddressItem.CompleteAddressUnit> districts = new ArrayList<>();

    private SmConplteAdressListBean regionListBean;
    private SmForMembershipPrivilegesPayModel membershipPayModel;
    /**
     * Filled only in the type "2" flow, from the "address_bean" intent extra.
     */
    private SmAddressMangerModel.DataBean addressBean;

    private String type = "";

    @Override
    protected int getLayoutId() {
        // Transparent status bar with the layout drawn beneath it
        if (Build.VERSION.SDK_INT >= 23) {
            // These flags let the layout draw under the status bar, which is then made
            // transparent. On releases before API 23 the window keeps its default status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_complete_an_address;
    }

    @Override
    protected void initViews() {
        super.initViews();

        apsm_address_title.setOnClickListener(this);

        save_money_title_txt.setText("填写地址");
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for an absent extra. TextUtils.equals accepts null, so a
        // launch without "type" takes the new-address path.
        type = getIntent().getStringExtra("type");
        useType = getIntent().getStringExtra("use_type");
        goodsId = getIntent().getStringExtra("goods_id");
        orderId = getIntent().getStringExtra("order_id");
        // The prefill runs before the city request. The names set here then survive the city-info
        // response, which leaves them alone for type "2", and later place the wheels on the saved
        // region.
        if(TextUtils.equals("2",type)){
            loadAddressBean();
        }
        // The city request is made in every flow, because the popup wheels need its lists.
        requestCityInfo();
    }

    private void requestCityInfo() {
        // For types "1" and "2" the city-info response dismisses this dialog. Otherwise it stays
        // up until the default-address response arrives.
        loadingDialog.show();
        MultipartRequest multipartRequest = new MultipartRequest("https://api.app.example/Group/CommonOut/get_city_info", this, RequestCode.APSM_GET_CITY_INFO, this);
        multipartRequest.setFirstPair("city_version","1");
        multipartRequest.start();
    }

    private void requestDefaultAddress() {
        // Shows no loading dialog of its own. It is only called from the city-info response, while
        // the dialog opened by requestCityInfo is still showing.
        MultipartRequest multipartRequest = new MultipartRequest("https://api.app.example/Group/User/get_default_address", this, RequestCode.APSM_GET_DEFAULT_ADDRESS, this);
        multipartRequest.start();
    }

    private void submitNewAddress() {
        loadingDialog.show();
        // Sends all twelve fields. address_type is fixed at "1", and address_id is empty unless
        // the default-address response filled it.
        MultipartRequest multipartRequest = new MultipartRequest("https://api.app.example/Group/User/set_user_address", this, RequestCode.APSM_ADD_ORDER_ADDRESS, this);
        multipartRequest.setFirstPair("consignee_name", consigneeName);
        multipartRequest.setSecondPair("consignee_mobile", consigneeMobile);
        multipartRequest.setThirdPair("province_id", provinceId);
        multipartRequest.setFourthPair("city_id", cityId);
        multipartRequest.setFifthPair("area_id", areaId);
        multipartRequest.setSixthPair("address", detailAddress);
        multipartRequest.setSeventhPair("use_type", useType);
        multipartRequest.setEighthPair("is_default", isDefault + "");
        multipartRequest.setNinthPair("address_type", "1");
        multipartRequest.setTenthPair("order_id", orderId);
        multipartRequest.setEleventhPair("address_id", addressId);
        multipartRequest.setTwelfthPair("goods_id", goodsId);
        multipartRequest.start();
    }

    private void submitEditAddress() {
        loadingDialog.show();
        // For type "1" nothing fills addressId before this call, so an empty address_id is sent.
        // For type "2" it is the id taken from the intent. The response's address_id is passed
        // back to the caller.
        MultipartRequest multipartRequest = new MultipartRequest("https://api.app.example/Group/UserAddress/set_address", this, RequestCode.APSM_USERPRIVILEGE_SET_ADDRESS, this);
        multipartRequest.setFirstPair("consignee_name", consigneeName);
        multipartRequest.setSecondPair("consignee_mobile", consigneeMobile);
        multipartRequest.setThirdPair("province_id", provinceId);
        multipartRequest.setFourthPair("city_id", cityId);
        multipartRequest.setFifthPair("area_id", areaId);
        multipartRequest.setSixthPair("address", detailAddress);
        multipartRequest.setSeventhPair("address_id", addressId);
        multipartRequest.setEighthPair("is_default", isDefault + "");
        multipartRequest.start();
    }

    @Override
    protected void initListeners() {
        save_money_back_rl.setOnClickListener(this);
        // All three clicks go to this activity's onClick, which dispatches on the view id.
        apsmCompletAddressAreaRl.setOnClickListener(this);
        apsmCompletAddressSwitch.setOnClickListener(this);

        // The three watchers share one rule. Each stores its own field, then turns the submit
        // button on only when name, mobile, detail and area text are all non-empty. For example,
        // clearing the name after all four were filled turns the button grey and drops its
        // listener.
        apsmCompletAddressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is read back from the view rather than from charSequence, and the same
                // value comes out either way.
                consigneeName = apsmCompletAddressName.getText().toString();
                if(TextUtils.isEmpty(consigneeName) || TextUtils.isEmpty(consigneeMobile) || TextUtils.isEmpty(detailAddress) ||
                        TextUtils.isEmpty(areaText)){
                    // Taking the listener away is what blocks submission; the background only
                    // shows that state.
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_no_shape);
                    apsm_complet_address_btn.setOnClickListener(null);
                }else {
                    apsm_complet_address_btn.setOnClickListener(SmCompleteAnAddressActivity.this);
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        apsmCompletAddressMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same rule as the name watcher, keyed on the mobile field.
                consigneeMobile = apsmCompletAddressMobile.getText().toString();
                if(TextUtils.isEmpty(consigneeName) || TextUtils.isEmpty(consigneeMobile) || TextUtils.isEmpty(detailAddress) ||
                        TextUtils.isEmpty(areaText)){
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_no_shape);
                    apsm_complet_address_btn.setOnClickListener(null);
                }else {
                    apsm_complet_address_btn.setOnClickListener(SmCompleteAnAddressActivity.this);
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        apsmCompletAddressDoorNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Same rule as the name watcher, keyed on the street detail field.
                detailAddress = apsmCompletAddressDoorNum.getText().toString();
                if(TextUtils.isEmpty(consigneeName) || TextUtils.isEmpty(consigneeMobile) || TextUtils.isEmpty(detailAddress) ||
                        TextUtils.isEmpty(areaText)){
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_no_shape);
                    apsm_complet_address_btn.setOnClickListener(null);
                }else {
                    apsm_complet_address_btn.setOnClickListener(SmCompleteAnAddressActivity.this);
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onRequestFailed(String requestError, RequestCode requestCode) {
        // A failure only closes the loading dialog, with no message. The form keeps its state, and
        // if the city request failed the wheel lists stay empty.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Responses are routed by the RequestCode passed when each MultipartRequest was built.
        if (requestCode.equals(RequestCode.APSM_GET_CITY_INFO)) {
            // Gson maps the body into the region tree; a body that does not match the JSON syntax
            // makes fromJson throw.
            regionListBean = new Gson().fromJson(result, SmConplteAdressListBean.class);
            provinces = regionListBean.getData().getAddressList();
            // The first province, its first city and that city's first district become the initial
            // selection. This assumes the server returns at least one entry on each level. An
            // edited address (type "2") keeps its loaded names and ids.
            cities = provinces.get(0).getSubAddresses();
            districts = cities.get(0).getChildren();
            if (!TextUtils.equals(type, "2")) {
                // Outside type "2", the region fields start on the first entry of each level, so
                // confirming at once picks those entries.
                provinceName = provinces.get(0).getProvince();
                cityName = cities.get(0).getType();
                districtName = districts.get(0).getValue();

                provinceId = provinces.get(0).getReceiverName();
                cityId = cities.get(0).getName();
                areaId = districts.get(0).getId();
            }

            // The edit flows end the loading here. The new-address flow chains into the
            // default-address request with the dialog still up.
            if(TextUtils.equals(type,"1") || TextUtils.equals(type,"2")){
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }else {
                requestDefaultAddress();
            }
        }else if (requestCode.equals(RequestCode.APSM_ADD_ORDER_ADDRESS)) {
            // The toast text depends only on whether a goods id came in the intent.
            if(TextUtils.isEmpty(goodsId)){
                Toast.makeText(this, "地址填写成功，推广卡正在向你飞奔而来～", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, "地址填写成功，钻石礼包正在向你飞奔而来～", Toast.LENGTH_SHORT).show();
            }
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Finishes without setResult, so the caller gets no result data from this path.
            finish();
        } else if (requestCode.equals(RequestCode.APSM_GET_DEFAULT_ADDRESS)) {
            ApsmDefaultAddressBean defaultAddressBean = new Gson().fromJson(result, ApsmDefaultAddressBean.class);
            // Only the first returned address is used. An empty list leaves the form blank and
            // only closes the dialog below.
            if (defaultAddressBean.getData().getAddresses().size() > 0) {
                ApsmDefaultAddressBean.AddressListData.DefaultAddress addressBean = defaultAddressBean.getData().getAddresses().get(0);
                addressId = addressBean.getId();
                consigneeName = addressBean.getName();
                consigneeMobile = addressBean.getPhone();
                provinceId = addressBean.getProvince();
                cityId = addressBean.getCity();
                areaId = addressBean.getDistrict();
                detailAddress = addressBean.getDetail();
                // A loaded default address is marked as default, so the switch below always shows
                // the open image on this path.
                isDefault = 1;

                // The display names come from getPostCode, getIsDefault and getTag, and are joined
                // into the area text below.
                provinceName = addressBean.getPostCode();
                cityName = addressBean.getIsDefault();
                districtName = addressBean.getTag();

                apsmCompletAddressName.setText(consigneeName);
                apsmCompletAddressMobile.setText(consigneeMobile);

                // The three names are joined with no separator, e.g. "A" + "B" + "C" gives "ABC".
                areaText = provinceName + cityName + districtName;
                if (!TextUtils.isEmpty(areaText)) {
                    apsmCompletAddressAreaTv.setText(areaText);
                    apsmCompletAddressAreaTv.setTextColor(Color.parseColor("#333333"));
                }
                apsmCompletAddressDoorNum.setText(detailAddress);
                if (isDefault == 1) {
                    apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_open);
                } else {
                    apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_close);
                }

                // There is no else branch: with an incomplete prefill the button keeps the
                // inactive state it had.
                if(!TextUtils.isEmpty(consigneeName) && !TextUtils.isEmpty(consigneeMobile) && !TextUtils.isEmpty(detailAddress) &&
                        !TextUtils.isEmpty(areaText)){
                    apsm_complet_address_btn.setOnClickListener(this);
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
                }
            }

            // Dismissed whether or not an address was found.
            if(loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }else if(requestCode.equals(RequestCode.APSM_USERPRIVILEGE_SET_ADDRESS)){
            JSONObject jsonObject;
            try {
                jsonObject =new JSONObject(result);
                // The address_id returned by the server replaces the local one; optString gives ""
                // if the key is missing. A missing "data" object throws JSONException instead.
                addressId = jsonObject.getJSONObject("data").optString("address_id");
                Intent intent = new Intent();
                intent.putExtra("name",consigneeName);
                intent.putExtra("mobile",consigneeMobile);
                // The area text and the detail are joined directly, e.g. "ABC" + "Room 1" gives
                // "ABCRoom 1".
                intent.putExtra("address",areaText+detailAddress);
                intent.putExtra("address_id",addressId);
                // Result code 2 tells the caller an address came back in these extras.
                setResult(2,intent);
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == AppResources.Id.save_money_back_rl) {
            showExitDialog();
        } else if (view.getId() == AppResources.Id.apsm_complet_address_switch) {
            // Flips the flag between 0 and 1 and swaps the image to match. The new value is sent
            // only on the next submit.
            if (isDefault == 1) {
                isDefault = 0;
                apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_close);
            } else {
                isDefault = 1;
                apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_open);
            }
        } else if (view.getId() == AppResources.Id.apsm_complet_address_btn) {
            // The endpoint follows the same type split as initData: "1" and "2" edit, anything
            // else creates.
            if(TextUtils.equals(type,"1") || TextUtils.equals(type,"2")){
                submitEditAddress();
            }else {
                submitNewAddress();
            }
        } else if (view.getId() == AppResources.Id.apsm_complet_address_area_rl) {
            // The keyboard is hidden before the popup opens, so it does not cover the wheels.
            // showCityPopup rebuilds cityPopup, which is then anchored to the bottom of the
            // window.
            HideKeyboard(view);
            showCityPopup();
            cityPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    public void showCityPopup() {
        View contentView = LayoutInflater.from(this).inflate(AppResources.Layout.popup_address_city_list, null);
        // Full width and content height; the constructor's final true makes the popup focusable.
        cityPopup = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        cityPopup.setTouchable(true);
        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(false);
        cityPopup.setAnimationStyle(AppResources.Style.popup_locationchoose_bottom);
        // Runs however the popup closes, so the overlay never stays visible after it.
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                set_city_bottom_view.setVisibility(View.GONE);
            }
        });
        provinceWheel = (WheelViewTest) contentView.findViewById(AppResources.Id.address_wheel_province);
        cityWheel = (WheelViewTest) contentView.findViewById(AppResources.Id.address_wheel_city);
        districtWheel = (WheelViewTest) contentView.findViewById(AppResources.Id.address_wheel_distr);

        set_city_bottom_view.setVisibility(View.VISIBLE);
        citySureView = (TextView) contentView.findViewById(AppResources.Id.popup_city_sure_tv);
        cityCancelView = (TextView) contentView.findViewById(AppResources.Id.popup_city_cancel_tv);

        // Cancel only closes the popup. Ids and names that scrolling already wrote into the fields
        // are not restored and are used by the next confirm or submit.
        cityCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.dismiss();
            }
        });

        citySureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm uses the names the wheels last reported through onWheelChanged, or the
                // preset names if no wheel moved.
                areaText = provinceName + cityName + districtName;
                apsmCompletAddressAreaTv.setText(areaText);
                apsmCompletAddressAreaTv.setTextColor(Color.parseColor("#333333"));
                // Like the default-address path, this only turns the button on; an incomplete form
                // keeps it inactive.
                if(!TextUtils.isEmpty(consigneeName) && !TextUtils.isEmpty(consigneeMobile) && !TextUtils.isEmpty(detailAddress) &&
                        !TextUtils.isEmpty(areaText)){
                    apsm_complet_address_btn.setOnClickListener(SmCompleteAnAddressActivity.this);
                    apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
                }
                cityPopup.dismiss();
            }
        });

        // 设置可见条目数量
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        districtWheel.setVisibleItems(5);
        // 添加change事件
        provinceWheel.addChangedListener(this);
        // 添加change事件
        cityWheel.addChangedListener(this);
        // 添加change事件
        districtWheel.addChangedListener(this);
        // The adapters are attached after the change listeners, so setupWheels works with
        // listeners already registered.
        setupWheels();
    }

    /**
     * Attaches adapters built from the current lists. When all three names are set, it moves each
     * wheel to the entry with that name. A province match swaps in that province's cities and a
     * city match swaps in its districts, so each later search runs in the matched parent's list.
     * The loops do not break, so with duplicate names the last match wins.
     */
    private void setupWheels() {
        provinceAdapter = new ProvinceWheelAdapter(this, provinces);
        provinceAdapter.setTextSize(16);
        provinceAdapter.setTextColor(AppResources.Color.apsm_333333);
        provinceWheel.setViewAdapter(provinceAdapter);

        cityAdapter = new CityWheelAdapter(this, cities);
        cityAdapter.setTextSize(16);
        cityAdapter.setTextColor(AppResources.Color.apsm_333333);
        cityWheel.setViewAdapter(cityAdapter);

        districtAdapter = new DistrictWheelAdapter(this, districts);
        districtAdapter.setTextSize(16);
        districtAdapter.setTextColor(AppResources.Color.apsm_333333);
        districtWheel.setViewAdapter(districtAdapter);

        // If any name is empty, the wheels stay on their first entries.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getProvince().equals(provinceName)) {
                    provinceWheel.setCurrentItem(i);
                    cities = provinces.get(i).getSubAddresses();
                    cityAdapter = new CityWheelAdapter(this, cities);
                    // Rebuilt adapters use size 15, while the ones created above use 16.
                    cityAdapter.setTextSize(15);
                    cityAdapter.setTextColor(AppResources.Color.apsm_333333);
                    cityWheel.setViewAdapter(cityAdapter);
                }
            }
            // If no province matched, this searches the cities list that was current before, e.g.
            // the first province's cities.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getType().equals(cityName)) {
                    cityWheel.setCurrentItem(i);
                    districts = cities.get(i).getChildren();
                    districtAdapter = new DistrictWheelAdapter(this, districts);
                    districtAdapter.setTextSize(15);
                    districtAdapter.setTextColor(AppResources.Color.apsm_333333);
                    districtWheel.setViewAdapter(districtAdapter);
                }
            }
            for (int i = 0; i < districts.size(); i++) {
                if (districts.get(i).getValue().equals(districtName)) {
                    districtWheel.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * Keeps the names and ids in step with the wheels. A new province resets the city and district
     * to the first entries of its lists, and a new city resets the district. Because selections
     * are compared by name, reporting the already selected province or city changes nothing.
     */
    @Override
    public void onWheelChanged(WheelViewTest wheel, int oldValue, int newValue) {
        // 省滚轮
        if (wheel == provinceWheel) {
            if (!provinceName.equals(provinces.get(newValue).getProvince())) {
                provinceId = provinces.get(newValue).getReceiverName();
                provinceName = provinces.get(newValue).getProvince();
                cities = provinces.get(newValue).getSubAddresses();
                cityAdapter = new CityWheelAdapter(this, cities);
                cityAdapter.setTextSize(15);
                cityAdapter.setTextColor(AppResources.Color.apsm_333333);
                cityWheel.setViewAdapter(cityAdapter);

                cityId = cities.get(0).getName();
                cityName = cities.get(0).getType();
                // The city wheel goes back to the top so that its position matches the first-city
                // values just stored.
                cityWheel.setCurrentItem(0);

                districts = cities.get(0).getChildren();
                districtAdapter = new DistrictWheelAdapter(this, districts);
                districtAdapter.setTextSize(15);
                districtAdapter.setTextColor(AppResources.Color.apsm_333333);
                districtWheel.setViewAdapter(districtAdapter);

                // When the new city has no districts, the previous areaId and districtName are
                // kept.
                if (districts.size() > 0) {
                    areaId = districts.get(0).getId();
                    districtName = districts.get(0).getValue();
                    districtWheel.setCurrentItem(0);
                }
            }
            // 市滚轮
        } else if (wheel == cityWheel) {
            if (!cityName.equals(cities.get(newValue).getType())) {
                cityId = cities.get(newValue).getName();
                cityName = cities.get(newValue).getType();
                districts = cities.get(newValue).getChildren();
                districtAdapter = new DistrictWheelAdapter(this, districts);
                districtAdapter.setTextSize(15);
                districtAdapter.setTextColor(AppResources.Color.apsm_333333);
                districtWheel.setViewAdapter(districtAdapter);

                // Same district reset as in the province branch, using the newly selected city's
                // children.
                if (districts.size() > 0) {
                    areaId = districts.get(0).getId();
                    districtName = districts.get(0).getValue();
                    districtWheel.setCurrentItem(0);
                }
            }
        } else if (wheel == districtWheel) {
            // A district move changes only the district id and name.
            areaId = districts.get(newValue).getId();
            districtName = districts.get(newValue).getValue();
        }
    }

    /**
     * Hides the soft keyboard using the window token of any attached view. isActive avoids the
     * call when no input method is in use.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Asks before leaving the form. setCancelable(false) means the back key does not close the
     * dialog, so only its two buttons do. "Finish" dismisses the dialog before finishing the
     * activity, so the dialog is not left attached to a finished activity.
     */
    private void showExitDialog() {
        View contentView = LayoutInflater.from(this).inflate(AppResources.Layout.dialog_complet_address_finish, null);
        TextView dismissView = (TextView) contentView.findViewById(AppResources.Id.dialog_complet_address_dismiss);
        TextView finishView = (TextView) contentView.findViewById(AppResources.Id.dialog_complet_address_finish);

        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });

        exitDialog = new Dialog(this, BaseR.BaseStyleR.Loooading_dialog);
        exitDialog.setContentView(contentView, new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        exitDialog.setCancelable(false);
        if (exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void loadAddressBean() {
        // Requires the "address_bean" extra to hold a serialized SmAddressMangerModel.DataBean.
        // Without it the getters below are called on null.
        addressBean = (SmAddressMangerModel.DataBean) getIntent().getSerializableExtra("address_bean");
        addressId = addressBean.getAddress_id();
        consigneeName = addressBean.getConsignee_name();
        consigneeMobile = addressBean.getConsignee_mobile();
        provinceId = addressBean.getProvince_id();
        cityId = addressBean.getCity_id();
        areaId = addressBean.getArea_id();
        detailAddress = addressBean.getAddress();
        // is_default must be a decimal integer string, e.g. "1" gives 1. parseInt throws
        // NumberFormatException for null, empty or non-numeric text.
        isDefault = Integer.parseInt(addressBean.getIs_default());

        provinceName =   addressBean.getProvince_name();
        cityName =  addressBean.getCity_name();
        districtName =  addressBean.getArea_name();

        apsmCompletAddressName.setText(consigneeName);
        apsmCompletAddressMobile.setText(consigneeMobile);

        // Built the same way as in the popup confirm, so a saved region shows exactly as a freshly
        // picked one.
        areaText = provinceName + cityName + districtName;
        if (!TextUtils.isEmpty(areaText)) {
            apsmCompletAddressAreaTv.setText(areaText);
            apsmCompletAddressAreaTv.setTextColor(Color.parseColor("#333333"));
        }
        apsmCompletAddressDoorNum.setText(detailAddress);

        if (isDefault == 1) {
            apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_open);
        } else {
            apsmCompletAddressSwitch.setBackgroundResource(AppResources.Mipmap.apsm_address_switch_close);
        }
        // The button is activated here only when every prefilled value is non-empty.
        if(!TextUtils.isEmpty(consigneeName) && !TextUtils.isEmpty(consigneeMobile) && !TextUtils.isEmpty(detailAddress) &&
                !TextUtils.isEmpty(areaText)){
            apsm_complet_address_btn.setOnClickListener(this);
            apsm_complet_address_btn.setBackgroundResource(AppResources.Drawable.apsm_address_btn_yes_shape);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first back-key event opens the exit dialog and is consumed. Repeat events from
        // a held key and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
