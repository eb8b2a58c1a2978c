/*
 * List adapter for gift certificate rows, each showing an image, content text and time from a
 * MyGifModel. getCount and getItem read the list without a null check, so setGifs needs to supply
 * a list before the adapter is attached. Images go through the shared ImageLoader with
 * liquan_default standing in while loading, for an empty URI and on failure. Only rows after the
 * first show their top line.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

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
import com.norraren.sousoudaojia.model.MyGifModel;

import java.util.List;

/**
 *  类的介绍:礼券列表适配器
 *  
 */
public class GifCertificateAdapter extends BaseAdapter {
	
	private List<MyGifModel> gifs;
	private Context context;
	/**图片展示配置**/
	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public GifCertificateAdapter(Context context) {
		this.context = context;
		
		initDisplayOptions();
	}
	
	public void setGifs(List<MyGifModel> gifs) {
		// Only stores the list; it does not call notifyDataSetChanged, so the caller has to
		// refresh the view.
		this.gifs = gifs;
	}
	
	private void initDisplayOptions() {
		
		// Uses liquan_default for loading, empty URI and failure states, with memory and disk
		// caching, exact scaling, RGB_565 decoding and a 300 ms fade-in.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.liquan_default)
				.showImageOnFail(R.drawable.liquan_default).cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.showImageOnLoading(R.drawable.liquan_default)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public int getCount() {
		return gifs.size();
	}

	@Override
	public Object getItem(int position) {
		return gifs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GifViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.mygiftcertificate_item, null);
			holder = new GifViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.my_gif_img);
			holder.content = (TextView) convertView.findViewById(R.id.my_gif_content);
			holder.time = (TextView) convertView.findViewById(R.id.my_gif_time);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.my_gif_right_img);
			holder.divider = convertView.findViewById(R.id.my_gif_right_jianju);
			holder.topLine = convertView.findViewById(R.id.my_xian_top);
			
			convertView.setTag(holder);
		}else {
			holder = (GifViewHolder) convertView.getTag();
		}
		
		// Both branches set visibility because a view recycled from row 0 would otherwise keep its
		// line hidden.
		if(position == 0){
			holder.topLine.setVisibility(View.GONE);
		}else {
			holder.topLine.setVisibility(View.VISIBLE);
		}
		// Loading is skipped when the big image URL is null, and the default image is shown.
		if(gifs.get(position).getBig_image_url()!=null){
			imageLoader.displayImage(gifs.get(position).getBig_image_url(),
					holder.image, displayOptions);
		}else {
			// Cancels any load still pending for this recycled ImageView from an earlier row, so a
			// late result does not replace the default image.
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.liquan_default);
		}
		holder.content.setText(gifs.get(position).getContext());
		holder.time.setText(gifs.get(position).getTime());
		return convertView;
	}
	
	private class GifViewHolder{
		ImageView image;
		TextView content;
		TextView time;
		ImageView rightImage;
		View divider;
		View topLine;
	}

}
