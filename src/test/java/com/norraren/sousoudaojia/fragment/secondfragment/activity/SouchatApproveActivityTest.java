package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV14: the user enters company and position for the job verification and submits them; a blank position keeps
 * the submit button disabled.
 */
@RunWith(RobolectricTestRunner.class)
public class SouchatApproveActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void submitsCompanyAndPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000014");
        final SouchatApproveActivity approve = Robolectric.buildActivity(SouchatApproveActivity.class,
                new Intent(app, SouchatApproveActivity.class).putExtra("type", "1")).setup().get();

        approve.findViewById(R.id.souchat_company_rl).performClick();
        answer(approve, "安心家电");
        approve.findViewById(R.id.souchat_position_rl).performClick();
        answer(approve, "  ");
        assertFalse(approve.findViewById(R.id.souchat_subimt_btn).isEnabled());
        approve.findViewById(R.id.souchat_position_rl).performClick();
        answer(approve, "维修师傅");
        approve.findViewById(R.id.souchat_subimt_btn).performClick();
        final View secondStage = approve.findViewById(R.id.approve_later_stage_ll);
        UserScreens.waitUntil(() -> secondStage.getVisibility() == View.VISIBLE);

        assertEquals("安心家电", ((TextView) approve.findViewById(R.id.occupation_company_name_tv)).getText().toString());
        JsonObject sent = user.list("job_verifications").get(0);
        assertEquals("安心家电", sent.get("company_name").getAsString());
        assertEquals("维修师傅", sent.get("position").getAsString());
    }

    /** The text screen the row opened hands back what the user typed. */
    private static void answer(SouchatApproveActivity approve, String typed) {
        Intent asked = shadowOf(approve).getNextStartedActivityForResult().intent;
        shadowOf(approve).receiveResult(asked, android.app.Activity.RESULT_OK, new Intent().putExtra("content", typed));
    }
}
