/*
 * Shows a dialog that cannot be cancelled by back or outside touch. Its OK button clears the
 * stored session and opens LoginActivity with a "quitLogin" extra. The Dialog object is created
 * once and reused, and each showDialog inflates a fresh layout into it and rebinds the views.
 */
package com.norraren.sousoudaojia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;

public class LoginDialog {
    public Dialog dialog;
    public Context context;
    private AppPrefs userSession;
    private TextView okButton, contentText,cancelButton;

    public LoginDialog(Context context) {
        this.context = context;
        userSession = AppPrefs.getInstance(context);
    }

    public void showDialog(String message,String okText,String quitLogin,DialogInterface.OnClickListener listener) {
        // The dialog is created on the first call and reused afterwards, with its content replaced
        // on each call.
        if (dialog ==null){
            dialog = new Dialog(context, R.style.MyDialog);
        }
        LinearLayout mainView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.unlogin, null);
        dialog.getWindow().setContentView(mainView);
        // Neither an outside touch nor the back key closes it, so the OK handler's cancel is the
        // only way out shown here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        contentText = (TextView) dialog.findViewById(R.id.tvDialogContent);
        okButton = (TextView) dialog.findViewById(R.id.btnDialogOk);
        cancelButton = (TextView)dialog.findViewById(R.id.btnDialogCancel);
        contentText.setText(message);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs first, so the session is cleared and the login screen started before
                // the dialog is cancelled.
                logout(quitLogin);
                dialog.cancel();
            }
        });
    }


    public void logout(String logout) {
        // Clears the session through AppPrefs before navigating, so the login screen is opened
        // after the clear.
        userSession.clearAll();
        openLoginPage(logout);
    }


    /**
     * The argument reaches LoginActivity as the string extra under the key "quitLogin".
     */
    public void openLoginPage(String number) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("quitLogin", number);
        context.startActivity(intent);
    }
}
