/*
 * Shows a confirmation dialog for removing one EPG asset item from reminders. newInstance stores
 * the item in the fragment arguments, and onViewCreated reads it back to fill the title, the time
 * range with its date, the rating and the description. The submit button passes that same item to
 * the listener registered through setReminderRemoveListener and then dismisses the dialog, while
 * the close icon only dismisses. onStart makes the window background transparent.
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

import com.pelratra.v2.repository.content.requests.channels.notification.EpgAssetContentItem
import com.pelratra.v2.repository.content.requests.channels.notification.NotificationEpg
import com.pelratra.v2.utils.EpgUtils

import ua.lifecell.tv.R

class EpgFavoriteItemRemoveDialog : DialogFragment() {
    private var reminderRemoveListener: ReminderRemoveListener? = null
    private var notificationEpg: NotificationEpg? = null

    companion object {

        /**
         * The key "REMOVE_EPG_ITEM" must match the one read in onViewCreated, and keeping the item
         * in arguments lets it outlive fragment recreation.
         */
        fun newInstance(item: EpgAssetContentItem): EpgFavoriteItemRemoveDialog {
            val args = Bundle()
            args.putParcelable("REMOVE_EPG_ITEM", item)
            val fragment = EpgFavoriteItemRemoveDialog()
            fragment.arguments = args
            return fragment
        }
    }

    interface ReminderRemoveListener {
        fun onReminderRemove(item: EpgAssetContentItem?)
    }

    /**
     * The listener lives only in a field, not in arguments, so each new or recreated instance
     * needs it set again, or submit only dismisses.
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
        // The item is null when arguments are missing, which is why every view below reads it
        // through safe calls.
        val item = arguments?.getParcelable<EpgAssetContentItem>("REMOVE_EPG_ITEM")
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.title).text = item?.title?.title
        // Start and end go through EpgUtils.getDuration and the date comes from the start time,
        // producing "start - end / date".
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.time).text =
            "${item?.epgEvent?.startTime?.let { EpgUtils.getDuration(it) }} - ${item?.epgEvent?.endTime?.let { EpgUtils.getDuration(it) }} / ${item?.epgEvent?.startTime?.let { EpgUtils.getDateFromStartTime(it) }}"
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.age).text = item?.pgRating?.name
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).text = item?.title?.summaryShort

        val desc = item?.title?.summaryShort
        // The text was already set above, but a null or empty summary hides the whole description
        // view so no blank block remains.
        if (desc==null || desc.isEmpty()) { requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.description).visibility = View.GONE }

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener { dismiss() }

        // The listener is called before dismiss and may receive a null item.
        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            reminderRemoveListener?.onReminderRemove(item)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
