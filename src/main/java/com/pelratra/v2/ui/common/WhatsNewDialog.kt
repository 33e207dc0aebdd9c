/*
 * Shows an announcement whose title is an HTML string resource and whose body is a plain string
 * resource; both buttons only dismiss it. The companion also keeps one int in private
 * SharedPreferences. Callers can use it to record which announcement code was already shown, but
 * the dialog never reads or writes that value itself.
 */
package com.pelratra.v2.ui.common

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.pelratra.voliatv.databinding.DialogWhatsNewBinding

import ua.lifecell.tv.R

/**
 * Dialog that shows the "what's new" title and body text.
 */
class WhatsNewDialog : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that span
     * throws through the !! operator.
     */
    private var _binding: DialogWhatsNewBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        _binding = DialogWhatsNewBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Dropping the reference stops the fragment, which can outlive its view, from holding the
     * destroyed view tree.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume. It gives the window a transparent background, full screen width and a
     * height that wraps the content.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.close.setOnClickListener { dismiss() }
        binding.ok.setOnClickListener { dismiss() }

        // FROM_HTML_MODE_LEGACY turns markup tags in the title string into styled spans instead of
        // showing them as text.
        val styledTitle = HtmlCompat.fromHtml(getString(R.string.whats_new_title), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.title.text = styledTitle
        binding.body.setText(R.string.whats_new_body)
    }

    companion object {
        const val TAG = "WhatsNewDialog"

        private const val PREFERENCE_TAG = "WhatsNewDialog.Preference"
        private const val PREFERENCE_KEY = "WhatsNewDialog.Preference.isShown"

        /**
         * Uses TAG so the shown fragment can be found with findFragmentByTag.
         */
        fun show(fm: FragmentManager) = WhatsNewDialog().show(fm, TAG)

        /**
         * Returns -1 until setShownCode has stored a value, for example on the first launch.
         */
        fun getShownCode(context: Context): Int {
            val preferences = getPreferences(context)
            return preferences.getInt(PREFERENCE_KEY, -1)
        }

        fun setShownCode(context: Context, code: Int) {
            val editor = getPreferences(context).edit()
            editor.putInt(PREFERENCE_KEY, code)
            // apply updates the in-memory value at once and writes to disk in the background, so
            // an immediate getShownCode already sees the new code.
            editor.apply()
        }

        private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCE_TAG, Context.MODE_PRIVATE)
    }
}
