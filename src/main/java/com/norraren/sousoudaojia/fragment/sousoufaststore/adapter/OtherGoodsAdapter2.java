/*
 * Lists goods and lets the user open a product's details or add it to the cart. setGoods supplies
 * the items. Each bind loads the image with Universal Image Loader and gives the add button and
 * the image a GoodsClickListener keyed by the bound position. Adding first checks login, then
 * either hands the product to the OnSpecSelectListener or sends an add-cart request with this
 * adapter as the callback. A successful response makes the hosting OtherGoodsShowActivity animate
 * the last tapped add button, and CartCountManager gets the new cart count.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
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
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OtherGoodsBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.request.AddCartRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherGoodsAdapter2 extends RecyclerView.Adapter implements HttpCallback {

    private List<OtherGoodsBean.DataBean.InfoBean> goods;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AppPrefs userInfo;
    private OnSpecSelectListener specListener;
    /**
     * The add button from the most recent add tap. The cart response animates this view, so if
     * requests overlap, each response animates the latest tapped button.
     */
    private ImageView selectedImage;
    /**
     * Sent to the details screen as "sort_id". It stays null until setSortId is called.
     */
    private String sortId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindGoodsHolder((GoodsViewHolder) holder, position);

    }


    public void setSortId(String sortId){
        this.sortId = sortId;
    }

    /**
     * Adding to the cart needs this context to be an OtherGoodsShowActivity, because
     * handleAddCartResponse casts it to that type.
     */
    public OtherGoodsAdapter2(Context context){

        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
        userInfo = AppPrefs.getInstance(context);
    }


    public void setOnSpecSelectListener(OnSpecSelectListener listener){
        this.specListener = listener;
    }

    public List<OtherGoodsBean.DataBean.InfoBean> getGoods(){
        return goods;
    }

    public void setGoods(List<OtherGoodsBean.DataBean.InfoBean> goods){

        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * Loading, an empty URL and a failure all show the same placeholder. Images are cached in
     * memory and on disk, decoded as RGB_565 with no alpha channel, and fade in over 300 ms.
     */
    private void initDisplayOptions(){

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

    public GoodsViewHolder createGoodsHolder(ViewGroup parent,
                                             int viewType) {
        // Inflating against the parent without attaching keeps the item's layout params from the
        // XML.
        return new GoodsViewHolder(inflater.inflate(R.layout.other_goods_show_item, parent, false));
    }

    public void bindGoodsHolder(GoodsViewHolder holder, int position) {

        OtherGoodsBean.DataBean.InfoBean item = goods.get(position);
        imageLoader.displayImage(item.getGoods_img(), holder.goodsImage, displayOptions);
        holder.nameText.setText(item.getGoods_name());
        holder.priceText.setText("￥"+item.getShop_price());
        // Each view gets its own listener for the same position. onClick tells them apart by view
        // id.
        holder.addButton.setOnClickListener(new GoodsClickListener(position, holder));
        holder.goodsImage.setOnClickListener(new GoodsClickListener(position,holder));
    }

    private class GoodsClickListener implements View.OnClickListener {

        /**
         * Captured at bind time. It is used as an index into goods when the view is clicked.
         */
        private int position;
        private GoodsViewHolder holder;
        public GoodsClickListener(int position, GoodsViewHolder holder){

            this.position = position;
            this.holder = holder;
        }


        @Override
        public void onClick(View v) {

            // The item is read from the current list at click time, so the list must still hold
            // this position.
            OtherGoodsBean.DataBean.InfoBean goods2 = goods.get(position);
            switch (v.getId()){

                case R.id.other_item_add_img://添加
                    selectedImage = holder.addButton;
                    if(userInfo.isLoggedIn()){

                        // With more than one spec, the listener lets the user choose. With exactly
                        // one, its "modId" is used. With none, nothing is added.
                        if(goods2.getList().size() > 1){

                            if(specListener != null){
                                specListener.onSpecSelect(goods2, holder.addButton);
                            }
                        }else if(!goods2.getList().isEmpty()){
                            // Each spec is a map. Only its "modId" entry is sent, always with a
                            // quantity of 1.
                            String fastStoreProductId = goods2.getList().get(0).get("modId");
                            addToCart(goods2.getGoods_id(),1,
                                    goods2.getStore_id(),fastStoreProductId);
                        }
                    }else{

                        // A user who is not logged in is sent to the login screen, and nothing is
                        // added.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                    break;
                case R.id.other_item_img: //跳转到详情
                    // The details screen gets the item's id, image, name, weight, cart count and
                    // store, plus the current sortId.
                    Intent intent =new Intent(context, GoodsDetialsActivity.class);
                    intent.putExtra("goods_id",goods.get(position).getGoods_id());
                   intent.putExtra("goods_img",goods.get(position).getGoods_img());
                    intent.putExtra("goods_name",goods.get(position).getGoods_name());
                   intent.putExtra("goods_weight",goods.get(position).getGoods_weight());
                   intent.putExtra("cart_num",goods.get(position).getCart_num());
                    intent.putExtra("sort_id",sortId);//分类ID
                   intent.putExtra("store_id",goods.get(position).getStore_id());
                   context.startActivity(intent);

                    break;
            }
        }
    }
    @Override
    public int getItemCount() {
        // Null and empty lists both give zero items.
        return goods != null && goods.size() > 0 ? goods.size() : 0;
    }

    /**
     * Sends one add-cart request. The quantity goes as a string, so 1 becomes "1". The reply comes
     * back to this adapter under ADD_GOODS_CODE.
     */
    private void addToCart(String id,int num,String storeId,String fastId){

        AddCartRequest addCartRequest = new AddCartRequest(
                "https://www.shop-api.example/Soustore/Usercart/add_cart_new",
                this,
                RequestCode.ADD_GOODS_CODE,
                context);
        addCartRequest.setGoodsNum(num+"");
        addCartRequest.setModId(fastId);
        addCartRequest.setGoodsId(id);
        addCartRequest.setStoreId(storeId);
        addCartRequest.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

        // Only replies to the add-cart request are handled.
        if(RequestCode.ADD_GOODS_CODE.equals(code)){
            handleAddCartResponse(result);
        }
    }

    /**
     * On failure nothing happens: no animation and no count change.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode code) {


    }


    /**
     * Needs a JSON object with a "data" object; without one, nothing changes. The cart count from
     * "cart_count" goes to CartCountManager after the fly-to-cart animation starts.
     */
    private void handleAddCartResponse(String json){


        try{
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return;
            }
            String num = data.optString("goods_num");
            String count = data.optString("cart_count");
            String price = data.optString("price");
            String goodsId = data.optString("goods_id");
            String message = data.optString("message");
            ((OtherGoodsShowActivity)context).addAnimal(selectedImage);

            // The count is passed as the response string. optString gives an empty string if the
            // field is missing. Status 3 is sent next to every listener of CartCountManager.
            CartCountManager.getInstance().notifyCartCountChanged(count);
            CartCountManager.getInstance().notifyStatusChanged(3);

        }catch(JSONException e){
            // Malformed JSON is only logged, so the view and the count stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Only the image, name, price and add button are filled in or wired by this adapter.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public TextView nameText;
        public TextView priceText;
        public RelativeLayout cartLayout;
        public TextView numberText;
        public ImageView addButton;
        public GoodsViewHolder(View itemView) {
            super(itemView);

            goodsImage = (ImageView) itemView.findViewById(R.id.other_item_img);
            nameText = (TextView) itemView.findViewById(R.id.other_item_name);
            priceText = (TextView) itemView.findViewById(R.id.other_item_price);
            numberText = (TextView) itemView.findViewById(R.id.other_item_number);
            cartLayout = (RelativeLayout) itemView.findViewById(R.id.addorsubtract_rl);
            addButton = (ImageView) itemView.findViewById(R.id.other_item_add_img);
        }
    }


    /**
     * Called only when a logged-in user adds an item with more than one spec.
     */
    public interface OnSpecSelectListener{

        public void onSpecSelect(OtherGoodsBean.DataBean.InfoBean bean, ImageView imageView);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever the list order changes.
        return position;
    }

}
