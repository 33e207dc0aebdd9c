/*
 * Draws as many circles as the bound pager's adapter reports, reading that count at every draw,
 * and fills the circle at currentPage. setViewPager registers this view as the pager's page
 * listener, so onPageSelected moves the fill; scroll progress and scroll state are ignored.
 */
package com.pelratra.v2.ui.views.carousel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * One circle per pager page, centred in a row; the current page's circle is filled, the others are
 * drawn as rings.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val density = resources.displayMetrics.density
    /**
     * Sizes are in dp scaled by the screen density: a 3 dp radius, 6 dp gaps and a 1 dp ring
     * stroke.
     */
    private val radius = RADIUS_DP * density
    private val spacing = SPACING_DP * density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.WHITE
    }

    private var viewPager: ViewPager? = null
    private var currentPage = 0

    fun setViewPager(pager: ViewPager) {
        // Unhooks from any earlier pager so that pager no longer moves this indicator.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        invalidate()
    }

    fun notifyDataSetChanged() {
        // Only a redraw is needed because onDraw reads the count from the adapter.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.count ?: 0
        // No pager, no adapter or no pages: nothing is drawn.
        if (count == 0) return
        // For 3 pages with radius 3 and spacing 6: 3 * 6 + 2 * 6 = 30 px wide.
        val rowWidth = count * 2 * radius + (count - 1) * spacing
        val cy = height / 2f
        // Centres the row and starts at the first circle's centre, one radius in from the row's
        // left edge.
        var cx = (width - rowWidth) / 2f + radius
        for (i in 0 until count) {
            canvas.drawCircle(cx, cy, radius, if (i == currentPage) fillPaint else strokePaint)
            cx += 2 * radius + spacing
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        private const val RADIUS_DP = 3f
        private const val SPACING_DP = 6f
    }
}
