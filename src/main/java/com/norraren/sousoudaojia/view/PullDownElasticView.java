package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The head a PullDownScrollView shows above its content while it is pulled down: one line telling
 * what letting go does.
 */
public class PullDownElasticView extends TextView {

    public PullDownElasticView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
