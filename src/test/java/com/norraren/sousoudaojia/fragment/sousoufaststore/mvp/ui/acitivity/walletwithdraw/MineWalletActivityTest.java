/*
 * Walks a user from the home's mine page into the balance wallet, then checks how the withdraw
 * entry responds to the account's real-name status. The balance is set on the server first, and
 * every shown value is polled with waitUntil, since each screen loads its data after opening. With
 * status "0", the withdraw tap only raises a verification dialog and starts nothing. After the
 * status is switched to "2" on the server, the same tap on the same screen starts the withdraw
 * screen with the balance type, so the status is checked again on each tap.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PM1: the mine page's wallet lists the balance and opens its wallet, which shows it and a new user's empty ledger; a user without a real name is asked to verify it, one whose real name passed goes on to withdraw it. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheBalanceAndGoesOnToWithdraw() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000901");
        // 12.5 on the server is shown as 12.50, so both the wallet page and the balance screen are
        // matched against the two-decimal form.
        StoreOrderRoutes.setBalance(user, "12.5");
        // Status "0" is a real name not yet verified, which makes the first withdraw tap stop at
        // the dialog.
        PromoterRoutes.setAuthStatus(user, "0");

        // The mine page's wallet shows the balance among its amounts and opens the balance's wallet.
        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        // Entries.tap returns the intent the tap started, and Entries.open builds the next screen
        // from it.
        final MyNewWalletActivity purse = Entries.open(MyNewWalletActivity.class,
                Entries.tap(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl)));
        final TextView shown = (TextView) purse.findViewById(R.id.appQuavaNorWalletMoneyTv);
        UserScreens.waitUntil(() -> "12.50".equals(shown.getText().toString()));
        final MineWalletActivity screen = Entries.open(MineWalletActivity.class,
                Entries.tap(purse, purse.findViewById(R.id.appQuavaNorWalletRl)));
        final TextView balance = (TextView) screen.findViewById(R.id.account_balance);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12.50".equals(balance.getText().toString());
            }
        });
        // Its 明细 opens the wallet's ledger, which has nothing yet for a new user.
        final TextView none = Entries.open(BalanceActivity.class, Entries.tap(screen, screen.findViewById(R.id.tv_right)))
                .findViewById(R.id.not_message);
        UserScreens.waitUntil(() -> "暂无账户明细".equals(none.getText().toString()));

        // The withdraw entry's label as Screens.text gives it, with the trailing newline.
        assertEquals("提现\n", Screens.text(screen.findViewById(R.id.rel_recharge)));
        screen.findViewById(R.id.rel_recharge).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for a shown dialog that has a content text view, so a dialog without one
                // does not end the wait early.
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != null && latest.isShowing() && latest.findViewById(R.id.tvDialogContent) != null;
            }
        });
        Dialog auth = ShadowDialog.getLatestDialog();
        assertEquals("立即认证", ((TextView) auth.findViewById(R.id.btnDialogOk)).getText().toString());
        // No screen was started: the dialog is the whole response to the tap.
        assertNull(Entries.started(screen));
        // Cancels the dialog so the second tap starts from the bare screen.
        auth.findViewById(R.id.btnDialogCancel).performClick();

        PromoterRoutes.setAuthStatus(user, "2");
        screen.findViewById(R.id.rel_recharge).performClick();
        // A one-element array lets the polling callback hand the started intent out, since the
        // callback can only use final locals.
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = Entries.started(screen);
                return next[0] != null;
            }
        });
        assertEquals(NewWithdrawUserActivity.class.getName(), next[0].getComponent().getClassName());
        // The type extra tells the withdraw screen which account to draw from; here it is the
        // balance constant the backend routes use.
        assertEquals(PromoterRoutes.BALANCE, next[0].getStringExtra("type"));
    }
}
