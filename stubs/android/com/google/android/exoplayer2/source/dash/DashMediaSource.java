// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.dash.DashMediaSource:
// a DASH stream (.mpd manifest), built by its Factory.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends BaseMediaSource {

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

    public DashMediaSource createMediaSource(Uri uri) {
      return new DashMediaSource(uri, dataSourceFactory, drmSessionManager);
    }
  }

  private final DataSource.Factory dataSourceFactory;

  private DashMediaSource(
      Uri uri, DataSource.Factory dataSourceFactory, @Nullable DrmSessionManager<?> drmSessionManager) {
    super(uri, drmSessionManager);
    this.dataSourceFactory = dataSourceFactory;
  }
}
