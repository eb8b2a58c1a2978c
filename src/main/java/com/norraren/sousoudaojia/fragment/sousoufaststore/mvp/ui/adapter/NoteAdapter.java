/*
 * Shows order remark notes in a RecyclerView and passes row clicks to a listener. setRemarks swaps
 * in the data and refreshes. setDeleteMode switches the delete icon on or off for every row by
 * refreshing all of them. Taps on a row or on its delete icon are sent to the listener with the
 * row's bind-time position, and they are dropped while no listener is set.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RemarkModel;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.RemarkViewHolder> {

    private List<RemarkModel.DataBean> remarks;
    private OnRemarkClickListener listener;
    private Context context;
    /**
     * False at the start, so delete icons begin hidden.
     */
    private boolean deleteMode = false;

    /**
     * Both callbacks receive the position the row had when it was last bound.
     */
    public interface OnRemarkClickListener {

        void onItemClick(int position);

        void onDelete(int position);
    }

    public NoteAdapter(Context context) {
        this.context = context;
    }

    public void setOnRemarkClickListener(OnRemarkClickListener listener) {
        this.listener = listener;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        // A full refresh rebinds every visible row, so each one picks up the new delete-icon
        // visibility.
        notifyDataSetChanged();
    }

    public List<RemarkModel.DataBean> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<RemarkModel.DataBean> remarks) {
        // Keeps the caller's list object, and getRemarks returns that same object.
        this.remarks = remarks;
        notifyDataSetChanged();
    }

    @Override
    public RemarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RemarkViewHolder(LayoutInflater.from(context).inflate(R.layout.order_remark_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RemarkViewHolder holder, final int position) {
        holder.remarkTv.setText(remarks.get(position).getNote());

        if(!deleteMode) {
            // INVISIBLE rather than GONE keeps the space the icon takes in the layout.
            holder.deleteImage.setVisibility(View.INVISIBLE);
        }else {
            holder.deleteImage.setVisibility(View.VISIBLE);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnRemarkClickListener, or after a null listener is set, do
                // nothing.
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return remarks != null && remarks.size() > 0 ? remarks.size() : 0;
    }

    public class RemarkViewHolder extends RecyclerView.ViewHolder{
        private TextView remarkTv;
        private ImageView deleteImage;
        private RelativeLayout itemLayout;

        public RemarkViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemRelativeLayout);
            remarkTv = (TextView) itemView.findViewById(R.id.orderRemarkTv);
            deleteImage = (ImageView) itemView.findViewById(R.id.orderRemarkDelImage);
        }
    }
}
