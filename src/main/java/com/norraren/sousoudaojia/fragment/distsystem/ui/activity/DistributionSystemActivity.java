/*
 * Hosts a two-page application screen whose pager holds a new-application fragment and an
 * order-list fragment, switched by two tab buttons. At startup it requests the list of application
 * types from the server. The success callback stores the returned items and label, which the type
 * popup later shows and hands to the new-application fragment when a row is tapped. Picture upload
 * runs from a permission check to a source popup, then to the gallery or the camera, and
 * onActivityResult turns the returned image into a file path for the fragment's uploadImage. The
 * back arrow and the hardware back key ask for confirmation only when the new-application tab is
 * current and its fragment reports input.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.distsystem.model.DIstributionSystemBean;
import com.norraren.sousoudaojia.fragment.distsystem.ui.adapter.DistributionTypeAdapter;
import com.norraren.sousoudaojia.fragment.distsystem.ui.fragment.DistributionNewApplyFragment;
import com.norraren.sousoudaojia.fragment.distsystem.ui.fragment.DistributionOrderListFragment;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DistributionSystemActivity extends BaseNewSuperActivity {

    /**
     * These package-private fields are filled directly by DistributionSystemActivity_ViewBinding,
     * so they cannot be made private. The back, new-apply and applied containers also get click
     * listeners there that call onViewClicked.
     */
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.new_apsm_new_apply_iv)
    ImageView newApsmNewApplyIv;
    @BindView(R.id.new_apsm_new_apply_tv)
    TextView newApsmNewApplyTv;
    @BindView(R.id.new_apsm_new_apply_ll)
    LinearLayout newApsmNewApplyLl;
    @BindView(R.id.new_apsm_new_applyed_iv)
    ImageView newApsmNewApplyedIv;
    @BindView(R.id.new_apsm_new_applyed_tv)
    TextView newApsmNewApplyedTv;
    @BindView(R.id.new_apsm_new_applyed_ll)
    LinearLayout newApsmNewApplyedLl;
    @BindView(R.id.new_apsm_apply_title)
    RelativeLayout new_apsm_apply_title;
    @BindView(R.id.new_apsm_apply_vp)
    CustomViewPager newApsmApplyVp;
    @BindView(R.id.new_apsm_apply_center_bg)
    View new_apsm_apply_center_bg;

    /**
     * Shared by both popups: each show method replaces it, so the dismiss calls in the listeners
     * act on whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Built in showUnsavedDialog; its button listeners read this field when clicked, not when they
     * are created.
     */
    private Dialog dialog;
    /**
     * The index equals the tab constant: 0 is the new-apply page and 1 is the order list.
     * ApplyPagerAdapter serves pages from this list, and onViewClicked casts index 1 to
     * DistributionOrderListFragment, so the order of the adds in initViews matters.
     */
    public List<BaseLazyFragment> fragments = new ArrayList<>();
    /**
     * The tab constants are also the pager positions and the indexes into fragments.
     */
    public static final int TAB_NEW_APPLY = 0;
    public static final int TAB_APPLYED = 1;
    /**
     * These codes tell onActivityResult whether a result came from the gallery or from the camera.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    /**
     * Set by openCamera. It can be null when a capture result arrives after the activity was
     * recreated, so onActivityResult rebuilds it from photoFileName.
     */
    private File photoFile;
    /**
     * Static and also written to the saved state, so the camera file name outlives both a
     * recreated activity and a restarted process.
     */
    private static String photoFileName;
    /**
     * Static and built once per process from FileUtils.getPicturesDir(), so the camera output
     * directory is fixed while the process lives.
     */
    private static final File imageDir = new File(FileUtils.getPicturesDir());
    private String picturePath;

    /**
     * Empty until APPLY_TYPE_LIST succeeds, then replaced as a whole. The type popup shows
     * whatever the list holds at that moment, so it is empty if the response has not arrived yet.
     */
    private List<DIstributionSystemBean.SystemInfo.SystemItem> applyTypes = new ArrayList<>();
    /**
     * The label from the type-list response, passed along with every selected item; it is null
     * until the response arrives.
     */
    private static String applyTypeCode;
    /**
     * One adapter is reused by every type popup, and its item listener is set again each time the
     * popup opens.
     */
    DistributionTypeAdapter typeAdapter;

    @Override
    protected int getLayoutId() {
        // From API 23, LAYOUT_FULLSCREEN with a transparent status bar lets the content draw
        // beneath the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setStatusBarMode(this, false);
        }
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtils.setStatusBarMode(this, true);
        return R.layout.activity_distribution_system;
    }

    @Override
    protected void initViews() {
        adjustTopPadding(new_apsm_apply_title, this);
        saveMoneyTitleTxt.setText("分销系统申请");
        // The order of the adds makes position 0 the new-apply page and position 1 the order list,
        // matching TAB_NEW_APPLY and TAB_APPLYED.
        fragments.add(newApplyFragment);
        fragments.add(orderListFragment);
        newApsmApplyVp.setAdapter(new ApplyPagerAdapter(getSupportFragmentManager()));
        newApsmApplyVp.setScanScroll(false);
        // The limit equals the page count (2), so ViewPager keeps both pages alive and the
        // new-apply form keeps its input while the list is shown.
        newApsmApplyVp.setOffscreenPageLimit(fragments.size());
        newApsmApplyVp.setCurrentItem(TAB_NEW_APPLY);
    }

    @Override
    protected void initData() {
        // Created before the request is sent, so the adapter exists whenever showApplyTypePopup
        // runs, even if the response never comes.
        typeAdapter = new DistributionTypeAdapter();
        requestApplyTypes();
    }

    /**
     * The activity keeps direct typed references to call hasInput, applySelectedType and
     * uploadImage without casting items from fragments.
     */
    private DistributionNewApplyFragment newApplyFragment = new DistributionNewApplyFragment();
    private DistributionOrderListFragment orderListFragment = new DistributionOrderListFragment();

    private void requestApplyTypes() {
        HttpRequest2 request2 = new HttpRequest2("https://www.shop.example/Group/Business/apply_type_list", DistributionSystemActivity.this, RequestCode.APPLY_TYPE_LIST, this);
        request2.execute();
    }

    /**
     * Changed only by the tab clicks; the back arrow and the back key read it to decide whether
     * confirmation may be needed.
     */
    private int currentTab = TAB_NEW_APPLY;

    @OnClick({R.id.save_money_back_rl, R.id.new_apsm_new_apply_ll, R.id.new_apsm_new_applyed_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                // This branch behaves the same as the KEYCODE_BACK branch in onKeyDown.
                if (currentTab == TAB_NEW_APPLY) {
                    // Here the fragment's hasInput() result decides whether edits are
                    // pending. True means ask before leaving; false means close at once.
                    if (newApplyFragment.hasInput()) {
                        showUnsavedDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.new_apsm_new_apply_ll:
                currentTab = TAB_NEW_APPLY;
                // updateTabStyle only restyles the tab icons and text; the pager is moved by the
                // separate setCurrentItem call.
                updateTabStyle(TAB_NEW_APPLY);
                newApsmApplyVp.setCurrentItem(TAB_NEW_APPLY);
                break;
            case R.id.new_apsm_new_applyed_ll:
                currentTab = TAB_APPLYED;
                updateTabStyle(TAB_APPLYED);
                ((DistributionOrderListFragment) fragments.get(TAB_APPLYED)).reloadFirstPage();
                newApsmApplyVp.setCurrentItem(TAB_APPLYED);
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Failures go to the base class only, so applyTypes keeps its previous value, which is the
        // empty list if nothing has succeeded yet.
        super.onRequestFailed(msg, requestCode);
    }

    @Override
    public void onRequestSuccess(String msg, RequestCode requestCode) {
        // Only APPLY_TYPE_LIST is handled here; success callbacks for any other request code are
        // ignored.
        if (requestCode.equals(RequestCode.APPLY_TYPE_LIST)) {
            DIstributionSystemBean bean = new Gson().fromJson(msg, DIstributionSystemBean.class);
            // Both the label and the items replace earlier values, so a repeated request
            // overwrites them.
            applyTypeCode = bean.getData().getLabel();
            applyTypes = bean.getData().getItems();
        }
    }


    /**
     * Any index other than TAB_NEW_APPLY styles the applied tab as active. For example, tabIndex 1
     * gives the applied tab its yes icon and #F66C00 text, while the new-apply tab gets its no
     * icon and #666666.
     */
    private void updateTabStyle(int tabIndex) {
        if (tabIndex == TAB_NEW_APPLY) {
            newApsmNewApplyIv.setBackgroundResource(R.mipmap.new_apsm_apply_yes_icon);
            newApsmNewApplyTv.setTextColor(Color.parseColor("#F66C00"));
            newApsmNewApplyedIv.setBackgroundResource(R.mipmap.new_apsm_applyed_no_icon);
            newApsmNewApplyedTv.setTextColor(Color.parseColor("#666666"));

        } else {
            newApsmNewApplyIv.setBackgroundResource(R.mipmap.new_apsm_apply_no_icon);
            newApsmNewApplyTv.setTextColor(Color.parseColor("#666666"));
            newApsmNewApplyedIv.setBackgroundResource(R.mipmap.new_apsm_applyed_yes_icon);
            newApsmNewApplyedTv.setTextColor(Color.parseColor("#F66C00"));
        }
    }

    /**
     * Reached through checkPermissionsAndShowPicPopup once the permissions are held. It offers
     * gallery, camera and cancel in a full-screen popup.
     */
    public void showPicSourcePopup() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(DistributionSystemActivity.this).inflate(R.layout.popup_distribution_upload_pic, null);

        popupWindow = new PopupWindow(DistributionSystemActivity.this);
        // 加载弹出菜单的视图
        popupWindow.setContentView(contentView);

        // 设置各个控件的宽和高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 控制点击屏幕的时候,弹出菜单消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);

        // The dim overlay shows together with the popup; PopuOnDismissListener hides it again.
        showCenterBg();

        popupWindow.setOnDismissListener(new PopuOnDismissListener());
        TextView popup_tv_view_one = (TextView) contentView.findViewById(R.id.popup_tv_view_one);
        TextView popup_tv_view_two = (TextView) contentView.findViewById(R.id.popup_tv_view_two);
        TextView popup_tv_view_three = (TextView) contentView.findViewById(R.id.popup_tv_view_three);
        popup_tv_view_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker is launched before the popup closes, and its result arrives later in
                // onActivityResult.
                openGallery();
                popupWindow.dismiss();
            }
        });
        popup_tv_view_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCamera();
                popupWindow.dismiss();
            }
        });
        popup_tv_view_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Installed on both popups, so the overlay is hidden however the popup closes: by a button, an
     * outside touch or the back key.
     */
    class PopuOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            new_apsm_apply_center_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Lists applyTypes through the shared typeAdapter; a tapped row is sent to the new-apply
     * fragment.
     */
    public void showApplyTypePopup() {
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(DistributionSystemActivity.this).inflate(R.layout.popup_distribution_select_type, null);

        popupWindow = new PopupWindow(DistributionSystemActivity.this);
        // 加载弹出菜单的视图
        popupWindow.setContentView(contentView);

        // 设置各个控件的宽和高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 控制点击屏幕的时候,弹出菜单消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        showCenterBg();

        popupWindow.setOnDismissListener(new PopuOnDismissListener());
        TextView popup_select_type_cancel = (TextView) contentView.findViewById(R.id.popup_select_type_cancel);
        RecyclerView popup_rv_view = (RecyclerView) contentView.findViewById(R.id.popup_rv_view);
        popup_rv_view.setLayoutManager(new LinearLayoutManager(this));
        popup_rv_view.setAdapter(typeAdapter);
        // The current list is given to the adapter each time, so the popup reflects the latest
        // response.
        typeAdapter.setNewData(applyTypes);
        popup_select_type_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_distribution_type_rl:
                        // The position indexes the same applyTypes list given to the adapter. For
                        // example, tapping the third row passes applyTypes.get(2) together with
                        // applyTypeCode.
                        newApplyFragment.applySelectedType(applyTypes.get(position), applyTypeCode);
                        popupWindow.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Fades the overlay in with popup_background_enter before making it visible.
     */
    private void showCenterBg() {
        Animation alpha = AnimationUtils.loadAnimation(DistributionSystemActivity.this, R.anim.popup_background_enter);
        new_apsm_apply_center_bg.setAnimation(alpha);
        new_apsm_apply_center_bg.setVisibility(View.VISIBLE);
    }

    /**
     * The picture popup opens only when both CAMERA and READ_EXTERNAL_STORAGE are held or granted;
     * otherwise a toast points the user to the system settings.
     */
    public void checkPermissionsAndShowPicPopup() {
        //动态获取相机、文件读取权限
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(DistributionSystemActivity.this, permissions)) {
            //已有授权
            showPicSourcePopup();
        } else {
            //未授权,申请授权
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(DistributionSystemActivity.this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    //权限申请已通过
                    showPicSourcePopup();
                }

                @Override
                public void onDenied(String permission) {
                    //权限申请未通过
                    Toast.makeText(DistributionSystemActivity.this, "权限已被拒绝,请在设置-应用-权限中打开", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 调取相机
     */
    private void openCamera() {
        // If external storage is not mounted, no camera is started and only a toast is shown.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 存放照相图片的目录
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }

            // A millisecond timestamp name such as <millis>.jpg gives each capture its own file.
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(imageDir, photoFileName);
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //适配7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.norraren.sousoudaojia.provider", photoFile);
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            // The camera writes to EXTRA_OUTPUT, so the result is read from photoFile and not from
            // the returned intent.
            startActivityForResult(mIntent, REQUEST_IMAGE_CAPTURE);
        } else {
            Toast.makeText(DistributionSystemActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picker returns the chosen image as a content Uri in the result intent's data.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera branch ignores the intent and looks for the file that openCamera chose.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            if (photoFile == null || !photoFile.exists()) {
                // After recreation, photoFile is null, and it is rebuilt from the restored static
                // name.
                photoFile = new File(imageDir, photoFileName);
            }
            if (photoFile.exists()) {
                picturePath = FileUtils2.getPathFromUri(DistributionSystemActivity.this, Uri.fromFile(photoFile));
                // An empty or null path means nothing is uploaded.
                if (!TextUtils.isEmpty(picturePath)) {
                    newApplyFragment.uploadImage(picturePath);
                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && intent != null) {
            picturePath = FileUtils2.getPathFromUri(DistributionSystemActivity.this, intent.getData());
            if (!TextUtils.isEmpty(picturePath)) {
                newApplyFragment.uploadImage(picturePath);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a capture result arriving after recreation can still find its file.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Read back only when the static field is null, which happens after a process restart;
        // within the same process the static value is kept.
        if (photoFileName == null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 handles a held key only once. Returning true consumes the event, so
        // the default back handling does not also finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (currentTab == TAB_NEW_APPLY) {
                if (newApplyFragment.hasInput()) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks before leaving with unsent input. Cancel only closes the dialog, while OK closes it and
     * finishes the activity.
     */
    private void showUnsavedDialog() {
        View dialog_view = LayoutInflater.from(DistributionSystemActivity.this)
                .inflate(R.layout.dialog_shop_card_finish, null);
        TextView dialog_cancel = (TextView) dialog_view.findViewById(R.id.dialog_shop_card_finish_cancel);
        TextView dialog_ok = (TextView) dialog_view.findViewById(R.id.dialog_shop_card_finish_ok);
        TextView dialog_out_text = (TextView) dialog_view.findViewById(R.id.dialog_transfer_num_tv);
        dialog_out_text.setText("有编辑的内容未提交，是\n否确定返回？");
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                DistributionSystemActivity.this.finish();
            }
        });

        dialog = new Dialog(DistributionSystemActivity.this, R.style.Loooading_dialog);
        dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not cancelable, so only its two buttons can close it.
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Serves pages straight from fragments by position, so getCount and getItem follow that list.
     */
    private class ApplyPagerAdapter extends FragmentPagerAdapter {
        public ApplyPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // 1.f makes every page fill the full pager width.
            return 1.f;
        }
    }

}
