/*
 * Feeds a RecyclerView an endless run of hint-time strings: getItemCount reports Integer.MAX_VALUE
 * and each position wraps onto the stored list with a modulo, so the strings repeat as the view
 * scrolls. onCreateViewHolder and onBindViewHolder only delegate to the public createHintItem and
 * bindHintItem.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.List;

/**
 * 滚动提示时间的recycleview适配器
 *
 */
public class HintTimeAdapter extends RecyclerView.Adapter{

    private List<String> hintTimes;
    private LayoutInflater inflater;

    public HintTimeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference and redraws every bound row.
     */
    public void setHintTimes(List<String> hintTimes) {
        this.hintTimes = hintTimes;
        notifyDataSetChanged();
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHintItem(viewGroup, i);
    }

    @SuppressLint("InflateParams")
    public HintTimeViewHolder createHintItem(ViewGroup viewGroup, int i) {
        //创建视图
        return new HintTimeViewHolder(inflater.inflate(R.layout.hint_time_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHintItem((HintTimeViewHolder)viewHolder, i);
    }

    public void bindHintItem (HintTimeViewHolder holder, int position){
        //绑定视图
        if(hintTimes != null){
            // Wraps the position; with three strings, position 7 gives 7 % 3 = 1, the second
            // string. A null list leaves the text unchanged, and an empty list throws
            // ArithmeticException here.
            holder.hintTimeText.setText(hintTimes.get(position % hintTimes.size()));
        }
    }

    @Override
    public int getItemCount(){
        // The count is fixed at Integer.MAX_VALUE whatever the list holds, which is what lets
        // scrolling continue indefinitely.
        return Integer.MAX_VALUE;
    }

    public class HintTimeViewHolder extends RecyclerView.ViewHolder{

        TextView hintTimeText;

        public HintTimeViewHolder(View itemView) {
            super(itemView);
            hintTimeText = (TextView) itemView.findViewById(R.id.hint_time_tv);

        }
    }
}
