/*
 * Forwards the callbacks of the reminder start dialog to TabsActivity. Opening first opens the
 * carousel item's EPG channel with false as the flag. Then, on both open and dismiss, a non-null
 * next notification is handed back as a new ReminderEvent, and null stops there.
 */
package com.pelratra.v2.ui.tabs

import com.pelratra.v2.events.ReminderEvent
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.ui.reminder.ReminderStartEpgDialogFragment

class TabsReminderStartListener(private val activity: TabsActivity) :
    ReminderStartEpgDialogFragment.ReminderStartListener {
    override fun onOpenEpg(carouselItem: CarouselItem, notificationEpgForShowNext: NotificationEpg?) {
        activity.openEpgChannel(carouselItem, false)

        notificationEpgForShowNext?.let {
            activity.onReminderEvent(ReminderEvent(it))
        }
    }

    override fun onDismiss(notificationEpgForShowNext: NotificationEpg?) {
        notificationEpgForShowNext?.let {
            activity.onReminderEvent(ReminderEvent(it))
        }
    }
}
