// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.ConcatenatingMediaSource: sources
// played one after the other, as one media.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {

  private final List<MediaSource> mediaSources = new ArrayList<>();

  public synchronized void addMediaSource(MediaSource mediaSource) {
    mediaSources.add(mediaSource);
  }

  /** Prepares every source, in playing order. */
  @Override
  public synchronized void prepareSource() throws IOException {
    for (MediaSource source : mediaSources) {
      source.prepareSource();
    }
  }

  /** The formats of every source, in playing order. */
  @Override
  public synchronized List<Format> getFormats() {
    List<Format> formats = new ArrayList<>();
    for (MediaSource source : mediaSources) {
      formats.addAll(source.getFormats());
    }
    return formats;
  }

  /** The sum of the sources' durations; unknown when one is unknown. */
  @Override
  public synchronized long getDurationMs() {
    long durationMs = 0;
    for (MediaSource source : mediaSources) {
      if (source.getDurationMs() == C.TIME_UNSET) {
        return C.TIME_UNSET;
      }
      durationMs += source.getDurationMs();
    }
    return durationMs;
  }
}
