/*
 * Shows the rating screen for one order and sends the rating to the presenter. initData reads the
 * order and store ids from the intent and requests the courier, store and tag data, which
 * parseDetail renders. The user then picks satisfied or unsatisfied, taps tags, sets stars,
 * toggles anonymity, writes text and adds camera photos. Each photo is compressed with Luban,
 * shown in the grid and uploaded on its own, and every img_url that comes back is collected for
 * the final submit. checkSubmitState decides whether the commit button is enabled; it is rechecked
 * after the satisfaction choice, after each rating change and after tag taps under type "2".
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderEvaluatePresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderEvaluateView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ImageUrlModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.CoverGridAdapter;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OrderEvaluateActivity extends BaseNewSuperActivity implements RatingBar.OnRatingBarChangeListener, OrderEvaluateView,
        CoverGridAdapter.AddCoverListener, TagFlowLayout.OnTagClickListener {
    private TextView titleTv;
    private LinearLayout backLayout;
    private TextView distributionNameTv;
    private CircleImageView distributionImg;
    private ImageView yawpImg;
    private ImageView satisfactionImg;
    private TextView satisfactionTv;
    private TagFlowLayout tagLayout;
    private CircleImageView storeImg;
    private TextView storeNameTv;
    private ImageView checkImg;
    private TextView anonymTv;
    private LinearLayout anonymLayout;
    private RatingBar ratingBar;
    private EditText evaluateEdit;
    private MyGridView imageGridView;
    private Button commitButton;
    private File photoFile;
    /**
     * Sent as is_anonymous; it starts at "1" so that it agrees with isAnonymous being false.
     */
    private String anonymousFlag = "1";
    private CoverGridAdapter imageGridAdapter;
    /**
     * Local photo paths backing the grid; the last entry is "" while more photos can be added, and
     * onSuccess swaps it for each new path.
     */
    private ArrayList<String> imageList;
    private boolean isAnonymous;
    private String imageUrl;
    private OrderEvaluatePresenter presenter;
    private String message;//评价信息
    /**
     * Stays "" until the first rating change, then holds the float rating as text, e.g. 4 stars
     * gives "4.0".
     */
    private String level = "";//评价等级
    /**
     * Selected tag ids joined by commas without a trailing comma, e.g. "3,7"; reset to "" whenever
     * the satisfaction type changes.
     */
    private String commentTagIds;//评价标签id
    /**
     * Remains null until a commit happens with at least one uploaded image URL.
     */
    private String imgListJson;//评价图片
    private StringBuilder tagIdBuilder = new StringBuilder();
    /**
     * List index received as "mPosition", posted back with the update event in onRetry.
     */
    private int position;

    private static final int REQUEST_CAPTURE = 0;//启动相机标识
    /**
     * Same directory Luban writes compressed images into, so raw and compressed photos sit side by
     * side.
     */
    private static final File photoDir = new File(FileUtils.getCompressDir());
    /**
     * Static so that it outlives a recreated activity within the same process; onSaveInstanceState
     * also stores it for a new process.
     */
    private static String photoFileName;
    private TagAdapter tagAdapter;

    /**
     * satisfiedTags holds the names of type "1" tags and unsatisfiedTags the rest, so each array
     * lines up by index with the map list that onTagClick reads for the same commentType.
     */
    private String[] satisfiedTags, unsatisfiedTags;
    private StringBuffer goodTagNames, badTagNames;
    private ArrayList<HashMap<String, String>> satisfiedTagMaps, unsatisfiedTagMaps;

    /**
     * commentType is "" before a choice, "1" for satisfied and "2" for unsatisfied.
     */
    private String orderId, storeId, commentType = "";

    /**
     * Result code handed to the caller when the user leaves with the back key.
     */
    private static int resultCode = 11;//返回页面
    /**
     * Server URLs of uploaded photos, in the order the upload responses arrive; commit serializes
     * them as img_list_json.
     */
    private ArrayList<ImageUrlModel> imageUrlModels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderevaluate;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findView(R.id.title_tv);
        backLayout = (LinearLayout) findView(R.id.back_ll);
        distributionNameTv = (TextView) findView(R.id.distributionNameTv);
        distributionImg = (CircleImageView) findView(R.id.distributionImg);
        yawpImg = (ImageView) findView(R.id.yawpImg);
        satisfactionImg = (ImageView) findView(R.id.satisfactionImg);
        satisfactionTv = (TextView) findView(R.id.satisfactionTv);
        tagLayout = (TagFlowLayout) findView(R.id.idTagFlowLayout);
        storeImg = (CircleImageView) findView(R.id.storeImg);
        storeNameTv = (TextView) findView(R.id.storeNameTv);
        checkImg = (ImageView) findView(R.id.checkImg);
        anonymTv = (TextView) findView(R.id.anonymEvaluateTv);
        anonymLayout = (LinearLayout) findView(R.id.anonymEvaluateLinear);
        ratingBar = (RatingBar) findView(R.id.evaluateRatingbar);
        evaluateEdit = (EditText) findView(R.id.evaluateEdit);
        imageGridView = (MyGridView) findView(R.id.gridView);
        commitButton = (Button) findView(R.id.commitEvaluateBtn);
        // Stays disabled until refreshCommitButton sees checkSubmitState return 0.
        commitButton.setEnabled(false);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            storeId = intent.getStringExtra("store_id");
            // Without the extra, position keeps its current value, 0 on a fresh start.
            position = intent.getIntExtra("mPosition", position);
        }
        presenter = new OrderEvaluatePresenter(this, this);
        titleTv.setText("评价");
        imageGridAdapter = new CoverGridAdapter(this);
        imageGridAdapter.setAddListener(this);
        imageGridView.setAdapter(imageGridAdapter);
        imageList = new ArrayList<>();
        // A single "" entry, the add placeholder that onSuccess later replaces with the first
        // photo path.
        imageList.add("");
        imageUrlModels = new ArrayList<>();
        imageGridAdapter.setCoverPaths(imageList);
        // The cursor appears only while the soft keyboard is up, through the listener attached in
        // initListeners.
        evaluateEdit.setCursorVisible(false);//首先隐藏光标
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // Only order_id is sent; the tag arrays used by setSatisfaction are filled when
        // parseDetail handles a successful reply.
        presenter.requestCommentInfo(map);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        yawpImg.setOnClickListener(this);
        satisfactionImg.setOnClickListener(this);
        anonymLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        tagLayout.setOnTagClickListener(this);

        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {//软键盘弹起
                evaluateEdit.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {//软键盘隐藏
                evaluateEdit.setCursorVisible(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll: //返回
                finish();
                break;
            case R.id.satisfactionImg://满意
                setSatisfaction(true);
                break;
            case R.id.yawpImg://不满意
                setSatisfaction(false);
                break;
            case R.id.anonymEvaluateLinear:
                // Flips the flag; setAnonymous then syncs anonymousFlag and the check icon and
                // colour.
                if (!isAnonymous) {
                    isAnonymous = true;
                } else {
                    isAnonymous = false;
                }
                setAnonymous(isAnonymous);
                break;
            case R.id.commitEvaluateBtn: //提交
                message = evaluateEdit.getText().toString();
                imageList = imageGridAdapter.getCoverPaths();
                Gson gson = new Gson();
                // With no uploaded images, imgListJson keeps its earlier value, null on the first
                // commit.
                if (imageUrlModels.size() > 0) {
                    imgListJson = gson.toJson(imageUrlModels);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("order_id", orderId);
                map.put("store_id", storeId);
                map.put("comment_type", commentType);
                map.put("comment_tag_str", commentTagIds);
                map.put("is_anonymous", anonymousFlag);
                map.put("level", level);
                map.put("message", message);
                map.put("img_list_json", imgListJson);
                // The button is enabled only when checkSubmitState is 0, so commentType and
                // commentTagIds are set here, though commentTagIds may be "" for type "1".
                presenter.submitComment(map);
                break;
        }
    }

    //判断提交的状态  1:未设置评论类型  2:评论类型为不满意时，未选择标签  3:未评分 0:通过
    private int checkSubmitState() {
        // Example: type "1" with no rating yet gives "" and returns 3; after 4 stars level is
        // "4.0" and it returns 0. Under type "2" only tags matter and the rating is ignored. A
        // rating reset to zero gives "0.0", which still passes.
        if (TextUtils.isEmpty(commentType))
            return 1;
        if (TextUtils.equals(commentType, "2")) {
            if (TextUtils.isEmpty(commentTagIds))
                return 2;
        } else {
            if (TextUtils.isEmpty("" + level))
                return 3;
        }
        return 0;
    }

    //动态生成标签控件
    private void initTagLayout(final String[] dataVals) {
        // Each view starts unselected with a Boolean false tag; onTagClick reads and flips that
        // tag to track selection.
        tagAdapter = new TagAdapter<String>(dataVals) {
            @Override
            public View getView(FlowLayout flowLayout, int position, String tag) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.evaluate_tag_view, tagLayout, false);
                GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
                // White fill with a 0.5dp grey stroke is the unselected look that onTagClick's
                // deselect branch restores.
                myGrad.setColor(Color.parseColor("#FFFFFF"));
                myGrad.setStroke(ScreenUtil.dip2px(context, 0.5f), Color.parseColor("#E0E0E0"));
                tv.setText(tag);
                tv.setTag(false);     //设置tag的值未选中
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter); //添加适配器
    }

    /**
     * 是否匿名，true表示匿名【匿名（1=>否  2=>是）】
     */
    private void setAnonymous(boolean flag) {
        if (flag) {
            // "2" means anonymous and "1" not, matching the mapping noted in the method's comment.
            anonymousFlag = "2";
            checkImg.setImageResource(R.drawable.anonym_press_icon);
            anonymTv.setTextColor(getResources().getColor(R.color.orange_color));
        } else {
            anonymousFlag = "1";
            checkImg.setImageResource(R.drawable.anonym_normal_icon);
            anonymTv.setTextColor(getResources().getColor(R.color.sex));
        }
    }

    /**
     * 是否满意订单,flag：true满意  false不满意
     */
    private void setSatisfaction(boolean flag) {
        // The tag layout is rebuilt with every tag unselected, so stale ids from the other type
        // must be cleared along with the builder.
        commentTagIds = "";
        tagIdBuilder = new StringBuilder();
        satisfactionTv.setVisibility(View.VISIBLE);
        if (flag) {
            commentType = "1";
            // satisfiedTags is built from type "1" entries, the same ones stored in
            // unsatisfiedTagMaps, which onTagClick uses when commentType is "1".
            initTagLayout(satisfiedTags);
            satisfactionTv.setText("请选择满意的原因");
            yawpImg.setImageResource(R.drawable.yawp_normal_icon);
            satisfactionImg.setImageResource(R.drawable.satisfaction_press_icon);
        } else {
            commentType = "2";
            initTagLayout(unsatisfiedTags);
            satisfactionTv.setText("请选择不满意的原因（必选）");
            yawpImg.setImageResource(R.drawable.yawp_press_icon);
            satisfactionImg.setImageResource(R.drawable.satisfaction_normal_icon);
        }
        // Choosing a type can enable the button at once for type "1" with a rating, or disable it
        // for type "2" until a tag is picked.
        refreshCommitButton();
    }

    // ratingBar监听
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Reads the bar itself; e.g. three and a half stars gives "3.5".
        level = ratingBar.getRating() + "";
        refreshCommitButton();
    }

    //刷新提交按钮状态
    private void refreshCommitButton() {
        if (checkSubmitState() == 0) {
            commitButton.setBackgroundResource(R.drawable.click_solid_true);
            commitButton.setEnabled(true);
        } else {
            commitButton.setBackgroundResource(R.drawable.click_normal_bg);
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onActivityResult rebuild the photo file when the process was killed while the
        // camera app was open.
        outState.putString("photoFileName", photoFileName);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills the static name when it was lost, so a value still held in memory is kept.
        if (photoFileName == null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode here is the method parameter, which hides the static field of the same name.
        if (requestCode == REQUEST_CAPTURE) {//启动相机
            if (resultCode == RESULT_CANCELED) {//取消
                Toast.makeText(context, "取消上传", Toast.LENGTH_LONG).show();
            } else {
                // photoFile is null after recreation, so the path is rebuilt from the saved file
                // name.
                if (photoFile == null || !photoFile.exists())
                    photoFile = new File(photoDir, photoFileName);
                // If the camera wrote no file, nothing is compressed or shown; otherwise Luban
                // compresses it into the compress directory.
                if (photoFile.exists()) {
                    //luban压缩图片
                    Luban.with(this).setTargetDir(FileUtils.getCompressDir()).load(photoFile).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (loadingDialog != null) {
                                loadingDialog.show();
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            // Uses the compressed file's path, not the original capture, for both
                            // the grid and the upload.
                            imageUrl = FileUtils2.getPath(context, Uri.fromFile(file));
                            imageList.remove(imageList.size() - 1);//拍摄新照片之后移除最后一个add（+）图标的item
                            imageList.add(imageUrl);
                            // Example: with eight photos plus "", removing "" and adding the ninth
                            // gives nine entries, so no placeholder is re-added and the grid
                            // offers no further add item.
                            if (imageList.size() != 9) {
                                imageList.add("");
                            }
                            imageGridAdapter.setCoverPaths(imageList);
                            // Each compressed photo is uploaded alone as comment_img right after
                            // it is added.
                            if (!TextUtils.isEmpty(Uri.decode(imageUrl))) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("comment_img", imageUrl);
                                presenter.uploadCommentImage(map);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                            // Compression failed: the dialog is closed and the photo is not added
                            // to the grid.
                            Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
                        }
                    }).launch();
                }
            }
        }
    }

    @Override
    public void onAddCover() {
        openCamera();
    }

    /**
     * 启动相机
     */
    private void openCamera() {
        // Without mounted external storage, no camera intent is sent and only a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!photoDir.exists())
                photoDir.mkdirs();
            // A millisecond timestamp gives each capture a distinct name inside photoDir.
            photoFileName = System.currentTimeMillis() + ".jpg";
            photoFile = new File(photoDir, photoFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(OrderEvaluateActivity.this, "com.norraren.sousoudaojia.provider", photoFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            }
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else {
            toastUtil.show(context, "没有SD卡");
        }
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void showContent(String json) {
        parseDetail(json);
    }

    //解析评价页数据：配送员、店铺信息和评价标签
    private void parseDetail(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int rt = jsonObject.optInt("rt");
            // Only rt equal to 1 fills the views; any other value leaves the courier, store and
            // tags empty.
            if (rt == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                JSONObject deliveryDataObject = dataObject.optJSONObject("delivery_data");
                String deliveryName = deliveryDataObject.optString("name");
                String deliveryImg = deliveryDataObject.optString("avatar");
                distributionNameTv.setText(deliveryName);
                imageLoader.displayImage(deliveryImg, distributionImg, displayOptions);
                JSONObject storeDataObject = dataObject.optJSONObject("store_data");
                String storeName = storeDataObject.optString("name");
                String storeImgUrl = storeDataObject.optString("avatar");
                storeNameTv.setText(storeName);
                imageLoader.displayImage(storeImgUrl, storeImg, displayOptions);
                JSONArray tagsAry = dataObject.optJSONArray("tag_list");
                // With an empty tag_list, the tag arrays keep their earlier values, null on first
                // load.
                if (tagsAry.length() > 0) {
                    satisfiedTagMaps = new ArrayList<>();
                    unsatisfiedTagMaps = new ArrayList<>();
                    goodTagNames = new StringBuffer();
                    badTagNames = new StringBuffer();
                    for (int i = 0; i < tagsAry.length(); i++) {
                        JSONObject arraysObject = tagsAry.getJSONObject(i);
                        String id = arraysObject.optString("id");
                        String tagName = arraysObject.optString("tag_name");
                        String types = arraysObject.optString("type");
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("tag_name", tagName);
                        map.put("type", types);
                        // Type "1" entries go to unsatisfiedTagMaps and badTagNames; every other
                        // type goes to the satisfied side.
                        if (TextUtils.equals(types, "1")) {
                            unsatisfiedTagMaps.add(map);
                            badTagNames.append(tagName + ",");
                        } else {
                            satisfiedTagMaps.add(map);
                            goodTagNames.append(tagName + ",");
                        }
                    }
                    // Names are joined with commas and split again, so positions match the map
                    // lists only while no tag name contains a comma.
                    unsatisfiedTags = goodTagNames.length() > 0 ? goodTagNames.toString().split(",") : new String[0];
                    satisfiedTags = badTagNames.length() > 0 ? badTagNames.toString().split(",") : new String[0];

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showHint(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int rt = jsonObject.optInt("rt");
            // On success, the returned img_url is queued for submit; failed responses add nothing.
            if (rt == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                String img_url = dataObject.optString("img_url");
                imageUrlModels.add(new ImageUrlModel(img_url));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetry() {
        // Only when the order details screen is alive is it finished and an OrderInfo carrying
        // "update" and position posted; this screen closes in every case.
        if (FastStoreOrderDetailsActivity.activeInstance != null) {
            FastStoreOrderDetailsActivity.activeInstance.finish();
            EventBus.getDefault().post(new OrderInfo("update", position));
        }
        finish();
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        TextView tv = (TextView) view;
        // The Boolean tag set in initTagLayout marks whether this view is currently selected.
        boolean checked = (boolean) tv.getTag();
        GradientDrawable myGrad = (GradientDrawable) tv.getBackground();
        if (!checked) {//选中
            myGrad.setStroke(ScreenUtil.dip2px(context, 0.5f), Color.parseColor("#FF8903"));
            tv.setTextColor(Color.parseColor("#FF8903"));
            // Under commentType "1" the shown names come from type "1" entries, so the same
            // position indexes unsatisfiedTagMaps.
            if (TextUtils.equals(commentType, "1")) {
                HashMap<String, String> map = unsatisfiedTagMaps.get(position);
                // The builder keeps a trailing comma ("3,7,"), while commentTagIds drops it below;
                // removing a tag edits the builder too, so it holds only the selected ids.
                commentTagIds = tagIdBuilder.append(map.get("id") + ",").toString();
            } else {
                HashMap<String, String> map = satisfiedTagMaps.get(position);
                commentTagIds = tagIdBuilder.append(map.get("id") + ",").toString();
            }
            checked = true;
        } else {
            myGrad.setStroke(ScreenUtil.dip2px(context, 0.5f), Color.parseColor("#E0E0E0"));
            tv.setTextColor(Color.parseColor("#999999"));
            if (TextUtils.equals(commentType, "1")) {
                HashMap<String, String> map = unsatisfiedTagMaps.get(position);
                // removeTagId rewrites the builder without this id and returns what is left,
                // trailing comma included.
                commentTagIds = removeTagId(map.get("id"));
            } else {
                HashMap<String, String> map = satisfiedTagMaps.get(position);
                commentTagIds = removeTagId(map.get("id"));
            }
            checked = false;
        }
        // Strips the trailing comma whenever the list is not empty, so "5," becomes "5".
        if (commentTagIds.length() > 0) {
            commentTagIds = commentTagIds.substring(0, commentTagIds.length() - 1);
        }
        tv.setTag(checked);
        // Only type "2" needs a tag to submit, so tag taps under type "1" cannot change the button
        // state.
        if (TextUtils.equals(commentType, "2")) {
            refreshCommitButton();
        }
        return false;
    }

    private String removeTagId(String id) {
        // Example: builder "3,7," becomes ",3,7,"; removing "3" gives ",7," and dropping the first
        // char leaves "7,". Removing the only id "5," leaves "".
        String ids = ("," + tagIdBuilder).replace("," + id + ",", ",");
        tagIdBuilder = new StringBuilder(ids.substring(1));
        return tagIdBuilder.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press sets result 11 and finishes; repeats skip this.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(resultCode);
            finish();
        }
        // The key is still passed to the superclass after finish.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }
}
