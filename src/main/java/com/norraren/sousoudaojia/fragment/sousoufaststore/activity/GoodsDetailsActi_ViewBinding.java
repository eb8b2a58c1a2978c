/*
 * Connects GoodsDetailsActi to the views of its layout: each annotated field of the activity gets
 * the view with the matching id. Ten of those views also get a debouncing click listener that
 * forwards to target.onViewClicked. The binding keeps its own reference to each clickable view so
 * that unbind can remove the listeners after it has nulled the activity's fields. It must be built
 * after the layout is set, and unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.MyViewPager;

public class GoodsDetailsActi_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null value marks the binding as
   * cleared.
   */
  private GoodsDetailsActi target;

  /**
   * These ten fields hold the views that got click listeners, so unbind can detach them even after
   * the activity's fields are null.
   */
  private View swiftBtnView;
  private View addBtnView;
  private View backLinearView;
  private View shareImgView;
  private View moreMessageRelView;
  private View bottomViewView;
  private View clearCartView;
  private View shoppCartImgView;
  private View leastPriceTvView;
  private View faststoreGoodsdetailsBackviewView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content can
   * be found; the content view must already be set.
   */
  @UiThread
  public GoodsDetailsActi_ViewBinding(GoodsDetailsActi target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailsActi_ViewBinding(final GoodsDetailsActi target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, saved for
    // unbind, and then given a listener.
    View view;
    target.parentPanel = Utils.findRequiredViewAsType(source, R.id.parentPanel, "field 'parentPanel'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MyViewPager.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.goodNameTv, "field 'goodNameTv'", TextView.class);
    target.goodUnitTv = Utils.findRequiredViewAsType(source, R.id.goodUnitTv, "field 'goodUnitTv'", TextView.class);
    target.goodPricetv = Utils.findRequiredViewAsType(source, R.id.goodPricetv, "field 'goodPricetv'", TextView.class);
    target.goodsDiscountTv = Utils.findRequiredViewAsType(source, R.id.goodsDiscountTv, "field 'goodsDiscountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.swiftBtn, "field 'swiftBtn' and method 'onViewClicked'");
    target.swiftBtn = Utils.castView(view, R.id.swiftBtn, "field 'swiftBtn'", LinearLayout.class);
    swiftBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable, which it posts to
    // the main thread after each click, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view goes to the same handler, which must tell views apart by v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn' and method 'onViewClicked'");
    target.addBtn = Utils.castView(view, R.id.addBtn, "field 'addBtn'", LinearLayout.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.goodDescTv = Utils.findRequiredViewAsType(source, R.id.goodDescTv, "field 'goodDescTv'", TextView.class);
    target.descLinear = Utils.findRequiredViewAsType(source, R.id.descLinear, "field 'descLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.backLinear, "field 'backLinear' and method 'onViewClicked'");
    target.backLinear = Utils.castView(view, R.id.backLinear, "field 'backLinear'", LinearLayout.class);
    backLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareImg, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.shareImg, "field 'shareImg'", ImageView.class);
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.moreMessageImg = Utils.findRequiredViewAsType(source, R.id.moreMessageImg, "field 'moreMessageImg'", ImageView.class);
    // Kept as a plain View, so no class check is made.
    target.newMsgView = Utils.findRequiredView(source, R.id.newMsgView, "field 'newMsgView'");
    view = Utils.findRequiredView(source, R.id.moreMessageRel, "field 'moreMessageRel' and method 'onViewClicked'");
    target.moreMessageRel = Utils.castView(view, R.id.moreMessageRel, "field 'moreMessageRel'", RelativeLayout.class);
    moreMessageRelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView' and method 'onViewClicked'");
    // bottomView is stored without a cast, so any view type under that id is accepted.
    target.bottomView = view;
    bottomViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.alreadyDiscountPrice = Utils.findRequiredViewAsType(source, R.id.alreadyDiscountPrice, "field 'alreadyDiscountPrice'", TextView.class);
    target.buyNumberTv = Utils.findRequiredViewAsType(source, R.id.buyNumberTv, "field 'buyNumberTv'", TextView.class);
    target.sellOverTv = Utils.findRequiredViewAsType(source, R.id.sellOverTv, "field 'sellOverTv'", TextView.class);
    target.goOnsubtractTv = Utils.findRequiredViewAsType(source, R.id.goOnsubtractTv, "field 'goOnsubtractTv'", TextView.class);
    target.discountRel = Utils.findRequiredViewAsType(source, R.id.discountRel, "field 'discountRel'", RelativeLayout.class);
    // Same wiring as the other clickable views: a typed field, a saved reference and a forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.clearCart, "field 'clearCart' and method 'onViewClicked'");
    target.clearCart = Utils.castView(view, R.id.clearCart, "field 'clearCart'", TextView.class);
    clearCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cartListView = Utils.findRequiredViewAsType(source, R.id.cartListView, "field 'cartListView'", ListView.class);
    target.packageCostTv = Utils.findRequiredViewAsType(source, R.id.packageCostTv, "field 'packageCostTv'", TextView.class);
    target.packageCostRel = Utils.findRequiredViewAsType(source, R.id.packageCostRel, "field 'packageCostRel'", RelativeLayout.class);
    target.topClearLinear = Utils.findRequiredViewAsType(source, R.id.topClearLinear, "field 'topClearLinear'", LinearLayout.class);
    // The field name differs from the layout id here; the field is goodsNumberTv, and the id is
    // goods_show_number_tv.
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_show_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.workStatusTv = Utils.findRequiredViewAsType(source, R.id.workStatusTv, "field 'workStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoppCartImg, "field 'shoppCartImg' and method 'onViewClicked'");
    target.shoppCartImg = Utils.castView(view, R.id.shoppCartImg, "field 'shoppCartImg'", ImageView.class);
    shoppCartImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shoppCartTv = Utils.findRequiredViewAsType(source, R.id.shoppCartTv, "field 'shoppCartTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discountTv, "field 'discountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leastPriceTv, "field 'leastPriceTv' and method 'onViewClicked'");
    target.leastPriceTv = Utils.castView(view, R.id.leastPriceTv, "field 'leastPriceTv'", TextView.class);
    leastPriceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.storeShapeRl = Utils.findRequiredViewAsType(source, R.id.storeShapeRl, "field 'storeShapeRl'", RelativeLayout.class);
    // The share-card views are bound without listeners; only their field references are set.
    target.goods_share_image_iv = Utils.findRequiredViewAsType(source, R.id.goods_share_image_iv, "field 'goods_share_image_iv'", ImageView.class);
    target.detailsDefaultImg = Utils.findRequiredViewAsType(source, R.id.detailsDefaultImg, "field 'detailsDefaultImg'", ImageView.class);
    target.goods_share_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_name_tv, "field 'goods_share_name_tv'", TextView.class);
    target.goods_share_weight_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_weight_tv, "field 'goods_share_weight_tv'", TextView.class);
    target.goods_share_price_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_price_tv, "field 'goods_share_price_tv'", TextView.class);
    target.goods_share_fprice_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_fprice_tv, "field 'goods_share_fprice_tv'", TextView.class);
    target.goods_share_code_iv = Utils.findRequiredViewAsType(source, R.id.goods_share_code_iv, "field 'goods_share_code_iv'", ImageView.class);
    target.goods_share_store_name_tv = Utils.findRequiredViewAsType(source, R.id.goods_share_store_name_tv, "field 'goods_share_store_name_tv'", TextView.class);
    // The last clickable view; like bottomView, it is stored as a plain View.
    view = Utils.findRequiredView(source, R.id.faststore_goodsdetails_backview, "field 'faststoreGoodsdetailsBackview' and method 'onViewClicked'");
    target.faststoreGoodsdetailsBackview = view;
    faststoreGoodsdetailsBackviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so that clearing the field still leaves a reference for
    // nulling the activity's views.
    GoodsDetailsActi target = this.target;
    // A repeat call finds target already null and fails here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set on the activity is nulled, so the activity no longer holds
    // the views.
    target.parentPanel = null;
    target.mViewPager = null;
    target.goodNameTv = null;
    target.goodUnitTv = null;
    target.goodPricetv = null;
    target.goodsDiscountTv = null;
    target.swiftBtn = null;
    target.addBtn = null;
    target.goodDescTv = null;
    target.descLinear = null;
    target.backLinear = null;
    target.shareImg = null;
    target.moreMessageImg = null;
    target.newMsgView = null;
    target.moreMessageRel = null;
    target.bottomView = null;
    target.alreadyDiscountPrice = null;
    target.buyNumberTv = null;
    target.sellOverTv = null;
    target.goOnsubtractTv = null;
    target.discountRel = null;
    target.clearCart = null;
    target.cartListView = null;
    target.packageCostTv = null;
    target.packageCostRel = null;
    target.topClearLinear = null;
    target.goodsNumberTv = null;
    target.workStatusTv = null;
    target.shoppCartImg = null;
    target.shoppCartTv = null;
    target.discountTv = null;
    target.leastPriceTv = null;
    target.storeShapeRl = null;
    target.goods_share_image_iv = null;
    target.detailsDefaultImg = null;
    target.goods_share_name_tv = null;
    target.goods_share_weight_tv = null;
    target.goods_share_price_tv = null;
    target.goods_share_fprice_tv = null;
    target.goods_share_code_iv = null;
    target.goods_share_store_name_tv = null;
    target.faststoreGoodsdetailsBackview = null;

    // Removing each listener drops its anonymous class, which captures the activity, so the views
    // no longer point back to it.
    swiftBtnView.setOnClickListener(null);
    swiftBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    backLinearView.setOnClickListener(null);
    backLinearView = null;
    shareImgView.setOnClickListener(null);
    shareImgView = null;
    moreMessageRelView.setOnClickListener(null);
    moreMessageRelView = null;
    bottomViewView.setOnClickListener(null);
    bottomViewView = null;
    clearCartView.setOnClickListener(null);
    clearCartView = null;
    shoppCartImgView.setOnClickListener(null);
    shoppCartImgView = null;
    leastPriceTvView.setOnClickListener(null);
    leastPriceTvView = null;
    // The last saved view is cleared, leaving this binding with no references to the activity or
    // its views.
    faststoreGoodsdetailsBackviewView.setOnClickListener(null);
    faststoreGoodsdetailsBackviewView = null;
  }
}
