/*
 * Shows a swipeable full-screen gallery of photos and videos built directly from views, with a
 * shared start button that plays the video on the page in view and a delete dialog for the current
 * entry. getLayoutId reads the Intent extras and trims the list. initData attaches the adapter and
 * a page listener that keeps the title and start button in step with the field position, and
 * setPrimaryItem points the start button at the current video page. A successful delete removes
 * the entry locally and rebuilds the pages. The activity closes with result code 3 when the list
 * empties, on the back link or on the back key.
 */
package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DeleteFileRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SouLBigImageActivity extends BaseNewSuperActivity {
    private ArrayList<SouChatUserBean> files;

    private RelativeLayout backLayout, deleteDialog;
    private Button cancelButton, okButton;
    private Animation openAnim, closeAnim;
    private TextView fileDeleteText, titleText, deleteDialogText;
    private ImageView videoStartButton;
    private CustomViewPager viewPager;
    /**
     * Index of the page in view, from the Intent's "position" extra; the delete flow reads it and
     * each page selection writes it.
     */
    private int position;
    private boolean isHead = false, needDel;

    @Override
    protected int getLayoutId() {
        openAnim = AnimationUtils.loadAnimation(this, R.anim.delete_anim_open);
        closeAnim = AnimationUtils.loadAnimation(this, R.anim.delete_anim_close);
        position = getIntent().getIntExtra("position", 0);
        isHead = getIntent().getBooleanExtra("is_head", false);
        // Defaults to true, so the delete link shows unless the caller passes "need_del" as false.
        needDel = getIntent().getBooleanExtra("need_del", true);
        files = (ArrayList<SouChatUserBean>) getIntent().getSerializableExtra("list");
        // Drop a leading entry that has no file type
        if (TextUtils.isEmpty(files.get(0).file_type)) {
            files.remove(0);
        }
        return R.layout.activity_look_big_image;
    }

    @Override
    protected void initViews() {
        videoStartButton = findView(R.id.video_start);
        backLayout = findView(R.id.look_back);
        deleteDialog = findView(R.id.delete_dialog);
        deleteDialogText = findView(R.id.delete_text);
        cancelButton = findView(R.id.delete_cancle);
        okButton = findView(R.id.delete_ok);
        fileDeleteText = findView(R.id.file_delete_text);
        viewPager = findView(R.id.big_image_viewpager);
        titleText = findView(R.id.look_title);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        fileDeleteText.setOnClickListener(this);
        deleteDialog.setOnClickListener(this);
        // setPrimaryItem replaces this listener once a video page becomes current; onClick has no
        // case for this button.
        videoStartButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(true);
        // For example, start index 0 with 4 entries shows "1/4".
        titleText.setText(position + 1 + "/" + files.size());
        if (!needDel) {
            fileDeleteText.setVisibility(View.GONE);
        }
        // Covers the first page: when the start index is 0, setCurrentItem below fires no
        // selection, so the button must be set here.
        if (files.get(position).file_type.equals("1")) {
            videoStartButton.setVisibility(View.VISIBLE);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleText.setText(position + 1 + "/" + files.size());
                SouLBigImageActivity.this.position = position;
                // Type "1" shows the start button; any other type hides it.
                if (files.get(position).file_type.equals("1")) {
                    videoStartButton.setVisibility(View.VISIBLE);
                } else {
                    videoStartButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the listener is set, so a jump to a later page runs onPageSelected and
        // updates the title and the button.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_delete_text:
                if (files.get(position).file_type.equals("0")) {
                    deleteDialogText.setText("要删除这张照片吗？");
                } else {
                    deleteDialogText.setText("要删除这个视频吗？");
                }
                deleteDialog.setVisibility(View.VISIBLE);
                deleteDialog.startAnimation(openAnim);
                break;
            case R.id.delete_ok:
                deleteDialog.startAnimation(closeAnim);
                deleteDialog.setVisibility(View.GONE);
                deleteFile(files.get(position).file_id, files.get(position).file_type);
                break;
            case R.id.delete_cancle:
                deleteDialog.startAnimation(closeAnim);
                deleteDialog.setVisibility(View.GONE);
                break;
            case R.id.look_back:
                // Result code 3 here carries no Intent data.
                setResult(3);
                finish();
                break;
        }
    }

    private void deleteFile(String id, String type) {
        DeleteFileRequest2 request = new DeleteFileRequest2("https://www.server.example/Chat/ChatUser/del_user_file", this, RequestCode.SOUCHAT_DELETE_FILE, this);
        request.setFileId(id);
        request.setFileType(type);
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (code.equals(RequestCode.SOUCHAT_DELETE_FILE)) {
            // Removed before the reply is parsed, so the entry leaves the pager even if the JSON
            // is malformed.
            files.remove(position);
            // position now names the entry that followed the deleted one; e.g. deleting index 1 of
            // 3 leaves 2 entries and the title "2/2".
            titleText.setText(position + 1 + "/" + files.size());
            viewPager.removeAllViews();
            // Because getItemPosition returns POSITION_NONE, this makes the pager destroy and
            // re-create every page against the shortened list.
            pagerAdapter.notifyDataSetChanged();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.optJSONObject("data");
                String message = data != null ? data.optString("message") : "";
                toastUtil.show(context, message);
                // An empty list leaves nothing to show, so the activity closes.
                if (files.size() == 0) {
                    setResult(3);
                    finish();
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds pages straight from views, an ImageView for type "0" and a VideoView otherwise; each
     * page object is the view itself, which isViewFromObject relies on.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final VideoView videoView;
            if (files.get(position).file_type.equals("0")) {
                ImageView iv = new ImageView(SouLBigImageActivity.this);
                // Image pages are added to the container at once and loaded from file_url.
                imageLoader.displayImage(files.get(position).file_url, iv, displayOptions);
                container.addView(iv);
                return iv;
            } else {
                videoView = new VideoView(SouLBigImageActivity.this);
                // Turns the whole pager background black, not just this page.
                container.setBackgroundColor(Color.parseColor("#000000"));
                // The video view is only attached once playback is started
                videoView.setTag(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = Uri.parse(files.get(position).file_url);
                        videoView.setVideoURI(uri);
                        container.addView(videoView);
                        videoView.start();
                        videoStartButton.setVisibility(View.GONE);
                    }
                });
                // After playback the view is detached and the button returns, so the next tap
                // re-adds and restarts it.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoStartButton.setVisibility(View.VISIBLE);
                        container.removeView(videoView);
                    }
                });
            }
            // A video page is returned without being added to the container, so it stays off
            // screen until its start action runs.
            return videoView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof VideoView) {
                // Only video pages change the listener; on an image page onPageSelected hides the
                // button.
                videoStartButton.setOnClickListener((View.OnClickListener) ((View) object).getTag());
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned when the pager drops the page.
            container.removeView((View) object);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the activity the same way as the back link, with result code 3.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(3);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestFailed(String errorinfo, RequestCode code) {

    }

    @Override
    protected void onPostInit() {

    }
}
