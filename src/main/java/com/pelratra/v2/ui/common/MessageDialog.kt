/*
 * Shows a MessagePopupContent either as a full dialog with up to two buttons and a close icon, or
 * as a text-only toast. Content travels in the arguments bundle and is read back in onCreate,
 * while newToastInstance sets the toast flags directly on the instance. onCreateDialog applies the
 * content's cancelability, onCreateView picks the layout and window gravity, and onViewCreated
 * fills the views. Separate callbacks fire on a close-icon tap, on cancel and on destruction.
 */
package com.pelratra.v2.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.pelratra.utils.Utils

import kotlinx.android.synthetic.main.fragment_message_dialog.*

import ua.lifecell.tv.R

class MessageDialog : OneButtonDialog() {

    /**
     * Read only in toast mode; true pins the window to the bottom.
     */
    private var isLandscapeStyle: Boolean = true
    private var popupContent: MessagePopupContent? = null
    private var closeCallback: Callback? = null
    private var cancelCallback: Callback? = null
    private var onDismiss: Runnable? = null
    /**
     * Set only by newToastInstance; these plain fields are not written to the arguments bundle.
     */
    private var displayAsToast: Boolean = false

    companion object {
        fun newInstance(popupContent: MessagePopupContent) = MessageDialog().apply {
            arguments = Bundle(1).apply {
                putParcelable(MESSAGE_CONTENT, popupContent)
            }
        }

        /**
         * Builds the regular instance first, then switches it to toast mode; needLandscapeStyle
         * defaults to true, which gives bottom gravity.
         */
        fun newToastInstance(popupContent: MessagePopupContent, needLandscapeStyle: Boolean = true) = newInstance(popupContent).apply {
            this.isLandscapeStyle = needLandscapeStyle
            displayAsToast = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the key, popupContent stays null, and onViewCreated and onCreateDialog then skip
        // all content setup.
        arguments?.let {
            if (it.containsKey(MESSAGE_CONTENT)) {
                popupContent = it.getParcelable(MESSAGE_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        popupContent?.let {
            if (displayAsToast) {
                initToastUi(it)
            } else {
                initUI(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Wraps the activity in a theme with no minimum width and keeps the fragment's own theme
        // as the dialog style.
        val dialog = Dialog(ContextThemeWrapper(activity, R.style.Theme_Window_NoMinWidth), theme)
        popupContent?.run {
            // Copies the content's cancelability to the fragment and to the dialog itself.
            this@MessageDialog.isCancelable = this.isCancelable
            dialog.setCancelable(this.isCancelable)
        }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires when the fragment is destroyed, not on dismiss, so it also runs when the fragment
        // is torn down without any user action.
        onDismiss?.run()
    }

    fun setOnDismissCallback(onDismiss: Runnable?) {
        this.onDismiss = onDismiss
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (displayAsToast) {
            // Assigned before super.onCreateView is called; the non-toast path leaves layoutId
            // untouched.
            layoutId = R.layout.fragment_message_dialog
            if (isLandscapeStyle) {
                val window = dialog?.window
                val layoutParams = window?.attributes
                // Reads the window attributes, edits them and writes them back. If the dialog or
                // its window is still null here, the gravity change is skipped.
                layoutParams?.gravity = Gravity.BOTTOM
                window?.attributes = layoutParams
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initToastUi(content: MessagePopupContent) {
        obdMessageTv.text = content.message
    }

    private fun initUI(content: MessagePopupContent) {
        // Each button group is shown only when both its text and its background are set; otherwise
        // the group is hidden.
        if (content.secondButtonTextId != null && content.secondButtonBgId != null) {
            obdSButtonTv.text = getText(content.secondButtonTextId!!)
            obdSButtonTv.background = ContextCompat.getDrawable(requireContext(), content.secondButtonBgId!!)
            obdSButtonGroup.visibility = View.VISIBLE
        } else {
            obdSButtonGroup.visibility = View.GONE
        }

        obdMessageTv.text = content.message

        if (content.firstButtonText != null && content.firstButtonBgId != null) {
            obdFButtonTv.text = content.firstButtonText
            obdFButtonTv.background = ContextCompat.getDrawable(requireContext(), content.firstButtonBgId!!)
            obdFButtonGroup.visibility = View.VISIBLE
        } else {
            obdFButtonGroup.visibility = View.GONE
        }

        if (content.isCloseNeed) {
            obdCloseIv.visibility = View.VISIBLE
            obdCloseIv.setOnClickListener {
                // Dismisses first, then notifies closeCallback through its obdFirstButtonClick
                // method.
                dismiss()
                closeCallback?.obdFirstButtonClick()
            }
        } else {
            obdCloseIv.visibility = View.GONE
            val params = (obdMessageTv.layoutParams as ConstraintLayout.LayoutParams)
            // Without the close icon, the message gets a top margin of 24 passed through
            // Utils.pixelsToDp.
            params.topMargin = Utils.pixelsToDp(24f, requireContext()).toInt()
        }

        if (content.isAutoRepeatNeed) {
            startAutoRepeatTimer()
        }

        obdFButtonTv.setOnClickListener {
            // The first button calls the inherited callback before dismissing, the reverse of the
            // close icon's order.
            callback?.obdFirstButtonClick()
            dismiss()
        }

        obdSButtonTv.setOnClickListener {
            // The second button has no callback; it only dismisses.
            dismiss()
        }
    }

    fun setCloseCallback(callback: Callback) {
        closeCallback = callback
    }

    fun setCancelCallback(callback: Callback) {
        cancelCallback = callback
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel, such as a back press or an outside tap when the dialog is cancelable, reports
        // through cancelCallback's obdFirstButtonClick.
        cancelCallback?.obdFirstButtonClick()
    }
}

private const val TAG = "OneButtonDialog"
/**
 * Arguments key for the parcelled content, shared by newInstance and onCreate.
 */
private const val MESSAGE_CONTENT = "MESSAGE_CONTENT"
