/*
 * Binds a list of channels into cards for the EPG screen, showing each channel's logo, the
 * programme airing now with its time span and watch progress, and an order label derived from the
 * channel's rights and play status. One selected position is highlighted, and
 * updateSelectedPosition stores it and rebinds every row. A click hands the owner a
 * SelectedChannelArg holding the channel, its position, and the programme title and period
 * computed during that row's last bind.
 */
package com.pelratra.v2.ui.epg

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.bumptech.glide.Glide

import java.util.Date

import ua.lifecell.tv.R

class ChannelAdapter(
    var items: List<ChannelResponse>,
    val callback: Callback
) : RecyclerView.Adapter<ChannelAdapter.MainHolder>() {
    /**
     * -1 means no row is highlighted, since adapter positions start at 0.
     */
    var selectedPosition: Int = -1

    /**
     * Implemented by the owner; lastSelectedChannelArg must be provided by the implementer, and
     * this adapter neither reads nor writes it.
     */
    interface Callback {
        data class SelectedChannelArg(
            var item: ChannelResponse,
            val position: Int? = null,
            val currentProgramm: String? = null,
            val currentProgrammPeriod: String? = null
        )

        fun onItemClicked(selectedChannel: SelectedChannelArg)
        var lastSelectedChannelArg: SelectedChannelArg?
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        return MainHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        holder.bind(items[position])
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        // A full refresh is used because both the previously selected row and the new one need
        // their background recoloured.
        notifyDataSetChanged()
    }

    inner class MainHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val card = itemView.findViewById<CardView>(R.id.card)
        private val title = itemView.findViewById<TextView>(com.mukesh.R.id.title)
        private val image = itemView.findViewById<ImageView>(com.mukesh.R.id.image)
        private val order = itemView.findViewById<TextView>(R.id.order)
        private val duration = itemView.findViewById<TextView>(R.id.duration)
        private val watch_indicator = itemView.findViewById<ProgressBar>(R.id.watch_indicator)

        /**
         * Holders are recycled, so text and progress left by a previous channel are reset before
         * binding, and rows without a current programme keep these blanks.
         */
        private fun clear() {
            title.text = ""
            duration.text = ""
            watch_indicator.progress = 0
        }

        fun bind(item: ChannelResponse) {
            clear()

            // The final character of ApiFactory.weiss is dropped before the channel's image path
            // is appended, and the result is wrapped by ApiFactory.createGlideUrl for loading.
            val imageUrl = ApiFactory.weiss.dropLast(1) + item.imageUrl
            Glide
                .with(image.context)
                .load(ApiFactory.createGlideUrl(imageUrl))
                .into(image)
                .waitForLayout()

            // The holder's current adapterPosition is compared with selectedPosition to choose the
            // card background.
            if (adapterPosition == selectedPosition) {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.epg_channel_active_bg))
            } else {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.epg_channel_inactive_bg))
            }
            // These locals shadow the title view, which is reached through this.title; the click
            // listener captures these strings.
            var title: String = ""
            var durationStringPlusTitle: String = ""
            val channel = item.displayName

            val epgList = item.listEpgChannelInfo
            if (epgList != null && epgList.isNotEmpty()) {
                val now = Date().time
                // Picks the first entry whose start is at or before now and whose end is at or
                // after now; entries missing either time are skipped, and if none match the row
                // shows no programme.
                val epgItem: EpgChannelResponse? =
                    epgList.firstOrNull { epgItem ->
                        val start = epgItem.startTime
                        val end = epgItem.endTime
                        start != null && EpgUtils.convertDurationToDate(start).time <= now &&
                                end != null && EpgUtils.convertDurationToDate(end).time >= now
                    }
                if (epgItem != null) {
                    // Both times are non-null here because the match required them, so toString
                    // formats real values rather than the text "null".
                    val durationFromString = epgItem.startTime?.let { EpgUtils.getDuration(it) }.toString()
                    val durationToString = epgItem.endTime?.let { EpgUtils.getDuration(it) }.toString()
                    this.title.text = epgItem.title
                    title = "${epgItem.title}"
                    // If getDuration returned "10:00" and "11:30" for a channel named News, this
                    // gives "10:00 - 11:30 / News".
                    durationStringPlusTitle = "$durationFromString - $durationToString / $channel"
                    duration.text = "$durationFromString - $durationToString"
                    // Progress is set only when both times are non-empty strings; otherwise it
                    // stays at the zero set by clear().
                    epgItem.startTime?.let { s ->
                        if (s.isNotEmpty()) {
                            epgItem.endTime?.let { e ->
                                if (e.isNotEmpty()) {
                                    val from = EpgUtils.convertDurationToDate(s).time
                                    val to = EpgUtils.convertDurationToDate(e).time
                                    val progress = EpgUtils.getCurrentProgress(from, to, Date().time)
                                    watch_indicator.progress = progress
                                }
                            }
                        }
                    }
                }
            }

            // isTV = true is passed to OrderUtils; Order.NONE hides the label, and any other value
            // supplies its own title and colour resources.
            val orderSettings = OrderUtils.getOrderSettings(
                    item.visibilityRights,
                    item.visibilityDetails,
                    item.playStatus,
                    isTV = true
            )
            when (orderSettings) {
                Order.NONE -> order.visibility = View.GONE
                else -> {
                    order.visibility = View.VISIBLE
                    order.text = itemView.context.getString(orderSettings.getTitleId())
                    order.setTextColor(ContextCompat.getColor(itemView.context, orderSettings.getColorId()))
                }
            }



            // The guard skips clicks while the holder has no adapter position, such as during
            // removal; the channel is read from items at click time, while the title and period
            // come from this bind.
            itemView.setOnClickListener {
                if (adapterPosition != -1)
                    callback.onItemClicked(
                        Callback.SelectedChannelArg(
                            items[adapterPosition],
                            adapterPosition,
                            title,
                            durationStringPlusTitle
                        )
                    )

            }

        }
    }
}
