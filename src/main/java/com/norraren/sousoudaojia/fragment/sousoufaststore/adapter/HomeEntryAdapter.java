/*
 * Shows the home screen's grid of entry icons, one per NewHomeEntity, and reports taps by
 * position. Each recom_icon URL is loaded by Glide, in GIF mode when the URL contains ".gif". The
 * adapter is the click listener of every item view. The position is stored as the view's tag at
 * bind time and read back in onClick. Each holder's width is fixed when the holder is created,
 * based on the number of items at that moment.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.NewHomeEntity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.GifImageView;

import java.util.List;

public class HomeEntryAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    public List<NewHomeEntity> items;

    private OnItemClickListener listener;

    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public HomeEntryAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<NewHomeEntity> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public HomeEntryViewHolder createEntryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_item, null);
        view.setOnClickListener(this);
        // The holder gets the list that is current at creation time and sizes its container from
        // that list's length. Rebinding the holder later does not change that width.
        return new HomeEntryViewHolder(view, items, context);
    }

    public void bindViewHolder(HomeEntryViewHolder holder, int position) {
        // gif icons are loaded as gifs
        if(!items.get(position).recom_icon.contains(".gif")){
            // The test is a plain substring match anywhere in the URL, so a URL like "a.gif?v=1"
            // also goes down the GIF path. recom_icon must not be null, or contains throws.
            Glide.with(context).load(items.get(position).recom_icon).into(holder.gifImage);
        }else{
            Glide.with(context).asGif().load(items.get(position).recom_icon).into(holder.gifImage);
        }
        // Rewritten on every bind, so a recycled view reports its current position to onClick.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items!=null&&items.size()>0?items.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((HomeEntryViewHolder)viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEntryViewHolder(viewGroup,i);
    }

    /**
     * 首页宫格
     */
    public static class HomeEntryViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        GifImageView gifImage;
        ImageView iconView;
        RelativeLayout container;
        int itemWidth;
        List<NewHomeEntity> items;
        Context context;
        public HomeEntryViewHolder(View itemView, List<NewHomeEntity> items, Context context) {
            super(itemView);
            this.items = items;
            this.context = context;
            gifImage = (GifImageView) itemView.findViewById(R.id.entrance_image);
            container = (RelativeLayout) itemView.findViewById(R.id.id_relativeLayout);

            // Three items or fewer share the full screen width equally. On a 1080 px screen, 2
            // items get 540 px each and 3 get 360 px. Four or more items get a fixed 100 dp each.
            // getItemCount reports 0 for an empty list, so no holder is created then, and the
            // divisor is at least 1.
            itemWidth = ScreenUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if(items.size() <= 3){
                linearParams.width = itemWidth/items.size();
            }else{
                linearParams.width = ScreenUtil.dip2px(context,100);
            }
            container.setLayoutParams(linearParams);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            // Unboxes the Integer position written in bindViewHolder. Taps are ignored while no
            // listener is set.
            listener.onItemClick(view,(int)view.getTag());
        }
    }
}
