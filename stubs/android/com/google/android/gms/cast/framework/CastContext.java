// Stand-in for Google Play services' com.google.android.gms.cast.framework.CastContext: the app's shared
// Cast state. No Cast device is found on this host, so the state stays NO_DEVICES_AVAILABLE and no
// session starts.
package com.google.android.gms.cast.framework;

import android.content.Context;
import androidx.annotation.Nullable;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {

  @Nullable private static CastContext sharedInstance;

  private final SessionManager sessionManager = new SessionManager();
  private final CopyOnWriteArrayList<CastStateListener> castStateListeners =
      new CopyOnWriteArrayList<>();

  private CastContext() {}

  /** The shared instance, made on the first call. */
  public static synchronized CastContext getSharedInstance(Context context) {
    if (sharedInstance == null) {
      sharedInstance = new CastContext();
    }
    return sharedInstance;
  }

  /** The shared instance, or null before getSharedInstance(Context) made it. */
  @Nullable
  public static synchronized CastContext getSharedInstance() {
    return sharedInstance;
  }

  public SessionManager getSessionManager() {
    return sessionManager;
  }

  /** One of CastState's values. */
  public int getCastState() {
    return sessionManager.getCurrentCastSession() != null
        ? CastState.CONNECTED
        : CastState.NO_DEVICES_AVAILABLE;
  }

  public void addCastStateListener(CastStateListener listener) {
    castStateListeners.add(listener);
  }

  public void removeCastStateListener(CastStateListener listener) {
    castStateListeners.remove(listener);
  }
}
