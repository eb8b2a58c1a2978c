/*
 * Two tests build NewHomepageThreeList from an explicit intent, each first initializing xUtils,
 * resetting preferences and storing a fixed longitude and latitude. The first checks the dimmed
 * views, that the popup menu and its backdrop open and close together, that asking to cooperate
 * while signed out leads to the login, and that close finishes the screen. The second calls the
 * web view's chrome client as a page would, with a callback that records the answer, and checks
 * that nothing is answered until the dialog's positive button is pressed.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The services' third-level pages (nothing in the app starts the screen; started as Android would): the page's
 * counters and the menu's backdrop are dimmed; the service menu opens over the backdrop and closes with it; asking to
 * cooperate signed out opens the login; close leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomepageThreeListTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theServiceMenuOpensOverItsBackdrop() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        // Fresh preferences leave no user signed in, which the cooperation click relies on to lead
        // to the login.
        UserScreens.freshPrefs();
        AppPreferences position = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The position is stored before the screen is built so it is already in place when the
        // screen starts.
        position.setLongitude("116.4030");
        position.setLatitude("39.9140");
        NewHomepageThreeList screen = Robolectric.buildActivity(NewHomepageThreeList.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHomepageThreeList.class)).setup().get();
        assertEquals("关闭", ((TextView) screen.findViewById(R.id.back_tv_lefts)).getText().toString());
        // Alpha runs from 0 to 255, so 150 leaves each view about 59% opaque (150 / 255 ≈ 0.59).
        assertEquals(150, screen.findViewById(R.id.new_webview_number).getBackground().getAlpha());
        assertEquals(150, screen.findViewById(R.id.new_webview_number_person).getBackground().getAlpha());
        View backdrop = screen.findViewById(R.id.new_home_realtivel_background_back);
        assertEquals(150, backdrop.getBackground().getAlpha());

        screen.findViewById(R.id.new_webview__thirh_popup_image_linear).performClick();
        // The popup is reached through the application's shadow, which records the latest popup
        // window shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, backdrop.getVisibility());
        // Tapping the menu title both dismisses the popup and hides the backdrop as GONE, not
        // merely INVISIBLE.
        menu.getContentView().findViewById(R.id.home_popupwindow_Imageview_title).performClick();
        assertTrue(!menu.isShowing());
        assertEquals(View.GONE, backdrop.getVisibility());

        screen.findViewById(R.id.new_webview_need_cooperation).performClick();
        // With no user signed in, the cooperation row starts the login instead of the cooperation
        // flow.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back_tv_lefts).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A page the screen shows asks for the location: the user is asked first, and 允许 lets the page have it. */
    @Test
    public void aPageHasTheLocationOnceTheUserAllowsIt() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        UserScreens.freshPrefs();
        AppPreferences position = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        position.setLongitude("116.4030");
        position.setLatitude("39.9140");
        NewHomepageThreeList screen = Robolectric.buildActivity(NewHomepageThreeList.class,
                new Intent(RuntimeEnvironment.getApplication(), NewHomepageThreeList.class)).setup().get();
        WebView web = (WebView) screen.findViewById(R.id.new_webview_sou);
        final List<Boolean> answers = new ArrayList<>();
        // The lambda records each allow flag it receives, so the list shows whether and how the
        // page was answered.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.sampleapp.example",
                (origin, allow, retain) -> answers.add(allow));
        // Empty here: the page gets no answer before the user chooses in the dialog.
        assertTrue(answers.isEmpty());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work posted by the button, so the answer reaches the
        // callback before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer, and it allows the location.
        assertEquals(Collections.singletonList(true), answers);
    }
}
