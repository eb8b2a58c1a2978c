/*
 * Fills a grid with home entries, each showing an icon loaded by Glide, a name, a remark, an
 * unread-count badge and a recommend marker. The icon height is scaled from the grid width passed
 * in at construction. Each binding sets the image height, the texts and the badge visibility
 * afresh, because cells are recycled.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.NewHomeEntity;

import java.util.List;

public class NewHomeGridAdapter extends BaseAdapter {
    private Context context;
    private List<NewHomeEntity> items;
    private int gridWidth;

    public NewHomeGridAdapter(Context context, List<NewHomeEntity> items,int gridWidth) {
        this.context = context;
        this.items = items;
        this.gridWidth = gridWidth;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewHomeGridViewHolder holder = null;
        // The five view lookups happen once per inflated cell; recycled cells reuse them through
        // the holder stored in the tag.
        if (view == null) {
                holder = new NewHomeGridViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_new_home_grid, null);
                holder.image = (ImageView) view.findViewById(R.id.item_new_home_image);
                holder.name = (TextView) view.findViewById(R.id.item_name);
                holder.remark = (TextView) view.findViewById(R.id.item_remark);
                holder.msgNum = (TextView) view.findViewById(R.id.item_msg_num);
                holder.recommendIcon = (ImageView) view.findViewById(R.id.recommend_iv);
                view.setTag(holder);
        }else{
            holder = (NewHomeGridViewHolder) view.getTag();
        }
        // This cast requires the image's parent in item_new_home_grid to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        // Integer division comes first: a gridWidth of 600 gives 600/6 = 100, plus 16, for a
        // height of 116 pixels, while a width of 5 gives 0 + 16 = 16.
        layoutParams.height = gridWidth/6+16;
        holder.image.setLayoutParams(layoutParams);
        // Glide loads the icon URL into the view and replaces whatever image a recycled cell
        // showed before.
        Glide.with(context).load(items.get(i).recom_icon).into(holder.image);
        holder.name.setText(items.get(i).recom_name);
        holder.remark.setText(items.get(i).remark);
        // A count of "0" hides the badge; any other text, such as "12", is shown as it is.
        if (!items.get(i).count_num.equals("0") ) {
            holder.msgNum.setText(items.get(i).count_num);
            holder.msgNum.setVisibility(View.VISIBLE);
        }else{
            holder.msgNum.setVisibility(View.GONE);
        }
        //0:未推荐 1:推荐
        if ("0".equals(items.get(i).is_recommond)) {
            holder.recommendIcon.setVisibility(View.GONE);
        } else if ("1".equals(items.get(i).is_recommond)) {
            holder.recommendIcon.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class NewHomeGridViewHolder {
        ImageView image;
        ImageView recommendIcon;
        TextView name;
        TextView remark;
        TextView msgNum;
    }
}
