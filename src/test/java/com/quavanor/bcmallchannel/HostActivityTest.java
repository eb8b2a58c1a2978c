package com.quavanor.bcmallchannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.norraren.backend.BackendRule;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** PM18: the store home's BC module opens the BC mall; the mall asks the native side for the user's key the store handed it. */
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

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void storeOpensMallAndMallReadsTheUserKey() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000918");
        // The store home's BC module, once the home has come and the user is located.
        HomeFastStoreActivity home = Entries.home();
        RecyclerView icons = home.findViewById(R.id.newhomepage_fast_rv);
        Screens.waitUntil(() -> icons.getAdapter() != null && !AppPreferences.getInstance(home).getCity().isEmpty());
        Intent started = Entries.tap(home, home.findViewById(R.id.home_index_txp_all));
        assertEquals(HostActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("opaque", started.getStringExtra("background_mode"));
        String key = CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string()));
        assertTrue(UUidIphoneParameter.getJingxiaoxi_base_string().contains(AppPreferences.getInstance(home).getCity()));

        ActivityController<HostActivity> mall = Robolectric.buildActivity(HostActivity.class, started).setup();
        Map<String, Object> ask = new HashMap<>();
        ask.put("key", "user_key");
        Map<?, ?> answer = (Map<?, ?>) call("native_extra_value", ask).value;
        assertEquals(ChannelConstants.NATIVE_TO_FLUTTER_SUCCESS_CODE, answer.get("code"));
        assertEquals(key, answer.get("data"));

        // Paying with Alipay without the order string is refused.
        Map<?, ?> refused = (Map<?, ?>) call("alipay", new HashMap<String, Object>()).value;
        assertEquals(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, refused.get("code"));

        // Once the mall is closed its handlers are gone and a late call is not answered.
        mall.pause().stop().destroy();
        assertNull(call("native_extra_value", ask).value);
    }

    /** The mall's first image save asks for storage, not for the settings page; a refusal answers the mall with an error. */
    @Test
    public void firstImageSaveAsksForStorage() {
        ActivityController<HostActivity> mall = Robolectric.buildActivity(HostActivity.class).setup();
        Map<String, Object> image = new HashMap<>();
        image.put("base64", "data:image/png;base64,iVBORw0KGgo=");
        Reply reply = call("native_save_image", image);
        String[] asked = shadowOf(mall.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        mall.get().onRequestPermissionsResult(10, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(ChannelConstants.NATIVE_TO_FLUTTER_ERROR_CODE, ((Map<?, ?>) reply.value).get("code"));
        mall.pause().stop().destroy();
    }
}
