/*
 * Binds SmKitingRecordActivity's annotated fields to views found under a root view, and routes
 * clicks on the title bar's back layout to onViewClicked, which closes the screen. The
 * one-argument constructor takes the window's decor view as its root, so the layout must already
 * be set when it runs. Every lookup is required: a missing id or a view of another type throws,
 * and the message names the quoted field. unbind nulls every bound field and detaches the back
 * listener, and a second call throws because target has already been cleared.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class SmKitingRecordActivity_ViewBinding implements Unbinder {
  private SmKitingRecordActivity target;

  private View backView;

  @UiThread
  public SmKitingRecordActivity_ViewBinding(SmKitingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmKitingRecordActivity_ViewBinding(final SmKitingRecordActivity target, View source) {
    this.target = target;

    View view;
    // The back layout is stored in backView only so that unbind can remove its click listener
    // later.
    view = Utils.findRequiredView(source, R.id.apsTitleBackLl, "field 'apsTitleBackLl' and method 'onViewClicked'");
    target.apsTitleBackLl = Utils.castView(view, R.id.apsTitleBackLl, "field 'apsTitleBackLl'", LinearLayout.class);
    backView = view;
    // Clicks are debounced and forwarded to onViewClicked without the view, since that method
    // takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.apsTitleTv = Utils.findRequiredViewAsType(source, R.id.apsTitleTv, "field 'apsTitleTv'", TextView.class);
    target.apsmKitingRecordHaveRecordHintPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordHaveRecordHintPriceTv, "field 'apsmKitingRecordHaveRecordHintPriceTv'", TextView.class);
    target.apsmKitingRecordHaveRecordPriceTv = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordHaveRecordPriceTv, "field 'apsmKitingRecordHaveRecordPriceTv'", TextView.class);
    target.apsmKitingRecordHeaderLl = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordHeaderLl, "field 'apsmKitingRecordHeaderLl'", LinearLayout.class);
    target.apsmKitingRecordHeaderRl = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordHeaderRl, "field 'apsmKitingRecordHeaderRl'", RelativeLayout.class);
    // The two header divider views are declared as plain View fields, so they are bound with
    // findRequiredView and need no type cast.
    target.apsmKitingRecordHeaderView = Utils.findRequiredView(source, R.id.apsmKitingRecordHeaderView, "field 'apsmKitingRecordHeaderView'");
    target.apsmKitingRecordNoRecordHeaderView = Utils.findRequiredView(source, R.id.apsmKitingRecordNoRecordHeaderView, "field 'apsmKitingRecordNoRecordHeaderView'");
    target.apsmKitingRecordNoRecordImageView = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordNoRecordImageView, "field 'apsmKitingRecordNoRecordImageView'", ImageView.class);
    target.apsmKitingRecordNoRecordTv = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordNoRecordTv, "field 'apsmKitingRecordNoRecordTv'", TextView.class);
    target.apsmKitingRecordNoRecordHintTv = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordNoRecordHintTv, "field 'apsmKitingRecordNoRecordHintTv'", TextView.class);
    target.apsmKitingRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.apsmKitingRecordRecyclerView, "field 'apsmKitingRecordRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmKitingRecordActivity target = this.target;
    // A second unbind call throws here, because target was set to null during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.apsTitleBackLl = null;
    target.apsTitleTv = null;
    target.apsmKitingRecordHaveRecordHintPriceTv = null;
    target.apsmKitingRecordHaveRecordPriceTv = null;
    target.apsmKitingRecordHeaderLl = null;
    target.apsmKitingRecordHeaderRl = null;
    target.apsmKitingRecordHeaderView = null;
    target.apsmKitingRecordNoRecordHeaderView = null;
    target.apsmKitingRecordNoRecordImageView = null;
    target.apsmKitingRecordNoRecordTv = null;
    target.apsmKitingRecordNoRecordHintTv = null;
    target.apsmKitingRecordRecyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity along with
    // the view reference.
    backView.setOnClickListener(null);
    backView = null;
  }
}
