/*
 * Feeds an ExpandableListView from two parallel lists. groups holds one ItemData per header, and
 * children holds, at the same index, the ItemData rows under that header. Group rows show an arrow
 * that reflects expansion, an optional type icon loaded through ImageLoader, a name and a number.
 * Child rows show only getContent. Both lists are fixed at construction and must stay aligned,
 * because getChildrenCount, getChild and getChildView all index children by group position.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.ItemData;

import java.util.List;

public class GroupedExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ItemData> groups;
    /**
     * Needs at least as many inner lists as there are groups. A null inner list would throw in
     * getChildrenCount.
     */
    private List<List<ItemData>> children;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public GroupedExpandableAdapter(Context context, List<ItemData> groups, List<List<ItemData>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        initOptions();
    }

    private void initOptions() {
        // No loading placeholder is set. Only an empty URL or a failed load shows major_gray.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.major_gray)
                .showImageOnFail(R.drawable.major_gray)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

    }

    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return childPosition;
    }

    /**
     * Ids are positions, so they stay stable only while neither list is reordered.
     */
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A new view is inflated on every call and the recycled view is ignored, so no state carries
     * over between rows. isExpanded picks the arrow icon.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewgroup) {
        View ll = LayoutInflater.from(context).inflate(R.layout.group, null);
        ImageView iv = (ImageView) ll.findViewById(R.id.groupIcon);
        if (isExpanded) {
            iv.setImageResource(R.drawable.btn_browser2);
        } else {
            iv.setImageResource(R.drawable.btn_browser);
        }
        ImageView iv_type = (ImageView) ll.findViewById(R.id.groupIcon_type);
        TextView tv = (TextView) ll.findViewById(R.id.groupto);
        TextView num = (TextView) ll.findViewById(R.id.num);
        // The icon is made visible only when there is a URL. Because the view was just inflated,
        // it otherwise keeps the layout's default visibility.
        if (groups.get(groupPosition).getImg() != null) {
            iv_type.setVisibility(View.VISIBLE);
            imageLoader.displayImage(groups.get(groupPosition).getImg(), iv_type, options);
        }
        // A null name or number leaves the layout's default text in place.
        if (groups.get(groupPosition).getName() != null) {
            tv.setText(groups.get(groupPosition).getName());
        }
        if (groups.get(groupPosition).getNumber() != null) {
            num.setText(groups.get(groupPosition).getNumber());
        }


        return ll;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewgroup) {
        // Inflated fresh on every call, like the group rows, so no text from another child carries
        // over.
        View ll = LayoutInflater.from(context).inflate(R.layout.child, null);
        TextView tv = (TextView) ll.findViewById(R.id.childto);
        tv.setText(children.get(groupPosition).get(childPosition).getContent());
        return ll;
    }

    /**
     * Returning true lets child click listeners fire for every row.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
