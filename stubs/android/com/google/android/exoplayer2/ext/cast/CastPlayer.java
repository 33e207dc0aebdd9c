// Stand-in for ExoPlayer 2.11's cast extension com.google.android.exoplayer2.ext.cast.CastPlayer: a
// Player that controls the media of the current Cast session's receiver. It follows the session
// manager: a started or resumed session makes it available (its RemoteMediaClient is then controlled),
// an ended one unavailable. Without a session it keeps the position and play flag it was given.
package com.google.android.exoplayer2.ext.cast;

import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners hear only this player's own setPlayWhenReady calls in this stub, whereas the
 * extension's CastPlayer also follows the receiver's status updates and reports the state changes
 * they bring.
 */
public final class CastPlayer implements Player {

  private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
  @Nullable private SessionAvailabilityListener sessionAvailabilityListener;
  @Nullable private RemoteMediaClient remoteMediaClient;
  private boolean playWhenReady;
  private long positionMs;

  public CastPlayer(CastContext castContext) {
    castContext
        .getSessionManager()
        .addSessionManagerListener(new SessionListener(), CastSession.class);
    CastSession session = castContext.getSessionManager().getCurrentCastSession();
    remoteMediaClient = session != null ? session.getRemoteMediaClient() : null;
  }

  public void setSessionAvailabilityListener(@Nullable SessionAvailabilityListener listener) {
    sessionAvailabilityListener = listener;
  }

  @Override
  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(EventListener listener) {
    listeners.remove(listener);
  }

  @Override
  public int getPlaybackState() {
    if (remoteMediaClient == null) {
      return STATE_IDLE;
    }
    switch (remoteMediaClient.getPlayerState()) {
      case MediaStatus.PLAYER_STATE_PLAYING:
      case MediaStatus.PLAYER_STATE_PAUSED:
        return STATE_READY;
      case MediaStatus.PLAYER_STATE_BUFFERING:
      case MediaStatus.PLAYER_STATE_LOADING:
        return STATE_BUFFERING;
      default:
        return remoteMediaClient.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED
            ? STATE_ENDED
            : STATE_IDLE;
    }
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    this.playWhenReady = playWhenReady;
    if (remoteMediaClient != null) {
      if (playWhenReady) {
        remoteMediaClient.play();
      } else {
        remoteMediaClient.pause();
      }
    }
    for (EventListener listener : listeners) {
      listener.onPlayerStateChanged(playWhenReady, getPlaybackState());
    }
  }

  @Override
  public boolean getPlayWhenReady() {
    return playWhenReady;
  }

  @Override
  public boolean isPlaying() {
    return remoteMediaClient != null
        && remoteMediaClient.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING;
  }

  @Override
  public void seekTo(long positionMs) {
    // Seeking notifies no listener here, unlike the extension's player, which reports the seek to
    // its listeners.
    this.positionMs = positionMs;
    if (remoteMediaClient != null) {
      remoteMediaClient.seek(positionMs);
    }
  }

  @Override
  public long getCurrentPosition() {
    return remoteMediaClient != null ? remoteMediaClient.getApproximateStreamPosition() : positionMs;
  }

  @Override
  public long getDuration() {
    // Always unset in this stub, whereas the extension's player reports the duration of the
    // receiver's current media.
    return C.TIME_UNSET;
  }

  /** Stops the receiver's playback; reset also forgets the position. */
  @Override
  public void stop(boolean reset) {
    if (remoteMediaClient != null) {
      remoteMediaClient.stop();
    }
    if (reset) {
      positionMs = 0;
    }
  }

  private void setRemoteMediaClient(@Nullable RemoteMediaClient client) {
    if (remoteMediaClient == client) {
      return;
    }
    positionMs = getCurrentPosition();
    remoteMediaClient = client;
    if (sessionAvailabilityListener != null) {
      if (client != null) {
        sessionAvailabilityListener.onCastSessionAvailable();
      } else {
        sessionAvailabilityListener.onCastSessionUnavailable();
      }
    }
  }

  private final class SessionListener implements SessionManagerListener<CastSession> {

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
      setRemoteMediaClient(session.getRemoteMediaClient());
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
      setRemoteMediaClient(session.getRemoteMediaClient());
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
      setRemoteMediaClient(null);
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
      setRemoteMediaClient(null);
    }

    @Override
    public void onSessionStarting(CastSession session) {}

    @Override
    public void onSessionStartFailed(CastSession session, int error) {}

    @Override
    public void onSessionEnding(CastSession session) {}

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {}

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {}
  }
}
