/*
 * Shows a row of circular icons loaded by Glide from URL strings and reports taps by position. The
 * adapter is the click listener of every item view it creates. bindViewHolder stores the bound
 * position as the view's tag, and onClick reads the tag back and passes it, with the view, to the
 * OnItemClickListener if one is set. The icon list is held by reference and replaced through
 * setIcons.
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
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;

public class EntryIconAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    public List<String> icons;

    private OnItemClickListener listener;

    private Context context;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public EntryIconAdapter(Context context){
        this.context = context;
    }

    public void setIcons(List<String> icons){
        this.icons = icons;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EntryViewHolder createEntryViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item layout's root are
        // not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.entrance_item, null);
        view.setOnClickListener(this);
        return new EntryViewHolder(view,icons, context);
    }

    public void bindViewHolder(EntryViewHolder holder, int position) {
        Glide.with(context).load(icons.get(position)).into(holder.circleImage);
        // The tag is rewritten on every bind, so a recycled view reports its current position, not
        // the one it was first bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null or an empty list both give 0 items.
        return icons!=null&&icons.size()>0?icons.size():0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((EntryViewHolder)viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEntryViewHolder(viewGroup,i);
    }

    public static class EntryViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        CircleImageView circleImage;
        ImageView iconView;
        RelativeLayout container;
        int index;
        List<String> icons;
        Context context;
        public EntryViewHolder(View itemView,List<String> icons,Context context) {
            super(itemView);
            this.icons = icons;
            this.context = context;
            circleImage = (CircleImageView) itemView.findViewById(R.id.entrance_image);
            container = (RelativeLayout) itemView.findViewById(R.id.id_relativeLayout);
        }
    }

    @Override
    public void onClick(View view) {
        if(listener != null){
            // Unboxes the Integer tag written in bindViewHolder. A view that was never bound has
            // no tag, and the cast would fail on it. With no listener set, taps are ignored.
            listener.onItemClick(view,(int)view.getTag());
        }
    }
}
