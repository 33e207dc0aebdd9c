package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player's volume bar, drawn from bottom to top.
 */
public class VerticalSeekBar extends com.pelratra.v2.ui.views.VerticalSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
