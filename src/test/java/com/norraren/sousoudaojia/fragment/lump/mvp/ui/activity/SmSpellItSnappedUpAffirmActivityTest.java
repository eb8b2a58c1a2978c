package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmSpellItSnappedUpAffirmActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** ST18: joining a group buy of two bags (the minus kept off at one) to the saved address places one order (a double tap places no second) and opens its payment. */
    @Test
    public void joinsAndGoesToPay() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000181");
        JsonObject address = new JsonObject();
        address.addProperty("aid", "801");
        address.addProperty("name", "陈静");
        address.addProperty("mobile", "13800000181");
        address.addProperty("address", "幸福路 6 号 501");
        address.addProperty("is_default", "1");
        user.list("addresses").add(address);

        // As the goods detail starts it from its "buy" button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmSpellItSnappedUpAffirmActivity.class);
        intent.putExtra("imagePath", "https://www.shop-service.example/static/goods-4001.png");
        intent.putExtra("goods_id", "4001");
        intent.putExtra("name", "东北大米 5kg 拼团装");
        intent.putExtra("price", "39.90");
        intent.putExtra("goodsNumber", "120");
        intent.putExtra("modId", "1");
        intent.putExtra("redPacket", "2.00");
        final SmSpellItSnappedUpAffirmActivity screen = Robolectric.buildActivity(SmSpellItSnappedUpAffirmActivity.class, intent).setup().get();
        final TextView addressShown = (TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmTopPostAddressTv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return addressShown.getText().length() > 0;
            }
        });
        assertEquals("幸福路 6 号 501", addressShown.getText().toString());

        // at one bag the minus is kept off: the user cannot go below one
        assertFalse(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        screen.findViewById(R.id.appSpellItSnappedUpAffirmAddGoodsNumberImageView).performClick();
        // ButterKnife takes the next click only once the main looper has run.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.findViewById(R.id.appSpellItSnappedUpAffirmSubtractGoodsNumberImageView).isEnabled());
        assertEquals("￥79.80", ((TextView) screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPriceTv)).getText().toString());

        Thread.sleep(850);
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.appSpellItSnappedUpAffirmBottomPayTv).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(1, user.list(StoreOrderRoutes.SPELL_ORDERS).size());
        JsonObject order = user.list(StoreOrderRoutes.SPELL_ORDERS).get(0);
        assertEquals("2", order.get("pay_num").getAsString());
        assertEquals("幸福路 6 号 501", order.get("address").getAsString());
        Intent pay = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("order_id").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("79.80", pay.getStringExtra("goodsMoneySum"));
    }
}
