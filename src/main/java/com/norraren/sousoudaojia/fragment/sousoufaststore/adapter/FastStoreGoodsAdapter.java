/*
 * Shows one store item's detail page as a RecyclerView whose first row is an image banner and
 * whose remaining rows are goods rows with a price, a badge and either an add-to-cart or a
 * swift-buy button. The caller supplies the bean list, the store's work status and the delivery
 * mode, and onBindViewHolder reads them on every bind to decide colours, labels and which button
 * is live. Button clicks go through the inner GoodsClickListener, which updates the bean's cart
 * count, checks the login state in AppPrefs and reports to a GoodsActionListener. Clicks while
 * logged out open LoginActivity instead of reporting.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.GoodsDetialsBena;
import com.norraren.sousoudaojia.view.MyViewPager;

import java.util.HashMap;
import java.util.List;

/**
 * Uses one list for both row shapes, so the bean at index 0 must carry the banner images and every
 * later bean must carry goods fields.
 */
public class FastStoreGoodsAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    /**
     * Only TYPE_IMAGE and TYPE_DETAILS are ever returned by getItemViewType, so only those two
     * have holders created.
     */
    private final int TYPE_IMAGE = 0;
    private final int TYPE_DETAILS = 1;
    private final int TYPE_RESERVED_2 = 2;
    private final int TYPE_RESERVED_3 = 3;

    /**
     * Used as the context for inflating rows and for starting the detail and login activities from
     * click handlers.
     */
    private Activity activity;

    private List<GoodsDetialsBena.DataBean> goodsList;
    private LayoutInflater inflater;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * Read on each add click to decide between reporting to the listener and opening the login
     * screen.
     */
    private AppPrefs userSession;
    /**
     * Overwritten on every click and shared by all rows, so a later click case can reuse the view
     * stored by an earlier one.
     */
    private GoodsDetialsBena.DataBean clickedGoods;
    private View clickedView;

    /**
     * Recomputed from the bean's cart_num on each add click rather than carried across beans, so
     * it only holds the last clicked bean's new count.
     */
    private int selectedCartCount = 0;

    //商店营业状态flag
    private String workStatus = "";
    /**
     * Not read during binding; it is only forwarded to the goods detail screen as the workContent
     * extra.
     */
    private String workContent = "";

    /**
     * Passed in by the constructor and only forwarded to the goods detail screen as the
     * discount_str extra.
     */
    private String discountStr;

    //配送模式
    private boolean distributionMode = false;

    /**
     * When null, add and swift-buy clicks still update the bean's cart count but nothing is
     * reported.
     */
    private GoodsActionListener actionListener;

    public void setActionListener(GoodsActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * These setters store the value without notifying the adapter, so already bound rows keep
     * their old button colours until they are rebound or setGoodsList is called.
     */
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public void setDistributionMode(boolean distributionMode) {
        this.distributionMode = distributionMode;
    }

    /**
     * Keeps the passed list by reference, so later changes to that list show up after the next
     * notify call.
     */
    public FastStoreGoodsAdapter(Activity activity, List<GoodsDetialsBena.DataBean> goodsList, String discount_str) {
        this.goodsList = goodsList;
        this.activity = activity;
        this.discountStr = discount_str;

        userSession = AppPrefs.getInstance(activity);

        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();

        initDisplayOptions();
    }



    /**
     * Replaces the list reference and redraws every row, including the banner at position 0.
     */
    public void setGoodsList(List<GoodsDetialsBena.DataBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }



    public List<GoodsDetialsBena.DataBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Builds the image-loading options once: the default store drawable stands in while loading,
     * for an empty URI and on failure, and images are cached on disk and in memory and decoded as
     * RGB_565 with a 300 ms fade-in.
     */
    private void initDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        builder.showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300));

        displayOptions = builder.build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two cases, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_IMAGE:
                viewHolder = new BannerViewHolder(inflater.inflate(R.layout.goodsdetials_bit_image, parent, false));
                break;

            case TYPE_DETAILS:
                viewHolder = new GoodsViewHolder(inflater.inflate(R.layout.goods_detials_detials_item, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // Fetched by raw adapter position, so index 0 of goodsList is the banner's bean and index
        // i is row i.
        final GoodsDetialsBena.DataBean bean = goodsList.get(i);
        final int position = i;

        // Position 0 always binds as the banner and every other position as a details row, so the
        // same list holds two shapes of bean. The banner bean needs getImgList; a
        // details bean needs the goods and price fields.
        switch (getItemViewType(i)) {
            case TYPE_IMAGE://banner

                // The banner binds only when getImgList has entries, which the pager and counter
                // read. An empty getImgList leaves a recycled banner showing whatever it held
                // before.
                if (bean.getImgList() != null && bean.getImgList().size() > 0) {
                    final BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                    // Sets up the pager's page-indicator dots with the selected and unselected
                    // drawables before the images are given to it.
                    bannerHolder.bannerPager.initRounded(R.drawable.icon_point_pre, R.drawable.icon_point, true);
                    // Turns the pager's 0-based page into a 1-based counter against the image
                    // count, for example page 2 of 5 images shows "3/5".
                    bannerHolder.bannerPager.setOnViewPgerPositionListener(new MyViewPager.OnViewPagerPositionListener() {
                        @Override
                        public void onPositionChanged(int pos) {
                            ((BannerViewHolder) holder).positionText.setText((pos+1) + "/" + bean.getImgList().size());
                        }
                    });
                    // Hands the whole image list to the pager; the counter below is reset to the
                    // first image to match.
                    bannerHolder.bannerPager.setImages(bean.getImgList(), 1);
                    bannerHolder.positionText.setText("1/" + bean.getImgList().size());
                }
                break;

            case TYPE_DETAILS:
                // Delivery mode shows only the swift-buy button and hides the add button;
                // otherwise the reverse, so each bind sets both visibilities.
                if(distributionMode){
                    //若是配送模式则设置配送
                    final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                    goodsHolder.swiftLayout.setVisibility(View.VISIBLE);
                    goodsHolder.addLayout.setVisibility(View.GONE);
                    // The cast requires the button's background to be a GradientDrawable,
                    // otherwise it throws ClassCastException; recolouring it keeps the button's
                    // shape while changing only its fill.
                    GradientDrawable gradientDrawable = (GradientDrawable) goodsHolder.swiftLayout.getBackground();
                    // The click listener is attached only when workStatus is "1". Otherwise any
                    // listener from an earlier bind is cleared and the colour changes to grey.
                    if(TextUtils.equals(workStatus, "1")){
                        gradientDrawable.setColor(Color.parseColor("#FD453F"));
                        goodsHolder.swiftLayout.setOnClickListener(new GoodsClickListener(position, holder));
                    } else{
                        gradientDrawable.setColor(Color.parseColor("#E0E0E0"));
                        goodsHolder.swiftLayout.setOnClickListener(null);
                    }

                } else{
                    final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                    goodsHolder.swiftLayout.setVisibility(View.GONE);
                    goodsHolder.addLayout.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = (GradientDrawable) goodsHolder.addLayout.getBackground();
                    if(TextUtils.equals(workStatus, "1")){
                        gradientDrawable.setColor(Color.parseColor("#FF8903"));
                        goodsHolder.addLayout.setOnClickListener(new GoodsClickListener(position, holder));
                    } else{
                        gradientDrawable.setColor(Color.parseColor("#E0E0E0"));
                        goodsHolder.addLayout.setOnClickListener(null);
                    }
                }


                // Sets both states so a recycled row that had a description does not keep showing
                // it when the new bean has none.
                if (!TextUtils.isEmpty(bean.getGoods_desc())) {
                    ((GoodsViewHolder)holder).descLayout.setVisibility(View.VISIBLE);
                    ((GoodsViewHolder)holder).descText.setText(bean.getGoods_desc());
                } else{
                    ((GoodsViewHolder)holder).descLayout.setVisibility(View.GONE);
                }

                final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                goodsHolder.nameText.setText(bean.getGoods_name());
                goodsHolder.unitText.setText(bean.getGoods_weight());
                // The badge branches are tried in order, so a goods_type of "6" or "5" wins over
                // the is_discount checks even when is_discount is "1".
                if(TextUtils.equals(bean.getGoods_type(),"6")){
                    goodsHolder.discountPriceText.setVisibility(View.VISIBLE);
                    goodsHolder.typeText.setVisibility(View.VISIBLE);
                    // For new-user goods the large price is discount_price, and the struck-through
                    // smaller price is shopPrice from the first entry of getList.
                    goodsHolder.priceText.setText("￥" + bean.getDiscount_price());
                    goodsHolder.typeText.setText("新用户专享");
                    goodsHolder.typeText.setBackgroundResource(R.drawable.faststore_homedetails_blue_image);
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        goodsHolder.discountPriceText.setText("￥" + ((HashMap) bean.getList().get(0)).get("shopPrice"));
                    }
                    //给普通价格加个中划线
                    goodsHolder.discountPriceText.getPaint().setAntiAlias(true);
                    // ORs the strike-through bit into the existing paint flags so anti-aliasing
                    // and any other flags already set stay in place.
                    goodsHolder.discountPriceText.getPaint().setFlags(goodsHolder.discountPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }else if(TextUtils.equals(bean.getGoods_type(),"5")){
                    //显示余额标识
                    goodsHolder.typeText.setVisibility(View.VISIBLE);
                    goodsHolder.discountPriceText.setVisibility(View.GONE);
                    goodsHolder.typeText.setText("余额");
                    goodsHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg3);
                    // For type "5" the main price is shopPrice, not discount_price. The
                    // struck-through line under it is hidden just above.
                    //余额这里是shopPrice
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        goodsHolder.priceText.setText("￥"+ ((HashMap) bean.getList().get(0)).get("shopPrice"));
                        goodsHolder.discountPriceText.setText("￥" + ((HashMap) bean.getList().get(0)).get("shopPrice"));
                    }
                    //给普通价格加个中划线
                    goodsHolder.discountPriceText.getPaint().setAntiAlias(true);
                    goodsHolder.discountPriceText.getPaint().setFlags(goodsHolder.discountPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                } else if(TextUtils.equals(bean.getIs_discount(), "1") && Integer.parseInt(bean.getLimit_num()) > 0) {//限购

                    //显示限购标识
                    goodsHolder.typeText.setVisibility(View.VISIBLE);
                    goodsHolder.discountPriceText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setText("￥"+ bean.getDiscount_price());
                    // Goods type "7" only changes the label to the daily-limit wording; both
                    // labels use the same badge background.
                    if(TextUtils.equals(bean.getGoods_type(), "7")){
                        goodsHolder.typeText.setText("每日限购");
                        goodsHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }else{
                        goodsHolder.typeText.setText("限购");
                        goodsHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg1);
                    }

                    if (bean.getList() != null && bean.getList().size() > 0) {
                        goodsHolder.discountPriceText.setText("￥" + ((HashMap) bean.getList().get(0)).get("shopPrice"));
                    }
                    //给普通价格加个中划线
                    goodsHolder.discountPriceText.getPaint().setAntiAlias(true);
                    goodsHolder.discountPriceText.getPaint().setFlags(goodsHolder.discountPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                } else if(TextUtils.equals(bean.getIs_discount(), "1") && Integer.parseInt(bean.getLimit_num()) == 0){//特价

                    /**
                     * 1.特价与限购取的都是 discount_price 字段
                     * 2.区分特价 与限购：
                     * 特价is_discount=1 并且 limit_num=0
                     * 限购  is_discount=1 并且 limit_num > 0
                     */

                    //显示特价标识
                    goodsHolder.typeText.setVisibility(View.VISIBLE);
                    goodsHolder.priceText.setText("￥"+ bean.getDiscount_price());
                    //添加打折字段显示
                    goodsHolder.discountPriceText.setVisibility(View.VISIBLE);
                    goodsHolder.typeText.setText("特价");
                    goodsHolder.typeText.setBackgroundResource(R.drawable.new_more_favourable_bg2);
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        goodsHolder.discountPriceText.setText("￥" + ((HashMap) bean.getList().get(0)).get("shopPrice"));
                    }
                    //给普通价格加个中划线
                    goodsHolder.discountPriceText.getPaint().setAntiAlias(true);
                    goodsHolder.discountPriceText.getPaint().setFlags(goodsHolder.discountPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                } else{
                    goodsHolder.typeText.setVisibility(View.GONE);
                    goodsHolder.discountPriceText.setVisibility(View.GONE);
                    if(bean.getList() != null && bean.getList().size() > 0){
                        goodsHolder.priceText.setText("￥"+ ((HashMap) bean.getList().get(0)).get("shopPrice"));
                    } else{
                        // Clears the price so a recycled row does not keep the previous bean's
                        // price when this bean has no price entries.
                        goodsHolder.priceText.setText("");
                    }

                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows; a list of N beans gives one banner plus N-1
        // goods rows.
        return goodsList != null && goodsList.size() > 0 ? goodsList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the index rather than the bean at that index.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the row shape; the bean's contents are never checked.
        return position == 0 ? TYPE_IMAGE : TYPE_DETAILS;
    }

    /**
     * Holds the banner row's image pager and the text view showing the current image number out of
     * the total.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        public MyViewPager bannerPager;
        public TextView positionText;

        public BannerViewHolder(View view) {
            super(view);

            bannerPager = (MyViewPager) view.findViewById(R.id.goods_detials_big_img);
            positionText = (TextView) view.findViewById(R.id.viewPagerPosition);
        }
    }

    /**
     * Holds the goods row's name, unit, price and description views, the type badge, the
     * struck-through price and the two action buttons whose visibility depends on delivery mode.
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView unitText;
        public TextView priceText;
        public TextView descText;
        public LinearLayout descLayout;
        public TextView typeText;
        public LinearLayout addLayout;
        public LinearLayout swiftLayout;
        public TextView discountPriceText;

        public GoodsViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.goods_name_tv);
            unitText = (TextView) view.findViewById(R.id.goods_unit_tv);
            priceText = (TextView) view.findViewById(R.id.goods_price_tv);
            descText = (TextView) view.findViewById(R.id.goodDescTv);
            descLayout = (LinearLayout) view.findViewById(R.id.goodDescLinear);
            typeText = (TextView) view.findViewById(R.id.goods_type_tv);
            addLayout = (LinearLayout) view.findViewById(R.id.addBtn);
            swiftLayout = (LinearLayout) view.findViewById(R.id.swiftBtn);
            discountPriceText = (TextView) view.findViewById(R.id.goods_discounts_price_tv);
        }
    }

    /**
     * Holds a single title text view; onCreateViewHolder never creates this holder.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public RecommendViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.maybe_want_to);
        }
    }

    /**
     * Holds views for a store list row with an image, add and subtract buttons, a count and a
     * delivery label; GoodsClickListener casts to this holder for the image and add-image click
     * cases.
     */
    public static class FastStoreViewHolder extends RecyclerView.ViewHolder {

        public ImageView goodsImage;
        public TextView nameText;
        public TextView unitText;
        public TextView priceText;
        public TextView numberText;
        public RelativeLayout addSubtractLayout;
        public ImageView subtractImage;
        public ImageView addImage;
        public LinearLayout dataLayout;
        public ImageView advertBg;
        public TextView distributionText;

        /*余额文字*/
        private LinearLayout balanceLayout;
        private TextView balancePriceText;
        private TextView balanceImage;

        public FastStoreViewHolder(View view) {
            super(view);

            goodsImage = (ImageView) view.findViewById(R.id.faststore_item_img);
            nameText = (TextView) view.findViewById(R.id.faststore_item_name);
            unitText = (TextView) view.findViewById(R.id.faststore_item_unit);
            priceText = (TextView) view.findViewById(R.id.faststore_item_price);
            numberText = (TextView) view.findViewById(R.id.faststore_item_number);
            addSubtractLayout = (RelativeLayout) view.findViewById(R.id.addorsubtract_rl);
            subtractImage = (ImageView) view.findViewById(R.id.faststore_item_subtract_img);
            addImage = (ImageView) view.findViewById(R.id.faststore_item_add_img);
            dataLayout = (LinearLayout) view.findViewById(R.id.show_data_rv_item);
            advertBg = (ImageView) view.findViewById(R.id.advert_item_bg);
            distributionText = (TextView) view.findViewById(R.id.distribitonTv);

            balanceLayout = (LinearLayout) view.findViewById(R.id.showFastStoreBalanceLl);
            balancePriceText = (TextView) view.findViewById(R.id.fastStoreBalancePriceTv);
            balanceImage = (TextView) view.findViewById(R.id.showFastStoreBalanceImage);

        }
    }


    /**
     * Created per bind with the row's position and holder, and reacts according to which view was
     * clicked, so one class serves every button type.
     */
    private class GoodsClickListener implements View.OnClickListener {
        private int position;
        private RecyclerView.ViewHolder holder;

        public GoodsClickListener(int position, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {
            // Reads the bean at click time using the position captured at bind time, so it
            // reflects whatever bean is at that index when clicked.
            clickedGoods = goodsList.get(position);

            // Only addBtn and swiftBtn receive this listener in onBindViewHolder; the other cases
            // run only if the listener is attached to views with those ids.
            switch (view.getId()) {
                case R.id.faststore_item_img:
                    // Carries the delivery mode, ids, work status, work content and discount text
                    // to the detail screen so it can show the same button state.
                    Intent intent = new Intent(activity, GoodsDetialsActivity.class);
                    intent.putExtra("isDistribution",distributionMode);
                    intent.putExtra("goods_id", clickedGoods.getGoods_id());
                    intent.putExtra("store_id", clickedGoods.getStore_id());
                    intent.putExtra("sort_id", clickedGoods.getSort_id());
                    intent.putExtra("workStatus",workStatus);
                    intent.putExtra("workContent", workContent);
                    intent.putExtra("discount_str",discountStr);
                    activity.startActivity(intent);
                    break;

                case R.id.faststore_item_add_img:
                    clickedView = ((FastStoreViewHolder) holder).addImage;

                    // An empty cart_num counts as zero, so the first click gives 1; a cart_num of
                    // "2" gives 3, which is written back as "3" before the login check.
                    if (TextUtils.isEmpty(clickedGoods.getCart_num())) {
                        selectedCartCount = 0;

                    } else {
                        selectedCartCount = Integer.parseInt(clickedGoods.getCart_num());
                    }

                    selectedCartCount ++;
                    clickedGoods.setCart_num("" + selectedCartCount);

                    // Logged-out users are sent to the login screen and the listener is not
                    // called, but the bean's count has already been raised here.
                    if (userSession.isLoggedIn()) {
                        if (actionListener != null) {
                            actionListener.onAddToCart(clickedGoods, clickedView, false);
                        }

                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                    break;
                case R.id.addBtn:
                    // Stores the add button as the view the listener gets, which the listener may
                    // use as the source of an add animation.
                    clickedView = ((GoodsViewHolder) holder).addLayout;

                    if (TextUtils.isEmpty(clickedGoods.getCart_num())) {
                        selectedCartCount = 0;

                    } else {
                        selectedCartCount = Integer.parseInt(clickedGoods.getCart_num());
                    }

                    selectedCartCount ++;

                    // Unlike the add-image case, the raised count is written back to the bean only
                    // when logged in, so a logged-out click leaves cart_num unchanged.
                    if (userSession.isLoggedIn()) {
                        clickedGoods.setCart_num("" + selectedCartCount);
                        if (actionListener != null) {
                            actionListener.onAddToCart(clickedGoods, clickedView, false);
                        }

                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }

                    break;
                // Reports with flag true and passes whatever clickedView an earlier add click
                // stored, which is null if no add click has happened yet.
                case R.id.distribitonTv:
                    if ( actionListener != null) {
                        actionListener.onAddToCart(clickedGoods, clickedView, true);
                    }
                    break;
                // Swift-buy needs no login check or count change here; the bean is passed on as
                // is.
                case R.id.swiftBtn:
                    if (actionListener != null) {
                        actionListener.onSwiftBuy(clickedGoods);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the hosting screen; onAddToCart receives the bean, the view that was clicked
     * and a flag that is true only from the delivery label case, and onSwiftBuy receives the bean
     * only.
     */
    public interface GoodsActionListener {
        void onAddToCart(GoodsDetialsBena.DataBean bean, View animView, boolean flag);

        void onSwiftBuy(GoodsDetialsBena.DataBean bean);
    }
}
