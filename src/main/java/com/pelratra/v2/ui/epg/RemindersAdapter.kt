/*
 * Shows a RecyclerView list that mixes date headers (type 0) with reminder rows (any other type),
 * taken from Item entries. The adapter highlights one row, which it tracks by position. updateData
 * replaces the list and either selects a row by reminder id or shifts the current selection.
 * reselect and clearSelection redraw only the rows whose highlight changes. Each reminder row
 * shows an image, a start–end time range, catch-up and live labels, and a progress bar while the
 * event is airing.
 */
package com.pelratra.v2.ui.epg

import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.channels.notification.CommonEpgAsset
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.LanguageUtils
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import ua.lifecell.tv.R

class RemindersAdapter(val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each entry's type is used directly as the RecyclerView view type.
     */
    val items: MutableList<Item> = ArrayList()
    /**
     * -1 means no row is highlighted. Otherwise this is an index into items.
     */
    private var selectedPosition = -1
    /**
     * Only set through updateSelectedEpgId and read back through getSelectedEpgIdIfAny. Clicks and
     * clearSelection leave it unchanged.
     */
    private var selectedEpgId: Int = 0

    /**
     * The selection is worked out before items is replaced, because restoreSelection compares the
     * old size with the new one.
     */
    fun updateData(newItems: List<Item>, selectedItemId: Int? = null) {
        if (selectedItemId != null) {
            selectDefaultItem(newItems, selectedItemId)
        } else {
            restoreSelection(newItems)
        }
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * If the list shrinks, the highlight moves back by the number of removed rows. For example,
     * with 10 old rows, 8 new rows and position 7 selected, the highlight moves to 5. If the list
     * grows or keeps its size, the position stays the same.
     */
    private fun restoreSelection(newItems: List<Item>) {
        if (newItems.size < items.size) {
            if (selectedPosition != -1) {
                selectedPosition -= (items.size - newItems.size)
            }
        }
    }

    /**
     * The loop does not stop early, so if several rows match, the last one is selected. If none
     * match, selectedPosition keeps its earlier value.
     */
    private fun selectDefaultItem(newItems: List<Item>, id: Int) {
        for ((index, item) in newItems.withIndex()) {
            item.notificationEpg?.retrieveId()?.let {
                if (it == id) selectedPosition = index
            }
        }
    }

    /**
     * Appends rows without changing the selection.
     */
    fun addData(newItems: List<Item>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // View type 0 inflates the date header layout, and every other type inflates the reminder
        // layout.
        return if (viewType == 0) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_epg_date, parent, false)
            DateHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reminder, parent, false)
            EpgHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items[position].type == 0) {
            (holder as DateHolder).bind(items[position].dateItem)
        } else {
            val epgHolder = holder as EpgHolder
            // A reminder row whose notificationEpg is null is not bound.
            items[position].notificationEpg?.let { epgHolder.bind(it, position) }
        }
    }


    inner class EpgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(com.mukesh.R.id.title)
        private val duration: TextView = itemView.findViewById(R.id.duration)
        private val image: ImageView = itemView.findViewById(com.mukesh.R.id.image)
        private val notificationImage: ImageView = itemView.findViewById(R.id.imageReminder)
        private val record: TextView = itemView.findViewById(R.id.epgRecording)
        private val progress: SmartProgressView = itemView.findViewById(R.id.watch_indicator)
        private val live: TextView = itemView.findViewById(R.id.epgLive)

        /**
         * The background is picked by comparing the bound position with selectedPosition, and
         * reselect triggers a rebind to refresh it.
         */
        fun bind(item: CommonEpgAsset, position: Int) {
            LanguageUtils.applyLanguage(itemView.context)
            if (position == selectedPosition) {
                itemView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_reminder_item_selected)
            } else {
                itemView.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.bg_reminder_item)
            }

            // Removes the last character of ApiFactory.weiss before appending the asset's image
            // path.
            val imageUrl: String = ApiFactory.weiss.dropLast(1) + item.retrieveImageUrl()
            val timeNow = Date(System.currentTimeMillis())
            val start = item.retrieveStartTime()?.let { EpgUtils.convertDurationToDate(it) }
            // An event with no start time counts as not past, so its reminder icon stays visible.
            val isPast = start != null && start.before(timeNow)


            if (isPast) notificationImage.visibility = View.GONE else notificationImage.visibility =
                View.VISIBLE

            if (item.retrieveState() == "CATCHUP") {
                record.visibility = View.VISIBLE
                record.setText(R.string.epg_recording)
            } else {
                record.visibility = View.GONE
            }

            Glide.with(image.context)
                .load(ApiFactory.createGlideUrl(imageUrl))
                .into(image)
                .waitForLayout()

            title.text = item.retrieveTitle()
            val dStart = item.retrieveStartTime()?.let { EpgUtils.getDuration(it) }
            val dEnd = item.retrieveEndTime()?.let { EpgUtils.getDuration(it) }
            val locale = LanguageManager.getInstance(image.context).locale
            // The text is the start day followed by the range, for example "<day>, 10:00 - 11:00",
            // using whatever EpgUtils returns for each part.
            duration.text = EpgUtils.getStartDayFromDate(
                item.retrieveStartTime().toString(),
                locale
            ) + ", $dStart" + " - " + "$dEnd"

            // Only EpgAssetContentItem carries the raw start and end times needed for the progress
            // bar.
            if (item is EpgAssetContentItem) {
                showProgressIfLive(item)
            }
            itemView.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    if (item is EpgAssetContentItem) {
                        // Any click on an EpgAssetContentItem reaches the callback, but an event
                        // in the "FUTURE" state is not highlighted.
                        if (item.retrieveState() != "FUTURE") {
                            reselect(position)
                        }
                        callback.onItemClicked(item)
                    }
                }

            }
        }

        /**
         * Shows progress only while the current time is strictly between start and end. The times
         * are parsed as UTC.
         */
        private fun showProgressIfLive(item: EpgAssetContentItem) {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            format.timeZone = TimeZone.getTimeZone("UTC")

            val startTime = format.parse(item.epgEvent.startTime)
            val endTime = format.parse(item.epgEvent.endTime)
            val currentTime = Date()

            if ((currentTime.after(startTime)) && (currentTime.before(endTime))) {
                val total = endTime.time - startTime.time
                val current = currentTime.time - startTime.time
                // The elapsed share is given as a whole percent. For example, with start 10:00,
                // end 11:00 and now 10:15, the total is 3,600,000 ms and the elapsed time is
                // 900,000 ms, giving 25. Multiplying by 100 before dividing keeps the integer
                // division from rounding down to 0.
                progress.progress = ((current * 100) / total).toInt()
                progress.visibility = View.VISIBLE
                live.visibility = View.VISIBLE
                live.setText(R.string.epg_live)

            } else {
                progress.visibility = View.GONE
                live.visibility = View.GONE
            }
        }

        /**
         * Returns the view's bounds in screen pixels, from its on-screen origin plus its measured
         * size. Before the view is measured, the rectangle has zero width and height.
         */
        fun calculeRectOnScreen(view: View): RectF {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            return RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + view.measuredWidth).toFloat(),
                (location[1] + view.measuredHeight).toFloat()
            )
        }
    }

    inner class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title: TextView = itemView.findViewById(R.id.tv_date)
        /**
         * The locale is read once, when the holder is created, and reused for every bind.
         */
        private val locale = LanguageManager.getInstance(itemView.context).locale

        fun bind(item: String) {

            // Today's and tomorrow's dates get a localized prefix plus the full date. Any other
            // date string is shown unchanged.
            if (EpgUtils.isDateToday(item)) {
                title.text = itemView.context.getString(R.string.epg_today) + ", " +
                        EpgUtils.getFullDateFromStartTime(item, locale)
            } else if (EpgUtils.isDateTomorrow(item)) {
                title.text = itemView.context.getString(R.string.epg_tomorrow) + ", " +
                        EpgUtils.getFullDateFromStartTime(item, locale)
            } else {
                title.text = item
            }
        }
    }

    /**
     * Redraws the old highlighted row, if there is one, and the new row, so only those two rows
     * rebind.
     */
    private fun reselect(position: Int) {
        val unselected = selectedPosition
        selectedPosition = position
        if (unselected != -1)
            notifyItemChanged(unselected)
        notifyItemChanged(position)
    }

    /**
     * Only the row that lost the highlight needs to be redrawn.
     */
    fun clearSelection() {
        val unselected = selectedPosition
        selectedPosition = -1
        if (unselected != -1)
            notifyItemChanged(unselected)
    }

    fun getSelectedEpgIdIfAny(): Int {
        return selectedEpgId
    }

    /**
     * Highlights every row whose reminder id matches, one after another, so with several matches
     * the last one stays highlighted. If no row matches, the current selection is kept.
     */
    fun updateSelectedEpgId(id: Int) {
        selectedEpgId = id

        for ((index, item) in items.withIndex()) {
            item.notificationEpg?.let {
                if (it.retrieveId() == selectedEpgId) {
                    reselect(index)
                }
            }
        }
    }


    interface Callback {
        fun onItemClicked(reminderAsset: EpgAssetContentItem)
    }

    /**
     * Kotlin builds equals and hashCode from the constructor property only, so two items with the
     * same type are equal whatever their dateItem or notificationEpg.
     */
    data class Item(val type: Int) {
        var dateItem = ""
        var notificationEpg: CommonEpgAsset? = null
    }
}
