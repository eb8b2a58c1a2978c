/*
 * Exercises HttpRequest against a local route whose answer is chosen by the page parameter. Each
 * test sends one request through send and then reads what the Recorder saw: the success or failure
 * callback, the request code, and any ValueHolder posted on the default EventBus. The answer comes
 * back asynchronously, so send keeps idling Robolectric's main looper until a callback lands or
 * fifteen seconds pass. The route also keeps each page's raw value and its decoded os_version for
 * the encryption test. The cancel test swaps in a route that holds the request until released.
 */
package com.norraren.sousoudaojia.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norraren.backend.BackendRule;
import com.norraren.backend.Call;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.ValueHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/**
 * The HTTP layer (BaseHttpRequest under a request class of the app) against the stand-in backend: how it
 * hands success, failure and token-expiry answers to the caller, and that the parameters travel encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * The route registered in setUp matches this URL's path.
     */
    private static final String URL = "https://shop.example/Store/National/get_goods_list";

    @Rule
    public final BackendRule backend = new BackendRule();

    /** What the route received, by page: the value as sent and decrypted. */
    private final Map<String, String[]> received = new ConcurrentHashMap<>();
    /**
     * One recorder serves both as the HTTP callback and as the EventBus subscriber, so a test can
     * see a failure and a posted holder together.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // xUtils is initialised with the application before any request goes through it.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // The default bus is process-wide, so the recorder is registered here and unregistered in
        // tearDown; otherwise it would keep receiving events in later tests.
        EventBus.getDefault().register(recorder);
        // The page number picks the answer: 1 success, 2 failure, 3 token expired, 4 a body that is not JSON.
        backend.server().route("/Store/National/get_goods_list", new com.norraren.backend.BackendServer.Route() {
            @Override
            public void answer(Call call) throws Exception {
                // call.text gives the decoded value and call.raw the value as it travelled; the
                // decoded page picks the answer.
                String page = call.text("page");
                received.put(page, new String[]{call.raw("page"), call.text("os_version")});
                if ("1".equals(page)) {
                    call.ok(Call.parse("{\"goods_list\":[{\"goods_id\":\"7\"}]}"));
                } else if ("2".equals(page)) {
                    call.fail("1137", "库存不足");
                } else if ("4".equals(page)) {
                    call.send(200, "text/html", "<html>502 Bad Gateway</html>".getBytes("UTF-8"));
                } else {
                    call.tokenExpired();
                }
            }
        });
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    @Test
    public void successGoesToOnRequestSuccessWithTheWholeAnswer() throws Exception {
        send("1");
        // The request code handed back is the one given to the constructor.
        assertEquals(RequestCode.NATIONAL_GET_GOODS_LIST, recorder.code);
        assertNull(recorder.failure);
        JSONObject answer = new JSONObject(recorder.success);
        // The success string is the whole answer, so the route's goods_list sits under its data
        // field.
        assertEquals("7", answer.getJSONObject("data").getJSONArray("goods_list").getJSONObject(0).getString("goods_id"));
        // A success posts no ValueHolder.
        assertNull(recorder.holder);
    }

    @Test
    public void failureGivesTheErrorCodeAndPostsNothing() throws Exception {
        send("2");
        // The failure string is the server's error code, not its message.
        assertEquals("1137", recorder.failure);
        assertNull(recorder.success);
        assertNull(recorder.holder);
    }

    @Test
    public void tokenExpiryFailsTheCallAndPostsTheCodeWithTheMessage() throws Exception {
        send("3");
        // Token expiry fails the call with code 10000 and also posts a ValueHolder carrying the
        // code first and the message second.
        assertEquals("10000", recorder.failure);
        assertNotNull(recorder.holder);
        assertEquals("10000", recorder.holder.getFirstValue());
        assertEquals("登录已失效，请重新登录", recorder.holder.getSecondValue());
    }

    @Test
    public void aBodyThatIsNotJsonFailsTheCall() throws Exception {
        send("4");
        // Only that some failure arrives is checked; its text is not fixed here.
        assertNotNull(recorder.failure);
        assertNull(recorder.success);
    }

    @Test
    public void parametersTravelEncryptedAndDecryptToWhatWasSet() throws Exception {
        send("2");
        String[] page = received.get("2");
        assertNotNull(page);
        // The one-character page 2 becomes more than eight characters on the wire, so it is not
        // sent in clear.
        assertNotEquals("2", page[0]);
        assertTrue(page[0].length() > 8);
        // The common parameters the base class adds are encrypted the same way.
        assertNotNull(page[1]);
        assertNotEquals("", page[1]);
    }

    /** cancel() on a request still waiting for its answer, as a screen's onDestroy calls it: the answer reaches no callback. */
    @Test
    public void cancelStopsARequestStillWaitingForItsAnswer() throws Exception {
        // asked opens once the server has the request; answer holds the server back until the test
        // has cancelled.
        final java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        final java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The route from setUp is kept so the blocking route can still give the normal page-1
        // answer once it is released.
        final com.norraren.backend.BackendServer.Route served = backend.server().routeFor("/Store/National/get_goods_list");
        backend.server().route("/Store/National/get_goods_list", call -> {
            asked.countDown();
            // The wait is bounded at five seconds, so the server thread is not held forever if the
            // test fails early.
            answer.await(5, java.util.concurrent.TimeUnit.SECONDS);
            served.answer(call);
        });
        HttpRequest request = new HttpRequest(URL, recorder, RequestCode.NATIONAL_GET_GOODS_LIST, RuntimeEnvironment.getApplication());
        request.setPage("1");
        request.execute();
        // Cancelling only after the request has reached the server means the test covers a request
        // in flight, not one that was never sent.
        assertTrue(asked.await(10, java.util.concurrent.TimeUnit.SECONDS));
        request.cancel();
        answer.countDown();
        // There is no callback to wait for, so the looper is idled for a fixed stretch of about
        // two seconds (100 × 20 ms), giving a late answer every chance to arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(recorder.success);
        assertNull(recorder.failure);
    }

    private void send(String page) throws Exception {
        HttpRequest request = new HttpRequest(URL, recorder, RequestCode.NATIONAL_GET_GOODS_LIST, RuntimeEnvironment.getApplication());
        request.setPage(page);
        request.execute();
        // Polls for up to 15 seconds, idling the main looper every 20 ms so that answers posted
        // there get delivered.
        long end = System.currentTimeMillis() + 15000;
        while (recorder.success == null && recorder.failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A posted ValueHolder follows the failure callback in the same main-thread turn.
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with a clear message when neither callback came within the time limit.
        assertTrue("no answer", recorder.success != null || recorder.failure != null);
    }

    /**
     * The fields are volatile, so a value set on another thread is seen by the polling loop in
     * send.
     */
    public static class Recorder implements HttpCallback {
        volatile String success;
        volatile String failure;
        volatile RequestCode code;
        volatile ValueHolder holder;

        @Override
        public void onRequestSuccess(String result, RequestCode requestCode) {
            success = result;
            code = requestCode;
        }

        @Override
        public void onRequestFailed(String error, RequestCode requestCode) {
            failure = error;
            code = requestCode;
        }

        @Subscribe
        public void onEvent(ValueHolder valueHolder) {
            holder = valueHolder;
        }
    }
}
