/*
 * Lets a user edit a profile for a given id: nickname, per-minute price, sex, and a grid of photo
 * slots four columns wide. initData asks SoulUserPresenter for the profile. onUserInfoReceived or
 * onError then fills the slot list photos, which the adapter shows and the drag helper reorders.
 * Adding a photo runs a chain: onAddPicture records the slot, onActivityResult gets a local path,
 * and onUploadTokenReceived builds an OSS client and uploads. The upload callbacks hop to the main
 * looper through uiHandler, and onEditResult under requestType 3 puts the returned photo in an
 * empty slot. onEditResult branches only on requestType, so that field must be set before each
 * presenter call.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.presenter.SoulUserPresenter;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.PhotoItemClickListener;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter.PictureAdapter;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.view.EditSouTalkView;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.OssTokenModel;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.service.OssTokenCredentialProvider;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.service.OssUploadTask;
import com.norraren.sousoudaojia.fragment.userfragment.activity.VideoRecordActivity;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.view.CommonPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑神聊
 */
public class EditSouTalkActivity extends BaseNewSuperActivity implements PictureAdapter.OnPictureActionListener ,EditSouTalkView,OssUploadTask.UploadListener  {


    //请求编辑修改
    public static final int REQUEST_EDIT_NICKNAME = 10001;
    public static final int REQUEST_EDIT_PRICE = 10002;
    //请求拍摄视频
    public static final int REQUEST_RECORD_VIDEO = 10003;
    //请求选择照片
    public static final int REQUEST_PICK_PHOTO = 10000;
    /**
     * Message codes for uiHandler: MSG_TOAST carries an error text and MSG_PHOTO_URL carries the
     * uploaded photo's URL.
     */
    private static final int MSG_TOAST = 4;
    private static final int MSG_PHOTO_URL = 3;

    @BindView(R.id.backLinear)
    LinearLayout backLinear;
    @BindView(R.id.nickNameRel)
    RelativeLayout nickNameRel;
    @BindView(R.id.priceRel)
    RelativeLayout priceRel;
    @BindView(R.id.sexRel)
    RelativeLayout sexRel;
    @BindView(R.id.saveBtn)
    Button saveBtn;
    @BindView(R.id.photoRecyclerView)
    RecyclerView photoRecyclerView;
    @BindView(R.id.priceTv)
    TextView priceTv;
    @BindView(R.id.sexTv)
    TextView sexTv;
    @BindView(R.id.nickNameTv)
    TextView nickNameTv;
    /**
     * Adapter over the slot list; photos is reassigned from its getPictures result before a drag
     * starts and before saving.
     */
    private PictureAdapter photoAdapter;
    private SoulUserPresenter presenter;
    private View popupView;
    private TextView cameraTv, photoAlbumTv, cancelTakeTv;
    /**
     * The popup being shown, or null once dismissed; showSelectPopup creates a new one for each
     * showing.
     */
    private CommonPopup popupWindow;
    /**
     * Slot index tapped in onAddPicture; uiHandler turns it into the position sent with
     * uploadAvatar.
     */
    private int selectedPosition;
    /**
     * True when the popup offers camera or album, false when it offers male or female; onClick and
     * showSelectPopup both branch on it.
     */
    private boolean isPhotoPopup = true;
    /**
     * Current price text, passed to the price editor and replaced by its result.
     */
    private String price;
    private OssUploadTask uploadTask;
    /**
     * Local file chosen or recorded in onActivityResult; onUploadTokenReceived uploads it and
     * takes its extension from it.
     */
    private String localPath;
    private String endpoint="";
    /**
     * bucketName and fileName come from the token reply and are reused in onUploadSuccess to build
     * the photo URL.
     */
    private String bucketName;
    private String fileName;
    /**
     * Profile id from the launching intent; initData falls back to a fixed id when it is null or
     * empty.
     */
    private String liveId = null;
    /**
     * Slot list for the grid: a filled slot holds file_url, sort_id and file_id, and an empty slot
     * is an empty map.
     */
    private ArrayList<HashMap<String, String>> photos;
    /**
     * Photo map waiting for its delete reply; onEditResult removes it from the adapter.
     */
    private HashMap<String, String> selectedPhoto;
    /**
     * Records which presenter call onEditResult is answering: 1 save, 2 delete, 3 upload, 4 male, 5
     * female. Set it before each call, since onEditResult reads only this field.
     */
    private int requestType = 1;
    /**
     * file_id maps in display order, rebuilt by collectPhotoIds for each save.
     */
    private ArrayList<HashMap<String, String>> photoIdList;

