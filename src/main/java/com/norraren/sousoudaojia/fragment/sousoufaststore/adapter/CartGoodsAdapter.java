/*
 * Shows a scrolling list of goods, one row per GoodsInfoModel, with the good's name, its icon and
 * its status description. A divider is drawn under every row except the last. The constructor
 * caches the inflater and the shared Universal Image Loader instance, and builds the display
 * options once for all rows. RecyclerView's create and bind callbacks hand off to the typed
 * createGoodsViewHolder and bindViewHolder. The list arrives through setGoods, and the row count
 * stays 0 until it is set.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;

public class CartGoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsInfoModel> goods;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    public CartGoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }


    /**
     * Uses the same drawable for the loading, empty-URI and failed states, so a row never shows a
     * blank image slot. Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel
     * instead of the 4 of ARGB_8888, which halves the memory per icon. Each image fades in over
     * 300 ms.
     */
    private void initOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.nature)
                .showImageOnFail(R.drawable.nature)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.nature)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public ArrayList<GoodsInfoModel> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list only show after
     * another setGoods call or a notify call on this adapter.
     */
    public void setGoods(ArrayList<GoodsInfoModel> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    public WasteGoodsViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_wastegoods_itemview, parent, false);
        WasteGoodsViewHolder wasteGoodsViewHolder = new WasteGoodsViewHolder(view);
        return wasteGoodsViewHolder;
    }

    /**
     * Hides the divider only on the last position. With 3 goods, positions 0 and 1 show it and
     * position 2 hides it. The else branch must set VISIBLE again because a recycled holder may
     * still carry GONE from an earlier last row. A null entry skips all updates, so the row keeps
     * whatever a recycled holder showed before.
     */
    public void bindViewHolder(WasteGoodsViewHolder viewHolder, int position) {
        GoodsInfoModel goodsInfoModel = goods.get(position);
        if (goodsInfoModel != null) {
            viewHolder.nameText.setText(goodsInfoModel.getGoods_name());
            imageLoader.displayImage(goodsInfoModel.getGoods_icon(), viewHolder.goodsImage, displayOptions);
            viewHolder.statusText.setText(goodsInfoModel.getGoods_status_desc());
            if (position == goods.size() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set, so RecyclerView never calls bindViewHolder against
        // a null list.
        return goods != null ? goods.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WasteGoodsViewHolder,
        // whatever the view type.
        bindViewHolder((WasteGoodsViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGoodsViewHolder(viewGroup, viewType);
    }

    /**
     * An inner, non-static class, so its constructor can use the adapter's context for the
     * dp-to-pixel conversion.
     */
    public class WasteGoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView statusText;
        private ZQImageViewRoundOval goodsImage;
        private View divider;

        public WasteGoodsViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.goodsname_tv);
            statusText = (TextView) itemView.findViewById(R.id.goods_waste_tv);
            goodsImage = (ZQImageViewRoundOval) itemView.findViewById(R.id.goodsimg);
            divider = itemView.findViewById(R.id.bottomView);
            // Configured once per inflated row, since the image view keeps these settings when the
            // holder is recycled: type 1, and a 2 dp corner radius converted to pixels.
            goodsImage.setType(1);
            goodsImage.setRoundRadius(ScreenUtil.dip2px(context, 2));
        }
    }
}
