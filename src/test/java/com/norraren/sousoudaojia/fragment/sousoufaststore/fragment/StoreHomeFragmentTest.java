package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ST2: the store home in list mode, from the tab screen's home tab: with no store chosen yet, the nearby stores are listed (a store not open
 * yet can't be chosen); tapping an open one makes it the user's store and the home turns to that store's page,
 * whose title opens the nearby stores to switch to another.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Choosing a store sets the parser's process-wide flags; the next test starts without them. */
    @After
    public void clearStoreFlags() {
        com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser.isOffline = false;
        com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser.isLocked = false;
        com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser.isCancelled = false;
    }

    @Test
    public void listsNearbyStoresAndSwitchesToTheOneTapped() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000609");
        JsonObject line = new JsonObject();
        line.addProperty("store_id", "2001");
        line.addProperty("goods_id", "5002");
        line.addProperty("num", "2");
        user.list("cart").add(line);
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("");
        FastStoreParser.isOffline = false;
        FastStoreParser.isBusy = false;
        // Each location the tab screen's store homes take (status 11) brings the nearby store and then its list:
        // the list is read once every one has come, as the user reads it once the home stops changing.
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        final java.util.concurrent.atomic.AtomicInteger listed = new java.util.concurrent.atomic.AtomicInteger();
        final com.norraren.backend.BackendServer.Route listRoute = backend.server().routeFor("/Soustore/User/switch_store");
        backend.server().route("/Soustore/User/switch_store", call -> {
            listRoute.answer(call);
            listed.incrementAndGet();
        });
        // The home tab, tapped again, turns to the store home in list mode.
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        home.findViewById(R.id.arrivehome_homepager).performClick();
        final StoreHomeFragment fragment = storeHome(home);
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.show_nearby_store_listview);
        // the three fixed sections, then the stores nearest first
        waitUntil(() -> located[0] > 0 && listed.get() >= located[0]
                && list.getAdapter().getItemCount() >= 3 + 5 && rowOf(list, "邻里生鲜店") != null);
        View closed = rowOf(list, "西郊农场直供");
        assertNotNull(closed);
        assertTrue(text(closed), text(closed).contains("筹备开业"));
        // scrolled down the list, the home's title shows over it
        final View title = fragment.getView().findViewById(R.id.titleRl);
        waitUntil(() -> title.getVisibility() == View.VISIBLE);
        assertEquals("邻里优选商店", ((TextView) fragment.getView().findViewById(R.id.titleXfHomePageTv)).getText().toString());

        // a store still getting ready to open can't be chosen: the list stays, the store kept is not it
        StoreInfoSP storeInfo = StoreInfoSP.getInstance(RuntimeEnvironment.getApplication());
        String kept = storeInfo.getStoreId();
        OrderScreens.tap(closed.findViewById(R.id.list_ll));
        shadowOf(Looper.getMainLooper()).idle();
        final View nearbyList = fragment.getView().findViewById(R.id.no_store_ll);
        assertEquals(View.VISIBLE, nearbyList.getVisibility());
        assertEquals(kept, storeInfo.getStoreId());
        assertNotEquals("2005", storeInfo.getStoreId());

        View row = rowOf(list, "便民超市");
        assertNotNull(row);
        OrderScreens.tap(row.findViewById(R.id.list_ll));
        waitUntil(() -> nearbyList.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fast_page_stickynavlayout).getVisibility());
        // the store's page: its name over the tabs of its goods' categories
        final TextView pageTitle = (TextView) fragment.getView().findViewById(R.id.title_tv);
        final TabLayout tabs = (TabLayout) fragment.getView().findViewById(R.id.m_faststore_tablelayout);
        waitUntil(() -> "便民超市".equals(pageTitle.getText().toString()) && tabs.getTabCount() == 2);
        assertEquals("日用", tabs.getTabAt(0).getText().toString());
        assertEquals("零食", tabs.getTabAt(1).getText().toString());
        assertEquals("2002", storeInfo.getStoreId());
        assertEquals("便民超市", storeInfo.getStoreName());
        // its first tab shows the store's goods of that category, with their prices
        waitUntilShown(home, "洗衣液");
        assertTrue(goodsShown(home), goodsShown(home).contains("￥29.90"));
        assertTrue(goodsShown(home), !goodsShown(home).contains("原味薯片"));

        // switch: the store page's title opens the nearby stores; another one chosen there, the home takes it up
        OrderScreens.tap(fragment.getView().findViewById(R.id.title_rl));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), opened.getComponent().getClassName());
        final StoreListActivity stores = Robolectric.buildActivity(StoreListActivity.class, opened).setup().get();
        final ListView storeList = (ListView) stores.findViewById(R.id.storeListView);
        waitUntil(() -> OrderScreens.adapter(storeList).getCount() == 5);
        // a store still getting ready to open is refused there too (the list's header is row 0)
        tapRow(storeList, "西郊农场直供");
        assertFalse(stores.isFinishing());
        assertEquals("2002", storeInfo.getStoreId());
        tapRow(storeList, "邻里生鲜店");
        assertTrue(stores.isFinishing());
        waitUntil(() -> "邻里生鲜店".equals(pageTitle.getText().toString()) && tabs.getTabCount() == 2
                && "蔬菜".equals(tabs.getTabAt(0).getText().toString()));
        assertEquals("水果", tabs.getTabAt(1).getText().toString());
        assertEquals("邻里生鲜店", ((TextView) fragment.getView().findViewById(R.id.titleXfHomePageTv)).getText().toString());
        assertEquals(View.GONE, nearbyList.getVisibility());
        assertEquals("2001", storeInfo.getStoreId());
        // the new store's first tab: its vegetables, none of the store left
        waitUntilShown(home, "西红柿");
        waitUntilShown(home, "黄瓜");
        assertTrue(goodsShown(home), !goodsShown(home).contains("洗衣液") && !goodsShown(home).contains("红富士苹果"));
        // another tab chosen: its fruit instead
        tabs.getTabAt(1).select();
        waitUntilShown(home, "红富士苹果");
        waitUntilShown(home, "香蕉");
        assertTrue(goodsShown(home), goodsShown(home).contains("￥9.90") && !goodsShown(home).contains("西红柿"));

        // ST9: the store's row in the tab opens more of its goods, with the count already in the cart
        shadowOf(home).clearNextStartedActivities();
        goodsTab(home).findViewById(R.id.home_other_item_moer_rl).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherGoodsShowActivity.class.getName(), more.getComponent().getClassName());
        final OtherGoodsShowActivity goods = Robolectric.buildActivity(OtherGoodsShowActivity.class, more).setup().get();
        final TextView count = (TextView) goods.findViewById(R.id.goods_show_number_tv);
        waitUntil(() -> text(goods.findViewById(R.id.other_goods_rc)).contains("红富士苹果") && "2".equals(count.getText().toString()));
        assertTrue(text(goods.findViewById(R.id.other_goods_rc)).contains("西红柿"));
        assertEquals("网红店铺", ((TextView) goods.findViewById(R.id.title_tv)).getText().toString());
        // one tomato added there: the badge counts it with the cart's two cucumbers
        RecyclerView rows = ((PullLoadMoreRecyclerView) goods.findViewById(R.id.other_goods_rc)).getRecyclerView();
        OrderScreens.tap(rowOf(rows, "西红柿").findViewById(R.id.other_item_add_img));
        waitUntil(() -> "3".equals(count.getText().toString()));
        assertEquals("5001", user.list("cart").get(1).get("goods_id").getAsString());
        assertEquals("1", user.list("cart").get(1).get("num").getAsString());
    }

    /**
     * ST2: goods that come in two weights, added from the store page's tab: the weights' popup shows them and adds the
     * chosen one to the cart once, then closes.
     */
    @Test
    public void addsGoodsOfTwoWeightsThroughThePopup() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000612");
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("");
        FastStoreParser.isOffline = false;
        FastStoreParser.isBusy = false;
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        // the tab lists the store's tomatoes in 500g and 1kg
        backend.server().route("/Soustore/Usergoods/get_goods_list", call -> {
            JsonArray groups = new JsonArray();
            if ("1".equals(call.text("page", "1"))) {
                JsonArray weights = new JsonArray();
                weights.add(weight("6001", "500g", "3.50"));
                weights.add(weight("6009", "1kg", "6.80"));
                JsonObject tomato = new JsonObject();
                tomato.addProperty("goods_id", "5001");
                tomato.addProperty("goods_name", "西红柿");
                tomato.addProperty("goods_weight", "500g");
                tomato.addProperty("shop_price", "3.50");
                tomato.addProperty("cart_num", "0");
                tomato.addProperty("is_discount", "0");
                tomato.add("weight_info", weights);
                JsonArray list = new JsonArray();
                list.add(tomato);
                JsonObject group = new JsonObject();
                group.addProperty("shop_name", "邻里生鲜店");
                group.addProperty("store_id", "2001");
                group.add("list", list);
                groups.add(group);
            }
            call.ok(groups);
        });
        final java.util.List<String> added = new java.util.concurrent.CopyOnWriteArrayList<>();
        final com.norraren.backend.BackendServer.Route addRoute = backend.server().routeFor("/Soustore/Usercart/add_cart_new");
        backend.server().route("/Soustore/Usercart/add_cart_new", call -> {
            added.add(call.text("goods_id", "") + "/" + call.text("mod_id", ""));
            addRoute.answer(call);
        });
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        home.findViewById(R.id.arrivehome_homepager).performClick();
        final StoreHomeFragment fragment = storeHome(home);
        final RecyclerView stores = (RecyclerView) fragment.getView().findViewById(R.id.show_nearby_store_listview);
        waitUntil(() -> located[0] > 0 && rowOf(stores, "邻里生鲜店") != null);
        OrderScreens.tap(rowOf(stores, "邻里生鲜店").findViewById(R.id.list_ll));
        waitUntilShown(home, "西红柿");

        OrderScreens.tap(addOf(goodsTab(home), "西红柿"));
        final android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        final View addButton = popup.getContentView().findViewById(R.id.faststore_moreweight_popub_addBtn);
        waitUntil(() -> addButton.getVisibility() == View.VISIBLE);
        String shown = text(popup.getContentView());
        assertTrue(shown, shown.contains("西红柿") && shown.contains("500g") && shown.contains("1kg"));
        OrderScreens.tap(addButton);
        waitUntil(() -> !popup.isShowing());
        assertEquals("[5001/6001]", added.toString());
        assertEquals(1, user.list("cart").size());
        assertEquals("5001", user.list("cart").get(0).get("goods_id").getAsString());
        assertEquals("1", user.list("cart").get(0).get("num").getAsString());
    }

    /** ST2/ST9: an add to the cart answered without its data, from the store page's tab and from its more goods, shows no network error. */
    @Test
    public void anAddAnsweredWithoutDataShowsNoNetworkError() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000613");
        final java.util.concurrent.atomic.AtomicInteger adds = new java.util.concurrent.atomic.AtomicInteger();
        for (String path : new String[] {"/Store/Usercart/add_cart_new", "/Soustore/Usercart/add_cart_new"}) {
            backend.server().route(path, call -> {
                call.ok(null);
                adds.incrementAndGet();
            });
        }
        HomeFastStoreActivity home = storePage();
        OrderScreens.tap(addOf(goodsTab(home), "西红柿"));
        waitUntil(() -> adds.get() == 1);
        OrderScreens.tap(rowOf(moreGoods(home), "西红柿").findViewById(R.id.other_item_add_img));
        waitUntil(() -> adds.get() == 2);
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("网速太慢，请求不到哦~"));
    }

    /** ST2/ST9: goods listed with no spec, their add tapped on the store page's tab and in its more goods: nothing is added, the screens stay. */
    @Test
    public void goodsWithoutASpecAreNotAdded() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000614");
        final JsonObject tomato = new JsonObject();
        tomato.addProperty("goods_id", "5001");
        tomato.addProperty("goods_name", "西红柿");
        tomato.addProperty("shop_price", "3.50");
        tomato.addProperty("cart_num", "0");
        tomato.add("weight_info", new JsonArray());
        backend.server().route("/Soustore/Usergoods/get_goods_list", call -> {
            JsonObject group = new JsonObject();
            group.addProperty("store_id", "2001");
            group.add("list", new JsonArray());
            if ("1".equals(call.text("page", "1"))) {
                group.getAsJsonArray("list").add(tomato);
            }
            JsonArray groups = new JsonArray();
            groups.add(group);
            call.ok(groups);
        });
        backend.server().route("/Soustore/Usergoods/red_net_info", call -> {
            JsonObject data = new JsonObject();
            data.add("info", new JsonArray());
            data.getAsJsonArray("info").add(tomato);
            call.ok(data);
        });
        HomeFastStoreActivity home = storePage();
        OrderScreens.tap(addOf(goodsTab(home), "西红柿"));
        OrderScreens.tap(rowOf(moreGoods(home), "西红柿").findViewById(R.id.other_item_add_img));
        assertTrue(user.list("cart").isEmpty());
    }

    /** ST9: goods that come in two weights, added from the store's more goods: the weights' popup shows them and adds the chosen one to the cart. */
    @Test
    public void addsGoodsOfTwoWeightsFromTheMoreGoods() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000616");
        final JsonObject tomato = new JsonObject();
        tomato.addProperty("goods_id", "5001");
        tomato.addProperty("goods_name", "西红柿");
        tomato.addProperty("shop_price", "3.50");
        tomato.addProperty("cart_num", "0");
        tomato.add("weight_info", new JsonArray());
        tomato.getAsJsonArray("weight_info").add(weight("6001", "500g", "3.50"));
        tomato.getAsJsonArray("weight_info").add(weight("6009", "1kg", "6.80"));
        backend.server().route("/Soustore/Usergoods/red_net_info", call -> {
            JsonObject data = new JsonObject();
            data.add("info", new JsonArray());
            data.getAsJsonArray("info").add(tomato);
            call.ok(data);
        });
        HomeFastStoreActivity home = storePage();
        OrderScreens.tap(rowOf(moreGoods(home), "西红柿").findViewById(R.id.other_item_add_img));
        final android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        final View addButton = popup.getContentView().findViewById(R.id.faststore_moreweight_popub_addBtn);
        waitUntil(() -> addButton.getVisibility() == View.VISIBLE);
        String shown = text(popup.getContentView());
        assertTrue(shown, shown.contains("西红柿") && shown.contains("500g") && shown.contains("1kg"));
        OrderScreens.tap(addButton);
        waitUntil(() -> user.list("cart").size() == 1);
        assertEquals("5001", user.list("cart").get(0).get("goods_id").getAsString());
    }

    /** ST2: goods of one weight, their add tapped on the store page's tab, go into the cart. */
    @Test
    public void addsGoodsOfOneWeightFromTheTab() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000615");
        HomeFastStoreActivity home = storePage();
        OrderScreens.tap(addOf(goodsTab(home), "西红柿"));
        waitUntil(() -> user.list("cart").size() == 1);
        assertEquals("5001", user.list("cart").get(0).get("goods_id").getAsString());
    }

    /** The tab screen with its store home turned to 邻里生鲜店's page, whose first tab shows its goods. */
    private HomeFastStoreActivity storePage() throws Exception {
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("");
        FastStoreParser.isOffline = false;
        FastStoreParser.isBusy = false;
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        home.findViewById(R.id.arrivehome_homepager).performClick();
        final RecyclerView stores = (RecyclerView) storeHome(home).getView().findViewById(R.id.show_nearby_store_listview);
        waitUntil(() -> located[0] > 0 && rowOf(stores, "邻里生鲜店") != null);
        OrderScreens.tap(rowOf(stores, "邻里生鲜店").findViewById(R.id.list_ll));
        waitUntilShown(home, "西红柿");
        return home;
    }

    /** The rows of the more goods the tab's store row opens, once they show the tomatoes. */
    private static RecyclerView moreGoods(HomeFastStoreActivity home) throws Exception {
        shadowOf(home).clearNextStartedActivities();
        goodsTab(home).findViewById(R.id.home_other_item_moer_rl).performClick();
        OtherGoodsShowActivity goods = Robolectric.buildActivity(OtherGoodsShowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final RecyclerView rows = ((PullLoadMoreRecyclerView) goods.findViewById(R.id.other_goods_rc)).getRecyclerView();
        waitUntil(() -> rowOf(rows, "西红柿") != null);
        return rows;
    }

    private static JsonObject weight(String modId, String weight, String price) {
        JsonObject w = new JsonObject();
        w.addProperty("mod_id", modId);
        w.addProperty("goods_weight", weight);
        w.addProperty("goods_num", "100");
        w.addProperty("market_price", price);
        w.addProperty("shop_price", price);
        w.addProperty("sell_num", "0");
        return w;
    }

    /** The add button of the goods row showing the name, in the goods tab on show. */
    private static View addOf(View tab, String name) {
        java.util.ArrayList<View> adds = new java.util.ArrayList<>();
        tab.findViewsWithText(adds, name, View.FIND_VIEWS_WITH_TEXT);
        for (View shown : adds) {
            for (View row = shown; row.getParent() instanceof View; row = (View) row.getParent()) {
                View add = row.findViewById(R.id.other_item_add_img);
                if (add != null) {
                    return add;
                }
            }
        }
        throw new AssertionError(name + " not in the tab: " + text(tab));
    }

    /** The row of the store list whose store has the name. */
    private static int rowOf(ListView list, String name) {
        for (int i = 0; i < OrderScreens.adapter(list).getCount(); i++) {
            if (name.equals(((StoreInfoEntity) OrderScreens.adapter(list).getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the store list's row of the store with the name, scrolled to it first, as a finger would (the list's header is row 0). */
    private static void tapRow(ListView list, String name) throws Exception {
        int position = rowOf(list, name);
        OrderScreens.row(list, position);
        com.norraren.sousoudaojia.Entries.tapCell(list, position + 1);
    }

    /** The store home the tab screen shows. */
    static StoreHomeFragment storeHome(HomeFastStoreActivity home) {
        for (android.support.v4.app.Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof StoreHomeFragment && page.getUserVisibleHint()) {
                return (StoreHomeFragment) page;
            }
        }
        throw new AssertionError("the store home is not shown");
    }

    /** What the goods tab on show lists ("" while none is). */
    private static String goodsShown(HomeFastStoreActivity home) {
        View tab = goodsTab(home);
        return tab == null ? "" : text(tab.findViewById(R.id.fragment_simple_recycler));
    }

    /** The goods tab on show, or null. */
    private static View goodsTab(HomeFastStoreActivity home) {
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FastStoreGoodsFragment && tab.getUserVisibleHint() && tab.getView() != null) {
                return tab.getView();
            }
        }
        return null;
    }

    /** Waits (the tab loads a moment after it shows) until the goods tab on show lists the name. */
    private static void waitUntilShown(HomeFastStoreActivity home, String name) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return goodsShown(home).contains(name);
        });
    }

    /** Scrolls the list down to the row showing name, as the user would; null if no row shows it. */
    private static View rowOf(RecyclerView list, String name) {
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.isShown() && text(holder.itemView).contains(name)) {
                return holder.itemView;
            }
        }
        return null;
    }
}
