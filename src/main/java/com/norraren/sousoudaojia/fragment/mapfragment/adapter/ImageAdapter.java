/*
 * Shows one remote image per ActionBean row through Universal Image Loader, recycling row views
 * with a holder. The display options are built once in the constructor and reused for every row,
 * and each image is loaded from its bean's URL.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.ActionBean;

import java.util.List;

public class ImageAdapter extends BaseAdapter{
	private List<ActionBean> items;
	private Context context;
	/**
	 * This is the loader's shared singleton; it must already be initialised with a configuration,
	 * or displayImage throws.
	 */
	private ImageLoader imageLoader=ImageLoader.getInstance();
	private DisplayImageOptions options;
	public ImageAdapter(List<ActionBean> items, Context context) {
		this.items = items;
		this.context = context;
		initOptions();
	}
	
	private void initOptions(){
		// The error icon also serves as the loading placeholder and as the image for an empty URI.
		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four. They are scaled to the view, with EXIF rotation applied, and fade
		// in over 300 ms.
		options=new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_error)
		.showImageOnFail(R.drawable.icon_error)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.considerExifParams(true)
		.showImageOnLoading(R.drawable.icon_error)
		.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.centerofaction_item, null);
			holder= new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.centerofactio_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled ImageView is given the new row's URL, so the loader replaces whatever image
		// that view showed before.
		imageLoader.displayImage(items.get(position).getImageUrl(), holder.image, options);
		return convertView;
	}

	private class ViewHolder{
		ImageView image;
	}
}
