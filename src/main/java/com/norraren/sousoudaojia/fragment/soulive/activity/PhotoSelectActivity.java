package com.norraren.sousoudaojia.fragment.soulive.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norraren.sousoudaojia.util.FileUtils2;

/**
 * Album picker: lets the user pick a picture or a video from the device and returns its file path
 * as "url" and its kind as "tag" ("image" or "video"). Cancelled or unreadable picks return
 * RESULT_CANCELED.
 */
public class PhotoSelectActivity extends Activity {

    /** The most items the caller would take. */
    public static final String EXTRA_MAX_COUNT = "max_count";

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        String path = uri != null && resultCode == RESULT_OK ? FileUtils2.getPathFromUri(this, uri) : null;
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            String type = getContentResolver().getType(uri);
            boolean video = type != null ? type.startsWith("video/") : path.toLowerCase().endsWith(".mp4");
            Intent result = new Intent();
            result.putExtra("url", path);
            result.putExtra("tag", video ? "video" : "image");
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
