/*
 * Shows the signed-in user's own profile page: it requests the user record, fills the info rows,
 * the tag cloud, a picture grid and a blurred avatar backdrop, and prepares six hidden share
 * cards. onCreateView runs initViews, which first sets up the share cards and loading dialog, and
 * then bindClickListeners, which stores the AppPreferences session that loadUserInfo reads in
 * onResume, so that order must hold. Every network reply comes back through onRequestSuccess or
 * onRequestFailed, keyed by RequestCode. parseUserInfo writes the shared string fields that the
 * click handlers later pass to edit screens. The host must be a NewSouLiveHomeActivity, since
 * several handlers cast getActivity() to it.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UploadPicRequest;
import com.norraren.sousoudaojia.request.UploadVideoRequest;
import com.norraren.sousoudaojia.request.UserInfoRequest3;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.IWorthActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.ImageDetailActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveSetInfoActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveWriteActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.PicGridAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatEditTextActivity;
import com.norraren.sousoudaojia.fragment.soulive.activity.SLBigImageActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.GetTypeTopicActivity;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.baseutils.b.WeChatUtil;
import com.norraren.sousoudaojia.util.ImageBlur;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 个人中心内容展示
 */

public class SoulLiveProfileFragment extends Fragment implements View.OnClickListener, HttpCallback {

