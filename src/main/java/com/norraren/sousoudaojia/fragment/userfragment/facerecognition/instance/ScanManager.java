/*
 * Coordinates ID card scanning as a process-wide singleton. FramePreviewCallback reaches it
 * through peekInstance and hands each preview frame to onFrameAvailable, which forwards the frame
 * to the CardDetectThread. That thread reports back through setReady, sendCaptureDone and
 * sendResult, which post Message codes to the Handler given by setHandler. startDetection prepares
 * the native library, the sound player and the thread, and stopDetection releases the player and
 * the thread. setSdk must come before startDetection, because the thread copies the SDK when it is
 * created.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.facefr.so.InvokeSoLib;
import com.intsig.idcardscan.sdk.IDCardScanSDK;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraChecker;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.Controllable;

public class ScanManager
        implements MediaPlayer.OnCompletionListener, Controllable, PreviewFrameListener {

    private static ScanManager instance;

    /** 识别成功的消息 1 */
    public static final int MSG_SUCCESS = 1;

    /** 识别失败的消息 2 */
    public static final int MSG_FAILURE = 2;

    /** 提示取景框调整到位的消息 3 */
    public static final int MSG_FACE_OK = 3;

    /** 提示取景框调整到位过程中的消息 4 */
    public static final int MSG_FACE_FAIL = 4;

    /** 提示已完成矫正信息 5 */
    public static final int MSG_CAPTURE_DONE = 5;

    /** 提示取景框进行帧检测的消息 6*/
    public static final int MSG_DELAYED_CHECK = 6;

    private Handler handler = null;

    private boolean running = false;

    /**
     * Outcome of the last sendResult; onCompletion uses it to post the result message again.
     */
    private boolean lastResult = false;

    private Context context;

    /* 识别线程 */
    private CardDetectThread cardThread;

    /** 效果音播放器 */
    private MediaPlayer player;

    private IDCardScanSDK sdk = null;

    /**
     * Written by the detect thread on each pass and read through isReady.
     */
    private boolean ready = false;

    private ScanManager(Context context) {
        this.context = context;
    }

    /**
     * 当前是否达到拍照条件
     *
     * @return 是否
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 设置是否准备完毕
     *
     * @param ready 是否准备完毕
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public static ScanManager peekInstance() {
        return instance;
    }

    /**
     * 传入handler
     *
     * @param handler handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public IDCardScanSDK getSdk() {
        return sdk;
    }

    public void setSdk(IDCardScanSDK sdk) {
        this.sdk = sdk;
    }

    /** 静态工厂方法 */
    public static Controllable getInstance(Context context) {
        // Double-checked creation: the context from the first call is kept, and contexts passed on
        // later calls are ignored.
        if (instance == null) {
            synchronized (ScanManager.class) {
                if (instance == null) {
                    instance = new ScanManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starting happens here. init() is called only when isInit() returns false. The detect thread starts
     * only if CameraChecker.isAvailable(), yet running is set and true is returned either way.
     */
    @Override
    public boolean startDetection() {

        if (InvokeSoLib.getInstance() != null) {
            if (InvokeSoLib.getInstance().isInit()) {
            } else {
                InvokeSoLib.getInstance().init();
            }
        }

        /* 初始化播放器 */
        initPlayer();

        if (CameraChecker.isAvailable()) {
            /* 启动识别线程 */
            startDetectThread();
        }

        running = true;

        return true;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean stopDetection() {
        // A stop without a prior start releases nothing; running is cleared either way.
        if (running) {
            /* 关闭播放器 */
            releasePlayer();
            /* 关闭识别线程 */
            stopDetectThread();
        }
        running = false;

        return true;
    }

    /**
     * 停止获取帧数据和对帧数据识别线程
     *
     */
    public void stopDetectThread() {
        if (cardThread != null) {
            // Dropping the reference makes onFrameAvailable ignore later frames.
            cardThread.requestStop();
            cardThread = null;
            System.out.println("exitThread()-----------------------------------------------------");
        }
    }

    /**
     * 启动帧数据识别线程
     *
     */
    public void startDetectThread() {
        // Only one thread runs at a time, so a second start while one exists does nothing. The
        // priority is 5 + 5 = 10, which equals Thread.MAX_PRIORITY.
        if (cardThread == null) {
            cardThread = new CardDetectThread(context, this);
            cardThread.setPriority(Thread.NORM_PRIORITY + 5);
            cardThread.startWorker();
        }
    }

    /**
     * 初始化播放器
     *
     * @return 是否成功
     */
    private boolean initPlayer() {
        if (player == null) {
            // MediaPlayer.create returns null when creation fails; playSound then does nothing.
            player = MediaPlayer.create(context, R.raw.takephoto);
        }
        return true;
    }

    /**
     * 播放效果音
     *
     * @return 是否成功
     */
    private boolean playSound() {
        if (player != null) {
            if (!player.isPlaying()) {
                player.start();
                player.setOnCompletionListener(this);
            }
        }
        return true;
    }

    /**
     * 释放播放器资源
     *
     * @return 是否成功
     */
    private boolean releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        return true;
    }

    @Override
    public void onFrameAvailable(Camera.Size size, byte[] data) {
        // Frames that arrive while no thread exists are dropped.
        if (cardThread != null) {
            cardThread.enqueueFrame(data, size.width, size.height);
        }
    }

    /**
     * 将处理识别结果给控制器
     *
     * @return 是否成功
     * @param isReceStrSuccess 是否成功
     */
    public boolean sendResult(boolean isReceStrSuccess) {
        if (cardThread != null) {
            // The one-byte exit marker makes the thread's loop break even while it is waiting for
            // a frame.
            cardThread.enqueueExitFrame();
            cardThread.requestStop();
        }

        lastResult = isReceStrSuccess;
        // Without a handler the result is only kept in lastResult.
        if (handler != null) {
            Message msg = new Message();
            if (isReceStrSuccess) {
                msg.what = MSG_SUCCESS;
            } else {
                msg.what = MSG_FAILURE;
            }
            handler.sendMessage(msg);
        }
        return true;
    }

    /*** 检测CamereView边框是否调整好 */
    public void sendDelayedCheck() {
        if (handler != null) {
            // Posts MSG_DELAYED_CHECK after 100 milliseconds, unlike the other senders, which post
            // immediately.
            handler.sendEmptyMessageDelayed(MSG_DELAYED_CHECK, 100);
        }
    }

    /*** 检测CamereView边框是否调整好 */
    public void sendCaptureDone() {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_CAPTURE_DONE;
            handler.sendMessage(msg);
        }
    }

    public void sendFaceState(boolean isCorrect) {
        if (handler != null) {
            Message msg = new Message();
            if (isCorrect) {
                msg.what = MSG_FACE_OK;
            } else {
                msg.what = MSG_FACE_FAIL;
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Registered by playSound, so the end of the sound posts the success or failure message
        // again from lastResult.
        if (handler != null) {
            Message msg = new Message();
            if (lastResult) {
                msg.what = MSG_SUCCESS;
            } else {
                msg.what = MSG_FAILURE;
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public String getStatus() {
        return null;
    }

}
