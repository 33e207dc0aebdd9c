/*
 * Event object wrapping one NotificationEpg for a reminder.
 */
package com.pelratra.v2.events

import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg

data class ReminderEvent(
        val notificationEpg: NotificationEpg
)
