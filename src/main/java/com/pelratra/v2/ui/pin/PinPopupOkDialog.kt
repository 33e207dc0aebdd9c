/*
 * Shows a confirmation popup. Its close icon and submit button both tell an optional listener that
 * the popup was closed, then dismiss it. onStart makes the window background transparent.
 */
package com.pelratra.v2.ui.pin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import ua.lifecell.tv.R

class PinPopupOkDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pin_code_popup_ok_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both buttons run the same path, so the listener cannot tell which one was pressed; it is
        // called before dismiss.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            pinCodePopupOkDialog?.onPinOkDialogClosed()
            this.dismiss()
        }

        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            pinCodePopupOkDialog?.onPinOkDialogClosed()
            this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Optional: if it is unset, both buttons only dismiss the popup.
     */
    private var pinCodePopupOkDialog: PinCodePopupOkListener? = null

    /**
     * Set this after newInstance and before showing the popup, or the close callback is never
     * delivered.
     */
    fun setPinCodePopupOkListener(pinCodePopupOkDialog: PinCodePopupOkListener) {
        this.pinCodePopupOkDialog = pinCodePopupOkDialog
    }

    interface PinCodePopupOkListener {
        fun onPinOkDialogClosed()
    }

    companion object {
        fun newInstance(): PinPopupOkDialog {
            return PinPopupOkDialog()
        }
    }
}
