/*
 * Turns a list of store records into RecyclerView rows. Each row shows the store's avatar, name,
 * sketch, coupon text, up to three goods with shortened names and prices, and a toggle that
 * switches between a tag cloud and an expanded coupon and full-reduction panel. setStores supplies
 * the list and redraws the rows, onCreateViewHolder inflates a row and QualityViewHolder finds its
 * views, and onBindViewHolder hands off to bindStoreItem. bindStoreItem fills the views and
 * attaches click handlers that report a position and a click type to the registered
 * OnItemClickListener. The expanded or collapsed state is kept in each store record's flag, while
 * the subtractionText field is shared by all binds.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.view.RoundedCornerDisplayer;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.TheQualityOfTheOptimizationModel;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

/**
 * There is a single row type, so viewType is passed along but never read. One ImageLoader and one
 * listener are shared by all rows.
 */
public class QualityStoreAdapter extends RecyclerView.Adapter<QualityStoreAdapter.QualityViewHolder> {
    private Context context;
    /**
     * Null until setStores is called. getItemCount reports 0 in that case, so no bind runs against
     * a null list.
     */
    private List<TheQualityOfTheOptimizationModel.DataBean.StoreListBean> stores;
    private ImageLoader imageLoader;
    /**
     * Overwritten by every buildDisplayOptions call. displayImage receives the returned object
     * directly, so this field only holds the most recently built options.
     */
    private DisplayImageOptions displayOptions;
    private OnItemClickListener itemClickListener;
    /**
     * A field rather than a local, so the '；'-joined message text built near the top of
     * bindStoreItem can be reused by the tag branch further down in the same bind. Its value also
     * remains from one bind to the next until it is reassigned.
     */
    String subtractionText="";

    @Override
    public void onBindViewHolder(QualityViewHolder holder, int position) {
        bindStoreItem(holder, position);
    }

    @Override
    public QualityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * ImageLoader.getInstance() returns the library singleton. It must be initialised with a
     * configuration before displayImage is called, or the loader throws.
     */
    public QualityStoreAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Colour resources passed as placeholder images for failed and empty image URIs. Each option
     * set picks an index from RandomUtil.getRandom(7) separately for the fail case and the empty
     * case.
     */
    int[] bgColors = {
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8};

