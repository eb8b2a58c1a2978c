/*
 * Generic RecyclerView adapter that holds a list of items of type T and leaves holder creation and
 * binding to subclasses. onCreateViewHolder stores the parent's context, asks the subclass for a
 * holder through newHolder, and attaches any click and long-click listeners that are set.
 * onBindViewHolder passes the item at that position to bindItem. The context field is shared with
 * subclasses, whose inflateView calls rely on createHolder having set it first.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder2> extends RecyclerView.Adapter {
    /**
     * Null until the first holder is created; inflateView and subclasses should use it only after
     * that point.
     */
    public Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast; it holds because every holder came from newHolder and so is of type K.
        bindHolder((K) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View itemView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View itemView, int position);
    }

    public BaseRecyclerAdapter(List<T> data) {
        this.data = data;
    }

    private OnItemLongClickListener longClickListener;

    public OnItemLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    private OnItemClickListener clickListener;

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 或者子类的创建实例的方式
     */
    public abstract K newHolder();

    /**
     * 子类实现，绑定item的数据
     * 比如 holder.itemView.setText(bean.getData())
     */
    public abstract void bindItem(K holder, T bean, int position);

    public K createHolder(ViewGroup parent, int viewType) {
        // Must be set before newHolder runs, because subclasses inflate through inflateView, which
        // reads context.
        context = parent.getContext();
        K holder = newHolder();
        setItemListeners(holder);
        return holder;
    }

    public void bindHolder(K holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list, such as one passed to the constructor, shows as zero items.
        return data == null ? 0 : data.size();
    }

    public View inflateView(int res) {
        // No parent is passed, so the layout's root params are ignored; setItemListeners supplies
        // replacements.
        return LayoutInflater.from(context).inflate(res, null);
    }

    public View inflateView(int res, ViewGroup root) {
        return LayoutInflater.from(context).inflate(res, root);
    }

    private void setItemListeners(final K holder) {
        if (holder == null) return;
        View itemView = holder.itemView;
        if (itemView == null) return;
        // Gives every item full width and content height; a subclass that needs another size has
        // to change the params again when binding.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Listeners are attached only when a holder is created, so a listener set after holders
        // exist is not wired to those holders.
        if (getClickListener() != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects any moves since the
                    // holder was bound.
                    getClickListener().onItemClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        if (getLongClickListener() != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return getLongClickListener().onItemLongClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
    }

    private List<T> data;

    public void setData(List<T> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        // A null argument is replaced by an empty list, so the adapter holds a list rather than
        // null after this call.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }
}
