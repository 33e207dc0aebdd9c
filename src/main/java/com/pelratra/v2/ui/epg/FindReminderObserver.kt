/*
 * Finds the saved reminder for one carousel item and publishes it through the given LiveData. A
 * match is the first NotificationEpg whose channel response id equals the item's epgEventId.
 * Errors are reported to Crashlytics and logged.
 */
package com.pelratra.v2.ui.epg

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.observers.DisposableSingleObserver

class FindReminderObserver(
    private val carouselItem: CarouselItem,
    private val mutableLiveData: MutableLiveData<NotificationEpg?>
) : DisposableSingleObserver<List<NotificationEpg>>() {

    override fun onSuccess(listNotificationEpg: List<NotificationEpg>) {

        if (listNotificationEpg.isNotEmpty()) {
            val notificationEpg = listNotificationEpg.firstOrNull { it.epgChannelResponse?.id == carouselItem.epgEventId }
            // When nothing matches, or the list is empty, no value is posted, so observers keep
            // their previous value.
            if (notificationEpg != null) mutableLiveData.postValue(notificationEpg)
        }
    }

    override fun onError(e: Throwable) {

        FirebaseCrashlytics.getInstance().recordException(e)
        Log.d("EpgViewModel", "fetchNotificationEpgAndFitWithEpg error:", e)
    }
}
