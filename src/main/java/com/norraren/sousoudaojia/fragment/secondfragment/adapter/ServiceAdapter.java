/*
 * Shows ThreeServiceEntity items as rows with an icon, a name and an add or checked control, and
 * reports taps on the control through OnSelectListener. Entities arrive through setEntities, which
 * triggers a redraw. getView reuses a ServiceViewHolder and shows a check image for selected
 * entities, and a plus image with a click listener for the rest. A tap on the plus calls the
 * listener with the row position, then switches that row to the check image and makes it
 * unclickable, without changing the entity.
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

public class ServiceAdapter extends BaseAdapter {

    /**
     * Receives the adapter position of the row whose control was tapped. The adapter does not
     * change the entity's isSelect flag itself.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    private OnSelectListener listener;
    private Context context;
    private List<ThreeServiceEntity> entities;

    public ServiceAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initOptions();
    }

    /**
     * initial image options
     */
    private void initOptions() {
        // EXACTLY decodes the image down to the target view size, and considerExifParams applies
        // the orientation stored in the photo's EXIF data. The fade-in lasts 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * 设置选择监听
     *
     * @param listener 监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置Service Items
     *
     * @param entities List<ThreeServiceEntity>
     */
    public void setEntities(List<ThreeServiceEntity> entities) {
        // The list is stored as given. notifyDataSetChanged makes the attached view re-query
        // getCount and rebind its visible rows.
        this.entities = entities;
        this.notifyDataSetChanged();
    }

    /**
     * @return List<ThreeServiceEntity>
     */
    public List<ThreeServiceEntity> getEntities() {
        return entities;
    }

    @Override
    public int getCount() {
        // Until setEntities is called the adapter reports no rows.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ServiceViewHolder();
            convertView = inflater.inflate(R.layout.adapter_common_service_item,
                    null);

            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.icon_img);
            viewHolder.controllerLayout = (LinearLayout) convertView
                    .findViewById(R.id.controller_ll);
            viewHolder.controllerImage = (ImageView) convertView
                    .findViewById(R.id.controller_img);
            viewHolder.industryText = (TextView) convertView
                    .findViewById(R.id.industry_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ServiceViewHolder) convertView.getTag();
        }

        ThreeServiceEntity entity = entities.get(position);
        // isSelect is read from the entity on each bind, so after the listener updates an entity
        // and the adapter redraws, the row shows the stored state.
        if (entity.isSelect()) {
            viewHolder.controllerImage.setImageResource(R.drawable.yes_icon);  //打钩样式
            viewHolder.controllerLayout.setClickable(false);
        } else {
            viewHolder.controllerImage.setImageResource(R.drawable.plus_icon);
            // setOnClickListener also makes the view clickable again, so a recycled row that was
            // disabled in the selected branch gets a working control back.
            viewHolder.controllerLayout
                    .setOnClickListener(new ServiceClickListener(position,
                            viewHolder.controllerImage,
                            viewHolder.controllerLayout));
        }

        if (entity != null) {
            imageLoader.displayImage(entity.getImage(), viewHolder.icon,
                    displayOptions);
            viewHolder.industryText.setText(entity.getItem());
        }

        return convertView;
    }

    private class ServiceClickListener implements View.OnClickListener {
        private int position;
        private ImageView image;
        private LinearLayout layout;

        public ServiceClickListener(int position, ImageView image,
                                    LinearLayout layout) {
            this.position = position;
            this.image = image;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, a tap does nothing at all, not even the switch to the check
            // image.
            if (listener != null) {
                listener.onSelect(position);
                // image and layout are the views of the row as it was bound. The listener is
                // replaced on every unselected bind, so it targets the row's current views.
                image.setImageResource(R.drawable.yes_icon);
                layout.setClickable(false);
            }
        }
    }

    class ServiceViewHolder {
        private ImageView icon;
        private LinearLayout controllerLayout;
        private ImageView controllerImage;
        private TextView industryText;
    }

}
