// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.util.MimeTypes: the track type of a
// sample MIME type.
package com.google.android.exoplayer2.util;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.Arrays;
import java.util.List;

/**
 * Sorts a MIME type by its prefix or a short list of text types; the library also recognizes
 * metadata and other application types.
 */
public final class MimeTypes {

  private static final List<String> APPLICATION_TEXT_TYPES =
      Arrays.asList(
          "application/ttml+xml",
          "application/x-subrip",
          "application/x-quicktime-tx3g",
          "application/x-mp4-vtt",
          "application/cea-608",
          "application/cea-708");

  /** C.TRACK_TYPE_VIDEO, AUDIO, TEXT, or C.TRACK_TYPE_UNKNOWN. */
  public static int getTrackType(@Nullable String mimeType) {
    if (mimeType == null) {
      return C.TRACK_TYPE_UNKNOWN;
    } else if (mimeType.startsWith("video/")) {
      return C.TRACK_TYPE_VIDEO;
    } else if (mimeType.startsWith("audio/")) {
      return C.TRACK_TYPE_AUDIO;
    } else if (mimeType.startsWith("text/") || APPLICATION_TEXT_TYPES.contains(mimeType)) {
      return C.TRACK_TYPE_TEXT;
    }
    return C.TRACK_TYPE_UNKNOWN;
  }

  private MimeTypes() {}
}
