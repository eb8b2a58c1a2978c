/*
 * Drives the errand order form, where the user gives a text requirement and/or a press-and-hold
 * voice note, picks a delivery mode, picks receive and shop locations in child activities and may
 * add a tip. The delivery mode is held in orderType as "0" for immediate, "1" for exclusive and
 * "2" for scheduled. Changing the mode or either location sends a fee request, and its response
 * sets runFee and redraws the price through updateFeeDisplay. Submitting sends the whole form, and
 * a successful response opens the payment screen with the returned order id and amounts. The view
 * fields assigned in initViews are read by initData and initListeners, so it must run before them.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.userfragment.activity.ServiceAddressActivity;
import com.norraren.sousoudaojia.request.DeliveryLocationRequest;
import com.norraren.sousoudaojia.request.SendRunOrderRequest;
import com.norraren.sousoudaojia.util.NumberUtils;
import com.norraren.sousoudaojia.view.testwheel.ArrayWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.HourWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.MinuteWheelAdapter;
import com.norraren.sousoudaojia.view.testwheel.WheelChangeListener;
import com.norraren.sousoudaojia.view.testwheel.WheelViewTest;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    描述  跑腿下单界面
 */
public class RunSendOrder extends BaseNewSuperActivity implements WheelChangeListener {
    /**
     * Static pointer to the live instance, set when the layout id is supplied and cleared in
     * onDestroy only if it still points here; onClick uses it as the Context for the instructions
     * screen.
     */
    public static Activity currentActivity;
    /**
     * orderDate starts as today in year-month-day form without zero padding (month 3, day 5 gives
     * "-3-5" at the end). orderTime is set only when a scheduled slot is confirmed. Both are
     * joined into the appointment time on submit.
     */
    private String orderType = "0", orderDate, orderTime, requirement;
    private String searchName;
    private ImageView deleteImage, voiceImage;
    private TextView receiveAddressHitText, shopAddressHitText, payFeeHitText, tipHitText, payFeeText, payText;
    private RelativeLayout voiceLayout, shopAddressLayout, receiveAddressLayout, tipLayout, allLayout;
    private EditText requirementEdit;
    /**
     * Ten level images indexed by amplitude / 10, so amplitudes 1 to 99 map to slots 0 to 9; for
     * example 45 gives index 4, the second copy of record3.
     */
    private Drawable[] volumeDrawables;
    private RadioButton atOnceButton, makeButton, exclusiveButton;
    private String shopLatitude, shopLongitude;
    private String addressName, shopAddress;
    private LinearLayout backLayout, videoAnimationLayout, rightLayout;
    private TextView titleText, voiceText, rbText, receiveAddressDetailText, receiveAddressLocationText;
    private ArrayWheelAdapter feeAdapter;
    /**
     * Index 0 is the hint for immediate delivery and index 1 the hint for exclusive delivery; both
     * are shown in rbText.
     */
    private List<String> tipTexts = new ArrayList<>();
    private PopupWindow popupWindow;
    private View bottomView;
    /**
     * Rebuilt each time a popup is built. provinceWheel holds either the tip amounts or the three
     * day choices, cityWheel the hours and districtWheel the minutes.
     */
    private WheelViewTest provinceWheel, cityWheel, districtWheel;
    private TextView cancelButton, sureButton;
    private HourWheelAdapter hourAdapter;
    private MinuteWheelAdapter minuteAdapter;
    /**
     * An empty recordPath means no voice note exists. Pressing the voice bar then records; once a
     * path is set, pressing it plays the note instead.
     */
    private String address = "", detailAddress = "", selectedOption, selectedHour, selectedMinute, recordPath, recordText;
    /**
     * Field lists shared by every popup; dayOptions holds tip amounts or day names depending on
     * the mode. They are cleared when a popup closes so that the next build does not append to old
     * entries.
     */
    private List<String> dayOptions = new ArrayList<>(), hourOptions = new ArrayList<>(), minuteOptions = new ArrayList<>();
    private final int itemTextSize = 19;
    /**
     * Tell apart the results of the address picker and the shop picker in onActivityResult.
     */
    private static final int ADDRESS_REQUEST_CODE = 0, SHOP_REQUEST_CODE = 1;
    /**
     * latitude and longitude are the receiving point. tipFee defaults to 0, and totalFee is
     * recomputed as runFee + tipFee on every updateFeeDisplay call.
     */
    private double latitude, longitude, runFee, tipFee = 0, totalFee;
    /**
     * Filled from "default_time" in the fee response.
     */
    private String defaultTime;
    private VoiceRecorder voiceRecorder;
    private ImageView volumeImage, rightImage;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable playAnimation;
    /**
     * Captured once in initData; gives today's date, the first bookable hour and the base that is
     * cloned for "明天" and "后天".
     */
    private Calendar calendar;

