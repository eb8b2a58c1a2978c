package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;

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
 * SM22: the privileges screen opened on the ordinary tier offers it at its price; choosing the promoter
 * tier loads and offers that one.
 */
@RunWith(RobolectricTestRunner.class)
public class SmForMembershipPrivilegesActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void eachTierIsOfferedAtItsPrice() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000081");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmForMembershipPrivilegesActivity.class).putExtra("type", "2");
        SmForMembershipPrivilegesActivity page = Robolectric.buildActivity(SmForMembershipPrivilegesActivity.class, intent).setup().get();
        final TextView pay = page.findViewById(R.id.apsmOpenPlatinumMemberEquityPayPriceTv);
        UserScreens.waitUntil(() -> pay.getText().length() > 0);
        assertEquals("￥99开通普通会员", pay.getText().toString());

        page.findViewById(R.id.apsmDiamondMemberTv).performClick();
        UserScreens.waitUntil(() -> pay.getText().toString().contains("推广员"));
        assertEquals("￥399开通推广员", pay.getText().toString());
    }
}
