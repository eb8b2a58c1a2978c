/*
 * Reaches the save-money home as the mall tests do and taps its second tile, whose Intent must
 * carry the tile's picture address. It builds the image page from that Intent, checks the page
 * shows the tile's title, and checks that back finishes the page.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.selected.ui.shopmall.ShopMallFragmentTest;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM13: the save-money mall tab's picture tile (type 5; the home from the raise-quota guide's 去购物) opens the
 * image page with the tile's title and picture; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneySkipImageActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void tileImagePageShowsTheTilesTitleAndBackClosesIt() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000131");
        // Index 1 is the second tile; the tap only returns the Intent, so the extra can be checked
        // before any page exists.
        Intent intent = ShopMallFragmentTest.tile(Entries.saveMoneyHome(Entries.home()), 1);
        assertEquals("https://api.savemoney.example/static/poster-1.png", intent.getStringExtra("url"));
        SaveMoneySkipImageActivity page = Entries.open(SaveMoneySkipImageActivity.class, intent);

        assertEquals("会员日海报", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        // Clears the click guards and last-tap times so the back click is not taken as a repeat of
        // the tile tap just made.
        Screens.rearmClicks();
        page.findViewById(R.id.save_money_back_rl).performClick();
        assertTrue(page.isFinishing());
        // The test ends on a click, and the guard's re-enable message would be dropped with the
        // looper, so it is re-armed here for the next test.
        Screens.rearmClicks();
    }
}
