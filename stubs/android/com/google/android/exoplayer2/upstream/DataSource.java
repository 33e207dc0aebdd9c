// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.upstream.DataSource: where media bytes
// come from. The stand-in player reads no media, so a source is only named by its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

  /** Makes the DataSources a media source reads through. */
  interface Factory {}
}
