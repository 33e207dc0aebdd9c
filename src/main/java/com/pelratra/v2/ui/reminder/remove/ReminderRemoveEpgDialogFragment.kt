/*
 * Shows a confirmation dialog for removing the reminder on one channel EPG entry. newInstance
 * stores the channel, the entry and an optional VOD asset id in arguments, and onViewCreated reads
 * them back and fills the same layout fields as the favorite-item dialog. On submit it records a
 * NOTIFICATION_REMINDER_UNSET event through EventManager, then passes the channel and entry to the
 * registered listener and dismisses. The close icon only dismisses.
 */
package com.pelratra.v2.ui.reminder.remove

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

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.channels.ChannelResponse
import com.pelratra.v2.repository.content.requests.channels.epg.EpgChannelResponse
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.utils.EpgUtils

import ua.lifecell.tv.R

class ReminderRemoveEpgDialogFragment : DialogFragment() {
    private var reminderRemoveListener: ReminderRemoveListener? = null
    private var notificationEpg: NotificationEpg? = null

    companion object {

        /**
         * The keys "channel", "epg" and "vod_asset_id" must match the reads in onViewCreated, and
         * vodAssetId may be null.
         */
        fun newInstance(
            channelResponse: ChannelResponse,
            item: EpgChannelResponse,
            vodAssetId: String?
        ): ReminderRemoveEpgDialogFragment {
            val args = Bundle()
            args.putParcelable("channel", channelResponse)
            args.putParcelable("epg", item)
            args.putString("vod_asset_id", vodAssetId)
            val fragment = ReminderRemoveEpgDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    interface ReminderRemoveListener {
        fun onReminderRemove(channelResponse: ChannelResponse?, item: EpgChannelResponse?)
    }

    /**
     * Held only in a field, so a recreated instance has no listener until this is called again.
     */
    fun setReminderRemoveListener(reminderRemoveListener: ReminderRemoveListener) {
        this.reminderRemoveListener = reminderRemoveListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.reminder_remove_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val channelResponse = arguments?.getParcelable<ChannelResponse>("channel")
        val item = arguments?.getParcelable<EpgChannelResponse>("epg")
        // vodAssetId is only used in the logged event content, never shown.
        val vodAssetId = arguments?.getString("vod_asset_id")

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.title).text = item?.title
        // Both times go through EpgUtils.getDuration and the date comes from the start time,
        // giving "start - end / date".
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.time).text =
            "${item?.startTime?.let { EpgUtils.getDuration(it) }} - ${item?.endTime?.let { EpgUtils.getDuration(it) }} / ${item?.startTime?.let { EpgUtils.getDateFromStartTime(it) }}"
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.age).text = item?.pgRating?.name
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).text = item?.description

        val desc = item?.description
        // A null or empty description hides its view even though its text was set just above.
        if (desc==null || desc.isEmpty()) { requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).visibility = View.GONE }

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener { dismiss() }

        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            // With vodAssetId "A1" and channelId 5 this builds
            // "vod_asset_id=A1;channel_id=5;content_type=FUTURE;type=null;epgEventState=null". The
            // string templates turn null values into the text "null", and content_type is always
            // FUTURE.
            val content =
                "vod_asset_id=$vodAssetId;" +
                        "channel_id=${item?.channelId};" +
                        "content_type=FUTURE;" +
                        "type=${null};" +
                        "epgEventState=${null}"

            // The event is saved before the listener runs, so it is logged even when no listener
            // is set.
            EventManager.saveEvent(
                Event.NOTIFICATION_REMINDER_UNSET,
                Event.NOTIFICATION_REMINDER_UNSET.eventValue,
                content
            )

            // Either argument may be null if the arguments bundle lacked it.
            reminderRemoveListener?.onReminderRemove(channelResponse, item)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
