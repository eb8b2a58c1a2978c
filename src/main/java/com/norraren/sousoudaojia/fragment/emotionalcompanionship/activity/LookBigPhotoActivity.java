/*
 * Full-screen viewer that pages through a list of image URLs, opening at a chosen index and
 * showing an "n/total" counter. getLayoutId reads the "list" and "mPosition" extras. initViews
 * attaches PhotoPagerAdapter and moves to that index. initListeners keeps the counter in step with
 * page changes and wires the back button. Each page loads its bitmap with Glide and resizes its
 * PhotoView to the screen width while keeping the image's aspect ratio.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velrevia.widget.photoview.PhotoView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 查看大图
 */

public class LookBigPhotoActivity extends BaseNewSuperActivity {

    @BindView(R.id.backLinear)
    LinearLayout backLinear;
    @BindView(R.id.currentPositionTv)
    TextView currentPositionTv;
    @BindView(R.id.mCustomViewPager)
    CustomViewPager mCustomViewPager;

    /**
     * Filled from the intent before the views are set up; every page, the counter and getCount
     * read it.
     */
    private ArrayList<String> photoUrls;
    /**
     * Index of the photo to open first; it defaults to 0 when the extra is missing.
     */
    private int currentPosition = 0;
    /**
     * Screen width in pixels; each loaded photo is drawn at exactly this width.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        // The extras are read here so photoUrls and currentPosition are set once getLayoutId has
        // run; initViews depends on both being filled.
        Intent fromIntent = getIntent();
        if (fromIntent != null) {
            photoUrls = (ArrayList<String>) fromIntent.getSerializableExtra("list");
            currentPosition = fromIntent.getIntExtra("mPosition", 0);
        }
        return R.layout.activity_look_bigphoto;
    }

    @Override
    protected void initViews() {
        screenWidth = ScreenUtil.getScreenWidth(context);
        mCustomViewPager.setScanScroll(true);
        mCustomViewPager.setCurrentItem(currentPosition);
        // The counter is 1-based: opening index 2 of a five-photo list shows "3/5".
        currentPositionTv.setText((currentPosition + 1) + "/" + photoUrls.size());
        mCustomViewPager.setAdapter(new PhotoPagerAdapter());
        // Called again after the adapter is attached, so the pager opens on currentPosition now
        // that pages exist.
        mCustomViewPager.setCurrentItem(currentPosition);

    }

    @Override
    protected void initListeners() {
        // The activity handles this click itself; onClick finishes when the view has the back
        // button's id.
        backLinear.setOnClickListener(this);
        mCustomViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same 1-based format as initViews and is refreshed on every page the
                // user settles on.
                currentPositionTv.setText((position + 1) + "/" + photoUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {

    }

    @Override
    public void onClick(View v) {
        // Only the back container is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.backLinear:
                finish();
                break;
        }
    }

    protected void loadData() {

    }


    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Inflated without attaching; the view is added to the container below and removed
            // again in destroyItem.
            View view = getLayoutInflater().inflate(R.layout.big_photo_item_layout, container, false);
            final PhotoView photoView = view.findViewById(R.id.photoView);
            // Loads the image as a raw Bitmap so its real pixel size is known before the view is
            // sized.
            Glide.with(context)
                    .asBitmap()
                    .load(photoUrls.get(position))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                      @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                float width = resource.getWidth();
                                float height = resource.getHeight();
                                float showHeight;
                                // Both branches yield screenWidth * height / width: on a 1080 px
                                // screen, an 800x400 image gets 1080 / 2 = 540, and a 400x800
                                // image gets 2 * 1080 = 2160.
                                if (width > height) {
                                    showHeight = screenWidth / (width / height);
                                } else {
                                    showHeight = (height / width) * screenWidth;
                                }
                                photoView.setImageBitmap(resource);
                                // FIT_XY stretches the bitmap to the view's box, and the box has
                                // been given the image's own aspect ratio, so the proportions are
                                // kept.
                                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Requires the PhotoView's parent in big_photo_item_layout to be a
                                // LinearLayout; any other parent type makes this cast fail.
                                LinearLayout.LayoutParams photoLp = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                                photoLp.width = screenWidth;
                                photoLp.height = (int) showHeight;
                                photoView.setLayoutParams(photoLp);
                            }

                        }
                    });
            // ViewPager expects instantiateItem to add the page itself; the same view is returned
            // as the page's key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Undoes the addView in instantiateItem when the pager drops a page.
            container.removeView((View) object);
        }

    }
}
