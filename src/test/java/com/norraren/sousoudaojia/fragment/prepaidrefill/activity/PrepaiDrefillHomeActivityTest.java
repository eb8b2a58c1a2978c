/*
 * Walks a signed-in user through a phone top-up. The page, opened from the home tab's icon, loads
 * the user's number and the amount list. The number selector is built from the intent the page
 * starts and gets its contacts from a content provider. Results handed back to the page then set
 * the number to top up. Tapping an amount opens the pay popup, whose button places a recharge
 * order on the backend. Payment is checked in two steps: WeChat's answer to the app leaves the
 * order unpaid, and only the report posted to the server's notify route marks it paid.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SpecialThirhActivityTest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** PM16: the home tab's top-up icon opens the top-up page: it shows my number and the amounts; a wrong number picked is refused, a friend's is topped up, paid once WeChat Pay reports the payment. */
@RunWith(RobolectricTestRunner.class)
public class PrepaiDrefillHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void placesATopUpForAPickedNumber() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000916");
        // Without WeChat present, the pay popup's default method could not be used.
        Screens.installWeChat();
        final PrepaiDrefillHomeActivity screen = Entries.open(PrepaiDrefillHomeActivity.class, Entries.icon(Entries.home(), "话费充值"));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The user's own number is shown in 3-4-4 groups, so the digits signed in as
                // "13800000916" read "138 0000 0916".
                return Screens.text(screen.getWindow().getDecorView()).contains("138 0000 0916");
            }
        });
        RecyclerView amounts = (RecyclerView) screen.findViewById(R.id.activity_prepardrefill_home_recycler);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("50元");
            }
        });
        String offered = Screens.text(amounts);
        // Passing the list text as the message shows what was rendered if the check fails. The
        // "元元" check catches the unit being appended twice.
        assertTrue(offered, offered.contains("售价49.00元") && !offered.contains("元元"));

        // A number picked from the history: a wrong one shows the server's message, a friend's its carrier.
        screen.findViewById(R.id.activity_prepardrefill_head_number).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // Tapping the number starts the selector for a result rather than editing in place.
        assertEquals(PrepaiDrefillNumberSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Digits typed there suggest the contacts whose number holds them, the book's last one too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The contacts permission is granted first because the selector's query depends on it.
        Robolectric.setupContentProvider(SpecialThirhActivityTest.AddressBook.class, ContactsContract.AUTHORITY);
        PrepaiDrefillNumberSelectActivity select = Robolectric.buildActivity(PrepaiDrefillNumberSelectActivity.class, picker.intent).setup().get();
        ((TextView) select.findViewById(R.id.prepaidrefill_numberselect_number_edittext)).setText("139 0");
        RecyclerView contacts = (RecyclerView) select.findViewById(R.id.prepaidrefill_numberselect_recyclerview);
        // Exactly one contact matches the typed digits "139 0".
        assertTrue(contacts.isShown() && contacts.getAdapter().getItemCount() == 1);
        final TextView hint = (TextView) screen.findViewById(R.id.activity_prepardrefill_head_texthint);
        // Each receiveResult stands for the selector returning a pick, so several picks can be fed
        // to the page in turn.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("name", "").putExtra("phone", "123 4567 8901"));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请输入正确的手机号".equals(hint.getText().toString());
            }
        });
        // A short number (a service line) is refused too, and shown as picked.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("name", "").putExtra("phone", "10086"));
        final TextView number = (TextView) screen.findViewById(R.id.activity_prepardrefill_head_number);
        // The refused short number still replaces the shown number.
        UserScreens.waitUntil(() -> "10086".equals(number.getText().toString()));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("name", "小王").putExtra("phone", "139 0000 0917"));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A named pick makes the hint begin with the contact's name.
                return hint.getText().toString().startsWith("小王");
            }
        });

        // The second amount (50): the pay popup, paid with WeChat, its default.
        amounts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.adapter_prepaidrefill_home_item_main).performClick();
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's price matches the 售价49.00元 offered for this amount.
        assertEquals("49.00", ((TextView) pay.getContentView().findViewById(R.id.popupwindow_mobilerecharge_pay_price)).getText().toString());
        pay.getContentView().findViewById(R.id.popupwindow_mobilerecharge_pay_goclick).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order is placed asynchronously, so the wait ends only once the backend holds
                // exactly one recharge.
                return user.list(PromoterRoutes.RECHARGES).size() == 1;
            }
        });
        JsonObject order = user.list(PromoterRoutes.RECHARGES).get(0);
        // The order's mobile carries the picked number with its spaces removed.
        assertEquals("13900000917", order.get("mobile").getAsString());
        // The order records the face value 50, although the price paid is 49.00.
        assertEquals("50", order.get("denomination").getAsString());
        // WeChat answers it paid; WeChat Pay's report to the pay data's notify_url pays the top-up.
        Screens.toWeChat(screen);
        Entries.weChatPaid(0);
        // WeChat's answer to the app alone does not mark the order paid.
        assertFalse(order.get("paid").getAsBoolean());
        // WeChat Pay reports total_fee in fen, so the 49.00 price is posted as 4900, keyed by the
        // order's own id.
        assertEquals("success", BackendRule.post("https://api.rechargeshop.example/Group/UserRecharge/wxpay_notify",
                "out_trade_no=" + order.get("order_id").getAsString() + "&result_code=SUCCESS&total_fee=4900"));
        // The same order object now reads paid, so the notify handler updated the stored order in
        // place.
        assertTrue(order.get("paid").getAsBoolean());
    }
}
