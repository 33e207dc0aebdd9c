/*
 * Sends analytics events to the statistics backend. The save methods build a SeoStatEvent stamped
 * with the current time, pass it to a shared DataRepository, and subscribe on the IO scheduler
 * without keeping the Disposable. The repository is built when EventManager is first touched, so
 * the first call of any kind also creates the stat service and opens the database DAO. Most save
 * methods return early when isEventsDisabled() is true. saveLifeEvent, saveTvodEvent, the
 * three-argument saveEvent, saveCastNames and saveChannelCategoryClickEvent send regardless.
 * startTimer and endTimer share a map of start times keyed by screen and turn the gap between them
 * into a timing event.
 */
package com.pelratra.v2.repository.content.common

import android.os.Handler

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.exoplayer.IContent
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.repository.content.requests.seostat.SeoStatEvent
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.utils.PreferenceUtil
import com.pelratra.voliatv.BuildConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date

object EventManager {

    /**
     * Set for five seconds by disableLifecycleEventsFor5Sec. No save method here reads it; it is
     * only exposed through ignoreStatSendRequest.
     */
    private var lifecycleEventsDisabled = false

    // Statistics are not sent for the TV plus build
    fun isEventsDisabled(): Boolean = BuildConfig.isLifecellTvPlus
    val ignoreStatSendRequest get() = lifecycleEventsDisabled

    private fun disableLifecycleEvents() {
        lifecycleEventsDisabled = true
    }

