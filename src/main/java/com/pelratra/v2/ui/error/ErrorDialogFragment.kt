/*
 * Builds a dialog whose message travels in the arguments Bundle, so the text is still there when
 * the system recreates the fragment.
 */
package com.pelratra.v2.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelratra.voliatv.databinding.ErrorDialogFragmentBinding

/**
 * Shows one error message; the close image dismisses it.
 */
class ErrorDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_MESSAGE = "message"

        /**
         * A null message is stored as it is and leaves the text empty. Creating the dialog here
         * keeps the argument key the same as the one onCreateView reads.
         */
        fun newInstance(message: String?) = ErrorDialogFragment().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ErrorDialogFragmentBinding.inflate(inflater, container, false)
        // With no arguments set, this also gives null and an empty text rather than a crash.
        binding.textError.text = arguments?.getString(ARG_MESSAGE)
        binding.imgClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
