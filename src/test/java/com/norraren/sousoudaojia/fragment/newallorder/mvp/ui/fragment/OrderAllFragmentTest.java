package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewSellGoodsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OrderAllFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** The row showing the text, or null. */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** ST20: the orders hub lists the store order states and the business lines; the store line below opens nothing, the spell line opens its orders. */
    @Test
    public void opensTheSpellOrders() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000201");
        // Nothing in the code hosts the hub: a plain activity holds it, as a tab host would.
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderAllFragment()).commitNow();
        final View screen = host.getWindow().getDecorView();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(screen, "拼团订单") != null && row(screen, "待收货") != null;
            }
        });
        String shown = Screens.text(screen);
        assertEquals(shown, 1, shown.split("省钱订单", -1).length - 1);

        row(screen, "快店订单").findViewById(R.id.adapterOrderAllFragmentTopItemLl).performClick();
        assertNull(Shadows.shadowOf(host).getNextStartedActivity());

        row(screen, "拼团订单").findViewById(R.id.adapterOrderAllFragmentTopItemLl).performClick();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(NewSellGoodsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("拼团订单", started.getStringExtra("title"));
    }
}
