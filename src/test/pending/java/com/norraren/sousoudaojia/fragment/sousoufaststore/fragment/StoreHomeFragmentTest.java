package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * ST2: the store home in list mode: with no store chosen yet, the nearby stores are listed;
 * tapping one makes it the user's store and the home turns to that store's page.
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
        x.Ext.init(RuntimeEnvironment.getApplication()); // as the splash does
        OrderScreens.freshStoreInfo();
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setStoreId("");
        FastStoreParser.isOffline = false;
        // The screens of earlier tests still listen to the process-wide cart events; this one starts without them.
        com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager.instance = null;
        FastStoreParser.isBusy = false;
        // The home tab host it casts its activity to.
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        final StoreHomeFragment fragment = new StoreHomeFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.show_nearby_store_listview);
        waitUntil(() -> rows(list).contains("便民超市") && rows(list).contains("西郊农场直供"));
        assertEquals("邻里优选商店", ((TextView) fragment.getView().findViewById(R.id.title_tv)).getText().toString());

        View row = rowOf(list, "便民超市");
        assertNotNull(row);
        OrderScreens.tap(row.findViewById(R.id.list_ll));
        final View nearbyList = fragment.getView().findViewById(R.id.no_store_ll);
        waitUntil(() -> nearbyList.getVisibility() == View.GONE);
        assertEquals("2002", StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).getStoreId());
        assertEquals("便民超市", StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).getStoreName());
    }

    /** The texts of the list's rows, laid out on a tall screen so that all of them exist. */
    private static String rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return text(list);
    }

    private static View rowOf(RecyclerView list, String name) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof ViewGroup && text(child).contains(name)) {
                return child;
            }
        }
        return null;
    }
}
