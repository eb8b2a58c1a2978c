/*
 * Shows a store's goods list in which only the tenth row can become an advert image, binding
 * pictures through Universal Image Loader and name, weight, price and an optional discount row for
 * each goods. Tapping a goods image opens GoodsDetialsActivity; tapping the add icon checks login
 * and stock, then hands goods with several weight options to OnGoodsAddListener or posts an
 * add-to-cart request for a single option. Clicks store the goods in selectedGoods and add clicks
 * store the icon in cartAnimView; the cart reply handler reads both to bump that goods' cart
 * count, animate on the host activity and publish the cart total.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.GoodListbean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.AutoFitTextView;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FastStoreGoodsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpCallback {

    private final int viewTypeAdvert = 0;
    private final int viewTypeGoods = 1;
    private List<GoodListbean.DataBean> goodsList;
    private List<FastStoreClassBean.DataBean> classList;
    private DisplayImageOptions displayOptions;
    private Context context;
    private ToastHelper loadingDialog;
    private LayoutInflater inflater;
    private AppPrefs userManager;
    private ImageLoader imageLoader;
    private OnAdvertClickListener advertClickListener;
    private OnGoodsAddListener goodsAddListener;
    /**
     * Goods of the most recent click on any row; the cart reply handler changes this object, so it
     * must have been set before a reply arrives.
     */
    private GoodListbean.DataBean selectedGoods;
    private String sortId;
    private StoreInfoSP storeInfo;
    /**
     * Add icon of the last add click, handed to the host activity's animation when the cart reply
     * comes back.
     */
    private ImageView cartAnimView;

    public FastStoreGoodsAdapter2(List<GoodListbean.DataBean> goodsList, Context context) {
        inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        loadingDialog = new ToastHelper(this.context);
        initDisplayOptions();
        userManager = AppPrefs.getInstance(context);
        storeInfo = StoreInfoSP.getInstance(context);
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setAdvertClickListener(OnAdvertClickListener listener) {
        advertClickListener = listener;
    }

    public void setGoodsAddListener(OnGoodsAddListener listener) {
        goodsAddListener = listener;
    }

    /**
     * Returns the default display's width in pixels, read through the WindowManager system service
     * of the given context.
     */
    public static int getScreenWidth(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    public List<GoodListbean.DataBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Replaces the list reference outright and redraws every row; a null list shows zero rows.
     */
    public void setGoodsList(List<GoodListbean.DataBean> data) {
        this.goodsList = data;
        notifyDataSetChanged();
    }

    private void initDisplayOptions() {
        // The same placeholder is used while loading, for an empty URI and on failure; RGB_565
        // stores two bytes per pixel instead of the four of ARGB_8888, and loaded images fade in
        // over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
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
        return (goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only index 9, the tenth row, is checked for the advert marker, and only when its
        // is_recomm equals "isAddAdverty"; for example, a list of twelve with that marker on row 9
        // shows an advert there, while the same marker on row 4 still gives a goods row.
        // TextUtils.equals treats a null is_recomm as no match.
        if (position == 9) {
            if (TextUtils.equals("isAddAdverty", goodsList.get(position).getIs_recomm())) {
                return viewTypeAdvert;
            }
            return viewTypeGoods;
        }
        return viewTypeGoods;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case viewTypeAdvert:
                // Inflating against the parent without attaching lets the RecyclerView add the row
                // itself while the layout params from the XML still apply.
                View advertView = inflater.inflate(R.layout.advert_rv_item, parent, false);
                viewHolder = new AdvertViewHolder(advertView);
                break;
            case viewTypeGoods:
                View view = inflater.inflate(R.layout.faststore_rv_item, parent, false);
                viewHolder = new GoodsViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GoodListbean.DataBean bean = goodsList.get(position);
        // The type is recomputed for this position so the casts below match the holder that
        // onCreateViewHolder made for it.
        switch (getItemViewType(position)) {
            case viewTypeAdvert:
                // An advert row shows goods_img, while goods rows show goods_icon.
                imageLoader.displayImage(goodsList.get(position).getGoods_img(), ((AdvertViewHolder) viewHolder).advertImage, displayOptions);
                ((AdvertViewHolder) viewHolder).advertImage.setOnClickListener(new GoodsClickListener(position, viewHolder));
                break;
            case viewTypeGoods:
                imageLoader.displayImage(bean.getGoods_icon(), ((GoodsViewHolder) viewHolder).goodsImage, displayOptions);
                ((GoodsViewHolder) viewHolder).nameText.setText(bean.getGoods_name());
                ((GoodsViewHolder) viewHolder).unitText.setText(bean.getGoods_weight());
                ((GoodsViewHolder) viewHolder).priceText.setText("￥" + bean.getShop_price());
                ((GoodsViewHolder) viewHolder).goodsImage.setOnClickListener(new GoodsClickListener(position, viewHolder));
                ((GoodsViewHolder) viewHolder).addImage.setOnClickListener(new GoodsClickListener(position, viewHolder));
                // Type "5" alone gets the discount row; INVISIBLE rather than GONE keeps the row's
                // space, and setting it in both branches stops a recycled holder from keeping
                // another goods' discount.
                if (TextUtils.equals("5", bean.getGoods_type())) {
                    //显示折扣价
                    ((GoodsViewHolder) viewHolder).balanceLayout.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder) viewHolder).balancePriceText.setText("￥" + bean.getDiscount_price());
                } else {
                    ((GoodsViewHolder) viewHolder).balanceLayout.setVisibility(View.INVISIBLE);
                }
                break;
        }

    }

    private void addToCart(String goodsId, String num, String storeId, String modId) {
        // This adapter is passed as the callback with ADD_GOODS_CODE, and the goods the reply is
        // applied to is whatever selectedGoods holds when it arrives.
        AddCartRequest request = new AddCartRequest("https://api.shop.example/Soustore/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, context);
        request.setGoodsNum(num + "");
        request.setGoodsId(goodsId);
        request.setStoreId(storeId);
        request.setModId(modId);
        request.execute();
    }

    private void subtractFromCart(int num, String recId) {
        UpdateCartRequest request = new UpdateCartRequest("https://api.shop.example/Soustore/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, context);
        request.setCount(num + "");
        request.setGoodsId(recId);
        request.setType("1");
        request.setStoreId(storeInfo.getStoreId());
        request.execute();
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // Add and subtract replies both go through handleCartResponse; any other code is ignored.
        if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            handleCartResponse(data);
        } else if (RequestCode.SUBTRACT_GOODS_CODE.equals(requestCode)) {
            handleCartResponse(data);
        }
    }

    @Override
    public void onRequestFailed(String data, RequestCode code) {

    }

    /**
     * 处理购物车请求数据
     *
     * @param data
     */
    private void handleCartResponse(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A reply with no "data" object leaves result null, and it is then ignored.
            JSONObject result = json.optJSONObject("data");
            if (result == null) {
                return;
            }
            String goodsNum = result.optString("goods_num");
            String cartCount = result.optString("cart_count");
            String price = result.optString("price");
            String goodsId = result.optString("goods_id");
            String message = result.optString("message");
            // cart_num must hold an integer string; it is raised by one, for example "2" becomes
            // "3", on the goods of the last click rather than on the goods_id in the reply.
            selectedGoods.setCart_num("" + (Integer.parseInt(selectedGoods.getCart_num()) + 1));
            // FastStoreParser.isBusy picks the host activity for the cast, so the context must be
            // a HomeFastStoreActivity when it is false and an ExampleStoreActivity when it is
            // true.
            if (!FastStoreParser.isBusy) {
                ((HomeFastStoreActivity) context).addBigAnimal(cartAnimView);
            } else {
                ((ExampleStoreActivity) context).addBigAnimal(cartAnimView);
            }
            // optString yields an empty string when cart_count is missing, and that value is still
            // passed to CartCountManager.
            CartCountManager.getInstance().updateCount(cartCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public interface OnAdvertClickListener {
        void onAdvertClick();
    }

    public interface OnGoodsAddListener {
        /**
         * Receives goods that have several weight options, together with the add icon to animate.
         */
        void onGoodsAdd(GoodListbean.DataBean goods, ImageView cartAnimView);
    }

    /**
     * 商品列表
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;
        public TextView nameText;
        public TextView unitText;
        public TextView priceText;
        public TextView numberText;
        public RelativeLayout addSubtractLayout;
        public ImageView addImage;
        public RelativeLayout itemLayout;
        private LinearLayout balanceLayout;
        private AutoFitTextView balancePriceText;

        public GoodsViewHolder(View view) {
            super(view);
            balanceLayout = view.findViewById(R.id.showFastStoreBalanceLl);
            balancePriceText = view.findViewById(R.id.fastStoreBalancePriceTv);
            goodsImage = (ImageView) view.findViewById(R.id.faststore_item_img);
            nameText = (TextView) view.findViewById(R.id.faststore_item_name);
            unitText = (TextView) view.findViewById(R.id.faststore_item_unit);
            priceText = (TextView) view.findViewById(R.id.faststore_item_price);
            numberText = (TextView) view.findViewById(R.id.faststore_item_number);
            addSubtractLayout = (RelativeLayout) view.findViewById(R.id.addorsubtract_rl);
            addImage = (ImageView) view.findViewById(R.id.faststore_item_add_img);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_ll);
        }
    }

    /**
     * 广告
     */
    private class AdvertViewHolder extends RecyclerView.ViewHolder {
        public ImageView advertImage;

        public AdvertViewHolder(View view) {
            super(view);
            advertImage = (ImageView) view.findViewById(R.id.advert_item_image);
        }

    }

    /**
     * Captures the bound position and holder; one listener class serves the goods image, the add
     * icon and the advert image, told apart by view id.
     */
    private class GoodsClickListener implements View.OnClickListener {
        private int position;
        private RecyclerView.ViewHolder holder;

        public GoodsClickListener(int position, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Set for every click type before the switch, including detail and advert clicks.
            selectedGoods = goodsList.get(position);
            switch (view.getId()) {
                case R.id.faststore_item_img:
                    // Passes the goods fields as they are at click time, along with the adapter's
                    // sortId and the store id from StoreInfoSP.
                    Intent intent = new Intent(context, GoodsDetialsActivity.class);
                    intent.putExtra("isHome", true);
                    intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                    intent.putExtra("goods_type", goodsList.get(position).getGoods_type());
                    intent.putExtra("goods_img", goodsList.get(position).getGoods_img());
                    intent.putExtra("goods_name", goodsList.get(position).getGoods_name());
                    intent.putExtra("goods_weight", goodsList.get(position).getGoods_weight());
                    intent.putExtra("shop_price", goodsList.get(position).getShop_price());
                    intent.putExtra("cart_num", goodsList.get(position).getCart_num());
                    intent.putExtra("goods_num", goodsList.get(position).getGoods_num());
                    intent.putExtra("sort_id", sortId);
                    intent.putExtra("selectPosition", position);
                    intent.putExtra("type",5);
                    intent.putExtra("store_id",storeInfo.getStoreId());
                    context.startActivity(intent);
                    break;
                case R.id.faststore_item_add_img:
                    cartAnimView = ((GoodsViewHolder) holder).addImage;
                    // A logged-out user is sent to LoginActivity and nothing is added.
                    if (userManager.isLoggedIn()) {
                        // goods_num must be an integer string; stock of zero or less adds nothing.
                        if (Integer.parseInt(selectedGoods.getGoods_num()) > 0) {
                            // With more than one weight option the choice goes to the listener.
                            // With exactly one, its "modId" is sent directly. With none, nothing
                            // is added.
                            if (selectedGoods.getWeightInfoList().size() > 1) {
                                goodsAddListener.onGoodsAdd(selectedGoods, cartAnimView);
                            } else if (!selectedGoods.getWeightInfoList().isEmpty()) {
                             // Always adds a quantity of one, using the store id from StoreInfoSP
                             // and the single option's "modId" value.
                             addToCart(selectedGoods.getGoods_id(), "1",storeInfo.getStoreId(),selectedGoods.getWeightInfoList().get(0).get("modId"));
                            }
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.advert_item_image:
                    // advertClickListener must be set before an advert row can be tapped.
                    advertClickListener.onAdvertClick();
                    break;
            }
        }
    }

}
