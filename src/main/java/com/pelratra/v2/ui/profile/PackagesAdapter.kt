/*
 * Feeds a RecyclerView of packages. setData swaps the list and redraws every row,
 * onCreateViewHolder inflates item_package as a PackageItemView, and onBindViewHolder fills the
 * row and sends taps on it to the PackagesAction callback with that row's item.
 */
package com.pelratra.v2.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.v2.repository.content.requests.currentsubtminfo.SubTmPayload
import com.pelratra.v2.repository.content.requests.currenttminfo.TmPayload
import ua.lifecell.tv.R

class PackagesAdapter(private val packagesAction: PackagesAction)
    :RecyclerView.Adapter<PackagesAdapter.Holder>() {
    
    var items: ArrayList<Item> = arrayListOf()
    
    /**
     * Only name is displayed; the payloads pass untouched to the click callback.
     */
    data class Item(
        val name: String,
        val tmPayload: TmPayload? = null,
        val subTmPayload: SubTmPayload? = null
    )
    
    interface PackagesAction {
        fun itemClick(item : Item)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_package, parent, false)
        // The cast needs item_package's root view to be a PackageItemView.
        return Holder(v as PackageItemView)
    }
    
    override fun getItemCount() = items.size
    
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        (holder.itemView as PackageItemView).bind(item)
        holder.view.setOnClickListener {
            packagesAction.itemClick(item)
        }
    }
    
    inner class Holder(val view: View) : RecyclerView.ViewHolder(view)
    
    fun setData(newItems: List<Item>) {
        /**
         * The argument must be an ArrayList; the cast keeps the caller's list itself as items
         * rather than a copy.
         */
        items = newItems as ArrayList<Item>
        notifyDataSetChanged()
    }
    
}
