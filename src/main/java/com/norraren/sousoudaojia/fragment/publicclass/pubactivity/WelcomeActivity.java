/*
 * Shows the welcome layout after clearing the window background drawable, so only the layout's own
 * background is drawn, and then calls initUi from onCreate.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.norraren.sousoudaojia.R;

/**
 * 欢迎界面
 */

public class WelcomeActivity extends Activity {

    private Button firstButton, secondButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_welcome);
        initUi();

    }

    private void initUi() {

    }

}
