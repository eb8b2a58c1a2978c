package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM8: my red packets, opened from the user centre, lists the store coupons the user holds. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheUsersRedPackets() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000908");
        JsonObject packet = new JsonObject();
        packet.addProperty("coupon_id", "7001");
        packet.addProperty("discount_money", "5");
        packet.addProperty("satisfy_money", "30");
        packet.addProperty("invalid_time", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400));
        packet.addProperty("receive_time", String.valueOf(System.currentTimeMillis() / 1000));
        packet.addProperty("status", "1");
        packet.addProperty("store_id", "2001");
        packet.addProperty("user_id", user.id);
        packet.addProperty("store_name", "邻里生鲜店");
        user.list(PromoterRoutes.RED_PACKETS).add(packet);

        final RedPacketActivity screen = Robolectric.buildActivity(RedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedPacketActivity.class)).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.RedPacketXListView);
        final ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() == 1;
            }
        });
        assertEquals(View.VISIBLE, screen.findViewById(R.id.RedPacketLl).getVisibility());
        String row = Screens.text(adapter.getView(0, null, list));
        assertEquals(true, row.contains("邻里生鲜店"));
        assertEquals(true, row.contains("满30元可用"));
    }
}
