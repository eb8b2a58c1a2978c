/*
 * Robolectric tests drive the store's goods search screen against the backend that BackendRule
 * runs, reaching it as a user would: sign in, open the home, tap a nearby store, tap that page's
 * search bar, then build the screen from the intent the store page started. Each test types into
 * the search box and sends enter key events, then polls with Screens.waitUntil, since answers come
 * off the main thread. Two tests wrap the search route with a handler that holds each call on a
 * latch before passing it to the route's earlier handler, to choose when answers arrive. The cell
 * helper scrolls the grid so a cell is laid out before it is tapped.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** ST8: search goods in a store, from its page's search bar: an empty search refused, a search with no match, then one that finds two goods; one of them put in the cart past the store's 满30减5. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void findsTheStoresGoodsByName() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000608");
        // The search bar of the store page opened from the home.
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        // The store's name on its page is awaited before the search bar is tapped, so the tap
        // lands on a page that has loaded.
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_search));
        // Built from the intent the store page started after the tap, not from one made by hand.
        SearchGoodActivity screen = Robolectric.buildActivity(SearchGoodActivity.class,
                OrderScreens.started(store, "SearchGoodActivity")).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final GridView goods = (GridView) screen.findViewById(R.id.goodGridView);
        final View noData = screen.findViewById(R.id.nodataLinear);

        // Only spaces: the refusal is a toast, read at once with no wait.
        box.setText("   ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("输入的内容为空", ShadowToast.getTextOfLatestToast());

        // A name no goods in the store carry: the no-data view must come up.
        box.setText("榴莲");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });

        // "红" is in both 西红柿 and 红富士苹果, so exactly two goods match; the rows are read from fresh
        // adapter views at 0 and 1, which need not be on screen.
        box.setText("红");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getVisibility() == View.VISIBLE && goods.getAdapter() != null && goods.getAdapter().getCount() == 2;
            }
        });
        String rows = Screens.text(goods.getAdapter().getView(0, null, goods)) + Screens.text(goods.getAdapter().getView(1, null, goods));
        assertTrue(rows, rows.contains("西红柿") && rows.contains("红富士苹果"));
        assertEquals(View.GONE, noData.getVisibility());

        // Four apples put in the cart from their cell pass 满30减5 (39.60): the bar totals the price after it and strikes the original.
        final TextView count = (TextView) screen.findViewById(R.id.goods_show_number_tv);
        // Each tap waits for the count to show n before the next, so no tap lands while an earlier
        // add is unanswered. Four apples at 9.90 are 39.60, past 30, so 5 off gives 34.60, which
        // the bar shows as "共￥34.6".
        for (int n = 1; n <= 4; n++) {
            OrderScreens.tap(cell(goods, "红富士苹果").findViewById(R.id.add_img));
            final String shown = String.valueOf(n);
            Screens.waitUntil(() -> shown.equals(count.getText().toString()));
        }
        assertEquals("共￥34.6", ((TextView) screen.findViewById(R.id.shoppCartTv)).getText().toString());
        final TextView original = (TextView) screen.findViewById(R.id.discountTv);
        assertTrue(original.isShown() && (original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥39.60", original.getText().toString());
    }

    /** The enter key pressed and released once on the box: one search is sent. */
    @Test
    public void oneEnterPressSearchesOnce() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000609");
        final AtomicInteger searches = new AtomicInteger();
        final CountDownLatch second = new CountDownLatch(1);
        // The route's handler is taken before the override so the wrapper can still answer with
        // the backend's goods.
        final BackendServer.Route search = backend.server().routeFor("/Soustore/Usergoods/index_goods_search");
        // The first search is answered once a second one has come in, or after 2 s without one.
        backend.server().route("/Soustore/Usergoods/index_goods_search", call -> {
            // The first search waits up to 2 s on the latch; any later search releases it. So a
            // second search sent by the same key presses is counted before the first answer fills
            // the grid.
            if (searches.incrementAndGet() == 1) {
                second.await(2, TimeUnit.SECONDS);
            } else {
                second.countDown();
            }
            search.answer(call);
        });
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_search));
        SearchGoodActivity screen = Robolectric.buildActivity(SearchGoodActivity.class,
                OrderScreens.started(store, "SearchGoodActivity")).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final GridView goods = (GridView) screen.findViewById(R.id.goodGridView);

        // A full press, down then up, of one enter key: only one of the two events may start a
        // search.
        box.setText("红");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(() -> goods.getVisibility() == View.VISIBLE && goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
        // With one search the grid fills only after the 2 s wait; by then any second search would
        // have been counted.
        assertEquals(1, searches.get());
    }

    /** The screen closed while its search waits for the answer: the search is cancelled, its answer fills no list. */
    @Test
    public void closingTheScreenCancelsAnUnansweredSearch() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000610");
        // asked tells the test the search has reached the server; answer holds its reply up to 5
        // s.
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch answer = new CountDownLatch(1);
        final BackendServer.Route search = backend.server().routeFor("/Soustore/Usergoods/index_goods_search");
        backend.server().route("/Soustore/Usergoods/index_goods_search", call -> {
            asked.countDown();
            answer.await(5, TimeUnit.SECONDS);
            search.answer(call);
        });
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_search));
        org.robolectric.android.controller.ActivityController<SearchGoodActivity> controller = Robolectric.buildActivity(SearchGoodActivity.class,
                OrderScreens.started(store, "SearchGoodActivity")).setup();
        final EditText box = (EditText) controller.get().findViewById(R.id.in_search_editext);
        final GridView goods = (GridView) controller.get().findViewById(R.id.goodGridView);
        box.setText("红");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The screen is closed only once its search is known to be at the server and still
        // unanswered.
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        // The screen goes through pause, stop and destroy before its answer is released.
        controller.pause().stop().destroy();
        answer.countDown();
        // 100 rounds of idling the main looper with 20 ms sleeps, about 2 s, give a late answer
        // time to come back and be posted before the grid is checked.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Either no adapter was ever set or it holds no goods: the answer filled nothing.
        assertTrue(goods.getAdapter() == null || goods.getAdapter().getCount() == 0);
    }

    /** Issue 90: an apple put in the cart from its cell, whose details the user opens before the server answers the add. */
    @Test
    public void addsToTheCartWhenTheGoodsIsOpenedBeforeTheAnswer() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000608");
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_search));
        SearchGoodActivity screen = Robolectric.buildActivity(SearchGoodActivity.class,
                OrderScreens.started(store, "SearchGoodActivity")).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final GridView goods = (GridView) screen.findViewById(R.id.goodGridView);
        box.setText("红");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(() -> goods.getVisibility() == View.VISIBLE && goods.getAdapter() != null && goods.getAdapter().getCount() == 2);

        // The cell is found and scrolled into view before the tap, since its add button must be
        // laid out to be clicked.
        View apple = cell(goods, "红富士苹果");
        OrderScreens.tap(apple.findViewById(R.id.add_img));
        // The add's tap and the click on the cell run in the same main-looper turn, so the details
        // screen is started before the add's answer is handled.
        apple.performClick(); // at once: the main looper has not run the answer yet
        assertEquals(GoodsDetailsActi.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        final TextView count = (TextView) screen.findViewById(R.id.goods_show_number_tv);
        // The count reaching 1 after the details screen was started shows the add still lands.
        Screens.waitUntil(() -> "1".equals(count.getText().toString()));
    }

    /** The grid's cell naming the goods, the grid scrolled to it as a finger would (a frame let pass until it is laid out). */
    private static View cell(final GridView goods, final String name) throws Exception {
        // Every adapter item is rendered and searched for the name; the loop does not stop, so the
        // grid is moved to the last matching index.
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            if (Screens.text(goods.getAdapter().getView(i, null, goods)).contains(name)) {
                goods.setSelection(i);
            }
        }
        final View[] found = new View[1];
        // Each round lets the main looper run 100 ms, enough for the grid to lay out after
        // setSelection, then looks among the laid-out children only.
        Screens.waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < goods.getChildCount(); i++) {
                // Later matching children overwrite earlier ones, so the last matching child on
                // screen is returned.
                found[0] = Screens.text(goods.getChildAt(i)).contains(name) ? goods.getChildAt(i) : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }
}
