/*
 * Hosts a four-page tab screen (home, conversations, attention, profile) and runs the profile
 * page's picture flows for it. On each resume it checks the chat-open status, replays the launch
 * intent through a local broadcast, and fetches the user's info, whose avatar and name are then
 * written to the TIM friendship profile. The online/offline toggle goes through NoticesRequest,
 * and its reply may fill a hidden share card that a dialog offers to share as a screenshot. The
 * isOpen and isOnline strings are kept in step with the static fields of FastStoreParser. Camera,
 * album, crop and photo-selector results come back through onActivityResult and are passed to the
 * profile fragment for upload.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kevin.crop.UCrop;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NoticesRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.UserInfoRequest3;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.fragment.AttentionFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.fragment.ConversationFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.fragment.HomeFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.fragment.SoulLiveProfileFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.HomePagerAdapter;
import com.norraren.sousoudaojia.fragment.soulive.activity.PhotoSelectActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.BitmapUtils;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.baseutils.b.WeChatUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and dialog buttons, and as the callback for every
 * request it starts, because it passes itself to each request constructor.
 */
public class NewSouLiveHomeActivity extends BaseNewSuperActivity {
    
    private RelativeLayout homeTab, heartTab, messageTab;
    private RelativeLayout mineTab;
    private RelativeLayout shareLayout;
    private ImageView shareQrcode;
    private TextView shareName;
    private TextView sharePrice;
    private CircleImageView shareHeadPic;
    private HomeFragment homeFragment;
    private ConversationFragment conversationFragment;
    private AttentionFragment attentionFragment;
    
    private SoulLiveProfileFragment profileFragment;
    /**
     * onlineIcon is the online/offline toggle rather than a tab icon; selectTab makes it visible
     * only on the home page.
     */
    private ImageView homeIcon, onlineIcon, messageIcon, heartIcon, mineIcon;
    /**
     * Unread badge over the message tab, set through updateBadge.
     */
    private TextView numberText;
    private CustomViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    /**
     * The order of this list sets the page indices that selectTab, currentPage and the TAB_
     * constants rely on.
     */
    private ArrayList<Fragment> fragments;
    private MessageReceiver messageReceiver;
    /**
     * Holds "1" when chat is open for the user; any other value, empty included, sends the online
     * toggle and the mine tab to SouchatRegistActivity instead.
     */
    private String isOnline = "";
    /**
     * "1" shows the online icon and "0" the offline icon; any other value leaves the icon as it
     * was, and the toggle sends no request.
     */
    private String isOpen = "";
    /**
     * Changed only by onPageSelected; onClick compares it with a tab's index so that tapping the
     * page already shown does not reselect it.
     */
    private int currentPage;
    
    /**
     * Page indices 2 and 3, matching the order in which initPager adds the attention and profile
     * fragments.
     */
    static final int TAB_HEART = 2;
    static final int TAB_MINE = 3;
    /**
     * Static, so every instance shares it; selectTab writes it, and the back key and a refused
     * mine tab reset it to 0.
     */
    public static int currentTab;

    public static boolean isActive;
    /** Set by the profile page: true while the picture being uploaded is the avatar. */
    public static boolean isUploadAvatar;
    
    /**
     * The onActivityResult switch also handles the request codes 0, 2, 3, 5 and 69, which are used
     * as bare numbers.
     */
    private static final int REQUEST_TAKE_PHOTO = 10;
    private static final int REQUEST_PICK_ALBUM = 11;
    /**
     * Static and saved in onSaveInstanceState, so the camera file can still be found after this
     * activity is recreated while the camera app is open.
     */
    private static String photoFileName;
    /**
     * Fixed once when the class loads; openCamera and startCrop create the directory if it is
     * missing.
     */
    private static final File cacheDir = new File(FileUtils.getCompressDir());
    /**
     * An instance field, lost on recreation; the camera result cases rebuild it from cacheDir and
     * photoFileName.
     */
    private File photoFile;

