/*
 * Draws a rounded pill indicator whose extent follows a page-scroll fraction. setCurrentCount maps
 * the fraction to a scale and invalidates the view. onDraw then clips a horizontal gradient to a
 * rounded rectangle sized from scale, width and viewWidth. width and viewWidth must be set through
 * their setters before drawing; with width 0 the saved layer is empty and nothing shows. The
 * gradient colors live in a static array, so all instances share the colors written by the most
 * recently initialized one.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norraren.sousoudaojia.R;

/**
 * 圆角指示器
 */

public class NavigationView extends View {
    /**画笔*/
    private Paint paint;
    /**
     * 0.3 is the scale that setCurrentCount produces for a fraction of 0.
     */
    private float scale = 0.3F;//显示比例
    private int pageIndex = 0;//当前选中的位置
    private int width = 0;//移动指标的宽度
    private int viewWidth = 0;//指示器的自身宽度
    /**
     * Static, so it is shared by every instance rather than held per view.
     */
    private static final int[] gradientColors = new int[2];//渐变色

    public NavigationView(Context context) {
        super(context);
        initPaint(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**设置移动指标的宽度*/
    public void setmWidth(int digit) {
        this.width = digit;
    }

    /**设置自身的宽度*/
    public void setViewWidth(int digit) {
        this.viewWidth = digit;
    }

    /**初始化画笔*/
    private void initPaint(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        gradientColors[0] = ContextCompat.getColor(context, R.color.order_details);//渐变色开始
        gradientColors[1] = ContextCompat.getColor(context, R.color.order_details);//渐变色结束
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int heightGradient = getHeight();
        // The off-screen layer is limited to width × height, so the SRC_IN step below blends only
        // with the pill drawn inside it.
        int layerId = canvas.saveLayer(0, 0, width, heightGradient, null, Canvas.ALL_SAVE_FLAG);

        RectF rectBg;
        // Scale rises above 1 once the fraction passes 0.5. The left edge then moves right while
        // the right edge stays fixed. Example: width 200, viewWidth 100, scale 1.3 gives left 60 +
        // 20 = 80 and right 200 - 20 - 5 = 175.
        if (scale > 1.0f) {
            rectBg = new RectF((scale - 1.0f) * width + this.viewWidth / 5, 0, width - this.viewWidth / 5 - 5, heightGradient);
        } else {
            // At or below scale 1 the left edge is fixed and the right edge grows. Example: scale
            // 0.3, width 200, viewWidth 100 gives left 25 and right 40. viewWidth / 5 uses integer
            // division.
            rectBg = new RectF(this.viewWidth / 5 + 5, 0, (scale * width) - this.viewWidth / 5, heightGradient);//底图指示器
        }
        canvas.drawRoundRect(rectBg, heightGradient / 2, heightGradient / 2, paint);
        // SRC_IN keeps the gradient only where the pill's pixels already are, so the full-width
        // rectangle below shows only inside the pill.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int[] gradientColorsTemp = new int[2];
        System.arraycopy(gradientColors, 0, gradientColorsTemp, 0, 2);
        Shader mShader = new LinearGradient(0, heightGradient / 2, width, heightGradient / 2, gradientColorsTemp, null, Shader.TileMode.MIRROR);
        paint.setShader(mShader);
        RectF rectF = new RectF(0, 0, width, heightGradient);
        canvas.drawRoundRect(rectF, 0, 0, paint);//中间渐变色指示器
        // Clearing the xfermode lets the next onDraw paint the pill with normal blending.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    /**设置此时选中的指标位置*/
    public void setCurrentCount(float count) {
        // scale = 0.3 + count × 1.4, so a count of 0.5 gives 1.0 and 1 gives 1.7. A count of 0 on
        // any page other than the first is treated as 1, giving 1.7.
        if (count == 0 && pageIndex != 0)
            count = 1.0f;
        scale = 0.3f + count * 2 * 0.7f;
        invalidate();
    }

    /**设置此时选中的指标位置*/
    public void setPageSelected(int position) {
        // Only records the index that setCurrentCount reads. It does not redraw.
        this.pageIndex = position;
    }
}
