/*
 * Shows a confirmation dialog for clearing favorites and passes the user's choice to a listener
 * set by the caller. A companion factory stores a type string in the arguments. onStart reads that
 * string to pick the prompt text, and onViewCreated wires the three buttons. Only Clear notifies
 * the listener, while close and cancel just dismiss.
 */
package com.pelratra.v2.ui.main.favorites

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

import ua.lifecell.tv.R

class FavoritesClearDialogFragment : DialogFragment() {

    private var favoriteType: String? = null
    /**
     * Held only in this field, not in the arguments; when it is null, Clear still dismisses but
     * nobody is notified.
     */
    private var favoritesClearListener: FavoritesClearListener? = null

    fun setFavoritesClearListener(favoritesClearListener: FavoritesClearListener) {
        this.favoritesClearListener = favoritesClearListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Wraps the activity in a theme with no minimum window width, so the WRAP_CONTENT size set
        // in onStart can shrink the dialog to its content.
        return Dialog(ContextThemeWrapper(activity, R.style.Theme_Window_NoMinWidth), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.favorites_clear_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(com.pelratra.voliatv.R.id.img_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.cancel).setOnClickListener {
            dismiss()
        }

        // The listener runs before dismiss, while the dialog is still showing.
        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.clear).setOnClickListener {
            favoritesClearListener?.onClearFavorites()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its styling is applied here. The transparent
        // background leaves only the inflated layout visible.
        dialog?.let { dialog ->
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Runs on every start. "TV_SHOW" and "MOVIE" each set their own prompt, and a missing
            // or other value keeps the layout's default text.
            arguments?.getString(FAVORITE_TYPE_KEY)?.let { favoriteType ->
                when (favoriteType) {
                    "TV_SHOW" -> {
                        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.clearFavPromptTv).text =
                            requireContext().getString(R.string.clear_history_favorite_assets)
                    }
                    "MOVIE" -> {
                        requireView().findViewById<TextView>(com.pelratra.voliatv.R.id.clearFavPromptTv).text =
                            requireContext().getString(R.string.clear_history_favorites)
                    }
                }
            }
        }
    }

    interface FavoritesClearListener {
        fun onClearFavorites()
    }

    companion object {
        private const val FAVORITE_TYPE_KEY = "FAVORITE_TYPE_KEY"

        /**
         * Tags the dialog "MOVIE", which onStart maps to the clear_history_favorites prompt.
         */
        fun newInstanceVod(): FavoritesClearDialogFragment {
            val fragment = FavoritesClearDialogFragment()

            val bundle = Bundle()
            bundle.putString(FAVORITE_TYPE_KEY, "MOVIE")
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Tags the dialog "TV_SHOW", which onStart maps to clear_history_favorite_assets.
         */
        fun newInstanceTvShows(): FavoritesClearDialogFragment {
            val fragment = FavoritesClearDialogFragment()

            val bundle = Bundle()
            bundle.putString(FAVORITE_TYPE_KEY, "TV_SHOW")
            fragment.arguments = bundle

            return fragment
        }
    }
}
