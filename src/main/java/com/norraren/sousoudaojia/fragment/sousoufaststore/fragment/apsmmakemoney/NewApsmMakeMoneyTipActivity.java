/*
 * Shows a tips screen whose layout comes from a resource, with a fixed title and a back row that
 * closes the screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.apsmmakemoney;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class NewApsmMakeMoneyTipActivity extends Activity{
    private RelativeLayout backLayout;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_apsm_make_money_tips);
        // Both lookups need the content view set first, because findViewById searches the layout
        // just attached.
        this.backLayout = this.findViewById(R.id.save_money_back_rl);
        this.titleView = this.findViewById(R.id.save_money_title_txt);
        // Back only finishes the activity; no result is returned to the caller.
        this.backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                NewApsmMakeMoneyTipActivity.this.finish();
            }
        });
        this.titleView.setText("佣金提现时间");
        super.onCreate(savedInstanceState);
    }
}
