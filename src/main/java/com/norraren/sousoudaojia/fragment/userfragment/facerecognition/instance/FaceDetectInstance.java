/*
 * Keeps one process-wide detector that owns a FaceRecognitionThread worker and a Handler for
 * reporting events. startDetection sets up InvokeSoLib and starts the worker. detectFace and
 * detectFrame hand bitmaps or preview frames to that worker. Each sendEventN posts a message with
 * what N and the value boxed in obj to the handler set through setHandler. handleEvent maps event
 * codes to vibration and sounds. stopDetection stops the worker and drops it, so the next start
 * creates a fresh one.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.facefr.so.InvokeSoLib;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.Controllable;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.Vibration;

/**
 * 人脸识别实例 函数封装，包括初始化和识别操作
 * 
 */
public class FaceDetectInstance
  implements Controllable, FaceEventSender
{
  /**
   * Codes 0 to 9 match the what values that sendEvent0 to sendEvent9 post.
   */
  public static final int EVENT_CODE_0 = 0;
  public static final int EVENT_CODE_1 = 1;
  public static final int EVENT_CODE_2 = 2;
  public static final int EVENT_CODE_3 = 3;
  public static final int EVENT_CODE_4 = 4;
  public static final int EVENT_CODE_5 = 5;
  public static final int EVENT_CODE_6 = 6;
  public static final int EVENT_CODE_7 = 7;
  public static final int EVENT_CODE_8 = 8;
  public static final int EVENT_CODE_9 = 9;
  public static final int EVENT_CODE_10 = 10;
  /**
   * Null until getInstance(Context) first runs; the no-argument getInstance returns it as is.
   */
  private static FaceDetectInstance instance = null;
  private Context context = null;
  private Handler handler = null;
  private boolean running = false;
  private FaceRecognitionThread detectThread = null;

  public static FaceDetectInstance getInstance()
  {
    return instance;
  }

  private FaceDetectInstance(Context context)
  {
    this.context = context;
  }

  public static Controllable getInstance(Context context)
  {
    if (instance == null){
      synchronized (FaceDetectInstance.class)
      {
        // Checked again under the lock so that two threads passing the first check create only one
        // instance; the context of that first caller is kept for later calls.
        if (instance == null)
          instance = new FaceDetectInstance(context);
      }
    }

    return instance;
  }

  @Override
  public String getStatus()
  {
    // Always returns an empty string.
    return "";
  }

  /**
   * Prepares the native library and starts the worker thread, then sets running. A second call
   * starts no new thread while detectThread is set.
   */
  @Override
  public boolean startDetection()
  {
    //做识别准备
    if (InvokeSoLib.getInstance() != null){
        if(!InvokeSoLib.getInstance().isInit()) {
          InvokeSoLib.getInstance().init();
        }
        InvokeSoLib.getInstance().setOFPhotoNum(LoginPrefs.getInstance().getBestPhotoCount());
        // The photo count comes from LoginPrefs and is set again on every start, along with fixed
        // check settings.
        InvokeSoLib.getInstance().setCheckSettings(7, 3, 0);
    }

    if (detectThread == null){
      detectThread = new FaceRecognitionThread(this.context, this);
      // Priority 10 is Thread.MAX_PRIORITY.
      detectThread.setPriority(10);
      detectThread.startWorker();
    }

    Log.i("DetectLog","初始化================================");
    this.running = true;
    return true;
  }

  @Override
  public boolean isRunning()
  {
    // Reports the flag that startDetection sets and stopDetection clears.
    return this.running;
  }

  @Override
  public boolean stopDetection()
  {
    //记得移除处理消息
    if ( this.running ){
      // The worker is released only when running is true; otherwise an existing detectThread is
      // kept.
      releaseDetector();
    }
    // Needs setHandler to have been called first, as handler is used here without a null check.
    this.handler.removeCallbacks(this.detectThread);
    this.running = false;
    return true;
  }

  @Override
  public boolean sendEvent0(int value)
  {
    return sendMessage(0, value);
  }

  @Override
  public boolean sendEvent2(int value)
  {
    return sendMessage(2, value);
  }

  @Override
  public boolean sendEvent1(int value)
  {
    return sendMessage(1, value);
  }

  @Override
  public boolean sendEvent3(int value)
  {
    return sendMessage(3, value);
  }

  @Override
  public boolean sendEvent4(int value)
  {
    return sendMessage(4, value);
  }

  @Override
  public boolean sendEvent5(int value)
  {
    return sendMessage(5, value);
  }

  @Override
  public boolean sendEvent6(int value)
  {
    return sendMessage(6, value);
  }

  @Override
  public boolean sendEvent7(int value)
  {
    return sendMessage(7, value);
  }

  @Override
  public boolean sendEvent8(int value)
  {
    return sendMessage(8, value);
  }

  @Override
  public boolean sendEvent9(int value)
  {
    return sendMessage(9, value);
  }

  @Override
  public boolean handleEvent(int eventCode, int value)
  {
    // Codes 0 to 2 vibrate for 1000 ms and play that code's sound, and 3 to 8 only play the sound.
    // For -1, a positive value plays the counting sound, 0 plays the finish sound, and a negative
    // value does nothing. Any other code does nothing, and the result is always true.
    switch (eventCode)
    {
      case 0:
      case 1:
      case 2:
        Vibration.vibrate2(this.context, 1000L);
        PlaySoundInstance.getInstance().playSound(eventCode);
        break;
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:

        PlaySoundInstance.getInstance().playSound(eventCode);
        break;
      case -1:
        if (value > 0)
          PlaySoundInstance.getInstance().playCountingSound();
        else if (value == 0)
          PlaySoundInstance.getInstance().playFinishSound();
        break;
      default:
    }
    return true;
  }

  @Override
  public boolean detectFace(Bitmap bitmap)
  {
    // With no worker the input is dropped and true is still returned; otherwise the worker's offer
    // result is passed back.
    if (this.detectThread != null){
      return this.detectThread.offerBitmap(bitmap);
    }
    return true;
  }

  @Override
  public boolean detectFrame(byte[] frameData, Camera.Size previewSize)
  {
    if (this.detectThread != null){
      return this.detectThread.offerFrame(frameData, previewSize);
    }
    return true;
  }

  public void setHandler(Handler handler)
  {
    this.handler = handler;
  }

  private void releaseDetector()
  {
    if (this.detectThread != null)
    {
      // Dropping the reference after requesting a stop lets the next startDetection build a new
      // worker.
      this.detectThread.requestStop();
      this.detectThread = null;
    }
  }

  private boolean sendMessage(int eventCode, int value)
  {
    // With no handler the event is lost and false is returned; for example, sendEvent3(5) posts
    // what 3 with obj Integer 5.
    if (this.handler != null){
      Message message = new Message();
      message.what = eventCode;
      message.obj = Integer.valueOf(value);
      this.handler.sendMessage(message);
      return true;
    }else{
      return false;
    }

  }
}
