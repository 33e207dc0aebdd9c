/*
 * Shows the selector's mapped video tracks as a plain list and applies the one the user picks. The
 * list is built once in onCreateDialog, and each Track keeps the renderer, group and track indices
 * that the pick is applied with. createForTrackSelector is the only place the selector and dismiss
 * listener are set; the listener runs after the dialog's own dismiss handling.
 */
package com.pelratra.v2.ui.player

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider

/**
 * Lists the video tracks the track selector has mapped, by their display names; choosing one
 * fixes the selection to that track, the same way the player service applies a chosen quality.
 */
class TrackSelectionDialog : DialogFragment() {

    /**
     * Indices into the mapped track info as it was when the list was built, plus the name shown
     * for the track.
     */
    private class Track(val renderer: Int, val group: Int, val track: Int, val name: String)

    private lateinit var trackSelector: DefaultTrackSelector
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        @JvmStatic
        fun createForTrackSelector(
            trackSelector: DefaultTrackSelector,
            onDismissListener: DialogInterface.OnDismissListener
        ): TrackSelectionDialog = TrackSelectionDialog().apply {
            this.trackSelector = trackSelector
            this.onDismissListener = onDismissListener
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The list is built only here, so tracks that appear later are not offered until the
        // dialog is created again.
        val tracks = videoTracks()
        return AlertDialog.Builder(requireContext())
            .setItems(tracks.map { it.name }.toTypedArray()) { _, which -> select(tracks[which]) }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    private fun videoTracks(): List<Track> {
        // A dialog restored without its selector (after process death) shows an empty list.
        if (!::trackSelector.isInitialized) return emptyList()
        val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return emptyList()
        val nameProvider = DefaultTrackNameProvider(resources)
        val tracks = mutableListOf<Track>()
        for (r in 0 until mappedTrackInfo.rendererCount) {
            val groups = mappedTrackInfo.getTrackGroups(r)
            for (g in 0 until groups.length) {
                val group = groups[g]
                for (t in 0 until group.length) {
                    val format = group.getFormat(t)
                    // Only formats whose sample MIME type contains "video" are listed, and a null
                    // type is skipped. For example, video/avc is listed and audio/mp4a-latm is
                    // not.
                    if (format.sampleMimeType?.contains("video") == true) {
                        tracks.add(Track(r, g, t, nameProvider.getTrackName(format)))
                    }
                }
            }
        }
        return tracks
    }

    private fun select(track: Track) {
        // The mapping is read again when a track is picked; if it is gone, nothing is applied.
        val groups = trackSelector.currentMappedTrackInfo?.getTrackGroups(track.renderer) ?: return
        trackSelector
            .buildUponParameters()
            .apply {
                // The override is keyed by the renderer and that renderer's track groups, and it
                // selects one track of one group.
                setSelectionOverride(track.renderer, groups, DefaultTrackSelector.SelectionOverride(track.group, track.track))
                // Enables the renderer in case it was disabled, so the override takes effect.
                setRendererDisabled(track.renderer, false)
            }
            .also { trackSelector.setParameters(it) }
    }
}
