package com.norraren.allpeoplesavemoney.makemoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norraren.allpeoplesavemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM15: the home banner of type 7 opens the profit details on the settled page (select_i 1); the pending tab
 * switches to the pending page, and the question mark opens the explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class ApsmProfitDetailActivityTest {

    @Test
    public void settledPageOpensFirstAndTheTabsSwitchPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApsmProfitDetailActivity.class).putExtra("select_i", 1);
        ApsmProfitDetailActivity page = Robolectric.buildActivity(ApsmProfitDetailActivity.class, intent).setup().get();
        ViewPager pager = page.findViewById(R.id.apsm_profit_info_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_payed_line).getVisibility());

        page.findViewById(R.id.apsm_profit_info_paying_ll).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page.findViewById(R.id.apsm_profit_info_paying_line).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.apsm_profit_info_payed_line).getVisibility());

        // the views' click debouncing lets the next click through once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.save_money_question_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profit_btn) != null);
        // lets the debouncing take clicks again: its re-enabling, posted on the main looper, would be
        // dropped when the test ends and every later test's clicks would be swallowed
        shadowOf(Looper.getMainLooper()).idle();
    }
}
