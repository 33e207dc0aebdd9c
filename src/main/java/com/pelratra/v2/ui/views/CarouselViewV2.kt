/*
 * Shows a single dashboard carousel: a localized title, a "more" group hidden for the
 * HIDE_SHOW_MORE tag, and a horizontal list of items fed to CarouselAdapter. This view acts as the
 * adapter's listener and passes item, order and paging callbacks, together with the current
 * DashboardItem, to a CarouselViewAction. bind prepares the RecyclerView. It attaches the adapter
 * only once and adds the scroll listener only once, and that listener records the horizontal
 * direction so that next-page requests fire only while scrolling forward. carefulSetData refreshes
 * only the items and dashboardItem, leaving the title, the "all" listener and the action as they
 * were.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dbelements.CarouselInfo
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.utils.CarouselUtils
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.R

class CarouselViewV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), CarouselAdapter.CarouselAction {

    var carouselContent: CarouselContent? = null
    lateinit var carouselViewAction: CarouselViewAction
    private var dashboardItem: DashboardItem? = null
    private val list = ArrayList<CarouselItem>()
    /**
     * A single adapter is made per view instance and reused across every bind and setData.
     */
    private var adapter = CarouselAdapter(this)
    private var scrollingDown = false
    private var scrollListenerAdded = false

    var contentSize = ""

    fun bind(contentSize: String) {
        // Attaching the adapter only when none is set lets a repeated bind keep the existing
        // adapter and its items.
        if (findViewById<RecyclerView>(R.id.largeCarouselRv).adapter == null)
            findViewById<RecyclerView>(R.id.largeCarouselRv).adapter = adapter
        findViewById<RecyclerView>(R.id.largeCarouselRv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // The flag stops a second listener from being added when bind runs again on the same view.
        if (!scrollListenerAdded) findViewById<RecyclerView>(R.id.largeCarouselRv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dx of 0 counts as forward. For example, dx = 12 gives true and dx = -5 gives
                // false.
                scrollingDown = dx >= 0
            }
        })
        scrollListenerAdded = true
    }

    fun setData(dashboardItem: DashboardItem, carouselViewAction: CarouselViewAction) {
        findViewById<TextView>(R.id.largeTitleTv).text = getTitle(dashboardItem.carousel)
        findViewById<Group>(R.id.groupMore).visibility = if ("HIDE_SHOW_MORE" == dashboardItem.carouselTag) View.GONE else View.VISIBLE
        // The click lambda captures the dashboardItem and action passed to this call, not the
        // fields.
        findViewById<TextView>(R.id.lvAllTv).setOnClickListener { carouselViewAction.carouselALLClick(dashboardItem) }
        this.dashboardItem = dashboardItem
        this.carouselViewAction = carouselViewAction
        this.carouselContent = dashboardItem.carouselContent
        // When carouselContent or its content list is null, the adapter keeps whatever items it
        // had before.
        dashboardItem.carouselContent?.let {
            it.content?.let { content ->
                adapter.setData(content, contentSize = dashboardItem.contentSize)
            }
        }
    }

    fun scrollToSavedFavoritesTvChannelPosition() {
        findViewById<RecyclerView>(R.id.largeCarouselRv).smoothScrollToPosition(PreferenceUtil.savedFavoritesTvChannelPosition)
    }

    /**
     * Neither the title nor carouselContent is updated here. The callbacks still depend on setData
     * having run once to initialize carouselViewAction.
     */
    fun carefulSetData(dashboardItem: DashboardItem) {
        this.dashboardItem = dashboardItem
        val items = dashboardItem.carouselContent?.content
        if (items != null)
            adapter.setData(items, contentSize = dashboardItem.contentSize)
    }

    private fun getTitle(carousel: CarouselInfo): String {
        val lang = LanguageManager.getInstance(context).locale
        // The locale "uk" picks uA and "ru" picks rU; any other locale picks eN. A null title
        // gives an empty string.
        return when (lang) {
            "uk" -> carousel.titles.uA
            "ru" -> carousel.titles.rU
            else -> carousel.titles.eN
        } ?: ""
    }

    override fun itemClick(item: CarouselItem, position: Int) {
        // Item and order clicks are ignored until a dashboardItem has been stored.
        dashboardItem?.let { carouselViewAction.carouselItemClick(it, item, position) }
    }

    override fun orderClick(item: CarouselItem) {
        dashboardItem?.let { carouselViewAction.carouselOrderClick(it, item) }
    }

    override fun needNextPage(item: CarouselItem, position: Int) {
        val carouselContent = dashboardItem?.carouselContent
        // The size > 0 check guards the division below.
        if (carouselContent != null && carouselContent.size > 0) {
            // The position is divided by carouselContent.size. For example, position 45 with size
            // 20 gives dataIndex 2.
            val dataIndex = position / carouselContent.size
            // CarouselUtils.isNextPageExist judges dataIndex against the content, and the request
            // is sent only while scrollingDown is true.
            if (CarouselUtils.isNextPageExist(dataIndex, carouselContent) && scrollingDown)
                // The requested page is one past the current number, so number 2 asks for page 3.
                carouselViewAction.needNextPage(dashboardItem!!, carouselContent.number + 1)
        }
    }


    interface CarouselViewAction {
        fun carouselItemClick(dashboardItem: DashboardItem, carouselItem: CarouselItem, position: Int)
        fun carouselOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem)
        fun carouselALLClick(dashboardItem: DashboardItem)
        fun needNextPage(dashboardItem: DashboardItem, nextPage: Int)
    }
}
