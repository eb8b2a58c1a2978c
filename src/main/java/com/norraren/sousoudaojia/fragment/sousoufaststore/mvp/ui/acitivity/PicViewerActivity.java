/*
 * Shows a list of picture URLs in a swipeable pager, starting at an optional index. The intent
 * supplies the URL list as "list" and the start index as a numeric string under "position". When
 * the list has exactly five entries and the third is empty, that entry is removed and the start
 * index is shifted down if it came after it. The title shows the page number out of the total
 * while the user scrolls, and each page is built as a PictureSlideFragment for one URL.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.PictureSlideFragment;

import java.util.ArrayList;

public class PicViewerActivity extends AppCompatActivity {
    private LinearLayout backLayout;
    private TextView titleTv;
    private ViewPager viewPager;
    private int position = 0;
    private ArrayList<String> pictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        pictures = getIntent().getStringArrayListExtra("list");
        if(!TextUtils.isEmpty(getIntent().getStringExtra("position"))){
            // The index arrives as a string; when it is missing or empty, paging starts at 0.
            position = Integer.parseInt(getIntent().getStringExtra("position"));
        }
        // Example: five items with index 2 empty and position 4 leaves four items and position 3;
        // a position of 2 stays 2 and now points at the former fourth item.
        if (pictures.size() == 5 && TextUtils.isEmpty(pictures.get(2))) {//列表为5项且第3项为空时，移除空的图片url
            pictures.remove(2);
            if (position > 2) {
                position--;
            }
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        titleTv = (TextView) findViewById(R.id.title_tv);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is set from scroll callbacks, e.g. page index 1 of 4 shows "2/4".
                titleTv.setText(String.valueOf(position + 1) + "/" + pictures.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * The state adapter creates a new fragment per page through getItem, reading the possibly
     * trimmed pictures list.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Fragment getItem(int position) {
            return PictureSlideFragment.newInstance(pictures.get(position));
        }
    }
}
