// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.trackselection.FixedTrackSelection: one
// fixed track of a group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public final class FixedTrackSelection implements TrackSelection {

  private final TrackGroup group;
  private final int track;

  public FixedTrackSelection(TrackGroup group, int track) {
    this.group = group;
    // Index checked only when read; ExoPlayer's reads the format here.
    this.track = track;
  }

  @Override
  public Format getSelectedFormat() {
    return group.getFormat(track);
  }
}
