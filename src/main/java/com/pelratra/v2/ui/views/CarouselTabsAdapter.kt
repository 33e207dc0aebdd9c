/*
 * Displays dashboard tabs with a localized title and an optional icon, and sends the tapped tab to
 * a CarouselAction. The adapter owns the items list. setData clears it, refills it and calls
 * notifyDataSetChanged, so each call fully replaces the tabs and redraws every row. Each holder
 * looks up its views once and re-runs bind whenever it is reused. Bind resets the icon and the
 * click listener on every call, so no state from a previous tab carries over.
 */
package com.pelratra.v2.ui.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.DbTabInfo
import com.pelratra.v2.repository.content.requests.dashboardtype.DashboardTab
import ua.lifecell.tv.R

class CarouselTabsAdapter(private val action: CarouselAction) : RecyclerView.Adapter<CarouselTabsAdapter.MainHolder>() {

    val items = ArrayList<DashboardTab>()
    var selectedItemIndex = 0

    fun setData(dashboardTabItems: List<DashboardTab>) {
        items.clear()
        items.addAll(dashboardTabItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        return MainHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_carousel_tab, parent, false)
        )
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    inner class MainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title and image ids come from com.mukesh.R, so item_carousel_tab must contain views
         * with those ids.
         */
        private val title = itemView.findViewById<TextView>(com.mukesh.R.id.title)
        private val image = itemView.findViewById<ImageView>(com.mukesh.R.id.image)
        fun bind(item: DashboardTab) {
            val lang = LanguageManager.getInstance(itemView.context).locale
            // The locale "en" picks EN and "ru" picks RU. Every other locale, including "uk",
            // picks UA. A missing titles object or a null title shows an empty string.
            title.text = when (lang) {
                "en" -> item.titles?.EN
                "ru" -> item.titles?.RU
                else -> item.titles?.UA
            } ?: ""

            // Only the two known tags set an icon; other tags show no icon.
            image.setImageDrawable(null)
            // A tab with a null dashboardTag keeps the cleared image.
            item.dashboardTag?.let { dbTag ->
                if (dbTag == DbTabInfo.CONTINUE_WATCHING.tag) {
                    image.setImageResource(DbTabInfo.CONTINUE_WATCHING.iconWhiteId)
                } else if (dbTag == DbTabInfo.MY_WATCHLIST.tag) {
                    image.setImageResource(DbTabInfo.MY_WATCHLIST.iconWhiteId)
                }
            }

            // adapterPosition is read at click time. A value of -1 means the holder is no longer
            // bound, so the click is dropped instead of indexing items with -1.
            itemView.setOnClickListener { if (adapterPosition != -1) action.itemClick(items[adapterPosition]) }
        }
    }

    interface CarouselAction {
        fun itemClick(item: DashboardTab)
    }
}
