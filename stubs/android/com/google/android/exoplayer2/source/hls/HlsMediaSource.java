// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.hls.HlsMediaSource:
// an HLS stream (.m3u8 playlist), built by its Factory. When the player first asks for its formats
// (and a run gave none), it reads the playlist: a master playlist's variants (EXT-X-STREAM-INF) are
// its video formats and its audio renditions (EXT-X-MEDIA TYPE=AUDIO) its audio formats; a media
// playlist, or one that can't be read, declares none. No segment is read.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import androidx.annotation.Nullable;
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

  private boolean playlistRead;

  @Override
  public List<Format> getFormats() {
    if (!playlistRead && super.getFormats().isEmpty()) {
      playlistRead = true;
      setFormats(readMasterPlaylist().toArray(new Format[0]));
    }
    return super.getFormats();
  }

  private List<Format> readMasterPlaylist() {
    List<Format> video = new ArrayList<>();
    List<Format> audio = new ArrayList<>();
    try (InputStream in = new URL(getUri().toString()).openStream();
        Scanner lines = new Scanner(in, StandardCharsets.UTF_8.name())) {
      while (lines.hasNextLine()) {
        String line = lines.nextLine();
        if (line.startsWith("#EXT-X-STREAM-INF:")) {
          String codecs = attribute(line, "CODECS", "avc1");
          String[] size = attribute(line, "RESOLUTION", "-1x-1").split("x");
          video.add(new Format(String.valueOf(video.size()), null, "application/x-mpegURL",
              codecs.contains("hvc1") || codecs.contains("hev1") ? "video/hevc" : "video/avc", null,
              Integer.parseInt(attribute(line, "BANDWIDTH", "-1")),
              Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        } else if (line.startsWith("#EXT-X-MEDIA:") && "AUDIO".equals(attribute(line, "TYPE", null))) {
          String name = attribute(line, "NAME", null);
          audio.add(new Format(attribute(line, "GROUP-ID", "") + ":" + name, name,
              "application/x-mpegURL", "audio/mp4a-latm", attribute(line, "LANGUAGE", null),
              Format.NO_VALUE, Format.NO_VALUE, Format.NO_VALUE));
        }
      }
    } catch (IOException e) {
      return new ArrayList<>();
    }
    video.addAll(audio);
    return video;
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
