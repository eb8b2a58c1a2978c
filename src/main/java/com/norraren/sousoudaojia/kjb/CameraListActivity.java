/*
 * Shows the user's bound cameras as a list and keeps each row in step with its device's connection
 * state and snapshot. Each resume with the static needRefresh flag set clears the shared
 * CameraRegistry and asks the server for the bound list. onRequestSuccess builds a CameraDevice
 * per entry and connects it, stores the advert fields and shows either the list or an intro video.
 * When a camera_init_end broadcast arrives, this activity becomes every device's callback. SDK
 * callbacks are then posted to messageHandler, which redraws the list on the main thread.
 * CameraRegistry.cameras is the only data source for the adapter, the click handlers and the other
 * camera screens.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ssmvppro.tool.Mylistview;
import com.velrevia.callback.CameraCallback;
import com.velrevia.control.VelreviaCamera;
import com.velrevia.protocol.ProtocolMessages;
import com.velrevia.sdk.VelreviaSdk;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.BoundListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.AdvertLoader;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.norraren.sousoudaojia.kjb.variables.MediaUtils;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 已添加摄像头界面
 */

public class CameraListActivity extends BaseNewSuperActivity implements CameraCallback {
    public static boolean isActive = false;
    /**
     * Static, so it outlives this instance: the back key and the return button set it so the next
     * instance reloads, and onResume clears it after starting a load.
     */
    public static boolean needRefresh = true;

    private Mylistview listView;
    public CameraAdapter adapter;
    private CameraInitReceiver cameraReceiver;
    private LoadingDialogHelper dialogHelper;//创建加载框
    private AnimationDrawable animationDrawable;
    private boolean needsLoad = true;
    /**
     * Request code for the gallery pick, matched in onActivityResult alongside REQUEST_LIVE_VIEW
     * (2).
     */
    private int REQUEST_PICK_IMAGE = 0;
    private static final int REQUEST_LIVE_VIEW = 2;
    private boolean hasResult = false;
    private Dialog loadingDialog11;
    private ImageView pictureBackView;
    private String videoUrl;
    RelativeLayout videoLayout, advertLayout;
    private String advertImage, advertUrl, advertTitle,
            shareTitle, shareContent, shareImage, shareUrl, isShare;
    ImageView advertImageView;
    WindowManager windowManager;
    private SharedPreferences.Editor editor;
    SharedPreferences prefs;//获取是否隐藏广告标识
    LinearLayout videoTextLayout;
    private String fansId;

    @Override
    protected int getLayoutId() {
        // Runs before the views exist, so it only does setup that needs no view: library init and
        // resolving fansId from the intent or the Share_fans preferences.
        x.Ext.init(this.getApplication());
        fansId=getIntent().getStringExtra("fans_id");
        prefs=getSharedPreferences("Share_fans",MODE_PRIVATE);
        editor=prefs.edit();
        // A non-empty incoming fans_id is written to prefs; an intent without the extra keeps
        // the saved value, which the fallback below reads back.
        if (!TextUtils.isEmpty(fansId)) {
            editor.putString("fans_id",fansId);
            editor.commit();
        }
        if (TextUtils.isEmpty(fansId)) {
            String spFansId = prefs.getString("fans_id", "");
            fansId = spFansId;
        }

        return R.layout.k_lactivity_camera_list;
    }

