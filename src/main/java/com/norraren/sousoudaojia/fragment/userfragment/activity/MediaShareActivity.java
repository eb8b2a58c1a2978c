/*
 * Lists the user's shared media items and lets the user open, edit, toggle, delete or add one. The
 * list is fetched by requestMedia in initData and again on every onResume. parseMediaList replaces
 * mediaList from the reply and pushes it to the adapter. A status toggle sends an update request
 * and relies on the reload triggered by its reply, whether it succeeds or fails, to show the new
 * state. A delete removes the row locally right away; on success the server message goes through
 * messageHandler to a toast shown for the success text, and on failure the list is reloaded from
 * the server.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UpdateMediaRequest;
import com.norraren.sousoudaojia.request.DeleteMediaRequest;
import com.norraren.sousoudaojia.request.GetMediaRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.FrontServerUrl;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.MediaShareAdapter;
import com.norraren.sousoudaojia.model.MediaModel;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaShareActivity extends BaseNewSuperActivity {
    /**
     * Sent with startActivityForResult from the edit action; onActivityResult only forwards to
     * super, so the refreshed list comes from the onResume reload.
     */
    private static final int REQUEST_CODE_ADD = 5;
    /**
     * Created on the first delete and reused; each showing inflates a new content view.
     */
    Dialog optionsDialog;
    private ListView mediaListView;
    private ImageView backImg;
    private TextView titleText;
    public TextView addEssayButton;
    public AppPrefs mediaManager;
    public List<MediaModel.DataBean> mediaList;
    public MediaShareAdapter mediaAdapter;
    /**
     * Bound to the looper of the thread that creates the activity, so handleMessage and its toast
     * run on that thread.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String messageString = (String) msg.obj;
            // what == 2 is posted by parseReplyMessage after a delete reply. The toast appears
            // only when the server message equals "操作成功" exactly.
            if (msg.what == 2) {
                if (messageString.equals("操作成功")) {
                    new ToastHelper(context).show(context, "删除成功");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_share;
    }

    @Override
    protected void initViews() {
        // Supplies the user id sent with the delete and update requests.
        mediaManager = AppPrefs.getInstance(context);
        titleText = (TextView) findView(R.id.title_tv);
        backImg = (ImageView) findView(R.id.back_img);
        mediaListView = (ListView) findView(R.id.media_share_list);
        addEssayButton = (TextView) findView(R.id.media_share_addessay);
        // The base binds the listeners before initData, and they need the adapter.
        mediaAdapter = new MediaShareAdapter(context);
        mediaListView.setAdapter(mediaAdapter);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        titleText.setText("示例传媒");
        // Created before the first request so that parseMediaList can clear and refill it.
        mediaList = new ArrayList<>();
        requestMedia();
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        addEssayButton.setOnClickListener(this);
        mediaAdapter.setOnMediaActionListener(new MediaShareAdapter.OnMediaActionListener() {
            @Override
            public void onChange(int position) {
                Intent intent = new Intent(context, AddMediaActivity.class);
                // The position and the row's entity are passed so AddMediaActivity can edit this
                // item.
                intent.putExtra("position", position);
                intent.putExtra("mediaEntity", mediaList.get(position));
                startActivityForResult(intent, REQUEST_CODE_ADD);
            }

            @Override
            public void onDelete(int position) {
                showOptionsDialog(position);
            }

            @Override
            public void onSwitch(int position) {
                // Status "0" is sent as "1" and "1" as "0"; any other status value sends nothing
                // and only reloads the list.
                if ("0".equals(mediaList.get(position).getStatus())) {
                    changeMediaStatus(position, "1");
                } else if ("1".equals(mediaList.get(position).getStatus())) {
                    changeMediaStatus(position, "0");
                } else {
                    requestMedia();
                }
                // When an update is sent, the reload waits for the update's reply.
            }
        });
        // Rows map one-to-one to mediaList indexes, since no header views are added to this list.
        mediaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "1" plays the item's own url; any other type opens a detail page built from
                // FrontServerUrl.API and the item's media_id.
                if ("1".equals(mediaList.get(position).getMedia_type())) {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("media_url", mediaList.get(position).getUrl());
                    intent.putExtra("mediaEntity",mediaList.get(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PlayVideoActivity.class);
                    intent.putExtra("media_url", FrontServerUrl.API + "/Media/media_detail?media_id=" + mediaList.get(position).getMedia_id());
                    intent.putExtra("mediaEntity",mediaList.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * position is final, so the confirm button deletes the row that was tapped even though the
     * dialog object is reused.
     */
    private void showOptionsDialog(final int position) {
        if (optionsDialog == null) {
            optionsDialog = new Dialog(context, R.style.MyDialog);
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_seeting, null);
        optionsDialog.setContentView(dialogView);
        optionsDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = optionsDialog.getWindow().getAttributes();
        // 82% of the screen width, truncated to an int; e.g. 720 px gives 590.
        lp.width = (int) (org.xutils.common.util.DensityUtil.getScreenWidth() * 0.82); // 宽度
        lp.dimAmount = 0.5f;
        optionsDialog.show();
        Button sureBtn = dialogView.findViewById(R.id.sure_btn);
        Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
        // Cancel, or a touch outside the dialog, closes it without deleting anything.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsDialog.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMedia(position);
                optionsDialog.dismiss();
            }
        });
    }

    private void deleteMedia(int position) {
        DeleteMediaRequest deleteRequest = new DeleteMediaRequest("https://www.homeservice.example/Frontserver/Media/del_media", this, RequestCode.FANSCLICK_DEL_MEDIA, this);
        // The item id and user id are read from the entry before it is removed below.
        deleteRequest.setId(mediaList.get(position).getId());
        deleteRequest.setNote(mediaManager.getUserId());
        deleteRequest.execute();
        // The row disappears before the server answers; onRequestFailed reloads the list if the
        // delete fails.
        mediaList.remove(position);
        this.mediaAdapter.setMedia(mediaList);
        this.mediaAdapter.notifyDataSetChanged();
    }

    private void changeMediaStatus(int position, String param) {
        UpdateMediaRequest updateRequest = new UpdateMediaRequest("https://www.homeservice.example/Frontserver/Media/upd_media", this, RequestCode.FANSCLICK_CHANGE_MEDIA, this);
        // The item id goes through setContent and the user id through setExtra. mediaList is not
        // changed here, so the row keeps its old status until the reload that follows the reply.
        updateRequest.setContent(mediaList.get(position).getId());
        updateRequest.setStatus(param);
        updateRequest.setExtra(mediaManager.getUserId());
        updateRequest.execute();
    }

    private void requestMedia() {
        // Cancelled when the reply for this list request arrives, whether it succeeds or fails.
        loadingDialog.show();
        new GetMediaRequest("https://www.homeservice.example/Frontserver/Media/get_media", this, RequestCode.FANSCLICK_GET_MEDIA, this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.media_share_addessay:
                // Opened without asking for a result; the new item appears through the onResume
                // reload.
                startActivity(new Intent(context, AddMediaActivity.class));
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // The update request's replies only trigger a reload. It does not show the loading
        // dialog.
        if (RequestCode.FANSCLICK_GET_MEDIA.equals(requestCode)) {
            loadingDialog.cancel();
        } else if (RequestCode.FANSCLICK_DEL_MEDIA.equals(requestCode)) {
            loadingDialog.cancel();
            requestMedia();
        } else if (RequestCode.FANSCLICK_CHANGE_MEDIA.equals(requestCode)) {
            requestMedia();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

        // The list and delete replies hide the loading dialog, while the update reply goes
        // straight to a reload.
        if (RequestCode.FANSCLICK_GET_MEDIA.equals(requestCode)) {
            loadingDialog.cancel();
            parseMediaList(result);
        } else if (RequestCode.FANSCLICK_DEL_MEDIA.equals(requestCode)) {
            loadingDialog.cancel();
            parseReplyMessage(result);
        } else if (RequestCode.FANSCLICK_CHANGE_MEDIA.equals(requestCode)) {
            requestMedia();
        }
    }

    private void parseReplyMessage(String result) {
        try {
            JSONObject rootObject = new JSONObject(result);
            // The value read here is data.message, the server's reply text. It is
            // passed to the handler as msg.obj.
            String replyMessage = rootObject.optJSONObject("data").optString("message");
            // Handing the text to messageHandler leaves the toast decision to handleMessage, which
            // checks for the success text.
            Message message = new Message();
            message.what = 2;
            message.obj = replyMessage;
            messageHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseMediaList(String result) {
        // Cleared before parsing so that a reload replaces the items instead of appending to them.
        if (mediaList.size() > 0) {
            mediaList.clear();
        }
        try {
            JSONObject rootObject = new JSONObject(result);
            JSONArray array = rootObject.optJSONArray("data");
            // Each field is read with optString, so a missing key yields an empty string rather
            // than an exception.
            for (int i = 0; i < array.length(); i++) {
                JSONObject dataJSON = array.optJSONObject(i);
                MediaModel.DataBean mediaEntity = new MediaModel.DataBean();
                String id = dataJSON.optString("id");
                String mediaId = dataJSON.optString("media_id");
                mediaEntity.setMedia_id(mediaId);
                String status = dataJSON.optString("status");
                mediaEntity.setStatus(status);
                String shareImage = dataJSON.optString("share_image");
                String mediaUrl = dataJSON.optString("media_url");
                String title = dataJSON.optString("title");
                String shareNum = dataJSON.optString("share_num");
                String browse = dataJSON.optString("browse");
                String url = dataJSON.optString("url");
                String image = dataJSON.optString("media_image");
                String mediaType = dataJSON.optString("media_type");
                String aTime = dataJSON.optString("a_time");
                mediaEntity.setMedia_type(mediaType);
                mediaEntity.setUrl(url);
                mediaEntity.setMedia_url(mediaUrl);
                mediaEntity.setTitle(title);
                mediaEntity.setBrowse(browse);
                mediaEntity.setId(id);
                mediaEntity.setA_time(aTime);
                mediaEntity.setImage(image);
                mediaEntity.setShare_image(shareImage);
                mediaEntity.setShare_num(shareNum);
                mediaList.add(mediaEntity);
            }
            // The adapter is updated once, after the whole array has been read.
            this.mediaAdapter.setMedia(mediaList);
            this.mediaAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen returns to the front, for example after AddMediaActivity
        // closes.
        requestMedia();
        super.onResume();
    }
}
