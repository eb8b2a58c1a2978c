/*
 * Wires NewWithdrewAddInfoActivity's annotated fields to views found under a root view, and routes
 * clicks on the back image and the submit control into its onClick. The one-argument constructor
 * uses the window's decor view as the root. Each lookup throws if the id is missing or the view
 * has another type, and the message names the quoted field. The two clickable views are kept in
 * blackView and submitView so that unbind can remove their listeners after clearing every bound
 * field.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class NewWithdrewAddInfoActivity_ViewBinding implements Unbinder {
  private NewWithdrewAddInfoActivity target;

  private View blackView;

  private View submitView;

  @UiThread
  public NewWithdrewAddInfoActivity_ViewBinding(NewWithdrewAddInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWithdrewAddInfoActivity_ViewBinding(final NewWithdrewAddInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the click source, so it is looked up once and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.new_withdrewadd_info_black, "field 'newWithdrewaddInfoBlack' and method 'onClick'");
    target.newWithdrewaddInfoBlack = Utils.castView(view, R.id.new_withdrewadd_info_black, "field 'newWithdrewaddInfoBlack'", ImageView.class);
    blackView = view;
    // A debouncing listener is used so that rapid repeated taps collapse into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newWithdrewaddInfoTitle = Utils.findRequiredViewAsType(source, R.id.new_withdrewadd_info_title, "field 'newWithdrewaddInfoTitle'", TextView.class);
    target.newWithdrewaddInfoNameeditext = Utils.findRequiredViewAsType(source, R.id.new_withdrewadd_info_nameeditext, "field 'newWithdrewaddInfoNameeditext'", EditText.class);
    target.newWithdrewaddInfoIdnumberditext = Utils.findRequiredViewAsType(source, R.id.new_withdrewadd_info_idnumberditext, "field 'newWithdrewaddInfoIdnumberditext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.new_withdrewadd_info_submit, "field 'new_withdrewadd_info_submit' and method 'onClick'");
    target.new_withdrewadd_info_submit = Utils.castView(view, R.id.new_withdrewadd_info_submit, "field 'new_withdrewadd_info_submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWithdrewAddInfoActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newWithdrewaddInfoBlack = null;
    target.newWithdrewaddInfoTitle = null;
    target.newWithdrewaddInfoNameeditext = null;
    target.newWithdrewaddInfoIdnumberditext = null;
    target.new_withdrewadd_info_submit = null;

    blackView.setOnClickListener(null);
    blackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
