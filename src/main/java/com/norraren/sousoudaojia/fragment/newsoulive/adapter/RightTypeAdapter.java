/*
 * Lists selectable tags, each a map with a tag_name string and an isSelect flag, and toggles the
 * flag when a row is tapped. At most maxSelect (ten) tags can be selected at once. The flags live
 * in the caller's maps, so getItems returns those same maps carrying the user's choices.
 * selectedCount is the tally the limit is checked against. It changes only through taps and
 * setSelectedCount, so callers should seed it with the number of maps already flagged.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.List;
import java.util.Map;

public class RightTypeAdapter extends BaseAdapter{

    private Context context;
    private int selectedCount = 0,maxSelect=10;
    private List<Map<String,Object>> items;

    public RightTypeAdapter(Context context){
        this.context = context;
    }

    /**
     * Does not redraw the list. It only resets the tally that the ten-tag limit is checked
     * against.
     */
    public void setSelectedCount(int selectedCount){
        this.selectedCount = selectedCount;
    }

    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null && items.size() > 0 ? items.size() :0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RightTypeViewHolder viewHolder;
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.selectcstyperight_item,null);
            viewHolder = new RightTypeViewHolder();
            viewHolder.title = (TextView)view.findViewById(R.id.selectCsTypeLRightType);
            viewHolder.indicator = (ImageView)view.findViewById(R.id.selectCsTypeLRightImage);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (RightTypeViewHolder)view.getTag();
        }
        Map<String,Object> map = items.get(position);
        String tag_name = (String)map.get("tag_name");
        viewHolder.title.setText(tag_name);
        // isSelect must hold a non-null Boolean, because the cast unboxes it and a null throws
        // NullPointerException.
        if ((boolean)map.get("isSelect")){
            viewHolder.indicator.setBackgroundResource(R.drawable.select_type_image);
        }else{
            viewHolder.indicator.setBackgroundResource(R.drawable.unselect_type_image);
        }
        // A new listener on each bind ties the tap to this row's current position.
        view.setOnClickListener(new TagClickListener(position));
        return view;
    }

    private class TagClickListener implements View.OnClickListener{

        private int position;

        public TagClickListener(int position) {
            this.position = position;
        }

        @SuppressWarnings("unchecked")
		@Override
        public void onClick(View v) {
            Map<String,Object> map = (Map<String, Object>) items.get(position);
            if ((boolean)map.get("isSelect")){
                // This check keeps the tally from going below zero if it was seeded too low.
                if (selectedCount > 0 ){
                    selectedCount--;
                }
                map.put("isSelect",false);
            }else {
                // With exactly ten selected, a toast is shown and the flag stays unchanged.
                // Deselecting one tag first drops the tally to nine, after which a new selection
                // is accepted.
                if (selectedCount == maxSelect){
                    new ToastHelper(context).showToast(context,"最多选择10个标签");
                }else {
                    selectedCount++;
                    map.put("isSelect", true);
                }
            }
            // Redraws every row so each indicator matches its flag.
            notifyDataSetChanged();
        }
    }

    private class RightTypeViewHolder{
        private TextView title;
        private ImageView indicator;
    }

}
