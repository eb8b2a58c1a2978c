/*
 * Shows a list of stores in a RecyclerView. Each row shows the store's avatar through Universal
 * Image Loader, its name, its minimum order price and its distance. When the store has goods, the
 * row also gets a horizontal nested list driven by GoodsInfoAdapter. Callers hand in data with
 * setStores, which redraws the whole list. The sortType given to setSortType is passed to each
 * nested goods adapter when its row is bound. It is also mapped to a detail code when a row is
 * tapped, which starts FastStoreHomeDetailsActivity with the store id.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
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
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewMoreModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;

import java.util.List;

public class NewMoreAdapter  extends RecyclerView.Adapter<NewMoreAdapter.NewMoreViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<NewMoreModel.DataBean> stores;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    /**
     * Starts empty, so until setSortType is called with "1", every row tap sends detail code "5".
     */
    private String sortType ="";

    public NewMoreAdapter(Context context){
        this.context=context;
        inflater= LayoutInflater.from(this.context);
        imageLoader=ImageLoader.getInstance();
        initDisplayOptions();
    }
    /**
     * Does not redraw the list, so nested adapters that are already bound keep the old value. Row
     * clicks read this field at tap time, so they see the new value at once.
     */
    public void setSortType(String sortType){
        this.sortType=sortType;
    }
    /**
     * The default drawable is shown while loading, for an empty URI and when loading fails.
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory per
     * decoded avatar.
     */
    private void initDisplayOptions(){
        displayOptions=new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .showImageOnFail(R.drawable.fast_store_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)//设置图片缩放方式
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300))//图片加载好后渐入的动画时间
                .considerExifParams(true)
                .build();
    }
    public List<NewMoreModel.DataBean> getStores() {
        return stores;
    }

    /**
     * Keeps the given list reference and redraws every row. Later edits to that list show only
     * after another notify call.
     */
    public void setStores(List<NewMoreModel.DataBean> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    @Override
    public NewMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new NewMoreViewHolder(inflater.inflate(R.layout.newmore_item,parent,false));
    }

    @Override
    public void onBindViewHolder(NewMoreViewHolder holder, final int position) {
        // Relies on stores being non-null, which holds whenever RecyclerView binds, since
        // getItemCount returns 0 for a null list.
        imageLoader.displayImage(stores.get(position).getAvatar(), holder.imageView,displayOptions);
        holder.nameView.setText(stores.get(position).getName());
        holder.priceView.setText("￥"+stores.get(position).getLeast_price()+"元起送");
        holder.addressView.setText("距离:"+stores.get(position).getDistance());
        // getGoods_info must not return null here. A new layout manager and GoodsInfoAdapter are
        // built on every bind, so a recycled row never shows the previous store's goods.
        if (stores.get(position).getGoods_info().size()>0){
            holder.goodsRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.goodsRecyclerView.setLayoutManager(layoutManager);
            GoodsInfoAdapter adapter=new GoodsInfoAdapter(context);
            adapter.setStoreId(stores.get(position).getStore_id());
            adapter.setSortType(sortType);
            holder.goodsRecyclerView.setAdapter(adapter);
            // The goods list is given after the adapter is attached, so the nested list fills from
            // this call.
            adapter.setGoodsList(stores.get(position).getGoods_info());
        }else {
            // Hiding is needed because a recycled holder may still be visible from an earlier row
            // that had goods.
            holder.goodsRecyclerView.setVisibility(View.GONE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详情
                String detailSortType;
                // Maps the list sort code to the detail sort code: "1" becomes "4", and any other
                // value, including the empty default, becomes "5".
                if (TextUtils.equals("1",sortType)){
                    detailSortType="4";
                }else {
                    detailSortType="5";
                }

                Intent intent=new Intent();
                // Uses the position captured when this row was bound to pick the store.
                intent.putExtra("store_id",stores.get(position).getStore_id());
                intent.putExtra("sort_type",detailSortType);
                intent.setClass(context, FastStoreHomeDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        if (stores!=null && stores.size()>0){
            return stores.size();
        }else {
            return  0;
        }
    }

    /**
     * Holds the views of one newmore_item row; each cast must match the type declared in that
     * layout, or construction fails with ClassCastException.
     */
    public class NewMoreViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemLayout;
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView addressView;
        private RecyclerView goodsRecyclerView;

        public NewMoreViewHolder(View itemView) {
            super(itemView);
            itemLayout=(RelativeLayout)itemView.findViewById(R.id.newMoreItemRl);
            imageView=(ImageView)itemView.findViewById(R.id.newMoreItemImage);
            nameView=(TextView)itemView.findViewById(R.id.newMoreItemNameTv);
            priceView=(TextView)itemView.findViewById(R.id.newMoreItemPriceTv);
            addressView=(TextView)itemView.findViewById(R.id.newMoreItemAddressTv);
            goodsRecyclerView=(RecyclerView)itemView.findViewById(R.id.newMoreItemRecyclerView);



        }
    }
}
