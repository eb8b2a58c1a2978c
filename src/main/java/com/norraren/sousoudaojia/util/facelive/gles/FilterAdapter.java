package com.norraren.sousoudaojia.util.facelive.gles;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

/**
 * The beauty engine's colour filters as a horizontal row of names; a tap selects one and tells the
 * listener its position in filterNames.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    /** The filter names the beauty item takes as "filter_name"; the first is no filter. */
    public static final String[] filterNames = {"origin", "delta", "electric", "slowlived", "tokyo", "warm"};

    /** Sticker item files; the first, "none", means no sticker. */
    public static final String[] stickerPaths = {"none"};

    public interface FilterSelectListener {
        void onFilterSelected(int position);
    }

    private final RecyclerView recyclerView;
    private final int itemType;
    private int selectedPosition;
    private FilterSelectListener filterSelectListener;

    /** itemType is the view type of the rows (1 for the filter names). */
    public FilterAdapter(RecyclerView recyclerView, int itemType) {
        this.recyclerView = recyclerView;
        this.itemType = itemType;
    }

    public void setFilterSelectListener(FilterSelectListener filterSelectListener) {
        this.filterSelectListener = filterSelectListener;
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, int position) {
        holder.nameText.setText(filterNames[position]);
        holder.nameText.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                int previous = selectedPosition;
                selectedPosition = clicked;
                notifyItemChanged(previous);
                notifyItemChanged(clicked);
                recyclerView.smoothScrollToPosition(clicked);
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterSelected(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterNames.length;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        FilterHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.filter_item_name);
        }
    }
}
