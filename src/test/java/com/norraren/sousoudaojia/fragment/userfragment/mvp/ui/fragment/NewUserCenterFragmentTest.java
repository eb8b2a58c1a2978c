package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppLinkAssistantActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** U1: the main screen's mine tab shows the user's name, wallet and tools, and a tool opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NewUserCenterFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheUserAndOpensATool() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000011");
        synchronized (user.profile()) {
            user.profile().addProperty("nickname", "陈晓");
            user.profile().addProperty("wallet_balance", "128.50");
        }
        final HomeFastStoreActivity host = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        host.findViewById(R.id.personal_rel).performClick();

        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "陈晓".equals(((TextView) host.findViewById(R.id.appSaveAndStoreCenterNameTv)).getText().toString());
            }
        });
        assertEquals("128.50", ((TextView) host.findViewById(R.id.appSaveAndStoreMyWalletMoneyTv)).getText().toString());
        GridView tools = host.findViewById(R.id.appSaveAndStoreBottomGridView);
        assertEquals(6, tools.getAdapter().getCount());

        // The last tool is the link assistant.
        tools.performItemClick(tools.getAdapter().getView(5, null, tools), 5, 5);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AppLinkAssistantActivity.class.getName(), next.getComponent().getClassName());
    }
}
