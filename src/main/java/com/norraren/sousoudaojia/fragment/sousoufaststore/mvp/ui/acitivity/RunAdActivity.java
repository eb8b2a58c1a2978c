/*
 * Edits a store's operating ads: an entry banner image (slot 1), a background image (slot 2) and a
 * click link for the banner. initViews creates a RunAdPresenter that loads the saved ad into
 * showAdInfo. Tapping a slot records it in slot and opens a bottom popup whose album row starts
 * the gallery picker; onActivityResult uploads the picked file for that slot, and
 * showAdUploadResult stores the returned image id. The save button sends both image ids and the
 * link through the presenter. Because slot, the two image ids and edited are shared across these
 * callbacks, the slot chosen before picking decides which image the upload result replaces.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.RunAdPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.RunAdView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RUnAdInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RunAdUpLoadModel;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 运营广告
 */
public class RunAdActivity extends BaseNewSuperActivity implements RunAdView {

    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.runAdBannerLl)
    LinearLayout runAdBannerLl;
    @BindView(R.id.runAdBannerBottomLl)
    LinearLayout runAdBannerBottomLl;
    @BindView(R.id.runAdBannerImageView)
    ImageView runAdBannerImageView;
    @BindView(R.id.runAdBannerCloseImageView)
    ImageView runAdBannerCloseImageView;
    @BindView(R.id.runAdBannerRl)
    RelativeLayout runAdBannerRl;
    @BindView(R.id.runAdBannerBgLl)
    LinearLayout runAdBannerBgLl;
    @BindView(R.id.runAdBannerBgBottomLl)
    LinearLayout runAdBannerBgBottomLl;
    @BindView(R.id.runAdBannerBgImageView)
    ImageView runAdBannerBgImageView;
    @BindView(R.id.runAdBannerBgCloseImageView)
    ImageView runAdBannerBgCloseImageView;
    @BindView(R.id.runAdBannerBgRl)
    RelativeLayout runAdBannerBgRl;
    @BindView(R.id.runAdBannerLinkEd)
    EditText runAdBannerLinkEd;
    @BindView(R.id.runAdBannerLinkCloseImageView)
    ImageView runAdBannerLinkCloseImageView;
    @BindView(R.id.runAdBannerSaveTv)
    TextView runAdBannerSaveTv;
    @BindView(R.id.runAdMainView)
    RelativeLayout runAdMainView;
    @BindView(R.id.runAllAdBannerBgRl)
    RelativeLayout runAllAdBannerBgRl;
    private RunAdPresenter presenter;
    /**
     * Set by the click handler before the album popup opens, then read in onActivityResult and in
     * showAdUploadResult, so it must still hold the same value when the upload result arrives.
     */
    private int slot = 1;//广告位 1表示中入口2表示背景图
    private final int defaultSlot = 1;
    private String bannerImagePath;//入口Banner选择的图片
    private String bgImagePath;//背景图选择的图片
    /**
     * These ids are what save sends; "0" is written when a slot's image is removed with its close
     * icon.
     */
    private String bannerImageId;//入口Banner选择的图片id
    private String bgImageId;//背景图选择的图片id
    private String bannerUrl;//入口banner图点击链接
    /**
     * A new map is built for each upload and for each save.
     */
    private Map<String, String> requestParams;
    private PopupWindow bannerPopup;//居中提示弹窗
    private PopupWindow bottomPopup;//底部弹窗，点击相册选择图片
    /**
     * Set after a gallery pick; while true, both the title-bar back button and the back key ask
     * for confirmation before leaving.
     */
    private boolean edited = false;//记录用户是否改变过广告内容

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_ad;
    }

    @Override
    protected void initViews() {
        titleTv.setText("运营广告");
        presenter = new RunAdPresenter(this, this);
        // Loading starts right after the presenter is created; the reply arrives through
        // showAdInfo.
        presenter.requestAdInfo();
        runAdBannerRl.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        runAdBannerBgRl.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //设置EditText是否编辑值改变
        runAdBannerLinkEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 判断是否输入连接
                if (!TextUtils.isEmpty(s)) {
                    runAdBannerLinkCloseImageView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the input row does not
                    // shift as text appears and disappears.
                    runAdBannerLinkCloseImageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.runAdBannerLl, R.id.runAdBannerBgLl, R.id.back_ll,
            R.id.runAdBannerBottomLl, R.id.runAdBannerBgBottomLl,
            R.id.runAdBannerCloseImageView, R.id.runAdBannerBgCloseImageView, R.id.runAdBannerLinkCloseImageView, R.id.runAdBannerSaveTv})
    public void onViewClicked(View view) {
        // Handling runs only when ScreenUtil.isFastClick() returns false, so a click it reports as
        // too quick is dropped.
        if (!ScreenUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.back_ll:
                    // With an unsaved pick, back opens the type 2 confirm popup instead of
                    // closing.
                    if (edited) {
                        showPopup(2, "放弃此次编辑？");
                    } else {
                        finish();
                    }
                    break;
                // Both the empty placeholder and the bottom bar of a filled slot open the picker,
                // so tapping either one replaces that slot's image.
                case R.id.runAdBannerLl:
                case R.id.runAdBannerBottomLl:
                    slot = 1;
                    showAlbumPopup();
                    break;
                case R.id.runAdBannerBgLl:
                case R.id.runAdBannerBgBottomLl:
                    slot = 2;
                    showAlbumPopup();
                    break;
                case R.id.runAdBannerCloseImageView://关闭中入口Banner
                    // Removing the banner keeps the slot but sets its id to "0", which the next
                    // save sends as banner_img_id; the placeholder layout is shown again.
                    bannerImagePath = "";
                    bannerImageId = "0";
                    runAdBannerImageView.setImageResource(R.drawable.apsm_store_runad_imaginary_link_shape);
                    runAdBannerLl.setVisibility(View.VISIBLE);
                    runAdBannerBottomLl.setVisibility(View.GONE);
                    runAdBannerCloseImageView.setVisibility(View.GONE);
                    break;
                case R.id.runAdBannerBgCloseImageView://关闭背景图
                    bgImagePath = "";
                    bgImageId = "0";
                    runAdBannerBgImageView.setImageResource(R.drawable.apsm_store_runad_imaginary_link_shape);
                    runAdBannerBgLl.setVisibility(View.VISIBLE);
                    runAdBannerBgBottomLl.setVisibility(View.GONE);
                    runAdBannerBgCloseImageView.setVisibility(View.GONE);
                    break;
                case R.id.runAdBannerLinkCloseImageView://关闭输入图的url
                    // Clearing the text fires the TextWatcher, which then hides this icon.
                    runAdBannerLinkEd.setText("");
                    break;
                case R.id.runAdBannerSaveTv://保存按钮
                    // Save sends the current ids even when unchanged; for example, after picking
                    // only a new background, banner_img_id still carries the id loaded in
                    // showAdInfo. The link is trimmed first.
                    bannerUrl = runAdBannerLinkEd.getText().toString().trim();
                    requestParams = new HashMap<>(16);
                    requestParams.put("banner_img_id", bannerImageId);//中入口图片
                    requestParams.put("bg_img_id", bgImageId);//背景图片
                    requestParams.put("banner_url", bannerUrl);//中入口Banner点击链接
                    presenter.saveAdInfo(requestParams);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showAdInfo(RUnAdInfoModel model) {
        // The saved ids and link are copied into the fields so that a save without changes sends
        // them back as they were.
        bannerImageId = model.getData().getBanner_img_id();
        bgImageId = model.getData().getBg_img_id();
        bannerUrl = model.getData().getBanner_url();
        //图片不为空
        if (!TextUtils.isEmpty(model.getData().getBanner_img())) {
            // For a non-empty image URL the slot switches to its filled look: the placeholder is
            // hidden with INVISIBLE and the bottom bar and close icon are shown.
            imageLoader.displayImage(model.getData().getBanner_img(),
                    runAdBannerImageView, displayOptions);
            runAdBannerLl.setVisibility(View.INVISIBLE);
            runAdBannerBottomLl.setVisibility(View.VISIBLE);
            runAdBannerCloseImageView.setVisibility(View.VISIBLE);
        } else {
            runAdBannerBottomLl.setVisibility(View.GONE);
            runAdBannerCloseImageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(model.getData().getBg_img())) {
            imageLoader.displayImage(model.getData().getBg_img(),
                    runAdBannerBgImageView, displayOptions);
            runAdBannerBgLl.setVisibility(View.INVISIBLE);
            runAdBannerBgBottomLl.setVisibility(View.VISIBLE);
            runAdBannerBgCloseImageView.setVisibility(View.VISIBLE);
        } else {
            runAdBannerBgBottomLl.setVisibility(View.GONE);
            runAdBannerBgCloseImageView.setVisibility(View.GONE);
        }
        // Setting the text fires the TextWatcher, so the clear icon matches the loaded link.
        runAdBannerLinkEd.setText(bannerUrl);
    }

    @Override
    public void showAdUploadResult(RunAdUpLoadModel model) {
        //没有消息成功
        if (TextUtils.isEmpty(model.getData().getMessage())) {
            //该标志位中入口广告
            if (slot == 1) {
                bannerImageId = model.getData().getImage_id();
                imageLoader.displayImage(model.getData().getImage_url(),
                        runAdBannerImageView, displayOptions);
                runAdBannerLl.setVisibility(View.INVISIBLE);
                runAdBannerBottomLl.setVisibility(View.VISIBLE);
                runAdBannerCloseImageView.setVisibility(View.VISIBLE);
            } else {
                // Any slot other than 1 is treated as the background; the click handler only ever
                // sets 1 or 2.
                bgImageId = model.getData().getImage_id();
                imageLoader.displayImage(model.getData().getImage_url(),
                        runAdBannerBgImageView, displayOptions);
                runAdBannerBgLl.setVisibility(View.INVISIBLE);
                runAdBannerBgBottomLl.setVisibility(View.VISIBLE);
                runAdBannerBgCloseImageView.setVisibility(View.VISIBLE);
            }
        } else {
            //有消息弹窗显示消息
            showPopup(3, model.getData().getMessage());
        }
    }

    @Override
    public void showAdError(String message) {
        // Errors use type 1, whose confirm button closes the page after dismissing the popup.
        showPopup(1, message);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns null data, and a pick without a readable path, which show
        // the toast.
        if (1 == requestCode) {
            if (data != null) {
                Uri uri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // The picked content Uri is turned into a file path through MediaStore's DATA
                // column; filePath stays null when the cursor is null, has no rows or lacks that
                // column.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                String filePath = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        filePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                if (TextUtils.isEmpty(filePath)) {
                    Toast.makeText(this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                //把选择的图片路径保存下
                requestParams = new HashMap<>(16);
                // The type sent with the file tells which slot it is for; for example, after
                // tapping the background, slot is 2, so type "2" is sent with bgImagePath.
                if (slot == 1) {
                    bannerImagePath = filePath;
                    requestParams.put("type", "1");//1中入口图片2背景图
                    requestParams.put("file_image", bannerImagePath);
                    presenter.uploadAdImage(requestParams);
                } else {
                    bgImagePath = filePath;
                    requestParams.put("type", "2");//1中入口图片2背景图
                    requestParams.put("file_image", bgImagePath);
                    presenter.uploadAdImage(requestParams);
                }
                //标记用户修改了布局
                edited = true;
            } else {
                Toast.makeText(this, "请选择要上传的图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while edited is true; not calling super keeps
        // the default back handling from closing the activity, while other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && edited) {
            showPopup(2, "放弃此次编辑？");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateSaveButton() {
        //广告内容都不为空,保存按钮可点击
        if (!TextUtils.isEmpty(bannerImageId) && !TextUtils.equals("0", bannerImageId) && !TextUtils.isEmpty(bgImageId) && !TextUtils.equals("0", bgImageId)) {
            runAdBannerSaveTv.setEnabled(true);//可点击
            runAdBannerSaveTv.setBackgroundResource(R.drawable.apsm_store_runad_btn_true_shape);
        } else {
            runAdBannerSaveTv.setEnabled(false);//不可点击
            runAdBannerSaveTv.setBackgroundResource(R.drawable.apsm_store_runad_btn_shape);
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * @param type 1 提示后关闭页面 2 放弃编辑确认 3 上传提示
     */
    private void showPopup(final int type, String msg) {
        // Each call inflates a new layout and a new PopupWindow, which is stored in bannerPopup.
        final RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.run_ad_center_popupwindow, null);
        bannerPopup = new PopupWindow(this);
        bannerPopup.setContentView(parent);
        bannerPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        bannerPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // A background drawable, together with outside-touchable and focusable, lets a touch
        // outside the content or the back key dismiss the popup.
        bannerPopup.setBackgroundDrawable(new BitmapDrawable());
        bannerPopup.setAnimationStyle(R.style.PopuAnimation);
        bannerPopup.setOutsideTouchable(true);
        bannerPopup.setFocusable(true);
        bannerPopup.showAtLocation(runAdMainView, Gravity.CENTER, 0, 0);
        // showMask fades in the shared dim layer; the dismiss listener below hides it again
        // however the popup closes.
        showMask();
        bannerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                runAllAdBannerBgRl.setVisibility(View.GONE);
            }
        });
        //获取控件
        TextView runCenterPopupWindowTv = parent.findViewById(R.id.runCenterPopupWindowTv);
        TextView runCenterPopupWindowBtnTv = parent.findViewById(R.id.runCenterPopupWindowBtnTv);
        TextView runCenterPopupWindowBtnCancelTv = parent.findViewById(R.id.runCenterPopupWindowBtnCancelTv);
        runCenterPopupWindowTv.setText(msg);
        // Types 1 and 3 show "好的" with 40dp side padding and type 2 shows "继续编辑" with 25dp; only
        // type 3 left-aligns the message, which suits longer upload messages.
        if (type == 1) {
            runCenterPopupWindowBtnTv.setPadding(DensityUtil.dp2px(40f), DensityUtil.dp2px(9f), DensityUtil.dp2px(40f), DensityUtil.dp2px(9f));
            runCenterPopupWindowBtnTv.setText("好的");
            runCenterPopupWindowTv.setGravity(Gravity.CENTER);
        } else if (type == 2) {
            runCenterPopupWindowBtnTv.setText("继续编辑");
            runCenterPopupWindowBtnTv.setPadding(DensityUtil.dp2px(25f), DensityUtil.dp2px(9f), DensityUtil.dp2px(25f), DensityUtil.dp2px(9f));
            runCenterPopupWindowTv.setGravity(Gravity.CENTER);
        } else {
            runCenterPopupWindowBtnTv.setPadding(DensityUtil.dp2px(40f), DensityUtil.dp2px(9f), DensityUtil.dp2px(40f), DensityUtil.dp2px(9f));
            runCenterPopupWindowTv.setGravity(Gravity.LEFT);
            runCenterPopupWindowBtnTv.setText("好的");
        }
        if (type == 2) {
            // The cancel button is shown only for type 2, where it stands for giving up the edits.
            runCenterPopupWindowBtnCancelTv.setVisibility(View.VISIBLE);
        } else {
            runCenterPopupWindowBtnCancelTv.setVisibility(View.GONE);
        }

        //设置点击事件
        runCenterPopupWindowBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerPopup.dismiss();
                // The main button closes the page only for type 1; for type 2 it means keep
                // editing, and for type 3 it only dismisses.
                if (type == 1) {
                    finish();
                }
            }
        });
        runCenterPopupWindowBtnCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerPopup.dismiss();
                // This button is visible only in type 2, where it drops the edits by closing the
                // page.
                finish();
            }
        });
    }

    /**
     * Bottom sheet for choosing a picture, built the same way as showPopup and using the same dim
     * layer.
     */
    private void showAlbumPopup() {
        final RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.run_ad_bottom_popupwindow, null);
        bottomPopup = new PopupWindow(this);
        bottomPopup.setContentView(parent);
        bottomPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        bottomPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        bottomPopup.setBackgroundDrawable(new BitmapDrawable());
        bottomPopup.setAnimationStyle(R.style.PopuAnimation);
        bottomPopup.setOutsideTouchable(true);
        bottomPopup.setFocusable(true);
        // The popup is anchored to the activity layout, and
        // covers the full screen with no gravity.
        bottomPopup.showAtLocation(runAdMainView, Gravity.NO_GRAVITY, 0, 0);
        showMask();
        bottomPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                runAllAdBannerBgRl.setVisibility(View.GONE);
            }
        });
        //获取控件
        RelativeLayout runAlbumRl = parent.findViewById(R.id.runAlbumRl);
        RelativeLayout runCancelRl = parent.findViewById(R.id.runCancelRl);
        //设置点击事件
        runAlbumRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery is started before the sheet is dismissed; slot was already set by
                // the click that opened this sheet.
                RunAdActivity.this.openGallery();
                bottomPopup.dismiss();
            }
        });
        runCancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomPopup.dismiss();
            }
        });
    }

    /**
     * Runs the enter animation on the dim layer and makes it visible; each popup's dismiss
     * listener hides it again.
     */
    private void showMask() {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.popup_background_enter);
        runAllAdBannerBgRl.setAnimation(animation);
        runAllAdBannerBgRl.setVisibility(View.VISIBLE);
    }
}
