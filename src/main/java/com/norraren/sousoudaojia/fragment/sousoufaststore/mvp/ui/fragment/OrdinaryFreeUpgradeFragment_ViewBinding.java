/*
 * Binds the views of the free-upgrade fragment's layout into that fragment's fields and routes
 * clicks on three buttons (invite, QR-code save and copy code) to the fragment's one onViewClicked
 * handler. The constructor looks up every id in the source view, assigns the fields and attaches
 * the listeners. It keeps the three clickable views so that unbind can detach their listeners
 * later. unbind then nulls every field it set, and it may run only once per binding, because a
 * second call finds target already null and throws.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyScrollView;

public class OrdinaryFreeUpgradeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. The null value is what marks the bindings as cleared.
   */
  private OrdinaryFreeUpgradeFragment target;

  /**
   * Kept as plain Views only so that unbind can remove the click listener. The fragment's own
   * field holds the same view cast to TextView.
   */
  private View inviteBtnView;

  private View qrcodeSaveBtnView;

  private View copyCodeBtnView;

  @UiThread
  public OrdinaryFreeUpgradeFragment_ViewBinding(final OrdinaryFreeUpgradeFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view because the uncast view is needed twice: once for castView
    // and once for setOnClickListener.
    View view;
    target.ordinaryFreeUpgradeTipsIv = Utils.findRequiredViewAsType(source, R.id.ordinary_free_upgrade_tips_iv, "field 'ordinaryFreeUpgradeTipsIv'", ImageView.class);
    target.ordinaryFreeInviteRv = Utils.findRequiredViewAsType(source, R.id.ordinary_free_invite_rv, "field 'ordinaryFreeInviteRv'", RecyclerView.class);
    // If the id is absent from source, the lookup throws instead of returning null. The
    // description string names the field and the method, so the error says what could not be
    // bound.
    view = Utils.findRequiredView(source, R.id.ordinary_free_invite_btn, "field 'ordinaryFreeInviteBtn' and method 'onViewClicked'");
    target.ordinaryFreeInviteBtn = Utils.castView(view, R.id.ordinary_free_invite_btn, "field 'ordinaryFreeInviteBtn'", TextView.class);
    inviteBtnView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons share this handler, so the fragment must tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.upgradeGroupQrcodeIv = Utils.findRequiredViewAsType(source, R.id.upgrade_group_qrcode_iv, "field 'upgradeGroupQrcodeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upgrade_group_qrcode_save_btn, "field 'upgradeGroupQrcodeSaveBtn' and method 'onViewClicked'");
    target.upgradeGroupQrcodeSaveBtn = Utils.castView(view, R.id.upgrade_group_qrcode_save_btn, "field 'upgradeGroupQrcodeSaveBtn'", ImageView.class);
    qrcodeSaveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.freeUpgradeCopyCodeTv = Utils.findRequiredViewAsType(source, R.id.free_upgrade_copy_code_tv, "field 'freeUpgradeCopyCodeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_upgrade_copy_code_btn, "field 'freeUpgradeCopyCodeBtn' and method 'onViewClicked'");
    target.freeUpgradeCopyCodeBtn = Utils.castView(view, R.id.free_upgrade_copy_code_btn, "field 'freeUpgradeCopyCodeBtn'", TextView.class);
    copyCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.upgradeGroupQrcodeTipsTv = Utils.findRequiredViewAsType(source, R.id.upgrade_group_qrcode_tips_tv, "field 'upgradeGroupQrcodeTipsTv'", TextView.class);
    target.ordinary_free_upgrade_one_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_free_upgrade_one_tv, "field 'ordinary_free_upgrade_one_tv'", TextView.class);
    target.ordinary_free_upgrade_one_tv_bottom = Utils.findRequiredViewAsType(source, R.id.ordinary_free_upgrade_one_tv_bottom, "field 'ordinary_free_upgrade_one_tv_bottom'", TextView.class);
    target.ordinary_free_upgrade_two_tv = Utils.findRequiredViewAsType(source, R.id.ordinary_free_upgrade_two_tv, "field 'ordinary_free_upgrade_two_tv'", TextView.class);
    target.ordinary_free_my_scroll_v = Utils.findRequiredViewAsType(source, R.id.ordinary_free_my_scroll_v, "field 'ordinary_free_my_scroll_v'", MyScrollView.class);
    // No type is given here, so these two fields receive the found view as a plain View without a
    // cast.
    target.ordinary_free_upgrade_view = Utils.findRequiredView(source, R.id.ordinary_free_upgrade_view, "field 'ordinary_free_upgrade_view'");
    target.CenterHeaderImageViewBgOne = Utils.findRequiredView(source, R.id.CenterHeaderImageViewBgOne, "field 'CenterHeaderImageViewBgOne'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdinaryFreeUpgradeFragment target = this.target;
    // A second unbind fails fast here instead of reaching the listener calls below with views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard above trips on any later call, even if a step below throws.
    this.target = null;

    target.ordinaryFreeUpgradeTipsIv = null;
    target.ordinaryFreeInviteRv = null;
    target.ordinaryFreeInviteBtn = null;
    target.upgradeGroupQrcodeIv = null;
    target.upgradeGroupQrcodeSaveBtn = null;
    target.freeUpgradeCopyCodeTv = null;
    target.freeUpgradeCopyCodeBtn = null;
    target.upgradeGroupQrcodeTipsTv = null;
    target.ordinary_free_upgrade_one_tv = null;
    target.ordinary_free_upgrade_one_tv_bottom = null;
    target.ordinary_free_upgrade_two_tv = null;
    target.ordinary_free_my_scroll_v = null;
    target.ordinary_free_upgrade_view = null;
    target.CenterHeaderImageViewBgOne = null;

    // Each listener's anonymous class holds target, so removing it lets a view that outlives the
    // fragment stop referencing it.
    inviteBtnView.setOnClickListener(null);
    inviteBtnView = null;
    qrcodeSaveBtnView.setOnClickListener(null);
    qrcodeSaveBtnView = null;
    copyCodeBtnView.setOnClickListener(null);
    copyCodeBtnView = null;
  }
}
