package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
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
 * SM4: a goods banner (type 2) opens the goods detail; the user adds it to the favourites and takes it out
 * again, and the server keeps what the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyGoodsDetailsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void goodsDetailShowsTheGoodsAndTogglesTheFavourite() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000065");
        SaveMoneyGoodsDetails page = Robolectric.buildActivity(SaveMoneyGoodsDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), SaveMoneyGoodsDetails.class)
                        .putExtra("goods_id", "1003").putExtra("goods_type", "1")).setup().get();
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("男士运动鞋"));
        TextView favourite = page.findViewById(R.id.activity_apsm_goodsdetails_collectiontext);
        assertEquals("收藏", favourite.getText().toString());

        favourite.performClick();
        UserScreens.waitUntil(() -> "已收藏".equals(favourite.getText().toString()));
        assertEquals("1003", me.list("sm_collects").get(0).get("goodsId").getAsString());

        favourite.performClick();
        UserScreens.waitUntil(() -> "收藏".equals(favourite.getText().toString()));
        assertTrue(me.list("sm_collects").isEmpty());
    }
}
