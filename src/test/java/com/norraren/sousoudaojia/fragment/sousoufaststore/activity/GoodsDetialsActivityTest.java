package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ST7: goods details (the older page): the good with the store's other goods under it; the good and a recommended
 * one put in the cart, checkout refused below the store's least price, then on to the order confirmation; past the
 * store's 满30减5 the total after it, the original struck.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetialsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addsTheGoodAndARecommendedOneThenChecksOut() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000617");
        StoreInfoSP.getInstance(RuntimeEnvironment.getApplication()).setLeastPrice("20");
        // As a store page's goods row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetialsActivity.class);
        intent.putExtra("isDistribution", false);
        intent.putExtra("goods_id", "5003");
        intent.putExtra("store_id", "2001");
        intent.putExtra("sort_id", "3102");
        intent.putExtra("workStatus", "1");
        intent.putExtra("workContent", "");
        intent.putExtra("discount_str", (String) null);
        final GoodsDetialsActivity screen = Robolectric.buildActivity(GoodsDetialsActivity.class, intent).setup().get();
        final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.goods_detials_rc);
        final TextView checkout = (TextView) screen.findViewById(R.id.leastPriceTv);
        // The banner, the good's rows, then the store's three other goods.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return goods.getAdapter().getItemCount() == 6 && row(goods, "红富士苹果") != null && "￥20起送".equals(checkout.getText().toString());
            }
        });
        assertEquals("红富士苹果\n1kg\n￥9.90\n脆甜多汁\n加入购物车\n", Screens.text(row(goods, "红富士苹果")));

        row(goods, "红富士苹果").findViewById(R.id.addBtn).performClick();
        waitFor(screen, user, "5003", "1", "共￥9.90", "还差￥10.10起送");
        // Below the least price the checkout button asks nothing of the server and opens nothing.
        OrderScreens.tap(checkout);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        goods.scrollToPosition(4);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(goods, "黄瓜") != null;
            }
        });
        OrderScreens.tap(row(goods, "黄瓜").findViewById(R.id.addBtn));
        waitFor(screen, user, "5002", "1", "共￥12.70", "还差￥7.30起送");
        goods.scrollToPosition(1);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(goods, "红富士苹果") != null;
            }
        });
        OrderScreens.tap(row(goods, "红富士苹果").findViewById(R.id.addBtn));
        waitFor(screen, user, "5003", "2", "共￥22.60", "去结算");

        OrderScreens.tap(checkout);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2001", order.getStringExtra("store_id"));
        assertEquals(22.60, order.getDoubleExtra("goodsPrice", 0), 0.001);

        // A third apple passes 满30减5 (32.50): the total after it, the original struck.
        OrderScreens.tap(row(goods, "红富士苹果").findViewById(R.id.addBtn));
        waitFor(screen, user, "5003", "3", "共￥27.50", "去结算");
        TextView original = (TextView) screen.findViewById(R.id.discountTv);
        assertTrue(original.isShown() && (original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥32.50", original.getText().toString());
    }

    /** Waits until the server holds count of the goods and the cart bar shows the total and the checkout text. */
    private static void waitFor(final GoodsDetialsActivity screen, final User user, final String goodsId, final String count,
            final String total, final String checkout) throws Exception {
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String num = null;
                synchronized (user.list("cart")) {
                    for (JsonObject line : user.list("cart")) {
                        if (goodsId.equals(line.get("goods_id").getAsString())) {
                            num = line.get("num").getAsString();
                        }
                    }
                }
                return count.equals(num) && total.equals(((TextView) screen.findViewById(R.id.shoppCartTv)).getText().toString())
                        && checkout.equals(((TextView) screen.findViewById(R.id.leastPriceTv)).getText().toString());
            }
        });
    }

    /** The shown goods row naming the goods, or null. */
    private static View row(RecyclerView goods, String name) {
        for (int i = 0; i < goods.getChildCount(); i++) {
            View child = goods.getChildAt(i);
            TextView title = (TextView) child.findViewById(R.id.goods_name_tv);
            if (title != null && title.getVisibility() == View.VISIBLE && name.equals(title.getText().toString())) {
                return child;
            }
        }
        return null;
    }
}
