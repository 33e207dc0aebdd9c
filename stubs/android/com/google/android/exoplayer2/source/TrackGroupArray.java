// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.TrackGroupArray.
package com.google.android.exoplayer2.source;

import java.util.Arrays;

public final class TrackGroupArray {

  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  public final int length;

  private final TrackGroup[] trackGroups;

  public TrackGroupArray(TrackGroup... trackGroups) {
    this.trackGroups = trackGroups;
    this.length = trackGroups.length;
  }

  public TrackGroup get(int index) {
    return trackGroups[index];
  }

  @Override
  public boolean equals(Object obj) {
    // Equal only for the very same group objects; ExoPlayer's TrackGroup compares formats instead.
    return obj instanceof TrackGroupArray
        && Arrays.equals(trackGroups, ((TrackGroupArray) obj).trackGroups);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(trackGroups);
  }
}
