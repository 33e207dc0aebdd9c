// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.BaseMediaSource: a source of one
// Uri. It holds the Uri, and the track formats and duration that a run gives it (the media itself is
// never read).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseMediaSource implements MediaSource {

  private final Uri uri;
  @Nullable private final DrmSessionManager<?> drmSessionManager;
  private final List<Format> formats = new ArrayList<>();
  private long durationMs = C.TIME_UNSET;

  protected BaseMediaSource(Uri uri, @Nullable DrmSessionManager<?> drmSessionManager) {
    this.uri = uri;
    this.drmSessionManager = drmSessionManager;
  }

  public Uri getUri() {
    return uri;
  }

  /** Gives the formats of the media's tracks. */
  public void setFormats(Format... formats) {
    this.formats.clear();
    this.formats.addAll(Arrays.asList(formats));
  }

  /** Gives the media's duration in ms. */
  public void setDurationMs(long durationMs) {
    this.durationMs = durationMs;
  }

  @Override
  public List<Format> getFormats() {
    return Collections.unmodifiableList(formats);
  }

  @Override
  public long getDurationMs() {
    return durationMs;
  }
}
