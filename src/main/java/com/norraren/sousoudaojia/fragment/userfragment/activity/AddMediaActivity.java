/*
 * Lets the user create a media share entry or edit an existing one, as either a video or a link,
 * with a title and a share image. getLayoutId reads the entry and its list position from the
 * intent, and initData, which needs those values and the views found in initViews, fills the form
 * and sets edit mode. Picked images pass through the system crop activity and picked videos are
 * uploaded for a server URL, while a handler loop animates progress. canSave gates the save button
 * and also caches the title and link that submitMedia sends. The request callbacks branch on
 * RequestCode, and a successful edit hands the updated entry back to the caller.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UploadMediaRequest;
import com.norraren.sousoudaojia.network.request.MediaRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.model.MediaModel;
import com.norraren.sousoudaojia.util.BitmapUtil;
import com.norraren.sousoudaojia.util.BitmapUtils;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.io.File;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members such as context, imageLoader, displayOptions, toastUtil, progressDialog and userInfo are
 * not declared here and come from the base class hierarchy; network replies arrive through
 * onRequestSuccess and onRequestFailed.
 */
public class AddMediaActivity extends BaseNewSuperActivity {
    private ImageView backImage;
    private TextView titleText;
    private EditText titleEdit;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private RelativeLayout videoLayout;
    private ImageView videoImage;
    private RelativeLayout linkLayout;
    private EditText linkEdit;
    private ImageView sharedImage;
    private Button saveButton;
    private PopupWindow popupWindow;

    /**
     * Entry passed in under "mediaEntity"; null means a new entry is being added. On edit success
     * it is updated in place and handed back to the caller.
     */
    private MediaModel.DataBean mediaData;

    /**
     * List index from the "position" extra (default 0), returned unchanged with every
     * RESULT_CODE_BACK result so the caller can locate the entry.
     */
    private int position;

    /** 弹窗模式：0显示添加视频和添加链接，1显示重新添加和播放 */
    private int pickMode = 0;

    /**
     * Read only by showUploadPopup, where true forces the re-add and play labels even in mode 0.
     */
    private boolean hasMedia = false;
    /**
     * True when mediaData was supplied; submitMedia then also sends the entry id.
     */
    private boolean editMode = false;
    /**
     * Chooses which of the two forms is active; canSave, submitMedia and the edit-success branch
     * all branch on it.
     */
    private boolean isVideo = false;

    private ImageView playImage;
    /**
     * Server URL of the uploaded video, set from the upload reply or, when editing a video, copied
     * from the existing media_url; a video cannot be saved while it is empty.
     */
    private String uploadedUrl = "";
    /**
     * Scratch path shared by two flows: the picked video's file path and the file holding the
     * cropped share image.
     */
    private String localPath = "";
    /**
     * Either the existing remote share image or the local file saved after cropping; canSave
     * requires it for both types.
     */
    private String shareImageUrl;
    /**
     * Video location: the stored URL when editing, or the local path after a pick. Whether it is
     * empty decides if tapping the video thumbnail opens the picker or the popup.
     */
    private String mediaUrl;
    /**
     * Cover image for a video: the stored image when editing, or the path of the frame saved from
     * a picked video.
     */
    private String imageUrl;
    private String link;
    /**
     * Computed in getLayoutId with left-to-right integer division: on a 1080x1920 screen, 1080/120
     * = 9, 500/9 = 55, 1920/120 = 16, giving 55*16 = 880.
     */
    private int thumbCount;

    private int screenWidth;
    private int screenHeight;

    private MediaRequest mediaRequest;

    private String title;
    /**
     * Request codes for startActivityForResult. RESULT_CODE_BACK doubles as the request code for
     * the crop activity and as the result code this screen returns to its caller.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_PICK_VIDEO = 2;
    private static final int RESULT_CODE_BACK = 5;
    private TextView uploadConfirmText;
    private TextView uploadHintText;
    private ProgressBar uploadProgress;
    private ImageView uploadSuccessImage;
    private TextView addVideoText;
    private TextView addLinkText;
    private TextView cancelText;
    /**
     * what value for toast messages on messageHandler; ticker messages keep the default what of 0,
     * so the two kinds never collide.
     */
    private static final int MSG_SHOW_MESSAGE = 3;

