/*
 * Collects a new PIN in a dialog, checks its length and passes valid input or a recovery request
 * to a listener set by the caller. onViewCreated wires the close, submit and recovery buttons and
 * the PIN field's change callback. onStart and onResume prepare the window and the focus. Any
 * dismissal ends in onDialogDismissed, so the submit and recovery callbacks reach the listener
 * before it.
 */
package com.pelratra.v2.ui.pin

import android.content.DialogInterface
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

import com.pelratra.v2.repository.content.common.EventManager
import com.pelratra.v2.repository.content.requests.seostat.Event
import com.pelratra.v2.ui.views.PinEntryEditText

import ua.lifecell.tv.R

class PinCodeChangeDialogFragment : DialogFragment() {

    private var pinCodeChangeListener: PinCodeChangeListener? = null

    fun setPinCodeChangeListener(pinCodeChangeListener: PinCodeChangeListener) {
        this.pinCodeChangeListener = pinCodeChangeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.pin_code_change_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(com.pelratra.voliatv.R.id.submit).setOnClickListener {
            // The checks below run in order, so an empty PIN gets the empty-field message rather
            // than the format one, even though length 0 is also under 4.
            val pinCode = requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).text.toString()
            when {
                pinCode.isEmpty() -> {
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).text = getString(R.string.cf_contract_empty)
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.VISIBLE
                    requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).setError(true)
                }
                // Example: "12" has length 2, so it shows the format error and marks the field;
                // "1234" goes on to the listener.
                pinCode.length < 4 -> {
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).text = getString(R.string.profile_parent_incorrect_format)
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.VISIBLE
                    requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).setError(true)
                }
                else -> {
                    // Called before dismiss, so onPinCodeChange reaches the listener ahead of
                    // onDialogDismissed.
                    pinCodeChangeListener?.onPinCodeChange(pinCode)
                    dismiss()
                }
            }
        }

        requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).setOnPinEnteredListener(object: PinEntryEditText.OnPinEnteredListener {
            override fun onPinEntered(pinCode: CharSequence?) {

            }

            // Clearing the field hides the error text, and INVISIBLE keeps its space so the layout
            // does not shift. The error state set on the PIN field is left unchanged.
            override fun onPinChanged(pinCode: CharSequence?) {
                if (pinCode.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.text_error).visibility = View.INVISIBLE
                }
            }

        })

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.pinRecoveryTv).setOnClickListener {
            // Logs the event before notifying the listener, then dismisses, which also triggers
            // onDialogDismissed.
            EventManager.saveEvent(Event.PROFILE_PIN_CHANGE)
            pinCodeChangeListener?.onOpenRecoveryPassword()
            dismiss()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pinCodeChangeListener?.onDialogDismissed()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the PIN field takes input each time the dialog returns to the
        // foreground.
        requireView().findViewById<PinEntryEditText>(com.pelratra.voliatv.R.id.pinEntry).requestFocus()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Asks for the soft keyboard to stay shown, working with the focus request in onResume.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    interface PinCodeChangeListener {
        fun onPinCodeChange(newPinCode: String)

        fun onDialogDismissed()

        fun onOpenRecoveryPassword()
    }

    companion object {
        /**
         * Takes no arguments, so the listener must be set through setPinCodeChangeListener after
         * creation.
         */
        fun newInstance(): PinCodeChangeDialogFragment {
            return PinCodeChangeDialogFragment()
        }
    }
}
