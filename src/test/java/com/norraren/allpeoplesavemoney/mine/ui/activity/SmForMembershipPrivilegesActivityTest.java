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
 * tier loads and offers that one; paid with WeChat, a cancelled payment is told in a toast and a paid one
 * opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmForMembershipPrivilegesActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void eachTierIsOfferedAtItsPrice() throws Exception {
        com.norraren.backend.User me = UserScreens.signedIn(backend.server(), "13800000081");
        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserId(me.id);
        com.norraren.sousoudaojia.Screens.installWeChat();
        // The main tab screen lies under the save-money screens and hands their pay requests on.
        android.app.Activity tabs = Robolectric.buildActivity(
                com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity.class).create().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmForMembershipPrivilegesActivity.class).putExtra("type", "2");
        SmForMembershipPrivilegesActivity page = Robolectric.buildActivity(SmForMembershipPrivilegesActivity.class, intent).setup().get();
        final TextView pay = page.findViewById(R.id.apsmOpenPlatinumMemberEquityPayPriceTv);
        UserScreens.waitUntil(() -> pay.getText().length() > 0);
        assertEquals("￥99开通普通会员", pay.getText().toString());

        page.findViewById(R.id.apsmDiamondMemberTv).performClick();
        UserScreens.waitUntil(() -> pay.getText().toString().contains("推广员"));
        assertEquals("￥399开通推广员", pay.getText().toString());

        // Paying with WeChat: a cancelled payment is told in a toast, a paid one opens the success page.
        {
            com.norraren.sousoudaojia.Screens.rearmClicks();
            pay.performClick();
            android.view.View choices = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            choices.findViewById(R.id.apsmPayPopupWindowWeChatRl).performClick();
            choices.findViewById(R.id.apsmPopupWindowPayMoneyTv).performClick();
            com.norraren.sousoudaojia.Screens.toWeChat(tabs);
            assertEquals("member_3", me.list("member_purchases").get(0).get("payment_key").getAsString());
            for (String result : new String[] {"-2", "0"}) {
                com.norraren.allpeoplesavemoney.bean.EventMessage answer = new com.norraren.allpeoplesavemoney.bean.EventMessage();
                answer.setType(5);
                answer.setClassName(com.norraren.sousoudaojia.entity.AppPrefs.getInstance(page).getPayExtra());
                answer.setData(result);
                org.greenrobot.eventbus.EventBus.getDefault().post(answer);
                if ("-2".equals(result)) {
                    assertEquals("取消支付", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    assertEquals(null, org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
                }
            }
            assertEquals(SmPaySuccessActivity.class.getName(),
                    org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
