/*
 * Lists the user's delivery addresses in a RecyclerView and lets them add, edit, delete or pick
 * one. A picked address goes back to the caller with result code 1. The presenter loads the list
 * on every onResume and after selectAddressIndex, then hands it to showAddresses, which stores it
 * in addressModel. Every click handler indexes that field by adapter position, so it must match
 * what the adapter shows. The "address_id" extra marks a pre-selected address: showAddresses moves
 * it to the top and highlights it, and finishWithAddress then returns whatever sits at position 0.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmAddressMangerModel;
import com.norraren.allpeoplesavemoney.mine.presenter.AddressManagerPresenterImpl;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmAddressMangerAdapter;
import com.norraren.allpeoplesavemoney.mine.view.AddressMangerView;

import java.io.Serializable;

public class SmAddressMangerActivity extends BaseSaveMoneyActivity implements AddressMangerView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmAddressMangerRecyclerView)
    RecyclerView apsmAddressMangerRecyclerView;
    @BindView(R.id.apsmAddressMangerSwipeRefreshLayout)
    SwipeRefreshLayout apsmAddressMangerSwipeRefreshLayout;
    @BindView(R.id.apsmAddressManger_add)
    TextView apsmAddressManger_add;
    @BindView(R.id.apsmAddressManger_addPopupWindowRlBg)
    RelativeLayout apsmAddressManger_addPopupWindowRlBg;
    private AddressManagerPresenterImpl presenter;
    /**
     * Last list delivered by showAddresses; it is null until the first load arrives, which is why
     * finishWithAddress checks it before reading.
     */
    private SmAddressMangerModel addressModel;
    private SmAddressMangerAdapter adapter;
    /**
     * Replaced on each showDeleteDialog call; the cancel and confirm listeners read this field at
     * click time, so they dismiss whichever popup it currently holds.
     */
    private PopupWindow popupWindow;

    /**
     * Id of the address the caller marked as current; it stays empty when the caller sent none,
     * and selectAddressIndex clears it when that entry is acted on.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manger;
    }

    @Override
    protected void initViews() {
        presenter = new AddressManagerPresenterImpl(this, context);
        adapter = new SmAddressMangerAdapter();
        apsmAddressMangerRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        View footView = LayoutInflater.from(context).inflate(R.layout.adapter_address_manger_footview, null);

        apsmAddressMangerSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);//有闪烁过程，下拉滑动需要颜色变化
        apsmAddressMangerSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);// 设置刷新icon位置及刷新大小

        apsmAddressMangerSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reloaded list arrives in showAddresses, which turns the spinner off for a
                // non-empty result.
                presenter.loadAddressList();
            }
        });
        // With the layout disabled the user cannot pull to refresh, so reloads come from onResume
        // and selectAddressIndex instead of the listener above.
        apsmAddressMangerSwipeRefreshLayout.setEnabled(false);

        adapter.addFooterView(footView);
        apsmAddressMangerRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // showAddresses and finishWithAddress test this with TextUtils.isEmpty, so a missing extra
        // (null) and an empty string both mean no pre-selection.
        addressId = getIntent().getStringExtra("address_id");
        apsTitleTv.setText("我的收货地址");
    }

    @Override
    protected void initData() {

        //编辑地址
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches index addressModel with the adapter position, which lines up
                // because showAddresses gives the adapter the list held in addressModel.
                if (view.getId() == R.id.adapter_apsm_manger_name_change) {
                    Intent intent = new Intent(context, SmCompleteAnAddressActivity.class);
                    intent.putExtra("type", "2");//完善地址 1  修改地址 2
                    // The bean must be Serializable for this cast to succeed; the edit screen
                    // receives the whole entry.
                    intent.putExtra("address_bean", (Serializable) addressModel.getData().get(position));
                    startActivity(intent);
                } else if (view.getId() == R.id.adapter_apsm_manger_constraintlayout) {
                    Intent intent = new Intent();
                    intent.putExtra("name", addressModel.getData().get(position).getConsignee_name());
                    intent.putExtra("mobile", addressModel.getData().get(position).getConsignee_mobile());
                    // City, area and street are joined with no separator, e.g. "A" + "B" + "12
                    // Road" gives "AB12 Road".
                    intent.putExtra("address", addressModel.getData().get(position).getCity_name() + addressModel.getData().get(position).getArea_name() + addressModel.getData().get(position).getAddress());
                    intent.putExtra("address_id", addressModel.getData().get(position).getAddress_id());
                    // Result code 1 with these four extras is the same contract finishWithAddress
                    // uses for the entry at position 0.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        //删除地址
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                showDeleteDialog(position);
                // Returning true consumes the long press so it does not also count as a normal
                // click on the same child.
                return true;
            }
        });
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showAddresses(SmAddressMangerModel model) {
        // Only a non-empty list is reordered and stops the refresh spinner; an empty list is just
        // stored and shown.
        if (model.getData().size() > 0) {

            //重新排序
            if(!TextUtils.isEmpty(addressId)){
                // Moving a match from i to 0 shifts items 0..i-1 down by one, so the next index
                // still points past the match: [a,b,c] with id b becomes [b,a,c] and the scan
                // continues at c.
                for(int i=0;i<model.getData().size();i++){
                    if(TextUtils.equals(model.getData().get(i).getAddress_id(),addressId)){
                        SmAddressMangerModel.DataBean bean = model.getData().get(i);
                        model.getData().remove(i);
                        model.getData().add(0,bean);
                    }
                }
                // The highlight id is set even when no entry in the list matched it.
                adapter.setSelectedAddressId(addressId);
            }

            addressModel = model;
            adapter.setNewData(addressModel.getData());
            apsmAddressMangerSwipeRefreshLayout.setRefreshing(false);
            adapter.loadMoreComplete();
        } else {
            addressModel = model;
            adapter.setNewData(model.getData());
        }
    }

    @Override
    public void selectAddressIndex(int index) {
        // If the entry at index is the pre-selected one, the id is cleared so the highlight goes
        // away and finishWithAddress stops returning position 0; index is read from the old list
        // before the reload replaces it.
        if(!TextUtils.isEmpty(addressId) && TextUtils.equals(addressModel.getData().get(index).getAddress_id(),addressId)){
            addressId="";
            adapter.setSelectedAddressId(addressId);
        }
        //更新adapter
        presenter.loadAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the add or edit screen, which this
        // activity starts without waiting for a result.
        presenter.loadAddressList();
    }

    @OnClick({R.id.apsTitleBackLl, R.id.apsmAddressManger_add})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.apsTitleBackLl) {
            // The title back row takes the same path as the hardware back key, so both can return
            // the current top address.
            finishWithAddress();
        } else if (view.getId() == R.id.apsmAddressManger_add) {
            startActivity(new Intent(this, SmCompleteAnAddressActivity.class).putExtra("type", "1"));
        }
    }

    //显示删除地址的dialog的方法
    private void showDeleteDialog(final int position) {
        // A fresh popup is built on each long press; position is captured final, and the entry is
        // looked up in addressModel only when confirm is tapped.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_apsm_mycollect, null);
        TextView popupWindow_collectCancel = (TextView) popupWindow_view.findViewById(R.id.dialog_apsm_mycollect_cnter_text);
        popupWindow_collectCancel.setText("是否确认删除该地址？");
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupWindow_view);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.getContentView().measure(0, 0);
        popupWindow.showAtLocation(apsmAddressMangerRecyclerView, Gravity.CENTER, 0, 0);
        // The dim layer shown here is hidden only by the dismiss listener below, so cancel,
        // confirm and an outside tap all clear it.
        showPopupBackground();
        LinearLayout cancel = popupWindow_view.findViewById(R.id.apsmMyCollectCancelLl);
        LinearLayout affirm = popupWindow_view.findViewById(R.id.apsmMyCollectAffirmLl);
        //监听PopupWindow的状态
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmAddressManger_addPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes right after handing the id and position to the presenter,
                // without waiting for the delete to finish.
                presenter.deleteAddress(addressModel.getData().get(position).getAddress_id(), position);
                popupWindow.dismiss();
            }
        });
    }

    private void showPopupBackground() {
        Animation PopWindowEnterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.popup_background_enter);
        // The animation is attached before the layer becomes visible so that it plays as the layer
        // appears.
        apsmAddressManger_addPopupWindowRlBg.setAnimation(PopWindowEnterAnimation);
        apsmAddressManger_addPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown still runs after finishWithAddress has set the result and called
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAddress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAddress() {
        // With no pre-selected id no result is set here, so no address is returned to the caller.
        if (!TextUtils.isEmpty(addressId)) {
            // Guards against back being pressed before the first load arrives or when the list is
            // empty.
            if(addressModel != null && addressModel.getData()!=null && addressModel.getData().size()>0){
                Intent intent = new Intent();
                intent.putExtra("name", addressModel.getData().get(0).getConsignee_name());
                intent.putExtra("mobile", addressModel.getData().get(0).getConsignee_mobile());
                intent.putExtra("address", addressModel.getData().get(0).getCity_name() + addressModel.getData().get(0).getArea_name() + addressModel.getData().get(0).getAddress());
                intent.putExtra("address_id", addressModel.getData().get(0).getAddress_id());
                setResult(1, intent);
            }
        }
        finish();
    }
}
