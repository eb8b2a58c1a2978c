package com.norraren.sousoudaojia.fragment.sousoufaststore;

import android.view.View;
import android.view.ViewGroup;

import com.norraren.backend.BackendServer;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** What the fast-store tests share: a user signed in as the app marks it, and finding the views a user taps. */
public final class StoreScreens {

    private StoreScreens() {
    }

    /** Signs in at the stand-in and marks the app logged in, as its login screen does. */
    public static User signedIn(BackendServer server, String mobile) {
        User user = UserScreens.signedIn(server, mobile);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true);
        return user;
    }

    /** The shown views under root with that id, in layout order. */
    public static List<View> shown(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
