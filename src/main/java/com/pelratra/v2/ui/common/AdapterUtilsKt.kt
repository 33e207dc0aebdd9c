/*
 * Issues RecyclerView change notifications by comparing old and new lists position by position
 * instead of running a full DiffUtil pass. The shared prefix of both lists is checked item by item
 * through the supplied callback, and any extra tail is then reported as one removal or insertion
 * range.
 */
package com.pelratra.v2.ui.common

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

fun <T, VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.calculateDifference(
    oldList: List<T>,
    newList: List<T>,
    callback: DiffUtil.Callback
) {
    val oldListSize = oldList.size
    val newListSize = newList.size


    // Example: old size 5 and new size 3 checks indices 0..2, then removes 2 items starting at
    // position 3.
    if (oldListSize > newListSize) {
        processChanges(newList, callback)
        notifyItemRangeRemoved(newListSize, oldListSize - newListSize)
    } else if (oldListSize < newListSize) {
        processChanges(oldList, callback)
        notifyItemRangeInserted(oldListSize, newListSize - oldListSize)
    } else {
        processChanges(oldList, callback)
    }

}

private fun <T, VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.processChanges(
    list: List<T>,
    callback: DiffUtil.Callback
) {
    // The list only sets how many positions are checked; both indices passed to the callback are
    // the same, so moved items are reported as changes.
    list.forEachIndexed { index, item ->
        if (callback.areItemsTheSame(index, index)) {
            if (!callback.areContentsTheSame(index, index)) {
                notifyItemChanged(index)
            }
        } else {
            notifyItemChanged(index)
        }
    }
}
