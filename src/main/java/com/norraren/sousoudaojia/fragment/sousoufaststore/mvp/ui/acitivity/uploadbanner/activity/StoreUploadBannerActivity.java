/*
 * Lets a store owner edit a promotional banner: it loads the current banner, lets them pick a
 * background color from a grid, replace the foreground image, and edit a link, then saves or
 * deletes it on the server. Image replacement runs as a chain: gallery pick, then a 3:1 crop, then
 * Luban compression, then upload. Each step starts the next from onActivityResult or a compression
 * callback. Every HTTP call shows progressDialog and answers through onRequestSuccess or
 * onRequestFailed, keyed by RequestCode. The popup field is shared by the photo-picker sheet and
 * the confirmation dialogs, so only one of them can be open at a time.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.kevin.crop.UCrop;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.CropActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RunAdUpLoadModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.adapter.BannerBgAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.model.StoreUploadBannerModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.KeyboardLayout;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class StoreUploadBannerActivity extends BaseNewSuperActivity {
    @BindView(R.id.upload_banner_delete_data_tv)
    TextView uploadBannerDeleteDataTv;

    @BindView(R.id.banner_main_ll)
    KeyboardLayout banner_main_ll;

    @BindView(R.id.bannerempty_view)
    View bannerempty_view;


    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.store_upload_banner_main)
    RelativeLayout store_upload_banner_main;
    @BindView(R.id.upload_banner_title)
    RelativeLayout upload_banner_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.upload_banner_bg_iv)
    ImageView uploadBannerBgIv;
    @BindView(R.id.upload_banner_image_iv)
    ImageView uploadBannerImageIv;
    @BindView(R.id.upload_banner_image_btn)
    TextView uploadBannerImageBtn;
    @BindView(R.id.upload_banner_select_color_gv)
    MyGridView uploadBannerSelectColorGv;
    @BindView(R.id.upload_banner_input_link_ev)
    EditText uploadBannerInputLinkEv;
    @BindView(R.id.upload_banner_save_data_tv)
    TextView uploadBannerSaveDataTv;
    @BindView(R.id.upload_banner_scroll)
    ScrollView upload_banner_scroll;
    @BindView(R.id.upload_banner_bottom_ll)
    LinearLayout upload_banner_bottom_ll;


    @BindView(R.id.store_upload_banner_bg)
    View store_upload_banner_bg;

    private PopupWindow popup;


    /**
     * Request code for the gallery pick, so onActivityResult can tell it apart from
     * UCrop.REQUEST_CROP.
     */
    private static final int REQUEST_PICK_IMAGE = 11;
    private TextView selectPhotoOneTv, selectPhotoTwoTv;
    private Uri cropUri;
    private File cropFile;
    /**
     * Crop output folder, created on demand in startCrop; Luban writes its compressed copies to
     * the same path.
     */
    private static final File cacheDir = new File(FileUtils.getCacheDirPath());
    /**
     * Replaced wholesale by onBannerLoaded, which also builds bgAdapter over the new list. Until
     * then the grid has no adapter and the list is empty.
     */
    List<StoreUploadBannerModel.BannerData.BannerItem> bannerItems = new ArrayList<>();
    BannerBgAdapter bgAdapter;
    private String title;
    /**
     * Server ids sent by saveBanner. They are filled from the loaded banner and then overwritten
     * by an upload or a grid pick; they stay null if loading never succeeded.
     */
    private String bannerImageId;
    private String bgImageId;
    /**
     * Becomes true only after a successful image upload; it decides whether back asks for
     * confirmation.
     */
    private boolean hasEdits = false;


    @Override
    protected int getLayoutId() {
        // On API 23 and up, content is drawn under a transparent status bar with dark status-bar
        // icons, so initViews pads the title bar down.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setStatusBarMode(this, true);
        }
        return R.layout.activity_store_upload_banner;
    }

    @Override
    protected void initViews() {
        progressDialog.setCancelable(false);
        adjustTopPadding(upload_banner_title, this);
        // The keyboard listener toggles a spacer view below the form. While the keyboard is up the
        // page can scroll far enough to keep the link field visible.
        saveMoneyTitleTxt.setText("设置运营广告");

        banner_main_ll.setKeyboardListener(new KeyboardLayout.KeyboardListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShown, int keyboardHeight) {
                if (isShown) {
                    bannerempty_view.setVisibility(View.VISIBLE);
                    //键盘弹出后，滚动到底部
                    scrollToBottom();
                } else {
                    bannerempty_view.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Deferred by 100 ms so the spacer made visible just before is laid out before the scroll is
     * measured. The target is the scroll view's bottom plus the status bar height: with getBottom
     * 1800 and a 72 px bar it scrolls to 1872, and ScrollView clamps that to its real scroll
     * range.
     */
    private void scrollToBottom() {
        upload_banner_scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                upload_banner_scroll.smoothScrollTo(0, upload_banner_scroll.getBottom() + getResources().getDimensionPixelSize(resourceId));
            }
        }, 100);
    }

    @Override
    protected void initData() {
        loadBannerInfo();
    }

    /**
     * The response arrives in onRequestSuccess as GET_ADVERT_BANNER and is handed to
     * onBannerLoaded.
     */
    private void loadBannerInfo() {
        progressDialog.show();
        new HttpRequest2("https://api.shop.example/Store/UserCenter/get_advertisement_info", this, RequestCode.GET_ADVERT_BANNER, this).execute();
    }

    /**
     * Sends the compressed image as the multipart field file_image with type 1. The reply is
     * handled by onImageUploaded.
     */
    private void uploadImage(String filePath) {
        progressDialog.show();
        HttpRequest2 request = new HttpRequest2("https://api.shop.example/Store/UserCenter/upload_advertisement_image", this, RequestCode.USERCENTER_UPLOAD_ADVERTISEMENT_IMAGE, this);
        request.setParam1("type", "1");
        request.setFile1("file_image", filePath);
        request.execute();
    }

    /**
     * Saves the current ids and the trimmed link text. Passing "1" marks the banner for deletion,
     * while an empty string saves it; id_del is omitted entirely for an empty value. The reply
     * opens the type 1 result dialog.
     */
    private void saveBanner(String del) {
        progressDialog.show();
        HttpRequest2 request2 = new HttpRequest2("https://api.shop.example/Store/UserCenter/save_advertisement_info", this, RequestCode.USERCENTER_SAVE_ADVERTISEMENT_INFO, this);
        request2.setParam1("banner_img_id", bannerImageId);
        request2.setParam2("bg_img_id", bgImageId);
        request2.setParam3("banner_url", uploadBannerInputLinkEv.getText().toString().trim());

//        1 删除 ""不删除
        if (!TextUtils.isEmpty(del)) {
            request2.setParam4("id_del", del);
        }

        request2.execute();
    }

    @Override
    protected void initListeners() {
        // Keeps a single selection. Tapping the already selected item does nothing; otherwise all
        // flags are cleared, the tapped one is set, and its color and image id are applied.
        uploadBannerSelectColorGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!bannerItems.get(position).isSelected()) {
                    for (int i = 0; i < bannerItems.size(); i++) {
                        bannerItems.get(i).setSelected(false);
                    }
                    bannerItems.get(position).setSelected(true);
                    // Clears any loaded image so the solid background color becomes visible.
                    uploadBannerBgIv.setImageResource(0);
                    uploadBannerBgIv.setBackgroundColor(Color.parseColor(bannerItems.get(position).getColor()));
                    bgImageId = bannerItems.get(position).getImgId();
                    bgAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.save_money_back_rl, R.id.upload_banner_image_btn, R.id.upload_banner_save_data_tv, R.id.upload_banner_delete_data_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl: {
                // Only an upload sets hasEdits, so leaving without one closes at once.
                if (hasEdits) {
                    showDialogPopup(3, "放弃此次编辑？");
                } else {
                    finish();
                }
            }
            break;
            case R.id.upload_banner_image_btn: {
                // The keyboard is hidden first so it does not sit over the picker sheet.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(uploadBannerInputLinkEv.getWindowToken(), 0);
                showPickPopup();
            }
            break;
            case R.id.upload_banner_save_data_tv: {
                saveBanner("");
            }
            break;
            case R.id.upload_banner_delete_data_tv: {
                showDialogPopup(2, "确认删除后不会再展示此广告");
            }
            break;
        }
    }

    @Override
    public void onRequestFailed(String json, RequestCode code) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        Gson gson = new Gson();
        if (code.equals(RequestCode.GET_ADVERT_BANNER)) {
            StoreUploadBannerModel bannerModel = gson.fromJson(json, StoreUploadBannerModel.class);
            onBannerLoaded(bannerModel);
        } else if (RequestCode.USERCENTER_UPLOAD_ADVERTISEMENT_IMAGE.equals(code)) {
            RunAdUpLoadModel model = gson.fromJson(json, RunAdUpLoadModel.class);
            onImageUploaded(model);
        } else if (RequestCode.USERCENTER_SAVE_ADVERTISEMENT_INFO.equals(code)) {
            try {
                JSONObject obj = new JSONObject(json);
                // Shows the server's data.message in the success dialog, whose only button closes
                // the activity.
                showDialogPopup(1, obj.optJSONObject("data").optString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Restores the whole editor from the response: both ids, both images, the link text, and the
     * color grid.
     */
    private void onBannerLoaded(StoreUploadBannerModel bannerModel) {
        title = bannerModel.getData().getTitle();
        bannerImageId = bannerModel.getData().getLinkUrl();
        bgImageId = bannerModel.getData().getRemark();
        bannerItems = bannerModel.getData().getBannerItems();
        Glide.with(this)
                .load(bannerModel.getData().getSubtitle())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(this)))
                .into(uploadBannerImageIv);
        Glide.with(this)
                .load(bannerModel.getData().getEndTime())
                .into(uploadBannerBgIv);
        uploadBannerInputLinkEv.setText(bannerModel.getData().getImageUrl());
        // Every flag is cleared before matching, so only items whose image id equals bgImageId end
        // up selected. None are selected if nothing matches.
        for (int i = 0; i < bannerItems.size(); i++) {
            bannerItems.get(i).setSelected(false);
        }
        for (int i = 0; i < bannerItems.size(); i++) {
            if (bannerItems.get(i).getImgId().equals(bgImageId)) {
                bannerItems.get(i).setSelected(true);
            }
        }
        // A new adapter is built because bannerItems now points to a different list than before.
        bgAdapter = new BannerBgAdapter(this, bannerItems);
        uploadBannerSelectColorGv.setAdapter(bgAdapter);
    }

    /**
     * Temporary files from the last crop and compression, deleted once that image uploads
     * successfully.
     */
    String cropPath = "", compressedPath = "";

    public void onImageUploaded(RunAdUpLoadModel model) {
        // An empty message means success; any message is shown as a toast and leaves the ids and
        // preview unchanged.
        if (TextUtils.isEmpty(model.getData().getMessage())) {
            bannerImageId = model.getData().getImage_id();
            Glide.with(this)
                    .load(model.getData().getImage_url())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(this)))
                    .into(uploadBannerImageIv);
            hasEdits = true;
            //删除裁剪图片
            File temp1 = new File(cropPath);
            File temp2 = new File(compressedPath);
            if (temp1.exists()) {
                temp1.delete();
            }
            if (temp2.exists()) {
                temp2.delete();
            }
        } else {
            Toast.makeText(this, model.getData().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showPickPopup() {
        // Returns if the shared popup is already open, so a second tap cannot stack sheets.
        if (null != popup && popup.isShowing()) {
            return;
        }
        popup = new CommonPopup.AnimPopupBuilder(this)
                .setView(R.layout.popup_open_photo_view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.PopuAnimation)
                .setViewInitListener(new CommonPopup.PopupInitListener() {
                    @Override
                    public void onViewInit(View mView, int i) {
                        selectPhotoOneTv = (TextView) mView.findViewById(R.id.popup_select_photo_tv_one);
                        selectPhotoTwoTv = (TextView) mView.findViewById(R.id.popup_select_photo_tv_two);

                        selectPhotoOneTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The sheet is closed before the gallery opens; the picked Uri
                                // comes back to onActivityResult as REQUEST_PICK_IMAGE.
                                popup.dismiss();
                                Intent getImage = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                startActivityForResult(getImage, REQUEST_PICK_IMAGE);
                            }
                        });

                        selectPhotoTwoTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // The dimming overlay is shown with the sheet and hidden on any dismissal, including an
        // outside touch.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                store_upload_banner_bg.setVisibility(View.GONE);
            }
        });
        store_upload_banner_bg.setVisibility(View.VISIBLE);
        popup.showAtLocation(store_upload_banner_main, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Crops into a new file in cacheDir named by the current millisecond, at a fixed 3:1 ratio,
     * using CropActivity as the screen. The result returns as UCrop.REQUEST_CROP.
     */
    public void startCrop(Uri uri) {
        String destinationFileName = System.currentTimeMillis() + ".jpg";
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cropFile = new File(cacheDir, destinationFileName);
        cropUri = Uri.fromFile(new File(cropFile.getPath()));

        UCrop.of(uri, cropUri)
                .withAspectRatio(3, 1)//比例
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent is treated as a cancel at both steps; resultCode is not read.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (data != null) {
                startCrop(data.getData());
            } else {
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // The crop path is kept in a field so onImageUploaded or onError can delete it
                // later.
                cropPath = UCrop.getOutput(data).getEncodedPath();
                Luban.with(this).setTargetDir(FileUtils.getCacheDirPath()).load(new File(cropPath)).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (progressDialog != null) {
                            // Cancelled here because uploadImage shows the same dialog again for
                            // the upload.
                            progressDialog.cancel();
                        }
                        // The compressed path is also kept for deletion after upload.
                        compressedPath = FileUtils2.getPathFromUri(context, Uri.fromFile(file));
                        uploadImage(compressedPath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        new File(cropPath).delete();
                        Toast.makeText(context, "图片压缩失败", Toast.LENGTH_LONG).show();
                    }
                }).launch();

            } else {
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * type 1 shows the server message with one button that closes the screen. type 2 asks to
     * confirm deletion and, on OK, calls saveBanner("1"). type 3 asks to discard edits and, on OK,
     * closes. If the shared popup is already open, the request is dropped silently.
     */
    private void showDialogPopup(int type, String str) {
        //1 success
        //2 delete
        //3 edit
        if (null != popup && popup.isShowing()) {
            return;
        }
        popup = new CommonPopup.AnimPopupBuilder(this)
                .setView(R.layout.run_ad_center_popupwindow)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setViewInitListener(new CommonPopup.PopupInitListener() {
                    @Override
                    public void onViewInit(View view, int currentPostion) {
                        TextView tv = view.findViewById(R.id.runCenterPopupWindowTv);
                        TextView tvBtn = view.findViewById(R.id.runCenterPopupWindowBtnTv);
                        TextView tvCancel = view.findViewById(R.id.runCenterPopupWindowBtnCancelTv);

                        TextView tvBigBtn = view.findViewById(R.id.bigRunCenterPopupWindowBtnTv);

                        tv.setText(str);
                        // Types 2 and 3 show the OK and Cancel pair; type 1 shows only the single
                        // wide button.
                        if (type == 2 || type == 3) {
                            tvBtn.setVisibility(View.VISIBLE);
                            tvCancel.setVisibility(View.VISIBLE);
                            tvBigBtn.setVisibility(View.GONE);
                        } else {
                            tvBtn.setVisibility(View.GONE);
                            tvCancel.setVisibility(View.GONE);
                            tvBigBtn.setVisibility(View.VISIBLE);
                        }

                        tvBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                                if (type == 1 || type == 3) {
                                    finish();
                                } else if (type == 2) {
                                    saveBanner("1");
                                }
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                            }
                        });

                        tvBigBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popup.dismiss();
                                finish();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                store_upload_banner_bg.setVisibility(View.GONE);
            }
        });
        store_upload_banner_bg.setVisibility(View.VISIBLE);
        popup.showAtLocation(store_upload_banner_main, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With unsaved edits, back opens the discard prompt and the event is not passed to the
        // superclass, so the activity is not closed here.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (hasEdits) {
                showDialogPopup(3, "放弃此次编辑？");
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
