/*
 * Feeds a swipe-menu list with AddressInfoEntity rows of two kinds, picked per entry by
 * isView_type(): a full address row and a single "beyond" text row. getView builds or reuses a
 * view holder for the row's kind and then binds it. For an address row it sets the name, mobile
 * and address text, colours that depend on sellGoodsMode and address_status, a selection mark from
 * isSelect() and a default tag from is_default. Tapping a row's edit area starts
 * AddShoppAddressActivity for a result, passing the entry's fields as extras. setAddresses swaps
 * in the caller's list and refreshes, and every other method reads that same list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.AddShoppAddressActivity;
import com.norraren.sousoudaojia.view.swipemenulistview.SwipeMenuAdapter;

import java.util.List;

/**
 * 地址适配器
 */
public class AddressAdapter2 extends SwipeMenuAdapter {

    /**
     * Row kinds returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1,
     * because the list uses them as indexes into its pools of recycled views.
     */
    private static final int TYPE_ADDRESS = 0;
    private static final int TYPE_BEYOND = 1;
    private Activity activity;
    private List<AddressInfoEntity> addresses;
    private LayoutInflater inflater;

    /**
     * When true, address rows always use the normal text colour and ignore address_status; the
     * flag is also sent on as the isSellGood extra when editing.
     */
    private boolean sellGoodsMode = false;

    public boolean isSellGoods() {
        return sellGoodsMode;
    }

    /**
     * Only stores the flag; nothing here refreshes the list, so visible rows show the new mode at
     * their next bind.
     */
    public void setSellGoods(boolean sellGoods) {
        this.sellGoodsMode = sellGoods;
    }

