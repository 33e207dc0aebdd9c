/*
 * Shows a dialog saying that a reminded programme is starting, and lets the user close it or watch
 * it. On view creation it asks ReminderStartEpgViewModel to load the stored reminder by id. The
 * observed result fills the title, is kept in notificationEpg and is then removed from storage.
 * Both buttons cancel the system notification and ask the view model for the next pending
 * reminder, with a type string that decides which LiveData answers. That observer hands the next
 * reminder to the registered ReminderStartListener and dismisses the dialog.
 */
package com.pelratra.v2.ui.reminder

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

class ReminderStartEpgDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: ReminderStartEpgViewModel
    /**
     * Set only through setReminderStartListener; while it is null the callbacks are skipped but
     * the observers still dismiss the dialog.
     */
    private var reminderStartListener: ReminderStartListener? = null

    /**
     * Assigned only by the notificationEpg observer, so both click handlers check isInitialized
     * before reading it.
     */
    private lateinit var notificationEpg: NotificationEpg


    companion object {
        /**
         * Only the asset id goes into the arguments; the reminder id read in onViewCreated comes
         * from a different key.
         */
        fun newInstance(vodAssetId: String?): ReminderStartEpgDialogFragment {
            val fragment = ReminderStartEpgDialogFragment()
            val bundle = Bundle()
            bundle.putString("vod_asset_id", vodAssetId)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)

        // The factory comes from the injection call just above, so inject must run before this
        // lookup.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ReminderStartEpgViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.reminder_epg_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLong returns 0L when the key is absent; the result is null only when the fragment has
        // no arguments, and then no load is requested.
        val reminderStartEpgNotificationId = arguments?.getLong("reminderStartNotificationId", 0L)
        arguments?.getString("vod_asset_id")

        initObservers()

        view.findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            // Closing cancels the notification only if a reminder was loaded, but it still asks
            // for the next one.
            if (::notificationEpg.isInitialized) context?.let { context ->
                ReminderUtils.cancelNotification(
                    context,
                    notificationEpg.idNotification.toInt()
                )
            }
            viewModel.getNotificationsForShowNext("show_next_when_close")
        }

        view.findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            // Watching needs the loaded reminder, because the watch observer converts it to a
            // carousel item and the event below uses its channel info.
            if (!::notificationEpg.isInitialized) return@setOnClickListener
            context?.let { context ->
                ReminderUtils.cancelNotification(
                    context,
                    notificationEpg.idNotification.toInt()
                )
            }
            viewModel.getNotificationsForShowNext("show_next_when_watch")
            EventManager.saveEvent(
                Event.NOTIFICATION_ESR_WATCH,
                Event.NOTIFICATION_ESR_WATCH.eventValue,
                notificationEpg.channelResponse.addInfo
            )
        }

        if (reminderStartEpgNotificationId != null)
            viewModel.getNotificationEpgById(reminderStartEpgNotificationId)
    }

    private fun initObservers() {
        // Observed with the fragment as lifecycle owner; each delivery shows the programme and
        // channel titles and then deletes that reminder from storage.
        viewModel.notificationEpg.observe(this, Observer {
            notificationEpg = it
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.title)
                .text =
                getString(R.string.reminder_epg_start, it.epgChannelResponse?.title, it.channelResponse.title)
            viewModel.removeNotificationEpg(it)
        })
        // Opens the current reminder as a carousel item and passes along the next reminder, which
        // may be null.
        viewModel.notificationEpgForShowNextWhenWatch.observe(this, Observer {
            reminderStartListener?.onOpenEpg(
                EpgUtils.convertNotificationEpgToCarouselItem(notificationEpg), it
            )
            dismiss()
        })

        viewModel.notificationEpgForShowNextWhenClose.observe(this, Observer {
            reminderStartListener?.onDismiss(it)
            dismiss()
        })
    }

    override fun onStart() {
        super.onStart()
        // Replaces the dialog window's default background with a transparent one so that only the
        // inflated layout is drawn.
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setReminderStartListener(reminderStartListener: ReminderStartListener) {
        this.reminderStartListener = reminderStartListener
    }

    interface ReminderStartListener {
        fun onDismiss(notificationEpgForShowNext: NotificationEpg?)

        fun onOpenEpg(carouselItem: CarouselItem, notificationEpgForShowNext: NotificationEpg?)
    }
}
