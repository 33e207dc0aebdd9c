// Stand-in for Google Play services' com.google.android.gms.cast.framework.media.RemoteMediaClient: the
// control of a receiver's player. The stand-in keeps the receiver's state itself: loading plays (or
// pauses) from the given position, the position follows the clock while playing, and callbacks hear
// each change.
package com.google.android.gms.cast.framework.media;

import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {

  /** Hears the receiver's changes. */
  public abstract static class Callback {

    public void onStatusUpdated() {}
  }

  private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
  @Nullable private MediaInfo mediaInfo;
  private int playerState = MediaStatus.PLAYER_STATE_IDLE;
  /**
   * This stays IDLE_REASON_NONE here, even after stop, while the real client reports the
   * receiver's reason.
   */
  private int idleReason = MediaStatus.IDLE_REASON_NONE;
  private long positionMs;
  private long positionRealtimeMs;
  private long[] activeTrackIds = new long[0];

  public void registerCallback(Callback callback) {
    callbacks.add(callback);
  }

  public void unregisterCallback(Callback callback) {
    callbacks.remove(callback);
  }

  public void load(MediaInfo mediaInfo, MediaLoadOptions options) {
    this.mediaInfo = mediaInfo;
    positionMs = options.getPlayPosition();
    setPlayerState(
        options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
  }

  public void play() {
    if (mediaInfo != null) {
      setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
    }
  }

  public void pause() {
    if (mediaInfo != null) {
      setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
    }
  }

  public void seek(long positionMs) {
    this.positionMs = positionMs;
    positionRealtimeMs = SystemClock.elapsedRealtime();
    notifyStatusUpdated();
  }

  public void stop() {
    mediaInfo = null;
    setPlayerState(MediaStatus.PLAYER_STATE_IDLE);
  }

  public void setActiveMediaTracks(long[] trackIds) {
    activeTrackIds = trackIds.clone();
    notifyStatusUpdated();
  }

  @Nullable
  public MediaInfo getMediaInfo() {
    return mediaInfo;
  }

  /** One of MediaStatus's PLAYER_STATE_ values. */
  public int getPlayerState() {
    return playerState;
  }

  /** One of MediaStatus's IDLE_REASON_ values. */
  public int getIdleReason() {
    return idleReason;
  }

  public long getApproximateStreamPosition() {
    return playerState == MediaStatus.PLAYER_STATE_PLAYING
        ? positionMs + SystemClock.elapsedRealtime() - positionRealtimeMs
        : positionMs;
  }

  private void setPlayerState(int playerState) {
    positionMs = getApproximateStreamPosition();
    positionRealtimeMs = SystemClock.elapsedRealtime();
    this.playerState = playerState;
    notifyStatusUpdated();
  }

  /**
   * Callbacks run at once on the calling thread, while the real client reports changes later, when
   * the receiver's status arrives.
   */
  private void notifyStatusUpdated() {
    for (Callback callback : callbacks) {
      callback.onStatusUpdated();
    }
  }
}
