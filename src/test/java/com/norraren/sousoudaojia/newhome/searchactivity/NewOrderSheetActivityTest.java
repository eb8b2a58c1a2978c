package com.norraren.sousoudaojia.newhome.searchactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SV4: a signed-in user calls a service now: the order reaches the server and the waiting screen opens. A call
 * with no address chosen is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderSheetActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void callingNowSendsTheOrderAndOpensTheWaitingScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000004");
        AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        AppPreferences.getInstance(app).setRealDetialsAddress("天安门广场");
        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(app, NewOrderSheetActivity.class)
                .putExtra("type", "12").putExtra("item", "家电维修").putExtra("avatar_url", "").putExtra("tag_url", "");
        final NewOrderSheetActivity sheet = Robolectric.buildActivity(NewOrderSheetActivity.class, intent).setup().get();
        UserScreens.waitUntil(() -> true);

        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_phone).performClick();
        UserScreens.waitUntil(() -> ShadowToast.showedToast("请选择地址"));
        assertEquals(0, user.list("service_orders").size());

        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_gps_rl).performClick();
        Intent pick = shadowOf(sheet).getNextStartedActivity();
        shadowOf(sheet).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("address", "北京市东城区东长安街")
                .putExtra("details_address", "天安门广场").putExtra("lat", 39.915119).putExtra("lng", 116.403963));
        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_phone).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(sheet).getNextStartedActivity()) != null);

        assertEquals(SendOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, user.list("service_orders").size());
        JsonObject order = user.list("service_orders").get(0);
        assertEquals("家电维修", order.get("content").getAsString());
        assertEquals("12", order.get("service_type").getAsString());
        assertEquals("天安门广场", order.get("address").getAsString());
    }
}
