/*
 * Shows the user's service addresses in a list with an add-address footer, and lets the user set a
 * default address, edit an address, or delete one. Every onResume fetches the list again.
 * onRequestSuccess routes each reply by RequestCode: the list reply is parsed into addressList,
 * while delete and set-default replies only toast the server message. The adapter callbacks record
 * the tapped row in selectedPosition. The delete and set-default requests read the address id from
 * that index, so it must be set before either request is built. Deletes and default changes are
 * applied to the local list at once, without waiting for the reply.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddressRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.AddOrEditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.AddressAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述  地址管理界面
 */

public class ManageServiceAddressActivity extends BaseNewSuperActivity implements AddressAdapter.OnAddressActionListener, AddressAdapter.OnAddressSelectListener {
    private ListView addressListView;
    private AddressAdapter adapter;//地址管理适配器
    /**
     * Built by parseAddressList, edited in place by the select and delete paths, then handed back
     * to the adapter after each change.
     */
    private List<AddressInfoEntity> addressList;//地址集合
    private RelativeLayout footerLayout;
    private TextView dialogContent;
    private TextView dialogCancel;
    private TextView dialogOk;
    private ImageView backImg;
    private TextView titleText;
    /**
     * Row index last chosen through an adapter callback; the delete dialog, both id-carrying
     * requests and the set-default reply all read it.
     */
    private int selectedPosition;
    /**
     * Created on first use and reused; its content view is rebuilt each time it is shown.
     */
    private Dialog deleteDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.addressmanger_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an address added or edited in AddOrEditActivity
        // appears without extra wiring.
        requestAddressList();//查询所有的地址列表
    }

    /**
     * 查询所有服务地址
     */
    private void requestAddressList() {
        // Cancelled in onRequestSuccess or onRequestFailed once the reply for this request code
        // arrives.
        loadingDialog.show();
        new AddressRequest("https://www.homeservice.example/Frontserver/Addr/get_list", this, RequestCode.GET_SERVICE_ADDRESS, context).execute();
    }

    @Override
    protected void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.address_footerview, null);
        backImg = findView(R.id.back_img);
        titleText = findView(R.id.title_tv);
        titleText.setText("地址管理");
        addressListView = findView(R.id.address_manger_listview);
        // The footer is added before setAdapter, which ListView on older Android versions
        // requires.
        addressListView.addFooterView(view);
        footerLayout = view.findViewById(R.id.address_footerview_rl);
        adapter = new AddressAdapter(context);
        addressListView.setAdapter(adapter);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        adapter.setOnAddressSelectListener(this);
        adapter.setOnAddressActionListener(this);
        backImg.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.address_footerview_rl:
                Intent intent = new Intent(context, AddOrEditActivity.class);
                intent.putExtra("is_edit", "0");//0表示添加
                startActivity(intent);
                break;
            // The dialog buttons deliver their clicks here because showDeleteDialog registers this
            // activity as their listener.
            case R.id.tv_DialogCancel:
                deleteDialog.dismiss();
                break;
            case R.id.tv_DialogOk:
                if (!ScreenUtil.isFastClick()) {
                    // The request reads the address id at selectedPosition, so it must be built
                    // before that entry is removed below.
                    requestDeleteAddress();//删除地址
                    addressList = adapter.getAddresses();
                    addressList.remove(selectedPosition);
                    adapter.setAddresses(addressList);
                    // Stores the new count as a string, e.g. three addresses minus the deleted one
                    // gives "2".
                    userInfo.setAddressSize(addressList.size() + "");
                } else {
                    toastUtil.show(context, "亲，点击速度过快哦！");
                }
                // Dismissed in both branches, so a rejected fast click also closes the dialog.
                deleteDialog.dismiss();
                break;
        }
    }

    /**
     * 删除地址信息
     */
    private void requestDeleteAddress() {
        loadingDialog.show();
        AddressRequest request = new AddressRequest("https://www.homeservice.example/Frontserver/Addr/del_addr", this, RequestCode.DEL_SERVICE_ADDRESS, context);
        request.setAid(addressList.get(selectedPosition).getAid());
        request.execute();
    }

    /**
     * 修改地址为默认信息
     */
    private void requestSetDefaultAddress() {
        loadingDialog.show();
        AddressRequest request = new AddressRequest("https://www.homeservice.example/Frontserver/Addr/default_addr", this, RequestCode.GET_DEFAULT_ADDRESS, context);
        request.setAid(addressList.get(selectedPosition).getAid());
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // Only hides the loading dialog; no message is shown, and any local removal or default
        // change stays in place.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // One loading dialog serves all three requests, so it is cancelled before the reply is
        // routed.
        loadingDialog.cancel();
        if (requestCode == RequestCode.GET_SERVICE_ADDRESS) {
            parseAddressList(result);
        } else if (requestCode == RequestCode.DEL_SERVICE_ADDRESS) {
            showReplyMessage(result);
        } else if (requestCode == RequestCode.GET_DEFAULT_ADDRESS) {
            AddressInfoEntity addressInfoEntity = addressList.get(selectedPosition);
            showReplyMessage(result);
        }
    }

    /**
     * 解析条目 操作信息实体
     */
    private void showReplyMessage(String result) {
        try {
            // Reads data.message from the reply; a reply that is not valid JSON is only logged,
            // and no toast appears.
            String message = new JSONObject(result).optJSONObject("data").optString("message");
            toastUtil.show(context, message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析地址管理列表
     */
    private void parseAddressList(String result) {
        try {
            // A non-empty array rebuilds addressList in server order and resets the adapter's
            // selection to -1. An empty array leaves addressList as it was, so the adapter is
            // given the previous load again, or null before any non-empty load.
            JSONArray dataArray = new JSONObject(result).optJSONArray("data");
            if (dataArray.length() > 0) {
                if (addressList == null) {
                    addressList = new ArrayList<>();
                }
                addressList.clear();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject jsonObject = dataArray.optJSONObject(i);
                    String aid = jsonObject.optString("aid");
                    String city = jsonObject.optString("city");
                    String address = jsonObject.optString("address");
                    String longitude = jsonObject.optString("longitude");
                    String latitude = jsonObject.optString("latitude");
                    String isDefault = jsonObject.optString("is_default");
                    AddressInfoEntity infoEntity = new AddressInfoEntity(aid, city, address, longitude, latitude, isDefault);
                    addressList.add(infoEntity);
                }
                // Clears any highlight left from an earlier selection, since the rows may now be
                // different.
                adapter.setSelectedIndex(-1);
            }
            adapter.setAddresses(addressList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAddressSelect(int position, AddressInfoEntity address) {
        // Set first because requestSetDefaultAddress reads the id at this index.
        this.selectedPosition = position;
        if (!address.getIs_default().equals("1")) {
            // Flags are cleared before the chosen entry gets "1", so exactly one entry ends up as
            // the default. For example, selecting row 1 of three leaves rows 0 and 2 at "0" and
            // row 1 at "1".
            clearDefaultFlags();
            requestSetDefaultAddress();//请求设为默认地址
            address.setIs_default("1");
            adapter.setSelectedIndex(position);
        } else {
            // Tapping the current default sends no request and only removes the highlight.
            adapter.setSelectedIndex(-1);
        }
        addressList.set(position, address);
        adapter.setAddresses(addressList);
    }

    /**
     * 将所有地址置为非默认地址
     */
    private void clearDefaultFlags() {
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).setIs_default("0");
        }
    }

    @Override
    public void onAddressAction(int aid, int position) {
        this.selectedPosition = position;
        // Any other action value opens the edit screen with this row's entity.
        if (aid == 2) {//删除操作
            showDeleteDialog();
        } else {
            Intent intent = new Intent(context, AddOrEditActivity.class);
            intent.putExtra("is_edit", "1");//1表示编辑
            intent.putExtra("entity", addressList.get(position));
            startActivity(intent);
        }
    }

    /**
     * 删除地址的提示框
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.MyDialog);
        }
        // Inflated on every call, so the texts, colors and button listeners are applied to a fresh
        // view each time.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_appoint, null);
        dialogView.setBackgroundResource(R.drawable.version_bg);
        dialogContent = (TextView) dialogView.findViewById(R.id.tvDialogContent);
        dialogContent.setTextColor(getResources().getColor(R.color.order_details));
        dialogCancel = (TextView) dialogView.findViewById(R.id.tv_DialogCancel);
        dialogOk = (TextView) dialogView.findViewById(R.id.tv_DialogOk);
        dialogContent.setText("确定要删除改地址吗？");
        dialogCancel.setText("取消");
        dialogOk.setTextColor(getResources().getColor(R.color.orange));
        dialogCancel.setTextColor(getResources().getColor(R.color.orange));
        dialogOk.setText("确定");
        dialogOk.setOnClickListener(this);
        dialogCancel.setOnClickListener(this);
        deleteDialog.setContentView(dialogView);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setCancelable(true);
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        // 82% of the screen width, truncated to an int; e.g. 1080 px gives 885.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.82);
        lp.dimAmount = 0.5f;
        deleteDialog.show();
    }
}
