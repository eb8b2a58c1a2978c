/*
 * Finds the RecyclerView with id rv_page2 in the activity's window, assigns it to rvPage2, and
 * sets it back to null on unbind. The lookup throws if the view is absent or is not a
 * RecyclerView. Calling unbind a second time throws because the first call clears the target
 * reference.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;

public class EmotionLookVideoActivity_ViewBinding implements Unbinder {
  private EmotionLookVideoActivity target;

  @UiThread
  public EmotionLookVideoActivity_ViewBinding(EmotionLookVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmotionLookVideoActivity_ViewBinding(EmotionLookVideoActivity target, View source) {
    this.target = target;

    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionLookVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPage2 = null;
  }
}
