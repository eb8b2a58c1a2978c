/*
 * Shows a swipeable full-screen gallery of a user's photos and videos, with one MediaFragment per
 * entry, and lets the user delete the entry in view. getLayoutId reads the start index, the
 * hide-delete flag and the entry list from the launching Intent. initViews builds the fragments
 * and the adapter from that list, and initData opens the pager at the start index. The field
 * position tracks the page in view and is shared by the page listener, the delete dialog and the
 * delete request. Leaving and a successful delete both end the activity with result code 3 and the
 * list in the "list" extra.
 */
package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DeleteFileRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.fragment.soulive.fragment.MediaFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SLBigImageActivity extends BaseNewSuperActivity {
    /**
     * Entry list from the Intent; after initViews its size matches fragments, one fragment per
     * entry, and the adapter reads this same list.
     */
    private ArrayList<SouChatUserBean> files;

    private RelativeLayout backLayout, deleteDialog;
    private Button cancelButton, okButton;
    private Animation openAnim, closeAnim;
    private TextView fileDeleteText, titleText, deleteDialogText;
    private CustomViewPager viewPager;
    /**
     * Index of the page in view; it starts at the Intent's "position" extra (default 0) and
     * changes on each page selection.
     */
    private int position;
    private ImagePagerAdapter adapter;
    private List<MediaFragment> fragments = new ArrayList<>();
    /**
     * When true, the delete link is hidden, so entries can only be viewed.
     */
    private boolean goneDel = false;

    @Override
    protected int getLayoutId() {
        // Besides naming the layout, this reads every Intent extra and loads the dialog
        // animations, so it must run before initViews and initData, which use these fields.
        openAnim = AnimationUtils.loadAnimation(this, R.anim.delete_anim_open);
        closeAnim = AnimationUtils.loadAnimation(this, R.anim.delete_anim_close);
        position = getIntent().getIntExtra("position", 0);
        goneDel = getIntent().getBooleanExtra("gone_del", false);
        files = (ArrayList<SouChatUserBean>) getIntent().getSerializableExtra("list");
        return R.layout.activity_look_big_image;
    }

    @Override
    protected void initViews() {
        // files2 is the same list object, so the removal below changes files; the list must hold
        // at least one entry.
        ArrayList<SouChatUserBean> files2 = files;
        // Drop a leading entry that has no file type
        if (TextUtils.isEmpty(files2.get(0).file_type)) {
            files.remove(0);
        }
        // Built after the removal so the fragment count equals the entry count; each fragment gets
        // its entry only when the adapter's getItem runs.
        for (int i = 0; i < files.size(); i++) {
            MediaFragment mediaFragment = new MediaFragment();
            fragments.add(mediaFragment);
        }
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments, files);
        deleteDialog = findView(R.id.delete_dialog);
        deleteDialogText = findView(R.id.delete_text);
        cancelButton = findView(R.id.delete_cancle);
        okButton = findView(R.id.delete_ok);
        backLayout = findView(R.id.look_back);
        fileDeleteText = findView(R.id.file_delete_text);
        viewPager = findView(R.id.big_image_viewpager);
        titleText = findView(R.id.look_title);
        if (goneDel) {
            fileDeleteText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.setScanScroll(true);
        // The title shows a 1-based index over the total, e.g. position 2 of 5 entries gives
        // "3/5".
        titleText.setText(position + 1 + "/" + files.size());
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // The dialog has no case in onClick, but registering a listener makes it clickable, so
        // taps on it stop there and do not reach the views beneath.
        deleteDialog.setOnClickListener(this);
        fileDeleteText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Notify the page being left before switching
                fragments.get(SLBigImageActivity.this.position).pauseVideo();
                titleText.setText(position + 1 + "/" + files.size());
                // Updated after pauseVideo so the next selection pauses this page, not the one
                // before it.
                SLBigImageActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_delete_text:
                // Type "0" picks the photo prompt; any other type picks the video prompt.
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
                // Sends the delete for the entry in view with the dialog already hidden; the
                // outcome arrives in onRequestSuccess or onRequestFailed.
                deleteFile(files.get(position).file_id, files.get(position).file_type);
                break;
            case R.id.delete_cancle:
                deleteDialog.startAnimation(closeAnim);
                deleteDialog.setVisibility(View.GONE);
                break;
            case R.id.look_back:
                Intent intent = new Intent();
                // Result code 3 with the list hands the caller the list as shown here, including
                // any dropped leading entry.
                intent.putExtra("list", files);
                setResult(3, intent);
                finish();
                break;
        }
    }

    private void deleteFile(String id, String type) {
        // Passing this as the callback routes the server reply to onRequestSuccess, tagged with
        // SOUCHAT_DELETE_FILE.
        DeleteFileRequest2 request = new DeleteFileRequest2("https://www.server.example/Chat/ChatUser/del_user_file", this, RequestCode.SOUCHAT_DELETE_FILE, this);
        request.setFileId(id);
        request.setFileType(type);
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (code.equals(RequestCode.SOUCHAT_DELETE_FILE)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optJSONObject returns null when "data" is missing, so the message is then empty.
                JSONObject data = jsonObject.optJSONObject("data");
                String message = data != null ? data.optString("message") : "";
                toastUtil.show(context, message);
                Intent intent = new Intent();
                // The local list is not changed on success; it is returned as it stands, and the
                // activity closes after showing the server's message.
                intent.putExtra("list", files);
                setResult(3, intent);
                finish();
            } catch (JSONException ex) {
                // On a malformed reply the activity stays open and no result is set.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String errorinfo, RequestCode code) {

    }

    @Override
    protected void onPostInit() {

    }

    class ImagePagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<MediaFragment> fragments;
        private List<SouChatUserBean> files;

        public ImagePagerAdapter(FragmentManager fm, List<MediaFragment> fragments, List<SouChatUserBean> files) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
            // Holds the activity's own list, the same object the activity reads and edits.
            this.files = SLBigImageActivity.this.files;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the prebuilt fragment and attaches its entry under "bean" each time the pager
            // asks for this page.
            MediaFragment fragment = fragments.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", files.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The page index doubles as the item id, which FragmentPagerAdapter uses to name each
            // fragment's tag.
            return position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-request every page whenever the data set
            // is reported changed.
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }
}
