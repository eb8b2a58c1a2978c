/*
 * Runs one Robolectric scenario against the BackendRule server. A user signed in on that server
 * opens the promotion screen from the home tab's icon. The test waits for the code text to load,
 * then taps the download button. It checks the intent the tap started and opens the poster screen
 * from that same intent.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.norraren.backend.BackendRule;
import com.norraren.sousoudaojia.Entries;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PM14: the home tab's Eleme icon opens the promotion: it shows the Taobao code to copy and opens the poster with its QR code. */
@RunWith(RobolectricTestRunner.class)
public class NewApsmElemeHomeActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void showsTheCodeAndOpensThePoster() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000914");
        final NewApsmElemeHomeActivity screen = Entries.open(NewApsmElemeHomeActivity.class, Entries.icon(Entries.home(), "饿了么"));
        final TextView code = (TextView) screen.findViewById(R.id.new_apsm_eleme_thunk_password_tv);
        // The code comes back from the backend after the screen opens, so the test polls until the
        // TextView is non-empty; asserting straight after opening would read an empty field.
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() > 0;
            }
        });
        assertEquals("¥ELM2026¥", code.getText().toString());

        // Entries.tap hands back the intent the tap started, so its target and extras can be
        // checked before anything opens.
        Intent poster = Entries.tap(screen, screen.findViewById(R.id.new_apsm_eleme_thunk_download_btn));
        assertEquals(NewApsmElemePosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("https://www.shop-service.example/static/eleme-qr.png", poster.getStringExtra("qrcode"));
        // Opening the poster from the captured intent is the last step: the test passes only if
        // that screen starts from exactly these extras without throwing.
        Entries.open(NewApsmElemePosterActivity.class, poster);
    }
}
