/*
 * Holds one action's title, background, width and title style, each set separately; only the title
 * can be read back, and it becomes the item's text in the list's menu.
 */
package com.ixtavia.lockapp.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a row's menu.
 */
public class SwipeMenuItem {

    private String title;
    private Drawable background;
    /**
     * width, titleSize and titleColor stay 0 until set.
     */
    private int width;
    private int titleSize;
    private int titleColor;

    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
