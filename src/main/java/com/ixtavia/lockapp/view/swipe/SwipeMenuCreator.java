package com.ixtavia.lockapp.view.swipe;

/**
 * Builds the menu a row shows when it is swiped.
 */
public interface SwipeMenuCreator {
    /**
     * Called on a fresh, empty menu each time a row's menu opens.
     */
    void create(SwipeMenu menu);
}
