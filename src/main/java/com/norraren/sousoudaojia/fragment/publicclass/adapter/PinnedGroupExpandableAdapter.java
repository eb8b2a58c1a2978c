/*
 * Feeds a PinnedHeaderExpandableListView. Group rows show an ItemData's image, name and number,
 * and child rows show an ItemData's content. children runs parallel to groups: children.get(i)
 * holds the rows under groups.get(i). Besides the expandable-list callbacks, it serves the list
 * view's PinnedHeaderAdapter calls. getHeaderState reports whether the pinned header is hidden,
 * shown or being pushed, configureHeader fills the header for a group, and the expanded-state pair
 * records a number per group. The constructor keeps the list view so getHeaderState can ask
 * whether a group is expanded.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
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
import com.norraren.sousoudaojia.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * @Description 分组标题可吸顶的ExpandableListView适配器
 */
public class PinnedGroupExpandableAdapter extends BaseExpandableListAdapter implements
        PinnedHeaderExpandableListView.PinnedHeaderAdapter {
    // 定义数据属性
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for group icons in getGroupView; configureHeader loads its image without these options.
     */
    private DisplayImageOptions imageOptions;
    /**
     * Needs one inner list per group, because getChildrenCount and getChild index it with the
     * group position.
     */
    private List<List<ItemData>> children;
    private List<ItemData> groups;
    private Context context;
    private PinnedHeaderExpandableListView listView;
    private LayoutInflater inflater;
    /**
     * Maps a group position to the header state passed to setGroupExpandedState. A position that was
     * never set reads back as 0.
     */
    private SparseIntArray groupStates = new SparseIntArray();

    /**
     * Both lists are kept by reference, not copied.
     */
    public PinnedGroupExpandableAdapter(List<List<ItemData>> children,List<ItemData> groups, Context context,
                                        PinnedHeaderExpandableListView listView) {
        this.groups = groups;
        this.children = children;
        this.context = context;
        this.listView = listView;
        inflater = LayoutInflater.from(this.context);
        initImageOptions();
    }

    /**
     * 初始化图片加载相关配置
     */
    private void initImageOptions() {
        // major_gray is shown while an image loads, for an empty URI and after a failed decode.
        imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.major_gray)
                .showImageOnFail(R.drawable.major_gray) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .showImageOnLoading(R.drawable.major_gray) // 设置图片在下载期间显示的图片
                .displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
                .build(); // 构建完成
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group id is 0, and hasStableIds returns false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled child row only has its text replaced.
        if (convertView == null) {
            convertView = createChildView();
        }

        TextView childTextView = ((TextView) convertView.findViewById(R.id.childto));
        childTextView.setText(children.get(groupPosition).get(childPosition).getContent());

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition must be below children.size(), or get throws IndexOutOfBoundsException.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createGroupView();
        }
        View mLayout;
        mLayout = LayoutInflater.from(context).inflate(R.layout.layout_main, null);
        // The groupIcon image shows the expand state: btn_browser2 when the group is expanded,
        // btn_browser when it is collapsed.
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.groupIcon);
        PinnedHeaderExpandableListView expandableList = (PinnedHeaderExpandableListView) mLayout.findViewById(R.id.explistview);

        if (isExpanded) {
            expandableList.setDividerHeight(context.getResources().getColor(R.color.gray_black));
            iconImageView.setImageResource(R.drawable.btn_browser2);

        } else {
            expandableList.setDividerHeight(context.getResources().getColor(R.color.gray_black));
            iconImageView.setImageResource(R.drawable.btn_browser);
        }
        ImageView groupIcon = (ImageView) convertView.findViewById(R.id.groupIcon_type);
        TextView groupTextView = (TextView) convertView.findViewById(R.id.groupto);
        TextView childTextView = (TextView) convertView.findViewById(R.id.num);
        // A null field is cleared, so a recycled group view does not keep that field's value
        // from the group it displayed before.
        if (groups.get(groupPosition).getImg() != null) {
            groupIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(groups.get(groupPosition).getImg(), groupIcon, imageOptions);
        } else {
            // A null URI makes the loader show the major_gray empty-URI image in place of any
            // earlier group's icon.
            imageLoader.displayImage(null, groupIcon, imageOptions);
        }
        if (groups.get(groupPosition).getName() != null) {
            groupTextView.setText(groups.get(groupPosition).getName());
        } else {
            groupTextView.setText("");
        }
        if (groups.get(groupPosition).getNumber() != null) {
            childTextView.setText(groups.get(groupPosition).getNumber());
        } else {
            childTextView.setText("");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildView() {
        return inflater.inflate(R.layout.child, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.group, null);
    }

    // 返回吸顶标题的状态：2 被推上去，0 隐藏，1 显示
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // childPosition -1 stands for the group row itself. With 3 children, childPosition 2 gives
        // 2, and -1 on a collapsed group gives 0; childPosition 0 or -1 on an expanded group gives
        // 1. With 0 children, -1 equals totalChildCount - 1, so it returns 2 before the collapsed
        // check is reached.
        int totalChildCount = getChildrenCount(groupPosition);
        if (childPosition == (totalChildCount - 1)) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Name and number are set as they are, so a null shows as empty text in the header.
        String groupData = groups.get(groupPosition).getName();
        String childdata = groups.get(groupPosition).getNumber();
        ImageView groupIcon = (ImageView) header.findViewById(R.id.groupIcon_type);
        // Without an options argument the loader uses its default display options, not
        // imageOptions.
        imageLoader.displayImage(groups.get(groupPosition).getImg(), groupIcon);
        ((TextView) header.findViewById(R.id.groupto)).setText(groupData);
        ((TextView) header.findViewById(R.id.num)).setText(childdata);

    }

    @Override
    public void setGroupExpandedState(int groupPosition, int state) {
        // Replaces any earlier state for that group; the value is stored just as the list view
        // passes it.
        groupStates.put(groupPosition, state);
    }

    @Override
    public int getGroupExpandedState(int groupPosition) {
        if (groupStates.indexOfKey(groupPosition) >= 0) {
            return groupStates.get(groupPosition);
        }
        return 0;
    }
}
