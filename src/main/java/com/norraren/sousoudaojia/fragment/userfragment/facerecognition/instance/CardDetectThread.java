/*
 * Runs ID card detection on a worker thread fed by ScanManager. Preview frames arrive through
 * enqueueFrame into a one-slot queue. run() takes each frame, asks the SDK for a card border
 * inside a guide box, rotates the border into portrait coordinates and checks it against that box.
 * While the border fits, the frame goes to the SDK recognizer; a non-null result is stored in
 * CollectInfoInstance and reported through ScanManager.sendResult, which ends the loop. The SDK is
 * copied from the controller at construction, so ScanManager.setSdk must already have been called.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.annotation.SuppressLint;
import android.content.Context;

import com.intsig.idcardscan.sdk.IDCardScanSDK;
import com.intsig.idcardscan.sdk.ResultData;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BaseThread;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraChecker;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model.CollectInfoInstance;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 身份证检测线程
 */
public class CardDetectThread extends BaseThread {

    private IDCardScanSDK sdk = null;

    @SuppressLint("SdCardPath")
    private String saveDir = CameraChecker.getRootPath() + "/idcardscan/";

    /**
     * Capacity one, so the thread always works on the newest frame and enqueueFrame discards any
     * older frame not yet taken.
     */
    private ArrayBlockingQueue<byte[]> frameQueue = new ArrayBlockingQueue<>(1);

    int hitCount = 0;
    private int width, height;

    private ScanManager controller;

    public CardDetectThread(Context context, ScanManager controller) {
        this.controller = controller;

        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (this.controller != null) {
            this.sdk = controller.getSdk();
        }
    }

    /* 后来帧放入队列替换前面的数据 */
    public void enqueueFrame(byte[] rawFrame, int width, int height) {
        if (frameQueue.size() == 1) { /* 队列已满 */
            frameQueue.clear();
        }
        frameQueue.add(rawFrame);
        this.width = width;
        this.height = height;
    }

    /* 退出循环 */
    public void enqueueExitFrame() {
        // A one-byte frame is the exit marker: run() breaks out on any frame of length 1, even
        // while it is blocked waiting in take().
        enqueueFrame(new byte[] { 0 }, -1, -1);
    }

    @Override
    public void run() {
        try {
            pause(1000);

            while (!isStopped()) {
                byte[] rawFrame = frameQueue.take();
                if (rawFrame.length == 1) {
                    break;
                }

                // 获取idCardRect身份证矩形
                final float bottomPadR = 0.125f;
                int frameHeight = this.height;
                int frameWidth = this.width;
                // Guide box in landscape frame coordinates: one eighth of the height is padded
                // above and below, and the width is the remaining height divided by 0.618,
                // centered. For 1280x720 the pad is 90, bottom is 630, the box is 540 high and
                // about 874 wide, left is about 203 and right about 1077.
                float bottomPadSize = bottomPadR * frameHeight;
                float bottom = frameHeight - bottomPadSize;
                float left = (frameWidth - (bottom - bottomPadSize) / 0.618F) / 2.0F;
                float right = frameWidth - left;

                if (this.height > 0 && this.width > 0) {
                    int leftEdge = (int) left;
                    int rightEdge = (int) right;
                    int[] borderRect = sdk
                            .detectBorder(rawFrame, this.width, this.height, leftEdge,
                                    (int) (this.height - bottom), rightEdge,
                                    (int) (this.height - bottomPadSize));
                    if (borderRect != null) {
                        // Turns each corner a quarter turn into portrait coordinates: x becomes
                        // height minus y and y becomes the old x, so (203, 90) in a 720-high frame
                        // becomes (630, 203).
                        for (int i = 0; i < 4; i++) {
                            int oldX = borderRect[i * 2 + 0];
                            borderRect[i * 2 + 0] = this.height - borderRect[i * 2 + 1];
                            borderRect[i * 2 + 1] = oldX;
                        }

                        // Arguments are positional in the rotated frame: for 1280x720 the box
                        // spans x 90 to 630 and y 203 to 1076, and isBorderStable compares corners
                        // against those four values.
                        boolean isReady = this.isBorderStable((int) bottomPadSize, leftEdge,
                                (int) bottom, rightEdge, borderRect);

                        // 发消息,绘制矩形
                        this.notifyBorder(borderRect, isReady);

                        if (isReady) {
                            ResultData resultData = sdk.recognize(rawFrame, this.width,
                                    this.height, saveDir);
                            if (resultData != null) {
                                this.onCardRecognized(resultData);
                                this.requestStop();
                            }
                        }
                    } else {
                        // 发消息,绘制矩形还原
                        this.notifyBorder(null, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts how many of the four rotated corners lie within 120 pixels on both axes of their box
     * corner, and three or four hits make the pass fit. Corner 3 pairs with (imageLeft,
     * imageBottom), corner 0 with (imageRight, imageBottom), corner 1 with (imageRight, imageTop)
     * and corner 2 with (imageLeft, imageTop). Example: a corner 3 at (150, 250) is within 120 of
     * (90, 203).
     */
    public boolean isBorderStable(int imageLeft, int imageBottom, int imageRight,
            int imageTop, int[] borderRect) {
        int faceOffset = 120;
        int hitFaceCount = 0;

        if (Math.abs(imageLeft - borderRect[6]) < faceOffset
                && Math.abs(imageBottom - borderRect[7]) < faceOffset) {
            hitFaceCount++;
        }
        if (Math.abs(imageRight - borderRect[0]) < faceOffset
                && Math.abs(imageBottom - borderRect[1]) < faceOffset) {
            hitFaceCount++;
        }
        if (Math.abs(imageRight - borderRect[2]) < faceOffset
                && Math.abs(imageTop - borderRect[3]) < faceOffset) {
            hitFaceCount++;
        }
        if (Math.abs(imageLeft - borderRect[4]) < faceOffset
                && Math.abs(imageTop - borderRect[5]) < faceOffset) {
            hitFaceCount++;
        }
        if (hitFaceCount > 2) {
            hitCount++;
            if (hitCount >= 1) {
                return true;
            }
        } else {
            hitCount = 0;
        }

        return false;
    }

    private void onCardRecognized(ResultData resultData) {

        if (CollectInfoInstance.getInstance() != null) {

            CollectInfoInstance.getInstance().setmResultData(resultData);

        }
        if (controller != null) {
            controller.sendResult(true);
        }
    }

    /**
     * Passes the readiness flag to ScanManager and posts MSG_CAPTURE_DONE on every detection pass.
     */
    private void notifyBorder(int[] faces, boolean receOk) {
        if (controller != null) {

            controller.setReady(receOk);
            controller.sendCaptureDone();
        }
    }
}
