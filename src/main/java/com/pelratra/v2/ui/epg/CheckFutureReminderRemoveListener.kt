/*
 * Handles confirmation from the reminder-removal dialog for the reminder given at construction. It
 * removes that reminder through the fragment's view model while leaving the reminder tab alone,
 * and also drops it from the EPG adapter. If the dialog passes an item with a VOD asset id, that
 * movie is removed from favorites.
 */
package com.pelratra.v2.ui.epg

import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.ui.reminder.remove.ReminderRemoveEpgDialogFragment

/**
 * Removes the given reminder found while checking a future program.
 */
class CheckFutureReminderRemoveListener(
    private val fragment: EpgFragment,
    private val reminder: NotificationEpg
) : ReminderRemoveEpgDialogFragment.ReminderRemoveListener {
    override fun onReminderRemove(channelResponse: ChannelResponse?, item: EpgChannelResponse?) {
        fragment.viewModel.removeNotificationEpg(reminder, removeFromReminderTab = false)
        fragment.adapterEpg.removeNotificationEpg(reminder)
        item?.vodAssetId?.toString()?.let {
            fragment.viewModel.removeMovieFromFavorites(it)
        }

    }
}
