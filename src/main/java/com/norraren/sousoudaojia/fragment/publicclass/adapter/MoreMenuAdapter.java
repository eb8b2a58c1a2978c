/*
 * Adapter for the "more" menu, where each string becomes a row with a title and a right arrow
 * icon. The row at position 4 shows right-hand text instead of the arrow: "检测到新版本" when the
 * installed versionCode is lower than the version stored in AppPrefs, otherwise "V " plus the
 * installed versionName. getVersionCode and getVersionName read package info on each call and also
 * store the result in fields.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuAdapter extends BaseAdapter {

    // 数据集
    List<String> items = new ArrayList<String>();
    String versionName;
    int versionCode;
    private Context context;
    private AppPrefs appInfo;

    public MoreMenuAdapter(Context c, List<String> items) {
        this.context = c;
        this.items = items;
        appInfo = AppPrefs.getInstance(c);
    }

    @Override
    public int getCount() {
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
        MoreViewHolder holder;
        View view = convertView;
        if (view == null) {
            holder = new MoreViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_more_item, null);
            holder.title = view.findViewById(R.id.more_item_text);
            holder.rightText = view.findViewById(R.id.more_item_text_right);
            holder.rightText.setVisibility(View.GONE);
            holder.icon = view.findViewById(R.id.more_item_image);
            holder.icon.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (MoreViewHolder) convertView.getTag();
        }
        holder.title.setText(items.get(position));
        // Resets the row to the arrow state on every bind, because a recycled view may have been
        // the version row.
        holder.rightText.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.icon.setImageResource(R.drawable.right_d);
        // 位置为4的时候显示新版本否则显示当前版本
        if (position == 4) {
            // The stored version is parsed as an int: with installed code 12, a stored "13" shows
            // the new-version text, while "12" shows the current version name.
            if (getVersionCode() < Integer.parseInt(appInfo.getVersions())) {
                holder.rightText.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.rightText.setText("检测到新版本");
            } else {
                holder.rightText.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.rightText.setText("V " + getVersionName());
            }
        }
        // Sets the click-feedback selector on every bind, whether the view is new or recycled.
        view.setBackgroundResource(R.drawable.all_click_background_celector);
        return view;
    }

    /**
     * 功能描述：获取当前版本号
     */
    private int getVersionCode() {
        // If the package lookup fails, the stack trace is printed and the last stored value is
        // returned, which is 0 before any successful call.
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 功能描述：获取当前版本名称
     */
    private String getVersionName() {

        try {
            // On failure this returns the last stored name, which is null before any successful
            // call, so the row would read "V null".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    class MoreViewHolder {
        TextView title;
        ImageView icon;
        TextView rightText;
    }

}
