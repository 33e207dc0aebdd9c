/*
 * Smooth-scrolls a RecyclerView so the target item ends up centred in the list instead of at an
 * edge. Its pace comes from a Speed value, and its direction comes from the wrapped layout
 * manager.
 */
package com.pelratra.v2.ui.epg

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.utils.PreferenceUtil

class SmoothCenterScroller(
    context: Context,
    private val originLayoutManager: RecyclerView.SmoothScroller.ScrollVectorProvider,
    private val speed: Speed
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This is milliseconds per pixel: the per-dp value divided by density, so larger values
        // scroll slower.
        return speed.value / PreferenceUtil.density
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return originLayoutManager.computeScrollVectorForPosition(targetPosition)
    }

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        val viewCenter = viewStart + (viewEnd-viewStart)/2
        val boxCenter = boxStart + (boxEnd-boxStart)/2
        // A view at 100..200 in a box at 0..1000 gives 500 - 150 = 350.
        return boxCenter-viewCenter
    }
}
