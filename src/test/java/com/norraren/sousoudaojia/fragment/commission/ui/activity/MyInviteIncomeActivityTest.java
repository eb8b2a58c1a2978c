/*
 * Runs the promoter flow against the backend from BackendRule. The first test seeds a signed-in
 * user with a commission, an auth status, one income record and two fans linked to the user, then
 * goes from the mine page's card through the friend-shopkeeper list and the invite-income screen
 * to the withdraw screen. The second test replaces the fans route with a failing handler, then
 * with a recording handler that passes each call to the saved original, to show that a failed
 * load-more is retried for the same page. Both tests poll with UserScreens.waitUntil because the
 * screens fill in from backend answers.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.BackendServer;
import com.norraren.backend.PromoterRoutes;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.NewWithdrawUserActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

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

/** PM19: the mine page's card of my friend shopkeepers (as the server counts them) opens them: they count the fans I invited and open the invite income; it shows the commission and its records; withdrawing it goes on to the withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class MyInviteIncomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsIncomeAndGoesOnToWithdraw() throws Exception {
        // Commission and auth status are set before any screen opens, so the first requests
        // already see them. Commission "30" is what the income screen later shows as "30.00".
        User user = OrderScreens.signedIn(backend.server(), "13800000919");
        PromoterRoutes.setCommission(user, "30");
        PromoterRoutes.setAuthStatus(user, "2");
        JsonObject income = new JsonObject();
        income.addProperty("createTime", "2026-12-01 10:00");
        income.addProperty("level", "待结算");
        income.addProperty("amount", "保温杯 500ml");
        income.addProperty("remark", "59.00");
        income.addProperty("type", "138****0999");
        income.addProperty("inviteId", "5.90");
        income.addProperty("phone", "");
        income.addProperty("status", "");
        income.addProperty("avatar", "0");
        income.addProperty("name", "");
        // This single record is what the income screen lists and counts as "1". The wait on its
        // product text and the count assertion below both depend on it.
        user.list(PromoterRoutes.COMMISSION_INCOME).add(income);

        // Each fan is linked to this user through parent_mobile. The counts of 2 asserted below
        // are expected to come from these two sign-ins.
        for (String mobile : new String[] {"13800000991", "13800000992"}) {
            User fan = UserRoutes.signIn(backend.server(), mobile);
            // The profile is changed while holding the profile object's own lock, so other code
            // that locks the same object does not see a half-written profile.
            synchronized (fan.profile()) {
                fan.profile().addProperty("parent_mobile", user.mobile);
            }
        }

        // The mine page's friend-shopkeeper card counts them and opens them.
        HomeFastStoreActivity home = Entries.home();
        Entries.mine(home);
        // The card's count is read at once, without polling, so Entries.mine must return with the
        // mine page already filled.
        assertEquals("已邀请2人", ((TextView) home.findViewById(R.id.appShopkeeperBottomTv)).getText().toString());
        final AppShopkeeperActivity shopkeepers = Entries.open(AppShopkeeperActivity.class,
                Entries.tap(home, home.findViewById(R.id.appShopkeeperItemLl)));
        final TextView count = (TextView) shopkeepers.findViewById(R.id.appShopkeeperBtnBottomLeftTv);
        // The shopkeeper list loads its count after it opens. Polling ends once both fans are
        // counted.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "好友店主 2 人".equals(count.getText().toString());
            }
        });
        // The no-list hint is hidden, which shows the fetched list is not empty.
        assertEquals(View.GONE, shopkeepers.findViewById(R.id.appShopkeeperNoListHintTv).getVisibility());
        shopkeepers.findViewById(R.id.appShopkeeperBtnTopRightLl).performClick();
        Intent opened = shadowOf(shopkeepers).getNextStartedActivity();
        assertEquals(MyInviteIncomeActivity.class.getName(), opened.getComponent().getClassName());

        final MyInviteIncomeActivity screen = Robolectric.buildActivity(MyInviteIncomeActivity.class, opened).setup().get();
        // The product text appearing is the signal that the income answer has arrived before the
        // asserts below read the screen.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.text(screen.getWindow().getDecorView()).contains("保温杯 500ml");
            }
        });
        // The seeded "30" is shown with two decimals, and "1" counts the one seeded record.
        assertEquals("30.00", ((TextView) screen.findViewById(R.id.appMyCommissionMoneyTv)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.appMyCommissionPayingNumTv)).getText().toString());
        assertTrue(Screens.text(screen.getWindow().getDecorView()).contains("待结算"));

        screen.findViewById(R.id.appMyCommissionWithdrawalImageView).performClick();
        // The anonymous Callable can only capture effectively final locals, so this one-element
        // array carries the started intent back out to the test.
        final Intent[] next = new Intent[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Entries.started is polled rather than read once, because the withdraw screen may
                // start only after a backend answer.
                next[0] = Entries.started(screen);
                return next[0] != null;
            }
        });
        assertEquals(NewWithdrawUserActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(PromoterRoutes.SHOPKEEPER_COMMISSION, next[0].getStringExtra("type"));
    }

    /** A load-more of my friend shopkeepers that fails ends its indicator, and the next one asks for the same page. */
    @Test
    public void failedLoadMoreIsAskedAgain() throws Exception {
        // The user has no fans, so the first load shows a count of 0 and an empty list.
        OrderScreens.signedIn(backend.server(), "13800000920");
        AppShopkeeperActivity shopkeepers = Entries.open(AppShopkeeperActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppShopkeeperActivity.class));
        final TextView count = (TextView) shopkeepers.findViewById(R.id.appShopkeeperBtnBottomLeftTv);
        UserScreens.waitUntil(() -> "好友店主 0 人".equals(count.getText().toString()));
        final PullLoadMoreRecyclerView list = shopkeepers.findViewById(R.id.appShopkeeperRecyclerView);
        // The original handler is kept so that the recording handler set up later can still answer
        // normally.
        final BackendServer.Route fans = backend.server().routeFor("/Soucomsion/User/user_fans_index");
        // Every fans call now fails with code 1401. The load-more indicator must still turn off,
        // which the wait on isLoadMore checks.
        backend.server().route("/Soucomsion/User/user_fans_index", call -> call.fail("1401", "网络错误"));
        list.setIsLoadMore(true); // as the scroll to the end does
        list.loadMore();
        UserScreens.waitUntil(() -> !list.isLoadMore());

        // A thread-safe list is used because the route handler may add to it from a different
        // thread than the test reads from.
        final List<String> pages = new CopyOnWriteArrayList<>();
        backend.server().route("/Soucomsion/User/user_fans_index", call -> { pages.add(call.text("page", "")); fans.answer(call); });
        list.setIsLoadMore(true);
        list.loadMore();
        UserScreens.waitUntil(() -> !pages.isEmpty());
        // Page 1 was the first load. The failed load-more asked for page 2, and because it failed
        // the page was not counted as loaded. The retry therefore asks for "2" again, not "3".
        assertEquals(Collections.singletonList("2"), pages);
    }
}
