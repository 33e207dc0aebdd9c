/*
 * Displays search results as a RecyclerView carousel, picking one of two item layouts per row and
 * passing row and order-button clicks to a CarouselAction. ListAdapter holds the list and diffs
 * each submitted list with SearchDiffUtil. setData replaces the whole list. addMoreData appends a
 * page by submitting a new combined copy, because the list that ListAdapter exposes is read-only.
 * The view type from getItemViewType decides which layout onCreateViewHolder inflates.
 */
package com.pelratra.v2.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselItemSearch
import com.pelratra.v2.utils.CarouselType
import ua.lifecell.tv.R

class CarouselSearchAdapter(private val action: CarouselAction, private val contentSize: String) : ListAdapter<CarouselItemSearch, CarouselSearchAdapter.Holder>(SearchDiffUtil()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val carouselViewItem =
        if (viewType == CarouselType.CUSTOM_LARGE.marker) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_carousel_search_custom_large, parent, false) as CarouselItemSearchView
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_carousel_search_large, parent, false) as CarouselItemSearchView
        }
        return Holder(carouselViewItem)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        (holder.itemView as CarouselItemSearchView).apply {
            bind(item, contentSize)
            // Both listeners read holder.adapterPosition when the click happens rather than the
            // bound position, so they report where the row is at click time.
            setOnClickListener { action.itemClick(holder.adapterPosition, item) }
            // The order button's id comes from com.pelratra.voliatv.R, while the layouts come from
            // ua.lifecell.tv.R.
            findViewById<TextView>(com.pelratra.voliatv.R.id.iclOrderTv).setOnClickListener { action.orderClick(holder.adapterPosition, item) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An item with an epgEvent gets CUSTOM_LARGE unless contentSize equals SMALL.type. An item
        // without an epgEvent, or any item when contentSize is SMALL.type, gets LARGE.
        return if (getItem(position).epgEvent != null) {
            if (contentSize != CarouselType.SMALL.type) CarouselType.CUSTOM_LARGE.marker
            else CarouselType.LARGE.marker
        } else { CarouselType.LARGE.marker }
    }

    fun setData(carouselItems: List<CarouselItemSearch>) {
        submitList(carouselItems)
    }

    fun addMoreData(carouselItems: List<CarouselItemSearch>) {
        // The copy is needed because currentList cannot be changed in place, and ListAdapter only
        // diffs a newly submitted list.
        val itemList: MutableList<CarouselItemSearch> = ArrayList(currentList)
        itemList.addAll(carouselItems)
        submitList(itemList)
    }

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)

    interface CarouselAction {
        fun itemClick(position: Int, item: CarouselItemSearch)
        fun orderClick(position: Int, item: CarouselItemSearch)
    }
}
