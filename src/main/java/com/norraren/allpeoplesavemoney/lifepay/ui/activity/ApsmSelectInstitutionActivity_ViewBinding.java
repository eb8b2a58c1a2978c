/*
 * Connects the views of the institution-selection screen to the fields of
 * ApsmSelectInstitutionActivity and sends clicks on the back bar, the right title text and the
 * search delete icon to its onViewClicked handler. The constructor performs every lookup, and
 * unbind clears the fields and detaches the three listeners. A second unbind throws, because
 * target is null by then.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class ApsmSelectInstitutionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a repeated unbind detectable.
   */
  private ApsmSelectInstitutionActivity target;

  /**
   * These three references are kept only so that unbind can remove the click listeners set on
   * them.
   */
  private View apsTitleBackLlView;

  private View apsRightTitleTvView;

  private View editDeleteView;

  @UiThread
  public ApsmSelectInstitutionActivity_ViewBinding(ApsmSelectInstitutionActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be in
    // place; each lookup is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApsmSelectInstitutionActivity_ViewBinding(final ApsmSelectInstitutionActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, using the description string in its message.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    apsTitleBackLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards the same View to one handler, which branches on its id.
        target.onViewClicked(v);
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    // Besides feeding onViewClicked, the right title field is later set to the current city name
    // by the activity.
    view = Utils.findRequiredView(source, AppResources.Id.apsRightTitleTv, "field 'apsRightTitleTv' and method 'onViewClicked'");
    target.apsRightTitleTv = Utils.castView(view, AppResources.Id.apsRightTitleTv, "field 'apsRightTitleTv'", TextView.class);
    apsRightTitleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.apsRightTitleLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsRightTitleLl, "field 'apsRightTitleLl'", LinearLayout.class);
    target.ApsmSelectInstitutionEd = Utils.findRequiredViewAsType(source, AppResources.Id.ApsmSelectInstitutionEd, "field 'ApsmSelectInstitutionEd'", EditText.class);
    target.ApsmSelectInstitutionListView = Utils.findRequiredViewAsType(source, AppResources.Id.ApsmSelectInstitutionListView, "field 'ApsmSelectInstitutionListView'", ListView.class);
    target.ApsmSelectInstitutionLl = Utils.findRequiredViewAsType(source, AppResources.Id.ApsmSelectInstitutionLl, "field 'ApsmSelectInstitutionLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, AppResources.Id.ApsmSelectInstitutionEdDeleteImageView, "field 'ApsmSelectInstitutionEdDeleteImageView' and method 'onViewClicked'");
    target.ApsmSelectInstitutionEdDeleteImageView = Utils.castView(view, AppResources.Id.ApsmSelectInstitutionEdDeleteImageView, "field 'ApsmSelectInstitutionEdDeleteImageView'", ImageView.class);
    editDeleteView = view;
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
    ApsmSelectInstitutionActivity target = this.target;
    // Rejects unbinding a binding that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsRightTitleTv = null;
    target.apsRightTitleLl = null;
    target.ApsmSelectInstitutionEd = null;
    target.ApsmSelectInstitutionListView = null;
    target.ApsmSelectInstitutionLl = null;
    target.ApsmSelectInstitutionEdDeleteImageView = null;

    // The listeners capture target. Removing them keeps the views from holding the activity after
    // unbind.
    apsTitleBackLlView.setOnClickListener(null);
    apsTitleBackLlView = null;
    apsRightTitleTvView.setOnClickListener(null);
    apsRightTitleTvView = null;
    editDeleteView.setOnClickListener(null);
    editDeleteView = null;
  }
}
