// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.ExoMediaDrm: a DRM scheme's
// implementation, acquired through a Provider. The stand-in decodes nothing, so no drm is acquired.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {

  /** Gives the ExoMediaDrm of a scheme. */
  interface Provider<T extends ExoMediaCrypto> {}
}
