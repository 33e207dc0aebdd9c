/*
 * Subclasses AppCompatImageButton without adding anything: the three constructors only forward
 * their arguments, so it draws and handles clicks exactly as an ordinary image button.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The player's button that starts and pauses playback.
 */
public class PlayPauseButton extends AppCompatImageButton {

    public PlayPauseButton(Context context) {
        super(context);
    }

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayPauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
