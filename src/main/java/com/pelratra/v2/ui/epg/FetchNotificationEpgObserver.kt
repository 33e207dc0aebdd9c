/*
 * Attaches saved reminders to a list of EPG items and publishes the list. For each item it looks
 * for a NotificationEpg whose channel response id equals the item's event id. It then sets that
 * match, or null, on the item. The list is posted to listFavoriteNotificationsEpg even when no
 * reminders were loaded.
 */
package com.pelratra.v2.ui.epg

import android.util.Log
import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.observers.DisposableSingleObserver

class FetchNotificationEpgObserver(
    private val listItems: List<EpgAssetContentItem>,
    private val model: EpgViewModel
) : DisposableSingleObserver<List<NotificationEpg>>() {

    override fun onSuccess(listNotificationEpg: List<NotificationEpg>) {

        // With an empty result, the items keep whatever notificationEpg they already had, and they
        // are still posted below.
        if (listNotificationEpg.isNotEmpty()) {
            for (item in listItems) {
                // The search starts again for each item, so an item with no match ends with null
                // and loses any reminder attached before.
                var notifier: NotificationEpg? = null
                for (notificationEpg in listNotificationEpg) {
                    if (notificationEpg.epgChannelResponse != null) {
                        // The event id is widened to Long to match the response id, and the first
                        // matching reminder wins.
                        if (item.epgEvent.id.toLong() == notificationEpg.epgChannelResponse!!.id) {
                            notifier = notificationEpg
                            break
                        }
                    }
                }
                item.notificationEpg = notifier
            }
        }

        model.listFavoriteNotificationsEpg.postValue(listItems)
    }

    override fun onError(e: Throwable) {

        // On failure nothing is posted, so observers keep the last list they received.
        FirebaseCrashlytics.getInstance().recordException(e)
        Log.d("EpgViewModel", "fetchNotificationEpgAndFitWithEpg error:", e)
    }
}
