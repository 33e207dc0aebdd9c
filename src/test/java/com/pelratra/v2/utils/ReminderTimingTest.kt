package com.pelratra.v2.utils

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.util.TimeZone

/**
 * EPG times come as UTC without a zone. A start reminder fires at that instant whatever the
 * device zone, and the early one five minutes before it.
 */
@RunWith(RobolectricTestRunner::class)
class ReminderTimingTest {

    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreDeviceZone() {
        TimeZone.setDefault(deviceZone)
    }

    @Test
    fun remindersFireAtTheStartAndFiveMinutesBefore() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        val programme = EpgChannelResponse(
            1L, null, null, null, "News", null, null, null, null, null,
            "2024-03-01T20:00:00", "2024-03-01T21:00:00", null, 7
        )
        val channel = ChannelResponse(
            7, null, null, null, null, null, "Channel", null, null, null, null, null, null, null,
            null, null, null, null, listOf(programme)
        )

        val onStart = ReminderUtils.prepareNotificationEpg(programme, channel, false)
        val early = ReminderUtils.prepareNotificationEpg(programme, channel, true)

        assertEquals(Instant.parse("2024-03-01T20:00:00Z").toEpochMilli(), onStart.timeInMillis)
        assertEquals(onStart.timeInMillis!! - 5 * 60 * 1000, early.timeInMillis)
        assertTrue(onStart.isNotificationOnStart)
        assertFalse(early.isNotificationOnStart)
        assertEquals(emptyList<EpgChannelResponse>(), early.channelResponse.listEpgChannelInfo)
    }
}
