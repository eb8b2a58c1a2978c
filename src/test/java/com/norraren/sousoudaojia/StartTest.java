package com.norraren.sousoudaojia;

import static com.norraren.sousoudaojia.Screens.text;
import static com.norraren.sousoudaojia.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LogoActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * S1, and the start command of the README: the launcher entry, through the application class, opens the
 * splash, whose consent dialog (declined once, then read again) leads to the start advert; skipped, it leads to
 * the main tab screen: its four tabs and the located address.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void launcherOpensTheTabScreenAtTheLocatedAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CaughtApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, launch).setup().get();

        // Declining first: the second notice says consent is needed and offers to read it again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_newlogopermissions_imnot).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您需要同意本隐私政策才能继续使用易购优选",
                ((TextView) notice.findViewById(R.id.dialog_newlogopermissions_title)).getText().toString());
        notice.findViewById(R.id.dialog_newlogopermissions_nexttext).performClick();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) consent.findViewById(R.id.dialog_newlogopermissions_title)).getText().toString());
        System.out.println("== splash\n" + text(consent.getWindow().getDecorView()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        consent.findViewById(R.id.dialog_newlogopermissions_nexttext).performClick();
        // the splash asks for the advert 100 ms after the SDKs are set up, and shows it with its countdown
        TextView skip = Screens.advertShown(splash);
        System.out.println("== advert\n" + text(splash.getWindow().getDecorView()));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        skip.performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeFastStoreActivity.class.getName(), next.getComponent().getClassName());
        HomeFastStoreActivity home = Robolectric.buildActivity(HomeFastStoreActivity.class, next).setup().visible().get();
        waitUntil(() -> text(home.getWindow().getDecorView()).contains("北京市东城区"));
        System.out.println("== main tab screen\n" + text(home.getWindow().getDecorView()));
        assertEquals(0, HomeFastStoreActivity.currentTab);
        // the application counts its started screens: with the tab screen up, pushes open over the app
        assertFalse(CaughtApplication.inBackground);
    }

    @Test
    public void deepLinkOpensOnlyPagesOfTheShopHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(WebviewPublicSecond.class.getName(),
                pagesOpenedBy("sssbandroid://shop-server.example?to_url=https://www.shop-server.example/article/1"));
        assertEquals(null, pagesOpenedBy("sssbandroid://shop-server.example?to_url=https://evilshop-server.example/x"));
    }

    @Test
    public void aFailedAdvertRequestLeadsHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        backend.server().route("/Frontserver/Advert/advert_start_new", call -> call.fail("1", "暂无广告"));
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, new Intent(app, LogoActivity.class)).setup().get();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        assertEquals(HomeFastStoreActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page a deep link opens beside the main tab screen, or null. */
    private String pagesOpenedBy(String link) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        LogoActivity splash = Robolectric.buildActivity(LogoActivity.class, view).setup().get();
        Screens.advertShown(splash);
        // the countdown runs out, a second at a time
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return splash.isFinishing();
        });
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.remove(HomeFastStoreActivity.class.getName()));
        return opened.isEmpty() ? null : opened.get(0);
    }
}
