/*
 * Shows the free-upgrade page for an ordinary user. When a user is logged in it requests promoter
 * data, parses the JSON into promotersModel and fills text views, images and a horizontal invite
 * list from it. promotersModel is the shared state that every click handler reads, and it is
 * refetched on resume and on a REFRESH event once initData has run. Saving the group QR code
 * downloads the image on a worker thread, writes it as a JPEG and registers it with the media
 * store, reporting the outcome through messageHandler. Scroll changes fade a header bar in and
 * post the scroll state on the event bus.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.OrdinaryInviteListAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.NewHomePromotersModel;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.SpaceItemDecoration;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.view.MyScrollView;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通用户升级 - 免费升级
 */
public class OrdinaryFreeUpgradeFragment extends BaseLazyFragment implements BaseView, HttpCallback, MyScrollView.OnScrollListener {
    @BindView(R.id.upgrade_group_qrcode_iv)
    ImageView upgradeGroupQrcodeIv;
    @BindView(R.id.upgrade_group_qrcode_save_btn)
    ImageView upgradeGroupQrcodeSaveBtn;
    @BindView(R.id.upgrade_group_qrcode_tips_tv)
    TextView upgradeGroupQrcodeTipsTv;
    @BindView(R.id.free_upgrade_copy_code_tv)
    TextView freeUpgradeCopyCodeTv;
    @BindView(R.id.free_upgrade_copy_code_btn)
    TextView freeUpgradeCopyCodeBtn;
    @BindView(R.id.ordinary_free_invite_rv)
    RecyclerView ordinaryFreeInviteRv;
    @BindView(R.id.ordinary_free_invite_btn)
    TextView ordinaryFreeInviteBtn;
    /**
     * Created in initData, so initListeners must run after initData or it dereferences null.
     */
    private OrdinaryInviteListAdapter inviteListAdapter;
    /**
     * Null until the first successful GET_PROMOTERS_INFO response, and replaced by each later
     * response.
     */
    private NewHomePromotersModel promotersModel;
    @BindView(R.id.ordinary_free_upgrade_one_tv)
    TextView ordinary_free_upgrade_one_tv;
    @BindView(R.id.ordinary_free_upgrade_one_tv_bottom)
    TextView ordinary_free_upgrade_one_tv_bottom;
    @BindView(R.id.ordinary_free_upgrade_two_tv)
    TextView ordinary_free_upgrade_two_tv;
    @BindView(R.id.ordinary_free_upgrade_tips_iv)
    ImageView ordinaryFreeUpgradeTipsIv;
    /**
     * Its height is the scroll distance over which updateHeaderBar fades the bar in.
     */
    @BindView(R.id.CenterHeaderImageViewBgOne)
    View CenterHeaderImageViewBgOne;
    @BindView(R.id.ordinary_free_my_scroll_v)
    MyScrollView ordinary_free_my_scroll_v;
    /**
     * The bar that updateHeaderBar shows, hides and fades.
     */
    @BindView(R.id.ordinary_free_upgrade_view)
    View ordinary_free_upgrade_view;
    /**
     * Message codes for messageHandler. EXTRA_WHAT is handled the same as an unknown code, by
     * doing nothing.
     */
    private static final int SAVE_SUCCESS_WHAT = 0x000;
    private static final int SAVE_FAILURE_WHAT = 0x001;
    private static final int EXTRA_WHAT = 0x002;
    /**
     * Last offset reported by the scroll view, read by updateHeaderBar.
     */
    private int scrollY = 0;

    /**
     * Handler() binds to the Looper of the thread that constructs the fragment. This lets
     * saveBitmapToAlbum, running on a worker thread, send a code here and have the toast shown on
     * that looper's thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS_WHAT:
                    Toast.makeText(getActivity(), "\u56fe\u7247\u4fdd\u5b58\u6210\u529f\uff0c\u8bf7\u5230\u76f8\u518c\u67e5\u770b", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_FAILURE_WHAT:
                    Toast.makeText(getActivity(), "\u56fe\u7247\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5...", Toast.LENGTH_SHORT).show();
                    break;
                case EXTRA_WHAT:
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordinary_free_upgrade;
    }

    @Override
    protected void initViews() {
        // Horizontal layout so invite entries scroll sideways. Each gap is 50dp, converted to
        // pixels for this screen's density.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ordinaryFreeInviteRv.setLayoutManager(linearLayoutManager);
        ordinaryFreeInviteRv.setFocusable(false);
        ordinaryFreeInviteRv.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dp2px(getActivity(), 50)));
        // Scroll offsets arrive in onScrollChanged.
        ordinary_free_my_scroll_v.setOnScrollListener(OrdinaryFreeUpgradeFragment.this);
    }

    @Override
    protected void initData() {
        // Set before the request is sent because bindPromotersData hands the invite list to this
        // adapter.
        inviteListAdapter = new OrdinaryInviteListAdapter();
        ordinaryFreeInviteRv.setAdapter(inviteListAdapter);
        loadPromoters();
        // Set only after the first load is sent. An onResume or REFRESH that comes before initData
        // therefore does not request data while no adapter is in place.
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (initialized) {
            loadPromoters();
        }
    }

    /**
     * False until initData runs, and read by onResume and onStatusChanged.
     */
    boolean initialized = false;

