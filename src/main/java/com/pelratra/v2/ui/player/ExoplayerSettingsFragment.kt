/*
 * Keeps the panel's quality and audio rows in step with PlayerSettingsSource.of(this), which
 * supplies the track lists and the current positions. onViewCreated applies the size and title,
 * wires each row to open ExoplayerSettingsScreenFragment in the same container, and listens for
 * that list's CHOSEN result to refresh the values. onResume refreshes them too. The source is told
 * the panel is shown in onViewCreated and hidden in onDestroyView. Closing goes through the
 * Callback when one is set; otherwise the panel removes itself.
 */
package com.pelratra.v2.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelratra.voliatv.databinding.PlayerSettingsFragmentBinding

/**
 * The player settings panel: the current quality and audio language; each row opens the list to
 * choose from (ExoplayerSettingsScreenFragment). size is the panel's height, the one its caller
 * gives the container in either orientation; a non-empty title replaces the panel's label.
 */
class ExoplayerSettingsFragment : Fragment() {

    /**
     * The player that opened the panel; it removes the panel when asked.
     */
    interface Callback {
        fun closeExoplayerSettingsFragment()
    }

    companion object {
        private const val ARG_SIZE = "size"
        private const val ARG_TITLE = "title"

        /**
         * JvmStatic lets Java code call newInstance without Companion. Size and title are kept in
         * the arguments, so they come back when the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(size: Int, title: String) = ExoplayerSettingsFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_SIZE, size)
                putString(ARG_TITLE, title)
            }
        }
    }

    /**
     * Held only in memory, so a recreated fragment has none until setCallback is called again.
     * Until then, close removes the panel itself.
     */
    private var callback: Callback? = null
    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared there so the fragment
     * does not keep a destroyed view.
     */
    private var binding: PlayerSettingsFragmentBinding? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PlayerSettingsFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // getInt gives 0 for a missing key, and ?: 0 covers missing arguments. In both cases the
        // layout's height is kept. For example, a size of 600 makes the settings screen 600 pixels
        // tall.
        val size = arguments?.getInt(ARG_SIZE) ?: 0
        if (size > 0) {
            binding.settingsScreen.layoutParams = binding.settingsScreen.layoutParams.apply { height = size }
        }
        // An empty or missing title leaves the label from the layout.
        arguments?.getString(ARG_TITLE)?.takeIf { it.isNotEmpty() }?.let { binding.playerSettingsLabel.text = it }
        binding.playerSettingsClose.setOnClickListener { close() }
        binding.clickBlocker.setOnClickListener { close() }
        // The label, value and icon of a row all open the same list: false asks for qualities,
        // true for audio languages.
        binding.playerSettingsQualityLabel.setOnClickListener { openList(false) }
        binding.playerSettingsQualityValue.setOnClickListener { openList(false) }
        binding.playerSettingsQualityPict.setOnClickListener { openList(false) }
        binding.playerSettingsLangLabel.setOnClickListener { openList(true) }
        binding.playerSettingsLangValue.setOnClickListener { openList(true) }
        binding.playerSettingsLangPict.setOnClickListener { openList(true) }
        // A choice made in the list is shown here once the list reports it.
        parentFragmentManager.setFragmentResultListener(ExoplayerSettingsScreenFragment.CHOSEN, viewLifecycleOwner) { _, _ -> showCurrentValues() }
        // Paired with settingsShow(false) in onDestroyView, so the source knows the panel is open
        // for as long as its view exists.
        PlayerSettingsSource.of(this).settingsShow(true)
    }

    override fun onResume() {
        super.onResume()
        // Fills the values on every resume, including the first one, because onViewCreated only
        // wires the rows.
        showCurrentValues()
    }

    override fun onDestroyView() {
        // Called before binding is cleared, to match settingsShow(true) in onViewCreated.
        PlayerSettingsSource.of(this).settingsShow(false)
        binding = null
        super.onDestroyView()
    }

    private fun showCurrentValues() {
        val binding = binding ?: return
        val source = PlayerSettingsSource.of(this)
        // getOrNull turns an out-of-range position into an empty text instead of an exception. For
        // example, position 2 or -1 in a two-item list shows nothing.
        binding.playerSettingsQualityValue.text = source.videoTracks().getOrNull(source.currentVideoPosition()) ?: ""
        // For audio, the text shown is the pair's second value, its display name.
        binding.playerSettingsLangValue.text = source.audioTracks().getOrNull(source.currentAudioPosition())?.second ?: ""
    }

    private fun openList(audio: Boolean) {
        // The list is added to the same container that holds this panel, and the panel stays in
        // place. If the view is gone or its parent is not a ViewGroup, nothing opens.
        val container = view?.parent as? ViewGroup ?: return
        parentFragmentManager.beginTransaction()
            .add(container.id, ExoplayerSettingsScreenFragment.newInstance(audio))
            .commit()
    }

    private fun close() {
        // Copied into a local val so the null check allows a smart cast, even though the property
        // is a var.
        val callback = callback
        if (callback != null) {
            callback.closeExoplayerSettingsFragment()
        } else {
            // With no Callback, the panel removes itself through the fragment manager that holds
            // it.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
