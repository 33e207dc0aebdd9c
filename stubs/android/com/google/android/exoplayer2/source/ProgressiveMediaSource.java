// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.ProgressiveMediaSource: a plain
// media file, built by its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource extends BaseMediaSource {

  public static final class Factory {

    private final DataSource.Factory dataSourceFactory;
    @Nullable private DrmSessionManager<?> drmSessionManager;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    public Factory setDrmSessionManager(DrmSessionManager<?> drmSessionManager) {
      this.drmSessionManager = drmSessionManager;
      return this;
    }

    public ProgressiveMediaSource createMediaSource(Uri uri) {
      return new ProgressiveMediaSource(uri, dataSourceFactory, drmSessionManager);
    }
  }

  private final DataSource.Factory dataSourceFactory;

  private ProgressiveMediaSource(
      Uri uri, DataSource.Factory dataSourceFactory, @Nullable DrmSessionManager<?> drmSessionManager) {
    super(uri, drmSessionManager);
    // The factory is only kept; like the other sources here, this one just opens the Uri when
    // prepared, where ExoPlayer loads and extracts media through a DataSource.
    this.dataSourceFactory = dataSourceFactory;
  }
}
