package com.ixtavia.lockapp.view;

import android.content.Context;

import java.util.List;

/**
 * A wheel over a list whose callback is the Context itself (a LoopItemCallback).
 */
public class LoopViewPopup extends LoopPositionPopup {

    public interface LoopItemCallback {
        void onResult(String position);
    }

    /**
     * context must implement LoopItemCallback, or confirming throws ClassCastException. The wheel
     * starts at index 0.
     */
    public LoopViewPopup(final Context context, List<String> items) {
        super(context, new LoopPositionCallback() {
            public void onResult(String position) {
                ((LoopItemCallback) context).onResult(position);
            }
        }, items, 0);
    }
}
