package com.norraren.sousoudaojia.kjb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SV18: opening the home cameras lists the cameras bound to the user. */
@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void listsTheBoundCameras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000018");
        user.list("cameras").add(camera("61", "客厅", "VLRA-000061-ABCDE"));
        user.list("cameras").add(camera("62", "门口", "VLRA-000062-FGHIJ"));

        new KjbLauncher(app, "", "", "").launch();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), started.getComponent().getClassName());
        final CameraListActivity cameras = Robolectric.buildActivity(CameraListActivity.class, started).setup().get();
        final ListView list = (ListView) cameras.findViewById(R.id.list_view);
        Screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = Screens.text(list);
        assertTrue(shown, shown.contains("客厅") && shown.contains("门口"));
    }

    private static JsonObject camera(String id, String name, String uid) {
        JsonObject camera = new JsonObject();
        camera.addProperty("id", id);
        camera.addProperty("cameraname", name);
        camera.addProperty("uid", uid);
        return camera;
    }
}
