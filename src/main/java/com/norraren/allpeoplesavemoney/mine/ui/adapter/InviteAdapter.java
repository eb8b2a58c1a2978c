/*
 * Shows a list of images in a RecyclerView, drawing each URL from setImageUrls together with one
 * shared code image from setCodeUrl on every row. Images load through the shared ImageLoader
 * singleton, using one set of options built in the constructor. Row clicks go to an optional
 * InviteItemClickListener with the position at click time. setCodeUrl does not refresh the list,
 * so it should be called before setImageUrls; otherwise visible rows keep the previous code image
 * until they are rebound.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.AppResources;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter {

    private List<String> imageUrls;

    private String codeUrl;


    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    protected ImageLoader imageLoader;

    protected DisplayImageOptions displayOptions;

    public InviteAdapter() {
        initLoader();
    }

    private void initLoader() {
        // Takes the process-wide instance, which has to be configured elsewhere before
        // displayImage is called.
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    private void initOptions() {
        // Caches in memory and on disk, scales to the exact view size, and decodes as RGB_565 (two
        // bytes per pixel, no alpha). A corner radius of 0 keeps the corners square.
        displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(0)).build();
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }
    //响应点击事件的接口
    public interface InviteItemClickListener {
        void onItemClick(View view, int position);
    }

    public InviteItemClickListener itemClickListener;

    public void setOnItemClickListener(InviteItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class InviteViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage,codeImage;

        InviteViewHolder(View itemView) {
            super(itemView);
            itemImage = itemView.findViewById(AppResources.Id.apsmInviteItemImageView);
            codeImage = itemView.findViewById(AppResources.Id.apsmInviteItemCodeImageView);
            // getAdapterPosition is read when the click happens, so the listener gets the current
            // position even after items have moved. It can be NO_POSITION (-1) while a layout
            // update is pending.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public void bindItem(InviteAdapter.InviteViewHolder vh, int position) {
        imageLoader.displayImage(imageUrls.get(position), vh.itemImage, displayOptions);
        imageLoader.displayImage(codeUrl, vh.codeImage, displayOptions);
        // Stores the bound position on the image view for code that reads it from the view.
        vh.itemImage.setTag(position);
    }

    public InviteAdapter.InviteViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new InviteAdapter.InviteViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout.adapter_apsm_invite, parent, false));
    }

    @Override
    public int getItemCount() {
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns InviteViewHolder.
        bindItem((InviteAdapter.InviteViewHolder) viewHolder, position);
    }

}
