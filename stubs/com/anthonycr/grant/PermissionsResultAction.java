// Replacement for com.anthonycr.grant (not served by the registry): the callback of one permission
// request. onGranted runs once every permission asked for is granted; onDenied runs, once, for the
// first permission refused.
package com.anthonycr.grant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {

    private final Set<String> waiting = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void waitFor(String[] permissions) {
        waiting.addAll(Arrays.asList(permissions));
    }

    /** Takes the answer for one permission; true when this action has had its callback. */
    synchronized boolean onResult(String permission, boolean granted) {
        if (!waiting.remove(permission)) {
            return false;
        }
        if (!granted) {
            waiting.clear();
            onDenied(permission);
            return true;
        }
        if (waiting.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
