/*
 * A list adapter where each row is a topic class, drawn in one of two ways. If the class's
 * comma-separated tags string is not blank, its tags become bordered chips in a TagFlowLayout
 * using the class's text colour, and its icon goes in tagIcon; otherwise a default layout shows
 * defaultText and the icon in defaultIcon. Each bind sets a new click handler on the row, which
 * passes the row position and its view holder to TagClickListener. Images load through Universal
 * Image Loader with driver_default as the placeholder for an empty address and on failure.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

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
import android.widget.RelativeLayout;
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

public class TopicTagAdapter2 extends BaseAdapter
{
    private Context context;
    /**
     * Kept by reference from the constructor or setTopicClasses.
     */
    private List<TopicClassEntity> topicClasses;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    /**
     * Used without a null check in ItemClickHandler, so it must be set before any row is tapped.
     */
    private TagClickListener itemClickListener;

    public TopicTagAdapter2(final Context context, final List<TopicClassEntity> topicClasses)
    {
        this.context = context;
        this.topicClasses = topicClasses;
        initDisplayOptions();
    }

    public void setItemClickListener(final TagClickListener listener)
    {
        itemClickListener = listener;
    }

    private void initDisplayOptions()
    {
        // driver_default is shown for an empty address and on failure; RGB_565 uses 2 bytes per
        // pixel, and images fade in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.driver_default).showImageOnFail(R.drawable.driver_default)
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build(); // 创建配置过得DisplayImageOption对象
    }

    public List<TopicClassEntity> getTopicClasses()
    {
        return topicClasses;
    }

    public void setTopicClasses(List<TopicClassEntity> topicClasses)
    {
        // Does not call notifyDataSetChanged, so the caller must refresh the view after replacing
        // the list.
        this.topicClasses = topicClasses;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount()
    {
        // A null list gives zero rows, which keeps getView from indexing into it.
        return topicClasses!=null?topicClasses.size():0;
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object getItem(int position)
    {
        // Assumes topicClasses is non-null, which holds for any position below getCount.
        return topicClasses.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.mytag_item,null);
            holder=new TagViewHolder();
            holder.flowLayout = (TagFlowLayout)convertView.findViewById(R.id.id_flowlayout);
            holder.tagText = (TextView)convertView.findViewById(R.id.mytag_tv);
            holder.tagIcon = (ImageView)convertView.findViewById(R.id.my_tag_img);
            holder.defaultIcon = (ImageView)convertView.findViewById(R.id.my_tag_img1);
            holder.tagLayout = (RelativeLayout) convertView.findViewById(R.id.ll_interest);
            holder.defaultLayout = (RelativeLayout)convertView.findViewById(R.id.ll_interest1);
            holder.defaultText = (TextView) convertView.findViewById(R.id.mytag_tv1);
            holder.topDivider = convertView.findViewById(R.id.mytag_view1);
            holder.bottomDivider = convertView.findViewById(R.id.mytag_view2);
            convertView.setTag(holder);
        }else{
            holder=(TagViewHolder) convertView.getTag();
        }

        // The top divider shows on every row except the last; the bottom divider is hidden on all
        // rows.
        if(position !=topicClasses.size()-1){
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.GONE);
        }else{
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // 绑定数据

        bindTags(topicClasses.get(position).getTags(), holder, position);

        // 绑定响应事件
        convertView.setOnClickListener(new ItemClickHandler(0,position, holder));
        return convertView;
    }

    public void bindTags(String tags, TagViewHolder holder,int position) {

        // Blankness is tested on the trimmed string, but the split uses the untrimmed one: "a, b"
        // gives the chips "a" and " b", and "a,b," gives two chips because split drops trailing
        // empty strings.
        if(!TextUtils.isEmpty(topicClasses.get(position).getTags().trim())) {
            holder.flowLayout.setAdapter(new TagAdapter<String>(tags.split(",")) {
                @Override
                public View getView(FlowLayout parent, int tagPosition, String s) {
                    // These visibility switches run once per chip, when the flow layout asks for a
                    // chip view; a tags string such as "," splits into no elements, so they do not
                    // run for that row.
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.defaultLayout.setVisibility(View.GONE);
                    holder.tagText.setVisibility(View.GONE);
                    holder.flowLayout.setVisibility(View.VISIBLE);
                    final TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_tv_item, holder.flowLayout, false);
                    // mutate() gives this chip its own drawable, so changing its colour does not
                    // alter other views built from the same background resource; the cast requires
                    // tag_tv_item's background to be a GradientDrawable.
                    final GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
                    drawable.setColor(Color.parseColor("#ffffff"));
                    // The stroke is 2 pixels wide; Color.parseColor throws
                    // IllegalArgumentException if the textcolor string is not a colour it can
                    // parse.
                    drawable.setStroke(2, Color.parseColor(topicClasses.get(position).getTextcolor()));
                    tv.setTextColor(Color.parseColor(topicClasses.get(position).getTextcolor()));
                    // The same icon address is loaded once for each chip in the row.
                    imageLoader.displayImage(topicClasses.get(position).getIconName(), holder.tagIcon, displayOptions);
                    tv.setText(s);
                    return tv;
                }
            });
        }else {

            // Blank tags switch the row to the default layout and hide the tag layout, so a
            // recycled row never shows both layouts.
            holder.tagLayout.setVisibility(View.GONE);
            holder.defaultLayout.setVisibility(View.VISIBLE);
            holder.defaultText.setText(topicClasses.get(position).getDefaultText());
            imageLoader.displayImage(topicClasses.get(position).getIconName(),holder.defaultIcon,displayOptions);
        }
    }

    /**
     * Rows are always created with type 0, and only type 0 passes the click on.
     */
    private class ItemClickHandler implements View.OnClickListener {
        private int type;
        private int position;
        private TagViewHolder holder;
        public ItemClickHandler(int type,int position, TagViewHolder holder)
        {
            this.type = type;
            this.position = position;
            this.holder = holder;
        }
        @Override
        public void onClick(View v){
            if(type == 0){
                itemClickListener.onTagClick(position, holder);
            }
        }
    }

    /**
     * Public so that TagClickListener implementations can receive it; its fields are
     * package-private.
     */
    public class TagViewHolder
    {
        TagFlowLayout flowLayout;
        ImageView tagIcon;
        ImageView defaultIcon;
        TextView tagText;
        TextView defaultText;
        RelativeLayout defaultLayout;
        RelativeLayout tagLayout;
        View topDivider;
        View bottomDivider;
    }

    public interface TagClickListener
    {
        /**
         * Receives the row position and that row's holder, so the receiver can reach the row's
         * views directly.
         */
        void onTagClick(int position, TagViewHolder holder);
    }
}
