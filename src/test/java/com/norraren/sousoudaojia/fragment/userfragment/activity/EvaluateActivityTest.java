package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivityTest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * U7: in "my orders" (as a web page's link opens it), a service order placed in the app and finished offers its
 * rating; the rating screen refuses no stars, then sends the stars and words, and the order no longer offers it.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void ratesAFinishedServiceOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000072");
        SendOrderActivityTest.send(false); // the user orders 空调维修 from its order sheet
        JsonObject order = user.list("service_orders").get(0);
        order.addProperty("status", "2"); // a provider took it and finished it
        order.addProperty("driver_id", "88");
        order.addProperty("company_name", "安心家电");

        MineOrderActivity orders = MineOrderActivityTest.open();
        View row = serviceRow(orders);
        View rateButton = row.findViewById(R.id.id_evaluate);
        assertEquals(View.VISIBLE, rateButton.getVisibility());
        rateButton.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(orders).getNextStartedActivityForResult();
        final EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class, asked.intent).setup().get();
        assertEquals("安心家电", ((TextView) rate.findViewById(R.id.tv_nickname)).getText().toString());

        UserScreens.tap(rate.findViewById(R.id.tv_right));
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.evaluate_ratingbar)).setRating(5f);
        ((EditText) rate.findViewById(R.id.edit_evaluate)).setText("准时又专业");
        UserScreens.tap(rate.findViewById(R.id.tv_right));
        UserScreens.waitUntil(rate::isFinishing);
        assertEquals("5.0", order.get("service_star").getAsString());
        assertEquals("1", order.get("is_evaluation").getAsString());
        // My orders opened again offers the rated order no rating.
        assertEquals(View.GONE, serviceRow(MineOrderActivityTest.open()).findViewById(R.id.id_evaluate).getVisibility());
    }

    /** The first row of my orders' service tab, as the tab's list shows it. */
    private static View serviceRow(MineOrderActivity orders) throws Exception {
        UserScreens.tap(orders.findViewById(R.id.order_services));
        final ListView[] list = new ListView[1];
        UserScreens.waitUntil(() -> (list[0] = serviceList(orders.getWindow().getDecorView())) != null
                && adapter(list[0]).getCount() == 1);
        return adapter(list[0]).getView(0, null, list[0]);
    }

    private static OrderListAdapter adapter(ListView list) {
        return (OrderListAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The service tab's order list: the list of orders whose rows are the service orders'. */
    private static ListView serviceList(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((android.widget.HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter() instanceof OrderListAdapter
                && adapter((ListView) view).getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = serviceList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
