/*
 * Robolectric tests of a store's reviews screen, run against the test backend that BackendRule
 * provides. The first test reaches the reviews through the store page's popup menu. It checks the
 * counts on the buttons, the average score and an anonymous row. It then taps the bad-review
 * button and waits for the list to narrow to the one review with the store's reply. The second
 * test makes the review-list route fail during a load-more and checks that the footer goes away.
 * It then answers with the saved route again and records which page the retry asks for. Every
 * check waits through Screens.waitUntil, since answers come in asynchronously.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ST6: a store's reviews (opened from the store page's menu): the scores, the count of each kind, and the bad ones alone. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateShowActivityTest {

    /**
     * JUnit makes a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheReviewsAndFiltersTheBadOnes() throws Exception {
        // The store page opens the reviews for a signed-in user only.
        OrderScreens.signedIn(backend.server(), "13800000601");
        // The intent comes from tapping the named store on the home screen, and setup() takes the
        // activity through create, start and resume.
        final FastStoreHomeDetailsActivity store = Robolectric.buildActivity(FastStoreHomeDetailsActivity.class,
                OrderScreens.tapNearbyStore(OrderScreens.home(), "邻里生鲜店")).setup().get();
        Screens.waitUntil(() -> Screens.text(store.getWindow().getDecorView()).contains("邻里生鲜店"));
        // The tap opens a popup window, and the grade entry inside it starts the reviews screen.
        OrderScreens.tap(store.findViewById(R.id.faststore_homedetails_moremessage_rl));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.faststore_homedetails_pop_grade).performClick();
        // OrderScreens.started hands over the intent the store page started, so the reviews screen
        // opens with the store's own extras.
        final EvaluateShowActivity screen = Robolectric.buildActivity(EvaluateShowActivity.class,
                OrderScreens.started(store, "EvaluateShowActivity")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.evaluateShowRecyclerView);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wrapped adapter leaves out the header, so three means the first page of
                // reviews is in.
                return reviews(list).getCount() == 3;
            }
        });
        // The button labels come from the same answer, so they are read only after the list has
        // its three rows.
        Button bad = (Button) screen.findViewById(R.id.evaluateShowThirdBtn);
        assertEquals("全部 3", ((Button) screen.findViewById(R.id.evaluateShowFirstBtn)).getText().toString());
        assertEquals("差评 1", bad.getText().toString());
        assertEquals("有图 1", ((Button) screen.findViewById(R.id.evaluateShowFourBtn)).getText().toString());
        assertEquals("3.3", ((android.widget.TextView) screen.findViewById(R.id.evaluateShowFirstGradeTv)).getText().toString());
        // The second review is expected to show the anonymous label instead of a user.
        assertTrue(Screens.text(reviews(list).getView(1, null, list)).contains("匿名评价"));

        // The tap reloads the list with bad reviews only, and waiting for one row keeps the test
        // from reading the old three-row list.
        bad.performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reviews(list).getCount() == 1;
            }
        });
        String row = Screens.text(reviews(list).getView(0, null, list));
        // The row text is passed as the message, so a failure shows what was rendered.
        assertTrue(row, row.contains("送晚了一个小时"));
        assertTrue(row, row.contains("商家回复：抱歉，已提醒骑手"));
    }

    /** A load-more of the reviews that fails takes its footer away, and the next scroll to the end asks for the same page. */
    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        // The screen is opened straight with a store_id extra, skipping the store page.
        OrderScreens.signedIn(backend.server(), "13800000602");
        final EvaluateShowActivity screen = Robolectric.buildActivity(EvaluateShowActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), EvaluateShowActivity.class).putExtra("store_id", "2001")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.evaluateShowRecyclerView);
        Screens.waitUntil(() -> reviews(list).getCount() == 3);
        // The seeded route is kept so that the retry can later be answered by it.
        final BackendServer.Route comments = backend.server().routeFor("/Soustore/UserComment/comment_list");
        // From here on, every review-list request fails with code 1401.
        backend.server().route("/Soustore/UserComment/comment_list", call -> call.fail("1401", "网络错误"));
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // First visible 0, four visible, four in all: the last item is on screen, so going idle
        // next starts a load-more.
        scroll.onScroll(list, 0, 4, 4); // the header and the three reviews, all on screen
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.waitUntil(() -> list.getFooterViewsCount() == 0);

        final List<String> pages = new CopyOnWriteArrayList<>();
        // The route records the page parameter, empty when it is absent, and then lets the saved
        // route answer; the list is thread-safe because the route writes it while the test reads
        // it.
        backend.server().route("/Soustore/UserComment/comment_list", call -> { pages.add(call.text("page", "")); comments.answer(call); });
        scroll.onScroll(list, 0, 4, 4);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.waitUntil(() -> !pages.isEmpty());
        // Exactly one request is expected, for page 2, so the failed load did not move the page
        // on.
        assertEquals(Collections.singletonList("2"), pages);
    }

    private static ListAdapter reviews(ListView list) {
        // A header on the list makes the ListView wrap its adapter in a HeaderViewListAdapter; the
        // real rows are in the wrapped one.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
