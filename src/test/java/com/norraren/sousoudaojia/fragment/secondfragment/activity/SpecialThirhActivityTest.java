package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderTruePhoneList;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SV5: the user calls a ride for someone else to a chosen place; the order goes out with the passenger's contact.
 * While an earlier order is still open the server refuses a new one and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialThirhActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void ordersARideForSomeoneElse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000005");
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setLatitude("39.915119");
        prefs.setLongitude("116.403963");
        prefs.setCity("北京市");
        prefs.setRealAddress("天安门");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        // As the service catalogue opens a second-level trade.
        Intent intent = new Intent(app, SpecialThirhActivity.class).putExtra("twoType", "7").putExtra("twoitem", "出行")
                .putExtra("url", "");
        final SpecialThirhActivity screen = Robolectric.buildActivity(SpecialThirhActivity.class, intent).setup().get();
        Screens.waitUntil(() -> Screens.text(screen.getWindow().getDecorView()).contains("代叫车"));

        screen.findViewById(R.id.quavanor_go_linear_endpoint).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("lng", "116.397128")
                .putExtra("lat", "39.916527").putExtra("address", "故宫博物院"));

        screen.findViewById(R.id.quavanor_go_oneself_relative).performClick();
        Intent oddIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        TaxiOddActivity odd = Robolectric.buildActivity(TaxiOddActivity.class, oddIntent).setup().get();
        odd.findViewById(R.id.taxi_odd_person_rl).performClick();
        Intent picker = shadowOf(odd).getNextStartedActivityForResult().intent;
        assertEquals(OrderTruePhoneList.class.getName(), picker.getComponent().getClassName());
        shadowOf(odd).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "王 芳").putExtra("phone", "139 0000 0001"));
        odd.findViewById(R.id.tv_right).performClick();
        assertTrue(odd.isFinishing());
        shadowOf(screen).receiveResult(oddIntent, shadowOf(odd).getResultCode(), shadowOf(odd).getResultIntent());

        shadowOf(screen).clearNextStartedActivities();
        JsonObject open = new JsonObject(); // an earlier order not finished yet
        open.addProperty("order_id", "4999");
        open.addProperty("status", "1");
        user.list("service_orders").add(open);
        screen.findViewById(R.id.quavanor_go_true_order_phone).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogContent) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.string_order_start_dialog),
                ((android.widget.TextView) refused.findViewById(R.id.tvDialogContent)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        refused.findViewById(R.id.btnDialogCancel).performClick();

        open.addProperty("status", "2"); // the earlier order is finished
        Screens.rearmClicks();
        screen.findViewById(R.id.quavanor_go_true_order_phone).performClick();
        final Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(SendOrderActivity.class.getName(), next[0].getComponent().getClassName());

        JsonObject order = user.list("service_orders").get(1);
        assertEquals("王芳", order.get("link_man").getAsString());
        assertEquals("13900000001", order.get("link_tel").getAsString());
        assertEquals("故宫博物院", order.get("address").getAsString());
        assertEquals("71", order.get("service_type").getAsString());
    }
}
