/*
 * Shows a horizontally scrolling carousel of profile cards and sends taps on the bottom controls
 * to other screens. initData inflates ten card views through createPageView, and each card loads
 * its picture with options from buildDisplayOptions; the list then goes to ViewPagerAdapter and
 * that adapter to the ViewPager. onResumeAction sets the scaling transformer, page margin and
 * offscreen limit. initListeners forwards touches on the surrounding layout to the pager.
 * ButterKnife fills the annotated fields in onCreate and routes clicks on the four bound controls
 * to onViewClicked.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ScalePageTransformer;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter.ViewPagerAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.view.RoundedCornerDisplayer;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EmotionalCompanionshipHome extends BaseNewSuperActivity {


    @BindView(R.id.emotionalconmpanionship_backimage)
    ImageView emotionalconmpanionshipBackimage;
    @BindView(R.id.emotionalconmpanionship_back)
    ImageView emotionalconmpanionshipBack;
    @BindView(R.id.emotionalconmpanionship_title)
    RelativeLayout emotionalconmpanionshipTitle;
    @BindView(R.id.emotionalconmpanionship_viewpager_rl)
    LinearLayout emotionalconmpanionship_viewpager_rl;
    @BindView(R.id.emotionalconmpanionship_viewpager)
    ViewPager emotionalconmpanionshipViewpager;
    @BindView(R.id.emotionalconmpanionship_message)
    TextView emotionalconmpanionshipMessage;
    @BindView(R.id.emotionalconmpanionship_video)
    TextView emotionalconmpanionshipVideo;
    @BindView(R.id.emotionalconmpanionship_usercenter)
    CircleImageView emotionalconmpanionshipUsercenter;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Card views in page order, filled by initData and then handed to pagerAdapter through
     * setViews.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Fallback drawables for a failed or empty image URI. buildDisplayOptions picks one at random for
     * each card.
     */
    int[] placeholderImages = {
            R.drawable.topall_corners_imageloader,
            R.drawable.topall_corners_imageloader1,
            R.drawable.topall_corners_imageloader2,
            R.drawable.topall_corners_imageloader3,
            R.drawable.topall_corners_imageloader4,
            R.drawable.topall_corners_imageloader5,
            R.drawable.topall_corners_imageloader6,
            R.drawable.topall_corners_imageloader7,
    };

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emotionalconmpanionship_layout;
    }

    @Override
    protected void initData() {
        pagerAdapter = new ViewPagerAdapter();
        // All ten cards are created up front with the same text, and the list is filled before the
        // adapter is attached to the pager.
        for (int i=0;i<10;i++){
            pageViews.add(createPageView(i,"352525"));
        }
        pagerAdapter.setViews(pageViews);
        emotionalconmpanionshipViewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initListeners() {
        // 将外层布局的触摸事件转交给 ViewPager，使两侧露出的页面也能滑动
        emotionalconmpanionship_viewpager_rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the pager's own result, so the outer layout reports the touch as
                // consumed only when the ViewPager consumed it.
                return emotionalconmpanionshipViewpager.dispatchTouchEvent(event);
            }
        });

    }


    @Override
    protected void onResumeAction() {
        // Passing false keeps the normal child drawing order while ScalePageTransformer is applied
        // to each page as it scrolls.
        emotionalconmpanionshipViewpager.setPageTransformer(false,
                        new ScalePageTransformer());
        // Keeps up to five pages on each side of the current one attached instead of letting the
        // adapter destroy and rebuild them, so with ten cards nearly all stay built while
        // scrolling.
        emotionalconmpanionshipViewpager.setOffscreenPageLimit(5);
        // The margin is given in pixels, so the visible gap between cards changes with screen
        // density.
        emotionalconmpanionshipViewpager.setPageMargin( 19);

    }
    private View createPageView(int i, String s) {
        // Inflated with a null parent, so layout_* attributes on the card layout's root are not
        // applied and the ViewPager supplies the page's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_emotionalconmpanionship_view, null);
        ImageView viewpager_ImageView= (ImageView) view.findViewById(R.id.viewpager_emotionalconmpanionship_viewimage);
        TextView viewpager_TextView= (TextView) view.findViewById(R.id.viewpager_emotionalconmpanionship_viewname);
        TextView viewpager_age= (TextView) view.findViewById(R.id.viewpager_emotionalconmpanionship_cit);
        ImageView viewpager_seximage= (ImageView) view.findViewById(R.id.viewpager_emotionalconmpanionship_viewseximage);
        // Each card gets its own options object, so a failed or empty URI shows one of the rounded
        // placeholders chosen for that card.
        imageLoader.displayImage("", viewpager_ImageView, buildDisplayOptions());
        if ("2".equals("")){
            viewpager_seximage.setImageResource(R.drawable.attention_woman_icon);
        }else{
            viewpager_seximage.setImageResource(R.drawable.attention_man_icon);
        }
        // The name line and the second text line both show the string s.
        viewpager_TextView.setText(s);
        viewpager_age.setText(s);
        return view;
    }
    /**
     * Builds fresh options on every call and also overwrites the shared displayOptions field. The
     * fail and empty-URI placeholders are drawn separately, so they can differ.
     */
    private DisplayImageOptions buildDisplayOptions() {
        // Images are cached in memory and on disk, scaled to fill the target exactly, honour EXIF
        // orientation, and decode as RGB_565, which uses two bytes per pixel instead of four for
        // ARGB_8888. They are drawn through RoundedCornerDisplayer with 40 and 1.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderImages[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(placeholderImages[RandomUtil.randomInt(7)]).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new RoundedCornerDisplayer(40, 1))
                .build();// 构建完成
        return displayOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate because the generated binding looks views up from the
        // window's decor view, so the layout must already be set or the required-view lookups
        // throw.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.emotionalconmpanionship_message, R.id.emotionalconmpanionship_video, R.id.emotionalconmpanionship_usercenter,R.id.emotionalconmpanionship_back})
    public void onViewClicked(View view) {
        // Only the video and user-centre ids open another screen, and any other id falls out of
        // the switch with no action.
        switch (view.getId()) {
            case R.id.emotionalconmpanionship_message:
                break;
            case R.id.emotionalconmpanionship_video:
                // Starts the live push screen without finishing this one, so pressing back returns
                // here.
                EmotionalCompanionshipHome.this.startActivity(new Intent(context, EmotionalCompanionshipLivePush.class));
                break;
            case R.id.emotionalconmpanionship_usercenter:
                EmotionalCompanionshipHome.this.startActivity(new Intent(context, EmotionUserCenterActivity.class));
                break;
        }
    }
}