    /**
     * updateView is the profile overlay (photo, album, name, large image, cancel) and selectView
     * is the picture-posting popup; both are shown by the public show methods and hidden by their
     * buttons or by the back key.
     */
    private LinearLayout updateView, selectView;
    private Button takePicButton, albumPicButton, updateNameButton ,cancelButton ,makePictureButton , selectPictureButton,cancelPopButton ,lookBigImageButton;
    /**
     * Created once and reused; showNoDredgeDialog replaces its content view on each call.
     */
    private Dialog dialog;
    private TextView sureText, cancelText, alertText;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_soulive_home;
    }

    @Override
    protected void initViews() {
        shareLayout = (RelativeLayout) findView(R.id.soulive_share_rl);
        shareHeadPic = (CircleImageView) findView(R.id.soulive_online_share_headpic);
        shareName = (TextView) findView(R.id.soulive_online_name);
        sharePrice = (TextView) findView(R.id.soulive_online_share_price);
        shareQrcode = (ImageView) findView(R.id.soulive_online_share_qrcode);
        viewPager = (CustomViewPager) findView(R.id.new_soulive_home_viewpager);
        homeTab = (RelativeLayout) findView(R.id.tablebar_home_rl);
        numberText = (TextView) findView(R.id.souchat_number_tv);
        messageTab = (RelativeLayout) findView(R.id.tablebar_message_rl);
        heartTab = (RelativeLayout) findView(R.id.tablebar_heart_rl);
        mineTab = (RelativeLayout) findView(R.id.tablebar_mine_rl);
        homeIcon = (ImageView) findView(R.id.new_soulive_home_iv);
        messageIcon = (ImageView) findView(R.id.new_soulive_message_iv);
        onlineIcon = (ImageView) findView(R.id.new_soulive_online_iv);
        heartIcon = (ImageView) findView(R.id.new_soulive_heart_iv);
        mineIcon = (ImageView) findView(R.id.new_soulive_mine_iv);
        updateView = (LinearLayout) findView(R.id.update_view);
        takePicButton = (Button) findView(R.id.update_take_pic);
        albumPicButton = (Button) findView(R.id.update_album_pic);
        updateNameButton = (Button) findView(R.id.update_name);
        cancelButton = (Button) findView(R.id.update_cancle);

        selectView = (LinearLayout) findView(R.id.select_view);
        makePictureButton = (Button) findView(R.id.make_picture_pop);
        selectPictureButton = (Button) findView(R.id.select_picture_pop);
        cancelPopButton = (Button) findView(R.id.cancle_pop);
        lookBigImageButton = (Button) findView(R.id.look_big_image);

        // initPager uses viewPager, so it has to run after the lookups above.
        initPager();
        // These copies may still be empty here; the IS_OPEN_TALK reply fills them after
        // checkOpenChat.
        isOpen = FastStoreParser.isOpen;
        isOnline = FastStoreParser.isOnline;
    }

    /**
     * Writes the avatar URL to the TIM profile; both outcomes are only logged and nothing is
     * retried.
     */
    private void updateFaceUrl(String faceUrl){
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("X3", "setFaceUrl failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("X3", "setFaceUrl succ");
            }
        });
    }

    @Override
    protected void initListeners() {
        updateView.setOnClickListener(this);
        homeTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        onlineIcon.setOnClickListener(this);
        heartTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        albumPicButton.setOnClickListener(this);
        updateNameButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectView.setOnClickListener(this);
        makePictureButton.setOnClickListener(this);
        selectPictureButton.setOnClickListener(this);
        cancelPopButton.setOnClickListener(this);
        lookBigImageButton.setOnClickListener(this);
        // currentPage is changed only through this callback, so it follows any page change made
        // through the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        registerMessageReceiver();
    }

    /**
     * The filter admits only MESSAGE_RECEIVED_ACTION, which is the action MessageReceiver checks
     * again; the intent handleIntent replays reaches the receiver only while it is registered
     * here.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * The field is not cleared afterwards, so a second call passes the same receiver again.
     */
    public void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration in initData is undone here, at the end of the activity's life.
        unregisterMessageReceiver();
    }

    /**
     * Clears every notification on each resume. The launch intent is sent once through the local
     * broadcast, so MessageReceiver also processes a push that opened this screen; an empty intent
     * then takes its place, so a later resume or message tab sends no push again.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            //清空下通知栏
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            LocalBroadcastHelper.getInstance(context).sendBroadcast(intent);
            setIntent(new Intent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The reply arrives as IS_OPEN_TALK in onRequestSuccess, which refreshes isOpen, isOnline and
     * the toggle icon.
     */
    private void checkOpenChat() {
        OpenChatRequest request = new OpenChatRequest("https://www.app.example/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, context);
        request.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkOpenChat();
        handleIntent();
        requestUserInfo();
    }

    /**
     * Uses talk id "0" and the stored coordinates; the reply arrives as SOUCHAT_USER_MSG and is
     * handled by parseSelfInfo.
     */
    public void requestUserInfo() {
        UserInfoRequest3 userInfoRequest = new UserInfoRequest3("https://www.app.example/Souchat/ChatUser/get_user_info", this, RequestCode.SOUCHAT_USER_MSG, context);
        userInfoRequest.setTalkId("0");
        userInfoRequest.setLongitude(configSp.getLongitude());
        userInfoRequest.setLatitude(configSp.getLatitude());
        userInfoRequest.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the tab of the page already shown does not reselect it; on the home tab it
            // calls scrollToTop on the home fragment.
            case R.id.tablebar_home_rl:
                if (currentPage != 0){
                    selectTab(0);
                }else{
                    homeFragment.scrollToTop();
                }
                break;
            // Switching to the message tab reloads the status from FastStoreParser, because
            // another page may have changed it, and then replays any pending launch intent.
            case R.id.tablebar_message_rl:
                if (currentPage != 1){
                    selectTab(1);
                    isOpen = FastStoreParser.isOpen;
                    isOnline = FastStoreParser.isOnline;
                    if (TextUtils.equals(isOnline, "1")) {
                        onlineIcon.setImageResource(R.drawable.new_soulive_online_icon);
                    } else if (TextUtils.equals(isOnline, "0")) {
                        onlineIcon.setImageResource(R.drawable.new_soulive_offline_icon);
                    }
                    handleIntent();
                }
                
                break;
            case R.id.tablebar_heart_rl:
                if (currentPage != TAB_HEART){
                    selectTab(TAB_HEART);
                }
                
                break;
            case R.id.tablebar_mine_rl:
                if (currentPage != TAB_MINE){
                    selectTab(TAB_MINE);
                }
                
                break;
            // With isOpen "1" the toggle asks for the opposite state: isOnline "0" sends
            // requestOnline("1"), and "1" sends requestOnline("0"). isOnline itself changes only
            // when the reply arrives.
            case R.id.new_soulive_online_iv:
                if (!ScreenUtil.isFastDoubleClick()) {
                    if (!TextUtils.isEmpty(isOpen)) {
                        if (isOpen.equals("1")) {
                            if (TextUtils.equals(isOnline, "0")) {
                                requestOnline("1");
                            } else if (TextUtils.equals(isOnline, "1")) {
                                requestOnline("0");
                            }
                        } else {
                            startActivity(new Intent(this, SouchatRegistActivity.class));
                        }

                    } else {
                        startActivity(new Intent(this, SouchatRegistActivity.class));
                    }
                }
                break;
            // openCamera(0) uses REQUEST_TAKE_PHOTO, so the photo is cropped before upload.
            case R.id.update_take_pic:
                openCamera(0);
                updateView.setVisibility(View.GONE);
                break;
            // The album result is also cropped, through REQUEST_PICK_ALBUM and startCrop.
            case R.id.update_album_pic:
                openAlbum();
                updateView.setVisibility(View.GONE);
                break;
            case R.id.update_name:
                profileFragment.openEditText();
                updateView.setVisibility(View.GONE);
                break;
            case R.id.update_cancle:
                updateView.setVisibility(View.GONE);
                break;
            case R.id.select_view:
                selectView.setVisibility(View.GONE);
                break;
            // openCamera(1) uses request code 2, which uploads the photo uncropped with type "0".
            case R.id.make_picture_pop:
                openCamera(1);
                selectView.setVisibility(View.GONE);
                break;
            case R.id.select_picture_pop:
                // The selector allows up to 9 items and returns a url with a tag through request
                // code 0.
                Intent i2 = new Intent(this, PhotoSelectActivity.class);
                i2.putExtra(PhotoSelectActivity.EXTRA_MAX_COUNT, 9);
                startActivityForResult(i2, 0);
                selectView.setVisibility(View.GONE);
                break;
            case R.id.cancle_pop:
                selectView.setVisibility(View.GONE);
                break;
            case R.id.look_big_image:
                profileFragment.openImageDetail();
                updateView.setVisibility(View.GONE);
                break;
            // sure_btn and cancle_btn belong to the dialog layout; showNoDredgeDialog sets this
            // activity as their listener.
            case R.id.sure_btn:
                if (!ScreenUtil.isFastDoubleClick()) {
                    shareScreenshot();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.cancle_btn:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;

        }
    }
    
    /**
     * The parameter hides the field of the same name; the field is updated only from the
     * VIDEO_ONLINE_CODE reply.
     */
    private void requestOnline(String isOnline) {
        NoticesRequest deliveryRequest = new NoticesRequest("https://www.app.example/Souchat/ChatUser/action_online", this, RequestCode.VIDEO_ONLINE_CODE, context);
        deliveryRequest.setIsOnline(isOnline);
        deliveryRequest.setLongitude(configSp.getLongitude());
        deliveryRequest.setLatitude(configSp.getLatitude());
        deliveryRequest.execute();
    }

    @Override
    public void onRequestFailed(String bmsg, RequestCode code) {
        if (RequestCode.VIDEO_ONLINE_CODE == code) {
            if (bmsg.equals("1002")){
                startActivity(new Intent(context,SouchatRegistActivity.class));
            }
        }
    }

    @Override
    public void onRequestSuccess(String bmsg, RequestCode code) {
        if (RequestCode.VIDEO_ONLINE_CODE == code) {
            try {
                JSONObject jsonObject = new JSONObject(bmsg);
                // A reply whose rt is not 1 changes nothing and shows nothing.
                if (1 == jsonObject.optInt("rt")) {
                    JSONObject jsonResponse = jsonObject.optJSONObject("data");
                    isOnline = jsonResponse.optString("is_online");
                    // 0下线 1上线
                    FastStoreParser.isOnline = isOnline;
                    if (TextUtils.equals(isOnline, "1")) {
                        onlineIcon.setImageResource(R.drawable.new_soulive_online_icon);
                    } else if (TextUtils.equals(isOnline, "0")) {
                        onlineIcon.setImageResource(R.drawable.new_soulive_offline_icon);
                    }
                    String showShareBtn = jsonResponse.optString("show_share_btn");
                    String message = jsonResponse.optString("message");
                    // With show_share_btn "1" the hidden share card is filled first, so that
                    // shareScreenshot can capture it from the dialog.
                    if (TextUtils.equals(showShareBtn, "1")) {
                        // 展示
                        // 设置分享的数据
                        String avatar = jsonResponse.optString("avatar");
                        imageLoader.displayImage(avatar, shareHeadPic, displayOptions);
                        String name = jsonResponse.optString("name");
                        shareName.setText(name);
                        String price = jsonResponse.optString("price");
                        // The price is shown with a per-minute suffix, so "2" becomes "2元/分钟".
                        sharePrice.setText(price + "元/分钟");
                        String shareQrcodeUrl = jsonResponse.optString("share_qrcode");
                        imageLoader.displayImage(shareQrcodeUrl, shareQrcode, displayOptions);
                        // Turns each two-character backslash-n sequence in the message into a real
                        // line break, so "a\nb" as sent becomes two lines.
                        showNoDredgeDialog(message.replace("\\n", "\n"));
                    } else {
                        toastUtil.show(context, message.replace("\\n", "\n"));
                    }
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else if (RequestCode.IS_OPEN_TALK.equals(code)) {
            // parseUserInfo fills userInfo and the FastStoreParser statics, which are then copied
            // into the fields and the stored setting.
            FastStoreParser.parseUserInfo(userInfo, bmsg);
            configSp.setIsOpenSouChat(FastStoreParser.isOpen);
            isOpen = FastStoreParser.isOpen;
            isOnline = FastStoreParser.isOnline;
            if (TextUtils.equals(isOnline, "1")) {
                onlineIcon.setImageResource(R.drawable.new_soulive_online_icon);
            } else if (TextUtils.equals(isOnline, "0")) {
                onlineIcon.setImageResource(R.drawable.new_soulive_offline_icon);
            }
        } else if (code.equals(RequestCode.SOUCHAT_USER_MSG)) {
            parseSelfInfo(bmsg);
        }
    }
    /**
     * If "data" is missing, getJSONObject throws and nothing is updated; otherwise the values go
     * into the MySelfInfo singleton and then to the TIM profile.
     */
    private void parseSelfInfo(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonResponse = jsonObject.getJSONObject("data");
            String avatar = jsonResponse.optString("avatar");
            String name = jsonResponse.optString("name");
            MySelfInfo.getInstance().setAvatar(avatar);
            MySelfInfo.getInstance().setNickName(name);
            updateFaceUrl(avatar);
            updateNickname(name);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Only a failure is logged; success does nothing.
     */
    private void updateNickname(String nickname){
        TIMFriendshipManager.getInstance().setNickName(nickname, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("X3", "setNickName failed: " + code + " desc");
            }

            @Override
            public void onSuccess() {

            }
        });
    }
    /**
     * The Dialog is made once, but its content view is inflated again on each call, so the button
     * lookups and listeners below are redone every time.
     */
    public void showNoDredgeDialog(String str) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
        }
        View messageView = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(messageView);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
        // The dialog takes 80% of the screen width; a 1080 px wide screen gives 864.
        dialog_params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        dialog_params.dimAmount = 0.5f;
        dialog.show();
        sureText = (TextView) messageView.findViewById(R.id.sure_btn);
        sureText.setText("去分享");
        cancelText = (TextView) messageView.findViewById(R.id.cancle_btn);
        cancelText.setText("暂不分享");
        alertText = (TextView) messageView.findViewById(R.id.alert_content);
        // The cast requires alert_content to sit inside a LinearLayout in no_dredge_dialog; the
        // margins are 20 dp above and 11 dp below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) alertText.getLayoutParams();
        lp.bottomMargin = ScreenUtil.dip2px(context, 11f);
        lp.topMargin = ScreenUtil.dip2px(context, 20f);
        alertText.setLayoutParams(lp);
        alertText.setTextSize(15f);
        alertText.setText(str);
        cancelText.setOnClickListener(this);
        sureText.setOnClickListener(this);
    }

    /**
     * Fragments are created here and kept in fields, so the activity can call into the profile,
     * home and attention pages directly.
     */
    private void initPager() {
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        conversationFragment = new ConversationFragment();
        attentionFragment = new AttentionFragment();
        profileFragment = new SoulLiveProfileFragment();
        fragments.add(homeFragment);
        fragments.add(conversationFragment);
        fragments.add(attentionFragment);
        fragments.add(profileFragment);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setScanScroll(false);
        // With four pages, a limit of 4 keeps every page's fragment alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Each case selects the page and turns on only that tab's icon; the online toggle is shown on
     * the home page alone.
     */
    public void selectTab(int type) {
        switch (type) {
            case 0:
                currentTab =0;
                viewPager.setCurrentItem(0);
                homeIcon.setBackgroundResource(R.drawable.new_soulive_home_icon_on);
                messageIcon.setBackgroundResource(R.drawable.new_soulive_message_off);
                heartIcon.setBackgroundResource(R.drawable.new_soulive_heart_off);
                mineIcon.setBackgroundResource(R.drawable.new_soulive_mine_off);
                onlineIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                currentTab =1;
                viewPager.setCurrentItem(1);
                homeIcon.setBackgroundResource(R.drawable.new_soulive_home_icon_off);
                messageIcon.setBackgroundResource(R.drawable.new_soulive_message_on);
                heartIcon.setBackgroundResource(R.drawable.new_soulive_heart_off);
                mineIcon.setBackgroundResource(R.drawable.new_soulive_mine_off);
                onlineIcon.setVisibility(View.GONE);
                break;
            case TAB_HEART:
                currentTab =2;
                viewPager.setCurrentItem(2);
                homeIcon.setBackgroundResource(R.drawable.new_soulive_home_icon_off);
                messageIcon.setBackgroundResource(R.drawable.new_soulive_message_off);
                heartIcon.setBackgroundResource(R.drawable.new_soulive_heart_on);
                mineIcon.setBackgroundResource(R.drawable.new_soulive_mine_off);
                onlineIcon.setVisibility(View.GONE);
                break;
            // The mine page needs isOpen "1"; otherwise currentTab returns to 0 and the
            // registration screen opens, while the page and the icons stay as they were.
            case TAB_MINE:
                currentTab =3;
                if (!TextUtils.isEmpty(isOpen)) {
                    if (isOpen.equals("1")) {
                        viewPager.setCurrentItem(3);
                        homeIcon.setBackgroundResource(R.drawable.new_soulive_home_icon_off);
                        messageIcon.setBackgroundResource(R.drawable.new_soulive_message_off);
                        heartIcon.setBackgroundResource(R.drawable.new_soulive_heart_off);
                        mineIcon.setBackgroundResource(R.drawable.new_soulive_mine_on);
                        onlineIcon.setVisibility(View.GONE);
                    } else {
                        currentTab =0;
                        startActivity(new Intent(this, SouchatRegistActivity.class));
                    }

                } else {
                    currentTab =0;
                    startActivity(new Intent(this, SouchatRegistActivity.class));
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (profileFragment.shareDialog!= null && profileFragment.shareDialog.isShowing()){
                profileFragment.shareDialog.dismiss();
                return true;
            }
            if (selectView.getVisibility() == View.VISIBLE){
                selectView.setVisibility(View.GONE);
                return true;
            }
            if (updateView.getVisibility() == View.VISIBLE){
                updateView.setVisibility(View.GONE);
                return true;
            }
            // Switching back to home returns without calling super.onKeyDown, so this press only
            // changes the tab.
            if (currentTab !=0){
                currentTab = 0;
                selectTab(currentTab);
                return false;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //图片裁剪回调
    private Uri cropUri;
    /**
     * The output file startCrop gives to the cropper; it is given a new name on each crop.
     */
    private File cropFile;
    /**
     * Decoded file path of the last crop result, passed on for upload.
     */
    String cropPath;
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
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The file is rebuilt from the saved name when the instance field was lost or no
                // longer points at an existing file.
                if (photoFile == null || !photoFile.exists()) {
                    photoFile = new File(cacheDir, photoFileName);
                }
                if (photoFile.exists()) {
                    startCrop(Uri.fromFile(photoFile));
                }
                break;
            case REQUEST_PICK_ALBUM:
                // Album results resolve the picked content Uri to a file path; a Uri that cannot be
                // turned into a file path is skipped.
                if (data != null) {
                    String filepath = FileUtils2.getPathFromUri(this, data.getData());
                    if (filepath != null) {
                        photoFile = new File(filepath);
                        startCrop(Uri.fromFile(photoFile));
                    }
                }
                break;
            // Reads the crop output through UCrop.getOutput and uploads it with type "1".
            case 69:
                //裁剪后的返回
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                // Decoding turns the URI's escaped path back into a file path, so
                // "/a/My%20Pic.jpg" becomes "/a/My Pic.jpg".
                cropPath = resultUri.decode(resultUri.getEncodedPath());
                    if (!TextUtils.isEmpty(cropPath)) {
                        profileFragment.uploadPicture("1", cropPath);
                    }
                }
                break;
            //拍照之后的回调
            case 2:
                // Same recovery as for REQUEST_TAKE_PHOTO, but the photo is uploaded directly with
                // type "0" and is not cropped.
                if (photoFile == null || !photoFile.exists()) {
                    photoFile = new File(cacheDir, photoFileName);
                }
                if (photoFile.exists()) {
                    profileFragment.uploadPicture("0", photoFile.getAbsolutePath());
                }
                break;
            //选择图片的回调
            case 0:
                if (data != null) {
                    String url = data.getStringExtra("url");
                    String tag = data.getStringExtra("tag");
                    // The "image" tag uploads a compressed copy; any other tag is handled as a
                    // video, with a saved thumbnail uploaded next to the video path.
                    if (tag.equals("image")) {
                        File file = new File(url);
                        if (file.exists()) {
                            String comPath = compressImage(url);
                            profileFragment.uploadPicture("0", comPath);
                        }
                    } else {
                        Bitmap videoThumbnail = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
                        String thumbPath = saveBitmap(videoThumbnail);
                        profileFragment.uploadVideo(thumbPath,url);
                    }

                }
                break;
            case 3:
                // Request code 3 only reloads the profile's user info.
                profileFragment.loadUserInfo();
                break;
            case 5:
                // Request code 5 needs result code 2, and it updates the follow state only while
                // the attention page is visible.
                if (resultCode == 2 && data != null) {
                    int mPosition = data.getIntExtra("mPosition", 0);
                    String isFollow = data.getStringExtra("is_follow");
                    if (attentionFragment != null && attentionFragment.isVisible()) {
                        attentionFragment.updateFollowState(isFollow, mPosition);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Crops to a square of at most 480 by 480 into a new file in cacheDir; the result comes back
     * in the case that calls UCrop.getOutput.
     */
    public void startCrop(Uri uri) {
        String cropJpgName = System.currentTimeMillis() + ".jpg";
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        cropFile = new File(cacheDir, cropJpgName);
        cropUri = Uri.fromFile(new File(cropFile.getPath()));
        UCrop.of(uri , cropUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(480 ,480)
                .withTargetActivity(CropActivity.class)
                .start(this);
    }

    /**
     * The argument picks the follow-up step: 0 returns through REQUEST_TAKE_PHOTO for cropping,
     * and any other value returns through code 2 for a direct upload. External storage has to be
     * mounted, or only a toast is shown.
     */
    private void openCamera(int i) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(cacheDir, photoFileName);
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, "com.norraren.sousoudaojia.provider", photoFile);
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                photoUri = Uri.fromFile(photoFile);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            if (i == 0){
                startActivityForResult(intentFromCapture, REQUEST_TAKE_PHOTO);
            }else{
                startActivityForResult(intentFromCapture, 2);
            }
        } else {
            Toast.makeText(this, "没有SD卡", Toast.LENGTH_LONG).show();
        }
    }

    private void openAlbum() {
        // Picks from the external image store; the result is resolved to a file path under
        // REQUEST_PICK_ALBUM.
        Intent photoPickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickIntent, REQUEST_PICK_ALBUM);
    }

    public void showUpdateView(){
        updateView.setVisibility(View.VISIBLE);
    }

    public void showSelectView(){
        selectView.setVisibility(View.VISIBLE);
    }

    //压缩图片
    private String compressImage(String filePath) {
        return saveBitmap(BitmapUtils.decodeSampledFile(filePath, 500, 700));
    }

    /**
     * The file is named .jpg but the data is written as PNG at quality 100 (the quality value has
     * no effect on PNG). A write failure is only logged, and the path is still returned; a null
     * bitmap (a video no thumbnail can be made of) leaves the file empty.
     */
    public String saveBitmap(Bitmap bm) {
        // Uses this class's getCompressDir rather than FileUtils.getCompressDir, so saved bitmaps
        // and camera files can end up in different directories.
        String compressPath = getCompressDir();
        File f = new File(compressPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File file = new File(compressPath, System.currentTimeMillis() + ".jpg");

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Uses the external storage root when it is mounted and the data directory otherwise, with the
     * same subpath in both cases.
     */
    private String getCompressDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuavaNor/compress/";
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/QuavaNor/compress/";
        }
    }
    public void updateBadge(String num) {

        // Any value other than "0" is shown: "5" shows the badge with 5, and "0" hides it and
        // clears its text.
        if (!TextUtils.equals("0", num)) {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText("" + num);
        }else {
            numberText.setVisibility(View.GONE);
            numberText.setText("");
        }
    }
    /**
     * An inner class, so it can change the activity's isOnline and the toggle icon directly.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @SuppressLint("SetTextI18n")
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String message = intent.getStringExtra("extras");
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject jsonObject = new JSONObject(message);
                        JSONObject pushData = jsonObject.optJSONObject("push_data");
                        String type = pushData.optString("type");
                        String operate_type = pushData.optString("operate_type");
                        // Only push type "3" with operate_type "5" is acted on: the user is marked
                        // offline here and in FastStoreParser, and alert_msg, if present, is shown
                        // for 3500 ms.
                        if ("3".equals(type)) {
                            if ("5".equals(operate_type)) {
                                String alert_msg = pushData.optString("alert_msg");
                                isOnline = "0";
                                FastStoreParser.isOnline = isOnline;
                                onlineIcon.setImageResource(R.drawable.new_soulive_offline_icon);
                                if (!TextUtils.isEmpty(alert_msg)) {
                                    toastUtil.show(context, alert_msg, 3500);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Needs WeChatUtil.isWeChatInstalled; it captures the share card that the online reply filled,
     * and 2000 ms later it opens ShareDialog with that bitmap and closes the loading dialog.
     */
    private void shareScreenshot() {
        if (WeChatUtil.isWeChatInstalled(context)) {
            loadingDialog.show();
            final Bitmap screenshot =
                    ScreenshotUtil.captureRelativeLayoutAndSave(this, shareLayout, true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShareDialog shareDialog = new ShareDialog(NewSouLiveHomeActivity.this,
                        "", screenshot, "", "");
                shareDialog.setShareType("3");
                shareDialog.showShare("1" , false);
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }, 2000);
            
        } else {
            Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
