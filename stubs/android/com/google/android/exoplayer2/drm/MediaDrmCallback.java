// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.MediaDrmCallback: where a DRM session
// gets its licenses.
package com.google.android.exoplayer2.drm;

public interface MediaDrmCallback {}
