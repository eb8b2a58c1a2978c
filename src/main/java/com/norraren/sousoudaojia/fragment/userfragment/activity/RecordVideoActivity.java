/*
 * Hands video capture to the system camera app and passes its result back to the caller. onCreate
 * reserves a temporary video file and starts capture into it with a 10-second limit. When the
 * recording succeeded and the file is non-empty, onActivityResult saves a cover frame and packs
 * both paths into the result. The activity has no layout of its own, and every path ends in
 * finish().
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录小视频：用相机录一段视频，返回视频文件和它的封面图
 * 结果码 123，Intent 的 "bundle" 里带 "video_url"（视频路径）和 "video_image"（封面路径）
 */
public class RecordVideoActivity extends Activity {

    /**
     * Request code checked in onActivityResult, so only the capture result is handled.
     */
    private static final int REQUEST_CAPTURE_VIDEO = 1;
    /** 录好返回时的结果码 */
    private static final int RESULT_VIDEO = 123;
    /** 最长录制秒数 */
    private static final int MAX_SECONDS = 10;

    /**
     * Set in onCreate before capture starts. The camera app writes into it through EXTRA_OUTPUT,
     * and onActivityResult reads its length and path.
     */
    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        videoFile = FileUtil.getTempFile(FileUtil.FileType.VIDEO);
        // Without a camera app or a file to record into, the screen closes with nothing recorded.
        if (videoFile == null || intent.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
        startActivityForResult(intent, REQUEST_CAPTURE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero-length file is treated like a cancelled recording: setResult is never called, so
        // the caller gets Android's default RESULT_CANCELED.
        if (requestCode == REQUEST_CAPTURE_VIDEO && resultCode == RESULT_OK && videoFile.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putString("video_url", videoFile.getAbsolutePath());
            // The cover path can be an empty string when no frame or temp file was available, but
            // the video path is still returned.
            bundle.putString("video_image", saveCover(videoFile.getAbsolutePath()));
            Intent result = new Intent();
            result.putExtra("bundle", bundle);
            // Uses RESULT_VIDEO (123) instead of RESULT_OK, so callers must test for 123 to find
            // the video.
            setResult(RESULT_VIDEO, result);
        }
        // Runs in both branches, so the screen closes whether or not a video came back.
        finish();
    }

    /**
     * 视频第一帧存成 jpg，取不到返回空串
     */
    private String saveCover(String videoPath) {
        // Mini-size thumbnail decoded from the video file itself, or null when no frame can be
        // read.
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        File coverFile = FileUtil.getTempFile(FileUtil.FileType.IMG);
        if (cover == null || coverFile == null) {
            return "";
        }
        try {
            FileOutputStream out = new FileOutputStream(coverFile);
            try {
                cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed in finally, so the stream is released even if compress throws.
                out.close();
            }
            return coverFile.getAbsolutePath();
        } catch (IOException e) {
            // A write or close error gives the same empty path as a missing frame.
            return "";
        }
    }
}
