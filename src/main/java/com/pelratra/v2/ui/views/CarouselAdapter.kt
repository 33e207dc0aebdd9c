/*
 * Feeds a RecyclerView of carousel cards. setData stores the list and a size code, and
 * getItemViewType combines each item's content type with that size to pick one of two card
 * layouts. onBindViewHolder hands each item to a CarouselItemView and forwards clicks and paging
 * requests to the CarouselAction. setData must run before the first layout, because contentSize is
 * lateinit and both getItemViewType and onBindViewHolder read it.
 */
package com.pelratra.v2.ui.views

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.utils.CarouselType

import ua.lifecell.tv.R

class CarouselAdapter(action: CarouselAction) :
    RecyclerView.Adapter<CarouselAdapter.Holder>() {

    private val action: CarouselAction
    var items = ArrayList<CarouselItem>()
    lateinit var contentSize: String


    /**
     * Callbacks the host implements; the adapter only forwards events and keeps no paging state
     * itself.
     */
    interface CarouselAction {
        fun itemClick(item: CarouselItem, position: Int)
        fun needNextPage(item: CarouselItem, position: Int)
        fun orderClick(item: CarouselItem)
    }

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)

    init {
        this.action = action
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            if (viewType == CarouselType.CUSTOM_LARGE.marker) {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_carousel_custom_large, parent, false) as CarouselItemView
            } else {
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_carousel_large, parent, false) as CarouselItemView
            }
        return Holder(view)
    }

    /**
     * Only EPG_EVENT items at a size other than SMALL get the custom large layout; all other
     * items, SMALL EPG events included, get the regular large one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position].contentType == "EPG_EVENT") {
            if (contentSize == CarouselType.SMALL.type) {
                CarouselType.LARGE.marker
            } else {
                CarouselType.CUSTOM_LARGE.marker
            }
        } else {
            CarouselType.LARGE.marker
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Log.d("SET_DATA", "onBindViewHolder " + position)
        val item = items[position]

        val view = holder.itemView as CarouselItemView
        view.bind(item, contentSize)
        // Listeners are replaced on every bind, so a recycled view reports the item and position
        // it now shows.
        view.setOnClickListener {
            action.itemClick(item, position)
        }
        val orderTv: TextView = view.findViewById(com.pelratra.voliatv.R.id.iclOrderTv)
        orderTv.setOnClickListener { action.orderClick(item) }

        // Request the next page when the second-to-last item is shown
        if (position == itemCount - 2)
            // With 20 items this fires when position 18 is bound; a one-item list never fires.
            action.needNextPage(item, position)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(newList: List<CarouselItem>, contentSize: String) {
        this.contentSize = contentSize
        // MEDIUM is stored as LARGE, so later size checks never see MEDIUM.
        if (this.contentSize == CarouselType.MEDIUM.type) this.contentSize =
            CarouselType.LARGE.type
        this.items = newList as java.util.ArrayList<CarouselItem>
        notifyDataSetChanged()
    }

}
