/*
 * Shows a grid of images whose URLs come from the list passed to the constructor. Each image is
 * loaded into a recycled cell through the shared image loader, with options from
 * ImageOptionsFactory.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	public DisplayImageOptions displayOptions = ImageOptionsFactory.createDisplayOptions();

	public PictureGridAdapter(Context context,List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list given to the constructor must be non-null, since its size is read directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Cells are told apart only by position: getItem returns null and getItemId returns 0 for
		// every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PictureHolder holder = null;
		if (view == null) {
			holder = new PictureHolder();
			view = LayoutInflater.from(context).inflate(R.layout.picture_array_item, null);
			holder.pictureView = (ImageView) view.findViewById(R.id.picture_array_item_image);
			view.setTag(holder);
		} else {
			holder = (PictureHolder) view.getTag();
		}

		// displayImage runs on every bind, so a recycled cell is given the URL of its new
		// position.
		ImageLoader.getInstance().displayImage(items.get(position), holder.pictureView, displayOptions);
			return view;
	}

	class PictureHolder {
		ImageView pictureView;
	}

}
