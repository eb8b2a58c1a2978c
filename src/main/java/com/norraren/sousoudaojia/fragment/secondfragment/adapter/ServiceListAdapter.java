/*
 * Shows second-level service categories as rows with a title and an arrow. The row whose index
 * equals selectedPosition expands into a nested grid of third-level services. A click on a row
 * only reports its position and grid to the OnExpandListener. Expansion changes only through
 * setSelectedPosition and setThirdServices, and each of them refreshes the list. When the expanded
 * row binds, a new ServiceAdapter fills its grid, and selections in that grid come back through
 * onSelect to the OnSubItemClickListener.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.norraren.sousoudaojia.entity.SecondServiceEntity;
import com.norraren.sousoudaojia.entity.ThreeServiceEntity;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.List;

/**
 * 服务列表适配器 布局为 gridview
 */

public class ServiceListAdapter extends BaseAdapter implements ServiceAdapter.OnSelectListener {

    //父布局绑定的数据
    private List<SecondServiceEntity> secondServices;
    //子布局绑定的数据
    private List<ThreeServiceEntity> thirdServices;

    private OnExpandListener expandListener;
    private OnSubItemClickListener subItemClickListener;

    private LayoutInflater inflater;

    private Context context;

    /**
     * -1 matches no row index, so every row starts collapsed.
     */
    private int selectedPosition = -1;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions displayOptions;


    /**
     * The inflater is built once from the context and reused for every row.
     */
    public ServiceListAdapter(Context context) {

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

    public void setOnExpandListener(OnExpandListener listener) {

        expandListener = listener;
    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {

        this.subItemClickListener = listener;

    }


    /**
     * Pass -1 to collapse every row. Any other value expands the row with that index on the next
     * bind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    /**
     * These entries fill only the grid of the row at selectedPosition. The refresh makes that row
     * rebuild its grid with the new list.
     */
    public void setThirdServices(List<ThreeServiceEntity> threeServices) {

        this.thirdServices = threeServices;

        notifyDataSetChanged();
    }

    public List<ThreeServiceEntity> getThirdServices() {
        return thirdServices;
    }

    public void setSecondServices(List<SecondServiceEntity> secondServices) {

        this.secondServices = secondServices;

        notifyDataSetChanged();
    }

    public interface OnSubItemClickListener {

        void onSubItemClick(int position);

    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return secondServices != null ? secondServices.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return secondServices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        EditServiceViewHolder holder;

        // A new row is inflated and its title, arrow and grid are stored in a holder in the tag. A
        // recycled row reuses its holder.
        if (view == null) {

            holder = new EditServiceViewHolder();

            view = inflater.inflate(R.layout.adapter_edit_service, null);

            holder.titleText = (TextView) view.findViewById(R.id.industry_tv);

            holder.arrowIcon = (ImageView) view.findViewById(R.id.right_icon);

            holder.gridView = (MyGridView) view.findViewById(R.id.gridview);

            view.setTag(holder);

        } else {

            holder = (EditServiceViewHolder) view.getTag();
        }

        SecondServiceEntity entity = secondServices.get(i);

        // A null entity skips the title update, leaving the text from the view's earlier use.
        if (entity != null) {

            holder.titleText.setText(entity.getItem());
        }

        // Rebound every time with this row's index and grid, so a recycled view reports the row it
        // now shows.
        view.setOnClickListener(new ExpandClickListener(i, holder.gridView));


        //根据变量判断是否打开子类布局
        if (selectedPosition == i) {

            //获取子布局绑定的数据
            if (thirdServices != null && thirdServices.size() > 0) {

                // A fresh ServiceAdapter is built on every bind of the selected row, with this
                // adapter as its select listener, so selections in the grid pass through onSelect.
                ServiceAdapter serviceAdapter = new ServiceAdapter(context);
                serviceAdapter.setOnSelectListener(this);
                holder.gridView.setAdapter(serviceAdapter);
                serviceAdapter.setEntities(thirdServices);

                holder.gridView.setVisibility(View.VISIBLE);
            }
            // A null or empty thirdServices skips the grid setup but still shows the up arrow.
            holder.arrowIcon.setImageResource(R.drawable.edit_up_icon);
        } else {
            // Every row except the selected one hides its grid and shows the down arrow, undoing
            // any earlier expansion of a recycled view.
            holder.gridView.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.edit_down_icon);
        }

        return view;
    }

    public interface OnExpandListener {

        void onExpand(int position, MyGridView gridView);
    }

    /**
     * position is whatever ServiceAdapter reports. With no listener registered, the selection is
     * dropped.
     */
    @Override
    public void onSelect(int position) {
        //将子项的选择通过回调传递给上层调用方
        if (subItemClickListener != null)
            subItemClickListener.onSubItemClick(position);
    }

    class EditServiceViewHolder {

        private TextView titleText;
        private ImageView arrowIcon;
        private MyGridView gridView;

    }

    /**
     * Captures the row index and that row's grid at bind time.
     */
    private class ExpandClickListener implements View.OnClickListener {

        private int position;

        private MyGridView gridView;

        public ExpandClickListener(int position, MyGridView gridView) {

            this.position = position;

            this.gridView = gridView;

        }

        @Override
        public void onClick(View view) {

            if (expandListener != null)

                expandListener.onExpand(position, gridView);
        }
    }

}
