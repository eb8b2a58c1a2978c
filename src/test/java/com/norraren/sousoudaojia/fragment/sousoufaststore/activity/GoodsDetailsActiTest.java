package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** ST7: goods details, opened from a goods row of the store page: the good shown, put in the cart until the store's least price is reached (checkout refused below it) and past its 满30减5 (the total after it, the original struck), then on to checkout; its share draws the poster and hands WeChat the goods. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// Drawn as a device does: the poster is saved as a picture the gallery reads back (MediaStore.insertImage).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsDetailsActiTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addsTheGoodUntilTheLeastPriceThenChecksOut() throws Exception {
        final User user = OrderScreens.signedIn(backend.server(), "13800000607");
        // The apples' row on the store page opened from the home.
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        // the goods list is on the page the store's answer makes
        Screens.waitUntil(() -> store.findViewById(R.id.faststore_homedetails_recyclerviewright) != null);
        final android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) store.findViewById(R.id.faststore_homedetails_recyclerviewright);
        Screens.waitUntil(() -> Screens.text(rows).contains("红富士苹果"));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.text(rows.getChildAt(i)).contains("红富士苹果")) {
                OrderScreens.tap(rows.getChildAt(i).findViewById(R.id.faststore_homedetails_main));
            }
        }
        final GoodsDetailsActi screen = Robolectric.buildActivity(GoodsDetailsActi.class, OrderScreens.started(store, "GoodsDetailsActi")).setup().get();
        final TextView name = (TextView) screen.findViewById(R.id.goodNameTv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.getText().length() > 0;
            }
        });
        assertEquals("红富士苹果", name.getText().toString());
        assertEquals("9.90", ((TextView) screen.findViewById(R.id.goodPricetv)).getText().toString());

        // Below 20 (two apples, 19.80) the button says what is missing; from three it checks out; four pass 满30减5.
        final TextView checkout = (TextView) screen.findViewById(R.id.leastPriceTv);
        for (int count = 1; count <= 4; count++) {
            screen.findViewById(R.id.addBtn).performClick();
            final int expected = count;
            // the bar's total comes by the cart list the screen asks for once the server took the add
            final String total = "共￥" + new String[] {"9.90", "19.80", "29.70", "34.60"}[count - 1];
            Screens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !user.list("cart").isEmpty() && expected == user.list("cart").get(0).get("num").getAsInt()
                            && !checkout.getText().toString().isEmpty();
                }
            });
            Screens.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return (expected < 3) != "去结算".equals(checkout.getText().toString())
                            && total.equals(((TextView) screen.findViewById(R.id.shoppCartTv)).getText().toString());
                }
            });
            if (count == 2) {
                // below the least price a tap on the bar checks nothing out
                Screens.rearmClicks();
                checkout.performClick();
                assertNull(Entries.started(screen));
                Screens.rearmClicks();
            }
        }
        final TextView original = (TextView) screen.findViewById(R.id.discountTv);
        assertTrue(original.isShown() && (original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥39.60", original.getText().toString());
        checkout.performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent next = OrderScreens.started(screen, "SureOrderActivity");
        assertEquals(SureOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("store_id"));
        // Buy now: this apple alone to checkout, at its price.
        screen.findViewById(R.id.swiftBtn).performClick();
        assertEquals(9.9, OrderScreens.started(screen, "SureOrderActivity").getDoubleExtra("goodsPrice", 0), 0.001);

        // The share icon: the poster drawn and saved, the share sheet at 2 s, its 微信好友 to WeChat.
        Screens.installWeChat();
        OrderScreens.tap(screen.findViewById(R.id.shareImg));
        Screens.waitUntil(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        OrderScreens.tap(((ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        assertEquals("pages/store/index?store_id=2001&goods_id=5003", Screens.toWeChat(screen).getStringExtra("_wxminiprogram_path"));
    }
}
