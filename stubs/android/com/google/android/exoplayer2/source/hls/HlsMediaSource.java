// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.hls.HlsMediaSource:
// an HLS stream (.m3u8 playlist), built by its Factory. When prepared it reads the playlist: a master
// playlist's variants (EXT-X-STREAM-INF) are its video formats and its audio renditions (EXT-X-MEDIA
// TYPE=AUDIO) its audio formats; its duration is the sum of the segments (EXTINF) of the first
// variant's media playlist once that has ended (EXT-X-ENDLIST), unknown while it is live. No segment
// is read.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

  private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z-]+)=(\"[^\"]*\"|[^,]*)");

  /**
   * Reads the master playlist: its variants are the video formats and its audio renditions the
   * audio formats; the duration is the first variant's media playlist's (or, for a media playlist,
   * its own).
   */
  @Override
  public void prepareSource() throws IOException {
    List<String> lines = lines(getUri());
    List<Format> video = new ArrayList<>();
    List<Format> audio = new ArrayList<>();
    String variant = null;
    for (int i = 0; i < lines.size(); i++) {
      String line = lines.get(i);
      if (line.startsWith("#EXT-X-STREAM-INF:")) {
        String codecs = attribute(line, "CODECS", "avc1");
        String[] size = attribute(line, "RESOLUTION", "-1x-1").split("x");
        video.add(new Format(String.valueOf(video.size()), null, "application/x-mpegURL",
            codecs.contains("hvc1") || codecs.contains("hev1") ? "video/hevc" : "video/avc", null,
            Integer.parseInt(attribute(line, "BANDWIDTH", "-1")),
            Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        if (variant == null && i + 1 < lines.size()) {
          variant = lines.get(i + 1);
        }
      } else if (line.startsWith("#EXT-X-MEDIA:") && "AUDIO".equals(attribute(line, "TYPE", null))) {
        String name = attribute(line, "NAME", null);
        audio.add(new Format(attribute(line, "GROUP-ID", "") + ":" + name, name,
            "application/x-mpegURL", "audio/mp4a-latm", attribute(line, "LANGUAGE", null),
            Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE));
      }
    }
    video.addAll(audio);
    setFormats(video.toArray(new Format[0]));
    setDurationMs(durationMs(variant == null ? lines
        : lines(Uri.parse(new URL(new URL(getUri().toString()), variant).toString()))));
  }

  /** A media playlist's length: its segments' durations added up once it has ended; unknown while live. */
  private static long durationMs(List<String> playlist) {
    double seconds = 0;
    for (String line : playlist) {
      if (line.startsWith("#EXTINF:")) {
        seconds += Double.parseDouble(line.substring(8).split(",")[0]);
      }
    }
    return playlist.contains("#EXT-X-ENDLIST") ? Math.round(seconds * 1000) : C.TIME_UNSET;
  }

  private static List<String> lines(Uri uri) throws IOException {
    List<String> lines = new ArrayList<>();
    try (InputStream in = open(uri);
        Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
      while (scanner.hasNextLine()) {
        lines.add(scanner.nextLine().trim());
      }
    }
    return lines;
  }

  @Nullable
  private static String attribute(String line, String name, @Nullable String absent) {
    Matcher m = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
    while (m.find()) {
      if (m.group(1).equals(name)) {
        return m.group(2).replace("\"", "");
      }
    }
    return absent;
  }
}
