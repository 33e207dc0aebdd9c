// Stand-in for Google Play services' com.google.android.gms.cast.MediaTrack: one track of media on a
// receiver, built by its Builder.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

public final class MediaTrack {

  public static final int TYPE_AUDIO = 2;

  public static class Builder {

    private final long id;
    private final int type;
    @Nullable private String contentType;
    @Nullable private String language;

    /**
     * The real Builder throws IllegalArgumentException for an invalid track type; this stub
     * accepts any int.
     */
    public Builder(long id, int type) {
      this.id = id;
      this.type = type;
    }

    public Builder setContentType(@Nullable String contentType) {
      this.contentType = contentType;
      return this;
    }

    public Builder setLanguage(@Nullable String language) {
      this.language = language;
      return this;
    }

    public MediaTrack build() {
      return new MediaTrack(id, type, contentType, language);
    }
  }

  private final long id;
  private final int type;
  @Nullable private final String contentType;
  @Nullable private final String language;

  private MediaTrack(long id, int type, @Nullable String contentType, @Nullable String language) {
    this.id = id;
    this.type = type;
    this.contentType = contentType;
    this.language = language;
  }

  public long getId() {
    return id;
  }

  public int getType() {
    return type;
  }

  @Nullable
  public String getContentType() {
    return contentType;
  }

  @Nullable
  public String getLanguage() {
    return language;
  }
}
