/*
 * Draws the barcode scanner overlay: a mask around the framing rectangle from CameraManager,
 * orange corner marks, a laser image sweeping down the frame and dots for candidate points, or the
 * result bitmap once one is set. While no result is shown, each onDraw schedules a redraw of just
 * the frame area 10 ms later, so the animation keeps running until setResultBitmap is called.
 * Points passed to addPossibleResultPoint are drawn on the next scanning frame, then once more at
 * half radius on the frame after.
 */
package com.norraren.sousoudaojia.util.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.norraren.sousoudaojia.R;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

    /**
     * Delay between animation frames; with SCAN_STEP of 5 px the line moves at most about 500 px
     * per second.
     */
    private static final long FRAME_DELAY_MS = 10L;
    private static final int CUSTOM_SIZE = 30;
    /**
     * Corner marks are this many raw pixels thick on every screen, while their length scales with
     * density.
     */
    private static final int CORNER_THICKNESS = 10;
    //非透明度，最高不透明
    private static final int ALPHA_OPAQUE = 0xFF;
    //点的半径
    private static final int POSSIBLE_POINT_RADIUS = 6;
    private static final int RESULT_POINT_RADIUS = 5;
    //扫描线移动的步长，够越大，移动的速度越快
    private static final int SCAN_STEP = 5;
    //屏幕像素密度
    private static float density;
    private static final int TEXT_SIZE_DP = 16;

    /**
     * Set on the first draw that has a framing rectangle, which is when scanLine is placed at
     * frame.top.
     */
    boolean initialized;
    Bitmap laserBitmap = null;
    //保存扫描框边角长度
    private int cornerLength;
    //画笔
    private Paint paint;
    //扫描线的位置,top表示扫描框的上边
    private int scanLine;
    private int scanBottom;

    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int possibleResultColor;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResults;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        density = context.getResources().getDisplayMetrics().density;

        //边角长度
        cornerLength = (int) (density * 20);

        paint = new Paint();

        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        possibleResultColor = resources.getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<ResultPoint>(5);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        //获取屏幕的扫描框
        final Rect frame = CameraManager.get().getFramingRect();
        // With no framing rectangle nothing is drawn and no redraw is scheduled, so the view stays
        // blank until something invalidates it.
        if (frame == null) {
            return;
        }

        if (!initialized) {
            initialized = true;
            scanLine = frame.top;
            scanBottom = frame.bottom;
        }
        //画布的宽高
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The area outside the frame turns resultColor once a result bitmap is shown.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        //绘制扫描矩形四周的阴影
        //扫描框上方阴影
        canvas.drawRect(0, 0, width, frame.top, paint);
        //扫描框左侧阴影
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        //扫描框右方阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        //扫描框下方阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        //有结果绘制结果
        if (resultBitmap != null) {
            // 扫描结果绘制
            paint.setAlpha(ALPHA_OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //无结果
            paint.setColor(Color.parseColor("#ff8903"));
            //边角线绘制
            //上
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top+ CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);
            canvas.drawRect(frame.right- cornerLength ,frame.top  , frame.right ,frame.top +   CORNER_THICKNESS , paint);
            canvas.drawRect(frame.right -  CORNER_THICKNESS,frame.top  ,frame.right ,frame.top + cornerLength ,paint);
            //下
            canvas.drawRect(frame.left, frame.bottom -  CORNER_THICKNESS, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left,  frame.bottom - cornerLength, frame.left+CORNER_THICKNESS,  frame.bottom, paint);
            canvas.drawRect( frame.right - cornerLength,  frame.bottom -  CORNER_THICKNESS,  frame.right,  frame.bottom, paint);
            canvas.drawRect( frame.right -  CORNER_THICKNESS,  frame.bottom - cornerLength,  frame.right,  frame.bottom, paint);

            //扫描线移动
            scanLine += SCAN_STEP;
            if (scanLine >= frame.bottom)
                scanLine = frame.top;

            //扫描线绘制
            if (laserBitmap == null)
                laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scannertwo);
            int height1 = laserBitmap.getHeight();
            // The destination grows from frame.top to 3 px below scanLine, and imgrect takes that
            // many rows from the bottom of the laser image, so the image's lower edge rides on the
            // line; e.g. image height 300 and a 100 px tall destination take rows 200 to 300.
            RectF scanrect = new RectF(frame.left,frame.top,frame.right,scanLine + 3);
            Rect imgrect = new Rect(0, (int) (height1 - scanrect.height()), laserBitmap.getWidth(), height1);
            canvas.drawBitmap(laserBitmap, imgrect, scanrect, paint);

            //文字画笔设置
            paint.setColor(Color.WHITE);
            paint.setTextSize(TEXT_SIZE_DP * density);
            paint.setAlpha(0x40);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            TextPaint paint1 = new TextPaint();
            paint1.setColor(Color.parseColor("#ffffff"));
            paint1.setTextSize(20);
            paint1.setAntiAlias(true);

            //绘制轨迹点
            Collection<ResultPoint> currentPossible = this.possibleResultPoints;
            Collection<ResultPoint> currentLast = this.lastPossibleResults;
            // Swapping in a fresh set before drawing sends points added from now on to the next
            // frame, and the drawn batch becomes lastPossibleResults for one more, smaller,
            // appearance; an empty batch clears that previous one.
            if (currentPossible.isEmpty()) {
                lastPossibleResults = null;
            } else {
                possibleResultPoints = new HashSet<ResultPoint>(5);
                lastPossibleResults = currentPossible;
                paint.setAlpha(ALPHA_OPAQUE);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are relative to the frame's top-left corner, hence the
                    // offsets.
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                            POSSIBLE_POINT_RADIUS, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(ALPHA_OPAQUE / 2);
                paint.setColor(possibleResultColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(),
                            POSSIBLE_POINT_RADIUS / 2, paint);
                }
            }
            // 每隔10毫秒只刷新扫描框区域
            postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top, frame.right,
                    frame.bottom);
        }
    }

    /**
     * The next onDraw takes the scanning branch again, which restarts the 10 ms redraw cycle.
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Once set, onDraw paints the bitmap at its own size at the frame's top-left corner and
     * schedules no further redraws.
     */
    public void setResultBitmap(Bitmap barcode) {
        this.resultBitmap = barcode;
        invalidate();
    }

    /**
     * Points are drawn and discarded on the next scanning draw; while a result bitmap is shown
     * that branch is skipped, so they accumulate.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

}
