/*
 * Builds one page per index from 0 to pageCount - 1, and the ImageListener fills each page's image
 * and order TextView when the page is built. setPageCount installs a new adapter, binds the circle
 * indicator and restarts the timer. A main-thread handler then moves the pager on every
 * slideInterval milliseconds, but only while the view is attached and has more than one page.
 * Every page selection, by timer or swipe, is passed on to the slide listener.
 */
package com.pelratra.v2.ui.views.carousel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.voliatv.databinding.ViewCarouselBinding

/**
 * A banner carousel: setPageCount pages, each an image with an order button that the ImageListener
 * fills, a row of page circles, and an automatic move to the next page (back to the first after
 * the last) every slide interval.
 */
class CarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCarouselBinding.inflate(LayoutInflater.from(context), this)
    /**
     * On the main looper because the runnable changes the pager, which has to happen on the UI
     * thread.
     */
    private val slideHandler = Handler(Looper.getMainLooper())

    private var pageCount = 0
    /**
     * In milliseconds, as postDelayed takes it; zero or less keeps the timer from starting.
     */
    private var slideInterval = DEFAULT_SLIDE_INTERVAL
    private var imageListener: ImageListener? = null
    private var imageClickListener: ((Int) -> Unit)? = null
    private var slideChangedListener: ((Int) -> Unit)? = null

    /**
     * The content the pages show; the pages themselves are drawn through the ImageListener.
     */
    var carouselContent: CarouselContent? = null
        /**
         * Set only through setCarouselContent, which stores it and touches no page.
         */
        private set

    private val slideRunnable = object : Runnable {
        override fun run() {
            if (pageCount > 0) {
                // Wraps past the last page: with 3 pages, item 2 becomes (2 + 1) % 3 = 0.
                binding.containerViewPager.currentItem = (binding.containerViewPager.currentItem + 1) % pageCount
            }
            // Reposts itself, so one post keeps the slides going until restartTimer or detaching
            // removes it.
            slideHandler.postDelayed(this, slideInterval.toLong())
        }
    }

    init {
        binding.containerViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                slideChangedListener?.invoke(position)
            }
        })
    }

    fun setCarouselContent(content: CarouselContent?) {
        carouselContent = content
    }

    fun setPageCount(count: Int) {
        pageCount = count
        // A new adapter makes the pager drop its old pages and read the new count.
        binding.containerViewPager.adapter = CarouselPagerAdapter()
        // The indicator unhooks from the pager before hooking on again, so repeated calls leave
        // one listener.
        binding.indicator.setViewPager(binding.containerViewPager)
        restartTimer()
    }

    fun setSlideInterval(interval: Int) {
        slideInterval = interval
        restartTimer()
    }

    fun setImageListener(listener: ImageListener) {
        imageListener = listener
        // Pages already built are rebuilt because the adapter reports POSITION_NONE; before
        // setPageCount there is no adapter and only the listener is stored.
        binding.containerViewPager.adapter?.notifyDataSetChanged()
    }

    fun setImageClickListener(listener: (Int) -> Unit) {
        // Read when a page is clicked, not when it is built, so it can be set after the pages
        // exist.
        imageClickListener = listener
    }

    fun setOnSlideChangedListener(listener: (Int) -> Unit) {
        slideChangedListener = listener
    }

    private fun restartTimer() {
        // Removing first keeps at most one slide pending, so repeated restarts never speed the
        // slides up.
        slideHandler.removeCallbacks(slideRunnable)
        // No timer for a single page or none, for an interval of zero or less, or while detached;
        // onAttachedToWindow calls this again.
        if (pageCount > 1 && slideInterval > 0 && isAttachedToWindow) {
            slideHandler.postDelayed(slideRunnable, slideInterval.toLong())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartTimer()
    }

    override fun onDetachedFromWindow() {
        // With the posts removed, nothing moves the pager while the view is off the window.
        slideHandler.removeCallbacks(slideRunnable)
        super.onDetachedFromWindow()
    }

    private inner class CarouselPagerAdapter : PagerAdapter() {

        override fun getCount() = pageCount

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        // Pages are rebuilt on every data change, so a new ImageListener reaches the visible ones.
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val page = FrameLayout(container.context)
            val image = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The position is fixed when the page is built and is what the click listener
                // receives.
                setOnClickListener { imageClickListener?.invoke(position) }
            }
            val order = TextView(container.context)
            page.addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            page.addView(order, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
            // Without an ImageListener the page stays blank until setImageListener rebuilds it.
            imageListener?.setImageForPosition(position, image)
            imageListener?.setOrderButtonForPosition(position, order)
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        /**
         * 3.5 seconds between slides.
         */
        private const val DEFAULT_SLIDE_INTERVAL = 3500
    }
}
