/*
 * Screen where the user fills in the extra fields an account needs before its bill can be queried.
 * The account arrives as a serializable intent extra. Its field-attribute list is the same
 * instance the list adapter shows, so wheel-picker choices are written straight into the items and
 * the adapter only redraws. Hidden fields of type "1" are prefilled with their first option, and
 * the submit button is enabled only once every field has a display value. Submitting sends the
 * joined keys and values in one multipart request, and the success callback forwards the raw
 * response to one of two screens and closes this one.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.ApsmLifeSuppInfoAdapter;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.WheelPickerDialog.WheelPickerBuilder;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.WheelPickerDialog.WheelSelectListener;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.model.NewLifePayHttpModel;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApsmLifeSuppInfoActivity extends BaseSaveMoneyActivity implements HttpCallback {
    /**
     * Endpoint of the account query sent by requestAccountGet.
     */
    private static final String RESPOND = "https://api.lifepay.example/group/LifePaymentMerge/account_get";
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.life_pay_supp_info_title)
    RelativeLayout life_pay_supp_info_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.life_pay_supp_info_header)
    CircleImageView lifePaySuppInfoHeader;
    @BindView(R.id.life_pay_supp_info_name)
    TextView lifePaySuppInfoName;
    @BindView(R.id.life_pay_supp_info_btn)
    TextView life_pay_supp_info_btn;
    @BindView(R.id.life_pay_supp_info_rv)
    RecyclerView lifePaySuppInfoRv;
    /**
     * Account read from the "account" extra in initListeners; it supplies the header, the field
     * list, the request pairs and the extras for the follow-up screens.
     */
    private LifePayCostHomeModle.DataBean.ListAccountBean account;
    private ApsmLifeSuppInfoAdapter adapter;
    /**
     * Reassigned to the account's list in bindAccountInfo; that list is the instance later handed
     * to the adapter.
     */
    private List<LifePayCostHomeModle.DataBean.ListAccountBean.ElasticFrameAttributeBean> elasticFrameAttributes = new ArrayList<>();
    private Dialog pickerDialog;
    /**
     * Position of the last clicked item child; it is set before the picker opens and read again
     * inside the picker's selection callback, so it decides which field receives the choice.
     */
    private int clickedIndex = 0;

    @Override
    protected int getLayoutId() {
        // From API 23 onward the layout extends under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_life_supp_info;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText("生活缴费");
        setTitleBarPadding(life_pay_supp_info_title, this);
        lifePaySuppInfoRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListeners() {
        // Order matters here: the account must be read and its list installed by bindAccountInfo
        // before the adapter receives elasticFrameAttributes. Otherwise the adapter would hold the
        // discarded empty list, and picker edits would not show.
        account = (LifePayCostHomeModle.DataBean.ListAccountBean) getIntent().getSerializableExtra("account");
        bindAccountInfo();
        updateSubmitButton();
        adapter = new ApsmLifeSuppInfoAdapter();
        lifePaySuppInfoRv.setAdapter(adapter);
        adapter.setNewData(elasticFrameAttributes);
    }

    @Override
    protected void initData() {
        // Uses adapter, which initListeners creates, so this must run after initListeners.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedIndex = position;
                // Only the pop-up child opens the picker, and only for fields whose hidden flag is
                // "0".
                if (view.getId() == AppResources.Id.item_apsm_supp_info_click_pop) {
                    if (elasticFrameAttributes.get(clickedIndex).getField_is_hidden().equals("0")) {
                        // Labels are collected in option order, so a wheel index maps back to the
                        // same option in the selection callback.
                        List<String> values = new ArrayList<>();
                        for (int i = 0; i < elasticFrameAttributes.get(clickedIndex).getField_list_box_options().size(); i++) {
                            values.add(elasticFrameAttributes.get(clickedIndex).getField_list_box_options().get(i).getOption_field());
                        }
                        ApsmLifeSuppInfoActivity.this.showOptionPicker(values);
                    }
                }
            }
        });
    }

    @OnClick({R.id.save_money_back_rl, R.id.life_pay_supp_info_btn})
    public void onViewClicked(View view) {
        if (view.getId() == AppResources.Id.save_money_back_rl) {
            finish();
        } else if (view.getId() == AppResources.Id.life_pay_supp_info_btn) {
            submitValues();
        }
    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {
        // Only hides the loading dialog; the screen stays open, so the user can submit again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String respond, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Responses with any other request code only hide the dialog.
        if (requestCode.equals(RequestCode.LIFEPAYMENT_ACCOUNT_GET)) {
            try {
                JSONObject jsonObject = new JSONObject(respond);
                JSONObject data = jsonObject.optJSONObject("data");
                // Without a data object nothing further happens, and this screen stays open.
                if (data == null)
                    return;
                Intent intent;
                // show_no_arrears decides the next screen. "0" opens the payment page with the
                // account, service ids and the raw response; any other value, or a missing key,
                // opens the account page with formType 1.
                if (TextUtils.equals("0", data.optString("show_no_arrears"))) {
                    intent = new Intent(this, NewApsmLifePayActivity.class);
                    intent.putExtra("account_id", account.getAccount_id());
                    intent.putExtra("service_id", account.getService_id());
                    intent.putExtra("service_type", account.getService_type());
                    intent.putExtra("result", respond);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, ApsmPaymentAccountTowActivity.class);
                    intent.putExtra("formType", 1);
                    intent.putExtra("service_type", account.getService_type());
                    intent.putExtra("service_id", account.getService_id());
                    intent.putExtra("result",respond);
                    startActivity(intent);
                }
                // This screen closes after either forward; a JSONException skips both and leaves
                // it open.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定户号信息
     */
    private void bindAccountInfo() {
        Glide.with(this).load(account.getAccount_type_icon2()).into(lifePaySuppInfoHeader);
        lifePaySuppInfoName.setText(account.getAccount_type_name());

        // Takes the list the account returns; this same instance goes to the adapter and is edited
        // in place by the prefill below and by the picker.
        elasticFrameAttributes = account.getElastic_frame_attribute();
        for (int i = 0; i < elasticFrameAttributes.size(); i++) {
            // Hidden fields of type "1" never open the picker, so each takes its first option as
            // both the shown and the sent value. For example, options (A, a1) and (B, b1) give
            // write value A and send value a1.
            if (elasticFrameAttributes.get(i).getFiled_type().equals("1") && elasticFrameAttributes.get(i).getField_is_hidden().equals("1")) {
                elasticFrameAttributes.get(i).setField_write_value(elasticFrameAttributes.get(i).getField_list_box_options().get(0).getOption_field());
                elasticFrameAttributes.get(i).setField_send_value(elasticFrameAttributes.get(i).getField_list_box_options().get(0).getOption_value());
            }
        }
    }

    /**
     * 显示选择弹窗小类
     */
    private void showOptionPicker(List<String> list) {
        // Preselects the option whose label equals the current value. With no value or no match
        // the wheel starts at 0, and if labels repeat, the last match wins.
        int index = 0;
        if (!TextUtils.isEmpty(elasticFrameAttributes.get(clickedIndex).getField_write_value())) {
            for (int i = 0; i < elasticFrameAttributes.get(clickedIndex).getField_list_box_options().size(); i++) {
                if (elasticFrameAttributes.get(clickedIndex).getField_write_value().equals(elasticFrameAttributes.get(clickedIndex).getField_list_box_options().get(i).getOption_field())) {
                    index = i;
                }
            }
        }
        pickerDialog = new WheelPickerBuilder(this)
                .setItems(list)
                .setSelectedIndex(index)
                .setCancelText("取消")
                .setOnSelectListener(new WheelSelectListener() {
                    @Override
                    public void onSelected(String wheelPicker, int index) {
                        // The label is stored for display and for the completeness check; the
                        // value sent to the server comes from the option at the same index.
                        elasticFrameAttributes.get(clickedIndex).setField_write_value(wheelPicker);
                        elasticFrameAttributes.get(clickedIndex).setField_send_value(elasticFrameAttributes.get(clickedIndex).getField_list_box_options().get(index).getOption_value());
                        // Redraws the list, then re-checks whether every field is filled.
                        adapter.notifyDataSetChanged();
                        updateSubmitButton();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
        pickerDialog.show();
    }

    /**
     * 设置提交按钮
     */
    public void updateSubmitButton() {
        // The button is enabled only if no field has an empty display value; with an empty field
        // list the loop never runs, so the button stays enabled.
        boolean enabled = true;
        for (int i = 0; i < elasticFrameAttributes.size(); i++) {
            if (TextUtils.isEmpty(elasticFrameAttributes.get(i).getField_write_value())) {
                enabled = false;
            }
        }
        if (enabled) {
            life_pay_supp_info_btn.setBackgroundResource(AppResources.AppDrawableR.apsm_make_money_btn_shape);//启用
            // Clickability is toggled together with the background, so the disabled look also
            // blocks onViewClicked.
            life_pay_supp_info_btn.setClickable(true);
        } else {
            life_pay_supp_info_btn.setBackgroundResource(AppResources.AppDrawableR.apsm_life_pay_btn_shape_gray);//禁用
            life_pay_supp_info_btn.setClickable(false);
        }
    }

    /**
     * 提交
     */
    private void submitValues() {
        String key = "";
        String value = "";
        String index = "";
        // With several fields, keys and values are each joined with "$" and the trailing "$" is
        // cut off. Keys acct and area with values 123 and 7 become "acct$area" and "123$7", and
        // index stays empty, so the request splits them back into pairs.
        if (elasticFrameAttributes.size() > 1) {
            String keys = "";
            String values = "";
            for (int i = 0; i < elasticFrameAttributes.size(); i++) {
                keys = keys + elasticFrameAttributes.get(i).getField_send_key() + "$";
                values = values + elasticFrameAttributes.get(i).getField_send_value() + "$";
            }
            key = keys.substring(0, keys.length() - 1);
            value = values.substring(0, values.length() - 1);
        } else {
            // A single field is sent as one pair; the non-empty index makes requestAccountGet skip
            // the splitting branch.
            key = elasticFrameAttributes.get(0).getField_send_key();
            value = elasticFrameAttributes.get(0).getField_send_value();
            index = "111";
        }

        requestAccountGet(key, value, index);
    }

    private void requestAccountGet(String key, String value, String index) {
        // The dialog opened here is dismissed in both callbacks.
        loadingDialog.show();

        MultipartRequest request = new MultipartRequest(RESPOND, this, RequestCode.LIFEPAYMENT_ACCOUNT_GET, this);
        // account_id and request_times are sent with every query.
        request.setFirstPair("account_id", account.getAccount_id());
        request.setSecondPair("request_times", account.getRequest_times());
        // Split path: both strings hold one entry per field in the same order, so key i pairs with
        // value i.
        if (TextUtils.isEmpty(index) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            List<NewLifePayHttpModel> mList = new ArrayList<>();
            // keys and values were joined with a literal "$"; keep trailing empty entries so both lists line up
            List<String> keyList = Arrays.asList(key.split("\\$", -1));
            List<String> valueList = Arrays.asList(value.split("\\$", -1));
            for (int i = 0; i < keyList.size(); i++) {
                NewLifePayHttpModel model = new NewLifePayHttpModel();
                model.setKey(keyList.get(i));
                model.setValue(valueList.get(i));
                mList.add(model);
            }
            request.setModels(mList);
        } else if (!TextUtils.isEmpty(key)) {
            // Single-field path; if the key is empty, no field pair is added.
            request.setThirdPair(key, value);
        }
        request.execute();
    }
}
