/*
 * Shows the list of categories, with one highlighted row at index selected. A tap on a row's label
 * reports its position through OnCategoryClickListener. The adapter never changes selected on its
 * own. The caller moves the highlight with setSelected, which rebinds every row. The category list
 * is held by reference and replaced through setItems.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;

import java.util.List;

public class SortListAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first category is highlighted before any setSelected call.
     */
    private int selected = 0;
    private List<FastStoreDisTribitonLeftBean.DataBean> items;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener{
        void onCategorySelected(int pos);
    }


    public SortListAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * No range check is made. A value outside 0 to count-1 leaves every row unhighlighted.
     */
    public void setSelected(int sel){
        selected = sel;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }

    public void setItems(List<FastStoreDisTribitonLeftBean.DataBean> items){
        this.items =items ;
        notifyDataSetChanged();
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the item layout's root are
        // not applied.
        View view = inflater.inflate(R.layout.item_faststore_distribiton_left,null);
        return new CategoryViewHolder(view);
    }

    public void bindViewHolder(final CategoryViewHolder holder, final int position){
        holder.labelText.setText(items.get(position).getSort_name());
        // The selected row gets right_text_color text on a wh background, with rightView hidden.
        // Every other row gets cancel_text_color on arrive_home_bottom, with rightView shown. Both
        // branches set all three properties, so a recycled row never keeps its previous highlight.
        if(selected == position){
            holder.labelText.setTextColor(ContextCompat.getColor(context,R.color.right_text_color));
            holder.labelText.setBackgroundColor(ContextCompat.getColor(context,R.color.wh));
            holder.rightView.setVisibility(View.GONE);
        }else{
            holder.labelText.setTextColor(ContextCompat.getColor(context,R.color.cancel_text_color));
            holder.labelText.setBackgroundColor(ContextCompat.getColor(context,R.color.arrive_home_bottom));
            holder.rightView.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, capturing that bind's position. The listener is
        // called without a null check, so setOnCategoryClickListener must be called before any
        // label can be tapped.
        holder.labelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, tapping the third row reports 2. The highlight stays where it was
                // until the caller calls setSelected(2).
                listener.onCategorySelected(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((CategoryViewHolder)viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCategoryViewHolder(viewGroup,i);
    }

    @Override
    public int getItemCount() {
        // A null or an empty list both give 0 rows.
        return items!=null&&items.size()>0?items.size():0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        private TextView labelText;
        private View leftView;
        private View rightView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.item_faststore_distribiton_left_text);
            leftView = itemView.findViewById(R.id.item_faststore_distribiton_left_view);
            rightView = itemView.findViewById(R.id.item_faststore_distribiton_view_right);
        }
    }
}
