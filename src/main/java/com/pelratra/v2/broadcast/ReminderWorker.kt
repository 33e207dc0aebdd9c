/*
 * Runs one scheduled programme reminder as a WorkManager job. It loads a stored notification
 * record by the id in the input data, compares the current time with the programme's start and
 * end, and, while the programme has not ended, posts a system notification and a ReminderEvent on
 * the EventBus. Once the programme has begun, the on-start wording is used. Whenever the record
 * loads and its times parse, the job returns success, and its output echoes the record id, the
 * chosen wording flag and the stored time.
 */
package com.pelratra.v2.broadcast

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.pelratra.v2.events.ReminderEvent
import com.pelratra.v2.repository.DataRepository
import com.pelratra.v2.repository.api.ApiFactory
import com.pelratra.v2.repository.db.DatabaseHolder
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.ui.tabs.TabsActivity
import com.pelratra.v2.utils.EpgUtils

import io.reactivex.Single

import java.util.Date

import org.greenrobot.eventbus.EventBus

import ua.lifecell.tv.R

class ReminderWorker(appContext: Context, workerParams: WorkerParameters) : RxWorker(appContext, workerParams) {

    private val dataRepository = DataRepository(ApiFactory.createLoginService(), DatabaseHolder.database().moviesDao())

    override fun createWork(): Single<Result> {
        // A missing key yields id 0, which is looked up like any other id.
        val notificationWorkerId = inputData.getLong("notificationWorkerId", 0)
        return dataRepository.getNotificationEpgById(notificationWorkerId)
            // The repository types the item as nullable, but a Single never emits null: a missing
            // row arrives as an error.
            .map { it!! }
            .map {
                val currentDate = Date()
                val startTimeStr = it.epgChannelResponse?.startTime
                val startTime = EpgUtils.getDateObjFromStartTime(startTimeStr!!)
                val endTimeStr = it.epgChannelResponse!!.endTime!!
                val endTime = EpgUtils.getDateObjFromEndTime(endTimeStr)
                var isNotificationOnStartEpg = it.isNotificationOnStart
                // Example: start 20:00, end 21:00. At 19:55 the stored flag is kept; at 20:10 it
                // is forced true; at 21:05 nothing is shown or posted, yet the job still succeeds.
                if (currentDate.before(endTime)) {
                    if (currentDate.after(startTime)) {
                        isNotificationOnStartEpg = true
                    }
                    sendNotification(applicationContext, it, isNotificationOnStartEpg)
                    val reminderEvent = ReminderEvent(it)
                    EventBus.getDefault().post(reminderEvent)
                }

                // The output carries the possibly updated flag rather than the stored one, and
                // omits the time key when timeInMillis is null.
                val outputData = Data.Builder()
                outputData.putLong("notificationWorkerId", it.idNotification)
                outputData.putBoolean("notificationWorkerIsNotificationOnStartEpg", isNotificationOnStartEpg)
                it.timeInMillis?.let { timeInMillis -> outputData.putLong("notificationWorkerIsNotificationTimeInMillis", timeInMillis) }
                return@map Result.success(outputData.build())

            }
    }

    private fun sendNotification(context: Context, notificationEpg: NotificationEpg, isNotificationOnStart: Boolean) {
        val intent = Intent(context, TabsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("extra_key_launch_type", "reminder_launch_type")
        intent.putExtra("extra_key_notification_epg", notificationEpg.channelResponse?.id)

        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing pending intent; Android
        // 12 (S) and later also need a mutability flag.
        var flag = PendingIntent.FLAG_UPDATE_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag or PendingIntent.FLAG_IMMUTABLE
        }

        // Using the channel id as request code keeps pending intents for different channels apart,
        // while reminders on one channel share one intent and the newest extras win.
        val pendingIntent = PendingIntent.getActivity(context, notificationEpg.channelResponse?.id!!, intent, flag)
        val startTimeMillis = notificationEpg.epgChannelResponse?.startTime?.let { EpgUtils.getDuration(it) }

        // A missing start time makes this the text "null".
        val startTime = startTimeMillis.toString()

        val message = if (isNotificationOnStart) {
            // The on-start template gets programme and channel titles; the other also receives
            // startTime.
            context.getString(R.string.reminder_epg_start2, notificationEpg.epgChannelResponse?.title, notificationEpg.channelResponse?.title)
        } else {
            context.getString(R.string.reminder_5min_title, notificationEpg.epgChannelResponse?.title, notificationEpg.channelResponse?.title, startTime)
        }

        val channelId = context.getString(R.string.volia_tv_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification_push)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                channelId,
                "Воля TV",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // Each record gets its own notification id, so several reminders can be shown at once.
        val notificationId = notificationEpg.idNotification
        notificationManager.notify(notificationId.toInt(), notificationBuilder.build())
    }
}
