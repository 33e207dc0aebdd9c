// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.ui.TimeBar: a bar showing the playback
// position, which the user can scrub.
package com.google.android.exoplayer2.ui;

public interface TimeBar {

  /** Hears the user scrub. */
  interface OnScrubListener {

    void onScrubStart(TimeBar timeBar, long position);

    void onScrubMove(TimeBar timeBar, long position);

    void onScrubStop(TimeBar timeBar, long position, boolean canceled);
  }

  void addListener(OnScrubListener listener);
}
