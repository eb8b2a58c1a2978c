package com.norraren.sousoudaojia.fragment.userfragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norraren.backend.BackendRule;
import com.norraren.backend.User;
import com.norraren.backend.UserRoutes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.OrderScreens;
import com.norraren.sousoudaojia.fragment.userfragment.UserScreens;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.AuthActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceCameraInstance;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.CameraView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** U3: a refused real-name check shows as refused on the mine tab's profile page and its review page; submitting without an ID number sends nothing; verifying again by name and ID number sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class InTheReviewActivityTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aRefusedCheckIsSentAgainByNameAndId() throws Exception {
        User user = OrderScreens.signedIn(backend.server(), "13800000031");
        final JsonObject auth = new JsonObject();
        auth.addProperty("type", "0");
        auth.addProperty("status", "3");
        auth.addProperty("state", "0");
        user.profile().add(UserRoutes.AUTH, auth);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, for the face photos

        // The mine tab's profile page shows the refused check; its row opens the review page.
        android.app.Activity home = UserScreens.mineTab();
        final PersonalCenterActivity profile = UserScreens.open(home, home.findViewById(R.id.appSaveAndStoreHeaderCircleImageView),
                PersonalCenterActivity.class);
        UserScreens.waitUntil(() -> "认证失败".equals(((TextView) profile.findViewById(R.id.authtication_status_tv)).getText().toString()));
        InTheReviewActivity review = UserScreens.open(profile, profile.findViewById(R.id.rl_authtication), InTheReviewActivity.class);
        final TextView fail = (TextView) review.findViewById(R.id.inthereview_fails);
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fail.getVisibility() == View.VISIBLE && fail.getText().length() > 0;
            }
        });
        assertEquals("审核未通过", fail.getText().toString());

        final RealNameAuthenticationAcitvity form = UserScreens.open(review, review.findViewById(R.id.chongxin_renzheng),
                RealNameAuthenticationAcitvity.class);
        ((EditText) form.findViewById(R.id.edit_name)).setText("张三");
        // No ID number yet: nothing is sent and the form stays.
        form.findViewById(R.id.id_card_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.isFinishing());
        synchronized (user.profile()) {
            assertEquals("3", auth.get("status").getAsString());
        }

        ((EditText) form.findViewById(R.id.edit_id)).setText("11010519491231002X");
        form.findViewById(R.id.id_card_submit_button).performClick();
        UserScreens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing();
            }
        });
        synchronized (user.profile()) {
            assertEquals("1", auth.get("status").getAsString());
            assertEquals("张三", auth.get("real_name").getAsString());
        }
        // While it is under review (status 1) the review page offers no 重新认证.
        final InTheReviewActivity pending = UserScreens.open(profile, profile.findViewById(R.id.rl_authtication), InTheReviewActivity.class);
        final TextView pendingReason = (TextView) pending.findViewById(R.id.inthereview_liyou);
        UserScreens.waitUntil(() -> "审核通过".equals(pendingReason.getText().toString()));
        assertEquals(View.GONE, pending.findViewById(R.id.chongxin_renzheng).getVisibility());

        // The review refuses it again and asks for the face check (state 1). The phone's camera hands its preview
        // frames to the callback the face screen set: the face photo is taken, the actions asked are done, the
        // photos and the check's data go up, and the server's answer takes the user on to the ID card.
        synchronized (user.profile()) {
            auth.addProperty("status", "3");
            auth.addProperty("state", "1");
        }
        final InTheReviewActivity again = UserScreens.open(profile, profile.findViewById(R.id.rl_authtication), InTheReviewActivity.class);
        final TextView failAgain = (TextView) again.findViewById(R.id.inthereview_fails);
        UserScreens.waitUntil(() -> failAgain.getVisibility() == View.VISIBLE && failAgain.getText().length() > 0);
        FaceDistinguishStartA start = UserScreens.open(again, again.findViewById(R.id.chongxin_renzheng), FaceDistinguishStartA.class);
        final AuthActivity face = UserScreens.open(start, start.findViewById(R.id.face_distinguish_button), AuthActivity.class);
        assertEquals("人脸验证", ((TextView) face.findViewById(R.id.title_tv)).getText().toString());
        final CameraView preview = face.findViewById(R.id.SurfaceView1);
        final Camera phone = Camera.open();
        final Camera.Size size = phone.getParameters().getPreviewSize();
        UserScreens.waitUntil(() -> {
            preview.getPreviewCallback().onPreviewFrame(new byte[size.width * size.height * 3 / 2], phone);
            return face.isFinishing();
        });
        assertEquals(0, OrderScreens.started(face, "FaceDistinguishCameraA").getIntExtra("type", -1));
        synchronized (user.profile()) {
            assertEquals("1", auth.get("face").getAsString());
        }
    }

    @Test
    public void aFaceCheckStartWithNoFacePhotoHeldLeavesNoLoadingDialog() throws Exception {
        OrderScreens.signedIn(backend.server(), "13800000032");
        if (FaceCameraInstance.getInstance() != null) {
            FaceCameraInstance.getInstance().stop(); // an earlier test's check, still on its screen
        }
        ActivityController<AuthActivity> face = Robolectric.buildActivity(AuthActivity.class).setup();
        // The photo check's start arrives while it holds no face photo yet.
        FaceCameraInstance.getInstance().showSuccessHint("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        face.pause().stop().destroy();
    }
}
