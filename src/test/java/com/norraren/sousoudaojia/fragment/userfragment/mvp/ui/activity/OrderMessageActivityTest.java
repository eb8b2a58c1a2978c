/*
 * Drives the messages screen end to end against the backend rule. Two notifications are stored for
 * a signed-in user, and the screen is reached from the mine tab through settings. The merchant
 * tab's empty state is checked first. Then the system tab's list is checked and its newest row is
 * tapped to reach the wallet. The notification helper builds the JSON rows the backend serves.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * U11: the settings' messages: no merchant chat yet says so; the system tab lists the user's notifications,
 * newest first, and a wallet notification opens the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMessageActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheSystemMessagesAndOpensOne() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000112");
        // Type 2 is added first and type 3 second; the row check below relies on this order.
        user.list(UserRoutes.NOTIFICATIONS).add(notification("2", "提现申请", "您的提现申请已提交"));
        user.list(UserRoutes.NOTIFICATIONS).add(notification("3", "余额变动", "您的钱包收入 20.00 元"));
        Activity home = UserScreens.mineTab();
        SettingActivity settings = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreSettingImageView), SettingActivity.class);
        final OrderMessageActivity messages = UserScreens.open(settings, settings.findViewById(R.id.message_rl),
                OrderMessageActivity.class);
        // The empty panel is waited for before any tab is tapped, so it belongs to the tab the
        // screen shows first.
        UserScreens.waitUntil(() -> messages.findViewById(R.id.noMessageRl).getVisibility() == View.VISIBLE);
        assertEquals("暂无商家消息", ((TextView) messages.findViewById(R.id.noMessageTv)).getText().toString());

        UserScreens.tap(messages.findViewById(R.id.orderSystemMessageRl));
        final ListView list = messages.findViewById(R.id.orderMessageSystemXListView);
        // Rows are counted without the list's header and footer views, so 2 means both stored
        // notifications reached the adapter.
        UserScreens.waitUntil(() -> list.getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Position getHeaderViewsCount() is the first data row. It holds the type 3 notification,
        // the one added second.
        View newest = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The push time is stripped from the row's text, so the check covers only the title and
        // content lines.
        assertEquals("余额变动\n您的钱包收入 20.00 元\n", Screens.text(newest).replace("10:30\n", ""));
        newest.performClick();
        UserScreens.next(messages, MyNewWalletActivity.class);
    }

    /**
     * Both rows share jump_type 1 and push time 10:30; only the type, title and content differ
     * between them.
     */
    private static JsonObject notification(String type, String title, String content) {
        JsonObject n = new JsonObject();
        n.addProperty("type_id", type);
        n.addProperty("jump_type", "1");
        n.addProperty("push_title", title);
        n.addProperty("push_time", "10:30");
        n.addProperty("push_content", content);
        return n;
    }
}
