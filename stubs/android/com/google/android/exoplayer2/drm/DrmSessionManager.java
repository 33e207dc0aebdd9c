// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.DrmSessionManager: manages the DRM
// sessions of a media source. The dummy manager is for media without DRM.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {

  static <T extends ExoMediaCrypto> DrmSessionManager<T> getDummyDrmSessionManager() {
    return new DrmSessionManager<T>() {};
  }
}
