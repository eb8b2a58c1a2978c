/*
 * Binds one goods layout from one of two sources: the classify list when mode is 0, or the
 * distribution list otherwise. bindGoodsItem fills each row from the list that mode selects and
 * attaches a GoodsClickHandler that carries the row's position. Tapping the image opens the goods
 * detail screen with the item's fields as extras. Tapping the add text is forwarded to the
 * GoodsActionListener. Tapping the add image either asks the listener to pick a specification or
 * posts an add-to-cart request directly. The cart reply updates the item's cart count, starts an
 * add animation on the host activity and broadcasts the new count through CartCountManager.
 * setMode does not rebind, so a new mode appears only after the next list setter calls
 * notifyDataSetChanged.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonRightBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreClassifyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.AutoFitTextView;
import com.norraren.sousoudaojia.request.AddCartRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastStoreGoodsAdapter extends RecyclerView.Adapter implements HttpCallback {

  private Context context;

  private LayoutInflater inflater;

  /**
   * Supplies the store id used both in detail extras and in cart requests.
   */
  private StoreInfoSP storeInfo;

  private ImageLoader imageLoader;

  private DisplayImageOptions imageOptions;

  private List<FastStoreClassifyModel.DataBean> classifyList ;

  private List<FastStoreDisTribitonRightBean.DataBean> distributionList ;

  public void setDistributionList(List<FastStoreDisTribitonRightBean.DataBean> distributionList) {
    this.distributionList = distributionList;
    notifyDataSetChanged();
  }

  private int mode ; // 0是超市分类  1是业务配送分类

  public void setMode(int mode) {
    this.mode = mode;
  }

  /**
   * Add button of the item last tapped; the add animation starts from it.
   */
  private ImageView addImage ;

  private GoodsActionListener listener ;

  public void setListener(GoodsActionListener listener) {
    this.listener = listener;
  }

  /**
   * Item whose cart count the next add-to-cart reply updates.
   */
  private FastStoreClassifyModel.DataBean selectedClassifyBean ;

  private FastStoreDisTribitonRightBean.DataBean selectedDistributionBean ;

  public FastStoreGoodsAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(this.context);
    // Shared instances are fetched once and reused for every bind.
    this.storeInfo = StoreInfoSP.getInstance(this.context);
    this.imageLoader = ImageLoader.getInstance();
    initImageOptions();
  }

  public void setClassifyList(List<FastStoreClassifyModel.DataBean> classifyList) {
    this.classifyList = classifyList;
    notifyDataSetChanged();
  }

  public List<FastStoreClassifyModel.DataBean> getClassifyList() {
    return classifyList;
  }

  public List<FastStoreDisTribitonRightBean.DataBean> getDistributionList() {
    return distributionList;
  }

  /**
   * The fast_store_default drawable is shown while loading, for an empty URI and on failure.
   * Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4
   * for ARGB_8888) and faded in over 300 ms.
   */
  private void initImageOptions() {
    imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.fast_store_default)
            .showImageOnFail(R.drawable.fast_store_default).cacheOnDisk(true).
                    cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true).showImageOnLoading(R.drawable.fast_store_default).displayer(new FadeInBitmapDisplayer(300)).build();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return this.createGoodsViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    this.bindGoodsItem((GoodsViewHolder) holder, position);
  }

  /**
   * Only one layout exists, so viewType is ignored.
   */
  public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
    return new GoodsViewHolder(inflater.inflate(R.layout.faststoreclassifyright_item, parent, false));
  }

  public void bindGoodsItem(GoodsViewHolder holder, int position) {
    if (mode == 0) {
      // The classify rows use the image-style add button; the text-style one is hidden.
      holder.addTextView.setVisibility(View.GONE);
      holder.addImageView.setVisibility(View.VISIBLE);
      imageLoader.displayImage(classifyList.get(position).getGoods_icon(), holder.image, imageOptions);
      holder.name.setText(classifyList.get(position).getGoods_name());
      holder.unit.setText(classifyList.get(position).getGoods_weight());
      holder.price.setText("￥"+classifyList.get(position).getShop_price());

      // Goods type "5" shows an extra discount-price row. The else branch hides it again, because
      // holders are recycled.
      if (TextUtils.equals("5", classifyList.get(position).getGoods_type())) {
        holder.balanceLayout.setVisibility(View.VISIBLE);
        holder.balancePrice.setText("￥" + classifyList.get(position).getDiscount_price());
      } else {
        holder.balanceLayout.setVisibility(View.GONE);
      }

      // 加入进购物车
      holder.addImageView.setOnClickListener(new GoodsClickHandler(position, holder));
    } else {
      // Distribution rows show the first weight_info entry. For example, weights of 500g at ¥10
      // and 1kg at ¥18 display as 500g and ¥10.
      holder.balanceLayout.setVisibility(View.GONE);
      holder.addTextView.setVisibility(View.VISIBLE);
      holder.addImageView.setVisibility(View.GONE);
      imageLoader.displayImage(distributionList.get(position).getImage(), holder.image, imageOptions);
      holder.name.setText(distributionList.get(position).getGoods_name());
      holder.unit.setText(distributionList.get(position).getWeight_info().get(0).getGoods_weight());
      holder.price.setText("￥"+distributionList.get(position).getWeight_info().get(0).getShop_price());
      holder.addTextView.setOnClickListener(new GoodsClickHandler(position, holder));
    }
    // The image is wired in both modes and opens the detail screen.
    holder.image.setOnClickListener(new GoodsClickHandler(position, holder));
  }

  public class GoodsViewHolder extends RecyclerView.ViewHolder {

    private ImageView image;

    private TextView name;

    private TextView unit;

    private TextView price;

    private TextView addTextView ;

    private ImageView addImageView;

    private LinearLayout balanceLayout ;

    private AutoFitTextView balancePrice ;

    public GoodsViewHolder(View itemView) {
      super(itemView);
      this.image = (ImageView) itemView.findViewById(R.id.fastStoreClassifyImage);
      this.name = (TextView) itemView.findViewById(R.id.fastStoreClassifyName);
      this.unit = (TextView) itemView.findViewById(R.id.fastStoreClassifyUnit);
      this.price = (TextView) itemView.findViewById(R.id.fastStoreClassifyPrice);
      this.addTextView = (TextView) itemView.findViewById(R.id.fastStoreClassifyAddTv);
      this.addImageView = (ImageView) itemView.findViewById(R.id.fastStoreClassifyAddImage);
      this.balanceLayout = (LinearLayout) itemView.findViewById(R.id.showFastStoreBalanceLl);
      this.balancePrice = (AutoFitTextView) itemView.findViewById(R.id.fastStoreBalancePriceTv);
    }
  }


  /**
   * One handler class serves all three tappable views and dispatches on the id of the view that
   * was clicked. The row position and holder are fixed when the row is bound.
   */
  private class GoodsClickHandler implements View.OnClickListener {

    private int position;

    private GoodsViewHolder holder ;

    public GoodsClickHandler(int position, GoodsViewHolder holder) {
      this.position = position;
      this.holder = holder;
    }

    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.fastStoreClassifyImage:
          // Extras shared by both modes come first; isHome and type 5 are fixed for every launch
          // from this adapter.
          Intent intent = new Intent(context, GoodsDetialsActivity.class);
          intent.putExtra("isHome", true);
          intent.putExtra("selectPosition", position);
          intent.putExtra("type", 5);
          intent.putExtra("store_id", storeInfo.getStoreId());
          if (mode == 0) { // 超市分类
            intent.putExtra("goods_id", classifyList.get(position).getGoods_id());
            intent.putExtra("goods_img", classifyList.get(position).getGoods_img());
            intent.putExtra("goods_name", classifyList.get(position).getGoods_name());
            intent.putExtra("goods_weight", classifyList.get(position).getGoods_weight());
            intent.putExtra("shop_price", classifyList.get(position).getShop_price());
            intent.putExtra("cart_num", classifyList.get(position).getCart_num());
            intent.putExtra("goods_num", classifyList.get(position).getGoods_num());
            intent.putExtra("goods_type", classifyList.get(position).getGoods_type());
          } else { // 业务配送
            // For distribution goods, cart_num and goods_num are both taken from the first
            // weight's goods_num, and isDistribution marks the source.
            intent.putExtra("goods_id", distributionList.get(position).getGoods_id());
            intent.putExtra("goods_img", distributionList.get(position).getImage());
            intent.putExtra("goods_name", distributionList.get(position).getGoods_name());
            intent.putExtra("goods_weight", distributionList.get(position).getWeight_info().get(0).getGoods_weight());
            intent.putExtra("shop_price", distributionList.get(position).getWeight_info().get(0).getShop_price());
            intent.putExtra("cart_num", distributionList.get(position).getWeight_info().get(0).getGoods_num());
            intent.putExtra("goods_num", distributionList.get(position).getWeight_info().get(0).getGoods_num());
            intent.putExtra("isDistribution", true);
          }
          context.startActivity(intent);
          break;
        // This adapter only forwards the position; the listener decides what the text button does.
        case R.id.fastStoreClassifyAddTv:
          if (listener != null) {
            listener.onAddTextClick(position);
          }
          break;
        case R.id.fastStoreClassifyAddImage:
          // The chosen bean and button are kept in fields so the async cart reply knows which item
          // to update and where to start the animation. Each request restores its own copy before
          // its reply is handled.
          selectedClassifyBean = classifyList.get(position);
          addImage = holder.addImageView;
          // 判断有货无货
          if (Integer.parseInt(selectedClassifyBean.getGoods_num()) > 0) {
            // With more than one specification, the listener chooses one. With exactly one, a
            // single unit of the first mod_id goes straight into the cart. Stock of zero or less
            // does nothing.
            if (selectedClassifyBean.getWeight_info().size() > 1) {
              listener.onAddImageClick(selectedClassifyBean, addImage);
            } else {
              // 只有一种规格的商品时直接加进购物车
              addToCart(selectedClassifyBean.getGoods_id(), "1", storeInfo.getStoreId(), selectedClassifyBean.getWeight_info().get(0).getMod_id());
            }
          }
          break;
      }
    }
  }


  @Override
  public int getItemCount() {
    // The count follows the list that mode selects, and a null or empty list yields 0.
    return mode == 0 ? (classifyList !=null && classifyList.size() > 0 ? classifyList.size() : 0 ) : (distributionList !=null && distributionList.size() > 0 ? distributionList.size() : 0);
  }

  private void addToCart(String goods_id,String goods_num,String store_id,String mode_id) {
    // For example, if item A is tapped and then item B before A's reply arrives, the fields point
    // at B. A's reply then puts A and A's button back before handling, so A's count is set and A's
    // button animates.
    final FastStoreClassifyModel.DataBean requestBean = selectedClassifyBean;
    final ImageView requestImage = addImage;
    AddCartRequest req=new AddCartRequest("https://www.shop.example/Store/Usercart/add_cart_new",new HttpCallback() {
      @Override
      public void onRequestSuccess(String data, RequestCode code) {
        selectedClassifyBean = requestBean;
        addImage = requestImage;
        FastStoreGoodsAdapter.this.onRequestSuccess(data, code);
      }

      @Override
      public void onRequestFailed(String data, RequestCode code) {
        FastStoreGoodsAdapter.this.onRequestFailed(data, code);
      }
    }, RequestCode.ADD_GOODS_CODE,context);
    req.setGoodsNum(""+goods_num);
    req.setGoodsId(goods_id);
    req.setStoreId(store_id);
    req.setModId(mode_id);
    req.execute();
  }

  /**
   * 接口成功回调
   *
   * @param code 标识码
   * @param data 返回数据
   */
  @Override
  public void onRequestSuccess(String data, RequestCode code) {
    // Only add-to-cart replies are handled; other request codes are ignored.
    if (RequestCode.ADD_GOODS_CODE.equals(code)) {
      handleAddCartResponse(data);
    }
  }

  /**
   * 接口错误回调
   *
   * @param code 标识码
   * @param data 返回数据
   */
  @Override
  public void onRequestFailed(String data, RequestCode code) {

  }

  private void handleAddCartResponse(String response) {
    try {
      // The reply's fields are read from its nested "data" object; only cart_count is used below.
      JSONObject json = new JSONObject(response).optJSONObject("data");
      json.optString("goods_num");
      String cartNum = json.optString("cart_count");
      json.optString("price");
      json.optString("goods_id");
      json.optString("message");
      // The bean's cart count becomes the total count taken from the reply.
      selectedClassifyBean.setCart_num(Integer.parseInt(cartNum));
      // No animation runs while the parser is refreshing. isBusy picks the host type, and the
      // context must be that activity for the cast to work.
      if (!FastStoreParser.isRefreshing) {
        if (!FastStoreParser.isBusy) {
          ((HomeFastStoreActivity)context).addBigAnimal(addImage);
        } else {
          ((ExampleStoreActivity)context).addBigAnimal(addImage);
        }
      }
      // The count is broadcast whether or not the animation ran.
      CartCountManager.getInstance().notifyCartCountChanged(cartNum);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * onAddTextClick receives a row position; onAddImageClick receives the item and its add button
   * for items with several specifications.
   */
  public interface GoodsActionListener {

    public void onAddTextClick(int position);

    public void onAddImageClick(FastStoreClassifyModel.DataBean classifyBean , ImageView addImage);

  }
}
