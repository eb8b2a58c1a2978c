package com.norraren.sousoudaojia.fragment.runerrands.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * SV12: an errand with no request is refused; an errand posted by the user is paid from the balance, and its
 * tracking screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RunPayOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void paysTheErrandFromTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000012");
        user.profile().addProperty("account_price", "50.00");
        // The errand as the server keeps it after the user posted it.
        JsonObject errand = new JsonObject();
        errand.addProperty("rob_id", "4001");
        errand.addProperty("order_sn", "R4001");
        errand.addProperty("total_fee", "12.00");
        errand.addProperty("status", "0");
        errand.addProperty("pay_status", "0");
        user.list("run_orders").add(errand);

        AppPreferences.getInstance(app).setLatitude("39.915119"); // where the home located the user
        AppPreferences.getInstance(app).setLongitude("116.403963");
        // As the home's errands tile opens the form: sending it empty is refused.
        RunSendOrder form = Robolectric.buildActivity(RunSendOrder.class, new Intent(app, RunSendOrder.class)).setup().get();
        form.findViewById(R.id.sun_sendorder_pay_text).performClick();
        assertEquals("请加入需求或语音", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        Intent intent = new Intent(app, RunPayOrderActivity.class).putExtra("rob_id", "4001").putExtra("total_fee", "12.00")
                .putExtra("account_price", "50.00").putExtra("run_fee", "10.00").putExtra("isCancel", true);
        final RunPayOrderActivity pay = Robolectric.buildActivity(RunPayOrderActivity.class, intent).setup().get();
        pay.findViewById(R.id.confirm_pay_tv).performClick();
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);

        assertEquals(RunOrderActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("4001", next[0].getStringExtra("rob_id"));
        assertEquals("1", errand.get("pay_status").getAsString());
        assertEquals("38.00", user.profile().get("account_price").getAsString());
    }
}
