/*
 * Rounds all four corners of an ImageView by rendering the view into an offscreen bitmap, cutting
 * the corner regions out with a DST_OUT paint, and copying the result to the real canvas. Each
 * draw allocates a fresh ARGB_8888 bitmap the size of the view, lets the four corner methods cut
 * into it, then recycles it. The radii come from radiusX and radiusY, which have no setter and so
 * stay at 15 px.
 */
package com.norraren.allpeoplesavemoney.selected.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {

    /** 圆角X半径 */
    private int radiusX = 15;
    /** 圆角Y半径 */
    private int radiusY = 15;

    /** 位图画笔、边角画笔 */
    private Paint bitmapPaint, cornerPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        initPaints(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context, attrs);
    }

    private void initPaints(Context context, AttributeSet attrs)
    {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever the path is filled, so only the paint's alpha
        // matters and the white colour never shows.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        bitmapPaint = new Paint();
        // A null xfermode keeps the default source-over blending for copying the finished bitmap.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // 创建一个和控件一样大小的位图
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // 创建帮助对象
        Canvas newCanvas = new Canvas(bitmap);
        // Drawing into the private bitmap confines the DST_OUT clearing to this view's own pixels
        // instead of whatever is already on the shared canvas beneath it.
        super.draw(newCanvas);

        // The corners must be cut after super.draw so they remove image pixels that are already
        // there.
        drawTopLeftCorner(newCanvas);
        drawTopRightCorner(newCanvas);
        drawBottomLeftCorner(newCanvas);
        drawBottomRightCorner(newCanvas);

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // The bitmap is freed right after it is copied, so the next draw allocates a new one.
        bitmap.recycle();
    }

    private void drawTopLeftCorner(Canvas canvas)
    {

        Path path1 = new Path();
        path1.moveTo(0,radiusY);
        path1.lineTo(0,0);
        path1.lineTo(radiusX,0);
        // With radius 15 the oval spans (0,0)-(30,30); starting at -90 degrees, its top point
        // (15,0), and sweeping -90 ends at (0,15), so the closed path is the sliver between the
        // corner and the quarter arc.
        path1.arcTo(new RectF(0,0,radiusX*2 + 0, radiusY*2),-90,-90);
        path1.close();
        canvas.drawPath(path1, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        RectF rect = new RectF(0, getHeight()-(2*radiusY), 0+(2*radiusX), getHeight());
        // The arc runs from the oval's bottom point (15,h) at 90 degrees to its left point
        // (0,h-15) at 180, continuing from the path's current point.
        path.arcTo(rect, 90, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        RectF rect = new RectF(getWidth()-(2*radiusX), getHeight()-(radiusY*2), getWidth(), getHeight());
        // Sweeps from 0 degrees, the oval's right point (w,h-15), to 90, its bottom point
        // (w-15,h).
        path.arcTo(rect, 0, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        RectF rect = new RectF(getWidth()-(2*radiusX), 0, getWidth(), 0+(2*radiusY));
        // Runs from the oval's top point (w-15,0) at -90 degrees to its right point (w,15) at 0.
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

}
