/*
 * Tests, under Robolectric, the store home shown when the location puts the user far from every
 * store. Each test signs a user in, drops the cached store info, sets the latitude property, and
 * starts counting locations and cart-badge resets before building the tab screen. It then taps the
 * home tab and waits until the target view shows and every location has been followed by a reset.
 * Only after that does it act: opening the sample store and its cart, opening search, or closing
 * the screen while the entrance's timer is due. An @After step undoes the process-wide settings
 * each test changes.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.StoreShoppingCartActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ST9: far from every store, the store home (the tab screen's home tab, tapped again) offers the sample store;
 * it shows the count of goods in the user's cart on its cart entry, which opens the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStoreActivityTest {

    /**
     * A new instance per test, so the backend and its users are fresh for each test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The latitude property and FastStoreParser.isBusy are process-wide statics; without clearing
     * them, the next test in the same JVM would start far from stores or with the parser marked
     * busy.
     */
    @After
    public void backInTown() {
        System.clearProperty("standin.location.latitude");
        FastStoreParser.isBusy = false;
    }

    @Test
    public void showsTheCartCountAndOpensTheCart() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000619");
        // A cart line of three goods for store 2001, so the badge checked later reads "3".
        JsonObject line = new JsonObject();
        line.addProperty("store_id", "2001");
        line.addProperty("goods_id", "5002");
        line.addProperty("num", "3");
        user.list("cart").add(line);
        // Drops the store-info singleton an earlier test left holding its own context, so what
        // this screen stores it also reads back.
        OrderScreens.freshStoreInfo();
        // The latitude 31.2304 is what places the user far from every store in these tests.
        System.setProperty("standin.location.latitude", "31.2304");
        // Each location the tab screen's store homes take (status 11) brings the nearby store, whose answer (none
        // near) resets every cart badge to 0: the user taps the sample once the home stops changing, each answer in.
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        home.findViewById(R.id.arrivehome_homepager).performClick();
        final View sample = home.findViewById(R.id.example_store_xf_img);
        // The tap waits until at least one location was taken and resets have caught up with it:
        // with two locations it needs two resets, so a late reset cannot clear the badge after the
        // tap.
        Screens.waitUntil(() -> sample.isShown() && located[0] > 0 && located[1] >= located[0]);
        // Drops intents started while the home set itself up, so the next intent read is the
        // tap's.
        shadowOf(home).clearNextStartedActivities();
        sample.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ExampleStoreActivity.class.getName(), intent.getComponent().getClassName());
        // The sample screen is built from the tapped intent so it gets exactly the extras the home
        // passed.
        final ExampleStoreActivity screen = Robolectric.buildActivity(ExampleStoreActivity.class, intent).setup().get();
        final TextView count = (TextView) screen.findViewById(R.id.home_faststore_number_tv);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3".equals(count.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, count.getVisibility());

        // The sample screen's cart entry is expected to start the cart screen.
        screen.findViewById(R.id.arrivehome_classify).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreShoppingCartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void searchesFromTheHomeFarFromStores() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000620");
        OrderScreens.freshStoreInfo();
        System.setProperty("standin.location.latitude", "31.2304");
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup().get();
        home.findViewById(R.id.arrivehome_homepager).performClick();
        final View search = home.findViewById(R.id.noStroeNetWorkXfSearchImage);
        // Same readiness rule as the first test, applied to the search image that the
        // far-from-stores home shows.
        Screens.waitUntil(() -> search.isShown() && located[0] > 0 && located[1] >= located[0]);
        shadowOf(home).clearNextStartedActivities();
        search.performClick();
        assertEquals(SearchGoodActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Far from every store, the home's chat entrance turns its pictures every 5 s; the tab screen closed, no turn comes. */
    @Test
    public void theEntranceStopsTurningOnceTheHomeCloses() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000621");
        OrderScreens.freshStoreInfo();
        System.setProperty("standin.location.latitude", "31.2304");
        final int[] located = OrderScreens.locatedAndReset(backend.server());
        // The controller is kept, not just the activity, so the test can drive the lifecycle down
        // to destroy.
        org.robolectric.android.controller.ActivityController<HomeFastStoreActivity> home = Robolectric.buildActivity(HomeFastStoreActivity.class).setup();
        home.get().findViewById(R.id.arrivehome_homepager).performClick();
        final View entrance = home.get().findViewById(R.id.entranceImage1);
        Screens.waitUntil(() -> entrance.isShown() && located[0] > 0 && located[1] >= located[0]);
        // The screen is torn down fully before the clock moves, so any turn still scheduled would
        // run against a destroyed screen.
        home.pause().stop().destroy();
        // Six seconds is past one 5 s turn; no assertion follows, so the test passes as long as
        // advancing the clock throws nothing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }
}
