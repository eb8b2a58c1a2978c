/*
 * Shows and edits the signed-in user's profile. It loads the profile and the verification status
 * from the backend, lets the user change the avatar (gallery or camera), nickname and sex, and
 * opens the real-name verification screens. Every request reports back to onRequestSuccess or
 * onRequestFailed, which branch on the RequestCode. A single bottom popup serves both the sex
 * choice and the avatar source, and the useCamera flag decides what its two rows do. Sign-out runs
 * as a chain: confirm dialog, optional order cancellation, server logout, IM logout through the
 * presenter, then logoutAndExit clears local state and finishes.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.EditUserRequest;
import com.norraren.sousoudaojia.request.UserInfoRequest;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.LogoutRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.EditTextActivity;
import com.norraren.sousoudaojia.fragment.soulive.presenter.LogoutPresenter;
import com.norraren.sousoudaojia.fragment.soulive.presenter.view.RequestResultListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.baseutils.view.CircleImageView;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseNewSuperActivity implements RequestResultListener {
    private static final int PHOTO_TYPE_ALBUM = 1;
    private static final int PHOTO_TYPE_CAMERA = 2;

    /**
     * Request codes that onActivityResult matches against. The nickname editor is started with the
     * literal code 20, so any new code must differ from 1, 2 and 20.
     */
    private static final int ALBUM_REQUEST = 1;
    private static final int CAMERA_REQUEST = 2;
    /**
     * Handles the IM logout and calls back onLogoutSuccess or onLogoutFailed on this activity.
     */
    private LogoutPresenter presenter;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    private ImageView backImg;
    private TextView titleTv;
    private CircleImageView avatarImg;
    private PopupWindow picPopup;
    /**
     * Path of the compressed image file. onActivityResult sets it before uploadUserEdit("1", ...)
     * reads it for the upload.
     */
    private String avatarPath;
    private RelativeLayout nameLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout centerBgLayout;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView sexTv;
    private TextView exitTv;
    /**
     * Set by showPhotoPopup from its type argument ("1" gives false, anything else true). onClick
     * reads it to decide whether the rl_takepic9 and rl_album9 rows change the sex or pick an
     * avatar source.
     */
    private boolean useCamera = false;  //true：头像弹框 false：性别弹框
    private Dialog signOutDialog;
    private TextView dialogContentTv;
    private Button dialogOkBtn;
    private Button dialogCancelBtn;
    private RelativeLayout serviceAddressLayout;
    private TextView authStatusTv;
    private RelativeLayout authLayout;
    /**
     * These three hold the raw strings from the last parseAuthStatus reply. They stay null until
     * the first reply, so a click on the verification row before then matches no branch and does
     * nothing.
     */
    private String authType;
    private String authStatus;
    private String realNameState;
    /**
     * Parameters for the cancel-order request. collectOrderIds sets cancelType and orderIds, and
     * typeValue keeps "0" in this class.
     */
    private String cancelType = "";
    private String typeValue = "0";
    private String orderIds = "";

    /**
     * Routes every listed view to this activity's onClick. It needs initViews to have assigned the
     * fields first, or each call here throws a NullPointerException.
     */
    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        serviceAddressLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
    }

    /**
     * This fetches the user profile, and the reply is handled in parseUserInfo.
     */
    public void requestUserInfo() {
        new UserInfoRequest("https://www.backend.example/Frontserver/User/get_userinfo", this, RequestCode.get_user_info, context).execute();
    }

    /**
     * Looks up all views and gets the shared ImageLoader instance. The popup rows are not looked
     * up here, because they are found inside the popup layout each time showPhotoPopup inflates
     * it.
     */
    @Override
    protected void initViews() {
        imageLoader = ImageLoader.getInstance();
        presenter = new LogoutPresenter(getApplicationContext(), this);
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        // The only lookup that uses findViewById rather than findView, so the cast is needed to
        // get the CircleImageView type.
        avatarImg = (CircleImageView) findViewById(R.id.new_touxiang_img);
        nameLayout = (RelativeLayout) findView(R.id.rl_name);
        sexLayout = (RelativeLayout) findView(R.id.rl_sex);
        exitTv = (TextView) findView(R.id.tv_exit);
        serviceAddressLayout = (RelativeLayout) findView(R.id.rl_service_address);
        nameTv = (TextView) findView(R.id.new_person_name);
        phoneTv = (TextView) findView(R.id.new_person_phonenember);
        sexTv = (TextView) findView(R.id.new_person_sex);
        centerBgLayout = (RelativeLayout) findView(R.id.new_center_bg);
        authStatusTv = (TextView) findView(R.id.authtication_status_tv);
        authLayout = (RelativeLayout) findView(R.id.rl_authtication);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_activity_personalcenter;
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Sets up the display options before sending the profile request, so the options already exist
     * when parseUserInfo passes them to displayImage.
     */
    @Override
    protected void initData() {
        initDisplayOptions();
        titleTv.setText("个人资料");
        // The phone view is only filled here, from the cached userInfo. parseUserInfo later stores
        // a new number in userInfo but does not update this view.
        phoneTv.setText(userInfo.getUserPhone());//手机号
        requestUserInfo();
    }

    /**
     * Builds the avatar display options used by parseUserInfo.
     */
    private void initDisplayOptions() {
        displayOptions = ImageOptionsFactory.createDefault();//设置默认图片
        // The builder result replaces the factory default. It shows the portrait placeholder for
        // an empty URI, a failure and while loading, and caches in memory and on disk. RGB_565
        // takes 2 bytes per pixel instead of the 4 of ARGB_8888, and the image fades in over 300
        // ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.second_home_title_portrait)
                .showImageOnFail(R.drawable.second_home_title_portrait)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.second_home_title_portrait)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Asks for the verification status again on every resume. Coming back from the verification
     * screens then refreshes both the label and the authType, authStatus and realNameState fields
     * that decide where the row leads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestAuthStatus();
    }

    /**
     * Does nothing on an IM logout failure, so the activity and the sign-out dialog stay open.
     */
    @Override
    public void onLogoutFailed(Context baseCallBack) {

    }

    /**
     * Reached after presenter.logout finishes the IM logout. Local cleanup happens only now, after
     * both the server logout and the IM logout.
     */
    @Override
    public void onLogoutSuccess(Context baseCallBack) {
        logoutAndExit();
    }

    /**
     * @Description: 个人资料点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Clicks for which ScreenUtil.isFastClick() returns true are dropped, so a double tap
        // cannot open two popups or send two requests.
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.new_touxiang_img:
                    // Checks the camera permission first, then storage. Each grant goes through
                    // handler message 1, which checks storage again before opening the popup. One
                    // click can therefore prompt twice before the popup appears.
                    if (!PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.CAMERA})) {//检查相机权限
                        requestPermissions(new String[]{Manifest.permission.CAMERA});
                    } else {
                        if (!PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                        } else {
                            // Type "2" puts the popup in avatar mode (useCamera true).
                            showPhotoPopup("本地相册", "拍照", "取消", "2");
                        }
                    }
                    break;
                case R.id.rl_name:
                    Intent intent = new Intent(this, EditTextActivity.class);
                    // The editor gets type "5" and the current name. Its result comes back with
                    // request code 20 and a "savetext" extra.
                    intent.putExtra("type", "5");
                    intent.putExtra("text", nameTv.getText().toString().trim());
                    startActivityForResult(intent, 20);
                    break;
                case R.id.rl_sex:
                    // Type "1" makes the popup rows choose male or female.
                    showPhotoPopup("男", "女", "取消", "1");
                    break;
                case R.id.back_img:
                    finish();
                    break;
                case R.id.tv_exit:
                    showSignOutDialog();
                    break;
                case R.id.rl_service_address:
                    Intent intent2 = new Intent(context, ManageServiceAddressActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.rl_authtication:
                    // When authType is "0", statuses 1, 2 and 3 all open InTheReviewActivity. Any
                    // other type opens AuthenticationFailedAndAuditActivity with resource 1 for
                    // those statuses. Status "4" is shown as verified by parseAuthStatus but
                    // matches no branch here, so clicking does nothing.
                    if ("0".equals(authType)) {
                        if ("0".equals(authStatus)) {//未认证
                            startRealNameAuth();
                        } else if ("1".equals(authStatus)) {//审核中
                            Intent intent3 = new Intent(context, InTheReviewActivity.class);
                            startActivity(intent3);
                        } else if ("2".equals(authStatus)) {
                            Intent intent3 = new Intent(context, InTheReviewActivity.class);
                            startActivity(intent3);
                        } else if ("3".equals(authStatus)) {//审核失败
                            Intent intent3 = new Intent(context, InTheReviewActivity.class);
                            startActivity(intent3);
                        }
                    } else {
                        if ("0".equals(authStatus)) {//未认证
                            startRealNameAuth();
                        } else if ("1".equals(authStatus) || "2".equals(authStatus) || "3".equals(authStatus)) {//审核中或已认证或未通过
                            Intent intent3 = new Intent(context, AuthenticationFailedAndAuditActivity.class);
                            intent3.putExtra("resource", 1);
                            startActivity(intent3);
                        }
                    }
                    break;
                case R.id.rl_takepic9:
                    // In sex mode it sends sex "1" and shows 男 right away, before the server
                    // replies. In avatar mode it opens the gallery picker, whose result arrives
                    // under ALBUM_REQUEST.
                    if (!useCamera) {
                        uploadUserEdit("3", "1");
                        sexTv.setText("男");
                    } else {
                        Intent takePhoto = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(takePhoto, ALBUM_REQUEST);
                    }
                    // Hides the dim layer directly as well as through the dismiss listener, so the
                    // background is gone even when no dismiss callback fires.
                    if (picPopup != null) {
                        centerBgLayout.setVisibility(View.GONE);
                        picPopup.dismiss();
                    }
                    break;
                case R.id.rl_album9:
                    // In sex mode it sends sex "2" and shows 女. In avatar mode the camera is
                    // started without EXTRA_OUTPUT, so it returns only a small thumbnail bitmap in
                    // the "data" extra, which the CAMERA_REQUEST branch reads.
                    if (!useCamera) {
                        uploadUserEdit("3", "2");
                        sexTv.setText("女");
                    } else {
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(openCameraIntent, CAMERA_REQUEST);
                    }
                    if (picPopup != null) {
                        centerBgLayout.setVisibility(View.GONE);
                        picPopup.dismiss();
                    }
                    break;
                case R.id.rl_cancel9:
                    if (picPopup != null) {
                        centerBgLayout.setVisibility(View.GONE);
                        picPopup.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Needs the camera permission before starting either verification screen. realNameState "0"
     * opens the real-name form and "1" opens face recognition; any other value does nothing. The
     * same branch sits inside onGranted because the permission result arrives asynchronously.
     */
    private void startRealNameAuth() {
        String[] permission = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            //去实名认证
            if ("0".equals(realNameState)) {
                Intent intent = new Intent(context, RealNameAuthenticationAcitvity.class);
                startActivity(intent);
            } else if ("1".equals(realNameState)) {
                Intent intent = new Intent(context, FaceDistinguishStartA.class);
                startActivity(intent);
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {//授予权限
                    //去实名认证
                    if ("0".equals(realNameState)) {
                        Intent intent = new Intent(context, RealNameAuthenticationAcitvity.class);
                        startActivity(intent);
                    } else if ("1".equals(realNameState)) {
                        Intent intent = new Intent(context, FaceDistinguishStartA.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onDenied(String permission) {//拒绝权限
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    //修改用户资料
    public void uploadUserEdit(String type, String sex) {
        // Sends a profile edit whose result comes back as USER_EDIT_USER. Type "1" attaches
        // avatarPath and type "3" attaches the sex value. For every other type, including "2",
        // only the edit type is sent, and the sex argument is ignored unless the type is "3".
        EditUserRequest request = new EditUserRequest("https://www.backend.example/Frontserver/User/edit_user", this, RequestCode.USER_EDIT_USER, this);
        request.setEditType(type);
        if ("1".equals(type)) {
            request.setAvatarPath(avatarPath);
        } else if ("2".equals(type)) {
        } else if ("3".equals(type)) {
            request.setSex(sex);
        }
        request.execute();
    }

    /**
     * @Description 判断认证状态
     */
    private void requestAuthStatus() {
        // Its reply arrives as IsRealNmae and is parsed by parseAuthStatus.
        new AuthStatusRequest("https://www.backend.example/Frontserver/User/user_auth_status", this, RequestCode.IsRealNmae, this).execute();
    }

    /**
     * A failed logout is handled like a successful one: the IM logout or local cleanup still runs,
     * so the user ends up signed out locally either way. A failed order cancellation still stops
     * the chat service and goes on to log out. Failures for other request codes are ignored.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.LOGIN_OUT)) {
            //退出登录失败
            String loginUser = TIMManager.getInstance().getLoginUser();
            if (TextUtils.isEmpty(loginUser)) {
                logoutAndExit();
            } else {
                //退出移动端、im的退出
                presenter.logout(context);
            }
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
            //停止 Service
            ChatServiceHelper.stopService(context);
            //清理订单列表
            AppConstants.pushInfoList.clear();
            //退出登录
            requestLogout();
        }
    }

    /**
     * Dispatches every reply by its RequestCode.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // This branch runs for both sex and avatar edits. When rt is 1, it shows the toast and
        // passes the reply's avatar value to the IM profile, even after a sex change.
        if (RequestCode.USER_EDIT_USER.equals(requestCode)) {
            try {
                JSONObject object = new JSONObject(result);
                int rt = object.optInt("rt");
                if (rt == 1) {
                    JSONObject dataObject = object.optJSONObject("data");
                    toastUtil.show(PersonalCenterActivity.this, "修改成功");
                    String avatarMechant = dataObject.optString("avatar");
                    MySelfInfo myInfo = new MySelfInfo();
                    myInfo.setAvatarMerchant(avatarMechant);
                    setImFaceUrl(avatarMechant);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode.equals(RequestCode.get_user_info)) {
            parseUserInfo(result);
        } else if (RequestCode.IsRealNmae.equals(requestCode)) {
            parseAuthStatus(result);
        } else if (requestCode.equals(RequestCode.LOGIN_OUT)) {
            //退出登录成功
            String loginUser = TIMManager.getInstance().getLoginUser();
            if (TextUtils.isEmpty(loginUser)) {
                logoutAndExit();
            } else {
                //退出移动端、im的退出
                presenter.logout(context);
            }
        } else if (RequestCode.TALKORDER_DO_CACEL_ORDER == requestCode) {
            //停止 Service
            ChatServiceHelper.stopService(context);
            //清理订单列表
            AppConstants.pushInfoList.clear();
            //退出登录
            requestLogout();
        }
    }

    /**
     * Sends the new avatar URL to the IM profile. Both callbacks are empty, so the result has no
     * visible effect.
     */
    private void setImFaceUrl(String avatarMechant) {
        TIMFriendshipManager.getInstance().setFaceUrl(avatarMechant, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * 解析认证状态
     */
    private void parseAuthStatus(String json) {
        // Stores type, status and state as strings. org.json's optString gives "" for a missing
        // key, which matches no status branch. Statuses 2 and 4 both show 已认证, and an unknown
        // status leaves the label as it was.
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("data");
            authType = data.optString("type");//认证类型
            authStatus = data.optString("status");//认证状态
            realNameState = data.optString("state");//实名认证
            if ("0".equals(authStatus)) {//未认证
                authStatusTv.setTextColor(Color.parseColor("#FF5F40"));
                authStatusTv.setText("未认证");
            } else if ("1".equals(authStatus)) {//审核中
                authStatusTv.setTextColor(Color.parseColor("#4585E7"));
                authStatusTv.setText("审核中");
            } else if ("2".equals(authStatus)) {//已认证
                authStatusTv.setTextColor(Color.parseColor("#F8890A"));
                authStatusTv.setText("已认证");
            } else if ("3".equals(authStatus)) {//认证失败
                authStatusTv.setTextColor(Color.parseColor("#FF5F40"));
                authStatusTv.setText("认证失败");
            } else if ("4".equals(authStatus)) {//已认证
                authStatusTv.setTextColor(Color.parseColor("#F8890A"));
                authStatusTv.setText("已认证");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人资料解析
     */
    public void parseUserInfo(String response) {
        // When rt is "1", it updates the cached userInfo and the nickname on httpHelper, then the
        // views. Error "1104" shows a toast, and any other failure is silent. Because every
        // Exception is caught, a bad reply leaves the views unchanged.
        try {
            JSONObject json = new JSONObject(response);
            String rt = json.optString("rt");
            String errorCode = json.optString("error");
            if (rt.equals("1")) {
                JSONObject data = json.optJSONObject("data");
                String phoneNumber = data.optString("mobile");
                String nickName = data.optString("nickname");
                String avatar = data.optString("avatar");
                String userName = data.optString("user_merchant");
                String accountPrice = data.optString("account_price");
                String vip_level = data.optString("vip_level");
                String companyTel = data.optString("company_tel");
                userInfo.setCompanyTel(companyTel);
                String cj_num = data.optString("cj_num");
                int sex = data.optInt("sex");
                userInfo.setLoggedIn(true);
                userInfo.setAccountPrice(accountPrice);
                userInfo.setUserPhone(phoneNumber);
                httpHelper.setNickname(nickName);
                userInfo.setAvatar(avatar);
                userInfo.setPersonalSex(sex);
                if (!TextUtils.isEmpty(nickName)) {
                    nameTv.setText(nickName);
                } else {
                    // An empty nickname falls back to the stored phone number.
                    nameTv.setText(userInfo.getUserPhone());
                }
                // The edit requests send sex 1 for 男 and 2 for 女. Here 0 and 1 show 男 and every
                // other value shows 女, and optInt gives 0 when the key is missing.
                if (sex == 0) {
                    sexTv.setText("男");
                } else if (sex == 1) {
                    sexTv.setText("男");
                } else {
                    sexTv.setText("女");
                }
                if (!TextUtils.isEmpty(avatar)) {
                    imageLoader.displayImage(avatar, avatarImg, displayOptions);
                } else {
                    avatarImg.setImageResource(R.drawable.second_home_title_portrait);
                }
            } else {
                if (errorCode.equals("1104")) {
                    toastUtil.show(context, "用户ID对应的用户不存在！");
                }
            }
        } catch (Exception e) {
            //解析失败时忽略
        }
    }

    /**
     * Also handles the nickname editor's code 20. That branch only checks that data is not null,
     * not the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compresses the thumbnail to a 400dp square and saves it to avatarPath. The preview shows
        // the uncompressed bitmap. For type "1", uploadUserEdit ignores its second argument.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();//相机保存回来的值
            Bitmap bitmap = (Bitmap) extras.get("data");
            if (bitmap != null) {
                avatarPath = FileUtils.saveBitmapToFile(FileUtils.compressBitmapSized(bitmap, ScreenUtil.dpToPx(this, 400f), ScreenUtil.dpToPx(this, 400f)));
                avatarImg.setImageBitmap(bitmap);
                uploadUserEdit("1", "" + userInfo.getUserId());
            }
        } else if (requestCode == ALBUM_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // Queries the picked image's DATA column to get a file path. That path is then
            // replaced by the path of a copy compressed to 84dp.
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage,
                    filePathColumns, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            avatarPath = c.getString(columnIndex);
            avatarPath = FileUtils.saveCompressedImage(avatarPath, ScreenUtil.dpToPx(this, 84f), ScreenUtil.dpToPx(this, 84f));
            // The cursor is closed after the path is read. The upload runs only when compression
            // returned a path, but the preview decodes avatarPath either way.
            c.close();
            if (avatarPath != null) {
                uploadUserEdit("1", "" + userInfo.getUserId());
            }
            Bitmap bm = BitmapFactory.decodeFile(avatarPath);
            avatarImg.setImageBitmap(bm);
        } else if (requestCode == 20 && data != null) {
            // This method only updates the label and the IM nickname.
            String saveText = data.getStringExtra("savetext");
            nameTv.setText(saveText);
            updateNickName(saveText);
        }
    }

    /**
     * 更新nickname
     */
    private void updateNickName(String saveText) {
        // On failure it logs and shows a toast. The label set in onActivityResult keeps the new
        // text.
        TIMFriendshipManager.getInstance().setNickName(saveText, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e("X3", "setNickName failed: " + code + " " + desc);
                toastUtil.show(context, "昵称修改失败，请重试");
            }

            @Override
            public void onSuccess() {
                Log.e("X3", "setNickName succ");
            }
        });
    }

    /**
     * Animates the dim layer behind the popup into view. The popup's dismiss listener and the row
     * clicks hide it again.
     */
    private void showPopupBackground() {
        Animation popupBgAnimationIn = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);  //PopupWindow 出现时，屏幕背景后退动画加载
        centerBgLayout.setAnimation(popupBgAnimationIn);
        centerBgLayout.setVisibility(View.VISIBLE);
    }

    //头像、性别弹框
    private void showPhotoPopup(String album, String photo, String cancel, String type) {
        // A new PopupWindow replaces picPopup on every call. A non-null background drawable is
        // what lets an outside touch dismiss a PopupWindow on older Android versions. The three
        // labels are the two row texts and the cancel text.
        RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.popu_upload_pic_new_person, null);
        picPopup = new PopupWindow(this);
        picPopup.setContentView(parent);
        picPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        picPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        picPopup.setBackgroundDrawable(new BitmapDrawable());
        Animation enter = AnimationUtils.loadAnimation(this, R.anim.popu_bottom_top);
        picPopup.setAnimationStyle(R.style.PopuAnimation);
        picPopup.setOutsideTouchable(true);  //点击外部消失
        picPopup.setFocusable(true);
        picPopup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        showPopupBackground();
        picPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {//PopupWindow 关闭背景动画
            @Override
            public void onDismiss() {
                centerBgLayout.setVisibility(View.GONE);
            }
        });
        RelativeLayout rlPortrail = (RelativeLayout) parent.findViewById(R.id.rl_takepic9);
        RelativeLayout rlAlbum = (RelativeLayout) parent.findViewById(R.id.rl_album9);
        RelativeLayout rlCancel = (RelativeLayout) parent.findViewById(R.id.rl_cancel9);
        TextView portraitPhotoText = (TextView) parent.findViewById(R.id.add_video_tv);
        TextView albumText = (TextView) parent.findViewById(R.id.add_link_tv);
        TextView cancelText = (TextView) parent.findViewById(R.id.cancle);
        portraitPhotoText.setText(album);
        albumText.setText(photo);
        cancelText.setText(cancel);
        rlPortrail.setOnClickListener(this);
        rlAlbum.setOnClickListener(this);
        rlCancel.setOnClickListener(this);
        // Type "1" is the sex mode and any other value is the avatar mode. onClick reads this flag
        // only when a row is tapped.
        if ("1".equals(type)) {
            useCamera = false;
        } else {
            useCamera = true;
        }
    }

    /**
     * Reuses the same Dialog but inflates a new content view on each call. The width is 80% of the
     * screen, so a 1080 px wide screen gives 864 px, and the dim behind it is set to half.
     */
    private void showSignOutDialog() {
        if (signOutDialog == null) {
            signOutDialog = new Dialog(this, R.style.dialog);
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);
        signOutDialog.getWindow().setContentView(dialogView);
        signOutDialog.setCanceledOnTouchOutside(false);
        dialogContentTv = (TextView) dialogView.findViewById(R.id.tvDialogContent);
        dialogOkBtn = (Button) dialogView.findViewById(R.id.btnDialogOk);
        dialogCancelBtn = (Button) dialogView.findViewById(R.id.btnDialogCancel);
        dialogContentTv.setText(getResources().getString(R.string.sign_out_text));
        dialogOkBtn.setText("确认");
        dialogCancelBtn.setText("取消");
        dialogOkBtn.setOnClickListener(dialogClickListener);
        dialogCancelBtn.setOnClickListener(dialogClickListener);
        WindowManager.LayoutParams attributes = signOutDialog.getWindow().getAttributes();//获取Window背景属性
        attributes.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8); //设置窗口宽度为屏幕宽度的80%
        attributes.dimAmount = 0.5f;//设置窗口背景暗度
        signOutDialog.show();
    }

    /**
     * Back dismisses a popup if one was ever created. Otherwise it finishes the activity. picPopup
     * is never set back to null, so after the first popup, back only dismisses.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (picPopup != null) {
                picPopup.dismiss();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancel only closes the dialog. OK leaves the dialog open until logoutAndExit dismisses it.
     * When the chat service is running, the media player is released and every pending order is
     * cancelled before logout; otherwise the logout request is sent directly.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.btnDialogCancel) {
                signOutDialog.dismiss();
            } else if (i == R.id.btnDialogOk) {
                //Service 运行中时先取消订单
                if (ChatServiceHelper.isServiceRunning()) {
                    MyReceiver.releaseMediaPlayer();
                    collectOrderIds();
                    requestCancelOrder();
                } else {
                    //否则,直接退出登录
                    requestLogout();
                }
            }
        }
    };

    /**
     * 下线之前请求接口
     */
    private void requestCancelOrder() {
        // Its result, success or failure, arrives as TALKORDER_DO_CACEL_ORDER, and both paths go
        // on to requestLogout.
        CancelOrderRequest2 request = new CancelOrderRequest2("https://www.backend.example/Chat/ChatOrder/action_cancel_order_new", this, RequestCode.TALKORDER_DO_CACEL_ORDER, context);
        request.setOrderId(orderIds);
        request.setSystemFlag(typeValue);
        request.setTypeId(cancelType);
        request.execute();
    }

    /**
     * Joins the order ids of AppConstants.pushInfoList with commas. Ids A, B and C build "A,B,C,"
     * and the trailing comma is removed to give "A,B,C". One order gives its id as is, and an
     * empty list gives "".
     */
    private void collectOrderIds() {
        cancelType = "1";
        StringBuffer bf = new StringBuffer();
        if (AppConstants.pushInfoList.size() > 1) {
            for (int i = 0; i < AppConstants.pushInfoList.size(); i++) {
                bf.append(AppConstants.pushInfoList.get(i).getOrder_id() + ",");
            }
            bf.deleteCharAt(bf.length() - 1);
            orderIds = bf.toString();
        } else if (AppConstants.pushInfoList.size() == 1) {
            orderIds = AppConstants.pushInfoList.get(0).getOrder_id();
        } else {
            orderIds = "";
        }
    }

    /**
     * Assumes signOutDialog exists; this holds because the logout chain only starts from the
     * dialog's OK button. It clears cookies, preferences, httpHelper and userInfo. It then closes
     * SettingActivity if that is open, tells the cart counter and EventBus subscribers about the
     * change, and finishes.
     */
    private void logoutAndExit() {
        clearWebViewCookies();
        signOutDialog.dismiss();
        configSp.clearAll();
        httpHelper.clear();
        userInfo.clearAll();
        if (SettingActivity.activityInstance != null) {
            SettingActivity.activityInstance.finish();
        }
        CartCountManager.getInstance().notifyStatusChanged(5);
        EventBus.getDefault().post(new OrderInfo("0"));
        EventBusHelper.getInstance().post(EventCodes.LOGOUT_EVENT);
        finish();
    }

    //退出登录
    private void requestLogout() {
        new LogoutRequest("https://www.backend.example/Frontserver/Login/logout", this, RequestCode.LOGIN_OUT, this).execute();
    }

    /**
     * Creates the CookieSyncManager before using CookieManager, as older Android versions require.
     * It removes session cookies, then all cookies, and sync() writes the change to storage.
     */
    public void clearWebViewCookies() {
        CookieSyncManager cookieSyncMgr = CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        cookieSyncMgr.sync();
    }

    /**
     * 获取所需的权限
     */
    private void requestPermissions(String[] permission) {
        // Turns the permission result into handler messages: 1 when granted, 2 when denied. The
        // Handler is created during field initialisation on the main thread, so the messages are
        // handled there.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onDenied(String permission) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 权限申请结果处理
     */
    private MessageHandler handler = new MessageHandler();

    /**
     * Message 1 checks storage again and asks for it if it is still missing, so the popup opens
     * only once both permissions are granted. Message 2 shows the denial toast.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:
                    if (PermissionsManager.getInstance().hasAllPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        showPhotoPopup("本地相册", "拍照", "取消", "2");
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                    break;
                case 2:
                    toastUtil.show(context, PersonalCenterActivity.this.getResources().getString(R.string.access_reject_hit));
                    break;
            }
        }
    }
}
