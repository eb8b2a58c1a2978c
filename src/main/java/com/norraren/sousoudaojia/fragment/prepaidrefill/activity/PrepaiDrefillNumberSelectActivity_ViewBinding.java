/*
 * Binds the number-select activity's eleven fields to views found by id. Five of them are wired to
 * its onViewClicked through debouncing listeners: the back row, address book icon, clear icon,
 * history header and backdrop view. Each of these five clickable views is also kept in a field
 * here, so unbind can detach its listener after clearing the activity's fields. Every lookup is
 * required, so a layout lacking any of these ids fails during construction. unbind may run only
 * once.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class PrepaiDrefillNumberSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null as its already-unbound
   * marker.
   */
  private PrepaiDrefillNumberSelectActivity target;

  private View viewApsTitleBackLl;

  private View viewAddressbookImage;

  private View viewClearstring;

  private View viewHistoryLl;

  private View viewViewclick;

  @UiThread
  public PrepaiDrefillNumberSelectActivity_ViewBinding(
      PrepaiDrefillNumberSelectActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaiDrefillNumberSelectActivity_ViewBinding(
      final PrepaiDrefillNumberSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view's error says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    viewApsTitleBackLl = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending
    // before the next frame. This keeps a quick double tap from finishing or starting an activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.prepaidrefillNumberselectHintTv = Utils.findRequiredViewAsType(source, R.id.prepaidrefill_numberselect_hint_tv, "field 'prepaidrefillNumberselectHintTv'", TextView.class);
    target.prepaidrefillNumberselectNumberEdittext = Utils.findRequiredViewAsType(source, R.id.prepaidrefill_numberselect_number_edittext, "field 'prepaidrefillNumberselectNumberEdittext'", EditText.class);
    // The same view serves as the field and the click source, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.prepaidrefill_numberselect_addressbook_image, "field 'prepaidrefillNumberselectAddressbookImage' and method 'onViewClicked'");
    target.prepaidrefillNumberselectAddressbookImage = Utils.castView(view, R.id.prepaidrefill_numberselect_addressbook_image, "field 'prepaidrefillNumberselectAddressbookImage'", ImageView.class);
    viewAddressbookImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.prepaidrefill_numberselect_clearstring, "field 'prepaidrefill_numberselect_clearstring' and method 'onViewClicked'");
    target.prepaidrefill_numberselect_clearstring = Utils.castView(view, R.id.prepaidrefill_numberselect_clearstring, "field 'prepaidrefill_numberselect_clearstring'", ImageView.class);
    viewClearstring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.prepaidrefillNumberselectRecyclerview = Utils.findRequiredViewAsType(source, R.id.prepaidrefill_numberselect_recyclerview, "field 'prepaidrefillNumberselectRecyclerview'", RecyclerView.class);
    target.prepaidrefill_numberselect_historyrecyclerview = Utils.findRequiredViewAsType(source, R.id.prepaidrefill_numberselect_historyrecyclerview, "field 'prepaidrefill_numberselect_historyrecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.prepaidrefill_numberselect_history_ll, "field 'prepaidrefillNumberselectHistoryLl' and method 'onViewClicked'");
    target.prepaidrefillNumberselectHistoryLl = Utils.castView(view, R.id.prepaidrefill_numberselect_history_ll, "field 'prepaidrefillNumberselectHistoryLl'", LinearLayout.class);
    viewHistoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.prepaidrefillNumberselectCl = Utils.findRequiredViewAsType(source, R.id.prepaidrefill_numberselect_cl, "field 'prepaidrefillNumberselectCl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.prepaidrefill_numberselect_viewclick, "field 'prepaidrefill_numberselect_viewclick' and method 'onViewClicked'");
    // The field is a plain View, so no cast is needed.
    target.prepaidrefill_numberselect_viewclick = view;
    viewViewclick = view;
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
    PrepaiDrefillNumberSelectActivity target = this.target;
    // Guards against a second unbind, whose nulled listener fields would otherwise throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.prepaidrefillNumberselectHintTv = null;
    target.prepaidrefillNumberselectNumberEdittext = null;
    target.prepaidrefillNumberselectAddressbookImage = null;
    target.prepaidrefill_numberselect_clearstring = null;
    target.prepaidrefillNumberselectRecyclerview = null;
    target.prepaidrefill_numberselect_historyrecyclerview = null;
    target.prepaidrefillNumberselectHistoryLl = null;
    target.prepaidrefillNumberselectCl = null;
    target.prepaidrefill_numberselect_viewclick = null;

    // Listeners are removed through the views held here, because the activity's own fields were
    // just cleared.
    viewApsTitleBackLl.setOnClickListener(null);
    viewApsTitleBackLl = null;
    viewAddressbookImage.setOnClickListener(null);
    viewAddressbookImage = null;
    viewClearstring.setOnClickListener(null);
    viewClearstring = null;
    viewHistoryLl.setOnClickListener(null);
    viewHistoryLl = null;
    viewViewclick.setOnClickListener(null);
    viewViewclick = null;
  }
}
