/*
 * Shows one programme guide entry in a dialog and lets the user confirm a reminder for it.
 * newInstance stores the channel, the programme and an asset id in the fragment arguments, and
 * onViewCreated reads them back under the same keys to fill the views. Submitting logs a
 * NOTIFICATION_REMINDER_SET event, passes the channel and programme to the listener, then
 * dismisses the dialog.
 */
package com.pelratra.v2.ui.reminder.set

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.utils.EpgUtils
import ua.lifecell.tv.R

class ReminderSetEpgDialogFragment : DialogFragment() {

    private lateinit var notificationEpg: NotificationEpg
    /**
     * Held only in a field, not in arguments, so it is null after the system recreates the
     * fragment; submit then logs and dismisses without notifying anyone.
     */
    private var reminderSetListener: ReminderSetListener? = null

    fun setReminderSetListener(reminderSetListener: ReminderSetListener) {
        this.reminderSetListener = reminderSetListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.reminder_set_fragment,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keys must match those written in newInstance; without arguments every value here is
        // null.
        val channelResponse = arguments?.getParcelable<ChannelResponse>("channel")
        val epgDetails = arguments?.getParcelable<EpgChannelResponse>("epg")
        val vodAssetId = arguments?.getString("vod_asset_id")
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.title).text = epgDetails?.title
        // Each part comes from a nullable chain, so a missing start or end time puts the word null
        // into that slot of the text.
        val time = "${epgDetails?.startTime?.let { EpgUtils.getDuration(it) }}" + " - " + "${epgDetails?.endTime?.let { EpgUtils.getDuration(it) }}" + " / " + "${epgDetails?.startTime?.let { EpgUtils.getDateFromStartTime(it) }}"
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.time).text = time
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.age).text = epgDetails?.pgRating?.name
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).text = epgDetails?.description

        // A null or empty description is hidden with GONE, so it takes no layout space.
        if (epgDetails?.description.isNullOrEmpty()) {
            requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            // The payload is semicolon-separated key=value pairs; a null asset id or channel id is
            // written as null.
            EventManager.saveEvent(
                Event.NOTIFICATION_REMINDER_SET,
                Event.NOTIFICATION_REMINDER_SET.eventValue,
                "vod_asset_id=${vodAssetId};" +
                        "channel_id=${epgDetails?.channelId};" +
                        "content_type=FUTURE;type=null;epgEventState=null"
            )
            // The listener is called before dismiss and gets the nullable values read from
            // arguments.
            reminderSetListener?.onReminderSet(channelResponse, epgDetails)
            dismiss()
        }
    }

    /**
     * The dialog window exists by onStart, so its background can be replaced here.
     */
    override fun onStart() {
        super.onStart()
        //Не забываем задать прозрачность фону
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    }

    companion object {
        /**
         * Building the fragment through this factory keeps its inputs in arguments, which survive
         * recreation.
         */
        fun newInstance(
            channelResponse: ChannelResponse,
            item: EpgChannelResponse,
            vodAssetId: String?
        ): ReminderSetEpgDialogFragment {
            val args = Bundle()
            args.putParcelable("channel", channelResponse)
            args.putParcelable("epg", item)
            args.putString("vod_asset_id", vodAssetId)
            val fragment = ReminderSetEpgDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface ReminderSetListener {
        fun onReminderSet(channelResponse: ChannelResponse?, epg: EpgChannelResponse?)
    }
}
