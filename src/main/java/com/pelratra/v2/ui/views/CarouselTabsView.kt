/*
 * Hosts a row of dashboard tabs in a RecyclerView and passes tab clicks from CarouselTabsAdapter
 * to a CarouselViewAction. bind must run before setData, because adapter is lateinit and is
 * created only in bind. setData stores the action that itemClick forwards to, so a click that
 * arrives before setData would hit an uninitialized property. An empty tab list is ignored, which
 * leaves any tabs already shown in place.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.voliatv.R

class CarouselTabsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CarouselTabsAdapter.CarouselAction {

    var carouselContent: CarouselContent? = null
    lateinit var carouselViewAction: CarouselViewAction
    lateinit var adapter: CarouselTabsAdapter

    fun bind() {
        adapter = CarouselTabsAdapter(this)
        findViewById<RecyclerView>(R.id.carouselRv).adapter = adapter
        // The tabs scroll horizontally, left to right, without reversed layout.
        findViewById<RecyclerView>(R.id.carouselRv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setData(dashboardItem: DashboardItem, carouselViewAction: CarouselViewAction) {
        this.carouselViewAction = carouselViewAction
        // The empty-list check keeps the adapter's previous tabs instead of clearing them.
        if (dashboardItem.listDashboardTab.isNotEmpty()) {
            adapter.setData(dashboardItem.listDashboardTab)
        }
    }

    override fun itemClick(item: DashboardTab) {
        carouselViewAction.carouselTabItemClick(item)
    }

    interface CarouselViewAction {
        fun carouselTabItemClick(dashboardTab: DashboardTab)
    }
}
