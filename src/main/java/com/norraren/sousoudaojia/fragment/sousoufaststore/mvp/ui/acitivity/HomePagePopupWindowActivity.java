/*
 * Reads the home page's coupon data from the intent, joins its two coupon lists into one list
 * shown in a popup list view, and then either opens a store's details page or just closes. The
 * coupons field backs both the adapter and click handling, so a row position maps straight to an
 * index in it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowAModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HomePagePopupWindowModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.PopupRedPacketAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons the home page got for the stores on screen ("mData"), market stores first. Using one
 * opens its store.
 */
public class HomePagePopupWindowActivity extends Activity implements PopupRedPacketAdapter.OnRedPacketClickListener, View.OnClickListener {

    /**
     * Filled only in onCreate; row positions from the adapter index into this list.
     */
    private final List<HomePagePopupWindowModel> coupons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_popup_window);
        HomePagePopupWindowAModel model = (HomePagePopupWindowAModel) getIntent().getSerializableExtra("mData");
        // A null model, null data or a null list is skipped, so the popup shows an empty list
        // instead of failing.
        if (model != null && model.getData() != null) {
            if (model.getData().getMarket_coupon_list() != null) {
                coupons.addAll(model.getData().getMarket_coupon_list());
            }
            if (model.getData().getOrdinary_coupon_list() != null) {
                coupons.addAll(model.getData().getOrdinary_coupon_list());
            }
        }
        PopupRedPacketAdapter adapter = new PopupRedPacketAdapter(this);
        adapter.setOnRedPacketClickListener(this);
        ((ListView) findViewById(R.id.home_page_popup_window_lv)).setAdapter(adapter);
        adapter.setPopupItems(coupons);
        findViewById(R.id.home_page_popup_window_close).setOnClickListener(this);
    }

    @Override
    public void onRedPacketClick(int position) {
        // With 2 market and 3 ordinary coupons, position 3 is the second ordinary coupon, and its
        // store_id is passed on; finishing afterwards takes the popup off the back stack.
        startActivity(new Intent(this, FastStoreHomeDetailsActivity.class).putExtra("store_id", coupons.get(position).getStore_id()));
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, so any click here dismisses the
        // popup.
        finish();
    }
}
