/*
 * Shows a pending order's details, taken from the hosting RunOrderActivity, and lets the user play
 * the order's voice recording or phone customer service. initViews fills the description, address
 * and fee fields once, when the view is created. Taps on the voice row toggle a single VoicePlayer
 * that is created on the first tap, and onPause and onDestroy stop any playback through
 * stopVoicePlayback. A call starts only once CALL_PHONE is granted. Request code 1 links the
 * permission request in onClick to the call placed in onRequestPermissionsResult.
 */
package com.norraren.sousoudaojia.fragment.runerrands.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.OrderDetailsBean;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunOrderActivity;
import com.norraren.sousoudaojia.util.VoicePlayer;

/**
 * 待接单详情页面
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener {

    private View rootView;//布局
    OrderDetailsBean orderDetail;//待接单详情数据
    private AnimationDrawable voiceAnimation = null;
    private boolean voicePlaying = false;
    private VoicePlayer voicePlayer = null;

    private TextView productDescribeText;//描述
    private TextView buyAddressText;//购买地点
    private TextView deliveryAddressText;//配送地点
    private TextView runMoneyText;//跑腿费
    private TextView runTipText;//跑腿小费
    private TextView sumFeeText;//总费用
    private TextView voiceLengthText;
    private RelativeLayout contactServiceLayout;//联系客服布局
    private RelativeLayout voiceLayout;
    private ImageView voiceImage;

    //加载界面
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail, null);
        initViews();
        return rootView;
    }

    //初始化数据
    private void initViews() {
        voiceImage = (ImageView) rootView.findViewById(R.id.order_voice_image);
        voiceLayout = (RelativeLayout) rootView.findViewById(R.id.order_voice_rl);
        voiceLengthText = (TextView) rootView.findViewById(R.id.order_voice_text);
        productDescribeText = (TextView) rootView.findViewById(R.id.product_describe);
        buyAddressText = (TextView) rootView.findViewById(R.id.buy_address);
        deliveryAddressText = (TextView) rootView.findViewById(R.id.delivery_address);
        runMoneyText = (TextView) rootView.findViewById(R.id.run_money);
        runTipText = (TextView) rootView.findViewById(R.id.run_tip);
        sumFeeText = (TextView) rootView.findViewById(R.id.sum_fee);
        contactServiceLayout = (RelativeLayout) rootView.findViewById(R.id.contact_service);

        voiceLayout.setOnClickListener(this);
        contactServiceLayout.setOnClickListener(this);

        // The cast requires the host activity to be a RunOrderActivity, because the order data is
        // read from it and not from fragment arguments.
        orderDetail = ((RunOrderActivity) getActivity()).getOrderDetails();
        if (null != orderDetail) {
            // The voiceret text is used as the description, and a null or empty value falls back
            // to the placeholder text.
            if (!TextUtils.isEmpty(orderDetail.voiceret)) {
                productDescribeText.setText(orderDetail.voiceret);
            } else {
                productDescribeText.setText("没有文字描述");
            }
            if (!TextUtils.isEmpty(orderDetail.buy_address)) {
                // The detail address is appended directly to the buy address with no separator;
                // when buy_address is empty the field keeps its layout text.
                buyAddressText.setText(orderDetail.buy_address + orderDetail.detail_address);
            }
            deliveryAddressText.setText(orderDetail.address);
            // Fees are shown as the raw strings with a yuan sign prefixed, so a run_fee of "5"
            // displays as ¥5.
            runMoneyText.setText("¥" + orderDetail.run_fee);
            runTipText.setText("¥" + orderDetail.fee);
            sumFeeText.setText("¥" + orderDetail.total_fee);
            voiceLengthText.setText(orderDetail.voicelength);
        }
        // The voice row is hidden when there is no order detail or no voice path, so onClick's
        // voice branch, which reads orderDetail.voicepath, is reached only when a detail is
        // loaded.
        if (orderDetail == null || TextUtils.isEmpty(orderDetail.voicepath)) {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in onClick, and only the first result is checked
        // because that request asks for one permission.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-12345678"));
            // NEW_TASK lets the dialer start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_service:
                //动态获取权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "010-12345678"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.order_voice_rl:
                // Resetting the image on every tap makes voiceAnimation refer to the animated
                // drawable that is actually on screen.
                voiceImage.setImageResource(R.drawable.play_sounds_gif);
                voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
                // voicePlaying flips on every tap and does not follow real playback. For example,
                // tap 1 sets it true, creates the player and starts it; tap 2 sets it false and
                // stops the player if it is still playing, or restarts it from the start if the
                // clip already ended.
                if (voicePlaying) {
                    //正在播放，暂停
                    voicePlaying = false;
                    if (voicePlayer != null) {
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.stop();
                            voiceAnimation.stop();
                            voiceImage.setImageResource(R.drawable.play_soundicon3);
                        } else {
                            // The clip finished on its own, so this tap replays it rather than
                            // stopping it.
                            voiceAnimation.start();
                            voicePlayer.playFromStart();
                        }
                    }
                } else {
                    //没有播放，继续
                    voicePlaying = true;
                    if (voicePlayer != null) {
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.stop();
                            voiceAnimation.stop();
                            voiceImage.setImageResource(R.drawable.play_soundicon3);
                        }
                    }
                    // The player is created lazily on the first play, so stopVoicePlayback and the
                    // other branches must check for null.
                    if (voicePlayer == null) {
                        voicePlayer = new VoicePlayer(orderDetail.voicepath, voiceImage, voiceAnimation);
                    }
                    // The path is set again before each play, so the player always uses the
                    // current order's voicepath.
                    voicePlayer.setDataPath(orderDetail.voicepath);
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.stop();
                        voiceAnimation.stop();
                        voiceImage.setImageResource(R.drawable.play_soundicon3);
                    } else {
                        voiceAnimation.start();
                        voicePlayer.playFromStart();
                    }
                }
                break;
            default:
                break;
        }
    }

    //重置录音按钮
    public void stopVoicePlayback() {
        // Only stops audio that is actually playing and resets the icon; voicePlaying is left
        // unchanged, so the next tap takes the restart branch.
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                voiceAnimation.stop();
                voiceImage.setImageResource(R.drawable.play_soundicon3);
            }
        }
    }

    //停止播放录音
    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the recording from continuing after the fragment leaves the screen.
        stopVoicePlayback();
    }

    //销毁时停止播放录音
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopVoicePlayback();
    }
}
