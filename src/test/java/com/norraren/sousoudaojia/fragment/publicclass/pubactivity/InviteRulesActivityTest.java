package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SV16: the invite rules open as the front server's rules page under their title. */
@RunWith(RobolectricTestRunner.class)
public class InviteRulesActivityTest {

    @Test
    public void showsTheRulesPage() {
        InviteRulesActivity rules = Robolectric.buildActivity(InviteRulesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteRulesActivity.class)).setup().get();

        assertEquals("活动规则", ((TextView) rules.findViewById(R.id.title_tv)).getText().toString());
        WebView page = (WebView) rules.findViewById(R.id.wv_rule);
        assertEquals(AppConstants.frontserverBaseApi + "/Webapp/Activity_rule", shadowOf(page).getLastLoadedUrl());
    }
}
