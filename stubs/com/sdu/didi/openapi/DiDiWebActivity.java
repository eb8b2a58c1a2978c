package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DiDi open API's ride page (not served): the ride service can't be reached, so
 * showDDPage only starts this empty screen with the given parameters as extras.
 */
public class DiDiWebActivity extends Activity {

    public static void showDDPage(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, DiDiWebActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
