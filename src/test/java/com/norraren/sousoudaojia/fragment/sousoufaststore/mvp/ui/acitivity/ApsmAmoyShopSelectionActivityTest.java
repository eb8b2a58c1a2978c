package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.history.SearchHistoryDb;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

/** PM13: the home tab's Taobao icon opens the selection: the first category's goods; its search finds goods by name, and a second search offers the word searched before (kept in the app's own folder) as a tag that searches it again. */
@RunWith(RobolectricTestRunner.class)
public class ApsmAmoyShopSelectionActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsGoodsAndSearchesThem() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000913");
        final ApsmAmoyShopSelectionActivity selection = Entries.open(ApsmAmoyShopSelectionActivity.class,
                Entries.icon(Entries.home(), "淘宝精选"));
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

        final SearchGoodsActivity search = Entries.open(SearchGoodsActivity.class,
                Entries.tap(selection, selection.findViewById(R.id.ApsmAmoyShopSelectionTitleSearchLl)));
        ((EditText) search.findViewById(R.id.SearchGoodsActivityTitleEd)).setText("坚果");
        search.findViewById(R.id.SearchGoodsActivityTitleRightTv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(search.getWindow().getDecorView()).contains("坚果礼盒");
            }
        });

        // A second search: the word searched before is offered, and its tag searches it again.
        final SearchGoodsActivity again = Entries.open(SearchGoodsActivity.class,
                Entries.tap(selection, selection.findViewById(R.id.ApsmAmoyShopSelectionTitleSearchLl)));
        ViewGroup words = (ViewGroup) again.findViewById(R.id.SearchGoodsActivityHistoryTagFlowLayout);
        assertEquals("坚果", ((TextView) words.getChildAt(0)).getText().toString());
        words.getChildAt(0).performClick();
        UserScreens.waitUntil(() -> Screens.text(again.getWindow().getDecorView()).contains("坚果礼盒"));
        assertEquals("取消", ((TextView) again.findViewById(R.id.SearchGoodsActivityTitleRightTv)).getText().toString());
    }

    @Test
    public void aSearchedWordIsKeptInTheAppsOwnFolder() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000914");
        // a fresh start of the app: no history config kept from an earlier test (and its folder)
        Field config = SearchHistoryDb.class.getDeclaredField("dbManager");
        config.setAccessible(true);
        config.set(null, null);
        ApsmAmoyShopSelectionActivity selection = Entries.open(ApsmAmoyShopSelectionActivity.class,
                Entries.icon(Entries.home(), "淘宝精选"));
        final SearchGoodsActivity search = Entries.open(SearchGoodsActivity.class,
                Entries.tap(selection, selection.findViewById(R.id.ApsmAmoyShopSelectionTitleSearchLl)));
        ((EditText) search.findViewById(R.id.SearchGoodsActivityTitleEd)).setText("坚果");
        search.findViewById(R.id.SearchGoodsActivityTitleRightTv).performClick();
        UserScreens.waitUntil(() -> Screens.text(search.getWindow().getDecorView()).contains("坚果礼盒"));
        // the word is kept in the app's own database folder, not in the shared storage
        assertEquals(search.getDatabasePath("search_history.db").getPath(),
                x.getDb(SearchHistoryDb.getDbManager()).getDatabase().getPath());
    }
}
