/*
 * Shows channel categories as a list of cards and keeps track of one selected index. Each bind
 * marks whether the item is the all-channels entry, sets its title in the app's chosen language
 * and colors the card by selection. A click first reports the item through Callback and then moves
 * the selection. Moving the selection rebinds every row. Outside code can set the selection with
 * updateSelectedPosition and read it with getSelectedItem.
 */
package com.pelratra.v2.ui.epg

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channelcategories.titleLocale

import java.util.Locale

import ua.lifecell.tv.R

class ChannelCategoriesAdapter(
    var items: List<ChannelCategoriesResponse>,
    val callback: Callback
) :
    RecyclerView.Adapter<ChannelCategoriesAdapter.MainHolder>() {

    /**
     * -1 means nothing is selected. It changes only through updateSelectedPosition, which never
     * stores -1, so once a row is selected the selection cannot be cleared again.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        return MainHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_category_channel, parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Ignores -1 and the current value. Any other value rebinds every row, so both the old and the
     * new highlight are redrawn. The position is not checked against items.
     */
    fun updateSelectedPosition(position: Int) {
        if (position != selectedPosition && position != -1) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    /**
     * Returns null when nothing is selected or when items was replaced by a shorter list, for
     * example selectedPosition 5 after items becomes a 3-element list.
     */
    fun getSelectedItem() =
        if (selectedPosition == -1 || selectedPosition >= items.size) null else items[selectedPosition]

    inner class MainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ChannelCategoriesResponse) {

            //Only the first category stands for all channels
            if(adapterPosition == 0)
                // The response object itself is changed here, based on where it sits at bind time,
                // so the flag follows the item's current position in the list.
                item.allChannels = true
            else
                item.allChannels = false

            // Copies the configuration with the language from LanguageManager, so the string
            // fallback below uses that language rather than the device locale.
            val configuration: Configuration = Configuration(itemView.context.resources.configuration)
            val lang: String = LanguageManager.getInstance(itemView.context).locale
            configuration.setLocale(Locale(lang))
            val context = itemView.context.createConfigurationContext(configuration)
            // A favorite category uses its localized title when it has one and the string resource
            // otherwise. Other categories always use titleLocale, even when it is null.
            if (item.favorite) {
                if (item.titleLocale(lang) != null)
                    itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.tvTitle).text = item.titleLocale(lang)
                else {
                    val text: String = context.getString(R.string.favorite_channels)
                    itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.tvTitle).text = text
                }

            } else {
                itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.tvTitle).text = item.titleLocale(lang)
            }


            // The highlight compares selectedPosition with the holder's current adapter position.
            if (selectedPosition == adapterPosition) {
                itemView.findViewById<CardView>(com.pelratra.voliatv.R.id.card)
                    .setCardBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.label_accent
                        )
                    )
                itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.tvTitle)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.text_active_button
                        )
                    )
                // The selected state is set on both the row and the card, together with the
                // explicit colors, so any state-dependent resources match the highlight.
                itemView.isSelected = true
                itemView.findViewById<CardView>(com.pelratra.voliatv.R.id.card).isSelected = true
            } else {
                itemView.findViewById<CardView>(com.pelratra.voliatv.R.id.card).setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.tv_series_item_bg
                    )
                )
                itemView.findViewById<TextView>(com.pelratra.voliatv.R.id.tvTitle)
                    .setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.epg_channel_category_inactive
                        )
                    )
                itemView.isSelected = false
                itemView.findViewById<CardView>(com.pelratra.voliatv.R.id.card).isSelected = false
            }

            // The listener is set again on each bind. A position of -1 means the holder is no
            // longer bound. Clicking the row that is already selected does nothing. The callback
            // runs before the selection moves, so inside onItemClicked getSelectedItem still
            // returns the previous item.
            itemView.setOnClickListener {
                if (adapterPosition != -1 && adapterPosition != selectedPosition) {
                    callback.onItemClicked(item, adapterPosition)
                    updateSelectedPosition(adapterPosition)
                }
            }
        }
    }

    interface Callback {
        fun onItemClicked(item: ChannelCategoriesResponse, position: Int)
    }
}
