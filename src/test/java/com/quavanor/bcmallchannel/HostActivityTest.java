package com.quavanor.bcmallchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** PM18: the store opens the BC mall; the mall asks the native side for what the store handed it. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /** What the Dart side would get back from one call. */
    private static class Reply implements MethodChannel.Result {
        Object value;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            value = errorCode;
        }

        @Override
        public void notImplemented() {
            value = "notImplemented";
        }
    }

    private static Reply call(String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        BCMallSdk.getInstance().onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    @Test
    public void storeOpensMallAndMallReadsTheUserKey() {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        BCMallSdk.getInstance().putExtraData("user_key", "key-of-the-user");

        assertTrue(BCMallSdk.launchHostActivity(store));
        Intent started = shadowOf(store).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("opaque", started.getStringExtra("background_mode"));

        ActivityController<HostActivity> mall = Robolectric.buildActivity(HostActivity.class, started).setup();
        Map<String, Object> ask = new HashMap<>();
        ask.put("key", "user_key");
        Map<?, ?> answer = (Map<?, ?>) call("native_extra_value", ask).value;
        assertEquals(ChannelConstants.NATIVE_TO_FLUTTER_SUCCESS_CODE, answer.get("code"));
        assertEquals("key-of-the-user", answer.get("data"));

        // Paying with Alipay without the order string is refused.
        Map<?, ?> refused = (Map<?, ?>) call("alipay", new HashMap<String, Object>()).value;
        assertEquals(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, refused.get("code"));

        // Once the mall is closed its handlers are gone and a late call is not answered.
        mall.pause().stop().destroy();
        assertNull(call("native_extra_value", ask).value);
    }
}
