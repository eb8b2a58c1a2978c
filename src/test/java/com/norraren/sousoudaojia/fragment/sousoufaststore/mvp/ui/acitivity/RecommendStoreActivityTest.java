/*
 * Drives the recommended-stores screen in Robolectric against the fake backend from BackendRule. A
 * position is stored in preferences and the activity is built with a plain intent, then the test
 * polls until the adapter holds five rows and reads their text to check order and layout. It
 * scrolls to the footer, taps it and advances the main looper so the delayed request runs, then
 * checks that the end marker shows while the count stays at five. Last it scrolls back and taps a
 * row, reading the intent that was started. The footer and row helpers search only the list's
 * attached children, so the wanted view must be scrolled into place first.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.view.XListView;
import com.norraren.sousoudaojia.view.XListViewFooter;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * ST4: the recommended stores (nothing in the app starts the screen; started as Android would): every store near
 * the user's position, nearest first; asking for more past the last page turns load-more off and shows the list's
 * end; a store opened from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendStoreActivityTest {

    /**
     * Each test gets the fake backend through this rule, and its answers decide which stores
     * appear.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheStoresNearestFirstToTheEnd() throws Exception {
        // Initialises the xUtils library with the test application before the screen is built.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // The position is stored as strings in the app's preferences before the screen starts, so
        // the first request can carry it.
        AppPreferences position = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        position.setLongitude("116.4030");
        position.setLatitude("39.9140");
        final RecommendStoreActivity screen = Robolectric.buildActivity(RecommendStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendStoreActivity.class)).setup().get();
        final XListView list = (XListView) screen.findViewById(R.id.recommendListView);
        // The answer arrives asynchronously, so this polls until the adapter that
        // OrderScreens.adapter reaches holds all five stores.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderScreens.adapter(list).getCount() == 5;
            }
        });
        // Joins the five rows' text in order so indexOf can compare positions; getView with a null
        // convertView inflates a fresh row each time.
        String rows = "";
        for (int i = 0; i < 5; i++) {
            rows += Screens.text(OrderScreens.adapter(list).getView(i, null, list));
        }
        // 0.1 km, 0.6 km, 0.8 km, then the two farther stores.
        assertTrue(rows, rows.indexOf("邻里生鲜店") < rows.indexOf("便民超市") && rows.indexOf("便民超市") < rows.indexOf("早点铺")
                && rows.indexOf("早点铺") < rows.indexOf("城东花店") && rows.contains("西郊农场直供"));
        // The first row's text lines are the name, the description, the address, then the distance
        // with one decimal and a km suffix.
        assertTrue(rows, rows.startsWith("邻里生鲜店\n蔬菜水果，当日送达\n幸福路 1 号\n距离:0.1km\n"));
        // The bottom marker stays hidden while more pages may still follow.
        assertEquals(View.GONE, screen.findViewById(R.id.bottomTextView).getVisibility());

        // The footer asks for the next page: there is none, so the list says it has ended.
        list.setSelection(list.getCount() - 1);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return footer(list) != null;
            }
        });
        footer(list).performClick();
        // The screen asks 200 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.bottomTextView).getVisibility() == View.VISIBLE;
            }
        });
        // The count stays at five because the empty page added nothing, and the footer's click
        // listener is gone so it cannot ask again.
        assertEquals(5, OrderScreens.adapter(list).getCount());
        assertTrue(!footer(list).hasOnClickListeners());

        // Scrolls back to the top so the first store's row is attached again before row() looks
        // for it.
        list.setSelection(1);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(list, "邻里生鲜店") != null;
            }
        });
        OrderScreens.tap(row(list, "邻里生鲜店").findViewById(R.id.storeRelativeLayout));
        // The shadow records the started intent instead of launching it; the store_id extra must
        // come from the tapped row's store.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastStoreHomeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2001", opened.getStringExtra("store_id"));
    }

    /**
     * Returns the first attached child that is an XListViewFooter, or null while the footer is
     * scrolled out of view.
     */
    private static XListViewFooter footer(XListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof XListViewFooter) {
                return (XListViewFooter) list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Matches the first attached child whose text begins with the name; rows off screen are not
     * children, so they give null.
     */
    private static View row(XListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.text(list.getChildAt(i)).startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
