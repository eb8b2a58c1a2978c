/*
 * Lists cities in a ListView. A letter header appears above the first city of each letter group,
 * and a city with a comma-separated county string gets a tag row of its counties. The host feeds
 * the list through setData and hears taps through the two listeners. It calls setSelectedIndex to
 * choose the single row whose tags are open, and both setters redraw the whole list. Header
 * placement rests on the SectionIndexer methods, which treat a section as the character code of a
 * sort letter.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.List;

/**
 * Cities grouped by sort letter, each with its counties as tags. Tapping a city with counties
 * toggles its tags (only the row at selectedIndex shows them); tapping a tag, or a city without
 * counties (county position 0, the city itself), selects it.
 */
public class CitySortAdapter extends BaseAdapter implements SectionIndexer {

    private Context context;
    private List<SortCityModel> cities;
    /**
     * -1 means no row is open; only the row whose position equals this shows its county tags and
     * the up arrow.
     */
    private int selectedIndex = -1;
    private CountySelectListener countySelectListener;
    /**
     * Both listeners are optional; a tap with no matching listener set does nothing.
     */
    private CountyToggleListener countyToggleListener;

    public CitySortAdapter(Context context) {
        this.context = context;
    }

    public interface CountySelectListener {
        /**
         * position is the county's index in the split county string, or 0 with the city name when
         * the city has no counties.
         */
        void onCountySelected(int sortCityPosition, int position, String tips);
    }

    public interface CountyToggleListener {
        /**
         * Gets the tapped row and its tag layout. The adapter does not change selectedIndex
         * itself, so the listener must call setSelectedIndex to open or close a row.
         */
        void onCountyToggle(int index, TagFlowLayout layout);
    }

    public void setCountySelectListener(CountySelectListener countySelectListener) {
        this.countySelectListener = countySelectListener;
    }

    public void setCountyToggleListener(CountyToggleListener countyToggleListener) {
        this.countyToggleListener = countyToggleListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setData(List<SortCityModel> cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities != null ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no list set, getCount is 0, so the list view requests no item.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_city_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.letterText = (TextView) convertView.findViewById(R.id.tvLetter);
            holder.flowLayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            holder.downIcon = (ImageView) convertView.findViewById(R.id.id_down_icon);
            holder.countyLayout = (LinearLayout) convertView.findViewById(R.id.select_county);
            holder.letterLayout = (LinearLayout) convertView.findViewById(R.id.ll_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SortCityModel model = cities.get(position);
        // A row shows its letter only if it is the first row with that sort letter. Example: for
        // sort letters A, A, B, rows 0 and 2 show a header and row 1 hides it.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letterLayout.setVisibility(View.VISIBLE);
            holder.letterText.setText(model.getSortLetters());
        } else {
            holder.letterLayout.setVisibility(View.GONE);
        }
        holder.titleText.setText(model.getName());
        // A null or empty county string means the city is picked directly instead of opening tags.
        final boolean hasCounties = !TextUtils.isEmpty(model.getCountyStr());
        holder.countyLayout.setVisibility(hasCounties ? View.VISIBLE : View.GONE);
        if (hasCounties && position == selectedIndex) {
            holder.downIcon.setBackgroundResource(R.drawable.up_icon);
            holder.flowLayout.setVisibility(View.VISIBLE);
            // The tag adapter is rebuilt on each bind of the open row from the comma split, so
            // three comma-separated names give tags 0 to 2.
            holder.flowLayout.setAdapter(new TagAdapter<String>(model.getCountyStr().split(",")) {
                @Override
                public View getView(FlowLayout parent, final int tagPosition, final String countyName) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.gridview_couty_layout, holder.flowLayout, false);
                    tv.setText(countyName);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countySelectListener != null) {
                                // position and tagPosition are captured finals, so the callback
                                // reports the row and tag this view was bound for.
                                countySelectListener.onCountySelected(position, tagPosition, countyName);
                            }
                        }
                    });
                    return tv;
                }
            });
        } else {
            // A recycled view may come from an open row, so the closed arrow and hidden tags are
            // set explicitly here.
            holder.downIcon.setBackgroundResource(R.drawable.down_icon);
            holder.flowLayout.setVisibility(View.GONE);
        }
        // Set on every bind so a recycled view's listener refers to this row's model and
        // hasCounties, not those of an earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasCounties) {
                    if (countyToggleListener != null) {
                        countyToggleListener.onCountyToggle(position, holder.flowLayout);
                    }
                } else if (countySelectListener != null) {
                    countySelectListener.onCountySelected(position, 0, model.getName());
                }
            }
        });
        return convertView;
    }

    static final class ViewHolder {
        TextView titleText;
        TextView letterText;
        TagFlowLayout flowLayout;
        ImageView downIcon;
        LinearLayout countyLayout;
        LinearLayout letterLayout;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first row whose upper-cased first sort letter equals the
        // section code, or -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
            if (cities.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the first sort letter's char code; for example, 'B' gives 66.
        return cities.get(position).getSortLetters().charAt(0);
    }
}
