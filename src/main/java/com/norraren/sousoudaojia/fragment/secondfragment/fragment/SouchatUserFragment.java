/*
 * Shows and edits the current user's chat profile: a pull-to-zoom header with avatar, name, sex,
 * approval state and tags, above a grid of uploaded pictures and videos. loadUserInfo fetches the
 * profile, and onRequestSuccess routes each reply by its RequestCode, so profile data goes to
 * parseUserInfo, which fills the fields and views. Taps either slide in one of two bottom sheets
 * (selectView for adding work, updateView for the avatar and name) or launch other screens with
 * startActivityForResult. onActivityResult turns returned photos into compressed copies and
 * uploads them, or saves a chosen tag, and each successful upload or save calls loadUserInfo again
 * so the screen shows what the server holds. The fields filled by parseUserInfo, and
 * cameraImagePath, which is set before the camera opens, are the state that later clicks and
 * results read.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.SaveUserInfoRequest;
import com.norraren.sousoudaojia.request.UserInfoRequest3;
import com.norraren.sousoudaojia.request.UploadPicRequest;
import com.norraren.sousoudaojia.request.UploadVideoRequest;
import com.norraren.sousoudaojia.entity.SouChatUserBean;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.PicGridAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatApproveActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatEditTextActivity;
import com.norraren.sousoudaojia.fragment.soulive.activity.PhotoSelectActivity;
import com.norraren.sousoudaojia.fragment.soulive.activity.SLBigImageActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.GetTypeTopicActivity;
import com.norraren.sousoudaojia.util.BitmapUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.resilience.PullToZoomScrollViewEx;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is both the click listener for every bound view and the callback for every HTTP
 * request it starts, so both onClick and onRequestSuccess dispatch on an id or code.
 */
public class SouchatUserFragment extends Fragment implements View.OnClickListener, HttpCallback {
    /**
     * The two camera codes differ only in which sheet started the capture; onActivityResult
     * handles both the same way. The codes 0 and 8 are used as bare literals for the photo picker
     * and the tag picker.
     */
    public static final int REQUEST_CAMERA_UPDATE = 1;
    //上传作品
    public static final int REQUEST_CAMERA_MAKE = 2;
    /**
     * The literal 3 passed by the grid, name and intro launches equals this value, so returning
     * from any of those screens also reloads the profile.
     */
    public static final int REQUEST_EDIT_TEXT = 3;
    public static final int REQUEST_PICK_ALBUM = 4;
    /**
     * Filled by initScrollView from three separately inflated layouts that are handed to the
     * pull-to-zoom scroll view.
     */
    private View contentView, zoomView, headerView;
    private MyGridView picGridView;
    private PicGridAdapter picAdapter;
    /**
     * Index 0 always holds an empty placeholder bean that backs the grid's "add" cell; uploaded
     * files start at index 1.
     */
    private List<SouChatUserBean> picList = new ArrayList<>();
    private RelativeLayout emptyTagLayout, approveLayout, tagLayout, uploadFileLayout;
    private LinearLayout backLayout, selectView, updateView;
    private ImageView moreImage, positionImage, zoomImage, sexImage, uploadImage;
    private TextView nameText, companyText, positionText, distanceText, picCountText, editPersonText, uploadText;
    private TagFlowLayout tagFlowLayout;
    /**
     * tagsText holds the current tag names joined with commas, as handed to the tag picker;
     * cameraImagePath is written by takePhoto and read when the camera returns.
     */
    private String cameraImagePath, tagsText = "", approveImage;
    private Button takePicButton, albumPicButton, updateNameButton, updateCancelButton, selectPictureButton, makePictureButton, cancelPopButton;
    Animation closeAnim, showAnim;
    /**
     * Cast from the host in initViews, so the fragment can only be attached to a
     * BaseFragmentActivity; hideBottomBar and showBottomBar are called around every sheet.
     */
    BaseFragmentActivity activity;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    /**
     * All but selectedTagId are set from the server reply in parseUserInfo; selectedTagId comes
     * back from the tag picker and is what saveUserInfo sends.
     */
    private String selectedTagId = "", commentUrl, approveStatus, company, position, approveId, userName, userUrl;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The steps below must keep this order: initScrollView inflates through hostActivity,
        // initViews looks views up from rootView after the scroll view has its header, zoom and
        // content layouts, and bindClickListeners needs the fields initViews fills.
        rootView = inflater.inflate(R.layout.new_souchat_user_fragment, null);