    /**
     * @return 布局id
     */
    @Override
    protected int getLayoutId() {
        // Reads liveId here as well as choosing the layout; without the extra, liveId stays null.
        Intent intent = getIntent();
        if (intent != null) {
            liveId = intent.getStringExtra("liveId");

        }
        return R.layout.activity_edit_soutalk;
    }

    /**
     * 初始化RecyclerView
     */
    @Override
    protected void initViews() {

        // Four columns, so the eight slots filled in by onUserInfoReceived show as
        // two rows.
        photoRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // itemTouchHelper is set by a field initializer, so it already exists when this runs.
        itemTouchHelper.attachToRecyclerView(photoRecyclerView);

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // The rows stay disabled until onUserInfoReceived or onError enables them again.
        nickNameRel.setEnabled(false);
        priceRel.setEnabled(false);
        sexRel.setEnabled(false);
        photoAdapter = new PictureAdapter(this);
        photoAdapter.setOnPictureListener(this);
        photoRecyclerView.setAdapter(photoAdapter);

        presenter =new SoulUserPresenter(context, this);
        presenter.fetchUserInfo(TextUtils.isEmpty(liveId) ? "594051" : liveId);
    }

    /**
     * Drag-only helper: drags start from the long-press listener in initListeners, not from the
     * helper's own long press, and swiping is off.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        /**
         * 禁用长按拖动，拖动由长按事件手动启动
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        /**
         * 设置拖动的方向
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags are allowed in all four directions because the grid has both rows and columns;
            // the swipe flags are zero.
            final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        /**
         * 移动时回调
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

            // A move is accepted only onto a filled slot, so a photo never trades places with an
            // empty slot. Example: with only slots 0 to 2 filled, dragging slot 0 over slot 5
            // returns false and nothing moves.
            if (!photos.get(toPosition).isEmpty()) {
                // The backing list is swapped before the adapter is told, so the grid and photos
                // stay in the same order.
                Collections.swap(photos, fromPosition, toPosition);
                photoAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }
            return false;
        }

        /**
         * 当划擦或者拖拽状态改变后触发
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            PictureAdapter.PictureViewHodler itemViewHolder = (PictureAdapter.PictureViewHodler) viewHolder;
            // actionState 0 is the idle state, in which viewHolder can be null, so the item is
            // dimmed only while it is being dragged.
            if (actionState != 0) {
                itemViewHolder.itemView.setAlpha(0.6f);
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 拖拽结束时触发
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            PictureAdapter.PictureViewHodler itemViewHolder = (PictureAdapter.PictureViewHodler) viewHolder;
            // Restores the full opacity that onSelectedChanged lowered.
            itemViewHolder.itemView.setAlpha(1.0f);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }
    });


    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        photoRecyclerView.addOnItemTouchListener(new PhotoItemClickListener(photoRecyclerView) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {//长按事件
                // Only slots with a file_url can be dragged; a long press on an empty slot does
                // nothing.
                int position = vh.getAdapterPosition();
                // photos is refreshed from the adapter so that onMove swaps the same list the
                // adapter displays.
                photos = photoAdapter.getPictures();
                String url = photos.get(position).get("file_url");
                if(!TextUtils.isEmpty(url)){
                    itemTouchHelper.startDrag(vh);
                    itemTouchHelper.startSwipe(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {//单击事件

            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // These three views live in the popup built by showSelectPopup, and what they mean depends
        // on isPhotoPopup.
        switch (v.getId()) {
            case R.id.cameraTv:
                //照相
                if (isPhotoPopup) {
                    // The recorder's result comes back under REQUEST_RECORD_VIDEO with a file path
                    // in the imgUrl extra.
                    startActivityForResult(new Intent(context, VideoRecordActivity.class), REQUEST_RECORD_VIDEO);
                } else {
                    // Choosing male sends editType 3 with value 1; onEditResult updates sexTv only
                    // after the server replies.
                    requestType = 4;
                    HashMap<String ,String> parmas = new HashMap<>(50);
                    parmas.put("editType","3");
                    parmas.put("inputValue","1");
                    presenter.editUserInfo(parmas);

                }

                // The field is cleared after dismiss; each showing builds a new popup in
                // showSelectPopup.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                break;

            case R.id.photoAlbumTv:
                //从相册中选择
                if (isPhotoPopup) {
                    // The gallery picker returns a content Uri, which onActivityResult turns into
                    // a file path.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_PHOTO);
                } else {
                    // Choosing female sends editType 3 with value 2, handled by onEditResult under
                    // requestType 5.
                    requestType = 5;
                    HashMap<String ,String> parmas = new HashMap<>(50);
                    parmas.put("editType","3");
                    parmas.put("inputValue","2");
                    presenter.editUserInfo(parmas);

                }

                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                break;

            case R.id.cancelTakeTv:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.backLinear, R.id.nickNameRel, R.id.priceRel, R.id.saveBtn, R.id.sexRel})
    public void onViewClicked(View view) {

        // One intent serves both editor rows: editType 0 is the nickname and 1 is the price, with
        // the current value in intentValue. The edited value comes back in the inputValue extra.
        Intent intent = new Intent(context, EditContentActivity.class);
        switch (view.getId()) {
            case R.id.backLinear:
                //返回
                finish();
                break;
            case R.id.nickNameRel:
                //修改昵称
                intent.putExtra("editType", "0");
                intent.putExtra("intentValue", nickNameTv.getText().toString());
                startActivityForResult(intent, REQUEST_EDIT_NICKNAME);
                break;
            case R.id.priceRel:
                //修改价格
                intent.putExtra("editType", "1");
                intent.putExtra("intentValue", price);
                startActivityForResult(intent, REQUEST_EDIT_PRICE);
                break;
            case R.id.saveBtn:
                //保存用户信息
                requestType = 1;
                photos = photoAdapter.getPictures();
                collectPhotoIds();
                Gson gson = new Gson();
                // Gson turns the list into a JSON array of objects, each with a single file_id
                // key.
                String picturesArray = gson.toJson(photoIdList);
                presenter.sortAvatars(picturesArray);
                break;
            case R.id.sexRel:
                // The sex choice reuses the photo popup layout with different labels.
                isPhotoPopup = false;
                showSelectPopup();
                break;
        }
    }

    /**
     * 收集非空照片的file_id
     */
    private void collectPhotoIds() {

        // Empty slots are skipped and the order is kept. Example: slots [A, empty, B] give
        // [{file_id of A}, {file_id of B}].
        photoIdList = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            HashMap<String, String> item = photos.get(i);
            if (!item.isEmpty()) {
                String id = item.get("file_id");
                HashMap<String, String> map = new HashMap<>(50);
                map.put("file_id", id);
                photoIdList.add(map);
            }
        }
    }

    /**
     * 显示选择弹窗（拍照/相册 或 性别）
     */
    private void showSelectPopup() {
        // The views are inflated again on each call, so labels and listeners are set every time.
        popupView = getLayoutInflater().inflate(R.layout.cutom_popwindow_photo_layout, null);
        cameraTv = (TextView) popupView.findViewById(R.id.cameraTv);
        photoAlbumTv = (TextView) popupView.findViewById(R.id.photoAlbumTv);
        cancelTakeTv = (TextView) popupView.findViewById(R.id.cancelTakeTv);

        if (isPhotoPopup) {
            cameraTv.setText("拍照");
            photoAlbumTv.setText("从手机相册选择");
        } else {
            cameraTv.setText("男生");
            photoAlbumTv.setText("女生");
        }

        cameraTv.setOnClickListener(EditSouTalkActivity.this);
        photoAlbumTv.setOnClickListener(EditSouTalkActivity.this);
        cancelTakeTv.setOnClickListener(EditSouTalkActivity.this);
        //显示pupipwindow
        popupWindow = new CommonPopup.AnimPopupBuilder(context)
                .setView(popupView)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.PopuAnimation)
                .setBackgroundAlpha(0.5f)
                .setOutsideTouchable(true)
                .create();
        // Shown over rootLinear at offset 0,0, filling the parent in both directions.
        popupWindow.showAtLocation((View) findViewById(R.id.rootLinear), Gravity.NO_GRAVITY, 0, 0);
    }


    @Override
    public void onAddPicture(int position) {
        // Remembers the tapped slot for the upload chain that ends in uiHandler.
        this.selectedPosition = position;
        isPhotoPopup = true;
        showSelectPopup();
    }

    @Override
    public void onDeletePicture(HashMap<String, String> file) {
        selectedPhoto = file;
        requestType = 2;
        // The map is kept so onEditResult can remove this exact entry once the delete succeeds.
        presenter.deleteAvatar("1", file.get("file_id"));
    }


    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }

    @Override
    public void onUserInfoReceived(String data) {
        try {
            JSONObject object = new JSONObject(data);
            // Only rt 1 fills the fields. Any other value leaves the rows disabled and photos
            // unchanged.
            int rt = object.optInt("rt");
            if (rt == 1) {
                nickNameRel.setEnabled(true);
                priceRel.setEnabled(true);
                sexRel.setEnabled(true);
                JSONObject jsonData = object.optJSONObject("data");
                String nickname = jsonData.optString("nickname");
                nickNameTv.setText(nickname);
                price = jsonData.optString("price");
                priceTv.setText(price + "嗖钻/分钟");
                String sex = jsonData.optString("sex");
                JSONArray pictures = jsonData.optJSONArray("pictures");

                // Any sex other than 1 is shown as female, including an empty value.
                if (TextUtils.equals(sex, "1")) {
                    sexTv.setText("男生");
                } else {
                    sexTv.setText("女生");
                }

                photos = new ArrayList<>();
                if (pictures.length() > 0) {
                    for (int i = 0; i < pictures.length(); i++) {
                        JSONObject item = pictures.optJSONObject(i);
                        String picture_url = item.optString("file_url");
                        String sort_id = item.optString("sort_id");
                        String file_id = item.optString("file_id");
                        HashMap<String, String> map = new HashMap<String, String>(50);
                        map.put("file_url", picture_url);
                        map.put("sort_id", sort_id);
                        map.put("file_id", file_id);
                        photos.add(map);
                    }
                    // Pads the list to eight slots so the grid has empty cells to add into.
                    // Example: 3 pictures give count 5 and a list of 8, while 10 pictures stay 10
                    // with no padding.
                    if (photos.size() < 8) {
                        int count = 8 - photos.size();
                        for (int i = 0; i < count; i++) {
                            photos.add(new HashMap<String, String>(50));
                        }
                    }
                    // Save is enabled only when at least one picture came back.
                    saveBtn.setEnabled(true);
                    saveBtn.setTextColor(getResources().getColor(R.color.white));
                    saveBtn.setBackgroundResource(R.drawable.save_clickable_ture_btn_bg);
                } else {
                    // With no pictures, save is disabled and eight empty slots are shown.
                    saveBtn.setEnabled(false);
                    saveBtn.setTextColor(getResources().getColor(R.color.sex));
                    saveBtn.setBackgroundResource(R.drawable.save_clickable_false_btn_bg);
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                    photos.add(new HashMap<String, String>(50));
                }
            }
            // Runs for any rt and hands the adapter whatever photos holds at that point.
            photoAdapter.setPictures(photos);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onEditResult(String data) {

        // The branch is chosen by requestType alone; only case 3 reads the reply body.
        if (requestType == 1) {
            finish();
        } else if (requestType == 2) {
            photoAdapter.removePicture(selectedPhoto);
        } else if (requestType == 3) {
            // Save is enabled as soon as an upload reply arrives, before rt is checked.
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(getResources().getColor(R.color.white));
            saveBtn.setBackgroundResource(R.drawable.save_clickable_ture_btn_bg);
            try {
                JSONObject object = new JSONObject(data);
                int rt = object.optInt("rt");
                if (rt == 1) {
                    JSONObject jsonData = object.optJSONObject("data");
                    String picture_url = jsonData.optString("file_url");
                    String sort_id = jsonData.optString("sort_id");
                    String file_id = jsonData.optString("file_id");
                    HashMap<String, String> map = new HashMap<String, String>(50);
                    map.put("file_url", picture_url);
                    map.put("sort_id", sort_id);
                    map.put("file_id", file_id);
                    // The adapter places the new photo in an empty slot.
                    photoAdapter.fillEmptySlot(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestType == 4) {
            // The label changes only once the edit reply arrives, not when the choice is tapped.
            sexTv.setText("男生");
        } else if (requestType == 5) {
            sexTv.setText("女生");
        }

    }

    @Override
    public void onUploadTokenReceived(String data) {
        try {
            JSONObject object = new JSONObject(data);
            int rt = object.optInt("rt");
            // Any rt other than 1 ends the chain here, with no upload and no message.
            if (rt == 1) {
                JSONObject jsonData = object.optJSONObject("data");
                bucketName = jsonData.optString("bucket_name");

                // The temporary credentials are wrapped in OssTokenModel for
                // OssTokenCredentialProvider.
                JSONObject credentials = jsonData.optJSONObject("credentials");
                String accessKeyId = credentials.optString("AccessKeyId");
                String accessKeySecret = credentials.optString("AccessKeySecret");
                String securityToken = credentials.optString("SecurityToken");
                String expiration = credentials.optString("Expiration");

                fileName = jsonData.optString("filename");
                // Adds the local file's extension to the returned file name. Only .jpg and .png
                // are matched; any other path uploads under the name as given.
                if (localPath.endsWith(".jpg")) {
                    fileName = fileName + ".jpg";

                } else if (localPath.endsWith(".png")) {
                    fileName = fileName + ".png";
                }
                endpoint = jsonData.optString("endpoint");

                // A new client and task are built for each upload from the credentials just
                // received.
                uploadTask = createOssUploadTask(endpoint, bucketName, new OssTokenModel(accessKeyId, accessKeySecret, securityToken, expiration));
                // The outcome comes back through onUploadSuccess or onUploadFailed, since this
                // activity is the task's listener.
                uploadTask.upload(fileName,localPath);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an OSS client with 15 second connect and socket timeouts, at most 5 concurrent
     * requests and 2 retries, and wraps it in a task that reports to this activity.
     */
    public OssUploadTask createOssUploadTask(String endpoint, String bucketName, OssTokenModel tokenModel) {

        OssTokenCredentialProvider credentialProvider = new OssTokenCredentialProvider(tokenModel);

        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setConnectionTimeout(15 * 1000); // 连接超时15秒
        configuration.setSocketTimeout(15 * 1000); // socket超时15秒
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数5个
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数2次

        OSSClient client = new OSSClient(context, endpoint, credentialProvider, configuration);
        return new OssUploadTask(client, bucketName, EditSouTalkActivity.this);
    }

    @Override
    public void onError(String data) {

        //拉取数据失败
        nickNameRel.setEnabled(true);
        priceRel.setEnabled(true);
        sexRel.setEnabled(true);

        saveBtn.setEnabled(false);
        saveBtn.setTextColor(getResources().getColor(R.color.sex));
        saveBtn.setBackgroundResource(R.drawable.save_clickable_false_btn_bg);
        photos=new ArrayList<>();
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photos.add(new HashMap<String, String>(50));
        photoAdapter.setPictures(photos);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestType becomes 3 for every result, including nickname and price edits and cancelled
        // picks, before the request code is checked.
        requestType = 3;
        switch (requestCode) {

            case REQUEST_PICK_PHOTO:
                // A cancelled pick returns null data and starts no upload.
                if(data != null) {
                    Uri uri = data.getData();
                    // onUploadTokenReceived reads this path once the token reply arrives.
                    localPath = FileUtils2.getPathFromUri(context, uri);
                    //请求上传token
                    presenter.requestUploadToken("1");
                }
                break;
            case REQUEST_EDIT_NICKNAME:
                //修改昵称
                if(data != null) {
                    // This screen only updates the label here; no presenter call is made.
                    String nickName = data.getStringExtra("inputValue");
                    nickNameTv.setText(nickName);
                }

                break;
            case REQUEST_EDIT_PRICE:
                //修改价格
                if(data != null) {
                    String PriceStr = data.getStringExtra("inputValue");
                    price = PriceStr;
                    priceTv.setText(PriceStr + "嗖钻/分钟");
                }
                break;
            case REQUEST_RECORD_VIDEO:
                //录制视频
                if(data != null) {
                    // The recorder hands back a path directly, so no Uri conversion is needed.
                    localPath = data.getStringExtra("imgUrl");
                    presenter.requestUploadToken("1");
                }

                break;

        }
    }

    @Override
    public void onRequestSuccess(String data, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String data, RequestCode code) {

    }

    /**
     * Builds the photo URL from the bucketName and fileName saved in onUploadTokenReceived, then
     * hands it to uiHandler so the presenter call runs on the main looper.
     */
    @Override
    public void onUploadSuccess(PutObjectResult putObjectResult, String info) {
        //上传成功
        String url = "http://"+bucketName+".oss-cn-beijing.aliyuncs.com/"+fileName;
        Message msg = new Message();
        msg.what =MSG_PHOTO_URL;
        msg.obj = url;
        uiHandler.sendMessage(msg);

    }

    @Override
    public void onUploadFailed(String info) {
        //上传失败
        Message msg = new Message();
        msg.what = MSG_TOAST;
        msg.obj = info;
        uiHandler.sendMessage(msg);
    }


    /**
     * The handler is bound to the main looper, so messages sent from the upload callbacks are
     * handled on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case MSG_TOAST:
                    String info = (String) msg.obj;
                    // Shows the upload failure text as a toast.
                    toastUtil.showToast(BaseParentNewSuperActivity.context,info);
                    break;
                case MSG_PHOTO_URL:
                    String url = (String) msg.obj;
                    // The position sent is counted from the end of the list. Example: with 8 slots
                    // and selectedPosition 2, the value sent is "6".
                    presenter.uploadAvatar(""+(photos.size()-selectedPosition), url);
                    break;

            }

        }
    };
}
