// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.MediaSource: media a player
// prepares. The stand-in reads no media: a source answers with the formats and duration it was given.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;
import java.util.List;

public interface MediaSource {

  /** The formats of the media's tracks, in the order they were given. */
  List<Format> getFormats();

  /** The media's duration in ms, or C.TIME_UNSET when unknown. */
  long getDurationMs();
}
