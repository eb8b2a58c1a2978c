/*
 * ButterKnife binding for AppLinkAssistantActivity. The constructor finds each bound view in the
 * source tree, assigns it to the activity's package-visible fields, and sends clicks on the back
 * area to onViewClicked through a debouncing listener. unbind reverses this by nulling those
 * fields and removing the listener, and it may run only once.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class AppLinkAssistantActivity_ViewBinding implements Unbinder {
  private AppLinkAssistantActivity target;

  private View saveMoneyBackRlView;

  @UiThread
  public AppLinkAssistantActivity_ViewBinding(AppLinkAssistantActivity target) {
    // The activity form searches from the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLinkAssistantActivity_ViewBinding(final AppLinkAssistantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.save_money_back_rl, "field 'saveMoneyBackRl' and method 'onViewClicked'");
    target.saveMoneyBackRl = Utils.castView(view, R.id.save_money_back_rl, "field 'saveMoneyBackRl'", RelativeLayout.class);
    // Kept so that unbind can remove the click listener.
    saveMoneyBackRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.saveMoneyTitleTxt = Utils.findRequiredViewAsType(source, R.id.save_money_title_txt, "field 'saveMoneyTitleTxt'", TextView.class);
    target.appLinkAssistantCenter = Utils.findRequiredViewAsType(source, R.id.app_link_assistant_center, "field 'appLinkAssistantCenter'", RelativeLayout.class);
    target.app_link_assistant_title = Utils.findRequiredViewAsType(source, R.id.app_link_assistant_title, "field 'app_link_assistant_title'", RelativeLayout.class);
    target.AppLinkAssistantRecyclerView = Utils.findRequiredViewAsType(source, R.id.AppLinkAssistantRecyclerView, "field 'AppLinkAssistantRecyclerView'", RecyclerView.class);
    target.save_money_title_view = Utils.findRequiredView(source, R.id.save_money_title_view, "field 'save_money_title_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLinkAssistantActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveMoneyBackRl = null;
    target.saveMoneyTitleTxt = null;
    target.appLinkAssistantCenter = null;
    target.app_link_assistant_title = null;
    target.AppLinkAssistantRecyclerView = null;
    target.save_money_title_view = null;

    saveMoneyBackRlView.setOnClickListener(null);
    saveMoneyBackRlView = null;
  }
}