    /**
     * Holds the latest video frame or cropped bitmap and is reassigned by each pick.
     */
    public Bitmap thumbnail;
    private int progressLimit = 60;

    private String uploadMessage = "";

    /**
     * Counter advanced by progressTicker; upload success sets it to 99 so the next tick reaches
     * 100.
     */
    private int progressValue = 0;
    /**
     * Set when the upload reply arrives; together with progressValue >= 100 it ends the ticker
     * loop.
     */
    private boolean uploadDone = false;

    /**
     * Receives each ticker message. It shows the uploading state, sets the bar to arg1, then posts
     * the ticker again, which schedules the next message 100 ms later. ProgressBar clamps values
     * beyond its maximum, so a slow upload leaves the bar full until the reply.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            uploadConfirmText.setVisibility(View.GONE);
            uploadHintText.setVisibility(View.VISIBLE);
            uploadHintText.setText("上传中...");
            uploadProgress.setVisibility(View.VISIBLE);
            uploadProgress.setProgress(msg.arg1);
            progressHandler.post(progressTicker);
        }
    };

    /**
     * Each tick adds 1 and sends the new value back to progressHandler after 100 ms. The loop
     * stops once the upload reports success (uploadDone) and the value has reached 100, or when
     * the upload fails.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            progressValue++;
            // The message comes from messageHandler's pool, but sendMessageDelayed on
            // progressHandler retargets it, so progressHandler handles it with what 0.
            Message msg = messageHandler.obtainMessage();
            msg.arg1 = progressValue;
            progressHandler.sendMessageDelayed(msg, 100);
            if (uploadDone && progressValue >= 100) {
                // This runs after the send above, so it removes the message just queued and the
                // loop ends without another handleMessage call.
                progressHandler.removeMessages(msg.what);
                uploadSuccessImage.setVisibility(View.VISIBLE);
                uploadHintText.setText("上传成功");
                progressHandler.removeCallbacks(progressTicker);
            }
        }
    };

    private Intent intent;
    /**
     * Shows a toast on the main thread for MSG_SHOW_MESSAGE messages, whose obj is the text; other
     * messages only reach the superclass.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String data = (String) msg.obj;
            if (msg.what == MSG_SHOW_MESSAGE) {
                toastUtil.show(BaseParentNewSuperActivity.context, data);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this reads the screen size and the intent extras;
        // initData depends on mediaData having been read here.
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        thumbCount = 500 / (screenWidth / 120) * (screenHeight / 120);
        intent = getIntent();
        if (null != intent) {
            position = intent.getIntExtra("position", 0);
            mediaData = (MediaModel.DataBean) intent.getSerializableExtra("mediaEntity");
        }
        return R.layout.add_media_activity;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        titleEdit = (EditText) findView(R.id.ed_input_title);
        typeLayout = (RelativeLayout) findView(R.id.xuanze_type_ll);
        typeText = (TextView) findView(R.id.xuanze_tv_add_type);
        videoLayout = (RelativeLayout) findView(R.id.add_video);
        playImage = (ImageView) findView(R.id.play_img);
        videoImage = (ImageView) findView(R.id.add_video_img);
        linkLayout = (RelativeLayout) findView(R.id.ll_address_type);
        linkEdit = (EditText) findView(R.id.edit_shared_link);
        sharedImage = (ImageView) findView(R.id.add_shared_img);
        saveButton = (Button) findView(R.id.tv_add_media_save);
        uploadConfirmText = (TextView) findView(R.id.confirm_upload);
        uploadHintText = (TextView) findView(R.id.confirm_upload_seekbar_hint);
        uploadProgress = (ProgressBar) findView(R.id.confirm_upload_seekbar);
        uploadSuccessImage = (ImageView) findView(R.id.upload_sucesss_image);

        uploadHintText.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.GONE);
        uploadSuccessImage.setVisibility(View.GONE);
        uploadConfirmText.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Edit mode fills the form from the entry. A media_type of "1" means a link; any other
        // value is treated as a video.
        if (null != mediaData) {
            editMode = true;
            titleText.setText("编辑");
            titleEdit.setText(mediaData.getTitle());
            mediaUrl = mediaData.getMedia_url();
            shareImageUrl = mediaData.getShare_image();
            imageUrl = mediaData.getImage();
            // The share image loads asynchronously and is scaled to a 60dp square on completion;
            // failure or cancel leaves the view as it is.
            imageLoader.displayImage(shareImageUrl, sharedImage, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    sharedImage.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, ScreenUtil.dpToPx(AddMediaActivity.this, 60), ScreenUtil.dpToPx(AddMediaActivity.this, 60)));
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            if ("1".equals(mediaData.getMedia_type())) {
                isVideo = false;
                linkLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                linkEdit.setText(mediaData.getUrl());
                typeText.setText("链接");
            } else {
                isVideo = true;
                // The existing server URL counts as already uploaded, so an edited video can be
                // saved without uploading it again.
                uploadedUrl = mediaUrl;
                linkLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageLoader.displayImage(imageUrl, videoImage, displayOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            videoImage.setImageBitmap(BitmapUtil.scaleBitmap(bitmap, ScreenUtil.dpToPx(AddMediaActivity.this, 90), ScreenUtil.dpToPx(AddMediaActivity.this, 90)));
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
                playImage.setVisibility(View.VISIBLE);
                typeText.setText("视频");
            }
            // This only enables the button; when the existing entry fails canSave, the button
            // keeps its layout state.
            if (canSave()) {
                saveButton.setClickable(true);
                saveButton.setBackgroundResource(R.drawable.click_solid_true);
            }
        } else {
            editMode = false;
            titleText.setText("添加");
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        // Every click, including the popup buttons wired in showUploadPopup, is routed to onClick
        // by view id.
        backImage.setOnClickListener(this);
        uploadConfirmText.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        sharedImage.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Both fields re-check canSave as the user types, because the title and link are required
        // inputs.
        titleEdit.addTextChangedListener(new ButtonStateWatcher());
        linkEdit.addTextChangedListener(new ButtonStateWatcher());
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.back_img:
                // The back arrow returns the entry unchanged, with its position, under
                // RESULT_CODE_BACK, matching the back key in onKeyDown.
                intent = new Intent(this, MediaShareActivity.class);
                intent.putExtra("mediaEntity", mediaData);
                intent.putExtra("position", position);
                setResult(RESULT_CODE_BACK, intent);
                finish();
                break;
            case R.id.xuanze_type_ll:
                // The type selector opens the popup in mode 0, which shows the add-video and
                // add-link labels unless hasMedia is set.
                pickMode = 0;
                showUploadPopup();
                break;
            case R.id.add_video_img:
                // With no video yet, this goes straight to the video picker; with one, it opens
                // the popup in mode 1, labelled re-add and play.
                if (TextUtils.isEmpty(mediaUrl)) {
                    pickMode = 0;
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("video/*");
                    startActivityForResult(intent, REQUEST_PICK_VIDEO);
                } else {
                    pickMode = 1;
                    showUploadPopup();
                }
                break;
            case R.id.add_shared_img:
                // Picks an image from external storage; the result goes to cropImage, and the
                // cropped bitmap comes back under RESULT_CODE_BACK.
                Intent shareImage = new Intent("android.intent.action.PICK", null);
                shareImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(shareImage, REQUEST_PICK_IMAGE);
                break;
            case R.id.tv_add_media_save:
                // canSave also fills the title and link fields that submitMedia sends, so it has
                // to run first. An entry passed in is edited; otherwise a new one is added.
                if (canSave()) {
                    if (mediaData != null) {
                        submitMedia("https://www.media-app.example/Frontserver/Media/edit_media", RequestCode.FANSCLICK_EDIT_MEDIA);
                    } else {
                        submitMedia("https://www.media-app.example/Frontserver/Media/add_media", RequestCode.FANSCLICK_ADD_MEDIA);
                    }
                }
                break;
            // First popup button. Its label, set in showUploadPopup, decides the action: re-add
            // reopens the video picker, and any other label switches the form to the video layout.
            case R.id.add_video_tv:
                isVideo = true;
                if (addVideoText.getText().toString().trim().equals("重新添加")) {
                    Intent intentVideo = new Intent(Intent.ACTION_PICK);
                    intentVideo.setType("video/*");
                    startActivityForResult(intentVideo, REQUEST_PICK_VIDEO);
                } else {
                    if (linkLayout.getVisibility() == View.VISIBLE) {
                        linkLayout.setVisibility(View.GONE);
                    }
                    videoLayout.setVisibility(View.VISIBLE);
                    typeText.setText("视频");
                }

                // popupWindow may already be null if a touch on the popup background dismissed it.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            // Starts the upload of the picked local video and starts the progress animation at the
            // same time. The animation stops after success or after a failed upload.
            case R.id.confirm_upload:
                uploadMediaFile();
                progressHandler.post(progressTicker);
                break;
            case R.id.add_link_tv:
                // Second popup button. The save button is refreshed against the current form state
                // before any switch below.
                if (canSave()) {
                    saveButton.setClickable(true);
                    saveButton.setBackgroundResource(R.drawable.click_solid_true);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setBackgroundResource(R.drawable.click_solid_false);
                }
                if ("播放".equals(addLinkText.getText().toString().trim())) {
                    // A mediaUrl containing "http:" is passed along with the entry; otherwise the
                    // path is passed on its own. Either way the player receives media_url.
                    if (mediaUrl.contains("http:")) {
                        Intent intent2 = new Intent(context, PlayVideoActivity.class);
                        intent2.putExtra("mediaEntity", mediaData);
                        intent2.putExtra("media_url", mediaUrl);
                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(context, PlayVideoActivity.class).putExtra("media_url", mediaUrl));
                    }
                } else {
                    // Any label other than play switches the form to the link layout.
                    isVideo = false;
                    if (videoLayout.getVisibility() == View.VISIBLE) {
                        videoLayout.setVisibility(View.GONE);
                    }
                    linkLayout.setVisibility(View.VISIBLE);
                    typeText.setText("链接");
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.cancle:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Reached only from the upload button, which initViews disables until a video is picked.
     */
    private void uploadMediaFile() {
        UploadMediaRequest fileUploader = new UploadMediaRequest("https://www.media-app.example/Frontserver/Media/upload_file", this, RequestCode.MEDIA_UPLAD_FILE, this);
        // Sends mediaUrl, which after a pick holds the local path of the chosen video;
        // onRequestSuccess takes the server URL from the reply.
        fileUploader.setMedia(mediaUrl);
        fileUploader.execute();
    }

