/*
 * Holds the items of one row's menu in insertion order; getMenuItems returns the live list, so its
 * order is the menu's index order.
 */
package com.ixtavia.lockapp.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's menu.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
