/*
 * Drives a report screen where the user picks a shop category from a wheel popup and supplies four
 * photos before submitting through ReportPresenter. initData sends a first saveData request, and
 * its reply in showReportInfo supplies the photo source mode, the category list, an optional
 * message and, when editing, the existing images and ids. Each photo tap records a slot index,
 * gets a picture from the camera or gallery, compresses it with Luban and uploads it; the upload
 * reply fills that slot's two id entries in the shared requestParams map. Submitting sets
 * isSubmitting and resends the same map, so the next showReportInfo call finishes the activity
 * with RESULT_REPORT_DONE.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.kevin.crop.UCrop;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.CropActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.ReportPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ReportView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.RePortInfoModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ReportModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ShopTypeAdapter;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 商铺分类
 * 报备页面
 */
public class ReportActivity extends BaseNewSuperActivity implements ReportView, WheelChangeListener {

    private LinearLayout backLayout,firstLayout,secondLayout,thirdLayout,fourthLayout;
    private TextView titleTv;
    private ImageView firstImage,secondImage,thirdImage,fourthImage;
    /**
     * Request body shared by the load and submit calls; it starts with eight image id keys set to
     * "0" and later holds the ids from uploads or from an existing report, plus shop_type.
     */
    private Map<String, String> requestParams;
    /**
     * Destination Uri of the crop started by startCrop, built from cropFile.
     */
    private Uri cropUri;

    //当前是第几个上传图片的对象
    //方便上传图片回调的时候、判断如何使用
    private int currentImageIndex = 0;

    //是否点击了确认按钮
    private boolean isSubmitting = false;

    /**
     * Target file for the camera intent; if it is null or missing when the result arrives,
     * onActivityResult rebuilds it from photoDir and the static capturedFileName.
     */
    private File captureFile;
    /**
     * Set by startCrop; its absolute path is what the crop-result branch of onActivityResult
     * uploads.
     */
    private File cropFile;
    /**
     * Latest page data from the presenter; showReportMessageDialog reads its two message texts
     * from here.
     */
    RePortInfoModel reportInfo;

    //否为编辑操作
    private String editMethod = "";
    /**
     * Its label switches between the add and the resubmit wording in showReportInfo.
     */
    private TextView submitTv;
    private RelativeLayout rootLayout;

    /**
     * Created in initData; every network call goes through it, and it answers through the
     * ReportView callbacks below.
     */
    private ReportPresenter presenter;

    /**
     * Request codes given to startActivityForResult and matched again in onActivityResult.
     */
    private final static int REQUEST_CAPTURE_IMAGE = 0;
    private static final int REQUEST_PICK_IMAGE = 11;

    // 权限申请结果的消息
    private static final int MSG_PERMISSION_GRANTED = 1;
    /**
     * Both messages are posted by the callbacks in requestPermission and handled in
     * PermissionHandler.
     */
    private static final int MSG_PERMISSION_DENIED = 2;

    /**
     * Path of the most recent compressed image sent for upload.
     */
    String uploadedUrl;

    /**
     * 照片的相关设置
     */
    private static final File photoDir = new File(FileUtils.getCompressDir());
    /**
     * Static, so the last capture name outlives this activity instance and lets onActivityResult
     * find the photo when captureFile is no longer set.
     */
    private static String capturedFileName;
    /**
     * Created once and reused by every later call to showReportMessageDialog.
     */
    Dialog alertDialog;
    private TextView hintTv;
    private TextView storeClassTv;
    private RelativeLayout storeClassLayout;
    /**
     * Recreated each time the category popup is built; onChanged compares the wheel it receives
     * against this field.
     */
    private WheelViewTest shopTypeWheel;
    private ShopTypeAdapter shopTypeAdapter;

