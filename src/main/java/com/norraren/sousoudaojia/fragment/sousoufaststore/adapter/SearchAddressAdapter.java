/*
 * Shows address search results and colours the search keyword wherever it appears in a row's name
 * and address text. Callers set the keyword with setKeyword and the rows with setItems. Only
 * setItems triggers a redraw, so setting the keyword first makes the new rows draw with it.
 * highlightText splits each string around the first match and wraps the match in an HTML font tag,
 * and Html.fromHtml turns that into coloured text. Clicks report the row position through
 * onItemClick4.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.HashMap;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchAddressViewHolder> {

    private Context context;
    private List<HashMap<String, String>> items;
    private String keyword;
    private OnSearchAddressClickListener listener;

    public SearchAddressAdapter(Context context){
        this.context = context;
    }

    public void setKeyword(String keyWord){
        // Causes no redraw; the new keyword takes effect at the next bind, for example the one
        // that setItems triggers.
        this.keyword = keyWord;
    }

    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnSearchAddressClickListener listener){
        this.listener = listener;
    }

    /**
     * 清空集合
     */
    public void clearItems(){
        // Empties the shared list in place without notifying the view, so rows stay on screen
        // until a later notify. The caller's list is emptied as well, because the adapter holds
        // the same reference.
        if(items != null)
        items.clear();
    }

    class SearchAddressViewHolder extends RecyclerView.ViewHolder {

        private TextView detailText;
        private TextView countyText;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.item_select_address_detail);
            countyText = itemView.findViewById(R.id.item_select_address_county);
        }
    }

    @Override
    public SearchAddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchAddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_address_newmap,parent,false));
    }

    @Override
    public void onBindViewHolder(SearchAddressViewHolder holder, int position) {
        // The name and address are matched against the same keyword, so either text, or both, can
        // be highlighted.
        highlightText(holder.detailText,items.get(position).get("name"),keyword);
        highlightText(holder.countyText,items.get(position).get("address"),keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called directly on tap, so a listener has to be registered before rows are
                // clicked.
                listener.onItemClick4(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null || items.size() <=0 ? 0 : items.size();
    }

    private void highlightText(TextView t,String data,String keyword){
        // A missing keyword, missing text or no match leaves the plain text without any HTML.
        if(keyword == null || data == null || !data.contains(keyword)){
            t.setText(data);
        }else{
            // Only the first occurrence is coloured. For example, data "Main St Main" with keyword
            // "Main" gives start 0 and length 4, so the pieces are "", "Main" and " St Main".
            int start = data.indexOf(keyword);
            int length = keyword.length();
            String beforeHighlightText = data.substring(0, start);
            String highlightText = data.substring(start, length + start);
            String afterHighlightText = data.substring(length + start, data.length());
            String html = beforeHighlightText +
                    "<font color=" + "#FF8903" + ">" + highlightText + "</font>" + afterHighlightText;
            t.setText(Html.fromHtml(html));
        }
    }

    public interface OnSearchAddressClickListener{
        void onItemClick4(int position);
    }
}
