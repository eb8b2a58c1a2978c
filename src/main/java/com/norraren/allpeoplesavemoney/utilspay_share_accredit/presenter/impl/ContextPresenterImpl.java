/*
 * Turns share and login-prompt requests into EventMessage posts on the default EventBus, and shows
 * two dialogs itself. Most interface methods build an EventMessage with a fixed type code, attach
 * a bean where one is given, and post it, leaving the work to whatever subscribes. attach records
 * the activity in the static AllPeopleSaveMoneyHomeActivity.currentActivity. When no user token is
 * stored, attach also shows a login prompt whose buttons go through clickListener. shareToImage
 * builds an error dialog on that stored activity when there is one, and that dialog's button
 * clears the field again.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.AllPeopleSaveMoneyHomeActivity;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.httpmodule.utils.UserPrefs;

import org.greenrobot.eventbus.EventBus;

public class ContextPresenterImpl implements SharePresenter {

    /**
     * Inflates the login prompt, builds the login dialog and is the fallback for the error dialog;
     * backToHome also starts the home activity from it.
     */
    private Context context;
    /**
     * loginDialog is created once and reused by later attach calls, while errorDialog is replaced
     * on every shareToImage call.
     */
    private Dialog loginDialog, errorDialog;
    /**
     * Read only for the user token that decides whether attach prompts for login.
     */
    private UserPrefs requestHelper;

    public ContextPresenterImpl(Context context) {
        this.context = context;
        requestHelper = UserPrefs.getInstance(context);
    }

    @Override
    public void release() {
        // Type 1 is also posted when the go-to-login text of the login prompt is tapped.
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(1);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void showSharePopup() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(2);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void shareWechat(MiniProgramShareBean result) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(3);
        eventMessage.setData(result);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void showCopyText() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(4);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void attach(Activity activity) {
        // Stored before the token check, so the activity is recorded even for a logged-in user and
        // later shareToImage calls build on it.
        AllPeopleSaveMoneyHomeActivity.currentActivity = activity;
        // A null or empty token counts as logged out and shows the prompt; any non-empty token
        // shows nothing.
        if (TextUtils.isEmpty(requestHelper.getUserToken())) {
            // A new view is inflated on every call while the dialog object is kept, so repeated
            // calls swap the content instead of stacking dialogs.
            View loginView = LayoutInflater.from(context).inflate(R.layout.dialog_apsm_login_authorization, null);
            ImageView closeView = ((ImageView) loginView.findViewById(R.id.dialog_apsm_login_authorization_close));
            TextView loginTxView = ((TextView) loginView.findViewById(R.id.dialog_apsm_login_authorization_gologintx));
            closeView.setOnClickListener(clickListener);
            loginTxView.setOnClickListener(clickListener);
            if (loginDialog == null) {
                loginDialog = new Dialog(context, com.norraren.baseutils.R.style.Loooading_dialog);
            }
            loginDialog.setContentView(loginView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // show is skipped when the dialog is already on screen, so a second attach only
            // refreshes its content.
            if (loginDialog != null && !loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
    }

    @Override
    public void shareToImage(String errorStr) {
        View errView;
        // Inflates from the recorded activity and falls back to context when attach never ran or
        // the error button has cleared the field.
        if (AllPeopleSaveMoneyHomeActivity.currentActivity != null) {
            errView = LayoutInflater.from(AllPeopleSaveMoneyHomeActivity.currentActivity).inflate(R.layout.dialog_apsm_login_error, null);
        } else {
            errView = LayoutInflater.from(context).inflate(R.layout.dialog_apsm_login_error, null);
        }
        ((TextView) errView.findViewById(R.id.dialog_apsm_login_error_content_tx)).setText(errorStr);
        ((TextView) errView.findViewById(R.id.dialog_apsm_login_error_gologintx)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing currentActivity makes the next shareToImage fall back to context until
                // attach runs again.
                if (errorDialog != null && errorDialog.isShowing()) {
                    AllPeopleSaveMoneyHomeActivity.currentActivity = null;
                    errorDialog.cancel();
                }
            }
        });
        // The field is about to point at a new dialog, so a dialog still showing is cancelled
        // first; otherwise it would stay on screen with no reference left to close it.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.cancel();
        }
        if (AllPeopleSaveMoneyHomeActivity.currentActivity != null) {
            errorDialog = new Dialog(AllPeopleSaveMoneyHomeActivity.currentActivity, com.norraren.baseutils.R.style.Loooading_dialog);
        } else {
            errorDialog = new Dialog(context, com.norraren.baseutils.R.style.Loooading_dialog);
        }
        errorDialog.setContentView(errView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (errorDialog != null && !errorDialog.isShowing()) {
            errorDialog.show();
        }
    }

    /**
     * Only the login dialog is closed; an error dialog stays until its own button is tapped.
     */
    @Override
    public void dismiss() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.cancel();
        }
    }

    @Override
    public void shareWechatProgram(MiniProgramShareBean shareBean) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(8);
        eventMessage.setData(shareBean);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void shareDetail(ShareDetailBean miniProgramShareBean) {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(18);
        eventMessage.setData(miniProgramShareBean);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public void loadShareData() {
        EventMessage eventMessage = new EventMessage();
        eventMessage.setType(12);
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Brings the save-money home back to the front, closing the screens opened above it.
     */
    @Override
    public void backToHome() {
        Intent intent = new Intent(context, AllPeopleSaveMoneyHomeActivity.class);
        // NEW_TASK lets the start work from a non-activity context; SINGLE_TOP with CLEAR_TOP
        // hands the intent to an existing home instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Shared by the close icon and the go-to-login text of every inflated prompt, which it tells
     * apart by view id; both paths close the dialog, and the login path posts release first.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int checkId = v.getId();
            if (checkId == R.id.dialog_apsm_login_authorization_close) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.cancel();
                }
            } else if (checkId == R.id.dialog_apsm_login_authorization_gologintx) {
                release();
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.cancel();
                }
            }
        }
    };
}
