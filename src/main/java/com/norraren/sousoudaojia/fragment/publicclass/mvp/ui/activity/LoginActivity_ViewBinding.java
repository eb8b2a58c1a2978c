/*
 * Binds the login activity's views and click handlers from its layout and later releases them. The
 * constructor looks up each required view by id, stores it in the matching activity field, and for
 * six clickable views attaches a debouncing listener that forwards to the activity's
 * onViewClicked. Those six views are also kept here so unbind can detach their listeners and drop
 * every reference; after that the binding cannot be used again.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * References to the clickable views, kept so unbind can still remove their listeners after it
   * has nulled the activity's own fields.
   */
  private View verificationCodeView;

  private View voiceVerificationCodeView;

  private View newView;

  private View newCancelView;

  private View checkView;

  private View protocolView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginUserMobileEditText = Utils.findRequiredViewAsType(source, R.id.loginUserMobileEditText, "field 'loginUserMobileEditText'", EditText.class);
    target.loginUserPasswordEditText = Utils.findRequiredViewAsType(source, R.id.loginUserPasswordEditText, "field 'loginUserPasswordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.loginGetVerificationCodeTv, "field 'loginGetVerificationCodeTv' and method 'onViewClicked'");
    target.loginGetVerificationCodeTv = Utils.castView(view, R.id.loginGetVerificationCodeTv, "field 'loginGetVerificationCodeTv'", TextView.class);
    verificationCodeView = view;
    // DebouncingOnClickListener filters clicks that come in quick succession before calling
    // doClick, so a rapid double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginGetVoiceVerificationCodeTv, "field 'loginGetVoiceVerificationCodeTv' and method 'onViewClicked'");
    target.loginGetVoiceVerificationCodeTv = Utils.castView(view, R.id.loginGetVoiceVerificationCodeTv, "field 'loginGetVoiceVerificationCodeTv'", TextView.class);
    voiceVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNewTv, "field 'loginNewTv' and method 'onViewClicked'");
    target.loginNewTv = Utils.castView(view, R.id.loginNewTv, "field 'loginNewTv'", TextView.class);
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginNewCancelTv, "field 'loginNewCancelTv' and method 'onViewClicked'");
    target.loginNewCancelTv = Utils.castView(view, R.id.loginNewCancelTv, "field 'loginNewCancelTv'", TextView.class);
    newCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no click handler, so no reference to them is kept here.
    target.loginHintRl = Utils.findRequiredViewAsType(source, R.id.loginHintRl, "field 'loginHintRl'", RelativeLayout.class);
    target.loginBgLl = Utils.findRequiredViewAsType(source, R.id.loginBgLl, "field 'loginBgLl'", LinearLayout.class);
    target.codeMainView = Utils.findRequiredViewAsType(source, R.id.codeMainView, "field 'codeMainView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCheck, "field 'ivCheck' and method 'onViewClicked'");
    target.ivCheck = Utils.castView(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSsProtocol, "field 'tvSsProtocol' and method 'onViewClicked'");
    target.tvSsProtocol = Utils.castView(view, R.id.tvSsProtocol, "field 'tvSsProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginUserMobileEditText = null;
    target.loginUserPasswordEditText = null;
    target.loginGetVerificationCodeTv = null;
    target.loginGetVoiceVerificationCodeTv = null;
    target.loginNewTv = null;
    target.loginNewCancelTv = null;
    target.loginHintRl = null;
    target.loginBgLl = null;
    target.codeMainView = null;
    target.ivCheck = null;
    target.tvSsProtocol = null;

    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    voiceVerificationCodeView.setOnClickListener(null);
    voiceVerificationCodeView = null;
    newView.setOnClickListener(null);
    newView = null;
    newCancelView.setOnClickListener(null);
    newCancelView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
