/*
 * Shows a popup that cannot be cancelled, with two exits: a close icon that leaves the current
 * screen and a repeat text that calls the host's VpnDialogListener. The listener is a plain field
 * that is not saved in the arguments or state. A copy recreated by the framework therefore has a
 * null listener until the host sets it again.
 */
package com.pelratra.v2.ui.common

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.pelratra.v2.ui.tabs.TabsActivity

import ua.lifecell.tv.R

class VpnDialog : DialogFragment() {

    var vpnDialogListener: VpnDialogListener? = null


    /**
     * Builds the dialog on a context wrapper with the NoMinWidth window style. Turning off
     * cancelation on both the Dialog and the fragment stops back presses and outside touches from
     * dismissing it, so only the two views close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val theme = ContextThemeWrapper(
            activity,
            R.style.Theme_Window_NoMinWidth
        )
        return Dialog(theme, this.theme).apply {
            setCancelable(false)
        }.also {
            this.isCancelable = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vpn_dialog, container, false)
    }

    /**
     * The window exists by onStart. A transparent background lets the layout draw its own edges,
     * and the width is stretched to the screen while the height wraps the content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If fragments are stacked in the activity, the top one is popped; otherwise TabsActivity
        // is started with a cleared task. The dialog is dismissed in both cases.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.ivClose).setOnClickListener {
            if (requireActivity().supportFragmentManager.backStackEntryCount > 0)
                requireActivity().supportFragmentManager.popBackStack()
            else
                TabsActivity.startWithClearTask(requireActivity())

            dismiss()
        }

        // With no listener set, a tap only dismisses the dialog.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.tvRepeat).setOnClickListener {
            vpnDialogListener?.onRepeat()
            dismiss()

        }
    }

    companion object {
        fun newInstance(): VpnDialog {
            return VpnDialog()
        }
    }

    interface VpnDialogListener {
        fun onRepeat()
    }

}
