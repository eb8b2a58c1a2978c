/*
 * Shows the user's saved delivery addresses through a presenter that fetches and deletes them, and
 * returns the tapped address to the caller as a result. initViews creates the adapter and
 * presenter that initListeners and initData then use, so it has to run before them. The presenter
 * answers through the view methods here, which switch between the list and an empty-state text and
 * store the latest address list that item clicks and deletes index into.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectReceiveAddressModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.SelectReceiveAddressPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ReceiveAddressAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.SelectReceiveAddressView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Choose where goods are delivered from the saved addresses. The chosen one goes back to the caller
 * (request 1231) as "name", "latitude" and "longitude".
 */
public class SelectReceiveAddressActivity extends BaseNewSuperActivity implements SelectReceiveAddressView, ReceiveAddressAdapter.OnDeleteClickListener {

    private SelectReceiveAddressPresenter presenter;
    private ReceiveAddressAdapter adapter;
    /**
     * Null until the first showAddressList; item clicks and deletes read it by position, so they
     * depend on a list having arrived.
     */
    private List<SelectReceiveAddressModel.DataBean> addresses;
    private ListView addressList;
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_receive_address;
    }

    @Override
    protected void initViews() {
        super.initViews();
        addressList = findView(R.id.select_receive_address_lv);
        emptyText = findView(R.id.select_receive_address_empty_tv);
        adapter = new ReceiveAddressAdapter(this);
        adapter.setOnDeleteClickListener(this);
        addressList.setAdapter(adapter);
        presenter = new SelectReceiveAddressPresenter(this, this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.select_receive_address_back).setOnClickListener(this);
        findViewById(R.id.select_receive_address_add_tv).setOnClickListener(this);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectReceiveAddressModel.DataBean bean = addresses.get(position);
                Intent data = new Intent();
                // Every "&&" becomes one space, so "Main Street&&Building 3" is returned as "Main
                // Street Building 3".
                data.putExtra("name", bean.getAddress().replace("&&", " "));
                data.putExtra("latitude", bean.getLatitude());
                data.putExtra("longitude", bean.getLongitude());
                // The caller gets RESULT_OK with the three extras; leaving through the back view
                // finishes without setting a result, so the caller sees a cancel.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The empty map means the list request carries no parameters of its own.
        presenter.requestAddressList(new HashMap<String, String>());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.select_receive_address_back) {
            finish();
        } else if (v.getId() == R.id.select_receive_address_add_tv) {
            Intent intent = new Intent(this, AddShoppAddressActivity.class);
            // isHome is passed as true to the add-address screen, and its result comes back under
            // request code 3.
            intent.putExtra("isHome", true);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from adding or editing an address: the list is read again.
        if (requestCode == 3) {
            // Reloads for any result code, including a cancel, and ignores the returned data.
            presenter.requestAddressList(new HashMap<String, String>());
        }
    }

    @Override
    public void onDeleteClick(int pos) {
        Map<String, String> map = new HashMap<>();
        // Deletes by the address's aid; pos indexes the same list the adapter was last given.
        map.put("aid", addresses.get(pos).getAid());
        presenter.deleteAddress(map);
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showAddressList(SelectReceiveAddressModel addressModel) {
        // The new list replaces the old one for both the adapter and the position lookups, which
        // keeps row positions aligned.
        addresses = addressModel.getData();
        adapter.setAddresses(addresses);
        addressList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyAddress() {
        addressList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAddAddress() {
        // Fetches the whole list again instead of updating the adapter locally.
        presenter.requestAddressList(new HashMap<String, String>());
    }

    @Override
    public void hideLoading() {
        addressList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
}
