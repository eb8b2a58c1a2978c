/*
 * Runs the form for adding a bill-payment account for one service. It reads the service ids and
 * the institution model from the launching Intent, splits the matching service's attribute fields
 * into display rows and input rows in two RecyclerViews, and lets the user pick list-box values
 * from a wheel dialog. Typed text arrives through onDataLoaded as a list of maps whose first entry
 * carries "AccountNumberEd", "ContentEd" and "ContentEdIsShow"; those values and the agreement
 * flag decide whether Next is enabled. Next packs picks and typed content into the inner request,
 * which encrypts and Base64-encodes every body value, and the add response picks the next screen
 * or a centred popup.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ali.auth.third.ui.webview.BaseWebViewActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountAddSuccessModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountPopupwindowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.ApsmPaymentAccountFirstAdapter;
import com.norraren.allpeoplesavemoney.lifepay.ui.adapter.ApsmPaymentAccountSecondAdapter;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.WheelPickerDialog;
import com.norraren.baseutils.b.KeyboardUtils;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.Encryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.norraren.sousoudaojia.util.LocationUtils;

// 缴费账户填写
public class ApsmPaymentAccountActivity extends BaseSaveMoneyActivity implements BaseView, HttpCallback {

    @BindView(R.id.apsmMPaymentAccountMainView)    //    父布局
            RelativeLayout apsmMPaymentAccountMainView;
    @BindView(R.id.apsmPaymentAccountTopImageView)    //    服务类型图标
            ImageView apsmPaymentAccountTopImageView;
    @BindView(R.id.apsmPaymentAccountTopTv)    //        服务类型名称
            TextView apsmPaymentAccountTopTv;
    @BindView(R.id.apsmPaymentAccountFirstRecyclerView)    //    第一个RecyclerView
            RecyclerView apsmPaymentAccountFirstRecyclerView;
    @BindView(R.id.ApsmLookLookSeeAgreementLl)
    LinearLayout ApsmLookLookSeeAgreementLl; //    单选按钮View
    @BindView(R.id.ApsmLookAgreementImageView)      //    选择状态
            ImageView ApsmLookAgreementImageView;
    @BindView(R.id.ApsmPaymentAccountNextTv)
    TextView ApsmPaymentAccountNextTv;
    @BindView(R.id.apsmPaymentAccountSecondRecyclerView)    //    第二个RecyclerView
            RecyclerView apsmPaymentAccountSecondRecyclerView;
    @BindView(R.id.ApsmLookLookSeeAgreementTv)    //    支付协议
    TextView ApsmLookLookSeeAgreementTv;
    @BindView(R.id.apsmPaymentAccountPopupWindowRlBg)    // 蒙层
    RelativeLayout apsmPaymentAccountPopupWindowRlBg;
    @BindView(R.id.ApsmLookAgreementTv)
    TextView ApsmLookAgreementTv;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsRightTitleTv)
    TextView apsRightTitleTv;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;


    /**
     * Reset to "" whenever an input row is tapped and after every submit; the submit adds each
     * list-box field's first option only when this equals "1".
     */
    private String selectedValue = "";

    private ApsmPaymentAccountFirstAdapter firstAdapter;    //    第一个适配器
    private ApsmPaymentAccountSecondAdapter secondAdapter;    //    第二个适配器
    private String serviceId;    //        服务id
    private String serviceType;//     服务类型
    private String serviceCategory;//服务大类ID
    /**
     * Both lists are filled by showInstitutionInfo from the service whose id equals serviceId and
     * are handed to the two adapters as their data.
     */
    private List<ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.ShowFieldsBean> showFields;
    private List<ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.InputFieldsBean> inputFields;
    /**
     * Mirrors the stored agreement state: true pairs with "1" saved through LocationUtils, false
     * with "0".
     */
    private boolean agreementChecked = false;
    private PopupWindow inputPopupWindow;
    private Dialog wheelDialog;
    private PopupWindow accountPopupWindow;    //    账户提示弹出框
    /**
     * Kept current by the KeyboardUtils listener and read before opening the wheel, because
     * toggleSoftInput would open a hidden keyboard instead of closing it.
     */
    private boolean keyboardVisible = false;    //    键盘状态

    /**
     * Index into inputFields of the row last tapped; showWheelPicker and its select callback read
     * it instead of taking a parameter, so it must be set before loadOptionsForItem runs.
     */
    private int currentItemPosition = 0;
    ApsmSelectInstitutionModel institutionModel;// 选择机构model
    ApsmPaymentAccountRequest accountRequest;// 添加缴费账户接口

    /**
     * Replaced wholesale by onDataLoaded and only index 0 is read. Next is enabled only after a
     * non-empty list is stored here, which is what lets the submit's get(0) find an entry.
     */
    List<Map<String, String>> accountFieldMaps = new ArrayList<>();//输入框List

    //    所有输入input数据
    private List<ApsmPaymentAccountPopupwindowModel> popupOptions = new ArrayList<>();
    //    选择的输入数据
    private List<ApsmPaymentAccountPopupwindowModel> selectedFields = new ArrayList<>();

    int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_payment_account;
    }

    @Override
    protected void initViews() {
        apsTitleTv.setText("");
        apsRightTitleTv.setVisibility(View.VISIBLE);
        apsRightTitleTv.setTextColor(Color.parseColor(""));

        // Registers for the event bus so onStatusChanged and onDataLoaded receive codes; onDestroy
        // unregisters.
        EventBusHelper.getInstance().register(this);
        // One request object is built here and reused for every submit; its setters are called
        // again before each start.
        accountRequest = new ApsmPaymentAccountRequest("https://pay.service.example/Group/LifePaymentMerge/account_add", this, RequestCode.LIFEPAYMENT_ACCOUNT_ADD, this);

        showFields = new ArrayList<>();
        inputFields = new ArrayList<>();
        serviceType = getIntent().getStringExtra("service_type");
        serviceId = getIntent().getStringExtra("service_id");
        serviceCategory = getIntent().getStringExtra("service_category");
        // The model must be present: showInstitutionInfo dereferences it with no null check.
        institutionModel = (ApsmSelectInstitutionModel) getIntent().getSerializableExtra("model");

        // Only the stored value "1" counts as agreed; any other value, including null, which
        // TextUtils.equals accepts, shows the unchecked image.
        if (TextUtils.equals("1", LocationUtils.getAgreementState())) {
            agreementChecked = true;
            ApsmLookAgreementImageView.setImageResource(R.mipmap.apsm_payment_account_select_imageview);
        } else {
            agreementChecked = false;
            ApsmLookAgreementImageView.setImageResource(R.mipmap.apsm_payment_account_unselect_imageview);
        }
        // Next starts disabled; only updateNextButton turns it on.
        ApsmPaymentAccountNextTv.setEnabled(false);

        //    设置布局管理器
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        apsmPaymentAccountFirstRecyclerView.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        apsmPaymentAccountSecondRecyclerView.setLayoutManager(layoutManager2);
        //    实例化适配器
        firstAdapter = new ApsmPaymentAccountFirstAdapter();
        apsmPaymentAccountFirstRecyclerView.setAdapter(firstAdapter);

        secondAdapter = new ApsmPaymentAccountSecondAdapter();
        apsmPaymentAccountSecondRecyclerView.setAdapter(secondAdapter);
        // Runs last because it calls setNewData on both adapters, which must exist by then.
        showInstitutionInfo(institutionModel);
    }

    /**
     * Fills the header from the model's city and service info, then appends the show and input
     * fields of the matching service to the two lists before giving them to the adapters.
     */
    private void showInstitutionInfo(ApsmSelectInstitutionModel institutionModel) {
        apsRightTitleTv.setText(institutionModel.getData().getCurrent_city().getRegion_name());
        Glide.with(context).load(institutionModel.getData().getService_info().getType_icon2())
                .into(apsmPaymentAccountTopImageView);
        apsmPaymentAccountTopTv.setText(institutionModel.getData().getService_info().getType_name());
        // Scans every service; each one whose id equals serviceId contributes its fields, so no
        // match leaves both lists and adapters empty.
        for (int i = 0; i < institutionModel.getData().getService_list().size(); i++) {
            if (TextUtils.equals(serviceId, institutionModel.getData().getService_list().get(i).getService_id())) {
                for (int j = 0; j < institutionModel.getData().getService_list().get(i).getAttribute().getShow_fields().size(); j++) {
                    showFields.add(institutionModel.getData().getService_list().get(i).getAttribute().getShow_fields().get(j));
                }

                for (int z = 0; z < institutionModel.getData().getService_list().get(i).getAttribute().getInput_fields().size(); z++) {
                    inputFields.add(institutionModel.getData().getService_list().get(i).getAttribute().getInput_fields().get(z));
                }
            }
        }
        firstAdapter.setNewData(showFields);
        secondAdapter.setNewData(inputFields);

    }

    @Override
    protected void initListeners() {

        // Only records whether the soft keyboard is open; the flag is used when an input row is
        // tapped.
        KeyboardUtils.attach(ApsmPaymentAccountActivity.this, new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int height) {
                keyboardVisible = true;// 键盘展开
            }

            @Override
            public void onKeyboardHide(int height) {
                keyboardVisible = false;// 键盘收起
            }
        });

        // Display rows react only when their type is "1": the user is sent to institution
        // selection with the current city and service type, and this screen finishes.
        firstAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.equals("1", showFields.get(position).getType())) {
                    Intent intent = new Intent();
                    intent.setClass(ApsmPaymentAccountActivity.this, ApsmSelectInstitutionActivity.class);
                    intent.putExtra("region_name", institutionModel.getData().getCurrent_city().getRegion_name());
                    intent.putExtra("region_id", institutionModel.getData().getCurrent_city().getRegion_id());
                    intent.putExtra("service_type", serviceType);
                    startActivity(intent);
                    finish();
                }
            }
        });


        secondAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Stored before branching so the wheel picker and its callback act on the tapped
                // row.
                currentItemPosition = position;
                if (view.getId() == R.id.ApsmPaymentAccountSecondRl) {
                    selectedValue = "";
                    // The keyboard is toggled only when it is known to be open, since toggling a
                    // closed keyboard would show it over the wheel.
                    if (keyboardVisible) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    loadOptionsForItem(position);
                } else if (view.getId() == R.id.ApsmPaymentAccountSecondAccountNumberBtnTv) {
                    // The help button opens the model's input-help page in the app's web view.
                    startActivity(new Intent(ApsmPaymentAccountActivity.this, BaseWebviewActivity.class)
                            .putExtra("url", institutionModel.getData().getInput_help_url()));
                }
            }
        });


    }

    /**
     * 加载指定位置的选项
     */
    private void loadOptionsForItem(int position) {
        // popupOptions is rebuilt from scratch on every tap so options from earlier taps do not
        // pile up.
        if (popupOptions.size() > 0) {
            popupOptions.clear();
        }
        if (inputFields.size() > 0) {
            for (int i = 0; i < inputFields.size(); i++) {
                // A list-box field adds one entry per option with its send key, label and value; a
                // field with three options adds three entries.
                if (inputFields.get(i).getField_list_box_options().size() > 0) {
                    for (int j = 0; j < inputFields.get(i).getField_list_box_options().size(); j++) {
                        popupOptions.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(i).getField_send_key(),
                                inputFields.get(i).getField_list_box_options().get(j).getOption_field(),
                                inputFields.get(i).getField_list_box_options().get(j).getOption_value()));//缓存选择的信息数据

                    }
                } else {
                    // A field with no options adds an entry carrying the first map's "ContentEd"
                    // only when a map exists and that value is empty.
                    if (accountFieldMaps.size() > 0 && TextUtils.isEmpty(accountFieldMaps.get(0).get("ContentEd"))) {
                        popupOptions.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(i).getField_send_key(), "",
                                accountFieldMaps.get(0).get("ContentEd")));
                    }
                }
            }
            // Only rows with options open the wheel; tapping a plain text row shows nothing.
            // Labels are collected in option order so the wheel index equals the option index the
            // callback uses.
            if (inputFields.get(position).getField_list_box_options().size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < inputFields.get(currentItemPosition).getField_list_box_options().size(); i++) {
                    list.add(inputFields.get(currentItemPosition).getField_list_box_options().get(i).getOption_field());
                }
                showWheelPicker(list);
            }
        }

    }

    /**
     * 显示滚轮选择器
     *
     * @param pickerData 选择器数据
     */
    private void showWheelPicker(List<String> pickerData) {
        // Defaults to the first item; if the row already has a written value, the last option
        // whose label equals it wins, so value "B" with options A, B, C opens at index 1.
        int defaultItem = 0;
        // 设置默认选择项
        if (!TextUtils.isEmpty(inputFields.get(currentItemPosition).getField_write_value())) {
            for (int i = 0; i < inputFields.get(currentItemPosition).getField_list_box_options().size(); i++) {
                if (inputFields.get(currentItemPosition).getField_write_value().equals(inputFields.get(currentItemPosition).getField_list_box_options().get(i).getOption_field())) {
                    defaultItem = i;
                }
            }
        }

        // The select callback maps the wheel position straight back into the current row's option
        // list, which depends on the labels having been built in option order.
        wheelDialog = new WheelPickerDialog.WheelPickerBuilder(ApsmPaymentAccountActivity.this)
                .setItems(pickerData)
                .setSelectedIndex(defaultItem)
                .setTitle("")
                .setOnSelectListener(new WheelPickerDialog.WheelSelectListener() {
                    @Override
                    public void onSelected(final String selectedText, final int position) {
                        // Updates or inserts in selectedFields keyed by field send key: the first
                        // entry with the same key gets the new label and value and the loop
                        // breaks; reaching the last entry without a match appends a new one.
                        if (selectedFields.size() > 0) {
                            for (int i = 0; i < selectedFields.size(); i++) {
                                if (TextUtils.equals(selectedFields.get(i).getField_key(),
                                        inputFields.get(currentItemPosition).getField_send_key())) {
                                    selectedFields.get(i).setOption_value(inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_value());
                                    selectedFields.get(i).setOption_field(inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_field());
                                    break;
                                } else if (i == selectedFields.size() - 1) {
                                    selectedFields.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(currentItemPosition).getField_send_key(),
                                            inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_field(),
                                            inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_value()));
                                }
                            }

                        } else {
                            // First pick of any field: the list is empty, so the entry is simply
                            // added.
                            selectedFields.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(currentItemPosition).getField_send_key(),
                                    inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_field(),
                                    inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_value()));
                        }


                        // The row keeps the label for display and the option value for sending,
                        // then its index is passed to secondAdapter.setSelectedPosition.
                        inputFields.get(currentItemPosition).setField_write_value(selectedText);
                        inputFields.get(currentItemPosition).setField_send_value(inputFields.get(currentItemPosition).getField_list_box_options().get(position).getOption_value());
                        secondAdapter.setSelectedPosition(currentItemPosition);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).build();
        wheelDialog.show();
    }


    /**
     * One handler for the five clickable views, told apart by view id.
     */
    @OnClick({R.id.ApsmLookAgreementTv, R.id.apsTitleBackLl,
            R.id.apsRightTitleTv,
            R.id.ApsmLookLookSeeAgreementLl, R.id.ApsmPaymentAccountNextTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ApsmLookAgreementTv) {        //    查看协议
            startActivity(new Intent(this, BaseWebViewActivity.class)
                    .putExtra("url", institutionModel.getData().getPayment_agreement_url()));
        } else if (id == R.id.apsTitleBackLl) {    //    返回按钮
            finish();
        } else if (id == R.id.apsRightTitleTv) {
            // The city picker is opened without finishing, so this form stays on the back stack.
            Intent intent = new Intent(this, ApsmSelectCityActivty.class);
            intent.putExtra("service_type", serviceType);
            startActivity(intent);
        } else if (id == R.id.ApsmLookLookSeeAgreementLl) {//    勾选协议
            // Each tap flips the flag, saves "1" or "0" and swaps the image, then Next is
            // re-evaluated against the latest field maps.
            if (!agreementChecked) {
                LocationUtils.saveAgreementState("1");
                agreementChecked = true;
                ApsmLookAgreementImageView.setImageResource(R.mipmap.apsm_payment_account_select_imageview);
            } else {
                agreementChecked = false;
                LocationUtils.saveAgreementState("0");
                ApsmLookAgreementImageView.setImageResource(R.mipmap.apsm_payment_account_unselect_imageview);
            }
            updateNextButton(accountFieldMaps);
        } else if (id == R.id.ApsmPaymentAccountNextTv) {    //    下一步
            // The loading dialog is cancelled in both request callbacks.
            loadingDialog.show();
            accountRequest.setServiceId(serviceId);
            accountRequest.setServiceCategory(serviceCategory);
            accountRequest.setServiceType(serviceType);
            accountRequest.setAccountNumber(accountFieldMaps.get(0).get("AccountNumberEd"));
            // A new list is built from the wheel picks so the appends below never grow
            // selectedFields itself.
            List<ApsmPaymentAccountPopupwindowModel> fieldList = new ArrayList<>(selectedFields);//    本次发送的数据：选择的数据加输入的数据
            if (inputFields.size() > 0) {
                for (int i = 0; i < inputFields.size(); i++) {
                    // Every input field whose getFiled_type is "0" is sent under its own key with
                    // the typed "ContentEd" value of the first map.
                    if (TextUtils.equals("0", inputFields.get(i).getFiled_type())) {
                        fieldList.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(i).getField_send_key(), "",
                                accountFieldMaps.get(0).get("ContentEd")));
                    }
                    if (inputFields.get(i).getField_list_box_options().size() > 0 && TextUtils.equals("1", selectedValue)) {
                        fieldList.add(new ApsmPaymentAccountPopupwindowModel(inputFields.get(i).getField_send_key(), inputFields.get(i).getField_list_box_options().get(0).getOption_field(),
                                inputFields.get(i).getField_list_box_options().get(0).getOption_value()));
                    }
                }
            }
            // The request reads the values set above; the id, category, type, account and field
            // list must all be set before start.
            accountRequest.setFieldList(fieldList);
            accountRequest.start();
            selectedValue = "";
        }
    }

    @Override
    public void onRequestFailed(String description, RequestCode requestCode) {
        // A failure only closes the loading dialog; the form stays filled so the user can press
        // Next again.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // Only the add-account code is handled; other codes just close the loading dialog.
        if (RequestCode.LIFEPAYMENT_ACCOUNT_ADD.equals(requestCode)) {
            ApsmPaymentAccountAddSuccessModel successModel = new Gson().fromJson(result, ApsmPaymentAccountAddSuccessModel.class);
            // After a successful add the agreement is stored as "0", so the box starts unchecked
            // on the next visit.
            LocationUtils.saveAgreementState("0");
            // Routing by the two flags: both "0" opens NewApsmLifePayActivity with the account id
            // and raw JSON; show_no_arrears "1" with show_no_account "0" opens
            // ApsmPaymentAccountTowActivity with formType 1; any other pair, such as "0" and "1",
            // stays here and shows the popup.
            if (TextUtils.equals("0", successModel.getData().getShow_no_arrears())
                    && TextUtils.equals("0", successModel.getData().getShow_no_account())) {
                Intent intent = new Intent(this, NewApsmLifePayActivity.class);
                intent.putExtra("service_id", serviceId);
                intent.putExtra("service_type", serviceType);
                intent.putExtra("account_id", successModel.getData().getAccount_info().getAccount_id());
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            } else if (TextUtils.equals("1", successModel.getData().getShow_no_arrears())
                    && TextUtils.equals("0", successModel.getData().getShow_no_account())) {
                Intent intent = new Intent(context, ApsmPaymentAccountTowActivity.class);
                intent.putExtra("formType", 1);
                intent.putExtra("service_type", serviceType);
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            } else {
                showAccountAddedDialog();
            }
        }
    }


    /**
     * 显示账户绑定完弹出框
     */
    private void showAccountAddedDialog() {
        // Builds a wrap-content popup centred on the root layout; it is focusable and
        // outside-touchable, and on older Android versions a background drawable is needed for an
        // outside touch to dismiss it.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_apsm_payment_account, null);
        accountPopupWindow = new PopupWindow(this);
        accountPopupWindow.setContentView(dialogView);
        accountPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        accountPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        accountPopupWindow.setOutsideTouchable(true);
        accountPopupWindow.setFocusable(true);
        accountPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        accountPopupWindow.showAtLocation(apsmMPaymentAccountMainView, Gravity.CENTER, 0, 0);
        // Shows the dim layer; the dismiss listener below hides it again, so every way of closing
        // the popup clears it.
        showPopupAnimation();
        TextView dialogApsmPaymentAccountTv = (TextView) dialogView.findViewById(R.id.dialogApsmPaymentAccountTv);
        TextView dialogApsmPaymentAccountHintTv = (TextView) dialogView.findViewById(R.id.dialogApsmPaymentAccountHintTv);//功能提示
        TextView dialogApsmPaymentAccountBtnTv = (TextView) dialogView.findViewById(R.id.dialogApsmPaymentAccountBtnTv);//关闭按钮

        accountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmPaymentAccountPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        //    关闭按钮
        dialogApsmPaymentAccountBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountPopupWindow.dismiss();
            }
        });
    }

    /**
     * Loads the enter animation for the dim layer and makes it visible so the animation plays.
     */
    private void showPopupAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmPaymentAccountPopupWindowRlBg.setAnimation(animation);
        apsmPaymentAccountPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    //    eventBus
    @Override
    public void onStatusChanged(int code) {
        // Only CLOSE_PAGE is acted on; every other code is ignored.
        if (code == EventCodes.CLOSE_PAGE) {
            finish();
        }
    }

    /**
     * 作用：收到数据更新
     *
     * @param code 更新code
     * @param data 更新后的输入框数据
     */
    @Override
    public void onDataLoaded(int code, List<Map<String, String>> data) {

        // The maps are stored before the code is checked, so any code refreshes what submit sends,
        // but only ACCOUNT_INPUT_CHANGED re-evaluates Next.
        this.accountFieldMaps = data;
        if (code == EventCodes.ACCOUNT_INPUT_CHANGED) {
            updateNextButton(data);
        }
    }

    /**
     * 作用：更新Next按钮是否可用
     */
    private void updateNextButton(List<Map<String, String>> data) {
        // Rules: an empty list leaves Next as it was; an empty account number disables it; when
        // "ContentEdIsShow" is "1", "ContentEd" must also be non-empty and the agreement checked;
        // otherwise the agreement alone decides. With account "123", ContentEdIsShow "0" and the
        // box checked, Next turns on.
        if (data.size() > 0) {
            if (!TextUtils.isEmpty(data.get(0).get("AccountNumberEd"))) {
                if (TextUtils.equals("1", data.get(0).get("ContentEdIsShow"))) {
                    if (!TextUtils.isEmpty(data.get(0).get("ContentEd")) && agreementChecked) {
                        ApsmPaymentAccountNextTv.setEnabled(true);
                        ApsmPaymentAccountNextTv.setBackgroundResource(R.drawable.apsm_select_ff8903);
                    } else {
                        ApsmPaymentAccountNextTv.setEnabled(false);
                        ApsmPaymentAccountNextTv.setBackgroundResource(R.drawable.apsm_unselect_cccccc);
                    }
                } else {
                    if (agreementChecked) {
                        ApsmPaymentAccountNextTv.setEnabled(true);
                        ApsmPaymentAccountNextTv.setBackgroundResource(R.drawable.apsm_select_ff8903);
                    } else {
                        ApsmPaymentAccountNextTv.setEnabled(false);
                        ApsmPaymentAccountNextTv.setBackgroundResource(R.drawable.apsm_unselect_cccccc);
                    }
                }
            } else {
                ApsmPaymentAccountNextTv.setEnabled(false);
                ApsmPaymentAccountNextTv.setBackgroundResource(R.drawable.apsm_unselect_cccccc);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering codes to a destroyed activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 添加缴费账户接口
     */
    private class ApsmPaymentAccountRequest extends BaseHttpRequest {
        private String serviceId;
        private String serviceCategory;

        public void setServiceCategory(String serviceCategory) {
            this.serviceCategory = serviceCategory;
        }

        private String serviceType;
        private String accountNumber;
        List<ApsmPaymentAccountPopupwindowModel> fieldList;

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public void setFieldList(List<ApsmPaymentAccountPopupwindowModel> fieldList) {
            this.fieldList = fieldList;
        }

        public ApsmPaymentAccountRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
            super(url, callback, requestCode, context);
        }

        @Override
        public void prepare() {
            requestParams.clearParams();//    再次提交时不带上次的参数
            try {
                // Each value is encrypted with Encryptor and then Base64-encoded before it is
                // added.
                requestParams.addBodyParameter("service_id", CodecUtil.encodeBase64(Encryptor.encrypt(serviceId)));
                requestParams.addBodyParameter("service_type", CodecUtil.encodeBase64(Encryptor.encrypt(serviceType)));
                requestParams.addBodyParameter("service_category", CodecUtil.encodeBase64(Encryptor.encrypt(serviceCategory)));
                // Every entry becomes a parameter named by its own field key; two entries with the
                // same key are both added.
                for (int i = 0; i < fieldList.size(); i++) {

                    requestParams.addBodyParameter(fieldList.get(i).getField_key(), CodecUtil.encodeBase64(Encryptor.encrypt(this.fieldList.get(i).getOption_value())));// 字段发送数据
                }
                requestParams.addBodyParameter("account", CodecUtil.encodeBase64(Encryptor.encrypt(accountNumber)));// 账号

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }
}
