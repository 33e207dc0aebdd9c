// Stand-in for Google Play services' com.google.android.gms.cast.MediaInfo: what a receiver is asked to
// play, built by its Builder.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;
import java.util.List;
import org.json.JSONObject;

/**
 * Holds what the builder collected for a receiver to play.
 */
public class MediaInfo {

  public static final int STREAM_TYPE_BUFFERED = 1;

  public static class Builder {

    private final String contentId;
    private int streamType = -1;
    @Nullable private String contentType;
    @Nullable private MediaMetadata metadata;
    @Nullable private JSONObject customData;
    @Nullable private List<MediaTrack> mediaTracks;

    public Builder(String contentId) {
      this.contentId = contentId;
    }

    public Builder setStreamType(int streamType) {
      this.streamType = streamType;
      return this;
    }

    public Builder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }

    public Builder setMetadata(MediaMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder setCustomData(JSONObject customData) {
      this.customData = customData;
      return this;
    }

    public MediaInfo build() {
      return new MediaInfo(this);
    }
  }

  private final String contentId;
  private final int streamType;
  @Nullable private final String contentType;
  @Nullable private final MediaMetadata metadata;
  @Nullable private final JSONObject customData;
  @Nullable private final List<MediaTrack> mediaTracks;

  private MediaInfo(Builder builder) {
    contentId = builder.contentId;
    streamType = builder.streamType;
    contentType = builder.contentType;
    metadata = builder.metadata;
    customData = builder.customData;
    mediaTracks = builder.mediaTracks;
  }

  /**
   * Always null here, because this Builder has no setMediaTracks, unlike the library's Builder.
   */
  @Nullable
  public List<MediaTrack> getMediaTracks() {
    return mediaTracks;
  }
}
