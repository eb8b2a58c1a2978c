/*
 * Clips an ImageView's drawing to a rounded rectangle. The clip path is rebuilt from the current
 * size on every draw before the normal image drawing runs. save/restore keep the clip from
 * affecting anything drawn after this view.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that draws its image clipped to a rectangle with rounded corners. */
public class XCRoundRectImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * The corner radius is fixed at 8 dp when the view is built, for example 16 px at density 2.
     */
    private final float radius;

    public XCRoundRectImageView(Context context) {
        this(context, null);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are reset on each draw, so the clip follows size changes without any separate
        // size hook.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip must be in place before super.onDraw so the image is drawn only inside the
        // rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
