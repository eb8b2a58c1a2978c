/*
 * Shows one image loaded from a URL under a title bar. The title and URL arrive as the intent
 * extras "title" and "url". getLayoutId styles the window before it returns the layout. initViews
 * then fills the bound views and makes the back layout close the activity.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.baseutils.b.StatusBarUtil;

public class SaveMoneySkipImageActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.skip_image_title)
    RelativeLayout skip_image_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.save_money_skip_image)
    ImageView saveMoneySkipImage;

    @Override
    protected int getLayoutId() {
        // Only on API 23 and up is the layout drawn under a fully transparent status bar; on older
        // versions the status bar is left unchanged.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            //设置状态栏全透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_apsm_skip_image;
    }

    @Override
    protected void initViews() {
        // Hands the title bar to the base class's padding helper, because with the layout flags
        // above the content starts beneath the status bar.
        setTitleBarPadding(skip_image_title,SaveMoneySkipImageActivity.this);
        // Either extra is null if the caller did not put it in the intent; setText with null shows
        // empty text.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        saveMoneyTitleTxt.setText(title);
        Glide.with(this).load(url).into(saveMoneySkipImage);
        saveMoneyBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