    /**
     * Rebuilt on every showShopTypePopup call; onKeyDown checks whether it is currently showing.
     */
    private PopupWindow shopTypePopup;
    /**
     * Dim layer behind the category popup, shown with an animation and hidden again by the popup's
     * dismiss listener.
     */
    private RelativeLayout centerBgLayout;
    /**
     * Filled from the page data in showReportInfo; wheel positions index straight into this list.
     */
    private List<RePortInfoModel.DataBean.ShopTypeListBean> shopTypes;

    //选中的分类的名称
    private String selectStoreClassName = "";
    /**
     * Category id sent as shop_type on submit; set by onChanged, by the confirm fallback or by the
     * preselection in showReportInfo.
     */
    private String storeClassId = "";
    /**
     * True only after the wheel has been scrolled since the popup opened; confirm falls back to
     * the first category when it is false, and confirm, cancel and an outside tap all reset it.
     */
    private boolean isStoreClassPicked = false;
    /**
     * Result code handed back to the caller after a successful submit, together with the refreshH5
     * extra.
     */
    public static final  int RESULT_REPORT_DONE = 1111;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private PermissionHandler permissionHandler = new PermissionHandler();



    /**
     * Handles the outcome of requestPermission: a grant re-checks storage access and either opens
     * the category popup or asks for storage next, so camera and storage are requested one after
     * another; a denial only shows a toast.
     */
    private class PermissionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PERMISSION_GRANTED:
                    // Reached after the camera grant too, when storage may still be missing; the
                    // storage request started here posts this same message again once granted.
                    if (PermissionsManager.getInstance().hasAllPermissions(context,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        showShopTypePopup();
                    } else {
                        requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    }

                    break;

                case MSG_PERMISSION_DENIED:
                    toastUtil.showToast(context, getResources().getString(R.string.access_reject_hit));
                    break;
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.report_activity;
    }

    @Override
    protected void initViews() {

        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        firstLayout = (LinearLayout) findView(R.id.reportFirstLin);
        secondLayout = (LinearLayout) findView(R.id.reportSecondLin);
        thirdLayout = (LinearLayout) findView(R.id.reportThirdLin);
        fourthLayout = (LinearLayout) findView(R.id.reportFourLin);

        firstImage = (ImageView) findView(R.id.reportPhotoFirstImage);
        secondImage = (ImageView) findView(R.id.reportPhotoSecondImage);
        thirdImage = (ImageView) findView(R.id.reportPhotoThirdImage);
        fourthImage = (ImageView) findView(R.id.reportPhotoFourImage);

        submitTv = (TextView) findView(R.id.submitReportTv);

        rootLayout = (RelativeLayout) findView(R.id.reportBg);
        storeClassTv=(TextView)findView(R.id.selectStoreClassTv);
        storeClassLayout=(RelativeLayout)findView(R.id.selectStoreClassRl);
        centerBgLayout=(RelativeLayout)findView(R.id.new_center_bg);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        // The presenter gets this activity both as context and as the ReportView that receives its
        // replies.
        presenter = new ReportPresenter(this, this);
        titleTv.setText("报备");

        // Passed on unchanged as the method parameter; getStringExtra gives null when the caller
        // did not set the extra.
        editMethod = getIntent().getStringExtra("is_edit");
        // Capacity 16 leaves room for the eleven keys put below plus shop_type updates.
        requestParams = new HashMap<>(16);
        requestParams.put("store_id", getIntent().getStringExtra("store_id"));
        requestParams.put("inv_user_id", getIntent().getStringExtra("inv_user_id"));
        requestParams.put("method", editMethod);

        // Each photo slot has an original id and a compressed id; "0" marks a slot as not uploaded
        // until showUploadedImage or showReportInfo replaces it.
        requestParams.put("business_img_id", "0");
        requestParams.put("business_use_img_id", "0");

        requestParams.put("cashier_img_id", "0");
        requestParams.put("cashier_use_img_id", "0");

        requestParams.put("doorhead_img_id", "0");
        requestParams.put("doorhead_use_img_id", "0");

        requestParams.put("licence_img_id", "0");
        requestParams.put("licence_use_img_id", "0");
        //默认传0、获取是否弹框的内容
        requestParams.put("shop_type","0");
        // isSubmitting is still false here, so the reply is treated as page data in showReportInfo
        // rather than as a finished submit.
        presenter.saveData(requestParams);

    }




