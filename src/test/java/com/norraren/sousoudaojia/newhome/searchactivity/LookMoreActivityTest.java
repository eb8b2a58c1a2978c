/*
 * Drives the more-services screen inside Robolectric. It signs a user in on the backend and stores
 * a location, then launches the screen with the extras it reads and waits until the list has
 * laid-out rows. It checks one row's number and another row's title, then clicks that row and
 * checks that the order sheet is started with the row's title and type.
 */
package com.norraren.sousoudaojia.newhome.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/** SV2: "more services" of a trade lists its services with the providers nearby; one opens the order sheet. */
@RunWith(RobolectricTestRunner.class)
public class LookMoreActivityTest {

    /**
     * A fresh backend for this test, on which UserScreens.signedIn registers the user before the
     * screen is built.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheTradesServicesAndOrdersOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000002");
        // Latitude and longitude are stored as strings before the activity is built, so they are
        // already in place when the screen first loads.
        AppPreferences.getInstance(app).setLatitude("39.915119");
        AppPreferences.getInstance(app).setLongitude("116.403963");

        // Every extra is put, even the empty ones, and the industry list is passed as an empty
        // list rather than left out.
        Intent intent = new Intent(app, LookMoreActivity.class).putExtra("industryList", new ArrayList<HashMap<String, String>>())
                .putExtra("service_id", "12").putExtra("city_id", "1").putExtra("data_title", "家电维修")
                .putExtra("data_desc", "").putExtra("data_icon", "").putExtra("label", "");
        final LookMoreActivity more = Robolectric.buildActivity(LookMoreActivity.class, intent).setup().get();
        final ListView list = (ListView) more.findViewById(R.id.listView);
        // Rows arrive asynchronously. The wait therefore needs both adapter data (more than three
        // items) and at least three laid-out children before getChildAt(1) and getChildAt(2) are
        // used.
        Screens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame passes: the list lays out its rows
            return list.getAdapter() != null && list.getAdapter().getCount() > 3 && list.getChildCount() > 2;
        });
        assertEquals("1", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.inserch_item_number_tv)).getText().toString());

        assertEquals("洗衣机维修", ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.inserch_item_tv)).getText().toString());
        // performItemClick with the child, its position and its id runs the list's item listener
        // as a tap would; the shadow records the resulting start instead of launching it.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("洗衣机维修", next.getStringExtra("item"));
        // The type extra is compared as a string.
        assertEquals("1212", next.getStringExtra("type"));
    }
}
