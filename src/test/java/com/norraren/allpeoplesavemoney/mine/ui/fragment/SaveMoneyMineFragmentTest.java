package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmContactTheCustomerServiceActivity;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM2, SM19, SM32: the save-money home (from the raise-quota guide's 去购物) turned to its Mine tab asks the user, not
 * yet signed in there, to sign in with WeChat; signed in, the tab shows the member's name, card quota and
 * red-bag balance from the server, and its customer-service line opens the contact screen with the server's
 * number, which it dials (SM32).
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyMineFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void mineTabShowsTheMembersAccount() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000071");
        User member = UserRoutes.signIn(backend.server(), "wechat:wx-code-71");
        synchronized (member.profile()) {
            member.profile().addProperty("nickname", "小周");
            member.profile().addProperty("member_rank", "3");
            member.profile().addProperty("card_quota", "200.00");
            member.profile().addProperty("commission_balance", "12.50");
        }
        AllPeopleSaveMoneyHomeActivity host = Entries.saveMoneyMine(Entries.home(), "wx-code-71");
        TextView quota = host.findViewById(R.id.apsmMineSaveCardPriceTv);
        assertEquals("200.00", quota.getText().toString());
        assertEquals("12.50", ((TextView) host.findViewById(R.id.apsmMineRedBagPriceTv)).getText().toString());
        assertEquals("小周", ((TextView) host.findViewById(R.id.apsmMineNameTv)).getText().toString());

        // SM32: the contact screen dials the server's number.
        SmContactTheCustomerServiceActivity contact = Entries.open(SmContactTheCustomerServiceActivity.class,
                Entries.tap(host, host.findViewById(R.id.apsmMineContactTheCustomerServiceRl)));
        TextView number = contact.findViewById(R.id.apsmContactTheCustomerServiceTv);
        assertEquals("4001234567", number.getText().toString());
        assertEquals("联系客服", ((TextView) contact.findViewById(R.id.apsTitleTv)).getText().toString());
        Intent dial = Entries.tap(contact, number);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        Screens.rearmClicks();
        contact.findViewById(R.id.apsTitleBackLl).performClick();
        assertTrue(contact.isFinishing());
        Screens.rearmClicks();
    }
}
