/*
 * Dialog shown to a user who is not logged in, offering to close it, log in or sign up. Login and
 * sign-up both open StartActivity and then dismiss the dialog. The login path sets a preference
 * flag first, and the sign-up path passes true to StartActivity.start instead.
 */
package com.pelratra.v2.ui.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelratra.v2.ui.entrance.StartActivity
import com.pelratra.v2.utils.PreferenceUtil
import ua.lifecell.tv.R

class FavoritesNonPrivateDialog : DialogFragment() {

    /**
     * The dialog gets the NoMinWidth style through a ContextThemeWrapper, so its width is not
     * forced up to the platform's minimum dialog width.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            ContextThemeWrapper(activity, R.style.Theme_Window_NoMinWidth),
            theme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_non_private_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        requireView().apply {

            findViewById<ImageView>(com.pelratra.voliatv.R.id.obdCloseIv)
                .setOnClickListener {
                    dismiss()
                }

            findViewById<TextView>(com.pelratra.voliatv.R.id.tvLogin)
                .setOnClickListener {

                    // The flag is written before StartActivity starts, so it is already stored
                    // when that screen opens.
                    PreferenceUtil.isToLogin = true
                    StartActivity.start(requireActivity())
                    dismiss()
                }

            findViewById<TextView>(com.pelratra.voliatv.R.id.tvSignUp)
                .setOnClickListener {

                    StartActivity.start(requireContext(), true)
                    dismiss()
                }
        }
    }

    /**
     * The window is changed here because it exists only once the dialog is created. The
     * transparent background lets the layout's own shape show, and WRAP_CONTENT replaces the
     * default window size.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        fun newInstance(): FavoritesNonPrivateDialog {
            return FavoritesNonPrivateDialog()
        }
    }
}
