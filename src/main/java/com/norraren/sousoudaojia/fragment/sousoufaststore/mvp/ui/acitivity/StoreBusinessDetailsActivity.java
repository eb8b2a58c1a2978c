/*
 * Fills a read-only store details screen from the intent: the string extras storeName, classify,
 * announcement, store_address, mobile and headerImage, plus the string list imageList. Views are
 * looked up in initViews, the back button is wired in initListeners, and initData copies the
 * extras in, so initData depends on the views already being found.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import java.util.ArrayList;

/**
 * The store's business details, opened from its goods page: name, category, announcement, address,
 * phone, its picture and its licence pictures, all handed over in the intent.
 */
public class StoreBusinessDetailsActivity extends BaseNewSuperActivity {
    private ImageView backImage;
    private ImageView headerImage;
    private TextView nameText;
    private TextView classifyText;
    private TextView announcementText;
    private TextView addressText;
    private TextView mobileText;
    private LinearLayout licenceLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_business_details;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findViewById(R.id.back_img);
        headerImage = (ImageView) findViewById(R.id.store_business_header_image);
        nameText = (TextView) findViewById(R.id.store_business_name);
        classifyText = (TextView) findViewById(R.id.store_business_classify);
        announcementText = (TextView) findViewById(R.id.store_business_announcement);
        addressText = (TextView) findViewById(R.id.store_business_address);
        mobileText = (TextView) findViewById(R.id.store_business_mobile);
        licenceLayout = (LinearLayout) findViewById(R.id.store_business_licence_layout);
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing string extra comes back null, and the TextView then shows empty text.
        nameText.setText(intent.getStringExtra("storeName"));
        classifyText.setText(intent.getStringExtra("classify"));
        announcementText.setText(intent.getStringExtra("announcement"));
        addressText.setText(intent.getStringExtra("store_address"));
        mobileText.setText(intent.getStringExtra("mobile"));
        Glide.with(this).load(intent.getStringExtra("headerImage")).into(headerImage);
        // A missing imageList skips the loop and leaves the licence area empty.
        ArrayList<String> images = intent.getStringArrayListExtra("imageList");
        if (images != null) {
            for (String image : images) {
                // Creates one new ImageView per URL and adds it with the layout's default
                // parameters, so a list of 3 gives 3 images stacked in licenceLayout's
                // orientation.
                ImageView licence = new ImageView(this);
                licenceLayout.addView(licence);
                Glide.with(this).load(image).into(licence);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // back_img is the only view given this listener.
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
