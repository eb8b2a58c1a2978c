/*
 * Turns system-dialog-close broadcasts into Home and recent-apps callbacks. setListener must come
 * before register, since it creates the receiver, and register and unregister do nothing while the
 * receiver is null. The registered flag keeps the receiver from being registered twice or
 * unregistered while not registered, which Context.unregisterReceiver would reject.
 */
package com.p2p.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class HomeKeyWatcher {

    static final String tag = "";

    private Context context;
    private IntentFilter filter;
    private SystemDialogReceiver receiver;
    private boolean registered = false;
    private HomeKeyListener listener;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        this.filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
        this.receiver = new SystemDialogReceiver();
    }

    public void register() {
        if(receiver != null) {
            if(!registered) {
                context.registerReceiver(receiver, filter);
                registered = true;
            }
        }
    }

    public void unregister() {
        if(receiver != null) {
            if(registered) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
        }
    }

    class SystemDialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS is sent for several reasons; only the "reason" extra
            // tells the Home key ("homekey") from the recent-apps key ("recentapps"), and other
            // reasons are logged but not forwarded.
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if(reason != null) {
                    Log.e(tag, "action:" + action + ",reason:" + reason);
                    // The listener is read when the broadcast arrives, so with no listener set the
                    // event is dropped silently.
                    if(listener != null) {
                        if(reason.equals(homeKeyValue)) {
                            listener.onHomeKey();
                        } else
                            if(reason.equals(recentAppsValue)) {
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

}
