// Stand-in for Google Play services' com.google.android.gms.cast.MediaStatus: the receiver's player
// states.
package com.google.android.gms.cast;

public class MediaStatus {

  public static final int PLAYER_STATE_UNKNOWN = 0;
  public static final int PLAYER_STATE_IDLE = 1;
  public static final int PLAYER_STATE_PLAYING = 2;
  public static final int PLAYER_STATE_PAUSED = 3;
  public static final int PLAYER_STATE_BUFFERING = 4;
  public static final int PLAYER_STATE_LOADING = 5;

  public static final int IDLE_REASON_NONE = 0;
  public static final int IDLE_REASON_FINISHED = 1;

  /**
   * Unlike the real class, this stub only holds constants.
   */
  private MediaStatus() {}
}
