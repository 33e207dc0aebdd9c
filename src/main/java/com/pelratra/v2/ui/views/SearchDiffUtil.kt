package com.pelratra.v2.ui.views

import androidx.recyclerview.widget.DiffUtil
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselItemSearch

/**
 * Search rows match by id, and their contents are compared with equals.
 */
class SearchDiffUtil : DiffUtil.ItemCallback<CarouselItemSearch>() {

    override fun areItemsTheSame(oldItem: CarouselItemSearch, newItem: CarouselItemSearch) =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CarouselItemSearch, newItem: CarouselItemSearch) =
        oldItem == newItem
}
