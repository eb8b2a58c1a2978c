package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ST2: choose a nearby store: the stores near the user, nearest first; a store not open yet is refused, tapping
 * an open one makes it the user's store.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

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
        org.xutils.x.Ext.init(RuntimeEnvironment.getApplication());
        OrderScreens.freshStoreInfo();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLongitude("116.4095");
        prefs.setLatitude("39.9121");
        // The store home's title opens it so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivity.class);
        final StoreListActivity screen = Robolectric.buildActivity(StoreListActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.storeListView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderScreens.adapter(list).getCount() == 5
                        && ((TextView) screen.findViewById(R.id.trumpet_tv)).getText().length() > 0;
            }
        });
        BaseAdapter stores = OrderScreens.adapter(list);
        assertEquals("便民超市", ((StoreInfoEntity) stores.getItem(0)).getName());
        assertEquals("西郊农场直供", ((StoreInfoEntity) stores.getItem(4)).getName());

        // A store still getting ready to open (row 5: the list's header is row 0) can't be chosen: the screen stays.
        StoreInfoSP storeInfo = StoreInfoSP.getInstance(RuntimeEnvironment.getApplication());
        String kept = storeInfo.getStoreId();
        android.view.View closedRow = stores.getView(4, null, list);
        assertTrue(Screens.text(closedRow), Screens.text(closedRow).contains("筹备开业"));
        list.performItemClick(closedRow, 5, 5);
        assertEquals(kept, storeInfo.getStoreId());
        assertFalse(screen.isFinishing());

        // Row 1 is the first store.
        list.performItemClick(null, 1, 1);
        assertEquals("2002", StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).getStoreId());
        assertEquals("便民超市", StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).getStoreName());
        assertTrue(screen.isFinishing());
    }
}
