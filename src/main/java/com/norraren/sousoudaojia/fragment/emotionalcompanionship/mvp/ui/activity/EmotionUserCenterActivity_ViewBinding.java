/*
 * Binds the user center screen's views. The constructor looks up each required view by id under a
 * root view, casts it and writes it into the activity's package-visible fields. For the back,
 * share and follow views it also attaches a debouncing listener that forwards to onViewClicked.
 * unbind reverses this and may run only once: it clears the target first, nulls every field and
 * detaches the three listeners. The description strings appear only in the error Butter Knife
 * raises when a view is missing or of the wrong type.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.view.MyGridView;

public class EmotionUserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private EmotionUserCenterActivity target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners.
   */
  private View rlClickBackView;
  private View rlClickShareView;
  private View followView;

  @UiThread
  public EmotionUserCenterActivity_ViewBinding(EmotionUserCenterActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionUserCenterActivity_ViewBinding(final EmotionUserCenterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must hold every bound id with the expected class.
    target.emotionUserCenterHeaderVp = Utils.findRequiredViewAsType(source, R.id.emotion_user_center_header_vp, "field 'emotionUserCenterHeaderVp'", CustomViewPager.class);
    View view;
    // The clickable views are found as plain View and then cast, because the same object also
    // receives the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_click_back, "field 'rlClickBack' and method 'onViewClicked'");
    target.rlClickBack = Utils.castView(view, R.id.rl_click_back, "field 'rlClickBack'", RelativeLayout.class);
    rlClickBackView = view;
    // The debouncing listener drops repeated taps that arrive before the first has been handled,
    // so a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_click_share, "field 'rlClickShare' and method 'onViewClicked'");
    target.rlClickShare = Utils.castView(view, R.id.rl_click_share, "field 'rlClickShare'", RelativeLayout.class);
    rlClickShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emotionHeaderNumTv = Utils.findRequiredViewAsType(source, R.id.emotion_header_num_tv, "field 'emotionHeaderNumTv'", TextView.class);
    target.emotionUserNameTv = Utils.findRequiredViewAsType(source, R.id.emotion_user_name_tv, "field 'emotionUserNameTv'", TextView.class);
    target.emotionUserSexIv = Utils.findRequiredViewAsType(source, R.id.emotion_user_sex_iv, "field 'emotionUserSexIv'", ImageView.class);
    target.emotionUserAddressTv = Utils.findRequiredViewAsType(source, R.id.emotion_user_address_tv, "field 'emotionUserAddressTv'", TextView.class);
    target.emotionUserPriceTv = Utils.findRequiredViewAsType(source, R.id.emotion_user_price_tv, "field 'emotionUserPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emotion_user_center_follow_iv, "field 'emotionUserCenterFollowIv' and method 'onViewClicked'");
    target.emotionUserCenterFollowIv = Utils.castView(view, R.id.emotion_user_center_follow_iv, "field 'emotionUserCenterFollowIv'", ImageView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.emotionUserVideoNumsTv = Utils.findRequiredViewAsType(source, R.id.emotion_user_video_nums_tv, "field 'emotionUserVideoNumsTv'", TextView.class);
    target.emotionUserVideoListGv = Utils.findRequiredViewAsType(source, R.id.emotion_user_video_list_gv, "field 'emotionUserVideoListGv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionUserCenterActivity target = this.target;
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field loop means any repeated call is caught by the check above.
    this.target = null;

    target.emotionUserCenterHeaderVp = null;
    target.rlClickBack = null;
    target.rlClickShare = null;
    target.emotionHeaderNumTv = null;
    target.emotionUserNameTv = null;
    target.emotionUserSexIv = null;
    target.emotionUserAddressTv = null;
    target.emotionUserPriceTv = null;
    target.emotionUserCenterFollowIv = null;
    target.emotionUserVideoNumsTv = null;
    target.emotionUserVideoListGv = null;

    // Detaching the listeners drops their references to the target, so the views no longer keep
    // the activity reachable through them.
    rlClickBackView.setOnClickListener(null);
    rlClickBackView = null;
    rlClickShareView.setOnClickListener(null);
    rlClickShareView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
