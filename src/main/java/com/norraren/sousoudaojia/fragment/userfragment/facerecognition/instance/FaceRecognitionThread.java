/*
 * Runs liveness checking on a worker thread. The camera thread hands over one NV21 frame at a time
 * through offerFrame. run() passes that frame and its size to InvokeSoLib.putFeatureBuf, and
 * handleResult decodes the returned flags into calls on the FaceEventSender. pendingFrame is the
 * only handoff, so frames offered while one is being processed are dropped and counted in
 * FrameStats, and requestStop blocks until run() has exited.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;

import com.facefr.so.InvokeSoLib;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BaseThread;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FileUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FrameStats;

/** 人脸识别线程 */
public class FaceRecognitionThread extends BaseThread {

    public final static String TAG = "LWH";

    public final static String TAG2 = "LWH2";

    public FaceRecognitionThread(Context context,FaceEventSender listener) {
        super();
        this.listener = listener;
        setContext(context);
    }

    /**
     * Set only in run()'s finally block, so requestStop must be called from another thread after
     * this thread has started, or its wait never ends.
     */
    private volatile boolean finished = false;


    /** 请求停止并等待run循环退出 */
    @Override
    public void requestStop() {
        super.requestStop();
        while (!finished) {
            pause(2);
        }
    }

    @Override
    public void run() {
        // Loops while isStopped() returns false. Only one frame is held at a time.
        try {
        while (!isStopped()) {
            if(pendingFrame != null) {
                if(FrameStats.getFrameCount() == 0) {
                    FrameStats.reset();
                }
                FrameStats.countFrame();
                lastTimeMillos = System.currentTimeMillis();
                Log.d(TAG, "处理帧");
                if(InvokeSoLib.getInstance() != null) {
                    handleResult(InvokeSoLib.getInstance().putFeatureBuf(pendingFrame, frameSize.width, frameSize.height));
                }
                Log.d(TAG, "耗时" + (System.currentTimeMillis() - lastTimeMillos));
                // Clearing the slot after processing is what lets offerFrame accept the next
                // frame.
                pendingFrame = null;
            }else {
                // There is no sleep here, so the loop polls continuously while it waits for a
                // frame.
                FrameStats.markPause();
            }
        }
        } finally {
            finished = true;
        }
    }

    private Bitmap pendingBitmap = null;
    private volatile byte[] pendingFrame = null;

    private Camera.Size frameSize = null;

    public boolean offerBitmap(Bitmap bitmap) {
        if(pendingBitmap != null) {
            FrameStats.countDrop();
            return false;
        }
        pendingBitmap = bitmap;
        return false;
    }

    public boolean offerFrame(byte[] frame, Camera.Size size) {
        if(pendingFrame != null) {
            FrameStats.countDrop();
            return false;
        }
        // The size is written before the volatile frame field, so once run() sees the frame it
        // also sees the matching size. Both paths return false.
        frameSize = size;
        pendingFrame = frame;
        return false;
    }

    private FaceEventSender listener = null;

    private Context context = null;

    private long lastTimeMillos = 0;

    private int lastSuccessCount = 0;
    private int lastFailCount = 0;

    /**
     * Kept across calls once flag 1 reports it; the flag 7 block compares the done count against
     * it.
     */
    private int targetOperationCount = 0;


    /**
     * A negative result returns false and sends nothing. Otherwise each block runs when
     * FileUtils.isBitSet reports its index set in result and a listener exists, and true is
     * returned.
     */
    public boolean handleResult(int result) {
        Log.i(TAG, "活体返回值:" + result);
        if (result >= 0) {
            if (FileUtils.isBitSet(result, 0) && listener != null) { // 提示信息
                listener.sendEvent0(InvokeSoLib.getInstance().getHintMsg());
            }

            int lastCount;
            if (FileUtils.isBitSet(result, 1) && listener != null) { // 目标动作数量
                targetOperationCount = InvokeSoLib.getInstance().getTargetOperationCount();
                listener.sendEvent2(targetOperationCount);
            }

            // 先判断成功,再判断失败
            if (FileUtils.isBitSet(result, 4) && listener != null) { // 成功动作数量
                lastCount = InvokeSoLib.getInstance().getTotalSuccessCount();
                listener.sendEvent4(lastCount);
                if (lastCount != 0 && lastCount != lastSuccessCount) { // 决定结果
                    if (FileUtils.isBitSet(result, 3) && listener != null) { // 是否活体
                        listener.sendEvent3(InvokeSoLib.getInstance().iSOperationSuccess());
                        listener.handleEvent(0, 0);
                    }
                }
                // Stored even when no verdict is sent, so the same count never triggers a verdict
                // twice.
                lastSuccessCount = lastCount;
            }

            // Same rule for failures, which end in handleEvent(1, 0); this block runs after the
            // success block, so when both counts change in one result the success verdict goes
            // first.
            if (FileUtils.isBitSet(result, 5) && listener != null) { // 失败动作数量
                lastCount = InvokeSoLib.getInstance().getTotalFailCount();
                listener.sendEvent5(lastCount);
                if (lastCount != 0 && lastCount != lastFailCount) {
                    if (FileUtils.isBitSet(result, 3) && listener != null) { // 是否活体
                        listener.sendEvent3(InvokeSoLib.getInstance().iSOperationSuccess());
                        listener.handleEvent(1, 0);
                    }
                }
                lastFailCount = lastCount;
            }

            // A positive action code gives handleEvent(-1, 1) and zero or less gives
            // handleEvent(-1, 0); status 2 is sent as event 3 either way.
            if (FileUtils.isBitSet(result, 2) && listener != null) { // 当前显示的动作
                lastCount = InvokeSoLib.getInstance().getTargetOperationAction();
                listener.sendEvent1(lastCount);
                listener.sendEvent3(2); // 状态为开始
                if (lastCount > 0) { // 开始
                    listener.handleEvent(-1, 1);
                } else {
                    listener.handleEvent(-1, 0);
                }
            }

            if (FileUtils.isBitSet(result, 6) && listener != null) { // 判断动作倒计时
                listener.sendEvent6(InvokeSoLib.getInstance().getCountClockTime());
            }

            if (FileUtils.isBitSet(result, 7) && listener != null) { // 已完成动作数量
                lastCount = InvokeSoLib.getInstance().getDoneOperationCount();
                listener.sendEvent7(lastCount);
                // Reports progress only strictly between zero and the target: with a target of 3,
                // done counts 1 and 2 give handleEvent(2, 0) and 3 gives nothing.
                if (lastCount > 0 && lastCount < targetOperationCount) { // 开始,进行中
                    listener.handleEvent(2, 0);
                }
            }

            if (FileUtils.isBitSet(result, 8) && listener != null) { // 已完成动作编号范围
                listener.sendEvent8(InvokeSoLib.getInstance().getDoneOperationRange());
            }


            if (FileUtils.isBitSet(result, 9) && listener != null) { // 判断背景是否已检测完
                listener.sendEvent9(InvokeSoLib.getInstance().iSFinishBodyCheck());
            }
            return true;
        }
        return false;
    }


    public Context getContext() {
        return context;
    }


    public void setContext(Context context) {
        this.context = context;
    }

}
