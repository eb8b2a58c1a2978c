package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageItem;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * L7: a host tapped on the video-chat home, then the chat on the host's page: no send button while nothing
 * is typed; two texts sent show in the chat once each and go out to the host through the IM service; the
 * home's message tab then shows the chat with her, by her name, which opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void sendsText() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000303");
        synchronized (user.profile()) {
            user.profile().addProperty("is_open_souchat", "1");
        }
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_CONTACTS);
        final HomeFastStoreActivity tabs = NewSouLiveHomeActivityTest.storeHome();
        final NewSouLiveOtherUserActivity host = NewSouLiveOtherUserActivityTest.open(tabs);
        final ChatActivity screen = UserScreens.open(host, host.findViewById(R.id.new_soulive_chat_rl), ChatActivity.class);
        assertEquals("林夏", ((TextView) screen.findViewById(R.id.chatTitle)).getText().toString());

        // Nothing typed: there is no send button to tap.
        assertEquals(View.GONE, screen.findViewById(R.id.sendMessage).getVisibility());
        ((EditText) screen.findViewById(R.id.inputMessage)).setText("你好，在吗");
        screen.findViewById(R.id.sendMessage).performClick();
        ((EditText) screen.findViewById(R.id.inputMessage)).setText("想约你聊天");
        screen.findViewById(R.id.sendMessage).performClick();
        final ListView list = ((XCPullToLoadMoreListView) screen.findViewById(R.id.chatListView)).getListView();
        UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        int count = list.getAdapter().getCount();
        assertEquals("你好，在吗", ((MessageItem) list.getAdapter().getItem(count - 2)).getSummary());
        assertEquals("想约你聊天", ((MessageItem) list.getAdapter().getItem(count - 1)).getSummary());
        final List<String> shown = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            shown.add(((MessageItem) list.getAdapter().getItem(i)).getSummary());
        }
        assertEquals(1, Collections.frequency(shown, "你好，在吗"));
        assertEquals(1, Collections.frequency(shown, "想约你聊天"));
        assertEquals("", ((EditText) screen.findViewById(R.id.inputMessage)).getText().toString());

        // What the IM service was given for the host's account, newest first.
        final List<String> sent = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "20501ss").getMessage(10, null,
                new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        for (TIMMessage message : messages) {
                            sent.add(((TIMTextElem) message.getElement(0)).getText());
                        }
                    }
                });
        UserScreens.waitUntil(() -> sent.size() == 2);
        assertEquals("想约你聊天", sent.get(0));
        assertEquals("你好，在吗", sent.get(1));

        // The video-chat home, opened again from the store home: its message tab shows the chat with her.
        final NewSouLiveHomeActivity home = NewSouLiveHomeActivityTest.open(tabs).get();
        UserScreens.tap(home.findViewById(R.id.tablebar_message_rl));
        final View chats = home.findViewById(R.id.conversationListView);
        UserScreens.waitUntil(() -> Screens.text(chats).contains("林夏\n想约你聊天\n"));

        // The chat tapped in the list opens with her name.
        final ListView rows = (ListView) chats;
        int row = 0;
        while (!Screens.text(rows.getChildAt(row)).contains("林夏")) {
            row++;
        }
        int position = rows.getFirstVisiblePosition() + row;
        rows.performItemClick(rows.getChildAt(row), position, position);
        assertEquals("林夏", ((TextView) UserScreens.next(home, ChatActivity.class).findViewById(R.id.chatTitle)).getText().toString());
    }
}
