/*
 * Binds EditContentActivity's views by id and routes clicks on the back area, the save button and
 * the transparent overlay to its onViewClicked. The one-argument constructor binds against the
 * activity window's decor view. The two-argument one finds each view, stores it in the activity's
 * fields and keeps the three clickable views so unbind can remove their listeners. unbind nulls
 * the fields, clears the listeners and can run only once.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View backLinearView;

  private View saveBtnView;

  private View transparentViewView;

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    // Looks views up in the whole window, so every bound id must be somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContentActivity_ViewBinding(final EditContentActivity target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps so the raw View is kept for attaching the click
    // listener; both throw if the id is missing or the type doesn't match.
    view = Utils.findRequiredView(source, R.id.backLinear, "field 'backLinear' and method 'onViewClicked'");
    target.backLinear = Utils.castView(view, R.id.backLinear, "field 'backLinear'", LinearLayout.class);
    backLinearView = view;
    // The debouncing listener drops a click that follows another too quickly. All three clickable
    // views call the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editTitleTv = Utils.findRequiredViewAsType(source, R.id.editTitleTv, "field 'editTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.leftTv = Utils.findRequiredViewAsType(source, R.id.leftTv, "field 'leftTv'", TextView.class);
    target.inputContent = Utils.findRequiredViewAsType(source, R.id.inputContent, "field 'inputContent'", EditText.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.rightTv, "field 'rightTv'", TextView.class);
    target.alertTv = Utils.findRequiredViewAsType(source, R.id.alertTv, "field 'alertTv'", TextView.class);
    target.inputCountTv = Utils.findRequiredViewAsType(source, R.id.inputCountTv, "field 'inputCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.transparentView, "field 'transparentView' and method 'onViewClicked'");
    // The overlay is bound as a plain View, so no cast step is needed.
    target.transparentView = view;
    transparentViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLinear = null;
    target.editTitleTv = null;
    target.saveBtn = null;
    target.leftTv = null;
    target.inputContent = null;
    target.rightTv = null;
    target.alertTv = null;
    target.inputCountTv = null;
    target.transparentView = null;

    // Detaching the listeners drops their references to the activity, since each anonymous
    // listener captures target.
    backLinearView.setOnClickListener(null);
    backLinearView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    transparentViewView.setOnClickListener(null);
    transparentViewView = null;
  }
}
