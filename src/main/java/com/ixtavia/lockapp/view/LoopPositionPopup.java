/*
 * Shows a NumberPicker over the given items inside a full-width popup, with a confirm label above
 * the wheel. The wheel's values are the indexes 0 to size-1 while it displays the item strings, so
 * confirming reports the index as text, not the item itself; picking the third item gives "2". The
 * popup does not dismiss itself on confirm.
 */
package com.ixtavia.lockapp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavia.lockapp.R;

import java.util.List;

/**
 * A wheel over a list; confirming hands the chosen index, as text, to the callback.
 */
public class LoopPositionPopup extends PopupWindow {

    public interface LoopPositionCallback {
        void onResult(String position);
    }

    public LoopPositionPopup(Context context, final LoopPositionCallback callback, List<String> items, int selectedIndex) {
        super(context);
        final NumberPicker wheel = new NumberPicker(context);
        wheel.setMinValue(0);
        // An empty list gives a max of -1, below the min of 0, so items needs at least one entry.
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        // selectedIndex is counted like the reported result, from 0.
        wheel.setValue(selectedIndex);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.sure);
        confirm.setPadding(32, 24, 32, 24);
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                callback.onResult(String.valueOf(wheel.getValue()));
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(confirm);
        content.addView(wheel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the wheel can take input inside the popup.
        setFocusable(true);
    }
}
