package com.norraren.sousoudaojia.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV17: a third party's service in the catalogue opens its page in the app; once the page has loaded the
 * screen shows how often the service was tapped, as the server counts the catalogue's taps.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPublicWebviewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void opensTheServicePageWithItsCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000017");
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.setSetLatitude("39.915119"); // where the home's map stood
        prefs.setSetLongitude("116.403963");

        // The catalogue (as the grid home's services tile opens it): the second service's groups.
        SecondHomePagerActivity catalogue = Robolectric.buildActivity(SecondHomePagerActivity.class,
                new Intent(app, SecondHomePagerActivity.class)).setup().get();
        final ListView first = (ListView) catalogue.findViewById(R.id.category_left_lstv);
        final ExpandableListView groups = (ExpandableListView) catalogue.findViewById(R.id.category_right_gdvv);
        // the first service's groups come first (asked for once the services came; a later answer would cover the tapped one's)
        Screens.waitUntil(() -> first.getAdapter() != null && first.getAdapter().getCount() == 2 && groups.getExpandableListAdapter() != null);
        first.performItemClick(null, 1, first.getItemIdAtPosition(1)); // 生活
        Screens.waitUntil(() -> groups.getExpandableListAdapter() != null
                && "生活服务".equals(groups.getExpandableListAdapter().getGroup(0) == null ? null
                        : ((com.norraren.sousoudaojia.model.NewSecondSerivceModel.DataBean)
                                groups.getExpandableListAdapter().getGroup(0)).getItem()));
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1080, 1920);
        GridView services = (GridView) groups.findViewById(R.id.right_tv);
        // the tap is counted (Fansclick) before the page asks for the count, as on a phone the page's loading takes
        final java.util.concurrent.CountDownLatch counted = new java.util.concurrent.CountDownLatch(1);
        final com.norraren.backend.BackendServer.Route countClick = backend.server().routeFor("/Frontserver/Fansclick/index");
        backend.server().route("/Frontserver/Fansclick/index", call -> {
            countClick.answer(call);
            counted.countDown();
        });
        services.performItemClick(services.getChildAt(0), 0, services.getItemIdAtPosition(0)); // 家政指南
        UserScreens.waitUntil(() -> counted.getCount() == 0);
        Intent opened = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(NewPublicWebviewActivity.class.getName(), opened.getComponent().getClassName());

        final NewPublicWebviewActivity page = Robolectric.buildActivity(NewPublicWebviewActivity.class, opened).setup().get();
        WebView web = (WebView) page.findViewById(R.id.woaiwojia_web_view);
        assertEquals("https://www.sampleapp.example/static/housekeeping.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("家政指南", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // the screen asks the server for the service's count while its loading dialog shows
        UserScreens.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // What a phone's WebView does on its own: the page's cookie, and the cookie sync its construction allows.
        android.webkit.CookieManager.getInstance().setCookie("https://www.sampleapp.example/static/housekeeping.html", "sid=1");
        android.webkit.CookieSyncManager.createInstance(app);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.sampleapp.example/static/housekeeping.html");
        TextView count = (TextView) page.findViewById(R.id.new_webview_number);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void showsTheCountThatComesAfterThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000017");
        // the count is answered only once the page has finished loading
        final java.util.concurrent.CountDownLatch pageDone = new java.util.concurrent.CountDownLatch(1);
        final com.norraren.backend.BackendServer.Route count = backend.server().routeFor("/Frontserver/Newservice/third_service_click");
        backend.server().route("/Frontserver/Newservice/third_service_click", call -> {
            pageDone.await(15, java.util.concurrent.TimeUnit.SECONDS);
            count.answer(call);
        });
        String url = "https://www.sampleapp.example/static/housekeeping.html";
        NewPublicWebviewActivity page = Robolectric.buildActivity(NewPublicWebviewActivity.class, new Intent(app, NewPublicWebviewActivity.class)
                .putExtra("url", url).putExtra("title", "家政指南").putExtra("type", "1")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.woaiwojia_web_view);
        android.webkit.CookieManager.getInstance().setCookie(url, "sid=1");
        android.webkit.CookieSyncManager.createInstance(app);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        pageDone.countDown();
        UserScreens.waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        TextView shown = (TextView) page.findViewById(R.id.new_webview_number);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("0", shown.getText().toString());
    }

    /** The service's page asks for the location: the user is asked first, and 拒绝 keeps it from the page. */
    @Test
    public void thePageHasNoLocationUnlessTheUserAllowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserScreens.signedIn(backend.server(), "13800000017");
        NewPublicWebviewActivity page = Robolectric.buildActivity(NewPublicWebviewActivity.class, new Intent(app, NewPublicWebviewActivity.class)
                .putExtra("url", "https://www.sampleapp.example/static/housekeeping.html").putExtra("title", "家政指南").putExtra("type", "1")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.woaiwojia_web_view);
        final java.util.List<Boolean> answers = new java.util.ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.sampleapp.example",
                (origin, allow, retain) -> answers.add(allow));
        assertEquals(0, answers.size());
        AlertDialog ask = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList(false), answers);
    }
}
