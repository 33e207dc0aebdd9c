package com.pelratra.v2.ui.epg

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.ui.reminder.remove.ReminderRemoveEpgDialogFragment

/**
 * Removes the reminder of the removed epg item.
 */
class InitApiReminderRemoveListener(private val fragment: EpgFragment) :
    ReminderRemoveEpgDialogFragment.ReminderRemoveListener {
    override fun onReminderRemove(channelResponse: ChannelResponse?, item: EpgChannelResponse?) {
        // Does nothing unless both arguments are present. Unlike the other removers, it leaves the
        // adapter untouched and passes removeFromReminderTab = false.
        if (item == null || channelResponse == null) return
        item.vodAssetId?.toString()?.let {
            fragment.viewModel.removeMovieFromFavorites(it)
        }
        item.notificationEpg?.let {
            fragment.viewModel.removeNotificationEpg(it, removeFromReminderTab = false)
        }
    }
}
