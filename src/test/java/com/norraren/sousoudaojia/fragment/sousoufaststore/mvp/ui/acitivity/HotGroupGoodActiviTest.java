/*
 * Runs the store's rush-sale purchase flow one screen at a time under Robolectric, building each
 * screen from the intent its predecessor started. The first test goes from the home's nearby store
 * to its rush list, then the goods detail and its share to WeChat, the order confirmation, wallet
 * payment and the order detail. Along the way it checks backend records and the wallet balance.
 * The second test stops at the confirmation to check the item count beside the total. The third
 * overrides the goods-info route with a sparse answer and checks that the detail page still shows
 * price and stock.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * ST17: a store's rush category (sort_type 6), the first on its page opened from the home, lists its rush goods; one
 * opened, shared to WeChat (its poster drawn), two bought (the stock asked before each more) to the saved address with
 * the freight, paid from the wallet, and the order's detail shows it waiting to be shipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// Drawn as a device does: the poster is saved as a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotGroupGoodActiviTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void buysASpellGoodsFromTheRushList() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000172");
        // The wallet starts at 50, enough for the 24.80 order, so 25.20 must be left after paying.
        StoreOrderRoutes.setBalance(user, "50");
        // A default address is put in the user's list before any screen loads, so the confirmation
        // can show it without a choice.
        JsonObject address = new JsonObject();
        address.addProperty("aid", "811");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000172");
        address.addProperty("address", "幸福路 6 号 501");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);

        OrderScreens.freshStoreInfo();
        // tapNearbyStore taps the named store on the home and returns the intent it started, which
        // then builds the store page.
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "早点铺")).setup().get();
        // the rush list is on the page the store's answer makes
        waitUntil(() -> store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell) != null);
        RecyclerView rush = store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell);
        // The rush goods and its discount price load after the store's answer, so the test waits
        // for both strings.
        waitUntil(() -> text(rush).contains("手工挂面 1kg") && text(rush).contains("9.90"));
        // The left category column must list the rush category by its label.
        assertTrue(text(store.findViewById(R.id.faststore_homedetails_recyclerviewleft)).contains("限时抢购"));
        // The first rush row holds the noodles checked above.
        OrderScreens.tap(rush.getChildAt(0));

        // OrderScreens.started returns the intent the store started for the named screen.
        SellGoodsDetialsActivity detail = Robolectric.buildActivity(SellGoodsDetialsActivity.class,
                OrderScreens.started(store, "SellGoodsDetialsActivity")).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.robShoppBtn)).getText().toString().contains("9.90"));
        // The stock line must read that 40 remain.
        assertEquals("仅剩40件", ((TextView) detail.findViewById(R.id.inventoryTv)).getText().toString());
        // The share (enabled at 1.5 s): the poster drawn and saved, the share sheet at 2 s, its 微信好友 to WeChat.
        Screens.installWeChat();
        View share = detail.findViewById(R.id.tv_imageright);
        // Each poll advances the main looper by 500 ms of simulated time, so the 1.5 s enabling
        // delay passes after about three polls without real sleeping.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return share.isEnabled();
        });
        OrderScreens.tap(share);
        // The same stepping continues until the share sheet's popup window exists.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The sheet's first child is the WeChat-friend entry; tapping it hands the share to
        // WeChat.
        OrderScreens.tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        // The mini-program path carries store id 2003 and goods id 6001, so the shared page points
        // at this goods in this store.
        assertEquals("pages/store/index?store_id=2003&goods_id=6001", Screens.toWeChat(detail).getStringExtra("_wxminiprogram_path"));
        OrderScreens.tap(detail.findViewById(R.id.robShoppBtn));

        ConsignmentOrderPlacingActivity confirm = Robolectric.buildActivity(ConsignmentOrderPlacingActivity.class,
                OrderScreens.started(detail, "ConsignmentOrderPlacingActivity")).setup().get();
        TextView total = (TextView) confirm.findViewById(R.id.consignmentOrderPlacingNeedGoodsTheTotalPriceTv);
        // The total is filled in once the confirmation has loaded; the default address must then
        // be on screen.
        waitUntil(() -> total.getText().length() > 0);
        assertTrue(text(confirm.getWindow().getDecorView()).contains("幸福路 6 号 501"));
        // one noodles and 5.00 freight, then two
        assertEquals("￥14.90", total.getText().toString());
        // The add button raises the quantity to 2: 2 × 9.90 + 5.00 freight = 24.80. Freight is
        // counted once, so the total moves from 14.90 to 24.80.
        OrderScreens.tap(confirm.findViewById(R.id.consignmentOrderPlacingAddRl));
        waitUntil(() -> "￥24.80".equals(total.getText().toString()));
        // Submitting creates the order in the backend and starts the pay screen.
        OrderScreens.tap(confirm.findViewById(R.id.consignmentOrderPlacingSubmitBtnRl));
        Intent toPay = OrderScreens.started(confirm, "GoodOrderPayActivity");
        // The first record in the user's spell orders is the one just submitted; it must carry
        // quantity 2 and total 24.80 as strings.
        JsonObject order = user.list(StoreOrderRoutes.SPELL_ORDERS).get(0);
        assertEquals("2", order.get("pay_num").getAsString());
        assertEquals("24.80", order.get("total_fee").getAsString());

        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class, toPay).setup().get();
        // The pay screen is ready once it shows the 50.00 balance.
        waitUntil(() -> text(pay.getWindow().getDecorView()).contains("可用余额50.00"));
        assertEquals("24.80", ((TextView) pay.findViewById(R.id.run_pay_money_tv)).getText().toString());
        // Confirming pays from the wallet and starts the order detail.
        OrderScreens.tap(pay.findViewById(R.id.confirm_pay_tv));
        Intent toOrder = OrderScreens.started(pay, "SmSpellOrderDetailActivity");
        // 50 − 24.80 = 25.20 is left; toPlainString compares it as plain decimal text.
        assertEquals("25.20", StoreOrderRoutes.balance(user).toPlainString());

        SmSpellOrderDetailActivity shown = Robolectric.buildActivity(SmSpellOrderDetailActivity.class, toOrder).setup().get();
        RecyclerView lines = shown.findViewById(R.id.spell_order_detail_lv);
        // The detail list is complete at three items. It is scrolled to the top so the status row
        // is laid out before its text is read.
        waitUntil(() -> lines.getAdapter().getItemCount() == 3);
        lines.scrollToPosition(0);
        // The status must read waiting to be shipped, and the goods line must show the noodles
        // with x2.
        waitUntil(() -> text(lines).contains("待发货"));
        assertTrue(text(lines), text(lines).contains("手工挂面 1kg") && text(lines).contains("x2"));
    }

    /** ST17: on the order confirmation, one more of the rush goods counts two in the line above the total. */
    @Test
    public void countsTheQuantityAboveTheTotal() throws Exception {
        // Same store and address setup as the purchase test, but with no wallet balance, since
        // this test never pays.
        User user = OrderScreens.signedIn(backend.server(), "13800000173");
        JsonObject address = new JsonObject();
        address.addProperty("aid", "812");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000173");
        address.addProperty("address", "幸福路 6 号 502");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);

        OrderScreens.freshStoreInfo();
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "早点铺")).setup().get();
        waitUntil(() -> store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell) != null);
        RecyclerView rush = store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell);
        waitUntil(() -> text(rush).contains("手工挂面 1kg"));
        OrderScreens.tap(rush.getChildAt(0));
        SellGoodsDetialsActivity detail = Robolectric.buildActivity(SellGoodsDetialsActivity.class,
                OrderScreens.started(store, "SellGoodsDetialsActivity")).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.robShoppBtn)).getText().toString().contains("9.90"));
        OrderScreens.tap(detail.findViewById(R.id.robShoppBtn));

        ConsignmentOrderPlacingActivity confirm = Robolectric.buildActivity(ConsignmentOrderPlacingActivity.class,
                OrderScreens.started(detail, "ConsignmentOrderPlacingActivity")).setup().get();
        TextView total = (TextView) confirm.findViewById(R.id.consignmentOrderPlacingNeedGoodsTheTotalPriceTv);
        // The hint beside the total states the item count.
        TextView hint = (TextView) confirm.findViewById(R.id.consignmentOrderPlacingGoodsHintTheTotalPriceTv);
        // One item: 9.90 plus 5.00 freight.
        waitUntil(() -> "￥14.90".equals(total.getText().toString()));
        assertEquals("共1件商品  应付：", hint.getText().toString());
        // After one tap on add, the hint must count 2 items while the total becomes 24.80.
        OrderScreens.tap(confirm.findViewById(R.id.consignmentOrderPlacingAddRl));
        waitUntil(() -> "￥24.80".equals(total.getText().toString()));
        assertEquals("共2件商品  应付：", hint.getText().toString());
    }

    /** ST17: a rush goods answered with no specs, no pictures and no share poster: its page shows its price and stock. */
    @Test
    public void aGoodsWithoutSpecsOrPicturesShowsItsPrice() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000174");
        // Overrides the goods-info route for this test only; every other route keeps the backend's
        // default answers.
        backend.server().route("/Spell/Index/get_goods_info", call -> {
            // A single spec model holds both prices and the stock of 40 that the page must show.
            JsonObject mod = new JsonObject();
            mod.addProperty("mod_id", "6001");
            mod.addProperty("shop_price", "12.00");
            mod.addProperty("discount_price", "9.90");
            mod.addProperty("goods_num", "40");
            JsonArray mods = new JsonArray();
            mods.add(mod);
            JsonObject share = new JsonObject();
            // With share_status 0, the answer carries no share poster.
            share.addProperty("share_status", "0");
            JsonObject data = new JsonObject();
            data.addProperty("goods_id", "6001");
            data.addProperty("goods_name", "手工挂面 1kg");
            // goods_extend is sent empty, so the page must find price and stock in mod_list alone.
            data.add("goods_extend", new JsonArray());
            data.add("mod_list", mods);
            data.add("share_info", share);
            JsonObject reply = new JsonObject();
            reply.addProperty("", "1");
            reply.addProperty("rt", 1);
            reply.add("data", data);
            // call.json sends the built object as this route's JSON reply.
            call.json(reply);
        });
        OrderScreens.freshStoreInfo();
        FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "早点铺")).setup().get();
        waitUntil(() -> store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell) != null);
        RecyclerView rush = store.findViewById(R.id.faststore_homedetails_recyclerviewright_spell);
        waitUntil(() -> text(rush).contains("手工挂面 1kg"));
        OrderScreens.tap(rush.getChildAt(0));
        SellGoodsDetialsActivity detail = Robolectric.buildActivity(SellGoodsDetialsActivity.class,
                OrderScreens.started(store, "SellGoodsDetialsActivity")).setup().get();
        waitUntil(() -> ((TextView) detail.findViewById(R.id.robShoppBtn)).getText().toString().contains("9.90"));
        // Even with the sparse answer, the stock line still reads 40 left.
        assertEquals("仅剩40件", ((TextView) detail.findViewById(R.id.inventoryTv)).getText().toString());
    }
}
