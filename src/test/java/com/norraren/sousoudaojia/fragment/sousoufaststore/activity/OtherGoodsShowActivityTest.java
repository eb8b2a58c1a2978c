package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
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

/** ST9: more goods of a store (from a celebrity store's row): the goods listed and the count already in the cart. */
@RunWith(RobolectricTestRunner.class)
public class OtherGoodsShowActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheStoresGoodsWithTheCartCount() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000609");
        JsonObject line = new JsonObject();
        line.addProperty("store_id", "2001");
        line.addProperty("goods_id", "5002");
        line.addProperty("num", "2");
        user.list("cart").add(line);
        // CelebrityStoreAdapter opens it so.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherGoodsShowActivity.class);
        intent.putExtra("title", "网红店铺");
        intent.putExtra("type", "1");
        intent.putExtra("sort_id", "3101");
        intent.putExtra("store_id", "2001");
        final OtherGoodsShowActivity screen = Robolectric.buildActivity(OtherGoodsShowActivity.class, intent).setup().get();
        final TextView count = (TextView) screen.findViewById(R.id.goods_show_number_tv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String shown = Screens.text(screen.findViewById(R.id.other_goods_rc));
                return shown.contains("西红柿") && shown.contains("红富士苹果") && "2".equals(count.getText().toString());
            }
        });
        assertEquals("网红店铺", ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        String shown = Screens.text(screen.findViewById(R.id.other_goods_rc));
        assertTrue(shown, shown.contains("黄瓜"));
    }
}
