/*
 * Turns a list of MySelfModel entries into my_selfbusinessman_item rows, each showing an avatar,
 * name, score text and distance. The host passes the data through setBusinessmen and the open row
 * through setSelectedPosition, and both calls redraw the list. A tap on a whole row goes to the
 * DriverItemCallback with its position and ListViewItem container. A tap on the avatar starts
 * BusinessDetailsActivity for that entry, and a tap on the select view passes the entry's driver
 * id to the DriverListCallback. Avatars load through the shared ImageLoader with options built
 * once in the constructor.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.BusinessDetailsActivity;
import com.norraren.sousoudaojia.model.MySelfModel;
import com.norraren.sousoudaojia.view.ListViewItem;

import java.util.List;

/**
 * @Description 商家列表 适配器
 */
public class DriverListAdapter extends BaseAdapter {
    private Activity activity;
    private List<MySelfModel> businessmen;

    /**
     * Row whose ListViewItem gets openMenu in getView; the start value -1 matches no position, so
     * every row begins with resetMenu.
     */
    public int selectedPosition = -1;
    private DisplayImageOptions imageOptions;
    /**
     * May stay null, because the row click checks it before calling.
     */
    private DriverItemCallback itemSelectListener;
    /**
     * Must be set before a select view is tapped, because the click handler calls it directly.
     */
    private DriverListCallback driverSelectListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public DriverListAdapter(Activity context) {
        this.activity = context;
        initImageOptions();
    }

    public void setOnItemSelectListener(DriverItemCallback itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setOnDriverSelectListener(DriverListCallback driverSelectListener) {
        this.driverSelectListener = driverSelectListener;
    }

    /**
     * Redraws all visible rows, so the row that was open before goes through resetMenu on its next
     * bind; pass -1 to leave no row open.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 初始化图片加载相关配置
     */
    private void initImageOptions() {
        // A missing URI or a failed decode shows driver_default. RGB_565 keeps 2 bytes per pixel
        // instead of 4, and a loaded image fades in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300)).build(); // 构建完成
    }

    /**
     * Keeps the given list by reference, so later changes to it show only after another
     * notifyDataSetChanged; null makes getCount return 0.
     */
    public void setBusinessmen(List<MySelfModel> businessmen) {
        this.businessmen = businessmen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return businessmen != null ? businessmen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return businessmen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are looked up only when a row is first inflated; a recycled row reads the same
        // ViewHolder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.my_selfbusinessman_item, null);
            holder = new ViewHolder();

            holder.avatarView = (ImageView) convertView.findViewById(R.id.myself_head_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.businessman_name);
            holder.feedbackRateView = (TextView) convertView.findViewById(R.id.businessman_feedback_rate);
            holder.distanceView = (TextView) convertView.findViewById(R.id.businessman_distance);
            holder.selectView = (TextView) convertView.findViewById(R.id.businessman_select_him);
            holder.itemContainer = (ListViewItem) convertView.findViewById(R.id.id_container);

            // initViews runs once per inflated container, not each time a recycled row is bound
            // again.
            holder.itemContainer.initViews();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind, so a recycled row always reports the position it
        // shows now, not the one it was inflated for.
        final ViewHolder itemHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    itemSelectListener.onItemSelected(position, itemHolder.itemContainer);
                }
            }
        });

        // Both branches are needed, because a recycled view may still have its menu opened from
        // another position.
        if (this.selectedPosition == position) {
            holder.itemContainer.openMenu();
        } else {
            holder.itemContainer.resetMenu();
        }

        MySelfModel model = businessmen.get(position);
        if (model != null) {
            // The avatar view's tag holds the last URL requested for it, so a rebind with the same
            // URL, such as after setSelectedPosition, starts no new load and the image does not
            // fade in again.
            if (!TextUtils.isEmpty(model.getAvatar())) {
                // 仅在头像地址变化时重新加载
                if (!model.getAvatar().equals(holder.avatarView.getTag())) {
                    imageLoader.displayImage(model.getAvatar(), holder.avatarView, imageOptions);
                }
                holder.avatarView.setTag(model.getAvatar());
            } else {
                // Cancelling first keeps a late load of the previous URL from replacing the
                // default image; clearing the tag makes the next non-empty URL load again.
                imageLoader.cancelDisplayTask(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.driver_default);
                holder.avatarView.setTag(null);
            }
            holder.nameView.setText(model.getName());
            holder.feedbackRateView.setText(model.getScore() + "好评");
            holder.distanceView.setText("距您" + businessmen.get(position).getDistance());
        }
        // 查看司机档案
        holder.avatarView.setOnClickListener(new ItemClickListener(1, model));
        // New listeners are made on each bind so they hold the model of the row's current
        // position; action 2 reports that model's driver id.
        holder.selectView.setOnClickListener(new ItemClickListener(2, model));

        return convertView;
    }

    public interface DriverItemCallback {
        void onItemSelected(int position, ListViewItem container);
    }

    public interface DriverListCallback {
        void onDriverSelected(String driver_id);
    }

    /**
     * Action 1 opens the details screen and action 2 reports the selection; any other value does
     * nothing.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int action;
        private MySelfModel model;

        public ItemClickListener(int action, MySelfModel model) {
            this.action = action;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 1:
                    // The entry's name goes into the extra keyed company_name, next to its
                    // driver_id and avatar.
                    Intent intent = new Intent(activity, BusinessDetailsActivity.class);
                    intent.putExtra("driver_id", model.getDriver_id());
                    intent.putExtra("avatar", model.getAvatar());
                    intent.putExtra("company_name", model.getName());
                    activity.startActivity(intent);
                    break;
                case 2:
                    driverSelectListener.onDriverSelected(model.getDriver_id());
                    break;

            }
        }

    }

    /**
     * Keeps one row's child views so getView does not look them up again on each bind.
     */
    private class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView feedbackRateView;
        TextView distanceView;
        TextView selectView;
        ListViewItem itemContainer;
    }
}
