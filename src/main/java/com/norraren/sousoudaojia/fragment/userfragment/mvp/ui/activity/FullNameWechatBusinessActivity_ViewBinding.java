/*
 * Assigns the thirteen @BindView fields of FullNameWechatBusinessActivity from views found by id
 * under a source view, and clears them in unbind. It registers no click listeners; the activity
 * sets its own in bindListeners once initData has built the header and adapter. Every lookup is
 * required, so a missing id or a view of the wrong type makes the constructor throw with a message
 * naming the field.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.XListView;

public class FullNameWechatBusinessActivity_ViewBinding implements Unbinder {
  private FullNameWechatBusinessActivity target;

  @UiThread
  public FullNameWechatBusinessActivity_ViewBinding(FullNameWechatBusinessActivity target) {
    // The decor view is the source, so ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullNameWechatBusinessActivity_ViewBinding(FullNameWechatBusinessActivity target,
      View source) {
    this.target = target;

    // headerRl, earningsTv and hintPriceTv are not bound here because they live in the header
    // layout that initData inflates.
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.fullNameWechatBusinessXListView = Utils.findRequiredViewAsType(source, R.id.fullNameWechatBusinessXListView, "field 'fullNameWechatBusinessXListView'", XListView.class);
    // storeShapeRl is the layout captured into the share bitmap, so it must be found in this tree
    // for the capture to work.
    target.storeShapeRl = Utils.findRequiredViewAsType(source, R.id.storeShapeRl, "field 'storeShapeRl'", RelativeLayout.class);
    target.goods_detials_main_container = Utils.findRequiredViewAsType(source, R.id.goods_detials_main_container, "field 'goods_detials_main_container'", FrameLayout.class);
    target.goods_share_image_iv = Utils.findRequiredViewAsType(source, R.id.goods_share_image_iv, "field 'goods_share_image_iv'", ImageView.class);
    target.goods_share_code_iv = Utils.findRequiredViewAsType(source, R.id.goods_share_code_iv, "field 'goods_share_code_iv'", ImageView.class);
    target.goods_share_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_name_tv, "field 'goods_share_name_tv'", TextView.class);
    target.goods_share_weight_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_weight_tv, "field 'goods_share_weight_tv'", TextView.class);
    target.goods_share_price_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_price_tv, "field 'goods_share_price_tv'", TextView.class);
    target.goods_share_fprice_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_fprice_tv, "field 'goods_share_fprice_tv'", TextView.class);
    target.goods_share_store_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_store_name_tv, "field 'goods_share_store_name_tv'", TextView.class);
    target.eight_image = Utils.findRequiredViewAsType(source, R.id.eight_image, "field 'eight_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullNameWechatBusinessActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null, so any code that still runs later and
    // touches them sees null.
    target.backLl = null;
    target.titleTv = null;
    target.fullNameWechatBusinessXListView = null;
    target.storeShapeRl = null;
    target.goods_detials_main_container = null;
    target.goods_share_image_iv = null;
    target.goods_share_code_iv = null;
    target.goods_share_name_tv = null;
    target.goods_share_weight_tv = null;
    target.goods_share_price_tv = null;
    target.goods_share_fprice_tv = null;
    target.goods_share_store_name_tv = null;
    target.eight_image = null;
  }
}
