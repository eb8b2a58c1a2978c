package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM23: the Mine tab opens the diamond gift packs: the server's offer line and its packs are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class SmDiamondPackListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void giftPacksOfTheServerAreListed() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000021");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmDiamondPackListActivity.class);
        final SmDiamondPackListActivity page = Robolectric.buildActivity(SmDiamondPackListActivity.class, intent).setup().get();
        final TextView tips = page.findViewById(R.id.sm_pack_list_tips);
        UserScreens.waitUntil(() -> tips.getText().length() > 0 && Screens.text(page.getWindow().getDecorView()).contains("美妆礼包"));
        assertEquals("开通钻石会员，任选一份礼包", tips.getText().toString());
        assertEquals("钻石礼包", ((TextView) page.findViewById(R.id.save_money_title_txt)).getText().toString());
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("家居礼包"));
    }
}
