/*
 * Makes an AppCompatImageView look rounded by painting opaque white wedges over each corner after
 * the normal drawing. Unlike RoundAngleImageView it draws straight onto the supplied canvas with
 * no transfer mode, so the corners show white rather than whatever lies behind the view.
 * cornerSize, 30 px by default and changeable through setCornerSize, is the radius used by all
 * four corner paths.
 */
package com.norraren.allpeoplesavemoney.selected.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import org.jetbrains.annotations.Nullable;

public class RoundedImagView extends AppCompatImageView{

    private int cornerSize = 30;

    private Paint cornerPaint = new Paint();

    public RoundedImagView(Context context) {
        super(context);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
    }

    public RoundedImagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // The image goes down first so the corner wedges are painted on top of it; reversing the
        // order would let the image cover them.
        super.draw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
    }

    private void drawTopLeftCorner(Canvas canvas)
    {

        Path path1 = new Path();
        path1.moveTo(0,cornerSize);
        path1.lineTo(0,0);
        path1.lineTo(cornerSize,0);
        // With cornerSize 30 the oval is (0,0)-(60,60) and the arc runs from (30,0) back to
        // (0,30), so the filled area is the part of the corner outside the curve.
        path1.arcTo(new RectF(0,0,cornerSize*2, cornerSize*2),-90,-90);
        path1.close();
        canvas.drawPath(path1, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerSize);
        path.lineTo(0, getHeight());
        path.lineTo(cornerSize, getHeight());
        RectF rect = new RectF(0, getHeight()-(2* cornerSize), 0+(2* cornerSize), getHeight());
        path.arcTo(rect, 90, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(getWidth() - cornerSize, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerSize);
        RectF rect = new RectF(getWidth()-(2* cornerSize), getHeight()-(cornerSize *2), getWidth(), getHeight());
        // Sweeps from (w-30,h) less the radius offset: from the oval's right point (w,h-30) at 0
        // degrees to its bottom point (w-30,h) at 90, for the default size.
        path.arcTo(rect, 0, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas)
    {
        Path path = new Path();
        path.moveTo(getWidth(), cornerSize);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerSize, 0);
        RectF rect = new RectF(getWidth()-(2* cornerSize), 0, getWidth(), 0+(2* cornerSize));
        path.arcTo(rect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    public int getCornerSize() {
        return cornerSize;
    }

    /**
     * The new value is read on the next draw pass; this setter does not request one itself.
     */
    public void setCornerSize(int round) {
        this.cornerSize = round;
    }

}
