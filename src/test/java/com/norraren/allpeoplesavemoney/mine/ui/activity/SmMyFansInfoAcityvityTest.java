package com.norraren.allpeoplesavemoney.mine.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SM26: the fans list opens a fan's page with the fan's id; it shows the fan's name and phone, and
 * unbinding the fan tells the server and closes the page.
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
        UserScreens.signedIn(backend.server(), "13800000001");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmMyFansInfoAcityvity.class)
                .putExtra("fans_user_id", fan.id);
        final SmMyFansInfoAcityvity page = Robolectric.buildActivity(SmMyFansInfoAcityvity.class, intent).setup().get();
        final TextView name = page.findViewById(R.id.apsmMyFansInfoNameTv);
        UserScreens.waitUntil(() -> name.getText().length() > 0);
        assertEquals("小周", name.getText().toString());
        assertEquals("13800000002", ((TextView) page.findViewById(R.id.apsmMyFansInfoPhoneTv)).getText().toString());

        page.findViewById(R.id.apsmMyFansInfoUnBinderTv).performClick();
        UserScreens.waitUntil(page::isFinishing);
        assertFalse(fan.profile().has("parent_id"));
    }
}
