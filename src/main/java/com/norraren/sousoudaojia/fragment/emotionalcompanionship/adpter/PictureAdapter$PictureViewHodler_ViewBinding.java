/*
 * Fills a PictureViewHodler's pictureImg and delImg fields by id from the given item view and sets
 * them to null on unbind. Only the two-argument form exists, so the caller supplies the view to
 * search. A missing or mistyped view throws at bind time. Unbinding twice throws because target is
 * cleared the first time.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

public class PictureAdapter$PictureViewHodler_ViewBinding implements Unbinder {
  private PictureAdapter.PictureViewHodler target;

  @UiThread
  public PictureAdapter$PictureViewHodler_ViewBinding(PictureAdapter.PictureViewHodler target, View source) {
    this.target = target;

    target.pictureImg = Utils.findRequiredViewAsType(source, R.id.pictureImg, "field 'pictureImg'", ZQImageViewRoundOval.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.delImg, "field 'delImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureAdapter.PictureViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureImg = null;
    target.delImg = null;
  }
}
