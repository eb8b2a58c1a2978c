package com.norraren.httpmodule.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static registry of activities, keyed by their class.
 */
public class ActivityStack {
    public static HashMap<Class<?>,Activity> activityMap = new LinkedHashMap<>();
    /**
     * Add activity in to stack.
     *
     * @param act Activity instance.
     */
    public static void addActivity(Activity act,Class<?> cls) {
        activityMap.put(cls,act);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T extends Activity> boolean isActivityAlive(Class<T> cls) {
        Activity act = getActivity(cls);
        return act != null && !act.isFinishing() && !act.isDestroyed();
    }

    public static <T extends Activity> T getActivity(Class<T> cls) {
        return (T) activityMap.get(cls);
    }

    /**
     * Remove the given activity from the stack; the activity is not finished.
     *
     * @param act Activity instance.
     */
    public static void removeActivity(Activity act) {
        if(activityMap.containsValue(act)){
            activityMap.remove(act.getClass());
        }
    }

    /**
     * Finish all activity in the stack.
     */
    public static void finishAll() {
        if (activityMap != null && activityMap.size() > 0) {
            Iterator<Map.Entry<Class<?>,Activity>> it = activityMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Class<?>,Activity> entry = it.next();
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        activityMap.clear();
    }
}
