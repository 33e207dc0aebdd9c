/*
 * Fills an EPG event tile from either a carousel item or a search result. Both public overloads
 * feed one private bind. The private bind toggles the live, catch-up and reminder badges by event
 * state and writes a "day, start - end" time label. The carousel overload passes its stored run
 * time. The search overload first derives the run time from the event's start and end times.
 */
package com.pelratra.v2.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelratra.managers.LanguageManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.carelementssearch.CarouselItemSearch
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.setContainerParams
import com.pelratra.voliatv.R
import java.util.Date

class EpgEventView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, themeId: Int = 0
) : ConstraintLayout(context, attributeSet, themeId) {
    /**
     * Looked up with findViewById on every access rather than cached.
     */
    val image: ImageView get() = findViewById(R.id.iclImageIv)

    fun bind(carouselItem: CarouselItem, contentSize: String) {
        bind(
            carouselItem.eventStartTime, carouselItem.runTimeInSeconds, carouselItem.epgEventState, carouselItem.favorite, contentSize
        )
    }

    fun bind(carouselItemSearch: CarouselItemSearch, contentSize: String) {
        // A missing start or end time is treated as 0L in the subtraction below.
        val timeInMillisStartEvent: Long? = carouselItemSearch.epgEvent?.startTime?.let { EpgUtils.getTimeInMillisFromStartTime(it) }

        val timeInMillisEndEvent: Long? = carouselItemSearch.epgEvent?.endTime?.let { EpgUtils.getTimeInMillisFromEndTime(it) }

        // For example, an end 90 minutes after the start gives 5,400,000 ms. That becomes 5,400
        // seconds after the division below.
        val runTimeMillis = (timeInMillisEndEvent ?: 0L) - (timeInMillisStartEvent ?: 0L)

        bind(
            carouselItemSearch.epgEvent?.startTime, (runTimeMillis / 1000).toInt(), carouselItemSearch.epgEvent?.state, carouselItemSearch.favorite, contentSize
        )
    }

    /**
     * Shared by both overloads. A null state hides all three badges, and a null start time leaves
     * the day and start parts of the label empty.
     */
    private fun bind(
        eventStartTime: String?, runTimeInSeconds: Int, state: String?, favorite: Boolean, contentSize: String
    ) {

        // start of the event plus its run time, i.e. the moment the event ends
        val timeInMillisStartEvent: Long =
            (eventStartTime?.let { EpgUtils.getTimeInMillisFromStartTime(it) } ?: 0L) + runTimeInSeconds * 1000

        // Both the LIVE and LIVE_CATCHUP states show the same live badge.
        if (state == "LIVE" || state == "LIVE_CATCHUP") {
            findViewById<TextView>(R.id.epgLiveTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.epgLiveTv).visibility = View.GONE
        }

        if (state == "CATCHUP") {
            findViewById<TextView>(R.id.epgRecordTv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.epgRecordTv).visibility = View.GONE
        }

        // The reminder icon needs both conditions: a favorited event that is still in the FUTURE
        // state.
        if (favorite && state == "FUTURE") {
            findViewById<ImageView>(R.id.epgReminderIv).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.epgReminderIv).visibility = View.GONE
        }

        val locale = LanguageManager.getInstance(context).locale

        val startTime = eventStartTime?.let { EpgUtils.getDuration(it).toString() } ?: ""

        // The end time comes from the start-plus-run-time moment computed above. When there is no
        // start time, that moment falls back to 0L plus the run time.
        val endTime = Date(timeInMillisStartEvent).let { EpgUtils.getDurationFromDate(it) }

        val startDay = eventStartTime?.let { EpgUtils.getStartDayFromDate(it, locale).toString() } ?: ""

        // With no start time the label begins with ", " because startDay and startTime are both
        // empty.
        findViewById<TextView>(R.id.epgTimeTv).text = "$startDay, $startTime - $endTime"

        setContainerParams(contentSize)
    }
}
