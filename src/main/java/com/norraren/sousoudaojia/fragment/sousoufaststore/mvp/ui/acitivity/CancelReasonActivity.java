/*
 * Lets the user choose a reason for cancelling the order whose id came in the "order_id" extra,
 * then submits it. initData creates the adapter and a CancelReasonPresenter, which loads the
 * reasons. The presenter hands them to showCancelReasons, which keeps the model and fills the
 * list. Tapping a row records its position and highlights it. Submit sends order_id and that row's
 * reason_id through the presenter, and onReasonSubmitted closes the screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.CancelReasonView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CancelReasonModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.CancelReasonPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.CancelReasonAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

public class CancelReasonActivity extends BaseNewSuperActivity implements CancelReasonView {

    //返回
    private LinearLayout backLl;
    private TextView titleTv;//标题
    private TextView submitTv;//提交理由
    private ListView reasonListView;//取消理由的列表
    private CancelReasonAdapter reasonAdapter;//适配器
    private CancelReasonModel reasonModel;
    private CancelReasonPresenter presenter;

    private Map<String, String> params;
    //选中的位置
    private int selectedPosition = -1;

    private String orderId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.cancelreason_activity;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        // getStringExtra returns null when the extra is missing, which replaces the empty-string
        // default.
        orderId = getIntent().getStringExtra("order_id");
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        submitTv = (TextView) findView(R.id.cancelReasonSubmitTv);
        reasonListView = (ListView) findView(R.id.cancelReasonListView);

    }

    @Override
    protected void initData() {
        titleTv.setText("取消原因");

        reasonAdapter = new CancelReasonAdapter(this);
        reasonListView.setAdapter(reasonAdapter);
        // The same map is reused for every submit, and each submit overwrites both of its keys.
        params = new HashMap<>(16);
        //装载数据
        presenter = new CancelReasonPresenter(this, this);
        presenter.loadReasons();
    }

    @Override
    protected void initListeners() {
        // The activity itself handles both clicks in onClick, switching on the view id.
        backLl.setOnClickListener(this);//返回
        submitTv.setOnClickListener(this);//提交

        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                if (reasonAdapter != null) {
                    reasonAdapter.setSelected(selectedPosition);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Clicks for which ScreenUtil.isFastClick returns true are dropped, so a double tap does
        // not submit twice.
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.back_ll://返回
                    finish();
                    break;

                case R.id.cancelReasonSubmitTv:
                    if (selectedPosition == -1) {
                        toastUtil.show(this, "请选择取消的理由");
                    } else {
                        params.put("order_id", orderId);
                        // The position indexes reasonModel's data, the same list given to the
                        // adapter in showCancelReasons, so list rows and reasons line up.
                        params.put("reason_id", reasonModel.getData().get(selectedPosition).getReason_id());
                        presenter.submitReason(params);
                    }
                    break;
            }
        }
    }

    @Override
    public void showCancelReasons(CancelReasonModel model) {
        reasonModel = model;
        // Keeping the model is needed because onClick later reads the chosen reason's id from it.
        reasonAdapter.setReasons(reasonModel.getData());
    }


    @Override
    public void onReasonSubmitted() {
        // Reached once the presenter reports that the reason was sent, so the screen closes only
        // after that.
        finish();
    }

    /**
     * Results for this screen arrive through showCancelReasons and onReasonSubmitted, so these
     * generic callbacks do nothing.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }


}
