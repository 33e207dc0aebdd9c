/*
 * Hosts a horizontal RecyclerView of dashboard tabs and forwards each tab click to a
 * VodsViewAction. bind must run before any click: each call creates a new adapter, attaches it
 * with a horizontal layout manager, loads the tabs and active index, scrolls that tab into view
 * and stores the callback.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.carelements.CarouselContent
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.voliatv.R

class VodTabsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VodTabsAdapter.VodsAction {

    lateinit var adapter: VodTabsAdapter
    var carouselContent: CarouselContent? = null
    lateinit var vodsViewAction: VodsViewAction

    fun bind(vodTabs: ArrayList<DashboardTab>, activePosition : Int, vodsViewAction: VodsViewAction) {
	adapter = VodTabsAdapter(this);
	// The view inflates no layout of its own, so vvtVodTabsRv must already be among its children
	// when bind runs.
	findViewById<RecyclerView>(R.id.vvtVodTabsRv).adapter = adapter
	findViewById<RecyclerView>(R.id.vvtVodTabsRv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
	adapter.setData(vodTabs, activePosition)
	findViewById<RecyclerView>(R.id.vvtVodTabsRv).scrollToPosition(activePosition)
	this.vodsViewAction = vodsViewAction
    }

    override fun itemClick(item: DashboardTab, adapterPosition: Int) {
	vodsViewAction.vodItemClick(item, adapterPosition)
    }

    interface VodsViewAction {
	fun vodItemClick(dashboardTab: DashboardTab, adapterPosition: Int)
    }

}
