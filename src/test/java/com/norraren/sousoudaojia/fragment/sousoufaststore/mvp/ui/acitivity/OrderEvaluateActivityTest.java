/*
 * Follows a received store order from its evaluate button on the orders tab into the evaluation
 * screen. The first test picks unsatisfied, rates 2 and writes a message, and checks that the send
 * button stays off until a reason tag is chosen. It then checks the comment the backend stored on
 * the order. The second test picks both tags, unpicks the first, and checks that only the second
 * tag's value is sent. It also checks that the loading dialog is gone once the data loads.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.StoreOrderRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** ST15: an unsatisfied review of a received order (from its row on the orders tab) can't be sent without a reason tag; with one it reaches the store. */
    @Test
    public void reviewsTheReceivedOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000151");
        // storeOrder returns the order's backend record itself, so fields added here reach the
        // screen, and the comment written on sending can be read back from it.
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.SIGNED);
        order.addProperty("driver_name", "张师傅");

        // The order's evaluate button on the orders tab.
        HomeFastStoreActivity home = OrderScreens.home();
        // storeOrders gives the ListView of the orders tab at index 1, and row 0 is this order.
        ListView list = OrderScreens.storeOrders(home, 1);
        View row = OrderScreens.row(list, 0);
        // A received order's row button reads evaluate.
        assertEquals("评价", ((TextView) row.findViewById(R.id.no_pay_btn)).getText().toString());
        OrderScreens.tap(row.findViewById(R.id.no_pay_btn));
        final OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class,
                OrderScreens.started(home, "OrderEvaluateActivity")).setup().get();
        final TextView storeName = (TextView) screen.findViewById(R.id.storeNameTv);
        // The store name loads asynchronously; the wait ends as soon as any text is shown.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeName.getText().length() > 0;
            }
        });
        assertEquals("邻里生鲜店", storeName.getText().toString());
        assertEquals("张师傅", ((TextView) screen.findViewById(R.id.distributionNameTv)).getText().toString());

        // Unsatisfied and rated, but no reason chosen yet: the button stays off.
        screen.findViewById(R.id.yawpImg).performClick();
        ((RatingBar) screen.findViewById(R.id.evaluateRatingbar)).setRating(2);
        ((EditText) screen.findViewById(R.id.evaluateEdit)).setText("鸡蛋碎了一个");
        // Without a reason tag the send button stays disabled, even with a rating and a message.
        assertFalse(screen.findViewById(R.id.commitEvaluateBtn).isEnabled());

        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.idTagFlowLayout);
        // The unsatisfied choice shows two reason tags; the second is the damaged-goods reason.
        assertEquals(2, tags.getChildCount());
        assertEquals("商品有损坏", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        assertTrue(screen.findViewById(R.id.commitEvaluateBtn).isEnabled());

        OrderScreens.tap(screen.findViewById(R.id.commitEvaluateBtn));
        // Sending finishes the screen after the backend answers, so the stored comment can be read
        // once finishing is seen.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // comment_status becomes 1. The stored comment carries the unsatisfied type, the chosen
        // tag's value, the rating 2 as "2.0" and the message.
        assertEquals("1", order.get("comment_status").getAsString());
        JsonObject comment = order.getAsJsonObject("comment");
        assertEquals("2", comment.get("comment_type").getAsString());
        assertEquals("22", comment.get("comment_tag_str").getAsString());
        assertEquals("2.0", comment.get("level").getAsString());
        assertEquals("鸡蛋碎了一个", comment.get("message").getAsString());
    }

    /** ST15: no loading dialog stays over the loaded review page; a reason tag picked and then unpicked again is not sent, the other chosen one is, whole. */
    @Test
    public void sendsOnlyTheReasonsStillPicked() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000152");
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.SIGNED);

        HomeFastStoreActivity home = OrderScreens.home();
        ListView list = OrderScreens.storeOrders(home, 1);
        OrderScreens.tap(OrderScreens.row(list, 0).findViewById(R.id.no_pay_btn));
        final OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class,
                OrderScreens.started(home, "OrderEvaluateActivity")).setup().get();
        final TextView storeName = (TextView) screen.findViewById(R.id.storeNameTv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return storeName.getText().length() > 0;
            }
        });
        // loadingDialog is read straight from the activity, which this same-package test can
        // reach.
        assertFalse("the loading dialog stays over the loaded page", screen.loadingDialog.isShowing());

        screen.findViewById(R.id.yawpImg).performClick();
        ((RatingBar) screen.findViewById(R.id.evaluateRatingbar)).setRating(3);
        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.idTagFlowLayout);
        // Both tags are picked, then the first is unpicked again, leaving only the second
        // selected.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        // The user changes their mind about the first reason.
        tags.getChildAt(0).performClick();
        // The one remaining tag keeps the send button enabled.
        assertTrue(screen.findViewById(R.id.commitEvaluateBtn).isEnabled());

        OrderScreens.tap(screen.findViewById(R.id.commitEvaluateBtn));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // "22" is the value the first test stores for the second tag alone, so the unpicked first
        // tag added nothing.
        assertEquals("22", order.getAsJsonObject("comment").get("comment_tag_str").getAsString());
    }
}
