/*
 * Behaves exactly as AppCompatImageButton; its constructors only forward, so layouts can inflate
 * it by this class name and code can build it from a context alone.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The player's button that enters and leaves full screen.
 */
public class FullscreenButton extends AppCompatImageButton {

    public FullscreenButton(Context context) {
        super(context);
    }

    public FullscreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
