/*
 * Binds the activity's views for ButterKnife. Each field is looked up in a source view and cast to
 * its declared type, and the five clickable views call onViewClicked through debouncing listeners.
 * unbind reverses this by clearing every bound field and click listener, and it may run only once.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class EditSouTalkActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private EditSouTalkActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewBackLinear;

  private View viewSaveBtn;

  private View viewNickNameRel;

  private View viewPriceRel;

  private View viewSexRel;

  @UiThread
  public EditSouTalkActivity_ViewBinding(EditSouTalkActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSouTalkActivity_ViewBinding(final EditSouTalkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.backLinear, "field 'backLinear' and method 'onViewClicked'");
    target.backLinear = Utils.castView(view, R.id.backLinear, "field 'backLinear'", LinearLayout.class);
    viewBackLinear = view;
    // DebouncingOnClickListener ignores a click that comes right after one it is still handling,
    // before passing the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click method are found and cast in a single step.
    target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photoRecyclerView, "field 'photoRecyclerView'", RecyclerView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickNameRel, "field 'nickNameRel' and method 'onViewClicked'");
    target.nickNameRel = Utils.castView(view, R.id.nickNameRel, "field 'nickNameRel'", RelativeLayout.class);
    viewNickNameRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.priceRel, "field 'priceRel' and method 'onViewClicked'");
    target.priceRel = Utils.castView(view, R.id.priceRel, "field 'priceRel'", RelativeLayout.class);
    viewPriceRel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sexRel, "field 'sexRel' and method 'onViewClicked'");
    target.sexRel = Utils.castView(view, R.id.sexRel, "field 'sexRel'", RelativeLayout.class);
    viewSexRel = view;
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
    EditSouTalkActivity target = this.target;
    // A second unbind fails at once instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLinear = null;
    target.saveBtn = null;
    target.photoRecyclerView = null;
    target.nickNameTv = null;
    target.nickNameRel = null;
    target.priceTv = null;
    target.priceRel = null;
    target.sexTv = null;
    target.sexRel = null;

    // Listeners are removed through the stored views, because the activity's fields were nulled
    // just above.
    viewBackLinear.setOnClickListener(null);
    viewBackLinear = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewNickNameRel.setOnClickListener(null);
    viewNickNameRel = null;
    viewPriceRel.setOnClickListener(null);
    viewPriceRel = null;
    viewSexRel.setOnClickListener(null);
    viewSexRel = null;
  }
}
