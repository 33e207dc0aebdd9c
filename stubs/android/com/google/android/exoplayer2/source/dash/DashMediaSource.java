// Stand-in for ExoPlayer 2.11's com.google.android.exoplayer2.source.dash.DashMediaSource:
// a DASH stream (.mpd manifest), built by its Factory. When prepared it reads the manifest: the
// Representations of a video AdaptationSet are its video formats, those of an audio AdaptationSet its
// audio formats (in the set's lang, named by its Label); a static presentation's
// mediaPresentationDuration is its duration, a dynamic (live) one has none. No segment is read.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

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

  @Override
  public void prepareSource() throws IOException {
    Element mpd;
    try (InputStream in = open(getUri())) {
      mpd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    } catch (ParserConfigurationException | SAXException e) {
      throw new IOException("Unreadable manifest " + getUri(), e);
    }
    List<Format> formats = new ArrayList<>();
    NodeList sets = mpd.getElementsByTagName("AdaptationSet");
    for (int i = 0; i < sets.getLength(); i++) {
      Element set = (Element) sets.item(i);
      String mimeType = set.getAttribute("mimeType");
      NodeList labels = set.getElementsByTagName("Label");
      String label = labels.getLength() > 0 ? labels.item(0).getTextContent() : null;
      NodeList representations = set.getElementsByTagName("Representation");
      for (int j = 0; j < representations.getLength(); j++) {
        Element r = (Element) representations.item(j);
        String codecs = r.getAttribute("codecs");
        // Sets that are neither video nor audio, text among them, give no format here, unlike
        // ExoPlayer.
        if (mimeType.startsWith("video/")) {
          // Any video codec but HEVC is reported as video/avc, where ExoPlayer derives the sample
          // type from the codecs string (a vp09 Representation would be VP9 there).
          formats.add(new Format(r.getAttribute("id"), null, mimeType,
              codecs.startsWith("hvc1") || codecs.startsWith("hev1") ? "video/hevc" : "video/avc", null,
              number(r, "bandwidth"), number(r, "width"), number(r, "height")));
        } else if (mimeType.startsWith("audio/")) {
          // Every audio Representation is reported as AAC whatever its codecs, unlike ExoPlayer,
          // which maps codecs such as ec-3 to their own sample types.
          formats.add(new Format(r.getAttribute("id"), label, mimeType, "audio/mp4a-latm",
              set.getAttribute("lang"), number(r, "bandwidth"), Format.NO_VALUE, Format.NO_VALUE));
        }
      }
    }
    setFormats(formats.toArray(new Format[0]));
    String duration = mpd.getAttribute("mediaPresentationDuration");
    setDurationMs(!"dynamic".equals(mpd.getAttribute("type")) && !duration.isEmpty()
        ? Duration.parse(duration).toMillis() : C.TIME_UNSET);
  }

  private static int number(Element element, String attribute) {
    String value = element.getAttribute(attribute);
    return value.isEmpty() ? Format.NO_VALUE : Integer.parseInt(value);
  }
}
