/*
 * Loads, deletes and selects reminders for the start dialog through a DataRepository built in init
 * from the login service and the movies DAO. Each request runs on the io scheduler, is observed on
 * the main thread and is added to cd. Results reach the dialog through three LiveData fields.
 * getNotificationsForShowNext uses its type argument to choose which of its two fields receives
 * the result.
 */
package com.pelratra.v2.ui.reminder

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.utils.EpgUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Date
import javax.inject.Inject

class ReminderStartEpgViewModel @Inject constructor() : BaseViewModel() {

    var loginRepository: DataRepository
    val notificationEpg = MutableLiveData<NotificationEpg>()
    val notificationEpgForShowNextWhenClose = MutableLiveData<NotificationEpg>()
    val notificationEpgForShowNextWhenWatch = MutableLiveData<NotificationEpg>()

    init {
        val service = ApiFactory.createLoginService()
        loginRepository = DataRepository(service, DatabaseHolder.database().moviesDao())
    }

    /**
     * On success the reminder is posted to notificationEpg; on failure the error is only logged,
     * so nothing is posted and the dialog keeps its empty title.
     */
    fun getNotificationEpgById(id: Long) {
        cd.add(loginRepository.getNotificationEpgById(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    notificationEpg.postValue(it)
                },
                {
                    Log.d("ReminderStartEpgViewModel", "getNotificationEpgById: " + it.message, it)
                })
        )
    }

    /**
     * Fire and forget: completion and error are both ignored, so the caller gets no result.
     */
    fun removeNotificationEpg(notificationEpg: NotificationEpg) {
        cd.add(loginRepository.removeNotificationEpg(notificationEpg)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }
            })
        )
    }

    fun getNotificationsForShowNext(type: String) {
        // The same timestamp is passed to the repository query and used in the filter below, so
        // both steps judge "now" alike.
        val now = Date().time
        cd.add(loginRepository.getNotificationsForShowNext(now)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Keep reminders that have not ended yet, earliest start first
                    val list =
                        it.filter { notificationEpg -> now < EpgUtils.getTimeInMillisFromEndTime(notificationEpg.epgChannelResponse?.endTime!!) }
                            .sortedBy { notificationEpg -> notificationEpg.epgChannelResponse?.startTime?.let { startTime -> EpgUtils.getTimeInMillisFromStartTime(startTime) } }
                    // Example: at now = 1000, reminders ending at 900 and 2000 leave one item,
                    // which is posted. If every reminder has ended, null is posted and the
                    // listener receives null. Any other type string posts nothing, so the dialog
                    // stays open.
                    if (type == "show_next_when_close") {
                        notificationEpgForShowNextWhenClose.postValue(if (list.isNotEmpty()) list[0] else null)
                    } else if (type == "show_next_when_watch") {
                        notificationEpgForShowNextWhenWatch.postValue(if (list.isNotEmpty()) list[0] else null)
                    }
                },
                {
                    Log.d("ReminderStartEpgViewModel", "getNotificationsForShowNext: " + it.message, it)
                })
        )
    }
}
