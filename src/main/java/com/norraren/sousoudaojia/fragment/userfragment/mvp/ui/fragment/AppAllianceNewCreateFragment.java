/*
 * Runs a shop-application form: it loads quota and option data through AllianceApplyPresenterImpl,
 * collects store details, a category, a nature and a province/city/area, and sends them with
 * presenter.submitApply. initViews requests the quota. showCreateFragment keeps that model, sets
 * the nature and proportion rows, and asks for regional data, which showCreateCity turns into name
 * tables for three linked wheels. EventBusHelper events reach onStatusChanged, which re-requests
 * the quota, uploads the avatar category or applies a chosen nature. Each field watcher calls
 * refreshSubmitButton, which enables submit once the fields required by the visible rows are
 * filled. showCreateResult clears the form and opens the detail screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.LoopView;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.WheelPickerDialog;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateCityModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateFragmentModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.AllianceApplyPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppAllianceDetailActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceNewCreateView;
import com.norraren.sousoudaojia.util.KeyboardStateHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.widget.WheelChangedListener;
import com.norraren.sousoudaojia.view.widget.WheelView;
import com.norraren.sousoudaojia.view.widget.adapter.WheelAdapter;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the presenter's view and the wheel listener for the address popup, so
 * onWheelChanged receives scroll events from all three address wheels.
 */
public class AppAllianceNewCreateFragment extends BaseLazyFragment implements BaseView, AppAllianceNewCreateView, WheelChangedListener {

    @BindView(R.id.appAllianceNewCreateTopRl)
    RelativeLayout appAllianceNewCreateTopRl;
    @BindView(R.id.appAllianceNewCreateTopNumberTv)
    TextView appAllianceNewCreateTopNumberTv;
    @BindView(R.id.appAllianceNewCreateTopHintTv)
    TextView appAllianceNewCreateTopHintTv;
    @BindView(R.id.appAllianceNewCreateTopTwoNumberTv)
    TextView appAllianceNewCreateTopTwoNumberTv;
    @BindView(R.id.appAllianceNewCreateTopHintTwoTv)
    TextView appAllianceNewCreateTopHintTwoTv;
    @BindView(R.id.appAllianceNewCreateFragmentBg)
    RelativeLayout appAllianceNewCreateFragmentBg;
    @BindView(R.id.appAllianceNewCreateHeaderRl)
    RelativeLayout appAllianceNewCreateHeaderRl;
    @BindView(R.id.appAllianceNewCreateStoreNameEd)
    EditText appAllianceNewCreateStoreNameEd;
    @BindView(R.id.appAllianceNewCreateProvinceAddressTv)
    TextView appAllianceNewCreateProvinceAddressTv;
    @BindView(R.id.appAllianceNewCreateCityAddressTv)
    TextView appAllianceNewCreateCityAddressTv;
    @BindView(R.id.appAllianceNewCreateAddressTv)
    TextView appAllianceNewCreateAddressTv;
    @BindView(R.id.appAllianceNewCreateAddressRl)
    RelativeLayout appAllianceNewCreateAddressRl;
    @BindView(R.id.appAllianceNewCreatDetialsAddressEd)
    EditText appAllianceNewCreatDetialsAddressEd;
    @BindView(R.id.appAllianceNewCreatDetialsAddressRl)
    RelativeLayout appAllianceNewCreatDetialsAddressRl;
    @BindView(R.id.appAllianceNewCreateStorekeeperNameEd)
    EditText appAllianceNewCreateStorekeeperNameEd;
    @BindView(R.id.appAllianceNewCreatePhoneNumberEd)
    EditText appAllianceNewCreatePhoneNumberEd;
    @BindView(R.id.appAllianceNewCreatePhoneNumberHintTv)
    TextView appAllianceNewCreatePhoneNumberHintTv;
    @BindView(R.id.appAllianceNewCreateClassTv)
    TextView appAllianceNewCreateClassTv;
    @BindView(R.id.appAllianceNewCreateClassRl)
    RelativeLayout appAllianceNewCreateClassRl;
    @BindView(R.id.appAllianceNewCreateStoreInternetSiteEd)
    EditText appAllianceNewCreateStoreInternetSiteEd;
    @BindView(R.id.appAllianceNewCreateStoreInternetSiteTv)
    TextView appAllianceNewCreateStoreInternetSiteTv;
    @BindView(R.id.appAllianceNewCreateStoreInternetSiteRl)
    RelativeLayout appAllianceNewCreateStoreInternetSiteRl;
    @BindView(R.id.appAllianceNewCreateNatureHintTv)
    TextView appAllianceNewCreateNatureHintTv;
    @BindView(R.id.appAllianceNewCreateStorePriceEd)
    EditText appAllianceNewCreateStorePriceEd;
    @BindView(R.id.appAllianceNewCreateStorePriceRl)
    RelativeLayout appAllianceNewCreateStorePriceRl;
    @BindView(R.id.appAllianceNewCreateStoreProportionateEd)
    EditText appAllianceNewCreateStoreProportionateEd;
    @BindView(R.id.appAllianceNewCreateStoreProportionateRl)
    RelativeLayout appAllianceNewCreateStoreProportionateRl;
    @BindView(R.id.appAllianceNewCreateProportionateHintTv)
    TextView appAllianceNewCreateProportionateHintTv;
    @BindView(R.id.appAllianceNewCreateStoreProportionateHintTv)
    TextView appAllianceNewCreateStoreProportionateHintTv;
    @BindView(R.id.appAllianceNewCreateStoreProportionateTv)
    TextView appAllianceNewCreateStoreProportionateTv;
    @BindView(R.id.appAllianceNewCreateNatureLl)
    LinearLayout appAllianceNewCreateNatureLl;
    @BindView(R.id.appAllianceNewCreateClassLl)
    LinearLayout appAllianceNewCreateClassLl;
    @BindView(R.id.appAllianceNewCreateHeaderLl)
    LinearLayout appAllianceNewCreateHeaderLl;
    @BindView(R.id.appAllianceNewCreateNatureRl)
    RelativeLayout appAllianceNewCreateNatureRl;
    @BindView(R.id.appAllianceNewCreateNatureTv)
    TextView appAllianceNewCreateNatureTv;
    @BindView(R.id.appAllianceNewCreateNatureRightImageView)
    ImageView appAllianceNewCreateNatureRightImageView;
    @BindView(R.id.appAllianceNewCreateSubmitTv)
    TextView appAllianceNewCreateSubmitTv;
    @BindView(R.id.appAllianceNewCreateHeaderImageView)
    ImageView appAllianceNewCreateHeaderImageView;
    @BindView(R.id.appAllianceNewCreateHeaderTv)
    TextView appAllianceNewCreateHeaderTv;
    @BindView(R.id.appAllianceNewCreateAddressLl)
    LinearLayout appAllianceNewCreateAddressLl;
    @BindView(R.id.appAllianceNewCreateTopOpenAShopThatTv)
    TextView appAllianceNewCreateTopOpenAShopThatTv;

