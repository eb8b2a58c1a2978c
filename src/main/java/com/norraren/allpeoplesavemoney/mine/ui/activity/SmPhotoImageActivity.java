/*
 * Shows one image full width under a title bar. The image URL comes from the "url" intent extra.
 * The image view's height is set to the screen width, and the image is loaded through the base
 * class's imageLoader. The back button closes the screen.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;

import org.xutils.common.util.DensityUtil;

/**
 * Description：查看大图
 */
public class SmPhotoImageActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.apsmCodeImageView)
    ImageView apsmCodeImageView;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;

    private String imageUrl;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_photo_imageview;
    }

    @Override
    protected void initListeners() {
        // The URL is read here and passed straight to the loader below; a missing extra gives
        // null.
        imageUrl = getIntent().getStringExtra("url");

        // Only one image is shown, so the position label is fixed text.
        apsTitleTv.setText("1/1");

        //按屏幕尺寸设置图片高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) apsmCodeImageView.getLayoutParams();
        // Setting the height to the screen width gives a square area, assuming the view fills the
        // width. The layout params are cast to LinearLayout's type, so the view's parent must be a
        // LinearLayout.
        params.height = DensityUtil.getScreenWidth();
        apsmCodeImageView.setLayoutParams(params);

        //加载图片
        imageLoader.displayImage(imageUrl, apsmCodeImageView, displayOptions);

    }


    /**
     * Takes no arguments because only one view is bound to it.
     */
    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }
}
