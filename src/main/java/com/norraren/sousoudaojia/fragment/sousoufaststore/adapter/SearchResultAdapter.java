/*
 * Shows search results in a ListView, choosing each row's price layout from the discount flag and
 * the goods type. An add tap is blocked by a toast while a limit or rest message is set, and it
 * needs a logged-in user. Goods with several weight choices go to SearchWeightSelectListener; the
 * rest are added at once with their single modId. This adapter receives the add reply itself. It
 * plays the cart animation on the hosting SearchGoodActivity from the holder stored by the last
 * click. When the reply's "rt" is 1, it posts a cart refresh event on EventBus. A row tap opens
 * the detail screen with the store state held here.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetailsActi;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SearchGoodActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultAdapter extends BaseAdapter implements HttpCallback {
    /**
     * Null until setGoodsList is called; getCount then reports no rows.
     */
    private ArrayList<GoodsInfoModel> goodsList;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Only forwarded to the detail screen as "leastPrice".
     */
    private String leastPrice;
    /**
     * Used for inflating, toasts and starting screens. It must be a SearchGoodActivity, because
     * onRequestSuccess casts it.
     */
    private Activity activity;
    /**
     * Set by every click. A row click has no holder and resets it to null, so an add reply that
     * arrives after a row tap plays no animation.
     */
    private SearchResultViewHolder lastHolder;
    private AppPrefs userManager;
    /**
     * Sent as the store id in addToCart, while the goods' own sort id goes in as the sort id.
     */
    private String sortId = "";
    private SearchWeightSelectListener weightSelectListener;
    /**
     * workStatus and workContent are only passed on to the detail screen.
     */
    private String workStatus = "";
    private String workContent = "";
    /**
     * Null until set; TextUtils.isEmpty treats null as empty, so null does not block adding.
     */
    private String limitMessage;
    /**
     * A non-empty value blocks adding and is shown as a toast. It is also passed to the detail
     * screen.
     */
    private String restDescription = "";

    public String getLimitMessage() {
        return limitMessage;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public String getRestDescription() {
        return restDescription;
    }

    public void setRestDescription(String restDescription) {
        this.restDescription = restDescription;
    }

    /**
     * The default drawable covers loading, failure and an empty URI. Images are cached in memory
     * and on disk, decoded as RGB_565 and faded in over 300 ms.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.fast_store_default)
                .showImageOnLoading(R.drawable.fast_store_default)
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public SearchResultAdapter(Activity activity, String leastPrice,String sortId) {
        this.activity = activity;
        this.leastPrice = leastPrice;
        this.sortId = sortId;
        userManager = AppPrefs.getInstance(activity);
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    /**
     * Keeps the given list reference rather than a copy and redraws the list.
     */
    public void setGoodsList(ArrayList<GoodsInfoModel> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setWeightSelectListener(SearchWeightSelectListener weightSelectListener) {
        this.weightSelectListener = weightSelectListener;
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            // With a null parent, the root layout_ attributes of the row layout are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.adapter_searchresult_view, null);
            holder.goodsImage = (ImageView) convertView.findViewById(R.id.good_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.goodsname_tv);
            holder.specText = (TextView) convertView.findViewById(R.id.goods_specificationtv);
            holder.balanceText = (TextView) convertView.findViewById(R.id.goods_balance);
            holder.priceText = (TextView) convertView.findViewById(R.id.goods_pricetv);
            holder.limitTag = (TextView) convertView.findViewById(R.id.limit_img);
            holder.addImage = (ImageView) convertView.findViewById(R.id.add_img);
            convertView.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        GoodsInfoModel goodsBean = goodsList.get(position);

        // Reset on every bind so a recycled row starts from the same add icon.
        holder.addImage.setImageResource(R.drawable.add_goods_other);

        // For a null model, the row is returned without being rebound.
        if (goodsBean != null) {
            // The tag holds the icon URL last requested for this view, so the image reloads only
            // when the URL changes. A first bind (tag null) loads, a rebind with the same URL
            // skips, and a recycled row with another URL loads. A null URL stores a null tag, so
            // the next bind loads again.
            if (holder.goodsImage.getTag() == null) {
                imageLoader.displayImage(goodsBean.getGoods_icon(), holder.goodsImage, displayOptions);
                holder.goodsImage.setTag(goodsBean.getGoods_icon());
            } else if (!holder.goodsImage.getTag().equals(goodsBean.getGoods_icon())) {
                imageLoader.displayImage(goodsBean.getGoods_icon(), holder.goodsImage, displayOptions);
                holder.goodsImage.setTag(goodsBean.getGoods_icon());
            }
            // Discount goods: a non-zero limit_num shows a purchase-limit tag, worded per day for
            // goods_type "7", and "0" shows a special-price tag. The shop price is struck through
            // next to the discount price.
            if(TextUtils.equals(goodsBean.getIs_discount(), "1")){
                holder.limitTag.setVisibility(View.VISIBLE);
                holder.specText.setVisibility(View.VISIBLE);
                holder.balanceText.setVisibility(View.GONE);
                if(!TextUtils.equals(goodsBean.getLimit_num(),"0")){
                    if(TextUtils.equals(goodsBean.getGoods_type(), "7")){
                        holder.limitTag.setText("每日限购");
                        holder.limitTag.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }else {
                        holder.limitTag.setText("限购");
                        holder.limitTag.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }
                }else {
                    holder.limitTag.setText("特价");
                    holder.limitTag.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                }
                holder.specText.getPaint().setAntiAlias(true);
                // The strike-through flag is added to the existing paint flags, keeping
                // anti-alias; a plain layout clears it again when the row is recycled.
                holder.specText.getPaint().setFlags(holder.specText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specText.setText("￥" + goodsBean.getShop_price());
                holder.priceText.setText(goodsBean.getDiscount_price());
            }else if(TextUtils.equals(goodsBean.getGoods_type(), "6")){
                holder.limitTag.setVisibility(View.VISIBLE);
                holder.specText.setVisibility(View.VISIBLE);
                holder.balanceText.setVisibility(View.GONE);
                holder.specText.getPaint().setAntiAlias(true);
                holder.specText.getPaint().setFlags(holder.specText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specText.setText("￥" + goodsBean.getShop_price());
                holder.priceText.setText(goodsBean.getDiscount_price());
                holder.limitTag.setText("新用户专享");
                holder.limitTag.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
            }else {

                // goods_type "5" shows a balance-payment saving. Both prices must parse as
                // numbers, or parseDouble throws.
                if(TextUtils.equals(goodsBean.getGoods_type(), "5")){
                    holder.limitTag.setVisibility(View.VISIBLE);
                    holder.balanceText.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(goodsBean.getShop_price()) && !TextUtils.isEmpty(goodsBean.getDiscount_price())) {
                        double quavanor_price = Double.parseDouble(goodsBean.getShop_price());
                        double goods_price = Double.parseDouble(goodsBean.getDiscount_price());

                        DecimalFormat df = new DecimalFormat("#0.00");
                        // The difference is formatted with exactly two decimals, for example 12.50
                        // - 10.00 gives "2.50". A whole result such as 12 - 10 gives "2.00", which
                        // is cut to "2".
                        String result = df.format(quavanor_price - goods_price);
                        if (result.contains(".00")) {
                            result = result.substring(0, result.length() - 3);
                        }
                        holder.balanceText.setText("余额支付减" + result + "元");
                        holder.specText.setVisibility(View.GONE);
                    } else {
                        // With a price missing, the saving text is not updated; the weight is
                        // shown instead.
                        holder.specText.setVisibility(View.VISIBLE);
                    }
                    holder.limitTag.setText("余额");
                    holder.limitTag.setBackgroundResource(R.drawable.new_more_favourable_bg3);
                } else {
                    holder.limitTag.setVisibility(View.GONE);
                    holder.balanceText.setVisibility(View.GONE);
                    holder.specText.setVisibility(View.VISIBLE);
                }


                // The struck-through flag is cleared, since a recycled row may still carry it from
                // a discount layout.
                holder.priceText.setText(goodsBean.getShop_price());//商品价格
                String goodsWeight = goodsBean.getGoods_weight();
                holder.specText.getPaint().setFlags(holder.specText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.specText.setText(goodsWeight);
            }
            String name = goodsBean.getGoods_name();
            holder.nameText.setText(name);

            // The add icon gets type 1 with the holder, for the animation. The whole row gets type
            // 2 without one.
            holder.addImage.setOnClickListener(new SearchResultClickListener(1, position, holder));
            convertView.setOnClickListener(new SearchResultClickListener(2, position));
        }
        return convertView;
    }

    /**
     * Called when goods offer more than one weight choice, with the add icon to animate from.
     */
    public interface SearchWeightSelectListener {
        void onWeightSelect(GoodsInfoModel goodsBean, ImageView imageView);
    }

    /**
     * type 1 adds to the cart and type 2 opens details; the position is fixed at bind time.
     */
    private class SearchResultClickListener implements View.OnClickListener {
        private int type;
        private int position;
        private SearchResultViewHolder holder;
        public SearchResultClickListener(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public SearchResultClickListener(int type, int position,SearchResultViewHolder holder) {
            this.type = type;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Stored before branching, so a type 2 click sets it to null.
            lastHolder = holder;
            GoodsInfoModel goodsBean = goodsList.get(position);

            Intent intent = null;
            switch (type) {
                case 1://添加
                    // Either message blocks adding. The limit message is shown in preference to
                    // the rest description.
                    if(TextUtils.isEmpty(limitMessage) && TextUtils.isEmpty(restDescription)) {
                        if (userManager.isLogin()) {
                            // getList holds groups, each a map whose "list" entry holds weight
                            // maps. More than one group, or one group with more than one weight,
                            // goes to the listener. Otherwise the first weight's "modId" is added,
                            // which needs at least one group with one entry.
                            if (goodsBean.getList().size() > 1) {
                                if (weightSelectListener != null) {
                                    weightSelectListener.onWeightSelect(goodsBean, holder.addImage);
                                }
                            } else {
                                if (((ArrayList<HashMap<String, String>>) goodsList.get(position).getList().get(0).get("list")).size() > 1) {
                                    if (weightSelectListener != null) {
                                        weightSelectListener.onWeightSelect(goodsBean, holder.addImage);
                                    }
                                } else {
                                    HashMap<String, String> modMap = (HashMap<String, String>) (
                                            (ArrayList<HashMap<String, String>>) (goodsList.get(position).getList().get(0).get("list"))).get(0);
                                    String modId = modMap.get("modId");

                                    // Adds a quantity of 1 with the goods' sort id and the chosen
                                    // modId.
                                    addToCart(goodsBean.getSort_id(), goodsBean.getGoods_id(), modId);
                                }
                            }
                        } else {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    }else {
                        if (!TextUtils.isEmpty(limitMessage)) {
                            Toast.makeText(activity, limitMessage, Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(activity, restDescription, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2://详情
                    // Carries the goods ids plus the adapter's price, work and rest state, then
                    // opens the detail screen with a custom enter and exit animation.
                    intent = new Intent();
                    intent.putExtra("goods_id", goodsBean.getGoods_id());
                    intent.putExtra("leastPrice",leastPrice);
                    intent.putExtra("store_id",goodsBean.getStore_id());
                    intent.putExtra("sort_id", goodsBean.getSort_id());
                    intent.putExtra("workStatus", workStatus);
                    intent.putExtra("workContent", workContent);
                    intent.putExtra("rest_description",restDescription);
                    intent.setClass(activity, GoodsDetailsActi.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.popu_enter, R.anim.fade_bottom);
                    break;
            }
        }
    }

    private class SearchResultViewHolder {
        private ImageView goodsImage;//商品图片
        private TextView nameText;//商品名称
        private TextView specText;//规格
        private TextView priceText;//商品价格
        private TextView balanceText;//余额支付减
        private TextView limitTag;//限购
        private ImageView addImage;//添加图片
    }

    /**
     * A failed add shows nothing and changes nothing.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String jsonString, RequestCode requestCode) {
        if (requestCode == RequestCode.ADD_GOODS_CODE) {
            // The animation plays before the reply is parsed, whatever its "rt" value.
            if (lastHolder != null) {
                ((SearchGoodActivity) activity).playCartAnimation(lastHolder.addImage, "1");
            }
            try {
                JSONObject jsobject = new JSONObject(jsonString);
                int resultCode = jsobject.optInt("rt");

                // Only an "rt" of 1 posts the refresh event that other cart views subscribe to.
                if (resultCode == 1) {
                    JSONObject dataObject = jsobject.optJSONObject("data");
                    String cartCount = dataObject.optString("cart_count");
                    EventBus.getDefault().post(new OrderInfo("refreshShoppCart"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /*添加到购物车*/
    private void addToCart(String goodsSortId, String goodsId,String modId) {
        // The reply returns here under ADD_GOODS_CODE. The adapter's sortId is sent as the store
        // id.
        AddCartRequest addGoodsRequest = new AddCartRequest("https://shop.example/store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, activity);
        addGoodsRequest.setSortId(goodsSortId);
        addGoodsRequest.setGoodsId(goodsId);
        addGoodsRequest.setModId(modId);
        addGoodsRequest.setGoodsNum("1");
        addGoodsRequest.setStoreId(sortId);
        addGoodsRequest.execute();
    }
}
