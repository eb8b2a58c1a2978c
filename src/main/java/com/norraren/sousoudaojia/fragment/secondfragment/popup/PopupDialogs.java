package com.norraren.sousoudaojia.fragment.secondfragment.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;

import com.norraren.sousoudaojia.fragment.secondfragment.activity.SouchatApproveActivity;

/**
 * The small prompts of the video-chat and errand screens: the job-verification prompt (tip and
 * title from the server, with a way to verify again), the pending-report notice, the "submitted for
 * review" hint and the "evaluation posted" notice, after which the evaluating screen closes.
 */
public class PopupDialogs {
    private final Context context;
    private final Activity activity;
    private String tip;
    private String title;
    private String reportOrderId;
    private String amount;
    private boolean reAttest;
    private AlertDialog dialog;

    public PopupDialogs(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public PopupDialogs(Context context, Activity activity, String tip, String title) {
        this(context, activity);
        this.tip = tip;
        this.title = title;
    }

    public PopupDialogs(Context context, Activity activity, String reportOrderId) {
        this(context, activity);
        this.reportOrderId = reportOrderId;
    }

    /** The low-balance notice: title, then the amount, then the tip (which may hold {@code <br>}). */
    public PopupDialogs(Context context, Activity activity, String tip, String title, String amount) {
        this(context, activity, tip, title);
        this.amount = amount;
    }

    /** With true, the verification prompt offers to verify again. */
    public void setReAttest(boolean reAttest) {
        this.reAttest = reAttest;
    }

    public void showAttestationPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(tip);
        if (reAttest) {
            builder.setPositiveButton("重新认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    activity.startActivity(new Intent(context, SouchatApproveActivity.class));
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("知道了", null);
        }
        show(builder);
    }

    public void showInsufficientFunds() {
        show(new AlertDialog.Builder(activity).setMessage(Html.fromHtml(title + amount + tip))
                .setPositiveButton("知道了", null));
    }

    public void showReportDialog() {
        show(new AlertDialog.Builder(activity).setTitle("订单被举报")
                .setMessage("订单" + reportOrderId + "正在处理举报，处理完成前不能接单")
                .setPositiveButton("知道了", null));
    }

    public void showHintPopup() {
        show(new AlertDialog.Builder(activity).setMessage("资料已提交，请等待审核")
                .setPositiveButton("知道了", null));
    }

    public void showEvaluatePopup() {
        show(new AlertDialog.Builder(activity).setMessage("评价成功，感谢您的评价")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.finish();
                    }
                }));
    }

    private void show(AlertDialog.Builder builder) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = builder.create();
        dialog.show();
    }
}