    @Override
    protected int getLayoutId() {
        // Records this instance in the static field as a side effect of supplying the layout.
        currentActivity = this;
        return R.layout.activity_run_sendorder;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);//返回键
        titleText = (TextView) findView(R.id.title_tv);//标题

        // The recorder's result and amplitude callbacks are attached later in initRecordListeners.
        voiceRecorder = new VoiceRecorder();
        requirementEdit = (EditText) findView(R.id.sun_sendorder_editext);//需求编辑框
        voiceLayout = (RelativeLayout) findView(R.id.sun_sendorder_video_ll);//录音布局
        voiceImage = (ImageView) findView(R.id.sun_sendorder_video_image);//录音头像图片
        voiceText = (TextView) findView(R.id.sun_sendorder_video_text);//录音框内文字

        shopAddressLayout = (RelativeLayout) findView(R.id.sun_sendorder_shopaddress_rl);//商家地址布局
        receiveAddressLayout = (RelativeLayout) findView(R.id.sun_sendorder_receiveaddress_rl);//接收地址布局
        tipLayout = (RelativeLayout) findView(R.id.sun_sendorder_tip_rl);//小费布局
        atOnceButton = (RadioButton) findView(R.id.sun_sendorder_atonce_rb);//立即配送按钮
        rbText = (TextView) findView(R.id.sun_sendorder_rb_text);//配送方式文字提醒
        videoAnimationLayout = (LinearLayout) findView(R.id.sun_sendorder_video_animation);//录音动画
        receiveAddressDetailText = (TextView) findView(R.id.sun_sendorder_receiveaddres_detailtext);//接收地址详细地址
        receiveAddressLocationText = (TextView) findView(R.id.sun_sendorder_receiveaddres_locationtext);//接收地址
        receiveAddressLayout = (RelativeLayout) findView(R.id.sun_sendorder_receiveaddress_rl);//接收地址布局
        bottomView = findView(R.id.sun_sendorder_bottom_view);//弹窗使用到的变暗的整体布局view
        tipHitText = (TextView) findView(R.id.sun_sendorder_tip_texthit);//小费提示文字
        allLayout = (RelativeLayout) findView(R.id.sun_sendorder_all);//整体布局
        makeButton = (RadioButton) findView(R.id.sun_sendorder_make_rb);//预约按钮
        exclusiveButton = (RadioButton) findView(R.id.sun_sendorder_exclusive_rb);//专送按钮
        shopAddressHitText = (TextView) findView(R.id.sun_sendorder_shopaddress_texthit);//商家地址文本
        payText = (TextView) findView(R.id.sun_sendorder_pay_text);//提交订单
        payFeeHitText = (TextView) findView(R.id.sun_sendorder_pay_fee_hit);//送跑腿费描述
        payFeeText = (TextView) findView(R.id.sun_sendorder_pay_fee);//跑腿费
        volumeImage = (ImageView) findView(R.id.sun_sendorder_video_sound);//声音图标
        deleteImage = (ImageView) findView(R.id.sun_sendorder_video_delet);//删除图标
        receiveAddressHitText = (TextView) findView(R.id.sun_sendorder_receiveaddres_texthit);//定位成功提示文本
        rightImage = (ImageView) findView(R.id.tv_imageright);//右边图标
        // The title bar's right icon becomes the instructions button. Its layout gets a click
        // listener here, not in initListeners, and onClick opens the instructions web page for it.
        rightImage.setImageResource(R.drawable.sun_send_instructions_image);
        rightLayout = (LinearLayout) findView(R.id.right_ll);//右边布局
        rightLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The level images must exist before any amplitude callback indexes them.
        initVolumeDrawables();
        titleText.setText("飞鸟快跑");
        tipTexts.add("跑腿小哥接单后会尽快为您服务");
        tipTexts.add("跑腿小哥接单后不能再接订单，更快为您配送");
        // Matches the field default orderType "0", so the first fee request is for immediate
        // delivery.
        atOnceButton.setChecked(true);//默认状态
        // Alpha 180 of 255 leaves the recording overlay partly see-through.
        videoAnimationLayout.getBackground().setAlpha(180);
        address = configSp.getRealAddress();
        detailAddress = configSp.getRealDetialsAddress();
        receiveAddressDetailText.setText(detailAddress);
        receiveAddressLocationText.setText(address);
        // Stored coordinates are strings and are parsed only when both exist; otherwise the
        // receive point stays at 0.0, 0.0.
        if (configSp.getLatitude() != null && configSp.getLongitude() != null) {
            latitude = Double.parseDouble(configSp.getLatitude());
            longitude = Double.parseDouble(configSp.getLongitude());
        }
        calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the + 1.
        orderDate = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
        //YYYY-MM-DD
        searchName = this.getIntent().getStringExtra("search_name");
        // A keyword passed in as "search_name" prefills the requirement box.
        if (!TextUtils.isEmpty(searchName)) {//关键字
            requirementEdit.setText(searchName);
        }
        // First price quote, built from the stored receive point and any shop coordinates set so
        // far; none have been picked yet.
        requestDeliveryFee();
    }

    @Override
    protected void onPostInit() {

    }

    /*
       描述  初始化录音音量图片
     */
    private void initVolumeDrawables() {
        // Repeated images let some volume levels cover two amplitude ranges of ten each.
        volumeDrawables = new Drawable[]{
                getResources().getDrawable(R.drawable.sun_sendorder_record1),
                getResources().getDrawable(R.drawable.sun_sendorder_record2),
                getResources().getDrawable(R.drawable.sun_sendorder_record2),
                getResources().getDrawable(R.drawable.sun_sendorder_record3),
                getResources().getDrawable(R.drawable.sun_sendorder_record3),
                getResources().getDrawable(R.drawable.sun_sendorder_record4),
                getResources().getDrawable(R.drawable.sun_sendorder_record5),
                getResources().getDrawable(R.drawable.sun_sendorder_record6),
                getResources().getDrawable(R.drawable.sun_sendorder_record7),
                getResources().getDrawable(R.drawable.sun_sendorder_record7),
        };
    }

    @Override
    protected void initListeners() {
        // Every control registered here is handled in onClick; setViewsClickable toggles this same
        // set plus the text box while recording.
        backLayout.setOnClickListener(this);
        receiveAddressLayout.setOnClickListener(this);
        makeButton.setOnClickListener(this);
        atOnceButton.setOnClickListener(this);
        exclusiveButton.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        shopAddressLayout.setOnClickListener(this);
        payText.setOnClickListener(this);
        payFeeHitText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        voiceImage.setOnClickListener(this);
        initRecordListeners();//录音触摸及录音回调
        // One player is created for the whole screen, re-prepared for each new recording and
        // released in onDestroy.
        mediaPlayer = new MediaPlayer();
        //设置音频完成监听事件
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Returns the voice icon to its still image when playback ends by itself.
                if (playAnimation != null) {
                    playAnimation.stop();
                    voiceImage.setImageResource(R.drawable.play_soundicon3);
                }
            }
        });
    }

    /**
     * 设置控件是否可点击
     */
    private void setViewsClickable(boolean clickable) {
        // Called with false when recording starts and with true when it ends or fails, so the form
        // cannot be changed mid-recording.
        backLayout.setClickable(clickable);
        receiveAddressLayout.setClickable(clickable);
        makeButton.setClickable(clickable);
        atOnceButton.setClickable(clickable);
        exclusiveButton.setClickable(clickable);
        tipLayout.setClickable(clickable);
        shopAddressLayout.setClickable(clickable);
        payText.setClickable(clickable);
        payFeeHitText.setClickable(clickable);
        deleteImage.setClickable(clickable);
        voiceImage.setClickable(clickable);
        requirementEdit.setEnabled(clickable);
    }

    @Override
    public void onClick(View view) {
        // Dispatches every registered click by view id.
        switch (view.getId()) {
            case R.id.back_ll://点击返回键
                finish();
                break;
            case R.id.right_ll://右边布局
                Intent instructions = new Intent(currentActivity, HandBookWebview.class);
                instructions.putExtra("url", AppConstants.runInstructionUrl);
                instructions.putExtra("title", "飞鸟快跑使用说明");
                instructions.putExtra("isfullscreen", false);
                startActivity(instructions);
                break;
            case R.id.sun_sendorder_receiveaddress_rl://地址信息布局
                // Passes the current receive address and coordinates so the picker opens on them;
                // the choice returns under ADDRESS_REQUEST_CODE.
                Intent addressIntent = new Intent(context, ServiceAddressActivity.class);
                addressIntent.putExtra("address", address);
                addressIntent.putExtra("details_address", detailAddress);
                addressIntent.putExtra("longitude", longitude);
                addressIntent.putExtra("latitude", latitude);
                startActivityForResult(addressIntent, ADDRESS_REQUEST_CODE);
                break;
            case R.id.sun_sendorder_atonce_rb://立即配送
                // The fee depends on the delivery type, so each mode change requests a new quote.
                orderType = "0";
                requestDeliveryFee();
                if (tipTexts != null && tipTexts.size() > 0) {
                    rbText.setText(tipTexts.get(0));
                }
                // Check states are set by hand so that exactly one of the three mode buttons shows
                // as checked.
                atOnceButton.setChecked(true);
                exclusiveButton.setChecked(false);
                makeButton.setChecked(false);
                break;
            case R.id.sun_sendorder_exclusive_rb://专送
                orderType = "1";
                requestDeliveryFee();
                if (tipTexts != null && tipTexts.size() > 0) {
                    rbText.setText(tipTexts.get(1));
                }
                atOnceButton.setChecked(false);
                exclusiveButton.setChecked(true);
                makeButton.setChecked(false);


                break;
            case R.id.sun_sendorder_make_rb://预约
                // The scheduling button stays unchecked until a future slot is confirmed in the
                // popup; confirming "现在" checks the immediate button instead.
                makeButton.setChecked(false);
                // Builds a fresh popup in scheduling mode, then shows it anchored to the bottom of
                // the screen.
                showOptionPopup(false);//预约布局
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.sun_sendorder_shopaddress_rl://商家地址布局
                startActivityForResult(new Intent(context, NearbyShowActivity.class), SHOP_REQUEST_CODE);
                break;
            case R.id.sun_sendorder_tip_rl://小费弹出布局
                // Same popup in tip mode; only the first wheel is shown.
                showOptionPopup(true);//小费布局
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.sun_sendorder_pay_fee_hit://金额描述
                // Shows a fee breakdown from the last quoted run fee, the chosen tip and the
                // total.
                Intent descriptionIntent = new Intent(context, DescriptionOfFeesActivity.class);
                descriptionIntent.putExtra("RunMoney", NumberUtils.formatDecimal(runFee));
                descriptionIntent.putExtra("sipMoney", NumberUtils.formatDecimal(tipFee));
                descriptionIntent.putExtra("Money", NumberUtils.formatDecimal(totalFee));
                startActivity(descriptionIntent);
                break;
            case R.id.sun_sendorder_pay_text://去支付
                // Trims the text and removes every space, so " a b " becomes "ab". The order is
                // submitted if text or a voice note exists.
                requirement = requirementEdit.getText().toString().trim().replace(" ", "");
                if (!TextUtils.isEmpty(requirement) || !TextUtils.isEmpty(recordPath)) {
                    submitOrder();
                } else {
                    Toast.makeText(context, "请加入需求或语音", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.sun_sendorder_video_delet:
                // The delete icon is visible only after a recording has finished, so this branch
                // acts only on a finished note.
                if (deleteImage.getVisibility() == View.VISIBLE) {//录制完成音频条
                    // The path is kept so the file can still be deleted after recordPath is
                    // cleared, which turns the voice bar back into a record button.
                    String deletedPath = recordPath;
                    recordPath = "";
                    deleteImage.setVisibility(View.GONE);
                    voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
                    voiceLayout.setBackgroundResource(R.drawable.run_record_back);
                    if (!TextUtils.isEmpty(deletedPath)) {//如果存在该文件删除掉文件
                        File file = new File(deletedPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // Pauses any playback, then resets the voice bar, stops the recorder and
                    // re-enables the controls through updateVoiceState(1).
                    stop();
                    updateVoiceState(1);
                }
                break;
            case R.id.sun_sendorder_video_image://录音条
                // The icon acts only as a play button, and only once a recording exists.
                if (!TextUtils.isEmpty(recordPath)) {
                    togglePlayback();//播放音频
                }
                break;
        }
    }

    /*
       描述  播放 暂停
     */
    private void togglePlayback() {
        // A pause resets nothing, but the next press seeks to 0, so playback always restarts from
        // the beginning rather than resuming.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (playAnimation != null) {
                    playAnimation.stop();
                    voiceImage.setImageResource(R.drawable.play_soundicon3);
                }
            } else {
                mediaPlayer.seekTo(0);
                mediaPlayer.start();
                voiceImage.setImageResource(R.drawable.play_sounds_gif);
                // The animated drawable must be read back from the view after setImageResource to
                // get a startable AnimationDrawable.
                playAnimation = (AnimationDrawable) voiceImage.getDrawable();
                playAnimation.start();
            }
        }
    }

    /*
      描述  设置录音按钮触摸事件及录音回调
    */
    private void initRecordListeners() {
        // Press and hold: a press with no recording checks permissions and starts recording, and
        // the release or cancel stops it. Once a recording exists, a press toggles playback.
        voiceLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (TextUtils.isEmpty(recordPath)) {//如果不存在录音文件
                            // The permission request answers later and its onGranted is empty, so
                            // on first use recording starts only on the next press after
                            // permission is granted.
                            checkRecordPermission(0);
                        } else {
                            togglePlayback();
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (TextUtils.isEmpty(recordPath)) {
                            checkRecordPermission(1);
                        }
                        break;
                }
                // Consuming the press is what lets the same listener receive the matching release.
                return true;
            }
        });
        voiceRecorder.setListener(new VoiceRecorder.RecordCallback() {
            @Override
            public void onAmplitudeChanged(double amplitude) {
                // Non-positive readings leave the current level image in place.
                if (amplitude > 0) {
                    volumeImage.setImageDrawable(volumeDrawables[(int) (amplitude / 10)]);
                }
            }

            @Override
            public void onRecordFinished(String path, String message) {
                // Re-enables the controls whether or not the recording succeeded.
                setViewsClickable(true);
                // An empty path is treated as a recording that was too short; recordPath stays
                // empty, so the bar stays in record mode.
                if (!TextUtils.isEmpty(path)) {
                    recordPath = path;
                    recordText = message;
                    voiceLayout.setBackgroundResource(R.drawable.run_record_voice_back);
                    voiceImage.setImageResource(R.drawable.play_soundicon3);
                    deleteImage.setVisibility(View.VISIBLE);
                    videoAnimationLayout.setVisibility(View.GONE);
                    voiceText.setTextColor(getResources().getColor(R.color.title_orange));
                    voiceText.setText(recordText);
                    // new Handler() is bound to the current thread's looper, and the zero delay
                    // runs the setup on a later pass of that loop after this callback returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(recordPath)) {
                                    // reset() returns a used player to its idle state, which
                                    // setDataSource requires.
                                    mediaPlayer.reset();
                                    Uri uri = Uri.parse(recordPath);
                                    mediaPlayer.setDataSource(context, uri);
                                    // Prepares synchronously so togglePlayback can start at once;
                                    // a failed load is only logged, and the player then has no
                                    // source.
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
                } else {
                    toastUtil.showToast(context, "录制时间太短");
                }
            }
        });
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Uses pause rather than stop so the player stays prepared and togglePlayback can seek to
        // 0 and start again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (playAnimation != null) {
                playAnimation.stop();
                voiceImage.setImageResource(R.drawable.play_soundicon3);
            }
        }
    }

    /**
     * 检查录音权限
     */
    private void checkRecordPermission(final int startType) {
        // Recording needs both storage write and microphone access; startType (0 start, 1 stop)
        // passes straight to updateVoiceState.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        if (PermissionsManager.getInstance().hasAllPermissions(context, permissions)) {
            updateVoiceState(startType);
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {

                }

                @Override
                public void onDenied(String failurePermissionGroup) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 更新录音效果
     *
     * @param startType 0 开始  1结束
     */
    private void updateVoiceState(int startType) {
        // Start branch: locks the other controls, switches the bar to its pressed style, starts
        // the recorder and shows the level overlay.
        if (startType == 0) {
            setViewsClickable(false);
            voiceLayout.setBackgroundResource(R.drawable.click_btn);
            voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_white);
            voiceText.setTextColor(getResources().getColor(R.color.register_edit_white));
            voiceRecorder.start();
            videoAnimationLayout.setVisibility(View.VISIBLE);
        } else if (startType == 1) {
            voiceLayout.setBackgroundResource(R.drawable.run_record_back);
            voiceImage.setImageResource(R.drawable.insearch_pw_voiceimage_orange);
            voiceText.setTextColor(getResources().getColor(R.color.title_orange));
            voiceText.setText("按住说话");
            voiceRecorder.stop();
            videoAnimationLayout.setVisibility(View.GONE);
            setViewsClickable(true);
        }

    }

    /*
     * 描述  更新费用显示
     */
    private void updateFeeDisplay() {
        // Tips below 1, including the default 0, are not listed. With runFee 8 and tipFee 10 the
        // hint lists both amounts and the large text shows the formatted total 18.
        totalFee = runFee + tipFee;
        //判断是否存在小费 如果是默认状态则不显示小费，费用由运费加小费组成
        if (tipFee < 1) {
            payFeeHitText.setText("含：跑腿费" + NumberUtils.formatDecimal(runFee) + "元");
            payFeeText.setText("¥" + NumberUtils.formatDecimal(runFee));
        } else {
            payFeeHitText.setText("含：跑腿费" + NumberUtils.formatDecimal(runFee) + "元,小费" + NumberUtils.formatDecimal(tipFee) + "元");
            payFeeText.setText("¥" + NumberUtils.formatDecimal(totalFee));
        }
    }

    /*
          描述  请求运费
         */

    private void requestDeliveryFee() {
        // Sends the delivery type, the receiving point and the shop point; the response is handled
        // in onRequestSuccess under RUN_DELIVERY_FEE_CALUCLATE.
        DeliveryLocationRequest feeRequest = new DeliveryLocationRequest("https://www.shop.example/Frontserver/Run/delivery_fee_calculate", this, RequestCode.RUN_DELIVERY_FEE_CALUCLATE, this);
        feeRequest.setDeliveryType(orderType);
        // The double coordinates are turned into strings by concatenation, while the shop
        // coordinates stay as the strings returned by the shop picker.
        feeRequest.setTakeDeliveryLongitude("" + longitude);
        feeRequest.setTakeDeliveryLatitude("" + latitude);
        feeRequest.setBuyLongitude(shopLongitude);
        feeRequest.setBuyLatitude(shopLatitude);
        feeRequest.execute();
    }

    /*
      描述  提交订单
     */
    private void submitOrder() {
        // Pauses playback before sending; the progress dialog is cancelled in either request
        // callback.
        stop();
        if (progressDialog != null) {
            progressDialog.show();
        }
        SendRunOrderRequest orderRequest = new SendRunOrderRequest("https://www.shop.example/Frontserver/Run/send_order", this, RequestCode.RUN_SEND_ORDER, this);
        orderRequest.setContent(requirement);
        orderRequest.setLongitude("" + longitude);
        orderRequest.setLatitude("" + latitude);
        orderRequest.setType(orderType);
        // Joins the date and time with a space.
        orderRequest.setAppointmentTime(orderDate + " " + orderTime);
        // Fees are sent as Java's default double text, so a run fee of 8 is sent as "8.0".
        orderRequest.setRunFee("" + runFee);
        orderRequest.setTipFee("" + tipFee);
        orderRequest.setShopLongitude(shopLongitude);
        orderRequest.setShopLatitude(shopLatitude);
        orderRequest.setVoiceText(recordText);
        // The local recording path is handed to the request along with its text from the recorder.
        orderRequest.setVoiceFile(recordPath);
        orderRequest.setAddress(address);
        orderRequest.setDetailAddress(detailAddress);
        orderRequest.setShopName(addressName);
        orderRequest.setShopAddress(shopAddress);
        orderRequest.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is paused before the player is released, and the field is nulled so later
        // stop() calls skip it.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the static field only if it still refers to this instance, so a newer instance is
        // not cleared by an older one.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback whenever the screen leaves the foreground.
        stop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is tested here, not resultCode.
        switch (requestCode) {
            case SHOP_REQUEST_CODE:
                if (data != null) {
                    shopAddress = data.getStringExtra("address");
                    addressName = data.getStringExtra("address_name");
                    shopAddressHitText.setText(shopAddress);
                    // After a shop is chosen, the shop text changes from hint colour to normal
                    // colour.
                    shopAddressHitText.setTextColor(getResources().getColor(R.color.video_playter_bg));
                    // Shop coordinates come back as strings and are passed on unchanged to the fee
                    // and order requests.
                    shopLongitude = data.getStringExtra("longitude");
                    shopLatitude = data.getStringExtra("latitude");
                    requestDeliveryFee();
                }

                break;
            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    // Missing coordinates default to 0.
                    longitude = data.getDoubleExtra("lng", 0);
                    latitude = data.getDoubleExtra("lat", 0);
                    address = data.getStringExtra("address");
                    detailAddress = data.getStringExtra("details_address");
                    // The "located" hint is shown only when the picker reports that the chosen
                    // address is the device's own location.
                    if (data.getBooleanExtra("is_mylocation", false)) {
                        receiveAddressHitText.setVisibility(View.VISIBLE);
                    } else {
                        receiveAddressHitText.setVisibility(View.GONE);
                    }
                    requestDeliveryFee();
                }
                // Labels are refreshed only when both address parts are non-empty, so a blank
                // result keeps the old text on screen.
                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(detailAddress)) {
                    receiveAddressDetailText.setText(detailAddress);
                    receiveAddressLocationText.setText(address);
                }
                break;
        }
    }

    /**
     * 滚轮选择
     *
     * @param tipMode true 选择小费，false 选择预约时间
     */
    public void showOptionPopup(final boolean tipMode) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_locationchoose, null);//选择滚轮
        // A new popup is built on every call; the true argument makes it focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popup_locationchoose_bottom);
        // Hides the dimming overlay and empties the shared option lists however the popup closes.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomView.setVisibility(View.GONE);
                clearOptionLists();
            }
        });

        provinceWheel = (WheelViewTest) contentView.findViewById(R.id.provinceView);
        cityWheel = (WheelViewTest) contentView.findViewById(R.id.cityView);
        districtWheel = (WheelViewTest) contentView.findViewById(R.id.districtView);
        // Dims the screen behind the popup until it is dismissed.
        bottomView.setVisibility(View.VISIBLE);
        sureButton = (TextView) contentView.findViewById(R.id.btn_myinfo_sure);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_myinfo_cancel);

        //选择取消
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancelling leaves the button unchecked and the fields as they were.
                makeButton.setChecked(false);
                popupWindow.dismiss();
                clearOptionLists();
            }
        });

        //确认选择
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int day = 0;
                if (tipMode) {
                    // "不加了" means no tip, so the fee falls back to the run fee alone and the tip
                    // hint returns to its default text and colour.
                    if ("不加了".equals(selectedOption)) {
                        tipFee = 0;
                        popupWindow.dismiss();
                        tipHitText.setText("小费加到位，服务更到位");
                        tipHitText.setTextColor(getResources().getColor(R.color.listview_divider));
                        updateFeeDisplay();
                    } else {
                        // Strips the unit and parses the amount, so "20元" gives 20.0; text that
                        // cannot be parsed gives 0.
                        tipFee = NumberUtils.parseDouble(selectedOption.replace("元", ""), 0);
                        tipHitText.setText(selectedOption);
                        tipHitText.setTextColor(getResources().getColor(R.color.title_orange));
                        popupWindow.dismiss();
                        updateFeeDisplay();
                    }
                } else {
                    // A confirmed hour other than "现在" makes a scheduled order; "现在" switches back
                    // to immediate delivery.
                    if (!"现在".equals(selectedHour)) {
                        // Works on a clone so the shared calendar keeps today's values. Year and
                        // month are read from the clone, so "后天" near a month's end rolls into the
                        // next month correctly.
                        Calendar orderDay = (Calendar) calendar.clone();
                        if (selectedOption.equals("今天")) {
                            day = orderDay.get(Calendar.DAY_OF_MONTH);
                        } else if (selectedOption.equals("明天")) {
                            orderDay.add(Calendar.DAY_OF_MONTH, 1);
                            day = orderDay.get(Calendar.DAY_OF_MONTH);
                        } else if (selectedOption.equals("后天")) {
                            orderDay.add(Calendar.DAY_OF_MONTH, 2);
                            day = orderDay.get(Calendar.DAY_OF_MONTH);
                        }
                        orderDate = orderDay.get(Calendar.YEAR) + "-" + (orderDay.get(Calendar.MONTH) + 1) + "-" + day;
                        // Hour and minute are bare numbers, so 9 and 30 give "9:30"; minutes are
                        // not padded beyond the list's "00".
                        orderTime = selectedHour + ":" + selectedMinute;
                        //此单为 预约单
                        orderType = "2";
                        requestDeliveryFee();
                        makeButton.setChecked(true);
                        atOnceButton.setChecked(false);
                        exclusiveButton.setChecked(false);
                        rbText.setText("预计 " + selectedOption + " " + selectedHour + ":" + selectedMinute + " 送达");
                        popupWindow.dismiss();
                    } else {
                        //此单为普通单
                        orderType = "0";
                        requestDeliveryFee();
                        atOnceButton.setChecked(true);
                        if (tipTexts != null && tipTexts.size() > 0) {
                            rbText.setText(tipTexts.get(0));
                        }
                        exclusiveButton.setChecked(false);
                        makeButton.setChecked(false);
                        popupWindow.dismiss();
                    }
                }
                // Empties the lists after either confirm path, as the dismiss listener does too.
                clearOptionLists();
            }
        });
        // Each wheel shows three rows at once.
        provinceWheel.setVisibleItems(3);
        cityWheel.setVisibleItems(3);
        districtWheel.setVisibleItems(3);
        // Every wheel reports changes to onChanged, which updates the selected values.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        //初始化数据
        initWheelData(tipMode);

    }

    /**
     * 初始化选择条数据
     *
     * @param tipMode true 小费选项，false 预约日期选项
     */
    private void initWheelData(boolean tipMode) {
        // Tip mode offers seven choices, starting with no tip, and hides the hour and minute
        // wheels.
        if (tipMode) {
            dayOptions.add("不加了");
            dayOptions.add("5元");
            dayOptions.add("10元");
            dayOptions.add("20元");
            dayOptions.add("40元");
            dayOptions.add("80元");
            dayOptions.add("100元");
            selectedOption = dayOptions.get(0);
            feeAdapter = new ArrayWheelAdapter(this, dayOptions);
            feeAdapter.setTextSize(itemTextSize);
            provinceWheel.setViewAdapter(feeAdapter);
            cityWheel.setVisibility(View.GONE);
            districtWheel.setVisibility(View.GONE);
        } else {
            // Day mode starts on "今天", whose first hour is "现在".
            dayOptions.add("今天");
            dayOptions.add("明天");
            dayOptions.add("后天");
            selectedOption = dayOptions.get(0);
            feeAdapter = new ArrayWheelAdapter(this, dayOptions);
            feeAdapter.setTextSize(itemTextSize);
            provinceWheel.setViewAdapter(feeAdapter);
            cityWheel.setVisibility(View.VISIBLE);
            districtWheel.setVisibility(View.VISIBLE);
            // Creates the minute adapter over the still-empty list so that initMinuteWheel(false)
            // has an adapter to notify.
            minuteAdapter = new MinuteWheelAdapter(this, minuteOptions);
            initHourWheel(true);
            initMinuteWheel(false);


        }
    }

    /**
     * 小时选项
     *
     * @param todayWheel 是否为今天（从当前时间之后开始，首项为"现在"）
     */
    private void initHourWheel(boolean todayWheel) {
        // Today's list starts with "现在" and then each full hour after the current one: at 21:40 it
        // holds "现在", "22点" and "23点"; at 23:xx it holds only "现在". Other days get 0 to 23.
        hourOptions.clear();
        if (todayWheel) {
            hourOptions.add("现在");
            for (int i = calendar.get(Calendar.HOUR_OF_DAY) + 1; i < 24; i++) {
                hourOptions.add(i + "点");
            }

        } else {
            for (int i = 0; i < 24; i++) {
                hourOptions.add(i + "点");
            }
        }
        hourAdapter = new HourWheelAdapter(this, hourOptions);
        hourAdapter.setTextSize(itemTextSize);
        cityWheel.setViewAdapter(hourAdapter);
        cityWheel.setCurrentItem(0);
        // Strips the unit so "7点" gives "7"; "现在" has no unit and stays as is.
        selectedHour = hourOptions.get(0).replace("点", "");
    }

    /**
     * 预约的分钟时间
     *
     * @param showMinutes 是否显示分钟选项，false 时清空
     */
    private void initMinuteWheel(boolean showMinutes) {
        // Six ten-minute steps, with the first step "00" preselected.
        if (showMinutes) {
            minuteOptions.clear();
            minuteOptions.add("00分");
            minuteOptions.add("10分");
            minuteOptions.add("20分");
            minuteOptions.add("30分");
            minuteOptions.add("40分");
            minuteOptions.add("50分");
            minuteAdapter = new MinuteWheelAdapter(this, minuteOptions);
            minuteAdapter.setTextSize(itemTextSize);
            districtWheel.setViewAdapter(minuteAdapter);
            selectedMinute = minuteOptions.get(0).replace("分", "");
            districtWheel.setCurrentItem(0);
        } else {
            // Empties the minute wheel; selectedMinute keeps its old value, but the confirm
            // handler ignores it while the hour is "现在".
            minuteOptions.clear();
            minuteAdapter.notifyDataChanged();
        }
    }

    /*
          描述   清空option集合
         */
    private void clearOptionLists() {
        // Needed because the lists are fields reused by every popup build.
        dayOptions.clear();
        hourOptions.clear();
        minuteOptions.clear();
    }

    @Override
    public void onChanged(WheelViewTest wheel, int oldValue, int newValue) {
        // Wheels are told apart by identity. Choosing "今天" restores the "现在"-first hour list with
        // no minutes; any other day lists all 24 hours and the minute steps. In tip mode this also
        // rebuilds the hidden hour and minute wheels.
        if (wheel == provinceWheel) {
            selectedOption = dayOptions.get(newValue);
            if (selectedOption.equals("今天")) {
                initHourWheel(true);
                initMinuteWheel(false);
            } else {
                initHourWheel(false);
                initMinuteWheel(true);
            }

        }
        if (wheel == cityWheel) {
            // The index is read from the lists that back the adapters, so the lists must not
            // change while the popup is open.
            selectedHour = hourOptions.get(newValue).replace("点", "");
            // "现在" means no particular minute, so the minute wheel is emptied.
            if (selectedHour.equals("现在")) {
                initMinuteWheel(false);
            } else {
                initMinuteWheel(true);
            }
        }
        if (wheel == districtWheel) {
            selectedMinute = minuteOptions.get(newValue).replace("分", "");
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode request) {
        // Only closes the dialog; the last quoted fee and the form stay as they were.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode request) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // A placed order opens the payment screen with the returned order id, total, account price
        // and run fee as strings.
        if (RequestCode.RUN_SEND_ORDER.equals(request)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                String orderId = data.optString("rob_id");
                String accountPrice = data.optString("account_price");
                // These locals shadow the totalFee and runFee fields, so the on-screen fees stay
                // as they were.
                String totalFee = data.optString("total_fee");
                String runFee = data.optString("run_fee");
                data.optString("fee");
                Intent payIntent = new Intent(this, RunPayOrderActivity.class);
                payIntent.putExtra("rob_id", orderId);
                payIntent.putExtra("total_fee", totalFee);
                payIntent.putExtra("account_price", accountPrice);
                payIntent.putExtra("run_fee", runFee);
                // The payment screen is told that the order can be cancelled.
                payIntent.putExtra("isCancel", true);
                startActivity(payIntent);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.RUN_DELIVERY_FEE_CALUCLATE.equals(request)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                data.optString("distance");
                // A missing or non-numeric "money" sets the run fee to 0, and the display is then
                // redrawn with the current tip.
                runFee = NumberUtils.parseDouble(data.optString("money"), 0);
                defaultTime = data.optString("default_time");
                updateFeeDisplay();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
