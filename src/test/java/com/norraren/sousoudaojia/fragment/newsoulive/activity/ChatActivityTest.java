package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageItem;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;
import com.tencent.TIMConversationType;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** L7: in a chat opened from a host's page (no send button while nothing is typed), two texts sent show in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void sendsText() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000303");
        // What ChatActivity.start builds from NewSouLiveOtherUserActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.start(caller, "im20501", "林夏", "20501", "2", "501", TIMConversationType.C2C);
        Intent intent = Shadows.shadowOf(caller).getNextStartedActivity();
        final ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("林夏", ((android.widget.TextView) screen.findViewById(R.id.chatTitle)).getText().toString());

        // Nothing typed: there is no send button to tap.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.sendMessage).getVisibility());
        ((EditText) screen.findViewById(R.id.inputMessage)).setText("你好，在吗");
        screen.findViewById(R.id.sendMessage).performClick();
        ((EditText) screen.findViewById(R.id.inputMessage)).setText("想约你聊天");
        screen.findViewById(R.id.sendMessage).performClick();
        final ListView list = ((XCPullToLoadMoreListView) screen.findViewById(R.id.chatListView)).getListView();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 1;
            }
        });
        int count = list.getAdapter().getCount();
        assertEquals("你好，在吗", ((MessageItem) list.getAdapter().getItem(count - 2)).getSummary());
        assertEquals("想约你聊天", ((MessageItem) list.getAdapter().getItem(count - 1)).getSummary());
        assertEquals("", ((EditText) screen.findViewById(R.id.inputMessage)).getText().toString());
    }
}