    private View rootView;
    private ImageView heartIv, otherBackImage;
    private ImageView sexImage, backImage, shareImage, heartImage;//性别、返回、分享、爱心
    private CircleImageView headerImage;
    private TextView nameText;//姓名
    /**
     * tagNames holds the full comma-joined tag list handed to GetTypeTopicActivity; parseUserInfo
     * rewrites it on each load, and it stays "" until the first reply arrives.
     */
    private String tagNames = "", tagSummary = "", userName, avatarUrl, shareQrUrl, talkCommentUrl, homeValue, jobValue, oldGoValue, autographValue;
    private String firstValue, firstValueUnit, firstName, secondValue, secondValueUnit, secondName;
    /**
     * Set only by parseUserInfo. shareStyle "1" to "6" selects which share card onClick captures,
     * showPrice "0" hides the price block, and priceStyle "1" decides whether prices go on the
     * share cards.
     */
    private String thirdValue, thirdValueUnit, thirdName, shareStyle, shareWord, userStatus, userStatusName, fileCount, isSelf, showPrice, priceStyle;
    /**
     * Index 0 always holds an empty placeholder bean that the grid shows as its upload cell, so
     * real pictures run from index 1 and grid positions are one ahead of picture numbers.
     */
    private List<SouChatUserBean> userList = new ArrayList<>();
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    Animation showAnim;
    Animation hideAnim;
    private RelativeLayout techEditRow, priceEditRow, infoEditRow, autographEditRow, backLayout, topBgLayout;//个人信息编辑的点击事件
    private TagFlowLayout tagLayout;
    private RelativeLayout nullTagLayout;
    private MyGridView gridView;
    private PicGridAdapter adapter;
    private TextView tagText, homeText, oldGoText, jobText, bodyPriceText, priceTimeText, socialText, otherUserNameText, serviceInfoText;
    private RelativeLayout lookPingjiaLayout;
    public ShareDialog shareDialog;
    public AppPreferences userSession;
    public Dialog loadingDialog;
    private ImageView shotHeadOne, shotHeadTwo, shotHeadThree, shotHeadFour, shotHeadFive, shotHeadSix;//截图页面的头像
    private ImageView shotQrOne, shotQrTwo, shotQrThree, shotQrFour, shotQrFive, shotQrSix;//截图页面的二维码
    private ImageView blurBackImage;//背景模糊图片
    private TextView firstNameText, firstValueText, firstCompanyText, secondNameText, secondValueText, secondCompanyText;//首页面信息
    private TextView chatFirstNameText, chatFirstValueText, chatFirstCompanyText, chatSecondNameText, chatSecondValueText, chatSecondCompanyText, chatThirdNameText, chatThirdValueText, chatThirdCompanyText;//聊天室信息
    private TextView shotNameOne, shotNameTwo, shotNameThree, shotNameFour, shotNameFive, shotNameSix;//截图页面的姓名
    private TextView shotPriceOne, shotPriceTwo, shotPriceThree, shotPriceFour, shotPriceFive, shotPriceSix;//截图页面的价格
    private TextView shotRemarkOne, shotRemarkTwo, shotRemarkThree, shotRemarkFour, shotRemarkFive, shotRemarkSix;//截图页面的备注
    private TextView shotTcOne, shotTcTwo, shotTcThree, shotTcFour, shotTcFive, shotTcSix;//截图页面的技能标签
    private RelativeLayout shotRowOne, shotRowTwo, shotRowThree, shotRowFour, shotRowFive, shotRowSix;//截图页面的每一行
    private RelativeLayout priceTitleLayout, priceContentLayout;
    private LinearLayout bottomViewLayout, chatRoomLayout, serviceRoomLayout, serviceNullView;
    private ScrollView scrollView;
    private TextView shotOnePriceMark, shotOneMark, shotTwoMark, shotThreeMark, shotFourMark, shotFiveMark, shotSixMark;//截图模块元宝标识
    /**
     * These start as "" so the price editor gets empty extras if it is opened before the first
     * user-info reply.
     */
    private String paidPrice = "", startTimeValue = "", endTimeValue = "";
    private ImageView uploadIcon;
    private TextView uploadText, picNumText;
    private RelativeLayout uploadLayout;
    private String pendingValue;
    /**
     * Filled from "classify_checked" in the reply and passed to GetTypeTopicActivity as
     * "class_id".
     */
    private String classId;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must exist before bindClickListeners attaches listeners to them, and
        // bindClickListeners must run before onResume because loadUserInfo reads userSession.
        rootView = inflater.inflate(R.layout.new_soulive_profile_content_view, null);
        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, because most edit screens are started with plain startActivity,
        // and this reload is how their changes reach this page.
        loadUserInfo();
        if (shareDialog != null) {
            // When the fragment comes back after a share, the screenshot file that the last
            // ShareDialog wrote is deleted so such files do not pile up.
            FileUtils2.deletePath(shareDialog.getImagePath());
        }
    }

    /**
     * Request code 3 is used by openEditText and, as a literal, by the grid's picture viewer.
     * onActivityResult reloads the profile only for this code.
     */
    public static final int PAGE_REQUEST_IMAGE = 3, PAGE_REQUEST_OTHER = 4;

    @SuppressLint("NewApi")
    private void initViews() {

        // Runs first because it creates loadingDialog, which the share click shows and
        // showShareDialog cancels.
        initScreenshotViews();
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_anim);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_close);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.createOptions();
        nullTagLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_null_tag);
        picNumText = (TextView) rootView.findViewById(R.id.user_pic_num);
        uploadIcon = (ImageView) rootView.findViewById(R.id.upload_image);
        uploadText = (TextView) rootView.findViewById(R.id.upload_text);
        socialText = (TextView) rootView.findViewById(R.id.socialTv);
        socialText.setText("");
        otherBackImage = (ImageView) rootView.findViewById(R.id.other_back_image);
        uploadLayout = (RelativeLayout) rootView.findViewById(R.id.upload_file_rl);
        topBgLayout = (RelativeLayout) rootView.findViewById(R.id.other_top_bg);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.other_back_rrl);
        tagLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        gridView = (MyGridView) rootView.findViewById(R.id.souchat_user_grid);
        techEditRow = (RelativeLayout) rootView.findViewById(R.id.user_info_edit_tech);
        autographEditRow = (RelativeLayout) rootView.findViewById(R.id.user_autogragh_edit_price);
        priceEditRow = (RelativeLayout) rootView.findViewById(R.id.user_info_edit_price);
        infoEditRow = (RelativeLayout) rootView.findViewById(R.id.user_info_edit_info);
        bodyPriceText = (TextView) rootView.findViewById(R.id.my_body_price_num);
        otherUserNameText = (TextView) rootView.findViewById(R.id.other_user_name);
        priceTimeText = (TextView) rootView.findViewById(R.id.my_price_time_tv);
        jobText = (TextView) rootView.findViewById(R.id.user_info_job);
        homeText = (TextView) rootView.findViewById(R.id.user_info_home_name);
        oldGoText = (TextView) rootView.findViewById(R.id.user_info_old_go);
        tagText = (TextView) rootView.findViewById(R.id.user_info_tag_text);
        bottomViewLayout = (LinearLayout) rootView.findViewById(R.id.bottom_view_sl);
        serviceNullView = (LinearLayout) rootView.findViewById(R.id.service_text_null_view);
        otherBackImage = (ImageView) rootView.findViewById(R.id.other_back_image);
        sexImage = (ImageView) rootView.findViewById(R.id.new_sl_sex_iv);
        backImage = (ImageView) rootView.findViewById(R.id.new_sl_back_img);
        shareImage = (ImageView) rootView.findViewById(R.id.soulive_mine_share);
        heartImage = (ImageView) rootView.findViewById(R.id.soulive_mine_heart);
        headerImage = (CircleImageView) rootView.findViewById(R.id.new_sl_header_iv);
        nameText = (TextView) rootView.findViewById(R.id.new_sl_name_tv);
        lookPingjiaLayout = (RelativeLayout) rootView.findViewById(R.id.look_pingjia_rl);
        heartIv = (ImageView) rootView.findViewById(R.id.new_soulive_heart_iv);
        blurBackImage = (ImageView) rootView.findViewById(R.id.back_mohu_user_iv);
        chatFirstValueText = (TextView) rootView.findViewById(R.id.chat_first_value_tv);
        chatSecondValueText = (TextView) rootView.findViewById(R.id.chat_second_value_tv);
        chatThirdValueText = (TextView) rootView.findViewById(R.id.chat_third_value_tv);
        chatFirstCompanyText = (TextView) rootView.findViewById(R.id.chat_first_company_tv);
        chatSecondCompanyText = (TextView) rootView.findViewById(R.id.chat_second_company_tv);
        chatThirdCompanyText = (TextView) rootView.findViewById(R.id.chat_third_company_tv);
        chatFirstNameText = (TextView) rootView.findViewById(R.id.chat_first_name_tv);
        chatSecondNameText = (TextView) rootView.findViewById(R.id.chat_second_name_tv);
        chatThirdNameText = (TextView) rootView.findViewById(R.id.chat_third_name_tv);
        firstNameText = (TextView) rootView.findViewById(R.id.first_name_tv);
        firstValueText = (TextView) rootView.findViewById(R.id.first_value_tv);
        firstCompanyText = (TextView) rootView.findViewById(R.id.first_company_tv);
        secondNameText = (TextView) rootView.findViewById(R.id.second_name_tv);
        secondValueText = (TextView) rootView.findViewById(R.id.second_value_tv);
        secondCompanyText = (TextView) rootView.findViewById(R.id.second_company_tv);
        priceTitleLayout = (RelativeLayout) rootView.findViewById(R.id.price_title_rl);
        priceContentLayout = (RelativeLayout) rootView.findViewById(R.id.price_content_rl);

        chatRoomLayout = (LinearLayout) rootView.findViewById(R.id.chat_room_ll);
        serviceRoomLayout = (LinearLayout) rootView.findViewById(R.id.service_room_ll);
        serviceInfoText = (TextView) rootView.findViewById(R.id.service_info_tv);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view_sl);
        // The signature row is forced visible whatever the layout declares.
        autographEditRow.setVisibility(View.VISIBLE);

        bottomViewLayout.setVisibility(View.GONE);
        heartImage.setVisibility(View.GONE);
        // The top bar, its back button background and the name title start fully transparent. On
        // API 23+ the scroll listener below fades them in; on older devices they stay transparent.
        topBgLayout.getBackground().setAlpha(0);
        otherBackImage.getBackground().setAlpha(0);
        otherUserNameText.setAlpha(0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the upload placeholder. Clearing isUploadAvatar makes
                // parseUploadResult treat the next picture as a gallery image, not a new avatar.
                if (position == 0) {
                    NewSouLiveHomeActivity.isUploadAvatar = false;
                    ((NewSouLiveHomeActivity) SoulLiveProfileFragment.this.getActivity()).showSelectView();
                } else {
                    Intent intent = new Intent(getActivity(), SLBigImageActivity.class);
                    intent.putExtra("list", (ArrayList<SouChatUserBean>) userList);
                    // Subtracts one to drop the placeholder slot. Tapping grid cell 3, for
                    // example, sends 2 with the same list.
                    intent.putExtra("position", position - 1);
                    // 3 equals PAGE_REQUEST_IMAGE, so returning from the picture viewer triggers
                    // loadUserInfo and refreshes the grid after any deletions there.
                    startActivityForResult(intent, 3);
                }
            }
        });
        // View.setOnScrollChangeListener exists only from API 23, so older devices get no fade
        // effect.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Below 100 px of scroll the bar stays clear. Between 100 and 859 px alpha
                    // rises linearly by one step per 3 px: scrollY 400 gives (400-100)/3 = 100,
                    // and 859 gives 253. From 860 on the drawables are pinned at the full 255.
                    if (scrollY < 100) {
                        topBgLayout.getBackground().setAlpha(0);
                        otherBackImage.getBackground().setAlpha(0);
                        otherUserNameText.setAlpha(0);
                    } else if (scrollY >= 100 && scrollY < 860) {
                        Drawable drawable = topBgLayout.getBackground();
                        int alpha = (scrollY - 100) / 3;
                        drawable.setAlpha(alpha);
                        otherBackImage.getBackground().setAlpha(alpha);
                        otherUserNameText.setAlpha(alpha);
                    } else {
                        topBgLayout.getBackground().setAlpha(255);
                        otherBackImage.getBackground().setAlpha(255);
                    }

                }
            });
        }

        // Stops the grid from taking focus, so setting its adapter inside the ScrollView does not
        // pull the scroll position down to it.
        gridView.setFocusable(false);
    }

    /**
     * Needs showPrice to be set, so it is only called from parseUserInfo after the fields are
     * filled. It also always hides the chat-room stats and shows the service block.
     */
    private void updatePriceVisibility() {
        if (showPrice.equals("0")) {
            priceTitleLayout.setVisibility(View.GONE);
            priceContentLayout.setVisibility(View.GONE);
        } else {
            priceTitleLayout.setVisibility(View.VISIBLE);
            priceContentLayout.setVisibility(View.VISIBLE);
        }

        chatRoomLayout.setVisibility(View.GONE);
        serviceRoomLayout.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        // Kept here rather than in onResume because loadUserInfo in onResume depends on it already
        // being set.
        userSession = AppPreferences.getInstance(getActivity());
                    /* 个人信息页面 */
        backImage.setOnClickListener(this);
        lookPingjiaLayout.setOnClickListener(this);
        techEditRow.setOnClickListener(this);
        autographEditRow.setOnClickListener(this);
        priceEditRow.setOnClickListener(this);
        infoEditRow.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        headerImage.setOnClickListener(this);
    }

    /**
     * 上传图片到服务器
     */
    public void uploadPicture(String userId, String fileUrl) {
        // Shows the upload overlay with a spinning icon. onRequestSuccess stops the spin and hides
        // the overlay after 2 s, while onRequestFailed hides it at once.
        uploadLayout.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
        uploadIcon.startAnimation(loadAnimation);
        UploadPicRequest UploadPicRequest = new UploadPicRequest("https://www.app-server.example/Souchat/ChatUser/upload_user_image", this, RequestCode.SOUCHAT_UPLOAD_PIC, getActivity());
        // The reply arrives as SOUCHAT_UPLOAD_PIC. parseUploadResult then decides from
        // NewSouLiveHomeActivity.isUploadAvatar whether the picture also becomes the avatar.
        UploadPicRequest.setIsAvatar(userId);
        UploadPicRequest.setFilePath(fileUrl);
        UploadPicRequest.send();
    }

    /**
     * 上传视频到服务器
     */
    public void uploadVideo(String userId, String fileId) {
        // Same overlay flow as uploadPicture, but the reply arrives as SOUCHAT_UPLOAD_VIDEO and
        // its body is not parsed.
        uploadLayout.setVisibility(View.VISIBLE);
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
        uploadIcon.startAnimation(loadAnimation);
        UploadVideoRequest videoRequest = new UploadVideoRequest("https://www.app-server.example/Souchat/ChatUser/upload_user_video", this, RequestCode.SOUCHAT_UPLOAD_VIDEO, getActivity());
        videoRequest.setFilePath(userId);
        videoRequest.setFileUrl(fileId);
        videoRequest.send();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Sends talk id "0" plus the stored coordinates. The reply comes back as SOUCHAT_USER_MSG
        // and is handed to parseUserInfo.
        UserInfoRequest3 userInfoRequest3 = new UserInfoRequest3("https://www.app-server.example/Souchat/ChatUser/get_user_info", this, RequestCode.SOUCHAT_USER_MSG, getActivity());
        userInfoRequest3.setTalkId("0");
        userInfoRequest3.setLongitude(userSession.getSetLongitude());
        userInfoRequest3.setLatitude(userSession.getSetLatitude());
        userInfoRequest3.send();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_pingjia_rl:
                // Does nothing when the reply had no comment-page URL, or before the first reply
                // arrives.
                if (!TextUtils.isEmpty(talkCommentUrl)) {
                    Intent intent = new Intent();
                    intent.putExtra("url", talkCommentUrl);
                    intent.putExtra("title", "");
                    intent.setClass(getActivity(), HandBookWebview.class);
                    startActivity(intent);
                }
                break;
            case R.id.new_sl_back_img:
                ((NewSouLiveHomeActivity) getActivity()).selectTab(0);
                break;
            case R.id.other_back_rrl:
                ((NewSouLiveHomeActivity) getActivity()).selectTab(0);
                break;
            case R.id.new_sl_header_iv:
                // Setting isUploadAvatar makes the next successful picture upload replace the
                // avatar and the IM face URL in parseUploadResult.
                NewSouLiveHomeActivity.isUploadAvatar = true;
                ((NewSouLiveHomeActivity) SoulLiveProfileFragment.this.getActivity()).showUpdateView();
                break;
            case R.id.soulive_mine_share:
                // Sharing needs the messaging app checked by WeChatUtil. Without it only a toast
                // is shown and no capture happens.
                boolean isInstalled = WeChatUtil.isWeChatInstalled(getActivity());
                if (isInstalled) {
                    // The non-cancelable loading dialog stays up until showShareDialog's delayed
                    // task cancels it. An unknown shareStyle cancels it straight away instead.
                    loadingDialog.show();
                    if ("1".equals(shareStyle)) {
                        // Captures only the hidden card whose number matches shareStyle. All six
                        // cards hold the same data from fillScreenshotViews and differ only in
                        // layout.
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowOne, true));
                    } else if ("2".equals(shareStyle)) {
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowTwo, true));
                    } else if ("3".equals(shareStyle)) {
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowThree, true));
                    } else if ("4".equals(shareStyle)) {
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowFour, true));
                    } else if ("5".equals(shareStyle)) {
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowFive, true));
                    } else if ("6".equals(shareStyle)) {
                        showShareDialog(ScreenshotUtil.captureRelativeLayoutAndSave(getActivity(), shotRowSix, true));
                    } else {
                        loadingDialog.cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), "您还未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.user_info_edit_tech://技能标签
                Intent techIntent = new Intent(getActivity(), GetTypeTopicActivity.class);
                // Passes the full comma-joined tag list, not the three-tag version used on the
                // share cards.
                techIntent.putExtra("tags", tagNames);
                techIntent.putExtra("title", "");
                techIntent.putExtra("class_id", classId);
                techIntent.putExtra("isOpen", false);
                startActivity(techIntent);
                break;
            case R.id.user_autogragh_edit_price:
                Intent autoIntent = new Intent(getActivity(), NewSouLiveWriteActivity.class);
                autoIntent.putExtra("tag", 4);
                autoIntent.putExtra("content", autographValue);
                startActivity(autoIntent);
                break;
            case R.id.user_info_edit_price://价格
                Intent priceIntent = new Intent(getActivity(), IWorthActivity.class);
                // Hands over the current price and time window so the editor opens with the values
                // last loaded from the server.
                priceIntent.putExtra("is_center", true);
                priceIntent.putExtra("price", paidPrice);
                priceIntent.putExtra("start_time", startTimeValue);
                priceIntent.putExtra("end_time", endTimeValue);
                startActivity(priceIntent);
                break;
            case R.id.user_info_edit_info:
                Intent infoIntent = new Intent(getActivity(), NewSouLiveSetInfoActivity.class);
                // Because these screens use startActivity, their changes appear only through the
                // reload in onResume.
                infoIntent.putExtra("job", jobValue);
                infoIntent.putExtra("home", homeValue);
                infoIntent.putExtra("old_go", oldGoValue);
                infoIntent.putExtra("autogragh", autographValue);
                startActivity(infoIntent);
                break;
        }
    }

    /**
     * Parses the get_user_info reply and redraws everything. getJSONObject and getJSONArray throw
     * when "data", "file_data" or "tag_data" is missing, so no view is touched in that case,
     * though any fields already read keep their new values.
     */
    private void parseUserInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject dataObj = obj.getJSONObject("data");
            avatarUrl = dataObj.optString("avatar");
            userName = dataObj.optString("name");
            String sex = dataObj.optString("");
            talkCommentUrl = dataObj.optString("talk_comment_url");
            homeValue = dataObj.optString("home");
            jobValue = dataObj.optString("industry_name");
            oldGoValue = dataObj.optString("ofen_address");
            classId = dataObj.optString("classify_checked");
            shareQrUrl = dataObj.optString("share_qrcode");
            firstValue = dataObj.optString("first_value");
            firstValueUnit = dataObj.optString("first_value_unit");
            firstName = dataObj.optString("first_name");
            secondValue = dataObj.optString("second_value");
            secondValueUnit = dataObj.optString("second_value_unit");
            secondName = dataObj.optString("second_name");
            thirdValue = dataObj.optString("third_value");
            thirdValueUnit = dataObj.optString("third_value_unit");
            thirdName = dataObj.optString("third_name");
            shareStyle = dataObj.optString("share_style");
            shareWord = dataObj.optString("share_word");
            userStatus = dataObj.optString("user_status");
            userStatusName = dataObj.optString("user_status_name");
            fileCount = dataObj.optString("file_count");
            isSelf = dataObj.optString("is_self");
            showPrice = dataObj.optString("show_price");
            priceStyle = dataObj.optString("price_style");
            autographValue = dataObj.optString("autograph");
            paidPrice = dataObj.optString("default_paid_price");
            startTimeValue = dataObj.optString("single_start_time");
            endTimeValue = dataObj.optString("single_end_time");
            // Both arrays are read before any view is filled, so a reply missing either one leaves
            // the whole screen unchanged.
            JSONArray picArray = dataObj.getJSONArray("file_data");
            JSONArray tagArray = dataObj.getJSONArray("tag_data");

            // These three calls read the fields assigned just above, so they must stay after the
            // assignments. fillScreenshotViews and updatePriceVisibility call equals on priceStyle
            // and showPrice.
            fillInfoViews();
            fillScreenshotViews(joinTopTags(tagArray));//截图界面填充
            updatePriceVisibility();
            // The list is cleared and the placeholder re-added on every load, so repeated loads
            // never duplicate pictures, and index 0 always stays the upload cell.
            userList.clear();
            userList.add(new SouChatUserBean());//添加的用户自己上传图片的界面
            for (int i = 0; i < picArray.length(); i++) {
                SouChatUserBean bean = new SouChatUserBean();
                JSONObject object = picArray.getJSONObject(i);
                bean.file_id = object.optString("file_id");
                bean.file_url = object.optString("file_url");
                bean.ctime = object.optString("ctime");
                bean.file_image = object.optString("file_image");
                bean.file_type = object.optString("file_type");
                bean.big_img_url = object.optString("big_img_url");
                userList.add(bean);
            }
            // A new adapter is built on every load instead of the old one being notified, which
            // also resets the grid's scroll state.
            adapter = new PicGridAdapter(getActivity(), userList);
            gridView.setAdapter(adapter);

            // With 4 pictures the list holds 5 entries and the counter shows "4"; with no pictures
            // the counter is blank.
            if (userList.size() > 1) {
                picNumText.setText((userList.size() - 1) + "");//减一为上传按钮
            } else {
                picNumText.setText("");
            }
            StringBuffer tagBuffer = new StringBuffer();
            for (int j = 0; j < tagArray.length(); j++) {
                JSONObject tagObj = tagArray.getJSONObject(j);
                String tagName = tagObj.optString("tag_name");
                tagBuffer.append(tagName + ",");
            }
            // deleteCharAt changes tagBuffer itself, so the field also gets the list without its
            // trailing comma: tags A and B build "A,B," and both the flow layout and the field get
            // "A,B".
            if (!TextUtils.isEmpty(tagBuffer)) {
                String tagNames = tagBuffer.deleteCharAt(tagBuffer.length() - 1).toString();
                fillTags(tagLayout, tagNames);
                this.tagNames = tagBuffer.toString();
                tagLayout.setVisibility(View.VISIBLE);
                nullTagLayout.setVisibility(View.GONE);
            } else {
                // No local tagNames is in scope in this branch, so this writes the field, setting
                // it to "" when the reply has no tags.
                tagNames = tagBuffer.toString();
                tagLayout.setVisibility(View.GONE);
                nullTagLayout.setVisibility(View.VISIBLE);
            }
            nameText.setText(userName);
            // Only "1" and "2" change the icon. Any other value leaves the previous background in
            // place.
            if (sex.equals("1")) {
                sexImage.setBackgroundResource(R.drawable.souchat_boy);
            } else if (sex.equals("2")) {
                sexImage.setBackgroundResource(R.drawable.souchat_girl);
            }

            imageLoader.displayImage(avatarUrl, headerImage, displayOptions);
            // The header is filled by displayImage above. This second load fetches the bitmap
            // itself, only so it can be blurred into the backdrop.
            imageLoader.loadImage(avatarUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    if (bitmap != null) {
                        // ImageBlur.blurAsync delivers the blurred Drawable in msg.obj to this
                        // Handler, and the backdrop is set from that message.
                        ImageBlur.blurAsync(bitmap, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                Drawable resultDrawable = (Drawable) msg.obj;
                                blurBackImage.setImageDrawable(resultDrawable);
                                bitmap.recycle();//及时释放不需要的bitmap
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });


        } catch (JSONException e) {
            // Parse errors are only logged. Fields assigned before the failing line keep their new
            // values, and the views keep their old ones.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Only the two upload requests need cleanup on failure: the overlay is hidden at once. A
        // failed user-info load leaves the screen as it was.
        if (requestCode.equals(RequestCode.SOUCHAT_UPLOAD_PIC)) {
            uploadLayout.setVisibility(View.GONE);
        } else if (requestCode.equals(RequestCode.SOUCHAT_UPLOAD_VIDEO)) {
            uploadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.SOUCHAT_USER_MSG)) {
            parseUserInfo(json);
        } else if (requestCode.equals(RequestCode.SOUCHAT_UPLOAD_PIC)) {
            // The upload result is parsed before the reload so the avatar change is recorded
            // first. The reload then brings the new picture into the grid.
            parseUploadResult(json);
            loadUserInfo();
            uploadIcon.clearAnimation();
            uploadIcon.setBackgroundResource(R.drawable.upload_file_succes);
            uploadText.setText("");
            // After 2000 ms the success state is reset to the loading icon, so the overlay looks
            // right for the next upload.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadLayout.setVisibility(View.GONE);
                    uploadIcon.setBackgroundResource(com.norraren.sousoudaojia.R.drawable.bga_refresh_loading01);
                    uploadText.setText("");
                }
            }, 2000);
            // Clears the compressed-image directory from FileUtils once the picture upload has
            // succeeded; the video branch below skips this step.
            FileUtils2.deleteDirectoryPath(FileUtils.getCompressDir());
        } else if (requestCode.equals(RequestCode.SOUCHAT_UPLOAD_VIDEO)) {
            loadUserInfo();
            uploadIcon.clearAnimation();
            uploadIcon.setBackgroundResource(R.drawable.upload_file_succes);
            uploadText.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadLayout.setVisibility(View.GONE);
                    uploadIcon.setBackgroundResource(com.norraren.sousoudaojia.R.drawable.bga_refresh_loading01);
                    uploadText.setText("");
                }
            }, 2000);
        } else if (requestCode.equals(RequestCode.SOUCHAT_SAVE_INFO)) {
            // A SOUCHAT_SAVE_INFO reply also just triggers a fresh load of the user info.
            loadUserInfo();
        }
    }

    private void parseUploadResult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int result = obj.optInt("");
            // Only a result of 1 continues. The avatar is replaced only when the upload began from
            // the header image, because grid uploads set isUploadAvatar to false.
            if (result == 1) {
                JSONObject dataObj = obj.optJSONObject("data");
                String bigUrl = dataObj.optString("big_img_url");
                if (NewSouLiveHomeActivity.isUploadAvatar) {
                    MySelfInfo.getInstance().setAvatar(bigUrl);
                    // Pushes the new avatar URL to the IM profile through TIMFriendshipManager.
                    // Both outcomes are only logged, so a failure there leaves the local avatar
                    // changed anyway.
                    updateImFaceUrl(bigUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateImFaceUrl(String url) {
        TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e("", "setFaceUrl failed: " + code + " desc" + desc);
            }

            @Override
            public void onSuccess() {
                Log.e("", "setFaceUrl succ");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PAGE_REQUEST_IMAGE triggers a reload, and it does so whatever resultCode is,
        // including a cancelled screen.
        if (requestCode == PAGE_REQUEST_IMAGE) {
            loadUserInfo();
        }
    }

    private void fillTags(TagFlowLayout flowLayout, String tagNames) {
        // Expects the comma-joined list without a trailing comma, since a trailing separator would
        // not add an empty tag but the caller strips it anyway.
        final String[] tagArray = tagNames.split(",");
        flowLayout.setAdapter(new TagAdapter<String>(tagArray) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tag_tv_item,
                        flowLayout, false);
                tv.setText(t);
                tv.setTextColor(Color.parseColor(""));
                // mutate() gives this tag its own copy of the background, so setting the color
                // does not also recolor other tags that share the same drawable.
                GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
                // Colors cycle in groups of three: position 0 maps to 1, 1 to 2, 2 to 0, then
                // position 3 starts the cycle again at 1.
                int pos = (position + 1) % 3;
                if (pos == 1) {
                    drawable.setColor(Color.parseColor(""));
                } else if (pos == 2) {
                    drawable.setColor(Color.parseColor(""));
                } else if (pos == 0) {
                    drawable.setColor(Color.parseColor(""));
                }
                // The 5 dp corner radius is converted to pixels for the current screen density.
                drawable.setCornerRadius(ScreenUtil.dip2px(getActivity(), 5.0F));
                return tv;
            }
        });
    }

    /**
     * 填充个人信息界面的各类列表
     */
    private void fillInfoViews() {
        // The signature fills both the service block and the tag-text row. When it is empty, the
        // service block is swapped for its empty-state view.
        if (!TextUtils.isEmpty(autographValue)) {
            serviceInfoText.setVisibility(View.VISIBLE);
            serviceNullView.setVisibility(View.GONE);
            serviceInfoText.setText(autographValue);
        } else {
            serviceInfoText.setVisibility(View.GONE);
            serviceNullView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(jobValue)) {
            jobText.setText("");
            jobText.setTextColor(Color.parseColor(""));
        } else {
            jobText.setText(jobValue);
            jobText.setTextColor(Color.parseColor(""));
        }
        if (TextUtils.isEmpty(homeValue)) {
            homeText.setText("");
            homeText.setTextColor(Color.parseColor(""));
        } else {
            homeText.setText(homeValue);
            homeText.setTextColor(Color.parseColor(""));
        }
        if (TextUtils.isEmpty(oldGoValue)) {
            oldGoText.setText("");
            oldGoText.setTextColor(Color.parseColor(""));
        } else {
            oldGoText.setText(oldGoValue);
            oldGoText.setTextColor(Color.parseColor(""));
        }
        if (TextUtils.isEmpty(autographValue)) {
            tagText.setText("");
            tagText.setTextColor(Color.parseColor(""));//个性签名
        } else {
            tagText.setText(autographValue);
            tagText.setTextColor(Color.parseColor(""));
        }

        bodyPriceText.setText(paidPrice);//默认数字
        // Builds the time window text from the two fields: start "9:00" and end "18:00" give
        // "9:00-18:00" followed by the invitation text.
        priceTimeText.setText(startTimeValue + "-" + endTimeValue + "，快来视频约我");
        firstNameText.setText(firstName + "");
        firstValueText.setText(firstValue);
        firstCompanyText.setText(firstValueUnit);
        secondNameText.setText(secondName + "");
        secondValueText.setText(secondValue);
        secondCompanyText.setText(secondValueUnit);
    }

    /**
     * Opens the text editor with request code PAGE_REQUEST_IMAGE, so the profile is reloaded when
     * the editor returns. The current name is only passed once it is known.
     */
    public void openEditText() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra("content", userName);
        }
        intent.putExtra("titleType", "3");
        intent.setClass(getActivity(), SouchatEditTextActivity.class);
        startActivityForResult(intent, PAGE_REQUEST_IMAGE);
    }

    /**
     * Passes the avatar URL together with the header image's screen position and size, so the
     * detail screen can start its image from where the avatar is drawn.
     */
    public void openImageDetail() {
        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        intent.putExtra("images", avatarUrl);
        int[] location = new int[2];
        headerImage.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", headerImage.getWidth());
        intent.putExtra("height", headerImage.getHeight());
        startActivity(intent);
        // Passing 0, 0 turns off the default window transition, so only the detail screen's own
        // animation runs.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Creates the loading dialog used during sharing. It is non-cancelable so the capture and the
     * delayed share dialog cannot be interrupted by a back press.
     */
    private void initScreenshotViews() {
        loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
        loadingDialog.setCancelable(false);
        shotHeadOne = (ImageView) rootView.findViewById(R.id.screenshot_one_head);
        shotHeadTwo = (ImageView) rootView.findViewById(R.id.screenshot_two_head);
        shotHeadThree = (ImageView) rootView.findViewById(R.id.screenshot_three_head);
        shotHeadFour = (ImageView) rootView.findViewById(R.id.screenshot_four_head);
        shotHeadFive = (ImageView) rootView.findViewById(R.id.screenshot_five_head);
        shotHeadSix = (ImageView) rootView.findViewById(R.id.screenshot_six_head);

        shotQrOne = (ImageView) rootView.findViewById(R.id.screenshot_one_qrcode);
        shotQrTwo = (ImageView) rootView.findViewById(R.id.screenshot_two_qrcode);
        shotQrThree = (ImageView) rootView.findViewById(R.id.screenshot_three_qrcode);
        shotQrFour = (ImageView) rootView.findViewById(R.id.screenshot_four_qrcode);
        shotQrFive = (ImageView) rootView.findViewById(R.id.screenshot_five_qrcode);
        shotQrSix = (ImageView) rootView.findViewById(R.id.screenshot_six_qrcode);

        shotNameOne = (TextView) rootView.findViewById(R.id.screenshot_one_name);
        shotNameTwo = (TextView) rootView.findViewById(R.id.screenshot_two_name);
        shotNameThree = (TextView) rootView.findViewById(R.id.screenshot_three_name);
        shotNameFour = (TextView) rootView.findViewById(R.id.screenshot_four_name);
        shotNameFive = (TextView) rootView.findViewById(R.id.screenshot_five_name);
        shotNameSix = (TextView) rootView.findViewById(R.id.screenshot_six_name);

        shotPriceOne = (TextView) rootView.findViewById(R.id.screenshot_one_price);
        shotPriceTwo = (TextView) rootView.findViewById(R.id.screenshot_two_price);
        shotPriceThree = (TextView) rootView.findViewById(R.id.screenshot_three_price);
        shotPriceFour = (TextView) rootView.findViewById(R.id.screenshot_four_price);
        shotPriceFive = (TextView) rootView.findViewById(R.id.screenshot_five_price);
        shotPriceSix = (TextView) rootView.findViewById(R.id.screenshot_six_price);

        shotRemarkOne = (TextView) rootView.findViewById(R.id.screenshot_one_remark);
        shotRemarkTwo = (TextView) rootView.findViewById(R.id.screenshot_two_remark);
        shotRemarkThree = (TextView) rootView.findViewById(R.id.screenshot_three_remark);
        shotRemarkFour = (TextView) rootView.findViewById(R.id.screenshot_four_remark);
        shotRemarkFive = (TextView) rootView.findViewById(R.id.screenshot_five_remark);
        shotRemarkSix = (TextView) rootView.findViewById(R.id.screenshot_six_remark);

        shotRowOne = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_one);
        shotRowTwo = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_two);
        shotRowThree = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_three);
        shotRowFour = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_four);
        shotRowFive = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_five);
        shotRowSix = (RelativeLayout) rootView.findViewById(R.id.screenshot_rl_six);

        shotTcOne = (TextView) rootView.findViewById(R.id.screenshot_one_tc);
        shotTcTwo = (TextView) rootView.findViewById(R.id.screenshot_two_tc);
        shotTcThree = (TextView) rootView.findViewById(R.id.screenshot_three_tc);
        shotTcFour = (TextView) rootView.findViewById(R.id.screenshot_four_tc);
        shotTcFive = (TextView) rootView.findViewById(R.id.screenshot_five_tc);
        shotTcSix = (TextView) rootView.findViewById(R.id.screenshot_six_tc);

        shotOnePriceMark = (TextView) rootView.findViewById(R.id.screenshot_one_price_mark);
        shotOneMark = (TextView) rootView.findViewById(R.id.screenshot_one_mark);
        shotTwoMark = (TextView) rootView.findViewById(R.id.screenshot_two_mark);
        shotThreeMark = (TextView) rootView.findViewById(R.id.screenshot_three_mark);
        shotFourMark = (TextView) rootView.findViewById(R.id.screenshot_four_mark);
        shotFiveMark = (TextView) rootView.findViewById(R.id.screenshot_five_mark);
        shotSixMark = (TextView) rootView.findViewById(R.id.screenshot_six_mark);
    }

    /**
     * Fills all six hidden share cards with the same avatar, QR code, name, remark and tag text.
     * onClick later captures just one of them, picked by shareStyle.
     */
    private void fillScreenshotViews(String tagNames) {
        imageLoader.displayImage(avatarUrl, shotHeadOne, displayOptions);
        imageLoader.displayImage(avatarUrl, shotHeadTwo, displayOptions);
        imageLoader.displayImage(avatarUrl, shotHeadThree, displayOptions);
        imageLoader.displayImage(avatarUrl, shotHeadFour, displayOptions);
        imageLoader.displayImage(avatarUrl, shotHeadFive, displayOptions);
        imageLoader.displayImage(avatarUrl, shotHeadSix, displayOptions);

        imageLoader.displayImage(shareQrUrl, shotQrOne, displayOptions);
        imageLoader.displayImage(shareQrUrl, shotQrTwo, displayOptions);
        imageLoader.displayImage(shareQrUrl, shotQrThree, displayOptions);
        imageLoader.displayImage(shareQrUrl, shotQrFour, displayOptions);
        imageLoader.displayImage(shareQrUrl, shotQrFive, displayOptions);
        imageLoader.displayImage(shareQrUrl, shotQrSix, displayOptions);


        shotNameOne.setText(userName);
        shotNameTwo.setText(userName);
        shotNameThree.setText(userName);
        shotNameFour.setText(userName);
        shotNameFive.setText(userName);
        shotNameSix.setText(userName);

        // Prices are written only when priceStyle is "1". Otherwise the currency marks are hidden,
        // and nothing in this class makes them visible again for the life of the view.
        if (priceStyle.equals("1")) {
            shotPriceOne.setText(paidPrice);//默认数字
            shotPriceTwo.setText(paidPrice + "");
            shotPriceThree.setText(paidPrice + "");
            shotPriceFour.setText(paidPrice + "");
            shotPriceFive.setText(paidPrice + "");
            shotPriceSix.setText(paidPrice + "");
        } else {
            shotOnePriceMark.setVisibility(View.GONE);
            shotOneMark.setVisibility(View.GONE);
            shotTwoMark.setVisibility(View.GONE);
            shotThreeMark.setVisibility(View.GONE);
            shotFourMark.setVisibility(View.GONE);
            shotFiveMark.setVisibility(View.GONE);
            shotSixMark.setVisibility(View.GONE);
        }

        shotRemarkOne.setText(shareWord);
        shotRemarkTwo.setText(shareWord);
        shotRemarkThree.setText(shareWord);
        shotRemarkFour.setText(shareWord);
        shotRemarkFive.setText(shareWord);
        shotRemarkSix.setText(shareWord);

        shotTcOne.setText(tagNames);
        shotTcTwo.setText(tagNames);
        shotTcThree.setText(tagNames);
        shotTcFour.setText(tagNames);
        shotTcFive.setText(tagNames);
        shotTcSix.setText(tagNames);
    }

    /**
     * Takes at most the first three tag entries, joins their names, and removes the last character
     * of the result. It returns "" when there are no tags or every name is empty, and a
     * JSONException partway keeps the names gathered up to that point.
     */
    private String joinTopTags(JSONArray tagArray) {
        StringBuffer tagBuffer = new StringBuffer();
        try {
            if (tagArray.length() >= 3) {
                for (int j = 0; j < 3; j++) {
                    JSONObject tagObj = tagArray.getJSONObject(j);
                    String tagName = tagObj.optString("tag_name");
                    tagBuffer.append(tagName + "");
                }
            } else {
                for (int j = 0; j < tagArray.length(); j++) {
                    JSONObject tagObj = tagArray.getJSONObject(j);
                    String tagName = tagObj.optString("tag_name");
                    tagBuffer.append(tagName + "");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(tagBuffer)) {
            String tagNames = "";
            tagNames += tagBuffer.deleteCharAt(tagBuffer.length() - 1).toString();
            return tagNames;
        }
        return "";
    }

    private void showShareDialog(final Bitmap bitmap) {
        // Builds the share dialog 2000 ms after the capture and only then cancels the loading
        // dialog. The dialog is kept in shareDialog so that onResume can delete its image file
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareDialog = new ShareDialog(getActivity(), "", bitmap, "", "");
                shareDialog.setShareContent("");
                shareDialog.showShare("", false);
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }, 2000);
    }

}
