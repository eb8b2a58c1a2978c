package com.norraren.sousoudaojia.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.R;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the drivers near the map centre as a row of cards (avatar, name, orders, distance,
 * company) in the page's background layout, replacing the row shown before. The card of the
 * chosen driver is marked selected.
 */
public class DriverListHelper {

    private Context context;
    private RelativeLayout backgroundLayout;
    /** Every driver of the last list reply; the row shows a part of them. */
    private List<HashMap<String, String>> allDrivers;

    public DriverListHelper(Context context, RelativeLayout backgroundLayout, List<HashMap<String, String>> allDrivers) {
        this.context = context;
        this.backgroundLayout = backgroundLayout;
        this.allDrivers = allDrivers;
    }

    public void showDrivers(int selectedIndex, List<HashMap<String, String>> drivers) {
        backgroundLayout.removeAllViews();
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(row);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < drivers.size(); i++) {
            HashMap<String, String> driver = drivers.get(i);
            View card = inflater.inflate(R.layout.driver_item, row, false);
            ((TextView) card.findViewById(R.id.driver_name)).setText(driver.get("name"));
            ((TextView) card.findViewById(R.id.tv_DriverOrder_num)).setText(driver.get("order_num"));
            ((TextView) card.findViewById(R.id.middle_tv)).setText(driver.get("apartkm"));
            ((TextView) card.findViewById(R.id.tv_company_name)).setText(driver.get("company_name"));
            ImageLoader.getInstance().displayImage(driver.get("headimg"), (CircleImageView) card.findViewById(R.id.driver_logo_img));
            card.setSelected(i == selectedIndex);
            row.addView(card);
        }
        backgroundLayout.addView(scrollView);
        backgroundLayout.setVisibility(View.VISIBLE);
    }
}
