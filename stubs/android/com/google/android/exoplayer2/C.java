// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.C: the constants the app reads.
package com.google.android.exoplayer2;

import java.util.UUID;

public final class C {

  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int INDEX_UNSET = -1;

  public static final int TYPE_DASH = 0;
  public static final int TYPE_SS = 1;
  public static final int TYPE_HLS = 2;
  public static final int TYPE_OTHER = 3;

  public static final int TRACK_TYPE_UNKNOWN = -1;
  public static final int TRACK_TYPE_AUDIO = 1;
  public static final int TRACK_TYPE_VIDEO = 2;
  public static final int TRACK_TYPE_TEXT = 3;

  public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

  /** RendererCapabilities.FORMAT_HANDLED: the renderer can play the format. */
  public static final int FORMAT_HANDLED = 4;

  public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

  private C() {}
}
