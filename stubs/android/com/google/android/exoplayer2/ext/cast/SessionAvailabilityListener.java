// Stand-in for ExoPlayer 2.11's cast extension com.google.android.exoplayer2.ext.cast
// .SessionAvailabilityListener.
package com.google.android.exoplayer2.ext.cast;

/** Hears a Cast session become available to the CastPlayer, or stop being so. */
public interface SessionAvailabilityListener {

  void onCastSessionAvailable();

  void onCastSessionUnavailable();
}
