/*
 * Checks camera frames for a good selfie environment before capture. The camera thread offers an
 * NV21 frame with its size, display rotation and camera facing. run() rotates that frame, asks
 * InvokeSoLib.checkSelfPhotoGrayBuffer for a status code and feeds the code to handleCheckCode,
 * which shows throttled hints through FaceCameraInstance. After five good codes in a row, the held
 * frame becomes a bitmap at most 320 pixels per side, the success hint is shown and the thread
 * stops; getBitmap then returns that bitmap.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import com.facefr.so.InvokeSoLib;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BaseThread;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FrameStats;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.YuvConverter;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.model.ScoredBitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**拍照检测线程 */
public class PhotoCheckThread extends BaseThread {

  public final static String TAG_PHOTO = "LWH3";

  public PhotoCheckThread(Context context,FaceCameraInstance listener) {
    super();
    this.context = context;
    this.listener = listener;
    startTimeMillos = System.currentTimeMillis();
  }

  @Override
  public void run() {
    super.run();
    // faceInfos exists only once run() has started, so getFaceInfos returns null before then.
    faceInfos = new ArrayList<>();
    pause(2000); // 线程开始后休眠一会
    while (!isStopped()) {
      // Also requires a known size and no held bitmap, which match the conditions under which
      // offerFrame accepts frames.
      if (pendingFrame != null && frameSize != null && bitmap == null) {
        // The buffer is rotated by rotation and then described as height by width, which are the
        // dimensions of a quarter-turned frame.
        if(handleCheckCode(InvokeSoLib.getInstance().checkSelfPhotoGrayBuffer(YuvConverter
                .rotateNv21(pendingFrame, frameSize.width, frameSize.height, rotation, true),
            frameSize.height, frameSize.width))) {
          // convertFrame reads pendingFrame, so it has to run before the slot is cleared below.
          convertFrame(320);
          if (listener != null)
          listener.showSuccessHint(context.getResources().getString(R.string.hint_envir_success));
          requestStop();
        }else {
          recycleBitmap();
        }
        pendingFrame = null;
      }
    }
  }

  long startTimeMillos;
  /**
   * One-frame slot shared with the camera thread; offerFrame fills it and run() empties it.
   */
  private volatile byte[] pendingFrame;
  private volatile Bitmap bitmap = null;
  private Camera.Size frameSize = null;
  private int rotation;
  private int cameraFacing;
  private YuvImage yuvImage = null;
  private ByteArrayOutputStream jpegStream;
  private Matrix matrix;
  private List<ScoredBitmap> faceInfos;
  private FaceCameraInstance listener = null;

  private int resultCode = 0;

  /**
   * Streak of consecutive good-environment codes; any other non-negative code resets it.
   */
  private int envirOkCount = 0;
  private int sizeHintCount = 0;
  /**
   * Each hint counter counts occurrences of its own code rather than a streak, and shows its hint
   * on every fifth occurrence before starting over.
   */
  private int poseHintCount = 0;
  private int positionHintCount = 0;
  private int moreHintCount = 0;
  private int noneHintCount = 0;
  private int duskHintCount = 0;
  private int sidelightHintCount = 0;

  private Context context;


  public List<ScoredBitmap> getFaceInfos() {
    return faceInfos;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }

  public void recycleBitmap() {
    if(bitmap != null) {
      if(!bitmap.isRecycled()) {
        bitmap.recycle();
      }
      bitmap = null;
    }
  }

  /**
   * Accepted only while no frame is waiting and no bitmap is held, so after a successful check
   * further frames are dropped until recycleBitmap clears the bitmap. Each rejected frame is
   * counted in FrameStats.
   */
  public boolean offerFrame(Camera.Size size, byte[] frame, int rotation, int cameraFacing) {
    if(bitmap == null && pendingFrame == null) {
      frameSize = size;
      this.rotation = rotation;
      this.cameraFacing = cameraFacing;
      pendingFrame = frame;
      return true;
    }
    FrameStats.countDrop();
    return false;
  }

  /**
   * Returns true only on the fifth consecutive code 0: codes 0, 0, 3, 0, 0, 0, 0, 0 return true on
   * the last call, because the 3 restarts the streak.
   */
  public boolean handleCheckCode(int code){
    if (code >= 0) {

      if (code == 0) {//环境良好
        envirOkCount++;
        if (envirOkCount == 5) {//提示环境良好
          // The streak resets and true is returned; run() tells the listener once the photo is held.
          envirOkCount = 0;
          return true;
        }
      }else {
        envirOkCount = 0;
        if (code == 1) {//人脸太大或太小
          sizeHintCount++;
          if (sizeHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_size));
            sizeHintCount = 0;
          }
        }else if (code == 2) {
          poseHintCount++;
          if (poseHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_pose));
            poseHintCount = 0;
          }
        }else if (code == 3 || code == 6){
          positionHintCount++;
          if (positionHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_position));
            positionHintCount = 0;
          }
        }else if (code == 4){
          moreHintCount++;
          if (moreHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_more));
            moreHintCount = 0;
          }
        }else if (code == 5){
          noneHintCount++;
          if (noneHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_none));
            noneHintCount = 0;
          }
        }else if (code == 7){ // 环境暗
          duskHintCount++;
          if (duskHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_dusky));
            duskHintCount = 0;
          }
        }else if (code == 8){ // 侧光
          sidelightHintCount++;
          if (sidelightHintCount == 5) {
            if (listener != null)
            listener.showHint(context.getResources().getString(R.string.picture_face_sidelight));
            sidelightHintCount = 0;
          }
        }
      }
    }else {
      // A negative code shows the error hint on every call and leaves the streak untouched.
      if (listener != null)
      listener.showHint(context.getResources().getString(R.string.picture_error));
    }

    return false;
  }

  //byte[] 转化为bitmap
  public void convertFrame(int maxEdge) {
    try {
      jpegStream = new ByteArrayOutputStream();
      yuvImage = new YuvImage(pendingFrame, ImageFormat.NV21,
          frameSize.width, frameSize.height, null);
      pendingFrame = null;
      yuvImage.compressToJpeg(new Rect(0, 0, frameSize.width, frameSize.height),
          100, jpegStream);

      //  将byte数组转化  为bitmap并进行旋转
      byte[] imageBytes = jpegStream.toByteArray();
      Bitmap tmpBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
      if (tmpBitmap != null) {
        //旋转矩阵
        if (matrix == null) {
          matrix = new Matrix();
          int maxSide;
          if (tmpBitmap.getHeight() >= tmpBitmap.getWidth()) {
            maxSide = tmpBitmap.getHeight();
          } else {
            maxSide = tmpBitmap.getWidth();
          }
          if (maxSide > maxEdge) {
            float scale = (float) maxEdge / maxSide;
            matrix.postScale(scale, scale);
          }

          if (rotation == 90) {
            if (tmpBitmap.getWidth() > tmpBitmap.getHeight()) {
              if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postRotate(270);
              } else {
                matrix.postRotate(90);
              }
            } else {
              if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postRotate(180);
              }
            }
          }
        }

        bitmap = BitmapUtils.transformBitmap(tmpBitmap, matrix, true);

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (jpegStream != null) {
          jpegStream.close();
        }
        yuvImage = null;
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public int getResultCode(){
    return resultCode;
  }


}
