// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.TrackSelectionArray: one
// selection per renderer, null where the renderer plays nothing.
package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

public final class TrackSelectionArray {

  public final int length;

  private final TrackSelection[] trackSelections;

  public TrackSelectionArray(TrackSelection... trackSelections) {
    this.trackSelections = trackSelections;
    this.length = trackSelections.length;
  }

  @Nullable
  public TrackSelection get(int index) {
    return trackSelections[index];
  }
}
