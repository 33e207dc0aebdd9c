// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.FrameworkMediaDrm: the platform's
// MediaDrm, named by its DEFAULT_PROVIDER.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {

  public static final ExoMediaDrm.Provider<FrameworkMediaCrypto> DEFAULT_PROVIDER =
      new ExoMediaDrm.Provider<FrameworkMediaCrypto>() {};

  private FrameworkMediaDrm() {}
}
