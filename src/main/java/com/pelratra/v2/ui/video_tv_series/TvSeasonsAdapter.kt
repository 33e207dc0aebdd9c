/*
 * Shows the seasons of a series as cards, one per TvSeasonResponse, and reports taps through
 * Callback. Each bind colours a card as selected when its season number equals selectedItemIndex.
 * It fills the title in the language LanguageManager reports. The caller owns items and
 * selectedItemIndex and must trigger a rebind after changing either, since clear is the only
 * member that notifies the view.
 */
package com.pelratra.v2.ui.video_tv_series

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.season.TvSeasonResponse
import java.util.Locale
import ua.lifecell.tv.R

class TvSeasonsAdapter(
    var items: List<TvSeasonResponse>,
    val callback: Callback
) :
    RecyclerView.Adapter<TvSeasonsAdapter.MainHolder>() {

    /**
     * Holds a season number, not a list position, because bind compares it with item.seasonNumber.
     * With seasons 1, 2 and 3, a value of 2 highlights the second card, and 0 highlights none
     * unless a season is numbered 0.
     */
    var selectedItemIndex = 0

    interface Callback {
        fun onItemClicked(item: TvSeasonResponse, position: Int)
    }

    inner class MainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val itemCard: CardView = itemView.findViewById(R.id.itemCard)

        fun bind(item: TvSeasonResponse, position: Int) {
            val configuration: Configuration = Configuration(itemView.resources.configuration)
            configuration.setLocale(
                Locale(
                    LanguageManager.getInstance(itemView.context)
                        .locale
                )
            )
            val context: Context = itemView.context.createConfigurationContext(configuration)
            var selectedNumber = item.seasonNumber
            // Both branches set background and text colour, because a recycled holder otherwise
            // keeps the colours of the row it showed before.
            if (selectedItemIndex == selectedNumber) {
                itemCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.tv_series_item_bg_selected
                    )
                )
                itemCard.findViewById<TextView>(R.id.title).setTextColor(
                    ContextCompat.getColor(itemCard.context, R.color.text_active_button)
                )
            } else {
                itemCard.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.tv_series_item_bg
                    )
                )
                itemCard.findViewById<TextView>(R.id.title).setTextColor(
                    ContextCompat.getColor(itemCard.context, R.color.text_profile_grey)
                )
            }

            val lang = LanguageManager.getInstance(itemCard.context).locale
            // Locale codes uk and ru pick their localized titles, and any other code reads en. A
            // missing localized title falls back to item.title, and if that is missing too the
            // text is null.
            var titleText = if (lang == "uk") {
                item.titles?.ua?.title ?: item.title?.title
            } else if (lang == "ru") {
                item.titles?.ru?.title ?: item.title?.title
            } else {
                item.titles?.en?.title ?: item.title?.title
            }

            var subTitleText = context.getString(R.string.tv_season) + " " + item.seasonNumber
            title.text = titleText

            // The listener reads adapterPosition at tap time, not the bound position, so it
            // reports the row's current place after inserts or removals. NO_POSITION, seen while a
            // row is being removed, is ignored.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onItemClicked(items[adapterPosition], adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tv_season, parent, false)
        return MainHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * Swaps in an empty list and reports removal of the old range. The size is read before the
     * swap so the range covers every former row.
     */
    fun clear() {
        val size = items.size
        items = ArrayList()
        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
