/*
 * Shows a dialog where the user types a new pin and hands it to a listener once it passes local
 * checks. The submit handler reads the pin field and takes one of two paths. It either shows an
 * error message and marks the field in error, or it calls the listener and dismisses. Clearing the
 * field hides the error again. onStart makes the window background transparent and keeps the soft
 * keyboard shown, and onResume focuses the pin field.
 */
package com.pelratra.v2.ui.pin

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelratra.v2.ui.views.PinEntryEditText
import ua.lifecell.tv.R

class PinCodeSetDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pin_code_set_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing does not notify the listener, so the caller receives no pin.
        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            this.dismiss()
        }

        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            val pin = requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).text.toString()
            // Checks run in order. An empty pin gets the empty message. A pin of 1 to 3 characters
            // gets the format message, e.g. "12" has length 2 and fails. A pin of 4 or more
            // characters passes.
            when {
                pin.isEmpty() -> {
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).text = getString(R.string.cf_contract_empty)
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.VISIBLE

                    requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).setError(true)
                }
                pin.length < 4 -> {
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).text =
                        getString(R.string.profile_parent_incorrect_format)
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.VISIBLE

                    requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).setError(true)
                }
                else -> {
                    // With no listener set the pin is dropped, yet the dialog still dismisses.
                    pinCodeSetListener?.onPinCodeSet(pin)
                    this.dismiss()
                }
            }
        }

        requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry)
            .setOnPinEnteredListener(object : PinEntryEditText.OnPinEnteredListener {
                override fun onPinEntered(pinCode: CharSequence?) {
                }

                override fun onPinChanged(pinCode: CharSequence?) {
                    // Only an empty field hides the error; INVISIBLE keeps the text's layout space
                    // so the dialog does not shift.
                    if (pinCode.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.INVISIBLE
                    }
                }

            })
    }


    override fun onResume() {
        super.onResume()
        requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).requestFocus()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    /**
     * Held only in this instance field; set it right after newInstance, before the user can
     * submit.
     */
    private var pinCodeSetListener: PinCodeSetListener? = null

    fun setPinCodeSetListener(pinCodeSetListener: PinCodeSetListener) {
        this.pinCodeSetListener = pinCodeSetListener
    }

    interface PinCodeSetListener {
        fun onPinCodeSet(pinCode: String)
    }

    companion object {
        fun newInstance(): PinCodeSetDialogFragment {
            return PinCodeSetDialogFragment()
        }
    }
}
