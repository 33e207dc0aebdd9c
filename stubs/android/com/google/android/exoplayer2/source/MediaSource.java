// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.MediaSource: media a player
// prepares. The stand-in decodes no media: a source reads its address when prepared (a manifest or
// playlist gives its formats and duration) and answers with what it read.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;
import java.io.IOException;
import java.util.List;

public interface MediaSource {

  /** Reads the source's address; one that can't be read throws (an HttpDataSourceException over HTTP). */
  void prepareSource() throws IOException;

  /** The formats of the media's tracks, in the order they were given. */
  List<Format> getFormats();

  /** The media's duration in ms, or C.TIME_UNSET when unknown. */
  long getDurationMs();
}
