/*
 * Seeds two follows for a signed-in user, opens the follow list and reads what its rows show by
 * inflating each row through the adapter and collecting its text. It then checks the order of the
 * two entries, that loading more asks the backend for page 2, and the unfollow popup: cancelling
 * closes it and hides the dimmed background, while confirming sends one unfollow request. Both
 * backend checks wrap the existing route so the request is recorded and then answered as before.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.LiveRoutes;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.view.XListView;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L9: the companionship area's follow list (started by Android: nothing in the code opens it) shows who the user follows. */
@RunWith(RobolectricTestRunner.class)
public class MyInterestActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsFollowedCompanions() throws Exception {
        User user = UserScreens.signedIn(backend.server(), "13800000310");
        // Two follows are added by fans id; the backend turns them into the companions whose names
        // the list must show.
        for (String fansId : new String[]{"20501", "20502"}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("fans_id", fansId);
            user.list(LiveRoutes.FOLLOWS).add(follow);
        }
        final MyInterestActivity screen = Robolectric.buildActivity(MyInterestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyInterestActivity.class)).setup().get();
        final StringBuilder shown = new StringBuilder();
        // The text is rebuilt from scratch on every poll, and each row is inflated fresh with no
        // recycled view, so text from an earlier poll cannot make the condition pass.
        UserScreens.waitUntil(() -> {
            ListView list = (ListView) screen.findViewById(R.id.myInterestXListView);
            shown.setLength(0);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                shown.append(texts(adapter.getView(i, null, list)));
            }
            return shown.indexOf("林夏") >= 0 && shown.indexOf("周川") >= 0;
        });
        // The list order is pinned: the name checked second must appear above the other.
        assertTrue(shown.indexOf("周川") < shown.indexOf("林夏"));

        // Pulled for more, the list asks for the second page.
        final List<String> pages = new CopyOnWriteArrayList<>();
        // The current handler is kept so the wrapper can record the request's page and then answer
        // it as before.
        final BackendServer.Route follows = backend.server().routeFor("/Soulive/LiveFollow/get_follow_list");
        // A request with no page parameter is recorded as an empty string.
        backend.server().route("/Soulive/LiveFollow/get_follow_list", call -> { pages.add(call.text("page", "")); follows.answer(call); });
        ((XListView) screen.findViewById(R.id.myInterestXListView)).startLoadMore(); // as the pull past the footer does
        UserScreens.waitUntil(() -> {
            // Each poll moves the main looper's clock on by 500 ms, so delayed work from the
            // load-more runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !pages.isEmpty();
        });
        // Exactly one request, for page "2", must follow the load-more; a repeated request or a
        // reload of page 1 fails the comparison.
        assertEquals(Collections.singletonList("2"), pages);

        // The follow mark of a followed companion asks before unfollowing: the question shows over the dimmed
        // page; cancelled, it closes and the page is bright again.
        ListView list = (ListView) screen.findViewById(R.id.myInterestXListView);
        // The row at adapter position 1 is inflated on its own; its follow mark still reaches the
        // screen's popup.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.myInterestTypeImage).performClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        // The background view is made visible while the question shows, which dims the page.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.myInterestBg).getVisibility());
        ask.getContentView().findViewById(R.id.showNoInterestPopupWindowCancelRl).performClick();
        assertFalse(ask.isShowing());
        // Cancelling must both close the popup and set the background back to GONE.
        assertEquals(View.GONE, screen.findViewById(R.id.myInterestBg).getVisibility());

        // 林夏's mark, confirmed: the unfollow names her by her live id.
        final List<String> asked = new CopyOnWriteArrayList<>();
        final BackendServer.Route follow = backend.server().routeFor("/Soulive/LiveFollow/action_follow");
        // The unfollow request's live_id is recorded, empty when missing, before the original
        // handler answers it.
        backend.server().route("/Soulive/LiveFollow/action_follow", call -> { asked.add(call.text("live_id", "")); follow.answer(call); });
        list.getAdapter().getView(2, null, list).findViewById(R.id.myInterestTypeImage).performClick();
        final PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.showNoInterestPopupWindowConfirmRl).performClick();
        UserScreens.waitUntil(() -> !confirm.isShowing());
        // Exactly one unfollow request is sent, carrying the live id the backend gives that
        // companion.
        assertEquals(Collections.singletonList("3091256"), asked);
    }

    /**
     * Collects text depth-first: a TextView gives its text followed by "|" and is not searched
     * further, a group gives its children's text in order, and any other view gives an empty
     * string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
