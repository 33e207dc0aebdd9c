/*
 * The audio flag in the arguments picks either the audio track names or the quality names from
 * PlayerSettingsSource.of(this), and the current position marks one row. A click passes the row's
 * position to the adapter's callback. The callback applies the choice to the source, posts an
 * empty CHOSEN result on the parent fragment manager so the settings panel refreshes, and removes
 * this list. The adapter only draws rows and reports clicks; it never touches the source.
 */
package com.pelratra.v2.ui.player

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.voliatv.databinding.PlayerSettingsScreenFragmentBinding

/**
 * The second level of the player settings: the list of qualities or of audio languages, with the
 * current one marked. Choosing an entry applies it and closes the list.
 */
class ExoplayerSettingsScreenFragment : Fragment() {

    /**
     * An audio track: first is the language code, second the name shown.
     */
    class SettingsPair(val first: String, val second: String)

    companion object {
        private const val ARG_AUDIO = "audio"
        /**
         * Public result key. ExoplayerSettingsFragment listens under this same key on the same
         * fragment manager, so both sides must use this constant.
         */
        const val CHOSEN = "settings_chosen"

        fun newInstance(audio: Boolean) = ExoplayerSettingsScreenFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_AUDIO, audio) }
        }
    }

    private var binding: PlayerSettingsScreenFragmentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PlayerSettingsScreenFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val source = PlayerSettingsSource.of(this)
        // A missing flag means the quality list.
        val audio = arguments?.getBoolean(ARG_AUDIO) ?: false
        val names: List<String>
        val selected: Int
        if (audio) {
            val tracks = source.audioTracks()
            // Only the display names are shown. The language codes are looked up again by position
            // when a row is clicked.
            names = tracks.map { it.second }
            selected = source.currentAudioPosition()
        } else {
            names = source.videoTracks()
            selected = source.currentVideoPosition()
        }
        binding.playerSettingsScreenClose.setOnClickListener { close() }
        binding.clickBlocker.setOnClickListener { close() }
        binding.playerSettingsRecyclerScreenView.layoutManager = LinearLayoutManager(context)
        // The adapter gets the selected position once, so the mark does not move while the list is
        // open. The list closes on the first choice.
        binding.playerSettingsRecyclerScreenView.adapter = Adapter(names, selected) { position ->
            if (audio) {
                // The audio list is read again and indexed by the clicked position, and getOrNull
                // skips setAudioTrack when that position no longer exists. The track is set by its
                // language code, not by its position.
                source.audioTracks().getOrNull(position)?.let { source.setAudioTrack(it.first) }
            } else {
                // Video is chosen by its position in the list of quality names.
                source.setVideoTrack(position)
            }
            // The Bundle carries nothing; the panel reads the new values straight from the source.
            // The result is posted before this list removes itself.
            parentFragmentManager.setFragmentResult(CHOSEN, Bundle())
            close()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun close() {
        // Only this list is removed; the settings panel under it stays open.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private class Adapter(
        private val items: List<String>,
        private val selected: Int,
        private val onClick: (Int) -> Unit
    ) : RecyclerView.Adapter<Adapter.Holder>() {

        class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val textView = TextView(parent.context).apply {
                // Converts 16 dp to pixels with the screen density, so density 2.0 gives 32
                // pixels. toInt drops any fraction.
                val padding = (16 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return Holder(textView)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.textView.text = items[position]
            // isSelected lets a state-aware background or colour show the current entry, and alpha
            // dims the other rows to 60 percent.
            holder.textView.isSelected = position == selected
            holder.textView.alpha = if (position == selected) 1f else 0.6f
            // Rows are rebound when reused, so each click reports the position the row shows at
            // that moment.
            holder.textView.setOnClickListener { onClick(position) }
        }

        /**
         * An empty list shows no rows. Nothing can be chosen then, and only the close button and
         * the click blocker remain.
         */
        override fun getItemCount() = items.size
    }
}
