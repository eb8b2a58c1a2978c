/*
 * Shows a grid of third-level services. Each cell has an image loaded through the shared
 * ImageLoader, a title and a minus-icon control area. setServices replaces the list and refreshes.
 * getView reuses cells through a holder kept in the tag and gives each control area a listener
 * that reports the cell's position to the OnItemControllerClickListener, which decides what the
 * click does.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.ThreeServiceEntity;

import java.util.List;

/**
 * 服务拦栏适配器
 */

public class ServiceTypeGridAdapter extends BaseAdapter {

    private List<ThreeServiceEntity> services;

    private OnItemControllerClickListener listener;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Process-wide ImageLoader singleton. The library requires it to be initialised before
     * displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;



    /**
     * default_img covers an empty URI and a failed load. Images are cached in memory and on disk,
     * scaled exactly to the ImageView, decoded as RGB_565 and faded in over 300 ms.
     */
    public ServiceTypeGridAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);

        // 显示图片的配置
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public void setOnItemControllerClickListener(OnItemControllerClickListener listener) {

        this.listener = listener;

    }

    /**
     * Kept by reference, not copied, and refreshed at once. Null shows an empty grid.
     */
    public void setServices(List<ThreeServiceEntity> services) {

        this.services = services;

        notifyDataSetChanged();
    }

    public List<ThreeServiceEntity> getServices() {
        return services;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return services != null ? services.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return services.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ThreeServiceViewHolder holder;

        // A new cell is inflated and its four child views are stored in a holder in the tag. A
        // recycled cell reuses its holder.
        if (view == null) {

            holder = new ThreeServiceViewHolder();

            view = inflater.inflate(R.layout.adapter_common_service_item, null);

            holder.iconImage = (ImageView) view.findViewById(R.id.icon_img);

            holder.controllerLayout = (LinearLayout) view.findViewById(R.id.controller_ll);

            holder.controllerImage = (ImageView) view.findViewById(R.id.controller_img);

            holder.titleText = (TextView) view.findViewById(R.id.industry_tv);

            view.setTag(holder);

        } else {

            holder = (ThreeServiceViewHolder) view.getTag();
        }

        // Set on every bind, so each cell shows the minus icon whatever its earlier use.
        holder.controllerImage.setImageResource(R.drawable.minus_icon);

        ThreeServiceEntity entity = services.get(i);

        // A null entity skips both the image request and the title, leaving what the recycled cell
        // last showed.
        if (entity != null) {

            // Each bind starts a new image request, even when the recycled cell already shows this
            // URL.
            imageLoader.displayImage(entity.getImage(), holder.iconImage, displayOptions);

            holder.titleText.setText(entity.getItem());

        }

        // A new listener per bind captures this cell's index, so a recycled control reports the
        // cell it now shows.
        ControllerClickListener clickListener = new ControllerClickListener(i);

        holder.controllerLayout.setOnClickListener(clickListener);

        return view;
    }

    /**
     * position is the cell index from the bind that set the listener.
     */
    public interface OnItemControllerClickListener {

        void onControllerClick(int position);

    }

    class ThreeServiceViewHolder {

        private ImageView iconImage;
        private LinearLayout controllerLayout;
        private ImageView controllerImage;
        private TextView titleText;

    }

    private class ControllerClickListener implements View.OnClickListener {

        private int position;

        public ControllerClickListener(int position) {

            this.position = position;

        }

        @Override
        public void onClick(View view) {

            // A click with no registered listener does nothing.
            if (listener != null)

                listener.onControllerClick(position);
        }
    }

}
