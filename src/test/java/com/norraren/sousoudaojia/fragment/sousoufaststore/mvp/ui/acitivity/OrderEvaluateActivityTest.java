package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderEvaluateActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** ST15: an unsatisfied review of a received order can't be sent without a reason tag; with one it reaches the store. */
    @Test
    public void reviewsTheReceivedOrder() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000151");
        final JsonObject order = OrderScreens.storeOrder(user, StoreOrderRoutes.SIGNED);
        order.addProperty("driver_name", "张师傅");

        // As the order details start it from their "evaluate" button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderEvaluateActivity.class);
        intent.putExtra("order_id", order.get("order_id").getAsString());
        intent.putExtra("store_id", "2001");
        intent.putExtra("mPosition", 0);
        final OrderEvaluateActivity screen = Robolectric.buildActivity(OrderEvaluateActivity.class, intent).setup().get();
        final TextView storeName = (TextView) screen.findViewById(R.id.storeNameTv);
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
        assertFalse(screen.findViewById(R.id.commitEvaluateBtn).isEnabled());

        ViewGroup tags = (ViewGroup) screen.findViewById(R.id.idTagFlowLayout);
        assertEquals(2, tags.getChildCount());
        assertEquals("商品有损坏", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        assertTrue(screen.findViewById(R.id.commitEvaluateBtn).isEnabled());

        OrderScreens.tap(screen.findViewById(R.id.commitEvaluateBtn));
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("1", order.get("comment_status").getAsString());
        JsonObject comment = order.getAsJsonObject("comment");
        assertEquals("2", comment.get("comment_type").getAsString());
        assertEquals("22", comment.get("comment_tag_str").getAsString());
        assertEquals("2.0", comment.get("level").getAsString());
        assertEquals("鸡蛋碎了一个", comment.get("message").getAsString());
    }
}
