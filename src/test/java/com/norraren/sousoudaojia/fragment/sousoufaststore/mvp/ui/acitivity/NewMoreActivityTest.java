/*
 * Starts the offer section directly with the intent extras it reads and waits until its two store
 * rows load. It checks their order and offer lines, that the store without offers is left out, and
 * that tapping a row opens that store's page with its id.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * ST4: the offer section (nothing in the app starts it; started as Android would, with the extras it reads): the
 * stores with goods below their market price, nearest first, each with those goods at the offer price; a store
 * without offers is left out; a store opened from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMoreActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheStoresWithOffersNearestFirst() throws Exception {
        // xUtils is initialised with the test application before the screen is built.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // cheap_type 4 with an empty cheap_str, plus the coordinates from which the shown
        // distances are measured.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMoreActivity.class)
                .putExtra("cheap_type", "4").putExtra("cheap_str", "").putExtra("longitude", "116.4030").putExtra("latitude", "39.9140");
        final NewMoreActivity screen = Robolectric.buildActivity(NewMoreActivity.class, intent).setup().get();
        final RecyclerView stores = (RecyclerView) screen.findViewById(R.id.showMoreRecyclerView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits for two rows and an offer goods name, so both rows are bound
                // before their text is read.
                return stores.getChildCount() == 2 && Screens.text(stores).contains("洗衣液");
            }
        });
        assertEquals("优惠专区", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        String first = Screens.text(stores.getChildAt(0));
        String second = Screens.text(stores.getChildAt(1));
        // The nearest store comes first at 0.1 km, with market price 12.00 and offer price 9.90.
        assertTrue(first, first.startsWith("邻里生鲜店\n￥20元起送\n距离:0.1km\n") && first.contains("红富士苹果\n￥12.00\n￥9.90\n特价"));
        assertTrue(second, second.startsWith("便民超市\n￥15元起送\n") && second.contains("原味薯片\n￥9.90\n￥8.50\n特价"));
        // The store without offers is not listed at all.
        assertTrue(!Screens.text(stores).contains("早点铺"));

        stores.getChildAt(1).findViewById(R.id.newMoreItemRl).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FastStoreHomeDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The second row opens store 2002.
        assertEquals("2002", opened.getStringExtra("store_id"));
    }
}
