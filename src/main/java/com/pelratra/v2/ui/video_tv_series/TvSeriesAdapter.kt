/*
 * Renders episode cards for a TV series and reports taps through Callback. bind builds each card's
 * label, which is either the localized title for movies or an episode and season line. It draws a
 * watch progress bar from the bookmark and run time and highlights the card matching
 * selectedItemIndex and seasonNumberIndex. It also loads the poster with Glide and shows an order
 * badge from OrderUtils. setData replaces the list without notifying the view, while updateData
 * appends and redraws every row.
 */
package com.pelratra.v2.ui.video_tv_series

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.videoasset.tvseries.series.Content
import com.pelratra.v2.utils.CarouselType
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.OrderUtils
import com.pelratra.v2.utils.setImageParams
import com.bumptech.glide.Glide
import java.util.Locale
import ua.lifecell.tv.R

class TvSeriesAdapter(
    val callback: Callback
) :
    RecyclerView.Adapter<TvSeriesAdapter.MainHolder>() {

    /**
     * These are the episode and season numbers of the highlighted card, not list positions.
     * Changing them does not notify the view.
     */
    var selectedItemIndex = 0
    var seasonNumberIndex = 0
    var items: ArrayList<Content> = arrayListOf()

    interface Callback {
        fun onItemClicked(item: Content, position: Int)
    }

    inner class MainHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val iclImageIv: ImageView = itemView.findViewById(R.id.iclImageIv)
        private val watchIndicator: ProgressBar = itemView.findViewById(R.id.watch_indicator)
        private val iclOrderTv: TextView = itemView.findViewById(R.id.iclOrderTv)

        fun bind(item: Content) {
            val configuration: Configuration = Configuration(itemView.resources.configuration)
            configuration.setLocale(
                Locale(
                    LanguageManager.getInstance(itemView.context).locale
                )
            )
            val context: Context = itemView.context.createConfigurationContext(configuration)

            // With episodeNumber 3 and seasonNumber 2 the label reads tv_episode 3, tv_season 2,
            // using the localized context's strings.
            var subTitleText = context.getString(R.string.tv_episode) + " " + item.metadata?.episodeNumber + ", " +
                    context.getString(R.string.tv_season) + " " + (item.metadata?.seasonNumber ?: "")
            // When metadata is missing, or only the season is known, the episode number is
            // dropped, giving tv_episode, tv_season 2. With metadata null the season part is
            // empty.
            if (item.metadata == null ||
                (item.metadata.episodeNumber == null && item.metadata.seasonNumber != null)
            ) {
                subTitleText = context.getString(R.string.tv_episode) + ", " +
                        context.getString(R.string.tv_season) + " " + (item.metadata?.seasonNumber ?: "")
            }

            val lang = LanguageManager.getInstance(itemView.context).locale
            var titleText = if (lang == "uk") {
                item.titles?.ua?.title ?: item.title?.title
            } else if (lang == "ru") {
                item.titles?.ru?.title ?: item.title?.title
            } else {
                item.titles?.en?.title ?: item.title?.title
            }

            // Only contentType MOVIE shows the localized title; every other type, including
            // missing metadata, shows the episode line.
            if (item.metadata?.contentType == "MOVIE"){
                title.text = titleText
            }else{
                title.text = subTitleText
            }

            //WatchIndicator
            if (item.bookmark != null) {
                if (item.bookmark.seconds != 0) {
                    if (item.title?.runTime != null) {
                        watchIndicator.visibility = View.VISIBLE
                        // runTime is read as hours:minutes:seconds and needs all three parts. For
                        // example, 1:02:30 gives 3600 + 120 + 30 = 3750, so a bookmark at 1875
                        // seconds fills half the bar.
                        val arr = item.title?.runTime?.split(":")
                        val seconds = arr?.get(0)
                            ?.toInt()?.times(3600)?.plus(arr[1]
                                .toInt()
                                .times(60)
                                .plus(arr[2].toInt()))
                        if (seconds != null)
                            // Max is set before progress because ProgressBar clamps progress to
                            // the current max.
                            watchIndicator.max = seconds
                        watchIndicator.progress = item.bookmark.seconds
                    } else {
                        watchIndicator.visibility = View.GONE
                    }
                } else {
                    watchIndicator.visibility = View.GONE
                }
            } else {
                watchIndicator.visibility = View.GONE
            }

            if (item.metadata?.episodeNumber != null) {
                // The numbers are strings and must hold decimal integers, since Integer.parseInt
                // throws otherwise. Both the episode and the season must match for the accent
                // colour.
                if (
                    Integer.parseInt(item.metadata.episodeNumber) == selectedItemIndex &&
                    item.metadata.seasonNumber != null &&
                    Integer.parseInt(item.metadata.seasonNumber) == seasonNumberIndex
                ) {
                    title.setTextColor(ContextCompat.getColor(context, R.color.label_accent))
                } else {
                    title.setTextColor(ContextCompat.getColor(context, R.color.text_white_100))
                }
            } else {
                title.setTextColor(ContextCompat.getColor(context, R.color.text_white_100))
            }

            // The last character of ApiFactory.weiss is dropped before posterUrl is appended, and
            // the result is wrapped by ApiFactory.createGlideUrl.
            val url = ApiFactory.weiss.dropLast(1) + item.posterUrl

            iclImageIv.setImageParams(CarouselType.LARGE.type)

            // waitForLayout makes Glide wait for any pending layout pass before reading the
            // ImageView's size.
            Glide.with(iclImageIv.context)
                .load(ApiFactory.createGlideUrl(url))
                .into(iclImageIv)
                .waitForLayout()


            val orderSettings = OrderUtils.getOrderSettings(
                item.visibilityRights, item.visibilityDetails, item.playStatus, "TV_SERIES"
            )
            // Order.NONE hides the badge with INVISIBLE, keeping its space; any other value shows
            // its title and colour resources.
            when (orderSettings) {
                Order.NONE -> iclOrderTv.visibility = View.INVISIBLE
                else -> {
                    iclOrderTv.visibility = View.VISIBLE
                    iclOrderTv.text = context.getString(orderSettings.getTitleId())
                    iclOrderTv.setTextColor(ContextCompat.getColor(context, orderSettings.getColorId()))
                }
            }


            // Reads adapterPosition at tap time so the reported row stays right after the list
            // shifts; NO_POSITION is ignored.
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callback.onItemClicked(items[adapterPosition], adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_tv_series, parent, false)
        return MainHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MainHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Replaces the contents in place without notifying, so the caller must refresh the view
     * afterwards.
     */
    fun setData(newItems: List<Content>) {
        items.clear()
        items.addAll(newItems)
    }

    /**
     * Appends, then redraws every row rather than only the inserted range.
     */
    fun updateData(newItems: List<Content>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
