/*
 * Shows a dialog fragment configured from a PopupContent passed in its arguments. onCreate reads
 * the content, onCreateDialog applies its cancelable flag, and onViewCreated fills the message,
 * shows or hides each button group and the close icon, and may start a 30-second timer. The
 * fragment lifecycle runs onCreate before the other two, so the content is already loaded when
 * they use it. onStart makes the window full-width with a transparent background, and onStop
 * cancels any pending timer.
 */
package com.pelratra.v2.ui.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import kotlinx.android.synthetic.main.fragment_one_button_dialog.*

import ua.lifecell.tv.R

open class OneButtonDialog : DialogFragment() {

    /**
     * Subclasses may supply another layout, but it must contain every view id that initUi touches.
     */
    open var layoutId = R.layout.fragment_one_button_dialog

    /**
     * Stays null when no content argument was given; initUi then only wires the button clicks.
     */
    private var popupContent: PopupContent? = null

    private val handler = Handler()
    /**
     * Imitates a tap on the first button, so the callback fires and the dialog dismisses just as
     * with a real click.
     */
    private val autoRepeatCallback = Runnable {
        obdFButtonTv.callOnClick()
    }

    interface Callback{
        fun obdFirstButtonClick()
    }

    /**
     * Set through setOneButtonCallback and not kept in the arguments, so a fragment the system
     * recreates has no callback until one is set again.
     */
    protected var callback: Callback? = null

    fun setOneButtonCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(ContextThemeWrapper(activity, R.style.Theme_Window_NoMinWidth), theme)

        popupContent?.let {
            dialog.setCancelable(it.isCancelable)
            // The fragment's own flag is set as well because DialogFragment later pushes its
            // isCancelable value onto the dialog, which would otherwise override the dialog
            // setting.
            this.isCancelable = it.isCancelable
        }

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey(POPUP_CONTENT)) {
                popupContent = it.getParcelable(POPUP_CONTENT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {

        if(popupContent != null) {

            // A button group is shown only when both its text id and background id are present; if
            // either is missing, the whole group is hidden.
            if (popupContent!!.secondButtonTextId != null && popupContent!!.secondButtonBgId != null) {
                obdSButtonTv.text = getText(popupContent!!.secondButtonTextId!!)
                obdSButtonTv.background = ContextCompat.getDrawable(requireContext(), popupContent!!.secondButtonBgId!!)
                obdSButtonGroup.visibility = View.VISIBLE
            } else {
                obdSButtonGroup.visibility = View.GONE
            }

            obdMessageTv.text = getText(popupContent!!.messageId)

            if (popupContent!!.firstButtonTextId != null && popupContent!!.firstButtonBgId != null) {
                obdFButtonTv.text = getText(popupContent!!.firstButtonTextId!!)
                obdFButtonTv.background = ContextCompat.getDrawable(requireContext(), popupContent!!.firstButtonBgId!!)
                obdFButtonGroup.visibility = View.VISIBLE
            } else {
                obdFButtonGroup.visibility = View.GONE
            }

            if(popupContent!!.isCloseNeed) {
                obdCloseIv.visibility = View.VISIBLE
                obdCloseIv.setOnClickListener { dismiss() }
            } else {
                obdCloseIv.visibility = View.GONE
            }

            // The timer is started once per view creation. onStart does not restart it, so a
            // dialog that stops before the delay ends never auto-clicks.
            if(popupContent!!.isAutoRepeatNeed) {
                startAutoRepeatTimer()
            }
        }

        // These listeners are attached even without content, so the buttons always dismiss the
        // dialog.
        obdFButtonTv.setOnClickListener {

            callback?.obdFirstButtonClick()

            dismiss()
        }

        // The second button only dismisses and never notifies the callback.
        obdSButtonTv.setOnClickListener { dismiss() }
    }

    protected fun startAutoRepeatTimer() {
        // The delay is 30000 ms, which is 30 seconds.
        handler.postDelayed(autoRepeatCallback, 30000)
    }

    override fun onStart() {
        super.onStart()

        // Make the dialog full-width and keep automatic height control.
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the pending callback stops it from clicking views after the dialog is no longer
        // visible.
        handler.removeCallbacks(autoRepeatCallback)
    }

    companion object {

        private const val POPUP_CONTENT = "popup_content"

        /**
         * Stores the content under POPUP_CONTENT so that onCreate finds it; because fragment
         * arguments are restored on recreation, the content survives it.
         */
        fun newInstance(popupContent: PopupContent): OneButtonDialog {
            val dialog = OneButtonDialog()
            val arguments = Bundle(1)
            arguments.putParcelable(POPUP_CONTENT, popupContent)
            dialog.arguments = arguments
            return dialog
        }
    }
}
