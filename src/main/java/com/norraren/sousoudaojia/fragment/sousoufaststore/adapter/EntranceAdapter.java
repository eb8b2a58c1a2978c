/*
 * Shows a row of entrance icons from a list of NewHomeEntity items and reports taps by position.
 * setEntities stores the list and redraws. Each holder sizes its item layout from the screen width
 * when created. Each bind loads the icon with Glide, stores the position as the item view's tag
 * and works out the width again. The adapter itself is the click listener for every item: it reads
 * the tag back and passes it to the OnEntranceClickListener, if one is set.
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

public class EntranceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    /**
     * Every holder also gets this list, at creation and again on each bind. Replace it through
     * setEntities so the rows are redrawn.
     */
    public List<NewHomeEntity> entities;
    private EntranceAdapter.OnEntranceClickListener clickListener;

    /**
     * Without a listener, taps are read but go nowhere.
     */
    public void setOnEntranceClickListener(EntranceAdapter.OnEntranceClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEntranceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindEntranceHolder((EntranceAdapter.EntranceViewHolder) holder, position);

    }

    public EntranceAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list and redraws every item. A null list gives zero items through getItemCount.
     */
    public void setEntities(List<NewHomeEntity> entities){

        this.entities = entities;
        notifyDataSetChanged();
    }

    public EntranceViewHolder createEntranceHolder(ViewGroup parent, int viewType) {
        // The same listener, the adapter itself, is set on every item view. The position comes
        // from the tag that bindEntranceHolder sets, not from the listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_item, null);
        view.setOnClickListener(this);
        // The holder takes the list reference at creation time, and the item width is computed
        // from it and refreshed on every bind.
        return new EntranceViewHolder(view,
                entities,//加载的数据源
                context);
    }

    public void bindEntranceHolder(EntranceViewHolder holder, int position) {
        // Icons whose URL contains ".gif" are loaded as GIFs, so the row plays them.
        if(!entities.get(position).recom_icon.contains(".gif")){
            Glide.with(context)
                    .load(entities.get(position).recom_icon)
                    .into(holder.entranceImage);
        }else{
            Glide.with(context)
                    .asGif()
                    .load(entities.get(position).recom_icon)
                    .into(holder.entranceImage);
        }

        // onClick casts this tag back to int, so it must be set on every bind before a tap can
        // reach the view.
        holder.itemView.setTag(position);

        holder.entities = entities;
        RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        // Up to three items split the screen width evenly: a 1080-pixel screen with 3 items gives
        // 360 pixels each. With four or more items, each is 100 dp wide and the row is wider than
        // the screen.
        parm.width = entities.size() <= 3 ? holder.itemWidth / entities.size() : ScreenUtil.dpToPx(context, 100.0F);
        holder.itemLayout.setLayoutParams(parm);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero items, so no holder is created or bound for them.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The position is the one stored at the last bind of this view.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnEntranceClickListener {
        public void onItemClick(View view, int position);
    }




    /**
     * Keeps the full screen width in itemWidth, so each bind can divide it again by the current
     * item count.
     */
    public static class EntranceViewHolder extends RecyclerView.ViewHolder {

        Context context;
        GifImageView entranceImage;
        int itemWidth;
        List<NewHomeEntity> entities;
        TextView labelText;
        ImageView iconView;
        RelativeLayout itemLayout;

        public EntranceViewHolder(View itemView, List<NewHomeEntity> entities, Context context) {
            super(itemView);

            this.entities = entities;
            this.context = context;
            entranceImage = (GifImageView) itemView.findViewById(R.id.entrance_image);//读取到view->item布局的控件
            itemLayout =  (RelativeLayout)itemView.findViewById(R.id.id_relativeLayout);


           //根据banner数量设置每条条目控件宽度
            itemWidth = ScreenUtil.getScreenWidth(context);
            RelativeLayout.LayoutParams parm = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();


            // Same width rule as in bindEntranceHolder. Holders are only created while
            // getItemCount is above zero, so the list here is not empty.
            if( entities.size()<= 3){ //设置宽度
                int itemWidths = itemWidth/entities.size();
                parm.width = itemWidths;
            }else{
                parm.width = ScreenUtil.dpToPx(context, 100.0F);
            }

            itemLayout.setLayoutParams(parm);
        }
    }
}
