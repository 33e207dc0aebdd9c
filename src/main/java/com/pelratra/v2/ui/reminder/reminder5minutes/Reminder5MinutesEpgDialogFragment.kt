/*
 * Shows a dialog reminding the user about a program that starts soon, and lets them close it,
 * watch the program or be reminded later. onViewCreated reads a notification id from the arguments
 * and asks the view model to load that stored reminder. The observer fills in the title and then
 * deletes the stored record. Each button cancels the system notification and asks the view model
 * for the next pending reminder. The answer comes back through one of three LiveData values, which
 * pass it to the listener and dismiss the dialog.
 */
package com.pelratra.v2.ui.reminder.reminder5minutes

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.carelements.CarouselItem
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.utils.EpgUtils
import com.pelratra.v2.utils.ReminderUtils

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import ua.lifecell.tv.R

class Reminder5MinutesEpgDialogFragment : DialogFragment() {
    /**
     * Set by the host; when it is null the observers below still dismiss the dialog but notify no
     * one.
     */
    private var reminder5MinutesListener: Reminder5MinutesListener? = null

    fun setReminder5MinutesListener(reminder5MinutesListener: Reminder5MinutesListener) {
        this.reminder5MinutesListener = reminder5MinutesListener
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: Reminder5MinutesEpgViewModel
    /**
     * Assigned only by the notificationEpg observer, so the buttons check isInitialized before
     * using it.
     */
    private lateinit var notificationEpg: NotificationEpg

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, because viewModelFactory is an injected lateinit and
        // reading it earlier throws.
        AndroidSupportInjection.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(Reminder5MinutesEpgViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.reminder_5minutes_epg_fragment, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0L when the key is missing; the value is null only when the fragment has
        // no arguments at all.
        val id = arguments?.getLong("reminderStartNotificationId", 0L)
        arguments?.getString("vod_asset_id")

        initObservers()

        // Close works even before the reminder has loaded; only the notification cancel is skipped
        // in that case.
        view.findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            if (::notificationEpg.isInitialized) context?.let { ReminderUtils.cancelNotification(it, notificationEpg.idNotification.toInt()) }
            viewModel.getNotificationsForShowNext("show_next_when_close")
        }

        view.findViewById<Button>(com.pelratra.voliatv.R.id.watch).setOnClickListener {
            if (!::notificationEpg.isInitialized) return@setOnClickListener
            context?.let { ReminderUtils.cancelNotification(it, notificationEpg.idNotification.toInt()) }
            viewModel.getNotificationsForShowNext("show_next_when_watch")
            // Logs the watch tap with the channel's addInfo before the view model's reply
            // dismisses the dialog.
            EventManager.saveEvent(Event.NOTIFICATION_FMR_WATCH,
                    Event.NOTIFICATION_FMR_WATCH.eventValue, notificationEpg.channelResponse.addInfo)
        }

        view.findViewById<Button>(com.pelratra.voliatv.R.id.remindLater).setOnClickListener {
            if (!::notificationEpg.isInitialized) return@setOnClickListener
            context?.let { ReminderUtils.cancelNotification(it, notificationEpg.idNotification.toInt()) }
            // With no program attached nothing is saved and no next reminder is requested, so the
            // dialog stays open.
            notificationEpg.epgChannelResponse?.let { it1 -> viewModel.saveNotificationEpg(it1, notificationEpg.channelResponse) }
        }

        if (id != null) {
            // Loading starts only after the observers are registered, so the loaded reminder
            // reaches the title observer.
            viewModel.getNotificationEpgById(id)
        }
    }

    private fun initObservers() {
        viewModel.notificationEpg.observe(this, Observer { notificationEpg ->
            this.notificationEpg = notificationEpg
            // With no start time this becomes an empty text.
            val duration = notificationEpg.epgChannelResponse?.startTime?.let { EpgUtils.getDuration(it).toString() } ?: ""
            view!!.findViewById<TextView>(com.pelratra.voliatv.R.id.title).text = getString(R.string.reminder_5min_title,
                    notificationEpg.epgChannelResponse?.title, notificationEpg.channelResponse.title, duration)
            // The reminder is deleted from storage once shown, so a later show-next query will not
            // return it again.
            viewModel.removeNotificationEpg(notificationEpg)
        })

        viewModel.notificationEpgWorker.observe(this, Observer { notificationEpg ->
            context?.let {  ReminderUtils.setRemindStartEvent(it, notificationEpg) }
        })

        viewModel.notificationEpgForShowNextWhenClose.observe(this, Observer { nextNotificationEpg ->
            reminder5MinutesListener?.onDismiss(nextNotificationEpg)
            dismiss()
        })

        viewModel.notificationEpgForShowNextWhenRemindLater.observe(this, Observer { nextNotificationEpg ->
            reminder5MinutesListener?.onDismiss(nextNotificationEpg)
            dismiss()
        })

        viewModel.notificationEpgForShowNextWhenWatch.observe(this, Observer { nextNotificationEpg ->
            reminder5MinutesListener?.onOpenEpg(EpgUtils.convertNotificationEpgToCarouselItem(notificationEpg), nextNotificationEpg)
            dismiss()
        })
    }

    override fun onStart() {
        super.onStart()
        // Makes the window background transparent so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    interface Reminder5MinutesListener {
        fun onDismiss(notificationEpgForShowNext: NotificationEpg?)
        fun onOpenEpg(carouselItem: CarouselItem, notificationEpgForShowNext: NotificationEpg?)
    }

    companion object {
        /**
         * The bundle holds only vod_asset_id; reminderStartNotificationId is not set here, so
         * onViewCreated reads 0L unless the caller adds it.
         */
        fun newInstance(vodAssetId: String?): Reminder5MinutesEpgDialogFragment {
            val fragment: Reminder5MinutesEpgDialogFragment = Reminder5MinutesEpgDialogFragment()
            val bundle = Bundle()
            bundle.putString("vod_asset_id", vodAssetId)
            fragment.arguments = bundle

            return fragment
        }
    }
}
