package com.norraren.sousoudaojia.view.swipemenulistview;

import android.widget.BaseAdapter;

/** Base of the adapters shown in a SwipeMenuListView. */
public abstract class SwipeMenuAdapter extends BaseAdapter {
}
