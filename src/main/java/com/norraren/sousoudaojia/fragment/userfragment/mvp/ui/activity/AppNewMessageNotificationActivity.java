/*
 * Manages two independent notification switches. The top row reflects whether the system lets the
 * app post notifications. It is refreshed in every onResume, and its controls open the app's
 * system details page. The bottom switch is the app's own push flag, stored through httpHelper as
 * "0" or "1". A tap flips the flag, redraws the icon, then sends the new value through
 * OperationSwitchPresenter, whose messages come back through showText. onViewClicked dispatches by
 * view id, with the wiring left to the view binding.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.OperationSwitchPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.OperationSwitchPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.TextResultView;

/**
 * New-message notification settings (from Settings): the top row shows whether the system lets
 * the app post notifications and opens the system page to turn them on; the bottom switch turns
 * the app's own push on ("1") or off ("0") through OperationSwitchPresenter.
 * Views are bound by AppNewMessageNotificationActivity_ViewBinding.
 */
public class AppNewMessageNotificationActivity extends BaseNewSuperActivity implements TextResultView {
    /**
     * Filled by the view binding by id before initData runs. The capitalised names are the view
     * ids as they stand.
     */
    LinearLayout appNewMessageTitleBackLl;
    TextView appNewMessageTitleTv;
    RelativeLayout AppNewMessageNotificationTitle;
    MediumBoldTextView AppNewMessageNotificationTopLeftTv;
    TextView AppNewMessageNotificationTopRightTv;
    ImageView AppNewMessageNotificationTopRightIcon;
    RelativeLayout AppNewMessageNotificationTopRightRl;
    TextView AppNewMessageNotificationTopRightAlreadyTv;
    RelativeLayout AppNewMessageNotificationTopRl;
    TextView AppNewMessageNotificationTopLeftHintTv;
    TextView AppNewMessageNotificationTopRightHintSettingTv;
    RelativeLayout AppNewMessageNotificationToptHintRl;
    MediumBoldTextView AppNewMessageNotificationBottomLeftTv;
    ImageView AppNewMessageNotificationBottomRightIcon;
    RelativeLayout AppNewMessageNotificationBottomRl;

    /**
     * Created in initData and used only when the bottom switch is tapped.
     */
    private OperationSwitchPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_new_message_notification;
    }

    @Override
    protected void initData() {
        presenter = new OperationSwitchPresenterImpl(this, this);
        // Draws the bottom switch from the stored flag alone, with no server request.
        showPushSwitch();
    }

    @Override
    protected void onResume() {
        // Runs on first show as well as on return, so the top row is correct without any setup in
        // initData.
        super.onResume();
        // Coming back from the system page, the permission may have changed.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // When notifications are allowed, only the "already" text shows. Otherwise the prompt and
        // the hint row show in its place.
        AppNewMessageNotificationTopRightAlreadyTv.setVisibility(enabled ? View.VISIBLE : View.GONE);
        AppNewMessageNotificationTopRightTv.setVisibility(enabled ? View.GONE : View.VISIBLE);
        AppNewMessageNotificationToptHintRl.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private boolean isPushOn() {
        // Anything other than exactly "0" counts as on, so a null or empty stored value shows the
        // switch on.
        return !TextUtils.equals("0", httpHelper.getPushSwitch());
    }

    private void showPushSwitch() {
        AppNewMessageNotificationBottomRightIcon.setImageResource(isPushOn() ? R.drawable.switchon_icon : R.drawable.switchoff_icon);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.appNewMessageTitleBackLl) {
            finish();
        } else if (id == R.id.AppNewMessageNotificationTopRightTv || id == R.id.AppNewMessageNotificationTopRightIcon
                || id == R.id.AppNewMessageNotificationTopRightHintSettingTv) {
            // Opens the app's system details page, the page where notifications are allowed. The
            // result is read again in onResume.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } else if (id == R.id.AppNewMessageNotificationBottomRightIcon) {
            // Computes the opposite of the current state: on gives "0", off gives "1".
            String value = isPushOn() ? "0" : "1";
            // Saved and drawn before the request, so the icon changes at once without waiting for
            // the reply.
            httpHelper.setPushSwitch(value);
            showPushSwitch();
            presenter.switchOperation(value);
        }
    }

    @Override
    public void showText(String text) {
        // Shows the presenter's messages as a toast.
        toastUtil.show(context, text);
    }

    @Override
    public void showLoading() {
        // Called by the presenter around the switch request.
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }
}
