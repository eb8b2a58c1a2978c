package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
 * SM26: the fans list shows the user's two fans; the one tapped opens the fan's page with the fan's id; it
 * shows the fan's name and phone, and unbinding the fan tells the server and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SmMyFansInfoAcityvityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void fanPageShowsTheFanAndUnbindingReleasesIt() throws Exception {
        User me = UserScreens.signedIn(backend.server(), "13800000001");
        User fan = UserScreens.signedIn(backend.server(), "13800000002");
        fan.profile().addProperty("nickname", "小周");
        fan.profile().addProperty("parent_id", me.id);
        User other = UserScreens.signedIn(backend.server(), "13800000003");
        other.profile().addProperty("nickname", "小林");
        other.profile().addProperty("parent_id", me.id);
        UserScreens.signedIn(backend.server(), "13800000001");

        // The user centre opens the fans list.
        SmNewMyFansActivity fans = Robolectric.buildActivity(SmNewMyFansActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmNewMyFansActivity.class)).setup().get();
        final RecyclerView rows = fans.findViewById(R.id.apsmNewMyFansRecyclerView);
        UserScreens.waitUntil(() -> Screens.text(rows).contains("小周") && Screens.text(rows).contains("小林"));
        assertEquals("2", ((TextView) rows.findViewById(R.id.apsmNewMyFansNumberTv)).getText().toString());
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.text(rows.getChildAt(i)).contains("小周")) {
                row = rows.getChildAt(i);
            }
        }
        assertTrue(Screens.text(row).contains("13800000002"));
        row.findViewById(R.id.apsmMyFansItemLl).performClick();
        Intent intent = shadowOf(fans).getNextStartedActivity();
        assertEquals(SmMyFansInfoAcityvity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fan.id, intent.getStringExtra("fans_user_id"));

        final SmMyFansInfoAcityvity page = Robolectric.buildActivity(SmMyFansInfoAcityvity.class, intent).setup().get();
        final TextView name = page.findViewById(R.id.apsmMyFansInfoNameTv);
        UserScreens.waitUntil(() -> name.getText().length() > 0);
        assertEquals("小周", name.getText().toString());
        assertEquals("13800000002", ((TextView) page.findViewById(R.id.apsmMyFansInfoPhoneTv)).getText().toString());

        page.findViewById(R.id.apsmMyFansInfoUnBinderTv).performClick();
        UserScreens.waitUntil(page::isFinishing);
        assertFalse(fan.profile().has("parent_id"));
        assertEquals(me.id, other.profile().get("parent_id").getAsString());
    }
}
