/*
 * Connects NewApsmElemeHomeActivity's annotated view fields and its onViewClicked handler to views
 * in the activity's layout. The constructor looks up each bound id under the source view, by
 * default the window's decor view, and stores the view in the matching activity field. For the six
 * clickable ids it also installs a DebouncingOnClickListener that forwards to onViewClicked, and
 * keeps those views in its own fields. unbind nulls the activity's view fields, removes the six
 * listeners and throws IllegalStateException if called a second time.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyScrollView;

public class NewApsmElemeHomeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that is how a second unbind is detected.
   */
  private NewApsmElemeHomeActivity target;

  /**
   * This and the next five fields keep the clickable views so unbind can remove their listeners.
   */
  private View copyBtnView;

  private View downloadBtnView;

  private View receiveBtnView;

  private View backView;

  private View clickToElemeView;

  private View titleRightView;

  @UiThread
  public NewApsmElemeHomeActivity_ViewBinding(NewApsmElemeHomeActivity target) {
    // Binds against the decor view, so every id is looked up in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewApsmElemeHomeActivity_ViewBinding(final NewApsmElemeHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout that no longer matches these fields fails at bind time.
    target.newApsmElemeGifIv = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_gif_iv, "field 'newApsmElemeGifIv'", ImageView.class);
    target.newApsmElemeThunkPasswordTv = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_thunk_password_tv, "field 'newApsmElemeThunkPasswordTv'", TextView.class);
    // Clickable views are first found as plain Views and then cast for the field, so one view
    // object receives both the field and the listener.
    view = Utils.findRequiredView(source, R.id.new_apsm_eleme_thunk_copy_btn, "field 'newApsmElemeThunkCopyBtn' and method 'onViewClicked'");
    target.newApsmElemeThunkCopyBtn = Utils.castView(view, R.id.new_apsm_eleme_thunk_copy_btn, "field 'newApsmElemeThunkCopyBtn'", ImageView.class);
    copyBtnView = view;
    // DebouncingOnClickListener drops clicks that follow in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_apsm_eleme_thunk_download_btn, "field 'newApsmElemeThunkDownloadBtn' and method 'onViewClicked'");
    target.newApsmElemeThunkDownloadBtn = Utils.castView(view, R.id.new_apsm_eleme_thunk_download_btn, "field 'newApsmElemeThunkDownloadBtn'", ImageView.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.newApsmElemeThunkPasswordRl = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_thunk_password_rl, "field 'newApsmElemeThunkPasswordRl'", RelativeLayout.class);
    target.new_apsm_eleme_thunk_iv_two = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_thunk_iv_two, "field 'new_apsm_eleme_thunk_iv_two'", ImageView.class);
    target.new_apsm_eleme_person_iv_two = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_person_iv_two, "field 'new_apsm_eleme_person_iv_two'", ImageView.class);
    target.new_apsm_trunk_iv_three = Utils.findRequiredViewAsType(source, R.id.new_apsm_trunk_iv_three, "field 'new_apsm_trunk_iv_three'", ImageView.class);
    target.new_apsm_person_iv_three = Utils.findRequiredViewAsType(source, R.id.new_apsm_person_iv_three, "field 'new_apsm_person_iv_three'", ImageView.class);
    target.apsmElemeHomeScroll = Utils.findRequiredViewAsType(source, R.id.apsm_eleme_home_scroll, "field 'apsmElemeHomeScroll'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.new_apsm_eleme_receive_btn, "field 'newApsmElemeReceiveBtn' and method 'onViewClicked'");
    target.newApsmElemeReceiveBtn = Utils.castView(view, R.id.new_apsm_eleme_receive_btn, "field 'newApsmElemeReceiveBtn'", ImageView.class);
    receiveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'save_money_back_rl' and method 'onViewClicked'");
    target.save_money_back_rl = Utils.castView(view, R.id.save_money_back_rl, "field 'save_money_back_rl'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.new_apsm_eleme_title = Utils.findRequiredViewAsType(source, R.id.new_apsm_eleme_title, "field 'new_apsm_eleme_title'", RelativeLayout.class);
    target.save_money_title_txt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'save_money_title_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.click_to_eleme_view, "field 'click_to_eleme_view' and method 'onViewClicked'");
    // click_to_eleme_view is declared as a plain View, so no cast is needed.
    target.click_to_eleme_view = view;
    clickToElemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleRightTitleLl, "field 'titleRightTitleLl' and method 'onViewClicked'");
    target.titleRightTitleLl = Utils.castView(view, R.id.titleRightTitleLl, "field 'titleRightTitleLl'", LinearLayout.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRightImageView = Utils.findRequiredViewAsType(source, R.id.titleRightImageView, "field 'titleRightImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewApsmElemeHomeActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so any later call hits the guard above.
    this.target = null;

    // The activity's view fields are nulled so it no longer holds the views after unbinding.
    target.newApsmElemeGifIv = null;
    target.newApsmElemeThunkPasswordTv = null;
    target.newApsmElemeThunkCopyBtn = null;
    target.newApsmElemeThunkDownloadBtn = null;
    target.newApsmElemeThunkPasswordRl = null;
    target.new_apsm_eleme_thunk_iv_two = null;
    target.new_apsm_eleme_person_iv_two = null;
    target.new_apsm_trunk_iv_three = null;
    target.new_apsm_person_iv_three = null;
    target.apsmElemeHomeScroll = null;
    target.newApsmElemeReceiveBtn = null;
    target.save_money_back_rl = null;
    target.new_apsm_eleme_title = null;
    target.save_money_title_txt = null;
    target.click_to_eleme_view = null;
    target.titleRightTitleLl = null;
    target.titleRightImageView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
    receiveBtnView.setOnClickListener(null);
    receiveBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    clickToElemeView.setOnClickListener(null);
    clickToElemeView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
