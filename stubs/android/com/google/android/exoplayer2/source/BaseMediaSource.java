// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.BaseMediaSource: a source of one
// Uri. It holds the Uri, and the track formats and duration read from it (a manifest source reads
// them when prepared; the media itself is never decoded).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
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

  /** Reaches the address (a plain media file is not read further). */
  @Override
  public void prepareSource() throws IOException {
    open(uri).close();
  }

  /** The body at an address; an HTTP error status or an unreachable address is an HttpDataSourceException. */
  protected static InputStream open(Uri uri) throws HttpDataSourceException {
    try {
      URLConnection connection = new URL(uri.toString()).openConnection();
      if (connection instanceof HttpURLConnection) {
        HttpURLConnection http = (HttpURLConnection) connection;
        int code = http.getResponseCode();
        if (code >= 400) {
          http.disconnect();
          throw new HttpDataSourceException("Response code: " + code + " (" + uri + ")");
        }
      }
      return connection.getInputStream();
    } catch (HttpDataSourceException e) {
      throw e;
    } catch (IOException e) {
      throw new HttpDataSourceException("Unable to connect to " + uri + ": " + e.getMessage());
    }
  }
}
