package com.norraren.sousoudaojia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing a given view, at a given gravity and width, over a dimmed screen.
 */
public class CenterDialog extends Dialog {

    /**
     * @param cancelable whether back and a touch outside close it
     * @param dimAmount  0 (no dimming) to 1 (black)
     * @param gravity    a Gravity value for the window
     * @param width      window width in pixels, or a LayoutParams constant
     */
    public CenterDialog(Context context, boolean cancelable, View view, float dimAmount, int gravity, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = gravity;
            params.width = width;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
