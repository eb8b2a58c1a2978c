package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ST14's way in: the order-placed page (nothing in the app starts it; started as Android would) says the order is
 * placed; its order-detail button opens the order's tracking and closes the page, its home button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SendOrderSuccessActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theOrderPlacedPageOpensTheTrackingOrGoesHome() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000541");
        Intent declared = new Intent(RuntimeEnvironment.getApplication(), SendOrderSuccessActivity.class);
        SendOrderSuccessActivity screen = Robolectric.buildActivity(SendOrderSuccessActivity.class, declared).setup().get();
        assertEquals("下单成功", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());

        screen.findViewById(R.id.look_orderdetails_btn).performClick();
        Intent tracking = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("1", tracking.getStringExtra("intentType"));
        assertEquals(1, tracking.getIntExtra("currentPosition", 0));
        assertTrue(screen.isFinishing());

        SendOrderSuccessActivity again = Robolectric.buildActivity(SendOrderSuccessActivity.class, declared).setup().get();
        again.findViewById(R.id.back_home_btn).performClick();
        assertTrue(again.isFinishing());
    }
}
