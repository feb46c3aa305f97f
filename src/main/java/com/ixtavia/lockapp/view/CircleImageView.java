package com.ixtavia.lockapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The round picture of a row; drawn as a plain ImageView.
 */
public class CircleImageView extends ImageView {

    /**
     * Both arguments go straight to ImageView, so XML attributes apply as usual.
     */
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
