package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The button that locks content behind the parental PIN or unlocks it.
 */
public class ParentalControlButton extends AppCompatImageButton {

    public ParentalControlButton(Context context) {
        super(context);
    }

    public ParentalControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentalControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
