/*
 * Lists stores for either a discount zone or a balance zone. initViews stores the static instance,
 * finds the views and attaches a NewMoreAdapter with a vertical layout. initData reads cheap_str,
 * cheap_type, longitude and latitude from the intent. It then chooses the title and the adapter's
 * sort type from cheap_type and asks CheapCenterPresenter to load. The presenter drives
 * showLoading, hideLoading and showMoreItems.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.CheapCenterPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.MoreListView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewMoreModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NewMoreAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMoreActivity extends BaseNewSuperActivity implements MoreListView {

    private LinearLayout   backLinear;
    private TextView       titleTv;
    private RecyclerView   moreRecycler;

    /**
     * Points to the most recently created NewMoreActivity; onDestroy clears it only if it still
     * refers to the activity being destroyed.
     */
    public static Activity instance ;

    private String         cheapStr;
    private String         cheapType;
    private String         longitude;
    private String         latitude;
    private CheapCenterPresenter presenter;
    private NewMoreAdapter adapter;

    @Override
    protected void initViews() {
        instance    = this;

        backLinear  = (LinearLayout) findView(R.id.back_ll);
        titleTv     = (TextView) findView(R.id.title_tv);
        moreRecycler= (RecyclerView) findView(R.id.showMoreRecyclerView);
        initRecycler();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        moreRecycler.setLayoutManager(manager);
        adapter     = new NewMoreAdapter(this);
        moreRecycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        cheapStr    = getIntent().getStringExtra("cheap_str");
        cheapType   = getIntent().getStringExtra("cheap_type");
        longitude   = getIntent().getStringExtra("longitude");
        latitude    = getIntent().getStringExtra("latitude");
        // Only the exact string "4" selects the discount zone; any other value, null included,
        // selects the balance zone.
        if(TextUtils.equals("4",cheapType)){
            //优惠专区
            titleTv.setText("优惠专区");
        }else{
            //余额专区
            titleTv.setText("余额专区");
        }

        // The adapter receives the raw intent value, not the "1"/"2" code sent to the server.
        adapter.setSortType(cheapType);

        presenter = new CheapCenterPresenter(this,this);
        Map<String, String> map = new HashMap<>();
        map.put("cheap_str",cheapStr);
        // The server code differs from the intent value: "4" is sent as "1" and anything else as
        // "2". For example, an intent value of "3" is sent as "2".
        if(TextUtils.equals("4",cheapType)){
            map.put("cheap_type","1");
        }else{
            map.put("cheap_type","2");
        }
        //经纬度缺任一项时都传空
        if(TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)){
            map.put("longitude","");
            map.put("latitude","");
        }else {
            map.put("longitude",longitude);
            map.put("latitude",latitude);
        }
        presenter.requestCheapCenter(map);
    }

    @Override
    protected void initListeners() {
        backLinear.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newmore_activity;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer NewMoreActivity may already have overwritten instance in its initViews; the
        // identity check stops this destroy from clearing that newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        loadingDialog.cancel();
    }

    @Override
    public void showMoreItems(List<NewMoreModel.DataBean> stores) {
        // Replaces the adapter's contents with the list the presenter delivers.
        adapter.setStores(stores);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }
}
