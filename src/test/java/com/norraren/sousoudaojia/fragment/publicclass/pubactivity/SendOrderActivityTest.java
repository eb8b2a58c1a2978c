package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SV6: while waiting for a provider the user cancels the order; the server cancels it, the screen closes and the
 * reason screen opens, which refuses a submit with no reason before the chosen one is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void cancellingWhileWaitingCancelsTheOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000006");
        JsonObject order = new JsonObject(); // the order the user has just sent
        order.addProperty("order_id", "5001");
        order.addProperty("orderrobid", "5001");
        order.addProperty("status", "1");
        user.list("service_orders").add(order);
        AppPrefs.getInstance(app).setOrderId("5001"); // as the order sheet keeps it after sending
        AppPrefs.getInstance(app).setLastOrderTime(String.valueOf(System.currentTimeMillis()));

        Intent intent = new Intent(app, SendOrderActivity.class).putExtra("latitude", "39.915119")
                .putExtra("lontitude", "116.403963").putExtra("order_type", "0").putExtra("type", "1")
                .putExtra("orderTime", 60).putExtra("message", "");
        final SendOrderActivity waiting = Robolectric.buildActivity(SendOrderActivity.class, intent).setup().get();
        waiting.findViewById(R.id.tv_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_DialogCancel).performClick(); // labelled "确定"
        UserScreens.waitUntil(waiting::isFinishing);

        assertEquals("3", order.get("status").getAsString());
        assertTrue(waiting.isFinishing());

        Intent reasonsIntent = shadowOf(waiting).getNextStartedActivity();
        assertEquals(CancelOrderActivity.class.getName(), reasonsIntent.getComponent().getClassName());
        final CancelOrderActivity reasons = Robolectric.buildActivity(CancelOrderActivity.class, reasonsIntent).setup().get();
        final ListView list = (ListView) reasons.findViewById(R.id.cancel_lv);
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        reasons.findViewById(R.id.submit_btn).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick(); // 商家太远
        Screens.rearmClicks();
        reasons.findViewById(R.id.submit_btn).performClick();
        UserScreens.waitUntil(reasons::isFinishing);
        assertEquals("商家太远", order.get("cancel_cause").getAsString());
    }
}
