/*
 * Animates the view's own scale and translation, pivoting on its top-left corner, between the
 * rectangle given to setOriginalInfo and its laid-out bounds over 300 ms. transformIn first jumps
 * to that rectangle and then grows to scale 1 with no offset; transformOut shrinks back from
 * wherever the view is. setOriginalInfo must come first, and the listener hears the mode of each
 * animation once it ends.
 */
package com.norraren.sousoudaojia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that grows from the rectangle the picture had on the previous screen to its own
 * bounds (transformIn, mode 1) and shrinks back to it (transformOut, mode 2).
 */
public class SmoothImageView extends ImageView {

    public static final int STATE_TRANSFORM_IN = 1;
    public static final int STATE_TRANSFORM_OUT = 2;

    private static final long DURATION = 300;

    /**
     * The screen rectangle the picture came from; all values are zero until setOriginalInfo is
     * called.
     */
    private int originalWidth;
    private int originalHeight;
    private int originalLocationX;
    private int originalLocationY;
    private OnTransformListener transformListener;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The picture's size and its position on the screen before this view opened.
     */
    public void setOriginalInfo(int width, int height, int locationX, int locationY) {
        originalWidth = width;
        originalHeight = height;
        originalLocationX = locationX;
        originalLocationY = locationY;
    }

    public void transformIn() {
        // Runs once the view is attached and laid out, so its own size is known.
        post(new Runnable() {
            @Override
            public void run() {
                moveToOriginal();
                animateTo(1f, 1f, 0f, 0f, STATE_TRANSFORM_IN);
            }
        });
    }

    public void transformOut() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // The on-screen location includes the current translation, so the translation is
        // subtracted to get the untranslated position the target offset is measured from.
        animateTo(scaleOf(originalWidth, getWidth()), scaleOf(originalHeight, getHeight()),
                originalLocationX - (location[0] - getTranslationX()),
                originalLocationY - (location[1] - getTranslationY()), STATE_TRANSFORM_OUT);
    }

    public void setOnTransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    /**
     * E.g. a 1080 px wide view at screen (0, 200) coming from a 270 px picture at (100, 400) gets
     * scale 0.25 and translation (100, 200), covering the small picture exactly.
     */
    private void moveToOriginal() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        setPivotX(0);
        setPivotY(0);
        setScaleX(scaleOf(originalWidth, getWidth()));
        setScaleY(scaleOf(originalHeight, getHeight()));
        setTranslationX(originalLocationX - location[0]);
        setTranslationY(originalLocationY - location[1]);
    }

    private void animateTo(float scaleX, float scaleY, float translationX, float translationY, final int mode) {
        // A top-left pivot makes the scaled view keep its left and top edges at the translated
        // position, which the offsets passed in assume.
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(scaleX).scaleY(scaleY).translationX(translationX).translationY(translationY)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (transformListener != null) {
                            transformListener.onTransformComplete(mode);
                        }
                    }
                }).start();
    }

    private static float scaleOf(int original, int own) {
        // A view not yet measured keeps scale 1 instead of dividing by zero.
        return own == 0 ? 1f : (float) original / own;
    }

    public interface OnTransformListener {
        void onTransformComplete(int mode);
    }
}
