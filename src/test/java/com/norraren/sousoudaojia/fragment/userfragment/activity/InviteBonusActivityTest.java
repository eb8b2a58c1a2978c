/*
 * Drives InviteBonusActivity and LookBonusActivity against the backend that BackendRule serves.
 * Each test signs a user in through UserScreens.signedIn, seeds that user's UserRoutes.INVITES
 * list with rows from invite(), builds the screen straight from an Intent with Robolectric, and
 * waits on UserScreens.waitUntil for the loaded text before asserting. Rows are added before the
 * screen is built, so its first request already sees them. The failure test instead replaces one
 * route on the server with an error answer and checks that the loading dialog still closes.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InviteRulesActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LookBonusActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.MyStyleSpan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * U12, the older invite pages (nothing in the app starts them; started as Android would): the invite page's red
 * packets earned, its two explanations with their first eight characters bold, the share sheet and the rules;
 * the friends' rewards page with the user's inviter and the friends invited.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteBonusActivityTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own rule; its server is what
     * signedIn and route are given.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theInvitePageShowsThePacketsEarnedAndShares() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000521");
        // The rebates "5" and "10" are the values the earned-total text below must add up.
        user.list(UserRoutes.INVITES).add(invite("13800000522", "5", "1700000000"));
        user.list(UserRoutes.INVITES).add(invite("13800000523", "10", "1700086400"));

        final InviteBonusActivity screen = Robolectric.buildActivity(InviteBonusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteBonusActivity.class)).setup().get();
        final TextView earned = (TextView) screen.findViewById(R.id.huode_redbag);
        UserScreens.waitUntil(() -> earned.getText().length() > 0);
        // The two rebates added above, 5 + 10, give the 15 in this text.
        assertEquals("您已获得红包15元", earned.getText().toString());
        // getSpans over the whole text must find a single span, so any second styled run in either
        // view fails the count of 1.
        for (int id : new int[] {R.id.invite_context_tv1, R.id.invite_goods_tv1}) {
            Spanned text = (Spanned) ((TextView) screen.findViewById(id)).getText();
            MyStyleSpan[] bold = text.getSpans(0, text.length(), MyStyleSpan.class);
            assertEquals(1, bold.length);
            assertEquals(Typeface.BOLD, bold[0].getStyle());
            assertEquals(0, text.getSpanStart(bold[0]));
            assertEquals(8, text.getSpanEnd(bold[0]));
        }

        screen.findViewById(R.id.invite_frends_btn_image).performClick();
        // The share sheet is taken as the newest dialog, so no other dialog may open between the
        // click and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(Screens.text(sheet.getWindow().getDecorView()).contains("短信"));
        sheet.dismiss();

        screen.findViewById(R.id.more_details_tv).performClick();
        // getNextStartedActivity reads back the Intent the screen asked Android to start, so only
        // its target class is checked, not the rules page itself.
        assertEquals(InviteRulesActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedTotalClosesTheLoadingDialog() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000524");
        // Only the total's path is routed to an error answer with code "1402"; the screen's other
        // requests are served as usual.
        backend.server().route("/Frontserver/User/invite_total", call -> call.fail("1402", "参数错误"));
        Robolectric.buildActivity(InviteBonusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteBonusActivity.class)).setup();
        // Taken right after setup: the loading dialog must already be up, and the wait then
        // requires the failed answer to dismiss it.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        UserScreens.waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void theRewardsPageShowsTheInviterAndTheFriends() throws Exception {
        User inviter = UserScreens.signedIn(backend.server(), "13800000531");
        // The inviter's nickname 老王 is what the invited user's page must show as its inviter.
        inviter.profile().addProperty("nickname", "老王");
        // The second signedIn is the session the screen uses, as the assertions show this user's
        // inviter and friends.
        User user = UserScreens.signedIn(backend.server(), "13800000532");
        // The link is stored on both sides: the inviter's INVITES lists 13800000532, and the
        // invited user's profile names 13800000531 as "inviter".
        inviter.list(UserRoutes.INVITES).add(invite("13800000532", "5", "1700000000"));
        user.profile().addProperty("inviter", "13800000531");
        user.list(UserRoutes.INVITES).add(invite("13800000533", "5", "1700086400"));
        user.list(UserRoutes.INVITES).add(invite("13800000534", "5", "1700172800"));

        LookBonusActivity screen = Robolectric.buildActivity(LookBonusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookBonusActivity.class)).setup().get();
        final TextView inviterName = (TextView) screen.findViewById(R.id.tv_inviter);
        UserScreens.waitUntil(() -> inviterName.getText().length() > 0);
        assertEquals("老王", inviterName.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_banner_top).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_data_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_none_inv).getVisibility());
        ListView friends = (ListView) screen.findViewById(R.id.lv_friend_bonus);
        // Two rows, one per invite made by 13800000532; the inviter's own invite list is not shown
        // here.
        assertEquals(2, friends.getAdapter().getCount());
        View first = friends.getAdapter().getView(0, null, friends);
        // Row 0 is the first invite added, 13800000533, masked to its first three digits, four
        // stars and last four.
        assertEquals("138****0533", ((TextView) first.findViewById(R.id.tv_phone)).getText().toString());

        // A user nobody invited and who invited nobody: no inviter, no list, the no-invitation text.
        UserScreens.signedIn(backend.server(), "13800000535");
        // Built after 13800000535 signs in with no inviter in its profile and no invite rows
        // seeded.
        LookBonusActivity none = Robolectric.buildActivity(LookBonusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookBonusActivity.class)).setup().get();
        // (the layout shows all three until the answer comes)
        UserScreens.waitUntil(() -> none.findViewById(R.id.ll_data_list).getVisibility() == View.GONE);
        // Both the banner and the list must be hidden once the answer arrives, with only the
        // no-invitation text showing.
        assertEquals(View.GONE, none.findViewById(R.id.ll_banner_top).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_none_inv).getVisibility());
    }

    /**
     * One invite row as the backend stores it; all three values are strings, the rebate included.
     */
    private static JsonObject invite(String mobile, String rebate, String addTime) {
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("rebate", rebate);
        o.addProperty("add_time", addTime);
        return o;
    }
}
