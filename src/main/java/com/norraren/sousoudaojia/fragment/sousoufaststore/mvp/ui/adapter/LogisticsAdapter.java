/*
 * Shows a RecyclerView list of express tracking entries, each row with a time and a text. setItems
 * replaces the list and refreshes all rows, and getItemCount reports 0 until a non-empty list is
 * set. In bindHolder the first row is drawn in dark text and all other rows in grey. The text gets
 * automatic links, made clickable through LinkMovementMethod. An 11-character run starting at the
 * text's first "1" is coloured orange.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.LogisticsModel;

import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter {
    private Context context;

    private List<LogisticsModel.DataBean.ExpressListBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder s, int i) {
        // The cast relies on createHolder always returning a LogisticsViewHolder.
        bindHolder((LogisticsAdapter.LogisticsViewHolder) s, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }


    /**
     * A null list is accepted: getItemCount then returns 0, so bindHolder is never called against
     * it.
     */
    public void setItems(List<LogisticsModel.DataBean.ExpressListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    public LogisticsViewHolder createHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.logistics_item, null);
        return new LogisticsViewHolder(rootView);
    }

    public void bindHolder(LogisticsViewHolder holder, int position) {
        holder.timeTv.setText(items.get(position).getTime());
        // Colours are set on every bind because holders are recycled. Without the reset, a reused
        // first-row holder would keep its dark text. The last-row branch sets the same grey as the
        // general case.
        if (position == 0) {
            holder.contentTv.setTextColor(Color.parseColor("#333333"));
            holder.timeTv.setTextColor(Color.parseColor("#333333"));
        } else if ((items.size() - 1) == position) {
            holder.contentTv.setTextColor(Color.parseColor("#999999"));
            holder.timeTv.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.contentTv.setTextColor(Color.parseColor("#999999"));
            holder.timeTv.setTextColor(Color.parseColor("#999999"));
        }

        SpannableString sp1 = new SpannableString(items.get(position).getContext());
        // Linkify.ALL adds link spans for web addresses, email addresses, phone numbers and map
        // addresses found in the text.
        Linkify.addLinks(sp1, Linkify.ALL);
        // Highlight the 11-character number that starts at the first "1"
        if (items.get(position).getContext().contains("1") && items.get(position).getContext().indexOf("1") + 11 <= items.get(position).getContext().length()) {
            // Example: for the text "ab1234567890123" the first "1" is at index 2. Since 2 + 11 =
            // 13 is at most the length 15, indices 2 to 12 are coloured. strBefore.length() equals
            // that index.
            String strBefore = items.get(position).getContext().substring(0, items.get(position).getContext().indexOf("1"));
            String strNum = items.get(position).getContext().substring(items.get(position).getContext().indexOf("1"), items.get(position).getContext().indexOf("1") + 11);
            sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8903")), strBefore.length(), strBefore.length() + strNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // A normal-weight style span covers the whole text, from 0 to its full length.
        sp1.setSpan(new StyleSpan(Typeface.NORMAL), 0, items.get(position).getContext().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.contentTv.setText(sp1);
        // Without this movement method, the link spans added by Linkify would show but would not
        // respond to taps.
        holder.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }


    /**
     * Looks up the content and time text views once, when the row view is created.
     */
    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        TextView contentTv, timeTv;

        public LogisticsViewHolder(View rootView) {
            super(rootView);
            contentTv = rootView.findViewById(R.id.logisticsItemContentTv);
            timeTv = rootView.findViewById(R.id.logisticsItemTimeTv);
        }
    }
}
