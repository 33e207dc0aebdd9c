// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.TrackSelector: chooses the
// tracks a player plays, and tells the player (its InvalidationListener) when the choice must be made
// again.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

  /** Told that the selections are no longer valid. */
  public interface InvalidationListener {

    void onTrackSelectionsInvalidated();
  }

  @Nullable private InvalidationListener listener;

  /** Called by the player that owns this selector. */
  public final void init(InvalidationListener listener) {
    this.listener = listener;
  }

  /** One selection per renderer among the groups of the prepared media. */
  public abstract TrackSelectionArray selectTracks(TrackGroupArray trackGroups);

  protected final void invalidate() {
    if (listener != null) {
      listener.onTrackSelectionsInvalidated();
    }
  }
}
