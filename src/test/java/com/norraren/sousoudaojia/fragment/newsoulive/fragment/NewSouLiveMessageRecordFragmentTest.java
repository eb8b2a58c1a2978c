package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.FriendMessRecordAcitivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivityTest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PlayVideoActivity;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.view.souchatview.XCPullToLoadMoreListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** L8: the private-message inbox, opened by 消息 in the video-chat hub of a user whose chat is open, lists the two hosts who wrote, when, and the unread count (the hub's badge too); one opened shows her messages, read then, and takes a remark name; a video she sends shows its caption on her side and plays from its play button; back in the inbox her row and, opened again, her messages go by the remark, and the badge goes. */
@RunWith(RobolectricTestRunner.class)
public class NewSouLiveMessageRecordFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsWhoWrote() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000304");
        synchronized (user.profile()) {
            user.profile().addProperty("is_open_souchat", "1");
        }
        final JsonObject message = new JsonObject();
        message.addProperty("fans_id", "20501");
        message.addProperty("content", "你好呀");
        message.addProperty("chat_time", "1765670000");
        user.list(LiveRoutes.INBOX).add(message);
        final JsonObject second = new JsonObject();
        second.addProperty("fans_id", "20502");
        second.addProperty("content", "晚上有空吗");
        second.addProperty("chat_time", "1765670100");
        second.addProperty("read", "1");
        user.list(LiveRoutes.INBOX).add(second);
        // Where the services home located the user before it opened the hub.
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSetLatitude("39.915119");
        prefs.setSetLongitude("116.403963");
        // The hub opens on its camera page.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        // The grid home's 视频聊天 opens the hub once the server says the user's chat is open; its 消息 opens the inbox.
        final BaseFragmentActivity screen = BaseFragmentActivityTest.fromGridHome();
        final TextView badge = screen.findViewById(R.id.show_number_tv);
        UserScreens.waitUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        UserScreens.tap(screen.findViewById(R.id.friendmessage_btn_rl));
        assertEquals(0, ((com.norraren.sousoudaojia.view.CustomViewPager) screen.findViewById(R.id.base_fragment_framelayout)).getCurrentItem());
        final StringBuilder shown = new StringBuilder();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = (ListView) screen.findViewById(R.id.friendmessage_listview);
                shown.setLength(0);
                if (list != null && list.getAdapter() != null) {
                    ListAdapter adapter = list.getAdapter();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        shown.append(texts(adapter.getView(i, null, list)));
                    }
                }
                return shown.indexOf("林夏") >= 0 && shown.indexOf("周川") >= 0;
            }
        });
        final TextView title = (TextView) screen.findViewById(R.id.title_tv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return title.getText().toString().contains("（1）");
            }
        });
        assertTrue(shown.toString().contains("林夏"));
        assertTrue(shown.toString().contains("周川"));
        final ListView rows = (ListView) screen.findViewById(R.id.friendmessage_listview);
        UserScreens.waitUntil(() -> rows.isShown() && Screens.text(rows).contains("林夏") && Screens.text(rows).contains("周川"));
        // Each row shows when its last message came.
        assertTrue(shown.toString().contains(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765670000L * 1000)) + "|"));

        // The older writer's row (below the list's header and the newer one) opens the messages with her; once
        // shown they are read. Her remark name is set from the title's menu.
        ListView list = (ListView) screen.findViewById(R.id.friendmessage_listview);
        Screens.rearmClicks();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        final FriendMessRecordAcitivity messages = UserScreens.next(screen, FriendMessRecordAcitivity.class);
        UserScreens.waitUntil(() -> "1".equals(message.has("read") ? message.get("read").getAsString() : ""));
        UserScreens.tap(messages.findViewById(R.id.friend_right_ll));
        PopupWindow remark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        UserScreens.tap(remark.getContentView().findViewById(R.id.remark_tv));
        android.app.Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.rename_ed)).setText("小夏");
        UserScreens.tap(rename.findViewById(R.id.rename_affirm_tv));
        final TextView name = (TextView) messages.findViewById(R.id.friend_title_tv);
        UserScreens.waitUntil(() -> "小夏".equals(name.getText().toString()));
        assertEquals("20501", user.list(LiveRoutes.REMARKS).get(0).get("fans_id").getAsString());

        // She sends a video while her record is open, as the push service hands it to the app: its play button plays it.
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"push_data\":{\"type\":\"3\",\"operate_type\":\"2\",\"talkid\":\"501\",\"ctime\":\"1765670200\","
                + "\"avatar\":\"\",\"video_url\":\"https://api.videochat.example/static/chat-video-1.mp4\",\"video_image\":\"\"}}");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        final ListView record = ((XCPullToLoadMoreListView) messages.findViewById(R.id.msg_list_view)).getListView();
        final View[] play = new View[1];
        UserScreens.waitUntil(() -> {
            for (int i = 0; i < record.getChildCount() && play[0] == null; i++) {
                View button = record.getChildAt(i).findViewById(R.id.left_send_play_ll);
                play[0] = button != null && button.isShown() ? button : null;
            }
            return play[0] != null;
        });
        // Its caption shows on her side, beside the video.
        View row = play[0];
        while (row.getParent() != record) {
            row = (View) row.getParent();
        }
        assertEquals("视频时长", ((TextView) row.findViewById(R.id.left_video_msg)).getText().toString());
        Intent played = Entries.tap(messages, play[0]);
        assertEquals(PlayVideoActivity.class.getName(), played.getComponent().getClassName());
        assertEquals("https://api.videochat.example/static/chat-video-1.mp4", played.getStringExtra("media_url"));

        // Back in the inbox, read: her row and, opened again, her messages go by the remark; the hub's badge goes.
        UserScreens.tap(messages.findViewById(R.id.friend_back_ll));
        shadowOf(screen).receiveResult(messages.getIntent(), shadowOf(messages).getResultCode(), shadowOf(messages).getResultIntent());
        UserScreens.waitUntil(() -> Screens.text(rows).contains("小夏") && badge.getVisibility() == View.GONE);
        assertFalse(Screens.text(rows).contains("林夏"));
        Screens.rearmClicks();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("小夏", ((TextView) UserScreens.next(screen, FriendMessRecordAcitivity.class).findViewById(R.id.friend_title_tv)).getText().toString());
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
