/*
 * Shows a list of image URLs as rounded-corner pictures in an AdapterView. The owner hands over
 * the URLs with setImageUrls, which also triggers a refresh. getCount then reports the list size,
 * and getView loads each URL into a recycled row through the shared Universal Image Loader
 * instance, using display options built once in the constructor.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundedImagView;

import java.util.List;

public class ContractPictureAdapter extends BaseAdapter {
    /**
     * ImageLoader.getInstance returns the process-wide loader, so it must already be configured
     * before the first displayImage call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private List<String> imageUrls;
    private Context context;

    private class ViewHolder{
        RoundedImagView imageView; //展示图片
    }

    public ContractPictureAdapter(Context context) {
        this.context = context;
        // Runs after context is stored, because the corner radius is converted from dp with this
        // context.
        initDisplayOptions();
    }

    /**
     * 设置图片地址
     * @param imageUrls
     */
    public void setImageUrls(List<String> imageUrls) {
        // Only the reference is kept, so later edits to the caller's list show up only after
        // another notifyDataSetChanged.
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    private void initDisplayOptions() {
        // Images are cached in memory and on disk, scaled exactly to the view and decoded as
        // RGB_565 (2 bytes per pixel, no alpha). Corners are rounded with an 8 dp radius,
        // converted to pixels by ScreenUtil.dpToPx.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.dpToPx(context, 8.0F))).build();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0, so no row is requested before URLs are set.
        return (imageUrls != null && imageUrls.size()> 0) ? imageUrls.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_distribution_details, null);
            holder = new ViewHolder();
            holder.imageView = (RoundedImagView)view.findViewById(R.id.distributionDetailsItemImageView);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // This is set on every bind, so recycled rows also get the software layer before the image
        // is drawn.
        holder.imageView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        imageLoader.displayImage(imageUrls.get(i), holder.imageView, displayOptions);
        return view;
    }
}
