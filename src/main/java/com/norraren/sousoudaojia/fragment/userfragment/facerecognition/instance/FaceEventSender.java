package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.graphics.Bitmap;
import android.hardware.Camera;

public abstract interface FaceEventSender
{

  /**
   * In FaceDetectInstance, sendEventN posts message code N with the int in obj. It returns false
   * when no handler is set.
   */
  public abstract boolean sendEvent0(int paramInt);

  /**
   * The first argument is the event code. For code -1, the second is a countdown value.
   */
  public abstract boolean handleEvent(int paramInt1, int paramInt2);

  public abstract boolean detectFace(Bitmap paramBitmap);

  public abstract boolean detectFrame(byte[] paramArrayOfByte, Camera.Size paramSize);

  public abstract boolean sendEvent2(int paramInt);

  public abstract boolean sendEvent1(int paramInt);

  public abstract boolean sendEvent3(int paramInt);

  public abstract boolean sendEvent4(int paramInt);

  public abstract boolean sendEvent5(int paramInt);

  public abstract boolean sendEvent6(int paramInt);

  public abstract boolean sendEvent7(int paramInt);

  public abstract boolean sendEvent8(int paramInt);

  public abstract boolean sendEvent9(int paramInt);
}
