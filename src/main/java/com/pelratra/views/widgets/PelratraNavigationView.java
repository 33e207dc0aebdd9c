/*
 * Subclasses the Material NavigationView without adding anything: each of the three constructors
 * passes its arguments straight to the matching superclass constructor, so it behaves exactly as a
 * NavigationView.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

/**
 * The app's navigation drawer menu.
 */
public class PelratraNavigationView extends NavigationView {

    public PelratraNavigationView(Context context) {
        super(context);
    }

    public PelratraNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PelratraNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
