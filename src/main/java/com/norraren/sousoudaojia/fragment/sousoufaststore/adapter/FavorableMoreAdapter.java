/*
 * Binds a list of discounted goods into RecyclerView rows and handles taps on each row. Each row
 * shows an image, a sale label, the name with its weight, a struck-through original price and the
 * discounted price. A tap on the image opens the goods detail screen, with the row's fields passed
 * as extras. A tap on the add button either hands a multi-spec item to the registered
 * MoreAddCallback or sends a one-unit add-to-cart request itself. The adapter is its own HTTP
 * callback: on success it reads the new cart count, plays the host activity's add animation on the
 * stored add button and notifies CartCountManager. selectedBean and addImageView are shared
 * between click handling and response parsing.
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
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FavorableZoneMoreBean;
import com.norraren.sousoudaojia.request.AddCartRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavorableMoreAdapter extends RecyclerView.Adapter implements HttpCallback {
    /**
     * Lets the host take over adding an item that has more than one spec, passing the item and its
     * add button so the host can choose the spec and animate from that button.
     */
    public interface MoreAddCallback {
        void onAddClick(FavorableZoneMoreBean.DataBean.DiscountListBean selectedBean, ImageView addImageView);
    }

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater inflater;
    private List<FavorableZoneMoreBean.DataBean.DiscountListBean> discountList;
    private MoreAddCallback addCallback;
    /**
     * Item of the last tapped row; every click on an image or add button overwrites it.
     */
    private FavorableZoneMoreBean.DataBean.DiscountListBean selectedBean;
    private AppPrefs userSession;
    private String sortId;
    /**
     * Read when an add response is parsed, so it is whichever add button was tapped most recently
     * at that moment.
     */
    private ImageView addImageView;
    private StoreInfoSP storeInfo;

    public void setAddCallback(MoreAddCallback addCallback) {
        this.addCallback = addCallback;
    }

    public List<FavorableZoneMoreBean.DataBean.DiscountListBean> getDiscountList() {
        return discountList;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    /**
     * Keeps the caller's list reference as it is and redraws every row; later changes the caller
     * makes to that same list show only after another notify.
     */
    public void setDiscountList(List<FavorableZoneMoreBean.DataBean.DiscountListBean> discountList) {
        this.discountList = discountList;
        notifyDataSetChanged();
    }

    /**
     * The context must be an OtherGoodsShowActivity for add responses to be handled, since
     * parseCartResponse casts it; the image loader, preferences and store info come from
     * getInstance once here.
     */
    public FavorableMoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
        userSession = AppPrefs.getInstance(context);
        storeInfo = StoreInfoSP.getInstance(context);
    }

    /**
     * Every row image shows the default store drawable while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel
     * instead of 4) and faded in over 300 ms.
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

    public MoreItemViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the layout_ attributes of the row's root view, so
        // RecyclerView supplies default layout params for it.
        View view = inflater.inflate(R.layout.myfavorable_zone_item, null);
        return new MoreItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindItemHolder(MoreItemViewHolder holder, int position) {
        FavorableZoneMoreBean.DataBean.DiscountListBean discountListBean = discountList.get(position);
        imageLoader.displayImage(discountListBean.getGoods_img(), holder.image, displayOptions);
        // Any limit_num other than the exact string "0", null included, marks the row as
        // purchase-limited; "0" shows the special-price label on its drawable background.
        if (!TextUtils.equals("0", discountListBean.getLimit_num())) {
            holder.typeText.setText("限购");
            holder.typeText.setBackgroundColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.typeText.setText("特价");
            holder.typeText.setBackgroundResource(R.drawable.discount_activ_icon);
        }
        // Two spaces separate name and weight, e.g. name "Milk" with weight "250ml" shows "Milk
        // 250ml".
        holder.nameText.setText(discountListBean.getGoods_name() + "  " + discountListBean.getGoods_weight());
        holder.priceText.setText("￥" + discountListBean.getShop_price());
        holder.priceText.getPaint().setAntiAlias(true);//抗锯齿
        // Adds strike-through to the existing paint flags, keeping the anti-alias setting just
        // above.
        holder.priceText.getPaint().setFlags(holder.priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.realPriceText.setText("￥" + discountListBean.getDiscount_price());
        // Both listeners capture the position at bind time; notifyDataSetChanged in
        // setDiscountList rebinds rows so the captured positions follow the new list.
        holder.addImage.setOnClickListener(new MoreItemClickListener(position, holder));
        holder.image.setOnClickListener(new MoreItemClickListener(position,holder));
        holder.image.setAdjustViewBounds(true);

    }

    public static class MoreItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView typeText;
        public TextView nameText;
        public TextView numberText;
        public TextView priceText;
        public TextView realPriceText;
        public RelativeLayout addSubtractLayout;
        public ImageView subtractImage,
                addImage;

        public MoreItemViewHolder(View view) {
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

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows; otherwise there is one row per item, e.g. 8 items
        // give 8 rows.
        return (discountList != null && discountList.size() > 0) ? discountList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MoreItemViewHolder holder = createItemHolder(viewGroup, i);
        return holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((MoreItemViewHolder) holder, position);
    }

    /**
     * A new instance is made per bind for one row; position indexes discountList and holder
     * supplies the add button used for the cart animation.
     */
    private class MoreItemClickListener implements View.OnClickListener {
        private int position;
        private MoreItemViewHolder holder;

        public MoreItemClickListener(int position, MoreItemViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            selectedBean = discountList.get(position);
            switch (v.getId()) {
                case R.id.favorable_zone_add_img:
                    addImageView = holder.addImage;
                    // Without a login session no request is sent and the login screen opens
                    // instead.
                    if (userSession.isLoggedIn()) {
                        //判断是否有规格
                        if (selectedBean.getList().size() > 1) {
                            // getList holds one map per spec; with more than one spec the host
                            // picks through addCallback, and nothing happens if no callback is
                            // set.
                            if (addCallback != null) {
                                addCallback.onAddClick(selectedBean, addImageView);
                            }
                        } else {
                            // A single-spec item is added directly as quantity "1", using the
                            // first spec's modId and the item's own store id.
                            addToCart(selectedBean.getGoods_id(), "1", selectedBean.getStore_id(),
                                selectedBean.getList().get(0).get("modId"));
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.favorable_zone_iamge:
                    // The extras carry the row's prices and counts so the detail screen can show
                    // them. type 6 and the StoreInfoSP store id are fixed for this list, and
                    // sort_id is whatever setSortId last stored, null if it was never called.
                    Intent intent = new Intent(context, GoodsDetialsActivity.class);
                    intent.putExtra("goods_id", discountList.get(position).getGoods_id());
                    intent.putExtra("goods_img", discountList.get(position).getGoods_img());
                    intent.putExtra("goods_name", discountList.get(position).getGoods_name());
                    intent.putExtra("goods_weight", discountList.get(position).getGoods_weight());
                    intent.putExtra("shop_price", discountList.get(position).getShop_price());
                    intent.putExtra("cart_num", discountList.get(position).getCart_num());
                    intent.putExtra("goods_num", discountList.get(position).getGoods_num());
                    intent.putExtra("sort_id", sortId);
                    intent.putExtra("limit_num", discountList.get(position).getLimit_num());
                    intent.putExtra("discount_price", discountList.get(position).getDiscount_price());
                    intent.putExtra("type", 6);
                    intent.putExtra("store_id",storeInfo.getStoreId());
                    context.startActivity(intent);
                    break;
            }
        }
    }

    private void addToCart(String goodsId, String quantity, String store_id,String modId) {
        // The adapter itself receives the reply, and the ADD_GOODS_CODE tag lets onRequestSuccess
        // recognize it.
        AddCartRequest request=new AddCartRequest("https://www.shop-api.example/Soustore/Usercart/add_cart_new",
                FavorableMoreAdapter.this,RequestCode
                .ADD_GOODS_CODE,context);
        request.setGoodsNum(quantity);
        request.setModId(modId);
        request.setGoodsId(goodsId);
        request.setStoreId(store_id);
        request.execute();
    }


    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Replies with any other request code are ignored.
        if (RequestCode.ADD_GOODS_CODE.equals(code)){
            parseCartResponse(result);
        }
    }

    private void parseCartResponse(String result){
        try {
            // Expects a body with a data object holding cart_count, e.g.
            // {"data":{"cart_count":"5"}} publishes "5"; a body that is not JSON is caught and
            // only printed.
            JSONObject jsonObject=new JSONObject(result);
            jsonObject=jsonObject.optJSONObject("data");
            String cartCount=jsonObject.optString("cart_count");
            ((OtherGoodsShowActivity) context).addAnimal(addImageView);
            // The new count goes to CartCountManager listeners first, then status 3 is broadcast.
            CartCountManager.getInstance().notifyCartCountChanged(cartCount);
            CartCountManager.getInstance().notifyStatusChanged(3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed add changes nothing: no animation, no count update and no message.
     */
    @Override
    public void onRequestFailed(String errorInfo, RequestCode code) {

    }
}
