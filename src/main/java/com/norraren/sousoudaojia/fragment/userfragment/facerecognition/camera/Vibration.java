/*
 * Runs the device vibrator for a set time or a pattern, taking the service from the application
 * context on each call.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.content.Context;
import android.os.Vibrator;

public class Vibration {

    public static void vibrate2(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void vibratePattern(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second entry until cancelled, while -1 plays
        // it once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
