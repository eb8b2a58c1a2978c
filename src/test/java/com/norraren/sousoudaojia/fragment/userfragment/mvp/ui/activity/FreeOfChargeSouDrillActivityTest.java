/*
 * Two Robolectric tests of the sou-drill giving screen, each against the server that the backend
 * rule supplies. The first signs in a giver holding 50 points and a friend, then walks from the
 * mine tab through the points page to the giving screen. There it checks that giving with no
 * amount is refused, gives 12.5 and reads both profiles back from the server: 50 − 12.5 = 37.5 for
 * the giver and 12.5 for the friend. The second builds the screen directly with a balance of "50"
 * and checks that an amount of 60 keeps confirm disabled.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U10: the mine tab's points page shows the points and where they are spent; giving with no amount is refused with a toast; sou-drill points given to a friend by mobile number move from the giver to the friend. */
@RunWith(RobolectricTestRunner.class)
public class FreeOfChargeSouDrillActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void givesPointsToAFriend() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000101");
        // Seeds the giver's balance in the server profile before any screen opens, so the points
        // page's first fetch reads "50".
        user.profile().addProperty(UserRoutes.INTEGRAL, "50");
        User friend = UserRoutes.signIn(backend.server(), "13800000102");

        // The mine tab's points page shows the balance and where the points are spent.
        Activity home = UserScreens.mineTab();
        final FastStoreCouponActivity points = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreAllSouDrillRl),
                FastStoreCouponActivity.class);
        final TextView count = points.findViewById(R.id.couponCountTv);
        // Polls until the page shows the balance from the server, which arrives asynchronously.
        UserScreens.waitUntil(() -> "50".equals(count.getText().toString()));
        // "Use" offers the mini program once the page knows it (its second answer); a tap before does nothing.
        final android.app.Dialog[] offered = new android.app.Dialog[1];
        // The tap is repeated on every poll because a tap made before the page's second answer
        // does nothing. The one-slot array carries the dialog out of the lambda, since a lambda
        // may only capture effectively final locals.
        UserScreens.waitUntil(() -> {
            UserScreens.tap(points.findViewById(R.id.useBtn));
            return (offered[0] = OrderScreens.showingDialog()) != null;
        });
        android.app.Dialog spend = offered[0];
        assertEquals("即将带你进入“嗖钻商城”", ((TextView) spend.findViewById(R.id.programTitle)).getText().toString());
        // Closes the mini-program offer so that the following tap reaches the points page's own
        // give button.
        UserScreens.tap(spend.findViewById(R.id.cancelBtn));

        final FreeOfChargeSouDrillActivity screen = UserScreens.open(points, points.findViewById(R.id.sendSouLiveBtn),
                FreeOfChargeSouDrillActivity.class);
        ((EditText) screen.findViewById(R.id.freeOfChargeSouDrillMobileEd)).setText("13800000102");
        Thread.sleep(900);
        // No amount yet: refused with a toast, nothing sent.
        screen.findViewById(R.id.freeOfChargeSouDrillConfirmTv).performClick();
        assertEquals("请输入所赠送的数量", ShadowToast.getTextOfLatestToast());
        // The refused tap leaves the screen open. The successful give below is detected by this
        // same flag turning true.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.freeOfChargeSouDrillNumberEd)).setText("12.5");
        Screens.rearmClicks();
        screen.findViewById(R.id.freeOfChargeSouDrillConfirmTv).performClick();

        // Success is judged by the screen finishing by itself, not by a toast.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Each profile is read while holding its own monitor, so the read cannot interleave with
        // any code that synchronizes on the same object.
        synchronized (user.profile()) {
            // The values are compared as strings, so the formatting counts as well: "37.5", not
            // "37.50".
            assertEquals("37.5", user.profile().get(UserRoutes.INTEGRAL).getAsString());
        }
        synchronized (friend.profile()) {
            assertEquals("12.5", friend.profile().get(UserRoutes.INTEGRAL).getAsString());
        }
    }

    @Test
    public void anAmountAboveTheBalanceStaysRefusedWhenTheMobileIsTyped() {
        // No server is involved here: the balance comes only from the souDrillNumber extra, and 60
        // exceeds that 50.
        FreeOfChargeSouDrillActivity screen = Robolectric.buildActivity(FreeOfChargeSouDrillActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), FreeOfChargeSouDrillActivity.class).putExtra("souDrillNumber", "50")).setup().get();
        ((EditText) screen.findViewById(R.id.freeOfChargeSouDrillNumberEd)).setText("60");
        ((EditText) screen.findViewById(R.id.freeOfChargeSouDrillMobileEd)).setText("13800000102");
        // The mobile is typed after the amount, so this checks that the later edit does not
        // re-enable confirm.
        assertFalse(screen.findViewById(R.id.freeOfChargeSouDrillConfirmTv).isEnabled());
    }
}
