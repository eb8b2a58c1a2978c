package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM25: the order confirmation opens the address book to pick an address; the user's addresses are
 * listed and the one tapped goes back to the order.
 */
@RunWith(RobolectricTestRunner.class)
public class SmAddressMangerActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void tappedAddressGoesBackToTheOrder() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000041");
        me.list("sm_addresses").add(address("501", "周明", "杭州市", "西湖区", "文三路 8 号"));
        me.list("sm_addresses").add(address("502", "李娜", "南京市", "鼓楼区", "中山路 21 号"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmAddressMangerActivity.class).putExtra("type", "1");
        final SmAddressMangerActivity page = Robolectric.buildActivity(SmAddressMangerActivity.class, intent).setup().get();
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("南京市鼓楼区中山路 21 号"));
        assertTrue(Screens.text(page.getWindow().getDecorView()).contains("周明       13800000041"));

        RecyclerView list = page.findViewById(R.id.apsmAddressMangerRecyclerView);
        list.getChildAt(1).findViewById(R.id.adapter_apsm_manger_constraintlayout).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, shadowOf(page).getResultCode());
        Intent picked = shadowOf(page).getResultIntent();
        assertEquals("502", picked.getStringExtra("address_id"));
        assertEquals("南京市鼓楼区中山路 21 号", picked.getStringExtra("address"));
    }

    private static JsonObject address(String id, String name, String city, String area, String street) {
        JsonObject address = Call.parse("{\"is_default\":\"0\"}").getAsJsonObject();
        address.addProperty("address_id", id);
        address.addProperty("consignee_name", name);
        address.addProperty("consignee_mobile", "13800000041");
        address.addProperty("city_name", city);
        address.addProperty("area_name", area);
        address.addProperty("address", street);
        return address;
    }
}
