/*
 * Contract for page sources exposing per-position CardViews, a base elevation, and the shared
 * scale factor.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.support.v7.widget.CardView;

public interface CardSource {

    int ELEVATION_SCALE = 8;

    float getElevation();

    CardView getCardView(int position);

    int getCount();

    void clear();

}
