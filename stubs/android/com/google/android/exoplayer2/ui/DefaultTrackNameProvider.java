// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.DefaultTrackNameProvider: names a track
// for the user, e.g. "1280 × 720, 2.50 Mbps" for video and "English, 0.13 Mbps" for audio, with the
// library's English wording.
package com.google.android.exoplayer2.ui;

import android.content.res.Resources;
import android.text.TextUtils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.MimeTypes;
import java.util.Locale;

/**
 * Names a track from its format in fixed English text and ignores the given Resources, unlike the
 * library, which takes its wording from those resources and also names audio channel counts.
 */
public class DefaultTrackNameProvider {

  private final Resources resources;

  public DefaultTrackNameProvider(Resources resources) {
    this.resources = resources;
  }

  public String getTrackName(Format format) {
    String trackName;
    int trackType = MimeTypes.getTrackType(format.sampleMimeType);
    if (trackType == C.TRACK_TYPE_VIDEO) {
      trackName = join(buildResolutionString(format), buildBitrateString(format));
    } else if (trackType == C.TRACK_TYPE_AUDIO) {
      trackName = join(buildLanguageOrLabelString(format), buildBitrateString(format));
    } else {
      trackName = buildLanguageOrLabelString(format);
    }
    return trackName.length() == 0 ? "Unknown" : trackName;
  }

  private static String buildResolutionString(Format format) {
    return format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
        ? ""
        : format.width + " × " + format.height;
  }

  private static String buildBitrateString(Format format) {
    return format.bitrate == Format.NO_VALUE
        ? ""
        : String.format(Locale.US, "%.2f Mbps", format.bitrate / 1000000f);
  }

  private static String buildLanguageOrLabelString(Format format) {
    if (!TextUtils.isEmpty(format.label)) {
      return format.label;
    }
    if (TextUtils.isEmpty(format.language) || "und".equals(format.language)) {
      return "";
    }
    return Locale.forLanguageTag(format.language).getDisplayName();
  }

  private static String join(String first, String second) {
    return first.isEmpty() ? second : second.isEmpty() ? first : first + ", " + second;
  }
}
