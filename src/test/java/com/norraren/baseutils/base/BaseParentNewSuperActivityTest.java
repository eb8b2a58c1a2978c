/*
 * Builds a Screen subclass whose hooks each log their name, plus whether the layout's views and
 * the loading pieces exist yet. Robolectric then drives it through setup, so the logged order
 * shows what the base activity guarantees each hook. The test posts a ValueHolder on the event bus
 * before and after destroy, and checks the static context and ActivityStack membership. An
 * unchanged log length after destroy is the proof that the screen left the bus.
 */
package com.norraren.baseutils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norraren.baseutils.BaseR;
import com.norraren.httpmodule.utils.ActivityStack;
import com.norraren.httpmodule.utils.ValueHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The base activity's start-up: the layout is set and bound before any hook, beforeInit runs before the
 * image loader and loading dialog exist, initViews, initListeners and initData after them, in that order;
 * the screen is on the event bus and in ActivityStack while it lives, and leaves both when destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseParentNewSuperActivityTest {

    @Test
    public void hooksRunInOrderWithWhatEachMayUse() {
        // setup() runs create, start, resume and makes the window visible, so every start-up hook
        // has run when it returns.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        // getLayoutId is called before any hook. beforeInit already finds the title view but none
        // of the loader or dialog fields, and initViews sees both.
        assertEquals(Arrays.asList("getLayoutId", "beforeInit views=true dialog=false",
                "initViews views=true dialog=true", "initListeners", "initData"), screen.calls);
        assertSame(screen, BaseParentNewSuperActivity.context);
        assertTrue(ActivityStack.activityMap.containsValue(screen));

        // The post is made on the test's main thread and the subscriber uses the default delivery,
        // so the event is logged before post returns.
        EventBus.getDefault().post(holder("10000"));
        assertEquals("event 10000", screen.calls.get(screen.calls.size() - 1));

        controller.pause().stop().destroy();
        // The log length after destroy is the baseline; a delivery to an unregistered screen would
        // grow it.
        int seen = screen.calls.size();
        EventBus.getDefault().post(holder("10000"));
        assertEquals(seen, screen.calls.size());
        assertFalse(ActivityStack.activityMap.containsValue(screen));
    }

    private static ValueHolder holder(String code) {
        ValueHolder holder = new ValueHolder();
        holder.setFirstValue(code);
        return holder;
    }

    /**
     * The class is public and static so Robolectric can build it by reflection without an outer
     * instance.
     */
    public static class Screen extends BaseParentNewSuperActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            calls.add("getLayoutId");
            return BaseR.Layout.base_activity_webviewone;
        }

        /**
         * "dialog" is true only when loadingDialog, imageLoader and displayOptions are all set, so
         * one missing field shows as false.
         */
        private String state() {
            return "views=" + (findViewById(BaseR.Id.baseTitleTv) != null)
                    + " dialog=" + (loadingDialog != null && imageLoader != null && displayOptions != null);
        }

        @Override
        protected void beforeInit() {
            calls.add("beforeInit " + state());
        }

        @Override
        protected void initViews() {
            calls.add("initViews " + state());
        }

        @Override
        protected void initListeners() {
            calls.add("initListeners");
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Subscribe
        public void onEventMainThread(ValueHolder holder) {
            calls.add("event " + holder.getFirstValue());
        }
    }
}
