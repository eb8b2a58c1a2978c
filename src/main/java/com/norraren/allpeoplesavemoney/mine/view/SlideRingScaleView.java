/*
 * Custom view that draws a half-ring of tick marks around a center point and lights the ticks up
 * to the current progress. Progress runs 0 to 100 along the arc and maps linearly onto a value
 * between minProgress and maxProgress, rounded to one decimal. The constructors read styled
 * attributes first and build paints from them second; onMeasure sizes the view to fit the upper
 * half-circle, and onDraw hands the ticks to drawScale. The public setters keep value and progress
 * in step, then invalidate to redraw; the private touch helpers turn a point into an angle-based
 * progress or a hit test.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.sousoudaojia.util.BitmapUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SlideRingScaleView extends View {

    /**
     * Ring radius in pixels; every center, tick and measure calculation is offset from it.
     */
    int radius;
    /**
     * minProgress and maxProgress bound value, not progress; progress stays a 0 to 100 share of
     * this range.
     */
    int minProgress;
    int maxProgress;

    float ringStrokeWidth;
    int ringColor, ringBgColor;
    int innerMargin;

    Bitmap dotBitmap;
    int dotWidth, dotHeight;

    /**
     * Position along the arc as 0 to 100; drawScale compares tick indices against it.
     */
    int progress;
    /**
     * Number in the min to max range, kept to one decimal by decimalFormat.
     */
    double value;
    /**
     * Amount added or removed by each increaseProgress or decreaseProgress call.
     */
    double step = 1;
    DecimalFormat decimalFormat;

    int textColor, textSize;
    Rect textBounds;

    Paint textPaint, normalPaint, activePaint;

    /**
     * The ticks span a half turn; drawScale divides this by scaleLineCount to space them.
     */
    float sweepAngle = 180;
    /**
     * Only read by the touch mapping, where 180 shifts zero progress to the left side of the ring.
     */
    int angleOffset;

    int scaleLineCount, scaleLineLength, specialScaleLineLength, scaleToRingSpace, scaleNormalColor, scaleSpecialColor, scaleLineWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Full diameter plus horizontal padding plus the longest tick and its gap on both sides;
        // with radius 300, long tick 30 and gap 25 px that is 600 + 110 + padding.
        int wrapContentWidth = radius * 2 + getPaddingLeft() + getPaddingRight() + (specialScaleLineLength + scaleToRingSpace) * 2;
        // Only one radius tall because just the upper half is drawn; below the center sit a
        // quarter of the dot height and the bottom padding.
        int wrapcontentHeight = radius + getPaddingTop() + getPaddingBottom() + dotHeight / 4 + specialScaleLineLength + scaleToRingSpace;
        // AT_MOST and UNSPECIFIED both take the computed size; only EXACTLY keeps the size from
        // the spec.
        wrapContentWidth = (measureWidthMode == MeasureSpec.AT_MOST || measureWidthMode == MeasureSpec.UNSPECIFIED) ? wrapContentWidth : measureWidth;
        wrapcontentHeight = (measureHeightMode == MeasureSpec.AT_MOST || measureHeightMode == MeasureSpec.UNSPECIFIED) ? wrapcontentHeight : measureHeight;

        setMeasuredDimension(wrapContentWidth, wrapcontentHeight);
    }

    public SlideRingScaleView(Context context) {
        this(context, null);
    }

    public SlideRingScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes must run first, since initPaints reads the colors, sizes and progress it
     * sets.
     */
    public SlideRingScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Anchored at the ring center, the same point drawScale translates to before drawing
        // ticks.
        canvas.drawText("", radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace,
                radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace, textPaint);

        drawScale(canvas);
    }


    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        innerMargin = ScreenUtil.dpToPx(context, 30);
        dotWidth = ScreenUtil.dpToPx(context, 30);
        dotHeight = ScreenUtil.dpToPx(context, 30);
        // The dot is decoded then scaled to 30dp square; here only its height feeds the measured
        // size.
        dotBitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.AppMipmapR.ring_dot);
        dotBitmap = BitmapUtil.scaleBitmap(dotBitmap, dotWidth, dotHeight);

        TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(attrs, AppResources.Styleables.SildeRingScaleView, defStyleAttr, 0);

        // Each read falls back to the given default when the attribute is absent, so a view with
        // no XML attributes gets a 120dp radius, 100 ticks and a 0 to 100 range.
        ringStrokeWidth = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideRingWidth, ScreenUtil.dpToPx(context, 10));
        ringColor = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideRingCorlor2, 0xff6cbe89);
        ringBgColor = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideRingBgCorlor, 0x806cbe89);
        radius = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideRadius, ScreenUtil.dpToPx(context, 120));
        textColor = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideWordCorlor, 0xff3399ff);
        textSize = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideWordSize, 14);
        scaleLineCount = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideScaleLineCount, 100);
        scaleLineLength = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideScaleLineLength, ScreenUtil.dpToPx(context, 8));
        specialScaleLineLength = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideSpecialScaleLineLength, ScreenUtil.dpToPx(context, 12));
        scaleToRingSpace = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideScaleToRingSpace, ScreenUtil.dpToPx(context, 10));
        scaleNormalColor = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideScaleLineNormalCorlor, getResources()
                .getColor(AppResources.color.apsm_FFC080));
        scaleSpecialColor = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideSpecialScaleCorlor, getResources()
                .getColor(AppResources.color.white));
        scaleLineWidth = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideScaleLineWidth, ScreenUtil.dpToPx(context, 2));
        maxProgress = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideMaxProgress, 100);
        minProgress = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideMinProgress, 0);
        progress = typedArray.getInt(AppResources.Styleables.SildeRingScaleView_slideProgress, 0);
        angleOffset = 180;

        // The attributes are released only after every value has been copied into fields.
        typedArray.recycle();

        // Locale.US forces a dot separator, so the strings this produces can go back through
        // Double.parseDouble.
        decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        // Must follow the format setup above, because progressToValue formats through
        // decimalFormat.
        value = progressToValue(progress);
    }

    private void initPaints(Context context) {
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(ScreenUtil.spToPx(context, textSize));
        textBounds = new Rect();
        // Bounds are measured on the progress number as text, using the paint's bold face and
        // size.
        final String progressValue = progress + "";
        textPaint.getTextBounds(progressValue, 0, progressValue.length(), textBounds);

        normalPaint = new Paint();
        normalPaint.setColor(scaleNormalColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(scaleLineWidth);
        activePaint = new Paint();
        activePaint.setColor(scaleSpecialColor);
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(scaleLineWidth);
    }


    /**
     * Moves the origin to the ring center, turns 90 degrees so the first tick points left, then
     * steps clockwise over the top; scaleLineCount + 1 ticks cover both ends, 101 ticks 1.8
     * degrees apart by default.
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        canvas.translate(radius + getPaddingLeft() +
                         specialScaleLineLength + scaleToRingSpace, radius + getPaddingTop() + specialScaleLineLength + scaleToRingSpace);
        canvas.rotate(90);
        for (int i = 0; i < scaleLineCount + 1; i++) {
            int lineLength = scaleLineLength;
            // The long tick sits at index progress / 2 with integer division, so progress 50 marks
            // tick 25 and progress 51 marks it too.
            if (i == progress / 2) {
                lineLength = specialScaleLineLength;
            }
            // 100 / scaleLineCount is integer division: with 100 ticks the factor is 1 and ticks 0
            // through progress are active; with 30 ticks it is 3, so tick i is active when 3i <=
            // progress.
            if ((100 / scaleLineCount) * i <= progress) {
                canvas.drawLine(0, radius + scaleToRingSpace, 0, radius + scaleToRingSpace + lineLength, activePaint);
            } else {
                canvas.drawLine(0, radius + scaleToRingSpace, 0, radius + scaleToRingSpace + lineLength, normalPaint);
            }
            canvas.rotate(sweepAngle / ((float) scaleLineCount * 1.0f));
        }
        // Undoes the translate and every per-tick rotation so later drawing starts from the
        // untransformed canvas.
        canvas.restore();
    }

    private void updateProgressFromTouch(int x, int y) {

        // atan2 gives radians in -π to π from the center, with y growing downward.
        double angle = Math.atan2(y - (radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace), x - (radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace));

        // map the touch angle, shifted by angleOffset, to a progress of 0..100
        angle = (((angle / Math.PI + 2) % 2 + (-angleOffset / 180f)) % 2) * 100;

        // Negative results come from the lower half and leave progress unchanged; the view still
        // redraws. Traced: left gives 0, straight up gives 50, just above the right side about
        // 100, and below the center around -25 to -100.
        if (((int) Math.round(angle)) >= 0) {
            progress = (int) Math.round(angle);
            value = progressToValue(progress);
        }
        invalidate();
    }

    /**
     * Distance is measured from the ring center; a point counts when it lies outside the inner cut
     * of radius minus innerMargin (30dp) and inside a bound equal to the full wrap-content width.
     */
    private boolean isTouchInRing(float x, float y) {
        double distance = Math.sqrt(
                Math.pow((x - (radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace)), 2) +
                Math.pow((y - (radius + getPaddingLeft() + specialScaleLineLength + scaleToRingSpace)), 2)
        );

        boolean isInRing = distance < radius * 2 + getPaddingLeft() + getPaddingRight() + (specialScaleLineLength + scaleToRingSpace) * 2 &&
                           distance > radius - innerMargin;

        return isInRing;
    }

    /**
     * Linear map then one-decimal rounding: with min 10 and max 20, progress 37 gives 0.1 × 37 +
     * 10, which formats to 13.7.
     */
    private double progressToValue(int currentProgress) {
        double val = ((maxProgress - minProgress) / 100.0) * currentProgress + minProgress;
        return Double.parseDouble(decimalFormat.format(val));
    }


    /**
     * Values outside min to max are ignored but still trigger a redraw; with min 0 and max 200,
     * value 51 gives 25.5, which the int cast truncates to progress 25.
     */
    public void setProgress(double newValue) {
        if (newValue <= maxProgress && newValue >= minProgress) {
            value = newValue;
            progress = (int) ((value - minProgress) * 100 / (maxProgress - minProgress));
        }

        invalidate();
    }

    /**
     * At or above maxProgress it returns with no redraw; the lock is the class object, shared by
     * every instance.
     */
    public void increaseProgress() {
        if (value < maxProgress) {
            synchronized (SlideRingScaleView.class) {
                // format the sum with DecimalFormat to drop floating-point error
                value = Math.min(maxProgress, Double.parseDouble(decimalFormat.format(value + step)));
                // Formatting before the clamp means step 1 from 99.5 with max 100 gives 100.5,
                // then min brings it to 100 and progress to 100.
                progress = (int) ((value - minProgress) * 100 / (maxProgress - minProgress));
            }
        } else {
            return;
        }

        invalidate();
    }

    /**
     * Mirror of increaseProgress: below or at minProgress it returns without redrawing, otherwise
     * it subtracts step and clamps at minProgress.
     */
    public void decreaseProgress() {
        if (value > minProgress) {
            synchronized (SlideRingScaleView.class) {
                value = Math.max(minProgress, Double.parseDouble(decimalFormat.format(value - step)));
                progress = (int) ((value - minProgress) * 100 / (maxProgress - minProgress));
            }
        } else {
            return;
        }

        invalidate();
    }
}
