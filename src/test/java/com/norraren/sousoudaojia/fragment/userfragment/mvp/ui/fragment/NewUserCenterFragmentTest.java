/*
 * Exercises the main screen's mine tab against the backend rule. Each test signs a user in and
 * sets the nickname 陈晓 before building the host through mineTab, which waits for that name. The
 * first test checks the wallet figure, then taps every tool cell in turn and matches each started
 * activity against an expected class. The second test follows settings to the profile and confirms
 * logout. It then checks the login flag, the finished screens and the host's static current tab.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.distsystem.ui.activity.DistributionSystemActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ContactTheInstructorActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.activity.StoreUploadBannerActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PersonalCenterActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.SettingActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppAllianceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppLinkAssistantActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.ApsmGiftCardApplicationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * U1: the main screen's mine tab shows the user's name and wallet, and each of its tools opens its screen;
 * S2: its settings lead to the profile, where the user logs out and the main screen is back on its home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheUserAndEachToolOpensItsScreen() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000011");
        // The nickname is written under the profile's lock before any screen loads. mineTab waits
        // for exactly this name, so every caller must set it first.
        synchronized (user.profile()) {
            user.profile().addProperty("nickname", "陈晓");
        }
        // A balance of 128.5 must show as 128.50, with two decimals.
        StoreOrderRoutes.setBalance(user, "128.5");
        HomeFastStoreActivity host = mineTab();
        assertEquals("128.50", ((TextView) host.findViewById(R.id.appSaveAndStoreMyWalletMoneyTv)).getText().toString());
        GridView tools = host.findViewById(R.id.appSaveAndStoreBottomGridView);
        // opens[i] is the screen that cell i must start, in grid order; the count check keeps the
        // array and the grid in step.
        Class<?>[] opens = {ContactTheInstructorActivity.class, StoreUploadBannerActivity.class,
                ApsmGiftCardApplicationActivity.class, DistributionSystemActivity.class, AppAllianceActivity.class,
                AppLinkAssistantActivity.class};
        assertEquals(opens.length, tools.getAdapter().getCount());
        // Starts left over from setting up the host are dropped, so each getNextStartedActivity
        // below returns the start from the matching tap.
        shadowOf(host).clearNextStartedActivities();
        for (int i = 0; i < opens.length; i++) {
            Entries.tapCell(tools, i);
            assertEquals(opens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsLeadToLoggingOut() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000012");
        synchronized (user.profile()) {
            user.profile().addProperty("nickname", "陈晓");
        }
        HomeFastStoreActivity host = mineTab();
        shadowOf(host).clearNextStartedActivities();
        host.findViewById(R.id.appSaveAndStoreSettingImageView).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Settings is built from the intent the host started, so it gets the same extras.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // Each page has loaded the user before the logout ends the session (an answer after it would sign out again).
        UserScreens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.rearmClicks();
        settings.findViewById(R.id.gerenziliao_rl).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class, next).setup().get();
        final TextView name = profile.findViewById(R.id.new_person_name);
        final TextView verified = profile.findViewById(R.id.authtication_status_tv);
        // The name and the verification status both filled mark the profile as loaded before
        // logout is pressed.
        UserScreens.waitUntil(() -> "陈晓".contentEquals(name.getText()) && verified.getText().length() > 0);

        Screens.rearmClicks();
        profile.findViewById(R.id.tv_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The OK button of the latest dialog confirms the logout.
        confirm.findViewById(R.id.btnDialogOk).performClick();
        UserScreens.waitUntil(() -> profile.isFinishing());
        // Logout clears the login flag, finishes the settings screen as well as the profile, and
        // leaves the host's current tab at 0, the home tab.
        assertFalse(AppPrefs.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(0, HomeFastStoreActivity.currentTab);
    }

    /** The main screen with its mine tab chosen and the user's name shown. */
    private static HomeFastStoreActivity mineTab() throws Exception {
        // Clicking personal_rel switches the host to the mine tab. The wait on the name means the
        // tab's user data has loaded before the caller reads any view.
        HomeFastStoreActivity host = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        host.findViewById(R.id.personal_rel).performClick();
        TextView name = host.findViewById(R.id.appSaveAndStoreCenterNameTv);
        UserScreens.waitUntil(() -> "陈晓".equals(name.getText().toString()));
        return host;
    }
}
