/*
 * Turns an EPG event into a NotificationEpg stamped with a reminder time and schedules a one-shot
 * ReminderWorker through WorkManager to run at that time. The scheduling methods take a
 * NotificationEpg of the kind prepareNotificationEpg builds and read its timeInMillis and
 * idNotification. The worker receives only that id, under the NOTIFICATION_WORKER_ID key.
 * cancelNotification removes a shown notification by its integer id.
 */
package com.pelratra.v2.utils

import android.app.NotificationManager
import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.pelratra.v2.broadcast.ReminderWorker
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg

import java.util.Date
import java.util.concurrent.TimeUnit

object ReminderUtils {

	private const val NOTIFICATION_WORKER_ID = "notificationWorkerId"

	fun prepareNotificationEpg(
			item: EpgChannelResponse,
			channelResponse: ChannelResponse,
			isReminder5MinutesBeforeEvent: Boolean
	): NotificationEpg {
		// For the 5-minute reminder the time is the start minus 300000 ms, so a start of 1,000,000
		// ms gives 700,000. Otherwise the time is the start itself. The last constructor flag is
		// true only for the at-start reminder. item.startTime must be non-null or the !! throws.
		val millis =
				if (isReminder5MinutesBeforeEvent)
					EpgUtils.getDateObjFromStartTime(item.startTime!!).time - 1000 * 60 * 5   //Minus 5 minutes in millis
				else
					EpgUtils.getDateObjFromStartTime(item.startTime!!).time
		// The stored channel copy drops its EPG list
		return NotificationEpg(millis, item, channelResponse.copy(listEpgChannelInfo = emptyList()), !isReminder5MinutesBeforeEvent)
	}

	fun isEventWillStartInLessThan5Minutes(epgChannelResponse: EpgChannelResponse): Boolean {
		val currentTimeInMillis = Date().time
		val diffInMillis: Long =
				EpgUtils.getDateObjFromStartTime(epgChannelResponse.startTime!!).time - currentTimeInMillis
		// toMinutes truncates, so a start 5 min 59 s away gives 5 and still returns true. An event
		// that has already started gives a negative difference and also returns true.
		return TimeUnit.MILLISECONDS.toMinutes(diffInMillis) <= 5 //Event will start in less than 5 Min
	}

	/**
	 * This method and setRemindStartEvent build the same request, with the delay taken only from
	 * timeInMillis. Which reminder fires is therefore fixed when the NotificationEpg is prepared.
	 */
	fun setRemind5MinutesBeforeEvent(context: Context, notificationEpg: NotificationEpg) {
		val data = Data.Builder()
		data.putLong(NOTIFICATION_WORKER_ID, notificationEpg.idNotification)

		val workRequest = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
				.setInitialDelay(getInitialDelay(notificationEpg.timeInMillis!!), TimeUnit.MILLISECONDS)
				.setInputData(data.build())
				.addTag("notificationsWorker")
				.build()

		// enqueue adds a new request on every call, so scheduling the same NotificationEpg twice
		// queues two workers.
		WorkManager.getInstance(context).enqueue(workRequest)
	}

	fun setRemindStartEvent(context: Context, notificationEpg: NotificationEpg) {
		val data = Data.Builder()
		data.putLong(NOTIFICATION_WORKER_ID, notificationEpg.idNotification)

		val workRequest = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
				.setInitialDelay(getInitialDelay(notificationEpg.timeInMillis!!), TimeUnit.MILLISECONDS)
				.setInputData(data.build())
				.addTag("notificationsWorker")
				.build()

		WorkManager.getInstance(context).enqueue(workRequest)
	}

	/**
	 * The delay is the target minus the current time, so a target already past gives a negative
	 * value.
	 */
	private fun getInitialDelay(eventTimeInMillis: Long): Long {
		return eventTimeInMillis - Date().time
	}

	fun cancelNotification(context: Context, id: Int) {
		val notificationManager =
				context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationManager.cancel(id)
	}
}
