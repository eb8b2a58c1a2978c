/*
 * Shows a list of goods in a RecyclerView and lets the user add an item to the cart or open its
 * detail screen. Each bound row gets click listeners that carry the row position and holder. An
 * add click records the add image in currentImageView and then does one of three things: it opens
 * login, hands the goods to WeightSelectListener, or sends an add-to-cart request with this
 * adapter as the callback. When the reply arrives, goAnim publishes the new cart count through
 * CartCountManager. It then asks the hosting activity to animate from the recorded image.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.ExampleStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OnlineCelebrityBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其它商品
 */
public class OtherGoodsAdapter extends RecyclerView.Adapter implements HttpCallback {

    /**
     * Used to inflate rows, start activities and build requests, and cast to the hosting activity
     * in goAnim.
     */
    private Context context;

    /**
     * May be null; getItemCount then reports no rows. Rows and click listeners index into it by
     * position.
     */
    private List<OnlineCelebrityBean.DataBean.ListBean> goodsList;

    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Only forwarded as the "sort_id" extra when a goods image is tapped.
     */
    private String sortId;
    /**
     * Written by each add click and read when a cart reply arrives, so with several quick clicks
     * the animation starts from the latest one.
     */
    private ImageView currentImageView;
    /**
     * Optional; when null, goods with more than one weight option cannot be added from a row.
     */
    private WeightSelectListener weightSelectListener;
    private AppPrefs userManager;

