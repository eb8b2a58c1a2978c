/*
 * Base for the live video screens shared by both sides of a call. It sets the activity_live layout
 * and binds the common controls into protected fields for subclasses. initViews starts in the
 * viewer layout, with the common bottom bar shown and the host bar hidden, and starts the chat
 * icon animation. The beauty settings panel is inflated without a parent, so a subclass has to
 * attach it before it can appear. The request and click callbacks are empty so that subclasses
 * override only what they use.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.view.JDAdverView;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

/**
 * 客户端和主播相同内容
 */

public abstract class LiveBaseActivity extends BaseNewActivity {
    /**
     * bottomRightLayout, durationText, nicknameText, statusText, overlayImage, coverImage,
     * topLayout, topImage and videoRedPacketImage are not assigned here, so they stay null unless
     * a subclass binds them.
     */
    protected android.widget.RelativeLayout bottomRightLayout;
    protected android.widget.TextView durationText;
    protected android.widget.TextView nicknameText;
    protected android.widget.TextView statusText;
    protected android.widget.ImageView overlayImage;
    protected android.widget.LinearLayout recommendLayout;
    protected android.widget.ImageView coverImage;
    protected android.widget.RelativeLayout bottomLayout;//底部布局
    protected android.widget.LinearLayout lookForLayout;//关注布局
    protected com.norraren.sousoudaojia.view.ZQImageViewRoundOval avatarImage;//推荐头像
    protected android.widget.ImageView chatImage, beautyImage;
    protected android.widget.RelativeLayout hostBottomLayout;//主播底部布局
    protected android.widget.FrameLayout controlUiLayout;
    protected android.widget.SeekBar beautyProgressBar, whiteningBar;
    protected View smallWindowView;
    protected View  beautySettingView;
    protected android.widget.ImageView reportImage, switchCamImage, beautyButtonImage, createMessageImage, createRedPacketImage;//举报图片

    /**
     * Holds the running chat icon animation so a subclass can stop or restart it.
     */
    protected AnimationDrawable chatAnimation;
    protected RelativeLayout otherPersonLayout;
    protected TextView otherNameText;
    protected TextView talkNameText;

    protected RelativeLayout topLayout;
    protected ImageView topImage;
    protected ImageView hangUpImage, hangImage, expressionImage;
    protected TextView videoTimeText;
    protected ImageButton attentionButton;

    protected TextView countTimeText, countMoneyText, videoAttentionHintText;

    protected ImageView videoRedPacketImage;
    protected JDAdverView alertTextView;

    protected ListView msgListView;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findView lookup in initViews depends on this layout holding those ids.
        setContentView(R.layout.activity_live);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        attentionButton = (ImageButton) findView(R.id.attention_btn);
        videoTimeText = (TextView) findView(R.id.video_time);
        msgListView = (ListView) findView(R.id.im_msg_listview);
        lookForLayout = (LinearLayout) findView(R.id.look_for_rel);
        smallWindowView = (View) findView(R.id.smallwindow);
        // The list's layout params are cast to RelativeLayout.LayoutParams, which holds only while
        // the message list's parent in activity_live is a RelativeLayout.
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msgListView.getLayoutParams();
        bottomLayout = (RelativeLayout) findView(R.id.bottom_layout);
        recommendLayout = (LinearLayout) findView(R.id.recommend_rel);
        avatarImage = (ZQImageViewRoundOval) findView(R.id.souchat_avatar_img);
        avatarImage.setType(1);
        avatarImage.setRoundRadius(15);
        otherNameText = (TextView) findView(R.id.other_name_tv);
        otherPersonLayout = (RelativeLayout) findView(R.id.other_person_rel);
        chatImage = (ImageView) findView(R.id.souchat_img);
        beautyImage = (ImageView) findView(R.id.beauty_img);
        expressionImage = (ImageView) findView(R.id.expression_img);
        hangUpImage = (ImageView) findView(R.id.hang_up_img);
        hangImage = (ImageView) findView(R.id.hang_img);
        hostBottomLayout = (RelativeLayout) findView(R.id.host_bottom_layout);
        // The viewer bar is shown and the host bar hidden, so a host subclass has to swap the two.
        bottomLayout.setVisibility(View.VISIBLE);
        hostBottomLayout.setVisibility(View.GONE);
        chatImage.setImageResource(R.drawable.chat_icon_gif);
        // The cast needs chat_icon_gif to resolve to an AnimationDrawable; otherwise a
        // ClassCastException is thrown.
        chatAnimation = (AnimationDrawable) chatImage.getDrawable();
        chatAnimation.start();
        createMessageImage = (ImageView) findView(R.id.video_creat_message);
        switchCamImage = (ImageView) findView(R.id.video_creat_switch_cam);
        reportImage = (ImageView) findView(R.id.report_img);
        beautyButtonImage = (ImageView) findView(R.id.video_creat_beauty_btn);
        createRedPacketImage = (ImageView) findView(R.id.video_creat_red_packet);
        talkNameText = (TextView) findView(R.id.talk_name);
        alertTextView = (JDAdverView) findView(R.id.alert_text);
        countMoneyText = (TextView) findView(R.id.count_money_tv);
        countTimeText = (TextView) findView(R.id.count_time_tv);
        videoAttentionHintText = (TextView) findView(R.id.video_attention_hit);

        controlUiLayout = (FrameLayout) findViewById(R.id.controll_ui);
        // Inflated with a null parent, so the root's XML layout params are not applied until it is
        // added to a container.
        beautySettingView = getLayoutInflater().inflate(R.layout.qav_beauty_setting, null);
        // An alpha of 160 out of 255 makes the panel background about 63 percent opaque.
        beautySettingView.getBackground().setAlpha(160);
        beautyProgressBar = (SeekBar) beautySettingView.findViewById(R.id.beauty_progress);
        whiteningBar = (SeekBar) beautySettingView.findViewById(R.id.whiteningBar);
    }

    /**
     * The callbacks are left empty so that subclasses override only those they need.
     */
    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    public void onClick(View v) {

    }
}
