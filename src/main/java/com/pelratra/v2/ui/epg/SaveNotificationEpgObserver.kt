/*
 * Handles the result of storing a reminder. When the store returns an id, that id is written to
 * notificationEpg.idNotification and the reminder is posted to the model's notificationEpgWorker.
 * On failure the error is only reported and logged, and nothing is posted.
 */
package com.pelratra.v2.ui.epg

import android.util.Log
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.observers.DisposableSingleObserver

class SaveNotificationEpgObserver(

    private val notificationEpg: NotificationEpg,
    private val model: EpgViewModel

    ) : DisposableSingleObserver<Long>() {

    override fun onSuccess(id: Long) {

        notificationEpg.idNotification = id
        model.notificationEpgWorker.postValue(notificationEpg)
    }

    override fun onError(e: Throwable) {

        FirebaseCrashlytics.getInstance().recordException(e)
        Log.d("EpgViewModel", "saveNotificationEpg error:", e)
    }
}
