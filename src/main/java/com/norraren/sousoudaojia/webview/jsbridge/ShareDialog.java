/*
 * Builds a bottom share sheet whose rows each dismiss it and then act on what the chosen
 * constructor stored. Callers set the share type and text, then call showShare, which records
 * whether a text-message row is wanted before show() runs onCreate to lay out the rows. A WeChat
 * row builds a picture, mini program or web page message, marks WebviewPublic as returning from a
 * share and sends it through the WeChat SDK. The text-message row opens the messaging app instead.
 */
package com.norraren.sousoudaojia.webview.jsbridge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The share sheet at the bottom of the screen: WeChat friends, WeChat moments and, when asked
 * for, a text message. It shares a web page (url, title, description), a picture (share type
 * "3" with a bitmap), or a mini program (the eight-argument constructor).
 */
public class ShareDialog extends Dialog {
    /** Share type of a picture share. */
    public static final String TYPE_IMAGE = "3";

    private final Context context;
    private final String url;
    /** Address of the page's picture; the sheet sends no thumbnail for it. */
    private String imageUrl;
    /**
     * Set only by the bitmap constructor; sent as the picture of a picture share, otherwise scaled
     * into the thumbnail.
     */
    private Bitmap bitmap;
    private final String title;
    private final String description;
    /**
     * These three are set only by the mini program constructor; an empty or null programId means
     * no mini program share.
     */
    private String programType;
    private String programId;
    private String programPath;
    /**
     * Empty rather than null by default; either way it fails the TYPE_IMAGE check, so the share is
     * not a picture.
     */
    private String shareType = "";
    /**
     * When null, the text message is built from the description and url.
     */
    private String shareContent;
    private boolean withSms;
    private String imagePath;

    public ShareDialog(Context context, String url, String imageUrl, String title, String description) {
        super(context);
        this.context = context;
        this.url = url;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    /**
     * The bitmap is the shared picture only after setShareType(TYPE_IMAGE); otherwise it is a web
     * page share's 120 x 120 thumbnail.
     */
    public ShareDialog(Context context, String url, Bitmap bitmap, String title, String description) {
        super(context);
        this.context = context;
        this.url = url;
        this.bitmap = bitmap;
        this.title = title;
        this.description = description;
    }

    /** A mini program share; url is the page for WeChat versions without mini programs. */
    public ShareDialog(Context context, String url, String programType, String programId, String path,
                       String title, String description, String imageUrl) {
        super(context);
        this.context = context;
        this.url = url;
        this.programType = programType;
        this.programId = programId;
        this.programPath = path;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
    }

    /**
     * Read when a WeChat row is tapped, so it must be set before the user chooses.
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /** The text of a text-message share. */
    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /** The file a picture share was saved to, or null. */
    public String getImagePath() {
        return imagePath;
    }

    /**
     * Shows the sheet.
     *
     * @param flag    the caller's share flag; the sheet does not read it
     * @param withSms whether the sheet offers a text message as well
     */
    public void showShare(String flag, boolean withSms) {
        // Set before show(), since the first show runs onCreate, which reads it; later calls on
        // the same dialog don't rebuild the rows.
        this.withSms = withSms;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this before the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.addView(option("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
            }
        }));
        sheet.addView(option("朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
            }
        }));
        if (withSms) {
            sheet.addView(option("短信", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBySms();
                }
            }));
        }
        sheet.addView(option("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(sheet);
        // The transparent background, bottom gravity and full width make the rows span the bottom
        // edge of the screen.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private TextView option(String text, View.OnClickListener listener) {
        return sheetOption(context, text, listener);
    }

    /** One row of a share sheet. */
    public static TextView sheetOption(Context context, String text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // This is 14 dp of vertical padding in pixels: at density 2.0 that is 28 px, truncated by
        // the int cast.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(listener);
        return view;
    }

    private void shareToWechat(int scene) {
        // Dismissed first, so the sheet closes even when WeChat is missing and only a toast
        // follows.
        dismiss();
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId, true);
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage msg;
        // A picture wins over a mini program, and a mini program goes only to a friend chat. For
        // example, the mini program constructor with the moments row sends a web page message for
        // url.
        if (TYPE_IMAGE.equals(shareType) && bitmap != null) {
            WXImageObject imageObject = new WXImageObject(bitmap);
            // The picture is also written to the cache directory so getImagePath can report it.
            imagePath = saveBitmap(context.getCacheDir(), bitmap);
            msg = new WXMediaMessage(imageObject);
        } else if (!TextUtils.isEmpty(programId) && scene == SendMessageToWX.Req.WXSceneSession) {
            WXMiniProgramObject program = new WXMiniProgramObject();
            program.webpageUrl = url;
            program.userName = programId;
            program.path = programPath;
            program.miniprogramType = parseProgramType(programType);
            msg = new WXMediaMessage(program);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            msg = new WXMediaMessage(webpage);
        }
        msg.title = title;
        msg.description = description;
        // Picture shares carry no thumbnail; other shares with a bitmap get it squeezed to 120 x
        // 120 px, whatever its aspect ratio.
        if (bitmap != null && !TYPE_IMAGE.equals(shareType)) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // The web page that opened the share asks for its result when the user comes back.
        WebviewPublic.sShareReturning = true;
        wxApi.sendReq(req);
    }

    /**
     * Integer.parseInt throws on null or on text such as "abc", and those map to the release type;
     * "2" gives 2.
     */
    private static int parseProgramType(String type) {
        try {
            return Integer.parseInt(type);
        } catch (Exception e) {
            return WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        }
    }

    private void shareBySms() {
        dismiss();
        // For example, with no content set, description "Sale" and url "u" give the body "Sale u".
        String body = shareContent != null ? shareContent : description + " " + url;
        // An smsto: address with no number lets the messaging app ask for the recipient; the text
        // goes in the sms_body extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Saves a picture as a JPEG file in dir, so the caller can delete it afterwards.
     *
     * @return the file's path, or null when it could not be written
     */
    public static String saveBitmap(File dir, Bitmap bitmap) {
        // Named by the current millisecond, so each save normally gets a new file in dir.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