    /**
     * Builds a fresh option set on each call: disk and memory caching, exact scaling, RGB_565
     * bitmaps (two bytes per pixel instead of four), EXIF-aware orientation, and a
     * RoundedCornerDisplayer given 6dp converted to pixels plus the caller's radians value.
     * Callers pass 15 for the store avatar and 5, 2 and 8 for the first, second and third goods
     * images.
     */
    private DisplayImageOptions buildDisplayOptions(int radians) {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(bgColors[RandomUtil.getRandom(7)])
                .showImageForEmptyUri(bgColors[RandomUtil.getRandom(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedCornerDisplayer(ScreenUtil.dip2px(context, 6.0F), radians))
                .build();
        return displayOptions;
    }

    /**
     * type tells which part was tapped. 1 is the whole row, and 2, 3 and 4 are the first, second
     * and third goods images.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }

    /**
     * Stores the caller's list reference as is and redraws every row with notifyDataSetChanged.
     * Changes the caller later makes to the same list appear on the next bind.
     */
    public void setStores(List<TheQualityOfTheOptimizationModel.DataBean.StoreListBean> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    public QualityViewHolder createStoreHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_* attributes on the row's root element are
        // not applied by the inflater.
        return new QualityViewHolder(LayoutInflater.from(context).inflate(R.layout.the_quality_of_the_optimization_item, null));
    }

    /**
     * Fills one row in a fixed order: header texts, full-reduction panel, toggle handler, the
     * three goods slots, the tag/coupon switch, then the click handlers. Visibility is set on both
     * sides of most conditions because recycled rows keep the previous store's view state. The
     * click handlers capture the final position from bind time.
     */
    public void bindStoreItem(final QualityViewHolder holder, final int position) {
        imageLoader.displayImage(stores.get(position).getAvatar(), holder.storeImage, buildDisplayOptions(15));
        holder.storeNameTv.setText(stores.get(position).getName());
        holder.storeIntroduceTv.setText(stores.get(position).getStore_sketch());
        holder.redPacketTotalTv.setText(stores.get(position).getStore_coupon());
        //如果满减数量大于0并且红包不为空
        if ((stores.get(position).getSubtraction_message().size()>0)&&(!TextUtils.isEmpty(stores.get(position).getStore_coupon()))){
            // The toggle appears only when a coupon text and at least one full-reduction message
            // both exist. getSubtraction_message() must not be null here, since size() is called
            // on it.
            holder.redPacketMoreImage.setVisibility(View.VISIBLE);
            // An expanded store opens its panel here. For a collapsed store the panel is left
            // alone at this point and is closed later by the tag branch, which also requires a
            // non-empty coupon.
            if (stores.get(position).isFlag()){
                holder.fullReductionLayout.setVisibility(View.VISIBLE);
            }
            //循环遍历满减文字
            StringBuilder singleTitle = new StringBuilder();
            for(int i=0;i<stores.get(position).getSubtraction_message().size();i++){
                singleTitle.append(stores.get(position).getSubtraction_message().get(i)+"；");
                // Reassigned on every pass, so after the last pass it holds the full joined
                // string. The loop runs at least once because the size was checked above zero.
                subtractionText = singleTitle.toString();
            }
            holder.fullReductionTv.setText(subtractionText);
        }else{
            // Missing coupon or missing messages: both the panel and the toggle are hidden.
            holder.fullReductionLayout.setVisibility(View.GONE);
            holder.redPacketMoreImage.setVisibility(View.GONE);
        }
        // Flips the store's flag and updates the views directly. Expanded shows the coupon icon,
        // coupon text and full-reduction panel; collapsed shows the tag cloud. Because the flag
        // lives on the model, rebinding this row restores the same state through the switch near
        // the end of bindStoreItem.
        holder.redPacketMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!stores.get(position).isFlag()){
                    stores.get(position).setFlag(true);
                    holder.redPacketMoreImage.setImageResource(R.drawable.home_page_more_load_image);
                    holder.typeImage.setVisibility(View.VISIBLE);
                    holder.redPacketTotalTv.setVisibility(View.VISIBLE);
                    holder.tagFlowLayout.setVisibility(View.GONE);
                    holder.fullReductionLayout.setVisibility(View.VISIBLE);
                }else{
                    stores.get(position).setFlag(false);
                    holder.redPacketMoreImage.setImageResource(R.drawable.home_page_more_image);
                    holder.typeImage.setVisibility(View.GONE);
                    holder.redPacketTotalTv.setVisibility(View.GONE);
                    holder.tagFlowLayout.setVisibility(View.VISIBLE);
                    holder.fullReductionLayout.setVisibility(View.GONE);
                }
            }
        });

        // Stores with no goods hide all goods slots. The tag/coupon switch below runs for every
        // store.
        if (stores.get(position).getGoods_info().size() > 0) {
            // Made visible again because a recycled row may have hidden this slot for a store with
            // no goods.
            setGoodsSlotVisibility(View.VISIBLE, holder.contentFirstImage, holder.contentFirstNameTv, holder.contentFirstPriceTv, holder.contentFirstBgLayout, holder.contentFirstView);
            imageLoader.displayImage(stores.get(position).getGoods_info().get(0).getGoods_img(), holder.contentFirstImage, buildDisplayOptions(5));
            // Alpha runs from 0 to 255, so 145 is about 57% opaque and 64 about 25%.
            holder.contentFirstBgLayout.getBackground().setAlpha(145);
            holder.contentFirstView.getBackground().setAlpha(64);
            //商品名字超过7个字末尾加省略号
            if (stores.get(position).getGoods_info().get(0).getGoods_name().length() >= 7) {
                // Names of seven or more characters keep their first six characters plus "...".
                // For example, "ABCDEFGH" becomes "ABCDEF...". A seven-character name is also cut
                // to six. The name must not be null.
                String tempGoodsName = stores.get(position).getGoods_info().get(0).getGoods_name().substring(0, 6);
                //折扣商品和降价 都是展示 discount_price
                if (TextUtils.equals("1", stores.get(position).getGoods_info().get(0).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(0).getGoods_type())) {
                    holder.contentFirstNameTv.setText(tempGoodsName + "...");
                    // discount_price is used when is_discount is "1" or goods_type is "6",
                    // otherwise shop_price. TextUtils.equals accepts null fields, so null ones
                    // fall to shop_price. The raw price string is concatenated after the yuan
                    // sign, so a null price shows as "￥null".
                    holder.contentFirstPriceTv.setText("￥" + stores.get(position).getGoods_info().get(0).getDiscount_price());
                } else {
                    holder.contentFirstNameTv.setText(tempGoodsName + "...");
                    holder.contentFirstPriceTv.setText("￥" + stores.get(position).getGoods_info().get(0).getShop_price());
                }
            } else {
                // Names shorter than seven characters are shown in full, using the same price
                // rule.
                if (TextUtils.equals("1", stores.get(position).getGoods_info().get(0).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(0).getGoods_type())) {
                    holder.contentFirstNameTv.setText(stores.get(position).getGoods_info().get(0).getGoods_name());
                    holder.contentFirstPriceTv.setText("￥" + stores.get(position).getGoods_info().get(0).getDiscount_price());
                } else {
                    holder.contentFirstNameTv.setText(stores.get(position).getGoods_info().get(0).getGoods_name());
                    holder.contentFirstPriceTv.setText("￥" + stores.get(position).getGoods_info().get(0).getShop_price());
                }
            }
            // The second and third slots are filled only when that many goods exist. When a slot
            // is empty, its views are hidden.
            if (stores.get(position).getGoods_info().size()>1){
                setGoodsSlotVisibility(View.VISIBLE, holder.contentSecondImage, holder.contentSecondNameTv, holder.contentSecondPriceTv, holder.contentSecondBgLayout, holder.contentSecondView);
                // The second and third slots use a shorter limit than the first: the name is cut
                // when it has four or more characters.
                imageLoader.displayImage(stores.get(position).getGoods_info().get(1).getGoods_img(), holder.contentSecondImage, buildDisplayOptions(2));
                holder.contentSecondBgLayout.getBackground().setAlpha(145);
                holder.contentSecondView.getBackground().setAlpha(64);
                //商品名字超过4个字末尾加省略号
                if (stores.get(position).getGoods_info().get(1).getGoods_name().length() >= 4) {
                    // Keeps three characters plus "...". For example, "ABCD" becomes "ABC...".
                    String tempSecondGoodsName = stores.get(position).getGoods_info().get(1).getGoods_name().substring(0, 3);
                    //折扣商品和降价 都是展示 discount_price
                    if (TextUtils.equals("1", stores.get(position).getGoods_info().get(1).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(1).getGoods_type())) {
                        holder.contentSecondNameTv.setText(tempSecondGoodsName + "...");
                        holder.contentSecondPriceTv.setText("￥" + stores.get(position).getGoods_info().get(1).getDiscount_price());
                    } else {
                        holder.contentSecondNameTv.setText(tempSecondGoodsName + "...");
                        holder.contentSecondPriceTv.setText("￥" + stores.get(position).getGoods_info().get(1).getShop_price());
                    }
                } else {
                    if (TextUtils.equals("1", stores.get(position).getGoods_info().get(1).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(1).getGoods_type())) {
                        holder.contentSecondNameTv.setText(stores.get(position).getGoods_info().get(1).getGoods_name());
                        holder.contentSecondPriceTv.setText("￥" + stores.get(position).getGoods_info().get(1).getDiscount_price());
                    } else {
                        holder.contentSecondNameTv.setText(stores.get(position).getGoods_info().get(1).getGoods_name());
                        holder.contentSecondPriceTv.setText("￥" + stores.get(position).getGoods_info().get(1).getShop_price());
                    }
                }
            }else{
                // Hidden when there is only one good, so a recycled row does not show the previous
                // store's second good.
                setGoodsSlotVisibility(View.GONE, holder.contentSecondImage, holder.contentSecondNameTv, holder.contentSecondPriceTv, holder.contentSecondBgLayout, holder.contentSecondView);
            }

            if (stores.get(position).getGoods_info().size()>2){
                setGoodsSlotVisibility(View.VISIBLE, holder.contentThirdImage, holder.contentThirdNameTv, holder.contentThirdPriceTv, holder.contentThirdBgLayout, holder.contentThirdView);
                // Same name limit and price rule as the second slot, with corner value 8.
                imageLoader.displayImage(stores.get(position).getGoods_info().get(2).getGoods_img(), holder.contentThirdImage, buildDisplayOptions(8));
                holder.contentThirdBgLayout.getBackground().setAlpha(145);
                holder.contentThirdView.getBackground().setAlpha(64);
                //商品名字超过4个字末尾加省略号
                if (stores.get(position).getGoods_info().get(2).getGoods_name().length() >= 4) {
                    String tempThirdGoodsName = stores.get(position).getGoods_info().get(2).getGoods_name().substring(0, 3);
                    //折扣商品和降价 都是展示 discount_price
                    if (TextUtils.equals("1", stores.get(position).getGoods_info().get(2).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(2).getGoods_type())) {
                        holder.contentThirdNameTv.setText(tempThirdGoodsName + "...");
                        holder.contentThirdPriceTv.setText("￥"+stores.get(position).getGoods_info().get(2).getDiscount_price());
                    } else {
                        holder.contentThirdNameTv.setText(tempThirdGoodsName + "...");
                        holder.contentThirdPriceTv.setText("￥"+stores.get(position).getGoods_info().get(2).getShop_price());
                    }
                } else {
                    if (TextUtils.equals("1", stores.get(position).getGoods_info().get(2).getIs_discount()) || TextUtils.equals("6", stores.get(position).getGoods_info().get(2).getGoods_type())) {
                        holder.contentThirdNameTv.setText(stores.get(position).getGoods_info().get(2).getGoods_name());
                        holder.contentThirdPriceTv.setText("￥"+stores.get(position).getGoods_info().get(2).getDiscount_price());
                    } else {
                        holder.contentThirdNameTv.setText(stores.get(position).getGoods_info().get(2).getGoods_name());
                        holder.contentThirdPriceTv.setText("￥"+stores.get(position).getGoods_info().get(2).getShop_price());
                    }
                }
            }else{
                // Fewer than three goods: the third slot is hidden.
                setGoodsSlotVisibility(View.GONE, holder.contentThirdImage, holder.contentThirdNameTv, holder.contentThirdPriceTv, holder.contentThirdBgLayout, holder.contentThirdView);
            }
        } else {
            // With no goods, all three slots are hidden. The tag/coupon switch below still runs.
            setGoodsSlotVisibility(View.GONE, holder.contentFirstImage, holder.contentFirstNameTv, holder.contentFirstPriceTv, holder.contentFirstBgLayout, holder.contentFirstView);
            setGoodsSlotVisibility(View.GONE, holder.contentSecondImage, holder.contentSecondNameTv, holder.contentSecondPriceTv, holder.contentSecondBgLayout, holder.contentSecondView);
            setGoodsSlotVisibility(View.GONE, holder.contentThirdImage, holder.contentThirdNameTv, holder.contentThirdPriceTv, holder.contentThirdBgLayout, holder.contentThirdView);
        }
            //切换标签和大牌的切换
            if (!stores.get(position).isFlag()) {
                // 如果优惠措施和满减都为空则无需展示切换按钮
                if ((TextUtils.isEmpty(stores.get(position).getStore_coupon()))&&(stores.get(position).getSubtraction_message().size()<=0)){
                    // With no coupon and no messages there is nothing to toggle. Tags and coupon
                    // views are hidden here, and the toggle and panel were already hidden by the
                    // else branch near the top of bindStoreItem.
                    holder.redPacketMoreImage.setImageResource(R.drawable.home_page_more_load_image);
                    holder.tagFlowLayout.setVisibility(View.GONE);
                    holder.typeImage.setVisibility(View.GONE);
                    holder.redPacketTotalTv.setVisibility(View.GONE);
                }else{
                    // Collapsed with something to show: the tag cloud lists the coupon and each
                    // message as separate tags, and the expanded views are hidden.
                    holder.tagFlowLayout.setVisibility(View.VISIBLE);
                    holder.redPacketMoreImage.setImageResource(R.drawable.home_page_more_image);
                    holder.typeImage.setVisibility(View.GONE);
                    holder.redPacketTotalTv.setVisibility(View.GONE);
                    holder.fullReductionLayout.setVisibility(View.GONE);
                    // Begins the tag text with the coupon followed by a comma, when a coupon
                    // exists.
                    StringBuilder singleTitle = new StringBuilder();
                    if (!TextUtils.isEmpty(stores.get(position).getStore_coupon())){
                        singleTitle.append(stores.get(position).getStore_coupon()+",");
                        singleTitle.toString();
                    }
                    if (stores.get(position).getSubtraction_message().size()>0&&!TextUtils.isEmpty(stores.get(position).getStore_coupon())){
                        // With both present, subtractionText still holds the '；'-joined string
                        // built earlier in this bind, so only the separators change. For example,
                        // "A；B；" becomes "A,B,".
                        subtractionText = subtractionText.replaceAll("；",",");
                    } else if (stores.get(position).getSubtraction_message().size()>0){
                        // Messages without a coupon were not joined earlier, because the earlier
                        // branch needs both, so they are joined here with commas.
                        StringBuilder singleTitle1 = new StringBuilder();
                        for(int i=0;i<stores.get(position).getSubtraction_message().size();i++){
                            singleTitle1.append(stores.get(position).getSubtraction_message().get(i)+",");
                            subtractionText = singleTitle1.toString();
                        }
                    }else{
                        // Cleared so that text left over from an earlier bind is not appended to
                        // this store's tags.
                        subtractionText = "";
                    }
                    // Worked example: coupon "C" with messages A and B gives "C," + "A,B," =
                    // "C,A,B,". fillTags then splits this into three tags.
                    String s = singleTitle.append(subtractionText).toString();
                    fillTags(holder.tagFlowLayout,position,s);
                }
            } else {
                // Expanded: the coupon icon and text are shown and the tags are hidden. The panel
                // was opened by the branch near the top of bindStoreItem.
                holder.typeImage.setVisibility(View.VISIBLE);
                holder.redPacketTotalTv.setVisibility(View.VISIBLE);
                holder.tagFlowLayout.setVisibility(View.GONE);
                holder.redPacketMoreImage.setImageResource(R.drawable.home_page_more_load_image);
                holder.redPacketTotalTv.setText(stores.get(position).getStore_coupon());
            }

        // When no listener is registered, clicks on the row or the goods images do nothing.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 1);
                }
            }
        });

        holder.contentFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 2);
                }
            }
        });
        holder.contentSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 3);
                }
            }
        });
        holder.contentThirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, 4);
                }
            }
        });
    }

    /**
     * Applies one visibility to every view passed in for a goods slot: image, name, price,
     * background layout and overlay view.
     */
    private void setGoodsSlotVisibility(int visibility, View... slotViews) {
        for (View slotView : slotViews) {
            slotView.setVisibility(visibility);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list size.
        if (stores != null && stores.size() > 0) {
            return stores.size();
        }
        return 0;
    }

    /**
     * Finds each view once when a row is inflated. bindStoreItem then works only through these
     * fields.
     */
    public class QualityViewHolder extends RecyclerView.ViewHolder {
        ImageView storeImage;
        TextView storeNameTv;
        TextView storeIntroduceTv;
        ImageView typeImage;
        TextView redPacketTotalTv;
        TagFlowLayout tagFlowLayout;
        /**
         * The toggle icon; its image resource changes with the expanded or collapsed state.
         */
        ImageView redPacketMoreImage;
        LinearLayout fullReductionLayout;
        TextView fullReductionTv;
        ImageView contentFirstImage;
        TextView contentFirstNameTv;
        TextView contentFirstPriceTv;
        ImageView contentSecondImage;
        TextView contentSecondNameTv;
        TextView contentSecondPriceTv;
        ImageView contentThirdImage;
        TextView contentThirdNameTv;
        RelativeLayout itemLayout;
        RelativeLayout contentFirstBgLayout;
        RelativeLayout contentSecondBgLayout;
        RelativeLayout contentThirdBgLayout;
        View contentFirstView;
        View contentSecondView;
        View contentThirdView;
        TextView contentThirdPriceTv;


        public QualityViewHolder(View view) {
            super(view);
            storeImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationStoreImage);
            storeNameTv = (TextView) view.findViewById(R.id.theQualityOfTheOptimizationStoreNameTv);
            storeIntroduceTv = (TextView) view.findViewById(R.id.theQualityOfTheOptimizationStoreIntroduceTv);
            typeImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationTypeTv);
            redPacketTotalTv = (TextView) view.findViewById(R.id.theQualityOfTheOptimizationRedPacketTotalTv);
            tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.theQualityOfTheOptimizationTagFlowLayout);
            redPacketMoreImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationRedPacketMoreImage);
            fullReductionLayout = view.findViewById(R.id.fullReductionLl);
            fullReductionTv = view.findViewById(R.id.fullReductionTv);
            contentFirstImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationStoreContentFirstImage);
            contentFirstNameTv = (TextView) view.findViewById(R.id.storeContentFirstTv);
            contentFirstPriceTv = view.findViewById(R.id.storeContentFirstPriceTv);
            contentSecondImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationStoreContentSecondImage);
            contentSecondNameTv = (TextView) view.findViewById(R.id.storeContentSecondTv);
            contentSecondPriceTv = view.findViewById(R.id.storeContentSecondPriceTv);
            contentThirdImage = (ImageView) view.findViewById(R.id.theQualityOfTheOptimizationStoreContentThirdImage);
            contentThirdNameTv = (TextView) view.findViewById(R.id.storeContentThirdTv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.theQualityOfTheOptimizationRL);
            contentFirstBgLayout = view.findViewById(R.id.storeContentFirstRlBg);
            contentFirstView = view.findViewById(R.id.storeContentFirstView);
            contentSecondPriceTv = view.findViewById(R.id.storeContentSecondPriceTv);
            contentSecondView = view.findViewById(R.id.storeContentSecondView);
            contentThirdView = view.findViewById(R.id.storeContentThirdView);
            contentSecondBgLayout = view.findViewById(R.id.storeContentSecondRlBg);
            contentThirdBgLayout = view.findViewById(R.id.storeContentThirdRlBg);
            contentThirdPriceTv =  view.findViewById(R.id.storeContentThirdPriceTv);
        }
    }

    /**
     * Sets a new TagAdapter on each call. Each comma-separated piece of couponText becomes one
     * tag. String.split drops trailing empty pieces, so the trailing comma in "C,A,B," yields
     * three tags, but an empty piece between two commas still becomes an empty tag.
     */
    private void fillTags(final TagFlowLayout flowLayout, int position,String couponText) {
        String[] couponTexts = couponText.split(",");
        flowLayout.setAdapter(new TagAdapter<String>(couponTexts) {

            @Override
            public View getView(FlowLayout parent, int position, String text) {
                // attachToRoot is false, so the FlowLayout adds the view itself, while flowLayout
                // still supplies the layout params used for the inflation.
                TextView tv = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.gridview_manjian_layout, flowLayout, false);
                tv.setText(text);
                tv.setTextColor(Color.parseColor("#FE5258"));
                // The tag layout's background must be a GradientDrawable, or this cast throws
                // ClassCastException. The code then sets the red text colour and a white fill on
                // top of the layout's own styling.
                GradientDrawable background = (GradientDrawable) tv.getBackground();
                background.setColor(Color.parseColor("#ffffff"));
                return tv;
            }
        });
    }
}
