/*
 * Keeps login and settings values in the app's default SharedPreferences behind one shared
 * instance. The login flag, a comma-joined list of up to five recent user names, and the saved
 * name and ID card number are written with commit. The server address, best-photo count, project
 * ID and tick switch are only read here, with keys and defaults taken from string resources.
 * getInstance(Context) must be called once before the no-argument getInstance, which otherwise
 * returns null. The Controllable start and stop only flip an in-memory flag.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.Controllable;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginPrefs implements Controllable {

    private Context context;

    private SharedPreferences prefs;

    private static LoginPrefs instance;

    public static final String KEY_LOGIN_INFO = "RE_LOGININFO";

    public static final String KEY_LOGIN_HISTORY = "LOGINHISTROY";

    public static final String KEY_ID_CARD = "IDCARD";

    public static final String KEY_NAME = "NAME";

    private boolean flag = false;

    private LoginPrefs(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public static LoginPrefs getInstance() {
        return instance;
    }

    /**
     * The first context passed in is kept for the life of the instance; later contexts are
     * ignored.
     */
    public static Controllable getInstance(Context context) {
        if (instance == null) {
            instance = new LoginPrefs(context);
        }
        return instance;
    }

    public void setLoggedIn(Boolean isLoggedIn) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_LOGIN_INFO, isLoggedIn);
            editor.commit();
        }
    }

    @SuppressLint("CommitPrefEdits")
    public void addLoginHistory(String userName) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            String loginHistroy = getLoginHistory();
            ArrayList<String> userNames;
            if (loginHistroy == null) {
                userNames = new ArrayList<String>();
            } else {
                // Splitting on commas rebuilds the list in stored order, oldest name first.
                userNames = new ArrayList<String>(Arrays.asList(loginHistroy.split(",")));
            }
            boolean isSameName = false;
            // A name already in the list is not added again and keeps its place, so repeat logins
            // don't reorder the history.
            for (int index = 0; index < userNames.size(); index++) {
                if (userNames.get(index).equals(userName)) {
                    isSameName = true;
                }
            }
            if (!isSameName) {
                userNames.add(userName);
            }

            // At most one name is added per call, so dropping the single oldest entry keeps the
            // list at five. Example: history "a,b,c,d,e" plus "f" gives six names, "a" is removed
            // and "b,c,d,e,f" is stored.
            if (userNames.size() > 5) {
                userNames.remove(0);
            }

            editor.putString(KEY_LOGIN_HISTORY, join(userNames));
            editor.commit();
        }
    }

    public String getLoginHistory() {
        if (prefs != null) {
            return prefs.getString(KEY_LOGIN_HISTORY, null);
        }
        return null;
    }

    /**
     * Returns false when the flag was never saved, and null only when prefs is null.
     */
    public Boolean getLoginState() {
        if (prefs != null) {
            return prefs.getBoolean(KEY_LOGIN_INFO, false);
        }
        return null;
    }

    /**
     * The separator is empty before the first name, so there is no leading comma; an empty list
     * yields an empty string.
     */
    private String join(ArrayList<String> userNames) {
        StringBuilder builder = new StringBuilder();
        String split = "";
        for (String userName : userNames) {
            builder.append(split);
            builder.append(userName);
            split = ",";
        }
        return builder.toString();
    }

    public String getName() {
        if (prefs != null) {
            return prefs.getString(KEY_NAME, "");
        }
        return null;
    }

    public String getIdCard() {
        if (prefs != null) {
            return prefs.getString(KEY_ID_CARD, "");
        }
        return null;
    }

    public void saveUserInfo(String name, String idCard) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_NAME, name);
            editor.putString(KEY_ID_CARD, idCard);
            editor.commit();
        }
    }

    public String getServerAddress() {
        if (prefs != null) {
            return prefs.getString(
                    context.getString(R.string.server_address_key),
                    context.getString(R.string.server_address_defvalue));
        }
        return context.getString(R.string.server_address_defvalue);
    }

    /**
     * The count is stored as a string, so both the saved value and the resource default go through
     * FileUtils.toInt.
     */
    public int getBestPhotoCount() {
        if (prefs != null) {
            return FileUtils.toInt(prefs
                    .getString(
                            context.getString(R.string.bestphoto_count_key),
                            context.getString(R.string.auto_bestphoto_count_defvalue)));
        }
        return FileUtils.toInt(context
                .getString(R.string.auto_bestphoto_count_defvalue));
    }

    public String getProjectId() {
        if (prefs != null) {
            return prefs.getString(
                    context.getString(R.string.project_id_key),
                    context.getString(R.string.project_id_defvalue));
        }
        return context.getString(R.string.project_id_defvalue);
    }

    public boolean isTickOpen() {
        String isTickOpen = null;
        if (prefs != null) {
            isTickOpen = prefs.getString(context.getString(R.string.is_open_tick_key),
                    context.getString(R.string.is_open_tick_default_value));
        }
        // True only when the stored string equals this exact label; any other value counts as off.
        if (isTickOpen.equals("开启"))
            return true;
        else
            return false;
    }

    /**
     * Sets only the in-memory flag read by isEnabled; nothing is written to preferences, so it
     * does not outlive the process.
     */
    @Override
    public boolean start() {

        flag = true;
        return flag;
    }

    @Override
    public boolean isEnabled() {
        return flag;
    }

    @Override
    public boolean stop() {
        flag = false;
        return true;
    }

    @Override
    public String getLastResult() {
        return null;
    }
}
