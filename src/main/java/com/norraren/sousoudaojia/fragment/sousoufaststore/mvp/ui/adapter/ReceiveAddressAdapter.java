/*
 * Backs a list of saved receive addresses. setAddresses stores the list and refreshes the view,
 * and getView binds name, mobile and address into recycled rows. Each row's edit area and delete
 * button get a click listener tied to that row's position. Editing starts AddShoppAddressActivity
 * for a result, with the row's fields as extras. Deleting is handed to a listener registered
 * through setOnDeleteClickListener, so the caller decides how an address is removed.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectReceiveAddressModel;

import java.util.List;

public class ReceiveAddressAdapter extends BaseAdapter {
    private Context context;
    private List<SelectReceiveAddressModel.DataBean> addresses;
    private OnDeleteClickListener deleteListener;

    public ReceiveAddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference and calls notifyDataSetChanged so the list view asks for
     * counts and rows again.
     */
    public void setAddresses(List<SelectReceiveAddressModel.DataBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0 rows, so the list view shows nothing until addresses
        // are set.
        return addresses != null && addresses.size() > 0 ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The holder is stored as the view's tag, so a recycled convertView skips inflating
            // and the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.select_receive_address_adapter, null);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.shopp_name_tv);
            holder.mobileTv = convertView.findViewById(R.id.shopp_mobile_tv);
            holder.addressTv = convertView.findViewById(R.id.shopp_address_tv);
            holder.deleteTv = convertView.findViewById(R.id.deleteAddressbtn);
            holder.editLayout = convertView.findViewById(R.id.edit_address_rel);
            holder.topLayout = convertView.findViewById(R.id.top_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTv.setText(addresses.get(position).getName());
        holder.mobileTv.setText(addresses.get(position).getMobile());
        holder.nameTv.getPaint().setFakeBoldText(true);
        holder.mobileTv.getPaint().setFakeBoldText(true);
        // Stored addresses use "&&" between parts, which is shown here as a space, e.g. "A&&B"
        // displays as "A B".
        holder.addressTv.setText(addresses.get(position).getAddress().replace("&&", " "));
        // type 0 opens the edit screen, type 1 notifies the delete listener
        holder.editLayout.setOnClickListener(new AddressItemClickListener(position, 0));
        // New listeners are attached on every call, because a recycled row may now show a
        // different position than when it was first bound.
        holder.deleteTv.setOnClickListener(new AddressItemClickListener(position, 1));

        return convertView;
    }

    private class ViewHolder {
        private TextView nameTv, mobileTv, addressTv, deleteTv;
        private RelativeLayout editLayout, topLayout;
    }

    /**
     * Carries the row position and an action type, so one click class serves both buttons in a
     * row.
     */
    private class AddressItemClickListener implements View.OnClickListener {
        private int position;
        private int type;

        public AddressItemClickListener(int position, int type) {
            this.type = type;
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            switch (type) {
                case 0:
                    SelectReceiveAddressModel.DataBean bean = addresses.get(position);
                    Intent intent = new Intent(context, AddShoppAddressActivity.class);
                    intent.putExtra("isHome", true);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("aid", bean.getAid());
                    intent.putExtra("mCity", bean.getCity());
                    intent.putExtra("Longitude", bean.getLongitude());
                    intent.putExtra("Latitude", bean.getLatitude());
                    intent.putExtra("isDefault", bean.getIs_default());
                    intent.putExtra("shoppName", bean.getName());
                    intent.putExtra("shoppPhone", bean.getMobile());
                    intent.putExtra("shoppAddress", bean.getAddress());
                    intent.putExtra("shoppDetailsAddr", bean.getCity());
                    ((Activity) context).startActivityForResult(intent, 3);
                    break;
                case 1:
                    // With no listener registered, delete clicks do nothing.
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(position);
                    }
                    break;
            }
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.deleteListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        /**
         * pos is the adapter position of the clicked row, which is also its index in the list
         * given to setAddresses.
         */
        void onDeleteClick(int pos);
    }
}
