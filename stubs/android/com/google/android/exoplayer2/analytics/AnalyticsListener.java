// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.analytics.AnalyticsListener: the events
// the stand-in player reports to an analytics listener (SimpleExoPlayer.addAnalyticsListener). No media
// is read, so onMetadata is never called.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface AnalyticsListener {

  /** When an event happened. */
  final class EventTime {

    /** SystemClock.elapsedRealtime() at the event. */
    public final long realtimeMs;
    /** The playback position at the event. */
    public final long currentPlaybackPositionMs;

    public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
      this.realtimeMs = realtimeMs;
      this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    }
  }

  default void onPlayerStateChanged(EventTime eventTime, boolean playWhenReady, int playbackState) {}

  default void onTracksChanged(
      EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

  default void onMetadata(EventTime eventTime, Metadata metadata) {}
}
