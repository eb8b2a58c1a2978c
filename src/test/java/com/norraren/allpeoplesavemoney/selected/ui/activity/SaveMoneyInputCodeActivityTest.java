/*
 * Checks the activation-code page reached from the raise-quota guide's 去激活 row. Submitting with no
 * code shows the toast 请输入激活码. A valid code raises the user's card_quota on the server to 200.00
 * and opens a dialog holding the use button. A second page submitting the same code gets a toast
 * containing 已被使用, with no such dialog and no quota change. The guide and its row view are kept,
 * so both pages are opened from the same tap target.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SM12: the raise-quota guide's 去激活 (from the mine page's card quota) opens the activation page; an empty code
 * is refused with a toast; a valid card code adds its quota and the success dialog opens; the same code spent
 * already is refused the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyInputCodeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void validCodeActivatesTheCardOnce() throws Exception {
        final User me = OrderScreens.signedIn(backend.server(), "13800000051");
        SmIncreaseCreditLimitActivity guide = Entries.raiseQuota(Entries.home());
        View redeem = Entries.guideRow(guide, R.id.apsm_increase_credit_limit_qujihuo_click);
        SaveMoneyInputCodeActivity page = Entries.open(SaveMoneyInputCodeActivity.class, Entries.tap(guide, redeem));
        // Submitted before any code is typed.
        page.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        // Rearmed before the submit button is tapped a second time.
        Screens.rearmClicks();
        ((EditText) page.findViewById(R.id.apsm_input_code_ev)).setText("SM8K2Q7D");
        page.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        // The use-button check tells the success dialog apart from any other dialog that may be
        // showing.
        UserScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.apsm_input_code_use_btn) != null);
        // Read from the server's profile, so the quota change is confirmed on the server, not just
        // on screen.
        assertEquals("200.00", me.profile().get("card_quota").getAsString());

        // Clears the latest dialog, so the check at the end cannot see the first success dialog.
        ShadowDialog.reset();
        SaveMoneyInputCodeActivity again = Entries.open(SaveMoneyInputCodeActivity.class, Entries.tap(guide, redeem));
        ((EditText) again.findViewById(R.id.apsm_input_code_ev)).setText("SM8K2Q7D");
        Screens.rearmClicks();
        again.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        UserScreens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("已被使用"));
        // Passes with no dialog at all or with a dialog lacking the use button.
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.apsm_input_code_use_btn) == null);
        // Still 200.00, so the refused code added no quota.
        assertEquals("200.00", me.profile().get("card_quota").getAsString());
    }
}
