package com.norraren.sousoudaojia.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 权限检查器 
 *
 */
public class PermissionChecker {

    private final Context context;

    /**
     * Checks whether any of a set of runtime permissions is still not granted, using the support
     * library's `ContextCompat` so the check works on all API levels. `hasMissingPermission` stops
     * at the first denied permission.
     */
    public PermissionChecker(Context context) {
        // Only the application context is kept, so the checker does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 检查给定的权限中是否有未被允许的
     * 
     * @param permissions 权限
     * @return 如果有任何一个不被允许，则为True。
     */
    public boolean hasMissingPermission(String... permissions) {
        // An empty argument list means nothing is missing, so the method returns false.
        for (String permission : permissions) {
        	//检查权限是否被拒绝
            if (isPermissionDenied(permission)) {
            	//权限拒绝也就是缺少此权限
                return true;
            }
        }
        //都被允许不缺失权限
        return false;
    }

    /**
     * 检查给定的权限是否被拒绝
     * 这里使用兼容包的方法哦
     * @param permission 权限
     * @return 当拒绝时为true，允许时为false。
     */
    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }
}