    @Override
    protected void onResume() {
        // Depends on initViews having created loadingDialog11 first; the dialog stays up until
        // onRequestSuccess or onRequestFailed cancels it.
        if (needRefresh) {
            CameraRegistry.cameras.clear();
            loadingDialog11.show();
            needsLoad = false;
            requestCameraList();
            needRefresh = false;
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The flag is set before super handles the key, so the next launch of this screen fetches
        // a fresh list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            needRefresh = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the system image picker; the chosen item comes back through onActivityResult under
     * REQUEST_PICK_IMAGE, and the patch argument does not reach the intent.
     */
    private void pickImage(String patch) {
        //跳出系统图片库选择
        Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent,REQUEST_PICK_IMAGE);
    }

    private void syncCameraTime(CameraDevice device) {
        // Reads local time in the default zone and sends it as six ints under command 28936.
        // Calendar fields 1, 2, 5, 11, 12 and 13 are year, month, day, hour of day, minute and
        // second; month is zero-based, so March gives 2 and is sent as 3.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        device.sendCommand(28936, ProtocolMessages.SixInts.encode(calendar.get(1), (calendar.get(2) + 1), calendar.get(5), calendar.get(11), calendar.get(12), calendar.get(13)));
    }

    @Override
    protected void initViews() {
        pictureBackView= (ImageView) findViewById(R.id.image_check_picture_back);
        pictureBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without external storage the click does nothing.
                boolean external= MediaUtils.hasSdcard();
                if (!external){
                    //外置存储不存在
                    return;
                }
                //获取外置存储根目录
                String patch= Environment.getExternalStorageDirectory().getAbsolutePath();
                patch+="/kanjiabao";
                pickImage(patch);
            }
        });
        advertLayout = (RelativeLayout) findViewById(R.id.advence_relat);
        ImageView clearImageButton = (ImageView) findViewById(R.id.clear_advence_id);//关闭按钮
        clearImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertLayout.setVisibility(View.GONE);
                // Stored in the Share_fans preferences, so onRequestSuccess keeps the advert bar
                // hidden on every later load, not just this one.
                editor.putBoolean("close", true);//在编辑模式下

                editor.commit();//在这里一定要提交，不然是不能用的
            }
        });
        advertImageView = (ImageView) findViewById(R.id.iamge_advence);
        advertImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // advertUrl holds the last advert entry from the most recent list response; before
                // any response it is null and the click is ignored.
                if (!TextUtils.isEmpty(advertUrl)) {
                    Intent intent = new Intent(CameraListActivity.this, WebviewPublic.class);
                    intent.putExtra("url", advertUrl);
                    startActivity(intent);
                }
            }
        });
        // Created once per instance and reused by every onResume reload; touching outside cannot
        // dismiss it, so only the request callbacks close it.
        loadingDialog11 = LoadingDialogHelper.showLoadingDialog(this, "");
        loadingDialog11.setCanceledOnTouchOutside(false);
        //返回到主界面
        LinearLayout returnLinear = (LinearLayout) findViewById(R.id.liner_return_back);
        returnLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same as the back key: finish, then mark the list stale for the next launch.
                needRefresh = true;
            }
        });
        //新增摄像头
        ImageView addImage = (ImageView) findViewById(R.id.add_camera_ll_back);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraListActivity.this, AddcameraGuideActivity.class);
                startActivity(intent);
            }
        });

        listView = (Mylistview) findViewById(R.id.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map directly onto registry indexes, because the adapter reads the
                // same list in the same order.
                CameraDevice locCamera = CameraRegistry.cameras.get(position);
                // In state 4, the state the adapter draws as online, the tap syncs the camera
                // clock and opens live view. Any other state just retries the connection, and the
                // row updates when the SDK reports back.
                if (locCamera.getState() == 4) {
                    syncCameraTime(locCamera);
                    Intent intent = new Intent();
                    intent.putExtra("uid", locCamera.getUid());
                    intent.setClass(CameraListActivity.this, LiveViewActivity.class);
                    startActivityForResult(intent, REQUEST_LIVE_VIEW);
                    // Set after the live view is launched; this file only writes the flag.
                    CameraRegistry.liveOpened = true;
                } else {
                    locCamera.connect();
                }
            }
        });
        dialogHelper = new LoadingDialogHelper(this);
        videoLayout = (RelativeLayout) findViewById(R.id.relat_vedio);//播放布局
        videoTextLayout = (LinearLayout) findViewById(R.id.vedio_txt);
    }

    @Override
    protected void initData() {

    }

    protected void releaseResources() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check registers the receiver once per instance even though onStart runs on
        // every return to the screen; onDestroy unregisters it.
        if (cameraReceiver == null) {
            cameraReceiver = new CameraInitReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("camera_init_end");
            registerReceiver(cameraReceiver, filter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, including one from the live view, triggers a redraw. adapter is null
        // until the first non-empty list response, so a result arriving earlier skips the redraw.
        if (resultCode == RESULT_OK) {
            hasResult = true;
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // The MIME type reported by the resolver picks the viewer. A null type opens no
            // viewer.
            Uri uri = data.getData();
            ContentResolver cr = getContentResolver();
            String type = cr.getType(uri);
            if (type != null && type.startsWith("image")) {
                Intent it = new Intent();
                it.setAction(android.content.Intent.ACTION_VIEW);
                it.setDataAndType(uri, "image/*");
                startActivity(it);
            }
            if (type != null && type.startsWith("video")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCommandSent(VelreviaCamera camera, int commandId) {
        // SDK callbacks are posted to messageHandler so the adapter is touched on the thread that
        // created the handler. Here the message carries only the command id and camera, and the
        // handler just redraws.
        Message message = messageHandler.obtainMessage();
        message.what = -1879048191;
        message.arg1 = commandId;
        message.obj = camera;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onCameraData(VelreviaCamera camera, int dataType, byte[] data, int dataLength) {
        // For type 37125 with zero length, the device processes the bytes itself first, and a
        // false result drops the event without a redraw. All other data is forwarded as a
        // copy-free Bundle with type in arg1 and length in arg2.
        if (dataType == 37125 && dataLength == 0) {
            CameraDevice device = (CameraDevice) camera;
            if (!device.handleData(data))
                return;
        }
        Bundle locBundle = new Bundle();
        locBundle.putByteArray("data", data);
        Message message = messageHandler.obtainMessage();
        message.what = -1879048189;
        message.obj = camera;
        message.arg1 = dataType;
        message.arg2 = dataLength;
        message.setData(locBundle);
        messageHandler.sendMessage(message);

    }

    /**
     * Caches one row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder {
        public TextView nameText;//摄像头标识
        public RelativeLayout loadingLayout;//加载布局
        public RelativeLayout refreshLayout;//刷新布局
        public ImageView settingIcon;//设置图标
        public RelativeLayout playLayout;//播放布局
        public ImageView stateIcon;//上下线图标
        public ImageView snapshotImage;//截图背后黑色区
        public ImageView loadingAnimView;//动画加载主界面
        public ImageView sceneImage;//正在截图

    }

    /**
     * Holds no list of its own: count, items and rows are read live from CameraRegistry.cameras.
     * Any change to the registry therefore needs notifyDataSetChanged before the list reflects it.
     */
    private class CameraAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * Reassigned on every getView call, so it is only meaningful within that call; the refresh
         * listener copies it into rowHolder for that reason.
         */
        private ViewHolder holder;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public CameraAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        Context context;

        @Override
        public int getCount() {
            // Follows the registry size, so it drops to zero between the clear and the refill in
            // onRequestSuccess.
            return CameraRegistry.cameras.size();
        }

        @Override
        public Object getItem(int position) {
            return CameraRegistry.cameras.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Draws a row from the device's current state on every call. The row keeps no earlier
            // state, so every visibility the row uses is reset for the states it handles.
            final CameraDevice device = CameraRegistry.cameras.get(position);
            if (device == null) {
                return null;
            }
            // A recycled convertView already carries its ViewHolder in its tag, so only newly
            // inflated rows look up their children.
            if (convertView == null) {
                // 没有可复用的视图时加载布局
                convertView = inflater.inflate(R.layout.k_camera_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.nickname_camera_item);//摄像头标识
                holder.loadingLayout = (RelativeLayout) convertView.findViewById(R.id.image_loding_lat);//loading布局
                holder.refreshLayout = (RelativeLayout) convertView.findViewById(R.id.image_refresh);//刷新布局
                holder.settingIcon = (ImageView) convertView.findViewById(R.id.image_setting_icon);//设置图标按钮
                holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.image_bofang);//播放布局
                holder.stateIcon = (ImageView) convertView.findViewById(R.id.state_camera_item);//上线  上下线状态图标
                holder.snapshotImage = (ImageView) convertView.findViewById(R.id.snapshot_camera_item);//播放界面拍照截的图
                holder.loadingAnimView = (ImageView) convertView.findViewById(R.id.anim_cirle_iv);//加载动画
                holder.sceneImage = (ImageView) convertView.findViewById(R.id.scape_image_view);//正在截图内容
                convertView.setTag(holder);
                // 对这个convertView进行绑定。
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(device.getName());
            // Rebound on every call because a recycled row may now show a different device, and
            // the listener captures the current device.
            holder.settingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (device.getState() == 4) {
                        Intent intent = new Intent(CameraListActivity.this, SettingCameraActivity.class);
                        intent.putExtra("motify_camerauid", device.getUid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(CameraListActivity.this, SettingCameraActivity.class);
                        intent.putExtra("motify_camerauid", device.getUid());
                        // Offline devices also get a hint text telling the settings screen to warn
                        // about unbinding while offline.
                        intent.putExtra("hitText", "离线状态下，解绑看家宝后，需要按住看家宝背面reset键10秒，重启看家宝，避免影响下次连接！");

                        startActivity(intent);
                    }
                }
            });
            int status = device.getState();
            // States 4, 0 and 3, and 1 and 2 each pick one of the three overlays. A value outside
            // 0 to 4 changes no overlay, so a recycled row keeps what it showed before.
            if (status >= 0 && status <= 4) {
                if (status == 4) {
                    //上线状态（黑屏 摄像头已上线 态）
                    holder.refreshLayout.setVisibility(View.GONE);
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.playLayout.setVisibility(View.VISIBLE);
                    holder.stateIcon.setImageResource(R.drawable.k_icon_online);

                }
                if (status == 0 || status == 3) {
                    // 失败状态（点刷新重启装置  灰态）
                    holder.refreshLayout.setVisibility(View.VISIBLE);
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.playLayout.setVisibility(View.GONE);
                    final ViewHolder rowHolder = holder;
                    holder.refreshLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // This switches the row to the spinner and retries the connection;
                            // the next notifyDataSetChanged redraws the row from its real status.
                            rowHolder.refreshLayout.setVisibility(View.GONE);
                            rowHolder.loadingLayout.setVisibility(View.VISIBLE);
                            device.connect();

                            // One full turn, 0 to 359 degrees around the view's centre, every 700
                            // ms, repeating until the row is redrawn.
                            Animation circleAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            circleAnim.setRepeatCount(RotateAnimation.INFINITE);//设置播放次数重复
                            circleAnim.setDuration(700);//动画播放的时长
                            rowHolder.loadingAnimView.setAnimation(circleAnim);
                        }
                    });
                    holder.stateIcon.setImageResource(R.drawable.k_icon_unline);//点击刷新重启装置  灰态
                }
                if (status == 1 || status == 2) {
                    //正在刷新重启装置（灰 转圈态  正在加载 态）
                    holder.refreshLayout.setVisibility(View.GONE);
                    holder.loadingLayout.setVisibility(View.VISIBLE);
                    holder.playLayout.setVisibility(View.GONE);

                    Animation circleAnim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    circleAnim.setRepeatCount(RotateAnimation.INFINITE);
                    circleAnim.setDuration(700);
                    holder.loadingAnimView.setAnimation(circleAnim);

                    holder.stateIcon.setImageResource(R.drawable.k_icon_unline);//正在加载态  灰态
                }

            }

            // The else branch clears any bitmap from a recycled row and sets a background.
            if (device.snapshot != null) {
                holder.snapshotImage.setImageBitmap(device.snapshot);
                holder.sceneImage.setVisibility(View.VISIBLE);

            } else {
                holder.sceneImage.setVisibility(View.GONE);
                holder.snapshotImage.setImageBitmap(null);
                holder.snapshotImage.setBackgroundResource(R.drawable.k_video_bg);
            }
            return convertView;
        }
    }

    void requestCameraList() {
        // The response arrives in onRequestSuccess or onRequestFailed, tagged with
        // RequestCode.GETCAMERALIST.
        BoundListRequest request = new BoundListRequest("https://www.homecam.example/Frontserver/Camera/bound_list", this, RequestCode.GETCAMERALIST, this);
        request.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode who) {
        // Only closes the dialog; the registry stays as onResume cleared it.
        loadingDialog11.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode who) {
        loadingDialog11.cancel();
        // Cleared again so the response replaces the list rather than appending to devices already
        // present.
        CameraRegistry.cameras.clear();
        try {
            JSONObject object = new JSONObject(result);
            object = object.optJSONObject("data");
            videoUrl = object.optString("url");
            JSONArray array = object.optJSONArray("list");
            JSONArray array2 = object.optJSONArray("advert");

            // count drives the device list and count2 the advert bar; a zero count leaves the
            // registry empty, which later selects the intro video branch.
            int count = array.length();
            int count2 = array2.length();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject cobject = (JSONObject) array.get(i);
                    String name = cobject.optString("cameraname");
                    String uid = cobject.optString("uid");
                    String sid = cobject.optString("id");
                    // Each entry becomes a device keyed by its server id, name and uid, with fixed
                    // login values. It is connected right away, before any row exists for it.
                    CameraDevice locCamera = new CameraDevice(sid, name, uid, "admin", "admin");
                    locCamera.connect();
                    CameraRegistry.cameras.add(locCamera);

                }
            }
           if (count2 > 0) {
               if (!prefs.getBoolean("close",false)) {
                   //广告栏
                   advertLayout.setVisibility(View.VISIBLE);
                   // Each iteration overwrites the same fields, so only the last advert survives.
                   // With two entries, the second entry's image, url and share fields are the ones
                   // kept.
                   for (int i = 0; i < count2; i++) {
                       JSONObject cobject = array2.optJSONObject(i);
                       //图片
                       advertImage = cobject.optString("image");
                       //打开链接
                       advertUrl = cobject.optString("url");
                       advertTitle = cobject.optString("title");
                       shareTitle = cobject.optString("share_title");
                       shareContent = cobject.optString("share_content");
                       shareImage = cobject.optString("share_image");
                       shareUrl = cobject.optString("share_url");
                       isShare = cobject.optString("is_share");
                   }
               }
           }
            // Started whether or not the bar is shown. advertImage is whatever the loop last set,
            // or the value from an earlier response if the loop did not run.
            new AdvertImageTask().execute(new String[]{advertImage});
        }catch (JSONException e){
            e.printStackTrace();
        }

        if (CameraRegistry.cameras.size() != 0) {

            videoLayout.setVisibility(View.GONE);
            // The adapter is created on the first non-empty list only; later loads reuse it and
            // just notify.
            if (adapter == null) {
                adapter = new CameraAdapter(CameraListActivity.this);
                listView.setAdapter(adapter);
            } else adapter.notifyDataSetChanged();
            pictureBackView.setVisibility(View.VISIBLE);
        } else {
            pictureBackView.setVisibility(View.GONE);
            // With no cameras, the empty-state layout plays videoUrl from this response as mp4 in
            // an external viewer.
            videoLayout.setVisibility(View.VISIBLE);
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(videoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                }
            });
        }
        // Runs after both branches, on every successful response.
        new AdvertLoader().load(this);

    }

    /**
     * Attaches this activity as callback only after the SDK signals camera_init_end, so devices
     * created before that broadcast send no data here.
     */
    private class CameraInitReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("camera_init_end")) {
                if (adapter != null) adapter.notifyDataSetChanged();


                // Every device in the registry is attached, including any added since the last
                // broadcast.
                for (CameraDevice locCamera : CameraRegistry.cameras) {
                    locCamera.setCallback(CameraListActivity.this);
                }
            }
        }

    }

    /**
     * Created on the main thread as an activity field, so handleMessage runs on the main looper
     * and may touch views.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1879048191:
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                case -1879048189:// 数据接收
                    // Only data messages whose length (arg2) is 0 are acted on, and among those
                    // only type 37125 triggers a redraw.
                    if (msg.arg2 == 0) {
                        CameraDevice locDevice = (CameraDevice) msg.obj;
                        switch (msg.arg1) {
                            case 37125:
                                // 接收快照
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: stop broadcasts, disconnect each registry device, then release the SDK.
        // The registry itself is not cleared here; the next load's onResume clears it.
        unregisterReceiver(cameraReceiver);
        // The loop disconnects every device, and VelreviaSdk.release then runs once.
        Iterator it = CameraRegistry.cameras.iterator();
        while (it.hasNext()) {
            CameraDevice device2 = (CameraDevice) it.next();
            device2.disconnect();
        }
        VelreviaSdk.release();
    }

    /**
     * Downloads the advert image off the main thread and shows it on the main thread when done.
     */
    class AdvertImageTask extends AsyncTask {


        protected Bitmap downloadAdvertImage(String... urlString) {
            URL url = null;
            //网络图片
            Bitmap bitmap = null;
            try {
                // Only the first array element is used; a null or malformed URL throws here and
                // the task yields null.
                url = new URL(urlString[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // 1000 * 6 gives a 6000 ms connect timeout; any failure is printed and leaves
                // bitmap null.
                connection.setConnectTimeout(1000 * 6);
                connection.setDoInput(true);
                //请求设置不缓存
                connection.setUseCaches(false);
                //获取图片流
                InputStream inputStream = connection.getInputStream();
                //转换成Bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        /**
         * Runs on the worker thread; params is the String[] passed to execute.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            //doInBackground 后台耗时执行
            String[] urlString = (String[]) params;
            return downloadAdvertImage(urlString);
        }

        /**
         * Runs on the main thread, which is why the ImageView can be set from here.
         */
        @Override
        protected void onPostExecute(Object o) {
            //onPostExecute 后台执行完成后调用
            onBitmapLoaded((Bitmap) o);
        }

        /**
         * A null result, from any download or decode failure, leaves the current advert image
         * unchanged.
         */
        protected void onBitmapLoaded(Bitmap result) {
            super.onPostExecute(result);
            if (result!=null) {
                advertImageView.setImageBitmap(result);
            }

        }

    }

}
