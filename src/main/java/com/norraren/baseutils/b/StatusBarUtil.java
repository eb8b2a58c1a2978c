package com.norraren.baseutils.b;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar height and the colour of its icons.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * dark true: dark icons for a light status bar; false: light icons. Only API 23 and above can
     * change it.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * For a layout drawn under a transparent status bar: pads the content down by the status bar's
     * height.
     */
    public static void setStatusBarPadding(Context context) {
        View content = ((Activity) context).findViewById(android.R.id.content);
        content.setPadding(content.getPaddingLeft(), getStatusBarHeight(context), content.getPaddingRight(),
                content.getPaddingBottom());
    }
}
