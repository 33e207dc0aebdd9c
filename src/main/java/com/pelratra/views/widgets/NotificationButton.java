/*
 * No behaviour of its own over AppCompatImageButton; each constructor forwards unchanged, so the
 * button can be created in code or inflated from XML, including with a default style attribute.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * A channel's button that sets a reminder for a programme.
 */
public class NotificationButton extends AppCompatImageButton {

    public NotificationButton(Context context) {
        super(context);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
