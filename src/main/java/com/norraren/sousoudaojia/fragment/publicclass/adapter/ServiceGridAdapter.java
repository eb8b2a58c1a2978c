/*
 * Binds HomeClassifyinfoEntityGsonA entries to home_activity_item grid cells. Each cell shows the
 * item text and, when the entry has an image URL, an icon loaded through ImageLoader with
 * major_gray placeholders. Cells without an image hide the icon and centre the content; cells with
 * one use vertical centring. Display options are built only by the constructor that takes a list.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;

import java.util.List;

public class ServiceGridAdapter extends BaseAdapter {
	private List<HomeClassifyinfoEntityGsonA> items;
	private Context context;
	/**
	 * Stored by setSelectedIndex but not read by getView, so it does not change how cells look.
	 */
	private int selectedIndex = -1;

	public ServiceGridAdapter(List<HomeClassifyinfoEntityGsonA> items,
			Context context) {
		this.items = items;
		this.context = context;
		initOptions();
	}



	/**
	 * Leaves items, context and options null. getCount returns 0 until setItems is called, and
	 * getView needs a context, which only the other constructor sets.
	 */
	public ServiceGridAdapter() {

	}

	public void setSelectedIndex(int position){
		this.selectedIndex = position;
	}

	public List<HomeClassifyinfoEntityGsonA> getItems() {
		return items;
	}

	/**
	 * Does not notify, so the caller must refresh the grid after swapping lists.
	 */
	public void setItems(List<HomeClassifyinfoEntityGsonA> items) {
		this.items = items;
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

	/**
	 * Set only by initOptions, which runs in the two-argument constructor.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_activity_item, parent,false);
			holder = new ViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_img);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the gravity and the icon visibility, so a recycled cell never keeps
		// the previous cell's layout. A null or empty image URL counts as no image.
		if(TextUtils.isEmpty(items.get(position).getImage())){
			holder.itemLayout.setGravity(Gravity.CENTER);
			holder.imageView.setVisibility(View.GONE);
			holder.textView.setText(items.get(position).getItem());
		}else{
			holder.itemLayout.setGravity(Gravity.CENTER_VERTICAL);
			holder.imageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(items.get(position).getImage(), holder.imageView, options);
			holder.textView.setText(items.get(position).getItem());
		}


		// The click-state background is reapplied on every bind.
		convertView.setBackgroundResource(R.drawable.home_click_back);
		return convertView;
	}

	private void initOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.major_gray)
				.showImageOnFail(R.drawable.major_gray)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.major_gray)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();

	}

	class ViewHolder {
		LinearLayout itemLayout;
		ImageView imageView;
		TextView textView;
	}
}
