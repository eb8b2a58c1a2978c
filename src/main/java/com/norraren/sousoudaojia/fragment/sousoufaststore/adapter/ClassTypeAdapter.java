/*
 * Lists class types, each with an icon that Glide loads from the "open_pic" URL and a name taken
 * from "class_name", and puts a recommend badge only on the first row. The adapter itself is the
 * click listener for every item view. onBindViewHolder stores the row position in the view's tag,
 * and onClick reads the tag back and passes the view and position to the registered
 * OnClassTypeClickListener. Data arrives through setItems, which redraws all rows.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;

import java.util.List;
import java.util.Map;

public class ClassTypeAdapter extends RecyclerView.Adapter<ClassTypeAdapter.ClassTypeViewHolder> implements View.OnClickListener {

    public List<Map<String,String>> items;

    private Context context;

    private OnClassTypeClickListener listener;

    public void setOnItemClickListener(OnClassTypeClickListener listener){
        this.listener = listener;
    }

    public ClassTypeAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<Map<String,String>> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ClassTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the root layout parameters from the XML
        // to the item view.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_class_type_item, null);
        // Every item view shares this one handler, and the row it belongs to comes from the tag
        // set in onBindViewHolder.
        itemView.setOnClickListener(this);
        // The holder keeps the list that was current when it was created, so holders made before a
        // later setItems still point at the old list.
        return new ClassTypeViewHolder(itemView,items,context);
    }

    @Override
    public void onBindViewHolder(ClassTypeViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).get("open_pic")).into(holder.iconView);
        holder.nameText.setText(items.get(position).get("class_name"));
        // Only position 0 shows the badge. The else branch hides it explicitly, because a recycled
        // view may still be VISIBLE from an earlier bind.
        if(position == 0){
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }else{
            holder.recommendIcon.setVisibility(View.GONE);
        }
        // The tag is rewritten on every bind, so a view first bound at position 0 and later
        // rebound at position 5 reports 5 when clicked.
        holder.itemView.setTag(position);
    }

    public static class ClassTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameText;
        ImageView recommendIcon;
        List<Map<String,String>> items;
        Context context;

        public ClassTypeViewHolder(View itemView,List<Map<String,String>> items, Context context) {
            super(itemView);
            this.items = items;
            this.context = context;
            iconView = itemView.findViewById(R.id.classTypeIcon);
            nameText = itemView.findViewById(R.id.classTypeTv);
            recommendIcon = itemView.findViewById(R.id.classTypeRecommendImage);
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is registered are ignored.
        if(listener != null){
            listener.onItemClick(v,(Integer)v.getTag());
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    public interface OnClassTypeClickListener{
        void onItemClick(View view,int position);
    }
}