    public AddressAdapter2(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list appear here after a
     * refresh; null gives an empty list.
     */
    public void setAddresses(List<AddressInfoEntity> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public List<AddressInfoEntity> getAddresses() {
        return addresses;
    }

    @Override
    public int getCount() {
        // Returns 0 for both a null and an empty list, so the list asks for no rows when there is
        // no data.
        return (addresses != null && addresses.size() > 0 ? addresses.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // true marks the entry as the "beyond" row, false as a normal address row.
        if (!addresses.get(position).isView_type()) {
            return TYPE_ADDRESS;
        } else {
            return TYPE_BEYOND;
        }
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
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here the two
        // constants above.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        AddressViewHolder viewHolder = null;
        BeyondViewHolder beyondViewHnder = null;
        // New rows inflate the layout for their kind and keep their child views in a holder stored
        // as the view tag; a recycled convertView comes back with the same view type, so casting
        // its tag to that kind's holder matches what was stored.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_ADDRESS:
                    viewHolder = new AddressViewHolder();
                    convertView = inflater.inflate(R.layout.adapter_goods_address_itemview, null);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.shopp_name_tv);
                    viewHolder.mobileView = (TextView) convertView.findViewById(R.id.shopp_mobile_tv);
                    viewHolder.addressView = (TextView) convertView.findViewById(R.id.shopp_address_tv);
                    viewHolder.defaultTag = (TextView) convertView.findViewById(R.id.default_tv);
                    viewHolder.selectImage = (ImageView) convertView.findViewById(R.id.address_img);
                    viewHolder.editLayout = (RelativeLayout) convertView.findViewById(R.id.edit_address_rel);
                    convertView.setTag(viewHolder);
                    break;
                case TYPE_BEYOND:
                    beyondViewHnder = new BeyondViewHolder();
                    convertView = inflater.inflate(R.layout.beyond_layout_view, null);
                    beyondViewHnder.beyondText = (TextView) convertView.findViewById(R.id.beyondTv);
                    convertView.setTag(beyondViewHnder);
                    break;
            }
        } else {
            switch (viewType) {
                case TYPE_ADDRESS:
                    viewHolder = (AddressViewHolder) convertView.getTag();
                    break;
                case TYPE_BEYOND:
                    beyondViewHnder = (BeyondViewHolder) convertView.getTag();
                    break;
            }
        }
        AddressInfoEntity info = addresses.get(position);
        switch (viewType) {
            case TYPE_ADDRESS:
                if (info != null) {
                    viewHolder.nameView.setText(info.getName());
                    viewHolder.mobileView.setText(info.getMobile());
                    String addr = info.getAddress();
                    // The stored address joins its parts with "&&"; for example "Block A&&Room 3"
                    // is shown as "Block A Room 3".
                    addr = addr.replace("&&", " ");
                    viewHolder.addressView.setText(addr);
                    // In sell-goods mode the row always looks active; otherwise address_status
                    // decides below whether it is greyed out.
                    if (sellGoodsMode) {
                        viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.order_details));
                        viewHolder.mobileView.setTextColor(activity.getResources().getColor(R.color.order_details));
                        viewHolder.addressView.setTextColor(activity.getResources().getColor(R.color.order_details));
                        if (info.isSelect()) {
                            viewHolder.selectImage.setVisibility(View.VISIBLE);
                            viewHolder.selectImage.setImageResource(R.drawable.select_pay);
                        } else {
                            viewHolder.selectImage.setVisibility(View.GONE);
                        }
                    } else {
                        // A greyed row also hides the selection mark; the default tag hidden here
                        // is set again below from is_default.
                        if (TextUtils.equals(info.getAddress_status(), "2")) { //地址状态为2时置灰
                            viewHolder.defaultTag.setVisibility(View.GONE);
                            viewHolder.selectImage.setVisibility(View.GONE);
                            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.gray2));
                            viewHolder.mobileView.setTextColor(activity.getResources().getColor(R.color.gray2));
                            viewHolder.addressView.setTextColor(activity.getResources().getColor(R.color.gray2));
                        } else {
                            viewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.order_details));
                            viewHolder.mobileView.setTextColor(activity.getResources().getColor(R.color.order_details));
                            viewHolder.addressView.setTextColor(activity.getResources().getColor(R.color.order_details));
                            if (info.isSelect()) {
                                viewHolder.selectImage.setVisibility(View.VISIBLE);
                                viewHolder.selectImage.setImageResource(R.drawable.select_pay);
                            } else {
                                viewHolder.selectImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    // equals is called on getIs_default() itself, so a null value throws
                    // NullPointerException; only "1" shows the tag.
                    if (info.getIs_default().equals("1")) { // 默认地址
                        viewHolder.defaultTag.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.defaultTag.setVisibility(View.GONE);
                    }
                    // A new listener on each bind ties the edit area to the row's current
                    // position, so a recycled view never opens the entry it showed before.
                    viewHolder.editLayout.setOnClickListener(new AddressEditClickListener(position, 0));
                }
                break;
            case TYPE_BEYOND:
                beyondViewHnder.beyondText.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }


    class AddressViewHolder {
        private TextView nameView;
        private TextView mobileView;
        private TextView addressView;
        private TextView defaultTag;
        private RelativeLayout editLayout;
        private ImageView selectImage;
    }

    class BeyondViewHolder {
        private TextView beyondText;
    }

    private class AddressEditClickListener implements View.OnClickListener {
        private int position;
        private int type;

        public AddressEditClickListener(int position, int type) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 0 is the only type this listener acts on; any other value does nothing.
            if (type == 0) {
                // The entry is read at click time, so it is whatever sits at that position in the
                // current list.
                AddressInfoEntity info = addresses.get(position);
                Intent intent = new Intent(activity, AddShoppAddressActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("aid", info.getAid());
                intent.putExtra("mCity", info.getCity());
                intent.putExtra("Longitude", info.getLongitude());
                intent.putExtra("Latitude", info.getLatitude());
                intent.putExtra("isDefault", info.getIs_default());
                intent.putExtra("shoppName", info.getName());
                intent.putExtra("shoppPhone", info.getMobile());
                intent.putExtra("shoppAddress", info.getAddress());
                intent.putExtra("isSellGood", sellGoodsMode);
                intent.putExtra("shoppDetailsAddr", info.getCity());
                // The edit screen's result comes back to the activity's onActivityResult with
                // request code 3.
                activity.startActivityForResult(intent, 3);
            }
        }
    }
}
