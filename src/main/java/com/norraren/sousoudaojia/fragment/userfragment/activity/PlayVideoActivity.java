package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.model.MediaModel;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.kjb.Tools.CustomVideoView;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.common.Callback;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 * 播放本地视频或加载网页
 */
public class PlayVideoActivity extends BaseNewSuperActivity implements View.OnClickListener {

    private WebView webView;
    private CustomVideoView videoView;
    private ImageView backImg, rightImg;
    private RelativeLayout titleLayout;
    /**
     * Kept from getLayoutId, where the extras are read.
     */
    private Intent intent;

    /**
     * When present, forces the web branch and supplies the title, the share image and the shared
     * URLs.
     */
    private MediaModel.DataBean mediaData;
    private TextView titleTv;

    /**
     * A web address or a local file path; downloadFile overwrites it with the cache path.
     */
    private String mediaUrl;
    /**
     * Filled later by the image loader callbacks; null until one of them runs.
     */
    private Bitmap shareThumb;
    /**
     * The value "1" hides the title bar.
     */
    private String titleFlag;

    private IWXAPI wxApi;
    private PopupWindow sharePopup;
    public LinearLayout shareWeixinLayout, shareFriendLayout;

    @Override
    protected int getLayoutId() {
        // Reads the three extras into fields for initData; a missing extra leaves its field null.
        intent = getIntent();
        if (intent != null) {
            mediaUrl = intent.getStringExtra("media_url");
            titleFlag = intent.getStringExtra("is_title");
            mediaData = (MediaModel.DataBean) intent.getSerializableExtra("mediaEntity");
        }
        return R.layout.activity_playvideo;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        videoView = (CustomVideoView) findViewById(R.id.video_view);
        webView = (WebView) findViewById(R.id.web_view);
        backImg = (ImageView) findViewById(R.id.back_img);
        rightImg = (ImageView) findViewById(R.id.right_img);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        rightImg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers the configured app id with the SDK; shareToWeixin depends on wxApi being
        // created here.
        wxApi = WXAPIFactory.createWXAPI(this, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());

        //隐藏标题栏
        if ("1".equals(titleFlag)) {
            titleLayout.setVisibility(View.GONE);
        }
        // With an entity the URL is always loaded as a web page, even if it is not an http
        // address.
        if (mediaData != null) {
            rightImg.setVisibility(View.VISIBLE);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(mediaData.getTitle());
            videoView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(mediaUrl);
            WebSettings webSettings = webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 a WebView blocks HTTP content inside HTTPS pages by default;
                // compatibility mode lets some of it load.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webSettings.setJavaScriptEnabled(true);
            // The page cannot read local files through file: URLs.
            webSettings.setAllowFileAccess(false);
            webSettings.setBuiltInZoomControls(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } else {
            // Uses contains rather than a prefix check, so any string holding either scheme
            // anywhere takes the web branch.
            if (mediaUrl.contains("http://") || mediaUrl.contains("https://")) {
                rightImg.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                if (mediaData != null) {
                    titleTv.setText(mediaData.getTitle());
                }
                videoView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                WebSettings webSettings = webView.getSettings();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                // Makes the WebView honour the page's viewport meta tag instead of a fixed narrow
                // width.
                webView.getSettings().setUseWideViewPort(true);
                webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onShowCustomView(View view, CustomViewCallback callback) {
                        super.onShowCustomView(view, callback);
                    }
                });

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.loadUrl(mediaUrl);
            } else {
                // Anything without a web scheme is treated as a file path.
                playLocalVideo();
            }
        }
        if (mediaData != null) {
            // Loaded only with an entity, since only then can a share run; the result becomes the
            // share thumbnail.
            imageLoader.loadImage(mediaData.getShare_image(), displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed load falls back to a bundled drawable, so a share still carries a
                    // thumbnail.
                    shareThumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_ic_launcher_weixin);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    shareThumb = bitmap;
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    private void playLocalVideo() {
        // Swaps the visible views so the lifecycle methods skip the WebView.
        videoView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        MediaController localMediaController = new MediaController(this);
        File videoFile = new File(mediaUrl);
        // A missing file only shows a toast; nothing plays.
        if (videoFile.exists()) {
            Uri.parse(videoFile.getAbsolutePath());
            videoView.setVideoPath(videoFile.getAbsolutePath());
            videoView.setMediaController(localMediaController);
            // The controller and view are linked in both directions so the on-screen controls
            // drive this player.
            localMediaController.setMediaPlayer(videoView);
            videoView.requestFocus();
            videoView.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Playback starts only once the player reports it is prepared.
                            videoView.start();
                        }
                    });
        } else {
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.show(this, "文件不存在");
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(String mediaUrl, final String cacheFileParh) {
        // Stores the cache path in mediaUrl, then downloads from the parameter's URL, which
        // shadows the field; the response is saved to cacheFileParh and auto-resume continues a
        // partly written file.
        this.mediaUrl = cacheFileParh;
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(mediaUrl);
        params.setAutoResume(true);
        params.setSaveFilePath(cacheFileParh);// 缓存文件路径

        org.xutils.x.http().post(params, new Callback.ProgressCallback<Object>() {

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The multiplication happens in long arithmetic before the cast, so large sizes
                // don't overflow; 512 bytes of 2048 gives 512*100/2048 = 25.
                int progress = (int) (current * 100 / total);
                Log.d("<<<<<<<<<<", "progress......." + progress);
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void showSharePopup() {

        // Inflated without a parent, so the PopupWindow alone decides its size.
        View popupWindow_view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwind_share_invite, null);
        sharePopup = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shareWeixinLayout = (LinearLayout) popupWindow_view.findViewById(R.id.popup_share_weixin_linear);
        shareFriendLayout = (LinearLayout) popupWindow_view.findViewById(R.id.popup_share_friend_linear);

        shareWeixinLayout.setOnClickListener(this);
        shareFriendLayout.setOnClickListener(this);

        // A touch that reaches the popup's root view, rather than a share button, dismisses it;
        // returning false lets the event carry on.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                return false;
            }
        });

        // 设置外部可以点击
        sharePopup.setOutsideTouchable(true);

        // 设置弹窗的长宽
        this.sharePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.sharePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Shown at the window's top-left corner with no gravity, which with match-parent size
        // fills the screen.
        this.sharePopup.showAtLocation(popupWindow_view, Gravity.NO_GRAVITY, 0, 0);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Only the web branch shows the WebView, so in video mode it is left alone.
        if (webView.getVisibility() == View.VISIBLE) {
            webView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView.getVisibility() == View.VISIBLE) {
            try {
                // Looks up the public onPause method by name at run time and invokes it; any
                // reflection failure is printed and ignored.
                webView.getClass()
                        .getMethod("onPause")
                        .invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView.getVisibility() == View.VISIBLE) {
            try {
                // Same reflective call for onDestroy, made after the activity's own onDestroy.
                webView.getClass()
                        .getMethod("onDestroy")
                        .invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {

    }

    private void shareToWeixin(int flag) {
        // Without the WXAPI client app installed, only a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastHelper toastHelper = new ToastHelper(this);
            toastHelper.show(this, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // Media type "1" shares the entity's url, any other type shares its media_url; each is
        // encoded with RandomUtil.encodeParam and appended to AppConstants.shareBaseUrl, and with
        // a null media_url the link is left unset.
        if (mediaData.getMedia_url() != null) {
            if (mediaData.getMedia_type().equals("1")) {
                webpage.webpageUrl = AppConstants.shareBaseUrl + RandomUtil.encodeParam(mediaData.getUrl());
            } else {
                webpage.webpageUrl = AppConstants.shareBaseUrl + RandomUtil.encodeParam(mediaData.getMedia_url());
            }
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mediaData.getTitle();
        msg.description = mediaData.getTitle();
        // Uses whatever thumbnail the image loader has delivered so far.
        msg.setThumbImage(shareThumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The flag chooses the target: WXSceneSession for a chat, WXSceneTimeline for the
        // timeline.
        req.scene = flag;
        wxApi.sendReq(req);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.right_img:
                // The share button is made visible only in the web branches, and in the second of
                // those branches mediaData is null, so nothing is shared then.
                if (mediaData == null) {
                    break;
                }
                // Shares AppConstants.advertShareNewUrl with the item's share image, using the
                // title as both title and description.
                ShareDialog shareDialog = new ShareDialog(context, AppConstants.advertShareNewUrl, mediaData.getShare_image(), mediaData.getTitle(), mediaData.getTitle());
                shareDialog.showShare(userInfo.getUserId(), false);
                break;
            case R.id.popup_share_weixin_linear:
                shareToWeixin(SendMessageToWX.Req.WXSceneSession);
                // The popup is closed after each send, whether or not the client was installed.
                if (sharePopup != null) {
                    sharePopup.dismiss();
                }
                break;
            case R.id.popup_share_friend_linear:
                shareToWeixin(SendMessageToWX.Req.WXSceneTimeline);
                if (sharePopup != null) {
                    sharePopup.dismiss();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open popup, otherwise the WebView goes back a page if it can, and
        // otherwise finishes the activity. The key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
