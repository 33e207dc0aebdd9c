/*
 * Shows a vertical list of dashboard rows, where each Item's type picks a carousel, banner, tabbed
 * carousel or VOD tabs view. Callers replace the whole list through setData or setDataForce. The
 * adapter changes its own items list in place, then a DiffUtil callback matches old and new rows
 * by dashboard item id and decides which rows moved or changed. A changed row receives a Bundle
 * payload naming what differed, so the payload bind can refresh a carousel through carefulSetData
 * instead of a full bind. Clicks and page requests from the row views come back through the view
 * interfaces implemented here and are passed on unchanged to the Action or VodAction given at
 * construction.
 */
package com.pelratra.v2.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import com.pelratra.v2.repository.content.requests.dbelements.DashboardItem
import com.pelratra.v2.ui.common.calculateDifference
import com.pelratra.v2.ui.views.CarouselTabsView
import com.pelratra.v2.ui.views.CarouselViewV2
import com.pelratra.v2.ui.views.VodTabsView
import com.pelratra.v2.utils.DeeplinkUtils
import com.pelratra.v2.utils.PreferenceUtil
import ua.lifecell.tv.R

/**
 * parent is a screen name, compared with "main", "vod" and "favorites" to choose top padding and
 * the favorites scroll restore. vodAction may be null, and then VOD clicks are dropped.
 */
