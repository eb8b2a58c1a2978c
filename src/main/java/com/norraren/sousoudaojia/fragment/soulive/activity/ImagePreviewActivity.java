/*
 * Lets the user page through the images whose URLs arrive in the intent extra "list". On each
 * image the user can toggle a selected or cancelled state, and confirming posts the URLs still
 * selected as a StringListBean on EventBus, then closes. getLayoutId reads the list and sets up
 * the image loader. initListeners builds one ImageView per URL and marks every image selected.
 * selectState maps each page index to the string "true" or "false". The page-change listener, the
 * checkbox and the confirm handler all read or change it, and currentPosition tells the checkbox
 * which page to toggle.
 */
package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.soulive.bean.StringListBean;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImagePreviewActivity extends BaseNewSuperActivity {
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;

    private ViewPager viewPager;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<String> imageUrls;

    private TextView cancelText;
    private TextView statusText;
    /**
     * Index of the page on screen; it starts at 0 to match the pager's first page and is updated
     * by onPageSelected.
     */
    private int currentPosition = 0;
    private ImageView checkBox;
    private LinearLayout backLayout;
    private TextView numText;

    /**
     * Holds 0..n-1, one entry per image; the confirm handler only checks whether it is empty.
     */
    private List<Integer> indexList = new ArrayList<>();
    private HashMap<Integer, String> selectState = new HashMap<>();

    @Override
    protected int getLayoutId() {
        // initListeners and onClick both use imageUrls, and the loader is needed to display the
        // images, so all of these are set here along with the layout id.
        imageUrls = (List<String>) getIntent().getSerializableExtra("list");
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDisplayOptions();
        return R.layout.activity_imagepreview;
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    protected void initViews() {
        numText = (TextView) findView(R.id.tv_num);
        statusText = (TextView) findView(R.id.tv_status);
        checkBox = (ImageView) findView(R.id.mCheckBox);
        cancelText = (TextView) findView(R.id.tv_cancel);
        backLayout = (LinearLayout) findView(R.id.back);

    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        // The counter starts at the first page, so 5 URLs show "1/5".
        numText.setText("1/" + imageUrls.size());
        for (int i = 0; i < imageUrls.size(); i++) {
            indexList.add(i);
            // Every image starts selected, so confirming without toggling anything posts the whole
            // list.
            selectState.put(i, "true");
            final String imageUrl = imageUrls.get(i);
            final ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageLoader.displayImage(imageUrl, imageView, displayOptions);
                }
            });
            imageViews.add(imageView);
        }

        // The adapter keeps this same imageViews list and does not copy it.
        final ImagePageAdapter adapter = new ImagePageAdapter(imageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the state stored for the page just selected, so the status text always
                // matches the visible image.
                if (selectState.get(position).equals("true")) {
                    statusText.setText("已选择");
                } else {
                    statusText.setText("已取消");
                }
                currentPosition = position;
                // Position is 0-based, so the third of 5 pages shows "3/5".
                numText.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state of the visible page and updates the status text to match.
                if (selectState.get(currentPosition).equals("true")) {
                    selectState.put(currentPosition, "false");
                    statusText.setText("已取消");
                } else {
                    statusText.setText("已选择");
                    selectState.put(currentPosition, "true");
                }
            }
        });
    }

    class ImagePageAdapter extends PagerAdapter {

        private List<ImageView> images;

        public ImagePageAdapter(List<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity check is enough.
            return view == object;
        }

        public void removeItem(int index) {
            images.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The ImageViews are built up front, so instantiateItem only attaches an existing view
            // and destroyItem detaches that same view.
            ImageView imageView = images.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back closes the screen without posting anything.
                finish();
                break;
            case R.id.tv_cancel:
                // With no images the removal pass is skipped and the unchanged list is still
                // posted.
                if (indexList.size() != 0) {
                    // walk backwards so a removal does not shift the indices still to be checked
                    for (int i = selectState.size() - 1; i >= 0; i--) {
                        // With URLs [a, b, c] and states {0:true, 1:false, 2:false}, i=2 removes
                        // c, i=1 removes b and i=0 keeps a, which leaves [a].
                        if (selectState.get(i).equals("false")) {
                            imageUrls.remove(i);
                        }
                    }
                }
                // The list posted is imageUrls itself after the removals, not a new list.
                EventBus.getDefault().post(new StringListBean(imageUrls));
                finish();
                break;
        }
    }
}
