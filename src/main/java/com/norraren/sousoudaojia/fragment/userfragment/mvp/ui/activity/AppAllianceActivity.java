package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kevin.crop.UCrop;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.CropActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.AppPopupWindowAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment.AppAllianceAlreadyCreateFragment;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment.AppAllianceNewCreateFragment;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppAllianceActivity extends BaseSaveMoneyActivity implements BaseView {


    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsRightTitleTv)
    TextView apsRightTitleTv;

    @BindView(R.id.appAllianceCustomViewPager)
    CustomViewPager appAllianceCustomViewPager;
    @BindView(R.id.appAllianceBottomLeftImageView)
    ImageView appAllianceBottomLeftImageView;
    @BindView(R.id.appAllianceBottomLeftTv)
    TextView appAllianceBottomLeftTv;
    @BindView(R.id.appAllianceBottomLeftLl)
    LinearLayout appAllianceBottomLeftLl;
    @BindView(R.id.appAllianceBottomRightImageView)
    ImageView appAllianceBottomRightImageView;
    @BindView(R.id.appAllianceBottomRightTv)
    TextView appAllianceBottomRightTv;
    @BindView(R.id.appAllianceBottomRightLl)
    LinearLayout appAllianceBottomRightLl;
    @BindView(R.id.appAlliancePopupBg)
    View appAlliancePopupBg;

    private static final int TAB_NEW_CREATE = 0;
    private static final int TAB_ALREADY_CREATE = 1;//已开通

    private AppAllianceAlreadyCreateFragment alreadyCreateFragment;
    private AppAllianceNewCreateFragment newCreateFragment;


    private static final int REQUEST_TAKE_PHOTO = 0x02;// 拍照的request值('\u0002')
    private static final int REQUEST_PICK_PHOTO = 0x01;// 相册选取的request值
    private static final int PERMISSION_CAMERA = 1;
    private static final int PERMISSION_STORAGE = 2;
    private static final File photoDir = new File(FileUtils.getPicturesDir());
    static final int MAX_IMAGE_COUNT = 10;

    String selectedImagePath;
    private File photoFile;
    private File cropFile;
    private Uri croppedUri;

    private String photoFileName;
    private PopupWindow popupWindow;
    private String croppedPath;

    private List<Fragment> fragmentList;

    private AllianceMessageHandler messageHandler = new AllianceMessageHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_alliance;
    }

    @Override
    protected void initViews() {
        apsTitleTv.setText("开通BC联盟");
        apsRightTitleTv.setVisibility(View.VISIBLE);
        apsRightTitleTv.setTextColor(Color.parseColor("#666666"));
        apsRightTitleTv.setText("收入记录");
        EventBusHelper.getInstance().register(this);

        initViewPager();
    }


    @OnClick({R.id.apsTitleBackLl, R.id.apsRightTitleTv,R.id.appAllianceBottomLeftLl, R.id.appAllianceBottomRightLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
            case R.id.apsRightTitleTv:
                startActivity(new Intent(this,AppAllianceAllRecordActivity.class));
                break;
            case R.id.appAllianceBottomLeftLl:
                switchTab(TAB_NEW_CREATE);
                break;
            case R.id.appAllianceBottomRightLl:
                switchTab(TAB_ALREADY_CREATE);
                alreadyCreateFragment.refresh();
                break;
        }
    }


    //切换Tab
    private void switchTab(int position) {
        if (position == TAB_NEW_CREATE) {
            appAllianceBottomLeftImageView.setImageResource(R.drawable.app_new_alliance_select_imageview);
            appAllianceBottomRightImageView.setImageResource(R.drawable.app_already_alliance_unselect_imageview);
            appAllianceBottomLeftTv.setTextColor(Color.parseColor("#F66C00"));
            appAllianceBottomRightTv.setTextColor(Color.parseColor("#666666"));

        } else if (position ==TAB_ALREADY_CREATE ) {
            appAllianceBottomLeftImageView.setImageResource(R.drawable.app_new_alliance_unselect_imageview);
            appAllianceBottomRightImageView.setImageResource(R.drawable.app_already_alliance_select_imageview);
            appAllianceBottomLeftTv.setTextColor(Color.parseColor("#666666"));
            appAllianceBottomRightTv.setTextColor(Color.parseColor("#F66C00"));
        }
        appAllianceCustomViewPager.setCurrentItem(position);
    }


    private void initViewPager() {
        fragmentList = new ArrayList<>();
        newCreateFragment = new AppAllianceNewCreateFragment();
        alreadyCreateFragment = new AppAllianceAlreadyCreateFragment();
        fragmentList.add(newCreateFragment);
        fragmentList.add(alreadyCreateFragment);
        AlliancePagerAdapter pagerAdapter = new AlliancePagerAdapter(getSupportFragmentManager());
        appAllianceCustomViewPager.setAdapter(pagerAdapter);
        appAllianceCustomViewPager.setOffscreenPageLimit(2);
        appAllianceCustomViewPager.setScanScroll(false);
        switchTab(TAB_NEW_CREATE);
    }


    @Override
    public void onStatusChanged(int what) {

        if (EventCodes.PICK_PHOTO == what) {
            //选择图片来源
            List<Map<String, String>> data = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("nature_name", "相册上传");
            data.add(map);

            Map<String, String> map1 = new HashMap<>();
            map1.put("nature_name", "拍照");
            data.add(map1);

            showCardTypePopup("1", data);
        }
    }

    private void showCardTypePopup(final String type, final List<Map<String, String>> data) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.app_select_card_type_layout, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //设置PopupWindow的View点击事件
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        showPopupBackground();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                appAlliancePopupBg.setVisibility(View.GONE);
            }
        });
        RecyclerView popupRecyclerView = (RecyclerView) view.findViewById(R.id.appPopupWindowRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        popupRecyclerView.setLayoutManager(layoutManager);
        popupAdapter = new AppPopupWindowAdapter();
        popupRecyclerView.setAdapter(popupAdapter);
        popupAdapter.setNewData(data);
        popupAdapter.setSelectedPosition(data.size());
        popupAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (TextUtils.equals("1", type)) {
                    if (position == 0) {
                        pickFromAlbum();
                    } else {
                        boolean checkCameraPermission = PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.CAMERA});
                        if (checkCameraPermission) {
                            boolean checkSDCardPermission = PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                            if (checkSDCardPermission) {
                                takePhoto();
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                            }
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA});
                        }
                    }

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    if (newCreateFragment != null) {

                        newCreateFragment.setNature(data.get(position).get("nature_name"), data.get(position).get("nature_id"), data.get(position).get("shop_opening_amount"));

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBusHelper.getInstance().post(EventCodes.NATURE_SELECTED);
                            }
                        }, 500);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });


        RelativeLayout cancleRl = (RelativeLayout) view.findViewById(R.id.appCancelRl);
        TextView cancleTextView = (TextView) view.findViewById(R.id.appCancelTv);
        cancleTextView.setText("取消");
        cancleRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    AppPopupWindowAdapter popupAdapter;

    private void requestPermissions(String[] permissions){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                messageHandler.sendEmptyMessage(PERMISSION_CAMERA);
            }

            @Override
            public void onDenied(String permission) {
                messageHandler.sendEmptyMessage(PERMISSION_STORAGE);
            }
        });
    }

    /**
     * 拍照获取图片
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(photoDir, photoFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {//拍照的版本适配
                Uri photoUri = FileProvider.getUriForFile(this, "com.norraren.sousoudaojia.provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册选取照片
     */
    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (photoFileName == null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO
                && resultCode == RESULT_OK) {
            if (photoFile == null || !photoFile.exists()) {
                photoFile = new File(photoDir, photoFileName);
            }
            if (photoFile.exists()) {
                cropImage(Uri.fromFile(photoFile));
            }

        } else if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            if (data != null) {
                String selectedImageUriPath = FileUtils2.getPathFromUri(this, data.getData());
                if (selectedImageUriPath != null) {
                    photoFile = new File(selectedImageUriPath);
                    cropImage(Uri.fromFile(photoFile));
                }
            }
        } else if (requestCode == 69 && resultCode == RESULT_OK && data != null) { //裁剪结果
            croppedPath = selectedImagePath = FileUtils2.getPathFromUri(this, UCrop.getOutput(data));
            if (!TextUtils.isEmpty(croppedPath)) {
                if (newCreateFragment != null) {
                    newCreateFragment.setShopCategory(croppedPath);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.getInstance().post(EventCodes.SHOP_CATEGORY_CHANGED);
                        }
                    }, 500);

                }
            }
        }
    }

    /**
     * 裁剪图片第一步
     */
    public void cropImage(Uri uri) {
        String newFileName = System.currentTimeMillis() + ".jpg";
        if (!photoDir.exists()) photoDir.mkdirs();
        cropFile = new File(photoDir, newFileName);

        croppedUri = Uri.fromFile(new File(cropFile.getPath()));
        UCrop.of(uri, croppedUri)
                .withAspectRatio(4, 4)//设置裁剪框的比例
                .withMaxResultSize(860, 860)
                .withTargetActivity(CropActivity.class)
                .start(this);//(860 * 860)
    }


    @Override
    public void onDataLoaded(int what, List<Map<String, String>> data) {

        cardTypeData = data;

        if (EventCodes.SHOW_TYPE_LIST == what) {
            showCardTypePopup("2", cardTypeData);
        }
    }

    List<Map<String, String>> cardTypeData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    private void showPopupBackground() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        appAlliancePopupBg.setAnimation(animation);
        appAlliancePopupBg.setVisibility(View.VISIBLE);
    }

    private class AllianceMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PERMISSION_CAMERA:
                    boolean checkSDCardPermission = PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    if (!checkSDCardPermission) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    } else {
                        takePhoto();
                    }
                    break;
                case PERMISSION_STORAGE:
                    Toast.makeText(context, getResources().getString(R.string.access_reject_hit), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    private class AlliancePagerAdapter extends FragmentPagerAdapter {
        public AlliancePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {

            return 1.0f;
        }
    }
}
