/*
 * Tests drive the save-money home's make-money tab under Robolectric against the backend that
 * BackendRule provides. Each test seeds a WeChat-signed-in user's profile and order list on the
 * server, then opens the save-money home from the fast-store home. It taps the make-money tab once
 * before WeChat sign-in, so the tab does not select, and once after the token is stored, then
 * waits for the views the server data fills. The text helper reads a view's text by id, and the
 * order helper builds orders in the shape the server's order list keeps.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SM2, SM14: on the save-money home (from the raise-quota guide's 去购物) the make-money tab asks the user, not
 * yet signed in there, to sign in with WeChat; signed in, the tab shows the withdrawable commission, today's
 * order statistics and today's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyMakeMoneyFragmentTest {

    /**
     * Each test gets its own backend server, and data is seeded on it through backend.server()
     * before any screen asks for it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void makeMoneyTabShowsTodaysEarnings() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000068");
        // The user the WeChat code signs in as; its profile and lists are changed here, before any
        // screen loads, so the tab reads these values when it fetches.
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-68");
        me.profile().addProperty("member_rank", "3");
        me.profile().addProperty("commission_balance", "128.50");
        // Two orders have period "1" and one has period "2"; the assertions below count only the
        // period "1" pair (2 orders, commission 6.40 + 2.10 = 8.50), and the 12.00 order is left
        // out.
        me.list("savemoney_orders").add(order("1", "159.00", "6.40", "纯棉四件套"));
        me.list("savemoney_orders").add(order("1", "69.00", "2.10", "不锈钢保温杯"));
        me.list("savemoney_orders").add(order("2", "299.00", "12.00", "男士运动鞋"));
        Screens.installWeChat();
        HomeFastStoreActivity main = Entries.home();
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyHome(main);
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        // Before WeChat sign-in, the tap leaves the make-money tab unselected.
        assertFalse(home.makeMoneySelected);
        Entries.weChatSignIn(main, "wx-code-68");
        // Sign-in finishes asynchronously, so the test waits for a non-empty stored token before
        // tapping the tab again.
        UserScreens.waitUntil(() -> !TextUtils.isEmpty(AppPrefs.getInstance(home).getToken()));
        // Clicks are re-armed before the second tap on the same view.
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        // Both values load asynchronously, so the test waits for each before asserting; an earlier
        // read could still see empty text.
        UserScreens.waitUntil(() -> text(home, R.id.make_money_profit_order_num).equals("2")
                && !text(home, R.id.apsm_make_money_can_withdral_money).isEmpty());
        // The commission balance is shown as the profile holds it, with no formatting added.
        assertEquals("128.50", text(home, R.id.apsm_make_money_can_withdral_money));
        // The profit commission is the sum over today's orders with a yuan sign: 6.40 + 2.10 =
        // ¥8.50.
        assertEquals("¥8.50", text(home, R.id.make_money_profit_commission));
        assertTrue(home.makeMoneySelected);
    }

    /** SM14: a today's order that came without a remark is listed among today's orders, with its time. */
    @Test
    public void listsATodaysOrderWithoutARemark() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000069");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-69");
        me.profile().addProperty("member_rank", "3");
        JsonObject order = order("1", "59.00", "2.40", "陶瓷马克杯");
        // An empty remark is the case under test; the order must still be listed.
        order.addProperty("remark", "");
        // This overrides the helper's default time, so the row can only pass if it shows this
        // order's own time.
        order.addProperty("orderTime", "2026-12-14 09:30");
        // The order carries a detail object with an image URL, as the server's order rows have.
        JsonObject detail = new JsonObject();
        detail.addProperty("imageUrl", "https://api.shop.example/static/work-taobao.png");
        order.add("detail", detail);
        me.list("savemoney_orders").add(order);
        Screens.installWeChat();
        HomeFastStoreActivity main = Entries.home();
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyHome(main);
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        Entries.weChatSignIn(main, "wx-code-69");
        UserScreens.waitUntil(() -> !TextUtils.isEmpty(AppPrefs.getInstance(home).getToken()));
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        // below the earnings header: the list scrolled down to the order
        final android.support.v7.widget.RecyclerView list = home.getWindow().getDecorView().findViewById(R.id.apsm_make_money_order_lv);
        // Position 0 is the earnings header, so more than one item means at least one order row
        // has arrived.
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Scrolling to position 1 brings the order row into view; the text search only sees
        // laid-out rows.
        list.scrollToPosition(1);
        UserScreens.waitUntil(() -> Screens.text(list).contains("2026-12-14 09:30"));
    }

    /** SM14: a today's order's remark is listed whole, its first three characters in a colour that shows. */
    @Test
    public void showsATodaysOrderRemark() throws Exception {
        UserScreens.signedInKeepingNoNumber(backend.server(), "13800000070");
        User me = UserRoutes.signIn(backend.server(), "wechat:wx-code-70");
        me.profile().addProperty("member_rank", "3");
        JsonObject order = order("1", "59.00", "2.40", "陶瓷马克杯");
        // The remark differs from the shop name, so finding it in the list shows the remark itself
        // is displayed.
        order.addProperty("remark", "陶瓷马克杯 350ml");
        JsonObject detail = new JsonObject();
        detail.addProperty("imageUrl", "https://api.shop.example/static/work-taobao.png");
        order.add("detail", detail);
        me.list("savemoney_orders").add(order);
        Screens.installWeChat();
        HomeFastStoreActivity main = Entries.home();
        AllPeopleSaveMoneyHomeActivity home = Entries.saveMoneyHome(main);
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        Entries.weChatSignIn(main, "wx-code-70");
        UserScreens.waitUntil(() -> !TextUtils.isEmpty(AppPrefs.getInstance(home).getToken()));
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_make_money_ll).performClick();
        final android.support.v7.widget.RecyclerView list = home.getWindow().getDecorView().findViewById(R.id.apsm_make_money_order_lv);
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        // The wait ends only when the whole remark, not a prefix, appears in the list's text.
        UserScreens.waitUntil(() -> Screens.text(list).contains("陶瓷马克杯 350ml"));
        // The remark's text is cast to Spanned because the row styles it with spans.
        Spanned remark = (Spanned) ((TextView) list.findViewById(R.id.item_today_order_name)).getText();
        // Each foreground colour span over the first three characters must have a non-zero alpha,
        // so those characters are not drawn fully transparent.
        for (ForegroundColorSpan colour : remark.getSpans(0, 3, ForegroundColorSpan.class)) {
            assertTrue(Color.alpha(colour.getForegroundColor()) > 0);
        }
    }

    /**
     * Returns "" when no view has the id, so the wait conditions can poll before the tab's views
     * exist without a null pointer error.
     */
    private static String text(AllPeopleSaveMoneyHomeActivity home, int id) {
        View view = home.getWindow().getDecorView().findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * The shop name and subtitle are both set to the given name, and every order gets the same
     * default time unless a test overrides it.
     */
    private static JsonObject order(String period, String price, String commission, String name) {
        JsonObject order = new JsonObject();
        order.addProperty("period", period);
        order.addProperty("price", price);
        order.addProperty("commission", commission);
        order.addProperty("shopName", name);
        order.addProperty("subtitle", name);
        order.addProperty("orderTime", "2026-12-14 10:00");
        return order;
    }
}
