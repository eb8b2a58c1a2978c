package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.norraren.backend.BackendRule;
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
import org.robolectric.shadows.ShadowToast;

/** PM13: the Taobao selection shows the first category's goods; its search finds goods by name. */
@RunWith(RobolectricTestRunner.class)
public class ApsmAmoyShopSelectionActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsGoodsAndSearchesThem() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000913");
        final ApsmAmoyShopSelectionActivity selection = Robolectric.buildActivity(ApsmAmoyShopSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApsmAmoyShopSelectionActivity.class)).setup().get();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(selection.getWindow().getDecorView()).contains("羊毛针织开衫");
            }
        });
        String shown = Screens.text(selection.getWindow().getDecorView());
        assertFalse(shown.contains("坚果礼盒"));

        // buying copies the goods' command; without the Taobao app the user is told to install it
        selection.findViewById(R.id.ApsmAmoyShopSelectionAdapterBuyTv).performClick();
        assertEquals("请先安装淘宝app", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) selection.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tkl-0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        selection.findViewById(R.id.ApsmAmoyShopSelectionTitleSearchLl).performClick();
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(SearchGoodsActivity.class.getName(), next.getComponent().getClassName());
        final SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.SearchGoodsActivityTitleEd)).setText("坚果");
        search.findViewById(R.id.SearchGoodsActivityTitleRightTv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(search.getWindow().getDecorView()).contains("坚果礼盒");
            }
        });
    }
}
