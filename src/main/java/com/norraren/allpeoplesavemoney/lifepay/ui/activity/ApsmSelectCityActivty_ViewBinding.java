/*
 * Connects the views of the city-selection screen to the fields of ApsmSelectCityActivty and sends
 * clicks on four of them to the activity's single onViewClicked handler: the back bar, the
 * current-location city text, the search delete icon and the cancel text. The constructor fills
 * every field, and unbind later clears them. For each clickable view it also keeps a reference, so
 * that unbind can remove the listener it set. unbind must run once after binding; a second call
 * throws because target is already null.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class ApsmSelectCityActivty_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ApsmSelectCityActivty target;

  /**
   * Each of these four View references exists only so that unbind can detach the click listener
   * placed on that view.
   */
  private View apsTitleBackLlView;

  private View currentLocationCityView;

  private View editDeleteView;

  private View cancelView;

  @UiThread
  public ApsmSelectCityActivty_ViewBinding(ApsmSelectCityActivty target) {
    // Searches the whole window through its decor view. The activity's layout must already be set,
    // because every lookup below is required and fails when the id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmSelectCityActivty_ViewBinding(final ApsmSelectCityActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view has this id. The description string names the field and
    // the handler method in that error message.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout.
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackLlView = view;
    // A debouncing listener, so a burst of rapid taps does not invoke the handler once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. Views without a click
    // handler need no saved View reference.
    target.apsmSelectCityTopLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmSelectCityTopLl, "field 'apsmSelectCityTopLl'", LinearLayout.class);
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.ApsmSelectICityEd = Utils.findRequiredViewAsType(source, AppResources.Id.ApsmSelectICityEd, "field 'ApsmSelectICityEd'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmTheCurrentLocationCityTv, "field 'apsmTheCurrentLocationCityTv' and method 'onViewClicked'");
    target.apsmTheCurrentLocationCityTv = Utils.castView(view, AppResources.Id.apsmTheCurrentLocationCityTv, "field 'apsmTheCurrentLocationCityTv'", TextView.class);
    currentLocationCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsmTheCurrentLocationCityBtnTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsmTheCurrentLocationCityBtnTv, "field 'apsmTheCurrentLocationCityBtnTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, AppResources.Id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerViewLetter = Utils.findRequiredViewAsType(source, AppResources.Id.recyclerViewLetter, "field 'recyclerViewLetter'", RecyclerView.class);
    target.ApsmSelectICityLl = Utils.findRequiredViewAsType(source, AppResources.Id.ApsmSelectICityLl, "field 'ApsmSelectICityLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.ApsmSelectICityEdDeleteImageView, "field 'ApsmSelectICityEdDeleteImageView' and method 'onViewClicked'");
    target.ApsmSelectICityEdDeleteImageView = Utils.castView(view, AppResources.Id.ApsmSelectICityEdDeleteImageView, "field 'ApsmSelectICityEdDeleteImageView'", ImageView.class);
    editDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.ApsmSelectICityCancelTv, "field 'ApsmSelectICityCancelTv' and method 'onViewClicked'");
    target.ApsmSelectICityCancelTv = Utils.castView(view, AppResources.Id.ApsmSelectICityCancelTv, "field 'ApsmSelectICityCancelTv'", TextView.class);
    cancelView = view;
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
    ApsmSelectCityActivty target = this.target;
    // Guards against unbinding twice or unbinding a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later unbind call hits the check above.
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsmSelectCityTopLl = null;
    target.apsTitleTv = null;
    target.ApsmSelectICityEd = null;
    target.apsmTheCurrentLocationCityTv = null;
    target.apsmTheCurrentLocationCityBtnTv = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.recyclerViewLetter = null;
    target.ApsmSelectICityLl = null;
    target.ApsmSelectICityEdDeleteImageView = null;
    target.ApsmSelectICityCancelTv = null;

    // Each anonymous listener captures target. Detaching them stops the views from keeping the
    // activity reachable after unbind.
    apsTitleBackLlView.setOnClickListener(null);
    apsTitleBackLlView = null;
    currentLocationCityView.setOnClickListener(null);
    currentLocationCityView = null;
    editDeleteView.setOnClickListener(null);
    editDeleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
