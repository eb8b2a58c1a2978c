/*
 * Shows MapHomeConfigModel icons in rounded image cells of a RecyclerView, with the first cell
 * kept blank. onCreateViewHolder inflates a MapSecondHolder, which finds its views once.
 * onBindViewHolder hides the content or loads the icon, then bindListeners attaches click and
 * long-click handlers. Those handlers forward to the MapItemListener given to setListener. The
 * list passed to the constructor is held and read directly.
 */
package com.norraren.sousoudaojia.newhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.newhome.model.MapHomeConfigModel;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.List;

public class MapSecondAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MapHomeConfigModel> items;
    public DisplayImageOptions options;
    public ImageLoader imageLoader;

    private MapItemListener listener;

    public void setListener(MapItemListener listener) {
        this.listener = listener;
    }

    public MapSecondAdapter(Context context, List<MapHomeConfigModel> items) {
        options = ImageOptionsFactory.createOptions();
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(
                R.layout.fragment_mapsecond_item, parent,
                //加载布局
                false);

        return new MapSecondHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // INVISIBLE keeps the first cell's space in the layout, where GONE would remove it, and no
        // image is loaded for that cell. Both branches set the visibility because holders are
        // recycled.
        if (position == 0) {
            ((MapSecondHolder) holder).container.setVisibility(View.INVISIBLE);
        } else {
            ((MapSecondHolder) holder).container.setVisibility(View.VISIBLE);
            imageLoader.displayImage(items.get(position).recom_icon, ((MapSecondHolder) holder).image, options);

        }
        bindListeners(holder);
    }

    /**
     * Takes getLayoutPosition at bind time and captures it in both handlers, which replace the
     * holder's earlier handlers on each bind. The long-click handler returns true, which consumes
     * the event, so no plain click follows it.
     */
    protected void bindListeners(RecyclerView.ViewHolder holder) {
        final int position = holder.getLayoutPosition();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listener.onItemLongClick(view, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed to the constructor directly.
        return items.size();
    }

    class MapSecondHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ZQImageViewRoundOval image;

        MapSecondHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.fragment_mapsecond_ll);
            image = (ZQImageViewRoundOval) itemView.findViewById(R.id.fragment_mapsecond_im);
            image.setType(1);
            // The radius 25 is passed as given, with no dp conversion.
            image.setRoundRadius(25);
        }
    }

    public interface MapItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