    /**
     * Skips the request when no user is logged in. promotersModel then stays null, and the
     * button handlers below ignore taps while it is.
     */
    private void loadPromoters() {
        if (userInfo.isLogin()) {
            // This fragment is passed as the callback, and onRequestSuccess acts only on
            // GET_PROMOTERS_INFO.
            new ApiRequest2("https://zsm.sousoushenbian.cn/Sougroup/Promoter/index", OrdinaryFreeUpgradeFragment.this, RequestCode.GET_PROMOTERS_INFO, getActivity()).execute();
        }
    }

    @Override
    protected void initListeners() {
        inviteListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_invite_list_head:
                        // Only an entry whose is_invite equals "1" opens the share dialog.
                        // TextUtils.equals treats a null value as not matching instead of
                        // throwing. The position indexes the same invite list that
                        // bindPromotersData gave the adapter.
                        if (TextUtils.equals(promotersModel.getData().getBody_two().getInvite_data().getInvite_list().get(position).getIs_invite(), "1")) {
                            new ShareDialog(getActivity(),
                                    promotersModel.getData().getBody_two().getInvite_data().getShare_url(),
                                    promotersModel.getData().getBody_two().getInvite_data().getShare_img_url(),
                                    promotersModel.getData().getBody_two().getInvite_data().getShare_title(),
                                    promotersModel.getData().getBody_two().getInvite_data().getShare_desc()).showShare("1", false);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onStatusChanged(int eventCode) {
        // Other event codes are ignored, and the initialized check keeps a refresh from loading
        // before initData.
        if (EventCodes.REFRESH == eventCode) {
            if (initialized) {
                loadPromoters();
            }
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // A response that does not parse makes fromJson throw here. One that does parse replaces
        // promotersModel and rebinds all views.
        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.GET_PROMOTERS_INFO)) {
            promotersModel = gson.fromJson(response, NewHomePromotersModel.class);
            bindPromotersData();
        }
    }

    /**
     * Each branch reads promotersModel, so a tap that comes before the first response is
     * ignored.
     */
    @OnClick({R.id.free_upgrade_copy_code_btn, R.id.ordinary_free_invite_btn, R.id.upgrade_group_qrcode_save_btn})
    public void onViewClicked(View view) {
        if (promotersModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.free_upgrade_copy_code_btn:
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the wx account, the same text that bindPromotersData shows in
                // freeUpgradeCopyCodeTv.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", promotersModel.getData().getBody_two().getWx_data().getWx_account()));
                Toast.makeText(getActivity(), "\u590d\u5236\u6210\u529f", Toast.LENGTH_LONG).show();
                break;
            case R.id.ordinary_free_invite_btn:
                // Only "1" opens the share dialog. bindPromotersData greys the button for "2", so
                // any other value shows the normal background but opens nothing.
                if (promotersModel.getData().getBody_two().getInvite_data().getIs_finish().equals("1")) { //校验是否完成

                    new ShareDialog(getActivity(),
                            promotersModel.getData().getBody_two().getInvite_data().getShare_url(),
                            promotersModel.getData().getBody_two().getInvite_data().getShare_img_url(),
                            promotersModel.getData().getBody_two().getInvite_data().getShare_title(),
                            promotersModel.getData().getBody_two().getInvite_data().getShare_desc()).showShare("1", false);

                }
                break;
            case R.id.upgrade_group_qrcode_save_btn:
                // saveBitmapToAlbum dismisses this dialog on every path, including a failed
                // download.
                loadingDialog.show();
                // The download and file writes run off the main thread. loadBitmapFromUrl blocks
                // until the image is fetched or fails.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmapToAlbum(getActivity(), loadBitmapFromUrl(promotersModel.getData().getBody_two().getWx_data().getQrcode_url()));
                    }
                }).start();
                break;
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    /**
     * Fills every view from body_two of the current promotersModel. Glide loads the two images
     * asynchronously, and setNewData replaces any earlier invite entries in the adapter.
     */
    private void bindPromotersData() {
        NewHomePromotersModel.DataBean promotersTypeBelow = promotersModel.getData();
        Glide.with(getActivity()).load(promotersTypeBelow.getBody_two().getImg_url_two()).into(ordinaryFreeUpgradeTipsIv);
        Glide.with(getActivity()).load(promotersTypeBelow.getBody_two().getWx_data().getQrcode_url()).into(upgradeGroupQrcodeIv);
        ordinary_free_upgrade_one_tv.setText(promotersTypeBelow.getBody_two().getInvite_data().getTitle());
        ordinary_free_upgrade_one_tv_bottom.setText(promotersTypeBelow.getBody_two().getInvite_data().getDesc());
        ordinary_free_upgrade_two_tv.setText(promotersTypeBelow.getBody_two().getWx_data().getTitle());
        upgradeGroupQrcodeTipsTv.setText(promotersTypeBelow.getBody_two().getWx_data().getDesc());
        freeUpgradeCopyCodeTv.setText(promotersTypeBelow.getBody_two().getWx_data().getWx_account());
        ordinaryFreeInviteBtn.setText(promotersTypeBelow.getBody_two().getInvite_data().getButton_desc());
        inviteListAdapter.setNewData(promotersTypeBelow.getBody_two().getInvite_data().getInvite_list());
        if (promotersTypeBelow.getBody_two().getInvite_data().getIs_finish().equals("2")) { //不可点击
            ordinaryFreeInviteBtn.setBackgroundResource(R.drawable.ordinary_free_invite_btn_gray);
        } else {
            ordinaryFreeInviteBtn.setBackgroundResource(R.drawable.ordinary_free_invite_btn);
        }
    }