class MainAdapter(
    private val action: Action,
    private val vodAction: VodAction?,
    private val parent: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    BannerView.BannerViewAction,
    CarouselViewV2.CarouselViewAction,
    CarouselTabsView.CarouselViewAction,
    VodTabsView.VodsViewAction {

    companion object {
        /**
         * View-type codes stored in Item.type and returned by getItemViewType. onCreateViewHolder
         * inflates a banner for any other value, but neither bind method has a branch for it, so
         * such a row is never bound.
         */
        private const val CAROUSEL = 1
        private const val BANNER = 2
        private const val CAROUSEL_TABS = 3
        private const val VODS_TABS = 4
        private val TAG = MainAdapter::class.java.simpleName

        /**
         * Builds a placeholder list with the same shape as the given one. Each row keeps its type
         * and gets a copy of its dashboardItem with id -1 and size 0, whose carousel content is
         * one fresh EMPTY_CAROUSEL_ITEM copy per original entry. vodTabs, vodPosition and
         * deeplinkPath stay null. For example, a carousel row holding 5 items becomes a row with
         * id -1 holding 5 empty items. A null list gives an empty list.
         */
        fun getEmptyData(list: List<Item>?): List<Item> {
            if (list == null) {
                return emptyList()
            }
            return list.map { item ->
                Item(item.type).also { newItem ->
                    newItem.dashboardItem = item.dashboardItem.takeIf { it != null }
                        ?.copy(id = -1, carouselContent = item.dashboardItem?.carouselContent.takeIf { it != null }
                            ?.copy(content = arrayListOf<CarouselItem>().also {
                                // If the original content is null, the new content list stays
                                // empty, while carouselContent itself is still copied.
                                item.dashboardItem?.carouselContent?.content?.asSequence()
                                    ?.map { CarouselItem.EMPTY_CAROUSEL_ITEM.copy() }?.toList()?.let { listOfCarouselItem -> it.addAll(listOfCarouselItem) }
                            }, size = 0))
                }
            }
        }
    }

    /**
     * Read by getItemCount, getItemViewType and both bind methods. setData and setDataForce clear
     * and refill this same list instance rather than assigning a new one.
     */
    var items = ArrayList<Item>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        Log.d(
            TAG,
            "onCreateViewHolder() called with: parent = [$parent], viewType = [$viewType]"
        )
        val v: View
        // Each inflated root is cast to its view class, so each layout's root must be that class
        // or the cast throws. Holder and TabsHolder only wrap the view; binding always works
        // through itemView.
        when (viewType) {
            CAROUSEL -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.view_carousel_v2, parent, false)
                return Holder(v as CarouselViewV2)
            }

            CAROUSEL_TABS -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.view_carousel_tabs, parent, false)
                return TabsHolder(v as CarouselTabsView)
            }

            VODS_TABS -> {
                v = LayoutInflater.from(parent.context).inflate(R.layout.view_vod_tabs, parent, false)
                return Holder(v as VodTabsView)
            }

            else -> {//BANNER
                v = LayoutInflater.from(parent.context).inflate(R.layout.view_banner, parent, false)
                return Holder(v as BannerView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        Log.d(TAG, "onBindViewHolder: $item")
        // On the main and vod screens, the first row gets a top padding unless it is a banner.
        // Every other case resets padding to zero, because holders are recycled and would
        // otherwise keep padding from an earlier position.
        if ((parent == "main" || parent == "vod") && position == 0 && item.type != BANNER) {
            val paddingTop = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.margin_40)
            holder.itemView.setPadding(0, paddingTop, 0, 0)
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        when (item.type) {
            CAROUSEL -> {
                item.dashboardItem?.let {
                    (holder.itemView as CarouselViewV2).apply {
                        bind(
                            it.contentSize
                        )
                        setData(it, this@MainAdapter)
                        // On the favorites screen, only the row at position 1 restores the saved
                        // TV channel scroll position after its data is set.
                        if (this@MainAdapter.parent == "favorites" && position == 1) {
                            scrollToSavedFavoritesTvChannelPosition()
                        }
                    }
                }
            }
            BANNER -> {
                item.dashboardItem?.let {
                    (holder.itemView as BannerView).setData(it, this)
                }
            }
            CAROUSEL_TABS -> {
                item.dashboardItem?.let {
                    (holder.itemView as CarouselTabsView).apply {
                        bind()
                        setData(it, this@MainAdapter)
                    }
                }
            }
            VODS_TABS -> {
                // vodPosition must be set whenever vodTabs is set, or the !! throws.
                item.vodTabs?.let {
                    (holder.itemView as VodTabsView).bind(it, item.vodPosition!!, this)
                }
            }
        }
    }

    /**
     * RecyclerView calls this overload for every bind. Only carousel rows use the payload; the
     * other three types bind fully here whatever the payload holds, and only VOD tabs here also
     * honour deeplinkPath.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = items[position]
        Log.d(TAG, "onBindViewHolder 1: $item")
        if ((parent == "main" || parent == "vod") && position == 0 && item.type != BANNER) {
            val paddingTop = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.margin_40)
            holder.itemView.setPadding(0, paddingTop, 0, 0)
        } else {
            holder.itemView.setPadding(0, 0, 0, 0)
        }
        when (item.type) {
            CAROUSEL -> {
                // With no payload, the base implementation forwards to the two-argument
                // onBindViewHolder, which sets padding again and does the full carousel bind.
                if (payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
                else {
                    // Only the first payload is read. The changed item is taken from this row's
                    // own entry in items, which already holds the new list.
                    val bundle = payloads[0] as Bundle
                    // getChangePayload only ever puts the "dashboardItem" key. On this path
                    // bind(contentSize) and the favorites scroll restore are not called.
                    for (key in bundle.keySet()) {
                        if ("dashboardItem" == key) {
                            (holder.itemView as CarouselViewV2).apply {
                                item.dashboardItem?.let {
                                    carefulSetData(it)
                                }
                            }
                        }
                    }
                }
            }
            BANNER -> {
                item.dashboardItem?.let {
                    (holder.itemView as BannerView).setData(it, this)
                }
            }
            CAROUSEL_TABS -> {
                item.dashboardItem?.let {
                    (holder.itemView as CarouselTabsView).apply {
                        bind()
                        setData(it, this@MainAdapter)
                    }
                }
            }
            VODS_TABS -> {
                item.vodTabs?.let {
                    val vodPosition = item.vodPosition!!
                    var newVodPosition = vodPosition
                    // The loop does not stop at the first match, so the last tab whose id equals
                    // the deeplink's vod id wins. If none matches, vodPosition is kept. For
                    // example, tab ids [7, 9, 7] with vod id 7 give position 2.
                    if (item.deeplinkPath?.isNotEmpty() == true) {
                        val vodId = DeeplinkUtils.getVodIdByDeeplinkPath(item.deeplinkPath!!)
                        for ((i, vod) in it.withIndex()) {
                            if (vod.id == vodId) {
                                newVodPosition = i
                            }
                        }
                    }
                    (holder.itemView as VodTabsView).bind(it, newVodPosition, this)
                }
            }
        }

    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(pos: Int): Int = items[pos].type

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)
    inner class TabsHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * The old rows are copied before items is cleared, so the diff still sees them. items holds
     * the new rows before dispatchUpdatesTo, so binds triggered by the notifications read the new
     * list. The diff runs synchronously with move detection on.
     */
    fun setData(newList: List<Item>) {
        val oldData = ArrayList(items)
        items.clear()
        items.addAll(newList)
        val diffResult = DiffUtil.calculateDiff(MainItemDiffCallback(oldData, newList), true)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Swaps items the same way as setData but hands the old copy, new list and callback to
     * calculateDifference. The copy is emptied once that call returns.
     */
    fun setDataForce(newList: List<Item>) {
        val oldDataForce = ArrayList(items)
        items.clear()
        items.addAll(newList)
        calculateDifference(oldDataForce, newList, MainItemDiffCallback(oldDataForce, newList))
        oldDataForce.clear()
    }

    /**
     * This and the following overrides pass each view callback to action unchanged. Only
     * vodItemClick goes to vodAction instead.
     */
    override fun bannerOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {
        action.bannerOrderClick(dashboardItem, carouselItem)
    }

    override fun carouselALLClick(dashboardItem: DashboardItem) {
        action.onCarouselAllClick(dashboardItem)
    }

    override fun carouselItemClick(dashboardItem: DashboardItem, carouselItem: CarouselItem, position: Int) {
        action.onCarouselItemClick(dashboardItem, carouselItem, position)
    }

    override fun carouselTabItemClick(dashboardTab: DashboardTab) {
        action.carouselTabItemClick(dashboardTab)
    }

    override fun carouselOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem) {
        action.carouselOrderClick(dashboardItem, carouselItem)
    }

    override fun needNextPage(dashboardItem: DashboardItem, nextPage: Int) {
        action.needNextPage(dashboardItem, nextPage)
    }

    override fun vodItemClick(dashboardTab: DashboardTab, adapterPosition: Int) {
        vodAction?.vodItemClick(dashboardTab, adapterPosition)
    }

    interface Action {
        fun onCarouselItemClick(dashboardItem: DashboardItem, carouselItem: CarouselItem, position: Int)
        fun onCarouselAllClick(item: DashboardItem)
        fun carouselTabItemClick(dashboardTab: DashboardTab)
        fun bannerOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem)
        fun carouselOrderClick(dashboardItem: DashboardItem, carouselItem: CarouselItem)
        fun needNextPage(dashboardItem: DashboardItem, nextPage: Int)
    }

    interface VodAction {
        fun vodItemClick(dashboardTab: DashboardTab, adapterPosition: Int)
    }

    /**
     * Only type is a constructor property, so the generated equals and hashCode would compare type
     * alone. The overrides below also compare the four mutable fields, which areContentsTheSame
     * relies on.
     */
    data class Item(val type: Int) {
        var dashboardItem: DashboardItem? = null
        var vodTabs: ArrayList<DashboardTab>? = null
        var vodPosition: Int? = null
        var deeplinkPath: String ?= null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Item

            if (type != other.type) return false
            if (dashboardItem != other.dashboardItem) return false
            if (vodTabs != other.vodTabs) return false
            if (vodPosition != other.vodPosition) return false
            if (deeplinkPath != other.deeplinkPath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + (dashboardItem?.hashCode() ?: 0)
            result = 31 * result + (vodTabs?.hashCode() ?: 0)
            result = 31 * result + (vodPosition ?: 0)
            result = 31 * result + (deeplinkPath?.hashCode() ?: 0)
            return result
        }

        /**
         * Shows only the carousel content, which is what the bind logs print.
         */
        override fun toString(): String {
            return "Item(dashboardItem=${dashboardItem?.carouselContent?.content})"
        }
    }

    /**
     * Row identity is the dashboardItem id. Rows without a dashboardItem all match one another
     * (null equals null), and placeholder rows from getEmptyData all match one another through id
     * -1. A placeholder never matches a loaded row with a real id, so replacing placeholders with
     * data removes and inserts rows rather than changing them.
     */
    private inner class MainItemDiffCallback(private val oldList: List<Item>, private val newList: List<Item>) :
        DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            return newList[newPosition].dashboardItem?.id == oldList[oldPosition].dashboardItem?.id
        }

        override fun areContentsTheSame(oldPosition: Int, newPosition: Int): Boolean {
            // Uses Item.equals, so a change to vodTabs, vodPosition or deeplinkPath also counts as
            // a content change.
            return newList[newPosition] == oldList[oldPosition]
        }

        /**
         * DiffUtil calls this only for pairs that are the same item but whose contents differ.
         */
        override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
            val newItem = newList[newPosition]
            val oldItem = oldList[oldPosition]

            val diff = Bundle()

            // When the new dashboardItem is null, this test is true even if the old one is also
            // null. So a VOD tabs row whose only change is vodPosition still gets the
            // "dashboardItem" key, and the shared field is set to null.
            if (newItem.dashboardItem?.equals(oldItem.dashboardItem) != true) {
                diff.putString("dashboardItem", "dashboardItem")
                // Also stored in a shared field. This is a single shared field, so when
                // several items change, a later one overwrites it.
                PreferenceUtil.dashboardItem = newItem.dashboardItem
            }

            // An empty bundle means the difference lies outside dashboardItem. Returning null
            // makes RecyclerView bind that row with an empty payload list.
            if (diff.size() == 0) {
                return null
            }
            return diff
        }
    }
}
