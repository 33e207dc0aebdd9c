/*
 * Subclasses RecyclerView without adding anything: each of the three constructors forwards to the
 * matching RecyclerView constructor, so layouts and adapters treat it exactly as a plain
 * RecyclerView.
 */
package com.pelratra.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view.
 */
public class PelratraRecycler extends RecyclerView {

    public PelratraRecycler(Context context) {
        super(context);
    }

    public PelratraRecycler(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PelratraRecycler(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