    /**
     * Returns true when saving is allowed. It always needs a title and a share
     * image. A video then also needs uploadedUrl, and a link needs link text. The later else-if
     * arms are never reached because the isVideo and !isVideo arms before them cover every case.
     */
    private boolean canSave() {
        boolean enableSave = true; // 能否保存
        // title and link are cached in fields here; submitMedia and the edit-success branch read
        // those fields, so each relies on a recent canSave call.
        title = titleEdit.getText().toString().trim();
        link = linkEdit.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            enableSave = false;
        } else if (TextUtils.isEmpty(shareImageUrl)) {
            enableSave = false;
        } else if (isVideo) {
            if (TextUtils.isEmpty(uploadedUrl)) {
                enableSave = false;
            }
        } else if (isVideo) {
            if (TextUtils.isEmpty(imageUrl)) {
                enableSave = false;
            }
        } else if (!isVideo) {
            if (TextUtils.isEmpty(link)) {
                enableSave = false;
            }
        } else if (!isVideo && !uploadDone){
            enableSave = false;
        }
        return enableSave;
    }

    private void showUploadPopup() {
        // A fresh popup is inflated on each call, and its three text views are looked up again
        // into the fields that onClick reads.
        RelativeLayout popupView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popu_upload_pic, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopuAnimation);

        //设置最底层的View背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 60% opacity while the popup shows; the dismiss listener
        // restores full opacity.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Gravity 0 with offset 0,0 places the full-screen popup at the window origin.
        popupWindow.showAtLocation(popupView, 0, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //产生背景变化
                // 后一句表示不透明 参数为float值0.0~1.0
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });

        // 点击弹窗布局时关闭弹窗
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that reach this listener, such as on the background around the buttons,
                // close the popup; clearing the field is why onClick checks popupWindow for null.
                popupWindow.dismiss();
                popupWindow = null;
                return false;
            }
        });

        addVideoText = (TextView) popupView.findViewById(R.id.add_video_tv);
        addLinkText = (TextView) popupView.findViewById(R.id.add_link_tv);
        cancelText = (TextView) popupView.findViewById(R.id.cancle);

        // Mode 0 without hasMedia shows the add labels; anything else shows re-add and play, which
        // onClick tells apart by their text.
        if ((0 == pickMode && !hasMedia)) {
            addVideoText.setText("添加视频");
            addLinkText.setText("添加链接");
        } else {
            addVideoText.setText("重新添加");
            addLinkText.setText("播放");
        }

        addVideoText.setOnClickListener(this);
        addLinkText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Sends the form to the add or edit endpoint and shows the progress dialog until a callback
     * cancels it.
     */
    private void submitMedia(String url, RequestCode code) {
        progressDialog.show();
        mediaRequest = new MediaRequest(url, this, code, this);
        mediaRequest.setVideo(isVideo);
        mediaRequest.setEditMode(editMode);
        mediaRequest.setLink(link);
        // Only an edit carries the entry id; editMode is true only when mediaData was supplied.
        if (editMode) {
            mediaRequest.setMediaId(mediaData.getId());
        }
        mediaRequest.setToken(userInfo.getToken());
        mediaRequest.setTitle(title);

        mediaRequest.setShareImageUrl(shareImageUrl);
        mediaRequest.setUploadedUrl(uploadedUrl);
        mediaRequest.setImageUrl(imageUrl);
        mediaRequest.execute();
    }

    /**
     * Only add and edit failures close the progress dialog. An upload failure stops the progress
     * animation.
     */
    @Override
    public void onRequestFailed(String errorMessage, RequestCode code) {
        if (RequestCode.FANSCLICK_ADD_MEDIA.equals(code)) {
            progressDialog.cancel();
        } else if (RequestCode.FANSCLICK_EDIT_MEDIA.equals(code)) {
            progressDialog.cancel();
        } else if (RequestCode.MEDIA_UPLAD_FILE.equals(code)) {
            // Ticker messages have what 0, so removing what 0 together with the runnable stops the
            // loop.
            progressHandler.removeCallbacks(progressTicker);
            progressHandler.removeMessages(0);
        }
    }

    @Override
    public void onRequestSuccess(String successMessage, RequestCode code) {
        // Add success shows the server's message and closes without setting a result.
        if (RequestCode.FANSCLICK_ADD_MEDIA.equals(code)) {
            progressDialog.cancel();
            showReplyMessage(successMessage);
            finish();
        } else if (RequestCode.FANSCLICK_EDIT_MEDIA.equals(code)) {
            progressDialog.cancel();
            showReplyMessage(successMessage);
            Intent intent = new Intent(this, MediaShareActivity.class);
            // Refreshes title and link from the form before copying the values into the entry.
            canSave();
            mediaData.setImage(imageUrl);
            mediaData.setUrl(link);
            // A video entry takes the uploaded server URL, while a link keeps its previous
            // media_url.
            mediaData.setMedia_url(isVideo ? uploadedUrl : mediaUrl);
            mediaData.setTitle(title);
            intent.putExtra("mediaEntity", mediaData);
            intent.putExtra("position", position);
            setResult(RESULT_CODE_BACK, intent);
            finish();
        } else if (RequestCode.MEDIA_UPLAD_FILE.equals(code)) {
            // Setting 99 and posting the ticker makes the next tick reach 100 with uploadDone
            // true, which shows the success state and stops the loop.
            progressValue = 99;
            uploadDone = true;
            progressHandler.post(progressTicker);
            try {
                // The reply is read as {"data":{"url":...}}; the url becomes uploadedUrl and the
                // save button is re-evaluated.
                JSONObject jsonObject = new JSONObject(successMessage);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                String filePath = dataObject.optString("url");
                uploadedUrl = filePath;
                if (canSave()) {
                    saveButton.setClickable(true);
                    saveButton.setBackgroundResource(R.drawable.click_solid_true);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setBackgroundResource(R.drawable.click_solid_false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pulls data.message from the JSON reply and hands it to messageHandler to show as a toast; a
     * parse failure is only logged.
     */
    private void showReplyMessage(String successMessage) {
        try {
            JSONObject jsonObject = new JSONObject(successMessage);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String message = dataObject.optString("message");
            Message msg = new Message();
            msg.what = MSG_SHOW_MESSAGE;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a byte count with two decimals, rounded up. For 3000000 bytes, 2.861 MB rounds up to
     * 2.87, giving "2.87MB". For 20480 bytes, 0.02 MB is not above 1, so it is redone as
     * 20480/1024 = 20.00 and gives "20.0KB". Exactly 1048576 bytes gives 1.00, which is not above
     * 1, so the result is "1024.0KB".
     */
    public static String formatFileSize(long number) {
        float result = 100;
        String suffix = "MB";
        BigDecimal fileSize = new BigDecimal(number);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        result = fileSize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        if (result > 1) {
            suffix = "MB";
        } else {
            megabyte = new BigDecimal(1024);
            result = fileSize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
            suffix = "KB";
        }
        return Float.toString(result) + suffix;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled pickers and crops return here without touching the form.
        if(resultCode != RESULT_OK){
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    // The picked image goes straight to the crop activity.
                    cropImage(data.getData());
                }
                break;

            case REQUEST_PICK_VIDEO:
                // A URI with no resolvable path ends the video pick here.
                File file = uriToFile(data.getData());
                if (file == null) {
                    break;
                }
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(file.getAbsolutePath());
                // A frame taken with no time argument becomes the video cover. A copy scaled to
                // 90dp fills the thumbnail view, and the full frame is saved to a file whose path
                // becomes imageUrl.
                thumbnail = media.getFrameAtTime();
                Bitmap scaledThumbnail = BitmapUtil.scaleBitmap(thumbnail, ScreenUtil.dpToPx(this, 90), ScreenUtil.dpToPx(this, 90));
                imageUrl = FileUtils.saveBitmapToFile(thumbnail);

                // The duration metadata is in milliseconds, so 45000 is 45 seconds; the check
                // shows a toast and the method carries on.
                String savedf = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                try {
                    media.release();
                } catch (Exception ignored) {

                }
                if (Integer.parseInt(savedf) > 45000) {
                    new ToastHelper(context).show(context, "视频时长超过45秒请重新选择");
                }

                // The DATA column is read again for the file path; that path becomes mediaUrl,
                // which uploadMediaFile sends and the play action opens.
                Uri originalUri = data.getData();        //获得视频的uri
                String[] proj = {MediaStore.Images.Media.DATA};                    //将视频URI转换成存储路径
                Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                cursor.moveToFirst();
                localPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                mediaUrl = localPath;
                videoImage.setImageBitmap(scaledThumbnail);
                // Picking a video is what enables the upload button that initViews disabled.
                uploadConfirmText.setEnabled(true);
                playImage.setVisibility(View.VISIBLE);
                uploadConfirmText.setBackgroundResource(R.drawable.click_solid_true);
                break;
            // Crop result: because cropImage sets return-data, the cropped bitmap arrives in the
            // "data" extra.
            case RESULT_CODE_BACK:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        thumbnail = extras.getParcelable("data");
                        sharedImage.setImageBitmap(thumbnail);
                        // The crop is saved to a file that becomes the share image path, then
                        // decoded again with 60x60 sampling so its size can be measured.
                        localPath = FileUtils.saveBitmapToFile(thumbnail);
                        thumbnail = BitmapUtils.decodeSampledFile(localPath, 60, 60);

                        shareImageUrl = localPath;
                        if (canSave()) {
                            saveButton.setClickable(true);
                            saveButton.setBackgroundResource(R.drawable.click_solid_true);
                        } else {
                            saveButton.setClickable(false);
                            saveButton.setBackgroundResource(R.drawable.click_solid_false);
                        }
                        // Size in bytes is rowBytes times height. For example, a 60x60 ARGB_8888
                        // bitmap is 240*60 = 14400 bytes and formats as "14.07KB". The unit is the
                        // last two characters and the number is the rest, and 14.07 is under the
                        // 32 KB limit.
                        String resultSum = formatFileSize(thumbnail.getRowBytes() * thumbnail.getHeight());
                        String unit = resultSum.substring(resultSum.length() - 2, resultSum.length());
                        String sizeValue = resultSum.substring(0, resultSum.length() - 2);
                        if ("KB".equals(unit)) {
                            if (32 > Double.parseDouble(sizeValue)) {
                                sharedImage.setBackgroundResource(R.color.wh);
                            } else {
                                // Too large: the preview is cleared and the add placeholder is
                                // shown.
                                thumbnail = null;
                                sharedImage.setImageBitmap(thumbnail);
                                sharedImage.setBackgroundResource(R.drawable.add);
                                toastUtil.show(context, "图片大小不能超过32KB");
                            }
                        } else if ("MB".equals(unit)) {
                            if (0 > Double.parseDouble(sizeValue)) {
                                sharedImage.setImageBitmap(thumbnail);
                                sharedImage.setBackgroundResource(R.color.wh);
                            } else {
                                thumbnail = null;
                                sharedImage.setImageBitmap(thumbnail);
                                sharedImage.setBackgroundResource(R.drawable.add);
                                toastUtil.show(context, "图片大小不能超过32KB");
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * "file" URIs are looked up in the images table by path, and the last matching row's path
     * wins. "content" URIs read the DATA column directly. Any other scheme, or a content row
     * with no path, returns null.
     */
    public File uriToFile(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" so the decoded path is bound as an argument.
                // When no image row matches, the loop body never runs and the decoded path itself
                // is returned.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                if (index != 0) {
                    Uri.parse("content://media/external/images/media/" + index);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = this.getContentResolver().query(
                    uri,
                    filePathColumn, null, null, null);
            // An empty cursor leaves path null, so null is returned.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(filePathColumn[0]);
                path = cursor.getString(columnIndex);
            }
            cursor.close();

            return path != null ? new File(path) : null;
        }
        return null;
    }


    public void cropImage(Uri uri) {
        //调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop activity for a 1:1 crop scaled to 300x300 and returned inline; the
        // result arrives under request code RESULT_CODE_BACK.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_CODE_BACK);
    }

    /**
     * The back key returns the unchanged entry and position, like the back arrow, and consumes the
     * event; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MediaShareActivity.class);
            intent.putExtra("mediaEntity", mediaData);
            intent.putExtra("position", position);
            setResult(RESULT_CODE_BACK, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared by the title and link fields to refresh the save button.
     */
    private class ButtonStateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field skips the refresh, so the button keeps whatever state it had.
            if (editable.length() > 0) {
                if (canSave()) {
                    saveButton.setClickable(true);
                    saveButton.setBackgroundResource(R.drawable.click_solid_true);
                } else {
                    saveButton.setClickable(false);
                    saveButton.setBackgroundResource(R.drawable.click_solid_false);
                }
            }
        }
    }
}
