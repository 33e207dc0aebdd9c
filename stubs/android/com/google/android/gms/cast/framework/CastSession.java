// Stand-in for Google Play services' com.google.android.gms.cast.framework.CastSession: a session with a
// Cast device, and the client that controls its media.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {

  private final CastDevice castDevice;
  private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

  CastSession(CastDevice castDevice) {
    this.castDevice = castDevice;
  }

  public CastDevice getCastDevice() {
    return castDevice;
  }

  public RemoteMediaClient getRemoteMediaClient() {
    return remoteMediaClient;
  }
}
