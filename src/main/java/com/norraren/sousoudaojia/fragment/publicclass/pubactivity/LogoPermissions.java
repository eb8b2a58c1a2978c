/*
 * Checks three runtime permissions for LogoActivity and reports the outcome through its callbacks.
 * requestPermissionsWithCheck either proceeds at once when every permission is already held or
 * asks the system for them. The activity must pass the system's answer to
 * onRequestPermissionsResult, which calls exactly one of three activity methods.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class LogoPermissions {

    private static final String[] PERMISSIONS = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Ties the request to its result; onRequestPermissionsResult ignores any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    private LogoPermissions() {
    }


    static void requestPermissionsWithCheck(LogoActivity logoActivity){
        if(PermissionUtils.hasSelfPermissions(logoActivity,PERMISSIONS)){
            logoActivity.proceedAfterPermission();
        } else {
            ActivityCompat.requestPermissions(logoActivity,PERMISSIONS,PERMISSION_REQUEST_CODE);
        }
    }


    static void onRequestPermissionsResult(LogoActivity logoActivity, int requestCode, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Below target SDK 23 the held permissions are checked directly instead of relying on
            // grantResults.
            if ((PermissionUtils.getTargetSdkVersion(logoActivity) < 23) && (!PermissionUtils.hasSelfPermissions(logoActivity, PERMISSIONS))) {
                logoActivity.onPermissionsDenied();
                return;
            }
            if (PermissionUtils.verifyPermissions(grantResults)) {
                logoActivity.proceedAfterPermission();
                return;
            }
            // A denial with no rationale to show is treated as never-ask-again; any other denial
            // is a plain denial.
            if (!PermissionUtils.shouldShowRequestPermissionRationale(logoActivity, PERMISSIONS)) {
                logoActivity.onPermissionNeverAskAgain();
                return;
            }
            logoActivity.onPermissionsDenied();
        }
    }
}
