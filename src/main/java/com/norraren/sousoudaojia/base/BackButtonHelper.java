/*
 * Gives an activity's back image a click listener that sets RESULT_OK, finishes the activity and
 * prints it; attachTo installs the shared clickListener, so the activity given to the constructor
 * is the one closed.
 */
package com.norraren.sousoudaojia.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * BackButtonHelper
 */
public class BackButtonHelper {

    private Activity activity;


    private ImageView imageView;

    public BackButtonHelper(Activity activity) {
        this.activity = activity;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //结果需在finish()之前设置才会返回给调用方
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            System.out.println(activity);
        }
    };

    public void attachTo(ImageView v) {
        v.setOnClickListener(clickListener);
    }

}
