package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmContactTheCustomerServiceActivity;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM19: the save-money home turned to its Mine tab shows the member's name, card quota and red-bag balance from the server, and its
 * customer-service line opens the contact screen with the server's number.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyMineFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void mineTabShowsTheMembersAccount() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000071");
        // The save-money part reads the login from the app's own preferences.
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setFansToken(me.token());
        synchronized (me.profile()) {
            me.profile().addProperty("nickname", "小周");
            me.profile().addProperty("member_type", "3");
            me.profile().addProperty("card_quota", "200.00");
            me.profile().addProperty("commission_balance", "12.50");
        }
        // The save-money home, turned to its Mine tab.
        AllPeopleSaveMoneyHomeActivity host = Robolectric.buildActivity(AllPeopleSaveMoneyHomeActivity.class).setup().get();
        host.findViewById(R.id.apsm_mine_ll).performClick();
        final TextView quota = host.findViewById(R.id.apsmMineSaveCardPriceTv);
        UserScreens.waitUntil(() -> quota.getText().length() > 0);
        assertEquals("200.00", quota.getText().toString());
        assertEquals("12.50", ((TextView) host.findViewById(R.id.apsmMineRedBagPriceTv)).getText().toString());
        assertEquals("小周", ((TextView) host.findViewById(R.id.apsmMineNameTv)).getText().toString());

        host.findViewById(R.id.apsmMineContactTheCustomerServiceRl).performClick();
        Intent contact = shadowOf(host).getNextStartedActivity();
        assertEquals(SmContactTheCustomerServiceActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("4001234567", contact.getStringExtra("service_wechat"));
    }
}
