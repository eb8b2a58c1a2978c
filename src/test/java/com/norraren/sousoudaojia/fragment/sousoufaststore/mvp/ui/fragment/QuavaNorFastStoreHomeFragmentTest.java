package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomePagePopupWindowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SelectReceiveAddressActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** ST1: the home tab lists the stores that deliver where the user is; the others open on a tap, one still preparing refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // 720 x 1280 px
public class QuavaNorFastStoreHomeFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nearbyStoresShowAndTheOutOfRangeOnesOpenOnATap() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        waitUntil(() -> text(screen).contains("邻里生鲜店") && text(screen).contains("配送范围外还有2家店铺"));
        assertFalse(text(screen).contains("城东花店"));
        // the third nearby store too: the home scrolled to it, its row shows it and opens it
        assertEquals("2003", OrderScreens.tapNearbyStore(home, "早点铺").getStringExtra("store_id"));

        home.findViewById(R.id.out_distance_num_rl).performClick();
        waitUntil(() -> text(screen).contains("城东花店") && text(screen).contains("点击收起"));

        // A store still preparing to open: a tap says so and opens nothing; an open one opens.
        RecyclerView out = (RecyclerView) home.findViewById(R.id.out_distance_store_lv);
        scrollTo(out, 1);
        Screens.rearmClicks();
        row(out, "西郊农场直供").findViewById(R.id.click_view_near_store).performClick();
        assertEquals("店铺正在筹备开业，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(storeOpened(home));
        scrollTo(out, 0);
        Screens.rearmClicks();
        row(out, "城东花店").findViewById(R.id.click_view_near_store).performClick();
        assertEquals("2004", storeOpened(home).getStringExtra("store_id"));

        // The title's menu lists the recommended entries; a tap on one is taken and closes the menu.
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_store_title_more_rl).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView entries = (RecyclerView) menu.getContentView().findViewById(R.id.new_home_top_recom_lv);
        entries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 1080, 1920);
        assertEquals(3, entries.getAdapter().getItemCount());
        assertEquals("生鲜果蔬\n", text(entries.getChildAt(0)));
        Screens.rearmClicks();
        entries.getChildAt(0).findViewById(R.id.home_app_list_click_ll).performClick();
        assertFalse(menu.isShowing());
    }

    /**
     * ST1: the title's address opens the saved delivery addresses; one is deleted from its row, another picked, and
     * the home shows where it delivers now.
     */
    @Test
    public void theDeliveryAddressIsPickedFromTheSavedOnes() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000511");
        final List<JsonObject> addresses = user.list(UserRoutes.ADDRESSES);
        addresses.add(address("41", "张三", "幸福路&&1 号"));
        addresses.add(address("42", "李四", "和平街&&8 号"));
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        waitUntil(() -> text(screen).contains("邻里生鲜店"));

        Screens.rearmClicks();
        home.findViewById(R.id.apsm_store_title_address_rl).performClick();
        ShadowActivity.IntentForResult opened = Entries.startedForResult(home);
        assertEquals(SelectReceiveAddressActivity.class.getName(), opened.intent.getComponent().getClassName());
        SelectReceiveAddressActivity choose = Robolectric.buildActivity(SelectReceiveAddressActivity.class, opened.intent).setup().get();
        ListView list = (ListView) choose.findViewById(R.id.select_receive_address_lv);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张三\n13800000511\n幸福路 1 号\n删除\n", text(first));

        first.findViewById(R.id.deleteAddressbtn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, addresses.size());
        View second = list.getAdapter().getView(0, null, list);
        assertEquals("李四\n13800000511\n和平街 8 号\n删除\n", text(second));

        list.performItemClick(second, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        Intent picked = shadowOf(choose).getResultIntent();
        assertEquals("和平街 8 号", picked.getStringExtra("name"));
        shadowOf(home).receiveResult(opened.intent, Activity.RESULT_OK, picked);
        assertEquals("和平街 8 号", ((TextView) home.findViewById(R.id.apsm_store_title_address_tv)).getText().toString());
    }

    private static JsonObject address(String aid, String name, String address) {
        JsonObject o = new JsonObject();
        o.addProperty("aid", aid);
        o.addProperty("name", name);
        o.addProperty("mobile", "13800000511");
        o.addProperty("address", address);
        o.addProperty("city", "北京市");
        o.addProperty("longitude", "116.4030");
        o.addProperty("latitude", "39.9140");
        o.addProperty("is_default", "0");
        return o;
    }

    /**
     * ST1 signed in: the home shows its banners and entry icons, and gives the user the coupons of the stores near by
     * (each once: a second visit gives none), listed in its popup; a coupon's button opens its store; a tapped banner's
     * click is counted under its id.
     */
    @Test
    public void bannersIconsAndTheCouponsTheUserGets() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000011");
        HomeFastStoreActivity home = OrderScreens.home();
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.home_apsm_home_banner)).getChildAt(0);
        waitUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_apsm_home_banner_rl).getVisibility());
        RecyclerView icons = (RecyclerView) home.findViewById(R.id.newhomepage_fast_rv);
        waitUntil(() -> text(icons).contains("生鲜") && text(icons).contains("拼团"));
        View picture = icons.getChildAt(0).findViewById(R.id.item_home_grid_image);
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 0 && picture.getWidth() == picture.getHeight());

        Intent popup = OrderScreens.started(home, "HomePagePopupWindowActivity");
        HomePagePopupWindowActivity coupons = Robolectric.buildActivity(HomePagePopupWindowActivity.class, popup).setup().get();
        android.widget.ListView list = (android.widget.ListView) coupons.findViewById(R.id.home_page_popup_window_lv);
        assertEquals(2, list.getAdapter().getCount());
        View market = list.getAdapter().getView(0, null, list);
        assertTrue(text(market), text(market).contains("便民超市") && text(market).contains("满50可用"));
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("邻里生鲜店"));
        assertEquals(2, user.list(PromoterRoutes.RED_PACKETS).size());
        market.findViewById(R.id.homePagePopupWindowItemToUserTheTv).performClick();
        assertEquals("2002", OrderScreens.started(coupons, "FastStoreHomeDetailsActivity").getStringExtra("store_id"));

        // The home again: the coupons were given already.
        final java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        final com.norraren.backend.BackendServer.Route receive = backend.server().routeFor("/Soustore/UserNewIndex/receive_coupon");
        backend.server().route("/Soustore/UserNewIndex/receive_coupon", call -> {
            receive.answer(call);
            asked.incrementAndGet();
        });
        HomeFastStoreActivity again = OrderScreens.home();
        waitUntil(() -> asked.get() > 0);
        Thread.sleep(200); // the answer reaches the home
        waitUntil(() -> true);
        for (Intent next = shadowOf(again).getNextStartedActivity(); next != null; next = shadowOf(again).getNextStartedActivity()) {
            assertFalse(next.getComponent().getClassName().endsWith("HomePagePopupWindowActivity"));
        }
        assertEquals(2, user.list(PromoterRoutes.RED_PACKETS).size());

        // A tap on a banner counts a click of that banner.
        final List<String> counted = new java.util.concurrent.CopyOnWriteArrayList<>();
        final com.norraren.backend.BackendServer.Route count = backend.server().routeFor("/Soustore/UserNewIndex/add_click_num");
        backend.server().route("/Soustore/UserNewIndex/add_click_num", call -> {
            counted.add(call.text("banner_id", ""));
            count.answer(call);
        });
        Screens.rearmClicks();
        banners.getChildAt(0).performClick();
        waitUntil(() -> !counted.isEmpty());
        assertTrue(counted.toString(), counted.get(0).matches("10[12]"));
    }

    /** ST1: the home's title bar is its row under the status bar's height, its own height no overflowed number. */
    @Test
    public void theTitleBarIsItsRowUnderTheStatusBar() throws Exception {
        View title = OrderScreens.home().findViewById(R.id.apsm_store_home_title_rl);
        assertTrue(String.valueOf(title.getLayoutParams().height), title.getLayoutParams().height >= android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(title.getPaddingTop() + title.findViewById(R.id.apsm_store_title_address_rl).getHeight(), title.getHeight());
    }

    /** The store page started since the last look, if any (the home may also start its popup). */
    private static Intent storeOpened(HomeFastStoreActivity home) {
        Intent opened = null;
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            if (FastStoreHomeDetailsActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened = next;
            }
        }
        return opened;
    }

    /** Brings a row of the list into view (here the list lays out one row at a time). */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** The row of the list showing the name. */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not shown: " + text(list));
    }
}
