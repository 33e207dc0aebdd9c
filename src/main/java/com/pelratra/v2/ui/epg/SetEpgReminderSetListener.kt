package com.pelratra.v2.ui.epg

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.ui.reminder.set.ReminderSetEpgDialogFragment
import com.pelratra.v2.utils.ReminderUtils

/**
 * Sets a reminder for the chosen epg item.
 */
class SetEpgReminderSetListener(private val fragment: EpgFragment) :
    ReminderSetEpgDialogFragment.ReminderSetListener {
    override fun onReminderSet(channelResponse: ChannelResponse?, item: EpgChannelResponse?) {
        if (item == null || channelResponse == null) return
        // The 5-minute-early flag is false when the event starts in under 5 minutes, and it is set
        // before the reminder is saved.
        fragment.viewModel.isReminder5MinutesBeforeEvent =
            !ReminderUtils.isEventWillStartInLessThan5Minutes(
                item
            )

        fragment.viewModel.saveNotificationEpg(epg = item, channel = channelResponse)
        // The movie joins favourites only when item carries a vod asset id.
        item.vodAssetId?.toString()?.let {
            fragment.viewModel.addMovieToFavorites(it, item)
        }

    }
}
