/*
 * Full-screen pager over a list of image URLs, opened at a given index. Each page is an ImageView
 * created on demand and filled by the base class's imageLoader with displayOptions. The title
 * shows the 1-based page number over the list size. Leaving by the back view or the back key
 * returns result code 3 with the list under list.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;

/**
 * 这个是用来放大查看的图片
 */

public class LookBigImageActivity extends BaseNewSuperActivity {
    private RelativeLayout backLayout;
    private TextView deleteText;
    private TextView titleText;
    private CustomViewPager bigImagePager;
    /**
     * Start page from the position extra, 0 by default; updated as pages are selected.
     */
    private int currentPosition;
    private ArrayList<String> imageUrls;
    /**
     * need_del defaults to true, so the delete text stays visible unless the caller passes false.
     */
    private boolean needDelete;
    /**
     * Set from is_head; when true the pager is told not to scroll and the title total is fixed at
     * 1.
     */
    private boolean isHead = false;

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("position", 0);
        isHead = intent.getBooleanExtra("is_head", false);
        needDelete = intent.getBooleanExtra("need_del", true);
        // Read as a Serializable; LookAllPictureActivity puts it with putStringArrayListExtra, and
        // the ArrayList it stores satisfies this cast.
        imageUrls = (ArrayList<String>) intent.getSerializableExtra("list");
        return R.layout.activity_look_big_image;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findView(R.id.look_back);
        deleteText = (TextView) findView(R.id.file_delete_text);
        bigImagePager = (CustomViewPager) findView(R.id.big_image_viewpager);
        titleText = (TextView) findView(R.id.look_title);
    }

    @Override
    protected void initData() {
        bigImagePager.setAdapter(imagePagerAdapter);
        // The adapter is set before setCurrentItem so the requested page exists; e.g. position 2
        // with 5 URLs shows the third image and the title 3/5.
        bigImagePager.setCurrentItem(currentPosition);
        if (isHead) {
            bigImagePager.setScanScroll(false);
            titleText.setText((currentPosition + 1) + "/" + 1);
        } else {
            titleText.setText((currentPosition + 1) + "/" + imageUrls.size());
        }

        if (!needDelete) {
            deleteText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        bigImagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title and currentPosition in step with swipes; the total here is the
                // list size even in head mode.
                titleText.setText((position + 1) + "/" + imageUrls.size());
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * destroyItem removes pages that are left from the container.
     */
    PagerAdapter imagePagerAdapter = new PagerAdapter() {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(LookBigImageActivity.this);
            imageLoader.displayImage(imageUrls.get(position),imageView,displayOptions);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged
            // and build it again.
            return POSITION_NONE;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_back:
                Intent intent = new Intent();
                intent.putExtra("list", imageUrls);
                // Result code 3 plus the list lets the caller read the URLs back.
                setResult(3, intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent();
                intent.putExtra("list", imageUrls);
                setResult(3, intent);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }

    @Override
    protected void onPostInit() {

    }
}
