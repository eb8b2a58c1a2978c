/*
 * Binds industry beans to a RecyclerView, each cell showing a remote image loaded through
 * Universal Image Loader and a title from getItem(). setItems must be called before the view asks
 * for its count, and setItemListener before any cell is tapped, since both are read without
 * checks. Click and long-click handlers are attached again on every bind.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeIndustryBean;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import java.util.List;

public class ClassifyGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<ArriveHomeIndustryBean> items;
    private OnClassifyItemClickListener itemListener;
    //imageLoader与options图片加载框架
    private DisplayImageOptions displayOptions = ImageOptionsFactory.create();
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public void setItemListener(OnClassifyItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public ClassifyGridAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<ArriveHomeIndustryBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's own size params
        // while leaving the attaching to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_arrive_home_info_imagebig,parent,false);
        return new ArriveHomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //图片
        imageLoader.displayImage(items.get(position).getImage(),((ArriveHomeViewHolder) holder).imageView,displayOptions);
        //文字
        ((ArriveHomeViewHolder) holder).titleText.setText(items.get(position).getItem());
        bindClickListeners(holder);
    }

    protected void bindClickListeners(final RecyclerView.ViewHolder holder) {

        // The position is read once here and captured by both handlers, so a tap reports the
        // position the holder had at its last bind.
        final int position = holder.getLayoutPosition();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(v,position);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemListener.onItemLongClick(v,position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ArriveHomeViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleText;
        public ArriveHomeViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.item_arrivehome_image);
            titleText = (TextView) view.findViewById(R.id.item_arrivehome_text);
        }
    }

    public interface OnClassifyItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }
}
