/*
 * Contract between the detection worker and its owner: detectFace and detectFrame pass a bitmap,
 * or a preview frame with its size, in for detection. handleEvent reacts to an event code and
 * value, and sendEvent0 to sendEvent9 each report the event of that number.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.graphics.Bitmap;
import android.hardware.Camera;

public abstract interface FaceEventSender
{

  public abstract boolean sendEvent0(int value);

  public abstract boolean handleEvent(int eventCode, int value);

  public abstract boolean detectFace(Bitmap bitmap);

  public abstract boolean detectFrame(byte[] frameData, Camera.Size previewSize);

  public abstract boolean sendEvent2(int value);

  public abstract boolean sendEvent1(int value);

  public abstract boolean sendEvent3(int value);

  public abstract boolean sendEvent4(int value);

  public abstract boolean sendEvent5(int value);

  public abstract boolean sendEvent6(int value);

  public abstract boolean sendEvent7(int value);

  public abstract boolean sendEvent8(int value);

  public abstract boolean sendEvent9(int value);
}
