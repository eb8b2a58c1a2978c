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

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ST3: search stores: names suggested while typing, an emoji refused, then a search by goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchStoreActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void suggestsStoresThenFindsTheStoresSellingAGood() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000603");
        // The fast-store home's search bar starts it so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchStoreActivity.class);
        SearchStoreActivity screen = Robolectric.buildActivity(SearchStoreActivity.class, intent).setup().get();
        final EditText box = (EditText) screen.findViewById(R.id.in_search_editext);
        final ListView list = (ListView) screen.findViewById(R.id.storeListView);

        box.setText("店");
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) != null && rows(list).getCount() == 2;
            }
        });
        String shown = Screens.text(rows(list).getView(0, null, list)) + Screens.text(rows(list).getView(1, null, list));
        assertTrue(shown, shown.contains("邻里生鲜店") && shown.contains("城东花店"));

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
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        final ListAdapter before = rows(list);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) != before && rows(list) != null && rows(list).getCount() == 1;
            }
        });
        String row = Screens.text(rows(list).getView(0, null, list));
        assertTrue(row, row.contains("邻里生鲜店"));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
