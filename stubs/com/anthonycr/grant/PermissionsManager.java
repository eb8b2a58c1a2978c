// Replacement for com.anthonycr.grant (not served by the registry): asks Android for the runtime
// permissions not yet granted and answers each PermissionsResultAction once the screen passes the
// user's answers on through notifyPermissionsChange (from onRequestPermissionsResult).
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pending = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized boolean hasAllPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        if (activity == null) {
            return;
        }
        String[] missing = missing(activity, permissions, action);
        if (missing.length > 0) {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
        }
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String[] missing = missing(activity, permissions, action);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, REQUEST_CODE);
        }
    }

    /** The permissions still to ask for; the action is answered at once when there are none. */
    private String[] missing(Context context, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        String[] result = missing.toArray(new String[0]);
        if (action != null) {
            if (result.length == 0) {
                action.onGranted();
            } else {
                action.waitFor(result);
                pending.add(action);
            }
        }
        return result;
    }

    /** Passes the user's answers (from onRequestPermissionsResult) to the actions waiting for them. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        int size = Math.min(permissions.length, results.length);
        // a copy: a callback may ask for more permissions
        for (PermissionsResultAction action : new ArrayList<>(pending)) {
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED)) {
                    pending.remove(action);
                    break;
                }
            }
        }
    }
}
