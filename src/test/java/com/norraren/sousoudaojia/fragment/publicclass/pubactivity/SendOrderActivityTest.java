package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * SV6: the user sends a service order choosing the provider; the waiting screen waits until providers take it,
 * then the user picks one of them from the provider's page (its good rate) and the order goes into service with that
 * provider. An order left open goes into service with the provider who takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void waitsForProvidersAndPicksOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000006");
        Intent waitingIntent = send(true); // the user chooses the provider
        JsonObject order = user.list("service_orders").get(0);
        assertEquals("1", order.get("is_optional").getAsString());

        // No provider has taken it yet: the screen keeps waiting.
        ActivityController<SendOrderActivity> waitingScreen = Robolectric.buildActivity(SendOrderActivity.class, waitingIntent).setup();
        final SendOrderActivity waiting = waitingScreen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        UserScreens.waitUntil(() -> true);
        assertNull(shadowOf(waiting).getNextStartedActivity());
        assertEquals("等待接单", ((TextView) waiting.findViewById(R.id.title_tv)).getText().toString());

        // Two providers take it: the next poll opens the choice between them.
        JsonArray takers = new JsonArray();
        takers.add("88");
        takers.add("89");
        order.add("takers", takers);
        final Intent[] choiceIntent = new Intent[1];
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return (choiceIntent[0] = shadowOf(waiting).getNextStartedActivity()) != null;
        });
        assertEquals(MySelfBusinessManActivity.class.getName(), choiceIntent[0].getComponent().getClassName());
        assertTrue(waiting.isFinishing());
        waitingScreen.pause().stop().destroy();

        ActivityController<MySelfBusinessManActivity> choiceScreen = Robolectric.buildActivity(MySelfBusinessManActivity.class, choiceIntent[0]).setup();
        final MySelfBusinessManActivity choice = choiceScreen.get();
        final ListView providers = (ListView) choice.findViewById(R.id.my_self_xlistview);
        UserScreens.waitUntil(() -> providers.getAdapter().getCount() == 2);
        providers.measure(0, 0);
        providers.layout(0, 0, 1080, 1920);
        assertTrue(Screens.text(providers), Screens.text(providers).contains("安心家电") && Screens.text(providers).contains("洁净家政"));

        // The user looks at the first provider's page and picks it there.
        providers.getChildAt(0).findViewById(R.id.myself_head_item).performClick();
        Intent pageIntent = shadowOf(choice).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), pageIntent.getComponent().getClassName());
        final BusinessDetailsActivity page = Robolectric.buildActivity(BusinessDetailsActivity.class, pageIntent).setup().get();
        choiceScreen.pause().stop(); // covered by the provider's page, as Android stops it: its pick countdown ends here, not in a later test
        final TextView address = (TextView) page.findViewById(R.id.address_tv);
        UserScreens.waitUntil(() -> "东城区东四北大街 12 号".equals(address.getText().toString()));
        assertEquals("安心家电", ((TextView) page.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("好评率: 100%", ((TextView) page.findViewById(R.id.evaluate_rate_tv)).getText().toString());
        shadowOf(page).clearNextStartedActivities();
        UserScreens.tap(page.findViewById(R.id.sure_btn));
        final Intent[] serviceIntent = new Intent[1];
        serviceIntent[0] = OrderScreens.started(page, "InServiceActivity"); // past the choice a poll of the closed waiting screen, sent before it closed, may still open

        assertEquals(InServiceActivity.class.getName(), serviceIntent[0].getComponent().getClassName());
        assertEquals("88", order.get("driver_id").getAsString());
        assertEquals("安心家电", order.get("company_name").getAsString());
        assertEquals(order.get("order_id").getAsString(), AppPrefs.getInstance(app).getOrderId());
    }

    @Test
    public void theProviderWhoTakesAnOrderLeftOpenServesIt() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000016");
        final SendOrderActivity waiting = Robolectric.buildActivity(SendOrderActivity.class, send(false)).setup().get();
        JsonObject order = user.list("service_orders").get(0);
        assertEquals("0", order.get("is_optional").getAsString());

        // A provider takes it: the waiting screen puts the user through to the order in service with that provider.
        JsonArray takers = new JsonArray();
        takers.add("89");
        order.add("takers", takers);
        final Intent[] serviceIntent = new Intent[1];
        UserScreens.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return (serviceIntent[0] = shadowOf(waiting).getNextStartedActivity()) != null;
        });
        assertEquals(InServiceActivity.class.getName(), serviceIntent[0].getComponent().getClassName());
        final InServiceActivity service = Robolectric.buildActivity(InServiceActivity.class, serviceIntent[0]).setup().get();
        final TextView provider = (TextView) service.findViewById(R.id.in_service_provider_tv);
        UserScreens.waitUntil(() -> "洁净家政".equals(provider.getText().toString()));
        assertEquals("89", order.get("driver_id").getAsString());
    }

    @Test
    public void aChoiceLeftPastItsTimeGoesToTheFirstTaker() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000026");
        Intent waitingIntent = send(true);
        JsonObject order = user.list("service_orders").get(0);
        JsonArray takers = new JsonArray();
        takers.add("89");
        order.add("takers", takers);
        order.addProperty("pick_until", String.valueOf(System.currentTimeMillis() / 1000 - 1)); // the time to pick ran out
        MySelfBusinessManActivity choice = Robolectric.buildActivity(MySelfBusinessManActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MySelfBusinessManActivity.class).putExtra("type", waitingIntent.getStringExtra("type"))).setup().get();
        OrderScreens.started(choice, "InServiceActivity");
        assertEquals("89", order.get("driver_id").getAsString());
    }

    /** The order sheet of a service, as the door home's categories open it, sent by phone; the waiting screen's Intent. */
    public static Intent send(boolean choose) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(app).setLoginFlag(true); // as the login screen does
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setLatitude("39.915119"); // where the door home located the user
        prefs.setLongitude("116.403963");
        prefs.setRealAddress("北京市东城区");
        prefs.setRealDetialsAddress("东长安街 1 号");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        Intent sheetIntent = new Intent(app, NewOrderSheetActivity.class).putExtra("type", "1211").putExtra("item", "空调维修")
                .putExtra("avatar_url", "").putExtra("tag_url", "");
        final NewOrderSheetActivity sheet = Robolectric.buildActivity(NewOrderSheetActivity.class, sheetIntent).setup().get();
        if (choose) {
            sheet.findViewById(R.id.order_sheet_state).performClick();
        }
        Screens.rearmClicks();
        sheet.findViewById(R.id.order_sheet_phone).performClick();
        final Intent[] waitingIntent = new Intent[1];
        UserScreens.waitUntil(() -> (waitingIntent[0] = shadowOf(sheet).getNextStartedActivity()) != null);
        assertEquals(SendOrderActivity.class.getName(), waitingIntent[0].getComponent().getClassName());
        return waitingIntent[0];
    }
}
