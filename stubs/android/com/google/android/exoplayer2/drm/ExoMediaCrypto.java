// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.ExoMediaCrypto.
package com.google.android.exoplayer2.drm;

/** An opaque crypto object a DRM session hands to decoders. */
public interface ExoMediaCrypto {}
