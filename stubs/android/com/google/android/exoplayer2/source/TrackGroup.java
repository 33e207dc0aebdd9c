// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.TrackGroup: tracks that carry the
// same content in different formats (e.g. one video in several qualities).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroup {

  public final int length;

  private final Format[] formats;

  public TrackGroup(Format... formats) {
    this.formats = formats;
    this.length = formats.length;
  }

  public Format getFormat(int index) {
    return formats[index];
  }
}
