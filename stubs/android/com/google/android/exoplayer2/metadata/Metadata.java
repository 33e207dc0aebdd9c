// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.metadata.Metadata: the metadata entries
// of a format or a stream (Format.metadata, AnalyticsListener.onMetadata).
package com.google.android.exoplayer2.metadata;

import java.util.Arrays;

public final class Metadata {

  /** One metadata entry. */
  public interface Entry {}

  private final Entry[] entries;

  public Metadata(Entry... entries) {
    this.entries = entries;
  }

  public int length() {
    return entries.length;
  }

  public Entry get(int index) {
    return entries[index];
  }

  @Override
  public String toString() {
    return "entries=" + Arrays.toString(entries);
  }
}
