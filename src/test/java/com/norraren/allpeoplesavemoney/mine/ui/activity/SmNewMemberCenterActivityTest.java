package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM24: the new member centre offers the membership card at its price, and buying it opens the order
 * confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class SmNewMemberCenterActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theCardOnSaleLeadsToTheOrder() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000091");
        SmNewMemberCenterActivity page = Robolectric.buildActivity(SmNewMemberCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmNewMemberCenterActivity.class)).setup().get();
        final TextView price = page.findViewById(R.id.apsmNewMemberPrerogativePriceTv);
        UserScreens.waitUntil(() -> price.getText().length() > 0);
        assertEquals("¥199", price.getText().toString());
        assertEquals("省钱会员卡", ((TextView) page.findViewById(R.id.apsmNewMemberPrerogativeHintNameTv)).getText().toString());
        TextView buy = page.findViewById(R.id.apsmNewBuyMemberTv);
        assertEquals("立即购买", buy.getText().toString());

        buy.performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SmConfirmAnOrderActivity.class.getName(), order.getComponent().getClassName());
    }
}
