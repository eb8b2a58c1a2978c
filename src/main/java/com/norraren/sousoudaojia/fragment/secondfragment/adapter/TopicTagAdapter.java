/*
 * Lists SendVideoTypeInfo rows, one of which can be expanded to show its comma-separated tags in a
 * TagFlowLayout. A row tap only reports the position and tag layout to TagSelectListener; the
 * expanded row changes only through setExpandedPosition. Binding the expanded row resets the
 * selection state and builds a fresh TypeTagAdapter. Tapping a tag toggles it, updates a running
 * count, and flags the matching entry in the type's topic list. selectedTags holds the type's
 * class id while at least one tag is on, and getDetails returns the flagged topic list.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.SendVideoDetialsTypeInfo;
import com.norraren.sousoudaojia.model.SendVideoTypeInfo;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

public class TopicTagAdapter extends BaseAdapter {
    private List<SendVideoTypeInfo> types;
    private Context context;
    /**
     * Counts selected tags in the expanded type. It is reset whenever the expanded row is bound.
     */
    private int selectedCount = 0;
    private TagSelectListener listener;
    private TypeTagAdapter tagAdapter;

    /**
     * Holds either an empty string or the expanded type's class id. It is set on each tag
     * selection and cleared when the count drops back to zero.
     */
    private String selectedTags = "";
    /**
     * Shared by all tag clicks but meaningful only within one: it is read from the tapped view's
     * tag and written back to it.
     */
    private boolean tagSelected = false;
    private List<SendVideoDetialsTypeInfo> details;
    /**
     * -1 means no row is expanded, since positions start at 0.
     */
    private int expandedPosition = -1;

    public TopicTagAdapter(Context context) {
        this.context = context;
    }

    public String getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(String selectedTags) {
        this.selectedTags = selectedTags;
    }

    public List<SendVideoDetialsTypeInfo> getDetails() {
        return details;
    }

    public void setDetails(List<SendVideoDetialsTypeInfo> details) {
        this.details = details;
    }

    /**
     * Unlike setExpandedPosition and setOnItemSelectListener, this does not notify, so a new list
     * shows only after a later refresh.
     */
    public void setTypes(List<SendVideoTypeInfo> types) {
        this.types = types;
    }

    public void setOnItemSelectListener(TagSelectListener listener) {
        this.listener = listener;
        this.notifyDataSetChanged();
    }

    public void setExpandedPosition(int position) {
        expandedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this guards against a null list.
        return types == null ? null : types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_send_video_type, null);
            viewHolder.titleText = (TextView) convertView
                    .findViewById(R.id.send_video_video_text);
            viewHolder.arrowIcon = (ImageView) convertView
                    .findViewById(R.id.id_down_icon);
            viewHolder.selectLayout = (LinearLayout) convertView
                    .findViewById(R.id.sel_interest_ll);
            viewHolder.tagLayout = (TagFlowLayout) convertView
                    .findViewById(R.id.id_flowlayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TypeViewHolder) convertView.getTag();
        }

        final SendVideoTypeInfo typeInfo = types.get(position);
        viewHolder.titleText.setText(typeInfo.getDefaultText());
        if (expandedPosition == position) {
            // The click handler indexes this list with the tapped tag's index, so tag i maps to
            // topic i in the order of getTag_str.
            final List<SendVideoDetialsTypeInfo> topicIds = types
                    .get(position).getTopic_id();

            // Each bind of the expanded row clears selectedTags, the count and the topic flags and
            // rebuilds its tag views from scratch, so every tag is drawn unselected again.
            selectedTags = "";
            selectedCount = 0;
            if (topicIds != null) {
                for (SendVideoDetialsTypeInfo topic : topicIds) {
                    topic.setFlag(false);
                }
            }
            viewHolder.arrowIcon.setBackgroundResource(R.drawable.up_icon);
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            // split(",") turns "a,b,c" into three tags with indexes 0 to 2. Trailing empty strings
            // are dropped, so "a,b," gives two.
            tagAdapter = new TypeTagAdapter(typeInfo.getTag_str().split(","),
                    typeInfo, viewHolder.tagLayout);
            viewHolder.tagLayout.setAdapter(tagAdapter);
            viewHolder.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                @Override
                public boolean onTagClick(View view, int position,
                                          FlowLayout parent) {
                    // Each tag view carries its own on or off state as a Boolean tag, which starts
                    // as false in TypeTagAdapter.getView.
                    tagSelected = (Boolean) view.getTag();
                    GradientDrawable drawable = (GradientDrawable) view.getBackground();
                    if (!tagSelected) {
                        tagSelected = true;
                        // Example: selecting two tags brings the count to 2, with selectedTags
                        // holding the class id. Deselecting one leaves 1 and keeps the id;
                        // deselecting the other drops it to 0 and clears selectedTags.
                        selectedCount += 1;
                        topicIds.get(position).setFlag(true);
                        setSelectedTags(typeInfo.getClass_id());
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException for a string it cannot parse.
                        drawable.setColor(Color.parseColor(typeInfo.getBgcolor()));
                    } else {
                        tagSelected = false;
                        selectedCount -= 1;
                        if (selectedCount == 0) {
                            setSelectedTags("");
                        }
                        topicIds.get(position).setFlag(false);
                        // Deselecting restores the white fill and the 2-pixel outline in the
                        // type's bgcolor, matching a freshly built tag.
                        drawable.setColor(context.getResources().getColor(R.color.register_edit_white));
                        drawable.setStroke(2, Color.parseColor(typeInfo.getBgcolor()));
                    }
                    // Stores the same list instance each time, so getDetails returns the flags as
                    // changed by the latest click.
                    setDetails(topicIds);
                    view.setTag(tagSelected);
                    return true;
                }
            });
        } else {
            viewHolder.arrowIcon.setBackgroundResource(R.drawable.down_icon);
            viewHolder.tagLayout.setVisibility(View.GONE);
        }
        com.orhanobut.logger.Logger.d(types);
        // Each bind attaches a fresh listener with the current position and holder, so a recycled
        // view reports the row it now shows.
        convertView.setOnClickListener(new TypeClickListener(1, position,
                viewHolder));

        return convertView;
    }

    /**
     * Gets the tapped row's position and its TagFlowLayout. The adapter does not change
     * expandedPosition on a row tap.
     */
    public interface TagSelectListener {
        void onItemSelected(int position, TagFlowLayout tagLayout);
    }

    class TypeViewHolder {
        TextView titleText;
        ImageView arrowIcon;
        LinearLayout selectLayout;
        TagFlowLayout tagLayout;
    }

    private class TypeTagAdapter extends TagAdapter<String> {
        private String[] tags;
        private SendVideoTypeInfo typeInfo;
        private TagFlowLayout flowLayout;

        public TypeTagAdapter(String[] tags, SendVideoTypeInfo typeInfo, TagFlowLayout flowLayout) {
            super(tags);
            this.tags = tags;
            this.typeInfo = typeInfo;
            this.flowLayout = flowLayout;
        }

        public String[] getTags() {
            return tags;
        }

        @Override
        public View getView(FlowLayout parent, int index, String tag) {
            TextView textView = (TextView) LayoutInflater.from(context)
                    .inflate(R.layout.gridview_couty_layout, flowLayout,
                            false);
            textView.setTag(false);
            // mutate() gives this view its own drawable state, so setColor on one tag does not
            // recolour other tags inflated from the same background resource.
            GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
            drawable.setColor(context.getResources().getColor(R.color.register_edit_white));
            drawable.setStroke(2, Color.parseColor(typeInfo.getBgcolor()));

            textView.setTextColor(Color.parseColor(typeInfo.getTextcolor()));
            textView.setText(tag);
            return textView;
        }
    }

    private class TypeClickListener implements View.OnClickListener {
        private int position;
        private int type;
        private TypeViewHolder holder;

        public TypeClickListener(int type, int position, TypeViewHolder holder) {
            this.type = type;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {
                if (listener != null) {
                    listener.onItemSelected(position, holder.tagLayout);
                }
            }
        }
    }
}