    @Override
    protected void initListeners() {
        // Every click, including those on popup buttons registered later, goes to the single
        // onClick below.
        backLayout.setOnClickListener(this);

        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        fourthLayout.setOnClickListener(this);

        firstImage.setOnClickListener(this);
        secondImage.setOnClickListener(this);
        thirdImage.setOnClickListener(this);
        fourthImage.setOnClickListener(this);

        submitTv.setOnClickListener(this);
        storeClassLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // When isFastClick reports a rapid repeat, the whole switch is skipped and the click does
        // nothing.
        if (!ScreenUtil.isFastClick()) {

            switch (v.getId()) {
                case R.id.back_ll:
                    finish();
                    break;
                // The category popup needs both camera and storage permission; camera is checked
                // first, and any missing one starts a request whose result continues in
                // PermissionHandler.
                case R.id.selectStoreClassRl:
                    if (PermissionsManager.getInstance()
                            .hasAllPermissions(context, new String[]{Manifest.permission.CAMERA})) {

                        if (PermissionsManager.getInstance()
                                .hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            showShopTypePopup();
                        } else {
                            requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                    } else {
                        requestPermission(new String[]{Manifest.permission.CAMERA});
                    }

                    break;
                // Tapping either a slot's placeholder layout or its image sets the same index from
                // 1 to 4; showUploadedImage later uses it to pick the slot and keys, e.g.
                // reportThirdLin gives 3, so the upload reply fills the doorhead keys.
                case R.id.reportFirstLin:
                    currentImageIndex = 1;
                    pickPhoto();
                    break;
                case R.id.reportSecondLin:
                    currentImageIndex = 2;
                    pickPhoto();
                    break;
                case R.id.reportThirdLin:
                    currentImageIndex = 3;
                    pickPhoto();

                    break;
                case R.id.reportFourLin:
                    currentImageIndex = 4;
                    pickPhoto();
                    break;
                case R.id.reportPhotoFirstImage:
                    currentImageIndex = 1;
                    pickPhoto();
                    break;
                case R.id.reportPhotoSecondImage:
                    currentImageIndex = 2;
                    pickPhoto();
                    break;
                case R.id.reportPhotoThirdImage:
                    currentImageIndex = 3;
                    pickPhoto();
                    break;
                case R.id.reportPhotoFourImage:
                    currentImageIndex = 4;
                    pickPhoto();
                    break;
                case R.id.submitReportTv:
                    //验证店铺分类
                    if (TextUtils.isEmpty(selectStoreClassName)) {
                        toastUtil.showToast(context, "请选择店铺分类");
                        return;
                    }

                    //验证图片
                    if (firstImage.getVisibility() == View.GONE) {
                        toastUtil.showToast(context, "请上传商家合照");
                        return;
                    }
                    if (secondImage.getVisibility() == View.GONE) {
                        toastUtil.showToast(context, "请上传收银台二维码贴处照");
                        return;
                    }
                    if (thirdImage.getVisibility() == View.GONE) {
                        toastUtil.showToast(context, "请上传快店印章门头照");
                        return;
                    }
                    if (fourthImage.getVisibility() == View.GONE) {
                        toastUtil.showToast(context, "请上传营业执照");
                        return;
                    }

                    // Set before the request so its reply in showReportInfo is taken as a finished
                    // submit; shop_type replaces the "0" sent during the initial load.
                    isSubmitting = true;
                    requestParams.put("shop_type", storeClassId);
                    presenter.saveData(requestParams);

                    break;


                // These three ids belong to the photo source popup, whose text views pickPhoto
                // wires to this activity.
                case R.id.cancle:
                    if (pickPopup != null) {
                        pickPopup.dismiss();
                    }
                    break;


                case R.id.add_video_tv:
                    // The camera or gallery is launched before the popup is dismissed; the picture
                    // comes back in onActivityResult under the matching request code.
                    openCamera();
                    if (pickPopup != null) {
                        pickPopup.dismiss();
                    }

                    break;
                case R.id.add_link_tv:
                    openAlbum();
                    if (pickPopup != null) {
                        pickPopup.dismiss();
                    }

                    break;


                // Clears only the chosen name, so submit asks for a category again until a later
                // confirm; storeClassId and the label keep their values.
                case R.id.cancelBtn:
                    selectStoreClassName = "";
                    isStoreClassPicked = false;
                    if (shopTypePopup != null) {
                        shopTypePopup.dismiss();
                    }
                    break;

                case R.id.configBtn:
                    // If the wheel was scrolled, onChanged already stored the name and id, so only
                    // the label updates; opening the popup and confirming at once instead takes
                    // the first category's id and name.
                    if (isStoreClassPicked) {
                        storeClassTv.setText(selectStoreClassName);
                    } else {
                        storeClassId = shopTypes.get(0).getId();
                        selectStoreClassName = shopTypes.get(0)
                                .getName();
                        //未滑动选择时默认取第一个分类
                        storeClassTv.setText(selectStoreClassName);
                    }
                    // Reset so the next opening of the popup starts as not picked.
                    isStoreClassPicked = false;
                    if (shopTypePopup != null) {
                        shopTypePopup.dismiss();
                    }


                    break;

                default:
                    break;
            }
        }
    }



    /**
     * 店铺分类选择弹窗
     */
    private void showShopTypePopup() {
        // Inflated fresh on each call, so the wheel, adapter and button listeners are rebuilt
        // every time.
        RelativeLayout reportPopup =
                (RelativeLayout) LayoutInflater.from(ReportActivity.this)
                        .inflate(R.layout.report_popuwindow, null);

        shopTypePopup = new PopupWindow(this);
        shopTypePopup.setContentView(reportPopup);

        shopTypePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shopTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background plus outside-touchable and focusable is the usual PopupWindow
        // setup that lets outside touches dismiss it.
        shopTypePopup.setBackgroundDrawable(new BitmapDrawable());
        shopTypePopup.setAnimationStyle(R.style.PopuAnimation);
        shopTypePopup.setOutsideTouchable(true);
        shopTypePopup.setFocusable(true);

        showBackgroundDim();

        // A tap on the full-screen root of the popup closes it like cancel but keeps the chosen
        // name.
        reportPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStoreClassPicked = false;
                if (shopTypePopup != null) {
                    shopTypePopup.dismiss();
                }
            }
        });

        shopTypePopup.showAtLocation(reportPopup, Gravity.NO_GRAVITY, 0, 0);
        // Hides the dim layer however the popup closes: confirm, cancel, outside tap or back key.
        shopTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                centerBgLayout.setVisibility(View.GONE);
            }
        });


        RelativeLayout cancelBtn=(RelativeLayout)reportPopup.findViewById(R.id.cancelBtn);
        RelativeLayout configBtn=(RelativeLayout)reportPopup.findViewById(R.id.configBtn);
        shopTypeWheel=(WheelViewTest)
                reportPopup.findViewById(R.id.reportPopupWindowListView);

        // Confirm and cancel are handled by the activity's onClick through their ids.
        cancelBtn.setOnClickListener(this);
        configBtn.setOnClickListener(this);


        shopTypeAdapter =new ShopTypeAdapter(context,shopTypes);
        // Six rows are visible at once.
        shopTypeWheel.setVisibleItems(6);
        shopTypeWheel.addChangingListener(this);
        shopTypeWheel.setViewAdapter(shopTypeAdapter);
        //设置选择过该分类后
        //下次勾选该分类
        if (!(TextUtils.isEmpty(storeClassTv.getText().toString().trim()))) {
            for (int i = 0; i < shopTypes.size(); i++) {
                if (TextUtils.equals(storeClassTv.getText().toString().trim(), shopTypes.get(i).getName())) {
                    shopTypeWheel.setCurrentItem(i);
                }
            }
        }



    }


    @Override
    public void onChanged(WheelViewTest wheel, int oldValue, int newValue) {
        // Only changes on the current wheel count; newValue is used directly as a position in
        // shopTypes.
        if (wheel == shopTypeWheel) {
            selectStoreClassName=shopTypes.get(newValue).getName();
            storeClassId=shopTypes.get(newValue).getId();
            isStoreClassPicked=true;
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the category popup shows clears the chosen name and returns false, skipping
        // the superclass handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (shopTypePopup != null && shopTypePopup.isShowing()) {
                selectStoreClassName = "";
                return false;
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    private void showBackgroundDim() {
        // The dim layer fades in with this animation; its dismissal only switches it to GONE.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        centerBgLayout.setAnimation(anim);
        centerBgLayout.setVisibility(View.VISIBLE);
    }


    private void requestPermission(String[] permissions) {
        // The grant and denial callbacks only post messages, so the follow-up work runs in
        // PermissionHandler.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                permissionHandler.sendEmptyMessage(MSG_PERMISSION_GRANTED);
            }

            @Override
            public void onDenied(String permission) {
                permissionHandler.sendEmptyMessage(MSG_PERMISSION_DENIED);
            }
        });
    }

    /**
     * 上传照片
     */
    private PopupWindow pickPopup;
    /**
     * Server-provided mode: "1" camera only, "2" gallery only, "3" a choice popup; any other
     * value, including the empty string before page data arrives, makes pickPhoto do nothing.
     */
    private String photoType = "";
    private void pickPhoto() {
        //如果只能使用照相
        if (TextUtils.equals("1", photoType)) {
            openCamera();

            //如果只能只能使用相册
        } else if (TextUtils.equals("2", photoType)) {
            openAlbum();

            //都可以使用
        } else if (TextUtils.equals("3", photoType)) {

            // Stops a second choice popup from stacking on one already visible.
            if (pickPopup != null && pickPopup.isShowing()) {
                return;
            }
            // Full-screen popup with a 0.8 background alpha, offering camera, gallery and cancel.
            pickPopup = new CommonPopup.AnimPopupBuilder(ReportActivity.this)
                    .setView(R.layout.popu_upload_pic_new_person)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setAnimationStyle(R.style.PopuAnimation)
                    .setBackgroundAlpha(0.8f)
                    .setViewInitListener(new CommonPopup.PopupInitListener() {
                        @Override
                        public void onViewInit(View parent, int layoutId) {
                            cameraTv = (TextView) parent.findViewById(R.id.add_video_tv);
                            albumTv = (TextView) parent.findViewById(R.id.add_link_tv);
                            cancelTv = (TextView) parent.findViewById(R.id.cancle);

                            cameraTv.setText("相机");
                            albumTv.setText("相册");
                            cancelTv.setText("取消");
                        }
                    })
                    .setOutsideTouchable(true)
                    .create();

            // The three text views are assigned in the init callback; attaching listeners after
            // create() relies on that callback having run during create().
            cameraTv.setOnClickListener(ReportActivity.this);
            albumTv.setOnClickListener(ReportActivity.this);
            cancelTv.setOnClickListener(ReportActivity.this);

            pickPopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);

        }
    }


    /**
     * Filled in by the choice popup's init callback and read by the listeners set in pickPhoto.
     */
    TextView cameraTv;
    TextView albumTv;
    TextView cancelTv;

    @Override
    public void onRequestFailed(String error_message, RequestCode code) {

    }

    /**
     * Uses currentImageIndex to pick the slot, shows it, loads the returned URL and stores the
     * original and compressed ids under that slot's keys; index 0, before any slot was tapped,
     * changes nothing yet still shows the success toast.
     */
    public void showUploadedImage(ReportModel model) {
        switch (currentImageIndex) {
            case 1:
                firstImage.setVisibility(View.VISIBLE);
                imageLoader.displayImage(model.getData().getImage_url(), firstImage, displayOptions);
                requestParams.put("business_img_id", model.getData().getOriginal_id());
                requestParams.put("business_use_img_id", model.getData().getCompress_id());

                break;

            case 2:
                secondImage.setVisibility(View.VISIBLE);
                requestParams.put("cashier_img_id", model.getData().getOriginal_id());
                requestParams.put("cashier_use_img_id", model.getData().getCompress_id());
                imageLoader.displayImage(model.getData().getImage_url(), secondImage, displayOptions);

                break;

            case 3:
                thirdImage.setVisibility(View.VISIBLE);
                requestParams.put("doorhead_img_id", model.getData().getOriginal_id());
                requestParams.put("doorhead_use_img_id", model.getData().getCompress_id());
                imageLoader.displayImage(model.getData().getImage_url(), thirdImage, displayOptions);
                break;

            case 4:

                fourthImage.setVisibility(View.VISIBLE);
                requestParams.put("licence_img_id", model.getData().getOriginal_id());
                requestParams.put("licence_use_img_id", model.getData().getCompress_id());
                imageLoader.displayImage(model.getData().getImage_url(), fourthImage, displayOptions);
                break;

            default:
                break;
        }
        Toast.makeText(context, "上传图片成功", Toast.LENGTH_LONG).show();
    }


    @Override
    public void showReportResult(ReportModel model) {
        showUploadedImage(model);

    }

    /**
     * Shows the server message from reportInfo in a dialog that only its OK button closes.
     */
    private void showReportMessageDialog() {
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.dialog);
        }

        // A new view is inflated on each call and replaces the previous content of the reused
        // dialog.
        View view = getLayoutInflater().inflate(R.layout.dialog_alert1, null);

        alertDialog.getWindow().setContentView(view);
        alertDialog.setCanceledOnTouchOutside(false);

        ImageView image = (ImageView) view.findViewById(R.id.costdeta_popup_image);
        image.setVisibility(View.GONE);
        TextView content = (TextView) view.findViewById(R.id.tvDialogContent);
        content.getPaint().setFakeBoldText(true);
        TextView content1 = (TextView) view.findViewById(R.id.tvDialogContent1);
        content1.setTextColor(Color.parseColor("#666666"));
        TextView btnOk = (TextView) view.findViewById(R.id.btnDialogOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Both texts come from reportInfo, which showReportInfo assigns before calling this
        // method.
        content.setText(reportInfo.getData().getShow_message_info1());

        content1.setText(reportInfo.getData().getShow_message_info2());

        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Width is 80 percent of the screen, e.g. 1080 px gives 864 px; the background behind is
        // dimmed by half.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        layoutParams.dimAmount = 0.5f;
        alertDialog.show();
    }

    @Override
    public void showReportInfo(RePortInfoModel reportInfo) {
        // Kept for showReportMessageDialog, which reads its messages from this field.
        this.reportInfo = reportInfo;
        // The same callback answers both the initial load and the submit; isSubmitting, set only
        // in the submit branch of onClick, tells them apart.
        if (isSubmitting) {
            Intent intent = new Intent();
            Toast.makeText(context, "报备成功", Toast.LENGTH_LONG).show();
            // photoDir is the same compress directory, so this removes camera captures as well as
            // compressed uploads.
            FileUtils2.deletePath(FileUtils.getCompressDir());
            intent.putExtra("refreshH5", "refreshH5");
            setResult(RESULT_REPORT_DONE, intent);
            finish();
        } else {
            // Concatenating with "" turns the photo type into a string so the TextUtils.equals
            // checks in pickPhoto can compare it.
            photoType = "" + reportInfo.getData().getPhoto_type();
            shopTypes = reportInfo.getData().getShop_type_list();

            // The message dialog appears only when the server sets the show flag.
            if (reportInfo.getData().isShow_message()) {
                showReportMessageDialog();
            }

            // For "add" the slots start hidden, so submit demands four fresh uploads; otherwise
            // the existing images are shown and their ids seeded, so a resubmit without new photos
            // sends the stored ids.
            if (TextUtils.equals("add", reportInfo.getData().getMethod())) {
                submitTv.setText("提交报备");
                firstImage.setVisibility(View.GONE);
                secondImage.setVisibility(View.GONE);
                thirdImage.setVisibility(View.GONE);
                fourthImage.setVisibility(View.GONE);
            } else {
                submitTv.setText("重新报备");

                firstImage.setVisibility(View.VISIBLE);
                secondImage.setVisibility(View.VISIBLE);
                thirdImage.setVisibility(View.VISIBLE);
                fourthImage.setVisibility(View.VISIBLE);

                imageLoader.displayImage(reportInfo.getData().getBusiness_img(), firstImage, displayOptions);
                // Numeric ids are turned into strings by concatenating with "" before going into
                // the map.
                requestParams.put("business_img_id", reportInfo.getData().getBusiness_img_id() + "");
                requestParams.put("business_use_img_id", reportInfo.getData().getBusiness_use_img_id() + "");

                imageLoader.displayImage(reportInfo.getData().getCashier_img(), secondImage, displayOptions);
                requestParams.put("cashier_img_id", reportInfo.getData().getCashier_img_id() + "");
                requestParams.put("cashier_use_img_id", reportInfo.getData().getCashier_use_img_id() + "");

                // The doorhead ids are stored before its image is loaded; the order makes no
                // difference to the map.
                requestParams.put("doorhead_img_id", reportInfo.getData().getDoorhead_img_id() + "");
                requestParams.put("doorhead_use_img_id", reportInfo.getData().getDoorhead_use_img_id() + "");

                imageLoader.displayImage(reportInfo.getData().getDoorhead_img(), thirdImage, displayOptions);
                requestParams.put("licence_img_id", reportInfo.getData().getLicence_img_id() + "");
                requestParams.put("licence_use_img_id", reportInfo.getData().getLicence_use_img_id() + "");

                imageLoader.displayImage(reportInfo.getData().getLicence_img(), fourthImage, displayOptions);
            }

            //有选中状态
            if (!(reportInfo.getData().getSelected_shop_type() == 0)) {
                for (int i = 0; i < reportInfo.getData().getShop_type_list()
                        .size(); i++) {
                    if (TextUtils.equals(reportInfo.getData().getSelected_shop_type() + "",
                            reportInfo.getData().getShop_type_list().get(i).getId())) {
                        storeClassTv.setText(reportInfo.getData().getShop_type_list()
                                .get(i).getName());
                        storeClassId=reportInfo.getData().getSelected_shop_type()+"";
                        selectStoreClassName = reportInfo.getData().getShop_type_list()
                                .get(i).getName();
                    }
                }

            }


        }

    }

    @Override
    public void showUploadFailed() {
        // Called by the presenter when an upload fails; only a toast is shown and the slot stays
        // as it was.
        Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera branch: a cancelled result only shows a toast; any other result compresses and
        // uploads the captured file.
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            } else {
                // Rebuilding from the static name covers a captureFile that was lost or never
                // written.
                if (captureFile == null || !captureFile.exists()) {
                    captureFile = new File(photoDir, capturedFileName);
                }
                // If the file still does not exist, nothing is compressed or uploaded.
                if (captureFile.exists()) {
                    // Luban writes the compressed copy into the compress directory; the loading
                    // dialog shows on start and closes on success or error, and the success path
                    // is uploaded under the "url" key.
                    Luban.with(this)
                            .setTargetDir(FileUtils.getCompressDir())
                            .load(captureFile)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    if (loadingDialog != null) {
                                        loadingDialog.show();
                                    }
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (loadingDialog != null) {
                                        loadingDialog.cancel();
                                    }
                                    // 压缩成功后上传压缩后的图片文件
                                    final String path = FileUtils2.getPath(context, Uri.fromFile(file));
                                    uploadedUrl = path;
                                    // Uploading is skipped when the decoded path is empty.
                                    if (!TextUtils.isEmpty(Uri.decode(uploadedUrl))) {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("url", uploadedUrl);
                                        presenter.uploadImage(params);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 压缩过程出现问题时调用
                                    if (loadingDialog != null) {
                                        loadingDialog.cancel();
                                    }
                                    Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();

                                }
                            }).launch();
                }
            }

        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // Gallery branch: null data is treated as a cancel; otherwise the picked content Uri
            // is compressed directly.
            if (data != null) {
                Uri pickUri = data.getData();

                Luban.with(this)
                        .setTargetDir(FileUtils.getCompressDir())
                        .load(pickUri)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                            }

                            @Override
                            public void onSuccess(File file) {
                                if (loadingDialog != null) {
                                    loadingDialog.cancel();
                                }
                                // 压缩成功后上传压缩后的图片文件
                                final String path = FileUtils2.getPath(context, Uri.fromFile(file));
                                uploadedUrl = path;
                                if (!TextUtils.isEmpty(Uri.decode(uploadedUrl))) {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("url", uploadedUrl);
                                    presenter.uploadImage(params);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 压缩过程出现问题时调用
                                if (loadingDialog != null) {
                                    loadingDialog.cancel();
                                }
                                Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();

                            }
                        }).launch();
            } else {
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 69) {
            // 裁剪结果
            if (data != null) {

                // Crop branch: the result Uri only gates the upload by having a non-empty decoded
                // path, while the file actually sent is cropFile set by startCrop.
                Uri resultUri = UCrop.getOutput(data);

                final String cropUrl = Uri.decode(resultUri.getEncodedPath());
                if (!TextUtils.isEmpty(cropUrl)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", cropFile.getAbsolutePath());
                    presenter.uploadImage(params);
                }

            } else {
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            }
        }
    }




    private void openAlbum() {
        // ACTION_PICK against the external image store lets the user choose one gallery image.
        Intent intentToPickPic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentToPickPic, REQUEST_PICK_IMAGE);
    }

    private void openCamera() {
        // Only runs with external storage mounted; otherwise a toast is shown and no intent
        // starts.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 确保文件夹路径存在
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }

            // 自定义文件保存路径
            capturedFileName = System.currentTimeMillis() + ".jpg";
            captureFile = new File(photoDir, capturedFileName);


            Intent intentToCaptureImage =
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // On API 24 and later the camera gets a FileProvider content Uri with read permission
            // granted, as plain file Uris may not be shared with other apps there; older versions
            // use a file Uri.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri imageUri =
                        FileProvider.getUriForFile(ReportActivity.this, "com.norraren.sousoudaojia.provider", captureFile);
                intentToCaptureImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentToCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                intentToCaptureImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            }

            startActivityForResult(intentToCaptureImage, REQUEST_CAPTURE_IMAGE);
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }


    public void startCrop(Uri uri) {
        // Crops to a 4:3 ratio with a result no larger than 860 by 660 pixels, written to a fresh
        // timestamped file in photoDir.
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        cropFile = new File(photoDir, destinationFileName);

        cropUri = Uri.fromFile(new File(cropFile.getPath()));
        UCrop.of(uri, cropUri)
                .withAspectRatio(4.0f, 3.0f)
                .withMaxResultSize(215 * 4, 165 * 4)
                .withTargetActivity(CropActivity.class)
                .start(ReportActivity.this);
    }

    @Override
    public void onRequestSuccess(String error_messgae, RequestCode code) {

    }
}
