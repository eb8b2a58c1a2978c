package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM12: the user centre opens the activation page; an empty code is refused with a toast; a valid card code adds its quota and the success
 * dialog opens; a code already spent is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyInputCodeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void validCodeActivatesTheCardOnce() throws Exception {
        final User me = UserScreens.signedIn(backend.server(), "13800000051");
        SaveMoneyInputCodeActivity page = Robolectric.buildActivity(SaveMoneyInputCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveMoneyInputCodeActivity.class)).setup().get();
        page.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        assertEquals("请输入激活码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        com.norraren.sousoudaojia.Screens.rearmClicks();
        ((EditText) page.findViewById(R.id.apsm_input_code_ev)).setText("SM8K2Q7D");
        page.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        UserScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.apsm_input_code_use_btn) != null);
        assertEquals("200.00", me.profile().get("card_quota").getAsString());

        User other = UserScreens.signedIn(backend.server(), "13800000052");
        ShadowDialog.reset();
        SaveMoneyInputCodeActivity again = Robolectric.buildActivity(SaveMoneyInputCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveMoneyInputCodeActivity.class)).setup().get();
        ((EditText) again.findViewById(R.id.apsm_input_code_ev)).setText("SM8K2Q7D");
        again.findViewById(R.id.apsm_input_code_turn_tv).performClick();
        UserScreens.waitUntil(() -> !again.isFinishing() && org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null
                && org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("已被使用"));
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.apsm_input_code_use_btn) == null);
        assertNull(other.profile().get("card_quota"));
    }
}
