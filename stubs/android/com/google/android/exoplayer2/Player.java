// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.Player: playback states, the event
// listener and the controls shared by SimpleExoPlayer and CastPlayer.
package com.google.android.exoplayer2;

public interface Player {

  /** No media is prepared, or preparation was stopped. */
  int STATE_IDLE = 1;
  /** The media is prepared but cannot play yet. */
  int STATE_BUFFERING = 2;
  /** The player can play at once from its current position. */
  int STATE_READY = 3;
  /** The player has played to the end of the media. */
  int STATE_ENDED = 4;

  /** Receives player events; every method has an empty default. */
  interface EventListener {

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlayerError(ExoPlaybackException error) {}
  }

  void addListener(EventListener listener);

  void removeListener(EventListener listener);

  int getPlaybackState();

  void setPlayWhenReady(boolean playWhenReady);

  boolean getPlayWhenReady();

  /** Whether the position advances: ready and asked to play. */
  boolean isPlaying();

  void seekTo(long positionMs);

  long getCurrentPosition();

  /** C.TIME_UNSET while the duration is unknown. */
  long getDuration();

  void stop(boolean reset);
}
