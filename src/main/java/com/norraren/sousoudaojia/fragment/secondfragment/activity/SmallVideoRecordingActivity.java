/*
 * Shows a live camera preview in a SurfaceView for the small-video recording screen. initData
 * registers the screen as the holder's callback. The camera is opened and previewed in
 * surfaceCreated once the surface exists, and it is stopped and released in surfaceDestroyed. Of
 * all the registered buttons, only the close button acts, and it finishes the screen.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.io.IOException;

public class SmallVideoRecordingActivity extends BaseNewSuperActivity implements SurfaceHolder.Callback {
    /**
     * 视频对话框
     */
    private SurfaceView surfaceView;
    /**
     * 关闭图片按钮
     **/
    private ImageView smallCloseBtn;
    /**
     * 反转摄像头
     */
    private ImageView reverseCameraBtn;
    /**
     * 发送视频
     **/
    private ImageView sendBtn;
    /**
     * 录制前按钮
     */
    private ImageView beforeRecordBtn;
    /**
     * 配饰
     */
    private ImageView accessoriesBtn;
    /**
     * 美颜
     */
    private ImageView beautyBtn;
    /**
     * 录制完成后按钮
     */
    private ImageView afterRecordBtn;
    /**
     * 重新录制
     */
    private ImageView reRecordBtn;
    private SurfaceHolder surfaceHolder;

    private Camera camera;
    /**
     * Parameters read from the opened camera, adjusted for orientation and written back before the
     * preview starts.
     */
    private Camera.Parameters cameraParams;//相机参数


    @Override
    protected int getLayoutId() {
        return R.layout.smallvideorecording_activity;
    }

    @Override
    protected void initViews() {
        context = this;
        surfaceView = (SurfaceView)findView( R.id.smallvideo_view);
        smallCloseBtn = (ImageView) findView( R.id.small_close_img_btn);
        reverseCameraBtn = (ImageView) findView( R.id.reverse_camera_img_img_btn);
        beforeRecordBtn = (ImageView) findView( R.id.before_record_img_btn);
        accessoriesBtn = (ImageView) findView( R.id.record_accessories_img_btn);
        beautyBtn = (ImageView) findView( R.id.record_beauty_img_btn);
        afterRecordBtn = (ImageView) findView( R.id.after_record_img_btn);
        reRecordBtn = (ImageView) findView( R.id.re_recording_ig_btn);
        sendBtn = (ImageView) findView( R.id.send_small_video_img_btn);

    }

    @Override
    protected void initListeners() {
        smallCloseBtn.setOnClickListener(this);
        reverseCameraBtn.setOnClickListener(this);
        beforeRecordBtn.setOnClickListener(this);
        accessoriesBtn.setOnClickListener(this);
        beautyBtn.setOnClickListener(this);
        afterRecordBtn.setOnClickListener(this);
        reRecordBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        //获取surfaceHolder
        surfaceHolder = surfaceView.getHolder();
        // The push-buffers type is required for camera preview on old platform versions and
        // ignored on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);//加入回调
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.small_close_img_btn://关闭
                finish();
                break;
        }

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        System.out.println("surfacecreated");
        //打开摄像头
        camera = Camera.open();//注意调用open必须有camera权限
        try {
            camera.setPreviewDisplay(holder);//通过surfaceview显示取景画面
            cameraParams = camera.getParameters();
            int ut = this.getResources().getConfiguration().orientation;//获取屏幕方向
            // Any orientation other than landscape is treated as portrait: the preview is turned
            // 90 degrees and the captured image rotation is set to 90. Landscape uses 0 for both.
            if(ut != Configuration.ORIENTATION_LANDSCAPE){
                cameraParams.set("orientation", "portrait");
                camera.setDisplayOrientation(90);
                cameraParams.setRotation(90);
            }else{
                cameraParams.set("orientation", "landscape");
                camera.setDisplayOrientation(0);
                cameraParams.setRotation(0);
            }
            // The parameters must be written back before startPreview for the orientation settings
            // to take effect.
            camera.setParameters(cameraParams);
            camera.startPreview();//开始预览
            System.out.println("camera.startpreview");
        } catch (IOException e) {
            e.printStackTrace();
            // If the preview surface cannot be attached, the camera is released and nulled so that
            // surfaceDestroyed skips it.
            camera.release();
            camera = null;
            System.out.println("camera.release");
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("surfaceDestroyed");

        // The null check covers the case where surfaceCreated released the camera after a failure.
        if (camera!=null){
            camera.stopPreview();
            camera.release();
        }

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }


}
