package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * L1: the video-chat home lists the hosts of the first class; a user who has not opened chat is sent to
 * registration by the online switch, and once chat is opened goes online.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSouLiveHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsHostsAndGoesOnline() throws Exception {
        final User user = UserScreens.signedIn(backend.server(), "13800000301");
        // As the store home starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSouLiveHomeActivity.class);
        intent.putExtra("is_open", "");
        intent.putExtra("is_home", "yes");
        ActivityController<NewSouLiveHomeActivity> controller = Robolectric.buildActivity(NewSouLiveHomeActivity.class, intent).setup();
        final NewSouLiveHomeActivity screen = controller.get();
        final RecyclerView[] list = new RecyclerView[1];
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list[0] = firstList(screen.getWindow().getDecorView());
                return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2
                        && list[0].getChildCount() > 1
                        // whether the user opened chat comes by its own request; the online switch reads it
                        && "0".equals(screen.configSp.getIsOpenSouChat());
            }
        });
        assertTrue(texts(list[0].getChildAt(0)).contains("林夏"));
        assertTrue(texts(list[0].getChildAt(1)).contains("苏晴"));

        // Chat not opened yet: the online switch sends the user to registration.
        screen.findViewById(R.id.new_soulive_online_iv).performClick();
        assertEquals(SouchatRegistActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        synchronized (user.profile()) {
            user.profile().addProperty("is_open_souchat", "1");
        }
        controller.pause().resume();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(screen.configSp.getIsOpenSouChat());
            }
        });
        Screens.rearmClicks();
        screen.findViewById(R.id.new_soulive_online_iv).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (user.profile()) {
                    return user.profile().has("is_online");
                }
            }
        });
        synchronized (user.profile()) {
            assertEquals("1", user.profile().get("is_online").getAsString());
        }
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
