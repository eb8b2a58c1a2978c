package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * SM4: the home tab's goods icon (type 2) opens the goods detail; a favourite tapped while signed out brings the
 * sign-in prompt and keeps nothing; signed in, the user adds it to the favourites and takes it out again,
 * then opens a similar goods from the detail and adds that one; the server keeps what the pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveMoneyGoodsDetailsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void goodsDetailShowsTheGoodsAndTogglesTheFavourite() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000065");
        UserPrefs prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setFansToken("");
        SaveMoneyGoodsDetails page = Entries.open(SaveMoneyGoodsDetails.class, Entries.icon(Entries.home(), "领券"));
        UserScreens.waitUntil(() -> Screens.text(page.getWindow().getDecorView()).contains("纯棉四件套"));
        TextView favourite = page.findViewById(R.id.activity_apsm_goodsdetails_collectiontext);
        assertEquals("收藏", favourite.getText().toString());

        // The mistake: not signed in. The sign-in prompt opens; nothing is kept.
        UserScreens.tap(favourite);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.dialog_apsm_login_authorization_close).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("收藏", favourite.getText().toString());
        assertTrue(me.list("sm_collects").isEmpty());

        // Signed in (the token the sign-in keeps).
        prefs.setFansToken(me.token());
        shadowOf(Looper.getMainLooper()).idle();
        UserScreens.tap(favourite);
        UserScreens.waitUntil(() -> "已收藏".equals(favourite.getText().toString()));
        assertEquals("1001", me.list("sm_collects").get(0).get("goodsId").getAsString());

        UserScreens.tap(favourite);
        UserScreens.waitUntil(() -> "收藏".equals(favourite.getText().toString()));
        assertTrue(me.list("sm_collects").isEmpty());
        UserScreens.tap(favourite);
        UserScreens.waitUntil(() -> "已收藏".equals(favourite.getText().toString()));

        // A similar goods of the same category, listed under the detail, opens its own detail.
        SaveMoneyGoodsDetails other = similar(page, "不锈钢保温杯");
        UserScreens.waitUntil(() -> Screens.text(other.getWindow().getDecorView()).contains("不锈钢保温杯"));
        TextView otherFavourite = other.findViewById(R.id.activity_apsm_goodsdetails_collectiontext);
        UserScreens.tap(otherFavourite);
        UserScreens.waitUntil(() -> "已收藏".equals(otherFavourite.getText().toString()));
        assertEquals(2, me.list("sm_collects").size());
        assertEquals("1002", me.list("sm_collects").get(1).get("goodsId").getAsString());
    }

    /** Scrolls down the detail to the similar goods of that name and opens it. */
    public static SaveMoneyGoodsDetails similar(SaveMoneyGoodsDetails page, String name) throws Exception {
        RecyclerView similar = page.findViewById(R.id.activity_apsm_goodsdetails_recyclerview);
        UserScreens.waitUntil(() -> similar.getAdapter().getItemCount() == 2);
        similar.scrollBy(0, 2000);
        View row = null;
        for (int i = 0; i < similar.getChildCount(); i++) {
            if (Screens.text(similar.getChildAt(i)).contains(name)) {
                row = similar.getChildAt(i);
            }
        }
        return Entries.open(SaveMoneyGoodsDetails.class, Entries.tap(page, row.findViewById(R.id.adapter_apsm_goodsdetails_similar_main)));
    }
}