    public void setWeightSelectListener(WeightSelectListener weightSelectListener) {
        this.weightSelectListener = weightSelectListener;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    /**
     * The list may be null. The image loader and preferences come from their shared getInstance
     * accessors.
     */
    public OtherGoodsAdapter(Context context, List<OnlineCelebrityBean.DataBean.ListBean> goodsList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.goodsList = goodsList;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
        userManager = AppPrefs.getInstance(context);
    }

    public List<OnlineCelebrityBean.DataBean.ListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row.
     */
    public void setGoodsList(List<OnlineCelebrityBean.DataBean.ListBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * The default drawable covers loading, an empty URI and failure. Images are cached in memory
     * and on disk and decoded as RGB_565, which uses two bytes per pixel instead of four. They
     * fade in over 300 ms.
     */
    private void initDisplayOptions() {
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

    public OtherGoodsViewHolder createGoodsViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_ attributes on the item root are not resolved against the
        // RecyclerView.
        View holderView = inflater.inflate(R.layout.other_goods_show_item, null);
        return new OtherGoodsViewHolder(holderView);
    }

    /**
     * Fills a row from goodsList at the given position and attaches fresh listeners that carry
     * this bind's position and holder.
     */
    public void bindGoodsViewHolder(OtherGoodsViewHolder mViewHolder, int position) {
        OnlineCelebrityBean.DataBean.ListBean goodsBean = goodsList.get(position);
        imageLoader.displayImage(goodsBean.getGoods_icon(), mViewHolder.goodsImage, displayOptions);//图片
        // Name and weight go into the markup as they are, on two lines in two grey shades.
        mViewHolder.nameText.setText(Html.fromHtml("<font color='#666666' size='26px'>" + goodsBean.getGoods_name() + "<br/></font>" + "<font color='#999999' size='24px'>" + goodsBean.getGoods_weight() + "</font>"));
        mViewHolder.priceText.setText("￥" + goodsBean.getShop_price());//商品价格

        //添加或减少数量
        mViewHolder.subtractImage.setOnClickListener(new OtherGoodsClickListener(position, mViewHolder));
        // All three views share one listener class, which branches on the clicked view's id.
        mViewHolder.addImage.setOnClickListener(new OtherGoodsClickListener(position, mViewHolder));
        mViewHolder.goodsImage.setOnClickListener(new OtherGoodsClickListener(position, mViewHolder));
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 for a null or empty list.
        return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
    }

    /**
     * Click handler for one bound row; position stays fixed until the row is bound again.
     */
    private class OtherGoodsClickListener implements View.OnClickListener {
        private int position;
        private OtherGoodsViewHolder holder;
        public OtherGoodsClickListener(int position, OtherGoodsViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The goods are looked up when the click happens, not when the row was bound.
            OnlineCelebrityBean.DataBean.ListBean goodsBean = goodsList.get(position);
            Intent intent;
            // Only the add image and goods image ids have cases; a click from any other view does
            // nothing here.
            switch (v.getId()) {
                //添加
                case R.id.other_item_add_img:
                    // Recorded before the login check so the reply handler knows where to start
                    // the animation.
                    currentImageView = holder.addImage;
                    if(userManager.isLogin()){
                        // With more than one weight option the choice goes to the listener;
                        // with exactly one, its modId is added at once; with none, nothing is
                        // added.
                        if(goodsBean.getWeightInfoList().size() > 1){
                            if(weightSelectListener != null){
                                weightSelectListener.onWeightSelect(goodsBean, holder.addImage);
                            }
                        } else if (!goodsBean.getWeightInfoList().isEmpty()) {
                            // The quantity is always "1". The modId is read from the first weight
                            // entry's map and cast to String.
                            addToCart(goodsBean.getGoods_id(), "1",
                                    goodsList.get(position).getStore_id(), (String) goodsList.get(position).getWeightInfoList().get(0).get("modId"));
                        }
                    }else {
                        // Not logged in: the login screen opens and nothing is added.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.other_item_img:
                    // The detail screen receives the goods fields, this adapter's sortId, the row
                    // position and a type value of 3.
                    intent = new Intent(context, GoodsDetialsActivity.class);
                    intent.putExtra("goods_id", goodsList.get(position).getGoods_id());
                    intent.putExtra("goods_img", goodsList.get(position).getGoods_img());
                    intent.putExtra("goods_name", goodsList.get(position).getGoods_name());
                    intent.putExtra("goods_weight", goodsList.get(position).getGoods_weight());
                    intent.putExtra("shop_price", goodsList.get(position).getShop_price());
                    intent.putExtra("cart_num", goodsList.get(position).getCart_num());
                    intent.putExtra("sort_id", sortId);
                    intent.putExtra("store_id", goodsList.get(position).getStore_id());
                    intent.putExtra("selectPosition", position);
                    intent.putExtra("type",3);
                    context.startActivity(intent);
                    break;
            }
        }


    }

    /*添加到购物车*/
    private void addToCart(String goodId, String goodCount, String storeId,String modId) {
        // The reply reaches onRequestSuccess under ADD_GOODS_CODE, which leads to goAnim.
        AddCartRequest addGoodsRequest = new AddCartRequest("https://shop.example/store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, context);
        addGoodsRequest.setGoodsNum("" + goodCount);
        addGoodsRequest.setGoodsId(goodId);
        addGoodsRequest.setStoreId(storeId);
        addGoodsRequest.setModId(modId);
        addGoodsRequest.send();

    }
    /**
     * Sends an update with type "1" and passes the cart id through setGoodsId. Its reply also
     * reaches goAnim, under SUBTRACT_GOODS_CODE.
     */
    private void subtractFromCart(int goodCount, String cartId,String storeId) {
        UpdateCartRequest pdateCartRequest = new UpdateCartRequest("https://shop.example/store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, context);
        pdateCartRequest.setGoodsNum("" + goodCount);
        pdateCartRequest.setGoodsId(cartId);
        pdateCartRequest.setType("1");
        pdateCartRequest.setStoreId(storeId);
        pdateCartRequest.send();

    }

    /**
     * A failed request leaves the cart count and the views unchanged.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String jsonString, RequestCode requestCode) {
        // Adding and subtracting are both handled by goAnim.
        if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {
            goAnim(jsonString);
        }else if(RequestCode.SUBTRACT_GOODS_CODE.equals(requestCode)){
            goAnim(jsonString);
        }

    }

    /**
     * Parses the reply, publishes its "cart_count", then animates from currentImageView. A
     * JSONException is printed and nothing else happens.
     */
    private void goAnim(String jsonString){
        try {
            JSONObject jo = new JSONObject(jsonString);
            // A reply with no "data" object leaves jo null, and it is then ignored.
            jo = jo.optJSONObject("data");
            if (jo == null) {
                return;
            }
            String goodNumber = jo.optString("goods_num");
            String cartCount = jo.optString("cart_count");
            String price = jo.optString("price");
            String goodId = jo.optString("goods_id");
            String message = jo.optString("message");
            // The count is passed on as the raw string; optString gives "" when the key is
            // missing.
            CartCountManager.getInstance().notifyCartCountChanged(cartCount);
            // The context must be a HomeFastStoreActivity when FastStoreParser.isBusy is false and
            // an ExampleStoreActivity otherwise, or the cast throws.
            if (!FastStoreParser.isBusy) {
                ((HomeFastStoreActivity) context).addBigAnimal(currentImageView);
            } else {
                ((ExampleStoreActivity) context).addBigAnimal(currentImageView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it changes when rows move.
        return i;
    }

    /**
     * Caches one row's child views, looked up once per inflated layout.
     */
    public static class OtherGoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView goodsImage;//商品图片
        public TextView nameText;//商品名称
        public TextView priceText;//商品价格
        public TextView numberText;//添加个数
        public RelativeLayout addSubtractLayout;//添加减少layout
        public ImageView subtractImage;//减少图片
        public ImageView addImage;//添加图片

        public OtherGoodsViewHolder(View holderView) {
            super(holderView);
            goodsImage = (ImageView) holderView.findViewById(R.id.other_item_img);
            nameText = (TextView) holderView.findViewById(R.id.other_item_name);
            priceText = (TextView) holderView.findViewById(R.id.other_item_price);
            numberText = (TextView) holderView.findViewById(R.id.other_item_number);
            addSubtractLayout = (RelativeLayout) holderView.findViewById(R.id.addorsubtract_rl);
            subtractImage = (ImageView) holderView.findViewById(R.id.other_item_subtract_img);
            addImage = (ImageView) holderView.findViewById(R.id.other_item_add_img);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OtherGoodsViewHolder.
        bindGoodsViewHolder((OtherGoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses one layout.
        return createGoodsViewHolder(parent, viewType);
    }

    /**
     * Called for goods with more than one weight option, with the add image so the caller can
     * animate from it.
     */
    public interface WeightSelectListener{
        void onWeightSelect(OnlineCelebrityBean.DataBean.ListBean goodsBean, ImageView currentImageView);
    }
}
