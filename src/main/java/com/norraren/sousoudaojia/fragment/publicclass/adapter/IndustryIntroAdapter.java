/*
 * List adapter for industry introduction entries; each row shows an image loaded from the entity's
 * image URL and the entity's content text. The constructor takes the list and context and builds
 * the display options once. getCount and getItem read the list directly. Rows reuse views through
 * an IntroViewHolder stored in the view tag, and each bind logs the image path at error level
 * before loading.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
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
import com.norraren.sousoudaojia.entity.IndustryIntroductionEntity;

import java.util.List;

public class IndustryIntroAdapter extends BaseAdapter {
	
	private Context context;
	private List<IndustryIntroductionEntity> entities;
	/**图片展示配置**/
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public IndustryIntroAdapter(List<IndustryIntroductionEntity> entities, Context context) {
		this.entities = entities;
		this.context = context;
		initDisplayOptions();
	}
	
	/**
	 * 功能描述：初始化图片选项
	 * @methodsName：initDisplayOptions
	 * @return void
	 */
	private void initDisplayOptions() {

		// major_gray is used while loading, for an empty URI and on failure; images are cached in
		// memory and on disk, scaled exactly and decoded as RGB_565, which uses half the bytes per
		// pixel of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.major_gray)
				.showImageOnFail(R.drawable.major_gray).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.showImageOnLoading(R.drawable.major_gray)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		return entities.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		IntroViewHolder holder;
		
		if(null == convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.industryintroduction_item, null);
			holder = new IntroViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.industryintroduction_item_img);
			holder.text = (TextView) convertView.findViewById(R.id.industryintroduction_item_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (IntroViewHolder) convertView.getTag();
		}
		Log.e("whh", "图片的路径："+entities.get(position).getImage());
		// Loads on every bind, including for recycled views, so the ImageView always ends up
		// showing this row's image; a null URL falls back to major_gray through
		// showImageForEmptyUri.
		imageLoader.displayImage(entities.get(position).getImage(), holder.image, displayOptions);
		holder.text.setText(entities.get(position).getContent());
		return convertView;
	}
	
	private class IntroViewHolder{
		ImageView image;
		TextView text;
	}

}
