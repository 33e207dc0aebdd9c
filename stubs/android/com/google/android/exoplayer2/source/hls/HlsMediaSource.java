// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.hls.HlsMediaSource:
// an HLS stream (.m3u8 playlist), built by its Factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {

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

    public HlsMediaSource createMediaSource(Uri uri) {
      return new HlsMediaSource(uri, dataSourceFactory, drmSessionManager);
    }
  }

  private final DataSource.Factory dataSourceFactory;

  private HlsMediaSource(
      Uri uri, DataSource.Factory dataSourceFactory, @Nullable DrmSessionManager<?> drmSessionManager) {
    super(uri, drmSessionManager);
    this.dataSourceFactory = dataSourceFactory;
  }
}
