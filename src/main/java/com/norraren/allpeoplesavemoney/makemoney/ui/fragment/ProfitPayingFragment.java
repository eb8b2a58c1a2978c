/*
 * Shows a list of the user's commission orders. initViews sets up the list with an empty adapter,
 * and initData posts a first-page order request with this fragment as the callback.
 * onRequestSuccess then parses the reply and hands its items and list to that adapter. Because the
 * adapter field links setup to the reply, the view setup must have run before a reply arrives.
 * ProfitPayedFragment reuses all of this with its own layout.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;
import com.norraren.allpeoplesavemoney.makemoney.ui.adapter.ProfitPayedAdapter;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

/**
 * The "paying" page of ApsmProfitDetailActivity's pager: the user's commission orders, first page,
 * as the commission page (SmMyCommissionActivity) asks for them.
 */
public class ProfitPayingFragment extends BaseFragment {

    private ProfitPayedAdapter adapter;

    @Override
    protected int getLayoutId() {
        // ProfitPayedFragment overrides this and keeps the rest of the class.
        return R.layout.fragment_profit_paying;
    }

    @Override
    protected void initViews() {
        RecyclerView list = findView(R.id.apsm_profit_list_rv);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with null data; setData fills it once the reply is parsed.
        adapter = new ProfitPayedAdapter(getActivity(), null, null);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        MultipartRequest request = new MultipartRequest("https://store.service.example/Sougroup/Order/get_order_List", this, RequestCode.APSM_GET_ORDER_LIST, getActivity());
        // Only page 1 is requested; nothing here asks for later pages.
        request.setFirstPair("page", "1");
        request.setSecondPair("show_type", "6");
        request.start();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        ApsmMakeMoneyTodayOrderBean orders = new Gson().fromJson(result, ApsmMakeMoneyTodayOrderBean.class);
        adapter.setData(orders.getData().getItems(), orders.getData().getList());
    }

    /** The page has nothing to click. */
    @Override
    public void onClick(View v) {
    }
}
