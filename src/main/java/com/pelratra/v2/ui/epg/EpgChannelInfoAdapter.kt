/*
 * Feeds a RecyclerView with one flat list that mixes date header rows (type 0) and programme rows
 * carrying an EpgChannelResponse, and also serves those rows as sticky headers. Each bind compares
 * the programme's start and end with the current time to sort it into past (maybe catchup), future
 * (reminder) or live (progress bar), and the click listener keeps the flags worked out during that
 * bind. A click goes to Callback by one of three paths, chosen by the order status and the
 * private-tariff flag. Reminder clicks store the row position, so a later updateSetReminderItem or
 * updateRemoveReminderItem call patches that same row.
 */
package com.pelratra.v2.ui.epg

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.exoplayer.VideoType
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.Order
import com.pelratra.v2.utils.PreferenceUtil
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import java.util.Date
import java.util.Locale

import kotlin.math.abs

import ua.lifecell.tv.R

/**
 * Implements both adapter interfaces over the same items list, so a header's date text and the row
 * contents come from the same Item objects.
 */
class EpgChannelInfoAdapter(val callback: Callback, private val isLandscape : Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    val items = mutableListOf<Item>()
    /**
     * Nullable; only a value of true enables the catchup check in bind, and the raw value is
     * passed on to onItemClicked unchanged.
     */
    var isCatchup: Boolean? = false
    /**
     * Read as seconds, since bind multiplies it by 1000; zero turns off catchup marking entirely.
     */
    var catchupTvExpire: Int = 0
    /**
     * -1 means nothing is highlighted; bind compares it with each row's id to pick the active card
     * colour.
     */
    var selectedEpgId: Long = -1
    /**
     * Set when a reminder click is made and read by updateSetReminderItem; it must still index the
     * same row when that update arrives.
     */
    var setReminderPosition: Int = -1
    var removeReminderPosition: Int = -1
    private var orderStatus = Order.NONE

    fun setChannelCatchup(catchup: Boolean?) {
        isCatchup = catchup
    }

    fun setupOrderStatus(orderStatus: Order) {
        this.orderStatus = orderStatus
    }

    /**
     * The channel is taken from the first item that has a response, so header rows are skipped. If
     * neither list has one, both ids are null and the selection is kept; for example, going from
     * channel 5 to channel 7 clears it.
     */
    fun updateData(newItems: List<Item>) {
        //reset the selected epg id if the new list belongs to another channel

        val oldChannelId = items.firstOrNull { it.epgChannelResponse != null }?.epgChannelResponse?.channelId
        val newChannelId = newItems.firstOrNull { it.epgChannelResponse != null }?.epgChannelResponse?.channelId

        if (oldChannelId != newChannelId) {
            selectedEpgId = -1
        }

        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun updateSelectedEpgId(selectedEpgId: Long) {
        this.selectedEpgId = selectedEpgId
        notifyDataSetChanged()
    }

    /**
     * Header rows never match because they carry no response; -1 is returned when no programme has
     * this id.
     */
    fun getPositionById(id: Long): Int {
        val position: Int = items.indexOfFirst {
            val item = it.epgChannelResponse
            item != null && item.id == id
        }
        return position
    }

    /**
     * Attaching the notification makes bind show the reminder icon on the next redraw, because a
     * non-null notificationEpg is enough to show it.
     */
    fun updateSetReminderItem(notificationEpg: NotificationEpg) {
        if (setReminderPosition != -1) {
            items[setReminderPosition].epgChannelResponse?.notificationEpg = notificationEpg
            items[setReminderPosition].epgChannelResponse?.favorite = true
            notifyItemChanged(setReminderPosition)
        }
    }

    fun updateRemoveReminderItem() {
        if (removeReminderPosition != -1) {
            items[removeReminderPosition].epgChannelResponse?.notificationEpg = null
            items[removeReminderPosition].epgChannelResponse?.favorite = false
            notifyItemChanged(removeReminderPosition)
        }
    }

    /**
     * Clears every row with this id, not only the first match.
     */
    fun removeReminderById(id: Long) {
        for (i in 0 until items.size) {
            val item = items[i]

            if (item.epgChannelResponse?.id == id) {
                item.epgChannelResponse?.notificationEpg = null
                item.epgChannelResponse?.favorite = false
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Matching is by idNotification; rows without a reminder yield null on the left side of the
     * comparison.
     */
    fun removeNotificationEpg(notificationEpg: NotificationEpg) {
        for (i in 0 until items.size) {
            val item = items[i]
            if (item.epgChannelResponse?.notificationEpg?.idNotification == notificationEpg.idNotification) {
                items[i].epgChannelResponse?.notificationEpg = null
                items[i].epgChannelResponse?.favorite = false
                notifyItemChanged(i)
            }
        }
    }

    /**
     * Clears the row's reminder and redraws it without its mark.
     */
    fun removeReminder(position: Int) {
        items[position].epgChannelResponse?.notificationEpg = null
        items[position].epgChannelResponse?.favorite = false
        notifyItemChanged(position)
    }


    /**
     * Receives the user's choices. The adapter itself only changes its highlight and reminder
     * fields.
     */
    interface Callback {
        /**
         * isCatchup is the channel flag; catchup, live and future describe this programme as
         * classified in bind. A live programme has both live and future set.
         */
        fun onItemClicked(position: Int, item: EpgChannelResponse, isCatchup: Boolean?, catchup: Boolean, live: Boolean, future: Boolean)
        fun onReminderSetClicked(position: Int, item: EpgChannelResponse)
        fun onReminderRemoveClicked(position: Int, item: EpgChannelResponse)
        fun callIsNotOrderFlow(position: Int, isLive: Boolean, isFuture: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than 0 is inflated as a programme row.
        return if (viewType == 0) {
            DateHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.recycler_header_layout, parent, false)
            )
        } else {
            EpgHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_epg_info, parent, false)
            )
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item.type == 0) {
            (holder as DateHolder).bind(item.dateItem)
        } else {
            val epgHolder: EpgHolder = holder as EpgHolder
            // A programme row without a response is left as it was, with no data bound.
            val epgItem = items[position].epgChannelResponse ?: return
            epgHolder.bind(epgItem, position)
        }
    }

    inner class EpgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * View references are looked up once per holder and reused on each bind.
         */
        private val card: CardView = itemView.findViewById(R.id.card)
        private val title: TextView = itemView.findViewById(R.id.title)
        val duration: TextView = itemView.findViewById(R.id.duration)
        private val watchIndicator: SmartProgressView = itemView.findViewById(R.id.watch_indicator)
        val epgLive: TextView = itemView.findViewById(R.id.epgLive)
        private val epgRecording: TextView = itemView.findViewById(R.id.epgRecording)
        private val imageReminder: ImageView = itemView.findViewById(R.id.imageReminder)
        /**
         * Captured once when the holder is created and used for the short date. The labels in bind
         * read the locale again on every bind.
         */
        private val locale: String = LanguageManager.getInstance(itemView.context).locale

        fun bind(item: EpgChannelResponse, position: Int) {

            // A configuration context is built so the two labels follow the app's chosen language
            // rather than the device locale.
            val conf = Configuration(itemView.resources.configuration)
            conf.setLocale(Locale(LanguageManager.getInstance(itemView.context).locale))
            val localizedContext: Context = itemView.context.createConfigurationContext(conf)
            epgRecording.text = localizedContext.getString(R.string.epg_recording)
            epgLive.text = localizedContext.getString(R.string.epg_live)

            val currentID = item.id
            // Rows with a null id are never highlighted.
            if (currentID == null || selectedEpgId != currentID) {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.epg_channel_inactive_bg))
            } else {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, R.color.epg_channel_active_bg))
            }

            title.text = item.title

            // Missing start or end times become empty parts, while the comma and dash separators
            // stay in the text.
            val durationStart = item.startTime?.let { EpgUtils.getDuration(it).toString() } ?: ""
            val durationEnd = item.endTime?.let { EpgUtils.getDuration(it).toString() } ?: ""
            val shortDate = item.startTime?.let { getShortDateStringFromDate(it, locale) } ?: ""
            duration.text = shortDate + ", " + durationStart + " - " + durationEnd

            // These flags are captured by the click listener below. bibleAdded marks rows whose
            // click also moves the highlight: live rows and ended rows still inside the catchup
            // window.
            var bibleAdded = false
            var showCatchup = false
            var isLive = false
            var isFuture = false
            var isReminder = false
            var isPrivateSetReminder = false
            var isPrivateRemoveReminder = false
            imageReminder.visibility = View.GONE
            // Without both times the row counts as future, with no indicators and no reminder
            // handling.
            if (item.startTime.isNullOrEmpty() || item.endTime.isNullOrEmpty()) {
                hideIndicators(watchIndicator, epgLive, epgRecording)
                isFuture = true
            } else {
                val currentTime: Long = Date().time
                val currentStartTime: Long = EpgUtils.convertDurationToDate(item.startTime).time
                val currentEndTime: Long = EpgUtils.convertDurationToDate(item.endTime).time
                // Oldest start time that still allows catchup; for example, catchupTvExpire 86400
                // accepts programmes that started within the last 24 hours.
                val expiredTimePeriod: Long = currentTime - catchupTvExpire * 1000L
                if (currentEndTime < currentTime) {
                    watchIndicator.visibility = View.GONE
                    epgLive.visibility = View.GONE
                    // The window is tested against the programme's start, not its end.
                    if (isCatchup == true && catchupTvExpire != 0 && currentStartTime > expiredTimePeriod) {
                        bibleAdded = true
                        epgRecording.visibility = View.VISIBLE
                        showCatchup = true
                    } else {
                        epgRecording.visibility = View.GONE
                        showCatchup = false
                    }
                } else if (currentStartTime > currentTime || currentTime > currentEndTime) {
                    isReminder = true

                    // The remove-reminder path applies when the row is a favourite in the FUTURE
                    // state or already holds a notification; otherwise a click sets a reminder.
                    if ((item.favorite == true && item.state == VideoType.FUTURE.getOperationValue()) || item.notificationEpg != null) {
                        isPrivateSetReminder = false
                        isPrivateRemoveReminder = true
                        imageReminder.visibility = View.VISIBLE
                    } else {
                        isPrivateSetReminder = true
                        isPrivateRemoveReminder = false
                        imageReminder.visibility = View.GONE
                    }

                    hideIndicators(watchIndicator, epgLive, epgRecording)
                    isFuture = true
                } else {
                    // Live: the start is not after now and the end is not before now.
                    bibleAdded = true
                    watchIndicator.setProgress(EpgUtils.getCurrentProgress(currentStartTime, currentEndTime, currentTime))
                    watchIndicator.visibility = View.VISIBLE
                    // Horizontal gap between the live label and the duration text
                    watchIndicator.listener = {
                        val screenRectEpgLive = calculateRectOnScreen(epgLive)
                        val screenRectDur = calculateRectOnScreen(duration)
                        (screenRectEpgLive.left - screenRectDur.right).toInt()
                    }
                    epgLive.visibility = View.VISIBLE
                    epgRecording.visibility = View.GONE
                    showCatchup = false
                    // Live programmes are also reported as future.
                    isFuture = true
                    isLive = true
                }
            }

            itemView.setOnClickListener {
                // -1 is RecyclerView's NO_POSITION, seen when the row is being removed or no
                // longer bound.
                if (adapterPosition != -1) {
                    // Checked in order: not-ordered flow first, then private reminders, then a
                    // normal selection.
                    if (orderStatus.isNotOrdered()) {
                        userSelectNotBuyOrder(showCatchup, isLive, isFuture, currentID)
                    } else if(PreferenceUtil.isPrivate && isReminder) {
                        userUseFreeTariff(isPrivateSetReminder, isPrivateRemoveReminder)
                    } else {
                        items[adapterPosition].epgChannelResponse?.let {
                            callback.onItemClicked(adapterPosition, it, isCatchup, showCatchup, isLive, isFuture)
                        }

                        if (bibleAdded) {
                            currentID?.let { selectedEpgId = it }
                            // A full redraw is needed so the previously highlighted card loses its
                            // colour.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        /**
         * Sends onItemClicked and then callIsNotOrderFlow, and moves the highlight whatever the
         * row's type.
         */
        private fun userSelectNotBuyOrder(showCatchup: Boolean, isLive: Boolean, isFuture: Boolean, currentEpgId: Long?) {
            items[adapterPosition].epgChannelResponse?.let {
                callback.onItemClicked(adapterPosition, it, isCatchup, showCatchup, isLive, isFuture)
            }
            callback.callIsNotOrderFlow(adapterPosition, isLive, isFuture)

            currentEpgId?.let { selectedEpgId = it }
            notifyDataSetChanged()
        }

        /**
         * Stores the position before calling back, so the later update method can find the row;
         * when neither flag is set nothing happens.
         */
        private fun userUseFreeTariff(isPrivateSetReminder: Boolean, isPrivateRemoveReminder: Boolean) {
            if (isPrivateSetReminder) {
                setReminderPosition = adapterPosition
                items[adapterPosition].epgChannelResponse?.let {
                    callback.onReminderSetClicked(adapterPosition, it)
                }
            } else if (isPrivateRemoveReminder) {
                removeReminderPosition = adapterPosition
                items[adapterPosition].epgChannelResponse?.let {
                    callback.onReminderRemoveClicked(adapterPosition, it)
                }
            }
        }
    }

    /**
     * Used both for type 0 rows and for sticky headers, so both layouts must contain tv_date.
     */
    inner class DateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.tv_date)
        private val locale: String = LanguageManager.getInstance(itemView.context).locale

        fun bind(item: String) {
            title.text = getDateStringFromDate(title.context, item, locale)
        }

    }


    /**
     * Adds a today or tomorrow prefix to the full date; any other date string is returned
     * unchanged.
     */
    fun getDateStringFromDate(context: Context, item: String, locale: String): String {
        var dateString = item
        if (EpgUtils.isDateToday(item)) {
            dateString = context.getString(R.string.epg_today) + ", " + EpgUtils.getFullDateFromStartTime(item, locale)
        } else if (EpgUtils.isDateTomorrow(item)) {
            dateString = context.getString(R.string.epg_tomorrow) + ", " + EpgUtils.getFullDateFromStartTime(item, locale)
        }
        return dateString
    }

    fun getShortDateStringFromDate(item: String, locale: String): String = EpgUtils.getStartDayFromDate(item, locale)

    // Returns the view's bounds in screen coordinates
    fun calculateRectOnScreen(v: View): RectF {
        // location receives the x and y on screen; the measured size is 0 before layout, which
        // makes the rect zero-sized.
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        return RectF(
                location[0].toFloat(),
                location[1].toFloat(),
                (location[0] + v.measuredWidth).toFloat(),
                (location[1] + v.measuredHeight).toFloat()
        )
    }

    /**
     * Only type is in the constructor; the response and date are set afterwards.
     */
    data class Item(
            val type: Int,
    ) {
        var epgChannelResponse: EpgChannelResponse? = null
        var dateItem: String = ""

        override fun hashCode(): Int {
            // abs keeps typical header ids non-negative.
            return abs(dateItem.hashCode())
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            // Equality compares only type.
            return type == other.type
        }

    }

    /**
     * Rows with the same dateItem get the same id, so the library groups consecutive rows of one
     * date under a single header.
     */
    override fun getHeaderId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * Sticky headers use item_epg_date, a different layout from the in-list header rows.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_epg_date, parent, false)
        return DateHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DateHolder).bind(items[position].dateItem)
    }

    /**
     * Used for rows without times and for future rows, where no progress, live or recording mark
     * applies.
     */
    private fun hideIndicators(watchIndicator: ProgressBar, epgLive: TextView, epgRecording: TextView) {
        watchIndicator.visibility = View.GONE
        epgLive.visibility = View.GONE
        epgRecording.visibility = View.GONE
    }
}
