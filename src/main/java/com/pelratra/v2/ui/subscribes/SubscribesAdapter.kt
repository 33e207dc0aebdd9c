/*
 * Feeds a RecyclerView from a list of Items whose type field picks the row. Type 1 becomes a
 * bound, clickable SubscribeItemView, and any other type becomes a SubscribeTitleItemView that is
 * never bound. setData swaps the whole list, and row clicks reach the owner through
 * SubscribeAction.
 */
package com.pelratra.v2.ui.subscribes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ua.lifecell.tv.R

class SubscribesAdapter(
    private val subscribeAction: SubscribeAction
) : RecyclerView.Adapter<SubscribesAdapter.Holder>() {

    var items = ArrayList<Item>()

    companion object {
        private const val ITEM_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view: View
        // getItemViewType returns item.type, so this check and the one in onBindViewHolder must
        // agree on the value 1.
        if (viewType == ITEM_TYPE) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscribes, parent, false) as SubscribeItemView
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_subscribes_title, parent, false) as SubscribeTitleItemView
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        if (item.type == 1) {
            (holder.itemView as SubscribeItemView).bind(item)
            holder.itemView.setOnClickListener { subscribeAction.onClick(item) }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Clearing and then copying means later changes to newList's structure don't reach the
     * adapter; notifyDataSetChanged redraws every row because no diff is made.
     */
    fun setData(newList: List<Item>){
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Only type goes into equals and hashCode, because the other fields are declared in the body.
     */
    data class Item(val type: Int) {
        var id: String? = null
        var name: String? = null
        var status: String? = null
        var balance: String? = null
    }

    interface SubscribeAction {
        fun onClick(item: Item)
    }

    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)
}
