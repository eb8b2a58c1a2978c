/*
 * Pays a utility bill from start to finish through Robolectric. The path runs from two accounts
 * seeded on the server, through the home tab, the utility-bill home, the bill page, the holder and
 * amount popups and a faked WeChat, to its pay answers. Screens.installWeChat has to run before
 * paying so the pay request has an app to go to. The home tab activity is kept because the request
 * to WeChat is read from it. The test checks each step on the page and then the recharge the
 * server recorded.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/**
 * SM18: of two saved bill accounts, one opened from the utility-bill home (the home tab's icon) shows its bill; choosing an amount, confirming
 * the account holder and paying with WeChat sends the quoted amount to the server and hands the pay request to
 * WeChat; WeChat answering the payment cancelled is told in a toast, answering it paid opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewApsmLifePayActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aBillIsPaidWithWeChat() throws Exception {
        // The returned user gives the test the server-side lists that it fills and later reads.
        User me = OrderScreens.signedIn(backend.server(), "13800000181");
        // WeChat is installed before any page opens, so the pay step finds it.
        Screens.installWeChat();
        JsonObject account = new JsonObject();
        account.addProperty("account_id", "81");
        account.addProperty("account", "0101002233");
        account.addProperty("account_msg", "户号 0101****2233");
        account.addProperty("account_type_name", "水费");
        account.addProperty("service_id", "9101");
        account.addProperty("service_type", "1");
        account.addProperty("show_elastic_frame", "0");
        account.addProperty("request_times", "1");
        account.addProperty("company", "北京市自来水集团");
        account.addProperty("owner", "张*明");
        account.addProperty("arrears", "86.40");
        me.list("life_accounts").add(account);
        // The second account is a deep copy of the first with only its id and masked number
        // changed, so both rows share the company, the holder and the 86.40 arrears.
        JsonObject power = account.deepCopy();
        power.addProperty("account_id", "82");
        power.addProperty("account_msg", "户号 3300****5566");
        me.list("life_accounts").add(power);

        // The home opens the account's bill.
        HomeFastStoreActivity tabs = Entries.home();
        // The home is opened from the kept home tab activity, which Screens.toWeChat reads later.
        LifePayCostHomeActivity home = Entries.open(LifePayCostHomeActivity.class, Entries.icon(tabs, "生活缴费"));
        final RecyclerView accounts = home.findViewById(R.id.activity_apsm_lifepaycosthome_account);
        // Both seeded accounts must be listed before row 0 is tapped.
        UserScreens.waitUntil(() -> accounts.getChildCount() == 2);
        assertTrue(Screens.text(accounts).contains("户号 0101****2233") && Screens.text(accounts).contains("户号 3300****5566"));
        {
            // Row 0 is account 81; tapping its card opens the bill page for it, and the recharge's
            // account_id checks this later.
            NewApsmLifePayActivity page = Entries.open(NewApsmLifePayActivity.class,
                    Entries.tap(home, accounts.getChildAt(0).findViewById(R.id.item_apsm_lifepaycosthome_account_constraintlayout)));
            final RecyclerView bill = page.findViewById(R.id.new_apsm_life_pay_info_rv);
            final RecyclerView amounts = page.findViewById(R.id.new_apsm_life_pay_select_rv);
            // The bill and the three amount choices load asynchronously; the seeded arrears show
            // in the bill as 86.40元.
            UserScreens.waitUntil(() -> Screens.text(bill).contains("86.40元") && amounts.getChildCount() == 3);
            assertEquals("北京市自来水集团", ((TextView) page.findViewById(R.id.new_apsm_life_pay_name)).getText().toString());
            assertTrue(Screens.text(bill).contains("张*明"));

            // Choosing the second of the three amounts makes the amount to pay 100.00, which both
            // the tips line and the pay popup show.
            amounts.getChildAt(1).findViewById(R.id.item_apsm_life_pay_rl).performClick();
            final TextView moneyTips = page.findViewById(R.id.new_apsm_life_money_tips_tv);
            UserScreens.waitUntil(() -> "实付100.00元".contentEquals(moneyTips.getText()));

            // Submit first shows the holder popup with the masked owner name, and its OK opens the
            // payment popup; each is read as the latest popup window the application shadow has
            // seen.
            page.findViewById(R.id.new_apsm_life_pay_submit_tv).performClick();
            PopupWindow holder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("张*明", ((TextView) holder.getContentView().findViewById(R.id.life_pay_complete_account)).getText().toString());
            holder.getContentView().findViewById(R.id.life_pay_complete_ok).performClick();
            PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("100.00", ((TextView) pay.getContentView().findViewById(R.id.popup_life_pay_select_money)).getText().toString());
            // The popup's pay button sends the recharge to the server, which answers with a prepay
            // id that goes into the Intent sent to WeChat.
            pay.getContentView().findViewById(R.id.popup_life_pay_select_submit).performClick();
            Intent request = Screens.toWeChat(tabs);
            assertTrue(request.getStringExtra("_wxapi_payreq_prepayid").startsWith("prepay-"));
            // Exactly one recharge is recorded: 100.00, pay_type 1 and the tapped account's id 81.
            assertEquals(1, me.list("life_recharges").size());
            JsonObject recharge = me.list("life_recharges").get(0);
            assertEquals("100.00", recharge.get("pay_money").getAsString());
            assertEquals("1", recharge.get("pay_type").getAsString());
            assertEquals("81", recharge.get("account_id").getAsString());

            // WeChat reports the payment cancelled first: a toast, no success page; then the payment made.
            Entries.weChatPaid(-2);
            assertTrue(ShadowToast.showedToast("取消支付"));
            // After the cancelled answer the page has started nothing.
            assertEquals(null, Entries.started(page));
            Entries.weChatPaid(0);
            // The paid answer starts the success page, which is read as the next started Intent
            // and is not launched.
            Intent success = shadowOf(page).getNextStartedActivity();
            assertEquals(ApsmLifepaySuccessActivity.class.getName(), success.getComponent().getClassName());
            assertEquals("缴费成功，预计2小时内到账", success.getStringExtra("tips"));
        }
    }
}
