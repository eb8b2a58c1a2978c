/*
 * Connects EmotionalCompanionshipHome's annotated fields and its click handler to the view tree
 * when ButterKnife binds the activity. The constructor looks up each view by id and fails with an
 * error naming the field when a view is missing or has the wrong type. It gives the four clickable
 * views a debouncing listener that forwards to onViewClicked. Those four views are kept so unbind
 * can detach their listeners and clear every field, after which the binding cannot be used again.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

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

import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.view.CircleImageView;

public class EmotionalCompanionshipHome_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and treats null as the already-unbound mark.
   */
  private EmotionalCompanionshipHome target;

  /**
   * Kept only so unbind can remove the listener set on this view, and the next three fields serve
   * the same purpose.
   */
  private View backView;

  private View messageView;

  private View videoView;

  private View userCenterView;

  @UiThread
  public EmotionalCompanionshipHome_ViewBinding(EmotionalCompanionshipHome target) {
    // Uses the whole window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionalCompanionshipHome_ViewBinding(final EmotionalCompanionshipHome target,
      View source) {
    this.target = target;

    View view;
    target.emotionalconmpanionshipBackimage = Utils.findRequiredViewAsType(source, R.id.emotionalconmpanionship_backimage, "field 'emotionalconmpanionshipBackimage'", ImageView.class);
    // Looked up as a plain View first because it is needed both for the typed field and for the
    // click listener, and the description names both in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.emotionalconmpanionship_back, "field 'emotionalconmpanionshipBack' and method 'onViewClicked'");
    target.emotionalconmpanionshipBack = Utils.castView(view, R.id.emotionalconmpanionship_back, "field 'emotionalconmpanionshipBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops further clicks until the main thread runs its posted
    // re-enable, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.emotionalconmpanionshipTitle = Utils.findRequiredViewAsType(source, R.id.emotionalconmpanionship_title, "field 'emotionalconmpanionshipTitle'", RelativeLayout.class);
    target.emotionalconmpanionship_viewpager_rl = Utils.findRequiredViewAsType(source, R.id.emotionalconmpanionship_viewpager_rl, "field 'emotionalconmpanionship_viewpager_rl'", LinearLayout.class);
    target.emotionalconmpanionshipViewpager = Utils.findRequiredViewAsType(source, R.id.emotionalconmpanionship_viewpager, "field 'emotionalconmpanionshipViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.emotionalconmpanionship_message, "field 'emotionalconmpanionshipMessage' and method 'onViewClicked'");
    target.emotionalconmpanionshipMessage = Utils.castView(view, R.id.emotionalconmpanionship_message, "field 'emotionalconmpanionshipMessage'", TextView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotionalconmpanionship_video, "field 'emotionalconmpanionshipVideo' and method 'onViewClicked'");
    target.emotionalconmpanionshipVideo = Utils.castView(view, R.id.emotionalconmpanionship_video, "field 'emotionalconmpanionshipVideo'", TextView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emotionalconmpanionship_usercenter, "field 'emotionalconmpanionshipUsercenter' and method 'onViewClicked'");
    target.emotionalconmpanionshipUsercenter = Utils.castView(view, R.id.emotionalconmpanionship_usercenter, "field 'emotionalconmpanionshipUsercenter'", CircleImageView.class);
    userCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionalCompanionshipHome target = this.target;
    // A second unbind throws rather than passing silently, since the target reference is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emotionalconmpanionshipBackimage = null;
    target.emotionalconmpanionshipBack = null;
    target.emotionalconmpanionshipTitle = null;
    target.emotionalconmpanionship_viewpager_rl = null;
    target.emotionalconmpanionshipViewpager = null;
    target.emotionalconmpanionshipMessage = null;
    target.emotionalconmpanionshipVideo = null;
    target.emotionalconmpanionshipUsercenter = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // anonymous listeners that point at the activity.
    backView.setOnClickListener(null);
    backView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    userCenterView.setOnClickListener(null);
    userCenterView = null;
  }
}
