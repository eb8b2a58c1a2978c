package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
public class LogisticsActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private static JsonObject step(String time, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("time", time);
        s.addProperty("context", text);
        return s;
    }

    /** ST16: tracking a shipped group-buy order shows its carrier, waybill number and steps. */
    @Test
    public void showsTheParcelsSteps() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000161");
        JsonObject express = new JsonObject();
        express.addProperty("express_com", "顺丰速运");
        express.addProperty("express_sn", "SF1000000000001");
        express.addProperty("goods_img", "https://www.shop-service.example/static/goods-4001.png");
        JsonArray steps = new JsonArray();
        steps.add(step("2026-12-13 18:20", "快件已到达北京朝阳营业点"));
        steps.add(step("2026-12-13 09:05", "商家已发货"));
        express.add("express_list", steps);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "770001");
        order.add("express", express);
        user.list(StoreOrderRoutes.SPELL_ORDERS).add(order);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsActivity.class);
        intent.putExtra("order_id", "770001");
        intent.putExtra("type", "0");
        final LogisticsActivity screen = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        final RecyclerView timeline = (RecyclerView) screen.findViewById(R.id.logisticsRecyclerView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return timeline.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("顺丰速运", ((TextView) screen.findViewById(R.id.logisticsCompanyTv)).getText().toString());
        assertEquals("SF1000000000001", ((TextView) screen.findViewById(R.id.logisticsOrderNumberTv)).getText().toString());
        String shown = Screens.text(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("快件已到达北京朝阳营业点") && shown.contains("商家已发货"));
    }
}
