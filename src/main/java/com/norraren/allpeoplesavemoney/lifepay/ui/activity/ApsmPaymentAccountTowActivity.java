/*
 * Runs the "add payment account" step in one of two modes, chosen by the intent's formType. With
 * formType 1, a JSON result string from the intent is parsed and shown as the account and its
 * no-arrears details. Otherwise the screen shows the "not opened" panel and asks
 * InstitutionPresenterImpl for the current city's service list; onServiceListLoaded then fills a
 * horizontal list of other services. Tapping a service either opens institution selection or posts
 * an EventBus message, and the screen then finishes. The screen registers with EventBusHelper in
 * initListeners and unregisters in onDestroy. Leaving in list mode posts CLOSE_PAYMENT_PAGES, and
 * onStatusChanged finishes the screen on that code.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.ui.webview.BaseWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountAddSuccessModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountTowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.presenter.impl.InstitutionPresenterImpl;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.ApsmTwoPaymentAccountAdapter;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmPaymentAccountTowView;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApsmPaymentAccountTowActivity extends BaseSaveMoneyActivity implements ApsmPaymentAccountTowView, BaseView {
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsRightTitleTv)
    TextView apsRightTitleTv;

    @BindView(R.id.apsmCityIsNotOpenedLl)
    LinearLayout apsmCityIsNotOpenedLl;
    @BindView(R.id.apsmDidNotFindLl)
    LinearLayout apsmDidNotFindLl;

    @BindView(R.id.apsmTowPaymentAccountQuestionLl)
    LinearLayout apsmTowPaymentAccountQuestionLl;

    @BindView(R.id.apsmPaymentAccountTwoImageView)
    ImageView apsmPaymentAccountTwoImageView;
    @BindView(R.id.apsmPaymentAccountTwoTv)
    TextView apsmPaymentAccountTwoTv;

    @BindView(R.id.apsmArrearageImageView)
    ImageView apsmArrearageImageView;
    @BindView(R.id.apsmArrearageFirstTv)
    TextView apsmArrearageFirstTv;
    @BindView(R.id.apsmArrearageSecondTv)
    TextView apsmArrearageSecondTv;

    @BindView(R.id.apsmTwoPayCostUnitTv)
    TextView apsmTwoPayCostUnitTv;
    @BindView(R.id.apsmTwoUserNumberTv)
    TextView apsmTwoUserNumberTv;

    @BindView(R.id.apsmTwoAddressHintTv)
    TextView apsmTwoAddressHintTv;
    @BindView(R.id.apsmTwoAddressHintLl)
    LinearLayout apsmTwoAddressHintLl;
    @BindView(R.id.apsmTwoAddressTv)
    TextView apsmTwoAddressTv;


    @BindView(R.id.apsmTwoInformImageView)
    ImageView apsmTwoInformImageView;
    @BindView(R.id.apsmTwoInformHintTv)
    TextView apsmTwoInformHintTv;

    @BindView(R.id.apsmTwoPaymentAccountRecyclerView)
    RecyclerView apsmTwoPaymentAccountRecyclerView;

    /**
     * Created in initListeners and used in initData, so initListeners must run first.
     */
    private ApsmTwoPaymentAccountAdapter adapter;
    @BindView(R.id.apsmTwoHintTv)
    TextView apsmTwoHintTv;

    private int pageIndex = 1;
    /**
     * 1 means show the passed-in result. Any other value, including the default 0 when the extra
     * is absent, means request the service list.
     */
    private int formType = 0;
    /**
     * Request parameters for getServiceList, filled once in initListeners.
     */
    Map<String, String> params;
    InstitutionPresenterImpl presenter;

    private String serviceType;
    private String regionId;
    private String serviceId;
    private String account;
    private String result;


    /**
     * Set only in onServiceListLoaded. Item clicks read the current city's region id from it.
     */
    ApsmSelectInstitutionModel selectInstitutionModel;
    ApsmPaymentAccountAddSuccessModel addSuccessModel;
    /**
     * Holds the help URL from the parsed result in mode 1, or from the service list otherwise. The
     * question row opens it.
     */
    private String useHelpUrl;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_two_payment_account;
    }

    @Override
    protected void initListeners() {
        EventBusHelper.getInstance().register(this);
        params = new HashMap<>(16);
        presenter = new InstitutionPresenterImpl(this, this);
        apsTitleTv.setText("新增缴费账户");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmTwoPaymentAccountRecyclerView.setLayoutManager(manager);
        adapter = new ApsmTwoPaymentAccountAdapter();
        apsmTwoPaymentAccountRecyclerView.setAdapter(adapter);
        formType = getIntent().getIntExtra("formType", 0);
        serviceType = getIntent().getStringExtra("service_type");
        regionId = getIntent().getStringExtra("region_id");
        serviceId = getIntent().getStringExtra("service_id");
        account = getIntent().getStringExtra("account");
        result = getIntent().getStringExtra("result");

        // region_id and service_type come straight from the intent and are null if absent.
        // Location and search are sent as empty strings.
        params.put("service_type", serviceType);
        params.put("longitude", "");
        params.put("latitude", "");
        params.put("region_id", regionId);
        params.put("service_search", "");
        // formType 为 1 时展示传入的账户结果，否则请求当前城市的服务列表
        if (formType == 1) {
            apsmDidNotFindLl.setVisibility(View.VISIBLE);
            apsmCityIsNotOpenedLl.setVisibility(View.GONE);

            // The result JSON must contain data with service_info, no_arrears_info and
            // account_info, because each is dereferenced below without checks.
            addSuccessModel = new Gson().fromJson(result, ApsmPaymentAccountAddSuccessModel.class);
            useHelpUrl=addSuccessModel.getData().getNo_arrears_info().getUse_help_url();
            imageLoader.displayImage(addSuccessModel.getData().getService_info().getType_icon2(), apsmPaymentAccountTwoImageView, displayOptions);
            apsmPaymentAccountTwoTv.setText(addSuccessModel.getData().getService_info().getType_name());

            imageLoader.displayImage(addSuccessModel.getData().getNo_arrears_info().getNo_arrears_icon(), apsmArrearageImageView, displayOptions);
            apsmArrearageFirstTv.setText(addSuccessModel.getData().getNo_arrears_info().getNo_arrears_msg());
            apsmArrearageSecondTv.setText(addSuccessModel.getData().getNo_arrears_info().getNo_arrears_remark());

            apsmTwoPayCostUnitTv.setText(addSuccessModel.getData().getAccount_info().getAttr_company());
            apsmTwoUserNumberTv.setText(addSuccessModel.getData().getAccount_info().getAccount());
            apsmTwoAddressHintTv.setText("住址信息");
            // TextUtils.isEmpty treats null and "" alike, so either one hides the whole address
            // row.
            if (!TextUtils.isEmpty(addSuccessModel.getData().getAccount_info().getAttr_address())) {
                apsmTwoAddressHintLl.setVisibility(View.VISIBLE);
                apsmTwoAddressTv.setText(addSuccessModel.getData().getAccount_info().getAttr_address());
            } else {
                apsmTwoAddressHintLl.setVisibility(View.GONE);
            }
        } else {
            apsmDidNotFindLl.setVisibility(View.GONE);
            apsmCityIsNotOpenedLl.setVisibility(View.VISIBLE);
            // In list mode the right title becomes a city button. onServiceListLoaded later sets
            // its text to the current city name.
            apsRightTitleTv.setVisibility(View.VISIBLE);
            apsRightTitleTv.setTextColor(Color.parseColor("#F66C00"));
            // onServiceListLoaded is the callback that consumes this list. Until it runs, the list
            // is empty and useHelpUrl is null.
            presenter.getServiceList(params);
        }
    }

    @Override
    protected void initData() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's adapter parameter shadows the field, and getData returns the
                // OtherServicesBean list set in onServiceListLoaded.
                List<ApsmSelectInstitutionModel.DataBean.OtherServicesBean> dataList = adapter.getData();
                ApsmSelectInstitutionModel.DataBean.OtherServicesBean bean = dataList.get(position);
                // TextUtils.equals is null-safe, so a null self_module takes the else branch. Only
                // the exact string "1" opens institution selection.
                if (TextUtils.equals("1", bean.getSelf_module())) {
                    Intent intent = new Intent(ApsmPaymentAccountTowActivity.this, ApsmSelectInstitutionActivity.class);
                    intent.putExtra("service_type", bean.getType_id());
                    // Items exist only after onServiceListLoaded has stored
                    // selectInstitutionModel, so it is set whenever this runs.
                    intent.putExtra("region_id", selectInstitutionModel.getData().getCurrent_city().getRegion_id());
                    startActivity(intent);
                } else {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setClassName(ApsmPaymentAccountTowActivity.class.getName());
                    // Type 17, tagged with this class name, is posted on the default EventBus for
                    // another receiver to handle.
                    eventMessage.setType(17);
                    EventBus.getDefault().post(eventMessage);
                }
                // The screen closes after either branch, so it never stays under the page it led
                // to.
                finish();
            }
        });
    }


    @OnClick({R.id.apsTitleBackLl, R.id.apsRightTitleTv, R.id.apsmTowPaymentAccountQuestionLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                // The institution screen is also closed through its static currentActivity
                // reference, when one is set.
                if (ApsmSelectInstitutionActivity.currentActivity != null) {
                    ApsmSelectInstitutionActivity.currentActivity.finish();
                }
                // Only list mode broadcasts CLOSE_PAYMENT_PAGES. In result mode the back arrow
                // closes just this screen and the institution screen.
                if (formType == 0) {
                    EventBusHelper.getInstance().post(EventCodes.CLOSE_PAYMENT_PAGES);
                }
                finish();
                break;
            case R.id.apsRightTitleTv:
                // City selection receives the same service_type, and this screen finishes instead
                // of waiting for a result.
                startActivity(new Intent(this, ApsmSelectCityActivty.class).putExtra("service_type", serviceType));
                finish();
                break;
            case R.id.apsmTowPaymentAccountQuestionLl:
                // In list mode, a tap before the service list arrives passes a null URL.
                startActivity(new Intent(this, BaseWebViewActivity.class).putExtra("url", useHelpUrl));
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key repeats the back arrow's list-mode cleanup. super.onKeyDown still performs
        // the normal back action in both modes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && formType == 0) {
            if (ApsmSelectInstitutionActivity.currentActivity != null) {
                ApsmSelectInstitutionActivity.currentActivity.finish();
            }
            EventBusHelper.getInstance().post(EventCodes.CLOSE_PAYMENT_PAGES);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initListeners, so the destroyed screen
        // stops receiving status codes.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Presenter callbacks that this screen leaves empty: generic data, loading and errors change
     * nothing here.
     */
    @Override
    public void onDataLoaded(int type, List<Map<String, String>> maps) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onServiceListLoaded(ApsmSelectInstitutionModel apsmSelectInstitutionModel) {
        selectInstitutionModel = apsmSelectInstitutionModel;
        // In list mode the help URL comes from the service-list response instead of the parsed
        // result.
        useHelpUrl=apsmSelectInstitutionModel.getData().getUse_help_url();
        imageLoader.displayImage(apsmSelectInstitutionModel.getData().getNo_opened_img(), apsmTwoInformImageView, displayOptions);
        apsmTwoInformHintTv.setText(apsmSelectInstitutionModel.getData().getNo_opened_msg());
        apsRightTitleTv.setText(apsmSelectInstitutionModel.getData().getCurrent_city().getRegion_name());
        // setNewData replaces the whole list, so each reload shows only the latest other_services.
        adapter.setNewData(apsmSelectInstitutionModel.getData().getOther_services());
    }

    @Override
    public void onStatusChanged(int status) {
        // Any other status code is ignored.
        if (status == EventCodes.CLOSE_PAYMENT_PAGES) {
            finish();
        }
    }

    @Override
    public void onAccountLoaded(ApsmPaymentAccountTowModel apsmPaymentAccountTowModel) {

    }
}
