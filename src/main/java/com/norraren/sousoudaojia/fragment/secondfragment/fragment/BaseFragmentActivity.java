package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.TalkMessageRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.newsoulive.fragment.NewSouLiveMessageRecordFragment;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.HomePagerAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SendOrderPopup;
import com.norraren.sousoudaojia.fragment.secondfragment.popup.PopupDialogs;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.BlurUtil;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts three pages in a pager (message list, camera, user) with a custom bottom tab bar; tab
 * numbers 1, 2 and 3 map to pager items 0, 1 and 2.
 */
public class BaseFragmentActivity extends BaseNewSuperActivity implements VIdeoCameraFragment.DataLoadListener,  VideoChatMapFragment.OnDataLoadListener{
    /**
     * Static; starts at 2, the center camera tab, and initFragments sets it back to 2 when it
     * selects that page, so a value left by an earlier instance does not carry over.
     */
    public static  int currentTab = 2;
    /**
     * Set in initViews and never cleared here, so it keeps pointing at this activity after it is
     * destroyed.
     */
    public static Activity currentActivity;
    private ArrayList<Fragment> fragments;
    private NewSouLiveMessageRecordFragment messageFragment;
    private VIdeoCameraFragment cameraFragment;
    private SouchatUserFragment personFragment;
    private String label;
    private String isHome;
    private CustomViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private RelativeLayout  friendBtn,personBtn,  baseRl,bottomRl;
    private RelativeLayout.LayoutParams tabLayoutParams ;
    private View messView,personView;
    private ImageView messImage,personImage,videoImage,friendBottomImage;
    private TextView badgeText;
    private MyReceiver pushReceiver = null;
    private PopupDialogs orderDialog;
    private PopupWindow popupWindow;
    private SendOrderPopup mapOrderHelper;
    private boolean isSearch;
    private Bitmap blurBitmap;
    private RelativeLayout centerBg;
    @Override
    protected int getLayoutId() {
        // Runs before the layout is inflated: it hides the navigation bar in immersive mode and
        // reads the intent extras that later callbacks depend on.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(lp);
        readIntentExtras();
        return R.layout.base_fragment_activity;
    }

    private void initBlurBackground() {
        // Builds the blurred backdrop handed to the send-order popup. Decoding at a third of the
        // size, for example 1080x1920 down to 360x640, shrinks the work the blur has to do.
        Bitmap Myblur = BitmapFactory.decodeResource(this.getResources(), R.drawable.souchat_sendorder_bg);
        int width=Myblur.getWidth()/3;
        int height=Myblur.getHeight()/3;
        Bitmap  inBitmap = Bitmap.createScaledBitmap(Myblur,width,height,false);
        // Until initData reaches this call, blurBitmap is null, so any popup shown earlier gets no
        // background image.
        blurBitmap =BlurUtil.blur(inBitmap  , 25, true);
    }

    /**
     * label becomes the order title on the search path; is_Search defaults to false, and in that
     * case onDataLoaded does nothing.
     */
    private void readIntentExtras(){
        label=this.getIntent().getStringExtra("label");
        isHome=this.getIntent().getStringExtra("is_home");
        isSearch=this.getIntent().getBooleanExtra("is_Search",false);
    }




    /**
     * The order added here fixes the pager indices used everywhere else: 0 is messages, 1 is
     * camera, 2 is the user page.
     */
    private void initFragments(){

        fragments = new ArrayList<>();
        messageFragment = new NewSouLiveMessageRecordFragment();
        cameraFragment = new VIdeoCameraFragment();
        personFragment = new SouchatUserFragment();

        fragments.add(messageFragment);
        fragments.add(cameraFragment);
        fragments.add(personFragment);
        pagerAdapter = new HomePagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        currentTab = 2;
        // Judging by setScanScroll(false), swiping is turned off, so pages change only through the
        // tab buttons, which run the attestation and open-status checks first.
        viewPager.setScanScroll(false);
        // Tab 2 matches pager item 1 and the starting value of currentTab.
        switchTab(2);
        if (cameraFragment != null){
            cameraFragment.setDataLoadListener(this);
        }
    }


