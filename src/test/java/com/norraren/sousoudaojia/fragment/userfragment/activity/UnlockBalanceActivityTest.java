/*
 * Tests the locked-balance screen against the in-process backend, with the lock record placed in
 * the user's profile under UserRoutes.LOCK. One test reaches the screen as a user would, through
 * the wallet and balance pages. The other builds the screen straight from an intent. Both wait for
 * the amount to load, apply to unlock, then check that the apply button is gone and the status
 * shows the result. The lock's status field is the shared state: applying changes it at the
 * server, and a screen opened afterwards reads the changed value.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U9: the locked-balance page (from the lock on the wallet's balance page, for a user with a locked balance whose real name is verified) shows the locked amount, and applying to unlock it sends the application. */
@RunWith(RobolectricTestRunner.class)
public class UnlockBalanceActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheLockedAmountAndAppliesToUnlockIt() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000091");
        // The auth status is set before the wallet opens, so the lock tap has that status to go
        // by.
        PromoterRoutes.setAuthStatus(user, "2");
        final JsonObject lock = new JsonObject();
        lock.addProperty("account_price_old", "128.50");
        lock.addProperty("status", "3");
        // 128.50 with status 3 is the lock the screen must show, and the same JsonObject is read
        // back after applying.
        user.profile().add(UserRoutes.LOCK, lock);

        // The mine tab's wallet, its balance page: its lock opens the unlock page once it knows the real name verified.
        Activity home = UserScreens.mineTab();
        MyNewWalletActivity wallet = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl), MyNewWalletActivity.class);
        final MineWalletActivity balance = UserScreens.open(wallet, wallet.findViewById(R.id.appQuavaNorWalletRl), MineWalletActivity.class);
        // The lock shows once the wallet answers the locked balance.
        UserScreens.waitUntil(() -> balance.findViewById(R.id.balance_lock_iv).isShown());
        final Intent[] unlock = new Intent[1];
        // The poll repeats the tap until the intent it started is for UnlockBalanceActivity, so
        // early taps that start something else are passed over.
        UserScreens.waitUntil(() -> {
            UserScreens.tap(balance.findViewById(R.id.balance_lock_iv));
            unlock[0] = shadowOf(balance).getNextStartedActivity();
            return UnlockBalanceActivity.class.getName().equals(unlock[0].getComponent().getClassName());
        });
        // The screen is built from the captured intent, so whatever the balance page put on it is
        // passed along.
        final UnlockBalanceActivity screen = Robolectric.buildActivity(UnlockBalanceActivity.class, unlock[0]).setup().get();
        final TextView amount = (TextView) screen.findViewById(R.id.tv_money_unlock);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return amount.getText().length() > 0;
            }
        });
        // The amount is account_price_old, shown as sent.
        assertEquals("128.50", amount.getText().toString());
        final View apply = screen.findViewById(R.id.tv_apply_unlock);
        assertEquals(View.VISIBLE, apply.getVisibility());

        // Applying hides the button and shows the status row, while the server sets the lock's
        // status to 0; that value is read under the profile's lock.
        apply.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_verify_status).getVisibility());
        synchronized (user.profile()) {
            assertEquals("0", lock.get("status").getAsString());
        }
    }

    @Test
    public void aPendingApplicationShowsAsUnderReview() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000093");
        JsonObject lock = new JsonObject();
        lock.addProperty("account_price_old", "20.00");
        lock.addProperty("status", "3");
        user.profile().add(UserRoutes.LOCK, lock);
        // This user's auth status is left as seeded, and the screen is opened from a plain intent
        // without going through the wallet pages.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UnlockBalanceActivity.class);
        final UnlockBalanceActivity screen = Robolectric.buildActivity(UnlockBalanceActivity.class, open).setup().get();
        final TextView status = (TextView) screen.findViewById(R.id.tv_verify_status);
        UserScreens.waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_money_unlock)).length() > 0);
        screen.findViewById(R.id.tv_apply_unlock).performClick();
        UserScreens.waitUntil(() -> screen.findViewById(R.id.tv_apply_unlock).getVisibility() == View.GONE);
        // Right after applying, the status reads 审核中.
        assertEquals("审核中", status.getText().toString());

        // Opened again while the application waits for review.
        final UnlockBalanceActivity again = Robolectric.buildActivity(UnlockBalanceActivity.class, open).setup().get();
        UserScreens.waitUntil(() -> ((TextView) again.findViewById(R.id.tv_money_unlock)).length() > 0);
        assertEquals("审核中", ((TextView) again.findViewById(R.id.tv_verify_status)).getText().toString());
    }
}
