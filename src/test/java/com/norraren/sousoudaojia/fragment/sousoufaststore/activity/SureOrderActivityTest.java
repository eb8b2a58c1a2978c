package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST11: confirm and place an order from a store's page: address, coupon, note, delivery slot and freight. */
@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * ST1/ST11: a user without an address checks out the store's cart: the address is added on its screens (saved
     * before the place is picked, it is refused; the place picked on the map, no city chosen), the coupon the
     * home gave is used and a note of an earlier order picked; the order is placed at the goods less the store's
     * 满减 (shown as 立减) and the coupon, and the freight, with that address and note. The next checkout goes to the
     * saved address and its consignee.
     */
    @Test
    public void placesTheOrderWithANewAddressTheHomesCouponAndANote() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000611");
        user.list("cart").add(line("2001", "5001", "2"));
        user.list("cart").add(line("2001", "5003", "3"));
        JsonObject note = new JsonObject();
        note.addProperty("note_id", "1");
        note.addProperty("note", "放门口");
        user.list("order_notes").add(note);
        OrderScreens.freshStoreInfo();

        HomeFastStoreActivity home = OrderScreens.home();
        // the home gave the user the coupons of the stores near by
        waitUntil(() -> user.list(PromoterRoutes.RED_PACKETS).size() == 2);
        final SureOrderActivity confirm = checkOut(home, "邻里生鲜店");
        waitUntil(() -> text(confirm.getWindow().getDecorView()).contains("1个可用"));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.no_addrLiner).getVisibility());

        // The address: its screen, the map (its city screen first), the place near the user.
        OrderScreens.tap(confirm.findViewById(R.id.add_addr));
        Intent toForm = OrderScreens.started(confirm, "AddShoppAddressActivity");
        final AddShoppAddressActivity form = Robolectric.buildActivity(AddShoppAddressActivity.class, toForm).setup().get();
        ((EditText) form.findViewById(R.id.shopping_name_tv)).setText("王小明");
        ((EditText) form.findViewById(R.id.shopping_phone_tv)).setText("1380000");
        // Saved before a place is picked: refused with the check's message.
        OrderScreens.tap(form.findViewById(R.id.sure_address_btn));
        assertEquals("请选择所在地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.shopping_phone_tv)).setText("13800000611");
        OrderScreens.tap(form.findViewById(R.id.edit_address_rel));
        Intent toMap = OrderScreens.started(form, "SelectAddressNewMapActivity");
        final SelectAddressNewMapActivity map = Robolectric.buildActivity(SelectAddressNewMapActivity.class, toMap).setup().get();
        final RecyclerView places = (RecyclerView) map.findViewById(R.id.selectaddress_newmap_recyclerview);
        waitUntil(() -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();
        waitUntil(map::isFinishing);
        returnResult(map, form, toMap);
        ((EditText) form.findViewById(R.id.shopping_details_tv)).setText("8 号楼 2 单元");
        // A phone short of 11 digits is refused.
        ((EditText) form.findViewById(R.id.shopping_phone_tv)).setText("1380000061");
        OrderScreens.tap(form.findViewById(R.id.sure_address_btn));
        assertEquals("手机号码为11位数字", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.shopping_phone_tv)).setText("13800000611");
        OrderScreens.tap(form.findViewById(R.id.sure_address_btn));
        waitUntil(form::isFinishing);
        returnResult(form, confirm, toForm);
        waitUntil(() -> text(confirm.getWindow().getDecorView()).contains("王小明"));
        assertEquals(1, user.list("addresses").size());
        // the place picked reads once: its district's address, then its own name (ST11, ST17)
        assertEquals("北京市东城区(39.915119,116.403963)&&8 号楼 2 单元", user.list("addresses").get(0).get("address").getAsString());
        // The goods (36.70) reach the store's 满30减5: 5 off, and 31.70 and 4 of freight to pay.
        assertEquals("5", ((TextView) confirm.findViewById(R.id.subtractTv)).getText().toString());
        assertEquals("35.7", ((TextView) confirm.findViewById(R.id.should_money_tv)).getText().toString());

        // The coupon the home gave: 5 off an order of 30.
        OrderScreens.tap(confirm.findViewById(R.id.redPacketRel));
        Intent toCoupons = OrderScreens.started(confirm, "StoreCouponListActi");
        final StoreCouponListActi coupons = Robolectric.buildActivity(StoreCouponListActi.class, toCoupons).setup().get();
        final ListView couponList = (ListView) coupons.findViewById(R.id.listView);
        waitUntil(() -> couponList.getAdapter() != null && couponList.getAdapter().getCount() == 2);
        couponList.performItemClick(couponList.getAdapter().getView(1, null, couponList), 1, 1);
        returnResult(coupons, confirm, toCoupons);
        assertTrue(text(confirm.getWindow().getDecorView()).contains("-￥5"));
        assertEquals("30.7", ((TextView) confirm.findViewById(R.id.should_money_tv)).getText().toString());
        assertEquals("10", ((TextView) confirm.findViewById(R.id.specialTv)).getText().toString());

        // The note of an earlier order, picked from the list.
        OrderScreens.tap(confirm.findViewById(R.id.remarkRel));
        Intent toNote = OrderScreens.started(confirm, "OrderRemarkActivity");
        final OrderRemarkActivity remark = Robolectric.buildActivity(OrderRemarkActivity.class, toNote).setup().get();
        final RecyclerView notes = (RecyclerView) remark.findViewById(R.id.remarkRecyclerView);
        waitUntil(() -> text(notes).contains("放门口"));
        notes.getChildAt(0).findViewById(R.id.itemRelativeLayout).performClick();
        remark.findViewById(R.id.tv_right).performClick();
        returnResult(remark, confirm, toNote);
        assertEquals("放门口", ((TextView) confirm.findViewById(R.id.edit_remark)).getText().toString());

        OrderScreens.tap(confirm.findViewById(R.id.submit_order_btn));
        waitUntil(confirm::isFinishing);
        List<JsonObject> orders = user.list(StoreOrderRoutes.STORE_ORDERS);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        // 2 x 3.50 + 3 x 9.90, 5 off at 30, 4 of freight, the coupon's 5 off.
        assertEquals("30.70", order.get("total_fee").getAsString());
        assertEquals("王小明", order.get("consignee").getAsString());
        assertTrue(order.toString(), order.get("address").getAsString().contains("8 号楼 2 单元"));
        assertEquals("放门口", order.get("order_note").getAsString());
        for (JsonObject packet : user.list(PromoterRoutes.RED_PACKETS)) {
            // the coupon used, the other store's kept
            assertEquals("7001".equals(packet.get("coupon_id").getAsString()) ? "2" : "1", packet.get("status").getAsString());
        }
        assertEquals(order.get("order_id").getAsString(), OrderScreens.started(confirm, "GoodOrderPayActivity").getStringExtra("orderId"));

        // The next checkout: the saved address comes with its consignee, and the order goes to them.
        user.list("cart").add(line("2001", "5003", "3"));
        final SureOrderActivity again = checkOut(home, "邻里生鲜店");
        waitUntil(() -> text(again.getWindow().getDecorView()).contains("王小明"));
        OrderScreens.tap(again.findViewById(R.id.submit_order_btn));
        waitUntil(again::isFinishing);
        assertEquals("王小明", orders.get(1).get("consignee").getAsString());
        assertEquals("13800000611", orders.get(1).get("mobile").getAsString());
    }

    /** A resting store taking bookings: the confirmation insists on a delivery slot, then places the order for it. */
    @Test
    public void aRestingStoreTakesTheOrderForASlot() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000612");
        user.list("cart").add(line("2003", "5301", "3"));
        JsonObject address = new JsonObject();
        address.addProperty("aid", "701");
        address.addProperty("name", "王小明");
        address.addProperty("mobile", "13800000612");
        address.addProperty("address", "幸福路&&8 号");
        address.addProperty("longitude", "116.4050");
        address.addProperty("latitude", "39.9160");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);
        OrderScreens.freshStoreInfo();

        final SureOrderActivity screen = checkOut(OrderScreens.home(), "早点铺");
        waitUntil(() -> text(screen.getWindow().getDecorView()).contains("王小明") && text(screen.getWindow().getDecorView()).contains("请选择送达时间"));
        OrderScreens.tap(screen.findViewById(R.id.submit_order_btn));
        assertEquals("请您选择预约到达时间", ShadowToast.getTextOfLatestToast());

        OrderScreens.tap(screen.findViewById(R.id.send_order_time_ll));
        waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView slots = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.selectTimePopupWindowRightListView);
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        String slot = ((TextView) screen.findViewById(R.id.send_order_time)).getText().toString();
        assertTrue(slot, slot.matches("(今天|明天) \\d\\d:00-\\d\\d:00"));

        OrderScreens.tap(screen.findViewById(R.id.submit_order_btn));
        waitUntil(screen::isFinishing);
        List<JsonObject> orders = user.list(StoreOrderRoutes.STORE_ORDERS);
        assertEquals(1, orders.size());
        assertTrue(orders.get(0).get("delivery_time").getAsString().matches("\\d{10}"));
        assertTrue(user.list("cart").isEmpty());
    }

    /** Slots on three days: a slot picked on the third day is the one shown and the one the order is placed for. */
    @Test
    public void aSlotOfTheThirdDayIsTheOneBooked() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000613");
        user.list("cart").add(line("2003", "5301", "3"));
        JsonObject address = new JsonObject();
        address.addProperty("aid", "702");
        address.addProperty("name", "王小明");
        address.addProperty("mobile", "13800000613");
        address.addProperty("address", "幸福路&&8 号");
        address.addProperty("longitude", "116.4050");
        address.addProperty("latitude", "39.9160");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);
        OrderScreens.freshStoreInfo();
        final String[] days = {"今天", "明天", "后天"};
        backend.server().route("/Soustore/UserOrderInfo/get_time_list", call -> {
            JsonArray data = new JsonArray();
            for (int d = 0; d < days.length; d++) {
                JsonObject slot = new JsonObject();
                slot.addProperty("time_desc", "10:00-11:00");
                slot.addProperty("text", days[d] + " 10:00-11:00");
                slot.addProperty("time_stamp", String.valueOf(2000000000L + d * 86400L));
                JsonArray info = new JsonArray();
                info.add(slot);
                JsonObject day = new JsonObject();
                day.addProperty("day_desc", days[d]);
                day.add("info", info);
                data.add(day);
            }
            call.ok(data);
        });

        final SureOrderActivity screen = checkOut(OrderScreens.home(), "早点铺");
        waitUntil(() -> text(screen.getWindow().getDecorView()).contains("王小明") && text(screen.getWindow().getDecorView()).contains("请选择送达时间"));
        OrderScreens.tap(screen.findViewById(R.id.send_order_time_ll));
        waitUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView dayList = (ListView) popup.findViewById(R.id.selectTimePopupWindowLeftListView);
        dayList.performItemClick(dayList.getAdapter().getView(2, null, dayList), 2, 2);
        ListView slots = (ListView) popup.findViewById(R.id.selectTimePopupWindowRightListView);
        slots.performItemClick(slots.getAdapter().getView(0, null, slots), 0, 0);
        assertEquals("后天 10:00-11:00", ((TextView) screen.findViewById(R.id.send_order_time)).getText().toString());

        OrderScreens.tap(screen.findViewById(R.id.submit_order_btn));
        waitUntil(screen::isFinishing);
        List<JsonObject> orders = user.list(StoreOrderRoutes.STORE_ORDERS);
        assertEquals(1, orders.size());
        assertEquals(String.valueOf(2000000000L + 2 * 86400L), orders.get(0).get("delivery_time").getAsString());
    }

    /** Opens the store from the home and checks its cart out; the confirmation the store page opens. */
    private static SureOrderActivity checkOut(HomeFastStoreActivity home, String store) throws Exception {
        final FastStoreHomeDetailsActivity page = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(home, store)).setup().get();
        waitUntil(() -> text(page.findViewById(R.id.faststore_details_shopcar_view)).contains("去结算"));
        OrderScreens.tap(page.findViewById(R.id.faststore_shopcar_checkout_tv));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(SureOrderActivity.class, OrderScreens.started(page, "SureOrderActivity")).setup().get();
    }

    /** Hands what the finished screen set as its result back to the screen that started it for one. */
    private static void returnResult(Activity finished, Activity caller, Intent started) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static JsonObject line(String storeId, String goodsId, String num) {
        JsonObject line = new JsonObject();
        line.addProperty("store_id", storeId);
        line.addProperty("goods_id", goodsId);
        line.addProperty("num", num);
        line.addProperty("mod_id", "");
        line.addProperty("attr_id_str", "");
        return line;
    }
}