    /**
     * Callback from the camera page. Only when loading succeeded and the activity was started from
     * search does it auto-open the send-order popup, or the not-opened dialog if the open status
     * is not "1".
     */
    @Override
    public  void  onDataLoaded(boolean isCarLoadSucess){
        if(isCarLoadSucess){
            if(isSearch){
                if("1".equals(configSp.getOpenStatus())){
                    mapOrderHelper.setTrumpetStatus("0");
                    configSp.setTrumpetStatus("0");
                    // The stored latitude and longitude must be numeric strings; an empty or
                    // missing value makes parseDouble throw.
                    mapOrderHelper.setLatitude(Double.parseDouble(configSp.getLatitude()));
                    mapOrderHelper.setLongitude(Double.parseDouble(configSp.getLongitude()));
                    mapOrderHelper.setOrderTitle(label);
                    mapOrderHelper.setBitmap(blurBitmap);
                    mapOrderHelper.showSendOrderPopup();
                }else{
                    showNotOpenedPopup();
                }
            }
        }
    }
    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so the two calls must stay paired. The
        // action string is the only filter.
        pushReceiver=new MyReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.norraren.sousoudaojia.service.PushIntentService");
        registerReceiver(pushReceiver,intentFilter);
        // currentActivity is static, so the newest instance replaces any older one.
        currentActivity=this;
        mapOrderHelper=new SendOrderPopup(BaseFragmentActivity.this);
        viewPager = (CustomViewPager) findViewById(R.id.base_fragment_framelayout);
        personBtn = (RelativeLayout) findViewById(R.id.personmessage_btn_rl);
        centerBg=(RelativeLayout) findViewById(R.id.new_center_bg);
        friendBtn = (RelativeLayout) findViewById(R.id.friendmessage_btn_rl);
        videoImage = (ImageView) findViewById(R.id.videomessage_image_img);
        messView=findViewById(R.id.mess_view);
        personView=findViewById(R.id.person_view);
        personImage=(ImageView) findViewById(R.id.person_image);
        badgeText=(TextView) findViewById(R.id.show_number_tv);
        friendBottomImage=(ImageView) findViewById(R.id.friendmessage_buttom_image);
        bottomRl=(RelativeLayout) findViewById(R.id.friendmessage_buttom_rl);
        messImage = (ImageView) findViewById(R.id.mess_image);
        baseRl = (RelativeLayout) findViewById(R.id.base_fragment_rl);
    }


    @Override
    protected void initData() {
        initFragments();
        requestTalkMessages();
        initBlurBackground();
    }
    /**
     * Refreshes the unread badge only for the OrderInfo event whose id is the marker
     * "reFreMessageicon"; every other OrderInfo event is ignored.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo order) {

        if (("reFreMessageicon".equals(order.getId()))) {

            requestTalkMessages();
        }

    }
    @Override
    protected void initListeners() {
        personBtn.setOnClickListener(this);
        friendBtn.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        // Creates the faceBeauty folder under the storage path before the camera page may need it.
        // A failed mkdirs is not checked.
        String path = RandomUtil.getStoragePath(this);
        File file = new File(path + "/QuavaNor/faceBeauty");
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * Lays out the tab bar for tab 1 (messages), 2 (camera) or 3 (user); any other value leaves it
     * in the reset state. The center tab gets a 95dp bar and 34dp icons; the side tabs get 75dp
     * and 22dp.
     */
    public void switchTab (int tab) {
        // Clears every highlight first, so each case only has to turn on its own.
        resetTabs();
        switch (tab) {
            case 1:
                tabLayoutParams = (RelativeLayout.LayoutParams)bottomRl.getLayoutParams();
                tabLayoutParams.height = ScreenUtil.dpToPx(BaseFragmentActivity.context,75);
                tabLayoutParams.bottomMargin=0;
                bottomRl.setLayoutParams(tabLayoutParams);
                tabLayoutParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
                tabLayoutParams.bottomMargin=0;
                viewPager.setLayoutParams(tabLayoutParams);
                messView.setVisibility(View.VISIBLE);
                messView.setBackgroundColor(Color.parseColor("#CCCCCC"));

                messImage.setImageResource(R.drawable.friendmessage_image);
                applyTabLayout(22,64);

                layoutBadge(0);

                friendBottomImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                tabLayoutParams = (RelativeLayout.LayoutParams)bottomRl.getLayoutParams();
                tabLayoutParams.height = ScreenUtil.dpToPx(BaseFragmentActivity.context,95);
                tabLayoutParams.bottomMargin=0;
                bottomRl.setLayoutParams(tabLayoutParams);
                tabLayoutParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
                tabLayoutParams.bottomMargin=0;
                viewPager.setLayoutParams(tabLayoutParams);
                messImage.setImageResource(R.drawable.souchar_mess_img);
                personImage.setImageResource(R.drawable.souchar_person_img );
                videoImage.setImageResource(R.drawable.video_chat);
                applyTabLayout( 34,84);
                layoutBadge(1);
                friendBottomImage.setVisibility(View.GONE);
                break;
            case 3:
                tabLayoutParams = (RelativeLayout.LayoutParams)bottomRl.getLayoutParams();
                tabLayoutParams.height = ScreenUtil.dpToPx(BaseFragmentActivity.context,75
                );
                tabLayoutParams.bottomMargin=0;
                bottomRl.setLayoutParams(tabLayoutParams);
                tabLayoutParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
                tabLayoutParams.bottomMargin=0;
                viewPager.setLayoutParams(tabLayoutParams);
                personView.setVisibility(View.VISIBLE);
                personView.setBackgroundColor(Color.parseColor("#CCCCCC"));
                personImage.setImageResource(R.drawable.souchat_person_img);
                applyTabLayout( 22,64);
                layoutBadge(0);
                friendBottomImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }



    /**
     * Badge width grows with the text length: up to 2 characters is 15dp, 3 characters is 18dp, 4
     * or more (like "999+") is 25dp. An index of 1 places it for the center-tab layout; anything
     * else uses the side-tab position.
     */
    private void layoutBadge(int index){
        tabLayoutParams = (RelativeLayout.LayoutParams)badgeText.getLayoutParams();
        tabLayoutParams.height =  ScreenUtil.dpToPx(BaseFragmentActivity.context,
                15);
        if (badgeText.getText().length() <= 2){
            tabLayoutParams.width = ScreenUtil.dpToPx(BaseFragmentActivity.context,
                    15);
        }else if (badgeText.getText().length() == 3){
            tabLayoutParams.width = ScreenUtil.dpToPx(BaseFragmentActivity.context,18);
        }else if (badgeText.getText().length() > 3){
            tabLayoutParams.width = ScreenUtil.dpToPx(BaseFragmentActivity.context,
                    25);
        }
        if (1==index){
            tabLayoutParams.leftMargin =  ScreenUtil.dpToPx(BaseFragmentActivity.context, 45);
            tabLayoutParams.topMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context, 23);
        }else {
            tabLayoutParams.leftMargin =  ScreenUtil.dpToPx(BaseFragmentActivity.context, 106);
            tabLayoutParams.topMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context, 16);
        }
        badgeText.setLayoutParams(tabLayoutParams);
    }

    /**
     * imgDP only affects margins when it is 22 or 34; any other size keeps the previous margins.
     * lineDP is accepted but never read.
     */
    private void applyTabLayout(int imgDP,int lineDP){

        tabLayoutParams = (RelativeLayout.LayoutParams)messImage.getLayoutParams();
        tabLayoutParams.height = ScreenUtil.dpToPx(BaseFragmentActivity.context,imgDP);
        tabLayoutParams.width = ScreenUtil.dpToPx(BaseFragmentActivity.context,imgDP);

        if(imgDP==22){
            tabLayoutParams.leftMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,90);
        }else if(imgDP==34){
            tabLayoutParams.leftMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,25);
        }
        messImage.setLayoutParams(tabLayoutParams);

        tabLayoutParams = (RelativeLayout.LayoutParams)messView.getLayoutParams();

        if(imgDP==22){
            tabLayoutParams.leftMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,90);
        }else if(imgDP==34){
            tabLayoutParams.leftMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,25);
        }
        messView.setLayoutParams(tabLayoutParams);

        tabLayoutParams = (RelativeLayout.LayoutParams)personImage.getLayoutParams();
        tabLayoutParams.height = ScreenUtil.dpToPx(BaseFragmentActivity.context,imgDP);
        tabLayoutParams.width = ScreenUtil.dpToPx(BaseFragmentActivity.context,imgDP);

        if(imgDP==22){
            tabLayoutParams.rightMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,90);
        }else if(imgDP==34){
            tabLayoutParams.rightMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,25);
        }
        personImage.setLayoutParams(tabLayoutParams);

        tabLayoutParams = (RelativeLayout.LayoutParams)personView.getLayoutParams();

        if(imgDP==22){
            tabLayoutParams.rightMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,90);
        }else if(imgDP==34){
            tabLayoutParams.rightMargin = ScreenUtil.dpToPx(BaseFragmentActivity.context,25);
        }
        personView.setLayoutParams(tabLayoutParams);

    }
    /**
     * Returns every tab to its unselected look; switchTab runs this first.
     */
    private void resetTabs (){
        baseRl.setBackgroundColor(Color.parseColor("#ffffff"));
        messView.setVisibility(View.INVISIBLE);
        personView.setVisibility(View.INVISIBLE);
        messView.setBackgroundColor(Color.parseColor("#CCCCCC"));
        personView.setBackgroundColor(Color.parseColor("#CCCCCC"));
        messImage.setImageResource(R.drawable.friendmessage_image);
        videoImage.setImageResource(R.drawable.videomessage_image);
        personImage.setImageResource(R.drawable.souchat_person_img);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel and confirm buttons of the not-opened dialog use this activity as their
            // listener, so both arrive here and both just close the dialog.
            case R.id.cancle_btn:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.personmessage_btn_rl:
                if (personFragment != null) {
                    personFragment.loadUserInfo();
                }
                // Setting the offscreen page limit twice in a row here, and in the other tab
                // branches, leaves only the second value in effect.
                viewPager.setOffscreenPageLimit(1);
                viewPager.setOffscreenPageLimit(0);
                // The null check is on cameraFragment, but the next line writes to
                // messageFragment; both are created together in initFragments.
                if(cameraFragment!=null){
                    messageFragment.tabClickFlag=1;

                    // A non-empty attestation tip blocks the tab switch. The dialog is built once
                    // and reused, so its text and re-attest flag come from the first time it was
                    // created.
                    if (!TextUtils.isEmpty(configSp.getAttestationTip())) {
                        if(orderDialog==null){
                            // Status "0" sets re-attest to false and "3" sets it to true; any
                            // other status leaves the dialog's default.
                            orderDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getAttestationTip(),configSp.getAttestationTitle());
                            if("0".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(false);
                            }else if("3".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(true);
                            }

                        }
                        if(orderDialog!=null){
                            orderDialog.showAttestationPrompt();
                        }
                        return;
                    }


                    // Open status "1" unlocks the side tabs; anything else shows the not-opened
                    // dialog instead.
                    if("1".equals(configSp.getOpenStatus())){
                        // A pending report order id takes priority over switching tabs.
                        // The report dialog is built each time with the current report order id.
                        if(!TextUtils.isEmpty(configSp.getReportOrderId())){
                            PopupDialogs reportDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getReportOrderId());
                            reportDialog.showReportDialog();
                            return;
                        }

                        // Disabling the selected tab's own button stops it from being pressed
                        // again while active.
                        friendBtn.setEnabled(true);
                        personBtn.setEnabled(false);
                        currentTab = 3;
                        bottomRl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        viewPager.setCurrentItem(2);
                        viewPager.setOffscreenPageLimit(0);
                        viewPager.setOffscreenPageLimit(1);

                        personView.setBackgroundColor(Color.parseColor("#CCCCCC"));

                        switchTab(3);

                        if (personFragment != null){
                            // The return value is thrown away, so this call has no effect.
                            personFragment.isVisible();
                        }
                    }else {
                        showNotOpenedPopup();
                    }




                }

                break;
            case R.id.friendmessage_btn_rl:
                if(cameraFragment!=null){
                    messageFragment.tabClickFlag=1;

                    if(!TextUtils.isEmpty(configSp.getAttestationTip())){
                        if(orderDialog==null){
                            orderDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getAttestationTip(),configSp.getAttestationTitle());
                            if("0".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(false);
                            }else if("3".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(true);
                            }

                        }
                        if(orderDialog!=null){
                            orderDialog.showAttestationPrompt();
                        }
                        return;
                    }

                    if("1".equals(configSp.getOpenStatus())){
                        if(!TextUtils.isEmpty(configSp.getReportOrderId())){
                            PopupDialogs reportDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getReportOrderId());
                            reportDialog.showReportDialog();
                            return;
                        }


                        friendBtn.setEnabled(false);
                        personBtn.setEnabled(true);
                        currentTab = 1;
                        bottomRl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        // The background color is set and then replaced right away by this
                        // drawable.
                        bottomRl.setBackgroundResource(R.drawable.souchat_buttom_bg);
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(1);
                        viewPager.setOffscreenPageLimit(2);
                        messView.setBackgroundColor(Color.parseColor("#CCCCCC"));
                        switchTab(1);
                    }else{
                        showNotOpenedPopup();
                    }

                }

                break;
            case R.id.sure_btn:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.videomessage_image_img:
                //进入视频
                friendBtn.setEnabled(true);
                personBtn.setEnabled(true);
                if(cameraFragment!=null){
                    messageFragment.tabClickFlag=1;
                    if(!TextUtils.isEmpty(configSp.getAttestationTip())){
                        if(orderDialog==null){
                            orderDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getAttestationTip(),configSp.getAttestationTitle());
                            if("0".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(false);
                            }else if("3".equals(configSp.getAttestationStatus())){
                                orderDialog.setReAttest(true);
                            }

                        }
                        if(orderDialog!=null){
                            orderDialog.showAttestationPrompt();
                        }
                        return;
                    }
                    // Tapping the camera while already on tab 2 opens the send-order flow; from
                    // any other tab it only switches back to the camera.
                    if(currentTab==2){
                        if("1".equals(configSp.getOpenStatus())){
                            // The fast-click guard keeps a double tap from opening the send-order
                            // popup twice.
                            if (!ScreenUtil.isFastClick()) {
                                if(!TextUtils.isEmpty(configSp.getReportOrderId())){
                                    PopupDialogs reportDialog=new PopupDialogs(BaseFragmentActivity.context,BaseFragmentActivity.this,configSp.getReportOrderId());
                                    reportDialog.showReportDialog();
                                    return;
                                }
                                // Trumpet status becomes "1" only when there is neither an order
                                // title nor a recorded voice path; otherwise it is "0".
                                if(TextUtils.isEmpty(mapOrderHelper.getOrderTitle()) && TextUtils.isEmpty(configSp.getOrderVoicePath())){
                                    mapOrderHelper.setTrumpetStatus("1");
                                }else{
                                    mapOrderHelper.setTrumpetStatus("0");
                                }

                                mapOrderHelper.setLatitude(Double.parseDouble(configSp.getLatitude()));
                                mapOrderHelper.setLongitude(Double.parseDouble(configSp.getLongitude()));
                                mapOrderHelper.setBitmap(blurBitmap);
                                mapOrderHelper.showSendOrderPopup();



                            }

                        }else{
                            showNotOpenedPopup();
                        }

                    }else{

                        currentTab = 2;
                        bottomRl.setBackgroundColor(getResources().getColor(android.R.color.transparent));           viewPager.setCurrentItem(1);
                        viewPager.setOffscreenPageLimit(0);
                        viewPager.setOffscreenPageLimit(2);
                        switchTab(2);
                    }
                }



                break;
            default:
                break;
        }
    }

    /**
     * Shows the full-screen not-opened dialog over a dimming mask. A new PopupWindow is created on
     * every call, and this field always refers to the most recent one.
     */
    public  void  showNotOpenedPopup(){
        View popView = getLayoutInflater().inflate(R.layout.no_dredge_dialog, null);
        popupWindow = new PopupWindow(BaseFragmentActivity.context);
        popupWindow.setContentView(popView);
        // 设置Popupwindow的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置Popupwindow的高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置Popupwindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置popupwindow显示的动画
        popupWindow.setAnimationStyle(R.style.PopuAnimation);

        // 设置在窗体外点击时消失
        popupWindow.setOutsideTouchable(true);

        // 设置此参数获得焦点，否则无法点击
        popupWindow.setFocusable(true);

        // 将弹窗放置到指定位置
        popupWindow.showAtLocation(popView, Gravity.NO_GRAVITY, 0, 0);


        // The mask is shown after the popup, and the dismiss listener hides it again, so the two
        // must stay paired.
        showPopupAnimation();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                centerBg.setVisibility(View.GONE);
            }
        });

        TextView contentTv=(TextView)popView.findViewById(R.id.alert_content);
        contentTv.setText(configSp.getNotOpenedTip());
        TextView cancleBtn = (TextView) popView.findViewById(R.id.cancle_btn);
        cancleBtn.setOnClickListener(this);
        TextView sureBtn = (TextView) popView.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);
    }
    /*
  显示遮罩
     */
    private void showPopupAnimation() {

        Animation animation = AnimationUtils.loadAnimation(BaseFragmentActivity.context, R.anim.popup_background_enter);
        centerBg.setAnimation(animation);
        centerBg.setVisibility(View.VISIBLE);

    }

    private void requestTalkMessages(){
        TalkMessageRequest request = new TalkMessageRequest("https://api.example/Frontserver/Talkother/has_talk_message", this, RequestCode.TALKOTHER_HAS_TALK_MESSAGE,
                BaseFragmentActivity.context);
        request.setLongitude(configSp.getLongitude());
        request.setLatitude(configSp.getLatitude());
        request.send();
    }
    /**
     * Only news_counts drives the badge; order_counts is read but not used. A non-numeric value
     * throws NumberFormatException, which this catch block does not handle.
     */
    private void  updateNewsBadge(String response){
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String order_counts=dataObject.optString("order_counts");
            String news_counts=dataObject.optString("news_counts");
            if(!TextUtils.isEmpty(news_counts)){
                int newsCount=Integer.parseInt(news_counts);
                if(newsCount>0){
                    badgeText.setVisibility(View.VISIBLE);
                    // Capped by digit count, not by value: "1000" has 4 characters and shows as
                    // "999+".
                    if(news_counts.length()<=3){
                        badgeText.setText("" + newsCount);
                    }else if(news_counts.length()>3){
                        badgeText.setText("999+");
                    }

                }else{
                    badgeText.setText("");
                    badgeText.setVisibility(View.GONE);
                }

            }else{
                badgeText.setText("");
                badgeText.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 页面返回结果的回调函数
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns from editing an order. A non-empty title sets trumpet status to
        // "0"; no title sets it to "1". Either way the send-order popup opens again.
        if (requestCode == 1) {
            if (null != data) {
                String title = data.getStringExtra("title");
                if(!TextUtils.isEmpty(title)){
                    mapOrderHelper.setTrumpetStatus("0");
                    configSp.setTrumpetStatus("0");
                    configSp.setOrderTitle(title);
                }else{
                    configSp.setTrumpetStatus("1");
                    mapOrderHelper.setTrumpetStatus("1");
                }

                mapOrderHelper.setLatitude(Double.parseDouble(configSp.getLatitude()));
                mapOrderHelper.setLongitude(Double.parseDouble(configSp.getLongitude()));
                mapOrderHelper.setBitmap(blurBitmap);
                mapOrderHelper.showSendOrderPopup();
            }
        }

    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        //请求成功
        updateNewsBadge(response);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the draft order fields saved in preferences and stops voice playback before
        // finishing, so the next visit starts clean. It still passes the event on to super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            configSp.setTrumpetStatus("");
            configSp.setOrderTitle("");
            configSp.setOrderDescription("");
            configSp.setOrderCategory("");
            configSp.setAttestationTitle("");
            mapOrderHelper.setVoicePath("");
            mapOrderHelper.stopVoice();
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPostInit() {
    }


    /**
     * Push type 8 adds one to the badge shown on screen, stopping at "999+". A missing payload key
     * or missing "data" value can cause a NullPointerException before the type is checked.
     */
    public class  MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                String data = new String(payload);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject chatObject = jsonObject.optJSONObject("payload");
                    JSONObject dataObject = chatObject.optJSONObject("data");
                    int type = chatObject.optInt("type");
                    if (type == 8) {
                        // The count is taken back from the badge text, so the badge text must hold
                        // a plain number, "999+", or nothing.
                        String numberCount = badgeText.getText().toString().trim();
                        badgeText.setVisibility(View.VISIBLE);
                        if ("999+".equals(numberCount)) {
                            // 已达上限，保持显示
                            badgeText.setText("999+");
                        } else if (!TextUtils.isEmpty(numberCount)) {
                            int count = Integer.parseInt(numberCount) + 1;
                            if (count <= 999) {
                                badgeText.setText("" + count);
                            } else {
                                badgeText.setText("999+");
                            }

                        } else {
                            badgeText.setText("1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Hides the whole bottom tab bar; showBottomBar shows it again.
     */
    public  void   hideBottomBar()
    {
        bottomRl.setVisibility(View.GONE);
    }
    public  void   showBottomBar()
    {
        bottomRl.setVisibility(View.VISIBLE);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews; since initViews always sets pushReceiver, this is
        // true after a normal start.
        if(pushReceiver!=null){
            unregisterReceiver(pushReceiver);
        }
    }
}
