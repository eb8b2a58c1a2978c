/*
 * Shows a list of address entries in a RecyclerView, where each entry is a string map: its "name"
 * value goes to the detail text and its "address" value to the county text. The caller passes the
 * list through setItems, which redraws every row, and registers a listener that receives the
 * position of the tapped row.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.HashMap;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private Context context;
    private List<HashMap<String, String>> items;
    /**
     * Called directly from each row's click handler, so it has to be registered before rows can be
     * tapped.
     */
    private OnAddressClickListener listener;

    public void setOnItemClickListener(OnAddressClickListener listener){
        this.listener = listener;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView detailText;
        private TextView countyText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            detailText = itemView.findViewById(R.id.item_select_address_detail);
            countyText = itemView.findViewById(R.id.item_select_address_county);
        }
    }

    public AddressAdapter(Context context){
        this.context = context;
    }

    public void setItems(List<HashMap<String, String>> items) {
        // The caller's list is kept by reference, so changes made to it later show only after
        // another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_address_newmap,parent,false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.detailText.setText(items.get(position).get("name"));
        holder.countyText.setText(items.get(position).get("address"));
        // A new click listener is attached on every bind, so the position it captures matches the
        // data currently bound to a recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can lay out before setItems has
        // been called.
        return items == null || items.size() <=0 ? 0 : items.size();
    }

    public interface OnAddressClickListener{
        void onItemClick(int position);
    }
}
