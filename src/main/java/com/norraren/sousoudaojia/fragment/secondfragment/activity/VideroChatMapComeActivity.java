/*
 * Shows a translucent overlay. The window background is removed and the layout background is set
 * to alpha 100 of 255, so the screen below shows through. A tap anywhere closes it and plays the
 * exit animation for both transition directions.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.norraren.sousoudaojia.R;

/**
 * @Description 半透明提示页，点击后关闭
 **/
public class VideroChatMapComeActivity extends Activity {
    private RelativeLayout mapLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.video_chat_map_come_activity);
        mapLayout = (RelativeLayout) findViewById(R.id.video_map_come);
        mapLayout.getBackground().setAlpha(100);
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.popup_background_exit, R.anim.popup_background_exit);
            }
        });
    }

}
