/*
 * A single test of the wallet page. It sets a balance of 12.50 and a commission of 30.00 on the
 * server and opens the wallet from the mine tab. It checks the amounts shown, taps withdraw and
 * waits for the real-name prompt. Confirming the prompt must start the real-name form.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * U8: the mine tab's wallet shows what the user holds of each kind; withdrawing the balance before the
 * real-name check asks for it, and its button opens the name-and-ID form.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNewWalletActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheMoneyAndAsksForTheRealNameBeforeAWithdrawal() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000081");
        StoreOrderRoutes.setBalance(user, "12.50");
        PromoterRoutes.setCommission(user, "30.00");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = UserScreens.mineTab();
        final MyNewWalletActivity wallet = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreMyWalletMoneyLl),
                MyNewWalletActivity.class);

        final TextView balance = wallet.findViewById(R.id.appQuavaNorWalletMoneyTv);
        UserScreens.waitUntil(() -> "12.50".equals(balance.getText().toString()));
        // The one commission value, 30.00, is expected in both the fans-money view and the red-bag
        // view.
        assertEquals("30.00", ((TextView) wallet.findViewById(R.id.appFansMoneyTv)).getText().toString());
        assertEquals("30.00", ((TextView) wallet.findViewById(R.id.appBuyRedBagMoneyTv)).getText().toString());

        UserScreens.tap(wallet.findViewById(R.id.appQuavaNorWalletKitingRl));
        final Dialog[] asked = new Dialog[1];
        // Requiring tvDialogContent means a dialog with some other layout does not satisfy the
        // wait. The array carries the dialog out of the lambda.
        UserScreens.waitUntil(() -> (asked[0] = OrderScreens.showingDialog()) != null && asked[0].findViewById(R.id.tvDialogContent) != null);
        assertEquals("为了您的资金安全，提现前请先完成实名认证",
                ((TextView) asked[0].findViewById(R.id.tvDialogContent)).getText().toString());
        UserScreens.tap(asked[0].findViewById(R.id.btnDialogOk));
        // Asserts that the next activity the wallet started is the real-name form.
        UserScreens.next(wallet, RealNameAuthenticationAcitvity.class);
    }
}
