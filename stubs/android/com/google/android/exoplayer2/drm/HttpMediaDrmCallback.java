// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.drm.HttpMediaDrmCallback: gets licenses
// from a license server URL, sending the key request headers it was given.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import java.util.HashMap;
import java.util.Map;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

  private final String defaultLicenseUrl;
  private final HttpDataSource.Factory dataSourceFactory;
  private final Map<String, String> keyRequestProperties = new HashMap<>();

  public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
    this.defaultLicenseUrl = defaultLicenseUrl;
    this.dataSourceFactory = dataSourceFactory;
  }

  /** Sets a header sent with every key request; neither may be null. */
  public void setKeyRequestProperty(String name, String value) {
    if (name == null || value == null) {
      throw new NullPointerException();
    }
    synchronized (keyRequestProperties) {
      keyRequestProperties.put(name, value);
    }
  }
}
