package com.norraren.allpeoplesavemoney.makemoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM15: the home tab's earnings icon (type 8) opens the profit details on the pending page (select_i 0); the
 * settled tab switches to the settled page, and the question mark opens the explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmProfitDetailActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void pendingPageOpensFirstAndTheTabsSwitchPages() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000150");
        ApsmProfitDetailActivity page = Entries.open(ApsmProfitDetailActivity.class, Entries.icon(Entries.home(), "我的收益"));
        ViewPager pager = page.findViewById(R.id.apsm_profit_info_vp);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_paying_line).getVisibility());

        Screens.rearmClicks();
        page.findViewById(R.id.apsm_profit_info_payed_ll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_payed_line).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.apsm_profit_info_paying_line).getVisibility());

        Screens.rearmClicks();
        page.findViewById(R.id.save_money_question_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profit_btn) != null);
        Screens.rearmClicks();
    }
}
