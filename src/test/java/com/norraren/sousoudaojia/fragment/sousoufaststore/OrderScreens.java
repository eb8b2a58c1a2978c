package com.norraren.sousoudaojia.fragment.sousoufaststore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendServer;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the order tests share: a signed-in user with store orders, and the rows and dialogs they show. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /**
     * Counts from now what the tab screen's store homes do on their own: the locations they take (status 11, [0]),
     * each bringing the nearby store, and the cart badge resets to 0 that such answers bring ([1]). The stand-in
     * answers the nearby store once every location so far has asked for it, as a phone's round trip outlasts the
     * moment between the two homes' locations: an answer that came first kept the sample store it names as the
     * user's store, the other home asked with it, and the stand-in took it for the store chosen (a clean run beside
     * another timed out so, with no sample offered and no nearby list).
     */
    public static int[] locatedAndReset(BackendServer server) {
        final int[] counts = new int[2];
        final AtomicInteger located = new AtomicInteger();
        final AtomicInteger asked = new AtomicInteger();
        final BackendServer.Route nearby = server.routeFor("/Soustore/Index/get_nearby_store");
        server.route("/Soustore/Index/get_nearby_store", call -> {
            asked.incrementAndGet();
            for (long end = System.currentTimeMillis() + 15000; asked.get() < located.get() && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            nearby.answer(call);
        });
        CartCountManager.getInstance().addListener(new FastStoreListener() {
            @Override
            public void onStatusChanged(int status) {
                counts[0] += status == 11 ? 1 : 0;
                located.set(counts[0]);
            }

            @Override
            public void onCartCountChanged(String count) {
                counts[1] += "0".equals(count) ? 1 : 0;
            }

            @Override
            public void onLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
            }

            @Override
            public void onTypeChanged(int type) {
            }
        });
        return counts;
    }

    /** A user signed in at the stand-in, whom the app also takes for signed in. */
    public static User signedIn(BackendServer server, String mobile) {
        User user = UserScreens.signedIn(server, mobile);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setIsLogin(true);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setUserPhone(mobile);
        return user;
    }

    /** Places a store order of two boxes of eggs at 12.50 with the given status. */
    public static JsonObject storeOrder(User user, String status) {
        JsonObject goods = new JsonObject();
        goods.addProperty("goods_id", "3001");
        goods.addProperty("goods_name", "鲜鸡蛋 10 枚");
        goods.addProperty("shop_price", "12.50");
        goods.addProperty("num", "2");
        JsonArray list = new JsonArray();
        list.add(goods);
        JsonObject order = new JsonObject();
        order.addProperty("store_id", "2001");
        order.addProperty("store_name", "邻里生鲜店");
        order.addProperty("order_status", status);
        order.add("goods_list", list);
        return StoreOrderRoutes.addStoreOrder(user, order);
    }

    /** The adapter behind a list, without the list's header and footer rows. */
    public static BaseAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (BaseAdapter) adapter;
    }

    /** The row the list shows for the item at that position, scrolled to first as a finger would (the list's header rows above). */
    public static View row(final ListView list, int position) throws Exception {
        final int at = position + list.getHeaderViewsCount();
        list.setSelection(at);
        Screens.waitUntil(() -> list.getFirstVisiblePosition() <= at && at <= list.getLastVisiblePosition());
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /**
     * Taps a view as a user would: not within the 800 ms after an earlier tap (in this test or the one
     * before), which the screens' fast-click guards (ScreenUtil, real time) would drop.
     */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        Screens.reachable(view);
        view.performClick();
    }

    /**
     * Drops the StoreInfoSP kept from an earlier test: it holds that test's context and preferences for the
     * life of the process, so what a screen stores and what it then reads would part.
     */
    public static void freshStoreInfo() throws ReflectiveOperationException {
        java.lang.reflect.Field instance = com.norraren.sousoudaojia.entity.StoreInfoSP.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The main tab screen as the splash opens it (xUtils set up as the splash does), once its home lists the nearby stores. */
    public static HomeFastStoreActivity home() throws Exception {
        org.xutils.x.Ext.init(RuntimeEnvironment.getApplication());
        final HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        Screens.waitUntil(() -> ((RecyclerView) home.findViewById(R.id.nearby_store_lv)).getChildCount() > 0);
        return home;
    }

    /** Taps the row of the home's nearby store showing the name, the home scrolled to it; the store page it starts. */
    public static Intent tapNearbyStore(HomeFastStoreActivity home, String name) throws Exception {
        RecyclerView stores = (RecyclerView) home.findViewById(R.id.nearby_store_lv);
        for (int i = 0; i < stores.getChildCount(); i++) {
            if (Screens.text(stores.getChildAt(i)).contains(name)) {
                View row = stores.getChildAt(i).findViewById(R.id.item_new_home_newarby_main);
                // scrolled to until it lies in the window (the home may still be laying out under it)
                Screens.waitUntil(() -> {
                    row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true);
                    return row.getGlobalVisibleRect(new android.graphics.Rect());
                });
                tap(row);
                return started(home, "FastStoreHomeDetailsActivity");
            }
        }
        throw new AssertionError(name + " not near: " + Screens.text(stores));
    }

    /** Taps the home's icon of that title (scrolled into view first); the screen it starts. */
    public static Intent tapHomeIcon(HomeFastStoreActivity home, String title, String opens) throws Exception {
        final RecyclerView icons = (RecyclerView) home.findViewById(R.id.newhomepage_fast_rv);
        Screens.waitUntil(() -> icons.getAdapter() != null && icons.getAdapter().getItemCount() > 0);
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) icons.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (title.equals(((com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean.DataBean.SqInfoBean.IndexIconBean) data.get(i)).getBanner_title())) {
                icons.scrollToPosition(i);
                Screens.waitUntil(() -> Screens.text(icons).contains(title));
                for (int c = 0; c < icons.getChildCount(); c++) {
                    if (Screens.text(icons.getChildAt(c)).contains(title)) {
                        Screens.rearmClicks();
                        icons.getChildAt(c).findViewById(R.id.item_home_grid_click_bg_ll).performClick();
                        return started(home, opens);
                    }
                }
            }
        }
        throw new AssertionError(title + " not among the icons: " + Screens.text(icons));
    }

    /** Turns the main screen to its orders tab and, there, to the business line of that name; the screen's root. */
    public static View ordersLine(HomeFastStoreActivity home, String line) throws Exception {
        tap(home.findViewById(R.id.arrivehome_orderlist));
        final RecyclerView lines = (RecyclerView) home.findViewById(R.id.fragment_new_all_worktype_rv);
        Screens.waitUntil(() -> Screens.text(lines).contains(line));
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (Screens.text(lines.getChildAt(i)).contains(line)) {
                lines.getChildAt(i).findViewById(R.id.apsmMyOrderItemTypeRl).performClick();
            }
        }
        return home.getWindow().getDecorView();
    }

    /** Turns the main screen to its orders tab, which opens on the store orders; their list once it shows count orders. */
    public static ListView storeOrders(final HomeFastStoreActivity home, final int count) throws Exception {
        tap(home.findViewById(R.id.arrivehome_orderlist));
        Screens.waitUntil(() -> {
            ListView list = (ListView) home.findViewById(R.id.storeorder_lv);
            return list != null && adapter(list) != null && adapter(list).getCount() == count;
        });
        return (ListView) home.findViewById(R.id.storeorder_lv);
    }

    /** Opens the store order in the row of the orders tab's list of count orders; its details screen. */
    public static com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity openStoreOrder(
            HomeFastStoreActivity home, int count, int row) throws Exception {
        ListView list = storeOrders(home, count);
        // the list's first row is its pull-to-refresh header
        row(list, row);
        com.norraren.sousoudaojia.Entries.tapCell(list, row + 1);
        return Robolectric.buildActivity(com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity.class,
                started(home, "FastStoreOrderDetailsActivity")).setup().get();
    }

    /** Waits for the popup of the coupons the home gives a signed-in user once its nearby stores are in (passed over, with what was started before). */
    public static void couponPopup(final HomeFastStoreActivity home) throws Exception {
        Screens.waitUntil(() -> {
            for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
                if (next.getComponent().getClassName().endsWith(".HomePagePopupWindowActivity")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * The screen of that simple class name the activity started (waiting for it; the last such when several were
     * started). The others started meanwhile are passed over.
     */
    public static Intent started(final Activity activity, final String simpleName) throws Exception {
        final Intent[] found = new Intent[1];
        Screens.waitUntil(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().endsWith("." + simpleName)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The dialog showing last, or null. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