    /**
     * 保存文件到本地
     */
    public void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        String savePath;
        File filePic;

        // download failed: report it instead of crashing on a null bitmap
        if (bitmap == null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            messageHandler.obtainMessage(SAVE_FAILURE_WHAT).sendToTarget();
            return;
        }
        // mkdir creates only the last directory level of this path.
        savePath = FileUtils.getPicturesDir();
        File fileDir = new File(savePath);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // The file name is the current millisecond clock value plus .jpg.
        long nowTime = System.currentTimeMillis();
        String fileName = nowTime + ".jpg";
        filePic = new File(fileDir, fileName);
        // A failure while writing gives the failure toast and the save stops there.
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // Quality 100 is the top JPEG quality. compress reports failure by returning false,
            // and that is turned into an IOException after the stream is closed, so it takes the
            // same failure path as a write error.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!compressed) {
                throw new IOException("JPEG compress failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            messageHandler.obtainMessage(SAVE_FAILURE_WHAT).sendToTarget();
            return;
        }
        // insertImage copies the file into the media store under fileName. It throws
        // FileNotFoundException if the file cannot be read back, which gives the failure message.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePic.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            messageHandler.obtainMessage(SAVE_FAILURE_WHAT).sendToTarget();
            return;
        }
        // The scan broadcast asks the media scanner to index the file at its own path as well.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(filePic);
        intent.setData(uri);
        context.sendBroadcast(intent);
        // The dialog is dismissed before the success message is sent, as on every failure path.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        messageHandler.obtainMessage(SAVE_SUCCESS_WHAT).sendToTarget();
    }

    /**
     * Static and blocking, so it must be called off the main thread. It returns null when the URL
     * is malformed, when the connection or read fails, or when the stream does not decode as an
     * image. The stream is closed once it has been opened, and the connection is disconnected once
     * it exists.
     */
    public static final Bitmap loadBitmapFromUrl(String url) {
        HttpURLConnection conn = null;
        Bitmap bmp = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                bmp = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bmp;
    }

    @Override
    public void onDataLoaded(int eventCode, List<Map<String, String>> data) {

    }

    @Override
    public void onScrollChanged(int scrollY) {
        this.scrollY = scrollY;
        updateHeaderBar();
    }

    public void updateHeaderBar() {
        // The header's height is the fade distance. At 0, before layout, an offset of 0 hides the
        // bar and any positive offset falls into the last branch.
        int maxInt = CenterHeaderImageViewBgOne.getHeight();

        // While within the header, the status bar is kept out of light mode.
        if (scrollY <= maxInt) {
            StatusBarUtils.setLightStatusBar(getActivity(), false);

            // This is only reached when maxInt is above 80, so the divisor is never zero. Example:
            // with maxInt 400 and scrollY 200 the alpha is 0.5, while at scrollY 80 or below the
            // bar is hidden instead.
            if (scrollY > 80) {
                float i = scrollY * 1f / maxInt;
                ordinary_free_upgrade_view.setVisibility(View.VISIBLE);
                ordinary_free_upgrade_view.setAlpha(i);

                // Posts statu "2" on SCROLL_STATUS while the bar shows and "1" while it is hidden.
                // A new list is built on each scroll callback.
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("statu", "2");
                maps.add(map);
                EventBusHelper.getInstance().postWithData(EventCodes.SCROLL_STATUS, maps);
            } else {
                ordinary_free_upgrade_view.setVisibility(View.GONE);
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("statu", "1");
                maps.add(map);
                EventBusHelper.getInstance().postWithData(EventCodes.SCROLL_STATUS, maps);
            }

        } else {
            // Past the header the bar is fully opaque and the status bar switches to light mode.
            // The bar is also made visible here, in case the earlier branch never showed it.
            if (scrollY > maxInt) {
                ordinary_free_upgrade_view.setVisibility(View.VISIBLE);
                // Fully opaque for any offset beyond the header, whatever alpha the fade last set.
                ordinary_free_upgrade_view.setAlpha(1);
                StatusBarUtils.setLightStatusBar(getActivity(), true);
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("statu", "2");
                maps.add(map);
                EventBusHelper.getInstance().postWithData(EventCodes.SCROLL_STATUS, maps);
            }
        }
    }
}
