package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ST8: search goods in a store, from its page's search bar: an empty search refused, a search with no match, then one that finds two goods. */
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
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_search));
        SearchGoodActivity screen = Robolectric.buildActivity(SearchGoodActivity.class,
                OrderScreens.started(store, "SearchGoodActivity")).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final GridView goods = (GridView) screen.findViewById(R.id.goodGridView);
        final View noData = screen.findViewById(R.id.nodataLinear);

        box.setText("   ");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("输入的内容为空", ShadowToast.getTextOfLatestToast());

        box.setText("榴莲");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });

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
    }
}
