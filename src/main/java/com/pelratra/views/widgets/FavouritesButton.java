package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The button of a channel or VOD item that adds it to the favourites or takes it out.
 */
public class FavouritesButton extends AppCompatImageButton {

    public FavouritesButton(Context context) {
        super(context);
    }

    public FavouritesButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavouritesButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
