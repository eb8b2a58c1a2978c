/*
 * Shows ComplaintItem texts from the constructor's list as a single-choice list of
 * activity_compaint_item rows. The row at selectedIndex gets the "true" background, a visible
 * check image and title_orange text. Every other row gets the "false" background, a hidden check
 * and myorder text. setSelectedIndex only stores the position, so the caller must refresh the list
 * for the change to appear.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.phoneclass.ComplaintItem;

import java.util.List;

/**
 * 投诉选项的item
 */
public class ComplaintListAdapter extends BaseAdapter {
    private Context context;
    List<ComplaintItem> items;
    /**
     * -1 matches no position, so nothing is selected at first.
     */
    private int selectedIndex = -1;

    public ComplaintListAdapter(Context context, List<ComplaintItem> items) {
        this.context = context;
        this.items = items;

    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_compaint_item, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.complanitAdapter_linear);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.complanit_item_textview);
            holder.checkView = (ImageView) convertView.findViewById(R.id.complanit_item_imageview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComplaintItem item = items.get(position);
        holder.titleView.setText(item.getText());
        // Both branches reset the background, the check visibility and the text color, so a
        // recycled row never carries over another row's selection state.
        if (selectedIndex == position) {
            holder.itemLayout.setBackgroundResource(R.drawable.complanit_adapter_item_true);
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setBackgroundResource(R.drawable.complanittrue);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.title_orange));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.complanit_adapter_item_false);
            // GONE also removes the image's space, so unselected rows lay out without it.
            holder.checkView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.myorder));
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView checkView;
        LinearLayout itemLayout;
    }


}
