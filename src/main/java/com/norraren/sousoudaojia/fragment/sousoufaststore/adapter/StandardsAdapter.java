/*
 * Shows product spec groups, one row per group, each with a name and a flow of tappable tags, and
 * reports the combined choice through OnSelectChangeListener. Each item map holds a group name
 * under "weightName" and its options under "list", and each option map holds string flags and ids.
 * The group at position 0 is special: its options carry a model id and a shop price and can be out
 * of stock, while later groups contribute attribute ids. A tag tap rewrites the isSelect flags of
 * its group; refreshSelection then rebuilds the selected price, model id, attribute ids and weight
 * text from all groups before the listener is called.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class StandardsAdapter extends BaseAdapter {


    /**
     * Running selection summary shared by getView, the tag click handler and refreshSelection, and
     * passed whole to the listener. selectedWeights joins chosen option names with "/" and
     * selectedAttrIds joins attribute ids with ",", each ending with its separator.
     */
    private String selectedPrice = "";
    private String selectedModId = "";
    private String selectedAttrIds = "";
    private String selectedWeights = "";

    private Context context;
    /**
     * Held by reference: tag taps write isSelect straight into the option maps inside it, so
     * getItems returns the updated choices.
     */
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;

    private OnSelectChangeListener listener;

    public StandardsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<HashMap<String, Object>> getItems() {
        return items;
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
        StandardsViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StandardsViewHolder();
            convertView = inflater.inflate(R.layout.adapter_standards_itemview, null);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.modelsNameTv);
            viewHolder.flowLayout = (TagFlowLayout)convertView.findViewById(R.id.modelsFlowlayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StandardsViewHolder)convertView.getTag();
        }

        HashMap<String, Object> hashMap = items.get(position);

        viewHolder.nameView.setText((String)hashMap.get("weightName"));

        // Unchecked cast, so the "list" entry must be an ArrayList of string maps or a
        // ClassCastException follows.
        final ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) hashMap.get("list");


        final String ss =  joinGoodsWeights(list, position);

        bindTagFlowLayout(ss,viewHolder.flowLayout,list,position);

        return convertView;
    }

    class StandardsViewHolder {
        TextView nameView;
        TagFlowLayout flowLayout;
    }


    /**
     * Builds the comma-joined tag labels for one group and, along the way, appends to the
     * selection fields. For group 0 it records the option whose isSelect is "1"; for later groups
     * it takes the first option whatever its flag. For example, options "500g" and "1kg" give
     * "500g,1kg". These appends pile up over repeated getView calls, because only refreshSelection
     * clears the fields.
     */
    private String joinGoodsWeights(final ArrayList<HashMap<String, String>> list, final int groupPosition) {
        String weights = "";
        StringBuffer stringBuffer = new StringBuffer();

        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> m = list.get(i);
                stringBuffer.append(m.get("goodsWeight") + ",");
                if (groupPosition == 0) {
                    if (TextUtils.equals(m.get("isSelect"), "1")) {
                        selectedWeights += m.get("goodsWeight") + "/";
                        selectedModId = m.get("modId");
                    }
                } else {
                    if (i == 0) {
                        selectedWeights += m.get("goodsWeight") + "/";
                        selectedAttrIds += m.get("attrId") + ",";
                    }
                }

            }
            // Drops the trailing comma. This runs only when the list has at least one option, so
            // the buffer is never empty here.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            weights = stringBuffer.toString();
        }


        return weights;
    }

    /**
     * Rebuilds the selection fields from the isSelect flags of every group, clearing model id,
     * attribute ids and weights first. selectedPrice is not cleared, so it keeps its earlier value
     * unless group 0 has a selected option. Example: group 0 selects "500g" with modId 3 and group
     * 1 selects "spicy" with attrId 12, giving weights "500g/spicy/", model id "3" and attribute
     * ids "12,". Every option needs an isSelect value, or equals throws.
     */
    private void refreshSelection(ArrayList<HashMap<String, Object>> items) {
        selectedModId = "";
        selectedAttrIds = "";
        selectedWeights = "";
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                HashMap<String, Object> hashMap = items.get(i);
                ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) hashMap.get("list");
                for (int j = 0; j < list.size(); j++) {
                    HashMap<String, String> m = list.get(j);
                    if (i == 0) {
                        if(m.get("isSelect").equals("1")) {
                            selectedModId = m.get("modId");
                            selectedPrice = m.get("shopPrice");
                            selectedWeights += m.get("goodsWeight") + "/";

                        }
                    } else {
                            if(m.get("isSelect").equals("1")) {
                                selectedAttrIds += m.get("attrId") + ",";
                                selectedWeights += m.get("goodsWeight") + "/";

                        }
                    }
                }
            }
        }
    }

    private void bindTagFlowLayout(String str, final TagFlowLayout flowLayout, final ArrayList<HashMap<String, String>> list, final int groupPosition) {

        // Makes one tag per label of the joined string, and the tag at index i is styled from list
        // entry i. The labels and the list only line up if no goodsWeight value contains a comma.
        final TagAdapter tagAdapter = new TagAdapter<String>(str.split(",")) {
            @Override
            public View getView(FlowLayout parent, final int position, String s) {

                TextView normalTv = (TextView) inflater.inflate(R.layout.standards_tag_view, flowLayout, false);
                normalTv.setText(s);
                GradientDrawable background = (GradientDrawable)normalTv.getBackground();
                HashMap<String, String> map = list.get(position);
                if (groupPosition == 0) {
                    // In group 0 a goods count of "0" marks the option as out of stock: grey text,
                    // white fill, disabled, whatever its flag. Otherwise the selected option gets
                    // the highlight fill and orange text.
                    if (TextUtils.equals(list.get(position).get("goodsNum"), "0")) {
                        normalTv.setTextColor(Color.parseColor("#CCCCCC"));
                        background.setColor(Color.parseColor("#FFFFFF"));
                        background.setStroke(1, Color.parseColor("#E0E0E0"));
                        normalTv.setEnabled(false);
                    } else {
                        normalTv.setEnabled(true);
                        if (map.get("isSelect").equals("1")) {
                            background.setColor(Color.parseColor("#FFF7ED"));
                            background.setStroke(1, Color.parseColor("#FFBC70"));
                            normalTv.setTextColor(context.getResources().getColor(R.color.orange));
                        } else {
                            background.setStroke(1, Color.parseColor("#E0E0E0"));
                            background.setColor(Color.parseColor("#FFFFFF"));
                            normalTv.setTextColor(context.getResources().getColor(R.color.home_await_text));
                        }
                    }
                } else {
                    // Later groups have no stock check, so every tag is enabled.
                    normalTv.setEnabled(true);
                    if (map.get("isSelect").equals("1")) {
                        background.setColor(Color.parseColor("#FFF7ED"));
                        background.setStroke(1, Color.parseColor("#FFBC70"));
                        normalTv.setTextColor(context.getResources().getColor(R.color.orange));
                    } else {
                        background.setStroke(1, Color.parseColor("#E0E0E0"));
                        background.setColor(Color.parseColor("#FFFFFF"));
                        normalTv.setTextColor(context.getResources().getColor(R.color.home_await_text));
                    }
                }

                // The selection state is kept in the view's tag; the click handler reads it back
                // to ignore taps on a tag already chosen.
                if (map.get("isSelect").equals("1")) {
                    normalTv.setTag(true);
                }else {
                    normalTv.setTag(false);
                }

                background.setCornerRadius(ScreenUtil.dp2px(context,5.0F));
                return normalTv;

            }
        };
        flowLayout.setAdapter(tagAdapter);

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap on a tag that is already selected changes nothing and is only consumed.
                boolean isTagSelected  = (boolean)((TextView)view).getTag();
                if(!isTagSelected) {
                    HashMap<String, String> map;
                    if (groupPosition == 0) {
                        // Taps on out-of-stock group 0 options are ignored. Otherwise the tapped
                        // option becomes the only selected one in its group, and its shop price
                        // becomes the selected price.
                        if (!TextUtils.equals(list.get(position).get("goodsNum"), "0")) {
                            for (int i = 0; i < list.size(); i++) {
                                map = list.get(i);
                                if (position == i) {
                                    map.put("isSelect", "1");
                                    selectedPrice = map.get("shopPrice");
                                } else {
                                    map.put("isSelect", "0");
                                }
                            }

                            // Redraws this group's tags so the highlight moves before the summary
                            // is rebuilt and reported.
                            tagAdapter.notifyDataChanged();

                            if (listener != null) {
                                // The summary is rebuilt only when a listener is set; without one
                                // the flags still change but the fields stay as they were.
                                refreshSelection(items);
                                listener.onSelectChanged(selectedPrice,selectedWeights,selectedModId,selectedAttrIds);

                            }
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            map = list.get(i);
                            if (position == i) {
                                map.put("isSelect", "1");
                                // A tap in an attribute group first sets the price to "0".
                                // refreshSelection then replaces it with group 0's chosen shop
                                // price if group 0 has a selected option, and leaves "0"
                                // otherwise.
                                selectedPrice = "0";
                            } else {
                                map.put("isSelect", "0");

                            }

                        }

                        tagAdapter.notifyDataChanged();

                        if (listener != null) {
                            refreshSelection(items);
                            listener.onSelectChanged(selectedPrice,selectedWeights,selectedModId,selectedAttrIds);
                        }

                    }
                }
                // Returns true for every tap, ignored ones included, marking it handled.
                return true;
            }
        });
    }


    /**
     * Receives the price, weight text, model id and attribute ids rebuilt by refreshSelection
     * after each accepted tap.
     */
    public interface OnSelectChangeListener {
        void onSelectChanged(String selectedPrice,String selectedWeights, String selectedModId,String selectedAttrIds);
    }

}
