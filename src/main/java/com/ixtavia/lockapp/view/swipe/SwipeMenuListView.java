/*
 * Watches touches on a ListView and treats a leftward drag of more than a quarter of the view's
 * width, begun on a row, as a request for that row's menu. openMenu asks the SwipeMenuCreator for
 * a fresh SwipeMenu, shows the item titles as a list dialog and reports the chosen index through
 * OnMenuItemClickListener. OnSwipeListener brackets the dialog: onSwipeStart before it shows,
 * onSwipeEnd when it is dismissed.
 */
package com.ixtavia.lockapp.view.swipe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows open their menu when swiped to the left; choosing an item calls
 * OnMenuItemClickListener with the row, the menu and the item's index.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    private float downX;
    /**
     * Row under the finger at ACTION_DOWN, or INVALID_POSITION when the press began outside any
     * row.
     */
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // On a 1080 px wide list the finger must end more than 270 px left of where it
                // went down; a rightward drag gives a negative difference and never opens the
                // menu.
                if (downPosition != INVALID_POSITION && downX - ev.getX() > getWidth() / 4f) {
                    openMenu(downPosition);
                    // Returning true keeps ListView from also handling this UP, for instance as a
                    // row click.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Shows the menu of the row at position, as a swipe to the left does. */
    public void openMenu(final int position) {
        // Without a creator there are no items to show, so swipes do nothing.
        if (menuCreator == null) {
            return;
        }
        // A new menu is built on every open, so the creator decides the items each time and the
        // click listener gets this instance.
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        String[] titles = new String[menu.getMenuItems().size()];
        // Titles are copied in list order, so the dialog's which index equals the item's index in
        // menu.
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menu.getMenuItems().get(i).getTitle();
        }
        if (swipeListener != null) {
            swipeListener.onSwipeStart(position);
        }
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onMenuItemClick(position, menu, which);
                }
            }
        }).setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(position);
                }
            }
        }).show();
    }
}
