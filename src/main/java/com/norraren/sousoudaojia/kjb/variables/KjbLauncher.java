package com.norraren.sousoudaojia.kjb.variables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.kjb.CameraListActivity;
import com.velrevia.sdk.VelreviaSdk;

/**
 * Opens the home-camera part: initialises the camera client and starts its first screen, the
 * camera list of the signed-in user's fans id (which the list keeps for its screens).
 */
public class KjbLauncher {
    private final Context context;
    private final String token;
    private final String accessId;
    private final String signingSecret;

    public KjbLauncher(Context context, String token, String accessId, String signingSecret) {
        this.context = context;
        this.token = token;
        this.accessId = accessId;
        this.signingSecret = signingSecret;
    }

    public void launch() {
        VelreviaSdk.init(new VelreviaSdk.InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, int detail) {
            }
        });
        Intent intent = new Intent(context, CameraListActivity.class);
        intent.putExtra("fans_id", AppPrefs.getInstance(context).getFansId()); // as the cameras entry hands it on
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
