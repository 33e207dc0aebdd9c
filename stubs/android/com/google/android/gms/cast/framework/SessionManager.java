// Stand-in for Google Play services' com.google.android.gms.cast.framework.SessionManager: the current
// Cast session, if any, and the listeners of its life. No device is ever found here, so no session
// starts; ending a session tells the listeners as the real manager does.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {

  private final CopyOnWriteArrayList<SessionManagerListener<CastSession>> listeners =
      new CopyOnWriteArrayList<>();
  @Nullable private CastSession currentCastSession;

  SessionManager() {}

  @Nullable
  public CastSession getCurrentCastSession() {
    return currentCastSession;
  }

  @SuppressWarnings("unchecked")
  public <T extends Session> void addSessionManagerListener(
      SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.add((SessionManagerListener<CastSession>) listener);
  }

  public <T extends Session> void removeSessionManagerListener(
      SessionManagerListener<T> listener, Class<T> sessionClass) {
    listeners.remove(listener);
  }

  /** stopCasting also stops the receiver's playback. */
  public void endCurrentSession(boolean stopCasting) {
    CastSession session = currentCastSession;
    if (session == null) {
      return;
    }
    for (SessionManagerListener<CastSession> listener : listeners) {
      listener.onSessionEnding(session);
    }
    if (stopCasting) {
      session.getRemoteMediaClient().stop();
    }
    currentCastSession = null;
    for (SessionManagerListener<CastSession> listener : listeners) {
      listener.onSessionEnded(session, 0);
    }
  }
}
