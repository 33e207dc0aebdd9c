// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.Format: the description of one track.
// The stand-in decodes no media: a source reads the formats from its address (an HLS master
// playlist, a DASH manifest), built with the constructor below.
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.metadata.Metadata;

public final class Format {

  public static final int NO_VALUE = -1;

  @Nullable public final String id;
  @Nullable public final String label;
  @Nullable public final String containerMimeType;
  @Nullable public final String sampleMimeType;
  @Nullable public final String language;
  @Nullable public final Metadata metadata;
  public final int bitrate;
  public final int width;
  public final int height;

  public Format(
      @Nullable String id,
      @Nullable String label,
      @Nullable String containerMimeType,
      @Nullable String sampleMimeType,
      @Nullable String language,
      int bitrate,
      int width,
      int height) {
    this.id = id;
    this.label = label;
    this.containerMimeType = containerMimeType;
    this.sampleMimeType = sampleMimeType;
    this.language = language;
    this.metadata = null;
    this.bitrate = bitrate;
    this.width = width;
    this.height = height;
  }

  @Override
  public String toString() {
    return "Format(" + id + ", " + label + ", " + containerMimeType + ", " + sampleMimeType + ", "
        + bitrate + ", " + language + ", [" + width + ", " + height + "])";
  }
}
