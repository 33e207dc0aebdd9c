// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.FrameworkMediaCrypto.
package com.google.android.exoplayer2.drm;

/** The crypto object of the platform's MediaDrm. */
public final class FrameworkMediaCrypto implements ExoMediaCrypto {}
