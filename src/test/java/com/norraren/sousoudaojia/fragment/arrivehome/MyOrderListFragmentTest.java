package com.norraren.sousoudaojia.fragment.arrivehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunPayOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.SharePopup;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * SV8: the orders tab lists the user's service orders; an unpaid one offers 去支付, and the rows dragged up in place of the
 * unpaid ones show their own: one in progress offers no 再来一单, a closed or cancelled one no 去支付, a closed one has no
 * detail, a finished one opens its detail with the provider and the price, from where the user orders the same service
 * again and shares the invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheOrdersAndOpensAFinishedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000008");
        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(app).setUserId(user.id); // kept at login
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        // What the server knows after a provider finished the user's order.
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "2001");
        order.addProperty("type", "0");
        order.addProperty("order_type", "0");
        order.addProperty("status", "2");
        order.addProperty("c_time", "2026-12-13 10:00");
        order.addProperty("company_name", "安心家电");
        order.addProperty("driver_item", "家电维修");
        order.addProperty("service_type", "12");
        order.addProperty("address", "东长安街 1 号");
        order.addProperty("price", "36.00");
        order.addProperty("pay_type", "1");
        order.addProperty("is_evaluation", "1");
        JsonObject closed = new JsonObject(); // closed before any provider took it
        closed.addProperty("order_id", "2002");
        closed.addProperty("type", "0");
        closed.addProperty("order_type", "0");
        closed.addProperty("status", "4");
        closed.addProperty("c_time", "2026-12-13 12:00");
        closed.addProperty("company_name", "洁净家政");
        closed.addProperty("driver_item", "上门保洁");
        user.list("service_orders").add(closed);
        JsonObject underway = closed.deepCopy(); // a provider took it and works on it
        underway.addProperty("order_id", "2003");
        underway.addProperty("status", "1");
        user.list("service_orders").add(underway);
        JsonObject cancelled = closed.deepCopy(); // the user cancelled it
        cancelled.addProperty("order_id", "2004");
        cancelled.addProperty("status", "3");
        user.list("service_orders").add(cancelled);
        user.list("service_orders").add(order); // the oldest, at the bottom
        for (String item : new String[] {"空调清洗", "管道疏通", "开锁换锁"}) { // three the user has still to pay, at the top
            JsonObject unpaid = closed.deepCopy();
            unpaid.addProperty("order_id", "200" + (user.list("service_orders").size() + 1));
            unpaid.addProperty("status", "6");
            unpaid.addProperty("driver_item", item);
            user.list("service_orders").add(0, unpaid);
        }

        final QuavaNorHomeActivity home = Robolectric.buildActivity(QuavaNorHomeActivity.class,
                new Intent(app, QuavaNorHomeActivity.class)).setup().get();
        home.findViewById(R.id.arrivehome_orderlist).performClick();
        final ListView list = (ListView) home.findViewById(R.id.order_lv);
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame passes: the list lays out its rows
        View unpaidRow = dragTo(list, "未付款");
        assertTrue(Screens.text(unpaidRow), Screens.text(unpaidRow).contains("开锁换锁") && Screens.text(unpaidRow).contains("去支付"));
        UserScreens.tap(unpaidRow.findViewById(R.id.no_pay_btn));
        assertEquals(RunPayOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Dragged up, the list shows the older orders in the rows the unpaid ones left.
        View closedRow = dragTo(list, "已关闭");
        String shown = Screens.text(closedRow);
        assertTrue(shown, shown.contains("上门保洁") && shown.contains("2026-12-13 12:00") && !shown.contains("去支付")); // nothing to pay
        list.performItemClick(closedRow, list.getPositionForView(closedRow), 0); // the closed one has no detail
        assertEquals("订单未生成，暂无详情信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        String underwayRow = Screens.text(dragTo(list, "未完成"));
        assertFalse(underwayRow, underwayRow.contains("再来一单")); // not while in progress
        String cancelledRow = Screens.text(dragTo(list, "已取消"));
        assertFalse(cancelledRow, cancelledRow.contains("去支付")); // nothing to pay

        View finishedRow = dragTo(list, "已完成");
        shown = Screens.text(finishedRow);
        assertTrue(shown, shown.contains("电话订单") && shown.contains("家电维修") && shown.contains("2026-12-13 10:00"));
        list.performItemClick(finishedRow, list.getPositionForView(finishedRow), 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("安心家电", next.getStringExtra("driver_name"));

        // The detail loads the order the list opened.
        final OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        final TextView servicePrice = (TextView) detail.findViewById(R.id.service_price);
        UserScreens.waitUntil(() -> "¥ 36.00".equals(servicePrice.getText().toString()));
        assertEquals("订单合计: ¥ 36.00", ((TextView) detail.findViewById(R.id.tv_mustPrice)).getText().toString());
        assertEquals("安心家电", ((TextView) detail.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("东长安街 1 号", ((TextView) detail.findViewById(R.id.service_address)).getText().toString());

        // Ordering the same service again opens its order sheet.
        detail.findViewById(R.id.again_order).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("12", again.getStringExtra("type"));
        assertEquals("家电维修", again.getStringExtra("item"));

        // The rated order offers the invitation; shared with WeChat friends it opens the invitation page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderdata_image_invite).getVisibility());
        detail.findViewById(R.id.orderdata_image_invite).performClick();
        SharePopup.popupWindow.getContentView().findViewById(R.id.popup_invite_share_weixin).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(HandBookWebview.class.getName(), share.getComponent().getClassName());
        assertEquals(AppConstants.inviteIndexPageUrl + user.id, share.getStringExtra("url_share"));
    }

    /** Drags the list up, half its height at a time, until a row shows the text; returns that row. */
    private static View dragTo(final ListView list, final String text) throws Exception {
        final View[] row = new View[1];
        UserScreens.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                row[0] = Screens.text(list.getChildAt(i)).contains(text) ? list.getChildAt(i) : null;
            }
            if (row[0] == null) {
                list.scrollListBy(list.getHeight() / 2);
            }
            return row[0] != null;
        });
        return row[0];
    }
}
