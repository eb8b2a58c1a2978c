/*
 * Lists topic categories, each with an icon loaded by URL and either a plain default text or a row
 * of coloured tags. setTopics supplies the entities and redraws. getView reuses views through a
 * holder and chooses tags or text by whether the entity's tags string is empty. It also hides the
 * divider under the last row and loads the icon. bindTags splits the comma-separated tags and
 * gives the flow layout a TagAdapter whose tag views take the entity's background and text
 * colours.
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
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

/**
 * 专题分类适配器
 *
 */
public class TopicClassAdapter extends BaseAdapter {

	private Context context;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Stays -1 until setSelected is called.
	 */
	private int selectedPosition = -1;//当前选择的位置
	private List<TopicClassEntity> topics;
	private String selectedTag;//选中的标签
	
	public TopicClassAdapter(Context context) {
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		initDisplayOptions();
	}
	
	private void initDisplayOptions() {
		// No loading placeholder is set; driver_default shows only for an empty URI or a failed
		// load.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.driver_default).showImageOnFail(R.drawable.driver_default)
				.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * Stores the position and tag together and redraws the list.
	 */
	public void setSelected(int position,String tagSelect) {
		this.selectedPosition = position;
		this.selectedTag=tagSelect;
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

	@Override
	public View getView(int position, View view, ViewGroup group) {
		TopicClassHolder holder = null;
		if(view == null) {
			holder = new TopicClassHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_topic_item, null);
			holder.iconView = (ImageView) view.findViewById(R.id.id_topic_img);
			holder.titleText = (TextView) view.findViewById(R.id.topic_title);
			holder.tagLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
			holder.divider=view.findViewById(R.id.id_view);
			view.setTag(holder);
		} else {
			holder = (TopicClassHolder) view.getTag();
		}

			// topics must be set by now; TextUtils.isEmpty treats null and "" alike, and both show
			// the default text.
			TopicClassEntity topic = topics.get(position);

			final String tags = topic.getTags();

			if(!TextUtils.isEmpty(tags)){
				holder.titleText.setVisibility(View.GONE);
				holder.tagLayout.setVisibility(View.VISIBLE);
				//绑定分类标签
				bindTags(holder.tagLayout, topic);
			}else {
				holder.titleText.setVisibility(View.VISIBLE);
				holder.tagLayout.setVisibility(View.GONE);
				holder.titleText.setText(topic.getDefaultText());
			}

       // With 5 topics, row 4 hides its divider and rows 0 to 3 show it; both branches are needed
       // because views are recycled.
       if(position == topics.size()-1){
		holder.divider.setVisibility(View.GONE);
	   }else{
	   holder.divider.setVisibility(View.VISIBLE);
	   }

		//显示图标
		imageLoader.displayImage(topics.get(position).getIconName(), holder.iconView, displayOptions);
		return view;
	}

	class TopicClassHolder {
		View divider;
		TextView titleText;
		ImageView iconView;
		TagFlowLayout tagLayout;
	}
	
	/**
	 * 绑定标签
	 */
	private void bindTags(TagFlowLayout tagLayout, TopicClassEntity topic) {
		//分隔标签
		String[] tags = topic.getTags().split(",");
		// Splitting "a,b,c" gives three tags, and "a,,b" gives three with an empty middle one,
		// because String.split keeps inner empty strings and drops trailing ones.
		final TopicClassEntity entity=topic;
		// A new TagAdapter is set on each bind, replacing the one a recycled row had for its
		// earlier topic.
		tagLayout.setAdapter(new TagAdapter<String>(tags) {
			
			@Override
			public View getView(FlowLayout parent, int position, String tagName) {
				TextView tagView = (TextView) LayoutInflater.from(context)
						.inflate(R.layout.tag_tv_item, tagLayout, false);
				// mutate gives this view its own drawable state, so setting its colour does not
				// change other views using the same background resource; the cast needs that
				// background to be a GradientDrawable.
				GradientDrawable bgDrawable= (GradientDrawable) tagView.getBackground().mutate();
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
				// IllegalArgumentException for a string it cannot parse.
				bgDrawable.setColor(Color.parseColor(entity.getBgcolor()));//背景颜色
				tagView.setTextColor(Color.parseColor(entity.getTextcolor()));//字体颜色
				tagView.setText(tagName);
				return tagView;
			}
		});
	}
}
