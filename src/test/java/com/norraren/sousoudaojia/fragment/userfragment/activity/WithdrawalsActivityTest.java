/*
 * Checks the withdrawal screen against a per-test fake backend. Each test signs a user in, then
 * sets that user's balance, real-name status, bound account and withdrawal records on the backend.
 * It then builds the activity with Robolectric and polls until the asynchronous answers are on
 * screen. The first test follows one path through three screens: the status decides whether the
 * withdraw button is enabled, and a pause and resume fetches it again. The click then starts the
 * deposit form, which carries the fetched balance, and that form's right-hand action opens the
 * records list. The second test checks only how the fetched balance is formatted.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.WithdrawDeposit;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** U9: while the real-name check is under review the withdraw button stays off; once verified, a user with a bound account goes on to withdraw what can be withdrawn, and sees the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {

    /**
     * The rule gives each test its own backend server, and what the test sets on the signed-in
     * User is what the screens read back.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void opensTheWithdrawalFormAndTheRecords() throws Exception {
        // The user must exist first, because every route setter and list below belongs to this
        // user.
        User user = UserScreens.signedIn(backend.server(), "13800000092");
        StoreOrderRoutes.setBalance(user, "120.00");
        // Status "1" is the one the wait below expects to show as under review on the verify
        // button; "2", set later, is the verified one.
        PromoterRoutes.setAuthStatus(user, "1");
        // The bound account is put on the profile so that the verified user counts as having one
        // when the withdraw path is taken.
        user.profile().addProperty("alipay_account", "wallet@mail.example");
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("type", PromoterRoutes.BALANCE);
        withdrawal.addProperty("amount", "50.00");
        withdrawal.addProperty("status", "审核中");
        withdrawal.addProperty("time", "2026-12-01 10:00");
        user.list(PromoterRoutes.WITHDRAWALS).add(withdrawal);
        // deepCopy keeps the two records separate, so changing the amount of the second leaves the
        // first at 50.00 and the list assertions can tell the rows apart.
        JsonObject second = withdrawal.deepCopy();
        second.addProperty("amount", "30.00");
        user.list(PromoterRoutes.WITHDRAWALS).add(second);

        // setup() takes the activity through create, start and resume; the controller is kept so
        // the test can pause and resume it later.
        ActivityController<WithdrawalsActivity> controller = Robolectric.buildActivity(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)).setup();
        final WithdrawalsActivity screen = controller.get();
        final Button withdraw = (Button) screen.findViewById(R.id.btn_qutixian);
        // Real-name check still under review: the withdraw button stays disabled.
        final Button verify = (Button) screen.findViewById(R.id.btn_qurenzheng);
        // Waiting for the verify button's label proves the status answer has arrived, so the
        // disabled check that follows is not just the button's initial state.
        Screens.waitUntil(() -> "审核中".equals(verify.getText().toString()));
        assertFalse(withdraw.isEnabled());

        // Verified meanwhile: back on the page, the button is on.
        PromoterRoutes.setAuthStatus(user, "2");
        // Pausing and resuming stands in for returning to the page and makes the screen ask for
        // the status again.
        controller.pause().resume();
        // The status and the balance come by two requests; the balance is not shown here but sent on to the form.
        final Field balance = WithdrawalsActivity.class.getDeclaredField("withdrawableBalance");
        // setAccessible lets the test read the field whatever its declared access.
        balance.setAccessible(true);
        // Both conditions are needed because the status and balance requests can finish in either
        // order, and a click before the balance arrives would start the form without it.
        Screens.waitUntil(() -> withdraw.isEnabled() && balance.get(screen) != null);
        assertEquals("马上去提现", withdraw.getText().toString());

        withdraw.performClick();
        // Robolectric records the started intent instead of launching anything, so the test builds
        // the form itself from that intent.
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawDeposit.class.getName(), form.getComponent().getClassName());
        WithdrawDeposit deposit = Robolectric.buildActivity(WithdrawDeposit.class, form).setup().get();
        TextView next = (TextView) deposit.findViewById(R.id.next_account_view);
        // Only non-emptiness is checked, because the form fills this view before any status answer
        // arrives.
        assertTrue("next: " + next.getText(), next.getText().length() > 0); // a word before any status answer
        // The seeded 120.00 reaches the form's hint unchanged, so the balance travels through the
        // intent.
        assertEquals("可提现金额120.00元", ((EditText) deposit.findViewById(R.id.with_account_et)).getHint().toString());

        deposit.findViewById(R.id.tv_right).performClick();
        Intent records = shadowOf(deposit).getNextStartedActivity();
        assertEquals(WithdrawDepositSencond.class.getName(), records.getComponent().getClassName());
        WithdrawDepositSencond list = Robolectric.buildActivity(WithdrawDepositSencond.class, records).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.withdrawdepositsecond_listview);
        // Two children match the two seeded records; the adapter null check comes first because
        // the list is filled asynchronously.
        Screens.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
        String text = Screens.text(rows);
        assertTrue(text, text.contains("50.00元") && text.contains("审核中"));
        assertTrue(text, text.contains("30.00元"));
    }

    @Test
    public void showsTheFetchedBalance() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000094");
        // The balance is seeded as 66.5, with one decimal, so that the assertion below shows the
        // screen pads it to two decimals.
        StoreOrderRoutes.setBalance(user, "66.5");
        final WithdrawalsActivity screen = Robolectric.buildActivity(WithdrawalsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)).setup().get();
        final TextView money = (TextView) screen.findViewById(R.id.money_number);
        // TextView.length() is the text's length, so this waits until the fetched balance has been
        // written.
        Screens.waitUntil(() -> money.length() > 0);
        assertEquals("66.50", money.getText().toString());
    }
}
