/*
 * Follows a signed-in user from the home screen's categories tab through the order sheet, the
 * address picker and the call-now button. It checks both the intent that opens the waiting screen
 * and the order the server stored. No activity is started for real: each next screen is built by
 * hand from the intent the previous one recorded, and the picker's result is fed back with
 * receiveResult. Preferences, the contacts permission and the saved address are all prepared
 * before any screen is built. Screens.rearmClicks is called before each of the two clicks on the
 * sheet.
 */
package com.norraren.sousoudaojia.newhome.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.ServiceAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV4: from the door home's categories a signed-in user calls a service now to a saved address picked on the
 * address screen: the order reaches the server with that place and the waiting screen opens there.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderSheetActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void callingNowSendsTheOrderToThePickedPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signedIn returns the server-side user, whose lists the test fills beforehand and reads
        // afterwards.
        User user = UserScreens.signedIn(backend.server(), "13800000004");
        AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        AppPreferences.getInstance(app).setCity("北京市");
        // Robolectric grants READ_CONTACTS to the application, so a check for that permission
        // passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        JsonObject saved = new JsonObject(); // an address the user saved earlier
        saved.addProperty("aid", "41");
        saved.addProperty("city", "北京市西城区");
        saved.addProperty("address", "复兴门内大街 8 号");
        saved.addProperty("longitude", "116.366");
        saved.addProperty("latitude", "39.907");
        saved.addProperty("is_default", "1");
        // The address is added to the user's address list on the server before the picker loads,
        // so the picker shows exactly one row, which the wait below relies on.
        user.list(UserRoutes.ADDRESSES).add(saved);

        QuavaNorHomeActivity home = Robolectric.buildActivity(QuavaNorHomeActivity.class,
                new Intent(app, QuavaNorHomeActivity.class)).setup().get();
        home.findViewById(R.id.arrivehome_classify).performClick(); // the categories tab
        final ExpandableListView all = (ExpandableListView) home.findViewById(R.id.arrvie_classify_expandablelistview);
        Screens.waitUntil(() -> all.getExpandableListAdapter() != null && all.getExpandableListAdapter().getGroupCount() > 0);
        // The list is measured 1080 wide and up to 1920 high, then laid out by hand, so that the
        // first group's grid has child views for getChildAt(0) below.
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        all.layout(0, 0, 1080, 1920);
        GridView firstGroup = (GridView) all.findViewById(R.id.child_gridview);
        // The first cell of the first group; its title is what the stored order's content is
        // checked against at the end.
        firstGroup.performItemClick(firstGroup.getChildAt(0), 0, firstGroup.getItemIdAtPosition(0)); // 空调维修
        Intent sheetIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewOrderSheetActivity.class.getName(), sheetIntent.getComponent().getClassName());
        // The sheet is built from the recorded intent, so it receives exactly the extras the home
        // screen put.
        final NewOrderSheetActivity sheet = Robolectric.buildActivity(NewOrderSheetActivity.class, sheetIntent).setup().get();

        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_gps_rl).performClick();
        // The sheet asks for the address with startActivityForResult. The recorded request intent
        // is kept so the result can be delivered back for that same request.
        Intent pick = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(ServiceAddressActivity.class.getName(), pick.getComponent().getClassName());
        final ServiceAddressActivity addresses = Robolectric.buildActivity(ServiceAddressActivity.class, pick).setup().get();
        final ListView list = (ListView) addresses.findViewById(R.id.address_lv);
        // The list has a header, so its adapter is a HeaderViewListAdapter. The wait counts only
        // the wrapped rows, which must be exactly the one saved address.
        Screens.waitUntil(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        // measure(0, 0) passes unspecified specs. After layout the list has child views: child 0
        // is the header and child 1 the address row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1)); // the row under the list's header
        // The picker's result code and intent go to the sheet as if the picker had finished.
        shadowOf(sheet).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        // Clears the recorded starts, so the next one read is the one the call-now click causes.
        shadowOf(sheet).clearNextStartedActivities();

        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_phone).performClick();
        final Intent[] next = new Intent[1];
        // The click leads to a server request, so the test polls until the sheet records a start.
        // The one-element array lets the lambda hand the intent out.
        UserScreens.waitUntil(() -> (next[0] = shadowOf(sheet).getNextStartedActivity()) != null);

        assertEquals(SendOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // 39.907 is the saved address's latitude, not the 39.915119 stored as the located
        // position, so the picked place was used.
        assertEquals("39.907", next[0].getStringExtra("latitude"));
        // Exactly one order was stored. Its content matches the clicked category, and its address
        // and latitude match the saved address.
        assertEquals(1, user.list("service_orders").size());
        JsonObject order = user.list("service_orders").get(0);
        assertEquals("空调维修", order.get("content").getAsString());
        assertEquals("1211", order.get("service_type").getAsString());
        assertEquals("复兴门内大街 8 号", order.get("address").getAsString());
        assertEquals("39.907", order.get("latitude").getAsString());
    }
}
