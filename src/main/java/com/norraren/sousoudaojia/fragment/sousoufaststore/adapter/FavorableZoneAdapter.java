/*
 * Binds the discount-zone goods into RecyclerView rows; when FastStoreParser.isMore is "1", the
 * final position becomes a load-more footer. Image taps open the detail screen, and footer taps
 * broadcast a status through CartCountManager. Add taps either defer to the registered
 * ZoneAddCallback for multi-spec goods or send a one-unit add-to-cart request. Each request
 * carries its own callback that restores the tapped item and button before handing the reply to
 * the adapter's onRequestSuccess. parseCartResponse then bumps that item's cart_num, plays the add
 * animation in the host activity chosen by FastStoreParser.isBusy and publishes the new cart
 * count.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorableZoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpCallback {
    /**
     * 列表数据类型（普通类型）
     */
    public final static int TYPE_ITEM = 1;
    /**
     * 列表数据类型（加载更多）
     */
    public final static int TYPE_LAST_ITEM = 2;

    /**
     * Host hook for goods with several specs; it receives the item and the add button to animate
     * from.
     */
    public interface ZoneAddCallback {
        void onAddClick(FavorableZoneBean.DataBean.DiscountListBean selectedBean, ImageView addImageView);
    }

    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private List<FavorableZoneBean.DataBean.DiscountListBean> discountList;
    private ZoneAddCallback addCallback;
    private ToastHelper loadingView;
    /**
     * Set on every click, before the request is sent; parseCartResponse bumps this bean's
     * cart_num. Each add request restores the bean it was sent for before its response is parsed.
     */
    private FavorableZoneBean.DataBean.DiscountListBean selectedBean;
    private AppPrefs userSession;
    /**
     * Passed to the detail screen as sort_id; it stays null until setSortId is called.
     */
    private String sortId;
    /**
     * Add button of the tapped item, passed to the host's addAnimal once the server confirms
     * the add.
     */
    private ImageView addImageView;
    private StoreInfoSP storeInfo;

    public void setAddCallback(ZoneAddCallback addCallback) {
        this.addCallback = addCallback;
    }

    public List<FavorableZoneBean.DataBean.DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<FavorableZoneBean.DataBean.DiscountListBean> discountList) {
        this.discountList = discountList;
        notifyDataSetChanged();
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    /**
     * parseCartResponse casts the context to ExampleStoreActivity or HomeFastStoreActivity, so the
     * adapter must be built with whichever one FastStoreParser.isBusy selects when a reply
     * arrives.
     */
    public FavorableZoneAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        loadingView = new ToastHelper(context);
        initDisplayOptions();
        userSession = AppPrefs.getInstance(context);
        storeInfo = StoreInfoSP.getInstance(context);
    }

    /**
     * The default store drawable serves as the loading, empty-URI and error image. Images are
     * cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4) and faded
     * in over 300 ms.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)  /*URI为空的时候显示的图片*/
                .showImageOnFail(R.drawable.fast_store_default)         /*加载图片出现问题，会显示该图片*/
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0; the footer, when present, takes one of these positions
        // rather than adding an extra one.
        return (discountList != null && discountList.size() > 0) ? discountList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        //是否加载更多
        if (TextUtils.equals("1", FastStoreParser.isMore) && position == discountList.size() - 1) {
            return TYPE_LAST_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_LAST_ITEM, each mapped to its own layout.
        // Both inflate with a null parent, so the root's layout_ attributes are dropped.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfavorable_zone_item, null);
                holder = new ZoneItemViewHolder(view);
                break;
            case TYPE_LAST_ITEM:
                View vieww = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfavorable_zone_more_item, null);
                holder = new ZoneLastItemHolder(vieww);
                break;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed from position so each cast below matches the holder built by
        // onCreateViewHolder.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The price text keeps anti-aliasing and gains a strike-through flag on top of its
                // existing paint flags, while the discounted price is shown plainly.
                FavorableZoneBean.DataBean.DiscountListBean discountListBean = discountList.get(position);
                imageLoader.displayImage(discountListBean.getGoods_img(), ((ZoneItemViewHolder) holder).image, displayOptions);
                // Any limit_num except exactly "0", null included, shows the purchase-limit label
                // on blue; "0" shows the special-price label on red1.
                if (!TextUtils.equals("0", discountListBean.getLimit_num())) {
                    ((ZoneItemViewHolder) holder).typeText.setText("限购");
                    ((ZoneItemViewHolder) holder).typeText.setBackgroundColor(context.getResources().getColor(R.color.blue));
                } else {
                    ((ZoneItemViewHolder) holder).typeText.setText("特价");
                    ((ZoneItemViewHolder) holder).typeText.setBackgroundColor(context.getResources().getColor(R.color.red1));
                }
                ((ZoneItemViewHolder) holder).nameText.setText(discountListBean.getGoods_name() + "  " + discountListBean.getGoods_weight());
                ((ZoneItemViewHolder) holder).priceText.setText("￥" + discountListBean.getShop_price());
                ((ZoneItemViewHolder) holder).priceText.getPaint().setAntiAlias(true);//抗锯齿
                ((ZoneItemViewHolder) holder).priceText.getPaint().setFlags(((ZoneItemViewHolder) holder).priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ZoneItemViewHolder) holder).realPriceText.setText("￥" + discountListBean.getDiscount_price());
                ((ZoneItemViewHolder) holder).addImage.setOnClickListener(new ZoneItemClickListener(position, holder));
                ((ZoneItemViewHolder) holder).image.setOnClickListener(new ZoneItemClickListener(position, holder));
                break;
            // The footer gets the same listener class, which dispatches on the clicked view's id.
            case TYPE_LAST_ITEM:
                ((ZoneLastItemHolder) holder).container.setOnClickListener(new ZoneItemClickListener(position, holder));
                break;

        }
    }

    public static class ZoneItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView typeText;
        public TextView nameText;
        public TextView numberText;
        public TextView priceText;
        public TextView realPriceText;
        public RelativeLayout addSubtractLayout;
        public ImageView subtractImage,
                addImage;

        public ZoneItemViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.favorable_zone_iamge);
            typeText = (TextView) view.findViewById(R.id.favorable_zone_type_tv);
            nameText = (TextView) view.findViewById(R.id.favorable_zone_tv);
            numberText = (TextView) view.findViewById(R.id.favorable_zone_number);
            priceText = (TextView) view.findViewById(R.id.favorable_zone_prcie_tv);
            realPriceText = (TextView) view.findViewById(R.id.favorable_zone_reallyprcie_tv);
            addSubtractLayout = (RelativeLayout) view.findViewById(R.id.favorable_zone_addorsubtract_rl);
            subtractImage = (ImageView) view.findViewById(R.id.favorable_zone_subtract_img);
            addImage = (ImageView) view.findViewById(R.id.favorable_zone_add_img);
        }
    }

    /**
     * Footer row holding only the clickable container.
     */
    private static class ZoneLastItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;

        public ZoneLastItemHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.favorablezone_last_item_ll);
        }
    }

    /**
     * Shared by product rows and the footer; holder is cast to ZoneItemViewHolder only in the add
     * branch, which a footer click never reaches.
     */
    private class ZoneItemClickListener implements View.OnClickListener {
        private int position;
        private RecyclerView.ViewHolder holder;

        public ZoneItemClickListener(int position, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Runs on every click, the footer included, so a footer tap also sets selectedBean to
            // the last list item.
            selectedBean = discountList.get(position);
            switch (v.getId()) {
                // The footer sends no request itself; it only broadcasts status 10 to
                // CartCountManager listeners.
                case R.id.favorablezone_last_item_ll:
                    //折扣专区-加载更多
                    CartCountManager.getInstance().notifyStatusChanged(10);
                    break;
                case R.id.favorable_zone_add_img:
                    //加购物车
                    addImageView = ((ZoneItemViewHolder) holder).addImage;
                    // Logged-out users are sent to the login screen and no request is made.
                    if (userSession.isLoggedIn()) {
                        //判断是否有规格
                        if (selectedBean.getList().size() > 1) {
                            // More than one spec map means the host picks the spec through
                            // addCallback; with no callback set the tap does nothing.
                            if (addCallback != null) {
                                addCallback.onAddClick(selectedBean, addImageView);
                            }
                        } else {
                            // Single-spec goods are added as quantity "1" with the first spec's
                            // modId; this overload takes quantity first, then goods id, then spec
                            // id.
                            addToCart("1", selectedBean.getGoods_id(), selectedBean.getList().get(0).get("modId"));
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.favorable_zone_iamge:
                    // isHome true and the StoreInfoSP store id go with the row's goods and cart
                    // fields; no price extras or type are sent from this list.
                    Intent intent = new Intent(context, GoodsDetialsActivity.class);
                    intent.putExtra("isHome", true);
                    intent.putExtra("goods_id", discountList.get(position).getGoods_id());
                    intent.putExtra("goods_img", discountList.get(position).getGoods_img());
                    intent.putExtra("goods_name", discountList.get(position).getGoods_name());
                    intent.putExtra("goods_weight", discountList.get(position).getGoods_weight());
                    intent.putExtra("cart_num", discountList.get(position).getCart_num());
                    intent.putExtra("goods_num", discountList.get(position).getGoods_num());
                    intent.putExtra("sort_id", sortId);
                    intent.putExtra("limit_num", discountList.get(position).getLimit_num());
                    intent.putExtra("store_id", storeInfo.getStoreId());
                    context.startActivity(intent);
                    break;
            }
        }
    }

    private void addToCart(String quantity, String goodsId, String modId) {
        // Snapshots of the shared fields at send time: later taps can overwrite those fields
        // before this reply comes back, so the wrapper callback writes these values back first.
        final FavorableZoneBean.DataBean.DiscountListBean requestBean = selectedBean;
        final ImageView requestImageView = addImageView;
        AddCartRequest request=new AddCartRequest("https://www.shop-api.example/Soustore/Usercart/add_cart_new",
                new HttpCallback() {
                    @Override
                    public void onRequestSuccess(String result, RequestCode code) {
                        selectedBean = requestBean;
                        addImageView = requestImageView;
                        FavorableZoneAdapter.this.onRequestSuccess(result, code);
                    }

                    @Override
                    public void onRequestFailed(String errorInfo, RequestCode code) {
                        FavorableZoneAdapter.this.onRequestFailed(errorInfo, code);
                    }
                },RequestCode
                .ADD_GOODS_CODE,context);
        request.setGoodsNum(quantity);
        request.setGoodsId(goodsId);
        request.setGoodsId(goodsId);
        request.setModId(modId);
        // The store id comes from StoreInfoSP, not from the item.
        request.setStoreId(storeInfo.getStoreId());
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Only ADD_GOODS_CODE replies are parsed; others are ignored.
        if (RequestCode.ADD_GOODS_CODE.equals(code)){
            parseCartResponse(result);
        }
    }

    private void parseCartResponse(String result){
        try {
            // data.cart_count is the value that gets published, e.g. {"data":{"cart_count":"7"}}
            // publishes "7"; a body that is not JSON is caught and only printed.
            JSONObject jsonObject=new JSONObject(result);
            jsonObject=jsonObject.optJSONObject("data");
            String goodsNum=jsonObject.optString("goods_num");
            String cartCount=jsonObject.optString("cart_count");
            String price=jsonObject.optString("price");
            String goods_id=jsonObject.optString("goods_id");
            String message=jsonObject.optString("message");
            // The add is counted locally rather than taken from the reply: a cart_num of "2"
            // becomes "3". cart_num must be an integer string for parseInt to succeed.
            selectedBean.setCart_num((Integer.parseInt(selectedBean.getCart_num()) + 1) + "");
            // isBusy decides which host activity plays the add animation from the tapped button,
            // and the context must be that activity for the cast to hold.
            if (FastStoreParser.isBusy){
                ((ExampleStoreActivity) context).addAnimal(addImageView);
            }else {
                ((HomeFastStoreActivity) context).addAnimal(addImageView);
            }
            // Listeners receive the server's cart total, which is separate from the per-item
            // cart_num bumped above.
            CartCountManager.getInstance().notifyCartCountChanged(cartCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures leave the item, the animation and the cart count untouched.
     */
    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }
}
