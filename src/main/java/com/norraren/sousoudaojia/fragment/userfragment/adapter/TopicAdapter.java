/*
 * Lists topic classes, each with an icon loaded through Universal Image Loader, a set name, and
 * either a single default text line or a flow of tag chips. An entity whose tags string is
 * non-empty gets a TagFlowLayout built from the comma-separated tags. Each chip is outlined and
 * coloured with the entity's text colour; otherwise the plain title line shows. setSelected stores
 * an index and a tag and redraws, and getSelectedIndex returns the stored index.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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
import com.norraren.sousoudaojia.entity.TopicClassEntity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private int selectedIndex = -1;
	private String selectedTag;
	private Context context;
	private List<TopicClassEntity> topics;
	/**
	 * The loader singleton; Universal Image Loader requires it to be initialised before
	 * displayImage is called.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public TopicAdapter(Context context) {
		super();
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		//设置显示的optionns
		initDisplayOptions();
	}
	
	private void initDisplayOptions(){
		// Missing or failed icons fall back to the default image; bitmaps are cached on disk and
		// in memory, scaled exactly to the target view, decoded as RGB_565 (2 bytes per pixel
		// rather than 4), rotated per EXIF data, and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.driver_default)
	            .showImageOnFail(R.drawable.driver_default)
	            .cacheOnDisk(true)
	            .cacheInMemory(true)
	            //图片按目标尺寸缩放
	            .imageScaleType(ImageScaleType.EXACTLY)
	            .bitmapConfig(Bitmap.Config.RGB_565)
	            .considerExifParams(true)
	            //设置显示动画
	            .displayer(new FadeInBitmapDisplayer(300))
	            .build();
	}
	/**
	 * 获取当前选定的index
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelected(int selectedIndex, String tag) {
		this.selectedIndex = selectedIndex;
		this.selectedTag = tag;
		// Both values are stored before the redraw.
		notifyDataSetChanged();
	}
	
	public List<TopicClassEntity> getTopics() {
		return topics;
	}

	public void setTopics(List<TopicClassEntity> topics) {
		this.topics = topics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topics != null ? topics.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class TopicViewHolder {
		View rootView;
		TextView setNameTv;
		TextView titleTv;// 属于哪个专题的标签
		ImageView topicImg;
		ImageView rightImg;
		TagFlowLayout flowLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		if (convertView == null) {
			holder = new TopicViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_topic_item, null);
			holder.topicImg = (ImageView) convertView
					.findViewById(R.id.id_topic_img);
			holder.setNameTv = (TextView) convertView
					.findViewById(R.id.set_name_title);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.topic_title);
			holder.rightImg = (ImageView) convertView
					.findViewById(R.id.right_img);
			// Hidden once when the row is created; no bind path shows it again, so it stays hidden
			// in recycled rows too.
			holder.rightImg.setVisibility(View.GONE);
			holder.flowLayout = (TagFlowLayout) convertView
					.findViewById(R.id.id_flowlayout);
			holder.rootView = convertView.findViewById(R.id.id_view);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		TopicClassEntity entity = topics.get(position);
		// Null or empty tags show the default text, and anything else shows the tag flow; each
		// branch sets both views' visibility so a recycled row switches cleanly.
		if(TextUtils.isEmpty(entity.getTags()) || entity.getTags() == null){
			holder.setNameTv.setText(entity.getSet_name());
			holder.titleTv.setVisibility(View.VISIBLE);
			holder.flowLayout.setVisibility(View.GONE);
			holder.titleTv.setText(entity.getDefaultText());
		}else{
			holder.titleTv.setVisibility(View.GONE);
			holder.setNameTv.setText(entity.getSet_name());
			holder.flowLayout.setVisibility(View.VISIBLE);
			bindTags(holder.flowLayout, entity);
		}
		if(position == (topics.size() - 1)){
			holder.rootView.setVisibility(View.GONE);
		}else{
			holder.rootView.setVisibility(View.GONE);
		}
		// An empty icon URI shows the default image, as set in the display options.
		imageLoader.displayImage(topics.get(position).getIconName(), holder.topicImg,displayOptions);
		return convertView;
	}

	private void bindTags(final TagFlowLayout flowLayout,
			final TopicClassEntity entity) {
		// split keeps empty middle entries but drops trailing ones, so "a,,b" gives three chips
		// with the middle one empty, and "a,b," gives two.
		TagAdapter<String> adapter = new TagAdapter<String>(
				entity.getTags().split(",")) {
			@Override
			public View getView(FlowLayout parent,
					int position, String s) {
				// Inflated against the flow layout with attachToRoot false, so the chip gets that
				// layout's params without being added here.
				TextView tv = (TextView) LayoutInflater.from(context).inflate(
						R.layout.tag_tv_item, flowLayout, false);
				// mutate gives this chip its own drawable state, so the colour and stroke set
				// below do not affect other chips that share the same background resource.
				GradientDrawable gd = (GradientDrawable) tv.getBackground().mutate();
				gd.setColor(Color.parseColor("#ffffff"));
				// The corner radius is 5 dp converted to pixels.
				gd.setCornerRadius(ScreenUtil.dip2px(context, 5.0F));
				// The stroke width is 2 raw pixels, and the text colour string must be one
				// Color.parseColor accepts, such as "#ff6600"; otherwise it throws
				// IllegalArgumentException.
				gd.setStroke(2, Color.parseColor(entity.getTextcolor()));
				tv.setTextColor(Color.parseColor(entity.getTextcolor()));
				tv.setText(s);
				return tv;
			}

		};
		// A new TagAdapter is built on every bind, so a recycled row's chips are replaced with
		// this entity's tags.
		flowLayout.setAdapter(adapter);
	}
}
