/*
 * Drives one user's path through the ride-ordering screens under Robolectric, against the server
 * that the backend rule supplies. Each screen is built from the intent the screen before it
 * recorded. Results travel back only when the test hands them over with receiveResult. The shared
 * state is the login and location preferences plus the user's service_orders list on the server:
 * the test edits that list to make the server refuse and then accept an order, and reads it to
 * check what each send posted. The order of steps fixes the list indexes: the earlier open order
 * is 0, the ride is 1 and the driver order is 2.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.CancelOrderActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderTruePhoneList;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.PayDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderTrueActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SV5: from the service catalogue the user calls a ride for someone else to a place searched on the city screen;
 * the order goes out with the passenger's contact, searched and picked in the phone's address book, and the
 * waiting screen opens. While an earlier order is still open the server refuses a new one and the screen says so.
 * Cancelled while waiting, the order takes the reason the user then gives. A service with no end point (the
 * designated driver) is ordered on the order form, which sends it from where the user is.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialThirhActivityTest {

    /**
     * The rule supplies the server the screens talk to; the User it hands out exposes the lists
     * this test edits and reads.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void ordersARideForSomeoneElse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The same phone number is written into the preferences below, so the order form later
        // shows it and the driver order carries it as link_tel.
        User user = UserScreens.signedIn(backend.server(), "13800000005");
        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        com.norraren.sousoudaojia.entity.AppPrefs.getInstance(app).setUserPhone("13800000005");
        AppPreferences prefs = AppPreferences.getInstance(app);
        // The real address set a few lines down is the user's current place; the driver order
        // later expects it, "天安门", as its address.
        prefs.setLatitude("39.915119");
        prefs.setLongitude("116.403963");
        prefs.setCity("北京市");
        prefs.setRealAddress("天安门");
        prefs.setSetLatitude("39.915119"); // where the home's map stood
        prefs.setSetLongitude("116.403963");
        // The contact picker reads the address book, so the permission is granted before any
        // screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // The service catalogue (as the grid home's services tile opens it): the first service's groups.
        SecondHomePagerActivity catalogue = Robolectric.buildActivity(SecondHomePagerActivity.class,
                new Intent(app, SecondHomePagerActivity.class)).setup().get();
        final ExpandableListView groups = (ExpandableListView) catalogue.findViewById(R.id.category_right_gdvv);
        // The catalogue's groups arrive asynchronously; exactly one group is expected before the
        // list is touched.
        Screens.waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 1);
        // Measuring and laying out the list by hand creates its child views, so the grid nested in
        // the first group can be found and its first cell clicked.
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        GridView services = (GridView) groups.findViewById(R.id.right_tv);
        services.performItemClick(services.getChildAt(0), 0, services.getItemIdAtPosition(0)); // 出行
        // getNextStartedActivity removes the intent it returns, so each call consumes one recorded
        // start.
        Intent intent = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(SpecialThirhActivity.class.getName(), intent.getComponent().getClassName());
        // The screen under test is built from the very intent the catalogue sent, so any extras it
        // carries reach it.
        final SpecialThirhActivity screen = Robolectric.buildActivity(SpecialThirhActivity.class, intent).setup().get();
        Screens.waitUntil(() -> Screens.text(screen.getWindow().getDecorView()).contains("代叫车"));

        // The user searches the ride's end on the city screen and picks it.
        screen.findViewById(R.id.quavanor_go_linear_endpoint).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), chooser.getComponent().getClassName());
        final ChooseCityActivity search = Robolectric.buildActivity(ChooseCityActivity.class, chooser).setup().get();
        final ListView places = (ListView) search.findViewById(R.id.lv_poi_address);
        ((EditText) search.findViewById(R.id.et_choose_address_for_order)).setText("故宫博物院");
        // Search results fill in asynchronously; the wait holds until some row shows the typed
        // name.
        Screens.waitUntil(() -> places.getAdapter().getCount() > 0 && Screens.text(places).contains("故宫博物院"));
        // measure(0, 0) asks for unspecified width and height, which is enough for the rows to be
        // created before the first one is clicked.
        places.measure(0, 0);
        places.layout(0, 0, 1080, 1920);
        places.performItemClick(places.getChildAt(0), 0, places.getItemIdAtPosition(0));
        // The chooser's result code and data are handed to the screen by hand; this sets the
        // ride's end, which the posted order later carries as its address.
        shadowOf(screen).receiveResult(chooser, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        // The price's explanation opens the fee breakdown, which goes back on its back arrow.
        screen.findViewById(R.id.quavanor_go_price_explain_text).performClick();
        Intent breakdown = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayDetailsActivity.class.getName(), breakdown.getComponent().getClassName());
        PayDetailsActivity fees = Robolectric.buildActivity(PayDetailsActivity.class, breakdown).setup().get();
        assertEquals("查看明细", ((android.widget.TextView) fees.findViewById(R.id.title_tv)).getText().toString());
        fees.findViewById(R.id.back_img).performClick();
        // The back arrow only finishes the breakdown; nothing is returned to the screen.
        assertTrue(fees.isFinishing());

        // This row starts TaxiOddActivity for a result, and that screen in turn starts the contact
        // picker for its own result.
        screen.findViewById(R.id.quavanor_go_oneself_relative).performClick();
        Intent oddIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        TaxiOddActivity odd = Robolectric.buildActivity(TaxiOddActivity.class, oddIntent).setup().get();
        odd.findViewById(R.id.taxi_odd_person_rl).performClick();
        Intent picker = shadowOf(odd).getNextStartedActivityForResult().intent;
        assertEquals(OrderTruePhoneList.class.getName(), picker.getComponent().getClassName());
        // The phone's address book holds two people; the user searches one and picks her.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        final OrderTruePhoneList book = Robolectric.buildActivity(OrderTruePhoneList.class, picker).setup().get();
        final android.widget.ListView people = (android.widget.ListView) book.findViewById(R.id.order_true_contact_lv);
        Screens.waitUntil(() -> {
            // Each poll advances the main looper by 500 ms, so delayed work on the picker runs
            // before the adapter is checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return people.getAdapter() != null && people.getAdapter().getCount() == 2;
        });
        ((android.widget.EditText) book.findViewById(R.id.order_true_edit_contact)).setText("王");
        // The filter applies at once: typing "王" leaves only the row "王 芳".
        assertEquals(1, people.getAdapter().getCount());
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        people.performItemClick(people.getChildAt(0), 0, people.getItemIdAtPosition(0));
        assertTrue(book.isFinishing());
        // The picker's result goes to the intermediate screen first, and that screen's result then
        // goes to the ride screen, in that order.
        shadowOf(odd).receiveResult(picker, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        odd.findViewById(R.id.tv_right).performClick();
        assertTrue(odd.isFinishing());
        shadowOf(screen).receiveResult(oddIntent, shadowOf(odd).getResultCode(), shadowOf(odd).getResultIntent());

        // Leftover starts are cleared so that the null check after the refusal sees only what the
        // refused tap started.
        shadowOf(screen).clearNextStartedActivities();
        JsonObject open = new JsonObject(); // an earlier order not finished yet
        open.addProperty("order_id", "4999");
        open.addProperty("status", "1");
        // Added first, this open order takes index 0 of the list.
        user.list("service_orders").add(open);
        screen.findViewById(R.id.quavanor_go_true_order_phone).performClick();
        // The wait also requires the dialog's content view, so the text check below doesn't run
        // against a half-built dialog.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.string_order_start_dialog),
                ((android.widget.TextView) refused.findViewById(R.id.tvDialogContent)).getText().toString());
        // The absence of any start shows that the refused tap stayed on the screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        refused.findViewById(R.id.btnDialogCancel).performClick();

        // The stored object is changed in place, and the next tap's request runs against it.
        open.addProperty("status", "2"); // the earlier order is finished
        Screens.rearmClicks();
        screen.findViewById(R.id.quavanor_go_true_order_phone).performClick();
        // A one-element array lets the lambda keep the intent it found, because a lambda can
        // capture only effectively final locals.
        final Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SendOrderActivity.class.getName(), next[0].getComponent().getClassName());

        // Index 1 follows the open order added earlier. The picked contact "王 芳" / "139 0000 0001"
        // arrives here with its spaces gone.
        JsonObject order = user.list("service_orders").get(1);
        assertEquals("王芳", order.get("link_man").getAsString());
        assertEquals("13900000001", order.get("link_tel").getAsString());
        assertEquals("故宫博物院", order.get("address").getAsString());
        assertEquals("71", order.get("service_type").getAsString());

        // The waiting screen opens where the user is; the user cancels the order and gives the reason.
        ActivityController<SendOrderActivity> waitingScreen = Robolectric.buildActivity(SendOrderActivity.class, next[0]).setup();
        final SendOrderActivity waiting = waitingScreen.get();
        // The right-hand title button asks for confirmation; in that dialog the confirming button
        // is tv_DialogCancel, as its label comment notes.
        waiting.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_DialogCancel).performClick(); // labelled "确定"
        Screens.waitUntil(waiting::isFinishing);
        // Pausing, stopping and destroying the controller runs the waiting screen's teardown
        // before the order's status is read.
        waitingScreen.pause().stop().destroy();
        assertEquals("3", order.get("status").getAsString());
        Intent reasonsIntent = shadowOf(waiting).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), reasonsIntent.getComponent().getClassName());
        final CancelOrderActivity reasons = Robolectric.buildActivity(CancelOrderActivity.class, reasonsIntent).setup().get();
        final ListView list = (ListView) reasons.findViewById(R.id.cancel_lv);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Submitting before any reason is chosen is refused with a toast.
        reasons.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the second of the four reasons; its text is what cancel_cause must hold
        // afterwards.
        list.getChildAt(1).performClick(); // 商家太远
        Screens.rearmClicks();
        reasons.findViewById(R.id.submit_btn).performClick();
        Screens.waitUntil(reasons::isFinishing);
        // The reason is written onto the same stored order that the cancel moved to status "3".
        assertEquals("商家太远", order.get("cancel_cause").getAsString());

        // The user turns to the designated driver (代驾), which is ordered on the order form; the form holds the
        // place the screen stands on and the user's phone, and its send posts the order and opens the waiting screen.
        android.view.ViewGroup strip = (android.view.ViewGroup) screen.findViewById(R.id.specia_thirh_service_three);
        ((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        // The driver service was chosen just above by the second view of the strip's first child;
        // the call button only becomes clickable after that, so the test waits for it.
        final View call = screen.findViewById(R.id.specia_thirh_center_fasten);
        Screens.waitUntil(call::isClickable);
        // Starts left from earlier steps are cleared so that the next recorded start is the
        // form's.
        shadowOf(screen).clearNextStartedActivities();
        call.performClick();
        Intent formIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendOrderTrueActivity.class.getName(), formIntent.getComponent().getClassName());
        final SendOrderTrueActivity form = Robolectric.buildActivity(SendOrderTrueActivity.class, formIntent).setup().get();
        // The form fills its address from the real address and its phone field from the user
        // phone, both set in the preferences at the start.
        assertEquals("天安门", ((TextView) form.findViewById(R.id.send_order_true_servise_address)).getText().toString());
        assertEquals("13800000005", ((EditText) form.findViewById(R.id.send_order_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.send_order_phone_name)).setText("张伟"); // the contact the user types
        form.findViewById(R.id.send_order_btn).performClick();
        final Intent[] waitingNext = new Intent[1];
        Screens.waitUntil(() -> (waitingNext[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(SendOrderActivity.class.getName(), waitingNext[0].getComponent().getClassName());
        // The waiting screen gets order_type "0" from the form.
        assertEquals("0", waitingNext[0].getStringExtra("order_type"));
        assertTrue(form.isFinishing());
        // Index 2 comes after the earlier open order and the ride.
        JsonObject driverOrder = user.list("service_orders").get(2);
        assertEquals("天安门", driverOrder.get("address").getAsString());
        assertEquals("13800000005", driverOrder.get("link_tel").getAsString());
        assertEquals("张伟", driverOrder.get("link_man").getAsString());
        // A freshly sent order has status "1", the same value the earlier order held while it was
        // open.
        assertEquals("1", driverOrder.get("status").getAsString());
    }

    /** The phone's address book as the contact list reads it: a name and a number a row. */
    public static class AddressBook extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded so that queries reach it.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // Projection, selection and sort order are ignored, so every query gets both rows in
            // this order; any name filtering therefore happens in the app.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            rows.addRow(new Object[] {"李雷", "138 0000 0002"});
            // The spaces in this name and in both numbers are part of the data; the assertions on
            // the posted ride show them removed.
            rows.addRow(new Object[] {"王 芳", "139 0000 0001"});
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Apart from query, every operation returns null or 0 and changes nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
