/*
 * Lets the user edit one of two saved addresses, chosen by the "type" extra ("1" or "2").
 * fillSavedAddress fills the area label and the detail field from the cached address for that
 * type. Tapping the search row opens ChooseCityActivity, and a picked place replaces the area text
 * and sets longitude and latitude. Saving validates both fields and sends an AddAddressRequest. On
 * success the joined address, and any newly picked coordinates, are written back to userInfo and
 * configSp before the screen closes.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddAddressRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;

/**
 * 修改地址
 */

public class ChangeAddressActivity extends BaseNewSuperActivity {
    private ImageView backImg, searchImg;
    private TextView titleTv, rightTv, searchTv;
    private EditText detailEt;
    public LinearLayout addressLayout;
    private RelativeLayout searchLayout;
    /**
     * Expected to be "1" or "2". Any other value leaves the fields unfilled and makes the save
     * button do nothing.
     */
    private String type;
    /**
     * Together with latitude, 0,0 means no place was picked on this screen. requestAddAddress and
     * onRequestSuccess test this to decide between the picked coordinates and the cached ones.
     */
    private double longitude = 0;
    private double latitude = 0;

    @Override
    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        // Read here rather than in initData because getLayoutId runs first, and initData below
        // branches on type through fillSavedAddress.
        type = this.getIntent().getStringExtra("type");
        return R.layout.changeaddress_activity;
    }

    @Override
    protected void initViews() {
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        rightTv = (TextView) findView(R.id.tv_right);
        searchImg = (ImageView) findView(R.id.img_serch_change_address);
        searchTv = (TextView) findView(R.id.click_serch_tv);
        detailEt = (EditText) findView(R.id.danyuan_tishi_tv);
        searchLayout = (RelativeLayout) findView(R.id.rl_click_serch);
        addressLayout = (LinearLayout) findView(R.id.ll_danyan_address);
    }

    @Override
    protected void initData() {
        titleTv.setText("修改地址");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(this.getResources().getColor(R.color.title_orange));
        rightTv.setText("保存");
        fillSavedAddress();
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the address fields from the saved address of the current type,
     * split at the first "-" into area and detail.
     */
    private void fillSavedAddress() {
        // The two blocks overlap. Net effect: type "2" is filled from the type-2 address whenever
        // it is non-empty, and type "1" from the type-1 address whenever it is non-empty. When
        // both addresses are set, the same values are simply written twice.
        if (!TextUtils.isEmpty(userInfo.getAddressType2())) {
            if ("2".equals(type)) {
                searchImg.setVisibility(View.GONE);
                if (userInfo.getAddressType2().contains("-")) {
                    // Split at the first "-": "A-B-C" shows "A" in searchTv and "B-C" in detailEt.
                    // This matches the "area-detail" form that requestAddAddress sends.
                    String detail = userInfo.getAddressType2().substring(0, userInfo.getAddressType2().indexOf("-"));
                    String dore = userInfo.getAddressType2().substring(userInfo.getAddressType2().indexOf("-") + 1, userInfo.getAddressType2().length());
                    searchTv.setText(detail);
                    detailEt.setText(dore);
                } else {
                    // Without a "-" the whole text goes to searchTv and detailEt stays empty, so
                    // saving first asks for a detail address.
                    searchTv.setText(userInfo.getAddressType2());
                }
            } else if ("1".equals(type)) {
                if (!TextUtils.isEmpty(userInfo.getAddressType1())) {
                    if ("1".equals(type)) {
                        searchImg.setVisibility(View.GONE);
                        if (userInfo.getAddressType1().contains("-")) {
                            String detail = userInfo.getAddressType1().substring(0, userInfo.getAddressType1().indexOf("-"));
                            String dore = userInfo.getAddressType1().substring(userInfo.getAddressType1().indexOf("-") + 1, userInfo.getAddressType1().length());
                            searchTv.setText(detail);
                            detailEt.setText(dore);
                        } else {
                            searchTv.setText(userInfo.getAddressType1());
                        }
                    }
                }
            }
        }
        // Second pass, keyed on the type-1 address. It covers type "1" when no type-2 address
        // exists, which the first block skips.
        if (!TextUtils.isEmpty(userInfo.getAddressType1())) {
            if ("2".equals(type)) {
                if (!TextUtils.isEmpty(userInfo.getAddressType2())) {
                    if ("2".equals(type)) {
                        searchImg.setVisibility(View.GONE);
                        if (userInfo.getAddressType2().contains("-")) {
                            String detail = userInfo.getAddressType2().substring(0, userInfo.getAddressType2().indexOf("-"));
                            String dore = userInfo.getAddressType2().substring(userInfo.getAddressType2().indexOf("-") + 1, userInfo.getAddressType2().length());
                            searchTv.setText(detail);
                            detailEt.setText(dore);
                        } else {
                            searchTv.setText(userInfo.getAddressType2());
                        }
                    }
                }
            } else if ("1".equals(type)) {
                searchImg.setVisibility(View.GONE);
                if (userInfo.getAddressType1().contains("-")) {
                    String detail = userInfo.getAddressType1().substring(0, userInfo.getAddressType1().indexOf("-"));
                    String dore = userInfo.getAddressType1().substring(userInfo.getAddressType1().indexOf("-") + 1, userInfo.getAddressType1().length());
                    searchTv.setText(detail);
                    detailEt.setText(dore);
                } else {
                    searchTv.setText(userInfo.getAddressType1());
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                // The detail is checked before the area, so with both empty the user sees the
                // detail prompt.
                if (TextUtils.isEmpty(detailEt.getText().toString().trim())) {
                    toastUtil.show(this, "请添加详细地址");
                } else if (TextUtils.isEmpty(searchTv.getText().toString())) {
                    toastUtil.show(this, "请选择地址");
                } else {
                    // Each valid type sends its own request type. Any other value passes
                    // validation but sends nothing and shows no message.
                    if ("1".equals(type)) {
                        requestAddAddress("1");
                    } else if ("2".equals(type)) {
                        requestAddAddress("2");
                    }
                }
                break;
            case R.id.rl_click_serch:
                Intent intent = new Intent(ChangeAddressActivity.this,
                        ChooseCityActivity.class);
                // Request code 1 here is the one onActivityResult matches; the picker also
                // receives the cached city, the user address and the type.
                intent.putExtra("city_name", configSp.getCity());
                intent.putExtra("user_address", configSp.getSethUserAddress());
                intent.putExtra("type", type);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1:
                // Only result code 2 with data is taken, so leaving the picker without a choice
                // keeps the current fields. The picker must return "lng" and "lat" as numeric
                // strings, since parseDouble throws on a missing or non-numeric value.
                if (resultCode == 2 && intent != null) {
                    searchImg.setVisibility(View.GONE);
                    String address = intent.getStringExtra("address");
                    longitude = Double.parseDouble(intent.getStringExtra("lng"));
                    latitude = Double.parseDouble(intent.getStringExtra("lat"));
                    searchTv.setText(address);
                }
                break;
        }

    }

    /**
     * 地址添加
     */
    private void requestAddAddress(String type) {
        // The parameter type shadows the field of the same name. onClick passes the field's own
        // value, so they agree.
        AddAddressRequest addAddressRequest = new AddAddressRequest("https://www.shop-service.example/Frontserver/Addr/add_addr", this, RequestCode.ADDR_ADD_ADDR, this);
        addAddressRequest.setUserId(userInfo.getUserId());
        // Joined with "-" so fillSavedAddress can split it again. A "-" inside the area text would
        // move the split point on the next load.
        addAddressRequest.setAddress(searchTv.getText().toString().trim() + "-" + detailEt.getText().toString().trim());
        addAddressRequest.setCity(configSp.getCity());
        if ("2".equals(type)) {
            // With no new pick, the cached coordinates for type 2 are sent. Otherwise the picked
            // doubles are sent as text, e.g. 116.4 becomes "116.4".
            if (longitude == 0 && latitude == 0) {
                addAddressRequest.setLatitude(configSp.getLatitudeType2());
                addAddressRequest.setLongitude(configSp.getLongitudeType2());
            } else {
                addAddressRequest.setLatitude(latitude + "");
                addAddressRequest.setLongitude(longitude + "");
            }
            addAddressRequest.setType(2);
        } else if ("1".equals(type)) {
            // Same choice for type 1, using the type-1 cached coordinates.
            if (longitude == 0 && latitude == 0) {
                addAddressRequest.setLatitude(configSp.getLatitudeType1());
                addAddressRequest.setLongitude(configSp.getLongitudeType1());
            } else {
                addAddressRequest.setLatitude(latitude + "");
                addAddressRequest.setLongitude(longitude + "");
            }
            addAddressRequest.setType(1);
        }
        // The reply arrives in onRequestSuccess or onRequestFailed, tagged with
        // RequestCode.ADDR_ADD_ADDR.
        addAddressRequest.send();
    }


    /**
     * A failed save does nothing, so the screen stays open with its fields intact for another try.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String returnInfo, RequestCode code) {
        // The cached address is rebuilt from the current views in the same "area-detail" form the
        // request sent, so the next fillSavedAddress splits it back into the same two parts.
        if (RequestCode.ADDR_ADD_ADDR.equals(code)) {
            if ("2".equals(type)) {
                searchImg.setVisibility(View.GONE);
                userInfo.setAddressType2(searchTv.getText().toString().trim() + "-" + detailEt.getText().toString().trim());
                // The cache is updated only when a new place was picked on this screen; otherwise
                // it keeps the cached values that the request sent.
                if (longitude != 0 || latitude != 0) {
                    configSp.setLatitudeType2(latitude + "");
                    configSp.setLongitudeType2(longitude + "");
                }
            } else if ("1".equals(type)) {
                searchImg.setVisibility(View.GONE);
                userInfo.setAddressType1(searchTv.getText().toString().trim() + "-" + detailEt.getText().toString().trim());
                if (longitude != 0 || latitude != 0) {
                    configSp.setLatitudeType1(latitude + "");
                    configSp.setLongitudeType1(longitude + "");
                }
            }
            toastUtil.show(this, "添加成功");
            // Closes only after a successful save.
            finish();
        }
    }
}
