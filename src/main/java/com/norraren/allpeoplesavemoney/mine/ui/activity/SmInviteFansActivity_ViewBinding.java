/*
 * Wires the activity's view fields and click handling from a root view. The constructor finds each
 * required view by id, casts it to the field type and stores it on the activity, and it connects
 * the four clickable views to onViewClicked through debouncing listeners. It keeps the target and
 * those four views so that unbind can null every field and remove the listeners. unbind may run
 * only once; a second call throws.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.allpeoplesavemoney.AppResources;

public class SmInviteFansActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already released.
   */
  private SmInviteFansActivity target;

  /**
   * Kept only so unbind can detach its click listener; the same holds for the three views below.
   */
  private View backView;

  private View weChatFriendView;

  private View exclusivePostersView;

  private View smallProcedureView;

  /**
   * Uses the window's decor view as the root, so each id is searched in the whole activity layout.
   */
  @UiThread
  public SmInviteFansActivity_ViewBinding(SmInviteFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmInviteFansActivity_ViewBinding(final SmInviteFansActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is absent, so a layout
    // missing any bound view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    // castView checks the view's type and names the field in its error if the view is not a
    // LinearLayout.
    target.apsTitleBackLl = Utils.castView(view, AppResources.Id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backView = view;
    // ButterKnife's debouncing listener ignores a tap that follows too closely on the previous
    // one, so a double tap does not, for example, queue two poster captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener passes on the clicked view itself, which is how onViewClicked tells the
        // four buttons apart by id.
        target.onViewClicked(clicked);
      }
    });
    // Views without a click method are looked up and cast in a single call.
    target.apsTitleTv = Utils.findRequiredViewAsType(source, AppResources.Id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmInviteFansRecyclerView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteFansRecyclerView, "field 'apsmInviteFansRecyclerView'", ViewPager.class);
    view = Utils.findRequiredView(source, AppResources.Id.apsmInviteWeChatFriendLl, "field 'apsmInviteWeChatFriendLl' and method 'onViewClicked'");
    target.apsmInviteWeChatFriendLl = Utils.castView(view, AppResources.Id.apsmInviteWeChatFriendLl, "field 'apsmInviteWeChatFriendLl'", LinearLayout.class);
    weChatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmInviteExclusivePostersLl, "field 'apsmInviteExclusivePostersLl' and method 'onViewClicked'");
    target.apsmInviteExclusivePostersLl = Utils.castView(view, AppResources.Id.apsmInviteExclusivePostersLl, "field 'apsmInviteExclusivePostersLl'", LinearLayout.class);
    exclusivePostersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, AppResources.Id.apsmInviteSmallProcedureLl, "field 'apsmInviteSmallProcedureLl' and method 'onViewClicked'");
    target.apsmInviteSmallProcedureLl = Utils.castView(view, AppResources.Id.apsmInviteSmallProcedureLl, "field 'apsmInviteSmallProcedureLl'", LinearLayout.class);
    smallProcedureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.apsmInviteBottomLl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteBottomLl, "field 'apsmInviteBottomLl'", LinearLayout.class);
    // The poster container and its three images bound here are what showInviteFans and the page
    // listener update and what the delayed capture reads.
    target.apsmInviteScreenshotRl = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteScreenshotRl, "field 'apsmInviteScreenshotRl'", RelativeLayout.class);
    target.apsmInviteScreenshotImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteScreenshotImageView, "field 'apsmInviteScreenshotImageView'", ImageView.class);
    target.apsmInviteScreenshotCodeImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteScreenshotCodeImageView, "field 'apsmInviteScreenshotCodeImageView'", ImageView.class);
    target.apsmInviteScreenshotCodeSecondAImageView = Utils.findRequiredViewAsType(source, AppResources.Id.apsmInviteScreenshotCodeSecondAImageView, "field 'apsmInviteScreenshotCodeSecondAImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmInviteFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the check above rejects any later call.
    this.target = null;

    // After this, activity code that touches any of these fields finds null.
    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmInviteFansRecyclerView = null;
    target.apsmInviteWeChatFriendLl = null;
    target.apsmInviteExclusivePostersLl = null;
    target.apsmInviteSmallProcedureLl = null;
    target.apsmInviteBottomLl = null;
    target.apsmInviteScreenshotRl = null;
    target.apsmInviteScreenshotImageView = null;
    target.apsmInviteScreenshotCodeImageView = null;
    target.apsmInviteScreenshotCodeSecondAImageView = null;

    // Removing the listeners stops the views from holding, through them, a reference to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    weChatFriendView.setOnClickListener(null);
    weChatFriendView = null;
    exclusivePostersView.setOnClickListener(null);
    exclusivePostersView = null;
    smallProcedureView.setOnClickListener(null);
    smallProcedureView = null;
  }
}
