/*
 * Builds a bottom sheet PopupWindow in code with four text rows: share to a WeChat friend, share
 * to moments, save the picture, and cancel. The screen first calls setShareData and
 * setShareBitmap, then the showAtLocation overload that takes a mask view. Every row dismisses the
 * sheet first, and dismiss also hides the mask. The friend row sends a mini-program message when
 * programId is set, else a web page message, each with a thumbnail made from the bitmap. Moments
 * sends the bitmap as an image, and save hands it to ShareDialog.saveBitmap and keeps the returned
 * path for getImagePath. A WeChat API object is created on each share tap, and the share stops
 * with a toast if WeChat is not installed.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * The goods share sheet: the goods as a mini program (or its web page) to a WeChat friend, the
 * poster bitmap to WeChat moments, or the poster saved as a picture.
 */
public class SharePopup extends PopupWindow {
    /**
     * The host screen, used as the context for the WeChat API, the toasts, the save directories
     * and the sheet rows.
     */
    private final Activity activity;
    private String webUrl;
    private String programId;
    private String programType;
    private String path;
    private String title;
    private String desc;
    private String imageUrl;
    private String qrCodeUrl;
    private String shareAmount;
    private String shareType;
    /**
     * Poster to share or save. While it is null, moments and save do nothing and the friend
     * message goes without a thumbnail.
     */
    private Bitmap shareBitmap;
    /**
     * Whatever the last save with a bitmap returned; null before any such save.
     */
    private String imagePath;
    /**
     * Overlay shown together with the sheet, kept so that dismiss can hide it however the sheet
     * closes.
     */
    private View maskView;

    public SharePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        sheet.addView(option("微信好友", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToFriend();
            }
        }));
        sheet.addView(option("朋友圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToMoments();
            }
        }));
        sheet.addView(option("保存图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before saving, so the sheet and mask close even when
                // there is no bitmap; the toast shows only when a path came back.
                dismiss();
                if (saveBitmap() != null) {
                    Toast.makeText(SharePopup.this.activity, "已保存到相册", Toast.LENGTH_SHORT).show();
                }
            }
        }));
        sheet.addView(option("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(sheet);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background, outside touch and focus all set, a tap outside the sheet or the back
        // key closes it through the overridden dismiss, which also hides the mask.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Each row is built by ShareDialog.sheetOption for this activity; the rows stack in the order
     * they are added.
     */
    private TextView option(String text, View.OnClickListener listener) {
        return ShareDialog.sheetOption(activity, text, listener);
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * What a friend share sends: the mini program with its web page fallback. Image, QR code and
     * amount belong to the poster, which the screen draws and passes to setShareBitmap.
     */
    public void setShareData(String webUrl, String programId, String programType, String path, String title,
                             String desc, String imageUrl, String qrCodeUrl, String shareAmount) {
        // Only stores the values; nothing is sent until a row is tapped, so data set after the
        // sheet is shown still applies.
        this.webUrl = webUrl;
        this.programId = programId;
        this.programType = programType;
        this.path = path;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.qrCodeUrl = qrCodeUrl;
        this.shareAmount = shareAmount;
    }

    /** The poster drawn by the screen, shared to moments or saved. */
    public void setShareBitmap(Bitmap bitmap) {
        this.shareBitmap = bitmap;
    }

    /** The file the poster was saved to, or null. */
    public String getImagePath() {
        return imagePath;
    }

    /** Shows the sheet and, while it shows, the screen's mask view. */
    public void showAtLocation(View parent, int gravity, int x, int y, View maskView) {
        // The mask is made visible before the popup shows; a null mask is allowed and is skipped
        // both here and in dismiss.
        this.maskView = maskView;
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
        showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    private IWXAPI wxApi() {
        // Builds a new API object for each share, using the app id from AppConstants; when WeChat
        // is not installed, the user gets a toast and the caller stops on the null.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConstants.wechatAppId, true);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return null;
        }
        return api;
    }

    private void shareToFriend() {
        // The sheet closes before the install check, so a missing WeChat still closes it.
        dismiss();
        IWXAPI api = wxApi();
        if (api == null) {
            return;
        }
        WXMediaMessage msg;
        // A null or empty programId selects a plain web page message; otherwise the mini program
        // carries webUrl as its fallback page.
        if (!TextUtils.isEmpty(programId)) {
            WXMiniProgramObject program = new WXMiniProgramObject();
            program.webpageUrl = webUrl;
            program.userName = programId;
            program.path = path;
            // programType is parsed as the SDK mini program type: "0" gives 0, while null, empty
            // or "abc" throw and fall back to the release type.
            try {
                program.miniprogramType = Integer.parseInt(programType);
            } catch (Exception e) {
                program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            }
            msg = new WXMediaMessage(program);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            msg = new WXMediaMessage(webpage);
        }
        msg.title = title;
        msg.description = desc;
        // The thumbnail is the poster scaled to 150 by 120 pixels, whatever the poster's aspect
        // ratio.
        if (shareBitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(shareBitmap, 150, 120, true));
        }
        send(api, msg, SendMessageToWX.Req.WXSceneSession);
    }

    private void shareToMoments() {
        dismiss();
        // With no poster there is no moments share; the sheet is already closed and nothing else
        // is shown.
        if (shareBitmap == null) {
            return;
        }
        IWXAPI api = wxApi();
        if (api == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(shareBitmap));
        send(api, msg, SendMessageToWX.Req.WXSceneTimeline);
    }

    private void send(IWXAPI api, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private String saveBitmap() {
        if (shareBitmap == null) {
            return null;
        }
        // Uses the app's external pictures directory, which is null when shared storage is
        // unavailable; in that case it falls back to the internal files directory.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        imagePath = ShareDialog.saveBitmap(dir != null ? dir : activity.getFilesDir(), shareBitmap);
        return imagePath;
    }
}
