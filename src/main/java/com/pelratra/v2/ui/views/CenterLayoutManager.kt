/*
 * Each smooth scroll builds a new scroller aimed at the requested position and starts it through
 * the layout manager; the RecyclerView.State argument is ignored, and smooth scrolls requested on
 * the list come here.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.ui.epg.SmoothCenterScroller
import com.pelratra.v2.ui.epg.Speed

/**
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the list.
 */
class CenterLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // A fresh scroller per request, because startSmoothScroll stops any smooth scroll still
        // running before it starts this one.
        val scroller = SmoothCenterScroller(recyclerView.context, this, Speed.MEDIUM)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
