/*
 * Lists topics stored as LinkedHashMaps with a "name" string and a boolean "isSelect", and shows a
 * check icon for the selected ones. getView draws the check from isSelect. Unless selection is
 * locked, it also checks the row whose name equals filterKeyword. Clicking a row marks it
 * selected, clears every other row's flag if it was not already selected, empties filterKeyword
 * and redraws.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

import java.util.LinkedHashMap;
import java.util.List;

public class TopicAdapter extends BaseAdapter {

	private List<LinkedHashMap<String, Object>> items;
	private int selectedPosition = -1;
	private String filterKeyword;
	private boolean selectionLocked = false;
	private Context context;

	public TopicAdapter(Context context) {
		this.context = context;
	}

	public void setSelectionLocked(boolean locked) {
		selectionLocked = locked;
	}

	public void setFilterKeyword(String keyword) {
		filterKeyword = keyword;
	}

	public List<LinkedHashMap<String, Object>> getItems() {
		return items;
	}

	/**
	 * The caller's list is kept and clicks change its maps in place, so the caller sees new
	 * isSelect values through its own reference or getItems.
	 */
	public void setItems(List<LinkedHashMap<String, Object>> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TopicViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new TopicViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_topic_item, null);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.topic_tv);
            viewHolder.checkIcon = (ImageView) convertView
                    .findViewById(R.id.select_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicViewHolder) convertView.getTag();
        }

        LinkedHashMap<String, Object> item = items.get(position);
        String title = (String) item.get("name");
        viewHolder.nameText.setText(title);

        // The cast unboxes the stored value, so every map needs a non-null Boolean under
        // "isSelect".
        boolean isSelect = (boolean) item.get("isSelect");
        if (isSelect) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        // The keyword check can only add a check mark, never hide one set from isSelect. A null
        // filterKeyword makes equals return false, so no mark is added.
        if (!selectionLocked) {
            if (item.get("name").equals(filterKeyword)) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            }
        }

        convertView.setOnClickListener(new TopicClickListener(position));

        return convertView;
    }

    class TopicViewHolder {
        TextView nameText;
        ImageView checkIcon;
    }

    private class TopicClickListener implements View.OnClickListener {
        private int position;

        public TopicClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            LinkedHashMap<String, Object> selectItem = items.get(position);
            boolean isSelect = (boolean) selectItem.get("isSelect");

            // A click on a row that is already selected leaves every flag as it was.
            if (isSelect) {
                selectItem.put("isSelect", true);
            } else {
                for (int j = 0; j < items.size(); j++) {
                    if (j == position) {
                        selectItem.put("isSelect", true);
                    } else {
                        items.get(j).put("isSelect", false);
                    }
                }
            }

            // Example: with rows A and B, A selected and the keyword "B", both rows show a mark.
            // Tapping A empties the keyword, so after the redraw only A is marked.
            filterKeyword = "";

            notifyDataSetChanged();
        }
    }
}
