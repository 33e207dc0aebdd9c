/*
 * Backs a vertical carousel RecyclerView whose row layout depends on the contentSize string and,
 * for large rows, on whether the item is an EPG_EVENT. Each row is a CarouselVerticalItemView that
 * binds itself from the item. The adapter routes clicks to CarouselAction as either a remove or an
 * item click, depending on isSelectedForRemove. setData swaps the shared items list in place and
 * hands the old and new lists to calculateDifference with a callback that matches rows by id.
 * getItemViewType reads contentSize, so setData or setContentSize must run before rows are laid
 * out for a new size.
 */
package com.pelratra.v2.ui.carousellvertical

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.ui.common.calculateDifference
import com.pelratra.v2.utils.CarouselType
import ua.lifecell.tv.R

class CarouselVerticalAdapter(
    private val action: CarouselAction,
    private var contentSize: String
) : RecyclerView.Adapter<CarouselVerticalAdapter.Holder>() {

    /**
     * Read only in onBindViewHolder, so a change reaches a row when that row is next bound.
     */
    var isSelectedForRemove = false

    /**
     * Overwritten with the type of the most recently created holder, not the type of any
     * particular row.
     */
    var viewType = 0
    var itemWidthNew = 0
    var itemHeightNew = 0

    var items = arrayListOf<CarouselItem>()
    /**
     * Passed to bind through toString(), so while unset the row receives the text "null".
     */
    private var parent: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        this.viewType = viewType
        // Starts as the small layout, so a marker matching none of the branches still inflates a
        // valid row.
        var layout =
            R.layout.item_carousel_vertical_small
        if (viewType == CarouselType.MEDIUM.marker) {
            layout = R.layout.item_carousel_vertical_middle
        } else if (viewType == CarouselType.LARGE.marker) {
            layout = R.layout.item_carousel_vertical_large
        } else if (viewType == CarouselType.SMALL.marker) {
            layout =
                R.layout.item_carousel_vertical_small
        } else if (viewType == CarouselType.CUSTOM_LARGE.marker) {
            layout =
                R.layout.item_carousel_vertical_custom_large
        }

        // The root of every layout chosen above must be a CarouselVerticalItemView, or this cast
        // throws.
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false) as CarouselVerticalItemView
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Log.d("CarouselVerticalAdapter", "onBindViewHolder $position")
        val item = items[position]
        val iclVv = holder.itemView as CarouselVerticalItemView
        // Safe calls let a layout lack either remove icon, and both are toggled so a reused row
        // never keeps the wrong state.
        if (isSelectedForRemove) {
            iclVv.findViewById<ImageView>(com.pelratra.voliatv.R.id.remove)?.visibility = View.VISIBLE
            iclVv.findViewById<ImageView>(com.pelratra.voliatv.R.id.removeCustom)?.visibility = View.VISIBLE
        } else {
            iclVv.findViewById<ImageView>(com.pelratra.voliatv.R.id.remove)?.visibility = View.GONE
            iclVv.findViewById<ImageView>(com.pelratra.voliatv.R.id.removeCustom)?.visibility = View.GONE
        }
        iclVv.bind(item, contentSize, parent.toString())

        // position is captured at bind time, so it stays correct only while the row is rebound
        // after the list changes.
        iclVv.setOnClickListener {
            if (isSelectedForRemove) {
                action.remove(item, position)
            } else {
                action.itemClick(item)
            }
        }

        // No safe call here, so every row layout must contain iclOrderTv.
        iclVv.findViewById<TextView>(com.pelratra.voliatv.R.id.iclOrderTv).setOnClickListener {
            action.orderClick(item)
        }
        iclVv.findViewById<ImageView>(com.pelratra.voliatv.R.id.remove)?.setOnClickListener {
            action.remove(item, position)
        }

        // With 20 items, binding position 18 requests the next page, and it asks again each time
        // that row is rebound. A single-item list gives -1 and never triggers.
        if (position == itemCount - 2)
            action.needNextPage(item, position)
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // CUSTOM_LARGE is reached only through the LARGE size with an EPG_EVENT item, and any
        // unknown size falls back to SMALL.
        return when (contentSize) {
            CarouselType.MEDIUM.type -> CarouselType.MEDIUM.marker
            CarouselType.LARGE.type -> {
                if (item.contentType == "EPG_EVENT")
                    CarouselType.CUSTOM_LARGE.marker
                else CarouselType.LARGE.marker
            }
            CarouselType.SMALL.type -> CarouselType.SMALL.marker
            else -> CarouselType.SMALL.marker
        }
    }

    override fun getItemCount(): Int = items.size

    fun setData(newList: List<CarouselItem>, contentSize: String) {
        this.contentSize = contentSize
        // items is cleared and refilled in place, so a copy is needed to keep the old contents for
        // the diff.
        val oldData = ArrayList<CarouselItem>(items)
        items.clear()
        items.addAll(newList)
        calculateDifference(oldData, newList, CarouselVerticalDiffCallback(oldData, newList))
        oldData.clear()
    }

    fun setParent(parent: String) {
        this.parent = parent
    }

    fun setContentSize(contentSize: String) {
        this.contentSize = contentSize
    }

    fun removeItem(position: Int) {
        // A full refresh rebinds every row, which renews the positions captured by the click
        // listeners.
        items.removeAt(position)
        notifyDataSetChanged()
    }

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)

    interface CarouselAction {
        fun itemClick(item: CarouselItem)
        fun needNextPage(item: CarouselItem, position: Int)
        fun orderClick(item: CarouselItem)
        fun remove(item: CarouselItem, position: Int)
    }

    /**
     * Rows with equal ids count as the same item, and a row is treated as unchanged only when the
     * whole CarouselItem is equal.
     */
    private inner class CarouselVerticalDiffCallback(
        private val oldList: List<CarouselItem>,
        private val newList: List<CarouselItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newList[newItemPosition].id == oldList[oldItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            newList[newItemPosition] == oldList[oldItemPosition]
    }
}
