/*
 * Tests the store search screen. The first test opens the screen from the home title's search bar
 * using the intent the home recorded, types a word and polls the unwrapped adapter for two
 * suggestions. It then checks that text containing an emoji is cleared with a toast, presses Enter
 * and waits for a new adapter holding a single store. The second test overrides the search route
 * to answer with ten stores and checks that a full page gets a footer offering more. rows()
 * unwraps a HeaderViewListAdapter so that counts leave out header and footer views.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST3: search stores, from the home's search bar: names suggested while typing, an emoji refused, then a search by goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchStoreActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void suggestsStoresThenFindsTheStoresSellingAGood() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000603");
        // The home's search bar in its title.
        HomeFastStoreActivity home = OrderScreens.home();
        Screens.rearmClicks();
        home.findViewById(R.id.apsm_store_title_click_ll).performClick();
        // OrderScreens.started gives the intent the home sent for SearchStoreActivity, so the
        // screen is built with exactly what the app passed.
        SearchStoreActivity screen = Robolectric.buildActivity(SearchStoreActivity.class,
                OrderScreens.started(home, "SearchStoreActivity")).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final ListView list = (ListView) screen.findViewById(R.id.storeListView);

        // Every change of text asks for suggestions, and this single character already matches two
        // stores.
        box.setText("店");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // rows() is null until the first answer sets an adapter.
                return rows(list) != null && rows(list).getCount() == 2;
            }
        });
        String shown = Screens.text(rows(list).getView(0, null, list)) + Screens.text(rows(list).getView(1, null, list));
        assertTrue(shown, shown.contains("邻里生鲜店") && shown.contains("城东花店"));

        // The escaped surrogate pair is an emoji; the screen refuses it and empties the whole box,
        // not just the emoji.
        box.setText("苹果\uD83C\uDF4E");
        assertEquals("不支持输入表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("", box.getText().toString());

        box.setText("苹果");
        // typing asks for store suggestions (none hold the word): let that answer in before the search's
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.nodataLinear).getVisibility() == View.VISIBLE;
            }
        });
        // Enter runs the search by goods; only a key-down event is dispatched.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Keeps the suggestion adapter so the wait below accepts only a replacement, because the
        // search sets a new adapter instead of refilling the old one.
        final ListAdapter before = rows(list);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) != before && rows(list) != null && rows(list).getCount() == 1;
            }
        });
        String row = Screens.text(rows(list).getView(0, null, list));
        assertTrue(row, row.contains("邻里生鲜店"));
        // The list is shown again after the empty suggestion answer had brought up nodataLinear.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aFullFirstPageOffersMore() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000604");
        // Overrides the search route for this test only, giving the stores ids 900 to 909 and
        // numbered names.
        backend.server().route("/Soustore/UserStore/search_store", call -> { // ten stores: a full page
            JsonArray stores = new JsonArray();
            for (int i = 0; i < 10; i++) {
                JsonObject store = new JsonObject();
                store.addProperty("store_id", String.valueOf(900 + i));
                store.addProperty("name", "便利店" + i);
                stores.add(store);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("", "1");
            reply.addProperty("rt", 1);
            reply.add("data", stores);
            call.json(reply);
        });
        SearchStoreActivity screen = Robolectric.buildActivity(SearchStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchStoreActivity.class)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.storeListView);
        ((EditText) screen.findViewById(R.id.in_search_editext)).setText("店");
        // Ten rows mean the first page came back full; the next assertion reads the raw adapter
        // because it wants the footer row itself.
        Screens.waitUntil(() -> rows(list) != null && rows(list).getCount() == 10);
        // more may follow, so the list's footer offers them
        assertEquals("查看更多\n", Screens.text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)));
    }

    /**
     * Returns the wrapped adapter when the list has headers or footers, otherwise the adapter as
     * it is, and null while no adapter is set.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
