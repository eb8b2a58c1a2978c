package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norraren.httpmodule.utils.UserPrefs;

/**
 * Static access to the signed-in user's id and token, the saved location, the push switch and
 * two one-time flags. The token, location and push switch live in the http module's UserPrefs,
 * so the token set here is the one sent with requests; the rest in this class's own file.
 * The application calls init(Context) at start, before any other method.
 */
public class LocationUtils {
    private static final String PREFS = "LocationUtils";
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static UserPrefs userPrefs() {
        return UserPrefs.getInstance(appContext);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        userPrefs().setFansToken(token);
    }

    public static String getToken() {
        return userPrefs().getFansToken();
    }

    public static void setUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public static void setPushSwitch(String pushSwitch) {
        userPrefs().setPushSwitch(pushSwitch);
    }

    public static String getLongitude() {
        return userPrefs().getUserLng();
    }

    public static String getLatitude() {
        return userPrefs().getUserLat();
    }

    /** "1" once the payment agreement is accepted, "0" when declined. */
    public static void saveAgreementState(String state) {
        prefs().edit().putString("agreement_state", state).apply();
    }

    public static String getAgreementState() {
        return prefs().getString("agreement_state", "");
    }

    /** "1" once the goods detail hint has been shown. */
    public static void setGoodsDetailHintShown(String shown) {
        prefs().edit().putString("goods_detail_hint_shown", shown).apply();
    }

    public static String getGoodsDetailHintShown() {
        return prefs().getString("goods_detail_hint_shown", "");
    }
}
