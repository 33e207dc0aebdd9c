// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.analytics.AnalyticsListener: the events
// a player reports to an analytics listener (SimpleExoPlayer.addAnalyticsListener). The stand-in player
// reads no timed metadata, so onMetadata is never called.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.metadata.Metadata;

public interface AnalyticsListener {

  /** When an event happened. */
  final class EventTime {}

  default void onMetadata(EventTime eventTime, Metadata metadata) {}
}
