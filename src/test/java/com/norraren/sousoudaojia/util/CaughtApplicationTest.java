package com.norraren.sousoudaojia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The application the manifest names, and the foreground flag the push receiver decides by. */
@RunWith(RobolectricTestRunner.class)
public class CaughtApplicationTest {

    @Test
    public void theAppIsInTheBackgroundOnlyWhileNoScreenIsStarted() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CaughtApplication);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(CaughtApplication.inBackground);
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        assertFalse(CaughtApplication.inBackground);
        second.pause().stop();
        assertTrue(CaughtApplication.inBackground);
    }
}
