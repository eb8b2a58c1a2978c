package com.norraren.sousoudaojia.view.swipemenulistview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The menu items shown behind a swiped row. */
public class SwipeMenu {
    private final List<View> menuItems = new ArrayList<>();

    public List<View> getMenuItems() {
        return menuItems;
    }
}
