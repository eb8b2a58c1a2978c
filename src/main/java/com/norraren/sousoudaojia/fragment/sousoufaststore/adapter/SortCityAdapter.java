/*
 * Lists cities sorted by letter in a ListView. A letter header appears above the first city of
 * each letter group, and a county area appears only for cities that have sub-entries. A section is
 * the char code of a city's sort letters: getSectionForPosition returns their first char, and
 * getPositionForSection scans from the top for the first city whose upper-cased first char
 * matches. A row therefore shows the header only when it is the first of its letter. Row clicks
 * report the position to OnCityClickListener if one is set.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.SortCityModel;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

public class SortCityAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortCityModel> cityList;
    private OnCityClickListener listener;

    public SortCityAdapter(Context context) {
        this.context = context;
    }

    public void setOnCityClickListener(OnCityClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cityList != null ? cityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        // A new row is inflated only when no recycled view is supplied; a recycled view brings its
        // holder back through the tag.
        if ((null == convertView)) {
            holder = new CityViewHolder();
            // With a null parent, the root layout parameters in the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_city_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.letterText = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.flowLayout = convertView.findViewById(R.id.id_flowlayout);
            holder.downIcon = convertView.findViewById(R.id.id_down_icon);
            holder.countyLayout = convertView.findViewById(R.id.select_county);
            holder.letterLayout = convertView.findViewById(R.id.ll_letter);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        SortCityModel model = cityList.get(position);
        // Both branches set the visibility, because a recycled row may come from a city with a
        // different number of sub-entries.
        if(model.getList().size()>0){
            holder.countyLayout.setVisibility(View.VISIBLE);
        }else{
            holder.countyLayout.setVisibility(View.GONE);
        }

        // Example with sort letters "A", "A", "B": position 1 gives section 65 and the first match
        // is index 0, so its header is hidden. Position 2 gives 66 and the first match is index 2,
        // so its header shows.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterText.setText(model.getSortLetters());
        } else {
            holder.letterLayout.setVisibility(View.GONE);
        }
        holder.titleText.setText(cityList.get(position).getName());

        convertView.setBackgroundResource(R.drawable.home_click_back);
        // Type 1 is the only click type passed in here, and it is the only one CityClickListener
        // reports.
        convertView.setOnClickListener(new CityClickListener(1, position));

        return convertView;
    }

    final static class CityViewHolder {
        TextView titleText;
        TagFlowLayout flowLayout;
        TextView letterText;
        ImageView downIcon;
        LinearLayout countyLayout;
        LinearLayout letterLayout;
    }

    public void setCityList(List<SortCityModel> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; this adapter uses sections only through the two position
        // methods called in getView.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int i) {
        // A linear scan from the top, run once for each row drawn. It returns -1 when no city
        // starts with that char.
        for (int index = 0; index < getCount(); index++) {
            String sortStr = cityList.get(index).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == i) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        // Unlike getPositionForSection, the char is not upper-cased here.
        return cityList.get(i).getSortLetters().charAt(0);
    }

    public interface OnCityClickListener{
        void onClick(int position);
    }

    private class CityClickListener implements View.OnClickListener {

        private int clickType;

        private int position;

        public CityClickListener(int clickType, int position) {
            this.clickType = clickType;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (clickType == 1) {
                // Clicks made before a listener is registered are ignored.
                if(listener != null)
                listener.onClick(position);
            }
        }
    }
}
