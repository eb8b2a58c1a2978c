package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import android.app.Activity;
import android.os.Handler;

/**
 * The carousel's handler, on the main thread of the activity it is made for.
 */
public class AutoScrollHandler extends Handler {

    public AutoScrollHandler(Activity activity) {
        super(activity.getMainLooper());
    }
}
