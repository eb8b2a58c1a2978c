package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** PM2: from the savings wallet's amounts, withdraw part of the commission to an Alipay account with the code sent by SMS; the record lists it. */
@RunWith(RobolectricTestRunner.class)
public class NewWithdrawUserActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void withdrawsWithTheSmsCodeAndListsTheRecord() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000902");
        PromoterRoutes.setCommission(user, "50");
        PromoterRoutes.setAuthStatus(user, "2");

        final SmWithdrawDepositActivity wallet = Robolectric.buildActivity(SmWithdrawDepositActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmWithdrawDepositActivity.class)).setup().get();
        final TextView can = (TextView) wallet.findViewById(R.id.apsmCanWithdrawTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "50.00".equals(can.getText().toString());
            }
        });
        wallet.findViewById(R.id.apsmMyRedBagWithDrawDepositTv).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(wallet).getNextStartedActivity();
                return next[0] != null;
            }
        });
        Intent intent = next[0];
        assertEquals(NewWithdrawUserActivity.class.getName(), intent.getComponent().getClassName());
        final NewWithdrawUserActivity screen = Robolectric.buildActivity(NewWithdrawUserActivity.class, intent).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.new_withdrew_user_main).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("可提现金额\uffe550.00，", ((TextView) screen.findViewById(R.id.apsm_myconmmission_allmoney_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.apsm_myconmmission_zhifubao_editetext)).setText("payee@example.com");
        EditText amount = (EditText) screen.findViewById(R.id.apsm_myconmmission_money_editetext);
        View submit = screen.findViewById(R.id.apsm_myconmmission_money_button);
        amount.setText("80");
        assertFalse(submit.isEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apsm_myconmmission_allmoney_exceedhint).getVisibility());
        amount.setText("20");
        assertTrue(submit.isEnabled());
        submit.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.server().phoneCode(user.mobile) != null && ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertEquals("¥ 20.00", ((TextView) codeDialog.findViewById(R.id.dialog_newwithdraw_money)).getText().toString());

        ((EditText) codeDialog.findViewById(R.id.dialog_newwithdraw_editext)).setText(backend.server().phoneCode(user.mobile));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest.isShowing() && latest.findViewById(R.id.dialog_newwithdraw_success_message) != null;
            }
        });
        assertEquals("提现申请已提交", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_newwithdraw_success_message)).getText().toString());
        assertEquals("30.00", PromoterRoutes.withdrawable(user, "1").toPlainString());

        Intent records = new Intent(RuntimeEnvironment.getApplication(), SmKitingRecordActivity.class).putExtra("type", "1");
        final SmKitingRecordActivity recordScreen = Robolectric.buildActivity(SmKitingRecordActivity.class, records).setup().get();
        final TextView total = (TextView) recordScreen.findViewById(R.id.apsmKitingRecordHaveRecordPriceTv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "20.00".equals(total.getText().toString());
            }
        });
    }
}
