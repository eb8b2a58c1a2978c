/*
 * Tests, under Robolectric, the screen that shows the number a call to a fan goes out to. One test
 * reaches it the way a user does, through a host's live page and its phone button, and waits for
 * the number to arrive. The other builds the screen directly with a fan id the backend does not
 * know and waits for the screen to finish. Both sign a user in at the backend first.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PM10: calling a fan from their live page shows the number the call goes out to. */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneWaitingActivityTest {

    /**
     * JUnit creates a fresh instance of this class per test, so each test has its own backend rule
     * and server.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Builds the screen directly with only the fans_id extra, skipping the live page, for cases
     * where the route into it does not matter.
     */
    private CallPhoneWaitingActivity call(String fansId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallPhoneWaitingActivity.class);
        intent.putExtra("fans_id", fansId);
        return Robolectric.buildActivity(CallPhoneWaitingActivity.class, intent).setup().get();
    }

    /** PM10 from a video-chat host's page (as the home list opens it): the call button shows the host's number. */
    @Test
    public void showsTheHostsNumber() throws Exception {
        UserScreens.signedIn(backend.server(), "13800000911");
        // The page needs both a talk_id and a fans_id; the fans_id is the one whose number the
        // call screen is expected to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSouLiveOtherUserActivity.class)
                .putExtra("talk_id", "501").putExtra("fans_id", "20501");
        final NewSouLiveOtherUserActivity host = Robolectric.buildActivity(NewSouLiveOtherUserActivity.class, intent).setup().get();
        // Waiting for the host's name confirms the page has loaded its data before its phone
        // button is tapped.
        UserScreens.waitUntil(() -> "林夏".equals(((TextView) host.findViewById(R.id.new_sl_name_tv)).getText().toString()));
        // The call screen is opened through the page's own phone button, so the extras the page
        // passes are what get exercised.
        CallPhoneWaitingActivity screen = UserScreens.open(host, host.findViewById(R.id.new_soulive_phone_rl), CallPhoneWaitingActivity.class);
        final TextView number = (TextView) screen.findViewById(R.id.call_phone_tv);
        // The number is filled in only after a server answer, so the test waits until the text is
        // non-empty and only then compares it exactly.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return number.getText().length() > 0;
            }
        });
        assertEquals("13900000501", number.getText().toString());
    }

    /** A fan the server doesn't know: the screen closes with the server's message. */
    @Test
    public void closesForAnUnknownFan() throws Exception {
        // Any signed-in user will do; what matters is the unknown fan id below.
        UserScreens.signedIn(backend.server(), "13800000912");
        // A fans_id of "1" stands for a fan the server does not recognise, so its answer carries a
        // message instead of a number.
        final CallPhoneWaitingActivity screen = call("1");
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // This restates the waited-for condition as an explicit assertion, so the verdict comes
        // from JUnit.
        assertTrue(screen.isFinishing());
    }
}
