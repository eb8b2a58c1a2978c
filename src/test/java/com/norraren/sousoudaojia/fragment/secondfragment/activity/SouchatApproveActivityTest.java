/*
 * Takes SouchatApproveActivity through both stages of the job verification. Each text row starts
 * SouchatEditTextActivity for a result; the answer helper completes that screen and hands its
 * result back, because Robolectric does not pass results between separately built activities. Once
 * company and position are submitted, the second stage appears, a camera result is fed back, and
 * the photo is submitted. The record read from the user's "job_verifications" list is kept and
 * waited on, so the photo submit is expected to update that same record.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.Screens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SV14: the user enters company and position for the job verification on the text screen (which refuses a blank
 * one) and submits them, then photographs the work pass and submits it for review.
 */
@RunWith(RobolectricTestRunner.class)
public class SouchatApproveActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void submitsCompanyPositionAndPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = UserScreens.signedIn(backend.server(), "13800000014");
        // As the chat profile's verification row opens it when nothing was sent yet.
        final SouchatApproveActivity approve = Robolectric.buildActivity(SouchatApproveActivity.class,
                new Intent(app, SouchatApproveActivity.class).putExtra("type", "1")).setup().get();

        // The row only starts the text screen; answer then picks up the recorded intent and
        // completes it.
        approve.findViewById(R.id.souchat_company_rl).performClick();
        answer(approve, "安心家电");
        // With only the company filled in, submit stays disabled; it needs both fields.
        assertFalse(approve.findViewById(R.id.souchat_subimt_btn).isEnabled());
        approve.findViewById(R.id.souchat_position_rl).performClick();
        answer(approve, "维修师傅");
        approve.findViewById(R.id.souchat_subimt_btn).performClick();
        final View secondStage = approve.findViewById(R.id.approve_later_stage_ll);
        // Submitting is asynchronous; the second stage becomes visible once the server has
        // answered.
        UserScreens.waitUntil(() -> secondStage.getVisibility() == View.VISIBLE);

        assertEquals("安心家电", ((TextView) approve.findViewById(R.id.occupation_company_name_tv)).getText().toString());
        // The first stored record is this submission, since the user starts with none.
        JsonObject sent = user.list("job_verifications").get(0);
        assertEquals("安心家电", sent.get("company_name").getAsString());
        assertEquals("维修师傅", sent.get("position").getAsString());

        // The work pass, photographed with the phone's camera, goes to review.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With both permissions already granted, the click goes straight to the camera intent.
        approve.findViewById(R.id.occupation_image_rl).performClick();
        Intent camera = shadowOf(approve).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 64x48 bitmap in the "data" extra is how ACTION_IMAGE_CAPTURE returns a thumbnail when
        // no output file is given.
        shadowOf(approve).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        approve.findViewById(R.id.souchat_subimt_photo_btn).performClick();
        // The photo upload is asynchronous; the wait ends when the stored record gains its image.
        UserScreens.waitUntil(() -> sent.has("iden_image"));
        // Status "0" is what the record holds once it is submitted for review.
        assertEquals("0", sent.get("status").getAsString());
    }

    /** The text screen the row opened: a blank entry is refused there, the typed one is handed back. */
    private static void answer(SouchatApproveActivity approve, String typed) {
        // This consumes the intent the row click recorded, so each call handles exactly one row.
        Intent asked = shadowOf(approve).getNextStartedActivityForResult().intent;
        SouchatEditTextActivity text = Robolectric.buildActivity(SouchatEditTextActivity.class, asked).setup().get();
        EditText field = text.findViewById(R.id.et_text);
        field.setText("  ");
        // This resets the click guard, so the quick second tap is not swallowed as a double tap.
        Screens.rearmClicks();
        text.findViewById(R.id.tv_right).performClick();
        // The blank entry is refused: the text screen stays open.
        assertFalse(text.isFinishing());
        field.setText(typed);
        Screens.rearmClicks();
        text.findViewById(R.id.tv_right).performClick();
        assertTrue(text.isFinishing());
        // The text screen's result code and intent are handed to the approve screen, which fills
        // in the row.
        shadowOf(approve).receiveResult(asked, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
    }
}
