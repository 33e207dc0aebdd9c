/*
 * Builds the time windows sent in EPG requests, converts the zoneless start and end strings of
 * programme entries into local dates, times and progress values, and turns lists of programme or
 * reminder entries into adapter rows grouped under date headers. Every parsing helper reads
 * DATE_FORMAT_EPG_2 in the default zone and then adds getTimezoneOffset(), so the entry's clock
 * time is read as UTC and shown in local time. The grouping helpers rely on getDateFromStartTime
 * for their header keys, and the live and selection lookups rely on convertDurationToDate. Every
 * call builds its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.pelratra.v2.utils

import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channelcategories.ChannelCategoriesResponse
import com.pelratra.v2.repository.content.requests.channelcategories.Names
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.CommonEpgAsset
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.ui.epg.EpgChannelInfoAdapter
import com.pelratra.v2.ui.epg.RemindersAdapter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

object EpgUtils {
    /**
     * Request format for window bounds; unlike DATE_FORMAT_EPG_2 it carries milliseconds and a
     * zone offset, so the server gets an absolute instant.
     */
    const val DATE_FORMAT_EPG = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    const val DATE_FORMAT_EPG_2 = "yyyy-MM-dd'T'HH:mm:ss"
    const val DATE_FORMAT_EPG_3 = "dd.MM.yyyy"
    const val DATE_FORMAT_EPG_4 = "dd MMMM"
    const val DATE_FORMAT_EPG_5 = "dd MMM, HH:mm"
    const val DATE_FORMAT_EPG_6 = "dd MMM"
    const val HOUR_MINUTE_FORMAT = "HH:mm"
    const val DATE_TIME_FORMAT = "dd.MM.yy, HH:mm"

    /**
     * Multiplier that turns seconds into milliseconds, as in getDurationFromStartTimeAndRunTime.
     */
    const val ONE_MILLISECOND = 1000L
    const val DETAILS_URL_REMINDER = "detailsUrlReminder"

    fun getOrderExpirationDate(date: Date): String {
        val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault())
        return dateFormat.format(date)
    }

    fun getStartTimeCatchup(seconds: Int): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val startDate =  Calendar.getInstance()

        // Negating moves the start back by the given number of seconds; a negative argument moves
        // it forward instead.
        startDate.add(Calendar.SECOND, seconds  * -1)

        return pastDate.format(startDate.time)
    }

    fun getStartTimeAllChannels3HoursBefore(): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val startDate =  Calendar.getInstance()

        startDate.add(Calendar.HOUR_OF_DAY, -3)

        return pastDate.format(startDate.time)
    }

    fun getStartTimeAllChannels(): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val startDate =  Calendar.getInstance()

        startDate.add(Calendar.DATE, -7)

        return pastDate.format(startDate.time)
    }

    fun getEndTimeAllChannels(): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val startDate =  Calendar.getInstance()

        startDate.add(Calendar.HOUR_OF_DAY, 3)

        return pastDate.format(startDate.time)
    }

    fun getStartTime(): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val currentTime = Date()

        return pastDate.format(currentTime)
    }

    fun getEndTime(): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val lastDate = Calendar.getInstance()

        // The end is now plus 7 days minus 2 hours; from 12:00 this gives 10:00 local time seven
        // days later.
        lastDate.add(Calendar.DATE, 7)
        lastDate.add(Calendar.HOUR_OF_DAY, -2)

        return pastDate.format(lastDate.time)
    }

    fun getEndTimeCatchExpire(expire: Int): String {
        val pastDate = SimpleDateFormat(DATE_FORMAT_EPG, Locale.ENGLISH)
        val lastDate = Calendar.getInstance()

        lastDate.add(Calendar.DATE, 7)
        // expire is added as milliseconds, on top of the same 7 days minus 2 hours used by
        // getEndTime.
        lastDate.add(Calendar.MILLISECOND, expire)
        lastDate.add(Calendar.HOUR_OF_DAY, -2)

        return pastDate.format(lastDate.time)
    }

    fun getDuration(fullDuration: String): String {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val desiredDateFormat = SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH)
        // The pattern has no zone field, so the text is read in the default zone; the !! makes a
        // null parse result throw.
        val date = fullDateFormat.parse(fullDuration)!!

        // Example in a UTC+2 zone: "T10:00:00" parses to 08:00 UTC, the added 7,200,000 ms moves
        // it to 10:00 UTC, and it formats as "12:00".
        date.time += getTimezoneOffset()

        return desiredDateFormat.format(date)
    }

    fun getDurationFromDate(date: Date): String {
        val desiredDateFormat = SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH)

        return desiredDateFormat.format(date)
    }

    fun getStartDayFromDate(dateStart: String, language: String): String {
        // The month abbreviation in the output follows this language code, while the input is
        // always read with English rules.
        val locale = Locale(language)

        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val desiredDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_6, locale)

        val date: Date? = fullDateFormat.parse(dateStart)!!
        date!!.time += getTimezoneOffset()

        return desiredDateFormat.format(date)
    }

    @Throws(ParseException::class)
    fun getDurationFromStartTimeAndRunTime(fullDuration: String, runTimeInSeconds: Int): String {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val desiredDateFormat = SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH)
        val date = fullDateFormat.parse(fullDuration)!!

        // Gives the end time: a 20:30:00 start with runTimeInSeconds 5400 becomes 22:00:00 before
        // the zone shift. The Int is widened to Long by the multiplication.
        date.time += runTimeInSeconds * ONE_MILLISECOND
        date.time += getTimezoneOffset()

        return desiredDateFormat.format(date)
    }

    fun getDateFromStartTime(startTime: String): String {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        // Output such as "05.03.2021"; these strings are the header keys in both grouping helpers
        // and the values isDateToday and isDateTomorrow compare against.
        val desiredDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_3, Locale.ENGLISH)
        val date = fullDateFormat.parse(startTime)!!

        date.time += getTimezoneOffset()

        return desiredDateFormat.format(date)
    }

    @Throws(ParseException::class)
    fun getDateFromStartTimeWithMonth(startTime: String, locale: String): String {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val desiredDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_5, Locale(locale))
        val date = fullDateFormat.parse(startTime)!!

        date.time += getTimezoneOffset()

        return desiredDateFormat.format(date)
    }

    /**
     * Returns the shifted Date itself; getTimeInMillisFromStartTime returns the same instant as
     * epoch milliseconds.
     */
    fun getDateObjFromStartTime(startTime: String): Date {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val date = fullDateFormat.parse(startTime)!!

        date.time += getTimezoneOffset()

        return date
    }

    fun getDateObjFromEndTime(endTime: String): Date {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val date = fullDateFormat.parse(endTime)!!

        date.time += getTimezoneOffset()

        return date
    }

    fun getTimeInMillisFromStartTime(startTime: String): Long {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val date = fullDateFormat.parse(startTime)!!

        date.time += getTimezoneOffset()

        return date.time
    }

    fun getTimeInMillisFromEndTime(endTime: String): Long {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val date = fullDateFormat.parse(endTime)!!

        date.time += getTimezoneOffset()

        return date.time
    }

    fun getFullDateFromStartTime(startTime: String, language: String): String {
        val locale = Locale(language)

        // Input here is an already formatted DATE_FORMAT_EPG_3 day, not an EPG timestamp; its
        // midnight is shifted like the full timestamps before the month name is formatted.
        val inputDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_3, locale)
        val outputDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_4, locale)

        val date = inputDateFormat.parse(startTime)!!

        date.time += getTimezoneOffset()

        return outputDateFormat.format(date)
    }

    /**
     * Same conversion as getDateObjFromStartTime; the live lookups use it for both the start and
     * the end bound.
     */
    fun convertDurationToDate(fullDuration: String): Date {
        val fullDateFormat = SimpleDateFormat(DATE_FORMAT_EPG_2, Locale.ENGLISH)
        val date = fullDateFormat.parse(fullDuration)!!

        date.time += getTimezoneOffset()

        return date
    }

    /**
     * Offset in milliseconds of the default zone at the current moment, including any daylight
     * saving in force now. It is not the offset at the parsed date, so every conversion in this
     * object applies today's offset.
     */
    fun getTimezoneOffset(): Int {
        val tz = GregorianCalendar().timeZone
        val cal = GregorianCalendar.getInstance(tz)

        return TimeZone.getDefault().getOffset(cal.timeInMillis)
    }

    fun isStartTimeInFuture(epgChannelResponse: EpgChannelResponse): Boolean {
        // Throws if the entry has no start time.
        val startTimeString = epgChannelResponse.startTime!!
        val startTime = getDateObjFromStartTime(startTimeString)
        val currentDate = Date()

        return startTime.after(currentDate)
    }

    fun getCurrentProgress(startTimeInMillis: Long, endTimeInMillis: Long, currentTimeInMillis: Long): Int {
        // Both spans are cut to whole seconds first. Example: start 0, end 3,600,000 and now
        // 900,000 give 900 / 3600 * 100 = 25.
        val totalProgram = (endTimeInMillis - startTimeInMillis) / 1000
        val currentProgress = (currentTimeInMillis - startTimeInMillis) / 1000

        // The result is not clamped: before the start it is negative and after the end it is above
        // 100. A zero-length span gives an infinite or NaN ratio, which toInt turns into
        // Int.MAX_VALUE, Int.MIN_VALUE or 0.
        return (currentProgress.toDouble() / totalProgram.toDouble() * 100).toInt()
    }

    // Item type 1 is an EPG entry, type 0 a date header
    fun findPositionLiveItem(
        items: MutableList<EpgChannelInfoAdapter.Item>
    ): Int {
        // Returns the index of the first entry whose start and end bracket now, both bounds
        // inclusive. The fallback 0 cannot be told apart from a live entry at index 0.
        items.forEachIndexed { index, item ->
            if (item.type == 1 && !item.epgChannelResponse?.startTime.isNullOrEmpty() && !item.epgChannelResponse?.endTime.isNullOrEmpty()) {
                val calendar = Date()
                val currentDate = calendar.time
                val startDate = convertDurationToDate(item.epgChannelResponse?.startTime!!).time
                val endDate = convertDurationToDate(item.epgChannelResponse?.endTime!!).time

                if (startDate <= currentDate && currentDate <= endDate)
                    return index

            }
        }

        return 0
    }

    fun findPositionSelectedItem(
            items: MutableList<EpgChannelInfoAdapter.Item>,
            selectedEpgId: Long
    ): Int {
        // Returns -1 when no entry has this id, unlike findPositionEpgById, which falls back to 0.
        items.forEachIndexed { index, item ->
            if (item.type == 1 &&
                    item.epgChannelResponse?.id == selectedEpgId) {

                return index
            }
        }

        return -1
    }

    fun findEpgItemById(
            items: MutableList<EpgChannelInfoAdapter.Item>,
            id: Long
    ): EpgChannelResponse? {
        // Headers are skipped by the type check, so only entry rows can match.
        items.forEach { item ->
            if (item.type == 1 &&
                    item.epgChannelResponse?.id == id) {

                return item.epgChannelResponse
            }
        }

        return null
    }

    fun findPositionEpgById(
            items: MutableList<EpgChannelInfoAdapter.Item>,
            id: Long
    ): Int {
        // Same search as findPositionSelectedItem but falls back to 0.
        items.forEachIndexed { index, item ->
            if (item.type == 1 &&
                    item.epgChannelResponse?.id == id) {

                return index
            }
        }

        return 0
    }

    fun findPositionChannelInChannelsList(
            channelId: Int,
            items: MutableList<ChannelResponse>
    ): Int {
        // Works on the raw channel list, not on adapter rows; -1 means the channel is absent.
        items.forEachIndexed { index, item ->
            if (item.id == channelId) {
                return index
            }
        }

        return -1
    }

    // Collects position and id pairs of every entry that is live now
    fun checkLivePosition(
        items: MutableList<EpgChannelInfoAdapter.Item>,
    ): MutableList<Long> {
        // A flat list with two values per live entry, its row index followed by its id, so readers
        // must step through it in pairs; an empty list means nothing is live.
        val positionEpgChannelId = mutableListOf<Long>()

        for (i in items.indices){
            if (items[i].type == 1 && !items[i].epgChannelResponse?.startTime.isNullOrEmpty() && !items[i].epgChannelResponse?.endTime.isNullOrEmpty()){
                val calendar = Date()
                val currentDate = calendar.time
                // toString is reached only after the null-or-empty check above, so it yields the
                // stored string itself.
                val startDate = convertDurationToDate(items[i].epgChannelResponse?.startTime.toString()).time
                val endDate = convertDurationToDate(items[i].epgChannelResponse?.endTime.toString()).time

                if (startDate <= currentDate && currentDate <= endDate) {
                    positionEpgChannelId.add(i.toLong())
                    // Throws if a live entry has no id.
                    positionEpgChannelId.add(items[i].epgChannelResponse?.id!!)
                }
            }
        }

        return positionEpgChannelId
    }

    fun convertEpgResponseToListWithDates(items: MutableList<EpgChannelResponse>): MutableList<EpgChannelInfoAdapter.Item> {
        val epgItems: MutableList<EpgChannelInfoAdapter.Item> = mutableListOf()
        // The LinkedHashSet keeps dates in the order they first appear in the input, which becomes
        // the header order.
        val uniqueDate: MutableSet<String> = LinkedHashSet()

        items.forEach { epgItem ->
            val date = epgItem.startTime?.let { getDateFromStartTime(it) }
            // Entries with no start time get no date and therefore appear in no group.
            if (date != null) {
                uniqueDate.add(date)
            }
        }

        // For each date, a header row (type 0) is followed by every entry of that day in input
        // order. Example: entries on days A, B, A give header A, entry 1, entry 3, header B, entry
        // 2. Each date rescans the whole input.
        uniqueDate.forEach { dates ->
            val date = EpgChannelInfoAdapter.Item(0)
            date.dateItem = dates
            epgItems.add(date)
            items.forEach { epgItem ->
                if (dates == epgItem.startTime?.let { getDateFromStartTime(it) }) {
                    val epgChannelItem = EpgChannelInfoAdapter.Item(1)
                    epgChannelItem.dateItem = dates
                    epgChannelItem.epgChannelResponse = epgItem
                    epgItems.add(epgChannelItem)
                }
            }
        }

        return epgItems
    }

    fun convertEpgAssetsToAdapterItems(assetsList: List<CommonEpgAsset>): MutableList<RemindersAdapter.Item> {
        val remindersItems: MutableList<RemindersAdapter.Item> = mutableListOf()

        // Every asset becomes an entry row (type 1); no date headers are added here.
        assetsList.forEach {
            val remindersAdapterItem = RemindersAdapter.Item(
                1
            )
            remindersAdapterItem.notificationEpg = it
            remindersItems.add(remindersAdapterItem)
        }

        return remindersItems
    }

    fun retrieveRemovedEpgItemId(oldList: MutableList<RemindersAdapter.Item>, newList: MutableList<RemindersAdapter.Item>): Int? {
        // Only a shrinking list is checked. It returns the id of the first old item that has no id
        // match in the new list, or null if every old id is still present.
        if (oldList.size > newList.size) {
            val removedItem = oldList.find { item ->
                !newList.containsEpgId(item)
            }

            return removedItem?.notificationEpg?.retrieveId()
        } else {

            return null
        }
    }

    fun isCurrentAbsent(currentEpgId: Long?, newList: MutableList<RemindersAdapter.Item>): Boolean {
        // Also true for an empty list. currentEpgId is cut to Int to match retrieveId(); a null id
        // matches items whose retrieveId() is null.
        var success = false

        newList.forEach {
            val iteratedEpgId = it.notificationEpg?.retrieveId()

            if (iteratedEpgId == currentEpgId?.toInt()) {
                success = true
            }
        }

        return !success
    }

    fun MutableList<RemindersAdapter.Item>.containsEpgId(item: RemindersAdapter.Item): Boolean {
        var success = false

        // Scans the whole list without stopping at the first match; two null ids count as a match.
        this.forEach {
            val firstEpgId = item.notificationEpg?.retrieveId()
            val secondEpgId = it.notificationEpg?.retrieveId()

            if (firstEpgId == secondEpgId) {
                success = true
            }
        }

        return success
    }

    fun convertNotificationsEpgToListWithDates(items: List<CommonEpgAsset>, reverse: Boolean = false): MutableList<RemindersAdapter.Item> {
        val epgItems: MutableList<RemindersAdapter.Item> = mutableListOf()
        val uniqueDate: MutableSet<String> = LinkedHashSet()

        // Sorts by start time ascending, or descending when reverse negates the key; entries
        // without a start time get a null key, which sortedBy puts first, and the date step below
        // then drops them.
        val sortedItems = items.sortedBy {
            it.retrieveStartTime()?.let { startTime ->
                if (reverse) {
                    -getTimeInMillisFromStartTime(startTime)
                } else {
                    getTimeInMillisFromStartTime(startTime)
                }
            }
        }
        sortedItems.forEach { epgItem ->
            val date = epgItem.retrieveStartTime()?.let { getDateFromStartTime(it) }
            if (date != null) {
                uniqueDate.add(date)
            }
        }

        // Headers follow the sorted order, so dates run newest first when reverse is set. Unlike
        // the EPG version, entry rows here are given no dateItem.
        uniqueDate.forEach { dates ->
            val date = RemindersAdapter.Item(
                    0
            )
            date.dateItem = dates
            epgItems.add(date)
            sortedItems.forEach { epgItem ->
                if (dates == epgItem.retrieveStartTime()?.let { getDateFromStartTime(it) }) {
                    val epgChannelItem = RemindersAdapter.Item(
                            1
                    )
                    epgChannelItem.notificationEpg = epgItem
                    epgItems.add(epgChannelItem)
                }
            }
        }

        return epgItems
    }

    fun isDateToday(date: String): Boolean {
        val currentTime = Calendar.getInstance()
        // Today's local date in the same dd.MM.yyyy form that getDateFromStartTime produces, so
        // the match is plain string equality.
        val currentDate = SimpleDateFormat(DATE_FORMAT_EPG_3, Locale.ENGLISH).format(currentTime.time)

        return date == currentDate
    }

    fun isDateTomorrow(date: String): Boolean {
        // Calendar.DATE rolls over month and year ends, so 31.12 yields 01.01 of the next year.
        val tomorrowTime = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        val tomorrowDate = SimpleDateFormat(DATE_FORMAT_EPG_3, Locale.ENGLISH).format(tomorrowTime.time)

        return date == tomorrowDate
    }

    fun convertNotificationEpgToCarouselItem(notificationEpg: NotificationEpg): CarouselItem {
        // Positional arguments: the channel id comes first and DETAILS_URL_REMINDER fifth. The !!
        // calls throw if the channel's id, visibility rights or visibility details are null, or if
        // its play status is null.
        return CarouselItem(
                notificationEpg.channelResponse.id!!,
                0, "", 0, DETAILS_URL_REMINDER,
                null, null, null, null, "", 0, 0, false, null, null,
                false, "", null, false, null, null,
                notificationEpg.channelResponse.visibilityRights!!,
                notificationEpg.channelResponse.visibilityDetails!!,
                notificationEpg.channelResponse.playStatus!!,
                null, null
        )
    }

    fun convertNotificationEpgIdToCarouselItem(id: Int): CarouselItem {
        // Same shape as convertNotificationEpgToCarouselItem but needs only an id; empty strings
        // and null stand where the channel's visibility and play data would go.
        return CarouselItem(
                id,
                0, "", 0, DETAILS_URL_REMINDER,
                null, null, null, null, "", 0, 0, false, null, null,
                false, "", null, false, null, null,
                "", "", null,
                null, null
        )
    }

    fun formatCategoriesList(initItems: MutableList<ChannelCategoriesResponse>, titleAllChannels: String): MutableList<ChannelCategoriesResponse> {
        val items = mutableListOf<ChannelCategoriesResponse>()

        // A synthetic first entry with id 0, given titleAllChannels in all three name slots.
        items.add(ChannelCategoriesResponse(0, "All channels", Names(titleAllChannels, titleAllChannels, titleAllChannels), listOf(), true))
        // Only the first favorite category is added, and only if one exists.
        channelCategoriesFirstFavoriteCategory(initItems)?.let { items.add(it) }
        // All global categories follow in their input order; a category that is both favorite and
        // global therefore appears twice.
        items.addAll(channelCategoriesFirstGlobalCategory(initItems))

        return items
    }

    private fun channelCategoriesFirstFavoriteCategory(items: MutableList<ChannelCategoriesResponse>): ChannelCategoriesResponse? {
        return items.find { it.favorite }
    }

    private fun channelCategoriesFirstGlobalCategory(items: MutableList<ChannelCategoriesResponse>): MutableList<ChannelCategoriesResponse> {
        return items.filter { it.global }.toMutableList()
    }
}
