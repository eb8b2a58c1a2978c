/*
 * Shows one user's profile page. On data setup it sends a user-info request, and the reply comes
 * back to onRequestSuccess, which checks the same request code. There the JSON reply is parsed and
 * written into the bound header views and the video grid. The views are injected by the binding
 * class before these methods use them. The click handlers only show a toast or close the page.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.EmotionVideoAdapter;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.EmotionUserCenterBean;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.view.MyGridView;

public class EmotionUserCenterActivity extends BaseNewSuperActivity {


    @BindView(R.id.emotion_user_center_header_vp)
    CustomViewPager emotionUserCenterHeaderVp;

    @BindView(R.id.rl_click_back)
    RelativeLayout rlClickBack;

    @BindView(R.id.rl_click_share)
    RelativeLayout rlClickShare;

    @BindView(R.id.emotion_header_num_tv)
    TextView emotionHeaderNumTv;

    @BindView(R.id.emotion_user_name_tv)
    TextView emotionUserNameTv;

    @BindView(R.id.emotion_user_sex_iv)
    ImageView emotionUserSexIv;

    @BindView(R.id.emotion_user_address_tv)
    TextView emotionUserAddressTv;

    @BindView(R.id.emotion_user_price_tv)
    TextView emotionUserPriceTv;

    @BindView(R.id.emotion_user_center_follow_iv)
    ImageView emotionUserCenterFollowIv;

    @BindView(R.id.emotion_user_video_nums_tv)
    TextView emotionUserVideoNumsTv;

    @BindView(R.id.emotion_user_video_list_gv)
    MyGridView emotionUserVideoListGv;

    /**
     * Holds the last parsed reply; it stays null until the first successful user-info response
     * arrives.
     */
    EmotionUserCenterBean userBean;

    /**
     * Replaced by a new adapter on every successful reply, so the grid reflects the latest video
     * list.
     */
    EmotionVideoAdapter videoAdapter;

    @Override
    protected int getLayoutId() {
        // Sets the window flags as a side effect of returning the layout, so the transparent
        // status bar is applied whenever the base class reads the layout id.
        setStatusBarTransparent();
        return R.layout.activity_emotion_user_center;
    }

    @Override
    protected void initData() {
        //查看用户详情
        loadUserInfo();
    }

    @Override
    protected void onPostInit() {

    }

    private void loadUserInfo() {
        // 查看用户详情
        ApiRequest2 request = new ApiRequest2("https://www.app.example/Soulive/LiveUser/get_user_info", this, RequestCode.LIVE_GET_USER_INFO, this);
        // The live_id is a constant here, so the request carries the same id each time.
        request.setFirstParam("live_id", "3091256");
        request.start();

    }

    @Override
    protected void initListeners() {
        // Tapping the header count only shows a short toast; nothing is loaded or changed.
        emotionHeaderNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(EmotionUserCenterActivity.this, ".....", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResumeAction() {

    }

    @Override
    public void onRequestSuccess(String msg, RequestCode requestCode) {
        // Replies with any other request code are ignored; only the user-info reply updates the
        // screen.
        if (requestCode.equals(RequestCode.LIVE_GET_USER_INFO)) {
            // Gson maps the whole JSON string onto the bean, and the lines below assume the reply
            // holds a data object.
            userBean = new Gson().fromJson(msg, EmotionUserCenterBean.class);

            emotionUserNameTv.setText(userBean.getData().getNickname());
            emotionUserAddressTv.setText(userBean.getData().getCurrent_city());
            // The price is shown with a per-minute unit suffix, so a price of 10 becomes
            // "10嗖钻/分钟".
            emotionUserPriceTv.setText(userBean.getData().getPrice() + "嗖钻/分钟");
            // Only the exact string "1" counts as followed; any other value, such as "0", shows
            // the not-followed icon. equals is called on the reply's value, so is_follow must be
            // present.
            if (userBean.getData().getIs_follow().equals("1")) {
                emotionUserCenterFollowIv.setBackgroundResource(R.drawable.emotion_user_center_follow_on);
            } else {
                emotionUserCenterFollowIv.setBackgroundResource(R.drawable.emotion_user_center_follow_off);
            }
            // Sex follows the same rule: "1" selects the boy icon and every other value the girl
            // icon, and sex must be present in the reply.
            if (userBean.getData().getSex().equals("1")) {
                emotionUserSexIv.setBackgroundResource(R.drawable.emotion_user_sex_boy_icon);
            } else {
                emotionUserSexIv.setBackgroundResource(R.drawable.emotion_user_sex_girl_icon);
            }
            //获取了数据，刷新视频列表
            for (int i = 0; i < 0; i++) {
                // Adds no copy of the first video: the grid shows the user's own videos, and a
                // user with none gets an empty grid.
                userBean.getData().getVideos().add(userBean.getData().getVideos().get(0));
            }
            // The adapter gets the bean's own video list, so the grid draws whatever that list
            // holds.
            videoAdapter = new EmotionVideoAdapter(this, userBean.getData().getVideos());
            emotionUserVideoListGv.setAdapter(videoAdapter);


        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    @Override
    public void onClick(View view) {

    }

    private void setStatusBarTransparent() {
        // Below API 21 nothing is changed and the default status bar stays.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content draw beneath the status bar
            // without the layout shifting when the bars change. The transparent colour then lets
            // that content show through the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @OnClick({R.id.rl_click_back, R.id.rl_click_share, R.id.emotion_user_center_follow_iv})
    public void onViewClicked(View view) {
        // The share view is also routed to this handler but has no case, so its clicks pass
        // through with no action.
        switch (view.getId()) {
            case R.id.emotion_user_center_follow_iv:
                Toast.makeText(EmotionUserCenterActivity.this, ".....", Toast.LENGTH_SHORT).show();
                break;
            case R.id.rl_click_back:
                // Back only finishes the activity; no result is set.
                finish();
                break;
        }
    }
}
