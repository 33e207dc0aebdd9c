/*
 * Nothing beyond AppCompatImageButton: the three constructors pass their arguments straight up,
 * covering creation from code and inflation from layout XML with or without a style attribute.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The player's button that mutes and unmutes the sound.
 */
public class MuteImageButton extends AppCompatImageButton {

    public MuteImageButton(Context context) {
        super(context);
    }

    public MuteImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuteImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
