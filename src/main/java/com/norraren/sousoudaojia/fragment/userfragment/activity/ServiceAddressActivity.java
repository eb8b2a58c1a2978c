package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.AddOrEditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.SwipeAddressAdapter;
import com.norraren.sousoudaojia.request.AddressRequest;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.SilderListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking a service address. It returns result code 2 with the "lat", "lng", "address"
 * and "details_address" extras, either for a saved address or for the device location.
 */
public class ServiceAddressActivity extends BaseNewSuperActivity implements AdapterView.OnItemClickListener, SwipeAddressAdapter.OnDeleteListener {
    private TextView titleTv;
    private ImageView backImg;
    private TextView rightTv;
    private SilderListView addressListView;
    private TextView detailsAddressTv;
    private RelativeLayout editAddressLayout;
    private TextView cityNameTv;
    private RelativeLayout currentLocationLayout;
    private ImageView addressImg;
    private TextView orangeTv;
    private RelativeLayout createAddressLayout;
    private Dialog deleteDialog;
    private TextView dialogContentTv;
    private TextView dialogOkTv, dialogCancelTv;
    private List<AddressInfoEntity> addressList;
    private SwipeAddressAdapter addressAdapter;
    private String currentAddressId = "";//现在选择地址id
    private String deleteAddressId = "";//删除地址id
    private String cityName, detailsAddress;
    private double longitude, latitude;
    private int selectedPosition;


    @Override
    protected int getLayoutId() {
        // The saved selection is read before the list loads, so the loaded entry whose aid matches
        // it can be marked as checked.
        currentAddressId = userInfo.getServiceAddressId();
        return R.layout.activity_manage_service_address;
    }

    @Override
    protected void initData() {
        addressAdapter = new SwipeAddressAdapter(context);
        addressListView.setAdapter(addressAdapter);
        addressListView.setPullRefreshEnable(false);
        //删除监听
        addressAdapter.setOnDeleteListener(this);

        addressImg.setImageResource(R.drawable.checked_press);
        cityName = configSp.getCity();
        detailsAddress = configSp.getRealDetialsAddress();
        // cityName was just read from configSp.getCity(), so this comparison only
        // differs if that getter returns a different value on its second call.
        if (!cityName.equals(configSp.getCity())) {
            orangeTv.setVisibility(View.GONE);
        }
        detailsAddressTv.setText(detailsAddress);
        cityNameTv.setText(cityName);
        // Double.parseDouble throws on a null or non-numeric cached coordinate, so the cache must
        // hold numeric strings here.
        longitude = Double.parseDouble(configSp.getLongitude());
        latitude = Double.parseDouble(configSp.getLatitude());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume so that addresses created or edited in
        // AddOrEditActivity show up on return.
        requestAddressList();
    }

    //网络请求获取列表
    private void requestAddressList() {
        loadingDialog.show();
        AddressRequest request = new AddressRequest("https://api.example/Frontserver/Addr/get_list", this, RequestCode.GET_SERVICE_ADDRESS, context);
        request.execute();
    }

    @Override
    protected void initViews() {
        backImg = findView(R.id.back_img);
        titleTv = findView(R.id.title_tv);
        rightTv = findView(R.id.tv_right);
        titleTv.setText("选择服务地址");
        addressListView = findView(R.id.address_lv);
        detailsAddressTv = findView(R.id.details_address_tv);
        editAddressLayout = findView(R.id.edit_address);
        cityNameTv = findView(R.id.city_name_tv);
        addressImg = findView(R.id.address_img);
        orangeTv = findView(R.id.orange_tv);
        currentLocationLayout = findView(R.id.current_location);
        createAddressLayout = findView(R.id.create_address_rel);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        createAddressLayout.setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
        currentLocationLayout.setOnClickListener(this);
        editAddressLayout.setOnClickListener(this);
    }

