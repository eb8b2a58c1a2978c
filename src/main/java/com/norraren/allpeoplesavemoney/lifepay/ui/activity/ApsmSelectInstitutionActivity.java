/*
 * Shows the payment institutions for one service type and region, lets the user narrow them by
 * keyword, and forwards the chosen one to ApsmPaymentAccountActivity. initData reads the intent
 * extras, fills a shared parameter map and asks the presenter to load. The result returns through
 * onServiceListLoaded, which either fills the list or, when the city has no selectable
 * institutions, switches to ApsmPaymentAccountTowActivity and closes. Item clicks read from the
 * last loaded model by position, so they depend on a load having finished. A static reference and
 * an event-bus registration, both set in initData and both undone in onDestroy, let code elsewhere
 * reach and close this screen.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.presenter.impl.ApsmInstitutionPresenter;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.ApsmSelectInstitutionAdapter;
import com.norraren.allpeoplesavemoney.lifepay.view.ApsmSelectInstitutionView;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norraren.sousoudaojia.util.LocationUtils;

public class ApsmSelectInstitutionActivity extends BaseSaveMoneyActivity implements ApsmSelectInstitutionView, BaseView {

    /**
     * Built in initData with this activity as both its context and its callback view.
     */
    ApsmInstitutionPresenter presenter;

    @BindView(AppResources.Id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(AppResources.Id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(AppResources.Id.apsRightTitleTv)
    TextView apsRightTitleTv;
    @BindView(AppResources.Id.apsRightTitleLl)
    LinearLayout apsRightTitleLl;
    @BindView(AppResources.Id.ApsmSelectInstitutionEd)
    EditText ApsmSelectInstitutionEd;
    @BindView(AppResources.Id.ApsmSelectInstitutionListView)
    ListView ApsmSelectInstitutionListView;
    @BindView(AppResources.Id.ApsmSelectInstitutionLl)
    LinearLayout ApsmSelectInstitutionLl;
    @BindView(AppResources.Id.ApsmSelectInstitutionEdDeleteImageView)
    ImageView ApsmSelectInstitutionEdDeleteImageView;
    private ApsmSelectInstitutionAdapter adapter;
    /**
     * Static so other screens can close this one; it holds the activity until replaced or until
     * that activity is destroyed.
     */
    public static Activity currentActivity;
    /**
     * Last response from onServiceListLoaded. Row positions index its service list, which is the
     * same list handed to the adapter.
     */
    ApsmSelectInstitutionModel model;

    /**
     * These start as "" but are overwritten from the intent. getStringExtra returns null for a
     * missing extra, and ""+null then yields the text "null".
     */
    private String serviceType = "";  //缴费类型
    private String regionId = ""; //城市id
    private String serviceSearch = ""; //搜索关键字
    private String longitude = ""; //定位经度
    private String latitude = ""; //定位纬度
    /**
     * One map serves every query. A search only overwrites service_search and leaves the type,
     * region and coordinates as first set.
     */
    private Map<String, String> params;
    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_select_institution;
    }

    @Override
    protected void initData() {
        currentActivity = this;
        EventBusHelper.getInstance().register(this);
        serviceType = getIntent().getStringExtra("service_type");
        regionId = getIntent().getStringExtra("region_id");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");

        presenter = new ApsmInstitutionPresenter(this, this);

        apsTitleTv.setText("机构选择");
        // Alpha runs from 0 to 255, so 77 leaves the background at about 30% opacity.
        ApsmSelectInstitutionLl.getBackground().setAlpha(77);

        adapter = new ApsmSelectInstitutionAdapter(this);

        ApsmSelectInstitutionListView.setAdapter(adapter);

        // 16 is only the initial capacity. Five keys are stored.
        params = new HashMap<>(16);

        apsRightTitleTv.setVisibility(View.VISIBLE);
        apsRightTitleTv.setTextColor(Color.parseColor("#F66C00"));
        params.put("service_type",""+serviceType);
        params.put("region_id",""+regionId);
        // Falls back to the device location only when both extras are empty. For example,
        // longitude "" with latitude "30.1" takes the else branch and sends an empty longitude.
        if (TextUtils.isEmpty(longitude) && TextUtils.isEmpty(latitude)){
            params.put("longitude",LocationUtils.getLongitude());
            params.put("latitude",LocationUtils.getLatitude());
        }else {
            params.put("longitude",longitude);
            params.put("latitude",latitude);
        }
        // serviceSearch is still "", so the first request carries an empty keyword.
        params.put("service_search",serviceSearch);
        presenter.getServiceList(params);

        //搜索监听
        ApsmSelectInstitutionEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only shows or hides the delete icon; typing does not trigger a query. INVISIBLE
            // keeps the icon's layout space, so the field does not shift.
            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString())){
                    ApsmSelectInstitutionEdDeleteImageView.setVisibility(View.VISIBLE);

                }else {
                    ApsmSelectInstitutionEdDeleteImageView.setVisibility(View.INVISIBLE);
                }
            }
        }) ;


    }

    @Override
    protected void initListeners() {
        ApsmSelectInstitutionEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action runs a query. Returning true consumes it,
                // while other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text replaces the previous keyword in the shared map before the
                    // reload.
                    params.put("service_search",ApsmSelectInstitutionEd.getText().toString().trim());
                    presenter.getServiceList(params);
                    return true;
                }
                return false;

            }
        });

        ApsmSelectInstitutionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row before leaving.
                adapter.setSelectedIndex(position);
                Intent intent = new Intent(ApsmSelectInstitutionActivity.this, ApsmPaymentAccountActivity.class);
                // The service id, type id, category and the whole model are read from the tapped
                // position and passed as extras to the account screen.
                intent.putExtra("service_id",model.getData().getService_list().get(position).getService_id());//机构选择的id

                intent.putExtra("service_type",model.getData().getService_list().get(position).getAttribute().getService_cfg().getType_id());
                intent.putExtra("model",model);
                intent.putExtra("service_category",model.getData().getService_list().get(position).getService_category());

                startActivity(intent);
                // Finishing here means Back from the account screen skips this list.
                finish();

            }
        });



    }

    @OnClick({AppResources.Id.apsTitleBackLl, AppResources.Id.apsRightTitleTv,AppResources.Id.ApsmSelectInstitutionEdDeleteImageView})
    public void onViewClicked(View view) {
        // These branches cover exactly the three ids listed in @OnClick.
        if (view.getId() == AppResources.Id.apsTitleBackLl) {
            finish();
        }else if(view.getId() == AppResources.Id.apsRightTitleTv){
            // This label shows the current city name set in onServiceListLoaded. Tapping it opens
            // the city picker with the same service type, and this screen stays open behind it.
            Intent intent2 = new Intent(ApsmSelectInstitutionActivity.this, ApsmSelectCityActivty.class);
            intent2.putExtra("service_type",serviceType);
            startActivity(intent2);

        }else if(view.getId() == AppResources.Id.ApsmSelectInstitutionEdDeleteImageView){
            // Clearing the text fires afterTextChanged, which hides the icon. The list is not
            // reloaded.
            ApsmSelectInstitutionEd.setText("");
        }

    }

    @Override
    public void onServiceListLoaded(ApsmSelectInstitutionModel model) {
        this.model = model;

    // Only "0" shows the list. Any other value, null included since TextUtils.equals accepts null,
    // routes to the form screen.
    if(TextUtils.equals("0",model.getData().getShow_other_services())){
            apsRightTitleTv.setText(model.getData().getCurrent_city().getRegion_name());
            adapter.setServices(model.getData().getService_list());
            if(TextUtils.equals("1",model.getData().getSelection())){//1标识推荐机构  0正常
                // When the response marks a recommended institution, the first row is preselected.
                adapter.setSelectedIndex(0);
            }

        }else {
            //当前城市没有可选机构，进入表单输入界面
        Intent intent = new Intent(this, ApsmPaymentAccountTowActivity.class);
        intent.putExtra("formType", 0);//1表示有机构进入，0表示没有机构进入
        intent.putExtra("service_type",serviceType);//缴费类型
        intent.putExtra("region_id", model.getData().getCurrent_city().getRegion_id());//城市id
        startActivity(intent);
        // Closes the list, so Back from the form does not return to an empty list.
        finish();
     }
    }

    @Override
    public void onStatusChanged(int eventCode) {
        // Only the close-page code is handled; other event codes leave the screen open.
        if(eventCode == EventCodes.CLOSE_PAGE_CODE){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBusHelper.getInstance().unregister(this);
        // A newer instance may already have replaced the static reference. It is cleared only if
        // it still points to this one.
        if (currentActivity == this) {
            currentActivity = null;
        }

    }

    /**
     * Required by BaseView and left empty; this screen receives its data through
     * onServiceListLoaded.
     */
    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> list) {

    }

    @Override
    public void onEmptyResult() {

    }


    @Override
    public void onLoadFinished() {

    }
}
