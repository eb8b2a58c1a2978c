/*
 * Checks the message centre and its order and system message screens against the in-process
 * backend. Tests seed the user's order messages, system messages and service orders through User
 * lists, or wrap a server route to script or record requests. They then build the activity, either
 * from an intent or from a click in the centre, and poll until the loading dialog closes and the
 * list holds the expected rows. Paging is driven by calling onLoadMore directly and moving the
 * main looper's clock forward. orders() reads the list's wrapped adapter so that header rows are
 * not counted.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.InServiceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.OrderMsgAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** U11, message centre: its front shows the newest order message; the order messages list the user's orders, say when there are no more, and one opens the page of where its order stands; the system messages say there are none. */
@RunWith(RobolectricTestRunner.class)
public class OrderMsgActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsOrderMessagesAndOpensTheOrderInService() throws Exception {
        // Order 501 also exists among the user's service orders, with status 1, so tapping its
        // message has an order to open.
        User user = UserScreens.signedIn(backend.server(), "13800000141");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "501");
        order.addProperty("status", "1");
        user.list("service_orders").add(order);
        JsonObject message = new JsonObject();
        message.addProperty("order_id", "501");
        message.addProperty("avatar", "");
        message.addProperty("company_name", "好帮手家政");
        message.addProperty("type_name", "保洁");
        message.addProperty("order_status", "3");
        message.addProperty("c_time", "2026-12-01 10:00");
        message.addProperty("must_price_real", "88.00");
        message.addProperty("address", "");
        message.addProperty("remark", "");
        message.addProperty("type", "0");
        user.list(UserRoutes.ORDER_MESSAGES).add(message);
        // The copy differs only in id, company and kind, and it is inserted at the head of the
        // stored list; the screen still shows 501 first, so the position checks below pin the
        // order the screen presents, not the storage order.
        JsonObject other = message.deepCopy();
        other.addProperty("order_id", "502");
        other.addProperty("company_name", "快修水电");
        other.addProperty("type_name", "维修");
        user.list(UserRoutes.ORDER_MESSAGES).add(0, other);

        // The message centre (started as Android would: nothing in the code opens it) shows the newest order message's kind.
        final MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class)).setup().get();
        // The centre's latest-message line shows the kind of 501, the same message that the list
        // puts first.
        UserScreens.waitUntil(() -> "保洁".equals(((TextView) centre.findViewById(R.id.order_new_msg)).getText().toString()));
        final OrderMsgActivity screen = UserScreens.open(centre, centre.findViewById(R.id.order_rel), OrderMsgActivity.class);
        // The screen's own first load runs behind loadingDialog, and the tab is clicked only once
        // that dialog has closed.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.loadingDialog.isShowing();
            }
        });

        // the order messages tab, once its answer has come
        screen.findViewById(R.id.order_msg_tv).performClick();
        final ListView list = (ListView) screen.findViewById(R.id.order_lv);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screen.loadingDialog.isShowing() && orders(list).getCount() == 2;
            }
        });
        // Row 1 is the copy; row 0 carries all of 501's fields, and its state text and total line
        // are what the adapter makes of order_status 3 and must_price_real 88.00.
        assertEquals("快修水电", ((TextView) orders(list).getView(1, null, list).findViewById(R.id.company_name)).getText().toString());
        View row = orders(list).getView(0, null, list);
        assertEquals("好帮手家政", ((TextView) row.findViewById(R.id.company_name)).getText().toString());
        assertEquals("订单待付款", ((TextView) row.findViewById(R.id.order_state)).getText().toString());
        assertEquals("订单合计:88.00元", ((TextView) row.findViewById(R.id.order_info)).getText().toString());

        // Past the last page: told there is no more.
        screen.onLoadMore();
        // idleFor moves the main looper's clock 200 ms forward, so any work onLoadMore posts with
        // a delay can run before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已无更多数据".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The count stays at 2, so the empty next page neither repeats nor clears the rows already
        // shown.
        assertEquals(2, orders(list).getCount());

        // Clicking the inflated row starts an activity, so the row view handles its own clicks;
        // the test polls for the started intent rather than checking at once.
        row.performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(InServiceActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The system messages: the user has none, and the screen says so.
        final SystemMsgActivity system = UserScreens.open(centre, centre.findViewById(R.id.system_rel), SystemMsgActivity.class);
        // With no system messages seeded, the empty-state view becomes visible.
        UserScreens.waitUntil(() -> system.findViewById(R.id.not_message).getVisibility() == View.VISIBLE);
    }

    @Test
    public void asksForAFailedSystemPageAgain() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000142");
        String path = "/Sougroup/StationNews/SystemMessagesList";
        // The default handler is captured before the route is replaced, so the wrapper can record
        // each request's page and pass every request but the second to it.
        final BackendServer.Route served = backend.server().routeFor(path);
        final List<String> pages = new CopyOnWriteArrayList<>();
        backend.server().route(path, call -> {
            pages.add(call.text("page", ""));
            // The second request, page 2, is failed with code 1002 and a busy message, which the
            // screen shows as a toast.
            if (pages.size() == 2) {
                call.fail("1002", "网络繁忙");
            } else {
                served.answer(call);
            }
        });
        final SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgActivity.class)).setup().get();
        // More is loaded only after page 1 has been answered and the dialog has closed, so the
        // page numbers are recorded in request order.
        UserScreens.waitUntil(() -> pages.size() == 1 && !screen.loadingDialog.isShowing());
        screen.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        UserScreens.waitUntil(() -> ShadowToast.showedToast("网络繁忙"));
        screen.onLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        UserScreens.waitUntil(() -> pages.size() == 3);
        // 1, 2, 2: after the failure the screen asks for page 2 again instead of moving on to page
        // 3.
        assertEquals(Arrays.asList("1", "2", "2"), pages);
    }

    @Test
    public void showsTheSystemMessages() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000143");
        JsonObject message = new JsonObject();
        // The message fills every field the row binds, with empty link and image, so only the
        // title text is under test.
        for (String[] field : new String[][]{{"content", "春节服务安排"}, {"desc", "除夕照常上门"}, {"link_type", "0"}, {"link_url", ""}, {"c_image", ""}, {"c_time", "2026-12-01 10:00"}}) {
            message.addProperty(field[0], field[1]);
        }
        user.list(UserRoutes.SYSTEM_MESSAGES).add(message);
        SystemMsgActivity system = Robolectric.buildActivity(SystemMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMsgActivity.class)).setup().get();
        // Both the standalone system screen and the system tab of the order screen are built, so
        // the same stored message is checked in each.
        OrderMsgActivity tabs = Robolectric.buildActivity(OrderMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMsgActivity.class)).setup().get();
        UserScreens.waitUntil(() -> !tabs.loadingDialog.isShowing());
        tabs.findViewById(R.id.system_msg_tv).performClick();
        for (ListView list : new ListView[]{system.findViewById(R.id.order_lv), tabs.findViewById(R.id.order_lv)}) {
            // Each adapter reports 3 rows for the single stored message, which sits at position 1;
            // these lists are read through getAdapter without unwrapping.
            UserScreens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            assertEquals("春节服务安排", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.msg_title)).getText().toString());
        }
    }

    /**
     * Until the screen has set its OrderMsgAdapter, a fresh empty adapter is returned, so polling
     * sees a count of 0 instead of failing.
     */
    private static OrderMsgAdapter orders(ListView list) {
        Object adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return adapter instanceof OrderMsgAdapter ? (OrderMsgAdapter) adapter : new OrderMsgAdapter(list.getContext());
    }
}