    //网络请求删除列表
    private void requestDeleteAddress() {
        loadingDialog.show();
        deleteAddressId = addressList.get(selectedPosition).getAid();
        AddressRequest deleteRequest = new AddressRequest("https://api.example/Frontserver/Addr/del_addr", this, RequestCode.DEL_SERVICE_ADDRESS, context);
        deleteRequest.setAid(addressList.get(selectedPosition).getAid());
        deleteRequest.execute();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_img:
                intent.putExtra("address", cityName);
                intent.putExtra("details_address", detailsAddress);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                // Result code 2 is used on every exit path, so the caller gets some address
                // whichever way this screen closes.
                setResult(2, intent);
                finish();
                break;
            case R.id.create_address_rel:
                //新建地址
                Intent address = new Intent(context, AddOrEditActivity.class);
                address.putExtra("is_edit","0");
                startActivity(address);
                break;
            case R.id.current_location:
                //当前位置
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("address", cityName);
                intent.putExtra("details_address", detailsAddress);
                intent.putExtra("is_mylocation", true);
                // Choosing the device location clears the stored saved-address id, so no saved row
                // is preselected next time.
                userInfo.setServiceAddressId("");
                setResult(2, intent);
                finish();
                break;
            case R.id.edit_address:
                //切换地址
                intent.putExtra("city_name", configSp.getCity());
                intent.putExtra("user_address", detailsAddress);
                intent.putExtra("type_status", "address");
                intent.setClass(context, ChooseCityActivity.class);
                // Request code 3 is matched in onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_DialogCancel:
                //取消
                deleteDialog.dismiss();
                break;
            // The request is built from addressList before the row is removed. Removing first
            // would send the aid of the neighbouring row.
            case R.id.tv_DialogOk:
                if (!ScreenUtil.isFastClick()) {
                    //删除
                    requestDeleteAddress();
                    addressList = addressAdapter.getAddresses();
                    // The row is removed locally without waiting for the server, so the list shows
                    // the deletion even if the request fails.
                    addressList.remove(selectedPosition);
                    addressAdapter.setAddresses(addressList);
                } else {
                    toastUtil.show(context, "亲，点击速度过快哦！");
                }
                deleteDialog.dismiss();
                break;
        }
    }

    @Override
    public void onRequestFailed(String errString, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        if (requestCode == RequestCode.GET_SERVICE_ADDRESS) {
            // Responses are routed by request code, because both requests report to this same
            // listener.
            parseAddressList(result);
        } else if (requestCode == RequestCode.DEL_SERVICE_ADDRESS) {
            parseDeleteResult(result);
        }
    }

    /**
     * Handles a successful delete. The message string is read and then discarded.
     */
    private void parseDeleteResult(String result) {
        try {
            new JSONObject(result).optJSONObject("data").optString("message");
            // If the deleted address was the current selection, the screen falls back to the
            // device location and the stored id is cleared.
            if (deleteAddressId.equals(currentAddressId)) {
                addressImg.setImageResource(R.drawable.checked_press);
                userInfo.setServiceAddressId("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the address list response. A missing "data" array makes
     * array.length() throw NullPointerException, which this catch does not handle.
     */
    private void parseAddressList(String result) {
        try {
            JSONArray array = new JSONObject(result).optJSONArray("data");
            // A fresh list is created each time, so addressList no longer refers to the adapter's
            // previous list.
            addressList = new ArrayList<>();
            if (array.length() > 0) {
                addressList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String aid = object.optString("aid");
                    String city = object.optString("city");
                    String address = object.optString("address");
                    String longitude = object.optString("longitude");
                    String latitude = object.optString("latitude");
                    String is_default = object.optString("is_default");

                    // When no address is selected, every row is created unchecked.
                    if (!TextUtils.isEmpty(currentAddressId)) {
                        if (aid.equals(currentAddressId)) {
                            addressList.add(new AddressInfoEntity(aid, city, address, longitude, latitude, is_default, true));
                        } else {
                            addressList.add(new AddressInfoEntity(aid, city, address, longitude, latitude, is_default, false));
                        }
                    } else {
                        addressList.add(new AddressInfoEntity(aid, city, address, longitude, latitude, is_default, false));
                    }
                }
            }
            addressAdapter.setAddresses(addressList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        //列表带头部，位置减一
        AddressInfoEntity entity = addressList.get(position - 1);
        // Throws if the server sent an empty or non-numeric coordinate.
        intent.putExtra("lat", Double.parseDouble(entity.getLatitude()));
        intent.putExtra("lng", Double.parseDouble(entity.getLongitude()));
        intent.putExtra("address", entity.getCity());
        intent.putExtra("details_address", entity.getAddress());
        // The chosen aid is stored so that this row comes back checked when the screen is opened
        // again.
        userInfo.setServiceAddressId(entity.getAid());
        setResult(2, intent);
        finish();
    }

    //删除弹框
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.MyDialog);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_appoint, null);
        view.setBackgroundResource(R.drawable.version_bg);
        dialogContentTv = view.findViewById(R.id.tvDialogContent);
        dialogContentTv.setTextColor(getResources().getColor(R.color.order_details));
        dialogCancelTv = view.findViewById(R.id.tv_DialogCancel);
        dialogOkTv = view.findViewById(R.id.tv_DialogOk);
        dialogContentTv.setText("确定要删除改地址吗？");
        dialogCancelTv.setText("取消");
        dialogOkTv.setTextColor(getResources().getColor(R.color.orange));
        dialogCancelTv.setTextColor(getResources().getColor(R.color.orange));
        dialogOkTv.setText("确定");
        dialogOkTv.setOnClickListener(this);
        dialogCancelTv.setOnClickListener(this);
        deleteDialog.setContentView(view);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setCancelable(true);
        // The width and dim values are written into the window's attributes object. They are never
        // passed back through setAttributes.
        WindowManager.LayoutParams params = deleteDialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
        params.dimAmount = 0.5f;
        deleteDialog.show();
    }

    @Override
    protected void onPostInit() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back delivers the same result as the back arrow, so the caller always receives an
        // address.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("address", cityName);
            intent.putExtra("details_address", detailsAddress);
            intent.putExtra("lat", latitude);
            intent.putExtra("lng", longitude);
            setResult(2, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDelete(int position) {
        selectedPosition = position;
        showDeleteDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null) {
            // Expects "lng" and "lat" as numeric strings, otherwise parseDouble throws.
            longitude = Double.parseDouble(data.getStringExtra("lng"));
            latitude = Double.parseDouble(data.getStringExtra("lat"));
            detailsAddress = data.getStringExtra("address");
            cityName = data.getStringExtra("address_Str");
            // This compares with getCurrentCity, while initData compares with getLocationCity. A
            // null "address_Str" extra would throw here.
            if (!cityName.equals(configSp.getCity())) {
                orangeTv.setVisibility(View.GONE);
            }
            detailsAddressTv.setText(detailsAddress);
            cityNameTv.setText(cityName);
        }
    }
}