    private fun enableLifecycleEvents() {
        lifecycleEventsDisabled = false
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread. Each call posts its own re-enable and the earliest one wins: calls
     * at 0 s and 3 s leave the flag cleared at 5 s, not 8 s.
     */
    fun disableLifecycleEventsFor5Sec() {
        disableLifecycleEvents()
        Handler().postDelayed({ enableLifecycleEvents() }, 5000)
    }

    private fun isLifecycleEvent(event: Event): Boolean {
        return when (event) {
            Event.OTHER_SESSION_START -> true
            Event.OTHER_CLOSE_APP -> true
            else -> false
        }
    }

    fun getRepository() = repository

    fun saveSeoStatEvent(event: SeoStatEvent) {
        if (isEventsDisabled()) return
        repository
            .saveStatEvent(event)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * A plain HashMap with no locking, so startTimer and endTimer must not run concurrently.
     */
    private val startTimeMap = hashMapOf<String, Long>()

    private val repository = DataRepository(
        ApiFactory.createStatService(),
        DatabaseHolder.database().moviesDao()
    )

    fun saveEvent(event: Event) {
        if (isEventsDisabled()) return
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, event.eventValue)
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveLifeEvent(event: Event) {
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, event.eventValue)
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveTvodEvent(
        event: Event,
        eventName: String,
        eventValue: String,
        vodAssetId: String?,
        channelId: String?,
        type: String?,
        contentType: String?,
        epgEventState: String?
    ) {
        // Takes eventName and eventValue from the arguments; only the group comes from event.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, eventName, eventValue, vodAssetId, channelId, type, contentType, epgEventState)

        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * A null eventValue falls back to event.eventValue. addInfo is only assigned when given, so a
     * null keeps SeoStatEvent's own value.
     */
    fun saveEvent(event: Event, eventValue: String?, addInfo: String? = null) {
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, eventValue ?: event.eventValue)
        if (addInfo != null) {
            seoEvent.addInfo = addInfo
        }
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Goes through the one-argument saveEvent, so it respects isEventsDisabled().
     */
    fun saveGeoRestrictionEvent() {
        saveEvent(Event.GEO_RESTRICTION)
    }

    fun saveDashboardEvent(event: Event, dashboardMarker: String, dashboardId: Int) {
        if (isEventsDisabled()) return
        // The marker and id are appended to the group: group HOME, marker _top and id 7 give
        // HOME_top; 7.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup + dashboardMarker + "; $dashboardId", event.eventName, event.eventValue)
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveDashboardBannerEvent(event: Event, dashboardMarker: String, dashboardId: Int, clickedItemId: Int) {
        if (isEventsDisabled()) return
        // Same group as saveDashboardEvent, but the clicked item's id replaces the event value.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup + dashboardMarker + "; $dashboardId", event.eventName, clickedItemId.toString())
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveDashboardAssetEvent(
        event: Event,
        dashboardMarker: String,
        dashboardId: Int,
        carouselType: String,
        carouselId: Int,
        targetId: String,
        channelId: Int? = null,
        contentType: String?,
        type: String?,
        epgEventState: String?
    ) {
        if (isEventsDisabled()) return
        // carouselType and carouselId are appended to the name the same way as to the group.
        // channelId.toString() gives the text null when channelId is null, and the next lines only
        // overwrite it when there is a real id.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup + dashboardMarker + "; $dashboardId", event.eventName + carouselType + "; $carouselId", event.eventValue, targetId, channelId.toString(), contentType)
        // addInfo always lists all five keys. With targetId 42 and the rest null it reads
        // vod_asset_id=42;channel_id=null;content_type=null;type=null;epgEventState=null.
        val builder = StringBuilder("vod_asset_id=$targetId;")
        seoEvent.vodAssetId = targetId
        if (channelId != null) seoEvent.channelId = channelId.toString()

        builder.append("channel_id=$channelId;")
        builder.append("content_type=$contentType;")
        builder.append("type=$type;")
        builder.append("epgEventState=$epgEventState")
        seoEvent.addInfo = builder.toString()

        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveLoginEmptyEvent(event: Event, loginType: String) {
        if (isEventsDisabled()) return
        // The login type is put in front of the event's own value, e.g. type phone gives login
        // type = phone; followed by that value.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, "login type = $loginType; " + event.eventValue)
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun savePromoEvent(event: Event, message: String) {
        if (isEventsDisabled()) return

        // The event's own value is dropped: message OK gives promo code; response = OK.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, "promo code; response = " + message)

        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    fun saveCastNames(content: IContent) {
        val names: Set<String>? = PreferenceUtil.castDeviceNames

        // Nothing is sent without stored cast device names. Names TV and Hub give
        // success:<TV>;<Hub>, in the set's iteration order and with no trailing separator.
        if (names == null || names.isEmpty()) return
        var result = "success:"
        for ((i, value) in names.withIndex()) {
            result += "<$value>"
            if (i < names.size - 1) result += ";"
        }
        val addInfo = "vod_asset_id=<${content.getVodAssetId()}>; content_type=<${content.getVideoType()}>; channel_id=<${content.getChannelId()}>"
        EventManager.saveEvent(Event.PLAYER_CHROMECAST_SUCCESS_M, result, addInfo)
    }

    fun saveChannelCategoryClickEvent(epg: Boolean, categoryId: Int, channelId: Int) {
        val event = if (epg) Event.EPG_CHANNEL_CATEGORY else Event.PLAYER_CHANNEL_CATEGORY
        // A categoryId of 0 sends the literal name null. Otherwise, e.g. id 5 gives the event
        // name, a space and 5.
        val title = if (categoryId != 0) event.eventName + " " + categoryId else "null"
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, title, event.eventValue)
        seoEvent.addInfo = "channel_id=$channelId"
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * A second start for the same key overwrites the first.
     */
    fun startTimer(screenKey: String, startTime: Long) {
        this.startTimeMap[screenKey] = startTime
    }

    fun endTimer(screenKey: String, endTime: Long) {
        // The entry is not removed, so a second endTimer for the same key measures again from the
        // same start.
        this.startTimeMap[screenKey]?.let {
            val start = it
            val end = endTime

            val diff = end - start
            saveScreenActivity(getScreenActivityEvent(screenKey), diff)
        }
        // Nothing is sent when no start time was recorded for this key.
    }

    /**
     * Unrecognised keys are reported as home timing.
     */
    private fun getScreenActivityEvent(screenKey: String): Event {
        return when (screenKey) {
            LOGIN_KEY -> Event.TIMING_LOGIN
            HOME_KEY -> Event.TIMING_HOME
            SPORT_KEY -> Event.TIMING_SPORT
            VOD_KEY -> Event.TIMING_VOD
            TV_KEY -> Event.TIMING_TV
            PROFILE_KEY -> Event.TIMING_PROFILE
            SEARCH_KEY -> Event.TIMING_SEARCH
            PLAYER_KEY -> Event.TIMING_PLAYER
            REGISTRATION_KEY -> Event.TIMING_REGISTRATION
            CONTINUE_WATCHING_KEY -> Event.TIMING_CONTINUE_WATCHING
            FAVORITES_KEY -> Event.TIMING_FAVORITES
            else -> Event.TIMING_HOME
        }
    }

    private fun saveScreenActivity(event: Event, endTime: Long) {
        if (isEventsDisabled()) return

        // The duration goes in as the fifth SeoStatEvent argument, already formatted by
        // convertDiff.
        val seoEvent = SeoStatEvent(Date(), event.eventGroup, event.eventName, event.eventValue, convertDiff(endTime))
        repository
            .saveStatEvent(seoEvent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    // Formats a millisecond duration as "<minutes>,<remaining seconds / 6> min"
    private fun convertDiff(seconds: Long): String {
        // Integer division throughout, and the second figure is tenths of a minute. 150000 ms
        // gives 2 minutes and 30 s, and 30 / 6 = 5, so 2,5 min. 125000 ms gives 2,0 min, since 5 /
        // 6 is 0.
        val minutes = seconds / 1000 / 60
        val minutesSeconds = seconds / 1000 - (minutes * 60)
        val convertedSeconds = minutesSeconds / 6

        return "$minutes,$convertedSeconds min"
    }
}
