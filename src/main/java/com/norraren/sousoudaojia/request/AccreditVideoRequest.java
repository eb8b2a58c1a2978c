/*
 * Uploads one video file as a multipart request body. The static uploadThumbnails lists a folder
 * that MediaFileUtils derives from the given video path, stores the first file found as videoPath
 * and sends the request with sendSigned. prepareParams then attaches whatever file videoPath
 * names, so setVideoPath has to run before the request's parameters are built.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.util.Log;

import com.renvoria.MediaFileUtils;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;

import java.io.File;
import java.util.List;

public class AccreditVideoRequest extends HttpConstants {

    String token;

    public void setToken(String token) {
        this.token = token;
    }

    String videoPath;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * The requestCode argument is ignored: RequestCode.camera_video is always passed to the base
     * class.
     */
    public AccreditVideoRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, RequestCode.camera_video, from);
    }

    @Override
    public void prepareParams() {
        try {
            // Multipart mode is switched on first, and the file is then added with an explicit
            // video/mp4 type. If either step throws, the stack trace is printed and prepareParams
            // returns without the file part.
            requestParams.setMultipart(true);
            requestParams.addBodyParameter("code_vedio", new File(videoPath),"video/mp4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void uploadThumbnails(String videoPath, Context context, HttpCallback httpCallback, AppPrefs appPrefs) {
        List<File> list = MediaFileUtils.listFiles(MediaFileUtils.getFolderPath(context,3,videoPath), "");
        AccreditVideoRequest request = new AccreditVideoRequest("https://www.shop.example/Frontserver/User/accredit_second", httpCallback, RequestCode.camera_video, context);
        request.setToken(appPrefs.getToken());
        // Uses the first file of the folder listing, not the videoPath argument. An empty listing
        // makes list.get(0) throw IndexOutOfBoundsException before anything is sent.
        request.setVideoPath(list.get(0).getAbsolutePath());
        request.sendSigned();
        Log.d("","thumbFolder"+list.get(0).getAbsolutePath());
    }
}
