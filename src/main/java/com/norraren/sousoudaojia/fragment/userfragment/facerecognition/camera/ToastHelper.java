package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from a string or a resource id through one reused Toast, so a new message replaces
 * the text of the one on screen instead of queueing another.
 */
public class ToastHelper {
    private Context context;
    private Toast toast;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void showShort(int resId) {
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void showLong(int resId) {
        show(context.getString(resId), Toast.LENGTH_LONG);
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public void show(String msg, int duration) {
        if (toast == null) {
            // The duration is fixed when this Toast is made; later calls only change the text, so
            // their duration argument is not applied.
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            // The Toast instance is kept after cancelling, so the next show reuses it.
            toast.cancel();
        }
    }
}
