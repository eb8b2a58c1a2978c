/*
 * Builds, but does not show, an alert dialog with a title, a message, and positive and negative
 * buttons. Callers must call show() themselves. A null listener is allowed and just makes its
 * button dismiss the dialog.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Builds the two-button dialogs of the face-recognition screens. */
public class DialogUtils {

    public static AlertDialog createDialog(Context context, String title, String message,
            String positiveText, DialogInterface.OnClickListener positiveListener,
            String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