        hostActivity = getActivity();

        initScrollView();

        initViews();

        bindClickListeners();

        return rootView;

    }

    /**
     * Declared after onCreateView but, as fields, already in scope there; both are set before any
     * other method uses them.
     */
    private View rootView;
    private Activity hostActivity;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sizes the zoom header to the full display width and half its height, e.g. a 1080 by 1920
     * display gives a 1080 by 960 header.
     */
    private void initScrollView() {
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scroll_view);

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        scrollView.setHeaderViewSize(width, height / 2);

        headerView = LayoutInflater.from(hostActivity).inflate(R.layout.new_souchat_user_content_view, null, false);
        zoomView = LayoutInflater.from(hostActivity).inflate(R.layout.profile_zoom_view, null, false);
        contentView = LayoutInflater.from(hostActivity).inflate(R.layout.profile_content_view, null, false);


        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

    }

    /**
     * Loads the sheet animations and image loader, finds every view the fragment touches, and
     * wires the grid's item clicks.
     */
    private void initViews() {
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_anim);
        closeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.souchat_bottom_view_close);
        imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptionsFactory.getDefaultOptions();
        activity = (BaseFragmentActivity) getActivity();
        emptyTagLayout = ((RelativeLayout) rootView.findViewById(R.id.fragment_null_tag));
        editPersonText = (TextView) rootView.findViewById(R.id.set_person);
        picCountText = (TextView) rootView.findViewById(R.id.user_pic_num);

        approveLayout = (RelativeLayout) rootView.findViewById(R.id.view_renzheng);
        selectView = (LinearLayout) rootView.findViewById(R.id.select_view);
        updateView = (LinearLayout) rootView.findViewById(R.id.update_view);
        takePicButton = (Button) rootView.findViewById(R.id.update_take_pic);
        albumPicButton = (Button) rootView.findViewById(R.id.update_album_pic);
        updateNameButton = (Button) rootView.findViewById(R.id.update_name);
        updateCancelButton = (Button) rootView.findViewById(R.id.update_cancle);

        uploadImage = (ImageView) rootView.findViewById(R.id.upload_image);
        uploadText = (TextView) rootView.findViewById(R.id.upload_text);
        zoomImage = (ImageView) rootView.findViewById(R.id.iv_zoom);
        uploadFileLayout = (RelativeLayout) rootView.findViewById(R.id.upload_file_rl);

        backLayout = (LinearLayout) rootView.findViewById(R.id.back_ll);
        nameText = (TextView) rootView.findViewById(R.id.new_souchat_user_fragment_name_tv);
        sexImage = (ImageView) rootView.findViewById(R.id.new_souchat_user_fragment_sex_image);
        distanceText = (TextView) rootView.findViewById(R.id.new_souchat_user_fragment_distance_tv);
        positionText = (TextView) rootView.findViewById(R.id.position_name);
        companyText = (TextView) rootView.findViewById(R.id.team_name);

        positionImage = (ImageView) rootView.findViewById(R.id.position_image);
        moreImage = (ImageView) rootView.findViewById(R.id.more_image);

        tagFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.id_flowlayout);
        picGridView = (MyGridView) rootView.findViewById(R.id.souchat_user_grid);
        makePictureButton = (Button) rootView.findViewById(R.id.make_picture_pop);
        selectPictureButton = (Button) rootView.findViewById(R.id.select_picture_pop);
        cancelPopButton = (Button) rootView.findViewById(R.id.cancle_pop);
        tagLayout = (RelativeLayout) rootView.findViewById(R.id.tag_layout);
        // Position 0 is the placeholder "add" cell; every other position opens the viewer with the
        // whole list, placeholder included, and the tapped position minus one.
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host's bottom bar is hidden while a sheet shows; each path that closes a
                // sheet calls showBottomBar again.
                if (position == 0) {
                    activity.hideBottomBar();
                    selectView.setVisibility(View.VISIBLE);
                    selectView.startAnimation(showAnim);

                } else {
                    Intent intent = new Intent(getActivity(), SLBigImageActivity.class);
                    intent.putExtra("list", (ArrayList<SouChatUserBean>) picList);
                    intent.putExtra("position", position - 1);
                    // Request code 3 is REQUEST_EDIT_TEXT, so coming back from the viewer reloads
                    // the profile.
                    startActivityForResult(intent, 3);
                }
            }
        });
    }

    /**
     * 上传图片文件
     *
     * @param videoUrl
     * @param videoImageUrl
     */
    private void uploadPicture(String videoUrl, String videoImageUrl) {
        // Shows the upload overlay with a looping shake; onRequestSuccess hides it two seconds
        // after success and onRequestFailed hides it at once. The first argument goes to
        // setIsAvatar, the second, a compressed file path, to setFilePath.
        uploadFileLayout.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
        uploadImage.startAnimation(shake);
        UploadPicRequest request = new UploadPicRequest("https://www.app.example/Souchat/ChatUser/upload_user_image", this, RequestCode.SOUCHAT_UPLOAD_PIC, getActivity());
        request.setIsAvatar(videoUrl);
        request.setFilePath(videoImageUrl);
        request.execute();
    }

    /**
     * 上传视频文件
     *
     * @param videoUrl
     * @param videoImageUrl
     */
    private void uploadVideo(String videoUrl, String videoImageUrl) {
        // The first argument is the video's own file path and the second the thumbnail path that
        // saveBitmap wrote; the overlay handling matches uploadPicture.
        uploadFileLayout.setVisibility(View.VISIBLE);
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.reverse_anim);
        uploadImage.startAnimation(shake);
        UploadVideoRequest request = new UploadVideoRequest("https://www.app.example/Souchat/ChatUser/upload_user_video", this, RequestCode.SOUCHAT_UPLOAD_VIDEO, getActivity());
        request.setFileUrl(videoUrl);
        request.setFilePath(videoImageUrl);
        request.execute();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // The reply comes back through onRequestSuccess under SOUCHAT_USER_MSG and is parsed by
        // parseUserInfo.
        UserInfoRequest3 request = new UserInfoRequest3("https://www.app.example/Frontserver/talknew/get_userinfo", this, RequestCode.SOUCHAT_USER_MSG, getActivity());
        request.setTalkId("0");
        request.execute();
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        // Sends the tag id last returned by the tag picker; success leads to a full profile
        // reload.
        SaveUserInfoRequest request = new SaveUserInfoRequest("https://www.app.example/Frontserver/talknew/save_userinfo", this, RequestCode.SOUCHAT_SAVE_INFO, getActivity());
        request.setTagId(selectedTagId);
        request.execute();
    }

    /**
     * 设置点击监听
     */

    private void bindClickListeners() {
        // approveLayout is not bound here; parseUserInfo attaches or removes its listener
        // depending on the approval status.
        backLayout.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        makePictureButton.setOnClickListener(this);
        selectPictureButton.setOnClickListener(this);
        cancelPopButton.setOnClickListener(this);
        editPersonText.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        zoomImage.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        albumPicButton.setOnClickListener(this);
        updateNameButton.setOnClickListener(this);
        updateCancelButton.setOnClickListener(this);
        updateView.setOnClickListener(this);
        selectView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Every case either opens a screen whose result onActivityResult handles, or shows or
        // hides one of the two bottom sheets.
        switch (v.getId()) {
            case R.id.back_ll:
                getActivity().finish();
                break;
            // Opens the text editor on the intro with titleType "4", prefilled only when userUrl
            // is non-empty; the result reloads the profile.
            case R.id.set_person:
                Intent intent2 = new Intent();
                if (!TextUtils.isEmpty(userUrl)) {
                    intent2.putExtra("content", userUrl);
                }
                intent2.putExtra("titleType", "4");
                intent2.setClass(getActivity(), SouchatEditTextActivity.class);
                startActivityForResult(intent2, 3);
                break;
            // Status "0" with an existing approval id, and status "2", reopen the form as type "2"
            // prefilled with company, position and id; status "0" with id "0" opens a blank type
            // "1" form. Other statuses send no type, though parseUserInfo only binds this view for
            // "0" and "2".
            case R.id.view_renzheng:
                Intent intent = new Intent(getActivity(), SouchatApproveActivity.class);
                if ("0".equals(approveStatus)) {
                    if (!"0".equals(approveId)) {
                        intent.putExtra("type", "2");
                        intent.putExtra("company", company);
                        intent.putExtra("position", position);
                        intent.putExtra("iden_id", approveId);
                    } else {
                        intent.putExtra("type", "1");
                    }
                } else if ("2".equals(approveStatus)) {
                    intent.putExtra("type", "2");
                    intent.putExtra("company", company);
                    intent.putExtra("position", position);
                    intent.putExtra("iden_id", approveId);
                }
                startActivityForResult(intent, REQUEST_EDIT_TEXT);
                break;
            // Tapping the avatar opens the update sheet offering camera, album or name change.
            case R.id.iv_zoom:
                activity.hideBottomBar();
                updateView.setVisibility(View.VISIBLE);
                updateView.startAnimation(showAnim);
                break;
            // Source 0 makes takePhoto use REQUEST_CAMERA_MAKE; the sheet closes whether or not
            // the camera actually opens.
            case R.id.make_picture_pop:
                takePhoto(0);
                activity.showBottomBar();
                selectView.setVisibility(View.GONE);
                selectView.startAnimation(closeAnim);
                break;
            // The picker is allowed up to 9 items, but onActivityResult case 0 reads back one
            // "url" with a "tag" telling image from video.
            case R.id.select_picture_pop:
                Intent intent1 = new Intent(getActivity(), PhotoSelectActivity.class);
                intent1.putExtra(PhotoSelectActivity.EXTRA_MAX_COUNT, 9);
                startActivityForResult(intent1, 0);
                activity.showBottomBar();
                selectView.setVisibility(View.GONE);
                selectView.startAnimation(closeAnim);
                break;
            case R.id.cancle_pop:
                activity.showBottomBar();
                selectView.setVisibility(View.GONE);
                selectView.startAnimation(closeAnim);
                break;
            // Passes the current comma-joined tag names so the picker can show them; request 8
            // returns a "tagId" that saveUserInfo sends.
            case R.id.tag_layout:
                Intent intent3 = new Intent(getActivity(), GetTypeTopicActivity.class);
                intent3.putExtra("title", "");
                intent3.putExtra("tags", tagsText);
                startActivityForResult(intent3, 8);
                break;
            // Source 1 maps to REQUEST_CAMERA_UPDATE in takePhoto.
            case R.id.update_take_pic:
                takePhoto(1);
                updateView.startAnimation(closeAnim);
                activity.showBottomBar();
                updateView.setVisibility(View.GONE);
                break;
            case R.id.update_cancle:
                updateView.startAnimation(closeAnim);
                activity.showBottomBar();
                updateView.setVisibility(View.GONE);
                break;
            // Taps on the sheet's own area, outside its buttons, dismiss it the same way as the
            // cancel button.
            case R.id.update_view:
                updateView.startAnimation(closeAnim);
                activity.showBottomBar();
                updateView.setVisibility(View.GONE);
                break;
            // Same dismissal for the add-work sheet when its background is tapped.
            case R.id.select_view:
                activity.showBottomBar();
                selectView.startAnimation(closeAnim);
                selectView.setVisibility(View.GONE);
                break;
            // The picked image comes back as a content Uri that onActivityResult resolves to a
            // file path through the DATA column.
            case R.id.update_album_pic:
                // 相册选图
                Intent intent5 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent5, REQUEST_PICK_ALBUM);
                updateView.startAnimation(closeAnim);
                activity.showBottomBar();
                updateView.setVisibility(View.GONE);
                break;
            // Same editor as the intro, with titleType "3" for the name, prefilled only when
            // userName is non-empty.
            case R.id.update_name:
                Intent intent4 = new Intent();
                if (!TextUtils.isEmpty(userName)) {
                    intent4.putExtra("content", userName);
                }
                intent4.putExtra("titleType", "3");
                intent4.setClass(getActivity(), SouchatEditTextActivity.class);
                startActivityForResult(intent4, 3);
                updateView.startAnimation(closeAnim);
                activity.showBottomBar();
                updateView.setVisibility(View.GONE);
                break;
            // Opens the comments page in a web view only when the profile reply supplied a
            // non-empty talk_comment_url; otherwise the tap does nothing.
            case R.id.new_souchat_user_fragment_distance_tv:
                if (!TextUtils.isEmpty(commentUrl)) {
                    Intent intent6 = new Intent();
                    intent6.putExtra("url", commentUrl);
                    intent6.putExtra("title", "");
                    intent6.setClass(getActivity(), HandBookWebview.class);
                    startActivity(intent6);
                }
                break;
        }
    }

    /***
     * 拍照获取图片
     *
     * @param source
     */
    private void takePhoto(final int source) {
        // With both permissions held the camera starts at once; otherwise the library asks first
        // and onGranted repeats the same steps. setAction replaces the action passed to the
        // constructor, so the intent that starts is an image capture carrying an extra
        // "authorities" array. The capture output goes to a new MediaStore row whose DATA column
        // is cameraImagePath, which is why onActivityResult checks that this path exists.
        String[] permissionGroup = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissionGroup)) {
            // Must be set before launching, since onActivityResult reads the field to find the
            // photo.
            cameraImagePath = createTempImagePath();
            Intent i = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
            String[] auth = {"com.norraren.sousoudaojia"};
            i.putExtra("authorities", auth);
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, cameraImagePath);
            i.putExtra(MediaStore.EXTRA_OUTPUT, getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            if (source == 0)
                startActivityForResult(i, REQUEST_CAMERA_MAKE);
            else
                startActivityForResult(i, REQUEST_CAMERA_UPDATE);
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissionGroup, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    cameraImagePath = createTempImagePath();
                    Intent i = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                    String[] auth = {"com.norraren.sousoudaojia"};
                    i.putExtra("authorities", auth);
                    i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues(1);
                    values.put(MediaStore.Images.Media.DATA, cameraImagePath);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
                    if (source == 0)
                        startActivityForResult(i, REQUEST_CAMERA_MAKE);
                    else
                        startActivityForResult(i, REQUEST_CAMERA_UPDATE);
                }

                @Override
                public void onDenied(String permission) {
                    // On refusal only a toast appears; cameraImagePath stays as it was and no
                    // capture starts.
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }



    /**
     * optString returns an empty string for missing keys, but getJSONObject and getJSONArray throw
     * for missing "data", "iden", "file_data" or "tag_data", and the catch then skips every later
     * step, leaving the views partly updated.
     */
    private void parseUserInfo(String result) {
        try {
            JSONObject rootJ = new JSONObject(result);
            JSONObject jsonObject = rootJ.getJSONObject("data");
            JSONObject idenJ = jsonObject.getJSONObject("iden");
            String avatar = jsonObject.optString("avatar");
            userName = jsonObject.optString("name");
            String sex = jsonObject.optString("");
            userUrl = jsonObject.optString("user_url");
            commentUrl = jsonObject.optString("talk_comment_url");
            company = idenJ.optString("company_name");
            position = idenJ.optString("position");
            approveStatus = idenJ.optString("status");
            approveImage = idenJ.optString("iden_image");
            approveId = idenJ.optString("iden_id");
            JSONArray fileArray = jsonObject.getJSONArray("file_data");
            JSONArray tagArray = jsonObject.getJSONArray("tag_data");
            // The list is rebuilt from scratch with the placeholder first, so reloading never
            // duplicates entries.
            picList.clear();
            picList.add(new SouChatUserBean());
            for (int i = 0; i < fileArray.length(); i++) {
                SouChatUserBean bean = new SouChatUserBean();
                JSONObject object = fileArray.getJSONObject(i);
                bean.file_id = object.optString("file_id");
                bean.file_url = object.optString("file_url");
                bean.ctime = object.optString("ctime");
                bean.file_image = object.optString("file_image");
                bean.file_type = object.optString("file_type");
                bean.big_img_url = object.optString("big_img_url");
                picList.add(bean);
            }


            picAdapter = new PicGridAdapter(getActivity(), picList);
            picGridView.setAdapter(picAdapter);
            // The count leaves out the placeholder, e.g. three files give a list of four and show
            // "3".
            picCountText.setText(picList.size() - 1 + "");

            // Names are joined with a trailing comma and the last character removed, e.g. "A" and
            // "B" become "A,B," then "A,B". deleteCharAt changes sb itself, so tagsText gets the
            // trimmed string too; an empty array leaves sb empty and shows the empty-tag layout.
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < tagArray.length(); i++) {
                sb.append(tagArray.getJSONObject(i).optString("name") + ",");
            }
            if (!TextUtils.isEmpty(sb)) {
                String string = sb.deleteCharAt(sb.length() - 1).toString();
                fillTags(tagFlowLayout, string);
                tagsText = sb.toString();
                tagFlowLayout.setVisibility(View.VISIBLE);
                emptyTagLayout.setVisibility(View.GONE);
            } else {
                tagsText = sb.toString();
                tagFlowLayout.setVisibility(View.GONE);
                emptyTagLayout.setVisibility(View.VISIBLE);
            }

            nameText.setText(userName);
            // Only "1" and "2" change the sex icon; any other value leaves the background as it
            // was.
            if (sex.equals("1"))
                sexImage.setBackgroundResource(R.drawable.souchat_boy);
            else if (sex.equals("2"))
                sexImage.setBackgroundResource(R.drawable.souchat_girl);
            imageLoader.displayImage(avatar, zoomImage, displayOptions);
            positionText.setText(position);
            companyText.setText(company);

            // Statuses "1" and "3" lock the approval row by removing its listener and hiding the
            // arrow; "0" and "2" make it clickable again. Any other value leaves the row as the
            // previous load set it.
            if (approveStatus.equals("1")) {
                approveLayout.setOnClickListener(null);
                moreImage.setVisibility(View.GONE);
                positionImage.setBackgroundResource(R.drawable.shenheing);
            } else if (approveStatus.equals("0")) {
                approveLayout.setOnClickListener(this);
                moreImage.setVisibility(View.VISIBLE);
                positionImage.setBackgroundResource(R.drawable.position_no);
            } else if (approveStatus.equals("2")) {
                positionImage.setBackgroundResource(R.drawable.position_error);
                moreImage.setVisibility(View.VISIBLE);
                approveLayout.setOnClickListener(this);
            } else if (approveStatus.equals("3")) {
                positionImage.setBackgroundResource(R.drawable.position_on);
                moreImage.setVisibility(View.GONE);
                approveLayout.setOnClickListener(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a timestamp-named path such as <millis>.jpg in the root of external storage, creating
     * that directory if it is missing; nothing is written to the file here.
     */
    private String createTempImagePath() {
        File path = new File(Environment.getExternalStorageDirectory().toString() + "");
        if (!path.exists()) {
            path.mkdirs();
        }

        path = new File(path, System.currentTimeMillis() + ".jpg");
        return path.toString();

    }

    /**
     * Only the two upload codes react, by hiding the overlay; failed profile loads and saves leave
     * the screen as it is.
     */
    @Override
    public void onRequestFailed(String errorMsg, RequestCode code) {
        if (code.equals(RequestCode.SOUCHAT_UPLOAD_PIC)) {
            uploadFileLayout.setVisibility(View.GONE);
        } else if (code.equals(RequestCode.SOUCHAT_UPLOAD_VIDEO)) {
            uploadFileLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Both upload codes and the tag save end in loadUserInfo, so new files and tags only show
        // after the profile reply arrives.
        if (code.equals(RequestCode.SOUCHAT_USER_MSG)) {
            parseUserInfo(result);
        } else if (code.equals(RequestCode.SOUCHAT_UPLOAD_PIC)) {
            // The shake stops and the success icon shows; the overlay is hidden after 2000 ms by a
            // Handler bound to the looper of the thread that delivers this callback.
            loadUserInfo();
            uploadImage.clearAnimation();
            uploadImage.setBackgroundResource(R.drawable.upload_file_succes);
            uploadText.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadFileLayout.setVisibility(View.GONE);
                }
            }, 2000);
        } else if (code.equals(RequestCode.SOUCHAT_UPLOAD_VIDEO)) {
            loadUserInfo();
            uploadImage.clearAnimation();
            uploadImage.setBackgroundResource(R.drawable.upload_file_succes);
            uploadText.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadFileLayout.setVisibility(View.GONE);
                }
            }, 2000);
        } else if (code.equals(RequestCode.SOUCHAT_SAVE_INFO)) {
            loadUserInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_MAKE:
                if (resultCode == Activity.RESULT_OK) {  //拍照返回结果处理
                    // Without write permission it only asks for it, from the activity with request
                    // code 3, so that result goes to the activity and this photo is not uploaded
                    // in this pass.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        // Uploads a compressed copy rather than the camera's file, which stays in
                        // place.
                        if (new File(cameraImagePath).exists()) {
                            uploadPicture("",compressAndSave(cameraImagePath));
                        }
                    }
                }
                break;
            case REQUEST_CAMERA_UPDATE:
                if (resultCode == Activity.RESULT_OK) {  //拍照返回结果处理
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    } else {
                        if (new File(cameraImagePath).exists()) {
                            uploadPicture("",compressAndSave(cameraImagePath));

                        }
                    }
                }
                break;
            case REQUEST_PICK_ALBUM:
                // The photo is uploaded only if the query yields a cursor, a first row and a DATA
                // column, and that path exists on disk; a null cursor exits early, and otherwise
                // the cursor is closed after use.
                if (resultCode == Activity.RESULT_OK && null != data) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null) {
                        break;
                    }

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    if (picturePath != null && new File(picturePath).exists()) {
                        uploadPicture("",compressAndSave(picturePath));
                    }
                    cursor.close();

                }
                break;
            // Runs whatever the result code, so cancelling the viewer, editor or approval screen
            // still reloads the profile.
            case REQUEST_EDIT_TEXT:
                loadUserInfo();
                break;
            // A "tag" of "image" uploads a compressed copy of the file; any other tag is handled
            // as a video, whose mini thumbnail is saved to its own file and sent together with the
            // video path.
            case 0: // 相册
                if (data != null) {
                    String tag = data.getStringExtra("tag");
                    String path = data.getStringExtra("url");
                    if (tag.equals("image")) {
                        if (new File(path).exists()) {
                            uploadPicture("", compressAndSave(path));
                        }
                    } else {
                        //视频路径，略缩图路径
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.MINI_KIND);
                        String mPSmallThum = saveBitmap(bitmap);
                        uploadVideo(path, mPSmallThum);
                    }
                }
                break;
            // Saves only when the picker returned data; a null "tagId" is still passed on to
            // saveUserInfo.
            case 8:
                if (data != null) {
                    selectedTagId = data.getStringExtra("tagId");
                    saveUserInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes 500 and 700 as the bounds to BitmapUtils.decodeSampledFile, then writes the result to
     * a new file through saveBitmap; the returned path is that new file, not the source.
     */
    private String compressAndSave(String picturePath) {
        Bitmap newBitmap = BitmapUtils.decodeSampledFile(
                picturePath, 500, 700);

        String url = saveBitmap(newBitmap);

        return url;
    }

    /**
     * The name ends in .jpg but the bytes are PNG, and PNG ignores the quality value 100. Write
     * errors are only printed, and the path is returned either way.
     */
    public String saveBitmap(Bitmap bm) {
        String path = getImageDir();
        File tmpDir = new File(path);
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        File img = new File(path, System.currentTimeMillis()
                + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(img);
            // A null bitmap (a video no thumbnail can be made of) leaves the file empty.
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img.getPath();
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the system data directory, so
     * saved files land straight in that root with no subfolder.
     */
    private String getImageDir() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "";
        } else {
            return Environment.getDataDirectory()
                    .getAbsolutePath()
                    + "";
        }
    }

    /**
     * Builds one TextView per comma-separated name from tag_tv_item, whose background must be a
     * GradientDrawable for the cast to work. The fill colour cycles by (position + 1) % 3, so
     * positions 0, 1, 2 and 3 give 1, 2, 0 and 1, and corners are rounded to 5 dp converted by
     * ScreenUtil.dip2px.
     */
    private void fillTags(TagFlowLayout tagFlowLayout, String string) {
        tagFlowLayout.setAdapter(new TagAdapter<String>(string.split(",")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getActivity().getLayoutInflater().inflate(R.layout.tag_tv_item, tagFlowLayout, false);
                tv.setText(s);
                tv.setTextColor(Color.parseColor(""));
                GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                int side = (position + 1) % 3;
                if (side == 1)
                    myGrad.setColor(Color.parseColor(""));
                else if (side == 2)
                    myGrad.setColor(Color.parseColor(""));
                else if (side == 0)
                    myGrad.setColor(Color.parseColor(""));
                myGrad.setCornerRadius(ScreenUtil.dip2px(getActivity(), 5));
                return tv;
            }
        });
    }
}
