// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.video.VideoListener.
package com.google.android.exoplayer2.video;

public interface VideoListener {

  /** The size of the video being shown changed; the ratio is that of one pixel's width to its height. */
  default void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
}
