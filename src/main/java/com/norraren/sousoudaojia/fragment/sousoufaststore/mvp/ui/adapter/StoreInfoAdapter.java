/*
 * Shows store search results. Each row has a store image loaded asynchronously, zero or more
 * promotion label icons, a resting notice, the store name with the search keyword highlighted, and
 * the distance. Data comes in through setModels and can be read back through getModels. A row
 * click opens the store details screen only for stores whose log_status is "1". Images go through
 * the shared ImageLoader instance, using display options built once in the constructor.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;

public class StoreInfoAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setModels is called; getCount treats null as no rows.
     */
    private ArrayList<StoreInfoModel> models;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public StoreInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initImageOptions();
    }

    /**
     * Builds the options once so every row shares them: the default store image is shown while
     * loading, on failure and for an empty URI; results are cached in memory and on disk, decoded
     * as RGB_565 and faded in over 300 ms.
     */
    private void initImageOptions()
    {
        imageLoader = ImageLoader.getInstance();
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

    public ArrayList<StoreInfoModel> getModels() {
        return models;
    }

    public void setModels(ArrayList<StoreInfoModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        StoreViewHolder holder;

        if (view == null) {
            holder = new StoreViewHolder();
            view = inflater.inflate(R.layout.vague_search_adapter_itemview,null);

            holder.storeImage = (ZQImageViewRoundOval) view.findViewById(R.id.storeImg);
            // The image view's shape settings do not depend on the item, so they are applied only
            // when the row is first inflated and recycled rows keep them.
            holder.storeImage.setType(1);
            holder.storeImage.setRoundRadius(ScreenUtil.dpToPx(context,1.5f));
            holder.labelContainer = (LinearLayout) view.findViewById(R.id.activLabelContainerll);
            holder.nameView = (TextView) view.findViewById(R.id.storeNameTv);
            holder.statusView = (TextView) view.findViewById(R.id.operatingStatusTv);
            holder.distanceView = (TextView) view.findViewById(R.id.storeDistanceTv);
            view.setTag(holder);
        } else {
            holder = (StoreViewHolder) view.getTag();
        }

        StoreInfoModel model = models.get(position);
        // A null model skips all the binding below; the click listener is still attached.
        if (model != null)
        {
            imageLoader.displayImage(model.getAvatar(),holder.storeImage,displayOptions);

            String label_display = model.getLabel_display();
            // One LayoutParams object, 16 dp tall and as wide as its content, is shared by every
            // label view added for this row; setMargins takes pixel values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,ScreenUtil.dpToPx(context,16));

            if (!TextUtils.isEmpty(label_display))
            {
                holder.labelContainer.setVisibility(View.VISIBLE);

                // label_display holds label codes separated by "||", e.g. "1||3" splits into "1"
                // and "3" and adds views with the discount_icon and new_user_goods_icon
                // backgrounds; a value without "||" is treated as a single code.
                if (label_display.contains("||"))
                {
                    String[] strs = label_display.split("\\|\\|");
                    if (strs.length > 0)
                    {
                        // The container is cleared before adding, so a recycled row does not
                        // collect labels from earlier items.
                        holder.labelContainer.removeAllViews();
                        for (int i = 0; i < strs.length; i++) {
                            String label = strs[i];

                            params.setMargins(0, 10, ScreenUtil.dpToPx(context, 4), 0);
                            TextView labelView = new TextView(context);
                            // A code other than "1", "2" or "3" still adds a view, only with no
                            // background.
                            if (TextUtils.equals(label, "1"))
                                labelView.setBackgroundResource(R.drawable.discount_icon);
                            else if (TextUtils.equals(label, "2"))
                                labelView.setBackgroundResource(R.drawable.count_num_icon);
                            else if (TextUtils.equals(label, "3"))
                                labelView.setBackgroundResource(R.drawable.new_user_goods_icon);
                            labelView.setLayoutParams(params);
                            labelView.setGravity(Gravity.CENTER_VERTICAL);
                            holder.labelContainer.addView(labelView);
                        }
                    }
                }
                else {
                    holder.labelContainer.removeAllViews();
                    // A single label gets a 10 px right margin and no top margin, unlike the 10 px
                    // top and 4 dp right margins used when there are several labels.
                    params.setMargins(0, 0, 10, 0);
                    TextView labelView = new TextView(context);
                    if (TextUtils.equals(label_display, "1"))
                        labelView.setBackgroundResource(R.drawable.discount_icon);
                    else if (TextUtils.equals(label_display, "2"))
                        labelView.setBackgroundResource(R.drawable.count_num_icon);
                    else if (TextUtils.equals(label_display, "3"))
                        labelView.setBackgroundResource(R.drawable.new_user_goods_icon);
                    labelView.setLayoutParams(params);
                    labelView.setGravity(Gravity.CENTER_VERTICAL);
                    holder.labelContainer.addView(labelView);
                }
            }
            else {
                holder.labelContainer.setVisibility(View.GONE);
            }

            // log_status "0" shows the resting notice and any other value hides it.
            if (TextUtils.equals(model.getLog_status(),"0")) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("店铺休息中");
            } else {
                holder.statusView.setVisibility(View.GONE);
            }

            highlightKeyword(holder.nameView,position);
            holder.distanceView.setText(model.getDistance());
        }

        // The listener is replaced on every bind and reads models when tapped, so it sees the list
        // current at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only log_status "1" opens the details screen, passing the store's id; a tap on a
                // store with any other status does nothing.
                if (TextUtils.equals(models.get(position).getLog_status(),"1")) {
                    Intent intent = new Intent(context, FastStoreHomeDetailsActivity.class);
                    intent.putExtra("store_id", models.get(position).getStore_id());
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }


    //关键字高亮显示
    private void highlightKeyword(TextView textView,int position)
    {
        // Only the first occurrence of the keyword is colored. Example: name "Fresh Fruit Shop"
        // with keyword "Fruit" gives beforeText "Fresh ", keywordStr "Fruit" and afterText "
        // Shop", and only "Fruit" goes inside the #FF8903 font tag. An empty keyword matches at
        // index 0 and colors nothing; a null keyword, a null name, or a name without the keyword
        // falls through to plain text.
        String keyword = models.get(position).getKeyword();
        String content = models.get(position).getName();

        if (keyword != null && content != null && content.contains(keyword))
        {
            int keywordPosition = content.indexOf(keyword);
            int keywordLength = keyword.length();
            String beforeText = content.substring(0,keywordPosition);
            String keywordStr = content.substring(keywordPosition,keywordPosition + keywordLength);
            String afterText = content.substring(keywordPosition + keywordLength,content.length());
            String content2 = TextUtils.htmlEncode(beforeText) + "<font color=" + "#FF8903" + ">" + TextUtils.htmlEncode(keywordStr) + "</font>" + TextUtils.htmlEncode(afterText);
            // The text around the keyword goes through Html.fromHtml too, so the name is
            // HTML-escaped first and its markup characters are shown as plain text.
            textView.setText(Html.fromHtml(content2));
            return;
        }

        textView.setText(content);
    }


    /**
     * Holds one row's child views and is stored as the tag of the inflated row.
     */
    class StoreViewHolder
    {
        private ZQImageViewRoundOval storeImage;
        private LinearLayout labelContainer;
        private TextView nameView,statusView,distanceView;
    }
}
