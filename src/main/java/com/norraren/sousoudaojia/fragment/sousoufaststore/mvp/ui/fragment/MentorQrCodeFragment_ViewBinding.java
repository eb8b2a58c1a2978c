/*
 * Connects the views of MentorQrCodeFragment to its fields. The constructor looks up each of the
 * ten annotated views by id, checks its type and assigns it straight to the fragment. unbind later
 * sets every one of those fields back to null. Calling unbind a second time throws, because the
 * target is cleared on the first call.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class MentorQrCodeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null marks the bindings as cleared.
     */
    private MentorQrCodeFragment target;

    /**
     * Must run on the UI thread after the layout is inflated into source.
     */
    @UiThread
    public MentorQrCodeFragment_ViewBinding(MentorQrCodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message. The fields are assigned directly, so in
        // the fragment they cannot be private.
        target.mentorQrCodeWechatTips = Utils.findRequiredViewAsType(source, R.id.mentor_qr_code_wechat_tips, "field 'mentorQrCodeWechatTips'", TextView.class);
        target.apsmMentorQrcodeIv = Utils.findRequiredViewAsType(source, R.id.apsm_mentor_qrcode_iv, "field 'apsmMentorQrcodeIv'", ImageView.class);
        target.mentorQrCodeWechatTv = Utils.findRequiredViewAsType(source, R.id.mentor_qr_code_wechat_tv, "field 'mentorQrCodeWechatTv'", TextView.class);
        target.mentorQrCodeCopyBtn = Utils.findRequiredViewAsType(source, R.id.mentor_qr_code_copy_btn, "field 'mentorQrCodeCopyBtn'", TextView.class);
        target.mentorQrCodeSaveBtn = Utils.findRequiredViewAsType(source, R.id.mentor_qr_code_save_btn, "field 'mentorQrCodeSaveBtn'", TextView.class);
        target.mentor_qr_code_wechat_ll = Utils.findRequiredViewAsType(source, R.id.mentor_qr_code_wechat_ll, "field 'mentor_qr_code_wechat_ll'", LinearLayout.class);
        target.menter_wechat_null_ll = Utils.findRequiredViewAsType(source, R.id.menter_wechat_null_ll, "field 'menter_wechat_null_ll'", LinearLayout.class);
        target.menter_qrcode_null_ll = Utils.findRequiredViewAsType(source, R.id.menter_qrcode_null_ll, "field 'menter_qrcode_null_ll'", LinearLayout.class);
        target.mentor_qrcode_scrollview = Utils.findRequiredViewAsType(source, R.id.mentor_qrcode_scrollview, "field 'mentor_qrcode_scrollview'", ScrollView.class);
        target.screenshot_qrcode_rl = Utils.findRequiredViewAsType(source, R.id.screenshot_qrcode_rl, "field 'screenshot_qrcode_rl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentorQrCodeFragment target = this.target;
        // Guards against a second unbind, which would otherwise null fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a later call hits the guard above.
        this.target = null;

        // Nulling the view fields stops the fragment from holding onto views after its layout is
        // gone.
        target.mentorQrCodeWechatTips = null;
        target.apsmMentorQrcodeIv = null;
        target.mentorQrCodeWechatTv = null;
        target.mentorQrCodeCopyBtn = null;
        target.mentorQrCodeSaveBtn = null;
        target.mentor_qr_code_wechat_ll = null;
        target.menter_wechat_null_ll = null;
        target.menter_qrcode_null_ll = null;
        target.mentor_qrcode_scrollview = null;
        target.screenshot_qrcode_rl = null;
    }
}
