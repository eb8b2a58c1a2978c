/*
 * Lets the user pick, add, delete or set as default a delivery address from a swipe-menu list, and
 * hands the chosen one back to the caller as result code 0x2. On every resume requestAddressList
 * fetches the list, and onRequestSuccess sends the reply to parseAddressList, which splits the
 * rows into valid and invalid groups. showAddressList then merges the two groups into addressList,
 * which every click, swipe and menu handler indexes by position. A swipe records selectedPosition
 * and selected first, and onMenuItemClick relies on both. A delete or an add triggers a reload,
 * while setting a default only rewrites flags locally.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.AddressAdapter2;
import com.norraren.sousoudaojia.request.AddressRequest;
import com.norraren.sousoudaojia.view.swipemenulistview.SwipeMenu;
import com.norraren.sousoudaojia.view.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAddressListActivity extends BaseNewSuperActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.MenuItemClickListener, SwipeMenuListView.SwipeListener {

    /**
     * Request code used when opening the add-address screen; onActivityResult matches it to reload
     * the list after an address is saved.
     */
    public static final int ADD_ADDRESS_REQUEST = 0x3;
    private SwipeMenuListView addressListView;
    private AddressAdapter2 adapter;
    private AddressRequest request;
    private TextView titleTv;
    private LinearLayout backLayout;
    private RelativeLayout addAddressLayout;
    /**
     * selectedAid is the id of the address marked as chosen when rows are parsed; it comes from
     * the "aid" extra, may be null when that extra is absent, and is cleared once the chosen
     * address is deleted.
     */
    private String selectedAid = "" , sourceType = "";
    /**
     * validAddressList and invalidAddressList are rebuilt on each parse, and addressList is their
     * merged form whose indexes match the rows on screen.
     */
    private List<AddressInfoEntity> addressList = null,validAddressList,invalidAddressList;
    /**
     * Row index under the last swipe, set in onSwipeStart and used by onMenuItemClick and
     * refreshAdapter in place of the positions those callbacks receive.
     */
    private int selectedPosition;
    /**
     * selected records whether the swiped row was the chosen one, so that after a delete the first
     * row can be chosen instead.
     */
    private boolean selected = false,isSellGood = false , isDistribution = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodsaddresslist;
    }

    @Override
    protected void initViews() {
        AppConstants.openActivities.add(this);
        titleTv = (TextView) findView(R.id.title_tv);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        addressListView = (SwipeMenuListView) findView(R.id.addressListView);
        addAddressLayout = (RelativeLayout) findView(R.id.add_address_rel);
    }

    @Override
    protected void initData() {
        titleTv.setText("收货地址");
        Intent intent = getIntent();
        // All four extras keep their defaults when no intent is present; selectedAid and
        // sourceType then stay empty strings, while a missing string extra makes them null, which
        // TextUtils.isEmpty also treats as empty.
        if (intent != null) {
            isSellGood = intent.getBooleanExtra("isSellGood", false);
            selectedAid = intent.getStringExtra("aid");
            sourceType = intent.getStringExtra("type");
            isDistribution = intent.getBooleanExtra("isDistribution",false);
        }

        adapter = new AddressAdapter2(this);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        addressListView.setOnItemClickListener(this);
        addressListView.setOnMenuItemClickListener(this);
        addressListView.setOnSwipeListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_address_rel:
                // Passes the same mode flags on so the add screen saves the address for the same
                // kind of order; it reports success with result code 0x2.
                Intent intent = new Intent(context, AddShoppAddressActivity.class);
                intent.putExtra("isEdit", false);
                intent.putExtra("isSellGood", isSellGood);
                intent.putExtra("type", sourceType);
                intent.putExtra("isDistribution",isDistribution);
                startActivityForResult(intent, ADD_ADDRESS_REQUEST);
                break;
            case R.id.back_ll:
                // Back goes through the same result path as the hardware back key, and closes the
                // screen as that key does when no address was returned.
                returnSelectedAddress();
                finish();
                break;
        }
    }

    /*
        * 返回时回传选中的地址
        * */
    private void returnSelectedAddress() {
        if (this.adapter != null) {
            addressList = this.adapter.getAddresses();
            // addressList can be null here only if the adapter returns null. The list is normally
            // set by showAddressList before any back press.
            if (addressList.size() > 0){
                for (int i = 0; i < addressList.size(); i++) {
                    AddressInfoEntity info = addressList.get(i);
                    // Skips the placeholder row that showAddressList puts between valid and
                    // invalid addresses.
                    if (!info.isView_type()) {
                        // In sell-goods mode every row is eligible, so only the chosen flag
                        // decides whether its details are returned.
                        if (isSellGood) {
                            if (info.isSelect()) {
                                Intent intent = new Intent();
                                intent.putExtra("shoppName", info.getName());
                                intent.putExtra("shoppPhone", info.getMobile());
                                intent.putExtra("shoppAddress", info.getAddress());
                                intent.putExtra("longitude", info.getLongitude());
                                intent.putExtra("latitude", info.getLatitude());
                                intent.putExtra("address_id", info.getAid());
                                setResult(0x2, intent);
                                finish();
                            }
                        }else {
                            // Outside sell-goods mode a chosen row is returned only when its
                            // status is "1"; a row with any other status sets result 0x2 with no
                            // data and closes the screen.
                            if (TextUtils.equals(info.getAddress_status(),"1")){
                                if (info.isSelect()) {
                                    Intent intent = new Intent();
                                    intent.putExtra("shoppName", info.getName());
                                    intent.putExtra("shoppPhone", info.getMobile());
                                    intent.putExtra("shoppAddress", info.getAddress());
                                    intent.putExtra("longitude", info.getLongitude());
                                    intent.putExtra("latitude", info.getLatitude());
                                    intent.putExtra("address_id", info.getAid());
                                    setResult(0x2, intent);
                                    finish();
                                }
                            }else {
                                setResult(0x2);
                                finish();
                            }
                        }
                    }
                }
            }else {
                // With no addresses, the caller still gets result 0x2, but with no address data.
                setResult(0x2);
                finish();
            }


        }
    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // The loading dialog is shown only by requestAddressList, so it is dismissed only on a
        // list reply or on a failure.
        if (code == RequestCode.GET_SERVICE_ADDRESS) {
            /*
            * 加载地址列表
            * */
            loadingDialog.dismiss();
            parseAddressList(result);
        } else if (code == RequestCode.DEL_SERVICE_ADDRESS) {
            /*
            * 删除地址
            * */
            if (selected) {
                selectedAid = "";
            }
            requestAddressList();
        } else if (code == RequestCode.GET_DEFAULT_ADDRESS) {
            /*
            * 设置默认地址
            * */
            refreshAdapter(true);
        }
    }

    //刷新地址列表
    private void refreshAdapter(boolean isDefault) {
        addressList = adapter.getAddresses();
        if (isDefault) {
            // Marks only selectedPosition as default; for example, with four rows and
            // selectedPosition 2, rows 0, 1 and 3 get "0" and row 2 gets "1".
            for (int i = 0; i < addressList.size(); i++) {
                if (selectedPosition == i) {
                    addressList.get(i).setIs_default("1");
                } else {
                    addressList.get(i).setIs_default("0");
                }
            }
        }

        adapter.setAddresses(addressList);
        addressListView.setAdapter(adapter);
    }

    //解析地址列表
    private void parseAddressList(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONArray array = json.optJSONArray("data");
             validAddressList = new ArrayList<>();
             invalidAddressList = new ArrayList<>();
            // An empty array leaves both lists empty, so showAddressList shows an empty list.
            if (array.length() > 0) {
                validAddressList.clear();
                invalidAddressList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String aid = object.optString("aid");
                    String city = object.optString("city");
                    String address = object.optString("address");
                    String longitude = object.optString("longitude");
                    String latitude = object.optString("latitude");
                    String is_default = object.optString("is_default");
                    String name = object.optString("name");
                    String mobile = object.optString("mobile");
                    // A missing status reads as 0, which outside sell-goods mode puts the row in
                    // the invalid group.
                    int address_status = object.optInt("address_status");
                    // In sell-goods mode the status is ignored and every row goes to the valid
                    // group, so no placeholder row is ever added.
                    if (isSellGood) {
                        // Chooses the row whose aid matches selectedAid; with no id, the row at
                        // array index 0 is chosen only when the swiped row was chosen (after a
                        // delete), otherwise no row is chosen.
                        if (!TextUtils.isEmpty(selectedAid)) {
                            if (selectedAid.equals(aid)) {
                                validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, true,address_status+"",false));
                            } else {
                                validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                            }
                        } else {
                            if (selected) {
                                // i is the index in the raw array, so if the first entry is
                                // invalid (non-sell mode), no row ends up chosen.
                                if (i == 0) {
                                    validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, true,address_status+"",false));
                                } else {
                                    validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                                }
                            } else {
                                validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                            }
                        }

                    }else {
                        // Only status 1 counts as valid here; every other status goes to the
                        // invalid group, and its rows are never chosen.
                        if (address_status == 1){
                            if (!TextUtils.isEmpty(selectedAid)) {
                                if (selectedAid.equals(aid)) {
                                    validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, true,address_status+"",false));
                                } else {
                                    validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                                }
                            } else {
                                if (selected) {
                                    if (i == 0) {
                                        validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, true,address_status+"",false));
                                    } else {
                                        validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                                    }
                                } else {
                                    validAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                                }
                            }
                        }else {
                            invalidAddressList.add(new AddressInfoEntity(aid, city, name, mobile, address, longitude, latitude, is_default, false,address_status+"",false));
                        }

                    }
                }

            }
            showAddressList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //合并有效和失效地址并显示
    private void showAddressList() {
        // Valid rows come first, then a placeholder row, then the invalid rows; for example, 2
        // valid and 3 invalid give positions 0 and 1 valid, 2 placeholder and 3 to 5 invalid.
        addressList = new ArrayList<>();
        if (validAddressList.size() > 0){
            for (int i = 0; i < validAddressList.size(); i++) {
                AddressInfoEntity entity = validAddressList.get(i);
                addressList.add(entity);
            }
        }
        if (invalidAddressList.size() > 0){
            // The placeholder has empty fields and its last flag set to true, unlike the data
            // rows, and it is added only when at least one invalid row exists.
            addressList.add(new AddressInfoEntity("","","","","","","","",false,"",true));
            for (int i = 0; i < invalidAddressList.size(); i++) {
                AddressInfoEntity entity = invalidAddressList.get(i);
                addressList.add(entity);
            }
        }
        adapter.setAddresses(addressList);
        adapter.setSellGoods(isSellGood);
        addressListView.setAdapter(adapter);

    }


    //删除地址
    private void deleteAddress(int position) {
        AddressRequest deleteAddressRequest = new AddressRequest("https://www.shop.example/Frontserver/Addr/del_addr", GoodsAddressListActivity.this, RequestCode.DEL_SERVICE_ADDRESS, context);
        // position indexes the merged list, so it must come from the list currently bound to the
        // adapter.
        deleteAddressRequest.setAid(addressList.get(position).getAid());
        deleteAddressRequest.send();
    }

    //设为默认地址
    private void setDefaultAddress(int position) {
        AddressRequest defaultAddressRequest = new AddressRequest("https://www.shop.example/Frontserver/Addr/default_addr", GoodsAddressListActivity.this, RequestCode.GET_DEFAULT_ADDRESS, context);
        defaultAddressRequest.setAid(addressList.get(position).getAid());
        defaultAddressRequest.send();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the placeholder row, whose empty status makes the click do nothing
        // outside sell-goods mode.
        AddressInfoEntity info = addressList.get(position);
        Intent intent = new Intent();
        intent.putExtra("shoppName", info.getName());
        intent.putExtra("shoppPhone", info.getMobile());
        intent.putExtra("shoppAddress", info.getAddress());
        intent.putExtra("longitude", info.getLongitude());
        intent.putExtra("latitude", info.getLatitude());
        intent.putExtra("address_id", info.getAid());
        if (isSellGood){
            setResult(0x2, intent);
            finish();
        }else {
            // Addresses whose status is not "1" cannot be picked outside sell-goods mode, so the
            // click is ignored.
            if (TextUtils.equals(info.getAddress_status(),"1")){
                setResult(0x2, intent);
                finish();
            }
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets the result before super handles the key, so the caller receives the address when
        // the screen closes.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            returnSelectedAddress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // A one-item menu means a single action for this row: delete when the row is already the
        // default or has status "2", otherwise set it as default.
        if (menu.getMenuItems().size() == 1) {
            if (TextUtils.equals(addressList.get(selectedPosition).getIs_default(), "1") || TextUtils.equals(addressList.get(selectedPosition).getAddress_status(), "2")) {
                deleteAddress(selectedPosition);
            } else {
                setDefaultAddress(selectedPosition);
            }
        } else {
            // With two items, index 0 sets the default and index 1 deletes.
            switch (index) {
                case 0:
                    setDefaultAddress(selectedPosition);
                    break;
                case 1:
                    deleteAddress(selectedPosition);
                    break;
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onResume also reloads the list, so the list is fetched on return from the add screen
        // even when this branch does not run.
        if (requestCode == ADD_ADDRESS_REQUEST && resultCode == 0x2) {
            /*
            * 新增地址
            * */
            requestAddressList();
        }
    }

    @Override
    public void onSwipeStart(int position) {
        // Runs before the swipe menu can be tapped, which is what makes selectedPosition valid in
        // onMenuItemClick.
        selectedPosition = position;
        selected = addressList.get(selectedPosition).isSelect();
    }

    @Override
    public void onSwipeEnd(int position) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the list request is kept in a field; delete and set-default requests are local and
        // keep running.
        if (request != null) {
            request.cancelRequest();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, including the first time and on return
        // from the add screen.
        requestAddressList();
    }

    /*
    * 加载地址列表
    * */
    private void requestAddressList() {
        loadingDialog.show();
        request = new AddressRequest("https://www.shop.example/Frontserver/Addr/get_list", this, RequestCode.GET_SERVICE_ADDRESS, context);
        request.setAddrType("1");
        // isReplace is "1" for distribution orders and "0" otherwise; addrType is always "1".
        if (isDistribution){
            request.setIsReplace("1");
        }else{
            request.setIsReplace("0");
        }
        // storeInfo comes from the base activity and must be set before the first resume.
        request.setStoreId(storeInfo.getStoreId());
        request.send();
    }
}