    /**
     * Created in initViews with this fragment as its view; every request and the final submit go
     * through it.
     */
    private AllianceApplyPresenterImpl presenter;
    private Dialog loadingDialog10;
    /**
     * Province names in the same order as cityData, built by parseCityData; the province wheel's
     * index selects an entry here.
     */
    String[] provinceNames;
    /**
     * The three region ids are resolved by name matching in submitShop and fall back to "0" when
     * no match was found.
     */
    String provinceId;
    String cityId;
    String areaId;
    /**
     * Set from the first shop nature in showCreateFragment or from setNature; its value picks the
     * visible rows in showLess and the proportion setup.
     */
    private String natureId;
    private String natureName;
    /**
     * Sent as "amount" on submit; it comes from the chosen nature's shop_opening_amount, not from
     * the price field.
     */
    private String openingAmount;
    /**
     * Proportional_type from the server; compared with "1", "2" and "3" to decide whether the
     * proportion row is shown for the current nature.
     */
    private String proportionalType;
    /**
     * Integer strings from the server; Integer.parseInt turns them into the upper bound of
     * DecimalRangeFilter, so a non-integer value throws there.
     */
    private String proportionalMax;
    private String onlineProportionalMax;
    private String proportionalDesc;
    private String onlineProportionalDesc;
    private String proportionalDefault;
    private String onlineProportionalDefault;
    /**
     * Filled by FieldTextWatcher 7 from the website field and sent as detailed_address when
     * natureId is "2".
     */
    private String detailedAddress;
    /**
     * Must be non-empty for the submit button to enable in every branch of refreshSubmitButton,
     * and is passed to uploadShopAvatar on SHOP_CATEGORY_CHANGED.
     */
    private String shopCategory;
    private String shopDescription;
    private String typeId;
    private PopupWindow typePopup;
    /**
     * Starts empty so that confirming the type wheel without scrolling falls back to the first
     * type; the confirm handler resets it to empty after use.
     */
    private String typeName = "";
    private String[] typeNames;
    private PopupWindow cityPopup;
    /**
     * Quota and option data from the last showCreateFragment; showTypePicker and the nature click
     * read it, so those clicks need the quota response first.
     */
    AppAllianceNewCreateFragmentModel model;
    View cityPopupView;
    TextView cityConfirmTv;
    TextView cityCancelTv;
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView areaWheel;
    /**
     * Names currently under the three address wheels; the popup's confirm button copies them into
     * the address text views.
     */
    String selectedProvince;
    String selectedCity;
    String selectedArea = "";
    /**
     * The views passed to KeyboardUtils.hideSoftInput before a popup or picker opens.
     */
    List<View> hintViews = new ArrayList<>();
    /**
     * Kept up to date by the KeyboardStateHelper listener so click handlers hide the soft keyboard
     * only while it is showing.
     */
    private boolean keyboardShown = false;
    int pendingIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_alliance_new_create;
    }

    /**
     * showLess runs right away, so the address and website rows switch before the NATURE_SELECTED
     * event writes the nature name and resets the proportion row.
     */
    public void setNature(String natureName, String natureId,String openingAmount) {
        this.natureName = natureName;
        this.natureId = natureId;
        this.openingAmount = openingAmount;
        showLess(natureId);
    }
    /**
     * Only stores the value; the avatar upload waits for the SHOP_CATEGORY_CHANGED event in
     * onStatusChanged.
     */
    public void  setShopCategory(String shopCategory){
        this.shopCategory = shopCategory;
    }
    /**
     * Maps built in showTypePicker, one per shop type and in the same order as typeNames, so a
     * wheel index selects both the name and its Type_id.
     */
    private List<Map<String,String>> typeMaps = new ArrayList<>();
    private List<AppAllianceNewCreateFragmentModel.DataBean.ShopTypeInfoBean> shopTypeInfos = new ArrayList<>();
    /**
     * One map per shop nature (id, name, opening amount), rebuilt in showCreateFragment and posted
     * with SHOW_NATURE_PICKER when the nature row is tapped.
     */
    List<Map<String,String>> natureMaps = new ArrayList<>();

    @Override
    protected void initViews() {
        // Registration here is paired with unregister in onDestroy, so this instance gets
        // onStatusChanged events for as long as it exists.
        EventBusHelper.getInstance().register(this);
        hintViews.add(appAllianceNewCreateProvinceAddressTv);
        hintViews.add(appAllianceNewCreateCityAddressTv);
        hintViews.add(appAllianceNewCreateAddressTv);
        hintViews.add(appAllianceNewCreateStoreNameEd);
        hintViews.add(appAllianceNewCreatDetialsAddressEd);
        hintViews.add(appAllianceNewCreatePhoneNumberEd);
        hintViews.add(appAllianceNewCreateStorePriceEd);
        // Submit starts disabled; refreshSubmitButton is the only place that turns it on.
        appAllianceNewCreateSubmitTv.setEnabled(false);
        initImageOptions();
        presenter = new AllianceApplyPresenterImpl(getActivity(), this);
        // Starts the load chain: the quota response fills the form, and regional data for the
        // address wheels is requested from inside showCreateFragment.
        presenter.requestQuota();
    }

    @Override
    protected void initListeners() {
        // The index given to each watcher picks its special handling in FieldTextWatcher: 5 is the
        // price field and 7 the website field; the others only refresh the submit button.
        appAllianceNewCreateStoreNameEd.addTextChangedListener(new FieldTextWatcher(0));
        appAllianceNewCreateAddressTv.addTextChangedListener(new FieldTextWatcher(1));
        appAllianceNewCreatDetialsAddressEd.addTextChangedListener(new FieldTextWatcher(2));
        appAllianceNewCreateStorekeeperNameEd.addTextChangedListener(new FieldTextWatcher(3));
        appAllianceNewCreatePhoneNumberEd.addTextChangedListener(new FieldTextWatcher(4));
        appAllianceNewCreateStorePriceEd.addTextChangedListener(new FieldTextWatcher(5));
        appAllianceNewCreateClassTv.addTextChangedListener(new FieldTextWatcher(6));
        appAllianceNewCreateStoreInternetSiteEd.addTextChangedListener(new FieldTextWatcher(7));
        appAllianceNewCreateNatureTv.addTextChangedListener(new FieldTextWatcher(8));
        appAllianceNewCreateStoreProportionateEd.addTextChangedListener(new FieldTextWatcher(9));
        // The boolean only records keyboard visibility; the click handlers read it before opening
        // a popup.
        new KeyboardStateHelper(getActivity()).observeKeyboard(new KeyboardStateHelper.NetworkStateListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean shown) {
                if (shown){
                    AppAllianceNewCreateFragment.this.keyboardShown=true;
                }else {
                    AppAllianceNewCreateFragment.this.keyboardShown=false;
                }
            }
        },getActivity());

        appAllianceNewCreateStoreProportionateEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The cursor moves to the end half a second after focus, so it lands after the
                    // pre-filled default value instead of where the user tapped.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            appAllianceNewCreateStoreProportionateEd.setSelection(appAllianceNewCreateStoreProportionateEd.getText().toString().length());
                        }
                    }, 500);
                }
            }
        });

    }
    /**
     * Every branch that opens a popup or picker first hides a visible keyboard, so the keyboard
     * does not cover the popup.
     */
    @OnClick({R.id.appAllianceNewCreateClassLl,R.id.appAllianceNewCreateNatureRl,
            R.id.appAllianceNewCreateSubmitTv,R.id.appAllianceNewCreateHeaderLl
            ,R.id.appAllianceNewCreateAddressLl,R.id.appAllianceNewCreateTopOpenAShopThatTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appAllianceNewCreateHeaderLl://头像
                if (keyboardShown){
                    KeyboardUtils.hideSoftInput(getActivity(),hintViews);
                }
                // Avatar picking is handed off through the event bus; the uploaded image URL comes
                // back into showCreateMessage.
                EventBusHelper.getInstance().post(EventCodes.CHOOSE_SHOP_AVATAR);
                break;
            case R.id.appAllianceNewCreateTopOpenAShopThatTv://开店内容介绍
                // shop_description from the quota model is passed as the "url" extra, so this tap
                // does nothing useful until showCreateFragment has run.
                startActivity(new Intent(getActivity(),HandBookWebview.class).putExtra("url",shopDescription));
                break;
                case R.id.appAllianceNewCreateAddressLl://门店地址
                if(keyboardShown){
                    KeyboardUtils.hideSoftInput(getActivity(),hintViews);
                }
                // showCityPopup has to run first because showCityWheels looks up the wheels inside
                // the cityPopupView it inflates.
                showCityPopup();
                showCityWheels(cityPopupView);
                break;

            case R.id.appAllianceNewCreateClassLl://门店类别
                if(keyboardShown){
                    KeyboardUtils.hideSoftInput(getActivity(),hintViews);
                }
                showTypePicker(model);
                break;
            case R.id.appAllianceNewCreateNatureRl://门店性质
                if(keyboardShown){
                    KeyboardUtils.hideSoftInput(getActivity(),hintViews);
                }
                // The nature picker is posted unless the server sent exactly one nature; with one
                // nature the row only shows that value.
                if (model.getData().getShop_nature().size() != 1) {
                    EventBusHelper.getInstance().postWithData(EventCodes.SHOW_NATURE_PICKER,natureMaps);
                }
                break;
            case R.id.appAllianceNewCreateSubmitTv://提交
                submitShop();
                break;
            default:
                break;
        }
    }
    /**
     * Rebuilds typeNames and typeMaps from the model each time it opens, then shows a full-screen
     * popup with one wheel. Scrolling records typeId and typeName; confirming writes the name into
     * the class text view, which fires watcher 6 and refreshes the submit button.
     */
    private void showTypePicker(AppAllianceNewCreateFragmentModel model){
        typeNames = new String[model.getData().getShop_type_info().size()];
        // Clearing first keeps typeMaps the same length as the new typeNames array; otherwise
        // indexes from the wheel would point at old entries.
        if (typeMaps.size() > 0) {
            typeMaps.clear();
        }
        for (int i = 0; i < model.getData().getShop_type_info().size(); i++) {
            Map<String,String> map = new HashMap<>(16);
            typeNames[i] = model.getData().getShop_type_info().get(i).getType_name();
            map.put("Type_id", model.getData().getShop_type_info().get(i).getType_id());
            map.put("Type_name", model.getData().getShop_type_info().get(i).getType_name());
            typeMaps.add(map);
        }
        View view = LayoutInflater.from(getActivity()).
                inflate(R.layout.wheel_buy_card_layout, null);
        WheelView typeWheelView = (WheelView) view.findViewById(R.id.buyCardTypeWheelView);
        typeWheelView.setViewAdapter(new WheelAdapter<>(getActivity(), typeNames));
        typeWheelView.addChangingListener(new WheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView oldView, int oldValue, int newValue) {
                typeId = typeMaps.get(newValue).get("Type_id");
                typeName = typeNames[newValue];

            }
        });
        typeWheelView.setVisibleItems(7);
        typePopup = new PopupWindow(getActivity());
        typePopup.setContentView(view);//设置View
        typePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置宽
        typePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置高
        // PopupWindow only closes on outside touches when it has a background, so an empty
        // BitmapDrawable is set together with setOutsideTouchable.
        typePopup.setBackgroundDrawable(new BitmapDrawable());//背景
        typePopup.setOutsideTouchable(true);//能否点击泡泡外部关闭泡泡 （设置了背景以后）
        typePopup.setFocusable(true);//获取焦点
        typePopup.setAnimationStyle(R.style.PopuAnimation);
        typePopup.setAnimationStyle(R.style.PopuAnimation);
        // The dimmed background shown here is hidden again by the dismiss listener, whether the
        // popup closes through cancel, confirm or an outside touch.
        showPopupBackground();
        typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                appAllianceNewCreateFragmentBg.setVisibility(View.GONE);
            }
        });
        typePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        TextView go_work_cancle = (TextView)view.findViewById(R.id.go_work_cancle);
        TextView go_work_success = (TextView)view.findViewById(R.id.go_work_success);
        go_work_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePopup != null) {
                    typePopup.dismiss();
                }
            }
        });
        go_work_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no scroll, onWheelChanged never ran, so the first type is used; for example
                // confirming right away selects typeNames[0] and typeMaps[0]'s Type_id.
                if (TextUtils.isEmpty(typeName)) {
                    typeName = typeNames[0];
                    typeId = typeMaps.get(0).get("Type_id");
                }
                appAllianceNewCreateClassTv.setText(typeName);
                // Resetting makes the next opening of the picker start from the first-item
                // fallback again.
                typeName = "";
                if (typePopup != null) {
                    typePopup.dismiss();
                }
            }
        });
    }
    /**
     * Shows a bottom dialog with a LoopView over the given names, preselected at the shopTypeInfos
     * entry whose id equals typeId. Finish reads shopTypeInfos at the loop's current index, so the
     * names passed in must be in shopTypeInfos order.
     */
    private void showNaturePicker(List<String> typeNames) {
       int type = 0;
       // The last matching entry wins; if none matches, or typeId is null, the wheel starts at
       // index 0.
       for (int i=0;i<shopTypeInfos.size();i++){
           if (shopTypeInfos.get(i).getType_id().equals(typeId)){
               type = i;
           }
       }
        final WheelPickerDialog picker = new WheelPickerDialog(getActivity(), R.style.Theme_Light_NoTitle_Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_picker_data, null);
        TextView txCancel = (TextView) view.findViewById(R.id.tx_title);
        txCancel.setText("取消");
        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        final LoopView loopView = (LoopView)view.findViewById(R.id.loop_data);
        loopView.setArrayList(typeNames);
        loopView.initItems();
        loopView.setTextSize(20);
        // setCurrentItem is skipped for an empty list, which has no index to select.
        if(typeNames.size() > 0){
            loopView .setCurrentItem(type);
        }
        View tx_finish = view.findViewById(R.id.tx_finish);
        tx_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
                typeId = shopTypeInfos.get(loopView.getCurrentItem()).getType_id();
                typeName = shopTypeInfos.get(loopView.getCurrentItem()).getType_name();
                appAllianceNewCreateClassTv.setText(typeName);
            }
        });
        Window dialogWindow = picker.getWindow();
        // Zero decor padding with full width and bottom gravity lets the picker span the screen
        // width at the bottom edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popup_locationchoose_bottom);
        picker.setContentView(view);
        // Both flags are off, so the dialog closes only through its cancel or finish text.
        picker.setCanceledOnTouchOutside(false);
        picker.setCancelable(false);
        picker.show();
    }
    private void showPopupBackground() {
        // The enter animation plays as the shared dim layer becomes visible; each popup's dismiss
        // path sets it back to GONE.
        Animation popuAnimation = AnimationUtils.loadAnimation(getActivity(), com.norraren.sousoudaojia.R.anim.popup_background_enter);
        appAllianceNewCreateFragmentBg.setAnimation(popuAnimation);
        appAllianceNewCreateFragmentBg.setVisibility(View.VISIBLE);
    }
    /**
     * Reacts to bus codes: REFRESH_CREATE_INFO reloads the quota, SHOP_CATEGORY_CHANGED uploads
     * the avatar for shopCategory, and NATURE_SELECTED applies the natureName and natureId stored
     * by setNature.
     */
    @Override
    public void onStatusChanged(int event) {
        if (event == EventCodes.REFRESH_CREATE_INFO){
            presenter.requestQuota();
        }else if (event == EventCodes.SHOP_CATEGORY_CHANGED){
            presenter.uploadShopAvatar(shopCategory);
        }else if (event == EventCodes.NATURE_SELECTED){
            appAllianceNewCreateNatureTv.setText(natureName);
            // Natures "1" and "3" use proportionalType "1" or "3", with the plain max, default and
            // description; natures "2" and "4" use "2" or "3" with the online values. Type "3"
            // therefore shows the row for every nature.
            if (TextUtils.equals("1", natureId) || TextUtils.equals("3", natureId)) {
                    if (TextUtils.equals("1", proportionalType) || TextUtils.equals("3", proportionalType)) {
                        appAllianceNewCreateStoreProportionateRl.setVisibility(View.VISIBLE);
                        appAllianceNewCreateProportionateHintTv.setVisibility(View.VISIBLE);
                        appAllianceNewCreateStoreProportionateHintTv.setText("抽成比例：");
                        appAllianceNewCreateStoreProportionateEd.setHint("请输入抽成比例");
                        // With proportionalMax "30", for example, the filter accepts 0 to 30 with
                        // up to two decimals.
                        appAllianceNewCreateStoreProportionateEd.setFilters(new InputFilter[]{new DecimalRangeFilter(0, Integer.parseInt(proportionalMax))});
                        // setFilters runs before setText, so the server default is checked
                        // against the new range.
                        appAllianceNewCreateStoreProportionateEd.setText(proportionalDefault);
                        appAllianceNewCreateProportionateHintTv.setText(proportionalDesc);
                        // Moves the cursor to the end of the default just written; if the default
                        // were null the length call would throw.
                        appAllianceNewCreateStoreProportionateEd.setSelection(proportionalDefault.length());
                    } else {
                        // Hiding the row also changes which branch refreshSubmitButton takes, so
                        // the proportion value is no longer required for submit.
                        appAllianceNewCreateStoreProportionateRl.setVisibility(View.GONE);
                        appAllianceNewCreateProportionateHintTv.setVisibility(View.GONE);
                    }
            }else if (TextUtils.equals("2", natureId) || TextUtils.equals("4", natureId)) {
                    if (TextUtils.equals("2", proportionalType) || TextUtils.equals("3", proportionalType)) {
                        appAllianceNewCreateStoreProportionateRl.setVisibility(View.VISIBLE);
                        appAllianceNewCreateProportionateHintTv.setVisibility(View.VISIBLE);
                        appAllianceNewCreateStoreProportionateHintTv.setText("充值折扣：");
                        appAllianceNewCreateStoreProportionateEd.setHint("请输入折扣比例");
                        appAllianceNewCreateStoreProportionateEd.setFilters(new InputFilter[]{new DecimalRangeFilter(0, Integer.parseInt(onlineProportionalMax))});
                        appAllianceNewCreateStoreProportionateEd.setText(onlineProportionalDefault);
                        appAllianceNewCreateProportionateHintTv.setText(onlineProportionalDesc);
                        appAllianceNewCreateStoreProportionateEd.setSelection(onlineProportionalDefault.length());
                    } else {
                        appAllianceNewCreateStoreProportionateRl.setVisibility(View.GONE);
                        appAllianceNewCreateProportionateHintTv.setVisibility(View.GONE);
                    }
            }

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
    @Override
    public void onDataLoaded(int event, List<Map<String, String>> provinceList) {

    }
    /**
     * Chooses the required fields from two rows' visibility: the proportion row adds the
     * proportion value, and the website row (shown for natures other than "1" and "3") needs the
     * website field instead of the area and detail address. Store name, class, shopCategory,
     * keeper name, phone and price are required in all four branches.
     */
    private void refreshSubmitButton(){
        if (appAllianceNewCreateStoreProportionateRl.getVisibility() == View.VISIBLE){//显示抽成比例
            if (appAllianceNewCreateStoreInternetSiteRl.getVisibility() == View.VISIBLE){//线上店
                if (!TextUtils.isEmpty(appAllianceNewCreateStoreNameEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStoreProportionateEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateClassTv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(shopCategory) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStorekeeperNameEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreatePhoneNumberEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStoreInternetSiteEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStorePriceEd.getText().toString().trim())
                        ){
                    appAllianceNewCreateSubmitTv.setEnabled(true);
                    appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_select_ff4466);
                }else {
                    appAllianceNewCreateSubmitTv.setEnabled(false);
                    appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_unselect_ff4466);
                }
            }else {
                if (!TextUtils.isEmpty(appAllianceNewCreateStoreNameEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateClassTv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(shopCategory) &&
                        !TextUtils.isEmpty(appAllianceNewCreateAddressTv.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStoreProportionateEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreatDetialsAddressEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStorekeeperNameEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreatePhoneNumberEd.getText().toString().trim()) &&
                        !TextUtils.isEmpty(appAllianceNewCreateStorePriceEd.getText().toString().trim())
                        ){
                    appAllianceNewCreateSubmitTv.setEnabled(true);
                    appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_select_ff4466);
                }else {
                    appAllianceNewCreateSubmitTv.setEnabled(false);
                    appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_unselect_ff4466);
                }
            }
        }else if (appAllianceNewCreateStoreInternetSiteRl.getVisibility() == View.VISIBLE) {//线上店
            if (!TextUtils.isEmpty(appAllianceNewCreateStoreNameEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateClassTv.getText().toString().trim()) &&
                    !TextUtils.isEmpty(shopCategory) &&
                    !TextUtils.isEmpty(appAllianceNewCreateStorekeeperNameEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreatePhoneNumberEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateStoreInternetSiteEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateStorePriceEd.getText().toString().trim())
                    ) {
                appAllianceNewCreateSubmitTv.setEnabled(true);
                appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_select_ff4466);
            } else {
                appAllianceNewCreateSubmitTv.setEnabled(false);
                appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_unselect_ff4466);
            }
        }else {
            if (!TextUtils.isEmpty(appAllianceNewCreateStoreNameEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateClassTv.getText().toString().trim()) &&
                    !TextUtils.isEmpty(shopCategory) &&
                    !TextUtils.isEmpty(appAllianceNewCreateAddressTv.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreatDetialsAddressEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateStorekeeperNameEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreatePhoneNumberEd.getText().toString().trim()) &&
                    !TextUtils.isEmpty(appAllianceNewCreateStorePriceEd.getText().toString().trim())
                    ){
                appAllianceNewCreateSubmitTv.setEnabled(true);
                appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_select_ff4466);
            }else {
                appAllianceNewCreateSubmitTv.setEnabled(false);
                appAllianceNewCreateSubmitTv.setBackgroundResource(R.drawable.apsm_kiting_unselect_ff4466);
            }
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog is declared outside this file and is expected to exist before the
        // presenter calls this.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * Applies the quota response: it fills the top counters, price row, nature list and proportion
     * settings, then asks for the regional data the address wheels need.
     */
    @Override
    public void showCreateFragment(AppAllianceNewCreateFragmentModel model) {
        this.model = model;
        // The types are appended to shopTypeInfos, which showNaturePicker matches against typeId
        // by index.
        shopTypeInfos.addAll(model.getData().getShop_type_info());
        shopDescription = model.getData().getShop_description();
        // The top banner shows only with a non-empty surplus number; the second counter also needs
        // on_line_num.
        if (!TextUtils.isEmpty(model.getData().getSurolus_num())){
            appAllianceNewCreateTopRl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.getData().getOn_line_num())){
                appAllianceNewCreateTopTwoNumberTv.setVisibility(View.VISIBLE);
                appAllianceNewCreateTopHintTwoTv.setVisibility(View.VISIBLE);
            }else {
                appAllianceNewCreateTopTwoNumberTv.setVisibility(View.GONE);
                appAllianceNewCreateTopHintTwoTv.setVisibility(View.GONE);
            }
        }else {
            appAllianceNewCreateTopRl.setVisibility(View.GONE);
        }
        appAllianceNewCreateTopNumberTv.setText(model.getData().getSurolus_num());
        appAllianceNewCreateTopTwoNumberTv.setText(model.getData().getOn_line_num());
        appAllianceNewCreateTopHintTv.setText(model.getData().getQuota_desc());
        appAllianceNewCreateTopHintTwoTv.setText(model.getData().getOn_line_quota_desc());
        presenter.requestRegionalInfo();
        // A price_display_status of "0" shows the price field for input; otherwise the field is
        // hidden and pre-filled with the server amount, which still satisfies the price check in
        // refreshSubmitButton.
        if (TextUtils.equals("0",model.getData().getPrice_display_status())){
            appAllianceNewCreateStorePriceRl.setVisibility(View.VISIBLE);
        }else {
            appAllianceNewCreateStorePriceRl.setVisibility(View.GONE);
            appAllianceNewCreateStorePriceEd.setText(model.getData().getAmount());
        }
        // The first nature becomes the default selection, so natureId and openingAmount have
        // values before any user choice.
        if (model.getData().getShop_nature().size() > 0) {//门店性质
            appAllianceNewCreateNatureTv.setText(model.getData().getShop_nature().get(0).getNature_name());
            natureId = model.getData().getShop_nature().get(0).getNature_id();
            openingAmount = model.getData().getShop_nature().get(0).getShop_opening_amount();

                showLess(model.getData().getShop_nature().get(0).getNature_id());

            // The arrow shows only when there is more than one nature to choose from, matching the
            // click guard in onViewClicked.
            if (model.getData().getShop_nature().size() > 1) {
                appAllianceNewCreateNatureRightImageView.setVisibility(View.VISIBLE);
            } else {
                appAllianceNewCreateNatureRightImageView.setVisibility(View.INVISIBLE);
            }
            // Cleared before rebuilding so that a repeated quota response leaves one map per
            // nature instead of duplicates.
            if (natureMaps.size() > 0) {
                natureMaps.clear();
            }
            for (int i = 0; i < model.getData().getShop_nature().size(); i++) {
                Map<String, String> map = new HashMap<>(16);
                map.put("nature_id",model.getData().getShop_nature().get(i).getNature_id());
                map.put("nature_name",model.getData().getShop_nature().get(i).getNature_name());
                map.put("shop_opening_amount",model.getData().getShop_nature().get(i).getShop_opening_amount());
                natureMaps.add(map);
            }
        }
        if (TextUtils.equals("0", model.getData().getShop_nature_status())) {//status = 1时 开店性质隐藏不可点击 = 0时 开店性质可点击
            appAllianceNewCreateNatureRl.setVisibility(View.VISIBLE);
        }else {
            appAllianceNewCreateNatureRl.setVisibility(View.GONE);

        }
        // These values must be stored before the block below, which reads them through natureId
        // and proportionalType, and before NATURE_SELECTED runs the same setup.
        proportionalType =  model.getData().getProportional_type();
        proportionalMax = model.getData().getProportional_maximum();
        onlineProportionalMax =model.getData().getOnline_proportional_maximum();
        proportionalDesc = model.getData().getProportional_desc();
        onlineProportionalDesc = model.getData().getOnline_proportional_desc();
        proportionalDefault = model.getData().getProportional_default();
        onlineProportionalDefault = model.getData().getOnline_proportional_default();

        if (TextUtils.equals("1", natureId) || TextUtils.equals("3", natureId)) {
            if (TextUtils.equals("1", proportionalType) || TextUtils.equals("3", proportionalType)) {
                appAllianceNewCreateStoreProportionateRl.setVisibility(View.VISIBLE);
                appAllianceNewCreateProportionateHintTv.setVisibility(View.VISIBLE);
                appAllianceNewCreateStoreProportionateHintTv.setText("抽成比例：");
                // Unlike onStatusChanged, the text is set before the filter is installed here, so
                // the default is written without range checking.
                appAllianceNewCreateStoreProportionateEd.setText(proportionalDefault);
                appAllianceNewCreateProportionateHintTv.setText(proportionalDesc);
                appAllianceNewCreateStoreProportionateEd.setFilters(new InputFilter[]{new DecimalRangeFilter(0, Integer.parseInt(proportionalMax))});
                appAllianceNewCreateStoreProportionateEd.setSelection(proportionalDefault.length());
            } else {
                appAllianceNewCreateStoreProportionateRl.setVisibility(View.GONE);
                appAllianceNewCreateProportionateHintTv.setVisibility(View.GONE);
            }
        }else if (TextUtils.equals("2", natureId) || TextUtils.equals("4", natureId)) {
            if (TextUtils.equals("2", proportionalType) || TextUtils.equals("3", proportionalType)) {
                appAllianceNewCreateStoreProportionateRl.setVisibility(View.VISIBLE);
                appAllianceNewCreateProportionateHintTv.setVisibility(View.VISIBLE);
                appAllianceNewCreateStoreProportionateHintTv.setText("充值折扣：");
                appAllianceNewCreateStoreProportionateEd.setText(onlineProportionalDefault);
                appAllianceNewCreateProportionateHintTv.setText(onlineProportionalDesc);
                appAllianceNewCreateStoreProportionateEd.setFilters(new InputFilter[]{new DecimalRangeFilter(0, Integer.parseInt(onlineProportionalMax))});
                appAllianceNewCreateStoreProportionateEd.setSelection(onlineProportionalDefault.length());
            } else {
                appAllianceNewCreateStoreProportionateRl.setVisibility(View.GONE);
                appAllianceNewCreateProportionateHintTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Natures "1" and "3" show the area and detail address rows and hide the website row; any
     * other id, including null, does the opposite. Natures "3" and "4" also show the nature hint.
     */
    private void  showLess(String natureId){

        if (TextUtils.equals("1", natureId) || TextUtils.equals("3", natureId)) {
            appAllianceNewCreateAddressRl.setVisibility(View.VISIBLE);
            appAllianceNewCreatDetialsAddressRl.setVisibility(View.VISIBLE);
            appAllianceNewCreateStoreInternetSiteRl.setVisibility(View.GONE);

        }else {
            appAllianceNewCreateAddressRl.setVisibility(View.GONE);
            appAllianceNewCreatDetialsAddressRl.setVisibility(View.GONE);
            appAllianceNewCreateStoreInternetSiteRl.setVisibility(View.VISIBLE);
        }


        if (TextUtils.equals("3", natureId) || TextUtils.equals("4", natureId)) {
            appAllianceNewCreateNatureHintTv.setVisibility(View.VISIBLE);
        } else {
            appAllianceNewCreateNatureHintTv.setVisibility(View.GONE);
        }

    }
    @Override
    public void showCreateCity(AppAllianceNewCreateCityModel model) {//省市区列表
         parseCityData(model);
    }

    /**
     * Clears the form and the avatar, reloads the quota, shows the server message and opens
     * AppAllianceDetailActivity for the new record_id. Each setText("") fires its watcher, so the
     * submit button is disabled again.
     */
    @Override
    public void showCreateResult(String recordId,String message) {
        presenter.requestQuota();
        shopAvatar ="";
        appAllianceNewCreateNatureTv.setText("");
        appAllianceNewCreateProvinceAddressTv.setText("");
        appAllianceNewCreateCityAddressTv.setText("");
        appAllianceNewCreateAddressTv.setText("");
        appAllianceNewCreateStoreNameEd.setText("");
        appAllianceNewCreateStorekeeperNameEd.setText("");
        appAllianceNewCreatDetialsAddressEd.setText("");
        appAllianceNewCreatePhoneNumberEd.setText("");
        appAllianceNewCreateStorePriceEd.setText("");
        appAllianceNewCreateClassTv.setText("");
        appAllianceNewCreateStoreInternetSiteEd.setText("");
        appAllianceNewCreateHeaderTv.setVisibility(View.VISIBLE);
        appAllianceNewCreateHeaderImageView.setVisibility(View.GONE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        //进入选中的企业详情页面
        startActivity(new Intent(getActivity(), AppAllianceDetailActivity.class).putExtra("record_id", recordId));
    }

    /**
     * Assigns displayOptions for the universal image loader: disk and memory caching, EXACTLY
     * scaling, RGB_565 bitmaps and corners rounded by 8dp converted to pixels.
     */
    private void initImageOptions() {
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.dip2px(getActivity(), 8.0F)))
                .build();
    }
    /**
     * Called with the uploaded avatar URL; it swaps the placeholder text for the image, keeps the
     * URL in shopAvatar for submit, and refreshes the submit button.
     */
    @Override
    public void showCreateMessage(String shop_avatar) {
        appAllianceNewCreateHeaderTv.setVisibility(View.GONE);
        appAllianceNewCreateHeaderImageView.setVisibility(View.VISIBLE);
        shopAvatar = shop_avatar;
        // Glide loads the URL with 20-pixel rounded corners into the header image view.
        Glide.with(getActivity()).load(shop_avatar).apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(appAllianceNewCreateHeaderImageView);
        refreshSubmitButton();
    }
    /**
     * The uploaded avatar URL sent as "shop_avatar"; showCreateResult resets it to an empty
     * string.
     */
    private String shopAvatar;
    /**
     * Reused on every submit; each call writes the same keys again, so no value from an earlier
     * submit survives under a different key.
     */
    private Map<String,String> submitParams = new HashMap<>(16);
    /**
     * Turns the displayed province, city and area names back into ids by searching cityData and
     * cityInfos, fills submitParams from the form and the stored nature, type and avatar values,
     * and hands them to presenter.submitApply.
     */
    private void submitShop(){
        String provinceName = appAllianceNewCreateProvinceAddressTv.getText().toString();
        String cityName = appAllianceNewCreateCityAddressTv.getText().toString();
        String areaName = appAllianceNewCreateAddressTv.getText().toString();
        // The last province whose name equals the shown text supplies provinceId; the city search
        // then only looks inside that province.
        for (int i=0;i<cityData.size();i++){
            AppAllianceNewCreateCityModel.DataBean dataBean = cityData.get(i);
            if (dataBean.getProvince_name().equals(provinceName)){
                provinceId = dataBean.getProvince_id();
            }
        }
        if (cityName!=null) {

            for (int i=0;i<cityData.size();i++){
                if (!TextUtils.equals(cityData.get(i).getProvince_id(), provinceId)) {
                    continue;
                }
                List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean> provinceCities = cityData.get(i).getCity_info();
                for (int k=0;k<provinceCities.size();k++){
                    AppAllianceNewCreateCityModel.DataBean.CityInfoBean cityInfoBean = provinceCities.get(k);
                    if (cityInfoBean.getCity_name().equals(cityName)){
                        cityId = cityInfoBean.getCity_id();
                    }
                }
            }
        }
        if (areaName!=null) {


            // cityInfos holds the cities of every province, so the area search is narrowed by
            // cityId instead of by province.
            for (int m=0;m<cityInfos.size();m++){
                if (TextUtils.equals(cityInfos.get(m).getCity_id(),cityId)){
                    for (int n=0;n<cityInfos.get(m).getArea_info().size();n++){
                        AppAllianceNewCreateCityModel.DataBean.CityInfoBean.AreaInfoBean areaInfoBean = cityInfos.get(m).getArea_info().get(n);
                        if (areaInfoBean.getArea_name().equals(areaName)){
                            areaId = areaInfoBean.getArea_id();
                        }
                    }
                }

            }
        }
        // Ids with no match fall back to "0"; with no address picked, all three go out as "0".
        if (provinceId ==null){
            provinceId = "0";
        }
        if (cityId ==null){
            cityId = "0";
        }
        if (areaId ==null){
            areaId = "0";
        }
        submitParams.put("nature_id", natureId);
        submitParams.put("store_name", appAllianceNewCreateStoreNameEd.getText().toString().trim());
        submitParams.put("province_id", provinceId);
        submitParams.put("city_id", cityId);
        submitParams.put("area_id", areaId);
        // For nature "2" the address rows are hidden by showLess, so the website field's text
        // stored by watcher 7 is sent instead of the detail address field.
        if (TextUtils.equals("2",natureId)){
            submitParams.put("detailed_address", detailedAddress);
        }else {
            submitParams.put("detailed_address",appAllianceNewCreatDetialsAddressEd.getText().toString().trim());
        }
        submitParams.put("shopkeeper_name", appAllianceNewCreateStorekeeperNameEd.getText().toString().trim());
        submitParams.put("mobile", appAllianceNewCreatePhoneNumberEd.getText().toString().trim());
        submitParams.put("amount", openingAmount);
        submitParams.put("type_id", typeId);
        submitParams.put("shop_avatar", shopAvatar);
        submitParams.put("web_address",appAllianceNewCreateStoreInternetSiteEd.getText().toString().trim());
        submitParams.put("proportional",appAllianceNewCreateStoreProportionateEd.getText().toString().trim());
        presenter.submitApply(submitParams);
    }


    /**
     * Inflates a new full-screen popup on each open and wires its confirm and cancel buttons; the
     * wheels inside are set up afterwards by showCityWheels.
     */
    private void showCityPopup(){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        cityPopupView = inflater.inflate(R.layout.popu_city,null);
        cityPopup = new PopupWindow(cityPopupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        cityConfirmTv = cityPopupView.findViewById(R.id.tv_confirm);
        cityCancelTv = cityPopupView.findViewById(R.id.tv_cancel);
        cityConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the area text fires watcher 1, which refreshes the submit button with
                // the new address.
                appAllianceNewCreateProvinceAddressTv.setText(selectedProvince);
                appAllianceNewCreateCityAddressTv.setText(selectedCity);
                appAllianceNewCreateAddressTv.setText(selectedArea);
                cityPopup.dismiss();
            }
        });

        cityCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopup.dismiss();
                cityPopup = null;
            }
        });

        cityPopup.setFocusable(true);
        cityPopup.showAtLocation(cityPopupView, Gravity.NO_GRAVITY,0,0);

        cityPopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch handler returns false, so touches on the popup view still reach the
                // wheels and buttons.
                if (cityPopup!=null) {
                    cityPopup.isShowing();
                }
                return false;
            }
        });
    }
    /**
     * Order matters: the wheels are found in the popup view, listeners are added, then the
     * adapters load province data and fill the city and area wheels.
     */
    private void showCityWheels(View view){
        bindCityWheels(view);
        addWheelListeners();
        setupWheelAdapters();
    }
    private void bindCityWheels(View view) {

        // Looked up in the given view, which must be the popup inflated by showCityPopup.
        provinceWheel =  view.findViewById(R.id.popup_wheelview_province);
        cityWheel =  view.findViewById(R.id.popup_wheelview_city);
        areaWheel =  view.findViewById(R.id.popup_wheelview_district);
    }
    /**
     * 为滚轮添加滚动监听
     */
    private void addWheelListeners() {
        // The fragment itself is the listener; onWheelChanged tells the wheels apart by reference.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);
    }
    /**
     * 为滚轮设置适配器
     */
    private void setupWheelAdapters() {
        // Needs provinceNames from parseCityData; before region data arrives it is null and the
        // lookups that follow fail.
        provinceWheel.setViewAdapter(new WheelAdapter<>(getActivity(), provinceNames));
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        areaWheel.setVisibleItems(7);
        updateCityWheel();
        updateAreaWheel();
    }
    /**
     * 更新城市滚轮的内容
     */
    private void updateCityWheel() {
        // Uses the province under the wheel, resets the city wheel to its first entry and rebuilds
        // the areas. A province missing from the map gets a single blank city.
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceNames[pCurrent];
        String[] cityNames = cityNamesByProvince.get(selectedProvince);
        if (cityNames == null) {
            cityNames = new String[]{""};
        }
        cityWheel.setViewAdapter(new WheelAdapter<>(getActivity(), cityNames));
        cityWheel.setCurrentItem(0);
        updateAreaWheel();
    }
    /**
     * 更新地区滚轮的内容
     */
    private void updateAreaWheel() {
        // Fills the area wheel for the city under the city wheel. An empty or missing area list
        // shows one blank item and sets selectedArea to ""; otherwise the first area is selected.
        // A province with zero cities blanks both wheels and both selections.
        int cCurrent = cityWheel.getCurrentItem();
        if (cityNamesByProvince.get(selectedProvince).length!=0) {
            selectedCity = cityNamesByProvince.get(selectedProvince)[cCurrent];
            String[] areaNames = areaNamesByCity.get(selectedCity);
            if (areaNames == null || areaNames.length == 0) {
                selectedArea = "";
                areaWheel.setViewAdapter(new WheelAdapter<>(getActivity(), new String[]{""}));
            } else {
                selectedArea = areaNames[0];
                areaWheel.setViewAdapter(new WheelAdapter<>(getActivity(), areaNames));
                areaWheel.setCurrentItem(0);
            }
        }else {
            cityWheel.setViewAdapter(new WheelAdapter<>(getActivity(), new String[]{""}));
            areaWheel.setViewAdapter(new WheelAdapter<>(getActivity(), new String[]{""}));
            selectedCity = "";
            selectedArea = "";
        }

    }
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel){
            updateCityWheel();
        }else if (wheel == cityWheel){
            updateAreaWheel();
        }else if (wheel == areaWheel){
            selectedArea = areaNamesByCity.get(selectedCity)[newValue];
        }
    }

    /**
     * Lookup tables from parseCityData keyed by name: province name to its city names, and city
     * name to its area names. Two cities with the same name share one key, so the later city's
     * areas replace the earlier ones.
     */
    Map<String,String[]> cityNamesByProvince = new HashMap<>();
    Map<String,String[]> areaNamesByCity = new HashMap<>();
    List<AppAllianceNewCreateCityModel.DataBean> cityData = new ArrayList<>();
    /**
     * Flat lists of every city and every area across all provinces; submitShop searches cityInfos
     * to resolve areaId.
     */
    List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean> cityInfos = new ArrayList<>();
    List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean.AreaInfoBean> areaInfos = new ArrayList<>();
    /**
     * Takes the region tree from the model and builds provinceNames and the two name tables, with
     * the first province, city and area as the initial selection. Any exception is printed and
     * stops the parse, leaving the tables partly filled.
     */
    private void parseCityData(AppAllianceNewCreateCityModel model){
        cityData = model.getData();
        try {
            if (cityData!=null&&!cityData.isEmpty()) {
                selectedProvince = cityData.get(0).getProvince_name();
                List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean> cityInfoBeans = cityData.get(0).getCity_info();
                if (cityInfoBeans!=null&&!cityInfoBeans.isEmpty()) {
                    selectedCity = cityInfoBeans.get(0).getCity_name();
                    // A first city without areas leaves the selected area blank.
                    List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean.AreaInfoBean> firstAreas = cityInfoBeans.get(0).getArea_info();
                    selectedArea = firstAreas.isEmpty() ? "" : firstAreas.get(0).getArea_name();
                }
            }
            // A null cityData passes the check above but throws here; the catch then leaves
            // provinceNames as it was.
            provinceNames = new String[cityData.size()];
            for (int i = 0; i < cityData.size(); i++) {
                provinceNames[i] = cityData.get(i).getProvince_name();
                List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean> cityInfo = cityData.get(i).getCity_info();
                String[] cities = new String[cityInfo.size()];
                // These lists are appended to on each call, so they grow if region data is parsed
                // more than once.
                cityInfos.addAll(cityInfo);
                for (int j = 0; j < cityInfo.size(); j++) {
                    cities[j] = cityInfo.get(j).getCity_name();
                    List<AppAllianceNewCreateCityModel.DataBean.CityInfoBean.AreaInfoBean> areaInfo = cityInfo.get(j).getArea_info();
                    String[] areas = new String[areaInfo.size()];
                    areaInfos.addAll(areaInfo);
                    for (int k = 0; k < areaInfo.size(); k++) {
                        areas[k] = areaInfo.get(k).getArea_name();
                    }
                    areaNamesByCity.put(cities[j], areas);
                }
                cityNamesByProvince.put(provinceNames[i], cities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置编辑框不超过小数点的范围
     */
    public class DecimalRangeFilter implements InputFilter {
        private float minValue;
        private float maxValue;
        /**
         * The bounds can be given in either order; isInRange orders them.
         */
        public DecimalRangeFilter(float minValue, float maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }
        /**
         * The string form parses both bounds with Float.valueOf; a non-numeric string throws a
         * NumberFormatException from the constructor.
         */
        public DecimalRangeFilter(String minValue, String maxValue) {
            this.minValue = Float.valueOf(minValue);
            this.maxValue = Float.valueOf(maxValue);
        }
        //source 新输入 dest 旧值
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the typed text and returning "" drops it. A "." typed into an
            // empty field becomes "0."; once the old text has two decimals (".25" is 3 characters)
            // further input is dropped; otherwise old text plus new input must parse and lie in
            // range. With bounds 0 and 30, "2" then "5" gives 25 and is kept, while "3" then "5"
            // gives 35 and is dropped.
            try {
              if (source.equals(".") && dest.toString().length() ==0){
                  return "0.";
              }
              if (dest.toString().contains(".")){
                  int index = dest.toString().indexOf( ".");
                  String mSubString = dest.toString().substring(index);
                  if (mSubString.length() == 3) {
                      return "";
                  }
              }
                float value = Float.valueOf(dest.toString() + source.toString());
                if (isInRange(minValue, maxValue, value)) {
                    return null;
                }
            } catch (Exception e) {
            }
            return "";
        }
        /**
         * Checks c between a and b, whichever bound is larger: isInRange(30, 0, 12) and
         * isInRange(0, 30, 12) are both true.
         */
        private boolean isInRange(float a, float b, float c) {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
    /**
     * The position number given in initListeners selects the field-specific handling; every
     * instance refreshes the submit button after each change.
     */
    class FieldTextWatcher implements TextWatcher {
        private int position = 0;

        public FieldTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * The cap below makes 200 characters the limit: 201 typed characters become the first 197
         * plus "...", exactly 200, and a LengthFilter(200) then blocks further input.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Watcher 7 is attached to the website field, but it stores the current text
            // into detailedAddress. submitShop sends that value as detailed_address when
            // natureId is "2".
            if (position == 7) {
                int num = s.toString().length();
                detailedAddress = s.toString();
                if (num > 200) {
                    appAllianceNewCreateStoreInternetSiteEd.setText(s.toString().substring(0, 197) + "...");
                    appAllianceNewCreateStoreInternetSiteEd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs before the price clean-up; the setText calls below start this watcher again,
            // which refreshes the button with the corrected text.
            refreshSubmitButton();
            if (position == 0) {//门店名称
            } else if (position == 1) {
            } else if (position == 2) {
            } else if (position == 3) {
            } else if (position == 4) {
            } else if (position == 5) {//门店单价
                // Price rules: at most two decimals, a leading "." becomes "0.", a leading zero
                // must be followed by ".", and values over 10000 are cut to their first four
                // characters.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains(".")) {
                        //如果只是点还好，如果是其他的小数并且小数位超过两位
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            // Keeps the decimal point plus two digits: "3.456" becomes "3.45".
                            String text = (String) s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            appAllianceNewCreateStorePriceEd.setText(text);
                            appAllianceNewCreateStorePriceEd.setSelection(text.length());
                        }
                    }

                    // A field holding only "." becomes "0." with the cursor after the point.
                    if (s.toString().trim().substring(0).equals(".")) {
                        String text = "0" + s;
                        appAllianceNewCreateStorePriceEd.setText(text);
                        appAllianceNewCreateStorePriceEd.setSelection(2);
                    }

                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            // A leading zero followed by a digit is cut back to the single zero:
                            // "05" becomes "0". The return skips the range check, which the
                            // re-triggered watcher runs.
                            appAllianceNewCreateStorePriceEd.setText(s.subSequence(0, 1));
                            appAllianceNewCreateStorePriceEd.setSelection(1);
                            return;
                        }
                    }

                    if (!TextUtils.equals(".", s.toString())) {
                        // The length 4 cut works on the text, not the value: "12345" becomes
                        // "1234", and "10000.5" becomes "1000".
                        if (Double.parseDouble(s.toString()) > 10000) {
                            String text = (String) s.toString().subSequence(0, 4);
                            appAllianceNewCreateStorePriceEd.setText(text);
                            appAllianceNewCreateStorePriceEd.setSelection(text.length());
                        }
                    }

                }
            } else if (position == 6) {
            } else if (position == 7) {
            } else if (position == 8) {
            } else if (position == 9) {
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
