package com.norraren.sousoudaojia.newhome.view;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of a map marker's info window (map_new_infowindow): name, avatar and score.
 */
public class MarkerInfoViewHolder {
    public TextView textView;
    public ImageView imageView;
    public RatingBar ratingBar;
}
