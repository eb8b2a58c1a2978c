/*
 * Edits one camera's audio settings: a voice on/off switch and a volume slider. The camera is
 * looked up by uid in the shared CameraRegistry before the views exist, and a query (command
 * 12561) is sent to it right away. While resumed, the activity is the camera's callback, and
 * replies are posted to a main-thread handler. That handler stores the seven-int reply and
 * positions the slider. Slider moves send command 12562, built from the stored reply and the new
 * level.
 */
package com.norraren.sousoudaojia.kjb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrevia.callback.CameraCallback;
import com.velrevia.control.VelreviaCamera;
import com.velrevia.protocol.ProtocolMessages;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

/**
 * 画面与声音界面
 */

public class FlameAndVoiceActivity extends BaseNewSuperActivity implements CameraCallback {
    private CameraDevice camera;
    private String cameraUid;
    private ImageView voiceSwitch;
    private SeekBar volumeSeekBar;
    /**
     * The last audio reply; null until the 12561 answer arrives, and slider moves are not sent
     * before then.
     */
    private ProtocolMessages.SevenInts frameParams;

    /**
     * Number of volume levels; the slider range is 0 to maxLevel - 1, shown to the device as 1 to
     * maxLevel.
     */
    private int maxLevel;
    @Override
    protected int getLayoutId() {
        // Runs before initViews, so camera is found and queried before the slider reads its audio
        // type.
        cameraUid=getIntent().getStringExtra("camera_uid");
        findCameraAndQueryAudio();
        return R.layout.k_activity_frame_voice;
    }

    //更新声音设置开关状态
    @Override
    protected void initData() {
        // Reflects the device's current voice flag when the screen opens; the switch click keeps
        // the background and the flag in step afterwards.
        if (camera.isVoiceEnabled())
            voiceSwitch.setBackgroundResource(R.drawable.k_sw_open);
        else
            voiceSwitch.setBackgroundResource(R.drawable.k_sw_close);
    }

    @Override
    protected void onResume() {
        // Callbacks are attached only while resumed and detached in onPause, so replies arriving
        // while paused never reach this screen.
        super.onResume();
        if(camera!=null) camera.setCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaches by passing null, so another screen can take the callback while this one is
        // hidden.
        if(camera!=null) camera.setCallback((CameraCallback) null);
    }

    @Override
    protected void initViews() {
        TextView title=(TextView)findViewById(R.id.kanjiabao_title_tv);
        title.setText("摄像头画面及声音");
        LinearLayout return_back=(LinearLayout) findViewById(R.id.return_liner);
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        voiceSwitch=(ImageView)findViewById(R.id.sw_voice);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The background changes before the command, mirroring the flag the camera will
                // report next time initData runs.
                if(camera.isVoiceEnabled()){
                    voiceSwitch.setBackgroundResource(R.drawable.k_sw_close);
                    camera.setVoiceEnabled(false);
                }else{
                    voiceSwitch.setBackgroundResource(R.drawable.k_sw_open);
                    camera.setVoiceEnabled(true);
                }
            }
        });

        volumeSeekBar=(SeekBar)findViewById(R.id.seekbar_voice);
        // Audio type 1 gives 13 levels, so the slider max is 12.
        if(camera.getAudioType()==1)
            maxLevel=13;
        volumeSeekBar.setMax(maxLevel-1);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores programmatic changes, such as setProgress from the reply handler, so
                // showing a reply does not echo a command back. It also stays silent unless the
                // camera is in state 4.
                if(!fromUser || camera.getState()!= 4){
                    return;
                }
                // Keeps a2 to a4 from the reply and sends the level as progress + 1; for example,
                // progress 6 is sent as level 7.
                if (!(frameParams == null))
                    camera.sendCommand(12562, ProtocolMessages.SevenInts.encode(0, frameParams.a2, frameParams.a3, frameParams.a4, 1, 6, progress+1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    protected void releaseResources() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {

    }

    void findCameraAndQueryAudio(){
        for (CameraDevice locCamera:CameraRegistry.cameras){
            // Every matching uid assigns and queries, so with duplicates the last match is kept.
            // With no match, camera stays null.
            if(locCamera.getUid().equals(cameraUid)) {
                camera = locCamera;
                // The reply to this query comes back as data type 12561 through onCameraData.
                camera.sendCommand(12561, (byte[]) null);
            }
        }
    }

    @Override
    public void onCommandSent(VelreviaCamera velreviaCamera, int type) {

    }

    @Override
    public void onCameraData(VelreviaCamera velreviaCamera, int type, byte[] data, int length) {
        // Drops data from any camera other than the one this screen edits.
        if(velreviaCamera!=camera)
            return;
        Bundle locBundle=new Bundle();
        locBundle.putByteArray("data",data);
        Message message=messageHandler.obtainMessage();
        message.what=-1879048189;
        message.obj=velreviaCamera;
        message.arg1=type;
        message.arg2=length;
        message.setData(locBundle);
        messageHandler.sendMessage(message);
    }

    @Override
    public void onRequestFailed(String error, RequestCode who) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode who) {

    }


    private Handler messageHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case -1879048189:
                    //数据接收
                    if(msg.arg2==0){
                        // Only zero-length messages are parsed; the payload bytes come from the
                        // Bundle set in onCameraData.
                        byte[] datas=msg.getData().getByteArray("data");
                        switch (msg.arg1){
                            case 12561:
                                //接收声音配置信息
                                frameParams=new ProtocolMessages.SevenInts(datas);
                                // a7 is the 1-based level, so a reply of 7 puts the slider at 6;
                                // fromUser is false here, so no command is sent.
                                volumeSeekBar.setProgress(frameParams.a7-1);
                                break;
                        }
                    }
                    break;
            }
        }
    };
}
