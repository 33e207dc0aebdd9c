/*
 * Does the data work for the five-minute reminder dialog through a DataRepository. Each method
 * runs one Rx repository call on the io scheduler and handles the result on the main thread.
 * Results go into MutableLiveData values that the dialog fragment observes. Saving a "remind
 * later" copy chains into the show-next lookup. That lookup picks the earliest still-running
 * reminder and posts it to the LiveData matching the button that asked.
 */
package com.pelratra.v2.ui.reminder.reminder5minutes

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.ui.common.BaseViewModel
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.ReminderUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.Date

import javax.inject.Inject

class Reminder5MinutesEpgViewModel @Inject constructor() : BaseViewModel() {
    /**
     * The repository is built here from the login service and the movies DAO rather than injected.
     */
    var loginRepository: DataRepository = DataRepository(ApiFactory.createLoginService(),
            DatabaseHolder.database().moviesDao())
    val notificationEpg = MutableLiveData<NotificationEpg>()
    /**
     * Receives the re-saved reminder only after the database has assigned its id.
     */
    val notificationEpgWorker = MutableLiveData<NotificationEpg>()
    /**
     * There is one show-next value per button, so the fragment can tell which action the result
     * answers.
     */
    val notificationEpgForShowNextWhenClose = MutableLiveData<NotificationEpg>()
    val notificationEpgForShowNextWhenRemindLater = MutableLiveData<NotificationEpg>()
    val notificationEpgForShowNextWhenWatch = MutableLiveData<NotificationEpg>()

    /**
     * Errors are only logged, so on failure the dialog's title is never filled in.
     */
    fun getNotificationEpgById(id: Long) {
        cd.add(
                loginRepository.getNotificationEpgById(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { notificationEpg ->
                                    this.notificationEpg.postValue(notificationEpg)
                                },
                                { t -> Log.d("Reminder5MinutesEpgViewModel", "getNotificationEpgById: ${t.message}", t) }
                        )

        )
    }

    fun saveNotificationEpg(item: EpgChannelResponse, channelResponse: ChannelResponse) {
        // Builds a fresh record from the program and channel rather than reusing the one just
        // shown.
        val notificationEpg: NotificationEpg = ReminderUtils.prepareNotificationEpg(item, channelResponse, false)

        cd.add(
                loginRepository.saveNotificationEpg(notificationEpg)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : DisposableSingleObserver<Long>() {
                            override fun onSuccess(id: Long) {
                                // Copies the generated row id into the record before publishing,
                                // so the scheduled reminder and any later cancel refer to the
                                // stored row.
                                notificationEpg.idNotification = id
                                notificationEpgWorker.postValue(notificationEpg)
                                // The lookup runs only after a successful save; on error the
                                // dialog gets no reply and stays open.
                                getNotificationsForShowNext("show_next_when_remind_later")
                            }

                            override fun onError(e: Throwable) {
                                Log.d("EpgViewModel", "saveNotificationEpg error:", e)
                            }

                        })

        )
    }

    fun removeNotificationEpg(notificationEpg: NotificationEpg) {
        // Completion and errors are both ignored, so a failed delete goes unnoticed.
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

    /**
     * type chooses which LiveData gets the result; a string matching none of the three cases posts
     * nothing.
     */
    fun getNotificationsForShowNext(type: String) {
        val date = Date()
        // One timestamp is used for both the query and the filter, so both compare against the
        // same instant.
        val millisNow = date.time
        cd.add(
                loginRepository.getNotificationsForShowNext(millisNow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { notificationEpgList ->
                                    val notificationEpgListSorted = notificationEpgList
                                            .filter {
                                                // Keeps reminders whose program has not ended yet
                                                // and then sorts them by start time. Example:
                                                // now=1000 and programs end at 900, 2000 and 3000
                                                // with starts 1500 and 500 for the last two; the
                                                // first is dropped and the one starting at 500 comes
                                                // first.
                                                millisNow <
                                                        EpgUtils.getTimeInMillisFromEndTime(it.epgChannelResponse?.endTime!!)
                                            }
                                            .sortedBy { it.epgChannelResponse?.startTime?.let { startTime -> EpgUtils.getTimeInMillisFromStartTime(startTime) } }
                                    when (type) {
                                        "show_next_when_remind_later" -> {
                                            if (notificationEpgListSorted.isNotEmpty()) {
                                                // Index 0 is the reminder with the earliest start
                                                // time among those still running.
                                                notificationEpgForShowNextWhenRemindLater.postValue(notificationEpgListSorted[0])
                                            } else {
                                                // null tells the listener that no reminder is left
                                                // to show.
                                                notificationEpgForShowNextWhenRemindLater.postValue(null)
                                            }
                                        }
                                        "show_next_when_close" -> {
                                            if (notificationEpgListSorted.isNotEmpty()) {
                                                notificationEpgForShowNextWhenClose.postValue(notificationEpgListSorted[0])
                                            } else {
                                                notificationEpgForShowNextWhenClose.postValue(null)
                                            }
                                        }
                                        "show_next_when_watch" -> {
                                            if (notificationEpgListSorted.isNotEmpty()) {
                                                notificationEpgForShowNextWhenWatch.postValue(notificationEpgListSorted[0])
                                            } else {
                                                notificationEpgForShowNextWhenWatch.postValue(null)
                                            }
                                        }
                                    }
                                },
                                { t -> Log.d("Reminder5MinutesEpgViewModel", "getNotificationsForShowNext: ${t.message}", t) }
                        )
        )
    }
}
