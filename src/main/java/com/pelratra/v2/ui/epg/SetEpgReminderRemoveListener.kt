package com.pelratra.v2.ui.epg

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.ui.reminder.remove.ReminderRemoveEpgDialogFragment

/**
 * Removes the reminder of the epg item at the given position.
 */
class SetEpgReminderRemoveListener(
    private val fragment: EpgFragment,
    private val position: Int
) : ReminderRemoveEpgDialogFragment.ReminderRemoveListener {

    /**
     * Passes removeFromReminderTab = true. The adapter row is cleared at the position captured when this listener
     * was built, which must still hold this item.
     */
    override fun onReminderRemove(channelResponse: ChannelResponse?, item: EpgChannelResponse?) {
        if (item == null || channelResponse == null) return
        item.vodAssetId?.toString()?.let {
            fragment.viewModel.removeMovieFromFavorites(it)
        }
        item.notificationEpg?.let {
            fragment.viewModel.removeNotificationEpg(it, removeFromReminderTab = true)
        }
        fragment.adapterEpg.removeReminder(position)
    }
}
