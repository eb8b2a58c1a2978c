/*
 * Walks one membership-card purchase end to end against the rule's server. Two addresses are
 * seeded, with 602 flagged as default. The member centre is opened through the raise-quota guide,
 * and its buy button leads to order confirmation. Alipay payment is faked through PayTask, and the
 * placed order's fields are checked on the server. The success page leads to the purchase-order
 * list, and the row's logistics link carries the placed order id. A posted Alipay notification
 * then moves the order from 待付款 to 待发货. The @After hook clears the faked payment after each test.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM24: the raise-quota guide's 去开通 (from the mine page's card quota) opens the new member centre; it offers the membership card at its price; buying it opens the order confirmation
 * with the user's default address (of two), minus at the least quantity keeps one card, the order paid with Alipay ends on the success page, and the order is listed
 * among the user's card orders, unpaid until Alipay reports it paid, then to be shipped; its delivery page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SmNewMemberCenterActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void unpaid() {
        // PayTask's paid switch is set on the class, so it outlives a test; clearing it here also
        // runs when the test fails.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void theCardOnSaleIsOrderedAndPaid() throws Exception {
        User me = OrderScreens.signedIn(backend.server(), "13800000091");
        // Only 602 carries is_default 1 and it is the second entry, so the confirmation page's
        // choice must come from the flag, not from list order.
        me.list("sm_addresses").add(address("601", "0", "周明", "杭州市", "西湖区", "文三路 8 号"));
        me.list("sm_addresses").add(address("602", "1", "李娜", "南京市", "鼓楼区", "中山路 21 号"));
        SmNewMemberCenterActivity page = memberCentre();
        final TextView price = page.findViewById(R.id.apsmNewMemberPrerogativePriceTv);
        // The price is filled after a server reply, so any text at all is awaited before the exact
        // value is compared.
        UserScreens.waitUntil(() -> price.getText().length() > 0);
        assertEquals("¥199", price.getText().toString());
        assertEquals("省钱会员卡", ((TextView) page.findViewById(R.id.apsmNewMemberPrerogativeHintNameTv)).getText().toString());
        TextView buy = page.findViewById(R.id.apsmNewBuyMemberTv);
        assertEquals("立即购买", buy.getText().toString());

        SmConfirmAnOrderActivity order = Entries.open(SmConfirmAnOrderActivity.class, Entries.tap(page, buy));
        final TextView address = order.findViewById(R.id.apsmAddressTv);
        final TextView total = order.findViewById(R.id.apsmConfirmAnOrderBottomPriceTv);
        UserScreens.waitUntil(() -> address.getText().length() > 0 && total.getText().length() > 0);
        assertEquals("南京市鼓楼区中山路 21 号", address.getText().toString());
        assertEquals("李娜", ((TextView) order.findViewById(R.id.apsmAddressNameTv)).getText().toString());
        assertEquals("1", ((TextView) order.findViewById(R.id.apsmConfirmAnOrderNumberTv)).getText().toString());
        // The total uses a different sign and one decimal (￥199.0), unlike the centre's ¥199: one
        // card at 199 gives 199.0.
        assertEquals("￥199.0", total.getText().toString());
        // Fewer than the least quantity is refused: minus at one leaves one card and the price.
        UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderNumMinusImageView));
        assertEquals("1", ((TextView) order.findViewById(R.id.apsmConfirmAnOrderNumberTv)).getText().toString());
        assertEquals("￥199.0", total.getText().toString());

        String placedId;
        SmBuyCardSuccessActivity success;
        {
            // Set before submitting so the pay step sees a paid result; it stays on until the
            // @After hook clears it.
            PayTask.setPaidForTest(true);
            // The Alipay row is chosen first; the placed order is then expected to carry pay_type
            // 2.
            UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderAliPayRl));
            UserScreens.tap(order.findViewById(R.id.apsmConfirmAnOrderBottomSubmitTv));
            // The order is recorded on the server asynchronously, so the test waits for the first
            // card order to appear.
            UserScreens.waitUntil(() -> !me.list("card_orders").isEmpty());
            JsonObject placed = me.list("card_orders").get(0);
            // Kept for the logistics extra and for the notification posted near the end.
            placedId = placed.get("orderId").getAsString();
            assertEquals("602", placed.get("address_id").getAsString());
            assertEquals("1", placed.get("number").getAsString());
            assertEquals("199", placed.get("price").getAsString());
            assertEquals("2", placed.get("pay_type").getAsString());

            // A one-slot array lets the lambda hand the found intent out, since captured locals
            // must be effectively final.
            final Intent[] next = new Intent[1];
            UserScreens.waitUntil(() -> {
                // Each poll advances the main looper by 500 ms, so delayed posts run until the
                // order page starts its next activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return (next[0] = Entries.started(order)) != null; // the home tab's coupon popup passed over
            });
            // The confirmation page finishes itself when it hands over to the success page.
            assertTrue(order.isFinishing());
            success = Entries.open(SmBuyCardSuccessActivity.class, next[0]);
        }

        assertEquals("支付成功", ((TextView) success.findViewById(R.id.apsTitleTv)).getText().toString());
        SmMyPurchaseOrderActivity orders = Entries.open(SmMyPurchaseOrderActivity.class,
                Entries.tap(success, success.findViewById(R.id.apsmBuyCardSuccessLookOrderTv)));
        final RecyclerView list = orders.findViewById(R.id.apsmMyPurchaseOrderRecyclerView);
        // Exactly one row is expected: the card just bought.
        UserScreens.waitUntil(() -> list.getChildCount() == 1);
        String shown = Screens.text(list);
        // The row still reads 待付款 although PayTask reported success; the listed state changes only
        // after the notification posted below.
        assertTrue(shown, shown.contains("全年购物享会员价") && shown.contains("1张") && shown.contains("￥199")
                && shown.contains("待付款"));

        Intent logistics = Entries.tap(orders, list.getChildAt(0).findViewById(R.id.apsmMyPurchaseOrderItemLogisticsTv));
        // The logistics intent carries the same id the server recorded for the placed order.
        assertEquals(placedId, logistics.getStringExtra("order_id"));
        SmLogisticsActivity delivery = Entries.open(SmLogisticsActivity.class, logistics);
        assertEquals("查看物流", ((TextView) delivery.findViewById(R.id.apsTitleTv)).getText().toString());

        // Posts the form fields of an Alipay payment notice, with out_trade_no set to the placed
        // id and total_amount 199; the endpoint must answer success.
        assertEquals("success", BackendRule.post("https://api.shop.example/group/User/alipay_notify",
                "out_trade_no=" + placedId + "&trade_status=TRADE_SUCCESS&total_amount=199"));
        // A new purchase-order page is opened from the member centre's privileges title, so its
        // list is loaded after the notification.
        SmMyPurchaseOrderActivity paid = Entries.open(SmMyPurchaseOrderActivity.class,
                Entries.tap(page, page.findViewById(R.id.apsmNewForMembershipPrivilegesRightTitleTv)));
        final RecyclerView paidList = paid.findViewById(R.id.apsmMyPurchaseOrderRecyclerView);
        // Waits until the paid order shows as 待发货.
        UserScreens.waitUntil(() -> Screens.text(paidList).contains("待发货"));
    }

    /** The new member centre, from the raise-quota guide's 去开通 (the mine page's card quota and its statement). */
    static SmNewMemberCenterActivity memberCentre() throws Exception {
        // Goes home, opens the raise-quota guide, then taps its 去开通 row. The method is static and
        // package-visible, so it needs no test instance.
        SmIncreaseCreditLimitActivity guide = Entries.raiseQuota(Entries.home());
        return Entries.open(SmNewMemberCenterActivity.class,
                Entries.tap(guide, Entries.guideRow(guide, R.id.apsm_increase_credit_limit_gokaitong_click)));
    }

    /**
     * Builds one entry for the sm_addresses list. Every entry gets the same mobile number, and
     * is_default "1" marks the entry the confirmation page should use.
     */
    private static JsonObject address(String id, String isDefault, String name, String city, String area, String street) {
        JsonObject address = Call.parse("{}").getAsJsonObject();
        address.addProperty("address_id", id);
        address.addProperty("is_default", isDefault);
        address.addProperty("consignee_name", name);
        address.addProperty("consignee_mobile", "13800000091");
        address.addProperty("city_name", city);
        address.addProperty("area_name", area);
        address.addProperty("address", street);
        return address;
    }
}
